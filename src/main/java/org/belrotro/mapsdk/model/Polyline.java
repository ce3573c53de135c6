package org.belrotro.mapsdk.model;

import com.carto.core.MapPosVector;
import com.carto.core.Variant;
import com.carto.projections.Projection;
import com.carto.styles.LineStyle;
import com.carto.vectorelements.Line;
import com.carto.vectorelements.VectorElement;

import java.util.ArrayList;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.exceptions.NullProjectionException;
import org.belrotro.mapsdk.internal.elements.MapElement;

/**
 * Represents line (polyline) shape and enables some functions related to it
 */
@SuppressWarnings("unused")
public class Polyline extends MapElement {
    private final ArrayList<LatLng> points;
    private final LineStyle lineStyle;

    private Projection baseProjection;
    private Line realPolyline;

    /**
     * Contains arrays of latitude and longitude in the {@link Polyline} shape
     *
     * @return points array
     */
    public ArrayList<LatLng> getPoints() {
        // Returns the live list. Edits after the first build do not change the drawn line, which
        // is cached.
        return points;
    }

    /**
     * Constructor method
     *
     * @param points    is coordinates that draw a line in this shape
     * @param lineStyle is style of {@link Polyline}
     */
    public Polyline(ArrayList<LatLng> points, LineStyle lineStyle) {
        this.points = points;
        this.lineStyle = lineStyle;
    }

    /**
     * @see MapElement#getRealElement()
     */

    @Override
    public VectorElement getRealElement() throws NullProjectionException {
        // Checked before the cache, so a null projection always throws, even once the line is
        // built.
        if (baseProjection == null) {
            throw new NullProjectionException();
        }
        if (realPolyline == null) {
            MapPosVector mapPosVector = new MapPosVector();
            // Points are converted in list order, which is the order the line is drawn in.
            for (LatLng tmp : points) {
                mapPosVector.add(baseProjection.fromLatLong(tmp.getLatitude(), tmp.getLongitude()));
            }
            realPolyline = new Line(mapPosVector, lineStyle);
            realPolyline.setMetaDataElement(META_DATA_ID_KEY, new Variant(uuid.toString()));
            realPolyline.setMetaDataElement(META_DATA_TYPE_KEY, new Variant(this.getClass().getSimpleName()));
        }
        return realPolyline;
    }

    /**
     * Internal function. Do not use in your class.
     */
    @Override
    public MapElement setBaseProjection(Projection projection) {
        // A projection set after the first build does not change the cached line.
        baseProjection = projection;
        return this;
    }
}
