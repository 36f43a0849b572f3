/*
 * Shows a full-screen dialog for writing an introduction post. The user picks "looking for" or
 * "offering" and can type @-mentions and #-hashtags. Edits to the text field keep the mention
 * lists, the hashtag suggestion adapter and the Post button state up to date. On Post, mentions
 * become markup, hashtags are collected and an upload record is saved. The post is then handed to
 * a feed fragment's static upload listener, and both the dialog and the activity close. The
 * mention lists, color strings and adapter are fields shared between the dialog's listeners, and
 * each edit resets them or reads them.
 */
package com.torritra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.adapter.HashTagSuggestAdapter;
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.IntroEventFeedFragment;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.HashTagAutoCompleteTextView;
import com.torritra.helper.UploadPrefrence;
import com.torritra.helper.Utility;
import com.torritra.interfaces.GetVideoTrimDataInterface;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only the introduction dialog flow appears here. It depends on the fields below for colors,
 * mention state and the suggestion adapter, so those fields must be set before the dialog's
 * listeners fire.
 */
public class CreateFeedPostActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher, GetVideoTrimDataInterface {

    /**
     * Key for one post, set at Post time. The same value goes to saveMediaUploadPrefrence and to
     * uploadMediaData, so both refer to the same record.
     */
    String uploadId1;
    private Animation anim;
    private Context context;
    private Activity activity;
    private GeneralHelper generalHelper;
    /**
     * Reset to false on every edit in afterTextChanged, together with the link flags below.
     */
    private boolean btnPostClicked = false;
    private UploadPrefrence uploadPrefrence;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private boolean flagLink = false;
    private boolean flagLinkClose = false;
    private boolean flagCallJsoup = false;
    private boolean isLinkeDataFetched = false;

    private HashTagAutoCompleteTextView etCreatePost;
    private Button btnPost;
    private FrameLayout frmLink;
    private ImageView ivLink;

    private LinearLayout linearLookingFor, linearOffering;
    private TextInputLayout inputLooking;
    private ImageView ivLookingFor, ivOffering;
    private String introTypeToSend;


    private HashTagSuggestAdapter hasTagAdapter;

    /**
     * Source list for the hashtag adapter that is built when the user types '#'.
     */
    private ArrayList<String> firstNameLastNameArray;
    private String feedType, cameFrom;

    private String STATUS_BAR_COLOR, EVENT_COLOR;
    /**
     * The tag lists are read in parallel by index: entry i of taggedName goes with entry i of
     * taggedNameToSend and taggedUserId. Clearing the text replaces all four with new empty lists.
     */
    private ArrayList<String> taggedUserId;
    private ArrayList<String> taggedName;
    private String regularExpressionTag;
    /**
     * Page number passed to attendeeListAPI when a mention is being typed.
     */
    private int current_page;
    private ArrayList<String> taggedNameToSend;
    /**
     * Cleared and refilled from the final message each time Post is pressed.
     */
    private ArrayList<String> taggedHashTag;
    /**
     * Holds each mentioned user id at most once, because Post adds an id only if it is not already
     * present.
     */
    private ArrayList<String> taggedUserIdToSend;


    /**
     * Builds the intro dialog and wires every listener on it. Views are looked up from the dialog
     * after setContentView, and the dialog closes itself on Post or on up navigation.
     */
    public void showIntroduceDialog() {
        final Dialog dialog = new Dialog(CreateFeedPostActivity.this, R.style.DialogTheme);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_introduce);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        toolbar = dialog.findViewById(R.id.toolbar_introduce);
        // Replaces the generalHelper field and loads EVENT_COLOR. The toggle listeners further
        // down read EVENT_COLOR again later, so it has to be loaded here first.
        generalHelper = new GeneralHelper(getApplicationContext());
        EVENT_COLOR = generalHelper.loadPreferences(Utility.EVENT_COLOR);

