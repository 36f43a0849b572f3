/*
 * Bundles the app's shared helpers into one object around the default SharedPreferences: string
 * and boolean settings, session and filter clearing, toasts and dialogs, fonts and sizes, colours,
 * time formatting, clickable tag text, file paths and several server calls. Building any instance
 * also stores the application context in a static field; the static span classes read the event
 * colour through it and fall back to blue while it is unset. All date text goes through one
 * private formatter that applies a given zone, or the event zone saved under TIMEZONE_NAME. Server
 * calls go through AllApiCalls with a body built from this helper, treat status "200" as success
 * and hand other statuses to statusCodeResponse, whose 401 branch opens a logout dialog guarded by
 * a saved flag.
 */
package com.torritra.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torritra.R;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.EditProfileActivity;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.ScheduleInfoActivity;
import com.torritra.activity.SearchFeedActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.EditProfileFragment;
import com.torritra.fragment.NotelistFragment;
import com.torritra.fragment.ScheduleDataFragment;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.interfaces.EditProfileCallBack;
import com.torritra.interfaces.NoteListEditCallback;
import com.torritra.interfaces.PositionComparator;
import com.torritra.interfaces.TeamFieldKeySortInterface;
import com.torritra.interfaces.UserScheduleRegistrationCallBack;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.GroupOption;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.UserProfileField;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared helpers of every screen: the app's preferences, messages and dialogs, fonts, times in the
 * event's time zone, hashtag and user-tag text, colours, and the API calls several screens share.
 */
public class GeneralHelper {
    /**
     * A "#" followed by word characters; the match stops at spaces and punctuation, so
     * "#expo_day!" yields "#expo_day".
     */
    private static final Pattern HASH_TAG = Pattern.compile("#(\\w+)");
    /**
     * Group 1 is the name (no colon or braces) and group 2 the id, so "@{Guest:id:42}" gives
     * "Guest" and "42".
     */
    private static final Pattern USER_TAG = Pattern.compile("@\\{([^:{}]+):id:([^{}]+)\\}");
    /**
     * Static, so every helper instance shares it: each font asset is read once per process and
     * later calls with the same name reuse the Typeface.
     */
    private static final HashMap<String, Typeface> FONTS = new HashMap<>();
    /** Profile keys reset to "" on logout; the keys after them are reset to "false". */
    private static final String[] USER_KEYS = {Utility.LOGGED_IN_USER_MONGO_ID, Utility.LOGGED_IN_USER_FIRSTNAME,
            Utility.LOGGED_IN_USER_LASTNAME, Utility.LOGGED_IN_USER_EMAIL, Utility.LOGGED_IN_USER_ORGANISATION_NAME,
            Utility.LOGGED_IN_USER_COUNTRY, Utility.LOGGED_IN_USER_STATE, Utility.LOGGED_IN_USER_CITY,
            Utility.LOGGED_IN_USER_PHONE_CODE, Utility.LOGGED_IN_USER_PHONE, Utility.LOGGED_IN_USER_DESIGNATION,
            Utility.LOGGED_IN_USER_GENDER, Utility.LOGGED_IN_USER_PROFILE_ORIGINAL, Utility.LOGGED_IN_USER_PROFILE_THUMB,
            Utility.LOGGED_IN_USER_ID, Utility.LOGGED_IN_USER_ABOUT, Utility.LOGGED_IN_USER_LOOKING_FOR,
            Utility.LOGGED_IN_USER_OFFERING, Utility.LOGGED_IN_USER_INDUSTRY, Utility.LOGGED_IN_USER_ACTIVITY_LEVEL,
            Utility.ACCESS_TOKEN, Utility.LOGGED_IN_USER_NEXT, Utility.LOOKINGFOR_IDS_FILTER, Utility.OFFERING_IDS_FILTER,
            Utility.INDUSTRY_EDITPROFILE_IDS_FILTER, Utility.LOGGED_IN_USER_ROLE};
    /**
     * These flags are stored as the strings "false", not as booleans, so they are read with
     * loadPreferences rather than loadBoolPreferences.
     */
    private static final String[] USER_FLAG_KEYS = {Utility.LOGGED_IN_USER_IS_BLOCK,
            Utility.LOGGED_IN_USER_IS_EMAIL_VERIFIED, Utility.LOGGED_IN_USER_IS_PHONE_VERIFIED};
    /**
     * Each list filter appears twice, the applied value and its _TMP in-progress copy;
     * clearFilters blanks both.
     */
    private static final String[] FILTER_KEYS = {Utility.SELECTED_SCHEDULE_CUSTOM_TAG, Utility.SELECTED_SCHEDULE_CUSTOM_TAG_TMP,
            Utility.SELECTED_SPONSORS_CUSTOM_TAG, Utility.SELECTED_SPONSORS_CUSTOM_TAG_TMP, Utility.SELECTED_EXHIBITOR_CUSTOM_TAG,
            Utility.SELECTED_EXHIBITOR_CUSTOM_TAG_TMP, Utility.SELECTED_EXHIBITOR_SORT, Utility.SELECTED_EXHIBITOR_SORT_TMP,
            Utility.SELECTED_CUSTOM_PEOPLE_CUSTOM_TAG, Utility.SELECTED_CUSTOM_PEOPLE_CUSTOM_TAG_TMP,
            Utility.SELECTED_CUSTOM_LOGO_CUSTOM_TAG, Utility.SELECTED_CUSTOM_LOGO_CUSTOM_TAG_TMP};
    /**
     * Set to the string "YES" by makeCommunityFuncationalties.
     */
    private static final String[] FUNCTIONALITY_KEYS = {Utility.AGENDA_FUNCTIONALITY, Utility.POLL_FUNCTIONALITY,
            Utility.POST_FUNCTIONALITY, Utility.VOTE_FUNCTIONALITY, Utility.COMMENT_FUNCTIONALITY, Utility.PHOTO_FUNCTIONALITY,
            Utility.VIDEO_FUNCTIONALITY, Utility.INTRO_FUNCTIONALITY};
    /**
     * Each constructor overwrites it; eventColor, fontTypeFace and getAppVersion read it, so they
     * work only after some instance has been built.
     */
    private static Context appContext;
    private final Context context;
    private final SharedPreferences preferences;

    public GeneralHelper(Context context) {
        this.context = context;
        // Keeping the application context rather than an activity means the static field does not
        // hold a screen alive; the given context is the fallback when there is none.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    // ---------------------------------------------------------------- preferences

    public String loadPreferences(String key) {
        // Missing keys read as "" rather than null, which is why callers test isEmpty.
        return preferences.getString(key, "");
    }

    public void savePreferences(String key, String value) {
        // apply writes to disk in the background, but the new value is visible at once to later
        // reads through the same preferences.
        preferences.edit().putString(key, value).apply();
    }

    public boolean loadBoolPreferences(String key) {
        // Missing keys read as false.
        return preferences.getBoolean(key, false);
    }

    public void saveBoolPreferences(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** Forgets the signed-in user; any screen but the preview one then opens the login screen. */
    public void clearPrefernce(Context ctx, String cameFrom) {
        // One editor and one apply, so all profile keys, flags and the logged-in marker change
        // together.
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : USER_KEYS) editor.putString(key, "");
        for (String key : USER_FLAG_KEYS) editor.putString(key, "false");
        // IS_USER_LOGGED_IN is a real boolean, unlike the string flags above.
        editor.putBoolean(Utility.IS_USER_LOGGED_IN, false).apply();
        LoginActivity.logOutFromFaceBookNew(appContext);
        // Only the preview screen stays where it is; openUpdateAppOrLogoutDialog and logoutAPI
        // pass other values, so they always land on the login screen.
        if (!"preview_activity".equalsIgnoreCase(cameFrom)) {
            Intent intent = new Intent(ctx, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back cannot return to a
            // signed-in screen; NEW_TASK also allows starting from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ctx.startActivity(intent);
        }
    }

    /** Drops the custom-tag and sort filters of the lists, saved and in-progress ones. */
    public void clearFilters() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : FILTER_KEYS) editor.putString(key, "");
        editor.apply();
    }

