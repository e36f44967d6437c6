/*
 * Shows a tournament leaderboard screen. On view creation it announces its toolbar title and
 * bottom-tab section over EventBus, sets up three vertical lists and a paged match carousel, then
 * fetches leaderboard data from a REST service. Each fetch goes through getAppData, which shows a
 * loading dialog, clears the error flag and starts the asynchronous request. Success fills the
 * three lists through addDataToUi; failure hides the loader and shows a retry dialog whose button
 * calls getAppData again. Taps in any list are packed into a bundle and handed to the host
 * activity through its ShortcutSelected interface, so the host must implement it.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.adpaters.LeaderBoardTopLeaguesAdapter;
import com.bravevia.fandromeda.adpaters.LeaderBoardTopTeamsAdapter;
import com.bravevia.fandromeda.adpaters.LeaderboardTopMainAdapeter;
import com.bravevia.fandromeda.viewpagerindicator.CirclePageIndicator;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.NextThreeData;
import com.bravevia.fandromedalib.models.NextThreeDataModel;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.leaderboard.TournamentTopLeague;
import com.bravevia.fandromedalib.models.leaderboard.TournamentTopTeams;
import com.bravevia.fandromedalib.models.leaderboard.TournamentToppersData;
import com.bravevia.fandromedalib.models.leaderboard.TournamentToppersMainData;
import com.bravevia.fandromedalib.models.tleague.home.LeagueHomeData;
import com.bravevia.fandromedalib.models.tournamenthome.ChampionshipBundle;
import com.bravevia.fandromedalib.models.tournamenthome.League;
import com.bravevia.fandromedalib.servercalls.ServerCalls;
import com.bravevia.fandromedalib.widgets.ViewPagerWrapHeight;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.solovyev.android.views.llm.DividerItemDecoration;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LeaderBoardFragment extends Fragment {
    private static final String LOG_CLASS = LeaderBoardFragment.class.getSimpleName();
    /**
     * Set in onAttach as the attached Activity; used as the context for dialogs, layout managers
     * and adapters, and cast to ShortcutSelected in initViews.
     */
    private Activity context;
    private RecyclerView topManagersRecyclerView;
    private RecyclerView topManagersMainRecyclerView;
    private RecyclerView topLeaguesRecyclerView;
    private ViewPagerWrapHeight leaderboardViewPager;
    private CirclePageIndicator pageIndicators;
    private AlertDialog networkRetryDialog;
    /**
     * Becomes true once the retry dialog has been shown for the current attempt, so repeated
     * failures show it only once; getAppData clears it before each new request.
     */
    private boolean isNetworkError = false;
    /**
     * A new dialog is created by each showProgressDialog(1) call and dismissed by
     * showProgressDialog(2).
     */
    private Dialog progressDialog;
    /**
     * Receives the navigation requests built from list taps in addDataToUi.
     */
    private ShortcutSelected shortcutSelected;

    public LeaderBoardFragment() {
        // Required empty public constructor
    }

    public static LeaderBoardFragment newInstance() {
        LeaderBoardFragment fragment = new LeaderBoardFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_leaderboard, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an Activity; onAttach runs before
        // onCreateView, so initViews can rely on this field.
        this.context = (Activity) context;
    }

    /**
     * Order matters here: initializeNetworkErrorDialog runs before getAppData, so the retry dialog
     * exists before any request can fail.
     */
    private void initViews(ViewGroup rootView) {
        ToolbarText toolbarText = new ToolbarText();
        toolbarText.setTitle("LeaderBoard");
        EventBus.getDefault().post(toolbarText);
        ShowBottomTabs showBottomTabs = new ShowBottomTabs();
        showBottomTabs.setSection("Leaderboard");
        showBottomTabs.setShow(true);
        EventBus.getDefault().post(showBottomTabs);

        // Throws ClassCastException when the host activity does not implement ShortcutSelected.
        shortcutSelected = (ShortcutSelected) context;
        leaderboardViewPager = (ViewPagerWrapHeight) rootView.findViewById(R.id.tournament_mode_viewpager);
        pageIndicators = (CirclePageIndicator) rootView.findViewById(R.id.pager_indicators);
        topManagersRecyclerView = (RecyclerView) rootView.findViewById(R.id.topManagersRecyclerView);
        topManagersMainRecyclerView = (RecyclerView) rootView.findViewById(R.id.topMainManagersRecyclerView);
        topLeaguesRecyclerView = (RecyclerView) rootView.findViewById(R.id.bottomTopLeaguesRecyclerView);
        // Each list gets its own layout manager from the llm library, because a RecyclerView
        // cannot share one, and its own divider decoration.
        LinearLayoutManager layoutManagerForUserLeagues = new org.solovyev.android.views.llm.LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        topManagersRecyclerView.setLayoutManager(layoutManagerForUserLeagues);
        topManagersRecyclerView.addItemDecoration(new DividerItemDecoration(context, null, false, true));

        LinearLayoutManager layoutManagerForMainTeam = new org.solovyev.android.views.llm.LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        topManagersMainRecyclerView.setLayoutManager(layoutManagerForMainTeam);
        topManagersMainRecyclerView.addItemDecoration(new DividerItemDecoration(context, null, false, true));

        LinearLayoutManager layoutManagerForUserLeagues1 = new org.solovyev.android.views.llm.LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        topLeaguesRecyclerView.setLayoutManager(layoutManagerForUserLeagues1);
        topLeaguesRecyclerView.addItemDecoration(new DividerItemDecoration(context, null, false, true));

        // Carousel pages come from NextThreeData; building the adapter also overwrites
        // AppConstant.TOURNAMENT_NO_OF_MATCHES with the page list's size.
        NextThreeData nextThreeData = new NextThreeData(context);
        TournamentHomeViewPagerAdapter adapter = new TournamentHomeViewPagerAdapter(getChildFragmentManager(), nextThreeData.manipulateData());
        leaderboardViewPager.setAdapter(adapter);

        // Bound after setAdapter so the indicator sees a pager that already has its pages.
        pageIndicators.setViewPager(leaderboardViewPager);
        initializeNetworkErrorDialog();
        getAppData();

    }

    /**
     * Starts one load attempt: shows the loading dialog, re-arms the error flag so a new failure
     * can show the retry dialog again, then sends the request.
     */
    private void getAppData() {
        showProgressDialog(1);
        isNetworkError = false;
        getLeaderBoardData();
    }

    /**
     * Builds the retry dialog once per view creation without showing it, and only if the fragment
     * is attached. The retry button dismisses it and starts a fresh attempt through getAppData.
     */
    private void initializeNetworkErrorDialog() {
        if (context != null) {
            networkRetryDialog = new AlertDialog.Builder(context).create();
            networkRetryDialog.setTitle(getString(R.string.network_message_head));
            networkRetryDialog.setMessage(getString(R.string.network_message_info));
            networkRetryDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.network_message_retry),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            networkRetryDialog.dismiss();
                            getAppData();
                        }
                    });
        }
    }

    private void getLeaderBoardData() {
        // A new RestAdapter is built for each request. Every request carries the session cookie
        // from AppConstant as a Cookie header, and BASIC logging records request and response
        // lines.
        RestAdapter restAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://leaderboard-api.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                })
                .build();
        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        // The tournament id is sent in its string form; Retrofit runs the call in the background
        // and delivers success or failure to this callback on the main thread.
        serverCalls.getLeaderBoardData(String.valueOf(AppConstant.TOURNAMENT_ID), new Callback<TournamentToppersData>() {
            @Override
            public void success(TournamentToppersData data, Response response) {
                // A reply that comes after the fragment has left its activity is dropped.
                if (!isAdded()) return;
                addDataToUi(data);
            }

            @Override
            public void failure(RetrofitError error) {
                // Same guard as in success; after it the loader is dismissed and the retry dialog
                // is shown, at most once per attempt.
                if (!isAdded()) return;
                showProgressDialog(2);
                showNetworkError();
            }
        });
    }

    /**
     * The flag keeps the dialog from being shown again until the next getAppData resets it.
     */
    private void showNetworkError() {
        if (!isNetworkError) {
            networkRetryDialog.show();
            isNetworkError = true;
        }
    }

    /**
     * Null data leaves the lists untouched but still dismisses the loader. Each tap listener reads
     * from the data object captured here, so the position it receives must index the matching
     * list.
     */
    private void addDataToUi(final TournamentToppersData data) {
        if (data != null) {
            LeaderBoardTopTeamsAdapter recyclerViewAdapter = new LeaderBoardTopTeamsAdapter(context, data.getTeams(), new LeaderBoardTopTeamsAdapter.TopTeamActions() {
                @Override
                public void getTopTeamActions(Integer position) {
                    // A tap on a top-team row sends that row's tournament id and user id to the
                    // host under "Championship".
                    TournamentTopTeams teamsData = data.getTeams().get(position);
                    ChampionshipBundle bundle = new ChampionshipBundle();
                    bundle.setTournamentId(teamsData.getTournamentId());
                    bundle.setUserId(teamsData.getUserId());
                    shortcutSelected.callbackShortcutSelected("Championship", bundle);
                }
            });
            topManagersRecyclerView.setAdapter(recyclerViewAdapter);

            LeaderboardTopMainAdapeter recyclerViewMainAdapter = new LeaderboardTopMainAdapeter(context, data.getMainTeams(), new LeaderboardTopMainAdapeter.TopTeamActions() {
                @Override
                public void getTopTeamActions(Integer position) {
                    // Same handling for the main-teams list, read from getMainTeams at the tapped
                    // position.
                    TournamentToppersMainData teamsData = data.getMainTeams().get(position);
                    ChampionshipBundle bundle = new ChampionshipBundle();
                    bundle.setTournamentId(teamsData.getTournamentId());
                    bundle.setUserId(teamsData.getUserId());
                    shortcutSelected.callbackShortcutSelected("Championship", bundle);
                }
            });
            topManagersMainRecyclerView.setAdapter(recyclerViewMainAdapter);

            LeaderBoardTopLeaguesAdapter leagueAdapter = new LeaderBoardTopLeaguesAdapter(context, data.getLeagues(), new LeaderBoardTopLeaguesAdapter.TopLeagueActions() {
                @Override
                public void openLeagueUser(Integer position) {
                    // Copies the tapped league's id, name, rank and owner into a League, wraps it
                    // with its tournament id and a fixed type string, and sends it to the host
                    // under "League".
                    TournamentTopLeague leagueData = data.getLeagues().get(position);
                    LeagueHomeData leagueHomeData = new LeagueHomeData();
                    League league = new League();
                    league.setId(leagueData.getId());
                    league.setName(leagueData.getName());
                    league.setRank(leagueData.getRank());
                    league.setOwnerName(leagueData.getOwnerName());
                    leagueHomeData.setLeague(league);
                    leagueHomeData.setTournamentId(leagueData.getTournamentId());
                    leagueHomeData.setType("t_league_home_entry_chome");
                    shortcutSelected.callbackShortcutSelected("League", leagueHomeData);
                }
            });
            topLeaguesRecyclerView.setAdapter(leagueAdapter);
        }
        // Runs in both branches, so the loader opened by getAppData closes once the reply has been
        // handled.
        showProgressDialog(2);
    }

    /**
     * Status 1 creates and shows a full-width, title-less loading dialog. Status 2 dismisses it if
     * it is showing and relies on an earlier status-1 call having created it. Any other value does
     * nothing.
     */
    private void showProgressDialog(int status) {
        if (status == 1) {
            progressDialog = new Dialog(context, R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressDialog.show();
        } else if (status == 2 && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Creates one TournamentHomeMatchFragment per NextThreeDataModel, passing the model as the
     * serializable "data" argument.
     */
    private class TournamentHomeViewPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<NextThreeDataModel> list;

        public TournamentHomeViewPagerAdapter(FragmentManager fm, ArrayList<NextThreeDataModel> list) {
            super(fm);
            this.list = list;
            // The page count is kept in a shared static field, not read from list, so getCount
            // returns whatever that field holds at the time it is asked.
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
         * Returning null means the adapter saves no page state, so after a restore the pages are
         * rebuilt through getItem.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
