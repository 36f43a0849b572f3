/*
 * Gson model holding two image references for a profile, a thumb and an orignal, both strings.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfilePictures implements Serializable {

    @SerializedName("thumb")
    @Expose
    private String thumb;
    @SerializedName("orignal")
    @Expose
    private String orignal;

    public ProfilePictures() {
    }

    /**
     * Takes orignal before thumb, the reverse of field order: new ProfilePictures("a", "b") sets
     * orignal to "a" and thumb to "b".
     */
    public ProfilePictures(String orignal, String thumb) {
        this.thumb = thumb;
        this.orignal = orignal;
    }

    public String getOrignal() {
        return orignal;
    }

    public void setOrignal(String orignal) {
        this.orignal = orignal;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

}
