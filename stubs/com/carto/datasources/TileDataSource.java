// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.datasources;

import com.carto.core.MapTile;
import com.carto.datasources.components.TileData;

/**
 * A source of tiles for zoom levels minZoom to maxZoom; this one has none.
 */
public class TileDataSource {
    private final int minZoom;
    private final int maxZoom;

    public TileDataSource(int minZoom, int maxZoom) {
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    public int getMinZoom() {
        return minZoom;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public TileData loadTile(MapTile tile) {
        return null;
    }
}
