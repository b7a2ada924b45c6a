/*
 * A plain stand-in for Facebook's Audience Network SDK, which can't be had here. There is no ad
 * server, so no ad ever loads and show() shows nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
