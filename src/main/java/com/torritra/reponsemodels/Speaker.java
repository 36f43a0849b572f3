/*
 * Describes a speaker record parsed from JSON, covering names, email, social links, descriptions,
 * presentation details, tags, category and counters. Gson fills the fields by reflection, and
 * setters on many of them let code adjust a parsed speaker or build one. Which fields have a
 * getter, a setter or both differs from field to field, so check before relying on an accessor.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Speaker implements Serializable {

    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * Both timestamps are kept as unparsed strings, so any date or number work must parse them
     * first.
     */
    @SerializedName("create_time_milli")
    @Expose
    private String createTimeMilli;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Counts such as this one and numBookmark are Strings. Changing one means parsing it to a
     * number and writing text back through its setter.
     */
    @SerializedName("event_count")
    @Expose
    private String eventCount;
    @SerializedName("fb_url")
    @Expose
    private String fbUrl;
    /**
     * The other models in this package map "_id", but this one reads the plain "id" key into a
     * boxed Integer. It is separate from speakerId, which comes from "speaker_id", and either is
     * null when its key is missing.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * This flag is an Integer while isFav is a String, so the two need different checks: a
     * null-safe numeric comparison here and a string comparison for isFav.
     */
    @SerializedName("is_rating")
    @Expose
    private Integer is_rating;
    @SerializedName("isFav")
    @Expose
    private String isFav;
    @SerializedName("linkedin_url")
    @Expose
    private String linkedinUrl;
    @SerializedName("long_description")
    @Expose
    private String longDescription;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("num_bookmark")
    @Expose
    private String numBookmark;
    @SerializedName("presentation")
    @Expose
    private String presentation;
    /**
     * The presentation value and its file name come from separate keys and have getters only.
     */
    @SerializedName("presentation_file_name")
    @Expose
    private String presentationFileName;
    @SerializedName("profile_img")
    @Expose
    private String profileImg;
    @SerializedName("short_description")
    @Expose
    private String shortDescription;
    @SerializedName("speaker_id")
    @Expose
    private Integer speakerId;
    /**
     * Tags arrive as one string rather than a list, so callers must do any splitting into separate
     * tags.
     */
    @SerializedName("tags")
    @Expose
    private String tags;
    @SerializedName("twitter_url")
    @Expose
    private String twitterUrl;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreateTimeMilli(String createTimeMilli) {
        this.createTimeMilli = createTimeMilli;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEventCount(String eventCount) {
        this.eventCount = eventCount;
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public void setFbUrl(String fbUrl) {
        this.fbUrl = fbUrl;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIs_rating() {
        return is_rating;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public void setLinkedinUrl(String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumBookmark(String numBookmark) {
        this.numBookmark = numBookmark;
    }

    public String getPresentation() {
        return presentation;
    }

    public String getPresentationFileName() {
        return presentationFileName;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setSpeakerId(Integer speakerId) {
        this.speakerId = speakerId;
    }

    public String getTags() {
        return tags;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }
}
