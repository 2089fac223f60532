/*
 * Hosts several settings screens in one fragment container, chosen by the integer "REQFOR" extra,
 * which defaults to 2 for the main list. onCreate gets the network monitor, reads the extras,
 * binds the views and loads connections in the background; a screen is shown only if at least one
 * connection exists. Code 1 (parental control) opens only through a password dialog, and codes 3
 * to 8 need MyApplication.isInternetActive. This activity keeps that flag current through a
 * network listener registered between onStart and onStop. Key, back, permission and
 * activity-result events go to the current fragment according to its type.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.VodModel;
import brinenia.tv.videoplayer.views.PageHeaderView;

import io.neun.CustomDialogs;
import io.neun.DialogListeners;
import io.neun.NetworkMonitor;
import io.neun.ParentalControlFragment;
import io.neun.PrivacyPolicyFragment;
import io.neun.RefreshNowFragment;
import io.neun.SettingFragment;
import io.neun.SpeedTestFragment;
import io.neun.UpdateFragment;
import io.neun.VpnFragment;
import io.neun.WeatherLocationFragment;

import java.util.Calendar;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SettingActivity extends BaseActivity2 implements NetworkMonitor.NetworkStateListener {
    public FragmentManager fragmentManager;
    /**
     * Set by each replaceFragment branch and used both as the header text and as the fragment's
     * tag.
     */
    public String fragmentTitle = "";
    public PageHeaderView headerView;
    public FrameLayout topLayout;
    public RecyclerView recyclerView;
    public TextView headerTitle;

    public ImageView backgroundImage;
    public TextView nameText;
    public Context context;
    public List<ConnectionInfoModel> connections;
    public ConnectionInfoModel connection;
    /**
     * Screen code read by loadConnections: 1 is parental control, 2 the main list, 3 to 8 the
     * other screens; stays 2 when the extra is missing.
     */
    public int requestType = 2;
    public List<VodModel> vodList;
    public String pageName;
    /**
     * The fragment shown now; key, back, result and permission routing all choose their path by
     * instanceof checks on it.
     */
    public Fragment currentFragment;
    public static final String TAG = "DasboardActivity";
    public NetworkMonitor connectivityHelper;
    /**
     * Empty unless the intent carries "from"; onBackPressed uses it to choose between going back
     * to the main list and leaving.
     */
    public String fromSource = "";

    public static List<ConnectionInfoModel> getConnections(SettingActivity activity) {
        return activity.connections;
    }

    public static List<ConnectionInfoModel> setConnections(SettingActivity activity, List<ConnectionInfoModel> connections) {
        activity.connections = connections;
        return connections;
    }

    /**
     * Lets the anonymous task read the context through the outer instance.
     */
    public static Context getContext(SettingActivity activity) {
        return activity.context;
    }

    public static int getRequestType(SettingActivity activity) {
        return activity.requestType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Fetched before onStart so that connectivityHelper is non-null when the listener is
        // registered there.
        connectivityHelper = NetworkMonitor.NetworkMonitorHolder.getInstance(this);
        setContentView(R.layout.activity_setting);
        context = this;
        // The order matters: requestType must be set before the task reads it, and the views must
        // be bound before replaceFragment writes the header title.
        handleIntent();
        initViews();
        loadConnections();
    }


    @Override
    @SuppressLint("RestrictedApi")
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.e("DasboardActivity", "dispatchKeyEvent: called event:"+event);
        return super.dispatchKeyEvent(event);
    }

    public final void initViews() {
        topLayout = findViewById(R.id.fltop);
        headerView = findViewById(R.id.headerview);
        backgroundImage = findViewById(R.id.iv_backimage);
        nameText = findViewById(R.id.txtname);
        headerTitle=findViewById(R.id.header_title1);
        fragmentManager = getSupportFragmentManager();

    }


    /**
     * popBackStack only queues a pop, so the count does not drop while the loop runs; with 3
     * entries, 3 pops are queued.
     */
    public void clearBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
    }

    public final void handleIntent() {
        Intent intent = getIntent();
        // getExtras is non-null here because hasExtra returned true; without the extra,
        // requestType stays 2 and fromSource stays empty.
        if (intent.hasExtra("REQFOR")) {
            requestType = intent.getIntExtra("REQFOR", 2);
            fromSource=intent.getExtras().getString("from", "");
        }

    }

    @SuppressLint("StaticFieldLeak")
    public final void loadConnections() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                // Only the list read runs on the pool thread; choosing a screen happens in
                // onPostExecute on the main thread.
                connections = ContentRepository.initInstance(getContext(SettingActivity.this)).listConnectionInfos();
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // A null or empty list shows no fragment at all, leaving the container empty.
                if (connections != null && !connections.isEmpty()) {
                    connection = connections.get(0);
                    Log.e(TAG, "onPostExecute: called"+getRequestType(SettingActivity.this));
                    if (getRequestType(SettingActivity.this) == 2)
                        replaceFragment(2);
                    else if (getRequestType(SettingActivity.this) == 1) {

                        // Parental control is opened only after the password dialog succeeds
                        if (MyApplication.getInstance().getPrefManager().getParentalPassword() != null) {
                            // A password already exists, so it is asked for: confirming opens
                            // parental control and cancelling closes the activity.
                            CustomDialogs.showPasswordAskDialogForLive(context, new DialogListeners.ParentalDialogListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    finish();
                                }

                                @Override
                                public void onDismiss(Dialog dialog) {

                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    replaceFragment(1);
                                }
                            },"settings");

                        } else {

                            // No password is stored yet, so the user is asked to create one;
                            // confirming opens parental control and cancelling closes the
                            // activity.
                            CustomDialogs.showAddPasswordDialog(context, new DialogListeners.ParentalDialogListener() {
                                @Override
                                public void onCancel(Dialog dialog) {
                                    dialog.dismiss();
                                    finish();
                                }

                                @Override
                                public void onDismiss(Dialog dialog) {

                                }

                                @Override
                                public void onConfirm(Dialog dialog) {
                                    dialog.dismiss();
                                    replaceFragment(1);
                                }
                            },"livetv");
                        }
                    } else {

                        // Codes other than 1 and 2 go straight to replaceFragment, where 3 to 8
                        // may still stop offline and unknown codes finish the activity.
                        replaceFragment(requestType);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a VPN fragment receives the result, which is forwarded to it by hand.
        if (currentFragment != null) {
            if (currentFragment instanceof VpnFragment) {
                ((VpnFragment) currentFragment).onActivityResult(requestCode, resultCode, data);

            }
        }
        // Returning from a package install restarts the settings screen
        if (requestCode == SplashActivity.REQUEST_APP_INSTALL_PLAYSTORE || requestCode == SplashActivity.REQUEST_APP_INSTALL_CUSTOM) {
            Log.e(TAG, "onActivityResult: pkg install");
            // After an install returns, the screen restarts; the new intent has no extras, so it
            // opens on the main list with fromSource empty.
            restartActivity("cancled");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * The update download asks for the storage permission from this activity; the answer goes on
     * to its downloader.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is passed on only while the update screen is shown and its downloader exists.
        if (currentFragment instanceof UpdateFragment && ((UpdateFragment) currentFragment).downloader != null) {
            ((UpdateFragment) currentFragment).downloader.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public final void restartActivity(String cancled) {
        Log.e(TAG, "refreshAcivity:cancled: "+cancled );

        // A fresh instance is started before this one finishes, so the settings screen stays on
        // top.
        startActivity(new Intent(context,SettingActivity.class));
        finish();
    }


    @Override
    public void onBackPressed() {
        Log.e("DasboardActivity", "onBackPressed: 1");
        // From the main list, back leaves the activity in the usual way.
        if (currentFragment instanceof SettingFragment ){
            Log.e("DasboardActivity", "onBackPressed: 2");
            super.onBackPressed();
        }


        else {
            // A screen opened from inside settings returns to the main list; one opened directly
            // from elsewhere (fromSource set) leaves the activity.
            if (fromSource.equals("")){
                Log.e(TAG, "onBackPressed: 3" );
                replaceFragment(2);
            }
            else {
                Log.e(TAG, "onBackPressed: 4" );
                super.onBackPressed();
            }
        }

    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown: called keyCode:"+keyCode);
        Log.e(TAG, "onKeyDown: called event:"+event);

        // Up, left and right go to the main list, weather or VPN fragment; a true result consumes
        // the key, and otherwise the default handling runs.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (currentFragment !=  null) {
                    if (currentFragment instanceof SettingFragment) {
                        if(((SettingFragment)currentFragment).handleKeyDown(keyCode, event)){
                            return true;
                        }
                    }
                    else if (currentFragment instanceof WeatherLocationFragment) {
                        if(((WeatherLocationFragment)currentFragment).handleKeyDown(keyCode, event)){
                            return true;
                        }
                    } else if (currentFragment instanceof VpnFragment) {
                        if(((VpnFragment)currentFragment).handleKeyEvent(keyCode, event)){
                            return true;
                        }
                    }
                }
                break;
            // Down is offered only to the weather fragment.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (currentFragment !=  null) {
                    if (currentFragment instanceof WeatherLocationFragment) {
                        if(((WeatherLocationFragment)currentFragment).handleKeyDown(keyCode, event)){
                            // When that fragment handled the key and its location input is empty,
                            // focus moves into the input and the result of requestFocus is
                            // returned.
                            if(((WeatherLocationFragment)currentFragment).locationInput.getText().length()==0)
                                return  ((WeatherLocationFragment)currentFragment).locationInput.requestFocus();
                            return true;
                        }
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each branch sets the title, builds the fragment with a header-image listener, replaces the
     * container under the title tag and updates the header. Codes 3 to 8 show the no-internet
     * dialog and return while offline, so the previous fragment stays.
     */
    public void replaceFragment(int selected) {
        Log.e(TAG, "replacefragment: called"+selected);
        switch (selected) {
            case 1:
                fragmentTitle = context.getResources().getString(R.string.settings_parental_control);
                currentFragment = ParentalControlFragment.newInstance("","", new DialogListeners.HeaderImageListener() {
                    @Override
                    public void onFocusChanged(int srcImageId, String label, Object obj) {
                    }
                });
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment, fragmentTitle).commitAllowingStateLoss();
                updateTitle();
                break;

            case 2:
                // Returning to the main list first queues pops for any back stack entries.
                clearBackStack();
                fragmentTitle = context.getResources().getString(R.string.Settings);
                // Only this listener changes the background image, the name text and the top
                // layout's visibility as focus moves in the list.
                currentFragment = SettingFragment.newInstance("","", new DialogListeners.HeaderImageListener() {
                    @Override
                    public void onFocusChanged(int srcImageId, String label, Object obj) {
                        Log.e(TAG, "OnfocusChanged: called:" + srcImageId);
                        backgroundImage.setImageResource(srcImageId);
                        nameText.setText(label);
                        topLayout.setVisibility(View.VISIBLE);
                    }
                });

                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment, fragmentTitle).commitAllowingStateLoss();
                updateTitle();
                break;
            case 3:
                // Read from the static flag that onStateChange keeps current.
                if (!MyApplication.isInternetActive) {
                    CustomDialogs.showNoInternetDialog(context, null);
                    return;
                }
                fragmentTitle = context.getResources().getString(R.string.speedtest);
                currentFragment = SpeedTestFragment.newInstance("","", new DialogListeners.HeaderImageListener() {
                    @Override
                    public void onFocusChanged(int srcImageId, String label, Object obj) {
                    }
                });
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment, fragmentTitle).commitAllowingStateLoss();
                updateTitle();
                break;
            case 4:

                if (!MyApplication.isInternetActive) {
                    CustomDialogs.showNoInternetDialog(context, null);
                    return;
                }
                fragmentTitle = "VPN";
                currentFragment = VpnFragment.newInstance("","", new DialogListeners.HeaderImageListener() {
                    @Override
                    public void onFocusChanged(int srcImageId, String label, Object obj) {
                    }
                });
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment, fragmentTitle).commitAllowingStateLoss();
                updateTitle();
                break;
            case 5:
                if (!MyApplication.isInternetActive) {
                    CustomDialogs.showNoInternetDialog(context, null);
                    return;
                }
                fragmentTitle = context.getResources().getString(R.string.refreshdata);
                currentFragment = RefreshNowFragment.newInstance("","", new DialogListeners.HeaderImageListener() {
                    @Override
                    public void onFocusChanged(int srcImageId, String label, Object obj) {
                    }
                });
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment, fragmentTitle).commitAllowingStateLoss();
                updateTitle();
                break;
            case 6:
                if (!MyApplication.isInternetActive) {
                    CustomDialogs.showNoInternetDialog(context, null);
                    return;
                }
                fragmentTitle = context.getResources().getString(R.string.setting_change_weather_location);
                // This listener only refreshes the page header, for example after a new weather
                // location is chosen.
                currentFragment = WeatherLocationFragment.newInstance("","", new DialogListeners.HeaderImageListener() {
                    @Override
                    public void onFocusChanged(int srcImageId, String label, Object obj) {
                        headerView.refresh();
                    }
                });

                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment, fragmentTitle).commitAllowingStateLoss();
                updateTitle();
                break;

            case 7:
                if (!MyApplication.isInternetActive) {
                    CustomDialogs.showNoInternetDialog(context, null);
                    return;
                }
                fragmentTitle = context.getResources().getString(R.string.settings_privacy_policy);
                currentFragment = PrivacyPolicyFragment.newInstance("","", new DialogListeners.HeaderImageListener() {
                    @Override
                    public void onFocusChanged(int srcImageId, String label, Object obj) {
                    }
                });
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment, fragmentTitle).commitAllowingStateLoss();
                updateTitle();
                break;
            case 8:
                if (!MyApplication.isInternetActive) {
                    CustomDialogs.showNoInternetDialog(context, null);
                    return;
                }
                fragmentTitle = context.getResources().getString(R.string.dialog_update);
                currentFragment = UpdateFragment.newInstance("","", new DialogListeners.HeaderImageListener() {
                    @Override
                    public void onFocusChanged(int srcImageId, String label, Object obj) {
                    }
                });
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, currentFragment, fragmentTitle).commitAllowingStateLoss();
                updateTitle();
                break;

            default:
                // An unknown code, such as 0 or 9, closes the activity instead of leaving an empty
                // container.
                finish();
        }
    }




    public void saveLastUpdate( SharedPreferences sp) {
        Calendar calendar = Calendar.getInstance();
        // Stores the current time in epoch milliseconds under "lastUpdate"; commit writes it
        // synchronously before returning.
        sp.edit().putLong("lastUpdate", calendar.getTimeInMillis()).commit();
    }

    public final void updateTitle() {
        headerTitle.setText(fragmentTitle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and removed in onStop, so state changes arrive only while the activity
        // is visible.
        connectivityHelper.addListener(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        connectivityHelper.removeListener(this);
    }

    @Override
    public void onStateChange(@NonNull NetworkMonitor.NetworkState state) {
        Log.e(TAG,"onStateChange: called class ->"+state.getClass());
        // Only a Connected state whose isConnected() is true counts as active; every other state
        // sets false.
        boolean isActive=(state instanceof NetworkMonitor.NetworkState.Connected)?((NetworkMonitor.NetworkState.Connected) state).isConnected():false;
        Log.e(TAG,"onStateChange: called ->"+isActive);
        // The flag is static and shared across the app; replaceFragment reads it to block the
        // online screens.
        MyApplication.isInternetActive=isActive;
    }



}
