/*
 * Loads the stored connections on a background task and, once at least one exists, takes the first
 * and shows SeasonsFragment in fragment_container. The fragment reports focus changes through a
 * HeaderImageListener that sets the header image and name and shows the top frame. The "from" and
 * "seriesid" extras are read into fields before any view work. onKeyDown forwards keys to the
 * fragment only when it is a DashboardFragment. The static helpers let the anonymous task read the
 * activity's context and connection list.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.db.AppDatabase;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.VodModel;

import io.neun.DashboardFragment;
import io.neun.DialogListeners;
import io.neun.SeasonsFragment;

import java.util.List;

public class SeasonsActivity extends BaseActivity2 {
    public static final String TAG = "SearchFavActivity";
    /**
     * getStringExtra returns null for a missing extra, so this "" default and the one below are
     * replaced by null when "from" or "seriesid" is absent.
     */
    public String from = "";
    public String seriesId = "";
    public List<VodModel> vodModels;
    public FragmentManager fragmentManager;
    public Fragment fragment;
    public Context context;
    public RecyclerView recyclerView;
    public FrameLayout topFrame;
    public ImageView backImage;
    public TextView nameView;
    public ConnectionInfoModel connectionInfo;
    public List<ConnectionInfoModel> connectionInfos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seasons);
        context = this;

        readIntentData();
        // Views and the fragment manager must be set before loadConnections, because the fragment
        // and its listener use them once the task completes.
        initViews();
        loadConnections();
    }

    public final void initViews() {
        topFrame = findViewById(R.id.fltop);
        backImage = findViewById(R.id.iv_backimage);
        nameView = findViewById(R.id.txtname);
        fragmentManager = getSupportFragmentManager();
    }

    @SuppressLint("StaticFieldLeak")
    public final void loadConnections() {
        // execute() runs on AsyncTask's default serial executor, unlike the thread pool used by
        // the other activities here.
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... params) {
                connectionInfos = AppDatabase.initInstance(getContext(SeasonsActivity.this)).listConnectionInfos();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // With no stored connections no fragment is shown; otherwise the first connection
                // is kept and SeasonsFragment is added.
                if (getConnectionInfos(SeasonsActivity.this) != null && !getConnectionInfos(SeasonsActivity.this).isEmpty()) {
                    SeasonsActivity.this.connectionInfo = (ConnectionInfoModel) getConnectionInfos(SeasonsActivity.this).get(0);
                    showFragment("");
                }
            }

        }.execute();
    }

    public void showFragment(String name) {

        // The listener receives a drawable resource id and a name; the name argument of
        // showFragment is not used.
        fragment = SeasonsFragment.newInstance("", "", new DialogListeners.HeaderImageListener() {
            @Override
            public void onFocusChanged(int ResId, String Name, Object obj) {
                Log.e(TAG, "OnfocusChanged: called:" + ResId);
                backImage.setImageResource(ResId);
                nameView.setText(Name);
                // The top frame is made visible on each focus callback, after the image and name
                // are set.
                topFrame.setVisibility(View.VISIBLE);
            }
        });

        if (fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment, fragment.getClass().getName());
            // This runs from the task's callback, which may come after state is saved, where a
            // plain commit would throw IllegalStateException.
            fragmentTransaction.commitAllowingStateLoss();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }


    public final void readIntentData() {
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        seriesId = intent.getStringExtra("seriesid");
        Log.e(TAG, "handleintent: seriesid:" + seriesId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The key goes to the fragment only if it is a DashboardFragment; a true return consumes
        // the key, otherwise the activity's default handling runs.
        if (fragment != null && fragment instanceof DashboardFragment) {
            if (((DashboardFragment)fragment).onKeyDown(keyCode, event)){
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the raw List, which is why the caller casts the element it reads back to
     * ConnectionInfoModel.
     */
    public static List getConnectionInfos(SeasonsActivity seasonsActivity) {
        return seasonsActivity.connectionInfos;
    }

    /**
     * Stores the list on the given activity and returns the stored list.
     */
    public static List setConnectionInfos(SeasonsActivity seasonsActivity, List obj) {
        seasonsActivity.connectionInfos = obj;
        return seasonsActivity.connectionInfos;
    }

    public static Context getContext(SeasonsActivity seasonsActivity) {
        return seasonsActivity.context;
    }
}
