/*
 * Holds the top-level reply that Gson builds from a JSON response body. It carries a numeric
 * status, message and title text, a button title and link, and a nested Data payload. Gson fills
 * the private fields by reflection, using the key in each @SerializedName, and callers can only
 * read them back through getters.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MainResponse implements Serializable {

    @SerializedName("buttonTitle")
    @Expose
    private String buttonTitle;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("event_last_updated_at")
    @Expose
    private String eventLastUpdatedAt;
    @SerializedName("flag")
    @Expose
    private String flag;
    @SerializedName("is_moderated")
    @Expose
    private String is_moderated;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * This is a boxed Integer, so a reply without a "status" key leaves it null, and unboxing it
     * into an int then throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("title")
    @Expose
    private String title;

    public String getButtonTitle() {
        return buttonTitle;
    }

    public Data getData() {
        return data;
    }

    public String getEventLastUpdatedAt() {
        return eventLastUpdatedAt;
    }

    public String getFlag() {
        return flag;
    }

    public String getIs_moderated() {
        return is_moderated;
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
