/*
 * Holds the app's shared fixed values: snake_case string keys, numeric and string type codes, font
 * file names, and path or URL prefixes, along with an int and a boolean that hold runtime state.
 * The class has no methods; all access is by direct static field reads. Most strings are
 * non-final, so they are read through the field at runtime and can be reassigned. The final ones
 * are compile-time constants copied into each using class, so changing one means recompiling its
 * users. Three values are built from other sources rather than literals: one from the device's
 * external storage directory and two from ServerSettings.MEDIA_URL. Several numbering groups reuse
 * the same small numbers, so a code has meaning only inside its own group.
 */
package com.torritra.helper;

import android.os.Environment;
import com.torritra.api.ServerSettings;

/**
 * Every member is static and there is only the implicit constructor, so an instance holds no
 * state; each value lives once in the class and is shared by the whole process.
 */
public class Utility {

    /**
     * Like the other non-final public static Strings, any code can reassign this one, and every
     * later reader sees the new text.
     */
    public static String CURRENT_TIME_MILLI = "current_time_milli";
    public static String EVENT_END_TIME_MILLIS = "event_end_time_millis";
    public static String IS_POWERED_BY_TORRITRA = "is_powered_by_torritra";
    /**
     * There is no initializer, so this int reads 0 until some code assigns it; being non-final,
     * the last value stored is what every reader gets.
     */
    public static int REALM_SCHEMA_VERSION;
    /**
     * Unlike the keys around it, this value is a complete file name including its extension.
     */
    public static String REALM_DATABASE_NAME = "eventapp.realm";
    public static String STATUS_BAR_COLOR = "status_bar_color";
    public static String IS_OTP_LOGIN = "is_otp_login";
    public static String IS_LOGIN_COMPULSORY = "is_login_compulsory";
    public static String EVENT_ID = "event_id";
    public static String ORGANIZER_ID = "organizer_id";
    public static String API_KEY = "api_key";
    public static String ACCESS_TOKEN = "access_token";
    public static String IS_LINKEDIN = "is_linkedin";
    public static String IS_FACEBOOK = "is_facebook";
    public static String IS_GOOGLE_PLUS = "is_google_plus";
    public static String IS_CUSTOM_SIGNUP = "is_custom_signup";
    public static String IS_FORGOT_PWD = "is_forgot_pwd";
    /**
     * Computed once, when the class is initialized, by asking Environment for the external storage
     * directory and taking its absolute path. Reading any non-constant field of Utility triggers
     * that initialization, so this call runs even when only an unrelated key is wanted. A later
     * change of storage location is not reflected here.
     */
    public static String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * A relative segment ending in a slash, so a file name can be appended directly; for example,
     * SENT_DIR plus "a.jpg" gives "Sent/a.jpg".
     */
    public static String SENT_DIR = "Sent/";
    public static String LOGGED_IN_USER_ROLE = "logged_in_role";
    public static String LOGGED_IN_USER_ID = "logged_in_user_id";
    public static String LOGGED_IN_USER_MONGO_ID = "logged_in_user_mongo_id";
    public static String LOGGED_IN_USER_NEXT = "logged_in_user_next";
    public static String LOGGED_IN_USER_EMAIL = "logged_in_user_email";
    public static String LOGGED_IN_USER_FIRSTNAME = "logged_in_user_firstname";
    public static String LOGGED_IN_USER_LASTNAME = "logged_in_user_lastname";
    public static String LOGGED_IN_USER_ACTIVITY_LEVEL = "logged_in_user_activity_level";
    public static String LOGGED_IN_USER_PROFILE_SCORE = "logged_in_user_profile_score";
    public static String LOGGED_IN_USER_COUNTRY = "logged_in_user_country";
    public static String LOGGED_IN_USER_INDUSTRY = "logged_in_user_industry";
    public static String LOGGED_IN_USER_STATE = "logged_in_user_state";
    public static String LOGGED_IN_USER_CITY = "logged_in_user_city";
    public static String DEFAULT_PHONE_CODE_COUNTRY = "default_phone_code_country";
    public static String LOGGED_IN_USER_PHONE = "logged_in_user_phone";
    public static String LOGGED_IN_USER_ABOUT = "logged_in_user_about";
    public static String LOGGED_IN_USER_GENDER = "logged_in_user_gender";
    public static String LOGGED_IN_USER_PROFILE_ORIGINAL = "logged_in_user_profile_org";
    public static String LOGGED_IN_USER_PROFILE_THUMB = "logged_in_user_profile_thumb";
    public static String LOGGED_IN_USER_DESIGNATION = "logged_in_user_designation";
    public static String LOGGED_IN_USER_ORGANISATION_NAME = "logged_in_user_organisation_name";
    public static String LOGGED_IN_USER_LOOKING_FOR = "logged_in_user_looking_for";
    public static String LOGGED_IN_USER_OFFERING = "logged_in_user_offering";
    public static String LOGGED_IN_USER_IS_EMAIL_VERIFIED = "logged_in_user_is_email";
    public static String LOGGED_IN_USER_IS_PHONE_VERIFIED = "logged_in_user_is_phone";
    public static String LOGGED_IN_USER_PHONE_CODE = "logged_in_user_phone_code";
    public static String LOGGED_IN_USER_IS_BLOCK = "logged_in_user_is_block";
    public static String EVENT_LOGO_FOR_LOGIN = "event_logo_for_login";
    public static String EVENT_COLOR = "event_color";
    /**
     * Joins ServerSettings.MEDIA_URL with "logo/", so the result depends on the value MEDIA_URL
     * holds when this field is initialized, and it ends with a slash ready for a file name.
     */
    public static String IMAGE_PATH_LOGO = ServerSettings.MEDIA_URL + "logo/";
    /**
     * Unlike the density folders below, this segment has no trailing slash, so a separator must be
     * supplied before appending a name.
     */
    public static String IMAGE_PATH_SIDEBAR_ICON = "image";
    /**
     * The six icon folders follow one pattern: app_icons_, then an Android density qualifier from
     * ldpi up to xxxhdpi, then a slash. A new density should keep that shape.
     */
    public static String IMAGE_PATH_LOW_DPI = "app_icons_ldpi/";
    public static String IMAGE_PATH_MEDIUM_DPI = "app_icons_mdpi/";
    public static String IMAGE_PATH_HIGH_DPI = "app_icons_hdpi/";
    public static String IMAGE_PATH_XHIGH_DPI = "app_icons_xhdpi/";
    public static String IMAGE_PATH_XXHIGH_DPI = "app_icons_xxhdpi/";
    public static String IMAGE_PATH_XXXHIGH_DPI = "app_icons_xxxhdpi/";
    /**
     * These six fields hold only key names; each value is the literal text shown.
     */
    public static String AWS_STORAGE_TYPE = "aws_storage_type";
    public static String AWS_ACL = "aws_acl";
    public static String AWS_BUCKET = "aws_bucket";
    public static String AWS_ACCESS_KEY = "aws_access_key";
    public static String AWS_SECRET_KEY = "aws_secret_key";
    public static String AWS_CHECKEDMD5 = "aws_checkedmd5";
    /**
     * Each font value is a complete asset file name that includes the .ttf extension.
     */
    public static String LIGHT_FONT = "Roboto-Light.ttf";
    public static String REGULAR_FONT = "Roboto-Regular.ttf";
    public static String MEDIUM_FONT = "Roboto-Light-Medium.ttf";
    public static String BOLD_FONT = "Roboto-Bold.ttf";
    public static String ROBOTO_CONDENSED_BOLD = "RobotoCondensed-Bold.ttf";
    public static String ROBOTO_CONDENSED_REGULAR = "RobotoCondensed-Regular.ttf";
    public static String DEFAULT_PHONE_CODE = "default_phone_code";
    /**
     * A final int equal to 28, which differs from every DEFAULT_DATA_TYPE_ID value (those run 1
     * through 27 below). As a compile-time constant, it is inlined into the classes that use it.
     */
    public static final int DEFAULT_TYPE_INTERACTVE_MAP = 28;

