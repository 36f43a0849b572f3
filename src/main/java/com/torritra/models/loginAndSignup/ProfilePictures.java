/*
 * A Serializable holder for two picture strings, an original and a thumbnail. Gson maps them from
 * the JSON keys "orignal" and "thumb".
 */
package com.torritra.models.loginAndSignup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfilePictures implements Serializable {

    /**
     * The JSON key must stay exactly "orignal" for Gson to fill this field; the Java field name
     * itself can change without affecting mapping.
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
     * thumb is the first argument and orignal the second, the reverse of the field order. Swapping
     * the arguments puts each value in the wrong field.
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
