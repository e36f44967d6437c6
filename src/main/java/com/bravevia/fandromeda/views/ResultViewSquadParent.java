/*
 * Shows one squad's result as a collapsible row: a header with squad name, rank, points and
 * winnings, and a hidden list of ResultViewSquadChild rows, one per squad player. initView fills
 * the header from the pool result. It builds the child data by joining each squad player id
 * against the price list, the team table read from FandromedaDatabase, and the points list. It
 * then wires the header to a listener that toggles the list. The listener uses views found in
 * initView, so initView must run before any click.
 */
package com.bravevia.fandromeda.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.database.FandromedaDatabase;
import com.bravevia.fandromedalib.models.event_details.Player;
import com.bravevia.fandromedalib.models.event_details.PlayerId;
import com.bravevia.fandromedalib.models.event_details.PlayerPrice;
import com.bravevia.fandromedalib.models.home.team.Team;
import com.bravevia.fandromedalib.models.home.team.Teams;
import com.bravevia.fandromedalib.models.results.IndividualPoints;
import com.bravevia.fandromedalib.models.results.PlayerPoints;
import com.bravevia.fandromedalib.models.results.PlayerSquadChildData;
import com.bravevia.fandromedalib.models.results.ResultSquadDataForSpecificPool;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.util.ArrayList;

public class ResultViewSquadParent extends LinearLayout{
	private Context context;

	/**
	 * Created in initView and used only by getPlayerList to read the team table.
	 */
	private FandromedaDatabase database;

	private TextView text_rank;
	private TextView text_points;
	private TextView text_winnings;
	private TextView squadName;
	private TextView rank_value;
	private TextView points_value;
	private TextView winnings_value;

	private LinearLayout container_childView;
	private LinearLayout container_parentView;

	private LinearLayout squadRankLayout;
	private LinearLayout squadPointsLayout;
	private LinearLayout squadWinningsLayout;

	/**
	 * The inflated row; the listener recolours its background on expand and collapse.
	 */
	private View view;

	public ResultViewSquadParent(Context context) {
		super(context);
		this.context = context;
	}

	public ResultViewSquadParent(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ResultViewSquadParent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Toggles between two states. Expanded uses the budget-colour background with white text;
	 * collapsed uses a white background, black labels and values, and the squad name in the budget
	 * colour. An INVISIBLE list matches neither branch, so nothing changes then.
	 */
	OnClickListener listener = new OnClickListener() {
		public void onClick(View v) {
			if(container_childView.getVisibility() == View.GONE){
				//expand
				view.setBackgroundResource(R.color.color_budget);
				squadName.setTextColor(getResources().getColor(R.color.color_white));
				text_rank.setTextColor(getResources().getColor(R.color.color_white));
				text_points.setTextColor(getResources().getColor(R.color.color_white));
				text_winnings.setTextColor(getResources().getColor(R.color.color_white));
				rank_value.setTextColor(getResources().getColor(R.color.color_white));
				points_value.setTextColor(getResources().getColor(R.color.color_white));
				winnings_value.setTextColor(getResources().getColor(R.color.color_white));
				container_childView.setVisibility(View.VISIBLE);
			}else if(container_childView.getVisibility() == View.VISIBLE){
				//collapse
				view.setBackgroundResource(R.color.color_white);
				squadName.setTextColor(getResources().getColor(R.color.color_budget));
				text_rank.setTextColor(getResources().getColor(R.color.color_black));
				text_points.setTextColor(getResources().getColor(R.color.color_black));
				text_winnings.setTextColor(getResources().getColor(R.color.color_black));
				rank_value.setTextColor(getResources().getColor(R.color.color_black));
				points_value.setTextColor(getResources().getColor(R.color.color_black));
				winnings_value.setTextColor(getResources().getColor(R.color.color_black));
				container_childView.setVisibility(View.GONE);
			}
		}
	};

	public void initView(ResultSquadDataForSpecificPool specificPool, PlayerPrice playerPrice, PlayerPoints playerPoints){
		// A new database object is created on each initView call.
		database = new FandromedaDatabase(context);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = layoutInflater.inflate(R.layout.layout_results_squad_parent_item, null);
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams.setMargins(0, 0, 0, 0);
		view.setLayoutParams(mParams);
		container_childView = (LinearLayout) view.findViewById(R.id.container_childView);
		// Starts collapsed, so the first header click takes the expand branch.
		container_childView.setVisibility(View.GONE);
		container_parentView = (LinearLayout) view.findViewById(R.id.parent_view);
		squadName = (TextView) view.findViewById(R.id.squad_name);
		text_rank = (TextView) view.findViewById(R.id.text_rank);
		text_points = (TextView) view.findViewById(R.id.text_points);
		text_winnings = (TextView) view.findViewById(R.id.text_winnings);
		rank_value = (TextView) view.findViewById(R.id.rank_value);
		points_value = (TextView) view.findViewById(R.id.points_value);
		winnings_value = (TextView) view.findViewById(R.id.winnings_value);
		squadRankLayout = (LinearLayout) view.findViewById(R.id.squadRank);
		squadPointsLayout = (LinearLayout) view.findViewById(R.id.squadPoints);
		squadWinningsLayout = (LinearLayout) view.findViewById(R.id.squadWinnings);
		if(specificPool.getPoolType() == 3){//for pool type 3, remove winnings view and give equal weight to the remaining two columns.
			squadWinningsLayout.setVisibility(View.GONE);
			// Both columns share one params object with zero width, so the weights alone split the
			// row between them.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 1.5);
			squadRankLayout.setLayoutParams(param);
			squadPointsLayout.setLayoutParams(param);
		}
		squadName.setText(specificPool.getSquadName());
		// The empty-string prefix turns the number into text; TextView.setText with a bare int
		// would treat it as a resource id.
		rank_value.setText("" + specificPool.getRank());
		points_value.setText("" + specificPool.getScore());
		// Winnings are cut to an int before formatting and shown after a currency sign.
		winnings_value.setText(Html.fromHtml("\u20b9" + BasicUtils.format(specificPool.getWinnings().intValue())));
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.child_player_details);
		ArrayList<PlayerSquadChildData> dataList = getPlayerList(specificPool, playerPrice, playerPoints);
		for(int i = 0; i < dataList.size(); i++){
			PlayerSquadChildData data = dataList.get(i);
			ResultViewSquadChild child = new ResultViewSquadChild(context);
			child.initView(1, data);
			layout.addView(child);
		}
		// Only the header container receives the toggle click.
		container_parentView.setOnClickListener(listener);
		addView(view);
	}

