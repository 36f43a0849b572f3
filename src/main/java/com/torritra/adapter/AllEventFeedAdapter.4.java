/*
 * Renders a feed post's poll inside a RecyclerView adapter as one row per option, each row holding
 * a radio button above a horizontal bar with a percentage label. The poll method first turns the
 * feed's selected options and poll results into lookups keyed by option id. It then rebuilds the
 * RadioGroup from the option list and decides per row whether results show and whether voting is
 * allowed. Last, it restores the checked state and animates each bar. A user tap rewrites the
 * feed's selected options in memory, bumps the local hit count on a first vote and starts an
 * asynchronous vote request for the feed's adapter position.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.ProgressBarAnimation;
import com.torritra.helper.Utility;
import com.torritra.interfaces.SendProgressUpdateOfVideo;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.SelectedOption;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for feed items; it also takes video progress updates and focus changes through the
 * interfaces it implements.
 */
public class AllEventFeedAdapter extends RecyclerView.Adapter<AllEventFeedAdapter.MyViewHolder> implements SendProgressUpdateOfVideo, View.OnFocusChangeListener {

    /**
     * Reads saved preferences such as the event color, the vote switch and the logged-in user id;
     * every option row reads from it, so it must be set before polls are built.
     */
    public GeneralHelper generalHelper;
    /**
     * Used to create every poll view and to load colors and drawables.
     */
    private Context context;
    /**
     * Only the option text color is read through this activity here, but that read needs it to be
     * non-null when polls are built.
     */
    private Activity activity;


