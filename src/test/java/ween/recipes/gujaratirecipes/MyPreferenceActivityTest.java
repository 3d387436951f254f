/*
 * Checks that options picked in the single-choice dialogs reach the category list once the
 * settings screen returns, that the reset row undoes them, and that a reused settings row still
 * shows all three of its views. The settings screen is opened through the drawer, and its result
 * is passed back to the category list explicitly with receiveResult, after which the category rows
 * are read again.
 */
package ween.recipes.gujaratirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ween.recipes.gujaratirecipes.adapter.SettingsAdapter;
import ween.recipes.gujaratirecipes.model.Triple;

@RunWith(RobolectricTestRunner.class)
public class MyPreferenceActivityTest {

    /** Opens settings from the drawer, lets it act, and hands its result back to the category list. */
    private interface Action {
        void on(ListView settings);
    }

    private void inSettings(CategoryListActivity categories, Action action) {
        ((NavigationView) categories.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.menu_settings, 0);
        Intent intent = shadowOf(categories).getNextStartedActivity();
        MyPreferenceActivity settings = Robolectric.buildActivity(MyPreferenceActivity.class, intent).setup().get();
        action.on(settings.findViewById(R.id.lv_settings));
        settings.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // receiveResult finds the request code the category list used for this intent and delivers
        // the result to it, and that delivery is what restyles the rows.
        shadowOf(categories).receiveResult(intent, Activity.RESULT_OK, null);
    }

    private static void choose(ListView settings, int row, int current, int choice) {
        settings.performItemClick(null, row, row);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The stored value must be preselected, so the dialog is checked to open on the current
        // option before a new one is chosen.
        assertEquals(current, dialog.getListView().getCheckedItemPosition());
        dialog.getListView().performItemClick(null, choice, choice);
        // Tapping an option must close the dialog by itself, with no confirm button.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void chosenSizeAndColourRestyleTheCategoriesAndResetRestoresThem() {
        CategoryListActivity categories = App.start();
        ListView list = categories.findViewById(R.id.lv_category);

        inSettings(categories, settings -> {
            // Text size goes from 5 to 7 and colour from 0 to 1, after which the first category
            // title measures 20 instead of 16.
            choose(settings, 0, 5, 7);
            choose(settings, 4, 0, 1);
        });
        TextView title = App.title(list, 0);
        assertEquals(20f, title.getTextSize(), 0.01f);
        assertEquals(Color.rgb(180, 4, 4), title.getCurrentTextColor());

        // Row 5 is the reset row, which opens no dialog and restores the defaults checked below.
        inSettings(categories, settings -> settings.performItemClick(null, 5, 5));
        title = App.title(list, 0);
        assertEquals(16f, title.getTextSize(), 0.01f);
        assertEquals(Color.parseColor("#b69713"), title.getCurrentTextColor());
    }

    @Test
    public void aRecycledRowShowsTheIconTitleAndSummaryItsNewItemHas() {
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        SettingsAdapter adapter = new SettingsAdapter(parent.getContext(), Arrays.asList(new Triple(0, 0, 0),
                new Triple(R.drawable.ic_action_star, R.string.pref_color, R.string.pref_color_summary)));
        // The row built for the first item, whose ids are all 0, is handed back as convertView for
        // the second, so the check covers a reused view rather than a fresh one.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        for (int id : new int[]{R.id.itemIcon, R.id.itemTitle, R.id.itemSummary}) {
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        }
    }
}
