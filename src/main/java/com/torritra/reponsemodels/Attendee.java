/*
 * Gson target for one attendee entry, mapping snake_case and camelCase JSON keys to fields; any
 * key that is absent leaves its field null. Data holds this type in attendees, recomended_list and
 * current_user.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Attendee implements Serializable {

    /**
     * There is no setter, so only parsing fills this field.
     */
    @SerializedName("activity_level")
    @Expose
    private String activity_level;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    /**
     * The JSON key is "_id", not "id".
     */
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * This is a String, not a Boolean. A JSON true or false also arrives as the text "true" or
     * "false", so compare it as text.
     */
    @SerializedName("isFav")
    @Expose
    private String isFav;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("organisation_name")
    @Expose
    private String organisationName;
    @SerializedName("profilePictures")
    @Expose
    private ProfilePictures profilePictures;
    /**
     * This field has a setter but no getter, so its value leaves the object only through
     * serialization.
     */
    @SerializedName("user_name")
    @Expose
    private String userName;

    public String getActivity_level() {
        return activity_level;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsFav() {
        return isFav;
    }

    public void setIsFav(String isFav) {
        this.isFav = isFav;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getOrganisationName() {
        return organisationName;
    }

    public void setOrganisationName(String organisationName) {
        this.organisationName = organisationName;
    }

    public ProfilePictures getProfilePictures() {
        return profilePictures;
    }

    public void setProfilePictures(ProfilePictures profilePictures) {
        this.profilePictures = profilePictures;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
