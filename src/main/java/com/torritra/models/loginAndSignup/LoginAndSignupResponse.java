/*
 * Gson target for the login and signup reply. It shares the keys buttonTitle, flag, link, message,
 * status and title with the other reply models and carries its payload under data. It implements
 * Serializable, as does the Data it holds.
 */
package com.torritra.models.loginAndSignup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torritra.reponsemodels.Data;

import java.io.Serializable;

public class LoginAndSignupResponse implements Serializable {

    @SerializedName("buttonTitle")
    @Expose
    private String buttonTitle;
    /**
     * This is the imported com.torritra.reponsemodels.Data, the large payload class.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("flag")
    @Expose
    private String flag;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("title")
    @Expose
    private String title;

    public String getButtonTitle() {
        return buttonTitle;
    }

    public Data getData() {
        return data;
    }

    public String getFlag() {
        return flag;
    }

    public String getLink() {
        return link;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }
}
