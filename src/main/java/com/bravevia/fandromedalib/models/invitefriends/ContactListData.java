package com.bravevia.fandromedalib.models.invitefriends;

import java.io.Serializable;

/**
 * One contact of the invite friends list; InviteFriendsFragment only declares a list of them.
 */
public class ContactListData implements Serializable {
}
