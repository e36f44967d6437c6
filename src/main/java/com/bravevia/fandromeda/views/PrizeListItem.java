/*
 * Shows one prize row: initViews inflates a two-text-view item layout, renders the prize label and
 * the prize value as HTML, and adds the row to this view.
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

public class PrizeListItem extends LinearLayout {
	private TextView prizes;
	private TextView value;
	private Context context;

	public PrizeListItem(Context context) {
		super(context);
		this.context = context;
	}

	public PrizeListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public PrizeListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Each call inflates and adds another row, so calling it twice shows two rows, and the fields
	 * then point to the newest row's text views.
	 */
	public void initViews(String prizeNo, String prizeValue){
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Reuses the special-event match item layout; its match and lock-time text views hold the
		// prize label and value here.
		View view = layoutInflater.inflate(R.layout.dialog_special_event_matches_item, null);
		prizes = (TextView) view.findViewById(R.id.special_event_match_between);
		value = (TextView) view.findViewById(R.id.special_event_lock_time);
		prizes.setText(Html.fromHtml(prizeNo));
		value.setText(Html.fromHtml(prizeValue));
		addView(view);
	}
}
