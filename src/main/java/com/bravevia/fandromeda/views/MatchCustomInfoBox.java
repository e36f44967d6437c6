/*
 * Builds a colour-coded event card by inflating a layout, filling in its fields and adding it to
 * this LinearLayout. The constructors only keep the context; nothing shows until initView is
 * called. initView first applies one of five colour schemes through layoutDesigner, then sets the
 * event label, the match line, the league text and a status line chosen by gameStatus. A finished
 * event with a squad makes the status line clickable, and the click goes back to the hosting
 * context through ShortcutSelected.
 */
package com.bravevia.fandromeda.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.interfaces.ShortcutSelected;
import com.bravevia.fandromedalib.models.home.carousel.MatchBetween;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.util.ArrayList;

public class MatchCustomInfoBox extends LinearLayout {
    private Context context;
    private ImageView ballImage;
    private TextView matchType;
    private TextView leagueDetails;
    private TextView matchDetails;
    private TextView lockDownTime;
    private LinearLayout layoutTopRight;
    private LinearLayout layoutMatchInfo;
    private LinearLayout layoutMatchLock;
    private ShortcutSelected shortcutSelected;

    /**
     * The three lists run in parallel, each with five entries in the same order, so one blockStyle
     * index from 0 to 4 picks the matching ball image, top-right drawable and panel colour.
     */
    private ArrayList<Integer> topBallImage = new ArrayList<Integer>() {{
        add(R.drawable.top_rose);
        add(R.drawable.top_green);
        add(R.drawable.top_blue);
        add(R.drawable.top_yellow_light);
        add(R.drawable.top_brown);
    }};

    private ArrayList<Integer> layoutColor = new ArrayList<Integer>() {{
        add(R.color.card_final_rose);
        add(R.color.card_final_green);
        add(R.color.card_final_blue);
        add(R.color.card_final_light_yellow);
        add(R.color.card_final_dark_yellow);
    }};

    private ArrayList<Integer> drawableTopRight = new ArrayList<Integer>() {{
        add(R.drawable.drawable_rose_item_top);
        add(R.drawable.drawable_green_item_top);
        add(R.drawable.drawable_blue_item_top);
        add(R.drawable.drawable_yellow_item_top);
        add(R.drawable.drawable_brown_item_top);
    }};


    /**
     * Every constructor only stores the context; the card's content is inflated and added later by
     * initView.
     */
    public MatchCustomInfoBox(Context context) {
        super(context);
        this.context = context;
    }

