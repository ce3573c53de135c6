// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.vectorelements;

import com.carto.core.MapPos;
import com.carto.styles.BalloonPopupStyle;

public class BalloonPopup extends VectorElement {
    private final MapPos pos;
    private final BalloonPopupStyle style;
    private final String title;
    private final String description;
    private BalloonPopupEventListener balloonPopupEventListener;

    public BalloonPopup(MapPos pos, BalloonPopupStyle style, String title, String description) {
        this.pos = pos;
        this.style = style;
        this.title = title;
        this.description = description;
    }

    public MapPos getPos() {
        return pos;
    }

    public BalloonPopupStyle getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Only stored here, never called, unlike the engine, which calls it when a popup button is
     * clicked.
     */
    public void setBalloonPopupEventListener(BalloonPopupEventListener listener) {
        this.balloonPopupEventListener = listener;
    }
}
