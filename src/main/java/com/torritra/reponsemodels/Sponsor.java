/*
 * Carries one sponsor record between Gson and the rest of the app. Every field is tied to a JSON
 * key through @SerializedName and marked @Expose, so it is read and written even by a Gson
 * instance built to skip unannotated fields. Setters let callers fill in or change a record after
 * parsing. Implementing Serializable lets the whole object be written with Java serialization,
 * since each field is a String or Integer.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sponsor implements Serializable {

    @SerializedName("brochure")
    @Expose
    private String brochure;
    @SerializedName("brochure_file_name")
    @Expose
    private String brochureFileName;
    /**
     * This key is camelCase while most keys here are snake_case. The annotation string must match
     * the server's key letter for letter, or Gson leaves the field null.
     */
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("fb_url")
    @Expose
    private String fbUrl;
    /**
     * Boxed Integer, so a missing or null id stays null instead of becoming 0. Unboxing it into an
     * int on such a record throws NullPointerException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("img_file_name")
    @Expose
    private String imgFileName;
    /**
     * Keeps the JSON key's own form, so its getter is getIs_rating. It has no setter and can only
     * be filled by parsing.
     */
    @SerializedName("is_rating")
    @Expose
    private Integer is_rating;
    /**
     * Held as a String, not a boolean, so callers compare the text the server sent rather than
     * test a flag.
     */
    @SerializedName("isFav")
    @Expose
    private String isFav;
    @SerializedName("linkedin_url")
    @Expose
    private String linkedinUrl;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("organiser_id")
    @Expose
    private String organiserId;
    @SerializedName("sponsor_title")
    @Expose
    private String sponsorTitle;
    @SerializedName("tags")
    @Expose
    private String tags;
    @SerializedName("twitter_url")
    @Expose
    private String twitterUrl;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * A String field: Gson's String adapter also accepts a JSON number and stores its decimal
     * text, so 12345 in the JSON arrives as "12345".
     */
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

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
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

    public String getImgFileName() {
        return imgFileName;
    }

    public void setImgFileName(String imgFileName) {
        this.imgFileName = imgFileName;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganiserId(String organiserId) {
        this.organiserId = organiserId;
    }

    public String getSponsorTitle() {
        return sponsorTitle;
    }

    public void setSponsorTitle(String sponsorTitle) {
        this.sponsorTitle = sponsorTitle;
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
