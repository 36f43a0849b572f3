/*
 * A Gson model for the "profilePictures" object in the social-login data, holding an original and
 * a thumbnail string under the keys "orignal" and "thumb".
 */
package com.torritra.models.socialLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfilePictures {
    /**
     * Gson fills this field only while the annotation value matches the JSON key "orignal"
     * exactly.
     */
    @SerializedName("orignal")
    @Expose
    private String orignal;
    @SerializedName("thumb")
    @Expose
    private String thumb;

    /**
     * No args constructor for use in serialization
     *
     */
    public ProfilePictures() {
    }

    /**
     * thumb is passed first and orignal second, the opposite of the field order, so argument order
     * matters when calling this constructor.
     */
    public ProfilePictures(String thumb, String orignal) {
        this.orignal = orignal;
        this.thumb = thumb;

    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getOrignal() {
        return orignal;
    }

    public void setOrignal(String orignal) {
        this.orignal = orignal;
    }
}
