/*
 * Immutable x, y, z triple with public final fields, read directly by CircleBuilder when it
 * offsets a centre.
 */
package org.belrotro.mapsdk.internal.utils;

/**
 * A point of a circle's outline, in the units of its centre.
 */
public class CirclePoint {
    public final double x;
    public final double y;
    public final double z;

    public CirclePoint(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
