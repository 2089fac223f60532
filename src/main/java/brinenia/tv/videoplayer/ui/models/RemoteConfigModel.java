/*
 * A flat set of panel settings: text values, on/off flags, a DnsModel list and a set of strings,
 * each in a private field behind a plain getter, setter or both. No method computes or checks
 * anything; every accessor reads or writes one field directly. Defaults therefore come from Java:
 * null for strings and collections, false for flags and 0 for version_code. The exceptions are
 * legal_msg and qrInstructionMsg, which start as the empty string.
 */
package brinenia.tv.videoplayer.ui.models;

import java.util.ArrayList;
import java.util.Set;

/**
 * Settings the config panel sends for this app; read back from preferences with Gson, so field names are the JSON keys.
 */
public class RemoteConfigModel {
    /**
     * The about_ fields are stored as given; no setter trims or validates, so an empty string
     * stays empty rather than becoming null.
     */
    private String about_description;
    private String about_developed;
    private String about_name;
    private String about_skype;
    private String about_telegram;
    private String about_whatsapp;
    /**
     * Kept as one string with no parsing, so a malformed value is only noticed where it is used.
     */
    private String app_api_endpoint;
    /**
     * app_img is a flag held apart from the app_logo and app_mobile_icon strings; nothing here
     * ties them together.
     */
    private boolean app_img;
    private String app_logo;
    private String app_mobile_icon;
    private String app_mode;
    private String app_tv_banner;
    /**
     * The vast ads settings cover live, series and vod in two variants, h and s, each with a
     * String and a boolean status, twelve fields in all. String and flag are set independently, so
     * a true status beside a null string is possible.
     */
    private String app_vast_ads_h_live;
    private String app_vast_ads_h_series;
    private boolean app_vast_ads_h_status_live;
    private boolean app_vast_ads_h_status_series;
    private boolean app_vast_ads_h_status_vod;
    private String app_vast_ads_h_vod;
    private String app_vast_ads_s_live;
    private String app_vast_ads_s_series;
    private boolean app_vast_ads_s_status_live;
    private boolean app_vast_ads_s_status_series;
    private boolean app_vast_ads_s_status_vod;
    private String app_vast_ads_s_vod;
    /**
     * back_remote_change and both background_ flags start false and can all be true at once, as
     * nothing here makes them exclusive.
     */
    private String back_image;
    /**
     * Odd spellings such as orverlay and mannual must stay as they are, since renaming a field
     * changes the name any reflection-based reader looks up.
     */
    private String back_orverlay_remote_change;
    private boolean back_remote_change;
    private boolean background_auto_change;
    private boolean background_mannual_change;
    private String background_orverlay_color_code;
    private boolean dashbord_ticker;
    private String default_language;
    /**
     * setDnsArray stores the caller's list itself and getDnsArray returns that same list, so
     * adding to the returned list changes this model too.
     */
    private ArrayList<DnsModel> dnsArray;
    /**
     * A Set, so each string appears at most once; iteration order depends on the Set
     * implementation passed to setImageBackArray.
     */
    private Set<String> imageBackArray;
    private String imdb_api;
    private String imdb_image_api;
    private boolean is_remote_support;
    private boolean is_vpn_on;
    /**
     * Starts as "", so getLegal_msg on a fresh object returns an empty string rather than null.
     */
    private String legal_msg = "";
    private boolean login_ticker;
    private String package_name;
    /**
     * This key and the other key strings, such as trakt_api_key, imdb_api and weather_api, are
     * held as given in plain fields; nothing here masks or clears them.
     */
    private String private_4k_gdrive_api_key;
    private boolean private_menu;
    private boolean showAppList;
    private boolean showSettings;
    private boolean showWIFI;
    private boolean show_language_selection;
    private String splash_image;
    private String startupMsg;
    private String support_email;
    private String support_skype;
    private String support_telegram;
    private String support_web;
    private String support_whatsapp;
    private String trakt_api_key;
    /**
     * A long, so any whole number from the panel fits; it starts at 0, which callers cannot tell
     * apart from a value never set.
     */
    private long version_code;
    private boolean version_force_update;
    private String version_message;
    private String version_name;
    private String version_url;
    private String version_url_apk;
    /**
     * The VPN settings are four strings plus the is_vpn_on flag, each set on its own; a true
     * is_vpn_on with a null vpn_url is not rejected here.
     */
    private String vpn_mode;
    private String vpn_password;
    private String vpn_url;
    private String vpn_user_name;
    private String weather_api;
    private String web_privacy_policy;
    /**
     * cloud_recent_fav is a String rather than a flag, so callers test its text; it and
     * cloud_recent_fav_url have getters only.
     */
    private String cloud_recent_fav;
    private String cloud_recent_fav_url;
    /**
     * This flag and the qr and online fields below have getters and no setters; being private,
     * they can be changed from outside this class only by reflection, and otherwise stay null,
     * false or "".
     */
    private boolean login_code_universal;
    private boolean login_qr;
    /**
     * onlineHeaderKey and onlineHeaderValue are two separate strings; nothing here ensures both
     * are set, so a caller pairing them must handle either being null.
     */
    private String onlineHeaderKey;
    private String onlineHeaderValue;
    /**
     * Starts as "" and, with no setter, stays "" unless reflection writes it.
     */
    private String qrInstructionMsg = "";
    private String qrLoginAPI;
    private String qrRegisterAPI;
    /**
     * These three flags start false, so a value that was never filled reads as off.
     */
    private boolean remind_me;
    private boolean default_play;
    private boolean recent_play;

