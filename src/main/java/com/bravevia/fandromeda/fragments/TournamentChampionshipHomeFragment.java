/*
 * Builds the home screen for one championship tournament: the user's team header, current squad,
 * last-match score breakdown, joined leagues and a pager of upcoming matches. Setup runs from
 * onAttach through onCreateView into initViews, which binds views, posts toolbar and tab events,
 * shows a loading dialog and requests the user profile. A profile with a team fires four parallel
 * requests (player prices, leagues, last-match history, last-match points), and boolean flags on
 * the fragment hold each section back until every response it needs has arrived. Star changes
 * reported by the squad adapter are sent back as a full squad update, and navigation goes through
 * the host activity's ShortcutSelected callback.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.adpaters.LastMatchHistoryAdapter;
import com.bravevia.fandromeda.adpaters.TournamentUserLeaguesAdapter;
import com.bravevia.fandromeda.adpaters.TournamentUserSquadAdapter;
import com.bravevia.fandromeda.viewpagerindicator.CirclePageIndicator;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.customcallback.CustomCallback;
import com.bravevia.fandromedalib.database.FandromedaDatabase;
import com.bravevia.fandromedalib.database.FandromedaSharedPreference;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.NextThreeData;
import com.bravevia.fandromedalib.models.NextThreeDataModel;
import com.bravevia.fandromedalib.models.bus.CheckAppVersion;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.editsquad.PlayerListData;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.fixture.Match;
import com.bravevia.fandromedalib.models.home.team.Team;
import com.bravevia.fandromedalib.models.home.team.Teams;
import com.bravevia.fandromedalib.models.teditsquad.TEditSquadData;
import com.bravevia.fandromedalib.models.teditsquad.TSquadNewOrUpdate;
import com.bravevia.fandromedalib.models.teditsquad.TSquadNewOrUpdatePlayers;
import com.bravevia.fandromedalib.models.thome.THomePlayerPrice;
import com.bravevia.fandromedalib.models.thome.THomePlayers;
import com.bravevia.fandromedalib.models.thome.THomeSquad;
import com.bravevia.fandromedalib.models.thome.create.CreateChampionship;
import com.bravevia.fandromedalib.models.thome.create.CreateChampionshipAvailableData;
import com.bravevia.fandromedalib.models.tleague.home.LeagueHomeData;
import com.bravevia.fandromedalib.models.tournamenthome.ChampionshipBundle;
import com.bravevia.fandromedalib.models.tournamenthome.ChangeStarResponse;
import com.bravevia.fandromedalib.models.tournamenthome.GetLastMatchHistory;
import com.bravevia.fandromedalib.models.tournamenthome.League;
import com.bravevia.fandromedalib.models.tournamenthome.Leagues;
import com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory.LastMatchHistoryData;
import com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory.PlayerLastMatchPoints;
import com.bravevia.fandromedalib.models.tournamenthome.profile.PlayerTournament;
import com.bravevia.fandromedalib.models.tournamenthome.profile.UserProfile;
import com.bravevia.fandromedalib.servercalls.ServerCalls;
import com.bravevia.fandromedalib.utils.BasicUtils;
import com.bravevia.fandromedalib.widgets.ViewPagerWrapHeight;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.solovyev.android.views.llm.DividerItemDecoration;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements ChangeStars so the squad adapter created in updateSquadList, which receives this
 * fragment as its listener, can report batting or bowling star taps; both are forwarded to
 * sendDataToServer.
 */
public class TournamentChampionshipHomeFragment extends Fragment implements TournamentUserSquadAdapter.ChangeStars{
    private static final String LOG_CLASS = TournamentChampionshipHomeFragment.class.getSimpleName();
    /**
     * Overwritten by every newInstance call, so it holds the most recently created instance.
     */
    private static TournamentChampionshipHomeFragment tournamentHome = null;
    private CircleImageView profilePicture;
    /**
     * The host activity, cast in onAttach; it backs the dialogs, toasts, database helpers and
     * image loading, and the network callbacks check it for null before touching views.
     */
    private Activity context;
    private ImageView editTHome;
    private TextView userName, userLeagueName, userLeagueMotto, userScore, userRank, userSubsLeft,
            squadLastUpdatedTime, noPlayersSelected;
    private LinearLayout leagueInviteLayout, layoutLeagueInvites, layoutRecentScore, layoutLeagueInfo,
            layoutCreateSquadData, layoutRecentScoreData, layoutLeagueInfoData, layoutChampStagePoints;

    /**
     * Supplies the upcoming-match models for the pager and the next match id that sendDataToServer
     * attaches to squad updates.
     */
    private NextThreeData nextThreeData;

    private RecyclerView listViewUserSquad, listViewLastMatchSquad, listViewUserLeague;
    private TextView changeSquadButton, createLeagueButton;
    private Dialog progressDialog;
    private FandromedaDatabase database;
    private FandromedaSharedPreference sharedPreference;

