/*
 * Callback interface that hands a player list entry and an int position to its implementer.
 */
package com.bravevia.fandromedalib.interfaces;

import com.bravevia.fandromedalib.models.editsquad.PlayerListData;

public interface AddPlayerListener {
    public void addPlayerToPool(PlayerListData player, int position);
}
