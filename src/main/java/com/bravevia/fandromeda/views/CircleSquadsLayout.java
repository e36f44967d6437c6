/*
 * Builds one squad row by inflating a layout and filling its FlowLayout with a circle label
 * followed by one TextView per player. Each player name carries markers for batting and bowling
 * stars, coloured with spans. The withdraw and edit buttons are hidden depending on the pool type
 * and on the gameStatus passed to the constructor, and their clicks are forwarded to the listener.
 * initView must run before showButtons, because it is the step that assigns editButton.
 */
package com.bravevia.fandromeda.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.event_details.IndividualSquad;
import com.bravevia.fandromedalib.models.event_details.SquadPlayers;

import org.apmem.tools.layouts.FlowLayout;

public class CircleSquadsLayout extends LinearLayout {
    private FlowLayout flowLayout;
    private TextView withdrawButton, editButton;
    private Context context;
    private CircleSquadButtonListeners buttonListeners;
    private int gameStatus;
    private View shadowView;
    private boolean shadowVisible = false;

    public CircleSquadsLayout(Context context, int gameStatus, CircleSquadButtonListeners buttonListeners) {
        super(context);
        this.context = context;
        this.gameStatus = gameStatus;
        this.buttonListeners = buttonListeners;
    }

    public CircleSquadsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CircleSquadsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void initView(String circleNumber, IndividualSquad individualSquad, boolean shadowVisibility) {

        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.layout_circle_squad, null);

        flowLayout = (FlowLayout)view.findViewById(R.id.flow_layout);
        withdrawButton = (TextView) view.findViewById(R.id.withdraw_team);
        editButton = (TextView) view.findViewById(R.id.edit_team);
        shadowView = (View) view.findViewById(R.id.shadow_view);

        // Pool type 3 hides only the withdraw button; edit stays as the next check leaves it.
        if(individualSquad.getPoolType() == 3) {
            withdrawButton.setVisibility(GONE);
        }

        // Any positive gameStatus hides both buttons. The XML constructors leave gameStatus at 0,
        // so the buttons keep their layout visibility.
        if(this.gameStatus > 0) {
            withdrawButton.setVisibility(GONE);
            editButton.setVisibility(GONE);
        }

        withdrawButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListeners.onClickWithdraw();
            }
        });

        editButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListeners.onClickEdit();
            }
        });

        //Circle name
        TextView textViewCircleName = new TextView(context);
        // The label reads like "2:"; because it goes through Html.fromHtml, any markup in
        // circleNumber is interpreted rather than shown.
        textViewCircleName.setText(Html.fromHtml(String.valueOf(circleNumber)+":"));
        textViewCircleName.setTextColor(getResources().getColor(R.color.color_budget));
        textViewCircleName.setTextSize(16);
        textViewCircleName.setTypeface(null, Typeface.BOLD);
        textViewCircleName.setPadding(6, 6, 6, 6);

        flowLayout.addView(textViewCircleName);

        //Add player name
        TextView textViewPlayerName;
        int playerNameCount = 0;
        // playerNameCount counts players as they are processed, so that the last one can be
        // recognised and left without a trailing comma.
        for(SquadPlayers squadPlayers : individualSquad.getSquadPlayers()) {
            playerNameCount++;
            boolean isBatBall = false;
            boolean isBatOrBall = false;
            textViewPlayerName = new TextView(context);

            String playerName;
            // Both star flags must be non-null strings; only the exact value "T" counts as set.
            if (squadPlayers.isBattingStar().equals("T") && (squadPlayers.isBowlingStar().equals("T"))) {
                isBatBall = true;
                // The markers are "~" for batting, "^" for bowling and "~^" for both, appended
                // after the skill prefix and the name.
                playerName = squadPlayers.getSkillInString() + squadPlayers.getPlayerName() + "~^";
            }
            else if (squadPlayers.isBattingStar().equals("T")) {
                isBatOrBall = true;
                playerName = squadPlayers.getSkillInString() + squadPlayers.getPlayerName() + "~";
            }
            else if (squadPlayers.isBowlingStar().equals("T")) {
                isBatOrBall = true;
                playerName = squadPlayers.getSkillInString() + squadPlayers.getPlayerName() + "^";
            }
            else {
                playerName = squadPlayers.getSkillInString() + squadPlayers.getPlayerName();
            }

            // This compares the running count with the list size, so every name except the last
            // ends with ",".
            if(individualSquad.getSquadPlayers().size() != playerNameCount)
                playerName = playerName + ",";

            Spannable span = new SpannableString(playerName);
            int sl = playerName.length();

            // Each case colours the first character dark grey. The star cases also colour their
            // trailing markers red, and the range is shifted one place left when a comma follows.
            if (isBatBall) {
                // For example, "Bxyz~^," has sl = 7, so red covers 4 to 6 ("~^"); without the
                // comma, "Bxyz~^" has sl = 6 and red again covers 4 to 6.
                if(sl > 3) {
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if(playerName.contains(","))
                        span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), sl-3, sl-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    else
                        span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), sl-2, sl, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            else if (isBatOrBall) {
                // For example, "Bxyz~," has sl = 6, so red covers 4 to 5 ("~"); "Bxyz~" has sl =
                // 5, so red covers 4 to 5.
                if(sl > 2) {
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if(playerName.contains(","))
                        span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), sl-2, sl-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    else
                        span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), sl-1, sl, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            else
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 1, 0);

            textViewPlayerName.setText(span);
            // This black colour is the base for the whole text, and the spans override it only
            // over their ranges.
            textViewPlayerName.setTextColor(getResources().getColor(R.color.color_black));
            textViewPlayerName.setTextSize(16);
            textViewPlayerName.setPadding(6,6,6,6);
            flowLayout.addView(textViewPlayerName);
        }
        addView(view);
    }

    /**
     * Toggles only the edit button, and only once initView has set it. The boolean parameter
     * shares the field's name but is separate from it: true shows the button and false hides it.
     */
    public void showButtons(boolean gameStatus) {
        if(gameStatus) {
            editButton.setVisibility(VISIBLE);
        }
        else {
            editButton.setVisibility(GONE);
        }
    }

    public interface CircleSquadButtonListeners {
        void onClickWithdraw();
        void onClickEdit();
    }
}
