// Stand-in for the Google Mobile Ads service, which is not served here: the listener an
// interstitial calls; c() is the closed callback, under the name AdManager calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void c() {
    }
}
