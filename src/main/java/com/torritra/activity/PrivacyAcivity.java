/*
 * Shows a privacy settings screen whose sections are turned on or off by GDPR flags read from a
 * cached StateCallResponse in Realm, then fills three opt-out checkboxes from the "my_privacy" API
 * call. onCreate styles the window and calls initialization, which binds the views, applies the
 * event colour, sets visibility, wires the listeners and finally fetches the user's current
 * settings. The checkbox listeners record only user-pressed changes into three String fields,
 * where "" means untouched, and Save sends them to "update_privacy". Deleting data goes through a
 * confirmation dialog to deletePrivacyData, which on a 200 response notifies the static logout
 * listeners on SettingsActivity and SettingsFragment.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.SettingsFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.LoaderDialog;
import com.torritra.helper.Utility;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.models.BodyParameterClass;
import com.torritra.models.statecall.Gdpr;
import com.torritra.models.statecall.StateCallResponse;
import com.torritra.reponsemodels.MainResponse;

import io.realm.Realm;

/**
 * State is kept in fields so the anonymous listeners and API callbacks created in initialization
 * can reach the views and the pending choices.
 */
public class PrivacyAcivity extends AppCompatActivity {

    private Context context;
    private Activity activity;
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    /**
     * Parsed once in onCreate from the stored event colour preference and used for the status bar,
     * toolbar and save button.
     */
    private int event_color;
    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * Tint for the three checkboxes, with entry 0 for unchecked and entry 1 for checked; it is
     * applied only on API 21 and above.
     */
    private ColorStateList colorStateList;
    /**
     * Holds a detached copy of the first cached StateCallResponse, or a fresh instance when
     * nothing is cached, so the top-level object is never null when initialization reads it.
     */
    private StateCallResponse stateCallResponse;
    private TextView tvPrivacyPref, tvOptChat, tvOptMeeting, tvHideAttendee, tvLegalHeader,
            tvPrivacyHeader, tvTermsConditionHeader, tvCautionHeader, tvDeleteDataTitle, tvContactQuery;
    private Typeface typefaceRegular;
    private CheckBox cbOppttChat, cbOptMeeting, cbHideProfile;
    private TableRow tableOptMessaging, tableOptMeeting, tableHideProfileAttendee, tableDeleteData;
    private LinearLayout linearPrivacyMain, linearDeleteData, linearLegalMain;

    /**
     * Pending opt-out choices read by updateMyPrivacyData. An empty string means the user has not
     * toggled that box since the screen opened, so that field is left out of the request;
     * otherwise the value is "YES" or "NO". Server values loaded by getMyPrivacyDataAPI never land
     * here because the listeners ignore changes that are not presses.
     */
    private String is_opt_out_chatValue = "", is_opt_out_meetingValue = "", is_opt_out_attendeeValue = "";
    /**
     * Filled from the cached GDPR data in initialization and passed as the title and link extras
     * to the in-app browser; each stays empty when the cache has no matching value.
     */
    private String termsCondtionUrl = "", privacyPolicyUrl = "", termsCondtionLable = "", privacyPolicyLable = "";
    private ImageView imgEmpty;
    private Button btnSaveChanges;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        context = this;
        activity = this;

        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(context);

        // Color.parseColor throws IllegalArgumentException if the stored preference is not a
        // parsable colour string, which would stop the screen from opening.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));

        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // State arrays are matched in order and the first match wins, so the -state_checked entry
        // catches unchecked boxes (fixed colour) and state_checked catches checked ones (event
        // colour).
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

