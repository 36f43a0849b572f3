/*
 * Lets a signed-in user deactivate their account by entering their password, with every coloured
 * element themed from the event colour stored in preferences. onCreate loads that colour and the
 * fonts, styles the window, then calls initialization to bind the views before it builds the info
 * text, whose clickable tail requests a one-time code for the stored email and opens OTPActivity.
 * The save button sends the password through AllApiCalls with the action "deactivate_profile"; on
 * status 200 the stored user data is wiped and the app restarts at LoginActivity. A loader dialog
 * covers each of the two requests and is dismissed on both the success and the error path.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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

/**
 * Every view reference is filled in by initialization, so no handler that touches a view can run
 * before onCreate has called it.
 */
public class DeactivateAccountActivity extends AppCompatActivity {

    private Button btnSave;
    private TextInputLayout inputPassword;
    private EditText etPassword;
    private View passwordActive, passwordInactive;
    private Toolbar toolbar;
    /**
     * Created with this activity in onCreate; every preference read and write, font load, status
     * handling and message in the class goes through it.
     */
    private GeneralHelper generalHelper;
    /**
     * Points at this activity and is used for findViewById, dialogs and status handling; context
     * below is the application context, used for resources and the connectivity check.
     */
    private Activity activity;
    private Context context;
    private TextView toolbar_title;
    /**
     * Read once from preferences in onCreate. initialization reads the same preference again for
     * some views, so both reads must resolve to the same colour string.
     */
    private String EVENT_COLOR;
    private LoaderDialog loaderDialog;
    private AllApiCalls allApiCalls;
    private TextView tvInfo;
    private Typeface typefaceMedium, typefaceRegular;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deactivate_account);
        activity = DeactivateAccountActivity.this;
        context = getApplicationContext();
        generalHelper = new GeneralHelper(this);
        // The stored value must be a colour string that Color.parseColor accepts, such as
        // "#RRGGBB". Otherwise the first parseColor call below throws and onCreate fails.
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        // Both typefaces must be loaded before initialization runs, because it applies them to the
        // toolbar title and the save button.
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // Asks for a layout that extends behind the status bar. On Lollipop and later it also
        // clears translucency so that the status bar can be painted in the event colour.
        if (Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor(EVENT_COLOR));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // Must run before the span and click setup below, because tvInfo and btnSave are assigned
        // only inside initialization.
        initialization();

        // The info text is built from two parts: a fixed-colour sentence followed by a clickable
        // phrase in the event colour.
        SpannableStringBuilder builder = new SpannableStringBuilder();


        //first
        SpannableString spannableString_one = new SpannableString("If you are signed in through Facebook, Linkedin or Google please ");
        spannableString_one.setSpan(new ForegroundColorSpan(Color.parseColor("#A2000000")), 0, spannableString_one.length(), 0);
        builder.append(spannableString_one);


        //second
        SpannableString spannableString_two = new SpannableString("create an account password first.");
        spannableString_two.setSpan(new ForegroundColorSpan(Color.parseColor(EVENT_COLOR)), 0, spannableString_two.length(), 0);

        // Tapping the phrase reads the logged-in email from preferences and starts the OTP request
        // with it; no email format check happens here.
        ClickableSpan spanCreatePassword = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                String emailId = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_EMAIL);
                getForgotPwdOTP(emailId);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor(EVENT_COLOR));
            }
        };
        spannableString_two.setSpan(spanCreatePassword, 0, spannableString_two.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString_two);
        tvInfo.setText(builder, TextView.BufferType.SPANNABLE);
        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod; the
        // transparent highlight on the next line removes the tint shown while the phrase is
        // pressed.
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
        tvInfo.setHighlightColor(Color.TRANSPARENT);

        btnSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected. A password of three spaces passes this check
                // and is sent as typed.
                if (!etPassword.getText().toString().isEmpty()) {
                    deactivateProfileApiCall();
                } else {
                    // The first child of android.R.id.content is the root of the inflated layout,
                    // and it is passed as the anchor for the message.
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.password_confirm_pass_blank_reset_pass_msg));
                }
            }
        });

    }

    /**
     * Binds and themes the views, sets up the toolbar as the action bar with an up arrow that acts
     * as back, and wires the focus animation of the password field. It relies on EVENT_COLOR and
     * both typefaces already being set by onCreate.
     */
    public void initialization() {
        // Built with the activity; the loader is shown only while the deactivate call
        // is in flight.
        loaderDialog = new LoaderDialog(activity, false);
        loaderDialog.setCancelable(false);
        // The API helper is obtained through singleInstance with the application context rather
        // than constructed here.
        allApiCalls = AllApiCalls.singleInstance(context);
        toolbar = (Toolbar) findViewById(R.id.toolbar_create_post);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Deactivate Account");
        toolbar_title.setTypeface(typefaceRegular);
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        etPassword = (EditText) findViewById(R.id.etPassword);
        passwordActive = (View) findViewById(R.id.passwordActive);
        passwordInactive = (View) findViewById(R.id.passwordInactive);
        inputPassword = (TextInputLayout) findViewById(R.id.inputPassword);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setTypeface(typefaceMedium);
        btnSave.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        passwordActive.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPassword);
        etPassword.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // One animation instance is shared by both indicator views, and it restarts on whichever
        // view becomes visible.
        final Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale_text);

        // Swaps the two indicator views on each focus change: gaining focus shows and animates
        // passwordActive, and losing it shows and animates passwordInactive.
        etPassword.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordInactive.setVisibility(View.GONE);
                    passwordActive.setVisibility(View.VISIBLE);
                    passwordActive.startAnimation(anim);

                } else {

                    passwordInactive.setVisibility(View.VISIBLE);
                    passwordActive.setVisibility(View.GONE);
                    passwordInactive.startAnimation(anim);
                }
            }
        });
    }

    /**
     * Sends the typed password with the "deactivate_profile" action. When InternetReachability
     * reports no connection, the method returns without showing the loader or any message.
     */
    public void deactivateProfileApiCall() {
        if (InternetReachability.hasConnection(context)) {

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.password = etPassword.getText().toString();

            // A failure to show the loader is only printed, and the request is still sent.
            try {
                loaderDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            allApiCalls.mainResonseApiCall(activity, "deactivate_profile", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {

                    // The loader is dismissed before the reply is inspected, so it also closes
                    // when mainResponse is null, a case that shows nothing further.
                    try {
                        loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mainResponse != null) {

                        // On success the optional server message is shown first, then
                        // logOutFromFaceBookNew runs, then clearPrefernce wipes the session and
                        // leaves for the login screen.
                        if (mainResponse.getStatus() == 200)//success case
                        {
                            if (mainResponse.getMessage() != null && !mainResponse.getMessage().isEmpty()) {
                                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(viewGroup, mainResponse.getMessage());
                            }

                            LoginActivity.logOutFromFaceBookNew(getApplicationContext());
                            clearPrefernce();

                        } else {
                            // Appending "" turns the numeric status into text for
                            // statusCodeResponse; for example, status 401 becomes "401".
                            generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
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
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    // A blank or whitespace-only error string is replaced by the generic retry
                    // message, and any other error text is shown as received.
                    generalHelper.showToastMessage(viewGroup, error.trim().isEmpty() ? context.getResources().getString(R.string.something_went_wrong_plz_try_again) : error);
                }
            });
        }
    }

    /**
     * Resets each stored user field to "" (or "false" for the three flags), marks the user as
     * logged out and empties the token. It then starts LoginActivity and calls finishAffinity, so
     * back navigation cannot return to screens of the old session. EVENT_COLOR is not among the
     * keys reset here.
     */
    private void clearPrefernce() {
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_MONGO_ID, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_EMAIL, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_BLOCK, "false");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_EMAIL_VERIFIED, "false");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_PHONE_VERIFIED, "false");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_COUNTRY, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_STATE, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_CITY, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE_CODE, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_DESIGNATION, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_GENDER, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ID, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ABOUT, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_LOOKING_FOR, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_OFFERING, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_INDUSTRY, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ACTIVITY_LEVEL, "");
        generalHelper.savePreferences(Utility.ACCESS_TOKEN, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_NEXT, "");
        generalHelper.saveBoolPreferences(Utility.IS_USER_LOGGED_IN, false);
        generalHelper.savePreferences("offering_ids", "");
        generalHelper.savePreferences("looking_for_ids", "");
        generalHelper.savePreferences("industry_editprofile_ids", "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, "");

        // The preferences are written before the login screen starts, so that screen already sees
        // the logged-out state.
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        finishAffinity();
    }

    /**
     * Requests a password-reset code for emailId. This local loaderDialog shadows the field, so it
     * is separate from the loader used by the deactivate call.
     */
    private void getForgotPwdOTP(final String emailId) {

        final LoaderDialog loaderDialog = new LoaderDialog(DeactivateAccountActivity.this, false);
        loaderDialog.setCancelable(false);
        loaderDialog.show();

        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.email = emailId;

        // Unlike the deactivate call, this request goes straight through a Retrofit client and
        // skips the connectivity check.
        APIInterfaceClass apiInterfaceClass = ApiClient.getClient().create(APIInterfaceClass.class);
        Call<ForgotPwdResponse> forgotPwdOtpCall = apiInterfaceClass.getForgotPwdEmailResponse(bodyParameterClass);
        forgotPwdOtpCall.enqueue(new Callback<ForgotPwdResponse>() {
            @Override
            public void onResponse(Call<ForgotPwdResponse> call, Response<ForgotPwdResponse> response) {
                if (response != null) {
                    if (response.body() != null) {

                        // Each field starts as "" and appending the value copies it only when it
                        // is non-null, so flagResponse never receives null. A body with only a
                        // title set passes that title and four empty strings.
                        String flag = "", title = "", message = "", link = "", buttonTitle = "";

                        if (response.body().getFlag() != null) {
                            flag = flag + response.body().getFlag();
                        }
                        if (response.body().getTitle() != null) {
                            title = title + response.body().getTitle();
                        }
                        if (response.body().getMessage() != null) {
                            message = message + response.body().getMessage();
                        }
                        if (response.body().getLink() != null) {
                            link = link + response.body().getLink();
                        }
                        if (response.body().getButtonTitle() != null) {
                            buttonTitle = buttonTitle + response.body().getButtonTitle();
                        }
                        // Runs for every non-null body, before the status is checked, so its
                        // handling of the flag comes ahead of any screen change below.
                        generalHelper.flagResponse(DeactivateAccountActivity.this, flag, link, title, message, buttonTitle);

                        // The status is compared as a string; a reply with a null status takes
                        // the else branch.
                        if ("200".equalsIgnoreCase(response.body().getStatus())) {

                            // OTPActivity receives the email, the source tag "deactivate_account"
                            // and the server message (possibly "") to display; statusCodeResponse
                            // also runs for the success status.
                            Intent intent = new Intent(DeactivateAccountActivity.this, OTPActivity.class);
                            intent.putExtra("emailId", emailId);
                            intent.putExtra("cameFrom", "deactivate_account");
                            intent.putExtra("msgToDisplay", message);
                            startActivity(intent);

                            generalHelper.statusCodeResponse(activity, context, response.body().getStatus(), response.body().getMessage());

                        } else {
                            generalHelper.statusCodeResponse(activity, context, response.body().getStatus(), response.body().getMessage());
                        }
                    }
                }

                // Runs after all the handling above and also when the body is null, so the loader
                // closes for every response that arrives.
                try {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ForgotPwdResponse> call, Throwable t) {

                try {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Failure dismisses the loader, logs and shows a message to the user.
                System.out.println("Something with forgot pwd otp error -- " + t.getMessage());
                // The generic retry message is shown whatever the cause of the failure; the cause
                // text appears only in the printed line.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.something_went_wrong_plz_try_again));
            }
        });
    }
}
