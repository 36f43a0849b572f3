/*
 * Callback delivering updated attendee profile data together with a bitmap image.
 */
package com.torritra.interfaces;

import android.graphics.Bitmap;

import com.torritra.reponsemodels.Data;

public interface AttendeeProfileUpdates {
    public void updatedProfile(Data attendeeOneDetail, Bitmap bitmap);
}
