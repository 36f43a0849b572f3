/*
 * Stores one analytics event in Realm. It records who acted, whether they were logged in, which
 * event, organiser and item were involved, and the type and action strings.
 */
package com.torritra.reponsemodels;

import io.realm.RealmObject;

/** Realm record of one view or download by a user, queried by its field names. */
public class ViewAndDownloadsAnalytics extends RealmObject {

    private boolean is_userlogged_in;
    private String user_id;

    private String event_id;
    private String organiser_id;
    private String type_id;
    private String type;
    private String action;

    /**
     * Realm needs a public no-argument constructor to create objects when it reads them back.
     */
    public ViewAndDownloadsAnalytics() {
    }

    /**
     * The login flag is the fifth argument, between type_id and type, so callers must follow this
     * order rather than the field order.
     */
    public ViewAndDownloadsAnalytics(String user_id, String event_id, String organiser_id, String type_id, boolean is_userlogged_in, String type, String action) {
        this.user_id = user_id;
        this.event_id = event_id;
        this.organiser_id = organiser_id;
        this.type_id = type_id;
        this.is_userlogged_in = is_userlogged_in;
        this.type = type;
        this.action = action;
    }

    public boolean isIs_userlogged_in() {
        return is_userlogged_in;
    }

    public String getUser_id() {
        return user_id;
    }
}
