/*
 * Builds a bare Activity, places a MapView created in code as its content, adds a titled marker
 * with its info window and a two-point polyline, then moves the camera and zoom. After running the
 * main looper, it prints every engine layer and, for vector layers, each element: popups print
 * their title and description, other elements their meta_type metadata string. The last line
 * prints camera target, zoom, bearing and tilt.
 */
package org.belrotro.mapsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.carto.layers.Layer;
import com.carto.layers.VectorLayer;
import com.carto.styles.LineStyleBuilder;
import com.carto.styles.MarkerStyleBuilder;
import com.carto.vectorelements.BalloonPopup;
import com.carto.vectorelements.VectorElement;
import com.carto.vectorelements.VectorElementVector;

import org.belrotro.common.model.LatLng;
import org.belrotro.mapsdk.model.Marker;
import org.belrotro.mapsdk.model.Polyline;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The library used as an app uses it (README's example). Run by name; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class MapExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapView map = new MapView(activity);
        activity.setContentView(map);

        Marker shop = new Marker(new LatLng(35.7, 51.4), new MarkerStyleBuilder().buildStyle())
                .setTitle("Shop").setDescription("Open until 22:00");
        map.addMarker(shop);
        shop.showInfoWindow();
        map.addPolyline(new Polyline(new ArrayList<>(Arrays.asList(new LatLng(35.7, 51.4), new LatLng(35.72, 51.43))),
                new LineStyleBuilder().buildStyle()));
        map.moveCamera(new LatLng(35.71, 51.41), 1);
        map.setZoom(16, 1);
        // Idling the main looper runs the work posted by the camera and zoom moves, so the printed
        // camera state reflects them.
        shadowOf(Looper.getMainLooper()).idle();

        com.carto.ui.MapView engine = map.findViewById(R.id.carto_map);
        for (int i = 0; i < engine.getLayers().count(); i++) {
            Layer layer = engine.getLayers().get(i);
            System.out.println("layer " + i + ": " + layer.getClass().getSimpleName());
            if (layer instanceof VectorLayer) {
                // The engine's vector is walked by index with size and get.
                VectorElementVector elements = ((VectorLayer) layer).getDataSource().getAll();
                for (int j = 0; j < elements.size(); j++) {
                    VectorElement element = elements.get(j);
                    String text = element instanceof BalloonPopup
                            ? " \"" + ((BalloonPopup) element).getTitle() + ": " + ((BalloonPopup) element).getDescription() + "\""
                            : " " + element.getMetaDataElement("meta_type").getString();
                    System.out.println("  " + element.getClass().getSimpleName() + text);
                }
            }
        }
        LatLng target = map.getCameraTargetPosition();
        // Five decimals of a degree keep about a metre of precision in the printed target.
        System.out.printf("camera: %.5f, %.5f zoom %.1f bearing %.1f tilt %.1f%n",
                target.getLatitude(), target.getLongitude(), map.getZoom(), map.getBearing(), map.getTilt());
    }
}
