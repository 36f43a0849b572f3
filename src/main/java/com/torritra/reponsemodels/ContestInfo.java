/*
 * Holds one contest entry as Gson parses it from a JSON response. Each field is bound to a JSON
 * key through @SerializedName, and @Expose marks it for inclusion when the Gson instance is set to
 * skip fields without that annotation. The class has no logic of its own: every accessor reads or
 * writes one field directly, so a value is exactly what the parser produced or a caller last set.
 * Flags and counts arrive in mixed types, some Integer and some String, so callers must convert
 * each one before comparing it or doing arithmetic.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContestInfo {
    /**
     * The explicit null means a response without a likedBy key leaves this list null rather than
     * empty, so callers must null-check before iterating.
     */
    @SerializedName("likedBy")
    @Expose
    private List<LikedBy> likedBy = null;
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("image")
    @Expose
    private Image image;
    /**
     * Gson's Integer handling accepts both 1 and "1" from the JSON, but a non-numeric string such
     * as "yes" or a fraction such as 1.5 makes the whole parse fail, not just this field.
     */
    @SerializedName("isActive")
    @Expose
    private Integer isActive;
    @SerializedName("big_screen")
    @Expose
    private String bigScreen;
    @SerializedName("feed_screen")
    @Expose
    private String feedScreen;
    /**
     * This flag is a String while its neighbours isActive and isPinned are Integer, so it must be
     * compared as text. If the JSON sends the number 1, Gson stores its literal text "1". If it
     * sends 1.0, the stored value is "1.0", which does not equal "1".
     */
    @SerializedName("isApproved")
    @Expose
    private String isApproved;
    @SerializedName("video_sub_type")
    @Expose
    private String videoSubType;
    @SerializedName("isPinned")
    @Expose
    private Integer isPinned;
    /**
     * As an Integer this holds at most 2,147,483,647. A larger JSON number fails the parse instead
     * of being truncated.
     */
    @SerializedName("pinnedAt")
    @Expose
    private Integer pinnedAt;
    /**
     * The count is kept as text, so any arithmetic needs Integer.parseInt first. A missing key
     * leaves null, which parseInt rejects with a NumberFormatException.
     */
    @SerializedName("likes")
    @Expose
    private String likes;
    @SerializedName("commentCount")
    @Expose
    private String commentCount;
    @SerializedName("isShortlisted")
    @Expose
    private Integer isShortlisted;
    @SerializedName("shortlistPosition")
    @Expose
    private Integer shortlistPosition;
    @SerializedName("contestId")
    @Expose
    private String contestId;
    @SerializedName("feedType")
    @Expose
    private String feedType;
    /**
     * eventId and organiserId are Integer here, but Feed stores the same keys as String. Moving a
     * value between the two models needs String.valueOf or a parse, not a cast.
     */
    @SerializedName("event_id")
    @Expose
    private Integer eventId;
    @SerializedName("organiser_id")
    @Expose
    private Integer organiserId;
    @SerializedName("device_type")
    @Expose
    private String deviceType;
    /**
     * This maps to a nested JSON object. If the response carried a plain string under userId, Gson
     * would fail expecting an object.
     */
    @SerializedName("userId")
    @Expose
    private UserId userId;
    @SerializedName("info")
    @Expose
    private String info;
    @SerializedName("localCreatedAt")
    @Expose
    private String localCreatedAt;
    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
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
    /**
     * The only floating-point field. A JSON integer such as 10 is read as 10.0.
     */
    @SerializedName("entryPoint")
    @Expose
    private Double entryPoint;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    @SerializedName("isLiked")
    @Expose
    private String isLiked;
    /**
     * Bound to the double-underscore key __v, which is not a legal-looking Java name, so the field
     * uses the short name v.
     */
    @SerializedName("__v")
    @Expose
    private Integer v;

    /**
     * java.util.List is written out in full here, but it is the same type as the imported List
     * used for likedBy.
     */
    @SerializedName("option")
    @Expose
    private java.util.List<Option> option = null;
    @SerializedName("isMultipleEntries")
    @Expose
    private Integer isMultipleEntries;
    @SerializedName("isCommented")
    @Expose
    private String isCommented;
    /**
     * maxChar and minChar are Strings, so parse them before comparing lengths. Compared as text,
     * "9" sorts after "10" because '9' is greater than '1'.
     */
    @SerializedName("maxChar")
    @Expose
    private String maxChar;
    @SerializedName("minChar")
    @Expose
    private String minChar;
    @SerializedName("isAttachmentMandatory")
    @Expose
    private Integer isAttachmentMandatory;
    @SerializedName("isAttendeeCanComment")
    @Expose
    private Integer isAttendeeCanComment;
    @SerializedName("attachmentType")
    @Expose
    private String attachmentType;
    @SerializedName("documentationFile")
    @Expose
    private String documentationFile;
    /**
     * The field keeps the JSON key's snake_case spelling, which carries through to the accessors
     * getCustom_web_link and setCustom_web_link.
     */
    @SerializedName("custom_web_link")
    @Expose
    private String custom_web_link;
    @SerializedName("isPosted")
    @Expose
    private String isPosted;

    @SerializedName("video_duration")
    @Expose
    private String videoDuration;

    @SerializedName("isWinnerDeclared")
    @Expose
    private String isWinnerDeclared;

    /**
     * endMili and startMili are text, so convert them with Long.parseLong before ordering them.
     * Compared as strings, values of different length misorder: "999" sorts after "1000".
     */
    @SerializedName("endMili")
    @Expose
    private String endMili;

    @SerializedName("startMili")
    @Expose
    private String startMili;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public String getBigScreen() {
        return bigScreen;
    }

    public void setBigScreen(String bigScreen) {
        this.bigScreen = bigScreen;
    }

    public String getFeedScreen() {
        return feedScreen;
    }

    public void setFeedScreen(String feedScreen) {
        this.feedScreen = feedScreen;
    }

    public String getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(String isApproved) {
        this.isApproved = isApproved;
    }

    public String getVideoSubType() {
        return videoSubType;
    }

    public void setVideoSubType(String videoSubType) {
        this.videoSubType = videoSubType;
    }

    public Integer getIsPinned() {
        return isPinned;
    }

    public void setIsPinned(Integer isPinned) {
        this.isPinned = isPinned;
    }

    public Integer getPinnedAt() {
        return pinnedAt;
    }

    public void setPinnedAt(Integer pinnedAt) {
        this.pinnedAt = pinnedAt;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public Integer getIsShortlisted() {
        return isShortlisted;
    }

    public void setIsShortlisted(Integer isShortlisted) {
        this.isShortlisted = isShortlisted;
    }

    public Integer getShortlistPosition() {
        return shortlistPosition;
    }

    public void setShortlistPosition(Integer shortlistPosition) {
        this.shortlistPosition = shortlistPosition;
    }

    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public String getFeedType() {
        return feedType;
    }

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public Integer getOrganiserId() {
        return organiserId;
    }

    public void setOrganiserId(Integer organiserId) {
        this.organiserId = organiserId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public UserId getUserId() {
        return userId;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLocalCreatedAt() {
        return localCreatedAt;
    }

    public void setLocalCreatedAt(String localCreatedAt) {
        this.localCreatedAt = localCreatedAt;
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

    public Double getEntryPoint() {
        return entryPoint;
    }

    public void setEntryPoint(Double entryPoint) {
        this.entryPoint = entryPoint;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from the result
     * changes this model's state.
     */
    public List<LikedBy> getLikedBy() {
        return likedBy;
    }

    public void setLikedBy(List<LikedBy> likedBy) {
        this.likedBy = likedBy;
    }

    /**
     * Like getLikedBy, this hands back the live list and returns null when the JSON had no option
     * key.
     */
    public java.util.List<Option> getOption() {
        return option;
    }

    public void setOption(java.util.List<Option> option) {
        this.option = option;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    /**
     * Exposes the __v value under the accessor name getV.
     */
    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public Integer getIsMultipleEntries() {
        return isMultipleEntries;
    }

    public void setIsMultipleEntries(Integer isMultipleEntries) {
        this.isMultipleEntries = isMultipleEntries;
    }

    public String getIsCommented() {
        return isCommented;
    }

    public void setIsCommented(String isCommented) {
        this.isCommented = isCommented;
    }

    public String getMaxChar() {
        return maxChar;
    }

    public void setMaxChar(String maxChar) {
        this.maxChar = maxChar;
    }

    public String getMinChar() {
        return minChar;
    }

    public void setMinChar(String minChar) {
        this.minChar = minChar;
    }

    public Integer getIsAttachmentMandatory() {
        return isAttachmentMandatory;
    }

    public void setIsAttachmentMandatory(Integer isAttachmentMandatory) {
        this.isAttachmentMandatory = isAttachmentMandatory;
    }

    public Integer getIsAttendeeCanComment() {
        return isAttendeeCanComment;
    }

    public void setIsAttendeeCanComment(Integer isAttendeeCanComment) {
        this.isAttendeeCanComment = isAttendeeCanComment;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getDocumentationFile() {
        return documentationFile;
    }

    public void setDocumentationFile(String documentationFile) {
        this.documentationFile = documentationFile;
    }

    public String getCustom_web_link() {
        return custom_web_link;
    }

    public void setCustom_web_link(String custom_web_link) {
        this.custom_web_link = custom_web_link;
    }

    public String getIsPosted() {
        return isPosted;
    }

    public void setIsPosted(String isPosted) {
        this.isPosted = isPosted;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getIsWinnerDeclared() {
        return isWinnerDeclared;
    }

    public void setIsWinnerDeclared(String isWinnerDeclared) {
        this.isWinnerDeclared = isWinnerDeclared;
    }

    public String getEndMili() {
        return endMili;
    }

    public void setEndMili(String endMili) {
        this.endMili = endMili;
    }

    /**
     * startMili stays null until the JSON carries the key or a caller sets it. Any parse of the
     * returned value must handle that case first.
     */
    public String getStartMili() {
        return startMili;
    }

    public void setStartMili(String startMili) {
        this.startMili = startMili;
    }
}
