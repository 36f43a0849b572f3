/*
 * Holds one event's settings as a flat record that Gson fills from the JSON keys named in
 * @SerializedName, and that Realm can store as a table row because the class extends RealmObject.
 * Values enter through Gson, through the all-args constructor or through the setters. The rest of
 * the app reads them back only through the getter and setter pairs. Every value except the two
 * coordinates is kept as a String exactly as received, so callers must parse the flags, ids,
 * counts, colours and millisecond times themselves. The class has no checks or defaults of its
 * own: a key missing from the JSON leaves its field null, and every accessor passes that null on
 * unchanged.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

//model to store event info
public class EventSetting extends RealmObject implements Serializable {

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("phone")
    @Expose
    private String phone;

    /**
     * timezoneName and the timezoneId field further down come from separate JSON keys. Nothing in
     * this class keeps them consistent, so setting one leaves the other unchanged.
     */
    @SerializedName("timezone_name")
    @Expose
    private String timezoneName;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * minutes is stored as text, so any arithmetic needs parsing first. Integer.parseInt throws
     * NumberFormatException for null or for text that is not digits, so callers must guard against
     * both.
     */
    @SerializedName("minutes")
    @Expose
    private String minutes;

    /**
     * address, address_1 and address_2 are three independent keys. No method here joins them, so a
     * caller that shows a full address must build it and skip the null parts itself.
     */
    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("address_1")
    @Expose
    private String address1;

    @SerializedName("address_2")
    @Expose
    private String address2;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("state")
    @Expose
    private String state;

    /**
     * lat is a boxed Double, so a missing or JSON-null key leaves it null. Auto-unboxing that null
     * into a primitive double throws NullPointerException, so check for null before using it.
     */
    @SerializedName("lat")
    @Expose
    private Double lat;

    /**
     * lng follows the same null rule as lat. The two are set independently, so one may hold a
     * value while the other is null, and a caller needs both before treating them as a position.
     */
    @SerializedName("lng")
    @Expose
    private Double lng;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("organiser_id")
    @Expose
    private String organiserId;

    @SerializedName("category_id")
    @Expose
    private String categoryId;

    @SerializedName("location_id")
    @Expose
    private String locationId;

    @SerializedName("timezone_id")
    @Expose
    private String timezoneId;

    @SerializedName("event_key")
    @Expose
    private String eventKey;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("start_time")
    @Expose
    private String startTime;

    @SerializedName("end_time")
    @Expose
    private String endTime;

    /**
     * startTimeMilli is a String, not a long. Comparing two of them as text goes character by
     * character, so "900" sorts after "1000". Parse with Long.parseLong before you compare or
     * subtract.
     */
    @SerializedName("start_time_milli")
    @Expose
    private String startTimeMilli;

    @SerializedName("end_time_milli")
    @Expose
    private String endTimeMilli;

    @SerializedName("fb_url")
    @Expose
    private String fbUrl;

    @SerializedName("fb_handle")
    @Expose
    private String fbHandle;

    @SerializedName("twitter_url")
    @Expose
    private String twitterUrl;

    @SerializedName("twitter_hashtag")
    @Expose
    private String twitterHashtag;

    @SerializedName("linked_url")
    @Expose
    private String linkedUrl;

    @SerializedName("instagram_url")
    @Expose
    private String instagramUrl;

    @SerializedName("youtube_link")
    @Expose
    private String youtubeLink;

    /**
     * isEventOnline and the other is_* fields below are Strings, not booleans. Test them with
     * equals, because == compares references. Call equals on a constant rather than on the getter
     * result, since a null field would make getIsEventOnline().equals(...) throw
     * NullPointerException.
     */
    @SerializedName("is_event_online")
    @Expose
    private String isEventOnline;

    @SerializedName("is_single_page")
    @Expose
    private String isSinglePage;

    @SerializedName("is_published")
    @Expose
    private String isPublished;

    @SerializedName("is_ticketing")
    @Expose
    private String isTicketing;

    @SerializedName("is_onboarding")
    @Expose
    private String isOnboarding;

    @SerializedName("is_community")
    @Expose
    private String isCommunity;

    @SerializedName("can_edit_form")
    @Expose
    private String canEditForm;

    /**
     * eventStatus and replicateStatus are free text. No enum or check here limits their values, so
     * callers must handle any value the JSON supplies, including null.
     */
    @SerializedName("event_status")
    @Expose
    private String eventStatus;

    @SerializedName("replicate_status")
    @Expose
    private String replicateStatus;

    @SerializedName("replicate_event_id")
    @Expose
    private String replicateEventId;

    @SerializedName("is_deactive")
    @Expose
    private String isDeactive;

    @SerializedName("is_powered_by")
    @Expose
    private String isPoweredBy;

    /**
     * appColor is kept as raw text. Turning it into a colour value is the caller's job, and that
     * code has to handle null and text it cannot parse.
     */
    @SerializedName("app_color")
    @Expose
    private String appColor;

    @SerializedName("community_color_id")
    @Expose
    private String communityColorId;

    /**
     * appSidebarLevelCount is a count stored as text, so the parsing rule for minutes applies here
     * too.
     */
    @SerializedName("app_sidebar_level_count")
    @Expose
    private String appSidebarLevelCount;

    @SerializedName("community_message")
    @Expose
    private String communityMessage;

    @SerializedName("is_otp")
    @Expose
    private String isOtp;

    @SerializedName("is_system")
    @Expose
    private String isSystem;

    @SerializedName("is_custom_field")
    @Expose
    private String isCustomField;

    /**
     * customField sits next to the isCustomField flag, but the two are set separately. Changing
     * one through its setter leaves the other as it was.
     */
    @SerializedName("custom_field")
    @Expose
    private String customField;

    @SerializedName("admin_poll_token")
    @Expose
    private String adminPollToken;

    @SerializedName("presentation_poll_token")
    @Expose
    private String presentationPollToken;

    @SerializedName("admin_agenda_token")
    @Expose
    private String adminAgendaToken;

    @SerializedName("presentation_agenda_token")
    @Expose
    private String presentationAgendaToken;

    /**
     * The agenda and poll access flags come in admin and presentation pairs. Each is an
     * independent String, and nothing links a flag to the matching token field above it.
     */
    @SerializedName("is_agenda_admin_access")
    @Expose
    private String isAgendaAdminAccess;

    @SerializedName("is_agenda_presentation_access")
    @Expose
    private String isAgendaPresentationAccess;

    @SerializedName("is_poll_admin_access")
    @Expose
    private String isPollAdminAccess;

    @SerializedName("is_poll_presentation_access")
    @Expose
    private String isPollPresentationAccess;

    @SerializedName("is_terms_app")
    @Expose
    private String isTermsApp;

    @SerializedName("is_terms_webapp")
    @Expose
    private String isTermsWebapp;

    @SerializedName("is_terms_website")
    @Expose
    private String isTermsWebsite;

    @SerializedName("is_policy_app")
    @Expose
    private String isPolicyApp;

    @SerializedName("is_policy_webapp")
    @Expose
    private String isPolicyWebapp;

    @SerializedName("is_policy_website")
    @Expose
    private String isPolicyWebsite;

    @SerializedName("is_cookie_webapp")
    @Expose
    private String isCookieWebapp;

    @SerializedName("is_cookie_website")
    @Expose
    private String isCookieWebsite;

    /**
     * commonPhoneCode and commonPhoneCodeCountry come from separate keys, and either can be null
     * while the other has a value.
     */
    @SerializedName("common_phone_code")
    @Expose
    private String commonPhoneCode;

    @SerializedName("common_phone_code_country")
    @Expose
    private String commonPhoneCodeCountry;

    /**
     * No args constructor for use in serialization
     */
    public EventSetting() {
    }

    /**
     * Takes its parameters in the same order as the field declarations. All of them except lat and
     * lng are String, so swapping two neighbouring arguments still compiles and quietly stores
     * values in the wrong fields. The no-arg constructor plus named setters avoids that risk. An
     * object built here is unmanaged: it lives only in memory until a Realm copy or insert call
     * stores it.
     */
    public EventSetting(String email, String phone, String timezoneName, String description, String minutes, String address, String address1, String address2, String city, String state, Double lat,
                        Double lng, String id, String organiserId, String categoryId, String locationId, String timezoneId, String eventKey, String name, String startTime, String endTime,
                        String startTimeMilli, String endTimeMilli, String fbUrl, String fbHandle, String twitterUrl, String twitterHashtag, String linkedUrl, String instagramUrl, String youtubeLink,
                        String isEventOnline, String isSinglePage, String isPublished, String isTicketing, String isOnboarding, String isCommunity, String canEditForm, String eventStatus,
                        String replicateStatus, String replicateEventId, String isDeactive, String isPoweredBy, String appColor, String communityColorId, String appSidebarLevelCount,
                        String communityMessage, String isOtp, String isSystem, String isCustomField, String customField, String adminPollToken,
                        String presentationPollToken, String adminAgendaToken, String presentationAgendaToken, String isAgendaAdminAccess, String isAgendaPresentationAccess,
                        String isPollAdminAccess, String isPollPresentationAccess, String isTermsApp, String isTermsWebapp, String isTermsWebsite, String isPolicyApp, String isPolicyWebapp,
                        String isPolicyWebsite, String isCookieWebapp, String isCookieWebsite, String commonPhoneCode, String commonPhoneCodeCountry) {
        // RealmObject's constructor runs first. The object is still unmanaged afterwards, so the
        // direct assignments below write the plain Java fields and are not checked against any
        // Realm transaction.
        super();
        this.email = email;
        this.phone = phone;
        this.timezoneName = timezoneName;
        this.description = description;
        this.minutes = minutes;
        this.address = address;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.state = state;
        // lat and lng may be passed as null here, just as they arrive from JSON; the constructor
        // stores whatever it receives.
        this.lat = lat;
        this.lng = lng;
        this.id = id;
        this.organiserId = organiserId;
        this.categoryId = categoryId;
        this.locationId = locationId;
        this.timezoneId = timezoneId;
        this.eventKey = eventKey;
        this.name = name;
        // startTime and endTime are stored as given, separate from their millisecond forms. The
        // constructor does not derive one pair from the other, so callers must pass matching
        // values themselves.
        this.startTime = startTime;
        this.endTime = endTime;
        this.startTimeMilli = startTimeMilli;
        this.endTimeMilli = endTimeMilli;
        this.fbUrl = fbUrl;
        this.fbHandle = fbHandle;
        this.twitterUrl = twitterUrl;
        this.twitterHashtag = twitterHashtag;
        this.linkedUrl = linkedUrl;
        this.instagramUrl = instagramUrl;
        this.youtubeLink = youtubeLink;
        this.isEventOnline = isEventOnline;
        this.isSinglePage = isSinglePage;
        this.isPublished = isPublished;
        this.isTicketing = isTicketing;
        this.isOnboarding = isOnboarding;
        this.isCommunity = isCommunity;
        this.canEditForm = canEditForm;
        this.eventStatus = eventStatus;
        this.replicateStatus = replicateStatus;
        this.replicateEventId = replicateEventId;
        this.isDeactive = isDeactive;
        this.isPoweredBy = isPoweredBy;
        this.appColor = appColor;
        this.communityColorId = communityColorId;
        this.appSidebarLevelCount = appSidebarLevelCount;
        this.communityMessage = communityMessage;
        this.isOtp = isOtp;
        this.isSystem = isSystem;
        this.isCustomField = isCustomField;
        this.customField = customField;
        this.adminPollToken = adminPollToken;
        this.presentationPollToken = presentationPollToken;
        this.adminAgendaToken = adminAgendaToken;
        this.presentationAgendaToken = presentationAgendaToken;
        this.isAgendaAdminAccess = isAgendaAdminAccess;
        this.isAgendaPresentationAccess = isAgendaPresentationAccess;
        this.isPollAdminAccess = isPollAdminAccess;
        this.isPollPresentationAccess = isPollPresentationAccess;
        this.isTermsApp = isTermsApp;
        this.isTermsWebapp = isTermsWebapp;
        this.isTermsWebsite = isTermsWebsite;
        this.isPolicyApp = isPolicyApp;
        this.isPolicyWebapp = isPolicyWebapp;
        this.isPolicyWebsite = isPolicyWebsite;
        this.isCookieWebapp = isCookieWebapp;
        this.isCookieWebsite = isCookieWebsite;
        this.commonPhoneCode = commonPhoneCode;
        this.commonPhoneCodeCountry = commonPhoneCodeCountry;
    }

    /**
     * On a managed instance Realm's generated proxy overrides these accessors to read and write
     * the database row, and the Java fields are not used. The accessors are therefore the only
     * correct path to the data once an object is stored.
     */
    public String getEmail() {
        return email;
    }

    /**
     * On a managed instance, calling a setter outside a Realm write transaction throws
     * IllegalStateException. On an unmanaged instance it just assigns the field.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTimezoneName() {
        return timezoneName;
    }

    public void setTimezoneName(String timezoneName) {
        this.timezoneName = timezoneName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns null when the JSON had no lat, so guard before unboxing.
     */
    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    /**
     * A managed object is tied to its Realm and its thread. Calling any getter after that Realm is
     * closed, or from another thread, throws IllegalStateException.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrganiserId() {
        return organiserId;
    }

    public void setOrganiserId(String organiserId) {
        this.organiserId = organiserId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the raw text. To get a duration, parse both ends: Long.parseLong(getEndTimeMilli())
     * - Long.parseLong(getStartTimeMilli()) gives 3000 for "5000" and "2000". A null or
     * non-numeric value throws NumberFormatException.
     */
    public String getStartTimeMilli() {
        return startTimeMilli;
    }

    public void setStartTimeMilli(String startTimeMilli) {
        this.startTimeMilli = startTimeMilli;
    }

    public String getEndTimeMilli() {
        return endTimeMilli;
    }

    public void setEndTimeMilli(String endTimeMilli) {
        this.endTimeMilli = endTimeMilli;
    }

    public String getFbUrl() {
        return fbUrl;
    }

    public void setFbUrl(String fbUrl) {
        this.fbUrl = fbUrl;
    }

    public String getFbHandle() {
        return fbHandle;
    }

    public void setFbHandle(String fbHandle) {
        this.fbHandle = fbHandle;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getTwitterHashtag() {
        return twitterHashtag;
    }

    public void setTwitterHashtag(String twitterHashtag) {
        this.twitterHashtag = twitterHashtag;
    }

    public String getLinkedUrl() {
        return linkedUrl;
    }

    public void setLinkedUrl(String linkedUrl) {
        this.linkedUrl = linkedUrl;
    }

    public String getInstagramUrl() {
        return instagramUrl;
    }

    public void setInstagramUrl(String instagramUrl) {
        this.instagramUrl = instagramUrl;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public void setYoutubeLink(String youtubeLink) {
        this.youtubeLink = youtubeLink;
    }

    /**
     * Like every is_* getter, this returns the raw text or null, never a boolean.
     */
    public String getIsEventOnline() {
        return isEventOnline;
    }

    public void setIsEventOnline(String isEventOnline) {
        this.isEventOnline = isEventOnline;
    }

    public String getIsSinglePage() {
        return isSinglePage;
    }

    public void setIsSinglePage(String isSinglePage) {
        this.isSinglePage = isSinglePage;
    }

    public String getIsPublished() {
        return isPublished;
    }

    public void setIsPublished(String isPublished) {
        this.isPublished = isPublished;
    }

    public String getIsTicketing() {
        return isTicketing;
    }

    public void setIsTicketing(String isTicketing) {
        this.isTicketing = isTicketing;
    }

    public String getIsOnboarding() {
        return isOnboarding;
    }

    public void setIsOnboarding(String isOnboarding) {
        this.isOnboarding = isOnboarding;
    }

    public String getIsCommunity() {
        return isCommunity;
    }

    public void setIsCommunity(String isCommunity) {
        this.isCommunity = isCommunity;
    }

    /**
     * canEditForm is not an is_* field, but it is held and tested the same way, as text.
     */
    public String getCanEditForm() {
        return canEditForm;
    }

    public void setCanEditForm(String canEditForm) {
        this.canEditForm = canEditForm;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public String getReplicateStatus() {
        return replicateStatus;
    }

    public void setReplicateStatus(String replicateStatus) {
        this.replicateStatus = replicateStatus;
    }

    public String getReplicateEventId() {
        return replicateEventId;
    }

    public void setReplicateEventId(String replicateEventId) {
        this.replicateEventId = replicateEventId;
    }

    /**
     * isDeactive is set independently of isPublished and eventStatus, and nothing here makes the
     * three agree.
     */
    public String getIsDeactive() {
        return isDeactive;
    }

    public void setIsDeactive(String isDeactive) {
        this.isDeactive = isDeactive;
    }

    public String getIsPoweredBy() {
        return isPoweredBy;
    }

    public void setIsPoweredBy(String isPoweredBy) {
        this.isPoweredBy = isPoweredBy;
    }

    public String getAppColor() {
        return appColor;
    }

    public void setAppColor(String appColor) {
        this.appColor = appColor;
    }

    public String getCommunityColorId() {
        return communityColorId;
    }

    public void setCommunityColorId(String communityColorId) {
        this.communityColorId = communityColorId;
    }

    /**
     * Returns the count as text; a caller that needs a number must parse it and handle failure.
     */
    public String getAppSidebarLevelCount() {
        return appSidebarLevelCount;
    }

    public void setAppSidebarLevelCount(String appSidebarLevelCount) {
        this.appSidebarLevelCount = appSidebarLevelCount;
    }

    public String getCommunityMessage() {
        return communityMessage;
    }

    public void setCommunityMessage(String communityMessage) {
        this.communityMessage = communityMessage;
    }

    public String getIsOtp() {
        return isOtp;
    }

    public void setIsOtp(String isOtp) {
        this.isOtp = isOtp;
    }

    public String getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(String isSystem) {
        this.isSystem = isSystem;
    }

    public String getIsCustomField() {
        return isCustomField;
    }

    public void setIsCustomField(String isCustomField) {
        this.isCustomField = isCustomField;
    }

    public String getCustomField() {
        return customField;
    }

    public void setCustomField(String customField) {
        this.customField = customField;
    }

    /**
     * adminPollToken and the other three token getters return the stored text as it is, with no
     * transformation.
     */
    public String getAdminPollToken() {
        return adminPollToken;
    }

    public void setAdminPollToken(String adminPollToken) {
        this.adminPollToken = adminPollToken;
    }

    public String getPresentationPollToken() {
        return presentationPollToken;
    }

    public void setPresentationPollToken(String presentationPollToken) {
        this.presentationPollToken = presentationPollToken;
    }

    public String getAdminAgendaToken() {
        return adminAgendaToken;
    }

    public void setAdminAgendaToken(String adminAgendaToken) {
        this.adminAgendaToken = adminAgendaToken;
    }

    public String getPresentationAgendaToken() {
        return presentationAgendaToken;
    }

    public void setPresentationAgendaToken(String presentationAgendaToken) {
        this.presentationAgendaToken = presentationAgendaToken;
    }

    /**
     * The returned flag is text and says nothing about whether adminAgendaToken is set; callers
     * must check each value on its own.
     */
    public String getIsAgendaAdminAccess() {
        return isAgendaAdminAccess;
    }

    public void setIsAgendaAdminAccess(String isAgendaAdminAccess) {
        this.isAgendaAdminAccess = isAgendaAdminAccess;
    }

    public String getIsAgendaPresentationAccess() {
        return isAgendaPresentationAccess;
    }

    public void setIsAgendaPresentationAccess(String isAgendaPresentationAccess) {
        this.isAgendaPresentationAccess = isAgendaPresentationAccess;
    }

    public String getIsPollAdminAccess() {
        return isPollAdminAccess;
    }

    public void setIsPollAdminAccess(String isPollAdminAccess) {
        this.isPollAdminAccess = isPollAdminAccess;
    }

    public String getIsPollPresentationAccess() {
        return isPollPresentationAccess;
    }

    public void setIsPollPresentationAccess(String isPollPresentationAccess) {
        this.isPollPresentationAccess = isPollPresentationAccess;
    }

    public String getIsTermsApp() {
        return isTermsApp;
    }

    public void setIsTermsApp(String isTermsApp) {
        this.isTermsApp = isTermsApp;
    }

    public String getIsTermsWebapp() {
        return isTermsWebapp;
    }

    public void setIsTermsWebapp(String isTermsWebapp) {
        this.isTermsWebapp = isTermsWebapp;
    }

    public String getIsTermsWebsite() {
        return isTermsWebsite;
    }

    public void setIsTermsWebsite(String isTermsWebsite) {
        this.isTermsWebsite = isTermsWebsite;
    }

    public String getIsPolicyApp() {
        return isPolicyApp;
    }

    public void setIsPolicyApp(String isPolicyApp) {
        this.isPolicyApp = isPolicyApp;
    }

    public String getIsPolicyWebapp() {
        return isPolicyWebapp;
    }

    public void setIsPolicyWebapp(String isPolicyWebapp) {
        this.isPolicyWebapp = isPolicyWebapp;
    }

    public String getIsPolicyWebsite() {
        return isPolicyWebsite;
    }

    public void setIsPolicyWebsite(String isPolicyWebsite) {
        this.isPolicyWebsite = isPolicyWebsite;
    }

    public String getIsCookieWebapp() {
        return isCookieWebapp;
    }

    public void setIsCookieWebapp(String isCookieWebapp) {
        this.isCookieWebapp = isCookieWebapp;
    }

    public String getIsCookieWebsite() {
        return isCookieWebsite;
    }

    public void setIsCookieWebsite(String isCookieWebsite) {
        this.isCookieWebsite = isCookieWebsite;
    }

    /**
     * May return null even when getCommonPhoneCodeCountry returns a value, because the two fields
     * are filled independently.
     */
    public String getCommonPhoneCode() {
        return commonPhoneCode;
    }

    public void setCommonPhoneCode(String commonPhoneCode) {
        this.commonPhoneCode = commonPhoneCode;
    }

    public String getCommonPhoneCodeCountry() {
        return commonPhoneCodeCountry;
    }

    /**
     * Like every setter here, this does no validation, so null or empty text is stored as given
     * and later read back unchanged.
     */
    public void setCommonPhoneCodeCountry(String commonPhoneCodeCountry) {
        this.commonPhoneCodeCountry = commonPhoneCodeCountry;
    }
}
