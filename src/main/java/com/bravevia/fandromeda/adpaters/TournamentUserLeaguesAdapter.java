/*
 * Binds a list of League objects to RecyclerView rows showing the owner name in bold, the league
 * name and the owner's rank. Each of these values goes through Html.fromHtml. A tap on a row's
 * base layout reports the bound position to the OnClickListView callback given at construction.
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
import com.bravevia.fandromedalib.models.tournamenthome.League;

import java.util.ArrayList;

public class TournamentUserLeaguesAdapter extends RecyclerView.Adapter<TournamentUserLeaguesAdapter.DataObjectHolder> {

    private static final String LOG_CLASS = TournamentUserLeaguesAdapter.class.getSimpleName();
    private ArrayList<League> leagueList;
    private OnClickListView onClickListView;

    /**
     * Caches the row's text views and base layout, looked up once per inflated row so that binding
     * does no view searches.
     */
    public static class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView ownerName;
        TextView leagueName;
        TextView ownerRank;
        LinearLayout layoutBase;

        public DataObjectHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ownerName = (TextView) itemView.findViewById(R.id.owner_name);
            leagueName = (TextView) itemView.findViewById(R.id.league_name);
            ownerRank = (TextView) itemView.findViewById(R.id.owner_rank);
            layoutBase = (LinearLayout)itemView.findViewById(R.id.layout_base);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Keeps the caller's list reference, and that list supplies both the item count and the bound
     * rows.
     */
    public TournamentUserLeaguesAdapter(ArrayList<League> leagueList,OnClickListView onClickListView) {
        this.leagueList = leagueList;
        this.onClickListView=onClickListView;
    }

    @Override
    public TournamentUserLeaguesAdapter.DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                                                       int viewType) {
        // Inflates with attachToRoot false so the RecyclerView itself adds the row to the parent.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listview_user_league_row, parent, false);

        TournamentUserLeaguesAdapter.DataObjectHolder dataObjectHolder = new TournamentUserLeaguesAdapter.DataObjectHolder(view);
        return dataObjectHolder;
    }

    @Override
    public void onBindViewHolder(TournamentUserLeaguesAdapter.DataObjectHolder holder, final int position) {
        final League league = leagueList.get(position);
        holder.ownerName.setText(Html.fromHtml("<b>"+league.getOwnerName()+"</b>"));
        holder.leagueName.setText(Html.fromHtml(league.getName()));
        holder.ownerRank.setText(Html.fromHtml(league.getRank()+""));
        holder.layoutBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are handled on layoutBase, and the callback gets only an index, so the
                // receiver looks the league up in its own copy of the list.
                onClickListView.listViewClickedAtPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return leagueList.size();
    }

    public interface OnClickListView {
        void listViewClickedAtPosition(int position);
    }
}
