// Stand-in for the Google Mobile Ads service, which is not served here: an ad request with no
// targeting, built only through its Builder. Nothing goes to the network.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
