/*
 * Shows one row per ValidPlayerDetails: category, name with star markers, team and points.
 * getStars appends red HTML markers to the player name, and onBindViewHolder renders the result
 * through Html.fromHtml.
 */
package com.bravevia.fandromeda.adpaters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.tournamenthome.lastmatchhistory.ValidPlayerDetails;

import java.util.ArrayList;

/**
 * Adapter to populate the last match history list data
 */

public class LastMatchHistoryAdapter extends RecyclerView.Adapter<LastMatchHistoryAdapter.DataObjectHolder> {


    private ArrayList<ValidPlayerDetails> arrayList;
    private Context context;

    public LastMatchHistoryAdapter(Context ctx, ArrayList<ValidPlayerDetails> arrayList) {
        this.context = ctx;
        this.arrayList = arrayList;

    }

    @Override
    public LastMatchHistoryAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_last_match_row, parent, false);

        DataObjectHolder dataObjectHolder = new DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        ValidPlayerDetails data = arrayList.get(position);
        // Concatenating with an empty string turns a null category or team into the text null
        // instead of failing.
        holder.category.setText(data.getPlayerCategory() + "");
        holder.name.setText(Html.fromHtml(getStars(data)));
        holder.team.setText(data.getPlayerTeamName() + "");
        // intValue drops any fraction, so 45.7 points shows as 45; a null points value throws
        // NullPointerException.
        holder.points.setText(data.getPlayerPoints().intValue() + "");
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Appends a red marker: ~ for a batting star, ^ for a bowling star, ~^ for both. A player who
     * is both gives Name<font color="#e31e24">~^</font> followed by a space, and a player who is
     * neither gives the bare name.
     */
    private String getStars(ValidPlayerDetails data) {
        String player = "";
        if (data.isBattingStar() && data.isBowlingStar()) {
            player = data.getPlayerName() + "<font color=\"#e31e24\">~^</font> ";
        } else if (data.isBattingStar()) {
            player = data.getPlayerName() + " <font color=\"#e31e24\">~</font>";
        } else if (data.isBowlingStar()) {
            player = data.getPlayerName() + " <font color=\"#e31e24\">^</font>";
        } else {
            player = data.getPlayerName();
        }
        return player;
    }


    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView category;
        TextView name;
        TextView team;
        TextView points;

        public DataObjectHolder(View itemView) {
            super(itemView);
            // This makes each row clickable, but the holder's onClick body is empty.
            itemView.setOnClickListener(this);
            category = (TextView) itemView.findViewById(R.id.category);
            name = (TextView) itemView.findViewById(R.id.name);
            team = (TextView) itemView.findViewById(R.id.team);
            points = (TextView) itemView.findViewById(R.id.points);
        }

        @Override
        public void onClick(View v) {

        }
    }

}
