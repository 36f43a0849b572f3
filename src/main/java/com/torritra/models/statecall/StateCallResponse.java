/*
 * Models the top-level reply of a request as a Realm row that Gson fills from JSON: status,
 * message, flag and event timestamp strings, a nested Data object, and title, button title and
 * link strings. The constant primary key means every instance maps to the same Realm row.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class StateCallResponse extends RealmObject implements Serializable {

    @PrimaryKey
    String primekey = "1";

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("flag")
    @Expose
    private String flag;
    @SerializedName("event_last_updated_at")
    @Expose
    private String eventLastUpdatedAt;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("buttonTitle")
    @Expose
    private String buttonTitle;

    @SerializedName("link")
    @Expose
    private String link;

    /**
     * Public no-argument constructor that Realm requires; Gson also uses it, so parsed instances
     * keep the primekey default.
     */
    public StateCallResponse() {
    }

    /**
     * Leaves title, buttonTitle and link null; only their setters or JSON parsing fill them.
     */
    public StateCallResponse(String status, Data data, String message, String flag, String eventLastUpdatedAt) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.flag = flag;
        this.eventLastUpdatedAt = eventLastUpdatedAt;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getEventLastUpdatedAt() {
        return eventLastUpdatedAt;
    }

    public void setEventLastUpdatedAt(String eventLastUpdatedAt) {
        this.eventLastUpdatedAt = eventLastUpdatedAt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
