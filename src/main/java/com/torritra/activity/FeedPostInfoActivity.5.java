/*
 * Builds the option rows of a checkbox poll inside a feed post and posts votes to the server.
 * addCheckBoxOptionsPoll creates one row per option, with a checkbox, a progress bar and a
 * percentage label. It restores each row's checked state and result bar from the Feed's selected
 * options and poll results. A pressed checkbox updates the Feed model in place, rewrites the
 * shared vote-count label and starts GetPollVoteResponseAsync on the thread pool.
 * getPollVoteResponse is the blocking form POST used for a vote. context, activity, generalHelper,
 * okHttpClient and txtVoteCountWithTime must all be set before any row is built or pressed.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that acts as both the poll socket callback and the feed-update callback; the poll UI and
 * vote request below share its fields.
 */
public class FeedPostInfoActivity extends AppCompatActivity implements
        SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {

    /**
     * Used here only to resolve the checkbox text colour; it must be non-null before rows are
     * built.
     */
    private Activity activity;

    /**
     * Creates every view and resolves the colours, drawables and dp sizes used in the poll rows.
     */
    private Context context;

    /**
     * Label whose text must begin with the total vote count followed by a space, because the
     * checkbox listener parses that leading number to adjust it.
     */
    private TextView txtVoteCountWithTime;
    private int EVENT_COLOR;
    /**
     * Suffix written after " . " whenever the vote label is rewritten; it starts as "closed".
     */
    private String pollTimeLeft = "closed";

    /**
     * Used synchronously by getPollVoteResponse, so calls through it block the calling thread.
     */
    private OkHttpClient okHttpClient;
    /**
     * Supplies dp-to-pixel conversion, the stored event colour and other preferences, and request
     * parameters; every method here dereferences it.
     */
    private GeneralHelper generalHelper;

    /**
     * Rebuilds llyOptionCheckboxHolderFeedStream from feed: one vertical row per option, with a
     * checkbox above a horizontal bar-plus-percentage holder. isAlreadyVoted, or the
     * "vote_functionality" preference set to "NO", turns the rows into a read-only result view.
     * pos is passed unchanged to the async vote task.
     */
    private void addCheckBoxOptionsPoll(final Feed feed,
            LinearLayout llyOptionCheckboxHolderFeedStream, boolean isAlreadyVoted, final int pos) {

        // Without options there is nothing to draw. Only feed and its option list are checked
        // here; selected options and poll results are read unchecked below.
        if (feed == null || feed.getOption() == null)
            return;

        int convertDpToPixel;
        int i;

        // Row containers are kept in option order, so index i here equals checkbox id i. The
        // listener uses this to recolour the pressed row.
        ArrayList<LinearLayout> lyOptionCheckboxHolders = new ArrayList<>();
        LinearLayout.LayoutParams lyCheckboxOptionsParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // This one params object is shared by every percentage holder, so setting its margins on
        // each loop pass just overwrites the same values.
        LinearLayout.LayoutParams percLyParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 3 dp top and bottom margin around each checkbox, converted to pixels for the current
        // screen density.
        convertDpToPixel = generalHelper.convertDipToPixels(context, 3);
        layoutParams.setMargins(0, convertDpToPixel, 0, convertDpToPixel);

        // Zero width with weight 1 makes the bar fill whatever space the fixed 35 dp percentage
        // label leaves. It gets an 8 dp gap on its right.
        LinearLayout.LayoutParams progressBarParams = new LinearLayout.LayoutParams(0,
                generalHelper.convertDipToPixels(context, 5), 1f);
        convertDpToPixel = generalHelper.convertDipToPixels(context, 8);
        progressBarParams.setMargins(0, 0, convertDpToPixel, 0);

        // Parallel arrays indexed by option position. They are final so the listener can reach the
        // views by the pressed checkbox's id.
        final CheckBox[] checkBoxes = new CheckBox[feed.getOption().size()];
        final TextView[] percentageTextViews = new TextView[feed.getOption().size()];
        final ProgressBar[] progressBars = new ProgressBar[feed.getOption().size()];

        // Maps each option id to its "YES"/"NO" value, so the restore step can look up an option's
        // state directly. A JSON put failure only skips that entry.
        JSONObject selectedOptions = new JSONObject();
        for (i = 0; i < feed.getSelectedOptions().size(); i++) {
            try {
                selectedOptions
                        .put(feed.getSelectedOptions().get(i).getId(), feed.getSelectedOptions().get(i).getValue());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Maps option id to its result percentage string, used later to set the bar and label for
        // each option.
        JSONObject pollResults = new JSONObject();
        for (i = 0; i < feed.getPollResult().size(); i++) {
            try {
                pollResults.put(feed.getPollResult().get(i).getId(), feed.getPollResult().get(i).getValue());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Clears earlier rows so that rebuilding the same holder does not stack duplicate options.
        llyOptionCheckboxHolderFeedStream.removeAllViews();


        for (i = 0; i < feed.getOption().size(); i++) {

            LinearLayout lyChechBoxOptions = new LinearLayout(context);
            lyChechBoxOptions.setOrientation(LinearLayout.VERTICAL);
            lyChechBoxOptions.setPadding(
                    generalHelper.convertDipToPixels(context, 11),
                    0, 0, 0);


            lyChechBoxOptions.setLayoutParams(lyCheckboxOptionsParam);


            LinearLayout llyPercentageHolder = new LinearLayout(context);
            llyPercentageHolder.setGravity(Gravity.CENTER);
            convertDpToPixel = generalHelper.convertDipToPixels(context, 5);
            percLyParam.setMargins(convertDpToPixel, 0, generalHelper.convertDipToPixels(context, 16),
                    generalHelper.convertDipToPixels(context, 8));
            llyPercentageHolder.setLayoutParams(percLyParam);
            llyPercentageHolder.setOrientation(LinearLayout.HORIZONTAL);

            percentageTextViews[i] = new TextView(context);
            percentageTextViews[i].setTextSize(12);
            percentageTextViews[i].setGravity(Gravity.CENTER);
            percentageTextViews[i].setTextColor(context.getResources().getColor(R.color.colorPrimary));
            percentageTextViews[i].setSingleLine();
            percentageTextViews[i].setWidth(generalHelper.convertDipToPixels(context, 35));
            // Default label; it is replaced below when poll results hold a value for this option.
            percentageTextViews[i].setText("0.00%");

            progressBars[i] = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBars[i].setLayoutParams(progressBarParams);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Drawable APIs are gated by SDK level, so older devices keep the default bar
                // look.
                progressBars[i].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBars[i].setProgressTintList(
                        ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)))
                );
            }
            // Color.parseColor throws IllegalArgumentException if the stored event colour
            // preference is not a valid colour string, and nothing here catches that.
            percentageTextViews[i].setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            llyPercentageHolder.addView(progressBars[i]);
            llyPercentageHolder.addView(percentageTextViews[i]);


            checkBoxes[i] = new CheckBox(context);
            // A missing or empty title shows "Others" instead of a blank checkbox.
            if (feed.getOption().get(i).getTitle() == null || feed.getOption().get(i).getTitle().isEmpty()) {
                checkBoxes[i].setText("Others");
            } else {
                checkBoxes[i].setText(feed.getOption().get(i).getTitle());
            }
            checkBoxes[i].setTextSize(16);

            checkBoxes[i].setLayoutParams(layoutParams);
            // A single enabled-state entry tints the checkbox button with the event colour. The
            // tint is applied only on Lollipop and later.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_enabled}
                    },
                    new int[]{
                            Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                    }
            );
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                checkBoxes[i].setButtonTintList(colorStateList);//set the color tint list for check box
            }
            checkBoxes[i].setTextColor(activity.getResources().getColor(R.color.textPrimary1));
            // The checkbox id is set to the option index. The listener relies on this to index
            // checkBoxes, progressBars and lyOptionCheckboxHolders.
            checkBoxes[i].setId(i);
            // The tag carries the server option id. It is compared against options when rebuilding
            // the selection and is sent as optionId in the vote.
            checkBoxes[i].setTag(feed.getOption().get(i).getId());

            final int finalI = i;
            checkBoxes[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    // Only user presses count. The setChecked calls made while restoring state,
                    // and inside this listener, leave isPressed false, so they never send a vote
                    // or change counts.
                    if (compoundButton.isPressed()) {
                        List<SelectedOption> selectedOptions = new ArrayList<>();

                        boolean isAlreadyVoted = false;
                        for (int i = 0; i < feed.getSelectedOptions().size(); i++) {
                            if (feed.getSelectedOptions().get(i).getValue().equalsIgnoreCase("YES")) {
                                isAlreadyVoted = true;
                                break;
                            }
                        }

                        // Finds the option matching this row's id and changes its string hit count
                        // by one. For example, hits "3" becomes "4" when checked and "2" when
                        // unchecked.
                        if (feed.getOption() != null && feed.getOption().size() > 0) {
                            for (int i = 0; i < feed.getOption().size(); i++) {

                                if (feed.getOption().get(i) != null && feed.getOption().get(i).getId().equalsIgnoreCase(feed.getOption().get(finalI).getId())) {

                                    if (b) {
                                        feed.getOption().get(i).setHits(Integer.valueOf(feed.getOption().get(i).getHits()) + 1 + "");
                                        // The total is parsed from the first space-separated token
                                        // of the label. For example, "4 Votes . closed" plus one
                                        // gives "5 Votes . closed".
                                        String[] parts1 = txtVoteCountWithTime.getText().toString().split(" ");
                                        int vote = Integer.valueOf(parts1[0]) + 1;
                                        if (Integer.valueOf(feed.getOption().get(i).getHits()) + 1 == 1) {
                                            txtVoteCountWithTime.setText(vote + " Vote . " + pollTimeLeft);
                                        } else {
                                            txtVoteCountWithTime.setText(vote + " Votes . " + pollTimeLeft);
                                        }
                                    } else {
                                        // Unchecking lowers both the option's hits and the total
                                        // shown in the label by one.
                                        feed.getOption().get(i).setHits(Integer.valueOf(feed.getOption().get(i).getHits()) - 1 + "");
                                        String[] parts1 = txtVoteCountWithTime.getText().toString().split(" ");
                                        int vote = Integer.valueOf(parts1[0]) - 1;
                                        if (Integer.valueOf(parts1[0]) - 1 == 1) {
                                            txtVoteCountWithTime.setText(vote + " Vote . " + pollTimeLeft);
                                        } else {
                                            txtVoteCountWithTime.setText(vote + " Votes . " + pollTimeLeft);
                                        }
                                        if (Integer.valueOf(feed.getOption().get(i).getHits()) - 1 == 1) {
                                            txtVoteCountWithTime.setText(vote + " Vote . " + pollTimeLeft);
                                        } else {
                                            txtVoteCountWithTime.setText(vote + " Votes . " + pollTimeLeft);
                                        }
                                    }

                                }
                            }
                        }

                        // Rebuilds the whole selected-option list. The pressed option becomes
                        // "YES" or "NO", and every other option copies the value at the same
                        // index. This relies on getSelectedOptions being in the same order as
                        // getOption and at least as long.
                        for (int i = 0; i < feed.getOption().size(); i++) {

                            SelectedOption tempSelectedOption = new SelectedOption();

                            if (feed.getOption().get(i).getId().equalsIgnoreCase(compoundButton.getTag().toString())) {
                                if (b) {
                                    tempSelectedOption.setId(feed.getOption().get(i).getId());
                                    tempSelectedOption.setValue("YES");
                                } else {
                                    tempSelectedOption.setId(feed.getOption().get(i).getId());
                                    tempSelectedOption.setValue("NO");
                                }
                            } else {
                                tempSelectedOption.setId(feed.getOption().get(i).getId());
                                tempSelectedOption.setValue(feed.getSelectedOptions().get(i).getValue());
                            }
                            selectedOptions.add(tempSelectedOption);
                        }

                        // The new list replaces the model's selection, so later redraws from this
                        // Feed reflect the vote.
                        feed.setSelectedOptions(selectedOptions);

                        // Marks the pressed row as chosen: tinted background and selected bar
                        // drawable. Unchecking restores a white background and the deselected
                        // drawable.
                        if (b) {

                            checkBoxes[compoundButton.getId()].setChecked(true);
                            lyOptionCheckboxHolders.get(compoundButton.getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27")));
                            progressBars[compoundButton.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_selected));


                        } else {
                            checkBoxes[compoundButton.getId()].setChecked(false);
                            progressBars[compoundButton.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
                            lyOptionCheckboxHolders.get(compoundButton.getId()).setBackgroundColor(Color.WHITE);
                        }

                        // The vote is sent with the option id from the tag. It is skipped when the
                        // feed has no id, but the local counts and selection above have already
                        // changed by then.
                        String optionId = checkBoxes[compoundButton.getId()].getTag().toString();
                        if (feed != null && feed.getId() != null)
                            new GetPollVoteResponseAsync("CHECKBOX", feed.getId(), optionId, feed, pos).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });

            lyChechBoxOptions.addView(checkBoxes[i]);
            lyChechBoxOptions.addView(llyPercentageHolder);

            llyOptionCheckboxHolderFeedStream.addView(lyChechBoxOptions);
            lyOptionCheckboxHolders.add(lyChechBoxOptions);

            // Read-only mode: the results are always shown, the checkbox button drawable is
            // cleared and the checkbox cannot be toggled.
            if (isAlreadyVoted || generalHelper.loadPreferences("vote_functionality").equalsIgnoreCase("NO")) {
                llyPercentageHolder.setVisibility(View.VISIBLE);
                checkBoxes[i].setPadding(generalHelper.convertDipToPixels(context, 8), generalHelper.convertDipToPixels(context, 0),
                        generalHelper.convertDipToPixels(context, 0), generalHelper.convertDipToPixels(context, 0));
                checkBoxes[i].setButtonDrawable(android.R.color.transparent);
                checkBoxes[i].setEnabled(false);
                checkBoxes[i].setClickable(false);
            } else {
                checkBoxes[i].setEnabled(true);
                checkBoxes[i].setClickable(true);
                checkBoxes[i].setPadding(generalHelper.convertDipToPixels(context, 10), generalHelper.convertDipToPixels(context, 10),
                        generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 9));
                // Any "YES" in the current selection means the user has already picked an option
                // in this poll.
                boolean flag = false;
                for (int j = 0; j < feed.getSelectedOptions().size(); j++) {
                    if (feed.getSelectedOptions().get(j).getValue().equalsIgnoreCase("YES")) {
                        flag = true;
                        break;
                    }
                }

                // results are shown once the user has voted or to the poll's author
                if (flag) {
                    llyPercentageHolder.setVisibility(View.VISIBLE);
                } else if (((feed!=null &&  feed.getUserId()!=null && feed.getUserId().getId()!=null && !feed.getUserId().getId().equals("")) ?(feed.getUserId().getId()):(""))
                        .equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                    llyPercentageHolder.setVisibility(View.VISIBLE);
                } else {
                    llyPercentageHolder.setVisibility(View.GONE);
                }
            }

            // Restores each checkbox and row background from the selection map. An option that is
            // absent from the map, or marked anything other than "YES", is shown unchecked on
            // white.
            try {
                // An empty map means nothing is selected at all, so the row is reset without a
                // lookup.
                if (selectedOptions.length() == 0) {

                    lyOptionCheckboxHolders.get(checkBoxes[i].getId()).setBackgroundColor(
                            context.getResources().getColor(R.color.white));
                    checkBoxes[i].setChecked(false);

                } else if (selectedOptions.has(feed.getOption().get(i).getId())) {
                    if (selectedOptions.getString(feed.getOption().get(i).getId())
                            .equalsIgnoreCase("YES")) {
                        checkBoxes[i].setChecked(true);
                        lyOptionCheckboxHolders.get(checkBoxes[i].getId()).setBackgroundColor(
                                Color.parseColor(generalHelper.getEventColorOpacity("27")));
                    } else {
                        lyOptionCheckboxHolders.get(checkBoxes[i].getId()).setBackgroundColor(
                                context.getResources().getColor(R.color.white));
                        checkBoxes[i].setChecked(false);
                    }
                } else {
                    lyOptionCheckboxHolders.get(checkBoxes[i].getId()).setBackgroundColor(
                            context.getResources().getColor(R.color.white));
                    checkBoxes[i].setChecked(false);
                }

                //update poll results
                ProgressBarAnimation pbAnim;
                // Results are shown only for options present in pollResults; all others animate to
                // 0 and show "0.00%".
                if (pollResults.length() != 0 && pollResults.has(feed.getOption().get(i).getId())) {
                    // Long values are cut to four characters for the label. For example, "33.333"
                    // shows as "33.3%" and rounds to 33 for the bar.
                    if (pollResults.getString(feed.getOption().get(i).getId()).length() > 4) {
                        percentageTextViews[i].setText(pollResults.getString(feed.getOption().get(i).getId())
                                .substring(0, 4) + "%");

                        // A percentage that rounds to zero gets a zero-target animation instead of
                        // the rounded value.
                        if (Math.round(Float.parseFloat(pollResults.getString(feed.getOption().get(i).getId()))) != 0) {
                            pbAnim = new ProgressBarAnimation(progressBars[i], 0,
                                    Math.round(Float.parseFloat(pollResults.getString(feed.getOption().get(i).getId()))));
                        } else {
                            pbAnim = new ProgressBarAnimation(progressBars[i], 0, 0);
                            progressBars[i].startAnimation(pbAnim);
                        }
                    } else {
                        // Values of four characters or fewer, such as "50" or "12.5", are shown as
                        // they are, followed by "%".
                        percentageTextViews[i].setText(pollResults.getString(feed.getOption().get(i).getId()) + "%");

                        if (Math.round(Float.parseFloat(pollResults.getString(feed.getOption().get(i).getId()))) != 0) {
                            pbAnim = new ProgressBarAnimation(progressBars[i], 0,
                                    Math.round(Float.parseFloat(pollResults.getString(feed.getOption().get(i).getId()))));
                        } else {
                            pbAnim = new ProgressBarAnimation(progressBars[i], 0, 0);
                        }
                    }


                } else {
                    pbAnim = new ProgressBarAnimation(progressBars[i], 0, 0);
                    percentageTextViews[i].setText("0.00%");
                }

                // Every bar animation runs for one second. It starts after the row is already
                // attached to the holder.
                pbAnim.setDuration(1 * 1000);
                progressBars[i].startAnimation(pbAnim);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends one vote as a blocking form POST and returns the raw response body. It returns an
     * empty string if building or running the request fails. Because it blocks, it must run off
     * the main thread, as on Android a network call there throws NetworkOnMainThreadException.
     */
    private String getPollVoteResponse(String pollType, String feedId, String optionId) {
        String response = "";
        // Collects the event, auth, device and location values that accompany every vote in the
        // form body.
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);

        try {

            // The poll type, feed id and option id identify the vote; the remaining fields come
            // from bodyParameterClass.
            FormBody body = new FormBody.Builder()
                    .add("pollType", pollType)
                    .add("feedId", feedId)
                    .add("optionId", optionId)
                    .add("event_id", bodyParameterClass.event_id)
                    .add("organiser_id", bodyParameterClass.organiser_id)
                    .add("api_key", bodyParameterClass.api_key)
                    .add("access_token", bodyParameterClass.access_token)
                    .add("device_token", bodyParameterClass.device_token)
                    .add("device_type", bodyParameterClass.device_type)
                    .add("device_name", bodyParameterClass.device_name)
                    .add("app_version", bodyParameterClass.app_version)
                    .add("ip", bodyParameterClass.ip)
                    .add("lat", bodyParameterClass.lat)
                    .add("lng", bodyParameterClass.lng)
                    .add("current_time_stamp", bodyParameterClass.current_time_stamp)
                    .build();
            Request request = new Request.Builder()
                    .url("https://api.eventapp.example/api/v1/app/vote_poll")
                    .post(body)
                    .build();


            try {
                // execute() blocks until the server answers, and string() reads the whole body
                // into memory. An IOException is logged and leaves the response empty.
                response = okHttpClient.newCall(request).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Callers must treat an empty string as a failed vote, since no error is passed back to
        // them.
        return response;
    }

}
