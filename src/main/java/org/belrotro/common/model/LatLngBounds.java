/*
 * Immutable box held as two corners exactly as passed; nothing checks that the north-east corner
 * really lies north and east of the other, or that either corner is non-null.
 */
package org.belrotro.common.model;

/**
 * A box given by its north-east and south-west corners.
 */
public class LatLngBounds {
    private final LatLng northeast;
    private final LatLng southwest;

    public LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public LatLng getNortheast() {
        return northeast;
    }

    public LatLng getSouthwest() {
        return southwest;
    }
}
