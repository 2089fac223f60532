/*
 * Lets the user enter a code, appends it to the API endpoint held in the application's remote
 * config, and fetches a settings payload from the resulting URL. The shared listener first points
 * remoteConfig at the application-wide model in onStart. onResponse then unwraps the Base64 body
 * and copies each recognised JSON section into that model, into PrefManager and into CastManager's
 * background URL. onSuccess saves the fetched URL and a Gson snapshot of the model in preferences
 * and opens LoginActivity, while the back button returns to LoginActivity without fetching
 * anything.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.models.DnsModel;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;

import io.neun.HttpRequestTask;
import io.neun.AppConstants;
import io.neun.CastManager;
import io.neun.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;

/**
 * Screen for code entry. It holds the config model that the listener fills in, and the URL that
 * onSuccess persists once the fetch ends.
 */
public class ActivityBasicCode extends BaseActivity {

    public static final String TAG = "ActivityBasicCode";
    /**
     * Field holding the code the user types; its text is appended directly to the API endpoint,
     * with no trimming or encoding.
     */
    public TextInputEditText codeInput;
    public RelativeLayout backButton, loginButton;
    /**
     * Set to this in onCreate. It is used as the Context for the HTTP task, for SharedPreferences
     * and for the navigation intents, so it must not be read before onCreate runs.
     */
    public ActivityBasicCode activity;
    /**
     * Shows the remote config's legal message as HTML when that message is non-empty; otherwise it
     * keeps the layout's text.
     */
    public AppCompatTextView instructionText;
    /**
     * Captured from MyApplication when the activity instance is constructed. The listener's
     * onStart assigns the same application model again, so every setter in onResponse writes into
     * that shared object.
     */
    public RemoteConfigModel remoteConfig = MyApplication.getremoteconfig();
    /**
     * Defaults to true. It changes only when a fetched payload carries version.version_check, and
     * it is kept on this activity rather than in the config model.
     */
    public boolean versionCheck = true;

    /**
     * URL of the most recent fetch. It is assigned in fetchConfig before the task starts, so that
     * onSuccess can store exactly the URL whose payload was just applied.
     */
    public String pendingUrl = "";

