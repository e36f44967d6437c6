/*
 * Loads and shows the details screen for one event. setValues fills the header from the bundle's
 * pager data according to the event type, and then getAppData sends three requests at the same
 * time. Each successful reply stores its result and calls setViewPagerAdapter, which counts
 * arrivals. On the third arrival it hides the loading dialog and installs a one-page adapter; that
 * page receives the bundle, the event detail, the player prices and the edit flag as arguments.
 * Event bus posts clear the pager and then either start a new round or record the last pool type.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.squareup.okhttp.OkHttpClient;
import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.database.FandromedaDatabase;
import com.bravevia.fandromedalib.database.FandromedaSharedPreference;
import com.bravevia.fandromedalib.models.bus.BusData;
import com.bravevia.fandromedalib.models.bus.PreservePoolType;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.event_details.EventDetail;
import com.bravevia.fandromedalib.models.event_details.EventDetailBundleData;
import com.bravevia.fandromedalib.models.event_details.PlayerPrice;
import com.bravevia.fandromedalib.models.home.carousel.MatchBetween;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.home.event.Event;
import com.bravevia.fandromedalib.models.home.event.Events;
import com.bravevia.fandromedalib.models.home.fixture.Fixture;
import com.bravevia.fandromedalib.models.home.list.PoolListViewData;
import com.bravevia.fandromedalib.models.home.pools.Pool;
import com.bravevia.fandromedalib.models.home.pools.Pools;
import com.bravevia.fandromedalib.models.home.team.Teams;
import com.bravevia.fandromedalib.servercalls.ServerCalls;
import com.bravevia.fandromedalib.utils.BasicUtils;
import com.bravevia.fandromedalib.utils.ManipulateViewPagerData;
import com.bravevia.fandromedalib.utils.SaveFile;
import com.bravevia.fandromedalib.widgets.ViewPagerWrapHeight;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

/**
 * Shows one event's pools. Three requests (pools, event detail, player prices) must all succeed
 * before the pager adapter is built; a failure of any opens the retry prompt. The bundle under
 * "pager_data" must be present, since setValues reads it without a null check.
 */
public class EventDetailsFragment extends Fragment {

	private static final String LOG_CLASS = EventDetailsFragment.class
			.getSimpleName();
	/**
	 * Set in onAttach. The dialogs and the database use it, so those calls need the fragment to be
	 * attached.
	 */
	private Activity context;

	private ViewPagerWrapHeight viewPager;
	private TextView matchType;
	private TextView matchLeagueName;
	private TextView matchBetween;
	private TextView lockDownTime;

	private EventDetail eventDetail = null;
	private PlayerPrice playerPrice = null;

	/**
	 * Counts the replies delivered in the current round, from 0 to 3. Both getAppData and
	 * setViewPagerAdapter set it back to 0.
	 */
	private int dataContent = 0;
	/**
	 * Numbers the rounds. A reply from an earlier round, or one that comes after the fragment has
	 * left its activity, is dropped.
	 */
	private int round = 0;

	private ViewPagerData pagerData;
	private PoolListViewData poolListViewData;

	private AlertDialog networkRetryDialog;
	private Dialog progressDialog;

	private FandromedaDatabase fandromedaDatabase;
	private EventDetailBundleData eventDetailBundleData;

	/**
	 * Lock time comes from the event's scheduled start, and server time comes from the event
	 * detail, both in milliseconds. Which one is later decides showEdit.
	 */
	private Long matchLockTime = (long) 0, currentTime = (long) 0;

	/**
	 * Passed to the page as an argument. It becomes false once server time is past lock time, and
	 * nothing in this class sets it back to true for later rounds.
	 */
	private boolean showEdit = true;
	/**
	 * Limits the retry prompt to one per round even when two or three requests fail. getAppData
	 * clears it.
	 */
	private boolean isNetworkError = false;
	private boolean hasPoolData = false;

	public EventDetailsFragment() {

	}

