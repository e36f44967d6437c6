/*
 * Shows a championship-mode game guide as an expandable list of six sections. Each section has a
 * heading, a block of HTML-tagged text, and a set of question-and-answer pairs loaded from string
 * resources. The host must be an Activity: onAttach stores it, then onCreateView inflates the
 * layout, posts a toolbar title on the default EventBus, builds the section data and hands both
 * data and Activity to GameGuideEventAdapter. An expand listener keeps lastExpandedPosition across
 * callbacks, so opening a group collapses the one opened before it.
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

/**
 * It ignores savedInstanceState and takes no arguments, so all content is rebuilt from code and
 * resources each time its view is created.
 */
public class GameGuideChampFragment extends Fragment {

    /**
     * Built in initViews from a fresh section list, and replaced by a new adapter on every
     * onCreateView call.
     */
    private GameGuideEventAdapter adapter;
    /**
     * Read by the expand listener each time it fires, so it must be assigned before any group can
     * be expanded.
     */
    private ExpandableListView expandableListView;
    /**
     * Group position of the most recently expanded group, or -1 before any expand. It changes only
     * on expand, never on collapse, so after the user closes a group by hand it still holds that
     * group's position.
     */
    private int lastExpandedPosition = -1;

    /**
     * Holds the last instance made by newInstance, and each call overwrites it; nothing else in
     * this class reads it.
     */
    private static GameGuideChampFragment fragment;
    /**
     * Host Activity saved in onAttach and passed to the adapter; it is null until the fragment is
     * attached.
     */
    private Activity context;

    /**
     * Makes a new fragment on every call instead of returning the stored one, records it in the
     * static field, then returns it.
     */
    public static GameGuideChampFragment newInstance() {
        fragment = new GameGuideChampFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the cast assumes the layout's root is a ViewGroup.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_game_guide_event, container, false);
        // onCreateView runs after onAttach, so context is already set when the adapter gets it,
        // and getString in getExpandableData can reach resources.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        // Fragment checks that super.onAttach was called and throws if it was not, so this call
        // cannot be dropped.
        super.onAttach(context);

        // The cast throws ClassCastException if the host Context is not an Activity, so only an
        // Activity can host this fragment.
        this.context = (Activity) context;
    }

