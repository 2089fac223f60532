/* Stand-in for the ad SDK's BluePlayer (com.gms.ads.vsdk, not served by any registry here): it serves no ads and holds nothing. */
package com.gms.ads.vsdk;

import android.content.Context;

import com.google.android.exoplayer2.ui.BluePlayerView;

public class BluePlayer {

    public BluePlayer(Context context, String from) {
    }

    public BluePlayer(Context context, boolean enabled, AdsPlayerVast adsPlayer, String brand, String appName,
                      boolean recordingSupported, boolean flag) {
    }

    public BluePlayer initPlayer(BluePlayerView view) {
        return this;
    }

    public void onRelease() {
    }
}
