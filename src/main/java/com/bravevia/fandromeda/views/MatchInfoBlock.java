/*
 * Builds a compact match summary block for a squad screen: initView inflates a layout, picks an
 * icon and match text by event type, then always adds a "Locks at" line with the scheduled date
 * and time. The constructors only store the context, so nothing is shown until initView runs. The
 * event id, match list and start time are also kept in fields.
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
import com.bravevia.fandromedalib.models.home.carousel.MatchBetween;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.util.ArrayList;

public class MatchInfoBlock extends LinearLayout {
    private Context context;
    private ImageView imageviewMatchType;
    private TextView matchesDetail;
    private TextView lockTimeView;
    private int eventId;
    private ArrayList<MatchBetween> matchBetweenList;
    private String scheduledStart;

    public MatchInfoBlock(Context context) {
        super(context);
        this.context = context;
    }

    public MatchInfoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public MatchInfoBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * eventId acts as the event type here: 1, 2 or 3 choose the icon and the text format, and any
     * other value leaves both as the layout defines them.
     */
    public void initView(int eventId, String leaguename, String identifier, ArrayList<MatchBetween> matchBetweenList, String scheduledStart) {
        this.eventId = eventId;
        this.matchBetweenList = matchBetweenList;
        this.scheduledStart = scheduledStart;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.layout_my_squad_match_info, null);
        imageviewMatchType = (ImageView) view.findViewById(R.id.event_details_match_imageview);
        matchesDetail = (TextView) view.findViewById(R.id.event_details_match_between);
        lockTimeView = (TextView) view.findViewById(R.id.event_details_match_lockdown);

        //Team vs team display
        String matches = "";
        switch (eventId) {
            case 1: {
                imageviewMatchType.setImageResource(R.drawable.match_mode);
                for (MatchBetween matchBetween : matchBetweenList) {
                    // Each pass rebuilds matches from scratch, so only the league name and the
                    // last pair's teams remain; an empty list leaves the text empty.
                    matches = leaguename + "<br/>" + "<b>" + matchBetween.getTeam1() + "</b> vs <b>" + matchBetween.getTeam2() + "</b>";
                }
                matchesDetail.setText(Html.fromHtml(matches));
                break;
            }
            case 2: {
                imageviewMatchType.setImageResource(R.drawable.daily_challenge);
                int count = 0;
                // The league name comes first, then one line per pair, with a break added after
                // every pair but the last; for three matches count runs 0, 1, 2, which gives two
                // breaks.
                matches = leaguename + "<br/>";
                for (MatchBetween matchBetween : matchBetweenList) {
                    matches = matches + "<b>" + matchBetween.getTeam1() + "</b> vs <b>" + matchBetween.getTeam2() + "</b>";
                    if (count < matchBetweenList.size() - 1) {
                        matches = matches + "<br/>";
                    }
                    count++;
                }
                matchesDetail.setText(Html.fromHtml(matches));
                break;
            }
            case 3: {
                imageviewMatchType.setImageResource(R.drawable.special_event);
                // Special events show only the bold identifier, without the league name.
                matches = "<b>" + identifier + "</b>";
                matchesDetail.setText(Html.fromHtml(matches));
                break;
            }
        }

        //Locking time display
        String time = "Locks at:" + "<br/>" + "<b>" + BasicUtils.getScheduledDate(scheduledStart) + "</b>" + "<br/>"
                + "<b>" + BasicUtils.getScheduledTime(scheduledStart) + "</b>";
        // The date and the time each sit on their own bold line below the label, both parsed from
        // scheduledStart by BasicUtils.
        lockTimeView.setText(Html.fromHtml(time));

        // Each call adds another inflated block to this layout.
        addView(view);
    }
}
