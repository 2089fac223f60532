/*
 * Stand-in for the YouTube stream extractor (only JitPack serves one; not served by any registry here).
 * execute(watchUrl) fetches the watch page on a background thread, takes the player response JSON
 * after "ytInitialPlayerResponse = " up to ";</script>" (the page stubs/localserver/LocalServer serves),
 * and hands its streamingData.formats, keyed by itag, to onUrisAvailable on the main thread; on any failure the
 * title and files are null.
 */
package io.neun;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

public abstract class YoutubeLinkExtractor {

    private static final String START = "ytInitialPlayerResponse = ";
    private static final String END = ";</script>";

    public YoutubeLinkExtractor(Context context) {
    }

    public abstract void onUrisAvailable(String videoId, String title, SparseArray<StreamFile> files);

    public void execute(String watchUrl) {
        String videoId = Uri.parse(watchUrl).getQueryParameter("v");
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String title = null;
            SparseArray<StreamFile> files = null;
            try {
                String page = fetch(watchUrl);
                int start = page.indexOf(START);
                int end = start < 0 ? -1 : page.indexOf(END, start);
                if (end < 0) {
                    throw new IOException("no player response in " + watchUrl);
                }
                JSONObject response = new JSONObject(page.substring(start + START.length(), end));
                JSONArray formats = response.getJSONObject("streamingData").getJSONArray("formats");
                SparseArray<StreamFile> found = new SparseArray<>();
                for (int i = 0; i < formats.length(); i++) {
                    JSONObject format = formats.getJSONObject(i);
                    found.put(format.getInt("itag"), new StreamFile(format.getString("url")));
                }
                title = response.getJSONObject("videoDetails").getString("title");
                files = found;
            } catch (Exception e) {
                // title and files stay null: the caller reports that it can't play.
            }
            String foundTitle = title;
            SparseArray<StreamFile> foundFiles = files;
            mainHandler.post(() -> onUrisAvailable(videoId, foundTitle, foundFiles));
        }, "youtube-extractor").start();
    }

    private static String fetch(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