    /*
     * APP VERSION
	 */
    public static String APP_VERSION = "app_version";
    /**
     * The settings codes are the Strings "1" to "5", not ints, so they match only by string
     * equality. The functionality codes that follow restart at "1", so "2" means moderation here
     * but message there.
     */
    public static String COMMUNITY_SETTINGS_NOTIFICATION = "1";
    public static String COMMUNITY_SETTINGS_MODERATION = "2";
    public static String COMMUNITY_SETTINGS_GAMIFICATION = "3";
    public static String COMMUNITY_SETTINGS_COLOR = "4";
    public static String COMMUNITY_SETTINGS_LOGIN = "5";
    /**
     * The functionality codes run as Strings "1" through "20" with no gaps, so a new code would
     * take "21" to stay unique within this group.
     */
    public static String COMMUNITY_FUNCTIONALITY_VIEW_PROFILE = "1";
    public static String COMMUNITY_FUNCTIONALITY_MESSAGE = "2";
    public static String COMMUNITY_FUNCTIONALITY_AGENDA_QUESTION = "3";
    public static String COMMUNITY_FUNCTIONALITY_AGENDA_METTING = "4";
    public static String COMMUNITY_FUNCTIONALITY_POST = "5";
    public static String COMMUNITY_FUNCTIONALITY_POLL = "6";
    public static String COMMUNITY_FUNCTIONALITY_ONBOARDING = "7";
    public static String COMMUNITY_FUNCTIONALITY_FACEBOOK = "8";
    public static String COMMUNITY_FUNCTIONALITY_LINKEDIN = "9";
    public static String COMMUNITY_FUNCTIONALITY_GOOGLE_PLUS = "10";
    public static String COMMUNITY_FUNCTIONALITY_CUSTOM_SIGNUP = "11";
    public static String COMMUNITY_FUNCTIONALITY_FORGOT_PWD = "12";
    public static String COMMUNITY_FUNCTIONALITY_CREATE_POST = "13";
    public static String COMMUNITY_FUNCTIONALITY_CREATE_POLL = "14";
    public static String COMMUNITY_FUNCTIONALITY_VOTE_POLL = "15";
    public static String COMMUNITY_FUNCTIONALITY_COMMENT_POLL = "16";
    public static String COMMUNITY_FUNCTIONALITY_COMPLETE_PROFILE = "17";
    public static String COMMUNITY_FUNCTIONALITY_COMMENT_POST_AGENDA_QUESTION = "18";
    public static String COMMUNITY_FUNCTIONALITY_VIEW_POST_OR_POLL = "19";
    public static String COMMUNITY_FUNCTIONALITY_LIKE_POST_OR_POLL_OR_AGENDA_QUESTION = "20";
    public static String IS_ONBOARDING = "is_onboarding";
    public static String ONBOARDINGDONE = "onboardingdone";
    public static String IS_USER_LOGGED_IN = "is_user_logged_in";
    public static String TAB_POSITION = "tab_position";
    /**
     * From here some keys are final: those cannot be reassigned at runtime, and their text is
     * compiled into each user.
     */
    public static final String LOOKINGFOR_IDS_FILTER = "looking_for_ids";
    public static final String OFFERING_IDS_FILTER = "offering_ids";
    public static final String FILTER_MY_FAVOURITES = "filter_my_favourites";
    public static final String LOGO_PANNEL_BG_COLOR = "logo_pannel_bg_color";
    public static final String POWERED_BY_LOGO_COLOR = "powered_by_logo_color";
    public static final String SIDE_PANNEL_BG_COLOR = "side_pannel_bg_color";
    public static final String NAVGATION_ICON_COLOR = "navigation_icon_color";
    /**
     * Some key texts are shorter than their field names; for example, SHOW_EVENTINFO_TIMER holds
     * "show_timer". Anything that matches on text must use the value, not the name.
     */
    public static String SHOW_EVENTINFO_TIMER = "show_timer";
    public static String SHOW_EVENTINFO_DATE = "show_date";
    public static String TWITTER_URL = "twitter_url";
    public static String POWERED_BY_IMG = "powered_by_img";
    public static String FEED_SETTINGS = "feed_settings";
    public static String VIDEO_LENGTH = "video_length";
    public static String ANONYMOUS_ID = "anonymous_id";

