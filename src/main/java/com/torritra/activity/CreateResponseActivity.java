/*
 * Lets the logged-in user write a text response to a contest and post it. onCreate reads three
 * optional string extras: an end time and a minimum and maximum length. It colours the status bar
 * and toolbar with the stored event colour, shows the user's name and avatar from preferences, and
 * wires a text watcher and a post button. The post button checks the deadline, non-blank text and
 * the length bounds before createRespond hands the text to a static callback on
 * ContestResponseActivity and closes the screen. The extras live in fields shared by all the
 * listeners, and initialization must assign the view fields before any listener or view setup
 * runs.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.HashTagAutoCompleteTextView;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.api.ServerSettings;

public class CreateResponseActivity extends AppCompatActivity {

    private CircularImageView ivProfileImage;
    private TextView txtName;
    private Toolbar toolbar_create_post;
    private TextView toolbar_title;
    private Button btnPost;
    private HashTagAutoCompleteTextView etCreatePost;
    private GeneralHelper generalHelper;
    /**
     * Colour string from preferences that is passed to Color.parseColor for the status bar, so it
     * must be a colour string parseColor accepts or onCreate throws.
     */
    private String EVENT_COLOR = "";
    private Typeface typefaceRegular, typefaceMedium;
    /**
     * Contest end time as text; when empty the deadline check is skipped, otherwise it is parsed
     * with Long.valueOf on every post tap.
     */
    private String endMilli = "";
    /**
     * Length bounds kept as text and parsed at each use; an empty string means there is no bound
     * on that side.
     */
    private String maxChar = "";
    private String minChar = "";
    private Context context;
    private Activity activity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_response_activity);

        context = getApplicationContext();
        activity = CreateResponseActivity.this;

        generalHelper = new GeneralHelper(getApplicationContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);

        // Each extra is read only when its key is present, and getString falls back to "" for a
        // missing, null or non-String value, so the three fields never become null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.get("endMilli") != null) {
                endMilli = bundle.getString("endMilli", "");
            }

            if (bundle.get("minChar") != null) {
                minChar = bundle.getString("minChar", "");
            }
            if (bundle.get("maxChar") != null) {
                maxChar = bundle.getString("maxChar", "");
            }
        }
        // The colour itself is applied only on Lollipop and newer, because setStatusBarColor does
        // not exist on older APIs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // finally change the color
                window.setStatusBarColor(Color.parseColor(EVENT_COLOR));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // Must run before the toolbar listener and the name text below, since it assigns every
        // view field these use.
        initialization();

        if (maxChar.isEmpty()) {

        }

        toolbar_create_post.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The name is the first name plus a space and the last name when each is stored, so a user
        // with only a last name gets a leading space, for example " Smith".
        String loggedInUserName = "";
        if (!(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME)).isEmpty()) {
            loggedInUserName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
        }

        if (!(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME)).isEmpty()) {
            loggedInUserName = loggedInUserName + " " + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
        }
        // Goes through Html.fromHtml so markup or entities in the stored name are rendered as
        // text.
        txtName.setText(Html.fromHtml(loggedInUserName));

        String firstCharURl = "";
        String loggedInFirstLetter = "";
        // With an empty name, or a first character that checkForFirstLetter rejects, the letter
        // image is requested with an empty letter and false; otherwise the first character is
        // upper-cased, for example "anna" gives "A", and passed with true.
        if (loggedInUserName.equals("")) {
            firstCharURl = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, loggedInFirstLetter, false);
        } else {

            if (generalHelper.checkForFirstLetter("" + loggedInUserName.charAt(0))) {
                loggedInFirstLetter = ("" + loggedInUserName.charAt(0)).toUpperCase();
                firstCharURl = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, loggedInFirstLetter, true);
            } else {
                firstCharURl = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, loggedInFirstLetter, false);
            }
        }

        String profilePic = "";
        if (!(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB)).isEmpty()) {
            profilePic = ServerSettings.MEDIA_URL + "profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
        }
        // With both a photo and a letter image, the letter image is the thumbnail shown while the
        // photo loads; with no photo the letter image is loaded alone; with no letter image the
        // photo is loaded alone; with neither, nothing is loaded.
        if (!firstCharURl.isEmpty()) {
            if (!profilePic.isEmpty()) {

                Glide.with(activity)
                        .asBitmap()
                        .load(profilePic)
                        .thumbnail(Glide.with(activity).asBitmap().load(firstCharURl))
                        .into(ivProfileImage);
            } else {

                Glide.with(activity)
                        .asBitmap()
                        .load(firstCharURl)
                        .thumbnail(Glide.with(activity).asBitmap().load(firstCharURl))
                        .into(ivProfileImage);
            }
        } else if (!profilePic.isEmpty()) {
            Glide.with(activity)
                    .asBitmap()
                    .load(profilePic)
                    .into(ivProfileImage);
        }
        btnPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deadline is checked on every tap, not only when the screen opens, so a
                // screen left open past the end time still blocks posting.
                boolean isContestEnded = false;

                if ((endMilli != null && !endMilli.isEmpty())) {
                    isContestEnded = generalHelper.isContestEnded(Long.valueOf(endMilli));
                }

                if (!isContestEnded) {
                    // Blankness is tested on trimmed text, but the length checks below use the
                    // untrimmed length, so leading and trailing spaces count toward the bounds.
                    if (!etCreatePost.getText().toString().trim().isEmpty()) {
                        // Trace: with minChar "10", maxChar "" and 12 characters, the second
                        // branch posts; with minChar "10", maxChar "50" and 5 characters, every
                        // branch fails and the combined minimum and maximum message is shown.
                        if (maxChar.equalsIgnoreCase("") && minChar.equalsIgnoreCase("")) {
                            createRespond();
                        } else {
                            if (minChar.equalsIgnoreCase("") && etCreatePost.getText().toString().length() <= Long.valueOf(maxChar)) {
                                createRespond();
                            } else if (maxChar.equalsIgnoreCase("") && etCreatePost.getText().toString().length() >= Long.valueOf(minChar)) {
                                createRespond();
                            } else if (!maxChar.isEmpty() && (etCreatePost.getText().toString().length() <= Long.valueOf(maxChar)) && (etCreatePost.getText().toString().length() >= Long.valueOf(minChar))) {
                                createRespond();
                            } else {
                                final ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                if (!minChar.equalsIgnoreCase("") && !maxChar.equalsIgnoreCase("")) {
                                    generalHelper.showToastMessage(viewGroup, "Response should be minimum " + minChar + " and maximum " + maxChar + " characters.");
                                } else if (minChar.equalsIgnoreCase("") && !maxChar.equalsIgnoreCase("")) {
                                    generalHelper.showToastMessage(viewGroup, "Response cannot be more than " + maxChar + " characters.");
                                } else if (!minChar.equalsIgnoreCase("") && maxChar.equalsIgnoreCase("")) {
                                    generalHelper.showToastMessage(viewGroup, "Response should be at least " + minChar + " characters long.");
                                }
                            }
                        }
                    } else {
                        final ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(viewGroup, "Please enter some text to post respond.");
                    }
                } else {
                    // After the deadline the button is greyed out and the screen closes itself
                    // 1800 ms later, leaving time for the message to be read.
                    final ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "Failed to complete action. Response time has ended.");
                    btnPost.setEnabled(false);
                    btnPost.setTextColor(context.getResources().getColor(R.color.white_translucent));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },1800);
                }
            }
        });

        // Enforces maxChar while the user types and keeps the post button enabled only while there
        // is something to post.
        etCreatePost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs with the text as it was before the edit, so the message can only appear
                // when that text is already longer than maxChar.
                if (maxChar != null && !maxChar.isEmpty()) {
                    if (s.toString().length() > Integer.parseInt(maxChar)) {
                        final ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        if (!maxChar.equalsIgnoreCase("") && !minChar.equalsIgnoreCase("") && (etCreatePost.getText().toString().length() > Long.valueOf(maxChar) || etCreatePost.getText().toString().length() < Long.valueOf(minChar))) {
                            generalHelper.showToastMessage(viewGroup, "Response should be minimum " + minChar + " and maximum " + maxChar + " characters.");
                        } else if (maxChar.equalsIgnoreCase("") && !minChar.isEmpty() && etCreatePost.getText().toString().length() < Long.valueOf(minChar)) {
                            generalHelper.showToastMessage(viewGroup, "Response should be at least " + minChar + " characters long.");
                        } else if (minChar.equalsIgnoreCase("") && !maxChar.isEmpty() && etCreatePost.getText().toString().length() > Long.valueOf(maxChar)) {
                            generalHelper.showToastMessage(viewGroup, "Response cannot be more than  " + maxChar + " characters.");
                        }

                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // limit maximum characters
                if (maxChar != null && !maxChar.isEmpty()) {
                    // When over the limit, the excess is dropped from the end of the characters
                    // just inserted, so the rest of the text is kept. setText fires this watcher
                    // again with the shorter text, which trims any remaining excess.
                    if (s.toString().length() > Integer.parseInt(maxChar)) {
                        if (etCreatePost.getText().length() > 0) {
                            int end = start + count;
                            int cut = Math.max(start, end - (s.toString().length() - Integer.parseInt(maxChar)));
                            etCreatePost.setText(s.toString().substring(0, cut) + s.toString().substring(end));
                            // Puts the caret back after the kept input, because setText leaves it elsewhere.
                            etCreatePost.setSelection(cut);
                        }
                    }
                }
                // The button is enabled only when the output of sanitizedHTMLtag is non-empty
                // after trimming, not merely when the raw text is non-empty.
                String str = generalHelper.sanitizedHTMLtag(s.toString().trim()).trim();
                if (str.trim().length() > 0) {
                    btnPost.setEnabled(true);
                    btnPost.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnPost.setEnabled(false);
                    btnPost.setTextColor(getResources().getColor(R.color.white_translucent));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Binds the view fields and styles the toolbar. It is called once from onCreate and reads
     * EVENT_COLOR from preferences itself rather than from the field.
     */
    public void initialization() {
        ivProfileImage = (CircularImageView) findViewById(R.id.ivProfileImage);
        txtName = (TextView) findViewById(R.id.txtName);
        toolbar_create_post = (Toolbar) findViewById(R.id.toolbar_create_post);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        btnPost = (Button) findViewById(R.id.btnPost);
        etCreatePost = (HashTagAutoCompleteTextView) findViewById(R.id.etCreatePost);

        toolbar_create_post.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar_create_post.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        setSupportActionBar(toolbar_create_post);
        toolbar_title.setText("Respond");
    }

    /**
     * Posting needs a connection. The untrimmed text goes to the static
     * ContestResponseActivity.createContestComment, and if that reference is null nothing is sent
     * and the screen stays open.
     */
    public void createRespond() {
        if (InternetReachability.hasConnection(context)) {
            if (ContestResponseActivity.createContestComment != null) {
                ContestResponseActivity.createContestComment.createComment(etCreatePost.getText().toString());
                finish();
            }
        } else {
            final ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection");
        }
    }
}
