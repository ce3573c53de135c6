// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.styles;

import com.carto.graphics.Bitmap;

public class MarkerStyleBuilder {
    private Bitmap bitmap;
    private float size = 20;
    private float anchorPointX;
    private float anchorPointY = -1;
    private BillboardOrientation orientationMode;
    private int placementPriority;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setAnchorPoint(float anchorPointX, float anchorPointY) {
        this.anchorPointX = anchorPointX;
        this.anchorPointY = anchorPointY;
    }

    public void setOrientationMode(BillboardOrientation orientationMode) {
        this.orientationMode = orientationMode;
    }

    public void setPlacementPriority(int placementPriority) {
        this.placementPriority = placementPriority;
    }

    /**
     * Anchor point and orientation mode are dropped here; the engine's marker style keeps them.
     */
    public MarkerStyle buildStyle() {
        return new MarkerStyle(bitmap, size, placementPriority);
    }
}
