/*
 * Shows and refreshes a profile screen in its own-profile layout: a header with name, designation,
 * company, avatar and blurred backdrop, plus looking-for, offering, industry, interest,
 * custom-field, post-count and recommendation sections. newInstance packs the display values into
 * the arguments bundle. onCreateView reads them, registers the instance in static callback fields
 * and calls initialization. initialization binds the views, applies the event colour and
 * preference-driven visibility, paints the passed-in values at once and then starts two server
 * requests. Their callbacks overwrite the header and sections and write many values back to shared
 * preferences, which other screens change and then signal through the static fields until
 * onDestroy clears them.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.torritra.activity.AttendeeFilterDetail;
import com.torritra.activity.BusinessCardListActivity;
import com.torritra.activity.EditProfileActivityWithFragment;
import com.torritra.activity.EditProfilePersonalInfo;
import com.torritra.activity.FavouriteActivity;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.LookingForOfferingActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.MeetingListActivity;
import com.torritra.activity.MyFeedActivity;
import com.torritra.activity.MySessionTabFragmentActivity;
import com.torritra.activity.NoteListActivity;
import com.torritra.activity.PeopleYouShouldKnowActivity;
import com.torritra.adapter.UserInterestGridBaseAdatper;
import com.torritra.adapter.UserProfileCustomFieldAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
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
import com.torritra.interfaces.CustomEditProfileDataUpdateInterface;
import com.torritra.interfaces.EditProfileCallBack;
import com.torritra.interfaces.NoteListEditCallback;
import com.torritra.interfaces.ProfileImageUpdate;
import com.torritra.interfaces.UpdateBookmarkMessage;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.ProfilePictures;
import com.torritra.reponsemodels.UserProfileField;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The fragment implements the click, scroll, note, profile and custom-field callback interfaces
 * itself. One instance therefore listens to its own views and is also the object stored in the
 * static callback fields below.
 */
public class EditProfileFragment extends Fragment implements View.OnClickListener, ObservableScrollViewCallbacks, NoteListEditCallback, EditProfileCallBack, AttendeeProfileUpdates, CustomEditProfileDataUpdateInterface {

    /**
     * Set to this instance in onCreateView. editedNoteList recolours the take-note control when a
     * note for the same target changes. onDestroy nulls the field only if it still points at this
     * instance.
     */
    public static NoteListEditCallback noteListEditCallback;
    /**
     * Assigned in initialization rather than onCreateView. Calling editProfileCallBack through it
     * makes the screen reread the looking-for, offering, industry and interest values from
     * preferences.
     */
    public static EditProfileCallBack editProfileCallBack;
    public static ProfileImageUpdate profileImageUpdate;
    /**
     * Assigned in onCreateView and cleared unconditionally in onDestroy. Its updatedProfile entry
     * repaints the header from a Data object handed in by another screen.
     */
    public static AttendeeProfileUpdates attendeeProfileUpdates;
    /**
     * Assigned in onCreateView. customEditUpdate acts on it only after the profile request has
     * created the custom-field adapter; before that, calls through it change nothing.
     */
    public static CustomEditProfileDataUpdateInterface customEditProfileDataUpdateInterface;
    /**
     * Holds one chip TextView per interest, each built by buildIntrestItem. editProfileCallBack
     * removes all children before refilling, so repeated calls rebuild the chips rather than
     * adding to them.
     */
    public FlowLayout flowLayout;
    /**
     * cameFrom keeps its initial empty string unless an argument supplies it. The other six
     * strings below are reset to empty in onCreateView before the arguments are read. They are
     * only overwritten with non-null bundle values, so the isEmpty and equalsIgnoreCase calls in
     * initialization get a string.
     */
    private String cameFrom = "";
    private String targetId = "";
    private String attendeName = "";
    private String placeholder = "";
    private String profileImg = "";
    private String designation = "";
    private String organisation = "";
    private Button btnMeet, btnChat;
    private ImageView ivAttendeeBookmark, ivRecomendation1, ivRecomendation2, ivRecomendation3, ivRecomendation4, ivRecomendation5, imgTakeMeeting, imgBussinssCard, imgCard, imgTakeNote, ivIndustry, imgFav, imgNote, imgMySessions, imgMeeting, ivBackButton, ivInterests, ivOfferingEdit, ivLookingFor, ivOffering, ivBackground, toolbar_image, ivAttendeeProfile;
    private LinearLayout linearShadow5, linearShadow4, linearShadow3, linearShadow2, linearShadow1, linearShadow, linearMyBusinessCard, linearMyFavourites, linearMyNotes, linearMySessions, linearMyMeetings, linearMyProfileInterests, linearOtherProfileInterests, linBookmark, linNote, linCard, linMeeting, linSelectInterest, linearNotes, linearAttendeeTakeNote, linearMainIndusty, linearAttendeeBusinessCard, linearMyProfile, linearOtherProfile, linearAboutAndInterest, linearAttendeeBookmark, linearMainLoogkingOffering, linearLookingFor, linearOffering, linearMyActivities, linearRecommendationMain;
    private UserInterestGridBaseAdatper userInterestGridBaseAdatper;
    private ExpandableGridView gridInterest;
    /**
     * The most recent blurred copy of the avatar, produced in setBackgourndImage with radius 10.
     * It is shown both behind the header and in the toolbar image.
     */
    private Bitmap blurred;
    private TextView toolbar_title, tvOfferingDetail, tvAttendeeName, tvDesignation, tvCompany;
    private TextView tvMutualConnection, tvAttendeeeBookmark, tvMyActivities, txtFeedCount, tvIndustryDetail, tvIndustry, tvLookingForDetail, tvOffering, tvLookingFor, tvScore, tvLinkedin, tvTwitter, tvFacebook, tvConnect, tvTakeNote, tvInterests, tvEditProfile;
    private TableRow rowButtons, rowMyBottomBar;
    private Button btnViewAll;
    private Typeface typefaceRegular;
    private ExpandableTextView tvMyDescription, tvAbout;
    /**
     * Social links taken from the profile data. The data handlers set each one to an empty string
     * when the profile has none, and onClick opens a link only when its value is non-null and
     * non-empty.
     */
    private String facebookUrl, twitterUrl, linkedinUrl;
    private TextView expandableText;
    private Toolbar toolbar;
    private RecyclerView rvMutualConnection, rvCustomFields;
    private ObservableScrollView scrollView;
    /**
     * mParallaxImageHeight is the scroll distance, in pixels, over which onScrollChanged fades the
     * toolbar image in. position stays -1 unless an argument named position is present, which
     * newInstance does not add. It is passed on to the bookmark listeners.
     */
    private int mParallaxImageHeight, position = -1;
    /**
     * Interest names shown by the grid adapter and saved as a JSON array in preferences. The list
     * is refilled in place with clear and add calls followed by notifyDataSetChanged, rather than
     * being replaced by a new list.
     */
    private List<String> intrestList = new ArrayList<>();
    private AllApiCalls allApiCalls;
    private BodyParameterClass bodyParameterClass;
    /**
     * The toolbar and action bar show this title until a loaded or updated name replaces it. The
     * two section ids below stay -1 unless the arguments carry values for them.
     */
    private String title = "";
    private int section_type_id = -1;
    private int section_id = -1;
    private Context context;
    private Activity activity;
    private GeneralHelper generalHelper;
    /**
     * Hex colour string from preferences, loaded at the start of initialization. Every tint step
     * passes it to Color.parseColor, which throws if the stored value is not a valid colour. The
     * button and icon backgrounds it colours are cast to GradientDrawable, so those views need
     * shape drawables.
     */
    private String Event_Color;
    /**
     * The latest profile data. It is set by a successful profile request, by updatedProfile and by
     * customEditUpdate. It is null until one of them runs, and onClick passes it as an intent
     * extra to the personal-info editor.
     */
    private Data attendeeData;
    private UserProfileCustomFieldAdapter userProfileCustomFieldAdapter;
    /**
     * Visibility flags for default profile fields, defaulting to "YES". The profile request
     * overwrites them from the custom-field entries, and later checks compare them
     * case-insensitively against "YES".
     */
    private String firstnameShow = "YES", lastnameShow = "YES", designationShow = "YES", organizationShow = "YES", aboutShow = "YES";
    /**
     * The list the custom-field adapter displays. It is cleared and refilled on each load or
     * custom edit, so repeated loads do not stack entries.
     */
    private ArrayList<UserProfileField> userProfileFields = new ArrayList<>();
    private View viewLookingFor, view, dividerLine;
    /**
     * Captured once in initialization from static fields on two other screens. Either can be null,
     * and the bookmark callback checks for that before notifying them.
     */
    private UpdateBookmarkMessage updateBookmarkMessageAttendeeList, updateBookmarkMessagePeoplYouShouldKnow;

    /**
     * Stores the nine values under the keys onCreateView reads back. nameForImage goes under
     * "name" and company under "organisation". No "position" key is written, so the fragment keeps
     * position at -1.
     */
    public static EditProfileFragment newInstance(String cameFrom, String title, int section_type_id, int section_id, String targetId, String nameForImage, String designation, String company, String profileImg) {
        EditProfileFragment editProfileFragment = new EditProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cameFrom", cameFrom);
        bundle.putString("title", title);
        bundle.putInt("section_type_id", section_type_id);
        bundle.putInt("section_id", section_id);
        bundle.putString("targetId", targetId);
        bundle.putString("name", nameForImage);
        bundle.putString("designation", designation);
        bundle.putString("organisation", company);
        bundle.putString("profileImg", profileImg);
        editProfileFragment.setArguments(bundle);
        return editProfileFragment;
    }

