/*
 * A ViewGroup that creates budget and team labels with fixed texts. Only the budget label is added
 * as a child. The other text views are only kept in fields. setValues and onLayout have empty
 * bodies, so this class positions no child.
 */
package com.bravevia.fandromedalib.widgets;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravevia.fandromedalib.interfaces.ViewMethods;
import com.bravevia.fandromedalib.views.TeamMembersTextView;

public class BudgetLayout extends ViewGroup implements ViewMethods {
    private Context context;
    private TextView budgetTextView;
    private TextView playerSelectedCount;
    private TeamMembersTextView balanceTextView;
    private TeamMembersTextView batsmanTextView;
    private TeamMembersTextView bowlersTextView;
    private TeamMembersTextView wicketKeeperTextView;
    /**
     * Fixed text shown by budgetTextView.
     */
    private final String budgetVal = "Budget 1,000K";

    public BudgetLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    @Override
    public void initViews() {
        budgetTextView = new TextView(context);
        budgetTextView.setText(budgetVal);

        playerSelectedCount = new TextView(context);
        // The selected-player count is set to the fixed text "11".
        playerSelectedCount.setText("11");

        // The balance label is created with no text.
        balanceTextView = new TeamMembersTextView(context);

        batsmanTextView = new TeamMembersTextView(context);
        batsmanTextView.setText("A");

        bowlersTextView = new TeamMembersTextView(context);
        bowlersTextView.setText("C");

        wicketKeeperTextView = new TeamMembersTextView(context);
        wicketKeeperTextView.setText("D");

        // Only this view is attached; the player-count, balance, batsman, bowler and wicket-keeper
        // views stay detached.
        addView(budgetTextView);


    }

    @Override
    public void setValues() {

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }
}
