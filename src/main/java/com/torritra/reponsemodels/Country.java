/*
 * A country name with its regions. regions is parsed from a JSON array into Region objects and
 * stays null when the key is missing.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Country implements Serializable {

    @SerializedName("countryName")
    @Expose
    private String countryName;
    @SerializedName("regions")
    @Expose
    private List<Region> regions;

    public String getCountryName() {
        return countryName;
    }

    public List<Region> getRegions() {
        return regions;
    }
}
