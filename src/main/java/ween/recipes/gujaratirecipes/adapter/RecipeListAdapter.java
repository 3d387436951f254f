/*
 * Backs a list view with recipes, showing each row as a one-based number followed by the recipe's
 * trimmed name. The constructor reads the font asset and the current text size, style and colour
 * from AppPreferences once, so rows only pick up changed settings when a new adapter is built.
 * getView inflates and styles a row only when no recycled view is offered. Recycled rows reuse the
 * ViewHolder kept in their tag and only get new text.
 */
package ween.recipes.gujaratirecipes.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import ween.recipes.gujaratirecipes.R;
import ween.recipes.gujaratirecipes.utils.AppPreferences;
import ween.recipes.gujaratirecipes.utils.DrawableTinter;
import ween.recipes.gujaratirecipes.utils.Recipe;

public class RecipeListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Recipe> recipes;

    /**
     * These defaults are replaced in the constructor: textSize is in sp, textStyle is a Typeface
     * style constant and textColor is an ARGB int.
     */
    private int textSize = 16,
            textStyle = 0,
            textColor = 0;
    private Typeface typeface;

    public RecipeListAdapter(Context context, List<Recipe> recipes) {
        this.recipes = recipes;
        inflater = LayoutInflater.from(context);
        AssetManager assets = context.getAssets();
        // The font asset is loaded once per adapter and shared by every title row it styles.
        typeface = Typeface.createFromAsset(assets, "SHRUTI.TTF");
        // Changes Text Size, Typeface & Style using Preferences
        AppPreferences prefs = new AppPreferences(context);
        textSize = prefs.getTextSizeValue();
        textStyle = prefs.getTypefaceStyle();
        textColor = prefs.getTextColor();
    }

    @Override
    public int getCount() {
        // The list passed to the constructor is kept by reference, so changes to it show after
        // notifyDataSetChanged.
        return recipes.size();
    }

    @Override
    public Object getItem(int position) {
        return recipes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Styling happens only here, on first inflation. This works because every row uses the
        // same settings, so a recycled view already carries the right size, font and colour.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_index_list, parent, false);

            holder = new ViewHolder();
            holder.numberView = convertView.findViewById(R.id.tvListNo);
            // The number is drawn 1.3 times the title size, truncated to an int. For example,
            // textSize 16 gives 20.8, which becomes 20 sp.
            holder.numberView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (textSize * 1.3));
            holder.numberView.setTextColor(textColor);
            holder.titleView = convertView.findViewById(R.id.tvListTitle);
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            holder.titleView.setTypeface(typeface, textStyle);
            holder.titleView.setTextColor(textColor);
            convertView.setTag(holder);
            // Index 2 of getCompoundDrawables is the right-hand slot. When a drawable is there, it
            // is tinted to the text colour and set back with its intrinsic bounds, and the other
            // three slots are set to null.
            Drawable imgArrow = holder.titleView.getCompoundDrawables()[2];
            if (imgArrow != null) {
                imgArrow = DrawableTinter.tint(imgArrow, textColor);
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, imgArrow, null);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position 0 shows "1 ". The digits follow the device locale, and the trailing space
        // separates the number from the title.
        holder.numberView.setText(String.format(Locale.getDefault(), "%d ", (position + 1)));
        // The recipe's name must be non-null, since trim is called on it directly.
        holder.titleView.setText(recipes.get(position).getName().trim());

        return convertView;
    }

    /**
     * Holds the two views found once per inflated row, so later binds skip findViewById.
     */
    private static class ViewHolder {
        private TextView numberView;
        private TextView titleView;
    }
}
