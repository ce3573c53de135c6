/*
 * Robolectric tests of the app's wiring. One checks that the launcher intent resolves to
 * MainActivity alone and that its layout holds the map view with the engine view inside. The other
 * checks that the complete-order button relaunches MainActivity in a cleared task and finishes its
 * own activity.
 */
package org.belrotro.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.belrotro.delivery.activity.MainActivity;
import org.belrotro.mapsdk.MapView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void launcherStartsAndShowsTheMap() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Exactly one launcher activity may exist in the package; a second launcher entry fails
        // here.
        assertEquals(1, found.size());
        Class<?> launcherClass = Class.forName(found.get(0).activityInfo.name);
        assertEquals(MainActivity.class, launcherClass);

        // setup() drives create, start and resume, so the layout is inflated before the views are
        // looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MapView map = activity.findViewById(R.id.mapview);
        assertNotNull(map);
        assertTrue(map.findViewById(org.belrotro.mapsdk.R.id.carto_map) instanceof com.carto.ui.MapView);
    }

    @Test
    public void completeOrderGoesBackToTheMap() {
        CompletedOrderActivity activity = Robolectric.buildActivity(CompletedOrderActivity.class).setup().get();
        assertEquals(activity.getString(R.string.complete_order),
                ((android.widget.Button) activity.findViewById(R.id.btn_complete_order)).getText().toString());

        activity.findViewById(R.id.btn_complete_order).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // assertEquals on getFlags demands exactly these two flags; any extra flag on the intent
        // fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        assertTrue(activity.isFinishing());
    }
}
