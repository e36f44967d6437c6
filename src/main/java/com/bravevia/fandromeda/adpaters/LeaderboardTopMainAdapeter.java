/*
 * Shows a list of top entries in a RecyclerView with the same league row layout as the top-teams
 * list, but each row is bound from TournamentToppersMainData and shows the stage 1 rank and stage
 * 1 score. onCreateViewHolder inflates a row and its holder finds the views once. onBindViewHolder
 * fills the views and sends a tap on the row container to the TopTeamActions callback with that
 * row's index. The constructor keeps the reference to the given list, and getItemCount reports
 * that list's size.
 */
package com.bravevia.fandromeda.adpaters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.leaderboard.TournamentToppersMainData;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.util.ArrayList;

public class LeaderboardTopMainAdapeter extends RecyclerView.Adapter<LeaderboardTopMainAdapeter.DataObjectHolder> {

    private Context context;
    private ArrayList<TournamentToppersMainData> arrayList;
    private TopTeamActions topTeamActions;

    public interface TopTeamActions {
        /**
         * Called with the index of the tapped row, as captured at bind time.
         */
        void getTopTeamActions(Integer position);
    }

    public LeaderboardTopMainAdapeter(Context context, ArrayList<TournamentToppersMainData> teams,
                                      TopTeamActions topTeamActions) {
        this.context = context;
        this.arrayList = teams;
        this.topTeamActions = topTeamActions;
    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_leaderboard_league_row, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        TournamentToppersMainData topTeam = arrayList.get(position);
        holder.rankValue.setText("" + topTeam.getStage1Rank());
        holder.leagueName.setText("" + topTeam.getOwnerName());
        holder.members.setText("" + topTeam.getNoOfSubs());
        holder.points.setText("" + BasicUtils.decimalFromatter(topTeam.getStage1Score().intValue()));
        // Each bind replaces the previous listener of a recycled row, so a tap reports the
        // position from the most recent bind.
        holder.leaderboardTeamRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topTeamActions.getTopTeamActions(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the row's views for reuse across binds. The empty click handler on the whole item view
     * leaves tap handling to the row-container listener set during binding.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView rankValue;
        TextView leagueName;
        TextView members;
        TextView points;
        LinearLayout leaderboardTeamRow;
        public DataObjectHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            rankValue = (TextView) itemView.findViewById(R.id.rank_value);
            leagueName = (TextView) itemView.findViewById(R.id.league_name);
            members = (TextView) itemView.findViewById(R.id.members);
            points = (TextView) itemView.findViewById(R.id.points);
            leaderboardTeamRow = (LinearLayout) itemView.findViewById(R.id.leaderboard_league_row);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
