/*
 * Colours the toolbar with the stored event colour, then on first creation puts
 * FavouriteListFragment, titled "My Favourites", into container_body.
 */
package com.torritra.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.torritra.R;
import com.torritra.fragment.FavouriteListFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

/**
 * My favourites opened from the profile: hosts FavouriteListFragment, which replaces this screen's
 * toolbar with its own and a back arrow.
 */
public class FavouriteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notelist);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(new GeneralHelper(getApplicationContext()).loadPreferences(Utility.EVENT_COLOR)));
        setSupportActionBar(toolbar);
        // On recreation the restored fragment is kept instead of being replaced by a fresh one.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_body, FavouriteListFragment.newInstance("My Favourites", -1, -1))
                    .commit();
    }
}
