/*
 * Holds process-wide static strings named after profile and device values, preference key names,
 * and a screen-size test. The value fields start null, are shared by all code in the process and
 * are not assigned anywhere in this class.
 */
package com.torritra.VideoTrimmer;

import android.content.Context;
import android.content.res.Configuration;

public class GlobalApp {

    public static final String PREF_REGISTER = "REGISTER";
    public static String imei_number;
    public static String email;
    public static String first_name;
    public static String last_name;
    public static String country;
    public static String state;
    public static String city;
    public static String timezone;
    public static String currency;
    public static String salt;
    public static String sign;
    public static String fb_id;
    public static String g_id;
    public static String avatar_fb_url;
    public static String avatar_g_url;
    public static String country_code;
    public static String postal_code;
    public static String fcm_id;
    public static String PREF_SIGN = "sign";
    public static String PREF_SALT = "salt";
    public static String PREF_LOGIN_TOKEN = "login_token";
    public static String udid;

    /**
     * Masks screenLayout to its size bits and accepts only LARGE (3) or XLARGE (4), so a
     * normal-size screen (2) returns false.
     */
    public static boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }
}
