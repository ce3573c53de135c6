// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.vectorelements;

import com.carto.core.MapPos;
import com.carto.styles.MarkerStyle;

public class Marker extends VectorElement {
    private MapPos pos;
    private MarkerStyle style;

    public Marker(MapPos pos, MarkerStyle style) {
        this.pos = pos;
        this.style = style;
    }

    public MapPos getPos() {
        return pos;
    }

    public void setPos(MapPos pos) {
        this.pos = pos;
    }

    public MarkerStyle getStyle() {
        return style;
    }

    public void setStyle(MarkerStyle style) {
        this.style = style;
    }
}
