/*
 * Holds per-event feed posting settings as both a Gson-parsed response object and a
 * Realm-persisted record, since it extends RealmObject. The string fields map directly to JSON
 * keys. allowedTypes holds the nested list as a RealmList so Realm can store it. Accessors read
 * and write fields directly.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

public class FeedSettings extends RealmObject implements Serializable {

    @SerializedName("ask_poll")
    @Expose
    private String askPoll;
    @SerializedName("video_length")
    @Expose
    private String videoLength;
    @SerializedName("post_photo")
    @Expose
    private String postPhoto;
    @SerializedName("post_video")
    @Expose
    private String postVideo;
    @SerializedName("post_intro")
    @Expose
    private String postIntro;
    @SerializedName("allowed_types")
    @Expose
    private RealmList<AllowedType> allowedTypes;

    /**
     * Realm requires a public no-arg constructor. This one explicitly leaves allowedTypes null, so
     * a freshly built instance has no list until Gson or a caller sets one.
     */
    public FeedSettings() {
        setAllowedTypes(null);
    }

    public String getVideoLength() {
        return videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength;
    }

    public String getAskPoll() {
        return askPoll;
    }

    public void setAskPoll(String askPoll) {
        this.askPoll = askPoll;
    }

    public String getPostPhoto() {
        return postPhoto;
    }

    public void setPostPhoto(String postPhoto) {
        this.postPhoto = postPhoto;
    }

    public String getPostVideo() {
        return postVideo;
    }

    public void setPostVideo(String postVideo) {
        this.postVideo = postVideo;
    }

    public String getPostIntro() {
        return postIntro;
    }

    public void setPostIntro(String postIntro) {
        this.postIntro = postIntro;
    }

    /**
     * Returns null for a new instance that no parse or setter has filled, so callers must check
     * before iterating.
     */
    public RealmList<AllowedType> getAllowedTypes() {
        return allowedTypes;
    }

    public void setAllowedTypes(RealmList<AllowedType> allowedTypes) {
        this.allowedTypes = allowedTypes;
    }

}
