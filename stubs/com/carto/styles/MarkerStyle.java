// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.styles;

import com.carto.graphics.Bitmap;

public class MarkerStyle {
    private final Bitmap bitmap;
    private final float size;
    private final int placementPriority;

    MarkerStyle(Bitmap bitmap, float size, int placementPriority) {
        this.bitmap = bitmap;
        this.size = size;
        this.placementPriority = placementPriority;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getPlacementPriority() {
        return placementPriority;
    }
}
