// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.core;

import java.util.ArrayList;
import java.util.List;

public class MapPosVectorVector {
    private final List<MapPosVector> items = new ArrayList<>();

    public void add(MapPosVector poses) {
        items.add(poses);
    }

    public MapPosVector get(int index) {
        return items.get(index);
    }

    public long size() {
        return items.size();
    }
}
