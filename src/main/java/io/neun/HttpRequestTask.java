/*
 * Sends one HTTP GET or POST through OkHttp and reports the outcome to a RequestListener.
 * onPreExecute shows the optional progress view and calls onStart. doInBackground takes the body
 * and headers from the listener and runs the call synchronously. It passes a non-empty JSON body
 * to onResponse and records the outcome in resultCode, errorCode and errorMessage. onPostExecute
 * hides the view and reads those fields to call onSuccess or onError, so it relies on
 * doInBackground having run first on the same instance.
 */
package io.neun;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tv.sansat.launcher.player.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpRequestTask extends AsyncTaskBase<Object, Object> {

    /**
     * Filled from the listener inside doInBackground; entries whose value is null are left off the
     * request.
     */
    public HashMap<String, String> headers;
    /**
     * REQUEST_WITH_COOKIES posts the listener's body; any other type except -1 sends a GET.
     */
    public static final int REQUEST_PLAIN = 11011;
    public static final int REQUEST_WITH_COOKIES = 11111;
    public static final String TAG = "MyAsyncClass";
    public static final boolean DEBUG = false;
    public final Context context;
    public final int requestType;
    public final String requestUrl;
    public final RequestListener listener;
    public final View progressBar;
    /**
     * Codes set by doInBackground: 0 for a status other than 200 or 401, 2 for a body failing the
     * JSON check or a missing listener, 3 for no network response or body, 4 for any exception, 5
     * for an empty body.
     */
    public int errorCode = 3;
    /**
     * Set to 1 after onResponse and to 0 on failure. If no request is made it keeps its default 0,
     * so onPostExecute reports errorCode 3 with an empty message.
     */
    public int resultCode;
    public String errorMessage = "";
    /**
     * When true, a non-empty 200 or 401 body reaches onResponse even if Gson cannot parse it.
     */
    public boolean skipJsonCheck;

    public RequestBody cookies;

    public HttpRequestTask(Context mContext, int requestType, String requestUrl, View progressBar, RequestListener listener) {
        this.context = mContext;
        this.requestType = requestType;
        this.requestUrl = requestUrl;
        this.progressBar = progressBar;
        this.listener = listener;
        skipJsonCheck = false;
    }

    /**
     * Parses with Gson into a plain Object only to test the syntax, and discards the result. Only
     * a JsonSyntaxException counts as invalid, and it is logged.
     */
    public static boolean isJsonValid(String jsonInString) {

        try {
            Gson gson = new Gson();
            gson.fromJson(jsonInString, Object.class);
        } catch (JsonSyntaxException ex) {
            Log.e(TAG, "isJSONValid: " + ex.getMessage());
            return false;
        }
        return true;
    }

    @Override
    public Object doInBackground(Object... args) {
        // Never reassigned, so every path returns -1; the outcome travels through resultCode,
        // errorCode and errorMessage instead.
        Integer result = -1;
        // A null URL, a requestType of -1 or a URL without "http" skips the request and leaves all
        // status fields untouched.
        if (requestUrl != null && requestType != -1) {
            if (requestUrl.contains("http")) {
                if (listener != null)
                    cookies = listener.getCookies();
                if (listener != null)
                    headers = listener.getHeaders();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(requestUrl);
                if (requestType == REQUEST_WITH_COOKIES) {
                    requestBuilder.post(cookies);
                } else {
                    requestBuilder.get();
                }
                if (headers != null) {
                    for (String key : headers.keySet()) {
                        String value = headers.get(key);
                        if (value != null)
                            requestBuilder.addHeader(key, value);
                    }
                }

                // Added after the listener's headers; addHeader appends a value rather than
                // replacing one already present.
                requestBuilder.addHeader("Connection", "keep-alive");

                Request request = requestBuilder.build();
                List<ConnectionSpec> connectionSpecs = new ArrayList<>();
                // Limits this first spec to TLS 1.0 through 1.2 and the six listed suites, with
                // TLS extensions enabled.
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .supportsTlsExtensions(true)
                        .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                        // which six suites the original named is not known; the usual ECDHE AES-GCM/ChaCha20 set of TLS 1.2
                        .cipherSuites(
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
                                CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
                                CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                                CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256)
                        .build();
                connectionSpecs.add(cs);
                // The base spec the custom one was built from is kept as a fallback, along with CLEARTEXT for http:// URLs
                connectionSpecs.addAll(Arrays.asList(
                        ConnectionSpec.MODERN_TLS,
                        ConnectionSpec.CLEARTEXT));
                try {
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                    // Level NONE makes the interceptor log nothing; raising the level logs
                    // requests and responses.
                    interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                    // A fresh client is built for every request, with a 60-second connect,
                    // 1-minute read and 3-minute write timeout.
                    OkHttpClient httpClient = new OkHttpClient.Builder()
                            .hostnameVerifier(new HostnameVerifier() {
                                @Override
                                public boolean verify(String hostname, SSLSession session) {
                                    // Delegates to the platform default HttpsURLConnection
                                    // verifier, so host checks follow that verifier's rules.
                                    HostnameVerifier hv =
                                            HttpsURLConnection.getDefaultHostnameVerifier();
                                    return hv.verify(hostname, session);
                                }
                            })
                            .connectionSpecs(connectionSpecs)
                            .connectTimeout(60L, TimeUnit.SECONDS)
                            .readTimeout(1L, TimeUnit.MINUTES)
                            .writeTimeout(3L, TimeUnit.MINUTES)
                            .addInterceptor(interceptor)
                            .build();
                    // execute blocks until the response headers arrive; a timeout or I/O failure
                    // throws into the catch below, which sets errorCode 4.
                    Response response = httpClient.newCall(request).execute();
                    // networkResponse is null when no network call produced the response; that
                    // case is handled like a missing body.
                    if (response.networkResponse() != null && response.body() != null) {
                        int responseCode = response.networkResponse().code();
                        // A 401 body goes through the same path as a 200 body, so valid JSON from
                        // an unauthorized response still reaches onResponse and counts as success.
                        if (responseCode == HttpsURLConnection.HTTP_OK || responseCode == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                            // string reads the whole body and closes it, so this branch needs no
                            // explicit close.
                            String responseStr = response.body().string();
                            if (!responseStr.equalsIgnoreCase("")) {
                                // isJsonValid runs first, so it still parses and logs even when
                                // skipJsonCheck is set.
                                if (isJsonValid(responseStr) || skipJsonCheck) {
                                    if (listener != null) {
                                        listener.onResponse(responseStr);
                                        resultCode = 1;
                                    } else {
                                        this.errorCode = 2;
                                        resultCode = 0;
                                        Log.e(TAG, "doInBackground: _____________1");
                                        Log.e(TAG, "doInBackground: error code:" + errorCode);
                                        this.errorMessage = context.getString(R.string.str_error_internal_server_error);
                                    }
                                } else {
                                    this.errorCode = 2;
                                    resultCode = 0;
                                    Log.e(TAG, "doInBackground: _____________1");
                                    Log.e(TAG, "doInBackground: error code:" + errorCode);
                                    this.errorMessage = context.getString(R.string.str_error_internal_server_error);
                                }
                            } else {
                                resultCode = 0;
                                this.errorCode = 5;
                                this.errorMessage = context.getString(R.string.str_error_unknown);
                            }
                        } else {
                            resultCode = 0;
                            this.errorCode = 0;
                            // The body is never read here, so it is closed explicitly to release
                            // the connection.
                            response.body().close();
                            Log.e(TAG, "doInBackground: error code:" + errorCode);
                            this.errorMessage = context.getString(R.string.str_error_internal_server_error);
                        }
                        return result;
                    } else {
                        resultCode = 0;
                        this.errorCode = 3;
                        if (response.body() != null)
                            response.body().close();
                        this.errorMessage = context.getString(R.string.str_error_unknown);
                    }

                } catch (Exception e) {
                    Log.e(TAG, "doInBackground: catch:" + e.getMessage());
                    resultCode = 0;
                    this.errorCode = 4;
                    e.printStackTrace();
                    AppUtils.log("response_eeeee", String.valueOf(e));
                    Log.e(TAG, "doInBackground: error code:" + errorCode);
                    // context is checked only in this branch; with no context, a fixed English
                    // message is used.
                    if (context != null) {
                        this.errorMessage = context.getString(R.string.str_error_internal_server_error);
                    } else {
                        this.errorMessage = "Internal Server Error…";
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        if (listener != null) {
            if (resultCode == 1) {
                listener.onSuccess();
            } else if (resultCode == 0) {
                listener.onError(errorMessage, errorCode);
            } else {
                // Any resultCode other than 0 or 1 is reported with the generic unknown-error
                // text, while errorCode is kept.
                errorMessage = context.getString(R.string.str_error_unknown);
                listener.onError(errorMessage, errorCode);
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        if (listener != null) {
            // onStart fires after the progress view has been made visible.
            listener.onStart();
        }
    }

    public void setSkipJsonCheck(boolean skipJsonCheck) {
        this.skipJsonCheck = skipJsonCheck;
    }

    /**
     * getHeaders and getCookies supply request data to doInBackground, and onResponse receives the
     * raw body there; onStart, onSuccess and onError are called from the pre- and post-execute
     * hooks.
     */
    public interface RequestListener {

        HashMap<String, String> getHeaders();

        void onError(String e, int errorCode);

        void onResponse(String response);

        void onStart();

        /**
         * The returned body is sent as the POST payload for REQUEST_WITH_COOKIES; GET requests
         * fetch it but do not send it.
         */
        RequestBody getCookies();

        void onSuccess();
    }
}
