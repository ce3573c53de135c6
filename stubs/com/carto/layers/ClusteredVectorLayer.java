// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.layers;

import com.carto.datasources.LocalVectorDataSource;

/**
 * Never clusters or calls its builder here; the engine calls it for each cluster it forms.
 */
public class ClusteredVectorLayer extends VectorLayer {
    private final ClusterElementBuilder clusterElementBuilder;
    private float minimumClusterDistance;

    public ClusteredVectorLayer(LocalVectorDataSource dataSource, ClusterElementBuilder clusterElementBuilder) {
        super(dataSource);
        this.clusterElementBuilder = clusterElementBuilder;
    }

    public ClusterElementBuilder getClusterElementBuilder() {
        return clusterElementBuilder;
    }

    public float getMinimumClusterDistance() {
        return minimumClusterDistance;
    }

    public void setMinimumClusterDistance(float minimumClusterDistance) {
        this.minimumClusterDistance = minimumClusterDistance;
    }
}
