package com.torritra.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.torritra.R;
import com.torritra.fragment.feed.AllEventFeedFragment;

/**
 * Shows the posts of one user (the "target" extra) in an AllEventFeedFragment, which puts up its
 * own toolbar titled with the "title" extra.
 */
public class MyFeedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feed);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body,
                    AllEventFeedFragment.newInstance(extras.getString("title", ""), extras.getString("target", ""), extras.getString("camefrom", ""))).commit();
        }
    }
}
