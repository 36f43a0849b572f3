/*
 * Shows the detail screen for one event-feed post and keeps the feed lists that opened it up to
 * date. The post is held in feed along with its list position and type, and menu choices, like
 * toggles and incoming poll socket events all act on that one object. After a successful like call
 * or a poll vote update, the changed Feed and its position are pushed to the static update
 * interfaces of the matching type-specific feed fragment and of the all-feed fragment, whenever
 * those are set. Delete and report actions go through a dialog before their API calls. A
 * poll-deletion socket event that matches this post closes the screen.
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
import android.support.v4.widget.CompoundButtonCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.torritra.fragment.feed.DiscussionsEventFeedFragment;
import com.torritra.fragment.feed.IntroEventFeedFragment;
import com.torritra.fragment.feed.LinksEventFeedFragment;
import com.torritra.fragment.feed.PhotosEventFeedFragment;
import com.torritra.fragment.feed.PollsEventFeedFragment;
import com.torritra.fragment.feed.SelfiesEventFeedFragment;
import com.torritra.fragment.feed.VideosEventFeedFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.interfaces.FeedPostDataUpdateInterface;
import com.torritra.interfaces.SendPollDataOverSocketInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.PollResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Poll socket events arrive through sendPollData. All state below belongs to the single post being
 * shown.
 */
public class FeedPostInfoActivity extends AppCompatActivity implements  SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {

    private Activity activity;
    private Context context;

    private ImageView ivLike;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    private RadioGroup radioGroupPoll;
    private int EVENT_COLOR;
    private ColorStateList colorStateList;
    private AllApiCalls allApiCalls;
    private Feed feed;
    private LinearLayout linearCheckBox;
    /**
     * Passed unchanged to the poll option renderers on every socket-driven redraw, so a closed
     * poll is still drawn as closed.
     */
    boolean pollClosed = false;
    /**
     * Compared case-insensitively against VIDEO, PHOTO, POLLS, INTRO, LINKS, DISCUSSION and SELFIE
     * to decide the share item and which fragment list is notified. The empty default matches none
     * of them.
     */
    private String posttype = "";
    /**
     * Index of this post in the list it came from, handed to every fragment update callback so the
     * right row changes. It stays -1 until set.
     */
    private int position = -1;
    /**
     * The id sent with the delete, report and pin calls.
     */
    private String feedId = "";
    /**
     * The post counts as pinned when this is "1" or "YES" in any case. Any other value, including
     * the empty default, gives the Pin Post title.
     */
    private String isPinned = "";
    /**
     * Compared with the logged-in user's stored id to decide whether this user owns the post,
     * which changes the menu.
     */
    private String feedUploadedUserId = "";

    /**
     * When true, onCreateOptionsMenu returns false, so no options menu is shown at all.
     */
    private boolean clearContextMenu = false;

