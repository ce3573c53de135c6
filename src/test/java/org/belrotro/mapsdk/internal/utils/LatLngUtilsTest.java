/*
 * Plain JUnit checks, without Robolectric, of LatLngUtils' geometry: conversion between EPSG3857
 * map positions and degrees, destination points, MapBounds built from LatLngBounds, and circle
 * rings.
 */
package org.belrotro.mapsdk.internal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.carto.core.MapBounds;
import com.carto.projections.EPSG3857;

import org.belrotro.common.model.LatLng;
import org.belrotro.common.model.LatLngBounds;
import org.junit.Test;

import java.util.List;

public class LatLngUtilsTest {
    private final EPSG3857 projection = new EPSG3857();

    @Test
    public void convertsBetweenMapPositionsAndDegrees() {
        LatLng back = LatLngUtils.fromMapPos(projection.fromLatLong(35.7, 51.4), projection);
        assertEquals(35.7, back.getLatitude(), 1e-9);
        assertEquals(51.4, back.getLongitude(), 1e-9);

        // a quarter of the earth's circumference east along the equator
        LatLng east = LatLngUtils.getDestinationPoint(new LatLng(0, 0), 90, 6371000.0 * Math.PI / 2);
        assertEquals(0, east.getLatitude(), 1e-9);
        assertEquals(90, east.getLongitude(), 1e-9);
        // A NaN start latitude gives null instead of a point.
        assertNull(LatLngUtils.getDestinationPoint(new LatLng(Double.NaN, 0), 90, 1000));

        MapBounds bounds = LatLngUtils.latLngBoundsToMapBounds(new LatLngBounds(new LatLng(36, 52), new LatLng(35, 51)), projection);
        // The same two corners in either order give the same bounds, so the method sorts them into
        // min and max.
        MapBounds swapped = LatLngUtils.latLngBoundsToMapBounds(new LatLngBounds(new LatLng(35, 51), new LatLng(36, 52)), projection);
        // Min x comes from longitude 51 and max y from latitude 36.
        assertEquals(projection.fromLatLong(35, 51).getX(), bounds.getMin().getX(), 1e-6);
        assertEquals(projection.fromLatLong(36, 52).getY(), bounds.getMax().getY(), 1e-6);
        assertEquals(bounds.getMin().getX(), swapped.getMin().getX(), 0);
        assertEquals(bounds.getMax().getY(), swapped.getMax().getY(), 0);
    }

    @Test
    public void circlePointsCloseTheRing() {
        List<LatLng> points = LatLngUtils.getCirclePoints(new LatLng(60, 10), 1);
        // Ten steps of 36 degrees plus a copy of the first point close the ring: 11 points.
        assertEquals(11, points.size());
        assertEquals(points.get(0).getLatitude(), points.get(10).getLatitude(), 1e-12);
        assertEquals(points.get(0).getLongitude(), points.get(10).getLongitude(), 1e-12);
        // 57.29577951308232 is 180/π, turning the radian offset into degrees.
        double degrees = 1 / 3963.0 * 57.29577951308232;
        // at latitude 60 a degree of longitude is half as long
        assertEquals(10 + 2 * degrees, points.get(0).getLongitude(), 1e-9);
        assertEquals(60, points.get(0).getLatitude(), 1e-9);
        // Point 5 lies at 180 degrees, due west of the centre.
        assertEquals(10 - 2 * degrees, points.get(5).getLongitude(), 1e-9);
        // Point 1 is 36 degrees (0.2π) around, so its latitude rises by the sine of that angle.
        assertEquals(60 + degrees * Math.sin(0.2 * Math.PI), points.get(1).getLatitude(), 1e-9);
    }
}