    public static String IS_PREVIEW_APP = "is_preview_app";
    public static String IS_PREVIEW_APP_EVENT_LOGGEDIN = "is_preview_app_logged_in";
    public static String PREVIEW_APP_EVENT_ID = "preview_app_event_id";
    public static String PREVIEW_APP_ORGANISER_ID = "preview_app_organiser_id";
    public static String PREVIEW_APP_API_KEY = "preview_app_api_key";

    public static String IS_TERMS_APP = "is_terms_app";
    public static String TERMS_URL = "terms_url";

    //Policy url
    public static String IS_POLICY_APP = "is_policy_app";
    /**
     * The field name ends in a lowercase l while the value is "policy_url"; references in code
     * must spell the field exactly as declared.
     */
    public static String POLICY_URl = "policy_url";

    /**
     * These content labels are upper-case and equal to their own field names, unlike the
     * lower-case keys around them. String comparison is case-sensitive, so "photo" would not match
     * PHOTO.
     */
    public static final String PHOTO = "PHOTO";
    public static final String VIDEO = "VIDEO";
    public static final String POLLS = "POLLS";
    public static final String LINKS = "LINKS";
    public static final String SELFIE = "SELFIE";
    public static final String DISCUSSION = "DISCUSSION";
    /**
     * The functionality keys all end in _functionality. The upper-case INTRO label below is a
     * different string from "intro_functionality".
     */
    public static final String PHOTO_FUNCTIONALITY = "photo_functionality";
    public static final String VIDEO_FUNCTIONALITY = "video_functionality";
    public static final String AGENDA_FUNCTIONALITY = "agenda_functionality";
    public static final String POLL_FUNCTIONALITY = "poll_functionality";
    public static final String INTRO_FUNCTIONALITY = "intro_functionality";
    public static final String POST_FUNCTIONALITY = "post_functionality";
    public static final String COMMENT_FUNCTIONALITY = "comment_functionality";
    public static final String VOTE_FUNCTIONALITY = "vote_functionality";
    public static final String INTRO = "INTRO";

