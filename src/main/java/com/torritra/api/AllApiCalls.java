/*
 * Sends the app's server requests through Retrofit and applies the same reaction to each reply.
 * Every request method builds APIInterfaceClass from ApiClient on first use and enqueues a call.
 * When a body arrives, onResponse passes its flag, link, title, message and button title to
 * GeneralHelper.flagResponse. It then compares the reply's event timestamp with the saved
 * event_last_updated_at preference to tell makeStateCallAPIInterface whether state is current, and
 * hands the body to the caller. The latest main and event-info calls are kept for
 * cancelMainResponseCall, and three maps turn bookmark, boost, like and reminder requests into
 * toggles.
 */
package com.torritra.api;

import android.app.Activity;
import android.content.Context;

import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.ProgressRequestBody;
import com.torritra.interfaces.MakeStateCallAPIInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.models.statecall.StateCallResponse;
import com.torritra.reponsemodels.MainResponse;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Instances made with the public constructor are separate from the one singleInstance returns:
 * each has its own maps, stored calls and chat fields, so cancelMainResponseCall or a toggle only
 * affects the instance it is called on.
 */
public class AllApiCalls {
    /**
     * Chat state is only stored here and read back through the getters and setters at the end of
     * the class; nothing in the request code reads it.
     */
    public boolean isSingleChatOpen=false;
    public String chat_id="";
    /**
     * Holds the most recent call started by mainResonseApiCall, mainResonseApiCall1,
     * FeedSearchResonseApiCall or changeProfilePicCall. Each new call overwrites it, so
     * cancelMainResponseCall can only cancel the latest of these, and earlier ones run to
     * completion.
     */
    private Call<MainResponse> mainResponseCall;
    /**
     * Created lazily by whichever request method runs first and then reused by all of them, so
     * every call goes through the same ApiClient setup.
     */
    private APIInterfaceClass apiInterfaceClass;
    /**
     * Static, so the value is shared across every instance; no method in this class reads or
     * writes it.
     */
    public static boolean isAnyFeedVideoUploadInProgress = false;
    /**
     * Null until initializeBookmarkHashMap runs. Keyed by bpc.user_id and shared by the plain and
     * agenda bookmark toggles, so one key toggles both kinds.
     */
    private HashMap<String, Call<MainResponse>> bookmarkCallHashMap;
    /**
     * Created with the field, unlike the bookmark and boost maps, so addOrRemoveReminderSchedule
     * works without any setup call.
     */
    private HashMap<String, Call<MainResponse>> reminderCallHashMap = new HashMap<>();
    /**
     * Null until initializeBoostHashMap runs. Keyed by bpc.commentId and shared by
     * boostOrUnBoostCall and contestComentLikeUnlikeCall.
     */
    private HashMap<String, Call<MainResponse>> boostCallHashMap;
    /**
     * Used by every callback to read the saved event timestamp and by the constructor to build
     * generalHelper.
     */
    private Context context;
    /**
     * Built once per instance and used only for flagResponse; the preference reads inside the
     * callbacks build fresh GeneralHelper objects from context instead.
     */
    private GeneralHelper generalHelper;
    /**
     * The single shared instance. It is built with the Context of the first singleInstance call;
     * the Context passed to any later call is ignored.
     */
    private static AllApiCalls apiCalls=null;
    /**
     * Set only by eventInfoApiCall so cancelMainResponseCall can cancel the latest event-info
     * request as well.
     */
    private Call<StateCallResponse> stateCallResponseCall;
    /**
     * Receives (true, tag) when the reply's event timestamp is not newer than the saved one and
     * (false, tag) otherwise. Every call is guarded by a null check, so with no main screen
     * registered the state step is simply skipped.
     */
    private MakeStateCallAPIInterface makeStateCallAPIInterface;
    /**
     * makeStateCallAPIInterface is copied from the static field on MainActivityWithSidePanel when
     * this object is built and again whenever singleInstance hands it out, so a main screen opened
     * after the first call still hears the state callbacks.
     */
    public AllApiCalls(Context context) {
        this.context=context;
        generalHelper =new GeneralHelper(context);
        makeStateCallAPIInterface= MainActivityWithSidePanel.makeStateCallAPIInterface;
    }
    /**
     * The first call creates the instance; later calls return the same object whatever context
     * they pass.
     */
    public  static AllApiCalls singleInstance(Context context){
        if(apiCalls==null){
            apiCalls=new AllApiCalls(context);
        }
        // Refreshed on every call, not only on creation, so the listener follows whichever value
        // the main screen's static field holds now.
        apiCalls.makeStateCallAPIInterface = MainActivityWithSidePanel.makeStateCallAPIInterface;
        return apiCalls;
    }
    /**
     * Posts bpc to the endpoint chosen by apiRequestType and uses that same string as the tag sent
     * to makeStateCallAPIInterface. The activity parameter is not used.
     */
    public void mainResonseApiCall(Activity activity,final String apiRequestType, BodyParameterClass bpc,  final ApiCallResponse apiCallData) {
           // Lazy creation means the first request of any kind pays for building the Retrofit
           // service.
           if(apiInterfaceClass == null)
            apiInterfaceClass = ApiClient.getClient().create(APIInterfaceClass.class);

        // Stored in the field rather than a local so cancelMainResponseCall can abort it; a second
        // call before this one finishes replaces the reference.
        mainResponseCall = apiInterfaceClass.getMainResponse(apiRequestType, bpc);
        // Retrofit runs the request off the caller's thread and invokes these callbacks later, so
        // nothing after enqueue can rely on the reply.
        mainResponseCall.enqueue(new Callback<MainResponse>() {
            @Override
            public void onResponse(Call<MainResponse> call, Response<MainResponse> response) {
                // The saved timestamp stays 0 when the preference is empty; any other value is
                // parsed as a long, and text that is not a number makes Long.parseLong throw
                // inside the callback.
                long existingEventUpdatedAt = 0;
                if(!new GeneralHelper(context).loadPreferences("event_last_updated_at").equalsIgnoreCase(""))
                    existingEventUpdatedAt = Long.parseLong(new GeneralHelper(context).loadPreferences("event_last_updated_at"));
                // Flag handling and the state check run only for a parsed body; an HTTP error
                // reply whose body is null skips straight to onError below.
                if (response.body() != null) {
                    String flag = "";
                    String title = "";
                    String message = "";
                    String link = "";
                    String buttonTitle = "";
                    long currentEventUpdatedAt = 0;
                    // Each optional field defaults to an empty string, and the "" + prefix turns
                    // whatever getter type comes back into a String, so flagResponse never
                    // receives null.
                    if (response.body().getFlag() != null)
                        flag = "" + response.body().getFlag();
                    if (response.body().getTitle() != null)
                        title = "" + response.body().getTitle();
                    if (response.body().getMessage() != null)
                        message = "" + response.body().getMessage();
                    if (response.body().getLink() != null)
                        link = "" + response.body().getLink();
                    if (response.body().getButtonTitle() != null)
                        buttonTitle = "" + response.body().getButtonTitle();

                    // Argument order is context, flag, link, title, message, buttonTitle, with
                    // link ahead of title, which differs from the order the values were read
                    // above.
                    generalHelper.flagResponse(context, flag, link, title, message, buttonTitle);
                    // A missing or empty server timestamp leaves currentEventUpdatedAt at 0, which
                    // the comparison below treats as not newer than any saved value.
                    if (response.body().getEventLastUpdatedAt() != null && !response.body().getEventLastUpdatedAt().equalsIgnoreCase(""))
                        currentEventUpdatedAt = Long.parseLong(response.body().getEventLastUpdatedAt());
                    
                    // A saved value of 0 means nothing is stored yet, so the state is reported
                    // stale whatever the server sent. Example: saved 500 and server 400 gives
                    // true; saved 500 and server 600 gives false; no saved value and server 400
                    // gives false.
                    if(existingEventUpdatedAt != 0){
                        // A server timestamp no newer than the saved one counts as current; a
                        // newer one means the event changed and the state call is stale.
                        if(currentEventUpdatedAt <= existingEventUpdatedAt){
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(true,apiRequestType);
                        }
                        else {
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(false,apiRequestType);
                        }
                    }
                    else{
                        // This class never writes event_last_updated_at, so the saved value only
                        // changes if code elsewhere stores it; until then every reply takes this
                        // branch.
                        if(makeStateCallAPIInterface != null)
                            makeStateCallAPIInterface.makeStateCallData(false,apiRequestType);
                    }
                }

               
                // The caller gets onSuccess only with a non-null body. A reply without one, such
                // as an HTTP error, reaches onError with a single space as the message.
                if (response != null && response.body() != null) {
                    apiCallData.onSuccess(response.body());
                } else {
                    apiCallData.onError(" ");
                }
            }

            @Override
            public void onFailure(Call<MainResponse> call, Throwable t) {
                // Writes to standard output; the text is shared by several methods here and does
                // not identify which request failed.
                System.out.println("Something with forgot pwd error - " + t.getMessage());
                // The trailing space is appended to the throwable's message. A throwable with no
                // message produces the string "null " rather than a null argument.
                apiCallData.onError(t.getMessage()+" ");
            }
        });

    }

