/*
 * Shows a paged leaderboard for one pool of an event. onCreateView reads a StandingsBundle from
 * the arguments, and initViews picks the pool whose type matches the bundle's circle type, fills
 * the header and fetches the first page of standings. Each response is turned into StandingsData
 * rows and appended to one list behind an expandable list. Expanding a row that has no children
 * fetches that user's team and builds player rows. It does this by joining the team's players with
 * the bundle's player prices, the stored teams and the bundle's player points. Pulling the refresh
 * layout moves the offset on by 10 and appends the next page, while one loading dialog and one
 * retry dialog cover the network calls.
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
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.adpaters.CircleStandingsAdapter;
import com.bravevia.fandromedalib.appconstant.AppConstant;
import com.bravevia.fandromedalib.database.FandromedaDatabase;
import com.bravevia.fandromedalib.models.bus.ShowBottomTabs;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.event_details.Player;
import com.bravevia.fandromedalib.models.home.carousel.MatchBetween;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.home.pools.EventPool;
import com.bravevia.fandromedalib.models.home.team.Team;
import com.bravevia.fandromedalib.models.home.team.Teams;
import com.bravevia.fandromedalib.models.results.IndividualPoints;
import com.bravevia.fandromedalib.models.results.PlayerSquadChildData;
import com.bravevia.fandromedalib.models.results.StandingsData;
import com.bravevia.fandromedalib.models.standings.StandingDetail;
import com.bravevia.fandromedalib.models.standings.StandingUserTeam;
import com.bravevia.fandromedalib.models.standings.StandingUserTeamPlayers;
import com.bravevia.fandromedalib.models.standings.StandingsBundle;
import com.bravevia.fandromedalib.models.standings.StandingsResponse;
import com.bravevia.fandromedalib.servercalls.ServerCalls;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class StandingsFragment extends Fragment
{
	private TextView matchType;
	private TextView matchDetails;
	private TextView lockDownTime;
	private TextView leagueDetails;
	/**
	 * Host activity, set in onAttach. It is the context for the database, the dialogs, the adapter
	 * and the toasts, and it is checked for finishing before the retry dialog is shown.
	 */
	private Activity context;
	private LinearLayout linearLayoutLockTime;
	
	private ViewPagerData viewPagerData;
	/**
	 * Rows behind the adapter. Each server page is appended here, and a row's children are filled
	 * in only when it is first expanded.
	 */
	private ArrayList<StandingsData> data;
	private Teams teams;
	private FandromedaDatabase database;
	private StandingsBundle standingsBundle;
	private ExpandableListView listView_standings;
	/**
	 * Id of the event pool whose type matches the bundle's circle type. It stays null if none
	 * match, and it is sent as a string in every standings request.
	 */
	private Integer poolId;
	private SwipyRefreshLayout refreshLayout;
	private StandingsResponse standingsResponse;
	private CircleStandingsAdapter adapter;
	/**
	 * Group expanded last, or -1 before any has been expanded. It lets the expand listener keep a
	 * single group open.
	 */
	private int lastExpandedPosition = -1;
	private TextView circle_standings_name;
	/**
	 * Loading dialog. Status 1 creates and shows a new one, and status 2 dismisses whichever
	 * dialog this field holds at that moment.
	 */
	private Dialog progressDialog;
	/**
	 * Paging offset sent with each standings request. It starts at 0 and grows by 10 on each pull.
	 */
	private Integer offset = 0;
	/**
	 * isNetworkError keeps the retry dialog from showing again until getAppData clears it.
	 * refreshLayoutOn marks a fetch started by a pull, so that setStandings stops the spinner.
	 */
	private boolean isNetworkError = false, refreshLayoutOn = false;
	/**
	 * Built once in initializeNetworkErrorDialog. Its positive button reruns getAppData.
	 */
	private AlertDialog networkRetryDialog;
	
	/**
	 * Creates the fragment without arguments. The caller must add a StandingsBundle under the
	 * "Standings" key, because onCreateView reads it without a check.
	 */
	public static StandingsFragment newInstance()
	{
		StandingsFragment standingsFragment = new StandingsFragment();
		return standingsFragment;
	}
	
	@Override
	public
	@Nullable
	View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_standings, container,
			false);
		viewPagerData = new ViewPagerData();
		standingsBundle = new StandingsBundle();
		// The bundle from the arguments replaces the empty one made above, and viewPagerData is
		// then taken from it, so both placeholder objects are thrown away.
		standingsBundle = (StandingsBundle) getArguments().getSerializable("Standings");
		viewPagerData = standingsBundle.getViewPagerData();
		// initViews relies on context having been set, which holds because onAttach runs before
		// onCreateView.
		initViews(rootView);
		return rootView;
	}
	
	@Override
	public void onAttach(Context context_)
	{
		super.onAttach(context_);
		// The host must be an Activity; any other Context makes this cast throw
		// ClassCastException.
		context = (Activity) context_;
	}
	
	private void initViews(ViewGroup rootView)
	{
		database = new FandromedaDatabase(context);
		teams = database.getTeams();
		data = new ArrayList<>();
		// Scans every pool of the event; if more than one matches the circle type, the last
		// match's id is used.
		for (int pos = 0; pos < viewPagerData.getPool().getEventPool().size(); pos++)
		{
			EventPool eventPool = viewPagerData.getPool().getEventPool().get(pos);
			if (eventPool.getPoolType() == standingsBundle.getCircleType())
			{
				poolId = eventPool.getId();
			}
		}
		linearLayoutLockTime = (LinearLayout) rootView.findViewById(R.id.layout_match_lock);
		linearLayoutLockTime.setBackgroundResource(R.color.card_final_rose);
		matchType = (TextView) rootView.findViewById(R.id.match_type);
		matchDetails = (TextView) rootView.findViewById(R.id.match_details);
		lockDownTime = (TextView) rootView.findViewById(R.id.tv_lockdown);
		leagueDetails = (TextView) rootView.findViewById(R.id.league_name);
		circle_standings_name = (TextView) rootView.findViewById(R.id.circle_standings_name);
		refreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.swipyrefreshlayout);
		listView_standings = (ExpandableListView) rootView.findViewById(R.id.listView_standings);
		listView_standings.setGroupIndicator(null);
		listView_standings.setChildDivider(getResources().getDrawable(R.color.color_gray));
		listView_standings
			.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
			{
				@Override
				public void onGroupExpand(int groupPosition)
				{
					// When a different group opens, the one opened before it is collapsed.
					// Expanding the same group again changes nothing else.
					if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition)
					{
						listView_standings.collapseGroup(lastExpandedPosition);
					}
					lastExpandedPosition = groupPosition;
				}
			});
		listView_standings
			.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
			{
				@Override
				public boolean onGroupClick(ExpandableListView expandableListView, View view,
					int groupPosition, long l)
				{
					// A team is fetched only when a collapsed group is being expanded and its
					// child list is empty. Returning false lets the list expand the group anyway,
					// so it opens empty and fills in when the response arrives.
					if (!expandableListView.isGroupExpanded(groupPosition))
					{
						if (data.get(groupPosition).getDataChildren().size() == 0)
						{
							getUserTeamWithId(groupPosition, data.get(groupPosition).getTeamId());
						}
					}
					return false;
				}
			});
		refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh(SwipyRefreshLayoutDirection direction)
			{
				// Each pull asks for the page 10 rows further on, so the offsets go 0, then 10,
				// then 20. The flag tells setStandings to stop the spinner.
				offset += 10;
				refreshLayoutOn = true;
				getStandingsData();
			}
		});
		ToolbarText toolbarText = new ToolbarText();
		toolbarText.setTitle("Results");
		EventBus.getDefault().post(toolbarText);
		ShowBottomTabs showBottomTabs = new ShowBottomTabs();
		showBottomTabs.setSection("Standings");
		showBottomTabs.setShow(true);
		EventBus.getDefault().post(showBottomTabs);
		initializeNetworkErrorDialog();
		updateMatchCustomView();
		getAppData();
	}
	
	private void getStandingsData()
	{
		// A Retrofit RestAdapter is built for each call, with basic logging and an interceptor
		// that adds the Cookie header from AppConstant to every request.
		RestAdapter restAdapter = new RestAdapter.Builder()
			.setLogLevel(RestAdapter.LogLevel.BASIC)
			.setEndpoint("https://api.example")
			.setRequestInterceptor(new RequestInterceptor()
			{
				@Override
				public void intercept(RequestFacade requestFacade)
				{
					requestFacade.addHeader("Cookie", AppConstant.COOKIE_VALUE);
				}
			})
			.build();
		ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
		// Pool id and offset are both sent as strings. On success the response goes to
		// setStandings.
		serverCalls.getStandingsForPool(String.valueOf(poolId), String.valueOf(offset),
			new Callback<StandingsResponse>()
			{
				@Override
				public void success(StandingsResponse standingsResponse, Response response)
				{
					setStandings(standingsResponse);
				}
				
				@Override
				public void failure(RetrofitError error)
				{
					// On failure the loader is closed and the retry dialog is offered.
					showProgressDialog(2);
					showNetworkError();
				}
			});
	}
	
	/**
	 * Fetches one user's team for the group at position and shows the loader until
	 * updatePlayerTeam or the failure branch closes it. After a failure the group keeps an empty
	 * child list, so the next expand tries again.
	 */
	private void getUserTeamWithId(final Integer position, final String teamId)
	{
		showProgressDialog(1);
		RestAdapter restAdapter = new RestAdapter.Builder()
			.setLogLevel(RestAdapter.LogLevel.BASIC)
			.setEndpoint("https://api.example")
			.setRequestInterceptor(new RequestInterceptor()
			{
				@Override
				public void intercept(RequestFacade requestFacade)
				{
					requestFacade.addHeader("Cookie", AppConstant.COOKIE_VALUE);
				}
			})
			.build();
		ServerCalls serverCalls = restAdapter.create(ServerCalls.class);
		serverCalls.getUserTeam(teamId, new Callback<StandingUserTeam>()
		{
			@Override
			public void success(StandingUserTeam standingUserTeam, Response response)
			{
				updatePlayerTeam(position, teamId, standingUserTeam);
			}
			
			@Override
			public void failure(RetrofitError error)
			{
				showProgressDialog(2);
				Toast.makeText(context, "Some error occurred.", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Used both for the first load and for retry. It shows the loader, clears the error flag so a
	 * later failure can show the dialog again, and then requests standings at the current offset.
	 */
	private void getAppData()
	{
		showProgressDialog(1);
		isNetworkError = false;
		getStandingsData();
	}
	
	private void initializeNetworkErrorDialog()
	{
		// The dialog is built only when an activity is attached, since AlertDialog.Builder needs
		// one.
		if (context != null)
		{
			networkRetryDialog = new AlertDialog.Builder(context).create();
			networkRetryDialog.setTitle(getString(R.string.network_message_head));
			networkRetryDialog.setMessage(getString(R.string.network_message_info));
			networkRetryDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(R.string.network_message_retry),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						networkRetryDialog.dismiss();
						getAppData();
					}
				});
		}
	}
	
	private void showNetworkError()
	{
		// The dialog is shown only once per attempt, and only while the activity is alive. Showing
		// a dialog on a finishing activity can throw.
		if (!isNetworkError && context != null && !context.isFinishing())
		{
			networkRetryDialog.show();
			isNetworkError = true;
		}
	}
	
	/**
	 * Turns each detail entry into a row, with score and rank converted to strings, and appends it
	 * to data. Afterwards a new adapter is built over the whole list. All rows from one page start
	 * with the same empty child list, which updatePlayerTeam replaces for each row instead of
	 * adding to.
	 */
	private void setStandings(StandingsResponse standingsResponse_)
	{
		standingsResponse = new StandingsResponse();
		if (refreshLayoutOn)
		{
			refreshLayout.setRefreshing(false);
			refreshLayoutOn = false;
		}
		// The loader is closed further down even when the response is null.
		if (standingsResponse_ != null)
		{
			standingsResponse = standingsResponse_;
			ArrayList<PlayerSquadChildData> dataChildren = new ArrayList<>();
			for (int dataIndex = 0; dataIndex < standingsResponse_.getDetail().size(); dataIndex++)
			{
				StandingsData standingsData = new StandingsData();
				standingsData
					.setPoints(""
						+ standingsResponse_.getDetail().get(dataIndex).getScore());
				standingsData.setUserName(standingsResponse_.getDetail().get(dataIndex)
					.getUsername());
				standingsData.setRank(""
					+ standingsResponse_.getDetail().get(dataIndex).getRank());
				standingsData.setTeamId(standingsResponse_.getDetail().get(dataIndex)
					.getTeamId());
				standingsData.setDataChildren(dataChildren);
				data.add(standingsData);
			}
			// The adapter's ViewStandingActions callback does nothing here; team loading is driven
			// by the group click listener instead.
			adapter = new CircleStandingsAdapter(data, context,
				new CircleStandingsAdapter.ViewStandingActions()
				{
					@Override
					public void getTeamData(Integer groupPos, Integer teamId)
					{
					}
				});
			listView_standings.setAdapter(adapter);
		}
		showProgressDialog(2);
	}
	
	/**
	 * Builds one child row per player in the team. Players found in the bundle's price list also
	 * get a skill, a short name, a team short name and their point values. Players missing from
	 * the price list keep only their id, star flags and update time.
	 */
	private void updatePlayerTeam(Integer position, String teamId,
		StandingUserTeam standingUserTeam)
	{
		showProgressDialog(2);
		if (standingUserTeam != null)
		{
			ArrayList<PlayerSquadChildData> list = new ArrayList<>();
			for (int index = 0; index < standingUserTeam.getPlayers().size(); index++)
			{
				StandingUserTeamPlayers userPlayer = standingUserTeam.getPlayers()
					.get(index);
				PlayerSquadChildData playerChildData = new PlayerSquadChildData();
				playerChildData.setPlayerId(userPlayer.getPlayerId());
				// Only the exact string "T" sets a star, so "F" or "" both give false. The value
				// must not be null, because equals is called on it.
				if (userPlayer.getBatPp().equals("T"))
				{
					playerChildData.setIsBattingStar(true);
				}
				else
				{
					playerChildData.setIsBattingStar(false);
				}
				if (userPlayer.getBowlPp().equals("T"))
				{
					playerChildData.setIsBowlingStar(true);
				}
				else
				{
					playerChildData.setIsBowlingStar(false);
				}
				playerChildData.setLastUpdatedTime(userPlayer.getUpdatedOn());
				for (int playerPriceIndex = 0; playerPriceIndex < standingsBundle
					.getPlayerPrice().getPlayers().size(); playerPriceIndex++)
				{
					Player player = standingsBundle.getPlayerPrice().getPlayers()
						.get(playerPriceIndex);
					if (userPlayer.getPlayerId().equals(player.getPlayerId()))
					{
						playerChildData.setSkillCategory(player.getSkillId());
						playerChildData.setPlayerName(player.getShortName());
						// The team short name is looked up by matching the player's team id
						// against the teams stored in the database.
						for (int teamIndex = 0; teamIndex < teams.getTeams()
							.size(); teamIndex++)
						{
							Team team = teams.getTeams().get(teamIndex);
							if (team.getId().equals(player.getTeamId()))
							{
								playerChildData.setPlayerTeamId(player.getTeamId());
								playerChildData.setPlayerTeam(team.getShortname());
							}
						}
						// The points loop does not stop early, so if a player has several point
						// entries the last one wins.
						for (int playerPointsIndex = 0; playerPointsIndex < standingsBundle
							.getPlayerPoints().getPoints().size(); playerPointsIndex++)
						{
							IndividualPoints individualPoints = standingsBundle
								.getPlayerPoints().getPoints().get(playerPointsIndex);
							if (individualPoints.getPlayerId()
								.equals(userPlayer.getPlayerId()))
							{
								playerChildData.setBatPoints(individualPoints
									.getBattingPts());
								playerChildData.setBowlPoints(individualPoints
									.getBowlingPts());
								playerChildData
									.setFieldPoints(individualPoints.getFieldingPts());
								playerChildData.setBonusPoints(individualPoints
									.getBonusPts());
							}
						}
						// Stops at the first price-list match for this player.
						break;
					}
				}
				list.add(playerChildData);
			}
			// Replaces the children only of the group at position; nothing changes if position is
			// past the end of data.
			for (int updateChildIndex = 0; updateChildIndex < data
				.size(); updateChildIndex++)
			{
				if (position == updateChildIndex)
				{
					data.get(updateChildIndex).setDataChildren(list);
					break;
				}
			}
			// Refreshes the list so the expanded group shows its new children.
			adapter.notifyDataSetChanged();
			adapter.notifyDataSetInvalidated();
		}
	}
	
	/**
	 * Event type 1, 2 or 3 picks the match label, and circle type 1, 2 or 3 picks the standings
	 * name and background. Any other value leaves the layout's text as it is.
	 */
	private void updateMatchCustomView()
	{
		if (viewPagerData.getEvent().getType() == 1)
		{
			matchType.setText("SINGLE MATCH");
		}
		else if (viewPagerData.getEvent().getType() == 2)
		{
			matchType.setText("DAILY CHALLENGE");
		}
		else if (viewPagerData.getEvent().getType() == 3)
		{
			matchType.setText("SPECIAL EVENT");
		}
		switch (standingsBundle.getCircleType())
		{
			case 1:
			{
				circle_standings_name.setText("Orange Circle Standings");
				circle_standings_name
					.setBackgroundResource(R.drawable.orange_rounded_corner_bg);
				break;
			}
			case 2:
			{
				circle_standings_name.setText("Maroon Circle Standings");
				circle_standings_name
					.setBackgroundResource(R.drawable.purple_rounded_corner_bg);
				break;
			}
			case 3:
			{
				circle_standings_name.setText("Green Circle Standings");
				circle_standings_name
					.setBackgroundResource(R.drawable.green_rounded_corner);
				break;
			}
			default:
		}
		String matches = "";
		switch (viewPagerData.getEvent().getType())
		{
			case 1:
			{
				// Every pass overwrites matches, so a single match shows only the last pairing, in
				// bold full team names.
				for (MatchBetween matchBetween : viewPagerData.getMatchBetweens())
				{
					matches = "<b>"
						+ matchBetween.getTeam1()
						+ "</b>"
						+ " vs "
						+ "<b>"
						+ matchBetween.getTeam2()
						+ "</b>";
				}
				matchDetails.setText(Html.fromHtml(matches));
				leagueDetails.setText(viewPagerData.event.getTournamentName() + ", "
					+ viewPagerData.event.getIdentifierText());
				break;
			}
			case 2:
			{
				// Joins all pairings by short name, separated by " | " but with none after the
				// last. For example, pairings A–B and C–D give "A vs B | C vs D", with the team
				// names in bold.
				for (int position = 0; position < viewPagerData.getMatchBetweens().size(); position++)
				{
					MatchBetween matchBetween = viewPagerData.getMatchBetweens().get(position);
					if (position < viewPagerData.getMatchBetweens().size() - 1)
					{
						matches = matches
							+ "<b>"
							+ matchBetween.getTeam1ShortName()
							+ "</b>"
							+ " vs "
							+ "<b>"
							+ matchBetween.getTeam2ShortName()
							+ "</b>"
							+ " | ";
					}
					else
					{
						matches = matches
							+ "<b>"
							+ matchBetween.getTeam1ShortName()
							+ "</b>"
							+ " vs "
							+ "<b>"
							+ matchBetween.getTeam2ShortName()
							+ "</b>";
					}
				}
				leagueDetails.setText(viewPagerData.event.getTournamentName() + ", "
					+ viewPagerData.event.getIdentifierText());
				matchDetails.setText(Html.fromHtml(matches));
				break;
			}
			case 3:
			{
				leagueDetails.setText(viewPagerData.event.getTournamentName() + ", "
					+ viewPagerData.event.getIdentifierText());
				matchDetails.setText(Html.fromHtml("<b>" + viewPagerData.getEvent().getTitle()
					+ "</b>"));
				break;
			}
			default:
		}
		// The score-updated time is formatted by BasicUtils.getLockTime and shown in bold.
		String scoreUpdatedTime = "Scores Updated:<b> " + BasicUtils
			.getLockTime(viewPagerData.getScoreUpdatedTime()) + "</b>";
		lockDownTime.setText(Html.fromHtml(scoreUpdatedTime));
	}
	
	/**
	 * Status 1 always creates and shows a new full-width loading dialog. Status 2 dismisses the
	 * current one only if it is showing, and any other value does nothing.
	 */
	private void showProgressDialog(int status)
	{
		if (status == 1)
		{
			progressDialog = new Dialog(context, R.style.FMDialogLoading);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setContentView(R.layout.dialog_loading_for_data);
			progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
			progressDialog.show();
		}
		else if (status == 2 && progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}
}