    private TournamentUserSquadAdapter currentSquadAdapter, lastMatchSquadAdapter;
    private TournamentUserLeaguesAdapter userLeagueAdapter;
    private ScrollView tournament_home_scrollview;
    /**
     * hasProfileData and hasPlayersData together gate updateSquadList; both are set true by their
     * own responses and both are reset to false when the list is built.
     */
    private boolean hasProfileData = false;
    private boolean hasPlayersData = false;
    private boolean hasLeaguesData = false;
    /**
     * Replaced by the server's profile in updateOnProfileData; until then it is the empty instance
     * created in initViews.
     */
    private UserProfile userProfile = null;
    /**
     * Copied from the profile's edit flag; it decides whether the edit, change-squad and
     * create-league controls appear and is passed to the squad adapter.
     */
    private boolean isChampionshipHomeOwned = false;
    private THomePlayerPrice playerPrice;
    /**
     * Defaults of 1 and 0 stay in effect when the "Championship" argument is missing or
     * unreadable.
     */
    private int tournamentId = 1;
    private int userId = 0;
    private boolean isSubsInfinite = false;
    private LastMatchHistoryData lastMatchHistoryData;
    /**
     * These three flags must all be true, with a non-empty points list, before
     * onLastMatchCallSuccess renders the last-match section.
     */
    private boolean hasLastMatchData = false;
    private boolean hasPlayerPointsData = false;
    private boolean hasPlayersDataForGetLastMatch = false;
    private GetLastMatchHistory objectGetLastMatchHistory;
    private PlayerLastMatchPoints playerLastMatchPoints;
    private TextView lastMatchHead;
    private ShortcutSelected shortcutSelected;
    private ArrayList<THomeSquad> squads;
    /**
     * True while the header shows overall score and rank; false while it shows the stage 1 (main
     * draw) figures.
     */
    private boolean shownOverallPoints = true;
    private ViewPagerWrapHeight tournamentModeViewpager;
    private CirclePageIndicator pageIndicators;
    private ImageView radioButtonShowPoints;
    private TextView overallTextView, mainDrawTextView;
    private LinearLayout layoutStealthMode;
    private ChampionshipBundle championshipBundle;


    /**
     * Sets no arguments, so the caller must attach a "Championship" bundle or the tournament and
     * user ids keep their defaults.
     */
    public static TournamentChampionshipHomeFragment newInstance() {
        tournamentHome = new TournamentChampionshipHomeFragment();
        return tournamentHome;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container; the fragment manager adds the returned view
        // itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tournament_home, container, false);
        championshipBundle = new ChampionshipBundle();
        // Any exception here is swallowed: with no arguments getArguments() is null, and with the
        // key missing the cast yields null, so the getter call throws and leaves
        // championshipBundle null and both ids at their defaults (tournament 1, user 0).
        try {
            championshipBundle = (ChampionshipBundle) getArguments().getSerializable("Championship");
            tournamentId = championshipBundle.getTournamentId();
            userId = championshipBundle.getUserId();
        } catch (Exception e) {
        }

        // Relies on context, which onAttach set earlier in the fragment lifecycle.
        initViews(rootView);
        return rootView;
    }

