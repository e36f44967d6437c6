/*
 * Declares an empty public class with no fields, state or methods.
 */
package com.bravevia.fandromedalib.dataservice;

public class DataService {

}