    public void setAbout_description(String about_description) {
        this.about_description = about_description;
    }

    public void setAbout_developed(String about_developed) {
        this.about_developed = about_developed;
    }

    public String getAbout_name() {
        return about_name;
    }

    public void setAbout_name(String about_name) {
        this.about_name = about_name;
    }

    public void setAbout_skype(String about_skype) {
        this.about_skype = about_skype;
    }

    public void setAbout_telegram(String about_telegram) {
        this.about_telegram = about_telegram;
    }

    public void setAbout_whatsapp(String about_whatsapp) {
        this.about_whatsapp = about_whatsapp;
    }

    public String getApp_api_endpoint() {
        return app_api_endpoint;
    }

    public void setApp_api_endpoint(String app_api_endpoint) {
        this.app_api_endpoint = app_api_endpoint;
    }

    public boolean isApp_img() {
        return app_img;
    }

    public void setApp_img(boolean app_img) {
        this.app_img = app_img;
    }

    public void setApp_logo(String app_logo) {
        this.app_logo = app_logo;
    }

    public void setApp_mobile_icon(String app_mobile_icon) {
        this.app_mobile_icon = app_mobile_icon;
    }

    public String getApp_mode() {
        return app_mode;
    }

    public void setApp_mode(String app_mode) {
        this.app_mode = app_mode;
    }

    public void setApp_tv_banner(String app_tv_banner) {
        this.app_tv_banner = app_tv_banner;
    }

    public String getApp_vast_ads_h_live() {
        return app_vast_ads_h_live;
    }

    public void setApp_vast_ads_h_live(String app_vast_ads_h_live) {
        this.app_vast_ads_h_live = app_vast_ads_h_live;
    }

    public String getApp_vast_ads_h_series() {
        return app_vast_ads_h_series;
    }

    public void setApp_vast_ads_h_series(String app_vast_ads_h_series) {
        this.app_vast_ads_h_series = app_vast_ads_h_series;
    }

    public boolean isApp_vast_ads_h_status_live() {
        return app_vast_ads_h_status_live;
    }

    public void setApp_vast_ads_h_status_live(boolean app_vast_ads_h_status_live) {
        this.app_vast_ads_h_status_live = app_vast_ads_h_status_live;
    }

    public boolean isApp_vast_ads_h_status_series() {
        return app_vast_ads_h_status_series;
    }

    public void setApp_vast_ads_h_status_series(boolean app_vast_ads_h_status_series) {
        this.app_vast_ads_h_status_series = app_vast_ads_h_status_series;
    }

    public boolean isApp_vast_ads_h_status_vod() {
        return app_vast_ads_h_status_vod;
    }

    public void setApp_vast_ads_h_status_vod(boolean app_vast_ads_h_status_vod) {
        this.app_vast_ads_h_status_vod = app_vast_ads_h_status_vod;
    }

    public String getApp_vast_ads_h_vod() {
        return app_vast_ads_h_vod;
    }

