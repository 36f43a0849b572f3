package com.torritra.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.torritra.R;
import com.torritra.fragment.InteractiveMapFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

/**
 * The venue map opened from a session or an exhibitor ("map_location_id", "cameFrom"): hosts
 * InteractiveMapFragment, which shows the map holding that location, opens its sheet and replaces
 * this screen's toolbar with its own and a back arrow.
 */
public class InteractiveMapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notelist);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(new GeneralHelper(getApplicationContext()).loadPreferences(Utility.EVENT_COLOR)));
        setSupportActionBar(toolbar);
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_body, InteractiveMapFragment.newInstance("Venue Map", getIntent().getStringExtra("cameFrom"),
                            Utility.DEFAULT_TYPE_INTERACTVE_MAP, -1, getIntent().getStringExtra("map_location_id")))
                    .commit();
    }
}
