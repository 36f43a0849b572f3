/*
 * Shows a full-screen, swipeable set of introduction pages and then sends the user to the next
 * screen. onCreate hides the system bars and reads an optional StateCallResponse from the
 * launching intent. It hands that response to CustomPageAdapter, which supplies the pages to the
 * ViewPager. A page-change listener swaps the dot indicator for the get-started button once the
 * fourth page (index 3) is reached. The skip text and the get-started button run the same routing
 * in onClick, which picks the consent screen, onboarding, the main screen or login from stored
 * preferences and then closes this screen.
 */
package com.torritra.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.CustomPageAdapter;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.statecall.StateCallResponse;
import com.rd.PageIndicatorView;

public class IntroductionActivity extends AppCompatActivity implements View.OnClickListener {

    /*
     * this class built for Introduction Screens, in this class we used simple PageIndicatorView
     *
     */

    //this is the object declaration time
    private GeneralHelper generalHelper;
    private ViewPager viewPager;
    private RelativeLayout relMain;
    private PageIndicatorView pageIndicatorView;
    private Button btnGetStarted;
    private TextView tvSkip;
    /**
     * Stays null when the launching intent has no "stateCallModel" extra, and is passed to the
     * adapter as is, so CustomPageAdapter receives null in that case.
     */
    private StateCallResponse stateCallResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //this is for store all keys value pair
        generalHelper = new GeneralHelper(IntroductionActivity.this);
        //this is for set layout
        setContentView(R.layout.activity_introduction);
        //this is for set full screen and hide status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //this is viewpager for manage all screens of introduction
        viewPager = findViewById(R.id.viewPager);
        //this is the root layout of the screen
        relMain = findViewById(R.id.relMain);
        //this is pageindicator view for dots of introductions screens
        pageIndicatorView = findViewById(R.id.pageIndicatorView);
        //this is for button for get started button
        btnGetStarted = findViewById(R.id.btnGetStarted);
        //this is for skip button
        tvSkip = findViewById(R.id.tvSkip);
        // FLAG_FULLSCREEN alone hides only the status bar; these flags also hide the navigation
        // bar and lay content out behind both bars, and IMMERSIVE keeps them hidden while the user
        // interacts until an edge swipe brings them back.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        //this is for hide get started button by default, it is shown on the last page
        btnGetStarted.setVisibility(View.GONE);

        // The activity itself listens for both controls; onClick tells them apart by view id.
        btnGetStarted.setOnClickListener(this);
        tvSkip.setOnClickListener(this);

        //sets buttons color based on runtime
        btnGetStarted.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // getExtras() is null when the intent was started without extras, so it is checked before
        // the key lookup, and the key check avoids casting a missing extra.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("stateCallModel")) {
                stateCallResponse = (StateCallResponse) getIntent().getSerializableExtra("stateCallModel");
            }
        }

        /*
         * this is the last screen with button for get started, in first three screen we showed dots using pageIndicatorView, on the other hand on last screen we not showed it. Using this logic we just manage page change like condition
         */
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                pageIndicatorView.getSelection();
                System.out.println("Selection" + position);
                // position is the index of the leftmost page on screen, so while swiping from page
                // 2 toward page 3 it stays 2 and the dots stay visible; the button appears only
                // once index 3 is leftmost, and as soon as the user drags back from it position
                // becomes 2 and the dots return.
                if (position == 3) {
                    pageIndicatorView.setVisibility(View.GONE);
                    btnGetStarted.setVisibility(View.VISIBLE);
                } else {
                    pageIndicatorView.setVisibility(View.VISIBLE);
                    btnGetStarted.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // stateCallResponse has already been read from the intent above, so the adapter gets that
        // value or null.
        CustomPageAdapter customPageAdapter = new CustomPageAdapter(IntroductionActivity.this, stateCallResponse);
        viewPager.setAdapter(customPageAdapter);

    }

    @Override
    public void onClick(View view) {
        // Both cases run identical routing; a change to one has to be copied to the other to keep
        // skip and get-started behaving alike.
        switch (view.getId()) {
            case R.id.tvSkip: {
                // When the stored consent setting is exactly "1", the user goes to
                // TermsAndConditionsActivity and acceptance is not recorded here; any other value
                // records the terms as accepted and picks the next screen from the login state.
                if (generalHelper.loadPreferences(Utility.IS_SHOW_CONSENT_SETTING).equals("1")) {
                    startActivity(new Intent(IntroductionActivity.this, TermsAndConditionsActivity.class));
                } else {

                    // Saved before navigating, so the acceptance flag is already set for whichever
                    // screen opens next.
                    generalHelper.saveBoolPreferences(Utility.TERMS_AND_CONDITION_ACCEPTED, true);

                    if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                        // Onboarding is shown only to a logged-in user when it is enabled ("1",
                        // any case) and not yet marked done ("YES", any case); for example
                        // IS_ONBOARDING "1" with ONBOARDINGDONE "" opens OnBoardingActivity, while
                        // ONBOARDINGDONE "yes" goes to the main screen.
                        if ((generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1") && !generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES"))) {
                            String firstname=generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                            String lastname=generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
                            Intent returnIntent = new Intent(getApplicationContext(), OnBoardingActivity.class);
                            // OnBoardingActivity receives the stored profile values as extras, and
                            // cameFrom always carries the fixed value "LoginActivity".
                            returnIntent.putExtra("cameFrom", "LoginActivity");
                            returnIntent.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                            returnIntent.putExtra("name",firstname+" "+lastname);
                            returnIntent.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                            returnIntent.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                            startActivity(returnIntent);
                        } else {
                            startActivity(new Intent(getApplicationContext(), MainActivityWithSidePanel.class));
                        }
                    } else {
                        // A user who is not logged in goes to LoginActivity only when login is
                        // compulsory ("YES", any case); otherwise they go straight to the main
                        // screen.
                        if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("YES")) {
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        } else {
                            startActivity(new Intent(getApplicationContext(), MainActivityWithSidePanel.class));
                        }
                    }

                }
                // finish() runs on every branch, the consent path included, so Back from the next
                // screen does not return to the introduction.
                finish();
            }
            break;
            // Same routing as the skip case above.
            case R.id.btnGetStarted: {
                if (generalHelper.loadPreferences(Utility.IS_SHOW_CONSENT_SETTING).equals("1")) {
                    startActivity(new Intent(IntroductionActivity.this, TermsAndConditionsActivity.class));
                } else {
                    generalHelper.saveBoolPreferences(Utility.TERMS_AND_CONDITION_ACCEPTED, true);

                    if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
                        if ((generalHelper.loadPreferences(Utility.IS_ONBOARDING).equalsIgnoreCase("1") && !generalHelper.loadPreferences(Utility.ONBOARDINGDONE).equalsIgnoreCase("YES"))) {
                            String firstname=generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                            String lastname=generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
                            Intent returnIntent = new Intent(getApplicationContext(), OnBoardingActivity.class);
                            returnIntent.putExtra("cameFrom", "LoginActivity");
                            returnIntent.putExtra("designation", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                            returnIntent.putExtra("name",firstname+" "+lastname);
                            returnIntent.putExtra("profileImg", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                            returnIntent.putExtra("targetId", generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                            startActivity(returnIntent);
                        } else {
                            startActivity(new Intent(getApplicationContext(), MainActivityWithSidePanel.class));
                        }
                    } else {
                        if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("YES")) {
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        } else {
                            startActivity(new Intent(getApplicationContext(), MainActivityWithSidePanel.class));
                        }
                    }

                }
                finish();
            }
            break;
        }
    }
}
