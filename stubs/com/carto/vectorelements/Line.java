// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.vectorelements;

import com.carto.core.MapPosVector;
import com.carto.styles.LineStyle;

public class Line extends VectorElement {
    private final MapPosVector poses;
    private final LineStyle style;

    public Line(MapPosVector poses, LineStyle style) {
        this.poses = poses;
        this.style = style;
    }

    public MapPosVector getPoses() {
        return poses;
    }

    public LineStyle getStyle() {
        return style;
    }
}
