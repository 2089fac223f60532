package brinenia.tv.videoplayer.views;

import android.content.Context;
import android.util.AttributeSet;

import io.neun.CommonMethods;
import io.neun.WeekdayTextView;

/**
 * The current time in the app's time format (CommonMethods.getTimeDisplayFormat), ticking each
 * minute like WeekdayTextView.
 */
public class WDigitalClock extends WeekdayTextView {

    public WDigitalClock(Context context) {
        super(context);
    }

    public WDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void useDefaultFormat() {
        format = CommonMethods.getTimeDisplayFormat(getContext()).toPattern();
    }
}
