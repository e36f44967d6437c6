/*
 * Hosts the logged-in home screen: a frame container whose fragments are swapped as sections are
 * chosen, plus a right-side menu drawer, a toolbar title, and bottom tabs with a quick-link bar.
 * Every navigation path ends in showCurrentView, which turns a section name into a fragment or
 * dialog. That path starts from the drawer menu, fragment shortcut callbacks, a league invite deep
 * link or the tournament profile request. Any payload the chosen screen needs travels in the
 * shared data field, which callers must set before naming the section. EventBus posts drive the
 * toolbar title, the bottom tabs and the app-version check.
 */
package com.bravevia.fandromeda.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.splunk.mint.Mint;
import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.adpaters.MenuAdapter;
import com.bravevia.fandromeda.dialogs.FormatDialog;
import com.bravevia.fandromeda.dialogs.PointSystemDialog;
import com.bravevia.fandromeda.dialogs.TeamCompositionDialog;
import com.bravevia.fandromeda.fragments.AppUpdateDialogFragment;
import com.bravevia.fandromeda.fragments.ArticleFragment;
import com.bravevia.fandromeda.fragments.ChangePasswordFragment;
import com.bravevia.fandromeda.fragments.EditSquadFragment;
import com.bravevia.fandromeda.fragments.EventDetailsFragment;
import com.bravevia.fandromeda.fragments.GameGuideChampFragment;
import com.bravevia.fandromeda.fragments.GameGuideEventFragment;
import com.bravevia.fandromeda.fragments.HistoryFragment;
import com.bravevia.fandromeda.fragments.HomePageViewPagerContentFragment;
import com.bravevia.fandromeda.fragments.HomePageViewPagerFragment;
import com.bravevia.fandromeda.fragments.InviteFriendsFragment;
import com.bravevia.fandromeda.fragments.LeaderBoardFragment;
import com.bravevia.fandromeda.fragments.MySquadsFragment;
import com.bravevia.fandromeda.fragments.MyTeamsFragment;
import com.bravevia.fandromeda.fragments.PrizesFragment;
import com.bravevia.fandromeda.fragments.ProfileFragment;
import com.bravevia.fandromeda.fragments.ResultWithSquadsFragment;
import com.bravevia.fandromeda.fragments.ResultsFragment;
import com.bravevia.fandromeda.fragments.ScheduleFragment;
import com.bravevia.fandromeda.fragments.StandingsFragment;
import com.bravevia.fandromeda.fragments.TournamentChampionshipHomeFragment;
import com.bravevia.fandromeda.fragments.TournamentCreateChampionshipFragment;
import com.bravevia.fandromeda.fragments.TournamentCreateLeagueFragment;
import com.bravevia.fandromeda.fragments.TournamentEditSquadFragment;
import com.bravevia.fandromeda.fragments.TournamentLeagueFragment;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.database.FandromedaSharedPreference;
import com.bravevia.fandromedalib.interfaces.ScreenTitle;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.bus.CheckAppVersion;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.editsquad.serializabledata.PoolSquadData;
import com.bravevia.fandromedalib.models.event_details.EventDetailBundleData;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.invitefriends.InviteBundle;
import com.bravevia.fandromedalib.models.menu.MenuData;
import com.bravevia.fandromedalib.models.profile.ProfileBundle;
import com.bravevia.fandromedalib.models.signin.SignInBundle;
import com.bravevia.fandromedalib.models.standings.StandingsBundle;
import com.bravevia.fandromedalib.models.teditsquad.TEditSquadData;
import com.bravevia.fandromedalib.models.thome.THomePlayerPrice;
import com.bravevia.fandromedalib.models.thome.create.CreateChampionship;
import com.bravevia.fandromedalib.models.thome.create.CreateChampionshipAvailableData;
import com.bravevia.fandromedalib.models.tleague.home.LeagueHomeData;
import com.bravevia.fandromedalib.models.tournamenthome.ChampionshipBundle;
import com.bravevia.fandromedalib.models.tournamenthome.League;
import com.bravevia.fandromedalib.models.tournamenthome.profile.UserProfile;
import com.bravevia.fandromedalib.servercalls.ServerCalls;
import com.bravevia.fandromedalib.utils.BottomTabsFinder;
import com.bravevia.fandromedalib.utils.MenuFinder;
import com.bravevia.fandromedalib.widgets.BottomTabs;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This is the main class which contain Home activity and is responsible for handling the following:-
 * <ul>
 * <li>
 * Menu,submenu and menuItems listing
 * </li>
 * <li>
 * Fragment transaction for selected menu item
 * </li>
 * <li>
 * Shared preference and crash reporting session
 * </li>
 * <li>
 * Tournament id initialisation
 * </li>
 * <li>
 * Checks the latest app version code
 * </li>
 * </ul>
 */
