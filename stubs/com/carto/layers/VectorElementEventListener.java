// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.layers;

import com.carto.ui.VectorElementClickInfo;

public class VectorElementEventListener {
    /**
     * @return true to stop the click from reaching the layers below
     */
    public boolean onVectorElementClicked(VectorElementClickInfo clickInfo) {
        return false;
    }
}
