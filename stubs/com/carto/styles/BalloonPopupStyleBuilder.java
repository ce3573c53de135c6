// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.styles;

public class BalloonPopupStyleBuilder {
    private int cornerRadius = 3;
    private BalloonPopupMargins leftMargins;
    private BalloonPopupMargins rightMargins;
    private int placementPriority;

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setLeftMargins(BalloonPopupMargins leftMargins) {
        this.leftMargins = leftMargins;
    }

    public void setRightMargins(BalloonPopupMargins rightMargins) {
        this.rightMargins = rightMargins;
    }

    public void setPlacementPriority(int placementPriority) {
        this.placementPriority = placementPriority;
    }

    public BalloonPopupStyle buildStyle() {
        return new BalloonPopupStyle(cornerRadius, leftMargins, rightMargins, placementPriority);
    }
}
