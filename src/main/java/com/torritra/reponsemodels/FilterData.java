/*
 * Realm-stored record that ties a filter's id, name and value to an event id, an organiser id and
 * a type string, with a flag for the default choice; Realm reads and writes the fields through
 * these accessors.
 */
package com.torritra.reponsemodels;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FilterData extends RealmObject {

    /**
     * Primary key: each stored row needs a distinct filterId, and Realm refuses to insert a second
     * row whose id already exists.
     */
    @PrimaryKey
    public String filterId;
    String filterName;
    String filterValue;
    boolean isDefault;
    String event_id;
    String organiser_id;
    String type;

    /**
     * Realm needs this no-argument constructor to build instances; isDefault then starts false and
     * each String field null.
     */
    public FilterData() {
    }


    /**
     * Arguments do not follow field order: event_id, organiser_id and type come first and filterId
     * fourth, so FilterData("e1", "o1", "t", "f1", "Name", "v", true) stores filterId "f1".
     */
    public FilterData(String event_id, String organiser_id, String type, String filterId, String filterName, String filterValue, boolean isDefault) {
        this.filterId = filterId;
        this.filterName = filterName;
        this.filterValue = filterValue;
        this.isDefault = isDefault;
        this.type = type;
        this.event_id = event_id;
        this.organiser_id = organiser_id;
    }

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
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
}
