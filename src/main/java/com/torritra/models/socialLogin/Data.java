/*
 * A Gson model for the user data in a social-login response: identity, profile text, location,
 * verification flags, an access token, a nested Settings and a nested ProfilePictures. Each field
 * is private, with a getter and setter pair and an @SerializedName that gives its JSON key.
 * Several keys differ from the field names, such as onboardingDone, phone_code, organisation_name,
 * _id and user_id, so renaming a field is harmless but changing an annotation changes the mapping.
 * Every field has @Expose, so all of them are mapped even when Gson is set to exclude fields
 * without it.
 */
package com.torritra.models.socialLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {
    /**
     * The JSON key is "onboardingDone", with a lowercase b, while the field uses onBoardingDone.
     * The annotation is what links the two.
     */
    @SerializedName("onboardingDone")
    @Expose
    private String onBoardingDone;
    @SerializedName("userRole")
    @Expose
    private String userRole;

    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * This and the two verification flags are Boolean wrappers, so a key missing from the JSON
     * leaves null rather than false. Unboxing without a null check throws NullPointerException.
     */
    @SerializedName("isBlocked")
    @Expose
    private Boolean isBlocked;
    @SerializedName("accessToken")
    @Expose
    private String accessToken;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("phone_code")
    @Expose
    private String phoneCode;
    /**
     * Kept as a raw string from the "next" key; no parsing is done here.
     */
    @SerializedName("next")
    @Expose
    private String next;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("organisation_name")
    @Expose
    private String organisationName;
    @SerializedName("lookingFor")
    @Expose
    private String lookingFor;
    @SerializedName("designation")
    @Expose
    private String designation;
    @SerializedName("offering")
    @Expose
    private String offering;
    @SerializedName("isPhoneVerified")
    @Expose
    private Boolean isPhoneVerified;
    @SerializedName("isEmailVerified")
    @Expose
    private Boolean isEmailVerified;
    /**
     * "_id" and "user_id" are separate keys, filling id and userId independently; neither field is
     * derived from the other.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * The nested "settings" object is deserialized into the Settings class from this package.
     */
    @SerializedName("settings")
    @Expose
    private Settings settings;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    /**
     * The score is held as a string, so any numeric use needs parsing, which fails on null or
     * non-numeric text.
     */
    @SerializedName("profileScore")
    @Expose
    private String profileScore;
    /**
     * This is the ProfilePictures class from the socialLogin package, not the Serializable one in
     * loginAndSignup; the two are not interchangeable.
     */
    @SerializedName("profilePictures")
    @Expose
    private ProfilePictures profilePictures;
    @SerializedName("country")
    @Expose
    private String country;

    /**
     * No args constructor for use in serialization
     *
     */
    public Data() {
    }

    /**
     * The full constructor takes 23 values in an order that differs from the field declarations.
     * It does not set onBoardingDone or userRole, which stay null until their setters are called
     * or Gson fills them.
     */
    public Data(String state, String city, String email, Boolean isBlocked, String accessToken, String lastName, String phoneCode, String next, String gender, String organisationName, String lookingFor, String designation, String offering, Boolean isPhoneVerified, Boolean isEmailVerified, String id, Settings settings, String phone, String userId, String firstName, String profileScore, ProfilePictures profilePictures, String country) {
        this.state = state;
        this.city = city;
        this.email = email;
        this.isBlocked = isBlocked;
        this.accessToken = accessToken;
        this.lastName = lastName;
        this.phoneCode = phoneCode;
        this.next = next;
        this.gender = gender;
        this.organisationName = organisationName;
        this.lookingFor = lookingFor;
        this.designation = designation;
        this.offering = offering;
        this.isPhoneVerified = isPhoneVerified;
        this.isEmailVerified = isEmailVerified;
        this.id = id;
        this.settings = settings;
        this.phone = phone;
        this.userId = userId;
        this.firstName = firstName;
        this.profileScore = profileScore;
        this.profilePictures = profilePictures;
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * This returns the wrapper as stored, which may be null when the key was absent.
     */
    public Boolean getIsBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(Boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getOrganisationName() {
        return organisationName;
    }

    public void setOrganisationName(String organisationName) {
        this.organisationName = organisationName;
    }

    public String getLookingFor() {
        return lookingFor;
    }

    public void setLookingFor(String lookingFor) {
        this.lookingFor = lookingFor;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getOffering() {
        return offering;
    }

    public void setOffering(String offering) {
        this.offering = offering;
    }

    /**
     * This may return null, like getIsBlocked, when the JSON lacked the key.
     */
    public Boolean getIsPhoneVerified() {
        return isPhoneVerified;
    }

    public void setIsPhoneVerified(Boolean isPhoneVerified) {
        this.isPhoneVerified = isPhoneVerified;
    }

    /**
     * This may also return null; comparing with Boolean.TRUE avoids unboxing a null.
     */
    public Boolean getIsEmailVerified() {
        return isEmailVerified;
    }

    public void setIsEmailVerified(Boolean isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getProfileScore() {
        return profileScore;
    }

    public void setProfileScore(String profileScore) {
        this.profileScore = profileScore;
    }

    public ProfilePictures getProfilePictures() {
        return profilePictures;
    }

    public void setProfilePictures(ProfilePictures profilePictures) {
        this.profilePictures = profilePictures;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * onBoardingDone is kept as a string, not a Boolean, so checks on it compare text.
     */
    public String getOnBoardingDone() {
        return onBoardingDone;
    }

    /**
     * Besides Gson, this setter is the only way to fill onBoardingDone, since the full constructor
     * leaves it out.
     */
    public void setOnBoardingDone(String onBoardingDone) {
        this.onBoardingDone = onBoardingDone;
    }

    /**
     * userRole is also absent from the full constructor, so this getter returns null on an object
     * built that way until setUserRole is called.
     */
    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }
}
