/*
 * Shows the squads returned by the backend, grouped into one card per event. getAppData opens a
 * loading dialog and starts the chain: getMySquads, then setMySquadsData, then getPlayerPrice,
 * then setPlayerPrice, and finally addDataToUi. Player prices are requested once for each distinct
 * squad event that starts less than a day before the squad list's timestamp. The UI is built only
 * after every one of those requests has answered. The counters eventSquadActive and
 * playerPriceListSize are shared across these steps. Any network failure opens a single retry
 * dialog that restarts the whole chain, and a successful withdraw clears the cards and reloads.
 */
package com.bravevia.fandromeda.fragments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.views.AddSquadButton;
import com.bravevia.fandromeda.views.MatchCustomInfoBox;
import com.bravevia.fandromeda.views.MySquadCircleView;
import com.bravevia.fandromeda.views.NoTeamView;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.database.FandromedaDatabase;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.bus.CheckAppVersion;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.event_details.EventDetailBundleData;
import com.bravevia.fandromedalib.models.event_details.PlayerPrice;
import com.bravevia.fandromedalib.models.home.carousel.MatchBetween;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.home.event.Event;
import com.bravevia.fandromedalib.models.home.event.Events;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.pools.Pools;
import com.bravevia.fandromedalib.models.home.team.Teams;
import com.bravevia.fandromedalib.models.mysquads.MySquads;
import com.bravevia.fandromedalib.models.mysquads.MySquadsEvent;
import com.bravevia.fandromedalib.servercalls.ServerCalls;
import com.bravevia.fandromedalib.utils.BasicUtils;
import com.bravevia.fandromedalib.utils.ManipulateMySquadData;
import com.bravevia.fandromedalib.utils.SaveFile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MySquadsFragment extends Fragment implements MySquadCircleView.WithdrawListener {

    /**
     * Set in onAttach and cast to Activity, so the host must be an Activity; it is used for
     * dialogs, the database and every view created here.
     */
    private Activity context;
    private ViewGroup viewGroup;
    private ShortcutSelected shortcutSelected;
    private AlertDialog networkRetryDialog;
    private FandromedaDatabase database;
    /**
     * Built by addDataToUi and searched by onAddSquadButtonClicked; it stays null until the first
     * UI build.
     */
    private ArrayList<ViewPagerData> homePagerData;
    private LinearLayout layout_add_circles;
    private MySquads mySquads;
    /**
     * Collects every price response and is handed as a whole to each circle view.
     */
    private ArrayList<PlayerPrice> playerPriceList;
    /**
     * A new dialog is created by each showProgressDialog(1) call; showProgressDialog(2) dismisses
     * the latest one.
     */
    private Dialog progressDialog;

    /**
     * Number of price responses the current load waits for; setPlayerPrice compares it with
     * playerPriceListSize.
     */
    private int eventSquadActive = 0;

    public static MySquadsFragment newInstance() {
        MySquadsFragment myFragment = new MySquadsFragment();
        return myFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_my_squad, container, false);

        // initViews works on the inflated view directly and already starts the network load before
        // the view is returned.
        initViews(v);

        viewGroup = v;
        return v;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so initViews can rely on this value.
        this.context = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Posts three EventBus events so the host sets the toolbar title, runs a version check and
     * shows the bottom tabs for the My Squads section.
     */
    private void initViews(ViewGroup viewGroup) {
        database = new FandromedaDatabase(context);
        mySquads = new MySquads();
        playerPriceList = new ArrayList<>();
        layout_add_circles = (LinearLayout) viewGroup.findViewById(R.id.layout_add_circles);

        // Throws ClassCastException if the host activity does not implement ShortcutSelected.
        shortcutSelected = (ShortcutSelected) context;

        ToolbarText toolbarText = new ToolbarText();
        toolbarText.setTitle("My Squads");
        EventBus.getDefault().post(toolbarText);

        CheckAppVersion checkAppVersion = new CheckAppVersion();
        checkAppVersion.setShouldCheck(true);
        EventBus.getDefault().post(checkAppVersion);

        ShowBottomTabs showBottomTabs = new ShowBottomTabs();
        showBottomTabs.setSection("My Squads");
        showBottomTabs.setShow(true);
        EventBus.getDefault().post(showBottomTabs);

        // The retry dialog must exist before getAppData, because a failed request calls show on
        // it.
        initializeNetworkErrorDialog();
        getAppData();
    }

    private void getMySquads() {

        // Each call builds a new Retrofit adapter whose interceptor adds the stored cookie as the
        // Cookie header on the request.
        RestAdapter restAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.BASIC).setEndpoint("https://app-backend.example").setRequestInterceptor(new RequestInterceptor() {

            @Override
            public void intercept(RequestFacade request) {

                request.addHeader("Cookie", AppConstant.COOKIE_VALUE);

            }

        }).build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        serverCalls.getMySquads(new Callback<MySquads>() {
            @Override
            public void success(MySquads mySquads, Response response) {

                // The response body goes straight to setMySquadsData; a failure goes to the retry
                // dialog.
                setMySquadsData(mySquads);
            }

            @Override
            public void failure(RetrofitError error) {
                showNetworkError();
            }
        });
    }

    /**
     * Asks for the prices of one event. A failed request or a null body opens the retry dialog,
     * since the counter in setPlayerPrice would otherwise never reach eventSquadActive.
     */
    private void getPlayerPrice(String getPlayerPriceId) {

        RestAdapter restAdapter = new RestAdapter.Builder().setLogLevel(RestAdapter.LogLevel.BASIC).setEndpoint("https://app-backend.example").setRequestInterceptor(new RequestInterceptor() {

            @Override
            public void intercept(RequestFacade request) {

                request.addHeader("Cookie", AppConstant.COOKIE_VALUE);

            }

        }).build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        serverCalls.getPlayerPrice(getPlayerPriceId, new Callback<PlayerPrice>() {
            @Override
            public void success(PlayerPrice playerPrice, Response response) {

                if (playerPrice != null) {

                    setPlayerPrice(playerPrice);

                } else {

                    showNetworkError();

                }

            }

            @Override
            public void failure(RetrofitError error) {
                showNetworkError();
            }
        });
    }

    /**
     * The flag lets only the first failure of a load close the loading dialog and open the retry
     * dialog, so several price requests failing together show it once. It relies on progressDialog
     * having been created by getAppData.
     */
    private void showNetworkError() {
        if (!isNetworkError) {
            showProgressDialog(2);
            networkRetryDialog.show();
            isNetworkError = true;
        }
    }

    /**
     * Cleared by getAppData at the start of every load attempt.
     */
    private boolean isNetworkError = false;

    private void initializeNetworkErrorDialog() {
        // The dialog is built only while attached; otherwise networkRetryDialog stays null.
        if (context != null) {
            networkRetryDialog = new AlertDialog.Builder(context).create();
            networkRetryDialog.setTitle(getString(R.string.network_message_head));
            networkRetryDialog.setMessage(getString(R.string.network_message_info));
            networkRetryDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.network_message_retry), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Retry reruns the whole load, starting again from the squad list.
                    networkRetryDialog.dismiss();
                    getAppData();
                }
            });
        }
    }

    /**
     * Resetting the flag here lets a failure in the new attempt show the retry dialog again.
     */
    private void getAppData() {
        showProgressDialog(1);
        isNetworkError = false;
        getMySquads();
    }

    private void setMySquadsData(MySquads getMySquads) {

        this.mySquads = getMySquads;

        // The squad list's own timestamp is the reference time for the one-day test below.
        long timeWhenSquadCreated = BasicUtils.getDateTimeInMilliSec(getMySquads.getTime());

        Events homeEvent = database.getEvents();

        Set<Integer> eventsIds = new HashSet<>();

        // Matches each squad event to the stored event with the same id. The set removes
        // duplicates, so an event with several squads gets only one price request.
        for (MySquadsEvent event : getMySquads.getEvents()) {

            for (Event event1 : homeEvent.getEvents()) {

                if (event.getEventId().equals(event1.getId())) {

                    // The difference is negative for an event starting after the reference time,
                    // so such an event also passes. For example, a start two hours later gives
                    // -7,200,000, which is below 86,400,000, while a start 25 hours earlier gives
                    // 90,000,000 and is skipped.
                    long eventStartTime = BasicUtils.getDateTimeInMilliSec(event1.getSchedStart());

                    // Only events that started less than a day ago need player prices
                    if ((timeWhenSquadCreated - eventStartTime) < 24 * 60 * 60 * 1000) {

                        eventsIds.add(event.getEventId());

                    }

                }

            }

        }

        // The expected count is fixed before any request goes out, so setPlayerPrice never
        // compares against a partial value.
        eventSquadActive = eventsIds.size();

        playerPriceListSize = 0;

        if (eventsIds.size() > 0) {
            for (int eventId : eventsIds) {

                getPlayerPrice(String.valueOf(eventId));

            }
        }

        // When no event needs prices, no price callback will ever arrive, so the loading dialog is
        // closed and the UI is built here directly.
        if (eventsIds.size() == 0) {

            showProgressDialog(2);

            addDataToUi();

        }
    }

    private void setPlayerPrice(PlayerPrice playerPrice) {

        // Runs once per non-null price response.
        playerPriceList.add(playerPrice);

        playerPriceListSize++;

        // Build the UI once every requested player price has arrived
        if (eventSquadActive == playerPriceListSize) {

            addDataToUi();

            // The loading dialog is closed only after the cards are built.
            showProgressDialog(2);

            // Both counters return to zero so the next load starts counting fresh.
            eventSquadActive = 0;

            playerPriceListSize = 0;

        }
    }

    int playerPriceListSize = 0;

    /**
     * Only appends views to layout_add_circles and never removes any, so a caller that reloads
     * must clear the layout first, as onSuccessWithdraw does.
     */
    private synchronized void addDataToUi() {

        Events homeEvent = database.getEvents();

        Pools pool = new Pools();

        // Without a context, the pool stays an empty Pools object.
        if (getContext() != null) {

            pool = SaveFile.getPoolJson(getContext());

        }

        Teams team = database.getTeams();

        Fixture fixture = database.getFixtures();

        // The squad list's timestamp acts as the current date when building the pager data.
        long currentDate = BasicUtils.getDateTimeInMilliSec(mySquads.getTime());

        homePagerData = ManipulateMySquadData.getViewPagerData(homeEvent, pool, team, fixture, currentDate);

        // Events in this set get squad circles; every other event gets a NoTeamView.
        Set<Integer> eventsIdWhoseSquadAvailable = new HashSet<>();

        for (MySquadsEvent event : mySquads.getEvents()) {

            eventsIdWhoseSquadAvailable.add(event.getEventId());

        }

        for (int i = 0; i < homePagerData.size(); i++) {

            ViewPagerData viewPagerData = homePagerData.get(i);

            Event event = viewPagerData.getEvent();

            ArrayList<MatchBetween> matchBetweens = viewPagerData.getMatchBetweens();

            // Each event adds its header box first and then its card, so the two alternate down
            // the layout.
            MatchCustomInfoBox layoutBox = new MatchCustomInfoBox(context);

            layout_add_circles.addView(layoutBox);

            LinearLayout layout_card_circle = new LinearLayout(context);

            LinearLayout.LayoutParams layoutlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            layout_card_circle.setOrientation(LinearLayout.VERTICAL);

            layout_card_circle.setBackgroundResource(R.drawable.layout_my_squads_circles_bg);

            // The card gets a 12dp bottom margin only when gameStatus is above 0.
            if (viewPagerData.getGameStatus() > 0) {
                layoutlayoutParams.setMargins(dpToPx(12), 0, dpToPx(12), dpToPx(12));

            } else {
                layoutlayoutParams.setMargins(dpToPx(12), 0, dpToPx(12), 0);

            }

            layout_add_circles.addView(layout_card_circle, layoutlayoutParams);

            int squadCreatedPools = 0;

            boolean isSquadCreated;

            if (eventsIdWhoseSquadAvailable.contains(event.getId())) {
                isSquadCreated = true;
                // Circles are shown in pool type order 2, 1, 3
                for (int k = 1; k <= 3; k++) {

                    // One circle view is added for every type, even when the event has no squad of
                    // that type, and each circle gets this fragment as its withdraw listener.
                    int circleType = 0;

                    if (k == 1) {

                        circleType = 2;

                    } else if (k == 2) {

                        circleType = 1;

                    } else if (k == 3) {

                        circleType = 3;

                    }

                    ArrayList<MySquadsEvent> mySquadsEvents = new ArrayList<>();

                    for (MySquadsEvent mySquadsEvent : mySquads.getEvents()) {

                        if (mySquadsEvent.getEventId().equals(event.getId()) && mySquadsEvent.getPoolType() == circleType) {

                            mySquadsEvents.add(mySquadsEvent);

                        }


                    }

                    MySquadCircleView mySquadCircleView = new MySquadCircleView(context, this);
                    mySquadCircleView.initView(event.getId(), circleType, mySquadsEvents, viewPagerData, playerPriceList, viewPagerData.gameStatus);
                    layout_card_circle.addView(mySquadCircleView);

                    squadCreatedPools = mySquadsEvents.size();

                }
            } else {
                NoTeamView noTeamView = new NoTeamView(context);
                layout_card_circle.addView(noTeamView);
                isSquadCreated = false;
            }

            if (isSquadCreated){
                if (event.getType() != 3) {
                    // The first argument cycles through five values, so the sixth event (i = 5)
                    // gets 0 again. A title is passed only when the event type is 3.
                    layoutBox.initView(i % 5, event.getType(), event.getTournamentName() + ", " + event.getIdentifierText(), "", matchBetweens, event.getSchedStart(), viewPagerData.getGameStatus(), viewPagerData.isMatchAbandoned(), isSquadCreated);
                } else {
                    layoutBox.initView(i % 5, event.getType(), event.getTournamentName() + ", " + event.getIdentifierText(), event.getTitle(), matchBetweens, event.getSchedStart(), viewPagerData.getGameStatus(), viewPagerData.isMatchAbandoned(), isSquadCreated);
                }
            }
            else {
                if (event.getType() != 3) {
                    layoutBox.initView(i % 5, event.getType(), event.getTournamentName() + ", " + event.getIdentifierText(), "", matchBetweens, event.getSchedStart(), viewPagerData.getGameStatus(), viewPagerData.isMatchAbandoned(), isSquadCreated);
                } else {
                    layoutBox.initView(i % 5, event.getType(), event.getTournamentName() + ", " + event.getIdentifierText(), event.getTitle(), matchBetweens, event.getSchedStart(), viewPagerData.getGameStatus(), viewPagerData.isMatchAbandoned(), isSquadCreated);
                }

            }

            // For an event without squads, squadCreatedPools stays 0, so the add button always
            // appears while gameStatus is 0.
            if (viewPagerData.getGameStatus() == 0 && squadCreatedPools < 2) {

                AddSquadButton addSquadButton = new AddSquadButton(context, new AddSquadButton.AddSquadButtonListeners() {
                    @Override
                    public void onClickAddSquadButton(int eventId) {

                        onAddSquadButtonClicked(eventId);

                    }
                });
                // The button's view id is the event id, which is also the id passed back to the
                // click listener.
                addSquadButton.setId(event.getId());

                addSquadButton.initView(event.getId());

                layout_card_circle.addView(addSquadButton);

            }
        }
    }

    /**
     * Uses the system display density and truncates the result: 12dp gives 18px at density 1.5 and
     * 33px at density 2.75.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Linear search of homePagerData; the first match opens Event Details with from set to 1, and
     * an unknown id does nothing.
     */
    private void onAddSquadButtonClicked(int eventId) {

        for (ViewPagerData viewPagerData : homePagerData) {

            if (viewPagerData.getEvent().getId() == eventId) {

                EventDetailBundleData data = new EventDetailBundleData();
                data.setFrom(1);
                data.setViewPagerData(viewPagerData);

                shortcutSelected.callbackShortcutSelected("Event Details", data);

                break;
            }

        }

    }

    /**
     * Value 1 creates and shows a new dialog; value 2 dismisses it if showing and needs a prior
     * value-1 call, or progressDialog is null; any other value does nothing.
     */
    private void showProgressDialog(int progressDialogValue) {
        if (progressDialogValue == 1) {
            progressDialog = new Dialog(context, R.style.FMDialogLoading);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);
            progressDialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            progressDialog.show();
        } else if (progressDialogValue == 2) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccessWithdraw() {

        // The cards are removed before reloading, since addDataToUi only appends.
        layout_add_circles.removeAllViews();

        getAppData();
    }
}
