/*
 * Colours the toolbar with the stored event colour and, only on first creation, places
 * EditProfileFragment in container_body with the title "My Profile".
 */
package com.torritra.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.torritra.R;
import com.torritra.fragment.EditProfileFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

/**
 * The logged-in user's profile opened from the side panel's header: hosts EditProfileFragment with
 * the extras the drawer sends (targetId, name, designation, profileImg), and the fragment replaces
 * this screen's toolbar with its own.
 */
public class EditProfileActivityWithFragment extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notelist);
        GeneralHelper generalHelper = new GeneralHelper(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        setSupportActionBar(toolbar);
        // Missing extras read as their defaults: cameFrom falls back to this class's name and the
        // other fields to "". The organisation name always comes from preferences, not from the
        // extras.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // Skipped on recreation, where the fragment manager restores the existing fragment and its
        // state.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_body, EditProfileFragment.newInstance(extras.getString("cameFrom", "EditProfileActivityWithFragment"),
                            "My Profile", -1, -1, extras.getString("targetId", ""), extras.getString("name", ""),
                            extras.getString("designation", ""), generalHelper.loadPreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME),
                            extras.getString("profileImg", "")))
                    .commit();
    }
}
