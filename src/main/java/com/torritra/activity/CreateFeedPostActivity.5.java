/*
 * Builds two full-screen dialogs hosted by the activity, one for creating a poll and one for
 * posting a video, both tinted with the event color read from saved preferences. In the poll
 * dialog, the text watchers, the checkbox listener and the picker callbacks each update shared
 * boolean flags and the pollOptions map, then re-run the same test that enables or disables the
 * post button. Posting turns tagged names into @{name:id:userId} markers, checks the close time
 * against the start time or the current time, saves the poll through uploadPrefrence, and hands it
 * to a feed fragment's static uploadMediaMessage before finishing the activity. Both dialogs
 * assign the same view fields, so listeners that read those fields at call time see the views of
 * the dialog opened most recently.
 */
package com.torritra.activity;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.adapter.HashTagSuggestAdapter;
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.PollsEventFeedFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.HashTagAutoCompleteTextView;
import com.torritra.helper.UploadPrefrence;
import com.torritra.helper.Utility;
import com.torritra.interfaces.GetVideoTrimDataInterface;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;

/**
 * The activity is registered as its own focus listener on the poll option fields and as the text
 * watcher of the video dialog's post field. The view fields below are reassigned every time a
 * dialog is built rather than once per activity.
 */
public class CreateFeedPostActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher, GetVideoTrimDataInterface {
    private Toolbar toolbar;
    private TextView toolbar_title, tvUserNamePoll, tvStartDatePoll, tvCloseDatePoll, tvStartTimePoll, tvCloseTimePoll;
    private Button btnCancel, btnOk, btnPost;
    private GeneralHelper generalHelper;
    /**
     * In the shown code EVENT_COLOR is assigned only in showVideoDialog, yet the poll dialog's
     * date and time buttons read it. Both color strings go through Color.parseColor, which throws
     * IllegalArgumentException on anything it cannot parse.
     */
    private String EVENT_COLOR, STATUS_BAR_COLOR;
    private LinearLayout linearImageBGPoll, linearImmediately;
    private ImageView ivUserProfilePoll, ivLink, ivClosePhoto;
    private AppCompatCheckBox cbImmediately, cbMultiple, cbOther;
    private HashTagAutoCompleteTextView etCreatePost;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private RelativeLayout relOption2, relOption3, relOption4, relOption5, relOption6, relOption7, relOption8, relOption9, relOption10;
    private FrameLayout frmLink;
    /**
     * Each input has an inactive and an active underline view. The active ones are painted in the
     * event color, and the question pair is swapped when the question field gains or loses focus.
     */
    private View questionInactive, option1Inactive, option2Inactive, option3Inactive, option4Inactive, option5Inactive, option6Inactive, option7Inactive, option8Inactive, option9Inactive, option10Inactive;
    private View questionActive, option1Active, option2Active, option3Active, option4Active, option5Active, option6Active, option7Active, option8Active, option9Active, option10Active;
    private EditText etPollOption1, etPollOption2, etPollOption3, etPollOption4, etPollOption5, etPollOption6, etPollOption7, etPollOption8, etPollOption9, etPollOption10;
    private TextInputLayout inputPollOption1, inputPollOption2, inputPollOption3, inputPollOption4, inputPollOption5, inputPollOption6, inputPollOption7, inputPollOption8, inputPollOption9, inputPollOption10;
    /**
     * Maps option slot keys "1" to "10" to their sanitized, trimmed text. Only non-empty options
     * are kept, so size() is the number of filled options, and the post button needs at least two.
     */
    private HashMap<String, String> pollOptions;
    private Animation anim;
    /**
     * questionAdded, selectImmedtialy, startData, startTime, endDate and endTime must all be true
     * before the poll post button is enabled. The remaining flags are only reset in the question
     * field's afterTextChanged.
     */
    private boolean questionAdded, selectImmedtialy, startData, startTime, endDate, endTime, btnPostClicked, isLinkeDataFetched, flagLink, flagCallJsoup, flagLinkClose;

    /**
     * The selected start and end strings are filled by the pickers, dates as day/month/year and
     * times as zero-padded HH:mm. On post they are passed to getMillisFromDate for the order
     * check.
     */
    private String feedType, selectedStartDate, selectedStartTime, selectedEndDate, selectedEndTime, cameFrom, regularExpressionTag;
    /**
     * taggedName, taggedNameToSend and taggedUserId are read as parallel lists, so entry i of each
     * describes one tagged user. taggedUserIdToSend collects each matched id once.
     */
    private ArrayList<String> taggedName, taggedUserId, taggedUserIdToSend, taggedHashTag, taggedNameToSend;
    private ArrayList<String> firstNameLastNameArray;

    private Context context;
    private Activity activity;
    /**
     * Upload key for the poll being posted. It is set from the current time in the event time zone
     * just before the poll is saved and dispatched.
     */
    String uploadId1;
    /**
     * Page number forwarded unchanged to attendeeListAPI when an @ mention is being typed.
     */
    private int current_page;
    private UploadPrefrence uploadPrefrence;
    /**
     * Suggestion adapter for the question field. It is rebuilt whenever the question text ends in
     * "#", and it is attached when the dialog opens only if it is already non-null.
     */
    private HashTagSuggestAdapter hasTagAdapter;

