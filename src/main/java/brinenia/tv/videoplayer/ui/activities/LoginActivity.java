/*
 * Hosts either the login fragment or the settings app-list fragment in fragment_container, chosen
 * by the "reqfor" extra. onCreate sets the layout, reads the "reqfor" and "from" extras, then
 * initViews calls showFragment. Back from the app list switches to login unless the activity came
 * from "splash".
 */
package brinenia.tv.videoplayer.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.views.CustomHeaderview;

import io.neun.AppConstants;
import io.neun.CustomLoginFragment;
import io.neun.SettingsAppListFragment;

public class LoginActivity extends BaseActivity {

    public Fragment fragment;
    public FragmentManager fragmentManager;
    public CustomHeaderview hearderview;
    public static final String TAG = "LoginActivity";
    /**
     * Defaults to "" so showFragment can call equals when no "reqfor" extra was sent; "" matches
     * neither type, so no fragment is added.
     */
    public String requestType = "";
    public String from = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        readIntentExtras();
        initViews();

    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("reqfor"))
                requestType = intent.getStringExtra("reqfor");
            if (intent.hasExtra("from"))
                from = intent.getStringExtra("from");
        }
    }

    public final void initViews() {
        hearderview = findViewById(R.id.hearderview);
        fragmentManager = getSupportFragmentManager();
        showFragment(requestType);
    }

    /**
     * A type matching neither constant leaves the fragment field as it was.
     */
    public void showFragment(String requestType) {
        if (requestType.equals(AppConstants.TYPE_LOGIN)) {

            fragment = CustomLoginFragment.newInstance("", "");
        } else if (requestType.equals(AppConstants.TYPE_APP_LIST)) {

            fragment = SettingsAppListFragment.newInstance("", "");
        }


        if (fragment != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Tags the fragment with its class name and replaces whatever the container held.
            fragmentTransaction.replace(R.id.fragment_container, fragment, fragment.getClass().getName());
            fragmentTransaction.commit();
        }

    }

    @Override
    public void onBackPressed() {

        // from defaults to "", so an activity opened without a "from" extra also returns to login
        // from the app list.
        if (fragment != null) {
            // Back from a SettingsAppListFragment returns to the login fragment, except when the
            // activity was opened from "splash".
            if (fragment instanceof SettingsAppListFragment && (from != null && !from.equalsIgnoreCase("splash")))
                showFragment(AppConstants.TYPE_LOGIN);
            else
                super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