    /**
     * Same flow as mainResonseApiCall but uses getMainResponse1; apiKey and activity are not
     * used.
     */
    public void mainResonseApiCall1(Activity activity,final String apiRequestType, BodyParameterClass bpc, String apiKey, final ApiCallResponse apiCallData) {
        if (apiInterfaceClass == null)
            apiInterfaceClass = ApiClient.getClient().create(APIInterfaceClass.class);

        // Differs from mainResonseApiCall only in the service method. The result still goes into
        // mainResponseCall, so the two methods overwrite each other's reference for cancelling.
        mainResponseCall = apiInterfaceClass.getMainResponse1(apiRequestType, bpc);
        mainResponseCall.enqueue(new Callback<MainResponse>() {
            @Override
            public void onResponse(Call<MainResponse> call, Response<MainResponse> response) {

                long existingEventUpdatedAt = 0;
                if(!new GeneralHelper(context).loadPreferences("event_last_updated_at").equalsIgnoreCase(""))
                    existingEventUpdatedAt = Long.parseLong(new GeneralHelper(context).loadPreferences("event_last_updated_at"));
                if (response.body() != null) {
                    String flag = "";
                    String title = "";
                    String message = "";
                    String link = "";
                    String buttonTitle = "";
                    long currentEventUpdatedAt = 0;

                    if (response.body().getFlag() != null)
                        flag = "" + response.body().getFlag();
                    if (response.body().getTitle() != null)
                        title = "" + response.body().getTitle();
                    if (response.body().getMessage() != null)
                        message = "" + response.body().getMessage();
                    if (response.body().getLink() != null)
                        link = "" + response.body().getLink();
                    if (response.body().getButtonTitle() != null)
                        buttonTitle = "" + response.body().getButtonTitle();


                    generalHelper.flagResponse(context, flag, link, title, message, buttonTitle);

                    if (response.body().getEventLastUpdatedAt() != null && !response.body().getEventLastUpdatedAt().equalsIgnoreCase(""))
                        currentEventUpdatedAt = Long.parseLong(response.body().getEventLastUpdatedAt());
                    if(existingEventUpdatedAt != 0){
                        if(currentEventUpdatedAt <= existingEventUpdatedAt){
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(true,apiRequestType);
                        }
                        else {
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(false,apiRequestType);
                        }
                    }
                    else{
                        if(makeStateCallAPIInterface != null)
                            makeStateCallAPIInterface.makeStateCallData(false,apiRequestType);
                    }
                }



                if (response != null && response.body() != null) {
                    apiCallData.onSuccess(response.body());
                } else {
                    apiCallData.onError(" ");
                }

            }

            @Override
            public void onFailure(Call<MainResponse> call, Throwable t) {
                System.out.println("Something with forgot pwd error - " + t.getMessage());
                apiCallData.onError(t.getMessage()+" ");
            }
        });

    }

