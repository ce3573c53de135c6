// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.core;

public class MapTile {
    private final int x;
    private final int y;
    private final int zoom;
    private final int frameNr;

    public MapTile(int x, int y, int zoom, int frameNr) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
        this.frameNr = frameNr;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZoom() {
        return zoom;
    }

    /**
     * Unique for each tile of a frame: the tiles of all lower zooms come first, then row by row.
     */
    public long getTileId() {
        long offset = ((1L << (2 * zoom)) - 1) / 3;
        return ((offset + ((long) y << zoom) + x) << 8) | frameNr;
    }
}