@SuppressLint("NewApi")
public class FandromedaHomeActivity extends AppCompatActivity implements ShortcutSelected,
        ScreenTitle, HomePageViewPagerContentFragment.onViewPagerClicked{
    /**Holds Drawer Layout for menu.*/
    private DrawerLayout drawerLayout;
    /**Toolbar identifier for this Home activity.*/
    private Toolbar toolbar;
    private ExpandableListView menuList;
    private NavigationView navigationView;
    /**Holds Object of Menu Adapter which manages the menu.*/
    private MenuAdapter menuAdapter;
    /**Holds reference of ExpandableListView on which menu view binds*/
    private ExpandableListView menuListView;
    /** Object of FandromedaSharedPreference which holds the stored user state.*/
    private  FandromedaSharedPreference sharedPreference;
    /** Name of the class.To be used in logs*/
    private static String LOG_CLASS = FandromedaHomeActivity.class.getSimpleName();
    /** Object of FrameLayout which holds the views of fragments */
    private FrameLayout mFrameContainer;
    /** Holds the instance of home page view pager fragment.
     *@see  HomePageViewPagerFragment*/
    private static HomePageViewPagerFragment			homeFragment			= null;
    /** Holds the instance of MyTeamFragment
     *  @see MyTeamsFragment */
    private static MyTeamsFragment myTeamsFragment = null;

    /** Holds the name of the currently shown screen, used as back stack entry name*/
    private String mHomeViewCurrentPosition;

    private View headerView;
    private View footerView;
    private LinearLayout close_drawer_button;
    private TextView changePassword;
    private TextView myProfile;
    private TextView logout;
    private TextView menuProfile;
    private TextView menuLogout;

    private Object data = null;
    private Integer appVersionCode = 0;
    private boolean hasProfileData = false;

    private LinearLayout layoutBottomTabs;
    private BottomTabs mBottomTabs;
    private UserProfile userProfile;
    private AppUpdateDialogFragment dialogFragment;
    private Dialog progressDialog;
    private LinearLayout layoutBackIcon;
    private TextView titleTv;
    private LinearLayout layoutQuickLink;
    private LinearLayout layout_menu;

    /**
     * The default EventBus instance; the methods marked with Subscribe only receive posts between
     * the register call in onCreate and the unregister call in onDestroy.
     */
    private EventBus bus = EventBus.getDefault();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // Starts the crash-reporting session before the layout is inflated, so failures during
            // the rest of setup are covered.
            Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
            setContentView(R.layout.activity_fandromeda_home);

            // Registered before initViews so that posts sent by fragments added during setup
            // already reach this activity; onDestroy unregisters it even when initViews redirects
            // and finishes.
            bus.register(this);

            appVersionCode = 4;

            sharedPreference = new FandromedaSharedPreference(this);

            //Restore the last valid cookie if none is set
            if(AppConstant.COOKIE_VALUE == null){
                // Requests built in getUserTournamentProfile send this value as the Cookie header,
                // so it must be restored before any screen can start that request.
                AppConstant.COOKIE_VALUE=sharedPreference.getSaveLastValidCookie();
            }
            initViews(savedInstanceState);
    }

    private void initViews(Bundle savedInstanceState){

        // A user who is not logged in is sent to LeagueInvitationActivity, and this activity
        // finishes without binding any views.
        if(sharedPreference.getUserLoggedInStatus() == false) {
            Intent intent = new Intent(this, LeagueInvitationActivity.class);
            startActivity(intent);
            finish();
        } else{
            drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setToolbarAsActionBar();

            menuListView = (ExpandableListView) findViewById(R.id.menu_list);
            menuAdapter = new MenuAdapter(this, MenuData.getMenuData());

            // The header must be attached before the adapter is set inside this call; older
            // ListView versions reject addHeaderView after setAdapter.
            setMenuHeaderFooter();

            layout_menu = (LinearLayout) findViewById(R.id.layout_menu);
            layout_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backButtonHandler();
                }
            });

            layoutBackIcon = (LinearLayout)findViewById(R.id.layout_back_icon);
            layoutBackIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackClicked();
                }
            });

            titleTv = (TextView)toolbar.findViewById(R.id.toolbar_title);
            layoutQuickLink = (LinearLayout) findViewById(R.id.layout_quick_link);
            mFrameContainer = (FrameLayout) findViewById(R.id.frame_container);
            // On a fresh start the home pager is added without addToBackStack, so it stays as the
            // root that back presses and the Event Home shortcut return to. After recreation the
            // fragment manager restores its own fragments, and adding again would stack a second
            // copy.
            if (mFrameContainer != null) {
                if (savedInstanceState == null) {

                    HomePageViewPagerFragment fragment = HomePageViewPagerFragment.newInstance();
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.frame_container, fragment)
                            .commit();
                    mHomeViewCurrentPosition = "Event Home";
                }
            }

            layoutBottomTabs = (LinearLayout) findViewById(R.id.bottom_tabs);
            // The tournament id is reset to 1 on every start; menu clicks and the profile branches
            // read it when building ChampionshipBundle and CreateChampionship payloads.
            AppConstant.TOURNAMENT_ID =1;
            if (savedInstanceState == null) {
                // The deep link is handled only on a fresh start, so a rotation does not open the
                // league screen a second time.
                onHavingIntent(getIntent());
            }
        }
    }

    /**
     * Turns a league invite link into a LeagueHomeData payload and opens the League screen. A
     * launch without a data URI leaves the home pager in place.
     */
    private void onHavingIntent(Intent intent){
        String url = intent.getDataString();

        if(url != null) {
            String path = intent.getData().getPath();

            // path looks like /leagues/invite/{tournamentId}/{leagueId}[/{urlCode}]
            String[] paramList = path.split("/");

            // Lengths other than 5 or 6 match neither branch, so the payload is discarded and the
            // current screen stays.
            LeagueHomeData leagueHomeData = new LeagueHomeData();
            League league = new League();
            try {
            if(paramList.length == 6) {
                // Integer.valueOf throws NumberFormatException when a path segment is not numeric.
                // It is caught below, so a malformed link opens no league screen.
                league.setId(Integer.valueOf(paramList[4]));
                leagueHomeData.setLeague(league);

                leagueHomeData.setTournamentId(Integer.valueOf(paramList[3]));
                leagueHomeData.setUrlCode(paramList[5]);
                leagueHomeData.setDeepLinked(true);
                this.data = leagueHomeData;
                showCurrentView("League");
            }
            else if(paramList.length == 5) {
                league.setId(Integer.valueOf(paramList[4]));
                leagueHomeData.setLeague(league);
                leagueHomeData.setTournamentId(Integer.valueOf(paramList[3]));

                this.data = leagueHomeData;
                showCurrentView("League");

                leagueHomeData.setDeepLinked(true);
            }
            } catch (NumberFormatException e) {
                // A malformed link is ignored and the home screen stays.
            }
        }
    }

    /**
     * Works in two steps: the first switch maps a section name to a position number, and the
     * second builds the matching fragment or dialog. Unknown names, "Feedback" and "BackStack" all
     * end at -1, so no fragment is replaced. Each cast of data requires the caller to have stored
     * that exact type first; a different type throws ClassCastException.
     */
    private void showCurrentView(String id){
        Fragment fragmentToshow = null;
        Bundle bundle = new Bundle();

        FragmentTransaction fragmentManager =  getSupportFragmentManager().beginTransaction();

        // Every navigation first restores the bottom tabs and quick links; the full-screen cases
        // below (change password, game guides, article) hide them again after this point.
        if(layoutBottomTabs.getVisibility() == View.GONE){
            layoutBottomTabs.setVisibility(View.VISIBLE);
        }
        if(layoutQuickLink.getVisibility() == View.GONE){
            layoutQuickLink.setVisibility(View.VISIBLE);
        }
        // Map the section name to its screen position
        int viewPos = -1;
        switch(id){
            case "Event Home":
                viewPos = 12;
                break;
            case "Results" :
                viewPos = 0;
                break;
            case "History" :
                viewPos = 1;
                break;
            case "Profile" :
                viewPos = 3;
                break;
            case "Invite Friends" :
                viewPos = 16;
                break;
            case "Event Details" :
                viewPos = 5;
                break;
            case "My Squads" :
                viewPos = 4;
                break;
            case "Edit Squad" :
                viewPos = 9;
                break;
            case "Tournament Edit Squad" :
                viewPos = 10;
                break;
            case "Tournament Create Squad" :
                viewPos = 11;
                break;
            case "Edit League" :
                viewPos = 8;
                break;
            case "Create League" :
                viewPos = 7;
                break;
            case "League" :
                viewPos = 15;
                break;
            case "Leaderboard" :
                viewPos = 2;
                break;
            case "Create Squad" :
                viewPos = 13;
                break;
            case "Result Squad" :
                viewPos = 20;
                break;
            case "Point System" :
                viewPos = 19;
                break;
            case "Team Composition" :
                viewPos = 18;
                break;
            case "Standings" :
                viewPos = 21;
                break;
            case "Change Password" :
                viewPos = 22;
                break;
            case "Create Edit Championship":
                viewPos = 14;
                break;
            case "Championship":
                viewPos = 6;
                break;
            case "Game Guide Champ":
                viewPos = 26;
                break;
            case "Game Guide Event":
                viewPos = 23;
                break;
            case "Format":
                viewPos = 24;
                break;
            case "Prizes":
                viewPos = 25;
                break;
            case "Article":
                viewPos = 27;
                break;
            case "Schedule":
                viewPos = 28;
                break;
            case "Feedback":
                try {
                    // Launches a mail composer by explicit class name with a fixed subject. If
                    // that activity is not installed, startActivity throws, and the catch leaves
                    // the current screen unchanged.
                    final Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setType("plain/text");
                    sendIntent.setData(Uri.parse("feedback@mail.example"));
                    sendIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
                    sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Fandromeda App Feedback");
                    startActivity(sendIntent);
                } catch (Exception e) {
                }
                break;
            default :
                viewPos = -1;
        }

        switch (viewPos){
            case 16 :
                fragmentToshow = InviteFriendsFragment.newInstance();
                bundle.putSerializable("Invite Friends",
                            (InviteBundle)this.data);
                fragmentToshow.setArguments(bundle);
                break;
            case 9 :
                fragmentToshow = EditSquadFragment.newInstance();

                // Cases 13, 14, 7, 8, 15 and 16 do not assign mHomeViewCurrentPosition, so their
                // back stack entry reuses the name left by the previous screen.
                PoolSquadData poolSquadData = (PoolSquadData)data;
                bundle.putSerializable("edit_squad_data", poolSquadData);
                fragmentToshow.setArguments(bundle);
                mHomeViewCurrentPosition = "Edit Squad";
                break;
            case 10 :
                fragmentToshow = TournamentEditSquadFragment.newInstance();
                TEditSquadData tEditSquadData = (TEditSquadData)data;
                bundle.putSerializable("t_edit_squad_data", tEditSquadData);
                fragmentToshow.setArguments(bundle);
                mHomeViewCurrentPosition = "Edit Squad";
                break;
            case 11 :
                fragmentToshow = TournamentEditSquadFragment.newInstance();
                TEditSquadData tEditSquadDatas = (TEditSquadData)data;
                bundle.putSerializable("t_edit_squad_data", tEditSquadDatas);
                fragmentToshow.setArguments(bundle);
                mHomeViewCurrentPosition = "Edit Squad";
                break;
            case 12 :
                titleTv.setText("Event Home");
                fragmentToshow = HomePageViewPagerFragment.newInstance();
                mHomeViewCurrentPosition = "Event Home";
                break;
            case 0 :
                fragmentToshow = ResultsFragment.newInstance();
                mHomeViewCurrentPosition = "Results";
                break;
            case 13 :
                fragmentToshow = TournamentCreateChampionshipFragment.newInstance();
                bundle.putSerializable("t_profile_content",
                        (CreateChampionshipAvailableData) data);
                fragmentToshow.setArguments(bundle);
                break;
            case 14 :
                fragmentToshow = TournamentCreateChampionshipFragment.newInstance();
                bundle.putSerializable("t_profile_content",
                        (CreateChampionshipAvailableData) data);
                fragmentToshow.setArguments(bundle);
                break;
            case 7 :
                fragmentToshow = TournamentCreateLeagueFragment.newInstance();
                bundle.putSerializable("t_league_content",
                        (CreateChampionshipAvailableData) data);
                fragmentToshow.setArguments(bundle);
                break;
            case 8 :
                fragmentToshow = TournamentCreateLeagueFragment.newInstance();
                bundle.putSerializable("t_league_content",
                        (CreateChampionshipAvailableData) data);
                fragmentToshow.setArguments(bundle);
                break;
            case 15 : //For Tournament
                titleTv.setText("League");
                fragmentToshow = TournamentLeagueFragment.newInstance();
                bundle.putSerializable("t_league_home_data", (LeagueHomeData) data);
                fragmentToshow.setArguments(bundle);
                break;
            case  18:
                // The dialog cases (18, 19 and 24) only construct the dialog and leave
                // fragmentToshow null, so the frame and back stack are untouched.
                new TeamCompositionDialog(FandromedaHomeActivity.this);
                mHomeViewCurrentPosition = "Team Composition";
                break;

            case  19:
                new PointSystemDialog(FandromedaHomeActivity.this);
                mHomeViewCurrentPosition = "Point System";
                break;
            case 20 :
                fragmentToshow = ResultWithSquadsFragment.newInstance();
                bundle.putSerializable("Result Squad",
                        (ViewPagerData) data);
                fragmentToshow.setArguments(bundle);
                mHomeViewCurrentPosition = "Result Squad";
                break;
            case 21 :
                fragmentToshow = StandingsFragment.newInstance();
                bundle.putSerializable("Standings", (StandingsBundle)this.data);
                fragmentToshow.setArguments(bundle);
                mHomeViewCurrentPosition = "Standings";
                break;
            case 22 :
                fragmentToshow = ChangePasswordFragment.newInstance();
                layoutQuickLink.setVisibility(View.GONE);
                mHomeViewCurrentPosition = "Change Password";
                break;
            case 6 :
                fragmentToshow = TournamentChampionshipHomeFragment.newInstance();
                bundle.putSerializable("Championship", (ChampionshipBundle)this.data);
                fragmentToshow.setArguments(bundle);
                mHomeViewCurrentPosition = "Championship";
                break;
            case 2 :
                fragmentToshow = LeaderBoardFragment.newInstance();
                mHomeViewCurrentPosition = "Leaderboard";
                break;
            case 1 :
                fragmentToshow = HistoryFragment.newInstance();
                mHomeViewCurrentPosition = "History";
                break;
            case 5 :
                fragmentToshow = EventDetailsFragment.newInstance();
                bundle.putSerializable("pager_data", (EventDetailBundleData)this.data);
                fragmentToshow.setArguments(bundle);
                mHomeViewCurrentPosition = "Event Details";
                break;
            case 3 :
                fragmentToshow = ProfileFragment.newInstance();
                // The profile screen always receives a freshly built ProfileBundle and ignores the
                // shared data field.
                ProfileBundle profileBundle = new ProfileBundle();
                bundle.putSerializable("Profile", profileBundle);
                fragmentToshow.setArguments(bundle);
                mHomeViewCurrentPosition = "Profile";
                break;
            case 4 :
                fragmentToshow = MySquadsFragment.newInstance();
                mHomeViewCurrentPosition = "My Squads";
                break;
            case 26:
                fragmentToshow = GameGuideChampFragment.newInstance();
                mHomeViewCurrentPosition = "Prizes";
                layoutQuickLink.setVisibility(View.GONE);
                layoutBottomTabs.setVisibility(View.GONE);
                break;
            case 23 :
                fragmentToshow = GameGuideEventFragment.newInstance();
                mHomeViewCurrentPosition = "Game Guide Event";
                layoutQuickLink.setVisibility(View.GONE);
                layoutBottomTabs.setVisibility(View.GONE);
                break;
            case 27 :
                fragmentToshow = ArticleFragment.newInstance();
                mHomeViewCurrentPosition = "Article";
                layoutQuickLink.setVisibility(View.GONE);
                layoutBottomTabs.setVisibility(View.GONE);
                break;
            case 24:
                new FormatDialog(FandromedaHomeActivity.this);
                mHomeViewCurrentPosition = "Format";
                break;
            case 25:
                fragmentToshow = PrizesFragment.newInstance();
                mHomeViewCurrentPosition = "Prizes";
                break;
            case 28 :
                fragmentToshow = ScheduleFragment.newInstance();
                mHomeViewCurrentPosition = "Schedule";
                break;
            default:
                break;
        }

        if(fragmentToshow != null){
            try {
                // The fragment replaces the frame content and the replacement is recorded on the
                // back stack, so a back press restores the previous screen.
                // commitAllowingStateLoss also works after onSaveInstanceState, where commit would
                // throw IllegalStateException, at the cost of the change being lost if the
                // activity is later restored.
                fragmentManager.replace(R.id.frame_container, fragmentToshow);
                fragmentManager.addToBackStack(mHomeViewCurrentPosition);
                fragmentManager.commitAllowingStateLoss();
            } catch (Exception e){

            }
        }

        // "BackStack" falls through both switches with nothing to show, so it only pops the top
        // entry. callbackShortcutSelected uses this to leave Edit Squad before opening My Squads.
        if(id.equals("BackStack")){
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Gets the latest version code for fandromeda app from the server.
     */
    private void getStoreAppVersion() {
        // FULL logging prints request and response bodies and headers; this request sets no cookie
        // header.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint("https://api.example").build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        // Retrofit 1 delivers Android callbacks on the main thread, so checkAppVersion can open
        // the dialog directly. A failed request is ignored and no dialog appears.
        serverCalls.getLatestAppVersionCode(new Callback<String>() {

            @Override
            public void success(String appVersionCodeinStore, Response response) {
                checkAppVersion(appVersionCodeinStore);

            }

            @Override
            public void failure(RetrofitError error) {
            }

        });
    }

    /**
     * checks the latest version code from the server with current app and show the
     * dialog only if the latest version is greater.
     * @param version_code_from_playstore_server: latest version code in string
     */
    private void checkAppVersion(String version_code_from_playstore_server) {
        // The local code falls back to 4 if it reads 0. For example, a store response of "5" is
        // compared as 5 > 4 and shows the update dialog, while "4" shows nothing.
        if(appVersionCode == 0){
            appVersionCode = 4;
        }

            if(Integer.valueOf(version_code_from_playstore_server) >appVersionCode
                  && appVersionCode != 0){
                showAppUpdateDialog();
            }
    }


    /*
  * Shows the dialog asking the user to update the app*/
    private void showAppUpdateDialog() {
        try {
            dialogFragment = new AppUpdateDialogFragment();
            // The dialog is shown through the framework fragment manager, not the support one, so
            // it never joins the back stack used by showCurrentView.
            dialogFragment.show(getFragmentManager(), "Fandromeda");
        } catch(Exception e){
        }
    }

    /**
     * Shows the loading dialog, then requests the user's tournament profile. On success it opens
     * whichever screen updateOnProfileData picks; on failure it only dismisses the dialog.
     */
    private void getUserTournamentProfile() {
        showProgressDialog(1);
        // Basic logging only, so the cookie header is not written to the log
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://api.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The interceptor runs for each request, so it sends the value
                        // AppConstant.COOKIE_VALUE holds at request time, not at build time.
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        serverCalls.getUserTProfile(String.valueOf(1), String.valueOf(0), new Callback<UserProfile>() {
            @Override
            public void success(UserProfile res, Response response) {
                updateOnProfileData(res);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                showProgressDialog(2);
            }
        });
    }

    /**
     * Chooses the next screen from the team state. An empty team name opens Create Squad with a
     * new-profile payload. A name longer than 3 characters with no players and edit allowed opens
     * Tournament Create Squad. A name longer than 3 characters with players opens Championship.
     * For example, a team named "Lions" (length 5) with 0 players and edit true goes to Tournament
     * Create Squad.
     */
    private void updateOnProfileData(UserProfile userProfileData){
        userProfile = new UserProfile();

        if(userProfileData != null) {
            userProfile = userProfileData;

            if(userProfileData.getTeamInfo().getName().equals("")){
                CreateChampionship createChampionship = new CreateChampionship("","",
                        AppConstant.TOURNAMENT_ID, "");
                CreateChampionshipAvailableData createAvailableData = new CreateChampionshipAvailableData(
                        createChampionship, "t_new_profile", userProfile);

                data = createAvailableData;

                // Each branch stores its payload in data before calling showCurrentView, because
                // the target case casts data to that exact type.
                showCurrentView("Create Squad");
            }

            else if(userProfileData.getTeamInfo().getName().length() > 3 &&
                    userProfileData.getPlayers().size() == 0 &&
                    userProfileData.getEdit() == true) {

                TEditSquadData tEditSquadData = new TEditSquadData(2, userProfile.getTeamInfo().getTournamentId(),
                        userProfile,new THomePlayerPrice(), new ArrayList<>());

                data = tEditSquadData;
                showCurrentView("Tournament Create Squad");
            }

            else if(userProfileData.getTeamInfo().getName().length() >3 &&
                    userProfileData.getPlayers().size() >0)
            {
                ChampionshipBundle championshipBundle = new ChampionshipBundle();

                championshipBundle.setTournamentId(AppConstant.TOURNAMENT_ID);
                championshipBundle.setUserId(0);

                data = championshipBundle;
                showCurrentView("Championship");
            }
            showProgressDialog(2);
        }
    }

    /**
     * Case 1 builds and shows a new full-width loading dialog; case 2 dismisses the last one
     * created if it is showing. Any other number does nothing.
     */
    private void showProgressDialog(int caseNo) {
        switch (caseNo) {
            case 1:
                progressDialog = new Dialog(FandromedaHomeActivity.this,
                            R.style.FMDialogLoading);
                progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                progressDialog.setContentView(R.layout.dialog_loading_for_data);
                progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                progressDialog.show();
                break;
            case 2:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                break;
        }
    }

    private void setToolbarAsActionBar(){
        setSupportActionBar(toolbar);
    }

    /**
     * Toggles the right-side drawer. Before opening, the menu list is scrolled back to the top so
     * it never opens part-way down.
     */
    public void backButtonHandler() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            menuListView.scrollTo(0, 0);
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button toggles the drawer exactly as backButtonHandler does and
                // consumes the event; other items fall through to the default handling.
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    menuListView.scrollTo(0, 0);
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    public void selectDrawerItem(MenuItem menuItem) {
        drawerLayout.closeDrawers();
    }

    /**
     * Entry point for fragments that switch sections by name alone; any payload they need must
     * already be in data.
     */
    @Override
    public void callbackShortcutSelected(String src) {
        if(src.contains("Event Home")){
            // Passing null with POP_BACK_STACK_INCLUSIVE clears every entry at once, leaving only
            // the root home pager added in initViews.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            titleTv.setText("Event Home");
            // The back icon is hidden whether it was visible or invisible; at the root there is
            // nothing to go back to.
            if(layoutBackIcon.getVisibility() == View.INVISIBLE || layoutBackIcon.getVisibility() == View.VISIBLE){
                layoutBackIcon.setVisibility(View.GONE);
            }
        } else if(src.contentEquals("Championship")){
            getUserTournamentProfile();
        } else if(src.contentEquals("My Squads")){
            // Both calls queue on the fragment manager in order, so the Edit Squad entry is popped
            // before My Squads replaces the frame and is not left beneath it.
            if(titleTv.getText().toString().contentEquals("Edit Squad")){
                showCurrentView("BackStack");
                showCurrentView("My Squads");
            } else {
                showCurrentView(src);
            }
        } else {
            showCurrentView(src);
        }
    }

    @Override
    public void callbackShortcutSelected(String src, Object data) {
        // The payload replaces data before navigation because showCurrentView reads the field, not
        // a parameter.
        this.data = null;

        this.data = data;
        showCurrentView(src);
    }



    @Override
    public void onBackPressed() {
        onBackClicked();
    }

    /**
     * With an empty back stack the default back behaviour finishes the activity. Otherwise the top
     * entry is popped, and when only one entry remains the back icon is made invisible, since the
     * pop returns to the root pager. Tabs and quick links are restored on every back press because
     * some screens hide them.
     */
    private void onBackClicked(){
        int count = getSupportFragmentManager().getBackStackEntryCount();
        layoutBottomTabs.setVisibility(View.VISIBLE);
        layoutQuickLink.setVisibility(View.VISIBLE);
        if(count == 0){
            super.onBackPressed();
        } else {
            try {
                if(count<=1){
                    if(layoutBackIcon.getVisibility() == View.VISIBLE){
                        layoutBackIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }catch (Exception e){
            }
            getSupportFragmentManager().popBackStack();
        }
    }
    private void setMenuHeaderFooter(){

        // The header carries the drawer's close, change password, profile and logout controls;
        // each handler closes the drawer before acting.
        headerView = View.inflate(this, R.layout.menu_listview_header, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        menuListView.addHeaderView(headerView);

        close_drawer_button = (LinearLayout) headerView.findViewById(R.id.close_drawer_button);
        changePassword = (TextView) headerView.findViewById(R.id.changePassword);
        menuProfile = (TextView) headerView.findViewById(R.id.myProfile);
        menuLogout = (TextView) headerView.findViewById(R.id.logout);

        close_drawer_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });

        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                showCurrentView("Change Password");
            }
        });

        menuProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    showCurrentView("Profile");
                }
            });

            menuLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);

                    // Clearing the logged-in flag makes the next start of this activity redirect
                    // in initViews. The sign-in screen is opened in its plain sign-in state, and
                    // finish removes this activity from the task.
                    sharedPreference.setUserLoggedInStatus(false);
                    Intent signInIntent = new Intent(FandromedaHomeActivity.this, FandromedaSignInActivity.class);
                    SignInBundle bundle = new SignInBundle();
                    bundle.setSection("Sign In");
                    bundle.setIsDialogOpen(false);

                    Bundle signInBundle = new Bundle();
                    signInBundle.putSerializable("Sign In", bundle);
                    signInIntent.putExtras(signInBundle);
                    startActivity(signInIntent);
                    finish();
                }
            });

        footerView = View.inflate(this, R.layout.menu_footer_layout, null);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        menuListView.setAdapter(menuAdapter);

        // Every group is expanded once at setup, so the whole menu shows its items without the
        // user opening groups.
        for (int i = 0; i < menuListView.getExpandableListAdapter().getGroupCount(); i++)
            menuListView.expandGroup(i);

        menuListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
                // Group 1, child 0 opens the Championship section, whose case casts data to
                // ChampionshipBundle, so the payload is set before navigating. Returning false
                // leaves the list's default click handling in place.
                if(groupPosition == 1 && childPosition == 0){
                    ChampionshipBundle championshipBundle = new ChampionshipBundle();

                    championshipBundle.setTournamentId(AppConstant.TOURNAMENT_ID);
                    championshipBundle.setUserId(0);

                    data = championshipBundle;
                }
                showCurrentView(MenuFinder.getSection(groupPosition, childPosition));
                return false;
            }
        });
    }

    @Override
    public void setCurrentScreenTitle(String title) {
        titleTv.setText(title);
    }

    @Subscribe
    public void onUpdateToolbarText(ToolbarText obj){
        titleTv.setText(obj.getTitle());

        // Any title other than "Event Home" makes the back icon visible; returning home hides it
        // again through callbackShortcutSelected or onBackClicked.
        if(!"Event Home".equals(obj.getTitle())){
            layoutBackIcon.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void checkAppVersion(CheckAppVersion obj){
        if(obj.isShouldCheck()){
            // The version request goes out only when the posted event asks for a check.
            getStoreAppVersion();
        }
    }

    @Subscribe
    public void changeBottomTabs(ShowBottomTabs obj){
        // When shown, the tab strip is rebuilt from scratch for the posted section, so tabs from
        // the previous section never stay behind. When hidden, the quick links go too.
        if(obj.isShow()) {
            layoutBottomTabs.setVisibility(View.VISIBLE);
            layoutQuickLink.setVisibility(View.VISIBLE);
            layoutBottomTabs.removeAllViews();
            mBottomTabs = new BottomTabs(this, BottomTabsFinder.getTabsFor(obj.getSection()));
            layoutBottomTabs.addView(mBottomTabs);
        } else {
            layoutQuickLink.setVisibility(View.GONE);
            layoutBottomTabs.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering ends delivery of bus events to this instance, so no subscriber touches the
        // views of a destroyed activity.
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passing the result to super lets the support fragment activity route results of requests
        // started from fragments back to those fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onTileClicked(int position) {

    }

    @Override
    public void onEnterNowClicked(int position) {

    }
}
