/*
 * A plain stand-in for Facebook's Audience Network SDK, which can't be had here. There is no ad
 * server, so the banner stays empty and takes no room.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
