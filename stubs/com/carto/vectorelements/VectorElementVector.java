// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.vectorelements;

import java.util.ArrayList;
import java.util.List;

public class VectorElementVector {
    private final List<VectorElement> items = new ArrayList<>();

    public void add(VectorElement element) {
        items.add(element);
    }

    public VectorElement get(int index) {
        return items.get(index);
    }

    public long size() {
        return items.size();
    }
}
