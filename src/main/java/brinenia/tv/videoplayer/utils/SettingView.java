/*
 * A vertical LinearLayout that builds its own icon and label children in the constructor. setData
 * then fills them, so a tile stays blank until setData is called.
 */
package brinenia.tv.videoplayer.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Focusable settings tile: an icon above its label.
 */
public class SettingView extends LinearLayout {
    public ImageView iconView;
    public TextView titleView;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Focusable and clickable so a D-pad can move to the tile and press it.
        setFocusable(true);
        setClickable(true);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        // Added in this order, so the vertical orientation puts the icon above the label.
        addView(iconView);
        addView(titleView);
    }

    /**
     * Shows text under the icon iconRes, sized iconSizePx square, both placed by gravity.
     */
    public void setData(String text, int gravity, int iconRes, int iconSizePx) {
        setGravity(gravity);
        titleView.setGravity(gravity);
        titleView.setText(text);
        iconView.setImageResource(iconRes);
        // LayoutParams here is LinearLayout's, the class this view extends, and each call replaces
        // any size set before.
        iconView.setLayoutParams(new LayoutParams(iconSizePx, iconSizePx));
    }
}
