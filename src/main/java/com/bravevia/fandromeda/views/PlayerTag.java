/*
 * Shows one squad player as a single line of HTML-styled text and keeps that line's star markers
 * in step with the SquadPlayers model it was built from. initViews copies the name, price, skill
 * string and both star flags out of the model, inflates the tag layout and renders it. update,
 * changeBattingStar and changeBowlingStar then change a flag both in this view and in the model,
 * as "T" or "F", before rerendering through changeData. initViews has to run first, because the
 * other methods use the model and the text view it sets.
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
import com.bravevia.fandromedalib.models.event_details.SquadPlayers;
import com.bravevia.fandromedalib.utils.BasicUtils;

public class PlayerTag extends LinearLayout{
	private Context context;

	private TextView playerTag;
	private String category;
	private boolean isOverseasPlayer;
	private boolean isUncappedPlayer;
	private boolean isBattingStar;
	private boolean isBowlingStar;
	private String playerName;
	private int price;
	/**
	 * The model passed to initViews; star changes are written back into this same object, so the
	 * caller's reference sees them too.
	 */
	public SquadPlayers players;


	public PlayerTag(Context context) {
		super(context);
		this.context = context;
	}

	public PlayerTag(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PlayerTag(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void initViews(SquadPlayers squadPlayers){
		players = squadPlayers;
		playerName = squadPlayers.getPlayerName();
		// Only the exact string "T" makes a flag true; any other value gives false.
		isBattingStar = (squadPlayers.isBattingStar().equals("T"))? true:false;
		isBowlingStar = (squadPlayers.isBowlingStar().equals("T"))? true:false;
		price = squadPlayers.getPlayerPrice();
		category = squadPlayers.getSkillInString();
		isOverseasPlayer = false;
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so its margins come from mParams when it is added below.
		View view = layoutInflater.inflate(R.layout.edit_squad_player_tag, null);
		playerTag = (TextView) view.findViewById(R.id.player_tag);
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mParams.setMargins(0, 6, 3, 0);
		// Must come after playerTag is found above, since changeData writes into that text view.
		changeData();
		addView(view, mParams);
	}

	/**
	 * Power 1 marks the batting star and 2 the bowling star; any other value changes no flag but
	 * still rerenders.
	 */
	public void update(int power){
		if(power == 1){
			// Only the flag for the chosen power is set; the other star stays, in this view and in
			// the model alike, so a player can hold both.
			isBattingStar = true;
			players.setBattingStar("T");
			players.setBowlingStar(isBowlingStar ? "T" : "F");
		}
		else if(power == 2){
			isBowlingStar = true;
			players.setBattingStar(isBattingStar ? "T" : "F");
			players.setBowlingStar("T");
		}
		changeData();
	}
	public void changeBattingStar(){
		isBattingStar = false;
		players.setBattingStar("F");
		changeData();
	}

	public void changeBowlingStar(){
		isBowlingStar = false;
		players.setBowlingStar("F");
		changeData();
	}

	/**
	 * Builds the category, name, "/" and formatted price, then an optional grey marker, then a red
	 * "~" for the batting star, "^" for the bowling star, or "~^" for both. For example, with only
	 * isBattingStar true, the first test fails, the batting block sets the "~" text, and the
	 * bowling and no-star blocks are skipped, so one setText runs for every combination of flags.
	 */
	public void changeData(){
		if(isBattingStar && isBowlingStar){
			// The overseas marker takes precedence over the uncapped one when both flags are set.
			String data = "<font color=\"#333333\">"+ category +"</font>" + playerName + "/" + BasicUtils.format(price) + (isOverseasPlayer ? "<font color=\"#808080\">\u207b</font>" : (isUncappedPlayer ? "<font color=\"#808080\">\u207d</font>" : "")) + "<font color=\"#e31e24\">~^</font>";
	    	playerTag.setText(Html.fromHtml(data));
		}
		else{
			if(isBattingStar){
				String data = "<font color=\"#333333\">"+ category + "</font>" + playerName + "/" + BasicUtils.format(price) + (isOverseasPlayer ? "<font color=\"#808080\">\u207b</font>" : (isUncappedPlayer ? "<font color=\"#808080\">\u207d</font>" : "")) + "<font color=\"#e31e24\">~</font>";
				playerTag.setText(Html.fromHtml(data));
			}
			if(isBowlingStar){
				String data = "<font color=\"#333333\">"+ category + "</font>" + playerName + "/" + BasicUtils.format(price) + (isOverseasPlayer ? "<font color=\"#808080\">\u207b</font>" : (isUncappedPlayer ? "<font color=\"#808080\">\u207d</font>" : "")) + "<font color=\"#e31e24\">^</font>";
				playerTag.setText(Html.fromHtml(data));
			}
		}
		if(!isBattingStar && !isBowlingStar){
			String data = "<font color=\"#333333\">"+ category +"</font>" + playerName + "/" + BasicUtils.format(price) + (isOverseasPlayer ? "<font color=\"#808080\">\u207b</font>" : (isUncappedPlayer ? "<font color=\"#808080\">\u207d</font>" : ""));
	    	playerTag.setText(Html.fromHtml(data));
		}
	}

	public boolean isBattingStar(){
		return isBattingStar;
	}

	public boolean isBowlingStar(){
		return isBowlingStar;
	}
}
