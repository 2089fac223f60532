/*
 * Stand-in for the ad SDK's VAST ad player (com.gms.ads.vsdk, not served by any registry here). It
 * serves no ads: every ad request is answered on the main thread with onAdError("no ad"), so the
 * caller goes on with playback as after any failed ad.
 */
package com.gms.ads.vsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerView;

public class AdsPlayerVast {

    public static int ADS_PLAY_COUNTER;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPlayerEventChangeListener listener;

    public void initListener(StyledPlayerView adsPlayerView, Activity activity, String appName, String version,
                             String packageName, View dummyView, OnPlayerEventChangeListener listener) {
        this.listener = listener;
    }

    public void handleHaBen(boolean sAdsEnabled, boolean hAdsEnabled, String sAdsUrl, String hAdsUrl, boolean flag1,
                            String s1, String s2, String s3, String s4, String s5, String s6, boolean flag2) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onAdError("no ad");
            }
        });
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        listener = null;
    }

    public void OnAdCompletion() {
    }

    public void clearFailedAds() {
    }

    public interface OnPlayerEventChangeListener {
        void onAdLoaded();

        void onAdCompletion();

        void onAdError(String message);

        void onAdPreLoaded();

        void pauseLivePlayer(boolean pause);

        void onAdBufferingOrProgress(boolean buffering);
    }
}
