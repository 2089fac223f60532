/*
 * An ImageView that keeps a liked flag and swaps between the platform's two big star drawables.
 * Both constructors start unliked, and setLiked adds an animation on top of setDefaultLiked.
 */
package brinenia.tv.videoplayer.utils.like;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Favourite star: filled when liked, outlined otherwise. setLiked(true) also gives a short pop.
 */
@SuppressLint("AppCompatCustomView")
public class LikeButton extends ImageView {
    /**
     * Matches the image only while it is changed through setDefaultLiked or setLiked.
     */
    public boolean liked;

    public LikeButton(Context context) {
        super(context);
        setDefaultLiked(false);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultLiked(false);
    }

    /**
     * Sets the state without animation.
     */
    public void setDefaultLiked(boolean liked) {
        this.liked = liked;
        setImageResource(liked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    public void setLiked(boolean liked) {
        setDefaultLiked(liked);
        if (liked) {
            // Jumps to 130% and animates back to normal size over 300 ms; unliking changes the
            // image with no animation.
            setScaleX(1.3f);
            setScaleY(1.3f);
            animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
    }
}
