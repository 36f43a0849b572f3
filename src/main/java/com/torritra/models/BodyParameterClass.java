/*
 * A request-body holder whose public fields, nearly all strings, callers fill in for each request.
 * The constructor first fills the common session and device fields from saved preferences through
 * GeneralHelper. So every instance starts with event and organiser ids, API key, access token,
 * device token, type, name, app version, IP, latitude and longitude, a timestamp, and app_type
 * "EVENT". The fields left unset stay null, except isPinned, isLike and selected_feed, which start
 * as empty strings.
 */
package com.torritra.models;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

public class BodyParameterClass {



    public String action;
    public String user_type;
    public String designation;
    public String token;
    public String user_type_id;
    public String download_token;
    public String app_type;
    public String chat_id;
    public String chat_unique_id;
    public String message_unique_id;
    public String message;
    public String lat;
    public String lng;
    public String type;
    public String organiser_id;
    public String event_id;
    public String device_token;
    public String device_type;
    public String device_name;
    public String app_version;
    public String current_time_stamp;
    public String is_anonymous;
    public String is_block;
    public String organisation_name;
    public String gallery_group_id;
    public String noted_id;
    public String note_type;
    public String note;
    public String id;
    public String request_id;
    public String request_type;
    public String bookmark;
    public String exhibitor_id;
    public String speaker_id;
    public String track_date;
    public String agenda_time;
    public String current;
    public String limit;
    public String duration;
    public String meeting_type;
    public String offering;
    public String lookingfor;
    public String intrests;
    public String linkdin_url;
    public String facebook_url;
    public String twitter_url;
    public String category_id;
    public String organisationIds;
    public String phone_code;
    public String phone;
    public String otp_type;
    public String otp_password;
    public String otp_id_type;
    public String api_key;
    public String access_token;
    public String otp_id;
    public String is_otp_login;
    public String otp;
    public String firstName;
    public String lastName;
    public String gender;
    public String email;
    public String about;
    public String confirmPassword;
    public String password;
    public String newPassword;
    public String city;
    public String state;
    public String country;
    /**
     * These three start as empty strings rather than null, so a body that never sets them still
     * holds a value for each.
     */
    public String isPinned = "";
    public String isLike = "";
    public String selected_feed = "";
    public String target;
    public String filter_id;
    public String gallery_type;
    public String custom_section_id;
    public String map_id;
    public String location_id;
    public String sidebar_id;
    public String rating;
    public String sponser_id;
    public String ip;
    public String reason;
    public String input;
    public String sort;
    public String filter;
    public String default_section_id;
    public String code;
    public String user_id;
    public String type_id;
    public String custom_section_type_id;
    public String is_group;
    public String busy;
    public String feedId;
    public String optionId;
    public String comment;
    public String commentId;
    public String is_confirm;
    public String accept_anyway;
    public String scheduleReminder;
    public String eventReminder;
    public String meetingReminder;
    public String remindMe;
    public String meetingId;
    public String meetingDate;
    public String meetingStartTime;
    public String meetingEndTime;
    public String slotDuration;
    public String numberOfSlots;
    public String slot_id;
    public String deactivate;
    public String contestId;
    public String reportType;
    public String feedType;
    public String is_opt_out_meeting;
    public String is_opt_out_chat;
    public String is_opt_out_attendee;
    public String is_attendee_can_request_delete_data;
    /**
     * This and the two JsonObject fields below hold nested JSON values rather than strings, for
     * requests that send structured data.
     */
    public JsonArray user_consent_data;
    public String hasAnswered;
    public String width;
    public JsonObject groupValueArray;
    public JsonObject userProfileFields;
    public String intrestIds;
    public String industryIds;
    public String height;
    public String video;
    public String video_sub_type;
    public String imageUrl;
    public String info;
    public String status;
    public String step_number;
    public String app_setting_id;
    public String notificationType;
    public String newChat;
    public String newMeeting;
    public String newPoll;
    public String newPost;
    public String newPostActivity;
    public String newProfileView;
    public String pushFromOrganiser;

    public String agenda_id;
    public String industry;
    public String custom_tag;
    public String designations;
    public String website;
    public String businessCard;
    public String socialMode;

    /*for pagination*/
    public String current_page;
    public String isPaginate;

    /**
     * The device token is settled before the field loads. A token fetched from Firebase is saved
     * first and then read back into device_token further down.
     */
    public BodyParameterClass(GeneralHelper helper) {
        String deviceToken = helper.loadPreferences(Utility.DEVICE_TOKEN);
        // The call on the loaded value assumes loadPreferences gives a non-null string; an empty
        // string is what triggers the Firebase lookup.
        if (deviceToken.isEmpty()) {
            // This may return null when Firebase has no token yet, and that null is saved; without
            // a reachable push service (or Firebase set up) the request goes out with no token.
            try {
                deviceToken = FirebaseInstanceId.getInstance().getToken();
            } catch (RuntimeException e) {
                deviceToken = null;
            }
            helper.savePreferences(Utility.DEVICE_TOKEN, deviceToken);
        }
        this.event_id = helper.loadPreferences(Utility.EVENT_ID);
        this.organiser_id = helper.loadPreferences(Utility.ORGANIZER_ID);
        this.api_key = helper.loadPreferences(Utility.API_KEY);
        this.access_token = helper.loadPreferences(Utility.ACCESS_TOKEN);
        // This reads the value back from preferences rather than using the local variable, so
        // device_token is whatever savePreferences stored.
        this.device_token = helper.loadPreferences(Utility.DEVICE_TOKEN);
        // device_type comes from a constant and not from preferences, so it is the same for every
        // body.
        this.device_type = Utility.DEVICE_TYPE;
        this.device_name = helper.loadPreferences(Utility.DEVICE_NAME);
        this.app_version = helper.loadPreferences(Utility.APP_VERSION);
        this.ip = helper.loadPreferences(Utility.DEVICE_IP);
        this.lat = helper.loadPreferences(Utility.LAT);
        this.lng = helper.loadPreferences(Utility.LONG);
        // The timestamp is taken once, at construction. A body kept and reused later still carries
        // its creation time, so build a new instance for a fresh value.
        this.current_time_stamp = String.valueOf(helper.getCurrentTimeInTimeZone());
        // app_type is fixed to "EVENT" for every body; callers can overwrite it after
        // construction.
        this.app_type = "EVENT";
    }
}
