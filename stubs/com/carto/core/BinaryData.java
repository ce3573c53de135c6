// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.core;

public class BinaryData {
    private final byte[] data;

    public BinaryData() {
        this(new byte[0]);
    }

    public BinaryData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public long size() {
        return data.length;
    }
}