    /**
     * Runs in a fixed order: toolbar title, then data and adapter, then indicator and expand
     * listener. Because it runs on each view creation, the title is re-posted and the adapter
     * rebuilt whenever the view is recreated.
     */
    private void initViews(ViewGroup rootView) {
        // The title goes out as an event object, so whichever subscriber is registered for
        // ToolbarText on the default bus at post time applies it; with no subscriber, the title is
        // not shown anywhere.
        ToolbarText toolbarText = new ToolbarText();
        toolbarText.setTitle("Game Guide - Championship");
        EventBus.getDefault().post(toolbarText);

        // findViewById returns null if the layout lacks this id, and the adapter call below would
        // then fail, so the id must exist in fragment_game_guide_event.
        expandableListView = (ExpandableListView) rootView.findViewById(R.id.expandableListView);
        // getExpandableData builds a new list on every call, so this adapter never shares section
        // objects with an earlier one.
        adapter = new GameGuideEventAdapter(getExpandableData(), context);

        // Groups start collapsed with the new adapter, while lastExpandedPosition keeps any value
        // from an earlier view of the same fragment instance.
        expandableListView.setAdapter(adapter);

        // Passing null removes the default arrow that ExpandableListView draws beside each group.
        expandableListView.setGroupIndicator(null);

        // Keep only one group expanded at a time
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Fires after a group opens. Example: with last at -1, expanding 0 collapses nothing
            // and sets last to 0; expanding 3 next collapses 0 and sets last to 3; closing 3 by
            // hand and expanding it again collapses nothing, as the positions match.
            @Override
            public void onGroupExpand(int groupPosition) {

                if(lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition){
                    // If the user already closed that group by hand, collapseGroup finds it
                    // collapsed and returns false, so no extra check is needed.
                    expandableListView.collapseGroup(lastExpandedPosition);
                }
                // Stored only after the collapse, so the comparison above always sees the
                // previously expanded group, not the current one.
                lastExpandedPosition = groupPosition;
            }
        });
    }

    /**
     * Each GameGuideEventData gets a title through setParentData, a body through setChildContent
     * and a list of GameGuideEventQA pairs through setChildData. Bodies are written out here,
     * while questions and answers come from string resources, so the fragment must be attached
     * when this runs.
     */
    private ArrayList<GameGuideEventData> getExpandableData() {
        // Group positions 0 to 5, which the expand listener tracks, follow the order of the add
        // calls below, not the numbers in the objectN names.
        ArrayList<GameGuideEventData> list = new ArrayList<>();
        // Reused for every section: each block assigns its own new object here and a new childList
        // before filling it.
        GameGuideEventData gameGuideEventData;
        ArrayList<GameGuideEventQA> childList;

        GameGuideEventData object1 = new GameGuideEventData();
        object1.setParentData("Overview");
        // Line breaks and emphasis in the body exist only as HTML tags such as <br/>, <u>, <b> and
        // <i>; the strings hold no newline characters.
        object1.setChildContent("Fantasy Cricket is a game in which you not only get the pleasure of being the owner/manager/selector of a cricket team, but also a chance to show off your knowledge of the sport, and what’s more, even win prizes.<br/><br/>We give you 1 million in (unfortunately) virtual currency, using which you create a virtual squad of real cricketers, who’ll then earn youvirtual points in real matches, thereby giving you virtual fame and real prizes.<br/><br/>The Championship Mode will run through a tournament and you have the power (or shall we say, responsibility) to make substitutions to maximize your points.<br/><br/>You can also form leagues where you can play with your friends (or enemies) and earn not just eternal bragging rights but also some cool prizes if your league comes out on top.<br/><br/>So, start off by creating a team with a cool name, an inspiring motto and an awesome emblem.<br/><br/>Do remember to keep Fandromeda a fun place, by avoiding racist, vulgar or offensive names, mottos or images, and by not violating any copyright. Psst, we have strict moderators.");

        gameGuideEventData = object1;
        // A new list per section, rather than clearing the last one, means no two sections share a
        // list object, whether or not setChildData copies it.
        childList = new ArrayList<>();
        // Each pair takes a question resource and the answer resource with the same suffix;
        // Overview, at group position 0, holds three pairs.
        GameGuideEventQA gameGuideEventQA11 = new GameGuideEventQA(getString(R.string.overview_q1), getString(R.string.overview_a1));
        GameGuideEventQA gameGuideEventQA12 = new GameGuideEventQA(getString(R.string.overview_q2), getString(R.string.overview_a2));
        GameGuideEventQA gameGuideEventQA13 = new GameGuideEventQA(getString(R.string.overview_q3), getString(R.string.overview_a3));
        childList.add(gameGuideEventQA11);
        childList.add(gameGuideEventQA12);
        childList.add(gameGuideEventQA13);
        // The child list is set before the section is added, so every section in the list is
        // complete.
        gameGuideEventData.setChildData(childList);
        list.add(gameGuideEventData);

        //Creating Squad
        GameGuideEventData object5 = new GameGuideEventData();
        object5.setParentData("Creating Your Squad");
        object5.setChildContent("Right. So, you have 1 million in virtual currency and you need to create your star-studded squad from the roster of players.<br/><br/>Each player comes at a price, ranging from 55K to 110K. You need to pick 11 players while staying within your budget of 1 million.<br/><br/>By the way, these player prices have been calculated based on a variety of factors like the points usually earned per match, recent form, experience, etc. The price will stay constant throughout the duration of the tournament.<br/><br/>Each player has also been assigned a skill – Batsman, Bowler, All-Rounder or Wicket-Keeper.<br/><br/>Your squad of 11 should have:<br/>At least 5 players who “can bat”.<br/>At least 5 players who “can bowl”.<br/>At least 1 player who “can keep”.<br/>An All-Rounder will be counted (obviously) as someone who “can bat” and “can bowl”. And in line with modern trends, a Wicket-Keeper will also be counted as someone who “can bat”.<br/><br/>And one last thing. We appreciate the fact that you may be a die-hard fan of a particular team, But, as manager/owner/supremo, you really have to give some chance to players of other teams. So, your 11 cannot contain more than 6 players from a single team.<br/><br/>Once you have created your squad, it’s time to pick your Stars – A “Batting Star” whose batting points will be doubled, and a “Bowling Star” whose (you got it) bowling points will be doubled. You are free to pick a single player as both “Batting Star” and “Bowling Star”. Of course this may make the other 10 players in your squad a bit unhappy, but hey, you’re the boss.");

        // Same pattern as Overview, with six pairs from the champ_cs resources; this section is
        // group position 1.
        gameGuideEventData = object5;
        childList = new ArrayList<>();
        GameGuideEventQA squadList51 = new GameGuideEventQA(getString(R.string.champ_cs_q1), getString(R.string.champ_cs_a1));
        GameGuideEventQA squadList52 = new GameGuideEventQA(getString(R.string.champ_cs_q2), getString(R.string.champ_cs_a2));
        GameGuideEventQA squadList53 = new GameGuideEventQA(getString(R.string.champ_cs_q3), getString(R.string.champ_cs_a3));
        GameGuideEventQA squadList54 = new GameGuideEventQA(getString(R.string.champ_cs_q4), getString(R.string.champ_cs_a4));
        GameGuideEventQA squadList55 = new GameGuideEventQA(getString(R.string.champ_cs_q5), getString(R.string.champ_cs_a5));
        GameGuideEventQA squadList56 = new GameGuideEventQA(getString(R.string.champ_cs_q6), getString(R.string.champ_cs_a6));
        childList.add(squadList51);
        childList.add(squadList52);
        childList.add(squadList53);
        childList.add(squadList54);
        childList.add(squadList55);
        childList.add(squadList56);
        gameGuideEventData.setChildData(childList);
        list.add(gameGuideEventData);

        //Managing Squad
        GameGuideEventData object2 = new GameGuideEventData();
        object2.setParentData("Managing Your Squad");
        // Built from concatenated literals; each added piece starts with <br/> tags, so paragraphs
        // are split by tags, not by the source line breaks.
        object2.setChildContent("During the course of the Championship, you can constantly make changes to your Championship squad to make sure that you always have a few players in every match.<br/><br/>Any substitutions you make will earn points from the next match. Effectively, the squad you have at the scheduled start of each match (which we also call the lock-in time) is the one that will earn points for that match.<br/><br/>You’ll have ample opportunity to change your squad, but alas,there are some limits -" +
                "<br/><br/><u>SUBSTITUTIONS ALLOWED IN T20 WORLD CUP CHAMPIONSHIP MODE</u>" +
                "<br/><br/>Group Stage (Match 1 to 12): 30 substitutions" +
                "<br/><br/>Super 10 Stage (Match 13 to 32): 50 substitutions" +
                "<br/><br/>Knock-out Stage (Match 33 to 35): 8 substitutions" +
                "<br/><br/>Before Match 1, and between stages: Unlimited substitutions" +
                "<br/><br/>NOTE: Transitions from unlimited subs to limited subs will happen at the lock-in, i.e. scheduled start of the first match of the stage." +
                "<br/><br/>GOOD NEWS: You can change your Batting and Bowling Stars (from within your squad) as often as you want. Batting and Bowling Stars get double batting and bowling points respectively, for that match. So, it makes sense to change them before every match." +
                "<br/><br/>FUN FACT: We keep your current squad hidden from other users. Whenever someone checks your page, all they see, is your finalized squad at the last lock-in.");

        // Group position 2, with six pairs from the champ_ms resources.
        gameGuideEventData = object2;
        childList = new ArrayList<>();
        GameGuideEventQA squadList21 = new GameGuideEventQA(getString(R.string.champ_ms_q1), getString(R.string.champ_ms_a1));
        GameGuideEventQA squadList22 = new GameGuideEventQA(getString(R.string.champ_ms_q2), getString(R.string.champ_ms_a2));
        GameGuideEventQA squadList23 = new GameGuideEventQA(getString(R.string.champ_ms_q3), getString(R.string.champ_ms_a3));
        GameGuideEventQA squadList24 = new GameGuideEventQA(getString(R.string.champ_ms_q4), getString(R.string.champ_ms_a4));
        GameGuideEventQA squadList25 = new GameGuideEventQA(getString(R.string.champ_ms_q5), getString(R.string.champ_ms_a5));
        GameGuideEventQA squadList26 = new GameGuideEventQA(getString(R.string.champ_ms_q6), getString(R.string.champ_ms_a6));
        childList.add(squadList21);
        childList.add(squadList22);
        childList.add(squadList23);
        childList.add(squadList24);
        childList.add(squadList25);
        childList.add(squadList26);
        gameGuideEventData.setChildData(childList);
        list.add(gameGuideEventData);

        //Earning Points
        GameGuideEventData object7 = new GameGuideEventData();
        object7.setParentData("Earning Points");
        // The worked examples match their formulas: 55 runs off 38 balls gives pace 55 - 38 = 17,
        // and 3.2 overs is 20 balls, so bowling pace is (20 x 1.5 - 18) x 2 = 24.
        object7.setChildContent("The Event has started, the match is on. And you, dear Fandromeda Fantasy Cricket player, are not only enjoying the cricket, but also racking up points." +
                "<br/><br/>Players in your squads earn points based on their performance in the actual cricket matches that are part of the Event." +
                "<br/><br/>Here’s the points system for T20 cricket:" +
                "<br/><br/><u>Batting Points</u> (doubled for your Batting Star)" +
                "<br/>Base: 1 point per run." +
                "<br/>Pace: Runs scored - Balls faced." +
                "<br/>Milestones: 20 points for scoring a 50. 30 more points for scoring a 100. And 50 more points for scoring a 150." +
                "<br/>Impact: 1 point per sixer. -5 for getting out for a duck." +
                "<br/><br/><u>Bowling Points</u> (doubled for your Bowling Star)" +
                "<br/>Base: 20 points per wicket." +
                "<br/>Pace: (Balls Bowled x 1.5) - Runs Conceded. If it is positive, this is doubled." +
                "<br/>Milestones:  20 points for taking 3 wickets. 30 more points for taking 5 wickets. And 50 more points for taking 6 wickets." +
                "<br/>Impact: 25 points for a maiden over." +
                "<br/><br/><u>Fielding Points</u>" +
                "<br/>10 points for every catch. 10 points for every stumping." +
                "<br/>10 points for every fielder involved in a run out." +
                "<br/><br/><u>Bonus Points</u>" +
                "<br/>25 points for being declared the official Player of the Match." +
                "<br/>5 points for each player in the playing XI of the winning team." +
                "<br/><br/><i>Example:  A batsman who scores 55 runs of 38 balls with 2 sixers will earn:" +
                "<br/>Base: 55. Pace: (55-38) =17. Milestone: 20 (for 50 runs). Impact: 2 points (for 2 sixers)." +
                "<br/>His total batting points will therefore be 55 + 17 + 20 + 2 = 94 points." +
                "<br/><br/>Example:  A bowler with figures of 3.2 overs, 1 maiden, 18 runs and 3 wickets will earn:" +
                "<br/>Base: 60. Pace: ((20 balls x 1.5) – 18) x 2 = 24. Milestone: 20 (for 3 wickets). Impact: 25 for the maiden." +
                "<br/>His total bowling points will therefore be 60 + 24 + 20 + 25 = 129 points." +
                "<br/><br/></i><b>If a match is abandoned midway with no result, no player gets points for that match. If a match is curtailed, but still produces a result, points are awarded to the players based on their actual scores.</b>");

        gameGuideEventData = object7;
        childList = new ArrayList<>();
        // Group position 3 has the most pairs, eight, from earning_points_q1 through q8 with their
        // matching answers.
        GameGuideEventQA eList31 = new GameGuideEventQA(getString(R.string.earning_points_q1), getString(R.string.earning_points_a1));
        GameGuideEventQA eList32 = new GameGuideEventQA(getString(R.string.earning_points_q2), getString(R.string.earning_points_a2));
        GameGuideEventQA eList33 = new GameGuideEventQA(getString(R.string.earning_points_q3), getString(R.string.earning_points_a3));
        GameGuideEventQA eList34 = new GameGuideEventQA(getString(R.string.earning_points_q4), getString(R.string.earning_points_a4));
        GameGuideEventQA eList35 = new GameGuideEventQA(getString(R.string.earning_points_q5), getString(R.string.earning_points_a5));
        GameGuideEventQA eList36 = new GameGuideEventQA(getString(R.string.earning_points_q6), getString(R.string.earning_points_a6));
        GameGuideEventQA eList37 = new GameGuideEventQA(getString(R.string.earning_points_q7), getString(R.string.earning_points_a7));
        GameGuideEventQA eList38 = new GameGuideEventQA(getString(R.string.earning_points_q8), getString(R.string.earning_points_a8));

        childList.add(eList31);
        childList.add(eList32);
        childList.add(eList33);
        childList.add(eList34);
        childList.add(eList35);
        childList.add(eList36);
        childList.add(eList37);
        childList.add(eList38);
        gameGuideEventData.setChildData(childList);
        list.add(gameGuideEventData);

        //Leagues
        GameGuideEventData object8 = new GameGuideEventData();
        object8.setParentData("Leagues");
        object8.setChildContent("The best way to play Championship Mode with a bunch of your friends is to create or join a League. A League just makes it convenient for you to compare your squad and scores with your friends." +
                "<br/><br/>When you create a League, you need to give it a name, a motto and a logo. Once this is done, you have a League and you become the League Owner. As a League owner, you can invite your friends to your League by sharing the League URL with them." +
                "<br/><br/>A League Owner has the option of removing members from the League. Additionally, a League Owner may choose to open or close his league to new members. Once the League is closed for new members, you will not be able to join it, even if you have the invite link." +
                "<br/><br/>That's not all. Every League also gets a league score. This is simply the total points earned by the top 10 teams in the League at any time. This League score will be used to rank all the Leagues, and the best League wins a prize." +
                "<br/><br/><b>NOTE: In the T20 World Cup Championship Mode, you can create or join leagues only upto Wednesday, March 23, 2016.</b>" +
                "<br/><br/><b>NOTE: Whenever you join a League, your rank in the League will only be visible the next time fantasy scores are updated.</b>");

        // Group position 4, with seven pairs from the champ_league resources.
        gameGuideEventData = object8;
        childList = new ArrayList<>();
        GameGuideEventQA league61 = new GameGuideEventQA(getString(R.string.champ_league_q1), getString(R.string.champ_league_a1));
        GameGuideEventQA league62 = new GameGuideEventQA(getString(R.string.champ_league_q2), getString(R.string.champ_league_a2));
        GameGuideEventQA league63 = new GameGuideEventQA(getString(R.string.champ_league_q3), getString(R.string.champ_league_a3));
        GameGuideEventQA league64 = new GameGuideEventQA(getString(R.string.champ_league_q4), getString(R.string.champ_league_a4));
        GameGuideEventQA league65 = new GameGuideEventQA(getString(R.string.champ_league_q5), getString(R.string.champ_league_a5));
        GameGuideEventQA league66 = new GameGuideEventQA(getString(R.string.champ_league_q6), getString(R.string.champ_league_a6));
        GameGuideEventQA league67 = new GameGuideEventQA(getString(R.string.champ_league_q7), getString(R.string.champ_league_a7));

        childList.add(league61);
        childList.add(league62);
        childList.add(league63);
        childList.add(league64);
        childList.add(league65);
        childList.add(league66);
        childList.add(league67);
        gameGuideEventData.setChildData(childList);
        list.add(gameGuideEventData);

        //Winnings
        GameGuideEventData object4 = new GameGuideEventData();
        object4.setParentData("Winning");
        object4.setChildContent("In the Fantasy Championship, the team with the most points at the end of the tournament wins. Budget spent doesn’t matter. Subs used don’t matter. It’s just the points." +
                "<br/><br/>In case of a tie, the prizes will be shared." +
                "<br/><br/>The League with the highest league score also wins a prize. In case of a tie, we look at the top member’s fantasy score in each of the tied league; the highest one is declared the winner. If the tie still persists, we then look at the members who are in the 2nd position… and so on till we land on the 10th member. In case of an unresolved tie, the leagues share the prize." +
                "<br/><br/>All those who have won prizes will receive an email (on their registered email id) with details on how to claim them.");

        // Group position 5, the last group, holds three pairs built from winning_q1/a1, q2/a2 and
        // q4/a4, in that order.
        gameGuideEventData = object4;
        childList = new ArrayList<>();
        GameGuideEventQA wList41 = new GameGuideEventQA(getString(R.string.winning_q1), getString(R.string.winning_a1));
        GameGuideEventQA wList42 = new GameGuideEventQA(getString(R.string.winning_q2), getString(R.string.winning_a2));
        GameGuideEventQA wList44 = new GameGuideEventQA(getString(R.string.winning_q4), getString(R.string.winning_a4));
        childList.add(wList41);
        childList.add(wList42);
        childList.add(wList44);
        gameGuideEventData.setChildData(childList);
        list.add(gameGuideEventData);
        // Returns six sections holding 3, 6, 6, 8, 7 and 3 pairs, 33 in all; this method never
        // returns an empty list.
        return list;
    }

}
