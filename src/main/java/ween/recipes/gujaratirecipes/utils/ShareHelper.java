/*
 * Builds intents and views tied to one context: an intent that opens this package's store page, a
 * plain-text share intent, and a custom action-bar title view made from either a string resource
 * or plain text.
 */
package ween.recipes.gujaratirecipes.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ween.recipes.gujaratirecipes.R;

public class ShareHelper {

    private Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public Intent createMarketIntent() {
        Intent mIntent = new Intent(Intent.ACTION_VIEW);
        // The market scheme URI names this app's package, so it opens the listing of whatever
        // package runs the code. startActivity throws ActivityNotFoundException if no app handles
        // the scheme.
        mIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        return mIntent;
    }

    public View createActionBarView(int titleId) {
        // Set App Title in Action Bar
        View view = LayoutInflater.from(context).inflate(R.layout.layout_actionbar, null, false);
        TextView textView = view.findViewById(R.id.actionbar_title);
        // A TextView only runs marquee scrolling while selected, so this matters if the layout
        // asks for marquee ellipsizing.
        textView.setSelected(true);
        textView.setText(titleId);
        return view;
    }

    public View createActionBarViewFromText(String title) {
        // Set App Title in Action Bar
        View view = LayoutInflater.from(context).inflate(R.layout.layout_actionbar, null, false);
        TextView textView = view.findViewById(R.id.actionbar_title);
        textView.setSelected(true);
        // The plain-text variant is for titles that are not string resources, such as recipe
        // names.
        textView.setText(title);
        return view;
    }

    public Intent createShareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject is the app name, and the body embeds a store link built from the package
        // name.
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "\nHey! Let I recommend you to use this recipe book application to get lots of fun in our language\nhttps://play.google.com/store/apps/details?id=" +
                context.getPackageName() + "\nor visit us : http://apps.example/home");
        return intent;
    }

}
