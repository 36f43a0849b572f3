/*
 * A sample screen that reads a saved OAuth token and secret from shared preferences and sets up a
 * LinkedInHelperNew with them. The load button asks the helper to fetch profile data. The helper's
 * person callback stores the result in mCurrentPerson, which is handed back across configuration
 * changes. The clear button asks the helper to clear its tokens. onNewIntent passes the incoming
 * intent's URI to the helper to finish authentication.
 */
package com.torritra.linkedin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;

import com.torritra.R;
import com.torritra.linkedin.linkedinmodels.LinkedinPersonData;

public class SecoundActivitySample extends Activity {

    /**
     * The last person delivered through loadPersonInformation; it stays null until the first fetch
     * reports back.
     */
    private LinkedinPersonData mCurrentPerson;

    private LinkedInHelperNew linkedInHelperNew;
    private Button btnClear;

    private Button load;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secound_temp);

        load = (Button) findViewById(R.id.load);
        btnClear = (Button) findViewById(R.id.btnClear);

        // The token and secret are read only once, here, and the load button's listener captures
        // them as final locals. Values saved after onCreate reach fetchInfo only after the
        // activity is created again.
        SharedPreferences preferences = getSharedPreferences("LIKEDIN_OAUTH",
                MODE_PRIVATE);
        final String token = preferences.getString("token", null);
        final String tokenSecret = preferences.getString("tokenSecret", null);
        linkedInHelperNew = new LinkedInHelperNew(SecoundActivitySample.this);
        // The callback is registered before any click can call fetchInfo. The
        // loadPersonInformation field is already non-null here because field initializers run at
        // construction, before onCreate.
        linkedInHelperNew
                .setOnOnLoadPersonInformationListioner(loadPersonInformation);
        // On API levels above Gingerbread, every StrictMode thread check is turned on with a log
        // penalty. Violations on this thread, such as disk or network work, are logged rather than
        // crashing the app.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .detectAll().penaltyLog().build();
            StrictMode.setThreadPolicy(policy);
        }

        load.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // token and tokenSecret come from shared preferences and are null
                // until a login has stored them.
                linkedInHelperNew.fetchInfo(token, tokenSecret, new LinkedInAuthDialog.OnLoadCancelDialogLinkedInListioner() {

                    // Cancelling does nothing here, so mCurrentPerson keeps whatever it held
                    // before.
                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                linkedInHelperNew.clearTokens();
            }

        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the intent's data URI is passed on. getData returns null for an intent that carries
        // no URI.
        linkedInHelperNew.authenticationFinish(intent.getData());
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // A recreated instance can get this object back through getLastNonConfigurationInstance.
        // It is null if no person has loaded yet.
        return mCurrentPerson;
    }

    LinkedInHelperNew.OnLoadPersonInformation loadPersonInformation = new LinkedInHelperNew.OnLoadPersonInformation() {

        @Override
        public void OnLoadPersonInfo(LinkedinPersonData linkedinPersonData) {
            mCurrentPerson = linkedinPersonData;
        }

    };
}
