package org.belrotro.mapsdk.internal.settings;

import com.carto.core.MapRange;

/**
 * Delegate interface to set some native map settings.
 */
public interface MapSettingsDelegate {
    /**
     * Enables or disables zoom gestures on the map.
     * <p>
     * Please refer to {@link #setZoomButtonsEnabled(boolean enable)} for zoom buttons.
     *
     * @param enable to disable or enable zoom gestures on map
     */
    void setZoomGesturesEnabled(boolean enable);

    /**
     * Enables or disables the zoom buttons of the map.
     * <p>
     * Please refer to {@link #setZoomGesturesEnabled(boolean enable)} for zoom gestures.
     *
     * @param enable to disable or enable zoom buttons on map
     */
    void setZoomButtonsEnabled(boolean enable);

    /**
     * Sets a boolean to enable or disable the "My Location" button of the map.
     *
     * @param enable True to enable "My Location" and False to disable.
     */
    void setMyLocationButtonEnabled(boolean enable);

    /**
     * Sets a boolean to enable or disable the rotation of the map.
     *
     * @param enable True to enable rotation and False to disable.
     */
    void setMapRotationEnabled(boolean enable);

    /**
     * Sets a boolean to enable or disable the marker clustering of the map.
     *
     * @param enable True to enable marker clustering and False to disable.
     */
    void setMarkerClusteringEnabled(boolean enable);

    /**
     * Sets the min to max range for possible zooming on the map.
     *
     * @param zoomRange The min to max possible zoom levels
     */
    void setZoomRange(MapRange zoomRange);

    /**
     * Sets the min to max range for possible map tilting.
     *
     * @param tiltRange The min to max possible tilt levels
     */
    void setTiltRange(MapRange tiltRange);

    /**
     * Sets the logo view margins to the desired values
     *
     * @param leftMargin   left margin of the logo image
     * @param bottomMargin bottom margin of the logo image
     */
    void setBelrotroLogoMargins(int leftMargin, int bottomMargin);

    /**
     * Gets the current min to max range for zooming on the map.
     *
     * @return The current allowable range of values for the zoom level of the map
     */
    MapRange getZoomRange();

    /**
     * Gets the current min to max range for map tilting.
     *
     * @return The current allowable range of values for the tilt level of the map
     */
    MapRange getTiltRange();
}
