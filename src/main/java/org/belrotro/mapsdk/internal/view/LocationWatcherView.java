package org.belrotro.mapsdk.internal.view;

import android.content.Context;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.belrotro.mapsdk.internal.utils.UserLocationUpdater;

/**
 * Its an abstract class that contains a {@link UserLocationUpdater} and forwards user location updates
 * to {@link #onLocationChanged(Location)}.
 */
public abstract class LocationWatcherView extends ConstraintLayout {

    private UserLocationUpdater userLocationUpdater;

    public LocationWatcherView(Context context) {
        super(context);
        // Every constructor calls this after super, so the updater exists for all the lifecycle
        // callbacks below.
        initial();
    }

    public LocationWatcherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial();
    }

    public LocationWatcherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial();
    }

    /**
     * Initialize a location update. By using userLocationUpdater you can know about user location update
     */
    private void initial() {
        // The anonymous subclass keeps a reference to this view and sends each update to the
        // abstract onLocationChanged, so subclasses receive updates only through that method.
        userLocationUpdater = new UserLocationUpdater(getContext()) {
            @Override
            public void onLocationChanged(Location location) {
                LocationWatcherView.this.onLocationChanged(location);
            }
        };
    }

    /**
     * This method called when {@link LocationWatcherView} is detached from its window.
     * Location update is paused at that point.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching pauses updates. They resume only through a later visibility or focus callback
        // or a direct startLocationWatcher call.
        userLocationUpdater.pauseLocationUpdate();
    }

    /**
     * This method called when user location is changed.
     *
     * @param location is user location when user location is changed.
     */
    public abstract void onLocationChanged(Location location);

    /**
     * This method called by system when view visibility is changing.
     * Location update is started when the view becomes visible and paused otherwise.
     *
     * @param changedView is {@link View} that its visibility changed
     * @param visibility  is {@link android.view.View#VISIBLE} or {@link android.view.View#INVISIBLE} or {@link android.view.View#GONE}
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any value other than VISIBLE, that is INVISIBLE or GONE, pauses updates.
        if (visibility == VISIBLE) startLocationWatcher();
        else pauseLocationViewer();
    }

    /**
     * This method called by system when the window focus changes. Location update is started when
     * the window gains focus while the view is shown.
     *
     * @param hasFocus true if the window of this view has focus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && isShown()) startLocationWatcher();
    }

    /**
     * Pause location update
     */
    public void pauseLocationViewer() {
        userLocationUpdater.pauseLocationUpdate();
    }

    /**
     * Start location update
     */
    public void startLocationWatcher() {
        userLocationUpdater.startLocationUpdate();
    }
}
