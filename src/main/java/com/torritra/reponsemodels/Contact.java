/*
 * Read-only Gson target for one contact entry. Each getter returns the text parsed from its key,
 * such as contact_name for getContactName and purpose_name for getPurposeName, or null when that
 * key is absent.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Contact implements Serializable {

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("contact_name")
    @Expose
    private String contactName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("purpose_name")
    @Expose
    private String purposeName;

    public String getAddress() {
        return address;
    }

    public String getContactName() {
        return contactName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getPurposeName() {
        return purposeName;
    }
}
