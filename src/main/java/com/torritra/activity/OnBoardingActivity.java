/*
 * Runs a multi-step profile onboarding flow inside one activity by showing and hiding screen
 * containers instead of starting new activities. onCreate looks up and styles the views, then
 * fillData prefills the form from stored preferences and requests the profile. That response
 * builds screenStack, which maps "Screen1".."ScreenN" to screen names and so decides which
 * optional steps exist and in what order. tvNext, the back arrow and system back move
 * currenScreenAsPerIncreement through that map, and redirectToScreen turns each name into one of
 * the screen methods. Edits are saved through the helper's editProfileApiCall before advancing,
 * the photo goes through camera or gallery, crop and upload, and logout wipes stored session
 * values and returns to login.
 */
package com.torritra.activity;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.torritra.R;
import com.torritra.adapter.ChooseInterestsAdapter;
import com.torritra.adapter.CustomFieldsAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.application.ChatApplication;
import com.torritra.fragment.FragmentDrawer;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.CustomGridLayoutManager;
import com.torritra.helper.FlowLayout;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.ProgressRequestBody;
import com.torritra.helper.Utility;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.interfaces.DropDownCallBack;
import com.torritra.interfaces.EditProfileCallBack;
import com.torritra.interfaces.SelectedInterests;
import com.torritra.interfaces.SelectedPlace;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.UserProfileField;
import com.rd.PageIndicatorView;
import com.yalantis.ucrop.UCrop;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements several callback interfaces so that country/state selection, upload progress, profile
 * refresh, interest toggling and dropdown values all land on this one instance; these are handed
 * out either as constructor arguments or through the public static fields below.
 */
public class OnBoardingActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, SelectedPlace, ProgressRequestBody.UploadCallbacks, EditProfileCallBack, SelectedInterests, DropDownCallBack {
    /**
     * Static handles to the live activity, assigned in onCreate and initialization so code outside
     * this class can reach it; each new instance overwrites them, and onDestroy clears those that
     * still point to the finishing instance.
     */
    public static SelectedPlace selectedPlace;
    public static EditProfileCallBack editProfileCallBack;
    /**
     * Request code for the capture intent started by openCamera and matched in onActivityResult;
     * it is separate from CAMERA_REQUEST_CODE, which is only matched in
     * onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST = 123;
    public static String selectedLookingFor = "";
    public static String selectedOffering = "";
    public static DropDownCallBack dropDownCallBack;
    /**
     * PERMISSION_ALL tags the combined storage-and-camera request from checkPermissions,
     * STORAGE_REQUEST_CODE tags the storage-only request from checkForStoragePermission, and
     * PICK_IMAGE tags the gallery intent.
     */
    private final int PERMISSION_ALL = 1;
    private final int CAMERA_REQUEST_CODE = 101;
    private final int STORAGE_REQUEST_CODE = 102;
    private final int PICK_IMAGE = 103;
    /**
     * Fixed file name inside the cache directory, so every crop writes to the same file and
     * replaces the previous result.
     */
    private final String destinationFileName = "SampleCropImage.jpg";
    /**
     * On API 23 and above both entries must be granted before openCamera runs; the gallery path
     * asks for storage alone.
     */
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public TextView txtIndustryHeading, txtIndustrySpinner;
    private GridLayoutManager gridLayoutManager;
    private ProgressRequestBody.UploadCallbacks uploadCallbacks;
    private TextView tvHeading, tvNext, tvSkip, tvPersonal, tvGender, tvProfessional, tvAddress, tvConnectElsewhere;
    private ImageView ivBackButton;
    private NestedScrollView nestedScroll;
    private TableRow rowMyBottomBar;
    private PageIndicatorView pageIndicatorView;
    private EditText etFirstName, etLastName, etAbout, etDesignation, etOrganisation, etCountry, etState, etCity, etFacebook, etTwitter, etLinkedin;
    private LinearLayout linConnectElseWhere, linAddress;
    private RecyclerView recyclerViewDefault, recyclerViewCustom;
    private FrameLayout frmProfile;
    private ProgressBar progressBar, editProfileProgressBar, interestProgressBar;
    private CircularImageView ivGroupImage;
    private Button btnSaveChanges;
    private View fnameInactive, lnameInactive, fnameActive, lnameActive, aboutInactive, aboutActive, designationInactive, designationActive, organisationInactive,
            organisationActive, countryInactive, countryActive, stateInactive, stateActive, cityInactive, cityActive, fbInactive, fbActive,
            twitterInactive, twitterActive,
            linkedinInactive, linkedinActive;

    private TextInputLayout inputfirstName, inputlastName, inputAbout, inputDesignation, inputOrganisation, inputCountry, inputState, inputCity, inputFacebook, inputLinkedin, inputTwitter;

    private Toolbar edtProfileToolbar;
    private RelativeLayout relEditProfileMain;
    private LinearLayout linEditProfile;
    private Context context;
    private Activity activity;
    private ColorStateList colorStateList;
    private int event_color;
    private RadioGroup rgGender;
    private RadioButton radioMale, radioFemale, radioOther;
    private GeneralHelper generalHelper;
    private Uri capturedImageUriPath;
    private Typeface typefaceRegular, typefaceMedium;
    private RelativeLayout relEditProfileScreen, relCustomFieldScreen, relIndustryScreen, relInterestScreen;
    private LinearLayout linIndustryMain, linLookingForOfferingMain;
    private AppBarLayout industryappBar;
    private TextView toolbar_title;
    private RelativeLayout relIndustrySpinner, relSpinnerOffer, relSpinnerLooking;
    private TextView txtOfferHeading, txtLookingFor, txtChoosenCount;
    private FlowLayout flowLayout;
    private RecyclerView rvInterests;
    private LinearLayout lin_no_search_result_found;
    private TextView txtLookingForpinner;
    private TextView txtOfferingSpinner;
    private AllApiCalls allApiCalls;
    private CustomFieldsAdapter customFieldsAdapter, customFieldsAdapter2;
    private View dividerLookingForOffering;
    private Socket socket;
    private LoaderDialog loaderDialog;
    /**
     * imagePath holds the local path of the last cropped image; the success handler in
     * updateProfilePic reads this field, not its parameter, to show the new picture.
     */
    private String profileImage = "", orignalProfile = "", attendeName = "", imagePath = "";
    /**
     * profileImg is non-empty whenever a profile picture is known; popupImageSelection offers the
     * remove option only when it is non-empty.
     */
    private String profileImg = "";
    /**
     * Letter image address built from the first character of the name; when non-empty it is shown
     * while the real picture loads and after the picture is removed.
     */
    private String placeholder = "";
    private String selectedCountry = "", selectedState = "";

    /**
     * Paging state for the interest list: pagenumber starts at 0 and is advanced by
     * interestApiCall after a page arrives and more remain, last_page stops further requests, and
     * loading blocks a second request while one is pending.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    private int visibleThreshold = 5;
    private int pagenumber;

    private boolean last_page = false;
    private boolean loading = false;

    /**
     * interestsList accumulates every loaded interest page and is passed to ChooseInterestsAdapter
     * when it is created; selectedInterests holds the names the user picked and is sent with the
     * interest save.
     */
    private List<String> interestsList = new ArrayList<>();
    private List<String> selectedInterests = new ArrayList<>();
    /**
     * Page count reported by the last interest response; zero means the server gave none, which is
     * treated as the last page.
     */
    private int totalPages = 0;
    /**
     * totalScreenStep starts at 1 for the mandatory edit-profile step and grows by one per enabled
     * optional step when the profile arrives; currenScreenAsPerIncreement is the 1-based position
     * of the visible step and the key suffix into screenStack.
     */
    private int totalScreenStep = 1;
    private int currenScreenAsPerIncreement = 1;
    /**
     * Maps keys "Screen1", "Screen2", ... to screen names; it stays empty until the profile
     * response arrives, so every lookup before then yields an empty name.
     */
    private HashMap<String, String> screenStack = new HashMap<>();
    /**
     * Second lists holding the same field objects as userProfileFieldsDefault and
     * userProfileFieldsCustom, sorted the same way; they go to CustomFieldsAdapter alongside the
     * display lists and later to the save helper.
     */
    private ArrayList<UserProfileField> userFieldDataDefaultToSend = new ArrayList<>();
    private ArrayList<UserProfileField> userFieldDataCustomToSend = new ArrayList<>();
    /**
     * Server flag; "YES" in any case adds the custom-field step and makes the save from step 1
     * wait to mark onboarding done until step 2 is saved.
     */
    private String is_customfield_available = "";
    /**
     * Profile fields split by their isDefault flag: "YES" fields are shown on the first screen and
     * all others on the custom-field screen.
     */
    private List<UserProfileField> userProfileFieldsDefault = new ArrayList<>();
    private List<UserProfileField> userProfileFieldsCustom = new ArrayList<>();
    /**
     * Tag for the step being saved: "default", "custom", "industry" or "interest";
     * editProfileCallCustomFields uses it to pick which adapter's numberOfPersonTeam to send, and
     * editProfileCall sends it as step_number.
     */
    private String currentScreenName = "";

