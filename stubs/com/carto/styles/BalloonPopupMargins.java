// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.styles;

public class BalloonPopupMargins {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public BalloonPopupMargins(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
