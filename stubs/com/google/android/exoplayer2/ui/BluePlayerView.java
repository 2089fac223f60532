/* Stand-in for the ad SDK's BluePlayerView (com.gms.ads.vsdk's view in the ExoPlayer package; not served by any registry here): a plain FrameLayout, no ads are shown. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BluePlayerView extends FrameLayout {

    public BluePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
