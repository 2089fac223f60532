/*
 * Builds the settings screen of a TV app as a fragment inside SettingActivity. Options appear
 * twice: as SettingView tiles handled by onClick, and as a six-column VerticalGridView of
 * ModelCommonMenu entries whose request codes a MenuAdapter callback switches on. Both paths lead
 * to the same helper methods. Each helper either opens a dialog through CustomDialogs or asks the
 * activity to swap in another fragment by number. Options that need the network check the static
 * MyApplication.isInternetActive flag at click time and show a no-internet dialog instead. The
 * activity field is set in onCreate and must exist before onCreateView wires the views.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.VerticalGridView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.ModelCommonMenu;
import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;
import brinenia.tv.videoplayer.utils.SettingView;

import java.io.File;
import java.util.ArrayList;

/**
 * The fragment is its own View.OnClickListener, so every tile in findviewbyID registers the same
 * object and onClick tells the tiles apart by view ID.
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

    /**
     * newInstance stores its two string arguments in the Bundle under these keys, and onCreate
     * reads them back.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String TAG = "SettingFragment";
    /**
     * newInstance sets this on the class, not the instance, so each call replaces the listener for
     * every SettingFragment object.
     */
    @SuppressLint("StaticFieldLeak")
    public static DialogListeners.HeaderImageListener headerListener;
    /**
     * onActivityResult matches results against this code; results carrying it stop there and are
     * not passed to the superclass.
     */
    public final int requestCode = 1103;
    /**
     * Host activity, cast in onCreate. It supplies resources, dialogs and fragment replacement, so
     * every method here assumes onCreate has already run.
     */
    public SettingActivity activity;
    public String param1;
    public String param2;
    /**
     * Taken from activity.connection in onCreateView. Its uid selects the stored account in
     * showAccountInfo, and it is also passed to the player selection dialog.
     */
    public ConnectionInfoModel connectionInfoModel;
    public SettingView setiing_ac_info, setiing_streamformat, playerselection, parentalcontrol,
            chnage_language, clear_cache, time_format, privacy_policy, general_setting, refresh_data,
            support_us, change_timezone, speed_test, checkforupdate, externalplayer;
    public ConstraintLayout setting_main_layout;
    public FragmentManager fragmentManager;

    public VerticalGridView vgSettingList;
    /**
     * Entries shown in vgSettingList. Each carries a request code, and the adapter callback
     * switches on that code.
     */
    public ArrayList<BaseModel> settingMenuList;
    public MenuAdapter menuAdapter;

    /**
     * The two strings go into a Bundle so they survive recreation by the FragmentManager, but the
     * listener is kept only in the static field.
     */
    public static SettingFragment newInstance(String param1, String param2, DialogListeners.HeaderImageListener headerImageListener) {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        headerListener = headerImageListener;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any activity other
        // than SettingActivity, and every later step relies on this field.
        activity = (SettingActivity) getActivity();
        // Arguments are null when the fragment was created without newInstance; param1 and param2
        // then stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Both values are read from the activity before findviewbyID runs, because the menu
        // callbacks and dialogs it sets up use connectionInfoModel.
        fragmentManager = activity.getSupportFragmentManager();
        connectionInfoModel = activity.connection;
        findviewbyID(view);
        return view;
    }

    /**
     * Looks up every tile and the grid in the inflated layout, labels and registers each tile,
     * then builds the grid menu and gives it focus. An ID missing from fragment_setting would
     * leave a field null, and the first setData or setOnClickListener on it would throw.
     */
    public final void findviewbyID(View view) {
        setiing_ac_info = view.findViewById(R.id.setiing_ac_info);
        setiing_streamformat = view.findViewById(R.id.setiing_streamformat);
        playerselection = view.findViewById(R.id.playerselection);
        parentalcontrol = view.findViewById(R.id.parentalcontrol);
        time_format = view.findViewById(R.id.timeformat);
        clear_cache = view.findViewById(R.id.clear_cache);
        chnage_language = view.findViewById(R.id.chnage_language);
        privacy_policy = view.findViewById(R.id.privacy_policy);
        support_us = view.findViewById(R.id.support_us);
        speed_test = view.findViewById(R.id.speed_test);
        general_setting = view.findViewById(R.id.general_setting);
        checkforupdate = view.findViewById(R.id.checkforupdate);
        refresh_data = view.findViewById(R.id.refresh_data);
        change_timezone = view.findViewById(R.id.change_timezone);
        externalplayer = view.findViewById(R.id.externalplayer);
        setting_main_layout = view.findViewById(R.id.setting_main_layout);
        vgSettingList = view.findViewById(R.id.vg_setting_list);


        // Each tile gets its label, centered gravity, icon, and an icon size in pixels. The size
        // comes from one dimension resource and is truncated to int, so 30.6 would become 30.
        setiing_ac_info.setData(getString(R.string.setiing_ac_info), Gravity.CENTER, R.drawable.ic_accont_info, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        setiing_streamformat.setData(getString(R.string.settings_stream_format), Gravity.CENTER, R.drawable.ic_stream_format, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        playerselection.setData(getString(R.string.settings_player_selection), Gravity.CENTER, R.drawable.ic_player_selection, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        parentalcontrol.setData(getString(R.string.settings_parental_control), Gravity.CENTER, R.drawable.ic_parental, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        externalplayer.setData(getString(R.string.settings_external_player), Gravity.CENTER, R.drawable.ic_external_player, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        change_timezone.setData(getString(R.string.settings_time_zone), Gravity.CENTER, R.drawable.ic_timeformat, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        time_format.setData(getString(R.string.settings_time_format), Gravity.CENTER, R.drawable.ic_timeformat, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        clear_cache.setData(getString(R.string.settings_clear_catch), Gravity.CENTER, R.drawable.ic_clear_cachec, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        chnage_language.setData(getString(R.string.settings_change_language), Gravity.CENTER, R.drawable.ic_chaneg_language, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        privacy_policy.setData(getString(R.string.settings_privacy_policy), Gravity.CENTER, R.drawable.ic_privacy_policy, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        support_us.setData(getString(R.string.settings_support_us), Gravity.CENTER, R.drawable.ic_supportus, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        support_us.setData(getString(R.string.settings_support_us), Gravity.CENTER, R.drawable.ic_supportus, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        speed_test.setData(getString(R.string.speedtest), Gravity.CENTER, R.drawable.ic_speed_test, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        general_setting.setData(getString(R.string.generalsetting), Gravity.CENTER, R.drawable.ic_setting, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        checkforupdate.setData(getString(R.string.settings_check_update), Gravity.CENTER, R.drawable.ic_update, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));
        refresh_data.setData(getString(R.string.refreshdata), Gravity.CENTER, R.drawable.ic_menu_refresh_svg, (int) activity.getResources().getDimension(R.dimen.dashboard_image_size_mastermind_30));

        // Fifteen tiles are registered here, including support_us and externalplayer, which have
        // no entry in the grid menu built below.
        checkforupdate.setOnClickListener(this);
        refresh_data.setOnClickListener(this);
        setiing_ac_info.setOnClickListener(this);
        setiing_streamformat.setOnClickListener(this);
        playerselection.setOnClickListener(this);
        parentalcontrol.setOnClickListener(this);
        externalplayer.setOnClickListener(this);
        time_format.setOnClickListener(this);
        clear_cache.setOnClickListener(this);
        privacy_policy.setOnClickListener(this);
        support_us.setOnClickListener(this);
        speed_test.setOnClickListener(this);
        general_setting.setOnClickListener(this);
        chnage_language.setOnClickListener(this);
        change_timezone.setOnClickListener(this);
        // Account info starts selected and focused, but the grid's requestFocus at the end of this
        // method runs later and takes the focus away.
        setiing_ac_info.setSelected(true);
        setiing_ac_info.requestFocus();


        // Thirteen entries go in, in this order. Their request codes are not consecutive (1, 2, 3,
        // 4, 17, 7, 8, 9, 10, 12, 14, 15, 16), and only the code, not the list position, decides
        // which action a click runs.
        settingMenuList = new ArrayList<>();
        ModelCommonMenu modelCommonMenu1 = new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_accont_info).withmenudisplayname(activity.getResources().getString(R.string.setiing_ac_info)).withMenuname(AppConstants.MENU_ACCOUNT_INFO).withMenuRequest(1).build();
        settingMenuList.add(modelCommonMenu1);
        ModelCommonMenu modelCommonMenu2 = new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_stream_format).withmenudisplayname(activity.getResources().getString(R.string.settings_stream_format)).withMenuname(AppConstants.MENU_STREAM_FORMAT).withMenuRequest(2).build();
        settingMenuList.add(modelCommonMenu2);
        ModelCommonMenu modelCommonMenu3 = new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_player_selection).withmenudisplayname(activity.getResources().getString(R.string.settings_player_selection)).withMenuname(AppConstants.MENU_PLAYER_SELECTION).withMenuRequest(3).build();
        settingMenuList.add(modelCommonMenu3);
        ModelCommonMenu modelCommonMenu4 = new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_parental).withmenudisplayname(activity.getResources().getString(R.string.settings_parental_control)).withMenuname(AppConstants.MENU_PARENTAL_CONTROL).withMenuRequest(4).build();
        settingMenuList.add(modelCommonMenu4);
        // This entry sits fifth in the grid but uses code 17. The callback handles 17 by replacing
        // the fragment with number 6, the same target as the change_timezone tile.
        ModelCommonMenu modelCommonMenu5 = new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_weather).withmenudisplayname(activity.getResources().getString(R.string.setting_change_weather_location)).withMenuname(AppConstants.MENU_CHANGE_WEATHER_LOCATION).withMenuRequest(17).build();
        settingMenuList.add(modelCommonMenu5);
        ModelCommonMenu modelCommonMenu7 = new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_timeformat).withmenudisplayname(activity.getResources().getString(R.string.settings_time_format)).withMenuname(AppConstants.MENU_TIME_FORMAT).withMenuRequest(7).build();
        settingMenuList.add(modelCommonMenu7);
        ModelCommonMenu modelCommonMenu8 = new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_clear_cachec).withmenudisplayname(activity.getResources().getString(R.string.settings_clear_catch)).withMenuname(AppConstants.MENU_CLEAR_CACHE).withMenuRequest(8).build();
        settingMenuList.add(modelCommonMenu8);
        ModelCommonMenu modelCommonMenu9 = new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_chaneg_language).withmenudisplayname(activity.getResources().getString(R.string.settings_change_language)).withMenuname(AppConstants.MENU_CHANGE_LANGUAGE).withMenuRequest(9).build();
        settingMenuList.add(modelCommonMenu9);
        ModelCommonMenu modelCommonMenu10 = new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_privacy_policy).withmenudisplayname(activity.getResources().getString(R.string.settings_privacy_policy)).withMenuname(AppConstants.MENU_PRIVACY_POLICY).withMenuRequest(10).build();
        settingMenuList.add(modelCommonMenu10);
        ModelCommonMenu modelCommonMenu11 = new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_speed_test).withmenudisplayname(activity.getResources().getString(R.string.speedtest)).withMenuname(AppConstants.MENU_SPEED_TEST).withMenuRequest(12).build();
        settingMenuList.add(modelCommonMenu11);
        ModelCommonMenu modelCommonMenu12 = new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_setting).withmenudisplayname(activity.getResources().getString(R.string.generalsetting)).withMenuname(AppConstants.MENU_GENERAL_SETTING).withMenuRequest(14).build();
        settingMenuList.add(modelCommonMenu12);
        ModelCommonMenu modelCommonMenu13 = new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_update).withmenudisplayname(activity.getResources().getString(R.string.settings_check_update)).withMenuname(AppConstants.MENU_CHECK_UPDATE).withMenuRequest(15).build();
        settingMenuList.add(modelCommonMenu13);
        ModelCommonMenu modelCommonMenu14 = new ModelCommonMenu.Builder().withMenuicon(R.drawable.ic_menu_refresh_svg).withmenudisplayname(activity.getResources().getString(R.string.refreshdata)).withMenuname(AppConstants.MENU_REFRESH_DATA).withMenuRequest(16).build();
        settingMenuList.add(modelCommonMenu14);

        // The callback ignores the position and casts the model to ModelCommonMenu, so every
        // element of settingMenuList must be that type or a click throws ClassCastException.
        menuAdapter = new MenuAdapter(activity, settingMenuList, "", new DialogListeners.MenuItemClickListener() {
            @Override
            public void onItemClick(int i, BaseModel baseModel) {
                ModelCommonMenu modelCommonMenu = (ModelCommonMenu) baseModel;
                Log.e(TAG, "onClicked:  modelCommonMenu1.getMenuname():" + modelCommonMenu.getMenuname());
                // Codes without a case, such as 5, 6, 11 or 13, reach default and do nothing; no
                // entry in settingMenuList uses them.
                switch (((ModelCommonMenu) baseModel).getMenureq()) {
                    case 1:
                        showAccountInfo();
                        break;
                    case 2:
                        showStreamFormatDialog();
                        break;
                    case 3:
                        showPlayerSelection();
                        break;
                    case 4:
                        showParentalControl();
                        break;
                    case 7:
                        CustomDialogs.showTimeFormatDialog(activity);
                        break;
                    case 8:
                        clearCache();
                        break;
                    case 9:
                        showLanguageDialog();
                        break;
                    case 10:
                        // Codes 10, 12, 15, 16 and 17 return early with the no-internet dialog.
                        // The flag is read on each click, so the same item works later once it
                        // becomes true.
                        if (!MyApplication.isInternetActive) {
                            CustomDialogs.showNoInternetDialog(activity, null);
                            return;
                        }
                        openPrivacyPolicy();
                        break;
                    case 12:
                        if (!MyApplication.isInternetActive) {
                            CustomDialogs.showNoInternetDialog(activity, null);
                            return;
                        }
                        openSpeedTest();
                        break;
                    case 14:
                        showGeneralDialog();
                        break;
                    case 15:
                        if (!MyApplication.isInternetActive) {
                            CustomDialogs.showNoInternetDialog(activity, null);
                            return;
                        }
                        openCheckForUpdate();
                        break;
                    case 16:
                        if (!MyApplication.isInternetActive) {
                            CustomDialogs.showNoInternetDialog(activity, null);
                            return;
                        }
                        // Number 5 is also what the refresh_data tile passes, so both paths open
                        // the same screen. SettingActivity decides what each number shows.
                        activity.replaceFragment(5);
                        break;
                    case 17:
                        if (!MyApplication.isInternetActive) {
                            CustomDialogs.showNoInternetDialog(activity, null);
                            return;
                        }
                        activity.replaceFragment(6);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemFocus(int i, BaseModel baseModel) {
            }
        },0);
        vgSettingList.setAdapter(menuAdapter);
        // Six columns for 13 entries gives two full rows and a third row holding only the last
        // entry (6 + 6 + 1).
        vgSettingList.setNumColumns(6);
        // This runs after setiing_ac_info.requestFocus, so the grid ends up holding focus when the
        // view is shown.
        vgSettingList.requestFocus();


    }

    /**
     * Mirrors the grid callback for the tiles, keyed by view ID instead of request code, with the
     * same network guards on the same kinds of action. IDs without a case fall through and do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setiing_ac_info:
                showAccountInfo();
                break;
            case R.id.checkforupdate:
                // With the flag false, the no-internet dialog is shown and the action does not
                // run.
                if (!MyApplication.isInternetActive) {
                    CustomDialogs.showNoInternetDialog(activity, null);
                    return;
                }
                openCheckForUpdate();
                break;
            case R.id.setiing_streamformat:
                showStreamFormatDialog();
                break;
            case R.id.playerselection:
                showPlayerSelection();
                break;
            case R.id.parentalcontrol:
                showParentalControl();
                break;
            case R.id.timeformat:
                CustomDialogs.showTimeFormatDialog(activity);
                break;
            case R.id.clear_cache:
                clearCache();
                break;
            case R.id.chnage_language:
                showLanguageDialog();
                break;
            case R.id.privacy_policy:
                if (!MyApplication.isInternetActive) {
                    CustomDialogs.showNoInternetDialog(activity, null);
                    return;
                }
                openPrivacyPolicy();
                break;
            case R.id.support_us:
                if (!MyApplication.isInternetActive) {
                    CustomDialogs.showNoInternetDialog(activity, null);
                    return;
                }
                openSupportUs();
                break;
            case R.id.speed_test:
                if (!MyApplication.isInternetActive) {
                    CustomDialogs.showNoInternetDialog(activity, null);
                    return;
                }
                openSpeedTest();
                break;
            case R.id.general_setting:
                showGeneralDialog();
                break;
            case R.id.change_timezone:
                if (!MyApplication.isInternetActive) {
                    CustomDialogs.showNoInternetDialog(activity, null);
                    return;
                }
                activity.replaceFragment(6);
                break;
            case R.id.refresh_data:
                if (!MyApplication.isInternetActive) {
                    CustomDialogs.showNoInternetDialog(activity, null);
                    return;
                }
                activity.replaceFragment(5);
                break;
            case R.id.externalplayer:
                // The clicked view itself is passed to the external player dialog, and no network
                // check is made for this option.
                CustomDialogs.openExternalPlayerDialog(activity, view, null);
                break;

        }
    }

    /**
     * Opens the general settings dialog. All three callbacks are empty, so this fragment does
     * nothing after the dialog closes.
     */
    public final void showGeneralDialog() {
        CustomDialogs.showGeneralSettingsDialog(activity, new DialogListeners.ParentalDialogListener() {
            @Override
            public void onCancel(Dialog alertDialog) {

            }

            @Override
            public void onDismiss(Dialog alertDialog) {

            }

            @Override
            public void onConfirm(Dialog alertDialog) {

            }
        });
    }

    /**
     * These helpers each call SettingActivity.replaceFragment with a fixed number (3, 7, 8), so
     * the activity decides which screen appears.
     */
    public final void openSpeedTest() {
        activity.replaceFragment(3);
    }

    public final void openSupportUs() {
    }

    public final void openPrivacyPolicy() {
        activity.replaceFragment(7);
    }

    public final void openCheckForUpdate() {
        activity.replaceFragment(8);

    }


    @SuppressLint("StaticFieldLeak")
    public final void showAccountInfo() {

        // The database read runs on the shared thread-pool executor instead of the serial default,
        // so it does not wait behind other AsyncTasks. The dialog is shown from onPostExecute on
        // the main thread.
        new AsyncTask<Void, Void, Void>() {
            // doInBackground writes this field and onPostExecute reads it. AsyncTask orders the
            // two and makes the write visible, so no extra synchronization is needed.
            private XstreamUserInfoModel xstreamUserInfoModel;

            @Override
            protected Void doInBackground(Void... voids) {
                // Looks up stored user info by the connection's uid and hands whatever the
                // repository returns straight to the dialog.
                xstreamUserInfoModel = ContentRepository.initInstance(activity).getUserInfo(connectionInfoModel.getUid());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                CustomDialogs.showAccountInfoDialog(activity, new DialogListeners.ParentalDialogListener() {
                    @Override
                    public void onCancel(Dialog alertDialog) {

                    }

                    @Override
                    public void onDismiss(Dialog alertDialog) {

                    }

                    @Override
                    public void onConfirm(Dialog alertDialog) {
                        // Confirming the account dialog does not log out directly: a second
                        // warning dialog must also be confirmed before logout runs.
                        CustomDialogs.showRefreshWarningDialog(activity, activity.getResources().getString(R.string.str_logout_warning), new DialogListeners.ConfirmListener() {
                            @Override
                            public void onConfirm(Dialog alertDialog) {
                                // Runs only when the logout warning is confirmed; cancelling
                                // leaves the session untouched.
                                DashboardFragment.logout(activity);
                            }

                            @Override
                            public void onCancel(Dialog alertDialog) {

                            }
                        });
                    }
                }, xstreamUserInfoModel);


            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Handles key events forwarded from outside. Only ACTION_DOWN of the four D-pad directions
     * reaches a handler, and each handler below returns false, so every key event yields false and
     * keeps its default handling.
     */
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return handleDpadUp();
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return handleDpadDown();
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return handleDpadLeft();
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return handleDpadRight();
            }
        }
        return false;
    }


    public final boolean handleDpadDown() {
        return false;
    }

    public final boolean handleDpadUp() {
        return false;
    }

    public final boolean handleDpadLeft() {
        return false;
    }

    public final boolean handleDpadRight() {
        return false;
    }

    public final void showLanguageDialog() {
        CustomDialogs.showLanguageDialog(activity, new DialogListeners.ParentalDialogListener() {
            @Override
            public void onCancel(Dialog alertDialog) {

            }

            @Override
            public void onDismiss(Dialog alertDialog) {

            }

            @Override
            public void onConfirm(Dialog alertDialog) {

            }
        });
    }

    /**
     * Asks for confirmation first; files are deleted only in onConfirm.
     */
    public final void clearCache() {

        CustomDialogs.showRefreshWarningDialog(activity, activity.getResources().getString(R.string.clear_catch_are_you_sure_want_to_clear_catch_data), new DialogListeners.ConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                try {
                    // Set once any deleteDir call succeeds, and hadFailure once any fails. If
                    // nothing besides "lib" is present, it stays false and the error message is shown.
                    boolean isCache = false;
                    boolean hadFailure = false;
                    // The parent of getCacheDir is the app's own data directory. Its children,
                    // such as cache, files, databases or shared_prefs when present, are each
                    // passed to deleteDir.
                    File cacheDir = activity.getCacheDir();
                    if (cacheDir != null) {
                        // Delete everything in the app data folder except the native libraries
                        File f = new File(cacheDir.getParent());
                        if (f.exists()) {
                            // list returns null if the directory cannot be read. The for loop then
                            // throws, and the catch below shows the error message.
                            String[] children = f.list();
                            for (String s : children) {
                                if (!s.equals("lib")) {
                                    // deleteDir's boolean decides which flag this child sets; a
                                    // child skipped as lib sets neither.
                                    if (DashboardFragment.deleteDir(new File(f, s))) {
                                        isCache = true;
                                    } else {
                                        hadFailure = true;
                                    }
                                }
                            }
                        }
                    }
                    // Example: three children where one deletion fails give isCache true and
                    // hadFailure true, so the error message is shown. Success needs at least one
                    // deletion and no failures.
                    if (isCache && !hadFailure) {
                        AppUtils.showSuccessMessage(activity, getString(R.string.str_cache_clean_successfully));
                    } else {
                        AppUtils.showErrorMessage(activity, getString(R.string.str_something_went_while_clearing_cache));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.showErrorMessage(activity, getString(R.string.str_something_went_while_clearing_cache));
                }
            }

            @Override
            public void onCancel(Dialog dialog) {

            }
        });


    }


    /**
     * Only onConfirm reacts, with a success message; cancelling or dismissing shows nothing.
     */
    public final void showStreamFormatDialog() {
        CustomDialogs.showStreamFormatDialog(activity, new DialogListeners.ParentalDialogListener() {
            @Override
            public void onCancel(Dialog alertDialog) {

            }

            @Override
            public void onDismiss(Dialog alertDialog) {

            }

            @Override
            public void onConfirm(Dialog alertDialog) {
                AppUtils.showSuccessMessage(activity, getString(R.string.str_change_stream_format_successfully));
            }
        });
    }


    public final void showParentalControl() {
        // Only a null password sends the user to create one; any non-null value, even an empty
        // string, counts as already set.
        if (MyApplication.getInstance().getPrefManager().getParentalPassword() != null) {
            // With a password, the flow has three steps: ask for the password, then choose
            // categories, then replace the fragment with number 1 on confirm.
            CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                @Override
                public void onCancel(Dialog alertDialog) {
                }

                @Override
                public void onDismiss(Dialog alertDialog) {
                }

                @Override
                public void onConfirm(Dialog alertDialog) {
                    CustomDialogs.showChooseCategoryDialog(activity, new DialogListeners.ParentalDialogListener() {
                        @Override
                        public void onCancel(Dialog alertDialog) {
                        }

                        @Override
                        public void onDismiss(Dialog alertDialog) {
                        }

                        @Override
                        public void onConfirm(Dialog alertDialog) {
                            // Reached only after both the password dialog and the category dialog
                            // have been confirmed.
                            activity.replaceFragment(1);
                        }
                    });
                }
            });
        } else {
            // Without a password, the add-password dialog is shown, and both cancel and confirm
            // dismiss it here.
            CustomDialogs.showAddPasswordDialog(activity, new DialogListeners.ParentalDialogListener() {
                @Override
                public void onCancel(Dialog alertDialog) {
                    alertDialog.dismiss();

                }

                @Override
                public void onDismiss(Dialog alertDialog) {

                }

                @Override
                public void onConfirm(Dialog alertDialog) {
                    alertDialog.dismiss();
                }
            }, "");
        }
    }

    /**
     * Passes connectionInfoModel, read in onCreateView, to the dialog; the fragment takes no
     * action on any of the callbacks.
     */
    public final void showPlayerSelection() {
        CustomDialogs.showPlayerSelectionDialog(activity, new DialogListeners.ParentalDialogListener() {
            @Override
            public void onCancel(Dialog alertDialog) {

            }

            @Override
            public void onDismiss(Dialog alertDialog) {

            }

            @Override
            public void onConfirm(Dialog alertDialog) {

            }
        }, connectionInfoModel);
    }


    /**
     * Results for request code 1103 stop here with no handling; every other code goes to
     * Fragment's default implementation.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
