// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.ui;

import com.carto.core.MapPos;
import com.carto.vectorelements.VectorElement;

/**
 * What the engine's touch handling reports for a click on a vector element.
 */
public class VectorElementClickInfo {
    private final ClickType clickType;
    private final MapPos clickPos;
    private final VectorElement vectorElement;

    public VectorElementClickInfo(ClickType clickType, MapPos clickPos, VectorElement vectorElement) {
        this.clickType = clickType;
        this.clickPos = clickPos;
        this.vectorElement = vectorElement;
    }

    public ClickType getClickType() {
        return clickType;
    }

    public MapPos getClickPos() {
        return clickPos;
    }

    public VectorElement getVectorElement() {
        return vectorElement;
    }
}
