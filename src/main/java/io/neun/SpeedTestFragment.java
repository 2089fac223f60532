/*
 * Measures download throughput against the portal of the settings activity's current connection.
 * Tapping Start builds a player_api live-streams URL from that connection and shows a waiting
 * text. It then reads the whole response on a pool thread, counting bytes and elapsed time, and
 * posts the formatted rate or an error string to the result text on the UI thread. startTest
 * depends on the activity and text view that onCreateView stores, so the view must exist first.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;

import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

/**
 * Settings page 3: download speed from the connected portal. Start downloads the portal's live
 * stream list once and shows the rate in Mbps.
 */
public class SpeedTestFragment extends Fragment {
    public DialogListeners.HeaderImageListener headerImageListener;
    public SettingActivity settingActivity;
    public TextView resultText;

    public static SpeedTestFragment newInstance(String param1, String param2, DialogListeners.HeaderImageListener headerImageListener) {
        SpeedTestFragment fragment = new SpeedTestFragment();
        fragment.headerImageListener = headerImageListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        settingActivity = (SettingActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_speed_test, container, false);
        resultText = view.findViewById(R.id.txt_speed_result);
        View startButton = view.findViewById(R.id.btn_speed_start);
        startButton.setOnClickListener(v -> startTest());
        startButton.requestFocus();
        return view;
    }

    @SuppressLint("StaticFieldLeak")
    public final void startTest() {
        ConnectionInfoModel connection = settingActivity.connection;
        // Without a connection the click does nothing, and the result text keeps its previous
        // value.
        if (connection == null) return;
        // Uri.encode escapes the credentials so characters such as & or spaces cannot split the
        // query; the domain is used as stored.
        String url = connection.getDomain_url() + "/player_api.php?username=" + Uri.encode(connection.getUsername())
                + "&password=" + Uri.encode(connection.getPassword()) + "&action=get_live_streams";
        resultText.setText(R.string.please_wait);
        // Each click starts a separate task on the shared thread pool, so the task that finishes
        // last sets the text.
        new AsyncTask<Void, Void, String>() {
            @Override
            public String doInBackground(Void... voids) {
                try {
                    long start = System.currentTimeMillis();
                    long bytes = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = new URL(url).openStream()) {
                        for (int n; (n = in.read(buffer)) != -1; ) bytes += n;
                    }
                    // Clamping to 1 ms keeps the divisor nonzero. Example: 5,000,000 bytes in
                    // 2,000 ms give 40,000,000 bits / 1000 / 2000 = 20.00 Mbps.
                    long millis = Math.max(1, System.currentTimeMillis() - start);
                    // bits per millisecond are kilobits per second; a further /1000 gives Mbps.
                    return String.format(Locale.US, "%.2f Mbps", bytes * 8 / 1000.0 / millis);
                } catch (Exception e) {
                    return settingActivity.getString(R.string.str_error_unknown);
                }
            }

            @Override
            public void onPostExecute(String result) {
                resultText.setText(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
