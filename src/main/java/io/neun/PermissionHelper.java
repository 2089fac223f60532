/*
 * Checks and requests runtime permissions for one activity through ContextCompat and
 * ActivityCompat. Results come back to that activity's onRequestPermissionsResult tagged with
 * REQUEST_CODE.
 */
package io.neun;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests runtime permissions for one activity.
 */
public final class PermissionHelper {
    public static final int REQUEST_CODE = 100;
    public final Activity activity;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public boolean hasPermissions(String[] permissions) {
        // Stops at the first permission not granted. An empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void request(String[] permissions) {
        // Asynchronous: this returns at once and the result arrives later with REQUEST_CODE 100.
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }
}
