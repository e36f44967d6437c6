/*
 * Holds one parsed country, a code and a name, with getters only.
 */
package com.bravevia.fandromedalib.models.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one country of CountriesList: its code and its name.
 */
public class CountryCode implements Serializable {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Both values are Strings as given in the JSON and are null if their key is missing.
     */
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
