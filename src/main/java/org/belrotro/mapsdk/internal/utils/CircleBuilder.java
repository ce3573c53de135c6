/*
 * Fluent builder: setCenter and setRadius store values, then build turns them into a ring of 36
 * points. setCenter must come before build, or center is null and build throws
 * NullPointerException; an unset radius stays 0 and every point equals the centre.
 */
package org.belrotro.mapsdk.internal.utils;

/**
 * Builds the outline of a circle around a centre: one point every 10 degrees, at the radius, in
 * the units of the centre. The z of the centre is kept on every point.
 */
public class CircleBuilder {
    private static final int POINTS = 36;
    private CirclePoint center;
    private double radius;

    public CircleBuilder setCenter(CirclePoint center) {
        this.center = center;
        return this;
    }

    public CircleBuilder setRadius(double radius) {
        this.radius = radius;
        return this;
    }

    public CirclePoint[] build() {
        CirclePoint[] points = new CirclePoint[POINTS];
        for (int i = 0; i < POINTS; i++) {
            // For i = 9, angle = 2π·9/36 = π/2, so the point is (x, y + radius); i = 0 gives (x +
            // radius, y).
            double angle = 2 * Math.PI * i / POINTS;
            points[i] = new CirclePoint(center.x + radius * Math.cos(angle),
                    center.y + radius * Math.sin(angle), center.z);
        }
        return points;
    }
}
