/*
 * Shows a squad of THomeSquad players in swipeable RecyclerView rows with category, name, price
 * and team. Each name carries a red "~" or "^" marker when its batting or bowling power-play flag
 * is "T". Taps on a row's batting or bowling star area pass the position to the ChangeStars
 * callback. onChangeBatStar and onChangeBowlStar set the flag on one row and clear it on the first
 * other row that holds it, redrawing just those rows. getAdapterData exposes the list holding
 * these flags.
 */
package com.bravevia.fandromeda.adpaters;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.thome.THomeSquad;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.util.ArrayList;

public class TournamentUserSquadAdapter extends RecyclerView.Adapter<TournamentUserSquadAdapter.DataObjectHolder> {

    private static final String LOG_CLASS = TournamentUserSquadAdapter.class.getSimpleName();
    /**
     * Holds the flags that the star methods change, so it reflects the current star choices.
     */
    private ArrayList<THomeSquad> homeSquadList;
    /**
     * Set once at construction. When false, every bound row has swiping turned off.
     */
    private boolean isSwipable;
    private ChangeStars onChangeStars;

    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView skill_category;
        TextView player_name;
        TextView player_team;
        TextView player_price;
        TextView batting_star, bowling_star;
        SwipeLayout swipeLayout;
        LinearLayout layout_batting_star,layout_bowling_star;

        public DataObjectHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            skill_category = (TextView) itemView.findViewById(R.id.skill_category);
            player_name = (TextView) itemView.findViewById(R.id.player_name);
            player_team = (TextView) itemView.findViewById(R.id.player_team);
            player_price = (TextView) itemView.findViewById(R.id.player_price);
            layout_batting_star = (LinearLayout) itemView.findViewById(R.id.layout_batting_star);
            layout_bowling_star = (LinearLayout) itemView.findViewById(R.id.layout_bowling_star);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_layout);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Stores the caller's list reference, so the star methods change the caller's THomeSquad
     * objects in place.
     */
    public TournamentUserSquadAdapter(ArrayList<THomeSquad> listData, boolean isSwipable, ChangeStars onChangeStars) {
        homeSquadList = listData;
        this.isSwipable = isSwipable;
        this.onChangeStars=onChangeStars;
    }

    @Override
    public TournamentUserSquadAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_user_squad_row, parent, false);
        TournamentUserSquadAdapter.DataObjectHolder dataObjectHolder = new TournamentUserSquadAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(TournamentUserSquadAdapter.DataObjectHolder holder, final int position) {
        THomeSquad thomeSquad = homeSquadList.get(position);
        if (!isSwipable) {
            holder.swipeLayout.setSwipeEnabled(false);
        }
        String playerInfo = "";
            // If both flags are "T" the name gets "~^". Otherwise at most one of the two inner
            // checks is true, so a batting "T" gives "~" and a bowling "T" gives "^".
            if (thomeSquad.getBattingPowerPlay().equals("T") && thomeSquad.getBowlingPowerPlay().equals("T")) {
                playerInfo = thomeSquad.getPlayerListData().getPlayerName() + "<font color=\"#ff0000\">~^</font> ";
            } else {
                if (thomeSquad.getBattingPowerPlay().equals("T")) {
                    playerInfo = thomeSquad.getPlayerListData().getPlayerName() + "<font color=\"#ff0000\">~</font> ";
                }
                if (thomeSquad.getBowlingPowerPlay().equals("T")) {
                    playerInfo = thomeSquad.getPlayerListData().getPlayerName() + "<font color=\"#ff0000\">^</font> ";
                }
            }
        // An empty string means neither flag was "T", so the plain name is shown.
        if(playerInfo.length() == 0)
            playerInfo = thomeSquad.getPlayerListData().getPlayerName();
        holder.skill_category.setText(Html.fromHtml(""+thomeSquad.getPlayerListData().getPlayerCategory()));
        holder.player_name.setText(Html.fromHtml(""+playerInfo));
        holder.player_price.setText(Html.fromHtml("" + (BasicUtils.format(thomeSquad.getPlayerListData().getPlayerPrice().intValue()))));
        holder.player_team.setText(Html.fromHtml(""+thomeSquad.getPlayerListData().getPlayerTeam()));

        // The position is captured at bind time, and the callback decides what to do with it. This
        // adapter does not change any flag on the tap.
        holder.layout_bowling_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeStars.onChangeBowlingStar(position);
            }
        });

        holder.layout_batting_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeStars.onChangeBattingStar(position);
            }
        });
    }

    /**
     * Sets the batting flag at position to "T", then clears the first other row that holds "T" and
     * stops. For example, if row 2 holds the flag and position is 0, row 0 becomes "T", row 1 is
     * passed over and row 2 becomes "F". If at most one row held the flag before the call, exactly
     * one holds it afterwards.
     */
    public void onChangeBatStar(int position) {
        homeSquadList.get(position).setBattingPowerPlay("T");
        notifyItemChanged(position);
        int count=0;
        for (THomeSquad thomeSquad : homeSquadList) {
            if(count != position && thomeSquad.getBattingPowerPlay().contentEquals("T")) {
                homeSquadList.get(count).setBattingPowerPlay("F");
                notifyItemChanged(count);
                break;
            }
            ++count;
        }
    }

    /**
     * Mirrors onChangeBatStar for the bowling flag: it marks position and clears only the first
     * other "T" it finds.
     */
    public void onChangeBowlStar(int position) {
        homeSquadList.get(position).setBowlingPowerPlay("T");
        notifyItemChanged(position);
        int count=0;
        for (THomeSquad thomeSquad : homeSquadList) {
            if(count != position && thomeSquad.getBowlingPowerPlay().contentEquals("T")) {
                homeSquadList.get(count).setBowlingPowerPlay("F");
                notifyItemChanged(count);
                break;
            }
            ++count;
        }
    }

    @Override
    public int getItemCount() {
        return homeSquadList.size();
    }

    /**
     * Returns the live list, including any star changes made through this adapter.
     */
    public ArrayList<THomeSquad> getAdapterData() {
        return homeSquadList;
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void updateData(ArrayList<THomeSquad> data) {
        homeSquadList = data;
        notifyDataSetChanged();
    }

    public interface ChangeStars {
        void onChangeBowlingStar(int position);
        void onChangeBattingStar(int position);
    }
}
