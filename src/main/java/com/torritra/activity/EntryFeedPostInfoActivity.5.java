/*
 * Renders a feed post's multiple-choice poll as a column of checkbox rows, each with a result bar
 * and a percentage label, and sends each user toggle to the server. addCheckBoxOptionsPoll
 * rebuilds the rows from the Feed's options, selected options and poll results, restoring checked
 * state and animating the bars. A user tap updates the Feed's hit counts and selections in place,
 * rewrites the shared vote-count label, and starts a GetPollVoteResponseAsync task on the thread
 * pool. getPollVoteResponse performs the blocking form POST for one vote and returns the raw body.
 * The context, activity, generalHelper, okHttpClient and txtVoteCountWithTime fields are used
 * without null checks, so they must be set before any poll is built.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.ProgressBarAnimation;
import com.torritra.helper.Utility;
import com.torritra.interfaces.FeedPostDataUpdateInterface;
import com.torritra.interfaces.SendPollDataOverSocketInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.SelectedOption;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the UI and network state shared by the poll builder and the vote request; the per-poll
 * views are not kept in fields but only in the arrays captured by each checkbox listener.
 */
public class EntryFeedPostInfoActivity extends AppCompatActivity
        implements SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {

    /**
     * Resolves the checkbox text colour resource for every option row.
     */
    private Activity activity;

    /**
     * Supplies dp-to-pixel conversion, stored preferences (event colour, the vote switch, the
     * logged-in user id) and the tinted colour for selected rows.
     */
    private GeneralHelper generalHelper;
    /**
     * Creates every poll view and resolves colours, drawables and dp sizes.
     */
    private Context context;

    /**
     * Runs the vote POST synchronously inside getPollVoteResponse.
     */
    private OkHttpClient okHttpClient;

    /**
     * Suffix written after the vote count whenever the label is rewritten, giving text such as "13
     * Votes . closed".
     */
    private String pollTimeLeft = "closed";

    /**
     * Its text must begin with an integer followed by a space, because the toggle handler parses
     * that first token; any other first token makes Integer.valueOf throw NumberFormatException.
     */
    private TextView txtVoteCountWithTime;

    private int EVENT_COLOR;

    /**
     * Rebuilds llPollOptionContainer with one vertical row per option: a CheckBox above a
     * horizontal strip holding a progress bar and a percentage label. disableVoting, or the
     * "vote_functionality" preference set to NO, turns the rows into read-only results.
     * feedPosition is only passed on to the vote task. A null feed or null option list leaves the
     * container untouched, while the selected-option and poll-result lists are read without checks
     * and so must be non-null.
     */
    private void addCheckBoxOptionsPoll(final Feed feed, final LinearLayout llPollOptionContainer, final boolean disableVoting, final int feedPosition) {

        if (feed != null && feed.getOption() != null) {

            // Rows in option order, so index i is also the id of that row's CheckBox; both the
            // listener and the restore step find a row's background through this list.
            final ArrayList<LinearLayout> linearLayouts = new ArrayList<>();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // A single instance shared by every strip; its margins are set again to the same
            // values on each pass of the loop.
            LinearLayout.LayoutParams layoutParamsll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            RadioGroup.LayoutParams layoutParamsChecks = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Adds 3dp above and below each checkbox.
            layoutParamsChecks.setMargins(0, generalHelper.convertDipToPixels(context, 3), 0, generalHelper.convertDipToPixels(context, 3));

            // Zero width with weight 1 lets the bar fill whatever width is left beside the fixed
            // 35dp percentage label, keeping an 8dp gap on its right.
            LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(0, generalHelper.convertDipToPixels(context, 5), 1.0f);
            progressBarParams.setMargins(0, 0, generalHelper.convertDipToPixels(context, 8), 0);

            // Indexed by option position and captured by the listeners, so a tap can reach its own
            // checkbox and bar through the view id.
            CheckBox[] checkBoxes = new CheckBox[feed.getOption().size()];
            TextView[] txtPollPercentage = new TextView[feed.getOption().size()];
            ProgressBar[] progressBars = new ProgressBar[feed.getOption().size()];

            // Maps option id to its selected value so a row's state is found by id rather than
            // list position; a duplicate id keeps the last value, and a failing put is logged and
            // that entry skipped.
            JSONObject jsonObject = new JSONObject();

            for (int i = 0; i < feed.getSelectedOptions().size(); i++) {
                try {
                    jsonObject.put(feed.getSelectedOptions().get(i).getId(), feed.getSelectedOptions().get(i).getValue());
                } catch (JSONException jE) {
                    jE.printStackTrace();
                }
            }

            // The same lookup for results: option id to the percentage string used for the label
            // text and bar length.
            JSONObject jsonObject1 = new JSONObject();

            for (int i = 0; i < feed.getPollResult().size(); i++) {
                try {
                    jsonObject1.put(feed.getPollResult().get(i).getId(), feed.getPollResult().get(i).getValue());
                } catch (JSONException jE) {
                    jE.printStackTrace();
                }
            }

            // Clears earlier rows so a repeat call with updated data replaces the poll instead of
            // appending to it.
            llPollOptionContainer.removeAllViews();

            for (int i = 0; i < feed.getOption().size(); i++) {

                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(generalHelper.convertDipToPixels(context, 11), 0, 0, 0);
                linearLayout.setLayoutParams(layoutParams);

                LinearLayout linearLayoutll = new LinearLayout(context);

                linearLayoutll.setGravity(Gravity.CENTER);

                layoutParamsll.setMargins(
                        generalHelper.convertDipToPixels(context, 5),
                        0,
                        generalHelper.convertDipToPixels(context, 16),
                        generalHelper.convertDipToPixels(context, 8)
                );

                linearLayoutll.setLayoutParams(layoutParamsll);

                linearLayoutll.setOrientation(LinearLayout.HORIZONTAL);

                txtPollPercentage[i] = new TextView(context);
                txtPollPercentage[i].setTextSize(12);
                txtPollPercentage[i].setGravity(Gravity.CENTER);
                txtPollPercentage[i].setTextColor(context.getResources().getColor(R.color.colorPrimary));
                txtPollPercentage[i].setSingleLine();
                txtPollPercentage[i].setWidth(generalHelper.convertDipToPixels(context, 35));
                // Placeholder until the result lookup at the end of the loop sets the real figure.
                txtPollPercentage[i].setText("0.00%");

                progressBars[i] = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

                progressBars[i].setLayoutParams(progressBarParams);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    progressBars[i].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
                }

                // setProgressTintList and setButtonTintList exist only from API 21, so older
                // devices keep their default tints.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    progressBars[i].setProgressTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
                }

                // The EVENT_COLOR preference must hold a string Color.parseColor accepts, or it
                // throws IllegalArgumentException and the rows stop being built partway.
                txtPollPercentage[i].setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                linearLayoutll.addView(progressBars[i]);
                linearLayoutll.addView(txtPollPercentage[i]);

                checkBoxes[i] = new CheckBox(context);

                // A null or empty title is shown as "Others".
                if (feed.getOption().get(i).getTitle() != null && !feed.getOption().get(i).getTitle().isEmpty()) {
                    checkBoxes[i].setText(feed.getOption().get(i).getTitle());
                } else {
                    checkBoxes[i].setText("Others");
                }
                checkBoxes[i].setTextSize(16);
                checkBoxes[i].setLayoutParams(layoutParamsChecks);

                ColorStateList colorStateList = new ColorStateList(
                        new int[][]{new int[]{android.R.attr.state_enabled}},
                        new int[]{Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))}
                );

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    checkBoxes[i].setButtonTintList(colorStateList);
                }

                checkBoxes[i].setTextColor(activity.getResources().getColor(R.color.textPrimary1));

                // The id is the option index and the tag is the option id; the listener uses the
                // id to index the arrays and linearLayouts and the tag to match options and name
                // the voted option.
                checkBoxes[i].setId(i);
                checkBoxes[i].setTag(feed.getOption().get(i).getId());
                final CheckBox[] finalCheckBoxes = checkBoxes;
                final ProgressBar[] finalProgressBars = progressBars;
                final int finalI2 = i;
                checkBoxes[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // setChecked calls made while restoring state, and by this handler itself,
                        // also fire the listener; isPressed limits the vote logic to real taps so
                        // rebuilding the poll never sends a vote.
                        if (buttonView.isPressed()) {
                            List<SelectedOption> selectedOptions = new ArrayList<>();

                            for (int i = 0; i < feed.getSelectedOptions().size(); i++) {
                                if (feed.getSelectedOptions().get(i).getValue().equalsIgnoreCase("YES")) {
                                    break;
                                }
                            }

                            // For the tapped option, moves its hit count by one and rewrites the
                            // total label; hit counts are stored as strings, so they are parsed,
                            // changed and written back, and a label of "12 Votes . closed" becomes
                            // "13 Votes . closed" on a check.
                            if (feed.getOption() != null && feed.getOption().size() > 0) {
                                for (int i = 0; i < feed.getOption().size(); i++) {
                                    if (feed.getOption().get(i) != null && feed.getOption().get(i).getId().equalsIgnoreCase(feed.getOption().get(finalI2).getId())) {
                                        if (isChecked) {
                                            feed.getOption().get(i).setHits(Integer.valueOf(feed.getOption().get(i).getHits()) + 1 + "");
                                            int totalVote = Integer.valueOf(txtVoteCountWithTime.getText().toString().split(" ")[0]) + 1;
                                            if (Integer.valueOf(feed.getOption().get(i).getHits()) + 1 == 1) {
                                                txtVoteCountWithTime.setText(totalVote + " Vote . " + pollTimeLeft);
                                            } else {
                                                txtVoteCountWithTime.setText(totalVote + " Votes . " + pollTimeLeft);
                                            }
                                        } else {
                                            feed.getOption().get(i).setHits(Integer.valueOf(feed.getOption().get(i).getHits()) - 1 + "");

                                            int totalVote = Integer.valueOf(txtVoteCountWithTime.getText().toString().split(" ")[0]) - 1;
                                            if (Integer.valueOf(txtVoteCountWithTime.getText().toString().split(" ")[0]) - 1 == 1) {
                                                txtVoteCountWithTime.setText(totalVote + " Vote . " + pollTimeLeft);
                                            } else {
                                                txtVoteCountWithTime.setText(totalVote + " Votes . " + pollTimeLeft);
                                            }

                                            if (Integer.valueOf(feed.getOption().get(i).getHits()) - 1 == 1) {
                                                txtVoteCountWithTime.setText(totalVote + " Vote . " + pollTimeLeft);
                                            } else {
                                                txtVoteCountWithTime.setText(totalVote + " Votes . " + pollTimeLeft);
                                            }
                                        }
                                    }
                                }
                            }

                            // Rebuilds the whole selection list in option order: the tapped option
                            // gets YES or NO from isChecked and every other option copies its old
                            // value by the same index, so selected options must be index-aligned
                            // with the options and at least as long.
                            for (int i = 0; i < feed.getOption().size(); i++) {
                                SelectedOption singleOption = new SelectedOption();

                                if (feed.getOption().get(i).getId().equalsIgnoreCase(buttonView.getTag().toString())) {
                                    if (isChecked) {
                                        singleOption.setId(feed.getOption().get(i).getId());
                                        singleOption.setValue("YES");
                                    } else {
                                        singleOption.setId(feed.getOption().get(i).getId());
                                        singleOption.setValue("NO");
                                    }
                                } else {
                                    singleOption.setId(feed.getOption().get(i).getId());
                                    singleOption.setValue(feed.getSelectedOptions().get(i).getValue());
                                }

                                selectedOptions.add(singleOption);
                            }

                            // Storing the new list on the Feed lets later rebuilds restore this
                            // selection.
                            feed.setSelectedOptions(selectedOptions);

                            // Checked rows get the tinted background and selected bar drawable;
                            // unchecked rows go back to white and the deselected drawable.
                            if (isChecked) {

                                finalCheckBoxes[buttonView.getId()].setChecked(true);

                                (linearLayouts.get(buttonView.getId())).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27")));

                                finalProgressBars[buttonView.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_selected));
                            } else {

                                finalCheckBoxes[buttonView.getId()].setChecked(false);

                                finalProgressBars[buttonView.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));

                                linearLayouts.get(buttonView.getId()).setBackgroundColor(Color.WHITE);
                            }

                            // The option id from the tag is what the vote task receives, together
                            // with the poll type "CHECKBOX" and the feed id.
                            String tag = finalCheckBoxes[buttonView.getId()].getTag().toString();

                            if (feed != null && feed.getId() != null) {
                                // THREAD_POOL_EXECUTOR lets vote tasks run in parallel instead of
                                // queueing on AsyncTask's default serial executor.
                                new GetPollVoteResponseAsync("CHECKBOX", feed.getId(), tag, feed, feedPosition).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    }
                });

                linearLayout.addView(checkBoxes[i]);
                linearLayout.addView(linearLayoutll);

                llPollOptionContainer.addView(linearLayout);

                // The row must be added here, before the restore step below looks it up by index.
                linearLayouts.add(linearLayout);

                // Read-only mode always shows the results strip whatever the user's vote.
                if (disableVoting || generalHelper.loadPreferences("vote_functionality").equalsIgnoreCase("NO")) {

                    linearLayoutll.setVisibility(View.VISIBLE);

                    checkBoxes[i].setPadding(generalHelper.convertDipToPixels(context, 8), generalHelper.convertDipToPixels(context, 0), generalHelper.convertDipToPixels(context, 0), generalHelper.convertDipToPixels(context, 0));
                    // A transparent button drawable hides the box so only the title shows, and
                    // disabling stops taps from reaching the listener.
                    checkBoxes[i].setButtonDrawable(android.R.color.transparent);

                    checkBoxes[i].setEnabled(false);
                    checkBoxes[i].setClickable(false);
                } else {

                    checkBoxes[i].setEnabled(true);
                    checkBoxes[i].setClickable(true);
                    checkBoxes[i].setPadding(generalHelper.convertDipToPixels(context, 10), generalHelper.convertDipToPixels(context, 10), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 9));

                    // The user counts as having voted when any selected value equals YES, ignoring
                    // case.
                    boolean isVoted = false;

                    for (int y = 0; y < feed.getSelectedOptions().size(); y++) {
                        if ((feed.getSelectedOptions().get(y).getValue()).equalsIgnoreCase("YES")) {
                            isVoted = true;
                            break;
                        }
                    }

                    // Stays empty when the post's user or its id is missing, so it then matches
                    // only an empty logged-in id.
                    String mongoId = "";
                    if (feed != null && feed.getUserId() != null && feed.getUserId().getId() != null && !feed.getUserId().getId().equals("")) {
                        mongoId = feed.getUserId().getId();
                    }

                    // Results are shown once the user has voted or when the user owns the post
                    if (isVoted) {
                        linearLayoutll.setVisibility(View.VISIBLE);
                    } else {
                        if (mongoId.equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {

                            linearLayoutll.setVisibility(View.VISIBLE);
                        } else {
                            linearLayoutll.setVisibility(View.GONE);
                        }
                    }
                }

                // Restores checked state and row colour from the selection map; an empty map or an
                // option missing from it shows unchecked on white. These setChecked calls fire the
                // listener, but isPressed is false, so nothing is sent.
                try {
                    if (jsonObject.length() != 0) {

                        if (jsonObject.has(feed.getOption().get(i).getId())) {

                            if (jsonObject.getString(feed.getOption().get(i).getId()).equalsIgnoreCase("YES")) {

                                checkBoxes[i].setChecked(true);

                                (linearLayouts.get(checkBoxes[i].getId())).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27")));
                            } else {

                                (linearLayouts.get(checkBoxes[i].getId())).setBackgroundColor(context.getResources().getColor(R.color.white));
                                checkBoxes[i].setChecked(false);
                            }

                        } else {
                            (linearLayouts.get(checkBoxes[i].getId())).setBackgroundColor(context.getResources().getColor(R.color.white));
                            checkBoxes[i].setChecked(false);
                        }
                    } else {

                        (linearLayouts.get(checkBoxes[i].getId())).setBackgroundColor(context.getResources().getColor(R.color.white));
                        checkBoxes[i].setChecked(false);
                    }

                    ProgressBarAnimation pa1 = null;

                    // Values longer than four characters are cut to four: "33.333" shows "33.3%"
                    // and the bar animates from 0 to Math.round(33.333f) = 33, while "5.5" shows
                    // "5.5%" and animates to 6. A missing entry or empty map shows "0.00%" and
                    // animates to 0.
                    if (jsonObject1.length() != 0) {

                        if (jsonObject1.has(feed.getOption().get(i).getId())) {

                            if (jsonObject1.getString(feed.getOption().get(i).getId()).length() > 4) {
                                txtPollPercentage[i].setText(jsonObject1.getString(feed.getOption().get(i).getId()).substring(0, 4) + "%");

                                // A result string that is not a number makes Float.parseFloat
                                // throw NumberFormatException, which the JSONException handler
                                // below does not catch.
                                if (Math.round(Float.parseFloat(jsonObject1.getString(feed.getOption().get(i).getId()))) != 0) {
                                    pa1 = new ProgressBarAnimation(progressBars[i], 0, (Math.round(Float.parseFloat(jsonObject1.getString(feed.getOption().get(i).getId())))));

                                } else {
                                    pa1 = new ProgressBarAnimation(progressBars[i], 0, 0);

                                    (progressBars[i]).startAnimation(pa1);
                                }
                            } else {
                                txtPollPercentage[i].setText(jsonObject1.getString(feed.getOption().get(i).getId()) + "%");

                                if (Math.round(Float.parseFloat(jsonObject1.getString(feed.getOption().get(i).getId()))) != 0) {
                                    pa1 = new ProgressBarAnimation(progressBars[i], 0, (Math.round(Float.parseFloat(jsonObject1.getString(feed.getOption().get(i).getId())))));

                                } else {
                                    pa1 = new ProgressBarAnimation(progressBars[i], 0, 0);
                                }
                            }
                        } else {
                            pa1 = new ProgressBarAnimation(progressBars[i], 0, 0);
                            txtPollPercentage[i].setText("0.00%");
                        }

                    } else {

                        pa1 = new ProgressBarAnimation(progressBars[i], 0, 0);
                        txtPollPercentage[i].setText("0.00%");
                    }

                    // Every branch assigns pa1, so each row always gets a one-second bar
                    // animation.
                    pa1.setDuration(1000);

                    (progressBars[i]).startAnimation(pa1);

                } catch (JSONException jE) {
                    // Only this row's restore is skipped on a JSON failure; the loop goes on with
                    // the next option.
                    jE.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends one vote as a form POST carrying the poll type, feed id and option id plus the shared
     * request fields read from BodyParameterClass. execute() blocks until the server answers, so
     * this must run off the main thread, where Android would throw NetworkOnMainThreadException.
     */
    private String getPollVoteResponse(String pollType, String feedId, String optionId) {

        // Stays empty when the call fails, so callers get "" rather than null on any error.
        String response = "";

        // Supplies the event, organiser, key, token, device, location and timestamp fields added
        // to every request.
        BodyParameterClass bpc = new BodyParameterClass(generalHelper);

        try {
            FormBody formBody = new FormBody.Builder()
                    .add("pollType", pollType)
                    .add("feedId", feedId)
                    .add("optionId", optionId)
                    .add("event_id", bpc.event_id)
                    .add("organiser_id", bpc.organiser_id)
                    .add("api_key", bpc.api_key)
                    .add("access_token", bpc.access_token)
                    .add("device_token", bpc.device_token)
                    .add("device_type", bpc.device_type)
                    .add("device_name", bpc.device_name)
                    .add("app_version", bpc.app_version)
                    .add("ip", bpc.ip)
                    .add("lat", bpc.lat)
                    .add("lng", bpc.lng)
                    .add("current_time_stamp", bpc.current_time_stamp)
                    .build();

            // Posts the form body to the vote endpoint.
            Request request = new Request.Builder()
                    .url("https://api.eventapp.example/api/v1/app/vote_poll")
                    .post(formBody)
                    .build();

            try {
                Response response1 = okHttpClient.newCall(request).execute();

                // The whole body is read into one string, which is returned as is.
                response = response1.body().string();
            } catch (IOException iO) {
                // Network failures are logged and leave the empty response.
                iO.printStackTrace();
            }

        } catch (Exception e) {
            // Any other failure, including one while building the form, is also logged and yields
            // the empty string.
            e.printStackTrace();
        }

        return response;
    }

}
