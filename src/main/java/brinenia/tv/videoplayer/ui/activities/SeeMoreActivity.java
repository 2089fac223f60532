/*
 * Shows a movie or series category screen in a fragment container, chosen by the "reqfor" intent
 * extra. onCreate reads the extras first. It then loads the stored connection list on a pool
 * thread and places the fragment once that load finishes on the main thread. Key presses go to the
 * category fragment first and reach default handling only when it does not consume them.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;

import io.neun.CategoryFragment;

import java.util.List;

public class SeeMoreActivity extends BaseActivity {
    public static final String TAG = "SeeMoreActivity";
    public Context context;
    /**
     * Stays null when the intent has no "reqfor" extra, and then showFragment returns without
     * showing anything.
     */
    public String requestFor;
    public String itemId;
    public List<ConnectionInfoModel> connections;
    /**
     * First entry of the connection list; stays null when the list is null or empty.
     */
    public ConnectionInfoModel connection;
    public Fragment currentFragment;
    public FragmentManager fragmentManager;

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_more);

        context = this;
        // Must run before the task starts, so requestFor is already set when onPostExecute calls
        // showFragment.
        handleIntentData();
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Runs on a pool thread so the repository read does not block the main thread; the
                // context is reached through the static accessor on the outer instance.
                connections = ContentRepository.initInstance(getContext(SeeMoreActivity.this)).listConnectionInfos();
                if (connections != null && !connections.isEmpty()) {
                    connection = connections.get(0);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPostExecute runs on the main thread, where the fragment transaction has to be
                // made.
                refreshFragment(SeeMoreActivity.this);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void handleIntentData() {
        Intent intent = getIntent();
        // The item id is read only when "reqfor" is present; otherwise both fields stay null.
        if (intent != null && intent.hasExtra("reqfor")) {
            requestFor = intent.getStringExtra("reqfor");
            itemId = intent.getStringExtra("id");
            Log.e(TAG, "HandleIntentData: reqfor:" + requestFor);
            Log.e(TAG, "HandleIntentData: reqfor:" + itemId);
        }
    }

    public static Context getContext(SeeMoreActivity seeMoreActivity) {
        return seeMoreActivity.context;
    }

    public static void refreshFragment(SeeMoreActivity seeMoreActivity) {
        seeMoreActivity.showFragment();
    }

    public final void showFragment() {
        fragmentManager = getSupportFragmentManager();
        if (requestFor == null) {
            return;
        }

        // Only "Movies" and "Series" create a fragment; any other value leaves currentFragment
        // null, so nothing is committed.
        switch (requestFor) {
            case "Movies":
            case "Series":
                currentFragment = CategoryFragment.newInstance("", "", requestFor);
                break;
        }
        if (currentFragment != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
            // Allowing state loss keeps the commit from throwing if the background load ends after
            // the activity has saved its state.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

            // The category fragment gets the key first; returning true here stops the default
            // handling.
            if (currentFragment instanceof CategoryFragment) {
                if (((CategoryFragment) currentFragment).handleKeyDown(keyCode, event)) {
                    return true;
                }
            }

        return super.onKeyDown(keyCode, event);
    }

}
