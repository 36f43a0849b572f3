/*
 * One flat model that Gson fills from JSON list items of many shapes: every annotated field is
 * bound to a fixed key, and any key a given item lacks leaves its field null, or false for shrink.
 * Most values, times, counts and flags alike, are Strings; id is an Integer, and several keys hold
 * nested objects or java.util lists that Gson builds by their declared types. shrink and viewType
 * carry no JSON annotation and hold values set through their setters. Java serialization of an
 * instance also writes every nested object, so those types must be Serializable too.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Named List, so within this package the simple name List refers to this class; that is why the
 * collection fields below spell out java.util.List, and any file using both must qualify one of
 * them.
 */
public class List implements Serializable {

    @SerializedName("about")
    @Expose
    private String about;
    /**
     * Gson builds the nested Agenda from the JSON object under agenda; the field stays null when
     * the item has no such key.
     */
    @SerializedName("agenda")
    @Expose
    private Agenda agenda;
    /**
     * agenda_date, agenda_track_date and agenda_track_id are independent keys held as plain text;
     * nothing here parses them or checks them against agenda.
     */
    @SerializedName("agenda_date")
    @Expose
    private String agendaDate;
    @SerializedName("agenda_track_date")
    @Expose
    private String agendaTrackDate;
    @SerializedName("agenda_track_id")
    @Expose
    private String agendaTrackId;
    @SerializedName("assign_link")
    @Expose
    private String assign_link;
    @SerializedName("brochure")
    @Expose
    private String brochure;
    @SerializedName("brochure_file_name")
    @Expose
    private String brochureFileName;
    @SerializedName("caption")
    @Expose
    private String caption;
    /**
     * Nested Chat object, null when absent; it has a setter, so a parsed item can have its Chat
     * replaced in place.
     */
    @SerializedName("chat")
    @Expose
    private Chat chat;
    @SerializedName("contest_name")
    @Expose
    private String contestName;
    @SerializedName("contest_type")
    @Expose
    private String contestType;
    /**
     * Kept as text; Gson's String adapter stores a JSON number here in text form, so 5 becomes "5"
     * and 5.0 stays "5.0".
     */
    @SerializedName("count")
    @Expose
    private String count;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * Every field whose key ends in milli, Milli or Mili is a String; convert with Long.parseLong
     * before comparing or subtracting, because text order differs from numeric order, e.g. "900"
     * sorts after "1000", and the parse throws on null or non-numeric text.
     */
    @SerializedName("create_time_milli")
    @Expose
    private String createTimeMilli;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("drive_link")
    @Expose
    private String driveLink;
    @SerializedName("duration")
    @Expose
    private String duration;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * endMili and startMili come from their own keys, separate from end_time_milli and
     * start_time_milli; Gson fills each independently, so one of a pair can be set while the other
     * is null.
     */
    @SerializedName("endMili")
    @Expose
    private String endMili;
    /**
     * end_time and start_time keep whatever text the payload sends, apart from the milli keys.
     */
    @SerializedName("end_time")
    @Expose
    private String endTime;
    @SerializedName("end_time_milli")
    @Expose
    private String endTimeMilli;
    @SerializedName("event_count")
    @Expose
    private String eventCount;
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("fb_url")
    @Expose
    private String fbUrl;
    @SerializedName("feed_count")
    @Expose
    private String feedCount;
    @SerializedName("file_name")
    @Expose
    private String fileName;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("icon_id")
    @Expose
    private String iconId;
    /**
     * Two separate fields on different keys and types: _id is a String read from "_id" and id is
     * an Integer read from "id"; a payload may fill either, both or neither, so code must read the
     * one its source sends.
     */
    @SerializedName("_id")
    @Expose
    private String _id;
    /**
     * Boxed, so null when the key is absent, and unboxing it to int then throws
     * NullPointerException; Gson's Integer adapter also parses a quoted number such as "7", but
     * text that is not an integer fails the whole parse with a JsonSyntaxException.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("img_file_name")
    @Expose
    private String imgFileName;
    @SerializedName("info")
    @Expose
    private String info;
    /**
     * The is_* fields are flags stored as text; a JSON boolean arrives as "true" or "false" and a
     * JSON number as its digits, so every check is a string comparison.
     */
    @SerializedName("is_attendee_registration")
    @Expose
    private String is_attendee_registration;
    /**
     * is_blocked and is_registred also have setters, so their values on a parsed item can be
     * changed without parsing again.
     */
    @SerializedName("is_blocked")
    @Expose
    private String is_blocked;
    @SerializedName("is_registred")
    @Expose
    private String is_registred;
    @SerializedName("is_waitlist_after_limit")
    @Expose
    private String is_waitlist_after_limit;
    @SerializedName("is_waitlist_registration")
    @Expose
    private String is_waitlist_registration;
    @SerializedName("is_deactive")
    @Expose
    private String isDeactive;
    @SerializedName("isFav")
    @Expose
    private String isFav;
    @SerializedName("is_featured")
    @Expose
    private String isFeatured;
    @SerializedName("is_onward")
    @Expose
    private String isOnward;
    @SerializedName("is_read")
    @Expose
    private String isRead;
    @SerializedName("is_show_question")
    @Expose
    private String isShowQuestion;
    /**
     * lastMessageAt, message, messageType, messageUniqueId, isRead and unRead all have setters, so
     * these values can be changed on a parsed item; messageType has no getter.
     */
    @SerializedName("last_message_at")
    @Expose
    private String lastMessageAt;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("like_count")
    @Expose
    private String likeCount;
    @SerializedName("link")
    @Expose
    private String link;
    /**
     * linkedin_url and linked_url are two different keys bound to two fields; a payload that sends
     * one leaves the other null, so readers may need to check both.
     */
    @SerializedName("linkedin_url")
    @Expose
    private String linkedinUrl;
    @SerializedName("linked_url")
    @Expose
    private String linkedUrl;
    /**
     * Bound to its own key and also settable through setLocalCreatedAt.
     */
    @SerializedName("localCreatedAt")
    @Expose
    private String localCreatedAt;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("long_description")
    @Expose
    private String longDescription;
    /**
     * meeting_date, meeting_day, meeting_end_time and meeting_start_time have setters but no
     * getters, so their values can be stored but are read back only through serialization.
     */
    @SerializedName("meeting_date")
    @Expose
    private String meetingDate;
    @SerializedName("meeting_day")
    @Expose
    private String meetingDay;
    @SerializedName("meeting_end_time")
    @Expose
    private String meetingEndTime;
    /**
     * Camel-case key, unlike meeting_end_time above; the two are filled separately, and this one
     * has both a getter and a setter.
     */
    @SerializedName("meetingEndTimeMilli")
    @Expose
    private String meetingEndTimeMilli;
    @SerializedName("meeting_start_time")
    @Expose
    private String meetingStartTime;
    @SerializedName("meetingStartTimeMilli")
    @Expose
    private String meetingStartTimeMilli;
    @SerializedName("meetingStatus")
    @Expose
    private String meetingStatus;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("message_type")
    @Expose
    private String messageType;
    @SerializedName("message_unique_id")
    @Expose
    private String messageUniqueId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("notes")
    @Expose
    private String notes;
    @SerializedName("note_type")
    @Expose
    private String noteType;
    /**
     * numberOfSlots and slotDuration have setters only; no getter returns them from this class.
     */
    @SerializedName("number_of_slots")
    @Expose
    private String numberOfSlots;
    @SerializedName("num_bookmark")
    @Expose
    private String numBookmark;
    /**
     * Gson builds this java.util.List of Option from a JSON array; a missing key yields null, not
     * an empty list, so iterate only after a null check. getOptionList returns this same list
     * object, so a caller's changes to it show here too.
     */
    @SerializedName("option_list")
    @Expose
    private java.util.List<Option> optionList;
    @SerializedName("organisation_name")
    @Expose
    private String organisationName;
    @SerializedName("organiser_id")
    @Expose
    private String organiserId;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("pollQuestion")
    @Expose
    private String pollQuestion;
    @SerializedName("pollType")
    @Expose
    private String pollType;
    /**
     * Same rules as option_list: a java.util.List of Image from a JSON array, null when the key is
     * absent, and returned by reference.
     */
    @SerializedName("preview_images")
    @Expose
    private java.util.List<Image> previewImages;
    @SerializedName("profile_img")
    @Expose
    private String profileImg;
    /**
     * Nested object built from the profilePictures JSON object; null when absent.
     */
    @SerializedName("profilePictures")
    @Expose
    private ProfilePictures profilePictures;
    @SerializedName("real_file_name")
    @Expose
    private String realFileName;
    /**
     * Text read from the payload and settable, so a reason can be filled in on a parsed item.
     */
    @SerializedName("reason_for_cancelation")
    @Expose
    private String reasonForCancelation;
    /**
     * The registration_* fields keep snake-case names matching their keys; registration_limit and
     * registration_status also have setters.
     */
    @SerializedName("registration_end_time_milli")
    @Expose
    private String registration_end_time_milli;
    @SerializedName("registration_limit")
    @Expose
    private String registration_limit;
    @SerializedName("registration_start_time_milli")
    @Expose
    private String registration_start_time_milli;
    @SerializedName("registration_status")
    @Expose
    private String registration_status;
    @SerializedName("reminder")
    @Expose
    private String reminder;
    @SerializedName("replicated_from")
    @Expose
    private String replicatedFrom;
    /**
     * requested_by and user_list are each read as a single User object, while user below is a
     * plain String; the types are fixed here, so a JSON array under user_list would fail the
     * parse.
     */
    @SerializedName("requested_by")
    @Expose
    private User requestedBy;
    /**
     * rule and rules are separate String keys, each with its own getter.
     */
    @SerializedName("rule")
    @Expose
    private String rule;
    @SerializedName("rules")
    @Expose
    private String rules;
    @SerializedName("score")
    @Expose
    private String score;
    /**
     * Nested Sender object, null when absent, and replaceable through setSender.
     */
    @SerializedName("sender")
    @Expose
    private Sender sender;
    @SerializedName("session_url")
    @Expose
    private String sessionUrl;
    @SerializedName("short_description")
    @Expose
    private String shortDescription;
    private boolean shrink;
    @SerializedName("slotDuration")
    @Expose
    private String slotDuration;
    /**
     * speaker holds one nested Speaker and speakers a java.util.List of them; the keys are filled
     * independently, and the list is null when absent.
     */
    @SerializedName("speaker")
    @Expose
    private Speaker speaker;
    @SerializedName("speakers")
    @Expose
    private java.util.List<Speaker> speakers;
    @SerializedName("sponsor_title")
    @Expose
    private String sponsorTitle;
    @SerializedName("stall_no")
    @Expose
    private String stallNo;
    @SerializedName("startMili")
    @Expose
    private String startMili;
    @SerializedName("start_time")
    @Expose
    private String startTime;
    @SerializedName("start_time_milli")
    @Expose
    private String startTimeMilli;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("tags")
    @Expose
    private String tags;
    /**
     * Nested Target object; null when the item has no target key.
     */
    @SerializedName("target")
    @Expose
    private Target target;
    @SerializedName("testimonial")
    @Expose
    private String testimonial;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("track_name")
    @Expose
    private String trackName;
    @SerializedName("twitter_url")
    @Expose
    private String twitterUrl;
    /**
     * Text, not a number, and settable, so a parsed item's value can be replaced as a string.
     */
    @SerializedName("un_read")
    @Expose
    private String unRead;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("update_time_milli")
    @Expose
    private String updateTimeMilli;
    @SerializedName("user")
    @Expose
    private String user;
    @SerializedName("user_list")
    @Expose
    private User userList;
    @SerializedName("user_name")
    @Expose
    private String userName;
    /**
     * Nested MapLocation built from the venue JSON object; null when absent.
     */
    @SerializedName("venue")
    @Expose
    private MapLocation venue;
    /**
     * Like shrink, it carries no annotation: a default Gson maps it under the key viewType and an
     * Expose-only Gson skips it; it starts null until setViewType is called.
     */
    private String viewType;
    @SerializedName("website_url")
    @Expose
    private String websiteUrl;

