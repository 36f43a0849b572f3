/*
 * Holds six flag values for an attendee profile, each read by Gson from a JSON key of the form
 * is_... and persisted through Realm. The flags are kept as strings, not booleans, so the received
 * text is stored unchanged and callers must interpret it themselves.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class AttendeeProfile extends RealmObject implements Serializable {

    @Expose
    @SerializedName("is_meeting")
    private String isMeeting;

    @Expose
    @SerializedName("is_chat")
    private String isChat;

    @Expose
    @SerializedName("is_bookmark")
    private String isBookmark;

    @Expose
    @SerializedName("is_note_list")
    private String isNoteList;

    @Expose
    @SerializedName("is_buisness_card")
    private String isBuisnessCard;

    @Expose
    @SerializedName("is_session")
    private String isSession;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads them from the
     * database.
     */
    public AttendeeProfile() {
    }

    /**
     * Sets all six flags at once, in the order isMeeting, isChat, isBookmark, isNoteList,
     * isBuisnessCard, isSession. The arguments are positional Strings, so swapping two still
     * compiles without any error.
     */
    public AttendeeProfile(String isMeeting, String isChat, String isBookmark, String isNoteList, String isBuisnessCard, String isSession) {
        this.isMeeting = isMeeting;
        this.isChat = isChat;
        this.isBookmark = isBookmark;
        this.isNoteList = isNoteList;
        this.isBuisnessCard = isBuisnessCard;
        this.isSession = isSession;
    }

    public String getIsMeeting() {
        return isMeeting;
    }

    public void setIsMeeting(String isMeeting) {
        this.isMeeting = isMeeting;
    }

    public String getIsChat() {
        return isChat;
    }

    public void setIsChat(String isChat) {
        this.isChat = isChat;
    }

    public String getIsBookmark() {
        return isBookmark;
    }

    public void setIsBookmark(String isBookmark) {
        this.isBookmark = isBookmark;
    }

    public String getIsNoteList() {
        return isNoteList;
    }

    public void setIsNoteList(String isNoteList) {
        this.isNoteList = isNoteList;
    }

    public String getIsBuisnessCard() {
        return isBuisnessCard;
    }

    public void setIsBuisnessCard(String isBuisnessCard) {
        this.isBuisnessCard = isBuisnessCard;
    }

    public String getIsSession() {
        return isSession;
    }

    public void setIsSession(String isSession) {
        this.isSession = isSession;
    }
}
