// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.layers;

import com.carto.datasources.TileDataSource;
import com.carto.vectortiles.VectorTileDecoder;

public class VectorTileLayer extends Layer {
    private final TileDataSource dataSource;
    private final VectorTileDecoder tileDecoder;
    private VectorTileRenderOrder labelRenderOrder;

    public VectorTileLayer(TileDataSource dataSource, VectorTileDecoder tileDecoder) {
        this.dataSource = dataSource;
        this.tileDecoder = tileDecoder;
    }

    public TileDataSource getDataSource() {
        return dataSource;
    }

    public VectorTileDecoder getTileDecoder() {
        return tileDecoder;
    }

    public void setLabelRenderOrder(VectorTileRenderOrder labelRenderOrder) {
        this.labelRenderOrder = labelRenderOrder;
    }
}
