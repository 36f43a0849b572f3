/*
 * The request-token secret is the one piece of state shared between the two steps. fetchInfo
 * writes it to preferences before the authorization page appears, and authenticationFinish reads
 * it back, so the two calls may run on different helper instances. Each network call runs on a new
 * Thread, and each result or failure is posted back with runOnUiThread. Failures go to the cancel
 * listener, and only fetchInfo sets that listener, so call fetchInfo before authenticationFinish
 * on the same instance if failures should be reported.
 */
package com.torritra.linkedin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.google.code.linkedinapi.client.enumeration.ProfileField;
import com.google.code.linkedinapi.client.impl.LinkedInApiXppClient;
import com.google.code.linkedinapi.client.oauth.LinkedInAccessToken;
import com.google.code.linkedinapi.client.oauth.LinkedInRequestToken;
import com.google.code.linkedinapi.schema.Person;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torritra.linkedin.linkedinmodels.LinkedinPersonData;

import java.util.EnumSet;

/**
 * LinkedIn sign-in through linkedin-j (OAuth 1.0a). fetchInfo loads the profile with stored tokens,
 * or first asks LinkedIn for a request token and shows its authorization page (in a
 * LinkedInAuthDialog when a verify listener was given, else in the browser, whose callback comes
 * back through the activity's onNewIntent). authenticationFinish trades the verifier for an access
 * token. Tokens live in the "LIKEDIN_OAUTH" preferences; network work runs off the main thread and
 * the profile is delivered on it.
 */
public class LinkedInHelperNew {

    /**
     * Called on the main thread. Only id, firstName, lastName and pictureUrl are filled in the
     * data it receives.
     */
    public interface OnLoadPersonInformation {
        void OnLoadPersonInfo(LinkedinPersonData linkedinPersonData);
    }

    private final Activity activity;
    private final LinkedInAuthDialog.OnVerifyListener onVerifyListener;
    private final SharedPreferences preferences;
    /**
     * This field is read on the main thread when the profile is delivered, so a listener set after
     * fetchInfo starts but before the profile arrives still receives it.
     */
    private OnLoadPersonInformation onLoadPersonInformation;
    /**
     * Only fetchInfo sets this. On a helper that calls authenticationFinish without a prior
     * fetchInfo it stays null, and failures are then only logged.
     */
    private LinkedInAuthDialog.OnLoadCancelDialogLinkedInListioner onCancelListener;

    /**
     * With no verify listener, the authorization page opens in an external browser instead of a
     * dialog.
     */
    public LinkedInHelperNew(Activity activity) {
        this(activity, null);
    }

    public LinkedInHelperNew(Activity activity, LinkedInAuthDialog.OnVerifyListener onVerifyListener) {
        this.activity = activity;
        this.onVerifyListener = onVerifyListener;
        // Every helper built on the same app shares this one private preferences file.
        this.preferences = activity.getSharedPreferences("LIKEDIN_OAUTH", Context.MODE_PRIVATE);
    }

    public void setOnOnLoadPersonInformationListioner(OnLoadPersonInformation onLoadPersonInformation) {
        this.onLoadPersonInformation = onLoadPersonInformation;
    }