    /**
     * Same request and reply handling as mainResonseApiCall. The difference is in onFailure, where
     * a cancelled call does not reach the caller.
     */
    public void FeedSearchResonseApiCall(Activity activity, final String apiRequestType, BodyParameterClass bpc, final ApiCallResponse apiCallData) {
        if (apiInterfaceClass == null)
            apiInterfaceClass = ApiClient.getClient().create(APIInterfaceClass.class);

        // Storing the call in mainResponseCall is what lets cancelMainResponseCall stop an older
        // search before a newer one is started.
        mainResponseCall = apiInterfaceClass.getMainResponse(apiRequestType, bpc);
        mainResponseCall.enqueue(new Callback<MainResponse>() {
            @Override
            public void onResponse(Call<MainResponse> call, Response<MainResponse> response) {
                long existingEventUpdatedAt = 0;
                if(!new GeneralHelper(context).loadPreferences("event_last_updated_at").equalsIgnoreCase(""))
                    existingEventUpdatedAt = Long.parseLong(new GeneralHelper(context).loadPreferences("event_last_updated_at"));
                if (response.body() != null) {
                    String flag = "";
                    String title = "";
                    String message = "";
                    String link = "";
                    String buttonTitle = "";
                    long currentEventUpdatedAt = 0;

                    if (response.body().getFlag() != null)
                        flag = "" + response.body().getFlag();
                    if (response.body().getTitle() != null)
                        title = "" + response.body().getTitle();
                    if (response.body().getMessage() != null)
                        message = "" + response.body().getMessage();
                    if (response.body().getLink() != null)
                        link = "" + response.body().getLink();
                    if (response.body().getButtonTitle() != null)
                        buttonTitle = "" + response.body().getButtonTitle();


                    generalHelper.flagResponse(context, flag, link, title, message, buttonTitle);

                    if (response.body().getEventLastUpdatedAt() != null && !response.body().getEventLastUpdatedAt().equalsIgnoreCase(""))
                        currentEventUpdatedAt = Long.parseLong(response.body().getEventLastUpdatedAt());
                    if(existingEventUpdatedAt != 0){
                        if(currentEventUpdatedAt <= existingEventUpdatedAt){
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(true,apiRequestType);
                        }
                        else {
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(false,apiRequestType);
                        }
                    }
                    else{
                        if(makeStateCallAPIInterface != null)
                            makeStateCallAPIInterface.makeStateCallData(false,apiRequestType);
                    }
                }



                if (response != null && response.body() != null) {
                    apiCallData.onSuccess(response.body());
                } else {
                    apiCallData.onError(" ");
                }

            }

            @Override
            public void onFailure(Call<MainResponse> call, Throwable t) {
                System.out.println("Something with forgot pwd error - " + t.getMessage());

                // Retrofit reports a cancel through onFailure. Without this check, every search
                // cancelled through cancelMainResponseCall would surface to the caller as an
                // error.
                if(!call.isCanceled())
                    apiCallData.onError(t.getMessage()+" ");
            }
        });

    }


