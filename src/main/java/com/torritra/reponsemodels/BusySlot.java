/*
 * One busy interval, with both ends held as text. Numeric use needs parsing: with start "3600000"
 * and end "5400000", Long.parseLong(end) - Long.parseLong(start) gives 1800000.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusySlot implements Serializable {

    /**
     * Filled from the JSON key is_venue_allocated; the field name differs from the key.
     */
    @SerializedName("is_venue_allocated")
    @Expose
    private String isVenueAllocated;
    @SerializedName("meetingEndTimeMilli")
    @Expose
    private String meetingEndTimeMilli;
    @SerializedName("meetingStartTimeMilli")
    @Expose
    private String meetingStartTimeMilli;

    public String getIsVenueAllocated() {
        return isVenueAllocated;
    }

    public void setIsVenueAllocated(String isVenueAllocated) {
        this.isVenueAllocated = isVenueAllocated;
    }

    public String getMeetingEndTimeMilli() {
        return meetingEndTimeMilli;
    }

    public void setMeetingEndTimeMilli(String meetingEndTimeMilli) {
        this.meetingEndTimeMilli = meetingEndTimeMilli;
    }

    public String getMeetingStartTimeMilli() {
        return meetingStartTimeMilli;
    }

    public void setMeetingStartTimeMilli(String meetingStartTimeMilli) {
        this.meetingStartTimeMilli = meetingStartTimeMilli;
    }
}
