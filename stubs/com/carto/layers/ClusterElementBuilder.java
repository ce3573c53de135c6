// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.layers;

import com.carto.core.MapPos;
import com.carto.vectorelements.VectorElement;
import com.carto.vectorelements.VectorElementVector;

public class ClusterElementBuilder {
    /**
     * Called by the engine with a cluster's position and its elements.
     */
    public VectorElement buildClusterElement(MapPos mapPos, VectorElementVector elements) {
        return null;
    }
}
