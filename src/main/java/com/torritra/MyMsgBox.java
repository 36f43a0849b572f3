/*
 * Shows a banner inside the current activity and fades it out after a delay. The constructor
 * inflates the notification layout into the activity's content frame and keeps its cookie view.
 * show makes that view visible, fades it in and schedules mHideRunnable, and the fade-out listener
 * then sets the view to GONE. The context must be an Activity, and the Handler binds to the
 * constructing thread's looper, so build and use the box on the UI thread.
 */
package com.torritra;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public class MyMsgBox {
    private static final int ANIMATION_DURATION = 600; //how long the animation will run in ms
    private LinearLayout cookie;
    private AlphaAnimation mFadeInAnimation;
    private AlphaAnimation mFadeOutAnimation;
    private Handler mHandler;
    /**
     * Milliseconds before fading out; the constructor always overwrites this 5000 default.
     */
    private int HIDE_DELAY = 5000;
    private int gravity = Gravity.TOP;

    public MyMsgBox(Context context, int hideDelay, int position) {

        final Activity activity = (Activity) context;
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // With a non-null root the layout is attached to the content frame and that frame is
        // returned, so init searches it for the cookie.
        View view = activity.getLayoutInflater().inflate(R.layout.layout_minimal_notification_include, content);
        HIDE_DELAY = hideDelay;
        gravity = position;
        init(view);

    }

    private void init(View view) {


        cookie = (LinearLayout) view.findViewById(R.id.cookie);

        mFadeInAnimation = new AlphaAnimation(0f, 1f);
        mFadeOutAnimation = new AlphaAnimation(1f, 0f);
        mFadeOutAnimation.setDuration(ANIMATION_DURATION);
        mFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Set to GONE after fading, so the hidden banner takes no layout space.
                cookie.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                cookie.setVisibility(View.GONE);
            }
        });

        mHandler = new Handler();
    }

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {

            cookie.startAnimation(mFadeOutAnimation);
        }
    };

    public void show(String text) {

        cookie.setVisibility(View.VISIBLE);
        // TOP (0x30) OR CENTER_VERTICAL (0x10) is still 0x30, so a vertical position wins, while a
        // horizontal one such as LEFT gains vertical centring.
        cookie.setGravity(gravity | Gravity.CENTER_VERTICAL);
        mFadeInAnimation.setDuration(ANIMATION_DURATION);
        cookie.startAnimation(mFadeInAnimation);

        // Earlier posts are removed, so calling show again within the delay restarts the timer.
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
    }


}
