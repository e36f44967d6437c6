/*
 * Drives a screen where a user builds or changes an eleven-player tournament squad from a priced
 * player pool, then submits it to the server. Setup is a chain of asynchronous calls: last-match
 * points load first, then section 1 (titled Edit Squad) builds the list from the saved squad
 * already in tEditSquadData, while section 2 (titled Create Squad) first fetches the user profile
 * and then the player prices. Three lists share the pool: originalAdapterData keeps every player,
 * referenceData keeps the players not picked, and data holds what the list view currently shows
 * after filters and sorts. Picked players live as PlayerTag views in flowLayout, and every add or
 * drop goes through updateBudget, which recounts the squad rules and decides whether saving is
 * allowed. Saving builds a TSquadNewOrUpdate from the tags and, in section 1, first shows a
 * summary of players in and out.
 */
package com.bravevia.fandromeda.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.adpaters.TournamentPlayerListViewAdapter;
import com.bravevia.fandromeda.viewpagerindicator.CirclePageIndicator;
import com.bravevia.fandromeda.views.PlayerTag;
import com.bravevia.fandromeda.views.TeamNameView;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.database.FandromedaDatabase;
import com.bravevia.fandromedalib.interfaces.ScreenTitle;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.NextThreeData;
import com.bravevia.fandromedalib.models.NextThreeDataModel;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.editsquad.BudgetCalculator;
import com.bravevia.fandromedalib.models.editsquad.PlayerListData;
import com.bravevia.fandromedalib.models.editsquad.PlayerPointsInfo;
import com.bravevia.fandromedalib.models.event_details.SquadPlayers;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.fixture.Match;
import com.bravevia.fandromedalib.models.home.team.Team;
import com.bravevia.fandromedalib.models.home.team.Teams;
import com.bravevia.fandromedalib.models.teditsquad.TEditSquadData;
import com.bravevia.fandromedalib.models.teditsquad.TEditSquadFilter;
import com.bravevia.fandromedalib.models.teditsquad.TEditSquadPlayerChangeFinder;
import com.bravevia.fandromedalib.models.teditsquad.TSquadNewOrUpdate;
import com.bravevia.fandromedalib.models.teditsquad.TSquadNewOrUpdatePlayers;
import com.bravevia.fandromedalib.models.thome.THomePlayerPrice;
import com.bravevia.fandromedalib.models.thome.THomePlayers;
import com.bravevia.fandromedalib.models.thome.THomeSquad;
import com.bravevia.fandromedalib.models.tournamenthome.ChampionshipBundle;
import com.bravevia.fandromedalib.models.tournamenthome.ChangeStarResponse;
import com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory.PlayerLastMatchPoints;
import com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory.PlayerPoints;
import com.bravevia.fandromedalib.models.tournamenthome.profile.UserProfile;
import com.bravevia.fandromedalib.servercalls.ServerCalls;
import com.bravevia.fandromedalib.utils.BasicUtils;
import com.bravevia.fandromedalib.widgets.ViewPagerWrapHeight;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apmem.tools.layouts.FlowLayout;
import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TournamentEditSquadFragment extends Fragment {
    /**
     * Holds the most recent instance made by newInstance; being static, it is shared across all
     * instances of the class.
     */
    private static TournamentEditSquadFragment fragment;
    private static String LOG_CLASS = TournamentEditSquadFragment.class.getSimpleName();
    private View headerView;
    private LinearLayout layoutOr;
    private RelativeLayout importPlayerLayout;
    private ViewPagerWrapHeight tournamentLeagueViewpager;
    private CirclePageIndicator pageIndicators;
    private FandromedaDatabase database;
    /**
     * Screen input read from the "t_edit_squad_data" argument; section 1 edits a saved squad and
     * section 2 creates one, and the profile and player prices in it may be filled in later by the
     * fetch chain.
     */
    private TEditSquadData tEditSquadData;
    /**
     * Players shown in the list view right now; filters and sorts replace it, picks remove from it
     * and drops add back to it.
     */
    private ArrayList<THomeSquad> data;
    /**
     * Available players with no filter applied; team and skill filters start from this list, so
     * every pick or drop must update it along with data.
     */
    private ArrayList<THomeSquad> referenceData;
    private TournamentPlayerListViewAdapter adapter;
    private TextView playerName;
    private TextView playerPoints;
    private THomePlayerPrice playerPrice;
    private TextView pickPlayersInfo;
    private LinearLayout layoutSave;
    private FlowLayout flowLayout;
    /**
     * Every player returned by getRosterList, never trimmed by picks, so a tag's team, price data
     * and points history can always be looked up by short name here.
     */
    private ArrayList<THomeSquad> originalAdapterData;
    /**
     * Saved squad in section 1; updateBudget checks names against it to decide whether an add or a
     * drop costs a substitution.
     */
    private ArrayList<THomeSquad> squads;
    private BudgetCalculator budgetCalculator;
    private Fixture fixture;
    private Teams teams;
    private TEditSquadPlayerChangeFinder tEditSquadPlayerChangeFinder;
    private TEditSquadFilter tEditSquadFilter;
    /**
     * HTML snippets naming each saved player's stars, built once in setValues and shown next to
     * the new stars in the confirmation dialog.
     */
    private ArrayList<String> oldStars;
    private PlayerLastMatchPoints playerLastMatchPoints;
    private NestedScrollView editSquadScrollView;
    private LinearLayout layoutPoints;
    private ImageView pointsSortImage;
    private ExpandableListView listViewPlayers;
    /**
     * Group currently expanded in the list, or -1 before any group has been expanded.
     */
    private int lastExpandedPosition = -1;
    /**
     * These five flags let the matching header label show its rule message when tapped;
     * updateBudget clears them all and then sets back only those whose rule is broken.
     */
    private boolean hasPlayerMessage = true;
    private boolean hasSpreadMessage = true;
    private boolean hasBowlMessage = true;
    private boolean hasBatMessage = true;
    private boolean hasKeepMessage = true;
    private ImageView playerSkillFilter;
    private LinearLayout layoutTeamName;
    private ImageView playerNameSortImage;
    private LinearLayout layoutPrice;
    private ImageView priceSortImage;
    private LinearLayout layoutPlayerName;
    private TextView teamNameSortImage;
    private TextView pickPlayersCriteria;
    TSquadNewOrUpdate squadNewOrUpdate;
    private Activity context;
    private TextView resetTeam;
    private ImageView addPlayerButton;
    private TextView saveTeam;
    // Player Certainty View elements
    private TextView playerText;
    private TextView canBowlText;
    private TextView canBatText;
    private TextView canKeepText;
    private TextView spreadText;
    private TextView budgetAlertDialog;
    // Player Certainty Data View elements
    private TextView playerCount;
    private TextView canBatCount;
    private TextView canBowlCount;
    private TextView canKeepCount;
    private TextView spreadStatus;
    private TextView subsLeft;
    private NextThreeData nextThreeData;
    private Dialog progressDialog;
    private ScreenTitle screenTitle;
    private ShortcutSelected shortcutSelected;
    /**
     * View id of the last tapped PlayerTag; the player dialog, star changes and removePlayer find
     * their tag by comparing each tag's id with it.
     */
    private long clickedTagPosition;
    /**
     * Team names for the team filter dialog, built the first time that dialog opens and reused
     * afterwards.
     */
    ArrayList<String> teamsData = new ArrayList<>();
    /**
     * Substitutions still available for the squad as it stands; it can go below zero, which colors
     * the label red and blocks saving.
     */
    private int subsLeftValue;
    /**
     * Substitution count from the user profile, restored on reset and used to work out the subs
     * used in the confirmation dialog.
     */
    private int initialSubsLeftValue;
    // IPL View elements
    private TextView edit_squad_overseas_player_count;
    private TextView edit_squad_overseas_player_count_value;
    private boolean hasPlayerPointsData = false;
    /**
     * Counter that gives each new PlayerTag its view id; after a reset the first new tag gets id 1
     * again.
     */
    private long globalCountID = 0;
    /**
     * Whether the batting and bowling star buttons in the open player dialog react to a tap;
     * recomputed each time that dialog opens.
     */
    boolean batttingStarClickable = false;
    boolean bowlingStarClickable = false;
    private TextView playerPriceHead;
    private TextView playerNumber;
    private TextView budgetValue;
    /**
     * Set by updateBudget and checkChangeInSquad; onClickSave does nothing while it is false.
     */
    boolean saveStatus = false;
    /**
     * True when subs are not counted; subs adjustments and the red or green subs color are then
     * skipped, and the subs rule no longer blocks saving.
     */
    private boolean isSubsInfinite = false;
    private boolean isIPLTournament = false;

    /**
     * Creates the fragment without arguments; the caller must still set a bundle holding
     * "t_edit_squad_data" before the view is made, because onCreateView reads it unchecked.
     */
    public static TournamentEditSquadFragment newInstance() {
        fragment = new TournamentEditSquadFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tournament_edit_squad, container, false);
        // Read before initViews, which inspects the profile and prices inside it to decide
        // isSubsInfinite.
        tEditSquadData = (TEditSquadData) getArguments().getSerializable("t_edit_squad_data");
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is cast to Activity here and later to ShortcutSelected and ScreenTitle in
        // setValues, so the host activity has to be all three.
        this.context = (Activity) context;
    }

    /**
     * Inflates the list header, wires the rule labels, sets up the upcoming-match pager and then
     * starts the points fetch; the player list only appears after that fetch returns and setValues
     * runs.
     */
    private void initViews(ViewGroup rootView) {

        database = new FandromedaDatabase(context);
        // Fixtures and teams are read from the local database once here and reused by
        // getPlayerPoints(Integer) to name each past opponent.
        fixture = database.getFixtures();
        teams = database.getTeams();

        if (isIPLTournament) {
            headerView = View.inflate(context, R.layout.layout_tournament_edit_squad_head_ipl, null);
            headerView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));

            edit_squad_overseas_player_count = (TextView) headerView.findViewById(R.id.edit_squad_overseas_player_count);
            edit_squad_overseas_player_count_value = (TextView) headerView.findViewById(R.id.edit_squad_overseas_player_count_value);
            playerNumber = (TextView) headerView.findViewById(R.id.playerNumber);

        } else {
            headerView = View.inflate(context, R.layout.layout_tournament_edit_squad_head, null);
            headerView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            this.playerText = (TextView) headerView.findViewById(R.id.edit_squad_player_count);
            playerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlertMessage(1);
                }
            });
            playerCount = (TextView) headerView.findViewById(R.id.edit_squad_player_count_value);
        }

        // Subs count as infinite when the price data has no players or the profile's sub count is
        // -1. This runs once, before any fetch in this class; an exception from a part not yet
        // present leaves the flag false.
        try {
            if (tEditSquadData.gettHomePlayerPrice().getPlayer() == null ||
                    tEditSquadData.gettHomePlayerPrice().getPlayer().size() == 0) {
                isSubsInfinite = true;
            } else if (tEditSquadData.getUserProfile().getTeamInfo().getNoOfSubs() == -1) {
                isSubsInfinite = true;

            }
        } catch (Exception ignored) {

        }
        Log.d("isSubsInfinite - ", "" + isSubsInfinite);


        layoutOr = (LinearLayout) headerView.findViewById(R.id.layout_or);
        importPlayerLayout = (RelativeLayout) headerView.findViewById(R.id.import_player_layout);
        // The import option and its divider are hidden on this screen.
        layoutOr.setVisibility(View.GONE);
        importPlayerLayout.setVisibility(View.GONE);

        // Toolbar and bottom tab changes are posted as EventBus events on the default bus rather
        // than set directly.
        ToolbarText toolbarText = new ToolbarText();
        toolbarText.setTitle("Edit Squad");
        EventBus.getDefault().post(toolbarText);

        ShowBottomTabs showBottomTabs = new ShowBottomTabs();
        showBottomTabs.setSection("Tournament Edit Squad");
        showBottomTabs.setShow(true);
        EventBus.getDefault().post(showBottomTabs);

        tournamentLeagueViewpager = (ViewPagerWrapHeight) rootView.findViewById(R.id.tournament_league_viewpager);

        pageIndicators = (CirclePageIndicator) rootView.findViewById(R.id.pager_indicators);


        // Upcoming-match data; the pager takes its list, and onClickSave later takes the next
        // match id from it.
        nextThreeData = new NextThreeData(context);

        // Uses the child fragment manager, so the match pages are owned by this fragment rather
        // than the activity.
        TournamentHomeViewPagerAdapter adapter = new TournamentHomeViewPagerAdapter(getChildFragmentManager(),
                nextThreeData.manipulateData());
        tournamentLeagueViewpager.setAdapter(adapter);

        pageIndicators.setViewPager(tournamentLeagueViewpager);

        budgetValue = (TextView) headerView.findViewById(R.id.es_tv_budget_value);
        subsLeft = (TextView) headerView.findViewById(R.id.es_tv_subs_left);

        spreadText = (TextView) headerView.findViewById(R.id.edit_squad_spread_status);
        spreadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertMessage(2);
            }
        });

        canBowlText = (TextView) headerView.findViewById(R.id.edit_squad_canbowl);
        canBowlText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertMessage(3);
            }
        });

        canBatText = (TextView) headerView.findViewById(R.id.edit_squad_canbat);
        canBatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertMessage(4);
            }
        });

        canKeepText = (TextView) headerView.findViewById(R.id.edit_squad_cankeep);
        canKeepText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertMessage(5);
            }
        });

        spreadStatus = (TextView) headerView.findViewById(R.id.edit_squad_spread_status_value);

        canBowlCount = (TextView) headerView.findViewById(R.id.edit_squad_canbowl_value);

        canBatCount = (TextView) headerView.findViewById(R.id.edit_squad_canbat_value);

        canKeepCount = (TextView) headerView.findViewById(R.id.edit_squad_cankeep_value);

        budgetAlertDialog = (TextView) headerView.findViewById(R.id.budget_alert_dialog);

        pickPlayersInfo = (TextView) headerView.findViewById(R.id.edit_squad_pick_players);
        pickPlayersCriteria = (TextView) headerView.findViewById(R.id.edit_squad_criteria);

        flowLayout = (FlowLayout) headerView.findViewById(R.id.flow_layout);

        layoutSave = (LinearLayout) headerView.findViewById(R.id.layout_save);

        saveTeam = (TextView) headerView.findViewById(R.id.save_team);
        resetTeam = (TextView) headerView.findViewById(R.id.reset_team);

        playerSkillFilter = (ImageView) headerView.findViewById(R.id.player_skills_filter);
        layoutPlayerName = (LinearLayout) headerView.findViewById(R.id.layout_roster_head_player_name);
        playerName = (TextView) headerView.findViewById(R.id.player_name);
        playerPriceHead = (TextView) headerView.findViewById(R.id.player_price);
        playerPoints = (TextView) headerView.findViewById(R.id.player_points);
        playerNameSortImage = (ImageView) headerView.findViewById(R.id.roster_head_player_name_sort_image);
        layoutTeamName = (LinearLayout) headerView.findViewById(R.id.layout_roster_head_team);
        teamNameSortImage = (TextView) headerView.findViewById(R.id.roster_team);
        layoutPrice = (LinearLayout) headerView.findViewById(R.id.layout_player_price_roster_head);
        priceSortImage = (ImageView) headerView.findViewById(R.id.roster_head_player_price_sort_image);
        layoutPoints = (LinearLayout) headerView.findViewById(R.id.layout_player_points);
        pointsSortImage = (ImageView) headerView.findViewById(R.id.roster_points);
        listViewPlayers = (ExpandableListView) rootView.findViewById(R.id.edit_squad_expandable_list_view);
        // Starts the setup chain: points fetch, then setValues, then either the list build
        // directly or the profile and price fetches first.
        getPlayerPoints();

    }

    /**
     * Runs once the points history has arrived. Section 1 builds the list straight away from the
     * saved squad; section 2 has no squad yet and continues with the profile fetch.
     */
    private void setValues() {
        budgetCalculator = new BudgetCalculator();
        originalAdapterData = new ArrayList<>();
        layoutSave.setVisibility(View.GONE);
        // These casts throw if the host activity does not implement both interfaces; loadHomePage
        // depends on them after a save.
        shortcutSelected = (ShortcutSelected) context;
        screenTitle = (ScreenTitle) context;

        int section = tEditSquadData.getSection();

        if (section == 1) {
            ToolbarText toolbarText = new ToolbarText();
            toolbarText.setTitle("Edit Squad");
            EventBus.getDefault().post(toolbarText);

            squads = new ArrayList<>();
            // squads becomes the very list object held by tEditSquadData, while the change finder
            // receives a separate copy of it as its baseline.
            squads = tEditSquadData.getSquads();

            tEditSquadPlayerChangeFinder = new TEditSquadPlayerChangeFinder((ArrayList<THomeSquad>) BasicUtils.copy(tEditSquadData.getSquads()));
            oldStars = new ArrayList<>();

            // Builds one star entry per saved player holding any star. With both flags "T" a
            // single entry ends in a red "~^"; with only batting it ends in "~", with only bowling
            // in "^", each inside a font tag for Html.fromHtml. Players with no star add nothing.
            for (int pos = 0; pos < squads.size(); pos++) {
                THomeSquad thomeSquad = squads.get(pos);
                String info = "";
                if (thomeSquad.getBattingPowerPlay().equals("T") && thomeSquad.getBowlingPowerPlay().equals("T")) {
                    info = thomeSquad.getPlayerListData().getPlayerCategory() + " "
                            + thomeSquad.getPlayerListData().getPlayerName() + " <font color=\"#ff0000\">~^</font> ";
                    oldStars.add(info);
                } else {
                    if (thomeSquad.getBattingPowerPlay().equals("T")) {
                        info = thomeSquad.getPlayerListData().getPlayerCategory() + " "
                                + thomeSquad.getPlayerListData().getPlayerName() + " <font color=\"#ff0000\">~</font> ";
                    }
                    if (thomeSquad.getBowlingPowerPlay().equals("T")) {
                        info = thomeSquad.getPlayerListData().getPlayerCategory() + " "
                                + thomeSquad.getPlayerListData().getPlayerName() + " <font color=\"#ff0000\">^</font> ";
                    }
                    if (info != "") {
                        oldStars.add(info);
                    }
                }
            }

            setValuesBasedOnType();
        } else if (section == 2) {
            ToolbarText toolbarText = new ToolbarText();
            toolbarText.setTitle("Create Squad");
            EventBus.getDefault().post(toolbarText);

            //Create squad means dont have previous squad.
            getUserTournamentProfile();
        }
    }


    /**
     * Fills the list and header once the profile and player prices are in tEditSquadData. It sets
     * the subs label, builds the three player lists, sorts by name, attaches the header and
     * adapter, loads the saved squad in section 1 and wires the header controls.
     */
    private void setValuesBasedOnType() {

        initialSubsLeftValue = tEditSquadData.getUserProfile().getTeamInfo().getNoOfSubs();
        subsLeftValue = initialSubsLeftValue;

        if (isSubsInfinite) {
            subsLeft.setText("Subs Left: " + getString(R.string.subs_infinite));
        } else {

            subsLeft.setText("Subs Left: " + subsLeftValue);
        }

        data = new ArrayList<>();
        referenceData = new ArrayList<>();
        // getRosterList is called three times, so each list holds its own ArrayList and its own
        // THomeSquad objects built from the same data; removing from one never affects the others.
        originalAdapterData = getRosterList();
        data = getRosterList();
        referenceData = getRosterList();

        // The filter is seeded with data here and is re-fed through updateData on every later
        // filter or sort.
        tEditSquadFilter = new TEditSquadFilter(data);

        listViewPlayers.setGroupIndicator(null);
        setExpandableListViewAdapter();

        // The adapter must already exist, because the name sort reads its current data; sorting
        // also sets the first arrow on the name header.
        sortPlayerListWithName();
        // The header is added before setAdapter, the order ListView requires on older platform
        // versions.
        listViewPlayers.addHeaderView(headerView);
        listViewPlayers.setAdapter(adapter);

        // Keep only one group expanded at a time
        listViewPlayers.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    listViewPlayers.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        // Only section 1 has a saved squad to turn into tags; in section 2 the pick prompts stay
        // until the first pick.
        if (tEditSquadData.getSection() == 1) {
            addAvailableTeam();
        }

        resetTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickReset();
            }
        });

        layoutTeamName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTeamFilterDialog();
            }
        });

        playerSkillFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSkillFilterDialog();
            }
        });

        layoutPlayerName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPlayerListWithName();
            }
        });

        layoutPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPlayerListWithPrice();
            }
        });

        layoutPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPlayerListWithPoints();
            }
        });

        saveTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSave();
            }
        });
    }

    /**
     * First step of the section 2 chain: fetch the profile for the tournament id with a second
     * argument of 0, store it, then fetch the player prices. The loading dialog shown here stays
     * up until the price call ends, or is closed here on failure.
     */
    private void getUserTournamentProfile() {
        showProgressDialog(1);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://fantasy-league.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                })
                .build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        serverCalls.getUserTProfile(String.valueOf(tEditSquadData.getTournamentId()), String.valueOf(0), new Callback<UserProfile>() {
            @Override
            public void success(UserProfile userProfile, Response response) {
                updateOnProfileData(userProfile);

            }

            @Override
            public void failure(RetrofitError error) {
                showProgressDialog(2);
            }
        });
    }

    /**
     * The profile has to be stored before setValuesBasedOnType, which reads the sub count from it.
     */
    private void updateOnProfileData(UserProfile userProfile) {
        tEditSquadData.setUserProfile(userProfile);
        getPlayerPrice();
    }

    /**
     * Fetches the tournament player pool with prices; both success and failure close the loading
     * dialog left open by getUserTournamentProfile.
     */
    private void getPlayerPrice() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://fantasy-league.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                })
                .build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        serverCalls.getTournamentPlayers(new Callback<THomePlayerPrice>() {
            @Override
            public void success(THomePlayerPrice playerPrice, Response response) {
                // updatePlayerPrice runs before the dismiss, so the list is built while the
                // loading dialog still covers the screen.
                updatePlayerPrice(playerPrice);
                showProgressDialog(2);
            }

            @Override
            public void failure(RetrofitError error) {
                showProgressDialog(2);
            }
        });
    }

    /**
     * Fetches every player's last-match points. On success setup continues into setValues; on
     * failure only the dialog closes, so setValues never runs and the list stays empty.
     */
    private void getPlayerPoints() {
        showProgressDialog(1);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://fantasy-league.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                })
                .build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        serverCalls.getLastMatchPoints(new Callback<PlayerLastMatchPoints>() {
            @Override
            public void success(PlayerLastMatchPoints playerLastMatchPoints, Response response) {
                hasPlayerPointsData = true;
                onPlayerPointsHistorySuccess(playerLastMatchPoints);
            }

            @Override
            public void failure(RetrofitError error) {
                showProgressDialog(2);
            }
        });
    }

    /**
     * The points are stored before setValues because getRosterList looks up each player's history
     * in them.
     */
    private void onPlayerPointsHistorySuccess(PlayerLastMatchPoints playerLastMatchPoints) {
        showProgressDialog(2);
        this.playerLastMatchPoints = playerLastMatchPoints;
        setValues();
    }

    /**
     * Stores the prices and builds the list only when the pool has at least one player; an empty
     * pool leaves the screen without a list.
     */
    private void updatePlayerPrice(THomePlayerPrice playerPriceData) {
        playerPrice = new THomePlayerPrice();

        playerPrice = playerPriceData;
        if (playerPrice.getPlayer().size() > 0) {
            tEditSquadData.settHomePlayerPrice(playerPrice);
            setValuesBasedOnType();
        }

    }

    /**
     * Puts the screen back to its starting state: a fresh budget, cleared tags and counters, full
     * lists, then the saved squad again in section 1 or the pick prompts in section 2.
     */
    private void onClickReset() {
        // Resetting the counter is possible because every old tag is removed below, so the
        // restarted ids cannot clash.
        globalCountID = 0;
        budgetCalculator = new BudgetCalculator();
        budgetAlertDialog.setVisibility(View.GONE);

        initializeBudgetData();

        flowLayout.removeAllViews();
        data = getRosterList();
        referenceData = getRosterList();
        adapter.updateList(data);

        if (tEditSquadData.getSection() == 1) {
            // A fresh copy replaces squads here, so later edits never reach the saved squad inside
            // tEditSquadData.
            squads = (ArrayList<THomeSquad>) BasicUtils.copy(tEditSquadData.getSquads());
            addAvailableTeam();
        } else if (tEditSquadData.getSection() == 2) {
            updateView(2);
        }
    }

    /**
     * Builds the list adapter over data; its add-button callback removes the player from data and
     * referenceData and turns him into a tag in flowLayout.
     */
    private void setExpandableListViewAdapter() {
        adapter = new TournamentPlayerListViewAdapter(data, context, new TournamentPlayerListViewAdapter.AddButtonListener() {
            @Override
            public void addPlayerToTeam(final THomeSquad listData, final int position) {

                // The list removal is posted to the UI thread through runOnUiThread from a helper
                // thread, while addPlayerToLayout below runs immediately; any exception inside the
                // removal is swallowed.
                Thread t = new Thread() {
                    public void run() {
                        context.runOnUiThread(new Runnable() {
                            public void run() {
                                try {
                                    data.remove(position);
                                    int count = 0;
                                    // referenceData is searched by short name because only data
                                    // matches the adapter position. The removal inside the
                                    // for-each is followed at once by break, so the iterator is
                                    // never advanced after the list changes.
                                    for (THomeSquad listDataRefrence : referenceData) {
                                        if (listDataRefrence.getPlayerListData().getPlayerName().contentEquals(listData.getPlayerListData().getPlayerName())) {
                                            referenceData.remove(count);
                                            break;
                                        }
                                        count++;
                                    }
                                    adapter.updateList(data);
                                } catch (Exception ignored) {

                                }
                            }
                        });

                    }
                };
                t.start();
                addPlayerToLayout(listData, position);
            }
        });
    }

    /**
     * Shows whatever list the filter currently holds, without any new sorting or filtering.
     */
    private void sortPlayerListWithTeam() {
        adapter.updateList(tEditSquadFilter.getPlayerListData());
    }

    /**
     * Turns a picked player into a PlayerTag with both stars "F" and adds his cost and skills to
     * the budget. The first pick switches the header from the pick prompts to the save row, since
     * a visibility of 0 is View.VISIBLE.
     */
    private void addPlayerToLayout(THomeSquad player, int adapterPosition) {
        if (pickPlayersCriteria.getVisibility() == 0) {
            updateView(1);
        }

        SquadPlayers squadPlayers = new SquadPlayers(player.getPlayerListData().getPlayerName(), player.getPlayerListData().getPlayerFullName(),
                player.getPlayerListData().getPlayerPrice(), player.getPlayerListData().getPlayerId(),
                BasicUtils.getSkillInId(player.getPlayerListData().getPlayerCategory()), "F", "F");
        PlayerTag playerTag = new PlayerTag(context);

        // Each tag takes the next id, which the tag's click handler stores so the dialogs can find
        // this exact tag later.
        globalCountID++;

        playerTag.setId((int) globalCountID);
        playerTag.initViews(squadPlayers);
        playerTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedTagPosition = v.getId();
                showPlayerInfoDialog();
            }
        });
        flowLayout.addView(playerTag);

        // Counting through updateBudget also refreshes every rule label and the save button state.
        updateBudget(1, player.getPlayerListData());
    }

    /**
     * Rebuilds tags for the saved squad with their star flags, counts each player into a fresh
     * budget and removes him from data and referenceData by short name. Because subsLeftValue
     * starts equal to initialSubsLeftValue, re-adding saved players here leaves the subs count
     * unchanged.
     */
    private void addAvailableTeam() {
        budgetCalculator = new BudgetCalculator();
        int count = 0;
        for (THomeSquad thomeSquad : squads) {
            SquadPlayers squadPlayer = new SquadPlayers(thomeSquad.getPlayerListData().getPlayerName(), thomeSquad.getPlayerListData().getPlayerFullName(),
                            thomeSquad.getPlayerListData().getPlayerPrice(), thomeSquad.getPlayerListData().getPlayerId(),
                            BasicUtils.getSkillInId(thomeSquad.getPlayerListData().getPlayerCategory()),
                            thomeSquad.getBattingPowerPlay(), thomeSquad.getBowlingPowerPlay());
            PlayerTag playerTag = new PlayerTag(context);
            globalCountID++;
            playerTag.setId((int) globalCountID);
            playerTag.initViews(squadPlayer);
            playerTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedTagPosition = v.getId();
                    showPlayerInfoDialog();
                }
            });
            flowLayout.addView(playerTag);

            // SquadPlayers carries no team, so it is taken from originalAdapterData; a player not
            // found there gets an empty team name.
            String teamName = "";
            for (int i = 0; i < originalAdapterData.size(); i++) {
                THomeSquad data = originalAdapterData.get(i);
                if (squadPlayer.getPlayerName().contentEquals(data.getPlayerListData().getPlayerName())) {
                    teamName = data.getPlayerListData().getPlayerTeam();
                    break;
                }
            }

            PlayerListData playerListData = new PlayerListData(squadPlayer.getSkillInString(), squadPlayer.getPlayerName(), squadPlayer.getPlayerNameFull(), teamName, squadPlayer.getPlayerPrice(), squadPlayer.getPlayerId());
            updateBudget(1, playerListData);

            // Removal is by index and followed at once by break, so the iterator is never advanced
            // after the list changes; a name not present leaves the list as it was.
            int playerIndex = 0;
            Iterator<THomeSquad> iterator = data.iterator();
            while (iterator.hasNext()) {
                THomeSquad value = iterator.next();
                if (value.getPlayerListData().getPlayerName().equals(squadPlayer.getPlayerName())) {
                    data.remove(playerIndex);
                    break;
                }
                playerIndex++;
            }

            int referencePlayerIndex = 0;
            iterator = referenceData.iterator();
            while (iterator.hasNext()) {
                THomeSquad value = iterator.next();
                if (value.getPlayerListData().getPlayerName().equals(squadPlayer.getPlayerName())) {
                    referenceData.remove(referencePlayerIndex);
                    break;
                }
                referencePlayerIndex++;
            }

            count++;
        }

        updateView(1);
    }

    /**
     * Joins each priced player with his team from the database by team id and with his points
     * history, giving unpicked entries with both stars "F". A player whose team id matches no team
     * is left out of the result.
     */
    private ArrayList<THomeSquad> getRosterList() {

        ArrayList<THomeSquad> squadArrayList = new ArrayList<>();

        PlayerListData listData;

        Teams teams = database.getTeams();

        for (THomePlayers players : tEditSquadData.gettHomePlayerPrice().getPlayer()) {
            // Depends on playerLastMatchPoints, so this only works after the points fetch has
            // succeeded.
            ArrayList<PlayerPointsInfo> pointsList = getPlayerPoints(players.getPlayerId());
            for (Team team : teams.getTeams()) {
                if (team.getId().equals(players.getTeamId())) {
                    listData = new PlayerListData(BasicUtils.playerSkillString(players.getSkillId()), players.getShortName(),
                            players.getFullName(), team.getShortname(), players.getPrice(), players.getPlayerId());
                    listData.setPlayerPointsList(pointsList);
                    // Season points are cut to an int for the entry, which the points sort later
                    // works on.
                    THomeSquad thomeSquad = new THomeSquad(listData, "F", "F", players.getPoints().intValue(),
                            "");
                    squadArrayList.add(thomeSquad);
                }
            }
        }

        return squadArrayList;
    }

    /**
     * 1 shows the save and reset row and hides the pick prompts; 2 does the reverse. Any other
     * value changes nothing.
     */
    private void updateView(int value) {
        if (value == 1) {
            layoutSave.setVisibility(View.VISIBLE);
            pickPlayersCriteria.setVisibility(View.GONE);
            pickPlayersInfo.setVisibility(View.GONE);
        } else if (value == 2) {
            layoutSave.setVisibility(View.GONE);
            pickPlayersCriteria.setVisibility(View.VISIBLE);
            pickPlayersInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown when the server answers with state 4. Confirming takes the match id from the response,
     * shows a new loading dialog and sends the same squad again.
     */
    private void showReconfirmDialog (final ChangeStarResponse changeStarResponse ) {
        final Dialog dialog = new Dialog(context, R.style.FMDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reconfirm_edit_squad);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        TextView dialogHead = (TextView) dialog.findViewById(R.id.dialog_head);
        TextView dialogData = (TextView) dialog.findViewById(R.id.textview_info);

        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_team);
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm_team);
        LinearLayout layout_close = (LinearLayout) dialog.findViewById(R.id.layout_close);

        layout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(1);
                dialog.dismiss();
                squadNewOrUpdate.setMatchId(changeStarResponse.getMatchId());
                sendDataToServer();
            }
        });

        dialogHead.setText("Sorry! Match Locked.");

        // The message names the match id that was just sent, because the id from the response is
        // only set once the user confirms.
        dialogData.setText("Match" + squadNewOrUpdate.getMatchId() + " is locked. It is too late now to make changes to your squad. Any changes you make now, will earn you points, only from the next match.\n\n" +
        "Do you wish to proceed?");
    }

    /**
     * Opens the detail dialog for the tapped tag with star buttons, team, price, points history
     * and a drop button. The tag is found by id in flowLayout and the full player data by short
     * name in originalAdapterData.
     */
    private void showPlayerInfoDialog() {
        final Dialog dialog = new Dialog(context, R.style.FMDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_player_info);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        LinearLayout close_btn = (LinearLayout) dialog.findViewById(R.id.layout_close);

        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout layoutPoints = (LinearLayout) dialog.findViewById(R.id.playerPointsLayout);

        // A star can only be given to a player who does not already have it
        batttingStarClickable = false;
        bowlingStarClickable = false;
        PlayerTag playerTag = null;
        // Scans all tags for the stored id; if none matches, both star buttons stay disabled.
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            PlayerTag tag = (PlayerTag) flowLayout.getChildAt(i);
            if (tag.getId() == clickedTagPosition) {
                playerTag = tag;
                break;
            }
        }

        if (playerTag != null) {
            batttingStarClickable = !playerTag.isBattingStar();
            bowlingStarClickable = !playerTag.isBowlingStar();
        }

        TextView bowling_star = (TextView) dialog.findViewById(R.id.bowling_star);
        bowling_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bowlingStarClickable) {
                    updatePlayerTag(2);

                    dialog.dismiss();

                }
            }
        });

        TextView batting_star = (TextView) dialog.findViewById(R.id.batting_star);
        batting_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (batttingStarClickable) {
                    updatePlayerTag(1);
                    dialog.dismiss();
                }
            }
        });

        // The background only reflects the state; the listeners above check the same flags, so a
        // disabled-looking button ignores taps.
        if (batttingStarClickable) {
            batting_star.setBackgroundResource(R.drawable.fandromeda_blue_button_normal);
        } else {
            batting_star.setBackgroundResource(R.drawable.button_disabled);
        }

        if (bowlingStarClickable) {
            bowling_star.setBackgroundResource(R.drawable.fandromeda_blue_button_normal);
        } else {
            bowling_star.setBackgroundResource(R.drawable.button_disabled);
        }

        // Stays an empty THomeSquad when no tag or roster entry matches, and the fields below read
        // it either way.
        THomeSquad data = new THomeSquad();

        if (playerTag != null) {
            for (int i = 0; i < originalAdapterData.size(); i++) {
                THomeSquad listData = originalAdapterData.get(i);
                if (listData.getPlayerListData().getPlayerName().equals(playerTag.players.getPlayerName())) {
                    data = listData;
                    break;
                }
            }
        }
        TextView playerCategory = (TextView) dialog.findViewById(R.id.edit_squad_player_category);
        TextView playerName = (TextView) dialog.findViewById(R.id.edit_squad_player_name);
        TextView playerTeam = (TextView) dialog.findViewById(R.id.edit_squad_player_team);
        TextView playerPrice = (TextView) dialog.findViewById(R.id.edit_squad_player_price);
        TextView player_full_name = (TextView) dialog.findViewById(R.id.player_full_name);

        playerCategory.setText("" + data.getPlayerListData().getPlayerCategory());
        playerName.setText("" + data.getPlayerListData().getPlayerName());
        playerTeam.setText("" + data.getPlayerListData().getPlayerTeam());
        playerPrice.setText("" + BasicUtils.format(data.getPlayerListData().getPlayerPrice()));
        player_full_name.setText(data.getPlayerListData().getPlayerFullName());

        // One row per past match with batting, bowling, fielding, bonus and total points; a player
        // with no history gets a single centered "No recent matches." line instead.
        if (data.getPlayerListData().getPlayerPointsList().size() > 0) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            for (PlayerPointsInfo pointsInfo : data.getPlayerListData().getPlayerPointsList()) {
                @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.layout_player_tag_player_points, null);
                TextView oppTeam = (TextView) view.findViewById(R.id.oppTeam);
                TextView batPoints = (TextView) view.findViewById(R.id.batPoints);
                TextView bowlPoints = (TextView) view.findViewById(R.id.bowlPoints);
                TextView fieldPoints = (TextView) view.findViewById(R.id.fieldPoints);
                TextView bonusPoints = (TextView) view.findViewById(R.id.bonusPoints);
                TextView totalPoints = (TextView) view.findViewById(R.id.totalPoints);

                oppTeam.setText("vs " + pointsInfo.getOppositeTeamName());
                batPoints.setText(pointsInfo.getBattingPoints());
                bowlPoints.setText(pointsInfo.getBowlingPoints());
                fieldPoints.setText(pointsInfo.getFieldingPoints());
                bonusPoints.setText(pointsInfo.getBonusPoints());
                totalPoints.setText(pointsInfo.getTotalPoints());

                layoutPoints.addView(view);
            }

        } else {
            TextView textView = new TextView(context);
            textView.setText("No recent matches.");
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(getResources().getColor(R.color.color_black));
            textView.setTextSize(13f);

            layoutPoints.addView(textView);
        }

        TextView drop = (TextView) dialog.findViewById(R.id.drop_player);
        drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // removePlayer runs before the dismiss and relies on clickedTagPosition still
                // naming this dialog's tag.
                removePlayer();
                dialog.dismiss();
            }
        });

    }

    /**
     * The dropped player is put back into both available lists, taken from originalAdapterData so
     * the entry keeps its team and points. The match is by exact short name, and the first hit in
     * originalAdapterData is used.
     */
    private void removePlayer() {
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            PlayerTag playerTag = (PlayerTag) flowLayout.getChildAt(i);
            if (playerTag.getId() == clickedTagPosition) {
                SquadPlayers squadPlayers = playerTag.players;
                THomeSquad data;
                String teamName = "";
                for (int j = 0; j < originalAdapterData.size(); j++) {
                    data = originalAdapterData.get(j);
                    if (squadPlayers.getPlayerName().contentEquals(data.getPlayerListData().getPlayerName())) {
                        teamName = data.getPlayerListData().getPlayerTeam();
                        break;
                    }
                }
                PlayerListData playerListData = new PlayerListData(squadPlayers.getSkillInString(), squadPlayers.getPlayerName(), squadPlayers.getPlayerNameFull(), teamName, squadPlayers.getPlayerPrice(), squadPlayers.getPlayerId());

                // The tag leaves flowLayout before updateBudget runs, so checkChangeInSquad sees
                // at most ten tags and does not refresh the change finder.
                flowLayout.removeView(playerTag);
                flowLayout.invalidate();

                updateBudget(2, playerListData);

                String playerName = squadPlayers.getPlayerName();
                for (int pos = 0; pos < originalAdapterData.size(); pos++) {
                    THomeSquad listData = originalAdapterData.get(pos);
                    if (listData.getPlayerListData().getPlayerName().equals(playerName)) {
                        this.data.add(listData);
                        referenceData.add(listData);
                        adapter.updateList(this.data);
                        break;
                    }
                }

            }
        }
        // Dropping the last tag brings the pick prompts back and hides the save row.
        if (flowLayout.getChildCount() == 0) {
            updateView(2);
        }
    }

    /**
     * Builds one player's points history. For each of his points records it finds the fixture with
     * that match id, takes the other team in that match as the opponent and adds an entry with its
     * short name and each points value cut to an int. Example: a match with team1 3 and team2 7
     * and a record for team 7 gives opponent 3. A record whose match is not in the fixtures is
     * skipped.
     */
    private ArrayList<PlayerPointsInfo> getPlayerPoints(Integer playerId) {
        ArrayList<PlayerPointsInfo> list = new ArrayList<>();

        for (PlayerPoints playerPoints : playerLastMatchPoints.getPlayerPoints()) {
            if (playerPoints.getPlayerId().equals(playerId)) {
                for (Match match : fixture.getFixtures()) {
                    if (match.getId().equals(playerPoints.getMatchId())) {
                        Integer integer = (match.getTeam1().equals(playerPoints.getTeamId())) ? match.getTeam2() : match.getTeam1();
                        for (Team team : teams.getTeams()) {
                            if (team.getId().equals(integer)) {
                                PlayerPointsInfo playerPointsInfo = new PlayerPointsInfo();
                                playerPointsInfo.setPlayerId(playerId);
                                playerPointsInfo.setOppositeTeamName(team.getShortname());
                                playerPointsInfo.setBattingPoints("" + playerPoints.getBattingPts().intValue());
                                playerPointsInfo.setBowlingPoints("" + playerPoints.getBowlingPts().intValue());
                                playerPointsInfo.setFieldingPoints("" + playerPoints.getFieldingPts().intValue());
                                playerPointsInfo.setBonusPoints("" + playerPoints.getBonusPts().intValue());
                                playerPointsInfo.setTotalPoints("" + playerPoints.getTotalPts().intValue());

                                list.add(playerPointsInfo);

                                break;
                            }
                        }
                    }
                }
            }
        }

        return list;

    }

    /**
     * Type 1 adds a player to the budget and type 2 removes one; afterwards it adjusts the subs
     * count, repaints every rule label and the balance, resets the message flags and decides
     * whether saving is allowed.
     */
    private void updateBudget(int type, PlayerListData data) {
        if (type == 1) {
            budgetCalculator.addPlayer(data);
        } else if (type == 2) {
            budgetCalculator.removePlayer(data);
        }
        if (!isSubsInfinite) {
            // In section 1 only players from the saved squad touch the subs count. Example with 5
            // subs: dropping a saved player leaves 4, adding him back returns to 5, and adding a
            // player never saved leaves it at 4. The add branch never raises the count above the
            // starting value.
            if (tEditSquadData.getSection() == 1) {
                if (type == 1) {
                    for (THomeSquad thomeSquad : squads) {
                        if (subsLeftValue < initialSubsLeftValue &&
                                thomeSquad.getPlayerListData().getPlayerName().contentEquals(data.getPlayerName())) {
                            subsLeftValue++;
                            subsLeft.setText("Subs Left: " + subsLeftValue);
                            break;
                        }
                    }
                } else if (type == 2) {
                    for (THomeSquad thomeSquad : squads) {
                        if (thomeSquad.getPlayerListData().getPlayerName().contentEquals(data.getPlayerName())) {
                            subsLeftValue--;
                            subsLeft.setText("Subs Left: " + subsLeftValue);
                            break;
                        }
                    }
                }
            } else if (tEditSquadData.getSection() == 2) {
                // In section 2 every pick uses one sub and every drop gives it back. Example with
                // 11 subs: eleven picks leave 0, and a twelfth pick would show -1 in red.
                if (type == 1) {
                    subsLeftValue--;
                    subsLeft.setText("Subs Left: " + subsLeftValue);
                } else if (type == 2) {
                    subsLeftValue++;
                    subsLeft.setText("Subs Left: " + subsLeftValue);
                }
            }
        }
        budgetValue.setText("Balance: " + BasicUtils.format(budgetCalculator.getBudgetBalance()));
        playerCount.setText("" + budgetCalculator.getNoOfPlayers());
        canBatCount.setText("" + budgetCalculator.getCanBat());
        canBowlCount.setText("" + budgetCalculator.getCanBowl());
        canKeepCount.setText("" + budgetCalculator.getCanKeep());

        // Red marks a broken rule: not exactly 11 players, fewer than 5 who can bat or bowl, no
        // keeper, or a failed spread check.
        if (budgetCalculator.getNoOfPlayers() != 11) {
            playerText.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
        } else {
            playerText.setBackgroundResource(R.drawable.edit_squad_budget_info_bg);
        }
        if (budgetCalculator.getCanBat() < 5) {
            canBatText.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
        } else {
            canBatText.setBackgroundResource(R.drawable.edit_squad_budget_info_bg);
        }
        if (budgetCalculator.getCanBowl() < 5) {
            canBowlText.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
        } else {
            canBowlText.setBackgroundResource(R.drawable.edit_squad_budget_info_bg);
        }
        if (budgetCalculator.getCanKeep() > 0) {
            canKeepText.setBackgroundResource(R.drawable.edit_squad_budget_info_bg);
        } else {
            canKeepText.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
        }
        if (budgetCalculator.getSpreadSatus()) {
            spreadText.setBackgroundResource(R.drawable.edit_squad_budget_info_bg);
            spreadStatus.setText(getString(R.string.fa_check));

        } else {
            spreadText.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
            spreadStatus.setText(getString(R.string.fa_close));
        }

        if (budgetAlertDialog.getVisibility() == View.VISIBLE) {
            budgetAlertDialog.setVisibility(View.GONE);
        }

        // A negative balance turns the budget text red; zero or more stays green.
        if (budgetCalculator.getBudgetBalance() < 0) {
            budgetValue.setTextColor(getResources().getColor(R.color.color_red));
        } else {
            budgetValue.setTextColor(getResources().getColor(R.color.color_green));
        }


        if (!isSubsInfinite) {
            if (subsLeftValue < 0) {
                subsLeft.setTextColor(getResources().getColor(R.color.color_red));
            } else {
                subsLeft.setTextColor(getResources().getColor(R.color.color_green));
            }
        }


        // Message case 6 hides the alert and clears all five flags; the lines below then turn on
        // only the flags for rules still broken, while a negative balance shows its own alert
        // right away.
        budgetAlertDialog.setText("");
        showAlertMessage(6);
        if (budgetCalculator.getBudgetBalance() < 0) {
            budgetAlertDialog.setText("Your squad cost has exceeded the budget");
            budgetAlertDialog.setVisibility(View.VISIBLE);
        }
        if (budgetCalculator.getNoOfPlayers() != 11) {
            hasPlayerMessage = true;
        }

        if (!budgetCalculator.getSpreadSatus()) {
            hasSpreadMessage = true;
        }
        if (budgetCalculator.getCanBat() < 5) {
            hasBatMessage = true;
        }
        if (budgetCalculator.getCanBowl() < 5) {
            hasBowlMessage = true;
        }
        if (budgetCalculator.getCanKeep() == 0) {
            hasKeepMessage = true;
        }

        int section = tEditSquadData.getSection();

        // Section 1 leaves the decision to checkChangeInSquad, which also needs the change
        // finder's status; section 2 only needs the rules below.
        if (section == 1) {
            checkChangeInSquad(false);
        } else {
            // Save rules: budget value not negative, exactly 11 players, at least 5 who can bowl
            // and 5 who can bat, at least one keeper, and subs not below zero unless subs are
            // infinite.
            if (budgetCalculator.getBudgetRealValue() >= 0 &&
                    budgetCalculator.getNoOfPlayers() == 11 &&
                    budgetCalculator.getCanBowl() >= 5 && budgetCalculator.getCanBat() >= 5
                    && budgetCalculator.getCanKeep() >= 1 && (isSubsInfinite ? isSubsInfinite : subsLeftValue >= 0)) {
                saveStatus = true;
                saveTeam.setBackgroundResource(R.drawable.fandromeda_blue_button_background);
            } else {
                saveStatus = false;
                saveTeam.setBackgroundResource(R.drawable.button_disabled);
            }
        }


    }

    /**
     * With exactly 11 tags it hands their player ids and star flags to the change finder as the
     * new squad, then in section 1 sets saveStatus and the save button from the squad rules plus
     * the finder's status.
     */
    private void checkChangeInSquad(boolean changeInStars) {
        if (flowLayout.getChildCount() == 11) {
            SquadPlayers players;
            PlayerListData listData;
            ArrayList<THomeSquad> newSquadList = new ArrayList<>();
            for (int j = 0; j < flowLayout.getChildCount(); j++) {
                PlayerTag playerTag = (PlayerTag) flowLayout.getChildAt(j);
                players = playerTag.players;
                listData = new PlayerListData();
                listData.setPlayerId(players.getPlayerId());
                THomeSquad squadNew = new THomeSquad();
                squadNew.setPlayerListData(listData);
                if (playerTag.isBattingStar()) {
                    squadNew.setBattingPowerPlay("T");
                } else {
                    squadNew.setBattingPowerPlay("F");
                }
                if (playerTag.isBowlingStar()) {
                    squadNew.setBowlingPowerPlay("T");
                } else {
                    squadNew.setBowlingPowerPlay("F");
                }
                newSquadList.add(squadNew);
            }
            tEditSquadPlayerChangeFinder.updateNewSquad(newSquadList);
        }
        // Same rules as section 2 in updateBudget, plus getChangeSquadStatus, so in section 1
        // saving also depends on what the change finder reports.
        if (tEditSquadData.getSection() == 1) {
            boolean status;
            if (budgetCalculator.getBudgetRealValue() >= 0 &&
                    budgetCalculator.getNoOfPlayers() == 11 &&
                    budgetCalculator.getCanBowl() >= 5 && budgetCalculator.getCanBat() >= 5
                    && budgetCalculator.getCanKeep() >= 1 && tEditSquadPlayerChangeFinder.getChangeSquadStatus() && (isSubsInfinite ? isSubsInfinite : subsLeftValue >= 0)) {
                status = true;
            } else {
                status = false;
            }
            if (status) {
                saveStatus = true;
                saveTeam.setBackgroundResource(R.drawable.fandromeda_blue_button_background);
            } else {
                saveStatus = false;
                saveTeam.setBackgroundResource(R.drawable.button_disabled);
            }
        }

    }

    /**
     * Ids 1 to 5 show the message for a tapped header label only while its flag is set; id 6 hides
     * the alert and clears all five flags.
     */
    private void showAlertMessage(int id) {
        switch (id) {
            case 1: {
                if (hasPlayerMessage) {
                    budgetAlertDialog.setVisibility(View.VISIBLE);
                    budgetAlertDialog.setText("Your squad should have exactly 11 players");
                }

            }
            break;
            case 2: {
                if (hasSpreadMessage) {
                    budgetAlertDialog.setVisibility(View.VISIBLE);
                    budgetAlertDialog.setText("You cannot have more than 6 players from a team");
                }

            }
            break;
            case 3: {
                if (hasBowlMessage) {
                    budgetAlertDialog.setVisibility(View.VISIBLE);
                    budgetAlertDialog.setText("You need to have at least 5 bowlers");
                }
            }
            break;
            case 4: {
                if (hasBatMessage) {
                    budgetAlertDialog.setVisibility(View.VISIBLE);
                    budgetAlertDialog.setText("You need to have at least 5 batsmen");
                }
            }
            break;
            case 5: {
                if (hasKeepMessage) {
                    budgetAlertDialog.setVisibility(View.VISIBLE);
                    budgetAlertDialog.setText("You need to have at least 1 keeper");
                }
            }
            break;
            case 6: {
                budgetAlertDialog.setVisibility(View.GONE);
                hasSpreadMessage = false;
                hasPlayerMessage = false;
                hasBatMessage = false;
                hasBowlMessage = false;
                hasKeepMessage = false;
            }
            break;
        }
    }

    private void showTeamFilterDialog() {
        final Dialog dialog = new Dialog(context, R.style.FMDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_available_teams_to_filter);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        LinearLayout linear_layout_filter_teams = (LinearLayout) dialog.findViewById(R.id.linear_layout_filter_teams);
        ImageView dialog_close_button = (ImageView) dialog.findViewById(R.id.dialog_close_button);
        // The list is built once, from referenceData at that moment, with "All Teams" first and
        // the rest in HashSet order; later picks and drops do not change it.
        if (teamsData.size() == 0) {

            Set<String> setTeamNames = new HashSet<>();
            for (THomeSquad thomeSquad : referenceData) {
                setTeamNames.add(thomeSquad.getPlayerListData().getPlayerTeam());
            }

            ArrayList<String> teamNames = new ArrayList<>(setTeamNames);
            teamNames.add(0, "All Teams");
            teamsData = teamNames;
        }

        for (int pos = 0; pos < teamsData.size(); pos++) {
            final String team_name;
            team_name = teamsData.get(pos);
            TeamNameView teamNameView = new TeamNameView(context);
            teamNameView.initViews(team_name);
            teamNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The dialog closes before filtering, and the tapped name is passed as shown,
                    // "All Teams" included.
                    filterByTeam(team_name);
                }
            });
            linear_layout_filter_teams.addView(teamNameView);
        }

        dialog_close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Filters the full available list by team, makes the result the shown list and turns the team
     * header icon red while a team filter is active.
     */
    private void filterByTeam(String teamName) {
        // Starting from referenceData means a new team filter does not keep an earlier sort order.
        tEditSquadFilter.updateData(referenceData, TEditSquadFilter.FILTER_BY_TEAM, teamName);
        data = tEditSquadFilter.getPlayerListData();
        adapter.updateList(tEditSquadFilter.getPlayerListData());
        Drawable sortIcon;
        if (tEditSquadFilter.isTeamFilterSelected()) {
            sortIcon = ContextCompat.getDrawable(context, R.drawable.filterred);
        } else {
            sortIcon = ContextCompat.getDrawable(context, R.drawable.filter);
        }
        teamNameSortImage.setCompoundDrawablesWithIntrinsicBounds(null, null, sortIcon, null);
    }

    /**
     * Offers five skill labels, each starting with a glyph character and the first wrapped in an
     * HTML font tag; the tapped label string itself is what filterListBySkills receives.
     */
    private void showSkillFilterDialog() {
        final Dialog dialog = new Dialog(context, R.style.FMDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_filter_player_category);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        LinearLayout linear_layout_filter_teams = (LinearLayout) dialog.findViewById(R.id.linear_layout_filter_skills);
        ImageView dialog_close_button = (ImageView) dialog.findViewById(R.id.dialog_close_button);
        ArrayList<String> skills = new ArrayList<>();
        skills.add("<font color=\"#ffffff\">{</font> All Skills");
        skills.add("{ Batsmen");
        skills.add("[ All Rounder");
        skills.add("] Keepers");
        skills.add("} Bowler");

        for (int pos = 0; pos < skills.size(); pos++) {
            final String skill_name;
            skill_name = skills.get(pos);
            TeamNameView teamNameView = new TeamNameView(context);
            teamNameView.initViews(skill_name);
            teamNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    filterListBySkills(skill_name);
                }
            });
            linear_layout_filter_teams.addView(teamNameView);
        }

        dialog_close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Same pattern as filterByTeam, using the skill filter and switching the skill icon to red
     * while a skill is selected.
     */
    private void filterListBySkills(String skillName) {
        tEditSquadFilter.updateData(referenceData, TEditSquadFilter.FILTER_BY_SKILL, skillName);
        data = tEditSquadFilter.getPlayerListData();
        adapter.updateList(tEditSquadFilter.getPlayerListData());
        if (tEditSquadFilter.isSkillSelected()) {
            playerSkillFilter.setImageResource(R.drawable.filterred);
        } else {
            playerSkillFilter.setImageResource(R.drawable.filter);
        }
    }

    /**
     * Sorts what the list currently shows, so an active filter stays applied; the filter decides
     * the direction, the name header shows it as a down or up arrow and the other two headers lose
     * theirs.
     */
    private void sortPlayerListWithName() {
        tEditSquadFilter.updateData(adapter.returnCurrentData(), TEditSquadFilter.SORT_BY_NAME, null);
        data = tEditSquadFilter.getPlayerListData();
        adapter.updateList(tEditSquadFilter.getPlayerListData());

        playerPriceHead.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        playerPoints.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


        if (tEditSquadFilter.isAscendingName()) {
            playerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.arrowdown);
        } else {
            playerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.arrowup);
        }

    }

    /**
     * Price counterpart of the name sort, marking only the price header.
     */
    private void sortPlayerListWithPrice() {
        tEditSquadFilter.updateData(adapter.returnCurrentData(), TEditSquadFilter.SORT_BY_PRICE, null);
        data = tEditSquadFilter.getPlayerListData();
        adapter.updateList(tEditSquadFilter.getPlayerListData());

        playerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        playerPoints.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        if (tEditSquadFilter.isAscendingPrice()) {
            playerPriceHead.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.arrowdown);
        } else {
            playerPriceHead.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.arrowup);
        }

    }

    /**
     * Points counterpart of the name sort, marking only the points header.
     */
    private void sortPlayerListWithPoints() {

        tEditSquadFilter.updateData(adapter.returnCurrentData(), TEditSquadFilter.SORT_BY_POINTS, null);
        data = tEditSquadFilter.getPlayerListData();
        adapter.updateList(tEditSquadFilter.getPlayerListData());

        playerName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        playerPriceHead.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        if (tEditSquadFilter.isAscendingPoints()) {
            playerPoints.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.arrowdown);
        } else {
            playerPoints.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.arrowup);
        }


    }

    /**
     * Builds the request only when saving is allowed: tournament id, next match id when one above
     * 0 is known, and one entry per tag with the player id and "T" or "F" for each star. Section 1
     * then shows the in and out summary first; section 2 sends at once.
     */
    private void onClickSave() {
        if (saveStatus) {
            squadNewOrUpdate = new TSquadNewOrUpdate();
            squadNewOrUpdate.setTournamentId(tEditSquadData.getTournamentId());
            if (nextThreeData != null && nextThreeData.getNextMatchId() > 0) {
                squadNewOrUpdate.setMatchId(nextThreeData.getNextMatchId());
            }
            ArrayList<TSquadNewOrUpdatePlayers> arrayList = new ArrayList<>();

            for (int pos = 0; pos < flowLayout.getChildCount(); pos++) {
                PlayerTag playerTag = (PlayerTag) flowLayout.getChildAt(pos);
                TSquadNewOrUpdatePlayers squadNewOrUpdatePlayer = new TSquadNewOrUpdatePlayers();
                squadNewOrUpdatePlayer.setPlayerId("" + playerTag.players.getPlayerId());
                squadNewOrUpdatePlayer.setBatPp(playerTag.isBattingStar() ? "T" : "F");
                squadNewOrUpdatePlayer.setBowlPp(playerTag.isBowlingStar() ? "T" : "F");
                arrayList.add(squadNewOrUpdatePlayer);
            }
            squadNewOrUpdate.setPlayer(arrayList);
            if (tEditSquadData.getSection() == 1) {
                showPlayerInOrOutDetails();
            } else {
                showProgressDialog(1);
                sendDataToServer();
            }
        }
    }

    /**
     * Status 1 creates and shows a new loading dialog, replacing the reference to any earlier one;
     * status 2 dismisses the latest one if it is showing, and assumes status 1 has run at least
     * once.
     */
    private void showProgressDialog(int status) {
        if (status == 1) {
            progressDialog = new Dialog(context, R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            progressDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            progressDialog.show();
        } else if (status == 2) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Posts the squad. A true status closes the dialog and calls loadHomePage; a false one closes
     * it and, while a context is set, shows a toast for states 0, 1 and 2 or the reconfirm dialog
     * for state 4. Any other state only closes the dialog.
     */
    private void sendDataToServer() {
        final RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://fantasy-league.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                })
                .build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        serverCalls.sendTournamentTeamNewOrUpdate(squadNewOrUpdate, new Callback<ChangeStarResponse>() {
            @Override
            public void success(ChangeStarResponse changeStarResponse, Response response) {
                if (!changeStarResponse.getStatus()) {
                    showProgressDialog(2);
                    if (context != null) {
                        if (changeStarResponse.getState() == 0) {
                            Toast.makeText(context, "You not having enough subs to make a change.", Toast.LENGTH_SHORT).show();
                        } else if (changeStarResponse.getState() == 1) {
                            Toast.makeText(context, "Some error occurred.", Toast.LENGTH_SHORT).show();
                        } else if (changeStarResponse.getState() == 2) {
                            Toast.makeText(context, "Invalid team.", Toast.LENGTH_SHORT).show();
                        } else if (changeStarResponse.getState()== 4){
                            // The loading dialog is already closed at this point; confirming in
                            // the reconfirm dialog opens a new one before resending.
                            showReconfirmDialog(changeStarResponse);
                        }
                    }

                } else {
                    showProgressDialog(2);
                    loadHomePage();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showProgressDialog(2);
                // Any transport failure closes the dialog and shows a generic network toast,
                // leaving the squad on screen as it was.
                Toast.makeText(TournamentEditSquadFragment.this.context, "Network Error!", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Section 1 pops the back stack and sets the title to Championship; section 2 pops it and
     * opens the championship screen with the tournament id and user id 0.
     */
    private void loadHomePage() {
        ChampionshipBundle championshipBundle = new ChampionshipBundle();
        championshipBundle.setTournamentId(tEditSquadData.getTournamentId());
        championshipBundle.setUserId(0);
        if (tEditSquadData.getSection() == 1) {
            shortcutSelected.callbackShortcutSelected("BackStack");
            screenTitle.setCurrentScreenTitle("Championship");
        } else if (tEditSquadData.getSection() == 2) {
            shortcutSelected.callbackShortcutSelected("BackStack");
            shortcutSelected.callbackShortcutSelected("Championship", championshipBundle);
        }
    }

    /**
     * Section 1 confirmation listing subs used and left, old and new stars, and the players
     * dropped and added against the saved squad; when neither players nor stars differ, a toast
     * replaces the dialog.
     */
    private void showPlayerInOrOutDetails() {
        final Dialog dialog = new Dialog(context, R.style.FMDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_players_in_out);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView cancel = (TextView) dialog.findViewById(R.id.cancel_team);
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm_team);
        LinearLayout layoutClose = (LinearLayout) dialog.findViewById(R.id.layout_close);
        LinearLayout layoutSubsInfo = (LinearLayout) dialog.findViewById(R.id.layout_subs_left);

        TextView subsLeftInfo = (TextView) dialog.findViewById(R.id.subs_left_info);

        layoutSubsInfo.setVisibility(View.VISIBLE);

        String subsLeftInfoStr;

        if (isSubsInfinite) {
            subsLeftInfoStr = "<b>0" + "</b> Subs used | Subs Left: <b>" + getString(R.string.subs_infinite) + "</b>";
        } else {
            // Example: 5 subs at the start and 3 left gives "2 Subs used | Subs Left: 3".
            subsLeftInfoStr = "<b>" + (initialSubsLeftValue - subsLeftValue) + "</b> Subs used | Subs Left: <b>" + subsLeftValue + "</b>";

        }

        subsLeftInfo.setText(Html.fromHtml(subsLeftInfoStr));


        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showProgressDialog(1);
                sendDataToServer();
            }
        });

        FlowLayout flow_layout_players_in = (FlowLayout) dialog.findViewById(R.id.flow_layout_players_in);

        FlowLayout flow_layout_players_out = (FlowLayout) dialog.findViewById(R.id.flow_layout_players_out);

        FlowLayout flow_layout_stars_old = (FlowLayout) dialog.findViewById(R.id.flow_layout_stars_old);

        FlowLayout flow_layout_stars_new = (FlowLayout) dialog.findViewById(R.id.flow_layout_stars_new);

        LinearLayout layout_players_in = (LinearLayout) dialog.findViewById(R.id.layout_players_in);

        LinearLayout layout_players_out = (LinearLayout) dialog.findViewById(R.id.layout_players_out);

        LinearLayout layout_old_stars = (LinearLayout) dialog.findViewById(R.id.layout_old_stars);

        LinearLayout layout_new_stars = (LinearLayout) dialog.findViewById(R.id.layout_new_stars);

        ArrayList<String> playersIn = new ArrayList<>();
        ArrayList<String> playersOut = new ArrayList<>();
        ArrayList<String> newStars = new ArrayList<>();
        ArrayList<SquadPlayers> selectedPlayers = new ArrayList<>();

        // The tags' star state is written into each tag's own SquadPlayers object, and those same
        // objects are collected into selectedPlayers.
        for (int j = 0; j < flowLayout.getChildCount(); j++) {
            PlayerTag playerTag = (PlayerTag) flowLayout.getChildAt(j);
            SquadPlayers players = playerTag.players;
            if (playerTag.isBattingStar()) {
                players.setBattingStar("T");
            } else {
                players.setBattingStar("F");
            }
            if (playerTag.isBowlingStar()) {
                players.setBowlingStar("T");
            } else {
                players.setBowlingStar("F");
            }
            selectedPlayers.add(players);
        }

        // Every entry except the last gets a trailing comma, so the flow layout reads as one list.
        int count = 0;

        if (oldStars.size() > 0) {
            for (String data : oldStars) {
                if (count < (oldStars.size() - 1)) {
                    data = data + ",";
                }
                @SuppressLint("InflateParams") TextView textView = new TextView(context);
                textView.setText(Html.fromHtml(data));
                textView.setTextColor(getResources().getColor(R.color.color_black));
                textView.setTextSize(16f);
                textView.setPadding(6, 6, 6, 6);
                flow_layout_stars_old.addView(textView);
                count++;
            }
        } else {
            layout_old_stars.setVisibility(View.GONE);
        }

        // New stars use the same red markers as oldStars, built from the current tags.
        for (int pos = 0; pos < selectedPlayers.size(); pos++) {
            SquadPlayers players = selectedPlayers.get(pos);
            if (players.isBattingStar().equals("T") && players.isBowlingStar().equals("T")) {
                newStars.add(players.getSkillInString() + players.getPlayerName() +
                        "<font color=\"#ff0000\">~^</font> ");
            } else {
                if (players.isBattingStar().equals("T")) {
                    newStars.add(players.getSkillInString() + players.getPlayerName() +
                            "<font color=\"#ff0000\">~</font> ");
                }
                if (players.isBowlingStar().equals("T")) {
                    newStars.add(players.getSkillInString() + players.getPlayerName() +
                            "<font color=\"#ff0000\">^</font> ");
                }
            }
        }

        // With no star on any current tag the new-stars section is hidden.
        if (newStars.size() > 0) {
            count = 0;
            for (String data : newStars) {
                if (count < (newStars.size() - 1)) {
                    data = data + ",";
                }
                @SuppressLint("InflateParams") TextView textView = new TextView(context);
                textView.setText(Html.fromHtml(data));
                textView.setTextColor(getResources().getColor(R.color.color_black));
                textView.setTextSize(16f);
                textView.setPadding(6, 6, 6, 6);
                flow_layout_stars_new.addView(textView);
                count++;
            }
        } else {
            layout_new_stars.setVisibility(View.GONE);
        }


        // A copy of the saved squad is used, so removing matches below leaves tEditSquadData
        // untouched.
        ArrayList<THomeSquad> list = (ArrayList<THomeSquad>) BasicUtils.copy(tEditSquadData.getSquads());

        Iterator<THomeSquad> iterator = list.iterator();

        // Players in both squads are dropped from both lists, leaving only the ones out and in
        while (iterator.hasNext()) {
            THomeSquad players = iterator.next();
            for (int i = 0; i < selectedPlayers.size(); i++) {
                if (selectedPlayers.get(i).getPlayerName().equals(players.getPlayerListData().getPlayerName())) {
                    selectedPlayers.remove(i);
                    iterator.remove();
                    break;
                }
            }
        }

        // Example: saved A, B, C and current A, B, D leave C here as out and D in selectedPlayers
        // as in.
        if (list.size() > 0) {
            for (THomeSquad data : list) {
                @SuppressLint("InflateParams") TextView textView = new TextView(context);
                textView.setText(Html.fromHtml(data.getPlayerListData().getPlayerCategory() + data.getPlayerListData().getPlayerName()));
                textView.setTextColor(getResources().getColor(R.color.color_black));
                textView.setTextSize(16f);
                textView.setPadding(6, 6, 6, 6);
                flow_layout_players_out.addView(textView);
            }
        } else {
            layout_players_out.setVisibility(View.GONE);
        }

        if (selectedPlayers.size() > 0) {
            for (SquadPlayers data : selectedPlayers) {
                @SuppressLint("InflateParams") TextView textView = new TextView(context);
                textView.setText(Html.fromHtml(data.getSkillInString() + data.getPlayerName()));
                textView.setTextColor(getResources().getColor(R.color.color_black));
                textView.setTextSize(16f);
                textView.setPadding(6, 6, 6, 6);
                flow_layout_players_in.addView(textView);
            }
        } else {
            layout_players_in.setVisibility(View.GONE);
        }


        // When no player changed, the two star lists are compared both ways with removeAll on
        // copies; if neither holds an entry the other lacks, only the toast appears and the dialog
        // is never shown.
        if (list.size() <= 0 && selectedPlayers.size() <= 0) {

            List<String> sourceList = new ArrayList<>(oldStars);
            List<String> destinationList = new ArrayList<>(newStars);

            sourceList.removeAll(newStars);
            destinationList.removeAll(oldStars);

            if ((sourceList.size() == 0) && (destinationList.size() == 0)) {
                Toast.makeText(context, "No change in team.", Toast.LENGTH_LONG).show();
            } else {
                dialog.show();
            }
        } else {
            dialog.show();
        }


    }

    /**
     * Sets the header to an empty squad: all counts 0, every rule label red except spread, a fixed
     * starting balance text in green, and subs back to the starting value.
     */
    private void initializeBudgetData() {
        subsLeftValue = initialSubsLeftValue;

        playerText.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
        canBowlText.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
        canBatText.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
        canKeepText.setBackgroundResource(R.drawable.edit_squad_budget_info_bg_red);
        spreadText.setBackgroundResource(R.drawable.edit_squad_budget_info_bg);
        budgetValue.setText("Balance: 1,000K");
        budgetValue.setTextColor(getResources().getColor(R.color.color_green));
        spreadStatus.setText(getString(R.string.fa_close));
        if (isSubsInfinite) {
            subsLeft.setText(Html.fromHtml("Subs Left: <b>" + getString(R.string.subs_infinite) + "</b>"));

        } else {
            subsLeft.setText("Subs Left: " + initialSubsLeftValue);

        }
        subsLeft.setTextColor(getResources().getColor(R.color.color_green));
        playerCount.setText("0");
        canBatCount.setText("0");
        canBowlCount.setText("0");
        canKeepCount.setText("0");
    }

    /**
     * Type 1 handles the batting star and type 2 the bowling star: the tapped tag gets
     * update(type) and every other tag gets changeBattingStar or changeBowlingStar. Section 1 then
     * rechecks the squad so the save button follows star changes; any exception is swallowed.
     */
    private void updatePlayerTag(int type) {
        try {
            if (type == 1) {
                for (int count = 0; count < flowLayout.getChildCount(); count++) {
                    PlayerTag playerTag = (PlayerTag) flowLayout.getChildAt(count);
                    if (playerTag.getId() == clickedTagPosition) {
                        playerTag.update(1);
                    } else {
                        playerTag.changeBattingStar();
                    }
                }
            } else if (type == 2) {
                for (int count = 0; count < flowLayout.getChildCount(); count++) {
                    PlayerTag playerTag = (PlayerTag) flowLayout.getChildAt(count);
                    if (playerTag.getId() == clickedTagPosition) {
                        playerTag.update(2);
                    } else {
                        playerTag.changeBowlingStar();
                    }
                }
            }
            flowLayout.invalidate();
            if (tEditSquadData.getSection() == 1) {
                checkChangeInSquad(true);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Pager over the upcoming matches, one TournamentHomeMatchFragment per entry with the entry
     * stored under "data".
     */
    private class TournamentHomeViewPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<NextThreeDataModel> list;

        public TournamentHomeViewPagerAdapter(FragmentManager fm, ArrayList<NextThreeDataModel> list) {

            super(fm);
            this.list = list;
            // The count is written to the global AppConstant.TOURNAMENT_NO_OF_MATCHES and read
            // back by getCount, so any other write to that field changes the page count here.
            AppConstant.TOURNAMENT_NO_OF_MATCHES = list.size();
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundles = new Bundle();

            bundles.putSerializable("data", list.get(position));

            Fragment fragment = TournamentHomeMatchFragment.newInstance();

            fragment.setArguments(bundles);
            return fragment;
        }

        @Override
        public int getCount() {
            return AppConstant.TOURNAMENT_NO_OF_MATCHES;
        }

        /**
         * Returning null means the pager saves no page state when it is recreated.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

}