    public MatchCustomInfoBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MatchCustomInfoBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Initialize the View contents
     *
     * @param blockStyle         Index of the color scheme for this view
     * @param eventType          Type of event
     * @param leagueInfo         League details
     * @param title              Title displayed for special events
     * @param matchInfo          Team vs team details
     * @param lockTime           Date and time when the event locks
     * @param gameStatus         Game Status  to look what to show on the card
     * @param isMatchAbondaned   If match is abondaned or not
     * @param hasSquad           Signal view to show result / no result
     */
    public void initView(int blockStyle, int eventType, String leagueInfo, String title, ArrayList<MatchBetween> matchInfo, String lockTime, int gameStatus, boolean isMatchAbondaned, boolean hasSquad) {
        // The context must implement ShortcutSelected, or this cast throws ClassCastException; the
        // cast value is used by the results click handler.
        shortcutSelected = (ShortcutSelected) context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The layout is inflated with no parent, so its root layout params are dropped and addView
        // later gives it default LinearLayout params.
        View view = inflater.inflate(R.layout.match_info_custom_view, null);
        ballImage = (ImageView) view.findViewById(R.id.ball_image);
        matchType = (TextView) view.findViewById(R.id.match_type);
        leagueDetails = (TextView) view.findViewById(R.id.league_name);
        matchDetails = (TextView) view.findViewById(R.id.match_details);
        lockDownTime = (TextView) view.findViewById(R.id.tv_lockdown);
        layoutTopRight = (LinearLayout) view.findViewById(R.id.layout_top_right);
        layoutMatchInfo = (LinearLayout) view.findViewById(R.id.layout_match_info);
        layoutMatchLock = (LinearLayout) view.findViewById(R.id.layout_match_lock);

        // This must come after the findViewById calls above, because layoutDesigner writes to
        // ballImage and the three layouts.
        layoutDesigner(blockStyle);

        // Only event types 1 to 3 set a label; any other value leaves the match type text as the
        // layout defines it.
        if (eventType == 1) {
            matchType.setText("SINGLE MATCH");
        } else if (eventType == 2) {
            matchType.setText("DAILY CHALLENGE");
        } else if (eventType == 3) {
            matchType.setText("SPECIAL EVENT");
        }

        String matches = "";
        //Team vs team display
        switch (eventType) {
            case 1: {
                // Each pass replaces matches instead of adding to it, so the text ends up with the
                // last pair's full team names; an empty list leaves it as an empty string.
                for (MatchBetween matchBetween : matchInfo) {
                    matches = "<b>" + matchBetween.getTeam1() + "</b> vs <b>" + matchBetween.getTeam2() + "</b>";
                }
                matchDetails.setText(Html.fromHtml(matches));
                break;
            }
            case 2: {
                // Pairs use team short names and are joined by " | ", with no separator after the
                // last one, e.g. two matches give "A vs B | C vs D".
                for (int i = 0; i < matchInfo.size(); i++) {
                    MatchBetween matchBetween = matchInfo.get(i);
                    if (i < matchInfo.size() - 1) {
                        matches = matches + "<b>" + matchBetween.getTeam1ShortName() + "</b> vs <b>" + matchBetween.getTeam2ShortName() + "</b>" + " | ";
                    } else {
                        matches = matches + "<b>" + matchBetween.getTeam1ShortName() + "</b> vs <b>" + matchBetween.getTeam2ShortName() + "</b>";
                    }
                }
                matchDetails.setText(Html.fromHtml(matches));
                break;
            }
            case 3: {
                // Special events show only the bold title; the match list is not read in this
                // case.
                matchDetails.setText(Html.fromHtml("<b>" + title + "</b>"));
                break;
            }
        }

        //League info display
        leagueDetails.setText(leagueInfo);


        //Game status check

        if (gameStatus == 0) {
            // gameStatus 0 shows the lock date and time, both taken from the same lockTime string
            // through BasicUtils; status values other than 0, 1 and 2 leave the line as the layout
            // defines it.
            String time = "<b>Locks at:</b> " + BasicUtils.getScheduledDate(lockTime) + " " + BasicUtils.getScheduledTime(lockTime);
            lockDownTime.setText(Html.fromHtml(time));
        } else if (gameStatus == 1) {
            //If match Abondaned or not

            if (isMatchAbondaned) {
                String time = "Event Abandoned.";
                lockDownTime.setText(Html.fromHtml(time));
            } else {
                String time = "Event Locked.";
                lockDownTime.setText(Html.fromHtml(time));
                lockDownTime.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }

        } else if (gameStatus == 2) {
            String time;
            if (hasSquad) {
                // Only a finished event with a squad gets a click action, which asks the host to
                // open its "Results" shortcut.
                time = "Scores Updated:" + "<b>" + " VIEW RESULTS " + "</b>";
                lockDownTime.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shortcutSelected.callbackShortcutSelected("Results");
                    }
                });

            } else {
                time = "Scores Updated";
            }
            lockDownTime.setText(Html.fromHtml(time));
        }
        // The inflated card becomes this view's child here, so every call to initView adds one
        // more card.
        addView(view);
    }

    /**
     * Design  of this view is completely based on layout id .Based on Layout id the
     * color scheme will be selected for top ball image,left layout colour and bottom
     * right color
     *
     * @param index index of the color scheme
     */
    private void layoutDesigner(int index) {
        // The index must be 0 to 4, the size of each list, or get throws
        // IndexOutOfBoundsException; the match info and lock panels share the same colour.
        ballImage.setImageResource(topBallImage.get(index));
        layoutTopRight.setBackgroundResource(drawableTopRight.get(index));
        layoutMatchInfo.setBackgroundResource(layoutColor.get(index));
        layoutMatchLock.setBackgroundResource(layoutColor.get(index));
    }
}
