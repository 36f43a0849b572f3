/*
 * Records in the default Realm which items the current user has viewed or downloaded and which
 * contest winner animations have played, and answers whether such a record exists. Every method
 * opens its own Realm instance, cancels any transaction left open on it, derives the user id from
 * preferences and closes the instance in finally. The save methods build a
 * ViewAndDownloadsAnalytics or AnimatedContest row tagged with user, event and organizer ids, and
 * the matching check method queries those same fields. Any exception is printed and swallowed, so
 * a failed save stores nothing and a failed check returns false.
 */
package com.torritra.helper;

import android.content.Context;
import android.util.Log;

import com.torritra.reponsemodels.AnimatedContest;
import com.torritra.reponsemodels.ViewAndDownloadsAnalytics;

import io.realm.Realm;
import io.realm.RealmResults;

public class AnalyticsDB {
    /**
     * Values for the type argument, e.g. saveToDb(SPEAKER, speakerId, ACTION_VIEW); the ACTION_
     * constants are values for the action argument.
     */
    public static final String CONTEST_ENTRY = "CONTEST_ENTRY";
    public static final String CONTEST_RESPOND = "CONTEST_RESPOND";
    public static final String CONTEST_QUIZ = "CONTEST_QUIZ";
    public static final String LEADER_BOARD = "LEADER_BOARD";
    public static final String EXHIBITOR= "EXHIBITOR";
    public static final String SPONSER= "SPONSER";
    public static final String SCHEDULE= "SCHEDULE";
    public static final String SPEAKER= "SPEAKER";
    public static final String WINNER_ANIMATION = "WINNER_ANIMATION";


    public static final String ACTION_VIEW= "VIEW";
    public static final String ACTION_PDFDOWNLOAD= "PDFDOWNLOAD";
    public static final String EVENT_ID= "EVENT_ID";


    private Context context;
    private GeneralHelper generalHelper;
    /**
     * Shared instance handed out by newInstance; the public constructor bypasses it and creates
     * separate objects.
     */
    private static AnalyticsDB analyticsDB;

    public AnalyticsDB(Context applicationContext) {
        this.context = applicationContext;
    }

    /**
     * Only the first call's context is kept; later calls return the same object whatever context
     * they pass, so an application context avoids holding on to an activity.
     */
    public static AnalyticsDB newInstance(Context context) {
        if (analyticsDB == null) {
            analyticsDB = new AnalyticsDB(context);
        }
        return analyticsDB;
    }

    public void saveToDb(String type, String type_id, String action) {
        Realm realm = null;
        try {
            // generalHelper is built lazily from the stored context on first use and reused by
            // every later call.
            if (generalHelper == null) {
                generalHelper = new GeneralHelper(context);
            }

            realm = Realm.getDefaultInstance();
            // Cancelling first lets executeTransaction below begin on this instance, since Realm
            // does not allow a transaction to start on an instance that is already in one.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            // A null or empty stored user id becomes "", so anonymous records are saved and
            // queried under an empty user id.
            String userId = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID) != null && !generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID).isEmpty() ?
                    generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID) : "";

            final ViewAndDownloadsAnalytics viewAndDownloadsAnalytics = new ViewAndDownloadsAnalytics(userId, generalHelper.loadPreferences(Utility.EVENT_ID), generalHelper.loadPreferences(Utility.ORGANIZER_ID),
                    type_id, generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN), type, action);

            // executeTransaction commits the copied row, or cancels it if copyToRealm throws; the
            // exception then lands in the catch below.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealm(viewAndDownloadsAnalytics);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public boolean isAlreadyViewed(String type, String type_id, String action) {
        Realm realm = null;
        try {
            if (generalHelper == null) {
                generalHelper = new GeneralHelper(context);
            }
            realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }

            String userId = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID) != null && !generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID).isEmpty() ?
                    generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID) : "";

            // Besides the user id, the query requires matching type, type id, action, event id and
            // logged-in flag, so the same item counts separately per action and per login state.
            RealmResults<ViewAndDownloadsAnalytics> results = realm.where(ViewAndDownloadsAnalytics.class)
                    .contains("type", type).equalTo("user_id", userId)
                    .equalTo("type_id", type_id)
                    .equalTo("type", type)
                    .equalTo("action", action)
                    .equalTo("event_id", generalHelper.loadPreferences(Utility.EVENT_ID))
                    .equalTo("is_userlogged_in", generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)).findAll();

            System.out.println("Num of view = " + results.size());

            if (results.size() > 0) {
                for (int i = 0; i < results.size(); i++) {

                    Log.d("data_base", "User_id = " + results.get(i).getUser_id() + " Logged in = " + results.get(i).isIs_userlogged_in());
                    if (results.get(i) != null) {
                        // Rows are compared with the raw preference again, not userId; e.g. when
                        // the preference is null the query matches rows stored under "", yet
                        // equalsIgnoreCase(null) is false and the method returns false.
                        if (results.get(i).getUser_id().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))
                                && results.get(i).isIs_userlogged_in() == generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return false;
    }

    /**
     * Each call adds a new row even if a matching one already exists; isAlreadyAnimated is the
     * check that finds it.
     */
    public void saveAnimationDone(String type, String contest_id, String contest_type) {
        Realm realm = null;
        try {
            if (generalHelper == null) {
                generalHelper = new GeneralHelper(context);
            }

            realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            String userId = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID) != null && !generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID).isEmpty() ?
                    generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID) : "";

            final AnimatedContest animatedContest = new AnimatedContest(userId, generalHelper.loadPreferences(Utility.EVENT_ID), generalHelper.loadPreferences(Utility.ORGANIZER_ID),
                    contest_id, contest_type, true, type);

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealm(animatedContest);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public boolean isAlreadyAnimated(String type, String contest_id, String contest_type) {
        Realm realm = null;
        try {
            if (generalHelper == null) {
                generalHelper = new GeneralHelper(context);
            }
            realm = Realm.getDefaultInstance();
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }

            String userId = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID) != null && !generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID).isEmpty() ?
                    generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID) : "";

            // Unlike isAlreadyViewed, the login flag plays no part: a match needs user id, contest
            // id, contest type, type and event id.
            RealmResults<AnimatedContest> results = realm.where(AnimatedContest.class)
                    .contains("type", type).equalTo("user_id", userId)
                    .equalTo("contest_id", contest_id)
                    .equalTo("contest_type", contest_type)
                    .equalTo("event_id", generalHelper.loadPreferences(Utility.EVENT_ID)).findAll();

            System.out.println("Num of view = " + results.size());

            if (results.size() > 0) {
                for (int i = 0; i < results.size(); i++) {

                    Log.d("data_base", "User_id = " + results.get(i).getUser_id());
                    if (results.get(i) != null) {
                        // As in isAlreadyViewed, a null stored user id makes this comparison false
                        // for every row, so the result is false.
                        if (results.get(i).getUser_id().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return false;
    }

}
