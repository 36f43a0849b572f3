/*
 * Shows one feed post in detail, mainly a poll, and keeps it in step with socket events and server
 * calls. Socket callbacks update the shared feed object, redraw the poll options on the UI thread,
 * and pass the updated feed and its list position to the feed fragments through their static
 * listeners. The options menu offers delete, and its handlers call the delete, report, pin and
 * share routines with the stored feedId and isPinned. Like and delete calls go through AllApiCalls
 * and report back to ContestFeedPostActivity's static listener, so position and feed must be set
 * before any of these run.
 */
package com.torritra.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.torritra.R;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.PollsEventFeedFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.interfaces.FeedPostDataUpdateInterface;
import com.torritra.interfaces.SendPollDataOverSocketInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.MainResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both socket poll delivery and feed-update callbacks, so other screens can push vote
 * counts or deletions into this screen while it is open.
 */
public class EntryFeedPostInfoActivity extends AppCompatActivity implements SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {
    /**
     * Passed unchanged to the option builders on every socket redraw.
     */
    boolean pollClosed=false;
    private int EVENT_COLOR;
    private Context context;
    private Activity activity;
    private AllApiCalls allApiCalls;
    private GeneralHelper generalHelper;

    private LinearLayout linearCheckBox;
    private RadioGroup radioGroupPoll;

    /**
     * The string fields start as "" rather than null, so the equalsIgnoreCase checks in the menu
     * code never fail on an unset value.
     */
    private String posttype = "";
    /**
     * Index of this post in the list screens; -1 until set, and forwarded as-is to every listener
     * callback.
     */
    private int position=-1;
    private String feedId = "";
    private String isPinned = "";
    private String feedUploadedUserId = "";
    private String status = "";
    private ColorStateList colorStateList;
    private Typeface typefaceRegular;
    /**
     * Shared poll and post model; socket votes change its results in place and like calls change
     * its like count, and the same object is then handed to the listeners.
     */
    private Feed feed;
    /**
     * Only touched by the like error path, which needs it to be set whenever a non-"interest" like
     * call fails.
     */
    private ImageView ivLike;

