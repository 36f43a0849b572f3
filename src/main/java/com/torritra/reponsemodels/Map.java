/*
 * Describes one map entry read from JSON: its "_id", image value and name, exposed through getters
 * only.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Within this package the simple name Map means this class, not java.util.Map, unless that one is
 * imported by name.
 */
public class Map implements Serializable {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("map_img")
    @Expose
    private String mapImg;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getMapImg() {
        return mapImg;
    }

    public String getName() {
        return name;
    }
}
