/*
 * Central set of static values the app shares: server roots, endpoint paths, screen and label
 * strings, lower-case data identifiers, and numeric codes for event types, sorting, requests and
 * squad modes. Most members are static final and fixed at compile time. A few are plain static
 * fields that act as global state, so any class can overwrite them and every reader then sees the
 * last value written. Nothing here runs logic; the values are only joined or compared by the code
 * that reads them.
 */
package com.bravevia.fandromedalib.appconstant;

public class AppConstant {


 	/**
 	 * One day in milliseconds: 24*60*60*1000 = 86,400,000. It is computed in int arithmetic, well
 	 * below Integer.MAX_VALUE, and then widened to long.
 	 */
 	public static final long MY_SQUAD_INITIAL_TIME=24*60*60*1000;
    /**
     * Server roots have no trailing slash, while the path constants begin with one, so joining a
     * root and a path gives a single separator, e.g. the root followed by /logreg/register.
     */
    public static final String FANDROMEDA_BASE_URL="https://sportsgame.example";
    public static final String FANDROMEDA_BASE_URL_141="https://sportsgame.example";
    public static final String BASE_URL = "http://www.json-generator.com/api/json/get";

    /**
     * Paths to static .json files, unlike the action paths further down, which name no file
     * extension.
     */
    public static final String HOME_EVENTS ="/fandromeda/static/json/events.json";
    public static final String HOME_FIXTURE ="/fandromeda/static/json/fixture.json";
    public static final String HOME_POOL ="/fandromeda/static/json/pool.json";
    /**
     * Already carries a query string, so any further parameters appended to it must start with &
     * rather than ?.
     */
    public static final String HOME_INDEX ="/bHWtZtIlYO?indent=2";
    public static final String HOME_TEAM ="/fandromeda/static/json/team.json";

    public static final String RESULT_DATA_EVENT = "/event/result_json";
    public static final String RESULT_VIEW_STANDINGS = "/event/pool_standing";

    public static final String USER_FB_PROFILE = "/logreg/fb_profile";
    public static final String UPDATE_FB_PROFILE = "/logreg/update_fb_user_name";

    public static final String USER_TEAM = "/squad/view_team";
    public static final String USER_PROFILE = "/user_profile/profile";
    /**
     * Ends with a slash, as EVENT_DETAIL_SQUAD does, so text appended to it forms a new path
     * segment rather than extending the last one.
     */
    public static final String LOG_REG_LOGIN = "/logreg/login/";
    public static final String WITHDRAW_TEAM = "/squad/withdraw_team";
    public static final String REG_FB_USER = "/logreg/fbuser";
    public static final String USER_INDEX = "/fandromeda/static/json/api_index.json";
    public static final String TEAM_COUNT = "/fandromeda/squad/team_count_api.json";
    public static final String TEAM_ID = "/fandromeda/event/create_team";
	/**
	 * Event-type codes 1 to 4; each value is distinct, so a switch over them matches exactly one
	 * case.
	 */
	public static final int MATCH_MODE_EVENT = 1;
	public static final int DAILY_CHALLENGE_EVENT = 2;
	public static final int SPECIAL_EVENT_EVENT = 3;
	public static final int FAN_FRENZY_EVENT = 4;


	public static final String CHECK_BALANCE = "/squad/check_balance.json";
	/**
	 * Strings with spaces and no leading slash are labels or screen names, not request paths.
	 */
	public static final String TEAM_COMPOSITION = "Team Composition";

	public static final String CREATE_CHAMPIONSHIP = "Create Squad";
	public static final String TCREATE_CHAMPIONSHIP = "/champ/create_team";
	public static final String TCREATE_CHAMPIONSHIP_IMAGE = "/tools/imageUpload.json";
	public static final String CHANGE_SQUAD_NAME = "/squad/change_squad_name";
	public static final String TEAM_NEW_UPDATE = "/squad/manage_team";
	public static final String CHECK_APP_VERSION = "/static/json/android_app_version.json";
	public static final String EVENT_DETAIL_SQUAD = "/squad/event_detail/";

	public static final String GET_CHAMP_HISTORY = "/champ/history_scores";
	public static final String GET_MY_SQUADS = "/squad/get_all_team";
	/**
	 * Same path as GET_MATCH_PLAYERS below, so both constants reach the same resource.
	 */
	public static final String LAST_MATCH_HISTORY = "/champ/history_get_player";

