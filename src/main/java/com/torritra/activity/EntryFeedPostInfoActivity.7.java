/*
 * Shows the comments of one contest entry feed post and lets the user add to them. A post goes
 * through the create_contest_feed_comment API. On success, a local Comment is built from the
 * logged-in user's stored preferences and put at the top of the list, and the count text goes up
 * by one. Deletes arrive through feedDataUpdate, which removes the row and lowers the count. Both
 * paths report to ContestFeedPostActivity's static listener and parse the count TextView, so it
 * must always hold a plain integer.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.torritra.adapter.ContestCommentListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.interfaces.FeedPostDataUpdateInterface;
import com.torritra.interfaces.SendPollDataOverSocketInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Comment;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.ProfilePictures;
import com.torritra.reponsemodels.User;
import java.util.ArrayList;
import java.util.List;

public class EntryFeedPostInfoActivity extends AppCompatActivity implements SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {

    private EditText etComment;
    private Button btnPost;
    private TextView txtCommentCounts;
    private RecyclerView recylerViewCommentList;
    private Context context;
    private Activity activity;
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    /**
     * Index of this post in the parent feed list, sent unchanged as the position in every report
     * to the parent listener; it stays -1 until something assigns it.
     */
    private int position = -1;
    private Feed feed;
    private String feedId = "";
    private List<Comment> commentList = new ArrayList<>();
    private ContestCommentListAdapter commentListAdapter;
    /**
     * endMilli and status are only passed to the adapter when this class has to create it.
     */
    private String endMilli = "";
    private String status = "";

    /**
     * With no connection nothing is sent and the Post button is left as it is; otherwise both
     * callbacks set the button clickable and enabled again.
     */
    private void postCommentAPI(final String feedId, final String comment) {

        if (InternetReachability.hasConnection(activity)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.comment = comment;

            allApiCalls.mainResonseApiCall(activity, "create_contest_feed_comment", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse data) {
                    if (data != null) {

                        // The button is re-enabled before the status check, so an error status
                        // also allows another try; a null response leaves it as it is.
                        btnPost.setClickable(true);
                        btnPost.setEnabled(true);

                        if (data.getStatus() == 200) {

                            Comment comment1 = new Comment();
                            comment1.setComment(comment);
                            comment1.setFeedId(feedId);
                            comment1.setLocalCreatedAt("" + generalHelper.getCurrentTimeInTimeZone());
                            // The comment's id is taken from the response's slotid field.
                            comment1.setId(data.getData().getSlotid());

                            User user = new User();
                            user.setId(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                            user.setFirstName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME));
                            user.setLastName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME));
                            user.setDesignation(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                            user.setOrganisationName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME));

                            ProfilePictures profilePictures = new ProfilePictures();
                            profilePictures.setThumb(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB));
                            profilePictures.setOrignal(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                            user.setProfilePictures(profilePictures);

                            comment1.setUser(user);
                            // The comment goes in at index 0 so the newest shows first, which
                            // matches notifyItemInserted(0) below.
                            commentList.add(0, comment1);

                            // For example, "4" becomes "5"; parseInt throws if the text is not a
                            // number.
                            txtCommentCounts.setText(String.valueOf(Integer.parseInt(txtCommentCounts.getText().toString().trim()) + 1));

                            if (ContestFeedPostActivity.feedPostDataUpdateInterface != null) {
                                // Sends this activity's own position and feed with the action
                                // "comment_add", not the new comment.
                                ContestFeedPostActivity.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                            }

                            if (commentListAdapter != null) {
                                commentListAdapter.notifyItemInserted(0);
                            } else {
                                // Covers the case where no adapter was set up before the first
                                // successful post, so the list is attached here.
                                commentListAdapter = new ContestCommentListAdapter(activity, context, commentList, "ENTRY_CONTEST", status, endMilli);
                                recylerViewCommentList.setAdapter(commentListAdapter);
                            }

                            etComment.setText("");
                            etComment.requestFocus();

                        } else {
                            // A non-200 status is passed to generalHelper as status and message
                            // strings.
                            generalHelper.statusCodeResponse(activity, context, data.getStatus() + "", data.getMessage() + "");
                        }
                    }
                }

                @Override
                public void onError(String data) {

                    btnPost.setClickable(true);
                    btnPost.setEnabled(true);
                }
            });
        }
    }

    @Override
    public void feedDataUpdate(int pos, String url, String action, Feed feed) {

        // Only "comment_delete" is handled; any other action is ignored.
        if (action.equalsIgnoreCase("comment_delete")) {
            // pos must be a valid index into commentList; the null check only skips null entries.
            if (commentList.get(pos) != null) {
                commentList.remove(pos);
                if (commentListAdapter != null) {
                    // Refreshes the whole list rather than a single removed row.
                    commentListAdapter.notifyDataSetChanged();
                }
                // For example, "5" becomes "4".
                txtCommentCounts.setText(String.valueOf(Integer.parseInt(txtCommentCounts.getText().toString().trim()) - 1));
                if (ContestFeedPostActivity.feedPostDataUpdateInterface != null) {
                    // Uses this.feed, the post shown here, because the feed parameter hides the
                    // field.
                    ContestFeedPostActivity.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_delete", this.feed);
                }
            }
        }
    }
}
