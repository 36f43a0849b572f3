/*
 * Runs an email-keyed OTP login and hands the outcome, including the parsed reply, to a
 * three-argument callback. The constructor shows a non-cancelable loader, builds the body from the
 * email, password and three OTP settings read from preferences, attaches any pending consent
 * array, and enqueues the call. The callbacks dismiss the loader before reporting, and status and
 * message stay empty unless a reply carrying a status arrives.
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

/**
 * Sends an OTP login request keyed by email as soon as it is constructed. It shows a toast on
 * "200" or hands other statuses to statusCodeResponse, then passes the raw response body to the
 * caller; a failed request reaches the caller with no status, its error and no body. Unlike the
 * id-based login, it saves no profile data here.
 */
public class OTPOpenLoginAPI {

    /**
     * Both start empty and are set only when a reply body has a non-null status.
     */
    private String status = "";
    private String message = "";

    private OTPResponseInterface otpResponseInterface;

    private GeneralHelper generalHelper;

    public OTPOpenLoginAPI(Activity activity, Context context, String email, String otp_password, OTPResponseInterface otpResponseInterface) {
        this.otpResponseInterface = otpResponseInterface;

        generalHelper = new GeneralHelper(activity);

        LoaderDialog loaderDialog = new LoaderDialog(activity, false);
        loaderDialog.setCancelable(false);
        loaderDialog.show();

        BodyParameterClass bpc = new BodyParameterClass(generalHelper);
        bpc.email = email;
        bpc.otp_password = otp_password;
        // These OTP settings come from preferences saved earlier in the flow, not from the caller.
        bpc.otp_id_type = generalHelper.loadPreferences(Utility.OTP_ID_TYPE);
        bpc.otp_type = generalHelper.loadPreferences(Utility.OTP_TYPE);
        bpc.is_otp_login = generalHelper.loadPreferences(Utility.IS_OTP_LOGIN);

        // The stored consent text must parse as a JSON array, or Gson throws here before the
        // request is sent.
        if (!generalHelper.loadPreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND).isEmpty()){
            bpc.user_consent_data = new JsonParser().parse(generalHelper.loadPreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND)).getAsJsonArray();
        }

        APIInterfaceClass apiInterface = ApiClient.getClient().create(APIInterfaceClass.class);
        // This uses getLoginWithOTPResponse, a different endpoint from the id-based
        // getOTPLoginResponse.
        Call<LoginAndSignupResponse> responseCall = apiInterface.getLoginWithOTPResponse(bpc);
        responseCall.enqueue(new Callback<LoginAndSignupResponse>() {
            @Override
            public void onResponse(Call<LoginAndSignupResponse> call, Response<LoginAndSignupResponse> response) {
                if (response != null && response.body() != null){

                    // Any reply with a body consumes the pending consent, even one with an error
                    // status.
                    generalHelper.savePreferences(Utility.TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND, "");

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


                    // flagResponse receives "" in place of any null display value and runs before
                    // the status check.
                    generalHelper.flagResponse(context, flag, link, title, msg, buttonTitle);

                    if (response.body().getStatus() != null){
                        status = response.body().getStatus();
                        // message takes the raw server value, so a reply with a status but no
                        // message reaches the toast and the caller as null rather than "".
                        message = response.body().getMessage();
                        if (response.body().getStatus().equalsIgnoreCase("200")){
                            ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(root, message);
                        } else {
                            // Non-200 statuses go to statusCodeResponse with the server message.
                            generalHelper.statusCodeResponse(activity, context, response.body().getStatus(), response.body().getMessage());
                        }
                        System.out.println("Something with login otp status - " + response.body().getStatus());
                    }
                }

                // The try keeps a dismissal error, such as the window already being gone, from
                // blocking the callback below.
                try {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The caller receives the body itself. When no body arrived, it gets null along
                // with status "" and message "", so callers must check the body before reading
                // from it.
                otpResponseInterface.otpResponse(status, message, response.body());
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
                // A failed request passes null for the body and the throwable's message, which may
                // itself be null.
                otpResponseInterface.otpResponse(status, t.getMessage(), null);
            }
        });
    }


    /**
     * The third argument lets the caller read the reply's data directly, since nothing from it is
     * stored here.
     */
    public interface OTPResponseInterface{
        void otpResponse(String status, String message, LoginAndSignupResponse generateResponse);
    }
}
