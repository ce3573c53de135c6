// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.datasources.components;

import com.carto.core.BinaryData;

public class TileData {
    private final BinaryData data;
    private long maxAge = -1;
    private boolean replaceWithParent;

    public TileData(BinaryData data) {
        this.data = data;
    }

    public BinaryData getData() {
        return data;
    }

    /**
     * In milliseconds; -1 until set.
     */
    public long getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(long maxAge) {
        this.maxAge = maxAge;
    }

    public boolean isReplaceWithParent() {
        return replaceWithParent;
    }

    public void setReplaceWithParent(boolean replaceWithParent) {
        this.replaceWithParent = replaceWithParent;
    }
}