    /**
     * Handles two socket events for the shown poll: a vote update refreshes the option counts and
     * redraws them, and a delete closes the screen. Any other event name is ignored.
     */
    @Override
    public void sendPollData(String event, JSONObject object) {
        //if poll update from getting SOCKET
        if (event.equalsIgnoreCase(Utility.POLL_CAME_FROM_VOTE_SOCKET)){
            // A vote event without _id is ignored.
            if (object != null && object.has("_id")) {
                try {
                    String pollId = object.getString("_id");
                    if (feed != null && feed.getId()!=null){
                        // Only an event whose _id equals this post's id, ignoring case, changes
                        // anything.
                        if (feed.getId().equalsIgnoreCase(pollId)) {
                            if (object.has("result")) {
                                JSONObject jsonObject = object.getJSONObject("result");
                                // Copies each option's new count from result, keyed by option id.
                                // For example, result {"x":"4"} sets option x to "4", while
                                // options missing from result keep their old values.
                                for (int i = 0; i < feed.getPollResult().size(); i++) {
                                    if (jsonObject.has(feed.getPollResult().get(i).getId())) {
                                        feed.getPollResult().get(i).setValue(jsonObject.getString(feed.getPollResult().get(i).getId()));
                                    }
                                }
                            }
                            // Redrawing goes through runOnUiThread so the views are changed on the
                            // main thread whatever thread delivered the event. The poll is redrawn
                            // and the lists are notified even when result was absent.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Only a poll type of RADIO, in any case, uses the radio
                                    // group. A null or any other type uses the checkbox layout.
                                    if (feed.getPollType() != null && feed.getPollType().equalsIgnoreCase("RADIO")) {
                                        linearCheckBox.setVisibility(View.GONE);
                                        radioGroupPoll.setVisibility(View.VISIBLE);
                                        addRadioButtonOptionsPoll(feed, radioGroupPoll, pollClosed, position);
                                    } else {
                                        linearCheckBox.setVisibility(View.VISIBLE);
                                        radioGroupPoll.setVisibility(View.GONE);
                                        addCheckBoxOptionsPoll(feed, linearCheckBox, pollClosed, position);
                                    }
                                    //if this screen open inside the polls feed
                                    if (PollsEventFeedFragment.pollVoteDataPassInterface != null) {
                                        // Both list fragments get the same Feed object and
                                        // position, so their rows show the counts just copied.
                                        PollsEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
                                    }
                                    //for update data in list's
                                    if (AllEventFeedFragment.pollVoteDataPassInterface != null) {
                                        AllEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
                                    }
                                }
                            });
                        }
                    }

                } catch (JSONException e) {
                    // A JSONException stops the update where it happens. Options copied before it
                    // keep their new values, but no redraw or list notification follows.
                    e.printStackTrace();
                }
            }
        } else if(event.equalsIgnoreCase(Utility.POLL_CAME_FROM_DELETE_SOCKET)){
            // For a delete event the poll id sits under response.poll_id, not at the top level as
            // in a vote event.
            if (object != null && object.has("response")) {
                try {
                    JSONObject response = object.getJSONObject("response");
                    if (response.has("poll_id")) {
                        String pollId = response.getString("poll_id");
                        if (feed != null && feed.getId()!=null){
                            if (feed.getId().equalsIgnoreCase(pollId)) {
                                // Closing the screen is the only reaction to deletion of the shown
                                // poll. Nothing is sent to the lists from here.
                                finish();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Inflates the detail menu, then sets titles and visibility from the fields loaded for this
     * post. Those fields must be set before the menu is created or invalidated, or the empty
     * defaults decide what shows.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feed_detail, menu);

        MenuItem menuDelete = menu.findItem(R.id.action_delete);
        MenuItem menuReport = menu.findItem(R.id.action_report);
        MenuItem menuPin = menu.findItem(R.id.action_pin_post);
        MenuItem menuShare = menu.findItem(R.id.action_share);

        if(clearContextMenu) {
            return false;
        }else{

            String isPinnedValue = "";
            // The pin item's title reflects the current state, so a pinned post offers Unpin Post.
            if(isPinned.equalsIgnoreCase("1") || isPinned.equalsIgnoreCase("YES")){
                isPinnedValue = "Unpin Post";
                menuPin.setTitle(isPinnedValue);
            } else{
                isPinnedValue = "Pin Post";
                menuPin.setTitle(isPinnedValue);
            }

            // Share is offered only for VIDEO posts.
            if (posttype.equalsIgnoreCase("VIDEO")){
                menuShare.setVisible(true);
            } else {
                menuShare.setVisible(false);
            }

            String role = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_ROLE);

            // The owner can always delete, never reports, and can pin only as ADMIN. A non-owner
            // can always report, and can delete and pin only as ADMIN. For example, an ADMIN
            // viewing someone else's post sees Delete, Pin and Report.
            if (feedUploadedUserId.equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                if (role.equalsIgnoreCase("ADMIN")){
                    menuPin.setVisible(true);
                } else {
                    menuPin.setVisible(false);
                }
                menuDelete.setVisible(true);
                menuReport.setVisible(false);
            } else {
                if (role.equalsIgnoreCase("ADMIN")) {
                    menuDelete.setVisible(true);
                    menuPin.setVisible(true);
                } else {
                    menuPin.setVisible(false);
                    menuDelete.setVisible(false);
                }
                menuReport.setVisible(true);
            }

            return super.onCreateOptionsMenu(menu);
        }
    }

    /**
     * Each handled item opens its dialog or starts its call, then still falls through to the
     * superclass. Pin sends the current pin value along with the post id.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_delete:
                deletePopupDialog();
                break;
            case R.id.action_report:
                reportPopupDialog();
                break;
            case R.id.action_pin_post :
                pinPostApiCall(feedId, isPinned);
                break;
            case R.id.action_share :
                shareVideo();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a full-screen dialog with a transparent background. The delete call for feedId runs
     * only when the delete button is pressed, and either button closes the dialog.
     */
    private void deletePopupDialog() {
        final Dialog dialogBlock = new Dialog(FeedPostInfoActivity.this);
        dialogBlock.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBlock.setContentView(R.layout.alert_delete_post);
        dialogBlock.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogBlock.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogBlock.show();
        TextView tvAlertTitle = (TextView) dialogBlock.findViewById(R.id.tvAlertTitle);
        TextView tvAlertInfo = (TextView) dialogBlock.findViewById(R.id.tvAlertInfo);

        final Button btnCancelDelete = (Button) dialogBlock.findViewById(R.id.btnCancelDelete);
        final Button btnDeletePost = (Button) dialogBlock.findViewById(R.id.btnDeletePost);

        // Both button colours are parsed from the stored event colour string, like the other
        // event-coloured controls here.
        btnDeletePost.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        btnCancelDelete.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        btnDeletePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call starts before the dialog closes, and deletePostAPI handles its result.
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
     * Builds the report dialog from the reminder layout. The three time options are relabelled as
     * report reasons, the none option is hidden, and the buttons take the event colour.
     */
    private void reportPopupDialog() {
        final Dialog dialog = new Dialog(FeedPostInfoActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_set_reminder);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.show();
        TextView tvAlertTitle = (TextView) dialog.findViewById(R.id.tvAlertTitle);
        Button btnOkay = (Button) dialog.findViewById(R.id.btnOkay);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        tvAlertTitle.setText(getResources().getString(R.string.report_title));

        final RadioButton radio5Min = (RadioButton) dialog.findViewById(R.id.radio5Min);
        final RadioButton radio10Min = (RadioButton) dialog.findViewById(R.id.radio10Min);
        final RadioButton radio15Min = (RadioButton) dialog.findViewById(R.id.radio15Min);
        final RadioButton radioNone = (RadioButton) dialog.findViewById(R.id.radioNone);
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

        btnOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reasons map to the codes INA, IR and SPAM. With nothing checked, the dialog
                // closes without a report call.
                if(radio5Min.isChecked()){
                    reportPostAPI(feedId,"INA");
                }else if(radio10Min.isChecked()){
                    reportPostAPI(feedId,"IR");
                }else if(radio15Min.isChecked()){
                    reportPostAPI(feedId,"SPAM");
                }
                dialog.dismiss();
            }
        });

    }

    //from tells whether the like event came from the heart/like button or from the interest button
    //isLiked is the present like type of this feed
    public void makeLikeApiCall(final String from, final Button btnOfferingLookingFor, final TextView tvLikeCount, String feedId, final String isLiked) {
        // With no connection nothing is sent and no view changes, so the UI keeps whatever state
        // the caller left it in.
        if (InternetReachability.hasConnection(context)) {

            //params to Post
            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            // isLiked is the requested new state: YES adds a like, and anything else removes one.
            bodyParameterClass.isLike = isLiked;
            allApiCalls.mainResonseApiCall(activity, "like_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {

                    if (response != null) {
                        // Counts and lists change only on status 200. Any other status goes to the
                        // shared status handler and no count is touched.
                        if (response.getStatus() == 200) {

                            if (isLiked.equals("YES")) {

                                if (tvLikeCount.getText().toString().trim().equals("")) {
                                    //update text view
                                    tvLikeCount.setText("00");
                                } else {

                                    if (!tvLikeCount.getText().toString().trim().contains("-")) {
                                        // Adds one and pads a one-digit result with a leading
                                        // zero. For example, "4" becomes "05" and "9" becomes
                                        // "10". Text containing - is left as it is.
                                        if (String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) + 1).length() == 1) {
                                            //update text view
                                            tvLikeCount.setText("0" + String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) + 1));
                                        } else {
                                            //update text view
                                            tvLikeCount.setText(String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) + 1));
                                        }
                                    }

                                }

                            } else {

                                // Removes one unless the count is empty or "0", padding a
                                // one-digit result. For example, "10" becomes "09" and "05"
                                // becomes "04". The >= 0 checks keep the shown count from going
                                // below zero.
                                if (tvLikeCount.getText().toString().trim().equals("") || tvLikeCount.getText().toString().trim().equals("0")) {
                                    //update text view
                                    tvLikeCount.setText("0");
                                } else {

                                    if (!tvLikeCount.getText().toString().trim().contains("-")) {
                                        if (String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1).length() == 1) {
                                            if (Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1 >= 0)    //update text view
                                                tvLikeCount.setText("0" + String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1));
                                        } else {
                                            if (Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1 >= 0)   //update text view
                                                tvLikeCount.setText(String.valueOf(Integer.parseInt(tvLikeCount.getText().toString().trim()) - 1));
                                        }
                                    }

                                }
                            }

                            //to update the current feed like details
                            String actionName = "";
                            // like_add or like_remove tells the lists which way the count moved.
                            if (isLiked.equals("YES")) {
                                actionName = "like_add";
                            } else {
                                actionName = "like_remove";
                            }

                                // Only a heart like writes the count back into feed, parsed from
                                // the text just set. An interest toggle leaves feed's like count
                                // as it was.
                                if (from.equals("heart")) {
                                    //update the like count in the feed
                                    int noOfLikes = Integer.parseInt(tvLikeCount.getText().toString());
                                    feed.setLikes("" + noOfLikes);
                                }

                            //update data in list's
                            if (posttype.equalsIgnoreCase("PHOTO") && PhotosEventFeedFragment.feedPostDataUpdateInterface != null) {
                                PhotosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", actionName, feed);
                            }

                            if (posttype.equalsIgnoreCase("VIDEO") && VideosEventFeedFragment.feedPostDataUpdateInterface != null) {
                                VideosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", actionName, feed);
                            }
                            if (posttype.equalsIgnoreCase("POLLS") && PollsEventFeedFragment.feedPostDataUpdateInterface != null) {
                                PollsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", actionName, feed);
                            }
                            if (posttype.equalsIgnoreCase("INTRO") && IntroEventFeedFragment.feedPostDataUpdateInterface != null) {
                                IntroEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", actionName, feed);
                            }
                            if (posttype.equalsIgnoreCase("LINKS") && LinksEventFeedFragment.feedPostDataUpdateInterface != null) {
                                LinksEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", actionName, feed);
                            }
                            if (posttype.equalsIgnoreCase("DISCUSSION") && DiscussionsEventFeedFragment.feedPostDataUpdateInterface != null) {
                                DiscussionsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", actionName, feed);
                            }
                            if (posttype.equalsIgnoreCase("SELFIE") && SelfiesEventFeedFragment.feedPostDataUpdateInterface != null) {
                                SelfiesEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", actionName, feed);
                            }

                            // The all-feed list is told about every type, so a post shows the
                            // change in both its own tab and the combined feed.
                            if (AllEventFeedFragment.feedPostDataUpdateInterface != null) {
                                AllEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", actionName, feed);
                            }

                            if (response.getMessage() != null && !response.getMessage().isEmpty()) {
                                ViewGroup vgTop = (ViewGroup) activity.findViewById(android.R.id.content);
                                ViewGroup contentView = (ViewGroup) vgTop.getChildAt(0);
                            }
                        } else {
                            // The shared helper gets the status and message as strings and decides
                            // what to show.
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String errorMessage) {

                    if (from.equals("interest")) {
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

}
