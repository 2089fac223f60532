/*
 * Shows the privacy policy page in a WebView created in code, with no layout inflated. The URL
 * comes from the application's remote config when the view is built; if the config or its URL is
 * null, a blank WebView is returned.
 */
package io.neun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;

/**
 * Settings page 7: the privacy policy page named by the remote config (web_privacy_policy).
 */
public class PrivacyPolicyFragment extends Fragment {
    public DialogListeners.HeaderImageListener headerImageListener;

    public static PrivacyPolicyFragment newInstance(String param1, String param2, DialogListeners.HeaderImageListener headerImageListener) {
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        fragment.headerImageListener = headerImageListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        // The config is read on each onCreateView, so a config that arrives later is used the next
        // time the view is created.
        RemoteConfigModel remoteConfig = MyApplication.getremoteconfig();
        if (remoteConfig != null && remoteConfig.getWeb_privacy_policy() != null) {
            webView.loadUrl(remoteConfig.getWeb_privacy_policy());
        }
        return webView;
    }
}
