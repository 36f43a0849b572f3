/*
 * Builds and runs a full-screen form for creating a poll from inside a feed list adapter.
 * showPollDialog resets the form state, inflates the dialog, paints every widget with the event
 * color from saved preferences, and wires the listeners. Eight boolean flags shared by those
 * listeners record which inputs are filled, and each listener recomputes the same conjunction of
 * them to enable or disable the post button. The pickers write both the visible text and the
 * selected* strings, which the post handler reads later. A valid poll is saved as an upload record
 * keyed by the current timestamp and then handed to whichever feed fragments have registered an
 * upload receiver.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.PollsEventFeedFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.UploadPrefrence;
import com.torritra.helper.Utility;
import com.torritra.interfaces.SendProgressUpdateOfVideo;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;

/**
 * Besides the list role, the adapter implements the video progress callback and a focus listener;
 * that focus listener is attached to all ten option fields in showPollDialog. The poll form's
 * widgets and flags are fields rather than locals, so all the anonymous listeners created in
 * showPollDialog read and write one shared state. Each new call of showPollDialog overwrites that
 * state for the dialog it opens.
 */
public class AllEventFeedAdapter extends RecyclerView.Adapter<AllEventFeedAdapter.MyViewHolder> implements SendProgressUpdateOfVideo, View.OnFocusChangeListener {

    /**
     * Used to build the poll dialog, resolve colors and create the helpers. It must be set before
     * showPollDialog runs, because that method dereferences it at once.
     */
    private Context context;

    /**
     * Source of the scale animation and the scope of the Glide requests for the profile image; it
     * must also be non-null before showPollDialog is called.
     */
    private Activity activity;

    /**
     * Replaced on every showPollDialog call. It supplies the event color, user name, profile
     * thumb, time zone name and event id from saved preferences, and the current time in the event
     * zone.
     */
    public GeneralHelper generalHelper;
    /**
     * Loaded once per dialog and shared by the question focus listener, which plays it on
     * whichever underline view has just become visible.
     */
    Animation anim;

    /**
     * Created lazily for the first dialog and kept afterwards; the post handler stores each new
     * poll through it before it notifies the feed fragments.
     */
    private UploadPrefrence uploadPrefrence;

    private Dialog dialog;

    /**
     * The question field and ten option fields. Only the question and the first two options feed
     * the enable flags, but all ten are read when the poll is posted.
     */
    EditText etPollOption1, etPollOption2, etPollOption3, etPollOption4, etPollOption5, etPollOption6, etPollOption7, etPollOption8, etPollOption9, etPollOption10, etCreatePost;
    /**
     * Floating-label wrappers for the option fields; each one is tinted with the event color when
     * the dialog opens.
     */
    TextInputLayout inputPollOption1, inputPollOption2, inputPollOption3, inputPollOption4, inputPollOption5, inputPollOption6, inputPollOption7, inputPollOption8, inputPollOption9, inputPollOption10;
    /**
     * The start and close pickers show their choice in these views. The post handler rebuilds its
     * date strings from this text, not from the selected* fields.
     */
    TextView tvStartDatePoll, tvStartTimePoll, tvCloseDatePoll, tvCloseTimePoll, tvUserNamePoll, toolbar_title1;
    ImageView ivUserProfilePoll;
    /**
     * cbImmediately hides the start pickers and makes the poll start at posting time. cbMultiple
     * selects the poll type and cbOther the YES/NO other flag.
     */
    AppCompatCheckBox cbImmediately, cbMultiple, cbOther;

    /**
     * Paired underline views: the inactive one shows while its field is unfocused, and the active
     * one, painted in the event color, shows while the field has focus.
     */
    View questionInactive, option1Inactive, option2Inactive, option3Inactive, option4Inactive, option5Inactive, option6Inactive, option7Inactive, option8Inactive, option9Inactive, option10Inactive;
    View questionActive, option1Active, option2Active, option3Active, option4Active, option5Active, option6Active, option7Active, option8Active, option9Active, option10Active;
    RelativeLayout relOption2, relOption3, relOption4, relOption5, relOption6, relOption7, relOption8, relOption9, relOption10;
    LinearLayout linearImageBGPoll;
    // Calendar dialog
    Button btnOk, btnCancel;
    /**
     * Shared by the custom picker dialogs. Each click on a start or close field reassigns them,
     * and the OK handlers read the field at click time, so they always refer to the picker of the
     * dialog opened last.
     */
    TimePicker timePicker;
    DatePicker datePicker;

