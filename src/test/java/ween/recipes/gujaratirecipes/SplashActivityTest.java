/*
 * Runs the splash screen against a planted older database file and checks each of its jobs: the
 * old file is removed and the new one written, the progress dots are shown, storage permissions
 * are requested, and the category list starts only once the 2 s delay has passed. Destroying the
 * splash must leave no task scheduled on the main looper. The category rows are then printed with
 * their numbers.
 */
package ween.recipes.gujaratirecipes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The README's start: run alone, it prints what the app's first screen after the splash shows. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashCopiesDatabaseAsksPermissionsAndOpensCategoryList() throws Exception {
        // Under Android the databases folder sits beside the files folder in the app's data
        // directory, so it is found through the parent of getFilesDir.
        File databases = new File(RuntimeEnvironment.getApplication().getFilesDir().getParent(), "databases");
        databases.mkdirs();
        File old = new File(databases, "guj_recpy_v3");
        // createNewFile returns true only when the file did not already exist, so the run starts
        // with the older file and nothing else planted.
        assertTrue(old.createNewFile());

        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // By the time setup returns, the older file is gone and the newer one exists, with no
        // extra looper idling needed.
        assertFalse(old.exists());
        assertTrue(new File(databases, "guj_recpy_v4").exists());
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The dots must be the first child of the layout's root view.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof DotsProgressBar);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());

        // 1900 ms is just under the delay, so nothing has started yet; the next 100 ms reaches the
        // full 2 s, when the category list starts and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        controller.destroy(); // the progress dots stop with their screen
        shadowOf(Looper.getMainLooper()).idle();
        // ZERO means no task remains queued, so the dots left nothing scheduled after the screen
        // was destroyed.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        CategoryListActivity categories = App.next(splash, CategoryListActivity.class);

        ListView list = categories.findViewById(R.id.lv_category);
        // This is the printed output, one line per category giving its number text followed by its
        // title.
        System.out.println("First screen: " + categories.getString(R.string.title_category));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            System.out.println("  " + list.getAdapter().getView(i, null, list).<TextView>findViewById(R.id.tvListNo).getText()
                    + App.title(list, i).getText());
        }
        // The bundled database holds three categories.
        assertEquals(3, list.getAdapter().getCount());
    }
}
