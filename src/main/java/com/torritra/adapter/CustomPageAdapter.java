/*
 * Supplies the four pages of an intro pager, each showing an image, a title and a description
 * picked by the same index, plus a skip link on every page. For one stored event id the titles and
 * descriptions are hard-coded English strings. For any other id, titles come from string resources
 * and descriptions from other hard-coded strings. Each page view is inflated on demand, added to
 * the pager's container and returned as its own key, so isViewFromObject and destroyItem work on
 * that view directly. Tapping skip picks the next screen from stored preferences and finishes the
 * hosting activity.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.LoginActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.TermsAndConditionsActivity;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.models.statecall.StateCallResponse;

public class CustomPageAdapter extends PagerAdapter implements View.OnClickListener {

    private LayoutInflater mLayoutInflater;
    // Keep all Images in array
    private int[] mResources = {R.drawable.intro_1, R.drawable.intro_2, R.drawable.intro_3, R.drawable.intro_4};
    private StateCallResponse stateCallResponse;

    private Activity activity;

    private GeneralHelper generalHelper;

    private Typeface typeface;

    /**
     * Parallel to mResources: entry i of each array belongs to page i, so both must hold at least
     * getCount() entries or instantiateItem throws an index error.
     */
    private String mTitle[], mDescription[];

    public CustomPageAdapter(Activity activity, StateCallResponse stateCallResponse) {
        this.activity = activity;

        this.stateCallResponse = stateCallResponse;

        if (generalHelper == null) {
            generalHelper = new GeneralHelper(activity);
        }

        // Event-specific intro texts
        if (generalHelper.loadPreferences(Utility.EVENT_ID).equalsIgnoreCase("357")) {
            mTitle = new String[]{"Stay updated", "Connect", "Event schedule", "Get alerts"};
            mDescription = new String[]{"Stay updated: Get live updates and participate" +
                    " in event-related polls and discussions. Receive" +
                    " pictures and videos on the event feed.", "Connect: Connect" +
                    " with other attendees and view attendee profiles.", "Event schedule" +
                    ": Access the event schedule through" +
                    " the app, bookmark sessions, set session reminders and create " +
                    "your individual event agenda on-the-go.", "Get alerts: Receive " +
                    "updates on the event and new materials, with the " +
                    "notifications feature."};
        } else {
            mTitle = new String[]{activity.getString(R.string.intro_title_1), activity.getString(R.string.intro_title_2), activity.getString(R.string.intro_title_3), activity.getString(R.string.intro_title_4)};
            mDescription = new String[]{"Stay updated with the event buzz with live " +
                    "updates in the form of polls, discussions, pictures " +
                    "and videos shared on the event feed.", "Connect with relevant " +
                    "attendees, view individual attendee profiles, chat " +
                    "or schedule meetings with fellow community members." +
                    " Use filters to find selective attendee profiles.",
                    "Access event schedule through the app, bookmark sessions " +
                            "of interest, set session reminders and create" +
                            " your individual event agenda on the go.", "Receive " +
                    "important updates on the event, community activities " +
                    "and interactions in the form of push notifications " +
                    "on the app itself."};
        }
        // The inflater is fetched once here and reused for every page.
        mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The page count comes from the image array, so adding a page means adding an image, a
        // title and a description together.
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root view as the page key, so an identity
        // comparison is enough; the cast expects that root to be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View itemView = mLayoutInflater.inflate(R.layout.single_layout_intro, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.ivIntro);
        imageView.setImageResource(mResources[position]);

        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        TextView tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
        TextView tvSkip = (TextView) itemView.findViewById(R.id.tvSkip);


        if (generalHelper == null) {
            generalHelper = new GeneralHelper(activity);
        }

        // The font is loaded again for every page and applied to the title and the skip link; the
        // description keeps the font set in the layout.
        typeface = generalHelper.fontTypeFace(Utility.REGULAR_FONT);


        tvTitle.setTypeface(typeface);
        tvSkip.setTypeface(typeface);

        tvTitle.setText(mTitle[position]);
        tvDescription.setText(mDescription[position]);

        // The page has to be attached to the container before it is returned, and destroyItem
        // later removes this same view.
        container.addView(itemView);

        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Skipping goes to the consent screen first when the consent setting is "1", and
                // that path finishes the intro. The login path and the home path finish the intro
                // activity as well.
                if (generalHelper.loadPreferences(Utility.IS_SHOW_CONSENT_SETTING).equalsIgnoreCase("1")) {
                    Intent intentTermsAndConditions = new Intent(activity, TermsAndConditionsActivity.class);
                    activity.startActivity(intentTermsAndConditions);
                    activity.finish();
                } else {

                    // When login is compulsory (a case-insensitive "YES") the user goes to login;
                    // otherwise the user goes straight to the home screen.
                    if (generalHelper.loadPreferences(Utility.IS_LOGIN_COMPULSORY).equalsIgnoreCase("YES")) {
                        Intent intentLogin = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intentLogin);
                    } else {
                        Intent intentLandingHome = new Intent(activity, MainActivityWithSidePanel.class);
                        activity.startActivity(intentLandingHome);
                    }
                    activity.finish();
                }

            }
        });

        return itemView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned from instantiateItem, so removing it undoes the addView done
        // there.
        container.removeView((LinearLayout) object);
    }

    @Override
    public void onClick(View v) {

        v.getId();


    }
}
