/*
 * Maps a menu position, given as a group and a child index, to a section name.
 */
package com.bravevia.fandromedalib.utils;

public class MenuFinder {
    /**
     * Group 0 covers children 0 to 5, group 1 covers children 0 to 8, and group 2 covers only
     * child 0. Any other pair returns an empty string. "Team Composition" and "Point System"
     * appear in both groups 0 and 1. For example, (0,4) and (1,5) both give "Team Composition", so
     * the name alone does not identify the group.
     */
    public static String getSection(int groupPosition, int childPosition){
        String section = "";
        if(groupPosition == 0){
            if(childPosition == 0){
                section = "Event Home";
            }else if(childPosition == 1){
                section = "My Squads";
            }else if(childPosition == 2){
                section = "Results";
            }else if(childPosition == 3){
                section = "Game Guide Event";
            }else if(childPosition == 4){
                section = "Team Composition";
            }else if(childPosition == 5){
                section = "Point System";
            }
        }else if(groupPosition == 1){
            if(childPosition == 0){
                section = "Championship";
            }else if(childPosition == 1){
                section = "History";
            }else if(childPosition == 2){
                section = "Leaderboard";
            }else if(childPosition == 3){
                section = "Prizes";
            }
            else if(childPosition == 4){
                section = "Game Guide Champ";
            }
            else if(childPosition == 5){
                section = "Team Composition";
            }
            else if(childPosition == 6){
                section = "Point System";
            }
            else if(childPosition == 7){
                section = "Format";
            }else if(childPosition == 8){
                section = "Schedule";
            }
        }else if(groupPosition == 2){
            if(childPosition == 0){
                section = "Feedback";
            }
        }
        return  section;
    }
}
