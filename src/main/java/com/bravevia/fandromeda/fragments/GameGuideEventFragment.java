/*
 * Builds a read-only guide screen that shows four expandable sections, each with an HTML body and
 * a list of question/answer items. When the view is created, the code posts a title object on the
 * default EventBus, inflates the layout and fills an ExpandableListView through an adapter. That
 * adapter gets the Activity saved in onAttach, which the Fragment lifecycle runs before
 * onCreateView. The expand listener and the lastExpandedPosition field work together so that
 * opening one section closes the section opened before it.
 */
package com.bravevia.fandromeda.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.bravevia.fandromeda.R;
import com.bravevia.fandromeda.adpaters.GameGuideEventAdapter;
import com.bravevia.fandromedalib.models.bus.ToolbarText;
import com.bravevia.fandromedalib.models.gameguide.GameGuideEventData;
import com.bravevia.fandromedalib.models.gameguide.GameGuideEventQA;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GameGuideEventFragment extends Fragment {

  /**
   * Set in onAttach and passed to the adapter in initViews, so it is non-null only once the
   * fragment is attached.
   */
  private Activity context;
  /**
   * Static and overwritten by every newInstance call, so it refers only to the most recently
   * created fragment, not to the one currently on screen.
   */
  private static GameGuideEventFragment fragment;
  private ExpandableListView expandableListView;
  private GameGuideEventAdapter adapter;
  /**
   * The value -1 means no group has been expanded yet. Real group positions run from 0 to 3, in
   * the order getExpandableData adds the sections.
   */
  private int lastExpandedPosition = -1;

  /**
   * A public no-argument constructor is required so the framework can re-create the fragment from
   * saved state.
   */
  public GameGuideEventFragment() {
  }

  /**
   * Creates a fresh fragment on every call with no arguments Bundle, because all the displayed
   * content is built inside the fragment itself.
   */
  public static GameGuideEventFragment newInstance() {
    fragment = new GameGuideEventFragment();
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The last argument is false because the fragment manager attaches the returned view to the
    // container itself; attaching it here as well would add it twice. The cast to ViewGroup only
    // satisfies the parameter type of initViews.
    ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_game_guide_event,
        container, false);
    // Wiring happens before the view is returned, so the list already has its adapter and expand
    // listener when it is first laid out.
    initViews(rootView);

    return rootView;
  }

  @Override
  public void onAttach(Context context) {
    // The superclass call must come first, as Fragment requires.
    super.onAttach(context);
    // The cast throws ClassCastException if the host context is not an Activity. This field is the
    // only place the adapter gets its context from.
    this.context = (Activity) context;
  }

  private void initViews(ViewGroup rootView) {
    // The title travels as an event object, not as a direct toolbar call, so any subscriber
    // registered for ToolbarText on the default bus can update the toolbar. It is posted again
    // each time the view is re-created, for example on returning from the back stack.
    ToolbarText toolbarText = new ToolbarText();
    toolbarText.setTitle("Game Guide - Event");
    EventBus.getDefault().post(toolbarText);

    // The layout must contain this id. If it does not, the lookup returns null and setAdapter
    // below throws a NullPointerException.
    expandableListView = (ExpandableListView) rootView.findViewById(R.id.expandableListView);
    // The section data is rebuilt on every view creation, so lastExpandedPosition may still hold a
    // position from an earlier view while the new list starts fully collapsed.
    adapter = new GameGuideEventAdapter(getExpandableData(), context);

    expandableListView.setAdapter(adapter);
    // Passing null removes the default expand/collapse arrow drawn beside each group header.
    expandableListView.setGroupIndicator(null);

    // Keep only one group expanded at a time
    expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
      @Override
      public void onGroupExpand(int groupPosition) {
        // Trace: expanding group 0 sets last to 0, then expanding group 2 collapses 0 and sets
        // last to 2. Re-expanding the group already recorded skips the collapse. If the user
        // collapses a group by hand, last is not reset, so the next expand calls collapseGroup on
        // a group that is already closed; that call simply returns false.
        if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
          expandableListView.collapseGroup(lastExpandedPosition);
        }
        lastExpandedPosition = groupPosition;
      }
    });
  }

  /**
   * The four groups are added in display order (Overview, Squad, Points, Winning), and each
   * group's position is its index in this list. Every getString call needs the fragment attached
   * to its host, which holds because the only call comes from onCreateView.
   */
  private ArrayList<GameGuideEventData> getExpandableData() {
    ArrayList<GameGuideEventData> expandableData = new ArrayList<>();

    // Each group carries three parts: a header title, an HTML body shown first, and a list of
    // question/answer children.
    GameGuideEventData gameGuideEventData1 = new GameGuideEventData();
    gameGuideEventData1.setParentData("Overview");
    // The body is HTML markup (<br/>, <b>, <u>, <i>, &amp;), so the adapter must render it as HTML
    // rather than set it as plain text, or the tags will appear literally.
    gameGuideEventData1.setChildContent("Fantasy Cricket is a game in which you get all the pleasure of being the manager of the cricket team without the risk of getting your house stoned.<br/><br/>We give you 1 million in (unfortunately) virtual currency, using which you create a virtual squad of real cricketers, who’ll then earn you virtual points in real matches, thereby giving you virtual fame and real prizes.<br/><br/>There are a bunch of “events” for you to participate in, and we’ll unlock new ones nearly every day.<br/><br/>An event could be a “single match”, which, as the name suggests, is based on an er… single match. Or it could be a “daily game”, involving multiple matches on one day. Every now and then, we’ll unleash a “special event” where you create a single squad for a bunch of matches played across multiple days.<br/><br/>Each event has a bunch of “circles”. Currently, you’ll only see the “Green Circle” which is the free game. But shortly, we’ll add more colorful circles that will have entry fees and bigger prizes.<br/><br/>You can enter as many events as you want; in fact, in most cases you’ll be able to enter multiple squads within an event.<br/><br/>Each event has a bunch of great prizes, so the more you play, the more you win. So, go on, enter every event. It’s free, after all (ahem… for now).");
    // The four Overview question/answer pairs are read from string resources, so their wording can
    // be changed or translated without editing this method. Each pair keeps the order it is added
    // in.
    ArrayList<GameGuideEventQA> gameGuideEventQAList1 = new ArrayList<>();
    GameGuideEventQA gameGuideEventQA11 = new GameGuideEventQA(
        getString(R.string.overview_q1), getString(R.string.overview_a1));
    GameGuideEventQA gameGuideEventQA12 = new GameGuideEventQA(
        getString(R.string.overview_q2), getString(R.string.overview_a2));
    GameGuideEventQA gameGuideEventQA13 = new GameGuideEventQA(
        getString(R.string.overview_q3), getString(R.string.overview_a3));
    GameGuideEventQA gameGuideEventQA14 = new GameGuideEventQA(
        getString(R.string.overview_q4), getString(R.string.overview_a4));
    gameGuideEventQAList1.add(gameGuideEventQA11);
    gameGuideEventQAList1.add(gameGuideEventQA12);
    gameGuideEventQAList1.add(gameGuideEventQA13);
    gameGuideEventQAList1.add(gameGuideEventQA14);
    // The child list must be set before the group is added, because the adapter reads these
    // objects as they stand when it is built.
    gameGuideEventData1.setChildData(gameGuideEventQAList1);
    expandableData.add(gameGuideEventData1);

    // Second group. It holds six question/answer pairs, each built from numbered q and a resources
    // in the same way as the first group.
    GameGuideEventData gameGuideEventData2 = new GameGuideEventData();
    gameGuideEventData2.setParentData("Creating/Managing Your Squad");
    // The squad rules in this text (a budget of 1 million, 11 players, at least 5 batters, 5
    // bowlers and 1 keeper, at most 6 players from one team) are display copy only. Nothing in
    // this class enforces them.
    gameGuideEventData2.setChildContent("Right. So, you have 1 million in virtual currency and you need to create your star-studded squad from the roster of players.<br/><br/>Each player comes at a price, ranging from 55K to 110K. You need to pick 11 players while staying within your budget of 1 million.<br/><br/>By the way, these player prices have been calculated based on a variety of factors like the points usually earned per match, recent form, experience, etc. In fact, you’ll find that a player who performs exceedingly well in one match may get priced higher in the next.<br/><br/>Each player has also been assigned a skill – Batsman, Bowler, All-Rounder or Wicket-Keeper.<br/><br/>Your squad of 11 should have:<br/>At least 5 players who “can bat”.<br/>At least 5 players who “can bowl”.<br/>At least 1 player who “can keep”.<br/>An All-Rounder will be counted (obviously) as someone who “can bat” and “can bowl”. And in line with modern trends, a Wicket-Keeper will also be counted as someone who “can bat”.<br/><br/>And one last thing. We appreciate the fact that you may be a die-hard fan of a particular team, But, as manager/owner/supremo, you really have to give some chance to players of other teams. So, your 11 cannot contain more than 6 players from a single team.<br/><br/>Once you have created your squad, it’s time to pick your Stars – A “Batting Star” whose batting points will be doubled, and a “Bowling Star” whose (you got it) bowling points will be doubled. You are free to pick a single player as both “Batting Star” and “Bowling Star”. Of course this may make the other 10 players in your squad a bit unhappy, but hey, you’re the boss.<br/><br/><b>Your squad has to be saved before “lock-in”. Lock-in times are mentioned for each event, and are the scheduled start time of the first (or only) match in the event.</b><br/><br/>You can edit you saved squad(s) any number of times, until the Event is locked. But do remember, in case of a tie, the squad that was finalized earlier wins, so it’s better to fix your squad (including the batting &amp; bowling stars) as soon as possible, and wait for your players to earn points for you.");
    ArrayList<GameGuideEventQA> gameGuideEventQAList2 = new ArrayList<>();
    GameGuideEventQA gameGuideEventQA21 = new GameGuideEventQA(
        getString(R.string.create_manage_squad_data_q1),
        getString(R.string.create_manage_squad_data_a1));
    GameGuideEventQA gameGuideEventQA22 = new GameGuideEventQA(
        getString(R.string.create_manage_squad_data_q2),
        getString(R.string.create_manage_squad_data_a2));
    GameGuideEventQA gameGuideEventQA23 = new GameGuideEventQA(
        getString(R.string.create_manage_squad_data_q3),
        getString(R.string.create_manage_squad_data_a3));
    GameGuideEventQA gameGuideEventQA24 = new GameGuideEventQA(
        getString(R.string.create_manage_squad_data_q4),
        getString(R.string.create_manage_squad_data_a4));
    GameGuideEventQA gameGuideEventQA25 = new GameGuideEventQA(
        getString(R.string.create_manage_squad_data_q5),
        getString(R.string.create_manage_squad_data_a5));
    GameGuideEventQA gameGuideEventQA26 = new GameGuideEventQA(
        getString(R.string.create_manage_squad_data_q6),
        getString(R.string.create_manage_squad_data_a6));
    gameGuideEventQAList2.add(gameGuideEventQA21);
    gameGuideEventQAList2.add(gameGuideEventQA22);
    gameGuideEventQAList2.add(gameGuideEventQA23);
    gameGuideEventQAList2.add(gameGuideEventQA24);
    gameGuideEventQAList2.add(gameGuideEventQA25);
    gameGuideEventQAList2.add(gameGuideEventQA26);
    gameGuideEventData2.setChildData(gameGuideEventQAList2);
    expandableData.add(gameGuideEventData2);

    // Third group, with eight question/answer pairs, the largest group.
    GameGuideEventData gameGuideEventData3 = new GameGuideEventData();
    gameGuideEventData3.setParentData("Earning Points");
    // The worked examples are literal text. For the batsman, 55 + 17 + 20 + 2 gives 94, and for
    // the bowler, 60 + 24 + 20 + 25 gives 129. No code computes these values, so changing the
    // scoring rules means editing this string by hand to keep the sums consistent.
    gameGuideEventData3.setChildContent("The Event has started, the match is on. And you, dear Fandromeda Fantasy Cricket player, are not only enjoying the cricket, but also racking up points.<br/><br/>Players in your squads earn points based on their performance in the actual cricket matches that are part of the Event.<br/><br/>Here’s the points system for T20 cricket:<br/><br/><u>Batting Points</u> (doubled for your Batting Star)<br/>Base: 1 point per run.<br/>Pace: Runs scored - Balls faced.<br/>Milestones: 20 points for scoring a 50. 30 more points for scoring a 100. And 50 more points for scoring a 150.<br/>Impact: 1 point per sixer. -5 for getting out for a duck.<br/><br/><u>Bowling Points</u> (doubled for your Bowling Star)<br/>Base: 20 points per wicket.<br/>Pace: (Balls Bowled x 1.5) - Runs Conceded. If it is positive, this is doubled.<br/>Milestones:  20 points for taking 3 wickets. 30 more points for taking 5 wickets. And 50 more points for taking 6 wickets.<br/>Impact: 25 points for a maiden over.<br/><br/><u>Fielding Points</u><br/>10 points for every catch. 10 points for every stumping.<br/>10 points for every fielder involved in a run out.<br/><br/><u>Bonus Points</u><br/>25 points for being declared the official Player of the Match.<br/>5 points for each player in the playing XI of the winning team.<br/><br/><i>Example:  A batsman who scores 55 runs of 38 balls with 2 sixers will earn:<br/>Base: 55. Pace: (55-38) =17. Milestone: 20 (for 50 runs). Impact: 2 points (for 2 sixers).<br/>His total batting points will therefore be 55 + 17 + 20 + 2 = 94 points.<br/><br/>Example:  A bowler with figures of 3.2 overs, 1 maiden, 18 runs and 3 wickets will earn:<br/>Base: 60. Pace: ((20 balls x 1.5) – 18) x 2 = 24. Milestone: 20 (for 3 wickets). Impact: 25 for the maiden.<br/>His total bowling points will therefore be 60 + 24 + 20 + 25 = 129 points.<br/><br/></i><b>If a match is abandoned midway with no result, no player gets points for that match. If a match is curtailed, but still produces a result, points are awarded to the players based on their actual scores.</b><br/><br/>Each event has a bunch of great prizes, so the more you play, the more you win. So, go on, enter every event. It’s free, after all (ahem… for now).");
    // The resource names run earning_points_q1 to q8 with matching a1 to a8. Adding a pair means
    // declaring both resources and adding one more list entry below.
    ArrayList<GameGuideEventQA> gameGuideEventQAList3 = new ArrayList<>();
    GameGuideEventQA gameGuideEventQA31 = new GameGuideEventQA(
        getString(R.string.earning_points_q1),
        getString(R.string.earning_points_a1));
    GameGuideEventQA gameGuideEventQA32 = new GameGuideEventQA(
        getString(R.string.earning_points_q2),
        getString(R.string.earning_points_a2));
    GameGuideEventQA gameGuideEventQA33 = new GameGuideEventQA(
        getString(R.string.earning_points_q3),
        getString(R.string.earning_points_a3));
    GameGuideEventQA gameGuideEventQA34 = new GameGuideEventQA(
        getString(R.string.earning_points_q4),
        getString(R.string.earning_points_a4));
    GameGuideEventQA gameGuideEventQA35 = new GameGuideEventQA(
        getString(R.string.earning_points_q5),
        getString(R.string.earning_points_a5));
    GameGuideEventQA gameGuideEventQA36 = new GameGuideEventQA(
        getString(R.string.earning_points_q6),
        getString(R.string.earning_points_a6));
    GameGuideEventQA gameGuideEventQA37 = new GameGuideEventQA(
        getString(R.string.earning_points_q7),
        getString(R.string.earning_points_a7));
    GameGuideEventQA gameGuideEventQA38 = new GameGuideEventQA(
        getString(R.string.earning_points_q8),
        getString(R.string.earning_points_a8));
    gameGuideEventQAList3.add(gameGuideEventQA31);
    gameGuideEventQAList3.add(gameGuideEventQA32);
    gameGuideEventQAList3.add(gameGuideEventQA33);
    gameGuideEventQAList3.add(gameGuideEventQA34);
    gameGuideEventQAList3.add(gameGuideEventQA35);
    gameGuideEventQAList3.add(gameGuideEventQA36);
    gameGuideEventQAList3.add(gameGuideEventQA37);
    gameGuideEventQAList3.add(gameGuideEventQA38);
    gameGuideEventData3.setChildData(gameGuideEventQAList3);
    expandableData.add(gameGuideEventData3);

    // Last group, at position 3, with four question/answer pairs.
    GameGuideEventData gameGuideEventData4 = new GameGuideEventData();
    gameGuideEventData4.setParentData("Winning");
    // This body uses only line breaks and none of the bold or underline markup, but it is still
    // rendered through the same HTML path as the other bodies.
    gameGuideEventData4.setChildContent("When all the matches in an event are completed, we add up all the points your squad has earned. If your squad has the most points, (drum-roll) you are the winner.<br/><br/>If you don’t have the most points, (sarangi music) the squad with the most points is the winner.<br/><br/>And yes, for the record, the squad with the 2nd highest number of points comes 2nd. And so on.<br/><br/>In case of ties, the team that was finalized earlier wins.<br/><br/>All those who have won prizes will receive an email (on their registered email id) with details on how to claim them.");
    ArrayList<GameGuideEventQA> gameGuideEventQAList4 = new ArrayList<>();
    GameGuideEventQA gameGuideEventQA41 = new GameGuideEventQA(
        getString(R.string.winning_q1),
        getString(R.string.winning_a1));
    GameGuideEventQA gameGuideEventQA42 = new GameGuideEventQA(
        getString(R.string.winning_q2),
        getString(R.string.winning_a2));
    GameGuideEventQA gameGuideEventQA43 = new GameGuideEventQA(
        getString(R.string.winning_q3),
        getString(R.string.winning_a3));
    GameGuideEventQA gameGuideEventQA44 = new GameGuideEventQA(
        getString(R.string.winning_q4),
        getString(R.string.winning_a4));
    gameGuideEventQAList4.add(gameGuideEventQA41);
    gameGuideEventQAList4.add(gameGuideEventQA42);
    gameGuideEventQAList4.add(gameGuideEventQA43);
    gameGuideEventQAList4.add(gameGuideEventQA44);
    // Attaching the last child list completes the data. Reordering the add calls in this method
    // changes which position each section gets, and therefore what lastExpandedPosition refers to.
    gameGuideEventData4.setChildData(gameGuideEventQAList4);
    expandableData.add(gameGuideEventData4);

    // A new list is returned on every call and handed straight to the adapter. The fragment keeps
    // no other reference to it.
    return expandableData;
  }
}
