/*
 * Holds one event logo that Gson parses from JSON and Realm persists. Each field maps to the
 * snake_case key in its @SerializedName, and every value is kept as a String. Calling code reads
 * the getters and interprets the flags and position itself.
 */
package com.torritra.models.statecall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

public class EventLogo extends RealmObject implements Serializable {

    @SerializedName("event_id")
    @Expose
    private String eventId;

    @SerializedName("organiser_id")
    @Expose
    private String organiserId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("img_file_name")
    @Expose
    private String imgFileName;

    /**
     * logo_url is the only field the seven-argument constructor does not take. An object built
     * that way has a null logoUrl until setLogoUrl is called, while Gson parsing fills it from the
     * JSON.
     */
    @SerializedName("logo_url")
    @Expose
    private String logoUrl;

    /**
     * isHeader and isBanner are separate strings, so one logo can carry both flags at once; any
     * precedence between them is decided by whoever reads them.
     */
    @SerializedName("is_header")
    @Expose
    private String isHeader;

    @SerializedName("is_banner")
    @Expose
    private String isBanner;

    @SerializedName("position")
    @Expose
    private String position;

    /**
     * Realm and Gson need this constructor to create instances; fields missing from the JSON stay
     * null.
     */
    public EventLogo() {
    }

    public EventLogo(String eventId, String organiserId, String name, String imgFileName, String isHeader, String isBanner, String position) {
        this.eventId = eventId;
        this.organiserId = organiserId;
        this.name = name;
        this.imgFileName = imgFileName;
        this.isHeader = isHeader;
        this.isBanner = isBanner;
        this.position = position;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getOrganiserId() {
        return organiserId;
    }

    public void setOrganiserId(String organiserId) {
        this.organiserId = organiserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgFileName() {
        return imgFileName;
    }

    public void setImgFileName(String imgFileName) {
        this.imgFileName = imgFileName;
    }

    public String getIsHeader() {
        return isHeader;
    }

    public void setIsHeader(String isHeader) {
        this.isHeader = isHeader;
    }

    public String getIsBanner() {
        return isBanner;
    }

    public void setIsBanner(String isBanner) {
        this.isBanner = isBanner;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
