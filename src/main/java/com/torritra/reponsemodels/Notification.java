/*
 * Models one notification item parsed from JSON. Besides flat strings such as action, type, tab
 * and mobile text, it can carry nested Feed and Meeting objects and ids for an agenda or a
 * contest. Keys the JSON lacks stay null, so readers must check whichever fields a given
 * notification type fills. There are no setters, so only Gson populates an instance.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notification implements Serializable {

    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("agenda_id")
    @Expose
    private String agenda_id;
    @SerializedName("business")
    @Expose
    private String business;
    @SerializedName("contest_id")
    @Expose
    private String contest_id;
    @SerializedName("contest_name")
    @Expose
    private String contest_name;
    @SerializedName("contest_type")
    @Expose
    private String contest_type;
    @SerializedName("display_pic")
    @Expose
    private String displayPic;
    /**
     * Start and end times arrive as strings, not numbers. Callers must parse them, for example
     * with Long.parseLong, before any arithmetic, and must handle null or non-numeric text.
     */
    @SerializedName("end_milli")
    @Expose
    private String end_milli;
    /**
     * Gson builds Feed and Meeting recursively from the matching nested JSON objects, and either
     * stays null when its key is absent or null.
     */
    @SerializedName("feed")
    @Expose
    private Feed feed;
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("localCreatedAt")
    @Expose
    private String localCreatedAt;
    @SerializedName("meeting")
    @Expose
    private Meeting meeting;
    @SerializedName("mobile_text")
    @Expose
    private String mobileText;
    @SerializedName("start_milli")
    @Expose
    private String start_milli;
    @SerializedName("tab")
    @Expose
    private String tab;
    @SerializedName("type")
    @Expose
    private String type;

    public String getAction() {
        return action;
    }

    public String getAgenda_id() {
        return agenda_id;
    }

    public String getBusiness() {
        return business;
    }

    public String getContest_id() {
        return contest_id;
    }

    public String getContest_name() {
        return contest_name;
    }

    public String getContest_type() {
        return contest_type;
    }

    public String getDisplayPic() {
        return displayPic;
    }

    public String getEnd_milli() {
        return end_milli;
    }

    public Feed getFeed() {
        return feed;
    }

    public String getId() {
        return id;
    }

    public String getLocalCreatedAt() {
        return localCreatedAt;
    }

    public Meeting getMeeting() {
        return meeting;
    }

    public String getMobileText() {
        return mobileText;
    }

    public String getStart_milli() {
        return start_milli;
    }

    public String getTab() {
        return tab;
    }

    public String getType() {
        return type;
    }
}
