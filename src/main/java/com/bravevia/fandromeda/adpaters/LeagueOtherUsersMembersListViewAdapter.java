/*
 * Shows league members in a RecyclerView without swipe or remove controls; each row gives rank,
 * owner name, subscriptions and score. The constructor and onUpdateAdapter set the list whose size
 * getItemCount reports, and onBindViewHolder fills each row from that list. A tap on a row's
 * layout_list_item container calls MemberClicked with the row index. getCurrentData returns that
 * same list.
 */
package com.bravevia.fandromeda.adpaters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.tleague.home.LeagueMembers;

import java.util.ArrayList;

public class LeagueOtherUsersMembersListViewAdapter extends RecyclerView.Adapter<LeagueOtherUsersMembersListViewAdapter.DataObjectHolder> {

    private ArrayList<LeagueMembers> arrayList;
    private MemberClicked memberClicked;

    public interface MemberClicked {
        /**
         * Receives the index of the tapped row, captured when the row was bound.
         */
        void onMemberListClicked(int position);
    }

    public LeagueOtherUsersMembersListViewAdapter(ArrayList<LeagueMembers> arrayList, MemberClicked memberClicked) {
        this.arrayList = arrayList;
        this.memberClicked = memberClicked;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.league_listview_other_users_row, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        LeagueMembers leagueMembers = arrayList.get(position);
        holder.rankValue.setText("" + leagueMembers.getRank());
        holder.ownerName.setText("" + leagueMembers.getOwnerName());
        holder.subsLeft.setText("" + leagueMembers.getNoOfSubs());
        holder.points.setText("" + leagueMembers.getScore());
        // Each bind replaces the listener of a recycled row, so a tap reports the position from
        // the latest bind.
        holder.layoutListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                memberClicked.onMemberListClicked(position);
            }
        });
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, which rebinds all visible rows; there are
     * no per-item change animations.
     */
    public void onUpdateAdapter(ArrayList<LeagueMembers> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Returns the list the adapter holds, not a copy, so changes to it show up in later binds.
     */
    public ArrayList<LeagueMembers> getCurrentData() {
        return arrayList;
    }
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView rankValue;
        TextView ownerName;
        TextView subsLeft;
        TextView points;
        LinearLayout layoutListItem;

        public DataObjectHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            rankValue = (TextView) itemView.findViewById(R.id.rank_value);
            ownerName = (TextView) itemView.findViewById(R.id.owner_name);
            subsLeft = (TextView) itemView.findViewById(R.id.subs_left);
            points = (TextView) itemView.findViewById(R.id.points);
            layoutListItem = (LinearLayout) itemView.findViewById(R.id.layout_list_item);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
