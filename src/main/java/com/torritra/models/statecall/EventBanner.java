/*
 * Holds one event banner as it arrives in JSON and as Realm stores it. Gson fills each field from
 * the snake_case key named in its @SerializedName. Because the class extends RealmObject, the same
 * instance can be saved and read back as a Realm row. Every value, including flags, position and
 * timestamps, is kept as the String the JSON gave, so any parsing or comparison happens in the
 * code that reads the getters. Implementing Serializable also lets an unmanaged copy go through
 * Java serialization.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class EventBanner extends RealmObject implements Serializable {


    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("organiser_id")
    @Expose
    private String organiserId;

    @SerializedName("event_id")
    @Expose
    private String eventId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("img_file_name")
    @Expose
    private String imgFileName;

    /**
     * Kept as the raw string from is_image rather than a boolean, so any test of it has to compare
     * strings.
     */
    @SerializedName("is_image")
    @Expose
    private String isImage;

    @SerializedName("video_url")
    @Expose
    private String videoUrl;

    @SerializedName("opacity")
    @Expose
    private String opacity;

    @SerializedName("is_registration")
    @Expose
    private String isRegistration;

    @SerializedName("is_event_detail")
    @Expose
    private String isEventDetail;

    @SerializedName("tag_line")
    @Expose
    private String tagLine;

    /**
     * The whole value under custom_element_id_array is held as one String, not as a list.
     */
    @SerializedName("custom_element_id_array")
    @Expose
    private String customElementIdArray;

    @SerializedName("is_show")
    @Expose
    private String isShow;

    /**
     * Because position is a String, sorting banners on it sorts text unless the reader converts it
     * first; as text, "10" comes before "9".
     */
    @SerializedName("position")
    @Expose
    private String position;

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
     * These millisecond values stay strings, like created_at and updated_at. Turning one into a
     * number, for example with Long.parseLong, throws NumberFormatException if the key was absent
     * (null) or the text is not digits.
     */
    @SerializedName("create_time_milli")
    @Expose
    private String createTimeMilli;

    @SerializedName("update_time_milli")
    @Expose
    private String updateTimeMilli;

    /**
     * Realm and Gson create instances through this no-argument constructor, so it must stay; any
     * field missing from the JSON stays null.
     */
    public EventBanner() {
    }

    /**
     * Assigns all nineteen fields by position. Every parameter is a String, so swapping two
     * arguments still compiles and quietly stores values in the wrong fields.
     */
    public EventBanner(String id, String organiserId, String eventId, String name,  String imgFileName, String isImage, String videoUrl, String opacity, String isRegistration, String isEventDetail, String tagLine, String customElementIdArray, String isShow, String position, String isDeactive, String createdAt, String updatedAt, String createTimeMilli, String updateTimeMilli) {
        this.id = id;
        this.organiserId = organiserId;
        this.eventId = eventId;
        this.name = name;
        this.imgFileName = imgFileName;
        this.isImage = isImage;
        this.videoUrl = videoUrl;
        this.opacity = opacity;
        this.isRegistration = isRegistration;
        this.isEventDetail = isEventDetail;
        this.tagLine = tagLine;
        this.customElementIdArray = customElementIdArray;
        this.isShow = isShow;
        this.position = position;
        this.isDeactive = isDeactive;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.createTimeMilli = createTimeMilli;
        this.updateTimeMilli = updateTimeMilli;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgFileName() {
        return imgFileName;
    }

    public void setImgFileName(String imgFileName) {
        this.imgFileName = imgFileName;
    }

    public String getIsImage() {
        return isImage;
    }

    public void setIsImage(String isImage) {
        this.isImage = isImage;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getOpacity() {
        return opacity;
    }

    public void setOpacity(String opacity) {
        this.opacity = opacity;
    }

    public String getIsRegistration() {
        return isRegistration;
    }

    public void setIsRegistration(String isRegistration) {
        this.isRegistration = isRegistration;
    }

    public String getIsEventDetail() {
        return isEventDetail;
    }

    public void setIsEventDetail(String isEventDetail) {
        this.isEventDetail = isEventDetail;
    }

    public String getTagLine() {
        return tagLine;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    public String getCustomElementIdArray() {
        return customElementIdArray;
    }

    public void setCustomElementIdArray(String customElementIdArray) {
        this.customElementIdArray = customElementIdArray;
    }

    public String getIsShow() {
        return isShow;
    }

    public void setIsShow(String isShow) {
        this.isShow = isShow;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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
}