    /**
     * Order matters here: generalHelper and the typefaces must exist before initialization styles
     * the views, and initialization must run before fillData writes into those views and starts
     * the profile request.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        // Resizing the window when the keyboard opens keeps the bottom bar and the focused field
        // reachable instead of letting the keyboard cover them.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        activity = this;
        dropDownCallBack = this;
        // Application context used for preferences, Glide and resources; dialogs, permission
        // requests and activity results go through activity or this instead.
        context = getApplicationContext();
        generalHelper = new GeneralHelper(getApplicationContext());
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        typefaceMedium = generalHelper.fontTypeFace(Utility.MEDIUM_FONT);

        socket = ((ChatApplication) getApplication()).getSocket();
        // The stored event color must be a string Color.parseColor accepts, since it throws on
        // anything else; every tint in this screen derives from it.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        allApiCalls = AllApiCalls.singleInstance(context);
        // setStatusBarColor only takes effect when the translucent-status flag is cleared and the
        // window draws its own system bar backgrounds, so all three calls are needed on API 21 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(activity, R.color.sidebar_collapse_bkg));
        }

        screenStack = new HashMap<String, String>();
        initialization();
        fillData();
        setClickListener();
    }

    /**
     * Requests the profile for the given target and, on a 200 response with data, builds the step
     * list, shows the first step and fills the form, also caching name, title, organisation and
     * picture names in preferences; every exit path hides editProfileProgressBar and tries to
     * dismiss a dialog.
     */
    private void attendeeProfileDataAPI(String target) {
        if (!target.equalsIgnoreCase("") && target != null) {
            // Without a connection no request is made; only the progress bar is hidden and the
            // cached values from fillData stay on screen.
            if (InternetReachability.hasConnection(context)) {
                LoaderDialog loaderDialog = new LoaderDialog(activity, false);
                loaderDialog.show();
                loaderDialog.setCancelable(false);
                BodyParameterClass bpc = new BodyParameterClass(generalHelper);
                bpc.target = target;
                allApiCalls.mainResonseApiCall(activity, "my_profile_v2", bpc, new ApiCallResponse() {
                    @Override
                    public void onSuccess(MainResponse response) {
                        if (response != null) {
                            if (response.getStatus() == 200) {
                                if (response.getData() != null) {
                                    Data data = response.getData();
                                    if (data != null) {
                                        // Step 1 is always the edit-profile screen and optional
                                        // steps follow in a fixed order: custom fields, industry,
                                        // interest, looking for/offering. Example: custom "YES",
                                        // industry "NO", interest active and looking-for active
                                        // give Screen1 Edit Profile, Screen2 Custom Edit Profile,
                                        // Screen3 Interest, Screen4 Looking for/Offering, with
                                        // totalScreenStep 4.
                                        screenStack.put("Screen" + totalScreenStep, "Edit Profile");

                                        if (data.getIs_customfield_available() != null) {
                                            is_customfield_available = data.getIs_customfield_available();
                                        }
                                        if (is_customfield_available.equalsIgnoreCase("YES")) {
                                            totalScreenStep++;
                                            screenStack.put("Screen" + totalScreenStep, "Custom Edit Profile");
                                        }

                                        // Any stored value other than "NO", ignoring case, enables
                                        // the step, so an empty preference also adds it.
                                        if (!generalHelper.loadPreferences("industry_is_active").equalsIgnoreCase("NO")) {
                                            totalScreenStep++;
                                            screenStack.put("Screen" + totalScreenStep, "Industry");
                                        }
                                        if (!generalHelper.loadPreferences("interest_is_active").equalsIgnoreCase("NO")) {
                                            totalScreenStep++;
                                            screenStack.put("Screen" + totalScreenStep, "Interest");
                                        }
                                        // The combined step is added when either side is active;
                                        // it is left out only when both preferences are "NO".
                                        if(!generalHelper.loadPreferences("looking_for_is_active").equalsIgnoreCase("NO") || !generalHelper.loadPreferences("offering_is_active").equalsIgnoreCase("NO")){
                                            totalScreenStep++;
                                            screenStack.put("Screen" + totalScreenStep, "Looking for/Offering");
                                        }

                                        // The indicator count and the first screen are set only
                                        // here, once the step count is known, so
                                        // screenOneEditProfile can label tvNext FINISH when there
                                        // is a single step.
                                        pageIndicatorView.setCount(totalScreenStep);
                                        screenOneEditProfile(currenScreenAsPerIncreement);
                                        // Each available name part is trimmed into its field and
                                        // stored, and attendeName joins them for the toolbar and
                                        // the placeholder letter. Example: first name " abc ",
                                        // last name null gives attendeName "abc".
                                        if (data.getFirstName() != null && data.getLastName() != null) {
                                            etFirstName.setText(data.getFirstName().trim());
                                            etLastName.setText(data.getLastName().trim());
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, data.getFirstName());
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, data.getLastName());
                                            attendeName = data.getFirstName().trim() + " " + data.getLastName().trim();
                                        } else if (data.getFirstName() != null) {
                                            etFirstName.setText(data.getFirstName().trim());
                                            attendeName = data.getFirstName().trim();
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, data.getFirstName());
                                        } else if (data.getLastName() != null) {
                                            etLastName.setText(data.getLastName().trim());
                                            attendeName = data.getLastName().trim();
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, data.getLastName());
                                        } else {
                                            attendeName = "";
                                        }
                                        toolbar_title.setText(attendeName);

                                        if (data.getDesignation() != null && !data.getDesignation().equalsIgnoreCase("")) {
                                            etDesignation.setText(data.getDesignation().trim());
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_DESIGNATION, data.getDesignation());
                                        }
                                        if (data.getOrganisationName() != null && !data.getOrganisationName().equalsIgnoreCase("")) {
                                            etOrganisation.setText(data.getOrganisationName().trim());
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME, data.getOrganisationName());
                                        }
                                        // The placeholder uses the upper-cased first character
                                        // when the helper accepts it; an empty name or a rejected
                                        // character falls back to the generic image. Example:
                                        // attendeName "abc" passes "A" with true.
                                        if (!attendeName.equals("")) {
                                            if (generalHelper.checkForFirstLetter("" + attendeName.charAt(0))) {
                                                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + attendeName.charAt(0)).toUpperCase(), true);
                                            } else
                                                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
                                        } else
                                            placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);

                                        // Only the original picture name is turned into a full
                                        // display address in profileImg; the thumb name is just
                                        // stored in preferences.
                                        if (data.getProfilePictures() != null && data.getProfilePictures().getOrignal() != null && !data.getProfilePictures().getOrignal().equals("")) {
                                            profileImg = ServerSettings.MEDIA_URL + "profile/" + data.getProfilePictures().getOrignal();
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, data.getProfilePictures().getOrignal());
                                        }
                                        if (data.getProfilePictures() != null && data.getProfilePictures().getThumb() != null && !data.getProfilePictures().getThumb().equals("")) {
                                            generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, data.getProfilePictures().getThumb());
                                        }

                                        // With a placeholder, Glide's thumbnail request shows the
                                        // letter image until the main load finishes; with no
                                        // picture the placeholder is both main and thumbnail
                                        // request.
                                        if (!placeholder.isEmpty()) {
                                            if (!profileImg.isEmpty()) {
                                                Glide.with(context).asBitmap().load(profileImg).thumbnail(Glide.with(context).asBitmap().load(placeholder)).into(ivGroupImage);
                                            } else {
                                                Glide.with(context).asBitmap().load(placeholder).thumbnail(Glide.with(context).asBitmap().load(placeholder)).into(ivGroupImage);
                                            }
                                        } else if (!profileImg.isEmpty()) {
                                            ivGroupImage.setVisibility(View.VISIBLE);
                                            Glide.with(context).asBitmap().load(profileImg).into(ivGroupImage);
                                        }
                                        if (data.getAbout() != null && !data.getAbout().equalsIgnoreCase("")) {
                                            // The stored text is shown as plain text, so it is
                                            // saved back unchanged.
                                            etAbout.setText(data.getAbout().trim());
                                        }

                                        if (data.getFacebookUrl() != null && !data.getFacebookUrl().equalsIgnoreCase("")) {
                                            etFacebook.setText(data.getFacebookUrl());
                                        }
                                        if (data.getTwitterUrl() != null && !data.getTwitterUrl().equalsIgnoreCase("")) {
                                            etTwitter.setText(data.getTwitterUrl());
                                        }
                                        if (data.getLinkdinUrl() != null && !data.getLinkdinUrl().equalsIgnoreCase("")) {
                                            etLinkedin.setText(data.getLinkdinUrl());
                                        }
                                        // Country falls back to the stored default phone-code
                                        // country when the profile has none; state and city keep
                                        // whatever fillData set when empty.
                                        if (data.getCountry() != null && !data.getCountry().equalsIgnoreCase("")) {
                                            selectedCountry = data.getCountry().trim();
                                            etCountry.setText(selectedCountry);
                                        } else{
                                            if (generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY) != null && !generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY).isEmpty()) {
                                                etCountry.setText(generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY));
                                            }
                                        }
                                        if (data.getState() != null && !data.getState().equalsIgnoreCase("")) {
                                            selectedState = data.getState().trim();
                                            etState.setText(selectedState);
                                        }
                                        if (data.getCity() != null && !data.getCity().equalsIgnoreCase("")) {
                                            etCity.setText(data.getCity().trim());
                                        }

                                        // Fields with isDefault "YES" go to the first screen and
                                        // every other value to the custom screen; a field whose
                                        // isDefault is null lands in neither list. Only the
                                        // default adapter is built here; the custom adapter is
                                        // built when its screen opens.
                                        if (data.getUserProfileFields() != null && !data.getUserProfileFields().isEmpty()) {
                                            for (int i = 0; i < data.getUserProfileFields().size(); i++) {

                                                if (data.getUserProfileFields().get(i).getIsDefault() != null) {

                                                    if (data.getUserProfileFields().get(i).getIsDefault().equalsIgnoreCase("YES")) {
                                                        userProfileFieldsDefault.add(data.getUserProfileFields().get(i));
                                                    } else {
                                                        userProfileFieldsCustom.add(data.getUserProfileFields().get(i));
                                                    }
                                                }
                                            }

                                            generalHelper.arrangeTeamDataCameFromApi(userProfileFieldsDefault);
                                            userFieldDataDefaultToSend = new ArrayList<>();
                                            userFieldDataDefaultToSend.addAll(userProfileFieldsDefault);

                                            // Both lists start in the same order and are sorted
                                            // with the same comparator, and the sort is stable, so
                                            // the displayed rows and the list sent back stay
                                            // aligned index for index.
                                            Collections.sort(userProfileFieldsDefault, new Comparator<UserProfileField>() {
                                                @Override
                                                public int compare(UserProfileField p1, UserProfileField p2) {
                                                    return p1.getPosition().compareTo(p2.getPosition());
                                                }
                                            });

                                            Collections.sort(userFieldDataDefaultToSend, new Comparator<UserProfileField>() {
                                                @Override
                                                public int compare(UserProfileField p1, UserProfileField p2) {
                                                    return p1.getPosition().compareTo(p2.getPosition());
                                                }
                                            });

                                            // The adapter receives both the display list and the
                                            // list to send, which hold the same field objects.
                                            customFieldsAdapter = new CustomFieldsAdapter(activity, context, "onboarding", userProfileFieldsDefault, userFieldDataDefaultToSend);

                                            recyclerViewDefault.setAdapter(customFieldsAdapter);
                                        }
                                        editProfileProgressBar.setVisibility(View.GONE);
                                    }
                                }

                                // Any exception while dismissing is printed and swallowed so the
                                // handler finishes normally.
                                try {
                                    if (loaderDialog.isShowing()) {
                                        loaderDialog.dismiss();
                                    }
                                } catch (Exception re) {
                                    re.printStackTrace();
                                }
                            } else {
                                editProfileProgressBar.setVisibility(View.GONE);

                                try {
                                    if (loaderDialog.isShowing()) {
                                        loaderDialog.dismiss();
                                    }
                                } catch (Exception re) {
                                    re.printStackTrace();
                                }
                                // Non-200 statuses are handed, with the server message, to the
                                // shared helper that reacts to status codes.
                                generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                            }
                        } else {
                            try {
                                if (loaderDialog.isShowing()) {
                                    loaderDialog.dismiss();
                                }
                            } catch (Exception re) {
                                re.printStackTrace();
                            }
                            editProfileProgressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        try {
                            if (loaderDialog.isShowing()) {
                                loaderDialog.dismiss();
                            }
                        } catch (Exception re) {
                            re.printStackTrace();
                        }
                        editProfileProgressBar.setVisibility(View.GONE);
                        // On a request error only the loading indicators are cleared and the
                        // message is printed; the form keeps its cached values.
                        System.out.println("Error onboarding - " + message);
                    }
                });
            } else {
                try {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                } catch (Exception re) {
                    re.printStackTrace();
                }
                editProfileProgressBar.setVisibility(View.GONE);
            }
        } else {
            try {
                if (loaderDialog.isShowing()) {
                    loaderDialog.dismiss();
                }
            } catch (Exception re) {
                re.printStackTrace();
            }
            editProfileProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows cached values from preferences at once so the form is not blank while the request
     * runs, then requests the profile, whose response overwrites most of the same fields.
     */
    public void fillData() {
        etFirstName.setText(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME));
        etLastName.setText(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME));
        // A stored original picture name becomes the full picture address here, in the same form
        // the profile response later produces.
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL).equalsIgnoreCase(""))
            profileImg = ServerSettings.MEDIA_URL + "profile/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL);

        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).equals("")) {
            if (generalHelper.checkForFirstLetter("" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).charAt(0))) {
                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).charAt(0)).toUpperCase(), true);
            } else
                placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        } else
            placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);

        // Three cases: with a placeholder the picture (or the placeholder alone) is loaded over
        // it; with only a picture that is loaded; with neither the image view is hidden but keeps
        // its space.
        if (!placeholder.isEmpty()) {
            ivGroupImage.setVisibility(View.VISIBLE);
            if (!profileImg.isEmpty()) {
                Glide.with(context).asBitmap().load(profileImg).thumbnail(Glide.with(context).asBitmap().load(placeholder)).into(ivGroupImage);
            } else {
                Glide.with(context).asBitmap().load(placeholder).thumbnail(Glide.with(context).asBitmap().load(placeholder)).into(ivGroupImage);
            }
        } else if (!profileImg.isEmpty()) {
            ivGroupImage.setVisibility(View.VISIBLE);
            Glide.with(context).asBitmap().load(profileImg).into(ivGroupImage);
        } else if (placeholder.isEmpty() && profileImg.isEmpty()) {
            ivGroupImage.setVisibility(View.INVISIBLE);
        }

