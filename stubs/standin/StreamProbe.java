/*
 * Helper shared by the player stand-ins in stubs/ (SimpleExoPlayer, VLCPlayer, PurpleVideoView); it is
 * not outside code. It opens a stream URL on a background thread, reads its first bytes and tells the
 * main thread whether that worked. Players render nothing, so this is all the "playing" they do.
 */
package standin;

import android.os.Handler;
import android.os.Looper;

import java.io.EOFException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public final class StreamProbe {

    public interface Callback {
        /** Runs on the main thread; error is null when the stream opened and gave bytes. */
        void onResult(Exception error);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int ticket;
    private boolean pending;

    /** Opens url (headers may be null); a later open or cancel drops the result of this one. */
    public void open(String url, Map<String, String> headers, Callback callback) {
        int mine = ++ticket;
        pending = true;
        new Thread(() -> {
            Exception error = read(url, headers);
            mainHandler.post(() -> {
                if (mine == ticket) {
                    pending = false;
                    callback.onResult(error);
                }
            });
        }, "stream-probe").start();
    }

    public void cancel() {
        ticket++;
        pending = false;
    }

    /** True while an open has not reported yet. */
    public boolean isPending() {
        return pending;
    }

    private static Exception read(String url, Map<String, String> headers) {
        try {
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (InputStream in = connection.getInputStream()) {
                if (in.read(new byte[188]) < 0) {
                    throw new EOFException("empty stream: " + url);
                }
            }
            return null;
        } catch (Exception e) {
            return e;
        }
    }
}