    /**
     * Detaches the three RecyclerView adapters and drops the fragment's references to them once
     * the view hierarchy is gone; any exception, for example from views that were never bound, is
     * swallowed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            listViewUserSquad.setAdapter(null);
            listViewLastMatchSquad.setAdapter(null);
            listViewUserLeague.setAdapter(null);
            currentSquadAdapter = null;
            lastMatchSquadAdapter = null;
            userLeagueAdapter = null;

        } catch (Exception e) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity; any other Context throws
        // ClassCastException here.
        this.context = (Activity) context;
    }

    private void initViews(ViewGroup rootView) {

        // The host activity must implement ShortcutSelected, or this cast throws; every navigation
        // action on this screen goes through it.
        shortcutSelected = (ShortcutSelected) context;

        database = new FandromedaDatabase(context);
        sharedPreference = new FandromedaSharedPreference(context);
        userProfile = new UserProfile();


        tournament_home_scrollview = (ScrollView) rootView.findViewById(R.id.tournament_home_scrollview);
        // Focus and scroll are reset so the screen opens at the top of the scroll view.
        tournament_home_scrollview.requestFocus(ScrollView.FOCUS_UP);
        tournament_home_scrollview.scrollTo(0, 0);

        tournamentModeViewpager = (ViewPagerWrapHeight) rootView.findViewById(R.id.tournament_mode_viewpager);
        pageIndicators = (CirclePageIndicator) rootView.findViewById(R.id.pager_indicators);

        userName = (TextView) rootView.findViewById(R.id.user_name);
        userLeagueName = (TextView) rootView.findViewById(R.id.user_league_name);
        userLeagueMotto = (TextView) rootView.findViewById(R.id.user_league_motto);
        userScore = (TextView) rootView.findViewById(R.id.user_score);
        userRank = (TextView) rootView.findViewById(R.id.user_rank);
        userSubsLeft = (TextView) rootView.findViewById(R.id.subs_left);
        squadLastUpdatedTime = (TextView) rootView.findViewById(R.id.squad_created_time);
        lastMatchHead = (TextView) rootView.findViewById(R.id.last_match_head);
        layoutRecentScore = (LinearLayout) rootView.findViewById(R.id.layout_recent_score);
        layoutLeagueInfo = (LinearLayout) rootView.findViewById(R.id.layout_league_info);
        layoutCreateSquadData = (LinearLayout) rootView.findViewById(R.id.layout_create_squad_data);
        layoutRecentScoreData = (LinearLayout) rootView.findViewById(R.id.layout_recent_score_data);
        layoutLeagueInfoData = (LinearLayout) rootView.findViewById(R.id.layout_league_info_data);
        profilePicture = (CircleImageView) rootView.findViewById(R.id.profile_image);


        noPlayersSelected = (TextView) rootView.findViewById(R.id.no_players_selected);
        layoutStealthMode = (LinearLayout) rootView.findViewById(R.id.stealth_mode);


        // These sections stay hidden until their data arrives: the squad section in
        // updateOnProfileData, the recent-score data in onLastMatchCallSuccess and the league data
        // in onGetAvailableLeague.
        layoutRecentScore.setVisibility(View.GONE);
        layoutLeagueInfo.setVisibility(View.GONE);
        layoutCreateSquadData.setVisibility(View.GONE);
        layoutRecentScoreData.setVisibility(View.GONE);
        layoutLeagueInfoData.setVisibility(View.GONE);


        listViewUserSquad = (RecyclerView) rootView.findViewById(R.id.listView_user_created_squad);
        // The layout manager comes from the llm library and is held through the support
        // LinearLayoutManager type it extends; each of the three lists gets its own instance and a
        // divider decoration.
        LinearLayoutManager mlayoutManagerForUserSquad = new org.solovyev.android.views.llm.LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listViewUserSquad.setLayoutManager(mlayoutManagerForUserSquad);
        listViewUserSquad.addItemDecoration(new DividerItemDecoration(context, null, false, true));


        listViewLastMatchSquad = (RecyclerView) rootView.findViewById(R.id.listView_team_last_match);
        LinearLayoutManager layoutManagerForLastSquad = new org.solovyev.android.views.llm.LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listViewLastMatchSquad.setLayoutManager(layoutManagerForLastSquad);
        listViewLastMatchSquad.addItemDecoration(new DividerItemDecoration(context, null, false, true));
        // Nested scrolling is off so the outer ScrollView does the scrolling for this list; the
        // user-league list below does the same.
        listViewLastMatchSquad.setNestedScrollingEnabled(false);

        listViewUserLeague = (RecyclerView) rootView.findViewById(R.id.listView_user_leagues);
        LinearLayoutManager layoutManagerForUserLeagues = new org.solovyev.android.views.llm.LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        listViewUserLeague.setLayoutManager(layoutManagerForUserLeagues);
        listViewUserLeague.addItemDecoration(new DividerItemDecoration(context, null, false, true));
        listViewUserLeague.setNestedScrollingEnabled(false);

        layoutLeagueInvites = (LinearLayout) rootView.findViewById(R.id.league_invitation_layout);
        leagueInviteLayout = (LinearLayout) rootView.findViewById(R.id.leagueInviteLayout);
        // The league-invite area starts hidden and nothing later in this code shows it again.
        leagueInviteLayout.setVisibility(View.GONE);


        changeSquadButton = (TextView) rootView.findViewById(R.id.change_squad);
        changeSquadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTournamentEditSquad();
            }
        });
        // Hidden until updateSquadList confirms the viewer owns this team; createLeagueButton and
        // editTHome follow the same rule.
        changeSquadButton.setVisibility(View.GONE);

        createLeagueButton = (TextView) rootView.findViewById(R.id.create_league);
        createLeagueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNewLeagueCreate();
            }
        });
        createLeagueButton.setVisibility(View.GONE);


        editTHome = (ImageView) rootView.findViewById(R.id.editTHome);
        editTHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEditProfile();
            }
        });

        radioButtonShowPoints = (ImageView) rootView.findViewById(R.id.radio_button_points);
        overallTextView = (TextView) rootView.findViewById(R.id.overall);
        mainDrawTextView = (TextView) rootView.findViewById(R.id.maindraw);


        layoutChampStagePoints = (LinearLayout) rootView.findViewById(R.id.layoutChampStagePoints);

        // Tapping the stage area flips the header between overall and main-draw figures.
        layoutChampStagePoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                changePointsBasedOnStage();
            }
        });

        // The toolbar title is the long name of the first stored fixture whose tournament id
        // matches; if none matches, the title is an empty string. For example, with tournamentId 3
        // the loop stops at the first Match carrying id 3.
        Fixture fixture = database.getFixtures();
        String tournamentHead = "";
        for(Match match : fixture.getFixtures()){
            if(match.getTournamentId() == tournamentId){
                tournamentHead = match.getLongname();
                break;
            }
        }

        // Posted on the default EventBus so the host can update its toolbar without a direct
        // reference to this fragment.
        ToolbarText toolbarText = new ToolbarText();
        toolbarText.setTitle(tournamentHead);
        EventBus.getDefault().post(toolbarText);



        // Also posted: a request to check the app version, then a request to show the bottom tabs
        // for the "Championship" section.
        CheckAppVersion checkAppVersion = new CheckAppVersion();
        checkAppVersion.setShouldCheck(true);
        EventBus.getDefault().post(checkAppVersion);

        ShowBottomTabs showBottomTabs = new ShowBottomTabs();
        showBottomTabs.setSection("Championship");
        showBottomTabs.setShow(true);
        EventBus.getDefault().post(showBottomTabs);

        nextThreeData = new NextThreeData(context);
        // Pages are nested fragments, so they go through the child fragment manager; the indicator
        // is bound only after the pager has its adapter.
        TournamentHomeViewPagerAdapter adapter = new TournamentHomeViewPagerAdapter(getChildFragmentManager(), nextThreeData.manipulateData());
        tournamentModeViewpager.setAdapter(adapter);
        pageIndicators.setViewPager(tournamentModeViewpager);

        // The loading dialog is created before the first request; showProgressDialog(2) later
        // dismisses it from the profile failure path, the no-team branch, updateSquadList or the
        // player price callbacks.
        showProgressDialog(1);
        getUserTournamentProfile();

    }

    /**
     * Opens league creation with a blank name, motto and emblem under the "t_new_league" type,
     * passing the current profile along; any exception stops the navigation silently.
     */
    private void onClickNewLeagueCreate() {

        try {
            CreateChampionship createChampionship = new CreateChampionship();

            createChampionship.setTournamentId(tournamentId);
            createChampionship.setEmblem("");
            createChampionship.setLeagueMotto("");
            createChampionship.setLeagueName("");

            CreateChampionshipAvailableData createChampionshipAvailableData = new CreateChampionshipAvailableData(createChampionship, "t_new_league", userProfile);

            shortcutSelected.callbackShortcutSelected("Create League", createChampionshipAvailableData);
        } catch (Exception e) {

        }

    }

