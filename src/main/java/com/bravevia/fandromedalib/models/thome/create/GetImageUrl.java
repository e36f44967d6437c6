/*
 * Gson fills url from the reply's "url" key and leaves it null when that key is missing; setUrl
 * also lets code build one without parsing.
 */
package com.bravevia.fandromedalib.models.thome.create;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the reply to an image upload: the uploaded image's url.
 */
public class GetImageUrl implements Serializable {
    @SerializedName("url")
    @Expose
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
