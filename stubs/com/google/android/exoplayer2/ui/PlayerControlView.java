/* Stand-in for ExoPlayer 2's PlayerControlView (not served by any registry here): only its visibility listener type is used; no controller is shown. */
package com.google.android.exoplayer2.ui;

public final class PlayerControlView {

    private PlayerControlView() {
    }

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
