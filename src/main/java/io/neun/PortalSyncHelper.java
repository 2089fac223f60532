package io.neun;

import android.content.Context;
import android.content.Intent;

import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;

/**
 * After the live streams of a connection are stored, its EPG is downloaded by EpgDownloadService.
 */
public final class PortalSyncHelper {

    public static void sync(ConnectionInfoModel connectionInfo, Context context) {
        context.startService(new Intent(context, EpgDownloadService.class).putExtra("connectionInfoModel", connectionInfo));
    }

    // Other names the screens call it under.
    public static void startSync(ConnectionInfoModel connectionInfo, Context context) { sync(connectionInfo, context); }
    public static void launch(ConnectionInfoModel connectionInfo, Context context) { sync(connectionInfo, context); }
    public static void syncConnection(ConnectionInfoModel connectionInfo, Context context) { sync(connectionInfo, context); }

    private PortalSyncHelper() {
    }
}
