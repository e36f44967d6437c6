package com.bravevia.fandromedalib.models.tournamenthome.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one player entry in a user's tournament squad; Serializable so it can be passed
 * inside a UserProfile between Android components.
 */
public class PlayerTournament implements Serializable{
	
	@SerializedName("player_id")
	@Expose
	private Integer playerId;
	/**
	 * Kept as a String exactly as the server sends it; parse it before doing any arithmetic.
	 */
	@SerializedName("bowl_pp")
	@Expose
	private String bowlPp;
	@SerializedName("bat_pp")
	@Expose
	private String batPp;
	@SerializedName("updated_on")
	@Expose
	private String updatedOn;

	/**
	 * 
	 * @return
	 *     The playerId
	 */
	public Integer getPlayerId() {
		return playerId;
	}

	/**
	 * 
	 * @param playerId
	 *     The player_id
	 */
	public void setPlayerId(Integer playerId) {
		this.playerId = playerId;
	}

	/**
	 * 
	 * @return
	 *     The bowlPp
	 */
	public String getBowlPp() {
		return bowlPp;
	}

	/**
	 * 
	 * @param bowlPp
	 *     The bowl_pp
	 */
	public void setBowlPp(String bowlPp) {
		this.bowlPp = bowlPp;
	}

	/**
	 * 
	 * @return
	 *     The batPp
	 */
	public String getBatPp() {
		return batPp;
	}

	/**
	 * 
	 * @param batPp
	 *     The bat_pp
	 */
	public void setBatPp(String batPp) {
		this.batPp = batPp;
	}

	/**
	 * 
	 * @return
	 *     The updatedOn
	 */
	public String getUpdatedOn() {
		return updatedOn;
	}

	/**
	 * 
	 * @param updatedOn
	 *     The updated_on
	 */
	public void setUpdatedOn(String updatedOn) {
		this.updatedOn = updatedOn;
	}
	
}
