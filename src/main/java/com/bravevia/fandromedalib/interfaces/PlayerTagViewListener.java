/*
 * Callback interface with two no-argument notifications, one for a click and one for a delete
 * click.
 */
package com.bravevia.fandromedalib.interfaces;

public interface PlayerTagViewListener {
    public void onPlayerClicked();
    public void onPlayerDeleteClicked();
}
