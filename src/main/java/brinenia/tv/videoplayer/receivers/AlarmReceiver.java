package brinenia.tv.videoplayer.receivers;

import android.app.PendingIntent;
import android.os.Build;

/**
 * PendingIntent flags for the app's alarms; Android 12 and later require FLAG_IMMUTABLE or
 * FLAG_MUTABLE.
 */
public class AlarmReceiver {

    public static int getPendingIntentFlags(int flags) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? flags | PendingIntent.FLAG_IMMUTABLE : flags;
    }
}
