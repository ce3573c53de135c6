// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.layers;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's layers, drawn first to last.
 */
public class Layers {
    private final List<Layer> layers = new ArrayList<>();

    public void add(Layer layer) {
        layers.add(layer);
    }

    public void insert(int index, Layer layer) {
        layers.add(index, layer);
    }

    public boolean remove(Layer layer) {
        return layers.remove(layer);
    }

    public Layer get(int index) {
        return layers.get(index);
    }

    public int count() {
        return layers.size();
    }
}
