/*
 * Lists league members in a RecyclerView whose rows can be swiped open to show a remove control.
 * onBindViewHolder fills each row's rank, owner name, points and subscriptions column from a
 * LeagueMembers entry. It sends row taps and remove taps to the LeagueMemberListViewActions
 * callback with the row index. Whether a row can be swiped depends on the isRemovable flag and on
 * whether the member is the user given to the constructor. onUpdateAdapter swaps in a new list and
 * redraws every row, and getCurrentData returns the list being shown.
 */
package com.bravevia.fandromeda.adpaters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.tleague.home.LeagueMembers;

import java.util.ArrayList;

public class LeagueMembersListViewAdapter extends RecyclerView.Adapter<LeagueMembersListViewAdapter.DataObjectHolder> {

    private Context context;
    private ArrayList<LeagueMembers> arrayList;
    private LeagueMemberListViewActions actions;
    private boolean isRemovable;
    /**
     * Id of the user whose own row cannot be swiped. It is compared with each member's id using
     * equals.
     */
    private Integer userId;
    /**
     * Chooses how the subscriptions column is filled: 0 shows the infinite-subs string and 1 shows
     * the member's own count. The constructor replaces the default of 1 with noOfSubs.
     */
    private int infiniteSubs = 1;

    public interface LeagueMemberListViewActions {
        void onMemberRowClicked(int position);
        void onClickOwnerToView(int type, int position);
        void onClickRemove(int type, int position);
    }

    /**
     * noOfSubs is unboxed into an int field, so passing null throws a NullPointerException here.
     */
    public LeagueMembersListViewAdapter(Context context, ArrayList<LeagueMembers> arrayList,
                                        LeagueMemberListViewActions actions, Integer userId, boolean isRemovable,
                                        Integer noOfSubs) {
        this.context = context;
        this.arrayList = arrayList;
        this.actions = actions;
        this.userId = userId;
        this.infiniteSubs = noOfSubs;
        this.isRemovable = isRemovable;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.league_listview_row, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        LeagueMembers leagueMembers = arrayList.get(position);
        holder.rankValue.setText("" + leagueMembers.getRank());
        holder.ownerName.setText("" + leagueMembers.getOwnerName());
        // For any value other than 0 or 1, neither branch runs, and a recycled row keeps the
        // subscriptions text it showed before. Html.fromHtml renders any markup in the string
        // resource instead of showing it as literal text.
        if (infiniteSubs == 0) {
            holder.subsLeft.setText(Html.fromHtml(context.getString(R.string.subs_infinite)));
        } else if (infiniteSubs == 1) {
            holder.subsLeft.setText("" + leagueMembers.getNoOfSubs());
        }
        holder.points.setText("" + leagueMembers.getScore());
        holder.layoutRemoveMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A remove tap reports type 0 along with the row index.
                actions.onClickRemove(0, position);
            }
        });
        holder.listViewMembersRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.onMemberRowClicked(position);
            }
        });
        // Swipe is set in every branch because rows are recycled; without the explicit false
        // cases, a row that once allowed swiping would keep allowing it. Example: with isRemovable
        // true and userId 7, a member with id 7 cannot be swiped and a member with id 9 can; with
        // isRemovable false, no row can be swiped. A member whose getUserId returns null makes the
        // equals call throw.
        if (isRemovable) {
            if (leagueMembers.getUserId().equals(userId)) {
                holder.swipeLayout.setSwipeEnabled(false);
            } else {
                holder.swipeLayout.setSwipeEnabled(true);
            }
        } else {
            holder.swipeLayout.setSwipeEnabled(false);
        }
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, which rebinds every visible row
     * and does not animate individual changes.
     */
    public void onUpdateAdapter(ArrayList<LeagueMembers> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    private void onClickOwnerName(int position) {

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Returns the list the adapter holds, not a copy, so changes to it appear at the next bind or
     * size query.
     */
    public ArrayList<LeagueMembers> getCurrentData() {
        return arrayList;
    }
    /**
     * Holds each row's views, including the SwipeLayout whose swipe state binding switches on and
     * off.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView rankValue;
        TextView ownerName;
        TextView subsLeft;
        TextView points;
        LinearLayout layoutRemoveMember;
        LinearLayout listViewMembersRow;
        SwipeLayout swipeLayout;

        public DataObjectHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            rankValue = (TextView) itemView.findViewById(R.id.rank_value);
            ownerName = (TextView) itemView.findViewById(R.id.owner_name);
            subsLeft = (TextView) itemView.findViewById(R.id.subs_left);
            points = (TextView) itemView.findViewById(R.id.points);
            layoutRemoveMember = (LinearLayout) itemView.findViewById(R.id.remove_member);
            listViewMembersRow = (LinearLayout) itemView.findViewById(R.id.list_view_members_row);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_layout);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
