/* Stand-in for Microsoft AppCenter (not served by any registry here): starts nothing and sends no telemetry. */
package com.microsoft.appcenter;

import android.app.Application;

public final class AppCenter {

    private AppCenter() {
    }

    public static void start(Application application, String appSecret, Class<?>... services) {
    }
}
