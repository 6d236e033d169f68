/*
 * Gson-mapped response holding a country list and an untyped private-groups list. getCountries is
 * its only accessor, and it keeps callers from both a missing list and changes to the stored one.
 */
package com.anchorfree.partner.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anchorfree.partner.api.data.Country;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AvailableCountries {

    @SerializedName("countries")
    @Nullable
    private List<Country> countries;
    @SerializedName("private_groups")
    @Nullable
    private List<Object> privateGroups;

    @NonNull
    public List<Country> getCountries() {
        // A response without "countries" leaves the field null, so a new, mutable empty list is
        // returned rather than a wrapped one.
        if (countries == null) {
            return new ArrayList<>();
        } else {
            return Collections.unmodifiableList(countries);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "AvailableCountries{" +
                "countries=" + countries +
                "privateGroups=" + privateGroups +
                '}';
    }
}
