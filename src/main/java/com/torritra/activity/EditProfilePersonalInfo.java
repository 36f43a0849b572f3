/*
 * Activity where the signed-in attendee edits their profile. The form has fixed text fields (name,
 * about, job, address, social links, gender), a list of configurable fields shown through
 * CustomFieldsAdapter, and the profile picture. onCreate reads a serialized Data object and an
 * optional target id from the intent extras, binds the views and fills them in setData; a target
 * id triggers a refetch that runs setData again. Saving builds a BodyParameterClass from the
 * configurable field list, posts it, copies the sent values into the shared Data object, notifies
 * static listeners of other screens and finishes. Picture changes go camera or gallery, then a
 * square crop, then an upload whose progress drives the progress bar.
 */
package com.torritra.activity;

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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.adapter.CustomFieldsAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.EditProfileFragment;
import com.torritra.fragment.FragmentDrawer;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.ProgressRequestBody;
import com.torritra.helper.Utility;
import com.torritra.interfaces.CustomEditProfileDataUpdateInterface;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class EditProfilePersonalInfo extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, SelectedPlace, ProgressRequestBody.UploadCallbacks, DropDownCallBack {
    /**
     * Set to this instance in onCreate, so a screen holding no reference to this activity can
     * deliver a picked country or state to selectedCountryOrState.
     */
    public static SelectedPlace selectedPlace;
    /**
     * Request code used by checkPermissions when it asks for storage and camera together.
     * onRequestPermissionsResult opens the camera under this code only if both end up granted.
     */
    private final int PERMISSION_ALL = 1;
    /**
     * Permission request code for the camera alone, used by checkForCameraPermission. It is
     * separate from CAMERA_REQUEST, which tags the result of the capture activity.
     */
    private final int CAMERA_REQUEST_CODE = 101;
    /**
     * Permission request code for storage alone. A grant under this code continues straight into
     * openGallery.
     */
    private final int STORAGE_REQUEST_CODE = 102;
    /**
     * Activity result code of the gallery pick intent. onActivityResult routes it to a zero-size
     * check and then to startCrop.
     */
    private final int PICK_IMAGE = 103;
    /**
     * Name of the cache-directory file that startCrop writes every crop result to, so each new
     * crop overwrites the previous one.
     */
    private final String destinationFileName = "SampleCropImage.jpg";
    /**
     * Set in onCreate and cleared in onDestroy. It exposes selectedValueCallBack to code that
     * holds no reference to this activity.
     */
    public static DropDownCallBack dropDownCallBack;
    /**
     * Permissions that checkPermissions examines before the camera opens on API 23 and above. Only
     * the ones not yet granted are requested.
     */
    String PERMISSIONS[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,};
    /**
     * Configurable fields sorted by position, backing the RecyclerView. selectedValueCallBack
     * edits its entries in place by adapter position.
     */
    private List<UserProfileField> userProfileFields = new ArrayList<>();
    /**
     * Holds the same field objects as userProfileFields, because it is filled with addAll, and is
     * sorted the same way. This is the list sent on save and handed to
     * customEditProfileDataUpdateInterface, so edits made through either list reach the request.
     */
    private ArrayList<UserProfileField> customFieldsToSends = new ArrayList<>();
    private HashMap<String, String> keyValueMap = new HashMap<>();
    private HashMap<String, List<String>> keyArrayValueMap = new HashMap<>();
    private GeneralHelper generalHelper;
    private CustomFieldsAdapter customFieldsAdapter;
    private Button btnSaveChanges;
    private LinearLayout linEditProfile, linConnectElseWhere, linAddress;
    private TextView tvPersonal, tvGender, tvProfessional, tvAddress, tvConnectElsewhere, toolbar_title;
    private ProgressBar progressBar;
    private EditText etFirstName, etLastName, etAbout, etOrganisation, etCountry, etState, etCity, etFacebook, etTwitter, etLinkedin, etDesignation;
    private View lnameInactive, lnameActive, fnameActive, fnameInactive, aboutInactive, aboutActive, designationInactive,
            designationActive, organisationInactive,
            organisationActive, countryInactive,
            countryActive, stateActive,
            stateInactive, cityActive, cityInactive,
            fbActive, fbInactive, linkedinInactive,
            linkedinActive, twitterActive, twitterInactive;
    private CircularImageView ivGroupImage;
    private RadioGroup rgGender;
    private RadioButton radioMale, radioFemale, radioOther;
    /**
     * Event theme colour parsed from preferences in onCreate. It tints the toolbar, headings,
     * active underlines, buttons, progress bar and crop screen.
     */
    private int event_color;
    private Toolbar toolbar_create_post;
    private Activity activity;
    private Context context;
    /**
     * Profile being edited. It comes from the intent extras, or is replaced by
     * makeMyProfileApiCall's response. Save and upload callbacks write new values into this object
     * and pass it to listeners on other screens.
     */
    private Data attendeeData;
    private TextInputLayout inputfirstName, inputlastName, inputAbout, inputDesignation, inputOrganisation, inputCountry, inputState, inputCity, inputFacebook, inputTwitter, inputLinkedin;

    private ColorStateList colorStateList;
    /**
     * placeholder holds the letter-avatar image address built in setData. For profileImg only its
     * emptiness matters to popupImageSelection, which hides the remove option when it is empty. A
     * non-empty targetId makes onCreate refetch the profile.
     */
    private String camefrom = "", targetId = "", attendeName = "", placeholder = "", profileImg = "";
    private AllApiCalls allApiCalls;
    /**
     * selectedCountry and selectedState are the last picked values, sent to
     * CountryStateSelectionActivity as the current selection. imagePath is the cropped file that
     * updateProfilePic's success callback decodes into the avatar.
     */
    private String selectedCountry = "", selectedState = "", imagePath = "";
    /**
     * Dialog shown while a save runs. loadCustomFields dismisses it once the field list is ready.
     * makeMyProfileApiCall shows its own local dialog instead.
     */
    private LoaderDialog loaderDialog = null;
    private FrameLayout frmProfile;
    private RelativeLayout relBlank, relEditProfileMain;
    private RecyclerView recycleForm;
    /**
     * Copied from EditProfileFragment's static field at creation time, so a listener set there
     * later is not seen. After a successful custom save it receives the list that was sent.
     */
    private CustomEditProfileDataUpdateInterface customEditProfileDataUpdateInterface;
    private Bitmap bitmap;
    /**
     * Points to this activity. It is passed to changeProfilePicCall so upload events reach
     * onProgressUpdate, onError and onFinish.
     */
    private ProgressRequestBody.UploadCallbacks uploadCallbacks;
    private Typeface typefaceRegular;

    private Uri selectedImageUri;
    /**
     * MediaStore row created by openCamera that the camera app writes the photo into.
     * onActivityResult resolves it back to a file path, so it is only meaningful after openCamera
     * ran in this instance.
     */
    private Uri capturedImageUriPath;
    /**
     * Activity result code for the capture intent, not a permission code.
     */
    private static final int CAMERA_REQUEST = 123;


    /**
     * The order of steps matters. The static callback hooks are set first. initialization binds
     * every view before setData writes into them. makeMyProfileApiCall runs last, because its
     * response calls setData again over the same views. Missing extras leave the empty-string
     * defaults and a null attendeeData, in which case setData fills nothing and the custom field
     * list is never built.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_new);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        context = getApplicationContext();
        activity = this;
        selectedPlace = this;
        dropDownCallBack = this;
        uploadCallbacks = this;
        this.customEditProfileDataUpdateInterface = EditProfileFragment.customEditProfileDataUpdateInterface;

        generalHelper = new GeneralHelper(context);
        // Color.parseColor throws on a string it cannot read, so the EVENT_COLOR preference must
        // hold a colour string such as "#FF5722".
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        generalHelper.setUpDecorView(getApplicationContext(), getWindow(), true, R.color.transparent);

        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // Tint for the gender radio buttons. Entries are matched in order and the first match
        // wins, so a checked button skips the grey entry and takes the event colour.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_checked}  // checked
                },
                new int[]{
                        Color.parseColor("#BDBDBD"), Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                }
        );
        // Each extra is read only when present. Any absent extra keeps its field default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.get("camefrom") != null) {
                camefrom = bundle.getString("camefrom", "");
            }
            if (bundle.get("attendeeData") != null) {
                attendeeData = (Data) bundle.getSerializable("attendeeData");
            }
            if (bundle.get("targetId") != null) {
                targetId = bundle.getString("targetId");
            }
        }

        initialization();

        // Pulls the main layout up by the status bar height through a negative top margin, so
        // content starts under the transparent status bar set up by setUpDecorView. The params
        // object is changed in place before the first layout pass, so it takes effect without a
        // requestLayout call.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) relEditProfileMain.getLayoutParams();
        layoutParams.setMargins(0, -generalHelper.getStatusBarHeight(getApplicationContext()), 0, 0);

        //Show View
        setData();
        // A non-empty target id refetches the profile, so the screen first shows the extras' data
        // and then the server's copy.
        if (targetId != null && !targetId.isEmpty()) {
            makeMyProfileApiCall(targetId);
        }
    }

    /**
     * Binds every view, applies the event colour and regular typeface, and registers this activity
     * as click listener for save, picture frame, country and state, and as focus listener for all
     * eleven text fields. It must run before setData and before any listener fires, because later
     * methods read these fields without null checks.
     */
    public void initialization() {
        allApiCalls = AllApiCalls.singleInstance(context);

        // Toolbar
        toolbar_create_post = findViewById(R.id.toolbar_create_post);
        setSupportActionBar(toolbar_create_post);

        //custom fields initialization
        relBlank = findViewById(R.id.relBlank);
        recycleForm = findViewById(R.id.recycleForm);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recycleForm.setLayoutManager(layoutManager);
        recycleForm.setNestedScrollingEnabled(false);

        relEditProfileMain = findViewById(R.id.relEditProfileMain);
        progressBar = findViewById(R.id.progressBar);
        tvPersonal = findViewById(R.id.tvPersonal);
        toolbar_title = findViewById(R.id.toolbar_title);
        tvGender = findViewById(R.id.tvGender);
        tvProfessional = findViewById(R.id.tvProfessional);
        tvAddress = findViewById(R.id.tvAddress);
        tvConnectElsewhere = findViewById(R.id.tvConnectElsewhere);
        // The back arrow only finishes the activity, so unsaved edits are dropped without a
        // prompt.
        toolbar_create_post.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar_title.setText(getResources().getString(R.string.edit_profile));
        toolbar_title.setTypeface(typefaceRegular);
        toolbar_create_post.setBackgroundColor(event_color);

        // Each text field has a pair of underline views. The active one gets the event colour
        // further down, and onFocusChange swaps which of the pair is visible.
        lnameInactive = (View) findViewById(R.id.lnameInactive);
        lnameActive = (View) findViewById(R.id.lnameActive);
        fnameActive = (View) findViewById(R.id.fnameActive);
        fnameInactive = (View) findViewById(R.id.fnameInactive);
        aboutInactive = (View) findViewById(R.id.aboutInactive);
        aboutActive = (View) findViewById(R.id.aboutActive);
        designationInactive = (View) findViewById(R.id.designationInactive);
        designationActive = (View) findViewById(R.id.designationActive);
        organisationInactive = (View) findViewById(R.id.organisationInactive);
        organisationActive = (View) findViewById(R.id.organisationActive);
        countryInactive = (View) findViewById(R.id.countryInactive);
        countryActive = (View) findViewById(R.id.countryActive);
        stateInactive = (View) findViewById(R.id.stateInactive);
        stateActive = (View) findViewById(R.id.stateActive);
        cityInactive = (View) findViewById(R.id.cityInactive);
        cityActive = (View) findViewById(R.id.cityActive);
        fbInactive = (View) findViewById(R.id.fbInactive);
        fbActive = (View) findViewById(R.id.fbActive);
        twitterInactive = (View) findViewById(R.id.twitterInactive);
        twitterActive = (View) findViewById(R.id.twitterActive);
        linkedinInactive = (View) findViewById(R.id.linkedinInactive);
        linkedinActive = (View) findViewById(R.id.linkedinActive);

        tvPersonal.setTextColor(event_color);
        tvGender.setTextColor(event_color);
        tvProfessional.setTextColor(event_color);
        tvAddress.setTextColor(event_color);
        tvConnectElsewhere.setTextColor(event_color);

        ivGroupImage = findViewById(R.id.ivGroupImage);
        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);
        etAbout = findViewById(R.id.etAbout);
        etOrganisation = findViewById(R.id.etOrganisation);
        etCountry = findViewById(R.id.etCountry);
        etState = findViewById(R.id.etState);
        etCity = findViewById(R.id.etCity);
        etFacebook = findViewById(R.id.etFacebook);
        etTwitter = findViewById(R.id.etTwitter);
        etLinkedin = findViewById(R.id.etLinkedin);
        etDesignation = findViewById(R.id.etDesignation);
        radioMale = findViewById(R.id.radioMale);
        radioFemale = findViewById(R.id.radioFemale);
        radioOther = findViewById(R.id.radioOther);
        rgGender = findViewById(R.id.rgGender);
        linEditProfile = findViewById(R.id.linEditProfile);
        linConnectElseWhere = findViewById(R.id.linConnectElseWhere);
        linAddress = findViewById(R.id.linAddress);
        frmProfile = findViewById(R.id.frmProfile);
        btnSaveChanges = findViewById(R.id.btnSaveChanges);
        inputfirstName = findViewById(R.id.inputfirstName);
        inputlastName = findViewById(R.id.inputlastName);
        inputAbout = findViewById(R.id.inputAbout);
        inputDesignation = findViewById(R.id.inputDesignation);
        inputOrganisation = findViewById(R.id.inputOrganisation);
        inputCountry = findViewById(R.id.inputCountry);
        inputState = findViewById(R.id.inputState);
        inputCity = findViewById(R.id.inputCity);
        inputFacebook = findViewById(R.id.inputFacebook);
        inputLinkedin = findViewById(R.id.inputLinkedin);
        inputTwitter = findViewById(R.id.inputTwitter);

        // Prefills the country with the default phone-code country. setData replaces it when the
        // profile carries its own country.
        if (generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY) != null && !generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY).isEmpty()) {
            etCountry.setText(generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY));
        }
        linConnectElseWhere.setVisibility(View.GONE);
        // The address section is hidden only when EVENT_ID is "357"; every other event shows it.
        // equalsIgnoreCase is called directly on the loaded preference, so it must not be null
        // here.
        if (generalHelper.loadPreferences(Utility.EVENT_ID).equalsIgnoreCase("357"))
            linAddress.setVisibility(View.GONE);
        else
            linAddress.setVisibility(View.VISIBLE);

        // The header background must be a GradientDrawable in the layout for this cast to succeed.
        // setColor recolours it without replacing it, so its shape and corners are kept.
        GradientDrawable drawable = (GradientDrawable) linEditProfile.getBackground();
        drawable.setColor(event_color);
        progressBar.getProgressDrawable().setColorFilter(event_color, PorterDuff.Mode.SRC_IN);

        CompoundButtonCompat.setButtonTintList(radioMale, colorStateList);
        CompoundButtonCompat.setButtonTintList(radioFemale, colorStateList);
        CompoundButtonCompat.setButtonTintList(radioOther, colorStateList);

        // Only these four views route to onClick. The state field opens its picker only once a
        // country is filled in.
        btnSaveChanges.setOnClickListener(this);
        frmProfile.setOnClickListener(this);
        etCountry.setOnClickListener(this);
        etState.setOnClickListener(this);
        btnSaveChanges.setBackgroundColor(event_color);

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

        etFirstName.setOnFocusChangeListener(this);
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

        // Every field's cursor takes the event colour, parsed again from preferences for each
        // call.
        generalHelper.setCursorDrawableColor(etFirstName, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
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

        // Hint colour of every TextInputLayout is set to the primary text colour, independent of
        // the event colour.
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
     * Copies attendeeData into the form and does nothing when it is null. The configurable fields
     * load on a background task, so their list appears after the fixed fields are already filled.
     * Every text field falls back to an empty string for null or blank values, so a second call
     * after a refetch fully overwrites the earlier content.
     */
    public void setData() {
        if (attendeeData != null && attendeeData.getUserProfileFields() != null) {
            loadCustomFields();
        }

        if (attendeeData != null) {
            if (attendeeData.getFirstName() != null) {
                etFirstName.setText(attendeeData.getFirstName().trim());
                attendeName = attendeeData.getFirstName().trim();
            } else {
                etFirstName.setText("");
            }
            if (attendeeData.getLastName() != null) {
                etLastName.setText(attendeeData.getLastName().trim());
            } else {
                etLastName.setText("");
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

            // Chooses the letter-avatar placeholder. When the trimmed first name starts with a
            // character that checkForFirstLetter accepts, its upper-cased first character is used,
            // so "anna" gives "A". Otherwise, including an empty first name, the variant without a
            // letter is requested.
            if (!attendeName.equals("")) {
                if (GeneralHelper.checkForFirstLetter(attendeName.charAt(0) + "")) {
                    placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (attendeName.charAt(0) + "").toUpperCase(), true);

                } else {
                    placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                }
            } else {
                placeholder = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }

            // Builds the picture address from the thumbnail name first, then replaces it with the
            // original-size name when that is present too, so the original wins whenever both
            // exist.
            if (attendeeData.getProfilePictures() != null && attendeeData.getProfilePictures().getThumb() != null && !attendeeData.getProfilePictures().getThumb().equals("")) {
                profileImg = ServerSettings.MEDIA_URL + "profile/thumb/" + attendeeData.getProfilePictures().getThumb();
            }
            if (attendeeData.getProfilePictures() != null && attendeeData.getProfilePictures().getOrignal() != null && !attendeeData.getProfilePictures().getOrignal().equals("")) {
                profileImg = ServerSettings.MEDIA_URL + "profile/" + attendeeData.getProfilePictures().getOrignal();
            }
            //Load Image
            if (!placeholder.isEmpty()) {
                // With a placeholder available, the real picture loads with the placeholder as its
                // thumbnail, so the letter avatar shows while the download runs. Without a real
                // picture, the placeholder fills both roles.
                if (!profileImg.isEmpty()) {
                    Glide.with(activity).asBitmap().load(profileImg)
                            .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                            .into(ivGroupImage);
                } else {
                    Glide.with(activity).asBitmap().load(placeholder)
                            .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                            .into(ivGroupImage);
                }
            } else {
                // Reached only when no placeholder was built. The real picture is shown alone, or
                // the image view is hidden when there is nothing to show. INVISIBLE keeps its
                // space, so the layout does not shift.
                if (!profileImg.isEmpty()) {
                    ivGroupImage.setVisibility(View.VISIBLE);
                    Glide.with(activity).asBitmap().load(profileImg)
                            .into(ivGroupImage);
                } else {
                    if (placeholder.isEmpty() && profileImg.isEmpty()) {
                        ivGroupImage.setVisibility(View.INVISIBLE);
                    }
                }
            }

            // Gender matching ignores case. Any value other than male, female or other checks no
            // button and leaves the existing selection untouched.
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
                // The stored text is shown as plain text, so line breaks and every character stay
                // as saved. The cursor is then placed after the last character.
                etAbout.setText(attendeeData.getAbout());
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

            // A profile country is also remembered in selectedCountry for the picker. Without one,
            // the default country preference is displayed, but selectedCountry keeps its previous
            // value.
            if (attendeeData.getCountry() != null && !attendeeData.getCountry().equalsIgnoreCase("")) {
                selectedCountry = attendeeData.getCountry().trim();
                etCountry.setText(selectedCountry);
            } else {
                if (generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY) != null && !generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY).isEmpty()) {
                    etCountry.setText(generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY));
                } else {
                    etCountry.setText("");
                }
            }

            // A profile state is remembered in selectedState so the state picker opens on it.
            // Otherwise the field is emptied and selectedState keeps its previous value.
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
            // Social links are shown exactly as stored, without the trimming applied to names and
            // address fields.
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
    }

    /**
     * Asks for the camera permission alone under CAMERA_REQUEST_CODE, or opens the camera directly
     * when it is already granted. The user's answer arrives in onRequestPermissionsResult.
     */
    public void checkForCameraPermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        } else {
            openCamera();
        }
    }

    /**
     * Asks for storage alone under STORAGE_REQUEST_CODE, or opens the gallery at once when it is
     * already granted.
     */
    public void checkForStoragePermission() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
        } else {
            openGallery();
        }
    }


    /**
     * Creates an empty MediaStore image row titled with the current time plus ".jpg" and passes
     * its URI as EXTRA_OUTPUT, so the camera app writes the full-size photo into it.
     * onActivityResult reads the photo back from capturedImageUriPath rather than from the result
     * intent.
     */
    public void openCamera() {
        long generateTimestamp = generalHelper.getCurrentTimeInTimeZone();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String link = generateTimestamp + ".jpg";
        System.out.println("File Name -- " + link);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, link);
        capturedImageUriPath = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUriPath); // set the image file name
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    /**
     * Starts the system picker restricted to images. The chosen item comes back under PICK_IMAGE
     * as a content URI.
     */
    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }


    /**
     * Handles three request codes. PERMISSION_ALL opens the camera when both results are granted.
     * It also opens the camera when a recheck finds both permissions held, which covers a request
     * for only the one still missing, such as a single CAMERA result while storage was already
     * granted. Otherwise it shows a settings dialog. Each single-permission code continues to the
     * camera or gallery on grant and offers the settings dialog on denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_ALL: {
                if (grantResults.length == 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    // An empty results array, which the platform delivers when a request is
                    // interrupted, skips the recheck and falls through to the dialog.
                    if (grantResults.length > 0
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        openCamera();
                    } else {
                        // Joins the requested permission names with newlines only to search them
                        // for "CAMERA". The camera message is shown when the camera was part of
                        // the request, the storage message otherwise.
                        String permission_wanted = "";
                        for (String k : permissions) {
                            permission_wanted = permission_wanted + "\n" + k;
                        }
                        if (permission_wanted.contains("CAMERA")) {
                            generalHelper.openAlertDialog(this, getApplicationContext(), getResources().getString(R.string.permission), getResources().getString(R.string.camera_permission_msg),
                                    getResources().getString(R.string.settings), getResources().getString(R.string.cancel),
                                    new DailogCallBack() {
                                        @Override
                                        public void onPositiveClick() {
                                            // The settings button opens this app's system details
                                            // page, addressed by a package: URI, where the user
                                            // can grant the permission by hand. Cancel only closes
                                            // the dialog.
                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onNegativeClick() {
                                        }
                                    });
                        } else {
                            generalHelper.openAlertDialog(this, getApplicationContext(), getResources().getString(R.string.permission), getResources().getString(R.string.storage_permission_for_photo_msg),
                                    getResources().getString(R.string.settings), getResources().getString(R.string.cancel),
                                    new DailogCallBack() {
                                        @Override
                                        public void onPositiveClick() {
                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onNegativeClick() {
                                        }
                                    });
                        }
                    }
                }
                return;
            }

            case CAMERA_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    generalHelper.openAlertDialog(this, getApplicationContext(), getResources().getString(R.string.permission), getResources().getString(R.string.camera_permission_msg),
                            getResources().getString(R.string.settings), getResources().getString(R.string.cancel),
                            new DailogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }

                                @Override
                                public void onNegativeClick() {
                                }
                            });
                }
                break;
            case STORAGE_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();

                } else {
                    generalHelper.openAlertDialog(this, getApplicationContext(), getResources().getString(R.string.permission), getResources().getString(R.string.storage_permission_for_photo_msg),
                            getResources().getString(R.string.settings), getResources().getString(R.string.cancel),
                            new DailogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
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

    /**
     * Drives the picture pipeline. Camera and gallery results are checked for a missing or
     * zero-byte file and then sent to startCrop, and a crop result is uploaded through
     * updateProfilePic. The crop branch is tested first. The crop error branch looks only at the
     * result code. Results matching no branch, such as a cancelled pick, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                // The cropped path is stored in the field too, because updateProfilePic's success
                // callback decodes the avatar from this field, not from its parameter.
                imagePath = resultUri.getPath();
                if (imagePath != null) {
                    generalHelper.printLog("select_image_uri", "path" + imagePath);
                    // Set Image
                    updateProfilePic(imagePath, "No");
                }
            } else {
                // A crop that returns no output URI shows a message asking the user to try another
                // image.
                final ViewGroup viewGroup = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.please_try_selecting_another_img));
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            generalHelper.printLog("ucrop_err", cropError.getMessage() + "");
        } else if (resultCode == RESULT_OK && requestCode == PICK_IMAGE) {
            if (data != null && data.getData() != null) {
                //Set intent data in uri
                Uri uri = data.getData();
                if (uri != null) {
                    // The helper turns the content URI into a file path only so the file can be
                    // checked. An empty path stops here silently, and the original URI, not the
                    // path, is handed to the cropper.
                    String selectedPicturePath = generalHelper.getPath(uri, this);
                    if (!selectedPicturePath.equalsIgnoreCase("")) {
                            File file = new File(selectedPicturePath);
                            // A missing file or one of length 0 is rejected with a message instead
                            // of being cropped.
                            boolean isEmpty = !file.exists() || file.length() == 0;
                            if (isEmpty) {
                                final ViewGroup viewGroup = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.zero_byte_image_err_msg));
                            } else {
                                startCrop(uri);
                            }
                        }
                }
            }
        } else if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK && capturedImageUriPath != null && capturedImageUriPath.getPath() != null) {
            generalHelper.printLog("seleted", capturedImageUriPath.getPath());

            if (capturedImageUriPath != null && capturedImageUriPath.getPath() != null) {
                // The MediaStore row is turned back into a file path through getPath below, so the
                // size check reads the file the camera wrote.
                String capturedPath = getPath(capturedImageUriPath);
                File file = new File(capturedPath != null ? capturedPath : "");
                boolean isEmpty = !file.exists() || file.length() == 0;
                if (isEmpty) {
                    final ViewGroup viewGroup = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.zero_byte_image_err_msg));
                } else {
                    startCrop(capturedImageUriPath);
                }
            }

        }
    }

    /**
     * Resolves a MediaStore content URI to a file path by reading the DATA column of the first
     * row, then closes the cursor. Returns "" for a null URI and null when the resolver returns no
     * cursor, row or DATA column.
     */
    public String getPath(Uri uri) {
        return uri == null ? "" : CreateFeedPostActivity.getPathFromURI(this, uri);
    }

    /**
     * Posts only the fixed text fields and gender; the save button goes through
     * editProfileCallCustomFields instead. Values are trimmed before sending. On success the same
     * trimmed values are copied into attendeeData, so other screens see what the server received.
     */
    public void editProfileCall() {
        if (InternetReachability.hasConnection(context)) {
            //Loader Dialog
            try {
                loaderDialog = new LoaderDialog(EditProfilePersonalInfo.this, false);
                loaderDialog.show();
                loaderDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.firstName = etFirstName.getText().toString().trim();
            bodyParameterClass.lastName = etLastName.getText().toString().trim();
            bodyParameterClass.about = etAbout.getText().toString().trim();
            bodyParameterClass.organisation_name = etOrganisation.getText().toString().trim();
            bodyParameterClass.designation = etDesignation.getText().toString().trim();
            bodyParameterClass.country = etCountry.getText().toString().trim();
            bodyParameterClass.state = etState.getText().toString().trim();
            bodyParameterClass.city = etCity.getText().toString().trim();
            bodyParameterClass.facebook_url = etFacebook.getText().toString().trim();
            bodyParameterClass.twitter_url = etTwitter.getText().toString().trim();
            bodyParameterClass.linkdin_url = etLinkedin.getText().toString().trim();
            // Gender is the label text of the checked radio button. The button is found by id and
            // then by its index among the group's children, so the sent value follows the button
            // text in the layout.
            int selectedId = rgGender.getCheckedRadioButtonId();
            View radioButton = rgGender.findViewById(selectedId);
            int radioId = rgGender.indexOfChild(radioButton);
            bodyParameterClass.gender = ((RadioButton) rgGender.getChildAt(radioId)).getText().toString();

            // The callback reports only success or failure. On success the shared profile is
            // updated, the fragment listener is notified and the screen closes. On failure the
            // screen stays open with the user's edits.
            generalHelper.editProfileApiCall(EditProfilePersonalInfo.this, getApplicationContext(), "edit_profile_v2", bodyParameterClass, new EditProfileCallBack() {
                @Override
                public void editProfileCallBack(boolean success) {
                    try {
                        loaderDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (success) {
                        if (attendeeData != null) {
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

                            if (EditProfileFragment.attendeeProfileUpdates != null) {
                                EditProfileFragment.attendeeProfileUpdates.updatedProfile(attendeeData, null);
                            }
                        }
                        finish();

                    }
                }
            });
        } else {
            final ViewGroup viewGroup = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection.");
        }
    }

    /**
     * Save path used by the save button. The body comes from the configurable field list through
     * getBodyParameterForCustomEditField, and a null result sends nothing. It reads
     * customFieldsAdapter.numberOfPersonTeam, so the adapter must already exist; loadCustomFields
     * builds it before making the save button visible.
     */
    public void editProfileCallCustomFields() {
        if (InternetReachability.hasConnection(context)) {
            //Loader Dialog
            try {
                loaderDialog = new LoaderDialog(EditProfilePersonalInfo.this, false);
                loaderDialog.show();
                loaderDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            final BodyParameterClass bodyParameterClass = generalHelper.getBodyParameterForCustomEditField(activity, context, "", null, customFieldsToSends, loaderDialog, -100, "", "editprofile", customFieldsAdapter.numberOfPersonTeam);

            if (bodyParameterClass != null) {
                generalHelper.editProfileApiCall(EditProfilePersonalInfo.this, getApplicationContext(), "edit_profile_v2", bodyParameterClass, new EditProfileCallBack() {
                    @Override
                    public void editProfileCallBack(boolean success) {
                        try {
                            loaderDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // On success the values the helper put into the body are mirrored into
                        // attendeeData. The profile listener is then told, and the custom-field
                        // listener gets the same list that was sent, before the screen finishes.
                        // Both listeners are reached only when attendeeData is not null.
                        if (success) {
                            if (attendeeData != null) {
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

                                if (EditProfileFragment.attendeeProfileUpdates != null) {
                                    EditProfileFragment.attendeeProfileUpdates.updatedProfile(attendeeData, null);
                                }

                                if (customEditProfileDataUpdateInterface != null) {
                                    customEditProfileDataUpdateInterface.customEditUpdate(customFieldsToSends);
                                }
                            }
                            finish();

                        }
                    }
                });
            }
        } else {
            final ViewGroup viewGroup = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection.");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSaveChanges:
                editProfileCallCustomFields();
                break;
            case R.id.etCountry:
                // The country picker receives the current selection and is started without a
                // result code. The picked value comes back through the static selectedPlace hook
                // into selectedCountryOrState.
                Intent intent = new Intent(getApplicationContext(), CountryStateSelectionActivity.class);
                intent.putExtra("selectedFilter", "country");
                intent.putExtra("selectedCountry", selectedCountry);
                startActivity(intent);
                break;
            case R.id.etState:

                // The state picker needs the country text as its filter, so an empty country shows
                // a message instead of opening it.
                if (!etCountry.getText().toString().trim().equalsIgnoreCase("")) {
                    Intent intent1 = new Intent(getApplicationContext(), CountryStateSelectionActivity.class);
                    intent1.putExtra("selectedFilter", "state");
                    intent1.putExtra("selectedCountry", etCountry.getText().toString().trim());
                    intent1.putExtra("selectedState", selectedState);
                    startActivity(intent1);
                } else {
                    final ViewGroup viewGroup = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.select_country_msg));
                }
                break;
            case R.id.frmProfile:
                popupImageSelection(v);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the take, choose and remove picture menu as a drop-down anchored to the header and
     * dims the window behind it. The remove option is hidden when no picture is set. Each menu
     * item dismisses the popup before acting.
     */
    public void popupImageSelection(View view) {
        final PopupWindow popupWindow = new PopupWindow(view.getContext());
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View component = inflater.inflate(R.layout.layout_popup_edit_profile, null);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(component);

        // Vertical placement example: on a 1920 px tall phone the threshold is 1920 × 2.2 / 3 =
        // 1408 px. If the header's top in the window plus its height passes that, the menu is
        // shifted up by a fixed 400 px (300 on tablets). Otherwise it is pulled up by the header
        // height minus 20 px, so it overlaps the header.
        int[] location = new int[2];
        linEditProfile.getLocationInWindow(location);
        int height = location[1];
        System.out.println("Position Y:" + height);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        double v1;
        if (isTablet)
            v1 = displayMetrics.heightPixels * 2.4 / 3.0;
        else
            v1 = displayMetrics.heightPixels * (2.2) / 3.0;
        int panelHeight = (int) v1;
        System.out.println("Height:" + panelHeight);

        int session_height = linEditProfile.getHeight() - 20;
        int menuHeight = popupWindow.getContentView().getMeasuredHeight();
        System.out.println("Menu:" + menuHeight);
        if (height + linEditProfile.getHeight() > panelHeight) {
            if (isTablet) {
                popupWindow.showAsDropDown(linEditProfile, 0, -300);
            } else {
                popupWindow.showAsDropDown(linEditProfile, 0, -400);
            }
            System.out.println("Open Top");
        } else {
            popupWindow.showAsDropDown(linEditProfile, 0, -session_height);
            System.out.println("Open Bottom");
        }

        // The popup content sits inside a framework wrapper, and on API 23 and above the window's
        // root view is one level further up. That root carries WindowManager.LayoutParams, so
        // adding FLAG_DIM_BEHIND with 0.3 and updating it dims the activity behind the menu to 30
        // %.
        View container;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            container = (View) popupWindow.getContentView().getParent().getParent();
        } else {
            container = (View) popupWindow.getContentView().getParent();
        }

        WindowManager wm = (WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.3f;
        wm.updateViewLayout(container, p);

        final LinearLayout takePicLayout = popupWindow.getContentView().findViewById(R.id.menuTakeProfilePic);
        final LinearLayout selectPicLayout = popupWindow.getContentView().findViewById(R.id.menuSelectProfilePic);
        final LinearLayout removePicLayout = popupWindow.getContentView().findViewById(R.id.menuRemoveProfilePic);

        if (profileImg.equalsIgnoreCase("")) {
            removePicLayout.setVisibility(View.GONE);
        } else {
            removePicLayout.setVisibility(View.VISIBLE);
        }


        // On API 23 and above, checkPermissions requests any missing storage or camera permission
        // and returns false, which leaves opening the camera to onRequestPermissionsResult. If
        // everything is already granted, the camera opens at once. Older versions grant
        // permissions at install time, so the camera opens directly.
        takePicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissions()) {
                        openCamera();
                    }
                } else {
                    openCamera();
                }
            }
        });

        // Choosing a picture needs only storage access, so it uses the single-permission check
        // instead of checkPermissions.
        selectPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkForStoragePermission();
                } else {
                    openGallery();
                }
            }
        });

        // Removal sends an empty path with the deletion flag "Yes". When the server accepts it,
        // updateProfilePic shows the placeholder and clears profileImg.
        removePicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                updateProfilePic("", "Yes");
            }
        });
    }

    /**
     * Swaps each field's underline between its inactive and active view and plays the scale
     * animation on whichever becomes visible. The animation is loaded once per call. Ids not
     * listed fall into the default case and change nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Animation scaleUp = AnimationUtils.loadAnimation(this, R.anim.scale_text);
        switch (v.getId()) {
            case R.id.etFirstName:
                if (hasFocus) {
                    fnameInactive.setVisibility(View.GONE);
                    fnameActive.setVisibility(View.VISIBLE);
                    fnameActive.startAnimation(scaleUp);
                } else {
                    fnameInactive.setVisibility(View.VISIBLE);
                    fnameActive.setVisibility(View.GONE);
                    fnameInactive.startAnimation(scaleUp);
                }
                break;
            case R.id.etLastName:
                if (hasFocus) {
                    lnameInactive.setVisibility(View.GONE);
                    lnameActive.setVisibility(View.VISIBLE);
                    lnameActive.startAnimation(scaleUp);
                } else {
                    lnameInactive.setVisibility(View.VISIBLE);
                    lnameActive.setVisibility(View.GONE);
                    lnameInactive.startAnimation(scaleUp);
                }
                break;
            case R.id.etAbout:
                if (hasFocus) {
                    aboutInactive.setVisibility(View.GONE);
                    aboutActive.setVisibility(View.VISIBLE);
                    aboutActive.startAnimation(scaleUp);
                } else {
                    aboutInactive.setVisibility(View.VISIBLE);
                    aboutActive.setVisibility(View.GONE);
                    aboutInactive.startAnimation(scaleUp);
                }
                break;
            case R.id.etDesignation:
                if (hasFocus) {
                    designationInactive.setVisibility(View.GONE);
                    designationActive.setVisibility(View.VISIBLE);
                    designationActive.startAnimation(scaleUp);
                } else {
                    designationInactive.setVisibility(View.VISIBLE);
                    designationActive.setVisibility(View.GONE);
                    designationInactive.startAnimation(scaleUp);
                }
                break;
            case R.id.etOrganisation:
                if (hasFocus) {
                    organisationInactive.setVisibility(View.GONE);
                    organisationActive.setVisibility(View.VISIBLE);
                    organisationActive.startAnimation(scaleUp);
                } else {
                    organisationInactive.setVisibility(View.VISIBLE);
                    organisationActive.setVisibility(View.GONE);
                    organisationInactive.startAnimation(scaleUp);
                }
                break;
            case R.id.etCountry:
                if (hasFocus) {
                    countryInactive.setVisibility(View.GONE);
                    countryActive.setVisibility(View.VISIBLE);
                    countryActive.startAnimation(scaleUp);
                } else {
                    countryInactive.setVisibility(View.VISIBLE);
                    countryActive.setVisibility(View.GONE);
                    countryInactive.startAnimation(scaleUp);
                }
                break;
            case R.id.etState:
                if (hasFocus) {
                    stateInactive.setVisibility(View.GONE);
                    stateActive.setVisibility(View.VISIBLE);
                    stateActive.startAnimation(scaleUp);
                } else {
                    stateInactive.setVisibility(View.VISIBLE);
                    stateActive.setVisibility(View.GONE);
                    stateInactive.startAnimation(scaleUp);
                }
                break;
            case R.id.etCity:
                if (hasFocus) {
                    cityInactive.setVisibility(View.GONE);
                    cityActive.setVisibility(View.VISIBLE);
                    cityActive.startAnimation(scaleUp);
                } else {
                    cityInactive.setVisibility(View.VISIBLE);
                    cityActive.setVisibility(View.GONE);
                    cityInactive.startAnimation(scaleUp);
                }
                break;
            case R.id.etFacebook:
                if (hasFocus) {
                    fbInactive.setVisibility(View.GONE);
                    fbActive.setVisibility(View.VISIBLE);
                    fbActive.startAnimation(scaleUp);
                } else {
                    fbInactive.setVisibility(View.VISIBLE);
                    fbActive.setVisibility(View.GONE);
                    fbInactive.startAnimation(scaleUp);
                }
                break;
            case R.id.etLinkedin:
                if (hasFocus) {
                    linkedinInactive.setVisibility(View.GONE);
                    linkedinActive.setVisibility(View.VISIBLE);
                    linkedinActive.startAnimation(scaleUp);
                } else {
                    linkedinInactive.setVisibility(View.VISIBLE);
                    linkedinActive.setVisibility(View.GONE);
                    linkedinInactive.startAnimation(scaleUp);
                }
                break;
            case R.id.etTwitter:
                if (hasFocus) {
                    twitterInactive.setVisibility(View.GONE);
                    twitterActive.setVisibility(View.VISIBLE);
                    twitterActive.startAnimation(scaleUp);
                } else {
                    twitterInactive.setVisibility(View.VISIBLE);
                    twitterActive.setVisibility(View.GONE);
                    twitterInactive.startAnimation(scaleUp);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Uploads the picture at imagePath, or asks the server to delete it when isDeleted is "Yes",
     * showing the progress bar meanwhile. Without a connection nothing happens and no message
     * appears. On status 200 it updates the avatar, the stored picture names in attendeeData and
     * preferences, and the profile and drawer listeners. Any other status goes to
     * statusCodeResponse. Every ending hides the progress bar and shows the header again.
     */
    public void updateProfilePic(String imagePath, String isDeleted) {
        generalHelper.printLog("selected_image", imagePath + " ");
        final BodyParameterClass bpc = new BodyParameterClass(generalHelper);
        if (InternetReachability.hasConnection(context)) {
            progressBar.setVisibility(View.VISIBLE);

            // uploadCallbacks routes byte progress to onProgressUpdate, which hides the header
            // while the upload runs.
            allApiCalls.changeProfilePicCall(activity, "profile_pic", isDeleted, imagePath, bpc, uploadCallbacks, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse profilePicResponse) {
                    generalHelper.printLog("profile_pic", "successfully_updated");
                    if (profilePicResponse != null) {
                        if (profilePicResponse.getStatus() == 200) {

                            if (isDeleted.equalsIgnoreCase("Yes")) {
                                Glide.with(activity).asBitmap().load(placeholder)
                                        .into(ivGroupImage);
                                profileImg = "";
                            } else {
                                // Reads the field imagePath set in onActivityResult; inside this
                                // method the parameter of the same name hides it. The avatar is
                                // decoded from the local cropped file, so no download is needed.
                                File file = new File(EditProfilePersonalInfo.this.imagePath);
                                if (file.exists()) {
                                    Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                    ivGroupImage.setImageBitmap(myBitmap);
                                }
                            }

                            // The server's thumb and original names replace the stored ones in
                            // both the profile and preferences, and a missing or empty name is
                            // stored as "". profileImg takes the thumb name and then the original
                            // name when that is present.
                            if (attendeeData != null) {
                                ProfilePictures profilePictures;
                                if (attendeeData.getProfilePictures() != null) profilePictures = attendeeData.getProfilePictures();
                                    else profilePictures = new ProfilePictures();

                                    if (profilePicResponse.getData() != null) {
                                        if (profilePicResponse.getData().getThumb() != null && !profilePicResponse.getData().getThumb().isEmpty()) {
                                            profileImg = profilePicResponse.getData().getThumb();
                                            profilePictures.setThumb(profilePicResponse.getData().getThumb());
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, profilePicResponse.getData().getThumb());
                                        } else {
                                            profilePictures.setThumb("");
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, "");
                                            if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).equals("")) {
                                                if (GeneralHelper.checkForFirstLetter(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).charAt(0) + "")) {
                                                    GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).charAt(0) + "").toUpperCase(), true);
                                                } else {
                                                    GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                                }

                                            } else {
                                                GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                            }
                                        }
                                        if (profilePicResponse.getData().getOrignal() != null && !profilePicResponse.getData().getOrignal().isEmpty()) {
                                            profileImg = profilePicResponse.getData().getOrignal();
                                            profilePictures.setOrignal(profilePicResponse.getData().getOrignal());
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, profilePicResponse.getData().getOrignal());
                                        } else {
                                            profilePictures.setOrignal("");
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, "");
                                            if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).equals("")) {
                                                if (GeneralHelper.checkForFirstLetter(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).charAt(0) + "")) {
                                                    GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).charAt(0) + "").toUpperCase(), true);
                                                } else {
                                                    GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                                }

                                            } else {
                                                GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                            }
                                        }

                                    } else {
                                        // A response without data clears every picture name and
                                        // shows the placeholder when one exists.
                                        profileImg = "";
                                        profilePictures.setThumb("");
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, "");
                                        profilePictures.setOrignal("");
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, "");
                                        if (!placeholder.isEmpty()) {
                                            Glide.with(activity).asBitmap().load(placeholder)
                                                    .into(ivGroupImage);
                                        }
                                    }
                                    attendeeData.setProfilePictures(profilePictures);

                                    // The activity listener and the fragment listener are each
                                    // notified when set, and the drawer is asked to refresh its
                                    // image.
                                    if (EditProfileActivity.attendeeProfileUpdates != null) {
                                        EditProfileActivity.attendeeProfileUpdates.updatedProfile(attendeeData, bitmap);
                                    }
                                    if (EditProfileFragment.attendeeProfileUpdates != null) {
                                        EditProfileFragment.attendeeProfileUpdates.updatedProfile(attendeeData, bitmap);
                                    }

                                    if (FragmentDrawer.profileImageUpdate != null) {
                                        FragmentDrawer.profileImageUpdate.profileImageUpdate("");
                                    }

                                    if (profilePicResponse.getMessage() != null && !profilePicResponse.getMessage().isEmpty()) {
                                        // The server's message is shown as a toast on the UI
                                        // thread, and only when it is non-empty.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                final ViewGroup viewGroup = (ViewGroup) ((ViewGroup) EditProfilePersonalInfo.this.findViewById(android.R.id.content)).getChildAt(0);
                                                generalHelper.showToastMessage(viewGroup, profilePicResponse.getMessage());
                                            }
                                        });
                                    }
                                }
                                // The progress bar is hidden and the header, hidden by
                                // onProgressUpdate, is shown again. The visibility checks make
                                // this harmless when no progress was reported.
                                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                if (linEditProfile != null && linEditProfile.getVisibility() == View.GONE) {
                                    linEditProfile.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Non-200 statuses are handed to the shared handler with the
                                // status and message as strings. The UI is then restored the same
                                // way as on success.
                                generalHelper.statusCodeResponse(EditProfilePersonalInfo.this.activity, EditProfilePersonalInfo.this.context, profilePicResponse.getStatus() + "", profilePicResponse.getMessage() + "");
                                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                if (linEditProfile != null && linEditProfile.getVisibility() == View.GONE) {
                                    linEditProfile.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    // A failed request only logs the error and restores the progress bar and
                    // header. No message reaches the user, and the current picture stays on
                    // screen.
                    @Override
                    public void onError(String error) {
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

    /**
     * Stores the bitmap in the device media store through insertImage with the title "Title", and
     * parses the string it returns into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Scales a bitmap down to newWidth through an integer factor, which keeps the width-to-height
     * ratio. For example, 800×600 with newWidth 400 gives the factor 800 / 400 = 2 and a 400×300
     * result. Bitmaps no wider than newWidth are returned unchanged.
     */
    public Bitmap resizeImage(Bitmap bitmap, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newHeight;
        if (width > newWidth) {
            //aspect ratio
            newHeight = height / (width / newWidth);
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
        }
        return bitmap;
    }


    /**
     * Collects the entries of PERMISSIONS that are not granted and requests them all at once under
     * PERMISSION_ALL. Returns true only when nothing is missing. A false result means the caller
     * must wait for onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : PERMISSIONS) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), PERMISSION_ALL);
            return false;
        }
        return true;
    }

    /**
     * Callback from the country and state picker. A new country clears state and city, and a new
     * state clears city, so no lower level stays paired with a different parent. Clearing focus
     * then lets onFocusChange return the focused field's underline to its inactive look.
     */
    @Override
    public void selectedCountryOrState(String filter, String details) {
        if (filter.equalsIgnoreCase("country")) {
            selectedCountry = details;
            etCountry.setText(selectedCountry);
            etState.setText("");
            etCity.setText("");

            View view = activity.getCurrentFocus();
            if (view != null) {
                view.clearFocus();
            } else {
                etCountry.clearFocus();
                etState.clearFocus();
                etCity.clearFocus();
            }

        } else if (filter.equalsIgnoreCase("state")) {
            selectedState = details;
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

    /**
     * Receives upload progress as a percentage between 0 and 100 and hides the header while it
     * runs. The try keeps a late call after teardown from crashing the app.
     */
    @Override
    public void onProgressUpdate(int percentage) {
        try {
            progressBar.setProgress(percentage);
            generalHelper.printLog("Upload_percent", percentage + "");
            linEditProfile.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * An upload error only fills the bar to 100. updateProfilePic's onError hides the bar and
     * restores the header.
     */
    @Override
    public void onError() {
        try {
            generalHelper.printLog("Upload_percent", "Err");
            progressBar.setProgress(100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A finished upload fills the bar to 100. Hiding the bar is left to the API response callback.
     */
    @Override
    public void onFinish() {
        try {
            generalHelper.printLog("Upload_percent", "finish");
            progressBar.setProgress(100);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the crop screen for a square crop capped at 200×200 px and writes the JPEG at full
     * quality to the fixed cache file. UCrop reports back to onActivityResult under
     * UCrop.REQUEST_CROP. Bottom controls and the grid are hidden, and the bars take the event
     * colour.
     */
    private void startCrop(@NonNull Uri uri) {
        Uri selectDestinationUri;
        UCrop uCrop = null;
        selectDestinationUri = Uri.fromFile(new File(getCacheDir(), destinationFileName));
        uCrop = UCrop.of(uri, selectDestinationUri);
        uCrop.withAspectRatio(1, 1);
        uCrop.withMaxResultSize(200, 200);
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setToolbarColor(event_color);
        options.setStatusBarColor(event_color);
        options.setCompressionQuality(100);
        options.setShowCropGrid(false);

        uCrop.withOptions(options);
        uCrop.start(this);
    }


    /**
     * Sorts the configurable fields off the main thread, then builds the adapter and shows the
     * form in onPostExecute on the main thread. Both lists start in the same order and are sorted
     * stably with the same comparator, so index i names the same field in each. getPosition must
     * not return null for any field. A second run, as after a refetch, replaces both lists and the
     * adapter.
     */
    public void loadCustomFields() {
        new AsyncTask() {
            private List<UserProfileField> loadedFields;
            private ArrayList<UserProfileField> loadedToSend;

            @Override
            protected Object doInBackground(Object[] objects) {
                if (attendeeData.getUserProfileFields() != null) {
                    loadedFields = attendeeData.getUserProfileFields();
                    loadedToSend = new ArrayList<>();
                    // arrangeTeamDataCameFromApi runs before the copy, so the send list starts
                    // from the arranged entries.
                    generalHelper.arrangeTeamDataCameFromApi(loadedFields);
                    loadedToSend.addAll(loadedFields);
                    Collections.sort(loadedFields, new Comparator<UserProfileField>() {
                        @Override
                        public int compare(UserProfileField data1, UserProfileField l2) {
                            return data1.getPosition().compareTo(l2.getPosition());
                        }
                    });
                    Collections.sort(loadedToSend, new Comparator<UserProfileField>() {
                        @Override
                        public int compare(UserProfileField data1, UserProfileField l2) {
                            return data1.getPosition().compareTo(l2.getPosition());
                        }
                    });
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (loadedFields != null) {
                    userProfileFields = loadedFields;
                    customFieldsToSends = loadedToSend;
                }
                // Created here on the main thread because RecyclerView adapters must be attached
                // there. Both lists go in, so the adapter can show one and fill the other.
                customFieldsAdapter = new CustomFieldsAdapter(activity, context, "EditProfile", userProfileFields, customFieldsToSends);

                recycleForm.setAdapter(customFieldsAdapter);
                try {
                    // The save button appears only after the adapter exists, which
                    // editProfileCallCustomFields relies on. The placeholder view is hidden, and
                    // any save dialog is dismissed.
                    btnSaveChanges.setVisibility(View.VISIBLE);
                    relBlank.setVisibility(View.GONE);
                    if (loaderDialog != null)
                        loaderDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Clears dropDownCallBack, so selectedValueCallBack can no longer be reached through it after
     * the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dropDownCallBack = null;
        if (selectedPlace == this) selectedPlace = null;
    }

    /**
     * Stores a picked value into the field at position and redraws that row. Position -1, a
     * missing adapter or an index beyond the list end is ignored. A field whose default field id
     * is "4" takes the value as its phone code; any other field takes it as its field value.
     */
    @Override
    public void selectedValueCallBack(final int position, String data) {
        if (position != -1 && customFieldsAdapter != null && userProfileFields != null && userProfileFields.size() > position) {
            if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("4")) {
                userProfileFields.get(position).setPhoneCode(data);
            } else {
                userProfileFields.get(position).setFieldValue(data);
            }
            customFieldsAdapter.notifyItemChanged(position);

            // refresh the dependent fields after the selected one has been redrawn
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // After 500 ms a change to the field with default id "9" redraws the first
                    // field with id "10". A change to "9" or "10" redraws the first field with id
                    // "11", so one pick on "9" refreshes both. Only the first matching field for
                    // each id is redrawn.
                    if (userProfileFields.get(position).getDefaultFieldId() != null && userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("9")) {
                        for (int i = 0; i < userProfileFields.size(); i++) {
                            if (userProfileFields.get(i).getDefaultFieldId() != null && userProfileFields.get(i).getDefaultFieldId().equalsIgnoreCase("10")) {
                                customFieldsAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                    if (userProfileFields.get(position).getDefaultFieldId() != null && (userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("9") || userProfileFields.get(position).getDefaultFieldId().equalsIgnoreCase("10"))) {
                        for (int i = 0; i < userProfileFields.size(); i++) {
                            if (userProfileFields.get(i).getDefaultFieldId() != null && userProfileFields.get(i).getDefaultFieldId().equalsIgnoreCase("11")) {
                                customFieldsAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
            }, 500);
        }
    }

    /**
     * Fetches the profile for target id data with my_profile_v2. On status 200 with data, it
     * replaces attendeeData and reruns setData, which also rebuilds the field list. Its dialog is
     * a local one that shadows the field, and every outcome dismisses it. A non-200 status goes to
     * statusCodeResponse.
     */
    public void makeMyProfileApiCall(String data) {
        if (!data.equalsIgnoreCase("") && data != null) {
            if (InternetReachability.hasConnection(context)) {
                //Loader Dialog
                final LoaderDialog loaderDialog = new LoaderDialog(EditProfilePersonalInfo.this, false);
                loaderDialog.show();
                loaderDialog.setCancelable(false);


                final BodyParameterClass bpc = new BodyParameterClass(generalHelper);
                bpc.target = data;
                allApiCalls.mainResonseApiCall(EditProfilePersonalInfo.this.activity, "my_profile_v2", bpc, new ApiCallResponse() {
                    @Override
                    public void onSuccess(MainResponse postModelResponses) {

                        if (postModelResponses != null) {
                            if (postModelResponses.getStatus() == 200) {
                                if (postModelResponses.getData() != null) {
                                    attendeeData = postModelResponses.getData();
                                    setData();
                                }
                                try {
                                    if (loaderDialog.isShowing()) {
                                        loaderDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    if (loaderDialog.isShowing()) {
                                        loaderDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The dialog is dismissed before the status handler runs, so any
                                // dialog the handler opens is not covered by it.
                                generalHelper.statusCodeResponse(EditProfilePersonalInfo.this.activity, EditProfilePersonalInfo.this.context, postModelResponses.getStatus() + "", postModelResponses.getMessage() + "");
                            }
                        } else {
                            try {
                                if (loaderDialog.isShowing()) {
                                    loaderDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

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
                        // A network error only dismisses the dialog and prints the error. The form
                        // keeps the data from the intent extras.
                        System.out.println("Error onboarding - " + error);

                    }
                });
            } else {
                // No request was made in this branch, so only the activity-level dialog is
                // dismissed if one is showing. Any exception is caught and printed.
                try {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                if (loaderDialog.isShowing()) {
                    loaderDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the soft keyboard each time the screen comes back, for example on return from the
     * country picker or the crop screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        generalHelper.hideSoftKeyboard(activity);
    }

}
