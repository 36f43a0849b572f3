/*
 * Gson model for one named location on an interactive map, carrying coordinates, a colour and the
 * agenda and exhibitor ids linked to it; Gson fills the private fields by the keys in
 * @SerializedName, and Serializable lets a whole instance go through Java serialization.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MapLocation implements Serializable {

    /**
     * Integer rather than int, so a missing "id" key leaves null instead of 0; the same holds for
     * interactiveMapId.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Read as one string; this class does no parsing of the coordinate text.
     */
    @SerializedName("coordinates")
    @Expose
    private String coordinates;
    /**
     * Typed as String, so the JSON value must be a string; if a real JSON array arrives under this
     * key or "exhibitor_id_array", Gson throws instead of building a list.
     */
    @SerializedName("agenda_id_array")
    @Expose
    private String agendaIdArray;
    @SerializedName("exhibitor_id_array")
    @Expose
    private String exhibitorIdArray;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("interactive_map_id")
    @Expose
    private Integer interactiveMapId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public String getAgendaIdArray() {
        return agendaIdArray;
    }

    public void setAgendaIdArray(String agendaIdArray) {
        this.agendaIdArray = agendaIdArray;
    }

    public String getExhibitorIdArray() {
        return exhibitorIdArray;
    }

    public void setExhibitorIdArray(String exhibitorIdArray) {
        this.exhibitorIdArray = exhibitorIdArray;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public Integer getInteractiveMapId() {
        return interactiveMapId;
    }

    public void setInteractiveMapId(Integer interactiveMapId) {
        this.interactiveMapId = interactiveMapId;
    }

}
