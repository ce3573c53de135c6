package org.belrotro.mapsdk;

import com.carto.core.MapRange;

import org.belrotro.mapsdk.internal.settings.MapSettingsDelegate;

/**
 * Map settings for initializing
 */
public class Settings {
    /**
     * Every tilt and zoom read or write goes to this delegate, and none of those values are cached
     * in this class.
     */
    private MapSettingsDelegate mapSettingsDelegate;

    /**
     * These fields mirror what was last passed to the delegate, so the getters return the last
     * requested value rather than asking the map.
     */
    private boolean isZoomControlsEnabled = false;
    private boolean isMyLocationButtonEnabled = false;
    private boolean isZoomGesturesEnabled = true;
    private boolean isMapRotationEnabled = true;
    private int belrotroLogoStartMargin = 0;
    private int belrotroLogoBottomMargin = 0;
    private boolean isMarkerClusteringEnabled = false;

    public Settings(MapSettingsDelegate mapSettingsDelegate) {
        this.mapSettingsDelegate = mapSettingsDelegate;
    }

    /**
     * Gets the maximum tilt angle
     *
     * @return Maximum value of tilt range
     */
    public float getMaxTiltAngle() {
        try {
            return mapSettingsDelegate.getTiltRange().getMax();
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    /**
     * Gets the maximum zoom level
     *
     * @return Maximum zoom level value
     */
    public float getMaxZoomLevel() {
        try {
            return mapSettingsDelegate.getZoomRange().getMax();
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    /**
     * Gets the minimum tilt angle
     *
     * @return Minimum value of tilt range
     */
    public float getMinTiltAngle() {
        try {
            return mapSettingsDelegate.getTiltRange().getMin();
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    /**
     * Gets the minimum zoom level
     *
     * @return Minimum zoom level value
     */
    public float getMinZoomLevel() {
        try {
            return mapSettingsDelegate.getZoomRange().getMin();
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    /**
     * Get Belrotro logo bottom margin
     * Default value is 0.
     *
     * @return Bottom margin
     */
    public int getBelrotroLogoBottomMargin() {
        return belrotroLogoBottomMargin;
    }

    /**
     * Get Belrotro logo start margin
     *
     * @return Start margin
     */
    public int getBelrotroLogoStartMargin() {
        return belrotroLogoStartMargin;
    }

    /**
     * Get map rotation enabled status.
     * If not disabled, user will be able to rotate the map using a two finger gesture on map.
     * As default this functionality is enabled.
     *
     * @return true if gestures are enabled, otherwise false
     */
    public boolean isMapRotationEnabled() {
        return isMapRotationEnabled;
    }

    /**
     * Get status of marker clustering
     *
     * @return true if marker clustering enabled, otherwise false
     */
    public boolean isMarkerClusteringEnabled() {
        return isMarkerClusteringEnabled;
    }

    /**
     * Gets if MapView has my-location button enabled.
     *
     * @return true if my-location button enabled, otherwise false
     */
    public boolean isMyLocationButtonEnabled() {
        return isMyLocationButtonEnabled;
    }

    /**
     * Gets if MapView has zoom button controls enabled.
     *
     * @return true if zoom button controls enabled, otherwise false
     */
    public boolean isZoomControlsEnabled() {
        return isZoomControlsEnabled;
    }

    /**
     * Get zoom gestures enabled status.
     * If not disabled, user will be able to zoom the map using a two finger gesture on map.
     * As default this functionality is enabled.
     *
     * @return true if gestures are enabled, otherwise false
     */
    public boolean isZoomGesturesEnabled() {
        return isZoomGesturesEnabled;
    }

    /**
     * Enable or disable map rotation with gestures
     * Note: By default, rotation is enabled so in case of rotating map this could be handy for deactivating rotation.
     *
     * @param mapRotation false if map rotation by gestures shouldn't be active, otherwise true
     * @return Instance of Settings with applied changes
     */
    public Settings setMapRotationEnabled(boolean mapRotation) {
        this.isMapRotationEnabled = mapRotation;
        try {
            mapSettingsDelegate.setMapRotationEnabled(mapRotation);
            return this;
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    /**
     * Set usability of marker clustering.
     *
     * @param enabled markerClustering whether the markerClustering should be allowed or not
     * @return Instance of Settings with applied changes
     */
    public Settings setMarkerClusteringEnabled(boolean enabled) {
        this.isMarkerClusteringEnabled = enabled;
        try {
            mapSettingsDelegate.setMarkerClusteringEnabled(enabled);
            return this;
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    /**
     * Set maximum tilt angle
     *
     * @param maxTilt Value of maximum tilt.
     * @return Instance of Settings with applied changes
     */
    public Settings setMaxTiltAngle(float maxTilt) {
        try {
            mapSettingsDelegate.setTiltRange(new MapRange(mapSettingsDelegate.getTiltRange().getMin(), maxTilt));
            return this;
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    /**
     * Set maximum zoom level
     *
     * @param maxZoom Value of maximum zoom.
     * @return Instance of Settings with applied changes
     */
    public Settings setMaxZoomLevel(float maxZoom) {
        try {
            mapSettingsDelegate.setZoomRange(new MapRange(mapSettingsDelegate.getZoomRange().getMin(), maxZoom));
            return this;
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    /**
     * Set minimum tilt angle
     *
     * @param minTilt Value of minimum tilt.
     * @return Instance of Settings with applied changes
     */
    public Settings setMinTiltAngle(float minTilt) {
        try {
            mapSettingsDelegate.setTiltRange(new MapRange(minTilt, mapSettingsDelegate.getTiltRange().getMax()));
            return this;
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    /**
     * Set minimum zoom level
     *
     * @param minZoom Value of minimum zoom.
     * @return Instance of Settings with applied changes
     */
    public Settings setMinZoomLevel(float minZoom) {
        try {
            mapSettingsDelegate.setZoomRange(new MapRange(minZoom, mapSettingsDelegate.getZoomRange().getMax()));
            return this;
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    /**
     * Enables or disables a button on map which locates users current location if pressed
     *
     * @param state true if button should be available, otherwise false
     * @return Instance of Settings with applied changes
     */
    public Settings setMyLocationButtonEnabled(boolean state) {
        this.isMyLocationButtonEnabled = state;
        try {
            mapSettingsDelegate.setMyLocationButtonEnabled(state);
            return this;
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    /**
     * Set Belrotro logo margins relatively to start and bottom of map-view
     *
     * @param start that will be margin from view start, depending on layout direction
     * @param bottom that will be margin from bottom of view
     * @return Instance of Settings with applied changes
     */
    public Settings setBelrotroLogoMargins(int start, int bottom) {
        this.belrotroLogoStartMargin = start;
        this.belrotroLogoBottomMargin = bottom;
        try {
            mapSettingsDelegate.setBelrotroLogoMargins(start, bottom);
            return this;
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    /**
     * Allows or disallows zoom button template on border of map for zooming in/out
     *
     * @param enabled true if map zoom controls is allowed, otherwise false
     * @return Instance of Settings with applied changes
     */
    public Settings setZoomControlsEnabled(boolean enabled) {
        this.isZoomControlsEnabled = enabled;
        try {
            mapSettingsDelegate.setZoomButtonsEnabled(enabled);
            return this;
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }

    /**
     * Enable or disable zoom with gestures
     * Note: By default, it is enabled
     *
     * @param zoomGestures false if zoom by gestures shouldn't be active, otherwise true
     * @return Instance of Settings with applied changes
     */
    public Settings setZoomGesturesEnabled(boolean zoomGestures) {
        this.isZoomGesturesEnabled = zoomGestures;
        try {
            mapSettingsDelegate.setZoomGesturesEnabled(zoomGestures);
            return this;
        } catch (Exception ex) {
            throw new RuntimeException();
        }
    }
}
