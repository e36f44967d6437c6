/*
 * Builds one result card for a circle: a coloured header naming the circle, a button that opens
 * standings, and one ResultViewSquadParent per squad result in that circle. initView does all of
 * this in one pass after construction. The price and points data it receives are handed both to
 * the standings bundle and to every squad row. The hosting context has to implement
 * ShortcutSelected, because the standings click is reported through it.
 */
package com.bravevia.fandromeda.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.event_details.PlayerPrice;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.models.results.PlayerPoints;
import com.bravevia.fandromedalib.models.results.ResultSquadDataForSpecificPool;
import com.bravevia.fandromedalib.models.standings.StandingsBundle;

import java.util.ArrayList;

public class ResultViewCircleView extends LinearLayout{
	private Context context;

	private TextView circleTypeView;
	private RelativeLayout layoutCircle;
	private TextView buttonStandings;
	private ShortcutSelected shortcutSelected;


	public ResultViewCircleView(Context context) {
		super(context);
		this.context = context;
	}

	public ResultViewCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ResultViewCircleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void initView(int circleType, final ArrayList<ResultSquadDataForSpecificPool> specificPools, final PlayerPrice playerPrice, final PlayerPoints playerPoints, ViewPagerData pagerData){
		// The cast throws ClassCastException if the host context does not implement
		// ShortcutSelected, and it runs before anything is inflated.
		shortcutSelected = (ShortcutSelected) context;
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.layout_results_squad_outer, null);
		circleTypeView = (TextView) view.findViewById(R.id.circle_type);
		layoutCircle = (RelativeLayout) view.findViewById(R.id.layout_circle);
		// Types 1 to 3 set the title and the background; any other value leaves the layout's own
		// text and background unchanged.
		switch (circleType) {
		case 1:
			circleTypeView.setText("Orange Circle");
			layoutCircle.setBackgroundResource(R.drawable.orange_rounded_corner_bg);
			break;
		case 2:
			circleTypeView.setText("Maroon Circle");
			layoutCircle.setBackgroundResource(R.drawable.purple_rounded_corner_bg);
			break;
		case 3:
			circleTypeView.setText("Green Circle");
			layoutCircle.setBackgroundResource(R.drawable.green_rounded_corner);
			break;

		default:
			break;
		}
		buttonStandings = (TextView) view.findViewById(R.id.button_standings);
		// Built once here and captured by the click listener, so every click sends the same bundle
		// holding this circle's data.
		final StandingsBundle standingsBundle = new StandingsBundle();
		standingsBundle.setCircleType(circleType);
		standingsBundle.setViewPagerData(pagerData);
		standingsBundle.setPlayerPrice(playerPrice);
		standingsBundle.setPlayerPoints(playerPoints);
		buttonStandings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shortcutSelected.callbackShortcutSelected("Standings", standingsBundle);
			}
		});
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.circle_squad_layout);
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Sets margins of one padding unit on the left, right and bottom, with no top margin.
		mParams.setMargins(context.getResources().getDimensionPixelSize(R.dimen.view_padding_1x), 0, context.getResources().getDimensionPixelSize(R.dimen.view_padding_1x), context.getResources().getDimensionPixelSize(R.dimen.view_padding_1x));
		linearLayout.setLayoutParams(mParams);
		// Rows are added in list order; an empty list leaves the card with only the header and the
		// standings button.
		for(int i = 0; i < specificPools.size(); i++){
			ResultSquadDataForSpecificPool specificPool = specificPools.get(i);
			ResultViewSquadParent squadParent = new ResultViewSquadParent(context);
			squadParent.initView(specificPool, playerPrice, playerPoints);
			linearLayout.addView(squadParent);
		}
		addView(view);

	}
}
