/*
 * Shows MoviesSeriesDetailsFragment for a "Movies" or "Series" request taken from the Intent
 * extras. onCreate reads the extras, starts a background read of the stored connections, and calls
 * showFragment at once. The task then calls showFragment again on the main thread after the read,
 * so the fragment is replaced by a fresh instance once connectionInfo is known. Only the request
 * type and the position reach the fragment here.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.db.AppDatabase;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;

import io.neun.MoviesSeriesDetailsFragment;

import java.util.List;

public class MoviesSeriesDetailsActivity extends BaseActivity {
    public static final String TAG = "MoviesSeriesDetailsActivity";
    public List<ConnectionInfoModel> connectionInfos;
    public ConnectionInfoModel connectionInfo;
    public Fragment fragment;
    public FragmentManager fragmentManager;
    public Context context;
    public String requestFor;
    public String itemId;
    /**
     * -1 when the "pos" extra is missing; it is passed to the fragment as a string.
     */
    public int position;

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movies_series_details);

        context = this;
        readIntentData();

        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                connectionInfos = AppDatabase.initInstance(context).listConnectionInfos();

                if (connectionInfos != null && !connectionInfos.isEmpty()) {
                    // The first stored connection is used; connectionInfo stays null when the list
                    // is empty or null.
                    connectionInfo = connectionInfos.get(0);
                }
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Second showFragment call, made after the database read, replaces the fragment
                // added during onCreate.
                showFragment();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        initData();
        // Runs before the background read finishes, so the first fragment is added without waiting
        // for connections.
        showFragment();
    }

    public final void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("reqfor")) {
                requestFor = intent.getStringExtra("reqfor");
                // "id" and "pos" are read only when "reqfor" is present; otherwise requestFor
                // stays null and showFragment adds nothing.
                itemId = intent.getStringExtra("id");
                position = intent.getIntExtra("pos", -1);
                Log.e(TAG, "HandleIntentData: reqfor:" + requestFor);
                Log.e(TAG, "HandleIntentData: reqfor:" + itemId);
                Log.e(TAG, "HandleIntentData: reqfor position:" + position);

            }
        }
    }

    public final void showFragment() {

        fragmentManager = getSupportFragmentManager();
        if (requestFor != null) {
            // Switching on a null String would throw NullPointerException, hence the null check
            // above; values other than "Movies" and "Series" add no fragment.
            switch (requestFor) {
                case "Movies":
                case "Series":
                    fragment = MoviesSeriesDetailsFragment.newInstance("", String.valueOf(position), requestFor);
                    break;
            }
            if (fragment != null) {
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment, fragment.getClass().getName());
                // The second commit comes from an async callback that may run after state was
                // saved, where a plain commit would throw IllegalStateException.
                fragmentTransaction.commitAllowingStateLoss();
            }
        }


    }

    public final void initData() {

    }
}
