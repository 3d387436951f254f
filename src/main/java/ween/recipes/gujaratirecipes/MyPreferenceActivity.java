/*
 * Lists five display settings and a reset row, and turns a tap on a row into a dialog whose
 * checked option is the value stored now. The tapped option index goes straight to storeChoice,
 * which writes it through the matching AppPreferences setter before the dialog closes, so each
 * pick is saved at once. The row order in settings, the switch in the click listener and the
 * switch in storeChoice must stay in step, because the position is the only link between them.
 * Back and Home both finish with RESULT_OK, whether or not anything changed.
 */
package ween.recipes.gujaratirecipes;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import ween.recipes.gujaratirecipes.adapter.SettingsAdapter;
import ween.recipes.gujaratirecipes.model.Triple;
import ween.recipes.gujaratirecipes.utils.AppPreferences;
import ween.recipes.gujaratirecipes.utils.DrawableTinter;
import ween.recipes.gujaratirecipes.utils.ShareHelper;

/**
 * Edits the text display settings in AppPreferences. Each setting opens a single-choice dialog of
 * its option array; the last row resets them all. Leaving sets a result, so that the screen that
 * started this one with request code 1 restyles.
 */
public class MyPreferenceActivity extends AppCompatActivity {

    /**
     * Created in onCreate with this activity as context; every read and write below goes through
     * this one instance.
     */
    private AppPreferences preferences;
    /**
     * Rows in display order; showChoices reads a row's title id from it to title the dialog.
     */
    private List<Triple> settings;

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every exit and no data intent is attached, so the caller restyles on
        // every return.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        preferences = new AppPreferences(this);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
            ViewCompat.setElevation(myToolbar, 10);
            getSupportActionBar().setCustomView(new ShareHelper(this).createActionBarView(R.string.title_settings));
        }
        // The row positions are the setting codes used by showChoices and storeChoice.
        settings = Arrays.asList(
                new Triple(0, R.string.pref_text_size, R.string.pref_text_size_summary),
                new Triple(0, R.string.pref_text_style, R.string.pref_text_style_summary),
                new Triple(0, R.string.pref_alignment, R.string.pref_alignment_summary),
                new Triple(0, R.string.pref_line_spacing, R.string.pref_line_spacing_summary),
                new Triple(0, R.string.pref_color, R.string.pref_color_summary),
                new Triple(0, R.string.pref_reset, R.string.pref_reset_summary));
        ListView listView = findViewById(R.id.lv_settings);
        listView.setAdapter(new SettingsAdapter(this, settings));
        // Clicks are decided only by position, so reordering settings without changing both
        // switches would open or store the wrong setting.
        listView.setOnItemClickListener(new SettingItemClickListener());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item also returns true, reporting it as handled without doing anything.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * setting is both the settings index used for the title and the code storeChoice switches on;
     * checked is the stored value, so a stored text size of 5 opens the dialog with its sixth
     * option selected.
     */
    private void showChoices(final int setting, String[] options, int checked) {
        new AlertDialog.Builder(this)
                .setTitle(settings.get(setting).getSecond())
                .setSingleChoiceItems(options, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Storing comes before dismiss, so the value is saved as soon as an option
                        // is tapped; there is no OK or Cancel button, and a dialog closed any
                        // other way keeps the old value.
                        storeChoice(setting, which);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void storeChoice(int setting, int choice) {
        // Codes 0 to 4 match the first five rows; any other code stores nothing, and showChoices
        // is only ever called with 0 to 4.
        switch (setting) {
            case 0:
                preferences.setTextSize(choice);
                break;
            case 1:
                preferences.setTextStyle(choice);
                break;
            case 2:
                preferences.setAlignment(choice);
                break;
            case 3:
                preferences.setLineSpacing(choice);
                break;
            case 4:
                preferences.setColor(choice);
                break;
        }
    }

    class SettingItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position is passed on unchanged as the setting code, and each case pairs an option
            // array with the getter of the same setting; for example, position 4 shows
            // getColorOptions with getColor() checked.
            switch (position) {
                case 0:
                    showChoices(position, AppPreferences.getTextSizeOptions(), preferences.getTextSize());
                    break;
                case 1:
                    showChoices(position, AppPreferences.getTextStyleOptions(), preferences.getTextStyle());
                    break;
                case 2:
                    showChoices(position, AppPreferences.getAlignmentOptions(), preferences.getAlignment());
                    break;
                case 3:
                    showChoices(position, AppPreferences.getLineSpacingOptions(), preferences.getLineSpacing());
                    break;
                case 4:
                    showChoices(position, AppPreferences.getColorOptions(), preferences.getColor());
                    break;
                // Every position past 4 counts as reset, and with six rows that is only position
                // 5. The defaults are restored at once, without asking, and a short toast reports
                // it.
                default:
                    preferences.resetToDefaults();
                    DrawableTinter.showMessage(MyPreferenceActivity.this, R.string.pref_reset_done);
            }
        }
    }
}
