/*
 * Holds a first and last name, an order number and a ticket form name, along with three more
 * single-letter keys, all read from JSON. There are no setters or constructor, so only Gson fills
 * it.
 */
package com.torritra.reponsemodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QrCode implements Serializable {

    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    /**
     * The order number is a String, so leading zeros or letters in the JSON value survive parsing.
     */
    @SerializedName("order_no")
    @Expose
    private String orderNo;
    @SerializedName("ticket_form_name")
    @Expose
    private String ticketFormName;
    @SerializedName("e")
    @Expose
    private String e;
    @SerializedName("u")
    @Expose
    private String u;
    @SerializedName("t")
    @Expose
    private String t;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTicketFormName() {
        return ticketFormName;
    }
}
