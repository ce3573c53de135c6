// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.graphics;

public class Color {
    private final int argb;

    public Color(short r, short g, short b, short a) {
        this((a << 24) | (r << 16) | (g << 8) | b);
    }

    public Color(int argb) {
        this.argb = argb;
    }
}
