/*
 * Binds a list of ViewPagerData into result cards in a RecyclerView. Each card gets one of five
 * colour themes by position, a label and match text chosen by the event type, and a footer showing
 * either an abandoned notice or the score update time. The themes come from four parallel lists
 * that layoutDesigner indexes together. Clicking a card reports its adapter position to the
 * OnClickCardView given at construction, which each holder receives in onCreateViewHolder.
 */
package com.bravevia.fandromeda.adpaters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.home.carousel.MatchBetween;
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.util.ArrayList;

public class ResultListViewAdapter extends RecyclerView.Adapter<ResultListViewAdapter.DataObjectHolder> {

    private static String LOG_TAG = HomeMatchesListViewAdapter.class.getSimpleName();
    /**
     * This adapter's callback; each holder is given it when created.
     */
    private OnClickCardView onClickCardView;
    /**
     * Held by reference; getItemCount and onBindViewHolder read it by position.
     */
    private ArrayList<ViewPagerData> mDataset;

    public ResultListViewAdapter(ArrayList<ViewPagerData> viewPagerData, OnClickCardView onClickCardView) {
        this.mDataset = viewPagerData;
        this.onClickCardView = onClickCardView;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the card itself while the
        // parent's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_info_custom_view, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        // The holder's click handler calls this callback, so it is set here, before any card can
        // be tapped.
        dataObjectHolder.onClickCardView = onClickCardView;
        return dataObjectHolder;
    }

    /**
     * The four theme lists are parallel: entry i in each belongs to the same colour theme. Each
     * list must keep five entries, since the bind index runs from 0 to 4.
     */
    private ArrayList<Integer> topBallImage = new ArrayList<Integer>() {
        {
            add(R.drawable.top_rose);
            add(R.drawable.top_green);
            add(R.drawable.top_blue);
            add(R.drawable.top_yellow_light);
            add(R.drawable.top_brown);
        }
    };

    private ArrayList<Integer> layoutColor = new ArrayList<Integer>() {
        {
            add(R.color.card_final_rose);
            add(R.color.card_final_green);
            add(R.color.card_final_blue);
            add(R.color.card_final_light_yellow);
            add(R.color.card_final_dark_yellow);
        }
    };

    private ArrayList<Integer> drawableBottom = new ArrayList<Integer>() {
        {
            add(R.drawable.drawable_rose_bottom);
            add(R.drawable.drawable_green_bottom);
            add(R.drawable.drawable_blue_bottom);
            add(R.drawable.drawable_yellow_bottom);
            add(R.drawable.drawable_brown_bottom);
        }
    };