    /* for navigationMenu title Ids  */

    public static final int APP_DATA_MAIN_TYPE_ID_CUSTOM = 1;
    /**
     * The main type ids are ints 1 to 7. The CUSTOM_SECTION ids below use 1 to 8, and the
     * WIDGET_TYPE ids use 1 to 21, so a number like 5 means a web link, a text-with-images section
     * or an interactive map depending on the group.
     */
    public static final int APP_DATA_MAIN_TYPE_ID_DEFAULT = 2;
    public static final int APP_DATA_MAIN_TYPE_ID_HEADER = 3;
    public static final int APP_DATA_MAIN_TYPE_ID_NEW_TAB = 4;
    public static final int APP_DATA_MAIN_TYPE_ID_CUSTOM_WEBLINK = 5;
    public static final int APP_DATA_MAIN_TYPE_ID_WIDGET = 6;
    public static final int APP_DATA_MAIN_TYPE_ID_PROFILE = 7;
    /**
     * A String label rather than a numeric id, so it is never equal to any of the int type ids it
     * sits among.
     */
    public static final String CUSTOM_SECTION_TYPE = "custom_section";
    public static final int CUSTOM_SECTION_PEOPLE_ID = 1;
    public static final int CUSTOM_SECTION_LOGO_ID = 2;
    public static final int CUSTOM_SECTION_ICON_TEXT_ID = 3;
    public static final int CUSTOM_SECTION_ICON_TEXT_IMAGE_ID = 4;
    public static final int CUSTOM_SECTION_TEXT_IMAGES_ID = 5;
    public static final int CUSTOM_SECTION_TEXT_ID = 6;
    public static final int CUSTOM_SECTION_REGISTRATION_FORM_ID = 7;
    public static final int CUSTOM_SECTION_IMAGES_ID = 8;
    /**
     * LONG and LAT hold the key texts "long" and "lat", not coordinate numbers.
     */
    public static String LONG = "long";
    public static String LAT = "lat";

    /**
     * Three distinct texts sharing a poll_ prefix; anything that tells them apart must compare the
     * full string.
     */
    public static String POLL_CAME_FROM_ADD_SOCKET = "poll_add";
    public static String POLL_CAME_FROM_DELETE_SOCKET = "poll_delete";
    public static String POLL_CAME_FROM_VOTE_SOCKET = "poll_vote";

    /*
     * DOCUMENT TYPE
     * 	1-pdf,2-ppt,3-Doc,4-PNG,5-JPEG,6-GIF,7-HTML
     */

