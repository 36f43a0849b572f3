/*
 * Displays an editable attendee profile for the targetId passed in the launching Intent. The
 * header is drawn first from the name, designation, organisation and image extras, then replaced
 * by the view_profile response. onCreate reads the extras and calls initView, which binds views,
 * applies preference-driven visibility and the event colour, and starts the view_profile and
 * user_interaction requests. Those callbacks fill text, images, interests, social links and
 * recommendation avatars. Other screens push changes back through the static callback fields into
 * editedNoteList, editProfileCallBack and updatedProfile. The preference keys looking_for_ids,
 * offering_ids and interests_ids carry values from the profile response to editProfileCallBack.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torritra.R;
import com.torritra.adapter.UserInterestGridBaseAdatper;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.AttendeeFragment;
import com.torritra.helper.ExpandableGridView;
import com.torritra.helper.FlowLayout;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.helper.expandableText.ExpandableTextView;
import com.torritra.helper.scrolling.ObservableScrollView;
import com.torritra.helper.scrolling.ScrollState;
import com.torritra.helper.scrolling.interfaces.ObservableScrollViewCallbacks;
import com.torritra.interfaces.AttendeeProfileUpdates;
import com.torritra.interfaces.EditProfileCallBack;
import com.torritra.interfaces.NoteListEditCallback;
import com.torritra.interfaces.UpdateBookmarkMessage;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.ProfilePictures;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as its own click listener for the views registered in initView, as the scroll callback that
 * fades the toolbar in, and as the receiver for note, profile-edit and profile-update
 * notifications delivered through the static fields below.
 */
