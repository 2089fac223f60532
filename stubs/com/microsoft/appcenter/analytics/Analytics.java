/* Stand-in for Microsoft AppCenter Analytics (not served by any registry here): events are not sent anywhere. */
package com.microsoft.appcenter.analytics;

public final class Analytics {

    private Analytics() {
    }

    public static void trackEvent(String name) {
    }
}