        // On API 16 and above the content is laid out behind the status bar. On 21 and above
        // translucency is also cleared so the bar can be painted with the event colour;
        // setStatusBarColor only exists from API 21, which is why the inner check is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(event_color);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        // Must run after setContentView and after event_color, typefaceRegular and colorStateList
        // are assigned, because it reads all three.
        initialization();
    }

    /**
     * Binds views, sets each section's visibility from the cached GDPR flags, wires the click
     * handlers, shows the empty image when every section is hidden, and starts the fetch of the
     * user's current settings as its last step.
     */
    private void initialization() {

        toolbar = (Toolbar) findViewById(R.id.toolbar_filter);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar.setBackgroundColor(event_color);

        toolbar_title.setText("Privacy");

        // The back arrow closes the screen with a slide-out exit animation and no enter animation
        // for the screen underneath.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, R.anim.slide_close);
            }
        });

        tvPrivacyPref = (TextView) findViewById(R.id.tvPrivacyPref);
        tvOptChat = (TextView) findViewById(R.id.tvOptChat);
        tvOptMeeting = (TextView) findViewById(R.id.tvOptMeeting);
        tvHideAttendee = (TextView) findViewById(R.id.tvHideAttendee);
        tvLegalHeader = (TextView) findViewById(R.id.tvLegalHeader);
        tvPrivacyHeader = (TextView) findViewById(R.id.tvPrivacyHeader);
        tvTermsConditionHeader = (TextView) findViewById(R.id.tvTermsConditionHeader);
        tvCautionHeader = (TextView) findViewById(R.id.tvCautionHeader);
        tvDeleteDataTitle = (TextView) findViewById(R.id.tvDeleteDataTitle);
        tvContactQuery = (TextView) findViewById(R.id.tvContactQuery);

        imgEmpty = (ImageView) findViewById(R.id.imgEmpty);

        tableOptMessaging = (TableRow) findViewById(R.id.tableOptMessaging);
        tableOptMeeting = (TableRow) findViewById(R.id.tableOptMeeting);
        tableHideProfileAttendee = (TableRow) findViewById(R.id.tableHideProfileAttendee);
        tableDeleteData = (TableRow) findViewById(R.id.tableDeleteData);

        linearPrivacyMain = (LinearLayout) findViewById(R.id.linearPrivacyMain);
        linearDeleteData = (LinearLayout) findViewById(R.id.linearDeleteData);
        linearLegalMain = (LinearLayout) findViewById(R.id.linearLegalMain);

        cbOppttChat = (CheckBox) findViewById(R.id.cbOppttChat);
        cbOptMeeting = (CheckBox) findViewById(R.id.cbOptMeeting);
        cbHideProfile = (CheckBox) findViewById(R.id.cbHideProfile);
        btnSaveChanges = (Button) findViewById(R.id.btnSaveChanges);

        btnSaveChanges.setBackgroundColor(event_color);

        tvPrivacyPref.setTypeface(typefaceRegular);
        tvOptChat.setTypeface(typefaceRegular);
        tvOptMeeting.setTypeface(typefaceRegular);
        tvHideAttendee.setTypeface(typefaceRegular);
        tvLegalHeader.setTypeface(typefaceRegular);
        tvPrivacyHeader.setTypeface(typefaceRegular);
        tvTermsConditionHeader.setTypeface(typefaceRegular);
        tvCautionHeader.setTypeface(typefaceRegular);
        tvDeleteDataTitle.setTypeface(typefaceRegular);
        tvContactQuery.setTypeface(typefaceRegular);

        // getCompoundDrawables returns four slots (left, top, right, bottom), with null in unused
        // ones; SRC_IN recolours each drawable that is set to the event colour and keeps its
        // shape.
        for (Drawable drawable : tvTermsConditionHeader.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
            }
        }
        for (Drawable drawable : tvPrivacyHeader.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
            }
        }

        // setButtonTintList is only available from API 21, so older devices keep the default
        // checkbox tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cbOppttChat.setButtonTintList(colorStateList);
            cbOptMeeting.setButtonTintList(colorStateList);
            cbHideProfile.setButtonTintList(colorStateList);
        }

        // isPressed is true only while the user is touching the box, so setChecked calls from
        // getMyPrivacyDataAPI do not count as a change. For example, if the server says YES the
        // box becomes checked, the field stays "" and Save leaves is_opt_out_chat out.
        cbOppttChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cbOppttChat.isPressed()) {
                    if (b) {
                        is_opt_out_chatValue = "YES";
                    } else {
                        is_opt_out_chatValue = "NO";
                    }
                }
            }
        });

        // Follows the same pressed-only rule as the chat box, but records the meeting opt-out
        // choice.
        cbOptMeeting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cbOptMeeting.isPressed()) {
                    if (b) {
                        is_opt_out_meetingValue = "YES";
                    } else {
                        is_opt_out_meetingValue = "NO";
                    }
                }

            }
        });

        // Follows the same pressed-only rule, but records the choice to hide the profile from
        // attendees.
        cbHideProfile.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (cbHideProfile.isPressed()) {
                    if (b) {
                        is_opt_out_attendeeValue = "YES";
                    } else {
                        is_opt_out_attendeeValue = "NO";
                    }

                }
            }
        });

        // Reads the first stored StateCallResponse; copyFromRealm returns an unmanaged copy, so
        // the object can be read later without a live Realm reference.
        Realm realm = Realm.getDefaultInstance();
        stateCallResponse = realm.where(StateCallResponse.class).findFirst();
        if (stateCallResponse != null) {
            stateCallResponse = realm.copyFromRealm(stateCallResponse);
        }
        // The fallback gives a non-null object for the getData check below.
        if (stateCallResponse == null) {
            stateCallResponse = new StateCallResponse();
        }
        realm.close();

        // When no GDPR block is cached, none of the visibility rules below run and every section
        // keeps the visibility set in the layout.
        if (stateCallResponse.getData() != null && stateCallResponse.getData().getGdpr() != null) {

            final Gdpr gdpr = stateCallResponse.getData().getGdpr();

            // Each flag is a string. Only "1", compared without case, shows the row; null or any
            // other value hides it.
            if (gdpr.getIsOptOutChat() != null && gdpr.getIsOptOutChat().equalsIgnoreCase("1")) {
                tableOptMessaging.setVisibility(View.VISIBLE);
            } else {
                tableOptMessaging.setVisibility(View.GONE);
            }

            if (gdpr.getIsOptOutMeeting() != null && gdpr.getIsOptOutMeeting().equalsIgnoreCase("1")) {
                tableOptMeeting.setVisibility(View.VISIBLE);
            } else {
                tableOptMeeting.setVisibility(View.GONE);
            }

            if (gdpr.getIs_opt_out_attendee() != null && gdpr.getIs_opt_out_attendee().equalsIgnoreCase("1")) {
                tableHideProfileAttendee.setVisibility(View.VISIBLE);
            } else {
                tableHideProfileAttendee.setVisibility(View.GONE);
            }

            // The preferences header, container and Save button are shown only if at least one of
            // the three opt-out rows is visible. For example, chat "1", meeting "0" and attendee
            // null shows only the chat row and still shows Save.
            if (tableOptMeeting.getVisibility() == View.GONE && tableOptMessaging.getVisibility() == View.GONE && tableHideProfileAttendee.getVisibility() == View.GONE) {
                tvPrivacyPref.setVisibility(View.GONE);
                linearPrivacyMain.setVisibility(View.GONE);
                btnSaveChanges.setVisibility(View.GONE);
            } else {
                tvPrivacyPref.setVisibility(View.VISIBLE);
                linearPrivacyMain.setVisibility(View.VISIBLE);
                btnSaveChanges.setVisibility(View.VISIBLE);
            }

            // One flag controls the whole legal block: the header, its container and both link
            // rows.
            if (gdpr.getIsShowLegal() != null && gdpr.getIsShowLegal().equalsIgnoreCase("1")) {
                tvTermsConditionHeader.setVisibility(View.VISIBLE);
                tvPrivacyHeader.setVisibility(View.VISIBLE);
                linearLegalMain.setVisibility(View.VISIBLE);
                tvLegalHeader.setVisibility(View.VISIBLE);
            } else {
                tvTermsConditionHeader.setVisibility(View.GONE);
                tvPrivacyHeader.setVisibility(View.GONE);
                linearLegalMain.setVisibility(View.GONE);
                tvLegalHeader.setVisibility(View.GONE);
            }
            // Links and labels are read separately, so a missing label does not block the link and
            // a missing link does not block the label; anything unset stays "".
            if (gdpr.getPrivacyPolicy() != null && gdpr.getPrivacyPolicy().getLink() != null)
                privacyPolicyUrl = gdpr.getPrivacyPolicy().getLink();

            if (gdpr.getTermsAndConditions() != null && gdpr.getTermsAndConditions().getLink() != null)
                termsCondtionUrl = gdpr.getTermsAndConditions().getLink();

            if (gdpr.getPrivacyPolicy() != null && gdpr.getPrivacyPolicy().getLabel() != null)
                privacyPolicyLable = gdpr.getPrivacyPolicy().getLabel();

            if (gdpr.getTermsAndConditions() != null && gdpr.getTermsAndConditions().getLabel() != null)
                termsCondtionLable = gdpr.getTermsAndConditions().getLabel();

            // The delete-data container and its caution header are shown together only when
            // deletion requests are allowed.
            if (gdpr.getIsAttendeeCanRequestDeleteData() != null && gdpr.getIsAttendeeCanRequestDeleteData().equalsIgnoreCase("1")) {
                linearDeleteData.setVisibility(View.VISIBLE);
                tvCautionHeader.setVisibility(View.VISIBLE);
            } else {
                linearDeleteData.setVisibility(View.GONE);
                tvCautionHeader.setVisibility(View.GONE);
            }
            // Builds a spannable line made of a fixed prefix in the primary text colour followed
            // by the email as a clickable span. If the email is null or empty the builder stays
            // empty, so the view is shown with no text.
            if (gdpr.getIsShowContactInfo() != null && gdpr.getIsShowContactInfo().equalsIgnoreCase("1")) {
                tvContactQuery.setVisibility(View.VISIBLE);
                SpannableStringBuilder contactstr = new SpannableStringBuilder();

                if (gdpr.getContactInfoEmail() != null && !gdpr.getContactInfoEmail().isEmpty()) {
                    SpannableString text1 = new SpannableString("For any data related queries kindly contact at ");
                    text1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textPrimary)), 0, text1.length(), 0);
                    contactstr.append(text1);

                    SpannableString emailStr = new SpannableString(gdpr.getContactInfoEmail());
                    emailStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textPrimaryDark)), 0, emailStr.length(), 0);

                    // Tapping the email passes it to GeneralHelper.sendMail; updateDrawState
                    // removes the default link underline and keeps the darker text colour.
                    ClickableSpan clickableSpanthree = new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {
                            GeneralHelper.sendMail(context, gdpr.getContactInfoEmail());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {// override updateDrawState

                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(getResources().getColor(R.color.textPrimaryDark));
                        }
                    };
                    // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the email
                    // does not pick up the clickable span.
                    emailStr.setSpan(clickableSpanthree, 0, emailStr.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contactstr.append(emailStr);

                }
                tvContactQuery.setText(contactstr, TextView.BufferType.SPANNABLE);
                // LinkMovementMethod is what delivers taps to the ClickableSpan; the transparent
                // highlight hides the selection flash when the email is tapped.
                tvContactQuery.setMovementMethod(LinkMovementMethod.getInstance());
                tvContactQuery.setHighlightColor(Color.TRANSPARENT);
            } else {
                tvContactQuery.setVisibility(View.GONE);
            }
        }

        // Deletion runs only after the user confirms in the dialog, and cancelling does nothing.
        // The literal "YES" is the value deletePrivacyData later checks before triggering logout.
        tvDeleteDataTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                generalHelper.openAlertDialog(activity, context, activity.getResources().getString(R.string.delete_data_confirmation),
                        activity.getResources().getString(R.string.delete_data_msg),
                        activity.getResources().getString(R.string.delete_data_pos_btn),
                        activity.getResources().getString(R.string.cancel),
                        new DailogCallBack() {
                            @Override
                            public void onPositiveClick() {
                                deletePrivacyData("YES");
                            }

                            @Override
                            public void onNegativeClick() {

                            }
                        });
            }
        });

        tvTermsConditionHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the in-app browser with the terms label and link as extras; both can be
                // empty strings when the cache did not provide them.
                Intent intent = new Intent(getApplicationContext(), TermAndConditionsInAppBrowserActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", termsCondtionLable);
                intent.putExtra("link", termsCondtionUrl);
                startActivity(intent);
            }
        });

        tvPrivacyHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same browser screen as the terms link, but passes the privacy policy
                // label and link instead.
                Intent intent = new Intent(getApplicationContext(), TermAndConditionsInAppBrowserActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title", privacyPolicyLable);
                intent.putExtra("link", privacyPolicyUrl);
                startActivity(intent);
            }
        });

        // Save sends whichever opt-out choices the user has toggled since the screen opened.
        btnSaveChanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateMyPrivacyData("");
            }
        });

        // The empty-state image is shown only when every section is hidden. The code here only
        // ever makes it visible, and the check runs before the fetch below, which changes checkbox
        // states and not visibility.
        if (tableOptMeeting.getVisibility() == View.GONE && tableOptMessaging.getVisibility() == View.GONE && tableHideProfileAttendee.getVisibility() == View.GONE
                && tvLegalHeader.getVisibility() == View.GONE && tvCautionHeader.getVisibility() == View.GONE && tvContactQuery.getVisibility() == View.GONE) {

            imgEmpty.setVisibility(View.VISIBLE);
        }

        // This is called last so the checkbox listeners are already attached, and their pressed
        // check keeps the server values out of the pending fields.
        getMyPrivacyDataAPI();
    }

    /**
     * Posts the base body to "my_privacy" and copies the returned values onto the checkboxes:
     * "YES" checks a box, while any other value or null unchecks it. Errors are ignored, so the
     * boxes keep their layout state, and no loader is shown for this call.
     */
    private void getMyPrivacyDataAPI() {
        final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        allApiCalls.mainResonseApiCall(activity, "my_privacy", bodyParameterClass, new
                ApiCallResponse() {
                    @Override
                    public void onSuccess(MainResponse response) {
                        if (response != null && response.getData() != null) {
                            if (response.getData().getIs_opt_out_chat() != null && response.getData().getIs_opt_out_chat().equalsIgnoreCase("YES")) {
                                cbOppttChat.setChecked(true);
                            } else {
                                cbOppttChat.setChecked(false);
                            }
                            if (response.getData().getIs_opt_out_meeting() != null && response.getData().getIs_opt_out_meeting().equalsIgnoreCase("YES")) {
                                cbOptMeeting.setChecked(true);
                            } else {
                                cbOptMeeting.setChecked(false);
                            }
                            if (response.getData().getIs_opt_out_attendee() != null && response.getData().getIs_opt_out_attendee().equalsIgnoreCase("YES")) {
                                cbHideProfile.setChecked(true);
                            } else {
                                cbHideProfile.setChecked(false);
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {

                    }
                });
    }

    /**
     * Copies the non-empty pending choices onto a new body, shows a loader and posts to
     * "update_privacy". For example, if the user ticks only chat, the body carries
     * is_opt_out_chat=YES and leaves the meeting and attendee fields unset. The pending fields are
     * not cleared afterwards, so pressing Save again resends the same choices.
     */
    private void updateMyPrivacyData(String value) {
        final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        if (!is_opt_out_attendeeValue.isEmpty()) {
            bodyParameterClass.is_opt_out_attendee = is_opt_out_attendeeValue;
        }
        if (!is_opt_out_chatValue.isEmpty()) {
            bodyParameterClass.is_opt_out_chat = is_opt_out_chatValue;
        }
        if (!is_opt_out_meetingValue.isEmpty()) {
            bodyParameterClass.is_opt_out_meeting = is_opt_out_meetingValue;
        }

        final LoaderDialog loaderDialog = new LoaderDialog(PrivacyAcivity.this, false);
        loaderDialog.show();

        allApiCalls.mainResonseApiCall(activity, "update_privacy", bodyParameterClass, new
                ApiCallResponse() {
                    @Override
                    public void onSuccess(MainResponse response) {
                        // The status and message are shown through statusCodeResponse only when
                        // both are present; a response missing either shows nothing. The loader is
                        // dismissed on both the success path and the error path.
                        if (response.getStatus() != null && response.getMessage() != null) {
                            if (response.getStatus() == 200) {
                                generalHelper.statusCodeResponse(activity, context, response.getStatus() + "", response.getMessage() + "");
                            } else {
                                generalHelper.statusCodeResponse(activity, context, response.getStatus() + "", response.getMessage() + "");
                            }
                        }
                        if (loaderDialog != null) {
                            loaderDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        if (loaderDialog != null) {
                            loaderDialog.dismiss();
                        }
                        generalHelper.showToastMessage(null, getString(R.string.something_went_wrong_plz_try_again));
                    }
                });
    }

    /**
     * Sends the delete flag to "delete_my_data" behind a loader; the argument is also checked
     * again in the callback to decide whether to trigger logout.
     */
    private void deletePrivacyData(final String is_attendee_can_request_delete_data) {
        final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.is_attendee_can_request_delete_data = is_attendee_can_request_delete_data;
        final LoaderDialog loaderDialog = new LoaderDialog(PrivacyAcivity.this, false);
        loaderDialog.show();

        allApiCalls.mainResonseApiCall(activity, "delete_my_data", bodyParameterClass, new
                ApiCallResponse() {
                    @Override
                    public void onSuccess(MainResponse response) {
                        // As in the update call, the server message is shown only when both the
                        // status and the message are non-null.
                        if (response.getStatus() != null && response.getMessage() != null) {
                            if (response.getStatus() == 200) {
                                generalHelper.statusCodeResponse(activity, context, response.getStatus() + "", response.getMessage() + "");

                                // Logout is signalled only on a 200 response when the argument is
                                // "YES". It goes to whichever of the two static listeners is set,
                                // and each is null-checked before it is called.
                                if (!is_attendee_can_request_delete_data.isEmpty() && is_attendee_can_request_delete_data.equalsIgnoreCase("YES")) {
                                    if (SettingsActivity.logoutInterfacePrivacyScreen != null) {
                                        SettingsActivity.logoutInterfacePrivacyScreen.logoutInterfaceData("YES");
                                    }
                                    if (SettingsFragment.logoutInterfacePrivacyScreen != null) {
                                        SettingsFragment.logoutInterfacePrivacyScreen.logoutInterfaceData("YES");
                                    }
                                }

                            } else {
                                generalHelper.statusCodeResponse(activity, context, response.getStatus() + "", response.getMessage() + "");
                            }
                        }
                        if (loaderDialog != null) {
                            loaderDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // A failed call dismisses the loader and shows a message; no logout is
                        // signalled.
                        if (loaderDialog != null) {
                            loaderDialog.dismiss();
                        }
                        generalHelper.showToastMessage(null, getString(R.string.something_went_wrong_plz_try_again));
                    }
                });
    }

}
