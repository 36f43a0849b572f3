/*
 * Plain holder, with no JSON mapping, for one schedule date: two string forms of the date and a
 * Date value, each reachable as a public field and through its accessors.
 */
package com.torritra.reponsemodels;

import java.util.Date;

public class ScheduleDate {
    public String date;
    public String dateSelected;
    public Date dateMeeting;


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateSelected() {
        return dateSelected;
    }

    public void setDateSelected(String dateSelected) {
        this.dateSelected = dateSelected;
    }

    public Date getDateMeeting() {
        return dateMeeting;
    }

    public void setDateMeeting(Date dateMeeting) {
        this.dateMeeting = dateMeeting;
    }
}
