/*
 * Builds the update page from the installed package info and the remote config held by the
 * application. If the config is missing or its version_code is not above the installed long
 * version code, the page shows the up-to-date text, hides the button and returns early. Otherwise
 * it fills in the new version name and message, wires the button to the update-method dialog and
 * gives the button focus.
 */
package io.neun;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.fragment.app.Fragment;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.SplashActivity;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;

/**
 * Settings page 8: the installed version and, when the remote config offers a higher
 * version_code, its name and message with an Update button. Update asks how
 * (showUpdateByDialog): 1 opens the store link version_url, 2 downloads and installs
 * version_url_apk through FileDownloader.
 */
public class UpdateFragment extends Fragment {
    public DialogListeners.HeaderImageListener headerImageListener;
    public FileDownloader downloader;

    public static UpdateFragment newInstance(String param1, String param2, DialogListeners.HeaderImageListener headerImageListener) {
        UpdateFragment fragment = new UpdateFragment();
        fragment.headerImageListener = headerImageListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = requireActivity();
        View view = inflater.inflate(R.layout.fragment_update, container, false);
        TextView currentVersion = view.findViewById(R.id.txt_current_version);
        TextView newVersion = view.findViewById(R.id.txt_new_version);
        TextView message = view.findViewById(R.id.txt_update_message);
        View updateButton = view.findViewById(R.id.btn_update_app);
        // Stays 0 if the package lookup fails, so any remote version_code above 0 then counts as
        // newer.
        long installedCode = 0;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            currentVersion.setText(info.versionName);
            installedCode = PackageInfoCompat.getLongVersionCode(info);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RemoteConfigModel remoteConfig = MyApplication.getremoteconfig();
        // Example: installed 42 and remote 42 show the up-to-date text, while remote 43 shows the
        // update. Returning here leaves the button without a click listener.
        if (remoteConfig == null || remoteConfig.getVersion_code() <= installedCode) {
            message.setText(R.string.str_app_up_to_date);
            updateButton.setVisibility(View.GONE);
            return view;
        }
        newVersion.setText(remoteConfig.getVersion_name());
        message.setText(remoteConfig.getVersion_message());
        updateButton.setOnClickListener(v -> CustomDialogs.showUpdateByDialog(activity, new DialogListeners.UpdateByListener() {
            @Override
            public void onCancel(Dialog dialog) {
            }

            @Override
            public void onUpdateMethodSelected(Dialog dialog, int type) {
                // Any type other than 1 takes the download branch.
                if (type == 1) {
                    // Without version_url, the store page for this app's own package is opened
                    // through a market: URI.
                    String storeUrl = remoteConfig.getVersion_url() != null ? remoteConfig.getVersion_url()
                            : "market://details?id=" + activity.getPackageName();
                    // The intent is started from the activity, not the fragment, so the result
                    // reaches the activity's onActivityResult with this request code.
                    activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)), SplashActivity.REQUEST_APP_INSTALL_PLAYSTORE);
                } else {
                    // The downloader checks the storage permission, downloads and starts the install.
                    downloader = new FileDownloader(activity, remoteConfig.getVersion_url_apk(), false, "", 0, null, true);
                }
            }
        }));
        // This line is reached only when an update is offered, so the button gets focus only while
        // it is visible.
        updateButton.requestFocus();
        return view;
    }
}
