/*
 * Shows a list of top teams in a RecyclerView, one row for each TournamentTopTeams entry, using
 * the league row layout. onCreateViewHolder inflates a row, and its holder looks up the row's
 * views once. onBindViewHolder then fills in the rank, owner name, subscription count and
 * formatted score, and sends a tap on the row container to the TopTeamActions callback with that
 * row's index. The constructor keeps a reference to the caller's list, and getItemCount reports
 * that list's current size.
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
import com.bravevia.fandromedalib.models.leaderboard.TournamentTopTeams;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.util.ArrayList;

public class LeaderBoardTopTeamsAdapter extends RecyclerView.Adapter<LeaderBoardTopTeamsAdapter.DataObjectHolder> {

    private Context context;
    private ArrayList<TournamentTopTeams> arrayList;
    private TopTeamActions topTeamActions;

    public interface TopTeamActions {
        /**
         * Receives the index of the tapped row, as it was captured when the row was last bound.
         */
        void getTopTeamActions(Integer position);
    }

    public LeaderBoardTopTeamsAdapter(Context context, ArrayList<TournamentTopTeams> arrayList,
                                      TopTeamActions topTeamActions) {
        this.context = context;
        this.arrayList = arrayList;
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
        TournamentTopTeams topTeam = arrayList.get(position);
        holder.rankValue.setText("" + topTeam.getRank());
        holder.leagueName.setText("" + topTeam.getOwnerName());
        holder.members.setText("" + topTeam.getNoOfSubs());
        holder.points.setText("" + BasicUtils.decimalFromatter(topTeam.getScore().intValue()));
        // A new listener is set on every bind and replaces the one a recycled row had before, so
        // the index it reports is the row's latest position.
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
     * Holds the row's views so binding does not repeat findViewById. Its own click handler on the
     * item view does nothing; taps are handled by the listener that binding sets on the inner row
     * container.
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
