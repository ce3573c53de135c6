// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.ui;

public class MapEventListener {
    public void onMapClicked(MapClickInfo mapClickInfo) {
    }

    public void onMapIdle() {
    }

    public void onMapMoved() {
    }

    public void onMapStable() {
    }
}
