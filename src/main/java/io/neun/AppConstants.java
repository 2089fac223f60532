package io.neun;

/**
 * App-wide constants and a few shared mutable settings. Player values are stored in preferences
 * and compared back; only three players are told apart: the default (built-in) one, the
 * internal ExoPlayer one, and external apps, which are stored by package name (they contain a dot,
 * these values don't).
 */
public final class AppConstants {
    public static final String DEFAULT_PLAYER = "Default Player";
    public static final String EXO_PLAYER = "Exo Player";
    public static final String INTERNAL_PLAYER = EXO_PLAYER;
    public static final String EXTERNAL_PLAYERS = "External Players";

    // Other names the code uses for the same player values.
    public static final String ALT_PLAYER = DEFAULT_PLAYER, PLAYER_OTHER = DEFAULT_PLAYER;
    public static final String PLAYER_EXO = EXO_PLAYER, NATIVE_PLAYER = INTERNAL_PLAYER, BUILT_IN_PLAYER = INTERNAL_PLAYER,
            BUILTIN_PLAYER = INTERNAL_PLAYER, BUILT_IN_PLAYER_ALT = INTERNAL_PLAYER;

    /** Stream format entry that lets the app pick the extension ("ts"). */
    public static final String FORMAT_AUTO = "Auto", DEFAULT_STREAM_FORMAT = FORMAT_AUTO;

    /** External recorder app that recordings and schedules are shared with. */
    public static final String RECORDER_PACKAGE = "org.example.recorder", SHARE_TARGET_PACKAGE = RECORDER_PACKAGE;

    /** LoginActivity request types; the splash request opens the login form. */
    public static final String TYPE_LOGIN = "login", TYPE_APP_LIST = "app_list", REQUEST_SPLASH = TYPE_LOGIN;

    /** Settings menu keys. */
    public static final String MENU_ACCOUNT_INFO = "account_info", MENU_STREAM_FORMAT = "stream_format",
            MENU_PLAYER_SELECTION = "player_selection", MENU_PARENTAL_CONTROL = "parental_control",
            MENU_TIME_FORMAT = "time_format", MENU_CLEAR_CACHE = "clear_cache", MENU_CHANGE_LANGUAGE = "change_language",
            MENU_PRIVACY_POLICY = "privacy_policy", MENU_SPEED_TEST = "speed_test", MENU_GENERAL_SETTING = "general_setting",
            MENU_CHECK_UPDATE = "check_update", MENU_REFRESH_DATA = "refresh_data",
            MENU_CHANGE_WEATHER_LOCATION = "change_weather_location";

    /** Refresh menu keys. */
    public static final String MENU_ALL = "all", MENU_EPG = "epg", MENU_LIVE_TV = "live_tv", MENU_MOVIES = "movies",
            MENU_SERIES = "series";

    /** Sort type last chosen in a sort dialog. */
    public static int SORT_TYPE;
    public static int currentChannelSortType;
    /** When true, only categories whose name contains "24" are listed. */
    public static boolean show24CategoriesOnly;

    private AppConstants() {
    }
}
