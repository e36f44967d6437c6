/*
 * Shows a team name inside an inflated dialog layout. initViews parses the name as HTML, so any
 * markup in it is rendered, and appends the inflated view to this LinearLayout.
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

public class TeamNameView extends LinearLayout {


    private Context context;

    public TeamNameView(Context context) {
        super(context);
        this.context = context;
    }

    public TeamNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public TeamNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void initViews(String teamname) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.layout_dialog_team_name, null);

        TextView teamTextView = (TextView) v.findViewById(R.id.team_name);
        // A name with no tags shows as plain text, though HTML entities in it are decoded.
        teamTextView.setText(Html.fromHtml(teamname));

        // Each call appends another inflated view, so calling initViews twice shows the name
        // twice.
        this.addView(v);
    }


}
