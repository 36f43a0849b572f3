/*
 * Plain data holder for one agenda item that Gson fills from JSON. Each @SerializedName gives the
 * JSON key, which can differ from the field name, and the accessors read or replace fields without
 * checks or conversion. Every scalar value, including counts, flags and millisecond times, is kept
 * as a String, so any numeric or boolean reading happens in the calling code. The speakers list
 * nests Speaker objects, and Serializable lets an instance be passed as a Serializable extra.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the speakers list and every Speaker in it are
 * serializable too; otherwise writing it throws NotSerializableException.
 */
public class Agenda implements Serializable {

    /**
     * _id and id come from two separate JSON keys and are never derived from each other; get_id
     * returns only _id and getId only id.
     */
    @SerializedName("_id")
    @Expose
    private String _id;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Date and clock times are held as the server's text; nothing in this class parses or checks
     * their format.
     */
    @SerializedName("agenda_date")
    @Expose
    private String agendaDate;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * The milli fields are strings too, so comparing or sorting by time needs a parse such as
     * Long.parseLong, which throws on null or non-numeric text.
     */
    @SerializedName("start_time_milli")
    @Expose
    private String startTimeMilli;
    @SerializedName("end_time_milli")
    @Expose
    private String endTimeMilli;
    /**
     * Left null by the initializer, so when the JSON has no speakers key getSpeakers returns null
     * rather than an empty list.
     */
    @Expose
    @SerializedName("speakers")
    private List<Speaker> speakers = null;
    /**
     * Identifier fields such as organiser_id, event_id, icon_id and agenda_track_id are plain
     * strings; this class resolves none of them to another object.
     */
    @SerializedName("organiser_id")
    @Expose
    private String organiserId;
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("icon_id")
    @Expose
    private String iconId;
    @SerializedName("agenda_track_id")
    @Expose
    private String agendaTrackId;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * file_name and real_file_name come from two keys and are kept apart; nothing here derives one
     * from the other.
     */
    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("real_file_name")
    @Expose
    private String realFileName;
    @SerializedName("drive_link")
    @Expose
    private String driveLink;
    /**
     * Flags such as is_onward are stored as raw strings, so a test on them must match the exact
     * text the server sends.
     */
    @SerializedName("is_onward")
    @Expose
    private String isOnward;
    @SerializedName("is_featured")
    @Expose
    private String isFeatured;
    /**
     * The like count is a string; arithmetic on it needs parsing first, and the setter stores
     * whatever text it is given.
     */
    @SerializedName("like_count")
    @Expose
    private String likeCount;
    @SerializedName("replicated_from")
    @Expose
    private String replicatedFrom;
    @SerializedName("is_show_question")
    @Expose
    private String isShowQuestion;
    @SerializedName("is_deactive")
    @Expose
    private String isDeactive;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Creation and update times arrive both as text and as millisecond strings, each from its own
     * key.
     */
    @SerializedName("create_time_milli")
    @Expose
    private String createTimeMilli;
    @SerializedName("update_time_milli")
    @Expose
    private String updateTimeMilli;
    @SerializedName("track_name")
    @Expose
    private String trackName;
    @SerializedName("agenda_track_date")
    @Expose
    private String agendaTrackDate;
    /**
     * Mapped from the key isFav, written in camel case unlike most keys in this class, so the JSON
     * must use that exact spelling.
     */
    @SerializedName("isFav")
    @Expose
    private String isFav;

    /**
     * The JSON key is is_registred while the field and its accessors use is_registered; the
     * annotation is what links them, so changing the key string stops the value from being read.
     */
    @SerializedName("is_registred")
    @Expose
    private String is_registered;
    private String isNoted;
    @SerializedName("reminder")
    @Expose
    private String reminder;
    /**
     * Duration is stored as received; nothing here checks it against the start and end times.
     */
    @SerializedName("duration")
    @Expose
    private String duration;
    /**
     * Tags arrive as one string, not a list, so any splitting is up to the caller.
     */
    @SerializedName("tags")
    @Expose
    private String tags;
    @SerializedName("interactive_map_location_id")
    @Expose
    private String interactive_map_location_id;
    @SerializedName("is_attendee_registration")
    @Expose
    private String is_attendee_registration;
    /**
     * Registration fields form one group; the limit, like the other numbers here, is a string and
     * is not compared against any count in this class.
     */
    @SerializedName("registration_limit")
    @Expose
    private String registration_limit;
    @SerializedName("registration_status")
    @Expose
    private String registration_status;
    @SerializedName("registration_start_time")
    @Expose
    private String registration_start_time;
    @SerializedName("registration_end_time")
    @Expose
    private String registration_end_time;
    /**
     * The registration window exists both as text times and as millisecond strings; the two forms
     * are set independently and can disagree, since no setter updates the other.
     */
    @SerializedName("registration_start_time_milli")
    @Expose
    private String registration_start_time_milli;
    @SerializedName("registration_end_time_milli")
    @Expose
    private String registration_end_time_milli;
    /**
     * The waitlist flags are separate strings, and no rule in this class ties them to
     * registration_limit or registration_status.
     */
    @SerializedName("is_waitlist_registration")
    @Expose
    private String is_waitlist_registration;
    @SerializedName("is_waitlist_after_limit")
    @Expose
    private String is_waitlist_after_limit;



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAgendaDate() {
        return agendaDate;
    }

