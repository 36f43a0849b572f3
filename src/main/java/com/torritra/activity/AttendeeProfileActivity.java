/*
 * Shows an event attendee's profile. onCreate reads the attendee's id, name, job details and
 * picture from the launching intent. initView then binds and tints the views, applies the event's
 * on/off preferences, draws a first-letter placeholder and a blurred header from the intent data,
 * and, for a logged-in user, requests "view_profile_v2". That request's success callback fills
 * every section and then chains "user_interaction" for the activity count, recommendations and
 * mutual connections, whose callbacks close the loader the first request opened. One onClick
 * switch handles chat, meeting, notes, bookmark and social links, and scrolling fades the toolbar
 * image and title in over the header height.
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
import com.torritra.adapter.AttendeeMutualConnectionListAdapter;
import com.torritra.adapter.UserInterestGridBaseAdatper;
import com.torritra.adapter.UserProfileCustomFieldAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.AttendeeFragment;
import com.torritra.fragment.FavouriteListFragment;
import com.torritra.helper.CircularImageView;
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
import com.torritra.interfaces.NoteListEditCallback;
import com.torritra.interfaces.UpdateBookmarkMessage;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.ProfilePictures;
import com.torritra.reponsemodels.UserProfileField;

import java.util.List;

/**
 * Implements its own click, scroll and note-edit callbacks, so one instance handles every tap,
 * header fade and note change. It also publishes itself through the static noteListEditCallback so
 * code outside the activity can reach editedNoteList.
 */
public class AttendeeProfileActivity extends AppCompatActivity implements View.OnClickListener, ObservableScrollViewCallbacks, NoteListEditCallback {
    /**
     * Holds one chip per interest; filled by the profile response and set GONE when the attendee
     * lists no interests.
     */
    public FlowLayout flowLayout;
    /**
     * Points at the live instance from onCreate until onDestroy, which clears it only if no newer
     * instance has replaced it.
     */
    public static NoteListEditCallback noteListEditCallback;
    // CallBack to update bookmark and remove bookmark at user end
    private UpdateBookmarkMessage updateBookmarkMessageAttendeeList;
    /**
     * Copied from PeopleYouShouldKnowActivity's static field in initView, like the attendee-list
     * callback above. Either may be null, so both are checked before use after a bookmark change.
     */
    private UpdateBookmarkMessage updateBookmarkMessagePeoplYouShouldKnow;
    /**
     * Shared request body for bookmark calls. bookMarkApiCall overwrites its user_id, user_type
     * and bookmark on every tap, so a success callback reads whatever the latest tap wrote.
     */
    private BodyParameterClass bodyParameterClass;
    private Toolbar toolbar;
    private TextView tvAttendeeName;
    private TextView tvDesignation;
    private TextView tvCompany;
    private CircularImageView ivAttendeeProfile;
    private ObservableScrollView scrollView;
    /**
     * Pixel height of the header image area, taken from the _220dp dimension; onScrollChanged uses
     * it as the scroll distance over which the toolbar fades in.
     */
    private int mParallaxImageHeight;
    private TextView toolbar_title;
    private ExpandableTextView tvMyDescription;
    private ExpandableTextView tvAbout;
    private TextView tvConnect;
    private TextView tvFacebook;
    private TextView tvTwitter;
    private TextView tvLinkedin;
    private ImageView ivAttendeeBookmark;
    private TextView tvAttendeeeBookmark;
    private GeneralHelper generalHelper;
    private LoaderDialog loaderDialog;
    private ImageView no_user_found_img;
    private TextView tvScore;
    private TextView tvLookingFor;
    private TextView tvLookingForDetail;
    private TextView tvOffering;
    private TextView tvOfferingDetail;
    private TextView tvInterests;

    private TextView tvIndustry;
    private TextView tvIndustryDetail;

    private ImageView ivLookingFor;
    private ImageView ivOffering;
    private ImageView ivInterests;
    private ImageView ivIndustry;
    private ImageView ivRecomendation1;
    private ImageView ivRecomendation2;
    private ImageView ivRecomendation3;
    private ImageView ivRecomendation4;
    private ImageView ivRecomendation5;
    private ExpandableGridView gridInterest;
    private LinearLayout linearInterestMain;
    private LinearLayout linearLookingFor;
    private LinearLayout linearOffering;
    private LinearLayout linearMainLoogkingOffering;
    private LinearLayout linearMainIndusty;
    private LinearLayout linearRecommendationMain;
    private LinearLayout linearShadow1;
    private LinearLayout linearShadow2;
    private LinearLayout linearShadow3;
    private LinearLayout linearShadow4;
    private LinearLayout linearShadow5;
    private LinearLayout linearMyActivities;
    private Button btnMeet;
    private Button btnChat;
    private Button btnViewAll;
    private Typeface typefaceRegular;
    private Activity activity;
    private LinearLayout linearMyProfile;
    private LinearLayout linearMyProfileInterests;
    private LinearLayout linearOtherProfile;
    private LinearLayout linearOtherProfileInterests;
    /**
     * Event colour string loaded from preferences in onCreate and passed to Color.parseColor
     * throughout, which throws IllegalArgumentException if the stored value is not a parsable
     * colour.
     */
    private String Event_Color;
    private View viewLookingFor;
    private View dividerLine;
    private ImageView imgTakeNote;
    private ImageView ivBackButton;
    private TextView tvTakeNote;
    private LinearLayout linearShadow;
    /**
     * Tag of the launching screen, empty when none was given. It decides whether a logged-out user
     * is sent to login and whether a failed request switches to the not-found layout.
     */
    private String cameFrom = "";
    /**
     * Id of the profile being shown. It is sent as the target of every request and compared,
     * ignoring case, with the logged-in user's id to hide actions aimed at oneself.
     */
    private String targetId = "";
    private String attendeName = "";
    /**
     * URL of the first-letter avatar from GeneralHelper.getFirstLetterImage; used as the thumbnail
     * or fallback while the real picture loads.
     */
    private String placeholder = "";
    /**
     * Full URL of the original picture. It starts from the intent (cleared when it names a
     * placeholder) and is replaced only when the server returns a non-empty original.
     */
    private String profileImg = "";
    /**
     * Bare thumbnail file name from the server, not a URL; it is passed on to the chat and meeting
     * screens as "profileImg".
     */
    private String profileImgIntent = "";
    /**
     * Bare original file name, or empty when the server has none; it is passed on as
     * "profileImgOriginal".
     */
    private String profileImgOrg = "";
    private String designation = "";
    private String organisation = "";
    /**
     * Set from the server only for the name parts the attendee shows to others, so a hidden part
     * stays empty in the extras sent to the chat, meeting and note screens.
     */
    private String firstname = "";
    private String lastname = "";
    /**
     * Filled from the "activity_score" extra, "0" when absent; the displayed score comes from the
     * server response instead.
     */
    private String activity_score = "0";
    /**
     * Row index in the list that opened this screen, -1 when none was given. It is passed back
     * with bookmark updates so the list can refresh that row.
     */
    private int position = -1;
    private TextView expandableText;
    private TextView txtFeedCount;
    private LinearLayout linearAttendeeBookmark;

    private LinearLayout linearAttendeeBusinessCard;

    private LinearLayout linearNotes;

    private LinearLayout linearAttendeeTakeNote;
    private RecyclerView rvMutualConnection;
    private RecyclerView rvCustomFields;

    private ImageView ivBackground;
    /**
     * Latest blurred header bitmap; every image delivered to a setBackgourndImage target
     * overwrites it.
     */
    private Bitmap blurred;
    private TableRow rowOtherAttendeeBottomBar;
    private TextView tvMutualConnection, tvEditProfile;
    private TextView tvMyActivities;
    private AllApiCalls allApiCalls;

    /**
     * Social links from the profile response. An empty value keeps the matching link hidden and
     * makes a tap on it do nothing.
     */
    private String facebookUrl;
    private String twitterUrl;
    private String linkedinUrl;

    /**
     * Per-field visibility flags. Each stays "YES" unless the response carries the matching custom
     * field with a non-null is-show-to-others value, and any value other than "YES" (any case)
     * hides that part.
     */
    private String firstnameShow = "YES";
    private String lastnameShow = "YES";
    private String designationShow = "YES";
    private String organizationShow = "YES";
    private String aboutShow = "YES";
    /**
     * Container for the about text and the interests; the profile response hides it when both are
     * hidden.
     */
    private LinearLayout linearAboutAndInterest;


