/*
 * Holds one user's tournament profile as Gson maps it from JSON: an edit flag, a time string, team
 * info, a profile picture and the list of player entries. getPlayerListSize reads the player list
 * and reduces any failure to zero.
 */
package com.bravevia.fandromedalib.models.tournamenthome.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserProfile implements Serializable{

	@SerializedName("edit")
	@Expose
	private Boolean edit;
	@SerializedName("players")
	@Expose
	private List<PlayerTournament> players = new ArrayList<PlayerTournament>();
	@SerializedName("time")
	@Expose
	private String time;
	@SerializedName("team_info")
	@Expose
	private TeamInfo teamInfo;
	@SerializedName("profile_pic")
	@Expose
	private String profilePic;

	/**
	 * 
	 * @return
	 *     The edit
	 */
	public Boolean getEdit() {
		return edit;
	}

	/**
	 * 
	 * @param edit
	 *     The edit
	 */
	public void setEdit(Boolean edit) {
		this.edit = edit;
	}

	/**
	 * 
	 * @return
	 *     The players
	 */
	public List<PlayerTournament> getPlayers() {
		// Returns the stored list itself, so edits by callers change this profile.
		return players;
	}

	/**
	 * 
	 * @param players
	 *     The players
	 */
	public void setPlayers(List<PlayerTournament> players) {
		this.players = players;
	}

	/**
	 * 
	 * @return
	 *     The time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * 
	 * @param time
	 *     The time
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * 
	 * @return
	 *     The teamInfo
	 */
	public TeamInfo getTeamInfo() {
		return teamInfo;
	}

	/**
	 * 
	 * @param teamInfo
	 *     The team_info
	 */
	public void setTeamInfo(TeamInfo teamInfo) {
		this.teamInfo = teamInfo;
	}
	/**
	 * 
	 * @return
	 *     The profilePic
	 */
	public String getProfilePic() {
		return profilePic;
	}

	/**
	 * 
	 * @param profilePic
	 *     The profile_pic
	 */
	public void setProfilePic(String profilePic) {
		this.profilePic = profilePic;
	}
	
	/**
	 * Returns the player count, for example 3 for three entries; an empty list gives 0, and a null
	 * list throws inside the try and also gives 0.
	 */
	public int getPlayerListSize(){
		int playerListSize=0;
		try{
			if(getPlayers().size()>0){
				playerListSize=getPlayers().size();
			}
		}catch (Exception e) {
			playerListSize=0;
		}
		return playerListSize;
	}
}
