/*
 * Reports whether the device has an active network that is both available and connected.
 * getInstance always returns the same shared instance and stores the given context in a static
 * field, while isNetworkAvailable queries the context passed to each call.
 */
package ween.recipes.gujaratirecipes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class ConnectivityChecker {

    private static ConnectivityChecker instance = new ConnectivityChecker();
    static Context appContext;
    boolean connected = false;
    ConnectivityManager connectivityManager;

    public static ConnectivityChecker getInstance(Context context) {
        appContext = context;
        return instance;
    }

    public boolean isNetworkAvailable(Context appcontext) {
        try {
            connectivityManager = (ConnectivityManager)
                    appcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isAvailable() &&
                    networkInfo.isConnected();
            return connected;
        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        // This line is reached only after an exception, so it returns the last successful result,
        // or false if no check has succeeded yet.
        return connected;
    }
}
