package org.belrotro.mapsdk.model;

import com.carto.core.MapPosVector;
import com.carto.core.MapPosVectorVector;
import com.carto.core.Variant;
import com.carto.projections.Projection;
import com.carto.styles.PolygonStyle;
import com.carto.vectorelements.VectorElement;

import java.util.ArrayList;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.exceptions.NullProjectionException;
import org.belrotro.mapsdk.internal.elements.MapElement;

/**
 * Represents polygon shape and enables some functions related to it
 */
public class Polygon extends MapElement {
    /**
     * Lists are held by reference. Edits made before the first build are drawn; later ones are
     * not, since the polygon is cached.
     */
    private final ArrayList<LatLng> points;
    private ArrayList<LatLng> holes;
    private final PolygonStyle polygonStyle;

    private Projection baseProjection;
    private com.carto.vectorelements.Polygon realPolygon;


    /**
     * Constructor method. It has no holes
     *
     * @param points       is area of polygon as a list of latitudes and longitudes
     * @param polygonStyle is style of polygon
     */
    public Polygon(ArrayList<LatLng> points, PolygonStyle polygonStyle) {
        this.points = points;
        this.polygonStyle = polygonStyle;
    }

    /**
     * @param points       is area of polygon as a list of latitudes and longitudes
     * @param holes        is a hole in the polygon area as a list of latitudes and longitudes
     * @param polygonStyle is style of polygon
     */
    public Polygon(ArrayList<LatLng> points, ArrayList<LatLng> holes, PolygonStyle polygonStyle) {
        this.points = points;
        this.polygonStyle = polygonStyle;
        this.holes = holes;
    }

    /**
     * @see MapElement#getRealElement()
     */
    @Override
    public VectorElement getRealElement() throws NullProjectionException {
        // Checked before the cache, so a null projection always throws, even once the polygon is
        // built.
        if (baseProjection == null) {
            throw new NullProjectionException();
        }
        if (realPolygon == null) {
            MapPosVector mapPosVector = new MapPosVector();
            for (LatLng tmp : points) {
                mapPosVector.add(baseProjection.fromLatLong(tmp.getLatitude(), tmp.getLongitude()));
            }
            // A null holes list means no holes. A non-null but empty list still takes the other
            // branch and passes one empty ring.
            if (holes == null) {
                realPolygon = new com.carto.vectorelements.Polygon(mapPosVector, polygonStyle);
            } else {
                MapPosVector holesMapPosVector = new MapPosVector();
                // All hole points form a single ring in list order, so this list describes exactly
                // one hole.
                for (LatLng tmp : holes) {
                    holesMapPosVector.add(baseProjection.fromLatLong(tmp.getLatitude(), tmp.getLongitude()));
                }
                MapPosVectorVector mapPosVectorVector = new MapPosVectorVector();
                // The element takes a list of hole rings, and this one ring is its only entry.
                mapPosVectorVector.add(holesMapPosVector);
                realPolygon = new com.carto.vectorelements.Polygon(mapPosVector, mapPosVectorVector, polygonStyle);
            }

            realPolygon.setMetaDataElement(META_DATA_ID_KEY, new Variant(uuid.toString()));
            realPolygon.setMetaDataElement(META_DATA_TYPE_KEY, new Variant(this.getClass().getSimpleName()));

        }
        return realPolygon;
    }

    /**
     * Internal function. Do not use in your class.
     */
    @Override
    public MapElement setBaseProjection(Projection projection) {
        baseProjection = projection;
        return this;
    }
}
