/*
 * Reads the stored StateCallResponse from Realm and takes its gdpr and consent list. The same
 * UserConsent list is handed to UserConsentAdapter and later checked by the Continue handler. Once
 * every compulsory consent passes the check, the handler sets TERMS_AND_CONDITION_ACCEPTED and
 * chooses the next screen from the login, onboarding and login-compulsory preferences.
 */
package com.torritra.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torritra.R;
import com.torritra.adapter.UserConsentAdapter;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.statecall.Gdpr;
import com.torritra.models.statecall.StateCallResponse;
import com.torritra.models.statecall.UserConsent;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * Consent screen shown before first use when the state call's gdpr asks for it. It lists the
 * event's consents; Continue needs every compulsory checkbox ticked, records the acceptance (the
 * ticks wait in TERMS_AND_CONDITION_CONSENT_DATA_TO_SEND for the next login or sign-up) and opens
 * the screen the splash would open next.
 */
public class TermsAndConditionsActivity extends AppCompatActivity {

    private GeneralHelper generalHelper;
    /**
     * Starts empty, so when there is no state call, no gdpr or no consent list, the list shows
     * nothing and the Continue check passes at once.
     */
    private List<UserConsent> userConsents = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        generalHelper = new GeneralHelper(getApplicationContext());

        // A blank Gdpr is the value given to the adapter when the stored response carries none.
        Gdpr gdpr = new Gdpr();
        Realm realm = Realm.getDefaultInstance();
        StateCallResponse stateCallResponse = realm.where(StateCallResponse.class).findFirst();
        if (stateCallResponse != null && stateCallResponse.getData() != null && stateCallResponse.getData().getGdpr() != null) {
            // copyFromRealm returns an unmanaged copy. A managed object could not be read after
            // realm.close() below, but this copy stays usable for the adapter and the click
            // handler.
            gdpr = realm.copyFromRealm(stateCallResponse).getData().getGdpr();
            if (gdpr.getUserConsent() != null) {
                userConsents = gdpr.getUserConsent();
            }
        }
        realm.close();

        RecyclerView rvUserConsent = findViewById(R.id.rvUserConsent);
        rvUserConsent.setLayoutManager(new LinearLayoutManager(this));
        rvUserConsent.setAdapter(new UserConsentAdapter(this, userConsents, gdpr));

        Button btnAccept = findViewById(R.id.btnAccept);
        btnAccept.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A consent blocks Continue when its type is not "1", is_compulsory is "1" and its
                // selection is not "YES". For example, an unticked compulsory checkbox stops the
                // loop with a toast, and nothing is saved or opened.
                for (UserConsent userConsent : userConsents) {
                    // type id "1" is plain text without a checkbox
                    if (!"1".equalsIgnoreCase(userConsent.getUserConsentSingleTypeId()) && "1".equals(userConsent.getIs_compulsory())
                            && !"YES".equalsIgnoreCase(userConsent.getIs_user_consent_selected())) {
                        // The first child of the activity's content frame is the layout's root
                        // view, and it serves as the parent view for the toast message.
                        ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                        generalHelper.showToastMessage(viewGroup, "Please accept the required consents to continue.");
                        return;
                    }
                }
                generalHelper.saveBoolPreferences(Utility.TERMS_AND_CONDITION_ACCEPTED, true);
                Intent intent;
                // A logged-in user goes to onboarding when IS_ONBOARDING is "1" and ONBOARDINGDONE
                // is not "YES", and otherwise to the main screen. A logged-out user goes to login
                // only when IS_LOGIN_COMPULSORY is "YES".
                if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                    if (generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1") && !generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES")) {
                        intent = new Intent(getApplicationContext(), OnBoardingActivity.class);
                        intent.putExtra("cameFrom", "LoginActivity");
                        intent.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                        intent.putExtra("name", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME) + " " + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME));
                        intent.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                        intent.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                    } else {
                        intent = new Intent(getApplicationContext(), MainActivityWithSidePanel.class);
                    }
                } else if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("YES")) {
                    intent = new Intent(getApplicationContext(), LoginActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), MainActivityWithSidePanel.class);
                }
                startActivity(intent);
                // finish() takes the consent screen off the back stack, so pressing Back on the
                // next screen does not come back here.
                finish();
            }
        });
    }
}
