/*
 * Adapts a list of standings to an ExpandableListView. Group rows show rank, user name and points
 * with an e_open or e_closed marker, and child rows are that entry's squad players. The list is
 * kept, not copied, so getChildrenCount reads each group's current player list. playerRow and
 * getStars are static so HistoryAdapter draws its players with the same row.
 */
package com.bravevia.fandromeda.adpaters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromedalib.models.results.PlayerSquadChildData;
import com.bravevia.fandromedalib.models.results.StandingsData;
import com.bravevia.fandromedalib.utils.BasicUtils;

import java.util.ArrayList;

/**
 * Expandable standings of a circle pool: each StandingsData is a group (rank, user, points), and
 * its getDataChildren() players are the children once they are loaded.
 */
public class CircleStandingsAdapter extends BaseExpandableListAdapter {

    private ArrayList<StandingsData> data;
    private Context context;
    private ViewStandingActions viewStandingActions;

    public interface ViewStandingActions {
        void getTeamData(Integer groupPos, Integer teamId);
    }

    public CircleStandingsAdapter(ArrayList<StandingsData> data, Context context, ViewStandingActions viewStandingActions) {
        this.data = data;
        this.context = context;
        this.viewStandingActions = viewStandingActions;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose player list is still empty has no children, so expanding it shows nothing.
        return data.get(groupPosition).getDataChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getDataChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds returns false: an id does not follow
        // its item when the list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        StandingsData standingsData = data.get(groupPosition);
        // A recycled row keeps its inflated layout, and every field is set below, so no text from
        // the earlier group stays.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so layout parameters on the row's root in the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.layout_circle_standings_group_row, null);
        }
        TextView rank = (TextView) convertView.findViewById(R.id.standings_rank);
        TextView userName = (TextView) convertView.findViewById(R.id.standings_user_name);
        TextView points = (TextView) convertView.findViewById(R.id.standings_points);
        ImageView indicator = (ImageView) convertView.findViewById(R.id.standings_indicator);
        rank.setText(standingsData.getRank());
        userName.setText(standingsData.getUserName());
        points.setText(standingsData.getPoints());
        // Set on every call because a recycled view may come from a group in the other state.
        if (isExpanded) {
            indicator.setImageResource(R.drawable.e_closed);
        } else {
            indicator.setImageResource(R.drawable.e_open);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Drawn by the shared playerRow, so these rows look the same as the history's.
        return playerRow(context, (PlayerSquadChildData) getChild(groupPosition, childPosition), convertView);
    }

    /**
     * A player row of a squad (here and in the championship history): skill, name with its star
     * marks, team and the player's points for the squad (getPlayerPoints doubles a star's).
     */
    static View playerRow(Context context, PlayerSquadChildData child, View convertView) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_player_squad_child_row, null);
        }
        TextView category = (TextView) convertView.findViewById(R.id.player_category);
        TextView name = (TextView) convertView.findViewById(R.id.player_name);
        TextView team = (TextView) convertView.findViewById(R.id.player_team);
        TextView points = (TextView) convertView.findViewById(R.id.player_points);
        category.setText(BasicUtils.playerSkillString(child.getSkillCategory()));
        // Passed through Html.fromHtml so that the star marks from getStars show in their colour.
        name.setText(Html.fromHtml(getStars(child)));
        team.setText(child.getPlayerTeam());
        // intValue drops any fraction, so a Double 12.5 shows as 12. The "" + makes it text, since
        // setText with an int would look up a string resource.
        points.setText("" + child.getPlayerPoints().intValue());
        return convertView;
    }

    /**
     * The name with a red "~" for the batting star, "^" for the bowling star, "~^" for both.
     */
    private static String getStars(PlayerSquadChildData child) {
        // Both flags are checked first; otherwise a double star would match the batting branch and
        // show only "~".
        if (child.isBattingStar() && child.isBowlingStar()) {
            return child.getPlayerName() + " <font color=\"#e31e24\">~^</font>";
        } else if (child.isBattingStar()) {
            return child.getPlayerName() + " <font color=\"#e31e24\">~</font>";
        } else if (child.isBowlingStar()) {
            return child.getPlayerName() + " <font color=\"#e31e24\">^</font>";
        }
        // A player with neither star gets the plain name, which is still passed through
        // Html.fromHtml.
        return child.getPlayerName();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Selectable so a child click listener on the list receives taps on player rows.
        return true;
    }
}
