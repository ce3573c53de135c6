/*
 * Robolectric tests of MapView as placed by MainActivity's layout, checked through the engine view
 * found inside it. Each test starts from setUp's fresh activity, drives the map through its public
 * methods and inspects the engine's layers, data sources and options; clicks are simulated by
 * calling the engine's listeners directly instead of through touch. Layer indexes matter
 * throughout: a default map has five layers, and the optional traffic and POI layers are appended
 * from index 5, so assertions name layers by position. idle() must follow animated or posted work
 * before its effects are checked.
 */
package org.belrotro.mapsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.carto.core.MapPos;
import com.carto.core.ScreenBounds;
import com.carto.core.ScreenPos;
import com.carto.datasources.BelrotroOnlineDataSource;
import com.carto.datasources.LocalVectorDataSource;
import com.carto.datasources.PersistentCacheTileDataSource;
import com.carto.layers.ClusteredVectorLayer;
import com.carto.layers.Layer;
import com.carto.layers.RasterTileLayer;
import com.carto.layers.VectorLayer;
import com.carto.layers.VectorTileLayer;
import com.carto.projections.EPSG3857;
import com.carto.styles.BalloonPopupStyleBuilder;
import com.carto.styles.LineStyleBuilder;
import com.carto.styles.MarkerStyle;
import com.carto.styles.MarkerStyleBuilder;
import com.carto.styles.PolygonStyleBuilder;
import com.carto.styles.TextStyleBuilder;
import com.carto.ui.ClickType;
import com.carto.ui.MapClickInfo;
import com.carto.ui.VectorElementClickInfo;
import com.carto.vectorelements.BalloonPopup;
import com.carto.vectorelements.VectorElement;
import com.carto.vectorelements.VectorElementVector;
import com.carto.vectortiles.MBVectorTileDecoder;

