/*
 * Robolectric tests of the category list as reached from the splash. The first checks row
 * numbering, the default title size and colour, and that each of the four sort items gives its own
 * title order, which a configuration change then keeps. The second drives the drawer's rate and
 * share items, then checks that Back closes an open drawer first and finishes the screen only on a
 * second press, which also leaves prefDisplayads set to true.
 */
package ween.recipes.gujaratirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryListActivityTest {

    @Test
    public void categoriesAreNumberedStyledAndSortFourWays() {
        CategoryListActivity activity = App.start();
        ListView list = activity.findViewById(R.id.lv_category);
        TextView number = list.getAdapter().getView(0, null, list).findViewById(R.id.tvListNo);
        // Numbering starts at 1 for position 0, with a space before the title.
        assertEquals("1 ", number.getText().toString());
        TextView title = App.title(list, 0);
        // 16 is the size with no stored text size choice, the same size the reset row in
        // MyPreferenceActivityTest restores.
        assertEquals(16f, title.getTextSize(), 0.01f);
        assertEquals(Color.parseColor("#b69713"), title.getCurrentTextColor());

        // Z-A is asserted last, so the list is left in that order for the configuration change
        // below.
        App.assertSortOrders(activity, list, new String[]{"મીઠાઈ", "શાક", "ફરસાણ"}, new String[]{"ફરસાણ", "શાક", "મીઠાઈ"},
                new String[]{"ફરસાણ", "મીઠાઈ", "શાક"}, new String[]{"શાક", "મીઠાઈ", "ફરસાણ"});

        // The configuration change must keep the Z-A order chosen by the last menu click, not
        // return to the opening order.
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        // The list is looked up again, so a ListView or adapter replaced by the change is what
        // gets read.
        assertEquals(Arrays.asList("શાક", "મીઠાઈ", "ફરસાણ"), App.titles(activity.findViewById(R.id.lv_category)));
    }

    @Test
    public void drawerRatesSharesAndBackClosesItBeforeLeavingWithAdsOn() {
        // commit writes synchronously before the activity starts, so it starts with ads off.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("prefDisplayads", false).commit();
        CategoryListActivity activity = App.start();
        NavigationView navigation = activity.findViewById(R.id.navigation);

        // performIdentifierAction reaches the NavigationView's item listener just as a tap would.
        navigation.getMenu().performIdentifierAction(R.id.menu_rate_us, 0);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=ween.recipes.gujaratirecipes", rate.getDataString());

        navigation.getMenu().performIdentifierAction(R.id.menu_share_app, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Only the store link inside the shared text is checked; the rest of the message is free
        // to change.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=ween.recipes.gujaratirecipes"));

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // false opens the drawer without animation, so it is fully open at once.
        drawer.openDrawer(Gravity.START, false);
        // A one-element array lets the anonymous listener hand the latest state back to the test.
        final int[] drawerState = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerState[0] = newState;
            }
        });
        activity.onBackPressed();
        // The closing slide starts; nothing draws here, so it never ends.
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]);
        // The first Back is spent on closing the drawer, so the screen keeps running and
        // prefDisplayads is still false.
        assertFalse(activity.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("prefDisplayads", false));

        drawer.closeDrawer(Gravity.START, false); // where the slide would end
        // With the drawer shut, Back leaves the screen and prefDisplayads reads true.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("prefDisplayads", false));
    }
}
