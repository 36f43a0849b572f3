/*
 * Gson target for one chat thread, holding ids, last-message data, the sender and the participant
 * list. group_avatar, is_group and last_sender have setters but no getters, so code can write them
 * but reads them back only through serialization.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Chat implements Serializable {

    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("group_avatar")
    @Expose
    private String groupAvatar;
    /**
     * The chat id arrives under "_id".
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("is_group")
    @Expose
    private String isGroup;
    @SerializedName("last_message_at")
    @Expose
    private String lastMessageAt;
    @SerializedName("last_sender")
    @Expose
    private LastSender lastSender;
    @SerializedName("localCreatedAt")
    @Expose
    private String localCreatedAt;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Gson builds this from a JSON array of Participant objects. A missing key leaves it null
     * rather than empty, so check for null before iterating.
     */
    @SerializedName("participants")
    @Expose
    private List<Participant> participants;

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public String getLastMessageAt() {
        return lastMessageAt;
    }

    public void setLastMessageAt(String lastMessageAt) {
        this.lastMessageAt = lastMessageAt;
    }

    public void setLastSender(LastSender lastSender) {
        this.lastSender = lastSender;
    }

    public String getLocalCreatedAt() {
        return localCreatedAt;
    }

    public void setLocalCreatedAt(String localCreatedAt) {
        this.localCreatedAt = localCreatedAt;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the held list itself, so changes the caller makes show up in this object.
     */
    public List<Participant> getParticipants() {
        return participants;
    }

    public void setParticipants(List<Participant> participants) {
        this.participants = participants;
    }
}
