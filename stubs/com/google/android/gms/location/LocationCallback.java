// Stand-in for the Google Play services location API: the served client only talks to the Play
// services app, which no machine here has. It hands on to Android's LocationManager. See README.
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
