// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.datasources;

import com.carto.core.MapTile;
import com.carto.datasources.components.TileData;

/**
 * Loads through its source; the cache's database path and capacity (bytes) are kept.
 */
public class PersistentCacheTileDataSource extends TileDataSource {
    private final TileDataSource dataSource;
    private final String databasePath;
    private long capacity;

    public PersistentCacheTileDataSource(TileDataSource dataSource, String databasePath) {
        super(dataSource.getMinZoom(), dataSource.getMaxZoom());
        this.dataSource = dataSource;
        this.databasePath = databasePath;
    }

    public TileDataSource getDataSource() {
        return dataSource;
    }

    public String getDatabasePath() {
        return databasePath;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    /**
     * Every call goes straight to the source here; unlike the engine's cache, nothing is kept at
     * databasePath.
     */
    @Override
    public TileData loadTile(MapTile tile) {
        return dataSource.loadTile(tile);
    }
}
