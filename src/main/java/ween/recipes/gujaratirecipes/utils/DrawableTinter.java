/*
 * Static helpers used without an instance: tint wraps a drawable for colouring, and showMessage
 * shows a string resource as a short toast.
 */
package ween.recipes.gujaratirecipes.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.Toast;

public class DrawableTinter {

    /**
     * Returns a mutated copy of the drawable tinted to the colour, so other users of the same
     * resource keep theirs.
     */
    public static Drawable tint(Drawable drawable, int color) {
        // mutate comes after wrap, so the tint is set on the wrapped drawable's own state.
        Drawable tinted = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    /**
     * messageId is resolved as a string resource against context, and the toast is shown for the
     * short duration.
     */
    public static void showMessage(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }
}
