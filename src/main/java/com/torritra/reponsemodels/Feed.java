/*
 * Models one item in an event feed, such as a post, a poll or an agenda entry, for Gson parsing
 * and Java serialization. Most fields are bound to JSON keys with @SerializedName and @Expose. A
 * second group has no annotations and holds state the app sets itself: upload progress, poll
 * option text and tags. Accessors read and write fields directly, with no validation or copying.
 * Many keys that ContestInfo types as Integer are Strings here, so converting between the two
 * models needs explicit parsing.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including the local upload and poll fields,
 * so those values travel with a Feed passed through serialization.
 */
public class Feed implements Serializable {

    /**
     * The poll window bounds are text. Parse them with Long.parseLong before ordering, because as
     * strings "999" sorts after "1000".
     */
    @SerializedName("pollEndMilli")
    @Expose
    private String pollEndMilli;
    @SerializedName("pollStartMilli")
    @Expose
    private String pollStartMilli;
    @SerializedName("isPinned")
    @Expose
    private String isPinned;
    @SerializedName("agenda_time_milli")
    @Expose
    private String agendaTimeMilli;
    @SerializedName("isAgenda")
    @Expose
    private String isAgenda;
    @SerializedName("isLiked")
    @Expose
    private String isLiked;
    @SerializedName("pollQuestion")
    @Expose
    private String pollQuestion;
    /**
     * user_id holds a plain string, while userId (below) holds a nested UserId object. They are
     * separate JSON keys and may be set independently.
     */
    @SerializedName("user_id")
    @Expose
    private String user_id;
    @SerializedName("pollType")
    @Expose
    private String pollType;
    /**
     * Left null when the response omits selected_options. Callers must null-check before
     * iterating.
     */
    @SerializedName("selected_options")
    @Expose
    private List<SelectedOption> selectedOptions = null;
    @SerializedName("poll_result")
    @Expose
    private List<PollResult> pollResult = null;

    /**
     * isActive is a String here but an Integer in ContestInfo. A JSON 1 is stored as "1", so
     * checks must compare text, not numbers.
     */
    @Expose
    @SerializedName("isActive")
    private String isActive;
    @Expose
    @SerializedName("commentCount")
    private String commentCount;
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("feedType")
    @Expose
    private String feedType;
    /**
     * eventId and organiserId are Strings in this model. Gson stores a JSON number here as its
     * literal text, for example 42 as "42".
     */
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("organiser_id")
    @Expose
    private String organiserId;
    @SerializedName("userId")
    @Expose
    private UserId userId;
    @SerializedName("video_sub_type")
    @Expose
    private String videoSubType;
    @SerializedName("image")
    @Expose
    private Image image;
    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("info")
    @Expose
    private String info;
    @SerializedName("intro_type")
    @Expose
    private String introType;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("localCreatedAt")
    @Expose
    private String localCreatedAt;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("likes")
    @Expose
    private String likes;
    @SerializedName("likedBy")
    @Expose
    private List<LikedBy> likedBy = null;
    @SerializedName("option")
    @Expose
    private List<Option> option = null;

    private String pollCommaSperatedOption;
    private String pollIsOther;
    private String isPollVoted;
    /**
     * There is no initializer, so getTagged returns null until setTagged is called.
     */
    private List<String> tagged;

    /**
     * These defaults hold as soon as a Feed is built. Gson uses the implicit no-arg constructor,
     * so the initializers run before fields are filled, and getUploadId, getMediaPath and
     * getUploadStatus return "" rather than null until set.
     */
    String uploadId = "";
    String mediaPath = "";
    /**
     * The flag is a boxed Boolean, so setUploading(null) is accepted. A later unboxing use such as
     * if (getUploading()) would then throw a NullPointerException.
     */
    Boolean isUploading = false;
    String uploadStatus = "";

    @SerializedName("isApproved")
    @Expose
    private String isApproved;


    /**
     * A public field with no annotations, so callers may assign it directly as well as through
     * setContestId.
     */
    public String contestId;

