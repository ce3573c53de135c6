// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.core;

public class MapRange {
    private final float min;
    private final float max;

    public MapRange(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }
}
