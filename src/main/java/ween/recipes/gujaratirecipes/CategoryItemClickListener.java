/*
 * Hands every list item click, with its parent, view, position and id unchanged, to openCategory
 * on the CategoryListActivity given at construction.
 */
package ween.recipes.gujaratirecipes;

import android.view.View;
import android.widget.AdapterView;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    private final CategoryListActivity activity;

    CategoryItemClickListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openCategory(parent, view, position, id);
    }
}
