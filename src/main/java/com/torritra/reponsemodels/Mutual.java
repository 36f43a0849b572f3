/*
 * Carries a person's profile summary parsed from JSON: names, designation, organisation name,
 * "_id" and a nested ProfilePictures object. Gson sets every field, and the class offers getters
 * alone.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Mutual implements Serializable {

    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    /**
     * The Java name differs from the JSON key. The annotation string, not the field name, decides
     * which key fills this field, so renaming the field is harmless but changing the string stops
     * it being filled.
     */
    @SerializedName("organisation_name")
    @Expose
    private String organisationName;
    @SerializedName("profilePictures")
    @Expose
    private ProfilePictures profilePictures;

    public String getDesignation() {
        return designation;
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

    public ProfilePictures getProfilePictures() {
        return profilePictures;
    }
}
