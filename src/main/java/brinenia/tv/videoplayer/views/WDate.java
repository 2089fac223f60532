/*
 * Only the format pattern differs from WeekdayTextView: useDefaultFormat assigns the inherited
 * format field a day, short month and four-digit year pattern.
 */
package brinenia.tv.videoplayer.views;

import android.content.Context;
import android.util.AttributeSet;

import io.neun.WeekdayTextView;

/**
 * Today's date ("dd MMM yyyy"), ticking like WeekdayTextView.
 */
public class WDate extends WeekdayTextView {

    public WDate(Context context) {
        super(context);
    }

    public WDate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void useDefaultFormat() {
        format = "dd MMM yyyy";
    }
}
