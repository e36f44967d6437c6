/*
 * Shows one special-event match row: initView inflates the match item layout, renders the match
 * description and its lock time as HTML in two text views, and adds the row to this view.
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

public class SpecialEventMatchesItem extends LinearLayout {
	private TextView match_between;
	private TextView lock_time;
	/**
	 * Stored by every constructor so that initView can get the layout inflater from it.
	 */
	private Context context;

	public SpecialEventMatchesItem(Context context) {
		super(context);
		this.context = context;
	}

	public SpecialEventMatchesItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SpecialEventMatchesItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Both strings pass through Html.fromHtml, so callers can include markup such as font colours;
	 * each call inflates and adds another row.
	 */
	public void initView(String matchbetween, String locktime){
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(R.layout.dialog_special_event_matches_item, null);
		match_between = (TextView) view.findViewById(R.id.special_event_match_between);
		lock_time = (TextView) view.findViewById(R.id.special_event_lock_time);
		match_between.setText(Html.fromHtml(matchbetween));
		lock_time.setText(Html.fromHtml(locktime));
		addView(view);
	}

}
