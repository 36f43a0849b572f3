/*
 * Lets a signed-in user change their account password from three password fields, and offers a
 * tappable sentence that asks the server for a one-time code for the stored login email instead.
 * On Save, the fields are checked locally in a fixed order; only when all pass does
 * resetPasswordCall send them as a "change_password" request through AllApiCalls. The activity
 * closes itself shortly after a 200 reply that carries a message. A theme color string loaded from
 * preferences tints the status bar, toolbar, button, field hints and underline views. onCreate
 * must call initialization before building the spans and the Save listener, because the views
 * those steps use are only looked up there.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.api.APIInterfaceClass;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.api.ApiClient;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.models.forgotpwd.ForgotPwdResponse;
import com.torritra.reponsemodels.MainResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordActivity extends AppCompatActivity implements View.OnFocusChangeListener {

    private Context context;
    private Activity activity;
    private GeneralHelper generalHelper;
    private Typeface typefaceMedium, typefaceRegular;
    /**
     * Color string loaded once in onCreate and passed to Color.parseColor throughout, so it must
     * be in a form parseColor accepts or that call throws IllegalArgumentException.
     */
    private String EVENT_COLOR;
    private Toolbar toolbar;
    private TextView toolbar_title, tvInfo;
    private AllApiCalls allApiCalls;
    private Button btnSave;
    private EditText etCurrentPassword, etNewPassword, etConfirmPassword;
    private TextInputLayout inputCurrentPassword, inputNewPassword, inputConfirmPassword;
    /**
     * Pairs of underline views, one pair per password field; onFocusChange keeps exactly one view
     * of each pair visible.
     */
    private View currentPasswordInactive, currentPasswordActive, newPasswordInactive, newPasswordActive,
            confirmPasswordInactive, confirmPasswordActive;
    /**
     * Shared by resetPasswordCall and its callbacks; getForgotPwdOTP creates its own local dialog
     * instead.
     */
    private LoaderDialog loaderDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        this.activity = this;
        // The application context is used here only for resources and the connectivity check;
        // toasts are given a view from the activity instead.
        this.context = getApplicationContext();
        generalHelper = new GeneralHelper(this);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);


        // From Lollipop on, the translucent status flag is cleared so setStatusBarColor takes
        // effect with the theme color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor(EVENT_COLOR));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        // Must run before the lines below, which dereference tvInfo and btnSave.
        initialization();

        SpannableStringBuilder builder = new SpannableStringBuilder();

        SpannableString str1 = new SpannableString("If you are signed in through Facebook, Linkedin or Google please ");
        // The first sentence gets a fixed grey-toned color across its whole length; it is not
        // clickable.
        str1.setSpan(new ForegroundColorSpan(Color.parseColor("#A2000000")), 0,
                str1.length(), 0);
        builder.append(str1);

        SpannableString str2 = new SpannableString("create an account password first.");
        str2.setSpan(new ForegroundColorSpan(Color.parseColor(EVENT_COLOR)), 0, str2.length(), 0);

        // Tapping the colored part reads the stored login email and requests a one-time code for
        // it.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                String email = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_EMAIL);
                getForgotPwdOTP(email);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // this makes it not underlined
                ds.setUnderlineText(false);
                // super.updateDrawState applies the default link color; setting it again keeps the
                // link in the theme color.
                ds.setColor(Color.parseColor(EVENT_COLOR));
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is later inserted at its edges.
        str2.setSpan(clickableSpan, 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(str2);
        tvInfo.setText(builder, TextView.BufferType.SPANNABLE);

        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan; the
        // transparent highlight hides the press tint.
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
        tvInfo.setHighlightColor(Color.TRANSPARENT);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first child of the content root is the view each toast is attached to.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                // Checks run in order and only the first failure is shown. Example: current "a",
                // new "", confirm "" hits the both-blank branch; current "a", new "x", confirm ""
                // hits the confirm-blank branch.
                if (etCurrentPassword.getText().toString().equals("")) {
                    generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.password_blank_reset_pass_msg));
                } else if (etConfirmPassword.getText().toString().equals("") && etNewPassword.getText().toString().equals("")) {
                    generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.password_confirm_pass_blank_reset_pass_msg));
                } else if (etConfirmPassword.getText().toString().equals("")) {
                    generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.confirm_pass_blank_reset_pass_msg));
                } else if (etNewPassword.getText().toString().equals("")) {
                    generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.new_pass_blank_reset_pass_msg));
                } else if (!etNewPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
                    generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.password_confirm_pass_not_match_reset_pass_msg));
                } else {
                    resetPasswordCall();
                }
            }
        });
    }

    public void initialization() {
        // The loader is not cancelable, so only the callbacks below can close it.
        loaderDialog = new LoaderDialog(ResetPasswordActivity.this, false);
        loaderDialog.setCancelable(false);
        allApiCalls = AllApiCalls.singleInstance(getApplicationContext());
        toolbar = (Toolbar) findViewById(R.id.toolbar_create_post);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Reset Password");
        toolbar_title.setTypeface(typefaceRegular);
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran on the line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvInfo = findViewById(R.id.tvInfo);
        btnSave = findViewById(R.id.btnSave);
        etCurrentPassword = findViewById(R.id.etCurrentPassword);
        etNewPassword = findViewById(R.id.etNewPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        btnSave.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        btnSave.setTypeface(typefaceMedium);
        inputCurrentPassword = findViewById(R.id.inputCurrentPassword);
        inputNewPassword = findViewById(R.id.inputNewPassword);
        inputConfirmPassword = findViewById(R.id.inputConfirmPassword);
        currentPasswordInactive = findViewById(R.id.currentPasswordInactive);
        currentPasswordActive = findViewById(R.id.currentPasswordActive);
        newPasswordInactive = findViewById(R.id.newPasswordInactive);
        newPasswordActive = findViewById(R.id.newPasswordActive);
        confirmPasswordInactive = findViewById(R.id.confirmPasswordInactive);
        confirmPasswordActive = findViewById(R.id.confirmPasswordActive);
        currentPasswordActive.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        newPasswordActive.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        confirmPasswordActive.setBackgroundColor(Color.parseColor(EVENT_COLOR));

        // The preference is read again for each call; it gives the same color as EVENT_COLOR
        // unless the stored value changes in between.
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputCurrentPassword);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputNewPassword);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputConfirmPassword);
        etCurrentPassword.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        etNewPassword.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        etConfirmPassword.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        // The activity itself handles focus for all three fields, dispatching on the view id.
        etConfirmPassword.setOnFocusChangeListener(this);
        etNewPassword.setOnFocusChangeListener(this);
        etCurrentPassword.setOnFocusChangeListener(this);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A fresh animation is loaded per focus event and played on whichever underline becomes
        // visible.
        Animation reverse = AnimationUtils.loadAnimation(this, R.anim.scale_text);
        // Focus events from views other than the three password fields fall through and are
        // ignored.
        switch (v.getId()) {
            case R.id.etCurrentPassword:
                if (hasFocus) {
                    currentPasswordInactive.setVisibility(View.GONE);
                    currentPasswordActive.setVisibility(View.VISIBLE);
                    currentPasswordActive.startAnimation(reverse);
                } else {
                    currentPasswordInactive.setVisibility(View.VISIBLE);
                    currentPasswordActive.setVisibility(View.GONE);
                    currentPasswordInactive.startAnimation(reverse);
                }
                break;
            case R.id.etNewPassword:
                if (hasFocus) {
                    newPasswordInactive.setVisibility(View.GONE);
                    newPasswordActive.setVisibility(View.VISIBLE);
                    newPasswordActive.startAnimation(reverse);
                } else {
                    newPasswordInactive.setVisibility(View.VISIBLE);
                    newPasswordActive.setVisibility(View.GONE);
                    newPasswordInactive.startAnimation(reverse);
                }
                break;
            case R.id.etConfirmPassword:
                if (hasFocus) {
                    confirmPasswordInactive.setVisibility(View.GONE);
                    confirmPasswordActive.setVisibility(View.VISIBLE);
                    confirmPasswordActive.startAnimation(reverse);
                } else {
                    confirmPasswordInactive.setVisibility(View.VISIBLE);
                    confirmPasswordActive.setVisibility(View.GONE);
                    confirmPasswordInactive.startAnimation(reverse);
                }
                break;
        }
    }

    public void resetPasswordCall() {
        // With no connection the method returns without showing a loader or any message.
        if (InternetReachability.hasConnection(context)) {
            // An exception from show is printed and the request is still sent.
            try {
                loaderDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The request body carries all three values, confirmation included.
            BodyParameterClass parameterClass = new BodyParameterClass(generalHelper);
            parameterClass.current = etCurrentPassword.getText().toString();
            parameterClass.newPassword = etNewPassword.getText().toString();
            parameterClass.confirmPassword = etConfirmPassword.getText().toString();

            allApiCalls.mainResonseApiCall(activity, "change_password", parameterClass,
                    new ApiCallResponse() {
                        @Override
                        public void onSuccess(MainResponse apiResponse) {
                            try {
                                loaderDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A null response only dismisses the loader; nothing else is shown.
                            if (apiResponse != null) {
                                // Status is compared as a number here, whereas getForgotPwdOTP
                                // compares it as the string "200".
                                if (apiResponse.getStatus() == 200) {
                                    // When data is present and a message exists, the message is
                                    // shown here and not again below.
                                    if (apiResponse.getData() != null) {
                                        System.out.println("Something with forgot pwd response - " + apiResponse.getStatus());
                                        if (apiResponse.getMessage() != null && !apiResponse.getMessage().isEmpty()) {
                                            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                            generalHelper.showToastMessage(viewGroup, apiResponse.getMessage());
                                        }
                                    }
                                    // The activity finishes only when the message is non-empty.
                                    // Example: status 200 with data and message "Done" shows
                                    // "Done" once, in the block above, then finishes; status 200
                                    // with an empty message shows nothing and stays open.
                                    if (apiResponse.getMessage() != null && !apiResponse.getMessage().isEmpty()) {
                                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                        if (apiResponse.getData() == null) {
                                            generalHelper.showToastMessage(viewGroup, apiResponse.getMessage());
                                        }
                                        // finish runs 1800 ms later, so the toast stays on screen
                                        // until then.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                finish();
                                            }
                                        }, 1800);
                                    }
                                } else {
                                    // Status and message are turned into strings by concatenation,
                                    // so a null message arrives as the text "null".
                                    generalHelper.statusCodeResponse(activity, context, apiResponse.getStatus() + "", apiResponse.getMessage() + "");
                                }
                            }
                        }

                        @Override
                        public void onError(String error) {
                            try {
                                loaderDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Sends the email, possibly null if the preference is unset, to the forgot-password endpoint
     * and opens the code screen on a "200" status.
     */
    private void getForgotPwdOTP(String emailId) {
        // This local dialog shadows the field of the same name, so the shared loader is left
        // untouched.
        LoaderDialog loaderDialog = new LoaderDialog(ResetPasswordActivity.this, false);
        loaderDialog.setCancelable(false);
        loaderDialog.show();
        BodyParameterClass parameterClass = new BodyParameterClass(generalHelper);
        parameterClass.email = emailId;
        // Built directly with Retrofit rather than through AllApiCalls, and sent without a
        // connectivity check; a network failure is reported in onFailure instead.
        APIInterfaceClass service = ApiClient.getClient().create(APIInterfaceClass.class);
        Call<ForgotPwdResponse> call = service.getForgotPwdEmailResponse(parameterClass);
        call.enqueue(new Callback<ForgotPwdResponse>() {
            @Override
            public void onResponse(Call<ForgotPwdResponse> call, Response<ForgotPwdResponse> response) {
                if (response != null && response.body() != null) {
                    String flag, title, message, link, buttontitle;
                    // Each optional field becomes an empty string when null, so flagResponse never
                    // receives null for these five values.
                    flag = response.body().getFlag() != null ? ("" + response.body().getFlag()) : "";
                    title = response.body().getTitle() != null ? ("" + response.body().getTitle()) : "";
                    message = response.body().getMessage() != null ? ("" + response.body().getMessage()) : "";
                    link = response.body().getLink() != null ? ("" + response.body().getLink()) : "";
                    buttontitle = response.body().getButtonTitle() != null ? ("" + response.body().getButtonTitle()) : "";


                    // flagResponse runs for every response with a body, before the status is
                    // checked.
                    generalHelper.flagResponse(ResetPasswordActivity.this, flag, link, title, message, buttontitle);
                    // Status is a string here; a "200" in any letter case opens OTPActivity and
                    // still reports the status afterwards.
                    if (response.body().getStatus().equalsIgnoreCase("200")) {
                        Intent intent = new Intent(ResetPasswordActivity.this, OTPActivity.class);
                        // The email and the "forgotPwd" origin are passed under the keys "emailId"
                        // and "cameFrom".
                        intent.putExtra("emailId", emailId);
                        intent.putExtra("cameFrom", "forgotPwd");
                        startActivity(intent);
                        generalHelper.statusCodeResponse(activity, context, response.body().getStatus(), response.body().getMessage());
                    } else {
                        generalHelper.statusCodeResponse(activity, context, response.body().getStatus(), response.body().getMessage());
                    }
                }
                // Runs whether or not a body arrived, so the loader closes even on an empty
                // response.
                if (loaderDialog.isShowing()) {
                    loaderDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ForgotPwdResponse> call, Throwable t) {
                // On failure the loader is closed and a connection error is shown; the activity
                // stays open.
                if (loaderDialog.isShowing()) {
                    loaderDialog.dismiss();
                }
                System.out.println("Something with forgot pwd otp error -- " + t.getMessage());
                InternetReachability.showConnectionErrorMessage(ResetPasswordActivity.this);
            }
        });
    }

}
