/*
 * Draws the user's location on a LocalVectorDataSource as a ground-oriented, rotated icon marker
 * plus a translucent accuracy-circle polygon. updatePoint is the single entry point: it merges
 * each new reading into the stored position, accuracy, heading and live state, ignoring small
 * changes. On the first call with a known position it creates and adds both elements. Later calls
 * restyle or move them only when the relevant inputs changed. setVisible assumes updatePoint has
 * already created both elements.
 */
package org.belrotro.mapsdk.internal.elements;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.carto.core.MapPos;
import com.carto.core.MapPosVector;
import com.carto.core.Variant;
import com.carto.datasources.LocalVectorDataSource;
import com.carto.graphics.Color;
import com.carto.styles.BillboardOrientation;
import com.carto.styles.LineStyle;
import com.carto.styles.LineStyleBuilder;
import com.carto.styles.MarkerStyle;
import com.carto.styles.MarkerStyleBuilder;
import com.carto.styles.PolygonStyle;
import com.carto.styles.PolygonStyleBuilder;
import com.carto.vectorelements.Marker;
import com.carto.vectorelements.Polygon;

import org.belrotro.mapsdk.R;
import org.belrotro.mapsdk.internal.utils.BitmapUtils;
import org.belrotro.mapsdk.internal.utils.CircleBuilder;
import org.belrotro.mapsdk.internal.utils.CirclePoint;

public class MyLocationPointerCircle {
    public static final String POINTER_META_DATA_KEY = "pointer";

    /**
     * Sentinel accepted by updatePoint for gpsStatus, accuracy and degree, meaning keep the
     * current value. As a float, an accuracy or degree of -1 is also read as no change.
     */
    public static int NO_CHANGE = -1;
    public static int LOCATION_CACHED = 0;
    public static int LOCATION_LIVE = 1;


    private Marker mPointMarker;
    private Polygon mAccuracyPolygon;
    /**
     * Radius handed to CircleBuilder for the accuracy circle; starts at 0.
     */
    private float mAccuracy;
    private MapPos mMapPos;
    private float mDegree;
    /**
     * Starts as cached, so the gray icon is shown until a live status arrives.
     */
    private int mLiveState = LOCATION_CACHED;

    private LocalVectorDataSource mDataSource;

    private Context mContext;


    public MyLocationPointerCircle(Context context, LocalVectorDataSource localVectorDataSource) {
        mContext = context;
        mDataSource = localVectorDataSource;
    }


    private static LineStyle getAccuracyAreaLineStyle() {
        LineStyleBuilder lineStyleBuilder = new LineStyleBuilder();
        // Outline and fill share this color, whose low alpha keeps the circle translucent over the
        // map.
        lineStyleBuilder.setColor(new Color((short) 20, (short) 100, (short) 100, (short) 100));
        lineStyleBuilder.setWidth(1f);
        lineStyleBuilder.setStretchFactor(0f);
        return lineStyleBuilder.buildStyle();
    }


    public static PolygonStyle getAccuracyAreaPolygonStyle() {
        PolygonStyleBuilder polygonStyleBuilder = new PolygonStyleBuilder();
        polygonStyleBuilder.setLineStyle(getAccuracyAreaLineStyle());
        polygonStyleBuilder.setColor(new Color((short) 20, (short) 100, (short) 100, (short) 100));
        return polygonStyleBuilder.buildStyle();
    }


