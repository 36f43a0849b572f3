/*
 * Holds one exhibitor record that Gson fills by reflection, matching each field to the JSON key in
 * its @SerializedName; a key missing from the payload leaves the field null. Every field except id
 * and is_rating is a String, so timestamps, counts and flags arrive as text and callers parse them
 * themselves. The getters and setters copy values in and out with no checks, and several fields
 * expose only one of the two.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Exhibitor implements Serializable {

    @SerializedName("brochure")
    @Expose
    private String brochure;
    @SerializedName("brochure_file_name")
    @Expose
    private String brochureFileName;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * Held as text, so numeric use needs Long.parseLong or similar, which throws on null or
     * non-numeric content; string comparison misorders values, e.g. "900" sorts after "1000".
     */
    @SerializedName("create_time_milli")
    @Expose
    private String createTimeMilli;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Gson's String adapter also accepts a JSON number here and stores its text, so 12 becomes
     * "12".
     */
    @SerializedName("event_count")
    @Expose
    private String eventCount;
    @SerializedName("fb_url")
    @Expose
    private String fbUrl;
    /**
     * Boxed, so null when the key is absent; assigning it to an int then throws
     * NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("is_rating")
    @Expose
    private Integer is_rating;
    /**
     * A flag kept as text rather than boolean; a JSON true is stored as "true", so checks must
     * compare strings.
     */
    @SerializedName("isFav")
    @Expose
    private String isFav;
    @SerializedName("linked_url")
    @Expose
    private String linkedUrl;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("profile_img")
    @Expose
    private String profileImg;
    @SerializedName("stall_no")
    @Expose
    private String stallNo;
    @SerializedName("tags")
    @Expose
    private String tags;
    @SerializedName("twitter_url")
    @Expose
    private String twitterUrl;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("update_time_milli")
    @Expose
    private String updateTimeMilli;
    @SerializedName("website_url")
    @Expose
    private String websiteUrl;

    public String getBrochure() {
        return brochure;
    }

    public void setBrochure(String brochure) {
        this.brochure = brochure;
    }

    public String getBrochureFileName() {
        return brochureFileName;
    }

    public void setBrochureFileName(String brochureFileName) {
        this.brochureFileName = brochureFileName;
    }

    /**
     * createdAt, createTimeMilli, eventCount, updatedAt and updateTimeMilli have setters but no
     * getters here, so once stored their values leave the object only through Gson or Java
     * serialization.
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreateTimeMilli(String createTimeMilli) {
        this.createTimeMilli = createTimeMilli;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getLinkedUrl() {
        return linkedUrl;
    }

    public void setLinkedUrl(String linkedUrl) {
        this.linkedUrl = linkedUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public String getStallNo() {
        return stallNo;
    }

    public void setStallNo(String stallNo) {
        this.stallNo = stallNo;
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

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUpdateTimeMilli(String updateTimeMilli) {
        this.updateTimeMilli = updateTimeMilli;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }
}
