// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.core;

public class MapPos {
    private final double x;
    private final double y;

    public MapPos(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
