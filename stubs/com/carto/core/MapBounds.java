// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.core;

public class MapBounds {
    private final MapPos min;
    private final MapPos max;

    public MapBounds(MapPos min, MapPos max) {
        this.min = min;
        this.max = max;
    }

    public MapPos getMin() {
        return min;
    }

    public MapPos getMax() {
        return max;
    }
}
