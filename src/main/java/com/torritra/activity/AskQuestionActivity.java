/*
 * Screen that lets a user type a question for a session and post it through the shared API client.
 * onCreate reads the session name, id and Agenda from the launching Intent extras, themes the
 * window, then calls initialization, which binds the views. initialization must run before the
 * click listeners are attached, because those listeners use the bound fields. A submit goes
 * through askQuestionApiCall, which sends the sanitized text along with the anonymous flag that
 * the checkbox listener keeps in isAnonynousUserPostEnable, and the submit button is re-enabled
 * when the call returns. Focus changes on the question field swap two underline views.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Agenda;
import com.torritra.reponsemodels.MainResponse;

/**
 * The activity is its own focus listener, and it is registered only on etQuestion.
 */
public class AskQuestionActivity extends AppCompatActivity implements View.OnFocusChangeListener {

    private TextView txtName;
    private Button btnSubmit;
    private TextInputEditText etQuestion;
    private TextInputLayout inputQuestion;
    private Toolbar toolbar;
    private Context context;
    private Activity activity;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    /**
     * Both default to empty, so a missing extra never leaves them null; id is sent as the feedId
     * of the question.
     */
    private String name = "", id = "";
    private AllApiCalls allApiCalls;
    private AppCompatCheckBox askAnonymouslyChckBx;
    /**
     * Mirrors the checkbox and starts false. It decides whether a logged-out user may post, and it
     * sets is_anonymous in the request body.
     */
    private boolean isAnonynousUserPostEnable = false;
    /**
     * Two underline views under the question field; only one is visible at a time, and
     * onFocusChange swaps them.
     */
    private View questionInactive, questionActive;
    private ColorStateList colorStateList;
    private LinearLayout linLiveSession;
    /**
     * Session passed in the extras; it is null when absent, and then tapping the live session row
     * does nothing.
     */
    private Agenda agenda;
    private LoaderDialog loaderDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_question);

        activity = this;
        // The application context is used for helpers, the loader dialog and for starting
        // ScheduleInfoActivity. Starting an activity from it needs FLAG_ACTIVITY_NEW_TASK.
        context = getApplicationContext();
        generalHelper = new GeneralHelper(context);
        allApiCalls = AllApiCalls.singleInstance(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // Each key is checked with get first, so an absent key leaves the field at its default.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.get("name") != null) {
                name = bundle.getString("name", "");
            }
            if (bundle.get("id") != null) {
                id = bundle.getString("id", "");
            }
            if (bundle.get("agenda") != null) {
                agenda = (Agenda) bundle.getSerializable("agenda");
            }
        }
        // On API 16 and up the layout extends under the status bar; on 21 and up the status bar is
        // painted with the stored event colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            Window w = getWindow();

            w.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }


            // On API 23 and up this block runs after the previous one and adds
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so status bar icons are drawn dark over the event
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

            }
        }
        // Must come before the listeners below, because toolbar, btnSubmit and
        // askAnonymouslyChckBx are assigned there and would still be null otherwise.
        initialization();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is ignored. A logged-in user, or a logged-out user with the
                // anonymous box ticked, posts the question; anyone else is sent to LoginActivity.
                if (!etQuestion.getText().toString().trim().isEmpty()) {
                    if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                        // The text must also be non-blank after sanitizedHTMLtag; input that
                        // passes only the first check is dropped without any message.
                        if (!generalHelper.sanitizedHTMLtag(etQuestion.getText().toString()).trim().equalsIgnoreCase("")) {

                            // Disabling clicks stops a second tap from sending a duplicate
                            // request; every branch of askQuestionApiCall sets the button back to
                            // clickable.
                            btnSubmit.setClickable(false);
                            generalHelper.hideSoftKeyboard(activity);
                            askQuestionApiCall(id, generalHelper.sanitizedHTMLtag(etQuestion.getText().toString()).trim());

                        }
                    } else if (isAnonynousUserPostEnable) {
                        if (!generalHelper.sanitizedHTMLtag(etQuestion.getText().toString()).trim().equalsIgnoreCase("")) {
                            btnSubmit.setClickable(false);
                            generalHelper.hideSoftKeyboard(activity);
                            askQuestionApiCall(id, generalHelper.sanitizedHTMLtag(etQuestion.getText().toString()).trim());
                        }
                    } else {
                        // Login prompt for a logged-out user who has not chosen to post
                        // anonymously; camefrom is passed as "HeaderTabSingleFragment".
                        Intent in = new Intent(getApplicationContext(), LoginActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        in.putExtra("camefrom", "HeaderTabSingleFragment");
                        startActivity(in);
                    }
                }
            }
        });
        askAnonymouslyChckBx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the flag in step with the checkbox, so it is read at submit time rather
                // than cached elsewhere.
                if (isChecked) {
                    isAnonynousUserPostEnable = true;
                } else {
                    isAnonynousUserPostEnable = false;
                }
            }
        });

    }

    public void initialization() {
        toolbar = findViewById(R.id.toolbar);
        txtName = findViewById(R.id.txtName);
        btnSubmit = findViewById(R.id.btnSubmit);
        etQuestion = findViewById(R.id.etQuestion);
        inputQuestion = findViewById(R.id.inputQuestion);
        questionInactive = findViewById(R.id.questionInactive);
        questionActive = findViewById(R.id.questionActive);
        linLiveSession = findViewById(R.id.linLiveSession);

        // Non-cancelable loader shared by askQuestionApiCall, which shows it before the request
        // and dismisses it on every outcome.
        loaderDialog = new LoaderDialog(context, false);
        loaderDialog.setCancelable(false);

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputQuestion);

        setSupportActionBar(toolbar);

        btnSubmit.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        if (name != null) {
            txtName.setTypeface(typefaceRegular);
            txtName.setText(name);
        }
        etQuestion.setTypeface(typefaceRegular);
        // Sentence capitalisation on plain text; without TYPE_TEXT_FLAG_MULTI_LINE the field takes
        // a single line.
        etQuestion.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_CLASS_TEXT);
        etQuestion.setOnFocusChangeListener(this);
        etQuestion.setHintTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        questionActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        askAnonymouslyChckBx = findViewById(R.id.askAnonymouslyChckBx);
        // Checkbox tint: grey #BDBDBD when unchecked and the event colour when checked. Each state
        // set pairs by index with the colour array.
        colorStateList = new ColorStateList(
                new int[][]{

                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked

                },
                new int[]{

                        Color.parseColor("#BDBDBD"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))

                }
        );
        // setButtonTintList exists only from API 21, so older devices keep the default checkbox
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            askAnonymouslyChckBx.setButtonTintList(colorStateList);
        }
        // The anonymous option shows only when a non-empty ANONYMOUS_ID preference is stored. When
        // it is hidden the flag keeps its initial false, so logged-out users are sent to login.
        if (generalHelper.loadPreferences(Utility.ANONYMOUS_ID) != null && !generalHelper.loadPreferences(Utility.ANONYMOUS_ID).equalsIgnoreCase(""))
            askAnonymouslyChckBx.setVisibility(View.VISIBLE);
        else
            askAnonymouslyChckBx.setVisibility(View.GONE);

        // Opens the session detail screen with the Agenda that was passed in, and passes cameFrom
        // as "NoteListFragmentAdapter".
        linLiveSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (agenda != null) {
                    Intent schedule = new Intent(context, ScheduleInfoActivity.class);
                    schedule.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    schedule.putExtra("agendaData", agenda);
                    schedule.putExtra("cameFrom", "NoteListFragmentAdapter");
                    context.startActivity(schedule);
                }
            }
        });

    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // The same scale_text animation plays on whichever underline becomes visible.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.scale_text);

        // The id check limits the underline swap to the question field.
        if (view.getId() == R.id.etQuestion) {
            if (b) {
                questionInactive.setVisibility(View.GONE);
                questionActive.setVisibility(View.VISIBLE);
                questionActive.startAnimation(shake);
            } else {
                questionInactive.setVisibility(View.VISIBLE);
                questionActive.setVisibility(View.GONE);
                questionInactive.startAnimation(shake);
            }
        }
    }

    public void askQuestionApiCall(String feedId, final String comment) {
        // Without a connection no request is made: the loader is dismissed, the button is
        // re-enabled and a toast is shown on the first child of the content view.
        if (InternetReachability.hasConnection(context)) {
            // Wrapped so that a failure to show the dialog is only printed and the request still
            // goes out.
            try {
                loaderDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.feedId = feedId;
            bpc.comment = comment;
            // Sent as the string "YES" or "NO" from the checkbox state at send time, for logged-in
            // users too.
            if (isAnonynousUserPostEnable) {
                bpc.is_anonymous = "YES";
            } else {
                bpc.is_anonymous = "NO";
            }
            // Posts to the "create_commnent" endpoint with this activity and the body; the
            // callback below runs when the call completes.
            allApiCalls.mainResonseApiCall(this, "create_commnent", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    btnSubmit.setClickable(true);
                    // A null response only re-enables the button and closes the loader.
                    if (response != null) {
                        // On status 200 the field is cleared. On any other status the field is
                        // also cleared, and the status and message go to statusCodeResponse as
                        // strings; for example, status 400 is passed as "400".
                        if (response.getStatus() == 200) {
                            etQuestion.setText("");
                        } else {
                            etQuestion.setText("");
                            generalHelper.statusCodeResponse(activity, context, (response.getStatus() + ""), response.getMessage() + "");
                        }
                    }
                    try {
                        loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    // On error the typed text is left in place, so the user can submit again.
                    btnSubmit.setClickable(true);
                    try {
                        loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            try {
                loaderDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            btnSubmit.setClickable(true);
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection");
        }
    }
}
