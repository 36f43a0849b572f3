/*
 * Hosts ContestsFragment (the ONGOING / UPCOMING / ENDED contest tabs) on its own screen, as opened
 * from a notification. The fragment hides this screen's toolbar and installs its own.
 */
package com.torritra.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.torritra.R;
import com.torritra.fragment.ContestsFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

public class ContestListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notelist);
        GeneralHelper generalHelper = new GeneralHelper(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar takes the event colour stored in preferences, which must be a parsable
        // colour string.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        setSupportActionBar(toolbar);

        // These defaults apply when the screen is opened without extras: the title "Contests" and
        // an empty tab.
        String title = "Contests", tab = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title", title);
            tab = extras.getString("tab", "");
        }
        // Runs only on first creation. After recreation the fragment manager restores the
        // fragment, and a new one would replace it and lose its state.
        if (savedInstanceState == null) {
            // The fragment is told it came from "ContestListActivity" and receives the tab extra
            // unchanged.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_body, ContestsFragment.newInstance(title, "ContestListActivity", -1, -1, tab)).commit();
        }
    }
}