    public void setAgendaDate(String agendaDate) {
        this.agendaDate = agendaDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getStartTimeMilli() {
        return startTimeMilli;
    }

    public void setStartTimeMilli(String startTimeMilli) {
        this.startTimeMilli = startTimeMilli;
    }

    public String getEndTimeMilli() {
        return endTimeMilli;
    }

    public void setEndTimeMilli(String endTimeMilli) {
        this.endTimeMilli = endTimeMilli;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this object; it can
     * also be null.
     */
    public List<Speaker> getSpeakers() {
        return speakers;
    }

    public void setSpeakers(List<Speaker> speakers) {
        this.speakers = speakers;
    }

    public String getOrganiserId() {
        return organiserId;
    }

    public void setOrganiserId(String organiserId) {
        this.organiserId = organiserId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getAgendaTrackId() {
        return agendaTrackId;
    }

    public void setAgendaTrackId(String agendaTrackId) {
        this.agendaTrackId = agendaTrackId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRealFileName() {
        return realFileName;
    }

    public void setRealFileName(String realFileName) {
        this.realFileName = realFileName;
    }

    public String getDriveLink() {
        return driveLink;
    }

    public void setDriveLink(String driveLink) {
        this.driveLink = driveLink;
    }

    public String getIsOnward() {
        return isOnward;
    }

    public void setIsOnward(String isOnward) {
        this.isOnward = isOnward;
    }

    public String getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(String isFeatured) {
        this.isFeatured = isFeatured;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getReplicatedFrom() {
        return replicatedFrom;
    }

    public void setReplicatedFrom(String replicatedFrom) {
        this.replicatedFrom = replicatedFrom;
    }

    public String getIsShowQuestion() {
        return isShowQuestion;
    }

    public void setIsShowQuestion(String isShowQuestion) {
        this.isShowQuestion = isShowQuestion;
    }

    public String getIsDeactive() {
        return isDeactive;
    }

    public void setIsDeactive(String isDeactive) {
        this.isDeactive = isDeactive;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreateTimeMilli() {
        return createTimeMilli;
    }

    public void setCreateTimeMilli(String createTimeMilli) {
        this.createTimeMilli = createTimeMilli;
    }

    public String getUpdateTimeMilli() {
        return updateTimeMilli;
    }

    public void setUpdateTimeMilli(String updateTimeMilli) {
        this.updateTimeMilli = updateTimeMilli;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getAgendaTrackDate() {
        return agendaTrackDate;
    }

    public void setAgendaTrackDate(String agendaTrackDate) {
        this.agendaTrackDate = agendaTrackDate;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getIsNoted() {
        return isNoted;
    }

    public void setIsNoted(String isNoted) {
        this.isNoted = isNoted;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getInteractive_map_location_id() {
        return interactive_map_location_id;
    }

    public void setInteractive_map_location_id(String interactive_map_location_id) {
        this.interactive_map_location_id = interactive_map_location_id;
    }

    public String getIs_registered() {
        return is_registered;
    }

    public void setIs_registered(String is_registered) {
        this.is_registered = is_registered;
    }

    public String getIs_attendee_registration() {
        return is_attendee_registration;
    }

    public void setIs_attendee_registration(String is_attendee_registration) {
        this.is_attendee_registration = is_attendee_registration;
    }

    public String getRegistration_limit() {
        return registration_limit;
    }

    public void setRegistration_limit(String registration_limit) {
        this.registration_limit = registration_limit;
    }

    public String getRegistration_status() {
        return registration_status;
    }

    public void setRegistration_status(String registration_status) {
        this.registration_status = registration_status;
    }

    public String getRegistration_start_time() {
        return registration_start_time;
    }

    public void setRegistration_start_time(String registration_start_time) {
        this.registration_start_time = registration_start_time;
    }

    public String getRegistration_end_time() {
        return registration_end_time;
    }

    public void setRegistration_end_time(String registration_end_time) {
        this.registration_end_time = registration_end_time;
    }

    /**
     * Returns the raw millisecond text, or null when the key was absent.
     */
    public String getRegistration_start_time_milli() {
        return registration_start_time_milli;
    }

    public void setRegistration_start_time_milli(String registration_start_time_milli) {
        this.registration_start_time_milli = registration_start_time_milli;
    }

    public String getRegistration_end_time_milli() {
        return registration_end_time_milli;
    }

    public void setRegistration_end_time_milli(String registration_end_time_milli) {
        this.registration_end_time_milli = registration_end_time_milli;
    }

    public String getIs_waitlist_registration() {
        return is_waitlist_registration;
    }

    public void setIs_waitlist_registration(String is_waitlist_registration) {
        this.is_waitlist_registration = is_waitlist_registration;
    }

    /**
     * Like every setter here, the one below accepts null or any text without validation.
     */
    public String getIs_waitlist_after_limit() {
        return is_waitlist_after_limit;
    }

    public void setIs_waitlist_after_limit(String is_waitlist_after_limit) {
        this.is_waitlist_after_limit = is_waitlist_after_limit;
    }
}
