/*
 * Builds a horizontal row entirely in code: an owner-name label, a league-name label, and a
 * RelativeLayout holding a cancel icon with a join icon to its right. The constructors add no
 * children, so initView has to be called after construction, and each call appends three more.
 */
package com.bravevia.fandromeda.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;

public class LeagueInvitesView extends LinearLayout{

	private TextView ownerName;
	private TextView leagueName;
	private LinearLayout layoutContainer;
	private ImageView cancelInvite;
	private ImageView joinInvite;
	private RelativeLayout layout_invitation_join_cancel;
	private Context context;

	public LeagueInvitesView(Context context) {
		super(context);
		this.context = context;
	}

	public LeagueInvitesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public LeagueInvitesView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	

	public void initView(){
		
		// The weight sum of 3 equals the children's weights of 1 + 1.5 + 0.5. Each child has zero
		// width, so the weights alone split the row.
		this.setWeightSum(3f);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setBackgroundResource(R.drawable.list_divider);
		
		LinearLayout.LayoutParams childParam ;
		
		ownerName = new TextView(context);
		ownerName.setText(Html.fromHtml("<b>Jordan</b>"));
		ownerName.setTextColor(this.getResources().getColor(R.color.color_black));
		ownerName.setGravity(Gravity.CENTER_VERTICAL);
		ownerName.setTextSize(14f);
		float scale = this.getResources().getDisplayMetrics().density;
		// Converts 18 dp to pixels with rounding; at density 2.0 this is 36.5, which truncates to
		// 36.
		int dpAsPixels = (int) (18*scale + 0.5f);
		ownerName.setPadding(dpAsPixels, 0, 0, 0);
		childParam = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT);
		childParam.weight = 1f;
		childParam.gravity = Gravity.CENTER;
		ownerName.setLayoutParams(childParam);
		
		leagueName = new TextView(context);
		leagueName.setText("Art of leaguing");
		leagueName.setTextColor(this.getResources().getColor(R.color.color_black));
		leagueName.setGravity(Gravity.CENTER_VERTICAL);
		childParam = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT);
		childParam.weight = 1.5f;
		leagueName.setLayoutParams(childParam );
		
		cancelInvite = new ImageView(context);
		// The ids let the RIGHT_OF rule below anchor the join icon to the cancel icon.
		cancelInvite.setId(R.id.cancel_invite);
		cancelInvite.setImageResource(R.drawable.redcross);
		
		joinInvite = new ImageView(context);
		joinInvite.setId(R.id.join_invite);
		joinInvite.setImageResource(R.drawable.greentick);
		
		layout_invitation_join_cancel = new RelativeLayout(context);
		layout_invitation_join_cancel.addView(cancelInvite);
		layout_invitation_join_cancel.addView(joinInvite);
		// This padding and the icon margin below are raw pixels, not dp.
		layout_invitation_join_cancel.setPadding(0, 10, 0, 10);
		childParam = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
		childParam.weight = 0.5f;
		layout_invitation_join_cancel.setLayoutParams(childParam);
			
		// addView gave the icon default RelativeLayout params, so this cast holds. Editing the
		// returned object changes the icon's live params.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) joinInvite.getLayoutParams();
		params.addRule(RelativeLayout.RIGHT_OF,R.id.cancel_invite);
		params.setMargins(10, 0, 0, 0);
		
		
		this.addView(ownerName);
		this.addView(leagueName);
		this.addView(layout_invitation_join_cancel);
		
	}


}
