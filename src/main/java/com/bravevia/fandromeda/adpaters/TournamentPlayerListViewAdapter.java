/*
 * Drives an expandable list of squad players, where each group row is one THomeSquad and its
 * children are that player's per-match point rows framed by a header and a footer.
 * getChildrenCount adds two rows to the size of the points list, and getChildView maps child
 * positions onto that layout: the header first, then one row per points entry, then the footer.
 * getGroupView styles the group row by its expanded state. Taps on the name, team or price cells
 * expand or collapse the group in the parent ExpandableListView. The add button hands the squad
 * and its position to the AddButtonListener supplied at construction.
 */
package com.bravevia.fandromeda.adpaters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.editsquad.PlayerListData;
import com.bravevia.fandromedalib.models.editsquad.PlayerPointsInfo;
import com.bravevia.fandromedalib.models.thome.THomeSquad;
import com.bravevia.fandromedalib.utils.BasicUtils;
import com.bravevia.fandromedalib.views.TeamMembersTextView;

import java.util.ArrayList;

public class TournamentPlayerListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Indexed by group position, so every group and child lookup reads from this list; it is
     * replaced only through updateList.
     */
    private ArrayList<THomeSquad> data;
    private Context context;
    private AddButtonListener addButtonListener;

    private TournamentPlayerListViewAdapter() { }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show up in the
     * adapter once it is notified.
     */
    public TournamentPlayerListViewAdapter(ArrayList<THomeSquad> data, Context context, AddButtonListener addButtonListener) {
        this.context = context;
        this.addButtonListener= addButtonListener;
        this.data = data;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return data.get(groupPosition).getPlayerListData().getPlayerPointsList().get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Picks one of three layouts by child position. For a points list of size 3, the count is 5:
     * child 0 is the header, children 1 to 3 show entries 0 to 2, and child 4 (the last) is the
     * footer. Each branch inflates a new view instead of reusing convertView, so a recycled row
     * with a different layout is never filled in.
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {

        THomeSquad homeSquad = (THomeSquad) getGroup(groupPosition);
        PlayerListData listData = homeSquad.getPlayerListData();
        LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(childPosition==0) {
            // A count of exactly 2 means the points list is empty or null, so the header uses the
            // no-result layout. In that case child 1 is the last child and becomes the footer.
            if(getChildrenCount(groupPosition) == 2) {
                convertView = infalInflater.inflate(R.layout.layout_player_points_with_no_result, null);
                TextView player_name_full = (TextView) convertView.findViewById(R.id.player_name_full);
                player_name_full.setText(listData.getPlayerFullName());
            }else{
                convertView = infalInflater.inflate(R.layout.layout_edit_squad_player_detail_info, null);
                TextView player_name_full = (TextView) convertView.findViewById(R.id.player_name_full);
                player_name_full.setText(listData.getPlayerFullName());
            }
        } else if(childPosition>0 && !isLastChild) {
            convertView = infalInflater.inflate(R.layout.layout_player_points_row, null);

            TextView oppTeam = (TextView) convertView.findViewById(R.id.oppTeam);
            TextView batPoints = (TextView) convertView.findViewById(R.id.batPoints);
            TextView bowlPoints = (TextView) convertView.findViewById(R.id.bowlPoints);
            TextView fieldPoints = (TextView) convertView.findViewById(R.id.fieldPoints);
            TextView bonusPoints = (TextView) convertView.findViewById(R.id.bonusPoints);
            TextView totalPoints = (TextView) convertView.findViewById(R.id.totalPoints);

            oppTeam.setText("vs "+((PlayerPointsInfo) listData.getPlayerPointsList().get(childPosition - 1)).getOppositeTeamName());
            batPoints.setText(((PlayerPointsInfo) listData.getPlayerPointsList().get(childPosition - 1)).getBattingPoints());
            bowlPoints.setText(((PlayerPointsInfo) listData.getPlayerPointsList().get(childPosition - 1)).getBowlingPoints());
            fieldPoints.setText(((PlayerPointsInfo) listData.getPlayerPointsList().get(childPosition - 1)).getFieldingPoints());
            bonusPoints.setText(((PlayerPointsInfo) listData.getPlayerPointsList().get(childPosition - 1)).getBonusPoints());
            totalPoints.setText(((PlayerPointsInfo) listData.getPlayerPointsList().get(childPosition - 1)).getTotalPoints());
        } else if(childPosition>0 && isLastChild) {
            convertView = infalInflater.inflate(R.layout.layout_player_points_edit_squad_bottom_color, null);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        if(data.get(groupPosition).getPlayerListData().getPlayerPointsList()!=null) {
             size = data.get(groupPosition).getPlayerListData().getPlayerPointsList().size();
        }
        return size+2;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Reuses convertView when one is given, because every group row shares a single layout.
     * Because of that reuse, every visual property is set again on each bind.
     */
    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {

        final THomeSquad listData = (THomeSquad) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.layout_tournament_edit_squad_player_base_info, null);
        }
        TeamMembersTextView edit_squad_player_category = (TeamMembersTextView) convertView.findViewById(R.id.edit_squad_player_category);

        TextView edit_squad_player_name = (TextView) convertView.findViewById(R.id.edit_squad_player_name);
        TextView edit_squad_player_team = (TextView) convertView.findViewById(R.id.edit_squad_player_team);
        TextView edit_squad_player_price = (TextView) convertView.findViewById(R.id.edit_squad_player_price);
        TextView edit_squad_player_points = (TextView) convertView.findViewById(R.id.edit_squad_player_points);
        ImageView add_player = (ImageView)convertView.findViewById(R.id.add_player);

        // isExpanded is captured at bind time, so the tap toggles from the state the row was drawn
        // with. The parent is cast to ExpandableListView, so this adapter has to be attached to
        // one.
        edit_squad_player_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded)
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                else
                    ((ExpandableListView) parent).expandGroup(groupPosition, true);
            }
        });

        edit_squad_player_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded)
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                else
                    ((ExpandableListView) parent).expandGroup(groupPosition, true);
            }
        });

        edit_squad_player_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded)
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                else
                    ((ExpandableListView) parent).expandGroup(groupPosition, true);
            }
        });

        // The expanded and collapsed branches set the same set of properties, so a reused row
        // never keeps the colors or visibility of its earlier state. When expanded, the points
        // text is hidden and the add button is shown. When collapsed, the reverse is true.
        if(isExpanded) {
            convertView.setBackgroundResource(R.color.color_budget);
            edit_squad_player_category.setTextColor(Color.WHITE);
            edit_squad_player_name.setTextColor(Color.WHITE);
            edit_squad_player_team.setTextColor(Color.WHITE);
            edit_squad_player_price.setTextColor(Color.WHITE);
            edit_squad_player_points.setVisibility(View.GONE);
            // The name is parsed as HTML because getPlayerDetail returns markup text.
            edit_squad_player_name.setText(Html.fromHtml(getPlayerDetail(listData.getPlayerListData(), true)));
            add_player.setVisibility(View.VISIBLE);
        }else{
            convertView.setBackgroundResource(R.color.color_white);
            edit_squad_player_category.setTextColor(Color.BLACK);
            edit_squad_player_name.setTextColor(Color.BLACK);
            edit_squad_player_team.setTextColor(Color.BLACK);
            edit_squad_player_price.setTextColor(Color.BLACK);
            edit_squad_player_points.setVisibility(View.VISIBLE);
            edit_squad_player_name.setText(Html.fromHtml(getPlayerDetail(listData.getPlayerListData(),false)));
            add_player.setVisibility(View.GONE);
        }

        edit_squad_player_category.setText(listData.getPlayerListData().getPlayerCategory());
        edit_squad_player_team.setText(listData.getPlayerListData().getPlayerTeam());
        // The price is cut to an int before formatting, so any fractional part is dropped.
        edit_squad_player_price.setText(BasicUtils.format(listData.getPlayerListData().getPlayerPrice().intValue())+"");
        // Concatenating with an empty string turns the points value into text.
        edit_squad_player_points.setText(listData.getPlayerPoints()+"");

        // The group is collapsed first if it is expanded, and then the squad and its group
        // position are passed to the listener.
        add_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isExpanded) {
                    ((ExpandableListView)parent).collapseGroup(groupPosition);
                }
                addButtonListener.addPlayerToTeam(listData,groupPosition);
            }
        });
        return convertView;
    }

    /**
     * Builds the HTML text for the name cell. With both flags set to false here, the result is the
     * player name from listData, whatever onExpanded is.
     */
    private String getPlayerDetail(PlayerListData listData, boolean onExpanded) {
        boolean isPlayerOverseas = false;
        boolean isPlayerUncapped = false;
        String playerName;
        if (isPlayerOverseas) {
            if(onExpanded) {
                playerName = listData.getPlayerName() + "<font color=\"#ffffff\">&#8315;</font> ";
            }else{
                playerName = listData.getPlayerName() + "<font color=\"#808080\">&#8315;</font> ";
            }
        } else if (isPlayerUncapped) {
            if(onExpanded) {
               playerName = listData.getPlayerName() + "<font color=\"#ffffff\">&#8317;</font> ";
            }else{
                playerName = listData.getPlayerName() + "<font color=\"#808080\">&#8317;</font> ";
            }
        }else{
            playerName = listData.getPlayerName();
        }
        return playerName;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public interface AddButtonListener{
        void addPlayerToTeam(THomeSquad listData, int position);
    }

    /**
     * Swaps in a new list reference and redraws all groups. Group ids and expanded positions then
     * refer to the new list's indices.
     */
    public void updateList(ArrayList<THomeSquad> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object the adapter reads from, so changes made to it affect what the
     * adapter shows.
     */
    public ArrayList<THomeSquad> returnCurrentData(){
        return data;
    }
}
