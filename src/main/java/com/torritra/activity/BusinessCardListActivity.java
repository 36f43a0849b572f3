/*
 * Hosts the business card list for a logged-in user. onCreate themes the window, reads an optional
 * "tab" extra, and calls initialization to set up the toolbar and load the first stored
 * StateCallResponse from the default Realm. When logged in, it places a BusinessCardTabFragment in
 * container_body with that tab; otherwise it starts LoginActivity and adds no fragment.
 */
package com.torritra.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torritra.R;
import com.torritra.fragment.BusinessCardTabFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.statecall.StateCallResponse;

import io.realm.Realm;

public class BusinessCardListActivity extends AppCompatActivity {

    private Fragment fragment = null;
    private Toolbar toolbar;
    private GeneralHelper generalHelper;
    /**
     * Tab handed to the fragment; stays "" when the extra is absent.
     */
    private String tab = "";
    private Realm realm;
    private StateCallResponse stateCallResponse;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notelist);

        generalHelper = new GeneralHelper(getApplicationContext());

        // Draws the layout under the status bar, and on API 21 and up paints the status bar with
        // the stored event colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null) {
            if (bundle.get("tab") != null)
                tab = bundle.getString("tab");
        }

        initialization();

        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
            // The fragment receives this screen's name, the title, the tab, and the values 23 and
            // -1 as given.
            fragment = BusinessCardTabFragment.newInstance("BusinessCardListActivity", "Business Cards", tab, Utility.DEFAULT_DATA_TYPE_ID_BUSINESS_CARD, -1);
        } else {
            // LoginActivity opens on top of this activity, which stays behind with an empty
            // container because fragment remains null.
            Intent login = new Intent(BusinessCardListActivity.this, LoginActivity.class);
            startActivity(login);
        }

        if (fragment != null) {
            try {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                        .beginTransaction();

                // replace removes any fragment already in container_body, so only this list is
                // shown there.
                fragmentTransaction.replace(R.id.container_body, fragment, "Fragment Opened");
                fragmentTransaction.commit();
                // The action bar is non-null here because initialization set the toolbar as the
                // support action bar.
                getSupportActionBar().setTitle("Business Cards");

            } catch (Exception e) {
            }
        }
    }


    public void initialization() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        realm = Realm.getDefaultInstance();
        // findFirst returns null when no record exists, which leaves stateCallResponse null;
        // otherwise copyFromRealm gives a detached copy of the record.
        StateCallResponse call = realm.where(StateCallResponse.class).findFirst();

        if (call != null)
            stateCallResponse = realm.copyFromRealm(call);

    }

    @Override
    protected void onDestroy() {
        if (realm != null)
            realm.close();
        super.onDestroy();
    }
}