    /**
     * Fetches a StateCallResponse instead of a MainResponse but applies the same flag and
     * timestamp handling, reading the same fields from that type.
     */
    public void eventInfoApiCall(Activity activity, final String apiRequestType, BodyParameterClass bpc, final EventInfoApiCallResponse apiCallData) {
        if (apiInterfaceClass == null) {
            apiInterfaceClass = ApiClient.getClient().create(APIInterfaceClass.class);
        }


        // Kept in its own field, separate from mainResponseCall, so a main request and an
        // event-info request can both be cancelled by cancelMainResponseCall.
        stateCallResponseCall  =  apiInterfaceClass.getEventInfo(apiRequestType, bpc);

        stateCallResponseCall .enqueue(new Callback<StateCallResponse>() {
            @Override
            public void onResponse(Call<StateCallResponse> call, Response<StateCallResponse> response) {
                long existingEventUpdatedAt = 0;
                if(!new GeneralHelper(context).loadPreferences("event_last_updated_at").equalsIgnoreCase(""))
                    existingEventUpdatedAt = Long.parseLong(new GeneralHelper(context).loadPreferences("event_last_updated_at"));
                if (response.body() != null) {

                    String flag = "";
                    String title = "";
                    String message = "";
                    String link = "";
                    String buttonTitle = "";
                    long currentEventUpdatedAt = 0;

                    if (response.body().getFlag() != null)
                        flag = "" + response.body().getFlag();
                    if (response.body().getTitle() != null)
                        title = "" + response.body().getTitle();
                    if (response.body().getMessage() != null)
                        message = "" + response.body().getMessage();
                    if (response.body().getLink() != null)
                        link = "" + response.body().getLink();
                    if (response.body().getButtonTitle() != null)
                        buttonTitle = "" + response.body().getButtonTitle();


                    generalHelper.flagResponse(context, flag, link, title, message, buttonTitle);

                    if (response.body().getEventLastUpdatedAt() != null && !response.body().getEventLastUpdatedAt().equalsIgnoreCase(""))
                        currentEventUpdatedAt = Long.parseLong(response.body().getEventLastUpdatedAt());
                    if(existingEventUpdatedAt != 0){
                        if(currentEventUpdatedAt <= existingEventUpdatedAt){
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(true,apiRequestType);
                        }
                        else {
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(false,apiRequestType);
                        }
                    }
                    else{
                        if(makeStateCallAPIInterface != null)
                            makeStateCallAPIInterface.makeStateCallData(false,apiRequestType);
                    }
                }

                // Only the response object is checked here, so onSuccess also receives a null
                // body, for example on an HTTP error reply. Callers must handle a null
                // StateCallResponse.
                if (response != null) {
                    apiCallData.onSuccess(response.body());
                } else {
                    apiCallData.onError("");
                }


            }

            @Override
            public void onFailure(Call<StateCallResponse> call, Throwable t) {
                System.out.println("Something with forgot pwd error - " + t.getMessage());
                // Unlike mainResonseApiCall, the message is passed with no added space and may be
                // null.
                apiCallData.onError(t.getMessage());
            }
        });

    }

    /**
     * Returns the enqueued call so boostOrUnBoostCall can keep it and cancel it on a second tap.
     * The state tag is the fixed string "boost_api" rather than a request type.
     */
    public Call<MainResponse> boostApiCall(Activity activity, BodyParameterClass bpc, final ApiCallResponse apiCallData) {
        if (apiInterfaceClass == null)
            apiInterfaceClass = ApiClient.getClient().create(APIInterfaceClass.class);

        Call<MainResponse> callBack = apiInterfaceClass.getBoost( bpc);
        callBack.enqueue(new Callback<MainResponse>() {
            @Override
            public void onResponse(Call<MainResponse> call, Response<MainResponse> response) {
                long existingEventUpdatedAt = 0;
                if(!new GeneralHelper(context).loadPreferences("event_last_updated_at").equalsIgnoreCase(""))
                    existingEventUpdatedAt = Long.parseLong(new GeneralHelper(context).loadPreferences("event_last_updated_at"));
                if (response.body() != null) {

                    String flag = "";
                    String title = "";
                    String message = "";
                    String link = "";
                    String buttonTitle = "";
                    long currentEventUpdatedAt = 0;

                    if (response.body().getFlag() != null)
                        flag = "" + response.body().getFlag();
                    if (response.body().getTitle() != null)
                        title = "" + response.body().getTitle();
                    if (response.body().getMessage() != null)
                        message = "" + response.body().getMessage();
                    if (response.body().getLink() != null)
                        link = "" + response.body().getLink();
                    if (response.body().getButtonTitle() != null)
                        buttonTitle = "" + response.body().getButtonTitle();


                    generalHelper.flagResponse(context, flag, link, title, message, buttonTitle);

                    if (response.body().getEventLastUpdatedAt() != null && !response.body().getEventLastUpdatedAt().equalsIgnoreCase(""))
                        currentEventUpdatedAt = Long.parseLong(response.body().getEventLastUpdatedAt());
                    if(existingEventUpdatedAt != 0){
                        if(currentEventUpdatedAt <= existingEventUpdatedAt){
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(true,"boost_api");
                        }
                        else {
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(false,"boost_api");
                        }
                    }
                    else{
                        if(makeStateCallAPIInterface != null)
                            makeStateCallAPIInterface.makeStateCallData(false,"boost_api");
                    }
                }

                // As in eventInfoApiCall, onSuccess can receive a null body here, so callers must
                // check before using it.
                if (response != null) {
                    apiCallData.onSuccess(response.body());
                } else {
                    apiCallData.onError("");
                }


            }

            @Override
            public void onFailure(Call<MainResponse> call, Throwable t) {
                // Prints "Bookmark error" although this is the boost request; the same text
                // appears in the other toggle requests.
                System.out.println("Bookmark error - " + t.getMessage());
                apiCallData.onError(t.getMessage());
            }
        });
        return callBack;
    }



