/*
 * Plain holder for a LinkedIn member's profile. Gson fills it from a JSON object whose keys equal
 * its field names, and any field missing from that object stays null.
 */
package com.torritra.linkedin.linkedinmodels;

/** Profile fields of the signed-in LinkedIn member. */
public class LinkedinPersonData {

    /**
     * LinkedInHelperNew does not send this key, so on that path the field stays null unless a
     * caller sets it.
     */
    private String emailAddress;
    private String firstName;
    private String id;
    private String lastName;
    private String pictureUrl;

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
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

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
