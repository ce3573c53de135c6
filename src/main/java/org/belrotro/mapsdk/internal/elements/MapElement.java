package org.belrotro.mapsdk.internal.elements;

import com.carto.projections.Projection;
import com.carto.vectorelements.VectorElement;

import java.util.UUID;

import org.belrotro.mapsdk.exceptions.NullProjectionException;

/**
 * Base for SDK map elements that are turned into carto vector elements on demand.
 */
public abstract class MapElement {
    /**
     * The map element infos that store in metadata section of map
     */
    public static final String META_DATA_TYPE_KEY = "meta_type";
    public static final String META_DATA_ID_KEY = "meta_id";
    public static final String META_DATA_MARKER_ID_KEY = "meta_marker_id";

    /**
     * value of field to unique mark
     */
    public UUID uuid = UUID.randomUUID();

    /**
     * get the map element that sent to mapSDK {@link com.carto.layers.VectorElementLayer}
     *
     * @return the mapSDK element {@link VectorElement}
     */
    public abstract VectorElement getRealElement() throws NullProjectionException;

    /**
     * @return the internal memory id of the element
     */
    public UUID getUuid() {
        return uuid;
    }

    /**
     * sets base projection for creating element positions
     *
     * @param projection base projection
     * @return the MapElement instance
     */
    public abstract MapElement setBaseProjection(Projection projection);
}