    /**
     * Sends a contest comment like through getContestCommentLike and returns the call for
     * contestComentLikeUnlikeCall to track.
     */
    public Call<MainResponse> contestComentLikeApiCall(Activity activity, BodyParameterClass bpc, final ApiCallResponse apiCallData) {
        if (apiInterfaceClass == null)
            apiInterfaceClass = ApiClient.getClient().create(APIInterfaceClass.class);

        Call<MainResponse> callBack = apiInterfaceClass.getContestCommentLike( bpc);
        callBack.enqueue(new Callback<MainResponse>() {
            @Override
            public void onResponse(Call<MainResponse> call, Response<MainResponse> response) {
                long existingEventUpdatedAt = 0;
                if(!new GeneralHelper(context).loadPreferences("event_last_updated_at").equalsIgnoreCase(""))
                    existingEventUpdatedAt = Long.parseLong(new GeneralHelper(context).loadPreferences("event_last_updated_at"));
                if (response.body() != null) {

                    String flag = "";
                    String title = "";
                    String message = "";
                    String link = "";
                    String buttonTitle = "";
                    long currentEventUpdatedAt = 0;

                    if (response.body().getFlag() != null)
                        flag = "" + response.body().getFlag();
                    if (response.body().getTitle() != null)
                        title = "" + response.body().getTitle();
                    if (response.body().getMessage() != null)
                        message = "" + response.body().getMessage();
                    if (response.body().getLink() != null)
                        link = "" + response.body().getLink();
                    if (response.body().getButtonTitle() != null)
                        buttonTitle = "" + response.body().getButtonTitle();


                    generalHelper.flagResponse(context, flag, link, title, message, buttonTitle);

                    if (response.body().getEventLastUpdatedAt() != null && !response.body().getEventLastUpdatedAt().equalsIgnoreCase(""))
                        currentEventUpdatedAt = Long.parseLong(response.body().getEventLastUpdatedAt());
                    if(existingEventUpdatedAt != 0){
                        if(currentEventUpdatedAt <= existingEventUpdatedAt){
                            // Reports under "boost_api", the same tag boostApiCall uses, so the
                            // state listener cannot tell a like reply from a boost reply.
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(true,"boost_api");
                        }
                        else {
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(false,"boost_api");
                        }
                    }
                    else{
                        if(makeStateCallAPIInterface != null)
                            makeStateCallAPIInterface.makeStateCallData(false,"boost_api");
                    }
                }

                if (response != null) {
                    apiCallData.onSuccess(response.body());
                } else {
                    apiCallData.onError("");
                }


            }

            @Override
            public void onFailure(Call<MainResponse> call, Throwable t) {
                System.out.println("Bookmark error - " + t.getMessage());
                apiCallData.onError(t.getMessage());
            }
        });
        return callBack;
    }



    /**
     * Bookmark request for the toggle in addOrCancelBookMarkCall. The returned call is the handle
     * that toggle stores and later cancels.
     */
    public Call<MainResponse> bookMarkApiCall(Activity activity, BodyParameterClass bpc, final ApiCallResponse apiCallData) {
        if (apiInterfaceClass == null)
            apiInterfaceClass = ApiClient.getClient().create(APIInterfaceClass.class);

        Call<MainResponse> callBack = apiInterfaceClass.getUserBookMark( bpc);
        callBack.enqueue(new Callback<MainResponse>() {
            @Override
            public void onResponse(Call<MainResponse> call, Response<MainResponse> response) {
                long existingEventUpdatedAt = 0;
                if(!new GeneralHelper(context).loadPreferences("event_last_updated_at").equalsIgnoreCase(""))
                    existingEventUpdatedAt = Long.parseLong(new GeneralHelper(context).loadPreferences("event_last_updated_at"));
                if (response.body() != null) {
                    String flag = "";
                    String title = "";
                    String message = "";
                    String link = "";
                    String buttonTitle = "";
                    long currentEventUpdatedAt = 0;

                    if (response.body().getFlag() != null)
                        flag = "" + response.body().getFlag();
                    if (response.body().getTitle() != null)
                        title = "" + response.body().getTitle();
                    if (response.body().getMessage() != null)
                        message = "" + response.body().getMessage();
                    if (response.body().getLink() != null)
                        link = "" + response.body().getLink();
                    if (response.body().getButtonTitle() != null)
                        buttonTitle = "" + response.body().getButtonTitle();


                    generalHelper.flagResponse(context, flag, link, title, message, buttonTitle);

                    if (response.body().getEventLastUpdatedAt() != null && !response.body().getEventLastUpdatedAt().equalsIgnoreCase(""))
                        currentEventUpdatedAt = Long.parseLong(response.body().getEventLastUpdatedAt());
                    if(existingEventUpdatedAt != 0){
                        if(currentEventUpdatedAt <= existingEventUpdatedAt){
                            // Reports under "bookmark_api", so the listener can tell plain
                            // bookmarks apart from agenda bookmarks, which use their own tag.
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(true,"bookmark_api");
                        }
                        else {
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(false,"bookmark_api");
                        }
                    }
                    else{
                        if(makeStateCallAPIInterface != null)
                            makeStateCallAPIInterface.makeStateCallData(false,"bookmark_api");
                    }
                }


                if (response != null) {
                    apiCallData.onSuccess(response.body());
                } else {
                    apiCallData.onError("");
                }
            }

            @Override
            public void onFailure(Call<MainResponse> call, Throwable t) {
                System.out.println("Bookmark error - " + t.getMessage());
                apiCallData.onError(t.getMessage());
            }
        });
        return callBack;
    }



