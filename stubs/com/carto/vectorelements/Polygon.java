// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.vectorelements;

import com.carto.core.MapPosVector;
import com.carto.core.MapPosVectorVector;
import com.carto.geometry.PolygonGeometry;
import com.carto.styles.PolygonStyle;

public class Polygon extends VectorElement {
    private PolygonGeometry geometry;
    private PolygonStyle style;

    public Polygon(MapPosVector poses, PolygonStyle style) {
        this(poses, new MapPosVectorVector(), style);
    }

    public Polygon(MapPosVector poses, MapPosVectorVector holes, PolygonStyle style) {
        this.geometry = new PolygonGeometry(poses, holes);
        this.style = style;
    }

    public PolygonGeometry getGeometry() {
        return geometry;
    }

    public void setGeometry(PolygonGeometry geometry) {
        this.geometry = geometry;
    }

    public PolygonStyle getStyle() {
        return style;
    }

    public void setStyle(PolygonStyle style) {
        this.style = style;
    }
}
