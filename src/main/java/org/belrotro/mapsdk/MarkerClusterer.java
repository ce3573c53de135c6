package org.belrotro.mapsdk;

import android.graphics.Bitmap;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.model.Marker;

/**
 * Marker Clustering API
 * <p>
 * In case of using map for displaying plenty of markers,
 * with custom behaviour, clustering these markers could be better performed with {@link MarkerClusterer}.
 * <p>
 * {@link MarkerClusterer} will automatically cluster near markers or markers which intersect with other markers
 * <p>
 * In order to specify the marker for each cluster you must implement following function
 *  {@link #getClusterMarker(LatLng, int)}.
 */

public class MarkerClusterer {

    private int minimumClusterDistance;

    /**
     * The distance is in pixels and is not checked, so zero or negative values are stored as
     * given.
     */
    public MarkerClusterer(int minimumClusterDistance) {
        this.minimumClusterDistance = minimumClusterDistance;
    }

    /**
     * User must implement this method if uses marker clustering,
     * this method returns marker for each cluster
     *
     * @param position logical position that the cluster marker is shown
     * @param clusterSize number of related markers to the generated cluster
     * @return Marker Marker for showing each cluster
     */
    public Marker getClusterMarker(LatLng position, int clusterSize) {
        return null;
    }

    /**
     * Retrieves bitmap icon of cluster markers
     *
     * @return Bitmap
     */
    public Bitmap getClustersIconBitmap() {
        return null;
    }

    /**
     * Pixel distance threshold for determining when two markers are placed very close to each other
     * and therefore a cluster should be generated for them
     *
     * @return minimumClusterDistance
     */
    public int getMinimumClusterDistance() {
        return minimumClusterDistance;
    }

    /**
     * Set minimum distance between markers
     *
     * @param minimumClusterDistance minimumClusterDistance
     * @return Instance of MarkerClusterer
     */
    public MarkerClusterer setMinimumClusterDistance(int minimumClusterDistance) {
        this.minimumClusterDistance = minimumClusterDistance;
        return this;
    }
}