    /**
     * Rebuilds rg from scratch for one poll feed. Each option's radio button gets its index i as
     * id and its option id as tag, so the index reaches the matching row in l1, bar in mProgress
     * and button in rb. When isExpired is true, voting is off; position travels with the vote
     * request.
     */
    private void addRadioButtonOptionsPoll(Feed feed, RadioGroup rg, boolean isExpired, int position, TextView viewViewFiveByThree) {


        // Holds each option's outer row in option order; the tap listener reaches back into it by
        // button id to reset and highlight rows, so rows must be added in the same order as the
        // buttons.
        List<LinearLayout> l1 = new ArrayList<LinearLayout>();
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // Gives each radio button a 3dp margin above and below.
        rprms.setMargins(0, convertDipToPixels(context, 3f), 0, convertDipToPixels(context, 3f));

        // Zero width with weight 1 lets the bar take all the row space left beside the fixed-width
        // percentage label.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                convertDipToPixels(context, 5f), 1.0f);

        params.setMargins(0, 0, convertDipToPixels(context, 8f), 0);


        // These three arrays share option indexes and are sized from the option list, so
        // getOption() must not be null.
        RadioButton[] rb = new RadioButton[feed.getOption().size()];

        TextView[] tv = new TextView[feed.getOption().size()];
        ProgressBar[] mProgress;

        mProgress = new ProgressBar[feed.getOption().size()];

        JSONObject selectedOptions = new JSONObject();

        // Maps option id to its stored choice value; a repeated id keeps the last value. With no
        // selections the object stays empty, which later unchecks every row.
        for (int k = 0; k < feed.getSelectedOptions().size(); k++) {
            try {
                selectedOptions.put(feed.getSelectedOptions().get(k).getId(), feed.getSelectedOptions().get(k).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject pollResult = new JSONObject();

        // Maps option id to its percentage string from the poll result; it feeds both the label
        // and the bar.
        for (int k = 0; k < feed.getPollResult().size(); k++) {
            try {
                pollResult.put(feed.getPollResult().get(k).getId(), feed.getPollResult().get(k).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Clearing first means a repeat call on the same group replaces the rows instead of
        // appending to them.
        rg.removeAllViews();
        for (int i = 0; i < feed.getOption().size(); i++) {


                LinearLayout ll = new LinearLayout(context);
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.setPadding(convertDipToPixels(context, 11f), 0, 0, 0);
                ll.setLayoutParams(params1);


                LinearLayout ll2 = new LinearLayout(context);
                ll2.setGravity(Gravity.CENTER);
                // params2 is shared by every row; setting the same margins on each pass leaves it
                // unchanged.
                params2.setMargins(convertDipToPixels(context, 5f), 0, convertDipToPixels(context, 16f), convertDipToPixels(context, 8f));
                ll2.setLayoutParams(params2);
                ll2.setOrientation(LinearLayout.HORIZONTAL);

                tv[i] = new TextView(context);
                tv[i].setTextSize(12);
                tv[i].setGravity(Gravity.CENTER);

                tv[i].setTextColor(context.getResources().getColor(R.color.colorPrimary));

                // BASE is the first API level, so this always applies and the label stays on one
                // line.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
                    tv[i].setSingleLine();
                }

                // A fixed 35dp width keeps the labels aligned; "0.00%" stays only until poll
                // results are applied below.
                tv[i].setWidth(convertDipToPixels(context, 35f));
                tv[i].setText("0.00%");

                mProgress[i] = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
                mProgress[i].setLayoutParams(params);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mProgress[i].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
                }
            // From Lollipop on, the bar is tinted with the event color, which must be a string
            // Color.parseColor accepts, otherwise it throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mProgress[i].setProgressTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            }

                tv[i].setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


                ll2.addView(mProgress[i]);
                ll2.addView(tv[i]);

                rb[i] = new RadioButton(context);

            // An option with a null or empty title shows "Others".
            if ((feed.getOption().get(i).getTitle() != null) && !feed.getOption().get(i).getTitle().isEmpty()) {
                rb[i].setText(feed.getOption().get(i).getTitle());
            } else {
                rb[i].setText("Others");
            }


                rb[i].setTextSize(16);
                rb[i].setLayoutParams(rprms);


                // A single enabled state mapped to the event color, used to tint the button circle
                // on Lollipop and later.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_enabled}, // enabled
                };

                int[] colors = new int[]{
                        Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                };

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ColorStateList myColorStateList = new ColorStateList(states, colors);
                rb[i].setButtonTintList(myColorStateList);
            }

                rb[i].setTextColor(activity.getResources().getColor(R.color.textPrimary1));


                // The id is the option index, which the listener uses as an array and list index;
                // the tag carries the option id sent with the vote.
                rb[i].setId(i);
                rb[i].setTag(feed.getOption().get(i).getId());
                final int finalI = i;//put the index of current button into finalI
                final ProgressBar[] finalMProgress = mProgress;
                final RadioButton[] finalRb = rb;

                // The listener is set before the checked state is restored below. That restore
                // calls setChecked without a press, so the isPressed guard stops it from counting
                // a vote.
                rb[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        //finalI is the index of the radio button in this case
                        if (buttonView.isPressed())//checked if its changed by user not by app
                        {


                            List<SelectedOption> mSelectedOptionList = new ArrayList<>();


                            // This runs before the selection list is replaced further down, so it
                            // tells whether a "YES" existed before this tap.
                            boolean userHasAlreadyVoted = false;

                            for (int i = 0; i < feed.getSelectedOptions().size(); i++) {
                                if (feed.getSelectedOptions().get(i).getValue().equalsIgnoreCase("YES")) {

                                    userHasAlreadyVoted = true;
                                    break;
                                }
                            }

                            // Only a first vote raises the local hit count. For example, hits "4"
                            // becomes "5" for the option whose id matches the tapped one. Changing
                            // an earlier vote leaves counts as they are. Hits must be an integer
                            // string or Integer.valueOf throws.
                            if (!userHasAlreadyVoted) {
                                if (feed.getOption() != null) {
                                    if (feed.getOption().size() > 0) {
                                        for (int i = 0; i < feed.getOption().size(); i++) {
                                            if (feed.getOption().get(i) != null) {
                                                if (feed.getOption().get(i).getId().equalsIgnoreCase(feed.getOption().get(finalI).getId())) {
                                                    feed.getOption().get(i).setHits((Integer.valueOf(feed.getOption().get(i).getHits()) + 1) + "");
                                                }
                                            }
                                        }

                                    }
                                }
                            }


                            // Resets every row to unchecked and white with its result row shown.
                            // It also builds a fresh selection list with "YES" for the tapped
                            // option id and "NO" for the rest; with three options and the second
                            // tapped, that gives NO, YES, NO.
                            for (int j = 0; j < feed.getOption().size(); j++) {

                                // remove the checked state of previous selected button

                                if (finalRb[j] != null) {

                                    finalRb[j].setChecked(false); // setting the previous checked RadioButton to unchecked.

                                    l1.get(j).getChildAt(1).setVisibility(View.VISIBLE); //setting the visibilty of corresponding percentage bar

                                    l1.get(j).setBackgroundColor(Color.WHITE); //resetting the background color of the option


                                }

                                SelectedOption selectedOption = new SelectedOption();

                                if (feed.getOption().get(j).getId().equalsIgnoreCase(buttonView.getTag().toString())) {

                                    selectedOption.setId(feed.getOption().get(j).getId());
                                    selectedOption.setValue("YES");
                                } else {
                                    selectedOption.setId(feed.getOption().get(j).getId());
                                    selectedOption.setValue("NO");
                                }


                                mSelectedOptionList.add(selectedOption);


                            }

                            // Replacing the feed's selection lets a later rebind restore this
                            // choice and count the user as having voted.
                            feed.setSelectedOptions(mSelectedOptionList);

                            // The reset loop also unchecked the tapped button, so it is checked
                            // again here. It gets the tinted background from opacity "27" and the
                            // selected bar drawable.
                            if (isChecked) {

                                finalRb[buttonView.getId()].setChecked(true);

                                l1.get(buttonView.getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27"))); //applying the background color for selected option


                                finalMProgress[buttonView.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_selected));

                            } else {

                                // For an uncheck, the button stays off with the deselected bar,
                                // and the vote request below still goes out.
                                finalRb[buttonView.getId()].setChecked(false);

                                finalMProgress[buttonView.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));

                            }



                            // The tapped button's tag is the option id sent to the server.
                            String pollId = finalRb[buttonView.getId()].getTag().toString();


                            // The vote request runs on the shared thread pool, so it is not queued
                            // behind other AsyncTasks on the default serial executor.
                            new GetPollVoteResponseAsync("RADIO", feed.getId(), pollId, feed, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                });

                // The button goes in first and the bar row second; the listener relies on child
                // index 1 of each row being the bar row.
                ll.addView(rb[i]);
                ll.addView(ll2);

                rg.addView(ll);

                // Added to l1 at index i, matching the button id.
                l1.add(ll);


            // An expired poll, or voting switched off with "NO" in preferences, always shows
            // results. The button then becomes plain text: transparent circle, disabled and not
            // clickable.
            if (isExpired || generalHelper.loadPreferences("vote_functionality").equalsIgnoreCase("NO")) {

                ll2.setVisibility(View.VISIBLE);
                rb[i].setPadding(convertDipToPixels(context, 8f), convertDipToPixels(context, 0f), convertDipToPixels(context, 0f), convertDipToPixels(context, 0f));

                rb[i].setButtonDrawable(android.R.color.transparent);

                rb[i].setEnabled(false);
                rb[i].setClickable(false);

            } else {

                rb[i].setPadding(convertDipToPixels(context, 10f), convertDipToPixels(context, 10f), convertDipToPixels(context, 16f), convertDipToPixels(context, 9f));

                rb[i].setEnabled(true);
                rb[i].setClickable(true);

                // With voting open, results show once this user holds a "YES" selection, or when
                // the feed's user id equals the logged-in user id. Otherwise the bar row stays
                // hidden.
                boolean userHasAlreadyVoted = false;

                for (int j = 0; j < feed.getSelectedOptions().size(); j++) {
                    if (feed.getSelectedOptions().get(j).getValue().equalsIgnoreCase("YES")) {

                        userHasAlreadyVoted = true;
                        break;
                    }
                }

                if (userHasAlreadyVoted) {

                    ll2.setVisibility(View.VISIBLE);


                } else {

                    // Any missing or empty part of the feed's user id falls back to an empty
                    // string before the comparison with the logged-in id.
                    String userId = "";

                    if (feed != null) {
                        if (feed.getUserId() != null) {
                            if (feed.getUserId().getId() != null) {
                                if (!feed.getUserId().getId().equals("")) {
                                    userId = feed.getUserId().getId();
                                } else {
                                    userId = "";
                                }
                            } else {
                                userId = "";
                            }
                        } else {
                            userId = "";
                        }
                    } else {
                        userId = "";
                    }

                    if (userId.equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                        ll2.setVisibility(View.VISIBLE);

                    } else {

                        ll2.setVisibility(View.GONE);
                    }

                }

            }


                try {


                    // Restores the saved choice. A "YES" entry checks the button and tints its
                    // row; any other value, a missing entry or an empty selection unchecks it on
                    // white. These setChecked calls are not presses, so no vote is sent.
                    if (selectedOptions.length() != 0) {
                        if (selectedOptions.has(feed.getOption().get(i).getId())) {

                            if (selectedOptions.getString(feed.getOption().get(i).getId()).equalsIgnoreCase("YES")) {
                                rb[i].setChecked(true);

                                l1.get(rb[i].getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27"))); //applying the background color for selected option

                            } else {
                                l1.get(rb[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white)); //applying the background color for deselected option
                                rb[i].setChecked(false);
                            }

                        } else {

                            l1.get(rb[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white)); //applying the background color of deselected option
                            rb[i].setChecked(false);
                        }


                    } else {

                        l1.get(rb[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white)); //applying the background color of deselected option
                        rb[i].setChecked(false);
                    }

                    ProgressBarAnimation anim;

                    // Percentage strings longer than four characters are cut to four for the
                    // label, so "33.3333" shows "33.3%", while "12.5" shows as is. The bar
                    // animates from 0 to the rounded value, here 33. Values that round to 0, ids
                    // with no result and empty results animate from 0 to 0. The last two show
                    // "0.00%". A value must parse as a float.
                    if (pollResult.length() != 0) {

                        if (pollResult.has(feed.getOption().get(i).getId())) {

                            if (pollResult.getString(feed.getOption().get(i).getId()).length() > 4) {

                                tv[i].setText(pollResult.getString(feed.getOption().get(i).getId()).substring(0, 4) + "%");
                                if (Math.round(Float.parseFloat(pollResult.getString(feed.getOption().get(i).getId()))) != 0) {
                                    anim = new ProgressBarAnimation(mProgress[i], 0, Math.round(Float.parseFloat(pollResult.getString(feed.getOption().get(i).getId()))));

                                } else {
                                    anim = new ProgressBarAnimation(mProgress[i], 0, 0);
                                    mProgress[i].startAnimation(anim);
                                }
                            } else {

                                tv[i].setText(pollResult.getString(feed.getOption().get(i).getId()) + "%");
                                if (Math.round(Float.parseFloat(pollResult.getString(feed.getOption().get(i).getId()))) != 0) {
                                    anim = new ProgressBarAnimation(mProgress[i], 0, Math.round(Float.parseFloat(pollResult.getString(feed.getOption().get(i).getId()))));

                                } else {
                                    anim = new ProgressBarAnimation(mProgress[i], 0, 0);
                                }
                            }

                        } else {

                            anim = new ProgressBarAnimation(mProgress[i], 0, 0);
                            tv[i].setText("0.00%");
                        }

                    } else {

                        anim = new ProgressBarAnimation(mProgress[i], 0, 0);
                        tv[i].setText("0.00%");
                    }

                    // Every branch assigns anim, so each row's bar always runs a one-second
                    // animation.
                    anim.setDuration(1000);
                    mProgress[i].startAnimation(anim);

                } catch (JSONException e) {
                    // A JSON read failure skips the rest of this row's result setup, and the loop
                    // carries on with the next option.
                    e.printStackTrace();
                }



        }


    }

}
