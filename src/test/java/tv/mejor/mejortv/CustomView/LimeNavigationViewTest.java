/*
 * Inflates the main activity layout and checks that each of the four menu rows in
 * LimeNavigationView calls its own OnClickItemMenuListener method and then closes the drawer. A
 * dynamic proxy stands in for the listener and records the name of every method called on it. Rows
 * and expected method names are then matched by index.
 */
package tv.mejor.mejortv.CustomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import tv.mejor.mejortv.Interfaces.OnClickItemMenuListener;
import tv.mejor.mejortv.R;

@RunWith(RobolectricTestRunner.class)
public class LimeNavigationViewTest {

    @Test
    public void eachRowCallsItsListenerMethodAndClosesTheDrawer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) activity.getLayoutInflater().inflate(R.layout.activity_main, null);
        LimeNavigationView navigation = drawer.findViewById(R.id.lime_navigation_view_navigation);
        List<String> calls = new ArrayList<>();
        // The proxy returns null for every call and only records the method name, so the last
        // entry in calls shows which method the latest click reached.
        navigation.initializationMenu((OnClickItemMenuListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{OnClickItemMenuListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }), drawer);

        int[] rows = {R.string.menu_rate, R.string.menu_share, R.string.menu_email, R.string.menu_settings};
        String[] methods = {"openRateDialog", "openShareDialog", "openEmailDialog", "openSettingsActivity"};
        for (int i = 0; i < rows.length; i++) {
            // The drawer is opened and checked before each click, so finding it closed afterwards
            // can only come from that click.
            drawer.openDrawer(Gravity.START);
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            ArrayList<View> found = new ArrayList<>();
            // The row is found by its visible label; get(0) clicks the first view carrying that
            // text.
            navigation.findViewsWithText(found, activity.getString(rows[i]), View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            assertEquals(methods[i], calls.get(calls.size() - 1));
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
        // One call per row in total shows that no click triggered a second listener method.
        assertEquals(rows.length, calls.size());
    }
}
