/*
 * Gson model of one answer option tied by feedId to a feed item, with its title, voter ids, hit
 * count and flags for active, correct and checked. Gson fills the fields by the keys in
 * @SerializedName, and Serializable lets the whole option, lists included, be written with Java
 * serialization as long as the list contents are serializable.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Option implements Serializable {

    /**
     * Read from the JSON key "_id" rather than "id".
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("feedId")
    @Expose
    private String feedId;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * localCreatedAt and createdAt come from separate keys and stay strings; this class converts
     * neither to a date.
     */
    @SerializedName("localCreatedAt")
    @Expose
    private String localCreatedAt;
    /**
     * Typed as List<Object>, so Gson builds generic values from each element: JSON objects become
     * maps, numbers become Double and strings stay String.
     */
    @SerializedName("otherOptions")
    @Expose
    private List<Object> otherOptions = null;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * Null, not empty, when "voters" is absent, so a caller counting voters must check for null
     * first.
     */
    @SerializedName("voters")
    @Expose
    private List<String> voters = null;
    /**
     * Counts and flags here, like hits, isActive, isCorrectAnswer and isChecked, are strings, so a
     * hits value of "5" needs Integer.parseInt before any arithmetic.
     */
    @SerializedName("hits")
    @Expose
    private String hits;
    @SerializedName("isActive")
    @Expose
    private String isActive;
    @SerializedName("category")
    @Expose
    private String category;
    /**
     * Read from the JSON key "__v" and kept as a string.
     */
    @SerializedName("__v")
    @Expose
    private String v;
    @SerializedName("isCorrectAnswer")
    @Expose
    private String isCorrectAnswer;
    @SerializedName("isChecked")
    @Expose
    private String isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocalCreatedAt() {
        return localCreatedAt;
    }

    public void setLocalCreatedAt(String localCreatedAt) {
        this.localCreatedAt = localCreatedAt;
    }

    public List<Object> getOtherOptions() {
        return otherOptions;
    }

    public void setOtherOptions(List<Object> otherOptions) {
        this.otherOptions = otherOptions;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public List<String> getVoters() {
        return voters;
    }

    public void setVoters(List<String> voters) {
        this.voters = voters;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getIsCorrectAnswer() {
        return isCorrectAnswer;
    }

    public void setIsCorrectAnswer(String isCorrectAnswer) {
        this.isCorrectAnswer = isCorrectAnswer;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

}
