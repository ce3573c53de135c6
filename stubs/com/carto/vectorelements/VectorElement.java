// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.vectorelements;

import com.carto.core.Variant;

import java.util.HashMap;
import java.util.Map;

public abstract class VectorElement {
    private final Map<String, Variant> metaData = new HashMap<>();
    private boolean visible = true;

    public void setMetaDataElement(String key, Variant element) {
        metaData.put(key, element);
    }

    /**
     * An empty string value where the key is missing.
     */
    public Variant getMetaDataElement(String key) {
        Variant element = metaData.get(key);
        return element != null ? element : new Variant("");
    }

    public boolean containsMetaDataKey(String key) {
        return metaData.containsKey(key);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
