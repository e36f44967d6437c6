/*
 * Placeholder view that inflates the "no teams" layout as soon as it is constructed.
 */
package com.bravevia.fandromeda.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bravevia.fandromeda.R;

public class NoTeamView extends LinearLayout {
    private Context context;

    public NoTeamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NoTeamView(Context context) {
        super(context);
        this.context = context;
        initView();

    }

    public NoTeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Every constructor calls this, so the content appears without extra setup; calling it again
     * adds another copy of the layout.
     */
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.layout_no_teams_view, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The inflated view has no parent, so explicit params give it full width and a height that
        // wraps its content.
        addView(view, params);

    }
}
