/*
 * Drives the screen where a user finishes signing in, or resets a password, by entering a one-time
 * code or a preset password. Which input is used depends on flags in stored preferences and on the
 * cameFrom extra. onCreate styles the status bar, reads the intent extras and calls initView,
 * which binds and colours the views, starts a 30-second resend countdown and installs watchers
 * that step focus across four single-digit boxes. onClick fills those boxes from on-screen digit
 * buttons and, on Done, sends the input through OTPLoginAPI, OTPOpenLoginAPI or ForgotPasswordAPI.
 * The callback fields below then decide which screen opens next, and after an OTP login they
 * restart the shared chat socket.
 */
package com.torritra.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import android.widget.TableLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.api.APIInterfaceClass;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiClient;
import com.torritra.api.ForgotPasswordAPI;
import com.torritra.api.OTPLoginAPI;
import com.torritra.api.OTPOpenLoginAPI;
import com.torritra.application.ChatApplication;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.models.forgotpwd.ForgotPwdResponse;
import com.torritra.models.loginAndSignup.LoginAndSignupResponse;
import com.torritra.models.statecall.StateCallResponse;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the click listener for every tappable view, so all taps arrive in onClick
 * and are routed there by view id.
 */
public class OTPActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The four single-digit code boxes, plus the free-text field used when the code is a preset
     * password. The boxes are filled only through the digit buttons, because the soft keyboard is
     * suppressed for them on Lollipop and later.
     */
    private EditText etotp1, etotp2, etotp3, etotp4, etPassword;
    private ImageView ivBackButton, ivDeleteButton, ivViewPassword, ivEventLogo;
    private LinearLayout linearEmail, linearOTPBox, linear_Torritra, linearBackButton, linearMain;
    private TableLayout tablePasswordBox;
    private Button btnDone, btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
    private Typeface typefaceRegular, typefaceMedium;
    /**
     * cameFrom and msgToDisplay start as empty strings so the equals checks in initView and
     * onClick work when the intent lacks those extras; otp holds the code joined by the latest
     * Done press.
     */
    private String emailId, otp, cameFrom = "", msgToDisplay = "";
    private TextView tvEnterEmail, tvIncorrectEmail, tvCancel, tvResend, tvResend2;
    private TextInputLayout input_layout_password;
    private AllApiCalls allApiCalls;
    private GeneralHelper generalHelper;
    private Window window;
    /**
     * 1 while etPassword masks its text, 0 while it shows it; the eye icon toggles it in onClick.
     */
    private int flag = 1;
    private RelativeLayout relativeOTPScreen;
    private View passwordInactive, passwordActive;
    /**
     * Set by the delete button just before it clears a box, so the box watchers can tell a
     * deletion from an ordinary emptying and choose where focus lands. The watchers on boxes two,
     * three and four reset it after handling a deletion.
     */
    private boolean fromDelete = false;
    /**
     * Dialling code passed in the intent; it is added to a resend request only when the stored OTP
     * id type is phone.
     */
    private String phone_code;
    /**
     * The application-wide socket held by ChatApplication; after an OTP login this activity
     * disconnects it and connects it again.
     */
    private Socket socket;

    /**
     * Deserialized from the stateCallModel extra when that key is present; it stays null
     * otherwise.
     */
    private StateCallResponse stateCallResponse;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        generalHelper = new GeneralHelper(getApplicationContext());
        socket = ((ChatApplication) this.getApplication()).getSocket();

        // Lays the content out behind a white status bar. From Marshmallow the light-status-bar
        // flag is added, so the status icons draw dark on the white background. window is assigned
        // only inside this check and is used later by initView and its layout listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            window = getWindow();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().setStatusBarColor(Color.WHITE);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    getWindow().setStatusBarColor(Color.WHITE);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
        // Each extra is copied only when its key is present, so absent keys keep the field
        // defaults: empty strings for cameFrom and msgToDisplay, null for emailId and phone_code.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("emailId")) {
                    emailId = getIntent().getExtras().getString("emailId");
                }
                if (getIntent().getExtras().containsKey("cameFrom")) {
                    cameFrom = getIntent().getExtras().getString("cameFrom");
                }
                if (getIntent().getExtras().containsKey("msgToDisplay")) {
                    msgToDisplay = getIntent().getExtras().getString("msgToDisplay");
                }
                if (getIntent().getExtras().containsKey("phone_code")) {
                    phone_code = getIntent().getExtras().getString("phone_code");
                }
            }
        }

        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("stateCallModel")) {
                stateCallResponse = (StateCallResponse) getIntent().getSerializableExtra("stateCallModel");

            }
        }

        // initView must run after the extras are read, because its labels, visibility and prompt
        // text branch on cameFrom, msgToDisplay and emailId.
        initView();
    }


    /**
     * Binds and styles every view and chooses whether the four boxes or the password field are
     * shown, based on cameFrom and the stored OTP flags. It also starts the resend countdown and
     * installs the focus, text and layout listeners; onCreate calls it once.
     */
    private void initView() {

        allApiCalls = new AllApiCalls(getApplicationContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.BOLD_FONT);

        relativeOTPScreen = findViewById(R.id.relativeOTPScreen);
        ivBackButton = findViewById(R.id.ivBackButton);
        ivDeleteButton = findViewById(R.id.ivDeleteButton);
        btnDone = findViewById(R.id.btnDone);
        input_layout_password = findViewById(R.id.input_layout_password);
        // Color.parseColor throws IllegalArgumentException unless the stored event color is in a
        // form it accepts, such as #RRGGBB. Every tint here that reads EVENT_COLOR needs that
        // preference set beforehand.
        btnDone.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnDone.setTypeface(typefaceRegular);
        tvEnterEmail = findViewById(R.id.tvEnterEmail);
        tvCancel = findViewById(R.id.tvCancel);
        tvIncorrectEmail = findViewById(R.id.tvIncorrectEmail);

        ivViewPassword = findViewById(R.id.ivViewPassword);

        passwordInactive = findViewById(R.id.passwordInactive);

        passwordActive = findViewById(R.id.passwordActive);


        // Every branch of this check sets the same LOGIN label, and the login block further down
        // sets it again.
        if (generalHelper.loadPreferences(Utility.IS_OTP_LOGIN).equalsIgnoreCase("YES")) {
            if (generalHelper.loadPreferences(Utility.OTP_TYPE).equalsIgnoreCase("predefined")
                    || generalHelper.loadPreferences(Utility.OTP_TYPE).equalsIgnoreCase("automate")) {
                btnDone.setText("LOGIN");
            } else {
                btnDone.setText("LOGIN");
            }
        } else {
            btnDone.setText("LOGIN");
        }

        // The deactivate_account entry point hides tvIncorrectEmail, whose tap would otherwise
        // close this screen.
        if (cameFrom.equals("deactivate_account")) {
            tvIncorrectEmail.setVisibility(View.GONE);
        } else {
            tvIncorrectEmail.setVisibility(View.VISIBLE);
        }


        // The message is shown once as a toast over the first child of the content view, then
        // cleared, so this field cannot show it again.
        if (msgToDisplay != null) {
            if (!msgToDisplay.equals("")) {
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, msgToDisplay);
                msgToDisplay = "";
            }
        }

        btn0 = findViewById(R.id.tv0);
        btn1 = findViewById(R.id.tv1);
        btn2 = findViewById(R.id.tv2);
        btn3 = findViewById(R.id.tv3);
        btn4 = findViewById(R.id.tv4);
        btn5 = findViewById(R.id.tv5);
        btn6 = findViewById(R.id.tv6);
        btn7 = findViewById(R.id.tv7);
        btn8 = findViewById(R.id.tv8);
        btn9 = findViewById(R.id.tv9);
        tvResend = findViewById(R.id.tvResend);
        tvResend2 = findViewById(R.id.tvResend2);


        // Blocks resending for 30 seconds, ticking once a second. millisUntilFinished / 1000 is
        // formatted to two digits, so 29400 ms shows "Resend In: 00:29" and 5000 ms shows "Resend
        // In: 00:05". onFinish writes back the "Resend OTP" text that onClick checks before it
        // sends anything.
        new CountDownTimer(30000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                tvResend.setText("Resend In: 00:" + new DecimalFormat("00").format(millisUntilFinished / 1000));
                tvResend2.setText("Resend In: 00:" + new DecimalFormat("00").format(millisUntilFinished / 1000));
                // setOnClickListener, called further down, makes a view clickable again, so these
                // per-tick calls are what keep the resend texts disabled during the countdown.
                tvResend.setClickable(false);
                tvResend2.setClickable(false);
            }

            @Override
            public void onFinish() {
                tvResend.setText("Resend OTP");
                tvResend2.setText("Resend OTP");
                tvResend.setClickable(true);
                tvResend2.setClickable(true);
            }
        }.start();
        linearEmail = findViewById(R.id.linearEmail);
        linearMain = findViewById(R.id.linearMain);
        linear_Torritra = findViewById(R.id.linear_Torritra);
        linearBackButton = findViewById(R.id.linearBackButton);
        linearOTPBox = findViewById(R.id.linearOTPBox);
        etPassword = findViewById(R.id.etPassword);
        tablePasswordBox = findViewById(R.id.tablePasswordBox);
        ivEventLogo = findViewById(R.id.ivEventLogo);


        // Only the active underline takes the event color; the inactive one keeps the styling from
        // the layout.
        passwordActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


        etPassword.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), input_layout_password);
        generalHelper.setCursorDrawableColor(etPassword, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // The logo URL is IMAGE_PATH_LOGO, then the organizer id, a /300/ segment and the stored
        // login logo file name; Glide loads it asynchronously into ivEventLogo.
        String fullEventLogo = Utility.IMAGE_PATH_LOGO + generalHelper.loadPreferences(Utility.ORGANIZER_ID) + "/300/" + generalHelper.loadPreferences(Utility.EVENT_LOGO_FOR_LOGIN);
        Glide.with(this).load(fullEventLogo).into(ivEventLogo);

        btnDone.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        tvEnterEmail.setTypeface(typefaceRegular);
        tvIncorrectEmail.setTypeface(typefaceRegular);
        tvCancel.setTypeface(typefaceRegular);
        btn0.setTypeface(typefaceRegular);
        btn1.setTypeface(typefaceRegular);
        btn2.setTypeface(typefaceRegular);
        btn3.setTypeface(typefaceRegular);
        btn4.setTypeface(typefaceRegular);
        btn5.setTypeface(typefaceRegular);
        btn6.setTypeface(typefaceRegular);
        btn7.setTypeface(typefaceRegular);
        btn8.setTypeface(typefaceRegular);
        btn9.setTypeface(typefaceRegular);
        etotp1 = (EditText) findViewById(R.id.etotp1);
        etotp2 = (EditText) findViewById(R.id.etotp2);
        etotp3 = (EditText) findViewById(R.id.etotp3);
        etotp4 = (EditText) findViewById(R.id.etotp4);

        // From Oreo the first box takes focus at start, so the first digit tapped lands in it.
        // Below Oreo no box has focus until the user taps one, and digit taps are ignored until
        // then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            etotp1.requestFocus();
        }
        etotp1.setTypeface(typefaceRegular);
        etotp2.setTypeface(typefaceRegular);
        etotp3.setTypeface(typefaceRegular);
        etotp4.setTypeface(typefaceRegular);

        tvIncorrectEmail.setOnClickListener(this);
        tvResend.setOnClickListener(this);
        tvResend2.setOnClickListener(this);
        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        btn8.setOnClickListener(this);
        btn9.setOnClickListener(this);
        linearOTPBox.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        ivDeleteButton.setOnClickListener(this);
        ivBackButton.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        tvIncorrectEmail.setOnClickListener(this);

        ivViewPassword.setOnClickListener(this);

        // One scale animation instance is shared by both underline views and restarted on each
        // focus change.
        final Animation anim = AnimationUtils.loadAnimation(this, R.anim.scale_text);

        // Shows the event-coloured active underline while the password field has focus, and the
        // inactive one once focus leaves, animating whichever becomes visible.
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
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

        // With OTP login enabled the bottom text reads "Use password", which onClick treats as a
        // close action. An isLogin extra of "true" relabels it "Cancel", and a tap on that label
        // does nothing.
        if (generalHelper.loadPreferences(Utility.OTP_LOGIN).equalsIgnoreCase("true")) {
            tvCancel.setText("Use password");
            if (getIntent().getStringExtra("isLogin") != null) {
                if (getIntent().getStringExtra("isLogin").equalsIgnoreCase("true")) {
                    tvCancel.setText("Cancel");
                }
            }
        }
        // Stops the system keyboard from opening when a box gains focus, so the only way to enter
        // digits is the on-screen buttons handled in onClick.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            etotp1.setShowSoftInputOnFocus(false);
            etotp2.setShowSoftInputOnFocus(false);
            etotp3.setShowSoftInputOnFocus(false);
            etotp4.setShowSoftInputOnFocus(false);
        }

        // OTP id types "other" and "others" treat the code as a password, so the hint changes and
        // the sent-to prompt is hidden. In both branches tvResend2 starts hidden; only the
        // predefined login layout below shows it.
        if (generalHelper.loadPreferences(Utility.OTP_ID_TYPE).equalsIgnoreCase("other") ||
                generalHelper.loadPreferences(Utility.OTP_ID_TYPE).equalsIgnoreCase("others")) {
            input_layout_password.setHint("PASSWORD");
            tvEnterEmail.setVisibility(View.GONE);
            tvResend2.setVisibility(View.GONE);
        } else {

            input_layout_password.setHint("OTP");
            tvEnterEmail.setVisibility(View.VISIBLE);
            tvResend2.setVisibility(View.GONE);
        }
        // The address is bolded through Html.fromHtml; a null emailId is concatenated as the text
        // "null".
        String otpMsg = "Please enter the One time password sent to <b>" + emailId + "</b>";
        tvEnterEmail.setText(Html.fromHtml(otpMsg));


        // Each box has its own watcher. When a digit arrives, the box grows to wrap its text,
        // drops the dot drawable and passes focus to the next box, which is how typing advances.
        // When a box empties, it shrinks back to a 15 dp dot with the otp drawable.
        etotp1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The first box has nothing before it, so when it empties it only takes focus back
                // if the delete button caused the change.
                if (editable.toString().isEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                        // At density 2.0 the dot is 30 px square, with margins of 22, 24, 22 and
                        // 26 px, because convertDipToPixels rounds dip times density.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(convertDipToPixels(OTPActivity.this, 15),
                                convertDipToPixels(OTPActivity.this, 15));
                        layoutParams.setMargins(convertDipToPixels(OTPActivity.this, 11),
                                convertDipToPixels(OTPActivity.this, 12),
                                convertDipToPixels(OTPActivity.this, 11),
                                convertDipToPixels(OTPActivity.this, 13));
                        etotp1.setLayoutParams(layoutParams);

                        etotp1.setBackground(getResources().getDrawable(R.drawable.otp));

                        if (fromDelete) {
                            etotp1.requestFocus();
                        }

                    }
                } else {

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Once the box holds a digit it has 10 dp side margins (20 px at density 2.0)
                    // and no vertical margin.
                    layoutParams.setMargins(convertDipToPixels(OTPActivity.this, 10), 0, convertDipToPixels(OTPActivity.this, 10), 0);
                    etotp1.setLayoutParams(layoutParams);

                    etotp1.setBackgroundColor(getResources().getColor(R.color.background));

                    etotp2.requestFocus();
                }
            }
        });


        etotp2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().isEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(convertDipToPixels(OTPActivity.this, 15),
                                convertDipToPixels(OTPActivity.this, 15));
                        layoutParams.setMargins(convertDipToPixels(OTPActivity.this, 11),
                                convertDipToPixels(OTPActivity.this, 12),
                                convertDipToPixels(OTPActivity.this, 11),
                                convertDipToPixels(OTPActivity.this, 13));
                        etotp2.setLayoutParams(layoutParams);

                        etotp2.setBackground(getResources().getDrawable(R.drawable.otp));

                        // Without a delete, emptying this box moves focus back to the first box.
                        // After a delete, focus goes to box one only when all four boxes are
                        // empty, and otherwise stays here; the flag is then cleared so the next
                        // emptying is handled normally.
                        if (!fromDelete) {
                            etotp1.requestFocus();
                        } else {
                            if (etotp2.getText().toString().isEmpty() && etotp3.getText().toString().isEmpty()
                                    && etotp4.getText().toString().isEmpty()) {
                                if (!etotp1.getText().toString().isEmpty()) {
                                    etotp2.requestFocus();
                                } else {
                                    etotp1.requestFocus();
                                }

                            } else {
                                etotp2.requestFocus();
                            }
                            fromDelete = false;
                        }


                    }
                } else {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    etotp2.setLayoutParams(layoutParams);
                    layoutParams.setMargins(convertDipToPixels(OTPActivity.this, 10), 0, convertDipToPixels(OTPActivity.this, 10), 0);

                    etotp2.setBackgroundColor(getResources().getColor(R.color.background));
                    etotp3.requestFocus();
                }

            }
        });

        etotp3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().isEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(convertDipToPixels(OTPActivity.this, 15),
                                convertDipToPixels(OTPActivity.this, 15));
                        layoutParams.setMargins(convertDipToPixels(OTPActivity.this, 11),
                                convertDipToPixels(OTPActivity.this, 12),
                                convertDipToPixels(OTPActivity.this, 11),
                                convertDipToPixels(OTPActivity.this, 13));
                        etotp3.setLayoutParams(layoutParams);

                        etotp3.setBackground(getResources().getDrawable(R.drawable.otp));
                        // After a delete, focus returns to box one when boxes two, three and four
                        // are all empty, and otherwise stays on box three.
                        if (!fromDelete) {
                            etotp2.requestFocus();
                        } else {
                            if (etotp2.getText().toString().isEmpty() && etotp3.getText().toString().isEmpty()
                                    && etotp4.getText().toString().isEmpty()) {
                                etotp1.requestFocus();
                            } else {
                                etotp3.requestFocus();
                            }

                            fromDelete = false;
                        }
                    }
                } else {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    etotp3.setLayoutParams(layoutParams);
                    layoutParams.setMargins(convertDipToPixels(OTPActivity.this, 10), 0, convertDipToPixels(OTPActivity.this, 10), 0);
                    etotp3.setBackgroundColor(getResources().getColor(R.color.background));
                    etotp4.requestFocus();
                }

            }
        });

        etotp4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().isEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(convertDipToPixels(OTPActivity.this, 15),
                                convertDipToPixels(OTPActivity.this, 15));
                        layoutParams.setMargins(convertDipToPixels(OTPActivity.this, 11),
                                convertDipToPixels(OTPActivity.this, 12),
                                convertDipToPixels(OTPActivity.this, 11),
                                convertDipToPixels(OTPActivity.this, 13));
                        etotp4.setLayoutParams(layoutParams);

                        etotp4.setBackground(getResources().getDrawable(R.drawable.otp));

                        // After a delete, focus returns to box one when boxes two to four are all
                        // empty, and otherwise stays on the last box.
                        if (!fromDelete) {
                            etotp3.requestFocus();
                        } else {
                            if (etotp4.getText().toString().isEmpty() && etotp3.getText().toString().isEmpty()
                                    && etotp2.getText().toString().isEmpty()) {
                                etotp1.requestFocus();
                            } else {
                                etotp4.requestFocus();
                            }
                            fromDelete = false;
                        }
                    }
                } else {

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(convertDipToPixels(OTPActivity.this, 10), 0, convertDipToPixels(OTPActivity.this, 10), 0);
                    etotp4.setLayoutParams(layoutParams);

                    etotp4.setBackgroundColor(getResources().getColor(R.color.background));
                    // The last box keeps focus after taking a digit, since there is no later box;
                    // a further digit tap replaces its contents.
                    etotp4.requestFocus();
                }
            }
        });


        // Only the login entry with the predefined OTP type shows linearEmail and hides
        // linearOTPBox, tablePasswordBox, tvResend and tvIncorrectEmail. In that case the root may
        // take focus in touch mode, so the keyboard can serve etPassword. Every other case keeps
        // the boxes visible and forces the soft keyboard hidden.
        if (cameFrom.equalsIgnoreCase("login")) {
            if (generalHelper.loadPreferences(Utility.OTP_TYPE).equalsIgnoreCase("predefined")) {
                linearEmail.setVisibility(View.VISIBLE);
                if (generalHelper.loadPreferences(Utility.OTP_ID_TYPE).equalsIgnoreCase("other") ||
                        generalHelper.loadPreferences(Utility.OTP_ID_TYPE).equalsIgnoreCase("others")) {
                    tvEnterEmail.setVisibility(View.GONE);
                    tvResend2.setVisibility(View.GONE);
                } else {
                    tvResend2.setVisibility(View.VISIBLE);
                }

                tvIncorrectEmail.setVisibility(View.GONE);
                linearOTPBox.setVisibility(View.GONE);
                tvResend.setVisibility(View.GONE);
                tablePasswordBox.setVisibility(View.GONE);
                btnDone.setText("LOGIN");
                relativeOTPScreen.setFocusableInTouchMode(true);
            } else {
                linearEmail.setVisibility(View.GONE);
                tvResend2.setVisibility(View.GONE);
                btnDone.setText("LOGIN");
                tvIncorrectEmail.setVisibility(View.VISIBLE);
                linearOTPBox.setVisibility(View.VISIBLE);
                tvResend.setVisibility(View.VISIBLE);
                tablePasswordBox.setVisibility(View.VISIBLE);
                relativeOTPScreen.setFocusableInTouchMode(false);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }

        } else {
            tvEnterEmail.setVisibility(View.VISIBLE);
            tvResend2.setVisibility(View.GONE);
            relativeOTPScreen.setFocusableInTouchMode(false);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }


        // Runs on every layout pass but acts only in the predefined login layout, the one case
        // where the keyboard is allowed to open.
        relativeOTPScreen.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (cameFrom.equalsIgnoreCase("login") && generalHelper.loadPreferences(Utility.OTP_TYPE).equalsIgnoreCase("predefined")) {
                            Rect r = new Rect();
                            relativeOTPScreen.getWindowVisibleDisplayFrame(r);
                            int screenHeight = relativeOTPScreen.getRootView().getHeight();

                            // r.bottom is the position above soft keypad or device button.
                            // if keypad is shown, the r.bottom is smaller than that before.
                            int keypadHeight = screenHeight - r.bottom;

                            // The keyboard counts as open when it covers more than 15% of the root
                            // height. With a 1920 px root and r.bottom at 1100, keypadHeight is
                            // 820, above 288, so the header and back button hide and the status
                            // bar turns transparent. Otherwise they return with the semicircle
                            // background and a white status bar.
                            if (keypadHeight > screenHeight * 0.15) {
                                // keyboard is opened
                                linearMain.setBackgroundColor(getResources().getColor(R.color.background));
                                linear_Torritra.setVisibility(View.GONE);
                                linearBackButton.setVisibility(View.GONE);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    window.setStatusBarColor(Color.TRANSPARENT);
                                }
                            } else {

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    linearMain.setBackground(getResources().getDrawable(R.drawable.semicircle_otp));
                                }
                                linear_Torritra.setVisibility(View.VISIBLE);
                                linearBackButton.setVisibility(View.VISIBLE);

                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    window.setStatusBarColor(Color.WHITE);
                                }

                            }
                        }

                    }
                });


    }


    /**
     * Routes every registered tap by view id. Done submits the code or password, the digit buttons
     * and delete edit the focused box, and the resend texts request a new code.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnDone:
                // The submit path depends on cameFrom and two preferences. For login with
                // IS_OTP_LOGIN "yes", a predefined type sends the typed password and an automate
                // type sends the four digits, both through OTPLoginAPI. Login with any other
                // IS_OTP_LOGIN value sends the digits through OTPOpenLoginAPI. Any other cameFrom
                // sends them to ForgotPasswordAPI. With "yes" and an OTP type that is neither
                // value, Done does nothing.
                if (cameFrom.equalsIgnoreCase("login")) {
                    if (generalHelper.loadPreferences(Utility.IS_OTP_LOGIN).equalsIgnoreCase("yes")) {
                        if (generalHelper.loadPreferences(Utility.OTP_TYPE).equalsIgnoreCase("predefined")) {
                            if (!etPassword.getText().toString().equalsIgnoreCase("")) {
                                new OTPLoginAPI(this, this, emailId, etPassword.getText().toString(),
                                        otpResponseInterface);
                            } else {
                                // Every toast in this class is anchored on the first child of the
                                // activity's content view.
                                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(viewGroup, getResources().getString(R.string.custom_otp_blank_msg2));
                            }

                        } else if (generalHelper.loadPreferences(Utility.OTP_TYPE).equalsIgnoreCase("automate")) {
                            // All four boxes must be non-empty; the digits are then joined in box
                            // order, so boxes holding 1, 2, 3 and 4 give the code 1234.
                            if (!etotp1.getText().toString().trim().equalsIgnoreCase("")
                                    && !etotp2.getText().toString().trim().equalsIgnoreCase("")
                                    && !etotp3.getText().toString().trim().equalsIgnoreCase("")
                                    && !etotp4.getText().toString().equalsIgnoreCase("")) {
                                otp = etotp1.getText().toString().trim() + etotp2.getText().toString().trim() + etotp3.getText().toString().trim() + etotp4.getText().toString().trim();
                                new OTPLoginAPI(this, this, emailId, otp,
                                        otpResponseInterface);
                            } else {
                                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(viewGroup, getResources().getString(R.string.otp_blank_msg));
                            }
                        }
                    } else {
                        if (!etotp1.getText().toString().trim().equalsIgnoreCase("")
                                && !etotp2.getText().toString().trim().equalsIgnoreCase("")
                                && !etotp3.getText().toString().trim().equalsIgnoreCase("")
                                && !etotp4.getText().toString().equalsIgnoreCase("")) {
                            otp = etotp1.getText().toString().trim() + etotp2.getText().toString().trim() + etotp3.getText().toString().trim() + etotp4.getText().toString().trim();
                            // OTPOpenLoginAPI reports back through otpOpenResponseInterface.
                            new OTPOpenLoginAPI(this, this, emailId, otp, otpOpenResponseInterface);
                        } else {
                            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                            generalHelper.showToastMessage(viewGroup, getResources().getString(R.string.otp_blank_msg));
                        }

                    }
                } else {
                    // otp is kept in a field because the reset callback forwards the same value to
                    // SetPasswordActivity.
                    if (!etotp1.getText().toString().trim().equalsIgnoreCase("")
                            && !etotp2.getText().toString().trim().equalsIgnoreCase("")
                            && !etotp3.getText().toString().trim().equalsIgnoreCase("")
                            && !etotp4.getText().toString().equalsIgnoreCase("")) {
                        // Only this reset path checks connectivity before calling. Without a
                        // connection it shows the shared error message and sends nothing.
                        if (InternetReachability.hasConnection(this)) {
                            otp = etotp1.getText().toString().trim() + etotp2.getText().toString().trim() + etotp3.getText().toString().trim() + etotp4.getText().toString().trim();
                            // The reset request passes the literal EMAIL, the joined code, an
                            // empty string and the address; forgotPasswoodInterface handles the
                            // reply.
                            new ForgotPasswordAPI(this, this, forgotPasswoodInterface, "EMAIL", otp, "", emailId);
                        } else {
                            InternetReachability.showConnectionErrorMessage(this);
                        }
                    } else {
                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(viewGroup, getResources().getString(R.string.otp_blank_msg1));
                    }
                }

                break;

            case R.id.ivBackButton:
                finish();
                break;

            // Sets fromDelete first, so the watchers know the change came from a delete. Which box
            // is cleared depends on focus: a focused first box clears itself, a focused second
            // clears the first, and a focused third clears the second. An empty focused fourth
            // clears the third, and a filled focused fourth clears itself. Clearing a box fires
            // its watcher, which picks where focus goes next.
            case R.id.ivDeleteButton:
                fromDelete = true;
                if (etotp1.isFocused()) {
                    etotp1.setText("");
                } else if (etotp2.isFocused()) {
                    etotp1.setText("");
                } else if (etotp3.isFocused()) {
                    etotp2.setText("");
                } else if (etotp4.getText().toString().isEmpty() && etotp4.isFocused()) {
                    etotp3.setText("");
                } else if (etotp4.isFocused()) {
                    etotp4.setText("");
                }

                break;

            case R.id.ivViewPassword:
                // flag 1 means masked. The first tap switches to plain text with the hide icon;
                // the next tap restores the password variation and the show icon. After each
                // switch, setSelection puts the cursor at the end of the current text.
                if (flag == 1) {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                    flag = 0;
                    ivViewPassword.setImageDrawable(getResources().getDrawable(R.drawable.passwordhide_icon));
                    etPassword.setSelection(etPassword.getText().length());
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    flag = 1;
                    etPassword.setSelection(etPassword.getText().length());
                    ivViewPassword.setImageDrawable(getResources().getDrawable(R.drawable.passwordshow_icon));
                }
                break;

            // Each digit button writes its digit into whichever box has focus, replacing any digit
            // already there, and that box's watcher then moves focus on. If no box has focus the
            // tap is ignored.
            case R.id.tv0:
                if (etotp1.isFocused()) {
                    etotp1.setText("0");
                } else if (etotp2.isFocused()) {
                    etotp2.setText("0");
                } else if (etotp3.isFocused()) {
                    etotp3.setText("0");
                } else if (etotp4.isFocused()) {
                    etotp4.setText("0");
                }
                break;

            case R.id.tv1:
                if (etotp1.isFocused()) {
                    etotp1.setText("1");
                } else if (etotp2.isFocused()) {
                    etotp2.setText("1");
                } else if (etotp3.isFocused()) {
                    etotp3.setText("1");
                } else if (etotp4.isFocused()) {
                    etotp4.setText("1");
                }
                break;

            case R.id.tv2:
                if (etotp1.isFocused()) {
                    etotp1.setText("2");
                } else if (etotp2.isFocused()) {
                    etotp2.setText("2");
                } else if (etotp3.isFocused()) {
                    etotp3.setText("2");
                } else if (etotp4.isFocused()) {
                    etotp4.setText("2");
                }
                break;

            case R.id.tv3:
                if (etotp1.isFocused()) {
                    etotp1.setText("3");
                } else if (etotp2.isFocused()) {
                    etotp2.setText("3");
                } else if (etotp3.isFocused()) {
                    etotp3.setText("3");
                } else if (etotp4.isFocused()) {
                    etotp4.setText("3");
                }
                break;

            case R.id.tv4:
                if (etotp1.isFocused()) {
                    etotp1.setText("4");
                } else if (etotp2.isFocused()) {
                    etotp2.setText("4");
                } else if (etotp3.isFocused()) {
                    etotp3.setText("4");
                } else if (etotp4.isFocused()) {
                    etotp4.setText("4");
                }
                break;

            case R.id.tv5:
                if (etotp1.isFocused()) {
                    etotp1.setText("5");
                } else if (etotp2.isFocused()) {
                    etotp2.setText("5");
                } else if (etotp3.isFocused()) {
                    etotp3.setText("5");
                } else if (etotp4.isFocused()) {
                    etotp4.setText("5");
                }
                break;

            case R.id.tv6:
                if (etotp1.isFocused()) {
                    etotp1.setText("6");
                } else if (etotp2.isFocused()) {
                    etotp2.setText("6");
                } else if (etotp3.isFocused()) {
                    etotp3.setText("6");
                } else if (etotp4.isFocused()) {
                    etotp4.setText("6");
                }
                break;

            case R.id.tv7:
                if (etotp1.isFocused()) {
                    etotp1.setText("7");
                } else if (etotp2.isFocused()) {
                    etotp2.setText("7");
                } else if (etotp3.isFocused()) {
                    etotp3.setText("7");
                } else if (etotp4.isFocused()) {
                    etotp4.setText("7");
                }
                break;

            case R.id.tv8:
                if (etotp1.isFocused()) {
                    etotp1.setText("8");
                } else if (etotp2.isFocused()) {
                    etotp2.setText("8");
                } else if (etotp3.isFocused()) {
                    etotp3.setText("8");
                } else if (etotp4.isFocused()) {
                    etotp4.setText("8");
                }
                break;

            case R.id.tv9:
                if (etotp1.isFocused()) {
                    etotp1.setText("9");
                } else if (etotp2.isFocused()) {
                    etotp2.setText("9");
                } else if (etotp3.isFocused()) {
                    etotp3.setText("9");
                } else if (etotp4.isFocused()) {
                    etotp4.setText("9");
                }
                break;

            case R.id.tvIncorrectEmail:

                finish();
                break;

            case R.id.tvCancel:

                // Closes the screen only while the label reads "Use password"; with "Cancel" or
                // any other label the tap is ignored.
                if (tvCancel.getText().toString().equalsIgnoreCase("Use password")) {
                    finish();
                }
                break;

            case R.id.tvIncorrect:
                finish();
                break;
            case R.id.tvResend:
            case R.id.tvResend2:
                // The label text, not clickability, gates the request: a tap sends something only
                // after the countdown has written "Resend OTP" back. The countdown below restarts
                // every time this case runs, whether or not a request went out.
                if (tvResend.getText().toString().equalsIgnoreCase("Resend OTP") || tvResend2.getText().toString().equalsIgnoreCase("Resend OTP")) {
                    // For login, the body carries the address as otp_id when OTP login is on with
                    // a predefined or automate type, and otherwise as email with is_otp_login
                    // "YES". The same condition picks getCheckOTPResposnse over
                    // getCheckForOTPResposnse.
                    if (cameFrom.equalsIgnoreCase("login")) {
                        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                        if (generalHelper.loadPreferences(Utility.IS_OTP_LOGIN).equalsIgnoreCase("YES")) {
                            if (generalHelper.loadPreferences(Utility.OTP_TYPE).equalsIgnoreCase("predefined")
                                    || generalHelper.loadPreferences(Utility.OTP_TYPE).equalsIgnoreCase("automate")) {
                                bodyParameterClass.otp_id = emailId;
                            } else {
                                bodyParameterClass.email = emailId;
                                bodyParameterClass.is_otp_login = "YES";
                            }
                        } else {
                            bodyParameterClass.email = emailId;
                            bodyParameterClass.is_otp_login = "YES";
                        }
                        bodyParameterClass.otp_id_type = generalHelper.loadPreferences(Utility.OTP_ID_TYPE);
                        bodyParameterClass.otp_type = generalHelper.loadPreferences(Utility.OTP_TYPE);
                        if (generalHelper.loadPreferences(Utility.OTP_ID_TYPE).equalsIgnoreCase("phone")) {
                            bodyParameterClass.phone_code = phone_code;
                        }
                        APIInterfaceClass apiInterfaceClass = ApiClient.getClient().create(APIInterfaceClass.class);
                        Call<LoginAndSignupResponse> loginAndSignupResponseCall;
                        if (generalHelper.loadPreferences(Utility.IS_OTP_LOGIN).equalsIgnoreCase("YES")
                                && (generalHelper.loadPreferences(Utility.OTP_TYPE).equalsIgnoreCase("predefined")
                                || generalHelper.loadPreferences(Utility.OTP_TYPE).equalsIgnoreCase("automate"))) {
                            loginAndSignupResponseCall = apiInterfaceClass.getCheckOTPResposnse(bodyParameterClass);
                        } else {
                            loginAndSignupResponseCall = apiInterfaceClass.getCheckForOTPResposnse(bodyParameterClass);
                        }
                        loginAndSignupResponseCall.enqueue(new Callback<LoginAndSignupResponse>() {
                            @Override
                            public void onResponse(Call<LoginAndSignupResponse> call, Response<LoginAndSignupResponse> response) {
                                // A 200 status shows the server message as a toast; other statuses
                                // go to generalHelper.statusCodeResponse. A reply without a body
                                // shows nothing.
                                if (response != null && response.body() != null) {
                                    if (response.body().getStatus().equalsIgnoreCase("200")) {
                                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) OTPActivity.this.findViewById(android.R.id.content)).getChildAt(0);
                                        generalHelper.showToastMessage(viewGroup, response.body().getMessage());
                                    } else {
                                        generalHelper.statusCodeResponse(OTPActivity.this, OTPActivity.this, response.body().getStatus(), response.body().getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<LoginAndSignupResponse> call, Throwable t) {
                                System.out.println("Something with otp request error - " + t.getMessage());
                                InternetReachability.showConnectionErrorMessage(OTPActivity.this);
                            }
                        });

                    } else {
                        // Outside login, the resend uses the forgot-password email endpoint and
                        // copies the stored OTP id type, OTP type and IS_OTP_LOGIN value into the
                        // body.
                        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                        bodyParameterClass.email = emailId;
                        bodyParameterClass.otp_id_type = generalHelper.loadPreferences(Utility.OTP_ID_TYPE);
                        bodyParameterClass.otp_type = generalHelper.loadPreferences(Utility.OTP_TYPE);
                        bodyParameterClass.is_otp_login = generalHelper.loadPreferences(Utility.IS_OTP_LOGIN);
                        ApiClient.getClient().create(APIInterfaceClass.class).getForgotPwdEmailResponse(bodyParameterClass)
                                .enqueue(new Callback<ForgotPwdResponse>() {
                                    @Override
                                    public void onResponse(Call<ForgotPwdResponse> call, Response<ForgotPwdResponse> response) {
                                        if (response != null && response.body() != null) {
                                            // This local flag shadows the password-visibility
                                            // field of the same name and does not change it. Null
                                            // fields in the reply become empty strings, and
                                            // flagResponse is called for every reply with a body,
                                            // before the status check.
                                            String flag = "", title = "", message = "", link = "", buttonTitle = "";
                                            if (response.body().getFlag() != null) {
                                                flag = response.body().getFlag() + "";
                                            }
                                            if (response.body().getTitle() != null) {
                                                title = response.body().getTitle() + "";
                                            }
                                            if (response.body().getMessage() != null) {
                                                message = response.body().getMessage() + "";
                                            }
                                            if (response.body().getLink() != null) {
                                                link = response.body().getLink() + "";
                                            }
                                            if (response.body().getButtonTitle() != null) {
                                                buttonTitle = response.body().getButtonTitle() + "";
                                            }

                                            generalHelper.flagResponse(OTPActivity.this, flag, link, title, message, buttonTitle);
                                            if (response.body().getStatus().equalsIgnoreCase("200")) {
                                                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) OTPActivity.this.findViewById(android.R.id.content)).getChildAt(0);
                                                generalHelper.showToastMessage(viewGroup, response.body().getMessage());
                                            } else {
                                                generalHelper.statusCodeResponse(OTPActivity.this, OTPActivity.this, response.body().getStatus(), response.body().getMessage());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ForgotPwdResponse> call, Throwable t) {
                                        System.out.println("Something with forgot pwd otp error -- " + t.getMessage());
                                        InternetReachability.showConnectionErrorMessage(OTPActivity.this);
                                    }
                                });
                    }
                }
                // A fresh 30-second countdown with the same tick and finish behaviour as the one
                // started in initView.
                new CountDownTimer(30000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        tvResend.setText("Resend In: 00:" + new DecimalFormat("00").format(millisUntilFinished / 1000));
                        tvResend2.setText("Resend In: 00:" + new DecimalFormat("00").format(millisUntilFinished / 1000));
                        tvResend.setClickable(false);
                        tvResend2.setClickable(false);
                    }

                    @Override
                    public void onFinish() {
                        tvResend.setText("Resend OTP");
                        tvResend2.setText("Resend OTP");
                        tvResend.setClickable(true);
                        tvResend2.setClickable(true);
                    }
                }.start();

                break;

        }
    }


    /**
     * ForgotPasswordAPI reports the reset reply here, and only status 200 acts. The boxes are
     * cleared from last to first; with fromDelete false, each watcher steps focus back one box, so
     * focus ends on the first box. SetPasswordActivity then receives the address, camefrom
     * resetPassword and the code, and this activity stays open beneath it.
     */
    private ForgotPasswordAPI.ForgotPasswoodInterface forgotPasswoodInterface = new ForgotPasswordAPI.ForgotPasswoodInterface() {
        @Override
        public void forgotPwdData(String status, String msg) {
            if (status.equalsIgnoreCase("200")) {
                etotp4.setText("");
                etotp3.setText("");
                etotp2.setText("");
                etotp1.setText("");

                Intent intent = new Intent(OTPActivity.this, SetPasswordActivity.class);
                intent.putExtra("emailId", emailId);
                intent.putExtra("camefrom", "resetPassword");
                intent.putExtra("otp", otp);
                startActivity(intent);
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Converts dp to whole pixels by multiplying by the display density and adding 0.5 before the
     * int cast, which rounds positive values to nearest. For example, 15 dp at density 2.75 is
     * 41.25, plus 0.5 gives 41.75, cast to 41.
     */
    private int convertDipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dipValue * metrics.density + 0.5f);
    }

    /**
     * Reply handler for OTPLoginAPI; statuses other than 200 do nothing here. On 200 it calls
     * makeCommunityFuncationalties and finishAffinity, which finishes this activity and those
     * below it with the same affinity. It then opens onboarding when IS_ONBOARDING is "1" and
     * ONBOARDINGDONE is not "YES", and otherwise restarts the socket and opens
     * MainActivityWithSidePanel.
     */
    private OTPLoginAPI.OTPResponseInterface otpResponseInterface = new OTPLoginAPI.OTPResponseInterface() {
        @Override
        public void otpResponse(String status, String message) {
            System.out.println("Something with otp login status - " + status);

            if (status.equalsIgnoreCase("200")) {
                generalHelper.makeCommunityFuncationalties(OTPActivity.this);
                finishAffinity();
                if (generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1")
                        && !generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES")) {

                    String firstName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                    String lastName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);

                    // Onboarding receives the stored designation, first and last name joined by a
                    // space, original profile image and the LOGGED_IN_USER_MONGO_ID value as
                    // targetId.
                    Intent intent = new Intent(getApplicationContext(), OnBoardingActivity.class);
                    intent.putExtra("cameFrom", "OTPActivity");
                    intent.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                    intent.putExtra("name", firstName + " " + lastName);
                    intent.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                    intent.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                    startActivity(intent);
                } else {
                    // An open connection is closed before reconnecting. onConnect is registered
                    // with once below, so it runs on the next connect event only and then removes
                    // itself.
                    if (socket.connected()) {
                        socket.on(Socket.EVENT_DISCONNECT, onDisconnect);
                        socket.off(Socket.EVENT_DISCONNECT, onDisconnect);
                        socket.disconnect();
                    }

                    // The socket reconnects only when the stored logged-in flag is true.
                    if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                        socket.once(Socket.EVENT_CONNECT, onConnect);
                        socket.connect();
                    }

                    // The server message is shown as a toast just before MainActivityWithSidePanel
                    // starts.
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) OTPActivity.this.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, message);
                    Intent intent = new Intent(OTPActivity.this, MainActivityWithSidePanel.class);
                    OTPActivity.this.startActivity(intent);
                }
            }
        }
    };


    /**
     * Reply handler for OTPOpenLoginAPI. On 200 the full login response goes to
     * SetPasswordActivity with camefrom otpactivity, and this screen finishes; other statuses do
     * nothing here.
     */
    private OTPOpenLoginAPI.OTPResponseInterface otpOpenResponseInterface = new OTPOpenLoginAPI.OTPResponseInterface() {
        @Override
        public void otpResponse(String status, String msg, LoginAndSignupResponse loginAndSignupResponse) {
            System.out.println("Something with otp login status - " + status);
            if (status.equalsIgnoreCase("200")) {
                generalHelper.makeCommunityFuncationalties(OTPActivity.this);
                Intent intent = new Intent(OTPActivity.this, SetPasswordActivity.class);
                intent.putExtra("camefrom", "otpactivity");
                intent.putExtra("emailId", emailId);
                intent.putExtra("otpLoginResponse", loginAndSignupResponse);

                startActivity(intent);
                finish();
            }
        }
    };


    /**
     * Called by Socket.IO when the connection opens. It builds the event, organiser, session and
     * device details from stored preferences and emits them on the community event. A
     * JSONException is only printed, and whatever fields were already put are still emitted.
     */
    public Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            System.out.println("Something with socket connected Chat Application");
            JSONObject obj = new JSONObject();
            try {
                obj.put("event_id", generalHelper.loadPreferences(Utility.EVENT_ID));
                obj.put("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID));
                obj.put("api_key", generalHelper.loadPreferences(Utility.API_KEY));
                obj.put("access_token", generalHelper.loadPreferences(Utility.ACCESS_TOKEN));
                obj.put("device_token", generalHelper.loadPreferences(Utility.DEVICE_TOKEN));
                // device_type comes from a constant rather than from preferences, unlike the other
                // fields.
                obj.put("device_type", Utility.DEVICE_TYPE);
                obj.put("device_name ", generalHelper.loadPreferences(Utility.DEVICE_NAME));
                obj.put("app_version ", generalHelper.loadPreferences(Utility.APP_VERSION));
                obj.put("ip", generalHelper.loadPreferences(Utility.DEVICE_IP));
                obj.put("lat", generalHelper.loadPreferences(Utility.LAT));
                obj.put("lng", generalHelper.loadPreferences(Utility.LONG));
                // The timestamp from generalHelper.getCurrentTimeInTimeZone is sent as a string.
                obj.put("current_time_stamp ", String.valueOf(generalHelper.getCurrentTimeInTimeZone()));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The payload holds credentials, so it is not logged.
            System.out.println("Something with socket emit yolo chat app");

            socket.emit("community", obj);
        }
    };


    /**
     * Builds the same payload as onConnect and emits it on the disconnect_user event; a
     * JSONException likewise only prints and the partial object is still sent.
     */
    public Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("event_id", generalHelper.loadPreferences(Utility.EVENT_ID));
                obj.put("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID));
                obj.put("api_key", generalHelper.loadPreferences(Utility.API_KEY));
                obj.put("access_token", generalHelper.loadPreferences(Utility.ACCESS_TOKEN));
                obj.put("device_token", generalHelper.loadPreferences(Utility.DEVICE_TOKEN));
                obj.put("device_type", Utility.DEVICE_TYPE);
                obj.put("device_name ", generalHelper.loadPreferences(Utility.DEVICE_NAME));
                obj.put("app_version ", generalHelper.loadPreferences(Utility.APP_VERSION));
                obj.put("ip", generalHelper.loadPreferences(Utility.DEVICE_IP));
                obj.put("lat", generalHelper.loadPreferences(Utility.LAT));
                obj.put("lng", generalHelper.loadPreferences(Utility.LONG));
                obj.put("current_time_stamp ", String.valueOf(generalHelper.getCurrentTimeInTimeZone()));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            System.out.println("Something with socket emit");
            socket.emit("disconnect_user", obj);

            System.out.println("Something with socket disconnected Chat Application");
        }

    };


}