    public void setApp_vast_ads_h_vod(String app_vast_ads_h_vod) {
        this.app_vast_ads_h_vod = app_vast_ads_h_vod;
    }

    public String getApp_vast_ads_s_live() {
        return app_vast_ads_s_live;
    }

    public void setApp_vast_ads_s_live(String app_vast_ads_s_live) {
        this.app_vast_ads_s_live = app_vast_ads_s_live;
    }

    public String getApp_vast_ads_s_series() {
        return app_vast_ads_s_series;
    }

    public void setApp_vast_ads_s_series(String app_vast_ads_s_series) {
        this.app_vast_ads_s_series = app_vast_ads_s_series;
    }

    public boolean isApp_vast_ads_s_status_live() {
        return app_vast_ads_s_status_live;
    }

    public void setApp_vast_ads_s_status_live(boolean app_vast_ads_s_status_live) {
        this.app_vast_ads_s_status_live = app_vast_ads_s_status_live;
    }

    public boolean isApp_vast_ads_s_status_series() {
        return app_vast_ads_s_status_series;
    }

    public void setApp_vast_ads_s_status_series(boolean app_vast_ads_s_status_series) {
        this.app_vast_ads_s_status_series = app_vast_ads_s_status_series;
    }

    public boolean isApp_vast_ads_s_status_vod() {
        return app_vast_ads_s_status_vod;
    }

    public void setApp_vast_ads_s_status_vod(boolean app_vast_ads_s_status_vod) {
        this.app_vast_ads_s_status_vod = app_vast_ads_s_status_vod;
    }

    public String getApp_vast_ads_s_vod() {
        return app_vast_ads_s_vod;
    }