    public static final int CUSTOM_WEB_LINK_PDF = 1;
    /**
     * Ints 1 to 7 in the order listed in the comment above, with PNG, JPEG and GIF taking 4, 5 and
     * 6.
     */
    public static final int CUSTOM_WEB_LINK_PPT = 2;
    public static final int CUSTOM_WEB_LINK_DOC = 3;
    public static final int CUSTOM_WEB_LINK_PNG = 4;
    public static final int CUSTOM_WEB_LINK_JPG = 5;
    public static final int CUSTOM_WEB_LINK_GIF = 6;
    public static final int CUSTOM_WEB_LINK_HTML = 7;

    /*
     * DEFAULT APP DATA LISTING DATA TAB_TYPE ID
     */
    public static final int DEFAULT_DATA_TYPE_ID_EVENT_INFO = 1;
    /**
     * These ids run from 1 through 27 with no gaps, including 25 to 27 set apart below. Before
     * adding 28, note that DEFAULT_TYPE_INTERACTVE_MAP already holds 28.
     */
    public static final int DEFAULT_DATA_TYPE_ID_PARTICIPANT_PROFILE = 2;
    public static final int DEFAULT_DATA_TYPE_ID_EVENT_HIGHLIGHTS = 3;
    public static final int DEFAULT_DATA_TYPE_ID_SCHEDULE = 4;
    public static final int DEFAULT_DATA_TYPE_ID_SPEAKER = 5;
    public static final int DEFAULT_DATA_TYPE_ID_ATTENDEE = 6;
    public static final int DEFAULT_DATA_TYPE_ID_EXHIBITORS = 7;
    public static final int DEFAULT_DATA_TYPE_ID_TICKETS = 8;
    public static final int DEFAULT_DATA_TYPE_ID_SPONSORS = 9;
    public static final int DEFAULT_DATA_TYPE_ID_GALLARY = 10;
    public static final int DEFAULT_DATA_TYPE_ID_TESTIMONIAL = 11;
    public static final int DEFAULT_DATA_TYPE_ID_FAQ = 12;
    public static final int DEFAULT_DATA_TYPE_ID_CONTACT_US = 13;
    public static final int DEFAULT_DATA_TYPE_ID_BLOG = 14;
    public static final int DEFAULT_DATA_TYPE_ID_LIVE_STREAMING = 15;
    public static final int DEFAULT_DATA_TYPE_ID_TWEETWALL = 16;
    public static final int DEFAULT_DATA_TYPE_ID_MEETING = 17;
    public static final int DEFAULT_DATA_TYPE_ID_EVENT_FEED = 18;
    public static final int DEFAULT_DATA_TYPE_ID_MY_NOTES = 19;
    public static final int DEFAULT_DATA_TYPE_ID_EDIT_PROFILE = 20;
    public static final int DEFAULT_DATA_TYPE_ID_MY_FAVORITES = 21;
    public static final int DEFAULT_DATA_TYPE_ID_MY_AGENDA = 22;
    public static final int DEFAULT_DATA_TYPE_ID_BUSINESS_CARD = 23;
    public static final int DEFAULT_DATA_TYPE_ID_SETTINGS = 24;

    public static final int DEFAULT_DATA_TYPE_ID_VIDEO_GALLERY = 25;


    public static final int DEFAULT_DATA_TYPE_ID_NOTIFICATION = 26;
    public static final int DEFAULT_DATA_TYPE_ID_CHAT = 27;

