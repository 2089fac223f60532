/* Stand-in for Microsoft AppCenter Crashes (not served by any registry here): only named as a service class; no crash reports are sent. */
package com.microsoft.appcenter.crashes;

public final class Crashes {

    private Crashes() {
    }
}