    /**
     * Agenda bookmark through getAgendaBookmark, with the same return-and-track contract as
     * bookMarkApiCall.
     */
    public Call<MainResponse> bookMarkApiCallAgenda(Activity activity, BodyParameterClass bpc, final ApiCallResponse apiCallData) {
        if (apiInterfaceClass == null)
            apiInterfaceClass = ApiClient.getClient().create(APIInterfaceClass.class);

        Call<MainResponse> callBack = apiInterfaceClass.getAgendaBookmark( bpc);
        callBack.enqueue(new Callback<MainResponse>() {
            @Override
            public void onResponse(Call<MainResponse> call, Response<MainResponse> response) {
                long existingEventUpdatedAt = 0;
                if(!new GeneralHelper(context).loadPreferences("event_last_updated_at").equalsIgnoreCase(""))
                    existingEventUpdatedAt = Long.parseLong(new GeneralHelper(context).loadPreferences("event_last_updated_at"));
                if (response.body() != null) {

                    String flag = "";
                    String title = "";
                    String message = "";
                    String link = "";
                    String buttonTitle = "";
                    long currentEventUpdatedAt = 0;

                    if (response.body().getFlag() != null)
                        flag = "" + response.body().getFlag();
                    if (response.body().getTitle() != null)
                        title = "" + response.body().getTitle();
                    if (response.body().getMessage() != null)
                        message = "" + response.body().getMessage();
                    if (response.body().getLink() != null)
                        link = "" + response.body().getLink();
                    if (response.body().getButtonTitle() != null)
                        buttonTitle = "" + response.body().getButtonTitle();


                    generalHelper.flagResponse(context, flag, link, title, message, buttonTitle);

                    if (response.body().getEventLastUpdatedAt() != null && !response.body().getEventLastUpdatedAt().equalsIgnoreCase(""))
                        currentEventUpdatedAt = Long.parseLong(response.body().getEventLastUpdatedAt());
                    if(existingEventUpdatedAt != 0){
                        if(currentEventUpdatedAt <= existingEventUpdatedAt){
                            // The tag "bookmark_api_agenda" keeps this reply distinct for the
                            // state listener.
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(true,"bookmark_api_agenda");
                        }
                        else {
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(false,"bookmark_api_agenda");
                        }
                    }
                    else{
                        if(makeStateCallAPIInterface != null)
                            makeStateCallAPIInterface.makeStateCallData(false,"bookmark_api_agenda");
                    }
                }


                if (response != null) {
                    apiCallData.onSuccess(response.body());
                } else {
                    apiCallData.onError("");
                }


            }

            @Override
            public void onFailure(Call<MainResponse> call, Throwable t) {
                System.out.println("Bookmark error - " + t.getMessage());
                apiCallData.onError(t.getMessage());
            }
        });
        return callBack;
    }



    /**
     * Sends the reminder through setReminderSchedule; the returned call is tracked in
     * reminderCallHashMap by addOrRemoveReminderSchedule.
     */
    public Call<MainResponse> setReminderSchedule(Activity activity, BodyParameterClass bpc, final ApiCallResponse apiCallData) {
        if (apiInterfaceClass == null)
            apiInterfaceClass = ApiClient.getClient().create(APIInterfaceClass.class);

        Call<MainResponse> callBack = apiInterfaceClass.setReminderSchedule( bpc);
        callBack.enqueue(new Callback<MainResponse>() {
            @Override
            public void onResponse(Call<MainResponse> call, Response<MainResponse> response) {
                long existingEventUpdatedAt = 0;
                if(!new GeneralHelper(context).loadPreferences("event_last_updated_at").equalsIgnoreCase(""))
                    existingEventUpdatedAt = Long.parseLong(new GeneralHelper(context).loadPreferences("event_last_updated_at"));
                if (response.body() != null) {
                    String flag = "";
                    String title = "";
                    String message = "";
                    String link = "";
                    String buttonTitle = "";
                    long currentEventUpdatedAt = 0;

                    if (response.body().getFlag() != null)
                        flag = "" + response.body().getFlag();
                    if (response.body().getTitle() != null)
                        title = "" + response.body().getTitle();
                    if (response.body().getMessage() != null)
                        message = "" + response.body().getMessage();
                    if (response.body().getLink() != null)
                        link = "" + response.body().getLink();
                    if (response.body().getButtonTitle() != null)
                        buttonTitle = "" + response.body().getButtonTitle();


                    generalHelper.flagResponse(context, flag, link, title, message, buttonTitle);

                    if (response.body().getEventLastUpdatedAt() != null && !response.body().getEventLastUpdatedAt().equalsIgnoreCase(""))
                        currentEventUpdatedAt = Long.parseLong(response.body().getEventLastUpdatedAt());
                    if(existingEventUpdatedAt != 0){
                        if(currentEventUpdatedAt <= existingEventUpdatedAt){
                            // Reports under "set_reminder_schedule_api".
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(true,"set_reminder_schedule_api");
                        }
                        else {
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(false,"set_reminder_schedule_api");
                        }
                    }
                    else{
                        if(makeStateCallAPIInterface != null)
                            makeStateCallAPIInterface.makeStateCallData(false,"set_reminder_schedule_api");
                    }
                }


                if (response != null) {
                    apiCallData.onSuccess(response.body());
                } else {
                    apiCallData.onError("");
                }
            }

            @Override
            public void onFailure(Call<MainResponse> call, Throwable t) {
                System.out.println("Bookmark error - " + t.getMessage());
                apiCallData.onError(t.getMessage());
            }
        });
        return callBack;
    }


