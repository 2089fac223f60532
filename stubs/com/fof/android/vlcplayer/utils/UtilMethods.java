/* Stand-in for the VLC wrapper's UtilMethods (com.fof.android.vlcplayer.utils, not served by any registry here): time formatting and logging. */
package com.fof.android.vlcplayer.utils;

import android.util.Log;

import java.util.Locale;

public final class UtilMethods {

    private UtilMethods() {
    }

    /** Milliseconds as "mm:ss", or "hh:mm:ss" from one hour up; 95000 gives "01:35". */
    public static String convertMiliToTime(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds % 60);
    }

    public static void LogMethod(String tag, String message) {
        Log.d(tag, message);
    }
}
