/*
 * Declares the Retrofit endpoints the app calls on its backend, each resolved under the "app/"
 * prefix of the base URL the client is built with. Most endpoints post a BodyParameterClass as the
 * request body and parse the reply into a response model. The multipart ones send each form field
 * as a separate named part, plus an optional file part, and the "{path}" variants let callers
 * choose the endpoint name at run time. Callers get an implementation through
 * ApiClient.getClient().create(...) and enqueue the returned Call.
 */
package com.torritra.api;

import com.torritra.models.BodyParameterClass;
import com.torritra.models.forgotpwd.ForgotPwdResponse;
import com.torritra.models.loginAndSignup.LoginAndSignupResponse;
import com.torritra.models.socialLogin.SocialLoginResponse;
import com.torritra.models.statecall.StateCallResponse;
import com.torritra.reponsemodels.MainResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Url;

public interface APIInterfaceClass {

    @POST("app/login_with_otp")
    Call<LoginAndSignupResponse> getLoginWithOTPResponse(@Body BodyParameterClass bodyParameterClass);

    /**
     * Posts to the same endpoint as getEmailCheckResponse and differs only in name, so both return
     * the same LoginAndSignupResponse shape.
     */
    @POST("app/check_email_for_login")
    Call<LoginAndSignupResponse> getCheckForOTPResposnse(@Body BodyParameterClass bodyParameterClass);

    @POST("app/otp_login_v2")
    Call<LoginAndSignupResponse> getOTPLoginResponse(@Body BodyParameterClass bodyParameterClass);

    @POST("app/check_email_for_login")
    Call<LoginAndSignupResponse> getEmailCheckResponse(@Body BodyParameterClass bodyParameterClass);

    @POST("app/login_with_password")
    Call<LoginAndSignupResponse> getLoginResponse(@Body BodyParameterClass bodyParameterClass);

    @POST("app/social_login_v2")
    Call<SocialLoginResponse> getSocialLoginData(@Body BodyParameterClass bodyParameterClass);

    @POST("app/register_user_v2")
    Call<LoginAndSignupResponse> getRegisterUserData(@Body BodyParameterClass bodyParameterClass);

    @POST("app/check_otp_id")
    Call<LoginAndSignupResponse> getCheckOTPResposnse(@Body BodyParameterClass bodyParameterClass);

    @POST("app/set_password")
    Call<ForgotPwdResponse> getSetPaswordOTP(@Body BodyParameterClass bodyParameterClass);

    @POST("app/forgot_password")
    Call<ForgotPwdResponse> getForgotPwdEmailResponse(@Body BodyParameterClass bodyParameterClass);

    @POST("app/statecall")
    Call<StateCallResponse> getStateCallData(@Body BodyParameterClass bodyParameterClass);

    @POST("app/user_bookmark")
    Call<MainResponse> getUserBookMark(@Body BodyParameterClass bodyParameterClass);

    /**
     * The path argument replaces "{path}", and Retrofit encodes path values by default, so a slash
     * in it is percent-encoded rather than adding a segment; it must be a single endpoint name.
     * The picture travels as a MultipartBody.Part, which carries its own part name and file name.
     */
    @Multipart
    @POST("app/{path}")
    Call<MainResponse> getProfilePic(@Path("path") String path,
                                     @Part("access_token") RequestBody access_token,
                                     @Part("event_id") RequestBody event_id,
                                     @Part("organiser_id") RequestBody organiser_id,
                                     @Part("api_key") RequestBody api_key,
                                     @Part("device_type") RequestBody device_type,
                                     @Part("app_version") RequestBody app_version,
                                     @Part("is_delete") RequestBody is_delete,
                                     @Part MultipartBody.Part profile_pic
    );


    /**
     * Overload that sends profile_pic as a plain named RequestBody instead of a file part. Java
     * picks the overload by the static type of the last argument, so passing a literal null needs
     * a cast to choose between the two.
     */
    @Multipart
    @POST("app/{path}")
    Call<MainResponse> getProfilePic(@Path("path") String path,
                                     @Part("access_token") RequestBody access_token,
                                     @Part("event_id") RequestBody event_id,
                                     @Part("organiser_id") RequestBody organiser_id,
                                     @Part("api_key") RequestBody api_key,
                                     @Part("device_type") RequestBody device_type,
                                     @Part("app_version") RequestBody app_version,
                                     @Part("is_delete") RequestBody is_delete,
                                     @Part("profile_pic") RequestBody profile_pic
    );

    /**
     * Same multipart pattern as getProfilePic, with device and feed fields instead. Retrofit skips
     * null parts, so a feed can be posted with a null feed_file.
     */
    @Multipart
    @POST("app/{path}")
    Call<MainResponse> createFeed(@Path("path") String path,
                                  @Part("access_token") RequestBody access_token,
                                  @Part("event_id") RequestBody event_id,
                                  @Part("organiser_id") RequestBody organiser_id,
                                  @Part("device_type") RequestBody device_type,
                                  @Part("device_token") RequestBody device_token,
                                  @Part("device_name") RequestBody device_name,
                                  @Part("api_key") RequestBody api_key,
                                  @Part("app_version") RequestBody app_version,
                                  @Part("ip") RequestBody ip,
                                  @Part("feedType") RequestBody feedType,
                                  @Part("info") RequestBody info,
                                  @Part MultipartBody.Part feed_file
    );

    /**
     * Generic JSON post: the caller names the endpoint through path, and the reply is parsed as
     * MainResponse.
     */
    @POST("app/{path}")
    Call<MainResponse> getMainResponse(@Path("path") String path, @Body BodyParameterClass bodyParameterClass);

    /**
     * Same URL template as getMainResponse, but the reply is parsed as StateCallResponse, so it
     * suits only endpoints whose JSON matches that model.
     */
    @POST("app/{path}")
    Call<StateCallResponse> getEventInfo(@Path("path") String path, @Body BodyParameterClass bodyParameterClass);

    /**
     * Identical to getMainResponse except for explicit JSON content type and accept-all headers.
     */
    @Headers({
            "Content-type: application/json",
            "Accept: */*"})
    @POST("app/{path}")
    Call<MainResponse> getMainResponse1(@Path("path") String path, @Body BodyParameterClass bodyParameterClass);


    @GET
    Call<String> getLinkPreviewData(@Url String url);


    @POST("app/agenda_bookmark")
    Call<MainResponse> getAgendaBookmark(@Body BodyParameterClass bodyParameterClass);

    @POST("app/agenda_reminder")
    Call<MainResponse> setReminderSchedule(@Body BodyParameterClass bodyParameterClass);

    @POST("app/like_contest_feed_comment")
    Call<MainResponse> getContestCommentLike(@Body BodyParameterClass bodyParameterClass);

    @POST("app/like_comment")
    Call<MainResponse> getBoost(@Body BodyParameterClass bodyParameterClass);
}
