/*
 * Keeps the reader's display settings (text size, style, alignment, line spacing and colour) and
 * an ads flag in the default SharedPreferences. Each display setting is stored as an index into
 * the matching options array. The constructor loads every value; each setter updates its field and
 * then writes the value with apply. Methods such as getTextSizeValue, getTypefaceStyle,
 * getGravity, getLineSpacingMultiplier and getTextColor turn an index into the value views use. An
 * instance does not see later writes made through another instance until its load methods run
 * again.
 */
package ween.recipes.gujaratirecipes.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.Gravity;

public class AppPreferences {

    private Context context;
    private SharedPreferences prefs;
    private boolean showAds = true;
    /**
     * These field values hold only until the constructor's load calls replace them with stored
     * values or the load defaults. For example, textSize becomes 5 when nothing is stored, which
     * maps to "16".
     */
    private int
            textSize = 0,
            textStyle = 0,
            alignment = 0,
            lineSpacing = 2,
            color = 0;

    public AppPreferences(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        loadTextSize();
        loadTextStyle();
        loadAlignment();
        loadLineSpacing();
        loadColor();
        loadShowAds();
    }

    public static String[]
            getTextSizeOptions() {
        // Index 5, "16", is the default that loadTextSize and resetToDefaults store.
        return new String[]{"6", "8", "10", "12", "14", "16", "18", "20", "24", "26", "28", "30"};
    }

    public static String[]
            getTextStyleOptions() {
        // The order matches getTypefaceStyle: 0 normal, 1 bold, 2 italic, 3 bold and italic.
        return new String[]{"Normal", "Bold", "Italic", "Bold & Italic"};
    }

    public static String[]
            getAlignmentOptions() {
        // The order matches getGravity, where 0 is start, 2 is end and anything else is centre.
        return new String[]{"Left", "Center", "Right"};
    }

    public static String[]
            getLineSpacingOptions() {
        // The order matches getLineSpacingMultiplier, and index 2, "1x", is the default.
        return new String[]{"0.5x", "0.75x", "1x", "2x", "3x"};
    }

    public static String[]
            getColorOptions() {
        // The order matches the indices 0 to 4 handled by getTextColor.
        return new String[]{"Default", "Red", "Black", "Green", "Purple"};
    }

    public void loadShowAds() {
        showAds = prefs.getBoolean("prefDisplayads", true);
    }

    public void setTextSize(int textSize) {
        // The field is set before the write, so getters return the new value at once. apply saves
        // in the background and reports no failure.
        this.textSize = textSize;
        SharedPreferences.Editor sharedPrefs = prefs.edit();
        sharedPrefs.putInt("prefTextSize", textSize);
        sharedPrefs.apply();
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
        SharedPreferences.Editor sharedPrefs = prefs.edit();
        sharedPrefs.putBoolean("prefDisplayads", this.showAds);
        sharedPrefs.apply();
    }

    public void loadTextSize() {
        // A missing key yields index 5, which is 16 sp.
        textSize = prefs.getInt("prefTextSize", 5);
    }

    public void setTextStyle(int textStyle) {
        this.textStyle = textStyle;
        SharedPreferences.Editor sharedPrefs = prefs.edit();
        sharedPrefs.putInt("prefTextStyle", textStyle);
        sharedPrefs.apply();
    }

    public int getTextSize() {
        return textSize;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
        SharedPreferences.Editor sharedPrefs = prefs.edit();
        sharedPrefs.putInt("prefTextAlignment", alignment);
        sharedPrefs.apply();
    }

    public int getTextSizeValue() {
        // textSize must be between 0 and 11, or the array index throws. For example, a stored 8
        // reads "24" and returns 24.
        return Integer.parseInt(getTextSizeOptions()[textSize]);
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        SharedPreferences.Editor sharedPrefs = prefs.edit();
        sharedPrefs.putInt("prefTextLineSpacing", lineSpacing);
        sharedPrefs.apply();
    }

    public void setColor(int color) {
        this.color = color;
        SharedPreferences.Editor sharedPrefs = prefs.edit();
        sharedPrefs.putInt("prefTextColor", color);
        sharedPrefs.apply();
    }

    public void loadTextStyle() {
        textStyle = prefs.getInt("prefTextStyle", 0);
    }

    public int getTextStyle() {
        return textStyle;
    }

    /**
     * Any stored value other than 1, 2 or 3 falls through to NORMAL.
     */
    public int getTypefaceStyle() {
        if (textStyle == 1) {
            return Typeface.BOLD;
        } else if (textStyle == 2) {
            return Typeface.ITALIC;
        } else if (textStyle == 3) {
            return Typeface.BOLD_ITALIC;
        }
        return Typeface.NORMAL;
    }

    public void loadAlignment() {
        alignment = prefs.getInt("prefTextAlignment", 0);
    }

    public int getAlignment() {
        return alignment;
    }

    /**
     * 0 aligns to the start edge and 2 to the end edge, both vertically centred. 1 or any unknown
     * value centres on both axes.
     */
    public int getGravity() {
        if (alignment == 0) {
            return Gravity.START | Gravity.CENTER_VERTICAL;
        } else if (alignment == 2) {
            return Gravity.END | Gravity.CENTER_VERTICAL;
        }
        return Gravity.CENTER;
    }

    public void loadLineSpacing() {
        lineSpacing = prefs.getInt("prefTextLineSpacing", 2);
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    /**
     * 2 or any value outside 0 to 4 gives 1.0.
     */
    public double getLineSpacingMultiplier() {
        if (lineSpacing == 0) {
            return 0.5;
        } else if (lineSpacing == 1) {
            return 0.75;
        } else if (lineSpacing == 3) {
            return 2.0;
        } else if (lineSpacing == 4) {
            return 3.0;
        }
        return 1.0;
    }

    public void loadColor() {
        color = prefs.getInt("prefTextColor", 0);
    }

    public int getColor() {
        return color;
    }

    /**
     * Index 0 is parsed from a hex string, index 2 is black, and 1, 3 and 4 are built from RGB
     * parts. Any other value returns a further colour that the options list does not offer.
     */
    public int getTextColor() {
        if (color == 0) {
            return Color.parseColor("#b69713");
        } else if (color == 1) {
            return Color.rgb(180, 4, 4);
        } else if (color == 2) {
            return Color.BLACK;
        } else if (color == 3) {
            return Color.rgb(11, 97, 33);
        } else if (color == 4) {
            return Color.rgb(106, 8, 136);
        }
        return Color.rgb(48, 63, 159);
    }

    /**
     * Both the fields and the stored keys are reset, all through one editor and a single apply.
     * The ads flag is left as it is.
     */
    public void resetToDefaults() {
        textSize = 5;
        textStyle = 0;
        alignment = 0;
        lineSpacing = 2;
        color = 0;

        SharedPreferences.Editor sharedPrefs = prefs.edit();
        sharedPrefs.putInt("prefTextSize", textSize);
        sharedPrefs.putInt("prefTextStyle", textStyle);
        sharedPrefs.putInt("prefTextAlignment", alignment);
        sharedPrefs.putInt("prefTextLineSpacing", lineSpacing);
        sharedPrefs.putInt("prefTextColor", color);
        sharedPrefs.apply();
    }
}
