/*
 * Static helpers for logging, toasts, keyboard hiding, date and duration text, package lookups,
 * starting a recording and building ExoPlayer factories. Many public methods are other names that
 * forward to one implementation, so changing that implementation changes every name that forwards
 * to it.
 */
package io.neun;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class AppUtils {

    public static void log(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so Log.d always gets a string.
        Log.d(tag, String.valueOf(msg));
    }

    // Other names the code logs through.
    public static void logDebug(String tag, String msg) { log(tag, msg); }
    public static void debugLog(String tag, String msg) { log(tag, msg); }
    public static void logValue(String tag, String msg) { log(tag, msg); }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context context, String msg) {
        // Errors stay up longer, with LENGTH_LONG, than the short toast above.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    // Other names of the two toasts above.
    public static void showMessage(Context context, String msg) { showToast(context, msg); }
    public static void showSuccess(Context context, String msg) { showToast(context, msg); }
    public static void showSuccessMessage(Context context, String msg) { showToast(context, msg); }
    public static void showSuccessToast(Context context, String msg) { showToast(context, msg); }
    public static void showErrorMessage(Context context, String msg) { showError(context, msg); }
    public static void showErrorToast(Context context, String msg) { showError(context, msg); }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the input service is missing or no view is given.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Player values are shown as they are; an external player's package shows its app label when
     * it is installed.
     */
    public static String getLocalizedName(Context context, String player) {
        // The dot separates package names from the player constants: "Exo Player" has no dot and
        // comes back as is, while an installed package returns its label.
        if (player != null && player.contains(".")) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(player, 0);
                return pm.getApplicationLabel(info).toString();
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // Also reached for null or an uninstalled package, which come back unchanged.
        return player;
    }

    public static String formatDate(long millis) {
        return formatDate(millis, "dd/MM/yyyy");
    }

    public static String formatDate(long millis, String pattern) {
        // Builds a new formatter on each call, using the device locale and time zone, so the same
        // millis can give different text on different devices.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String getDateFromMillis(long millis) {
        return formatDate(millis, "dd/MM/yyyy HH:mm:ss");
    }

    /**
     * Catch-up URL start ("yyyy-MM-dd:HH-mm") in the account's time zone; the device zone when
     * none is given.
     */
    public static String formatTimeshiftStart(long startMillis, String timeZoneId) {
        // Locale.US keeps the digits ASCII whatever the device language.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd:HH-mm", Locale.US);
        // An unknown zone id makes TimeZone.getTimeZone return GMT; a null or empty id keeps the
        // device zone.
        if (timeZoneId != null && !timeZoneId.isEmpty()) {
            format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        }
        return format.format(new Date(startMillis));
    }

    public static String formatTime(long startMillis, String timeZoneId) {
        return formatTimeshiftStart(startMillis, timeZoneId);
    }

    /**
     * Re-formats a date string; one that doesn't match inPattern is returned unchanged.
     */
    public static String convertDateFormat(String date, String inPattern, String outPattern) {
        try {
            // Both formats use Locale.US, so month names must be in English to parse.
            Date parsed = new SimpleDateFormat(inPattern, Locale.US).parse(date);
            return new SimpleDateFormat(outPattern, Locale.US).format(parsed);
        } catch (ParseException | NullPointerException e) {
            // A null date also ends here, through NullPointerException, and null is returned.
            return date;
        }
    }

    /**
     * The panel's Unix seconds as "yyyy-MM-dd HH:mm:ss", which sorts as text in time order; a
     * value that isn't a number is kept.
     */
    public static String parseTimestamp(String unixSeconds) {
        try {
            // The text is trimmed and the seconds multiplied by 1000, so " 90 " becomes 90000 ms;
            // the result uses the device time zone.
            return formatDate(Long.parseLong(unixSeconds.trim()) * 1000, "yyyy-MM-dd HH:mm:ss");
        } catch (NumberFormatException | NullPointerException e) {
            return unixSeconds;
        }
    }

    public static String parseDate(String unixSeconds) {
        return parseTimestamp(unixSeconds);
    }

    public static String formatDuration(long millis, boolean withHours) {
        // Truncates to whole seconds: 3,725,999 ms gives 3725 s, which prints "01:02:05" with
        // hours and "62:05" without, since minutes then aren't capped at 59.
        long seconds = millis / 1000;
        if (withHours) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, not a context's; 10 dp at density 1.5 rounds to 15 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int scaleSize(int px) {
        // Returns the size unchanged, so callers get back the pixels they pass.
        return px;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details, since only whether the package exists
            // matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts recording the stream into fileName for the given minutes; FileDownloader starts the
     * work as it is built.
     */
    public static void startRecording(Context context, String fileName, String url, int minutes, ConnectionInfoModel connectionInfo, boolean isApkFromPlugin) {
        // The downloader isn't kept, so this method gives no handle to stop the recording.
        new FileDownloader(context, url, true, fileName, minutes, null, isApkFromPlugin);
    }

    /** The app's folder on shared storage, where FileDownloader's HLS download also looks (file_paths.xml shares it). */
    public static String getStoragePath(Context context, String folder) {
        // Joins folder onto the shared external storage root, so the path lies outside the app's
        // private directory.
        return new File(android.os.Environment.getExternalStorageDirectory(), folder).getAbsolutePath();
    }

    /** The recording path is never on removable (OTG) storage in this app. */
    public static boolean isOtgPathSelected() {
        return false;
    }

    public static boolean isOtgSelected() {
        return isOtgPathSelected();
    }

    public static DataSource.Factory buildDataSourceFactory(Context context, Object transferListener) {
        // Returns a new DefaultDataSourceFactory for the context on every call.
        return new DefaultDataSourceFactory(context);
    }

    public static DataSource.Factory createDataSourceFactory(Context context, Object transferListener) {
        return buildDataSourceFactory(context, transferListener);
    }

    public static RenderersFactory buildRenderersFactory(Context context, boolean preferExtensionRenderer) {
        // Returns a new DefaultRenderersFactory with its default settings on every call.
        return new DefaultRenderersFactory(context);
    }

    public static RenderersFactory createRenderersFactory(Context context, boolean preferExtensionRenderer) {
        return buildRenderersFactory(context, preferExtensionRenderer);
    }
}
