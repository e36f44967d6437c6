/*
 * Lists the top leagues of a leaderboard, one row per TournamentTopLeague, showing rank, name,
 * member count and points. Each bind puts a listener on the row container. That listener passes
 * the bound position to the TopLeagueActions callback given to the constructor.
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
import com.bravevia.fandromedalib.models.leaderboard.TournamentTopLeague;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.util.ArrayList;

/**
 * Adapter to populate the list data of top leagues in LeaderBoard
 */

public class LeaderBoardTopLeaguesAdapter extends RecyclerView.Adapter<LeaderBoardTopLeaguesAdapter.DataObjectHolder> {

    private TopLeagueActions topLeagueActions;

    private ArrayList<TournamentTopLeague> arrayList;
    private Context context;

    public LeaderBoardTopLeaguesAdapter(Context ctx, ArrayList<TournamentTopLeague> arrayList, TopLeagueActions topLeagueActions) {
        this.context = ctx;
        this.arrayList = arrayList;
        this.topLeagueActions = topLeagueActions;
    }

    @Override
    public LeaderBoardTopLeaguesAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_leaderboard_league_row, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, final int position) {
        TournamentTopLeague topTeam = arrayList.get(position);
        holder.rankValue.setText(topTeam.getRank() + "");
        holder.leagueName.setText(topTeam.getName() + "");
        holder.members.setText(topTeam.getMembers() + "");
        // The top-10 sum is cut to an int before formatting, so 1234.9 becomes 1234 before it is
        // passed to BasicUtils.decimalFromatter.
        holder.points.setText(BasicUtils.decimalFromatter(topTeam.getTop10Sum().intValue()) + "");

        // A new listener is set on each bind and replaces the one from the holder's previous item.
        // It captures the position at bind time, boxed to Integer for openLeagueUser.
        holder.leaderBoardLeagueRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topLeagueActions.openLeagueUser(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView rankValue;
        TextView leagueName;
        TextView members;
        TextView points;
        LinearLayout leaderBoardLeagueRow;

        public DataObjectHolder(View itemView) {
            super(itemView);
            // The holder's own onClick, which is empty, is attached to the item view; the row tap
            // that reaches the callback comes from the listener set in onBindViewHolder.
            itemView.setOnClickListener(this);
            rankValue = (TextView) itemView.findViewById(R.id.rank_value);
            leagueName = (TextView) itemView.findViewById(R.id.league_name);
            members = (TextView) itemView.findViewById(R.id.members);
            points = (TextView) itemView.findViewById(R.id.points);
            leaderBoardLeagueRow = (LinearLayout) itemView.findViewById(R.id.leaderboard_league_row);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Receives the adapter position of the tapped row, taken at bind time.
     */
    public interface TopLeagueActions {
        public void openLeagueUser(Integer identifier);
    }

}
