/*
 * Gson target for one comment on a feed item, with its author in user. likes and isWinner are
 * Integer while isLiked is text, so a missing numeric key gives null rather than 0.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Comment implements Serializable {

    @SerializedName("comment")
    @Expose
    private String comment;
    @SerializedName("feedId")
    @Expose
    private String feedId;
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("isLiked")
    @Expose
    private String isLiked;
    /**
     * Integer with no setter. Unboxing a null value here into an int throws NullPointerException.
     */
    @SerializedName("isWinner")
    @Expose
    private Integer isWinner;
    @SerializedName("likes")
    @Expose
    private Integer likes;
    @SerializedName("localCreatedAt")
    @Expose
    private String localCreatedAt;
    /**
     * There is no setter, so only parsing fills this field.
     */
    @SerializedName("shortlistPosition")
    @Expose
    private String shortlistPosition;
    @SerializedName("user")
    @Expose
    private User user;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public Integer getIsWinner() {
        return isWinner;
    }

    /**
     * A missing likes key returns null, so unbox it only after a null check.
     */
    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public String getLocalCreatedAt() {
        return localCreatedAt;
    }

    public void setLocalCreatedAt(String localCreatedAt) {
        this.localCreatedAt = localCreatedAt;
    }

    public String getShortlistPosition() {
        return shortlistPosition;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