    public String getAbout() {
        return about;
    }

    public Agenda getAgenda() {
        return agenda;
    }

    public String getAgendaDate() {
        return agendaDate;
    }

    public String getAgendaTrackDate() {
        return agendaTrackDate;
    }

    public String getAgendaTrackId() {
        return agendaTrackId;
    }

    public String getAssign_link() {
        return assign_link;
    }

    public String getBrochure() {
        return brochure;
    }

    public String getBrochureFileName() {
        return brochureFileName;
    }

    public String getCaption() {
        return caption;
    }

    public Chat getChat() {
        return chat;
    }

    public void setChat(Chat chat) {
        this.chat = chat;
    }

    public String getContestName() {
        return contestName;
    }

    public String getContestType() {
        return contestType;
    }

    public String getCount() {
        return count;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreateTimeMilli() {
        return createTimeMilli;
    }

    public String getDescription() {
        return description;
    }

    public String getDesignation() {
        return designation;
    }

    public String getDriveLink() {
        return driveLink;
    }

    public String getDuration() {
        return duration;
    }

    public String getEmail() {
        return email;
    }

    public String getEndMili() {
        return endMili;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndTimeMilli() {
        return endTimeMilli;
    }

    public String getEventCount() {
        return eventCount;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public String getFeedCount() {
        return feedCount;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getIconId() {
        return iconId;
    }

    /**
     * Returns the String bound to "_id"; separate from getId, which returns the Integer from "id".
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public Integer getId() {
        return id;
    }

    public String getImgFileName() {
        return imgFileName;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getIs_attendee_registration() {
        return is_attendee_registration;
    }

    public String getIs_blocked() {
        return is_blocked;
    }

    public void setIs_blocked(String is_blocked) {
        this.is_blocked = is_blocked;
    }

    public String getIs_registred() {
        return is_registred;
    }

    public void setIs_registred(String is_registred) {
        this.is_registred = is_registred;
    }

    public String getIs_waitlist_after_limit() {
        return is_waitlist_after_limit;
    }

    public String getIs_waitlist_registration() {
        return is_waitlist_registration;
    }

    public String getIsDeactive() {
        return isDeactive;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getIsFeatured() {
        return isFeatured;
    }

    public String getIsOnward() {
        return isOnward;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getIsShowQuestion() {
        return isShowQuestion;
    }

    public String getLastMessageAt() {
        return lastMessageAt;
    }

    public void setLastMessageAt(String lastMessageAt) {
        this.lastMessageAt = lastMessageAt;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getLink() {
        return link;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public String getLinkedUrl() {
        return linkedUrl;
    }

    public String getLocalCreatedAt() {
        return localCreatedAt;
    }

    public void setLocalCreatedAt(String localCreatedAt) {
        this.localCreatedAt = localCreatedAt;
    }

    public String getLocation() {
        return location;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setMeetingDate(String meetingDate) {
        this.meetingDate = meetingDate;
    }

    public void setMeetingDay(String meetingDay) {
        this.meetingDay = meetingDay;
    }

    public void setMeetingEndTime(String meetingEndTime) {
        this.meetingEndTime = meetingEndTime;
    }

    public String getMeetingEndTimeMilli() {
        return meetingEndTimeMilli;
    }

    public void setMeetingEndTimeMilli(String meetingEndTimeMilli) {
        this.meetingEndTimeMilli = meetingEndTimeMilli;
    }

    public void setMeetingStartTime(String meetingStartTime) {
        this.meetingStartTime = meetingStartTime;
    }

    public String getMeetingStartTimeMilli() {
        return meetingStartTimeMilli;
    }

    public void setMeetingStartTimeMilli(String meetingStartTimeMilli) {
        this.meetingStartTimeMilli = meetingStartTimeMilli;
    }

    public String getMeetingStatus() {
        return meetingStatus;
    }

    public void setMeetingStatus(String meetingStatus) {
        this.meetingStatus = meetingStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageUniqueId() {
        return messageUniqueId;
    }

    public void setMessageUniqueId(String messageUniqueId) {
        this.messageUniqueId = messageUniqueId;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public void setNumberOfSlots(String numberOfSlots) {
        this.numberOfSlots = numberOfSlots;
    }

    public String getNumBookmark() {
        return numBookmark;
    }

    public java.util.List<Option> getOptionList() {
        return optionList;
    }

    public String getOrganisationName() {
        return organisationName;
    }

    public String getOrganiserId() {
        return organiserId;
    }

    public String getPhone() {
        return phone;
    }

    public String getPollQuestion() {
        return pollQuestion;
    }

    public String getPollType() {
        return pollType;
    }

    public java.util.List<Image> getPreviewImages() {
        return previewImages;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public ProfilePictures getProfilePictures() {
        return profilePictures;
    }

    public String getRealFileName() {
        return realFileName;
    }

    public String getReasonForCancelation() {
        return reasonForCancelation;
    }

    public void setReasonForCancelation(String reasonForCancelation) {
        this.reasonForCancelation = reasonForCancelation;
    }

    public String getRegistration_end_time_milli() {
        return registration_end_time_milli;
    }

    public String getRegistration_limit() {
        return registration_limit;
    }

    public void setRegistration_limit(String registration_limit) {
        this.registration_limit = registration_limit;
    }

    public String getRegistration_start_time_milli() {
        return registration_start_time_milli;
    }

    public String getRegistration_status() {
        return registration_status;
    }

    public void setRegistration_status(String registration_status) {
        this.registration_status = registration_status;
    }

    public String getReminder() {
        return reminder;
    }

    public String getReplicatedFrom() {
        return replicatedFrom;
    }

    public User getRequestedBy() {
        return requestedBy;
    }

    public String getRule() {
        return rule;
    }

    public String getRules() {
        return rules;
    }

    public String getScore() {
        return score;
    }

    public Sender getSender() {
        return sender;
    }

    public void setSender(Sender sender) {
        this.sender = sender;
    }

    public String getSessionUrl() {
        return sessionUrl;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    /**
     * Returns false unless setShrink or a default Gson has set it.
     */
    public boolean isShrink() {
        return shrink;
    }

    public void setShrink(boolean shrink) {
        this.shrink = shrink;
    }

    public void setSlotDuration(String slotDuration) {
        this.slotDuration = slotDuration;
    }

    public Speaker getSpeaker() {
        return speaker;
    }

    public java.util.List<Speaker> getSpeakers() {
        return speakers;
    }

    public String getSponsorTitle() {
        return sponsorTitle;
    }

    public String getStallNo() {
        return stallNo;
    }

    public String getStartMili() {
        return startMili;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeMilli() {
        return startTimeMilli;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTags() {
        return tags;
    }

    public Target getTarget() {
        return target;
    }

    public String getTestimonial() {
        return testimonial;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackName() {
        return trackName;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public String getUnRead() {
        return unRead;
    }

    public void setUnRead(String unRead) {
        this.unRead = unRead;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUpdateTimeMilli() {
        return updateTimeMilli;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Returns one User object, not a collection, despite the key name.
     */
    public User getUserList() {
        return userList;
    }

    public void setUserList(User userList) {
        this.userList = userList;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns the stored MapLocation itself, or null.
     */
    public MapLocation getVenue() {
        return venue;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }
}