    /**
     * The widget types run from 1 through 21 with no gaps, and they overlap numerically with every
     * other int id group in this class.
     */
    public static final int WIDGET_TYPE_UPCOMING_EVENTS = 1;
    public static final int WIDGET_TYPE_CUSTOM_WEBLINK = 2;
    public static final int WIDGET_TYPE_TINDER = 3;
    public static final int WIDGET_TYPE_VIRTUAL_ASSISTANT = 4;
    public static final int WIDGET_TYPE_INTERACTIVE_MAP = 5;
    public static final int WIDGET_TYPE_OPEN_IN_A_NEW_TAB = 6;
    public static final int WIDGET_TYPE_FLIGHT = 7;
    public static final int WIDGET_TYPE_VISA = 8;
    public static final int WIDGET_TYPE_HOTEL = 9;
    public static final int WIDGET_TYPE_OFFICER = 10;
    public static final int WIDGET_TYPE_HEADER = 11;
    public static final int WIDGET_TYPE_HEADER_COLLAPSABLE = 12;
    public static final int WIDGET_TYPE_LIVE_POLL = 13;
    public static final int WIDGET_TYPE_QRCODE = 14;
    public static final int WIDGET_TYPE_LEADERBOARD = 15;
    public static final int WIDGET_TYPE_USER_DOCUMENT = 16;
    public static final int WIDGET_TYPE_EVENT_LIST = 17;
    public static final int WIDGET_TYPE_QRCODE_SCANNER = 18;
    public static final int WIDGET_TYPE_Q_A = 19;
    public static final int WIDGET_TYPE_PEOPLE = 20;
    public static final int WIDGET_TYPE_CONTEST = 21;
    /**
     * The keys switch back to non-final Strings here, so these can be reassigned at runtime,
     * unlike the final filter keys that follow.
     */
    public static String TAB_POSITION_CLOSE_APP = "tab_position_close_app";
    public static String IS_SHOW_CONSENT_SETTING = "is_show_consent_setting";
    public static String TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND = "consent_data_to_send";
    public static String TERMS_AND_CONDITION_ACCEPTED = "terms_and_condition_accepted";
    public static String TIMEZONE_NAME = "timezone_name";
    /*
     * Filter Variables ID
     */
    public static final String SHOW_CARD = "show_card";
    /**
     * SHOW_SESSION holds the plural "show_sessions" while its name is singular; anything matching
     * on text depends on the value.
     */
    public static final String SHOW_SESSION = "show_sessions";
    public static final String SHOW_MEETING = "show_meeting";
    public static final String SHOW_FAVOURITES = "show_favourites";
    public static final String SHOW_NOTES = "show_notes";
    /**
     * Each of looking_for, offering, interest and industry has three keys ending in _is_active,
     * _name and _onboarding_title. A new category needs all three in the same pattern.
     */
    public static final String LOOKING_FOR_IS_ACTIVE = "looking_for_is_active";
    public static final String LOOKING_FOR_NAME = "looking_for_name";
    public static final String LOOKING_FOR_ONBOARDING_TITLE = "looking_for_onboarding_title";
    public static final String OFFERING_IS_ACTIVE = "offering_is_active";
    public static final String OFFERING_NAME = "offering_name";
    public static final String OFFERING_ONBOARDING_TITLE = "offering_onboarding_title";
    public static final String INTEREST_IS_ACTIVE = "interest_is_active";
    public static final String INTEREST_NAME = "interest_name";
    public static final String INTEREST_ONBOARDING_TITLE = "interest_onboarding_title";
    public static final String INDUSTRY_IS_ACTIVE = "industry_is_active";
    public static final String INDUSTRY_NAME = "industry_name";
    public static final String INDUSTRY_ONBOARDING_TITLE = "industry_onboarding_title";
    public static final String FILTER_ACTIVE_USERS = "filter_active_users";
    public static final String FILTER_MY_CONNECTION = "filter_my_connection";
    public static final String FILTER_PEOPLE_VIEWED = "filter_people_viewed";
    /**
     * Six keys of the form attendee_is_<item>_show, one for each item shown on an attendee entry.
     */
    public static final String ATTENDEE_IS_NOTE_LIST_SHOW = "attendee_is_note_list_show";
    public static final String ATTENDEE_IS_BOOKMARK_SHOW = "attendee_is_bookmark_show";
    public static final String ATTENDEE_IS_MEETING_SHOW = "attendee_is_meeting_show";
    public static final String ATTENDEE_IS_SESSION_SHOW = "attendee_is_session_show";
    public static final String ATTENDEE_IS_CHAT_SHOW = "attendee_is_chat_show";
    public static final String ATTENDEE_IS_BUSINESS_CARD_SHOW = "attendee_is_business_card_show";
    public static final String SELECTED_SORT = "selected_sort";

    /*
     * Conference Speaker List Filter Variables ID
     */
    public static final String SELECTED_SPEAKER_SORT = "selected_speaker_sort";
    /**
     * The keys in these filter groups come in pairs: each has a twin whose value adds "_tmp", as
     * with selected_speaker_sort and selected_speaker_sort_tmp. Only the names are fixed here, so
     * a new filter key needs both halves to keep the pairing.
     */
    public static final String SELECTED_SPEAKER_CUSTOM_TAG = "selected_speaker_custom_tag";
    public static final String SELECTED_SPEAKER_CATEGORIES = "selected_speaker_categories";
    public static final String SELECTED_SPEAKER_SORT_TMP = "selected_speaker_sort_tmp";
    public static final String SELECTED_SPEAKER_CUSTOM_TAG_TMP = "selected_speaker_custom_tag_tmp";
    public static final String SELECTED_SPEAKER_CATEGORIES_TMP = "selected_speaker_categories_tmp";