/**
 * Setting looking for/Offering
 */

        if (!generalHelper.loadPreferences("industry_editprofile_ids").equalsIgnoreCase("")) {
            // The stored string is shown as-is and empty shows "None"; editProfileCallBack applies
            // the same rule to all three labels when a selection changes.
            txtIndustrySpinner.setText(generalHelper.loadPreferences("industry_editprofile_ids"));
        } else {
            txtIndustrySpinner.setText("None");
        }
        if (!generalHelper.loadPreferences("offering_ids").equalsIgnoreCase("")) {
            txtOfferingSpinner.setText(generalHelper.loadPreferences("offering_ids"));
        } else {
            txtOfferingSpinner.setText("None");
        }
        if (!generalHelper.loadPreferences("looking_for_ids").equalsIgnoreCase("")) {
            txtLookingForpinner.setText(generalHelper.loadPreferences("looking_for_ids"));
        } else {
            txtLookingForpinner.setText("None");
        }

        // Country falls back from the stored user country to the default phone-code country and
        // finally to empty; state, city, designation and organisation fall back straight to empty.
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_COUNTRY).equalsIgnoreCase("")) {
            etCountry.setText(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_COUNTRY));
        } else{
            if (generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY) != null && !generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY).isEmpty()) {
                etCountry.setText(generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY));
            } else {
                etCountry.setText("");
            }
        }

        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_STATE).equalsIgnoreCase("")) {
            etState.setText(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_STATE));
        } else {
            etState.setText("");
        }

        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_CITY).equalsIgnoreCase("")) {
            etCity.setText(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_CITY));
        } else{
            etCity.setText("");
        }
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION).equalsIgnoreCase("")) {
            etDesignation.setText(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
        } else{
            etDesignation.setText("");
        }

        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME).equalsIgnoreCase("")) {
            etOrganisation.setText(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME));
        } else{
            etOrganisation.setText("");
        }

        //Call getprofile api and fill remaining data
        attendeeProfileDataAPI(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
    }

    /**
     * Looks up and styles every view, builds the radio tint from the event color, publishes the
     * static callbacks, applies the preference-driven visibility of the industry and
     * looking-for/offering sections and installs the paging scroll listener.
     */
    private void initialization() {


        // Shared dialog held as a field; the network methods below each create and show their own
        // local dialog instead.
        loaderDialog = new LoaderDialog(context, false);
        loaderDialog.setCancelable(false);

        ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setColorFilter(getResources().getColor(R.color.textPrimary));

        tvNext = findViewById(R.id.tvNext);
        tvSkip = findViewById(R.id.tvSkip);
        tvHeading = findViewById(R.id.tvHeading);
        tvHeading.setTypeface(typefaceMedium);

        nestedScroll = findViewById(R.id.nestedScroll);

        rowMyBottomBar = findViewById(R.id.rowMyBottomBar);

        pageIndicatorView = findViewById(R.id.pageIndicatorView);
        relEditProfileScreen = findViewById(R.id.relEditProfileScreen);
        relCustomFieldScreen = findViewById(R.id.relCustomFieldScreen);
        relIndustryScreen = findViewById(R.id.relIndustryScreen);
        relInterestScreen = findViewById(R.id.relInterestScreen);

        // Published here so external code and adapters reach this instance;
        // selectedInterestsInterface is later handed to ChooseInterestsAdapter.
        selectedPlace = OnBoardingActivity.this;
        uploadCallbacks = OnBoardingActivity.this;
        selectedInterestsInterface = this;

        // The negated state_checked entry matches any unchecked button, so unchecked radios are
        // grey and checked ones use the event color.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.parseColor("#BDBDBD"),
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                }
        );


        // The shared layout's toolbar and save button are hidden; this flow navigates through
        // tvNext and tvSkip in the bottom bar instead.
        edtProfileToolbar = findViewById(R.id.toolbar_create_post);
        edtProfileToolbar.setVisibility(View.GONE);
        relEditProfileMain = findViewById(R.id.relEditProfileMain);
        linEditProfile = findViewById(R.id.linEditProfile);
        relEditProfileMain.setFitsSystemWindows(false);
        setMargins(relEditProfileMain, 0, 0, 0, 0);
        editProfileProgressBar = findViewById(R.id.editProfileProgressBar);
        // Stays visible until the profile request finishes, on every success and error path.
        editProfileProgressBar.setVisibility(View.VISIBLE);
        relEditProfileScreen.setVisibility(View.VISIBLE);
        progressBar = findViewById(R.id.progressBar);

        rgGender = findViewById(R.id.rgGender);
        radioMale = findViewById(R.id.radioMale);
        radioFemale = findViewById(R.id.radioFemale);
        radioOther = findViewById(R.id.radioOther);

        CompoundButtonCompat.setButtonTintList(radioFemale, colorStateList);
        CompoundButtonCompat.setButtonTintList(radioMale, colorStateList);
        CompoundButtonCompat.setButtonTintList(radioOther, colorStateList);

        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);
        etAbout = findViewById(R.id.etAbout);
        etDesignation = findViewById(R.id.etDesignation);
        etOrganisation = findViewById(R.id.etOrganisation);
        etCountry = findViewById(R.id.etCountry);
        etState = findViewById(R.id.etState);
        etCity = findViewById(R.id.etCity);
        etFacebook = findViewById(R.id.etFacebook);
        etTwitter = findViewById(R.id.etTwitter);
        etLinkedin = findViewById(R.id.etLinkedin);

        linConnectElseWhere = findViewById(R.id.linConnectElseWhere);
        linAddress = findViewById(R.id.linAddress);

        recyclerViewDefault = findViewById(R.id.recyclerViewDefault);
        recyclerViewCustom = findViewById(R.id.recyclerViewCustom);

        LinearLayoutManager defaultLayoutManager = new LinearLayoutManager(context);
        LinearLayoutManager customLayoutManager = new LinearLayoutManager(context);

        recyclerViewDefault.setLayoutManager(defaultLayoutManager);
        recyclerViewCustom.setLayoutManager(customLayoutManager);

        // Prefill with the default phone-code country; fillData and the profile response may
        // replace it afterwards.
        if (generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY) != null && !generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY).isEmpty()) {
            etCountry.setText(generalHelper.loadPreferences(Utility.DEFAULT_PHONE_CODE_COUNTRY));
        }

        if (generalHelper.loadPreferences(Utility.EVENT_ID).equalsIgnoreCase("357")) {
            linAddress.setVisibility(View.GONE);
        } else {
            linAddress.setVisibility(View.GONE);
        }

        // The connect-elsewhere section is always hidden in this flow, so the social link fields
        // are never shown here.
        linConnectElseWhere.setVisibility(View.GONE);
        frmProfile = findViewById(R.id.frmProfile);

        ivGroupImage = findViewById(R.id.ivGroupImage);

        tvPersonal = findViewById(R.id.tvPersonal);
        tvGender = findViewById(R.id.tvGender);
        tvProfessional = findViewById(R.id.tvProfessional);
        tvAddress = findViewById(R.id.tvAddress);
        tvConnectElsewhere = findViewById(R.id.tvConnectElsewhere);


        btnSaveChanges = findViewById(R.id.btnSaveChanges);

        btnSaveChanges.setVisibility(View.GONE);

        lnameInactive = findViewById(R.id.lnameInactive);
        lnameActive = findViewById(R.id.lnameActive);
        fnameActive = findViewById(R.id.fnameActive);
        fnameInactive = findViewById(R.id.fnameInactive);
        aboutInactive = findViewById(R.id.aboutInactive);
        aboutActive = findViewById(R.id.aboutActive);
        designationInactive = findViewById(R.id.designationInactive);
        designationActive = findViewById(R.id.designationActive);
        organisationInactive = findViewById(R.id.organisationInactive);
        organisationActive = findViewById(R.id.organisationActive);
        countryInactive = findViewById(R.id.countryInactive);
        countryActive = findViewById(R.id.countryActive);
        stateInactive = findViewById(R.id.stateInactive);
        stateActive = findViewById(R.id.stateActive);
        cityInactive = findViewById(R.id.cityInactive);
        cityActive = findViewById(R.id.cityActive);
        fbInactive = findViewById(R.id.fbInactive);
        fbActive = findViewById(R.id.fbActive);
        twitterInactive = findViewById(R.id.twitterInactive);
        twitterActive = findViewById(R.id.twitterActive);
        linkedinInactive = findViewById(R.id.linkedinInactive);
        linkedinActive = findViewById(R.id.linkedinActive);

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

        // Each field has a grey inactive underline and an event-colored active one; onFocusChange
        // swaps between them.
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

        // Each call parses the event color preference again; the cursor in every field matches the
        // event color.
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

        //Industry, Interest,Looking For / Offering
        editProfileCallBack = OnBoardingActivity.this;
        industryappBar = findViewById(R.id.appBar);
        industryappBar.setVisibility(View.GONE);
        linIndustryMain = findViewById(R.id.linIndustryMain);
        linLookingForOfferingMain = findViewById(R.id.linLookingForOfferingMain);
        relSpinnerOffer = findViewById(R.id.relOfferingSpinner);
        relSpinnerLooking = findViewById(R.id.relLookingForSpinner);
        relIndustrySpinner = findViewById(R.id.relIndustrySpinner);
        toolbar_title = findViewById(R.id.toolbar_title);
        txtLookingForpinner = findViewById(R.id.txtLookingForpinner);
        txtOfferingSpinner = findViewById(R.id.txtOfferingSpinner);
        txtOfferHeading = findViewById(R.id.txtOfferHeading);
        txtLookingFor = findViewById(R.id.txtLookingFor);
        txtIndustryHeading = findViewById(R.id.txtIndustryHeading);
        txtIndustrySpinner = findViewById(R.id.txtIndustrySpinner);
        dividerLookingForOffering = findViewById(R.id.dividerLookingForOffering);

        txtLookingFor.setText(generalHelper.loadPreferences("looking_for_name"));
        txtOfferHeading.setText(generalHelper.loadPreferences("offering_name"));
        txtIndustryHeading.setText(generalHelper.loadPreferences("industry_name"));

        // The divider between the two sections shows only when both looking-for and offering are
        // active. Example: looking-for active and offering "NO" hides the divider and the offering
        // row.
        if (generalHelper.loadPreferences("looking_for_is_active").equalsIgnoreCase("NO")) {
            txtLookingFor.setVisibility(View.GONE);
            relSpinnerLooking.setVisibility(View.GONE);
            dividerLookingForOffering.setVisibility(View.GONE);
        } else {
            txtLookingFor.setVisibility(View.VISIBLE);
            relSpinnerLooking.setVisibility(View.VISIBLE);
            if (generalHelper.loadPreferences("offering_is_active").equalsIgnoreCase("NO")) {
                dividerLookingForOffering.setVisibility(View.GONE);
            } else {
                dividerLookingForOffering.setVisibility(View.VISIBLE);
            }
        }

        if (generalHelper.loadPreferences("offering_is_active").equalsIgnoreCase("NO")) {
            txtOfferHeading.setVisibility(View.GONE);
            relSpinnerOffer.setVisibility(View.GONE);
        } else {
            txtOfferHeading.setVisibility(View.VISIBLE);
            relSpinnerOffer.setVisibility(View.VISIBLE);
        }

        // Initial visibility only; screenThreeIndustry shows the section again and
        // screenFiveLookingFor hides it.
        if (generalHelper.loadPreferences("industry_is_active").equalsIgnoreCase("NO")) {
            linIndustryMain.setVisibility(View.GONE);
        } else {
            linIndustryMain.setVisibility(View.VISIBLE);
        }


        txtChoosenCount = findViewById(R.id.txtChoosenCount);
        flowLayout = findViewById(R.id.flow);
        lin_no_search_result_found = findViewById(R.id.lin_no_search_result_found);

        interestProgressBar = findViewById(R.id.interestProgressBar);
        rvInterests = findViewById(R.id.rvInterests);
        // Nested scrolling is off so the outer NestedScrollView does all scrolling; paging
        // therefore watches the outer view's scroll, not the list's.
        rvInterests.setNestedScrollingEnabled(false);
        interestProgressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        // Single-column grid layout; its child and item counts feed the paging check below.
        gridLayoutManager = new CustomGridLayoutManager(getApplicationContext(), 1);
        rvInterests.setLayoutManager(gridLayoutManager);

        // Loads the next page of interests when the interest screen is scrolled to the bottom
        nestedScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The same scroll view hosts every step, so paging only acts while the Interest
                // step is showing.
                if (getScreenNameFromScreenCount(currenScreenAsPerIncreement).equalsIgnoreCase("Interest")) {
                    if (v.getChildAt(v.getChildCount() - 1) != null) {
                        // The last child's measured height minus the viewport height is the
                        // largest scroll offset, so this fires only at the bottom and only while
                        // moving down. Example: content 3000 px and viewport 1200 px fire once
                        // scrollY reaches 1800 and exceeds oldScrollY.
                        if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) && scrollY > oldScrollY) {
                            visibleItemCount = gridLayoutManager.getChildCount();
                            totalItemCount = gridLayoutManager.getItemCount();
                            pastVisiblesItems = gridLayoutManager.findFirstVisibleItemPosition();
                            if (last_page == false) {
                                // loading is set before the request goes out and reset in
                                // interestApiCall when a page with items arrives, so repeated
                                // scroll events at the bottom don't send duplicates.
                                if (!loading && (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                    loading = true;
                                    generalHelper.printLog("loadmore_cat", "" + pagenumber);
                                    // The loading footer is added only when the adapter already
                                    // has rows; interestApiCall removes it when the page returns.
                                    if (chooseInterestsAdapter != null && chooseInterestsAdapter.getItemCount() > 0) {
                                        chooseInterestsAdapter.addLoadingFooter();
                                    }
                                    interestApiCall(pagenumber, "");
                                }
                            }
                        }
                    }
                }
            }
        });
        setTint();
        focusChange();
    }

    /**
     * Applies the event color to the bottom bar, section headings, upload progress and the picture
     * badge background; the badge background must be a GradientDrawable or the cast throws.
     */
    public void setTint() {
        rowMyBottomBar.setBackgroundColor(event_color);
        tvPersonal.setTextColor(event_color);
        tvGender.setTextColor(event_color);
        tvProfessional.setTextColor(event_color);
        tvAddress.setTextColor(event_color);
        tvConnectElsewhere.setTextColor(event_color);

        progressBar.getProgressDrawable().setColorFilter(event_color, PorterDuff.Mode.SRC_IN);
        ((GradientDrawable) linEditProfile.getBackground()).setColor(event_color);

        txtIndustryHeading.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        txtOfferHeading.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        txtLookingFor.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

    }

    /**
     * Every text field reports focus to onFocusChange, which animates its underline.
     */
    public void focusChange() {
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
    }

    /**
     * Country and state fields open a picker on click, and the three selection rows open a filter
     * screen.
     */
    public void setClickListener() {
        tvNext.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        ivBackButton.setOnClickListener(this);
        frmProfile.setOnClickListener(this);
        etCountry.setOnClickListener(this);
        etState.setOnClickListener(this);

        relIndustrySpinner.setOnClickListener(this);
        relSpinnerOffer.setOnClickListener(this);
        relSpinnerLooking.setOnClickListener(this);
    }

    /**
     * Three switches run one after another on the same id; each id appears in at most one of them,
     * so a click triggers one action.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tvNext:
                hideKeyboardIfOpen();

                // Step 1 always saves the default fields; advancing happens in the save callback,
                // not here.
                if (currenScreenAsPerIncreement == 1) {
                    //used to differentiate between base screen and custom field.
                    currentScreenName = "default";
                    editProfileCallCustomFields(userFieldDataDefaultToSend, currenScreenAsPerIncreement, "");
                } else if (getScreenNameFromScreenCount(currenScreenAsPerIncreement).equalsIgnoreCase("Custom Edit Profile")) {
                    currentScreenName = "custom";
                    editProfileCallCustomFields(userFieldDataCustomToSend, currenScreenAsPerIncreement, "");
                    //hit api for updation and then increment screen and redirect.
                } else if (getScreenNameFromScreenCount(currenScreenAsPerIncreement).equalsIgnoreCase("Industry")) {
                    currentScreenName = "industry";
                    // The industry step sends nothing; Next just advances, with tvNext disabled
                    // until redirectToScreen re-enables it.
                    currenScreenAsPerIncreement++;
                    tvNext.setClickable(false);
                    redirectToScreen(getScreenNameFromScreenCount(currenScreenAsPerIncreement), currenScreenAsPerIncreement);
                } else if (getScreenNameFromScreenCount(currenScreenAsPerIncreement).equalsIgnoreCase("Interest")) {
                    // The interest save passes no field list and uses the "interest" tag, which
                    // the save callback uses to advance.
                    currentScreenName = "interest";
                    editProfileCallCustomFields(null, currenScreenAsPerIncreement, "interest");
                } else {
                    // The looking-for/offering step, or any unknown name, saves nothing; only a
                    // FINISH label leaves for the main screen.
                    tvNext.setClickable(true);
                    if (tvNext.getText().toString().equalsIgnoreCase("FINISH")) {
                        startActivity(new Intent(OnBoardingActivity.this, MainActivityWithSidePanel.class));
                        finish();
                    }
                }
                break;
            case R.id.tvSkip:
                // tvSkip reads "LOGOUT" on the first two screen types and "SKIP" on the rest; SKIP
                // leaves for the main screen without saving the current step.
                if (tvSkip.getText().equals("LOGOUT")) {
                    // The stored device token is cleared on a background thread before the logout
                    // request is sent.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            generalHelper.savePreferences(Utility.DEVICE_TOKEN, "");
                        }
                    }).start();
                    try {
                        FirebaseInstanceId.getInstance().getToken();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    logoutAPI();
                } else {
                    Intent intent = new Intent(OnBoardingActivity.this, MainActivityWithSidePanel.class);
                    startActivity(intent);
                    finish();
                }

                break;
            case R.id.ivBackButton:
                // Moving back from any step after the first shows the previous step again without
                // saving; on step 1 the arrow is hidden.
                if (getScreenNameFromScreenCount(currenScreenAsPerIncreement).equalsIgnoreCase("Looking for/Offering")) {
                    currenScreenAsPerIncreement--;
                    redirectToScreen(getScreenNameFromScreenCount(currenScreenAsPerIncreement), currenScreenAsPerIncreement);
                } else if (getScreenNameFromScreenCount(currenScreenAsPerIncreement).equalsIgnoreCase("Custom Edit Profile")) {
                    currenScreenAsPerIncreement--;
                    redirectToScreen(getScreenNameFromScreenCount(currenScreenAsPerIncreement), currenScreenAsPerIncreement);
                } else if (getScreenNameFromScreenCount(currenScreenAsPerIncreement).equalsIgnoreCase("Interest")) {
                    currenScreenAsPerIncreement--;
                    redirectToScreen(getScreenNameFromScreenCount(currenScreenAsPerIncreement), currenScreenAsPerIncreement);
                } else if (getScreenNameFromScreenCount(currenScreenAsPerIncreement).equalsIgnoreCase("Industry")) {
                    currenScreenAsPerIncreement--;
                    redirectToScreen(getScreenNameFromScreenCount(currenScreenAsPerIncreement), currenScreenAsPerIncreement);
                }
                break;

        }
        switch (view.getId()) {
            case R.id.frmProfile:
                popupImageSelection(view);
                break;
            // The current country is passed along so the picker can show it;
            // selectedCountryOrState is the callback that applies a chosen value.
            case R.id.etCountry:
                Intent countryIntent = new Intent(getApplicationContext(), CountryStateSelectionActivity.class);
                countryIntent.putExtra("selectedFilter", "country");
                countryIntent.putExtra("selectedCountry", selectedCountry);
                startActivity(countryIntent);
                break;
            case R.id.etState:
                // A state can only be picked once a country is entered, and the country text, not
                // selectedCountry, is passed so a prefilled default also works.
                if (!etCountry.getText().toString().trim().isEmpty()) {
                    Intent stateIntent = new Intent(getApplicationContext(), CountryStateSelectionActivity.class);
                    stateIntent.putExtra("selectedFilter", "state");
                    stateIntent.putExtra("selectedCountry", etCountry.getText().toString().trim());
                    stateIntent.putExtra("selectedState", selectedState);
                    startActivity(stateIntent);
                } else {
                    // The first child of the content frame is the activity's root layout, used as
                    // the anchor for the helper's message.
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.select_country_msg));
                }
                break;
        }
        switch (view.getId()) {
            // Each selection row opens the filter detail screen with its filter name and
            // "onboarding" as origin; label refreshes arrive through editProfileCallBack.
            case R.id.relIndustrySpinner:
                Intent industryintent = new Intent(getApplicationContext(), AttendeeFilterDetail.class);
                industryintent.putExtra("selectedFilter", "industry_edit_profile");
                industryintent.putExtra("camefrom", "onboarding");
                startActivity(industryintent);
                break;
            case R.id.relLookingForSpinner:
                Intent intent = new Intent(getApplicationContext(), AttendeeFilterDetail.class);
                intent.putExtra("selectedFilter", "looking_for");
                intent.putExtra("camefrom", "onboarding");
                startActivity(intent);
                break;
            case R.id.relOfferingSpinner:

                Intent offermyIntent = new Intent(getApplicationContext(), AttendeeFilterDetail.class);
                offermyIntent.putExtra("selectedFilter", "offering");
                offermyIntent.putExtra("camefrom", "onboarding");
                startActivity(offermyIntent);
                break;
        }
    }


    /**
     * Shows the edit-profile step; FINISH appears only when it is the only step, Skip acts as
     * logout and the back arrow is hidden because there is no earlier step.
     */
    public void screenOneEditProfile(int screenCount) {
        /**
         * Screen-1
         */
        if (totalScreenStep == 1) {
            tvNext.setText("FINISH");
        } else {
            tvNext.setText("NEXT");
        }
        tvSkip.setText("LOGOUT");
        tvSkip.setVisibility(View.VISIBLE);
        tvSkip.setClickable(true);
        ivBackButton.setVisibility(View.INVISIBLE);
        pageIndicatorView.setSelected(screenCount - 1);
        relIndustryScreen.setVisibility(View.GONE);
        relInterestScreen.setVisibility(View.GONE);
        relCustomFieldScreen.setVisibility(View.GONE);
        // Both calls reset the shared scroll view to the top so the form starts at its first field
        // after returning from a later step.
        nestedScroll.scrollTo(0, 0);
        nestedScroll.fullScroll(View.FOCUS_UP);
        relEditProfileScreen.setVisibility(View.VISIBLE);
        tvHeading.setText(context.getResources().getString(R.string.onboarding_edit_profile_screen_msg));

    }

    /**
     * Shows the custom-field step and rebuilds its adapter on every visit from
     * userProfileFieldsCustom, so values kept in those field objects survive going back and forth.
     */
    public void screenTwoCustomField(int screenCount) {
        /**
         * Screen-2
         */
        if (totalScreenStep == currenScreenAsPerIncreement) {
            tvNext.setText("FINISH");
        } else {
            tvNext.setText("NEXT");
        }
        tvSkip.setText("LOGOUT");
        tvSkip.setVisibility(View.VISIBLE);
        tvSkip.setClickable(true);
        ivBackButton.setVisibility(View.VISIBLE);
        pageIndicatorView.setSelected(screenCount - 1);
        relInterestScreen.setVisibility(View.GONE);
        relEditProfileScreen.setVisibility(View.GONE);
        relIndustryScreen.setVisibility(View.GONE);
        linLookingForOfferingMain.setVisibility(View.GONE);
        relCustomFieldScreen.setVisibility(View.VISIBLE);
        tvHeading.setText(context.getResources().getString(R.string.onboarding_custom_editprofile_screen_msg));
        // Reset first; when the custom list is empty the adapter stays null and no adapter is set
        // on the list.
        customFieldsAdapter2 = null;


        if (userProfileFieldsCustom != null && !userProfileFieldsCustom.isEmpty()) {

            generalHelper.arrangeTeamDataCameFromApi(userProfileFieldsCustom);
            userFieldDataCustomToSend = new ArrayList<>();
            userFieldDataCustomToSend.addAll(userProfileFieldsCustom);

            Collections.sort(userProfileFieldsCustom, new Comparator<UserProfileField>() {
                @Override
                public int compare(UserProfileField p1, UserProfileField p2) {
                    return p1.getPosition().compareTo(p2.getPosition());
                }
            });

            Collections.sort(userFieldDataCustomToSend, new Comparator<UserProfileField>() {
                @Override
                public int compare(UserProfileField p1, UserProfileField p2) {
                    return p1.getPosition().compareTo(p2.getPosition());
                }
            });

            customFieldsAdapter2 = new CustomFieldsAdapter(activity, context, "onboarding", userProfileFieldsCustom, userFieldDataCustomToSend);
            recyclerViewCustom.setAdapter(customFieldsAdapter2);
        }
    }

    /**
     * Shows the industry step; it shares relIndustryScreen with the looking-for/offering step, so
     * the industry section is shown and the other section hidden inside it.
     */
    public void screenThreeIndustry(int screenCount) {
        /**
         * Screen-3
         */
        if (totalScreenStep == currenScreenAsPerIncreement) {
            tvNext.setText("FINISH");
        } else {
            tvNext.setText("NEXT");
        }
        tvSkip.setText("SKIP");
        tvSkip.setVisibility(View.VISIBLE);
        tvSkip.setClickable(true);
        ivBackButton.setVisibility(View.VISIBLE);
        pageIndicatorView.setSelected(screenCount - 1);
        relInterestScreen.setVisibility(View.GONE);
        relEditProfileScreen.setVisibility(View.GONE);
        relCustomFieldScreen.setVisibility(View.GONE);
        linLookingForOfferingMain.setVisibility(View.GONE);
        relIndustryScreen.setVisibility(View.VISIBLE);
        linIndustryMain.setVisibility(View.VISIBLE);
        // A non-empty stored title replaces the default heading string.
        if (generalHelper.loadPreferences("industry_onboarding_title") != null && !generalHelper.loadPreferences("industry_onboarding_title").equalsIgnoreCase("")) {
            tvHeading.setText(generalHelper.loadPreferences("industry_onboarding_title"));
        } else {
            tvHeading.setText(context.getResources().getString(R.string.onboarding_industry_screen_msg));
        }
    }

    /**
     * Shows the interest step, requests interests and refreshes the chosen counter.
     */
    public void screenFourInterest(int screenCount) {
        /**
         * Screen-4
         */
        if (totalScreenStep == currenScreenAsPerIncreement) {
            tvNext.setText("FINISH");
        } else {
            tvNext.setText("NEXT");
        }
        // Requests whatever page pagenumber holds: 0 on the first visit, which clears and reloads
        // the list; after earlier pages have loaded, a later visit requests the page after them
        // and appends, and nothing is requested once the last page has loaded.
        if (!last_page) {
            interestApiCall(pagenumber, "");
        }
        tvSkip.setText("SKIP");
        tvSkip.setClickable(true);
        tvSkip.setVisibility(View.VISIBLE);
        ivBackButton.setVisibility(View.VISIBLE);
        pageIndicatorView.setSelected(screenCount - 1);
        relEditProfileScreen.setVisibility(View.GONE);
        relIndustryScreen.setVisibility(View.GONE);
        relCustomFieldScreen.setVisibility(View.GONE);
        relInterestScreen.setVisibility(View.VISIBLE);
        if (generalHelper.loadPreferences("interest_onboarding_title") != null && !generalHelper.loadPreferences("interest_onboarding_title").equalsIgnoreCase("")) {
            tvHeading.setText(generalHelper.loadPreferences("interest_onboarding_title"));
        } else {
            tvHeading.setText(context.getResources().getString(R.string.onboarding_interest_screen_msg));
        }
        // The counter reads as the number chosen out of 8, for example "3/8 " followed by the
        // chosen string.
        txtChoosenCount.setText(selectedInterests.size() + "/8 " + getResources().getString(R.string.chosen));
    }

    /**
     * Shows the looking-for/offering step; it is always last in screenStack, so tvNext is always
     * FINISH here.
     */
    public void screenFiveLookingFor(int screenCount) {
        /**
         * Screen-5
         */
        tvNext.setText("FINISH");
        tvSkip.setText("SKIP");
        tvSkip.setClickable(true);

        pageIndicatorView.setSelected(screenCount - 1);
        tvSkip.setVisibility(View.VISIBLE);
        ivBackButton.setVisibility(View.VISIBLE);
        relInterestScreen.setVisibility(View.GONE);
        relEditProfileScreen.setVisibility(View.GONE);
        linIndustryMain.setVisibility(View.GONE);
        relIndustryScreen.setVisibility(View.VISIBLE);
        linLookingForOfferingMain.setVisibility(View.VISIBLE);
        relCustomFieldScreen.setVisibility(View.GONE);

        // The looking-for title wins over the offering title, and the default string is used when
        // both are empty.
        if (generalHelper.loadPreferences("looking_for_onboarding_title") != null && !generalHelper.loadPreferences("looking_for_onboarding_title").equalsIgnoreCase("")) {
            tvHeading.setText(generalHelper.loadPreferences("looking_for_onboarding_title"));
        } else if (generalHelper.loadPreferences("offering_onboarding_title") != null && !generalHelper.loadPreferences("offering_onboarding_title").equalsIgnoreCase("")) {
            tvHeading.setText(generalHelper.loadPreferences("offering_onboarding_title"));
        } else {
            tvHeading.setText(context.getResources().getString(R.string.onboarding_lookingfor_offering_screen_msg));
        }
    }

    /**
     * Only changes views whose layout params support margins; for any other params it does
     * nothing.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * b is the new focus state: gaining focus hides the grey underline and shows the event-colored
     * one, losing focus reverses that, and the visible line plays the scale animation loaded on
     * each call.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        final Animation animScale = AnimationUtils.loadAnimation(this, R.anim.scale_text);

        switch (view.getId()) {
            case R.id.etFirstName:
                if (b) {
                    fnameInactive.setVisibility(View.GONE);
                    fnameActive.setVisibility(View.VISIBLE);
                    fnameActive.startAnimation(animScale);
                } else {
                    fnameInactive.setVisibility(View.VISIBLE);
                    fnameActive.setVisibility(View.GONE);
                    fnameInactive.startAnimation(animScale);
                }
                break;
            case R.id.etLastName:
                if (b) {
                    lnameInactive.setVisibility(View.GONE);
                    lnameActive.setVisibility(View.VISIBLE);
                    lnameActive.startAnimation(animScale);
                } else {
                    lnameInactive.setVisibility(View.VISIBLE);
                    lnameActive.setVisibility(View.GONE);
                    lnameInactive.startAnimation(animScale);
                }
                break;
            case R.id.etAbout:
                if (b) {
                    aboutInactive.setVisibility(View.GONE);
                    aboutActive.setVisibility(View.VISIBLE);
                    aboutActive.startAnimation(animScale);
                } else {
                    aboutInactive.setVisibility(View.VISIBLE);
                    aboutActive.setVisibility(View.GONE);
                    aboutInactive.startAnimation(animScale);
                }
                break;
            case R.id.etDesignation:
                if (b) {
                    designationInactive.setVisibility(View.GONE);
                    designationActive.setVisibility(View.VISIBLE);
                    designationActive.startAnimation(animScale);
                } else {
                    designationInactive.setVisibility(View.VISIBLE);
                    designationActive.setVisibility(View.GONE);
                    designationInactive.startAnimation(animScale);
                }
                break;
            case R.id.etOrganisation:
                if (b) {
                    organisationInactive.setVisibility(View.GONE);
                    organisationActive.setVisibility(View.VISIBLE);
                    organisationActive.startAnimation(animScale);
                } else {
                    organisationInactive.setVisibility(View.VISIBLE);
                    organisationActive.setVisibility(View.GONE);
                    organisationInactive.startAnimation(animScale);
                }
                break;
            case R.id.etCountry:
                if (b) {
                    countryInactive.setVisibility(View.GONE);
                    countryActive.setVisibility(View.VISIBLE);
                    countryActive.startAnimation(animScale);
                } else {
                    countryInactive.setVisibility(View.VISIBLE);
                    countryActive.setVisibility(View.GONE);
                    countryInactive.startAnimation(animScale);
                }
                break;
            case R.id.etState:
                if (b) {
                    stateInactive.setVisibility(View.GONE);
                    stateActive.setVisibility(View.VISIBLE);
                    stateActive.startAnimation(animScale);
                } else {
                    stateInactive.setVisibility(View.VISIBLE);
                    stateActive.setVisibility(View.GONE);
                    stateInactive.startAnimation(animScale);
                }
                break;
            case R.id.etCity:
                if (b) {
                    cityInactive.setVisibility(View.GONE);
                    cityActive.setVisibility(View.VISIBLE);
                    cityActive.startAnimation(animScale);
                } else {
                    cityInactive.setVisibility(View.VISIBLE);
                    cityActive.setVisibility(View.GONE);
                    cityInactive.startAnimation(animScale);
                }
                break;
            case R.id.etFacebook:
                if (b) {
                    fbInactive.setVisibility(View.GONE);
                    fbActive.setVisibility(View.VISIBLE);
                    fbActive.startAnimation(animScale);
                } else {
                    fbInactive.setVisibility(View.VISIBLE);
                    fbActive.setVisibility(View.GONE);
                    fbInactive.startAnimation(animScale);
                }
                break;
            case R.id.etTwitter:
                if (b) {
                    twitterInactive.setVisibility(View.GONE);
                    twitterActive.setVisibility(View.VISIBLE);
                    twitterActive.startAnimation(animScale);
                } else {
                    twitterInactive.setVisibility(View.VISIBLE);
                    twitterActive.setVisibility(View.GONE);
                    twitterInactive.startAnimation(animScale);
                }
                break;
            case R.id.etLinkedin:
                if (b) {
                    linkedinInactive.setVisibility(View.GONE);
                    linkedinActive.setVisibility(View.VISIBLE);
                    linkedinActive.startAnimation(animScale);
                } else {
                    linkedinInactive.setVisibility(View.VISIBLE);
                    linkedinActive.setVisibility(View.GONE);
                    linkedinInactive.startAnimation(animScale);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The picture badge is hidden while uploading; updateProfilePic's response handlers make it
     * visible again.
     */
    @Override
    public void onProgressUpdate(int percentage) {
        progressBar.setProgress(percentage);
        generalHelper.printLog("Upload_percent", "" + percentage);
        linEditProfile.setVisibility(View.GONE);
    }

    /**
     * On error or finish the bar is set to full; it is hidden by the response handlers in
     * updateProfilePic.
     */
    @Override
    public void onError() {
        generalHelper.printLog("Upload_percent", "Err");
        progressBar.setProgress(100);
    }

    @Override
    public void onFinish() {
        generalHelper.printLog("Upload_percent", "finish");
        progressBar.setProgress(100);
    }

    /**
     * Applies a picked country or state and clears the fields that depend on it: a new country
     * empties state and city, a new state empties city.
     */
    @Override
    public void selectedCountryOrState(String selectedFilder, String selectedValue) {
        if (selectedFilder.equalsIgnoreCase("country")) {
            selectedCountry = selectedValue;

            etCountry.setText(selectedCountry);
            etState.setText("");
            etCity.setText("");

            // Clearing focus fires onFocusChange, so the field's underline returns to its inactive
            // look after the picker closes.
            View view = activity.getCurrentFocus();

            if (view != null) {
                view.clearFocus();
            } else {

                etCountry.clearFocus();
                etState.clearFocus();
                etCity.clearFocus();
            }


        } else if (selectedFilder.equalsIgnoreCase("state")) {
            selectedState = selectedValue;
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
     * Starts the crop screen for the given image; its result comes back in onActivityResult under
     * UCrop.REQUEST_CROP.
     */
    private void startCrop(@NonNull Uri uri) {

        UCrop ucrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        ucrop.withAspectRatio(1, 1);
        // Square crop, scaled down to at most 200 by 200 pixels, saved at quality 100 with no grid
        // and no bottom controls.
        ucrop.withMaxResultSize(200, 200);

        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setToolbarColor(event_color);
        options.setStatusBarColor(event_color);
        options.setCompressionQuality(100);
        options.setShowCropGrid(false);
        ucrop.withOptions(options);
        ucrop.start(OnBoardingActivity.this);

    }

    /**
     * Shows the photo menu anchored to the picture badge, dims the window behind it and wires
     * take, choose and remove actions.
     */
    public void popupImageSelection(View v) {

        final PopupWindow popupWindow = new PopupWindow(v.getContext());
        LayoutInflater inflater = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_popup_edit_profile, null);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);

        int[] location = new int[2];
        linEditProfile.getLocationInWindow(location);

        int y = location[1];
        System.out.println("Position Y:" + y);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The threshold is a fraction of a scaled screen height. Example: a phone with
        // heightPixels 1920 gives 1920 × 2.2 = 4224 and height 1408; a badge whose top plus height
        // exceeds 1408 gets the fixed upward offset.
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        double screenHeight;
        if (isTablet) {
            screenHeight = (displayMetrics.heightPixels) * 2.4;
        } else {
            screenHeight = (displayMetrics.heightPixels) * 2.2;
        }

        int height = (int) (screenHeight / 3);
        System.out.println("Height:" + height);
        int viewHeight = linEditProfile.getHeight() - 20;

        int menuHeight = popupWindow.getContentView().getMeasuredHeight();
        System.out.println("Menu:" + menuHeight);
        // Near the bottom the popup is shifted up by a fixed 300 (tablet) or 400 (phone) pixels;
        // otherwise by the badge height less 20.
        if ((y + linEditProfile.getHeight()) > height) {
            if (isTablet) {
                popupWindow.showAsDropDown(linEditProfile, 0, -300);
            } else {
                popupWindow.showAsDropDown(linEditProfile, 0, -400);
            }
            System.out.println("Open Top");
        } else {
            popupWindow.showAsDropDown(linEditProfile, 0, -(viewHeight));
            System.out.println("Open Bottom");
        }

        // On API levels above 22 the content view sits one level deeper inside the popup's window
        // views, so the window layout params are found two parents up.
        View container;
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            container = (View) popupWindow.getContentView().getParent().getParent();
        } else {
            container = (View) popupWindow.getContentView().getParent();
        }
        WindowManager wm = (WindowManager) v.getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) container.getLayoutParams();
