/*
 * Application subclass whose onCreate only calls the superclass.
 */
package ween.recipes.gujaratirecipes;

import android.app.Application;

public class SunriseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
