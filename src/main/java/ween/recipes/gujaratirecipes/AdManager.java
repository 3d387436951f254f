/*
 * Wraps the Google Mobile Ads calls the activities use: loadBanner fills a given AdView,
 * loadInterstitial creates an interstitial and starts loading it, and showInterstitial displays it
 * once it has loaded. The interstitial is held in a field, so loadInterstitial must run before
 * showInterstitial can do anything. Each method catches any exception and drops it, so callers
 * never see a failure.
 */
package ween.recipes.gujaratirecipes;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    /**
     * Stays null until loadInterstitial runs, and showInterstitial does nothing while it is null.
     */
    InterstitialAd interstitialAd = null;

    public AdManager() {

    }

    public void showInterstitial() {
        try {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();

                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }
                    });
                }

            }
        } catch (Exception e) {
        }


    }

    public void loadInterstitial(Context context) {
        try {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(context.getString(R.string.full));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);
        } catch (Exception e) {
        }

    }

    public void loadBanner(AdView adView) {
        try {
            AdRequest bannerRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(bannerRequest);
        } catch (Exception e) {
        }
    }
}
