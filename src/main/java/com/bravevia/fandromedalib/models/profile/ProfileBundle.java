package com.bravevia.fandromedalib.models.profile;

import java.io.Serializable;

/**
 * Serializable argument ("Profile") handed to the profile screen; it carries no data yet.
 */
public class ProfileBundle implements Serializable {
}
