/*
 * Follows one recipe from a category into the favourites screen and back. Marking it with the star
 * must add it to the list the drawer opens, and Back from the recipe opened there must return to
 * the favourites, then to the categories. Every screen is built from the intent the one before
 * started, so the test also pins down where each click and Back leads.
 */
package ween.recipes.gujaratirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest {

    @Test
    public void markedRecipeIsListedInFavouritesAndBackFromItReturnsThere() {
        CategoryListActivity categories = App.start();
        RecipeListActivity recipes = App.click(categories, categories.findViewById(R.id.lv_category), 1, RecipeListActivity.class);
        RecipeActivity recipe = App.click(recipes, recipes.findViewById(R.id.lv_items), 0, RecipeActivity.class);
        // Marks the first recipe of the second category; it is the only favourite, so the
        // favourites list must hold just its title.
        recipe.onOptionsItemSelected(((Toolbar) recipe.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_favourite));
        recipe.onBackPressed();
        recipes = App.next(recipe, RecipeListActivity.class);
        recipes.onBackPressed();
        categories = App.next(recipes, CategoryListActivity.class);

        ((NavigationView) categories.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.menu_favourite_list, 0);
        // Opening the favourites finishes the category list, which is why Back from
        // FavouriteActivity has to start it again.
        assertTrue(categories.isFinishing());
        FavouriteActivity favourites = App.next(categories, FavouriteActivity.class);
        ListView list = favourites.findViewById(R.id.lv_items);
        assertEquals(Collections.singletonList("સેવ ટામેટાં"), App.titles(list));

        recipe = App.click(favourites, list, 0, RecipeActivity.class);
        assertTrue(favourites.isFinishing());
        recipe.onBackPressed();
        favourites = App.next(recipe, FavouriteActivity.class);
        favourites.onBackPressed();
        App.next(favourites, CategoryListActivity.class);
    }
}