	/**
	 * Returns one entry per squad player id, in squad order. Star flags come from the squad entry,
	 * where "T" means true. Skill, short name, team and points are filled only when the id is
	 * found in the price list; otherwise the entry keeps just its id and star flags.
	 */
	private ArrayList<PlayerSquadChildData> getPlayerList(ResultSquadDataForSpecificPool specificPool, PlayerPrice playerPrice, PlayerPoints playerPoints) {
		Teams teams = database.getTeams();
		ArrayList<PlayerSquadChildData> list = new ArrayList<PlayerSquadChildData>();
		//iterating through specific pool list to get each player details from squadid and adding it to the list.
		for(int j = 0; j < specificPool.getPlayerId().size(); j++){
			PlayerId playerId = specificPool.getPlayerId().get(j);
			PlayerSquadChildData data = new PlayerSquadChildData();
			data.setPlayerId(playerId.getPlayerId());

			if(playerId.getBattingPower().equals("T")){
				data.setIsBattingStar(true);
			}else{
				data.setIsBattingStar(false);
			}
			if(playerId.getBowlingPower().equals("T")){
				data.setIsBowlingStar(true);
			}else{
				data.setIsBowlingStar(false);
			}
			for(int k = 0; k < playerPrice.getPlayers().size(); k++){
				Player player = playerPrice.getPlayers().get(k);
				// The first price entry with this id is used, and the break below stops the scan
				// there.
				if(playerId.getPlayerId().equals(player.getPlayerId())){
					data.setSkillCategory(player.getSkillId());
					data.setPlayerName(player.getShortName());
					// Scans every team; if none matches, the team and team id stay unset, and if
					// several match, the last one wins.
					for (int l = 0; l < teams.getTeams().size(); l++) {
						Team team = teams.getTeams().get(l);
						if(team.getId().equals(player.getTeamId())){
							data.setPlayerTeamId(player.getTeamId());
							data.setPlayerTeam(team.getShortname());
						}
					}
					// If several points entries carry this id, the values from the last one
					// remain.
					for(int m = 0; m < playerPoints.getPoints().size(); m++){
						IndividualPoints individualPoints = playerPoints.getPoints().get(m);
						if(individualPoints.getPlayerId().equals(playerId.getPlayerId())){
							data.setBatPoints(individualPoints.getBattingPts());
							data.setBowlPoints(individualPoints.getBowlingPts());
							data.setFieldPoints(individualPoints.getFieldingPts());
							data.setBonusPoints(individualPoints.getBonusPts());
						}
					}
					break;
				}
			}
			list.add(data);
		}
		return list;
	}

}
