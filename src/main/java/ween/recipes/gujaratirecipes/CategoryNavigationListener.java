/*
 * Passes each navigation drawer selection to onDrawerItemSelected on the given
 * CategoryListActivity and returns its result, which tells NavigationView whether to mark the item
 * selected.
 */
package ween.recipes.gujaratirecipes;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

final class CategoryNavigationListener implements NavigationView.OnNavigationItemSelectedListener {

    private final CategoryListActivity activity;

    CategoryNavigationListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return activity.onDrawerItemSelected(menuItem);
    }

}
