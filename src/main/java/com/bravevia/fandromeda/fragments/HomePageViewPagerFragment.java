/*
 * Shows the home screen of upcoming events as a swipeable pager, a card list and a sortable table,
 * built from five server datasets: events, teams, fixtures, pools and team counts. getAppData
 * starts each load. Before any load has produced pager data, it clears the local tables and fires
 * every request without waiting for the others. After that, it requests only the server index, and
 * onChangeInData compares its per-file times to decide which of events, teams and fixtures to
 * refetch and which to read back from FandromedaDatabase. Each fetch callback stores its result in
 * homePageData, raises its has...Data flag and calls populateData, which waits for all five flags
 * before Calculation builds the adapters off the UI thread. A failed fetch closes the loading
 * dialog and shows a single retry dialog that runs getAppData again.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.OkHttpClient;
import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.adpaters.HomeMatchesCardViewAdapter;
import com.bravevia.fandromeda.adpaters.HomeMatchesListViewAdapter;
import com.bravevia.fandromeda.viewpagerindicator.CirclePageIndicator;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.customcallback.CustomCallback;
import com.bravevia.fandromedalib.database.FandromedaDatabase;
import com.bravevia.fandromedalib.database.FandromedaSharedPreference;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.bus.CheckAppVersion;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.event_details.EventDetailBundleData;
import com.bravevia.fandromedalib.models.home.HomePageData;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.home.event.Events;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.list.PoolListViewData;
import com.bravevia.fandromedalib.models.home.pools.Pools;
import com.bravevia.fandromedalib.models.home.team.Teams;
import com.bravevia.fandromedalib.models.home.teamcount.TeamCounts;
import com.bravevia.fandromedalib.models.home.user.Index;
import com.bravevia.fandromedalib.models.home.user.IndexValues;
import com.bravevia.fandromedalib.servercalls.ServerCalls;
import com.bravevia.fandromedalib.utils.BasicUtils;
import com.bravevia.fandromedalib.utils.ManipulateViewPagerData;
import com.bravevia.fandromedalib.utils.SaveFile;
import com.bravevia.fandromedalib.widgets.ViewPagerWrapHeight;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

// Fragment for Home Page
public class HomePageViewPagerFragment extends Fragment implements HomeMatchesListViewAdapter.HomeMatchListItemClicked {

    /**
     * Host activity captured in onAttach; used for dialogs, drawables, the database, preferences,
     * the adapters and runOnUiThread.
     */
    private Activity context;
    private HomeViewPagerAdapter mPagerAdapter;
    private ViewPagerWrapHeight mViewPager;
    private RecyclerView listview;
    private HomeMatchesListViewAdapter listViewAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private LinearLayout home_view_as_list;
    private TextView switch_textview;
    private RelativeLayout layout_switcher;
    private LinearLayout viewpager_layout;
    private CirclePageIndicator titleIndicator;
    /**
     * Header cells of the table view; each one is a sort button and shows at most one sort arrow,
     * drawn below its text.
     */
    private TextView textview_home_scheduled_start,textview_home_entry_fee;
    private TextView textview_home_total_pool;
    private TextView textview_home_first_prize;
    private TextView textview_home_total_entries,textview_home_no_of_prizes;

    private TextView tv_wallet_balance;

    /**
     * Collects the five datasets as their fetches return; populateData and Calculation read it. A
     * fresh empty instance replaces it on every onCreateView.
     */
    private HomePageData homePageData;

    private int serverDataStatus = 0;
    /**
     * Sort direction for the next tap on each column: 0 sorts ascending and shows sort_asc, 1
     * sorts descending and shows sort_desc. Each sort flips its own field afterwards, so every
     * column remembers its direction independently of the others.
     */
    private int scheduleStartSortingOrder = 0;
    private int entryFeeStartSortingOrder=0;
    private int totalPoolStartSortingOrder = 0;
    private int firstPrizeStartSortingOrder = 0;
    private int totalEntriesStartSortingOrder = 0;
    private int noOfPrizesSortingOrder = 0;

    /**
     * Local copy of events, teams and fixtures; a table is emptied and refilled only when the
     * server index reports a newer file time.
     */
    private FandromedaDatabase database;

    /**
     * Rows of the table view, sorted in place by the header handlers; onItemClick indexes it by
     * adapter position, so its order must match what the list shows.
     */
    private ArrayList<PoolListViewData> globalPoolListViewData;

    /**
     * Pager and card data produced by Calculation; card taps and onItemClick look entries up in it
     * by position at click time.
     */
    private ArrayList<ViewPagerData> globalViewPagerData;

    /**
     * One readiness flag per dataset. populateData continues only when all five are true, and both
     * onChangeInData and Calculation clear them, so each load must complete all five again.
     */
    private boolean hasEventData = false;
    private boolean hasTeamData = false;
    private boolean hasPoolData = false;
    private boolean hasFixtureData = false;
    private boolean hasTeamCountData = false;

    /**
     * The host activity cast to its navigation callback; card, ad and row taps open other sections
     * through it.
     */
    private ShortcutSelected shortcutSelected;

    private FandromedaSharedPreference sharedPreference;

    private RecyclerView homeCardListView;
    private RecyclerView.LayoutManager layoutManagerForCard;

    /**
     * Loading dialog. showProgressDialog(1) creates a new instance each time, and
     * showProgressDialog(2) dismisses whichever instance is current.
     */
    private Dialog progressDialog;

    private Snackbar snackbar = null;

    /**
     * Retry dialog built once in onCreateView and reused for every failure.
     */
    private AlertDialog networkRetryDialog;

    /**
     * Set by the first failed fetch of a load so later failures in the same load do not show the
     * dialog again; getAppData clears it.
     */
    private boolean isNetworkError = false;

    /**
     * Per-file times from the latest server index, in milliseconds. A successful fetch saves its
     * value as the stored last-update time and then resets it to 0; a value of 0 makes the
     * callback skip that save.
     */
    private long fixtureTime = 0;
    private long eventTime = 0;
    private long teamTime = 0;

    /**
     * Wallet area, shown together with the pager and hidden in table mode.
     */
    private RelativeLayout app_wallet_container;

    /**
     * Creates the fragment with no arguments; all of its state is built in onCreateView.
     */
    public static HomePageViewPagerFragment newInstance() {

        HomePageViewPagerFragment fragment = new HomePageViewPagerFragment();

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        super.onAttach(context);
        this.context = (Activity) context;
    }

    @Override
    public void onDetach() {
        // Hides the snackbar's view if one is showing, so it does not stay on screen after the
        // fragment leaves its activity.
        super.onDetach();

        if(snackbar != null)
            if(snackbar.getView().getVisibility() == View.VISIBLE)
                snackbar.getView().setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup ) inflater.inflate(R.layout.fragment_match_home_layout, container, false);

        database = new FandromedaDatabase(context);

        // Throws ClassCastException unless the host activity implements ShortcutSelected.
        shortcutSelected = (ShortcutSelected)context;

        mViewPager = (ViewPagerWrapHeight) rootView.findViewById(R.id.pager);

        // Keeps up to three pages alive on each side of the current one. The 40 px side padding,
        // with clipToPadding off, lets the neighbouring pages show at the edges, 20 px apart.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setClipToPadding(false);
        mViewPager.setPadding(40,0,40,0);
        mViewPager.setPageMargin(20);

        titleIndicator = (CirclePageIndicator)rootView.findViewById(R.id.pageIndicators);

        viewpager_layout = (LinearLayout)rootView.findViewById(R.id.viewpager_layout);

        home_view_as_list = (LinearLayout)rootView.findViewById(R.id.home_view_as_list);

        switch_textview = (TextView)rootView.findViewById(R.id.switch_textview);

        tv_wallet_balance = (TextView)rootView.findViewById(R.id.tv_wallet_balance);

        homeCardListView = (RecyclerView)rootView.findViewById(R.id.home_card_list_view);
        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        homeCardListView.setHasFixedSize(false);
        layoutManagerForCard = new LinearLayoutManager(context);
        homeCardListView.setLayoutManager(layoutManagerForCard);

        listview = (RecyclerView) rootView.findViewById(R.id.listView);
        listview.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(context);
        listview.setLayoutManager(layoutManager);

        app_wallet_container = (RelativeLayout)rootView.findViewById(R.id.app_wallet_container);

        layout_switcher = (RelativeLayout) rootView.findViewById(R.id.layout_switcher);
        // Toggles between the overview (pager plus wallet) and the table; the visibility of
        // viewpager_layout tells which mode is current. Entering the table runs defaultSort, which
        // flips the start-time direction each time, so successive switches to the table alternate
        // earliest-first and latest-first.
        layout_switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewpager_layout.getVisibility() == View.GONE) {
                    home_view_as_list.setVisibility(View.GONE);
                    switch_textview.setText("Switch to Detailed View");
                    switch_textview.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.listview,0);
                    viewpager_layout.setVisibility(View.VISIBLE);
                    app_wallet_container.setVisibility(View.VISIBLE);
                } else {
                    viewpager_layout.setVisibility(View.GONE);
                    app_wallet_container.setVisibility(View.GONE);
                    switch_textview.setText("Switch to Overview");
                    switch_textview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.listview_inverted,0, 0,0);
                    home_view_as_list.setVisibility(View.VISIBLE);
                    defaultSort();
                }
            }
        });
        // INVISIBLE keeps the switcher's space in the layout while data loads; Calculation later
        // sets it to GONE.
        layout_switcher.setVisibility(View.INVISIBLE);

        homePageData = new HomePageData();

        textview_home_scheduled_start = (TextView) rootView.findViewById(R.id.textview_home_scheduled_start);
        textview_home_entry_fee = (TextView) rootView.findViewById(R.id.textview_home_entry_fee);
        textview_home_total_pool = (TextView) rootView.findViewById(R.id.textview_home_total_pool);
        textview_home_first_prize = (TextView) rootView.findViewById(R.id.textview_home_first_prize);
        textview_home_total_entries = (TextView) rootView.findViewById(R.id.textview_home_total_entries);
        textview_home_no_of_prizes = (TextView) rootView.findViewById(R.id.textview_home_no_of_prizes);

        // Starts with no arrow on any header.
        initializeSortIcons();

        textview_home_scheduled_start.setOnClickListener(onClickListener);
        textview_home_entry_fee.setOnClickListener(onClickListener);
        textview_home_total_pool.setOnClickListener(onClickListener);
        textview_home_first_prize.setOnClickListener(onClickListener);
        textview_home_total_entries.setOnClickListener(onClickListener);
        textview_home_no_of_prizes.setOnClickListener(onClickListener);

        globalPoolListViewData = new ArrayList<PoolListViewData>();
        globalViewPagerData = new ArrayList<ViewPagerData>();

        sharedPreference = new FandromedaSharedPreference(context);

        // Set text to Toolbar
        ToolbarText toolbarText = new ToolbarText();
        toolbarText.setTitle("Event Home");
        EventBus.getDefault().post(toolbarText);

        // Built before loading starts so that a fetch failing early already has a dialog to show.
        initializeNetworkErrorDialog();

        // Post event to check app version
        CheckAppVersion checkAppVersion = new CheckAppVersion();
        checkAppVersion.setShouldCheck(true);
        EventBus.getDefault().post(checkAppVersion);

        // Post event to show bottom tabs
        ShowBottomTabs showBottomTabs = new ShowBottomTabs();
        showBottomTabs.setSection("Event Home");
        showBottomTabs.setShow(true);
        EventBus.getDefault().post(showBottomTabs);

        // onCreateView runs on the UI thread, so runOnUiThread inside this call shows the loading
        // dialog at once, before any callback can try to dismiss it.
        getAppData();

        return rootView;
    }

    /**
     * Pager adapter that creates one HomePageViewPagerContentFragment per entry. As a
     * FragmentStatePagerAdapter, it destroys off-screen fragments and keeps only their saved
     * state.
     */
    private class HomeViewPagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<ViewPagerData> list;

        public HomeViewPagerAdapter(FragmentManager fm, ArrayList<ViewPagerData> list) {
            super(fm);
            this.list = list;
            // The count lives in the static AppConstant.NUM_OF_MATCHES and getCount reads it back,
            // so any other write to that constant changes this adapter's page count too.
            AppConstant.NUM_OF_MATCHES = list.size();
        }

        @Override
        public Fragment getItem(int position) {

            Bundle bundles = new Bundle();
            ViewPagerData pagerData = list.get(position);
            if(pagerData != null)
                bundles.putSerializable("pager_data", pagerData);

            Fragment fragment = HomePageViewPagerContentFragment.newInstance(position);
            fragment.setArguments(bundles);

            return fragment;
        }

        @Override
        public int getCount() {
            return AppConstant.NUM_OF_MATCHES;
        }
    }

    /**
     * Shared by the six headers. Every column except start time sorts globalPoolListViewData in
     * the column's current direction, runs secondarySort, refreshes the list, marks the header's
     * arrow and finally flips the direction. Example: with entryFeeStartSortingOrder 0, fees 50,
     * 10, 30 become 10, 30, 50 with sort_asc, and the next tap gives 50, 30, 10 with sort_desc.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()){

                case R.id.textview_home_scheduled_start:
                    // The start-time header uses the same ordering that runs when switching to the
                    // table.
                    defaultSort();
                    break;

                case R.id.textview_home_entry_fee:
                    Collections.sort(globalPoolListViewData, new Comparator<PoolListViewData>() {
                        @Override
                        public int compare(PoolListViewData lhs, PoolListViewData rhs) {
                            int value = 0;

                            // The comparator reads the direction while sorting, which is before
                            // the flip at the end of this case. Any value other than 0 or 1 makes
                            // every pair equal, and the stable Collections.sort then leaves the
                            // order unchanged.
                            if(entryFeeStartSortingOrder == 0)
                                value = Integer.valueOf(lhs.getEntryFee()).compareTo(Integer.valueOf(rhs.getEntryFee()));
                            else if(entryFeeStartSortingOrder == 1)
                                value = Integer.valueOf(rhs.getEntryFee()).compareTo(Integer.valueOf(lhs.getEntryFee()));

                            return value;
                        }
                    });

                    // Argument 1 selects the entry-fee tie rule in secondarySort; each case passes
                    // the number of its own column.
                    secondarySort(1);

                    listViewAdapter.notifyDataSetChanged();
                    // The arrow reflects the direction just applied, which is why the flip comes
                    // after this call.
                    sortIconForListView(2, entryFeeStartSortingOrder);

                    entryFeeStartSortingOrder = entryFeeStartSortingOrder == 0 ? 1 : 0;

                    break;

                case R.id.textview_home_total_pool:
                    Collections.sort(globalPoolListViewData, new Comparator<PoolListViewData>() {
                        @Override
                        public int compare(PoolListViewData lhs, PoolListViewData rhs) {
                            int value = 0;

                            if(totalPoolStartSortingOrder == 0)
                                value = Integer.valueOf(lhs.getTotalPool()).compareTo(Integer.valueOf(rhs.getTotalPool()));
                            else if(totalPoolStartSortingOrder == 1)
                                value = Integer.valueOf(rhs.getTotalPool()).compareTo(Integer.valueOf(lhs.getTotalPool()));

                            return value;
                        }
                    });

                    secondarySort(2);

                    listViewAdapter.notifyDataSetChanged();
                    sortIconForListView(3, totalPoolStartSortingOrder);

                    totalPoolStartSortingOrder = totalPoolStartSortingOrder == 0 ? 1 : 0;

                    break;

                case R.id.textview_home_first_prize:
                    Collections.sort(globalPoolListViewData, new Comparator<PoolListViewData>() {
                        @Override
                        public int compare(PoolListViewData lhs, PoolListViewData rhs) {
                            int value = 0;

                            if(firstPrizeStartSortingOrder == 0)
                                value = Integer.valueOf(lhs.getFirstPrize()).compareTo(Integer.valueOf(rhs.getFirstPrize()));
                            else if(firstPrizeStartSortingOrder == 1)
                                value = Integer.valueOf(rhs.getFirstPrize()).compareTo(Integer.valueOf(lhs.getFirstPrize()));

                            return value;
                        }
                    });

                    secondarySort(3);

                    listViewAdapter.notifyDataSetChanged();
                    sortIconForListView(4, firstPrizeStartSortingOrder);

                    firstPrizeStartSortingOrder = firstPrizeStartSortingOrder == 0 ? 1 : 0;

                    break;

                case R.id.textview_home_total_entries:
                    Collections.sort(globalPoolListViewData, new Comparator<PoolListViewData>() {
                        @Override
                        public int compare(PoolListViewData lhs, PoolListViewData rhs) {
                            int value = 0;

                            if(totalEntriesStartSortingOrder == 0)
                                value = Integer.valueOf(lhs.getTotalEntries()).compareTo(Integer.valueOf(rhs.getTotalEntries()));
                            else if(totalEntriesStartSortingOrder == 1)
                                value = Integer.valueOf(rhs.getTotalEntries()).compareTo(Integer.valueOf(lhs.getTotalEntries()));

                            return value;
                        }
                    });

                    secondarySort(4);

                    listViewAdapter.notifyDataSetChanged();
                    sortIconForListView(5, totalEntriesStartSortingOrder);

                    totalEntriesStartSortingOrder = totalEntriesStartSortingOrder == 0 ? 1 : 0;

                    break;

                case R.id.textview_home_no_of_prizes:
                    Collections.sort(globalPoolListViewData, new Comparator<PoolListViewData>() {
                        @Override
                        public int compare(PoolListViewData lhs, PoolListViewData rhs) {
                            int value = 0;

                            if(noOfPrizesSortingOrder == 0)
                                value = Integer.valueOf(lhs.getNoOfPrizes()).compareTo(Integer.valueOf(rhs.getNoOfPrizes()));
                            else if(noOfPrizesSortingOrder == 1)
                                value = Integer.valueOf(rhs.getNoOfPrizes()).compareTo(Integer.valueOf(lhs.getNoOfPrizes()));

                            return value;
                        }
                    });

                    secondarySort(5);

                    listViewAdapter.notifyDataSetChanged();
                    sortIconForListView(6, noOfPrizesSortingOrder);

                    noOfPrizesSortingOrder = noOfPrizesSortingOrder == 0 ? 1 : 0;

                    break;
            }

        }
    };

    /**
     * Sorts the table by start time in the direction held by scheduleStartSortingOrder, then
     * refreshes the list, marks the start-time header and flips the direction. On an empty list it
     * does nothing, including the flip.
     */
    private void defaultSort(){
        if (globalPoolListViewData.size() > 0) {
            Collections.sort(globalPoolListViewData, new Comparator<PoolListViewData>() {
                @Override
                public int compare(PoolListViewData lhs, PoolListViewData rhs) {
                    int value = 0;

                    if (scheduleStartSortingOrder == 0)
                        value = Long.valueOf(lhs.getDateTimeInMilliSec()).compareTo(Long.valueOf(rhs.getDateTimeInMilliSec()));
                    else if (scheduleStartSortingOrder == 1)
                        value = Long.valueOf(rhs.getDateTimeInMilliSec()).compareTo(Long.valueOf(lhs.getDateTimeInMilliSec()));

                    return value;
                }
            });

            // Second pass: pairs with different start times compare as equal, and only pairs with
            // the same start time are compared, higher entry fee first.
            Collections.sort(globalPoolListViewData, new Comparator<PoolListViewData>() {
                @Override
                public int compare(PoolListViewData lhs, PoolListViewData rhs) {
                    int value = 0;

                    if(Long.valueOf(lhs.getDateTimeInMilliSec()).equals(rhs.getDateTimeInMilliSec()))
                        value = Integer.valueOf(rhs.getEntryFee()).compareTo(Integer.valueOf(lhs.getEntryFee()));

                    return value;
                }
            });

            listViewAdapter.notifyDataSetChanged();
            // Position 1 is the start-time header.
            sortIconForListView(1, scheduleStartSortingOrder);

            scheduleStartSortingOrder = scheduleStartSortingOrder == 0 ? 1 : 0;
        }
    }

    /**
     * Tie pass after a column sort. sortId 1 to 5 selects entry fee, total pool, first prize,
     * total entries or number of prizes. Only pairs equal in that value are compared, by start
     * time, earliest first, whatever direction the main sort used. All other pairs, and any other
     * sortId, return 0.
     */
    private void secondarySort(final int sortId){
        Collections.sort(globalPoolListViewData, new Comparator<PoolListViewData>() {
            @Override
            public int compare(PoolListViewData lhs, PoolListViewData rhs) {
                int value = 0;

                if(sortId == 1){
                    if(lhs.getEntryFee() == rhs.getEntryFee())
                        value = Long.valueOf(lhs.getDateTimeInMilliSec()).compareTo(Long.valueOf(rhs.getDateTimeInMilliSec()));
                }
                else if(sortId == 2){
                    if(lhs.getTotalPool() == rhs.getTotalPool())
                        value = Long.valueOf(lhs.getDateTimeInMilliSec()).compareTo(Long.valueOf(rhs.getDateTimeInMilliSec()));
                }

                if(sortId == 3){
                    if(lhs.getFirstPrize() == rhs.getFirstPrize())
                        value = Long.valueOf(lhs.getDateTimeInMilliSec()).compareTo(Long.valueOf(rhs.getDateTimeInMilliSec()));
                }
                else if(sortId == 4){
                    if(lhs.getTotalEntries() == rhs.getTotalEntries())
                        value = Long.valueOf(lhs.getDateTimeInMilliSec()).compareTo(Long.valueOf(rhs.getDateTimeInMilliSec()));
                }

                if(sortId == 5){
                    if(lhs.getNoOfPrizes() == rhs.getNoOfPrizes())
                        value = Long.valueOf(lhs.getDateTimeInMilliSec()).compareTo(Long.valueOf(rhs.getDateTimeInMilliSec()));
                }

                return value;
            }
        });
    }

    /**
     * Clears all six headers and then puts one arrow below the header at viewPosition 1 to 6
     * (start, fee, pool, first prize, entries, prizes), so only the last sorted column is marked.
     * sortValue 0 gives sort_asc and 1 gives sort_desc; any other value gives a null drawable,
     * leaving the header blank.
     */
    private void sortIconForListView(int viewPosition, int sortValue){

        Drawable ascSortDrawable = null;

        if(sortValue == 1)
            ascSortDrawable = ContextCompat.getDrawable(context, R.drawable.sort_desc);
        else if (sortValue == 0)
            ascSortDrawable = ContextCompat.getDrawable(context, R.drawable.sort_asc);

        initializeSortIcons();

        switch (viewPosition){

            case 1:
                textview_home_scheduled_start.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ascSortDrawable);
                break;

            case 2:
                textview_home_entry_fee.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ascSortDrawable);
                break;

            case 3:
                textview_home_total_pool.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ascSortDrawable);
                break;

            case 4:
                textview_home_first_prize.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ascSortDrawable);
                break;

            case 5:
                textview_home_total_entries.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ascSortDrawable);
                break;

            case 6:
                textview_home_no_of_prizes.setCompoundDrawablesWithIntrinsicBounds(null, null, null, ascSortDrawable);
                break;
        }
    }

    /**
     * Removes every compound drawable from the six headers, including any set in the layout,
     * because the bottom slot is reused for the arrows.
     */
    private void initializeSortIcons(){
        textview_home_scheduled_start.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        textview_home_entry_fee.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        textview_home_total_pool.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        textview_home_first_prize.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        textview_home_total_entries.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        textview_home_no_of_prizes.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Fetches the server index of data files with their update times, and on every success stores
     * the server's current time. After a previous successful load, it passes the index to
     * onChangeInData to decide what to refresh. Otherwise it only records the per-file times,
     * which become the baseline that later indexes are compared against.
     */
    private void getUserData(){

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);

        // Each request builds its own RestAdapter against the same endpoint, with basic logging
        // and the same Cookie interceptor.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://home-api.example").setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The interceptor runs as each request is built, so it sends whatever
                        // AppConstant.COOKIE_VALUE holds at that moment.
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                })
                .build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        serverCalls.getDataUserIndex(new CustomCallback<Index>("index") {
            @Override
            public void onSuccess(Index index, Response response) {
                if(index != null){

                    sharedPreference.setLastServerTime(BasicUtils.getDateTimeInMilliSec(index.getCurrentTime()));

                    if(sharedPreference.getAppInitialInstallation()){
                        onChangeInData(index);
                    }
                    else{
                        // Only events.json, fixture.json and team.json are tracked; any other name
                        // in the index is ignored.
                        for (int pos = 0; pos < index.getIndex().size(); pos++){
                            IndexValues indexValues = index.getIndex().get(pos);
                            if(indexValues.getName().equals("events.json")){
                                sharedPreference.setEventLastUpdateTime(BasicUtils.getDateTimeInMilliSec(indexValues.getTime()));
                            }
                            else if(indexValues.getName().equals("fixture.json")){
                                sharedPreference.setFixtureLastUpdateTime(BasicUtils.getDateTimeInMilliSec(indexValues.getTime()));
                            }
                            else if(indexValues.getName().equals("team.json")){
                                sharedPreference.setTeamtLastUpdateTime(BasicUtils.getDateTimeInMilliSec(indexValues.getTime()));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(RetrofitError error) {

                // Every fetch shows the retry dialog when it fails.
                showNetworkError();
            }
        });
    }

    /**
     * Decides, per dataset, whether the local copy is stale. Events, teams and fixtures are
     * refetched only when the index time is later than the stored last-update time and both are
     * positive. Otherwise they are read from the database and their flag is set at once. Pools and
     * team counts have no local copy, so they are requested every time.
     */
    private void onChangeInData(Index index){

        hasEventData = false;
        hasPoolData = false;
        hasFixtureData = false;
        hasTeamData = false;
        hasTeamCountData = false;

        for (int pos = 0; pos < index.getIndex().size(); pos++){
            IndexValues indexValues = index.getIndex().get(pos);
            if(indexValues.getName().equals("events.json")){
                eventTime = BasicUtils.getDateTimeInMilliSec(indexValues.getTime());
            }
            else if(indexValues.getName().equals("fixture.json")){
                fixtureTime = BasicUtils.getDateTimeInMilliSec(indexValues.getTime());
            }
            else if(indexValues.getName().equals("team.json")){
                teamTime = BasicUtils.getDateTimeInMilliSec(indexValues.getTime());
            }
        }

        // Example: a stored time of 1000 and an index time of 1500 clears the event table and
        // refetches. A stored time of 0 or an index time of 0 loads events from the database
        // instead.
        if(eventTime > sharedPreference.getEventLastUpdateTime()
                && eventTime > 0 && sharedPreference.getEventLastUpdateTime() > 0){
            // The table is emptied before the request, so it holds no events until the callback
            // inserts the fresh rows.
            database.deleteEventTable();
            getEventsData();
        }else {

            homePageData.setEvents(database.getEvents());
            hasEventData = true;
        }

        if(teamTime > sharedPreference.getTeamLastUpdateTime()
                && teamTime > 0 && sharedPreference.getTeamLastUpdateTime() > 0){
            database.deleteTeamTable();
            getTeamData();
        }else {

            homePageData.setTeams(database.getTeams());
            hasTeamData = true;
        }
        if(fixtureTime > sharedPreference.getFixtureLastUpdateTime()
                && fixtureTime > 0 && sharedPreference.getFixtureLastUpdateTime() > 0){
            database.deleteFixtureTable();
            getFixtureData();
        }else {

            homePageData.setFixture(database.getFixtures());
            hasFixtureData = true;
        }

        // Both are requested on every call, and populateData still waits for their flags.
        getPoolData();
        getTeamCountData();
    }

    /**
     * Fetches all events, writes them to the database, records eventTime as the stored update time
     * when an index supplied one, then marks events ready.
     */
    private void getEventsData(){

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://home-api.example").setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                })
                .build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        serverCalls.getDataEventsHome(new Callback<Events>() {
            @Override
            public void success(Events events, Response response) {

                    database.insertEvents(events.getEvents());

                    // During a full first load eventTime is 0, so the stored time comes from
                    // getUserData instead. Resetting it to 0 stops a later fetch without a new
                    // index time from overwriting the stored value.
                    if(eventTime > 0){
                        sharedPreference.setEventLastUpdateTime(eventTime);
                        eventTime = 0;
                    }

                    homePageData.setEvents(events);
                    hasEventData = true;

                    populateData();
            }

            @Override
            public void failure(RetrofitError error) {
                showNetworkError();
            }
        });
    }

    /**
     * Pools are saved to a JSON file named pools and passed on only when the fragment has a
     * non-null activity reference.
     */
    private void getPoolData(){

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://home-api.example").setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                })
                .build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        serverCalls.getDataPoolHome(new Callback<Pools>() {
            @Override
            public void success(Pools pools, Response response) {

                if(context != null) {

                    SaveFile.saveJsonFile(context, "pools", pools);

                    hasPoolData = true;
                    homePageData.setPools(pools);
                    populateData();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showNetworkError();
            }
        });
    }

    /**
     * Team counts are kept only in memory; nothing is saved locally.
     */
    private void getTeamCountData(){

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://home-api.example").setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                })
                .build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        serverCalls.getTeamCount(new Callback<TeamCounts>() {
            @Override
            public void success(TeamCounts teamCounts, Response response) {

                hasTeamCountData = true;
                homePageData.setTeamCounts(teamCounts);
                populateData();

            }

            @Override
            public void failure(RetrofitError error) {
                showNetworkError();
            }
        });
    }

    /**
     * Same flow as getEventsData for fixtures: insert into the database, save fixtureTime if set,
     * then mark fixtures ready.
     */
    private void getFixtureData(){

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://home-api.example").setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                })
                .build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        serverCalls.getDataFixtureHome(new Callback<Fixture>() {
            @Override
            public void success(Fixture fixture, Response response) {

                database.insertFixtures(fixture.getFixtures());

                if(fixtureTime > 0){
                    sharedPreference.setFixtureLastUpdateTime(fixtureTime);
                    fixtureTime = 0;
                }

                hasFixtureData = true;

                homePageData.setFixture(fixture);
                populateData();            }

            @Override
            public void failure(RetrofitError error) {
                showNetworkError();
            }
        });

    }

    /**
     * Same flow as getEventsData for teams, saving teamTime through setTeamtLastUpdateTime.
     */
    private void getTeamData(){

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setEndpoint("https://home-api.example").setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
                    }
                })
                .build();

        ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

        serverCalls.getDataTeamHome(new Callback<Teams>() {
            @Override
            public void success(Teams teams, Response response) {

                database.insertTeams(teams.getTeams());

                if(teamTime > 0){
                    sharedPreference.setTeamtLastUpdateTime(teamTime);
                    teamTime = 0;
                }

                hasTeamData = true;
                homePageData.setTeams(teams);
                populateData();
            }

            @Override
            public void failure(RetrofitError error) {
                showNetworkError();
            }
        });

    }

    /**
     * Called by every fetch callback, but only the last of the five to arrive gets past the flag
     * check and builds the adapters. The pools' time is saved as the current server time that
     * Calculation passes to the pager-data builder. With null pools nothing is built and the
     * loading dialog stays up.
     */
    private void populateData(){

        if(hasEventData && hasPoolData && hasTeamData && hasFixtureData && hasTeamCountData){

            if(homePageData.getPools() != null){

                sharedPreference.setCurrentServerTime(BasicUtils.getDateTimeInMilliSec(homePageData.getPools().getTime()));
                populateAdapterData();
            }
        }
    }

    /**
     * Dismisses the loading dialog on the UI thread for callers running on another thread.
     */
    private void closeLoadingIndicator(){

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showProgressDialog(2);
            }
        });
    }

    /**
     * Shows a new loading dialog on the UI thread; runOnUiThread runs it immediately when the
     * caller is already on that thread.
     */
    private void showLoadingIndicator(){

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showProgressDialog(1);
            }
        });
    }

    /**
     * Builds the pager data and the card adapter on a background thread, then attaches them on the
     * UI thread in onPostExecute.
     */
    private class Calculation extends AsyncTask<Void, Void, Void>{

        HomeMatchesCardViewAdapter cardViewAdapter;

        ArrayList<ViewPagerData> list;

        @Override
        protected Void doInBackground(Void... params) {

            final Events events = homePageData.getEvents();
            final Pools pools = homePageData.getPools();
            final Fixture fixture = homePageData.getFixture();
            final Teams teams = homePageData.getTeams();
            final TeamCounts teamCounts = homePageData.getTeamCounts();

            // Flags are cleared here so that the fetches of a later load must all report again
            // before populateData builds anything.
            hasEventData = false;
            hasPoolData = false;
            hasFixtureData = false;
            hasTeamData = false;
            hasTeamCountData = false;

            long currentTimeTaken = sharedPreference.getCurrentServerTime();
            list = ManipulateViewPagerData.getViewPagerData(events, pools, teams, fixture, currentTimeTaken);

            for (int i = 0; i < list.size(); i++){
            }

            // Shared with the card callbacks below and with onItemClick, which read it by position
            // when tapped.
            globalViewPagerData = list;

            // A card tap opens Event Details with from set to 1, the tapped entry and its
            // position; the two ad views open Championship and Article.
            cardViewAdapter = new HomeMatchesCardViewAdapter(context, globalViewPagerData, new HomeMatchesCardViewAdapter.OnClickCardView() {
                @Override
                public void onClickCardView(int position) {
                    EventDetailBundleData eventDetailBundleData = new EventDetailBundleData();
                    eventDetailBundleData.setFrom(1);
                    eventDetailBundleData.setViewPagerData(globalViewPagerData.get(position));
                    eventDetailBundleData.setPosition(position);
                    shortcutSelected.callbackShortcutSelected("Event Details", eventDetailBundleData);
                }

                @Override
                public void onClickChampAdView() {
                    shortcutSelected.callbackShortcutSelected("Championship");
                }

                @Override
                public void onClickArticleAdView() {
                    shortcutSelected.callbackShortcutSelected("Article");
                }
            });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // A home left while its cards were built has no child fragment manager any more.
            if (isAdded()) {
                mPagerAdapter = new HomeViewPagerAdapter(getChildFragmentManager(), list);
                mViewPager.setAdapter(mPagerAdapter);
                titleIndicator.setViewPager(mViewPager);
            }

            homeCardListView.setAdapter(cardViewAdapter);
            homeCardListView.scrollToPosition(0);

            layout_switcher.setVisibility(View.GONE);

            showProgressDialog(2);

            // A non-empty result sets the preference that makes later loads request only the index
            // first. With an empty list it stays false, so the next getAppData clears the tables
            // and downloads everything again.
            if(list.size() >= 1)
                sharedPreference.setAppInitialInstallation(true);
        }
    }

    /**
     * A new task is created each time because an AsyncTask instance can be executed only once.
     */
    private void populateAdapterData(){
        new Calculation().execute();
    }

    /**
     * status 1 builds and shows a new full-width, title-less loading dialog; status 2 dismisses
     * the current one if it is showing; any other value does nothing. Status 2 needs a dialog
     * already created by an earlier status 1.
     */
    private void showProgressDialog(int status){


        if(status == 1) {
            progressDialog = new Dialog(context, R.style.FMDialogLoading);


            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(R.layout.dialog_loading_for_data);

            // Width matches the screen and height wraps the dialog content.
            progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            progressDialog.show();
        }
        else if(status == 2){

            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {

        try {
            PoolListViewData poolListViewData = globalPoolListViewData.get(position);

            EventDetailBundleData eventDetailBundleData = new EventDetailBundleData();
            eventDetailBundleData.setFrom(2);
            eventDetailBundleData.setPoolListViewData(globalPoolListViewData.get(position));

            for (int pos = 0; pos < globalViewPagerData.size(); pos++) {
                ViewPagerData viewPagerData = globalViewPagerData.get(pos);

                if (poolListViewData.getId() == viewPagerData.getEvent().getId()) {
                    eventDetailBundleData.setPosition(pos);
                    eventDetailBundleData.setViewPagerData(viewPagerData);
                    break;
                }
            }

            shortcutSelected.callbackShortcutSelected("Event Details", eventDetailBundleData);
        }catch (Exception e){}
    }
    /*
        ////////////////////
        NetWork error dialog
         */
    private void initializeNetworkErrorDialog(){

        // Builds the retry dialog only when an activity is attached. Its single button dismisses
        // it and runs getAppData again, which shows a fresh loading dialog and re-enables error
        // reporting.
        if(context != null) {
            networkRetryDialog = new AlertDialog.Builder(context).create();
            networkRetryDialog.setTitle(getString(R.string.network_message_head));
            networkRetryDialog.setMessage(getString(R.string.network_message_info));

            networkRetryDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.network_message_retry), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    networkRetryDialog.dismiss();
                    getAppData();
                }
            });
        }
    }

    /**
     * Shows the retry dialog for only the first failure of a load; later failures return until
     * getAppData clears isNetworkError. The entry-fee header check requires onCreateView to have
     * built the views. Exceptions while showing, such as a dialog that was never built, are
     * swallowed.
     */
    private void showNetworkError(){

        try {
            if (!isNetworkError && context != null && textview_home_entry_fee != null) {
                // The loading dialog is dismissed first so that only the retry dialog remains on
                // screen.
                showProgressDialog(2);
                networkRetryDialog.show();

                isNetworkError = true;
            }
        }catch (Exception e){}
    }

    /**
     * Starts a load and resets error reporting. Before any load has produced pager data, it
     * empties the event, fixture, team and index tables and fires the index request and all five
     * data requests together. Afterwards it requests only the index, and onChangeInData issues the
     * rest.
     */
    private void getAppData(){

        showLoadingIndicator();

        isNetworkError = false;

        if(!sharedPreference.getAppInitialInstallation()){

            database.deleteEventTable();
            database.deleteFixtureTable();
            database.deleteTeamTable();
            database.deleteIndexTable();

            // On this path, the index response only records per-file times, as long as the
            // preference is still false when it arrives.
            getUserData();

            getFixtureData();
            getEventsData();
            getPoolData();
            getTeamData();
            getTeamCountData();
        }
        else if(sharedPreference.getAppInitialInstallation()){
            getUserData();
        }
    }
}
