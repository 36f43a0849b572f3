/*
 * Gson model of meeting settings: start and end time values, the allowed slot lengths, whether
 * rooms are allocated automatically, whether overbooking is allowed, and a venue map value. Every
 * value except the slot list is held as the string the JSON gave.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeetingSettings {

    /**
     * Flags such as this and allowOverBooking stay strings, so callers compare the text rather
     * than read a boolean.
     */
    @SerializedName("autoRoomAllocation")
    @Expose
    private String autoRoomAllocation;
    @SerializedName("meetingStartTimeMilli")
    @Expose
    private String meetingStartTimeMilli;
    @SerializedName("meetingEndTimeMilli")
    @Expose
    private String meetingEndTimeMilli;
    /**
     * Stays null, not an empty list, when the JSON has no "slotDuration" key, so callers must
     * check for null before iterating.
     */
    @SerializedName("slotDuration")
    @Expose
    private List<String> slotDuration = null;
    @SerializedName("allowOverBooking")
    @Expose
    private String allowOverBooking;
    /**
     * Held as a string; this class does not check its form.
     */
    @SerializedName("venueMap")
    @Expose
    private String venueMap;

    public String getAutoRoomAllocation() {
        return autoRoomAllocation;
    }

    public void setAutoRoomAllocation(String autoRoomAllocation) {
        this.autoRoomAllocation = autoRoomAllocation;
    }

    public String getMeetingStartTimeMilli() {
        return meetingStartTimeMilli;
    }

    public void setMeetingStartTimeMilli(String meetingStartTimeMilli) {
        this.meetingStartTimeMilli = meetingStartTimeMilli;
    }

    public String getMeetingEndTimeMilli() {
        return meetingEndTimeMilli;
    }

    public void setMeetingEndTimeMilli(String meetingEndTimeMilli) {
        this.meetingEndTimeMilli = meetingEndTimeMilli;
    }

    public List<String> getSlotDuration() {
        return slotDuration;
    }

    public void setSlotDuration(List<String> slotDuration) {
        this.slotDuration = slotDuration;
    }

    public String getAllowOverBooking() {
        return allowOverBooking;
    }

    public void setAllowOverBooking(String allowOverBooking) {
        this.allowOverBooking = allowOverBooking;
    }

    public String getVenueMap() {
        return venueMap;
    }

    public void setVenueMap(String venueMap) {
        this.venueMap = venueMap;
    }

}
