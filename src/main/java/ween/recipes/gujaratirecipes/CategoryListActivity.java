/*
 * Shows the recipe categories read from RecipeDatabase in a list, lets the user re-sort them from
 * the options menu, and hosts a navigation drawer. onCreate builds the toolbar, the drawer and the
 * list, querying categories with the current sortOrder. The categories field is shared with
 * openCategory, which maps a tapped row position back to its name. Drawer picks pass through
 * onDrawerItemSelected to handleSidebarSelection, which launches other screens. Settings is
 * started with request code 1, and its result rebuilds the list adapter in onActivityResult.
 */
package ween.recipes.gujaratirecipes;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import ween.recipes.gujaratirecipes.adapter.StringListAdapter;
import ween.recipes.gujaratirecipes.utils.AppPreferences;
import ween.recipes.gujaratirecipes.utils.RecipeDatabase;
import ween.recipes.gujaratirecipes.utils.ShareHelper;

public class CategoryListActivity extends AppCompatActivity {

    /**
     * Drawer entry marked as checked on start; onCreate sets it to the recipes-list entry.
     */
    private int checkedNavItemId = 0;
    private final String TAG = CategoryListActivity.class.getSimpleName();
    /**
     * Sort code passed to repository.getCategories; it starts at 0 and the options menu sets it to
     * 0, 1, 2 or 3.
     */
    private int sortOrder = 0;

    /**
     * Category names in displayed order; openCategory indexes into it by row position, so it must
     * be replaced together with the adapter whenever it is re-queried.
     */
    private List<String> categories;
    private DrawerLayout drawerLayout;
    private RecipeDatabase repository;
    private ActionBarDrawerToggle drawerToggle;
    private ShareHelper intentProvider;
    private AppPreferences preferences;
    private ListView categoryListView;
    AdManager adManager;
    private StringListAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recipe_category);

        adManager = new AdManager();
        adManager.loadBanner(findViewById(R.id.adView));

        repository = new RecipeDatabase(this);
        intentProvider = new ShareHelper(this);
        preferences = new AppPreferences(this);

        checkedNavItemId = R.id.menu_recipes_list;
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            // With only DISPLAY_SHOW_CUSTOM set, the bar shows the view built by ShareHelper in
            // place of its default title.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            ViewCompat.setElevation(toolbar, 10.0F);
            getSupportActionBar().setCustomView(intentProvider.createActionBarView(R.string.title_category));
        }

        categoryListView = findViewById(R.id.lv_category);
        drawerLayout = findViewById(R.id.drawer_layout);

        NavigationView navigationView = findViewById(R.id.navigation);
        navigationView.setCheckedItem(checkedNavItemId);

        navigationView.setNavigationItemSelectedListener(new CategoryNavigationListener(this));

        // The toggle links the toolbar's navigation button to the drawer; adding it as a drawer
        // listener keeps its icon in step with the drawer opening and closing.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.action_drawer_open, R.string.action_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);

        categories = repository.getCategories(sortOrder);
        categoryAdapter = new StringListAdapter(this, categories);
        categoryListView.setAdapter(categoryAdapter);

        categoryListView.setOnItemClickListener(new CategoryItemClickListener(this));

        reloadAdapter();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after creation and any state restore makes the toggle icon match whether the
        // drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The toggle is told of configuration changes so its icon state stays correct.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, used when the settings screen is launched, is handled; the list is
        // rebuilt from the existing categories without a new query, so the last sort order is
        // kept.
        switch (requestCode) {
            case 1:
                reloadAdapter();
                break;
        }
    }


    /**
     * Wraps the current categories in a fresh adapter; it never re-queries the repository.
     */
    private void reloadAdapter() {
        categoryAdapter = new StringListAdapter(this, categories);
        categoryListView.setAdapter(categoryAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_index, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                trackEvent("Menu", "Back");
                onBackPressed();
                break;

            // Each sort case stores its code, re-queries, and replaces both the list and the
            // adapter together, so positions seen by openCategory match the rows shown.
            case R.id.action_sort_new_old:
                trackEvent("Menu", "Sort - New-Old");
                sortOrder = 0;
                categories = repository.getCategories(sortOrder);
                categoryAdapter = new StringListAdapter(this, categories);
                categoryListView.setAdapter(categoryAdapter);
                break;

            case R.id.action_sort_old_new:
                trackEvent("Menu", "Sort - Old-New");
                sortOrder = 1;
                categories = repository.getCategories(sortOrder);
                categoryAdapter = new StringListAdapter(this, categories);
                categoryListView.setAdapter(categoryAdapter);
                break;

            case R.id.action_sort_a_z:
                trackEvent("Menu", "Sort - Z-A");
                sortOrder = 2;
                categories = repository.getCategories(sortOrder);
                categoryAdapter = new StringListAdapter(this, categories);
                categoryListView.setAdapter(categoryAdapter);
                break;

            case R.id.action_sort_z_a:
                trackEvent("Menu", "Sort - A-Z");
                sortOrder = 3;
                categories = repository.getCategories(sortOrder);
                categoryAdapter = new StringListAdapter(this, categories);
                categoryListView.setAdapter(categoryAdapter);
                break;
        }

        // Returning true for every item, matched or not, reports the selection as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        // A back press with the drawer open only closes it; only once it is closed does back set
        // the show-ads flag and leave the screen.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        preferences.setShowAds(true);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void trackEvent(String type, String value) {
    }

    /**
     * Only position is used; it indexes categories, which lines up with the rows because the
     * adapter is built from that same list. The name goes out as the "page_category" extra, and
     * this screen finishes so it is not left beneath the recipe list.
     */
    final void openCategory(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtra("page_category", categories.get(position));
        startActivity(intent);
        finish();
    }

    final boolean onDrawerItemSelected(MenuItem menuItem) {
        // The drawer closes on every selection, even one that triggers nothing.
        drawerLayout.closeDrawer(GravityCompat.START);

        // An item that is already checked, such as the recipes-list entry set in onCreate, starts
        // no action.
        if (!menuItem.isChecked()) {
            handleSidebarSelection(menuItem.getItemId());
        }

        // Checking comes after the action, so the check in the step above still sees the item's
        // earlier state.
        if (menuItem.isCheckable() && !menuItem.isChecked()) {
            menuItem.setChecked(true);
        }
        return true;
    }

    /**
     * Favourite and recipe-list start a new screen and finish this one; rate, settings and share
     * keep this activity beneath them. The recipe-list case relaunches this same activity with the
     * "page" extra set to "page_random".
     */
    public void handleSidebarSelection(int itemId) {
        switch (itemId) {

            case R.id.menu_favourite_list:
                trackEvent("Sidebar", "Favourite");
                startActivity(new Intent(getApplicationContext(), FavouriteActivity.class));
                finish();
                break;

            case R.id.menu_rate_us:
                trackEvent("Sidebar", "Rate Us");
                startActivity(intentProvider.createMarketIntent());
                break;

            case R.id.menu_recipes_list:
                trackEvent("Sidebar", "List");
                Intent intent = new Intent(getApplicationContext(), CategoryListActivity.class);
                intent.putExtra("page", "page_random");
                startActivity(intent);
                finish();
                break;

            case R.id.menu_settings:
                trackEvent("Sidebar", "Settings");
                // Request code 1 matches the case handled in onActivityResult.
                startActivityForResult(new Intent(getApplicationContext(), MyPreferenceActivity.class), 1);
                break;

            case R.id.menu_share_app:
                trackEvent("Sidebar", "Share App");
                startActivity(Intent.createChooser(intentProvider.createShareIntent(), "Share with"));
                break;
        }

    }
}
