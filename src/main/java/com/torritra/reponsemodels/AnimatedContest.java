/*
 * Realm-stored record of one contest for a given user, event and organiser, carrying a contest
 * type, a type and a boolean is_animated flag. It has no Gson annotations. With no primary key,
 * Realm keeps each inserted copy as its own row.
 */
package com.torritra.reponsemodels;

import io.realm.RealmObject;

public class AnimatedContest extends RealmObject {

    String event_id;
    String user_id;
    String organiser_id;
    String contest_id;
    String type;
    String contest_type;
    boolean is_animated;

    /**
     * Realm requires this no-argument constructor to create the objects it reads back.
     */
    public AnimatedContest() {
    }

    /**
     * Parameter order differs from field order: user_id comes before event_id, and type is last
     * after is_animated. Swapping the contest_type and type arguments still compiles, because both
     * are strings.
     */
    public AnimatedContest(String user_id, String event_id, String organiser_id, String contest_id, String contest_type,boolean is_animated, String type) {
        this.user_id = user_id;
        this.event_id = event_id;
        this.organiser_id = organiser_id;
        this.contest_id = contest_id;
        this.is_animated = is_animated;
        this.type = type;
        this.contest_type = contest_type;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getContest_id() {
        return contest_id;
    }

    public void setContest_id(String contest_id) {
        this.contest_id = contest_id;
    }

    public boolean isIs_animated() {
        return is_animated;
    }

    public void setIs_animated(boolean is_animated) {
        this.is_animated = is_animated;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getOrganiser_id() {
        return organiser_id;
    }

    public void setOrganiser_id(String organiser_id) {
        this.organiser_id = organiser_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContest_type() {
        return contest_type;
    }

    public void setContest_type(String contest_type) {
        this.contest_type = contest_type;
    }
}