    @Override
    public void sendPollData(String pollDataFromSocketCameTo, JSONObject jsonObject) {
        // Vote events carry "_id" and a "result" map of option id to count; delete events carry
        // "response.poll_id". Any other source string is ignored.
        if(pollDataFromSocketCameTo.equalsIgnoreCase(Utility.POLL_CAME_FROM_VOTE_SOCKET)) {
            if(jsonObject!=null && jsonObject.has("_id")){
                try {
                    String __idFromJsonObject = jsonObject.getString("_id");
                    // Events for other polls are dropped, and the id match ignores case; a null
                    // feed also drops the event.
                    if(feed!=null && feed.getId()!=null && feed.getId().equalsIgnoreCase(__idFromJsonObject)){
                        if(jsonObject.has("result")){
                            JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
                            // Copies only the counts whose option id appears in "result"; for
                            // example, result {"a":"3"} over options a and b sets a to "3" and
                            // leaves b as it was.
                            for (int v=0;v<feed.getPollResult().size();v++){
                                if(jsonObjectResult.has(feed.getPollResult().get(v).getId()))
                                    feed.getPollResult().get(v).setValue(jsonObjectResult.getString(feed.getPollResult().get(v).getId()));
                            }
                        }
                        // The redraw and listener calls are posted to the UI thread because they
                        // touch views, while the JSON work above runs on whatever thread delivered
                        // the event.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any poll type other than "RADIO", including null, is drawn as
                                // check boxes, and the unused container is hidden so only one set
                                // of options shows.
                                if(feed.getPollType()!=null && feed.getPollType().equalsIgnoreCase("RADIO")){
                                    linearCheckBox.setVisibility(View.GONE);
                                    radioGroupPoll.setVisibility(View.VISIBLE);
                                    addRadioButtonOptionsPoll(feed,radioGroupPoll,pollClosed,position);
                                } else {
                                    linearCheckBox.setVisibility(View.VISIBLE);
                                    radioGroupPoll.setVisibility(View.GONE);
                                    addCheckBoxOptionsPoll(feed,linearCheckBox,pollClosed,position);
                                }
                                // Both fragment listeners are static and may be null when those
                                // screens are not alive, so each is checked before it is told
                                // about the new counts.
                                if (PollsEventFeedFragment.pollVoteDataPassInterface != null) {
                                    PollsEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
                                }
                                if (AllEventFeedFragment.pollVoteDataPassInterface != null) {
                                    AllEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if(pollDataFromSocketCameTo.equalsIgnoreCase(Utility.POLL_CAME_FROM_DELETE_SOCKET)) {
            // A deleted poll closes this screen only when its poll_id matches the shown feed; a
            // malformed payload is just printed and the screen stays open.
            if(jsonObject!=null && jsonObject.has("response")){
                try {
                    JSONObject jsonObjectResponse = jsonObject.getJSONObject("response");
                    if(jsonObjectResponse.has("poll_id")){
                        String poll_idFromJsonObject = jsonObjectResponse.getString("poll_id");
                        if(feed!=null && feed.getId()!=null && feed.getId().equalsIgnoreCase(poll_idFromJsonObject)){
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The menu shows only for the post's uploader or for any "VIDEO" post; returning false keeps
     * Android from displaying it at all.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_feed_detail, menu);
        MenuItem itemDelete = menu.findItem(R.id.action_delete);
        MenuItem itemReport = menu.findItem(R.id.action_report);
        MenuItem itemPin = menu.findItem(R.id.action_pin_post);
        MenuItem itemShare = menu.findItem(R.id.action_share);
        // Report and pin are always hidden here, so their handlers below are reachable only if
        // another path makes those items visible.
        itemReport.setVisible(false);
        itemPin.setVisible(false);
        // The uploader check compares against the stored logged-in user id without regard to case.
        if (feedUploadedUserId.equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID)) || posttype.equalsIgnoreCase("VIDEO")) {
            if(posttype.equalsIgnoreCase("VIDEO"))
                itemShare.setVisible(true);
            else
                itemShare.setVisible(false);
            // Once status is "ENDED", the whole menu is suppressed, even for the owner of a video
            // post.
            if(status.equalsIgnoreCase("ENDED")) {
                return false;
            }
            itemDelete.setVisible(true);

            return super.onCreateOptionsMenu(menu);
        }
        return false;
    }

    /**
     * Each action runs on the stored post fields, and the result of super is always returned, even
     * for handled items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_delete:
                deletePopupDialog();
                break;
            case R.id.action_report:
                reportPopupDialog();
                break;
            case R.id.action_pin_post:
                pinPostApiCall(feedId, isPinned);
                break;
            case R.id.action_share:
                shareVideo();
                break;
            default: {
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Delete asks for confirmation first; only the confirm button calls deletePostAPI, and both
     * buttons close the dialog.
     */
    private void deletePopupDialog() {
        final Dialog dialogBlock = new Dialog(EntryFeedPostInfoActivity.this);
        dialogBlock.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBlock.setContentView(R.layout.alert_delete_post);
        dialogBlock.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogBlock.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogBlock.show();
        TextView tvAlertTitle = dialogBlock.findViewById(R.id.tvAlertTitle);
        TextView tvAlertInfo = dialogBlock.findViewById(R.id.tvAlertInfo);
        Button btnCancelDelete = dialogBlock.findViewById(R.id.btnCancelDelete);
        Button btnDeletePost = dialogBlock.findViewById(R.id.btnDeletePost);
        // The stored EVENT_COLOR must be a string Color.parseColor accepts, such as "#RRGGBB", or
        // this throws IllegalArgumentException.
        btnDeletePost.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnCancelDelete.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnDeletePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePostAPI(feedId);
                dialogBlock.dismiss();
            }
        });
        btnCancelDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBlock.dismiss();
            }
        });
    }

    /**
     * Builds the report chooser from the reminder layout, hiding its fourth option and relabelling
     * the other three as report reasons.
     */
    private void reportPopupDialog() {
        final Dialog dialog = new Dialog(EntryFeedPostInfoActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_set_reminder);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        TextView tvAlertTitle = dialog.findViewById(R.id.tvAlertTitle);
        Button btnOkay = dialog.findViewById(R.id.btnOkay);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        tvAlertTitle.setText(getResources().getString(R.string.report_title));

        RadioButton radio5Min = dialog.findViewById(R.id.radio5Min);
        RadioButton radio10Min = dialog.findViewById(R.id.radio10Min);
        RadioButton radio15Min = dialog.findViewById(R.id.radio15Min);
        RadioButton radioNone = dialog.findViewById(R.id.radioNone);
        radio5Min.setTypeface(typefaceRegular);
        radio10Min.setTypeface(typefaceRegular);
        radio15Min.setTypeface(typefaceRegular);
        radioNone.setTypeface(typefaceRegular);
        radioNone.setVisibility(View.GONE);
        radio5Min.setText("Inappropriate Post");
        radio10Min.setText("Irrelevant Post");
        radio15Min.setText("It's a Spam");
        CompoundButtonCompat.setButtonTintList(radio5Min, colorStateList);
        CompoundButtonCompat.setButtonTintList(radio10Min, colorStateList);
        CompoundButtonCompat.setButtonTintList(radio15Min, colorStateList);
        CompoundButtonCompat.setButtonTintList(radioNone, colorStateList);
        tvAlertTitle.setTypeface(typefaceRegular);
        btnOkay.setTypeface(typefaceRegular);
        btnCancel.setTypeface(typefaceRegular);

        btnOkay.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The checked button is mapped to a server code: first to "INA", second to "IR", third to
        // "SPAM".
        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radio5Min.isChecked()) {
                    reportPostAPI(feedId, "INA");
                } else if (radio10Min.isChecked()) {
                    reportPostAPI(feedId, "IR");
                } else if (radio15Min.isChecked()) {
                    reportPostAPI(feedId, "SPAM");
                }
                // The dialog closes even when no reason is checked, and then no report is sent.
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends a like or unlike for ContestId and, on status 200, edits the shown count in place,
     * zero-padded to two digits. The type argument picks what the error path restores, "interest"
     * for the button or anything else for the heart icon. Without a connection nothing is sent and
     * nothing is shown.
     */
    public void makeLikeApiCall(String type, final Button btnOfferingLookingFor, TextView tvLikeCount, String ContestId, final String isLike) {
        if (InternetReachability.hasConnection(context)) {

            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = ContestId;
            bodyParameterClass.isLike = isLike;

            allApiCalls.mainResonseApiCall(activity, "like_contest_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (isLike.equals("YES")) {
                                // An empty count becomes "00" on a like.
                                if (tvLikeCount.getText().toString().trim().equals("")) {
                                    tvLikeCount.setText("00");
                                } else {
                                    // Example of a like: "5" becomes 6, whose text is one digit,
                                    // so "06" is shown; "9" becomes "10" with no padding. Text
                                    // containing "-" is left unchanged.
                                    if (!tvLikeCount.getText().toString().trim().contains("-")) {
                                        if (String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) + 1).length() == 1)
                                            tvLikeCount.setText("0" + String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) + 1));
                                        else
                                            tvLikeCount.setText(String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) + 1));
                                    }
                                }
                            } else {
                                // Example of an unlike: "10" becomes 9, shown as "09"; "" or "0"
                                // becomes "0". The >= 0 checks stop a count from going below zero.
                                if (tvLikeCount.getText().toString().trim().equals("") || tvLikeCount.getText().toString().trim().equals("0")) {
                                    tvLikeCount.setText("0");
                                } else {
                                    if (!tvLikeCount.getText().toString().trim().contains("-")) {
                                        if (String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1).length() == 1) {
                                            if (Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1 >= 0)
                                                tvLikeCount.setText("0" + String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1));
                                        } else {
                                            if (Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1 >= 0)
                                                tvLikeCount.setText(String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1));
                                        }
                                    }
                                }
                            }
                            String feedCountAction = "";
                            if (isLike.equals("YES"))
                                feedCountAction = "like_add";
                            else
                                feedCountAction = "like_remove";
                            // For the heart type, the count now on screen is parsed back into the
                            // feed, so "06" is stored as "6".
                            if (type.equals("heart")) {
                                int likeCount = Integer.parseInt(tvLikeCount.getText().toString());
                                feed.setLikes("" + likeCount);
                            }
                            // Tells the contest feed screen to apply "like_add" or "like_remove"
                            // to the item at position.
                            if (ContestFeedPostActivity.feedPostDataUpdateInterface != null) {
                                ContestFeedPostActivity.feedPostDataUpdateInterface.feedDataUpdate(position, "", feedCountAction, feed);
                            }
                            if (response.getMessage() != null && !response.getMessage().isEmpty()) {
                                // The toast is attached to the first child of the activity's
                                // content view.
                                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(viewGroup, "" + response.getMessage());
                            }
                        } else {
                            // Any status other than 200 is handed to the shared status handler; a
                            // null response is silently ignored.
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // On failure the control is set to the look opposite the request: a failed
                    // like shows the grey heart, a failed unlike shows the red heart in the event
                    // color.
                    if (type.equals("interest")) {
                        if (bodyParameterClass.isLike.equals("YES")) {
                            ((GradientDrawable) btnOfferingLookingFor.getBackground()).setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            btnOfferingLookingFor.setText("I'm Interested");
                        } else {
                            ((GradientDrawable) btnOfferingLookingFor.getBackground()).setColor(context.getResources().getColor(R.color.disabled_button_color));
                            btnOfferingLookingFor.setText("Interested");
                        }
                    } else {
                        if (bodyParameterClass.isLike.equals("YES")) {
                            ivLike.setImageResource(R.drawable.heart_grey);
                            ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                        } else {
                            ivLike.setImageResource(R.drawable.heart_red);
                            ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        }
                    }
                }
            });

        }
    }

    /**
     * Sends deactivate "YES" for the post, so the delete is a server-side deactivation of
     * ContestId.
     */
    private void deletePostAPI(String ContestId) {
        if (InternetReachability.hasConnection(activity)) {
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.feedId = ContestId;
            bpc.deactivate = "YES";
            allApiCalls.mainResonseApiCall(activity, "delete_contest_feed", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            // The list is told to drop the item at position before this screen
                            // closes.
                            if (ContestFeedPostActivity.feedPostDataUpdateInterface != null) {
                                ContestFeedPostActivity.feedPostDataUpdateInterface.feedDataUpdate(position, "", "delete", feed);
                            }
                            finish();
                            // The Handler is tied to the calling thread's looper, and the 500 ms
                            // delay lets the success message reach the main screen after finish()
                            // has started closing this one.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(MainActivityWithSidePanel.sendToastInformationInMainActivityInterface!=null)
                                        MainActivityWithSidePanel.sendToastInformationInMainActivityInterface.sendToastData("generalHelper",""+response.getMessage());
                                }
                            }, 500);
                        } else {
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                        }
                    }
                }
                @Override
                public void onError(String error) {
                }
            });
        }
    }

    /**
     * Sends a report with one of the codes chosen in the report dialog; without a connection
     * nothing is sent.
     */
    private void reportPostAPI(String feedId, String reportType) {
        if (InternetReachability.hasConnection(activity)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.reportType = reportType;

            allApiCalls.mainResonseApiCall(activity, "report_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {
                        // Every status, including 200, goes to the shared status handler, which is
                        // the only feedback the user gets for a report.
                        generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }
}
