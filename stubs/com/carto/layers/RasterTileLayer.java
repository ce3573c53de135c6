// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.layers;

import com.carto.core.MapRange;
import com.carto.datasources.TileDataSource;

public class RasterTileLayer extends Layer {
    private final TileDataSource dataSource;
    private float zoomLevelBias;
    private long textureCacheCapacity;
    private MapRange visibleZoomRange;
    private int updatePriority;

    public RasterTileLayer(TileDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public TileDataSource getDataSource() {
        return dataSource;
    }

    public void setZoomLevelBias(float zoomLevelBias) {
        this.zoomLevelBias = zoomLevelBias;
    }

    public void setTextureCacheCapacity(long textureCacheCapacity) {
        this.textureCacheCapacity = textureCacheCapacity;
    }

    public void setVisibleZoomRange(MapRange visibleZoomRange) {
        this.visibleZoomRange = visibleZoomRange;
    }

    public void setUpdatePriority(int updatePriority) {
        this.updatePriority = updatePriority;
    }
}
