/*
 * Filters and sorts a list of players, keeping the chosen team, chosen skill and last sort key as
 * state between calls. Every change goes through updateSort. A team or skill choice narrows the
 * held list to matching players and then re-sorts it by the last key. A name or price choice sorts
 * the held list and flips that key's direction. Filtering discards non-matching players from the
 * held list, so widening a filter needs the full list passed again through updateData, and the
 * result is read through getPlayerListData.
 */
package com.bravevia.fandromedalib.models.editsquad;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class EditSquadFilter {
    /**
     * These four codes equal the cases updateSort handles; being static and not final, they are
     * shared by every instance and restored by resetFilter.
     */
    public static int FILTER_BY_TEAM = 1;
    public static int FILTER_BY_SKILL = 2;
    public static int SORT_BY_NAME = 3;
    public static int SORT_BY_PRICE = 4;

    private boolean teamFilterSelected = false;
    private boolean skillSelected = false;

    private String playerSortedByTeamName = "";
    private String playerSortedBySkill = "";

    private boolean ascendingName = true;
    private boolean ascendingPrice = false;
    /**
     * Labels are matched with contains, so any value containing this text clears that filter.
     */
    private String ALL_TEAMS = "All Teams";
    private String ALL_SKILLS = "All Skills";

    private ArrayList<PlayerListData> playerListData;

    private int filterSort = 1; // default sort by - 1=Name, 2=Price

    /**
     * The given list is kept, not copied, so the initial sort reorders the caller's list in place.
     * With ascendingName still true, that sort is by name descending, so Ann, Bob becomes Bob,
     * Ann.
     */
    public EditSquadFilter(ArrayList<PlayerListData> data) {
        // initialize filter to sort by name by default
        playerListData = data;
        updateSort(1, ALL_TEAMS);
    }

    public void updateData(ArrayList<PlayerListData> data, int sortByFilterType, String sortByValue) {
        // Copying keeps the caller's list out of the in-place filtering and sorting below.
        playerListData = new ArrayList<>(data);
        updateSort(sortByFilterType, sortByValue);
    }

    /**
     * Returns the list it also stores in playerListData. Cases 3 and 4 ignore sortByValue, and any
     * other type leaves the list unchanged.
     */
    private ArrayList<PlayerListData> updateSort(int sortByFilterType, String sortByValue) {
        ArrayList<PlayerListData> sortedData = new ArrayList<>();
        switch (sortByFilterType) {
            case 1:
                //filter by team
                if (sortByValue.contains(ALL_TEAMS)) {
                    teamFilterSelected = false;
                    playerSortedByTeamName = "";
                    // With the team filter cleared, a still-active skill filter is reapplied using
                    // the stored category code.
                    if (skillSelected) {
                        // count follows the loop position, so get(count) is the current element
                        // listData.
                        int count = 0;
                        for (PlayerListData listData : playerListData) {
                            if ((listData.getPlayerCategory().equals(playerSortedBySkill))) {
                                sortedData.add(playerListData.get(count));
                            }
                            count++;
                        }
                        playerListData = sortedData;

                        // Re-sorts by the last explicit key without flipping its direction:
                        // filterSort 1 uses sortByName, 2 uses sortByPrice.
                        if (filterSort == 1) {
                            sortByName();
                        } else if (filterSort == 2) {
                            sortByPrice();
                        }
                    } else {
                        if (filterSort == 1) {
                            sortByName();
                        } else if (filterSort == 2) {
                            sortByPrice();
                        }
                    }

                } else {
                    teamFilterSelected = true;
                    // Team names must match exactly and case-sensitively; with a skill also
                    // selected, a player must match both.
                    playerSortedByTeamName = sortByValue;
                    if (skillSelected) {
                        int count = 0;
                        for (PlayerListData listData : playerListData) {
                            if ((listData.getPlayerTeam().equals(sortByValue)) && (listData.getPlayerCategory().equals(playerSortedBySkill))) {
                                sortedData.add(playerListData.get(count));
                            }
                            count++;
                        }
                        playerListData = sortedData;

                        if (filterSort == 1) {
                            sortByName();
                        } else if (filterSort == 2) {
                            sortByPrice();
                        }
                    } else {
                        int count = 0;
                        for (PlayerListData listData : playerListData) {
                            if ((listData.getPlayerTeam().equals(sortByValue))) {
                                sortedData.add(playerListData.get(count));
                            }
                            count++;
                        }
                        playerListData = sortedData;

                        if (filterSort == 1) {
                            sortByName();
                        } else if (filterSort == 2) {
                            sortByPrice();
                        }
                    }
                }
                break;

            case 2:
                //filter by skill
                if (sortByValue.contains(ALL_SKILLS)) {
                    skillSelected = false;
                    if (teamFilterSelected) {
                        int count = 0;
                        for (PlayerListData listData : playerListData) {
                            if ((listData.getPlayerTeam().equals(playerSortedByTeamName))) {
                                sortedData.add(playerListData.get(count));
                            }
                            count++;
                        }
                        playerListData = sortedData;

                        if (filterSort == 1) {
                            sortByName();
                        } else if (filterSort == 2) {
                            sortByPrice();
                        }
                    } else {
                        // Collections.sort is stable, so this case-insensitive team order survives
                        // only as the tie-break among equal names or prices in the sort that
                        // follows.
                        Collections.sort(playerListData, new Comparator<PlayerListData>() {
                            @Override
                            public int compare(PlayerListData lhs, PlayerListData rhs) {
                                return lhs.getPlayerTeam().compareToIgnoreCase(rhs.getPlayerTeam());
                            }
                        });

                        if (filterSort == 1) {
                            sortByName();
                        } else if (filterSort == 2) {
                            sortByPrice();
                        }
                    }
                } else {
                    skillSelected = true;
                    // getSkillString turns the label into a category code; a label matching none
                    // of its texts gives an empty code.
                    playerSortedBySkill = getSkillString(sortByValue);
                    if (teamFilterSelected) {
                        int count = 0;
                        for (PlayerListData listData : playerListData) {
                            if ((listData.getPlayerTeam().equals(playerSortedByTeamName)) && (listData.getPlayerCategory().equals(playerSortedBySkill))) {
                                sortedData.add(playerListData.get(count));
                            }
                            count++;
                        }
                        playerListData = sortedData;

                        if (filterSort == 1) {
                            sortByName();
                        } else if (filterSort == 2) {
                            sortByPrice();
                        }
                    } else {
                        int count = 0;
                        for (PlayerListData listData : playerListData) {
                            if ((listData.getPlayerCategory().equals(playerSortedBySkill))) {
                                sortedData.add(playerListData.get(count));
                            }
                            count++;
                        }
                        playerListData = sortedData;

                        if (filterSort == 1) {
                            sortByName();
                        } else if (filterSort == 2) {
                            sortByPrice();
                        }
                    }
                }
                break;

            case 3:
                //sort by name
                filterSort = 1;
                // An explicit name sort uses ascendingName as it stands and then flips it, so
                // repeated name sorts alternate, first ascending and then descending. compareTo is
                // case-sensitive, so uppercase initials come before lowercase ones.
                Collections.sort(playerListData, new Comparator<PlayerListData>() {
                    @Override
                    public int compare(PlayerListData lhs, PlayerListData rhs) {
                        if (ascendingName) {
                            return lhs.getPlayerName().compareTo(rhs.getPlayerName());
                        } else
                            return rhs.getPlayerName().compareTo(lhs.getPlayerName());
                    }
                });
                ascendingName = ascendingName ? false : true;

                break;

            // Records key 2 for later filter re-sorts and sorts by ascendingPrice, which starts
            // false, so the first price sort puts the highest price first and the next one puts
            // the lowest first.
            case 4:
                //sort by price
                filterSort = 2;
                // Price is an Integer, so 900 sorts before 1000.
                Collections.sort(playerListData, new Comparator<PlayerListData>() {
                    @Override
                    public int compare(PlayerListData lhs, PlayerListData rhs) {
                        if (ascendingPrice) {
                            return lhs.getPlayerPrice().compareTo(rhs.getPlayerPrice());
                        } else
                            return rhs.getPlayerPrice().compareTo(lhs.getPlayerPrice());
                    }
                });
                ascendingPrice = ascendingPrice ? false : true;
                break;
        }
        return playerListData;
    }

    /**
     * Used after filtering, this reads ascendingName inverted because an explicit name sort has
     * already flipped the flag, so it repeats the last explicit order. Before any explicit name
     * sort the flag is true, which gives descending order.
     */
    private void sortByName() {
        Collections.sort(playerListData, new Comparator<PlayerListData>() {
            @Override
            public int compare(PlayerListData lhs, PlayerListData rhs) {
                if (!ascendingName) {
                    return lhs.getPlayerName().compareTo(rhs.getPlayerName());
                } else
                    return rhs.getPlayerName().compareTo(lhs.getPlayerName());
            }
        });
    }

    /**
     * Uses the inverted flag so the order is the one last applied by an explicit price sort;
     * prices compare as numbers.
     */
    private void sortByPrice() {
        Collections.sort(playerListData, new Comparator<PlayerListData>() {
            @Override
            public int compare(PlayerListData lhs, PlayerListData rhs) {
                if (!ascendingPrice) {
                    return lhs.getPlayerPrice().compareTo(rhs.getPlayerPrice());
                } else
                    return rhs.getPlayerPrice().compareTo(lhs.getPlayerPrice());
            }
        });
    }

    /**
     * Maps a skill label to the player category code it stands for.
     *
     * @param strVal the skill label
     * @return the category code, or an empty string if none matches
     */
    private String getSkillString(String strVal) {
        // Checks run in order using contains. Besides returning the code, each branch sets
        // skillSelected, and the All Skills branch also clears the stored skill code.
        String categoryString = "";
        if (strVal.contains("All Skills")) {
            skillSelected = false;
            playerSortedBySkill = "";

        } else if (strVal.contains("Batsmen")) {
            categoryString = "{";
            skillSelected = true;

        } else if (strVal.contains("All Rounder")) {
            categoryString = "[";
            skillSelected = true;

        } else if (strVal.contains("Keepers")) {
            categoryString = "]";
            skillSelected = true;

        } else if (strVal.contains("Bowler")) {
            categoryString = "}";
            skillSelected = true;

        }
        return categoryString;
    }

    /**
     * Maps a player category code to its numeric skill id.
     *
     * @param strVal the category code
     * @return the integer id of the player skill, or 0 if none matches
     */
    private int getSkillId(String strVal) {

        // Codes are tested with contains in the order "{", "[", "]", "}", so a string holding
        // several gets the id of the first one tested; for example, "[}" gives 2.
        int categoryId = 0;
        if (strVal.contains("{")) {
            categoryId = 1;

        } else if (strVal.contains("[")) {
            categoryId = 2;

        } else if (strVal.contains("]")) {
            categoryId = 3;

        } else if (strVal.contains("}")) {
            categoryId = 4;

        }
        return categoryId;
    }

    public boolean isTeamFilterSelected() {
        return teamFilterSelected;
    }

    /**
     * Changes only the flag; the team name used by later skill filtering stays as last stored.
     */
    public void setTeamFilterSelected(boolean teamFilterSelected) {
        this.teamFilterSelected = teamFilterSelected;
    }

    public boolean isAscendingPrice() {
        return ascendingPrice;
    }

    /**
     * Decides the direction of the next explicit price sort; filter re-sorts use the opposite
     * direction.
     */
    public void setAscendingPrice(boolean ascendingPrice) {
        this.ascendingPrice = ascendingPrice;
    }

    public boolean isAscendingName() {
        return ascendingName;
    }

    /**
     * Decides the direction of the next explicit name sort; filter re-sorts use the opposite
     * direction.
     */
    public void setAscendingName(boolean ascendingName) {
        this.ascendingName = ascendingName;
    }

    public boolean isSkillSelected() {
        return skillSelected;
    }

    /**
     * Changes only the flag; the category code used by later team filtering stays as last stored.
     */
    public void setSkillSelected(boolean skillSelected) {
        this.skillSelected = skillSelected;
    }

    /**
     * Returns the held list itself, so changes made by the caller carry into later filtering and
     * sorting.
     */
    public ArrayList<PlayerListData> getPlayerListData() {
        return playerListData;
    }

    /**
     * Replaces the held list without reapplying any filter or sort.
     */
    public void setPlayerListData(ArrayList<PlayerListData> playerListData) {
        this.playerListData = playerListData;
    }

    /**
     * Restores the flags, stored team name and skill code, sort directions, the shared static
     * codes and the labels. The held list and filterSort are kept, so later filter re-sorts still
     * use the last chosen key.
     */
    public void resetFilter() {
        teamFilterSelected = false;
        skillSelected = false;
        playerSortedByTeamName = "";
        playerSortedBySkill = "";

        ascendingName = true;
        ascendingPrice = false;
        FILTER_BY_TEAM = 1;
        FILTER_BY_SKILL = 2;
        SORT_BY_NAME = 3;
        SORT_BY_PRICE = 4;
        ALL_TEAMS = "All Teams";
        ALL_SKILLS = "All Skills";
    }
}
