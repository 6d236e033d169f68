/*
 * Gson-mapped login result holding an access token and an optional subscriber. Only the token has
 * a getter; the subscriber is visible only through toString.
 */
package com.anchorfree.partner.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anchorfree.partner.api.data.Subscriber;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("access_token")
    @NonNull
    private String accessToken;
    @SerializedName("subscriber")
    @Nullable
    private Subscriber subscriber;

    @NonNull
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Prints a missing subscriber as the text "null" rather than calling toString on it.
     */
    @Override
    public String toString() {
        return "User{" +
                "subscriber=" + (subscriber == null ? "null" : subscriber.toString()) +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
