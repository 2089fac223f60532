/*
 * Logs a device in by code: it asks the configured register endpoint for a code, shows it as text
 * and as a QR image, then sends the code to the configured login endpoint until the reply carries
 * Xtream credentials. Control runs from registerQrCode through runRequestForRegister and
 * createQrCode into checkQrLogin. The reply to each check either registers again (m3u reply),
 * starts authentication through requestAuth and loginCallback, or posts r to check again after
 * 5000 ms. Each check posts qrCode, so registration must have set it first. Credentials parsed
 * from the check reply feed the login form and saveConnectionInfo; an Active account is stored and
 * the dashboard opened.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;
import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;

import io.neun.AppUtils;
import io.neun.CustomDialogs;
import io.neun.DialogListeners;
import io.neun.HttpRequestTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ActivityQRCodeLogin extends BaseActivity {

    private String logTag = ActivityQRCodeLogin.class.getSimpleName();
    private Context context;
    private RelativeLayout btnSkip, btnRetry;
    private AppCompatTextView text_instruction, qrCodeText, instructMsg;
    private AppCompatImageView qrcodeImage;
    /**
     * Read once when the activity object is built and may be null, so every use below checks it
     * first; a missing register endpoint ends the screen and a missing login endpoint skips
     * checking.
     */
    private RemoteConfigModel remoteConfig = MyApplication.getremoteconfig();
    /**
     * qrUrl and qrCode come from the register reply; username, password and domainUrl come from
     * the check reply. A missing key there keeps the previous value: the empty string, or null for
     * domainUrl. friendlyName labels both the saved connection and the added connection record.
     */
    private String domainUrl, qrUrl = "", username = "", password = "", friendlyName = "EPICSTREAM", qrCode = "";
    /**
     * Stays -1 unless the login reply supplies exp_date, and is then stored with the connection.
     */
    private long expire_date = -1;
    private ProgressBar progressForQR;
    /**
     * Counts the checks made through r; see r for the limit.
     */
    private int counterForLoginAPICall = 0;
    /**
     * Built with the no-argument constructor on the thread that creates the activity, so r runs on
     * the main thread and may touch views.
     */
    private Handler handler = new Handler();
    private ContentRepository database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);

        context = this;

        database = ContentRepository.initInstance(this);
        qrcodeImage = findViewById(R.id.qrcodeImage);
        text_instruction = findViewById(R.id.text_instruction);
        qrCodeText = findViewById(R.id.qrCodeText);
        instructMsg = findViewById(R.id.instructMsg);
        btnSkip = findViewById(R.id.btnSkip);
        btnRetry = findViewById(R.id.btnRetry);
        progressForQR = findViewById(R.id.progressForQR);

        // Retry stays disabled during automatic polling; r enables it after the limit is passed,
        // and a failed check enables it.
        btnRetry.setEnabled(false);

        if (remoteConfig != null && !remoteConfig.getLegal_msg().isEmpty()) {
            instructMsg.setText(Html.fromHtml(remoteConfig.getLegal_msg()));
        }

        if (remoteConfig != null && !remoteConfig.getQrInstructionMsg().isEmpty()) {
            text_instruction.setText(remoteConfig.getQrInstructionMsg());
        }

        // Starts the whole flow; checking begins only after registration succeeds and createQrCode
        // runs.
        registerQrCode();

        // A manual check is handled like a polled one, so a reply without credentials also posts
        // r.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkQrLogin();
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed check so r does not run after the views are gone; a request
        // already in flight is not touched here.
        handler.removeCallbacks(r);
    }

    /**
     * Shows the QR image and starts the first check. Glide fetches the picture from a public QR
     * generation service that renders qrUrl at 250x250; Uri.encode escapes characters such as ?
     * and & in qrUrl so they stay inside the data parameter. With an empty qrUrl nothing is shown,
     * no check starts and the spinner set by onStart stays visible.
     */
    private void createQrCode() {
        if (qrUrl != null && !qrUrl.isEmpty()) {
            Glide.with(context).load("https://api.qrserver.com/v1/create-qr-code/?size=250x250&data=" + Uri.encode(qrUrl)).into(qrcodeImage);
            progressForQR.setVisibility(View.GONE);
            qrcodeImage.setVisibility(View.VISIBLE);
            checkQrLogin();
        } else {
            Log.e(logTag, "createQRCode else.. ");
        }
    }

    /**
     * Without a register endpoint there is no code to show, so the activity closes itself.
     */
    private void registerQrCode() {
        if (remoteConfig != null && remoteConfig.getQrRegisterAPI() != null && !remoteConfig.getQrRegisterAPI().isEmpty()) {
            runRequestForRegister(remoteConfig.getQrRegisterAPI());
        } else {
            Log.e(logTag, "registerQRAPI register not available...");
            finish();
        }
    }

    /**
     * Does nothing when the login endpoint is not configured, so no reply arrives to schedule
     * further polling.
     */
    private void checkQrLogin() {
        if (remoteConfig != null && remoteConfig.getQrLoginAPI() != null && !remoteConfig.getQrLoginAPI().isEmpty()) {
            runRequestForQRValidate(remoteConfig.getQrLoginAPI());
        }
    }

    // Polls the login API until the code is confirmed or the retry limit is reached.
    Runnable r = new Runnable() {
        @Override
        public void run() {
            Log.e(logTag, "run counterForLoginAPICall :: " + counterForLoginAPICall);
            // The counter starts at 0 and is tested before it is raised, so r makes 31 checks
            // after the first one from createQrCode, 32 in all. The run that finds the counter at
            // 31 enables Retry instead. Nothing in this class lowers the counter, so from then on
            // each Retry press makes one check. If that check finds nothing, the next run of r
            // enables Retry again.
            if (counterForLoginAPICall <= 30) {
                counterForLoginAPICall++;
                btnRetry.setEnabled(false);
                checkQrLogin();
            } else {
                btnRetry.setEnabled(true);
                handler.removeCallbacks(r);
            }
        }
    };

    /**
     * Both detection flags are set by the check reply and read in its onSuccess. Once set,
     * xstreamDetected stays true for later replies, and m3uDetected is cleared only when the m3u
     * dialog is confirmed. isActive is set when the login reply reports an Active account.
     */
    private boolean m3uDetected = false, isActive;
    private boolean xstreamDetected = false;

    /**
     * Posts a multipart form with is_code=true to the register endpoint on the thread pool
     * executor; the listener callbacks update the views.
     */
    private void runRequestForRegister(String requestUrl) {
        new HttpRequestTask(context, HttpRequestTask.REQUEST_WITH_COOKIES, requestUrl, null, new HttpRequestTask.RequestListener() {
            @Override
            public void onStart() {
                // The image stays hidden and the spinner shown until createQrCode swaps them.
                qrcodeImage.setVisibility(View.GONE);
                progressForQR.setVisibility(View.VISIBLE);
            }

            @Override
            public RequestBody getCookies() {
                RequestBody apiRequest = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("is_code", String.valueOf(true)).build();
                return apiRequest;
            }

            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }

            @Override
            public void onResponse(String response) {

                if (response != null && !response.isEmpty()) {

                    try {

                        JSONObject jsonObject = new JSONObject(response);

                        // qrUrl is the url followed directly by the code with no separator; for
                        // example, url "p/" and code "AB12" give qrUrl "p/AB12" and qrCode "AB12".
                        // Without a code, qrCode keeps its previous value and qrUrl is the bare
                        // url.
                        if (jsonObject.has("url") && !jsonObject.getString("url").isEmpty()) {
                            qrUrl = jsonObject.getString("url");
                        }
                        if (jsonObject.has("code") && !jsonObject.getString("code").isEmpty()) {
                            qrCode = jsonObject.getString("code");
                            qrUrl = qrUrl + jsonObject.getString("code");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onSuccess() {
                // The code is shown as text before createQrCode decides whether an image can be
                // built.
                qrCodeText.setText("" + qrCode);
                createQrCode();
            }

            @Override
            public void onError(String errorMessage, int error_code) {
                Log.e(logTag, "onError: " + errorMessage);
                progressForQR.setVisibility(View.GONE);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Sends qrCode as the form field code. onResponse only records what the reply contains, and
     * onSuccess decides the next step from the flags and domainUrl.
     */
    private void runRequestForQRValidate(String url) {

        new HttpRequestTask(context, HttpRequestTask.REQUEST_WITH_COOKIES, url, null, new HttpRequestTask.RequestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public RequestBody getCookies() {
                RequestBody apiRequest = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("code", qrCode).build();
                return apiRequest;
            }

            @Override
            public HashMap<String, String> getHeaders() {
                return null;
            }

            @Override
            public void onResponse(String response) {
                if (response != null && !response.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // xstream may be an object or a non-empty array, of which only the first
                        // element is used; a null value or any other type leaves the credentials
                        // and xstreamDetected as they were.
                        if (jsonObject.has("xstream")) {
                            if (!jsonObject.isNull("xstream")) {
                                Object xstreamValue = jsonObject.get("xstream");

                                if (xstreamValue instanceof JSONObject) {
                                    xstreamDetected = true;
                                    JSONObject xstreamObj = jsonObject.getJSONObject("xstream");
                                    if (xstreamObj.has("username")) {
                                        username = xstreamObj.getString("username");
                                    }
                                    if (xstreamObj.has("pwd")) {
                                        password = xstreamObj.getString("pwd");
                                    }
                                    if (xstreamObj.has("url")) {
                                        domainUrl = xstreamObj.getString("url");
                                    }
                                    Log.e(logTag, "parseJson: xstream details received");
                                }
                                if (xstreamValue instanceof JSONArray) {
                                    JSONArray xstreamObjArr = jsonObject.getJSONArray("xstream");
                                    if (xstreamObjArr.length() > 0) {
                                        xstreamDetected = true;
                                        if (xstreamObjArr.length() > 0) {
                                            JSONObject xstreamObj = xstreamObjArr.getJSONObject(0);
                                            if (xstreamObj.has("username")) {
                                                username = xstreamObj.getString("username");
                                            }
                                            if (xstreamObj.has("pwd")) {
                                                password = xstreamObj.getString("pwd");
                                            }
                                            if (xstreamObj.has("url")) {
                                                domainUrl = xstreamObj.getString("url");
                                            }
                                        }
                                    }
                                }
                            } else {
                                Log.e(logTag, "parseJson isNUll Data.. ");
                            }
                        }
                        // Any non-null m3u value marks the reply as m3u, and that branch wins in
                        // onSuccess even if xstream details came with it.
                        if (jsonObject.has("m3u") && !jsonObject.isNull("m3u")) {
                            m3uDetected = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess() {
                if (m3uDetected) {
                    // Polling stops here because r is not posted; confirming the dialog registers
                    // a fresh code, and its createQrCode starts checking again.
                    CustomDialogs.showInfoDialog(context, "You can add only XStream Detail.", new DialogListeners.InfoListener() {
                        @Override
                        public void onOk() {
                            m3uDetected = false;
                            registerQrCode();
                        }
                    });

                } else if (xstreamDetected && domainUrl != null) {
                    // The credentials are in hand, so the pending poll is dropped before
                    // authenticating.
                    handler.removeCallbacks(r);
                    String url = "";
                    // Example: domainUrl "host:8080" gives url "host:8080/player_api.php".
                    // domainUrl "host:8080/player_api.php" is used as the url as it is and trimmed
                    // to "host:8080", so the saved connection keeps the base address.
                    if (domainUrl.contains("/player_api.php")) {
                        url = domainUrl;
                        domainUrl = domainUrl.replace("/player_api.php", "");
                    } else {
                        url = domainUrl + "/player_api.php";
                    }
                    requestAuth(url);
                } else {
                    // No details yet, or details without a url, so check again in 5000 ms through
                    // r, which counts attempts.
                    handler.postDelayed(r, 5000);
                }
            }

            @Override
            public void onError(String errorMessage, int error_code) {
                // A failed check stops scheduled polling and lets the user retry.
                handler.removeCallbacks(r);
                btnRetry.setEnabled(true);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Listener for the player_api.php login made by requestAuth. It is a single field, so
     * json_error and json_status carry over between calls; json_error is cleared only after
     * onSuccess has shown it.
     */
    HttpRequestTask.RequestListener loginCallback = new HttpRequestTask.RequestListener() {

        @Override
        public void onStart() {

        }

        @Override
        public RequestBody getCookies() {
            // username and password are sent as form fields, taken from the last check reply.
            RequestBody apiRequest = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("username", username).addFormDataPart("password", password).build();
            return apiRequest;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        String json_error = null;
        String json_status;

        @Override
        public void onResponse(String response) {
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply that has no user_info, whose user_info lacks status, or that fails
                    // to parse ends as the generic unknown error.
                    if (jsonObject.has("user_info")) {
                        JSONObject jsonData = jsonObject.getJSONObject("user_info");
                        if (jsonData.has("status")) {

                            XstreamUserInfoModel userInfoModel = new XstreamUserInfoModel();

                            if (jsonData.has("username")) {
                                userInfoModel.setUser_name(jsonData.getString("username"));
                            }
                            if (jsonData.has("status") && jsonData.get("status") instanceof String) {
                                json_status = jsonData.getString("status");
                                userInfoModel.setAccount_status(jsonData.getString("status"));
                            }
                            // exp_date is used only when it is a string. getLong parses it, so
                            // "12345" becomes 12345, and a non-numeric string throws and lands in
                            // the catch as the unknown error.
                            if (jsonData.has("exp_date") && jsonData.get("exp_date") instanceof String) {
                                expire_date = jsonData.getLong("exp_date");
                                userInfoModel.setExpiry_date(jsonData.getString("exp_date"));
                            }
                            // Any is_trial value other than "0" (ignoring case), including an
                            // empty string, is stored as Yes.
                            if (jsonData.has("is_trial")) {
                                String istrial = jsonData.getString("is_trial");

                                if (istrial != null && istrial.equalsIgnoreCase("0")) {
                                    userInfoModel.setIs_trial("No");
                                } else {
                                    userInfoModel.setIs_trial("Yes");
                                }
                            }
                            if (jsonData.has("active_cons")) {
                                userInfoModel.setActive_connection(jsonData.getString("active_cons"));
                            }
                            if (jsonData.has("created_at")) {
                                userInfoModel.setCreated_at(jsonData.getString("created_at"));
                            }
                            if (jsonData.has("max_connections")) {
                                userInfoModel.setMax_connection(jsonData.getString("max_connections"));

                            }
                            if (jsonData.has("allowed_output_formats")) {
                                if (jsonData.get("allowed_output_formats") instanceof JSONArray) {
                                    List<String> formatnames = new ArrayList<>();
                                    JSONArray jsonArrayAllowedOutputFormats = jsonData.getJSONArray("allowed_output_formats");
                                    for (int n = 0; n < jsonArrayAllowedOutputFormats.length(); n++) {
                                        String formate = String.valueOf(jsonArrayAllowedOutputFormats.get(n));
                                        if (!formate.equalsIgnoreCase("rtmp")) {
                                            formatnames.add(formate);
                                        }
                                    }

                                }

                            }
                            if (jsonObject.has("server_info")) {
                                JSONObject jsonData1 = jsonObject.getJSONObject("server_info");
                                if (jsonData1.has("timezone")) {
                                    userInfoModel.setTimezone(jsonData1.getString("timezone"));
                                }
                            }
                            // Status must be Active, ignoring case. The connection is saved first;
                            // addConnection then returns the id that links the user info to that
                            // connection before the user info is saved.
                            if ("Active".equalsIgnoreCase(json_status)) {
                                Log.e(logTag, "parseJson: json_status inside if");
                                isActive = true;
                                saveConnectionInfo();
                                long id = ContentRepository.initInstance(context).addConnection(friendlyName, domainUrl);
                                userInfoModel.setConnection_id(id);

                                ContentRepository.initInstance(context).saveUserInfo(userInfoModel);

                            } else {
                                Log.e(logTag, "parseJson: json_status inside else");
                                // The user is shown the no-longer-active message and nothing is
                                // stored.
                                json_error = context.getString(R.string.str_error_account_no_longer_active);

                            }
                        } else {
                            json_error = context.getString(R.string.str_error_unknown);

                        }
                    } else {
                        json_error = context.getString(R.string.str_error_unknown);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    json_error = context.getString(R.string.str_error_unknown);
                }
            }
        }

        @Override
        public void onSuccess() {
            // With no error recorded, the login was stored, so the dashboard is opened.
            if (json_error == null) {
                Log.e(logTag, "parseJson: onSuccess json_error == null");
                AppUtils.showMessage(context, getString(R.string.str_login_successfull));

                startact(context, DasboardActivity.class);

            } else {
                Log.e(logTag, "parseJson: onSuccess json_error != null");
                AppUtils.showError(context, json_error);
                // Cleared so the next login reply starts without a stale error.
                json_error = null;

            }

        }

        @Override
        public void onError(String errorMessage, int error_code) {
            // A transport failure is only shown to the user; no further login or check is started
            // here.
            AppUtils.showError(context, errorMessage);
        }
    };

    /**
     * Runs the login with loginCallback through executeTask, while the register and check requests
     * use the thread pool executor.
     */
    private void requestAuth(String url) {
        new HttpRequestTask(context, HttpRequestTask.REQUEST_WITH_COOKIES, url, null, loginCallback).executeTask();
    }

    /**
     * Stores the credentials as a portal connection marked offline. domainUrl has already been
     * stripped of /player_api.php, and expire_date stays -1 when the reply had none.
     */
    private void saveConnectionInfo() {
        ConnectionInfoModel connectionInfoModel = new ConnectionInfoModel();
        connectionInfoModel.setFriendly_name(friendlyName);
        connectionInfoModel.setDomain_url(domainUrl);
        connectionInfoModel.setUsername(username);
        connectionInfoModel.setPassword(password);
        connectionInfoModel.setType("portal");
        connectionInfoModel.setOnline(false);
        connectionInfoModel.setExpire_date(expire_date);

        ContentRepository.initInstance(context).saveConnection(connectionInfoModel);
    }


}
