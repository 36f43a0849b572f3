/*
 * Loads one attendee's profile, fills the fixed fields and an optional list of server-defined
 * custom fields, and sends edits back to the "edit_profile_v2" call. onCreateView reads the
 * arguments and themes the views in initialization, then attendeeProfileDataAPI fetches
 * "my_profile_v2" and hands the result to setData. When the profile carries custom fields, setData
 * calls loadCustomFields, which sorts them off the main thread and binds them to
 * CustomFieldsAdapter. A profile picture goes from the popup to the camera or gallery (after
 * runtime permissions), then to onActivityResult, then to a square UCrop crop, and is uploaded by
 * updateProfilePic, which reports progress through the UploadCallbacks methods. The static
 * selectedPlace and dropDownCallBack fields let the country/state picker activity and the adapter
 * push selections back into the live instance. attendeeData, profileImg, placeholder and imagePath
 * are the state these paths share.
 */
package com.torritra.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.CountryStateSelectionActivity;
import com.torritra.activity.CreateFeedPostActivity;
import com.torritra.activity.EditProfileActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.CustomFieldsAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.ProgressRequestBody;
import com.torritra.helper.Utility;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.interfaces.DropDownCallBack;
import com.torritra.interfaces.EditProfileCallBack;
import com.torritra.interfaces.SelectedPlace;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.ProfilePictures;
import com.torritra.reponsemodels.UserProfileField;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * This class will load attendees personal information
 * Like name, organization ,address etc. and allow to edit them
 */


