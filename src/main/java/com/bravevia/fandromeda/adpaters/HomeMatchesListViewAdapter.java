/*
 * Fills the home list rows from PoolListViewData: start time, entry fee, event label, pool and
 * first prize amounts, entry and prize counts, and the user's squad count when there is one. Each
 * holder registers itself on its row, and a tap goes from it to a listener kept in a static field,
 * along with the holder's current adapter position. addItem and deleteItem change the backing list
 * and notify the RecyclerView of the change.
 */
package com.bravevia.fandromeda.adpaters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.home.list.PoolListViewData;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.util.ArrayList;

/**
 * Adapter to populate the list data and bind it to layout list
 */

public class HomeMatchesListViewAdapter extends RecyclerView.Adapter<HomeMatchesListViewAdapter.DataObjectHolder> {
    private static String LOG_TAG = HomeMatchesListViewAdapter.class.getSimpleName();
    private ArrayList<PoolListViewData> mDataset;
    /**
     * Being static, it is shared by every instance of this adapter and can be reached from the
     * static holder class. The last constructor or setOnItemClickListener call replaces it for all
     * rows of all instances.
     */
    private static HomeMatchListItemClicked homeMatchListItemClicked;

    private static String PURPLE_HEX = "#762d86";
    private static String ORANGE_HEX = "#EA5E20";
    private static String GREEN_HEX = "#3FAB3C";
    private static String BUDGET_HEX = "#006cb5";
    private static String DEFAULT_HEX = "#ffffff";
    private static String BLACK_HEX = "#000000";

    public void setOnItemClickListener(HomeMatchListItemClicked clickListener) {

        homeMatchListItemClicked = clickListener;
    }

    public HomeMatchesListViewAdapter(ArrayList<PoolListViewData> myDataset, HomeMatchListItemClicked homeMatchListItemClicked) {
        mDataset = myDataset;
        // Writes the static field through this, so it also replaces the listener used by any other
        // instance.
        this.homeMatchListItemClicked = homeMatchListItemClicked;
    }

    @Override
    public HomeMatchesListViewAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_home_recyclerview_item, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        final PoolListViewData data = mDataset.get(position);

        // The start text is parsed as HTML, so markup in it is rendered as styling.
        holder.scheduledStart.setText(Html.fromHtml(data.getScheduledStart()));

        // Only fees of 100, 10 and 0 set the label, giving T$ 100, T$ 10 and Free; any other fee
        // leaves the recycled row's earlier text.
        if (data.getEntryFee() == 100) {
            holder.entryFee.setText(Html.fromHtml("T$ " + data.getEntryFee()));
        } else if (data.getEntryFee() == 10) {
            holder.entryFee.setText(Html.fromHtml("T$ " + data.getEntryFee()));
        } else if (data.getEntryFee() == 0) {
            holder.entryFee.setText(Html.fromHtml("Free"));
        }

        // Event types 1 to 3 get a labelled bold identifier; any other type leaves the previous
        // text.
        if (data.getEventType() == 1) {

            holder.matchDetails.setText(Html.fromHtml("Single Match: <b>" + data.getIdentifierText() + "</b>"));
        } else if (data.getEventType() == 2) {
            holder.matchDetails.setText(Html.fromHtml("Daily Challenge: <b>" + data.getIdentifierText() + "</b>"));
        } else if (data.getEventType() == 3) {
            holder.matchDetails.setText(Html.fromHtml("Special Event: <b>" + data.getIdentifierText() + "</b>"));
        }

        // Concatenating with an empty string turns the Spanned into a plain String, so any styling
        // is dropped and only the rupee sign and formatted amount remain.
        holder.totalPool.setText("" + Html.fromHtml("\u20B9" + BasicUtils.format(data.getTotalPool())));
        holder.firstPrize.setText("" + Html.fromHtml("\u20B9" + BasicUtils.format(data.getFirstPrize())));
        holder.totalEntries.setText(BasicUtils.format(data.getTotalEntries()) + "");
        holder.noOfPrizes.setText(BasicUtils.format(data.getNoOfPrizes()) + "");

        /* User has squad then we will update Squad number on card */

        if (data.getHasSquad()) {
            holder.noOfSquadEntries.setVisibility(View.VISIBLE);
            // Counts above 1 read Squads, while 1, and also 0, read Squad.
            if (data.getSquadEntries() > 1) {

                holder.noOfSquadEntries.setText(", Your Entries: " + data.getSquadEntries() + " Squads");
            } else {

                holder.noOfSquadEntries.setText(", Your Entries: " + data.getSquadEntries() + " Squad");
            }
        } else {
            holder.noOfSquadEntries.setVisibility(View.GONE);
        }

    }

    public void addItem(PoolListViewData dataObj, int index) {
        mDataset.add(dataObj);
        notifyItemInserted(index);
    }

    /**
     * Removes by index and throws IndexOutOfBoundsException when the index is out of range, then
     * notifies RecyclerView so that only that row is removed.
     */
    public void deleteItem(int index) {
        mDataset.remove(index);
        notifyItemRemoved(index);
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TableLayout edit_squad_budget_controller;
        LinearLayout layout_textview_home_scheduled_start;
        TextView scheduledStart;
        TextView entryFee;
        TextView totalPool;
        TextView firstPrize;
        TextView totalEntries;
        TextView noOfPrizes;
        TextView matchDetails;
        TextView noOfSquadEntries;

        public DataObjectHolder(View itemView) {
            super(itemView);


            edit_squad_budget_controller = (TableLayout) itemView.findViewById(R.id.edit_squad_budget_controller);
            layout_textview_home_scheduled_start = (LinearLayout) itemView.findViewById(R.id.layout_textview_home_scheduled_start);

            scheduledStart = (TextView) itemView.findViewById(R.id.textview_home_scheduled_start_value);
            entryFee = (TextView) itemView.findViewById(R.id.textview_home_entry_fee_value);
            totalPool = (TextView) itemView.findViewById(R.id.textview_home_total_pool_value);
            firstPrize = (TextView) itemView.findViewById(R.id.textview_home_first_prize_value);
            totalEntries = (TextView) itemView.findViewById(R.id.textview_home_total_entries_value);
            noOfPrizes = (TextView) itemView.findViewById(R.id.textview_home_no_of_prizes_value);
            matchDetails = (TextView) itemView.findViewById(R.id.match_details);
            noOfSquadEntries = (TextView) itemView.findViewById(R.id.no_of_squad_entries);
            // Each row reports its own taps through the onClick below.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, which can be
            // RecyclerView.NO_POSITION while an update is pending. If the shared listener is null,
            // this throws NullPointerException.
            homeMatchListItemClicked.onItemClick(v, getAdapterPosition());
        }
    }


    public interface HomeMatchListItemClicked {
        void onItemClick(View v, int pos);
    }


}
