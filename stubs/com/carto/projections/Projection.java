// Stand-in for the map engine (com.carto), which no registry serves: it keeps what the code
// sets and reads back, and draws nothing. See README.
package com.carto.projections;

import com.carto.core.MapPos;

public abstract class Projection {
    public abstract MapPos fromLatLong(double latitude, double longitude);

    /**
     * Gives the latitude as x and the longitude as y.
     */
    public abstract MapPos toLatLong(double x, double y);
}
