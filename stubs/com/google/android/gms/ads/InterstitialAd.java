// Stand-in for the Google Mobile Ads service, which is not served here: a full-screen ad that is
// ready once loaded (a()) and used up when shown (b()). Nothing goes to the network or the screen.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = adUnitId != null;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        loaded = false;
    }

    public void setAdListener(AdListener adListener) {
        // Nothing is shown, so nothing closes and the listener is never called.
    }
}