    /**
     * Order matters here. The intent extras must be read before initView, because initView uses
     * the name, picture and target id to draw the placeholder, hide self-directed actions and
     * start the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendee_profile2);
        // The activity reference is kept for helpers and adapters that need an Activity.
        // Registering noteListEditCallback makes this the instance that note edits reach until
        // onDestroy.
        activity = this;
        noteListEditCallback = this;
        targetId = "";
        attendeName = "";
        placeholder = "";
        profileImg = "";
        designation = "";
        organisation = "";
        // The helper is built on the application context; it supplies preferences, fonts,
        // placeholder URLs, dialogs and toasts for the rest of the screen.
        generalHelper = new GeneralHelper(getApplicationContext());
        GeneralHelper.setUpDecorView(getApplicationContext(), getWindow(), true, R.color.transparent);

        Event_Color = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // Each extra is read only when its key is present, so an absent key keeps the field's
        // default. When both "targetId" and "id" are present, "id" wins because it is read second.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("cameFrom"))
                cameFrom = getIntent().getExtras().getString("cameFrom");
            if (getIntent().getExtras().containsKey("targetId"))
                targetId = getIntent().getExtras().getString("targetId");
            if (getIntent().getExtras().containsKey("id"))
                targetId = getIntent().getExtras().getString("id");
            if (getIntent().getExtras().containsKey("name"))
                attendeName = getIntent().getExtras().getString("name");

            if (getIntent().getExtras().containsKey("designation"))
                designation = getIntent().getExtras().getString("designation");
            if (getIntent().getExtras().containsKey("organisation"))
                organisation = getIntent().getExtras().getString("organisation");


            // A picture that isPlaceHolderImageUrl flags, such as a single-letter file or a name
            // with no image extension, is dropped. The screen then builds its own placeholder
            // instead of showing the sender's.
            if (getIntent().getExtras().containsKey("profileImg")) {
                profileImg = getIntent().getExtras().getString("profileImg");
                if (isPlaceHolderImageUrl(profileImg)) {
                    profileImg = "";
                }
            }
            if (getIntent().getExtras().containsKey("activity_score"))
                activity_score = getIntent().getExtras().getString("activity_score");

            if (getIntent().getExtras().containsKey("position"))
                position = getIntent().getExtras().getInt("position");

        }

        // The shared bookmark body is built from the helper before initView wires up the bookmark
        // tap that uses it.
        bodyParameterClass = new BodyParameterClass(generalHelper);

        initView();

        tvIndustry.setText(generalHelper.loadPreferences("industry_name"));
        tvLookingFor.setText("I am " + generalHelper.loadPreferences("looking_for_name"));
        tvOffering.setText("I am " + generalHelper.loadPreferences("offering_name") + " to you");
    }

    /**
     * Binds every view, applies event colour, font and the event's on/off preferences, decides
     * which actions apply to this target, draws the picture from the intent data and, for a
     * logged-in user, starts loading the profile. The profile response later adjusts many of these
     * visibilities again.
     */
    private void initView() {

        allApiCalls = AllApiCalls.singleInstance(this);
        // The list screens' static bookmark callbacks are copied once here. A list screen created
        // or destroyed afterwards does not change what these fields hold.
        updateBookmarkMessageAttendeeList = AttendeeFragment.updateBookmarkMessage;
        updateBookmarkMessagePeoplYouShouldKnow = PeopleYouShouldKnowActivity.updateBookmarkMessage;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mParallaxImageHeight = getResources().getDimensionPixelSize(R.dimen._220dp);
        // The title and image inside the toolbar are the two views onScrollChanged fades; the
        // image also receives the blurred header bitmap.
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_image = (ImageView) toolbar.findViewById(R.id.toolbar_image);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // The toolbar's navigation icon closes the screen. Home-as-up and the built-in title are
        // turned off, and the custom title view shows the attendee name instead.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        flowLayout = (FlowLayout) findViewById(R.id.flow);
        no_user_found_img = (ImageView) findViewById(R.id.no_user_found_img);
        ivBackground = (ImageView) findViewById(R.id.ivBackground);
        imgTakeNote = (ImageView) findViewById(R.id.imgTakeNote);
        tvTakeNote = (TextView) findViewById(R.id.tvTakeNote);
        ivBackButton = (ImageView) findViewById(R.id.ivBackButton);
        ivLookingFor = (ImageView) findViewById(R.id.ivLookingFor);
        ivInterests = (ImageView) findViewById(R.id.ivInterests);
        ivIndustry = (ImageView) findViewById(R.id.ivIndustry);
        btnViewAll = (Button) findViewById(R.id.btnViewAll);
        expandableText = (TextView) findViewById(R.id.expandable_text);
        tvMyActivities = (TextView) findViewById(R.id.tvMyActivities);
        txtFeedCount = (TextView) findViewById(R.id.txtFeedCount);
        expandableText.setClickable(false);
        expandableText.setLinksClickable(true);
        tvMyActivities.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        // Links inside the description are tinted with the event colour, and taps on the text body
        // go to an empty listener that does nothing.
        expandableText.setLinkTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        expandableText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        // Registers this activity so onScrollChanged receives each scroll offset.
        scrollView.setScrollViewCallbacks(this);
        linearMyProfile = (LinearLayout) findViewById(R.id.linearMyProfile);
        linearMyProfileInterests = (LinearLayout) findViewById(R.id.linearMyProfileInterests);
        linearOtherProfile = (LinearLayout) findViewById(R.id.linearOtherProfile);
        linearOtherProfileInterests = (LinearLayout) findViewById(R.id.linearOtherProfileInterests);
        linearShadow = (LinearLayout) findViewById(R.id.linearShadow);
        tvAttendeeName = (TextView) findViewById(R.id.tvAttendeeName);
        tvDesignation = (TextView) findViewById(R.id.tvDesignation);
        tvCompany = (TextView) findViewById(R.id.tvCompany);
        tvMyDescription = (ExpandableTextView) findViewById(R.id.tvMyDescription);

        ivAttendeeProfile = (CircularImageView) findViewById(R.id.ivAttendeeProfile);
        tvAbout = (ExpandableTextView) findViewById(R.id.tvAbout);

        tvMutualConnection = (TextView) findViewById(R.id.tvMutualConnection);
        ivAttendeeBookmark = (ImageView) findViewById(R.id.ivAttendeeBookmark);
        tvAttendeeeBookmark = (TextView) findViewById(R.id.tvAttendeeeBookmark);
        linearInterestMain = (LinearLayout) findViewById(R.id.linearInterestMain);
        gridInterest = (ExpandableGridView) findViewById(R.id.gridInterest);
        // Sets up a three-column grid that expands to its full height. The profile response gives
        // it an adapter but keeps it GONE and shows the FlowLayout chips instead.
        gridInterest.setExpanded(true);
        gridInterest.setColumnWidth(GridView.AUTO_FIT);
        gridInterest.setNumColumns(3);
        gridInterest.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        linearLookingFor = (LinearLayout) findViewById(R.id.linearLookingFor);
        linearOffering = (LinearLayout) findViewById(R.id.linearOffering);
        linearMainLoogkingOffering = (LinearLayout) findViewById(R.id.linearMainLoogkingOffering);
        linearMyActivities = (LinearLayout) findViewById(R.id.linearMyActivities);
        viewLookingFor = (View) findViewById(R.id.viewLookingFor);
        dividerLine = (View) findViewById(R.id.dividerLine);
        tvLookingForDetail = (TextView) findViewById(R.id.tvLookingForDetail);
        tvOfferingDetail = (TextView) findViewById(R.id.tvOfferingDetail);
        tvIndustryDetail = (TextView) findViewById(R.id.tvIndustryDetail);
        linearMainIndusty = (LinearLayout) findViewById(R.id.linearMainIndusty);
        linearRecommendationMain = (LinearLayout) findViewById(R.id.linearRecommendationMain);
        linearShadow1 = (LinearLayout) findViewById(R.id.linearShadow1);
        linearShadow2 = (LinearLayout) findViewById(R.id.linearShadow2);
        linearShadow3 = (LinearLayout) findViewById(R.id.linearShadow3);
        linearShadow4 = (LinearLayout) findViewById(R.id.linearShadow4);
        linearShadow5 = (LinearLayout) findViewById(R.id.linearShadow5);
        ivRecomendation1 = (ImageView) findViewById(R.id.ivRecomendation1);
        ivRecomendation2 = (ImageView) findViewById(R.id.ivRecomendation2);
        ivRecomendation3 = (ImageView) findViewById(R.id.ivRecomendation3);
        ivRecomendation4 = (ImageView) findViewById(R.id.ivRecomendation4);
        ivRecomendation5 = (ImageView) findViewById(R.id.ivRecomendation5);
        linearAttendeeBookmark = (LinearLayout) findViewById(R.id.linearAttendeeBookmark);
        linearAttendeeBusinessCard = (LinearLayout) findViewById(R.id.linearAttendeeBusinessCard);
        linearAttendeeTakeNote = (LinearLayout) findViewById(R.id.linearAttendeeTakeNote);
        linearAboutAndInterest = (LinearLayout) findViewById(R.id.linearAboutAndInterest);
        rvMutualConnection = (RecyclerView) findViewById(R.id.rvMutualConnection);
        rvCustomFields = (RecyclerView) findViewById(R.id.rvCustomFields);
        rvMutualConnection.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rvCustomFields.setLayoutManager(new WrapContentLinearLayoutManager(this));
        tvConnect = (TextView) findViewById(R.id.tvConnect);
        tvFacebook = (TextView) findViewById(R.id.tvFacebook);
        tvTwitter = (TextView) findViewById(R.id.tvTwitter);
        tvLinkedin = (TextView) findViewById(R.id.tvLinkedin);

        tvScore = (TextView) findViewById(R.id.tvScore);

        tvLookingFor = (TextView) findViewById(R.id.tvLookingFor);
        tvOffering = (TextView) findViewById(R.id.tvOffering);
        tvInterests = (TextView) findViewById(R.id.tvInterests);

        tvIndustry = (TextView) findViewById(R.id.tvIndustry);

        tvEditProfile = (TextView) findViewById(R.id.tvEditProfile);
        rowOtherAttendeeBottomBar = (TableRow) findViewById(R.id.rowOtherAttendeeBottomBar);
        btnMeet = (Button) findViewById(R.id.btnMeet);
        btnChat = (Button) findViewById(R.id.btnChat);
        btnViewAll = (Button) findViewById(R.id.btnViewAll);

        // Hide Interests UI
        if (generalHelper.loadPreferences("interest_is_active").equalsIgnoreCase("NO")) {
            linearInterestMain.setVisibility(View.GONE);
        } else {
            linearInterestMain.setVisibility(View.VISIBLE);
        }
        // Hide Looking for UI
        if (generalHelper.loadPreferences("looking_for_is_active").equalsIgnoreCase("NO")) {
            tvLookingForDetail.setVisibility(View.GONE);
            linearLookingFor.setVisibility(View.GONE);
        } else {
            tvLookingForDetail.setVisibility(View.VISIBLE);
            linearLookingFor.setVisibility(View.VISIBLE);
        }

        // Hide Offering UI
        if (generalHelper.loadPreferences("offering_is_active").equalsIgnoreCase("NO")) {
            tvOfferingDetail.setVisibility(View.GONE);
            linearOffering.setVisibility(View.GONE);
        } else {
            tvOfferingDetail.setVisibility(View.VISIBLE);
            linearOffering.setVisibility(View.VISIBLE);
        }


        ((GradientDrawable) btnMeet.getBackground()).setColor(Color.parseColor(Event_Color));
        ((GradientDrawable) btnChat.getBackground()).setColor(Color.parseColor(Event_Color));
        ((GradientDrawable) btnViewAll.getBackground()).setColor(Color.parseColor(Event_Color));

        ivBackButton.getDrawable().setAlpha(255);
        ivBackButton.setOnClickListener(this);
        btnViewAll.setOnClickListener(this);
        linearAttendeeBookmark.setOnClickListener(this);
        tvFacebook.setOnClickListener(this);
        tvTwitter.setOnClickListener(this);
        tvLinkedin.setOnClickListener(this);
        linearAttendeeTakeNote.setOnClickListener(this);
        btnChat.setOnClickListener(this);
        btnMeet.setOnClickListener(this);
        linearMyActivities.setOnClickListener(this);
        linearAttendeeBusinessCard.setOnClickListener(this);


        // setTint must run after the views above are bound. It also hides the five recommendation
        // shadows until the interaction response shows them.
        setTint();

        // The other-profile sections and the bottom action bar are shown only to logged-in users.
        // The own-profile sections, the edit link and the looking-for and industry icons are
        // hidden unconditionally on this screen.
        linearOtherProfileInterests.setVisibility(View.VISIBLE);

        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
            linearOtherProfile.setVisibility(View.VISIBLE);
        } else {
            linearOtherProfile.setVisibility(View.GONE);
        }

        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
            rowOtherAttendeeBottomBar.setVisibility(View.VISIBLE);
        } else {
            rowOtherAttendeeBottomBar.setVisibility(View.GONE);
        }

        linearMyProfile.setVisibility(View.GONE);
        linearMyProfileInterests.setVisibility(View.GONE);
        tvEditProfile.setVisibility(View.GONE);
        ivLookingFor.setVisibility(View.GONE);
        ivIndustry.setVisibility(View.GONE);
        linearMyActivities.setVisibility(View.GONE);

        // The trimmed intent name is shown until the profile response replaces it.
        if (attendeName != null) {
            tvAttendeeName.setVisibility(View.VISIBLE);
            tvAttendeeName.setText(attendeName.trim());
        } else {
            tvAttendeeName.setVisibility(View.GONE);
        }

        // Chooses the placeholder from the first character. When checkForFirstLetter accepts it,
        // the upper-cased letter picks a letter image, so a name starting with "r" gives the "R"
        // image. Otherwise, or with no name at all, the generic image is requested with an empty
        // letter and false.
        if (!attendeName.equals("")) {
            if (generalHelper.checkForFirstLetter("" + attendeName.charAt(0))) {
                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (attendeName.charAt(0) + "").toUpperCase(), true);
            } else {
                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);

            }
        } else {
            placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }

        // Four picture cases. With both a placeholder and a real picture, the real one loads with
        // the placeholder as thumbnail and becomes tappable to enlarge. With only a placeholder,
        // it is shown and not tappable. With only a real picture, it loads alone. With neither,
        // the view is INVISIBLE, so it still keeps its space. The header blur comes from whichever
        // images exist.
        if (!placeholder.isEmpty()) {
            ivAttendeeProfile.setVisibility(View.VISIBLE);
            if (!profileImg.isEmpty()) {
                Glide.with(getApplicationContext()).asBitmap().load(profileImg).thumbnail(Glide.with(getApplicationContext()).asBitmap().load(placeholder)).into(ivAttendeeProfile);
                setBackgourndImage(placeholder, profileImg);
                ivAttendeeProfile.setClickable(true);
                ivAttendeeProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        generalHelper.showExpandableImage(AttendeeProfileActivity.this, profileImg, "AttendeeProfileActivity", placeholder, toolbar_title.getText().toString().trim(), ivAttendeeProfile);
                    }
                });
            } else {
                ivAttendeeProfile.setClickable(false);

                Glide.with(getApplicationContext()).asBitmap().load(placeholder).thumbnail(Glide.with(getApplicationContext()).asBitmap().load(placeholder)).into(ivAttendeeProfile);
                setBackgourndImage(placeholder, "");
            }
        } else {
            if (!profileImg.isEmpty()) {
                ivAttendeeProfile.setVisibility(View.VISIBLE);
                Glide.with(getApplicationContext()).asBitmap().load(profileImg).into(ivAttendeeProfile);
                setBackgourndImage("", profileImg);
                ivAttendeeProfile.setClickable(true);
                ivAttendeeProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        generalHelper.showExpandableImage(AttendeeProfileActivity.this, profileImg, "AttendeeProfileActivity", "", toolbar_title.getText().toString().trim(), ivAttendeeProfile);
                    }
                });
            } else {
                if (placeholder.isEmpty() && profileImg.isEmpty()) {
                    ivAttendeeProfile.setVisibility(View.INVISIBLE);
                    ivAttendeeProfile.setClickable(false);
                }
            }
        }

        // Each action applies only when its event preference is exactly "1" and the target is not
        // the logged-in user. Chat, meeting, business card, bookmark and note are therefore hidden
        // on one's own profile.
        if (generalHelper.loadPreferences("attendee_is_meeting_show").equalsIgnoreCase("1")) {
            if (targetId.equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID)))
                btnMeet.setVisibility(View.GONE);
            else btnMeet.setVisibility(View.VISIBLE);
        } else btnMeet.setVisibility(View.GONE);
        if (generalHelper.loadPreferences("attendee_is_chat_show").equalsIgnoreCase("1")) {
            if (targetId.equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID)))
                btnChat.setVisibility(View.GONE);
            else btnChat.setVisibility(View.VISIBLE);
        } else btnChat.setVisibility(View.GONE);
        // This block has no braces, but each else pairs as indented: the inner one with the id
        // check, the outer one with the preference check.
        if (generalHelper.loadPreferences("attendee_is_business_card_show").equalsIgnoreCase("1"))
            if (targetId.equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID)))
                linearAttendeeBusinessCard.setVisibility(View.GONE);
            else linearAttendeeBusinessCard.setVisibility(View.VISIBLE);
        else linearAttendeeBusinessCard.setVisibility(View.GONE);
        if (generalHelper.loadPreferences("attendee_is_bookmark_show").equalsIgnoreCase("1")) {
            if (!targetId.equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID)))
                linearAttendeeBookmark.setVisibility(View.VISIBLE);
            else linearAttendeeBookmark.setVisibility(View.GONE);
        } else linearAttendeeBookmark.setVisibility(View.GONE);
        if (generalHelper.loadPreferences("attendee_is_note_list_show").equalsIgnoreCase("1")) {
            if (targetId.equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                linearAttendeeTakeNote.setVisibility(View.GONE);
            } else {
                linearAttendeeTakeNote.setVisibility(View.VISIBLE);
            }
        } else linearAttendeeTakeNote.setVisibility(View.GONE);

        // Logged-in users load the profile from the server. A logged-out user opened with no
        // cameFrom tag is sent to LoginActivity while this screen stays underneath. With any tag,
        // the screen keeps showing only the intent data.
        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
            attendeeProfileDataAPI(targetId);

        } else if (cameFrom.equalsIgnoreCase("")) {
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
        }

        // Applies the regular font to every label, including the title that later shows the
        // attendee name.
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
        tvMutualConnection.setTypeface(typefaceRegular);

        tvConnect.setTypeface(typefaceRegular);
        tvFacebook.setTypeface(typefaceRegular);
        tvTwitter.setTypeface(typefaceRegular);
        tvDesignation.setTypeface(typefaceRegular);
        tvLinkedin.setTypeface(typefaceRegular);
        tvAttendeeeBookmark.setTypeface(typefaceRegular);
        expandableText.setTypeface(typefaceRegular);
    }

    private ImageView toolbar_image;

    /**
     * Loads image_url as a bitmap and blurs it with radius 10 through
     * GeneralHelper.blurRenderScript. The same result goes behind the header and into the toolbar
     * image, which onScrollChanged fades in. With no placeholder the URL is its own thumbnail;
     * otherwise the placeholder loads as the thumbnail, so a blurred letter image can show before
     * the real picture arrives.
     */
    public void setBackgourndImage(String placholder, String image_url) {

        generalHelper.printLog("image_url", "placholder = " + placholder + " image url = " + image_url);
        if (placholder.isEmpty()) {
            // Glide and the blur use the application context, so the load follows the
            // application's lifecycle rather than this activity's; the callback still writes into
            // this activity's views.
            Glide.with(getApplicationContext()).asBitmap().load(image_url).thumbnail(Glide.with(getApplicationContext()).asBitmap().load(image_url)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    blurred = generalHelper.blurRenderScript(getApplicationContext(), bitmap, 10);
                    ivBackground.setImageBitmap(blurred);
                    toolbar_image.setImageBitmap(blurred);
                }
            });
        } else {
            Glide.with(getApplicationContext()).asBitmap().load(image_url).thumbnail(Glide.with(getApplicationContext()).asBitmap().load(placholder)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    blurred = generalHelper.blurRenderScript(getApplicationContext(), bitmap, 10);
                    ivBackground.setImageBitmap(blurred);
                    toolbar_image.setImageBitmap(blurred);
                }
            });
        }
    }

    /**
     * Colours the section labels and icons with the event colour. SRC_IN keeps each icon's shape
     * and replaces its colour. The five recommendation shadows are hidden until the interaction
     * response fills their slots.
     */
    public void setTint() {
        tvScore.setTextColor(Color.parseColor(Event_Color));
        tvLookingFor.setTextColor(Color.parseColor(Event_Color));
        tvOffering.setTextColor(Color.parseColor(Event_Color));
        tvInterests.setTextColor(Color.parseColor(Event_Color));
        tvIndustry.setTextColor(Color.parseColor(Event_Color));
        ivLookingFor.getDrawable().setColorFilter(Color.parseColor(Event_Color), PorterDuff.Mode.SRC_IN);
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
     * Dispatches by view id for every view registered in initView. Chat, meeting, bookmark and
     * note first require a logged-in user and otherwise open LoginActivity in a new task with a
     * "camefrom" tag; the other cases act directly.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnChat:
                // Gives the chat screen the shown name parts, job details, bare picture file
                // names, list position and target id; hidden name parts arrive as empty strings.
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    Intent intent1 = new Intent(AttendeeProfileActivity.this, SingleUserChatActivity.class);
                    intent1.putExtra("cameFrom", "startChatList");
                    intent1.putExtra("name", attendeName);
                    intent1.putExtra("firstname", firstname);
                    intent1.putExtra("lastname", lastname);
                    intent1.putExtra("designation", designation);
                    intent1.putExtra("organisation", organisation);
                    intent1.putExtra("profileImg", profileImgIntent);
                    intent1.putExtra("profileImgOriginal", profileImgOrg);
                    intent1.putExtra("position", position);
                    intent1.putExtra("targetId", targetId);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(activity, LoginActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("camefrom", "HeaderTabSingleFragment");
                    startActivity(intent1);
                }
                break;
            // Sends the same extras as the chat case, under the "setMeeting" tag.
            case R.id.btnMeet:
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    Intent intent1 = new Intent(AttendeeProfileActivity.this, SetMeetingActivity.class);
                    intent1.putExtra("cameFrom", "setMeeting");
                    intent1.putExtra("name", attendeName);
                    intent1.putExtra("firstname", firstname);
                    intent1.putExtra("lastname", lastname);
                    intent1.putExtra("designation", designation);
                    intent1.putExtra("organisation", organisation);
                    intent1.putExtra("profileImg", profileImgIntent);
                    intent1.putExtra("profileImgOriginal", profileImgOrg);
                    intent1.putExtra("position", position);
                    intent1.putExtra("targetId", targetId);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(activity, LoginActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("camefrom", "HeaderTabSingleFragment");
                    startActivity(intent1);
                }
                break;
            // Opens the full recommendation list for this target.
            case R.id.btnViewAll:
                Intent intent = new Intent(AttendeeProfileActivity.this, PeopleYouShouldKnowActivity.class);
                intent.putExtra("targetId", targetId);
                startActivity(intent);
                break;
            case R.id.ivBackButton:
                super.onBackPressed();
                break;
            // The toggle direction comes from the layout's selected state, which the profile
            // response and showBookmarkState keep in step with the bookmark icon.
            case R.id.linearAttendeeBookmark:
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    bookMarkApiCall();
                } else {
                    Intent intent1 = new Intent(getApplicationContext(), LoginActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("camefrom", "HeaderTabSingleFragment");
                    startActivity(intent1);
                }
                break;
            // Hands the business-card request to GeneralHelper with this target id; this case has
            // no login check of its own.
            case R.id.linearAttendeeBusinessCard:
                generalHelper.requestForBusinessCard(activity, getApplicationContext(), targetId);
                break;
            // Builds a fresh request body, leaving the shared bookmark body untouched. The
            // "ATTENDEE" note type matches what editedNoteList accepts, -1 is passed as the
            // position, and an empty target id opens nothing.
            case R.id.linearAttendeeTakeNote:
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    if (targetId != null && !targetId.isEmpty()) {
                        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                        bodyParameterClass.target = targetId;
                        bodyParameterClass.note_type = "ATTENDEE";
                        generalHelper.takeANoteDialog(activity, getApplicationContext(), bodyParameterClass, -1, firstname);
                    }
                } else {
                    Intent intent1 = new Intent(getApplicationContext(), LoginActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.putExtra("camefrom", "HeaderTabSingleFragment");
                    startActivity(intent1);
                }
                break;
            // Opens the activity feed for this target, titled with the label set by the feed-count
            // code.
            case R.id.linearMyActivities:
                Intent intent1 = new Intent(getApplicationContext(), MyFeedActivity.class);
                intent1.putExtra("camefrom", "AttendeeProfileFragment");
                intent1.putExtra("target", targetId);
                intent1.putExtra("title", tvMyActivities.getText().toString().trim());
                startActivity(intent1);
                break;
            // A social link opens only when the profile response supplied a non-empty URL; the
            // helper receives the network name and the URL.
            case R.id.tvFacebook:
                if (facebookUrl != null && !facebookUrl.isEmpty())
                    generalHelper.openDialogAndRedirect(activity, "facebook", facebookUrl, null, null);
                break;
            case R.id.tvTwitter:
                if (twitterUrl != null && !twitterUrl.isEmpty())
                    generalHelper.openDialogAndRedirect(activity, "twitter", twitterUrl, null, null);
                break;
            case R.id.tvLinkedin:
                if (linkedinUrl != null && !linkedinUrl.isEmpty())
                    generalHelper.openDialogAndRedirect(activity, "linkedin", linkedinUrl, null, null);
                break;
        }
    }

    /**
     * Maps the scroll offset to a fraction of the header height, capped at 1. With a 440-pixel
     * header, scrollY 110 gives 0.25: the toolbar image is at alpha 0.25 and the title is hidden,
     * since 0.125 is below 0.25. scrollY 220 gives 0.5, exactly the threshold, so the title jumps
     * to 0.7. From 440 on the fraction stays 1.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean b, boolean b1) {
        float flexibleRange = mParallaxImageHeight;

        // Fade the toolbar image and title in with the scroll position
        float scrollYPropotion = Math.min(1, (float) scrollY / flexibleRange);
        toolbar_image.setAlpha(scrollYPropotion);
        // Halving the fraction and comparing with 0.25 keeps the title invisible until the
        // fraction reaches 0.5; after that it runs 0.2 ahead of the image fade.
        if (scrollYPropotion / 2 >= 0.25)
            toolbar_title.setAlpha((float) (scrollYPropotion + .2));
        else toolbar_title.setAlpha(0);

    }

    /**
     * Required by ObservableScrollViewCallbacks; touch-down and touch-up need no handling on this
     * screen.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * After the system restores the scroll position, re-applies the header fade for that offset.
     * The alpha values set in code by onScrollChanged are not restored by the views themselves.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }

    /**
     * Clears the static callback only when it still points at this instance, so a newer profile
     * screen that already registered keeps its reference. Clearing it keeps the static field from
     * holding a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (noteListEditCallback == this) {
            noteListEditCallback = null;
        }
        super.onDestroy();
    }

    /**
     * Needs a non-empty target and a connection; otherwise it shows the not-found layout without
     * contacting the server. With both, it shows a non-cancelable loader and requests
     * "view_profile_v2". The loader is dismissed later by the "user_interaction" callbacks or by
     * this request's onError, not by its onSuccess.
     */
    private void attendeeProfileDataAPI(String targetId) {
        if (!targetId.equalsIgnoreCase("") && targetId != null) {
            if (InternetReachability.hasConnection(AttendeeProfileActivity.this)) {
                loaderDialog = new LoaderDialog(AttendeeProfileActivity.this, false);
                loaderDialog.show();
                loaderDialog.setCancelable(false);
                // This local body shadows the shared field, so inside the callbacks
                // bodyParameterClass.target is this request's target.
                BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                bodyParameterClass.target = targetId;
                allApiCalls.mainResonseApiCall(AttendeeProfileActivity.this, "view_profile_v2", bodyParameterClass, new ApiCallResponse() {
                    @Override
                    public void onSuccess(MainResponse response) {
                        if (response != null) {
                            if (response.getStatus() == 200) {
                                if (response.getData() != null) {
                                    Data data = response.getData();
                                    if (data != null) {
                                        // The list goes to
                                        // GeneralHelper.arrangeTeamDataCameFromApi before the
                                        // adapter is built. It is then scanned for the default
                                        // fields whose is-show-to-others value controls each part:
                                        // id "1" sets the first-name flag, "2" last name, "6"
                                        // about, "7" designation and "8" organisation. If an id
                                        // repeats, the last one wins.
                                        if (data.getUserProfileFields() != null && !data.getUserProfileFields().isEmpty()) {
                                            List<UserProfileField> list = data.getUserProfileFields();
                                            generalHelper.arrangeTeamDataCameFromApi(list);

                                            UserProfileCustomFieldAdapter userProfileFieldAdapter = new UserProfileCustomFieldAdapter(activity, list);
                                            rvCustomFields.setAdapter(userProfileFieldAdapter);
                                            rvCustomFields.setVisibility(View.VISIBLE);

                                            for (int i = 0; i < data.getUserProfileFields().size(); i++) {
                                                if (data.getUserProfileFields().get(i) != null) {
                                                    if (data.getUserProfileFields().get(i).getDefaultFieldId() != null && data.getUserProfileFields().get(i).getDefaultFieldId().equalsIgnoreCase("1") && data.getUserProfileFields().get(i).getIsShowToOthers() != null)
                                                        firstnameShow = data.getUserProfileFields().get(i).getIsShowToOthers();

                                                    if (data.getUserProfileFields().get(i).getDefaultFieldId() != null && data.getUserProfileFields().get(i).getDefaultFieldId().equalsIgnoreCase("2") && data.getUserProfileFields().get(i).getIsShowToOthers() != null)
                                                        lastnameShow = data.getUserProfileFields().get(i).getIsShowToOthers();

                                                    if (data.getUserProfileFields().get(i).getDefaultFieldId() != null && data.getUserProfileFields().get(i).getDefaultFieldId().equalsIgnoreCase("7") && data.getUserProfileFields().get(i).getIsShowToOthers() != null)
                                                        designationShow = data.getUserProfileFields().get(i).getIsShowToOthers();

                                                    if (data.getUserProfileFields().get(i).getDefaultFieldId() != null && data.getUserProfileFields().get(i).getDefaultFieldId().equalsIgnoreCase("8") && data.getUserProfileFields().get(i).getIsShowToOthers() != null)
                                                        organizationShow = data.getUserProfileFields().get(i).getIsShowToOthers();

                                                    if (data.getUserProfileFields().get(i).getDefaultFieldId() != null && data.getUserProfileFields().get(i).getDefaultFieldId().equalsIgnoreCase("6") && data.getUserProfileFields().get(i).getIsShowToOthers() != null)
                                                        aboutShow = data.getUserProfileFields().get(i).getIsShowToOthers();
                                                }
                                            }
                                        } else {
                                            rvCustomFields.setVisibility(View.GONE);
                                        }

                                        // Builds the shown name from the parts that are present
                                        // and allowed. With first " Jo " and last "Ng" both shown,
                                        // the title becomes "Jo Ng". With the last name hidden it
                                        // becomes "Jo" and lastname stays empty. When no allowed
                                        // part remains, the name view is hidden and attendeName
                                        // becomes empty, which later selects the generic
                                        // placeholder.
                                        if (data.getFirstName() != null && data.getLastName() != null) {
                                            tvAttendeeName.setVisibility(View.VISIBLE);
                                            if (firstnameShow.equalsIgnoreCase("YES") && lastnameShow.equalsIgnoreCase("YES")) {
                                                tvAttendeeName.setText(data.getFirstName().trim() + " " + data.getLastName().trim());
                                                attendeName = data.getFirstName().trim() + " " + data.getLastName().trim();
                                                firstname = data.getFirstName();
                                                lastname = data.getLastName();
                                            } else if (firstnameShow.equalsIgnoreCase("YES")) {
                                                tvAttendeeName.setText(data.getFirstName().trim());
                                                attendeName = data.getFirstName().trim();
                                                firstname = data.getFirstName();
                                            } else if (lastnameShow.equalsIgnoreCase("YES")) {
                                                tvAttendeeName.setText(data.getLastName().trim());
                                                attendeName = data.getLastName().trim();
                                                lastname = data.getLastName();
                                            } else {
                                                tvAttendeeName.setVisibility(View.GONE);
                                                tvAttendeeName.setText("");
                                                attendeName = "";
                                            }
                                        } else if (data.getFirstName() != null) {
                                            if (firstnameShow.equalsIgnoreCase("YES")) {
                                                tvAttendeeName.setVisibility(View.VISIBLE);
                                                tvAttendeeName.setText(data.getFirstName().trim());
                                                attendeName = data.getFirstName().trim();
                                                firstname = data.getFirstName();
                                            } else
                                                tvAttendeeName.setVisibility(View.GONE);
                                        } else if (data.getLastName() != null) {
                                            if (lastnameShow.equalsIgnoreCase("YES")) {
                                                tvAttendeeName.setVisibility(View.VISIBLE);
                                                tvAttendeeName.setText(data.getLastName().trim());
                                                attendeName = data.getLastName().trim();
                                                lastname = data.getLastName();
                                            } else
                                                tvAttendeeName.setVisibility(View.GONE);
                                        } else {
                                            tvAttendeeName.setVisibility(View.GONE);
                                            tvAttendeeName.setText("");
                                            attendeName = "";
                                        }

                                        // The toolbar title shows the same text. onScrollChanged
                                        // fades it in, and the image viewer uses it as its
                                        // caption.
                                        toolbar_title.setText(attendeName);

                                        // Designation and organisation are shown only when
                                        // non-empty and allowed by their flags.
                                        if (data.getDesignation() != null && !data.getDesignation().equalsIgnoreCase("") && designationShow.equalsIgnoreCase("YES")) {
                                            tvDesignation.setVisibility(View.VISIBLE);
                                            tvDesignation.setText(data.getDesignation().trim());
                                        } else tvDesignation.setVisibility(View.GONE);
                                        if (data.getOrganisationName() != null && !data.getOrganisationName().equalsIgnoreCase("") && organizationShow.equalsIgnoreCase("YES")) {
                                            tvCompany.setText(data.getOrganisationName().trim());
                                            tvCompany.setVisibility(View.VISIBLE);
                                        } else tvCompany.setVisibility(View.GONE);
                                        // Recomputes the placeholder from the server-side name,
                                        // using the same first-letter rule as initView.
                                        if (!attendeName.equals("")) {
                                            if (generalHelper.checkForFirstLetter("" + attendeName.charAt(0))) {
                                                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (attendeName.charAt(0) + "").toUpperCase(), true);
                                            } else {
                                                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                            }
                                        } else {
                                            placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                        }
                                        // The thumbnail URL is built only when a thumb and a
                                        // non-empty original both exist. profileImg is replaced
                                        // only for a non-empty original, so otherwise the intent
                                        // picture stays. Each URL is MEDIA_URL plus
                                        // "profile/thumb/" or "profile/" plus the returned file
                                        // name.
                                        String thumb_profile_img = "";
                                        if (data.getProfilePictures() != null && data.getProfilePictures().getThumb() != null && data.getProfilePictures().getOrignal() != null && !data.getProfilePictures().getOrignal().equals("")) {
                                            thumb_profile_img = ServerSettings.MEDIA_URL + "profile/thumb/" + data.getProfilePictures().getThumb();
                                            profileImgIntent = data.getProfilePictures().getThumb();
                                        }
                                        if (data.getProfilePictures() != null && data.getProfilePictures().getOrignal() != null) {
                                            profileImgOrg = data.getProfilePictures().getOrignal();
                                        } else {
                                            profileImgOrg = "";
                                        }

                                        if (data.getProfilePictures() != null && data.getProfilePictures().getOrignal() != null && !data.getProfilePictures().getOrignal().equals("")) {
                                            profileImg = ServerSettings.MEDIA_URL + "profile/" + data.getProfilePictures().getOrignal();
                                        }

                                        // Shows the activity row for any non-empty count: "1"
                                        // reads "1 Post", anything else is plural, e.g. "12
                                        // Posts". The label says "My Activity" only when the
                                        // target is the logged-in user. The interaction response
                                        // may overwrite both later.
                                        if (data.getFeedCount() != null && !data.getFeedCount().equals("")) {
                                            linearMyActivities.setVisibility(View.VISIBLE);
                                            if (data.getFeedCount().equals("1")) {
                                                txtFeedCount.setText(data.getFeedCount() + " Post");
                                                if (bodyParameterClass.target.equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID)))
                                                    tvMyActivities.setText("My Activity");
                                                else tvMyActivities.setText("User Activity");
                                            } else {
                                                txtFeedCount.setText(data.getFeedCount() + " Posts");
                                                if (bodyParameterClass.target.equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID)))
                                                    tvMyActivities.setText("My Activity");
                                                else tvMyActivities.setText("User Activity");
                                            }
                                        } else linearMyActivities.setVisibility(View.GONE);

                                        // Repeats initView's four picture cases with the server
                                        // values.
                                        if (!placeholder.isEmpty()) {
                                            ivAttendeeProfile.setVisibility(View.VISIBLE);
                                            if (!profileImg.isEmpty()) {
                                                Glide.with(getApplicationContext()).asBitmap().load(profileImg).thumbnail(Glide.with(getApplicationContext()).asBitmap().load(placeholder)).into(ivAttendeeProfile);
                                                setBackgourndImage(placeholder, profileImg);
                                                ivAttendeeProfile.setClickable(true);
                                                ivAttendeeProfile.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        generalHelper.showExpandableImage(AttendeeProfileActivity.this, profileImg, "AttendeeProfileActivity", placeholder, toolbar_title.getText().toString().trim(), ivAttendeeProfile);
                                                    }
                                                });
                                            } else {
                                                ivAttendeeProfile.setClickable(false);
                                                if (!thumb_profile_img.isEmpty()) {
                                                    Glide.with(getApplicationContext()).asBitmap().load(placeholder).thumbnail(Glide.with(getApplicationContext()).asBitmap().load(thumb_profile_img)).into(ivAttendeeProfile);
                                                    setBackgourndImage(placeholder, "");
                                                } else {
                                                    Glide.with(getApplicationContext()).asBitmap().load(placeholder).thumbnail(Glide.with(getApplicationContext()).asBitmap().load(placeholder)).into(ivAttendeeProfile);
                                                    setBackgourndImage(placeholder, "");
                                                }
                                            }
                                        } else {
                                            if (!profileImg.isEmpty()) {
                                                ivAttendeeProfile.setClickable(true);
                                                ivAttendeeProfile.setVisibility(View.VISIBLE);
                                                Glide.with(getApplicationContext()).asBitmap().load(profileImg).into(ivAttendeeProfile);
                                                setBackgourndImage("", profileImg);
                                                ivAttendeeProfile.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        generalHelper.showExpandableImage(AttendeeProfileActivity.this, profileImg, "AttendeeProfileActivity", "", toolbar_title.getText().toString().trim(), ivAttendeeProfile);
                                                    }
                                                });
                                            } else {
                                                if (placeholder.isEmpty() && profileImg.isEmpty()) {
                                                    ivAttendeeProfile.setVisibility(View.INVISIBLE);
                                                    ivAttendeeProfile.setClickable(false);
                                                }
                                            }
                                        }

                                        // A non-empty activity level is formatted to two decimal
                                        // places by GeneralHelper. Otherwise the text becomes "0"
                                        // and the view's visibility is left unchanged.
                                        if (data.getActivityLevel() != null && !data.getActivityLevel().isEmpty()) {
                                            String score = "Activity Score : ";
                                            tvScore.setText(score + generalHelper.decimalPointsUptoTwodigits((data.getActivityLevel())));
                                            tvScore.setVisibility(View.VISIBLE);
                                        } else {
                                            String score = "Activity Score : ";
                                            tvScore.setText(score + "0");
                                        }

                                        if (data.getAbout() != null && !data.getAbout().equalsIgnoreCase("") && aboutShow.equalsIgnoreCase("YES")) {
                                            tvAbout.setText(data.getAbout());
                                            tvAbout.setVisibility(View.VISIBLE);
                                        } else tvAbout.setVisibility(View.GONE);

                                        // A section shows only when the attendee filled it in and
                                        // the event has not switched it off with "NO"; the
                                        // looking-for divider follows the same rule.
                                        if (data.getLookingfor() != null && !data.getLookingfor().equalsIgnoreCase("")) {
                                            tvLookingForDetail.setText(data.getLookingfor());

                                            if (generalHelper.loadPreferences("looking_for_is_active").equalsIgnoreCase("NO")) {
                                                tvLookingForDetail.setVisibility(View.GONE);
                                                linearLookingFor.setVisibility(View.GONE);
                                                viewLookingFor.setVisibility(View.GONE);
                                            } else {
                                                tvLookingForDetail.setVisibility(View.VISIBLE);
                                                linearLookingFor.setVisibility(View.VISIBLE);
                                                viewLookingFor.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            tvLookingForDetail.setVisibility(View.GONE);
                                            linearLookingFor.setVisibility(View.GONE);
                                            viewLookingFor.setVisibility(View.GONE);
                                        }
                                        if (data.getOffering() != null && !data.getOffering().equalsIgnoreCase("")) {
                                            tvOfferingDetail.setText(data.getOffering());

                                            if (generalHelper.loadPreferences("offering_is_active").equalsIgnoreCase("NO")) {
                                                tvOfferingDetail.setVisibility(View.GONE);
                                                linearOffering.setVisibility(View.GONE);
                                            } else {
                                                tvOfferingDetail.setVisibility(View.VISIBLE);
                                                linearOffering.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            tvOfferingDetail.setVisibility(View.GONE);
                                            linearOffering.setVisibility(View.GONE);
                                        }

                                        // Must come after both section checks, because it reads
                                        // the visibilities they just set; the shared container
                                        // hides only when both are GONE.
                                        if (linearOffering.getVisibility() == View.GONE && linearLookingFor.getVisibility() == View.GONE) {
                                            linearMainLoogkingOffering.setVisibility(View.GONE);
                                        } else linearMainLoogkingOffering.setVisibility(View.VISIBLE);

                                        // Industry follows the same rule, using the
                                        // "industry_is_active" preference.
                                        if (data.getIndustry() != null && !data.getIndustry().equalsIgnoreCase("")) {
                                            tvIndustryDetail.setText(data.getIndustry());

                                            if (generalHelper.loadPreferences("industry_is_active").equalsIgnoreCase("NO")) {
                                                linearMainIndusty.setVisibility(View.GONE);
                                            } else {
                                                linearMainIndusty.setVisibility(View.VISIBLE);
                                            }
                                        } else {
                                            linearMainIndusty.setVisibility(View.GONE);
                                        }

                                        // isFav "YES" marks the layout as selected.
                                        // bookMarkApiCall reads that selected state to decide
                                        // whether the next tap removes or adds the bookmark.
                                        if (data.getIsFav() != null && data.getIsFav().equalsIgnoreCase("YES")) {
                                            tvAttendeeeBookmark.setTextColor(Color.parseColor(Event_Color));
                                            ivAttendeeBookmark.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_filled));
                                            ivAttendeeBookmark.setColorFilter(Color.parseColor(Event_Color));
                                            linearAttendeeBookmark.setSelected(true);
                                        } else {
                                            tvAttendeeeBookmark.setTextColor(getResources().getColor(R.color.textPrimary));
                                            ivAttendeeBookmark.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_hollow));
                                            ivAttendeeBookmark.setColorFilter(getResources().getColor(R.color.unbookmark));
                                            linearAttendeeBookmark.setSelected(false);
                                        }
                                        // Each interest string becomes a chip from
                                        // buildIntrestItem and is appended to the FlowLayout in
                                        // response order; the grid gets an adapter but stays GONE.
                                        if (data.getIntrests() != null && !data.getIntrests().isEmpty()) {
                                            UserInterestGridBaseAdatper userInterestGridBaseAdatper = new UserInterestGridBaseAdatper(activity, data.getIntrests());
                                            gridInterest.setAdapter(userInterestGridBaseAdatper);
                                            gridInterest.setVisibility(View.GONE);
                                            flowLayout.setVisibility(View.VISIBLE);
                                            for (int i = 0; i < data.getIntrests().size(); i++) {
                                                flowLayout.addView(buildIntrestItem(data.getIntrests().get(i)));
                                            }
                                        } else {
                                            flowLayout.setVisibility(View.GONE);
                                            gridInterest.setVisibility(View.GONE);
                                        }

                                        // Runs after tvAbout and the FlowLayout are updated. The
                                        // container hides only when both are GONE, and the divider
                                        // shows only when both are visible, so it never separates
                                        // a lone section.
                                        if (tvAbout.getVisibility() == View.GONE && flowLayout.getVisibility() == View.GONE) {
                                            linearAboutAndInterest.setVisibility(View.GONE);
                                        } else linearAboutAndInterest.setVisibility(View.VISIBLE);
                                        if (tvAbout.getVisibility() != View.GONE && flowLayout.getVisibility() != View.GONE) {
                                            dividerLine.setVisibility(View.VISIBLE);
                                        } else dividerLine.setVisibility(View.GONE);
                                        // Each link's URL is stored for onClick or reset to empty,
                                        // and the "connect" header hides when none of the three
                                        // links is visible.
                                        if (data.getFacebookUrl() != null && !data.getFacebookUrl().equalsIgnoreCase("")) {
                                            facebookUrl = data.getFacebookUrl();
                                            tvFacebook.setVisibility(View.VISIBLE);
                                        } else {
                                            tvFacebook.setVisibility(View.GONE);
                                            facebookUrl = "";
                                        }
                                        if (data.getTwitterUrl() != null && !data.getTwitterUrl().equalsIgnoreCase("")) {
                                            twitterUrl = data.getTwitterUrl();
                                            tvTwitter.setVisibility(View.VISIBLE);
                                        } else {
                                            tvTwitter.setVisibility(View.GONE);
                                            twitterUrl = "";
                                        }
                                        if (data.getLinkdinUrl() != null && !data.getLinkdinUrl().equalsIgnoreCase("")) {
                                            linkedinUrl = data.getLinkdinUrl();
                                            tvLinkedin.setVisibility(View.VISIBLE);
                                        } else {
                                            tvLinkedin.setVisibility(View.GONE);
                                            linkedinUrl = "";
                                        }
                                        if (tvFacebook.getVisibility() != View.VISIBLE && tvTwitter.getVisibility() != View.VISIBLE && tvLinkedin.getVisibility() != View.VISIBLE) {
                                            tvConnect.setVisibility(View.GONE);
                                        } else
                                            tvConnect.setVisibility(View.VISIBLE);

                                        // Both cases show the same hollow note icon; only the tint
                                        // changes. It uses the event colour when the server
                                        // reports an existing note and the unbookmark colour
                                        // otherwise, which editedNoteList repeats when notes
                                        // change later.
                                        if (data.getNote() != null && data.getNote().equalsIgnoreCase("YES")) {
                                            imgTakeNote.setImageResource(R.drawable.hollow_take_a_note);
                                            imgTakeNote.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                            tvTakeNote.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                        } else {

                                            imgTakeNote.setImageResource(R.drawable.hollow_take_a_note);
                                            imgTakeNote.setColorFilter(getResources().getColor(R.color.unbookmark));
                                            tvTakeNote.setTextColor(getResources().getColor(R.color.textPrimary));
                                        }

                                    }
                                }

                            } else {
                                // A non-200 status hides the scroll content and shows the
                                // not-found image under an event-coloured toolbar. The title is
                                // forced to alpha 1 because no scroll events will fade it in once
                                // the scroll view is gone. GeneralHelper.statusCodeResponse then
                                // handles the status and message.
                                scrollView.setVisibility(View.GONE);
                                toolbar_title.setVisibility(View.VISIBLE);
                                toolbar_title.setText("User Not Found!");
                                toolbar_title.setAlpha(1);
                                no_user_found_img.setVisibility(View.VISIBLE);
                                toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                tvScore.setText("Activity Score : " + "0");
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
                                generalHelper.statusCodeResponse(activity, AttendeeProfileActivity.this, "" + response.getStatus(), "" + response.getMessage());
                            }

                        } else {
                            // A null response shows the same not-found layout without calling the
                            // status handler.
                            scrollView.setVisibility(View.GONE);
                            toolbar_title.setVisibility(View.VISIBLE);
                            toolbar_title.setText("User Not Found!");
                            toolbar_title.setAlpha(1);
                            no_user_found_img.setVisibility(View.VISIBLE);
                            toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            tvScore.setText("Activity Score : " + "0");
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
                        // Runs after every onSuccess outcome, including not-found, so the loader
                        // shown above is still dismissed by that request's callbacks.
                        attendeeMutulRecommendationAPI();
                    }

                    @Override
                    public void onError(String msg) {

                        try {
                            if (loaderDialog.isShowing()) {
                                loaderDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (cameFrom.equals("NotificationListAdapter")) {
                            scrollView.setVisibility(View.GONE);
                            toolbar_title.setVisibility(View.VISIBLE);
                            toolbar_title.setText("User Not Found!");
                            toolbar_title.setAlpha(1);
                            no_user_found_img.setVisibility(View.VISIBLE);
                            toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            tvScore.setText("Activity Score : " + "0");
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
                    }
                });
            } else {
                // Without a connection, the not-found layout is shown at once and no loader is
                // opened.
                scrollView.setVisibility(View.GONE);
                toolbar_title.setText("User Not Found!");
                no_user_found_img.setVisibility(View.VISIBLE);
                toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                tvScore.setText("Activity Score : " + "0");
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
            // An empty target id gets the same not-found layout without any request.
            toolbar_title.setText("User Not Found!");
            scrollView.setVisibility(View.GONE);
            no_user_found_img.setVisibility(View.VISIBLE);
            toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            tvScore.setText("Activity Score : " + "0");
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
     * Requests "user_interaction" for this target to fill the activity count, the five
     * recommendation slots and the mutual-connection list. Both callbacks end by dismissing the
     * loader if it exists and is showing; without a connection nothing is sent.
     */
    private void attendeeMutulRecommendationAPI() {
        if (InternetReachability.hasConnection(AttendeeProfileActivity.this)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.target = targetId;
            allApiCalls.mainResonseApiCall(AttendeeProfileActivity.this, "user_interaction", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    // A null response or null data hides only the mutual-connection header,
                    // leaving the activity row and recommendations as the profile response set
                    // them.
                    if (response != null && response.getData() != null) {
                        // Unlike in the profile response, a count of "0" hides the activity row
                        // here, and the label is "User Activity" in both branches.
                        if (response.getData().getFeedCount() != null && !response.getData().getFeedCount().equals("") && !response.getData().getFeedCount().equals("0")) {
                            linearMyActivities.setVisibility(View.VISIBLE);
                            if (response.getData().getFeedCount().equals("1")) {
                                txtFeedCount.setText(response.getData().getFeedCount() + " Post");
                                tvMyActivities.setText("User Activity");

                            } else {
                                txtFeedCount.setText(response.getData().getFeedCount() + " Posts");
                                tvMyActivities.setText("User Activity");
                            }
                        } else linearMyActivities.setVisibility(View.GONE);
                        // Recommendations show only when at least five come back, and only the
                        // first five are used; fewer than five hides the whole row. A null list
                        // hides the mutual-connection header, though the mutual branch below may
                        // show it again.
                        if (response.getData().getRecomendedList() != null) {
                            if (response.getData().getRecomendedList().size() >= 5) {
                                linearRecommendationMain.setVisibility(View.VISIBLE);
                                // Each slot gets the recommended user's first name, or "" when it
                                // is null so the generic placeholder is used, together with that
                                // user's pictures.
                                if (response.getData().getRecomendedList().get(0).getFirstName() != null) {
                                    setImageViewForRecommendation(response.getData().getRecomendedList().get(0).getFirstName(), ivRecomendation1, response.getData().getRecomendedList().get(0).getProfilePictures());
                                } else {
                                    setImageViewForRecommendation("", ivRecomendation1, response.getData().getRecomendedList().get(0).getProfilePictures());
                                }
                                if (response.getData().getRecomendedList().get(1).getFirstName() != null) {
                                    setImageViewForRecommendation(response.getData().getRecomendedList().get(1).getFirstName(), ivRecomendation2, response.getData().getRecomendedList().get(1).getProfilePictures());
                                } else {
                                    setImageViewForRecommendation("", ivRecomendation2, response.getData().getRecomendedList().get(1).getProfilePictures());
                                }
                                if (response.getData().getRecomendedList().get(2).getFirstName() != null) {
                                    setImageViewForRecommendation(response.getData().getRecomendedList().get(2).getFirstName(), ivRecomendation3, response.getData().getRecomendedList().get(2).getProfilePictures());
                                } else {
                                    setImageViewForRecommendation("", ivRecomendation3, response.getData().getRecomendedList().get(2).getProfilePictures());
                                }
                                if (response.getData().getRecomendedList().get(3).getFirstName() != null) {
                                    setImageViewForRecommendation(response.getData().getRecomendedList().get(3).getFirstName(), ivRecomendation4, response.getData().getRecomendedList().get(3).getProfilePictures());
                                } else {
                                    setImageViewForRecommendation("", ivRecomendation4, response.getData().getRecomendedList().get(3).getProfilePictures());
                                }
                                if (response.getData().getRecomendedList().get(4).getFirstName() != null) {
                                    setImageViewForRecommendation(response.getData().getRecomendedList().get(4).getFirstName(), ivRecomendation5, response.getData().getRecomendedList().get(4).getProfilePictures());
                                } else {
                                    setImageViewForRecommendation("", ivRecomendation5, response.getData().getRecomendedList().get(4).getProfilePictures());
                                }

                                // The shadows hidden by setTint become visible now that the slots
                                // are filled, and are tinted white with SRC_IN.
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

                            } else
                                linearRecommendationMain.setVisibility(View.GONE);
                        } else tvMutualConnection.setVisibility(View.GONE);
                        // A non-empty mutual list gets a fresh adapter and a visible header; an
                        // empty or null list hides both the list and the header.
                        if (response.getData().getMutual() != null && !response.getData().getMutual().isEmpty()) {
                            AttendeeMutualConnectionListAdapter adapter = new AttendeeMutualConnectionListAdapter(activity, response.getData().getMutual());
                            rvMutualConnection.setAdapter(adapter);
                            tvMutualConnection.setVisibility(View.VISIBLE);
                        } else {
                            rvMutualConnection.setVisibility(View.GONE);
                            tvMutualConnection.setVisibility(View.GONE);

                        }

                    } else
                        tvMutualConnection.setVisibility(View.GONE);
                    // Closing the loader here ends the wait that began with the profile request;
                    // any exception is printed and ignored.
                    try {
                        if (loaderDialog != null && loaderDialog.isShowing())
                            loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String msg) {
                    try {
                        if (loaderDialog != null && loaderDialog.isShowing())
                            loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fills one recommendation slot using the main avatar's placeholder and tap rules, but with
     * the thumbnail URL only. When neither a placeholder nor a thumbnail exists, the slot is left
     * as it was.
     */
    private void setImageViewForRecommendation(String firstName, ImageView iv_user_img, ProfilePictures profilePictures) {
        String placeholder = "";
        String profile_url = "";
        if (!firstName.equals("")) {
            if (generalHelper.checkForFirstLetter("" + firstName.charAt(0))) {
                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (firstName.charAt(0) + "").toUpperCase(), true);
            } else {
                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }
        } else {
            placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }
        if (profilePictures != null && profilePictures.getThumb() != null && !profilePictures.getThumb().equals(""))
            profile_url = ServerSettings.MEDIA_URL + "profile/thumb/" + profilePictures.getThumb();
        if (!placeholder.isEmpty()) {
            if (!profile_url.isEmpty()) {
                Glide.with(getApplicationContext()).asBitmap().load(profile_url).thumbnail(Glide.with(getApplicationContext()).asBitmap().load(placeholder)).into(iv_user_img);
                iv_user_img.setClickable(true);
                // A separate local is needed because profile_url is reassigned above, and an
                // anonymous class can only capture effectively final locals.
                String finalProfileImg = profile_url;
                iv_user_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The viewer's caption is this profile's toolbar title, not the
                        // recommended user's name.
                        generalHelper.showExpandableImage(AttendeeProfileActivity.this, finalProfileImg, "AttendeeProfileActivity", "", toolbar_title.getText().toString().trim(), iv_user_img);
                    }
                });
            } else {
                iv_user_img.setClickable(false);
                Glide.with(getApplicationContext()).asBitmap().load(placeholder).thumbnail(Glide.with(getApplicationContext()).asBitmap().load(placeholder)).into(iv_user_img);
            }
        } else {
            if (!profile_url.isEmpty()) {
                Glide.with(getApplicationContext()).asBitmap().load(profile_url).into(iv_user_img);
                iv_user_img.setClickable(true);
                String finalProfileImg = profile_url;
                iv_user_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        generalHelper.showExpandableImage(AttendeeProfileActivity.this, finalProfileImg, "AttendeeProfileActivity", "", toolbar_title.getText().toString().trim(), iv_user_img);
                    }
                });
            }
        }
    }

    /**
     * Sets the bookmark label, icon and tint for the given state and keeps the layout's selected
     * flag in step, since bookMarkApiCall reads that flag as the current state. It is used both
     * for the optimistic update and to revert it.
     */
    private void showBookmarkState(boolean bookmarked) {
        if (bookmarked) {
            tvAttendeeeBookmark.setTextColor(Color.parseColor(Event_Color));
            ivAttendeeBookmark.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_filled));
            ivAttendeeBookmark.setColorFilter(Color.parseColor(Event_Color));
        } else {
            tvAttendeeeBookmark.setTextColor(getResources().getColor(R.color.textPrimary));
            ivAttendeeBookmark.setColorFilter(getResources().getColor(R.color.unbookmark));
            ivAttendeeBookmark.setImageDrawable(getResources().getDrawable(R.drawable.bookmark_hollow));
        }
        linearAttendeeBookmark.setSelected(bookmarked);
    }

    /**
     * The UI is toggled before the request is sent, and the request sends "No" or "YES" to match
     * the new state. The UI is reverted when the request fails with an error or a non-200 status. The activity-wide bodyParameterClass is
     * reused.
     */
    public void bookMarkApiCall() {
        // Without a connection, only a toast appears and the bookmark state is unchanged; an empty
        // target does nothing at all.
        if (InternetReachability.hasConnection(getApplicationContext())) {
            if (targetId != null && !targetId.equals("")) {
                bodyParameterClass.user_id = targetId + "";
                bodyParameterClass.user_type = "ATTENDEE";
                allApiCalls.initializeBookmarkHashMap();
                if (linearAttendeeBookmark.isSelected()) {
                    bodyParameterClass.bookmark = "No";
                } else {
                    bodyParameterClass.bookmark = "YES";
                }
                // The sent value is captured so onError can revert to the opposite state even if
                // another tap changes the shared body before this response arrives.
                final String bookmarkSent = bodyParameterClass.bookmark;
                showBookmarkState(bookmarkSent.equals("YES"));
                allApiCalls.addOrCancelBookMarkCall(activity, bodyParameterClass, new ApiCallResponse() {
                    @Override
                    public void onSuccess(MainResponse mainResponse) {
                        // A null response changes nothing, so the optimistic state stays as shown.
                        if (mainResponse != null) {
                            if (mainResponse.getStatus() == 200) {
                                // The list screens are notified, and the toast shown, only when
                                // the server sends a non-empty message. Each of the four static
                                // callbacks is null-checked because its screen may not exist. They
                                // receive the type, the BOOKMARK_SPEAKER constant, the list
                                // position, the target id and the value in the shared body at that
                                // moment.
                                if (mainResponse.getMessage() != null && !mainResponse.getMessage().equals("")) {
                                    if (updateBookmarkMessageAttendeeList != null) {
                                        updateBookmarkMessageAttendeeList.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, targetId, bodyParameterClass.bookmark);
                                    }
                                    if (updateBookmarkMessagePeoplYouShouldKnow != null) {
                                        updateBookmarkMessagePeoplYouShouldKnow.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, targetId, bodyParameterClass.bookmark);
                                    }
                                    if (FavouriteListFragment.updateBookmarkMessage != null) {
                                        FavouriteListFragment.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, targetId + "", bodyParameterClass.bookmark);
                                    }
                                    if (FavouriteListingActivity.updateBookmarkMessage != null) {
                                        FavouriteListingActivity.updateBookmarkMessage.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, targetId + "", bodyParameterClass.bookmark);
                                    }
                                    // The toast is anchored to the first child of the content
                                    // frame, which is this layout's root view.
                                    ViewGroup view = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
                                    generalHelper.showToastMessage(view, mainResponse.getMessage());
                                }
                                generalHelper.printLog("Bookmark_response", mainResponse.getMessage());

                            } else {
                                // A non-200 status is reported through the helper and then passed
                                // to this callback's own onError, which undoes the optimistic
                                // change.
                                generalHelper.statusCodeResponse(activity, AttendeeProfileActivity.this, mainResponse.getStatus() + "", "" + mainResponse.getMessage());
                                onError(mainResponse.getStatus() + "");
                            }

                        }
                    }

                    @Override
                    public void onError(String msg) {
                        generalHelper.printLog("Bookmark_response_err", "" + msg);
                        // Restores the state from before the tap: if "YES" was sent, the hollow
                        // icon comes back, and if "No" was sent, the filled one does.
                        showBookmarkState(!bookmarkSent.equals("YES"));
                    }

                });
            }
        } else {
            ViewGroup view = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
            generalHelper.showToastMessage(view, "No internet connection");
        }

    }

    /**
     * Receives note changes for any target but applies only those of type "ATTENDEE" or empty that
     * match this screen's target, ignoring case. A non-empty note list tints the note action with
     * the event colour, and an empty one restores the default colours.
     */
    @Override
    public void editedNoteList(int position, String idTarget, String type, String noteList) {

        if ((type.equalsIgnoreCase("") || type.equalsIgnoreCase("ATTENDEE")) && idTarget.equalsIgnoreCase(targetId)) {
            if (!noteList.isEmpty()) {
                imgTakeNote.setImageResource(R.drawable.hollow_take_a_note);
                imgTakeNote.setColorFilter(Color.parseColor(Event_Color));
                tvTakeNote.setTextColor(Color.parseColor(Event_Color));
            } else if (noteList.isEmpty()) {
                imgTakeNote.setImageResource(R.drawable.hollow_take_a_note);
                imgTakeNote.setColorFilter(getResources().getColor(R.color.unbookmark));
                tvTakeNote.setTextColor(getResources().getColor(R.color.textPrimary));
            }
        }
    }

    /**
     * Creates a wrap-content chip for one interest in the regular font, with the card background
     * and 12 sp text. The padding is in raw pixels, 18 left and right and 16 top and bottom, so it
     * looks smaller on denser screens.
     */
    private TextView buildIntrestItem(String interest) {
        TextView tv = new TextView(activity);
        tv.setTypeface(typefaceRegular);

        // Wrap-content layout params for the item placed in the FlowLayout
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        tv.setLayoutParams(params);
        tv.setBackground(activity.getResources().getDrawable((R.drawable.attendee_profile_card)));
        tv.setTextColor(activity.getResources().getColor((R.color.event_feed_textPrimary)));
        tv.setTextSize(12);
        tv.setText(interest);
        tv.setPadding(18, 16, 18, 16);

        return tv;
    }

    /**
     * Converts density-independent pixels to pixels using the screen's display metrics, e.g. 8 dp
     * on a screen with density 2.0 gives 16.0.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Treats a URL as a placeholder when its last path segment contains no .png, .jpg or .jpeg, or
     * when removing those leaves exactly one character. For example, "media/R.png" leaves "R" and
     * counts, while "media/photo123.jpg" leaves "photo123" and does not.
     */
    public boolean isPlaceHolderImageUrl(String url) {
        boolean isPlaceHlder = false;
        // lastIndexOf returns -1 when there is no slash, so the +1 makes the whole string the
        // segment. An empty string therefore has no extension and counts as a placeholder.
        String ext = url.substring(url.lastIndexOf('/')+1);

        // contains is used rather than endsWith, so an extension anywhere in the segment matches;
        // e.g. "a.png?x" becomes "a?x", three characters, and is not a placeholder.
        if (ext.contains(".png") || ext.contains(".jpg") || ext.contains(".jpeg")) {

            ext = ext.replace(".png", "");
            ext = ext.replace(".jpg", "");
            ext = ext.replace(".jpeg", "");

            // a single-character file name is a first-letter placeholder
            if (ext.length() == 1)
                isPlaceHlder = true;
        } else {
            isPlaceHlder = true;
        }
        return isPlaceHlder;
    }

}