    /**
     * Opens profile editing pre-filled with the team's name, motto, tournament id and emblem under
     * "t_edit_profile"; it does nothing without a profile, and exceptions from the team-info calls
     * are swallowed.
     */
    private void onClickEditProfile() {

        try {
            if (userProfile != null) {
                CreateChampionship createChampionship = new CreateChampionship(userProfile.getTeamInfo().getName(), userProfile.getTeamInfo().getMotto(),
                        userProfile.getTeamInfo().getTournamentId(), userProfile.getTeamInfo().getEmblem());

                CreateChampionshipAvailableData createAvailableData = new CreateChampionshipAvailableData(createChampionship, "t_edit_profile", userProfile);

                shortcutSelected.callbackShortcutSelected("Create Edit Championship", createAvailableData);
            }
        } catch (Exception e) {

        }

    }


    /**
     * Toggles the header figures. Starting from true, the first tap sets false, bolds MAINDRAW,
     * shows the "no" image and fills score and rank from stage 1; the next tap restores the
     * overall figures, the bold OVERALL label and the "yes" image.
     */
    private void changePointsBasedOnStage() {

        if (shownOverallPoints) {
            shownOverallPoints = false;
            overallTextView.setText("OVERALL");
            radioButtonShowPoints.setImageResource(R.drawable.no);
            mainDrawTextView.setText(Html.fromHtml("<b>MAINDRAW<b/>"));
            userScore.setText(Html.fromHtml("Score: <b>" + userProfile.getTeamInfo().getStage1Score() + "</b>"));
            userRank.setText(Html.fromHtml("Rank: <b>" + userProfile.getTeamInfo().getStage1Rank() + "</b>"));
        } else {
            shownOverallPoints = true;
            mainDrawTextView.setText("MAINDRAW");
            radioButtonShowPoints.setImageResource(R.drawable.yes);
            overallTextView.setText(Html.fromHtml("<b>OVERALL</b>"));
            userScore.setText(Html.fromHtml("Score: <b>" + userProfile.getTeamInfo().getScore() + "</b>"));
            userRank.setText(Html.fromHtml("Rank: <b>" + userProfile.getTeamInfo().getRank() + "</b>"));
        }


    }

    /**
     * Each request builder in this class attaches AppConstant.COOKIE_VALUE as a Cookie header to
     * every call through the RequestInterceptor; this one fetches the profile for the current
     * tournament and user ids.
     */
    private void getUserTournamentProfile() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://fantasy-api.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        serverCalls.getUserTProfile(String.valueOf(tournamentId), String.valueOf(userId), new Callback<UserProfile>() {
            @Override
            public void success(UserProfile userProfile, Response response) {

                // The callback parameter shadows the field; updateOnProfileData is what stores it.
                updateOnProfileData(userProfile);

            }

