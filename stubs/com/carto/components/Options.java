// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.components;

import com.carto.core.MapBounds;
import com.carto.core.MapRange;
import com.carto.core.ScreenPos;
import com.carto.graphics.Bitmap;
import com.carto.projections.Projection;

/**
 * The map's options. Zoom and tilt ranges start as 0 to 24 and 30 to 90.
 */
public class Options {
    private Projection baseProjection;
    private PanningMode panningMode;
    private boolean rotatable = true;
    private boolean zoomGestures = true;
    private MapRange zoomRange = new MapRange(0, 24);
    private MapRange tiltRange = new MapRange(30, 90);
    private Bitmap backgroundBitmap;
    private MapBounds panBounds;
    private ScreenPos focusPointOffset = new ScreenPos(0, 0);

    public Projection getBaseProjection() {
        return baseProjection;
    }

    public void setBaseProjection(Projection baseProjection) {
        this.baseProjection = baseProjection;
    }

    /**
     * The mode is only stored here and changes no gesture, unlike Carto, where it sets how panning
     * gestures behave and can be read back with getPanningMode.
     */
    public void setPanningMode(PanningMode panningMode) {
        this.panningMode = panningMode;
    }

    public boolean isRotatable() {
        return rotatable;
    }

    public void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
    }

    public boolean isZoomGestures() {
        return zoomGestures;
    }

    public void setZoomGestures(boolean zoomGestures) {
        this.zoomGestures = zoomGestures;
    }

    public MapRange getZoomRange() {
        return zoomRange;
    }

    public void setZoomRange(MapRange zoomRange) {
        this.zoomRange = zoomRange;
    }

    public MapRange getTiltRange() {
        return tiltRange;
    }

    public void setTiltRange(MapRange tiltRange) {
        this.tiltRange = tiltRange;
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
    }

    public MapBounds getPanBounds() {
        return panBounds;
    }

    public void setPanBounds(MapBounds panBounds) {
        this.panBounds = panBounds;
    }

    public ScreenPos getFocusPointOffset() {
        return focusPointOffset;
    }

    public void setFocusPointOffset(ScreenPos focusPointOffset) {
        this.focusPointOffset = focusPointOffset;
    }
}
