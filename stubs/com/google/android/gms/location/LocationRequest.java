// Stand-in for the Google Play services location API: the served client only talks to the Play
// services app, which no machine here has. It hands on to Android's LocationManager. See README.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    private int priority;
    private long interval;

    /**
     * The interval starts at 0 here, not at Play services' default of one hour.
     */
    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public LocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }
}
