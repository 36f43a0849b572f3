/*
 * Hosts a LeaderBoardFragment inside a toolbar screen tinted with the stored event color. onCreate
 * reads the title, origin, contest id, contest type and winner-animation flag from the intent.
 * initialization then installs the toolbar as the action bar. For a logged-in user onCreate picks
 * the fragment variant by origin and contest type and commits it into container_body; a user who
 * is not logged in is sent to LoginActivity and no fragment is attached.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.torritra.R;
import com.torritra.fragment.LeaderBoardFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;

public class LeaderBoardActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private GeneralHelper generalHelper;

    private Fragment fragment = null;
    /**
     * Empty-string defaults keep the later equalsIgnoreCase calls working when an extra is absent.
     */
    private String name = "", camefrom = "", contestId = "",show_winner_animation="",contest_type="";

    private Activity activity;
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notelist);
        activity = LeaderBoardActivity.this;   //this is for store activty object to global activity object
        context = getApplicationContext();     //this is for store context object to global context object
        generalHelper = new GeneralHelper(context);
        generalHelper = new GeneralHelper(getApplicationContext());
        // On Lollipop and newer the status bar is also painted with the event color; on older
        // devices only the layout flags are applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                //this for change status bar color of app
            }
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.get("title") != null)
                name = extras.getString("title", "");

            if (extras.get("camefrom") != null) //this is for get previous screen name for which screen you want to open new screen
                camefrom = extras.getString("camefrom", "");

            if (extras.get("contestId") != null) //this is for get  contestId which contest is selected
                contestId = extras.getString("contestId", "");

            // Read after "contestId", so when both extras are present the value of "id" wins.
            if (extras.get("id") != null) //this is for get  contestId which contest is selected from Quiz contest Details
                contestId = extras.getString("id", "");

            // A contest_type extra replaces any passed title: "" or "ALL" (any case) gives
            // "Contests Leaderboard", and anything else gives "Quiz Leaderboard".
            if (extras.get("contest_type") != null) {
                contest_type = extras.getString("contest_type", "");
                if (contest_type.equalsIgnoreCase("") ||contest_type.equalsIgnoreCase("ALL")){
                    name="Contests Leaderboard";
                }else {
                    name="Quiz Leaderboard";
                }
            }
            if (extras.get("show_winner_animation") != null) {
                show_winner_animation = extras.getString("show_winner_animation", "");
            }
        }
        // Must run before the getSupportActionBar call below, which relies on the
        // setSupportActionBar call made inside it.
        initialization();
        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
            // Only the all-contests leaderboard opened from "contest" uses the overload without
            // contestId; every other case passes contestId, which stays "" when neither id extra
            // was sent.
            if (camefrom.equalsIgnoreCase("contest") && (contest_type.equalsIgnoreCase("") || contest_type.equalsIgnoreCase("ALL"))) {
                fragment = LeaderBoardFragment.newInstance(name, "LeaderBoardActivity", Utility.WIDGET_TYPE_LEADERBOARD, -1,show_winner_animation);
            } else {
                fragment = LeaderBoardFragment.newInstance(name, "LeaderBoardActivity", Utility.WIDGET_TYPE_LEADERBOARD, -1, contestId,show_winner_animation);
            }
        } else {
            // fragment stays null here, so the block below is skipped and nothing is committed.
            startActivity(new Intent(LeaderBoardActivity.this, LoginActivity.class));
        }
        if (fragment != null) {
            // Any exception from the transaction or the title update is caught and ignored, and
            // onCreate simply returns.
            try {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container_body, fragment, "Fragment Opened");
                fragmentTransaction.commit();
                getSupportActionBar().setTitle(name);
            } catch (Exception e) {
            }
        }
    }

    public void initialization() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Color.parseColor expects a color string such as "#RRGGBB" in EVENT_COLOR and throws
        // IllegalArgumentException for anything it cannot parse.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

    }
}
