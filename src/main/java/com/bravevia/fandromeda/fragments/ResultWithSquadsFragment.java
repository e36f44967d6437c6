/*
 * Shows the results tab for one event in a pager: a header describing the event, then one circle
 * view per pool type with the user's squads and their ranks, scores and winnings. The flow starts
 * in onCreateView, which reads the event passed in the arguments, fills the header and calls
 * getAppData. getAppData fetches the user's squads first; only when that succeeds are the result,
 * price and points requests started together. Each response is stored by its setter, which sets a
 * flag, and updateUi builds the list only after all four flags are set. Any failed request
 * dismisses the loader and offers a retry that runs the whole sequence again.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.views.ResultViewCircleView;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.event_details.PlayerPrice;
import com.bravevia.fandromedalib.models.home.carousel.MatchBetween;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.mysquads.MySquads;
import com.bravevia.fandromedalib.models.mysquads.MySquadsEvent;
import com.bravevia.fandromedalib.models.results.PlayerPoints;
import com.bravevia.fandromedalib.models.results.ResultSquadData;
import com.bravevia.fandromedalib.models.results.ResultSquadDataDetail;
import com.bravevia.fandromedalib.models.results.ResultSquadDataForSpecificPool;
import com.bravevia.fandromedalib.models.results.ResultSquadForEvent;
import com.bravevia.fandromedalib.servercalls.ServerCalls;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * To show Result for a Page(each tab) in View Pager.
 */