public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener, ObservableScrollViewCallbacks,
        NoteListEditCallback, EditProfileCallBack, AttendeeProfileUpdates {

    /**
     * Holds this same instance, for the helper and Glide calls that take an Activity and for code
     * inside anonymous callbacks.
     */
    private Activity activity;
    private GeneralHelper generalHelper;
    private LinearLayout linearMyProfile, linearMyProfileInterests, linearOtherProfile, linearOtherProfileInterests, linearShadow, linearShadow1, linearShadow2, linearShadow3, linearShadow4, linearShadow5, linSelectInterest, linearAttendeeTakeNote, linearAboutAndInterest;
    private ObservableScrollView scrollView;
    private ImageView ivAttendeeProfile, ivBackButton, ivInterests, ivIndustry, ivLookingFor, ivOfferingEdit, ivAttendeeBookmark, ivBackground, imgTakeNote;
    private LinearLayout linearAttendeeBusinessCard, linearAttendeeBookmark;
    private TextView tvConnect, tvFacebook, tvTwitter, tvLinkedin, tvMutualConnection, tvScore, tvLookingFor, tvLookingForDetail, tvOffering, tvInterests, tvIndustry, tvOfferingDetail,
            tvIndustryDetail, tvAttendeeeBookmark, tvTakeNote;

    private ImageView ivRecomendation1, ivRecomendation2, ivRecomendation3, ivRecomendation4, ivRecomendation5;

    /**
     * Scroll distance in pixels over which the toolbar image fades from transparent to opaque. It
     * is set from the _220dp dimension in initView and used as the divisor in onScrollChanged, so
     * it must not be zero.
     */
    private int mParallaxImageHeight;
    private View viewLookingFor;
    private LinearLayout linearMainIndusty, linearMainLoogkingOffering, linearMyActivities;
    private LinearLayout linearMyBusinessCard, linearMyFavourites, linearMyNotes, linearMyMeetings, linearRecommendationMain;
    private LinearLayout linearOffering, linearLookingFor;

    private UserInterestGridBaseAdatper userInterestGridBaseAdatper;
    private Button btnViewAll, btnMeet, btnChat;
    public FlowLayout flowLayout;
    /**
     * Event colour string, loaded from preferences in onCreate before initView runs. Every tint in
     * this class goes through Color.parseColor, which throws IllegalArgumentException for a string
     * it cannot parse, so a valid value is a precondition for the whole screen.
     */
    private String Event_Color = "";
    private AllApiCalls allApiCalls;

    private TextView tvEditProfile, tvAttendeeName, tvDesignation, tvCompany, tvMyActivities, txtFeedCount;
    private ExpandableTextView tvAbout, tvMyDescription;
    private TextView expandableText;
    private BodyParameterClass bodyParameterClass;
    /**
     * Most recent blurred header bitmap, written by each setBackgourndImage callback and shown in
     * both ivBackground and toolbar_image.
     */
    private Bitmap blurred;
    private ImageView imgMeeting, imgNote, imgFav, imgCard;

    /**
     * These stay null until a profile response arrives, then hold the URL or an empty string;
     * onClick checks for both before opening a link.
     */
    private String facebookUrl, linkedinUrl, twitterUrl;

    private TextView toolbar_title;
    private ImageView toolbar_image;
    private Toolbar toolbar;

    /**
     * Header values, seeded from Intent extras in onCreate and overwritten by the profile
     * responses; placeholder and profileImg are the two image URLs that the avatar and background
     * loading choose between.
     */
    private String placeholder = "", profileImg = "", designation = "", organisation = "", attendeName = "", targetId = "", cameFrom = "";
    /**
     * Interest names backing the grid adapter. The list is cleared and refilled in place and the
     * adapter is then notified; the adapter itself is created only once, in initView.
     */
    private List<String> intrestList = new ArrayList<>();

    private ExpandableGridView gridInterest;

    /**
     * Listeners of the attendee list and people-you-should-know screens, captured once in
     * initView. Either may be null, and bookMarkApiCall skips a null one.
     */
    private UpdateBookmarkMessage updateBookmarkMessageAttendeeList;
    private UpdateBookmarkMessage updateBookmarkMessagePeoplYouShouldKnow;
    /**
     * Latest profile Data from view_profile or updatedProfile; null until the first response, and
     * forwarded to EditProfilePersonalInfo when the edit link is tapped.
     */
    private Data attendeeData;
    /**
     * List position of this attendee on the launching screen, from the position extra, or -1 when
     * none was passed; it is echoed back in bookmark notifications.
     */
    private int position = -1;
    private RecyclerView rvMutualConnection;
    private Typeface typefaceRegular;

    private TableRow rowButtons;
    /**
     * Other screens reach the live instance through these: noteListEditCallback leads to
     * editedNoteList, editProfileCallBack to editProfileCallBack, and attendeeProfileUpdates to
     * updatedProfile.
     */
    public static NoteListEditCallback noteListEditCallback;
    public static EditProfileCallBack editProfileCallBack;
    public static AttendeeProfileUpdates attendeeProfileUpdates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendee_profile2);

        activity = this;
        // These static references let other screens call back into this activity. onDestroy
        // clears them when they still point at this activity.
        noteListEditCallback = this;
        attendeeProfileUpdates = this;
        // Each header string starts empty, so a missing extra leaves "" in place; the later
        // equals, isEmpty and charAt checks rely on that.
        targetId = "";
        attendeName = "";
        placeholder = "";
        profileImg = "";
        designation = "";
        organisation = "";
        generalHelper = new GeneralHelper(getApplicationContext());
        generalHelper.setUpDecorView(getApplicationContext(), getWindow(), true, R.color.transparent);

        // Loaded before initView, whose tinting parses it many times.
        Event_Color = generalHelper.loadPreferences(Utility.EVENT_COLOR);

        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // Each extra is read only when its key is present; position keeps -1 without one. cameFrom
        // is only written to the log later.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("cameFrom")) {
                cameFrom = getIntent().getExtras().getString("cameFrom");
            }
            if (getIntent().getExtras().containsKey("targetId")) {
                targetId = getIntent().getExtras().getString("targetId");
            }
            if (getIntent().getExtras().containsKey("name")) {
                attendeName = getIntent().getExtras().getString("name");
            }
            if (getIntent().getExtras().containsKey("designation")) {
                designation = getIntent().getExtras().getString("designation");
            }
            if (getIntent().getExtras().containsKey("organisation")) {
                organisation = getIntent().getExtras().getString("organisation");
            }
            if (getIntent().getExtras().containsKey("profileImg")) {
                profileImg = getIntent().getExtras().getString("profileImg");
            }
            if (getIntent().getExtras().containsKey("position")) {
                position = getIntent().getExtras().getInt("position");
            }
        }

        // Shared body object used by bookMarkApiCall; the other requests build their own.
        bodyParameterClass = new BodyParameterClass(generalHelper);
        // initView must run before the lines below, since it finds tvIndustry and the other labels
        // written here; it may also have already started both network requests.
        initView();

        tvIndustry.setText(generalHelper.loadPreferences("industry_name"));
        // Labels are built from configurable names. With industry_name set to X the detail reads
        // "Select your X", the same default that attendeeProfileDataAPI and editProfileCallBack
        // fall back to.
        tvIndustryDetail.setText("Select your " + generalHelper.loadPreferences("industry_name"));
        tvInterests.setText(generalHelper.loadPreferences("interest_name"));
        tvLookingFor.setText("I am " + generalHelper.loadPreferences("looking_for_name"));
        tvOffering.setText("I am " + generalHelper.loadPreferences("offering_name") + " to you");
    }

    /**
     * Binds every view, applies the event colour and the feature flags read from preferences,
     * seeds the header from the Intent values, then starts the two network requests. The order
     * matters: visibility rules that read other views' visibility run only after those views have
     * been set, and the adapter exists before the profile request can refill its list.
     */
    private void initView() {

        // Registers this instance for profile-edit results before any request starts.
        editProfileCallBack = this;
        // The single client returned here serves the view_profile, user_interaction and bookmark
        // requests of this class.
        allApiCalls = AllApiCalls.singleInstance(this);

        // Reads the other screens' static listeners at this moment; a listener registered there
        // later is not seen by this instance.
        updateBookmarkMessageAttendeeList = AttendeeFragment.updateBookmarkMessage;
        updateBookmarkMessagePeoplYouShouldKnow = PeopleYouShouldKnowActivity.updateBookmarkMessage;

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Resolved to whole pixels from the _220dp dimension resource; if it resolves to 440px,
        // the toolbar image is fully opaque after 440px of scrolling.
        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen._220dp);

        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_image = (ImageView) toolbar.findViewById(R.id.toolbar_image);
        // toolbar_title replaces the built-in title and no up arrow is requested; the navigation
        // listener below finishes the screen if a navigation icon is pressed.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        flowLayout = findViewById(R.id.flow);

        ivBackground = findViewById(R.id.ivBackground);

        imgTakeNote = findViewById(R.id.imgTakeNote);
        tvTakeNote = findViewById(R.id.tvTakeNote);

        ivBackButton = findViewById(R.id.ivBackButton);
        ivLookingFor = findViewById(R.id.ivLookingFor);
        ivInterests = findViewById(R.id.ivInterests);
        ivIndustry = findViewById(R.id.ivIndustry);
        btnViewAll = findViewById(R.id.btnViewAll);
        rowButtons = findViewById(R.id.rowButtons);
        expandableText = findViewById(R.id.expandable_text);
        // Links in the description are tappable and tinted with the event colour, while the empty
        // click listener gives taps on the rest of the text no action.
        expandableText.setClickable(false);


        expandableText.setLinksClickable(true);
        expandableText.setLinkTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        expandableText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        scrollView = findViewById(R.id.scrollView);
        // Scroll events feed onScrollChanged, which fades the toolbar image and title.
        scrollView.setScrollViewCallbacks(this);

        linearMyProfile = findViewById(R.id.linearMyProfile);
        linearMyProfileInterests = findViewById(R.id.linearMyProfileInterests);

        linearOtherProfile = findViewById(R.id.linearOtherProfile);
        linearOtherProfileInterests = findViewById(R.id.linearOtherProfileInterests);
        linearShadow = findViewById(R.id.linearShadow);

        linearMyBusinessCard = findViewById(R.id.linearMyBusinessCard);
        linearMyFavourites = findViewById(R.id.linearMyFavourites);
        linearMyNotes = findViewById(R.id.linearMyNotes);
        linearMyMeetings = findViewById(R.id.linearMyMeetings);


        tvAttendeeName = findViewById(R.id.tvAttendeeName);
        tvDesignation = findViewById(R.id.tvDesignation);
        tvCompany = findViewById(R.id.tvCompany);
        tvMyDescription = findViewById(R.id.tvMyDescription);

        ivAttendeeProfile = findViewById(R.id.ivAttendeeProfile);

        tvAbout = findViewById(R.id.tvAbout);
        tvMutualConnection = findViewById(R.id.tvMutualConnection);

        ivAttendeeBookmark = findViewById(R.id.ivAttendeeBookmark);
        tvAttendeeeBookmark = findViewById(R.id.tvAttendeeeBookmark);

        gridInterest = findViewById(R.id.gridInterest);
        linSelectInterest = findViewById(R.id.linSelectInterest);

        // Interests in the grid use three columns stretched to fill the width.
        gridInterest.setExpanded(true);
        gridInterest.setColumnWidth(GridView.AUTO_FIT);
        gridInterest.setNumColumns(3);
        gridInterest.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);


        linearLookingFor = findViewById(R.id.linearLookingFor);
        linearOffering = findViewById(R.id.linearOffering);


        linearMainLoogkingOffering = findViewById(R.id.linearMainLoogkingOffering);
        linearMyActivities = findViewById(R.id.linearMyActivities);

        viewLookingFor = findViewById(R.id.viewLookingFor);
        tvLookingForDetail = findViewById(R.id.tvLookingForDetail);
        tvOfferingDetail = findViewById(R.id.tvOfferingDetail);
        ivOfferingEdit = findViewById(R.id.ivOfferingEdit);
        tvIndustryDetail = findViewById(R.id.tvIndustryDetail);
        linearMainIndusty = findViewById(R.id.linearMainIndusty);

        linearRecommendationMain = findViewById(R.id.linearRecommendationMain);
        linearShadow1 = findViewById(R.id.linearShadow1);
        linearShadow2 = findViewById(R.id.linearShadow2);
        linearShadow3 = findViewById(R.id.linearShadow3);
        linearShadow4 = findViewById(R.id.linearShadow4);
        linearShadow5 = findViewById(R.id.linearShadow5);
        ivRecomendation1 = findViewById(R.id.ivRecomendation1);
        ivRecomendation2 = findViewById(R.id.ivRecomendation2);
        ivRecomendation3 = findViewById(R.id.ivRecomendation3);
        ivRecomendation4 = findViewById(R.id.ivRecomendation4);
        ivRecomendation5 = findViewById(R.id.ivRecomendation5);

        linearAttendeeBookmark = findViewById(R.id.linearAttendeeBookmark);
        linearAttendeeBusinessCard = findViewById(R.id.linearAttendeeBusinessCard);
        linearAttendeeTakeNote = findViewById(R.id.linearAttendeeTakeNote);
        linearAboutAndInterest = findViewById(R.id.linearAboutAndInterest);
        rvMutualConnection = findViewById(R.id.rvMutualConnection);
        // Mutual connections use a vertical list; attendeeMutulRecommendationAPI hides it after
        // every response that carries data.
        rvMutualConnection.setLayoutManager(new WrapContentLinearLayoutManager(this));

        tvConnect = findViewById(R.id.tvConnect);
        tvFacebook = findViewById(R.id.tvFacebook);
        tvTwitter = findViewById(R.id.tvTwitter);
        tvLinkedin = findViewById(R.id.tvLinkedin);
        tvScore = findViewById(R.id.tvScore);
        tvLookingFor = findViewById(R.id.tvLookingFor);
        tvOffering = findViewById(R.id.tvOffering);
        tvInterests = findViewById(R.id.tvInterests);
        tvIndustry = findViewById(R.id.tvIndustry);
        tvEditProfile = findViewById(R.id.tvEditProfile);
        tvMyActivities = findViewById(R.id.tvMyActivities);


        btnMeet = findViewById(R.id.btnMeet);

        btnChat = findViewById(R.id.btnChat);
        btnViewAll = findViewById(R.id.btnViewAll);
        txtFeedCount = findViewById(R.id.txtFeedCount);

        imgMeeting = findViewById(R.id.imgMeeting);
        imgNote = findViewById(R.id.imgNote);
        imgFav = findViewById(R.id.imgFav);
        imgCard = findViewById(R.id.imgCard);


        ((GradientDrawable) btnMeet.getBackground()).setColor(Color.parseColor(Event_Color));
        ((GradientDrawable) btnChat.getBackground()).setColor(Color.parseColor(Event_Color));
        ((GradientDrawable) btnViewAll.getBackground()).setColor(Color.parseColor(Event_Color));

        // 255 is full opacity for the back-arrow drawable.
        ivBackButton.getDrawable().setAlpha(255);
        // Each view registered here is routed through onClick by id; ivLookingFor and
        // ivOfferingEdit get their own listeners further down.
        ivBackButton.setOnClickListener(this);
        btnViewAll.setOnClickListener(this);
        linearAttendeeBookmark.setOnClickListener(this);
        tvFacebook.setOnClickListener(this);
        tvTwitter.setOnClickListener(this);
        tvLinkedin.setOnClickListener(this);
        ivIndustry.setOnClickListener(this);
        linSelectInterest.setOnClickListener(this);
        ivInterests.setOnClickListener(this);
        tvEditProfile.setOnClickListener(this);
        linearMyNotes.setOnClickListener(this);
        linearMyMeetings.setOnClickListener(this);
        linearMyBusinessCard.setOnClickListener(this);
        linearAttendeeTakeNote.setOnClickListener(this);
        linearMyActivities.setOnClickListener(this);

        // Besides tinting, setTint hides the five recommendation shadows, which
        // attendeeMutulRecommendationAPI shows again only when five recommendations arrive.
        setTint();

        // This screen always uses the own-profile layout: the other-profile blocks are hidden and
        // the edit link is shown.
        linearOtherProfileInterests.setVisibility(View.GONE);

        linearOtherProfile.setVisibility(View.GONE);
        linearMyProfile.setVisibility(View.VISIBLE);
        // A stored value of NO, in any case, hides the interests block; any other value, including
        // an empty one, shows it.
        if (generalHelper.loadPreferences("interest_is_active").equalsIgnoreCase("NO")) {
            linearMyProfileInterests.setVisibility(View.GONE);
        } else {
            linearMyProfileInterests.setVisibility(View.VISIBLE);
        }

        tvEditProfile.setVisibility(View.VISIBLE);
        ivLookingFor.setVisibility(View.VISIBLE);
        ivIndustry.setVisibility(View.VISIBLE);
        ivIndustry.setVisibility(View.VISIBLE);

        // Made visible first and then set again from interest_is_active below, so with that flag
        // at NO it ends hidden.
        linearAboutAndInterest.setVisibility(View.VISIBLE);
        linearMainLoogkingOffering.setVisibility(View.VISIBLE);
        // The industry block follows industry_is_active by the same NO rule.
        if (generalHelper.loadPreferences("industry_is_active").equalsIgnoreCase("NO")) {
            linearMainIndusty.setVisibility(View.GONE);
        } else {
            linearMainIndusty.setVisibility(View.VISIBLE);
        }
        if (generalHelper.loadPreferences("interest_is_active").equalsIgnoreCase("NO")) {
            linearAboutAndInterest.setVisibility(View.GONE);
        } else {
            linearAboutAndInterest.setVisibility(View.VISIBLE);
        }


        // When looking-for is switched off its row and detail go away and ivOfferingEdit appears
        // instead; when it is on, ivOfferingEdit is hidden. Both icons open
        // LookingForOfferingActivity.
        if (generalHelper.loadPreferences("looking_for_is_active").equalsIgnoreCase("NO")) {
            tvLookingForDetail.setVisibility(View.GONE);
            linearLookingFor.setVisibility(View.GONE);
            ivOfferingEdit.setVisibility(View.VISIBLE);
        } else {
            tvLookingForDetail.setVisibility(View.VISIBLE);
            linearLookingFor.setVisibility(View.VISIBLE);
            ivOfferingEdit.setVisibility(View.GONE);
        }

        // The offering row follows offering_is_active by the same NO rule.
        if (generalHelper.loadPreferences("offering_is_active").equalsIgnoreCase("NO")) {
            tvOfferingDetail.setVisibility(View.GONE);
            linearOffering.setVisibility(View.GONE);
        } else {
            tvOfferingDetail.setVisibility(View.VISIBLE);
            linearOffering.setVisibility(View.VISIBLE);
        }

        // These two checks must follow both flag blocks because they read the visibility just set:
        // the divider shows only when both rows show, the container when at least one does.
        // Example: looking-for NO and offering on gives no divider but a visible container.
        if (linearLookingFor.getVisibility() == View.VISIBLE && linearOffering.getVisibility() == View.VISIBLE) {
            viewLookingFor.setVisibility(View.VISIBLE);
        } else {
            viewLookingFor.setVisibility(View.GONE);
        }

        if (linearLookingFor.getVisibility() == View.VISIBLE || linearOffering.getVisibility() == View.VISIBLE) {
            linearMainLoogkingOffering.setVisibility(View.VISIBLE);
        } else {
            linearMainLoogkingOffering.setVisibility(View.GONE);
        }

        ((GradientDrawable) imgMeeting.getBackground()).setColor(Color.parseColor(Event_Color));
        ((GradientDrawable) imgCard.getBackground()).setColor(Color.parseColor(Event_Color));
        ((GradientDrawable) imgFav.getBackground()).setColor(Color.parseColor(Event_Color));
        ((GradientDrawable) imgNote.getBackground()).setColor(Color.parseColor(Event_Color));


        // Header text from the Intent values, shown until the profile response replaces it; a
        // blank designation or organisation hides its line.
        if (attendeName != null) {
            tvAttendeeName.setVisibility(View.VISIBLE);
            tvAttendeeName.setText(attendeName.trim());
        } else {
            tvAttendeeName.setVisibility(View.GONE);
        }
        if (designation != null && !designation.equalsIgnoreCase("")) {
            tvDesignation.setVisibility(View.VISIBLE);
            tvDesignation.setText(designation.trim());
        } else {
            tvDesignation.setVisibility(View.GONE);
        }
        if (organisation != null && !organisation.equalsIgnoreCase("")) {
            tvCompany.setText(organisation.trim());
            tvCompany.setVisibility(View.VISIBLE);
        } else {
            tvCompany.setVisibility(View.GONE);
        }
        // Placeholder choice: a name such as "anna" passes its first character to
        // checkForFirstLetter and, if accepted, gets a letter image for "A". An empty name, or a
        // rejected first character, gets the generic image from the same helper.
        if (!attendeName.equals("")) {
            if (generalHelper.checkForFirstLetter("" + attendeName.charAt(0))) {
                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + attendeName.charAt(0)).toUpperCase(), true);
            } else {
                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }
        } else {
            placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }

        // Four cases: placeholder and photo load the photo with the placeholder as Glide
        // thumbnail; placeholder alone is loaded as both; photo alone is loaded on its own; with
        // neither, the avatar becomes INVISIBLE and keeps its space. The header background follows
        // the same choice through setBackgourndImage.
        if (!placeholder.isEmpty()) {
            ivAttendeeProfile.setVisibility(View.VISIBLE);
            if (!profileImg.isEmpty()) {
                Glide.with(this).asBitmap().load(profileImg)
                        .thumbnail(Glide.with(this).asBitmap().load(placeholder))
                        .into(ivAttendeeProfile);
                setBackgourndImage(placeholder, profileImg);
            } else {
                Glide.with(this).asBitmap().load(placeholder)
                        .thumbnail(Glide.with(this).asBitmap().load(placeholder))
                        .into(ivAttendeeProfile);
                setBackgourndImage(placeholder, "");
            }
        } else {
            if (!profileImg.isEmpty()) {
                ivAttendeeProfile.setVisibility(View.VISIBLE);
                Glide.with(this).asBitmap().load(profileImg)
                        .into(ivAttendeeProfile);
                setBackgourndImage("", profileImg);
            } else {
                if (placeholder.isEmpty() && profileImg.isEmpty()) {
                    ivAttendeeProfile.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Meet and chat buttons show only when their stored flag equals "1"; any other value hides
        // them.
        if (generalHelper.loadPreferences("attendee_is_meeting_show").equalsIgnoreCase("1")) {
            btnMeet.setVisibility(View.VISIBLE);
        } else {
            btnMeet.setVisibility(View.GONE);
        }
        if (generalHelper.loadPreferences("attendee_is_chat_show").equalsIgnoreCase("1")) {
            btnChat.setVisibility(View.VISIBLE);
        } else {
            btnChat.setVisibility(View.GONE);
        }

        generalHelper.printLog("cameFrom", "" + cameFrom);

        // The whole button row is hidden on this screen, whatever the meet and chat flags set
        // above.
        rowButtons.setVisibility(View.GONE);

        // Each activity tile follows a boolean preference; a tile set to GONE cannot be tapped, so
        // its onClick case is unreachable while hidden.
        if (generalHelper.loadBoolPreferences("show_card")) {
            linearMyBusinessCard.setVisibility(View.VISIBLE);
        } else {
            linearMyBusinessCard.setVisibility(View.GONE);
        }
        if (generalHelper.loadBoolPreferences("show_favourites")) {
            linearMyFavourites.setVisibility(View.VISIBLE);
        } else {
            linearMyFavourites.setVisibility(View.GONE);
        }
        if (generalHelper.loadBoolPreferences("show_notes")) {
            linearMyNotes.setVisibility(View.VISIBLE);
        } else {
            linearMyNotes.setVisibility(View.GONE);
        }
        if (generalHelper.loadBoolPreferences("show_meeting")) {
            linearMyMeetings.setVisibility(View.VISIBLE);
        } else {
            linearMyMeetings.setVisibility(View.GONE);
        }

        // The adapter gets intrestList before either request starts, so the profile response can
        // refill that list and only needs notifyDataSetChanged.
        userInterestGridBaseAdatper = new UserInterestGridBaseAdatper(activity, intrestList);
        gridInterest.setAdapter(userInterestGridBaseAdatper);
        // Both requests start together, each with its own non-cancellable loader dialog that only
        // its own callbacks dismiss.
        attendeeProfileDataAPI(targetId);
        attendeeMutulRecommendationAPI();

        toolbar_title.setTypeface(typefaceRegular);
        tvEditProfile.setTypeface(typefaceRegular);
        tvScore.setTypeface(typefaceRegular);
        tvLookingFor.setTypeface(typefaceRegular);
        tvLookingForDetail.setTypeface(typefaceRegular);
        tvOffering.setTypeface(typefaceRegular);
        tvOfferingDetail.setTypeface(typefaceRegular);
        tvInterests.setTypeface(typefaceRegular);
        tvIndustry.setTypeface(typefaceRegular);
        tvIndustryDetail.setTypeface(typefaceRegular);
        tvAttendeeName.setTypeface(typefaceRegular);
        tvDesignation.setTypeface(typefaceRegular);
        tvCompany.setTypeface(typefaceRegular);
        tvMyActivities.setTypeface(typefaceRegular);
        tvMutualConnection.setTypeface(typefaceRegular);
        tvConnect.setTypeface(typefaceRegular);
        tvFacebook.setTypeface(typefaceRegular);
        tvTwitter.setTypeface(typefaceRegular);
        tvDesignation.setTypeface(typefaceRegular);
        tvLinkedin.setTypeface(typefaceRegular);
        tvAttendeeeBookmark.setTypeface(typefaceRegular);
        expandableText.setTypeface(typefaceRegular);

        // Both edit icons open the same LookingForOfferingActivity, tagged with cameFrom set to
        // EditProfileActivity.
        ivLookingFor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LookingForOfferingActivity.class);
                intent.putExtra("cameFrom", "EditProfileActivity");
                startActivity(intent);
            }
        });
        ivOfferingEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LookingForOfferingActivity.class);
                intent.putExtra("cameFrom", "EditProfileActivity");
                startActivity(intent);
            }
        });
        // The heading compares targetId with the logged-in user id, ignoring case: a match shows
        // my_activities, anything else user_activities.
        if (targetId.equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
            tvMyActivities.setText(getResources().getString(R.string.my_activities));
        } else {
            tvMyActivities.setText(getResources().getString(R.string.user_activities));
        }
    }

    /**
     * Loads image_url as a bitmap, using placeholder as the Glide thumbnail when one is given and
     * image_url itself otherwise, and blurs each bitmap delivered to the target with
     * blurRenderScript and the argument 10 before putting it in both ivBackground and
     * toolbar_image. The requests are made with the application context, so Glide ties them to the
     * application lifecycle rather than this activity's.
     */
    public void setBackgourndImage(String placeholder, String image_url) {
        generalHelper.printLog("image_url", "placholder = " + placeholder + " image url = " + image_url);
        // With no placeholder, the thumbnail request repeats the main URL.
        if (placeholder.isEmpty()) {
            Glide.with(getApplicationContext()).asBitmap()
                    .load(image_url)
                    .thumbnail(Glide.with(getApplicationContext()).asBitmap().load(image_url))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            blurred = generalHelper.blurRenderScript(getApplicationContext(), resource, 10);
                            ivBackground.setImageBitmap(blurred);
                            toolbar_image.setImageBitmap(blurred);
                        }
                    });
        } else {
            Glide.with(getApplicationContext()).asBitmap()
                    .load(image_url)
                    .thumbnail(Glide.with(getApplicationContext()).asBitmap().load(placeholder))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            blurred = generalHelper.blurRenderScript(getApplicationContext(), resource, 10);
                            ivBackground.setImageBitmap(blurred);
                            toolbar_image.setImageBitmap(blurred);
                        }
                    });
        }
    }

    /**
     * Paints the section headings and edit icons in the event colour. SRC_IN keeps each icon's
     * shape and replaces its colour, so the icons render as solid event-colour shapes. Also hides
     * the recommendation shadows until recommendations load.
     */
    public void setTint() {
        tvScore.setTextColor(Color.parseColor(Event_Color));
        tvLookingFor.setTextColor(Color.parseColor(Event_Color));
        tvOffering.setTextColor(Color.parseColor(Event_Color));
        tvInterests.setTextColor(Color.parseColor(Event_Color));
        tvIndustry.setTextColor(Color.parseColor(Event_Color));
        tvMyActivities.setTextColor(Color.parseColor(Event_Color));

        ivLookingFor.getDrawable().setColorFilter(Color.parseColor(Event_Color), PorterDuff.Mode.SRC_IN);
        ivOfferingEdit.getDrawable().setColorFilter(Color.parseColor(Event_Color), PorterDuff.Mode.SRC_IN);
        ivInterests.getDrawable().setColorFilter(Color.parseColor(Event_Color), PorterDuff.Mode.SRC_IN);
        ivIndustry.getDrawable().setColorFilter(Color.parseColor(Event_Color), PorterDuff.Mode.SRC_IN);
        btnViewAll.getBackground().setColorFilter(Color.parseColor(Event_Color), PorterDuff.Mode.SRC_IN);

        linearShadow1.setVisibility(View.GONE);
        linearShadow2.setVisibility(View.GONE);
        linearShadow3.setVisibility(View.GONE);
        linearShadow4.setVisibility(View.GONE);
        linearShadow5.setVisibility(View.GONE);
    }

    /**
     * Dispatches on the view id for the listeners set in initView; the navigation cases open other
     * screens with extras, while the bookmark, note and social cases act in place.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnViewAll: {
                Intent intent = new Intent(this, PeopleYouShouldKnowActivity.class);
                intent.putExtra("targetId", targetId);
                startActivity(intent);
                break;
            }
            // The back arrow uses the default back handling, which finishes this activity.
            case R.id.ivBackButton:
                super.onBackPressed();
                break;
            // Industry and both interest entries open AttendeeFilterDetail, with selectedFilter
            // naming what is edited.
            case R.id.ivIndustry: {
                Intent intent1 = new Intent(getApplicationContext(), AttendeeFilterDetail.class);
                intent1.putExtra("selectedFilter", "industry_edit_profile");
                startActivity(intent1);
                break;
            }
            case R.id.linSelectInterest: {
                Intent intent3 = new Intent(getApplicationContext(), AttendeeFilterDetail.class);
                intent3.putExtra("selectedFilter", "interests_edit_profile");
                startActivity(intent3);
                break;
            }
            case R.id.ivInterests: {
                Intent intent4 = new Intent(getApplicationContext(), AttendeeFilterDetail.class);
                intent4.putExtra("selectedFilter", "interests_edit_profile");
                startActivity(intent4);
                break;
            }
            // Bookmarking needs a logged-in user; otherwise the tap does nothing, unlike the note
            // case below, which opens LoginActivity.
            case R.id.linearAttendeeBookmark:
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    bookMarkApiCall();
                }
                break;

            case R.id.linearAttendeeTakeNote:
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {

                    // A note needs a target id; the dialog gets a fresh body with note_type
                    // ATTENDEE, position -1 and the name currently shown.
                    if (targetId != null && !targetId.isEmpty()) {
                        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                        bodyParameterClass.target = targetId;
                        bodyParameterClass.note_type = "ATTENDEE";
                        generalHelper.takeANoteDialog(activity, getApplicationContext(), bodyParameterClass, -1, tvAttendeeName.getText().toString());
                    }

                } else {
                    Intent intent1 = new Intent(getApplicationContext(), LoginActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("camefrom", "AttendeeProfileActivity");
                    startActivity(intent1);
                }
                break;
            // The activity tiles open list screens; notes and meetings also receive targetId.
            case R.id.linearMyBusinessCard: {
                Intent intent3 = new Intent(this, BusinessCardListActivity.class);
                intent3.putExtra("camefrom", "EditProfileActivty");
                startActivity(intent3);
                break;
            }
            case R.id.linearMyNotes: {
                Intent intent4 = new Intent(getApplicationContext(), NoteListActivity.class);
                intent4.putExtra("camefrom", "EditProfileActivty");
                intent4.putExtra("targetId", targetId);
                startActivity(intent4);
                break;
            }
            case R.id.linearMyMeetings: {
                Intent intent5 = new Intent(getApplicationContext(), MeetingListActivity.class);
                intent5.putExtra("camefrom", "EditProfileActivty");
                intent5.putExtra("targetId", targetId);
                startActivity(intent5);
                break;
            }
            case R.id.tvEditProfile: {
                Intent intent6 = new Intent(getApplicationContext(), EditProfilePersonalInfo.class);
                intent6.putExtra("camefrom", "EditProfileActivty");
                // attendeeData is null until view_profile succeeds, so a tap before that passes a
                // null extra.
                intent6.putExtra("attendeeData", attendeeData);
                startActivity(intent6);
                break;
            }
            // Each social link opens only once a profile response has stored a non-empty URL for
            // it.
            case R.id.tvFacebook:
                if (facebookUrl != null && !facebookUrl.isEmpty()) {
                    generalHelper.openDialogAndRedirect(activity, "facebook", facebookUrl, null, null);
                }
                break;
            case R.id.tvLinkedin:
                if (linkedinUrl != null && !linkedinUrl.isEmpty()) {
                    generalHelper.openDialogAndRedirect(activity, "linkedin", linkedinUrl, null, null);
                }
                break;
            case R.id.tvTwitter:
                if (twitterUrl != null && !twitterUrl.isEmpty()) {
                    generalHelper.openDialogAndRedirect(activity, "twitter", twitterUrl, null, null);
                }
                break;

        }
    }

    /**
     * Fades the toolbar image in over the first mParallaxImageHeight pixels and shows the title
     * from the halfway point. With a height of 600px: scrollY 150 gives alpha 0.25 and, since
     * 0.25/2 is below 0.25, a hidden title; scrollY 300 gives alpha 0.5, reaching the threshold,
     * so the title gets 0.7; scrollY 900 is capped to alpha 1 and the title is given 1.2.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // The cast makes the division floating point; with integer division the alpha would stay 0
        // and jump to 1 at the full height.
        float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
        toolbar_image.setAlpha(alpha);
        if (alpha / 2 >= 0.25) {
            toolbar_title.setAlpha((float) (alpha + 0.2));
        } else {
            toolbar_title.setAlpha(0);
        }
    }

    /**
     * Required by ObservableScrollViewCallbacks; touch events need no handling here.
     */
    @Override
    public void onDownMotionEvent() {

    }

    /**
     * Required by the same interface; the fade depends only on the scroll position, not on the
     * scroll state.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * After the scroll position is restored, the fade is reapplied for that position so the
     * toolbar matches it.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }

    /**
     * Requests view_profile for targetId and renders the result. An empty target or no connection
     * skips the request and collapses the detail sections and social links at once; a non-200
     * status does the same and passes status and message to statusCodeResponse. On success it
     * rebuilds name, images, score, about, looking-for, offering, industry, bookmark, interests,
     * social links and note state, and saves looking_for_ids, offering_ids and interests_ids for
     * editProfileCallBack.
     */
    private void attendeeProfileDataAPI(String targetId) {
        if (!targetId.equalsIgnoreCase("") && targetId != null) {
            if (InternetReachability.hasConnection(EditProfileActivity.this)) {
                // Non-cancellable, so the screen stays blocked until onSuccess or onError
                // dismisses it.
                final LoaderDialog loaderDialog = new LoaderDialog(EditProfileActivity.this, false);
                loaderDialog.show();
                loaderDialog.setCancelable(false);
                BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                bodyParameterClass.target = targetId;

                allApiCalls.mainResonseApiCall(EditProfileActivity.this, "view_profile", bodyParameterClass, new ApiCallResponse() {
                    @Override
                    public void onSuccess(MainResponse mainResponse) {
                        if (mainResponse != null) {
                            if (mainResponse.getStatus() == 200) {
                                if (mainResponse.getData() != null) {
                                    Data attendeeData = mainResponse.getData();
                                    // Kept in the field so the edit link can forward it to
                                    // EditProfilePersonalInfo.
                                    EditProfileActivity.this.attendeeData = attendeeData;
                                    if (EditProfileActivity.this.attendeeData != null) {
                                        // The name comes from whichever parts exist, each trimmed:
                                        // " Ann " and "Lee" give "Ann Lee", a first name alone
                                        // gives "Ann", and with neither the line is hidden and
                                        // attendeName emptied. attendeName also titles the
                                        // toolbar.
                                        if (EditProfileActivity.this.attendeeData.getFirstName() != null && EditProfileActivity.this.attendeeData.getLastName() != null) {
                                            tvAttendeeName.setVisibility(View.VISIBLE);
                                            tvAttendeeName.setText(EditProfileActivity.this.attendeeData.getFirstName().trim() + " " + EditProfileActivity.this.attendeeData.getLastName().trim());
                                            attendeName = EditProfileActivity.this.attendeeData.getFirstName().trim() + " " + EditProfileActivity.this.attendeeData.getLastName().trim();
                                        } else if (EditProfileActivity.this.attendeeData.getFirstName() != null) {
                                            tvAttendeeName.setVisibility(View.VISIBLE);
                                            tvAttendeeName.setText(EditProfileActivity.this.attendeeData.getFirstName().trim());
                                            attendeName = EditProfileActivity.this.attendeeData.getFirstName().trim();
                                        } else if (EditProfileActivity.this.attendeeData.getLastName() != null) {
                                            tvAttendeeName.setVisibility(View.VISIBLE);
                                            tvAttendeeName.setText(EditProfileActivity.this.attendeeData.getLastName().trim());
                                            attendeName = EditProfileActivity.this.attendeeData.getLastName().trim();
                                        } else {
                                            tvAttendeeName.setVisibility(View.GONE);
                                            tvAttendeeName.setText("");
                                            attendeName = "";
                                        }
                                        toolbar_title.setText(attendeName);
                                        if (EditProfileActivity.this.attendeeData.getDesignation() != null && !EditProfileActivity.this.attendeeData.getDesignation().equalsIgnoreCase("")) {
                                            tvDesignation.setVisibility(View.VISIBLE);
                                            tvDesignation.setText(EditProfileActivity.this.attendeeData.getDesignation().trim());
                                        } else {
                                            tvDesignation.setVisibility(View.GONE);
                                        }
                                        if (EditProfileActivity.this.attendeeData.getOrganisationName() != null && !EditProfileActivity.this.attendeeData.getOrganisationName().equalsIgnoreCase("")) {
                                            tvCompany.setText(EditProfileActivity.this.attendeeData.getOrganisationName().trim());
                                            tvCompany.setVisibility(View.VISIBLE);
                                        } else {
                                            tvCompany.setVisibility(View.GONE);
                                        }
                                        // Same placeholder rule as in initView, now using the name
                                        // from the server.
                                        if (!attendeName.equals("")) {
                                            if (generalHelper.checkForFirstLetter("" + attendeName.charAt(0))) {
                                                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + attendeName.charAt(0)).toUpperCase(), true);
                                            } else {
                                                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                            }
                                        } else {
                                            placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                        }
                                        // Only a non-empty original picture replaces profileImg,
                                        // as MEDIA_URL + "profile/" + that name; otherwise the
                                        // value from the Intent extra stays.
                                        if (EditProfileActivity.this.attendeeData.getProfilePictures() != null && EditProfileActivity.this.attendeeData.getProfilePictures().getOrignal() != null) {
                                            if (!EditProfileActivity.this.attendeeData.getProfilePictures().getOrignal().equals("")) {
                                                profileImg = ServerSettings.MEDIA_URL + "profile/" + EditProfileActivity.this.attendeeData.getProfilePictures().getOrignal();
                                            }
                                        }
                                        if (!placeholder.isEmpty()) {
                                            ivAttendeeProfile.setVisibility(View.VISIBLE);
                                            if (!profileImg.isEmpty()) {
                                                Glide.with(activity).asBitmap().load(profileImg)
                                                        .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                                                        .into(ivAttendeeProfile);
                                                setBackgourndImage(placeholder, profileImg);
                                            } else {
                                                Glide.with(activity).asBitmap().load(placeholder)
                                                        .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                                                        .into(ivAttendeeProfile);
                                                setBackgourndImage(placeholder, "");
                                            }
                                        } else {
                                            if (!profileImg.isEmpty()) {
                                                ivAttendeeProfile.setVisibility(View.VISIBLE);
                                                Glide.with(activity).asBitmap().load(profileImg)
                                                        .into(ivAttendeeProfile);
                                                setBackgourndImage("", profileImg);
                                            } else {
                                                if (placeholder.isEmpty() && profileImg.isEmpty()) {
                                                    ivAttendeeProfile.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        }
                                        // The activity level is formatted by
                                        // decimalPointsUptoTwodigits; without one the text reads
                                        // "Activity Score : 0" and the view's visibility is left
                                        // unchanged.
                                        if (EditProfileActivity.this.attendeeData.getActivityLevel() != null && !EditProfileActivity.this.attendeeData.getActivityLevel().isEmpty()) {
                                            tvScore.setText("Activity Score : " + generalHelper.decimalPointsUptoTwodigits(EditProfileActivity.this.attendeeData.getActivityLevel()));
                                            tvScore.setVisibility(View.VISIBLE);
                                        } else {
                                            tvScore.setText("Activity Score : " + 0);
                                        }
                                        if (EditProfileActivity.this.attendeeData.getAbout() != null && !EditProfileActivity.this.attendeeData.getAbout().equalsIgnoreCase("")) {
                                            tvAbout.setText(EditProfileActivity.this.attendeeData.getAbout());
                                            tvAbout.setVisibility(View.VISIBLE);
                                        } else {
                                            tvAbout.setVisibility(View.GONE);
                                        }

                                        // Saved so editProfileCallBack can redisplay it later; an
                                        // empty value is saved as "" and shown as "None".
                                        if (EditProfileActivity.this.attendeeData.getLookingfor() != null && !EditProfileActivity.this.attendeeData.getLookingfor().equalsIgnoreCase("")) {
                                            tvLookingForDetail.setText(EditProfileActivity.this.attendeeData.getLookingfor());
                                            generalHelper.savePreferences("looking_for_ids", EditProfileActivity.this.attendeeData.getLookingfor());
                                        } else {
                                            generalHelper.savePreferences("looking_for_ids", "");
                                            tvLookingForDetail.setText("None");
                                        }
                                        // Offering follows the same save-and-display rule under
                                        // offering_ids.
                                        if (EditProfileActivity.this.attendeeData.getOffering() != null && !EditProfileActivity.this.attendeeData.getOffering().equalsIgnoreCase("")) {
                                            tvOfferingDetail.setText(EditProfileActivity.this.attendeeData.getOffering());
                                            generalHelper.savePreferences("offering_ids", EditProfileActivity.this.attendeeData.getOffering());
                                        } else {
                                            generalHelper.savePreferences("offering_ids", "");

                                            tvOfferingDetail.setText("None");
                                        }
                                        // A missing industry falls back to the same "Select your
                                        // ..." text set in onCreate.
                                        if (EditProfileActivity.this.attendeeData.getIndustry() != null && !EditProfileActivity.this.attendeeData.getIndustry().equalsIgnoreCase("")) {
                                            tvIndustryDetail.setText(EditProfileActivity.this.attendeeData.getIndustry());

                                        } else {
                                            tvIndustryDetail.setText("Select your " + generalHelper.loadPreferences("industry_name"));

                                        }
                                        // The selected state of linearAttendeeBookmark records the
                                        // bookmark, and bookMarkApiCall reads it to choose the
                                        // direction of the next toggle. Both states use
                                        // bookmark_hollow and differ only by tint.
                                        if (EditProfileActivity.this.attendeeData.getIsFav() != null && EditProfileActivity.this.attendeeData.getIsFav().equalsIgnoreCase("YES")) {
                                            tvAttendeeeBookmark.setTextColor(Color.parseColor(Event_Color));
                                            ivAttendeeBookmark.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_hollow));
                                            ivAttendeeBookmark.setColorFilter(Color.parseColor(Event_Color));
                                            linearAttendeeBookmark.setSelected(true);
                                        } else {
                                            tvAttendeeeBookmark.setTextColor(getResources().getColor(R.color.textPrimary));
                                            ivAttendeeBookmark.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_hollow));
                                            ivAttendeeBookmark.setColorFilter(getResources().getColor(R.color.textPrimary));
                                            linearAttendeeBookmark.setSelected(false);
                                        }
                                        // Interests are shown as chips in flowLayout; the grid
                                        // stays GONE in both branches even though its list is
                                        // refilled.
                                        if (mainResponse.getData().getIntrests() != null && !mainResponse.getData().getIntrests().isEmpty()) {
                                            gridInterest.setVisibility(View.GONE);
                                            EditProfileActivity.this.intrestList.clear();
                                            EditProfileActivity.this.intrestList.addAll(mainResponse.getData().getIntrests());
                                            EditProfileActivity.this.userInterestGridBaseAdatper.notifyDataSetChanged();
                                            // The names are stored as a JSON array string, for
                                            // example ["Music","Art"], under interests_ids;
                                            // editProfileCallBack parses that same format.
                                            JSONArray intrestJsonArray = new JSONArray();
                                            if (intrestList != null && intrestList.size() > 0) {
                                                for (int i = 0; i < intrestList.size(); i++) {
                                                    intrestJsonArray.put(intrestList.get(i));
                                                }
                                            }
                                            generalHelper.savePreferences("interests_ids", intrestJsonArray.toString());

                                            linSelectInterest.setVisibility(View.GONE);

                                            // Chips are appended without clearing flowLayout; this
                                            // request is started only from initView, so the layout
                                            // is still empty here.
                                            for (int i = 0; i < EditProfileActivity.this.attendeeData.getIntrests().size(); i++) {
                                                flowLayout.addView(buildIntrestItem(EditProfileActivity.this.attendeeData.getIntrests().get(i)));
                                            }
                                        } else {
                                            generalHelper.savePreferences("interests_ids", "");

                                            linSelectInterest.setVisibility(View.VISIBLE);
                                            gridInterest.setVisibility(View.GONE);
                                        }


                                        linearOtherProfileInterests.setVisibility(View.GONE);
                                        // Each social link shows only with a non-empty URL;
                                        // tvConnect shows when at least one of the three does.
                                        if (EditProfileActivity.this.attendeeData.getFacebookUrl() != null && !EditProfileActivity.this.attendeeData.getFacebookUrl().equalsIgnoreCase("")) {
                                            facebookUrl = EditProfileActivity.this.attendeeData.getFacebookUrl();
                                            tvFacebook.setVisibility(View.VISIBLE);
                                        } else {
                                            tvFacebook.setVisibility(View.GONE);
                                            facebookUrl = "";
                                        }
                                        if (EditProfileActivity.this.attendeeData.getTwitterUrl() != null && !EditProfileActivity.this.attendeeData.getTwitterUrl().equalsIgnoreCase("")) {
                                            twitterUrl = EditProfileActivity.this.attendeeData.getTwitterUrl();
                                            tvTwitter.setVisibility(View.VISIBLE);
                                        } else {
                                            tvTwitter.setVisibility(View.GONE);
                                            twitterUrl = "";
                                        }
                                        if (EditProfileActivity.this.attendeeData.getLinkdinUrl() != null && !EditProfileActivity.this.attendeeData.getLinkdinUrl().equalsIgnoreCase("")) {
                                            linkedinUrl = EditProfileActivity.this.attendeeData.getLinkdinUrl();
                                            tvLinkedin.setVisibility(View.VISIBLE);
                                        } else {
                                            tvLinkedin.setVisibility(View.GONE);
                                            linkedinUrl = "";
                                        }
                                        if (tvFacebook.getVisibility() == View.VISIBLE || tvTwitter.getVisibility() == View.VISIBLE || tvLinkedin.getVisibility() == View.VISIBLE) {
                                            tvConnect.setVisibility(View.VISIBLE);
                                        } else {
                                            tvConnect.setVisibility(View.GONE);
                                        }

                                        // A note flag of YES, in any case, tints the take-note
                                        // control with the event colour; otherwise it uses
                                        // textPrimary.
                                        if (EditProfileActivity.this.attendeeData.getNote() != null && EditProfileActivity.this.attendeeData.getNote().equalsIgnoreCase("YES")) {
                                            imgTakeNote.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                            tvTakeNote.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                        } else {
                                            imgTakeNote.setColorFilter(getResources().getColor(R.color.textPrimary));
                                            tvTakeNote.setTextColor(getResources().getColor(R.color.textPrimary));
                                        }
                                    }

                                }

                            } else {
                                // Failure layout: score 0, and the about text, offering, industry,
                                // interest sections, social links and recommendations collapsed.
                                tvScore.setText("Activity Score : " + 0);
                                tvAbout.setVisibility(View.GONE);
                                tvOfferingDetail.setVisibility(View.GONE);
                                linearOffering.setVisibility(View.GONE);
                                linearMainLoogkingOffering.setVisibility(View.GONE);
                                linearMainIndusty.setVisibility(View.GONE);
                                linearAboutAndInterest.setVisibility(View.GONE);
                                tvFacebook.setVisibility(View.GONE);
                                tvLinkedin.setVisibility(View.GONE);
                                tvTwitter.setVisibility(View.GONE);
                                tvConnect.setVisibility(View.GONE);
                                linearRecommendationMain.setVisibility(View.GONE);
                                generalHelper.statusCodeResponse(activity, EditProfileActivity.this, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                            }
                        } else {
                            tvScore.setText("Activity Score : " + 0);
                            tvAbout.setVisibility(View.GONE);
                            tvOfferingDetail.setVisibility(View.GONE);
                            linearOffering.setVisibility(View.GONE);
                            linearMainLoogkingOffering.setVisibility(View.GONE);
                            linearMainIndusty.setVisibility(View.GONE);
                            linearAboutAndInterest.setVisibility(View.GONE);
                            tvFacebook.setVisibility(View.GONE);
                            tvLinkedin.setVisibility(View.GONE);
                            tvTwitter.setVisibility(View.GONE);
                            tvConnect.setVisibility(View.GONE);
                            linearRecommendationMain.setVisibility(View.GONE);
                        }

                        // Dismissal is guarded because the dialog's window may already be gone
                        // when the response arrives; a failure is only printed.
                        try {
                            if (loaderDialog.isShowing()) {
                                loaderDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        try {
                            if (loaderDialog.isShowing()) {
                                loaderDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvScore.setText("Activity Score : " + 0);
                        tvAbout.setVisibility(View.GONE);
                        tvOfferingDetail.setVisibility(View.GONE);
                        linearOffering.setVisibility(View.GONE);
                        linearMainLoogkingOffering.setVisibility(View.GONE);
                        linearMainIndusty.setVisibility(View.GONE);
                        linearAboutAndInterest.setVisibility(View.GONE);
                        tvFacebook.setVisibility(View.GONE);
                        tvLinkedin.setVisibility(View.GONE);
                        tvTwitter.setVisibility(View.GONE);
                        tvConnect.setVisibility(View.GONE);
                    }
                });
            } else {
                // No connection: the same collapsed layout, without any request or loader.
                tvScore.setText("Activity Score : " + 0);
                tvAbout.setVisibility(View.GONE);
                tvOfferingDetail.setVisibility(View.GONE);
                linearOffering.setVisibility(View.GONE);
                linearMainLoogkingOffering.setVisibility(View.GONE);
                linearMainIndusty.setVisibility(View.GONE);
                linearAboutAndInterest.setVisibility(View.GONE);
                tvFacebook.setVisibility(View.GONE);
                tvLinkedin.setVisibility(View.GONE);
                tvTwitter.setVisibility(View.GONE);
                tvConnect.setVisibility(View.GONE);
                linearRecommendationMain.setVisibility(View.GONE);
            }
        } else {
            // Empty target id: the same collapsed layout, without any request.
            tvScore.setText("Activity Score : " + 0);
            tvAbout.setVisibility(View.GONE);
            tvOfferingDetail.setVisibility(View.GONE);
            linearOffering.setVisibility(View.GONE);
            linearMainLoogkingOffering.setVisibility(View.GONE);
            linearMainIndusty.setVisibility(View.GONE);
            linearAboutAndInterest.setVisibility(View.GONE);
            tvFacebook.setVisibility(View.GONE);
            tvLinkedin.setVisibility(View.GONE);
            tvTwitter.setVisibility(View.GONE);
            tvConnect.setVisibility(View.GONE);
            linearRecommendationMain.setVisibility(View.GONE);
        }
    }

    /**
     * Requests user_interaction for targetId to fill the post count and the row of five
     * recommendation avatars. Without a connection nothing is requested and these sections keep
     * their state from initView. After any response with data, the mutual-connection list and its
     * label are hidden.
     */
    private void attendeeMutulRecommendationAPI() {
        if (InternetReachability.hasConnection(EditProfileActivity.this)) {
            final LoaderDialog loaderDialog = new LoaderDialog(EditProfileActivity.this, false);
            loaderDialog.show();
            loaderDialog.setCancelable(false);
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.target = targetId;

            allApiCalls.mainResonseApiCall(EditProfileActivity.this, "user_interaction", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    if (mainResponse != null) {
                        if (mainResponse.getData() != null) {
                            // The feed count is a string: null, "" or "0" hide the activities
                            // tile; "1" reads "1 Post", and "12" reads "12 Posts".
                            if (mainResponse.getData().getFeedCount() != null && !mainResponse.getData().getFeedCount().equals("") && !mainResponse.getData().getFeedCount().equals("0"))
                            {
                                linearMyActivities.setVisibility(View.VISIBLE);
                                if(mainResponse.getData().getFeedCount().equals("1"))
                                {
                                    txtFeedCount.setText(mainResponse.getData().getFeedCount() + " Post");
                                }
                                else {
                                    txtFeedCount.setText(mainResponse.getData().getFeedCount() + " Posts");
                                }

                            }
                            else {
                                linearMyActivities.setVisibility(View.GONE);
                            }

                            if (mainResponse.getData().getRecomendedList() != null) {
                                // The row needs at least five entries: a list of seven fills the
                                // five views from items 0 to 4 and ignores the rest, while a list
                                // of four hides the whole section.
                                if (mainResponse.getData().getRecomendedList().size() >= 5) {
                                    linearRecommendationMain.setVisibility(View.VISIBLE);

                                    // A missing first name is passed as "" so
                                    // setImageViewForRecommendation falls back to the generic
                                    // placeholder.
                                    if (mainResponse.getData().getRecomendedList().get(0).getFirstName() != null) {
                                        setImageViewForRecommendation(mainResponse.getData().getRecomendedList().get(0).getFirstName(), ivRecomendation1, mainResponse.getData().getRecomendedList().get(0).getProfilePictures());
                                    } else {
                                        setImageViewForRecommendation("", ivRecomendation1, mainResponse.getData().getRecomendedList().get(0).getProfilePictures());
                                    }
                                    if (mainResponse.getData().getRecomendedList().get(1).getFirstName() != null) {
                                        setImageViewForRecommendation(mainResponse.getData().getRecomendedList().get(1).getFirstName(), ivRecomendation2, mainResponse.getData().getRecomendedList().get(1).getProfilePictures());
                                    } else {
                                        setImageViewForRecommendation("", ivRecomendation2, mainResponse.getData().getRecomendedList().get(1).getProfilePictures());
                                    }
                                    if (mainResponse.getData().getRecomendedList().get(2).getFirstName() != null) {
                                        setImageViewForRecommendation(mainResponse.getData().getRecomendedList().get(2).getFirstName(), ivRecomendation3, mainResponse.getData().getRecomendedList().get(2).getProfilePictures());
                                    } else {
                                        setImageViewForRecommendation("", ivRecomendation3, mainResponse.getData().getRecomendedList().get(2).getProfilePictures());
                                    }
                                    if (mainResponse.getData().getRecomendedList().get(3).getFirstName() != null) {
                                        setImageViewForRecommendation(mainResponse.getData().getRecomendedList().get(3).getFirstName(), ivRecomendation4, mainResponse.getData().getRecomendedList().get(3).getProfilePictures());
                                    } else {
                                        setImageViewForRecommendation("", ivRecomendation4, mainResponse.getData().getRecomendedList().get(3).getProfilePictures());
                                    }
                                    if (mainResponse.getData().getRecomendedList().get(4).getFirstName() != null) {
                                        setImageViewForRecommendation(mainResponse.getData().getRecomendedList().get(4).getFirstName(), ivRecomendation5, mainResponse.getData().getRecomendedList().get(4).getProfilePictures());
                                    } else {
                                        setImageViewForRecommendation("", ivRecomendation5, mainResponse.getData().getRecomendedList().get(4).getProfilePictures());
                                    }

                                    // The shadows hidden by setTint reappear, tinted white, behind
                                    // the five avatars.
                                    linearShadow1.setVisibility(View.VISIBLE);
                                    linearShadow2.setVisibility(View.VISIBLE);
                                    linearShadow3.setVisibility(View.VISIBLE);
                                    linearShadow4.setVisibility(View.VISIBLE);
                                    linearShadow5.setVisibility(View.VISIBLE);
                                    linearShadow1.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                                    linearShadow2.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                                    linearShadow3.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                                    linearShadow4.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                                    linearShadow5.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

                                } else {
                                    linearRecommendationMain.setVisibility(View.GONE);
                                }
                            } else {
                                tvMutualConnection.setVisibility(View.GONE);
                            }
                            // Mutual connections are hidden after every response with data,
                            // whatever the recommendation outcome.
                            rvMutualConnection.setVisibility(View.GONE);
                            tvMutualConnection.setVisibility(View.GONE);
                        } else {
                            tvMutualConnection.setVisibility(View.GONE);
                        }
                    } else {
                        tvMutualConnection.setVisibility(View.GONE);
                    }
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // An error only dismisses the loader; the post count and recommendations keep
                // their state from initView.
                @Override
                public void onError(String error) {
                    try {
                        if (loaderDialog.isShowing()) {
                            loaderDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Loads one recommendation avatar by the header's rules: a first-letter placeholder from name,
     * and the thumb-size photo at MEDIA_URL + "profile/thumb/" when profilePictures has a
     * non-empty thumb. Photo and placeholder load the photo with the placeholder as thumbnail,
     * placeholder alone is loaded as both, photo alone is loaded on its own, and with neither the
     * view is left untouched. The local placeholder shadows the field of the same name, so the
     * header's value is unaffected.
     */
    private void setImageViewForRecommendation(String name, ImageView ivRecommendation, ProfilePictures profilePictures) {
        String placeholder = "";
        if (!name.equals("")) {
            if (generalHelper.checkForFirstLetter("" + name.charAt(0))) {
                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name.charAt(0)).toUpperCase(), true);
            } else {
                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }
        } else {
            placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }
        String profImg = "";
        if (profilePictures != null && profilePictures.getThumb() != null) {
            if (!profilePictures.getThumb().equals("")) {
                profImg = ServerSettings.MEDIA_URL + "profile/thumb/" + profilePictures.getThumb();
            }
        }
        if (!placeholder.isEmpty()) {
            if (!profImg.isEmpty()) {
                Glide.with(activity).asBitmap().load(profImg)
                        .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                        .into(ivRecommendation);
            } else {
                Glide.with(activity).asBitmap().load(placeholder)
                        .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                        .into(ivRecommendation);
            }
        } else {
            if (!profImg.isEmpty()) {
                Glide.with(activity).asBitmap().load(profImg)
                        .into(ivRecommendation);
            }
        }
    }

    /**
     * Toggles the bookmark on targetId optimistically: the UI flips before the request, and
     * wasSelected is kept so onError can restore it. A selected button sends bookmark "No" and
     * turns neutral; an unselected one sends "YES" and takes the event colour. Without a
     * connection or a target id nothing changes.
     */
    public void bookMarkApiCall() {
        if (InternetReachability.hasConnection(getApplicationContext())) {
            if (targetId != null && !targetId.equals("")) {
                // Reuses the shared bodyParameterClass, so the user_type and bookmark set here are
                // what the success callback reads back when notifying the list screens.
                bodyParameterClass.user_id = targetId + "";
                bodyParameterClass.user_type = "ATTENDEE";
                allApiCalls.initializeBookmarkHashMap();
                // Captured before the flip; onError uses it to restore the previous colours and
                // selection.
                final boolean wasSelected = linearAttendeeBookmark.isSelected();
                if (linearAttendeeBookmark.isSelected()) {
                    bodyParameterClass.bookmark = "No";
                    tvAttendeeeBookmark.setTextColor(getResources().getColor(R.color.textPrimary));
                    ivAttendeeBookmark.setColorFilter(getResources().getColor(R.color.textPrimary));
                    ivAttendeeBookmark.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_hollow));
                    linearAttendeeBookmark.setSelected(false);
                } else {
                    bodyParameterClass.bookmark = "YES";
                    tvAttendeeeBookmark.setTextColor(Color.parseColor(Event_Color));
                    ivAttendeeBookmark.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_hollow));
                    ivAttendeeBookmark.setColorFilter(Color.parseColor(Event_Color));
                    linearAttendeeBookmark.setSelected(true);
                }

                // Each tap captures its own wasSelected, so a late error restores the state from
                // before that particular tap.
                allApiCalls.addOrCancelBookMarkCall(activity, bodyParameterClass, new ApiCallResponse() {
                    @Override
                    public void onSuccess(MainResponse mainResponse) {
                        // A null response changes nothing, so the flipped state stays.
                        if (mainResponse != null) {
                            if (mainResponse.getStatus() == 200) {
                                if (mainResponse.getMessage() != null && !mainResponse.getMessage().equals("")) {
                                    // The list screens hear of the change only on status 200 with
                                    // a non-empty message, receiving position, targetId and the
                                    // new bookmark value; a null listener is skipped.
                                    if (updateBookmarkMessageAttendeeList != null) {
                                        updateBookmarkMessageAttendeeList.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, targetId, bodyParameterClass.bookmark);
                                    }
                                    if (updateBookmarkMessagePeoplYouShouldKnow != null) {
                                        updateBookmarkMessagePeoplYouShouldKnow.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, targetId, bodyParameterClass.bookmark);
                                    }
                                }
                                generalHelper.printLog("Bookmark_response", mainResponse.getMessage());

                            } else {
                                generalHelper.statusCodeResponse(activity, EditProfileActivity.this, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                                // A non-200 status is reported and then routed to onError, which
                                // reverts the optimistic flip.
                                onError("" + mainResponse.getStatus());
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        generalHelper.printLog("Bookmark_response_err", "" + error);
                        // Restores the colour of the state before the tap: the event colour if it
                        // was bookmarked, textPrimary otherwise.
                        int color = wasSelected ? Color.parseColor(Event_Color) : getResources().getColor(R.color.textPrimary);
                        tvAttendeeeBookmark.setTextColor(color);
                        ivAttendeeBookmark.setColorFilter(color);
                        linearAttendeeBookmark.setSelected(wasSelected);
                    }
                });
            }
        }
    }

    /**
     * Recolours the take-note control after a note changes elsewhere. Only notes of type ATTENDEE,
     * or of empty type, whose target matches targetId ignoring case are considered; a non-empty
     * note tints the control with the event colour and an empty one returns it to textPrimary.
     */
    @Override
    public void editedNoteList(int position, String target, String noteType, String note) {
        if (noteType.equalsIgnoreCase("") || noteType.equalsIgnoreCase("ATTENDEE")) {
            if (target.equalsIgnoreCase(targetId)) {
                if (!note.isEmpty()) {
                    imgTakeNote.setColorFilter(Color.parseColor(Event_Color));
                    tvTakeNote.setTextColor(Color.parseColor(Event_Color));
                } else if (note.isEmpty()) {
                    imgTakeNote.setColorFilter(getResources().getColor(R.color.textPrimary));
                    tvTakeNote.setTextColor(getResources().getColor(R.color.textPrimary));
                }
            }
        }
    }

    /**
     * Re-reads the values saved under looking_for_ids, offering_ids, industry_editprofile_ids and
     * interests_ids and redraws the matching sections, using "None" or the "Select your ..." text
     * for empty ones.
     */
    @Override
    public void editProfileCallBack(boolean refresh) {
        if (!generalHelper.loadPreferences("looking_for_ids").equalsIgnoreCase("")) {
            tvLookingForDetail.setText(generalHelper.loadPreferences("looking_for_ids"));

        } else {
            tvLookingForDetail.setText("None");
        }
        if (!generalHelper.loadPreferences("offering_ids").equalsIgnoreCase("")) {
            tvOfferingDetail.setText(generalHelper.loadPreferences("offering_ids"));
        } else {
            tvOfferingDetail.setText("None");
        }

        if (!generalHelper.loadPreferences("industry_editprofile_ids").equalsIgnoreCase("")) {
            tvIndustryDetail.setText(generalHelper.loadPreferences("industry_editprofile_ids"));

        } else {
            tvIndustryDetail.setText("Select your " + generalHelper.loadPreferences("industry_name"));

        }
        if (!generalHelper.loadPreferences("interests_ids").equalsIgnoreCase("")) {
            // The list is cleared before parsing, so a JSONException leaves only the names read
            // before the bad entry, or none. Empty strings are skipped: ["Music","","Art"] gives
            // Music and Art.
            intrestList.clear();
            try {
                JSONArray jsonArray = new JSONArray(generalHelper.loadPreferences("interests_ids"));
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (!jsonArray.getString(i).equals("")) {
                        intrestList.add(jsonArray.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            generalHelper.printLog("intrest_list", intrestList.size() + " ");
            // The grid adapter is notified because its backing list was refilled in place.
            userInterestGridBaseAdatper.notifyDataSetChanged();

            linSelectInterest.setVisibility(View.GONE);
            // Chips are rebuilt from scratch here, unlike the first load, which appends into an
            // empty layout.
            flowLayout.removeAllViews();
            for (int i = 0; i < intrestList.size(); i++) {
                flowLayout.addView(buildIntrestItem(intrestList.get(i)));
            }
        } else {
            linSelectInterest.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Applies profile data edited on another screen: name, designation, organisation, images,
     * about and social links, by the same rules as the view_profile response. Looking-for,
     * offering, industry and interests are redrawn by editProfileCallBack instead; the header is
     * blurred again through setBackgourndImage.
     */
    @Override
    public void updatedProfile(Data attendeeData, Bitmap blurred) {
        this.attendeeData = attendeeData;
        if (this.attendeeData != null) {
            if (EditProfileActivity.this.attendeeData.getFirstName() != null && EditProfileActivity.this.attendeeData.getLastName() != null) {
                tvAttendeeName.setVisibility(View.VISIBLE);
                tvAttendeeName.setText(EditProfileActivity.this.attendeeData.getFirstName().trim() + " " + EditProfileActivity.this.attendeeData.getLastName().trim());
                attendeName = EditProfileActivity.this.attendeeData.getFirstName().trim() + " " + EditProfileActivity.this.attendeeData.getLastName().trim();
            } else if (EditProfileActivity.this.attendeeData.getFirstName() != null) {
                tvAttendeeName.setVisibility(View.VISIBLE);
                tvAttendeeName.setText(EditProfileActivity.this.attendeeData.getFirstName().trim());
                attendeName = EditProfileActivity.this.attendeeData.getFirstName().trim();
            } else if (EditProfileActivity.this.attendeeData.getLastName() != null) {
                tvAttendeeName.setVisibility(View.VISIBLE);
                tvAttendeeName.setText(EditProfileActivity.this.attendeeData.getLastName().trim());
                attendeName = EditProfileActivity.this.attendeeData.getLastName().trim();
            } else {
                tvAttendeeName.setVisibility(View.GONE);
                tvAttendeeName.setText("");
                attendeName = "";
            }
            // The toolbar title follows the rebuilt name, empty when the data has no name parts.
            toolbar_title.setText(attendeName);
            if (EditProfileActivity.this.attendeeData.getDesignation() != null && !EditProfileActivity.this.attendeeData.getDesignation().equalsIgnoreCase("")) {
                tvDesignation.setVisibility(View.VISIBLE);
                tvDesignation.setText(EditProfileActivity.this.attendeeData.getDesignation().trim());

            } else {
                tvDesignation.setVisibility(View.GONE);
            }
            if (EditProfileActivity.this.attendeeData.getOrganisationName() != null && !EditProfileActivity.this.attendeeData.getOrganisationName().equalsIgnoreCase("")) {
                tvCompany.setText(EditProfileActivity.this.attendeeData.getOrganisationName().trim());
                tvCompany.setVisibility(View.VISIBLE);
            } else {
                tvCompany.setVisibility(View.GONE);
            }

            if (!attendeName.equals("")) {
                if (generalHelper.checkForFirstLetter("" + attendeName.charAt(0))) {
                    placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + attendeName.charAt(0)).toUpperCase(), true);
                } else {
                    placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                }
            } else {
                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }

            // A non-empty original picture in the data enables the photo, but its file name is
            // taken from the LOGGED_IN_USER_PROFILE_ORIGINAL preference; otherwise profileImg
            // keeps its previous value.
            if (EditProfileActivity.this.attendeeData.getProfilePictures() != null && EditProfileActivity.this.attendeeData.getProfilePictures().getOrignal() != null) {
                if (!EditProfileActivity.this.attendeeData.getProfilePictures().getOrignal().equals("")) {
                    profileImg = ServerSettings.MEDIA_URL + "profile/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL);
                }
            }
            if (!placeholder.isEmpty()) {
                ivAttendeeProfile.setVisibility(View.VISIBLE);
                if (!profileImg.isEmpty()) {
                    Glide.with(activity).asBitmap().load(profileImg)
                            .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                            .into(ivAttendeeProfile);
                    setBackgourndImage(placeholder, profileImg);
                } else {
                    Glide.with(activity).asBitmap().load(placeholder)
                            .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                            .into(ivAttendeeProfile);
                    setBackgourndImage(placeholder, "");
                }
            } else {
                if (!profileImg.isEmpty()) {
                    ivAttendeeProfile.setVisibility(View.VISIBLE);
                    Glide.with(activity).asBitmap().load(profileImg)
                            .into(ivAttendeeProfile);
                    setBackgourndImage("", profileImg);
                } else {
                    if (placeholder.isEmpty() && profileImg.isEmpty()) {
                        ivAttendeeProfile.setVisibility(View.INVISIBLE);
                    }
                }
            }

            if (EditProfileActivity.this.attendeeData.getAbout() != null && !EditProfileActivity.this.attendeeData.getAbout().equalsIgnoreCase("")) {
                // The about text is trimmed here, whereas the view_profile path shows it as
                // received.
                tvAbout.setText(EditProfileActivity.this.attendeeData.getAbout().trim());
                tvAbout.setVisibility(View.VISIBLE);
            } else {
                tvAbout.setVisibility(View.GONE);
            }


            linearOtherProfileInterests.setVisibility(View.GONE);
            // Social links follow the same non-empty rule, and tvConnect again shows when at least
            // one link does.
            if (EditProfileActivity.this.attendeeData.getFacebookUrl() != null && !EditProfileActivity.this.attendeeData.getFacebookUrl().equalsIgnoreCase("")) {
                facebookUrl = EditProfileActivity.this.attendeeData.getFacebookUrl();
                tvFacebook.setVisibility(View.VISIBLE);
            } else {
                tvFacebook.setVisibility(View.GONE);
                facebookUrl = "";
            }
            if (EditProfileActivity.this.attendeeData.getTwitterUrl() != null && !EditProfileActivity.this.attendeeData.getTwitterUrl().equalsIgnoreCase("")) {
                twitterUrl = EditProfileActivity.this.attendeeData.getTwitterUrl();
                tvTwitter.setVisibility(View.VISIBLE);
            } else {
                tvTwitter.setVisibility(View.GONE);
                twitterUrl = "";
            }
            if (EditProfileActivity.this.attendeeData.getLinkdinUrl() != null && !EditProfileActivity.this.attendeeData.getLinkdinUrl().equalsIgnoreCase("")) {
                linkedinUrl = EditProfileActivity.this.attendeeData.getLinkedinUrl();
                tvLinkedin.setVisibility(View.VISIBLE);
            } else {
                tvLinkedin.setVisibility(View.GONE);
                linkedinUrl = "";
            }
            if (tvFacebook.getVisibility() == View.VISIBLE || tvTwitter.getVisibility() == View.VISIBLE || tvLinkedin.getVisibility() == View.VISIBLE) {
                tvConnect.setVisibility(View.VISIBLE);
            } else {
                tvConnect.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Builds one interest chip: wrap-content size, card background, regular font, 12sp text and
     * padding of 18 by 16 raw pixels, which are not scaled by screen density.
     */
    private TextView buildIntrestItem(String interests_name) {
        TextView textView = new TextView(activity);
        textView.setTypeface(typefaceRegular);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setBackground(activity.getResources().getDrawable(R.drawable.attendee_profile_card));
        textView.setTextColor(activity.getResources().getColor(R.color.event_feed_textPrimary));
        textView.setTextSize(12);

        textView.setText(interests_name);
        textView.setPadding(18, 16, 18, 16);

        return textView;
    }

    /**
     * Converts dp to pixels with the display metrics; at density 2.0, 9dp becomes 18px.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static hooks, so no callback is delivered to a destroyed activity.
        attendeeProfileUpdates = null;
        // The conditional clears leave the hooks of a newer instance that has already registered
        // itself.
        if (noteListEditCallback == this) {
            noteListEditCallback = null;
        }
        if (editProfileCallBack == this) {
            editProfileCallBack = null;
        }
    }
}
