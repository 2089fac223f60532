/*
 * Chooses between using the stored config and fetching a new one, then routes to the next screen.
 * onCreate either calls openNextScreen at once or starts an HttpRequestTask whose listener parses
 * the response into fetchedConfig, saves it on success and calls openNextScreen on both success
 * and error. openNextScreen stops the app when no config is available, and otherwise counts the
 * saved connections on a pool thread before starting the dashboard or the login screen.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;

import io.neun.AppConstants;
import io.neun.AppUtils;
import io.neun.HttpRequestTask;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Launcher. Fetches the remote config (its JSON keys are the RemoteConfigModel field names) and
 * stores it where MyApplication.getremoteconfig() reads it, then opens the dashboard when a
 * connection is saved, or the login screen otherwise. A config stored from an activation code
 * (ActivityBasicCode saves its URL) is kept as it is.
 */
public class SplashActivity extends BaseActivity {
    public static final String TAG = "SplashActivity";
    public static final int REQUEST_APP_INSTALL_PLAYSTORE = 1001;
    public static final int REQUEST_APP_INSTALL_CUSTOM = 1002;
    /**
     * Null until onResponse parses a body; onSuccess writes it to the preferences only when it is
     * set.
     */
    public RemoteConfigModel fetchedConfig;

    /**
     * Shared by every request this activity starts; its callbacks write fetchedConfig and call
     * openNextScreen.
     */
    public HttpRequestTask.RequestListener configListener = new HttpRequestTask.RequestListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onResponse(String response) {
            try {
                fetchedConfig = new Gson().fromJson(response, RemoteConfigModel.class);
            } catch (JsonParseException e) {
                // On a parse failure fetchedConfig keeps its previous value, null on the first
                // fetch, so onSuccess saves nothing new.
                Log.e(TAG, "onResponse: " + e.getMessage());
            }
        }

        @Override
        public void onSuccess() {
            if (fetchedConfig != null) {
                // The parsed object is converted back to JSON before storing, so JSON keys that
                // RemoteConfigModel has no field for are dropped.
                MyApplication.getInstance().getPrefManager().setRemoteConfigJson(new Gson().toJson(fetchedConfig));
            }
            openNextScreen();
        }

        @Override
        public void onError(String error, int errorCode) {
            Log.e(TAG, "onError: " + error + " " + errorCode);
            // A failed fetch still moves on; openNextScreen then decides whether a config from an
            // earlier run is enough.
            openNextScreen();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            // No extra headers and no cookie body are supplied with the request.
            return null;
        }

        @Override
        public RequestBody getCookies() {
            return null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String configUrl = MyApplication.getInstance().getPrefManager().getConfigUrl();
        // remoteConfig is filled by BaseActivity.onCreate from the stored config. Both it and a
        // non-empty config URL are needed to skip the network fetch.
        if (remoteConfig != null && configUrl != null && !configUrl.isEmpty()) {
            openNextScreen();
        } else {
            new HttpRequestTask(this, HttpRequestTask.REQUEST_PLAIN, MyApplication.fjaoiigjeusirgn(), null, configListener)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Without any stored config the other screens cannot work, so the app closes with an error.
     */
    @SuppressLint("StaticFieldLeak")
    public final void openNextScreen() {
        // This check runs again after a fetch, so it sees whatever onSuccess just stored.
        if (MyApplication.getremoteconfig() == null) {
            AppUtils.showError(this, getString(R.string.str_error_unknown));
            finish();
            return;
        }
        // The connection list is read off the main thread; the screen change happens in
        // onPostExecute on the main thread.
        new AsyncTask<Void, Void, List<ConnectionInfoModel>>() {
            @Override
            public List<ConnectionInfoModel> doInBackground(Void... voids) {
                return ContentRepository.initInstance(SplashActivity.this).listConnectionInfos();
            }

            @Override
            public void onPostExecute(List<ConnectionInfoModel> connections) {
                if (connections != null && !connections.isEmpty()) {
                    // No connection is passed, so DasboardActivity loads the first saved one
                    // itself.
                    startact(SplashActivity.this, DasboardActivity.class);
                } else {
                    // BaseActivity.startact copies only the extras, so "reqfor" and "from" reach
                    // LoginActivity on a new intent aimed at that class.
                    startact(SplashActivity.this, LoginActivity.class, new Intent().putExtra("reqfor", AppConstants.TYPE_LOGIN).putExtra("from", "splash"));
                }
                // finish() runs in both branches, which takes the splash screen off the back
                // stack.
                finish();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