    /** After a login every feed functionality starts allowed; feed responses switch some off. */
    public void makeCommunityFuncationalties(Activity activity) {
        SharedPreferences.Editor editor = preferences.edit();
        // Every key gets "YES"; the activity parameter is not read.
        for (String key : FUNCTIONALITY_KEYS) editor.putString(key, "YES");
        editor.apply();
    }

    public int getAppVersion() {
        try {
            // Any lookup failure yields 0.
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    // ---------------------------------------------------------------- messages and dialogs

    public void showToastMessage(View view, String message) {
        // Null, empty or blank messages show nothing; others are shown trimmed.
        if (message == null || message.trim().isEmpty()) return;
        // The view's context is used when a view is given, otherwise the context this helper was
        // built with.
        Toast.makeText(view != null ? view.getContext() : context, message.trim(), Toast.LENGTH_SHORT).show();
    }

    public void printLog(String tag, String message) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to Log.d.
        Log.d(tag, "" + message);
    }

    /** 401 means the session is gone and offers a fresh login; other codes show the server text. */
    public void statusCodeResponse(Activity activity, Context ctx, String status, String message) {
        // The status is compared as text, so callers convert numeric statuses with "" + status.
        if ("401".equals(status)) {
            openUpdateAppOrLogoutDialog(activity, "", "logout", R.drawable.logout_icon, ctx.getString(R.string.logout_title),
                    message, ctx.getString(R.string.login), false);
        } else if (message != null && !message.equals("null")) {
            showToastMessage(null, message);
        }
    }

    /** Flag "1" offers an app update, "2" requires it (the dialog cannot be dismissed). */
    public void flagResponse(Context ctx, String flag, String link, String title, String message, String buttonTitle) {
        // Any other flag shows nothing. Only "1" makes the dialog cancelable, so "2" has no Cancel
        // button and cannot be dismissed with Back.
        if (flag.equals("1") || flag.equals("2")) {
            openUpdateAppOrLogoutDialog(ctx, link, "update", R.drawable.app_update_icon, title, message, buttonTitle, flag.equals("1"));
        }
    }

    /**
     * One update or logout dialog at a time: the matching SHOULD_OPEN_* flag is set while it is
     * open. Without a window to show it in, a logout happens at once.
     */
    public void openUpdateAppOrLogoutDialog(final Context ctx, final String link, final String type, int icon, String title,
                                            String message, String buttonTitle, boolean cancelable) {
        // The type check ignores case; anything other than "logout" is handled as an update
        // dialog.
        final boolean logout = type.equalsIgnoreCase("logout");
        final String key = logout ? Utility.SHOULD_OPEN_LOGOUT_POPUP : Utility.SHOULD_OPEN_UPDATE_POPUP;
        // A dialog of this type is already open (its flag is still set), so a second one is not
        // stacked on top.
        if (loadBoolPreferences(key)) return;
        // A dialog needs a live activity window; without one a logout clears the session straight
        // away and an update only shows its message as a toast.
        if (!(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            if (logout) clearPrefernce(ctx, type);
            else showToastMessage(null, message);
            return;
        }
        // Set before showing and cleared by the dismiss listener below, so the flag is true
        // exactly while this dialog is up.
        saveBoolPreferences(key, true);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setIcon(icon).setTitle(title).setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonTitle == null || buttonTitle.isEmpty() ? ctx.getString(android.R.string.ok) : buttonTitle, (d, w) -> {
                    if (logout) {
                        clearPrefernce(ctx, type);
                    } else {
                        // With no link, the market: scheme opens the store page for this app's own
                        // package.
                        openUrl(ctx, link.isEmpty() ? "market://details?id=" + ctx.getPackageName() : link);
                    }
                });
        if (cancelable) builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dialog = builder.create();
        // Dismiss fires for a button tap, Back and Cancel alike, so every way of closing resets
        // the guard flag.
        dialog.setOnDismissListener(d -> saveBoolPreferences(key, false));
        dialog.show();
    }

    public void openAlertDialog(Activity activity, Context ctx, String title, String message, String positive, String negative,
                                final DailogCallBack callBack) {
        // Each button forwards to the matching callback method; the dialog is built on the
        // activity.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(positive, (d, w) -> callBack.onPositiveClick())
                .setNegativeButton(negative, (d, w) -> callBack.onNegativeClick())
                .show();
    }

    /** Asks before leaving the app for a profile link, a website or directions to the venue. */
    public void openDialogAndRedirect(final Activity activity, String type, String url, Double latitude, Double longitude) {
        final String target;
        String message;
        // The type check ignores case; any other type is treated as a web address.
        if (type.equalsIgnoreCase("map_navigate")) {
            // A geo URI with a query at the same coordinates asks the map app to drop a pin there
            // rather than only centring the map.
            target = "geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude;
            message = "Open the map for directions to the venue?";
        } else {
            target = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
            // "website" gives "Open this website?"; any other type is put in the sentence, so
            // "blog" gives "Open this blog profile?".
            message = "Open " + (type.equalsIgnoreCase("website") ? "this website" : "this " + type + " profile") + "?";
        }
        new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, w) -> openUrl(activity, target))
                .setNegativeButton(R.string.cancel, null).show();
    }

    private void openUrl(Context ctx, String url) {
        try {
            // NEW_TASK lets this start from a non-activity context; a URL no installed app handles
            // raises ActivityNotFoundException, shown as a toast instead of crashing.
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            showToastMessage(null, "No application can open this link");
        }
    }

    public static void sendMail(Context ctx, String email) {
        try {
            // ACTION_SENDTO with a mailto: URI lets only mail apps answer, with the address
            // prefilled.
            ctx.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx, "No email application found", Toast.LENGTH_SHORT).show();
        }
    }

    /** Full-screen view of a profile picture with its name; a tap closes it. */
    public static void showExpandableImage(Context ctx, String imageUrl, String cameFrom, String placeholder, String title, ImageView view) {
        // A full-screen black dialog holding the image and a name bar at the top.
        final Dialog dialog = new Dialog(ctx, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(ctx);
        ImageView image = new ImageView(ctx);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The drawable already on screen is shown at once, so something is visible while Glide
        // loads the full image into the same view.
        image.setImageDrawable(view.getDrawable());
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView name = new TextView(ctx);
        name.setText(title);
        name.setTextColor(Color.WHITE);
        // Padding is in raw pixels, not dp.
        name.setPadding(32, 32, 32, 32);
        root.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // A tap anywhere on the image or name closes the dialog.
        root.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(root);
        if (placeholder == null || placeholder.isEmpty()) {
            Glide.with(ctx).load(imageUrl).into(image);
        } else {
            // The placeholder address loads as a thumbnail request, shown until the full image
            // replaces it.
            Glide.with(ctx).load(imageUrl).thumbnail(Glide.with(ctx).load(placeholder)).into(image);
        }
        dialog.show();
    }

    public void hideSoftKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when no view has focus, because there is no window token to hide the
        // keyboard from.
        if (focus != null && imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    // ---------------------------------------------------------------- look: fonts, sizes, colours

    public Typeface fontTypeFace(String fontName) {
        Typeface typeface = FONTS.get(fontName);
        if (typeface == null) {
            // Fonts are read from assets/fonts/ under the given file name; a missing file makes
            // createFromAsset throw.
            typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/" + fontName);
            FONTS.put(fontName, typeface);
        }
        return typeface;
    }

    public int convertDipToPixels(Context ctx, float dip) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 1.5 dp at
        // density 3 is 4.5 px and becomes 5.
        return (int) (dipToPixels(ctx, dip) + 0.5f);
    }

    public float dipToPixels(Context ctx, float dip) {
        return dip * ctx.getResources().getDisplayMetrics().density;
    }

    public int getStatusBarHeight(Context ctx) {
        // Looks the platform's status bar dimen up by name; getIdentifier returns 0 when there is
        // none, and then the height is 0.
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? ctx.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isTablet(Context ctx) {
        // Both LARGE and XLARGE screen sizes count as tablets.
        return (ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Number of 180 dp columns that fit across the screen. */
    public static int calculateNoOfColumns(Context ctx) {
        DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
        // Width in dp divided by 180, rounded down, never below 1: 1080 px at density 2.625 is
        // about 411 dp, giving 2 columns.
        return Math.max(1, (int) (metrics.widthPixels / metrics.density / 180));
    }

    /** Height that keeps an image's aspect ratio across the full screen width. */
    public int getImageHeightAspectRatio(Activity activity, int height, int width) {
        // WRAP_CONTENT is returned when either size is missing or non-positive.
        if (height <= 0 || width <= 0) return ViewGroup.LayoutParams.WRAP_CONTENT;
        // The multiplication comes before the division so integer truncation happens once: a 1080
        // px screen and an 800 x 600 image (width 800, height 600) give 1080 * 600 / 800 = 810.
        return activity.getResources().getDisplayMetrics().widthPixels * height / width;
    }

    /** Coloured status bar; with layoutFullScreen the content is drawn under it. */
    public static void setUpDecorView(Context ctx, Window window, boolean layoutFullScreen, int colorRes) {
        // The window must draw the system bar backgrounds and must not be translucent, or
        // setStatusBarColor has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ctx.getResources().getColor(colorRes));
        if (layoutFullScreen) {
            // LAYOUT_FULLSCREEN lets content extend under the status bar; LAYOUT_STABLE keeps the
            // insets from changing as the bars show and hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /** The event colour with the given two hex digits of alpha in front, e.g. "#33FF0000". */
    public String getEventColorOpacity(String alpha) {
        // Reads the event colour saved under EVENT_COLOR.
        return getColorWithOpacity(alpha, loadPreferences(Utility.EVENT_COLOR));
    }

    public String getColorWithOpacity(String alpha, String color) {
        // Only the last six hex digits are kept, so an existing alpha is replaced: alpha "33" and
        // "#80FF0000" give "#33FF0000".
        String rgb = color.replace("#", "");
        return "#" + alpha + rgb.substring(Math.max(0, rgb.length() - 6));
    }

    public void setInputTextLayoutColor(int color, TextInputLayout inputLayout) {
        // The same colour tints both the hint and the underline of the field's EditText.
        ColorStateList colors = ColorStateList.valueOf(color);
        inputLayout.setDefaultHintTextColor(colors);
        if (inputLayout.getEditText() != null) {
            inputLayout.getEditText().setBackgroundTintList(colors);
        }
    }

    public void setCursorDrawableColor(EditText editText, int color) {
        // getTextCursorDrawable exists only from API 29; mutate makes a private copy, so tinting
        // it does not recolour other fields sharing the drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && editText.getTextCursorDrawable() != null) {
            Drawable cursor = editText.getTextCursorDrawable().mutate();
            cursor.setTint(color);
            editText.setTextCursorDrawable(cursor);
        }
        // Text selection uses the same colour at alpha 80 of 255, so selected text stays readable.
        editText.setHighlightColor(Color.argb(80, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public void setMaxLength(EditText editText, int maxLength) {
        // Replaces any filters already set on the field with this single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** A downscaled, box-blurred copy of the bitmap, for profile headers. */
    public Bitmap blurRenderScript(Context ctx, Bitmap source, int radius) {
        // Working on a quarter-size copy cuts the blur work about sixteen-fold; each side is kept
        // at least 1 px. The mutable ARGB_8888 copy is needed for setPixels below.
        int w = Math.max(1, source.getWidth() / 4), h = Math.max(1, source.getHeight() / 4);
        Bitmap bitmap = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The radius is halved for the shrunk image, with a minimum of 1: radius 10 blurs 5 px on
        // each side.
        int r = Math.max(1, radius / 2);
        // Two one-dimensional passes make a box blur: this one runs along rows (length w, step 1,
        // lines h apart by w)...
        boxBlur(pixels, w, h, r, 1, w);
        // ...and this one along columns (length h, step w, w lines one pixel apart), over the
        // row-blurred result.
        boxBlur(pixels, h, w, r, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each pixel with its r neighbours on either side along lines of the given step. */
    private static void boxBlur(int[] pixels, int length, int lines, int r, int step, int lineStep) {
        // Each line is copied first so every average reads the line's original pixels, not ones
        // already blurred earlier in the same line.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) line[i] = pixels[l * lineStep + i * step];
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                // The window is clipped at the line ends and n counts the pixels actually summed:
                // at i = 0 with r = 2 it covers 0..2 and n is 3.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++, n++) {
                    // The unsigned shift is needed for alpha because a set top byte makes the
                    // packed int negative.
                    a += line[k] >>> 24;
                    red += (line[k] >> 16) & 0xFF;
                    green += (line[k] >> 8) & 0xFF;
                    blue += line[k] & 0xFF;
                }
                // Each channel is the plain average of the window, alpha included.
                pixels[l * lineStep + i * step] = Color.argb(a / n, red / n, green / n, blue / n);
            }
        }
    }

    /** Letter avatar address: the upper-case letter's image, or a neutral one. */
    public static String getFirstLetterImage(String baseUrl, String letter, boolean isLetter) {
        // The letter is used exactly as passed; with isLetter false the name is "default", e.g.
        // baseUrl + "first_letter/default.png".
        return baseUrl + "first_letter/" + (isLetter ? letter : "default") + ".png";
    }

    public static boolean checkForFirstLetter(String character) {
        // True only for a single ASCII letter; null, digits, symbols and longer strings give
        // false.
        return character != null && character.matches("[A-Za-z]");
    }

    // ---------------------------------------------------------------- text

    public boolean isValidEmail(CharSequence email) {
        // Null is rejected before the platform email pattern is applied.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public String sanitizedHTMLtag(String text) {
        // Removes every "<...>" run; a lone "<" with no later ">" stays.
        return text.replaceAll("<[^>]*>", "");
    }

    public String decimalPointsUptoTwodigits(String value) {
        try {
            // "0.##" keeps at most two decimals and drops trailing zeros: "3.456" gives "3.46",
            // "2.50" gives "2.5", "7.0" gives "7"; text that is not a number comes back unchanged.
            return new DecimalFormat("0.##").format(Double.parseDouble(value));
        } catch (Exception e) {
            return value;
        }
    }

    /** Every "#tag" in the text, in order. */
    public ArrayList<String> getHashTagsFromString(String text) {
        ArrayList<String> tags = new ArrayList<>();
        // Null text gives an empty list; each entry keeps its leading "#".
        Matcher matcher = HASH_TAG.matcher(text == null ? "" : text);
        while (matcher.find()) tags.add(matcher.group());
        return tags;
    }

    /** Every user tag "@{name:id:ID}" in the text, as "name~~~ID". */
    public ArrayList<String> getUserTagList(String text) {
        ArrayList<String> tags = new ArrayList<>();
        // Each match becomes name~~~id, e.g. "@{Guest:id:42}" gives "Guest~~~42", the form
        // makeUserTagDataClickable splits.
        Matcher matcher = USER_TAG.matcher(text == null ? "" : text);
        while (matcher.find()) tags.add(matcher.group(1) + "~~~" + matcher.group(2));
        return tags;
    }

    /** Replaces each user tag "@{name:id:ID}" with the plain name. */
    public static String tagReplacer(String text) {
        // "$1" keeps only the name group, so "Hi @{Guest:id:42}" becomes "Hi Guest".
        return USER_TAG.matcher(text).replaceAll("$1");
    }

    /**
     * Shows the text with its tagged names and hashtags clickable: a name ("name~~~ID" in the
     * list) opens that attendee's profile, a hashtag opens the feed search for it.
     */
    public void makeUserTagDataClickable(String text, ArrayList<String> tags, TextView textView) {
        SpannableString spannable = new SpannableString(text);
        for (String tag : tags) {
            // An entry with an id after "~~~" becomes a profile link; one without is treated as a
            // hashtag and searched as written.
            String[] parts = tag.split("~~~");
            String word = parts[0];
            // Every occurrence of the word is spanned, the search resuming just past each match;
            // the empty-word test stops the loop, because indexOf("") would keep finding the same
            // place.
            for (int at = text.indexOf(word); at >= 0 && !word.isEmpty(); at = text.indexOf(word, at + word.length())) {
                spannable.setSpan(parts.length > 1 ? new TagSpan(null, parts[1], word) : new TagSpan(word, null, null),
                        at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(spannable);
    }

    /** The text with every hashtag clickable and in the event colour. */
    public static SpannableString makeHastTagColor(String text) {
        SpannableString spannable = new SpannableString(text);
        // The match includes the "#", and that is what the span later sends as the search value.
        Matcher matcher = HASH_TAG.matcher(text);
        while (matcher.find()) {
            spannable.setSpan(new TagSpan(matcher.group(), null, null), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** The HTML text with each of the given hashtags in bold. */
    public static String makeHashTagsTextBold(String html, List<String> hashTags) {
        for (String tag : hashTags) {
            // Pattern.quote makes the tag match literally, the trailing \b keeps "#ai" from
            // matching inside "#aim", and quoteReplacement escapes any "$" or "\" in the tag.
            html = html.replaceAll(Pattern.quote(tag) + "\\b", "<b>" + Matcher.quoteReplacement(tag) + "</b>");
        }
        return html;
    }

    /** The draft text with every tagged name ("@name") in bold. */
    public SpannableStringBuilder makeUserTagBold(String text, ArrayList<String> taggedNames) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (String name : taggedNames) {
            // Same occurrence walk as makeUserTagDataClickable, with the same guard against an
            // empty name.
            for (int at = text.indexOf(name); at >= 0 && !name.isEmpty(); at = text.indexOf(name, at + name.length())) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), at, at + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    private static int eventColor() {
        // A fresh helper is built to read the saved colour; with no application context stored yet
        // the colour is empty.
        String color = appContext == null ? "" : new GeneralHelper(appContext).loadPreferences(Utility.EVENT_COLOR);
        // Empty means blue; otherwise the saved string must be a colour Color.parseColor accepts.
        return color.isEmpty() ? Color.BLUE : Color.parseColor(color);
    }

    /** A hashtag (opens the feed search for it) or a tagged user (opens the profile). */
    private static class TagSpan extends ClickableSpan {
        /**
         * Callers in this class set either hashTag alone or userId with userName.
         */
        private final String hashTag, userId, userName;

        TagSpan(String hashTag, String userId, String userName) {
            this.hashTag = hashTag;
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public void onClick(View widget) {
            Context ctx = widget.getContext();
            Intent intent;
            // A set hashTag opens the feed search; otherwise the span opens the tagged user's
            // profile.
            if (hashTag != null) {
                intent = new Intent(ctx, SearchFeedActivity.class);
                intent.putExtra("cameFrom", "feed_advance_filter_hashtag_click");
                intent.putExtra("search_value", hashTag);
            } else {
                intent = new Intent(ctx, AttendeeProfileActivity.class);
                intent.putExtra("cameFrom", "UserTag");
                intent.putExtra("targetId", userId);
                intent.putExtra("name", userName);
            }
            // NEW_TASK allows the start even when the widget's context is not an activity.
            ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // updateDrawState runs whenever the text is drawn, so the event colour is read at draw
            // time and follows later changes to it.
            ds.setColor(eventColor());
            ds.setUnderlineText(false);
            ds.setFakeBoldText(true);
        }
    }

    /** A clickable label ("... More", "Less") in the event colour. */
    public static class MySpannable extends ClickableSpan {
        /**
         * Controls only the underline; the colour always comes from eventColor.
         */
        private final boolean isUnderline;

        public MySpannable(boolean isUnderline) {
            this.isUnderline = isUnderline;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(isUnderline);
            ds.setColor(eventColor());
        }

        /**
         * Does nothing by itself; resizable supplies the real click behaviour in an anonymous
         * subclass.
         */
        @Override
        public void onClick(View widget) {
        }
    }

    /** Cuts the text after maxLine lines with a clickable expandText that shows all of it, and back. */
    public static void makeTextViewResizable(TextView textView, int maxLine, String expandText, boolean viewMore) {
        // The collapsed line count and label are passed twice so that the expanded "Less" state
        // can later restore them.
        resizable(textView, maxLine, expandText, viewMore, maxLine, expandText);
    }

    private static void resizable(final TextView tv, final int maxLine, final String label, final boolean viewMore,
                                  final int collapsedLines, final String moreLabel) {
        // The tag keeps the full original text; it is set only once, so later calls, made while a
        // shortened text is shown, still restore all of it.
        if (tv.getTag() == null) tv.setTag(tv.getText());
        // Line counts exist only after layout, so the work waits for the next global layout pass.
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so each resizable call acts once.
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Layout layout = tv.getLayout();
                // Nothing happens without a layout, or in collapse mode when the text already fits
                // within maxLine lines.
                if (layout == null || (viewMore && tv.getLineCount() <= maxLine)) return;
                CharSequence full = tv.getTag().toString();
                int end = viewMore ? Math.max(0, layout.getLineEnd(maxLine - 1) - label.length() - 1) : full.length();
                SpannableStringBuilder text = new SpannableStringBuilder(full.subSequence(0, end)).append(" ").append(label);
                // Only the label itself is clickable.
                text.setSpan(new MySpannable(false) {
                    @Override
                    public void onClick(View widget) {
                        // The full text is put back first, and the next resizable call lays it out
                        // again in the opposite mode.
                        tv.setText(tv.getTag().toString());
                        // Expanded mode shows "Less" and carries the collapsed line count and
                        // label forward; tapping "Less" collapses again with those saved values.
                        if (viewMore) resizable(tv, -1, "Less", false, collapsedLines, moreLabel);
                        else resizable(tv, collapsedLines, moreLabel, true, collapsedLines, moreLabel);
                    }
                }, text.length() - label.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(text, TextView.BufferType.SPANNABLE);
                // ClickableSpan taps are delivered only when the view uses LinkMovementMethod.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }

    // ---------------------------------------------------------------- dates and times

    private static TimeZone zone(String timeZone) {
        // Null or empty means the device zone; an unrecognised id makes TimeZone.getTimeZone
        // return GMT.
        return timeZone == null || timeZone.isEmpty() ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone);
    }

    private static String format(long millis, String pattern, String timeZone) {
        // Locale.ENGLISH keeps day and month names and AM/PM in English whatever the device
        // language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(zone(timeZone));
        return format.format(new Date(millis));
    }

    private static String format(String millis, String pattern, String timeZone) {
        // The millis arrive as decimal text; surrounding spaces are trimmed, and anything else
        // non-numeric throws NumberFormatException.
        return format(Long.parseLong(millis.trim()), pattern, timeZone);
    }

    private String eventZone() {
        // Empty when no event zone is saved, and format then uses the device zone.
        return loadPreferences(Utility.TIMEZONE_NAME);
    }

    /** Now; an instant is the same in every zone, the event zone only matters when it is shown. */
    public long getCurrentTimeInTimeZone() {
        // A Calendar's zone does not change its instant, so this equals the current system time in
        // millis.
        return Calendar.getInstance(zone(eventZone())).getTimeInMillis();
    }

    public long getMillisFormatFromMillisEventInfo(long millis, String timeZone) {
        Calendar calendar = Calendar.getInstance(zone(timeZone));
        calendar.setTimeInMillis(millis);
        // The zone does not affect the instant, so the given millis come back unchanged.
        return calendar.getTimeInMillis();
    }

    public String getTimeFromMillis(String millis) {
        // 12-hour clock in the event zone: 15:05 shows as "03:05 PM".
        return format(millis, "hh:mm a", eventZone());
    }

    public String getTimeFromMillisSession(String millis) {
        // Same output as getTimeFromMillis.
        return getTimeFromMillis(millis);
    }

    public String getTimeFromMillisNotification(String millis) {
        // Same output as getTimeFromMillis.
        return getTimeFromMillis(millis);
    }

    public String getTimeFromMillisSingleChat(String millis) {
        // Same output as getTimeFromMillis.
        return getTimeFromMillis(millis);
    }

    public String getTimeFromMillisLocalTimeZone(String millis) {
        // Same 12-hour text, but in the device zone.
        return format(millis, "hh:mm a", null);
    }

    public String getTimeFromMillisMeeting(String millis) {
        // "kk" counts hours 1 to 24, so midnight shows as "24:00" rather than "00:00".
        return format(millis, "kk:mm", eventZone());
    }

    public String getHourTimeFromMilli(String millis, String timeZone) {
        // "HH" gives 00 to 23, unlike the 01 to 24 of "kk" below.
        return format(millis, "HH", timeZone);
    }

    public String getDateFormatForMeetingCheckkk(String millis, String timeZone) {
        // "kk": midnight is "24".
        return format(millis, "kk", timeZone);
    }

    public String getDateFormatForMeetingCheckMM(String millis, String timeZone) {
        // Minutes only, two digits.
        return format(millis, "mm", timeZone);
    }

    public String getDateFormatForMeetingCheck(String millis, String timeZone) {
        // Same pattern as getDateFormatFromMillisForDay.
        return format(millis, "dd/MM/yyyy", timeZone);
    }

    public String getDateFormatFromMillisForDay(String millis, String timeZone) {
        return format(millis, "dd/MM/yyyy", timeZone);
    }

    public String getDateFormatFromMillis(String millis, String timeZone) {
        return format(millis, "dd-MM-yyyy", timeZone);
    }

    public String getDateFormatFromMillisWithTime(String millis, String timeZone) {
        // "kk" here too, so midnight reads "24:00:00".
        return format(millis, "dd-MM-yyyy kk:mm:ss", timeZone);
    }

    /** "day-month-year", which the info screens split on "-". */
    public String getDateFormatFromMillisEventInfo(String millis, String timeZone) {
        // Day, short English month name and year joined by "-", so splitting on "-" gives exactly
        // those three parts.
        return format(millis, "dd-MMM-yyyy", timeZone);
    }

    /** The day before "-" groups chat messages. */
    public String getDateFormatFromMillisChatSingleChat(String millis, String timeZone) {
        // The "-" separates the date part, used for grouping, from the 12-hour time.
        return format(millis, "dd MMM yyyy-hh:mm a", timeZone);
    }

    public String getDateFormatFromMillisMeeting(String millis, String timeZone) {
        // Day and short month, no year.
        return format(millis, "dd MMM", timeZone);
    }

    public String getDateFormatFromMillisForScheduleNotes(String millis, String timeZone) {
        return format(millis, "dd MMM yyyy", timeZone);
    }

    public String getDateFormatFromMillisForSchedule(String millis, String timeZone) {
        // Full English weekday and month names.
        return format(millis, "EEEE, dd MMMM yyyy", timeZone);
    }

    public String getDateFormatFromMillisForContestEnded(String millis, String timeZone) {
        return format(millis, "dd MMM yyyy, hh:mm a", timeZone);
    }

    /** A day as month/day/year, the form java.util.Date(String) reads back as that local midnight. */
    public String getSimpleDateFormat(Date date) {
        // Formatted in the device zone, not the event zone.
        return new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(date);
    }

    /** Every day (local midnight) from the start millis to the end millis, both included. */
    public ArrayList<Date> getBetweenDates(String startMillis, String endMillis) {
        ArrayList<Date> dates = new ArrayList<>();
        // A device-zone Calendar, so days are local days, not event-zone days.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(Long.parseLong(startMillis.trim()));
        // The start is moved back to midnight so each returned Date is the start of a day.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Adds a day while still at or before the end: a start at 18:00 and an end at 09:00 two
        // days later give three dates; an end before the start gives an empty list.
        for (long end = Long.parseLong(endMillis.trim()); day.getTimeInMillis() <= end; day.add(Calendar.DATE, 1)) {
            dates.add(day.getTime());
        }
        return dates;
    }

    /** True while the contest has not begun yet. */
    public boolean isContestUpcoming(long startMillis) {
        // The three contest checks split time at the start (inclusive for ongoing) and the end
        // (exclusive for ongoing), so at exactly endMillis a contest counts as ended.
        return getCurrentTimeInTimeZone() < startMillis;
    }

    public boolean isContestOnGoing(long startMillis, long endMillis) {
        long now = getCurrentTimeInTimeZone();
        // Requires startMillis <= endMillis; otherwise this is never true.
        return startMillis <= now && now < endMillis;
    }

    public boolean isContestEnded(long endMillis) {
        return getCurrentTimeInTimeZone() >= endMillis;
    }

    /** "Ends in 2 days 3 hrs" (or "2 days 3 hrs left" when withPrefix is false), "ended" after the end. */
    public String getTimeLeftForContest(long endMillis, boolean withPrefix) {
        // Left time at or below zero reports "ended" regardless of withPrefix.
        long left = endMillis - getCurrentTimeInTimeZone();
        if (left <= 0) return "ended";
        return withPrefix ? "Ends in " + duration(left) : duration(left) + " left";
    }

    /** "3 hrs 5 mins left", or "closed" once the poll has ended. */
    public String getTimeLeftForPoll(long endMillis) {
        long left = endMillis - getCurrentTimeInTimeZone();
        // Same duration text as the contest, with "closed" once the end is reached.
        return left <= 0 ? "closed" : duration(left) + " left";
    }

    private static String duration(long millis) {
        // At least one minute is shown, so 30 s reads "1 min"; days drop the minutes and hours
        // drop nothing else: 26 h 10 min gives "1 day 2 hrs", 90 min gives "1 hr 30 mins".
        long minutes = Math.max(1, millis / 60000), hours = minutes / 60, days = hours / 24;
        // A zero remainder is left out, so exactly 48 h reads "2 days".
        if (days > 0) return plural(days, "day") + (hours % 24 > 0 ? " " + plural(hours % 24, "hr") : "");
        if (hours > 0) return plural(hours, "hr") + (minutes % 60 > 0 ? " " + plural(minutes % 60, "min") : "");
        return plural(minutes, "min");
    }

    private static String plural(long count, String unit) {
        // Only a count of exactly 1 is singular: "1 hr", "0 mins", "2 mins".
        return count + " " + unit + (count == 1 ? "" : "s");
    }

    /** Days between the event-zone calendar day of millis and today (0 today, 1 yesterday). */
    private int daysAgo(long millis) {
        // Both calendars use the event zone, so "today" is the event's day, not the device's.
        Calendar then = Calendar.getInstance(zone(eventZone())), now = Calendar.getInstance(zone(eventZone()));
        then.setTimeInMillis(millis);
        for (Calendar c : new Calendar[]{then, now}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Dividing after both are cut to midnight and rounding absorbs 23- and 25-hour days at
        // clock changes; a future day gives a negative count.
        return (int) Math.round((now.getTimeInMillis() - then.getTimeInMillis()) / 86400000.0);
    }

    /** "Just now", "5 mins ago", "3 hrs ago", "2 days ago", then the date. */
    public String getTimeAgoForFeed(long millis) {
        // A future time gives a negative difference and reads "Just now".
        long ago = getCurrentTimeInTimeZone() - millis;
        if (ago < 60000) return "Just now";
        // Whole units, truncated: 90 minutes shows "1 hr ago", 59 minutes "59 mins ago".
        if (ago < 3600000) return plural(ago / 60000, "min") + " ago";
        if (ago < 86400000) return plural(ago / 3600000, "hr") + " ago";
        if (ago < 7 * 86400000L) return plural(ago / 86400000, "day") + " ago";
        // From seven days on, the plain date in the event zone.
        return format(millis, "dd MMM yyyy", eventZone());
    }

    public String getTimeAgoNotification(long millis) {
        // Same text as the feed.
        return getTimeAgoForFeed(millis);
    }

    /** Chat list time: the time today ("3:05 pm"), "Yesterday", or the date. */
    public String getTimeAgo(long millis) {
        int days = daysAgo(millis);
        // Today, or a future day, shows the time in lower case, e.g. "3:05 pm".
        if (days <= 0) return format(millis, "h:mm a", eventZone()).toLowerCase(Locale.ENGLISH);
        // Exactly one day back is "Yesterday"; older days show day/month/two-digit year.
        return days == 1 ? "Yesterday" : format(millis, "dd/MM/yy", eventZone());
    }

    /** Header above a day of chat messages. */
    public String getTimeAgoSingleChat3(long millis) {
        int days = daysAgo(millis);
        if (days <= 0) return "Today";
        // Same day rules as getTimeAgo, with words and a long date.
        return days == 1 ? "Yesterday" : format(millis, "dd MMM yyyy", eventZone());
    }

    // ---------------------------------------------------------------- files

    /** A file path for a picked or captured image; content without one is copied to the cache. */
    public String getPath(Uri uri, Context ctx) {
        // A file: URI already carries the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        // Media providers may expose a real path in the DATA column; try-with-resources closes the
        // cursor, and a null cursor is allowed there.
        try (Cursor cursor = ctx.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A missing column or a null value falls through to copying the content.
                if (column >= 0 && cursor.getString(column) != null) return cursor.getString(column);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A cache file named after the current millis; it always gets a .jpg name whatever the
        // content type.
        File copy = new File(ctx.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = ctx.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read reports the end.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (Exception e) {
            e.printStackTrace();
            // Null tells the caller no usable path could be made.
            return null;
        }
        return copy.getAbsolutePath();
    }

    // ---------------------------------------------------------------- calls several screens share

    private static boolean isOk(MainResponse response) {
        // Concatenating with "" works whatever type getStatus returns, and a null status becomes
        // "null", which is not success.
        return response != null && "200".equals("" + response.getStatus());
    }

    /** Logs the user out on the server; on success the local session is cleared too. */
    public void logoutAPI(final Context ctx, final ApiCallResponse callBack) {
        AllApiCalls.singleInstance(ctx).mainResonseApiCall(null, "logout_user", new BodyParameterClass(this), new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse response) {
                // The local session is cleared only when the server accepted the logout (which
                // opens the login screen); the caller's callback gets the response either way.
                if (isOk(response)) clearPrefernce(ctx, "logout");
                if (callBack != null) callBack.onSuccess(response);
            }

            @Override
            public void onError(String msg) {
                if (callBack != null) callBack.onError(msg);
            }
        });
    }

    /** Saves profile or onboarding fields; the stored profile follows what the server accepted. */
    public void editProfileApiCall(final Activity activity, final Context ctx, String path, final BodyParameterClass bpc,
                                   final EditProfileCallBack callBack) {
        // Offline, the caller is told false at once and no request is sent.
        if (!InternetReachability.hasConnection(ctx)) {
            showToastMessage(null, "No internet connection");
            callBack.editProfileCallBack(false);
            return;
        }
        AllApiCalls.singleInstance(ctx).mainResonseApiCall(activity, path, bpc, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse response) {
                if (isOk(response)) {
                    // Each profile key is paired with the value that was sent for it.
                    String[][] fields = {{Utility.LOGGED_IN_USER_FIRSTNAME, bpc.firstName}, {Utility.LOGGED_IN_USER_LASTNAME, bpc.lastName},
                            {Utility.LOGGED_IN_USER_ABOUT, bpc.about}, {Utility.LOGGED_IN_USER_DESIGNATION, bpc.designation},
                            {Utility.LOGGED_IN_USER_ORGANISATION_NAME, bpc.organisation_name}, {Utility.LOGGED_IN_USER_COUNTRY, bpc.country},
                            {Utility.LOGGED_IN_USER_STATE, bpc.state}, {Utility.LOGGED_IN_USER_CITY, bpc.city},
                            {Utility.LOGGED_IN_USER_GENDER, bpc.gender}, {Utility.LOGGED_IN_USER_PHONE, bpc.phone},
                            {Utility.LOGGED_IN_USER_PHONE_CODE, bpc.phone_code}};
                    for (String[] field : fields) {
                        // Only values present in the request are saved, so fields not sent keep
                        // their stored values.
                        if (field[1] != null) savePreferences(field[0], field[1]);
                    }
                    showToastMessage(null, response.getMessage());
                    callBack.editProfileCallBack(true);
                } else {
                    // A null response shows nothing but still reports false.
                    if (response != null) statusCodeResponse(activity, ctx, "" + response.getStatus(), response.getMessage());
                    callBack.editProfileCallBack(false);
                }
            }

            @Override
            public void onError(String msg) {
                // Any transport error shows one generic message.
                showToastMessage(null, ctx.getString(R.string.something_went_wrong_plz_try_again));
                callBack.editProfileCallBack(false);
            }
        });
    }

    /** Registers for, or unregisters from (path "agenda_unregister"), a session. */
    public void makeRegisterUserForAgendaAPI(Activity activity, String agendaId, String path, final UserScheduleRegistrationCallBack callBack) {
        BodyParameterClass bpc = new BodyParameterClass(this);
        // The session id is the only field set beyond what BodyParameterClass fills from this
        // helper.
        bpc.agenda_id = agendaId;
        AllApiCalls.singleInstance(activity).mainResonseApiCall(activity, path, bpc, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse response) {
                // The raw response is forwarded; the caller checks its status.
                callBack.onSuccess(response);
            }

            @Override
            public void onError(String msg) {
                callBack.onFailure(msg);
            }
        });
    }

    /** Asks another attendee for their business card. */
    public void requestForBusinessCard(final Activity activity, final Context ctx, String targetId) {
        // Offline, a toast explains and no request is sent.
        if (!InternetReachability.hasConnection(ctx)) {
            showToastMessage(null, "No internet connection");
            return;
        }
        BodyParameterClass bpc = new BodyParameterClass(this);
        bpc.target = targetId;
        AllApiCalls.singleInstance(ctx).mainResonseApiCall(activity, "request_business_card", bpc, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse response) {
                // On success the server's own message is shown; other statuses go through
                // statusCodeResponse.
                if (isOk(response)) showToastMessage(null, response.getMessage());
                else statusCodeResponse(activity, ctx, "" + response.getStatus(), response.getMessage());
            }

            @Override
            public void onError(String msg) {
                showToastMessage(null, ctx.getString(R.string.something_went_wrong_plz_try_again));
            }
        });
    }

    /** Reports a view or download of a session, speaker, exhibitor or sponsor once per user. */
    public void analyticsCall(Activity activity, final Context ctx, final String type, final String typeId, final String action) {
        // Offline the report is dropped silently; nothing here retries it.
        if (!InternetReachability.hasConnection(ctx)) return;
        BodyParameterClass bpc = new BodyParameterClass(this);
        bpc.type = type;
        bpc.type_id = typeId;
        bpc.action = action;
        AllApiCalls.singleInstance(ctx).mainResonseApiCall(activity, "view_analytics", bpc, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse response) {
                // The report is saved locally through AnalyticsDB only after the server accepts
                // it.
                if (isOk(response)) AnalyticsDB.newInstance(ctx).saveToDb(type, typeId, action);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Lets the user write a note about a session, speaker, attendee (bpc says which) and sends it;
     * the open screens showing notes are told about the saved text.
     */
    public void takeANoteDialog(final Activity activity, final Context ctx, final BodyParameterClass bpc, final int position, String name) {
        final EditText input = new EditText(activity);
        // The hint names the subject when a name is given.
        input.setHint(name == null || name.isEmpty() ? "Write your note" : "Write your note about " + name);
        input.setMinLines(3);
        // An existing note, if any, is prefilled for editing.
        if (bpc.note != null) input.setText(bpc.note);
        // The Save button gets no listener here, because the builder's listeners always close the
        // dialog; the real one is set once the dialog is shown.
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("Take a note").setView(input)
                .setPositiveButton("Save", null).setNegativeButton(R.string.cancel, null).create();
        // getButton returns the button only after show, hence OnShowListener; this listener does
        // not dismiss, so the dialog stays open on an empty note or a failed save.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // HTML tags are stripped before trimming, so a note made only of tags counts as empty.
            final String note = sanitizedHTMLtag(input.getText().toString()).trim();
            if (note.isEmpty()) {
                showToastMessage(null, "Please write a note");
                return;
            }
            // The caller's body object is changed in place and then sent.
            bpc.note = note;
            AllApiCalls.singleInstance(ctx).mainResonseApiCall(activity, "add_note", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (isOk(response)) {
                        dialog.dismiss();
                        showToastMessage(null, response.getMessage());
                        // The edited item's id comes from target, or noted_id if target is null;
                        // note_type defaults to "".
                        String id = bpc.target != null ? bpc.target : bpc.noted_id;
                        String type = bpc.note_type != null ? bpc.note_type : "";
                        // The static callbacks belong to screens that may or may not be open;
                        // every non-null one is told about the saved note.
                        for (NoteListEditCallback callback : new NoteListEditCallback[]{NotelistFragment.noteListEditCallback,
                                ScheduleInfoActivity.noteListEditCallback, AttendeeProfileActivity.noteListEditCallback,
                                EditProfileActivity.noteListEditCallback, EditProfileFragment.noteListEditCallback,
                                ScheduleDataFragment.noteListEditCallback}) {
                            if (callback != null) callback.editedNoteList(position, id, type, note);
                        }
                        // No id means a new note, so the notes list is also given the server's
                        // creation time and new id.
                        if ((id == null || id.isEmpty()) && NotelistFragment.noteListAddCallback != null && response.getData() != null) {
                            NotelistFragment.noteListAddCallback.addedNoteList(response.getData().getLocalCreatedAt(), response.getData().getId(), type, note);
                        }
                    } else if (response != null) {
                        statusCodeResponse(activity, ctx, "" + response.getStatus(), response.getMessage());
                    }
                }

                @Override
                public void onError(String msg) {
                    showToastMessage(null, ctx.getString(R.string.something_went_wrong_plz_try_again));
                }
            });
        }));
        dialog.show();
    }

    // ---------------------------------------------------------------- profile fields

    /**
     * Groups the team members the server sent for each team field by team number, with each
     * value's label taken from the field's options, for the profile and edit screens.
     */
    public void arrangeTeamDataCameFromApi(List<UserProfileField> fields) {
        for (UserProfileField field : fields) {
            // Fields without team values are left unchanged.
            if (field == null || field.getGroupValueArray() == null) continue;
            HashMap<String, List<GroupOption>> teams = new HashMap<>();
            for (GroupOption value : field.getGroupValueArray()) {
                if (field.getGroupOptions() != null) {
                    for (GroupOption option : field.getGroupOptions()) {
                        // Ids are compared as text, so numeric and string ids with the same digits
                        // match; two null ids also match, both becoming "null".
                        if (String.valueOf(option.getId()).equals(String.valueOf(value.getId()))) {
                            value.setFieldName(option.getFieldName());
                            value.setFieldType(option.getFieldType());
                        }
                    }
                }
                // Values with no team number go to team "1".
                String team = value.getTeam() == null ? "1" : value.getTeam();
                if (!teams.containsKey(team)) teams.put(team, new ArrayList<GroupOption>());
                // Within a team, members keep the order the server sent them in.
                teams.get(team).add(value);
            }
            // The map is rebuilt from scratch on every call.
            field.setMapGroupOptions(teams);
        }
    }

    /**
     * Checks the profile or onboarding form and builds its request body: default fields go to
     * their named properties, other fields into userProfileFields and team members into
     * groupValueArray. The first failing check is shown, the loader closed and null returned.
     */
    public BodyParameterClass getBodyParameterForCustomEditField(Activity activity, Context ctx, String callFrom,
                                                                 List<String> selectedInterests, List<UserProfileField> fields,
                                                                 LoaderDialog loaderDialog, int screenCount, String screenName,
                                                                 String cameFrom, HashMap<String, LinearLayout> teamRows) {
        BodyParameterClass bpc = new BodyParameterClass(this);
        // The comparison ignores case; a null cameFrom throws here.
        boolean onboarding = cameFrom.equalsIgnoreCase("onboarding");
        if (onboarding) bpc.step_number = screenName;
        // Selected interests are sent as a JSON array in text form.
        if (callFrom.equalsIgnoreCase("interest")) {
            JSONArray interests = new JSONArray();
            if (selectedInterests != null) for (String interest : selectedInterests) interests.put(interest);
            bpc.intrests = interests.toString();
        }
        // Without fields, no validation runs and the body carries only the step and interests.
        if (fields == null) return bpc;
        // Team rows are copied into a TreeMap ordered by PositionComparator.
        TreeMap<String, LinearLayout> rows = new TreeMap<>(new PositionComparator());
        if (teamRows != null) rows.putAll(teamRows);
        JsonObject values = new JsonObject();
        JSONObject teams = new JSONObject();
        for (UserProfileField field : fields) {
            if (field == null) continue;
            String value = field.getFieldValue() == null ? "" : field.getFieldValue().trim();
            String defaultId = field.getDefaultFieldId() == null ? "" : field.getDefaultFieldId();
            String type = field.getFieldTypeId() == null ? "" : field.getFieldTypeId();
            // A field is required when marked YES; during onboarding it must also be marked for
            // onboarding use.
            boolean required = "YES".equalsIgnoreCase(field.getIsRequired())
                    && (!onboarding || "YES".equalsIgnoreCase(field.getIsUseInOnoarding()));
            String error = null;
            if (type.equals(Utility.FIELD_TYPE_ID_8_TEAM)) {
                List<String> keys = new ArrayList<>();
                // The second "_" part of a row key is its field id, so key "3_17_1_2_5" belongs to
                // field 17.
                for (String key : rows.keySet()) if (key.split("_")[1].equalsIgnoreCase(field.getId())) keys.add(key);
                // Sorted with TeamFieldKeySortInterface, and that order gives the team numbers in
                // teamValidations.
                Collections.sort(keys, new TeamFieldKeySortInterface());
                error = teamValidations(teams, field.getId(), keys, rows, required);
            } else if (type.equals(Utility.FIELD_TYPE_ID_5_CHECKBOX)) {
                List<?> picks = field.getFieldValueArray();
                // An empty required checkbox fails; an empty optional one adds nothing.
                if (required && (picks == null || picks.isEmpty())) {
                    error = field.getFieldName() + " is required";
                } else if (picks != null && !picks.isEmpty()) {
                    JsonArray array = new JsonArray();
                    // Each pick is sent as "pick = FieldName" under the field's id.
                    for (Object pick : picks) array.add(pick + " = " + field.getFieldName());
                    values.add(field.getId(), array);
                }
            } else if (required && value.isEmpty()) {
                error = field.getFieldName() + " is required";
            } else if (defaultId.equals(Utility.DEFAULT_FIELD_TYPE_ID_12_WEBSITE) && !value.isEmpty() && !Patterns.WEB_URL.matcher(value).matches()) {
                error = "Please enter proper link.";
            } else if (defaultId.equals(Utility.DEFAULT_FIELD_TYPE_ID_3_EMAIL) && !value.isEmpty() && !isValidEmail(value)) {
                error = "Please enter proper email address.";
            } else if (defaultId.equals(Utility.DEFAULT_FIELD_TYPE_ID_4_PHONE) && !value.isEmpty()
                    && (field.getPhoneCode() == null || field.getPhoneCode().trim().isEmpty())) {
                error = "Please enter phone code.";
            } else {
                setProfileValue(bpc, values, field, defaultId, value);
            }
            // The first error stops the whole check: it is shown, the loader is closed and null
            // tells the caller not to send.
            if (error != null) {
                showToastMessage(null, error);
                if (loaderDialog != null && loaderDialog.isShowing()) loaderDialog.dismiss();
                return null;
            }
        }
        bpc.userProfileFields = values;
        // The org.json team object is turned into a Gson object by a round trip through its text
        // form.
        bpc.groupValueArray = JsonParser.parseString(teams.toString()).getAsJsonObject();
        return bpc;
    }

    private static void setProfileValue(BodyParameterClass bpc, JsonObject values, UserProfileField field, String defaultId, String value) {
        // Default fields fill their named request properties; anything else goes under the field's
        // id in values.
        switch (defaultId) {
            case Utility.DEFAULT_FIELD_TYPE_ID_1_FIRSTNAME: bpc.firstName = value; break;
            case Utility.DEFAULT_FIELD_TYPE_ID_2_LASTNAME: bpc.lastName = value; break;
            case Utility.DEFAULT_FIELD_TYPE_ID_3_EMAIL: bpc.email = value; break;
            case Utility.DEFAULT_FIELD_TYPE_ID_4_PHONE:
                bpc.phone = value;
                // The phone code is read from the field, trimmed, and sent as "" when absent.
                bpc.phone_code = field.getPhoneCode() == null ? "" : field.getPhoneCode().trim();
                break;
            case Utility.DEFAULT_FIELD_TYPE_ID_5_GENDER: bpc.gender = value; break;
            case Utility.DEFAULT_FIELD_TYPE_ID_6_ABOUT: bpc.about = value; break;
            case Utility.DEFAULT_FIELD_TYPE_ID_7_DESIGNATION: bpc.designation = value; break;
            case Utility.DEFAULT_FIELD_TYPE_ID_8_ORGANISATION: bpc.organisation_name = value; break;
            case Utility.DEFAULT_FIELD_TYPE_ID_9_COUNTRY: bpc.country = value; break;
            case Utility.DEFAULT_FIELD_TYPE_ID_10_STATE: bpc.state = value; break;
            case Utility.DEFAULT_FIELD_TYPE_ID_11_CITY: bpc.city = value; break;
            case Utility.DEFAULT_FIELD_TYPE_ID_12_WEBSITE: bpc.website = value; break;
            default:
                // Empty custom values are left out, and others are sent as "value = FieldName".
                if (!value.isEmpty()) values.addProperty(field.getId(), value + " = " + field.getFieldName());
        }
    }

    /**
     * Reads one team field's member blocks (keys "position_fieldId_team_min_max", inputs tagged
     * "fieldId_fieldType_optionId_r|nr_...") into teams[fieldId]; returns the first problem or null.
     */
    private String teamValidations(JSONObject teams, String fieldId, List<String> keys, TreeMap<String, LinearLayout> rows, boolean required) {
        // A team field with no member rows fails only when required.
        if (keys.isEmpty()) return required ? "Please enter required team data" : null;
        // The fourth "_" part of the first key is the minimum member count: key "1_17_1_2_5" needs
        // two rows, so a single row fails.
        if (keys.size() < Integer.parseInt(keys.get(0).split("_")[3])) return "Please fill all required team member details";
        JSONArray members = new JSONArray();
        try {
            // Team numbers follow the position of each key in the sorted list, starting at 1.
            int team = 1;
            for (String key : keys) {
                List<EditText> inputs = new ArrayList<>();
                collectInputs(rows.get(key), inputs);
                for (EditText input : inputs) {
                    // Tag parts are field id, field type, option id and "r" or "nr": "17_9_33_r"
                    // is a required input of type 9 for option 33.
                    String[] tag = String.valueOf(input.getTag()).split("_");
                    String text = input.getText().toString().trim();
                    String hint = String.valueOf(input.getHint()).toLowerCase(Locale.ENGLISH);
                    // Inputs whose tags have fewer than four parts are skipped, neither checked
                    // nor sent.
                    if (tag.length < 4) continue;
                    // The lower-cased hint names the input in the message.
                    if (tag[3].equalsIgnoreCase("r") && text.isEmpty()) return "Please enter a value for " + hint;
                    if ((tag[1].equals(Utility.FIELD_TYPE_ID_9_EMAIL) && !text.isEmpty() && !isValidEmail(text))
                            || (tag[1].equals(Utility.FIELD_TYPE_ID_7_LINK) && !text.isEmpty() && !Patterns.WEB_URL.matcher(text).matches())) {
                        return "Please enter valid format for " + hint;
                    }
                    // Each input adds one member entry {id, fieldValue, team}, empty optional
                    // values included.
                    members.put(new JSONObject().put("id", tag[2]).put("fieldValue", text).put("team", team));
                }
                team++;
            }
            // Stored only after every row has passed, so a failing field adds nothing to teams.
            teams.put(fieldId, members);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void collectInputs(View view, List<EditText> inputs) {
        if (view instanceof EditText) {
            inputs.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            // Depth-first, so inputs are collected in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectInputs(((ViewGroup) view).getChildAt(i), inputs);
        }
    }
}
