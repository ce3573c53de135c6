// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.vectorelements;

import com.carto.core.MapPos;
import com.carto.styles.TextStyle;

public class Text extends VectorElement {
    private MapPos pos;
    private TextStyle style;
    private String text;

    public Text(MapPos pos, TextStyle style, String text) {
        this.pos = pos;
        this.style = style;
        this.text = text;
    }

    public MapPos getPos() {
        return pos;
    }

    public void setPos(MapPos pos) {
        this.pos = pos;
    }

    public TextStyle getStyle() {
        return style;
    }

    public void setStyle(TextStyle style) {
        this.style = style;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
