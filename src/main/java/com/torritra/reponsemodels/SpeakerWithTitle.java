/*
 * Pairs a title with a list of Speaker objects. The pair is built by the constructor or filled by
 * Gson from the keys title and speaker_list. getSpeakerList hands back the stored list itself, so
 * changes made through it show here too.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SpeakerWithTitle implements Serializable {

    @SerializedName("speaker_list")
    @Expose
    private List<Speaker> speakerList;
    @SerializedName("title")
    @Expose
    private String title;

    public SpeakerWithTitle(String title, List<Speaker> speakerList) {
        this.title = title;
        this.speakerList = speakerList;
    }

    public List<Speaker> getSpeakerList() {
        return speakerList;
    }

    public String getTitle() {
        return title;
    }
}
