/*
 * Reads and writes the app's settings in one SharedPreferences file. Each typed getter and setter
 * uses a single key constant. Getters return a fixed default when the key is absent. Setters write
 * through apply(), so the next read sees the new value at once while the file is written in the
 * background. Many methods are extra names over a shared key, so a write through any of them
 * changes what all of its siblings return. The inverted alert and archive helpers at the end add
 * no keys of their own.
 */
package io.neun;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.tv.sansat.launcher.player.R;

import java.io.File;

import java.util.TimeZone;

/**
 * The app's settings, one SharedPreferences key per setting. Where the code reads or writes one
 * setting under several names, those names share the key.
 */
public class PrefManager {
    /**
     * These strings are the names stored on disk. If one is renamed, values saved under the old
     * name are no longer read and getters fall back to their defaults.
     */
    private static final String KEY_CATCHUP_TIMESHIFT_FORM = "catchup_timeshift_form";
    private static final String KEY_LIVE_CATEGORY_SORT = "live_category_sort";
    private static final String KEY_CATCHUP_CATEGORY_SORT = "catchup_category_sort";
    private static final String KEY_CHANNEL_SORT = "channel_sort";
    private static final String KEY_MOVIE_CATEGORY_SORT = "movie_category_sort";
    private static final String KEY_MOVIE_ITEM_SORT = "movie_item_sort";
    private static final String KEY_SERIES_CATEGORY_SORT = "series_category_sort";
    private static final String KEY_SERIES_ITEM_SORT = "series_item_sort";
    private static final String KEY_CATCHUP_PLAYER = "catchup_player";
    private static final String KEY_LIVE_PLAYER = "live_player";
    private static final String KEY_MOVIE_PLAYER = "movie_player";
    private static final String KEY_SERIES_PLAYER = "series_player";
    private static final String KEY_EPG_PLAYER = "epg_player";
    private static final String KEY_CLOUD_TIMESHIFT_PLAYER = "cloud_timeshift_player";
    private static final String KEY_PRIME_VIDEO_PLAYER = "prime_video_player";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_TIME_FORMAT = "time_format";
    private static final String KEY_STREAM_FORMAT = "stream_format";
    private static final String KEY_LAST_CHANNEL = "last_channel";
    private static final String KEY_LAST_GROUP = "last_group";
    private static final String KEY_LIVE_UPDATE_DATE = "live_update_date";
    private static final String KEY_MOVIE_UPDATE_DATE = "movie_update_date";
    private static final String KEY_SERIES_UPDATE_DATE = "series_update_date";
    private static final String KEY_PARENTAL_PASSWORD = "parental_password";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PASSCODE = "passcode";
    private static final String KEY_LOGIN_CODE = "login_code";
    private static final String KEY_RECORDING_PATH = "recording_path";
    private static final String KEY_STORAGE_URI = "storage_uri";
    private static final String KEY_REMOTE_CONFIG = "remote_config";
    private static final String KEY_TYPE_4K = "type_4k";
    private static final String KEY_USER_AGENT = "user_agent";
    private static final String KEY_TIME_ZONE = "time_zone";
    private static final String KEY_BACKGROUND_URL = "background_url";
    private static final String KEY_CONFIG_URL = "config_url";
    private static final String KEY_PORTAL_URL = "portal_url";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_SESSION_KEY = "session_key";
    private static final String KEY_WATCH_DURATION = "watch_duration";
    private static final String KEY_ALERT_ENABLED = "alert_enabled";
    private static final String KEY_AUTO_START = "auto_start";
    private static final String KEY_AUTO_UPDATE_CHANNEL = "auto_update_channel";
    private static final String KEY_AUTO_UPDATE_EPG = "auto_update_epg";
    private static final String KEY_AUTO_UPDATE_MOVIES = "auto_update_movies";
    private static final String KEY_AUTO_UPDATE_SERIES = "auto_update_series";
    private static final String KEY_SHOW_ALL_CHANNELS = "show_all_channels";
    private static final String KEY_SHOW_ARCHIVED_CATEGORIES = "show_archived_categories";
    private static final String KEY_SHOW_ARCHIVED_CHANNELS = "show_archived_channels";
    private static final String KEY_ONLY_WITH_EPG = "only_with_epg";
    private static final String KEY_LIVE_FETCHED = "live_fetched";
    private static final String KEY_MOVIES_FETCHED = "movies_fetched";
    private static final String KEY_SERIES_FETCHED = "series_fetched";
    private static final String KEY_LIVE_REFRESHED = "live_refreshed";
    private static final String KEY_MOVIES_REFRESHED = "movies_refreshed";
    private static final String KEY_SERIES_REFRESHED = "series_refreshed";
    private static final String KEY_LIVE_FLAG = "live_flag";
    private static final String KEY_MOVIE_FLAG = "movie_flag";
    private static final String KEY_SERIES_FLAG = "series_flag";
    private static final String KEY_EPG_FLAG = "epg_flag";
    private static final String KEY_CATCHUP_FLAG = "catchup_flag";
    private static final String KEY_CITY_CHANGED = "city_changed";
    private static final String KEY_CITY_ID_APPLIED = "city_id_applied";
    private static final String KEY_ALTERNATE_ORDER = "alternate_order";
    private static final String KEY_AUTO_REFRESH_ENABLED = "auto_refresh_enabled";
    private static final String KEY_CATEGORY_FILTER_ENABLED = "category_filter_enabled";
    private static final String KEY_CATEGORY_SORT_ENABLED = "category_sort_enabled";
    private static final String KEY_CHANNEL_SORT_ENABLED = "channel_sort_enabled";
    private static final String KEY_CUSTOM_CATEGORY_ORDER = "custom_category_order";
    private static final String KEY_CUSTOM_CHANNEL_ORDER = "custom_channel_order";
    private static final String KEY_CUSTOM_SORT_ENABLED = "custom_sort_enabled";
    private static final String KEY_DAILY_REFRESH_ENABLED = "daily_refresh_enabled";
    private static final String KEY_EPG_ENABLED = "epg_enabled";
    private static final String KEY_GROUP_BY_PARENT = "group_by_parent";
    private static final String KEY_GROUPED_LISTING = "grouped_listing";
    private static final String KEY_MOVIE_FILTER_ACTIVE = "movie_filter_active";
    private static final String KEY_NAME_SORT = "name_sort";
    private static final String KEY_REVERSE_SORT = "reverse_sort";
    private static final String KEY_SERIES_FILTER_ACTIVE = "series_filter_active";
    private static final String KEY_SORT_ENABLED = "sort_enabled";
    private static final String KEY_SORT_FLAG__R = "sort_flag__r";
    private static final String KEY_SORT_FLAG__W = "sort_flag__w";

