/*
 * Shows the recipes marked as favourite, queried from RecipeDatabase with the current sortOrder
 * and rebuilt by loadFavourites whenever that order changes. onCreate must assign listView before
 * its first loadFavourites call. The recipes field kept by each load is what the click listener
 * indexes into, so the adapter and the row positions stay in step. Tapping a row hands the recipe
 * id on to RecipeActivity, closes this screen and then asks the AdManager to show its
 * interstitial. Back and Home both start the category list again.
 */
package ween.recipes.gujaratirecipes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import ween.recipes.gujaratirecipes.adapter.RecipeListAdapter;
import ween.recipes.gujaratirecipes.utils.Recipe;
import ween.recipes.gujaratirecipes.utils.RecipeDatabase;
import ween.recipes.gujaratirecipes.utils.ShareHelper;

/**
 * Lists the favourite recipes. sortOrder 0 to 3 is passed to the repository to choose the order.
 * The category list finished when this screen opened, so Back reopens it.
 */
public class FavouriteActivity extends AppCompatActivity {

    /**
     * Created in onCreate, where the banner is loaded into adView and the interstitial is
     * prepared, so that a later row tap can show it.
     */
    AdManager adManager;
    private RecipeDatabase recipeRepository;
    /**
     * The list from the last load; positions reported by the ListView index into it, so it is
     * replaced together with the adapter.
     */
    private List<Recipe> recipes;
    private ListView listView;
    /**
     * Starts at 0, the new-to-old order, and lives only as long as this activity instance, so each
     * new favourites screen opens in that order.
     */
    private int sortOrder = 0;

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), CategoryListActivity.class));
        // finish() follows the start so that this screen does not stay on the back stack beneath
        // the category list it just opened.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_items);
        adManager = new AdManager();
        adManager.loadBanner(findViewById(R.id.adView));
        adManager.loadInterstitial(this);
        recipeRepository = new RecipeDatabase(this);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        // getSupportActionBar can return null, so the elevation and custom title view are applied
        // only when the toolbar became the action bar.
        if (getSupportActionBar() != null) {
            // DISPLAY_HOME_AS_UP shows the Up arrow, whose clicks arrive in onOptionsItemSelected
            // as android.R.id.home.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
            ViewCompat.setElevation(myToolbar, 10);
            getSupportActionBar().setCustomView(new ShareHelper(this).createActionBarView(R.string.title_favourite));
        }
        listView = findViewById(R.id.lv_items);
        listView.setOnItemClickListener(new FavouriteItemClickListener());
        // Must run after listView is assigned, because loadFavourites sets the adapter on it.
        loadFavourites();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The four sort items of this menu are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_index, menu);
        return true;
    }

    /**
     * Each sort item stores its order code and queries again. Home goes back; unknown items leave
     * the list unchanged.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sort_new_old:
                sortOrder = 0;
                break;

            case R.id.action_sort_old_new:
                sortOrder = 1;
                break;

            case R.id.action_sort_a_z:
                sortOrder = 2;
                break;

            case R.id.action_sort_z_a:
                sortOrder = 3;
                break;

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return true;
        }
        // Only the four sort cases break out of the switch to reach this reload; for example, A-Z
        // sets sortOrder to 2, re-queries and replaces the adapter.
        loadFavourites();
        return true;
    }

    private void loadFavourites() {
        // The query result replaces recipes before the adapter is built, so clicks always look up
        // the same list that is on screen.
        recipes = recipeRepository.getFavourites(sortOrder);
        listView.setAdapter(new RecipeListAdapter(this, recipes));
    }

    /**
     * Opens the recipe with "page" 99, so that its Back returns here.
     */
    class FavouriteItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent recipeActivity = new Intent(FavouriteActivity.this, RecipeActivity.class);
            // page_status carries the recipe id rather than the list position, so RecipeActivity
            // gets the same recipe whatever sort order is active.
            recipeActivity.putExtra("page_status", recipes.get(position).getId());
            recipeActivity.putExtra("page", 99);
            startActivity(recipeActivity);
            // With this screen finished, coming back to the favourites builds a fresh instance,
            // and its onCreate queries the database again, so any change to the favourites is
            // shown.
            finish();
            // finish only marks the activity as finishing, so this call still runs with this
            // activity's AdManager after it.
            adManager.showInterstitial();
        }
    }
}