    /**
     * isWinner is an Integer, unlike most flags in this class. A non-numeric JSON value for it
     * fails the parse.
     */
    @SerializedName("isWinner")
    @Expose
    private Integer isWinner;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getOrganiserId() {
        return organiserId;
    }

    public void setOrganiserId(String organiserId) {
        this.organiserId = organiserId;
    }

    public UserId getUserId() {
        return userId;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getIntroType() {
        return introType;
    }

    public void setIntroType(String introType) {
        this.introType = introType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public List<LikedBy> getLikedBy() {
        return likedBy;
    }

    public void setLikedBy(List<LikedBy> likedBy) {
        this.likedBy = likedBy;
    }

    public List<Option> getOption() {
        return option;
    }

    public void setOption(List<Option> option) {
        this.option = option;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getVideoSubType() {
        return videoSubType;
    }

    public void setVideoSubType(String videoSubType) {
        this.videoSubType = videoSubType;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(String isApproved) {
        this.isApproved = isApproved;
    }

    public String getAgendaTimeMilli() {
        return agendaTimeMilli;
    }

    public void setAgendaTimeMilli(String agendaTimeMilli) {
        this.agendaTimeMilli = agendaTimeMilli;
    }

    public String getIsAgenda() {
        return isAgenda;
    }

    public void setIsAgenda(String isAgenda) {
        this.isAgenda = isAgenda;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getPollQuestion() {
        return pollQuestion;
    }

    public void setPollQuestion(String pollQuestion) {
        this.pollQuestion = pollQuestion;
    }

    public String getPollStartMilli() {
        return pollStartMilli;
    }

    public void setPollStartMilli(String pollStartMilli) {
        this.pollStartMilli = pollStartMilli;
    }

    public String getPollEndMilli() {
        return pollEndMilli;
    }

    public void setPollEndMilli(String pollEndMilli) {
        this.pollEndMilli = pollEndMilli;
    }

    public String getPollType() {
        return pollType;
    }

    public void setPollType(String pollType) {
        this.pollType = pollType;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<SelectedOption> getSelectedOptions() {
        return selectedOptions;
    }

    public void setSelectedOptions(List<SelectedOption> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }

    public List<PollResult> getPollResult() {
        return pollResult;
    }

    public void setPollResult(List<PollResult> pollResult) {
        this.pollResult = pollResult;
    }

    /**
     * This is the getter for isUploading. It returns the boxed value and may be null if a caller
     * stored null.
     */
    public Boolean getUploading() {
        return isUploading;
    }

    public void setUploading(Boolean uploading) {
        isUploading = uploading;
    }

    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getPollCommaSperatedOption() {
        return pollCommaSperatedOption;
    }

    public void setPollCommaSperatedOption(String pollCommaSperatedOption) {
        this.pollCommaSperatedOption = pollCommaSperatedOption;
    }

    public String getPollIsOther() {
        return pollIsOther;
    }

    public void setPollIsOther(String pollIsOther) {
        this.pollIsOther = pollIsOther;
    }

    public String getIsPinned() {
        return isPinned;
    }

    public void setIsPinned(String isPinned) {
        this.isPinned = isPinned;
    }

    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public Integer getIsWinner() {
        return isWinner;
    }

    public void setIsWinner(Integer isWinner) {
        this.isWinner = isWinner;
    }

    /**
     * shortlistPosition is declared public among the accessors and is a String here, while
     * ContestInfo types the same key as Integer. Numeric ordering needs Integer.parseInt.
     */
    @SerializedName("shortlistPosition")
    @Expose
    public String shortlistPosition;

    public String getShortlistPosition() {
        return shortlistPosition;
    }

    public void setShortlistPosition(String shortlistPosition) {
        this.shortlistPosition = shortlistPosition;
    }
    /**
     * Returns the stored list itself, so changes made through the result alter this Feed.
     */
    public List<String> getTagged() {
        return tagged;
    }

    public void setTagged(List<String> tagged) {
        this.tagged = tagged;
    }
}