    private ArrayList<Integer> drawableTopRight = new ArrayList<Integer>() {
        {
            add(R.drawable.drawable_rose_item_top);
            add(R.drawable.drawable_green_item_top);
            add(R.drawable.drawable_blue_item_top);
            add(R.drawable.drawable_yellow_item_top);
            add(R.drawable.drawable_brown_item_top);
        }
    };

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int pos) {
        final ViewPagerData pagerData = mDataset.get(pos);
        // cycle through the five card colour themes
        int endPos = pos % 5;
        // Example: position 7 gives 7 % 5 = 2, the third entry of every theme list, which is the
        // same theme as position 2.
        layoutDesigner(holder, endPos);
        // Types other than 1, 2 and 3 set no label, so a recycled holder keeps the label of the
        // card it showed before.
        if (pagerData.getEvent().getType() == 1) {
            holder.matchType.setText("SINGLE MATCH");
        } else if (pagerData.getEvent().getType() == 2) {
            holder.matchType.setText("DAILY CHALLENGE");
        } else if (pagerData.getEvent().getType() == 3) {
            holder.matchType.setText("SPECIAL EVENT");
        }
        String matches = "";
        switch (pagerData.getEvent().getType()) {
            case 1:
                // Each pass overwrites matches, so the text holds only the last pair, in full team
                // names.
                for (MatchBetween matchBetween : pagerData.getMatchBetweens()) {
                    matches = "<b>" + matchBetween.getTeam1() + "</b> vs <b>" + matchBetween.getTeam2() + "</b>";
                }
                holder.matchDetails.setText(Html.fromHtml(matches));
                holder.leagueDetails.setText(pagerData.event.getTournamentName() + ", " + pagerData.event.getIdentifierText());
                break;
            case 2:
                // Daily challenges join short-name pairs with " | " and leave no separator after
                // the last pair: two matches give "<b>A</b> vs <b>B</b> | <b>C</b> vs <b>D</b>".
                for (int position = 0; position < pagerData.getMatchBetweens().size(); position++) {
                    MatchBetween matchBetween = pagerData.getMatchBetweens().get(position);
                    if (position < pagerData.getMatchBetweens().size() - 1) {
                        matches = matches + "<b>" + matchBetween.getTeam1ShortName() + "</b> vs <b>" + matchBetween.getTeam2ShortName() + "</b> | ";
                    } else {
                        matches = matches + "<b>" + matchBetween.getTeam1ShortName() + "</b> vs <b>" + matchBetween.getTeam2ShortName() + "</b>";
                    }
                }
                holder.leagueDetails.setText(pagerData.event.getTournamentName() + ", " + pagerData.event.getIdentifierText());
                holder.matchDetails.setText(Html.fromHtml(matches));
                break;
            case 3:
                holder.leagueDetails.setText(pagerData.event.getTournamentName() + ", " + pagerData.event.getIdentifierText());
                // Special events show the event title in bold instead of team pairs.
                holder.matchDetails.setText(Html.fromHtml("<b>" + pagerData.getEvent().getTitle() + "</b>"));
                break;
            // Other types leave the league and match text as the holder last had it.
            default:
                break;
        }
        String scoreUpdatedTime;
        // A fixture status of -1 marks an abandoned event; every other status shows the score
        // time, formatted by BasicUtils.getLockTime, in bold.
        if (pagerData.getFixtureStatus().equals(-1)) {
            scoreUpdatedTime = "Event Abandoned.";
        } else {
            scoreUpdatedTime = "Scores Updated:<b> " + BasicUtils.getLockTime(pagerData.getScoreUpdatedTime()) + "</b>";
        }
        holder.lockDownTime.setText(Html.fromHtml(scoreUpdatedTime));
    }

    /**
     * Applies one theme index to the ball image and to the three backgrounds. The index must be
     * below five, the size of each list.
     */
    private void layoutDesigner(DataObjectHolder holder, int index) {
        holder.ballImage.setImageResource(topBallImage.get(index));
        holder.layoutTopRight.setBackgroundResource(drawableTopRight.get(index));
        holder.layoutMatchInfo.setBackgroundResource(layoutColor.get(index));
        holder.layoutMatchLock.setBackgroundResource(drawableBottom.get(index));
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Receives the adapter position of a tapped card.
     */
    public interface OnClickCardView {
        public void onClickCardView(int position);
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ballImage;
        private TextView matchType;
        private TextView leagueDetails;
        private TextView matchDetails;
        private TextView lockDownTime;
        private LinearLayout layoutTopRight;
        private LinearLayout layoutMatchInfo;
        private LinearLayout layoutMatchLock;
        private OnClickCardView onClickCardView;

        public DataObjectHolder(View itemView) {
            super(itemView);
            ballImage = (ImageView) itemView.findViewById(R.id.ball_image);
            matchType = (TextView) itemView.findViewById(R.id.match_type);
            leagueDetails = (TextView) itemView.findViewById(R.id.league_name);
            matchDetails = (TextView) itemView.findViewById(R.id.match_details);
            lockDownTime = (TextView) itemView.findViewById(R.id.tv_lockdown);
            layoutTopRight = (LinearLayout) itemView.findViewById(R.id.layout_top_right);
            layoutMatchInfo = (LinearLayout) itemView.findViewById(R.id.layout_match_info);
            layoutMatchLock = (LinearLayout) itemView.findViewById(R.id.layout_match_lock);
            // The holder handles its own item clicks and forwards them through onClickCardView.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition accounts for pending adapter changes, so it can differ from the
            // position the card was bound with. It can also be RecyclerView.NO_POSITION while an
            // update is in flight.
            onClickCardView.onClickCardView(getAdapterPosition());
        }
    }
}
