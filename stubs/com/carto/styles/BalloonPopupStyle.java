// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.styles;

public class BalloonPopupStyle {
    private final int cornerRadius;
    private final BalloonPopupMargins leftMargins;
    private final BalloonPopupMargins rightMargins;
    private final int placementPriority;

    BalloonPopupStyle(int cornerRadius, BalloonPopupMargins leftMargins, BalloonPopupMargins rightMargins, int placementPriority) {
        this.cornerRadius = cornerRadius;
        this.leftMargins = leftMargins;
        this.rightMargins = rightMargins;
        this.placementPriority = placementPriority;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }
}
