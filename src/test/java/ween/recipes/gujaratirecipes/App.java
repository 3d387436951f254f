/*
 * Drives the real activities under Robolectric, reading the intent each screen started and
 * checking its target class before building the next screen from it. The list helpers read titles
 * by asking the adapter for fresh row views, which needs no layout pass. Every helper asserts as
 * it goes, so a wrong screen or order fails at the step where it happens.
 */
package ween.recipes.gujaratirecipes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;

/** Walks the app as it joins its screens: each screen is built from the intent the last one started. */
final class App {

    /** Runs the splash screen (database copy, 2 s timer) and opens the category list it starts. */
    static CategoryListActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash).getNextStartedActivity(); // the storage permission request
        // Advances the main looper clock by the splash delay; without it the next started activity
        // would not yet exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next(splash, CategoryListActivity.class);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started screen can be read only
        // once, and the class name check fails if a different screen was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible, so its
        // views and adapters are ready on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static TextView title(ListView list, int position) {
        // A null convertView makes the adapter inflate a new row, so titles can be read without
        // the list being laid out.
        View row = list.getAdapter().getView(position, null, list);
        return row.findViewById(R.id.tvListTitle);
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(title(list, i).getText().toString());
        }
        return titles;
    }

    /** The list first shows orders[0]; then each sort item, new-old to Z-A, shows its order. */
    static void assertSortOrders(Activity activity, ListView list, String[]... orders) {
        // orders[0] is checked twice: once for the order shown on opening, and again after the
        // new-to-old click at i = 0, so the opening order must equal the new-to-old order.
        assertEquals(Arrays.asList(orders[0]), titles(list));
        int[] items = {R.id.action_sort_new_old, R.id.action_sort_old_new, R.id.action_sort_a_z, R.id.action_sort_z_a};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(Arrays.asList(orders[i]), titles(list));
        }
    }

    static <T extends Activity> T click(Activity from, ListView list, int position, Class<T> type) {
        // A null view and an id equal to the position are enough to call the activity's item click
        // listener.
        list.performItemClick(null, position, position);
        return next(from, type);
    }
}
