/*
 * Serializable class holding one package-private field, sectionName, with no accessors.
 */
package com.bravevia.fandromedalib.models.bus;

import java.io.Serializable;

public class BusData implements Serializable{

    String sectionName;

}
