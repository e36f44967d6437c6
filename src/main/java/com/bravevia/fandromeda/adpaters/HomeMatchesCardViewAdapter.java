/*
 * Fills home-screen cards from a list of ViewPagerData, one card per item, all inflated from one
 * layout whatever the view type. onBindViewHolder reads the item's event and pool, then lets the
 * canUnlock value drive the card. A value of 3 gives the item's own background color, the regular
 * play image, live prize and entry text, and a tap that reaches the callback with the position. A
 * value of 2 gives a grey card, the coming-soon image and TBA text. The event type picks the
 * headline and detail lines, and the lock time comes from the event's scheduled start.
 */
package com.bravevia.fandromeda.adpaters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.bravevia.fandromedalib.models.home.event.Event;
import com.bravevia.fandromedalib.models.home.pools.Pool;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.util.ArrayList;

/**
 * Adapter to populate the card view data and bind it to layout list
 */

public class HomeMatchesCardViewAdapter extends RecyclerView.Adapter<HomeMatchesCardViewAdapter.DataObjectHolder> {
    private static String LOG_TAG = HomeMatchesListViewAdapter.class.getSimpleName();
    private ArrayList<ViewPagerData> mDataset;
    /**
     * Each adapter keeps the callback passed to its own constructor.
     */
    private OnClickCardView onClickCardView;
    private static int AD_TYPE = 0, MATCH_CARD = 1;

    private Context context;

    /**
     * The list is held by reference, not copied, so later changes the caller makes to it are what
     * getItemCount and onBindViewHolder read; the caller must notify the adapter after such
     * changes.
     */
    public HomeMatchesCardViewAdapter(Context ctx, ArrayList<ViewPagerData> myDataset, OnClickCardView onClickCardView) {
        mDataset = myDataset;
        this.onClickCardView = onClickCardView;
        context = ctx;
    }


