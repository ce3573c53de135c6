package org.belrotro.mapsdk.internal.utils;

import com.carto.core.MapBounds;
import com.carto.core.MapPos;
import com.carto.projections.Projection;

import java.util.ArrayList;

import org.belrotro.common.model.LatLng;
import org.belrotro.common.model.LatLngBounds;

/**
 * This static class is an util class that handles various conversions in geographic units
 */
public final class LatLngUtils {

    public static LatLng fromMapPos(MapPos mapPos, Projection projection) {
        MapPos latLng = projection.toLatLong(mapPos.getX(), mapPos.getY());
        return new LatLng(latLng.getX(), latLng.getY());
    }

    /**
     * Converts bearing to endpoint.
     * @param start        Start location on earth surface.
     * @param heading      Heading in degrees, clockwise from 0 degrees north.
     * @param distance Distance in meters.
     * @return A new point towards heading specified, or null if it can't be computed.
     */
    public static LatLng getDestinationPoint(LatLng start, double heading, double distance) {

        // Angular distance on a sphere with a mean radius of 6371 km. 6371000 m is 1 radian.
        double rangeRad = distance / 6371000.0;
        double headingRad = getRad(heading);

        double cLat = getRad(start.getLatitude());
        double cLng = getRad(start.getLongitude());

        double targetLat = Math.asin(Math.sin(cLat) * Math.cos(rangeRad) + Math.cos(cLat) * Math.sin(rangeRad) * Math.cos(headingRad));
        double targetLng = cLng + Math.atan2(Math.sin(headingRad) * Math.sin(rangeRad) * Math.cos(cLat), Math.cos(rangeRad) - Math.sin(cLat) * Math.sin(targetLat));

        // NaN can come from non-finite input. The caller gets null rather than an invalid point.
        if (Double.isNaN(targetLat) || Double.isNaN(targetLng))
            return null;

        return new LatLng(getDeg(targetLat), getDeg(targetLng));
    }


    private static double getRad(double deg) {
        return deg * Math.PI / 180.0;
    }


    private static double getDeg(double rad) {
        return rad * 180.0 / Math.PI;
    }

    /**
     * Get the equivalent MapBounds of a specific LatLngBounds in a projection
     *
     * @param latLngBounds the corresponding LatLngBounds in latitude and longitude,
     * @param projection   the target projection
     * @return equivalent MapBounds
     */
    public static MapBounds latLngBoundsToMapBounds(LatLngBounds latLngBounds, Projection projection) {
        MapPos northeast = projection.fromLatLong(latLngBounds.getNortheast().getLatitude(), latLngBounds.getNortheast().getLongitude());
        MapPos southwest = projection.fromLatLong(latLngBounds.getSouthwest().getLatitude(), latLngBounds.getSouthwest().getLongitude());


        // Taking the min and max of each axis gives a well-ordered box even if the two corners
        // arrive swapped.
        double south = Math.min(northeast.getX(), southwest.getX());
        double west = Math.min(northeast.getY(), southwest.getY());

        double north = Math.max(northeast.getX(), southwest.getX());
        double east = Math.max(northeast.getY(), southwest.getY());

        return new MapBounds(new MapPos(south, west), new MapPos(north, east));
    }

    /**
     * Approximates a circle around a center point with 11 points,
     * where the first and the last point coincide.
     *
     * @param mapPos center of the circle
     * @param radius radius of the circle in miles
     * @return points on the circle
     */
    public static ArrayList<LatLng> getCirclePoints(LatLng mapPos, double radius) {
        // 3963 is the earth radius in miles, and 57.2958 converts radians to degrees. A 1-mile
        // radius is about 0.0145 degrees of latitude.
        double raduisInDegree = radius / 3963 * 57.29577951308232;
        // A degree of longitude shrinks with cos(latitude), so the east-west span is widened to
        // match. At latitude 60 it doubles.
        double raduisInLongitude = raduisInDegree / Math.cos(mapPos.getLatitude() * (Math.PI / 180));

        // Find the respective lat & lng points in degree
        double longitudeXAxis;
        double latitudeYAxis;

        // Store the circle points
        ArrayList<LatLng> circleLatLngList = new ArrayList<>();

        for (int i = 0; i < 11; i++) {
            // Steps of 36 degrees. At i = 10 the angle is 2π, which repeats the first point and
            // closes the ring.
            double angle = i / 5.0 * Math.PI;
            longitudeXAxis = mapPos.getLongitude() + Math.cos(angle) * raduisInLongitude;
            latitudeYAxis = mapPos.getLatitude() + Math.sin(angle) * raduisInDegree;
            LatLng latLng = new LatLng(latitudeYAxis, longitudeXAxis);
            circleLatLngList.add(latLng);
        }
        return circleLatLngList;
    }
}
