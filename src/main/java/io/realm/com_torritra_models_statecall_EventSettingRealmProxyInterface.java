package io.realm;

public interface com_torritra_models_statecall_EventSettingRealmProxyInterface {
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$address1();
    public void realmSet$address1(String value);
    public String realmGet$address2();
    public void realmSet$address2(String value);
    public String realmGet$adminAgendaToken();
    public void realmSet$adminAgendaToken(String value);
    public String realmGet$adminPollToken();
    public void realmSet$adminPollToken(String value);
    public String realmGet$appColor();
    public void realmSet$appColor(String value);
    /**
     * appSidebarLevelCount holds a count as text; Integer.parseInt turns "3" into 3 but throws
     * NumberFormatException on null, empty or non-numeric input.
     */
    public String realmGet$appSidebarLevelCount();
    public void realmSet$appSidebarLevelCount(String value);
    public String realmGet$canEditForm();
    public void realmSet$canEditForm(String value);
    public String realmGet$categoryId();
    public void realmSet$categoryId(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    /**
     * commonPhoneCode and commonPhoneCodeCountry have separate setters, so updating one leaves the
     * other as it was.
     */
    public String realmGet$commonPhoneCode();
    public void realmSet$commonPhoneCode(String value);
    public String realmGet$commonPhoneCodeCountry();
    public void realmSet$commonPhoneCodeCountry(String value);
    public String realmGet$communityColorId();
    public void realmSet$communityColorId(String value);
    public String realmGet$communityMessage();
    public void realmSet$communityMessage(String value);
    public String realmGet$customField();
    public void realmSet$customField(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public String realmGet$email();
    public void realmSet$email(String value);
    /**
     * endTime and endTimeMilli, like startTime and startTimeMilli, are independent String fields;
     * comparing millisecond strings directly works only when their lengths match, since "99"
     * orders after "100".
     */
    public String realmGet$endTime();
    public void realmSet$endTime(String value);
    public String realmGet$endTimeMilli();
    public void realmSet$endTimeMilli(String value);
    public String realmGet$eventKey();
    public void realmSet$eventKey(String value);
    public String realmGet$eventStatus();
    public void realmSet$eventStatus(String value);
    public String realmGet$fbHandle();
    public void realmSet$fbHandle(String value);
    public String realmGet$fbUrl();
    public void realmSet$fbUrl(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$instagramUrl();
    public void realmSet$instagramUrl(String value);
    /**
     * The is-prefixed fields from here down to isTicketing are flags stored as String, so a test
     * compares text, and a null return has to be handled because a flag may be unset.
     */
    public String realmGet$isAgendaAdminAccess();
    public void realmSet$isAgendaAdminAccess(String value);
    public String realmGet$isAgendaPresentationAccess();
    public void realmSet$isAgendaPresentationAccess(String value);
    public String realmGet$isCommunity();
    public void realmSet$isCommunity(String value);
    public String realmGet$isCookieWebapp();
    public void realmSet$isCookieWebapp(String value);
    public String realmGet$isCookieWebsite();
    public void realmSet$isCookieWebsite(String value);
    public String realmGet$isCustomField();
    public void realmSet$isCustomField(String value);
    public String realmGet$isDeactive();
    public void realmSet$isDeactive(String value);
    public String realmGet$isEventOnline();
    public void realmSet$isEventOnline(String value);
    public String realmGet$isOnboarding();
    public void realmSet$isOnboarding(String value);
    public String realmGet$isOtp();
    public void realmSet$isOtp(String value);
    public String realmGet$isPolicyApp();
    public void realmSet$isPolicyApp(String value);
    public String realmGet$isPolicyWebapp();
    public void realmSet$isPolicyWebapp(String value);
    public String realmGet$isPolicyWebsite();
    public void realmSet$isPolicyWebsite(String value);
    public String realmGet$isPollAdminAccess();
    public void realmSet$isPollAdminAccess(String value);
    public String realmGet$isPollPresentationAccess();
    public void realmSet$isPollPresentationAccess(String value);
    public String realmGet$isPoweredBy();
    public void realmSet$isPoweredBy(String value);
    public String realmGet$isPublished();
    public void realmSet$isPublished(String value);
    public String realmGet$isSinglePage();
    public void realmSet$isSinglePage(String value);
    public String realmGet$isSystem();
    public void realmSet$isSystem(String value);
    public String realmGet$isTermsApp();
    public void realmSet$isTermsApp(String value);
    public String realmGet$isTermsWebapp();
    public void realmSet$isTermsWebapp(String value);
    public String realmGet$isTermsWebsite();
    public void realmSet$isTermsWebsite(String value);
    public String realmGet$isTicketing();
    public void realmSet$isTicketing(String value);
    /**
     * lat is a boxed Double rather than a primitive double, so Realm stores it in a nullable
     * column and the getter can return null; unboxing that null into a double throws
     * NullPointerException.
     */
    public Double realmGet$lat();
    public void realmSet$lat(Double value);
    public String realmGet$linkedUrl();
    public void realmSet$linkedUrl(String value);
    /**
     * lng is nullable for the same reason as lat, and because each has its own setter, one can be
     * set while the other is still null.
     */
    public Double realmGet$lng();
    public void realmSet$lng(Double value);
    public String realmGet$locationId();
    public void realmSet$locationId(String value);
    /**
     * minutes is text, so arithmetic needs a parse first, for example Integer.parseInt("30") gives
     * 30.
     */
    public String realmGet$minutes();
    public void realmSet$minutes(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$organiserId();
    public void realmSet$organiserId(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public String realmGet$presentationAgendaToken();
    public void realmSet$presentationAgendaToken(String value);
    public String realmGet$presentationPollToken();
    public void realmSet$presentationPollToken(String value);
    public String realmGet$replicateEventId();
    public void realmSet$replicateEventId(String value);
    public String realmGet$replicateStatus();
    public void realmSet$replicateStatus(String value);
    public String realmGet$startTime();
    public void realmSet$startTime(String value);
    public String realmGet$startTimeMilli();
    public void realmSet$startTimeMilli(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    /**
     * timezoneId and timezoneName are stored separately, and nothing here keeps them consistent
     * with each other or with the start and end times.
     */
    public String realmGet$timezoneId();
    public void realmSet$timezoneId(String value);
    public String realmGet$timezoneName();
    public void realmSet$timezoneName(String value);
    public String realmGet$twitterHashtag();
    public void realmSet$twitterHashtag(String value);
    public String realmGet$twitterUrl();
    public void realmSet$twitterUrl(String value);
    public String realmGet$youtubeLink();
    public void realmSet$youtubeLink(String value);
}
