// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.layers;

import com.carto.datasources.LocalVectorDataSource;

public class VectorLayer extends Layer {
    private final LocalVectorDataSource dataSource;
    private VectorElementEventListener vectorElementEventListener;

    public VectorLayer(LocalVectorDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public LocalVectorDataSource getDataSource() {
        return dataSource;
    }

    public VectorElementEventListener getVectorElementEventListener() {
        return vectorElementEventListener;
    }

    public void setVectorElementEventListener(VectorElementEventListener listener) {
        this.vectorElementEventListener = listener;
    }
}