        // Color.parseColor throws IllegalArgumentException if the stored value cannot be parsed,
        // such as an empty string. The stored event color must therefore be a valid color string
        // like "#RRGGBB".
        toolbar.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // setStatusBarColor needs API 21, so the status bar tint and layout flags apply only
            // from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.parseColor(STATUS_BAR_COLOR));
            }
        }


        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("Introduce Yourself");
        Button btnPostIntro = toolbar.findViewById(R.id.btnPost);
        // Post starts disabled and translucent. onTextChanged enables it once the sanitized text
        // is non-blank.
        btnPostIntro.setEnabled(false);
        btnPostIntro.setTextColor(getResources().getColor(R.color.white_translucent));

        linearLookingFor = dialog.findViewById(R.id.linearLookingFor);
        linearOffering = dialog.findViewById(R.id.linearOffering);
        ivLookingFor = dialog.findViewById(R.id.ivLookingFor);
        ivOffering = dialog.findViewById(R.id.ivOffering);
        inputLooking = dialog.findViewById(R.id.inputLooking);
        etCreatePost = dialog.findViewById(R.id.etCreatePost);


        // A threshold of 1 shows suggestions after a single typed character.
        etCreatePost.setThreshold(1);
        etCreatePost.tagType("hastag");
        // The adapter is attached now only if one already exists. Otherwise afterTextChanged
        // creates it when the text ends with '#'.
        if (hasTagAdapter != null) {
            hasTagAdapter.setCursorPositionListener(new HashTagSuggestAdapter.CursorPositionListener() {
                @Override
                public int currentCursorPosition() {
                    return etCreatePost.getSelectionStart();
                }
            });
            etCreatePost.setAdapter(hasTagAdapter);
        }
        etCreatePost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Object item = parent.getItemAtPosition(position);
                String getFirst = item.toString();
                // Passes the picked suggestion with a lazy pattern that matches from '#' to the
                // first whitespace, such as "#tec " in "hi #tec ". The cursor then moves to the
                // end of the text.
                addLink(etCreatePost, "#.*?\\s", getFirst);
                etCreatePost.setSelection(etCreatePost.getText().length());
            }
        });

        final TextView tvUserName = dialog.findViewById(R.id.tvUserNameIntro);
        final CircularImageView ivUserImage = dialog.findViewById(R.id.ivUserProfileIntro);
        LinearLayout linearImageBG = dialog.findViewById(R.id.linearImageBGIntro);
        // The cast needs the background of linearImageBG to be a GradientDrawable, otherwise it
        // throws ClassCastException.
        GradientDrawable bgShape1 = (GradientDrawable) linearImageBG.getBackground();
        String eventColor = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        bgShape1.setColor(Color.parseColor(eventColor));
        String userName = "";
        String userProfileImage_thumb = "";
        String userProfileImage;

        // The name is built as first plus " " plus last. For example, "Ana" and "Lee" give "Ana
        // Lee". With only a last name the result starts with a space, so the first character
        // checked below is ' '.
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty()) {
            userName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
        }
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME).isEmpty()) {
            String temp = " " + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
            userName = userName + temp;
        }
        tvUserName.setText(Html.fromHtml(userName));
        // A non-empty name sends its first character, upper-cased, such as "A" for "Ana Lee", if
        // checkForFirstLetter accepts it. Any other case asks for the image without a letter.
        if (!userName.equals("")) {
            if (generalHelper.checkForFirstLetter("" + userName.charAt(0))) {
                userProfileImage = generalHelper.getFirstLetterImage("https://cdn.feedapp.example/", ("" + userName.charAt(0)).toUpperCase(), true);
            } else {
                userProfileImage = generalHelper.getFirstLetterImage("https://cdn.feedapp.example/", "", false);
            }
        } else {
            userProfileImage = generalHelper.getFirstLetterImage("https://cdn.feedapp.example/", "", false);
        }

        // The thumbnail address is built only when a stored thumbnail name exists. Otherwise it
        // stays empty.
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty()) {
            userProfileImage_thumb = "https://cdn.feedapp.example/profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
        }
        // With a thumbnail, Glide loads it as the main image and shows the letter image as the
        // quick thumbnail meanwhile. Without one, the letter image is used for both. If both are
        // empty, nothing is loaded.
        if (!userProfileImage.isEmpty()) {
            if (!userProfileImage_thumb.isEmpty()) {
                Glide.with(activity)
                        .load(userProfileImage_thumb)
                        .thumbnail(Glide.with(activity).load(userProfileImage))
                        .into(ivUserImage);
            } else {
                Glide.with(activity)
                        .load(userProfileImage)
                        .thumbnail(Glide.with(activity).load(userProfileImage))
                        .into(ivUserImage);
            }
        } else {
            if (!userProfileImage_thumb.isEmpty()) {
                Glide.with(activity)
                        .load(userProfileImage_thumb)
                        .into(ivUserImage);
            }
        }

        etCreatePost.addTextChangedListener(new TextWatcher() {


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                System.out.println("Something with count start - " + start + " -- count -- " + count + " -- after -- " + after);
                // Acts when one character is about to be replaced, typically a single backspace.
                // Deleting any character inside a known mention removes the whole mention.
                if (count == 1) {
                    String before = etCreatePost.getText().toString();
                    // The length check keeps the substring bounds valid. It runs only when the
                    // cursor is past position 0 and the text contains '@'.
                    if (etCreatePost.getText().toString().contains("@") && etCreatePost.getSelectionEnd() != -1 && etCreatePost.getSelectionEnd() != 0 && before.length() >= etCreatePost.getSelectionEnd() - 1) {
                        // Takes the mention word from the last '@' before the cursor up to the
                        // next space after the cursor, or up to the cursor if no space follows.
                        // Example: in "hi @Ana ok" with the cursor at 7, beforeText is "hi @An",
                        // lastIndexOf is 3, the next space is at 7 and data is "@Ana".
                        String beforeText = before.substring(0, etCreatePost.getSelectionEnd() - 1);
                        if (!beforeText.isEmpty() && beforeText.contains("@")) {
                            int lastIndexOf = beforeText.lastIndexOf("@");
                            int selectionEnd = etCreatePost.getSelectionEnd();
                            int secondLast;
                            String data;
                            if (before.indexOf(" ", selectionEnd) != -1) {

                                secondLast = before.indexOf(" ", selectionEnd);
                                data = before.substring(lastIndexOf, before.indexOf(" ", selectionEnd));
                            } else {
                                secondLast = -1;
                                data = before.substring(lastIndexOf, selectionEnd);
                            }
                            System.out.println("Something with last index @ before - " + lastIndexOf + "  -- " + selectionEnd + "  -- " + data);
                            for (int i = 0; i < taggedName.size(); i++) {
                                // On a match, the whole mention is removed; in the example,
                                // delete(3, 7) gives "hi  ok". Bold spans are rebuilt for the
                                // remaining tagged names, and the cursor moves to the end.
                                if (taggedName.get(i).equals(data)) {
                                    System.out.println("Something with last index @ after - " + lastIndexOf + "  -- " + selectionEnd + "  -- " + data);
                                    StringBuilder builder = new StringBuilder(before);
                                    if (secondLast != -1)
                                        builder.delete(lastIndexOf, secondLast);
                                    else
                                        builder.delete(lastIndexOf, selectionEnd);

                                    String updatedData = builder.toString();

                                    SpannableStringBuilder spannableText = generalHelper.makeUserTagBold(updatedData, taggedName);
                                    etCreatePost.setText(spannableText);
                                    etCreatePost.setSelection(etCreatePost.getText().length());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button state depends on the sanitized, trimmed text, so input that is only
                // whitespace keeps Post disabled.
                String feedText = generalHelper.sanitizedHTMLtag(s.toString().trim());
                if (feedText.trim().length() == 0) {
                    btnPostIntro.setEnabled(false);
                    btnPostIntro.setTextColor(getResources().getColor(R.color.white_translucent));
                } else {
                    btnPostIntro.setEnabled(true);
                    btnPostIntro.setTextColor(getResources().getColor(R.color.white));
                }
            }

            public void afterTextChanged(Editable s) {
                String finalStringMessage = generalHelper.sanitizedHTMLtag(etCreatePost.getText().toString().trim());
                System.out.println("Something with feed post text - " + finalStringMessage);
                // Every edit resets the link and post flags before the text is inspected.
                flagCallJsoup = true;
                flagLink = false;
                flagLinkClose = false;
                btnPostClicked = false;
                System.out.println("Something with cursor start -  " + etCreatePost.getSelectionStart());
                System.out.println("Something with cursor end -  " + etCreatePost.getSelectionEnd());
                // Any exception thrown while parsing or updating views is caught and ignored, so
                // typing carries on.
                try {
                    // Empty text hides the link preview, unless preview data was already fetched.
                    // It also forgets every mention by replacing the tag lists.
                    if (finalStringMessage.length() == 0) {
                        // for removing link preview data - [START]
                        flagLink = false;
                        ivLink.setBackground(null);
                        if (!isLinkeDataFetched) {
                            frmLink.setVisibility(View.GONE);
                        }
                        // for removing link preview data - [END]


                        regularExpressionTag = "";
                        taggedUserId = new ArrayList<>();
                        taggedNameToSend = new ArrayList<>();
                        taggedName = new ArrayList<>();
                        taggedUserIdToSend = new ArrayList<>();

                    } else {

                        // Only the last space-separated word can start a search. Example: "Hello
                        // @jo" gives the last word "@jo", which splits on '@' into "" and "jo", so
                        // the query is "jo". The length check means nothing is searched until at
                        // least one character follows the '@'.
                        String lastWord[] = finalStringMessage.split(" ");
                        if (lastWord.length > 0 && lastWord[lastWord.length - 1] != null) {
                            if (lastWord[lastWord.length - 1].contains("@")) {
                                String lastWordWithTag[] = lastWord[lastWord.length - 1].split("@");
                                if (lastWordWithTag.length > 1 && lastWordWithTag[1] != null) {
                                    String finalString = lastWordWithTag[1];

                                    String stringToAppend = "";
                                    // The text before the '@' is kept without the character right
                                    // before it. For "Hello @jo", lastIndexOf is 6, so the kept
                                    // text is "Hello". If '@' is at index 0, the kept text stays
                                    // empty.
                                    if (finalStringMessage.lastIndexOf("@") > 0) {
                                        stringToAppend = finalStringMessage.substring(0, finalStringMessage.lastIndexOf("@") - 1);
                                    }

                                    System.out.println("Something with final string came here 1 -- " + finalString);
                                    System.out.println("Something with final string stringToAppend -- " + stringToAppend);
                                    attendeeListAPI(current_page, finalString, "paginate_attendee_generic", stringToAppend);
                                }
                            }
                        }


                        // finalStringMessage is non-empty here, so reading its last character is
                        // within range. A trailing '#' replaces the adapter with a fresh hashtag
                        // adapter over firstNameLastNameArray.
                        String sub = finalStringMessage.substring(finalStringMessage.length() - 1);
                        if (sub.equalsIgnoreCase("#")) {
                            // Removes the item click listener set earlier, so suggestion picks no
                            // longer go through addLink after this point.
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

        btnPostIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String messageIntro = etCreatePost.getText().toString();
                // Replace each tagged name with its @{name:id:userId} markup
                for (int i = 0; i < taggedName.size(); i++) {
                    // Each tagged name is used as a regular expression, and every match is
                    // replaced with the "@{name:id:userId}" form. Example: name "@Ana" with id
                    // "42" turns "hi @Ana" into "hi @{Ana:id:42}". This needs the three parallel
                    // lists to share the same length and order.
                    String temptag = taggedName.get(i);
                    Pattern pattern = Pattern.compile(temptag);
                    Matcher matcher = pattern.matcher(messageIntro);
                    if (matcher.find()) {
                        System.out.println("Something with matched key -- " + matcher.group(0));
                        String temptaggedNameToSend = "@{" + taggedNameToSend.get(i).replace("@", "") + ":id:" + taggedUserId.get(i) + "}";
                        messageIntro = messageIntro.replaceAll(matcher.group(0), temptaggedNameToSend);

                        if (!taggedUserIdToSend.contains(taggedUserId.get(i))) {
                            taggedUserIdToSend.add(taggedUserId.get(i));
                        }
                    }
                }


                taggedHashTag.clear();
                // Hashtags are read from the message after the mention replacement, and only if it
                // is not blank.
                if (!messageIntro.trim().isEmpty()) {
                    taggedHashTag.addAll(generalHelper.getHashTagsFromString(messageIntro));
                }

                feedType = "INTRO";
                // introTypeToSend is set only by the two option listeners below, to "LOOK" or
                // "OFFER".
                String intro_type = introTypeToSend;
                // The current time in the event's time zone, turned into a string, becomes this
                // post's upload key.
                uploadId1 = "" + generalHelper.getCurrentTimeInTimeZone();
                String event_id = generalHelper.loadPreferences(Utility.EVENT_ID);
                // The record is saved with status "Posting" before the hand-off, so it already
                // exists under uploadId1 when the listener runs.
                uploadPrefrence.saveMediaUploadPrefrence(uploadId1, generalHelper.sanitizedHTMLtag(messageIntro.trim()),
                        "", "", "", "", "", intro_type, feedType, "Posting", "", "", "", "", "", "", false, -1, -1, event_id);

                // feedType was just set to "INTRO", so the route depends only on cameFrom, which
                // must be non-null here. "INTRO" goes to the intro feed's listener, and anything
                // else goes to the all-events feed's listener.
                if (feedType.equals("INTRO") && cameFrom.equals("INTRO")) {
                    // If no listener is registered, only the saved record is kept and nothing is
                    // handed off.
                    if (IntroEventFeedFragment.uploadMediaMessage != null) {
                        IntroEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(messageIntro.trim()), "",
                                "", "", "", "", intro_type, feedType,
                                "Posting", "", "", "", "",
                                "", "", taggedUserId);
                    }
                } else {
                    if (AllEventFeedFragment.uploadMediaMessage != null) {
                        AllEventFeedFragment.uploadMediaMessage.uploadMediaData(uploadId1, generalHelper.sanitizedHTMLtag(messageIntro.trim()), "",
                                "", "", "", "", intro_type, feedType,
                                "Posting", "", "", "", "",
                                "", "", taggedUserId);
                    }
                }
                // The dialog is dismissed first, then the activity finishes, so Post closes the
                // whole screen.
                dialog.dismiss();
                finish();
            }
        });

        // The two views swap on focus changes, and the one that becomes visible plays anim, so
        // anim must be loaded before focus can change.
        final View createIntroInactive = dialog.findViewById(R.id.createIntroInactive);
        final View createIntroActive = dialog.findViewById(R.id.createIntroActive);
        createIntroActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // The cursor and the input layout are tinted with the event color, parsed again from
        // preferences.
        generalHelper.setCursorDrawableColor(etCreatePost, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputLooking);

        etCreatePost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    createIntroInactive.setVisibility(View.GONE);
                    createIntroActive.setVisibility(View.VISIBLE);
                    createIntroActive.startAnimation(anim);
                } else {
                    createIntroInactive.setVisibility(View.VISIBLE);
                    createIntroActive.setVisibility(View.GONE);
                    createIntroInactive.startAnimation(anim);
                }
            }
        });

        // "Looking for" is drawn as selected at the start, but introTypeToSend changes only when
        // an option is tapped.
        linearLookingFor.setBackgroundColor(Color.parseColor(EVENT_COLOR));
        // Selects "looking for": it gets the event color and its check icon, "offering" is greyed,
        // and the hint uses the stored looking_for_name label.
        linearLookingFor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearOffering.setBackgroundColor(getResources().getColor(R.color.create_post_disabled_color));
                linearLookingFor.setBackgroundColor(Color.parseColor(EVENT_COLOR));
                ivOffering.setVisibility(View.GONE);
                ivLookingFor.setVisibility(View.VISIBLE);
                introTypeToSend = "LOOK";
                String labelText = "Introduce and Explain, what you are " + generalHelper.loadPreferences("looking_for_name");
                inputLooking.setHint(labelText);
            }
        });

        // Mirror of the handler above: selects "offering" with the stored offering_name label in
        // the hint.
        linearOffering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearOffering.setBackgroundColor(Color.parseColor(EVENT_COLOR));
                linearLookingFor.setBackgroundColor(getResources().getColor(R.color.create_post_disabled_color));
                ivLookingFor.setVisibility(View.GONE);
                ivOffering.setVisibility(View.VISIBLE);
                introTypeToSend = "OFFER";
                String labelText = "Introduce and Explain, what you are " + generalHelper.loadPreferences("offering_name");
                inputLooking.setHint(labelText);
            }
        });


        // The dialog's toolbar becomes the activity's action bar, which gives it the up arrow.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Up navigation only dismisses the dialog; unlike Post, it does not finish the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