    /**
     * Single listener reused by every fetch from this screen. onStart selects the model,
     * onResponse fills it, onSuccess persists it and navigates, and onError does nothing.
     */
    public HttpRequestTask.RequestListener responseListener = new HttpRequestTask.RequestListener() {
        // Decoding buffers are kept as listener fields, so each pass of the loop reads the
        // previous pass's output from newData. A new response restarts from result at pass zero,
        // so stale data from an earlier call is not reused.
        public byte[] barr = null;
        public String newData = "";

        @Override
        public void onResponse(String result) {
            // the payload is Base64-encoded four times
            for (int i = 0; i < 4; i++) {
                try {
                    // The first pass decodes the raw response text; passes one to three decode the
                    // string produced by the pass before. For example, text wrapped four times
                    // yields plain JSON only after the fourth decode, when i is 3.
                    if (i == 0) {
                        barr = Base64.decode(result.getBytes(), Base64.DEFAULT);
                    } else {
                        barr = Base64.decode(newData.getBytes(), Base64.DEFAULT);
                    }
                    // Each decoded byte array is read as UTF-8. The checked
                    // UnsupportedEncodingException is caught below and ends the loop.
                    newData = new String(barr, "UTF-8");

                    // JSON parsing happens only on the last pass. Earlier passes still hold Base64
                    // text, which would not parse.
                    if (i == 3) {
                        try {
                            // One try block covers every section below, and sections are handled
                            // in the order written. A JSONException, such as a missing dns_title
                            // or a non-boolean flag, stops all later sections, but setters that
                            // already ran stay applied to the shared model.
                            JSONObject jObj = new JSONObject(newData);

                            // app_mode is copied as given, with no "#" check, unlike most string
                            // fields below.
                            if (jObj.has("app_mode")) {
                                String mode = jObj.getString("app_mode");
                                getRemoteConfig(ActivityBasicCode.this).setApp_mode(mode);
                            }

                            if (jObj.has("language")) {
                                JSONObject languageObject = jObj.getJSONObject("language");

                                // The key is spelled "defult_language" in the payload and must be
                                // matched exactly. Throughout the parser, the value "#" means
                                // "keep the current setting", so it is never written into the
                                // model.
                                if (languageObject.has("defult_language")) {
                                    String lang = languageObject.getString("defult_language");
                                    if (!lang.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setDefault_language(lang);
                                    }
                                }

                                if (languageObject.has("firstime_select_language")) {
                                    // getBoolean accepts a JSON boolean or the strings "true" and
                                    // "false" (case-insensitive), and throws JSONException for
                                    // anything else.
                                    boolean showLang = languageObject.getBoolean("firstime_select_language");
                                    Log.e(TAG, "parseJson: setShow_language_selection:"+ showLang);
                                    getRemoteConfig(ActivityBasicCode.this).setShow_language_selection(showLang);
                                }
                            }

                            // The app_conf object carries branding strings and feature toggles.
                            // Its string fields skip "#", and its boolean fields are applied
                            // whenever the key is present.
                            if (jObj.has("app_conf")) {
                                JSONObject appConfigObject = jObj.getJSONObject("app_conf");

                                if (appConfigObject.has("package_name")) {
                                    String packName = appConfigObject.getString("package_name");
                                    if (!packName.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setPackage_name(packName);
                                    }
                                }

                                if (appConfigObject.has("privacy_policy")) {
                                    String privacy_policy = appConfigObject.getString("privacy_policy");
                                    Log.e(TAG, "parsejsonstring:privacy_policy1 : " + privacy_policy);
                                    if (!privacy_policy.equals("#")) {
                                        Log.e(TAG, "parsejsonstring:privacy_policy2 : " + privacy_policy);
                                        getRemoteConfig(ActivityBasicCode.this).setWeb_privacy_policy(privacy_policy);
                                        Log.e(TAG, "parsejsonstring:privacy_policy 3: " + getRemoteConfig(ActivityBasicCode.this).getWeb_privacy_policy());
                                    }
                                }

                                if (appConfigObject.has("startup_msg")) {
                                    String startupMsg = appConfigObject.getString("startup_msg");
                                    if (!startupMsg.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setStartupMsg(startupMsg);
                                    }
                                }

                                // This boolean vpn flag lives inside app_conf and is separate from
                                // the top-level "vpn" object parsed later, which carries the mode,
                                // URL and credentials.
                                if (appConfigObject.has("vpn")) {
                                    boolean vpnStatus = appConfigObject.getBoolean("vpn");
                                    getRemoteConfig(ActivityBasicCode.this).setIs_vpn_on(vpnStatus);
                                }

                                if (appConfigObject.has("remote_support")) {
                                    boolean remoteStatus = appConfigObject.getBoolean("remote_support");
                                    getRemoteConfig(ActivityBasicCode.this).setIs_remote_support(remoteStatus);
                                }

                                if (appConfigObject.has("wifi_option")) {
                                    boolean wifiOption = appConfigObject.getBoolean("wifi_option");
                                    getRemoteConfig(ActivityBasicCode.this).setShowWIFI(wifiOption);
                                }


                                if (appConfigObject.has("setting_option")) {
                                    getRemoteConfig(ActivityBasicCode.this).setShowSettings(appConfigObject.getBoolean("setting_option"));
                                }

                                if (appConfigObject.has("app_list_status")) {
                                    getRemoteConfig(ActivityBasicCode.this).setShowAppList(appConfigObject.getBoolean("app_list_status"));
                                }


                                if (appConfigObject.has("private_menu")) {
                                    boolean private_menu = appConfigObject.getBoolean("private_menu");
                                    getRemoteConfig(ActivityBasicCode.this).setPrivate_menu(private_menu);
                                }

                                if (appConfigObject.has("dashbord_ticker")) {
                                    boolean dashbord_ticker = appConfigObject.getBoolean("dashbord_ticker");
                                    getRemoteConfig(ActivityBasicCode.this).setDashbord_ticker(dashbord_ticker);
                                }

                                if (appConfigObject.has("login_ticker")) {
                                    boolean login_ticker = appConfigObject.getBoolean("login_ticker");
                                    getRemoteConfig(ActivityBasicCode.this).setLogin_ticker(login_ticker);
                                }
                            }

                            // The weather city is applied only once. After a non-empty city_id is
                            // stored, the cityChanged flag prevents later payloads from replacing
                            // it.
                            if (jObj.has("weather")) {
                                JSONObject weatherObj = jObj.getJSONObject("weather");

                                if (weatherObj.has("city_id")) {
                                    String cityId = weatherObj.getString("city_id");
                                    // The check goes through PrefManager's flag, and the write
                                    // below sets both that flag and a "cityChanged" entry in the
                                    // default SharedPreferences.
                                    if (!MyApplication.getInstance().getPrefManager().isCityChanged()) {
                                        if (!cityId.isEmpty()) {
                                            // Two separate edit().commit() calls each write
                                            // synchronously on the thread that runs onResponse.
                                            // The city id is saved before the flag is set.
                                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
                                            sp.edit().putString("cityId", cityId).commit();
                                            sp.edit().putBoolean("cityChanged", true).commit();
                                            MyApplication.getInstance().getPrefManager().setCityChanged(true);
                                        }
                                    }
                                }
                            }

                            // If app_dns is present but is not an array, the section is skipped
                            // rather than raising JSONException through getJSONArray.
                            if (jObj.has("app_dns") && jObj.get("app_dns") instanceof JSONArray) {
                                JSONArray appDns = jObj.getJSONArray("app_dns");

                                ArrayList<DnsModel> dnsModel = new ArrayList<>();

                                for (int j = 0; j < appDns.length(); j++) {
                                    JSONObject obj = appDns.getJSONObject(j);
                                    // An entry may add up to two DnsModels. With both main_dns and
                                    // url present, it yields one model per key, both under the
                                    // same dns_title, so three entries of that form give six
                                    // models.
                                    if (obj.has("main_dns")) {
                                        dnsModel.add(new DnsModel.Builder()
                                                .withDnsTitle(obj.getString("dns_title"))
                                                .withMainDns(obj.getString("main_dns"))
                                                .build());
                                    }
                                    if (obj.has("url")) {
                                        dnsModel.add(new DnsModel.Builder()
                                                .withDnsTitle(obj.getString("dns_title"))
                                                .withMainDns(obj.getString("url"))
                                                .build());
                                    }
                                }

                                // The whole list is replaced, even when the array is empty, which
                                // leaves the model with an empty DNS list.
                                getRemoteConfig(ActivityBasicCode.this).setDnsArray(dnsModel);
                            }

                            if (jObj.has("app_image")) {
                                JSONObject imageObj = jObj.getJSONObject("app_image");

                                if (imageObj.has("app_img")) {
                                    boolean imgStatus = imageObj.getBoolean("app_img");
                                    // Writes the app_img flag to AppUtils' debug log before it is
                                    // stored.
                                    AppUtils.debugLog("appdesign123_value", String.valueOf(imgStatus));

                                    getRemoteConfig(ActivityBasicCode.this).setApp_img(imgStatus);
                                }

                                // The image URLs each skip "#" on their own, so a payload can
                                // change the logo while keeping the current splash and background
                                // images.
                                if (imageObj.has("app_logo")) {
                                    String logoUrl = imageObj.getString("app_logo");
                                    if (!logoUrl.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setApp_logo(logoUrl);
                                    }
                                }
                                if (imageObj.has("app_mobile_icon")) {
                                    String mobileIcon = imageObj.getString("app_mobile_icon");
                                    if (!mobileIcon.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setApp_mobile_icon(mobileIcon);
                                    }
                                }
                                if (imageObj.has("app_tv_banner")) {
                                    String banner = imageObj.getString("app_tv_banner");
                                    if (!banner.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setApp_tv_banner(banner);
                                    }
                                }
                                if (imageObj.has("splash_image")) {
                                    String splash = imageObj.getString("splash_image");
                                    if (!splash.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setSplash_image(splash);
                                    }
                                }
                                if (imageObj.has("back_image")) {
                                    String back_image = imageObj.getString("back_image");
                                    if (!back_image.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setBack_image(back_image);
                                    }
                                }
                            }

                            // The about section and the support section below both map string keys
                            // one-to-one onto model setters. A "#" value leaves that field
                            // unchanged.
                            if (jObj.has("about")) {
                                JSONObject aboutObjet = jObj.getJSONObject("about");

                                if (aboutObjet.has("description")) {
                                    String description = aboutObjet.getString("description");
                                    if (!description.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setAbout_description(description);
                                    }
                                }
                                if (aboutObjet.has("developed")) {
                                    String developed = aboutObjet.getString("developed");
                                    if (!developed.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setAbout_developed(developed);
                                    }
                                }
                                if (aboutObjet.has("name")) {
                                    String name = aboutObjet.getString("name");
                                    if (!name.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setAbout_name(name);
                                    }
                                }
                                if (aboutObjet.has("skype")) {
                                    String skype = aboutObjet.getString("skype");
                                    if (!skype.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setAbout_skype(skype);
                                    }
                                }
                                if (aboutObjet.has("telegram")) {
                                    String telegram = aboutObjet.getString("telegram");
                                    if (!telegram.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setAbout_telegram(telegram);
                                    }
                                }
                                if (aboutObjet.has("whatsapp")) {
                                    String whatsapp = aboutObjet.getString("whatsapp");
                                    if (!whatsapp.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setAbout_whatsapp(whatsapp);
                                    }
                                }
                            }

                            if (jObj.has("support")) {
                                JSONObject supportObjet = jObj.getJSONObject("support");

                                if (supportObjet.has("email")) {
                                    String email = supportObjet.getString("email");
                                    if (!email.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setSupport_email(email);
                                    }
                                }
                                if (supportObjet.has("skype")) {
                                    String skype = supportObjet.getString("skype");
                                    if (!skype.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setSupport_skype(skype);
                                    }
                                }
                                if (supportObjet.has("telegram")) {
                                    String telegram = supportObjet.getString("telegram");
                                    if (!telegram.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setSupport_telegram(telegram);
                                    }
                                }
                                if (supportObjet.has("web")) {
                                    String web = supportObjet.getString("web");
                                    if (!web.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setSupport_web(web);
                                    }
                                }
                                if (supportObjet.has("whatsapp")) {
                                    String whatsapp = supportObjet.getString("whatsapp");
                                    if (!whatsapp.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setSupport_whatsapp(whatsapp);
                                    }
                                }
                            }

                            // Records through AppUtils whether the payload carries a version
                            // section at all.
                            AppUtils.debugLog("config123_has", String.valueOf(jObj.has("version")));
                            if (jObj.has("version")) {
                                AppUtils.debugLog("version123_version_code", "version");
                                JSONObject versionObjet = jObj.getJSONObject("version");
                                if (versionObjet.has("version_check")) {
                                    // version_check goes to this activity's versionCheck field,
                                    // not into the model.
                                    versionCheck = versionObjet.getBoolean("version_check");
                                }
                                if (versionObjet.has("version_code")) {
                                    String version_code = versionObjet.getString("version_code");
                                    // Version strings skip both "#" and the empty string. A
                                    // version_code that passes these checks must be a decimal
                                    // number that fits in a long for Long.parseLong.
                                    if (!version_code.equals("#") && !version_code.isEmpty()) {
                                        getRemoteConfig(ActivityBasicCode.this).setVersion_code(Long.parseLong(version_code));
                                    }
                                }
                                if (versionObjet.has("version_name")) {
                                    String version_name = versionObjet.getString("version_name");
                                    if (!version_name.equals("#") && !version_name.isEmpty()) {
                                        getRemoteConfig(ActivityBasicCode.this).setVersion_name(version_name);
                                    }
                                }
                                if (versionObjet.has("version_download_url")) {
                                    String version_download_url = versionObjet.getString("version_download_url");
                                    if (!version_download_url.equals("#") && !version_download_url.isEmpty()) {
                                        getRemoteConfig(ActivityBasicCode.this).setVersion_url(version_download_url);
                                    }
                                }
                                if (versionObjet.has("version_download_url_apk")) {
                                    String version_download_url_apk = versionObjet.getString("version_download_url_apk");
                                    if (!version_download_url_apk.equals("#") && !version_download_url_apk.isEmpty()) {
                                        getRemoteConfig(ActivityBasicCode.this).setVersion_url_apk(version_download_url_apk);
                                    }
                                }
                                if (versionObjet.has("version_update_msg")) {
                                    String version_update_msg = versionObjet.getString("version_update_msg");
                                    if (!version_update_msg.equals("#") && !version_update_msg.isEmpty()) {
                                        getRemoteConfig(ActivityBasicCode.this).setVersion_message(version_update_msg);
                                    }
                                }
                                if (versionObjet.has("version_force_update")) {
                                    boolean version_force_update = versionObjet.getBoolean("version_force_update");
                                    // Force-update is a boolean and is applied whenever the key is
                                    // present.
                                    getRemoteConfig(ActivityBasicCode.this).setVersion_force_update(version_force_update);
                                }
                            }

                            // The vpn object sets mode, URL, username and password, each only when
                            // the value is non-empty and not "#".
                            if (jObj.has("vpn")) {
                                JSONObject vpnobject = jObj.getJSONObject("vpn");
                                if (vpnobject.has("vpn_mode")) {
                                    String vpn_mode = vpnobject.getString("vpn_mode");
                                    if (!vpn_mode.equals("#") && !vpn_mode.isEmpty()) {
                                        getRemoteConfig(ActivityBasicCode.this).setVpn_mode(vpn_mode);
                                    }
                                }
                                if (vpnobject.has("vpn_url")) {
                                    String vpn_url = vpnobject.getString("vpn_url");
                                    if (!vpn_url.equals("#") && !vpn_url.isEmpty()) {
                                        getRemoteConfig(ActivityBasicCode.this).setVpn_url(vpn_url);
                                    }
                                }
                                if (vpnobject.has("vpn_username")) {
                                    String vpn_username = vpnobject.getString("vpn_username");
                                    if (!vpn_username.equals("#") && !vpn_username.isEmpty()) {
                                        getRemoteConfig(ActivityBasicCode.this).setVpn_user_name(vpn_username);
                                    }
                                }
                                if (vpnobject.has("vpn_password")) {
                                    String vpn_password = vpnobject.getString("vpn_password");
                                    if (!vpn_password.equals("#") && !vpn_password.isEmpty()) {
                                        getRemoteConfig(ActivityBasicCode.this).setVpn_password(vpn_password);
                                    }
                                }
                            }

                            // The api_key object stores service keys in the model.
                            if (jObj.has("api_key")) {
                                JSONObject apiobject = jObj.getJSONObject("api_key");
                                if (apiobject.has("imdb_api")) {
                                    String imdb_api = apiobject.getString("imdb_api");
                                    if (!imdb_api.equals("#") && !imdb_api.isEmpty()) {
                                        getRemoteConfig(ActivityBasicCode.this).setImdb_api(imdb_api);
                                    }
                                }
                                if (apiobject.has("g_api_key")) {
                                    String g_api_key = apiobject.getString("g_api_key");
                                    if (!g_api_key.equals("#") && !g_api_key.isEmpty()) {
                                        getRemoteConfig(ActivityBasicCode.this).setPrivate_4k_gdrive_api_key(g_api_key);
                                    }
                                }
                                if (apiobject.has("image_imdb")) {
                                    String image_imdb = apiobject.getString("image_imdb");
                                    if (!image_imdb.equals("#") && !image_imdb.isEmpty()) {
                                        getRemoteConfig(ActivityBasicCode.this).setImdb_image_api(image_imdb);
                                    }
                                }
                                if (apiobject.has("trakt_api_key")) {
                                    String trakt_api_key = apiobject.getString("trakt_api_key");
                                    if (!trakt_api_key.equals("#") && !trakt_api_key.isEmpty()) {
                                        getRemoteConfig(ActivityBasicCode.this).setTrakt_api_key(trakt_api_key);
                                    }
                                }
                                if (apiobject.has("weather_api")) {
                                    String weather_api = apiobject.getString("weather_api");
                                    if (!weather_api.equals("#") && !weather_api.isEmpty()) {
                                        getRemoteConfig(ActivityBasicCode.this).setWeather_api(weather_api);
                                    }
                                }
                                // api_key can also carry vpn_url, vpn_username and vpn_password.
                                // Because this section runs after the vpn object, its values
                                // override those set there when both are present.
                                if (apiobject.has("vpn_url")) {
                                    String vpn_url = apiobject.getString("vpn_url");
                                    if (!vpn_url.equals("#") && !vpn_url.isEmpty()) {
                                        getRemoteConfig(ActivityBasicCode.this).setVpn_url(vpn_url);
                                    }
                                }
                                if (apiobject.has("vpn_username")) {
                                    String vpn_username = apiobject.getString("vpn_username");
                                    if (!vpn_username.equals("#") && !vpn_username.isEmpty()) {
                                        getRemoteConfig(ActivityBasicCode.this).setVpn_user_name(vpn_username);
                                    }
                                }
                                if (apiobject.has("vpn_password")) {
                                    String vpn_password = apiobject.getString("vpn_password");
                                    if (!vpn_password.equals("#") && !vpn_password.isEmpty()) {
                                        getRemoteConfig(ActivityBasicCode.this).setVpn_password(vpn_password);
                                    }
                                }
                            }

                            // Background options are read before background_url, so the manual and
                            // auto flags tested below already reflect this payload when it
                            // includes them.
                            if (jObj.has("background")) {
                                JSONObject bgobject = jObj.getJSONObject("background");
                                if (bgobject.has("background_auto_change")) {
                                    boolean background_auto_change = bgobject.getBoolean("background_auto_change");
                                    getRemoteConfig(ActivityBasicCode.this).setBackground_auto_change(background_auto_change);
                                }

                                if (bgobject.has("back_remote_change")) {
                                    boolean back_remote_change = bgobject.getBoolean("back_remote_change");
                                    getRemoteConfig(ActivityBasicCode.this).setBack_remote_change(back_remote_change);
                                }

                                // The overlay value from back_orverlay_remote_change is stored
                                // as-is, even when it is "#" or empty.
                                // background_orverlay_color_code, by contrast, skips "#".
                                if (bgobject.has("back_orverlay_remote_change")) {
                                    String back_orverlay_remote_change = bgobject.getString("back_orverlay_remote_change");
                                    getRemoteConfig(ActivityBasicCode.this).setBack_orverlay_remote_change(back_orverlay_remote_change);
                                }

                                if (bgobject.has("background_mannual_change")) {
                                    boolean background_mannual_change = bgobject.getBoolean("background_mannual_change");
                                    getRemoteConfig(ActivityBasicCode.this).setBackground_mannual_change(background_mannual_change);
                                }

                                if (bgobject.has("background_orverlay_color_code")) {
                                    String background_orverlay_color_code = bgobject.getString("background_orverlay_color_code");
                                    if (!background_orverlay_color_code.equals("#")) {
                                        getRemoteConfig(ActivityBasicCode.this).setBackground_orverlay_color_code(background_orverlay_color_code);
                                    }
                                }

                                // background_url must be an array of objects. Entries without a
                                // url key are ignored.
                                if (bgobject.has("background_url") && bgobject.get("background_url") instanceof JSONArray) {
                                    JSONArray array = bgobject.getJSONArray("background_url");

                                    // LinkedHashSet removes duplicate URLs but keeps first-seen
                                    // order. For example, [a, b, a, c] becomes [a, b, c], which
                                    // fixes what index 0 refers to below.
                                    Set<String> urls = new LinkedHashSet<>();
                                    for (int size = 0; size < array.length(); size++) {
                                        JSONObject obj = array.getJSONObject(size);
                                        if (obj.has("url")) {
                                            urls.add(obj.getString("url"));
                                        }
                                    }
                                    // CastManager.backgroundUrl and the saved background URL
                                    // change only when at least one URL was collected.
                                    if (urls.size() > 0) {
                                        ArrayList<String> newArray = new ArrayList<>();
                                        newArray.addAll(urls);
                                        // Manual change takes priority and picks the first unique
                                        // URL. Otherwise, auto change picks a random index in 0 to
                                        // size-1, so with [a, b, c] it picks one of the three.
                                        // With neither flag set, the background URL is cleared.
                                        if (getRemoteConfig(ActivityBasicCode.this).isBackground_mannual_change()) {
                                            CastManager.backgroundUrl = newArray.get(0);
                                            MyApplication.getInstance().getPrefManager().setBackgroundUrl(CastManager.backgroundUrl);
                                        } else {
                                            if (getRemoteConfig(ActivityBasicCode.this).isBackground_auto_change()) {
                                                Random random = new Random();
                                                int num = random.nextInt(newArray.size());
                                                CastManager.backgroundUrl = newArray.get(num);
                                                MyApplication.getInstance().getPrefManager().setBackgroundUrl(CastManager.backgroundUrl);
                                            } else {
                                                // Clearing stores null both in CastManager and in
                                                // PrefManager.
                                                CastManager.backgroundUrl = null;
                                                MyApplication.getInstance().getPrefManager().setBackgroundUrl(CastManager.backgroundUrl);
                                            }
                                        }
                                    }
                                    // The URL set is stored even when empty, which replaces any
                                    // previous background list in the model.
                                    getRemoteConfig(ActivityBasicCode.this).setImageBackArray(urls);
                                }
                            }

                            // The player section chooses a player type per content kind, but only
                            // fills a saved preference that is still empty. Here bgobject refers
                            // to the player object.
                            if (jObj.has("player")) {
                                JSONObject bgobject = jObj.getJSONObject("player");
                                // Example with an empty saved live player: "" or any casing of
                                // "Exo player" gives PLAYER_EXO, and any other non-empty name
                                // gives PLAYER_OTHER. A non-empty saved value is left unchanged. A
                                // null saved value is also left unchanged when the key is present.
                                if (bgobject.has("live_tv")) {
                                    String live_tv = bgobject.getString("live_tv");
                                    if (MyApplication.getInstance().getPrefManager().getLivePlayer() != null &&MyApplication.getInstance().getPrefManager().getLivePlayer().isEmpty()) {
                                        if (!live_tv.isEmpty() && !live_tv.equalsIgnoreCase("Exo player") && !live_tv.equalsIgnoreCase("exo player")) {
                                            MyApplication.getInstance().getPrefManager().setLivePlayer(AppConstants.PLAYER_OTHER);
                                        } else {
                                            MyApplication.getInstance().getPrefManager().setLivePlayer(AppConstants.PLAYER_EXO);
                                        }
                                    }
                                } else if (MyApplication.getInstance().getPrefManager().getLivePlayer() == null || MyApplication.getInstance().getPrefManager().getLivePlayer().isEmpty()) {
                                    MyApplication.getInstance().getPrefManager().setLivePlayer(AppConstants.PLAYER_OTHER);
                                }

                                // The default player copies the live player when the default is
                                // empty. This runs after the live player has been settled, so it
                                // copies the value just chosen.
                                if (MyApplication.getInstance().getPrefManager().getDefaultPlayer() != null && MyApplication.getInstance().getPrefManager().getDefaultPlayer().isEmpty()) {
                                    MyApplication.getInstance().getPrefManager().setDefaultPlayer(MyApplication.getInstance().getPrefManager().getLivePlayer());
                                }

                                // The vod, series and catch_up keys follow the same rule as
                                // live_tv, each writing its own PrefManager slot.
                                if (bgobject.has("vod")) {
                                    String vod = bgobject.getString("vod");
                                    if (MyApplication.getInstance().getPrefManager().getVodPlayer() != null && MyApplication.getInstance().getPrefManager().getVodPlayer().isEmpty()) {
                                        if (!vod.isEmpty() && !vod.equalsIgnoreCase("Exo player") && !vod.equalsIgnoreCase("exo player")) {
                                            MyApplication.getInstance().getPrefManager().setVodPlayer(AppConstants.PLAYER_OTHER);
                                        } else {
                                            MyApplication.getInstance().getPrefManager().setVodPlayer(AppConstants.PLAYER_EXO);
                                        }
                                    }
                                } else if (MyApplication.getInstance().getPrefManager().getVodPlayer() == null || MyApplication.getInstance().getPrefManager().getVodPlayer().isEmpty()) {
                                    MyApplication.getInstance().getPrefManager().setVodPlayer(AppConstants.PLAYER_OTHER);
                                }

                                if (bgobject.has("series")) {
                                    String series = bgobject.getString("series");
                                    if (MyApplication.getInstance().getPrefManager().getSeriesPlayer() != null && MyApplication.getInstance().getPrefManager().getSeriesPlayer().isEmpty()) {
                                        if (!series.isEmpty() && !series.equalsIgnoreCase("Exo player") && !series.equalsIgnoreCase("exo player")) {
                                            MyApplication.getInstance().getPrefManager().setSeriesPlayer(AppConstants.PLAYER_OTHER);
                                        } else {
                                            MyApplication.getInstance().getPrefManager().setSeriesPlayer(AppConstants.PLAYER_EXO);
                                        }
                                    }
                                } else if (MyApplication.getInstance().getPrefManager().getSeriesPlayer() == null || MyApplication.getInstance().getPrefManager().getSeriesPlayer().isEmpty()) {
                                    MyApplication.getInstance().getPrefManager().setSeriesPlayer(AppConstants.PLAYER_OTHER);
                                }

                                if (bgobject.has("catch_up")) {
                                    String catchup = bgobject.getString("catch_up");
                                    if (MyApplication.getInstance().getPrefManager().getCatchupPlayer() != null && MyApplication.getInstance().getPrefManager().getCatchupPlayer().isEmpty()) {
                                        if (!catchup.isEmpty() && !catchup.equalsIgnoreCase("Exo player") && !catchup.equalsIgnoreCase("exo player")) {
                                            MyApplication.getInstance().getPrefManager().setCatchupPlayer(AppConstants.PLAYER_OTHER);
                                        } else {
                                            MyApplication.getInstance().getPrefManager().setCatchupPlayer(AppConstants.PLAYER_EXO);
                                        }
                                    }
                                } else if (MyApplication.getInstance().getPrefManager().getCatchupPlayer() == null || MyApplication.getInstance().getPrefManager().getCatchupPlayer().isEmpty()) {
                                    MyApplication.getInstance().getPrefManager().setCatchupPlayer(AppConstants.PLAYER_OTHER);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (
                        UnsupportedEncodingException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

        @Override
        public void onError(String error, int errorCode) {

        }

        @Override
        public void onStart() {
            // Points remoteConfig at the application's current model before any response is
            // handled. The parsed values therefore land in the shared model, not in a separate
            // copy.
            setRemoteConfig(ActivityBasicCode.this, MyApplication.getremoteconfig());
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }

        @Override
        public RequestBody getCookies() {
            return null;
        }

        @Override
        public void onSuccess() {
            if (getRemoteConfig(ActivityBasicCode.this) != null) {
                // Saves the URL of the fetch that just finished, so a later start can refetch the
                // same config.
                MyApplication.getInstance().getPrefManager().setConfigUrl(pendingUrl);//save new url in prefs
                Gson gson = new Gson();
                // Stores the whole model as Gson JSON in preferences. The snapshot includes every
                // value onResponse set and every field it left untouched.
                MyApplication.getInstance().getPrefManager().setRemoteConfigJson(gson.toJson(getRemoteConfig(ActivityBasicCode.this)));
                Log.e(TAG, "onSuccess: " + getRemoteConfig(ActivityBasicCode.this).toString());
                // Starts LoginActivity with the splash extras and finishes this activity.
                openLoginScreen();
            } else {
                Log.e(TAG, "onSuccess remote config model is null..");
            }

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any view or listener code runs, because the click handlers and the HTTP
        // listener read the activity field.
        activity = this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_basic_code);

        // Must follow setContentView, because findViewById only finds views once the layout is
        // inflated.
        initViews();

    }

    /**
     * Binds the views, shows the legal message, and attaches the login and back handlers.
     */
    public final void initViews() {

        codeInput = findViewById(R.id.code);
        backButton = findViewById(R.id.backFromCode);
        loginButton = findViewById(R.id.login);
        instructionText = findViewById(R.id.instructMsg);

        // The legal message is rendered only when a model exists and its message is non-empty.
        // HTML tags in the message are interpreted by Html.fromHtml.
        if (remoteConfig != null) {
            if (!remoteConfig.getLegal_msg().isEmpty()) {
                instructionText.setText(Html.fromHtml(remoteConfig.getLegal_msg()));
            }
        }

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is taken exactly as typed, so spaces or other characters go straight
                // into the URL.
                String dnsCode = codeInput.getText().toString();
                // An empty code shows an inline error and sends no request.
                if (!dnsCode.isEmpty()) {
                    // The endpoint must be present and non-empty. If it is missing, finishAffinity
                    // closes this activity and the ones below it in the task instead of fetching.
                    if (MyApplication.getremoteconfig() != null && MyApplication.getremoteconfig().getApp_api_endpoint() != null && !MyApplication.getremoteconfig().getApp_api_endpoint().isEmpty()) {
                        // The code is appended directly to the endpoint. For example, an endpoint
                        // ending in "code=" and a code of 1234 gives that endpoint followed by
                        // 1234.
                        String desUrl = MyApplication.getremoteconfig().getApp_api_endpoint() + dnsCode;
                        ActivityBasicCode.startFetch(ActivityBasicCode.this, desUrl);
                    } else {
                        finishAffinity();
                    }
                } else {
                    codeInput.setError("Enter code.");
                    Log.e(TAG, "null code value...");
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes to LoginActivity through BaseActivity's startact, using the same reqfor and
                // from extras as openLoginScreen, then finishes this activity.
                startact(activity, LoginActivity.class, new Intent().putExtra("reqfor", AppConstants.REQUEST_SPLASH).putExtra("from", "splash"));
                finish();
            }
        });
    }

    /**
     * Static entry point that runs fetchConfig on the given activity.
     */
    public static void startFetch(ActivityBasicCode activity, String url) {
        activity.fetchConfig(url);
    }

    /**
     * Starts one plain HTTP request for the URL. Results come back through responseListener.
     */
    public final void fetchConfig(String url) {
        // Recorded before the request starts, so onSuccess saves the URL that belongs to this
        // fetch.
        pendingUrl = url;
        HttpRequestTask httpTask = new HttpRequestTask(activity, HttpRequestTask.REQUEST_PLAIN, url, null, responseListener);
        // The JSON check is turned off because the body passed to onResponse is Base64 text that
        // becomes JSON only after four decodes.
        httpTask.setSkipJsonCheck(true);
        // THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Opens LoginActivity with reqfor set to REQUEST_SPLASH and from set to "splash", then
     * finishes this screen so Back does not return to it.
     */
    public void openLoginScreen() {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("reqfor", AppConstants.REQUEST_SPLASH);
        intent.putExtra("from", "splash");
        startActivity(intent);
        finish();
    }


    /**
     * Static accessor used throughout the listener to reach this activity's current model.
     */
    public static RemoteConfigModel getRemoteConfig(ActivityBasicCode activity) {
        return activity.remoteConfig;
    }

    /**
     * Replaces the activity's model and returns it. onStart uses this to switch to the
     * application-wide model.
     */
    public static RemoteConfigModel setRemoteConfig(ActivityBasicCode activity, RemoteConfigModel model) {
        activity.remoteConfig = model;
        return model;
    }

}
