/*
 * Holds a short form of a person read by Gson from JSON: names, organisation, profile pictures and
 * two separate identifiers. Each field but userId has both a getter and a setter. userId can only
 * be set.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserId implements Serializable {

    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("_id")
    @Expose
    private String id;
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
     * Distinct from id, which comes from the _id key. Both are plain strings, and nothing here
     * ties one to the other or checks that they agree.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;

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

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
