/*
 * Submits an OTP login as soon as the object is built and, on a "200" reply, copies the returned
 * user profile into preferences before reporting back. The constructor covers the screen with a
 * non-cancelable loader, builds the request body from the given id and password plus OTP settings
 * already held in preferences, and enqueues the call. Both callbacks dismiss the loader and then
 * call the supplied OTPResponseInterface with a status and message kept in two instance fields
 * that the callbacks fill in. Pending consent data rides along with the request and is cleared
 * from preferences once a reply with a body arrives.
 */
package com.torritra.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.models.loginAndSignup.LoginAndSignupResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OTPLoginAPI {

    /**
     * Both start empty and are overwritten only when a reply carries a non-null status, so a reply
     * without a body or without a status reaches the caller as ("", "").
     */
    private String status = "";
    private String message = "";

    private OTPResponseInterface otpResponseInterface;

    /**
     * Created from the activity and reused inside the callbacks for preferences, toasts, flag
     * handling and status handling.
     */
    private GeneralHelper generalHelper;

    /**
     * All the work happens here; the caller keeps only the callback, which fires later from
     * onResponse or onFailure. The activity serves the loader, the helper and the toast's root
     * view, while context goes to flagResponse and statusCodeResponse.
     */
    public OTPLoginAPI(Activity activity, Context context, String otp_id, String otp_password, OTPResponseInterface otpResponseInterface) {
        this.otpResponseInterface = otpResponseInterface;

        generalHelper = new GeneralHelper(activity);

        // The loader is non-cancelable so the user cannot close it while the request is in flight;
        // only the two callbacks below dismiss it.
        LoaderDialog loaderDialog = new LoaderDialog(activity, false);
        loaderDialog.setCancelable(false);
        loaderDialog.show();

        BodyParameterClass bpc = new BodyParameterClass(generalHelper);
        bpc.otp_id = otp_id;
        bpc.otp_password = otp_password;
        // These three OTP settings are not passed in, so they must have been saved to preferences
        // earlier in the flow for the server to receive real values.
        bpc.otp_id_type = generalHelper.loadPreferences(Utility.OTP_ID_TYPE);
        bpc.otp_type = generalHelper.loadPreferences(Utility.OTP_TYPE);
        bpc.is_otp_login = generalHelper.loadPreferences(Utility.IS_OTP_LOGIN);

        // Consent data is attached only when some is pending. The stored text must parse as a JSON
        // array, or Gson throws here in the constructor, after the loader is already showing and
        // before the request is sent.
        if (!generalHelper.loadPreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND).isEmpty()){
            bpc.user_consent_data = new JsonParser().parse(generalHelper.loadPreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND)).getAsJsonArray();
        }

        // enqueue returns at once; the result arrives later in onResponse or onFailure.
        APIInterfaceClass apiInterface = ApiClient.getClient().create(APIInterfaceClass.class);
        Call<LoginAndSignupResponse> responseCall = apiInterface.getOTPLoginResponse(bpc);
        responseCall.enqueue(new Callback<LoginAndSignupResponse>() {
            @Override
            public void onResponse(Call<LoginAndSignupResponse> call, Response<LoginAndSignupResponse> response) {
                // Retrofit leaves body() null for non-2xx HTTP replies, so in that case nothing is
                // saved or shown and the caller receives the empty defaults.
                if (response != null && response.body() != null){

                    // Clearing consent here means it is sent once: any reply with a body consumes
                    // it, even an error status, while a failed request or a null body keeps it for
                    // the next attempt.
                    generalHelper.savePreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND, "");

                    // Each of these five display values defaults to "" so flagResponse never
                    // receives null; a missing title becomes "", while a title "Update" passes
                    // through unchanged.
                    String flag = "";
                    if (response.body().getFlag() != null)
                        flag = flag + response.body().getFlag();

                    String title = "";
                    if (response.body().getTitle() != null)
                        title = title + response.body().getTitle();

                    String msg = "";
                    if (response.body().getMessage() != null)
                        msg = msg + response.body().getMessage();

                    String link = "";
                    if (response.body().getLink() != null)
                        link = link + response.body().getLink();

                    String buttonTitle = "";
                    if (response.body().getButtonTitle() != null)
                        buttonTitle = buttonTitle + response.body().getButtonTitle();


                    // flagResponse runs for every reply with a body, before the status check and
                    // whatever the status turns out to be.
                    generalHelper.flagResponse(context, flag, link, title, msg, buttonTitle);

                    // A null status skips both the profile save and statusCodeResponse, leaving
                    // status and message at "".
                    if (response.body().getStatus() != null){
                        status = response.body().getStatus();
                        // message takes the null-safe msg, so a 200 reply with no message toasts
                        // and reports "".
                        message = msg;
                        // The status is compared as text, ignoring case; any other value, such as
                        // "201" or "401", goes to statusCodeResponse instead.
                        if (response.body().getStatus().equalsIgnoreCase("200")){
                            // The toast is anchored on the first child of the activity's content
                            // frame, which is the root of the activity's own layout.
                            ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(root, message);

                            // Every profile field below follows one rule: save the server value,
                            // or "" when it is null, so nothing from an earlier login survives a
                            // new one. getData() is read without a check, so a 200 reply must
                            // carry a data object.
                            if (response.body().getData().getId() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_MONGO_ID,response.body().getData().getId());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_MONGO_ID, "");
                            }
                            if (response.body().getData().getOnBoardingDone() != null){
                                generalHelper.savePreferences(Utility.ONBOARDINGDONE,response.body().getData().getOnBoardingDone());
                            } else{
                                generalHelper.savePreferences(Utility.ONBOARDINGDONE, "");
                            }

                            if (response.body().getData().getFirstName() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME,response.body().getData().getFirstName());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, "");
                            }
                            if (response.body().getData().getLastName() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME,response.body().getData().getLastName());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, "");
                            }
                            if (response.body().getData().getEmail() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_EMAIL,response.body().getData().getEmail());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_EMAIL, "");
                            }

                            // Booleans are stored as the strings "true" or "false", and a missing
                            // value counts as "false"; for example isBlocked null saves "false".
                            if (response.body().getData().getIsBlocked() != null) {
                                if (response.body().getData().getIsBlocked()) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_BLOCK,"true");
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_BLOCK, "false");
                                }
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_BLOCK, "false");
                            }
                            if (response.body().getData().getOrganisationName() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME,response.body().getData().getOrganisationName());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME, "");
                            }

                            if (response.body().getData().getIsEmailVerified() != null) {
                                if (response.body().getData().getIsEmailVerified()) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_EMAIL_VERIFIED,"true");
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_EMAIL_VERIFIED, "false");
                                }
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_EMAIL_VERIFIED, "false");
                            }
                            if (response.body().getData().getIsPhoneVerified() != null) {
                                if (response.body().getData().getIsPhoneVerified()) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_PHONE_VERIFIED,"true");
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_PHONE_VERIFIED, "false");
                                }
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_PHONE_VERIFIED, "false");
                            }

                            if (response.body().getData().getCountry() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_COUNTRY,response.body().getData().getCountry());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_COUNTRY, "");
                            }
                            if (response.body().getData().getState() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_STATE,response.body().getData().getState());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_STATE, "");
                            }
                            if (response.body().getData().getCity() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_CITY,response.body().getData().getCity());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_CITY, "");
                            }
                            if (response.body().getData().getPhoneCode() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE_CODE,response.body().getData().getPhoneCode());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE_CODE, "");
                            }
                            if (response.body().getData().getPhone() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE,response.body().getData().getPhone());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE, "");
                            }

                            if (response.body().getData().getDesignation() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_DESIGNATION,response.body().getData().getDesignation());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_DESIGNATION, "");
                            }
                            if (response.body().getData().getGender() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_GENDER,response.body().getData().getGender());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_GENDER, "");
                            }

                            // When the pictures object itself is absent, both picture keys are
                            // cleared, keeping the per-field rule.
                            if (response.body().getData().getProfilePictures() != null){
                                if (response.body().getData().getProfilePictures().getThumb() != null){
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB,response.body().getData().getProfilePictures().getThumb());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, "");
                                }
                                if (response.body().getData().getProfilePictures().getOrignal() != null){
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL,response.body().getData().getProfilePictures().getOrignal());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, "");
                                }
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, "");
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, "");
                            }

                            if (response.body().getData().getUserId() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_ID,response.body().getData().getUserId());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_ID, "");
                            }

                            if (response.body().getData().getAbout() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_ABOUT,response.body().getData().getAbout());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_ABOUT, "");
                            }
                            if (response.body().getData().getLookingfor() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_LOOKING_FOR,response.body().getData().getLookingfor());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_LOOKING_FOR, "");
                            }
                            if (response.body().getData().getOffering() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_OFFERING,response.body().getData().getOffering());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_OFFERING, "");
                            }
                            if (response.body().getData().getIndustry() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_INDUSTRY,response.body().getData().getIndustry());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_INDUSTRY, "");
                            }
                            if (response.body().getData().getActivityLevel() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_ACTIVITY_LEVEL,response.body().getData().getActivityLevel());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_ACTIVITY_LEVEL, "");
                            }

                            // An absent access token saves "", so a stale token from an earlier
                            // session is not kept.
                            if (response.body().getData().getAccessToken() != null){
                                generalHelper.savePreferences(Utility.ACCESS_TOKEN,response.body().getData().getAccessToken());
                            } else {
                                generalHelper.savePreferences(Utility.ACCESS_TOKEN, "");
                            }
                            // The role key is cleared first, then set from the trimmed server
                            // value. The empty check runs before trimming, so "  admin " saves
                            // "admin" and "   " saves "".
                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, "");
                            if (response.body().getData().getUserRole() != null && !response.body().getData().getUserRole().equalsIgnoreCase("")) {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE,response.body().getData().getUserRole().trim());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, "");
                            }
                            if (response.body().getData().getNext() != null){
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_NEXT,response.body().getData().getNext());
                            } else {
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_NEXT, "");
                            }
                            // The logged-in flag is written last, after every profile key, so it
                            // is set only once all the saves above have run.
                            generalHelper.saveBoolPreferences(Utility.IS_USER_LOGGED_IN, true);

                        } else {
                            // Non-200 statuses go with the raw server message to
                            // statusCodeResponse; no profile key is touched, so values from a
                            // previous login stay in place.
                            generalHelper.statusCodeResponse(activity, context, response.body().getStatus(), response.body().getMessage());
                        }
                        // Printed for every reply that has a status, whether 200 or not.
                        System.out.println("Something with login otp status - " + response.body().getStatus());
                    }
                }

                // The loader closes only after all saving so it covers the whole update. The try
                // keeps a dismissal error, such as the activity's window already being gone, from
                // stopping the callback below.
                try {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached on every onResponse: a body with status "401" and message "Invalid OTP"
                // gives ("401", "Invalid OTP"), a 200 gives ("200", msg), and no body or no status
                // gives ("", "").
                otpResponseInterface.otpResponse(status, message);
            }

            @Override
            public void onFailure(Call<LoginAndSignupResponse> call, Throwable t) {
                try {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("Something with otp login error - " + t.getMessage());
                // status is still "" here because only onResponse assigns it. The message comes
                // from the throwable and can be null.
                otpResponseInterface.otpResponse(status, t.getMessage());
            }
        });
    }


    /**
     * This is the caller's only result channel; both callbacks invoke it after the loader is
     * dismissed, with status "" whenever no server status was read.
     */
    public interface OTPResponseInterface{
        void otpResponse(String status, String message);
    }
}
