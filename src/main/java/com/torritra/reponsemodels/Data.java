/*
 * One payload type covers many kinds of reply, such as the data object of LoginAndSignupResponse.
 * Gson fills only the fields whose keys appear in a given reply, so most fields stay null in any
 * one reply, and every reader must check for null. Most values are text, including flags and
 * times; a few keys use Integer, Double or Boolean. The @SerializedName value, not the field name,
 * fixes each JSON key, so a field can be renamed freely while its annotation is kept. Setters
 * exist only for a handful of profile fields, so every other field is filled only by parsing.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {

    @SerializedName("about")
    @Expose
    private String about;
    /**
     * Has no setter, so a new value arrives only with a newly parsed reply.
     */
    @SerializedName("accessToken")
    @Expose
    private String accessToken;
    @SerializedName("activity_level")
    @Expose
    private String activityLevel;
    /**
     * agenda and agendas are separate keys and separate lists. A reply fills only the key it
     * sends, so reading the other one gives null.
     */
    @SerializedName("agenda")
    @Expose
    private List<Agenda> agenda;
    @SerializedName("agendas")
    @Expose
    private List<Agenda> agendas;
    /**
     * Parsed from nested JSON arrays: [[a, b], [c]] becomes an outer list of two inner lists, of
     * sizes two and one. The key is spelled agende_schedule.
     */
    @SerializedName("agende_schedule")
    @Expose
    private List<List<Agenda>> agendeSchedule;
    @SerializedName("allowOverBooking")
    @Expose
    private String allowOverBooking;
    @SerializedName("api_key")
    @Expose
    private String apiKey;
    @SerializedName("attendees")
    @Expose
    private List<Attendee> attendees;
    @SerializedName("autoRoomAllocation")
    @Expose
    private String autoRoomAllocation;
    @SerializedName("brochure")
    @Expose
    private String brochure;
    @SerializedName("brochure_file_name")
    @Expose
    private String brochureFileName;
    /**
     * busy is plain text, while busy_slots is parsed into BusySlot objects whose times are text
     * too.
     */
    @SerializedName("busy")
    @Expose
    private String busy;
    @SerializedName("busy_slots")
    @Expose
    private List<BusySlot> busySlots;
    /**
     * can_meet keeps its snake_case name in both the field and the getter, unlike can_message,
     * which becomes canMessage.
     */
    @SerializedName("can_meet")
    @Expose
    private String can_meet;
    @SerializedName("can_message")
    @Expose
    private String canMessage;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("chat_id")
    @Expose
    private String chat_id;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("commentCount")
    @Expose
    private String commentCount;
    @SerializedName("comments")
    @Expose
    private List<Comment> comments;
    /**
     * A single nested object, not a list.
     */
    @SerializedName("community_functionality")
    @Expose
    private CommunityFunctionality communityFunctionality;
    @SerializedName("contacts")
    @Expose
    private List<Contact> contacts;
    @SerializedName("contest_info")
    @Expose
    private ContestInfo contestInfo;
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * Parsed as an Attendee, the same type used for each entry in attendees and recomended_list.
     */
    @SerializedName("current_user")
    @Expose
    private Attendee currentUser;
    @SerializedName("current_user_activity")
    @Expose
    private String currentUserActivity;
    @SerializedName("current_user_position")
    @Expose
    private String currentUserPosition;
    @SerializedName("custom_weblink_type_id")
    @Expose
    private String custom_weblink_type_id;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Held as text. For example, Long.parseLong("7200000") minus Long.parseLong("3600000") gives
     * 3600000.
     */
    @SerializedName("end_time_milli")
    @Expose
    private String end_time_milli;
    @SerializedName("event_id")
    @Expose
    private String eventId;
    @SerializedName("exhibitors")
    @Expose
    private List<Exhibitor> exhibitors;
    /**
     * facebook_url and fb_url are two separate keys. Only facebookUrl has a setter, and each
     * getter returns only its own key's value.
     */
    @SerializedName("facebook_url")
    @Expose
    private String facebookUrl;
    @SerializedName("faqs")
    @Expose
    private List<Faq> faqs;
    @SerializedName("fb_url")
    @Expose
    private String fbUrl;
    /**
     * feed holds a single item and feeds holds a list. They come from separate keys.
     */
    @SerializedName("feed")
    @Expose
    private Feed feed;
    @SerializedName("feed_count")
    @Expose
    private String feedCount;
    @SerializedName("feeds")
    @Expose
    private List<Feed> feeds;
    @SerializedName("feedType")
    @Expose
    private String feedType;
    @SerializedName("filter_fields")
    @Expose
    private List<FilterField> filterFields;
    /**
     * filter_list is a list of plain strings, whereas filter_fields is parsed into FilterField
     * objects.
     */
    @SerializedName("filter_list")
    @Expose
    private List<String> filterList;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * The JSON key is "_id".
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("image")
    @Expose
    private Image image;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("img_file_name")
    @Expose
    private String imgFileName;
    @SerializedName("industry")
    @Expose
    private String industry;
    @SerializedName("info")
    @Expose
    private String info;
    @SerializedName("interactive_map_location_id")
    @Expose
    private String interactive_map_location_id;
    /**
     * The key is spelled intrests. A JSON array of strings becomes a List<String>.
     */
    @SerializedName("intrests")
    @Expose
    private List<String> intrests;
    @SerializedName("intro_type")
    @Expose
    private String introType;
    /**
     * is_blocked (text) and isBlocked (Boolean) are two keys and two fields; a reply may fill one,
     * both or neither. The Boolean field also reads a JSON string "true" as TRUE.
     */
    @SerializedName("is_blocked")
    @Expose
    private String is_blocked;
    @SerializedName("is_customfield_available")
    @Expose
    private String is_customfield_available;
    @SerializedName("is_opt_out_attendee")
    @Expose
    private String is_opt_out_attendee;
    @SerializedName("is_opt_out_chat")
    @Expose
    private String is_opt_out_chat;
    @SerializedName("is_opt_out_meeting")
    @Expose
    private String is_opt_out_meeting;
    /**
     * is_rating is an Integer, so a fractional JSON value such as 4.5 makes Gson's parse fail.
     * rating, a Double, takes 4.5 as it is.
     */
    @SerializedName("is_rating")
    @Expose
    private Integer is_rating;
    @SerializedName("isBlocked")
    @Expose
    private Boolean isBlocked;
    /**
     * Boolean objects, null when the key is absent. Boolean.TRUE.equals(value) avoids the
     * NullPointerException that unboxing a null would throw.
     */
    @SerializedName("isEmailVerified")
    @Expose
    private Boolean isEmailVerified;
    @SerializedName("isFav")
    @Expose
    private String isFav;
    @SerializedName("is_password")
    @Expose
    private String isPassword;
    @SerializedName("isPhoneVerified")
    @Expose
    private Boolean isPhoneVerified;
    @SerializedName("is_register")
    @Expose
    private String isRegister;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("likes")
    @Expose
    private String likes;
    /**
     * linkdin_url, linkedin_url and linked_url are three keys, each with its own field. Only
     * linkdinUrl has a setter, so a value set in code reads back through getLinkdinUrl alone.
     */
    @SerializedName("linkdin_url")
    @Expose
    private String linkdinUrl;
    @SerializedName("linkedin_url")
    @Expose
    private String linkedinUrl;
    @SerializedName("linked_url")
    @Expose
    private String linkedUrl;
    /**
     * The name is fully qualified because the imported java.util.List would otherwise take
     * precedence over this package's List class.
     */
    @SerializedName("list")
    @Expose
    private List<com.torritra.reponsemodels.List> list;
    @SerializedName("localCreatedAt")
    @Expose
    private String localCreatedAt;
    @SerializedName("location")
    @Expose
    private String location;
    @SerializedName("long_description")
    @Expose
    private String longDescription;
    @SerializedName("lookingfor")
    @Expose
    private String lookingfor;
    /**
     * java.util.Map is not imported, so Map here names the class Map in this package.
     */
    @SerializedName("map")
    @Expose
    private List<Map> map;
    @SerializedName("map_location")
    @Expose
    private List<MapLocation> mapLocation;
    @SerializedName("meeting_date")
    @Expose
    private String meetingDate;
    @SerializedName("meeting_day")
    @Expose
    private String meetingDay;
    /**
     * The plain-time keys and the Milli keys are separate; a reply may carry either form or both.
     */
    @SerializedName("meeting_end_time")
    @Expose
    private String meetingEndTime;
    @SerializedName("meetingEndTimeMilli")
    @Expose
    private String meetingEndTimeMilli;
    @SerializedName("meeting_settings")
    @Expose
    private MeetingSettings meetingSettings;
    @SerializedName("meeting_start_time")
    @Expose
    private String meetingStartTime;
    @SerializedName("meetingStartTimeMilli")
    @Expose
    private String meetingStartTimeMilli;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("mutual")
    @Expose
    private List<Mutual> mutual;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("next")
    @Expose
    private String next;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("notifications")
    @Expose
    private List<Notification> notifications;
    @SerializedName("number_of_slots")
    @Expose
    private String numberOfSlots;
    @SerializedName("offering")
    @Expose
    private String offering;
    /**
     * The JSON key onboardingDone maps to onBoardingDone, with a capital B in both the field and
     * the getter.
     */
    @SerializedName("onboardingDone")
    @Expose
    private String onBoardingDone;
    @SerializedName("option")
    @Expose
    private List<Option> option;
    @SerializedName("organisation_name")
    @Expose
    private String organisationName;
    @SerializedName("organiser_id")
    @Expose
    private String organiserId;
    /**
     * The key is spelled orignal, and the field and getter keep that spelling.
     */
    @SerializedName("orignal")
    @Expose
    private String orignal;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("phone_code")
    @Expose
    private String phoneCode;
    @SerializedName("poll_result")
    @Expose
    private List<PollResult> pollResult;
    @SerializedName("pollStartMilli")
    @Expose
    private String pollStartMilli;
    @SerializedName("pollType")
    @Expose
    private String pollType;
    @SerializedName("presentation")
    @Expose
    private String presentation;
    @SerializedName("presentation_file_name")
    @Expose
    private String presentationFileName;
    @SerializedName("profile_img")
    @Expose
    private String profileImg;
    @SerializedName("profilePictures")
    @Expose
    private ProfilePictures profilePictures;
    @SerializedName("qr_code")
    @Expose
    private List<QrCode> qrCode;
    @SerializedName("rating")
    @Expose
    private Double rating;
    /**
     * The key is spelled recomended_list, and it parses into Attendee entries.
     */
    @SerializedName("recomended_list")
    @Expose
    private List<Attendee> recomendedList;
    @SerializedName("reminder")
    @Expose
    private String reminder;
    @SerializedName("selectable_dates")
    @Expose
    private List<String> selectableDates;
    @SerializedName("selected_date")
    @Expose
    private String selectedDate;
    @SerializedName("selected_options")
    @Expose
    private List<SelectedOption> selectedOptions;
    @SerializedName("settings")
    @Expose
    private List<Setting> settings;
    @SerializedName("short_description")
    @Expose
    private String shortDescription;
    @SerializedName("slotDuration")
    @Expose
    private String slotDuration;
    @SerializedName("slotid")
    @Expose
    private String slotid;
    @SerializedName("speaker_categories")
    @Expose
    private List<SpeakerCategory> speakerCategories;
    @SerializedName("speakers")
    @Expose
    private List<Speaker> speakers;
    @SerializedName("sponsors")
    @Expose
    private List<Sponsor> sponsors;
    @SerializedName("sponsor_title")
    @Expose
    private String sponsorTitle;
    @SerializedName("stall_no")
    @Expose
    private String stallNo;
    @SerializedName("start_time_milli")
    @Expose
    private String start_time_milli;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("tags")
    @Expose
    private String tags;
    @SerializedName("thumb")
    @Expose
    private String thumb;
    /**
     * A missing total_pages key gives null, so unboxing it into an int loop bound throws.
     */
    @SerializedName("total_pages")
    @Expose
    private Integer totalPages;
    @SerializedName("twitter_url")
    @Expose
    private String twitterUrl;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * user is plain text here, while user_list below is parsed into a User object.
     */
    @SerializedName("user")
    @Expose
    private String user;
    @SerializedName("user_id")
    @Expose
    private String userId;
    /**
     * Although the key is user_list, this holds a single User object, so a JSON array under that
     * key makes parsing fail.
     */
    @SerializedName("user_list")
    @Expose
    private User userList;
    @SerializedName("user_profile_fields")
    @Expose
    private List<UserProfileField> userProfileFields;
    @SerializedName("userRole")
    @Expose
    private String userRole;
    @SerializedName("venue_location")
    @Expose
    private String venue_location;
    @SerializedName("venueMap")
    @Expose
    private String venueMap;
    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("video_sub_type")
    @Expose
    private String videoSubType;
    @SerializedName("website_url")
    @Expose
    private String websiteUrl;

    public String getAbout() {
        return about;
    }

    /**
     * Profile setters like this one change only this object; nothing here sends the change
     * anywhere.
     */
    public void setAbout(String about) {
        this.about = about;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getActivityLevel() {
        return activityLevel;
    }

    /**
     * Each getter returns the field itself, so a returned list is the live list held here, and
     * changes to it show up in this object.
     */
    public List<Agenda> getAgenda() {
        return agenda;
    }

    public List<Agenda> getAgendas() {
        return agendas;
    }

    /**
     * The outer index picks a group and the inner index picks an item; for example, get(1).get(0)
     * is the first item of the second group.
     */
    public List<List<Agenda>> getAgendeSchedule() {
        return agendeSchedule;
    }

    public String getAllowOverBooking() {
        return allowOverBooking;
    }

    public String getApiKey() {
        return apiKey;
    }

    public List<Attendee> getAttendees() {
        return attendees;
    }

    public String getAutoRoomAllocation() {
        return autoRoomAllocation;
    }

    public String getBrochure() {
        return brochure;
    }

    public String getBrochureFileName() {
        return brochureFileName;
    }

    public String getBusy() {
        return busy;
    }

    public List<BusySlot> getBusySlots() {
        return busySlots;
    }

    /**
     * Getter names copy the snake_case fields, as in getCan_meet and getChat_id.
     */
    public String getCan_meet() {
        return can_meet;
    }

    public String getCanMessage() {
        return canMessage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getChat_id() {
        return chat_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public CommunityFunctionality getCommunityFunctionality() {
        return communityFunctionality;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    public ContestInfo getContestInfo() {
        return contestInfo;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Attendee getCurrentUser() {
        return currentUser;
    }

    public String getCurrentUserActivity() {
        return currentUserActivity;
    }

    public String getCurrentUserPosition() {
        return currentUserPosition;
    }

    public String getCustom_weblink_type_id() {
        return custom_weblink_type_id;
    }

    public String getDescription() {
        return description;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getEmail() {
        return email;
    }

    public String getEnd_time_milli() {
        return end_time_milli;
    }

    public String getEventId() {
        return eventId;
    }

    public List<Exhibitor> getExhibitors() {
        return exhibitors;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public List<Faq> getFaqs() {
        return faqs;
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public Feed getFeed() {
        return feed;
    }

    public String getFeedCount() {
        return feedCount;
    }

    public List<Feed> getFeeds() {
        return feeds;
    }

    public String getFeedType() {
        return feedType;
    }

    public List<FilterField> getFilterFields() {
        return filterFields;
    }

    public List<String> getFilterList() {
        return filterList;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getId() {
        return id;
    }

    public Image getImage() {
        return image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImgFileName() {
        return imgFileName;
    }

    public String getIndustry() {
        return industry;
    }

    public String getInfo() {
        return info;
    }

    public String getInteractive_map_location_id() {
        return interactive_map_location_id;
    }

    public List<String> getIntrests() {
        return intrests;
    }

    public String getIntroType() {
        return introType;
    }

    public String getIs_blocked() {
        return is_blocked;
    }

    public String getIs_customfield_available() {
        return is_customfield_available;
    }

    public String getIs_opt_out_attendee() {
        return is_opt_out_attendee;
    }

    public String getIs_opt_out_chat() {
        return is_opt_out_chat;
    }

    public String getIs_opt_out_meeting() {
        return is_opt_out_meeting;
    }

    public Integer getIs_rating() {
        return is_rating;
    }

    /**
     * Returns the Boolean object, which is null when the key was absent.
     */
    public Boolean getIsBlocked() {
        return isBlocked;
    }

    public Boolean getIsEmailVerified() {
        return isEmailVerified;
    }

    public String getIsFav() {
        return isFav;
    }

    public String getIsPassword() {
        return isPassword;
    }

    public Boolean getIsPhoneVerified() {
        return isPhoneVerified;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLikes() {
        return likes;
    }

    /**
     * Returns only the linkdin_url value. Values under linkedin_url and linked_url come from the
     * next two getters.
     */
    public String getLinkdinUrl() {
        return linkdinUrl;
    }

    public void setLinkdinUrl(String linkdinUrl) {
        this.linkdinUrl = linkdinUrl;
    }

    public String getLinkedinUrl() {
        return linkedinUrl;
    }

    public String getLinkedUrl() {
        return linkedUrl;
    }

    /**
     * Returns entries of this package's List type, not java.util lists.
     */
    public List<com.torritra.reponsemodels.List> getList() {
        return list;
    }

    public String getLocalCreatedAt() {
        return localCreatedAt;
    }

    public String getLocation() {
        return location;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getLookingfor() {
        return lookingfor;
    }

    public List<Map> getMap() {
        return map;
    }

    public List<MapLocation> getMapLocation() {
        return mapLocation;
    }

    public String getMeetingDate() {
        return meetingDate;
    }

    public String getMeetingDay() {
        return meetingDay;
    }

    public String getMeetingEndTime() {
        return meetingEndTime;
    }

    /**
     * Returns text, which must be parsed before any arithmetic.
     */
    public String getMeetingEndTimeMilli() {
        return meetingEndTimeMilli;
    }

    public MeetingSettings getMeetingSettings() {
        return meetingSettings;
    }

    public String getMeetingStartTime() {
        return meetingStartTime;
    }

    public String getMeetingStartTimeMilli() {
        return meetingStartTimeMilli;
    }

    public String getMessage() {
        return message;
    }

    public List<Mutual> getMutual() {
        return mutual;
    }

    public String getName() {
        return name;
    }

    public String getNext() {
        return next;
    }

    public String getNote() {
        return note;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public String getNumberOfSlots() {
        return numberOfSlots;
    }

    public String getOffering() {
        return offering;
    }

    public String getOnBoardingDone() {
        return onBoardingDone;
    }

    public List<Option> getOption() {
        return option;
    }

    public String getOrganisationName() {
        return organisationName;
    }

    public void setOrganisationName(String organisationName) {
        this.organisationName = organisationName;
    }

    public String getOrganiserId() {
        return organiserId;
    }

    public String getOrignal() {
        return orignal;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public List<PollResult> getPollResult() {
        return pollResult;
    }

    public String getPollStartMilli() {
        return pollStartMilli;
    }

    public String getPollType() {
        return pollType;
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

    public ProfilePictures getProfilePictures() {
        return profilePictures;
    }

    public void setProfilePictures(ProfilePictures profilePictures) {
        this.profilePictures = profilePictures;
    }

    public List<QrCode> getQrCode() {
        return qrCode;
    }

    /**
     * Returns null when rating was absent from the reply.
     */
    public Double getRating() {
        return rating;
    }

    public List<Attendee> getRecomendedList() {
        return recomendedList;
    }

    public String getReminder() {
        return reminder;
    }

    public List<String> getSelectableDates() {
        return selectableDates;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public List<SelectedOption> getSelectedOptions() {
        return selectedOptions;
    }

    public List<Setting> getSettings() {
        return settings;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getSlotDuration() {
        return slotDuration;
    }

    public String getSlotid() {
        return slotid;
    }

    public List<SpeakerCategory> getSpeakerCategories() {
        return speakerCategories;
    }

    public List<Speaker> getSpeakers() {
        return speakers;
    }

    public List<Sponsor> getSponsors() {
        return sponsors;
    }

    public String getSponsorTitle() {
        return sponsorTitle;
    }

    public String getStallNo() {
        return stallNo;
    }

    public String getStart_time_milli() {
        return start_time_milli;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public String getTags() {
        return tags;
    }

    public String getThumb() {
        return thumb;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the single User parsed from user_list.
     */
    public User getUserList() {
        return userList;
    }

    public List<UserProfileField> getUserProfileFields() {
        return userProfileFields;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getVenue_location() {
        return venue_location;
    }

    public String getVenueMap() {
        return venueMap;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoSubType() {
        return videoSubType;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }
}
