package brinenia.tv.videoplayer.utils.shimmer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's shimmer placeholder frame: the served com.facebook.shimmer layout, with the short
 * names d() (start) and e() (stop) the fragments call.
 */
public class ShimmerFrameLayout extends com.facebook.shimmer.ShimmerFrameLayout {

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void d() {
        startShimmer();
    }

    public void e() {
        stopShimmer();
    }
}