    /**
     * Cancels only the two stored fields: the latest main-type call and the latest event-info
     * call. Calls held in the toggle maps and calls returned to callers are left running.
     */
    public void cancelMainResponseCall() {
        if (mainResponseCall != null)
            mainResponseCall.cancel();
        if (stateCallResponseCall != null)
            stateCallResponseCall.cancel();
    }


    /**
     * Must run before addOrCancelBookMarkCall or addOrCancelBookMarkCallAgenda, which otherwise
     * hit a NullPointerException. Calling it again replaces the map, forgetting pending calls
     * without cancelling them.
     */
    public void initializeBookmarkHashMap() {
        bookmarkCallHashMap = new HashMap<>();
    }
    /**
     * Must run before boostOrUnBoostCall or contestComentLikeUnlikeCall. As with the bookmark map,
     * calling it again drops tracked calls without cancelling them.
     */
    public void initializeBoostHashMap() {
        boostCallHashMap = new HashMap<>();
    }
    /**
     * Acts as a toggle on bpc.user_id. The first call sends the bookmark and stores its call, and
     * the next call with that key cancels it and sends nothing. Entries leave the map only through
     * this toggle, so the pattern alternates send, cancel, send whether or not the earlier request
     * already finished.
     */
    public void addOrCancelBookMarkCall(Activity activity, BodyParameterClass bpc, final ApiCallResponse apiCallData){
        if(bookmarkCallHashMap.containsKey(bpc.user_id)){
            bookmarkCallHashMap.get(bpc.user_id).cancel();
            bookmarkCallHashMap.remove(bpc.user_id);
        }else{
            bookmarkCallHashMap.put(bpc.user_id, bookMarkApiCall(activity,bpc, apiCallData));
        }
    }
    /**
     * Same toggle keyed on bpc.commentId: the first tap sends the boost, the second cancels and
     * removes it without sending.
     */
    public void boostOrUnBoostCall(Activity activity, BodyParameterClass bpc, final ApiCallResponse apiCallData){
        if(boostCallHashMap.containsKey(bpc.commentId)){
            boostCallHashMap.get(bpc.commentId).cancel();
            boostCallHashMap.remove(bpc.commentId);
        }else{
            boostCallHashMap.put(bpc.commentId, boostApiCall(activity,bpc, apiCallData));
        }
    }

    /**
     * Shares boostCallHashMap and the commentId key with boostOrUnBoostCall, so a like toggle for
     * a comment whose boost is still tracked cancels that boost instead of sending the like.
     */
    public void contestComentLikeUnlikeCall(Activity activity, BodyParameterClass bpc, final ApiCallResponse apiCallData){
        if(boostCallHashMap.containsKey(bpc.commentId)){
            boostCallHashMap.get(bpc.commentId).cancel();
            boostCallHashMap.remove(bpc.commentId);
        }else{
            boostCallHashMap.put(bpc.commentId, contestComentLikeApiCall(activity,bpc, apiCallData));
        }
    }
    /**
     * Shares bookmarkCallHashMap and the user_id key with addOrCancelBookMarkCall, so a pending
     * plain bookmark for the same key is cancelled here instead of an agenda bookmark being sent.
     */
    public void addOrCancelBookMarkCallAgenda(Activity activity, BodyParameterClass bpc, final ApiCallResponse apiCallData){
        if(bookmarkCallHashMap.containsKey(bpc.user_id)){
            bookmarkCallHashMap.get(bpc.user_id).cancel();
            bookmarkCallHashMap.remove(bpc.user_id);
        }else{
            bookmarkCallHashMap.put(bpc.user_id, bookMarkApiCallAgenda(activity,bpc, apiCallData));
        }
    }


    public void addOrRemoveReminderSchedule(Activity activity, BodyParameterClass bpc, final ApiCallResponse apiCallData){
        // Reminder calls toggle in their own map, so a bookmark call kept for the same user_id is
        // left alone and the reminder is still sent.
        if(reminderCallHashMap.containsKey(bpc.user_id)){
            reminderCallHashMap.get(bpc.user_id).cancel();
            reminderCallHashMap.remove(bpc.user_id);
        }else{
            // The map is never cleared when a request finishes, so the entry stays until the next
            // call with this user_id removes it.
            reminderCallHashMap.put(bpc.user_id, setReminderSchedule(activity,bpc, apiCallData));
        }
    }