    public void setApp_vast_ads_s_vod(String app_vast_ads_s_vod) {
        this.app_vast_ads_s_vod = app_vast_ads_s_vod;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public void setBack_orverlay_remote_change(String back_orverlay_remote_change) {
        this.back_orverlay_remote_change = back_orverlay_remote_change;
    }

    public void setBack_remote_change(boolean back_remote_change) {
        this.back_remote_change = back_remote_change;
    }

    public boolean isBackground_auto_change() {
        return background_auto_change;
    }

    public void setBackground_auto_change(boolean background_auto_change) {
        this.background_auto_change = background_auto_change;
    }

    public boolean isBackground_mannual_change() {
        return background_mannual_change;
    }

    public void setBackground_mannual_change(boolean background_mannual_change) {
        this.background_mannual_change = background_mannual_change;
    }

    public void setBackground_orverlay_color_code(String background_orverlay_color_code) {
        this.background_orverlay_color_code = background_orverlay_color_code;
    }

    public void setDashbord_ticker(boolean dashbord_ticker) {
        this.dashbord_ticker = dashbord_ticker;
    }

    public void setDefault_language(String default_language) {
        this.default_language = default_language;
    }

    public ArrayList<DnsModel> getDnsArray() {
        return dnsArray;
    }

    /**
     * Passing null clears the list, and getDnsArray then returns null, so callers check before
     * iterating.
     */
    public void setDnsArray(ArrayList<DnsModel> dnsArray) {
        this.dnsArray = dnsArray;
    }

    /**
     * Keeps the caller's Set itself, so later changes to that Set show up here.
     */
    public void setImageBackArray(Set<String> imageBackArray) {
        this.imageBackArray = imageBackArray;
    }

    public void setImdb_api(String imdb_api) {
        this.imdb_api = imdb_api;
    }

    public void setImdb_image_api(String imdb_image_api) {
        this.imdb_image_api = imdb_image_api;
    }

    public void setIs_remote_support(boolean is_remote_support) {
        this.is_remote_support = is_remote_support;
    }

    public void setIs_vpn_on(boolean is_vpn_on) {
        this.is_vpn_on = is_vpn_on;
    }

    /**
     * Callers can test isEmpty() on a fresh object without a null check, but not after
     * setLegal_msg(null), which replaces the "" with null.
     */
    public String getLegal_msg() {
        return legal_msg;
    }

    public void setLegal_msg(String legal_msg) {
        this.legal_msg = legal_msg;
    }

    public void setLogin_ticker(boolean login_ticker) {
        this.login_ticker = login_ticker;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPrivate_4k_gdrive_api_key(String private_4k_gdrive_api_key) {
        this.private_4k_gdrive_api_key = private_4k_gdrive_api_key;
    }

    public void setPrivate_menu(boolean private_menu) {
        this.private_menu = private_menu;
    }

    public void setShowAppList(boolean showAppList) {
        this.showAppList = showAppList;
    }

    public void setShowSettings(boolean showSettings) {
        this.showSettings = showSettings;
    }

    public void setShowWIFI(boolean showWIFI) {
        this.showWIFI = showWIFI;
    }

    public void setShow_language_selection(boolean show_language_selection) {
        this.show_language_selection = show_language_selection;
    }

    public void setSplash_image(String splash_image) {
        this.splash_image = splash_image;
    }

    public void setStartupMsg(String startupMsg) {
        this.startupMsg = startupMsg;
    }

    public void setSupport_email(String support_email) {
        this.support_email = support_email;
    }

    public void setSupport_skype(String support_skype) {
        this.support_skype = support_skype;
    }

    public void setSupport_telegram(String support_telegram) {
        this.support_telegram = support_telegram;
    }

    public void setSupport_web(String support_web) {
        this.support_web = support_web;
    }

    public void setSupport_whatsapp(String support_whatsapp) {
        this.support_whatsapp = support_whatsapp;
    }

    public void setTrakt_api_key(String trakt_api_key) {
        this.trakt_api_key = trakt_api_key;
    }

    public long getVersion_code() {
        return version_code;
    }

    public String getVersion_message() {
        return version_message;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getVersion_url() {
        return version_url;
    }

    public String getVersion_url_apk() {
        return version_url_apk;
    }

    public void setVersion_code(long version_code) {
        this.version_code = version_code;
    }

    public void setVersion_force_update(boolean version_force_update) {
        this.version_force_update = version_force_update;
    }

    public void setVersion_message(String version_message) {
        this.version_message = version_message;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public void setVersion_url(String version_url) {
        this.version_url = version_url;
    }

    public void setVersion_url_apk(String version_url_apk) {
        this.version_url_apk = version_url_apk;
    }

    public void setVpn_mode(String vpn_mode) {
        this.vpn_mode = vpn_mode;
    }

    public String getVpn_password() {
        return vpn_password;
    }

    public void setVpn_password(String vpn_password) {
        this.vpn_password = vpn_password;
    }

    public String getVpn_url() {
        return vpn_url;
    }

    public void setVpn_url(String vpn_url) {
        this.vpn_url = vpn_url;
    }

    public String getVpn_user_name() {
        return vpn_user_name;
    }

    public void setVpn_user_name(String vpn_user_name) {
        this.vpn_user_name = vpn_user_name;
    }

    public String getWeather_api() {
        return weather_api;
    }

    public void setWeather_api(String weather_api) {
        this.weather_api = weather_api;
    }

    public String getWeb_privacy_policy() {
        return web_privacy_policy;
    }

    public void setWeb_privacy_policy(String web_privacy_policy) {
        this.web_privacy_policy = web_privacy_policy;
    }

    public String getCloud_recent_fav() {
        return cloud_recent_fav;
    }

    public String getCloud_recent_fav_url() {
        return cloud_recent_fav_url;
    }

    /**
     * These boolean getters use the get prefix, while isDefault_play and isRecent_play use is, so
     * callers must use each exact name.
     */
    public boolean getLogin_code_universal() {
        return login_code_universal;
    }

    public boolean getLogin_qr() {
        return login_qr;
    }

    public String getOnlineHeaderKey() {
        return onlineHeaderKey;
    }

    public String getOnlineHeaderValue() {
        return onlineHeaderValue;
    }

    public String getQrInstructionMsg() {
        return qrInstructionMsg;
    }

    /**
     * qrLoginAPI and qrRegisterAPI are separate strings, each null until filled; one may be
     * present without the other.
     */
    public String getQrLoginAPI() {
        return qrLoginAPI;
    }

    public String getQrRegisterAPI() {
        return qrRegisterAPI;
    }

    public boolean getRemind_me() {
        return remind_me;
    }

    public boolean isDefault_play() {
        return default_play;
    }

    public boolean isRecent_play() {
        return recent_play;
    }
}
