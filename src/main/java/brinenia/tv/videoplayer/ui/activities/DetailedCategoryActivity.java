/*
 * Shows a movie or series category screen. It loads the saved connections on a background task and
 * keeps the first one in a public field. Only then, back on the main thread, does it place a
 * MovieSeriesCategoryFragment chosen by the reqfor extra. Any other reqfor value leaves the
 * container empty.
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

import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;

import io.neun.BaseActivity3;
import io.neun.MovieSeriesCategoryFragment;

import java.util.List;

public class DetailedCategoryActivity extends BaseActivity3 {

    private static final String TAG = "DetailedCategoryAct";
    private Context context;
    public ConnectionInfoModel firstConnection;
    private List<ConnectionInfoModel> connectionList;
    private FragmentManager fragmentManager;
    private Fragment fragment;
    public String requestFor = "", categoryId = "", categoryName = "";

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_category);
        context = this;

        readIntentData();

        AsyncTask<Void, Void, Void> fragmentLoader = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the main thread; firstConnection stays null when no connection is
                // saved.
                connectionList = ContentRepository.initInstance(context).listConnectionInfos();

                if (connectionList != null && !connectionList.isEmpty()) {
                    firstConnection = connectionList.get(0);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Runs on the main thread after the load, so the fragment is created only once
                // firstConnection is settled.
                showCategoryFragment();
            }
        };

        fragmentLoader.execute();

    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Extras are read only when reqfor is present; otherwise the three fields keep their
            // empty defaults.
            if (intent.hasExtra("reqfor")) {

                requestFor = intent.getStringExtra("reqfor");
                categoryId = intent.getStringExtra("id");
                categoryName = intent.getStringExtra("catname");

                Log.e(TAG, "Handleintentdata: catname:" + categoryName);
                Log.e(TAG, "Handleintentdata: reqfor:" + requestFor);
                Log.e(TAG, "Handleintentdata: id:" + categoryId);

            }
        }
    }

    private void showCategoryFragment() {
        fragmentManager = getSupportFragmentManager();
        // Guards the switch, which throws on a null string; an intent can hold reqfor with a null
        // value.
        if (requestFor != null) {
            switch (requestFor) {

                case "Movies":
                case "Series":
                    fragment = MovieSeriesCategoryFragment.newInstance("", "", requestFor);
                    break;

            }

            if (fragment != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, fragment, fragment.getClass().getName());
                // commitAllowingStateLoss avoids an exception if the activity has already saved
                // its state by the time the background load ends.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
