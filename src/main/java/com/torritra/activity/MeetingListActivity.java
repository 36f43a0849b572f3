package com.torritra.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.torritra.R;
import com.torritra.fragment.MyMeetingsFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

/**
 * My meetings opened from the profile or a meeting notification: hosts MyMeetingsFragment (timeline,
 * requests and sent meetings), opened on the tab given in the "tab" extra (ACCEPT, REQUEST, DECLINE).
 */
public class MeetingListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notelist);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(new GeneralHelper(getApplicationContext()).loadPreferences(Utility.EVENT_COLOR)));
        setSupportActionBar(toolbar);
        String tab = getIntent().getExtras() != null ? getIntent().getExtras().getString("tab", "").trim() : "";
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_body, MyMeetingsFragment.newInstance("Meetings", "MeetingListActivity", tab))
                    .commit();
    }
}
