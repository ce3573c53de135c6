/*
 * Robolectric tests that run the app's main activity and exercise the map's my-location pointer
 * end to end. They grant or withhold location permission, feed GPS fixes through the shadow
 * LocationManager and orientation readings through the shadow SensorManager. They then read the
 * pointer's marker and accuracy polygon back from the engine's layers to check colour, position,
 * radius, heading, click routing and camera moves. Tests that use the helpers call start first,
 * because the helpers read the map and engine fields it sets, and main-looper work is drained
 * after each step so every listener has run before the next assertion.
 */
package org.belrotro.mapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.carto.core.MapPos;
import com.carto.datasources.LocalVectorDataSource;
import com.carto.layers.VectorLayer;
import com.carto.projections.EPSG3857;
import com.carto.ui.ClickType;
import com.carto.ui.VectorElementClickInfo;
import com.carto.vectorelements.Marker;
import com.carto.vectorelements.Polygon;
import com.carto.vectorelements.VectorElement;
import com.carto.vectorelements.VectorElementVector;

import org.belrotro.common.model.LatLng;
import org.belrotro.delivery.activity.MainActivity;
import org.belrotro.mapsdk.internal.elements.MyLocationPointerCircle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyLocationTest {
    /**
     * Colours the tests expect at the centre of the pointer icon: GREEN for a live fix with
     * accuracy 5, ORANGE after a fix with accuracy 30, GRAY once the state is cached.
     */
    private static final int GREEN = 0xFF2E7D32;
    private static final int ORANGE = 0xFFFB8C00;
    private static final int GRAY = 0xFF9E9E9E;
    /**
     * Set by start; engine is the engine view found inside map, and the pointer helpers read its
     * layers.
     */
    private MapView map;
    private com.carto.ui.MapView engine;

    private void start(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            // Permissions are granted before the activity is built, so the map sees them from its
            // first lifecycle calls; without them the map behaves as in
            // withoutPermissionNothingStarts.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // setup() takes the activity through create, start and resume, so the map view exists when
        // it is looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        map = activity.findViewById(org.belrotro.delivery.R.id.mapview);
        engine = map.findViewById(R.id.carto_map);
        // Drains work the map posted while setting up, so each test starts from a finished view.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Posts one GPS fix with the given latitude, longitude and accuracy in metres, and runs the
     * main looper until it has been delivered.
     */
    private static void fix(double latitude, double longitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        // a fix a second after the last one, past the 500 ms update interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The times are read after the clock has moved, so the fix carries the current wall and
        // elapsed time rather than the moment the Location was built.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        idle();
    }

    /**
     * The state colour is read from the centre pixel of the marker's bitmap; these tests count on
     * the icon carrying that colour there.
     */
    private static int iconColor(Marker marker) {
        android.graphics.Bitmap icon = marker.getStyle().getBitmap().getAndroidBitmap();
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    private VectorLayer pointerLayer() {
        // Index 5 is the sixth layer; withoutPermissionNothingStarts shows only five exist until
        // the pointer layer is added, so this lookup fails if my-location never started.
        return (VectorLayer) engine.getLayers().get(5);
    }

    private VectorElement pointer(Class<? extends VectorElement> type) {
        VectorElementVector elements = pointerLayer().getDataSource().getAll();
        for (int i = 0; i < elements.size(); i++) {
            if (type.isInstance(elements.get(i))) {
                return elements.get(i);
            }
        }
        // A missing element fails the test with an AssertionError naming the type, as an assert
        // would.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void fixesDrawAndMoveThePointer() {
        start(true);
        map.setMyLocationEnabled(true);
        idle();
        fix(35.7, 51.4, 5);
        Marker marker = (Marker) pointer(Marker.class);
        // The marker carries a boolean metadata flag under POINTER_META_DATA_KEY that marks it as
        // the pointer.
        assertTrue(marker.getMetaDataElement(MyLocationPointerCircle.POINTER_META_DATA_KEY).getBool());
        assertEquals(GREEN, iconColor(marker));
        // The x of toLatLong is the latitude here, so this checks the marker sits at the fix's
        // 35.7.
        assertEquals(35.7, new EPSG3857().toLatLong(marker.getPos().getX(), marker.getPos().getY()).getX(), 1e-9);

        fix(35.8, 51.4, 30);
        // The same Marker object changes colour and position, so later fixes update the elements
        // in place instead of adding new ones.
        assertEquals(ORANGE, iconColor(marker));
        assertEquals(35.8, new EPSG3857().toLatLong(marker.getPos().getX(), marker.getPos().getY()).getX(), 1e-9);
        Polygon accuracy = (Polygon) pointer(Polygon.class);
        MapPos edge = accuracy.getGeometry().getPoses().get(0);
        // The first ring vertex lies 30 map units from the marker, so the polygon's radius equals
        // the fix accuracy of 30 in projected units.
        assertEquals(30, Math.hypot(edge.getX() - marker.getPos().getX(), edge.getY() - marker.getPos().getY()), 1e-6);

        map.setMyLocationEnabled(false);
        // Disabling hides both elements at once, and the next fix at latitude 36 leaves the marker
        // at 35.8, so no updates reach it while disabled.
        assertFalse(marker.isVisible() || accuracy.isVisible());
        fix(36, 51.4, 30);
        assertEquals(35.8, new EPSG3857().toLatLong(marker.getPos().getX(), marker.getPos().getY()).getX(), 1e-9);
        assertFalse(map.getMyLocationEnabled());

        // Turning it off again before the looper runs must still leave no location listener
        // registered once the pending work is drained.
        map.setMyLocationEnabled(true);
        map.setMyLocationEnabled(false);
        idle();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        assertTrue("paused while connecting", shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void withoutPermissionNothingStarts() {
        start(false);
        map.setMyLocationEnabled(true);
        idle();
        fix(35.7, 51.4, 5);
        // Five layers means the pointer layer was never added, even though a fix arrived.
        assertEquals(5, engine.getLayers().count());
    }

    @Test
    public void compassReadingsTurnThePointerInPairs() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // The orientation sensor is added before start so it is there when the map looks for
        // sensors.
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowSensors.addSensor(orientation);
        start(true);
        map.setMyLocationEnabled(true);
        idle();
        fix(35.7, 51.4, 5);
        Marker marker = (Marker) pointer(Marker.class);
        // Styles are compared by identity: a turn that counts gives the marker a new style object,
        // anything else keeps the old one.
        Object style = marker.getStyle();

        // Readings count in pairs: 358 and 2 straddle north and leave the style; 2 and 4 average 3
        // degrees and leave it too; 88 alone changes nothing until 94 completes the pair.
        send(shadowSensors, orientation, 358f);
        send(shadowSensors, orientation, 2f);
        assertSame("358 and 2 are north", style, marker.getStyle());
        send(shadowSensors, orientation, 2f);
        send(shadowSensors, orientation, 4f);
        assertSame("3 degrees is no turn", style, marker.getStyle());
        send(shadowSensors, orientation, 88f);
        assertSame("one reading waits for its pair", style, marker.getStyle());
        send(shadowSensors, orientation, 94f);
        assertNotSame(style, marker.getStyle());

        // Removing the map from its parent must unregister the sensor listener and re-adding it
        // must register exactly one, so attach and detach stay paired with the sensor
        // subscription.
        ViewGroup parent = (ViewGroup) map.getParent();
        parent.removeView(map);
        assertTrue("a detached map holds no sensor", shadowSensors.getListeners().isEmpty());
        parent.addView(map);
        assertEquals(1, shadowSensors.getListeners().size());
    }

    private static void send(ShadowSensorManager sensors, Sensor sensor, float degree) {
        // Only the first value carries the heading; the fixed timestamp of 1 is the same for every
        // reading.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[]{degree, 0, 0}).setTimestamp(1).build());
    }

    @Test
    public void clickOnThePointerReachesItsListener() {
        start(true);
        map.setMyLocationEnabled(true);
        idle();
        fix(35.7, 51.4, 5);
        List<LatLng> heard = new ArrayList<>();
        // The listener records each LatLng it is given, so the list size counts deliveries.
        map.setOnMyLocationClickListener(heard::add);
        MapPos at = new EPSG3857().fromLatLong(35.7, 51.4);
        // The layer's click listener is called directly, since nothing is drawn to hit-test; the
        // polygon is clicked first, then the marker, and only one delivery is expected, with the
        // fix's longitude 51.4.
        pointerLayer().getVectorElementEventListener().onVectorElementClicked(
                new VectorElementClickInfo(ClickType.CLICK_TYPE_SINGLE, at, pointer(Polygon.class)));
        pointerLayer().getVectorElementEventListener().onVectorElementClicked(
                new VectorElementClickInfo(ClickType.CLICK_TYPE_SINGLE, at, pointer(Marker.class)));
        assertEquals(1, heard.size());
        assertEquals(51.4, heard.get(0).getLongitude(), 1e-9);
    }

    @Test
    public void myLocationButtonMovesTheCameraOnceUnlessConsumed() {
        start(true);
        List<Integer> starts = new ArrayList<>();
        map.setOnCameraMoveStartListener(starts::add);
        // A listener returning true consumes the click, so the camera is not moved to the fix and
        // keeps its earlier target of 35.69997 instead of 35.1.
        map.setOnMyLocationButtonClickListener(() -> true);
        map.findViewById(R.id.my_location_btn).performClick();
        idle();
        fix(35.1, 51.1, 5);
        assertEquals(35.69997, map.getCameraTargetPosition().getLatitude(), 1e-9);

        // Returning false lets the map follow: the next fix, 35.2, becomes the camera target, the
        // one after does not, and only one API_ANIMATION move start is heard across both clicks.
        map.setOnMyLocationButtonClickListener(() -> false);
        map.findViewById(R.id.my_location_btn).performClick();
        idle();
        fix(35.2, 51.2, 5);
        assertEquals(35.2, map.getCameraTargetPosition().getLatitude(), 1e-9);
        fix(35.3, 51.3, 5);
        assertEquals(35.2, map.getCameraTargetPosition().getLatitude(), 1e-9);
        assertEquals(List.of(MapView.CameraMoveType.API_ANIMATION), starts);
    }

    @Test
    public void updatePointKeepsWhatDoesNotChange() {
        // MyLocationPointerCircle is driven alone here, on a local EPSG3857 source, without a map
        // view.
        LocalVectorDataSource source = new LocalVectorDataSource(new EPSG3857());
        MyLocationPointerCircle pointer = new MyLocationPointerCircle(RuntimeEnvironment.getApplication(), source);
        // A null position adds nothing, but the accuracy 50 and the live state are kept for later
        // calls.
        pointer.updatePoint(null, 50, MyLocationPointerCircle.NO_CHANGE, MyLocationPointerCircle.LOCATION_LIVE);
        assertEquals(0, source.getAll().size());

        // NO_CHANGE leaves an argument as it was; once a position is given, the marker and then
        // the accuracy polygon are added, in that order.
        pointer.updatePoint(new MapPos(100, 100), 55, MyLocationPointerCircle.NO_CHANGE, MyLocationPointerCircle.NO_CHANGE);
        Marker marker = (Marker) source.getAll().get(0);
        Polygon accuracy = (Polygon) source.getAll().get(1);
        // 55 is within 10 of the 50 kept before the position came: the radius stays 50
        assertEquals(150, accuracy.getGeometry().getPoses().get(0).getX(), 1e-9);
        // The colour comes from the live state and accuracy 50 kept from the first call, as this
        // call passed neither.
        assertEquals("live, accuracy 50", 0xFFE53935, iconColor(marker));

        pointer.updatePoint(null, MyLocationPointerCircle.NO_CHANGE, MyLocationPointerCircle.NO_CHANGE, MyLocationPointerCircle.LOCATION_CACHED);
        assertEquals(GRAY, iconColor(marker));
        pointer.updatePoint(null, 5, MyLocationPointerCircle.NO_CHANGE, MyLocationPointerCircle.NO_CHANGE);
        assertEquals("a cached fix stays gray", GRAY, iconColor(marker));
        // A null position keeps the marker at x 100 through these state and accuracy updates.
        assertEquals(100, marker.getPos().getX(), 0);
    }
}
