/*
 * Hosts one fragment in fragment_container, chosen from the launch intent: the catchup list when
 * no live channel extra is passed, the archive view when one is. Intent extras are copied into
 * public fields before the fragment is chosen, and key presses go first to the CatchupFragment
 * when that is the one shown.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

import io.neun.ArchiveFragment;
import io.neun.CatchupFragment;

public class CatchupActivity extends BaseActivity2 {

    private static final String TAG = "CatchupActivity";

    private CatchupActivity activityInstance;
    public String source = "", requestType = "";
    public ConnectionInfoModel connectionInfo;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    /**
     * Selectors for showFragment; only these two values pick a fragment.
     */
    private final int FRAGMENT_TYPE_PRIMARY = 1, FRAGMENT_TYPE_SECONDARY = 2;
    public String selectedGroupName = null;
    /** True while this screen is resumed. */
    public boolean isActive;
    LiveChannelWithEpgModel liveChannel;

    public CatchupActivity() {
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for a missing key, so these fields can end up null
            // rather than the empty default.
            source = intent.getStringExtra("from");
            requestType = intent.getStringExtra("reqfor");
            connectionInfo = intent.getParcelableExtra("connectionInfoModel");
            selectedGroupName = intent.getStringExtra("currentlySelectedGroupName");
            liveChannel = getIntent().getParcelableExtra("liveChannelWithEpgModel");

            Log.e(TAG, "HandleIntentData: reqfor:" + requestType);
            Log.e(TAG, "HandleIntentData: currentlySelectedGroupName:" + selectedGroupName);

        }
    }

    private void showFragment(int fragmentType) {
        fragmentManager = getSupportFragmentManager();

        if (fragmentType == FRAGMENT_TYPE_PRIMARY) {
            currentFragment = CatchupFragment.newInstance("", "");
        } else if (fragmentType == FRAGMENT_TYPE_SECONDARY) {
            currentFragment = ArchiveFragment.newInstance("", "");
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add is used because the container starts empty; the fragment's class name serves as its
        // tag.
        transaction.add(R.id.fragment_container, currentFragment, currentFragment.getClass().getName());
        transaction.commit();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catchup);
        activityInstance = this;
        // permitAll lifts the StrictMode checks on this thread, such as network or disk access on
        // the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        readIntentData();
        // After recreation the fragment manager restores the fragment itself, so it is only looked
        // up again to keep key forwarding working; adding a new one would stack a second fragment.
        if (savedInstanceState != null) {
            fragmentManager = getSupportFragmentManager();
            currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        } else if (liveChannel == null)
            showFragment(FRAGMENT_TYPE_PRIMARY);
        else
            showFragment(FRAGMENT_TYPE_SECONDARY);

    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isActive = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key when the fragment handled it; otherwise the default
        // handling applies.
        if (currentFragment != null && currentFragment instanceof CatchupFragment) {
            if (((CatchupFragment) currentFragment).handleKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
