/*
 * Picks the connection to show, then puts DashboardFragment in the container. onCreate uses the
 * intent extra straight away; without it, loadConnection reads the saved connections on a pool
 * thread and, back on the main thread, either shows the dashboard or opens the login screen and
 * finishes. The fragment reports focus changes through a HeaderImageListener that calls
 * updateHeader. Key events pass to the fragment before the activity's own handling, but only once
 * the fragment exists and has a view.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;

import io.neun.AppConstants;
import io.neun.CustomDialogs;
import io.neun.DashboardFragment;
import io.neun.DialogListeners;

import java.util.List;

/**
 * Home screen: hosts DashboardFragment for the connection given as extra "connectionInfoModel",
 * or the first saved one. The fragment's header listener sets the big header image and title.
 * Back asks whether to leave the app.
 */
public class DasboardActivity extends BaseActivity {
    /**
     * Set from the intent extra, or else from the first element listConnectionInfos returns.
     */
    public ConnectionInfoModel connectionInfo;
    public View mainLayout;
    public ImageView backgroundImage;
    public TextView nameText;
    /**
     * Stays null until showDashboard runs, so both key handlers check it before forwarding.
     */
    public DashboardFragment dashboardFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dasboard);
        mainLayout = findViewById(R.id.main_layout);
        backgroundImage = findViewById(R.id.iv_backimage);
        nameText = findViewById(R.id.txtname);
        // getParcelableExtra gives null when the extra is absent, as when SplashActivity starts
        // this screen with no extras; that case falls through to loadConnection.
        connectionInfo = getIntent().getParcelableExtra("connectionInfoModel");
        if (connectionInfo != null) {
            showDashboard();
        } else {
            loadConnection();
        }
    }

    /**
     * With no saved connection there is nothing to show, so the login screen opens instead.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadConnection() {
        // doInBackground runs on the thread pool and onPostExecute on the main thread, so the
        // database read never blocks the UI and the views are touched only from the main thread.
        new AsyncTask<Void, Void, List<ConnectionInfoModel>>() {
            @Override
            public List<ConnectionInfoModel> doInBackground(Void... voids) {
                return ContentRepository.initInstance(DasboardActivity.this).listConnectionInfos();
            }

            @Override
            public void onPostExecute(List<ConnectionInfoModel> connections) {
                // A null list and an empty list both lead to the login screen.
                if (connections != null && !connections.isEmpty()) {
                    connectionInfo = connections.get(0);
                    showDashboard();
                } else {
                    // finish() removes this screen from the back stack, so Back from the login
                    // screen does not return to an empty dashboard.
                    startact(DasboardActivity.this, LoginActivity.class, new Intent().putExtra("reqfor", AppConstants.TYPE_LOGIN).putExtra("from", "splash"));
                    finish();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void showDashboard() {
        // Both string arguments are passed empty, and the listener only forwards each focus change
        // to updateHeader.
        dashboardFragment = DashboardFragment.newInstance("", "", new DialogListeners.HeaderImageListener() {
            @Override
            public void onFocusChanged(int imageRes, String name, Object extra) {
                updateHeader(imageRes, name, extra);
            }
        });
        // commitAllowingStateLoss lets the transaction go through even when showDashboard runs
        // from onPostExecute after the activity's state was saved, where a plain commit would
        // throw; the fragment change may then be lost if the state is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, dashboardFragment, "dashboard").commitAllowingStateLoss();
    }

    /**
     * imageRes -1 means the image comes from extra: a drawable id or an image URL; an empty URL
     * leaves the current image.
     */
    public final void updateHeader(int imageRes, String name, Object extra) {
        nameText.setText(name);
        if (imageRes != -1) {
            backgroundImage.setImageResource(imageRes);
        } else if (extra instanceof Integer) {
            backgroundImage.setImageResource((Integer) extra);
        } else if (extra instanceof String && !((String) extra).isEmpty()) {
            Glide.with(this).load((String) extra).into(backgroundImage);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment's return value is not used here; the activity's own dispatch always runs
        // afterwards, so the fragment and the activity both see every key event.
        if (dashboardFragment != null && dashboardFragment.getView() != null) {
            dashboardFragment.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // getView() is null before the fragment's view is created. Only a true result from the
        // fragment stops the key here; otherwise the default handling runs.
        if (dashboardFragment != null && dashboardFragment.getView() != null && dashboardFragment.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // This replaces the default Back behaviour, so Back never closes the activity directly;
        // the dialog decides.
        CustomDialogs.showExitAppDialog(this);
    }
}
