// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.datasources;

import com.carto.projections.Projection;
import com.carto.vectorelements.VectorElement;
import com.carto.vectorelements.VectorElementVector;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the vector elements added to it, in order.
 */
public class LocalVectorDataSource {
    private final Projection projection;
    private final List<VectorElement> elements = new ArrayList<>();

    public LocalVectorDataSource(Projection projection) {
        this.projection = projection;
    }

    public void add(VectorElement element) {
        elements.add(element);
    }

    public boolean remove(VectorElement element) {
        return elements.remove(element);
    }

    /**
     * A copy of the elements.
     */
    public VectorElementVector getAll() {
        VectorElementVector all = new VectorElementVector();
        elements.forEach(all::add);
        return all;
    }
}
