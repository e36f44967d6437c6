/*
 * Holds the country list read from the JSON key "countries", so Gson can fill it and it can be
 * passed on as a Serializable object.
 */
package com.bravevia.fandromedalib.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CountriesList implements Serializable
{

    /**
     * Starts as an empty list, so when Gson builds the object through the default constructor, a
     * missing key leaves no entries rather than null.
     */
    @SerializedName("countries")
    @Expose
    private ArrayList<CountryCode> countries = new ArrayList<>();

    public ArrayList<CountryCode> getCountries() {
        return countries;
    }

    public void setCountries(ArrayList<CountryCode> countries) {
        this.countries = countries;
    }

}