// Dim the window behind the popup.
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.3f; // Dim level. 0.0 - no dim, 1.0 - completely opaque
        wm.updateViewLayout(container, params); // Apply the newly changed values

        LinearLayout menuTakeProfilePic = popupWindow.getContentView().findViewById(R.id.menuTakeProfilePic);
        LinearLayout menuSelectProfilePic = popupWindow.getContentView().findViewById(R.id.menuSelectProfilePic);
        LinearLayout menuRemovePic = popupWindow.getContentView().findViewById(R.id.menuRemoveProfilePic);

        // Remove is offered only when a profile picture is known.
        if (profileImg.equalsIgnoreCase("")) {
            menuRemovePic.setVisibility(View.GONE);
        } else {
            menuRemovePic.setVisibility(View.VISIBLE);
        }

        menuTakeProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // On API 23 and above the camera opens at once only when both permissions are
                // already granted; otherwise the request result opens it.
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
            public void onClick(View view) {
                popupWindow.dismiss();
                // On API 23 and above gallery access needs storage permission; older versions open
                // the gallery directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    checkForStoragePermission();
                } else {
                    openGallery();
                }
            }
        });
        menuRemovePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Removal sends an empty path with delete "Yes"; the success handler then shows
                // the placeholder.
                updateProfilePic("", "Yes");
            }
        });
    }

    /**
     * Collects only the permissions not yet granted and requests them together; returns false when
     * a request was made, so the caller waits for onRequestPermissionsResult, which opens the
     * camera when both are granted.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : PERMISSIONS) {
            result = ContextCompat.checkSelfPermission(OnBoardingActivity.this, p);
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

    public void checkForStoragePermission() {
        int checkWritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkWritePermission == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
        } else {
            openGallery();
        }
    }

    /**
     * Inserts a MediaStore image row named after a timestamp from the helper, passes its URI as
     * the capture output and keeps the URI in capturedImageUriPath for onActivityResult.
     */
    public void openCamera() {
        long referenceId = generalHelper.getCurrentTimeInTimeZone();
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = "" + referenceId + ".jpg";

        System.out.println("File Name -- " + fileName);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);

        capturedImageUriPath = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUriPath);

        startActivityForResult(intent, CAMERA_REQUEST);
    }

    /**
     * Opens any app that can pick an image; the result returns under PICK_IMAGE.
     */
    public void openGallery() {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    /**
     * Uploads the cropped image at imagePath, or with delete "Yes" and an empty path asks the
     * server to remove the picture; upload progress arrives through uploadCallbacks.
     */
    public void updateProfilePic(String imagePath, String delete) {
        generalHelper.printLog("selected_image", imagePath + " ");
        BodyParameterClass bpc = new BodyParameterClass(generalHelper);
        // Without a connection nothing is sent and nothing changes on screen.
        if (InternetReachability.hasConnection(context)) {
            progressBar.setVisibility(View.VISIBLE);

            allApiCalls.changeProfilePicCall(activity, "profile_pic", delete, imagePath, bpc, uploadCallbacks, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse profilePicResponse) {
                    generalHelper.printLog("profile_pic", "successfully_updated");
                    if (profilePicResponse != null) {
                        if (profilePicResponse.getStatus() == 200) {

                            // After a removal the placeholder is shown; after an upload the local
                            // crop file is decoded and shown directly instead of reloading from
                            // the server.
                            if (delete.equalsIgnoreCase("Yes") && !placeholder.isEmpty()) {
                                Glide.with(context).asBitmap().load(placeholder).into(ivGroupImage);
                                profileImg = "";
                            } else {
                                File imgFile = new File(OnBoardingActivity.this.imagePath);
                                if (imgFile.exists()) {
                                    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                                    ivGroupImage.setImageBitmap(myBitmap);
                                }
                            }

                            // When both names come back, profileImg ends holding the original name
                            // because it is assigned last; a missing name clears its preference
                            // and shows the placeholder.
                            if (profilePicResponse.getData() != null) {
                                if (profilePicResponse.getData().getThumb() != null && !profilePicResponse.getData().getThumb().isEmpty()) {
                                    profileImg = profilePicResponse.getData().getThumb();
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, profilePicResponse.getData().getThumb());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, "");
                                    if (!placeholder.isEmpty()) {
                                        Glide.with(context).asBitmap().load(placeholder).into(ivGroupImage);
                                    }
                                }

                                if (profilePicResponse.getData().getOrignal() != null && !profilePicResponse.getData().getOrignal().isEmpty()) {
                                    profileImg = profilePicResponse.getData().getOrignal();
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, profilePicResponse.getData().getOrignal());
                                } else {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, "");
                                    if (!placeholder.isEmpty()) {
                                        Glide.with(context).asBitmap().load(placeholder).into(ivGroupImage);
                                    }
                                }
                            } else {
                                profileImg = "";
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, "");
                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, "");
                                if (!placeholder.isEmpty()) {
                                    Glide.with(context).asBitmap().load(placeholder).into(ivGroupImage);
                                }
                            }

                            // Other screens that registered static listeners are told to refresh
                            // the profile and the drawer image.
                            if (EditProfileActivity.attendeeProfileUpdates != null) {
                                EditProfileActivity.attendeeProfileUpdates.updatedProfile(null, null);
                            }

                            if (FragmentDrawer.profileImageUpdate != null) {
                                FragmentDrawer.profileImageUpdate.profileImageUpdate("");
                            }

                            if (profilePicResponse.getMessage() != null && !profilePicResponse.getMessage().isEmpty()) {
                                // The message is posted to the UI thread before it is shown.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                        generalHelper.showToastMessage(viewGroup, profilePicResponse.getMessage());
                                    }
                                });
                            }
                            // Success, failure and error all hide the upload bar and restore the
                            // picture badge hidden by onProgressUpdate.
                            if (progressBar != null) {
                                if (progressBar.getVisibility() == View.VISIBLE) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }

                            if (linEditProfile != null) {
                                if (linEditProfile.getVisibility() == View.GONE) {
                                    linEditProfile.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            generalHelper.statusCodeResponse(activity, context, "" + profilePicResponse.getStatus(), "" + profilePicResponse.getMessage());
                            if (progressBar != null) {
                                if (progressBar.getVisibility() == View.VISIBLE) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }

                            if (linEditProfile != null) {
                                if (linEditProfile.getVisibility() == View.GONE) {
                                    linEditProfile.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    generalHelper.printLog("profile_pic_err", message + " ");
                    if (progressBar != null) {
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                    if (linEditProfile != null) {
                        if (linEditProfile.getVisibility() == View.GONE) {
                            linEditProfile.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Saves one step through the on_board_v2 call with fields chosen by callFrom; on success it
     * marks onboarding done and advances from step 1 or finishes a single-step flow.
     */
    public void editProfileCall(String callFrom) {
        if (InternetReachability.hasConnection(context)) {
            editProfileProgressBar.setVisibility(View.GONE);
            interestProgressBar.setVisibility(View.VISIBLE);
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            if (callFrom.equalsIgnoreCase("edit_profile")) {
                bpc.firstName = etFirstName.getText().toString().trim();
                bpc.lastName = etLastName.getText().toString().trim();
                bpc.about = etAbout.getText().toString().trim();
                bpc.organisation_name = etOrganisation.getText().toString().trim();
                bpc.designation = etDesignation.getText().toString().trim();
                bpc.country = etCountry.getText().toString().trim();
                bpc.state = etState.getText().toString().trim();
                bpc.city = etCity.getText().toString().trim();
                bpc.facebook_url = etFacebook.getText().toString().trim();
                bpc.twitter_url = etTwitter.getText().toString().trim();
                bpc.linkdin_url = etLinkedin.getText().toString().trim();
                // The checked radio id is turned into its child index and back into the
                // RadioButton so its label text is sent as gender.
                int selectedId = rgGender.getCheckedRadioButtonId();
                View radioButton = rgGender.findViewById(selectedId);
                int idx = rgGender.indexOfChild(radioButton);
                RadioButton r = (RadioButton) rgGender.getChildAt(idx);
                bpc.gender = r.getText().toString();
            } else if (callFrom.equalsIgnoreCase("lookingfor")) {
                bpc.lookingfor = "";
                bpc.offering = "";
            } else if (callFrom.equalsIgnoreCase("industry")) {
                bpc.industry = "";
            } else if (callFrom.equalsIgnoreCase("interests")) {
                // Selected interests are sent as a JSON array string. Example: names "a" and "b"
                // give ["a","b"], and an empty selection gives "[]".
                if (selectedInterests != null && selectedInterests.size() > 0) {
                    JSONArray jsonArry = new JSONArray();
                    for (int i = 0; i < selectedInterests.size(); i++) {
                        jsonArry.put(selectedInterests.get(i));
                    }
                    bpc.intrests = jsonArry.toString();
                } else  {
                    JSONArray jsonArry = new JSONArray();
                    bpc.intrests = jsonArry.toString();
                }
            }
            // Tells the server which step is being saved, using the current screen tag.
            bpc.step_number = currentScreenName;
            generalHelper.editProfileApiCall(this, getApplicationContext(), "on_board_v2", bpc, new EditProfileCallBack() {
                @Override
                public void editProfileCallBack(boolean success) {
                    editProfileProgressBar.setVisibility(View.GONE);
                    interestProgressBar.setVisibility(View.GONE);
                    if (success) {
                        generalHelper.savePreferences(Utility.ONBOARDINGDONE, "YES");
                        if (EditProfileActivity.attendeeProfileUpdates != null) {
                            EditProfileActivity.attendeeProfileUpdates.updatedProfile(null, null);
                        }
                        if (callFrom.equalsIgnoreCase("edit_profile")) {
                            if (currenScreenAsPerIncreement == 1 && totalScreenStep > 1) {
                                currenScreenAsPerIncreement = currenScreenAsPerIncreement + 1;
                                redirectToScreen(getScreenNameFromScreenCount(currenScreenAsPerIncreement), currenScreenAsPerIncreement);
                            } else if (totalScreenStep == 1 && tvNext.getText().toString().equalsIgnoreCase("FINISH")) {
                                Intent intent = new Intent(OnBoardingActivity.this, MainActivityWithSidePanel.class);
                                startActivity(intent);
                                finish();
                            }
                        } else if (callFrom.equalsIgnoreCase("interest")) {
                            currenScreenAsPerIncreement = currenScreenAsPerIncreement + 1;
                            redirectToScreen(getScreenNameFromScreenCount(currenScreenAsPerIncreement), currenScreenAsPerIncreement);
                        }
                    }
                }
            });

        } else {
            generalHelper.showToastMessage(null, "No internet connection");
        }
    }

    /**
     * Saves the current step: the helper builds the request body from the field lists, the chosen
     * interests and the adapter's numberOfPersonTeam map, and on success this method decides
     * whether to advance, finish or stay.
     */
    public void editProfileCallCustomFields(ArrayList<UserProfileField> arrCustoms, int screenCount, String callFrom) {
        if (InternetReachability.hasConnection(context)) {
            LoaderDialog loaderDialog = new LoaderDialog(activity,false);
            loaderDialog.show();
            loaderDialog.setCancelable(false);

            // The custom screen sends its own adapter's map; every other step, including interest,
            // sends the first screen's map.
            CustomFieldsAdapter stepAdapter = currentScreenName.equalsIgnoreCase("custom") ? customFieldsAdapter2 : customFieldsAdapter;
            HashMap<String, LinearLayout> numberOfPersonTeam = stepAdapter != null ? stepAdapter.numberOfPersonTeam : new HashMap<String, LinearLayout>();

            // A null body stops the save before any request; the dialog shown above was passed to
            // the helper.
            BodyParameterClass bpc = generalHelper.getBodyParameterForCustomEditField(this, this, callFrom, selectedInterests, arrCustoms, loaderDialog, screenCount, currentScreenName, "onboarding", numberOfPersonTeam);

            if (bpc != null) {
                // The typed profile values are cached in preferences before the request, so
                // fillData shows them on the next launch even if the request fails.
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, etFirstName.getText().toString().trim());
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, etLastName.getText().toString().trim());
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_ABOUT, etAbout.getText().toString().trim());
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_DESIGNATION, etDesignation.getText().toString().trim());
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME, etOrganisation.getText().toString().trim());
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_COUNTRY, etCountry.getText().toString().trim());
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_STATE, etState.getText().toString().trim());
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_CITY, etCity.getText().toString().trim());
                generalHelper.savePreferences(Utility.LOGGED_IN_USER_GENDER, bpc.gender);

                // Next is disabled during the request; redirectToScreen re-enables it after a
                // successful advance and a failure re-enables it directly.
                tvNext.setClickable(false);
                generalHelper.editProfileApiCall(this, context, "on_board_v2", bpc, new EditProfileCallBack() {
                    @Override
                    public void editProfileCallBack(boolean success) {
                        loaderDialog.show();
                        if (success) {
                            // On the last step of a multi-step flow a success finishes onboarding.
                            // Otherwise, on the first two steps a success advances by
                            // one. Example: with custom fields, saving step 1 moves to step 2
                            // without marking onboarding done, and saving step 2 marks it done and
                            // moves on.
                            if (totalScreenStep > 1 && currenScreenAsPerIncreement == totalScreenStep) {
                                generalHelper.savePreferences(Utility.ONBOARDINGDONE, "YES");
                                Intent intent = new Intent(OnBoardingActivity.this, MainActivityWithSidePanel.class);
                                startActivity(intent);
                                finish();
                            } else if ((currenScreenAsPerIncreement == 1 || currenScreenAsPerIncreement == 2) && totalScreenStep > 1) {
                                if (currenScreenAsPerIncreement == 1) {
                                    if (EditProfileActivity.attendeeProfileUpdates != null) {
                                        EditProfileActivity.attendeeProfileUpdates.updatedProfile(null, null);
                                    }
                                }

                                if (is_customfield_available.equalsIgnoreCase("YES")) {
                                    if (currenScreenAsPerIncreement == 2) {
                                        generalHelper.savePreferences(Utility.ONBOARDINGDONE, "YES");
                                    }
                                } else {
                                    generalHelper.savePreferences(Utility.ONBOARDINGDONE, "YES");
                                }

                                currenScreenAsPerIncreement = currenScreenAsPerIncreement + 1;
                                redirectToScreen(getScreenNameFromScreenCount(currenScreenAsPerIncreement), currenScreenAsPerIncreement);
                            } else if (totalScreenStep == 1) {
                                if (tvNext.getText().toString().equalsIgnoreCase("FINISH")) {
                                    generalHelper.savePreferences(Utility.ONBOARDINGDONE, "YES");
                                    Intent intent = new Intent(OnBoardingActivity.this, MainActivityWithSidePanel.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else if (callFrom.equalsIgnoreCase("interest")) {
                                currenScreenAsPerIncreement = currenScreenAsPerIncreement + 1;
                                redirectToScreen(getScreenNameFromScreenCount(currenScreenAsPerIncreement), currenScreenAsPerIncreement);
                            }

                            System.out.println("This is success onboarding -- " + success);
                        } else {
                            // On failure the user stays on the step and can press Next again.
                            tvNext.setClickable(true);
                        }
                        loaderDialog.dismiss();
                    }
                });
            }

        } else {
            android.view.ViewGroup viewGroup = (android.view.ViewGroup) ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection.");
        }
    }

    /**
     * Routes permission results to the camera or gallery when granted, otherwise to a dialog
     * offering the app's settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_ALL:
                // Opens the camera when both results are granted, or, failing that, when a
                // re-check shows both permissions are now held.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else if ((grantResults.length > 0) && (ContextCompat.checkSelfPermission(OnBoardingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(OnBoardingActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                    openCamera();
                } else {
                    // Requested names are joined with newlines and checked for "CAMERA" to pick
                    // the message. Example: a request for storage only shows the storage message.
                    String commaSeparatedPermissions = "";
                    for (String permission : permissions)
                        commaSeparatedPermissions += "\n" + permission;
                    if (commaSeparatedPermissions.contains("CAMERA")) {
                        generalHelper.openAlertDialog(OnBoardingActivity.this, getApplicationContext(), getResources().getString(R.string.permission), getResources().getString(R.string.camera_permission_msg),
                                getResources().getString(R.string.settings), getResources().getString(R.string.cancel), new DailogCallBack() {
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
                    } else {
                        generalHelper.openAlertDialog(OnBoardingActivity.this, getApplicationContext(), getResources().getString(R.string.permission), getResources().getString(R.string.storage_permission_for_photo_msg),
                                getResources().getString(R.string.settings), getResources().getString(R.string.cancel), new DailogCallBack() {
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
                break;
            case CAMERA_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    generalHelper.openAlertDialog(OnBoardingActivity.this, getApplicationContext(), getResources().getString(R.string.permission), getResources().getString(R.string.camera_permission_msg),
                            getResources().getString(R.string.settings), getResources().getString(R.string.cancel), new DailogCallBack() {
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
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    generalHelper.openAlertDialog(OnBoardingActivity.this, getApplicationContext(), getResources().getString(R.string.permission), getResources().getString(R.string.storage_permission_for_photo_msg),
                            getResources().getString(R.string.settings), getResources().getString(R.string.cancel), new DailogCallBack() {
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
     * Handles three results in turn: a finished crop is uploaded, a gallery pick is checked and
     * cropped, and a camera capture is checked and cropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful crop uploads the output file's path with delete "No"; a null output shows a
        // message asking for another image.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                imagePath = resultUri.getPath();
                if (imagePath != null) {
                    generalHelper.printLog("select_image_uri", "path" + imagePath);
                    updateProfilePic(imagePath, "No");

                }
            } else {
                android.view.ViewGroup viewGroup = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.please_try_selecting_another_img));
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);

            generalHelper.printLog("ucrop_err", "" + cropError.getMessage());
        } else if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE) {
            if (data != null && data.getData() != null) {
                Uri imageUri = data.getData();
                String path = generalHelper.getPath(imageUri, this);
                if (!path.equalsIgnoreCase("")) {
                    File imgFile = new File(path);

                    if (!(imgFile.exists() && imgFile.length() != 0)) {
                        android.view.ViewGroup viewGroup = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.zero_byte_image_err_msg));
                    } else {
                        startCrop(imageUri);
                    }
                }

            }
        } else if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {

            // The capture URI kept by openCamera is resolved through MediaStore, and the same
            // zero-byte check decides between a message and cropping.
            if (capturedImageUriPath != null) {
                generalHelper.printLog("seleted", capturedImageUriPath.getPath());
            }
            if (capturedImageUriPath != null && capturedImageUriPath.getPath() != null) {
                String capturedPath = getPath(capturedImageUriPath);
                File imgFile = new File(capturedPath != null ? capturedPath : "");

                if (!(imgFile.exists() && imgFile.length() != 0)) {
                    android.view.ViewGroup viewGroup = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.zero_byte_image_err_msg));
                } else {
                    startCrop(capturedImageUriPath);
                }
            }

        }
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column of its first row;
     * returns null when the query gives no cursor, row or DATA column.
     */
    public String getPath(Uri contentUri) {
        return CreateFeedPostActivity.getPathFromURI(this, contentUri);
    }

    /**
     * Re-reads the three selection preferences and shows each one, or "None" when empty, in its
     * row.
     */
    @Override
    public void editProfileCallBack(boolean success) {
        if (!generalHelper.loadPreferences("industry_editprofile_ids").equalsIgnoreCase("")) {
            txtIndustrySpinner.setText(generalHelper.loadPreferences("industry_editprofile_ids"));
        } else {
            txtIndustrySpinner.setText("None");
        }
        if (!generalHelper.loadPreferences("offering_ids").equalsIgnoreCase("")) {
            txtOfferingSpinner.setText(generalHelper.loadPreferences("offering_ids"));
        } else {
            txtOfferingSpinner.setText("None");
        }
        if (!generalHelper.loadPreferences("looking_for_ids").equalsIgnoreCase("")) {
            txtLookingForpinner.setText(generalHelper.loadPreferences("looking_for_ids"));
        } else {
            txtLookingForpinner.setText("None");
        }
    }


    /**
     * selectedInterestsInterface is set to this in initialization and passed to the adapter;
     * chooseInterestsAdapter is created by the first interest page that has items.
     */
    private SelectedInterests selectedInterestsInterface;
    private ChooseInterestsAdapter chooseInterestsAdapter;

    /**
     * Hides the keyboard whenever the activity returns, for example after a picker or filter
     * screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        generalHelper.hideSoftKeyboard(activity);

    }

    @Override
    protected void onDestroy() {
        if (selectedPlace == this) {
            selectedPlace = null;
        }
        if (editProfileCallBack == this) {
            editProfileCallBack = null;
        }
        if (dropDownCallBack == this) {
            dropDownCallBack = null;
        }
        super.onDestroy();
    }



    /**
     * Adapter callback for a toggled interest: adds or removes the name, updates the n/8 counter
     * and redraws the whole list.
     */
    @Override
    public void removeOrAddInterests(String interestName, boolean isSelected) {
        if (selectedInterests == null) {
            selectedInterests = new ArrayList<>();
        }
        if (isSelected) {
            selectedInterests.add(interestName);
        } else {
            selectedInterests.remove(interestName);
        }

        txtChoosenCount.setText(selectedInterests.size() + "/8 " + getResources().getString(R.string.chosen));
        chooseInterestsAdapter.notifyDataSetChanged();
    }

    /**
     * System back steps back one screen like the arrow does; on the first step, or before the
     * steps are known, it closes this activity and every activity below it in the task.
     */
    @Override
    public void onBackPressed() {
        hideKeyboardIfOpen();
        if (getScreenNameFromScreenCount(currenScreenAsPerIncreement).equalsIgnoreCase("Custom Edit Profile")) {
            currenScreenAsPerIncreement--;
            redirectToScreen(getScreenNameFromScreenCount(currenScreenAsPerIncreement), currenScreenAsPerIncreement);
        } else if (getScreenNameFromScreenCount(currenScreenAsPerIncreement).equalsIgnoreCase("Looking for/Offering")) {
            currenScreenAsPerIncreement--;
            redirectToScreen(getScreenNameFromScreenCount(currenScreenAsPerIncreement), currenScreenAsPerIncreement);
        } else if (getScreenNameFromScreenCount(currenScreenAsPerIncreement).equalsIgnoreCase("Interest")) {
            currenScreenAsPerIncreement--;
            redirectToScreen(getScreenNameFromScreenCount(currenScreenAsPerIncreement), currenScreenAsPerIncreement);
        } else if (getScreenNameFromScreenCount(currenScreenAsPerIncreement).equalsIgnoreCase("Industry")) {
            currenScreenAsPerIncreement--;
            redirectToScreen(getScreenNameFromScreenCount(currenScreenAsPerIncreement), currenScreenAsPerIncreement);
        } else {
            finishAffinity();
        }
    }

    /**
     * Hides the keyboard only when some view has focus; otherwise there is no window token to
     * pass.
     */
    public void hideKeyboardIfOpen() {
        View viewCurrent = getCurrentFocus();
        if (viewCurrent != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(viewCurrent.getWindowToken(), 0);
        }
    }

    /**
     * Builds a card for one interest name that toggles selection on tap, painting it in the event
     * color when selected and keeping selectedInterests in step.
     */
    private CardView buildIntrestItem(final String name) {
        final CardView cardView = new CardView(getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        cardView.setLayoutParams(layoutParams);
        cardView.setCardBackgroundColor(getResources().getColor(R.color.white));
        cardView.setSelected(false);
        cardView.setRadius(getResources().getDimension(R.dimen._2dp));
        final TextView textView = new TextView(this);
        textView.setText(name);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setPadding((int) dpToPx(16), (int) dpToPx(13), (int) dpToPx(16), (int) dpToPx(13));
        cardView.addView(textView);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardView.isSelected()) {
                    cardView.setSelected(false);
                    textView.setTextColor(getResources().getColor(R.color.textPrimary));
                    cardView.setCardBackgroundColor(getResources().getColor(R.color.white));
                    if (selectedInterests.contains(name))
                        selectedInterests.remove(name);
                } else if (selectedInterests.size() != 8) {
                    cardView.setSelected(true);
                    textView.setTextColor(getResources().getColor(R.color.white));
                    cardView.setCardBackgroundColor(event_color);
                    if (!selectedInterests.contains(name)) {
                        selectedInterests.add(name);
                        txtChoosenCount.setText(selectedInterests.size() + "/8 " + getResources().getString(R.string.chosen));
                    }
                } else {
                    android.view.ViewGroup viewGroup = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.max_interest_selection_msg));
                }
            }
        });
        return cardView;
    }

    /**
     * Converts density-independent pixels to pixels. Example: 16 dp at density 2.0 gives 32 px.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Adds the given space to the right and bottom of every list item; left and top stay zero.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            outRect.bottom = outRect.right = space;
        }
    }

    /**
     * Loads one page of interests with paging on and the given filter text, appends it to
     * interestsList, builds or updates the adapter and advances pagenumber while pages remain.
     */
    private void interestApiCall(final int page, final String filter) {
        generalHelper.printLog("call_from", " Page = " + page);
        if (InternetReachability.hasConnection(this)) {
            // The full-screen progress shows only for the first page; later pages rely on the
            // list's loading footer.
            if (page == 0) {
                interestProgressBar.setVisibility(View.VISIBLE);
            }

            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.current_page = "" + page;
            bpc.isPaginate = "1";
            bpc.input = filter;
            allApiCalls.mainResonseApiCall(this, "intrest_list", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    interestProgressBar.setVisibility(View.GONE);
                    rvInterests.setVisibility(View.VISIBLE);
                    // Page 0 replaces the list; any other page appends to it.
                    if (page == 0 && interestsList != null) {
                        interestsList.clear();
                    }
                    // The footer added by the scroll listener is removed before new rows are
                    // added, on every response and error.
                    if (chooseInterestsAdapter != null) {
                        if (chooseInterestsAdapter.isLoadingAdded) {
                            chooseInterestsAdapter.removeLoadingFooter();
                        }
                    }


                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                Data data = response.getData();
                                if (data != null) {
                                    if (data.getFilterList() != null && data.getFilterList().size() > 0) {

                                        interestsList.addAll(data.getFilterList());
                                        if (chooseInterestsAdapter == null) {
                                            chooseInterestsAdapter = new ChooseInterestsAdapter(activity, OnBoardingActivity.this, selectedInterestsInterface, selectedInterests, interestsList);
                                            rvInterests.setAdapter(chooseInterestsAdapter);
                                            loading = false;
                                        } else {
                                            // Once the adapter exists, only the newly added rows
                                            // are notified as inserted, rather than a full
                                            // refresh.
                                            int addedCount = data.getFilterList().size();
                                            chooseInterestsAdapter.notifyItemRangeInserted(interestsList.size() - addedCount, addedCount);
                                            loading = false;
                                        }
                                    }
                                    if (page == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }

                                    // Paging stops when the server reports no pages or the page
                                    // just loaded is the last one. Example: totalPages 3 advances
                                    // pagenumber 0 to 1 and then 2, and the response for page 2
                                    // sets last_page because 3 - 1 equals 2.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else {
                                        if ((totalPages - 1) == pagenumber) {
                                            last_page = true;
                                        } else {
                                            pagenumber++;
                                            last_page = false;
                                        }
                                    }
                                }
                            }
                        } else {
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                        }
                        // The empty-state view replaces the list whenever no interests are loaded,
                        // after success, error or a missing connection.
                        if (interestsList == null || interestsList.size() == 0) {
                            rvInterests.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        } else {
                            rvInterests.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                        }


                    }


                }

                @Override
                public void onError(String message) {
                    interestProgressBar.setVisibility(View.GONE);
                    if (chooseInterestsAdapter != null) {
                        if (chooseInterestsAdapter.isLoadingAdded) {
                            chooseInterestsAdapter.removeLoadingFooter();
                        }
                    }
                    if (interestsList == null || interestsList.size() == 0) {
                        rvInterests.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    } else {
                        rvInterests.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);

                    }


                }
            });
        } else {
            // Without a connection the footer and progress are cleared and the empty or loaded
            // state is shown as on error.
            generalHelper.showToastMessage(null, "No internet connection");
            interestProgressBar.setVisibility(View.GONE);
            if (chooseInterestsAdapter != null) {
                if (chooseInterestsAdapter.isLoadingAdded) {
                    chooseInterestsAdapter.removeLoadingFooter();
                }
            }
            if (interestsList == null || interestsList.size() == 0) {
                rvInterests.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            } else {
                rvInterests.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Dropdown callback that writes a chosen value into the field at position on the
     * visible step's list and refreshes that row and rows that depend on it; step 1 uses the
     * default list and step 2 the custom list.
     */
    @Override
    public void selectedValueCallBack(int position, String selectedValue) {
        if (currenScreenAsPerIncreement == 1) {
            if (position != -1 && customFieldsAdapter != null) {
                if (userProfileFieldsDefault != null && userProfileFieldsDefault.size() > position) {
                    // A field whose default id is "4" stores the choice as its phone code; every
                    // other field stores it as its value.
                    if (userProfileFieldsDefault.get(position).getDefaultFieldId() != null && userProfileFieldsDefault.get(position).getDefaultFieldId().equalsIgnoreCase("4")) {
                        userProfileFieldsDefault.get(position).setPhoneCode(selectedValue);
                    } else {
                        userProfileFieldsDefault.get(position).setFieldValue(selectedValue);
                    }
                    customFieldsAdapter.notifyItemChanged(position);
                    // Refresh dependent fields once the adapter has rebound the changed row
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Dependent rows are refreshed in a chain: a change to the field with
                            // default id "9" refreshes rows with id "10", and a change to id "9"
                            // or "10" refreshes rows with id "11".
                            if (userProfileFieldsDefault.get(position).getDefaultFieldId() != null && userProfileFieldsDefault.get(position).getDefaultFieldId().equalsIgnoreCase("9")) {
                                for (int i = 0; i < userProfileFieldsDefault.size(); i++) {
                                    if (userProfileFieldsDefault.get(i).getDefaultFieldId() != null && userProfileFieldsDefault.get(i).getDefaultFieldId().equalsIgnoreCase("10")) {
                                        customFieldsAdapter.notifyItemChanged(i);
                                    }
                                }
                            }

                            if (userProfileFieldsDefault.get(position).getDefaultFieldId() != null && (userProfileFieldsDefault.get(position).getDefaultFieldId().equalsIgnoreCase("9") || userProfileFieldsDefault.get(position).getDefaultFieldId().equalsIgnoreCase("10"))) {
                                for (int i = 0; i < userProfileFieldsDefault.size(); i++) {
                                    if (userProfileFieldsDefault.get(i).getDefaultFieldId() != null && userProfileFieldsDefault.get(i).getDefaultFieldId().equalsIgnoreCase("11")) {
                                        customFieldsAdapter.notifyItemChanged(i);
                                    }
                                }
                            }
                        }
                    }, 500);
                }
            }
        } else if (currenScreenAsPerIncreement == 2) {
            if (position != -1 && customFieldsAdapter2 != null) {
                if (userProfileFieldsCustom != null && userProfileFieldsCustom.size() > position) {
                    if (userProfileFieldsCustom != null && userProfileFieldsCustom.size() > position && userProfileFieldsCustom.get(position).getDefaultFieldId() != null && userProfileFieldsCustom.get(position).getDefaultFieldId().equalsIgnoreCase("4")) {
                        userProfileFieldsCustom.get(position).setPhoneCode(selectedValue);
                    } else {
                        userProfileFieldsCustom.get(position).setFieldValue(selectedValue);
                        // Custom-list values are also flagged as edited by the user, which the
                        // default list does not do.
                        userProfileFieldsCustom.get(position).setIsEditedByUser("YES");
                    }
                    customFieldsAdapter2.notifyItemChanged(position);
                    // On the custom list only rows with id "10" are refreshed, at once and without
                    // the delay used on the first screen.
                    if (userProfileFieldsCustom != null && userProfileFieldsCustom.size() > position && userProfileFieldsCustom.get(position).getDefaultFieldId() != null && userProfileFieldsCustom.get(position).getDefaultFieldId().equalsIgnoreCase("9")) {
                        for (int i = 0; i < userProfileFieldsCustom.size(); i++) {
                            if (userProfileFieldsCustom != null && userProfileFieldsCustom.size() > position && userProfileFieldsCustom.get(i).getDefaultFieldId() != null && userProfileFieldsCustom.get(i).getDefaultFieldId().equalsIgnoreCase("10")) {
                                customFieldsAdapter2.notifyItemChanged(i);
                            }
                        }
                    }
                }

            }
        }

    }

    /**
     * Sends the logout request; on 200 it cancels notifications, shows the server message, logs
     * out of Facebook, wipes stored session values and disconnects the socket, while other
     * statuses only show the message.
     */
    private void logoutAPI() {
        if (InternetReachability.hasConnection(context)) {
            LoaderDialog loaderDialog = new LoaderDialog(activity, false);
            loaderDialog.setCancelable(false);
            loaderDialog.show();
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            allApiCalls.mainResonseApiCall(activity, "logout_user", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    if (mainResponse.getStatus() == 200) {
                        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        if (notificationManager != null) {
                            notificationManager.cancelAll();
                        }
                        android.view.ViewGroup viewGroup = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(viewGroup, mainResponse.getMessage());
                        LoginActivity.logOutFromFaceBookNew(activity.getApplicationContext());
                        // clearPrefernce also starts the login screen and closes this task; the
                        // socket calls after it still run because finishing does not stop this
                        // method.
                        clearPrefernce();
                        // onDisconnect is attached and detached again before disconnecting, so it
                        // does not fire for this disconnect.
                        socket.on("disconnect", onDisconnect);
                        socket.off("disconnect", onDisconnect);
                        socket.disconnect();
                    } else {
                        android.view.ViewGroup viewGroup = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(viewGroup, mainResponse.getMessage());
                    }
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                }

                @Override
                public void onError(String message) {
                    if (loaderDialog.isShowing()) {
                        loaderDialog.dismiss();
                    }
                }
            });
        } else {
            android.view.ViewGroup viewGroup = (android.view.ViewGroup) ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection");
        }
    }

    /**
     * Resets every stored user and session value to empty or false, marks the user logged out,
     * revokes Facebook permissions when a Facebook session exists, then opens the login screen and
     * clears the back stack.
     */
    private void clearPrefernce() {
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_MONGO_ID, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_FIRSTNAME, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_LASTNAME, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_EMAIL, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_BLOCK, "false");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_EMAIL_VERIFIED, "false");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_IS_PHONE_VERIFIED, "false");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_COUNTRY, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_STATE, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_CITY, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE_CODE, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PHONE, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_DESIGNATION, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_GENDER, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ID, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ABOUT, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_LOOKING_FOR, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_OFFERING, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_INDUSTRY, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ACTIVITY_LEVEL, "");
        generalHelper.savePreferences(Utility.ACCESS_TOKEN, "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_NEXT, "");
        generalHelper.saveBoolPreferences(Utility.IS_USER_LOGGED_IN, false);
        generalHelper.savePreferences("offering_ids", "");
        generalHelper.savePreferences("looking_for_ids", "");
        generalHelper.savePreferences("industry_editprofile_ids", "");
        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, "");
        FacebookSdk.sdkInitialize(getApplicationContext());
        if (AccessToken.getCurrentAccessToken() != null && InternetReachability.hasConnection(getApplicationContext())) {
            try {
                // Deleting /me/permissions revokes the app's Facebook grants; the local Facebook
                // logout runs in the completion callback, after the server answers.
                new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse graphResponse) {
                        LoginManager.getInstance().logOut();
                        Log.e("LoginSocial", "Logout from facebook !");
                    }
                }).executeAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // finishAffinity closes this activity and all below it, so back from the login screen
        // cannot return into the app.
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        startActivity(intent);
        finishAffinity();
    }

    /**
     * Socket listener that sends a "disconnect_user" event built from stored session values:
     * event, organiser, keys, device details, location and the current time from the helper.
     */
    public Emitter.Listener onDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... arg0) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("event_id", generalHelper.loadPreferences(Utility.EVENT_ID));
                obj.put("organiser_id", generalHelper.loadPreferences(Utility.ORGANIZER_ID));
                obj.put("api_key", generalHelper.loadPreferences(Utility.API_KEY));
                obj.put("access_token", generalHelper.loadPreferences(Utility.ACCESS_TOKEN));
                obj.put("device_token", generalHelper.loadPreferences(Utility.DEVICE_TOKEN));
                obj.put("device_type", Utility.DEVICE_TYPE );
                obj.put("device_name ", generalHelper.loadPreferences(Utility.DEVICE_NAME) );
                obj.put("app_version ", generalHelper.loadPreferences(Utility.APP_VERSION) );
                obj.put("ip",generalHelper.loadPreferences(Utility.DEVICE_IP) );
                obj.put("lat",generalHelper.loadPreferences(Utility.LAT) );
                obj.put("lng",generalHelper.loadPreferences(Utility.LONG));
                obj.put("current_time_stamp ", String.valueOf(generalHelper.getCurrentTimeInTimeZone()));


            } catch (JSONException e) {
                // A failed put is only printed; the object is still emitted with whatever keys
                // were added before the failure.
                e.printStackTrace();
            }
            System.out.println("Something with socket emit -- "+ obj);
            socket.emit("disconnect_user", obj);
            System.out.println("Something with socket disconnected Chat Application");
        }
    };

    /**
     * Returns the name stored under "Screen" plus the count, or an empty string for any count with
     * no entry, such as 0, a count past the last step, or any count before the profile response
     * arrives.
     */
    public String getScreenNameFromScreenCount(int screenCount) {
        String screenName = "";
        if (screenStack.containsKey("Screen" + screenCount)) {
            screenName = screenStack.get("Screen" + screenCount);
        }
        return screenName;
    }

    /**
     * Dispatches a screen name to its screen method; an unknown or empty name changes no screen
     * but still re-enables Next.
     */
    public void redirectToScreen(String screenName, int screenCount) {
        if (screenName.equalsIgnoreCase("Edit Profile")) {
            screenOneEditProfile(screenCount);
        } else if (screenName.equalsIgnoreCase("Custom Edit Profile")) {
            screenTwoCustomField(screenCount);
        } else if (screenName.equalsIgnoreCase("Industry")) {
            screenThreeIndustry(screenCount);
        } else if (screenName.equalsIgnoreCase("Interest")) {
            screenFourInterest(screenCount);
        } else if (screenName.equalsIgnoreCase("Looking for/Offering")) {
            screenFiveLookingFor(screenCount);
        }

        tvNext.setClickable(true);
    }
}
