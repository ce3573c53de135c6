/*
 * Base class that turns fused location updates into LocationListener onLocationChanged calls.
 * startLocationUpdate builds a high-accuracy request once, creates a GoogleApiClient once and
 * connects it. onConnected then creates a FusedLocationProviderClient and registers the callback.
 * pauseLocationUpdate disconnects the client and removes the callback. The context, which
 * setContext can replace, is used for every permission check and client creation.
 */
package org.belrotro.mapsdk.internal.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

public abstract class UserLocationUpdater implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Requested update interval in milliseconds.
     */
    private static final long LOCATION_UPDATE_INTERVAL = 500;
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest locationRequest;
    private FusedLocationProviderClient fusedLocationClient;
    private Context context;

    private LocationCallback fusedLocationCallBack = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // Only the last location in each result batch is forwarded.
            onLocationChanged(locationResult.getLastLocation());
        }
    };

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // Only fine location is checked here, but createLocationRequest requires fine and coarse.
        if (ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Each connection creates a new client, and stopLocationUpdates removes the callback
            // from the newest one.
            fusedLocationClient = new FusedLocationProviderClient(getContext());
            // A null Looper delivers callbacks on the calling thread's looper.
            fusedLocationClient.requestLocationUpdates(locationRequest, fusedLocationCallBack,
                    null);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public abstract void onLocationChanged(Location location);

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Nothing starts until startLocationUpdate is called.
     */
    public UserLocationUpdater(Context context) {
        this.context = context;
    }

    /**
     * Creates a {@link LocationRequest} object that handles update interval
     */
    private void createLocationRequest() {
        // Without both location permissions nothing is built or connected; the call only logs.
        if (hasLocationPermission()) {
            // The request is built once and reused across start and pause cycles.
            if (locationRequest == null) {
                locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                locationRequest.setInterval(LOCATION_UPDATE_INTERVAL);
            }

            if (mGoogleApiClient == null) {
                initializeLocationListener();
            }
            // connect is asynchronous; updates are requested later in onConnected.
            mGoogleApiClient.connect();
        } else {
            Log.d("UserLocationUpdater", " required permissions are not granted ");
        }

    }

    private boolean hasLocationPermission() {
        return ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Initializes a listener for listening to user location changes
     */
    private void initializeLocationListener() {
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    public void pauseLocationUpdate() {
        stopLocationUpdates();
    }

    public void startLocationUpdate() {
        createLocationRequest();
    }

    /**
     * clears GPS location related objects
     */
    private void stopLocationUpdates() {
        // Disconnecting alone doesn't stop fused updates, so the callback is removed as well. A
        // client that is still connecting is disconnected too, so it never requests updates.
        if (mGoogleApiClient != null && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting())) {
            mGoogleApiClient.disconnect();
        }
        if (fusedLocationClient != null && fusedLocationCallBack != null) {
            fusedLocationClient.removeLocationUpdates(fusedLocationCallBack);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * A GoogleApiClient that already exists keeps the context it was built with.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
