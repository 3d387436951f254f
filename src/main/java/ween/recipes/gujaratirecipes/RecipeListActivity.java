/*
 * Lists the recipes of the category named in the "page_category" extra and starts a banner and an
 * interstitial loading through AdManager. The menu reorders the list by querying RecipeDatabase
 * again with a sort code from 0 to 3. Tapping a row opens RecipeActivity for that recipe, finishes
 * this screen and then asks AdManager to show the interstitial. The recipes field must stay the
 * list the current adapter was built from, because click positions index into it.
 */
package ween.recipes.gujaratirecipes;

import android.content.Intent;
import android.content.res.Configuration;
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

public class RecipeListActivity extends AppCompatActivity {

    private final String TAG = RecipeListActivity.class.getSimpleName();
    AdManager adManager;
    private RecipeDatabase recipeRepository;
    private List<Recipe> recipes;
    private String category;
    private ListView listView;
    private RecipeListAdapter adapter;
    private ShareHelper titleFormatter;
    /**
     * This is the sort code passed to getRecipesByCategory. It is 0 on first load, and each sort
     * menu item sets its own value from 0 to 3.
     */
    private int sortOrder = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 rebuilds the adapter from the current recipes list without querying the
        // database again.
        switch (requestCode) {
            case 1:
                updateAdapter();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always returns to the category list, started anew, and finishes this screen.
        Intent mainActivity = new Intent(getApplicationContext(), CategoryListActivity.class);
        startActivity(mainActivity);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_items);
        adManager = new AdManager();
        // The interstitial starts loading here, well before any row tap, because showInterstitial
        // shows nothing that has not finished loading.
        adManager.loadBanner(findViewById(R.id.adView));
        adManager.loadInterstitial(this);
        recipeRepository = new RecipeDatabase(this);
        titleFormatter = new ShareHelper(this);
        category = getIntent().getStringExtra("page_category");
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_CUSTOM);
            ViewCompat.setElevation(myToolbar, 10);
            getSupportActionBar().setCustomView(titleFormatter.createActionBarViewFromText(category));
        }
        listView = findViewById(R.id.lv_items);
        recipes = recipeRepository.getRecipesByCategory(category, sortOrder);
        adapter = new RecipeListAdapter(this, recipes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RecipeItemClickListener());
        updateAdapter();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_index, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The four sort cases query again, build a new adapter and break to the shared setAdapter
        // below. Home and any other item return early and leave the list as it is.
        switch (id) {
            case R.id.action_sort_new_old:
                logEvent("Sort - New-Old");
                sortOrder = 0;
                recipes = recipeRepository.getRecipesByCategory(category, sortOrder);
                adapter = new RecipeListAdapter(this, recipes);
                break;

            case R.id.action_sort_old_new:
                logEvent("Sort - Old-New");
                sortOrder = 1;
                recipes = recipeRepository.getRecipesByCategory(category, sortOrder);
                adapter = new RecipeListAdapter(this, recipes);
                break;

            case R.id.action_sort_a_z:
                logEvent("Sort - Z-A");
                sortOrder = 2;
                recipes = recipeRepository.getRecipesByCategory(category, sortOrder);
                adapter = new RecipeListAdapter(this, recipes);
                break;

            case R.id.action_sort_z_a:
                logEvent("Sort - A-Z");
                sortOrder = 3;
                recipes = recipeRepository.getRecipesByCategory(category, sortOrder);
                adapter = new RecipeListAdapter(this, recipes);
                break;

            case android.R.id.home:
                logEvent("Back");
                onBackPressed();
                return true;

            default:
                return true;
        }
        listView.setAdapter(adapter);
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

    /**
     * Replaces the adapter with a new one over the current recipes list, so the view shows
     * whatever that list now holds.
     */
    private void updateAdapter() {
        adapter = new RecipeListAdapter(this, recipes);
        listView.setAdapter(adapter);
    }

    class RecipeItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent recipeActivity = new Intent(RecipeListActivity.this, RecipeActivity.class);
            recipeActivity.putExtra("page_category", category);
            // position indexes recipes, which is the list the adapter was built from. No "page"
            // extra is sent, so RecipeActivity reads 0 and its back navigation returns to
            // RecipeListActivity.
            recipeActivity.putExtra("page_status", recipes.get(position).getId());
            startActivity(recipeActivity);
            finish();
            // Runs after this activity has started RecipeActivity and finished. Nothing is shown
            // unless the interstitial has finished loading.
            adManager.showInterstitial();
        }
    }

    private void logEvent(String action) {
    }
}