    private MarkerStyle getPointStyle() {
        MarkerStyleBuilder markerStyleBuilder = new MarkerStyleBuilder();
        markerStyleBuilder.setSize(60);
        // Centres the bitmap on the position, so the rotation below turns around the location
        // itself.
        markerStyleBuilder.setAnchorPoint(0, 0);
        markerStyleBuilder.setOrientationMode(BillboardOrientation.BILLBOARD_ORIENTATION_GROUND);
        int drawable;
        // Live readings pick an icon by accuracy bucket: 8 gives loc_1, 20 gives loc_2, 30 gives
        // loc_3 and 35 or more gives loc_4. A cached state uses the gray icon whatever the
        // accuracy.
        if (mLiveState == LOCATION_LIVE)
            if (mAccuracy < 10)
                drawable = R.drawable.ic_user_loc_1;
            else if (mAccuracy < 25)
                drawable = R.drawable.ic_user_loc_2;
            else if (mAccuracy < 35)
                drawable = R.drawable.ic_user_loc_3;
            else
                drawable = R.drawable.ic_user_loc_4;
        else
            drawable = R.drawable.ic_user_loc_gray;
        // If decoding or rotation fails, the error is printed and the style is built without a
        // bitmap.
        try {
            markerStyleBuilder.setBitmap(com.carto.utils.BitmapUtils.createBitmapFromAndroidBitmap(BitmapUtils.rotate(BitmapFactory.decodeResource(mContext.getResources(), drawable), mDegree)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return markerStyleBuilder.buildStyle();
    }

    private MapPosVector createAccuracyCircle() {
        // The circle is computed in the position's own x/y units; z is NaN and is dropped when the
        // points become MapPos.
        CirclePoint[] circlePoints = new CircleBuilder()
                .setCenter(new CirclePoint(mMapPos.getX(), mMapPos.getY(), Double.NaN))
                .setRadius(mAccuracy)
                .build();
        MapPosVector mapPosVector = new MapPosVector();
        for (int i = 0 ; i < circlePoints.length; i++) {
            mapPosVector.add(new MapPos(circlePoints[i].x, circlePoints[i].y));
        }
        return mapPosVector;
    }

    public MapPos getCurrentMapPos() {
        return mMapPos;
    }

    public void setVisible(boolean visibility){
        mPointMarker.setVisible(visibility);
        mAccuracyPolygon.setVisible(visibility);
    }

    public void updatePoint(MapPos newMapPos, float accuracy, float degree, int gpsStatus) {
        // Must be computed before mLiveState is overwritten below, or the comparison could never
        // differ.
        boolean isLiveStatusChanged = (gpsStatus != NO_CHANGE) && (gpsStatus != mLiveState);

        if (gpsStatus != NO_CHANGE)
            mLiveState = gpsStatus;
        // A null position keeps the previous one and counts as no movement.
        boolean locationChanged = newMapPos != null && (mMapPos == null || mMapPos.getX() != newMapPos.getX() || mMapPos.getY() != newMapPos.getY());
        if (locationChanged) {
            mMapPos = newMapPos;
        }

        boolean accuracyChanged = false;
        // Accuracy uses a 10-unit threshold. From 20, a reading of 28 is dropped and 20 is kept,
        // while 31 replaces it. A first reading within 10 of the starting 0 is also dropped.
        if (accuracy != NO_CHANGE && Math.abs(mAccuracy - accuracy) > 10) {
            accuracyChanged = true;
            mAccuracy = accuracy;
        }


        boolean degreeChanged = false;
        // Heading uses a 5-degree threshold with a plain difference, so 358 against 2 counts as a
        // 356-degree change.
        if (degree != NO_CHANGE && Math.abs(mDegree - degree) > 5) {
            degreeChanged = true;
            mDegree = degree;
        }

        // Stored values are already updated here, so a later call with a position draws using
        // them. Nothing is drawn until some position is known.
        if (mMapPos == null || mDataSource == null) {
            return;
        }
        if (mPointMarker == null) {
            MarkerStyle pointStyle = getPointStyle();
            mPointMarker = new Marker(mMapPos, pointStyle);
            // These metadata entries let map-click handling recognise the pointer marker.
            mPointMarker.setMetaDataElement("id", new Variant("location_point"));
            mPointMarker.setMetaDataElement(POINTER_META_DATA_KEY, new Variant(true));
            mDataSource.add(mPointMarker);
        } else {
            // The icon bitmap is decoded and rotated again only when one of its inputs (accuracy
            // bucket, heading or live state) has changed.
            if (accuracyChanged || degreeChanged || isLiveStatusChanged) {
                MarkerStyle pointStyle = getPointStyle();
                mPointMarker.setStyle(pointStyle);
            }
            if (locationChanged) {
                mPointMarker.setPos(mMapPos);
            }
        }

        if (mAccuracyPolygon == null) {
            mAccuracyPolygon = new Polygon(createAccuracyCircle(), getAccuracyAreaPolygonStyle());
            mDataSource.add(mAccuracyPolygon);
        } else {
            if(accuracyChanged || locationChanged) {
                // A temporary polygon is built only to take its geometry and style, so the element
                // already in the data source is updated in place.
                Polygon newPolygon = new Polygon(createAccuracyCircle(), getAccuracyAreaPolygonStyle());
                mAccuracyPolygon.setGeometry(newPolygon.getGeometry());
                mAccuracyPolygon.setStyle(newPolygon.getStyle());
            }
        }
    }

}
