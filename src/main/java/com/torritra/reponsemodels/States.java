/*
 * Groups a state's name with its list of City entries. Both are filled by Gson from the keys
 * stateName and cities and read through getters only.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class States implements Serializable {

    @SerializedName("cities")
    @Expose
    private List<City> cities;
    @SerializedName("stateName")
    @Expose
    private String stateName;

    public List<City> getCities() {
        return cities;
    }

    public String getStateName() {
        return stateName;
    }
}
