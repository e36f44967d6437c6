/*
 * Shows the user's per-match score history as an expandable list, one group per match, and loads a
 * match's player rows the first time its group is opened. When the view is created, getAppData
 * starts three requests at once: history scores, last-match player points and player prices. Each
 * callback stores its payload and sets a flag through onHistorySuccess, and the list is built only
 * once all three flags are set. A failure dismisses the loading dialog and shows one retry dialog
 * per round, and its button runs getAppData again.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.adpaters.HistoryAdapter;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.database.FandromedaDatabase;
import com.bravevia.fandromedalib.database.FandromedaSharedPreference;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.history.ChampHistoryData;
import com.bravevia.fandromedalib.models.history.ChampHistoryMatchData;
import com.bravevia.fandromedalib.models.history.HistoryData;
import com.bravevia.fandromedalib.models.history.HistoryMatchDetails;
import com.bravevia.fandromedalib.models.history.HistoryMatchDetailsPlayers;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.fixture.Match;
import com.bravevia.fandromedalib.models.home.team.Team;
import com.bravevia.fandromedalib.models.home.team.Teams;
import com.bravevia.fandromedalib.models.results.PlayerSquadChildData;
import com.bravevia.fandromedalib.models.thome.THomePlayerPrice;
import com.bravevia.fandromedalib.models.thome.THomePlayers;
import com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory.PlayerLastMatchPoints;
import com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory.PlayerPoints;
import com.bravevia.fandromedalib.servercalls.ServerCalls;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * State lives in fields so that the three Retrofit callbacks, which can arrive in any order, can
 * each leave their part here before the list is built.
 */
public class HistoryFragment extends Fragment {


    private static HistoryFragment fragment;
    private Activity context;
    /**
     * Holds only the dialog created by the latest showProgressDialog(1) call, and
     * showProgressDialog(2) dismisses that one.
     */
    private Dialog progressDialog;
    /**
     * Loaded once in initViews and read by getTeamIds to map a history match id to its two teams.
     */
    private Fixture fixture;
    private Teams teams;
    private ExpandableListView historyExpandableListView;
    private HistoryAdapter historyAdapter;
    private FandromedaDatabase database;
    private FandromedaSharedPreference sharedPreference;
    /**
     * The three payloads, each replaced by its own callback. The price and points payloads are
     * read again later, whenever a group's players are loaded.
     */
    private ChampHistoryData champHistoryData;
    private PlayerLastMatchPoints playerLastMatchPoints;
    private THomePlayerPrice playerPrice;
    private TextView historyNoResultsView;

    /**
     * Built in initializeNetworkErrorDialog, and only when the fragment has an attached context.
     */
    private AlertDialog networkRetryDialog;

    // variable to check if app is showing network retry dialog
    private boolean isNetworkError = false;

    /**
     * success checks for callbacks from different apis
     */
    private boolean hasPlayerPointsData = false;

    /**
     * Set only when the history response reports a true status. If the status is false, the
     * progress dialog is dismissed and the retry dialog is shown.
     */
    private boolean hasHistoryScores = false;

    /**
     * Starts false, so every build waits on the player-price response. It is cleared after each
     * build, so a retry also waits for it.
     */
    private boolean hasPlayersData = false;

    /**
     * One entry per match in the order of the history response, and group positions index into
     * this list. Each child list starts empty so that a group click can tell whether its players
     * are still unloaded.
     */
    private ArrayList<HistoryData> historyDataList = new ArrayList<>();

    /**
     * -1 means no group has been expanded yet. Otherwise it holds the group that the expand
     * listener collapses when another group opens.
     */
    private Integer lastExpandedPosition = -1;

    /**
     * Creates a new instance on each call and also keeps it in the static field.
     */
    public static HistoryFragment newInstance() {
        fragment = new HistoryFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_history, container, false);

