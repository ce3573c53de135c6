package org.belrotro.mapsdk.model;

import com.carto.core.MapPos;
import com.carto.core.MapPosVector;
import com.carto.core.Variant;
import com.carto.graphics.Color;
import com.carto.projections.Projection;
import com.carto.styles.LineStyle;
import com.carto.styles.PolygonStyleBuilder;
import com.carto.vectorelements.VectorElement;

import java.util.UUID;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.exceptions.NullProjectionException;
import org.belrotro.mapsdk.internal.elements.MapElement;
import org.belrotro.mapsdk.internal.utils.CircleBuilder;
import org.belrotro.mapsdk.internal.utils.CirclePoint;

/**
 * Represents circle shape and enables some information related to it
 */
public class Circle extends MapElement {
    private final LatLng center;
    private double radius;
    private Color color;
    private final LineStyle lineStyle;

    private Projection baseProjection;
    private com.carto.vectorelements.Polygon realCircle;


    /**
     * Builds the outline in projected coordinates. The centre is converted first, and the radius
     * is handed to the builder unchanged, with no unit conversion here.
     */
    private MapPosVector createCircle(LatLng center, double radius) {
        MapPos centerPoint =
                baseProjection.fromLatLong(center.getLatitude(), center.getLongitude());
        // The third coordinate is NaN. Only x and y of each built point are copied below, so it
        // never reaches the map.
        CirclePoint circleCenter = new CirclePoint(centerPoint.getX(), centerPoint.getY(), Double.NaN);
        CircleBuilder builder = new CircleBuilder();
        CirclePoint[] points = builder.setCenter(circleCenter).setRadius(radius).build();
        MapPosVector mapPosVector = new MapPosVector();
        for (int i = 0; i < points.length; i++) {
            mapPosVector.add(new MapPos(points[i].x, points[i].y));
        }
        return mapPosVector;
    }

    /**
     * Constructor method.
     *
     * @param center    is center {@link Circle}.
     * @param radius    is radius {@link Circle}.
     * @param color     is color {@link Circle}.
     * @param lineStyle of {@link Circle}. Example: width ,color
     */
    public Circle(LatLng center, double radius, Color color, LineStyle lineStyle) {
        // Center and lineStyle are final and nothing here changes radius or color, so all four are
        // fixed once the polygon is built.
        this.center = center;
        this.radius = radius;
        this.color = color;
        this.lineStyle = lineStyle;
    }

    /**
     * Constructor method.
     *
     * @param center    is center {@link Circle}
     * @param radius    is radius {@link Circle}
     * @param lineStyle of {@link Circle}. Example: width ,color
     */
    public Circle(LatLng center, double radius, LineStyle lineStyle) {
        this.center = center;
        this.radius = radius;
        this.color = new Color(0);
        this.lineStyle = lineStyle;
    }

    /**
     * Builds the polygon that contains style and coordinates of the circle
     *
     * @see MapElement#getRealElement()
     */
    @Override
    public VectorElement getRealElement() throws NullProjectionException {
        // Checked on every call, even once the polygon is cached, so a null projection always
        // throws.
        if (baseProjection == null) {
            throw new NullProjectionException();
        }
        // Built once and cached, so later calls return the same polygon.
        if (realCircle == null) {
            PolygonStyleBuilder polygonStyleBuilder = new PolygonStyleBuilder();
            polygonStyleBuilder.setColor(color);
            polygonStyleBuilder.setLineStyle(lineStyle);
            realCircle = new com.carto.vectorelements.Polygon(createCircle(center, radius), polygonStyleBuilder.buildStyle());
            // Tags the element with this object's uuid and its class simple name, e.g. "Circle" or
            // a subclass name.
            realCircle.setMetaDataElement(META_DATA_ID_KEY, new Variant(uuid.toString()));
            realCircle.setMetaDataElement(META_DATA_TYPE_KEY, new Variant(this.getClass().getSimpleName()));
        }
        return realCircle;
    }

    /**
     * @return uuid of {@link Circle}
     */
    @Override
    public UUID getUuid() {
        return uuid;
    }

    /**
     * Internal function. Do not use in your class.
     */
    @Override
    public MapElement setBaseProjection(Projection projection) {
        // A projection set after the first build does not change the cached polygon.
        baseProjection = projection;
        return this;
    }

}
