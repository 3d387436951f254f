/*
 * Drives the main path through the app from the third category: sorting its recipe list, reading a
 * recipe's styled text, sharing it, following stored display settings, toggling the favourite star
 * and counting ad requests. openFarsan is shared by every test, so each one starts from a fresh
 * splash and a recipe list whose category screen has already finished. Ad requests are counted
 * from the Ads log tag, so the counts depend on the ads library logging that exact message.
 */
package ween.recipes.gujaratirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ween.recipes.gujaratirecipes.utils.AppPreferences;
import ween.recipes.gujaratirecipes.utils.RecipeDatabase;

/** Categories → a category → a recipe, and back, with settings, favourites, sharing and ads. */
@RunWith(RobolectricTestRunner.class)
public class RecipeFlowTest {

    private RecipeListActivity openFarsan() {
        CategoryListActivity categories = App.start();
        ListView list = categories.findViewById(R.id.lv_category);
        // Position 2 is the third category row in the opening order.
        RecipeListActivity recipes = App.click(categories, list, 2, RecipeListActivity.class);
        // Opening a category finishes the category list, so Back from the recipe list has to start
        // it again.
        assertTrue(categories.isFinishing());
        return recipes;
    }

    @Test
    public void categoryListsItsRecipesSortedFourWaysAndBackGoesToCategories() {
        RecipeListActivity activity = openFarsan();
        ListView list = activity.findViewById(R.id.lv_items);
        // The arrays follow the new-old, old-new, A-Z and Z-A items in turn, and the first also
        // stands for the order shown on opening.
        App.assertSortOrders(activity, list, new String[]{"ફાફડા", "ખાંડવી", "ઢોકળા"}, new String[]{"ઢોકળા", "ખાંડવી", "ફાફડા"},
                new String[]{"ખાંડવી", "ઢોકળા", "ફાફડા"}, new String[]{"ફાફડા", "ઢોકળા", "ખાંડવી"});
        // After Z-A, a configuration change must still list all three recipes; only the count is
        // checked here, not the order.
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        assertEquals(3, ((ListView) activity.findViewById(R.id.lv_items)).getAdapter().getCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        App.next(activity, CategoryListActivity.class);
    }

    @Test
    public void recipeShowsStyledTextSharesAndHomeGoesBackToItsCategory() {
        RecipeListActivity list = openFarsan();
        // Position 2 in the opening order is the third row, whose title is checked on the toolbar
        // below.
        RecipeActivity activity = App.click(list, list.findViewById(R.id.lv_items), 2, RecipeActivity.class);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("ઢોકળા", ((TextView) toolbar.findViewById(R.id.actionbar_title)).getText().toString());
        TextView items = activity.findViewById(R.id.tv_recipe_items);
        TextView label = activity.findViewById(R.id.lbl_recipe_items);
        TextView method = activity.findViewById(R.id.tv_recipe_methods);
        assertTrue(items.getText().toString().startsWith("૨ કપ ચણાનો લોટ"));
        assertTrue(method.getText().toString().startsWith("લોટ અને દહીં"));
        // With default preferences the body text is 16 and its label 24, so the two sizes are set
        // separately.
        assertEquals(16f, method.getTextSize(), 0.01f);
        assertEquals(24f, label.getTextSize(), 0.01f);
        assertEquals(Color.parseColor("#b69713"), method.getCurrentTextColor());
        // The same ingredient text must be shown after a configuration change; the view is looked
        // up again in case it was replaced.
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        assertEquals(items.getText(), ((TextView) activity.findViewById(R.id.tv_recipe_items)).getText());

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the recipe name, a separator and then the ingredients
        // heading, so any change to that layout breaks this prefix check.
        assertTrue(text.startsWith("ઢોકળા : \n\nસામગ્રી:\n૨ કપ"));

        // Home must finish the recipe and start the recipe list again, still holding the
        // category's three recipes.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        RecipeListActivity back = App.next(activity, RecipeListActivity.class);
        assertEquals(3, ((ListView) back.findViewById(R.id.lv_items)).getAdapter().getCount());
    }

    @Test
    public void recipeFollowsStyleAlignmentAndSpacingSettings() {
        RecipeListActivity list = openFarsan();
        AppPreferences preferences = new AppPreferences(list);
        // The values are stored before the recipe opens, so they are in place when it is created;
        // style 3 shows as BOLD_ITALIC, alignment 2 as END with vertical centring, spacing 0 as a
        // 0.5 multiplier, and colour 9 as the colour asserted below.
        preferences.setTextStyle(3);
        preferences.setAlignment(2);
        preferences.setLineSpacing(0);
        preferences.setColor(9);
        RecipeActivity activity = App.click(list, list.findViewById(R.id.lv_items), 0, RecipeActivity.class);

        TextView items = activity.findViewById(R.id.tv_recipe_items);
        assertEquals(Typeface.BOLD_ITALIC, items.getTypeface().getStyle());
        // Only the END and vertical-centre bits are compared, so any other gravity bits on the
        // view do not matter.
        assertEquals(Gravity.END | Gravity.CENTER_VERTICAL, items.getGravity() & (Gravity.END | Gravity.CENTER_VERTICAL));
        assertEquals(0.5f, items.getLineSpacingMultiplier(), 0.001f);
        assertEquals(Color.rgb(48, 63, 159), items.getCurrentTextColor());
    }

    @Test
    public void favouriteStarMarksAndUnmarksTheRecipe() {
        RecipeListActivity list = openFarsan();
        RecipeActivity activity = App.click(list, list.findViewById(R.id.lv_items), 0, RecipeActivity.class);
        // A separate RecipeDatabase on the same context reads what the activity stored, so the
        // favourite is checked in storage and not only in the menu.
        RecipeDatabase database = new RecipeDatabase(activity);
        MenuItem star = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_favourite);
        assertEquals(activity.getString(R.string.action_favourite_add), star.getTitle().toString());

        // The first selection adds the recipe and changes the item's title and icon; the second
        // reverses both, each with its own toast.
        activity.onOptionsItemSelected(star);
        // getFavourites(0) uses the new-to-old order; with one favourite, its first entry is the
        // recipe just marked.
        assertEquals("ફાફડા", database.getFavourites(0).get(0).getName());
        assertEquals(activity.getString(R.string.action_favourite_remove), star.getTitle().toString());
        assertEquals(R.drawable.ic_action_unstar, shadowOf(star.getIcon()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.action_favourite_add_success), ShadowToast.getTextOfLatestToast());

        activity.onOptionsItemSelected(star);
        assertTrue(database.getFavourites(0).isEmpty());
        assertEquals(R.drawable.ic_action_star, shadowOf(star.getIcon()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.action_favourite_remove_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsRequestBannersAndTheRecipeListRequestsTheInterstitial() {
        CategoryListActivity categories = App.start();
        // The log keeps growing through the test, so the counts are cumulative: one request after
        // the category list, and two more after a category opens.
        assertEquals(1, adRequests());
        RecipeListActivity list = App.click(categories, categories.findViewById(R.id.lv_category), 0, RecipeListActivity.class);
        assertEquals(3, adRequests());
        // The recipe list's interstitial must use the ad unit in R.string.full.
        assertEquals(list.getString(R.string.full), list.adManager.interstitialAd.getAdUnitId());

        // No ad server answers here, so nothing is loaded and opening a recipe shows no ad.
        App.click(list, list.findViewById(R.id.lv_items), 0, RecipeActivity.class);
        // App.click still reached RecipeActivity, so opening a recipe does not wait for an
        // interstitial to load.
        assertFalse(list.adManager.interstitialAd.isLoaded());
    }

    private static long adRequests() {
        // Only the messages that mark the start of a request are counted, so other lines under the
        // Ads tag leave the totals unchanged.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals("Starting ad request.")).count();
    }
}
