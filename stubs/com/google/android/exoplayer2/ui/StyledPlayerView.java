/* Stand-in for ExoPlayer 2's StyledPlayerView (not served by any registry here): a plain FrameLayout that renders nothing and shows no controller. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class StyledPlayerView extends FrameLayout {

    public StyledPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing is drawn, so the view keeps no player. */
    public void setPlayer(Player player) {
    }

    public void hideController() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
