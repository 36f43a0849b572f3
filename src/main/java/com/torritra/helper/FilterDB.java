/*
 * Stores filter selections in Realm in two tables: FilterDataTmp acts as a staging copy and
 * FilterData holds the applied set. saveFilterTmpDataToDb resets the staging table from the
 * applied rows of the current event and organiser. saveFilterDataToDbTmp edits single staged
 * entries. saveFilterDataToDb then replaces the applied table with the staged rows. Most queries
 * scope rows by event and organiser IDs read from preferences through a lazily created
 * GeneralHelper. Every Realm method first cancels any transaction already open on the default
 * instance, and exceptions are printed and swallowed so callers get defaults.
 */
package com.torritra.helper;

import android.content.Context;
import android.util.Log;

import com.torritra.reponsemodels.FilterData;
import com.torritra.reponsemodels.FilterDataTmp;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class FilterDB {

    private Context context;
    /**
     * Shared instance handed out by newInstance; the context of the first call is kept for all
     * later calls.
     */
    private static FilterDB filterDB;
    /**
     * Created on first use by each method, since the IDs it reads from preferences are needed for
     * scoping.
     */
    private GeneralHelper generalHelper;
    public static final String ATTENDEE ="ATTENDEE";

    /**
     * Returns the cached instance; later calls ignore their context argument.
     */
    public static FilterDB newInstance(Context context){

        if (filterDB == null){
            filterDB  = new FilterDB(context);
        }

        return filterDB;
    }

    public FilterDB(Context context){
        this.context = context;
    }


    public void saveFilterDataToDb(){

        Realm realm = null;
        try {
           if (generalHelper == null){
               generalHelper = new GeneralHelper(context);
           }

            realm = Realm.getDefaultInstance();
            // Realm throws when beginTransaction is called while a transaction is already open, so
            // a leftover one on this thread is discarded first.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.beginTransaction();

            RealmResults<FilterData> results =
                    realm.where(FilterData.class)
                    .findAll();

            // Deletes every FilterData row, for all events and organisers. Because only the
            // current event's staged rows are copied back below, FilterData afterwards holds rows
            // for that event alone.
            results.deleteAllFromRealm();

            RealmResults<FilterDataTmp> resultsTmps =
                    realm.where(FilterDataTmp.class)
                            .equalTo("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID))
                            .equalTo("event_id", generalHelper.loadPreferences(Utility.EVENT_ID))
                    .findAll();

            List<FilterData> filterDataArrayList = new ArrayList<>();

            if (resultsTmps != null && resultsTmps.size() > 0){
                for (int i = 0; i < resultsTmps.size(); i++){
                    // Each field is copied into a fresh unmanaged FilterData, since a
                    // FilterDataTmp object cannot be stored as a different model class.
                    FilterData filterData = new FilterData();
                    filterData.setDefault(resultsTmps.get(i).isDefault());
                    filterData.setEvent_id(resultsTmps.get(i).getEvent_id());
                    filterData.setOrganiser_id(resultsTmps.get(i).getOrganiser_id());
                    filterData.setType(resultsTmps.get(i).getType());
                    filterData.setFilterId(resultsTmps.get(i).getFilterId());
                    filterData.setFilterName(resultsTmps.get(i).getFilterName());
                    filterData.setFilterValue(resultsTmps.get(i).getFilterValue());
                    filterDataArrayList.add(filterData);
                }
                // Written in the same transaction as the delete, so the wipe and the copy commit
                // together. If no staged rows exist, FilterData is left empty.
                realm.insertOrUpdate(filterDataArrayList);
            }

            realm.commitTransaction();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }


    public void saveFilterTmpDataToDb(){

        Realm realm = null;
        try {
            if (generalHelper == null){
                generalHelper = new GeneralHelper(context);
            }

            realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.beginTransaction();

            // Clears the whole staging table, for every event, before refilling it.
            realm.where(FilterDataTmp.class)
                    .findAll()
                    .deleteAllFromRealm();

            // Only applied rows of the current organiser and event are staged.
            RealmResults<FilterData> resultsTmps =
                    realm.where(FilterData.class)
                    .equalTo("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID))
                    .equalTo("event_id", generalHelper.loadPreferences(Utility.EVENT_ID))
                    .findAll();

            List<FilterDataTmp> filterDataArrayList = new ArrayList<>();

            if (resultsTmps != null && resultsTmps.size() > 0){
                for (int i = 0; i < resultsTmps.size(); i++){
                    FilterDataTmp filterData = new FilterDataTmp();
                    filterData.setDefault(resultsTmps.get(i).isDefault());
                    filterData.setEvent_id(resultsTmps.get(i).getEvent_id());
                    filterData.setOrganiser_id(resultsTmps.get(i).getOrganiser_id());
                    filterData.setType(resultsTmps.get(i).getType());
                    filterData.setFilterId(resultsTmps.get(i).getFilterId());
                    filterData.setFilterName(resultsTmps.get(i).getFilterName());
                    filterData.setFilterValue(resultsTmps.get(i).getFilterValue());
                    filterDataArrayList.add(filterData);
                }
                realm.insertOrUpdate(filterDataArrayList);
            }

            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public void saveFilterDataToDbTmp(String type, String filterId, String filterName, String filterValue, boolean isDefault){
        Realm realm = null;
        try {
            if (generalHelper == null){
                generalHelper = new GeneralHelper(context);
            }
            realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }

            // filterValue must be JSON array text. An empty string writes and deletes nothing;
            // text that is not a JSON array throws and is caught.
            if (!filterValue.isEmpty()){

                JSONArray attendeeArr = new JSONArray(filterValue);

                // For example, "[\"a\",\"b\"]" has length 2 and is stored; "[]" has length 0 and
                // removes the staged entry instead.
                if (attendeeArr.length() > 0){
                    // Event and organiser IDs come from preferences, not from the caller.
                    final FilterDataTmp filterData = new FilterDataTmp(generalHelper.loadPreferences(Utility.EVENT_ID),
                            generalHelper.loadPreferences(Utility.ORGANIZER_ID), type, filterId, filterName, filterValue, isDefault);
                    // executeTransaction opens and commits its own transaction, so no
                    // beginTransaction is needed on this path.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.insertOrUpdate(filterData);
                        }
                    });
                }else{
                    // An empty selection removes the stored filter entry
                    realm.beginTransaction();
                    // The match ignores type: it takes the first staged row with this filterId for
                    // the current event and organiser.
                    FilterDataTmp results = realm.where(FilterDataTmp.class)
                            .equalTo("event_id", generalHelper.loadPreferences(Utility.EVENT_ID))
                            .equalTo("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID))
                            .equalTo("filterId", filterId)
                            .findFirst();

                    // isValid skips an object that has already been removed from the Realm.
                    if (results != null && results.isValid()){
                        results.deleteFromRealm();
                    }

                    realm.commitTransaction();
                }
            }


            // Printed even when the empty-string case wrote nothing.
            System.out.println("Filter tmp data saved");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public void deleteFilterDataFromDb(String type, String filterId){
        try {
            if (generalHelper == null){
                generalHelper = new GeneralHelper(context);
            }
            Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Matches by filterId and type alone, so rows of every event and organiser
                    // with that pair are deleted.
                    RealmResults<FilterData> realmResults = realm
                            .where(FilterData.class)
                            .equalTo("filterId", filterId)
                            .equalTo("type", type)
                            .findAll();

                    realmResults.deleteAllFromRealm();
                }
            });

            System.out.println("Filter data deleted");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAllFilterDataFromDb(String type){
        Realm realm = null;
        try {
            if (generalHelper == null){
                generalHelper = new GeneralHelper(context);
            }
            realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Removes every applied row whose type equals the argument exactly, across all
                    // events.
                    RealmResults<FilterData> realmResults = realm
                            .where(FilterData.class)
                            .equalTo("type", type)
                            .findAll();

                    realmResults.deleteAllFromRealm();
                }
            });

            System.out.println("Filter data deleted");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public boolean isFilterDataAlreadySaved(String type, String filterId){
        boolean flag = false;
        try {
            if (generalHelper == null){
                generalHelper = new GeneralHelper(context);
            }
            Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            // contains is a substring match on type, so for example passing "ATT" would also match
            // a stored "ATTENDEE". The other three conditions are exact.
            RealmResults<FilterData> results = realm.where(FilterData.class).contains("type", type)
                    .equalTo("event_id", generalHelper.loadPreferences(Utility.EVENT_ID))
                    .equalTo("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID))
                    .equalTo("filterId", filterId)
                    .findAll();
            System.out.println("Filter data saved = " + results.size());
            // Any match gives true; a failed query leaves false.
            if (results.size() > 0){
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public FilterData getFilterData(String type, String filterId){
        FilterData data = null;
        try {
            if (generalHelper == null){
                generalHelper = new GeneralHelper(context);
            }
            Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }

            // Same scoping as isFilterDataAlreadySaved, including the substring match on type.
            RealmResults<FilterData> results = realm.where(FilterData.class).contains("type", type)
                    .equalTo("event_id", generalHelper.loadPreferences(Utility.EVENT_ID))
                    .equalTo("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID))
                    .equalTo("filterId", filterId)
                    .findAll();
            System.out.println("Num of view = " + results.size());
            if (results.size() > 0){
                // The loop returns on its first non-null element, so in practice the first match
                // is returned. The result is a live Realm object tied to the thread that ran the
                // query; null comes back when nothing matches or the query fails.
                for (int i = 0; i < results.size(); i++){
                    Log.d("data_base", "filter_name = " + results.get(i).getFilterName());
                    if (results.get(i) != null){
                        return results.get(i);
                    }
                }
            }else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public FilterDataTmp getFilterDataTmp(String type, String filterId){
        FilterDataTmp data = null;
        try {
            if (generalHelper == null){
                generalHelper = new GeneralHelper(context);
            }
            Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }

            // Same lookup as getFilterData, run against the staging table.
            RealmResults<FilterDataTmp> results = realm.where(FilterDataTmp.class).contains("type", type)
                    .equalTo("event_id", generalHelper.loadPreferences(Utility.EVENT_ID))
                    .equalTo("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID))
                    .equalTo("filterId", filterId)
                    .findAll();
            System.out.println("Num of view = " + results.size());
            if (results.size() > 0){
                for (int i = 0; i < results.size(); i++){
                    Log.d("data_base", "filter_name = " + results.get(i).getFilterName());
                    if (results.get(i) != null){
                        return results.get(i);
                    }
                }
            }else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public boolean isFilterValueAvailable(String type, String filterId){

        boolean flag = false;
        Realm realm = null;
        try {
            if (generalHelper == null){
                generalHelper = new GeneralHelper(context);
            }
            realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }

            RealmResults<FilterDataTmp> results = realm.where(FilterDataTmp.class).contains("type", type)
                    .equalTo("event_id", generalHelper.loadPreferences(Utility.EVENT_ID))
                    .equalTo("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID))
                    .equalTo("filterId", filterId)
                    .findAll();

            System.out.println("Num of view = " + results.size());
            // Only the first match is examined, and its value must be non-null and non-empty
            // before parsing.
            if (results.size() > 0 && results.get(0).getFilterValue() != null &&
                    !results.get(0).getFilterValue().isEmpty()){
                // For example, "[1,2]" parses to length 2 and gives true, "[]" gives false, and
                // malformed text throws and leaves false.
                JSONArray attendeeArr = new JSONArray(results.get(0).getFilterValue());
                if (attendeeArr.length() > 0){
                    flag = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing is possible here because only a boolean leaves the method, and no Realm
            // object is handed back.
            if (realm != null) {
                realm.close();
            }
        }
        return flag;
    }

    public List<FilterData> getFilters(String type){
        List<FilterData> filterDataList = new ArrayList<>();
        try {
            if (generalHelper == null){
                generalHelper = new GeneralHelper(context);
            }
            Realm realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            // Matches type as a substring and is not limited to the current event or organiser.
            RealmResults<FilterData> results = realm.where(FilterData.class).contains("type", type)
                    .findAll();

            System.out.println("Num of view = " + results.size());
            if (results != null && results.size() > 0){
                // The list holds the Realm objects themselves, not detached copies. It is empty
                // when nothing matches or the query fails.
                filterDataList.addAll(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filterDataList;
    }

}
