/*
 * Shows a screen where the user enters an email to ask for a password-reset OTP, styled with the
 * event colour and logo read from stored preferences. onCreate sets the status-bar flags by API
 * level, reads the optional "camefrom" and "stateCallModel" extras and wires the views. It also
 * hides the info texts and logo row while the soft keyboard is open. Tapping the request button
 * trims and checks the email, then getForgotPwdOTP posts it through Retrofit behind a full-screen
 * loader and opens OTPActivity when the reply status is "200". The back icon and the cancel link
 * lead to LoginActivity, except that the back icon only finishes when camefrom is reset_password
 * or deactivate_account.
 */
package com.torritra.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.api.APIInterfaceClass;
import com.torritra.api.ApiClient;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.models.forgotpwd.ForgotPwdResponse;
import com.torritra.models.statecall.StateCallResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher {

    private EditText etEmail;
    private TextView tvInfo, tvEnterEmail, tvTerms, tvCancel;
    private Button btnRequestOTP;
    private ImageView ivBackButton,ivEventLogo;
    private Typeface typefaceRegular, typefaceMedium;
    private LinearLayout linearBackground, linearBackButton, linearTorritra, linearEmail;
    private View emailInactive, emailActive;
    private TextInputLayout input_layout_email;
    /**
     * Assigned only on API 16 and above; the keyboard listener touches it only inside API 21
     * checks, so it is set whenever it is used.
     */
    private Window window;
    private RelativeLayout relativeForgotScreen;
    private GeneralHelper generalHelper;
    /**
     * Stays null unless the caller passed a "stateCallModel" extra; the cancel link hands it on to
     * LoginActivity as it is, null included.
     */
    private StateCallResponse stateCallResponse;
    /**
     * Starts as "" rather than null, so the equalsIgnoreCase checks in onClick work when no
     * "camefrom" extra was sent.
     */
    private String camefrom = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            window = getWindow();
            View decorView = getWindow().getDecorView();
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the layout draw under the status bar
            // without jumping when the bar changes.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.WHITE);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                // On API 23 and above, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is added so the status-bar
                // icons turn dark and stay visible on the white bar set above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(Color.WHITE);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.get("camefrom") != null) {
            // The "" default also covers an extra whose value is not a String, since
            // Bundle.getString falls back to the default then.
            camefrom = bundle.getString("camefrom", "");
        }

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("stateCallModel")) {
            // Read as a Serializable and cast, so the extra must hold a StateCallResponse or the
            // cast throws.
            stateCallResponse = (StateCallResponse) getIntent().getSerializableExtra("stateCallModel");
        }
        generalHelper = new GeneralHelper(getApplicationContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

        relativeForgotScreen = findViewById(R.id.relativeForgotScreen);
        tvInfo = findViewById(R.id.tvInfo);
        tvTerms = findViewById(R.id.tvTerms);
        tvEnterEmail = findViewById(R.id.tvEnterEmail);
        tvCancel = findViewById(R.id.tvCancel);
        linearBackground = findViewById(R.id.linearBackground);
        linearBackButton = findViewById(R.id.linearBackButton);
        linearTorritra = findViewById(R.id.linearTorritra);
        linearEmail = findViewById(R.id.linearEmail);
        emailInactive = findViewById(R.id.emailInactive);
        emailActive = findViewById(R.id.emailActive);
        // The stored EVENT_COLOR must be a string Color.parseColor accepts, such as "#RRGGBB".
        // Otherwise this call and the later parseColor calls throw.
        emailActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        input_layout_email = findViewById(R.id.input_layout_email);
        etEmail = findViewById(R.id.etEmail);
        btnRequestOTP = findViewById(R.id.btnRequestOTP);
        ivBackButton = findViewById(R.id.ivBackButton);
        ivEventLogo = findViewById(R.id.ivEventLogo);


        // For example, organizer id "12" and logo name "a.png" give IMAGE_PATH_LOGO +
        // "12/300/a.png". Glide fetches it in the background and draws it into ivEventLogo.
        String imageURL = Utility.IMAGE_PATH_LOGO + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + generalHelper.loadPreferences(Utility.EVENT_LOGO_FOR_LOGIN);
        Glide.with(this).load(imageURL).into(ivEventLogo);


        btnRequestOTP.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnRequestOTP.setOnClickListener(this);
        ivBackButton.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        etEmail.setOnFocusChangeListener(this);
        etEmail.addTextChangedListener(this);

        tvInfo.setTypeface(typefaceRegular);
        tvTerms.setTypeface(typefaceRegular);
        tvEnterEmail.setTypeface(typefaceRegular);
        tvCancel.setTypeface(typefaceRegular);
        input_layout_email.setTypeface(typefaceRegular);
        etEmail.setTypeface(typefaceRegular);
        // The hint, cursor and floating label all take the same event colour, so the field matches
        // the button and the active underline.
        etEmail.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etEmail, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), input_layout_email);

        // code for animation
        final Animation anim = AnimationUtils.loadAnimation(ForgotPasswordActivity.this, R.anim.scale_text);

        // This listener replaces the activity-level one set above, so onFocusChange below
        // (outline drawable switch) never runs for etEmail; only the underline swap and scale
        // animation happen.
        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    emailInactive.setVisibility(View.GONE);
                    emailActive.setVisibility(View.VISIBLE);
                    emailActive.startAnimation(anim);
                } else {
                    emailInactive.setVisibility(View.VISIBLE);
                    emailActive.setVisibility(View.GONE);
                    emailInactive.startAnimation(anim);
                }
            }
        });

        btnRequestOTP.setTypeface(typefaceMedium);

        //code to show hide cancel
        if (generalHelper.loadPreferences(Utility.OTP_LOGIN).equalsIgnoreCase("true")) {
            tvEnterEmail.setVisibility(View.INVISIBLE);
            tvCancel.setVisibility(View.INVISIBLE);

            // They come back only when the "isLogin" extra equals "yes", ignoring case; a missing
            // extra leaves them hidden.
            if (getIntent().getStringExtra("isLogin") != null) {
                if (getIntent().getStringExtra("isLogin").equalsIgnoreCase("yes")) {
                    tvEnterEmail.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                }
            }
        }

        // code for changing background if onscreen keyboard open/close
        relativeForgotScreen.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                // The visible display frame shrinks when the soft keyboard covers part of the
                // window. Comparing its bottom with the root view height gives the keyboard
                // height.
                Rect r = new Rect();
                relativeForgotScreen.getWindowVisibleDisplayFrame(r);
                int screenHeight = relativeForgotScreen.getRootView()
                        .getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                // The 15% threshold keeps navigation bars from counting as a keyboard. With a 2000
                // px root, a bottom of 1200 gives 800 > 300, so the keyboard counts as open. A
                // bottom of 1900 gives 100, so it counts as closed.
                if (keypadHeight > screenHeight * 0.15) {
                    // keyboard is opened
                    linearBackground.setBackgroundColor(getResources().getColor(R.color.background));
                    linearBackButton.setBackgroundColor(getResources().getColor(R.color.background));
                    tvInfo.setVisibility(View.GONE);
                    tvTerms.setVisibility(View.GONE);
                    linearTorritra.setVisibility(View.GONE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // A transparent status bar shows the plain background colour behind it
                        // while the semicircle background is swapped out.
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                } else {
                    // keyboard is closed
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The semicircle drawable comes back only on API 16 and above, where
                        // View.setBackground exists; the white status bar comes back on API 21 and
                        // above.
                        linearBackground.setBackground((getResources()).getDrawable(R.drawable.semicircle));
                    }
                    linearBackButton.setBackgroundColor(getResources().getColor(R.color.white));
                    tvInfo.setVisibility(View.VISIBLE);
                    tvTerms.setVisibility(View.VISIBLE);
                    linearTorritra.setVisibility(View.VISIBLE);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        window.setStatusBarColor(Color.WHITE);
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View view) {

        // A single handler serves the back icon, the request button and the cancel link, told
        // apart by view id.
        switch (view.getId()) {
            case R.id.ivBackButton:
                // When opened from the reset-password or deactivate-account flows, finishing
                // returns to that caller. Any other route starts LoginActivity without the
                // stateCallModel extra, unlike the cancel link.
                if (camefrom.equalsIgnoreCase("reset_password") || camefrom.equalsIgnoreCase("deactivate_account")) {
                    finish();
                } else {
                    startActivity(new Intent(ForgotPasswordActivity.this, LoginActivity.class));
                    finish();
                }
                break;

            case R.id.btnRequestOTP:
                if (!etEmail.getText().toString().trim().equalsIgnoreCase("")) {
                    if (generalHelper.isValidEmail(etEmail.getText().toString().trim())) {
                        getForgotPwdOTP(etEmail.getText().toString().trim());
                    } else {
                        // The toast is attached to the first child of the content frame, the root
                        // of this activity's layout.
                        ViewGroup viewgroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(viewgroup, getResources().getString(R.string.email_invalid_format_forgot_pass_msg));
                        }
                } else {
                    ViewGroup viewgroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewgroup, getResources().getString(R.string.email_forgot_pass_blank_msg));
                    }
                break;

            case R.id.tvCancel:
                Intent intent = new Intent(ForgotPasswordActivity.this, LoginActivity.class);
                intent.putExtra("stateCallModel", stateCallResponse);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Switches linearEmail between the active and inactive outline drawables as focus is gained or
     * lost; views with other ids are ignored.
     */
    @Override
    public void onFocusChange(View view, boolean b) {

        switch (view.getId()) {

            case R.id.etEmail:

                if (b) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        linearEmail.setBackground((getResources()).getDrawable(R.drawable.edittext_outline_active));
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        linearEmail.setBackground((getResources()).getDrawable(R.drawable.edittext_outline_inactive));
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the activity. Unlike the back icon, this
        // returns to the previous screen without starting LoginActivity.
        super.onBackPressed();
        finish();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The test uses the untrimmed text, so a spaces-only entry still enables the button;
        // onClick then trims it and shows the blank-email message.
        if (etEmail.getText().toString().isEmpty()) {
            btnRequestOTP.setEnabled(false);
        } else {
            btnRequestOTP.setEnabled(true);
        }
    }

    /**
     * Left empty because TextWatcher requires it; only afterTextChanged is used.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    //request otp api call
    private void getForgotPwdOTP(String emailID) {
        /* loaderDialog helps to show loader over whole screen  */
        LoaderDialog loaderDialog = new LoaderDialog(ForgotPasswordActivity.this, false);
        // The loader cannot be cancelled, so the user cannot act on the screen until a callback
        // dismisses it.
        loaderDialog.setCancelable(false);
        loaderDialog.show();
        /*create instance for model class*/
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.email = emailID;

        APIInterfaceClass apiInterfaceClass = ApiClient.getClient().create(APIInterfaceClass.class);
        Call<ForgotPwdResponse> call = apiInterfaceClass.getForgotPwdEmailResponse(bodyParameterClass);
        // enqueue sends the request off the main thread. Retrofit on Android then runs onResponse
        // or onFailure on the main thread, so they can touch views and start activities.
        call.enqueue(new Callback<ForgotPwdResponse>() {

            @Override
            public void onResponse(Call<ForgotPwdResponse> call, Response<ForgotPwdResponse> response) {

                // A reply with no parsed body, as Retrofit gives for non-2xx HTTP codes, skips all
                // handling, and only the loader is closed.
                if (response != null && response.body() != null) {
                    String flag = "", title = "", message = "", buttonTitle = "", link = "";

                    // Null fields become "", and any non-null value is turned into text by
                    // concatenation, so flagResponse never receives null.
                    flag = (response.body().getFlag() != null) ? "" + response.body().getFlag() : "";
                    title = (response.body().getTitle() != null) ? "" + response.body().getTitle() : "";
                    message = (response.body().getMessage() != null) ? "" + response.body().getMessage() : "";
                    link = (response.body().getLink() != null) ? "" + response.body().getLink() : "";
                    buttonTitle = (response.body().getButtonTitle() != null) ? "" + response.body().getButtonTitle() : "";

                    // flagResponse runs for every parsed body, before and apart from the status
                    // check below.
                    generalHelper.flagResponse(ForgotPasswordActivity.this, flag, link, title, message, buttonTitle);

                    // A body without a status does not match "200" and takes the else branch.
                    if ("200".equalsIgnoreCase(response.body().getStatus())) {
                        // OTPActivity receives the email and cameFrom "forgotPwd". This activity
                        // is not finished, so going back from the OTP screen returns here.
                        startActivity(new Intent(ForgotPasswordActivity.this, OTPActivity.class).putExtra("emailId", emailID).putExtra("cameFrom","forgotPwd"));
                        // Both branches pass the same status and message on to statusCodeResponse;
                        // on success it runs after OTPActivity has been started.
                        generalHelper.statusCodeResponse(ForgotPasswordActivity.this, ForgotPasswordActivity.this, response.body().getStatus(), response.body().getMessage());
                    } else {
                        generalHelper.statusCodeResponse(ForgotPasswordActivity.this, ForgotPasswordActivity.this, response.body().getStatus(), response.body().getMessage());
                    }
                }
                // isShowing and the catch together mean a failed dismissal, such as after the
                // activity is destroyed, is printed and does not crash.
                try {
                    if (loaderDialog != null && loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ForgotPwdResponse> call, Throwable t) {
                try {
                    if (loaderDialog != null && loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Apart from closing the loader, a network or conversion failure is only written
                // to standard output. The screen stays as it was, so the request can be tried
                // again.
                System.out.println("Something with forgot pwd otp error -- " + t.getMessage());
            }
        });
    }
}