    /*
     * Conference Attendee List Filter Variables ID
     */
    public static final String ATTENDEE_INTEREST_IDS_FILTER = "attendee_industry_ids";
    public static final String DESIGNATION_IDS_FILTER = "designation_ids";
    public static final String ORGANISATION_IDS_FILTER = "organisation_ids";
    public static final String INTERESTS_IDS_FILTER = "interests_ids";
    public static final String INDUSTRY_IDS_FILTER = "industry_ids";
    /**
     * This is the only key in the group without a _tmp twin below.
     */
    public static final String INDUSTRY_EDITPROFILE_IDS_FILTER = "industry_editprofile_ids";
    /**
     * The five _tmp twins mirror the first five keys above, in the same order.
     */
    public static final String ATTENDEE_INTEREST_IDS_FILTER_TMP = "attendee_industry_ids_tmp";
    public static final String DESIGNATION_IDS_FILTER_TMP = "designation_ids_tmp";
    public static final String ORGANISATION_IDS_FILTER_TMP = "organisation_ids_tmp";
    public static final String INTERESTS_IDS_FILTER_TMP = "interests_ids_tmp";
    public static final String INDUSTRY_IDS_FILTER_TMP= "industry_ids_tmp";
    /*
     * Conference Exhibitor List Filter Variables ID
     */
    public static final String SELECTED_EXHIBITOR_SORT = "selected_exhibitor_sort";
    /**
     * Same main-plus-_tmp pairing as the speaker keys; exhibitor has sort and custom tag but no
     * categories.
     */
    public static final String SELECTED_EXHIBITOR_CUSTOM_TAG = "selected_exhibitor_custom_tag";
    public static final String SELECTED_EXHIBITOR_SORT_TMP = "selected_exhibitor_sort_tmp";
    public static final String SELECTED_EXHIBITOR_CUSTOM_TAG_TMP = "selected_exhibitor_custom_tag_tmp";

    /*
     * Conference Schedule List Filter Variables ID
     */
    public static final String SELECTED_SCHEDULE_CUSTOM_TAG = "selected_schedule_custom_tag";
    /**
     * The schedule, feed, sponsors, custom people and custom logo groups each hold exactly one
     * custom tag key and its _tmp twin.
     */
    public static final String SELECTED_SCHEDULE_CUSTOM_TAG_TMP = "selected_schedule_custom_tag_tmp";

    /*
     * Conference Feed List Filter Variables ID
     */
    public static final String SELECTED_FEED_CUSTOM_TAG = "selected_feed_custom_tag";
    public static final String SELECTED_FEED_CUSTOM_TAG_TMP = "selected_feed_custom_tag_tmp";

    /*
     * Conference Sponsors List Filter Variables ID
     */
    public static final String SELECTED_SPONSORS_CUSTOM_TAG = "selected_sponsors_custom_tag";
    public static final String SELECTED_SPONSORS_CUSTOM_TAG_TMP = "selected_sponsors_custom_tag_tmp";

    /*
     * Conference Custom People List Filter Variables ID
     */
    public static final String SELECTED_CUSTOM_PEOPLE_CUSTOM_TAG = "selected_custom_people_custom_tag";
    public static final String SELECTED_CUSTOM_PEOPLE_CUSTOM_TAG_TMP = "selected_custom_people_custom_tag_tmp";

    /*
     * Conference Custom Logo List Filter Variables ID
     */
    public static final String SELECTED_CUSTOM_LOGO_CUSTOM_TAG = "selected_custom_logo_custom_tag";
    public static final String SELECTED_CUSTOM_LOGO_CUSTOM_TAG_TMP = "selected_custom_logo_custom_tag_tmp";

    /**
     * Ends with an underscore, so appending text gives a distinct string per suffix; for example,
     * appending 7 gives "bookmark_speaker_7".
     */
    public static String BOOKMARK_SPEAKER = "bookmark_speaker_";