    /**
     * context and activity are captured before initialization, which uses both for resources,
     * Glide and host casts. The views are bound in initialization before the labels at the end are
     * set from preferences.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.activity_attendee_profile2, container, false);
        context = getContext();
        activity = getActivity();
        // Registers this instance so other screens can reach it; editProfileCallBack is registered
        // separately inside initialization.
        noteListEditCallback = this;
        attendeeProfileUpdates = this;
        customEditProfileDataUpdateInterface = this;

        // Clearing these before reading the bundle means that a key missing from the arguments
        // shows as empty rather than as a value left from an earlier view of the same fragment.
        targetId = "";
        attendeName = "";
        placeholder = "";
        profileImg = "";
        designation = "";
        organisation = "";

        generalHelper = new GeneralHelper(context);

        // Each key is copied only when bundle.get finds a non-null value, so absent keys keep the
        // defaults set above. The int getters fall back to -1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.get("title") != null)
                this.title = bundle.getString("title", "");
            if (bundle.get("section_type_id") != null)
                this.section_type_id = bundle.getInt("section_type_id", -1);
            if (bundle.get("section_id") != null)
                this.section_id = bundle.getInt("section_id", -1);
            if (bundle.get("cameFrom") != null && bundle.containsKey("cameFrom"))
                this.cameFrom = bundle.getString("cameFrom");
            if (bundle.get("targetId") != null && bundle.containsKey("targetId"))
                this.targetId = bundle.getString("targetId");
            if (bundle.get("name") != null && bundle.containsKey("name"))
                this.attendeName = bundle.getString("name");
            if (bundle.get("designation") != null && bundle.containsKey("designation"))
                this.designation = bundle.getString("designation");
            if (bundle.get("organisation") != null && bundle.containsKey("organisation"))
                this.organisation = bundle.getString("organisation");
            if (bundle.get("profileImg") != null && bundle.containsKey("profileImg"))
                this.profileImg = bundle.getString("profileImg");
            // Only set when the caller adds "position" to the arguments directly. The value is
            // forwarded unchanged to the bookmark listeners.
            if (bundle.get("position") != null && bundle.containsKey("position"))
                this.position = bundle.getInt("position");
        }

        // This must run before the label lines below, because it finds tvIndustry, tvInterests and
        // the other views they write to.
        initialization(view);

        // Label text comes from configurable preference names. For example, if industry_name were
        // "Sector", the detail would read "Select your Sector" until editProfileCallBack or the
        // profile request replaces it.
        tvIndustry.setText(generalHelper.loadPreferences("industry_name"));
        tvIndustryDetail.setText("Select your " + generalHelper.loadPreferences("industry_name"));
        tvInterests.setText(generalHelper.loadPreferences("interest_name"));
        tvLookingFor.setText("I am " + generalHelper.loadPreferences("looking_for_name"));
        tvOffering.setText("I am " + generalHelper.loadPreferences("offering_name") + " to you");

        return view;
    }

    /**
     * Binds every view and sets up the host's action bar according to cameFrom. It applies
     * preference-driven visibility and colours and shows the values read from the arguments. It
     * finishes by starting the profile and interaction requests, so the views must be bound before
     * those callbacks can arrive.
     */
    public void initialization(View view) {
        // Registered here instead of onCreateView, so the hook exists only once this method has
        // run.
        editProfileCallBack = this;
        allApiCalls = AllApiCalls.singleInstance(context);
        // The listeners are read at this moment only. A screen that sets its static field later is
        // not seen until the view is created again.
        updateBookmarkMessageAttendeeList = AttendeeFragment.updateBookmarkMessage;
        updateBookmarkMessagePeoplYouShouldKnow = PeopleYouShouldKnowActivity.updateBookmarkMessage;

        // Loaded before any Color.parseColor call below, including the link colour and the button
        // backgrounds.
        Event_Color = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        toolbar = view.findViewById(R.id.toolbar);
        generalHelper.setUpDecorView(context, activity.getWindow(), true, R.color.transparent);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        ivBackButton = view.findViewById(R.id.ivBackButton);
        toolbar_title.setText(title);
        // cameFrom selects the host type. "MainActivityWithSlidePanel" (compared ignoring case)
        // casts the activity to MainActivityWithSidePanel; anything else casts it to
        // EditProfileActivityWithFragment. A host of the other type throws ClassCastException.
        if (cameFrom.equalsIgnoreCase("MainActivityWithSlidePanel")) {
            generalHelper.printLog("came_from_screen", cameFrom);
            ivBackButton.setImageResource(R.drawable.ic_hamburger);
            ((MainActivityWithSidePanel) activity).toolbar.setNavigationIcon(R.drawable.ic_hamburger);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayShowHomeEnabled(false);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
            // In the side-panel host the toolbar navigation button toggles the left drawer instead
            // of closing the screen.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((MainActivityWithSidePanel) activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                        ((MainActivityWithSidePanel) activity).drawer.closeDrawer(Gravity.LEFT);
                    } else {
                        ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
                    }
                }
            });
        } else {
            generalHelper.printLog("came_from_screen", cameFrom);
            // In this branch the host's current action bar is hidden first. The fragment's toolbar
            // then becomes the support action bar, so the following getSupportActionBar calls
            // configure the toolbar, not the hidden bar.
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            ivBackButton.setImageResource(R.drawable.ic_arrow_back);
            ((EditProfileActivityWithFragment) activity).getSupportActionBar().hide();
            ((EditProfileActivityWithFragment) activity).setSupportActionBar(toolbar);
            ((EditProfileActivityWithFragment) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
            ((EditProfileActivityWithFragment) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((EditProfileActivityWithFragment) activity).getSupportActionBar().setDisplayShowHomeEnabled(false);
            ((EditProfileActivityWithFragment) activity).getSupportActionBar().setTitle(title);
            // Outside the side-panel host, navigation finishes the whole activity. The separate
            // back image instead calls onBackPressed in onClick.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });
        }
        // The header height from the dimension resource. It sets how far the user must scroll
        // before the toolbar image is fully opaque.
        mParallaxImageHeight = context.getResources().getDimensionPixelSize(R.dimen._220dp);
        toolbar_image = toolbar.findViewById(R.id.toolbar_image);

        flowLayout = view.findViewById(R.id.flow);
        ivBackground = view.findViewById(R.id.ivBackground);
        imgTakeNote = view.findViewById(R.id.imgTakeNote);
        tvTakeNote = view.findViewById(R.id.tvTakeNote);
        ivLookingFor = view.findViewById(R.id.ivLookingFor);
        ivInterests = view.findViewById(R.id.ivInterests);
        ivIndustry = view.findViewById(R.id.ivIndustry);
        btnViewAll = view.findViewById(R.id.btnViewAll);
        rowButtons = view.findViewById(R.id.rowButtons);
        rvCustomFields = view.findViewById(R.id.rvCustomFields);
        rvCustomFields.setLayoutManager(new WrapContentLinearLayoutManager(context));

        // Links inside the about text take the event colour. Attaching a listener makes the view
        // clickable again despite setClickable(false), because setOnClickListener marks the view
        // clickable, so plain taps reach this empty handler.
        expandableText = view.findViewById(R.id.expandable_text);
        expandableText.setClickable(false);
        expandableText.setLinksClickable(true);
        expandableText.setLinkTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        expandableText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Scroll changes are delivered to onScrollChanged, which drives the toolbar fade.
        scrollView = view.findViewById(R.id.scrollView);
        scrollView.setScrollViewCallbacks(this);

        linearMyProfile = view.findViewById(R.id.linearMyProfile);
        linearMyProfileInterests = view.findViewById(R.id.linearMyProfileInterests);
        linearOtherProfile = view.findViewById(R.id.linearOtherProfile);
        linearOtherProfileInterests = view.findViewById(R.id.linearOtherProfileInterests);
        linearShadow = view.findViewById(R.id.linearShadow);
        rowMyBottomBar = view.findViewById(R.id.rowMyBottomBar);
        linearMyBusinessCard = view.findViewById(R.id.linearMyBusinessCard);
        linearMyFavourites = view.findViewById(R.id.linearMyFavourites);
        linearMyNotes = view.findViewById(R.id.linearMyNotes);
        linearMySessions = view.findViewById(R.id.linearMySessions);
        linearMyMeetings = view.findViewById(R.id.linearMyMeetings);
        tvAttendeeName = view.findViewById(R.id.tvAttendeeName);
        tvDesignation = view.findViewById(R.id.tvDesignation);
        tvCompany = view.findViewById(R.id.tvCompany);
        tvMyDescription = view.findViewById(R.id.tvMyDescription);
        ivAttendeeProfile = view.findViewById(R.id.ivAttendeeProfile);
        tvAbout = view.findViewById(R.id.tvAbout);
        tvMutualConnection = view.findViewById(R.id.tvMutualConnection);
        ivAttendeeBookmark = view.findViewById(R.id.ivAttendeeBookmark);
        tvAttendeeeBookmark = view.findViewById(R.id.tvAttendeeeBookmark);
        gridInterest = view.findViewById(R.id.gridInterest);
        linSelectInterest = view.findViewById(R.id.linSelectInterest);
        // The grid is set to expand fully with three stretched columns, so it lays out every
        // interest rather than scrolling inside the outer scroll view.
        gridInterest.setExpanded(true);
        gridInterest.setColumnWidth(GridView.AUTO_FIT);
        gridInterest.setNumColumns(3);
        gridInterest.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        linearLookingFor = view.findViewById(R.id.linearLookingFor);
        linearOffering = view.findViewById(R.id.linearOffering);
        linearMainLoogkingOffering = view.findViewById(R.id.linearMainLoogkingOffering);
        linearMyActivities = view.findViewById(R.id.linearMyActivities);
        viewLookingFor = view.findViewById(R.id.viewLookingFor);
        dividerLine = view.findViewById(R.id.dividerLine);
        tvLookingForDetail = view.findViewById(R.id.tvLookingForDetail);
        tvOfferingDetail = view.findViewById(R.id.tvOfferingDetail);
        ivOfferingEdit = view.findViewById(R.id.ivOfferingEdit);
        tvIndustryDetail = view.findViewById(R.id.tvIndustryDetail);
        linearMainIndusty = view.findViewById(R.id.linearMainIndusty);

        linearRecommendationMain = view.findViewById(R.id.linearRecommendationMain);
        linearShadow1 = view.findViewById(R.id.linearShadow1);
        linearShadow2 = view.findViewById(R.id.linearShadow2);
        linearShadow3 = view.findViewById(R.id.linearShadow3);
        linearShadow4 = view.findViewById(R.id.linearShadow4);
        linearShadow5 = view.findViewById(R.id.linearShadow5);
        ivRecomendation1 = view.findViewById(R.id.ivRecomendation1);
        ivRecomendation2 = view.findViewById(R.id.ivRecomendation2);
        ivRecomendation3 = view.findViewById(R.id.ivRecomendation3);
        ivRecomendation4 = view.findViewById(R.id.ivRecomendation4);
        ivRecomendation5 = view.findViewById(R.id.ivRecomendation5);

        linearAttendeeBookmark = view.findViewById(R.id.linearAttendeeBookmark);
        linearAttendeeBusinessCard = view.findViewById(R.id.linearAttendeeBusinessCard);
        linearAttendeeTakeNote = view.findViewById(R.id.linearAttendeeTakeNote);
        linearAboutAndInterest = view.findViewById(R.id.linearAboutAndInterest);
        rvMutualConnection = view.findViewById(R.id.rvMutualConnection);
        rvMutualConnection.setLayoutManager(new WrapContentLinearLayoutManager(context));
        tvConnect = view.findViewById(R.id.tvConnect);
        tvFacebook = view.findViewById(R.id.tvFacebook);
        tvTwitter = view.findViewById(R.id.tvTwitter);
        tvLinkedin = view.findViewById(R.id.tvLinkedin);
        tvScore = view.findViewById(R.id.tvScore);
        tvLookingFor = view.findViewById(R.id.tvLookingFor);
        tvOffering = view.findViewById(R.id.tvOffering);
        tvInterests = view.findViewById(R.id.tvInterests);
        tvIndustry = view.findViewById(R.id.tvIndustry);
        tvEditProfile = view.findViewById(R.id.tvEditProfile);
        tvMyActivities = view.findViewById(R.id.tvMyActivities);


        btnMeet = view.findViewById(R.id.btnMeet);
        btnChat = view.findViewById(R.id.btnChat);
        btnViewAll = view.findViewById(R.id.btnViewAll);
        txtFeedCount = view.findViewById(R.id.txtFeedCount);

        imgMeeting = view.findViewById(R.id.imgMeeting);
        imgNote = view.findViewById(R.id.imgNote);
        imgMySessions = view.findViewById(R.id.imgMySessions);
        imgFav = view.findViewById(R.id.imgFav);
        imgCard = view.findViewById(R.id.imgCard);


        ((GradientDrawable) btnMeet.getBackground()).setColor(Color.parseColor(Event_Color));
        ((GradientDrawable) btnChat.getBackground()).setColor(Color.parseColor(Event_Color));
        ((GradientDrawable) btnViewAll.getBackground()).setColor(Color.parseColor(Event_Color));

        // The back icon starts fully opaque; only the toolbar image and title are faded by
        // scrolling.
        ivBackButton.getDrawable().setAlpha(255);
        // Most tappable views share the onClick switch below. The two looking-for and offering
        // edit icons get their own listeners further down.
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
        linearMySessions.setOnClickListener(this);
        linearMyFavourites.setOnClickListener(this);
        linearAttendeeTakeNote.setOnClickListener(this);
        linearMyActivities.setOnClickListener(this);
        linearMyMeetings.setOnClickListener(this);
        linearMyBusinessCard.setOnClickListener(this);
        // setTint needs the views bound above and Event_Color loaded. It also hides the five
        // recommendation shadow views, which the interaction callback shows again.
        setTint();
        // The own-profile layout is always used here: the other-profile panels are hidden and the
        // my-profile panel and edit link are shown.
        linearOtherProfileInterests.setVisibility(View.GONE);
        linearOtherProfile.setVisibility(View.GONE);
        linearMyProfile.setVisibility(View.VISIBLE);

        // The interest feature switch: "NO" in preferences, compared ignoring case, hides the
        // interest panel. Any other value, including an empty one, shows it.
        if (generalHelper.loadPreferences("interest_is_active").equalsIgnoreCase("NO")) {
            linearMyProfileInterests.setVisibility(View.GONE);
        } else {
            linearMyProfileInterests.setVisibility(View.VISIBLE);
        }
        tvEditProfile.setVisibility(View.VISIBLE);
        ivLookingFor.setVisibility(View.VISIBLE);
        ivIndustry.setVisibility(View.VISIBLE);
        ivIndustry.setVisibility(View.VISIBLE);
        linearAboutAndInterest.setVisibility(View.VISIBLE);
        linearMainLoogkingOffering.setVisibility(View.VISIBLE);

        // The industry section follows the same rule: only "NO" hides it.
        if (generalHelper.loadPreferences("industry_is_active").equalsIgnoreCase("NO")) {
            linearMainIndusty.setVisibility(View.GONE);
        } else {
            linearMainIndusty.setVisibility(View.VISIBLE);
        }

        // The about-and-interest block is tied to the interest switch as well, so turning
        // interests off hides both interest panels.
        if (generalHelper.loadPreferences("interest_is_active").equalsIgnoreCase("NO")) {
            linearAboutAndInterest.setVisibility(View.GONE);
        } else {
            linearAboutAndInterest.setVisibility(View.VISIBLE);
        }

        // When looking-for is off, its block and detail are hidden, and the offering edit icon is
        // shown instead so offering can still be edited. When it is on, ivLookingFor serves that
        // purpose and the offering icon is hidden.
        if (generalHelper.loadPreferences("looking_for_is_active").equalsIgnoreCase("NO")) {
            ivOfferingEdit.setVisibility(View.VISIBLE);
            tvLookingForDetail.setVisibility(View.GONE);
            linearLookingFor.setVisibility(View.GONE);
        } else {
            ivOfferingEdit.setVisibility(View.GONE);
            tvLookingForDetail.setVisibility(View.VISIBLE);
            linearLookingFor.setVisibility(View.VISIBLE);
        }

        // Offering has its own switch with the same "NO" rule.
        if (generalHelper.loadPreferences("offering_is_active").equalsIgnoreCase("NO")) {
            tvOfferingDetail.setVisibility(View.GONE);
            linearOffering.setVisibility(View.GONE);
        } else {
            tvOfferingDetail.setVisibility(View.VISIBLE);
            linearOffering.setVisibility(View.VISIBLE);
        }

        // The divider appears only between two visible blocks. For example, looking-for visible
        // and offering hidden gives a hidden divider.
        if (linearLookingFor.getVisibility() == View.VISIBLE && linearOffering.getVisibility() == View.VISIBLE) {
            viewLookingFor.setVisibility(View.VISIBLE);
        } else {
            viewLookingFor.setVisibility(View.GONE);
        }

        // The container hides only when both blocks are hidden. In the example above it stays
        // visible to hold looking-for alone.
        if (linearLookingFor.getVisibility() == View.VISIBLE || linearOffering.getVisibility() == View.VISIBLE) {
            linearMainLoogkingOffering.setVisibility(View.VISIBLE);
        } else {
            linearMainLoogkingOffering.setVisibility(View.GONE);
        }

        ((GradientDrawable) imgMeeting.getBackground()).setColor(Color.parseColor(Event_Color));
        ((GradientDrawable) imgCard.getBackground()).setColor(Color.parseColor(Event_Color));
        ((GradientDrawable) imgFav.getBackground()).setColor(Color.parseColor(Event_Color));
        ((GradientDrawable) imgNote.getBackground()).setColor(Color.parseColor(Event_Color));
        ((GradientDrawable) imgMySessions.getBackground()).setColor(Color.parseColor(Event_Color));

        // attendeName cannot be null after onCreateView, so this branch always shows the view,
        // even with empty text, until a loaded profile decides otherwise.
        if (attendeName != null) {
            tvAttendeeName.setVisibility(View.VISIBLE);
            tvAttendeeName.setText(attendeName.trim());
        } else
            tvAttendeeName.setVisibility(View.GONE);
        // Designation and company are hidden when empty and shown trimmed otherwise. The profile
        // request can later replace or hide them.
        if (designation != null && !designation.equalsIgnoreCase("")) {
            tvDesignation.setVisibility(View.VISIBLE);
            tvDesignation.setText(designation.trim());
        } else
            tvDesignation.setVisibility(View.GONE);

        if (organisation != null && !organisation.equalsIgnoreCase("")) {
            tvCompany.setText(organisation.trim());
            tvCompany.setVisibility(View.VISIBLE);
        } else
            tvCompany.setVisibility(View.GONE);

        // Picks the letter avatar. An empty name or a first character rejected by
        // checkForFirstLetter gets the generic image. A name such as "anna" passes "A",
        // upper-cased, with the flag true.
        if (attendeName == null || attendeName.equals("")) {
            placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,"", false);
        }else if (GeneralHelper.checkForFirstLetter(""+attendeName.charAt(0))){
            placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,(""+attendeName.charAt(0)).toUpperCase(), true);
        }else {
            placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,"", false);
        }

        // Four cases: placeholder and photo load the photo with the placeholder as Glide
        // thumbnail; placeholder only loads the placeholder; photo only loads the photo; neither
        // hides the avatar. Each case with an image also blurs it into the backdrop.
        if (!placeholder.isEmpty()) {
            ivAttendeeProfile.setVisibility(View.VISIBLE);
            if (!profileImg.isEmpty()) {
                if (activity != null)
                    Glide.with(activity).asBitmap().load(profileImg).thumbnail(Glide.with(EditProfileFragment.this).asBitmap().load(placeholder)).into(ivAttendeeProfile);
                setBackgourndImage(placeholder, profileImg);

                // Tapping the avatar opens an enlarged view of the photo with the toolbar title as
                // caption. The placeholder-only case sets no listener here.
                ivAttendeeProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GeneralHelper.showExpandableImage(context,profileImg, "AttendeeProfileActivity", placeholder, toolbar_title.getText().toString().trim(), ivAttendeeProfile);
                    }
                });
            } else {
                if (activity != null)
                    Glide.with(activity).asBitmap().load(placeholder).thumbnail(Glide.with(EditProfileFragment.this).asBitmap().load(placeholder)).into(ivAttendeeProfile);
                setBackgourndImage(placeholder, "");
            }
        } else if (!profileImg.isEmpty()) {
            // Reached only when the placeholder URL is empty but a photo URL exists, so the photo
            // loads without a thumbnail and the backdrop is blurred from the photo alone.
            ivAttendeeProfile.setVisibility(View.VISIBLE);

            if (activity != null)
                Glide.with(activity).asBitmap().load(profileImg).into(ivAttendeeProfile);
            setBackgourndImage("", profileImg);

            ivAttendeeProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GeneralHelper.showExpandableImage(context,profileImg, "EditProfileFragment", "", toolbar_title.getText().toString().trim(), ivAttendeeProfile);
                }
            });
        } else if (placeholder.isEmpty() && profileImg.isEmpty()) {
            // INVISIBLE, not GONE, keeps the avatar's space so the header layout does not shift.
            ivAttendeeProfile.setVisibility(View.INVISIBLE);
        }

        // Meet and chat buttons are shown only when their preference equals "1". Any other value,
        // including empty, hides them.
        if (generalHelper.loadPreferences("attendee_is_meeting_show").equalsIgnoreCase("1"))
            btnMeet.setVisibility(View.VISIBLE);
        else btnMeet.setVisibility(View.GONE);

        if (generalHelper.loadPreferences("attendee_is_chat_show").equalsIgnoreCase("1"))
            btnChat.setVisibility(View.VISIBLE);
        else
            btnChat.setVisibility(View.GONE);

        generalHelper.printLog("cameFrom", "" + cameFrom);

        // Weight sum for the bottom bar: one more than the number of visible items
        int visibilityCount = 1;
        // The attendee action row is hidden in this layout. The bottom bar below shows the user's
        // own shortcuts, each controlled by a boolean preference.
        rowButtons.setVisibility(View.GONE);
        if (generalHelper.loadBoolPreferences("show_card")) {
            linearMyBusinessCard.setVisibility(View.VISIBLE);
            visibilityCount++;
        } else {
            linearMyBusinessCard.setVisibility(View.GONE);
        }
        if (generalHelper.loadBoolPreferences("show_favourites")) {
            linearMyFavourites.setVisibility(View.VISIBLE);
            visibilityCount++;
        } else
            linearMyFavourites.setVisibility(View.GONE);
        if (generalHelper.loadBoolPreferences("show_sessions")) {
            linearMySessions.setVisibility(View.VISIBLE);
            visibilityCount++;
        } else
            linearMySessions.setVisibility(View.GONE);
        if (generalHelper.loadBoolPreferences("show_notes")) {
            linearMyNotes.setVisibility(View.VISIBLE);
            visibilityCount++;
        } else
            linearMyNotes.setVisibility(View.GONE);
        if (generalHelper.loadBoolPreferences("show_meeting")) {
            linearMyMeetings.setVisibility(View.VISIBLE);
            visibilityCount++;
        } else
            linearMyMeetings.setVisibility(View.GONE);
        // Example: show_card and show_notes on, the rest off, gives a count of 3, so the row's
        // weight sum becomes 3. Each shortcut gets width 0 and weight 1, and one third of the row
        // stays unclaimed. With four or five shortcuts on, the count is 5 or 6, and the layout
        // keeps its XML weights.
        if (visibilityCount <= 4) {
            rowMyBottomBar.setWeightSum(visibilityCount);
            TableRow.LayoutParams params = new TableRow.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            linearMyMeetings.setLayoutParams(params);
            linearMyNotes.setLayoutParams(params);
            linearMyFavourites.setLayoutParams(params);
            linearMySessions.setLayoutParams(params);
            linearMyBusinessCard.setLayoutParams(params);
        }

        // The adapter is created over intrestList before the requests start, so their callbacks
        // can refresh it with notifyDataSetChanged.
        userInterestGridBaseAdatper = new UserInterestGridBaseAdatper(activity, intrestList);
        gridInterest.setAdapter(userInterestGridBaseAdatper);


        // Both requests start back to back without waiting for each other. Each shows its own
        // non-cancelable loader and dismisses it in its own callbacks.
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

        // Both edit icons open the same looking-for and offering screen with the same extra; which
        // one is visible depends on the looking-for switch.
        ivLookingFor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LookingForOfferingActivity.class);
                intent.putExtra("cameFrom", "EditProfileActivity");
                startActivity(intent);
            }
        });

        ivOfferingEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LookingForOfferingActivity.class);
                intent.putExtra("cameFrom", "EditProfileActivity");
                startActivity(intent);
            }
        });

        // Chooses between the "my activities" and "user activities" label by comparing targetId,
        // ignoring case, with the stored logged-in user id.
        if (targetId.equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
            tvMyActivities.setText(context.getResources().getString(R.string.my_activities));
        } else {
            tvMyActivities.setText(context.getResources().getString(R.string.user_activities));
        }
    }

    /**
     * Routes every click registered with this fragment by view id. Cases that start screens reuse
     * the single intent variable declared in the tvEditProfile case, which Java allows because all
     * cases share the switch block's scope.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackButton:
                // Mirrors the toolbar navigation: in the side-panel host it toggles the drawer,
                // elsewhere it goes back through the activity.
                if (cameFrom.equalsIgnoreCase("MainActivityWithSlidePanel")) {
                    if (((MainActivityWithSidePanel) activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                        ((MainActivityWithSidePanel) activity).drawer.closeDrawer(Gravity.LEFT);
                    } else {
                        ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
                    }
                } else {
                    activity.onBackPressed();
                }
                break;

            case R.id.tvEditProfile:
                Intent intent = new Intent(context, EditProfilePersonalInfo.class);
                intent.putExtra("camefrom", "EditProfileActivty");
                intent.putExtra("targetId", targetId);
                // The current profile data goes to the editor as an extra. It is null if the
                // profile request has not yet succeeded.
                intent.putExtra("attendeeData", attendeeData);
                startActivity(intent);
                break;

            case R.id.linearMyNotes:
                intent = new Intent(context, NoteListActivity.class);
                intent.putExtra("camefrom", "EditProfileActivty");
                intent.putExtra("targetId", targetId);
                startActivity(intent);
                break;

            case R.id.linearMySessions:
                intent = new Intent(context, MySessionTabFragmentActivity.class);
                intent.putExtra("camefrom", "EditProfileActivty");
                intent.putExtra("targetId", targetId);
                startActivity(intent);
                break;

            case R.id.linearMyFavourites:
                intent = new Intent(context, FavouriteActivity.class);
                intent.putExtra("camefrom", "EditProfileActivty");
                startActivity(intent);
                break;

            case R.id.linearMyMeetings:
                intent = new Intent(context, MeetingListActivity.class);
                intent.putExtra("camefrom", "EditProfileActivty");
                intent.putExtra("targetId", targetId);
                startActivity(intent);
                break;

            // The feed screen gets the logged-in user's id, not targetId, together with the label
            // text as its title.
            case R.id.linearMyActivities:
                intent = new Intent(context, MyFeedActivity.class);
                intent.putExtra("camefrom", "EditProfileFragment");
                intent.putExtra("target", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                intent.putExtra("title", tvMyActivities.getText().toString().trim());
                startActivity(intent);
                break;

            case R.id.linearMyBusinessCard:
                intent = new Intent(context, BusinessCardListActivity.class);
                intent.putExtra("camefrom", "EditProfileActivty");
                startActivity(intent);
                break;

            case R.id.btnViewAll:
                intent = new Intent(context, PeopleYouShouldKnowActivity.class);
                intent.putExtra("targetId", targetId);
                startActivity(intent);
                break;

            // Each social label opens its link through the helper dialog only when a non-empty URL
            // was stored by the data handlers.
            case R.id.tvFacebook:
                if (facebookUrl != null && !facebookUrl.isEmpty())
                    generalHelper.openDialogAndRedirect(activity, "facebook", facebookUrl, null, null);
                break;
            case R.id.tvLinkedin:
                if (linkedinUrl != null && !linkedinUrl.isEmpty())
                    generalHelper.openDialogAndRedirect(activity, "linkedin", linkedinUrl, null, null);
                break;

            case R.id.tvTwitter:
                if (twitterUrl != null && !twitterUrl.isEmpty())
                    generalHelper.openDialogAndRedirect(activity, "twitter", twitterUrl, null, null);
                break;

            // Notes need a logged-in user and a non-empty target. The note dialog gets the
            // attendee type, index -1 and the displayed name.
            case R.id.linearAttendeeTakeNote:
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    if (targetId != null && !targetId.isEmpty()) {
                        BodyParameterClass noteParameters = new BodyParameterClass(generalHelper);
                        noteParameters.target = targetId;
                        noteParameters.note_type = "ATTENDEE";
                        generalHelper.takeANoteDialog(activity, context, noteParameters, -1, tvAttendeeName.getText().toString());
                    }
                } else {
                    // Without a login the user is sent to the login screen. FLAG_ACTIVITY_NEW_TASK
                    // is set, and the extra names the attendee profile as the origin.
                    intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("camefrom", "AttendeeProfileActivity");
                    startActivity(intent);
                }
                break;

            // When no user is logged in the tap does nothing. Otherwise bookMarkApiCall flips the
            // state according to linearAttendeeBookmark's selected flag.
            case R.id.linearAttendeeBookmark:
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    bookMarkApiCall();
                }
                break;

            // Both the interests edit icon and the empty-interest prompt open the filter screen in
            // "interests_edit_profile" mode.
            case R.id.ivInterests:
                intent = new Intent(context, AttendeeFilterDetail.class);
                intent.putExtra("selectedFilter", "interests_edit_profile");
                startActivity(intent);
                break;

            case R.id.ivIndustry:
                intent = new Intent(context, AttendeeFilterDetail.class);
                intent.putExtra("selectedFilter", "industry_edit_profile");
                startActivity(intent);
                break;

            case R.id.linSelectInterest:
                intent = new Intent(context, AttendeeFilterDetail.class);
                intent.putExtra("selectedFilter", "interests_edit_profile");
                startActivity(intent);
                break;
        }
    }

    /**
     * Example with a header of 600 px: scrolling 200 px gives image alpha 0.33 and half of that,
     * 0.17, is below 0.25, so the title stays hidden. At 300 px the image is at 0.5 and the title
     * jumps to 0.7. From 600 px on, the image is fully opaque.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Fade in the toolbar image and title as the header scrolls away
        float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);
        toolbar_image.setAlpha(alpha);
        // Halving the alpha and comparing with 0.25 means the title appears once the scroll
        // reaches half the header height, and from then on it is drawn 0.2 more opaque than the
        // image.
        float f = alpha / 2;
        if (f >= 0.25) {
            toolbar_title.setAlpha((float) (alpha + 0.2));
        } else {
            toolbar_title.setAlpha(0);
        }
    }

    /**
     * Required by the scroll callback interface; press and release events need no handling on this
     * screen.
     */
    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Repaints the header from data another screen hands in after an edit. Names are shown here
     * without the show-to-others flags. Name, designation and company are saved to the logged-in
     * user preferences. The photo URL is rebuilt from preferences, and the drawer is told to
     * refresh its picture.
     */
    @Override
    public void updatedProfile(Data data, Bitmap profilePicture) {
        this.attendeeData = data;

        if (attendeeData != null) {

            // The name combines whichever parts are non-null. Both parts give "First Last"; a
            // single part gives that part; neither hides the view and empties attendeName.
            if (attendeeData.getFirstName() != null && attendeeData.getLastName() != null) {
                tvAttendeeName.setVisibility(View.VISIBLE);
                tvAttendeeName.setText(attendeeData.getFirstName().trim() + " " + attendeeData.getLastName().trim());
                attendeName = attendeeData.getFirstName().trim() + " " + attendeeData.getLastName().trim();
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, attendeeData.getFirstName());
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, attendeeData.getLastName());
            } else {
                if (attendeeData.getFirstName() != null) {
                    tvAttendeeName.setVisibility(View.VISIBLE);
                    tvAttendeeName.setText(attendeeData.getFirstName().trim());
                    attendeName = attendeeData.getFirstName().trim();
                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, attendeeData.getFirstName());
                } else if (attendeeData.getLastName() != null) {
                    tvAttendeeName.setVisibility(View.VISIBLE);
                    tvAttendeeName.setText(attendeeData.getLastName().trim());
                    attendeName = attendeeData.getLastName().trim();
                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, attendeeData.getLastName());
                } else {
                    tvAttendeeName.setVisibility(View.GONE);
                    tvAttendeeName.setText("");
                    attendeName = "";
                }
            }
            // The toolbar title switches from the passed-in title to the name, so the scroll fade
            // now reveals the name.
            toolbar_title.setText(attendeName);
            if (attendeeData.getDesignation() != null && !attendeeData.getDesignation().equalsIgnoreCase("")) {
                tvDesignation.setVisibility(View.VISIBLE);
                tvDesignation.setText(attendeeData.getDesignation().trim());
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_DESIGNATION, attendeeData.getDesignation().trim());
            } else
                tvDesignation.setVisibility(View.GONE);

            if (attendeeData.getOrganisationName() != null && !attendeeData.getOrganisationName().equalsIgnoreCase("")) {
                tvCompany.setVisibility(View.VISIBLE);
                tvCompany.setText(attendeeData.getOrganisationName().trim());
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME, attendeeData.getOrganisationName().trim());
            } else
                tvCompany.setVisibility(View.GONE);

            // The same first-letter rule as in initialization, applied to the name just built.
            if (attendeName.equals("")) {
                placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }else if (GeneralHelper.checkForFirstLetter(""+attendeName.charAt(0))){
                placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (""+attendeName.charAt(0)).toUpperCase(), true);
            }else {
                placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }
            // Always rebuilds the image URL from the stored original file name. If that preference
            // is empty, the value stays empty, so only the placeholder is shown.
            profileImg = "";
            if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL).isEmpty())
                profileImg = ServerSettings.MEDIA_URL + "profile/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL);


            if (!placeholder.isEmpty()) {
                ivAttendeeProfile.setVisibility(View.VISIBLE);
                if (!profileImg.isEmpty()) {
                    if (activity != null)
                        Glide.with(activity).asBitmap().load(profileImg).thumbnail(Glide.with(activity).asBitmap().load(placeholder)).into(ivAttendeeProfile);
                    setBackgourndImage(placeholder, profileImg);
                    ivAttendeeProfile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            GeneralHelper.showExpandableImage(context,profileImg, "EditProfileFragment", placeholder, "" + toolbar_title.getText().toString().trim(), ivAttendeeProfile);
                        }
                    });
                } else {
                    if (activity != null)
                        Glide.with(activity).asBitmap().load(placeholder).thumbnail(Glide.with(activity).asBitmap().load(placeholder)).into(ivAttendeeProfile);
                    setBackgourndImage(placeholder, "");
                }
            } else if (!profileImg.isEmpty()) {
                ivAttendeeProfile.setVisibility(View.VISIBLE);
                if (activity != null)
                    Glide.with(activity).asBitmap().load(profileImg).into(ivAttendeeProfile);
                setBackgourndImage("", profileImg);
                ivAttendeeProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GeneralHelper.showExpandableImage(context,profileImg, "EditProfileFragment", "", "" + toolbar_title.getText().toString().trim(), ivAttendeeProfile);
                    }
                });
            } else if (placeholder.isEmpty() && profileImg.isEmpty()) {
                ivAttendeeProfile.setVisibility(View.INVISIBLE);
            }

            // The description gets fresh match-width, wrap-height parameters and is emptied before
            // the new about text is applied.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            tvMyDescription.setLayoutParams(params);
            tvMyDescription.setText("");

            // Non-empty about text is shown and saved trimmed. Otherwise the description and the
            // divider above it are hidden.
            if (attendeeData.getAbout() != null && !attendeeData.getAbout().equalsIgnoreCase("")) {
                tvMyDescription.setText(attendeeData.getAbout());
                tvMyDescription.setVisibility(View.VISIBLE);
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_ABOUT, attendeeData.getAbout().trim());
            } else {
                dividerLine.setVisibility(View.GONE);
                tvMyDescription.setVisibility(View.GONE);
            }
            linearOtherProfileInterests.setVisibility(View.GONE);
            if (attendeeData.getFacebookUrl() != null && !attendeeData.getFacebookUrl().equalsIgnoreCase("")) {
                facebookUrl = attendeeData.getFacebookUrl();
                tvFacebook.setVisibility(View.GONE);
            } else {
                tvFacebook.setVisibility(View.GONE);
                facebookUrl = "";
            }

            if (attendeeData.getTwitterUrl() != null && !attendeeData.getTwitterUrl().equalsIgnoreCase("")) {
                twitterUrl = attendeeData.getTwitterUrl();
                tvTwitter.setVisibility(View.GONE);
            } else {
                tvTwitter.setVisibility(View.GONE);
                twitterUrl = "";
            }

            if (attendeeData.getLinkdinUrl() != null && !attendeeData.getLinkdinUrl().equalsIgnoreCase("")) {
                linkedinUrl = attendeeData.getLinkedinUrl();
                tvLinkedin.setVisibility(View.GONE);
            } else {
                tvLinkedin.setVisibility(View.GONE);
                linkedinUrl = "";
            }

            if (tvFacebook.getVisibility() == View.VISIBLE || tvTwitter.getVisibility() == View.VISIBLE || tvLinkedin.getVisibility() == View.VISIBLE) {
                tvConnect.setVisibility(View.VISIBLE);
            } else {
                tvConnect.setVisibility(View.GONE);
            }

            // The drawer refreshes its picture through its own static hook, called with an empty
            // string, whenever that hook is set.
            if (FragmentDrawer.profileImageUpdate != null) {
                FragmentDrawer.profileImageUpdate.profileImageUpdate("");
            }

        }
    }

    /**
     * Redisplays the looking-for, offering, industry and interest values that the edit screens
     * save to preferences. An empty preference falls back to "None", or to the "Select your ..."
     * prompt for industry.
     */
    @Override
    public void editProfileCallBack(boolean isProfileEdited) {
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

        // interests_ids holds a JSON array string, as written by the profile request. For example,
        // ["Music","","Travel"] yields two chips, because empty entries are skipped.
        if (!generalHelper.loadPreferences("interests_ids").equalsIgnoreCase("")) {
            intrestList.clear();
            try {
                JSONArray interestsArray = new JSONArray(generalHelper.loadPreferences("interests_ids"));
                for (int i = 0; i < interestsArray.length(); i++) {
                    if (!interestsArray.getString(i).equals(""))
                        intrestList.add(interestsArray.getString(i));
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            generalHelper.printLog("intrest_list", intrestList.size() + " ");
            userInterestGridBaseAdatper.notifyDataSetChanged();
            linSelectInterest.setVisibility(View.GONE);
            flowLayout.setVisibility(View.VISIBLE);
            // Removing all chips first keeps repeated calls from duplicating interests in the flow
            // layout.
            flowLayout.removeAllViews();
            for (int i = 0; i < intrestList.size(); i++) {
                flowLayout.addView(buildIntrestItem(intrestList.get(i)));
            }
        } else {
            // With no stored interests the chips are hidden and the "select interests" prompt is
            // shown instead.
            intrestList.clear();
            flowLayout.setVisibility(View.GONE);
            linSelectInterest.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recolours the take-note control after a note changes elsewhere. Only attendee notes, or
     * notes with an empty type, for this screen's target count. Non-empty text uses the event
     * colour; empty text returns to the unbookmarked grey and primary text colour.
     */
    @Override
    public void editedNoteList(int currentNoteIndex, String targetId, String note_type, String getNoteText) {
        if (note_type.equalsIgnoreCase("") || note_type.equalsIgnoreCase("ATTENDEE")) {
            if (targetId.equalsIgnoreCase(this.targetId)) {
                if (!getNoteText.isEmpty()) {
                    imgTakeNote.setColorFilter(Color.parseColor(Event_Color));
                    tvTakeNote.setTextColor(Color.parseColor(Event_Color));
                } else {
                    if (getNoteText.isEmpty()) {
                        imgTakeNote.setColorFilter(context.getResources().getColor(R.color.unbookmark));
                        tvTakeNote.setTextColor(context.getResources().getColor(R.color.textPrimary));
                    }
                }
            }
        }
    }

    /**
     * After a view state restore the scroll view may already be scrolled, so the fade is
     * recomputed for that position instead of waiting for the next scroll event.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }

    /**
     * Loads the profile from "my_profile_v2" for the given target and repaints the header and
     * sections from it. A blank target, no connection, an error, a null response or a non-200
     * status all take paths that hide the optional sections and reset the score to zero.
     */
    private void attendeeProfileDataAPI(String targetId) {
        if (!targetId.equalsIgnoreCase("") && targetId != null) {
            if (InternetReachability.hasConnection(context)) {
                // The loader cannot be cancelled by the user. It is dismissed in both callbacks of
                // this request.
                final LoaderDialog loaderDialog = new LoaderDialog(context, false);
                loaderDialog.show();
                loaderDialog.setCancelable(false);
                BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                bodyParameterClass.target = targetId;
                allApiCalls.mainResonseApiCall(activity, "my_profile_v2", bodyParameterClass, new ApiCallResponse() {
                    @Override
                    public void onSuccess(MainResponse mainResponse) {
                        if (mainResponse != null) {
                            if (mainResponse.getStatus() == 200) {
                                if (mainResponse.getData() != null) {
                                    // Only a 200 status with non-null data reaches here. The data
                                    // is kept so the edit link and customEditUpdate can use it
                                    // later.
                                    attendeeData = mainResponse.getData();

                                    // A non-empty custom-field list is copied, ordered by
                                    // arrangeTeamDataCameFromApi and shown through a new adapter.
                                    // An empty or missing list hides the custom-field view and
                                    // leaves the show flags as they were.
                                    if (attendeeData.getUserProfileFields() != null && !attendeeData.getUserProfileFields().isEmpty()) {
                                        // The list is cleared first, so repeated loads do not
                                        // collect duplicates.
                                        userProfileFields.clear();
                                        userProfileFields.addAll(attendeeData.getUserProfileFields());
                                        generalHelper.arrangeTeamDataCameFromApi(userProfileFields);
                                        userProfileCustomFieldAdapter = new UserProfileCustomFieldAdapter(activity, userProfileFields);
                                        rvCustomFields.setAdapter(userProfileCustomFieldAdapter);
                                        rvCustomFields.setVisibility(View.VISIBLE);

                                        // Read which default fields the user shows to others
                                        for (int i = 0; i < attendeeData.getUserProfileFields().size(); i++) {
                                            // Each default field id sets one show-to-others flag.
                                            // A field that is absent leaves its flag unchanged. If
                                            // an id appears twice, the later entry's value wins.
                                            if (attendeeData.getUserProfileFields().get(i) != null) {
                                                if (attendeeData.getUserProfileFields().get(i).getDefaultFieldId() != null && attendeeData.getUserProfileFields().get(i).getDefaultFieldId().equalsIgnoreCase(Utility.DEFAULT_FIELD_TYPE_ID_1_FIRSTNAME) && attendeeData.getUserProfileFields().get(i).getIsShowToOthers() != null) {
                                                    firstnameShow = attendeeData.getUserProfileFields().get(i).getIsShowToOthers();
                                                }

                                                if (attendeeData.getUserProfileFields().get(i).getDefaultFieldId() != null && attendeeData.getUserProfileFields().get(i).getDefaultFieldId().equalsIgnoreCase(Utility.DEFAULT_FIELD_TYPE_ID_2_LASTNAME) && attendeeData.getUserProfileFields().get(i).getIsShowToOthers() != null) {
                                                    lastnameShow = attendeeData.getUserProfileFields().get(i).getIsShowToOthers();
                                                }

                                                if (attendeeData.getUserProfileFields().get(i).getDefaultFieldId() != null && attendeeData.getUserProfileFields().get(i).getDefaultFieldId().equalsIgnoreCase(Utility.DEFAULT_FIELD_TYPE_ID_7_DESIGNATION) && attendeeData.getUserProfileFields().get(i).getIsShowToOthers() != null) {
                                                    designationShow = attendeeData.getUserProfileFields().get(i).getIsShowToOthers();
                                                }


                                                if (attendeeData.getUserProfileFields().get(i).getDefaultFieldId() != null && attendeeData.getUserProfileFields().get(i).getDefaultFieldId().equalsIgnoreCase(Utility.DEFAULT_FIELD_TYPE_ID_8_ORGANISATION) && attendeeData.getUserProfileFields().get(i).getIsShowToOthers() != null) {
                                                    organizationShow = attendeeData.getUserProfileFields().get(i).getIsShowToOthers();
                                                }

                                                if (attendeeData.getUserProfileFields().get(i).getDefaultFieldId() != null && attendeeData.getUserProfileFields().get(i).getDefaultFieldId().equalsIgnoreCase(Utility.DEFAULT_FIELD_TYPE_ID_6_ABOUT) && attendeeData.getUserProfileFields().get(i).getIsShowToOthers() != null) {
                                                    aboutShow = attendeeData.getUserProfileFields().get(i).getIsShowToOthers();
                                                }

                                            }
                                        }
                                    } else {
                                        rvCustomFields.setVisibility(View.GONE);
                                    }

                                    if (attendeeData != null) {

                                        // Names respect the flags. For example, "Anna" and "Lee"
                                        // with firstnameShow "YES" and lastnameShow "NO" show just
                                        // "Anna". Both hidden empties the name and hides the view.
                                        if (attendeeData.getFirstName() != null && attendeeData.getLastName() != null) {
                                            tvAttendeeName.setVisibility(View.VISIBLE);
                                            if (firstnameShow.equalsIgnoreCase("YES") && lastnameShow.equalsIgnoreCase("YES")) {
                                                tvAttendeeName.setText(attendeeData.getFirstName().trim() + " " + attendeeData.getLastName().trim());
                                                attendeName = attendeeData.getFirstName().trim() + " " + attendeeData.getLastName().trim();
                                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, attendeeData.getFirstName());
                                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, attendeeData.getLastName());
                                            } else {
                                                if (firstnameShow.equalsIgnoreCase("YES")) {
                                                    tvAttendeeName.setText(attendeeData.getFirstName().trim());
                                                    attendeName = attendeeData.getFirstName().trim();
                                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, attendeeData.getFirstName());
                                                } else if (lastnameShow.equalsIgnoreCase("YES")) {
                                                    tvAttendeeName.setText(attendeeData.getLastName().trim());
                                                    attendeName = attendeeData.getLastName().trim();
                                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, attendeeData.getLastName());
                                                } else {
                                                    tvAttendeeName.setVisibility(View.GONE);
                                                    tvAttendeeName.setText("");
                                                    attendeName = "";
                                                }
                                            }
                                        } else {
                                            if (attendeeData.getFirstName() != null) {
                                                if (firstnameShow.equalsIgnoreCase("YES")) {
                                                    tvAttendeeName.setVisibility(View.VISIBLE);
                                                    tvAttendeeName.setText(attendeeData.getFirstName().trim());
                                                    attendeName = attendeeData.getFirstName().trim();
                                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, attendeeData.getFirstName());
                                                } else {
                                                    tvAttendeeName.setVisibility(View.GONE);
                                                }
                                            } else if (attendeeData.getLastName() != null) {

                                                if (lastnameShow.equalsIgnoreCase("YES")) {
                                                    tvAttendeeName.setVisibility(View.VISIBLE);
                                                    tvAttendeeName.setText(attendeeData.getLastName().trim());
                                                    attendeName = attendeeData.getLastName().trim();
                                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, attendeeData.getLastName());
                                                } else {
                                                    tvAttendeeName.setVisibility(View.GONE);
                                                }
                                            } else {
                                                tvAttendeeName.setVisibility(View.GONE);
                                                tvAttendeeName.setText("");
                                                attendeName = "";
                                            }
                                        }

                                        // The loaded name, possibly empty, replaces the toolbar
                                        // title passed in through the arguments.
                                        toolbar_title.setText(attendeName);

                                        // Designation and company need a non-empty value and their
                                        // flag equal to "YES". They are saved to the logged-in
                                        // user preferences only when shown.
                                        if (attendeeData.getDesignation() != null && !attendeeData.getDesignation().equalsIgnoreCase("") && designationShow.equalsIgnoreCase("YES")) {
                                            tvDesignation.setVisibility(View.VISIBLE);
                                            tvDesignation.setText(attendeeData.getDesignation().trim());
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_DESIGNATION, attendeeData.getDesignation());
                                        } else
                                            tvDesignation.setVisibility(View.GONE);

                                        if (attendeeData.getOrganisationName() != null && !attendeeData.getOrganisationName().equalsIgnoreCase("") && organizationShow.equalsIgnoreCase("YES")) {
                                            tvCompany.setText(attendeeData.getOrganisationName().trim());
                                            tvCompany.setVisibility(View.VISIBLE);
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME, attendeeData.getOrganisationName());
                                        } else
                                            tvCompany.setVisibility(View.GONE);

                                        // The letter avatar follows the flags too: a hidden name
                                        // produces the generic placeholder.
                                        if (attendeName.equals("")) {
                                            placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                        }else if (GeneralHelper.checkForFirstLetter(""+attendeName.charAt(0))) {
                                            placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (""+attendeName.charAt(0)).toUpperCase(), true);
                                        }else {
                                            placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                        }

                                        // The photo URL is the media base plus "profile/" plus the
                                        // original file name. The file name is saved so
                                        // updatedProfile can rebuild the same URL. Without a name,
                                        // profileImg keeps the value from the arguments.
                                        if (attendeeData.getProfilePictures() != null && attendeeData.getProfilePictures().getOrignal() != null && !attendeeData.getProfilePictures().getOrignal().equals("")) {
                                            profileImg = ServerSettings.MEDIA_URL + "profile/" + attendeeData.getProfilePictures().getOrignal();
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, attendeeData.getProfilePictures().getOrignal());
                                        }
                                        // The thumbnail file name is saved separately, for readers
                                        // of that preference.
                                        if (attendeeData.getProfilePictures() != null && attendeeData.getProfilePictures().getThumb() != null && !attendeeData.getProfilePictures().getThumb().equals(""))
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, attendeeData.getProfilePictures().getThumb());

                                        if (!placeholder.isEmpty()) {
                                            ivAttendeeProfile.setVisibility(View.VISIBLE);
                                            if (!profileImg.isEmpty()) {
                                                if (activity != null)
                                                    Glide.with(activity).asBitmap().load(profileImg).thumbnail(Glide.with(activity).asBitmap().load(placeholder)).into(ivAttendeeProfile);
                                                setBackgourndImage(placeholder, profileImg);
                                                ivAttendeeProfile.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        GeneralHelper.showExpandableImage(context,profileImg, "EditProfileFragment", placeholder, "" + toolbar_title.getText().toString().trim(), ivAttendeeProfile);
                                                    }
                                                });
                                            } else {
                                                if (activity != null)
                                                    Glide.with(activity).asBitmap().load(placeholder).thumbnail(Glide.with(activity).asBitmap().load(placeholder)).into(ivAttendeeProfile);
                                                setBackgourndImage(placeholder, "");
                                            }
                                        } else if (!profileImg.isEmpty()) {
                                            ivAttendeeProfile.setVisibility(View.VISIBLE);
                                            if (activity != null)
                                                Glide.with(activity).asBitmap().load(profileImg).into(ivAttendeeProfile);
                                            setBackgourndImage("", profileImg);
                                            ivAttendeeProfile.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    GeneralHelper.showExpandableImage(context,profileImg, "EditProfileFragment", "", "" + toolbar_title.getText().toString().trim(), ivAttendeeProfile);
                                                }
                                            });
                                        } else if (placeholder.isEmpty() && profileImg.isEmpty()) {
                                            ivAttendeeProfile.setVisibility(View.INVISIBLE);
                                        }

                                        // The score text uses the helper's two-digit formatting.
                                        // Without a level the text becomes zero but the view's
                                        // visibility is left as it was.
                                        if (attendeeData.getActivityLevel() != null && !attendeeData.getActivityLevel().isEmpty()) {
                                            tvScore.setText("Activity Score : " + generalHelper.decimalPointsUptoTwodigits(attendeeData.getActivityLevel()));
                                            tvScore.setVisibility(View.VISIBLE);
                                        } else
                                            tvScore.setText("Activity Score : 0");

                                        tvMyDescription.setText("");

                                        // About text requires its show flag as well. When it is
                                        // absent or hidden, the about view is hidden and the
                                        // description emptied.
                                        if (attendeeData.getAbout() != null && !attendeeData.getAbout().equalsIgnoreCase("") && aboutShow.equalsIgnoreCase("YES")) {
                                            tvMyDescription.setText(attendeeData.getAbout());
                                        } else {
                                            tvMyDescription.setText("");
                                            tvAbout.setVisibility(View.GONE);
                                        }


                                        // Looking-for, offering and industry are displayed and
                                        // also written to preferences, which is where
                                        // editProfileCallBack reads them back after an edit. Empty
                                        // values store "" and show "None" or the industry prompt.
                                        if (attendeeData.getLookingfor() != null && !attendeeData.getLookingfor().equalsIgnoreCase("")) {
                                            tvLookingForDetail.setText(attendeeData.getLookingfor());
                                            generalHelper.savePreferences("looking_for_ids", attendeeData.getLookingfor());
                                        } else {
                                            generalHelper.savePreferences("looking_for_ids", "");
                                            tvLookingForDetail.setText("None");
                                        }

                                        if (attendeeData.getOffering() != null && !attendeeData.getOffering().equalsIgnoreCase("")) {
                                            tvOfferingDetail.setText(attendeeData.getOffering());
                                            generalHelper.savePreferences("offering_ids", attendeeData.getOffering());
                                        } else {
                                            generalHelper.savePreferences("offering_ids", "");
                                            tvOfferingDetail.setText("None");
                                        }

                                        if (attendeeData.getIndustry() != null && !attendeeData.getIndustry().equalsIgnoreCase("")) {
                                            tvIndustryDetail.setText(attendeeData.getIndustry());
                                            generalHelper.savePreferences("industry_editprofile_ids", attendeeData.getIndustry());
                                        } else {
                                            tvIndustryDetail.setText("Select your " + generalHelper.loadPreferences("industry_name"));
                                            generalHelper.savePreferences("industry_editprofile_ids", "");
                                        }

                                        // The bookmark colours and the layout's selected flag come
                                        // from the profile's favourite marker. bookMarkApiCall
                                        // later reads that selected flag to decide which way to
                                        // toggle.
                                        if (attendeeData.getIsFav() != null && attendeeData.getIsFav().equalsIgnoreCase("YES")) {
                                            tvAttendeeeBookmark.setTextColor(Color.parseColor(Event_Color));
                                            ivAttendeeBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_hollow));
                                            ivAttendeeBookmark.setColorFilter(Color.parseColor(Event_Color));
                                            linearAttendeeBookmark.setSelected(true);
                                        } else {
                                            tvAttendeeeBookmark.setTextColor(context.getResources().getColor(R.color.textPrimary));
                                            ivAttendeeBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_hollow));
                                            ivAttendeeBookmark.setColorFilter(context.getResources().getColor(R.color.unbookmark));
                                            linearAttendeeBookmark.setSelected(false);
                                        }

                                        // The grid stays hidden; interests are shown as chips in
                                        // the flow layout. The list is replaced and saved as a
                                        // JSON array string under interests_ids, the format
                                        // editProfileCallBack parses.
                                        if (attendeeData.getIntrests() != null && !attendeeData.getIntrests().isEmpty()) {

                                            gridInterest.setVisibility(View.GONE);
                                            intrestList.clear();
                                            intrestList.addAll(attendeeData.getIntrests());
                                            userInterestGridBaseAdatper.notifyDataSetChanged();

                                            if (intrestList != null && intrestList.size() > 0) {
                                                JSONArray jsonArray = new JSONArray();
                                                for (int i = 0; i < intrestList.size(); i++) {
                                                    jsonArray.put(intrestList.get(i));
                                                }
                                                generalHelper.savePreferences("interests_ids", jsonArray.toString());
                                            } else {
                                                generalHelper.savePreferences("interests_ids", new JSONArray().toString());

                                            }
                                            // The prompt hides and one chip is added per interest.
                                            // This path does not remove existing chips first.
                                            linSelectInterest.setVisibility(View.GONE);
                                            for (int i = 0; i < attendeeData.getIntrests().size(); i++) {
                                                flowLayout.addView(buildIntrestItem(attendeeData.getIntrests().get(i)));
                                            }
                                        } else {
                                            // With no interests the stored value becomes an empty
                                            // string, which editProfileCallBack treats as "none"
                                            // and answers by showing the prompt.
                                            generalHelper.savePreferences("interests_ids", "");
                                            linSelectInterest.setVisibility(View.VISIBLE);
                                            gridInterest.setVisibility(View.GONE);
                                        }

                                        linearOtherProfileInterests.setVisibility(View.GONE);

                                        if (attendeeData.getFacebookUrl() != null && !attendeeData.getFacebookUrl().equalsIgnoreCase("")) {
                                            facebookUrl = attendeeData.getFacebookUrl();
                                            tvFacebook.setVisibility(View.GONE);
                                        } else {
                                            tvFacebook.setVisibility(View.GONE);
                                            facebookUrl = "";
                                        }

                                        if (attendeeData.getTwitterUrl() != null && !attendeeData.getTwitterUrl().equalsIgnoreCase("")) {
                                            twitterUrl = attendeeData.getTwitterUrl();
                                            tvTwitter.setVisibility(View.GONE);
                                        } else {
                                            tvTwitter.setVisibility(View.GONE);
                                            twitterUrl = "";
                                        }

                                        if (attendeeData.getLinkdinUrl() != null && !attendeeData.getLinkdinUrl().equalsIgnoreCase("")) {
                                            linkedinUrl = attendeeData.getLinkdinUrl();
                                            tvLinkedin.setVisibility(View.GONE);
                                        } else {
                                            tvLinkedin.setVisibility(View.GONE);
                                            linkedinUrl = "";
                                        }

                                        if (tvFacebook.getVisibility() == View.VISIBLE || tvTwitter.getVisibility() == View.VISIBLE || tvLinkedin.getVisibility() == View.VISIBLE) {
                                            tvConnect.setVisibility(View.VISIBLE);
                                        } else {
                                            tvConnect.setVisibility(View.GONE);
                                        }

                                        // The take-note control is coloured when the profile
                                        // reports a note for this target ("YES"), otherwise grey.
                                        if (attendeeData.getNote() != null && attendeeData.getNote().equalsIgnoreCase("YES")) {
                                            imgTakeNote.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                            tvTakeNote.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                        } else {
                                            imgTakeNote.setColorFilter(context.getResources().getColor(R.color.unbookmark));
                                            tvTakeNote.setTextColor(context.getResources().getColor(R.color.textPrimary));
                                        }
                                    }

                                }
                            } else {
                                // A non-200 status hides the optional sections, including
                                // recommendations, and hands the status and message to the shared
                                // status handler.
                                tvScore.setText("Activity Score : 0");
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
                                generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                            }
                        } else {
                            // A null response gets the same hiding but no status handling.
                            tvScore.setText("Activity Score : 0");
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
                        // The drawer refresh runs after every success callback, whatever the
                        // status.
                        if (FragmentDrawer.profileImageUpdate != null) {
                            FragmentDrawer.profileImageUpdate.profileImageUpdate("");
                        }

                        // Any exception from dismissing the loader is printed and swallowed so the
                        // callback finishes.
                        try {
                            if (loaderDialog.isShowing())
                                loaderDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request dismisses the loader and hides the optional sections; the
                    // recommendation block keeps its state here.
                    @Override
                    public void onError(String error) {
                        try {
                            if (loaderDialog.isShowing())
                                loaderDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        tvScore.setText("Activity Score : 0");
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

                // No connection: nothing is requested and no loader is shown. The optional
                // sections are hidden at once.
                tvScore.setText("Activity Score : 0");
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

            // An empty targetId skips the request entirely, with the same hidden sections as the
            // offline case.
            tvScore.setText("Activity Score : 0");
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
     * Asks "user_interaction" for the target's post count and recommended people. Offline, nothing
     * happens and no loader appears. On error only the loader is dismissed.
     */
    private void attendeeMutulRecommendationAPI() {
        if (InternetReachability.hasConnection(context)) {
            final LoaderDialog loaderDialog = new LoaderDialog(context, false);
            loaderDialog.show();
            loaderDialog.setCancelable(false);
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.target = targetId;
            allApiCalls.mainResonseApiCall(activity, "user_interaction", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    if (mainResponse != null) {
                        if (mainResponse.getData() != null) {

                            // The post counter appears only for a count that is neither empty nor
                            // "0". "1" reads "1 Post"; any other count, such as "12", reads "12
                            // Posts".
                            if (mainResponse.getData().getFeedCount() != null && !mainResponse.getData().getFeedCount().equals("") && !mainResponse.getData().getFeedCount().equals("0")) {
                                linearMyActivities.setVisibility(View.VISIBLE);
                                if (mainResponse.getData().getFeedCount().equals("1"))
                                    txtFeedCount.setText(mainResponse.getData().getFeedCount() + " Post");
                                else
                                    txtFeedCount.setText(mainResponse.getData().getFeedCount() + " Posts");
                            } else
                                linearMyActivities.setVisibility(View.GONE);
                            // Recommendations need at least five entries. Exactly the first five
                            // fill the five image slots, and a shorter list hides the whole block.
                            if (mainResponse.getData().getRecomendedList() != null) {
                                if (mainResponse.getData().getRecomendedList().size() >= 5) {
                                    linearRecommendationMain.setVisibility(View.VISIBLE);
                                    // A missing first name is passed as "", which
                                    // setImageViewForRecommendation turns into the generic
                                    // placeholder.
                                    if (mainResponse.getData().getRecomendedList().get(0) != null && mainResponse.getData().getRecomendedList().get(0).getFirstName() != null)
                                        setImageViewForRecommendation(mainResponse.getData().getRecomendedList().get(0).getFirstName(), ivRecomendation1, mainResponse.getData().getRecomendedList().get(0).getProfilePictures());
                                    else
                                        setImageViewForRecommendation("", ivRecomendation1, mainResponse.getData().getRecomendedList().get(0).getProfilePictures());

                                    if (mainResponse.getData().getRecomendedList().get(1) != null && mainResponse.getData().getRecomendedList().get(1).getFirstName() != null)
                                        setImageViewForRecommendation(mainResponse.getData().getRecomendedList().get(1).getFirstName(), ivRecomendation2, mainResponse.getData().getRecomendedList().get(1).getProfilePictures());
                                    else
                                        setImageViewForRecommendation("", ivRecomendation2, mainResponse.getData().getRecomendedList().get(1).getProfilePictures());

                                    if (mainResponse.getData().getRecomendedList().get(2) != null && mainResponse.getData().getRecomendedList().get(2).getFirstName() != null)
                                        setImageViewForRecommendation(mainResponse.getData().getRecomendedList().get(2).getFirstName(), ivRecomendation3, mainResponse.getData().getRecomendedList().get(2).getProfilePictures());
                                    else
                                        setImageViewForRecommendation("", ivRecomendation3, mainResponse.getData().getRecomendedList().get(2).getProfilePictures());

                                    if (mainResponse.getData().getRecomendedList().get(3) != null && mainResponse.getData().getRecomendedList().get(3).getFirstName() != null)
                                        setImageViewForRecommendation(mainResponse.getData().getRecomendedList().get(3).getFirstName(), ivRecomendation4, mainResponse.getData().getRecomendedList().get(3).getProfilePictures());
                                    else
                                        setImageViewForRecommendation("", ivRecomendation4, mainResponse.getData().getRecomendedList().get(3).getProfilePictures());


                                    if (mainResponse.getData().getRecomendedList().get(4) != null && mainResponse.getData().getRecomendedList().get(4).getFirstName() != null)
                                        setImageViewForRecommendation(mainResponse.getData().getRecomendedList().get(4).getFirstName(), ivRecomendation5, mainResponse.getData().getRecomendedList().get(4).getProfilePictures());
                                    else
                                        setImageViewForRecommendation("", ivRecomendation5, mainResponse.getData().getRecomendedList().get(4).getProfilePictures());

                                    // setTint hid the five shadow views, so they are shown again
                                    // here and tinted white with SRC_IN.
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
                            } else
                                tvMutualConnection.setVisibility(View.GONE);

                            // Once data is present, the mutual-connection list and its header are
                            // hidden whatever the recommendation outcome.
                            rvMutualConnection.setVisibility(View.GONE);
                            tvMutualConnection.setVisibility(View.GONE);

                        } else {
                            tvMutualConnection.setVisibility(View.GONE);
                        }


                    } else {
                        tvMutualConnection.setVisibility(View.GONE);
                    }
                    // As in the profile request, failures while dismissing the loader are printed
                    // and ignored.
                    try {
                        if (loaderDialog.isShowing())
                            loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String error) {
                    try {
                        if (loaderDialog.isShowing())
                            loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    }

    /**
     * Loads one recommended person's avatar into the given image view. It uses the first-letter
     * placeholder and the thumbnail photo under "profile/thumb/". If both URLs are empty, the view
     * keeps whatever it showed before.
     */
    private void setImageViewForRecommendation(String firstName, ImageView ivAttendeeProfile, ProfilePictures profilePictures) {
        String placeholder, profileImg = "";

        // An empty name or a rejected first character gives the generic placeholder; otherwise the
        // upper-cased first letter is used.
        if (firstName.equals(""))
            placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,"", false);
        else {
            if (GeneralHelper.checkForFirstLetter(""+firstName.charAt(0)))
                placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,(""+firstName.charAt(0)).toUpperCase(),true);
            else
                placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,"", false);
        }


        if (profilePictures != null && profilePictures.getThumb() != null && !profilePictures.getThumb().equals(""))
            profileImg = ServerSettings.MEDIA_URL + "profile/thumb/" + profilePictures.getThumb();

        if (!placeholder.isEmpty()) {
            if (!profileImg.isEmpty()) {
                if (activity != null)
                    Glide.with(activity).asBitmap().load(profileImg).thumbnail(Glide.with(activity).asBitmap().load(placeholder)).into(ivAttendeeProfile);
                // The locals are reassigned above, so they are not effectively final. Final copies
                // are made for the anonymous listener to capture.
                String finalProfileImg = profileImg;
                String finalPlaceholder = placeholder;
                ivAttendeeProfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GeneralHelper.showExpandableImage(context,finalProfileImg, "EditProfileFragment", finalPlaceholder, "" + toolbar_title.getText().toString().trim(), ivAttendeeProfile);
                    }
                });
            } else {
                if (activity != null)
                    Glide.with(activity).asBitmap().load(placeholder).thumbnail(Glide.with(activity).asBitmap().load(placeholder)).into(ivAttendeeProfile);

            }
        } else if (!profileImg.isEmpty()) {
            // Photo without placeholder: the photo loads without a thumbnail, and tapping opens
            // the enlarged view without a fallback image.
            if (activity != null)
                Glide.with(activity).asBitmap().load(profileImg).into(ivAttendeeProfile);
            String finalProfileImg1 = profileImg;
            ivAttendeeProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GeneralHelper.showExpandableImage(context,finalProfileImg1, "EditProfileFragment", "", "" + toolbar_title.getText().toString().trim(), ivAttendeeProfile);
                }
            });
        }
    }

    /**
     * Keeps one hollow bookmark drawable and switches only the tint and text colour. The selected
     * flag it sets is the state bookMarkApiCall reads on the next tap.
     */
    private void showBookmarkState(boolean bookmarked) {
        ivAttendeeBookmark.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmark_hollow));
        if (bookmarked) {
            tvAttendeeeBookmark.setTextColor(Color.parseColor(Event_Color));
            ivAttendeeBookmark.setColorFilter(Color.parseColor(Event_Color));
        } else {
            tvAttendeeeBookmark.setTextColor(context.getResources().getColor(R.color.textPrimary));
            ivAttendeeBookmark.setColorFilter(context.getResources().getColor(R.color.unbookmark));
        }
        linearAttendeeBookmark.setSelected(bookmarked);
    }

    /**
     * Switches the bookmark state at once and then sends the request. The UI is changed back if
     * the request fails.
     */
    public void bookMarkApiCall() {
        // Nothing is sent without a connection or a target, and in those cases the display is left
        // unchanged.
        if (InternetReachability.hasConnection(context)) {
            if (targetId != null && !targetId.equals("")) {
                bodyParameterClass = new BodyParameterClass(generalHelper);
                bodyParameterClass.user_id = "" + targetId;
                bodyParameterClass.user_type = "ATTENDEE";
                // The bookmark map in the shared API helper is initialised before each request is
                // built.
                allApiCalls.initializeBookmarkHashMap();

                // The currently selected state decides the direction: selected sends "No",
                // unselected sends "YES".
                if (linearAttendeeBookmark.isSelected()) {
                    bodyParameterClass.bookmark = "No";
                } else {
                    bodyParameterClass.bookmark = "YES";
                }
                // The sent value is captured in a final local so onError can restore the opposite
                // state. For example, tapping a bookmarked profile sends "No" and shows it
                // unbookmarked; a failure shows it bookmarked again.
                final String sentBookmark = bodyParameterClass.bookmark;
                showBookmarkState(sentBookmark.equals("YES"));

                // The callback reads the field bodyParameterClass rather than a local, so it
                // reports whatever request object the field holds when the response arrives.
                allApiCalls.addOrCancelBookMarkCall(activity, bodyParameterClass, new ApiCallResponse() {
                    @Override
                    public void onSuccess(MainResponse mainResponse) {
                        if (mainResponse != null) {
                            if (mainResponse.getStatus() == 200) {
                                if (mainResponse.getMessage() != null && !mainResponse.getMessage().equals("")) {
                                    // Only a 200 response with a non-empty message notifies the
                                    // list screens, passing the type, constant, position, target
                                    // and sent bookmark value.
                                    if (updateBookmarkMessageAttendeeList != null)
                                        updateBookmarkMessageAttendeeList.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, targetId, bodyParameterClass.bookmark);

                                    if (updateBookmarkMessagePeoplYouShouldKnow != null)
                                        updateBookmarkMessagePeoplYouShouldKnow.onUpdateMessageReceived(bodyParameterClass.user_type, Utility.BOOKMARK_SPEAKER, position, targetId, bodyParameterClass.bookmark);

                                }
                                generalHelper.printLog("Bookmark_response", mainResponse.getMessage());
                            } else {
                                // A non-200 status is shown through the status handler and then
                                // routed through onError, so the optimistic change is reversed. A
                                // null response leaves the new state in place.
                                generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                                onError("" + mainResponse.getStatus());
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        generalHelper.printLog("Bookmark_response_err", error + "");
                        showBookmarkState(!sentBookmark.equals("YES"));
                    }
                });
            }
        }
    }

    /**
     * Blurs the avatar with radius 10 into both the header background and the toolbar image. An
     * empty placeholder uses the photo URL itself as the thumbnail request; otherwise the
     * placeholder is the thumbnail. Nothing loads when activity is null.
     */
    public void setBackgourndImage(String placeholderUrl, String profileImageUrl) {
        generalHelper.printLog("image_url", "placholder = " + placeholderUrl + " image url = " + profileImageUrl);
        if (placeholderUrl.isEmpty()) {
            if (activity != null)
                Glide.with(activity).asBitmap().load(profileImageUrl).thumbnail(Glide.with(context).asBitmap().load(profileImageUrl)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The target can receive the thumbnail first and then the full image. Each
                        // bitmap delivered is blurred and replaces the previous backdrop.
                        blurred = generalHelper.blurRenderScript(context, resource, 10);
                        ivBackground.setImageBitmap(blurred);
                        toolbar_image.setImageBitmap(blurred);
                    }
                });

        } else {
            if (activity != null)
                Glide.with(activity).asBitmap().load(profileImageUrl).thumbnail(Glide.with(context).asBitmap().load(placeholderUrl)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        blurred = generalHelper.blurRenderScript(context, resource, 10);
                        ivBackground.setImageBitmap(blurred);
                        toolbar_image.setImageBitmap(blurred);

                    }
                });
        }
    }

    /**
     * Builds one interest chip with the card background and primary feed text colour, ready to be
     * added to the flow layout.
     */
    private TextView buildIntrestItem(String interest) {
        TextView child = new TextView(activity);
        child.setTypeface(typefaceRegular);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT,
                AbsListView.LayoutParams.WRAP_CONTENT
        );
        child.setLayoutParams(lp);
        child.setBackground(activity.getResources().getDrawable(R.drawable.attendee_profile_card));
        child.setTextColor(activity.getResources().getColor(R.color.event_feed_textPrimary));
        // setTextSize with one argument uses scaled pixels, so the chip text follows the user's
        // font scale.
        child.setTextSize(12);
        child.setText(interest);
        // Padding is given in raw pixels, so the chip's inner spacing varies with screen density.
        child.setPadding(18, 16, 18, 16);
        return child;
    }

    /**
     * Converts density-independent pixels using the display metrics. For example, at density 2.0,
     * 8 dp becomes 16 px.
     */
    private float dpToPx(float dp) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Applies the event colour to section labels, edit icons and the view-all button, and hides
     * the recommendation shadows until the interaction request shows them.
     */
    public void setTint() {
        tvScore.setTextColor(Color.parseColor(Event_Color));
        tvLookingFor.setTextColor(Color.parseColor(Event_Color));
        tvOffering.setTextColor(Color.parseColor(Event_Color));
        tvInterests.setTextColor(Color.parseColor(Event_Color));
        tvIndustry.setTextColor(Color.parseColor(Event_Color));
        tvMyActivities.setTextColor(Color.parseColor(Event_Color));
        // SRC_IN replaces each icon's colour while keeping its shape and transparency. The filter
        // is set on the drawable returned by the view, so the icon must already be bound.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // attendeeProfileUpdates is cleared, and the other static callbacks are cleared when they
        // still point at this fragment.
        attendeeProfileUpdates = null;
        // The identity checks keep a registration made by a newer instance, which may have
        // replaced this one before this onDestroy runs.
        if (noteListEditCallback == this)
            noteListEditCallback = null;
        if (editProfileCallBack == this)
            editProfileCallBack = null;
        if (customEditProfileDataUpdateInterface == this)
            customEditProfileDataUpdateInterface = null;
    }

    /**
     * Replaces the custom fields after an edit elsewhere. An empty list is ignored, and so is a
     * call that arrives before the profile request has created the adapter.
     */
    @Override
    public void customEditUpdate(ArrayList<UserProfileField> userProfileFieldArrayList) {

        if (!userProfileFieldArrayList.isEmpty() && userProfileCustomFieldAdapter != null) {
            userProfileFields.clear();
            userProfileFields.addAll(userProfileFieldArrayList);
            // The fields are also copied into attendeeData's own list, so the data later handed to
            // the personal-info editor carries the edited values.
            attendeeData.getUserProfileFields().clear();
            attendeeData.getUserProfileFields().addAll(userProfileFields);
            userProfileCustomFieldAdapter = null;
            // The new list is ordered the same way as on load before a fresh adapter is attached.
            generalHelper.arrangeTeamDataCameFromApi(userProfileFields);
            userProfileCustomFieldAdapter = new UserProfileCustomFieldAdapter(activity, userProfileFields);
            rvCustomFields.setAdapter(userProfileCustomFieldAdapter);
        }
    }
}
