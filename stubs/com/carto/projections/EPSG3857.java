// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.projections;

import com.carto.core.MapPos;

/**
 * Spherical Web Mercator, in metres.
 */
public class EPSG3857 extends Projection {
    private static final double EARTH_RADIUS = 6378137.0;

    @Override
    public MapPos fromLatLong(double latitude, double longitude) {
        double x = Math.toRadians(longitude) * EARTH_RADIUS;
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2)) * EARTH_RADIUS;
        return new MapPos(x, y);
    }

    @Override
    public MapPos toLatLong(double x, double y) {
        double latitude = Math.toDegrees(2 * Math.atan(Math.exp(y / EARTH_RADIUS)) - Math.PI / 2);
        return new MapPos(latitude, Math.toDegrees(x / EARTH_RADIUS));
    }
}