    public void fetchInfo(String token, String tokenSecret, final LinkedInAuthDialog.OnLoadCancelDialogLinkedInListioner onCancel) {
        this.onCancelListener = onCancel;
        // Both halves of the pair are required. If either one is null, a fresh sign-in starts.
        if (token != null && tokenSecret != null) {
            // loadProfile starts its own thread, so this path also returns at once.
            loadProfile(new LinkedInAccessToken(token, tokenSecret));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This is a network call, which is why it runs on a worker thread. The
                    // callback URL passed here is the prefix the dialog watches for.
                    final LinkedInRequestToken requestToken = APIContants.OAUTH_SERVICE.getOAuthRequestToken(APIContants.CALLBACK_URL);
                    // The callback URI does not carry this secret, so it is saved here for
                    // authenticationFinish to rebuild the request token. commit writes
                    // synchronously, which is acceptable off the main thread, and it finishes
                    // before the page is shown.
                    preferences.edit().putString("requestTokenSecret", requestToken.getTokenSecret()).commit();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (onVerifyListener != null) {
                                // The dialog hands the callback URI to
                                // onVerifyListener.onLoadedURI. authenticationFinish takes that
                                // same kind of URI.
                                new LinkedInAuthDialog(activity, requestToken.getAuthorizationUrl(), onVerifyListener, onCancel).show();
                            } else {
                                // The page opens outside the app, so this helper instance may be
                                // gone when the callback returns. The saved secret lets a new
                                // instance finish the sign-in.
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(requestToken.getAuthorizationUrl())));
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e("LinkedIn", "request token failed", e);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed request-token step is reported through the same callback as
                            // a user cancel.
                            onCancel.onCancel();
                        }
                    });
                }
            }
        }).start();
    }

    public void authenticationFinish(Uri uri) {
        // A URI without a verifier is ignored with no callback at all, for example one that
        // carries only oauth_token.
        if (uri == null || uri.getQueryParameter("oauth_verifier") == null) {
            return;
        }
        // Rebuilds the request token from the token in the URI and the secret saved by fetchInfo.
        // If that preference is missing, the secret is null.
        final LinkedInRequestToken requestToken = new LinkedInRequestToken(uri.getQueryParameter("oauth_token"), preferences.getString("requestTokenSecret", null));
        final String verifier = uri.getQueryParameter("oauth_verifier");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LinkedInAccessToken accessToken = APIContants.OAUTH_SERVICE.getOAuthAccessToken(requestToken, verifier);
                    // Saves the access pair under token and tokenSecret and drops the request
                    // secret in the same commit. This class never reads the pair back; fetchInfo
                    // receives it as arguments.
                    preferences.edit().putString("token", accessToken.getToken()).putString("tokenSecret", accessToken.getTokenSecret())
                            .remove("requestTokenSecret").commit();
                    // This already runs on a worker thread, yet loadProfile starts another one.
                    // The profile still reaches the listener on the main thread.
                    loadProfile(accessToken);
                } catch (Exception e) {
                    Log.e("LinkedIn", "access token failed", e);
                    notifyCancel();
                }
            }
        }).start();
    }

    /**
     * Removes all three keys. After this, fetchInfo with null arguments starts a new sign-in.
     */
    public void clearTokens() {
        preferences.edit().remove("token").remove("tokenSecret").remove("requestTokenSecret").commit();
    }

    private void notifyCancel() {
        // Copies the field first, so the posted runnable uses the listener that was current when
        // the failure happened, not one set later.
        final LinkedInAuthDialog.OnLoadCancelDialogLinkedInListioner listener = onCancelListener;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    private void loadProfile(final LinkedInAccessToken accessToken) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Requests only four fields. Every other LinkedinPersonData field stays null.
                    Person person = APIContants.FACTORY.createLinkedInApiClient(LinkedInApiXppClient.class, accessToken).getProfileForCurrentUser(
                            EnumSet.of(ProfileField.ID, ProfileField.FIRST_NAME, ProfileField.LAST_NAME, ProfileField.PICTURE_URL));
                    // The JSON keys equal LinkedinPersonData's field names, which Gson uses when
                    // no @SerializedName is present; for example, "firstName" fills firstName. A
                    // null value from person is added as JSON null and leaves that field null.
                    JsonObject json = new JsonObject();
                    json.addProperty("id", person.getId());
                    json.addProperty("firstName", person.getFirstName());
                    json.addProperty("lastName", person.getLastName());
                    json.addProperty("pictureUrl", person.getPictureUrl());
                    final LinkedinPersonData personData = new Gson().fromJson(json, LinkedinPersonData.class);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (onLoadPersonInformation != null) {
                                onLoadPersonInformation.OnLoadPersonInfo(personData);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e("LinkedIn", "profile failed", e);
                    // If the profile call fails, every stored token is cleared and the failure is
                    // reported as a cancel.
                    clearTokens();
                    notifyCancel();
                }
            }
        }).start();
    }
}