            @Override
            public void failure(RetrofitError error) {
                // On failure only the dialog is dismissed, so every section stays hidden.
                showProgressDialog(2);
            }

        });

    }

    private void getPlayerPrice() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://fantasy-api.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        // Fetches the tournament-wide player list with prices, points and team ids; it is called
        // only after a profile with a team has loaded.
        serverCalls.getTournamentPlayers(new Callback<THomePlayerPrice>() {
            @Override
            public void success(THomePlayerPrice playerPrice, Response response) {

                // Both flags are set before updatePlayerPrice so that the squad list and the
                // last-match section each see the prices as ready; the dismissal afterwards is
                // harmless when updateSquadList already closed the dialog, because
                // showProgressDialog(2) checks isShowing first.
                hasPlayersData = true;
                hasPlayersDataForGetLastMatch = true;
                updatePlayerPrice(playerPrice);
                showProgressDialog(2);
            }

            @Override
            public void failure(RetrofitError error) {
                showProgressDialog(2);
            }

        });

    }

    private void getLastMatchHistory() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://fantasy-api.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        // Only a response whose status is true counts; a false status or a network failure leaves
        // hasLastMatchData false, and the last-match section stays hidden.
        serverCalls.getLastMatchHistory(String.valueOf(tournamentId), String.valueOf(userId), new Callback<LastMatchHistoryData>() {
            @Override
            public void success(LastMatchHistoryData lastMatchHistoryData, Response response) {
                if (lastMatchHistoryData.getStatus()) {
                    hasLastMatchData = true;
                    onLastMatchCallSuccess(lastMatchHistoryData);
                }

            }

            @Override
            public void failure(RetrofitError error) {

            }

        });

    }

    private void getPlayerPoints() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://fantasy-api.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        // Any successful response sets the flag, with no status check; emptiness is checked later
        // in onLastMatchCallSuccess.
        serverCalls.getLastMatchPoints(new Callback<PlayerLastMatchPoints>() {
            @Override
            public void success(PlayerLastMatchPoints playerLastMatchPoints, Response response) {

                hasPlayerPointsData = true;
                onLastMatchCallSuccess(playerLastMatchPoints);

            }

            @Override
            public void failure(RetrofitError error) {

            }

        });

    }

    /**
     * Collects the three inputs of the last-match section, which can arrive in any order: history
     * and points responses store their object, and updatePlayerPrice passes null, which stores
     * nothing and only re-checks readiness. For example, if points arrive first, then prices, then
     * history, only the third call finds every flag true and renders.
     */
    private void onLastMatchCallSuccess(Object o) {

        if (o instanceof LastMatchHistoryData) {
            lastMatchHistoryData = new LastMatchHistoryData();
            lastMatchHistoryData = (LastMatchHistoryData) o;
        } else if (o instanceof PlayerLastMatchPoints) {
            playerLastMatchPoints = new PlayerLastMatchPoints();
            playerLastMatchPoints = (PlayerLastMatchPoints) o;
        }

        // playerLastMatchPoints is dereferenced only after hasPlayerPointsData is true, and that
        // flag is set only just before the object is stored, so the null call made before points
        // arrive cannot reach it; an empty points list leaves the section hidden.
        if (hasLastMatchData && hasPlayerPointsData && hasPlayersDataForGetLastMatch && playerLastMatchPoints.getPlayerPoints().size() > 0) {


            if (context != null) {
                objectGetLastMatchHistory = new GetLastMatchHistory(context);
                // Merges the history, per-player points and price list; playerPrice is already set
                // here because hasPlayersDataForGetLastMatch is raised only in the price callback.
                objectGetLastMatchHistory.initData(lastMatchHistoryData, playerLastMatchPoints, playerPrice);

                lastMatchHead.setVisibility(View.VISIBLE);
                // Shows the match description and total, for example "Last Match " + the between
                // text + ": 45 points" when the total is 45.
                lastMatchHead.setText("Last Match " + objectGetLastMatchHistory.getLastMatchBetween() + ": " + objectGetLastMatchHistory.getTotalPoints() + " points");

                layoutRecentScoreData.setVisibility(View.VISIBLE);


                // With no player rows, the "no players selected" text is shown in place of the
                // list.
                if (objectGetLastMatchHistory.getPlayerData().size() > 0) {
                    LastMatchHistoryAdapter lastMatchHistoryAdapter = new LastMatchHistoryAdapter(context, objectGetLastMatchHistory.getPlayerData());
                    listViewLastMatchSquad.setAdapter(lastMatchHistoryAdapter);
                } else {
                    noPlayersSelected.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    private void getUserLeagues() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://fantasy-api.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        // Uses the library's CustomCallback rather than Retrofit's Callback; a failure is ignored,
        // so the league section just stays hidden.
        serverCalls.getLeagues(String.valueOf(tournamentId), String.valueOf(userId), new CustomCallback<Leagues>() {
            @Override
            public void onSuccess(Leagues leagues, Response response) {
                onGetAvailableLeague(leagues);
            }

            @Override
            public void onFailure(RetrofitError error) {

            }
        });


    }

    /**
     * The league list is shown only when the profile's player list size is positive; otherwise the
     * league info layout is hidden, as it already was after initViews.
     */
    private void onGetAvailableLeague(final Leagues leagues) {


        if (userProfile != null) {

            if (userProfile.getPlayerListSize() > 0) {
                layoutLeagueInfoData.setVisibility(View.VISIBLE);
                // leagues is final so the click listener can look up the tapped row; a tap opens
                // that league's home under the "t_league_home_entry_chome" type through the
                // "League" shortcut.
                userLeagueAdapter = new TournamentUserLeaguesAdapter(leagues.getLeagues(), new TournamentUserLeaguesAdapter.OnClickListView() {
                    @Override
                    public void listViewClickedAtPosition(int position) {

                        LeagueHomeData leagueHomeData = new LeagueHomeData();
                        leagueHomeData.setLeague((League) leagues.getLeagues().get(position));
                        leagueHomeData.setTournamentId(tournamentId);
                        leagueHomeData.setType("t_league_home_entry_chome");

                        shortcutSelected.callbackShortcutSelected("League", leagueHomeData);
                    }
                });
                listViewUserLeague.setAdapter(userLeagueAdapter);

                hasLeaguesData = true;
            } else {
                layoutLeagueInfo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the whole squad back in adapter order, moving one star. For type "bat", the row at
     * position gets BatPp "T" and every other row "F", while each row keeps its current bowling
     * flag; "bowl" is the mirror case. For example, "bat" at position 2 of 4 rows gives F, F, T,
     * F. Any other type leaves both flags unset on every row.
     */
    private void sendDataToServer(String type, int position) {
        showProgressDialog(1);

        TSquadNewOrUpdate squadNewOrUpdate = new TSquadNewOrUpdate();

        ArrayList<TSquadNewOrUpdatePlayers> updatePlayers = new ArrayList<>();
        int count = 0;
        // currentSquadAdapter is non-null here because this method is reached only through the
        // ChangeStars callbacks of that adapter.
        for (THomeSquad tHomeSquad : currentSquadAdapter.getAdapterData()) {
            TSquadNewOrUpdatePlayers tSquadNewOrUpdatePlayers = new TSquadNewOrUpdatePlayers();
            tSquadNewOrUpdatePlayers.setPlayerId("" + tHomeSquad.getPlayerListData().getPlayerId());
            if (type.contentEquals("bat") && count == position) {
                tSquadNewOrUpdatePlayers.setBatPp("T");
                tSquadNewOrUpdatePlayers.setBowlPp(tHomeSquad.getBowlingPowerPlay());
            } else if (type.contentEquals("bat")) {
                tSquadNewOrUpdatePlayers.setBatPp("F");
                tSquadNewOrUpdatePlayers.setBowlPp(tHomeSquad.getBowlingPowerPlay());
            }
            if (type.contentEquals("bowl") && count == position) {
                tSquadNewOrUpdatePlayers.setBowlPp("T");
                tSquadNewOrUpdatePlayers.setBatPp(tHomeSquad.getBattingPowerPlay());
            } else if (type.contentEquals("bowl")) {
                tSquadNewOrUpdatePlayers.setBowlPp("F");
                tSquadNewOrUpdatePlayers.setBatPp(tHomeSquad.getBattingPowerPlay());
            }

            updatePlayers.add(tSquadNewOrUpdatePlayers);

            count++;
        }

        squadNewOrUpdate.setTournamentId(tournamentId);

        // The match id is attached only when a positive next match id is known; otherwise the
        // update carries none.
        if (nextThreeData != null && nextThreeData.getNextMatchId() > 0) {
            squadNewOrUpdate.setMatchId(nextThreeData.getNextMatchId());
        }

        squadNewOrUpdate.setPlayer(updatePlayers);

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://fantasy-api.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        serverCalls.sendTournamentTeamNewOrUpdate(squadNewOrUpdate, new Callback<ChangeStarResponse>() {
            @Override
            public void success(ChangeStarResponse changeResponse, Response response) {


                // A false status maps state 0 to the not-enough-subs message, 1 to a generic error
                // and 2 to an invalid team; any other state shows no message, and nothing is shown
                // once the context is gone.
                if (!changeResponse.getStatus()) {

                    if (context != null) {
                        if (changeResponse.getState() == 0) {

                            Toast.makeText(context, "You not having enough subs to make a change.", Toast.LENGTH_SHORT).show();
                        } else if (changeResponse.getState() == 1) {

                            Toast.makeText(context, "Some error occurred.", Toast.LENGTH_SHORT).show();
                        } else if (changeResponse.getState() == 2) {
                            Toast.makeText(context, "Invalid team.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {

                    if (changeResponse.getStatus()) {
                        // The returned squad refreshes the last-updated text before the star moves
                        // locally.
                        updateSquadUpdateTime(changeResponse.getSquad());
                    }

                    // The adapter moves the star on screen only after the server has accepted the
                    // change, so a rejected change leaves the old star visible.
                    if (currentSquadAdapter != null && type.contentEquals("bat")) {
                        currentSquadAdapter.onChangeBatStar(position);
                    } else if (currentSquadAdapter != null && type.contentEquals("bowl")) {
                        currentSquadAdapter.onChangeBowlStar(position);
                    }


                }
                // The dialog created at the start of this method is dismissed in both the accepted
                // and the rejected case.
                showProgressDialog(2);
            }

            @Override
            public void failure(RetrofitError error) {
                showProgressDialog(2);
                Toast.makeText(context, "Network Error!", Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * Shows the latest updatedOn among the returned players. The running maximum starts at 0, so
     * only timestamps that parse to a positive millisecond value are chosen. For example, entries
     * at 10:00 and 10:05 on the same day end up showing the lock-time form of 10:05. A null or
     * empty list, or no positive timestamp, leaves the text as it was.
     */
    private void updateSquadUpdateTime(ArrayList<PlayerTournament> tournament) {

        if (tournament != null && tournament.size() > 0) {

            String time = "";
            long timeInMilliSec = 0;

            for (int index = 0; index < tournament.size(); index++) {
                String timeTemp = tournament.get(index).getUpdatedOn();

                if (BasicUtils.getDateTimeInMilliSec(timeTemp) > timeInMilliSec) {
                    timeInMilliSec = BasicUtils.getDateTimeInMilliSec(timeTemp);
                    time = timeTemp;
                }
            }

            if (time != "") {
                squadLastUpdatedTime.setText("Last Updated at " + BasicUtils.getLockTime(time));
            }
        }
    }

    /**
     * Called by the squad adapter with the tapped row's position.
     */
    @Override
    public void onChangeBattingStar(int position) {
        sendDataToServer("bat", position);
    }

    @Override
    public void onChangeBowlingStar(int position) {
        sendDataToServer("bowl", position);
    }

    /**
     * Passes the profile, price list and built squad to the edit-squad screen; the change-squad
     * button is made visible only in updateSquadList, by which point the profile and prices have
     * loaded, though squads is assigned only when at least one row was built.
     */
    private void openTournamentEditSquad() {

        TEditSquadData tEditSquadData = new TEditSquadData(1, tournamentId, userProfile, playerPrice, squads);
        Toast.makeText(context, "Loading", Toast.LENGTH_LONG).show();
        shortcutSelected.callbackShortcutSelected("Tournament Edit Squad", tEditSquadData);

    }

    /**
     * A null profile is ignored. A team with positive getStringLengthFinder fills the header and
     * starts the dependent requests; otherwise the dialog is dismissed and the user is sent to
     * profile creation, via a "BackStack" shortcut and then "Create Squad" with blank fields under
     * "t_new_profile".
     */
    private void updateOnProfileData(UserProfile userProfile) {
        if (userProfile != null) {
            this.userProfile = userProfile;

            isChampionshipHomeOwned = userProfile.getEdit();

            if (userProfile.getTeamInfo().getStringLengthFinder() > 0) {
                if (userProfile.getTeamInfo().getOwnerName() != null) {
                    userName.setText(Html.fromHtml((String) userProfile.getTeamInfo().getOwnerName()));
                }

                // The user id is written to the database only until the shared preference is
                // marked, and the mark is set only for a positive id, so an id of 0 is inserted
                // again on every later profile load.
                if (!sharedPreference.hasUserId()) {
                    Integer userId = userProfile.getTeamInfo().getUserId();
                    database.insertUserId(userId);

                    if (userId > 0) {
                        sharedPreference.setUserId(true);
                    }
                }

                userLeagueName.setText(Html.fromHtml("<b>" + userProfile.getTeamInfo().getName() + "</b>"));
                userLeagueMotto.setText(Html.fromHtml(userProfile.getTeamInfo().getMotto()));
                userScore.setText(Html.fromHtml("Score: <b>" + userProfile.getTeamInfo().getScore() + "</b>"));
                userRank.setText(Html.fromHtml("Rank: <b>" + userProfile.getTeamInfo().getRank() + "</b>"));

                // A sub count of -1 means unlimited substitutions and is shown with the
                // subs_infinite string resource.
                if (userProfile.getTeamInfo().getNoOfSubs() == -1) {
                    userSubsLeft.setText(Html.fromHtml("Subs Left: <b>" + context.getString(R.string.subs_infinite) + "</b>"));
                } else {
                    userSubsLeft.setText(Html.fromHtml("Subs Left: <b>" + userProfile.getTeamInfo().getNoOfSubs() + "</b>"));
                }

                // The owner sees the squad's last-updated time; anyone else sees the stealth-mode
                // layout instead.
                if (userProfile.getEdit()) {
                    squadLastUpdatedTime.setText("Last Updated at " + BasicUtils.getLockTime(userProfile.getTime()));
                    squadLastUpdatedTime.setVisibility(View.VISIBLE);
                    layoutStealthMode.setVisibility(View.GONE);
                } else {
                    layoutStealthMode.setVisibility(View.VISIBLE);
                    squadLastUpdatedTime.setVisibility(View.GONE);
                }


                // Set before the price request is fired, so whichever of updateSquadList below and
                // the price callback runs second finds both flags true and builds the list.
                hasProfileData = true;

                // An empty emblem keeps the layout's default image; one containing "pro1" uses the
                // bundled drawable; anything else is loaded by Picasso, resized to 120x120 and
                // center-cropped.
                if (userProfile.getTeamInfo().getEmblem().toString().length() > 0) {
                    if (userProfile.getTeamInfo().getEmblem().toString().contains("pro1")) {
                        Picasso.with(context).load(R.drawable.pro1).resize(120, 120).centerCrop().into(profilePicture);
                    } else {
                        Picasso.with(context).load(userProfile.getTeamInfo().getEmblem()).resize(120, 120).centerCrop().into(profilePicture);
                    }

                }

                // The four requests run in parallel and may complete in any order; the flags gate
                // the squad, the last-match section and the league list, which checks only that
                // the profile has players.
                getPlayerPrice();
                getUserLeagues();
                getLastMatchHistory();
                getPlayerPoints();


                if (userProfile.getPlayers().size() == 0) {
                    layoutCreateSquadData.setVisibility(View.VISIBLE);
                } else {
                    layoutCreateSquadData.setVisibility(View.VISIBLE);
                    layoutRecentScoreData.setVisibility(View.GONE);
                }

                // Builds the list only if prices have already arrived; otherwise it returns at
                // once and the price callback builds it later.
                updateSquadList();
            } else {
                showProgressDialog(2);
                CreateChampionship createChampionship = new CreateChampionship("", "", tournamentId, "");
                CreateChampionshipAvailableData createAvailableData = new CreateChampionshipAvailableData(createChampionship, "t_new_profile", userProfile);
                shortcutSelected.callbackShortcutSelected("BackStack");
                shortcutSelected.callbackShortcutSelected("Create Squad", createAvailableData);


            }
        }
    }

    /**
     * Stores the prices, then gives both consumers a chance to render: the last-match section
     * through the null readiness check, and the squad list.
     */
    private void updatePlayerPrice(THomePlayerPrice playerPrice) {
        this.playerPrice = playerPrice;
        onLastMatchCallSuccess(null);
        updateSquadList();
    }

    /**
     * Joins each profile player to the price list by player id, then to the stored teams by team
     * id, producing one squad row per match. A player with no price entry or no matching team is
     * left out, so an 11-player profile with one unknown id yields 10 rows. Any exception is
     * swallowed, leaving the screen as it was.
     */
    private void updateSquadList() {

        try {
            if (hasProfileData && hasPlayersData) {


                // Resetting both flags first means the list is built once per profile-and-price
                // pair; a later call without fresh data does nothing.
                hasProfileData = false;
                hasPlayersData = false;

                showProgressDialog(2);
                FandromedaDatabase fandromedaDatabase = new FandromedaDatabase(context);
                Teams teams = fandromedaDatabase.getTeams();

                int pos = 0;


                ArrayList<THomeSquad> thomeSquads = new ArrayList<>();
                PlayerTournament playerTournament;
                THomePlayers player;
                String teamName;

                while (pos < userProfile.getPlayers().size()) {
                    playerTournament = (PlayerTournament) userProfile.getPlayers().get(pos);

                    for (THomePlayers playerTemp : playerPrice.getPlayer()) {
                        if (playerTournament.getPlayerId().equals(playerTemp.getPlayerId())) {
                            player = playerTemp;

                            for (Team team : teams.getTeams()) {
                                if (team.getId().equals(player.getTeamId())) {
                                    teamName = team.getShortname();

                                    PlayerListData data = new PlayerListData(BasicUtils.playerSkillString(player.getSkillId()),
                                            player.getShortName(), player.getFullName(), teamName, player.getPrice(), player.getPlayerId());
                                    THomeSquad thomeSquad = new THomeSquad(data, playerTournament.getBatPp(), playerTournament.getBowlPp(),
                                            player.getPoints(), playerTournament.getUpdatedOn());
                                    thomeSquads.add(thomeSquad);

                                    // The break leaves only the team loop; the scan of the price
                                    // list for this profile player continues.
                                    break;
                                }
                            }
                        }
                    }

                    pos++;
                }

                // An empty result keeps the previous adapter and leaves squads unassigned.
                if (thomeSquads.size() > 0) {
                    squads = new ArrayList<>();
                    squads = thomeSquads;

                    currentSquadAdapter = new TournamentUserSquadAdapter(thomeSquads, isChampionshipHomeOwned, this);
                    // The scroll view is disabled and the list made non-focusable around the
                    // adapter swap, so the list does not take focus; nested scrolling is then
                    // turned off as for the other lists.
                    tournament_home_scrollview.setEnabled(false);
                    listViewUserSquad.setFocusable(false);
                    listViewUserSquad.setAdapter(currentSquadAdapter);
                    tournament_home_scrollview.setEnabled(true);
                    listViewUserSquad.setNestedScrollingEnabled(false);

                }


                // Editing, changing the squad and creating a league are offered only when the
                // profile says the viewer owns this team.
                if (isChampionshipHomeOwned) {
                    editTHome.setVisibility(View.VISIBLE);
                    changeSquadButton.setVisibility(View.VISIBLE);
                    createLeagueButton.setVisibility(View.VISIBLE);
                } else {
                    editTHome.setVisibility(View.GONE);
                    changeSquadButton.setVisibility(View.GONE);
                    createLeagueButton.setVisibility(View.GONE);
                }


            }
        } catch (Exception ex) {

        }
    }

    /**
     * 1 creates and shows a new full-width, untitled loading dialog, replacing the reference to
     * any earlier one; 2 dismisses the most recent dialog if it is showing; any other value does
     * nothing. Calling 2 requires that 1 ran first, which initViews does before the first request.
     */
    private void showProgressDialog(int isShow) {
        if (isShow == 1) {
            progressDialog = new Dialog(context, R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressDialog.show();

        } else if (isShow == 2) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    // View Pager Adapter
    private class TournamentHomeViewPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The upcoming-match models produced by NextThreeData.manipulateData, one per page.
         */
        ArrayList<NextThreeDataModel> list;

        /**
         * Writes the list size into the shared AppConstant.TOURNAMENT_NO_OF_MATCHES, which
         * getCount reads back, so the page count matches this list only while nothing else changes
         * that field.
         */
        public TournamentHomeViewPagerAdapter(FragmentManager fm, ArrayList<NextThreeDataModel> list) {
            super(fm);
            this.list = list;
            AppConstant.TOURNAMENT_NO_OF_MATCHES = list.size();
        }

        /**
         * Each page is a fresh TournamentHomeMatchFragment carrying its match model under the
         * "data" key.
         */
        @Override
        public Fragment getItem(int position) {

            Bundle b = new Bundle();
            b.putSerializable("data", list.get(position));
            Fragment fragment = TournamentHomeMatchFragment.newInstance();
            fragment.setArguments(b);

            return fragment;
        }

        @Override
        public int getCount() {
            return AppConstant.TOURNAMENT_NO_OF_MATCHES;
        }

        /**
         * Returning null means the adapter saves no page state for restoration, so pages are
         * rebuilt through getItem when the pager is recreated.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
