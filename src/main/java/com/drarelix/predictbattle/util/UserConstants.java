/*
 * Holds app-wide settings as static members: server URLs and endpoint paths, preference file
 * settings, sport and notification identifiers, alert codes and a few mutable session fields. The
 * image URLs are built from BASE_URL once, when the class initializes. Every non-final field is
 * shared, process-wide state that any code can overwrite at any time.
 */
package com.drarelix.predictbattle.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Only static members, so every value is reached through the class name and no instance is needed.
 */
public class UserConstants {

    /**
     * Never assigned here, so it stays null until other code stores an instance; reading it before
     * then fails.
     */
    public static SharedPreferences SHARED_PREFERENCES;
    public static String PREFS_NAME="predictbattle_shared_preference";
    /**
     * The preferences file is readable only by this app.
     */
    public static int PRIVATE_MODE = Context.MODE_PRIVATE;

    public static String BASE_URL = "https://www.battlehost.example/game/";
    public static String BASE_URL_HTTPS = "https://www.battlehost.example/game/";

    public static String BASE_IMAGES_URL=BASE_URL+"images/";
    public static String BASE_IMAGES_CONTEST_URL=BASE_URL+"images/contest/";
    public static String BASE_IMAGES_PROFILE_URL=BASE_URL+"images/profile/";
    public static String BASE_IMAGES_ASSETS_URL=BASE_URL+"images/assets/";
    public static String BASE_IMAGES_TEAMS_URL=BASE_URL+"images/teams/";
    public static String BASE_IMAGES_WIZARD_URL=BASE_URL+"images/wizard/";
    public static String BASE_IMAGES_BANNER_URL=BASE_URL+"images/banner/";
    /**
     * Written out in full rather than built from BASE_URL, so changing BASE_URL does not affect
     * it.
     */
    public static String BASE_APK_URL="https://battlehost.example/game/apk/predictbattle.apk";
    public static String BASE_IMAGES_SEASON_URL=BASE_URL+"images/season/";

    /**
     * Kept as strings instead of ints so they can be sent as request values without conversion.
     */
    public static final String ACTIVE_SPORT_ID = "1";
    public static final String ACTIVE_SPORTS_FORMAT_ID = "1";

    public static final String FIREBASE_TOPIC_DASHBOARD = "dashboard";
    /**
     * Passed wherever a notification channel id is required, so the same value must be used when
     * the channel is created and when notifications are posted.
     */
    public static final String FIREBASE_NOTIFY_CHANNEL_ID = "Predict Battle";

    /**
     * Alert kinds are compared as plain ints, so the four values must stay distinct.
     */
    public static final int ALERT_INFO = 1;
    public static final int ALERT_WARNING = 2;
    public static final int ALERT_ERROR = 3;
    public static final int ALERT_INTERNET = 4;

    // Paths relative to the server base URL
    public static final String WEBDATA_LOGIN = "api/login.php";
    public static final String WEBDATA_USER_REGISTER = "api/create_user.php";
    public static final String WEBDATA_LIVE_CHALLENGES = "api/get_live_challenges_matches.php";
    public static final String WEBDATA_LIVE_MATCHES = "api/get_live_matches.php";
    public static final String WEBDATA_LIVE_PREDICTIONS = "api/get_live_prediction_matches.php";
    public static final String WEBDATA_UPCOMING_PREDICTIONS = "api/get_upcoming_prediction_matches.php";
    public static final String WEBDATA_PRIZE_BREAKUP = "api/get_prize_breakup.php";
    public static final String WEBDATA_POINTS_BREAKUP = "api/get_points_breakup.php";
    public static final String WEBDATA_ALL_LIVE_MATCHES = "api/get_all_live_matches.php";
    public static final String WEBDATA_ALL_COMPLETED_MATCHES = "api/get_all_completed_matches.php";
    public static final String WEBDATA_ALL_CONTEST_WINNERS = "api/get_all_contest_winners.php";
    public static final String WEBDATA_MY_CONTEST_WINNERS = "api/get_my_contest_winners.php";
    public static final String WEBDATA_MATCH_PREDICTIONS = "api/get_match_predictions.php";
    public static final String WEBDATA_PROFILE = "api/get_profile.php";
    public static final String WEBDATA_WINNER_PROFILE = "api/get_winner_profile.php";
    public static final String WEBDATA_LOGIN_PASSWORD = "api/update_login_password.php";
    public static final String WEBDATA_PLAYER_WALLET_BALANCE = "api/get_player_wallet_balance.php";
    public static final String WEBDATA_PLAYER_STATISTICS = "api/get_player_statistics.php";
    public static final String WEBDATA_PLAYER_TRANSACTION_HISTORY = "api/get_player_transaction_history.php";
    public static final String WEBDATA_UPDATE_PREDICTIONS = "api/update_predictions.php";
    public static final String WEBDATA_MATCH_CONTEST = "api/get_match_contest.php";
    public static final String WEBDATA_CONTESTS = "api/get_contests.php";
    public static final String WEBDATA_CONTEST_LEADERBOARD = "api/get_contest_leaderboard.php";
    public static final String WEBDATA_UPDATE_CONTEST = "api/update_contest.php";
    public static final String WEBDATA_UPDATE_CHALLENGE_PREDICTIONS = "api/update_challenge_predictions.php";
    public static final String WEBDATA_CREATE_CONTEST = "api/create_contest.php";
    public static final String WEBDATA_UPGRADE_VERSION = "api/get_upgrade_version.php";
    public static final String WEBDATA_VERSION_NAME = "api/update_version_name.php";
    public static final String WEBDATA_GET_ACTIVE_SEASON_ID = "api/get_active_seasonid.php";
    public static final String WEBDATA_COMPLETED_SEASONS = "api/get_completed_seasons.php";
    public static final String WEBDATA_TEAMS = "api/get_teams.php";
    public static final String WEBDATA_IPL_POINTS_TABLE = "api/get_ipl_points_table.php";
    public static final String WEBDATA_SEASON = "api/get_season.php";
    public static final String WEBDATA_CURRENT_SEASON = "current_season.php";
    public static final String WEBDATA_RULES = "rules.php";
    public static final String WEBDATA_TERMS_OF_SERVICE = "termsofservice.php";
    public static final String WEBDATA_PRIVACY_POLICY = "privacypolicy.php";
    public static final String WEBDATA_HELP = "help_2!2.php";

    /**
     * ordinal() follows declaration order (DAYS 0, HOURS 1, MINUTES 2), so reordering the
     * constants changes any value derived from it.
     */
    public enum DIFF_FORMATS{
        DAYS,
        HOURS,
        MINUTES;
    }

    public static String LOGIN_SUCCESS = "login_success";
    public static String SPLASH_SKIP = "splash_skip";

    /**
     * Mutable global that starts at 0 when the process starts, so a value set earlier does not
     * survive a process restart unless it is stored elsewhere.
     */
    public static int USER_ID=0;
    public static String MATCH_PAGE="";

    // Static variables
    public static String ACTIVE_SEASON_ID = "10";
}
