/*
 * Sends the set-password request of the OTP password flow as soon as the object is constructed,
 * with a non-cancelable loader shown until the call ends. The request body combines the given OTP
 * and email with OTP settings read from stored preferences. It then adds either a confirmation
 * flag or the new password, depending on loginType. When a reply with a body arrives, its flag
 * fields go to GeneralHelper.flagResponse. A status of "200" shows the server message as a toast,
 * and other statuses go to statusCodeResponse. Finally the status and message reach the caller's
 * ForgotPasswoodInterface.
 */
package com.torritra.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.torritra.helper.GeneralHelper;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.models.forgotpwd.ForgotPwdResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordAPI {

    private GeneralHelper generalHelper;
    private ForgotPasswoodInterface forgotPasswoodInterface;
    private BodyParameterClass bodyParameterClass;
    /**
     * status holds the latest server status once a reply with a body has arrived; until then it is
     * empty.
     */
    private String status = "", message = "";
    private String cameFrom;

    public interface ForgotPasswoodInterface {

        void forgotPwdData(String status, String message);
    }


    public ForgotPasswordAPI(final Activity activity, final Context context, ForgotPasswoodInterface forgotpasswordinterface, String loginType, String otp, String pwd, String email) {
        this.forgotPasswoodInterface = forgotpasswordinterface;
        this.generalHelper = new GeneralHelper(activity);
        final LoaderDialog p = new LoaderDialog(activity, false);
        p.setCancelable(false);
        p.show();

        bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.otp = otp;
        bodyParameterClass.email = email;
        bodyParameterClass.otp_id_type = generalHelper.loadPreferences(Utility.OTP_ID_TYPE);
        bodyParameterClass.otp_type = generalHelper.loadPreferences(Utility.OTP_TYPE);
        bodyParameterClass.is_otp_login = generalHelper.loadPreferences(Utility.IS_OTP_LOGIN);

        // loginType must be non-null. "EMAIL", in any letter case, sends is_confirm "YES" and no
        // password, while any other value sends pwd as the new password.
        if (loginType.equalsIgnoreCase("EMAIL")) {
            bodyParameterClass.is_confirm = "YES";
        } else {
            bodyParameterClass.password = pwd;
        }


        ApiClient.getClient().create(APIInterfaceClass.class).getSetPaswordOTP(bodyParameterClass).enqueue(new Callback<ForgotPwdResponse>() {
            @Override
            public void onResponse(Call<ForgotPwdResponse> call, Response<ForgotPwdResponse> response) {

                // A reply without a parsed body, which Retrofit gives for non-2xx HTTP codes,
                // skips all handling and the callback. The caller hears nothing, and only the
                // loader is closed.
                if (response != null && response.body() != null) {
                    System.out.println("Something with forgot pwd response - " + response.body().getStatus());
                    String flag = "", title = "", message = "", link = "", buttonTitle = "";

                    // Each null field becomes "", so flagResponse always gets non-null strings;
                    // prefixing "" turns a non-String value into its text.
                    if (response.body().getFlag() != null) {
                        flag = ""+response.body().getFlag();
                    }
                    if (response.body().getTitle() != null) {
                        title = ""+response.body().getTitle();
                    }
                    if (response.body().getMessage() != null) {
                        message = ""+response.body().getMessage();
                    }
                    if (response.body().getLink() != null) {
                        link = ""+response.body().getLink();
                    }
                    if (response.body().getButtonTitle() != null) {
                        buttonTitle = ""+response.body().getButtonTitle();
                    }
                    generalHelper.flagResponse(context, flag, link, title, message, buttonTitle);

                    status = response.body().getStatus();
                    String msgfrmserver = response.body().getMessage();
                    if (response.body().getStatus().equalsIgnoreCase("200")) {
                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.
                                findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(viewGroup, response.body().getMessage());

                    } else {
                        generalHelper.statusCodeResponse(activity, context, response.body().getStatus(),
                                response.body().getMessage());

                    }
                    // The callback gets the raw server message, which may be null, not the local
                    // message that defaults to "".
                    forgotPasswoodInterface.forgotPwdData(status, msgfrmserver);
                }

                // Dismissing after the activity has gone can throw, so the catch keeps that from
                // escaping the callback.
                try {
                    if (p.isShowing()) {
                        p.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ForgotPwdResponse> call, Throwable t) {
                // On a network or parse failure, only the loader is closed; forgotPwdData is not
                // called.
                System.out.println("Something with forgot pwd error - " + t.getMessage());
                try {
                    if (p.isShowing()) {
                        p.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