public class EditProfilPersonalInfoFragment extends Fragment implements View.OnClickListener,
        View.OnFocusChangeListener, SelectedPlace, ProgressRequestBody.UploadCallbacks ,DropDownCallBack{
    /**
     * Request code for asking for storage and camera together in checkPermissions; the first case
     * of onRequestPermissionsResult handles it and opens the camera once both are held.
     */
    private final int PERMISSION_ALL = 1;
    private Activity activity;
    private GeneralHelper generalHelper;
    private Context context;
    /**
     * etCountry and etState act as buttons: a click opens CountryStateSelectionActivity, and the
     * chosen text comes back through selectedCountryOrState rather than being typed.
     */
    private EditText etCountry, etState, etFirstName, etLastName, etAbout, etOrganisation, etCity,
            etFacebook, etTwitter, etLinkedin, etDesignation;
    private TextInputLayout inputCountry, inputState, inputCity, inputfirstName,
            inputlastName, inputAbout, inputOrganisation, inputFacebook, inputTwitter,
            inputLinkedin, inputDesignation;
    private TextView tvGender, tvConnectElsewhere, tvPersonal, tvProfessional, tvAddress, toolbar_title;
    private RadioButton radioMale, radioFemale, radioOther;
    private RadioGroup rgGender;
    private CircularImageView ivGroupImage;
    private LinearLayout linMain,linConnectElseWhere, linAddress, linEditProfile;
    private RelativeLayout linBlank;
    private FrameLayout frmProfile;
    private Window mRootWindow;
    /**
     * Each field has an Active/Inactive pair of underline views. onFocusChange shows exactly one
     * of each pair, and initialization tints every Active view with the event colour.
     */
    private View  lnameInactive, lnameActive, fnameActive, fnameInactive, aboutInactive,
            aboutActive, designationInactive, designationActive, organisationInactive,
            organisationActive, countryInactive, countryActive, stateActive, stateInactive,
            cityInactive, cityActive, fbInactive, fbActive, twitterInactive, twitterActive,
            linkedinInactive, linkedinActive;
    private Toolbar toolbar_create_post;
    private View mRootView;
    private Button btnSaveChanges;
    private Typeface typefaceRegular;
    private RecyclerView recycleForm;
    private ScrollView scrollView;
    /**
     * Parsed once in onCreateView from the stored event colour preference. Color.parseColor throws
     * IllegalArgumentException when the stored string is not a colour such as "#RRGGBB", so the
     * whole screen depends on that preference being valid.
     */
    private int event_color;
    /**
     * Permission request codes. STORAGE_REQUEST_CODE is used by checkForStoragePermission, and
     * CAMERA_REQUEST_CODE has its own case in onRequestPermissionsResult that opens the camera on
     * a grant.
     */
    private final int CAMERA_REQUEST_CODE = 101;
    private final int STORAGE_REQUEST_CODE = 102;
    /**
     * Activity-result code for the gallery pick started by openGallery; onActivityResult matches
     * it to validate the file and start cropping.
     */
    private final int PICK_IMAGE = 103;
    private ColorStateList colorStateList;
    private ProgressBar progressBar;
    private RelativeLayout relEditProfileMain;
    private LoaderDialog loaderDialogMyProfile;
    private AllApiCalls allApiCalls;
    /**
     * Set to this instance in onCreateView so the picker activity can deliver a chosen country or
     * state; onDestroy clears it only if it still points here.
     */
    public static SelectedPlace selectedPlace;
    public static DropDownCallBack dropDownCallBack;
    /**
     * Last country and state taken from the profile or from the picker. They are passed back to
     * the picker so it can mark the current choice.
     */
    private String selectedCountry = "", selectedState = "";

    /**
     * Passed along with attendeeData to the profile update listeners in updateProfilePic.
     */
    private Bitmap bitmap;
    private ProgressRequestBody.UploadCallbacks uploadCallbacks;
    /**
     * Media store URI made by openCamera for the camera app to write the full-size photo into.
     * onActivityResult reads it back, so it must stay set until the capture result arrives.
     */
    private Uri capturedImageUriPath;
    /**
     * Every crop writes to this one name in the app cache directory, so each new crop overwrites
     * the previous output file.
     */
    private final String destinationFileName = "SampleCropImage.jpg";
    private CustomFieldsAdapter customFieldsAdapter;
    /**
     * The profile as last loaded or saved. It is null until a load returns data, and the save and
     * picture callbacks update it in place so later screens see the new values without a reload.
     */
    private Data attendeeData;
    /**
     * Kept as a field so onDestroyView can remove the same listener instance it added in
     * onCreateView.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    //Permission for Marshmellow and above
    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /**
     * Activity-result code for the image capture intent fired by openCamera.
     */
    private static final int CAMERA_REQUEST = 123;
    /**
     * Filled from the fragment arguments. target_id chooses whose profile is loaded, and an empty
     * id skips the network load entirely.
     */
    private String title = "", camefrom = "", target_id = "";
    private int section_type_id = -1, section_id = -1;
    /**
     * placeholder holds the initial-letter image URL from getFirstLetterImage. profileImg is the
     * current picture's address or empty, and only an empty value hides the remove option in the
     * popup. imagePath is the local path of the last crop, which is shown once its upload
     * succeeds.
     */
    private String attendeName = "", placeholder = "", profileImg = "", imagePath = "";
    /**
     * loadCustomFields fills both lists with the same field objects, copied by reference and both
     * sorted by position. The adapter displays userProfileFields, and the save path sends
     * customFieldsToSends, so an edit made through one list is visible in the other.
     */
    private List<UserProfileField> userProfileFields = new ArrayList<>();
    private ArrayList<UserProfileField> customFieldsToSends = new ArrayList<>();

    private HashMap<String, String> keyValueMap = new HashMap<>();
    private HashMap<String, List<String>> keyArrayValueMap = new HashMap<>();


    /**
     * Arguments are stored under fixed keys that onCreateView reads back, falling back to "" for
     * strings and -1 for the two ids.
     */
    public static EditProfilPersonalInfoFragment newInstance(String camefrom,
                                                             String title,
                                                             String target_id,
                                                             int section_type_id,
                                                             int section_id) {

        EditProfilPersonalInfoFragment fragment = new EditProfilPersonalInfoFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("camefrom", camefrom);
        args.putString("target_id", target_id);
        args.putInt("section_type_id", section_type_id);
        args.putInt("section_id", section_id);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Uses the given view's window token to close the soft keyboard; onDestroyView passes this
     * fragment's own view.
     */
    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Converts density-independent pixels to pixels for the current screen; for example, 16 dp on
     * a screen with density 2.0 gives 32.0 px.
     */
    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_edit_profile_personal, container, false);
        context = getContext();
        activity = getActivity();
        // These static references let the picker activity and the custom field adapter call back
        // into the live fragment. `dropDownCallBack` and `selectedPlace` are cleared in `onDestroy`.
        dropDownCallBack = this;
        // ADJUST_PAN keeps the window from resizing for the keyboard; the global layout listener
        // below adds the bottom space itself instead.
        if (activity != null) {
            mRootWindow = activity.getWindow();
            mRootView = mRootWindow.getDecorView().findViewById(android.R.id.content);
            mRootWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        selectedPlace = this;
        uploadCallbacks = this;
        // The shared API client and the helper are created before initialization, because theming
        // and preference reads there depend on them.
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(context);
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // The first matching state wins, so the unchecked entry comes first: unchecked radio
        // buttons show light grey and checked ones show the event colour.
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

        // A key is copied only when it is present, so missing arguments keep the "" and -1
        // defaults declared on the fields.
        Bundle args = getArguments();
        if (args !=  null) {

            if (args.get("camefrom") != null)
                camefrom = args.getString("camefrom", "");
            if (args.get("title") != null)
                title = args.getString("title", "");
            if (args.get("target_id") != null)
                target_id = args.getString("target_id", "");
            if (args.get("section_type_id") != null)
                section_type_id = args.getInt("section_type_id", -1);
            if (args.get("section_id") != null)
                section_id = args.getInt("section_id", -1);
        }

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        }

        // Must run before the layout listener is registered, because the listener writes to
        // linMain, which initialization looks up.
        initialization(rootView);
        // This listener fires on every layout pass until `onDestroyView` removes it. It replaces
        // the layout params of `linMain` each time, so any margins set on `linMain` elsewhere are
        // overwritten.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Finds the keyboard height as the root view height minus the bottom of the
                // visible frame. For example, a 1800 px root with a visible bottom at 1100 px
                // gives 700, and a dimension resource (27sdp on tablets, 37sdp otherwise) is
                // subtracted before it becomes linMain's bottom margin.
                Rect r = new Rect();
                mRootWindow.getDecorView().getWindowVisibleDisplayFrame(r);
                int heightDiff = mRootView.getHeight() - r.bottom;
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                if (heightDiff > 0) {
                    params.setMargins(0, 0, 0, heightDiff - (int) (GeneralHelper.isTablet(context) ?
                            activity.getResources().getDimension(R.dimen._27sdp) : activity.getResources().getDimension(R.dimen._37sdp)));
                } else {
                    params.setMargins(0, 0, 0, heightDiff);
                }
                linMain.setLayoutParams(params);
            }
        };
        // Attached to the activity's content view rather than this fragment's view, so it fires on
        // every layout pass of the whole window until onDestroyView removes it.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // Runs last so that every view setData writes to already exists.
        attendeeProfileDataAPI(target_id);

        return rootView;
    }

    /**
     * Initializing all view components
     * Initialize Toolbar
     *
     * @param view
     */
    public void initialization(View view) {
        // The casts below assume the host is MainActivityWithSidePanel; any other host throws
        // ClassCastException. The host's action bar is hidden and this fragment's toolbar is
        // installed with the given title.
        toolbar_create_post = view.findViewById(R.id.toolbar_create_post);
        scrollView = view.findViewById(R.id.scroll);
        linMain = view.findViewById(R.id.linMain);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar_create_post);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
        // The hamburger icon toggles the activity's static left drawer instead of navigating up.
        toolbar_create_post.setNavigationIcon(R.drawable.ic_hamburger);
        toolbar_create_post.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT)) {
                    MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        //hide bottom navigation
        if (MainActivityWithSidePanel.mainActivityHideBottomPanelInterface != null)
            MainActivityWithSidePanel.mainActivityHideBottomPanelInterface.mainActivityHideBottom("EditProfile", "YES");

        // setDrawerListener replaces any listener already on the shared drawer. Only the opened
        // event is used, to close the keyboard when the drawer slides in.
        MainActivityWithSidePanel.drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                generalHelper.hideSoftKeyboard(activity);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        progressBar = view.findViewById(R.id.progressBar);
        tvPersonal = (TextView) view.findViewById(R.id.tvPersonal);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        tvGender = (TextView) view.findViewById(R.id.tvGender);
        tvProfessional = (TextView) view.findViewById(R.id.tvProfessional);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        tvConnectElsewhere = (TextView) view.findViewById(R.id.tvConnectElsewhere);
        linConnectElseWhere = (LinearLayout) view.findViewById(R.id.linConnectElseWhere);
        linAddress = (LinearLayout) view.findViewById(R.id.linAddress);
        linBlank = view.findViewById(R.id.linBlank);
        recycleForm = view.findViewById(R.id.recycleForm);
        // Auto-measure, no nested scrolling and a fixed size let the list size itself to all its
        // rows inside the outer ScrollView and scroll with the rest of the page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        recycleForm.setLayoutManager(layoutManager);
        recycleForm.setNestedScrollingEnabled(false);
        recycleForm.setHasFixedSize(true);

        //hide connect elsewhere linear layout
        linConnectElseWhere.setVisibility(View.GONE);

        //hide address layout only for event 357
        if (generalHelper.loadPreferences(Utility.EVENT_ID).equalsIgnoreCase("357")) {
            // The stored event id is compared as text, without regard to case.
            linAddress.setVisibility(View.GONE);
        } else {
            linAddress.setVisibility(View.VISIBLE);
        }

        // The title is shown in the custom toolbar text view with the regular font, and the
        // toolbar background takes the event colour.
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);
        toolbar_create_post.setBackgroundColor(event_color);

        lnameInactive = view.findViewById(R.id.lnameInactive);
        lnameActive = view.findViewById(R.id.lnameActive);
        fnameActive = view.findViewById(R.id.fnameActive);
        fnameInactive = view.findViewById(R.id.fnameInactive);

        aboutInactive = view.findViewById(R.id.aboutInactive);
        aboutActive = view.findViewById(R.id.aboutActive);
        designationInactive = view.findViewById(R.id.designationInactive);
        designationActive = view.findViewById(R.id.designationActive);
        organisationInactive = view.findViewById(R.id.organisationInactive);
        organisationActive = view.findViewById(R.id.organisationActive);
        countryInactive = view.findViewById(R.id.countryInactive);
        countryActive = view.findViewById(R.id.countryActive);
        stateInactive = view.findViewById(R.id.stateInactive);
        stateActive = view.findViewById(R.id.stateActive);
        cityInactive = view.findViewById(R.id.cityInactive);
        cityActive = view.findViewById(R.id.cityActive);
        fbInactive = view.findViewById(R.id.fbInactive);
        fbActive = view.findViewById(R.id.fbActive);
        twitterInactive = view.findViewById(R.id.twitterInactive);
        twitterActive = view.findViewById(R.id.twitterActive);
        linkedinInactive = view.findViewById(R.id.linkedinInactive);
        linkedinActive = view.findViewById(R.id.linkedinActive);
        tvPersonal.setTextColor(event_color);
        tvGender.setTextColor(event_color);
        tvProfessional.setTextColor(event_color);
        tvAddress.setTextColor(event_color);
        tvConnectElsewhere.setTextColor(event_color);
        ivGroupImage = (CircularImageView) view.findViewById(R.id.ivGroupImage);
        etFirstName = (EditText) view.findViewById(R.id.etFirstName);
        etLastName = (EditText) view.findViewById(R.id.etLastName);
        etAbout = (EditText) view.findViewById(R.id.etAbout);
        etOrganisation = (EditText) view.findViewById(R.id.etOrganisation);
        etCountry = (EditText) view.findViewById(R.id.etCountry);
        etState = (EditText) view.findViewById(R.id.etState);
        etCity = (EditText) view.findViewById(R.id.etCity);
        etFacebook = (EditText) view.findViewById(R.id.etFacebook);
        etTwitter = (EditText) view.findViewById(R.id.etTwitter);
        etLinkedin = (EditText) view.findViewById(R.id.etLinkedin);
        etDesignation = (EditText) view.findViewById(R.id.etDesignation);
        radioMale = (RadioButton) view.findViewById(R.id.radioMale);
        radioFemale = (RadioButton) view.findViewById(R.id.radioFemale);
        radioOther = (RadioButton) view.findViewById(R.id.radioOther);
        rgGender = (RadioGroup) view.findViewById(R.id.rgGender);
        relEditProfileMain = view.findViewById(R.id.relEditProfileMain);
        linEditProfile = view.findViewById(R.id.linEditProfile);
        frmProfile = (FrameLayout) view.findViewById(R.id.frmProfile);
        btnSaveChanges = view.findViewById(R.id.btnSaveChanges);

        inputfirstName = view.findViewById(R.id.inputfirstName);
        inputlastName = view.findViewById(R.id.inputlastName);
        inputAbout = view.findViewById(R.id.inputAbout);
        inputDesignation = view.findViewById(R.id.inputDesignation);
        inputOrganisation = view.findViewById(R.id.inputOrganisation);
        inputCountry = view.findViewById(R.id.inputCountry);
        inputState = view.findViewById(R.id.inputState);
        inputCity = view.findViewById(R.id.inputCity);
        inputFacebook = view.findViewById(R.id.inputFacebook);
        inputLinkedin = view.findViewById(R.id.inputLinkedin);
        inputTwitter = view.findViewById(R.id.inputTwitter);

        // Prefills the country from the stored default; setData later replaces it when the profile
        // carries its own country.
        if (generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY) != null &&
                !generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY).isEmpty()) {
            etCountry.setText(generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY));
        }

        ((GradientDrawable) linEditProfile.getBackground()).setColor(event_color);
        // SRC_IN keeps the progress drawable's shape but paints it entirely in the event colour.
        progressBar.getProgressDrawable().setColorFilter(event_color, PorterDuff.Mode.SRC_IN);
        CompoundButtonCompat.setButtonTintList(radioMale, colorStateList);
        CompoundButtonCompat.setButtonTintList(radioFemale, colorStateList);
        CompoundButtonCompat.setButtonTintList(radioOther, colorStateList);

        // Only these four views route clicks to onClick, which switches on their ids.
        btnSaveChanges.setOnClickListener(this);
        frmProfile.setOnClickListener(this);
        etCountry.setOnClickListener(this);
        etState.setOnClickListener(this);

        //setting color on active edittext
        btnSaveChanges.setBackgroundColor(event_color);
        // Tinting only the Active underlines means a field turns the event colour only while
        // focused.
        fnameActive.setBackgroundColor(event_color);
        lnameActive.setBackgroundColor(event_color);
        aboutActive.setBackgroundColor(event_color);
        designationActive.setBackgroundColor(event_color);
        organisationActive.setBackgroundColor(event_color);
        countryActive.setBackgroundColor(event_color);
        stateActive.setBackgroundColor(event_color);
        cityActive.setBackgroundColor(event_color);
        fbActive.setBackgroundColor(event_color);
        linkedinActive.setBackgroundColor(event_color);
        twitterActive.setBackgroundColor(event_color);

        //focus listener
        etFirstName.setOnFocusChangeListener(this);
        // All eleven text fields share onFocusChange to swap their underline views.
        etLastName.setOnFocusChangeListener(this);
        etAbout.setOnFocusChangeListener(this);
        etDesignation.setOnFocusChangeListener(this);
        etOrganisation.setOnFocusChangeListener(this);
        etCountry.setOnFocusChangeListener(this);
        etState.setOnFocusChangeListener(this);
        etCity.setOnFocusChangeListener(this);
        etFacebook.setOnFocusChangeListener(this);
        etLinkedin.setOnFocusChangeListener(this);
        etTwitter.setOnFocusChangeListener(this);

        //setting typeface
        inputfirstName.setTypeface(typefaceRegular);
        inputlastName.setTypeface(typefaceRegular);
        inputAbout.setTypeface(typefaceRegular);
        inputDesignation.setTypeface(typefaceRegular);
        inputOrganisation.setTypeface(typefaceRegular);
        inputCountry.setTypeface(typefaceRegular);
        inputState.setTypeface(typefaceRegular);
        inputCity.setTypeface(typefaceRegular);
        inputFacebook.setTypeface(typefaceRegular);
        inputTwitter.setTypeface(typefaceRegular);
        inputLinkedin.setTypeface(typefaceRegular);

        //setting cursor color
        generalHelper.setCursorDrawableColor(etFirstName, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        // The colour preference is read and parsed again for each field, so each field gets the
        // same value as event_color.
        generalHelper.setCursorDrawableColor(etLastName, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etAbout, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etDesignation, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etOrganisation, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etCountry, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etState, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etCity, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etFacebook, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etLinkedin, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etTwitter, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        //setting input text layout color
        generalHelper.setInputTextLayoutColor(context.getResources().getColor(R.color.textPrimary), inputfirstName);
        generalHelper.setInputTextLayoutColor(context.getResources().getColor(R.color.textPrimary), inputlastName);
        generalHelper.setInputTextLayoutColor(context.getResources().getColor(R.color.textPrimary), inputAbout);
        generalHelper.setInputTextLayoutColor(context.getResources().getColor(R.color.textPrimary), inputDesignation);
        generalHelper.setInputTextLayoutColor(context.getResources().getColor(R.color.textPrimary), inputOrganisation);
        generalHelper.setInputTextLayoutColor(context.getResources().getColor(R.color.textPrimary), inputOrganisation);
        generalHelper.setInputTextLayoutColor(context.getResources().getColor(R.color.textPrimary), inputCountry);
        generalHelper.setInputTextLayoutColor(context.getResources().getColor(R.color.textPrimary), inputState);
        generalHelper.setInputTextLayoutColor(context.getResources().getColor(R.color.textPrimary), inputCity);
        generalHelper.setInputTextLayoutColor(context.getResources().getColor(R.color.textPrimary), inputFacebook);
        generalHelper.setInputTextLayoutColor(context.getResources().getColor(R.color.textPrimary), inputTwitter);
        generalHelper.setInputTextLayoutColor(context.getResources().getColor(R.color.textPrimary), inputLinkedin);
    }

    /**
     * Overriding click listeners
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The save button always takes the custom-field path; editProfileCall is not reached from
        // here.
        switch (v.getId()) {
            case R.id.btnSaveChanges:
                editProfileCallCustomFields();
                break;

            case R.id.frmProfile:
                popupImageSelection(v);
                break;

            case R.id.etCountry:
                // The picker is started with startActivity, not for a result, so its answer
                // arrives only through the static selectedPlace callback.
                Intent intent = new Intent(context, CountryStateSelectionActivity.class);
                intent.putExtra("selectedFilter", "country");
                intent.putExtra("selectedCountry", selectedCountry);
                startActivity(intent);
                break;

            case R.id.etState:
                // Check if countryname is empty
                if (!etCountry.getText().toString().trim().equalsIgnoreCase("")) {
                    // The current country text is passed rather than selectedCountry, so a country
                    // filled from the stored default also works for the state list.
                    Intent stateIntent = new Intent(context, CountryStateSelectionActivity.class);
                    stateIntent.putExtra("selectedFilter", "state");
                    stateIntent.putExtra("selectedCountry", etCountry.getText().toString().trim());
                    stateIntent.putExtra("selectedState", selectedState);
                    startActivity(stateIntent);
                } else {
                    // The first child of the activity content view serves as the anchor for the
                    // helper's message, here telling the user to choose a country first.
                    ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                    View viewSnack = viewGroup.getChildAt(0);
                    generalHelper.showToastMessage(viewSnack, context.getResources().getString(R.string.select_country_msg));
                }
                break;
        }
    }



    /**
     * Overriding all focus changes listener
     * so that we can set active and inactive view
     *
     * @param v
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // A fresh scale animation is loaded per event. Focus moving between fields calls this
        // twice, once with false for the old field and once with true for the new one, so both
        // underline pairs update.
        Animation myAnim = AnimationUtils.loadAnimation(activity, R.anim.scale_text);
        // Each case hides one underline of the pair, shows the other and animates the one shown;
        // views not listed here are ignored.
        switch (v.getId()) {
            case R.id.etFirstName:
                if (hasFocus) {
                    fnameInactive.setVisibility(View.GONE);
                    fnameActive.setVisibility(View.VISIBLE);
                    fnameActive.startAnimation(myAnim);
                } else {
                    fnameInactive.setVisibility(View.VISIBLE);
                    fnameActive.setVisibility(View.GONE);
                    fnameInactive.startAnimation(myAnim);
                }
                break;

            case R.id.etLastName:
                if (hasFocus) {
                    lnameInactive.setVisibility(View.GONE);
                    lnameActive.setVisibility(View.VISIBLE);
                    lnameActive.startAnimation(myAnim);
                } else {
                    lnameInactive.setVisibility(View.VISIBLE);
                    lnameActive.setVisibility(View.GONE);
                    lnameInactive.startAnimation(myAnim);
                }
                break;

            case R.id.etAbout:
                if (hasFocus) {
                    aboutInactive.setVisibility(View.GONE);
                    aboutActive.setVisibility(View.VISIBLE);
                    aboutActive.startAnimation(myAnim);
                } else {
                    aboutInactive.setVisibility(View.VISIBLE);
                    aboutActive.setVisibility(View.GONE);
                    aboutInactive.startAnimation(myAnim);
                }
                break;

            case R.id.etDesignation:
                if (hasFocus) {
                    designationInactive.setVisibility(View.GONE);
                    designationActive.setVisibility(View.VISIBLE);
                    designationActive.startAnimation(myAnim);
                } else {
                    designationInactive.setVisibility(View.VISIBLE);
                    designationActive.setVisibility(View.GONE);
                    designationInactive.startAnimation(myAnim);
                }
                break;

            case R.id.etOrganisation:
                if (hasFocus) {
                    organisationInactive.setVisibility(View.GONE);
                    organisationActive.setVisibility(View.VISIBLE);
                    organisationActive.startAnimation(myAnim);
                } else {
                    organisationInactive.setVisibility(View.VISIBLE);
                    organisationActive.setVisibility(View.GONE);
                    organisationInactive.startAnimation(myAnim);
                }
                break;

            case R.id.etCountry:
                if (hasFocus) {
                    countryInactive.setVisibility(View.GONE);
                    countryActive.setVisibility(View.VISIBLE);
                    countryActive.startAnimation(myAnim);
                } else {
                    countryInactive.setVisibility(View.VISIBLE);
                    countryActive.setVisibility(View.GONE);
                    countryInactive.startAnimation(myAnim);
                }
                break;

            case R.id.etState:
                if (hasFocus) {
                    stateInactive.setVisibility(View.GONE);
                    stateActive.setVisibility(View.VISIBLE);
                    stateActive.startAnimation(myAnim);
                } else {
                    stateInactive.setVisibility(View.VISIBLE);
                    stateActive.setVisibility(View.GONE);
                    stateInactive.startAnimation(myAnim);
                }
                break;

            case R.id.etCity:
                if (hasFocus) {
                    cityInactive.setVisibility(View.GONE);
                    cityActive.setVisibility(View.VISIBLE);
                    cityActive.startAnimation(myAnim);
                } else {
                    cityInactive.setVisibility(View.VISIBLE);
                    cityActive.setVisibility(View.GONE);
                    cityInactive.startAnimation(myAnim);
                }
                break;

            case R.id.etFacebook:
                if (hasFocus) {
                    fbInactive.setVisibility(View.GONE);
                    fbActive.setVisibility(View.VISIBLE);
                    fbActive.startAnimation(myAnim);

                } else {
                    fbInactive.setVisibility(View.VISIBLE);
                    fbActive.setVisibility(View.GONE);
                    fbInactive.startAnimation(myAnim);

                }
                break;

            case R.id.etTwitter:
                if (hasFocus) {
                    twitterInactive.setVisibility(View.GONE);
                    twitterActive.setVisibility(View.VISIBLE);
                    twitterActive.startAnimation(myAnim);

                } else {
                    twitterInactive.setVisibility(View.VISIBLE);
                    twitterActive.setVisibility(View.GONE);
                    twitterInactive.startAnimation(myAnim);

                }
                break;

            case R.id.etLinkedin:
                if (hasFocus) {
                    linkedinInactive.setVisibility(View.GONE);
                    linkedinActive.setVisibility(View.VISIBLE);
                    linkedinActive.startAnimation(myAnim);
                } else {
                    linkedinInactive.setVisibility(View.VISIBLE);
                    linkedinActive.setVisibility(View.GONE);
                    linkedinInactive.startAnimation(myAnim);
                }
                break;

        }
    }

    /**
     * Shows popup for selecting image from camera or gallery
     *
     * @param view
     */
    public void popupImageSelection(View view) {
        // Focusable and outside-touchable with a transparent background, so a tap outside the
        // popup dismisses it.
        final PopupWindow popupWindow = new PopupWindow(view.getContext());
        View convertView = ((LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_popup_edit_profile, null);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(convertView);
        // The on-screen window position of the profile image layout decides whether the menu opens
        // above or over it.
        final int[] location = new int[2];
        linEditProfile.getLocationInWindow(location);
        int Y = location[1];//the Y position of the profile image layout
        System.out.println("Position Y:" + Y);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // Uses the isTablet boolean resource here, not GeneralHelper.isTablet.
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);

        // Threshold as a share of screen height: 2.4/3 (80%) on tablets, 2.2/3 (about 73%) on
        // phones. Example: a 1920 px phone gives (int)(1920 × 2.2) = 4224, then 4224 / 3 = 1408
        // px.
        int height = 0;
        if (isTablet) {
            height = (int) ((double) displayMetrics.heightPixels * 2.4) / 3;
        } else {
            height = (int) ((double) displayMetrics.heightPixels * 2.2) / 3;
        }
        System.out.println("Height:" + height);

        int bottom = linEditProfile.getHeight() - 20;
        int popHeight = popupWindow.getContentView().getMeasuredHeight();
        System.out.println("Menu:" + popHeight);

        // When the layout's bottom edge passes the threshold, the popup is lifted by a fixed 300
        // px (tablet) or 400 px (phone).
        if (Y + linEditProfile.getHeight() > height) {
            if (isTablet) {
                popupWindow.showAsDropDown(linEditProfile, 0, -300);
            } else {
                popupWindow.showAsDropDown(linEditProfile, 0, -400);
            }
            System.out.println("Open Top");
        } else {
            // Otherwise it is lifted by the layout height minus 20 px, so the menu overlaps the
            // profile image.
            popupWindow.showAsDropDown(linEditProfile, 0, -bottom);
            System.out.println("Open Bottom");
        }
        View container;
        // Above API 22 the content view sits one level deeper, so the parent's parent is the
        // popup's window root; the cast to WindowManager.LayoutParams below depends on reaching
        // that root.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            container = (View) popupWindow.getContentView().getParent().getParent();
        } else {
            container = (View) popupWindow.getContentView().getParent();
        }

        /**
         * Overriding dim behind popup with
         * this we can show our popup content clearly
         */
        final WindowManager windowManager = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        // The dim is added only after showAsDropDown, because the container is attached to the
        // window manager only once the popup is showing.
        final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) container.getLayoutParams();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.3f;
        windowManager.updateViewLayout(container, layoutParams);

        //Initializing components of popup
        LinearLayout menuTakeProfilePic = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuTakeProfilePic);
        LinearLayout menuSelectProfilePic = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuSelectProfilePic);
        LinearLayout menuRemoveProfilePic = (LinearLayout) popupWindow.getContentView().findViewById(R.id.menuRemoveProfilePic);

        // The remove option is offered only when a picture address is known.
        if (profileImg.equalsIgnoreCase("")) {
            menuRemoveProfilePic.setVisibility(View.GONE);
        } else {
            menuRemoveProfilePic.setVisibility(View.VISIBLE);
        }

        //Providing click listeners to openCamera and OpenGallery and removeimage
        menuTakeProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // From API 23, the camera opens straight away only when both permissions are
                // already held; otherwise checkPermissions asks for them and
                // onRequestPermissionsResult opens the camera.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissions()) {
                        openCamera();
                    }
                } else {
                    openCamera();
                }
            }
        });
        menuSelectProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // From API 23 the gallery goes through the storage check; below that, install-time
                // permissions make the check unnecessary.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkForStoragePermission();
                } else {
                    openGallery();
                }
            }
        });

        menuRemoveProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // An empty path with the "Yes" flag asks the server to delete the picture instead
                // of uploading one.
                updateProfilePic("", "Yes");
            }
        });
    }

    /**
     * Checking permissions of camera and storage
     *
     * @return
     */
    private boolean checkPermissions() {
        // Asks only for the entries of PERMISSIONS not yet granted. It returns true only when
        // nothing is missing; false means a request is pending and the result callback takes over.
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : PERMISSIONS) {
            result = ContextCompat.checkSelfPermission(context, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_ALL);
            return false;
        }
        return true;
    }


    /**
     * Sends the default profile fields from the views to the edit profile api
     */
    public void editProfileCall() {
        // Builds the request only from the fixed views; custom fields are not included on this
        // path.
        if (InternetReachability.hasConnection(context)) {

            LoaderDialog loaderDialog = new LoaderDialog(context, false);
            loaderDialog.show();
            loaderDialog.setCancelable(false);
            // The leading "" + turns each trimmed text into a plain String.
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.firstName = "" + etFirstName.getText().toString().trim();
            bodyParameterClass.lastName = "" + etLastName.getText().toString().trim();
            bodyParameterClass.about = "" + etAbout.getText().toString().trim();
            bodyParameterClass.organisation_name = "" + etOrganisation.getText().toString().trim();
            bodyParameterClass.designation = "" + etDesignation.getText().toString().trim();
            bodyParameterClass.country = etCountry.getText().toString().trim();
            bodyParameterClass.state = "" + etState.getText().toString().trim();
            bodyParameterClass.city = "" + etCity.getText().toString().trim();
            bodyParameterClass.facebook_url = "" + etFacebook.getText().toString().trim();
            bodyParameterClass.twitter_url = "" + etTwitter.getText().toString().trim();
            bodyParameterClass.linkdin_url = "" + etLinkedin.getText().toString().trim();
            // The gender sent is the label text of the checked radio button, found through its
            // index in the group.
            int checkedId = rgGender.getCheckedRadioButtonId();
            View radioButton = rgGender.findViewById(checkedId);
            int index = rgGender.indexOfChild(radioButton);
            RadioButton rgBtn = (RadioButton) rgGender.getChildAt(index);
            bodyParameterClass.gender = rgBtn.getText().toString();

            // On success, the sent values are copied into attendeeData so the in-memory profile
            // matches the server without another load, and the drawer is told to refresh.
            generalHelper.editProfileApiCall(activity, context, "edit_profile_v2",bodyParameterClass,
                    new EditProfileCallBack() {
                        @Override
                        public void editProfileCallBack(boolean isEdited) {
                            loaderDialog.show();
                            if(isEdited) {
                                if (attendeeData != null && bodyParameterClass != null) {
                                    attendeeData.setFirstName(bodyParameterClass.firstName);
                                    attendeeData.setLastName(bodyParameterClass.lastName);
                                    attendeeData.setAbout(bodyParameterClass.about);
                                    attendeeData.setDesignation(bodyParameterClass.designation);
                                    attendeeData.setOrganisationName(bodyParameterClass.organisation_name);
                                    attendeeData.setCountry(bodyParameterClass.country);
                                    attendeeData.setState(bodyParameterClass.state);
                                    attendeeData.setCity(bodyParameterClass.city);
                                    attendeeData.setGender(bodyParameterClass.gender);
                                    attendeeData.setLinkdinUrl(bodyParameterClass.linkdin_url);
                                    attendeeData.setFacebookUrl(bodyParameterClass.facebook_url);
                                    attendeeData.setTwitterUrl(bodyParameterClass.twitter_url);
                                }

                                //update navigation drawer name
                                if (FragmentDrawer.profileImageUpdate != null) {
                                    FragmentDrawer.profileImageUpdate.profileImageUpdate("");
                                }
                            }
                            loaderDialog.dismiss();
                        }
                    });

        } else {
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            View viewSnack = viewGroup.getChildAt(0);
            generalHelper.showToastMessage(viewSnack, "No internet connection.");
        }
    }

    /**
     * Sends the profile including the custom fields to the edit profile api
     */
    public void editProfileCallCustomFields() {

        // The loader is shown before the body is built, because the helper receives the same
        // dialog.
        if (InternetReachability.hasConnection(context)) {
            LoaderDialog loaderDialog = new LoaderDialog(context, false);
            loaderDialog.show();
            loaderDialog.setCancelable(false);
            // The helper builds the request from customFieldsToSends. numberOfPersonTeam is passed
            // from the adapter, or null when no custom fields were bound.
            BodyParameterClass bodyParameterClass = generalHelper.getBodyParameterForCustomEditField(activity, context,
                    "", null, customFieldsToSends, loaderDialog, -100, "", "editprofile", customFieldsAdapter != null ? customFieldsAdapter.numberOfPersonTeam : null);

            // A null body means no request is sent; this method does not dismiss the loader in
            // that case.
            if (bodyParameterClass != null) {

                generalHelper.editProfileApiCall(activity, context, "edit_profile_v2",bodyParameterClass,
                new EditProfileCallBack() {
                    @Override
                    public void editProfileCallBack(boolean isEdited) {
                        loaderDialog.show();
                        if(isEdited) {
                            // The same fields as the fixed-view save are copied back, read from
                            // the body the helper built, so attendeeData matches what was
                            // submitted.
                            if (attendeeData != null && bodyParameterClass != null) {
                                attendeeData.setFirstName(bodyParameterClass.firstName);
                                attendeeData.setLastName(bodyParameterClass.lastName);
                                attendeeData.setAbout(bodyParameterClass.about);
                                attendeeData.setDesignation(bodyParameterClass.designation);
                                attendeeData.setOrganisationName(bodyParameterClass.organisation_name);
                                attendeeData.setCountry(bodyParameterClass.country);
                                attendeeData.setState(bodyParameterClass.state);
                                attendeeData.setCity(bodyParameterClass.city);
                                attendeeData.setGender(bodyParameterClass.gender);
                                attendeeData.setLinkdinUrl(bodyParameterClass.linkdin_url);
                                attendeeData.setFacebookUrl(bodyParameterClass.facebook_url);
                                attendeeData.setTwitterUrl(bodyParameterClass.twitter_url);
                            }

                            //update navigation drawer name
                            if (FragmentDrawer.profileImageUpdate != null) {
                                FragmentDrawer.profileImageUpdate.profileImageUpdate("");
                            }
                        }
                        loaderDialog.dismiss();
                    }
                });
            }

        } else {
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            View viewSnack = viewGroup.getChildAt(0);
            generalHelper.showToastMessage(viewSnack, "No internet connection.");

        }
    }

    /**
     * Update profile picture
     *
     * @param path
     */
    public void updateProfilePic(String path, final String is_delete) {
        // Called with a cropped file path and "No" to upload, or with "" and "Yes" to delete. With
        // no connection nothing is sent and no message is shown.
        generalHelper.printLog("selected_image", path + " ");

        BodyParameterClass bpc = new BodyParameterClass(generalHelper);

        if (InternetReachability.hasConnection(context)) {
            // The bar shows upload progress; onProgressUpdate hides the image layout meanwhile,
            // and every response branch below restores both.
            progressBar.setVisibility(View.VISIBLE);
            allApiCalls = AllApiCalls.singleInstance(context);
            // The client is fetched again from its single-instance accessor before the call.
            allApiCalls.changeProfilePicCall(activity, "profile_pic", is_delete, path,
                    bpc, uploadCallbacks, new ApiCallResponse() {

                        @Override
                        public void onSuccess(final MainResponse response) {
                            generalHelper.printLog("profile_pic", "successfully_updated");
                            if (response != null) {
                                // Only status 200 updates the picture; any other status goes to
                                // the helper's status handler.
                                if (response.getStatus() == 200) {
                                    // removing profile picture
                                    if (is_delete.equalsIgnoreCase("Yes")) {
                                        // After a delete, the placeholder is rebuilt from the
                                        // stored first name's initial; checkForFirstLetter decides
                                        // between a letter image and the generic one.
                                        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).equals("")) {
                                            if (generalHelper.checkForFirstLetter(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).charAt(0) + "")) {
                                                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).charAt(0) + "").toUpperCase(), true);
                                            } else {
                                                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                            }
                                        } else {
                                            placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                        }

                                        if (placeholder != null && !placeholder.equals("")) {
                                            Glide.with(activity)
                                                    .asBitmap()
                                                    .load(placeholder)
                                                    .into(ivGroupImage);
                                        }
                                        profileImg = "";
                                    } else { //adding new profile picture
                                        // After an upload, the cropped local file is shown at once
                                        // instead of waiting to download the server copy.
                                        File imagepath = new File(imagePath);
                                        if (imagepath.exists()) {
                                            Bitmap myBitmap = BitmapFactory.decodeFile(imagepath.getAbsolutePath());
                                            ivGroupImage.setImageBitmap(myBitmap);
                                        }
                                    }

                                    // The existing ProfilePictures object is reused when there is
                                    // one, so the updates below change attendeeData's own
                                    // instance.
                                    ProfilePictures profilePictures;
                                    if (attendeeData != null && attendeeData.getProfilePictures() != null) {
                                        profilePictures = attendeeData.getProfilePictures();
                                    } else {
                                        profilePictures = new ProfilePictures();
                                    }
                                    // The thumb is processed before the original, so profileImg
                                    // ends as the original when both are returned, and as the
                                    // thumb otherwise.
                                    if (response.getData() != null) {

                                        // A non-empty thumb is stored in the object and in
                                        // preferences; an empty one clears both.
                                        if (response.getData().getThumb() != null && !response.getData().getThumb().isEmpty()) {
                                            profileImg = response.getData().getThumb() + "";
                                            profilePictures.setThumb(response.getData().getThumb());
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, response.getData().getThumb());
                                        } else {
                                            profilePictures.setThumb("");
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, "");
                                            if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).equals("")) {
                                                if (generalHelper.checkForFirstLetter(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).charAt(0) + "")) {
                                                    generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).charAt(0) + "").toUpperCase(), true);
                                                } else {
                                                    generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                                }
                                            } else {
                                                generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                            }
                                        }
                                        // The same handling for the original image, under its own
                                        // preference key.
                                        if (response.getData().getOrignal() != null && !response.getData().getOrignal().isEmpty()) {
                                            profileImg = response.getData().getOrignal() + "";
                                            profilePictures.setOrignal(response.getData().getOrignal());
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, response.getData().getOrignal());
                                        } else {
                                            profilePictures.setOrignal("");
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, "");
                                            if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).equals("")) {
                                                if (generalHelper.checkForFirstLetter(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).charAt(0) + "")) {
                                                    generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).charAt(0) + "").toUpperCase(), true);
                                                } else {
                                                    generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                                }
                                            } else {
                                                generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                            }
                                        }

                                    } else {
                                        // A response without data is treated as no picture: both
                                        // names are cleared and the placeholder is shown.
                                        profileImg = "";
                                        profilePictures.setThumb("");
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, "");
                                        profilePictures.setOrignal("");
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, "");
                                        if (!placeholder.isEmpty()) {
                                            Glide.with(activity)
                                                    .asBitmap()
                                                    .load(placeholder)
                                                    .into(ivGroupImage);
                                        }
                                    }

                                    // The updated pictures are written back onto `attendeeData`
                                    // before the other screens are notified, when there is one.
                                    if (attendeeData != null)
                                        attendeeData.setProfilePictures(profilePictures);

                                    // This will update the attendee data to edit profile activity
                                    if (EditProfileActivity.attendeeProfileUpdates != null) {
                                        // Listeners are told only after attendeeData carries the
                                        // new pictures, so they read the updated object.
                                        EditProfileActivity.attendeeProfileUpdates.updatedProfile(attendeeData, bitmap);
                                    }

                                    if (EditProfileFragment.attendeeProfileUpdates != null) {
                                        EditProfileFragment.attendeeProfileUpdates.updatedProfile(attendeeData, bitmap);
                                    }

                                    //for changing profile image in navigation drawer.
                                    if (FragmentDrawer.profileImageUpdate != null) {
                                        FragmentDrawer.profileImageUpdate.profileImageUpdate("");
                                    }

                                    // The server's message is shown on the UI thread, and only
                                    // when it is not empty.
                                    if (response.getMessage() != null && !response.getMessage().isEmpty()) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                                                View viewSnack = viewGroup.getChildAt(0);
                                                generalHelper.showToastMessage(viewSnack, response.getMessage());

                                            }
                                        });
                                    }

                                    // The progress bar is hidden and the image layout restored so
                                    // the screen returns to its normal state after a success.
                                    if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                                        progressBar.setVisibility(View.GONE);
                                    }

                                    if (linEditProfile != null && linEditProfile.getVisibility() == View.GONE) {
                                        linEditProfile.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A non-200 status still restores the bar and the image
                                    // layout, just as a success does.
                                    generalHelper.statusCodeResponse(activity, context,
                                            "" + response.getStatus(), "" + response.getMessage());

                                    if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                                        progressBar.setVisibility(View.GONE);
                                    }

                                    if (linEditProfile != null && linEditProfile.getVisibility() == View.GONE) {
                                        linEditProfile.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(String error) {
                            // Errors are only logged; the screen is returned to its normal state
                            // without a message.
                            generalHelper.printLog("profile_pic_err", error + " ");
                            if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                            }

                            if (linEditProfile != null && linEditProfile.getVisibility() == View.GONE) {
                                linEditProfile.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }

    }


    public void openCamera() {
        // The timestamp gives each capture a distinct title in the media store.
        long timestamp = generalHelper.getCurrentTimeInTimeZone();
        Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = String.valueOf(timestamp) + ".jpg";
        System.out.println("File Name -- " + fileName);

        // An empty media store row is inserted to obtain a content URI; EXTRA_OUTPUT makes the
        // camera app write the full-size image there instead of returning a thumbnail.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);
        capturedImageUriPath = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUriPath);
        startActivityForResult(intentCapture, CAMERA_REQUEST);
    }

    /**
     * Open gallery to select image
     */
    public void openGallery() {
        // ACTION_PICK limited to images; the chosen item's URI comes back under PICK_IMAGE.
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, PICK_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // grantResults match only the permissions actually requested, so the array may hold
            // one entry. The second branch checks both permissions again directly, so a grant of
            // the one missing permission still opens the camera.
            case PERMISSION_ALL: {
                if (grantResults.length == 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    openCamera();
                } else if (grantResults.length > 0
                        && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, "android.permission.CAMERA")
                        == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    // permission denied, offer to open the app settings
                    String permissionsDenied = "";
                    // The requested names are joined into one string to choose the message.
                    // Example: when only storage was asked for, the string holds just the storage
                    // permission name, has no "CAMERA", and the storage message is shown.
                    for (String per : permissions) {
                        permissionsDenied += "\n" + per;
                    }
                    // Both dialogs offer a button that opens this app's system settings page,
                    // where the user can grant the permission by hand.
                    if (permissionsDenied.contains("CAMERA")) {
                        generalHelper.openAlertDialog(activity, context, context.getResources()
                                        .getString(R.string.permission),
                                context.getResources().getString(R.string.camera_permission_msg),
                                context.getResources().getString(R.string.settings),
                                context.getResources().getString(R.string.cancel), new DailogCallBack() {
                                    @Override
                                    public void onPositiveClick() {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package",
                                                context.getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onNegativeClick() {

                                    }
                                });
                    } else {
                        generalHelper.openAlertDialog(activity, context, context.getResources()
                                        .getString(R.string.permission),
                                context.getResources().getString(R.string.storage_permission_for_photo_msg),
                                context.getResources().getString(R.string.settings),
                                context.getResources().getString(R.string.cancel), new DailogCallBack() {
                                    @Override
                                    public void onPositiveClick() {
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package",
                                                context.getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onNegativeClick() {

                                    }
                                });
                    }

                }
                break;
            }
            // A single-permission request: an empty result array means it was cancelled, which is
            // treated as a denial and leads to the settings dialog.
            case CAMERA_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    openCamera();
                } else {
                    // permission denied, offer to open the app settings
                    generalHelper.openAlertDialog(activity, context, context.getResources()
                                    .getString(R.string.permission),
                            context.getResources().getString(R.string.camera_permission_msg),
                            context.getResources().getString(R.string.settings),
                            context.getResources().getString(R.string.cancel), new DailogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package",
                                            context.getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }

                                @Override
                                public void onNegativeClick() {

                                }
                            });
                }
                break;
            }
            // The storage request from checkForStoragePermission: a grant opens the gallery,
            // anything else leads to the settings dialog.
            case STORAGE_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    openGallery();
                } else {
                    // permission denied, offer to open the app settings
                    generalHelper.openAlertDialog(activity, context, context.getResources()
                                    .getString(R.string.permission),
                            context.getResources().getString(R.string.storage_permission_for_photo_msg),
                            context.getResources().getString(R.string.settings),
                            context.getResources().getString(R.string.cancel), new DailogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package",
                                            context.getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }

                                @Override
                                public void onNegativeClick() {

                                }
                            });
                }
                break;
            }
        }

    }
    /**
     * Check storage permission for selecting images from gallery
     */
    public void checkForStoragePermission() {
        // When the permission is already held, the gallery opens at once with no request.
        if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_DENIED) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
        } else {
            openGallery();
        }
    }


    /**
     * Overriding on Activity result
     * so we can handle UCROP starters
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {

        // A finished crop is checked first, then a crop error, then the gallery and camera results
        // that start a crop. Because startCrop launches UCrop from the activity, its result
        // reaches this method only when the host activity passes it on.
        if (resultCode == activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                // The output is a file URI in the cache directory, so getPath gives a usable file
                // path; it is kept in imagePath for the upload success handler.
                imagePath = resultUri.getPath();
                if (imagePath != null) {
                    generalHelper.printLog("select_image_uri", "path" + imagePath);
                    updateProfilePic(imagePath, "No");
                }
            } else {
                ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                View viewSnack = viewGroup.getChildAt(0);
                generalHelper.showToastMessage(viewSnack, context.getResources().getString(R.string.please_try_selecting_another_img));
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Crop failures are only logged; no message is shown.
            final Throwable cropError = UCrop.getError(data);
            generalHelper.printLog("ucrop_err", "" + cropError.getMessage());
        } else {
            // A picked image is resolved to a file path by the helper; an empty path is ignored
            // without a message.
            if (activity.RESULT_OK == resultCode && requestCode == PICK_IMAGE) {
                if (data != null && data.getData() != null) {
                    Uri _uri = data.getData();
                    String path = generalHelper.getPath(_uri, context);
                    if (!path.equalsIgnoreCase("")) {
                        File imagePath = new File(path);
                        // A missing file or a 0-byte file gets an error message and is never
                        // cropped; only a file with content goes to startCrop.
                        boolean zero_byte_image = !imagePath.exists() || (imagePath.exists() && imagePath.length() == 0);
                        if (zero_byte_image) {
                            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                            View viewSnack = viewGroup.getChildAt(0);
                            generalHelper.showToastMessage(viewSnack, context.getResources().getString(R.string.zero_byte_image_err_msg));

                        } else {
                            //file exists
                            startCrop(_uri);
                        }

                    }
                }
            } else if (requestCode == CAMERA_REQUEST && resultCode == activity.RESULT_OK) {//camera
                // The capture URI set by openCamera is resolved through the media store to a file
                // path before checking its size.
                if (capturedImageUriPath != null && capturedImageUriPath.getPath() != null) {
                    generalHelper.printLog("seleted", capturedImageUriPath.getPath());

                    // A null path becomes new File(""), which does not exist, so it is reported as
                    // an empty image.
                    String capturedPath = getPath(capturedImageUriPath);
                    File capturedFile = new File(capturedPath != null ? capturedPath : "");
                    boolean zero_byte_image = !capturedFile.exists() || (capturedFile.exists() && capturedFile.length() == 0);
                    if (zero_byte_image) {
                        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                        View viewSnack = viewGroup.getChildAt(0);
                        generalHelper.showToastMessage(viewSnack, context.getResources().getString(R.string.zero_byte_image_err_msg));

                    }else {
                        // Cropping starts from the content URI itself; the path was needed only
                        // for the size check.
                        startCrop(capturedImageUriPath);
                    }
                }
            }
        }
    }


    /**
     * Getting path of the image
     *
     * @param uri
     * @return
     */
    public String getPath(final Uri uri) {
        // The path is read from the media store's "_data" column; null when there is no cursor,
        // row or such column.
        return CreateFeedPostActivity.getPathFromURI(context, uri);
    }

    /**
     * Initiate crop method
     * @param sourceUri
     */
    private void startCrop(@NonNull Uri sourceUri) {

        // The destination is the fixed cache file, so each crop replaces the last one.
        Uri destinationUri = Uri.fromFile(new File(context.getCacheDir(), destinationFileName));

        UCrop uCrop = UCrop.of(sourceUri, destinationUri);
        // A 1:1 aspect ratio and a maximum of 200 × 200 px give a small square avatar; larger
        // crops are scaled down to this size.
        uCrop.withAspectRatio(1, 1);
        uCrop.withMaxResultSize(200, 200);
        uCrop = advancedConfig(uCrop);

        // Started with the activity, so the crop result is delivered to the activity's
        // onActivityResult.
        uCrop.start(activity);
    }

    /**
     * Providing advanced config to cropping image
     *
     * @param uCrop
     * @return
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        // The bottom controls are hidden, leaving only the crop frame, and the toolbar and status
        // bar take the event colour.
        UCrop.Options options = new UCrop.Options();

        options.setHideBottomControls(true);
        options.setToolbarColor(event_color);
        options.setStatusBarColor(event_color);
        // Quality 100 is the highest JPEG quality the cropper writes.
        options.setCompressionQuality(100);
        options.setShowCropGrid(false);
        return uCrop.withOptions(options);
    }


    /**
     * Loads the profile of the given attendee and fills the views with it
     */
    private void attendeeProfileDataAPI(String attendeeId) {
        // Every path ends in setData, so the views are filled even when the load fails, is offline
        // or has no id; with no data, setData only refreshes the drawer.
        if (!attendeeId.equalsIgnoreCase("") && attendeeId != null) {

            if (InternetReachability.hasConnection(context)) {

                // Kept in a field because setData or loadCustomFields dismisses it later, not this
                // call.
                loaderDialogMyProfile = new LoaderDialog(context, false);
                loaderDialogMyProfile.show();
                loaderDialogMyProfile.setCancelable(false);

                BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
                bodyParameterClass.target = attendeeId;


                // target carries the id of the profile to fetch; the response data becomes
                // attendeeData.
                allApiCalls.mainResonseApiCall(activity, "my_profile_v2", bodyParameterClass, new ApiCallResponse() {
                    @Override
                    public void onSuccess(MainResponse mainResponse) {
                        if (mainResponse != null) {
                            // Only a 200 response with data replaces attendeeData, before setData
                            // reads it.
                            if (mainResponse.getStatus() == 200) {
                                if (mainResponse.getData() != null) {
                                    attendeeData = mainResponse.getData();
                                    setData();
                                }
                            } else {
                                // setData runs before the status handler, so any earlier profile
                                // data stays on screen.
                                setData();
                                generalHelper.statusCodeResponse(activity, context,
                                        "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                            }
                        } else {
                            setData();
                        }

                    }

                    @Override
                    public void onError(String error) {
                        // The dialog is dismissed inside try/catch because the window may already
                        // be gone when the error arrives.
                        try {
                            if (loaderDialogMyProfile.isShowing()) {
                                loaderDialogMyProfile.dismiss();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        setData();
                    }
                });
            } else {
                // Offline, setData runs with whatever attendeeData already holds.
                setData();
            }

        } else {
            // An empty id skips the call; setData then works with the current attendeeData.
            setData();
        }


    }

    /**
     * Deciding which data to set on views which we got from public profile api
     */
    public void setData() {
        // The loader closes here unless loadCustomFields below binds a form and closes it then.
        if ((attendeeData == null || attendeeData.getUserProfileFields() == null || attendeeData.getUserProfileFields().isEmpty())
                && loaderDialogMyProfile != null && loaderDialogMyProfile.isShowing())
            loaderDialogMyProfile.dismiss();
        //setting data into views
        if (attendeeData != null) {

            // Custom fields bind asynchronously, while the fixed fields below are filled at once
            // on this thread.
            if(attendeeData.getUserProfileFields() != null && attendeeData.getUserProfileFields().size() > 0) {
                loadCustomFields();
            }

            // The first name is also saved to preferences; updateProfilePic later reads it to
            // rebuild the placeholder after a picture is removed.
            if (attendeeData.getFirstName() != null) {
                etFirstName.setText(attendeeData.getFirstName().trim());
                // attendeName keeps its previous value when the profile has no first name, and the
                // placeholder below is based on it.
                attendeName = attendeeData.getFirstName().trim();
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, attendeeData.getFirstName());
            } else {
                etFirstName.setText("");
            }
            if (attendeeData.getLastName() != null) {
                etLastName.setText(attendeeData.getLastName().trim());
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, attendeeData.getLastName());
            } else {
                etLastName.setText("");
            }
            // Designation and organisation are saved to preferences only when they are non-empty.
            if (attendeeData.getDesignation() != null && !attendeeData.getDesignation().equalsIgnoreCase("")) {
                etDesignation.setText(attendeeData.getDesignation().trim());
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_DESIGNATION, attendeeData.getDesignation());
            } else {
                etDesignation.setText("");
            }
            if (attendeeData.getOrganisationName() != null && !attendeeData.getOrganisationName().equalsIgnoreCase("")) {

                etOrganisation.setText(attendeeData.getOrganisationName().trim());
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME, attendeeData.getOrganisationName());
            } else {
                etOrganisation.setText("");
            }

            // The placeholder uses the upper-cased first letter when checkForFirstLetter accepts
            // it, and the generic image otherwise, including for an empty name.
            if (!attendeName.equals("")) {
                if (generalHelper.checkForFirstLetter(attendeName.charAt(0) + "")) {
                    placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (attendeName.charAt(0) + "").toUpperCase(), true);
                } else {
                    placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                }
            } else {
                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }
            // The thumb is checked first and the original second, so the original wins. Example:
            // thumb "a.jpg" and original "b.jpg" leave profileImg as MEDIA_URL + "profile/b.jpg".
            if (attendeeData.getProfilePictures() != null && attendeeData.getProfilePictures().getThumb() != null
                    && !attendeeData.getProfilePictures().getThumb().equals("")) {

                profileImg = ServerSettings.MEDIA_URL + "profile/thumb/" + attendeeData.getProfilePictures().getThumb();
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB,
                        attendeeData.getProfilePictures().getThumb());
            }

            if (attendeeData.getProfilePictures() != null && attendeeData.getProfilePictures().getOrignal()
                    != null && !attendeeData.getProfilePictures().getOrignal().equals("")) {

                profileImg = ServerSettings.MEDIA_URL + "profile/" + attendeeData.getProfilePictures().getOrignal();
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL,
                        attendeeData.getProfilePictures().getOrignal());
            }

            // With a placeholder, it is loaded as Glide's thumbnail request while the full picture
            // downloads.
            if (!placeholder.isEmpty()) {
                if (!profileImg.isEmpty()) {

                    Glide.with(activity)
                            .load(profileImg)
                            .thumbnail(Glide.with(activity).load(placeholder))
                            .into(ivGroupImage);

                } else {
                    // Without a picture, the placeholder serves as both the main and the thumbnail
                    // request.
                    Glide.with(activity)
                            .load(placeholder)
                            .thumbnail(Glide.with(activity).load(placeholder))
                            .into(ivGroupImage);

                }
            } else if (!profileImg.isEmpty()) {
                // With no placeholder, the picture is loaded alone; with neither, the image view
                // becomes invisible but keeps its space.
                ivGroupImage.setVisibility(View.VISIBLE);
                Glide.with(activity)
                        .load(profileImg)
                        .into(ivGroupImage);
            } else if (placeholder.isEmpty() && profileImg.isEmpty()) {
                ivGroupImage.setVisibility(View.INVISIBLE);
            }
            // The gender is matched to "male", "female" or "other" without regard to case; any
            // other value leaves the radio group unchanged.
            if (attendeeData.getGender() != null && attendeeData.getGender().equalsIgnoreCase("male")) {
                radioMale.setChecked(true);
            }
            if (attendeeData.getGender() != null && attendeeData.getGender().equalsIgnoreCase("female")) {
                radioFemale.setChecked(true);
            }
            if (attendeeData.getGender() != null && attendeeData.getGender().equalsIgnoreCase("other")) {
                radioOther.setChecked(true);
            }
            if (attendeeData.getAbout() != null && !attendeeData.getAbout().isEmpty()) {
                // The stored text is shown as plain text, so it is saved back unchanged. The
                // cursor is then moved to the end of the text.
                etAbout.setText(attendeeData.getAbout());
                // Moves the cursor to the end so typing continues after the existing text.
                etAbout.setSelection(etAbout.getText().length());
            } else {
                etAbout.setText("");
            }
            if (attendeeData.getDesignation() != null && !attendeeData.getDesignation().equalsIgnoreCase("")) {
                etDesignation.setText(attendeeData.getDesignation().trim());
            } else {
                etDesignation.setText("");
            }
            if (attendeeData.getOrganisationName() != null && !attendeeData.getOrganisationName().equalsIgnoreCase("")) {
                etOrganisation.setText(attendeeData.getOrganisationName().trim());
            } else {
                etOrganisation.setText("");
            }

            // A profile country also becomes selectedCountry for the picker; an empty one falls
            // back to the stored default without touching selectedCountry.
            if (attendeeData.getCountry() != null && !attendeeData.getCountry().equalsIgnoreCase("")) {
                selectedCountry = attendeeData.getCountry().trim();
                etCountry.setText(selectedCountry);
            } else {
                if (generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY) != null &&
                        !generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY).isEmpty()) {
                    etCountry.setText(generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY));
                } else {
                    etCountry.setText("");
                }

            }
            // The state is set only from the profile; an empty state clears the field.
            if (attendeeData.getState() != null && !attendeeData.getState().equalsIgnoreCase("")) {
                selectedState = attendeeData.getState().trim();
                etState.setText(selectedState);
            } else {
                etState.setText("");
            }

            if (attendeeData.getCity() != null && !attendeeData.getCity().equalsIgnoreCase("")) {
                etCity.setText(attendeeData.getCity().trim());
            } else {
                etCity.setText("");
            }

            if (attendeeData.getFacebookUrl() != null && !attendeeData.getFacebookUrl().equalsIgnoreCase("")) {
                etFacebook.setText(attendeeData.getFacebookUrl());
            } else {
                etFacebook.setText("");
            }
            if (attendeeData.getTwitterUrl() != null && !attendeeData.getTwitterUrl().equalsIgnoreCase("")) {
                etTwitter.setText(attendeeData.getTwitterUrl());
            } else {
                etTwitter.setText("");
            }
            if (attendeeData.getLinkdinUrl() != null && !attendeeData.getLinkdinUrl().equalsIgnoreCase("")) {
                etLinkedin.setText(attendeeData.getLinkdinUrl());
            } else {
                etLinkedin.setText("");
            }

        }

        // The drawer is refreshed on every call, including the calls with no profile data.
        if (FragmentDrawer.profileImageUpdate != null) {
            FragmentDrawer.profileImageUpdate.profileImageUpdate("");
        }

    }

    //country and state text edittext click and getting selected data from activity
    @Override
    public void selectedCountryOrState(String filter, String selectedText) {
        // A new country clears state and city, since they depend on it; a new state clears only
        // city.
        if (filter.equalsIgnoreCase("country")) {
            selectedCountry = selectedText;
            etCountry.setText(selectedCountry);
            etState.setText("");
            etCity.setText("");

            // Focus is cleared so the picker field drops its active underline once the selection
            // is back; when no view holds focus, the three address fields are cleared directly.
            View view = activity.getCurrentFocus();
            if (view != null) {
                view.clearFocus();
            } else {
                etCountry.clearFocus();
                etState.clearFocus();
                etCity.clearFocus();
            }
        } else if (filter.equalsIgnoreCase("state")) {
            // The state field is set and the city emptied, since the old city may not belong to
            // the new state.
            selectedState = selectedText;
            etState.setText(selectedState);
            etCity.setText("");

            View view = activity.getCurrentFocus();
            if (view != null) {
                view.clearFocus();
            } else {
                etCountry.clearFocus();
                etState.clearFocus();
                etCity.clearFocus();
            }
        }
    }

    //Progress of image upload
    @Override
    public void onProgressUpdate(int percentage) {
        // Hides the profile image layout while the upload runs; updateProfilePic's callbacks make
        // it visible again.
        progressBar.setProgress(percentage);
        generalHelper.printLog("Upload_percent", percentage + "");
        linEditProfile.setVisibility(View.GONE);

    }

    @Override
    public void onError() {
        generalHelper.printLog("Upload_percent", "Err");
        // On an error the bar is filled to 100 rather than reset; updateProfilePic's error handler
        // then hides it.
        progressBar.setProgress(100);
    }

    @Override
    public void onFinish() {
        generalHelper.printLog("Upload_percent", "finish");
        progressBar.setProgress(100);
    }

    @Override
    public void onDestroyView() {
        // The keyboard is closed and the global layout listener removed from the same root view it
        // was added to.
        super.onDestroyView();
        hideKeyboard(activity, getView());
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        // "NO" undoes the "YES" sent in initialization so the bottom panel shows again.
        if (MainActivityWithSidePanel.mainActivityHideBottomPanelInterface != null)
            MainActivityWithSidePanel.mainActivityHideBottomPanelInterface.mainActivityHideBottom("EditProfile", "NO");
    }

    /**
     * Sorts the custom profile fields by position in the background and binds them to the form list
     */
    public void loadCustomFields() {
        // The sorting runs on a background thread; onPostExecute then binds the adapter on the
        // main thread.
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object[] params) {
                // This is attendeeData's own list, not a copy, so the arrangement and sort below
                // reorder the profile's list in place.
                userProfileFields = attendeeData.getUserProfileFields();
                // The helper rearranges the team data before the send list is copied, so both
                // lists hold the arranged objects.
                generalHelper.arrangeTeamDataCameFromApi(userProfileFields);
                customFieldsToSends.clear();
                // clear before addAll keeps the send list from doubling when the fields are loaded
                // again.
                customFieldsToSends.addAll(userProfileFields);
                // Both lists are sorted with the position's compareTo, so every field needs a
                // non-null position. Example: positions 3, 1, 2 come out in the order 1, 2, 3.
                Collections.sort(userProfileFields, new Comparator<UserProfileField>() {
                    @Override
                    public int compare(UserProfileField o1, UserProfileField o2) {
                        return o1.getPosition().compareTo(o2.getPosition());
                    }
                });
                Collections.sort(customFieldsToSends, new Comparator<UserProfileField>() {
                    @Override
                    public int compare(UserProfileField o1, UserProfileField o2) {
                        return o1.getPosition().compareTo(o2.getPosition());
                    }
                });
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // A new adapter is built on each load with both lists and replaces any earlier
                // one.
                customFieldsAdapter = new CustomFieldsAdapter(activity, context, "EditProfile", userProfileFields, customFieldsToSends);
                recycleForm.setAdapter(customFieldsAdapter);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The blank cover is hidden and the profile loader dismissed only now,
                            // once the form is bound; try/catch guards a dialog whose window is
                            // gone.
                            linBlank.setVisibility(View.GONE);
                            if (loaderDialogMyProfile.isShowing()) {
                                loaderDialogMyProfile.dismiss();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dropDownCallBack is cleared unconditionally; selectedPlace is cleared only while it
        // still points here, so a newer instance's registration survives.
        dropDownCallBack = null;
        if (selectedPlace == this) selectedPlace = null;
    }


    @Override
    public void selectedValueCallBack(final int position, String selectedText) {
        // Check for correct adapter position and fragment
        if (position == -1 ||customFieldsAdapter == null || userProfileFields == null ||
                userProfileFields.size() <= position)
            return;

        // Returns early for position -1, a missing adapter, or a position past the list. A phone
        // field stores the choice as its phone code; every other field stores it as its value.
        if (userProfileFields.get(position).getDefaultFieldId() != null &&
                userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase(Utility.DEFAULT_FIELD_TYPE_ID_4_PHONE)) {
            userProfileFields.get(position).setPhoneCode(selectedText);
        } else {
            userProfileFields.get(position).setFieldValue(selectedText);
        }
        // Redraws the changed row at once; rows that depend on it are refreshed later in the
        // posted task.
        customFieldsAdapter.notifyItemChanged(position);
        // The dependent refresh is posted to run 500 ms later and reads the field at position
        // again at that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A country change redraws the first state row, so it can pick up the new country;
                // the break stops after one match.
                if (userProfileFields.get(position).getDefaultFieldId() != null &&
                        userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase(Utility.DEFAULT_FIELD_TYPE_ID_9_COUNTRY)) {
                    for (int i = 0; i < userProfileFields.size(); i++) {
                        if (userProfileFields.get(i).getDefaultFieldId() != null &&
                                userProfileFields.get(i).getDefaultFieldId().equalsIgnoreCase(Utility.DEFAULT_FIELD_TYPE_ID_10_STATE)) {
                            customFieldsAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                // A country or state change redraws the first city row, so the city follows the
                // selection above it.
                if (userProfileFields.get(position).getDefaultFieldId() != null &&
                            (userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase(Utility.DEFAULT_FIELD_TYPE_ID_9_COUNTRY) ||
                        userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase(Utility.DEFAULT_FIELD_TYPE_ID_10_STATE))){
                for (int i = 0; i < userProfileFields.size(); i++) {
                    if (userProfileFields.get(i).getDefaultFieldId() != null &&
                            userProfileFields.get(i).getDefaultFieldId().equalsIgnoreCase(Utility.DEFAULT_FIELD_TYPE_ID_11_CITY)) {
                        customFieldsAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is closed every time the fragment resumes, for example on return from the
        // picker or the cropper.
        generalHelper.hideSoftKeyboard(activity);
    }
}
