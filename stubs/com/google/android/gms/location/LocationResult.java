// Stand-in for the Google Play services location API: the served client only talks to the Play
// services app, which no machine here has. It hands on to Android's LocationManager. See README.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public class LocationResult {
    private final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    /**
     * The newest fix of the batch.
     */
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
