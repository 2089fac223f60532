/*
 * Runs the login screen for a playlist portal. It reads the app-wide remote config to decide which
 * login options and which server list to show, then checks the typed credentials against a
 * player_api.php endpoint. A login click first resolves HTTP redirects on a background AsyncTask,
 * then builds the endpoint and hands the request to loginCallback. loginCallback parses user_info,
 * saves the connection and user info and opens the dashboard, retrying once as a plain GET with
 * query-string credentials when the first answer is unusable. The refresh action chains
 * refreshDns, remoteConfigCallback, dnsCallback and parseRemoteConfig, all writing into shared
 * fields, so these steps must run in that order.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.ActivityBasicCode;
import brinenia.tv.videoplayer.ui.activities.ActivityQRCodeLogin;
import brinenia.tv.videoplayer.ui.activities.DasboardActivity;
import brinenia.tv.videoplayer.ui.activities.LoginActivity;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.DnsModel;
import brinenia.tv.videoplayer.ui.models.OnlineUserModel;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;
import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.NonNull;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Handles its own clicks for the login, QR, code-login and refresh-DNS views. Between onStart and
 * onStop it also receives connectivity changes, which it copies into
 * MyApplication.isInternetActive for the click handlers to check.
 */
public class CustomLoginFragment extends Fragment implements View.OnClickListener, NetworkMonitor.NetworkStateListener {
    public static final String LOG_TAG  = "CustomLoginFragment";
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    /**
     * Values passed in through newInstance's argument bundle and copied back out in onCreate.
     */
    public String arg1;
    public String arg2;
    /**
     * Process-wide monitor from NetworkMonitorHolder; this fragment adds itself as a listener in
     * onStart and removes itself in onStop.
     */
    public NetworkMonitor networkMonitor;

    /**
     * Host activity captured in onCreate by casting getActivity(), so the fragment must sit in a
     * LoginActivity. The callbacks use it as the context for requests, toasts, string lookups and
     * navigation.
     */
    public LoginActivity activity;
    public TextInputEditText userIdInput, passcodeInput, urlInput;
    public TextView rememberText;
    public TextView loginButton, refreshDnsText;
    public AppCompatTextView instructMsg;
    public ProgressBar progressBar;
    public AppCompatCheckBox rememberMeCheckBox;
    /**
     * Static so that the back handler and the item-click listener, both built inside the static
     * showServerDialog, can reach the dialog being shown; each call replaces it with a new dialog.
     */
    public static Dialog serverDialog;
    public String savedUserId, savedPasscode;
    public LinearLayout serverSelectLayout;
    public List<ConnectionInfoModel> connectionInfoList;
    public OnlineUserModel onlineUser = null;
    /**
     * Flipped by the remember label and the server-select layout. loginCallback.onSuccess decides
     * whether to keep credentials from serverSelectLayout's selected state, not from this flag.
     */
    public boolean rememberMe = true;

    /**
     * Server root for the current login attempt. It is set from the single DNS entry, the entry
     * picked in the dialog or the typed URL, then replaced by the redirect target. It is stripped
     * of /player_api.php before saveConnectionInfo and addConnection store it.
     */
    public String baseUrl;

    public String defaultUrl = "http://portal.example";
    /**
     * Trimmed copies of the input fields taken at click time. getCookies and buildAuthUrl send
     * these, so edits made after the click do not change a retry.
     */
    public String username = "", password = "";
    /**
     * Name under which saveConnectionInfo and addConnection record the connection.
     */
    public String friendlyName =  "PORTALTV";


    /**
     * Stays -1 until a login answer carries a string exp_date. saveConnectionInfo stores whatever
     * value it holds at that moment, and nothing resets it between attempts.
     */
    public long expireDate = -1l;

    /**
     * True when the remote config's app_mode equals "full", ignoring case. In that mode the URL
     * field is visible and login uses the typed URL instead of the DNS list.
     */
    public boolean fullMode = false;
    public TextView codeLoginButton, qrLoginButton;
    public FrameLayout qrLayout,codeLoginLayout;
    public ImageView logoImage;

    /**
     * Static, so every instance shares it and it outlives the fragment. loginCallback sets it when
     * an answer warrants a retry as a plain GET, and clears it when onSuccess sends that retry.
     */
    public static boolean sendGetRequest = false;

    /**
     * Full player_api.php address of the latest attempt, kept so the GET retry in loginCallback
     * can append the query-string credentials to it.
     */
    public String endpointUrl = "";
    /**
     * Server list from the remote config. With one entry, baseUrl is taken from it directly; with
     * more, the user picks one through showServerDialog.
     */
    public ArrayList<DnsModel> dnsList;
    /**
     * Created for each refresh in remoteConfigCallback.onStart and dismissed by dnsCallback, so
     * dnsCallback relies on that onStart having run first.
     */
    public ProgressDialog progressDialog;

