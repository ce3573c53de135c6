// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.carto.components.Options;
import com.carto.core.MapBounds;
import com.carto.core.MapPos;
import com.carto.core.MapRange;
import com.carto.core.ScreenBounds;
import com.carto.layers.Layers;

/**
 * The engine's map view. A camera change applies at once, whatever its duration; then the
 * listener hears onMapMoved, onMapStable and onMapIdle on the main thread, as after a move.
 */
public class MapView extends View {
    private static final double WORLD_SIZE = 2 * Math.PI * 6378137.0;
    private static final int TILE_SIZE = 256;
    private final Options options = new Options();
    private final Layers layers = new Layers();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MapEventListener mapEventListener;
    private MapPos focusPos = new MapPos(0, 0);
    private float zoom;
    private float mapRotation;
    private float tilt = 90;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No licence key exists for this stand-in, so every key is refused.
     */
    public static boolean registerLicense(String licenseKey, Context context) {
        return false;
    }

    public Options getOptions() {
        return options;
    }

    public Layers getLayers() {
        return layers;
    }

    public MapEventListener getMapEventListener() {
        return mapEventListener;
    }

    public void setMapEventListener(MapEventListener mapEventListener) {
        this.mapEventListener = mapEventListener;
    }

    public MapPos getFocusPos() {
        return focusPos;
    }

    public void setFocusPos(MapPos pos, float durationSeconds) {
        focusPos = pos;
        cameraChanged();
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom, float durationSeconds) {
        this.zoom = clamp(zoom, options.getZoomRange());
        cameraChanged();
    }

    /**
     * Zooms keeping targetPos on the same spot of the screen.
     */
    public void setZoom(float zoom, MapPos targetPos, float durationSeconds) {
        float newZoom = clamp(zoom, options.getZoomRange());
        double scale = Math.pow(2, this.zoom - newZoom);
        focusPos = new MapPos(targetPos.getX() + (focusPos.getX() - targetPos.getX()) * scale,
                targetPos.getY() + (focusPos.getY() - targetPos.getY()) * scale);
        setZoom(newZoom, durationSeconds);
    }

    public float getMapRotation() {
        return mapRotation;
    }

    public void setMapRotation(float rotation, float durationSeconds) {
        mapRotation = rotation;
        cameraChanged();
    }

    public float getTilt() {
        return tilt;
    }

    public void setTilt(float tilt, float durationSeconds) {
        this.tilt = clamp(tilt, options.getTiltRange());
        cameraChanged();
    }

    public void moveToFitBounds(MapBounds mapBounds, ScreenBounds screenBounds, boolean integerZoom, float durationSeconds) {
        moveToFitBounds(mapBounds, screenBounds, integerZoom, false, false, durationSeconds);
    }

    /**
     * Centres on the bounds at the highest zoom at which they fit the screen bounds.
     */
    public void moveToFitBounds(MapBounds mapBounds, ScreenBounds screenBounds, boolean integerZoom, boolean resetRotation, boolean resetTilt, float durationSeconds) {
        MapPos min = mapBounds.getMin();
        MapPos max = mapBounds.getMax();
        // Unlike the engine, which fits the bounds inside screenBounds, this centres the focus on
        // the bounds' middle whatever part of the view screenBounds covers, and leaves rotation
        // out of the fit.
        focusPos = new MapPos((min.getX() + max.getX()) / 2, (min.getY() + max.getY()) / 2);
        double screenWidth = screenBounds.getMax().getX() - screenBounds.getMin().getX();
        double screenHeight = screenBounds.getMax().getY() - screenBounds.getMin().getY();
        double fit = Math.min(screenWidth / (max.getX() - min.getX()), screenHeight / (max.getY() - min.getY()));
        double newZoom = Math.log(fit * WORLD_SIZE / TILE_SIZE) / Math.log(2);
        zoom = clamp((float) (integerZoom ? Math.floor(newZoom) : newZoom), options.getZoomRange());
        if (resetRotation) {
            mapRotation = 0;
        }
        if (resetTilt) {
            tilt = 90;
        }
        cameraChanged();
    }

    private static float clamp(float value, MapRange range) {
        return Math.max(range.getMin(), Math.min(range.getMax(), value));
    }

    private void cameraChanged() {
        mainHandler.post(() -> {
            MapEventListener listener = mapEventListener;
            if (listener != null) {
                listener.onMapMoved();
                listener.onMapStable();
                listener.onMapIdle();
            }
        });
    }
}
