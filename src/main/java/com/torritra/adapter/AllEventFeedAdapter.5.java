/*
 * Adapts a list of Feed items to a RecyclerView, building poll option rows with checkboxes, result
 * bars and percentage labels, and moving rows as uploads finish. When a user taps a poll option,
 * the listener updates the in-memory Feed (hit counts and selected options), restyles the row and
 * starts GetPollVoteResponseAsync. getPollVoteResponse is the blocking form POST that returns the
 * server's raw reply. The three addUploadedItem methods share uploadingItemsCount with feedList:
 * each removes a finished row at its old position, reinserts it at the index given by the count,
 * then decrements the count. Every list change is paired with the matching notify call so the
 * RecyclerView stays in step with feedList.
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
import com.torritra.interfaces.SendProgressUpdateOfVideo;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.SelectedOption;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class AllEventFeedAdapter extends RecyclerView.Adapter<AllEventFeedAdapter.MyViewHolder>
        implements SendProgressUpdateOfVideo, View.OnFocusChangeListener {

    /**
     * Backing list for the RecyclerView. It is public and is changed in place by the upload
     * methods, so every change to it needs a matching notify call.
     */
    public List<Feed> feedList;
    public GeneralHelper generalHelper;
    private Context context;
    private Activity activity;
    private OkHttpClient okHttpClient;
    /**
     * Number of uploads still counted as pending. The addUploaded methods act only while it is at
     * least 1, use its current value as the insert index for a finished row, then decrement it.
     */
    private int uploadingItemsCount = 0;

    // Builds one row per poll option and restores the saved votes and result percentages.
    private void addCheckBoxOptionsPoll(final Feed feedModelObj, LinearLayout layoutPoll, final boolean isDisable, final int position) {

        // Rows are added in option order, so arrayList.get(i) is option i's row. This matches the
        // checkbox id set below, which the click listener uses as the index.
        final ArrayList<LinearLayout> arrayList = new ArrayList<>();
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams linearParamsNew = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, convertDipToPixels(context, 3), 0, convertDipToPixels(context, 3));

        // Zero width with weight 1 lets the bar take all the horizontal space left by the fixed
        // 35dp percentage label.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, convertDipToPixels(context, 5), 1);
        layoutParams1.setMargins(0, 0, convertDipToPixels(context, 8), 0);

        // The views are kept in arrays indexed by option position so the listener can reach the
        // checkbox and bar of the row it belongs to.
        CheckBox[] checkBoxes = new CheckBox[feedModelObj.getOption().size()];
        TextView[] textView = new TextView[feedModelObj.getOption().size()];
        ProgressBar[] progressBar = new ProgressBar[feedModelObj.getOption().size()];



        // Maps option id to the stored vote value. Restoring each checkbox below is then a lookup
        // rather than a scan of selectedOptions per option.
        JSONObject jsonObject = new JSONObject();
        for (int h = 0; h < feedModelObj.getSelectedOptions().size(); h++) {
            try {
                jsonObject.put(feedModelObj.getSelectedOptions().get(h).getId(), feedModelObj.getSelectedOptions().get(h).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // poll result values keyed by option id
        JSONObject jsonPollCount = new JSONObject();
        for (int k = 0; k < feedModelObj.getPollResult().size(); k++) {
            try {
                // Values are stored as strings and later parsed as floats for the bar length.
                jsonPollCount.put(feedModelObj.getPollResult().get(k).getId(), feedModelObj.getPollResult().get(k).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The container may still hold rows from an earlier bind of a recycled holder. Clearing it
        // first keeps old rows from piling up.
        layoutPoll.removeAllViews();

        for (int i = 0; i < feedModelObj.getOption().size(); i++) {
            LinearLayout myLinear = new LinearLayout(context);
            myLinear.setOrientation(LinearLayout.VERTICAL);
            myLinear.setPadding(convertDipToPixels(context, 11), 0, 0, 0);
            myLinear.setLayoutParams(linearParams);

            LinearLayout myLinear1 = new LinearLayout(context);
            myLinear1.setGravity(Gravity.CENTER);

            // The same params object is shared by every bar, so these margins are set again with
            // the same values on each pass.
            linearParamsNew.setMargins(convertDipToPixels(context, 5), 0, convertDipToPixels(context, 16), convertDipToPixels(context, 8));

            myLinear1.setLayoutParams(linearParamsNew);
            myLinear1.setOrientation(LinearLayout.HORIZONTAL);

            textView[i] = new TextView(context);
            textView[i].setTextSize(12);
            textView[i].setGravity(Gravity.CENTER);
            textView[i].setTextColor(context.getResources().getColor(R.color.colorPrimary));
            textView[i].setSingleLine();
            textView[i].setWidth(convertDipToPixels(context, 35));

            // Default label for an option with no result; it is overwritten below when
            // jsonPollCount has a value.
            textView[i].setText("0.00%");

            progressBar[i] = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar[i].setLayoutParams(layoutParams1);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                progressBar[i].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
            }
            // setProgressTintList exists only from Lollipop, so older devices keep just the
            // drawable set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBar[i].setProgressTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            }
            // Color.parseColor throws IllegalArgumentException if the saved EVENT_COLOR preference
            // is not a valid color string.
            textView[i].setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

            myLinear1.addView(progressBar[i]);
            myLinear1.addView(textView[i]);


            checkBoxes[i] = new CheckBox(context);
            // Options with a null or empty title are shown as Others.
            if (feedModelObj.getOption().get(i).getTitle() != null && !feedModelObj.getOption().get(i).getTitle().isEmpty()) {
                checkBoxes[i].setText(feedModelObj.getOption().get(i).getTitle());
            } else {
                checkBoxes[i].setText("Others");
            }

            checkBoxes[i].setTextSize(16);
            checkBoxes[i].setLayoutParams(layoutParams);
            // A single state-to-color pair that maps the enabled state to the event color. It is
            // applied as a button tint only on Lollipop and later.
            int[][] states = new int[][]{new int[]{android.R.attr.state_enabled}, // enabled
            };
            int[] colors = new int[]{Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))};

            ColorStateList myList = new ColorStateList(states, colors);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                checkBoxes[i].setButtonTintList(myList);
            }
            checkBoxes[i].setTextColor(activity.getResources().getColor(R.color.textPrimary1));
            // Id i doubles as the index into checkBoxes, finalProgressBar and arrayList. The tag
            // holds the server option id that is sent with the vote.
            checkBoxes[i].setId(i);
            checkBoxes[i].setTag(feedModelObj.getOption().get(i).getId());

            // Final copies so the anonymous listener can capture the loop index and the view
            // arrays.
            final int finalI = i;
            final CheckBox[] finalCheckBox = checkBoxes;
            final ProgressBar[] finalProgressBar = progressBar;

            checkBoxes[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Only real presses count. The setChecked calls during the restore below, and
                    // inside this listener, also fire onCheckedChanged; isPressed filters them out
                    // so no vote is sent for them.
                    if (compoundButton.isPressed()) {
                        List<SelectedOption> optionsList = new ArrayList<>();

                        for (int t = 0; t < feedModelObj.getSelectedOptions().size(); t++) {
                            if (feedModelObj.getSelectedOptions().get(t).getValue().equalsIgnoreCase("YES")) {
                                break;
                            }
                        }

                        // Adjusts the local hit count of the tapped option: +1 on check, -1 on
                        // uncheck, but never below 0. Hits are stored as strings, so "4" becomes
                        // "5" on a check.
                        if (feedModelObj.getOption() != null && feedModelObj.getOption().size() > 0) {
                            for (int a = 0; a < feedModelObj.getOption().size(); a++) {
                                if (feedModelObj.getOption().get(a) != null && feedModelObj.getOption().get(a).getId().equalsIgnoreCase(feedModelObj.getOption().get(finalI).getId())) {
                                    if (isChecked) {
                                        feedModelObj.getOption().get(a).setHits("" + (Integer.valueOf(feedModelObj.getOption().get(a).getHits()) + 1));
                                    } else {
                                        if (Integer.valueOf(feedModelObj.getOption().get(a).getHits()) != 0) {
                                            feedModelObj.getOption().get(a).setHits("" + (Integer.valueOf(feedModelObj.getOption().get(a).getHits()) - 1));
                                        }
                                    }
                                }
                            }
                        }

                        // Rebuilds selectedOptions with one entry per option, in option order. The
                        // tapped option gets YES or NO; every other option copies the value at the
                        // same index t of the old list, so that list is expected to line up with
                        // getOption() by index.
                        for (int t = 0; t < feedModelObj.getOption().size(); t++) {
                            SelectedOption objectSelected = new SelectedOption();
                            if (feedModelObj.getOption().get(t).getId().equalsIgnoreCase(compoundButton.getTag().toString())) {
                                if (isChecked) {
                                    objectSelected.setId(feedModelObj.getOption().get(t).getId());
                                    objectSelected.setValue("YES");
                                } else {
                                    objectSelected.setId(feedModelObj.getOption().get(t).getId());
                                    objectSelected.setValue("NO");
                                }
                            } else {
                                objectSelected.setId(feedModelObj.getOption().get(t).getId());
                                objectSelected.setValue(feedModelObj.getSelectedOptions().get(t).getValue());
                            }
                            optionsList.add(objectSelected);
                        }

                        feedModelObj.setSelectedOptions(optionsList);

                        // A selected row gets the translucent event-color background and the
                        // selected bar drawable. A deselected row goes back to white and the
                        // deselected drawable.
                        if (isChecked) {
                            finalCheckBox[compoundButton.getId()].setChecked(true);
                            arrayList.get(compoundButton.getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27")));
                            finalProgressBar[compoundButton.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_selected));
                        } else {
                            finalCheckBox[compoundButton.getId()].setChecked(false);
                            finalProgressBar[compoundButton.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
                            arrayList.get(compoundButton.getId()).setBackgroundColor(Color.WHITE);
                        }
                        String idOfOption = finalCheckBox[compoundButton.getId()].getTag().toString();
                        // Sends the vote with poll type CHECKBOX, the feed id and the tapped
                        // option's id. The Feed and its adapter position are passed along with
                        // them.
                        new GetPollVoteResponseAsync("CHECKBOX", feedModelObj.getId(), idOfOption, feedModelObj, position)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            });

            myLinear.addView(checkBoxes[i]);
            myLinear.addView(myLinear1);
            layoutPoll.addView(myLinear);

            // Added after the row is attached, so the row for option i sits at index i when the
            // restore code below reads it.
            arrayList.add(myLinear);

            // Voting is open when the caller did not disable it and the vote_functionality
            // preference is not NO. Otherwise the checkbox becomes a disabled label with its box
            // hidden, and the results are always shown.
            if (!isDisable && !generalHelper.loadPreferences("vote_functionality").equalsIgnoreCase("NO")) {
                checkBoxes[i].setEnabled(true);
                checkBoxes[i].setClickable(true);
                checkBoxes[i].setPadding(convertDipToPixels(context, 10), convertDipToPixels(context, 10), convertDipToPixels(context, 16), convertDipToPixels(context, 9));

                // Results stay hidden until the user has a YES on some option, unless the feed
                // belongs to the logged-in user.
                boolean hasValSelect = false;
                for (int y = 0; y < feedModelObj.getSelectedOptions().size(); y++) {
                    if (feedModelObj.getSelectedOptions().get(y).getValue().equalsIgnoreCase("YES")) {
                        hasValSelect = true;
                        break;
                    }
                }

                if (hasValSelect) {
                    myLinear1.setVisibility(View.VISIBLE);
                } else {
                    // Falls back to empty when the owner, or its id, is missing, so the chain
                    // below never dereferences null.
                    String userId = "";
                    if (feedModelObj != null && feedModelObj.getUserId() != null && feedModelObj.getUserId().getId() != null && !feedModelObj.getUserId().getId().equals("")) {
                        userId = feedModelObj.getUserId().getId();
                    }
                    if (userId.equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                        myLinear1.setVisibility(View.VISIBLE);
                    } else {
                        myLinear1.setVisibility(View.GONE);
                    }
                }
            } else {
                myLinear1.setVisibility(View.VISIBLE);
                checkBoxes[i].setPadding(convertDipToPixels(context, 8), convertDipToPixels(context, 0), convertDipToPixels(context, 0), convertDipToPixels(context, 0));
                // A transparent button drawable hides the box so only the option text remains.
                checkBoxes[i].setButtonDrawable(android.R.color.transparent);
                checkBoxes[i].setEnabled(false);
                checkBoxes[i].setClickable(false);
            }

            // Restores the check state from jsonObject. Only a stored YES checks the box and tints
            // the row; a NO, a missing id or an empty map all leave it unchecked on white.
            try {
                if (jsonObject.length() != 0) {
                    if (jsonObject.has(feedModelObj.getOption().get(i).getId())) {
                        if (jsonObject.getString(feedModelObj.getOption().get(i).getId()).equalsIgnoreCase("YES")) {
                            checkBoxes[i].setChecked(true);
                            arrayList.get(checkBoxes[i].getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27")));
                        } else {
                            arrayList.get(checkBoxes[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                            checkBoxes[i].setChecked(false);
                        }
                    } else {
                        arrayList.get(checkBoxes[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                        checkBoxes[i].setChecked(false);
                    }
                } else {
                    arrayList.get(checkBoxes[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                    checkBoxes[i].setChecked(false);
                }

                ProgressBarAnimation anim = null;
                if (jsonPollCount.length() != 0) {
                    if (jsonPollCount.has(feedModelObj.getOption().get(i).getId())) {
                        // Percent strings longer than four characters are cut to four, so "33.333"
                        // shows as 33.3%. The bar animates from 0 to the rounded value, here 33.
                        if (jsonPollCount.getString(feedModelObj.getOption().get(i).getId()).length() > 4) {
                            textView[i].setText(jsonPollCount.getString(feedModelObj.getOption().get(i).getId()).substring(0, 4) + "%");
                            if (Math.round(Float.parseFloat(jsonPollCount.getString(feedModelObj.getOption().get(i).getId()))) != 0) {
                                anim = new ProgressBarAnimation(finalProgressBar[i], 0, Math.round(Float.parseFloat(jsonPollCount.getString(feedModelObj.getOption().get(i).getId()))));
                            } else {
                                anim = new ProgressBarAnimation(finalProgressBar[i], 0, 0);
                                finalProgressBar[i].startAnimation(anim);
                            }
                        } else {
                            textView[i].setText(jsonPollCount.getString(feedModelObj.getOption().get(i).getId()) + "%");
                            if (Math.round(Float.parseFloat(jsonPollCount.getString(feedModelObj.getOption().get(i).getId()))) != 0) {
                                anim = new ProgressBarAnimation(finalProgressBar[i], 0, Math.round(Float.parseFloat(jsonPollCount.getString(feedModelObj.getOption().get(i).getId()))));
                            } else {
                                anim = new ProgressBarAnimation(finalProgressBar[i], 0, 0);
                            }
                        }
                    } else {
                        // No result for this option, or no results at all: the bar stays at 0 and
                        // the label shows 0.00%.
                        anim = new ProgressBarAnimation(finalProgressBar[i], 0, 0);
                        textView[i].setText("0.00%");
                    }
                } else {
                    anim = new ProgressBarAnimation(finalProgressBar[i], 0, 0);
                    textView[i].setText("0.00%");
                }
                // Every branch assigns anim, so the one-second animation runs for every option.
                anim.setDuration(1000);
                finalProgressBar[i].startAnimation(anim);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the vote as a form with the poll type, feed id, option id and the session fields from
     * BodyParameterClass, and returns the raw response body. execute() blocks until the server
     * answers, so this has to run off the main thread. On an IOException or any other exception it
     * returns the empty string instead of throwing.
     */
    private String getPollVoteResponse(String pollType, String feedId, String optionId) {
        String voteResponse = "";
        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        try {
            RequestBody formBody = new FormBody.Builder()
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
                    .url("https://api.eventplatform.example/api/v1/app/vote_poll")
                    .post(formBody)
                    .build();
            Response response = null;
            try {
                response = okHttpClient.newCall(request).execute();
                // ResponseBody.string() reads the whole body into memory and closes it.
                voteResponse = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return voteResponse;
    }

    /**
     * On success, while at least one upload is counted, moves the finished item from position to
     * index uploadingItemsCount and decrements the count. For example, with count 2 and position 0
     * the item leaves index 0, is inserted at index 2 of the shortened list, and the count drops
     * to 1.
     */
    public void addUploadedItemLogic(boolean isSuccess, int position, Feed feedModel, String statusCode, String message) {
        generalHelper.printLog("total_item_in_upload", "upload count" + uploadingItemsCount);
        // Runs before the success check, so the status is reported even when nothing moves.
        generalHelper.statusCodeResponse(activity, context, statusCode, message);
        if (isSuccess && uploadingItemsCount >= 1) {
            feedList.remove(position);
            notifyItemRemoved(position);
            // A poll is reinserted only if its id does not already appear in the first few rows.
            if (feedModel.getFeedType().equalsIgnoreCase("POLLS")) {
                int feedSize;
                // At most four rows are checked: with 5 or more items indices 0 to 3, with fewer
                // every row. For example, 3 items scans indices 0 to 2.
                if (feedList.size() >= 5) {
                    feedSize = 4;
                } else {
                    feedSize = feedList.size();
                }
                System.out.println("Adapter feed size" + feedList.size() + " loopsize = " + feedSize);
                boolean isDuplicate = false;
                for (int h = 0; h < feedSize; h++) {
                    if (feedList.get(h).getId() != null) {
                        if (feedModel.getId().trim().equalsIgnoreCase(feedList.get(h).getId().trim())) {
                            isDuplicate = true;
                            break;
                        }
                    }
                }
                // When a duplicate is found the finished row stays removed, yet the count below is
                // still decremented.
                if (!isDuplicate) {
                    feedList.add(uploadingItemsCount, feedModel);
                    notifyItemInserted(uploadingItemsCount);
                }
            } else {
                feedList.add(uploadingItemsCount, feedModel);
                notifyItemInserted(uploadingItemsCount);
            }

            generalHelper.printLog("positions_of_item", "Old position" + position + " new position = " + uploadingItemsCount);
            uploadingItemsCount--;
            // After the last counted upload finishes, a full refresh rebinds every row.
            if (uploadingItemsCount == 0) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Variant that deduplicates polls first. A poll whose id is already in the first four rows has
     * that earlier copy removed, whether or not the upload succeeded. On success the row at
     * position is removed only when no such copy was found, and the finished item is then inserted
     * at uploadingItemsCount.
     */
    public void addUploadedItemLogicDemo(boolean isSuccess, int position, Feed feedModel, String statusCode, String message) {
        generalHelper.printLog("total_item_in_upload", "upload count" + uploadingItemsCount);
        generalHelper.statusCodeResponse(activity, context, statusCode, message);

        boolean isDuplicate = false;
        if (feedModel.getFeedType().equalsIgnoreCase("POLLS")) {
            int feedSize;
            if (feedList.size() >= 5) {
                feedSize = 4;
            } else {
                feedSize = feedList.size();
            }
            System.out.println("Adapter feed size" + feedList.size() + " loopsize = " + feedSize);
            for (int h = 0; h < feedSize; h++) {
                if (feedList.get(h).getId() != null) {
                    if (feedModel.getId().trim().equalsIgnoreCase(feedList.get(h).getId().trim())) {
                        isDuplicate = true;

                        // Indices shift after remove(h), so the loop stops at once instead of
                        // continuing with stale indices.
                        feedList.remove(h);
                        notifyItemRemoved(h);
                        break;
                    }
                }
            }
        }
        // Either the duplicate or the row at position is removed, never both, and one item is
        // inserted, so a successful call leaves the list size unchanged.
        if (isSuccess && uploadingItemsCount >= 1) {
            if (!isDuplicate) {
                feedList.remove(position);
                notifyItemRemoved(position);
            }
            feedList.add(uploadingItemsCount, feedModel);
            notifyItemInserted(uploadingItemsCount);

            generalHelper.printLog("positions_of_item", "Old position" + position + " new position = " + uploadingItemsCount);
            uploadingItemsCount--;
            // After the last counted upload, non-poll feeds get a full refresh. Polls rebind only
            // rows 0 to position, so position 2 refreshes rows 0, 1 and 2.
            if (uploadingItemsCount == 0) {
                if (!feedModel.getFeedType().equalsIgnoreCase("POLLS")) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRangeChanged(0, position + 1);
                }
            }
        }
    }

    /**
     * Performs the same move and decrement as addUploadedItemLogic, but with no duplicate check
     * and no full refresh when the count reaches zero.
     */
    public void addUploadedItemLogicForVideo(boolean isSuccess, int position, Feed feedModel, String statusCode, String message) {
        generalHelper.printLog("total_item_in_upload", "upload count" + uploadingItemsCount);
        generalHelper.statusCodeResponse(activity, context, statusCode, message);
        if (isSuccess && uploadingItemsCount >= 1) {
            feedList.remove(position);
            notifyItemRemoved(position);

            feedList.add(uploadingItemsCount, feedModel);
            notifyItemInserted(uploadingItemsCount);

            generalHelper.printLog("positions_of_item", "Old position" + position + " new position = " + uploadingItemsCount);
            uploadingItemsCount--;
        }
    }
}