    @Override
    public HomeMatchesCardViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching to RecyclerView. viewType is ignored, so every item uses this one
        // layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_card_layout, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    private ArrayList<Integer> topBallImage = new ArrayList<Integer>() {{
        add(R.drawable.top_rose);
        add(R.drawable.top_green);
        add(R.drawable.top_blue);
        add(R.drawable.top_yellow_light);
        add(R.drawable.top_brown);
    }};

    /**
     * Index 1 is shown only when canUnlock is 2, and index 0 is shown for every other value.
     */
    private ArrayList<Integer> bottomPlayNowImage = new ArrayList<Integer>() {{
        add(R.drawable.playnow_common);
        add(R.drawable.commingsoon);
    }};

    private ArrayList<Integer> layoutColor = new ArrayList<Integer>() {{
        add(R.color.card_final_rose);
        add(R.color.card_final_green);
        add(R.color.card_final_blue);
        add(R.color.card_final_light_yellow);
        add(R.color.card_final_dark_yellow);
    }};

    private ArrayList<Integer> drawableBottomLeft = new ArrayList<Integer>() {{
        add(R.drawable.drawable_rose_bottom_left);
        add(R.drawable.drawable_green_bottom_left);
        add(R.drawable.drawable_blue_bottom_left);
        add(R.drawable.drawable_yellow_bottom_left);
        add(R.drawable.drawable_brown_bottom_left);
        add(R.drawable.drawable_gray_bottom_left);
    }};

    private ArrayList<Integer> drawableBottomRight = new ArrayList<Integer>() {{
        add(R.drawable.drawable_rose_bottom_right);
        add(R.drawable.drawable_green_bottom_right);
        add(R.drawable.drawable_blue_bottom_right);
        add(R.drawable.drawable_yellow_bottom_right);
        add(R.drawable.drawable_brown_bottom_right);
        add(R.drawable.drawable_gray_bottom_right);
    }};

    private ArrayList<Integer> drawableTopRight = new ArrayList<Integer>() {{
        add(R.drawable.drawable_rose_item_top);
        add(R.drawable.drawable_green_item_top);
        add(R.drawable.drawable_blue_item_top);
        add(R.drawable.drawable_yellow_item_top);
        add(R.drawable.drawable_brown_item_top);
        add(R.drawable.drawable_gray_item_top);
    }};

    @Override
    public void onBindViewHolder(final DataObjectHolder holder, final int pos) {

        // pos is captured by the click listener below, so a tap reports the position from this
        // bind, not any later position of the item.
        final ViewPagerData pagerData = mDataset.get(pos);
        Event event = pagerData.getEvent();
        final Pool pool = pagerData.getPool();

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only open cards (canUnlock 3) reach the callback; taps on cards in any other
                // state do nothing.
                if (pagerData.getCanUnlock() == 3) {
                    onClickCardView.onClickCardView(pos);
                }
            }
        });

        // This is hidden on every bind, so no card shows the ad banner area.
        holder.adBannerLayout.setVisibility(View.GONE);

        // A fresh rounded background is built on each bind, with 12 dp corners converted to
        // pixels.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(BasicUtils.dpToPx(12));
        if (pagerData.getCanUnlock() == 3) {
            // The card color arrives as hex digits without a leading hash, so a value such as
            // 1E88E5 becomes #1E88E5. Color.parseColor throws IllegalArgumentException for a value
            // it cannot parse.
            shape.setColor(Color.parseColor("#" + pagerData.getCardColor()));
        } else {
            // Any state other than open, coming soon included, gets the same grey.
            shape.setColor(Color.parseColor("#666666"));
        }
        holder.outerContainer.setBackgroundDrawable(shape);


        /*
        *   canUnlock: 3 = pool open to play, 2 = pool coming soon
        * */

        if (pagerData.getCanUnlock() == 2) {
            holder.playNowButton.setImageResource(bottomPlayNowImage.get(1));
        } else {
            holder.playNowButton.setImageResource(bottomPlayNowImage.get(0));
        }


        // Types 1 and 4 produce the same single-match text. Any other type sets none of the three
        // labels, so a recycled holder keeps the text from whatever it showed before.
        switch (event.getType()) {

            case 1:
                holder.leagueName.setText(event.getTournamentName() + ", " + event.getIdentifierText());
                holder.matchType.setText("SINGLE MATCH");
                holder.matchDetails.setText(Html.fromHtml("<b>" + pagerData.getTeam1() + "</b> vs <b>" + pagerData.getTeam2() + "</b>"));
                break;


            case 2:

                holder.matchType.setText("DAILY CHALLENGE");

                holder.matchDetails.setText(event.getTournamentName() + " " + event.getIdentifierText());

                // This builds bold short-name pairs, with a bar only between entries: two matches
                // A-B and C-D give <b>A</b> vs <b>B</b> | <b>C</b> vs <b>D</b>. An empty list
                // leaves the label empty.
                String matches = "";
                for (int position = 0; position < pagerData.getMatchBetweens().size(); position++) {
                    MatchBetween matchBetween = new MatchBetween();

                    matchBetween = pagerData.getMatchBetweens().get(position);

                    if (position < pagerData.getMatchBetweens().size() - 1) {

                        matches = matches + "<b>" + matchBetween.getTeam1ShortName() + "</b> vs <b>" + matchBetween.getTeam2ShortName() + "</b>" + " | ";
                    } else {
                        matches = matches + "<b>" + matchBetween.getTeam1ShortName() + "</b> vs <b>" + matchBetween.getTeam2ShortName() + "</b>" ;
                    }
                }
                holder.leagueName.setText(Html.fromHtml(matches));

                break;

            case 3:
                holder.matchType.setText("SPECIAL EVENT");
                holder.leagueName.setText(event.getIdentifierText());
                holder.matchDetails.setText(Html.fromHtml("<b>" + pagerData.getEvent().getTitle() + "</b>"));
                break;
            case 4:
                holder.leagueName.setText(event.getTournamentName() + ", " + event.getIdentifierText());
                holder.matchType.setText("SINGLE MATCH");
                holder.matchDetails.setText(Html.fromHtml("<b>" + pagerData.getTeam1() + "</b> vs <b>" + pagerData.getTeam2() + "</b>"));
                break;
            default:

                break;
        }

        // The lock time is formatted by BasicUtils from the event's scheduled start and labelled
        // IST; it is set for every event type.
        holder.lockDown.setText("Locks at: " + BasicUtils.getLockTime(event.getSchedStart()) + " (IST)");

        if (pagerData.getCanUnlock() == 3) {
            holder.totalPrizePool.setText(Html.fromHtml("\u20B9 " + BasicUtils.getCurrentPrizePool(pool) + "</b>"));
            // Integer.parseInt throws NumberFormatException if the prize count string is not a
            // plain integer, which fails the whole bind.
            Integer noOfPrizesCount = Integer.parseInt(BasicUtils.getNumberOfPrizes(pool));

            if (noOfPrizesCount <= 1) {
                holder.entryPrizesDetails.setText(Html.fromHtml("Current Entries: <b>" + BasicUtils.getNumberOfEntries(pool) + "</b><br/>"));
            } else {
                holder.entryPrizesDetails.setText(Html.fromHtml("Current Entries: <b>" + BasicUtils.getNumberOfEntries(pool) + "</b><br/>"));
            }

        } else if (pagerData.getCanUnlock() == 2) {

            holder.totalPrizePool.setText(Html.fromHtml("<b>TBA</b>"));
            holder.entryPrizesDetails.setText(Html.fromHtml("Current Entries:<br/>"));
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Looks up every child view once when the row is inflated, so binds reuse the references. Its
     * own onClick is not registered as a listener; card taps are handled by the listener
     * onBindViewHolder puts on cardView.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout outerContainer;
        private LinearLayout cardView;
        private ImageView topBallImage;
        private TextView matchType;
        private TextView leagueName;
        private TextView matchDetails;
        private TextView totalPrizePool;
        private TextView entryPrizesDetails;
        private ImageView playNowButton;
        private TextView lockDown;
        private LinearLayout adBannerLayout;

        public DataObjectHolder(View itemView) {
            super(itemView);
            outerContainer = itemView.findViewById(R.id.outerContainer);
            cardView = itemView.findViewById(R.id.card_view);
            topBallImage = itemView.findViewById(R.id.ball_image);
            matchType = itemView.findViewById(R.id.match_type);
            leagueName = itemView.findViewById(R.id.league_name);
            matchDetails = itemView.findViewById(R.id.match_details);
            totalPrizePool = itemView.findViewById(R.id.textview_total_prize);
            entryPrizesDetails = itemView.findViewById(R.id.entries_prizes_details);
            playNowButton = itemView.findViewById(R.id.bottom_playnow_button);
            lockDown = itemView.findViewById(R.id.tv_lockdown);
            adBannerLayout = itemView.findViewById(R.id.ad_banner_layout);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Of these three methods, this adapter calls only onClickCardView.
     */
    public interface OnClickCardView {
        void onClickArticleAdView();

        void onClickCardView(int position);

        void onClickChampAdView();
    }
}
