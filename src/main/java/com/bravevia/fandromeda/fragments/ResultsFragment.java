/*
 * Shows the signed-in user's finished results as a list of cards, keeping only entries for events
 * the user has a squad in. When the view is built, candidate entries are assembled from locally
 * stored events, pools, teams, fixtures and the saved server time. A cookie-carrying request then
 * fetches the user's squads. The candidates are filtered by the squads' event IDs, sorted newest
 * first and bound to an adapter. A loading dialog covers the request, a retry dialog reruns the
 * whole fetch after a failure, and tapping a card hands that entry to the host activity.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.adpaters.ResultListViewAdapter;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.database.FandromedaDatabase;
import com.bravevia.fandromedalib.database.FandromedaSharedPreference;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.home.event.Events;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.pools.Pools;
import com.bravevia.fandromedalib.models.home.team.Teams;
import com.bravevia.fandromedalib.models.mysquads.MySquads;
import com.bravevia.fandromedalib.models.mysquads.MySquadsEvent;
import com.bravevia.fandromedalib.servercalls.ServerCalls;
import com.bravevia.fandromedalib.utils.BasicUtils;
import com.bravevia.fandromedalib.utils.ManipulateResultsData;
import com.bravevia.fandromedalib.utils.SaveFile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ResultsFragment extends Fragment {

    private RecyclerView listView_my_results;
    private RecyclerView.LayoutManager layoutManager;
    private Activity context;
    private FandromedaDatabase database;
    private MySquads mySquads;
    /**
     * Starts as every candidate built in initViews and is replaced by the filtered list once
     * squads arrive. The adapter's click handler reads this same list by position.
     */
    ArrayList<ViewPagerData> resultsData = new ArrayList<>();
    private AlertDialog networkRetryDialog;
    private TextView noResultsView;
    private Dialog progressDialog;
    private FandromedaSharedPreference sharedPreference;
    private ShortcutSelected shortcutSelected;
    /**
     * Set when the retry dialog is shown and cleared at the start of each fetch, so one failed
     * attempt shows the dialog only once.
     */
    private boolean isNetworkError = false;
    private Snackbar snackbar = null;

    public ResultsFragment() {
        // Required empty public constructor
    }

    public static ResultsFragment newInstance() {
        ResultsFragment fragment = new ResultsFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_results, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so initViews can rely on this field. The cast
        // requires the host to be an Activity.
        this.context = (Activity) context;
    }

    private void initViews(ViewGroup rootView) {

        // The host activity must also implement ShortcutSelected, or this cast throws
        // ClassCastException.
        shortcutSelected = (ShortcutSelected) context;
        database = new FandromedaDatabase(context);
        sharedPreference = new FandromedaSharedPreference(context);
        mySquads = new MySquads();
        ToolbarText toolbarText = new ToolbarText();
        toolbarText.setTitle("Results");
        // The toolbar title and bottom-tab state are published as events on the default EventBus
        // rather than set on views here.
        EventBus.getDefault().post(toolbarText);
        ShowBottomTabs showBottomTabs = new ShowBottomTabs();
        showBottomTabs.setSection("Results");
        showBottomTabs.setShow(true);
        EventBus.getDefault().post(showBottomTabs);
        listView_my_results = (RecyclerView) rootView.findViewById(R.id.listView_my_results);
        listView_my_results.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(context);
        listView_my_results.setLayoutManager(layoutManager);
        noResultsView = (TextView) rootView.findViewById(R.id.noResultsView);
        Events homeEvent = database.getEvents();
        Pools pools = SaveFile.getPoolJson(getContext());
        Teams teams = database.getTeams();
        Fixture fixtures = database.getFixtures();
        long currentTime = sharedPreference.getCurrentServerTime();
        // Candidates are built before the network call, so the squads response only has to filter
        // them.
        resultsData = ManipulateResultsData.getViewPagerData(homeEvent,pools,teams,fixtures,currentTime);
        // The retry dialog must exist before getAppData runs, because a failing request goes to
        // showNetworkError, which shows it.
        initializeNetworkErrorDialog();
        getAppData();
    }

    private void getMySquads() {

        // Every request made through this adapter carries a Cookie header with
        // AppConstant.COOKIE_VALUE.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://appserver.example")
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                }).build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
        serverCalls.getMySquads(new Callback<MySquads>() {
            @Override
            public void success(MySquads mySquads, Response response) {
                setResultsData(mySquads);
            }

            @Override
            public void failure(RetrofitError error) {
                showNetworkError();
            }
        });
    }

    private void showNetworkError() {
        if (!isNetworkError) {
            // Dismisses the loading dialog before the retry dialog appears.
            showProgressDialog(2);
            networkRetryDialog.show();
            isNetworkError = true;
        }
    }

    private void initializeNetworkErrorDialog() {
        if(context != null) {
            networkRetryDialog = new AlertDialog.Builder(context).create();
            networkRetryDialog.setTitle(getString(R.string.network_message_head));
            networkRetryDialog.setMessage(getString(R.string.network_message_info));
            networkRetryDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.network_message_retry), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    networkRetryDialog.dismiss();
                    // Retry runs the full fetch again: a new loading dialog, a cleared error flag
                    // and a new squads request.
                    getAppData();
                }
            });
        }
    }

    private void getAppData() {
        // The loading dialog is shown and the error flag cleared before the request starts, so a
        // failure of this attempt can show the retry dialog again.
        showProgressDialog(1);
        isNetworkError = false;
        getMySquads();
    }


    private void setResultsData(final MySquads mySquads) {
        this.mySquads = mySquads;
        try {
            // A set keeps each event ID once, so several squads in one event do not duplicate that
            // event's results. Example: squads in events 5, 5 and 9 give {5, 9}, and candidates
            // for events 3, 5 and 9 are reduced to those for 5 and 9.
            Set<Integer> eventIds = new HashSet<Integer>();
            for (MySquadsEvent mySquadsEvent : mySquads.getEvents()) {
                eventIds.add(mySquadsEvent.getEventId());
            }
            ArrayList<ViewPagerData> finalPagerData = new ArrayList<>();
            for (Integer event_id : eventIds) {
                for (int resultsPos = 0; resultsPos < resultsData.size(); resultsPos++) {
                    ViewPagerData viewPagerData = resultsData.get(resultsPos);
                    // Every candidate with a matching event ID is kept, so an event with several
                    // entries keeps all of them. Output order follows set iteration until
                    // sortResultData reorders it.
                    if (viewPagerData.getEvent().getId().equals(event_id)) {
                        finalPagerData.add(viewPagerData);
                    }
                }
            }
            // Whether or not anything matched, the list is replaced, the loading dialog is
            // dismissed and the list is bound. An empty result makes addDataToUi show the
            // no-results text. Because resultsData is replaced, a later squads response filters
            // this reduced list, not the original candidates.
            if(finalPagerData.size() > 0) {
                resultsData = finalPagerData;
                showProgressDialog(2);
                addDataToUi();
            }else if(finalPagerData.size() == 0){
                resultsData = finalPagerData;
                showProgressDialog(2);
                addDataToUi();
            }
        } catch (Exception e) {
            showNetworkError();
        }
    }

    private void addDataToUi() {
        // Sorting happens before the adapter is built, so the positions passed to the click
        // handler match the displayed order.
        sortResultData();
        ResultListViewAdapter adapter = new ResultListViewAdapter(resultsData,new ResultListViewAdapter.OnClickCardView() {
            @Override
            public void onClickCardView(int position) {
                // Cards with fixture status -1 ignore taps. Any other card passes its entry to the
                // host under the "Result Squad" shortcut.
                if (resultsData.get(position).getFixtureStatus().intValue() != -1) {
                    shortcutSelected.callbackShortcutSelected("Result Squad", resultsData.get(position));
                }
            }
        });
        listView_my_results.setAdapter(adapter);
        // Only the empty case changes visibility. A non-empty list leaves both views as they were
        // inflated.
        if(resultsData.size() == 0){
            listView_my_results.setVisibility(View.GONE);
            noResultsView.setVisibility(View.VISIBLE);
        }
    }

    private void sortResultData() {
        if(resultsData.size() > 0){
            // Sorts newest first. Each entry's key is its score-updated time, or its scheduled
            // start when that field is empty, converted to milliseconds by
            // BasicUtils.getDateTimeInMilliSec. Comparing rhs to lhs reverses the natural order.
            // Example: keys 1000 for A and 2000 for B give compare(A, B) = 1, so B comes first.
            Collections.sort(resultsData, new Comparator<ViewPagerData>() {
                @Override
                public int compare(ViewPagerData lhs, ViewPagerData rhs) {
                    int value;
                    if(lhs.event.getScoreUpdatedTime().equals("") && rhs.event.getScoreUpdatedTime().equals("")){
                        value =  Long.valueOf(BasicUtils.getDateTimeInMilliSec(rhs.event.getSchedStart())).compareTo(Long.valueOf(BasicUtils.getDateTimeInMilliSec(lhs.event.getSchedStart())));
                    }else if(lhs.event.getScoreUpdatedTime().equals("") && !rhs.event.getScoreUpdatedTime().equals("")){
                        value = Long.valueOf(BasicUtils.getDateTimeInMilliSec(rhs.event.getScoreUpdatedTime())).compareTo(Long.valueOf(BasicUtils.getDateTimeInMilliSec(lhs.event.getSchedStart())));
                    }else if(!lhs.event.getScoreUpdatedTime().equals("") && rhs.event.getScoreUpdatedTime().equals("")){
                        value =   Long.valueOf(BasicUtils.getDateTimeInMilliSec(rhs.event.getSchedStart())).compareTo(Long.valueOf(BasicUtils.getDateTimeInMilliSec(lhs.event.getScoreUpdatedTime())));
                    }else{
                        value =  Long.valueOf(BasicUtils.getDateTimeInMilliSec(rhs.event.getScoreUpdatedTime())).compareTo(Long.valueOf(BasicUtils.getDateTimeInMilliSec(lhs.event.getScoreUpdatedTime())));
                    }
                    return value;
                }
            });
        }
    }

    /**
     * Status 1 creates and shows a new full-width loading dialog. Status 2 dismisses the most
     * recent one if it is showing, and expects an earlier status 1 call to have created it. Other
     * values do nothing.
     */
    private void showProgressDialog(int status) {
        if (status == 1) {
            progressDialog = new Dialog(context, R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            progressDialog.show();
        } else if (status == 2) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


}
