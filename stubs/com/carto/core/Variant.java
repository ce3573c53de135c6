// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.core;

public class Variant {
    private final Object value;

    public Variant(String value) {
        this.value = value;
    }

    public Variant(boolean value) {
        this.value = value;
    }

    /**
     * The text of a string value, else the value written out.
     */
    public String getString() {
        return String.valueOf(value);
    }

    public boolean getBool() {
        return Boolean.TRUE.equals(value);
    }
}
