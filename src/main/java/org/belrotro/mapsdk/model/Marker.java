package org.belrotro.mapsdk.model;

import com.carto.core.MapPos;
import com.carto.core.Variant;
import com.carto.projections.Projection;
import com.carto.styles.BalloonPopupStyle;
import com.carto.styles.MarkerStyle;
import com.carto.vectorelements.VectorElement;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Observable;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.MapView;
import org.belrotro.mapsdk.exceptions.NullProjectionException;
import org.belrotro.mapsdk.internal.elements.MapElement;

/**
 * Represents marker shape and enables some functions related to it
 */
@SuppressWarnings("unused")
public class Marker extends MapElement {
    private MarkerStyle style;
    private LatLng latLng;
    private String title;
    private String description;
    private Projection baseProjection;
    private BalloonPopupStyle infoWindowStyle;
    private InfoWindowObservable infoWindowObservable;
    /**
     * Kept only in this object. It is not copied into the built marker's metadata, which carries
     * just meta_id and meta_type.
     */
    private HashMap<String, String> metaData = new HashMap<>();
    private com.carto.vectorelements.Marker realMarker;

    private MapPos getPos(LatLng latLng) throws NullProjectionException {
        if (baseProjection == null) {
            throw new NullProjectionException();
        }
        return baseProjection.fromLatLong(latLng.getLatitude(), latLng.getLongitude());
    }

    private void initial() {
        // Created in the constructor, so showInfoWindow and hideInfoWindow work before the marker
        // is built or added anywhere.
        infoWindowObservable = new InfoWindowObservable(this);
    }

    /**
     * Constructor method.
     *
     * @param latLng is coordination of {@link Marker}
     * @param style  is style of {@link Marker}.
     */
    public Marker(LatLng latLng, MarkerStyle style) {
        this.latLng = latLng;
        this.style = style;
        initial();
    }

    @Override
    public VectorElement getRealElement() throws NullProjectionException {
        // Built once. getPos throws on the first build if no projection is set, and later calls
        // return the cached marker.
        if (realMarker == null) {
            realMarker = new com.carto.vectorelements.Marker(getPos(latLng), style);
            realMarker.setMetaDataElement(META_DATA_ID_KEY, new Variant(uuid.toString()));
            realMarker.setMetaDataElement(META_DATA_TYPE_KEY, new Variant(this.getClass().getSimpleName()));
        }
        return realMarker;
    }

    /**
     * Observable ignores an observer that is already registered and throws on null, so adding the
     * same MapView twice still notifies it only once.
     */
    public void addObserver(MapView mapView) {
        infoWindowObservable.addObserver(mapView);
    }

    /**
     * @return description of {@link Marker}.
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return the {@link BalloonPopupStyle} of {@link Marker}
     */
    public BalloonPopupStyle getInfoWindowStyle() {
        return infoWindowStyle;
    }

    /**
     * Amount of Latitude and Longitude {@link Marker}
     */
    public LatLng getLatLng() {
        return latLng;
    }

    /**
     * Returns the value of specific meta data key.
     */
    public String getMetadata(String key) {
        return metaData.get(key);
    }

    /**
     * @return title of {@link Marker}.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Check if meta data exist or not.
     */
    public Boolean hasMetadata(String key) {
        // Also true for a key stored with a null value, for which getMetadata returns null.
        return metaData.containsKey(key);
    }

    /**
     * Hides the {@link Marker} infoWindow.
     */
    public void hideInfoWindow() {
        // Notifies every registered observer; with none added, nothing happens.
        infoWindowObservable.notifyMap(InfoWindowObservableNotifyType.HIDE);
    }

    /**
     * Add meta data to {@link Marker}.
     */
    public void putMetadata(String key, String data) {
        metaData.put(key, data);
    }

    /**
     * Internal function. Do not use in your class.
     */
    @Override
    public MapElement setBaseProjection(Projection projection) {
        baseProjection = projection;
        return this;
    }

    /**
     * Set description for {@link Marker}.
     *
     * @return updated {@link Marker}
     */
    public Marker setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Set infoWindow style for marker.
     *
     * @param infoWindowStyle is style of infoWindow.
     * @return updated {@link Marker}
     */
    public Marker setInfoWindowStyle(BalloonPopupStyle infoWindowStyle) {
        // Stored only. Title, description and this style are never pushed to the built marker
        // here.
        this.infoWindowStyle = infoWindowStyle;
        return this;
    }

    /**
     * Set coordination for {@link Marker}
     *
     * @param latLng new coordination point for {@link Marker}
     */
    public Marker setLatLng(LatLng latLng) {
        this.latLng = latLng;
        // If the projection is missing, the exception is printed and swallowed. The built marker
        // then stays at its old position while latLng holds the new one.
        if (realMarker != null) {
            try {
                realMarker.setPos(getPos(latLng));
            } catch (NullProjectionException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    /**
     * Set style for {@link Marker}
     */
    public Marker setStyle(MarkerStyle style) {
        this.style = style;
        if (realMarker != null) {
            realMarker.setStyle(style);
        }
        return this;
    }

    /**
     * Set title for {@link Marker}
     */
    public Marker setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Show the {@link Marker} infoWindow if exists.
     */
    public void showInfoWindow() {
        infoWindowObservable.notifyMap(InfoWindowObservableNotifyType.SHOW);
    }

    /**
     * class containing information  that send from {@link Marker} to {@link MapView}
     */
    public class InfoWindowObservableData {
        /**
         * Inner, non-static class, so each instance also holds the enclosing Marker.
         */
        public int type;
        public Marker marker;

        public InfoWindowObservableData(Marker marker, int type) {
            this.marker = marker;
            this.type = type;
        }

        public Marker getMarker() {
            return marker;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * A compile-time constant representing an Observer Notify type.
     * Properties are SHOW for showing infoWindow and HIDE for hide infoWindow
     */
    @SuppressWarnings("unused")
    @Retention(RetentionPolicy.SOURCE)
    public @interface InfoWindowObservableNotifyType {
        /**
         * Source-only annotation, so nothing checks values at runtime and notifyMap accepts any
         * int.
         */
        int SHOW = 1, HIDE = 2;
    }

    public class InfoWindowObservable extends Observable {
        private Marker marker;

        public InfoWindowObservable(Marker marker) {
            this.marker = marker;
        }

        public void notifyMap(int type) {
            // Observable.notifyObservers does nothing unless the changed flag is set, and it
            // clears the flag after notifying, so this is needed on every call.
            setChanged();
            notifyObservers(new InfoWindowObservableData(marker, type));
        }
    }
}
