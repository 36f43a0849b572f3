/*
 * Holds one text value for each feature key AGENDA, COMMENT, INTRO, PHOTO, POLL, POST, VIDEO and
 * VOTE, copied from uppercase JSON keys of the same names. There are no setters, so only Gson
 * fills these fields, and a key the server leaves out reads back as null.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommunityFunctionality implements Serializable {

    /**
     * The field names keep the JSON's capitals, and the getters follow them, as in getAGENDA.
     */
    @SerializedName("AGENDA")
    @Expose
    private String AGENDA;
    @SerializedName("COMMENT")
    @Expose
    private String COMMENT;
    @SerializedName("INTRO")
    @Expose
    private String INTRO;
    @SerializedName("PHOTO")
    @Expose
    private String PHOTO;
    @SerializedName("POLL")
    @Expose
    private String POLL;
    @SerializedName("POST")
    @Expose
    private String POST;
    @SerializedName("VIDEO")
    @Expose
    private String VIDEO;
    @SerializedName("VOTE")
    @Expose
    private String VOTE;

    public String getAGENDA() {
        return AGENDA;
    }

    public String getCOMMENT() {
        return COMMENT;
    }

    public String getINTRO() {
        return INTRO;
    }

    public String getPHOTO() {
        return PHOTO;
    }

    public String getPOLL() {
        return POLL;
    }

    public String getPOST() {
        return POST;
    }

    public String getVIDEO() {
        return VIDEO;
    }

    public String getVOTE() {
        return VOTE;
    }
}
