/*
 * Shows match cards in a RecyclerView, one for each ViewPagerData item, and styles each card with
 * one of five colour sets chosen by its position. Five parallel lists hold, for each set, a ball
 * image, a top-right background, a card background colour, a bottom background and a play-now
 * image. layoutDesigner applies one set's entries to a holder. Taps reach the OnClickCardView
 * callback through the holder, which receives the callback in onCreateViewHolder and reports
 * getAdapterPosition when its item view is clicked.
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
import com.bravevia.fandromedalib.models.home.carousel.ViewPagerData;

import java.util.ArrayList;

public class LiveCentreAdapter extends RecyclerView.Adapter<LiveCentreAdapter.DataObjectHolder> {
    private static String LOG_TAG = HomeMatchesListViewAdapter.class.getSimpleName();
    /**
     * Each adapter keeps the callback passed to its own constructor.
     */
    private OnClickCardView onClickCardView;
    private ArrayList<ViewPagerData> mDataset;
    public interface OnClickCardView {
        void onClickCardView(int position);
    }
    /**
     * Index i of this list and of each list below belongs to the same colour set, so all the lists
     * must keep the same length and order; layoutDesigner reads them with one shared index.
     * Double-brace initialisation makes each list an anonymous ArrayList subclass that holds a
     * reference to the adapter.
     */
    private ArrayList<Integer> topBallImage = new ArrayList<Integer>() {{
        add(R.drawable.top_rose);
        add(R.drawable.top_green);
        add(R.drawable.top_blue);
        add(R.drawable.top_yellow_light);
        add(R.drawable.top_brown);
    }};

    private ArrayList<Integer> bottomPlayNowImage = new ArrayList<Integer>() {{
        add(R.drawable.play_now_rose);
        add(R.drawable.play_now_green);
        add(R.drawable.play_now_blue);
        add(R.drawable.play_now_yellow);
        add(R.drawable.play_now_brown);
    }};

    private ArrayList<Integer> layoutColor = new ArrayList<Integer>() {{
        add(R.color.card_final_rose);
        add(R.color.card_final_green);
        add(R.color.card_final_blue);
        add(R.color.card_final_light_yellow);
        add(R.color.card_final_dark_yellow);
    }};

    private ArrayList<Integer> drawableBottom = new ArrayList<Integer>() {{
        add(R.drawable.drawable_rose_bottom_right);
        add(R.drawable.drawable_green_bottom_right);
        add(R.drawable.drawable_blue_bottom_right);
        add(R.drawable.drawable_yellow_bottom_right);
        add(R.drawable.drawable_brown_bottom_right);
    }};

    private ArrayList<Integer> drawableTopRight = new ArrayList<Integer>() {{
        add(R.drawable.drawable_rose_item_top);
        add(R.drawable.drawable_green_item_top);
        add(R.drawable.drawable_blue_item_top);
        add(R.drawable.drawable_yellow_item_top);
        add(R.drawable.drawable_brown_item_top);
    }};

    public LiveCentreAdapter(ArrayList<ViewPagerData> mDataset, OnClickCardView onClickCardView) {
        this.mDataset = mDataset;
        this.onClickCardView = onClickCardView;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.match_info_custom_view, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        // The holder is a static class and cannot reach the adapter's field, so it gets its own
        // reference. Every holder is created here, so each one has the callback before it can be
        // clicked.
        dataObjectHolder.onClickCardView = onClickCardView;
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int pos) {
        // Position pos uses colour set pos % 5: position 7 gives 2, the third entry of each list,
        // and positions 0, 5 and 10 all use the first.
        ViewPagerData viewPagerData = mDataset.get(pos);
        // cycle through the card colour sets
        layoutDesigner(holder, pos % topBallImage.size());
        holder.matchType.setText("SINGLE MATCH");
        holder.matchDetails.setText(Html.fromHtml("<b> Natwest T20 Week 2</b>"));
        holder.leagueDetails.setText("Natwest Trophy, Match 3");
    }

    /**
     * pos must be in the range 0 to 4 because each list has five entries, and the caller's modulo
     * keeps it there. Every background is set on each bind, which overwrites the colour set a
     * recycled card had before.
     */
    private void layoutDesigner(DataObjectHolder holder, int pos) {
        holder.ballImage.setImageResource(topBallImage.get(pos));
        holder.layoutTopRight.setBackgroundResource(drawableTopRight.get(pos));
        holder.layoutMatchInfo.setBackgroundResource(layoutColor.get(pos));
        holder.layoutMatchLock.setBackgroundResource(drawableBottom.get(pos));
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ballImage;
        private TextView matchType;
        private TextView leagueDetails;
        private TextView matchDetails;
        private TextView lockDownTime;
        private LinearLayout layoutMatchInfo;
        private LinearLayout layoutTopRight;
        private LinearLayout layoutMatchLock;
        /**
         * Set by the adapter after construction, not passed to the constructor.
         */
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
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the item's current position in the adapter, or
            // RecyclerView.NO_POSITION (-1) if the item was removed and layout has not caught up.
            onClickCardView.onClickCardView(getAdapterPosition());
        }
    }
}
