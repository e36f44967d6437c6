/*
 * Groups what a result screen needs for one event into a single Serializable object: the event,
 * player prices, the squad's result data and per-player points. It only holds references set by
 * callers and does no combining of its own. Each reference stays null until its setter runs.
 */
package com.bravevia.fandromedalib.models.results;

import com.bravevia.fandromedalib.models.event_details.PlayerPrice;
import com.bravevia.fandromedalib.models.mysquads.MySquadsEvent;

import java.io.Serializable;

public class ResultSquadForEvent implements Serializable {

    private MySquadsEvent event;
    private PlayerPrice playerPrice;
    private ResultSquadData resultSquadData;
    /**
     * This holds the same PlayerPoints wrapper that maps the JSON "points" array, so its list
     * gives the per-match IndividualPoints entries.
     */
    private PlayerPoints playerPoints;

    public MySquadsEvent getEvent() {
        return event;
    }

    public void setEvent(MySquadsEvent event) {
        this.event = event;
    }

    public PlayerPrice getPlayerPrice() {
        return playerPrice;
    }

    public void setPlayerPrice(PlayerPrice playerPrice) {
        this.playerPrice = playerPrice;
    }

    public ResultSquadData getResultSquadData() {
        return resultSquadData;
    }

    public void setResultSquadData(ResultSquadData resultSquadData) {
        this.resultSquadData = resultSquadData;
    }

    public PlayerPoints getPlayerPoints() {
        return playerPoints;
    }

    public void setPlayerPoints(PlayerPoints playerPoints) {
        this.playerPoints = playerPoints;
    }

}
