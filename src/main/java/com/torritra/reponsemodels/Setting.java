/*
 * Gson model of one user's notification preferences: ids for the record, the event and the user,
 * Boolean switches for reminders, chats, meetings, posts, polls, business cards and organiser
 * pushes, plus a notification type and a disabled flag. Each switch starts true, and since Gson
 * calls the no-argument constructor, a key missing from the JSON leaves that switch true.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Setting {

    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * The JSON key is "event_id" while the Java name is eventId; a change in the server key must
     * be made in this annotation.
     */
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("userId")
    @Expose
    private String userId;
    /**
     * Boolean wrappers can hold null when the JSON gives null for a key, and unboxing such a value
     * in a condition throws NullPointerException.
     */
    @SerializedName("newProfileView")
    @Expose
    private Boolean newProfileView = true;
    @SerializedName("eventReminder")
    @Expose
    private Boolean eventReminder = true;
    @SerializedName("scheduleReminder")
    @Expose
    private Boolean scheduleReminder = true;
    @SerializedName("meetingReminder")
    @Expose
    private Boolean meetingReminder = true;
    @SerializedName("newChat")
    @Expose
    private Boolean newChat = true;
    @SerializedName("newMeeting")
    @Expose
    private Boolean newMeeting = true;
    @SerializedName("pushFromOrganiser")
    @Expose
    private Boolean pushFromOrganiser = true;
    @SerializedName("newPostActivity")
    @Expose
    private Boolean newPostActivity = true;
    @SerializedName("newPoll")
    @Expose
    private Boolean newPoll = true;
    /**
     * newPost and businessCard have getters but no setters, so only their initial true or Gson's
     * reflection sets them.
     */
    @SerializedName("newPost")
    @Expose
    private Boolean newPost = true;
    @SerializedName("businessCard")
    @Expose
    private Boolean businessCard = true;
    /**
     * Read from the JSON key "__v" and kept as a string.
     */
    @SerializedName("__v")
    @Expose
    private String v;
    @SerializedName("notificationType")
    @Expose
    private String notificationType;
    /**
     * Starts true like the switches, so getIsDisabled returns true when the JSON omits this key.
     */
    @SerializedName("isDisabled")
    @Expose
    private Boolean isDisabled = true;

    /**
     * Gson uses this constructor, so the true defaults above apply to each deserialized Setting;
     * with only a parameterized constructor Gson would skip the initializers and leave absent
     * switches null.
     */
    public Setting() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Boolean getNewProfileView() {
        return newProfileView;
    }

    public void setNewProfileView(Boolean newProfileView) {
        this.newProfileView = newProfileView;
    }

    public Boolean getEventReminder() {
        return eventReminder;
    }

    public void setEventReminder(Boolean eventReminder) {
        this.eventReminder = eventReminder;
    }

    public Boolean getScheduleReminder() {
        return scheduleReminder;
    }

    public void setScheduleReminder(Boolean scheduleReminder) {
        this.scheduleReminder = scheduleReminder;
    }

    public Boolean getMeetingReminder() {
        return meetingReminder;
    }

    public void setMeetingReminder(Boolean meetingReminder) {
        this.meetingReminder = meetingReminder;
    }

    public Boolean getNewChat() {
        return newChat;
    }

    public void setNewChat(Boolean newChat) {
        this.newChat = newChat;
    }

    public Boolean getNewMeeting() {
        return newMeeting;
    }

    public void setNewMeeting(Boolean newMeeting) {
        this.newMeeting = newMeeting;
    }

    public Boolean getPushFromOrganiser() {
        return pushFromOrganiser;
    }

    public void setPushFromOrganiser(Boolean pushFromOrganiser) {
        this.pushFromOrganiser = pushFromOrganiser;
    }

    public Boolean getNewPostActivity() {
        return newPostActivity;
    }

    public void setNewPostActivity(Boolean newPostActivity) {
        this.newPostActivity = newPostActivity;
    }

    public Boolean getNewPoll() {
        return newPoll;
    }

    public void setNewPoll(Boolean newPoll) {
        this.newPoll = newPoll;
    }

    public Boolean getNewPost() {
        return newPost;
    }

    public Boolean getBusinessCard() {
        return businessCard;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public Boolean getIsDisabled() {
        return isDisabled;
    }

    public void setIsDisabled(Boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

}
