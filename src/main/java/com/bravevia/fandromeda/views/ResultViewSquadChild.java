/*
 * Renders one player line in a squad result: skill category, name with red star markers, team
 * short name and points. initView inflates the row and fills it from a PlayerSquadChildData. When
 * the player holds either star, it also gives the row a highlight background.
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
import com.bravevia.fandromedalib.models.results.PlayerSquadChildData;
import com.bravevia.fandromedalib.utils.BasicUtils;

public class ResultViewSquadChild extends LinearLayout{
	private Context context;
	/**
	 * Set by getStars and read right after it in initView; nothing resets it to false, so once set
	 * it stays set for this view.
	 */
	private boolean isStarPlayer = false;

	private TextView player_category;
	private TextView player_name;
	private TextView player_team;
	private TextView player_points;

	public ResultViewSquadChild(Context context) {
		super(context);
		this.context = context;
	}

	public ResultViewSquadChild(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ResultViewSquadChild(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void initView(int type, PlayerSquadChildData data){
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.layout_results_squad_child_item, null);
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(mParams);
		player_category = (TextView) view.findViewById(R.id.player_category);
		player_name = (TextView) view.findViewById(R.id.player_name);
		player_team = (TextView) view.findViewById(R.id.player_team);
		player_points = (TextView) view.findViewById(R.id.player_points);
		player_category.setText(BasicUtils.playerSkillString(data.getSkillCategory()));
		// getStars must run here, before the isStarPlayer test below, because it is what sets that
		// flag.
		player_name.setText(Html.fromHtml(getStars(data)));
		player_team.setText(data.getPlayerTeam());
		// Goes through intValue, so any fractional part of the points is dropped before display.
		player_points.setText("" + data.getPlayerPoints().intValue());
		if(isStarPlayer){
			view.setBackgroundResource(R.color.results_star_highlight_color);
		}
		addView(view);
	}

	/**
	 * Appends red markers: "~^" for both stars, "~" for batting only, "^" for bowling only. A null
	 * name becomes an empty string, so only the markers show.
	 */
	private String getStars(PlayerSquadChildData data) {
		String insert = null;
		String name = data.getPlayerName() == null ? "" : data.getPlayerName();
		if(data.isBattingStar() && data.isBowlingStar()){
			insert = name + "<font color=\"#e31e24\">~^</font> ";
			isStarPlayer = true;
		}else if(data.isBattingStar()){
			insert = name + " <font color=\"#e31e24\">~</font>";
			isStarPlayer = true;
		}else if(data.isBowlingStar()){
			insert = name + " <font color=\"#e31e24\">^</font>";
			isStarPlayer = true;
		}else{
			insert = name;
		}
		return insert;
	}

}
