/*
 * Keeps a working list of squad entries and rebuilds it on request by team filter, skill filter or
 * a sort by name, price or points. Each updateData call copies the full list and runs updateSort
 * once. Between calls the class remembers the chosen team, the chosen skill, the last sort kind
 * and the next direction for each sort. So a team choice made after a skill choice applies both,
 * and the last sort is reapplied after filtering. Results are read through getPlayerListData.
 */
package com.bravevia.fandromedalib.models.teditsquad;

import com.bravevia.fandromedalib.models.thome.THomeSquad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TEditSquadFilter {

    /**
     * These values are the filterBy codes that updateSort's switch accepts: 1 and 2 filter, 3 to 5
     * sort.
     */
    public static int FILTER_BY_TEAM = 1;
    public static int FILTER_BY_SKILL = 2;
    public static int SORT_BY_NAME = 3;
    public static int SORT_BY_PRICE = 4;
    public static int SORT_BY_POINTS = 5;

    /**
     * The team and skill filters are remembered across calls, so a later call on the other
     * dimension can reapply them.
     */
    private boolean teamFilterSelected = false;
    private boolean skillSelected = false;
    private String playerSortedByTeamName = "";
    /**
     * Holds the one-character category code from getSkillString, not the skill label, and is
     * compared against getPlayerCategory.
     */
    private String playerSortedBySkill = "";
    /**
     * Each flag gives the direction of the next explicit sort. Name starts true, so the first name
     * sort is A to Z. Price and points start false, so their first sort is descending.
     */
    private boolean ascendingName = true;
    private boolean ascendingPrice = false;
    private boolean ascendingPoints = false;
    /**
     * Which sort is reapplied after a filter: 1 name, 2 price, 3 points.
     */
    public int filterSort = 1;

    /**
     * These labels are matched with contains, so any filter text that includes them counts as a
     * reset.
     */
    private String ALL_TEAMS = "All Teams";
    private String NEXT_MATCH = "Next Match";

    private String ALL_SKILLS = "All Skills";

    /**
     * The constructor stores the caller's list itself, while updateData replaces it with a copy.
     * Sorting is done in place on whichever list is held.
     */
    private ArrayList<THomeSquad> tHomeSquadList;

    public TEditSquadFilter(ArrayList<THomeSquad> tHomeSquads) {
        this.tHomeSquadList = tHomeSquads;
    }

    /**
     * Replaces the working list with a copy of the caller's full list and then reapplies the given
     * filter or sort, so each filter starts from an unfiltered source.
     */
    public void updateData(ArrayList<THomeSquad> tHomeSquadList, int filterBy, String filterType) {
        this.tHomeSquadList = new ArrayList<>(tHomeSquadList);
        // The returned list is not used here; callers read the result through getPlayerListData.
        updateSort(filterBy, filterType);
    }


    /**
     * Builds the result into a fresh list for filters and sorts the working list in place for
     * sorts. It returns the working list in every case. The filter branches read tHomeSquadList,
     * which updateData has just reset to the full copy, so filters are always applied to the
     * unfiltered set.
     */
    private ArrayList<THomeSquad> updateSort(int filterBy, String filterType) {
        ArrayList<THomeSquad> tempUserTeamList = new ArrayList<>();
        switch (filterBy) {
            case 1:
                // A reset label clears the team filter, but a remembered skill filter stays
                // active.
                if (filterType.contains(ALL_TEAMS) || filterType.contains(NEXT_MATCH)) {
                    teamFilterSelected = false;
                    playerSortedByTeamName = "";

                    if (skillSelected) {
                        int i = 0;
                        // The index i advances with the loop, so get(i) is the same element as
                        // tHomeSquad.
                        for (THomeSquad tHomeSquad : tHomeSquadList) {
                            if (tHomeSquad.getPlayerListData().getPlayerCategory().equals(playerSortedBySkill)) {
                                tempUserTeamList.add(tHomeSquadList.get(i));
                            }
                            i++;
                        }
                        tHomeSquadList = tempUserTeamList;
                        if (filterSort == 1) {
                            sortByName();
                        } else if (filterSort == 2) {
                            sortByPrice();
                        } else if (filterSort == 3) {
                            sortByPoints();
                        }
                    } else {
                        // With no filter active, the full copy is kept and only the last sort is
                        // reapplied.
                        if (filterSort == 1) {
                            sortByName();
                        } else if (filterSort == 2) {
                            sortByPrice();
                        } else if (filterSort == 3) {
                            sortByPoints();
                        }
                    }
                } else {
                    // Any other text is taken as a team name and matched with exact equals against
                    // getPlayerTeam.
                    teamFilterSelected = true;
                    playerSortedByTeamName = filterType;

                    if (skillSelected) {
                        int i = 0;
                        for (THomeSquad tHomeSquad : tHomeSquadList) {
                            // An entry is kept only if it matches both the new team and the
                            // remembered skill code.
                            if ((tHomeSquad.getPlayerListData().getPlayerTeam().equals(filterType)) && tHomeSquad.getPlayerListData().getPlayerCategory().equals(playerSortedBySkill)) {
                                tempUserTeamList.add(tHomeSquadList.get(i));
                            }
                            i++;
                        }
                        tHomeSquadList = tempUserTeamList;
                        if (filterSort == 1) {
                            sortByName();
                        } else if (filterSort == 2) {
                            sortByPrice();
                        } else if (filterSort == 3) {
                            sortByPoints();
                        }
                    } else {
                        int i = 0;
                        for (THomeSquad tHomeSquad : tHomeSquadList) {
                            if (tHomeSquad.getPlayerListData().getPlayerTeam().equals(filterType)) {
                                tempUserTeamList.add(tHomeSquadList.get(i));
                            }
                            i++;
                        }
                        tHomeSquadList = tempUserTeamList;
                        if (filterSort == 1) {
                            sortByName();
                        } else if (filterSort == 2) {
                            sortByPrice();
                        } else if (filterSort == 3) {
                            sortByPoints();
                        }
                    }
                }
                break;
            case 2:
                // Clearing the skill filter still reapplies a remembered team, if one is set.
                if (filterType.contains(ALL_SKILLS)) {
                    skillSelected = false;

                    if (teamFilterSelected) {
                        int i = 0;
                        for (THomeSquad tHomeSquad : tHomeSquadList) {
                            if (tHomeSquad.getPlayerListData().getPlayerTeam().equals(playerSortedByTeamName)) {
                                tempUserTeamList.add(tHomeSquadList.get(i));
                            }
                            i++;
                        }
                        tHomeSquadList = tempUserTeamList;
                        if (filterSort == 1) {
                            sortByName();
                        } else if (filterSort == 2) {
                            sortByPrice();
                        } else if (filterSort == 3) {
                            sortByPoints();
                        }
                    } else {

                        if (filterSort == 1) {
                            sortByName();
                        } else if (filterSort == 2) {
                            sortByPrice();
                        } else if (filterSort == 3) {
                            sortByPoints();
                        }
                    }
                } else {

                    skillSelected = true;
                    // getSkillString also sets skillSelected as a side effect. A label that
                    // matches none of its cases yields an empty code, which would then have to
                    // equal getPlayerCategory for an entry to be kept.
                    playerSortedBySkill = getSkillString(filterType);

                    if (teamFilterSelected) {
                        int i = 0;
                        for (THomeSquad tHomeSquad : tHomeSquadList) {
                            // Both the remembered team and the new skill code must match.
                            if (tHomeSquad.getPlayerListData().getPlayerTeam().equals(playerSortedByTeamName)&& tHomeSquad.getPlayerListData().getPlayerCategory().equals(playerSortedBySkill)){
                                tempUserTeamList.add(tHomeSquadList.get(i));
                            }
                            i++;
                        }

                        tHomeSquadList = tempUserTeamList;
                        if (filterSort == 1) {
                            sortByName();
                        } else if (filterSort == 2) {
                            sortByPrice();
                        } else if (filterSort == 3) {
                            sortByPoints();
                        }
                    } else {
                        // Skill only: entries whose category code equals the chosen code are kept.
                        for (THomeSquad tHomeSquad : tHomeSquadList) {
                            if (tHomeSquad.getPlayerListData().getPlayerCategory().equals(playerSortedBySkill)) {
                                tempUserTeamList.add(tHomeSquad);
                            }
                            tHomeSquadList = tempUserTeamList;
                        }

                        if (filterSort == 1) {
                            sortByName();
                        } else if (filterSort == 2) {
                            sortByPrice();
                        } else if (filterSort == 3) {
                            sortByPoints();
                        }
                    }
                }
                break;
            case 3:
                // Sort cases reorder the current working list without filtering it and record
                // which sort to reapply later.
                filterSort = 1;
                Collections.sort(tHomeSquadList, new Comparator<THomeSquad>() {
                    @Override
                    public int compare(THomeSquad lhs, THomeSquad rhs) {
                        return ascendingName ? lhs.getPlayerListData().getPlayerName().compareTo(rhs.getPlayerListData().getPlayerName()) : rhs.getPlayerListData().getPlayerName().compareTo(lhs.getPlayerListData().getPlayerName());
                    }
                });

                // The flip makes repeated name sorts alternate direction. The first call sorts A
                // to Z, leaving ascendingName false, so the next call sorts Z to A.
                ascendingName = ascendingName ? false : true;
                break;
            case 4:
                filterSort = 2;
                Collections.sort(tHomeSquadList, new Comparator<THomeSquad>() {
                    @Override
                    public int compare(THomeSquad lhs, THomeSquad rhs) {
                        return ascendingPrice ? lhs.getPlayerListData().getPlayerPrice().compareTo(rhs.getPlayerListData().getPlayerPrice()) : rhs.getPlayerListData().getPlayerPrice().compareTo(lhs.getPlayerListData().getPlayerPrice());
                    }
                });

                // Price starts false, so the first price sort is highest first. The flag then
                // becomes true, so the next sort is lowest first.
                ascendingPrice = ascendingPrice ? false : true;
                break;
            case 5:
                filterSort = 3;
                Collections.sort(tHomeSquadList, new Comparator<THomeSquad>() {
                    @Override
                    public int compare(THomeSquad lhs, THomeSquad rhs) {
                        // Points are compared as Integer values, so 9 sorts before 10 rather than
                        // after it as text would.
                        return ascendingPoints ? Integer.valueOf(lhs.getPlayerPoints()).compareTo(Integer.valueOf(rhs.getPlayerPoints())) : Integer.valueOf(rhs.getPlayerPoints()).compareTo(Integer.valueOf(lhs.getPlayerPoints()));
                    }
                });

                ascendingPoints = ascendingPoints ? false : true;
                break;
        }
        return tHomeSquadList;
    }

    // The ascending flags are toggled after each explicit sort, so the re-sorts below read them inverted.
    private void sortByName() {
        Collections.sort(tHomeSquadList, new Comparator<THomeSquad>() {
            @Override
            public int compare(THomeSquad lhs, THomeSquad rhs) {
                // After one SORT_BY_NAME call, ascendingName is false, so !ascendingName is true
                // and this comparator sorts A to Z again, matching the order the user last saw.
                return !ascendingName ? lhs.getPlayerListData().getPlayerName().compareTo(rhs.getPlayerListData().getPlayerName()) : rhs.getPlayerListData().getPlayerName().compareTo(lhs.getPlayerListData().getPlayerName());
            }
        });
    }

    private void sortByPrice() {
        Collections.sort(tHomeSquadList, new Comparator<THomeSquad>() {
            @Override
            public int compare(THomeSquad lhs, THomeSquad rhs) {
                // This repeats the last price direction. After a first descending price sort,
                // ascendingPrice is true, so this comparator also sorts descending.
                return !ascendingPrice ? lhs.getPlayerListData().getPlayerPrice().compareTo(rhs.getPlayerListData().getPlayerPrice()) : rhs.getPlayerListData().getPlayerPrice().compareTo(lhs.getPlayerListData().getPlayerPrice());
            }
        });
    }

    private void sortByPoints() {
        Collections.sort(tHomeSquadList, new Comparator<THomeSquad>() {
            @Override
            public int compare(THomeSquad lhs, THomeSquad rhs) {
                // This repeats the last points direction. Points are compared as Integer values,
                // just as in case 5.
                return !ascendingPoints ? Integer.valueOf(lhs.getPlayerPoints()).compareTo(Integer.valueOf(rhs.getPlayerPoints())) : Integer.valueOf(rhs.getPlayerPoints()).compareTo(Integer.valueOf(lhs.getPlayerPoints()));
            }
        });
    }


    /**
     * Maps a skill label to a category code, taking the first case that matches in the order
     * shown. The label "All Skills" yields an empty code and clears skillSelected. A label that
     * matches nothing returns "" and leaves skillSelected as it was. The local variable shadows
     * the field, so the field changes only when the caller assigns the result.
     */
    private String getSkillString(String filterType) {
        String playerSortedBySkill = "";

        if (filterType.contains("All Skills")) {
            skillSelected = false;
            playerSortedBySkill = "";
        } else if (filterType.contains("Batsmen")) {
            playerSortedBySkill = "{";
            skillSelected = true;
        } else if (filterType.contains("All Rounder")) {
            playerSortedBySkill = "[";
            skillSelected = true;
        } else if (filterType.contains("Keepers")) {
            playerSortedBySkill = "]";
            skillSelected = true;
        } else if (filterType.contains("Bowler")) {
            playerSortedBySkill = "}";
            skillSelected = true;
        }
        return playerSortedBySkill;
    }

    /**
     * Inverse lookup from a category code to a number from 1 to 4, in the same order as
     * getSkillString. Any other text gives 0.
     */
    private int getSkillId(String filterType) {
        int playerSortedBySkillId = 0;

        if (filterType.contains("{")) {
            playerSortedBySkillId = 1;
        } else if (filterType.contains("[")) {
            playerSortedBySkillId = 2;
        } else if (filterType.contains("]")) {
            playerSortedBySkillId = 3;
        } else if (filterType.contains("}")) {
            playerSortedBySkillId = 4;
        }
        return playerSortedBySkillId;
    }


    public boolean isTeamFilterSelected() {
        return teamFilterSelected;
    }

    public void setTeamFilterSelected(boolean teamFilterSelected) {
        this.teamFilterSelected = teamFilterSelected;
    }


    public boolean isAscendingPrice() {
        return ascendingPrice;
    }

    public void setAscendingPrice(boolean ascendingPrice) {
        this.ascendingPrice = ascendingPrice;
    }

    public boolean isAscendingName() {
        return ascendingName;
    }

    public void setAscendingName(boolean ascendingName) {
        this.ascendingName = ascendingName;
    }

    public boolean isSkillSelected() {
        return skillSelected;
    }

    public void setSkillSelected(boolean skillSelected) {
        this.skillSelected = skillSelected;
    }

    /**
     * Returns the working list itself, not a copy, so changes made through it alter the filter's
     * state.
     */
    public ArrayList<THomeSquad> getPlayerListData() {
        return tHomeSquadList;
    }

    public void setPlayerListData(ArrayList<THomeSquad> tHomeSquadList) {
        this.tHomeSquadList = tHomeSquadList;
    }


    public boolean isAscendingPoints() {
        return ascendingPoints;
    }

    public void setAscendingPoints(boolean ascendingPoints) {
        this.ascendingPoints = ascendingPoints;
    }
}