	public static final String GET_MATCH_PLAYERS = "/champ/history_get_player";
	public static final String LAST_MATCH_POINTS = "/static/json/player_points_champ.json";

	public static final String PLAYER_PRICE = "/static/json/player_price_1.json";
	/**
	 * Ends in an underscore instead of .json, so on its own it is only a prefix; PRICE_POINTS
	 * below is built the same way.
	 */
	public static final String LEADERBOARD_DATA = "/static/json/champ_leader_";
	/**
	 * Same path as TUSER_HOME_PROFILE and CHAMP_TEAM_NEW_UPDATE; THOME_LEAGUES likewise equals
	 * TUSER_HOME_LEAGUES.
	 */
	public static final String THOME_PROFILE = "/champ/squad";
	public static final String PRICE_POINTS = "/static/json/player_points_";
	public static final String THOME_PLAYERS = "/static/json/champ_player_price_1.json";
	public static final String THOME_LEAGUES = "/league/my_leagues";


	public static final String T_LEAGUE_CREATE = "/league/create_league";
	public static final String T_LEAGUE_UPDATE = "/league/edit_league";
	public static final String TLEAGUE_JOIN = "/league/league_join";
	public static final String TLEAGUE_WITHDRAW = "/league/league_withdraw";
	public static final String TLEAGUE_USER = "/league/details";
	public static final String TLEAGUE_INVITE_TOOGLE = "/league/toggle_public";
	public static final String TUSER_HOME_PROFILE = "/champ/squad";
	public static final String TUSER_HOME_LEAGUES = "/league/my_leagues";
	public static final String REGISTRATION = "Registration";
	public static final String REGISTRATION_OTP = "Registration Otp";
	public static final String REGISTRATION_EMAIL = "Registration Email";
	public static final String REGISTRATION_EXPIRED = "Registration Expired";
	public static final String PASSWORD_RESET_PRIMARY = "Password Reset Primary";
	public static final String PASSWORD_RESET_RESEND_EMAIL = "Password Resend Email";
	public static final String PASSWORD_NEW_PASSWORD = "Password New";
	public static final String FB_REGISTRATION = "Fb Registration";
	public static final String USER_REGISTRATION ="/logreg/register";
	public static final String RESEND_EMAIL ="/logreg/resend_regmail";
	public static final String REQUEST_RESET_PASSWORD= "/logreg/request_reset_password";
	public static final String RESET_PASSWORD = "/logreg/reset_password";

	public static final String CHANGE_PASSWORD = "Change Password";
	/**
	 * MY_TEAMS and MY_SQUADS hold identical text, so code comparing a label with equals cannot
	 * tell them apart.
	 */
	public static final String MY_TEAMS = "My Squads";
	public static final String MY_SQUADS = "My Squads";
	public static final String HISTORY = "History";
	public static final String ARTICLE = "Article";
	public static final String PROFILE = "Profile";
	public static final String LEAGUE = "League";
	public static final String FORMAT = "Format";
	public static final String PRIZES = "Prizes";
	public static final String LIVE = "Live";
	public static final String SIGN_IN = "Sign In";
	public static final String SCHEDULE = "Schedule";
	public static final String RESULTS = "Results";
	public static final String RESULTS_SQUAD = "Result Squad";
	public static final String LIVE_CENTRE = "Live Centre";
	public static final String STANDINGS = "Standings";
	public static final String MORE = "More";
	public static final String PLAYER_CENTRE = "Player Centre";
	public static final String EVENT_HOME = "Event Home";
	public static final String EVENT_DETAILS = "Event Details";
	public static final String FEEDBACK = "Feedback";
	public static final String INVITE_FRIENDS = "Invite Friends";
	public static final String EDIT_SQUAD = "Edit Squad";
	public static final String LEADERBOARD = "Leaderboard";
	public static final String CASHIER = "Cashier";
	public static final String POINT_SYSTEM = "Point System";
	public static final String GAME_GUIDE_EVENT = "Game Guide Event";
	public static final String GAME_GUIDE_CHAMP = "Game Guide Champ";
	public static final String OTHERS_LEAGUE = "Others League";
	public static final String OTHERS_CHAMPIONSHIP = "Others Championship";
	public static final String CHAMPIONSHIP = "Championship";
	public static final String FB_TUTORIAL = "Fb Tutorial";