import org.belrotro.common.model.LatLng;
import org.belrotro.common.model.LatLngBounds;
import org.belrotro.delivery.activity.MainActivity;
import org.belrotro.mapsdk.internal.layer.OfflineOnlineDataSource;
import org.belrotro.mapsdk.model.Circle;
import org.belrotro.mapsdk.model.Label;
import org.belrotro.mapsdk.model.Marker;
import org.belrotro.mapsdk.model.Polygon;
import org.belrotro.mapsdk.model.Polyline;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapViewTest {
    /**
     * Shared fixture position; LatLng is immutable, so one instance serves every test.
     */
    private static final LatLng TEHRAN = new LatLng(35.7, 51.4);
    private MainActivity activity;
    private MapView map;
    private com.carto.ui.MapView engine;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so the map is inflated and its default layers
        // exist before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        map = activity.findViewById(org.belrotro.delivery.R.id.mapview);
        engine = map.findViewById(R.id.carto_map);
    }

    /**
     * Runs every task queued on the paused main looper, which is how posted camera callbacks and
     * layouts reach the assertions.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Layer layer(int index) {
        return engine.getLayers().get(index);
    }

    // Layer order after set-up: base, window info, no-cluster markers, markers, elements.
    private LocalVectorDataSource source(int index) {
        // Throws ClassCastException if the layer at index is not a VectorLayer, so indexes must
        // follow the current layer order.
        return ((VectorLayer) layer(index)).getDataSource();
    }

    /**
     * Copies the engine vector into a java.util.List so assertEquals can compare it with
     * Arrays.asList.
     */
    private static List<VectorElement> all(LocalVectorDataSource source) {
        VectorElementVector vector = source.getAll();
        List<VectorElement> list = new ArrayList<>();
        for (int i = 0; i < vector.size(); i++) {
            list.add(vector.get(i));
        }
        return list;
    }

    /**
     * Markers with a default style; each call returns a distinct marker, so the same marker only
     * recurs where a variable is reused.
     */
    private static Marker marker(LatLng latLng) {
        return new Marker(latLng, new MarkerStyleBuilder().buildStyle());
    }

    /**
     * The park style parameter of the tile decoder tells the base styles apart: tests expect day,
     * night or nav_day.
     */
    private static String styleParameter(Layer layer) {
        return ((MBVectorTileDecoder) ((VectorTileLayer) layer).getTileDecoder()).getStyleParameter("park");
    }

    /**
     * Calls the layer's element listener directly at map position (0, 0); only the click type and
     * the element matter to the assertions.
     */
    private void click(int layerIndex, ClickType type, VectorElement element) {
        ((VectorLayer) layer(layerIndex)).getVectorElementEventListener()
                .onVectorElementClicked(new VectorElementClickInfo(type, new MapPos(0, 0), element));
    }

    private int backgroundPixel() {
        // Reads pixel (0, 0) of the engine's background bitmap, compared against each style's
        // expected colour.
        return engine.getOptions().getBackgroundBitmap().getAndroidBitmap().getPixel(0, 0);
    }

    @Test
    public void setUpBuildsTheDefaultMap() {
        // A fresh map has only the five fixed layers; traffic and POI are off until enabled.
        assertEquals(5, engine.getLayers().count());
        PersistentCacheTileDataSource cache = (PersistentCacheTileDataSource) ((VectorTileLayer) layer(0)).getDataSource();
        assertEquals(activity.getCacheDir().getPath() + "/basemap", cache.getDatabasePath());
        // Capacity is in bytes: 10 × 1024 × 1024 = 10,485,760, a 10 MiB cache.
        assertEquals(10 * 1024 * 1024, cache.getCapacity());
        BelrotroOnlineDataSource online = (BelrotroOnlineDataSource) cache.getDataSource();
        assertEquals("mobile-quota", online.getSource());
        assertEquals("v1", online.getVersion());
        assertEquals("day", styleParameter(layer(0)));

        // A 1e-9 tolerance means the default target must come back essentially exact.
        assertEquals(35.69997, map.getCameraTargetPosition().getLatitude(), 1e-9);
        assertEquals(51.338, map.getCameraTargetPosition().getLongitude(), 1e-9);
        assertEquals(14f, map.getZoom(), 0);
        assertEquals(0xFFF2EFE9, backgroundPixel());
        assertEquals(View.GONE, map.findViewById(R.id.zoom_in_btn).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.my_location_btn).getVisibility());
        // The default logo margin is 10 dp converted to pixels and rounded, e.g. 20 px at density
        // 2.0; in settingsReachTheViewAndTheEngine margins are given in pixels instead.
        int margin = Math.round(10 * activity.getResources().getDisplayMetrics().density);
        ConstraintLayout.LayoutParams logo = (ConstraintLayout.LayoutParams) map.findViewById(R.id.belrotro_logo_iv).getLayoutParams();
        assertEquals(margin, logo.bottomMargin);
        assertEquals(margin, map.findViewById(R.id.belrotro_logo_iv).getLeft());
    }

    @Test
    public void fragmentHoldsAMap() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MapFragment fragment = new MapFragment();
        // commitNow runs the transaction synchronously, so the fragment's view exists and is
        // attached when the asserts run.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The fragment's root view is the map itself, not a container around it.
        assertSame(fragment.getView(), fragment.getMap());
        assertTrue(fragment.getMap().isAttachedToWindow());
    }

    @Test
    public void mapStylesRebuildTheBaseLayer() {
        // POI is enabled first so a sixth layer exists at index 5 and the test can see which
        // styles reach it.
        map.setPoiEnabled(true);
        map.setMapStyle(2);
        assertEquals("night", styleParameter(layer(0)));
        // Night style reaches both base and POI layers and changes the background pixel.
        assertEquals("night", styleParameter(layer(5)));
        assertEquals(0xFF263248, backgroundPixel());
        map.setMapStyle(3);
        // Style 3 changes only the base layer; the POI layer falls back to day, as does the
        // background.
        assertEquals("nav_day", styleParameter(layer(0)));
        assertEquals("day", styleParameter(layer(5)));
        assertEquals(0xFFF2EFE9, backgroundPixel());
        map.setMapStyle(4);
        // Style 4 replaces the vector base with a raster layer over OfflineOnlineDataSource, still
        // at index 0; the count of 6 shows no layer was added or lost.
        assertTrue(((RasterTileLayer) layer(0)).getDataSource() instanceof OfflineOnlineDataSource);
        assertEquals(6, engine.getLayers().count());
        map.setMapStyle(1);
        // Returning to style 1 must rebuild a vector base layer after the raster one.
        assertEquals("day", styleParameter(layer(0)));
    }

    @Test
    public void trafficAndPoiLayersComeAndGo() {
        // Enabling POI twice adds it once: 5 fixed layers + traffic + POI = 7.
        map.setTrafficEnabled(true).setPoiEnabled(true).setPoiEnabled(true);
        assertEquals(7, engine.getLayers().count());
        // Layers appear in the order enabled: traffic at 5, POI at 6.
        BelrotroOnlineDataSource traffic = (BelrotroOnlineDataSource) ((VectorTileLayer) layer(5)).getDataSource();
        assertEquals("traffic-quota", traffic.getSource());
        PersistentCacheTileDataSource poi = (PersistentCacheTileDataSource) ((VectorTileLayer) layer(6)).getDataSource();
        assertEquals(activity.getCacheDir().getPath() + "/poi", poi.getDatabasePath());
        // POI tiles come from a v2 source, unlike the base map's v1, and are cached under
        // cacheDir/poi.
        assertEquals("v2", ((BelrotroOnlineDataSource) poi.getDataSource()).getVersion());

        // removing the traffic layer keeps the names and the layers in step
        map.setTrafficEnabled(false);
        assertEquals(6, engine.getLayers().count());
        // With traffic gone, the POI layer shifts down to index 5.
        assertTrue(((VectorTileLayer) layer(5)).getDataSource() instanceof PersistentCacheTileDataSource);
        map.setPoiEnabled(false);
        assertEquals(5, engine.getLayers().count());
        // Both switches are off by now, so the two flags must agree.
        assertTrue(map.isTrafficEnabled() == map.isPoiEnabled());
    }

    @Test
    public void cacheSettingsRebuildCachedLayers() {
        map.setPoiEnabled(true);
        // The new path and size apply to every cached layer, so both the base and POI caches are
        // rebuilt.
        map.setCachePath(new File("/tmp/tiles"));
        map.setCacheSize(20);
        PersistentCacheTileDataSource base = (PersistentCacheTileDataSource) ((VectorTileLayer) layer(0)).getDataSource();
        PersistentCacheTileDataSource poi = (PersistentCacheTileDataSource) ((VectorTileLayer) layer(5)).getDataSource();
        assertEquals("/tmp/tiles/basemap", base.getDatabasePath());
        assertEquals("/tmp/tiles/poi", poi.getDatabasePath());
        // Size is given in MiB: 20 becomes 20 × 1024 × 1024 = 20,971,520 bytes.
        assertEquals(20 * 1024 * 1024, base.getCapacity());
        assertEquals(20 * 1024 * 1024, poi.getCapacity());
    }

    @Test
    public void markersAreAddedRemovedAndCleared() throws Exception {
        Marker clustered = marker(TEHRAN);
        Marker plain = marker(TEHRAN);
        map.addMarker(clustered);
        map.addMarker(clustered);
        // addMarker(marker, false) sends the marker to the no-cluster layer at index 2 instead of
        // the marker layer at 3.
        map.addMarker(plain, false);
        map.addMarkers(Arrays.asList(clustered, marker(TEHRAN), marker(TEHRAN)));
        // Adding clustered again, once directly and once through addMarkers, is ignored, so layer
        // 3 holds clustered plus the two new markers: 3.
        assertEquals(3, source(3).getAll().size());
        assertEquals(Arrays.asList(plain.getRealElement()), all(source(2)));

        // Each marker is removed from whichever layer it was added to.
        map.removeMarker(plain);
        map.removeMarker(clustered);
        assertEquals(0, source(2).getAll().size());
        assertEquals(2, source(3).getAll().size());

        map.addMarker(plain, false);
        // clearMarkers empties both marker layers at once.
        map.clearMarkers();
        assertEquals(0, source(2).getAll().size());
        assertEquals(0, source(3).getAll().size());
        // forgotten: the same markers can be added again
        map.addMarker(plain, false);
        assertEquals(1, source(2).getAll().size());
    }

    @Test
    public void infoWindowShowsOnePopupAtATime() throws Exception {
        // Marker setters chain, returning the same marker.
        Marker first = marker(TEHRAN).setTitle("Shop").setDescription("Open");
        Marker second = marker(TEHRAN).setInfoWindowStyle(new BalloonPopupStyleBuilder().buildStyle());
        map.addMarker(first);
        map.addMarker(second);
        List<Marker> clicked = new ArrayList<>();
        map.setOnInfoWindowClickListener(clicked::add);

        first.showInfoWindow();
        // Index 1 is the info-window layer; this popup is kept to check clicks after it has been
        // replaced.
        BalloonPopup stale = (BalloonPopup) all(source(1)).get(0);
        assertEquals("Shop", stale.getTitle());
        assertEquals("Open", stale.getDescription());
        // A marker without its own info window style gets a popup with corner radius 20.
        assertEquals(20, stale.getStyle().getCornerRadius());

        second.showInfoWindow();
        // Showing a second info window replaces the first, so the layer still holds one popup.
        assertEquals(1, source(1).getAll().size());
        BalloonPopup visible = (BalloonPopup) all(source(1)).get(0);
        assertEquals("", visible.getTitle());
        // A style set with setInfoWindowStyle is expected as the same instance on the popup.
        assertSame(second.getInfoWindowStyle(), visible.getStyle());

        // A click on the replaced popup must not reach the listener; only the popup now shown maps
        // back to its marker.
        click(1, ClickType.CLICK_TYPE_SINGLE, stale);
        assertTrue(clicked.isEmpty());
        click(1, ClickType.CLICK_TYPE_SINGLE, visible);
        assertEquals(Arrays.asList(second), clicked);

        // A single click on the map closes the open info window.
        engine.getMapEventListener().onMapClicked(new MapClickInfo(ClickType.CLICK_TYPE_SINGLE, new MapPos(0, 0)));
        assertEquals(0, source(1).getAll().size());
        first.showInfoWindow();
        // hideInfoWindow right after show leaves the layer empty.
        first.hideInfoWindow();
        assertEquals(0, source(1).getAll().size());
    }

    @Test
    public void markerClicksReachTheirListeners() throws Exception {
        Marker marker = marker(TEHRAN);
        Marker plain = marker(TEHRAN);
        map.addMarker(marker);
        map.addMarker(plain, false);
        List<String> heard = new ArrayList<>();
        // Each lambda records whether it got the expected marker, so a wrong marker shows up as
        // false in the list.
        map.setOnMarkerClickListener(m -> heard.add("single " + (m == marker)))
                .setOnMarkerDoubleClickListener(m -> heard.add("double " + (m == marker)))
                .setOnMarkerLongClickListener(m -> heard.add("long " + (m == plain)));
        // Clustered markers are clicked on layer 3, the plain one on layer 2; listeners fire
        // whichever layer the marker sits in.
        click(3, ClickType.CLICK_TYPE_SINGLE, marker.getRealElement());
        click(3, ClickType.CLICK_TYPE_DOUBLE, marker.getRealElement());
        click(2, ClickType.CLICK_TYPE_LONG, plain.getRealElement());
        // an element that is no marker of the map is ignored
        click(3, ClickType.CLICK_TYPE_SINGLE, new com.carto.vectorelements.Marker(new MapPos(0, 0), null));
        // Only three entries: the unknown engine marker added nothing.
        assertEquals(Arrays.asList("single true", "double true", "long true"), heard);
    }

    @Test
    public void shapesAreAddedClickedAndRemoved() throws Exception {
        // Radius 100 is in projected EPSG:3857 units, as the distance check below shows.
        Circle circle = new Circle(TEHRAN, 100, new LineStyleBuilder().buildStyle());
        Label label = new Label(TEHRAN, new TextStyleBuilder().buildStyle(), "Here");
        ArrayList<LatLng> ring = new ArrayList<>(Arrays.asList(new LatLng(35, 51), new LatLng(36, 51), new LatLng(36, 52)));
        ArrayList<LatLng> hole = new ArrayList<>(Arrays.asList(new LatLng(35.5, 51.4), new LatLng(35.6, 51.4), new LatLng(35.6, 51.5)));
        Polygon polygon = new Polygon(ring, hole, new PolygonStyleBuilder().buildStyle());
        Polyline polyline = new Polyline(ring, new LineStyleBuilder().buildStyle());
        map.addCircle(circle);
        map.addLabel(label);
        map.addPolygon(polygon);
        map.addPolygon(polygon);
        map.addPolyline(polyline);
        // The polygon added twice is stored once, so the element layer holds 4 elements after 5
        // add calls.
        assertEquals(4, source(4).getAll().size());
        com.carto.vectorelements.Polygon realPolygon = (com.carto.vectorelements.Polygon) polygon.getRealElement();
        // The hole's three points are carried into the engine polygon.
        assertEquals(3, realPolygon.getGeometry().getHoles().get(0).size());
        com.carto.vectorelements.Polygon realCircle = (com.carto.vectorelements.Polygon) circle.getRealElement();
        MapPos centre = new EPSG3857().fromLatLong(TEHRAN.getLatitude(), TEHRAN.getLongitude());
        MapPos edge = realCircle.getGeometry().getPoses().get(0);
        // The first outline point must sit 100 projected units from the projected centre, within
        // 1e-6.
        assertEquals(100, Math.hypot(edge.getX() - centre.getX(), edge.getY() - centre.getY()), 1e-6);

        List<String> heard = new ArrayList<>();
        // Only these four listeners are set; clicks of other types on the same shapes are expected
        // to be ignored.
        map.setOnCircleClickListener(c -> heard.add("circle"))
                .setOnLabelLongClickListener(l -> heard.add("label " + l.getText()))
                .setOnPolygonDoubleClickListener(p -> heard.add("polygon"))
                .setOnPolylineClickListener(p -> heard.add("polyline " + p.getPoints().size()));
        click(4, ClickType.CLICK_TYPE_SINGLE, circle.getRealElement());
        click(4, ClickType.CLICK_TYPE_LONG, label.getRealElement());
        click(4, ClickType.CLICK_TYPE_DOUBLE, realPolygon);
        click(4, ClickType.CLICK_TYPE_SINGLE, polyline.getRealElement());
        // The polygon has only a double-click listener, so this single click adds nothing.
        click(4, ClickType.CLICK_TYPE_SINGLE, realPolygon);
        // polyline 3 comes from the three ring points passed to the polyline.
        assertEquals(Arrays.asList("circle", "label Here", "polygon", "polyline 3"), heard);

        map.removeCircle(circle);
        map.removeLabel(label);
        map.removePolygon(polygon);
        map.removePolyline(polyline);
        assertEquals(0, source(4).getAll().size());
    }

    @Test
    public void clusteringSwapsTheMarkerLayerAndBuildsClusters() throws Exception {
        Marker marker = marker(TEHRAN);
        map.addMarker(marker);
        // POI is enabled before clustering so the test can check where the swapped marker layer
        // lands relative to it.
        map.setPoiEnabled(true);
        map.getSettings().setMarkerClusteringEnabled(true);
        // Turning clustering on puts a ClusteredVectorLayer at index 5, after the POI layer at 4,
        // keeping the marker already added.
        assertTrue(layer(5) instanceof ClusteredVectorLayer);
        assertEquals(Arrays.asList(marker.getRealElement()), all(((VectorLayer) layer(5)).getDataSource()));
        assertTrue(((VectorTileLayer) layer(4)).getDataSource() instanceof PersistentCacheTileDataSource);

        com.carto.layers.ClusterElementBuilder builder = ((ClusteredVectorLayer) layer(5)).getClusterElementBuilder();
        VectorElementVector three = new VectorElementVector();
        for (int i = 0; i < 3; i++) {
            // Markers not added to the map need setBaseProjection before getRealElement, which
            // otherwise has no projection to build with (see NullProjectionException).
            three.add(marker(TEHRAN).setBaseProjection(new EPSG3857()).getRealElement());
        }
        MarkerStyle numbered = ((com.carto.vectorelements.Marker) builder.buildClusterElement(new MapPos(0, 0), three)).getStyle();
        // The default cluster marker's placement priority equals the cluster size, here 3.
        assertEquals(3, numbered.getPlacementPriority());

        Marker custom = marker(TEHRAN);
        List<Integer> sizes = new ArrayList<>();
        // The custom clusterer's distance 10 reaches the clustered layer; getClusterMarker
        // receives the cluster's position and size.
        map.setMarkerClusterer(new MarkerClusterer(10) {
            @Override
            public Marker getClusterMarker(LatLng position, int clusterSize) {
                sizes.add(clusterSize);
                return custom;
            }
        });
        // The builder fetched before setMarkerClusterer is expected to delegate to the new
        // clusterer, so it must find the current one on each call.
        VectorElement cluster = builder.buildClusterElement(new MapPos(0, 0), three);
        // The engine element of the returned marker is used unchanged as the cluster element.
        assertSame(custom.getRealElement(), cluster);
        assertEquals(Arrays.asList(3), sizes);
        assertEquals(10, ((ClusteredVectorLayer) layer(5)).getMinimumClusterDistance(), 0);

        // Turning clustering off swaps back to a plain layer at index 5 and keeps the count at 6.
        map.getSettings().setMarkerClusteringEnabled(false);
        assertFalse(layer(5) instanceof ClusteredVectorLayer);
        assertEquals(6, engine.getLayers().count());
    }

    @Test
    public void cameraMovesAndReportsThem() {
        List<String> heard = new ArrayList<>();
        map.setOnCameraMoveStartListener(type -> heard.add("start " + type))
                .setOnCameraMoveListener(() -> heard.add("move"))
                .setOnCameraMoveFinishedListener(type -> heard.add("finished " + type))
                .setOnCameraIdleListener(() -> heard.add("idle"));
        map.moveCamera(TEHRAN, 1);
        idle();
        // After idle(), the listeners have each fired once, in the order start, move, finished,
        // idle.
        assertEquals(Arrays.asList("start 1", "move", "finished 1", "idle"), heard);
        assertEquals(TEHRAN.getLatitude(), map.getCameraTargetPosition().getLatitude(), 1e-9);

        // Duration 0 applies zoom, bearing and tilt at once; the values are read after idle.
        map.setZoom(16, 0);
        map.setBearing(45, 0);
        map.setTilt(60, 0);
        idle();
        assertEquals(16, map.getZoom(), 0);
        assertEquals(45, map.getBearing(), 0);
        assertEquals(60, map.getTilt(), 0);
        // the three moves started before the map was stable finish once
        assertEquals(2, heard.stream().filter(s -> s.startsWith("finished")).count());

        // 0.1 degrees on 1000 pixels: a 1000 x 1000 px box of 11 km
        LatLngBounds bounds = new LatLngBounds(new LatLng(35.8, 51.5), new LatLng(35.7, 51.4));
        ScreenBounds screen = new ScreenBounds(new ScreenPos(0, 0), new ScreenPos(1000, 1000));
        map.moveToCameraBounds(bounds, screen, true, 0);
        // Fitting the 0.1-degree box into 1000 px gives zoom 13, centred on the midpoint (35.7 +
        // 35.8) / 2 = 35.75.
        assertEquals(13, map.getZoom(), 0);
        assertEquals(35.75, map.getCameraTargetPosition().getLatitude(), 1e-3);
        // The longer overload with extra flags is expected to reset bearing to 0 and set tilt to
        // 90.
        map.moveToCameraBounds(bounds, screen, false, true, true, 0);
        assertEquals(0, map.getBearing(), 0);
        assertEquals(90, map.getTilt(), 0);

        map.setLatLngBoundsForCameraTarget(bounds);
        // A bounds object gives a non-empty pan range in projected x.
        assertTrue(engine.getOptions().getPanBounds().getMin().getX() < engine.getOptions().getPanBounds().getMax().getX());
        // null removes the limit: the pan range again reaches a point far to the south and west.
        map.setLatLngBoundsForCameraTarget(null);
        MapPos santiago = new EPSG3857().fromLatLong(-33.45, -70.67);
        assertTrue(engine.getOptions().getPanBounds().getMin().getX() < santiago.getX()
                && engine.getOptions().getPanBounds().getMin().getY() < santiago.getY());
        map.setMapFocusPointOffset(new ScreenPos(0, 50));
        // The offset is stored in the engine options as given, in screen units.
        assertEquals(50, engine.getOptions().getFocusPointOffset().getY(), 0);
    }

    @Test
    public void mapClicksReachTheirListeners() {
        List<String> heard = new ArrayList<>();
        // The lambdas record rounded coordinates, so the click position must survive the
        // projection back to 35, 51.
        map.setOnMapClickListener(l -> heard.add("single " + Math.round(l.getLatitude())))
                .setOnMapDoubleClickListener(l -> heard.add("double " + Math.round(l.getLongitude())))
                .setOnMapLongClickListener(l -> heard.add("long"))
                .setOnCameraMoveStartListener(type -> heard.add("start " + type));
        MapPos pos = new EPSG3857().fromLatLong(35, 51);
        // All four click types go through the same engine listener.
        for (ClickType type : new ClickType[]{ClickType.CLICK_TYPE_SINGLE, ClickType.CLICK_TYPE_DOUBLE, ClickType.CLICK_TYPE_LONG, ClickType.CLICK_TYPE_DUAL}) {
            engine.getMapEventListener().onMapClicked(new MapClickInfo(type, pos));
        }
        // The type-3 move start follows the double click directly, the dual click adds no entry,
        // and zoom ends at 15, one level above the default 14.
        assertEquals(Arrays.asList("single 35", "double 51", "start 3", "long"), heard);
        assertEquals(15, map.getZoom(), 0);
    }

    @Test
    public void settingsReachTheViewAndTheEngine() {
        Settings settings = map.getSettings();
        // Settings setters chain, so all options are applied in one expression.
        settings.setZoomControlsEnabled(true).setMyLocationButtonEnabled(true)
                .setMapRotationEnabled(false).setZoomGesturesEnabled(false)
                .setMinZoomLevel(5).setMaxZoomLevel(18).setMinTiltAngle(40).setMaxTiltAngle(80)
                .setBelrotroLogoMargins(24, 36);
        assertEquals(View.VISIBLE, map.findViewById(R.id.zoom_out_btn).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.my_location_btn).getVisibility());
        // Rotation and zoom-gesture switches reach the engine options, not only the Settings
        // object.
        assertFalse(engine.getOptions().isRotatable());
        assertFalse(engine.getOptions().isZoomGestures());
        assertEquals(5, settings.getMinZoomLevel(), 0);
        assertEquals(18, engine.getOptions().getZoomRange().getMax(), 0);
        assertEquals(40, engine.getOptions().getTiltRange().getMin(), 0);
        assertEquals(80, settings.getMaxTiltAngle(), 0);
        map.setZoom(22, 0);
        // setZoom(22) is clamped to the max zoom of 18.
        assertEquals(18, map.getZoom(), 0);
        // Idle lets layout run, so the logo's new margins show in its position.
        idle();
        View logo = map.findViewById(R.id.belrotro_logo_iv);
        // Margins here are pixels: 24 from the left, and 36 between the logo's bottom and the
        // map's bottom edge.
        assertEquals(24, logo.getLeft());
        assertEquals(36, map.getHeight() - logo.getBottom());
    }

    @Test
    public void builtInButtonsMoveTheCamera() {
        List<Integer> starts = new ArrayList<>();
        map.setOnCameraMoveStartListener(starts::add);
        map.findViewById(R.id.zoom_in_btn).performClick();
        map.findViewById(R.id.zoom_in_btn).performClick();
        map.findViewById(R.id.zoom_out_btn).performClick();
        // Two zoom-ins and one zoom-out: 14 + 1 + 1 − 1 = 15.
        assertEquals(15, map.getZoom(), 0);

        View compass = map.findViewById(R.id.compass_btn);
        map.setBearing(4, 0);
        idle();
        // A bearing of 4 keeps the compass hidden while 30 shows it, so small bearings leave it
        // hidden.
        assertEquals(View.GONE, compass.getVisibility());
        map.setBearing(30, 0);
        idle();
        assertEquals(View.VISIBLE, compass.getVisibility());
        // Clicking the compass turns the bearing back to 0 and hides the compass again.
        compass.performClick();
        idle();
        assertEquals(0, map.getBearing(), 0);
        assertEquals(View.GONE, compass.getVisibility());
        // Move types: the three button zooms give 2, the two setBearing calls give 1, the compass
        // reset gives 2.
        assertEquals(Arrays.asList(2, 2, 2, 1, 1, 2), starts);

        // The logo opens a VIEW intent on the platform host instead of moving the camera.
        map.findViewById(R.id.belrotro_logo_iv).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("platform.belrotro.org", intent.getData().getHost());
    }

    @Test
    public void shapeWithoutProjectionIsGivenTheMapsOne() throws Exception {
        // The polyline is built with no projection and a single point; addPolyline must give it
        // the map's projection before its engine element is read.
        Polyline polyline = new Polyline(new ArrayList<>(Arrays.asList(TEHRAN)), new LineStyleBuilder().buildStyle());
        map.addPolyline(polyline);
        assertEquals(Arrays.asList(polyline.getRealElement()), all(source(4)));
    }
}