	public static EventDetailsFragment newInstance() {
		EventDetailsFragment fragment = new EventDetailsFragment();

		return fragment;

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = (Activity) context;
		// Registering lets the two @Subscribe handlers at the bottom receive posts; onDetach
		// removes the registration.
		EventBus.getDefault().register(this);

	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
		round++;

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_event_details, container, false);

		Bundle arguments = getArguments();

		try {
			// If the argument is missing or has the wrong type, the field stays null. The catch
			// only stops the exception at this point.
			eventDetailBundleData = (EventDetailBundleData) arguments
					.getSerializable("pager_data");
		} catch (Exception e) {
		}

		initViews(rootView);

		return rootView;
	}

	private void initViews(ViewGroup rootView) {

		viewPager = (ViewPagerWrapHeight) rootView
				.findViewById(R.id.even_details_pool_viewpager);
		matchType = (TextView) rootView.findViewById(R.id.match_type);
		matchLeagueName = (TextView) rootView.findViewById(R.id.league_name);
		matchBetween = (TextView) rootView.findViewById(R.id.match_details);
		lockDownTime = (TextView) rootView.findViewById(R.id.tv_lockdown);

		ToolbarText toolbarText = new ToolbarText();
		toolbarText.setTitle("Event Details");
		// Posts the toolbar title and the bottom-tab state to the event bus before any data is
		// loaded.
		EventBus.getDefault().post(toolbarText);

		ShowBottomTabs showBottomTabs = new ShowBottomTabs();
		showBottomTabs.setSection("Event Details");
		showBottomTabs.setShow(true);
		EventBus.getDefault().post(showBottomTabs);

		// The dialog is built before setValues because setValues starts the first round, and a
		// failure in that round shows this dialog.
		initializeNetworkErrorDialog();

		setValues();

	}

	private void initializeNetworkErrorDialog() {
		// Without an attached activity no dialog is built, and the field stays null.
		if (context != null) {
			networkRetryDialog = new AlertDialog.Builder(context).create();

			networkRetryDialog
					.setTitle(getString(R.string.network_message_head));
			networkRetryDialog
					.setMessage(getString(R.string.network_message_info));
			networkRetryDialog.setButton(DialogInterface.BUTTON_POSITIVE,
					getString(R.string.network_message_retry),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int id) {
							networkRetryDialog.dismiss();
							// Retry starts a fresh round, so any replies still pending from the
							// failed round are ignored when they arrive.
							getAppData();
						}

					});
		}
	}

	private void setValues() {
		pagerData = eventDetailBundleData.getViewPagerData();

		// Pool list data is copied only when the source value is 2. Otherwise the field keeps its
		// earlier value, which is null on first use.
		if (eventDetailBundleData.getFrom() == 2) {
			poolListViewData = eventDetailBundleData.getPoolListViewData();
		}

		Event event = pagerData.getEvent();
		String desc = "";

		// Types 1 and 4 show the tournament and the two team names in bold. Type 2 lists every
		// match pair, and type 3 shows the identifier and the title. Any other type leaves the
		// three header views as the layout set them.
		switch (event.getType()) {

		case 1: {// Single Fixture Event

			desc += event.getTournamentName() + ", "
					+ event.getIdentifierText() + "<br/>";
			desc += "<b>" + pagerData.getTeam1() + "</b> vs <b>"
					+ pagerData.getTeam2() + "</b>";

			matchType.setText("SINGLE MATCH");
			matchLeagueName.setText(event.getTournamentName() + ", "
					+ event.getIdentifierText());

			matchBetween.setText(Html.fromHtml("<b>" + pagerData.getTeam1()
					+ "</b> vs <b>" + pagerData.getTeam2() + "</b>"));

			break;
		}
		case 2: {// Daily Challenge

			// Pairs are joined with " | ", and the last pair gets no separator. For example, pairs
			// A-B and C-D give <b>A</b> vs <b>B</b> | <b>C</b> vs <b>D</b>. An empty list gives an
			// empty line.
			for (int i = 0; i < pagerData.getMatchBetweens().size(); i++) {
				// This local variable shadows the matchBetween view field only inside the loop.
				// The setText call after the loop goes to the view.
				MatchBetween matchBetween = pagerData.getMatchBetweens().get(i);
				if (i < (pagerData.getMatchBetweens().size() - 1)) {
					desc += "<b>" + matchBetween.getTeam1ShortName()
							+ "</b> vs <b>" + matchBetween.getTeam2ShortName()
							+ "</b> | ";
				} else {
					desc += "<b>" + matchBetween.getTeam1ShortName()
							+ "</b> vs <b>" + matchBetween.getTeam2ShortName()
							+ "</b>";
				}
			}
			matchType.setText("DAILY CHALLENGE");
			matchLeagueName.setText(Html.fromHtml(desc));
			matchBetween.setText(event.getTournamentName() + " "
					+ event.getIdentifierText());
			break;

		}
		case 3: {// Special Event

			matchLeagueName.setText(event.getIdentifierText());
			matchBetween.setText(Html.fromHtml("<b>"
					+ pagerData.getEvent().getTitle() + "</b>"));

			matchType.setText("SPECIAL EVENT");

			break;
		}
		case 4: {

			desc += event.getTournamentName() + "<br/>";
			desc += "<b>" + pagerData.getTeam1() + "</b> vs <b>"
					+ pagerData.getTeam2() + "</b>";

			matchType.setText("SINGLE MATCH");
			matchLeagueName.setText(event.getTournamentName());

			matchBetween.setText(Html.fromHtml("<b>" + pagerData.getTeam1()
					+ "</b> vs <b>" + pagerData.getTeam2() + "</b>"));
			break;
		}

		default:
			break;
		}

		String scheduledTime = BasicUtils.getScheduledTime(event
				.getSchedStart());
		String scheduledDate = BasicUtils.getScheduledDate(event.getSchedStart());

		lockDownTime.setText(Html.fromHtml("<b>Locks at:</b> " + scheduledDate
				+ " " + scheduledTime));

		// Kept for setEventDetail, which compares it with the server time from the reply.
		matchLockTime = BasicUtils.getDateTimeInMilliSec(event.getSchedStart());

		// The first round starts here, so every view and the retry dialog must already be set up.
		getAppData();
	}

	private void showNetworkError() {

		if (!isNetworkError) {

			// The loading dialog is hidden before the prompt opens, so the two never show
			// together.
			showProgressDialog(2);
			networkRetryDialog.show();
			isNetworkError = true;

		}
	}

	/**
	 * Starts a new round. The counter and the error flag are reset before the three requests go
	 * out, and late replies from an earlier round are dropped, so they do not add to the new count.
	 */
	public void getAppData() {
		showProgressDialog(1);

		// The count is cleared here too, so a round that failed partway starts again from zero.
		dataContent = 0;
		round++;

		isNetworkError = false;

		getPoolData();
		// The pool request takes no argument. The other two use the event id from the bundle's
		// pager data.
		getEventDetailSquads(String.valueOf(pagerData.getEvent().getId()));
		getPlayerPrice(String.valueOf(pagerData.getEvent().getId()));
	}

	private void getPoolData() {
		// Captured before the request is sent, so each callback can tell whether a newer round or
		// a detach has happened since.
		final int thisRound = round;
		OkHttpClient okHttpClient = new OkHttpClient();
		// Only this request uses a client with 60-second read and connect timeouts. The other two
		// use the adapter's default client.
		okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
		okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);

		RestAdapter restAdapter = new RestAdapter.Builder()
				.setLogLevel(RestAdapter.LogLevel.BASIC)
				.setEndpoint("https://fantasy-api.example")
				.setRequestInterceptor(new RequestInterceptor() {

					@Override
					public void intercept(RequestFacade request) {
						// The header reads the shared cookie each time a request is made, so a
						// cookie set later still applies.
						request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
					}
				}).setClient(new OkClient(okHttpClient)).build();

		ServerCalls serverCalls = restAdapter.create(ServerCalls.class);

		serverCalls.getDataPoolHome(new Callback<Pools>() {

			@Override
			public void success(Pools pools, Response response) {
				if (thisRound != round) return;

				// The reply is written to the "pools" JSON file before it is used here.
				SaveFile.saveJsonFile(context, "pools", pools);
				populateData(pools);

			}

			// A pool failure does not count toward the three responses and opens the retry prompt.
			@Override
			public void failure(RetrofitError error) {
				if (thisRound != round) return;
				showNetworkError();
			}
		});

	}

	private void getEventDetailSquads(String event_id) {
		final int thisRound = round;

		RestAdapter restAdapter = new RestAdapter.Builder()
				.setLogLevel(RestAdapter.LogLevel.BASIC)
				.setEndpoint("https://fantasy-api.example")
				.setRequestInterceptor(new RequestInterceptor() {

					@Override
					public void intercept(RequestFacade request) {
						request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
					}
				}).build();

		ServerCalls mServerCall = restAdapter.create(ServerCalls.class);

		mServerCall.getEventDetailsForEvent(event_id,
				new Callback<EventDetail>() {

					@Override
					public void success(EventDetail eventDetail,
							Response response) {

						if (thisRound != round) return;
						// A success with a null body neither counts toward the three replies nor
						// opens the retry prompt.
						if (eventDetail != null) {
							setEventDetail(eventDetail);
						}

					}

					@Override
					public void failure(RetrofitError error) {
						if (thisRound != round) return;
						showNetworkError();
					}
				});

	}

	private void getPlayerPrice(String id) {
		final int thisRound = round;

		RestAdapter restAdapter = new RestAdapter.Builder()
				.setLogLevel(RestAdapter.LogLevel.BASIC)
				.setEndpoint("https://fantasy-api.example")
				.setRequestInterceptor(new RequestInterceptor() {

					@Override
					public void intercept(RequestFacade request) {
						request.addHeader("Cookie", AppConstant.COOKIE_VALUE);
					}
				}).build();

		ServerCalls mServerCall = restAdapter.create(ServerCalls.class);

		mServerCall.getPlayerPrice(id, new Callback<PlayerPrice>() {

			@Override
			public void success(PlayerPrice playerPrice, Response response) {
				if (thisRound != round) return;

				// Same rule as for the event detail: a null body is not counted.
				if (playerPrice != null) {
					setPlayerPrice(playerPrice);
				}

			}

			// Each request's failure opens the retry prompt.
			@Override
			public void failure(RetrofitError error) {
				if (thisRound != round) return;
				showNetworkError();
			}
		});

	}

	private void populateData(Pools pools) {

		// For a set position (0 up), the pager data is rebuilt from stored events, teams and fixtures
		// plus fresh pools at server time. The entry at that position replaces the bundle's data.
		// The list must therefore hold more than that many entries.
		if (eventDetailBundleData.getPosition() >= 0) {

			// Reads the stored events, teams and fixtures, then rebuilds the whole pager list with
			// the fresh pools at the stored server time.
			fandromedaDatabase = new FandromedaDatabase(context);

			Events events = fandromedaDatabase.getEvents();
			Teams teams = fandromedaDatabase.getTeams();
			Fixture fixture = fandromedaDatabase.getFixtures();
			FandromedaSharedPreference sharedPref = new FandromedaSharedPreference(
					context);

			long currTime = sharedPref.getCurrentServerTime();

			List<ViewPagerData> poolData = ManipulateViewPagerData
					.getViewPagerData(events, pools, teams, fixture, currTime);

			// For example, position 2 takes the third entry. From here on, the pool that
			// setViewPagerAdapter reads comes from this rebuilt entry, not from the bundle as it
			// was received.
			eventDetailBundleData.setViewPagerData(poolData
					.get(eventDetailBundleData.getPosition()));

			setViewPagerAdapter();

		} else {
			// A negative position keeps the bundle's own pager data, and this reply only counts
			// toward the three.
			setViewPagerAdapter();

		}

		hasPoolData = true;

	}

	private void setEventDetail(EventDetail eventDetail) {

		this.eventDetail = eventDetail;

		currentTime = BasicUtils.getDateTimeInMilliSec(eventDetail
				.getServerTime());

		// compareTo > 0 means strictly later, so equal times still allow editing.
		if (currentTime.compareTo(matchLockTime) > 0) {
			showEdit = false;
		}

		// Counts this reply. The adapter is built only when this is the third reply of the round.
		setViewPagerAdapter();

	}

	private void setPlayerPrice(PlayerPrice playerPrice) {

		this.playerPrice = playerPrice;

		setViewPagerAdapter();

	}

	private void setViewPagerAdapter() {

		// the adapter is set once all three requests have delivered
		dataContent++;

		// For example, if pools, then player price, then event detail arrive, the count goes 1, 2,
		// 3. Only the third call builds the adapter, in whatever order the replies come.
		if (dataContent == 3) {
			showProgressDialog(2);

			dataContent = 0;

			Pool pool = eventDetailBundleData.getViewPagerData().getPool();

			// With an empty event pool the loading dialog is still hidden, but no adapter is set,
			// so the pager stays empty.
			if (pool.getEventPool().size() > 0) {

				for (int i = 0; i < pool.getEventPool().size(); i++) {
				}

				// The child fragment manager is used because the pages live inside this fragment.
				FragmentManager fragmentManager = getChildFragmentManager();
				viewPager
						.setAdapter(new EventDetailsPagerAdapter(
								fragmentManager, new ArrayList<String>()));

				viewPager.setOffscreenPageLimit(3);

			}

		}
	}

	/**
	 * A pager with one FanOrFreePoolFragment page. The page reads all of its data from the
	 * arguments built in getItem.
	 */
	private class EventDetailsPagerAdapter extends FragmentStatePagerAdapter {
		ArrayList<String> data;

		public EventDetailsPagerAdapter(FragmentManager fm,
				ArrayList<String> data) {
			super(fm);
			this.data = data;
		}

		@Override
		public Parcelable saveState() {

			// Returning null means the pager keeps no saved page state, so after a restore the
			// pages are built again through getItem.
			return null;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = FanOrFreePoolFragment.newInstance(position);

			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putSerializable("pager_data", eventDetailBundleData);
			// The event detail and player price come from the round that just completed; both were
			// stored before the count reached three.
			bundle.putSerializable("event_detail_data", eventDetail);
			bundle.putSerializable("player_price_data", playerPrice);
			bundle.putBoolean("showEdit", showEdit);

			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			// Fixed at one page, whatever the data list holds.
			return 1;
		}
	}

	private void showProgressDialog(int showOrHide) {
		// Mode 1 builds and shows a new dialog on each call. Mode 2 hides the dialog stored last,
		// and it needs an earlier mode 1 call because it reads that field. Any other value does
		// nothing.
		if (showOrHide == 1) {
			progressDialog = new Dialog(context, R.style.FMDialogLoading);

			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(R.layout.dialog_loading_for_data);
			// Full width (-1) and height that wraps the content (-2).
			progressDialog.getWindow().setLayout(-1, -2);
			progressDialog.show();
		} else if (showOrHide == 2) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();

			}
		}
	}

	@Subscribe
	public void onEventUpdateRefresh(BusData section) {

		// Any BusData post clears the pager and starts a new round. The adapter comes back when
		// that round's three replies arrive.
		viewPager.setAdapter(null);

		getAppData();

	}

	@Subscribe
	public void onPreservePoolType(PreservePoolType poolType) {

		// Clears the pager and stores the pool type in the bundle, which getItem passes on to the
		// next page built. No reload is started here.
		viewPager.setAdapter(null);

		eventDetailBundleData.setLastPoolType(poolType.getPoolType());

	}

}
