/*
 * Holds a person's contact and profile details as Gson maps them from JSON, including a nested
 * ProfilePictures object. Only getters are defined, so once parsed the record can't be changed
 * through this class, and keys absent from the JSON leave their fields null.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Target implements Serializable {

    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    /**
     * The server's key is _id, while the field drops the underscore, so code and JSON use
     * different names for the same value.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("organisation_name")
    @Expose
    private String organisationName;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Kept in its own field, apart from phone; neither value is parsed, joined or checked here.
     */
    @SerializedName("phone_code")
    @Expose
    private String phoneCode;
    @SerializedName("profilePictures")
    @Expose
    private ProfilePictures profilePictures;

    public String getDesignation() {
        return designation;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getLastName() {
        return lastName;
    }

    public String getOrganisationName() {
        return organisationName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public ProfilePictures getProfilePictures() {
        return profilePictures;
    }
}
