// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.styles;

import com.carto.graphics.Color;

/**
 * cPtr and cMemoryOwn are ignored here, unlike in the engine.
 */
public class PolygonStyle {
    private Color color;
    private LineStyle lineStyle;

    public PolygonStyle(long cPtr, boolean cMemoryOwn) {
    }

    PolygonStyle(Color color, LineStyle lineStyle) {
        this.color = color;
        this.lineStyle = lineStyle;
    }
}
