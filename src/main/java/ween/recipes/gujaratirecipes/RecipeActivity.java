/*
 * Shows one recipe's ingredients and method, looked up in RecipeDatabase by the id in the
 * launching intent's "page_status" extra, and lets the user share it as plain text or toggle its
 * favourite flag. onCreate loads the recipe and binds the four text views before applyTextStyles
 * runs, because styling reads AppPreferences and writes to those views. onCreateOptionsMenu sets
 * the favourite menu icon from the loaded recipe, and each toggle flips it in place. Back
 * navigation starts the previous screen anew rather than returning through the back stack.
 */
package ween.recipes.gujaratirecipes;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import ween.recipes.gujaratirecipes.utils.AppPreferences;
import ween.recipes.gujaratirecipes.utils.DrawableTinter;
import ween.recipes.gujaratirecipes.utils.Recipe;
import ween.recipes.gujaratirecipes.utils.RecipeDatabase;
import ween.recipes.gujaratirecipes.utils.ShareHelper;

public class RecipeActivity extends AppCompatActivity {

    private final String TAG = RecipeActivity.class.getSimpleName();
    private Recipe recipe;
    private TextView itemsLabel, itemsText, methodsLabel, methodsText;
    private AppPreferences displaySettings;
    private ShareHelper titleFormatter;
    private Menu optionsMenu;
    private String category, shareText;
    /**
     * A page value of 99 sends back navigation to FavouriteActivity; any other value, including
     * the default 0, returns to RecipeListActivity. recipeId is 0 when the extra is missing.
     */
    private int page = 0, recipeId = 0;
    private RecipeDatabase recipeRepository;
    private Typeface typeface;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                applyTextStyles();
        }
    }

    /**
     * Headings get 1.5 times the body size, truncated to whole sp: a preference of 15 gives 22.5,
     * applied as 22sp. Headings are always bold. Body text takes its style, gravity and line
     * spacing multiplier from preferences, with no extra spacing added, and all four views share
     * one colour.
     */
    private void applyTextStyles() {
        final int TEXT_SIZE = displaySettings.getTextSizeValue();

        itemsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (TEXT_SIZE * 1.5));
        itemsLabel.setTypeface(typeface,Typeface.BOLD);
        itemsLabel.setTextColor(displaySettings.getTextColor());

        itemsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        itemsText.setTypeface(typeface,displaySettings.getTypefaceStyle());
        itemsText.setGravity(displaySettings.getGravity());
        itemsText.setLineSpacing(0, (float) displaySettings.getLineSpacingMultiplier());
        itemsText.setTextColor(displaySettings.getTextColor());

        methodsLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (TEXT_SIZE * 1.5));
        methodsLabel.setTypeface(typeface,Typeface.BOLD);
        methodsLabel.setTextColor(displaySettings.getTextColor());

        methodsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        methodsText.setTypeface(typeface,displaySettings.getTypefaceStyle());
        methodsText.setGravity(displaySettings.getGravity());
        methodsText.setLineSpacing(0, (float) displaySettings.getLineSpacingMultiplier());
        methodsText.setTextColor(displaySettings.getTextColor());
    }

    @Override
    public void onBackPressed() {
        // Starts the list screen anew and finishes this one; the category extra lets
        // RecipeListActivity reload the category the user came from.
        Intent mainActivity = null;
        if (page == 99) {
            mainActivity = new Intent(getApplicationContext(), FavouriteActivity.class);
        } else {
            mainActivity = new Intent(getApplicationContext(), RecipeListActivity.class);
            mainActivity.putExtra("page_category", category);
        }
        startActivity(mainActivity);
        finish();
    }

    /**
     * Keeps the bound views for configuration changes this activity handles itself.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_detail);
        recipeRepository = new RecipeDatabase(this);
        titleFormatter = new ShareHelper(this);
        displaySettings = new AppPreferences(this);
        category = getIntent().getStringExtra("page_category");
        recipeId = getIntent().getIntExtra("page_status", 0);
        page = getIntent().getIntExtra("page", 0);
        typeface = Typeface.createFromAsset(this.getAssets(), "SHRUTI.TTF");

        // The recipe is fetched before the toolbar is set up because the custom title view is
        // built from the recipe's name.
        recipe = recipeRepository.getRecipe(recipeId);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);


        if (getSupportActionBar() != null) {
            // Shows the up arrow and a custom view in place of the plain title; the custom view
            // comes from ShareHelper and holds the recipe name.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
            ViewCompat.setElevation(myToolbar, 10);
            getSupportActionBar().setCustomView(titleFormatter.createActionBarViewFromText(recipe.getName()));
        }
        itemsLabel = findViewById(R.id.lbl_recipe_items);
        itemsText = findViewById(R.id.tv_recipe_items);
        methodsLabel = findViewById(R.id.lbl_recipe_methods);
        methodsText = findViewById(R.id.tv_recipe_methods);

        itemsText.setText(recipe.getItems());
        methodsText.setText(recipe.getMethod());

        // Built once here, so the shared text is the recipe as loaded. It holds the name and " :
        // ", a blank line, the items label with a colon and the items, another blank line, then
        // the methods label and the method.
        shareText = recipe.getName() + " : " + "\n\n" + getString(R.string.recipes_items_label) + ":\n" + recipe.getItems() + "\n\n" + getString(R.string.recipes_methods_label) + ":\n" + recipe.getMethod();

        // optionsMenu is set only in onCreateOptionsMenu, so this update runs only if the menu
        // already exists; otherwise that method applies the same icon and title.
        if (optionsMenu != null) {
            if (recipe.isFavourite()) {
                optionsMenu.findItem(R.id.action_favourite).setIcon(R.drawable.ic_action_unstar);
                optionsMenu.findItem(R.id.action_favourite).setTitle(R.string.action_favourite_remove);
            } else {
                optionsMenu.findItem(R.id.action_favourite).setIcon(R.drawable.ic_action_star);
                optionsMenu.findItem(R.id.action_favourite).setTitle(R.string.action_favourite_add);
            }
        }

        applyTextStyles();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_recipe, menu);
        optionsMenu = menu;
        if (recipe != null) {
            if (recipe.isFavourite()) {
                optionsMenu.findItem(R.id.action_favourite).setIcon(R.drawable.ic_action_unstar);
                optionsMenu.findItem(R.id.action_favourite).setTitle(R.string.action_favourite_remove);
            } else {
                optionsMenu.findItem(R.id.action_favourite).setIcon(R.drawable.ic_action_star);
                optionsMenu.findItem(R.id.action_favourite).setTitle(R.string.action_favourite_add);
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                logEvent("Menu", "Back");
                onBackPressed();
                return true;

            case R.id.action_share:

                logEvent("Menu", "Share");
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                // The chooser is forced even if the user has a default app for sharing text.
                startActivity(Intent.createChooser(sendIntent, "Share via .."));
                return true;

            case R.id.action_favourite:
                // Flips the stored flag, 1 for favourite and 0 otherwise, and saves it with
                // updateRecipe. It then updates the icon, the title and the confirmation message
                // to match the new state.
                if (recipe != null) {
                    if (!recipe.isFavourite()) {
                        logEvent("Menu", "Favourite Remove");
                        recipe.setFavourite(1);
                        recipeRepository.updateRecipe(recipe);
                        optionsMenu.findItem(R.id.action_favourite).setIcon(R.drawable.ic_action_unstar);
                        optionsMenu.findItem(R.id.action_favourite).setTitle(R.string.action_favourite_remove);
                        DrawableTinter.showMessage(getApplicationContext(), R.string.action_favourite_add_success);
                        return true;
                    } else {
                        logEvent("Menu", "Favourite Add");
                        recipe.setFavourite(0);
                        recipeRepository.updateRecipe(recipe);
                        optionsMenu.findItem(R.id.action_favourite).setIcon(R.drawable.ic_action_star);
                        optionsMenu.findItem(R.id.action_favourite).setTitle(R.string.action_favourite_add);
                        DrawableTinter.showMessage(getApplicationContext(), R.string.action_favourite_remove_success);
                        return true;
                    }
                }

        }

        // Any item not handled above, and a favourite tap when no recipe was loaded, still reports
        // the event as consumed.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void logEvent(String action, String label) {
    }

}
