/*
 * Shows another user's tournament squad as RecyclerView rows, one per THomeSquad, with category,
 * name, team and formatted price. The name gets a red marker when a power-play flag is "T": "~"
 * for batting, "^" for bowling, "~^" for both. The list is held by reference and can be swapped
 * with updateData, which redraws all rows.
 */
package com.bravevia.fandromeda.adpaters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.thome.THomeSquad;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.util.ArrayList;

public class TournamentModeOtherUsersSquadAdapter extends RecyclerView.Adapter<TournamentModeOtherUsersSquadAdapter.DataObjectHolder> {

    private static final String LOG_CLASS = TournamentUserSquadAdapter.class.getSimpleName();

    /**
     * Held by reference; rows are read from it by position.
     */
    private ArrayList<THomeSquad> homeSquadList;

    public TournamentModeOtherUsersSquadAdapter(ArrayList<THomeSquad> listData) {
        homeSquadList = listData;
    }

    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_other_user_squad_row, parent, false);
        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(TournamentModeOtherUsersSquadAdapter.DataObjectHolder holder, int position) {
        THomeSquad thomeSquad = homeSquadList.get(position);
        String playerInfo = "";
        // The case where both flags are "T" is tested first, so in the else branch at most one of
        // the two checks can match and neither overwrites the other.
        if (thomeSquad.getBattingPowerPlay()
                .equals("T") && thomeSquad.getBowlingPowerPlay().equals("T")) {
            playerInfo = thomeSquad.getPlayerListData().getPlayerName() + "<font color=\"#ff0000\">~^</font> ";
        } else {
            if (thomeSquad.getBattingPowerPlay().equals("T")) {
                playerInfo = thomeSquad.getPlayerListData().getPlayerName() + "<font color=\"#ff0000\">~</font> ";
            }
            if (thomeSquad.getBowlingPowerPlay().equals("T")) {
                playerInfo = thomeSquad.getPlayerListData().getPlayerName() + "<font color=\"#ff0000\">^</font> ";
            }
        }
        // An empty string means neither flag was "T", so the plain name is used.
        if (playerInfo.length() == 0) {
            playerInfo = thomeSquad.getPlayerListData().getPlayerName();
        }
        // Prefixing "" turns each value into text before Html.fromHtml parses it; a null value
        // would show as "null".
        holder.skill_category.setText(Html.fromHtml("" + thomeSquad.getPlayerListData().getPlayerCategory()));
        holder.player_name.setText(Html.fromHtml("" + playerInfo));
        // The price goes through BasicUtils.format before it is parsed as HTML.
        holder.player_price.setText(Html.fromHtml("" + BasicUtils.format(thomeSquad.getPlayerListData().getPlayerPrice())));
        holder.player_team.setText(Html.fromHtml("" + thomeSquad.getPlayerListData().getPlayerTeam()));
    }

    @Override
    public int getItemCount() {
        return homeSquadList.size();
    }

    /**
     * Returns the held list itself, so edits to it change what the adapter shows once it is
     * notified.
     */
    public ArrayList<THomeSquad> getAdapterData() {
        return homeSquadList;
    }

    /**
     * Swaps in the new list by reference and redraws every row.
     */
    public void updateData(ArrayList<THomeSquad> data) {
        homeSquadList = data;
        notifyDataSetChanged();
    }

    public static class DataObjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView skill_category;
        TextView player_name;
        TextView player_team;
        TextView player_price;
        LinearLayout layout_batting_star;
        LinearLayout layout_bowling_star;

        public DataObjectHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            skill_category = (TextView) itemView.findViewById(R.id.skill_category);
            player_name = (TextView) itemView.findViewById(R.id.player_name);
            player_team = (TextView) itemView.findViewById(R.id.player_team);
            player_price = (TextView) itemView.findViewById(R.id.player_price);
            layout_batting_star = (LinearLayout) itemView.findViewById(R.id.layout_batting_star);
            layout_bowling_star = (LinearLayout) itemView.findViewById(R.id.layout_bowling_star);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