        // initViews needs the context set in onAttach, which the fragment lifecycle runs before
        // onCreateView.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be an Activity, otherwise this cast throws ClassCastException.
        context = (Activity) activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Detaches the adapter from the list. The cast selects the ExpandableListAdapter
            // overload of setAdapter for the null argument, and any exception thrown here is
            // ignored.
            historyExpandableListView.setAdapter((ExpandableListAdapter) null);
            historyAdapter = null;
        } catch (Exception ignored) {

        }
    }

    private void initViews(ViewGroup rootView) {
        database = new FandromedaDatabase(context);
        sharedPreference = new FandromedaSharedPreference(context);
        // Fixtures and teams are read once per view creation. Later database changes show up only
        // when the view is created again.
        fixture = database.getFixtures();
        teams = database.getTeams();

        ToolbarText toolbar = new ToolbarText();
        toolbar.setTitle("History");
        // The title and the bottom-tab state are posted on the default EventBus for whichever
        // subscribers handle these event types.
        EventBus.getDefault().post(toolbar);

        ShowBottomTabs showBottomTabs = new ShowBottomTabs();
        showBottomTabs.setSection("History");
        showBottomTabs.setShow(true);
        EventBus.getDefault().post(showBottomTabs);

        historyExpandableListView = (ExpandableListView) rootView.findViewById(R.id.history_expandable_list_view);
        // A null indicator removes the default expand arrow from each group row.
        historyExpandableListView.setGroupIndicator(null);
        historyExpandableListView.setChildDivider(getResources().getDrawable(R.color.color_gray));
        historyExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open. For example, if group 0 is open and group 2 is
                // tapped, group 0 collapses and lastExpandedPosition becomes 2. Re-expanding the
                // same group collapses nothing.
                if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
                    historyExpandableListView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
        historyExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Fetches players only when a collapsed group with an empty child list is tapped.
                // The child list is replaced only when at least one player matched, so a match
                // with no matched players fetches again on every expand.
                if (!parent.isGroupExpanded(groupPosition) && historyDataList.get(groupPosition).getArrayList().size() == 0) {
                    showProgressDialog(1);
                    getPlayersForMatchId(historyDataList.get(groupPosition).getMatchNumber(), groupPosition);
                }
                // Returning false lets ExpandableListView expand or collapse as usual, so the
                // group opens at once and is refreshed when updatePlayersPointsForTheMatch
                // notifies the adapter.
                return false;
            }
        });

        historyNoResultsView = (TextView) rootView.findViewById(R.id.historyNoResultsView);

        // initialize network error dialog
        initializeNetworkErrorDialog();

        // get the history api calls
        getAppData();

    }

    /**
     * Starts all three requests without waiting between them, and they meet in onHistorySuccess.
     * It also serves as the retry entry point.
     */
    private void getAppData() {

        // show progress dialog
        showProgressDialog(1);

        // reset network error
        isNetworkError = false;

        // get player scores
        getPlayerScores();

        // get player points
        getPlayerPoints();

        // get player price
        getPlayerPrice();

    }

    private void initializeNetworkErrorDialog() {
        if (context != null) {
            networkRetryDialog = new AlertDialog.Builder(context).create();
            networkRetryDialog.setTitle(getString(R.string.network_message_head));
            networkRetryDialog.setMessage(getString(R.string.network_message_info));
            networkRetryDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.network_message_retry),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            networkRetryDialog.dismiss();
                            // Retry reruns the whole round: a new loading dialog, a reset of the
                            // error flag and all three requests.
                            getAppData();
                        }
                    });
        }
    }

    private void showNetworkError() {
        // Up to three requests can fail in one round, so this flag makes the dialog appear once
        // per round. getAppData clears the flag.
        if (!isNetworkError) {
            networkRetryDialog.show();
            isNetworkError = true;
        }
    }

    private void getPlayerScores() {

        // Falls back to the last saved cookie when the static value is null. getAppData calls this
        // method first, and each interceptor reads the static field when its request is sent, so
        // all requests of the round carry the same cookie.
        if (AppConstant.COOKIE_VALUE == null) {
            AppConstant.COOKIE_VALUE = sharedPreference.getSaveLastValidCookie();
        }

        // Each request builds its own RestAdapter with the same endpoint, logging off and an
        // interceptor that adds the cookie header.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint("https://fantasy.example").setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        serverCalls.getChampHistory(String.valueOf(1), new Callback<ChampHistoryData>() {
            @Override
            public void success(ChampHistoryData champHistoryData, Response response) {
                // A response with a false status counts as a failure: the dialog is dismissed,
                // retry is offered and the flag stays false, so no list is built.
                if (champHistoryData.getStatus()) {
                    hasHistoryScores = true;
                    onHistorySuccess(champHistoryData);
                } else {
                    showProgressDialog(2);
                    showNetworkError();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showProgressDialog(2);
                showNetworkError();
            }
        });
    }

    private void getPlayerPoints() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint("https://fantasy.example").setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        serverCalls.getLastMatchPoints(new Callback<PlayerLastMatchPoints>() {
            @Override
            public void success(PlayerLastMatchPoints lastMatchPoints, Response response) {
                // Any successful response sets the flag, and unlike the history call there is no
                // status check.
                hasPlayerPointsData = true;
                onHistorySuccess(lastMatchPoints);
            }

            @Override
            public void failure(RetrofitError error) {
                // Dismisses the dialog and offers retry on failure.
                showProgressDialog(2);
                showNetworkError();
            }
        });

    }

    private void getPlayerPrice() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint("https://fantasy.example").setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        serverCalls.getTournamentPlayers(new Callback<THomePlayerPrice>() {
            @Override
            public void success(THomePlayerPrice playerPrice, Response response) {
                // Like the points call, success alone sets the flag without inspecting the
                // payload.
                hasPlayersData = true;
                onHistorySuccess(playerPrice);
            }

            @Override
            public void failure(RetrofitError error) {
                showProgressDialog(2);
                showNetworkError();
            }
        });

    }

    private void getPlayersForMatchId(String match_id, final Integer groupPosition) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint("https://fantasy.example").setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        // Requests this match's players for the tournament in AppConstant.TOURNAMENT_ID.
        // groupPosition is captured so the result goes back to the group that was tapped.
        serverCalls.getPlayersForTournamentMatchWithId(String.valueOf(AppConstant.TOURNAMENT_ID), match_id,
                new Callback<HistoryMatchDetails>() {
                    @Override
                    public void success(HistoryMatchDetails matchDetails, Response response) {

                        // With a false status nothing is stored, so the group stays empty and will
                        // fetch again on its next expand.
                        if (matchDetails.getStatus()) {
                            updatePlayersPointsForTheMatch(matchDetails, match_id, groupPosition);
                        }
                        showProgressDialog(2);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showProgressDialog(2);
                        // No retry dialog here. The user can expand the group again to try once
                        // more.
                        Toast.makeText(context, "Some error occurred.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void onHistorySuccess(Object object) {

        // The payload's runtime type decides which field is stored, not which request delivered
        // it.
        if (object instanceof ChampHistoryData) {
            champHistoryData = new ChampHistoryData();
            champHistoryData = (ChampHistoryData) object;
        } else if (object instanceof PlayerLastMatchPoints) {
            playerLastMatchPoints = new PlayerLastMatchPoints();
            playerLastMatchPoints = (PlayerLastMatchPoints) object;
        } else if (object instanceof THomePlayerPrice) {
            playerPrice = new THomePlayerPrice();
            playerPrice = (THomePlayerPrice) object;
        }

        // Only the callback that arrives last passes this check. For example, if price, then
        // points, then history arrive, the history callback builds the list.
        if (hasHistoryScores && hasPlayerPointsData && hasPlayersData) {
            // hide progress dialog now
            showProgressDialog(2);

            // Clearing the flags makes the next round, such as a retry, wait again for all three
            // responses.
            hasHistoryScores = false;
            hasPlayerPointsData = false;
            hasPlayersData = false;

            // Clearing first keeps a rebuild after a retry from appending duplicate groups.
            historyDataList.clear();
            for (ChampHistoryMatchData match : champHistoryData.getResults()) {
                // Team ids and names come from the local fixtures and teams, while the match
                // number and score come from the response.
                HistoryData historyObj = getTeamIds(match.getMatchId());
                historyObj.setMatchNumber(String.valueOf(match.getMatchId()));
                historyObj.setPoints(String.valueOf(match.getScore()));
                // The empty child list marks the group as unloaded for the group click listener.
                historyObj.setArrayList(new ArrayList<PlayerSquadChildData>());
                historyDataList.add(historyObj);
            }
            // Each build makes a new adapter, which replaces the old one in the list.
            historyAdapter = new HistoryAdapter(historyDataList, context);
            historyExpandableListView.setAdapter(historyAdapter);

            // show no results if there is 0 item
            if (historyDataList.size() == 0) {
                historyExpandableListView.setVisibility(View.GONE);
                historyNoResultsView.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * For each player in the match details, this finds the last-match point entries with the same
     * player id and this match id, then takes the name, team and skill from the price list. Only
     * players found there with a positive team id become child rows. The work grows as match
     * players × point entries × price entries.
     */
    private void updatePlayersPointsForTheMatch(HistoryMatchDetails matchDetails, String match_id, Integer groupPos) {
        ArrayList<PlayerSquadChildData> list = new ArrayList<>();

        for (int matchDetailsIndex = 0; matchDetailsIndex < matchDetails.getResults().getList().size(); matchDetailsIndex++) {

            HistoryMatchDetailsPlayers matchDetailsPlayers = matchDetails.getResults().getList().get(matchDetailsIndex);

            for (int lastMatchIndex = 0; lastMatchIndex < playerLastMatchPoints.getPlayerPoints().size(); lastMatchIndex++) {

                PlayerPoints playerPoints = playerLastMatchPoints.getPlayerPoints().get(lastMatchIndex);

                // match_id was built with String.valueOf from an Integer, so parseInt turns it
                // back into a number. equals then compares the boxed values.
                if (matchDetailsPlayers.getPlayerId().equals(playerPoints.getPlayerId()) && playerPoints.getMatchId().equals(Integer.parseInt(match_id))) {

                    String player_name = "";
                    Integer player_team_id = 0;
                    Integer player_skill = 0;

                    // The loop does not break, so if the price list holds the player id twice, the
                    // last entry wins.
                    for (int playerIndex = 0; playerIndex < playerPrice.getPlayer().size(); playerIndex++) {
                        if (playerPoints.getPlayerId().equals(playerPrice.getPlayer().get(playerIndex).getPlayerId())) {
                            player_name = playerPrice.getPlayer().get(playerIndex).getShortName();
                            player_team_id = playerPrice.getPlayer().get(playerIndex).getTeamId();
                            player_skill = playerPrice.getPlayer().get(playerIndex).getSkillId();
                        }
                    }

                    // player_name is still the initial literal only if no matching player was found
                    if (player_name != "" && player_team_id > 0) {
                        PlayerSquadChildData data = new PlayerSquadChildData();
                        data.setPlayerName(player_name);
                        // The Integer values are compared by value with equals.
                        data.setPlayerTeam(player_team_id.equals(historyDataList.get(groupPos).getTeamId1()) ? historyDataList.get(groupPos).getTeam1ShortName() : historyDataList.get(groupPos).getTeam2ShortName());
                        data.setSkillCategory(player_skill);
                        data.setBatPoints(playerPoints.getBattingPts());
                        data.setBowlPoints(playerPoints.getBowlingPts());
                        data.setFieldPoints(playerPoints.getFieldingPts());
                        data.setBonusPoints(playerPoints.getBonusPts());
                        data.setTotalPoints(playerPoints.getTotalPts());
                        // Each star flag is true only when the field is exactly "T".
                        data.setIsBattingStar(matchDetailsPlayers.getBatPp().equals("T"));
                        data.setIsBowlingStar(matchDetailsPlayers.getBowlPp().equals("T"));

                        list.add(data);
                    }

                }
            }
        }

        // An empty result leaves the existing empty list in place, so the group still counts as
        // unloaded.
        if (list.size() > 0) {
            historyDataList.get(groupPos).setArrayList(list);
        }
        if (historyAdapter != null) {
            // Both notifications are sent so that the open group's new child rows are drawn.
            historyAdapter.notifyDataSetChanged();
            historyAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Status 1 creates and shows a new full-width, untitled loading dialog. Status 2 dismisses the
     * current one if it is showing, and any other value does nothing.
     */
    private void showProgressDialog(int status) {
        if (status == 1) {
            progressDialog = new Dialog(context, R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressDialog.show();
        } else if (status == 2) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    /**
     * Takes the first fixture with this id for the two team ids and sets the abandoned flag when
     * its status is -1. If no fixture matches, the team fields keep whatever values HistoryData
     * starts with.
     */
    private HistoryData getTeamIds(Integer matchId) {

        HistoryData data = new HistoryData();

        for (Match match : fixture.getFixtures()) {
            if (match.getId().equals(matchId)) {
                data.setTeamId1(match.getTeam1());
                data.setTeamId2(match.getTeam2());
                if (match.getStatus().equals(-1)) {
                    data.setIsMatchAbandoned(true);
                }
                break;
            }
        }


        //set team names and shortnames
        int count = 0;
        // Stops once both teams are found. Because of the else-if, one team row fills at most one
        // side.
        for (Team team : teams.getTeams()) {
            if (team.getId().equals(data.getTeamId1())) {
                data.setTeam1Name(team.getLongname());
                data.setTeam1ShortName(team.getShortname());
                count++;
            } else if (team.getId().equals(data.getTeamId2())) {
                data.setTeam2Name(team.getLongname());
                data.setTeam2ShortName(team.getShortname());
                count++;
            }

            if (count == 2) {
                break;
            }
        }


        return data;
    }
}
