/*
 * Text view that shows the current weekday name and refreshes itself every minute while attached.
 * onAttachedToWindow registers a settings observer and starts a ticker on a Handler. The ticker
 * formats the time in the time zone from the app preferences, applies a bold font and reposts
 * itself at the next minute boundary of the uptime clock. onDetachedFromWindow stops the ticker
 * and unregisters the observer, so it relies on a prior attach. Any system settings change resets
 * the pattern to the default.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import androidx.core.content.res.ResourcesCompat;

@SuppressLint("AppCompatCustomView")
public class WeekdayTextView extends TextView {
    public static final String TAG = "WDay";

    /**
     * DateFormat pattern for the full, locale-dependent weekday name.
     */
    public static final String DEFAULT_FORMAT = "EEEE";

    public Calendar calendar;
    public String format;
    public Handler handler;
    public Runnable ticker;
    /**
     * Set on detach so a ticker run that is already under way does not post another one.
     */
    public boolean detached = false;
    public SettingsObserver settingsObserver;

    public WeekdayTextView(Context context) {
        super(context);
        init(context);
    }

    public WeekdayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        settingsObserver = new SettingsObserver();
    }

    /**
     * Formats through the calendar field in its default time zone, unlike the ticker, which uses
     * the preference time zone.
     */
    public void updateText(Locale locale) {
        if (locale != null) {
            setTextLocale(locale);
        }
        calendar.setTimeInMillis(System.currentTimeMillis());

        if (format == null) {
            useDefaultFormat();
        }
        CharSequence time;
        Typeface tf = ResourcesCompat.getFont(getContext(), R.font.nunito_bold);
        setTypeface(tf);
        time = DateFormat.format(format, calendar);
        setText(time);
    }

    public void useDefaultFormat() {
        setFormat(DEFAULT_FORMAT);
    }

    @Override
    public void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();

        // notifyForDescendants is true, so a change anywhere under system settings reaches the
        // observer.
        getContext().getContentResolver().registerContentObserver(
                Settings.System.CONTENT_URI, true, settingsObserver);

        // A Handler created without a looper binds to the thread calling attach, so every ticker
        // run happens on that thread.
        handler = new Handler();
        // Updates the text, then reschedules itself for the next minute boundary.
        ticker = new Runnable() {
            public void run() {
                if (detached) return;
                calendar.setTimeInMillis(System.currentTimeMillis());

                if (format == null) {
                    useDefaultFormat();
                }

                // The text comes from a fresh Calendar formatted in the preference time zone id.
                Calendar nCalendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat(format);
                sdf.setTimeZone(TimeZone.getTimeZone(MyApplication.getInstance().getPrefManager().getTimeZoneId()));
                Typeface tf = ResourcesCompat.getFont(getContext(), R.font.nunito_bold);
                setTypeface(tf);
                setText(sdf.format(nCalendar.getTime()));

                invalidate();
                long now = SystemClock.uptimeMillis();
                // Example: now 125,000 ms gives 125,000 + (60,000 - 5,000) = 180,000, the next
                // whole uptime minute. At exactly 120,000 it schedules 180,000, a full minute
                // later. postAtTime uses the same uptime base.
                long next = now + (60000 - now % 60000);

                handler.postAtTime(ticker, next);
            }
        };

        // The first run is synchronous, so the text is set immediately instead of at the next
        // minute boundary.
        ticker.run();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // Uses the handler and ticker created in onAttachedToWindow.
        handler.removeCallbacks(ticker);
        getContext().getContentResolver().unregisterContentObserver(settingsObserver);
    }

    public void setFormat(String format) {

        Log.d(TAG, "setFormat format : " + format);

        this.format = format;
    }

    public class SettingsObserver extends ContentObserver {

        public SettingsObserver() {
            super(new Handler());
        }

        /**
         * Discards any custom pattern set through setFormat; the new text appears on the next
         * tick.
         */
        @Override
        public void onChange(boolean selfChange) {
            useDefaultFormat();
        }
    }
}