    /**
     * Uploads or references a profile picture as a multipart request. The fixed fields of bpc
     * become text parts and exists becomes the flag part, and the reply goes through the same flag
     * and state handling as the other requests.
     */
    public void changeProfilePicCall(Activity activity, String apiRequestType, String exists, String croppedImagePath,
                                        BodyParameterClass bpc, ProgressRequestBody.UploadCallbacks progressRequestBodyListener,final ApiCallResponse apiCallData) {
        if(apiInterfaceClass == null){
            apiInterfaceClass = ApiClient.getClient().create(APIInterfaceClass.class);
        }
        RequestBody reqbody;
        RequestBody filename;
        MultipartBody.Part fileToUpload = null;

        // Each field is sent as its own text/plain part, as the multipart endpoint in
        // getProfilePic expects, not as a single body object like the other requests.
        RequestBody access_token = RequestBody.create(MediaType.parse("text/plain"), bpc.access_token);
        RequestBody event_id = RequestBody.create(MediaType.parse("text/plain"), bpc.event_id);
        RequestBody organiser_id = RequestBody.create(MediaType.parse("text/plain"), bpc.organiser_id);
        RequestBody device_type = RequestBody.create(MediaType.parse("text/plain"), bpc.device_type);
        RequestBody api_key = RequestBody.create(MediaType.parse("text/plain"), bpc.api_key);
        RequestBody app_version = RequestBody.create(MediaType.parse("text/plain"), bpc.app_version);

        // Upper-cased before sending, so "yes" or "Yes" both go out as "YES".
        reqbody = RequestBody.create(MediaType.parse("text/plain"), exists.toUpperCase());

        // Example: empty path with exists "yes" sends the empty path as a text filename part
        // through the RequestBody overload of getProfilePic. Any other combination, such as path
        // "a.jpg" with exists "No", takes the file branch below.
        if (croppedImagePath.isEmpty() && exists.equalsIgnoreCase("Yes")) {
            filename = RequestBody.create(MediaType.parse("text/plain"), croppedImagePath);
            mainResponseCall = apiInterfaceClass.getProfilePic(apiRequestType,access_token, event_id, organiser_id, api_key, device_type, app_version, reqbody, filename);

        } else {
            // The image is read from croppedImagePath and wrapped in ProgressRequestBody, which
            // reports upload progress to progressRequestBodyListener.
            File file = new File(croppedImagePath);
            RequestBody requestBody = new ProgressRequestBody(file, progressRequestBodyListener );
            // Sent as the form field "profile_pic" with the file's own name, so the server
            // receives "a.jpg" for a path ending in that name.
            fileToUpload = MultipartBody.Part.createFormData("profile_pic", file.getName(), requestBody);
            mainResponseCall = apiInterfaceClass.getProfilePic(apiRequestType, access_token, event_id, organiser_id, api_key, device_type, app_version, reqbody, fileToUpload);
           }
        // Uses mainResponseCall, so cancelMainResponseCall can abort an upload in progress; a
        // later main request overwrites this reference.
        mainResponseCall.enqueue(new Callback<MainResponse>() {
            @Override
            public void onResponse(Call<MainResponse> call, Response<MainResponse> response) {
                long existingEventUpdatedAt = 0;
                if(!new GeneralHelper(context).loadPreferences("event_last_updated_at").equalsIgnoreCase(""))
                    existingEventUpdatedAt = Long.parseLong(new GeneralHelper(context).loadPreferences("event_last_updated_at"));
                if (response.body() != null) {
                    
                    String flag = "";
                    String title = "";
                    String message = "";
                    String link = "";
                    String buttonTitle = "";
                    long currentEventUpdatedAt = 0;

                    if (response.body().getFlag() != null)
                        flag = "" + response.body().getFlag();
                    if (response.body().getTitle() != null)
                        title = "" + response.body().getTitle();
                    if (response.body().getMessage() != null)
                        message = "" + response.body().getMessage();
                    if (response.body().getLink() != null)
                        link = "" + response.body().getLink();
                    if (response.body().getButtonTitle() != null)
                        buttonTitle = "" + response.body().getButtonTitle();


                    generalHelper.flagResponse(context, flag, link, title, message, buttonTitle);

                    if (response.body().getEventLastUpdatedAt() != null && !response.body().getEventLastUpdatedAt().equalsIgnoreCase(""))
                        currentEventUpdatedAt = Long.parseLong(response.body().getEventLastUpdatedAt());
                    if(existingEventUpdatedAt != 0){
                        if(currentEventUpdatedAt <= existingEventUpdatedAt){
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(true,apiRequestType);
                        }
                        else {
                            if(makeStateCallAPIInterface != null)
                                makeStateCallAPIInterface.makeStateCallData(false,apiRequestType);
                        }
                    }
                    else{
                        if(makeStateCallAPIInterface != null)
                            makeStateCallAPIInterface.makeStateCallData(false,apiRequestType);
                    }
                }

                
                // Unlike mainResonseApiCall, the error message for a missing body is an empty
                // string rather than a space.
                if (response != null && response.body() != null) {
                    apiCallData.onSuccess(response.body());
                } else {
                    apiCallData.onError("");
                }
            }

            @Override
            public void onFailure(Call<MainResponse> call, Throwable t) {
                System.out.println("Something with forgot pwd error - " + t.getMessage());
                apiCallData.onError(t.getMessage());
            }
        });
    }

    /**
     * Plain accessors for the chat fields, which are also public and can be set directly.
     */
    public boolean isIsSingleChatOpen() {
        return isSingleChatOpen;
    }

    public void setIsSingleChatOpen(boolean isSingleChatOpen) {
        this.isSingleChatOpen = isSingleChatOpen;
    }

    public String getChat_id() {
        return chat_id;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }
}