	/**
	 * Lower-case identifiers, kept apart from the display labels by their form; POOL_LISTVIEW_DATA
	 * contains a capital V, so exact string matches must use that casing.
	 */
	public static final String PLAYER_PRICE_DATA = "player_price_data";
	public static final String EDIT_SQUAD_DATA = "edit_squad_data";
	public static final String EVENT_DETAIL_DATA = "event_detail_data";
	public static final String POOL_LISTVIEW_DATA = "pool_listView_data";
	public static final String VIEW_PAGER_DATA = "pager_data";
	public static final String CREATE_LEAGUE = "Create League";
	public static final String EDIT_LEAGUE = "Edit League";
	public static final String CREATE_EDIT_CHAMPIONSHIP = "Create Edit Championship";
	public static final String TOURNAMENT_CREATE_SQUAD = "Tournament Create Squad";
	public static final String TOURNAMENT_EDIT_SQUAD = "Tournament Edit Squad";
	/**
	 * Squad mode codes: new is 2 and edit is 1, the reverse of their declaration order.
	 */
	public static final int T_SQUAD_NEW = 2;
	public static final int T_SQUAD_EDIT = 1;
	public static final String T_LEAGUE_CONTENT = "t_league_content";
	public static final String T_LEAGUE_HOME_ENTRY_LCREATE = "t_league_home_entry_lcreate";
	public static final String T_LEAGUE_HOME_ENTRY_CHOME = "t_league_home_entry_chome";
	public static final String T_LEAGUE_HOME_DATA = "t_league_home_data";
	public static final String T_LEAGUE_OTHER_USER_NORMAL = "other_user_league_normal";
	public static final String T_LEAGUE_OTHER_USER_JOIN = "other_user_league_join";
	public static final String T_LEAGUE_OTHER_USER_WITHDRAW = "other_user_league_withdraw";
	public static final String T_PROFILE_CONTENT = "t_profile_content";
	public static final String T_NEW_SQUAD_DATA = "t_new_squad_data";
	public static final String T_EDIT_SQUAD_DATA = "t_edit_squad_data";
	public static final String T_NEW_PROFILE = "t_new_profile";

	public static final String T_EDIT_LEAGUE = "t_edit_league";
	public static final String T_NEW_LEAGUE = "t_new_league";



	public static final String T_EDIT_PROFILE = "t_edit_profile";

	/**
	 * Not final, so this key can be reassigned at runtime, and every user reads whatever value is
	 * current.
	 */
	public static String BUNDLE_KEY_FOR_FRAGMENT_POSITION = "fragment_position";
	public static final String BACKSTACK = "BackStack";
	/**
	 * Mutable counts: NUM_OF_MATCHES starts at 5 and TOURNAMENT_NO_OF_MATCHES at 0, and both keep
	 * those values until some code stores another.
	 */
	public static int NUM_OF_MATCHES =5 ;
	public static int TOURNAMENT_NO_OF_MATCHES =0 ;
	/**
	 * Boxed Integer, so it can be set to null; unboxing it in arithmetic or in an int comparison
	 * then throws NullPointerException.
	 */
	public static Integer TOURNAMENT_ID = 0;
	/**
	 * Null until assigned; concatenating it into a string while it is still null yields the text
	 * null.
	 */
	public static String COOKIE_VALUE = null;
	/**
	 * Starts at -1 until a user id is stored; it is boxed like TOURNAMENT_ID.
	 */
	public static Integer T_USER_ID = -1;
	/**
	 * Sort option codes 1 to 5, one distinct value per sort key.
	 */
	public final static int SORT_ENTRY_FEE=1;
	public final static int SORT_TOTAL_POOL=2;
	public final static int SORT_FIRST_PRIZE=3;
	public final static int SORT_N0_OF_ENTRIES=4;
	public final static int SORT_NO_OF_PRIZES=5;
	/**
	 * Consecutive request codes 600, 601 and 602, distinct from one another, so a receiver
	 * comparing codes can tell them apart.
	 */
	public final static int SPECIAL_EVENT_MATCHES_CODE=600;
	public final static int PLAYERS_INFO_CODE=601;
	public final static int IMPORT_SQUADS_CODE=602;
	public final static int PLAYER_BATTING_STAR =1;
	public final static int PLAYER_BOWLING_STAR =2;
	/**
	 * Budget of 1,000,000 stored as an int, so arithmetic on it stays int arithmetic unless a long
	 * operand is involved.
	 */
	public final static int BUDGET_AMOUNT =1000000;
	public static final String FROM= "from";

	public static final String CHAMP_TEAM_NEW_UPDATE ="/champ/squad";
}