    /**
     * In SimpleDateFormat syntax, HH is the hour from 0 to 23, so 2:05:09 in the afternoon formats
     * as "14:05:09".
     */
    public static String FORMATTER_TIME_AM_PM = "HH:mm:ss";

    public static String OTP_TYPE = "otp_type";
    public static String OTP_ID_TYPE = "opt_id_type";
    public static String OTP_ID_NAME = "opt_id_name";
    public static String OTP_LOGIN = "otp_login";

    /**
     * DEVICE_TOKEN and FCM_TOKEN are separate key texts, so they address separate entries even
     * though both are tokens.
     */
    public static String DEVICE_TOKEN = "device_token";
    public static String DEVICE_NAME = "device_name";
    public static String DEVICE_IP = "device_ip";
    /**
     * Unlike the neighbouring keys, this holds a value, the upper-case platform name, rather than
     * a snake_case key.
     */
    public static String DEVICE_TYPE = "ANDROID";
    public static String FCM_TOKEN = "fcm_token";

    /**
     * Two independent keys, so each popup's state is kept apart from the other.
     */
    public static String SHOULD_OPEN_UPDATE_POPUP = "should_open_update_popup";
    public static String SHOULD_OPEN_LOGOUT_POPUP = "should_open_logout_popup";
    /*
     * DEFAULT FIELD TYPE ID
     */
    public static final String DEFAULT_FIELD_TYPE_ID_1_FIRSTNAME = "1";
    /**
     * The profile field ids are the Strings "1" to "12". The form field types below also start at
     * "1", so "3" means email here but date there.
     */
    public static final String DEFAULT_FIELD_TYPE_ID_2_LASTNAME = "2";
    public static final String DEFAULT_FIELD_TYPE_ID_3_EMAIL = "3";
    public static final String DEFAULT_FIELD_TYPE_ID_4_PHONE = "4";
    public static final String DEFAULT_FIELD_TYPE_ID_5_GENDER = "5";
    public static final String DEFAULT_FIELD_TYPE_ID_6_ABOUT = "6";
    public static final String DEFAULT_FIELD_TYPE_ID_7_DESIGNATION = "7";
    public static final String DEFAULT_FIELD_TYPE_ID_8_ORGANISATION = "8";
    public static final String DEFAULT_FIELD_TYPE_ID_9_COUNTRY = "9";
    public static final String DEFAULT_FIELD_TYPE_ID_10_STATE = "10";
    public static final String DEFAULT_FIELD_TYPE_ID_11_CITY = "11";
    public static final String DEFAULT_FIELD_TYPE_ID_12_WEBSITE = "12";

    /*
     * FLAGS TO SHOW FORM
     */
    public static final String FIELD_TYPE_ID_1_TEXT = "1";
    /**
     * The form field types run "1" to "10". Email is "9" in this group but "3" among the profile
     * field ids above, so the two groups cannot share comparisons.
     */
    public static final String FIELD_TYPE_ID_2_TEXT_AREA = "2";
    public static final String FIELD_TYPE_ID_3_DATE = "3";
    public static final String FIELD_TYPE_ID_4_DROP_DOWN = "4";
    public static final String FIELD_TYPE_ID_5_CHECKBOX = "5";
    public static final String FIELD_TYPE_ID_6_RADIOBOX = "6";
    public static final String FIELD_TYPE_ID_7_LINK = "7";
    public static final String FIELD_TYPE_ID_8_TEAM = "8";
    public static final String FIELD_TYPE_ID_9_EMAIL = "9";
    public static final String FIELD_TYPE_ID_10_NUMBER = "10";

    /**
     * Final and built from ServerSettings.MEDIA_URL plus "brochure/". It is a compile-time
     * constant only if MEDIA_URL is one; otherwise it is fixed when the class is initialized. The
     * trailing slash lets a file name be appended directly.
     */
    public static final String BROCHURE_URL_PREFIX = ServerSettings.MEDIA_URL + "brochure/";

    public static String CALENDER_PERMISSION_ALLOWED = "calender_permission";

    /**
     * A final key, so its text is compiled into each class that reads it.
     */
    public static final String EVENT_LAST_UPDATED_AT = "event_last_updated_at";

    public static final String CITY_JSON =  "city_json";
    /**
     * Starts false and, as a public non-final static, is a single flag for the whole process that
     * any class can set or clear; nothing in this class changes it.
     */
    public static boolean isVideoUploading = false;
}