    /**
     * Shared config object from MyApplication. remoteConfigCallback and parseRemoteConfig write
     * into it in place, and dnsCallback saves it to preferences.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getremoteconfig();;
    /**
     * First stage of a DNS refresh. It shows a blocking progress dialog and applies the endpoint,
     * legal message and ad settings from the JSON answer. After either outcome it starts the
     * second-stage appdetail request, whose dnsCallback dismisses the dialog.
     */
    public HttpRequestTask.RequestListener remoteConfigCallback = new HttpRequestTask.RequestListener() {
        @Override
        public void onStart() {
            // Re-reads the shared config before any answer arrives, so onResponse and the later
            // dnsCallback write into the object MyApplication currently holds.
            remoteConfig = MyApplication.getremoteconfig();

            // Not cancelable, so the user cannot act on the screen until dnsCallback dismisses it
            // on success or error.
            progressDialog = new ProgressDialog(getLoginActivity(CustomLoginFragment.this), R.style.MyPorgressDialogStyle);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        public void onResponse(String response) {
            // A null answer leaves the config unchanged.
            if (response == null)
                return;

            try {
                Log.e(LOG_TAG,"parseJson new API : "+response);
                // Each key is applied only when present, so a partial answer keeps earlier values.
                // A key present with the wrong type throws, and every key after it in this answer
                // is skipped.
                JSONObject jsonObject = new JSONObject(response);

                if (jsonObject.has("app_api_endpoint")) {
                    getRemoteConfig(CustomLoginFragment.this).setApp_api_endpoint(jsonObject.getString("app_api_endpoint"));
                }

                // Only legal_msg is read from the content block; onCreateView shows it on the next
                // inflation.
                if (jsonObject.has("content")) {
                    JSONObject contentObj = jsonObject.getJSONObject("content");

                    if (contentObj.has("legal_msg")) {
                        Log.e(LOG_TAG,"parseJson: "+contentObj.getString("legal_msg"));
                        getRemoteConfig(CustomLoginFragment.this).setLegal_msg(contentObj.getString("legal_msg"));
                    }
                }

                // vast_ads holds up to three blocks, live_tv, vod and show, each with the same
                // four keys (two status booleans and two strings); the show block feeds the series
                // setters.
                if (jsonObject.has("vast_ads")) {
                    JSONObject adsObj = jsonObject.getJSONObject("vast_ads");

                    if (adsObj.has("live_tv")) {
                        JSONObject live_tvObj = adsObj.getJSONObject("live_tv");

                        if (live_tvObj.has("app_vast_ads_s_status")) {
                            getRemoteConfig(CustomLoginFragment.this).setApp_vast_ads_s_status_live(live_tvObj.getBoolean("app_vast_ads_s_status"));
                        }

                        if (live_tvObj.has("app_vast_ads_s")) {
                            getRemoteConfig(CustomLoginFragment.this).setApp_vast_ads_s_live(live_tvObj.getString("app_vast_ads_s"));
                        }

                        if (live_tvObj.has("app_vast_ads_h_status")) {
                            getRemoteConfig(CustomLoginFragment.this).setApp_vast_ads_h_status_live(live_tvObj.getBoolean("app_vast_ads_h_status"));
                        }

                        if (live_tvObj.has("app_vast_ads_h")) {
                            getRemoteConfig(CustomLoginFragment.this).setApp_vast_ads_h_live(live_tvObj.getString("app_vast_ads_h"));
                        }
                    }

                    if (adsObj.has("vod")) {
                        JSONObject vodObj = adsObj.getJSONObject("vod");

                        if (vodObj.has("app_vast_ads_s_status")) {
                            getRemoteConfig(CustomLoginFragment.this).setApp_vast_ads_s_status_vod(vodObj.getBoolean("app_vast_ads_s_status"));
                        }

                        if (vodObj.has("app_vast_ads_s")) {
                            getRemoteConfig(CustomLoginFragment.this).setApp_vast_ads_s_vod(vodObj.getString("app_vast_ads_s"));
                        }
                        if (vodObj.has("app_vast_ads_h_status")) {
                            getRemoteConfig(CustomLoginFragment.this).setApp_vast_ads_h_status_vod(vodObj.getBoolean("app_vast_ads_h_status"));
                        }
                        if (vodObj.has("app_vast_ads_h")) {
                            getRemoteConfig(CustomLoginFragment.this).setApp_vast_ads_h_vod(vodObj.getString("app_vast_ads_h"));
                        }
                    }

                    if (adsObj.has("show")) {
                        JSONObject showObj = adsObj.getJSONObject("show");

                        if (showObj.has("app_vast_ads_s_status")) {
                            getRemoteConfig(CustomLoginFragment.this).setApp_vast_ads_s_status_series(showObj.getBoolean("app_vast_ads_s_status"));
                        }

                        if (showObj.has("app_vast_ads_s")) {
                            getRemoteConfig(CustomLoginFragment.this).setApp_vast_ads_s_series(showObj.getString("app_vast_ads_s"));
                        }
                        if (showObj.has("app_vast_ads_h_status")) {
                            getRemoteConfig(CustomLoginFragment.this).setApp_vast_ads_h_status_series(showObj.getBoolean("app_vast_ads_h_status"));
                        }
                        if (showObj.has("app_vast_ads_h")) {
                            getRemoteConfig(CustomLoginFragment.this).setApp_vast_ads_h_series(showObj.getString("app_vast_ads_h"));
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed answer is only logged; settings applied before the failing key stay
                // in place, and the second stage still runs from onSuccess or onError.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String error, int code) {
           // A failed first stage still moves on to the appdetail request, so the refresh
           // continues with the config as it was.
           onSuccess();
        }

        @Override
        public void onSuccess() {

            // The answer goes to dnsCallback and from there to parseRemoteConfig, which expects
            // Base64 text rather than JSON.
            HttpRequestTask request = new HttpRequestTask(getLoginActivity(CustomLoginFragment.this),HttpRequestTask.REQUEST_PLAIN,"https://panel.example/api/appdetail?code=APP_CODE",null,dnsCallback);
            request.setSkipJsonCheck(true);
            request.send();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getCookies() {
            return null;
        }
    };

    /**
     * Accessors that take the fragment explicitly; the anonymous callbacks and AsyncTasks use them
     * to reach its fields.
     */
    private LoginActivity getLoginActivity(CustomLoginFragment customLoginFragment) {
        return customLoginFragment.activity;
    }

    /**
     * Assigns the new value and returns it.
     */
    private String setBaseUrl(CustomLoginFragment customLoginFragment, String url) {
        customLoginFragment.baseUrl = url;
        return customLoginFragment.baseUrl;
    }
    private String getBaseUrl(CustomLoginFragment customLoginFragment) {
        return customLoginFragment.baseUrl;
    }

    private RemoteConfigModel getRemoteConfig(CustomLoginFragment customLoginFragment) {
        return customLoginFragment.remoteConfig;
    }

    private String getFriendlyName(CustomLoginFragment customLoginFragment) {
        return customLoginFragment.friendlyName;
    }

    private HttpRequestTask.RequestListener getLoginCallback(CustomLoginFragment customLoginFragment) {
        return customLoginFragment.loginCallback;
    }

    /**
     * Fragment factory. The two values travel in the argument bundle, so they are restored with
     * the fragment and read back in onCreate.
     */
    public static CustomLoginFragment newInstance(String param1, String param2) {

        CustomLoginFragment fragment = new CustomLoginFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireContext throws if the fragment is not attached; onCreate runs after attachment,
        // so the call succeeds here.
        networkMonitor = NetworkMonitor.NetworkMonitorHolder.getInstance(requireContext());

        // The cast throws ClassCastException if the host is not a LoginActivity.
        activity = (LoginActivity) getActivity();

        if (getArguments() != null) {
            arg1 = getArguments().getString(ARG_PARAM1);
            arg2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_custom_login, container, false);

        instructMsg = view.findViewById(R.id.instructMsg);

        codeLoginButton = view.findViewById(R.id.btn_code_login);
        qrLoginButton = view.findViewById(R.id.btnQRLogin);

        qrLayout = view.findViewById(R.id.qrLayout);
        codeLoginLayout = view.findViewById(R.id.codeLoginLayout);

        // The legal message is shown as HTML only when the app's package name matches the
        // hard-coded one. For any other package, a non-empty message blanks the text, and an empty
        // message leaves the layout's own text.
        if (remoteConfig != null) {
            if (!remoteConfig.getLegal_msg().isEmpty()) {
                if(activity.getPackageName().equalsIgnoreCase("org.example.streamapp")){
                    instructMsg.setText(Html.fromHtml(remoteConfig.getLegal_msg()));
                }else{
                    instructMsg.setText("");
                }
            }
        }

        // A stored login code changes the button label from login-with-code to change-code. Both
        // labels open the same code screen in onClick.
        if (MyApplication.getInstance().getPrefManager().getLoginCode() != null && !MyApplication.getInstance().getPrefManager().getLoginCode().isEmpty()) {
            codeLoginButton.setText(getResources().getText(R.string.str_change_code));
        } else {
            codeLoginButton.setText(getResources().getText(R.string.str_login_with_code));
        }
        // The code and QR login blocks appear only when the remote config turns them on; a null
        // config hides both.
        if(remoteConfig != null && remoteConfig.getLogin_code_universal()){
            codeLoginLayout.setVisibility(View.VISIBLE);
        }else{
            codeLoginLayout.setVisibility(View.GONE);
        }
        if(remoteConfig != null && remoteConfig.getLogin_qr()){
            qrLayout.setVisibility(View.VISIBLE);
        }else{
            qrLayout.setVisibility(View.GONE);
        }
        if (remoteConfig != null) {
            Log.e(LOG_TAG,"onCreateView remote config data if... ");
            // fullMode and dnsList are derived here and again in dnsCallback.onSuccess after a
            // refresh, by the same rules.
            fullMode = remoteConfig.getApp_mode() != null && remoteConfig.getApp_mode().equalsIgnoreCase("full");
            dnsList = new ArrayList<>();

            dnsList = remoteConfig.getDnsArray();

            // With exactly one server, baseUrl is fixed now. With several, it stays unset until
            // the user picks one in onClick. With none or a null list, a login click outside full
            // mode does nothing.
            if (dnsList != null && !dnsList.isEmpty()) {
                    Log.e(LOG_TAG, "onClick: dnsArray:" + dnsList.size());
                if (dnsList.size() > 1) {
                    Log.e(LOG_TAG, "onCreateView: grater then 1");
                } else {
                    Log.e(LOG_TAG, "onCreateView: only one data ");
                    baseUrl = dnsList.get(0).getMainDns();
                }
            }
        }else {
            Log.e(LOG_TAG,"onCreateView null config model.. ");
        }

        // initViews needs fullMode, computed above, to decide whether the URL field is visible.
        initViews(view);

        return view;
    }

    public final void reset() {

    }

    /**
     * Binds the form views and fills them from saved preferences. It wires the click handlers and
     * sets the starting remember state from whether a user ID is already saved.
     */
    public final void initViews(View view) {
        userIdInput = view.findViewById(R.id.et_login_userid);
        passcodeInput = view.findViewById(R.id.et_login_passcode);
        urlInput = view.findViewById(R.id.et_login_url);

        if(fullMode)
            urlInput.setVisibility(View.VISIBLE);
        else urlInput.setVisibility(View.GONE);

        rememberText = view.findViewById(R.id.txt_remember);

        loginButton = view.findViewById(R.id.btn_login_login);
        refreshDnsText = view.findViewById(R.id.txt_refreshdns);


        progressBar = view.findViewById(R.id.progress_login);
        rememberMeCheckBox = view.findViewById(R.id.cb_rememberme);

        // Saved credentials prefill the fields, and the cursor moves to the end of each so typing
        // appends.
        userIdInput.setText(MyApplication.getInstance().getPrefManager().getUserId());
        passcodeInput.setText(MyApplication.getInstance().getPrefManager().getPasscode());

        userIdInput.setSelection(userIdInput.getText().length());
        passcodeInput.setSelection(passcodeInput.getText().length());
        urlInput.setSelection(urlInput.getText().length());
        userIdInput.requestFocus();

        // Tapping the remember label flips rememberMe and mirrors it onto the checkbox.
        rememberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rememberMe = !rememberMe;
                rememberMeCheckBox.setChecked(rememberMe);
            }
        });

        loginButton.setOnClickListener(this);
        qrLoginButton.setOnClickListener(this);
        serverSelectLayout = view.findViewById(R.id.sf_linear);

        // The server-select layout acts as the remember-credentials toggle. Its selected state is
        // what loginCallback.onSuccess checks before storing or blanking the saved user ID,
        // passcode and, in full mode, the portal URL.
        serverSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (serverSelectLayout.isSelected()) {
                    serverSelectLayout.setSelected(false);
                    rememberMe = true;
                } else {
                    serverSelectLayout.setSelected(true);
                    rememberMe = false;
                }
            }
        });

        // Starts selected when a user ID is already saved, so a login that was remembered before
        // stays remembered.
        if (!MyApplication.getInstance().getPrefManager().getUserId().equals("")) {
            serverSelectLayout.setSelected(true);
            rememberMe = true;

        } else {
            serverSelectLayout.setSelected(false);
            rememberMe = false;
        }
        refreshDnsText.setOnClickListener(this);
        codeLoginButton.setOnClickListener(this);
    }
    /**
     * Starts the two-stage refresh on the thread-pool executor; remoteConfigCallback drives the
     * rest of the chain.
     */
    public final void refreshDns() {
        new HttpRequestTask(activity, HttpRequestTask.REQUEST_PLAIN, "https://endpoint.example/launcher/rb_v1.json", null, remoteConfigCallback).sendOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    public void onClick(View view) {
        // Dispatches on the clicked view's id: QR login, code login, login, or DNS refresh.
        switch (view.getId()) {

            case R.id.btnQRLogin:
                // Both alternative logins replace this screen: the target activity starts and the
                // host finishes, so back does not return here.
                Intent intent=new Intent(activity, ActivityQRCodeLogin.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            
            case R.id.btn_code_login:
                Intent intent2=new Intent(activity, ActivityBasicCode.class);
                activity.startActivity(intent2);
                activity.finish();
                break;

            case R.id.btn_login_login:
                // isInternetActive is kept current by onStateChange; when it is false the login
                // stops before any validation and shows the no-internet dialog.
                if (!MyApplication.isInternetActive) {
                    CustomDialogs.showNoInternetDialog(activity,null);
                    return;
                }
                // On a validation failure the field error is already shown by validateInputs, and
                // nothing else happens.
                if (validateInputs()) {
                    username = userIdInput.getText().toString().trim();
                    password = passcodeInput.getText().toString().trim();


                    if(fullMode){
                        baseUrl = urlInput.getText().toString().trim();
                        if(!baseUrl.contains("http://") && !baseUrl.contains("https://") ) {baseUrl = "http://"+baseUrl;}

                        // Redirects are resolved off the main thread because resolveRedirects
                        // opens network connections. The progress bar takes the login button's
                        // place until loginCallback puts it back.
                        new AsyncTask<Void, Void, Void>() {
                            // Captured before resolution, so a failure or an unwanted target can
                            // fall back to what the user entered.
                            public String originalUrl = baseUrl;

                            @Override
                            public Void doInBackground(Void... voids) {
                                try {
                                    URL mainUrl = new URL(baseUrl);
                                    // baseUrl falls back to the entered URL if the redirect chain
                                    // ends at a URL containing "google.c", or if anything throws,
                                    // such as on a malformed URL.
                                    baseUrl = resolveRedirects(mainUrl).toString();

                                    if(baseUrl.contains("google.c")) {
                                        baseUrl = originalUrl;
                                    }
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                    baseUrl = originalUrl;
                                }

                                return null;
                            }

                            @Override
                            public void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);

                                String postFix = "";
                                if(getBaseUrl(CustomLoginFragment.this).contains("/player_api.php")) {
                                    postFix = getBaseUrl(CustomLoginFragment.this);
                                    setBaseUrl(CustomLoginFragment.this, getBaseUrl(CustomLoginFragment.this).replace("/player_api.php",""));
                                }
                                else{
                                    postFix = getBaseUrl(CustomLoginFragment.this) + "/player_api.php";
                                }

                                String authUrl = postFix;
                                // Kept for the GET retry, which appends the credentials as a query
                                // string.
                                endpointUrl = authUrl;

                                AppUtils.debugLog("auth1234_",authUrl);

                                // The first attempt sends the credentials in the form body built
                                // by loginCallback.getCookies rather than in the URL.
                                new HttpRequestTask(getLoginActivity(CustomLoginFragment.this), HttpRequestTask.REQUEST_WITH_COOKIES, authUrl, null, loginCallback).send();
                            }

                            @Override
                            public void onPreExecute() {
                                super.onPreExecute();

                                progressBar.setVisibility(View.VISIBLE);
                                loginButton.setVisibility(View.GONE);
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    }
                    else{
                        // Outside full mode the server comes from the remote DNS list; an empty or
                        // null list makes the click do nothing.
                        if (dnsList != null && !dnsList.isEmpty()) {
                            if (dnsList.size() > 1) {
                                // With several servers, login starts only after the user picks
                                // one, then follows the same redirect and endpoint steps as the
                                // full-mode branch.
                                showServerDialog(activity, new DialogListeners.OnServerSelectedListener() {
                                    @Override
                                    public void onServerSelected(int position) {
                                        // position indexes dnsList directly, because
                                        // showServerDialog builds one title per entry in the same
                                        // order.
                                        baseUrl = dnsList.get(position).getMainDns();

                                        new AsyncTask<Void, Void, Void>() {
                                            public String originalUrl = baseUrl;

                                            @Override
                                            public Void doInBackground(Void... voids) {
                                                try {
                                                    URL mainUrl = new URL(baseUrl);
                                                    baseUrl = resolveRedirects(mainUrl).toString();

                                                    if(baseUrl.contains("google.c")) {
                                                        baseUrl = originalUrl;
                                                    }
                                                } catch (final Exception e) {
                                                    e.printStackTrace();
                                                    baseUrl = originalUrl;
                                                }

                                                return null;
                                            }

                                            @Override
                                            public void onPostExecute(Void aVoid) {
                                                super.onPostExecute(aVoid);

                                                String postFix = "";
                                                if(getBaseUrl(CustomLoginFragment.this).contains("/player_api.php")) {
                                                    postFix = getBaseUrl(CustomLoginFragment.this);
                                                    setBaseUrl(CustomLoginFragment.this, getBaseUrl(CustomLoginFragment.this).replace("/player_api.php",""));
                                                }
                                                else{
                                                    postFix = getBaseUrl(CustomLoginFragment.this) + "/player_api.php";
                                                }

                                                String authUrl = postFix;
                                                endpointUrl = authUrl;

                                                AppUtils.debugLog("auth1234_",authUrl);

                                                // The same listener handles this request, so the
                                                // retry and error handling match the full-mode
                                                // branch.
                                                new HttpRequestTask(getLoginActivity(CustomLoginFragment.this), HttpRequestTask.REQUEST_WITH_COOKIES, authUrl, null, loginCallback).send();
                                            }

                                            @Override
                                            public void onPreExecute() {
                                                super.onPreExecute();

                                                progressBar.setVisibility(View.VISIBLE);
                                                loginButton.setVisibility(View.GONE);
                                            }
                                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    }
                                }, dnsList);
                            } else {
                                // With a single server it is taken without a dialog. This branch's
                                // onPreExecute does not swap the login button for the progress
                                // bar.
                                baseUrl = dnsList.get(0).getMainDns();

                                new AsyncTask<Void, Void, Void>() {
                                    public String originalUrl = baseUrl;

                                    @Override
                                    public Void doInBackground(Void... voids) {
                                        try {
                                            URL mainUrl = new URL(baseUrl);
                                            baseUrl = resolveRedirects(mainUrl).toString();

                                            if(baseUrl.contains("google.c")) {
                                                baseUrl = originalUrl;
                                            }
                                        } catch (final Exception e) {
                                            e.printStackTrace();
                                            baseUrl = originalUrl;
                                        }

                                        return null;
                                    }

                                    @Override
                                    public void onPostExecute(Void aVoid) {
                                        super.onPostExecute(aVoid);

                                        String authUrl = "";
                                        // Same endpoint rule as the other branches: append
                                        // /player_api.php, or use the URL as given and strip it
                                        // from baseUrl.
                                        if(getBaseUrl(CustomLoginFragment.this).contains("/player_api.php")) {
                                            authUrl = getBaseUrl(CustomLoginFragment.this);
                                            setBaseUrl(CustomLoginFragment.this, getBaseUrl(CustomLoginFragment.this).replace("/player_api.php",""));
                                        }
                                        else{
                                            authUrl = getBaseUrl(CustomLoginFragment.this) + "/player_api.php";
                                        }
                                        endpointUrl = authUrl;

                                        AppUtils.debugLog("auth1234_",authUrl);

                                        // loginCallback restores the button and progress bar, or
                                        // opens the dashboard, once the answer has been handled.
                                        new HttpRequestTask(getLoginActivity(CustomLoginFragment.this), HttpRequestTask.REQUEST_WITH_COOKIES, authUrl, null, loginCallback).send();
                                    }

                                    @Override
                                    public void onPreExecute() {
                                        super.onPreExecute();
                                    }
                                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }
                }
                break;

            // The DNS refresh also needs connectivity and starts only after the same internet
            // check as login.
            case R.id.txt_refreshdns:
                if (!MyApplication.isInternetActive) {
                    CustomDialogs.showNoInternetDialog(activity,null);
                    return;
                }
                refreshDns();
                break;
        }
    }

    public static URL resolveRedirects(URL url) {
        HttpURLConnection con = null;
        try {

            con = (HttpURLConnection) url.openConnection();
            // Redirects are handled by hand so each Location can be read and relative ones
            // rebuilt.
            con.setInstanceFollowRedirects(false);
            con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/62.0.3202.94 Safari/537.36");
            con.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
            con.connect();

            int resCode = con.getResponseCode();
            // Other codes, 307 and 308 among them, are treated as final and return the current
            // URL.
            if (resCode == HttpURLConnection.HTTP_SEE_OTHER || resCode == HttpURLConnection.HTTP_MOVED_PERM
                    || resCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                String location = con.getHeaderField("Location");
                if (location.startsWith("/")) {
                    location = url.getProtocol() + "://" + url.getHost() + (url.getPort() != -1 ? ":" + url.getPort() : "") + location;
                }
                return resolveRedirects(new URL(location));
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
        } finally {
            if (con != null) {
                // Runs on every path, including after the recursive call has returned its result.
                con.disconnect();
            }
        }

        return url;
    }

    /**
     * Records the connection as a "portal" entry marked not online, with the expiry from the
     * latest login answer (-1 if none). loginCallback calls it only for an Active account, after
     * baseUrl has been stripped of /player_api.php.
     */
    public final void saveConnectionInfo(){
        ConnectionInfoModel connectionInfo = new ConnectionInfoModel();
        connectionInfo.setFriendly_name(friendlyName);
        connectionInfo.setDomain_url(baseUrl);
        connectionInfo.setUsername(username);
        connectionInfo.setPassword(password);
        connectionInfo.setType("portal");
        connectionInfo.setOnline(false);
        connectionInfo.setExpire_date(expireDate);

        ContentRepository.initInstance(activity).saveConnection(connectionInfo);
    }

    /**
     * Returns true only when the exception message contains the lowercase text "auth"; a null or
     * empty message gives false. loginCallback uses it to decide whether a JSON failure earns the
     * GET retry.
     */
    public static boolean isAuthError (Exception e) {
        try {
            if (e.getMessage() != null && !e.getMessage().isEmpty() && e.getMessage().contains("auth")) {
                return true;
            }
        }catch (Exception ex) {
            return false;
        }

        return false;
    }

    public static String buildAuthUrl(String endpoint, String user, String pass) {
        return endpoint + "?username="+encodeQueryValue(user)+"&password="+encodeQueryValue(pass);
    }

    private static String encodeQueryValue(String value) {
        try {
            // URLEncoder turns spaces into "+" and escapes reserved characters such as & and = as
            // %XX in UTF-8.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this fallback to the raw text is not expected
            // to run.
            return String.valueOf(value);
        }
    }

    /**
     * Handles every login answer, both the first form-body request and the GET retry, because the
     * retry passes this same listener. onResponse sets jsonError and the retry flags. onSuccess
     * acts on them: no error opens the dashboard, an error with a pending retry sends the GET
     * once, and anything else shows the error. Its fields persist across attempts, which is why
     * each path resets them.
     */
    public HttpRequestTask.RequestListener loginCallback = new HttpRequestTask.RequestListener() {
        // Null means the last parsed answer was a usable Active account. Any text here becomes the
        // error toast in onSuccess unless a retry is sent instead.
        private String jsonError = null;
        // Kept between answers; only a string-typed status replaces it.
        private String status = null;
        private boolean isActive = false;
        // one GET retry per login: its own answer without a status must not ask for another
        private boolean getRequestSent = false;

        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(String response) {
            Log.e(LOG_TAG,"parseJson: "+response);

            // A null answer returns early and leaves jsonError and the flags as the previous
            // answer set them.
            if (response == null)
                return;
            try {
                // The expected answer is an object with user_info and an optional server_info. A
                // body that is not a JSON object throws and lands in the catch below.
                JSONObject jsonObject = new JSONObject(response);
                XstreamUserInfoModel xstreamUserInfoModel = new XstreamUserInfoModel();
                if (jsonObject.has("user_info")) {
                    JSONObject userInfoObj = jsonObject.getJSONObject("user_info");
                    // user_info counts only when it has a status key. Without status the error is
                    // generic and a GET retry is requested; with no user_info at all the error is
                    // generic and no retry is asked for.
                    if (userInfoObj.has("status")) {
                        if (userInfoObj.has("username")) {
                            xstreamUserInfoModel.setUser_name(userInfoObj.getString("username"));
                        }
                        if (userInfoObj.has("status") && userInfoObj.get("status") instanceof String) {
                            status = userInfoObj.getString("status");
                            xstreamUserInfoModel.setAccount_status(userInfoObj.getString("status"));
                        }
                        // exp_date is read only when it is a string. getLong converts numeric
                        // text, and non-numeric text throws JSONException, which ends parsing with
                        // the generic error.
                        if (userInfoObj.has("exp_date") && userInfoObj.get("exp_date") instanceof String) {
                            expireDate = userInfoObj.getLong("exp_date");
                            xstreamUserInfoModel.setExpiry_date(userInfoObj.getString("exp_date"));
                        }
                        if (userInfoObj.has("is_trial")) {
                            // Any is_trial other than "0", ignoring case, is recorded as "Yes",
                            // including values such as "1" or "true".
                            String isTrail = userInfoObj.getString("is_trial");
                            if (isTrail != null && isTrail.equalsIgnoreCase("0"))
                                xstreamUserInfoModel.setIs_trial("No");
                            else xstreamUserInfoModel.setIs_trial("Yes");
                        }
                        if (userInfoObj.has("active_cons")) {
                            xstreamUserInfoModel.setActive_connection(userInfoObj.getString("active_cons"));
                        }
                        if (userInfoObj.has("created_at")) {
                            xstreamUserInfoModel.setCreated_at(userInfoObj.getString("created_at"));
                        }
                        if (userInfoObj.has("max_connections")) {
                            xstreamUserInfoModel.setMax_connection(userInfoObj.getString("max_connections"));
                        }
                        if (userInfoObj.has("allowed_output_formats") && userInfoObj.get("allowed_output_formats") instanceof JSONArray) {
                            ArrayList<String> allowed_output_formats = new ArrayList<>();
                            JSONArray allowed_output_formatsArray = userInfoObj.getJSONArray("allowed_output_formats");
                            for (int formatCount = 0; formatCount < allowed_output_formatsArray.length(); formatCount++) {
                                String format = String.valueOf(allowed_output_formatsArray.get(formatCount));
                                if (format.equalsIgnoreCase("rtmp"))
                                    continue;
                                allowed_output_formats.add(format);
                            }

                        }
                        // server_info is optional; only its timezone is kept on the user info
                        // model.
                        if (jsonObject.has("server_info")) {
                            JSONObject serverInfoObj = jsonObject.getJSONObject("server_info");

                            if (serverInfoObj.has("timezone")) {
                                xstreamUserInfoModel.setTimezone(serverInfoObj.getString("timezone"));
                            }
                        }

                        // Only an Active status, compared ignoring case, saves anything. The
                        // connection row is saved first, then the user info, tagged with the id
                        // that addConnection returns for this name and server root.
                        if ("Active".equalsIgnoreCase(status)) {

                        Log.e(LOG_TAG,"parseJson: json_status inside if");
                        isActive = true;
                            saveConnectionInfo();
                            xstreamUserInfoModel.setConnection_id(ContentRepository.initInstance(getLoginActivity(CustomLoginFragment.this)).addConnection(getFriendlyName(CustomLoginFragment.this),getBaseUrl(CustomLoginFragment.this)));
                        ContentRepository.initInstance(getLoginActivity(CustomLoginFragment.this)).saveUserInfo(xstreamUserInfoModel);
                    } else {

                        // A status that is present but not Active, for example "Expired", gives
                        // the no-longer-active message and asks for no retry.
                        Log.e(LOG_TAG,"parseJson: json_status inside else");
                        jsonError = getLoginActivity(CustomLoginFragment.this).getString(R.string.str_error_account_no_longer_active);
                    }

                } else {
                        // Reached when user_info has no status key: a generic error, and the
                        // static flag asks onSuccess for one GET retry.
                        jsonError = getLoginActivity(CustomLoginFragment.this).getString(R.string.str_error_unknown);
                        sendGetRequest = true;
                    }
                }else
                    jsonError = getLoginActivity(CustomLoginFragment.this).getString(R.string.str_error_unknown);

            } catch (JSONException e) {

                // A parse failure gives the generic error; only a message containing "auth" also
                // asks for the GET retry.
                e.printStackTrace();
                jsonError = getLoginActivity(CustomLoginFragment.this).getString(R.string.str_error_unknown);

                if (isAuthError(e)) sendGetRequest = true;
            }
        }

        @Override
        public void onError(String error, int error_code) {
            Log.e(LOG_TAG, "onError3: called:" + error);
            Log.e(LOG_TAG, "onError2: called error_code:" + error_code);
            Log.e(LOG_TAG, "onError4: called isSendGetRequest:" + sendGetRequest);
                // A transport error other than HTTP 500 triggers an immediate GET retry with
                // query-string credentials, unless sendGetRequest is already set. The flag is set
                // before sending, so a later error on that retry takes the else branch. There the
                // button is restored and the error text is shown.
                if (error_code != 500 && !sendGetRequest) {

                    sendGetRequest = true;
                    jsonError = null;

                    // Uses endpointUrl and the username and password saved at click time, not the
                    // current field contents.
                    new HttpRequestTask(getLoginActivity(CustomLoginFragment.this), HttpRequestTask.REQUEST_PLAIN, buildAuthUrl(endpointUrl, username, password), null, getLoginCallback(CustomLoginFragment.this)).send();
                } else {
                    Log.e(LOG_TAG, "onError1: called:" + error);
                    loginButton.requestFocus();
                    AppUtils.showErrorToast(getLoginActivity(CustomLoginFragment.this), error);
                    progressBar.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);
                }

        }

        @Override
        public void onSuccess() {

            // jsonError is null only after an Active answer, since every other parsed path in
            // onResponse sets it.
            if (jsonError == null) {

                Log.e(LOG_TAG,"parseJson: onSuccess json_error == null");
                // A selected layout means remember: the trimmed fields are stored, with the portal
                // URL stored only in full mode. Otherwise the stored values are blanked, so the
                // next visit starts empty.
                if (serverSelectLayout.isSelected()) {
                    MyApplication.getInstance().getPrefManager().setUserId(userIdInput.getText().toString().trim());
                    MyApplication.getInstance().getPrefManager().setPasscode(passcodeInput.getText().toString().trim());
                    if (fullMode) {
                        MyApplication.getInstance().getPrefManager().setPortalUrl(urlInput.getText().toString().trim());
                    }
                } else {

                    MyApplication.getInstance().getPrefManager().setUserId("");
                    MyApplication.getInstance().getPrefManager().setPasscode("");

                    if (fullMode) {
                        MyApplication.getInstance().getPrefManager().setPortalUrl("");
                    }
                }

                AppUtils.showSuccessToast(getLoginActivity(CustomLoginFragment.this), getString(R.string.str_login_successfull));

                progressBar.setVisibility(View.GONE);
                loginButton.setVisibility(View.VISIBLE);

                // The host activity's startact opens the dashboard once the account is saved and
                // the form is reset.
                getLoginActivity(CustomLoginFragment.this).startact(getLoginActivity(CustomLoginFragment.this), DasboardActivity.class);

            } else {
                // A retry is sent only if one was asked for and none has been sent from here
                // during this login. getRequestSent then blocks a second retry when the retry's
                // own answer also lacks a status.
                if(sendGetRequest && !getRequestSent) {
                    sendGetRequest = false;
                    getRequestSent = true;
                    jsonError = null;

                    new HttpRequestTask(getLoginActivity(CustomLoginFragment.this), HttpRequestTask.REQUEST_PLAIN, buildAuthUrl(endpointUrl, username, password), null, getLoginCallback(CustomLoginFragment.this)).send();
                } else {
                    // Reset so the next login click can earn its own retry.
                    getRequestSent = false;
                    progressBar.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);

                    Log.e(LOG_TAG,"parseJson: onSuccess json_error != null");
                    AppUtils.showErrorToast(getLoginActivity(CustomLoginFragment.this), jsonError);
                    // Cleared so a later answer is judged on its own.
                    jsonError = null;
                }

            }
        }

        @Override
        public RequestBody getCookies() {
            // Supplies the credentials as a multipart form with username and password parts, read
            // from the fields saved at click time.
            return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", username).addFormDataPart("password", password).build();
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Second stage of a refresh. It decodes the appdetail answer into remoteConfig, then on
     * success saves it and recomputes fullMode, dnsList and baseUrl. Both outcomes dismiss the
     * dialog opened by remoteConfigCallback.onStart.
     */
    public HttpRequestTask.RequestListener dnsCallback = new HttpRequestTask.RequestListener() {
        @Override
        public void onStart() { }

        @Override
        public void onResponse(String response) {
            // Parsing happens here, so by the time onSuccess runs the shared config already holds
            // the decoded values.
            parseRemoteConfig(response);
        }

        @Override
        public void onError(String error, int code) {
            Log.e(LOG_TAG,"onError 5: "+error);
            Log.e(LOG_TAG,"onError 5: "+code);
            AppUtils.showErrorToast(getLoginActivity(CustomLoginFragment.this),"Something went wrong");
            // progressDialog is the one shown in remoteConfigCallback.onStart; this stage ends the
            // refresh on either outcome.
            progressDialog.dismiss();
        }

        @Override
        public void onSuccess() {
            progressDialog.dismiss();

            AppUtils.showSuccessToast(getLoginActivity(CustomLoginFragment.this),"DNS Refreshed successfully");
            AppUtils.debugLog("config123_model",getRemoteConfig(CustomLoginFragment.this)+"");
            if (getRemoteConfig(CustomLoginFragment.this) != null) {
                Gson gson = new Gson();

                // The whole config is saved as Gson JSON in preferences, so later reads of the
                // saved config see the refreshed values.
                MyApplication.getInstance().getPrefManager().setRemoteConfigJson(gson.toJson(getRemoteConfig(CustomLoginFragment.this)));
                if (getRemoteConfig(CustomLoginFragment.this) != null) {
                    // Same derivation as onCreateView: full mode when app_mode is "full", and a
                    // lone server becomes baseUrl at once.
                    fullMode = getRemoteConfig(CustomLoginFragment.this).getApp_mode() != null && getRemoteConfig(CustomLoginFragment.this).getApp_mode().equalsIgnoreCase("full");
                    dnsList = new ArrayList<>();

                    dnsList = getRemoteConfig(CustomLoginFragment.this).getDnsArray();

                    if (dnsList != null && !dnsList.isEmpty()) {
                        Log.e(LOG_TAG, "onClick: dnsArray:" + dnsList.size());
                        if (dnsList.size() > 1) {
                            Log.e(LOG_TAG, "onCreateView: grater then 1");
                        } else {
                            Log.e(LOG_TAG, "onCreateView: only one data ");
                            baseUrl = dnsList.get(0).getMainDns();
                        }
                    }
                }
            }
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getCookies() {
            return null;
        }
    };

    /**
     * Builds a full-screen list dialog of server titles, one per dnsNames entry, with "Unknown"
     * for a null or empty title, so list positions match dnsNames indexes. Picking an item
     * dismisses the dialog and reports the position to the listener. OK and Cancel are hidden, so
     * back is the only other way out.
     */
    public static void showServerDialog(final Context context, final DialogListeners.OnServerSelectedListener listener, ArrayList<DnsModel> dnsNames) {
        serverDialog = new Dialog(context, R.style.ThemeDialog) {
            @Override
            public void onBackPressed() {
            // For a cancelable dialog, super.onBackPressed already cancels it; the extra dismiss
            // below runs for every context except SettingActivity.
            super.onBackPressed();
            Log.e(LOG_TAG, "onBackPressed: showParentalDialog ");

            if (!(context instanceof SettingActivity)) {
                if (serverDialog != null && serverDialog.isShowing()) {
                    serverDialog.dismiss();
                }
            }
        }};
        serverDialog.setContentView(R.layout.dialog_dnsserver);

        VerticalGridView recyclerView = serverDialog.findViewById(R.id.recycler_sf);
        TextView btnOk = serverDialog.findViewById(R.id.sp_btn_ok);
        TextView btnCancel = serverDialog.findViewById(R.id.sp_btn_cancel);
        TextView txtTitle = serverDialog.findViewById(R.id.txttitlename);

        txtTitle.setText("Choose Server");

        // Titles are collected one for one, so no entry is skipped and the adapter position equals
        // the dnsNames index.
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < dnsNames.size(); i++) {
            if (dnsNames.get(i).getDnsTitle() != null) {
                if (!dnsNames.get(i).getDnsTitle().isEmpty()) {
                    names.add(dnsNames.get(i).getDnsTitle());
                } else {
                    names.add("Unknown");
                }
            } else {
                names.add("Unknown");
            }
        }
        TextListAdapter adapter = new TextListAdapter(context, names, new TextListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(TextListAdapter.ItemHolder holder, int position) {
                // Dismissed before the listener runs, so the login flow it starts is not covered
                // by the dialog.
                serverDialog.dismiss();
                if (listener != null) {
                    listener.onServerSelected(position);
                }

            }

            @Override
            public void onItemFocusChanged(TextListAdapter.ItemHolder holder, int position, boolean forlocus) {
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setNumColumns(1);
        recyclerView.scrollToPosition(0);
        // The first entry starts selected and focused so a D-pad remote can pick right away.
        recyclerView.setSelectedPosition(0);
        recyclerView.requestFocus();
        btnOk.setVisibility(View.GONE);
        btnCancel.setVisibility(View.GONE);
        // Stretched to fill the window after the content is set, then shown.
        serverDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        serverDialog.show();
    }

    /**
     * Checks in this order and stops at the first failure, setting the error on that field and
     * focusing it: empty user ID, user ID with a space, passcode with a space, empty passcode,
     * then, in full mode only, a URL with a space or an empty URL. Lengths are of the untrimmed
     * text, so a lone space fails the space check rather than the empty one.
     */
    public final boolean validateInputs() {
        if (userIdInput.getText().toString().length() <= 0) {
            userIdInput.setError(activity.getString(R.string.login_enter_user_id));
            userIdInput.requestFocus();
            return false;
        } else if (userIdInput.getText().toString().contains(" ")) {
            userIdInput.setError(activity.getString(R.string.login_enter_user_namevalid));
            userIdInput.requestFocus();
            return false;
        } else if (passcodeInput.getText().toString().contains(" ")) {
            passcodeInput.setError(activity.getString(R.string.login_enter_pass_valid));
            passcodeInput.requestFocus();
            return false;
        } else if (passcodeInput.getText().toString().length() <= 0) {
            passcodeInput.setError(activity.getString(R.string.login_enter_password));
            passcodeInput.requestFocus();
            return false;
        } else if(fullMode) {
            if (urlInput.getText().toString().contains(" ")) {
                urlInput.setError(activity.getString(R.string.login_enter_valid_url));
                urlInput.requestFocus();
                return false;
            }
            else if (urlInput.getText().toString().length() <= 0) {
                urlInput.setError(activity.getString(R.string.login_enter_valid_url));
                urlInput.requestFocus();
                return false;
            }
        }
            // Every check passed, or full mode is off and the URL was not looked at.
            return true;
    }



    @Override
    public void onStart() {
        super.onStart();
        // This fragment updates the global connectivity flag only between onStart and onStop.
        networkMonitor.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        networkMonitor.removeListener(this);
    }

    @Override
    public void onStateChange(@NonNull NetworkMonitor.NetworkState networkState) {
        Log.e(LOG_TAG,"onStateChange: called class ->"+networkState.getClass());

        // Only a Connected state whose isConnected() is true counts as online; every other state
        // sets the flag to false.
        boolean isNetworkActive = networkState instanceof NetworkMonitor.NetworkState.Connected ? ((NetworkMonitor.NetworkState.Connected) networkState).isConnected() : false;

        Log.e(LOG_TAG,"onStateChange: called ->"+isNetworkActive);

        if(isNetworkActive) {


            // Writes the app-wide flag that onClick checks before login and before a DNS refresh.
            MyApplication.isInternetActive = true;
        } else {

            MyApplication.isInternetActive = false;
        }
    }

    // The remote config is Base64-encoded four times; it is parsed after the last decode succeeds.
    public final void parseRemoteConfig(String config) {
        // result carries each decoded layer into the next pass. A failed decode leaves it
        // unchanged and the loop moves on, so only a failure on the fourth pass skips the JSON
        // step. For example, if the second pass fails, the third and fourth passes decode the
        // once-decoded text again and parsing is still attempted.
        String result = config;
        if (config != null) {
            for (int count = 0; count < 4; count++) {
                try {
                    // Convert Base64 to String
                    byte[] data = Base64.decode(result.getBytes(), Base64.DEFAULT);
                    // getBytes uses the platform charset, and Base64.decode throws
                    // IllegalArgumentException on malformed input, which the catch above absorbs.
                    result = new String(data, "UTF-8");

                } catch (Exception ignore) {
                    ignore.printStackTrace();
                    continue;
                }
                // Parsing is tried only on the last pass. One try covers every section, so an
                // exception skips all sections after the failing key, while those before it stay
                // applied.
                if (count == 3) {
                    try {
                        // Creating JSONObject from String
                        AppUtils.debugLog("config123_ssss",config);
                        JSONObject jsonObject = new JSONObject(result);

                        if (jsonObject.has("app_mode")) {
                            remoteConfig.setApp_mode(jsonObject.getString("app_mode"));
                        }

                        if (jsonObject.has("language")) {
                            JSONObject languageObj = jsonObject.getJSONObject("language");
                            if (languageObj.has("defult_language")) {
                                String defaultLanguage = languageObj.getString("defult_language");

                                // Throughout this parser "#" marks a value to ignore, which leaves
                                // the config's current value; some keys below also ignore empty
                                // text.
                                if (!defaultLanguage.equals("#")) {
                                    remoteConfig.setDefault_language(defaultLanguage);
                                }
                            }
                            if (languageObj.has("firstime_select_language")) {
                                boolean data_value = languageObj.getBoolean("firstime_select_language");
                                Log.e(LOG_TAG, "parseJson: setShow_language_selection:" + data_value);
                                remoteConfig.setShow_language_selection(data_value);
                            }
                        }
                        // app_conf carries package name, privacy policy, startup message and a set
                        // of boolean switches. Booleans are applied as given, and a non-boolean
                        // value throws.
                        if (jsonObject.has("app_conf")) {
                            JSONObject appObj = jsonObject.getJSONObject("app_conf");
                            if (appObj.has("package_name")) {
                                String pkg = appObj.getString("package_name");
                                if (!pkg.equals("#"))
                                    remoteConfig.setPackage_name(pkg);
                            }
                            if (appObj.has("privacy_policy")) {
                                String pp = appObj.getString("privacy_policy");
                                Log.e(LOG_TAG, "parsejsonstring:privacy_policy1 : " + pp);
                                if (!pp.equals("#")) {
                                    Log.e(LOG_TAG, "parsejsonstring:privacy_policy2 : " + pp);
                                    remoteConfig.setWeb_privacy_policy(pp);
                                    Log.e(LOG_TAG, "parsejsonstring:privacy_policy 3: " + remoteConfig.getWeb_privacy_policy());
                                }
                            }
                            if (appObj.has("startup_msg")) {
                                String startupMsg = appObj.getString("startup_msg");
                                if (!startupMsg.equals("#"))
                                    remoteConfig.setStartupMsg(startupMsg);
                            }
                            if (appObj.has("vpn")) {
                                boolean data_value = appObj.getBoolean("vpn");
                                remoteConfig.setIs_vpn_on(data_value);
                            }
                            if (appObj.has("remote_support")) {
                                boolean data_value = appObj.getBoolean("remote_support");
                                remoteConfig.setIs_remote_support(data_value);
                            }
                            if (appObj.has("wifi_option")) {
                                boolean data_value = appObj.getBoolean("wifi_option");
                                remoteConfig.setShowWIFI(data_value);
                            }
                            if (appObj.has("setting_option")) {
                                boolean data_value = appObj.getBoolean("setting_option");
                                remoteConfig.setShowSettings(data_value);
                            }
                            if (appObj.has("app_list_status")) {
                                boolean data_value = appObj.getBoolean("app_list_status");
                                remoteConfig.setShowAppList(data_value);
                            }
                            if (appObj.has("private_menu")) {
                                boolean data_value = appObj.getBoolean("private_menu");
                                remoteConfig.setPrivate_menu(data_value);
                            }
                            if (appObj.has("dashbord_ticker")) {
                                boolean data_value = appObj.getBoolean("dashbord_ticker");
                                remoteConfig.setDashbord_ticker(data_value);
                            }
                            if (appObj.has("login_ticker")) {
                                boolean data_value = appObj.getBoolean("login_ticker");
                                remoteConfig.setLogin_ticker(data_value);
                            }
                        }
                        if (jsonObject.has("weather")) {
                            JSONObject wetherObj = jsonObject.getJSONObject("weather");
                            if (wetherObj.has("city_id")) {
                                String cityId = wetherObj.getString("city_id");
                                // The city id is applied only once: while the applied flag is
                                // unset and the id is non-empty. The flag is then set, so later
                                // refreshes leave the stored city alone.
                                if (!MyApplication.getInstance().getPrefManager().isCityIdApplied() && !cityId.isEmpty()) {
                                    SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                                    // Both keys are committed synchronously before the applied
                                    // flag is set.
                                    appSharedPrefs.edit().putString("cityId", cityId).commit();
                                    appSharedPrefs.edit().putBoolean("cityChanged", true).commit();
                                    MyApplication.getInstance().getPrefManager().setCityIdApplied(true);
                                }
                            }
                        }
                        // Each app_dns entry can add two servers, one for main_dns and one for
                        // url, both titled by dns_title. An entry without dns_title throws and
                        // ends parsing. The list replaces the old one only when app_dns is an
                        // array.
                        if (jsonObject.has("app_dns") && jsonObject.get("app_dns") instanceof JSONArray) {
                            JSONArray serverArray = jsonObject.getJSONArray("app_dns");
                            ArrayList<DnsModel> dnsArray = new ArrayList<>();
                            for (int count1 = 0; count1 < serverArray.length(); count1++) {
                                JSONObject obj = serverArray.getJSONObject(count1);
                                if (obj.has("main_dns")) {
                                    DnsModel server = new DnsModel.Builder()
                                            .withDnsTitle(obj.getString("dns_title"))
                                            .withMainDns(obj.getString("main_dns"))
                                            .build();
                                    dnsArray.add(server);
                                }
                                if (obj.has("url")) {
                                    DnsModel server = new DnsModel.Builder()
                                            .withDnsTitle(obj.getString("dns_title"))
                                            .withMainDns(obj.getString("url"))
                                            .build();
                                    dnsArray.add(server);
                                }

                            }
                            // The new list replaces the old one entirely, so a server dropped from
                            // the config disappears from the dialog after a refresh.
                            remoteConfig.setDnsArray(dnsArray);
                        }
                        // app_img is a boolean switch; the image URLs that follow skip "#" like
                        // the other strings.
                        if (jsonObject.has("app_image")) {
                            JSONObject imageObj = jsonObject.getJSONObject("app_image");
                            if (imageObj.has("app_img")) {
                                boolean data_value = imageObj.getBoolean("app_img");
                                AppUtils.debugLog("appdesign123_value",String.valueOf(data_value));
                                remoteConfig.setApp_img(data_value);
                            }
                            if (imageObj.has("app_logo")) {
                                String strData = imageObj.getString("app_logo");
                                if (!strData.equals("#"))
                                    remoteConfig.setApp_logo(strData);
                            }
                            if (imageObj.has("app_mobile_icon")) {
                                String strData = imageObj.getString("app_mobile_icon");
                                if (!strData.equals("#"))
                                    remoteConfig.setApp_mobile_icon(strData);
                            }
                            if (imageObj.has("app_tv_banner")) {
                                String strData = imageObj.getString("app_tv_banner");
                                if (!strData.equals("#"))
                                    remoteConfig.setApp_tv_banner(strData);
                            }
                            if (imageObj.has("splash_image")) {
                                String strData = imageObj.getString("splash_image");
                                if (!strData.equals("#"))
                                    remoteConfig.setSplash_image(strData);
                            }
                            if (imageObj.has("back_image")) {
                                String strData = imageObj.getString("back_image");
                                if (!strData.equals("#"))
                                    remoteConfig.setBack_image(strData);
                            }
                        }
                        // about and support entries skip "#" but accept empty text, unlike the
                        // version, vpn and api_key entries below.
                        if (jsonObject.has("about")) {
                            JSONObject aboutObj = jsonObject.getJSONObject("about");
                            if (aboutObj.has("description")) {
                                String strData = aboutObj.getString("description");
                                if (!strData.equals("#"))
                                    remoteConfig.setAbout_description(strData);
                            }
                            if (aboutObj.has("developed")) {
                                String strData = aboutObj.getString("developed");
                                if (!strData.equals("#"))
                                    remoteConfig.setAbout_developed(strData);
                            }
                            if (aboutObj.has("name")) {
                                String strData = aboutObj.getString("name");
                                if (!strData.equals("#"))
                                    remoteConfig.setAbout_name(strData);
                            }
                            if (aboutObj.has("skype")) {
                                String strData = aboutObj.getString("skype");
                                if (!strData.equals("#"))
                                    remoteConfig.setAbout_skype(strData);
                            }
                            if (aboutObj.has("telegram")) {
                                String strData = aboutObj.getString("telegram");
                                if (!strData.equals("#"))
                                    remoteConfig.setAbout_telegram(strData);
                            }
                            if (aboutObj.has("whatsapp")) {
                                String strData = aboutObj.getString("whatsapp");
                                if (!strData.equals("#"))
                                    remoteConfig.setAbout_whatsapp(strData);
                            }
                        }
                        if (jsonObject.has("support")) {
                            JSONObject supportObj = jsonObject.getJSONObject("support");
                            if (supportObj.has("email")) {
                                String strData = supportObj.getString("email");
                                if (!strData.equals("#"))
                                    remoteConfig.setSupport_email(strData);
                            }
                            if (supportObj.has("skype")) {
                                String strData = supportObj.getString("skype");
                                if (!strData.equals("#"))
                                    remoteConfig.setSupport_skype(strData);
                            }
                            if (supportObj.has("telegram")) {
                                String strData = supportObj.getString("telegram");
                                if (!strData.equals("#"))
                                    remoteConfig.setSupport_telegram(strData);
                            }
                            if (supportObj.has("web")) {
                                String strData = supportObj.getString("web");
                                if (!strData.equals("#"))
                                    remoteConfig.setSupport_web(strData);
                            }
                            if (supportObj.has("whatsapp")) {
                                String strData = supportObj.getString("whatsapp");
                                if (!strData.equals("#"))
                                    remoteConfig.setSupport_whatsapp(strData);
                            }
                        }
                        AppUtils.debugLog("config123_has",String.valueOf(jsonObject.has("version")));

                        if (jsonObject.has("version")) {
                            AppUtils.debugLog("version123_version_code","version");
                            JSONObject versionObj = jsonObject.getJSONObject("version");
                            versionObj.has("version_check");
                            // version_code must be numeric text. Long.parseLong throws
                            // NumberFormatException on anything else, and the generic catch then
                            // skips the vpn, api_key, background and player sections.
                            if (versionObj.has("version_code")) {
                                String strData = versionObj.getString("version_code");
                                if (!strData.equals("#") && !strData.isEmpty())
                                    remoteConfig.setVersion_code(Long.parseLong(strData));
                            }
                            if (versionObj.has("version_name")) {
                                String strData = versionObj.getString("version_name");
                                if (!strData.equals("#") && !strData.isEmpty())
                                    remoteConfig.setVersion_name(strData);
                            }
                            if (versionObj.has("version_download_url")) {
                                String strData = versionObj.getString("version_download_url");
                                if (!strData.equals("#") && !strData.isEmpty())
                                    remoteConfig.setVersion_url(strData);
                            }
                            if (versionObj.has("version_download_url_apk")) {
                                String strData = versionObj.getString("version_download_url_apk");
                                if (!strData.equals("#") && !strData.isEmpty())
                                    remoteConfig.setVersion_url_apk(strData);
                            }
                            if (versionObj.has("version_update_msg")) {
                                String strData = versionObj.getString("version_update_msg");
                                if (!strData.equals("#") && !strData.isEmpty())
                                    remoteConfig.setVersion_message(strData);
                            }
                            // version_force_update is applied as a boolean with no "#" check.
                            if (versionObj.has("version_force_update")) {
                                boolean dataValue = versionObj.getBoolean("version_force_update");
                                remoteConfig.setVersion_force_update(dataValue);
                            }
                        }
                        if (jsonObject.has("vpn")) {
                            JSONObject vpnObj = jsonObject.getJSONObject("vpn");
                            if (vpnObj.has("vpn_mode")) {
                                String strData = vpnObj.getString("vpn_mode");
                                if (!strData.equals("#") && !strData.isEmpty())
                                    remoteConfig.setVpn_mode(strData);
                            }
                            if (vpnObj.has("vpn_url")) {
                                String strData = vpnObj.getString("vpn_url");
                                if (!strData.equals("#") && !strData.isEmpty())
                                    remoteConfig.setVpn_url(strData);
                            }
                            if (vpnObj.has("vpn_username")) {
                                String strData = vpnObj.getString("vpn_username");
                                if (!strData.equals("#") && !strData.isEmpty())
                                    remoteConfig.setVpn_user_name(strData);
                            }
                            if (vpnObj.has("vpn_password")) {
                                String strData = vpnObj.getString("vpn_password");
                                if (!strData.equals("#") && !strData.isEmpty())
                                    remoteConfig.setVpn_password(strData);
                            }
                        }
                        // vpn_url, vpn_username and vpn_password here are applied after the vpn
                        // section, so these values win when both are present.
                        if (jsonObject.has("api_key")) {
                            JSONObject keyObj = jsonObject.getJSONObject("api_key");
                            if (keyObj.has("imdb_api")) {
                                String strData = keyObj.getString("imdb_api");
                                if (!strData.equals("#") && !strData.isEmpty())
                                    remoteConfig.setImdb_api(strData);
                            }
                            if (keyObj.has("g_api_key")) {
                                String strData = keyObj.getString("g_api_key");
                                if (!strData.equals("#") && !strData.isEmpty())
                                    remoteConfig.setPrivate_4k_gdrive_api_key(strData);
                            }
                            if (keyObj.has("image_imdb")) {
                                String strData = keyObj.getString("image_imdb");
                                if (!strData.equals("#") && !strData.isEmpty())
                                    remoteConfig.setImdb_image_api(strData);
                            }
                            if (keyObj.has("trakt_api_key")) {
                                String strData = keyObj.getString("trakt_api_key");
                                if (!strData.equals("#") && !strData.isEmpty())
                                    remoteConfig.setTrakt_api_key(strData);
                            }
                            if (keyObj.has("weather_api")) {
                                String strData = keyObj.getString("weather_api");
                                if (!strData.equals("#") && !strData.isEmpty())
                                    remoteConfig.setWeather_api(strData);
                            }
                            if (keyObj.has("vpn_url")) {
                                String strData = keyObj.getString("vpn_url");
                                if (!strData.equals("#") && !strData.isEmpty())
                                    remoteConfig.setVpn_url(strData);
                            }
                            if (keyObj.has("vpn_username")) {
                                String strData = keyObj.getString("vpn_username");
                                if (!strData.equals("#") && !strData.isEmpty())
                                    remoteConfig.setVpn_user_name(strData);
                            }
                            if (keyObj.has("vpn_password")) {
                                String strData = keyObj.getString("vpn_password");
                                if (!strData.equals("#") && !strData.isEmpty())
                                    remoteConfig.setVpn_password(strData);
                            }
                        }
                        if (jsonObject.has("background")) {
                            JSONObject backgroundObj = jsonObject.getJSONObject("background");
                            // The auto and manual switches are read before background_url, so the
                            // choice below sees this answer's values.
                            if (backgroundObj.has("background_auto_change")) {
                                boolean dataBack = backgroundObj.getBoolean("background_auto_change");
                                remoteConfig.setBackground_auto_change(dataBack);
                            }
                            if (backgroundObj.has("back_remote_change")) {
                                boolean dataBack = backgroundObj.getBoolean("back_remote_change");
                                remoteConfig.setBack_remote_change(dataBack);
                            }
                            // back_orverlay_remote_change is stored as given, without the "#"
                            // check the other strings get.
                            if (backgroundObj.has("back_orverlay_remote_change")) {
                                String dataBack = backgroundObj.getString("back_orverlay_remote_change");
                                remoteConfig.setBack_orverlay_remote_change(dataBack);
                            }
                            if (backgroundObj.has("background_mannual_change")) {
                                boolean dataBack = backgroundObj.getBoolean("background_mannual_change");
                                remoteConfig.setBackground_mannual_change(dataBack);
                            }
                            if (backgroundObj.has("background_orverlay_color_code")) {
                                String dataBack = backgroundObj.getString("background_orverlay_color_code");
                                if (!dataBack.equals("#"))
                                    remoteConfig.setBackground_orverlay_color_code(dataBack);
                            }
                            if (backgroundObj.has("background_url") && backgroundObj.get("background_url") instanceof JSONArray) {
                                JSONArray backgroundUrls = backgroundObj.getJSONArray("background_url");
                                // LinkedHashSet drops repeated URLs while keeping first-seen
                                // order: ["a","b","a"] becomes {a, b}.
                                Set<String> backgroundList = new LinkedHashSet<>();
                                for (int i = 0; i < backgroundUrls.length(); i++) {
                                    JSONObject obj = backgroundUrls.getJSONObject(i);
                                    if (obj.has("url")) {
                                        backgroundList.add(obj.getString("url"));
                                    }
                                }
                                // With at least one URL, manual change takes the first, auto
                                // change takes a random one, and with neither the saved background
                                // is cleared. Manual wins when both flags are true. An empty list
                                // leaves the saved background alone.
                                if (backgroundList.size() > 0) {
                                    List<String> backgroundList1 = new ArrayList<>();
                                    backgroundList1.addAll(backgroundList);
                                    if (remoteConfig.isBackground_mannual_change()) {
                                        CastManager.backgroundUrl = backgroundList1.get(0);
                                        MyApplication.getInstance().getPrefManager().setBackgroundUrl(CastManager.backgroundUrl);
                                    } else if (remoteConfig.isBackground_auto_change()) {
                                        // nextInt(size) gives an index from 0 to size-1; for {a,
                                        // b}, either a or b.
                                        CastManager.backgroundUrl = backgroundList1.get(new Random().nextInt(backgroundList1.size()));
                                        MyApplication.getInstance().getPrefManager().setBackgroundUrl(CastManager.backgroundUrl);
                                    } else {
                                        CastManager.backgroundUrl = null;
                                        MyApplication.getInstance().getPrefManager().setBackgroundUrl(CastManager.backgroundUrl);
                                    }
                                }
                                // The set itself is stored, even when it is empty.
                                remoteConfig.setImageBackArray(backgroundList);
                            }
                        }
                        // For live_tv, vod, series and catch_up, a stored player choice is set
                        // only when the stored value is an empty string, not null. Any non-empty
                        // remote value other than "exo player", ignoring case, selects ALT_PLAYER;
                        // an empty value or "exo player" selects EXO_PLAYER. When the key is
                        // absent, a null or empty stored choice falls back to ALT_PLAYER.
                        if (jsonObject.has("player")) {
                            JSONObject playerObj = jsonObject.getJSONObject("player");
                            if (playerObj.has("live_tv")) {
                                String liveTvPlayer = playerObj.getString("live_tv");
                                if (MyApplication.getInstance().getPrefManager().getLiveTvPlayer() != null && MyApplication.getInstance().getPrefManager().getLiveTvPlayer().isEmpty()) {
                                    if (!liveTvPlayer.isEmpty() && !liveTvPlayer.equalsIgnoreCase("Exo player") && !liveTvPlayer.equalsIgnoreCase("exo player")) {
                                        MyApplication.getInstance().getPrefManager().setLiveTvPlayer(AppConstants.ALT_PLAYER);
                                    } else {
                                        MyApplication.getInstance().getPrefManager().setLiveTvPlayer(AppConstants.EXO_PLAYER);
                                    }
                                }
                            } else if (MyApplication.getInstance().getPrefManager().getLiveTvPlayer() == null || MyApplication.getInstance().getPrefManager().getLiveTvPlayer().isEmpty()) {
                                MyApplication.getInstance().getPrefManager().setLiveTvPlayer(AppConstants.ALT_PLAYER);
                            }
                            // The default player copies the live TV choice made just above, again
                            // only when the stored default is an empty string.
                            if (MyApplication.getInstance().getPrefManager().getDefaultPlayer() != null && MyApplication.getInstance().getPrefManager().getDefaultPlayer().isEmpty()) {
                                MyApplication.getInstance().getPrefManager().setDefaultPlayer(MyApplication.getInstance().getPrefManager().getLiveTvPlayer());
                            }
                            if (playerObj.has("vod")) {
                                String vodMoviePlayer = playerObj.getString("vod");
                                if (MyApplication.getInstance().getPrefManager().getMoviePlayer() != null && MyApplication.getInstance().getPrefManager().getMoviePlayer().isEmpty()) {
                                    if (!vodMoviePlayer.isEmpty() && !vodMoviePlayer.equalsIgnoreCase("Exo player") && !vodMoviePlayer.equalsIgnoreCase("exo player")) {
                                        MyApplication.getInstance().getPrefManager().setMoviePlayer(AppConstants.ALT_PLAYER);
                                    } else {
                                        MyApplication.getInstance().getPrefManager().setMoviePlayer(AppConstants.EXO_PLAYER);
                                    }
                                }
                            } else if (MyApplication.getInstance().getPrefManager().getMoviePlayer() == null || MyApplication.getInstance().getPrefManager().getMoviePlayer().isEmpty()) {
                                MyApplication.getInstance().getPrefManager().setMoviePlayer(AppConstants.ALT_PLAYER);
                            }
                            if (playerObj.has("series")) {
                                String seriesPlayer = playerObj.getString("series");
                                if (MyApplication.getInstance().getPrefManager().getSeriesPlayer() != null && MyApplication.getInstance().getPrefManager().getSeriesPlayer().isEmpty()) {
                                    if (!seriesPlayer.isEmpty() && !seriesPlayer.equalsIgnoreCase("Exo player") && !seriesPlayer.equalsIgnoreCase("exo player")) {
                                        MyApplication.getInstance().getPrefManager().setSeriesPlayer(AppConstants.ALT_PLAYER);
                                    } else {
                                        MyApplication.getInstance().getPrefManager().setSeriesPlayer(AppConstants.EXO_PLAYER);
                                    }
                                }
                            } else if (MyApplication.getInstance().getPrefManager().getSeriesPlayer() == null || MyApplication.getInstance().getPrefManager().getSeriesPlayer().isEmpty()) {
                                MyApplication.getInstance().getPrefManager().setSeriesPlayer(AppConstants.ALT_PLAYER);
                            }
                            if (playerObj.has("catch_up")) {
                                String catchupPlayer = playerObj.getString("catch_up");
                                if (MyApplication.getInstance().getPrefManager().getCatchupPlayer() != null && MyApplication.getInstance().getPrefManager().getCatchupPlayer().isEmpty()) {
                                    if (!catchupPlayer.isEmpty() && !catchupPlayer.equalsIgnoreCase("Exo player") && !catchupPlayer.equalsIgnoreCase("exo player")) {
                                        MyApplication.getInstance().getPrefManager().setCatchupPlayer(AppConstants.ALT_PLAYER);
                                    } else {
                                        MyApplication.getInstance().getPrefManager().setCatchupPlayer(AppConstants.EXO_PLAYER);
                                    }
                                }
                            } else if (MyApplication.getInstance().getPrefManager().getCatchupPlayer() == null || MyApplication.getInstance().getPrefManager().getCatchupPlayer().isEmpty()) {
                                MyApplication.getInstance().getPrefManager().setCatchupPlayer(AppConstants.ALT_PLAYER);
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures and other runtime errors here are only logged;
                        // remoteConfig keeps whatever was applied before the failure.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