    /**
     * Loaded once here. SharedPreferences keeps its contents in memory, so the getters below read
     * from memory and do not hit the disk on each call.
     */
    private final SharedPreferences preferences;
    /**
     * Used only by getRecordingPath, which needs string resources for its default.
     */
    private final Context context;

    public PrefManager(Context context) {
        this.context = context;
        // packageName + "_preferences" in private mode is the file name that PreferenceManager
        // uses for default preferences, so settings written through either one land in the same
        // file.
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns the underlying object, so callers can read or write keys outside the typed methods
     * or register change listeners on the same file.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    // SharedPreferences reads the stored values on every call, so there is nothing to reload.
    public void loadPlayerSettings() {
    }

    public void refreshPreferences() {
    }

    public boolean isCatchupTimeshiftForm() {
        // Only read here; no method in this class writes this key, so it returns false unless
        // written through getPreferences().
        return preferences.getBoolean(KEY_CATCHUP_TIMESHIFT_FORM, false);
    }

    /**
     * Sort types are plain ints that default to 0. getInt throws ClassCastException if the key
     * holds another type, so every writer of these keys must use putInt.
     */
    public int getCategorySortType() {
        return preferences.getInt(KEY_LIVE_CATEGORY_SORT, 0);
    }

    public void setCategorySortType(int value) {
        // apply() updates memory at once, so the next getter sees the value, and writes the file
        // in the background without reporting failure to the caller.
        preferences.edit().putInt(KEY_LIVE_CATEGORY_SORT, value).apply();
    }

    public int getLiveSortType() {
        return preferences.getInt(KEY_CATCHUP_CATEGORY_SORT, 0);
    }

    public void setLiveSortType(int value) {
        preferences.edit().putInt(KEY_CATCHUP_CATEGORY_SORT, value).apply();
    }

    /**
     * getChannelSortType and getSortType read the same key, and setChannelSortType and setSortType
     * write it. For example, setSortType(2) makes getChannelSortType() return 2.
     */
    public int getChannelSortType() {
        return preferences.getInt(KEY_CHANNEL_SORT, 0);
    }

    public int getSortType() {
        return preferences.getInt(KEY_CHANNEL_SORT, 0);
    }

    public void setChannelSortType(int value) {
        preferences.edit().putInt(KEY_CHANNEL_SORT, value).apply();
    }

    public void setSortType(int value) {
        preferences.edit().putInt(KEY_CHANNEL_SORT, value).apply();
    }

    public int getMovieSortType() {
        return preferences.getInt(KEY_MOVIE_CATEGORY_SORT, 0);
    }

    /**
     * saveMovieSortType and setMovieSortType are two names for the same write.
     */
    public void saveMovieSortType(int value) {
        preferences.edit().putInt(KEY_MOVIE_CATEGORY_SORT, value).apply();
    }

    public void setMovieSortType(int value) {
        preferences.edit().putInt(KEY_MOVIE_CATEGORY_SORT, value).apply();
    }

    /**
     * The secondary movie sort has its own key, apart from the category sort, so the two can hold
     * different values.
     */
    public int getMovieSortTypeSecondary() {
        return preferences.getInt(KEY_MOVIE_ITEM_SORT, 0);
    }

    public void saveMovieSortTypeSecondary(int value) {
        preferences.edit().putInt(KEY_MOVIE_ITEM_SORT, value).apply();
    }

    public int getSeriesSortType() {
        return preferences.getInt(KEY_SERIES_CATEGORY_SORT, 0);
    }

    /**
     * saveSeriesSortType and setSeriesSortType both write the series category key.
     */
    public void saveSeriesSortType(int value) {
        preferences.edit().putInt(KEY_SERIES_CATEGORY_SORT, value).apply();
    }

    public void setSeriesSortType(int value) {
        preferences.edit().putInt(KEY_SERIES_CATEGORY_SORT, value).apply();
    }

    /**
     * The secondary series sort has its own key, apart from the series category sort.
     */
    public int getSeriesSortTypeSecondary() {
        return preferences.getInt(KEY_SERIES_ITEM_SORT, 0);
    }

    public void saveSeriesSortTypeSecondary(int value) {
        preferences.edit().putInt(KEY_SERIES_ITEM_SORT, value).apply();
    }

    public String getCatchupPlayer() {
        // Player getters fall back to AppConstants.DEFAULT_PLAYER. Passing null to putString
        // removes the key, so saving null through a setter brings the default back.
        return preferences.getString(KEY_CATCHUP_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    /**
     * Reads the catchup player key, so it follows setCatchupPlayer.
     */
    public String getPlayerType() {
        return preferences.getString(KEY_CATCHUP_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public void setCatchupPlayer(String value) {
        preferences.edit().putString(KEY_CATCHUP_PLAYER, value).apply();
    }

    public String getLiveTvPlayer() {
        // The seven getters from here to getDefaultPlayerPackage all read this one key.
        // setLiveTvPlayer, setLivePlayer and setDefaultPlayer all write it, so a change made
        // through any of them is seen by every one.
        return preferences.getString(KEY_LIVE_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public String getLivePlayer() {
        return preferences.getString(KEY_LIVE_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public String getDefaultPlayer() {
        return preferences.getString(KEY_LIVE_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public String getSelectedPlayer() {
        return preferences.getString(KEY_LIVE_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public String getPlayerPreference() {
        return preferences.getString(KEY_LIVE_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public String getLivePlayerPackage() {
        return preferences.getString(KEY_LIVE_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public String getDefaultPlayerPackage() {
        return preferences.getString(KEY_LIVE_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public void setLiveTvPlayer(String value) {
        preferences.edit().putString(KEY_LIVE_PLAYER, value).apply();
    }

    public void setLivePlayer(String value) {
        preferences.edit().putString(KEY_LIVE_PLAYER, value).apply();
    }

    public void setDefaultPlayer(String value) {
        preferences.edit().putString(KEY_LIVE_PLAYER, value).apply();
    }

    public String getMoviePlayer() {
        // getVodPlayer, getMoviePlayerPackage and the getters after it read this same key.
        // setMoviePlayer and setVodPlayer both write it.
        return preferences.getString(KEY_MOVIE_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public String getVodPlayer() {
        return preferences.getString(KEY_MOVIE_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public String getMoviePlayerPackage() {
        return preferences.getString(KEY_MOVIE_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public String getSessionToken() {
        return preferences.getString(KEY_MOVIE_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public String getSavedPlayer() {
        return preferences.getString(KEY_MOVIE_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public String getSavedPreference() {
        return preferences.getString(KEY_MOVIE_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public void setMoviePlayer(String value) {
        preferences.edit().putString(KEY_MOVIE_PLAYER, value).apply();
    }

    public void setVodPlayer(String value) {
        preferences.edit().putString(KEY_MOVIE_PLAYER, value).apply();
    }

    public String getSeriesPlayer() {
        // getSeriesPlayer and getSeriesPlayerPackage share one key with setSeriesPlayer.
        return preferences.getString(KEY_SERIES_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public String getSeriesPlayerPackage() {
        return preferences.getString(KEY_SERIES_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public void setSeriesPlayer(String value) {
        preferences.edit().putString(KEY_SERIES_PLAYER, value).apply();
    }

    public String getEpgPlayer() {
        // The EPG, cloud timeshift and prime video players each have their own key, apart from the
        // live player. Leaving one unset falls back to DEFAULT_PLAYER, not to the live choice.
        return preferences.getString(KEY_EPG_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public void setEpgPlayer(String value) {
        preferences.edit().putString(KEY_EPG_PLAYER, value).apply();
    }

    public String getCloudTimeshiftPlayer() {
        return preferences.getString(KEY_CLOUD_TIMESHIFT_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public void setCloudTimeshiftPlayer(String value) {
        preferences.edit().putString(KEY_CLOUD_TIMESHIFT_PLAYER, value).apply();
    }

    public String getPrimeVideoPlayer() {
        return preferences.getString(KEY_PRIME_VIDEO_PLAYER, AppConstants.DEFAULT_PLAYER);
    }

    public void setPrimeVideoPlayer(String value) {
        preferences.edit().putString(KEY_PRIME_VIDEO_PLAYER, value).apply();
    }

    public String getLanguageCode() {
        // The language is "en" until one is stored. getLanguageCode, getLanguage and
        // getAppLanguage read the same key, which only setLanguageCode writes.
        return preferences.getString(KEY_LANGUAGE, "en");
    }

    public String getLanguage() {
        return preferences.getString(KEY_LANGUAGE, "en");
    }

    public String getAppLanguage() {
        return preferences.getString(KEY_LANGUAGE, "en");
    }

    public void setLanguageCode(String value) {
        preferences.edit().putString(KEY_LANGUAGE, value).apply();
    }

    public String getTimeFormat() {
        // Returns an empty string until a format is stored.
        return preferences.getString(KEY_TIME_FORMAT, "");
    }

    public void setTimeFormat(String value) {
        preferences.edit().putString(KEY_TIME_FORMAT, value).apply();
    }

    public String getStreamFormat() {
        // Falls back to AppConstants.FORMAT_AUTO when no stream format is stored.
        return preferences.getString(KEY_STREAM_FORMAT, AppConstants.FORMAT_AUTO);
    }

    public void setStreamFormat(String value) {
        preferences.edit().putString(KEY_STREAM_FORMAT, value).apply();
    }

    public String getLastChannelName() {
        // Four getter names and four setter names share the last-channel key. An empty string
        // comes back until a name is saved.
        return preferences.getString(KEY_LAST_CHANNEL, "");
    }

    public String getLastLiveChannelName() {
        return preferences.getString(KEY_LAST_CHANNEL, "");
    }

    public String getLastPlayedChannel() {
        return preferences.getString(KEY_LAST_CHANNEL, "");
    }

    public String getLastPlayedChannelName() {
        return preferences.getString(KEY_LAST_CHANNEL, "");
    }

    public void setLastChannelName(String value) {
        preferences.edit().putString(KEY_LAST_CHANNEL, value).apply();
    }

    public void setLastLiveChannelName(String value) {
        preferences.edit().putString(KEY_LAST_CHANNEL, value).apply();
    }

    public void setLastPlayedChannel(String value) {
        preferences.edit().putString(KEY_LAST_CHANNEL, value).apply();
    }

    public void setLastPlayedChannelName(String value) {
        preferences.edit().putString(KEY_LAST_CHANNEL, value).apply();
    }

    public String getLastLiveCategory() {
        // Category and group names share one key. For example, setLastCategoryName("News") is what
        // getLastLiveCategory and getLastPlayedGroupName then return.
        return preferences.getString(KEY_LAST_GROUP, "");
    }

    public String getLastPlayedGroupName() {
        return preferences.getString(KEY_LAST_GROUP, "");
    }

    public void setLastCategoryName(String value) {
        preferences.edit().putString(KEY_LAST_GROUP, value).apply();
    }

    public void setLastLiveCategory(String value) {
        preferences.edit().putString(KEY_LAST_GROUP, value).apply();
    }

    public void setLastPlayedGroupName(String value) {
        preferences.edit().putString(KEY_LAST_GROUP, value).apply();
    }

    public String getLastLiveFetchDate() {
        // The date is stored as the exact string the caller passes, never parsed here. An empty
        // string comes back until one is saved. getLastRefreshDate reads the same key, and seven
        // setters write it.
        return preferences.getString(KEY_LIVE_UPDATE_DATE, "");
    }

    public String getLastRefreshDate() {
        return preferences.getString(KEY_LIVE_UPDATE_DATE, "");
    }

    public void setLastLiveFetchDate(String value) {
        preferences.edit().putString(KEY_LIVE_UPDATE_DATE, value).apply();
    }

    public void setLastFetchDate(String value) {
        preferences.edit().putString(KEY_LIVE_UPDATE_DATE, value).apply();
    }

    public void setLastRefreshDate(String value) {
        preferences.edit().putString(KEY_LIVE_UPDATE_DATE, value).apply();
    }

    public void setLiveRefreshDate(String value) {
        preferences.edit().putString(KEY_LIVE_UPDATE_DATE, value).apply();
    }

    public void setLiveSyncDate(String value) {
        preferences.edit().putString(KEY_LIVE_UPDATE_DATE, value).apply();
    }

    public void setLiveTvLastUpdate(String value) {
        preferences.edit().putString(KEY_LIVE_UPDATE_DATE, value).apply();
    }

    public void setLastUpdateDate(String value) {
        preferences.edit().putString(KEY_LIVE_UPDATE_DATE, value).apply();
    }

    public String getMovieUpdateDate() {
        // The four movie-date setters below all write this one key, and the value is stored as
        // given.
        return preferences.getString(KEY_MOVIE_UPDATE_DATE, "");
    }

    public void setLastMovieUpdate(String value) {
        preferences.edit().putString(KEY_MOVIE_UPDATE_DATE, value).apply();
    }

    public void setMoviesLastUpdate(String value) {
        preferences.edit().putString(KEY_MOVIE_UPDATE_DATE, value).apply();
    }

    public void setMovieRefreshDate(String value) {
        preferences.edit().putString(KEY_MOVIE_UPDATE_DATE, value).apply();
    }

    public void setVodSyncDate(String value) {
        preferences.edit().putString(KEY_MOVIE_UPDATE_DATE, value).apply();
    }

    public String getSeriesUpdateDate() {
        // The four series-date setters below all write this one key, and the value is stored as
        // given.
        return preferences.getString(KEY_SERIES_UPDATE_DATE, "");
    }

    public void setLastSeriesUpdate(String value) {
        preferences.edit().putString(KEY_SERIES_UPDATE_DATE, value).apply();
    }

    public void setSeriesLastUpdate(String value) {
        preferences.edit().putString(KEY_SERIES_UPDATE_DATE, value).apply();
    }

    public void setSeriesRefreshDate(String value) {
        preferences.edit().putString(KEY_SERIES_UPDATE_DATE, value).apply();
    }

    public void setSeriesSyncDate(String value) {
        preferences.edit().putString(KEY_SERIES_UPDATE_DATE, value).apply();
    }

    public String getParentalPassword() {
        // The null default is how "never set" shows; any stored string, empty included, comes back
        // as stored.
        return preferences.getString(KEY_PARENTAL_PASSWORD, null);
    }

    public String getActiveUser() {
        return preferences.getString(KEY_PARENTAL_PASSWORD, null);
    }

    public void setParentalPassword(String value) {
        preferences.edit().putString(KEY_PARENTAL_PASSWORD, value).apply();
    }

    public String getUserId() {
        // User id and passcode come back as an empty string, not null, when unset.
        return preferences.getString(KEY_USER_ID, "");
    }

    public void setUserId(String value) {
        preferences.edit().putString(KEY_USER_ID, value).apply();
    }

    public String getPasscode() {
        return preferences.getString(KEY_PASSCODE, "");
    }

    public void setPasscode(String value) {
        preferences.edit().putString(KEY_PASSCODE, value).apply();
    }

    public String getLoginCode() {
        // Read-only here; null until something writes the key through getPreferences().
        return preferences.getString(KEY_LOGIN_CODE, null);
    }

    /** Nothing sets a recording folder, so recordings go to the app's folder that FileDownloader's HLS path uses. */
    public String getRecordingPath() {
        // The default path is built on every call, even when a value is stored, because Java
        // evaluates the argument before getString runs.
        return preferences.getString(KEY_RECORDING_PATH, new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name)).getAbsolutePath());
    }

    public String getStorageUri() {
        // Null when no storage URI has been stored; no setter for it exists in this class.
        return preferences.getString(KEY_STORAGE_URI, null);
    }

    public String getRemoteConfigJson() {
        // getRemoteConfigJson and getRemoteConfig return the stored text unparsed, or null if none
        // was saved.
        return preferences.getString(KEY_REMOTE_CONFIG, null);
    }

    public String getRemoteConfig() {
        return preferences.getString(KEY_REMOTE_CONFIG, null);
    }

    public void setRemoteConfigJson(String value) {
        preferences.edit().putString(KEY_REMOTE_CONFIG, value).apply();
    }

    public String getType4k() {
        // Read-only here; null when unset.
        return preferences.getString(KEY_TYPE_4K, null);
    }

    public String getUserAgent() {
        // getUserAgent and getVlcUserAgent read one key and return null when nothing is stored, so
        // callers must supply their own agent.
        return preferences.getString(KEY_USER_AGENT, null);
    }

    public String getVlcUserAgent() {
        return preferences.getString(KEY_USER_AGENT, null);
    }

    public String getTimeZoneId() {
        // With nothing stored, this looks up the device's default zone on each call, so it follows
        // system zone changes.
        return preferences.getString(KEY_TIME_ZONE, TimeZone.getDefault().getID());
    }

    public void setBackgroundUrl(String value) {
        // The background URL, portal URL, session id and session key are written through these
        // setters; no typed getter for them exists in this class.
        preferences.edit().putString(KEY_BACKGROUND_URL, value).apply();
    }

    public String getConfigUrl() {
        return preferences.getString(KEY_CONFIG_URL, null);
    }

    public void setConfigUrl(String value) {
        preferences.edit().putString(KEY_CONFIG_URL, value).apply();
    }

    public void setPortalUrl(String value) {
        preferences.edit().putString(KEY_PORTAL_URL, value).apply();
    }

    public void setSessionId(String value) {
        preferences.edit().putString(KEY_SESSION_ID, value).apply();
    }

    public void setSessionKey(String value) {
        preferences.edit().putString(KEY_SESSION_KEY, value).apply();
    }

    public int getWatchDuration() {
        // An int with default 0; as with the sort keys, any writer must store an int.
        return preferences.getInt(KEY_WATCH_DURATION, 0);
    }

    public void setWatchDuration(int value) {
        preferences.edit().putInt(KEY_WATCH_DURATION, value).apply();
    }

    public boolean isAlertEnabled() {
        // Alerts default to on; every other flag in this class defaults to false.
        return preferences.getBoolean(KEY_ALERT_ENABLED, true);
    }

    public void setAlertEnabled(boolean value) {
        preferences.edit().putBoolean(KEY_ALERT_ENABLED, value).apply();
    }

    public boolean isAutoStart() {
        // Auto start and the auto-update flags each have their own key and default to off.
        return preferences.getBoolean(KEY_AUTO_START, false);
    }

    public void setAutoStart(boolean value) {
        preferences.edit().putBoolean(KEY_AUTO_START, value).apply();
    }

    public boolean isAutoUpdateChannel() {
        return preferences.getBoolean(KEY_AUTO_UPDATE_CHANNEL, false);
    }

    public void setAutoUpdateChannel(boolean value) {
        preferences.edit().putBoolean(KEY_AUTO_UPDATE_CHANNEL, value).apply();
    }

    public boolean isAutoUpdateEpg() {
        return preferences.getBoolean(KEY_AUTO_UPDATE_EPG, false);
    }

    public void setAutoUpdateEpg(boolean value) {
        preferences.edit().putBoolean(KEY_AUTO_UPDATE_EPG, value).apply();
    }

    public boolean isAutoUpdateMovies() {
        // isAutoUpdateMovies and isMovieAutoUpdate read the same key.
        return preferences.getBoolean(KEY_AUTO_UPDATE_MOVIES, false);
    }

    public boolean isMovieAutoUpdate() {
        return preferences.getBoolean(KEY_AUTO_UPDATE_MOVIES, false);
    }

    public void setAutoUpdateMovies(boolean value) {
        preferences.edit().putBoolean(KEY_AUTO_UPDATE_MOVIES, value).apply();
    }

    public boolean isAutoUpdateSeries() {
        // isAutoUpdateSeries and isSeriesAutoUpdate read the same key.
        return preferences.getBoolean(KEY_AUTO_UPDATE_SERIES, false);
    }

    public boolean isSeriesAutoUpdate() {
        return preferences.getBoolean(KEY_AUTO_UPDATE_SERIES, false);
    }

    public void setAutoUpdateSeries(boolean value) {
        preferences.edit().putBoolean(KEY_AUTO_UPDATE_SERIES, value).apply();
    }

    public boolean isShowAllChannels() {
        return preferences.getBoolean(KEY_SHOW_ALL_CHANNELS, false);
    }

    public void setShowAllChannels(boolean value) {
        preferences.edit().putBoolean(KEY_SHOW_ALL_CHANNELS, value).apply();
    }

    public boolean isShowArchive() {
        // The seven getters and five setters from here to setCategoryArchiveShown share this key,
        // isShowCatchUpArchived included, so turning it on through any setter changes all seven.
        return preferences.getBoolean(KEY_SHOW_ARCHIVED_CATEGORIES, false);
    }

    public boolean isShowArchived() {
        return preferences.getBoolean(KEY_SHOW_ARCHIVED_CATEGORIES, false);
    }

    public boolean isShowArchivedCategories() {
        return preferences.getBoolean(KEY_SHOW_ARCHIVED_CATEGORIES, false);
    }

    public boolean isShowArchiveCategory() {
        return preferences.getBoolean(KEY_SHOW_ARCHIVED_CATEGORIES, false);
    }

    public boolean isShowCategoryArchive() {
        return preferences.getBoolean(KEY_SHOW_ARCHIVED_CATEGORIES, false);
    }

    public boolean isCategoryArchiveShown() {
        return preferences.getBoolean(KEY_SHOW_ARCHIVED_CATEGORIES, false);
    }

    public boolean isShowCatchUpArchived() {
        return preferences.getBoolean(KEY_SHOW_ARCHIVED_CATEGORIES, false);
    }

    public void setShowArchive(boolean value) {
        preferences.edit().putBoolean(KEY_SHOW_ARCHIVED_CATEGORIES, value).apply();
    }

    public void setShowArchived(boolean value) {
        preferences.edit().putBoolean(KEY_SHOW_ARCHIVED_CATEGORIES, value).apply();
    }

    public void setShowArchivedCategories(boolean value) {
        preferences.edit().putBoolean(KEY_SHOW_ARCHIVED_CATEGORIES, value).apply();
    }

    public void setShowCategoryArchive(boolean value) {
        preferences.edit().putBoolean(KEY_SHOW_ARCHIVED_CATEGORIES, value).apply();
    }

    public void setCategoryArchiveShown(boolean value) {
        preferences.edit().putBoolean(KEY_SHOW_ARCHIVED_CATEGORIES, value).apply();
    }

    public boolean isShowArchivedChannels() {
        // Archived channels have their own key, apart from archived categories, so showing one
        // does not show the other.
        return preferences.getBoolean(KEY_SHOW_ARCHIVED_CHANNELS, false);
    }

    public boolean isShowChannelArchive() {
        return preferences.getBoolean(KEY_SHOW_ARCHIVED_CHANNELS, false);
    }

    public boolean isChannelArchiveShown() {
        return preferences.getBoolean(KEY_SHOW_ARCHIVED_CHANNELS, false);
    }

    public void setShowArchivedChannels(boolean value) {
        preferences.edit().putBoolean(KEY_SHOW_ARCHIVED_CHANNELS, value).apply();
    }

    public void setShowChannelArchive(boolean value) {
        preferences.edit().putBoolean(KEY_SHOW_ARCHIVED_CHANNELS, value).apply();
    }

    public void setChannelArchiveShown(boolean value) {
        preferences.edit().putBoolean(KEY_SHOW_ARCHIVED_CHANNELS, value).apply();
    }

    public boolean isShowOnlyWithEpg() {
        // isShowOnlyWithEpg, isEpgChannelsOnly and isShowChannelsWithEpg read the key that
        // setShowOnlyWithEpg writes.
        return preferences.getBoolean(KEY_ONLY_WITH_EPG, false);
    }

    public boolean isEpgChannelsOnly() {
        return preferences.getBoolean(KEY_ONLY_WITH_EPG, false);
    }

    public boolean isShowChannelsWithEpg() {
        return preferences.getBoolean(KEY_ONLY_WITH_EPG, false);
    }

    public void setShowOnlyWithEpg(boolean value) {
        preferences.edit().putBoolean(KEY_ONLY_WITH_EPG, value).apply();
    }

    public boolean isLiveFetched() {
        // The "Fetched" and "Loaded" names share one key per content type. For example,
        // setVodLoaded(true) makes isMoviesFetched() return true.
        return preferences.getBoolean(KEY_LIVE_FETCHED, false);
    }

    public boolean isLiveLoaded() {
        return preferences.getBoolean(KEY_LIVE_FETCHED, false);
    }

    public void setLiveFetched(boolean value) {
        preferences.edit().putBoolean(KEY_LIVE_FETCHED, value).apply();
    }

    public void setLiveLoaded(boolean value) {
        preferences.edit().putBoolean(KEY_LIVE_FETCHED, value).apply();
    }

    public boolean isMoviesFetched() {
        return preferences.getBoolean(KEY_MOVIES_FETCHED, false);
    }

    public boolean isVodLoaded() {
        return preferences.getBoolean(KEY_MOVIES_FETCHED, false);
    }

    public void setMoviesFetched(boolean value) {
        preferences.edit().putBoolean(KEY_MOVIES_FETCHED, value).apply();
    }

    public void setVodLoaded(boolean value) {
        preferences.edit().putBoolean(KEY_MOVIES_FETCHED, value).apply();
    }

    public boolean isSeriesFetched() {
        return preferences.getBoolean(KEY_SERIES_FETCHED, false);
    }

    public boolean isSeriesLoaded() {
        return preferences.getBoolean(KEY_SERIES_FETCHED, false);
    }

    public void setSeriesFetched(boolean value) {
        preferences.edit().putBoolean(KEY_SERIES_FETCHED, value).apply();
    }

    public void setSeriesLoaded(boolean value) {
        preferences.edit().putBoolean(KEY_SERIES_FETCHED, value).apply();
    }

    public boolean isLiveRefreshed() {
        // The refreshed flags use keys apart from the fetched flags, so setting one leaves the
        // other as it was.
        return preferences.getBoolean(KEY_LIVE_REFRESHED, false);
    }

    public void setLiveRefreshed(boolean value) {
        preferences.edit().putBoolean(KEY_LIVE_REFRESHED, value).apply();
    }

    public boolean isMoviesRefreshed() {
        return preferences.getBoolean(KEY_MOVIES_REFRESHED, false);
    }

    public void setMoviesRefreshed(boolean value) {
        preferences.edit().putBoolean(KEY_MOVIES_REFRESHED, value).apply();
    }

    public boolean isSeriesRefreshed() {
        return preferences.getBoolean(KEY_SERIES_REFRESHED, false);
    }

    public void setSeriesRefreshed(boolean value) {
        preferences.edit().putBoolean(KEY_SERIES_REFRESHED, value).apply();
    }

    public boolean isLiveFlag() {
        // Each of these flags has one getter and one setter on its own key.
        return preferences.getBoolean(KEY_LIVE_FLAG, false);
    }

    public void setLiveFlag(boolean value) {
        preferences.edit().putBoolean(KEY_LIVE_FLAG, value).apply();
    }

    public boolean isMovieFlag() {
        return preferences.getBoolean(KEY_MOVIE_FLAG, false);
    }

    public void setMovieFlag(boolean value) {
        preferences.edit().putBoolean(KEY_MOVIE_FLAG, value).apply();
    }

    public boolean isSeriesFlag() {
        return preferences.getBoolean(KEY_SERIES_FLAG, false);
    }

    public void setSeriesFlag(boolean value) {
        preferences.edit().putBoolean(KEY_SERIES_FLAG, value).apply();
    }

    public boolean isEpgFlag() {
        return preferences.getBoolean(KEY_EPG_FLAG, false);
    }

    public void setEpgFlag(boolean value) {
        preferences.edit().putBoolean(KEY_EPG_FLAG, value).apply();
    }

    public boolean isCatchupFlag() {
        return preferences.getBoolean(KEY_CATCHUP_FLAG, false);
    }

    public void setCatchupFlag(boolean value) {
        preferences.edit().putBoolean(KEY_CATCHUP_FLAG, value).apply();
    }

    public boolean isCityChanged() {
        // City flags have their own keys and default to false.
        return preferences.getBoolean(KEY_CITY_CHANGED, false);
    }

    public void setCityChanged(boolean value) {
        preferences.edit().putBoolean(KEY_CITY_CHANGED, value).apply();
    }

    public boolean isCityIdApplied() {
        return preferences.getBoolean(KEY_CITY_ID_APPLIED, false);
    }

    public void setCityIdApplied(boolean value) {
        preferences.edit().putBoolean(KEY_CITY_ID_APPLIED, value).apply();
    }

    public boolean isAlternateOrder() {
        // The flags from here to W() have no setter in this class and default to false, so they
        // stay false unless written through getPreferences().
        return preferences.getBoolean(KEY_ALTERNATE_ORDER, false);
    }

    public boolean isAutoRefreshEnabled() {
        return preferences.getBoolean(KEY_AUTO_REFRESH_ENABLED, false);
    }

    public boolean isCategoryFilterEnabled() {
        return preferences.getBoolean(KEY_CATEGORY_FILTER_ENABLED, false);
    }

    public boolean isCategorySortEnabled() {
        return preferences.getBoolean(KEY_CATEGORY_SORT_ENABLED, false);
    }

    public boolean isChannelSortEnabled() {
        return preferences.getBoolean(KEY_CHANNEL_SORT_ENABLED, false);
    }

    public boolean isCustomCategoryOrder() {
        return preferences.getBoolean(KEY_CUSTOM_CATEGORY_ORDER, false);
    }

    public boolean isCustomChannelOrder() {
        return preferences.getBoolean(KEY_CUSTOM_CHANNEL_ORDER, false);
    }

    public boolean isCustomSortEnabled() {
        return preferences.getBoolean(KEY_CUSTOM_SORT_ENABLED, false);
    }

    public boolean isDailyRefreshEnabled() {
        return preferences.getBoolean(KEY_DAILY_REFRESH_ENABLED, false);
    }

    public boolean isEpgEnabled() {
        return preferences.getBoolean(KEY_EPG_ENABLED, false);
    }

    public boolean isGroupByParent() {
        return preferences.getBoolean(KEY_GROUP_BY_PARENT, false);
    }

    public boolean isGroupedListing() {
        return preferences.getBoolean(KEY_GROUPED_LISTING, false);
    }

    public boolean isMovieFilterActive() {
        return preferences.getBoolean(KEY_MOVIE_FILTER_ACTIVE, false);
    }

    public boolean isNameSort() {
        return preferences.getBoolean(KEY_NAME_SORT, false);
    }

    public boolean isReverseSort() {
        return preferences.getBoolean(KEY_REVERSE_SORT, false);
    }

    public boolean isSeriesFilterActive() {
        return preferences.getBoolean(KEY_SERIES_FILTER_ACTIVE, false);
    }

    public boolean isSortEnabled() {
        return preferences.getBoolean(KEY_SORT_ENABLED, false);
    }

    public boolean R() {
        return preferences.getBoolean(KEY_SORT_FLAG__R, false);
    }

    public boolean W() {
        return preferences.getBoolean(KEY_SORT_FLAG__W, false);
    }

    public boolean isAlertDisabled() {
        // An inverted view of the alert flag with no key of its own. Since alerts default to on,
        // this returns false until alerts are turned off.
        return !isAlertEnabled();
    }

    public void setAlertDisabled(boolean value) {
        // setAlertDisabled(true) stores false under the alert key, so isAlertEnabled() then
        // returns false.
        setAlertEnabled(!value);
    }

    public boolean isHideArchivedChannels() {
        // Both helpers invert the archived-channels flag, so with nothing stored they return true.
        return !isShowArchivedChannels();
    }

    public boolean shouldRemoveOnArchive() {
        return !isShowArchivedChannels();
    }
}
