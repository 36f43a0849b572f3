/*
 * Holds one image's size and file names as Strings that Gson fills from the JSON keys; there are
 * no setters, and a missing key leaves its field null.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Image implements Serializable {

    /**
     * height and width are text, so layout code must parse them before use.
     */
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("img_file_name")
    @Expose
    private String imgFileName;
    @SerializedName("orignal")
    @Expose
    private String orignal;
    @SerializedName("width")
    @Expose
    private String width;

    public String getHeight() {
        return height;
    }

    public String getImgFileName() {
        return imgFileName;
    }

    public String getOrignal() {
        return orignal;
    }

    public String getWidth() {
        return width;
    }
}