    /**
     * Opens the poll dialog, binds and colors all of its views, and wires every listener. Nothing
     * is validated here; every check happens in the listeners as the user edits fields or presses
     * post.
     */
    public void showPollDialog() {

        // Clearing the start strings stops a previous dialog's picks from taking part in the date
        // comparison made on post.
        selectedStartTime = "";
        selectedStartDate = "";


        // The dialog is shown before its views are looked up, and findViewById runs on the
        // dialog's own content view. The window is set to match parent with a transparent
        // background so the layout fills the screen.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_create_poll);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // A fresh map means the option count starts at zero each time the dialog opens. Options
        // typed into an earlier poll dialog are not counted.
        pollOptions = new HashMap<>();

        toolbar = dialog.findViewById(R.id.toolbar_create_poll);
        generalHelper = new GeneralHelper(getApplicationContext());
        // The event color drives the toolbar, the avatar background, the checkbox tints, the
        // underlines, the cursors and the input layouts throughout this dialog.
        String eventColor = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        toolbar.setBackgroundColor(Color.parseColor(eventColor));

        tvUserNamePoll = dialog.findViewById(R.id.tvUserNamePoll);
        ivUserProfilePoll = dialog.findViewById(R.id.ivUserProfilePoll);
        linearImageBGPoll = dialog.findViewById(R.id.linearImageBGPoll);
        // The cast requires the layout's background to be a GradientDrawable, for example a shape
        // drawable; any other drawable type throws ClassCastException here.
        GradientDrawable backgroundDrawable = (GradientDrawable) linearImageBGPoll.getBackground();
        backgroundDrawable.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // Builds the display name from first name plus a space and last name, skipping whichever
        // preference is empty. A blank first name gives a name starting with a space.
        String name = "";

        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty()) {
            name += generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
        }

        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME).isEmpty()) {
            name += " " + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
        }

        String firstLetterImage = "";

        // The first-letter image uses the uppercased first character only when checkForFirstLetter
        // accepts it. An empty name or a rejected character falls back to the generic image built
        // with an empty letter and false.
        if (!name.equals("")) {

            if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {

                String genericText = ("" + name.charAt(0)).toUpperCase();
                firstLetterImage = GeneralHelper.getFirstLetterImage("https://cdn.events.example/", genericText, true);
            } else {
                firstLetterImage = GeneralHelper.getFirstLetterImage("https://cdn.events.example/", "", false);
            }

        } else {
            firstLetterImage = GeneralHelper.getFirstLetterImage("https://cdn.events.example/", "", false);
        }

        // The name is rendered through Html.fromHtml, so markup characters in stored names are
        // interpreted as HTML rather than shown literally.
        tvUserNamePoll.setText(Html.fromHtml(name));

        String profileImage = "";

        // A profile image path is built only when a stored thumbnail name exists; otherwise
        // profileImage stays empty and only the first-letter image can be shown.
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty()) {
            profileImage = "https://cdn.events.example/profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);

        }

        // When both images exist, the profile thumbnail loads with the first-letter image as its
        // thumbnail request, so the letter shows until the photo arrives. With no profile image,
        // the letter image serves as both request and thumbnail.
        if (!firstLetterImage.isEmpty()) {
            if (!profileImage.isEmpty()) {
                Glide.with(activity).asBitmap().load(profileImage).thumbnail(Glide.with(activity).asBitmap().load(firstLetterImage)).into(ivUserProfilePoll);
            } else {
                Glide.with(activity).asBitmap().load(firstLetterImage).thumbnail(Glide.with(activity).asBitmap().load(firstLetterImage)).into(ivUserProfilePoll);
            }

        } else if (!profileImage.isEmpty()) {

            Glide.with(activity).asBitmap().load(profileImage).into(ivUserProfilePoll);
        }

        tvStartDatePoll = dialog.findViewById(R.id.tvStartDatePoll);
        tvStartTimePoll = dialog.findViewById(R.id.tvStartTimePoll);
        tvCloseDatePoll = dialog.findViewById(R.id.tvCloseDatePoll);
        tvCloseTimePoll = dialog.findViewById(R.id.tvCloseTimePoll);
        etCreatePost = dialog.findViewById(R.id.etCreatePost);

        etPollOption1 = dialog.findViewById(R.id.etPollOption1);
        etPollOption2 = dialog.findViewById(R.id.etPollOption2);
        etPollOption3 = dialog.findViewById(R.id.etPollOption3);
        etPollOption4 = dialog.findViewById(R.id.etPollOption4);
        etPollOption5 = dialog.findViewById(R.id.etPollOption5);
        etPollOption6 = dialog.findViewById(R.id.etPollOption6);
        etPollOption7 = dialog.findViewById(R.id.etPollOption7);
        etPollOption8 = dialog.findViewById(R.id.etPollOption8);
        etPollOption9 = dialog.findViewById(R.id.etPollOption9);
        etPollOption10 = dialog.findViewById(R.id.etPollOption10);
        inputPollOption1 = dialog.findViewById(R.id.inputPollOption1);
        inputPollOption2 = dialog.findViewById(R.id.inputPollOption2);
        inputPollOption3 = dialog.findViewById(R.id.inputPollOption3);
        inputPollOption4 = dialog.findViewById(R.id.inputPollOption4);
        inputPollOption5 = dialog.findViewById(R.id.inputPollOption5);
        inputPollOption6 = dialog.findViewById(R.id.inputPollOption6);
        inputPollOption7 = dialog.findViewById(R.id.inputPollOption7);
        inputPollOption8 = dialog.findViewById(R.id.inputPollOption8);
        inputPollOption9 = dialog.findViewById(R.id.inputPollOption9);
        inputPollOption10 = dialog.findViewById(R.id.inputPollOption10);


        // All ten option fields share the activity's onFocusChange, not the inline listener used
        // by the question field.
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

        // A threshold of 1 makes suggestions appear after a single typed character.
        etCreatePost.setThreshold(1);
        etCreatePost.tagType("hastag");
        // On the first open hasTagAdapter may be null, so no adapter is attached until the
        // question text first ends in "#". The cursor listener lets the adapter read the caret
        // position at the time it filters.
        if (hasTagAdapter != null) {
            hasTagAdapter.setCursorPositionListener(new HashTagSuggestAdapter.CursorPositionListener() {
                @Override
                public int currentCursorPosition() {
                    return etCreatePost.getSelectionStart();
                }
            });
            etCreatePost.setAdapter(hasTagAdapter);
        }

        // Picking a suggestion calls addLink with a lazy pattern that matches from "#" up to the
        // first whitespace. The caret then moves to the end of the text.
        etCreatePost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String selectedItem = parent.getItemAtPosition(position).toString();

                addLink(etCreatePost, "#.*?\\s", selectedItem);
                etCreatePost.setSelection(etCreatePost.getText().length());
            }
        });
        cbImmediately = dialog.findViewById(R.id.cbImmediately);

        cbMultiple = dialog.findViewById(R.id.cbMultiple);
        cbOther = dialog.findViewById(R.id.cbOther);

        // A single state (enabled) mapped to the event color. Button tint lists need API 21, so
        // older devices keep the default checkbox color.
        int[][] checkBoxStates = new int[][]{new int[]{android.R.attr.state_enabled}};

        ColorStateList colorStateListBox = new ColorStateList(checkBoxStates, new int[]{Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))});
        if (android.os.Build.VERSION.SDK_INT >= 21) {

            cbImmediately.setButtonTintList(colorStateListBox);//set the color tint list
            cbOther.setButtonTintList(colorStateListBox);//set the color tint list
            cbMultiple.setButtonTintList(colorStateListBox);//set the color tint list
        }
        linearImmediately = dialog.findViewById(R.id.linearImmediately);
        // The draw-system-bar-backgrounds flag is added again in the Lollipop block below. That
        // block also clears translucent status, lays content out full screen and sets the status
        // bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            dialog.getWindow().setStatusBarColor(Color.parseColor(STATUS_BAR_COLOR));
        }
        // The title is looked up inside the toolbar of this dialog, so it does not touch the
        // activity's own toolbar.
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Create Poll");

        questionInactive = dialog.findViewById(R.id.questionInactive);
        questionActive = dialog.findViewById(R.id.questionActive);

        option1Active = dialog.findViewById(R.id.option1Active);
        option1Inactive = dialog.findViewById(R.id.option1Inactive);

        option2Active = dialog.findViewById(R.id.option2Active);
        option2Inactive = dialog.findViewById(R.id.option2Inactive);

        option3Active = dialog.findViewById(R.id.option3Active);
        option3Inactive = dialog.findViewById(R.id.option3Inactive);

        option4Active = dialog.findViewById(R.id.option4Active);
        option4Inactive = dialog.findViewById(R.id.option4Inactive);

        option5Active = dialog.findViewById(R.id.option5Active);
        option5Inactive = dialog.findViewById(R.id.option5Inactive);

        option6Active = dialog.findViewById(R.id.option6Active);
        option6Inactive = dialog.findViewById(R.id.option6Inactive);

        option7Active = dialog.findViewById(R.id.option7Active);
        option7Inactive = dialog.findViewById(R.id.option7Inactive);

        option8Active = dialog.findViewById(R.id.option8Active);
        option8Inactive = dialog.findViewById(R.id.option8Inactive);

        option9Active = dialog.findViewById(R.id.option9Active);
        option9Inactive = dialog.findViewById(R.id.option9Inactive);

        option10Active = dialog.findViewById(R.id.option10Active);
        option10Inactive = dialog.findViewById(R.id.option10Inactive);
        TextInputLayout inputQuestion = dialog.findViewById(R.id.inputQuestion);
        relOption2 = dialog.findViewById(R.id.relOption2);
        relOption3 = dialog.findViewById(R.id.relOption3);
        relOption4 = dialog.findViewById(R.id.relOption4);
        relOption5 = dialog.findViewById(R.id.relOption5);
        relOption6 = dialog.findViewById(R.id.relOption6);
        relOption7 = dialog.findViewById(R.id.relOption7);
        relOption8 = dialog.findViewById(R.id.relOption8);
        relOption9 = dialog.findViewById(R.id.relOption9);
        relOption10 = dialog.findViewById(R.id.relOption10);

        // Only the active underlines are tinted. The inactive ones keep the colors from the
        // layout.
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

        // Cursor and input layout colors are set for the question and for all ten options, even
        // for option rows that may be hidden in the layout.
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

        // On focus, the colored underline replaces the plain one, and each swap plays anim on the
        // view that becomes visible.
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

        // This post button belongs to the poll dialog's toolbar and starts disabled. Every
        // listener below re-evaluates the same seven-part test before enabling it.
        final Button btnPostPoll = toolbar.findViewById(R.id.btnPost);
        btnPostPoll.setEnabled(false);

        btnPostPoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Inside this handler the long locals startTime and endTime shadow the boolean
                // fields of the same names.
                String urlText = etCreatePost.getText().toString();

                // for tagged user name
                for (int index = 0; index < taggedName.size(); index++) {
                    // Each tagged name is compiled as a regular expression and reused in
                    // replaceAll. Every occurrence becomes @{name:id:userId}. For example, "@Ann"
                    // with id 42 turns "hi @Ann" into "hi @{Ann:id:42}". An id is added to
                    // taggedUserIdToSend only once.
                    Matcher matcher = Pattern.compile(taggedName.get(index)).matcher(urlText);
                    if (matcher.find()) {
                        System.out.println("Something with matched key -- " + matcher.group(0));
                        String string = "@{" + taggedNameToSend.get(index).replace("@", "") + ":id:" + taggedUserId.get(index) + "}";
                        urlText = urlText.replaceAll(matcher.group(0), string);

                        if (!taggedUserIdToSend.contains(taggedUserId.get(index))) {
                            taggedUserIdToSend.add(taggedUserId.get(index));
                        }
                    }
                }

                // Hashtags are re-extracted from the text after mentions have been rewritten,
                // replacing any earlier list.
                taggedHashTag.clear();

                if (!urlText.trim().isEmpty()) {
                    taggedHashTag.addAll(generalHelper.getHashTagsFromString(urlText));
                }

                // The stored question text is the trimmed and sanitized form of the rewritten
                // text.
                String feedPostText = generalHelper.sanitizedHTMLtag(urlText.trim());

                String startDateTimePoll;
                // The close value is the picked date and time joined with a space, for example
                // "5/03/" plus the year, a space and "09:05", which matches the dd/M/yyyy kk:mm
                // pattern below.
                String closeDateTime = tvCloseDatePoll.getText().toString() + " " + tvCloseTimePoll.getText().toString();

                // If parsing fails, the values that were not parsed stay 0. An endTimeToSend of 0
                // then fails the immediate-start check.
                long startTime = 0, endTime = 0, endTimeToSend = 0;
                // With immediate start, the start time is the current time in the event time zone
                // and the start string stays empty, so the parse below is skipped.
                if (cbImmediately.isChecked()) {
                    startTime = generalHelper.getCurrentTimeInTimeZone();
                    startDateTimePoll = "";
                } else {
                    startDateTimePoll = tvStartDatePoll.getText().toString() + " " + tvStartTimePoll.getText().toString();
                }

                // sdf reads in the event time zone, sdf1 in the device time zone
                SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy kk:mm");
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/M/yyyy kk:mm");
                // The event zone comes from the saved time zone name. TimeZone.getTimeZone returns
                // GMT for an ID it does not recognize.
                sdf.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                try {
                    if (startDateTimePoll != null && !startDateTimePoll.equalsIgnoreCase("")) {
                        startTime = (sdf.parse(startDateTimePoll)).getTime();
                    }

                    // endTime is parsed in the event zone and is only logged, while endTimeToSend,
                    // parsed in the device zone, is what gets saved and dispatched.
                    endTime = (sdf.parse(closeDateTime)).getTime();
                    endTimeToSend = (sdf1.parse(closeDateTime)).getTime();

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // For a scheduled poll, the close time must be after the picked start and after
                // the current event-zone time, both computed through getMillisFromDate. For an
                // immediate poll, the device-parsed close time must be after
                // System.currentTimeMillis.
                if ((!cbImmediately.isChecked() && (getMillisFromDate(selectedEndDate, selectedEndTime) > getMillisFromDate(selectedStartDate, selectedStartTime)) && getMillisFromDate(selectedEndDate, selectedEndTime) > generalHelper.getCurrentTimeInTimeZone()) || (cbImmediately.isChecked() && endTimeToSend > System.currentTimeMillis())) {

                    // feedType is set just before the routing test below, so that test depends
                    // only on cameFrom.
                    feedType = "POLLS";

                    // Options are added in field order 1 to 10, and empty slots are skipped. For
                    // example, filled options 1, 3 and 4 become a three-element array with no gap.
                    // The pollOptions map is used only for the button's count.
                    JSONArray jsonArray = new JSONArray();
                    if (!generalHelper.sanitizedHTMLtag(etPollOption1.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption1.getText().toString()).trim());
                    }

                    if (!generalHelper.sanitizedHTMLtag(etPollOption2.getText().toString().trim()).equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption2.getText().toString()).trim());
                    }

                    if (!generalHelper.sanitizedHTMLtag(etPollOption3.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption3.getText().toString()).trim());
                    }

                    if (!generalHelper.sanitizedHTMLtag(etPollOption4.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption4.getText().toString()).trim());
                    }

                    if (!generalHelper.sanitizedHTMLtag(etPollOption5.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption5.getText().toString()).trim());
                    }

                    if (!generalHelper.sanitizedHTMLtag(etPollOption6.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption6.getText().toString()).trim());
                    }
                    if (!generalHelper.sanitizedHTMLtag(etPollOption7.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption7.getText().toString()).trim());
                    }
                    if (!generalHelper.sanitizedHTMLtag(etPollOption8.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption8.getText().toString()).trim());
                    }
                    if (!generalHelper.sanitizedHTMLtag(etPollOption9.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption9.getText().toString()).trim());
                    }
                    if (!generalHelper.sanitizedHTMLtag(etPollOption10.getText().toString()).trim().equalsIgnoreCase("")) {
                        jsonArray.put(generalHelper.sanitizedHTMLtag(etPollOption10.getText().toString()).trim());
                    }

                    // A checked multiple-answer box sends "CHECK"; otherwise "RADIO" is sent.
                    String pollType = "";
                    if (cbMultiple.isChecked()) {
                        pollType = "CHECK";
                    } else {
                        pollType = "RADIO";
                    }

                    // The other-answer checkbox is sent as "YES" or "NO".
                    String pollOther = "";
                    if (cbOther.isChecked()) {
                        pollOther = "YES";
                    } else {
                        pollOther = "NO";
                    }
                    System.out.println("Something with poll response to send poll question - " + feedPostText + " - start time -" + startTime + " - poll end time - " + endTime + " - poll options - " + jsonArray.toString() + " - poll type - " + pollType + " - poll other - " + pollOther);

                    // The current event-zone time in milliseconds, as a string, becomes the upload
                    // key shared by the saved preference and the dispatch call.
                    uploadId1 = generalHelper.getCurrentTimeInTimeZone() + "";
                    String eventId = generalHelper.loadPreferences(Utility.EVENT_ID);
                    // HTML entities in the serialized options array are unescaped before saving,
                    // so the stored JSON holds the literal characters.
                    String jsonData = StringEscapeUtils.unescapeHtml4(jsonArray.toString());
                    // Empty strings fill the media slots of this shared upload record. The poll
                    // text, the start and end times, the options JSON, the other flag and the type
                    // take the later positions.
                    uploadPrefrence.saveMediaUploadPrefrence(uploadId1, "", "", "", "", "", "", "", "POLLS", "Posting", feedPostText, String.valueOf(startTime), String.valueOf(endTimeToSend), jsonData, pollOther, pollType, false, -1, -1, eventId);
                    // Polls opened from the polls feed go to PollsEventFeedFragment, and
                    // everything else goes to AllEventFeedFragment. Either static listener may be
                    // null, in which case the poll is only saved.
                    if (feedType.equals("POLLS") && cameFrom.equals("POLLS")) {
                        if (PollsEventFeedFragment.uploadMediaMessage != null) {
                            PollsEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, "", "", "", "", "", "", "", "POLLS", "Posting", feedPostText, String.valueOf(startTime), String.valueOf(endTimeToSend), jsonData, pollOther, pollType,  taggedUserIdToSend);
                        }
                    } else {
                        if (AllEventFeedFragment.uploadMediaMessage != null) {
                            AllEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, "", "", "", "", "", "", "", "POLLS", "Posting", feedPostText, String.valueOf(startTime), String.valueOf(endTimeToSend), jsonData, pollOther, pollType,  taggedUserIdToSend);
                        }
                    }
                    // After a successful post, the dialog is dismissed and the whole activity is
                    // finished.
                    dialog.dismiss();
                    finish();
                } else {
                    // On a failed time check, the dialog stays open with its inputs intact, and
                    // only a toast is shown.
                    generalHelper.showToastMessage(null, "Please select proper date and time");
                }
            }
        });


        // The dialog's toolbar is installed as the activity's action bar, with a white close icon
        // as the up indicator.
        setSupportActionBar(toolbar);
        Drawable drawable = getResources().getDrawable(R.drawable.close_icon_white);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The close icon dismisses only the dialog; the activity stays open.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // All three start flags begin true, so a poll that starts immediately needs only the
        // question, two options and a close date and time.
        selectImmedtialy = true;
        startData = true;
        startTime = true;

        // Unchecking clears all three start flags and shows the start pickers. They become true
        // again only once both a start date and a start time are picked, in either order.
        cbImmediately.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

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

                // This seven-part enable test is repeated in every listener of this dialog. A new
                // requirement must be added to each copy, or the button state will depend on which
                // field changed last.
                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        // Handles mention deletion and the mention and hashtag lookups for the question field.
        etCreatePost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                System.out.println("Something with count start - " + start + " -- count -- " + count + " -- after -- " + after);
                // A count of 1 means one existing character is about to be replaced or deleted, as
                // with a single backspace. The text read here is still the text before that
                // change.
                if (count == 1) {
                    String urlText = etCreatePost.getText().toString();
                    // The caret must be past position 0 and an "@" must exist somewhere in the
                    // text, so the prefix cut at caret minus one is a valid substring.
                    if (etCreatePost.getText().toString().contains("@") && etCreatePost.getSelectionEnd() != -1 && etCreatePost.getSelectionEnd() != 0 && urlText.length() >= (etCreatePost.getSelectionEnd() - 1)) {
                        String subStr = "";
                        String finalString = "";
                        // Only the text before the caret, minus the last character, is searched
                        // for the "@" that starts the mention being edited.
                        if (urlText.substring(0, etCreatePost.getSelectionEnd() - 1) != null && !urlText.substring(0, etCreatePost.getSelectionEnd() - 1).isEmpty() && urlText.substring(0, etCreatePost.getSelectionEnd() - 1).contains("@")) {
                            subStr = urlText.substring(0, etCreatePost.getSelectionEnd() - 1);

                            int lastIndex = 0;
                            lastIndex = subStr.lastIndexOf("@");

                            int endIndex = 0;
                            endIndex = etCreatePost.getSelectionEnd();

                            int space = 0;
                            space = -1;
                            // The candidate mention runs from that "@" to the next space at or
                            // after the caret, or to the caret. For example, in "hi @Ann ok" with
                            // the caret at 7, the prefix "hi @An" gives lastIndex 3, the space is
                            // at 7, and the candidate is "@Ann".
                            if (urlText.indexOf(" ", endIndex) != -1) {
                                space = urlText.indexOf(" ", endIndex);
                                finalString = urlText.substring(lastIndex, urlText.indexOf(" ", endIndex));
                            } else {
                                finalString = urlText.substring(lastIndex, endIndex);
                            }
                            System.out.println("Something with last index @ before - " + lastIndex + "  -- " + endIndex + "  -- " + finalString);
                            // If the candidate equals a tagged name, the whole mention is removed,
                            // so "hi @Ann ok" becomes "hi  ok".
                            for (int index = 0; index < taggedName.size(); index++) {
                                if (taggedName.get(index).equals(finalString)) {
                                    System.out.println("Something with last index @ after - " + lastIndex + "  -- " + endIndex + "  -- " + finalString);

                                    StringBuilder sb = new StringBuilder(urlText);
                                    if (space != -1) {
                                        sb.delete(lastIndex, space);
                                    } else {
                                        sb.delete(lastIndex, endIndex);
                                    }
                                    urlText = sb.toString();
                                    // The text is rebuilt with tagged names made bold by
                                    // makeUserTagBold. Setting the text triggers the watchers
                                    // again, and the caret is moved to the end.
                                    SpannableStringBuilder spannableStringBuilder = generalHelper.makeUserTagBold(urlText, taggedName);

                                    etCreatePost.setText(spannableStringBuilder);
                                    etCreatePost.setSelection(etCreatePost.getText().length());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


                // Whitespace-only or markup-only text counts as no question, because the length is
                // measured after sanitizing and trimming.
                if (generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim().length() == 0) {
                    questionAdded = false;
                } else {
                    questionAdded = true;
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit resets the link flags and btnPostClicked before the text is
                // inspected.
                String feedPostText = generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim());
                System.out.println("Something with feed post text - " + feedPostText);


                flagCallJsoup = true;
                flagLink = false;
                flagLinkClose = false;
                btnPostClicked = false;

                System.out.println("Something with cursor start -  " + etCreatePost.getSelectionStart());
                System.out.println("Something with cursor end -  " + etCreatePost.getSelectionEnd());

                try {
                    // Emptying the field clears the link icon, hides the link frame unless link
                    // data was fetched, and starts fresh tag lists, so earlier mentions no longer
                    // match.
                    if (feedPostText.length() == 0) {

                        flagLink = false;
                        ivLink.setBackground(null);

                        if (!isLinkeDataFetched) {
                            frmLink.setVisibility(View.GONE);
                        }
                        regularExpressionTag = "";
                        taggedUserId = new ArrayList<>();
                        taggedNameToSend = new ArrayList<>();
                        taggedName = new ArrayList<>();
                        taggedUserIdToSend = new ArrayList<>();
                    } else {
                        // Only the last space-separated word is checked for an "@".
                        String[] searchString = feedPostText.split(" ");

                        if (searchString.length > 0 && searchString[searchString.length - 1] != null && searchString[searchString.length - 1].contains("@")) {

                            // For "hi @an", the last word "@an" splits into "" and "an". "an"
                            // becomes the search term, and stringToAppend is the text before the
                            // "@" without the character just before it, "hi".
                            String[] atParts = searchString[searchString.length - 1].split("@");
                            if (atParts.length > 1 && atParts[1] != null) {
                                String final_string = atParts[1];
                                String stringToAppend = "";

                                // When the "@" is the first character, lastIndexOf returns 0, the
                                // test fails and stringToAppend stays empty.
                                if (feedPostText.lastIndexOf("@") > 0) {
                                    stringToAppend = feedPostText.substring(0, feedPostText.lastIndexOf("@") - 1);
                                }

                                System.out.println("Something with final string came here 1 -- " + final_string);
                                System.out.println("Something with final string stringToAppend -- " + stringToAppend);

                                // Passes current_page, the partial name after the "@", the request
                                // type and the preceding text to attendeeListAPI.
                                attendeeListAPI(current_page, final_string, "paginate_attendee_generic", stringToAppend);
                            }
                        }

                        // Typing "#" as the final character swaps in a new hashtag adapter built
                        // from firstNameLastNameArray.
                        if (feedPostText.substring(feedPostText.length() - 1).equalsIgnoreCase("#")) {

                            etCreatePost.setOnItemClickListener(null);
                            hasTagAdapter = null;
                            hasTagAdapter = new HashTagSuggestAdapter(context, 0, firstNameLastNameArray, "hastag");
                            hasTagAdapter.setCursorPositionListener(new HashTagSuggestAdapter.CursorPositionListener() {
                                @Override
                                public int currentCursorPosition() {
                                    return etCreatePost.getSelectionStart();
                                }
                            });
                            etCreatePost.tagType("hastag");
                            etCreatePost.setAdapter(hasTagAdapter);

                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        // Each option watcher stores its sanitized text under its slot key, or removes the key
        // when the text is blank. For example, options 1 "Yes" and 2 "No" give size 2, which
        // satisfies the two-option rule.
        etPollOption1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                // The two branches put non-empty text and remove the key otherwise; removing a
                // missing key does nothing.
                if (pollOptions.containsKey("1")) {

                    if (value.length() > 0) {
                        pollOptions.put("1", value);

                    } else {
                        pollOptions.remove("1");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("1", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged only logs the sanitized option text; it has no effect on
                // pollOptions or the button.
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 1" + value);
            }
        });

        // Same logic as option 1, keyed "2".
        etPollOption2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("2")) {

                    if (value.length() > 0) {
                        pollOptions.put("2", value);

                    } else {
                        pollOptions.remove("2");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("2", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 2" + value);
            }
        });

        // Same logic as option 1, keyed "3".
        etPollOption3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("3")) {

                    if (value.length() > 0) {
                        pollOptions.put("3", value);

                    } else {
                        pollOptions.remove("3");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("3", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 3" + value);
            }
        });

        // Same logic as option 1, keyed "4".
        etPollOption4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("4")) {

                    if (value.length() > 0) {
                        pollOptions.put("4", value);

                    } else {
                        pollOptions.remove("4");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("4", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 4" + value);
            }
        });

        // Same logic as option 1, keyed "5".
        etPollOption5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("5")) {

                    if (value.length() > 0) {
                        pollOptions.put("5", value);

                    } else {
                        pollOptions.remove("5");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("5", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 5" + value);
            }
        });

        // Same logic as option 1, keyed "6".
        etPollOption6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("6")) {

                    if (value.length() > 0) {
                        pollOptions.put("6", value);

                    } else {
                        pollOptions.remove("6");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("6", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 6" + value);
            }
        });

        // Same logic as option 1, keyed "7".
        etPollOption7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("7")) {

                    if (value.length() > 0) {
                        pollOptions.put("7", value);

                    } else {
                        pollOptions.remove("7");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("7", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 7" + value);
            }
        });

        // Same logic as option 1, keyed "8".
        etPollOption8.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("8")) {

                    if (value.length() > 0) {
                        pollOptions.put("8", value);

                    } else {
                        pollOptions.remove("8");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("8", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 8" + value);
            }
        });

        // Same logic as option 1, keyed "9".
        etPollOption9.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("9")) {

                    if (value.length() > 0) {
                        pollOptions.put("9", value);

                    } else {
                        pollOptions.remove("9");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("9", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 9" + value);
            }
        });

        // Same logic as option 1, keyed "10"; the key is two characters long.
        etPollOption10.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String value = generalHelper.sanitizedHTMLtag(charSequence.toString().trim()).trim();
                if (pollOptions.containsKey("10")) {

                    if (value.length() > 0) {
                        pollOptions.put("10", value);

                    } else {
                        pollOptions.remove("10");
                    }

                } else {

                    if (value.length() > 0) {
                        pollOptions.put("10", value);

                    }
                }

                if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 10" + value);
            }
        });


        // The start date is picked in a custom dialog whose OK and Cancel buttons are stored in
        // the shared btnOk and btnCancel fields, which the time dialogs overwrite.
        tvStartDatePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Dialog dialog1 = new Dialog(v.getContext());
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.dialog_date_picker);
                dialog1.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog1.show();

                btnOk = dialog1.findViewById(R.id.btnOk);
                btnCancel = dialog1.findViewById(R.id.btnCancel);
                datePicker = dialog1.findViewById(R.id.datePicker);
                // Subtracting one second from the current event-zone time keeps today selectable
                // as the earliest date.
                datePicker.setMinDate(generalHelper.getCurrentTimeInTimeZone() - 1000);

                btnOk.setTextColor(Color.parseColor(EVENT_COLOR));
                btnCancel.setTextColor(Color.parseColor(EVENT_COLOR));

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Formatting with "00" and then parsing back to int drops the padding.
                        // Month index 2 gives 3, so day 5 becomes "5/3/" followed by the year.
                        int monthVal = Integer.parseInt(new DecimalFormat("00").format(datePicker.getMonth() + 1));
                        tvStartDatePoll.setText(datePicker.getDayOfMonth() + "/" + monthVal + "/" + datePicker.getYear());
                        selectedStartDate = datePicker.getDayOfMonth() + "/" + monthVal + "/" + datePicker.getYear();
                        // Picking a start date sets selectImmedtialy only if a start time was
                        // already picked.
                        startData = true;
                        if (startTime) {
                            selectImmedtialy = true;
                        }

                        if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                        } else {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                        }
                        dialog1.dismiss();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
            }
        });

        // The start time picker mirrors the start date flow, using its own layout and the same
        // shared button fields.
        tvStartTimePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Dialog dialog1 = new Dialog(v.getContext());
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.dialog_time_picker);
                dialog1.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog1.show();

                btnOk = dialog1.findViewById(R.id.btnOk);
                btnCancel = dialog1.findViewById(R.id.btnCancel);
                timePicker = dialog1.findViewById(R.id.timePicker);

                btnOk.setTextColor(Color.parseColor(EVENT_COLOR));
                btnCancel.setTextColor(Color.parseColor(EVENT_COLOR));
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hour and minute are read with getHour and getMinute on API 23 and later,
                        // and with the older getCurrentHour and getCurrentMinute below that. Both
                        // are zero-padded, so 9 and 5 give "09:05".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            tvStartTimePoll.setText(new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute()));
                            selectedStartTime = new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute());
                        } else {
                            tvStartTimePoll.setText(new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute()));
                            selectedStartTime = new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute());
                        }
                        // Picking a start time sets selectImmedtialy only if a start date was
                        // already picked.
                        startTime = true;
                        if (startData) {
                            selectImmedtialy = true;
                        }

                        if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                        } else {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                        }
                        dialog1.dismiss();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
            }
        });
        // The close date uses the platform DatePickerDialog, and the keyboard is hidden first.
        tvCloseDatePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                generalHelper.hideSoftKeyboard(activity);

                // built but never shown; the DatePickerDialog below is shown instead
                final Dialog dialog1 = new Dialog(v.getContext());
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.dialog_date_picker);
                dialog1.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // The picker opens on today's date in the device calendar.
                Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog mDatePicker = new DatePickerDialog(v.getContext(), R.style.date_picker, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        // Month indexes from the picker are 0-based, hence the plus one.
                        int monthVal = Integer.parseInt(new DecimalFormat("00").format(selectedmonth + 1));

                        // Months below 10 get a literal "0" prefix, so month index 2 with day 5
                        // gives "5/03/" plus the year, while October gives "5/10/".
                        if (monthVal < 10) {
                            tvCloseDatePoll.setText(selectedday + "/0" + monthVal + "/" + selectedyear);
                            selectedEndDate = selectedday + "/0" + monthVal + "/" + selectedyear;
                        } else {
                            tvCloseDatePoll.setText(selectedday + "/" + monthVal + "/" + selectedyear);
                            selectedEndDate = selectedday + "/" + monthVal + "/" + selectedyear;
                        }

                        // Only the close-date flag changes; the start flags are untouched.
                        endDate = true;

                        if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                        } else {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                        }

                    }
                }, mYear, mMonth, mDay);
                mDatePicker.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // The minimum is one second before the current device time, not the event-zone
                // time used by the start picker.
                mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                mDatePicker.setTitle(" ");
                Calendar c = Calendar.getInstance();
                // updateDate resets the picker to today each time it opens, regardless of an
                // earlier pick.
                mDatePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                mDatePicker.show();

            }
        });

        // The close time picker follows the start time flow but writes selectedEndTime and sets
        // endTime.
        tvCloseTimePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Dialog dialog1 = new Dialog(v.getContext());
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.dialog_time_picker);
                dialog1.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog1.show();

                btnOk = dialog1.findViewById(R.id.btnOk);
                btnCancel = dialog1.findViewById(R.id.btnCancel);
                timePicker = dialog1.findViewById(R.id.timePicker);

                btnOk.setTextColor(Color.parseColor(EVENT_COLOR));
                btnCancel.setTextColor(Color.parseColor(EVENT_COLOR));
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same API 23 split and zero padding as the start time, so the close value
                        // matches kk:mm.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            tvCloseTimePoll.setText(new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute()));
                            selectedEndTime = new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute());
                        } else {
                            tvCloseTimePoll.setText(new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute()));
                            selectedEndTime = new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute());
                        }
                        // endTime is the boolean field here, since no local shadows it in this
                        // callback.
                        endTime = true;

                        if (!questionAdded || pollOptions.size() < 2 || !startData || !startTime || !selectImmedtialy || !endDate || !endTime) {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                        } else {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                        }
                        dialog1.dismiss();

                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog1.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Opens the video post dialog, colors its toolbar, and routes its text edits to the activity's
     * own TextWatcher.
     */
    public void showVideoDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_video);
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // Reassigns the shared toolbar and generalHelper fields, which replaces the poll dialog's
        // references if that dialog was opened earlier.
        toolbar = dialog.findViewById(R.id.toolbar_create_poll);
        generalHelper = new GeneralHelper(getApplicationContext());
        // Stores the event color in EVENT_COLOR, the field that the poll dialog's picker buttons
        // read.
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            dialog.getWindow().setStatusBarColor(Color.parseColor(STATUS_BAR_COLOR));
        }

        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Post a Video");
        // The shared btnPost field now points to this dialog's post button, which starts disabled.
        btnPost = toolbar.findViewById(R.id.btnPost);
        btnPost.setEnabled(false);

        // The close photo icon dismisses the dialog only.
        ivClosePhoto = dialog.findViewById(R.id.ivClosePhoto);
        ivClosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        etCreatePost = dialog.findViewById(R.id.etCreatePost);
        // The activity's own beforeTextChanged, onTextChanged and afterTextChanged handle edits in
        // this field, not the inline poll watcher.
        etCreatePost.addTextChangedListener(this);

        // As in the poll dialog, this toolbar becomes the activity's action bar, and its
        // navigation click dismisses the dialog.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
