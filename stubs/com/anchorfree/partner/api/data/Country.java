package com.anchorfree.partner.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the partner API's country entry; a() is its country code.
 */
public class Country {

    @SerializedName("country")
    private String country;

    public String a() {
        return country;
    }
}