public class ResultWithSquadsFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreateView, and used to build the retry dialog, the
     * loader and the circle views.
     */
    private Activity context;
    private LinearLayout squads_layout;
    /**
     * Each readiness flag is set by its setter when a non-null response arrives; updateUi builds
     * the list only when all four are true and then clears them, so every rebuild needs a fresh
     * set of responses.
     */
    private boolean hasResultsSquadData = false;
    private boolean hasMySquadsData = false;
    private boolean hasPlayerPriceData = false;
    private boolean hasPlayerPointsData = false;
    /**
     * Lets only the first of several failed requests in one round open the retry dialog;
     * getAppData clears it at the start of each round.
     */
    private boolean isNetworkError = false;
    private ResultSquadData resultSquadData;
    private PlayerPrice playerPrice;
    private MySquads mySquads;
    private PlayerPoints playerPoints;
    private AlertDialog networkRetryDialog;
    private ViewPagerData viewPagerData;
    private Dialog progressDialog;
    private LinearLayout lockTimeBlock;
    private TextView matchDetails, matchType, leagueDetails, lockDownTime;


    public ResultWithSquadsFragment() {
    }

    /**
     * Sets no arguments, so the caller must supply a Bundle holding the event data under "Result
     * Squad" before the view is created.
     */
    public static ResultWithSquadsFragment newInstance() {
        ResultWithSquadsFragment fragment = new ResultWithSquadsFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_result_with_squads, container, false);
        viewPagerData = new ViewPagerData();
        // The event data under this key drives every request id and all header text, so a missing
        // argument fails here before any view is bound.
        viewPagerData = (ViewPagerData) getArguments().getSerializable("Result Squad");
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        context = (Activity) activity;
    }

    /**
     * Posts the toolbar title and bottom-tab events on the default EventBus, binds the header
     * views, then fills the header before the retry dialog exists and the first request starts.
     */
    private void initViews(ViewGroup rootView) {
        ToolbarText toolBarData = new ToolbarText();
        toolBarData.setTitle("Results");
        EventBus.getDefault().post(toolBarData);
        ShowBottomTabs bottomTabs = new ShowBottomTabs();
        bottomTabs.setSection("Result Squad");
        bottomTabs.setShow(true);
        EventBus.getDefault().post(bottomTabs);
        lockTimeBlock = (LinearLayout) rootView.findViewById(R.id.layout_match_lock);
        lockTimeBlock.setBackgroundResource(R.color.card_final_rose);
        matchType = (TextView) rootView.findViewById(R.id.match_type);
        matchDetails = (TextView) rootView.findViewById(R.id.match_details);
        lockDownTime = (TextView) rootView.findViewById(R.id.tv_lockdown);
        leagueDetails = (TextView) rootView.findViewById(R.id.league_name);
        squads_layout = (LinearLayout) rootView.findViewById(R.id.squads_layout);
        updateMatchCustomView();
        initializeNetworkErrorDialog();
        getAppData();
    }

    /**
     * Show the loader and start loading the user's squads.
     */
    private void getAppData() {
        // The loader shown here is dismissed either by updateUi after all four responses arrive or
        // by the first failure callback.
        showProgressDialog(1);
        isNetworkError = false;
        getMySquads();
    }

    /**
     * Initialize the network retry dialog.
     */

    private void initializeNetworkErrorDialog() {
        // If no context is attached, no retry dialog is built, and showNetworkError would then
        // have no dialog to show.
        if (context != null) {
            networkRetryDialog = new AlertDialog.Builder(context).create();
            networkRetryDialog.setTitle(getString(R.string.network_message_head));
            networkRetryDialog.setMessage(getString(R.string.network_message_info));
            networkRetryDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.network_message_retry), new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    // Retry restarts from getMySquads, so every request in the chain is sent
                    // again, including those that had already succeeded.
                    networkRetryDialog.dismiss();
                    getAppData();
                }
            });
        }
    }

    /**
     * Show the network error dialog if its not already visible.
     */

    private void showNetworkError() {
        if (!isNetworkError) {
            networkRetryDialog.show();
            isNetworkError = true;
        }
    }

    private void getResultSquads() {
        // Each request method builds its own adapter against the same endpoint, with an
        // interceptor that adds the cookie header to every call.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://service.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                })
                .build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        // Requests results for the event id taken from the pager data, sent as a string.
        serverCalls.getResultSquadsForEvent(String.valueOf(viewPagerData.getEvent().getId()), new Callback<ResultSquadData>() {
            @Override
            public void success(ResultSquadData resultSquadData, Response response) {
                setResultsSquadData(resultSquadData);

            }

            // The loader is dismissed and the retry dialog is shown for this failure.
            @Override
            public void failure(RetrofitError error) {
                showNetworkError();
                showProgressDialog(2);
            }
        });
    }

    private void getMySquads() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://service.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                })
                .build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        // Fetches all of the user's squads, not only those for this event; updateUi filters them
        // by event id later.
        serverCalls.getMySquads(new Callback<MySquads>() {
            @Override
            public void success(MySquads mySquads, Response response) {
                setMySquadsData(mySquads);
                // The three follow-up requests run in parallel and can finish in any order, so
                // each setter calls updateUi, and the flags decide when building can happen.
                getResultSquads();
                getPlayerPrice(String.valueOf(viewPagerData.getEvent().getId()));
                getPlayerPointsForEvent(String.valueOf(viewPagerData.getEvent().getId()));

            }

            @Override
            public void failure(RetrofitError error) {
                showNetworkError();
                showProgressDialog(2);

            }
        });
    }

    private void getPlayerPrice(String id) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://service.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                })
                .build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        serverCalls.getPlayerPrice(id, new Callback<PlayerPrice>() {
            @Override
            public void success(PlayerPrice playerPrice, Response response) {
                // A null body is skipped, so the price flag stays false and the list is not built
                // for this round.
                if (playerPrice != null)
                    setPlayerPrice(playerPrice);
            }

            @Override
            public void failure(RetrofitError error) {
                showNetworkError();
                showProgressDialog(2);
            }
        });
    }

    private void getPlayerPointsForEvent(String eid) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://service.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                })
                .build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        serverCalls.getPricePointsForEvent(eid, new Callback<PlayerPoints>() {
            @Override
            public void success(PlayerPoints playerPoints, Response response) {
                setPlayerPoints(playerPoints);
            }

            // A failure here leaves the points flag unset, so the list is not built. The loader
            // is dismissed and the retry dialog is shown.
            @Override
            public void failure(RetrofitError error) {
                showNetworkError();
                showProgressDialog(2);
            }
        });

    }

    /**
     * Each setter first replaces the stored value with a new empty instance; on a null result that
     * empty instance stays, the flag stays false, and updateUi is not called.
     */
    private void setResultsSquadData(ResultSquadData result) {
        resultSquadData = new ResultSquadData();
        if (result != null) {
            resultSquadData = result;
            hasResultsSquadData = true;
            updateUi();
        }
    }

    private void setMySquadsData(MySquads result) {
        mySquads = new MySquads();
        if (result != null) {
            mySquads = result;
            hasMySquadsData = true;
            updateUi();
        }
    }

    private void setPlayerPrice(PlayerPrice result) {
        playerPrice = new PlayerPrice();
        if (result != null) {
            playerPrice = result;
            hasPlayerPriceData = true;
            updateUi();
        }
    }

    private void setPlayerPoints(PlayerPoints result) {
        playerPoints = new PlayerPoints();
        if (result != null) {
            playerPoints = result;
            hasPlayerPointsData = true;
            updateUi();
        }
    }

    /**
     * Clearing the flags before building means late or repeated callbacks cannot rebuild until a
     * full new set arrives. For example, with this tab's event id 42 and the user's events [42,
     * 17, 42], two entries are built, and each carries the same price, result and points objects.
     */
    private void updateUi() {
        if (hasPlayerPriceData && hasMySquadsData && hasResultsSquadData && hasPlayerPointsData) {
            // Old views are removed before the loader is dismissed and the list is rebuilt.
            squads_layout.removeAllViews();
            hasPlayerPriceData = false;
            hasMySquadsData = false;
            hasResultsSquadData = false;
            hasPlayerPointsData = false;
            showProgressDialog(2);

            ArrayList<ResultSquadForEvent> squadsEventList = new ArrayList<>();

            for (int noOfEvents = 0; noOfEvents < mySquads.getEvents().size(); noOfEvents++) {
                MySquadsEvent mySquadsEvent = mySquads.getEvents().get(noOfEvents);
                if (viewPagerData.getEvent().getId().equals(mySquadsEvent.getEventId())) {
                    ResultSquadForEvent resultSquadForEvent = new ResultSquadForEvent();
                    resultSquadForEvent.setEvent(mySquadsEvent);
                    resultSquadForEvent.setPlayerPrice(playerPrice);
                    resultSquadForEvent.setResultSquadData(resultSquadData);
                    resultSquadForEvent.setPlayerPoints(playerPoints);
                    squadsEventList.add(resultSquadForEvent);
                }
            }
            // If the user has no squad for this event, nothing is added and the layout stays
            // empty.
            if (squadsEventList.size() > 0)
                addDataToUi(squadsEventList);
        }

    }



    /**
     * For each pool type, in the order 2, 1, 3, this method collects the result details that share
     * that pool type and the squad's team id, and adds one circle view for the type. For example,
     * a squad with pool type 1 and team T, whose details are {pool type 1, team T, rank 3} and
     * {pool type 2, team T}, yields one entry under type 1 only. Types with no matches add no
     * view.
     */
    private void addDataToUi(ArrayList<ResultSquadForEvent> resultList) {
        /*
        Pool types in the order they are shown.
         */
        int[] orderOfCircleView = {2, 1, 3};

        for (int position = 0; position < orderOfCircleView.length; position++) {
            ArrayList<ResultSquadDataForSpecificPool> specificPools = new ArrayList<>();
            for (int listIndex = 0; listIndex < resultList.size(); listIndex++) {
                ResultSquadForEvent squadForEvent = resultList.get(listIndex);
                // Both the squad's pool type and the detail's pool type id must equal the current
                // type; the team id check then keeps only the details for this squad.
                if (squadForEvent.getEvent().getPoolType() == orderOfCircleView[position]) {
                    for (int winningDetails = 0; winningDetails < squadForEvent.getResultSquadData().getDetail().size(); winningDetails++) {
                        ResultSquadDataDetail detail = squadForEvent.getResultSquadData().getDetail().get(winningDetails);
                        if (detail.getPoolTypeId().intValue() == orderOfCircleView[position]) {
                            if (squadForEvent.getEvent().getTeamId().equals(detail.getTeamId())) {
                                ResultSquadDataForSpecificPool specificPool = new ResultSquadDataForSpecificPool();
                                specificPool.setPoolId(detail.getPoolId());
                                specificPool.setPoolType(detail.getPoolTypeId());
                                specificPool.setRank(detail.getRank());
                                specificPool.setScore(detail.getScore());
                                specificPool.setWinnings(detail.getWinnings());
                                // The player list and squad name come from the user's squad entry,
                                // while the pool, rank, score and winnings come from the result
                                // detail.
                                specificPool.setPlayerId(squadForEvent.getEvent().getPlayers());
                                specificPool.setSquadName(squadForEvent.getEvent().getTeamName());
                                specificPools.add(specificPool);
                            }

                        }
                    }
                }
            }
            if (specificPools.size() > 0) {
                // When the fragment has no context, the view for this type is silently skipped.
                if (context != null) {
                    ResultViewCircleView view = new ResultViewCircleView(context);
                    view.initView(orderOfCircleView[position], specificPools, playerPrice, playerPoints, viewPagerData);
                    squads_layout.addView(view);
                }
            }


        }
    }

    private void updateMatchCustomView() {
        // The label is set only for types 1, 2 and 3; for any other type, the label and the match
        // line keep their layout defaults.
        if (viewPagerData.getEvent().getType() == 1) {
            matchType.setText("SINGLE MATCH");
        } else if (viewPagerData.getEvent().getType() == 2) {
            matchType.setText("DAILY CHALLENGE");
        } else if (viewPagerData.getEvent().getType() == 3) {
            matchType.setText("SPECIAL EVENT");
        }
        String matchDetail = "";
        switch (viewPagerData.getEvent().getType()) {
            case 1:
                // Each pass overwrites the string, so only the last match is shown. With matches A
                // vs B and C vs D, the text is "C vs D", with each team name in bold.
                for (MatchBetween match : viewPagerData.getMatchBetweens()) {
                    matchDetail = "<b>" + match.getTeam1() + "</b>" + " vs " + "<b>" + match.getTeam2() + "</b>";
                }
                matchDetails.setText(Html.fromHtml(matchDetail));
                leagueDetails.setText(viewPagerData.event.getTournamentName() + ", " + viewPagerData.event.getIdentifierText());
                break;
            case 2:
                for (int position = 0; position < viewPagerData.getMatchBetweens().size(); position++) {
                    MatchBetween match = viewPagerData.getMatchBetweens().get(position);
                    // Short names are joined with " | " between entries, with none after the last.
                    // Two matches give "A vs B | C vs D"; with no matches, the string stays empty.
                    if (position < viewPagerData.getMatchBetweens().size() - 1) {
                        matchDetail += "<b>" + match.getTeam1ShortName() + "</b>" + " vs " + "<b>" + match.getTeam2ShortName() + "</b>" + " | ";
                    } else {
                        matchDetail += "<b>" + match.getTeam1ShortName() + "</b>" + " vs " + "<b>" + match.getTeam2ShortName() + "</b>";
                    }
                }
                leagueDetails.setText(viewPagerData.event.getTournamentName() + ", " + viewPagerData.event.getIdentifierText());
                matchDetails.setText(Html.fromHtml(matchDetail));
                break;
            case 3:
                leagueDetails.setText(viewPagerData.event.getTournamentName() + ", " + viewPagerData.event.getIdentifierText());
                matchDetail = "<b>" + viewPagerData.getEvent().getTitle() + "</b>";
                matchDetails.setText(Html.fromHtml(matchDetail));
                break;
            default:
                break;
        }



        // The same string variable is reused for the score-update line, which is always set,
        // whatever the event type.
        matchDetail = "Scores Updated:" + "<b> " + BasicUtils.getLockTime(viewPagerData.getScoreUpdatedTime()) + "</b>";
        lockDownTime.setText(Html.fromHtml(matchDetail));
    }

    /**
     * Value 1 builds and shows a new full-width, untitled loader and replaces any earlier
     * reference; value 2 dismisses it only if it is showing, so repeated dismiss calls from
     * several failures are harmless. Other values do nothing.
     */
    private void showProgressDialog(int value) {
        if (value == 1) {
            progressDialog = new Dialog(context, R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressDialog.show();
        } else if (value == 2) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }
}