    /**
     * Container for the start date and time pickers; it is visible only while cbImmediately is
     * unchecked.
     */
    LinearLayout linearImmediately;
    /**
     * Values chosen in the pickers, as day/month/year and HH:mm. They are reset to empty each time
     * the dialog opens, and the post handler compares them when the poll does not start
     * immediately.
     */
    String selectedStartDate = "", selectedStartTime = "", selectedEndDate = "", selectedEndTime = "";
    /**
     * Enable flags for the post button, which is enabled only when all eight are true. The three
     * start flags are true by default and whenever cbImmediately is checked; in that mode only the
     * question, the first two options and both close fields matter.
     */
    boolean questionAdded = false, firstOption = false, secondOption = false, selectImmedtialy = false, startData = false, startTime = false, endDate = false, endTime = false;

    /**
     * Must run on the UI thread with context and activity already set. The steps run in order: the
     * shared form state is reset, the dialog is shown and its views are looked up and themed, and
     * then the listeners are attached. The start flags are set just before the listeners are
     * attached, so the poll counts as starting immediately until the checkbox is cleared.
     */
    public void showPollDialog() {

        // These are fields shared with the listeners of any earlier dialog. Without this reset, a
        // reopened form could begin with some of the post-button conditions already met.
        selectedStartDate = "";
        selectedStartTime = "";
        selectedEndDate = "";
        selectedEndTime = "";

        questionAdded = false;
        firstOption = false;
        secondOption = false;
        selectImmedtialy = false;
        startData = false;
        startTime = false;
        endDate = false;
        endTime = false;

        selectedStartTime = "";
        selectedStartDate = "";

        // Built once and then reused by every later dialog.
        if (uploadPrefrence == null) {
            uploadPrefrence = new UploadPrefrence(context);
        }


        // Loaded again on each call, so the focus listener below always animates with the instance
        // bound to the current activity.
        anim = AnimationUtils.loadAnimation(activity, R.anim.scale_text);

        // Full-screen dialog: the window is stretched to MATCH_PARENT after the content is set,
        // and its background is made transparent so only the layout's own backgrounds show.
        final Dialog dialogPoll = new Dialog(context, R.style.DialogTheme);
        dialogPoll.setContentView(R.layout.layout_create_poll);
        dialogPoll.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogPoll.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog is shown first; findViewById on a Dialog searches the content view set above,
        // so the lookups below work once the content is in place.
        dialogPoll.show();

        final Toolbar toolbar;
        toolbar = (Toolbar) dialogPoll.findViewById(R.id.toolbar_create_poll);
        // The close icon dismisses the dialog without saving anything. The next call starts from a
        // reset form anyway.
        toolbar.setNavigationIcon(R.drawable.close_icon_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogPoll.dismiss();


            }
        });

        // A fresh helper replaces the public field on every call, so code outside this method that
        // reads generalHelper sees the last dialog's instance.
        generalHelper = new GeneralHelper(context);

        // The event color string must be in a form Color.parseColor accepts, such as #RRGGBB;
        // otherwise every parse in this method throws IllegalArgumentException and the dialog
        // setup stops partway.
        final String eventColor = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        toolbar.setBackgroundColor(Color.parseColor(eventColor));


        tvUserNamePoll = (TextView) dialogPoll.findViewById(R.id.tvUserNamePoll);
        ivUserProfilePoll = (ImageView) dialogPoll.findViewById(R.id.ivUserProfilePoll);
        linearImageBGPoll = (LinearLayout) dialogPoll.findViewById(R.id.linearImageBGPoll);
        // The background is cast to GradientDrawable, so the layout must give this view a shape
        // background. Only its fill color is replaced with the event color.
        GradientDrawable bgColorShape = (GradientDrawable) linearImageBGPoll.getBackground();
        bgColorShape.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        String userName = "";

        // The name is the first name, then a space and the last name. With only a last name stored
        // the result starts with that space, and with neither it stays empty.
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty()) {
            userName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
        }
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME).isEmpty()) {
            userName = userName + " " + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
        }

        // Html.fromHtml interprets the name as HTML, so entities or tags inside a stored name are
        // rendered rather than shown literally.
        tvUserNamePoll.setText(Html.fromHtml(userName));

        // Glide for fall back and default
        String fallBackImage = "";
        // The fallback avatar comes from GeneralHelper. It is a letter image, with the letter
        // upper-cased, when checkForFirstLetter accepts the name's first character; otherwise it
        // is the generic image requested with an empty letter and false. A leading space from a
        // missing first name is the character tested.
        if (!userName.equals("")) {
            if (GeneralHelper.checkForFirstLetter("" + userName.charAt(0))) {
                fallBackImage = GeneralHelper.getFirstLetterImage("https://cdn.eventapp.example/", ("" + userName.charAt(0)).toUpperCase(), true);

            } else {
                fallBackImage = GeneralHelper.getFirstLetterImage("https://cdn.eventapp.example/", "", false);

            }
        } else {
            fallBackImage = GeneralHelper.getFirstLetterImage("https://cdn.eventapp.example/", "", false);
        }

        String profileImageUrl = "";

        // A profile URL is built only when a thumbnail name is stored; it is the fixed thumb path
        // followed by that name.
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty()) {
            profileImageUrl = "https://cdn.eventapp.example/profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
        }

        // Three cases. With both a fallback and a profile URL, the fallback is a thumbnail request
        // shown until the profile image arrives. With only a fallback, that image is loaded alone.
        // With only a profile URL, it is loaded with no placeholder. With neither, the image view
        // keeps whatever the layout gave it.
        if (!fallBackImage.isEmpty()) {
            if (!profileImageUrl.isEmpty()) {
                Glide.with(activity)
                        .asBitmap()
                        .load(profileImageUrl)
                        .thumbnail(
                                Glide.with(activity).asBitmap().load(fallBackImage)).into(ivUserProfilePoll);
            } else {
                Glide.with(activity)
                        .asBitmap()
                        .load(fallBackImage)
                        .thumbnail(
                                Glide.with(activity).asBitmap().load(fallBackImage)).into(ivUserProfilePoll);
            }
        } else {
            if (!profileImageUrl.isEmpty()) {
                Glide.with(activity)
                        .asBitmap()
                        .load(profileImageUrl).into(ivUserProfilePoll);
            }

        }

        tvStartDatePoll = (TextView) dialogPoll.findViewById(R.id.tvStartDatePoll);
        tvStartTimePoll = (TextView) dialogPoll.findViewById(R.id.tvStartTimePoll);
        tvCloseDatePoll = (TextView) dialogPoll.findViewById(R.id.tvCloseDatePoll);
        tvCloseTimePoll = (TextView) dialogPoll.findViewById(R.id.tvCloseTimePoll);

        etCreatePost = (EditText) dialogPoll.findViewById(R.id.etCreatePost);
        etPollOption1 = (EditText) dialogPoll.findViewById(R.id.etPollOption1);
        etPollOption2 = (EditText) dialogPoll.findViewById(R.id.etPollOption2);
        etPollOption3 = (EditText) dialogPoll.findViewById(R.id.etPollOption3);
        etPollOption4 = (EditText) dialogPoll.findViewById(R.id.etPollOption4);
        etPollOption5 = (EditText) dialogPoll.findViewById(R.id.etPollOption5);
        etPollOption6 = (EditText) dialogPoll.findViewById(R.id.etPollOption6);
        etPollOption7 = (EditText) dialogPoll.findViewById(R.id.etPollOption7);
        etPollOption8 = (EditText) dialogPoll.findViewById(R.id.etPollOption8);
        etPollOption9 = (EditText) dialogPoll.findViewById(R.id.etPollOption9);
        etPollOption10 = (EditText) dialogPoll.findViewById(R.id.etPollOption10);

        inputPollOption1 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption1);
        inputPollOption2 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption2);
        inputPollOption3 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption3);
        inputPollOption4 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption4);
        inputPollOption5 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption5);
        inputPollOption6 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption6);
        inputPollOption7 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption7);
        inputPollOption8 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption8);
        inputPollOption9 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption9);
        inputPollOption10 = (TextInputLayout) dialogPoll.findViewById(R.id.inputPollOption10);

        // Every option field reports focus changes to this adapter's own onFocusChange; the
        // question field gets a separate listener further down.
        etPollOption1.setOnFocusChangeListener(this);
        etPollOption2.setOnFocusChangeListener(this);
        etPollOption3.setOnFocusChangeListener(this);
        etPollOption4.setOnFocusChangeListener(this);
        etPollOption5.setOnFocusChangeListener(this);
        etPollOption6.setOnFocusChangeListener(this);
        etPollOption7.setOnFocusChangeListener(this);
        etPollOption8.setOnFocusChangeListener(this);
        etPollOption9.setOnFocusChangeListener(this);
        etPollOption10.setOnFocusChangeListener(this);

        cbImmediately = (AppCompatCheckBox) dialogPoll.findViewById(R.id.cbImmediately);
        cbMultiple = (AppCompatCheckBox) dialogPoll.findViewById(R.id.cbMultiple);
        cbOther = (AppCompatCheckBox) dialogPoll.findViewById(R.id.cbOther);

        // A one-entry ColorStateList that maps the enabled state to the event color; it is shared
        // by the three checkboxes.
        int[][] mColorState = {{android.R.attr.state_enabled}};
        int[] mColorList = new int[]{Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))};
        ColorStateList colorStateList = new ColorStateList(mColorState, mColorList);

        // setButtonTintList exists only from API 21, so on older devices the checkboxes keep their
        // theme color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cbImmediately.setButtonTintList(colorStateList);
            cbOther.setButtonTintList(colorStateList);
            cbMultiple.setButtonTintList(colorStateList);
        }

        linearImmediately = (LinearLayout) dialogPoll.findViewById(R.id.linearImmediately);

        // Only the API 21 branch recolors the status bar. It clears the translucent flag, lets the
        // layout extend behind the bars, and sets the status bar to the event color;
        // setStatusBarColor itself exists only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dialogPoll.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialogPoll.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                dialogPoll.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialogPoll.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                dialogPoll.getWindow().setStatusBarColor(Color.parseColor(eventColor));
            }
        }

        // The title view sits inside the toolbar layout, so it is looked up from the toolbar
        // rather than from the dialog.
        toolbar_title1 = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title1.setText("Create Poll");

        questionInactive = dialogPoll.findViewById(R.id.questionInactive);
        questionActive = dialogPoll.findViewById(R.id.questionActive);
        option1Active = dialogPoll.findViewById(R.id.option1Active);
        option1Inactive = dialogPoll.findViewById(R.id.option1Inactive);
        option2Active = dialogPoll.findViewById(R.id.option2Active);
        option2Inactive = dialogPoll.findViewById(R.id.option2Inactive);
        option3Active = dialogPoll.findViewById(R.id.option3Active);
        option3Inactive = dialogPoll.findViewById(R.id.option3Inactive);
        option4Active = dialogPoll.findViewById(R.id.option4Active);
        option4Inactive = dialogPoll.findViewById(R.id.option4Inactive);
        option5Active = dialogPoll.findViewById(R.id.option5Active);
        option5Inactive = dialogPoll.findViewById(R.id.option5Inactive);
        option6Active = dialogPoll.findViewById(R.id.option6Active);
        option6Inactive = dialogPoll.findViewById(R.id.option6Inactive);
        option7Active = dialogPoll.findViewById(R.id.option7Active);
        option7Inactive = dialogPoll.findViewById(R.id.option7Inactive);
        option8Active = dialogPoll.findViewById(R.id.option8Active);
        option8Inactive = dialogPoll.findViewById(R.id.option8Inactive);
        option9Active = dialogPoll.findViewById(R.id.option9Active);
        option9Inactive = dialogPoll.findViewById(R.id.option9Inactive);
        option10Active = dialogPoll.findViewById(R.id.option10Active);
        option10Inactive = dialogPoll.findViewById(R.id.option10Inactive);

        // The question wrapper is kept local because only the theming calls below need it.
        final TextInputLayout inputQuestion = (TextInputLayout) dialogPoll.findViewById(R.id.inputQuestion);

        relOption2 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption2);
        relOption3 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption3);
        relOption4 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption4);
        relOption5 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption5);
        relOption6 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption6);
        relOption7 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption7);
        relOption8 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption8);
        relOption9 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption9);
        relOption10 = (RelativeLayout) dialogPoll.findViewById(R.id.relOption10);

        // Only the active underlines take the event color; the inactive ones keep the color from
        // the layout.
        questionActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option1Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option2Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option3Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option4Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option5Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option6Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option7Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option8Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option9Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option10Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // The cursors and floating labels follow the event color, so a focused field matches the
        // toolbar.
        generalHelper.setCursorDrawableColor(etCreatePost, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption1, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption2, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption3, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption4, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption5, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption6, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption7, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption8, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption9, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption10, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputQuestion);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption1);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption2);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption3);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption4);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption5);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption6);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption7);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption8);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption9);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption10);

        // Gaining focus hides the inactive line, shows the event-colored one and animates it with
        // the shared scale animation. Losing focus reverses the swap and animates the restored
        // inactive line.
        etCreatePost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    questionInactive.setVisibility(View.GONE);
                    questionActive.setVisibility(View.VISIBLE);

                    questionActive.startAnimation(anim);

                } else {

                    questionInactive.setVisibility(View.VISIBLE);
                    questionActive.setVisibility(View.GONE);
                    questionInactive.startAnimation(anim);

                }
            }
        });


        // The post button sits in the toolbar and starts disabled. Only the flag checks in the
        // listeners below can enable it; its text color is set only when one of them runs.
        final Button btnPostPoll = (Button) toolbar.findViewById(R.id.btnPost);
        btnPostPoll.setEnabled(false);
        btnPostPoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The question is trimmed. The start instant comes either from the event-zone
                // clock or from the start text views, depending on cbImmediately at the moment of
                // the click.
                String etCreatePostString = etCreatePost.getText().toString().trim();

                boolean checked = cbImmediately.isChecked();

                String startDate, endDate;

                long startTimeMillis = 0, endTimeMillis = 0;

                // An immediate poll starts at the current time in the event zone. startDate is
                // left empty, which makes the parse below skip the start.
                if (checked) {
                    startTimeMillis = generalHelper.getCurrentTimeInTimeZone();
                    startDate = "";
                } else {
                    // The date and time text are joined with a space to match the parse pattern,
                    // for example 5/3/ and the year, then 09:05.
                    startDate = tvStartDatePoll.getText().toString() + " " + tvStartTimePoll.getText().toString();
                }

                endDate = tvCloseDatePoll.getText().toString() + " " + tvCloseTimePoll.getText().toString();

                // The same pattern is parsed twice. simpleDateFormat uses the event's stored time
                // zone and gives endTime, the value that is posted. simpleDateFormat1 keeps the
                // device default zone and gives endTimeMillis, which only the immediate-start
                // check uses against System.currentTimeMillis(). The pattern's kk means hours 1 to
                // 24.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/M/yyyy kk:mm");
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd/M/yyyy kk:mm");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));

                // This long shadows the endTime flag inside the handler. It holds the event-zone
                // end instant that is sent with the poll.
                long endTime = 0;

                // On ParseException the stack trace is printed and any value not yet assigned
                // stays 0. With an immediate start, a zero endTimeMillis fails the check below, so
                // the user gets the toast.
                try {

                    if (!startDate.equalsIgnoreCase("")) {
                        Date startTimeDate = simpleDateFormat.parse(startDate);
                        startTimeMillis = startTimeDate.getTime();
                    }
                    Date endTimeDate = simpleDateFormat.parse(endDate);

                    Date endTimeD = simpleDateFormat1.parse(endDate);
                    endTime = endTimeDate.getTime();
                    endTimeMillis = endTimeD.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // True only when the chosen times pass the check for the current start mode; it
                // decides between posting and the toast.
                boolean isEndTimeAfterCurrentTime = false;

                // Checking endTime after startTime
                if (!cbImmediately.isChecked()) {
                    // The end time, computed by getMillisFromDate from the selected* strings, must
                    // be strictly later than both the selected start and the event-zone current
                    // time. An end equal to the start is therefore rejected.
                    if (getMillisFromDate(selectedEndDate, selectedEndTime) > getMillisFromDate(selectedStartDate, selectedStartTime) &&
                            getMillisFromDate(selectedEndDate, selectedEndTime) > generalHelper.getCurrentTimeInTimeZone()) {
                        // endTime is after startTime
                        isEndTimeAfterCurrentTime = true;

                    }
                }

                // Checking endTime after currentTime
                if (cbImmediately.isChecked()) {
                    // Only the end is checked, against the device clock, using the value parsed in
                    // the device's default zone.
                    if (endTimeMillis > System.currentTimeMillis()) {
                        // endTime is after currentTime
                        isEndTimeAfterCurrentTime = true;

                    }
                }

                if (isEndTimeAfterCurrentTime) {
                    new ArrayList<>();
                    // Non-blank options are trimmed and appended in field order. Blank fields are
                    // skipped, so gaps close up: options 1, 2 and 4 filled with A, B and D give
                    // the array A, B, D.
                    final JSONArray optionArray = new JSONArray();
                    if (!etPollOption1.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption1.getText().toString().trim());
                    }
                    if (!etPollOption2.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption2.getText().toString().trim());
                    }
                    if (!etPollOption3.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption3.getText().toString().trim());
                    }
                    if (!etPollOption4.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption4.getText().toString().trim());
                    }
                    if (!etPollOption5.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption5.getText().toString().trim());
                    }
                    if (!etPollOption6.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption6.getText().toString().trim());
                    }
                    if (!etPollOption7.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption7.getText().toString().trim());
                    }
                    if (!etPollOption8.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption8.getText().toString().trim());
                    }
                    if (!etPollOption9.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption9.getText().toString().trim());
                    }
                    if (!etPollOption10.getText().toString().trim().equalsIgnoreCase("")) {
                        optionArray.put(etPollOption10.getText().toString().trim());
                    }

                    // Multiple answers map to CHECK and a single answer to RADIO; the other box
                    // maps to YES or NO.
                    String pollType = cbMultiple.isChecked() ? "CHECK" : "RADIO";
                    String pollOther = cbOther.isChecked() ? "YES" : "NO";

                    // Writes the whole poll payload, question included, to standard output.
                    System.out.println("Something with poll response to send poll question - " + etCreatePostString + " - start time -" + startTimeMillis + " - poll end time - " + endTime + " - poll options - " + optionArray.toString() + " - poll type - " + pollType + " - poll other - " + pollOther);

                    // The task key is the event-zone timestamp in decimal. The stored record and
                    // both fragment calls use this one key, so they all refer to the same upload.
                    String taskKey = "" + generalHelper.getCurrentTimeInTimeZone();
                    String eventID = generalHelper.loadPreferences(Utility.EVENT_ID);

                    // Saves the poll as a POLLS upload with status Posting. The media fields are
                    // blank, and the start and end go as millisecond strings.
                    uploadPrefrence.saveMediaUploadPrefrence(taskKey, "", "", "", "",
                            "", "", "", "POLLS", "Posting", etCreatePostString,
                            String.valueOf(startTimeMillis), String.valueOf(endTime),
                            optionArray.toString(), pollOther, pollType, false, -1, -1, eventID);

                    // Each feed fragment exposes a static receiver that may be null. Every
                    // non-null receiver gets the same poll with the same key, so both feeds can
                    // show it.
                    if (PollsEventFeedFragment.uploadMediaMessage != null) {
                        PollsEventFeedFragment.uploadMediaMessage.uploadMediaData(taskKey, "",
                                "", "", "",
                                "", "", "",
                                "POLLS", "Posting", etCreatePostString,
                                String.valueOf(startTimeMillis), String.valueOf(endTime),
                                optionArray.toString(), pollOther, pollType, null);
                    }

                    if (AllEventFeedFragment.uploadMediaMessage != null) {
                        AllEventFeedFragment.uploadMediaMessage.uploadMediaData(taskKey, "",
                                "", "", "",
                                "", "", "",
                                "POLLS", "Posting", etCreatePostString,
                                String.valueOf(startTimeMillis), String.valueOf(endTime),
                                optionArray.toString(), pollOther, pollType, null);
                    }

                    // The dialog is dismissed only after a successful post; on failure the form
                    // stays open with everything the user entered.
                    dialogPoll.dismiss();
                } else {
                    // The toast is shown for any failed check, whether the parse failed or the end
                    // was not late enough.
                    generalHelper.showToastMessage(null, "Please select proper date and time");
                }
            }
        });

        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // default settings for starttime and starttimeclosing
        selectImmedtialy = true;
        // This default matches the immediate-start mode. Clearing cbImmediately turns these flags
        // off until both a start date and a start time are picked.
        startData = true;
        startTime = true;

        // Checking the box hides the start pickers and marks the start as satisfied. Clearing it
        // shows the pickers and requires both of them again, even if they were chosen before,
        // because the flags go false while the selected* strings and the texts keep their old
        // values.
        cbImmediately.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    linearImmediately.setVisibility(View.GONE);
                    selectImmedtialy = true;
                    startData = true;
                    startTime = true;
                } else {
                    selectImmedtialy = false;
                    startData = false;
                    startTime = false;
                    linearImmediately.setVisibility(View.VISIBLE);
                }

                // This is the same eight-flag check repeated in every listener. When it passes,
                // the button is enabled with white text; otherwise it is disabled with translucent
                // white text.
                if ((questionAdded == true) && (firstOption == true) && (secondOption == true) && (startData == true) && (startTime == true)
                        && (selectImmedtialy == true) && (endDate == true) && (endTime == true)) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                }
            }
        });

        // Only the question text matters here. The button state is refreshed on each keystroke
        // rather than on focus loss.
        etCreatePost.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Text made only of whitespace counts as empty, for example three spaces clear
                // questionAdded.
                if (s.toString().trim().length() == 0) {
                    questionAdded = false;
                } else {
                    questionAdded = true;
                }

                if ((questionAdded == true) && (firstOption == true) && (secondOption == true) && (startData == true) && (startTime == true)
                        && (selectImmedtialy == true) && (endDate == true) && (endTime == true)) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The first two options are required. The other eight never affect the button, although
        // they are posted when filled.
        etPollOption1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() == 0) {
                    firstOption = false;
                } else {
                    firstOption = true;
                }
                if ((questionAdded == true) && (firstOption == true) && (secondOption == true) && (startData == true) && (startTime == true)
                        && (selectImmedtialy == true) && (endDate == true) && (endTime == true)) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirrors the first option's watcher for secondOption.
        etPollOption2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString().trim().length() == 0) {
                    secondOption = false;
                } else {
                    secondOption = true;
                }

                if ((questionAdded == true) && (firstOption == true) && (secondOption == true) && (startData == true) && (startTime == true)
                        && (selectImmedtialy == true) && (endDate == true) && (endTime == true)) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The start date uses a custom dialog layout rather than DatePickerDialog. Its views are
        // bound into the shared picker fields each time it opens.
        tvStartDatePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialogDate = new Dialog(view.getContext());
                dialogDate.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogDate.setContentView(R.layout.dialog_date_picker);
                dialogDate.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialogDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogDate.show();
                btnOk = (Button) dialogDate.findViewById(R.id.btnOk);
                btnCancel = (Button) dialogDate.findViewById(R.id.btnCancel);
                datePicker = (DatePicker) dialogDate.findViewById(R.id.datePicker);
                // The minimum is the event-zone current time less one second, which keeps today
                // selectable while blocking past days.
                datePicker.setMinDate(generalHelper.getCurrentTimeInTimeZone() - 1000);

                btnOk.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                btnOk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DecimalFormat formatter = new DecimalFormat("00");
                        // The month is formatted to two digits and then parsed back into an int,
                        // which drops the padding again. Day 5 of the third month gives 5/3/ and
                        // the year; unlike the close date, the start month is never zero-padded.
                        int month = Integer.parseInt(formatter.format(datePicker.getMonth() + 1));
                        tvStartDatePoll.setText(datePicker.getDayOfMonth() + "/" + month + "/" + datePicker.getYear());
                        selectedStartDate = datePicker.getDayOfMonth() + "/" + month + "/" + datePicker.getYear();

                        // Choosing a date sets startData, and also selectImmedtialy once a start
                        // time has been chosen. The time picker does the same from its side, so
                        // the user may pick the two in either order.
                        startData = true;
                        if (startTime == true) {
                            selectImmedtialy = true;
                        }

                        if ((questionAdded == true) && (firstOption == true) && (secondOption == true) && (startData == true) && (startTime == true)
                                && (selectImmedtialy == true) && (endDate == true) && (endTime == true)) {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                        }

                        dialogDate.dismiss();
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogDate.dismiss();
                    }
                });


            }
        });

        // The start time dialog shares the btnOk, btnCancel and timePicker fields with the close
        // time dialog.
        tvStartTimePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialogTime = new Dialog(v.getContext());
                dialogTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogTime.setContentView(R.layout.dialog_time_picker);
                dialogTime.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialogTime.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogTime.show();

                btnOk = (Button) dialogTime.findViewById(R.id.btnOk);
                btnCancel = (Button) dialogTime.findViewById(R.id.btnCancel);
                timePicker = (TimePicker) dialogTime.findViewById(R.id.timePicker);

                btnOk.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                btnOk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        // getHour and getMinute exist from API 23, and older devices use
                        // getCurrentHour and getCurrentMinute. Both values are zero-padded, so 9
                        // hours and 5 minutes give 09:05.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            tvStartTimePoll.setText(new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute()));
                            selectedStartTime = new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute());
                        } else {
                            tvStartTimePoll.setText(new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute()));
                            selectedStartTime = new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute());
                        }

                        // Choosing a time sets startTime, and also selectImmedtialy once a start
                        // date has been chosen.
                        startTime = true;
                        if (startData == true) {
                            selectImmedtialy = true;
                        }

                        if ((questionAdded == true) && (firstOption == true) && (secondOption == true) && (startData == true) && (startTime == true)
                                && (selectImmedtialy == true) && (endDate == true) && (endTime == true)) {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                        }
                        dialogTime.dismiss();
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogTime.dismiss();
                    }
                });
            }
        });

        // The close date uses the platform DatePickerDialog with the date_picker style, preset to
        // today from the device calendar.
        tvCloseDatePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(v.getContext(), R.style.date_picker,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                DecimalFormat formatter = new DecimalFormat("00");
                                // The month becomes an int again and is then zero-padded by hand:
                                // monthOfYear 2 gives month 3 and the text 5/03/ plus the year,
                                // while month 11 stays 5/11/. The day is never padded.
                                int month = Integer.parseInt(formatter.format(monthOfYear + 1));

                                if (month < 10) {
                                    tvCloseDatePoll.setText(dayOfMonth + "/0" + month + "/" + year);
                                    selectedEndDate = dayOfMonth + "/0" + month + "/" + year;
                                } else {
                                    tvCloseDatePoll.setText(dayOfMonth + "/" + month + "/" + year);
                                    selectedEndDate = dayOfMonth + "/" + month + "/" + year;
                                }

                                // A close date alone does not enable posting; the close time is
                                // still needed.
                                endDate = true;

                                if ((questionAdded == true) && (firstOption == true) && (secondOption == true) && (startData == true) && (startTime == true)
                                        && (selectImmedtialy == true) && (endDate == true) && (endTime == true)) {
                                    btnPostPoll.setEnabled(true);
                                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                                } else {
                                    btnPostPoll.setEnabled(false);
                                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                                }

                            }
                        }, year, month, day);

                // The minimum is the device clock less one second, not the event-zone clock used
                // for the start date. updateDate resets the picker to today on every open, so an
                // earlier choice is not preselected, and the title is a single space.
                datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.setTitle(" ");
                Calendar newCalendar = Calendar.getInstance();
                datePickerDialog.updateDate(newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        // Mirrors the start time dialog but writes selectedEndTime and the endTime flag; no paired
        // flag depends on it.
        tvCloseTimePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialogTime = new Dialog(v.getContext());
                dialogTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogTime.setContentView(R.layout.dialog_time_picker);
                dialogTime.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                dialogTime.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogTime.show();

                btnOk = (Button) dialogTime.findViewById(R.id.btnOk);
                btnCancel = (Button) dialogTime.findViewById(R.id.btnCancel);
                timePicker = (TimePicker) dialogTime.findViewById(R.id.timePicker);

                btnOk.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                btnOk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Same API 23 split and zero-padding as the start time, so 18 hours
                            // and 0 minutes give 18:00.
                            tvCloseTimePoll.setText(new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute()));
                            selectedEndTime = new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute());
                        } else {
                            tvCloseTimePoll.setText(new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute()));
                            selectedEndTime = new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute());
                        }
                        endTime = true;

                        if ((questionAdded == true) && (firstOption == true) && (secondOption == true) && (startData == true) && (startTime == true)
                                && (selectImmedtialy == true) && (endDate == true) && (endTime == true)) {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                        }
                        dialogTime.dismiss();
                    }
                });

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogTime.dismiss();
                    }
                });
            }
        });

    }
}
