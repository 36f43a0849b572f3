/*
 * Keeps the comment list of one feed post in step with the server and with the feed list screens.
 * Posting a comment calls the server and, once it answers with status 200, builds the new comment
 * locally, puts it at the top of the shared list and raises the visible count by one. Deleting a
 * comment drops it from the list and lowers the count. Each change is then sent as a named event
 * ("comment_add", "comment_delete" or "delete") to the fragment that matches the post type, and to
 * the all-posts fragment, so their copies of the post stay current. Reporting and deleting the
 * whole post are server calls whose results are shown through the shared status handler.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.torritra.adapter.CommentListAdapter;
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
import com.torritra.reponsemodels.Comment;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.ProfilePictures;
import com.torritra.reponsemodels.User;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as a FeedPostDataUpdateInterface callback target itself, so an adapter or screen holding
 * this reference can report a comment deletion back here.
 */
public class FeedPostInfoActivity extends AppCompatActivity implements SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {

    private Context context;
    private AllApiCalls allApiCalls;
    private Activity activity;
    private CommentListAdapter commentListAdapter;
    private GeneralHelper generalHelper;
    private RecyclerView recylerViewCommentList;
    private Button btnPost;
    private EditText etComment;
    /**
     * posttype decides which type-specific feed fragment is told about changes; it is matched
     * case-insensitively against PHOTO, VIDEO, POLLS, INTRO, LINKS, DISCUSSION and SELFIE, and any
     * other value reaches only the all-posts fragment.
     */
    private String posttype = "", feedId = "";
    /**
     * Holds the comment count as plain digits; the add and delete paths parse this text and write
     * it back, so it must always contain a whole number.
     */
    private TextView txtCommentCounts;
    /**
     * Index of the post in the feed lists, starting at -1; it is passed to the fragments as given
     * and is never changed by this code.
     */
    private int position = -1;
    private Feed feed;
    /**
     * The same list object is handed to CommentListAdapter, so every add or remove here must be
     * followed by a notify call for the view to match.
     */
    private List<Comment> commentList = new ArrayList<>();

    /**
     * Removes a deleted comment from the list and passes the change on to the feed lists.
     */
    @Override
    public void feedDataUpdate(int position, String data, String from, Feed feed) {
        // Only comment deletions are handled; any other event name falls through and does nothing.
        if (from.equalsIgnoreCase("comment_delete")) {
            // The parameter position is the comment's index in commentList, which hides the field
            // of the same name; the field is reached through this.position further down.
            if (commentList.get(position) != null) {
                commentList.remove(position);
                if (commentListAdapter != null) {
                    commentListAdapter.notifyDataSetChanged();
                }
                // Lowers the shown count by one, for example "5" becomes "4"; the text is trimmed
                // first so that stray spaces do not break the parse.
                txtCommentCounts.setText(String.valueOf(Integer.parseInt(txtCommentCounts.getText().toString().trim()) - 1));

                // Forwards the deletion using this.position and this.feed, the post's place in the
                // feed, not the comment's index that was just removed.
                if (posttype.equalsIgnoreCase("PHOTO")) {
                    if (PhotosEventFeedFragment.feedPostDataUpdateInterface != null) {
                        PhotosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.position, "", "comment_delete", this.feed);
                    }
                }

                if (posttype.equalsIgnoreCase("VIDEO")) {
                    if (VideosEventFeedFragment.feedPostDataUpdateInterface != null) {
                        VideosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.position, "", "comment_delete", this.feed);
                    }
                }
                if (posttype.equalsIgnoreCase("POLLS")) {
                    if (PollsEventFeedFragment.feedPostDataUpdateInterface != null) {
                        PollsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.position, "", "comment_delete", this.feed);
                    }
                }
                if (posttype.equalsIgnoreCase("INTRO")) {
                    if (IntroEventFeedFragment.feedPostDataUpdateInterface != null) {
                        IntroEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.position, "", "comment_delete", this.feed);
                    }
                }
                if (posttype.equalsIgnoreCase("LINKS")) {
                    if (LinksEventFeedFragment.feedPostDataUpdateInterface != null) {
                        LinksEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.position, "", "comment_delete", this.feed);
                    }
                }
                if (posttype.equalsIgnoreCase("DISCUSSION")) {
                    if (DiscussionsEventFeedFragment.feedPostDataUpdateInterface != null) {
                        DiscussionsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.position, "", "comment_delete", this.feed);
                    }
                }
                if (posttype.equalsIgnoreCase("SELFIE")) {
                    if (SelfiesEventFeedFragment.feedPostDataUpdateInterface != null) {
                        SelfiesEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.position, "", "comment_delete", this.feed);
                    }
                }
                // The all-posts fragment is told about every comment deletion, whatever the post
                // type, because the post also appears in that list.
                if (AllEventFeedFragment.feedPostDataUpdateInterface != null) {
                    AllEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(this.position, "", "comment_delete", this.feed);
                }

            }
        }
    }

    /**
     * Nothing at all happens when hasConnection returns false: no request is sent and no callback
     * runs, so the post button is not re-enabled by this method in that case.
     */
    private void postCommentAPI(final String feedid, final String comment) {

        if (InternetReachability.hasConnection(activity)) {
            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedid;
            bodyParameterClass.comment = comment;
            // The endpoint key string is passed exactly as the server call expects it; the request
            // carries only the feed id and the comment text.
            allApiCalls.mainResonseApiCall(activity, "create_commnent", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse responseObject) {

                    // The button is re-enabled for any non-null response, success or not; a null
                    // response leaves it in whatever state it was in.
                    if (responseObject != null) {
                        btnPost.setClickable(true);
                        btnPost.setEnabled(true);
                        if (responseObject.getStatus() == 200) {
                            // The server answer does not include the full comment, so the entry is
                            // built locally from the sent text, the current time and the id taken
                            // from the response's slot id.
                            Comment comment1 = new Comment();
                            comment1.setComment(comment);
                            comment1.setFeedId(feedid);
                            comment1.setLocalCreatedAt(String.valueOf(generalHelper.getCurrentTimeInTimeZone()));
                            comment1.setId(responseObject.getData().getSlotid());

                            // The author is filled from the logged-in user's saved preferences, so
                            // the new row can show a name, title, organisation and picture without
                            // another request.
                            User user = new User();
                            user.setId(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID));
                            user.setFirstName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME));
                            user.setLastName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME));
                            user.setDesignation(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_DESIGNATION));
                            user.setOrganisationName(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_ORGANISATION_NAME));

                            ProfilePictures pictures = new ProfilePictures();
                            pictures.setThumb(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB));
                            pictures.setOrignal(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_ORIGINAL));
                            user.setProfilePictures(pictures);

                            comment1.setUser(user);

                            // Inserting at index 0 puts the newest comment first, and that is why
                            // the adapter is later told about position 0 rather than the end of
                            // the list.
                            commentList.add(0, comment1);
                            // Raises the shown count by one, for example "3" becomes "4".
                            txtCommentCounts.setText(String.valueOf(Integer.parseInt(txtCommentCounts.getText().toString().trim()) + 1));

                            if (posttype.equalsIgnoreCase("PHOTO")) {
                                if (PhotosEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    // Inside the callback, position and feed are the activity's
                                    // fields, so the fragment gets the post's own index and
                                    // object.
                                    PhotosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                                }
                            }

                            if (posttype.equalsIgnoreCase("VIDEO")) {
                                if (VideosEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    VideosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                                }
                            }
                            if (posttype.equalsIgnoreCase("POLLS")) {
                                if (PollsEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    PollsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                                }
                            }
                            if (posttype.equalsIgnoreCase("INTRO")) {
                                if (IntroEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    IntroEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                                }
                            }
                            if (posttype.equalsIgnoreCase("LINKS")) {
                                if (LinksEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    LinksEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                                }
                            }
                            if (posttype.equalsIgnoreCase("DISCUSSION")) {
                                if (DiscussionsEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    DiscussionsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                                }
                            }
                            if (posttype.equalsIgnoreCase("SELFIE")) {
                                if (SelfiesEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    SelfiesEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                                }
                            }

                            // The all-posts fragment is notified for every post type, in addition
                            // to the matching type fragment.
                            if (AllEventFeedFragment.feedPostDataUpdateInterface != null) {
                                AllEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "comment_add", feed);
                            }

                            // When an adapter already exists, only the new first row is inserted;
                            // otherwise a new adapter is created over the same list, which already
                            // holds the comment, so no insert call is needed.
                            if (commentListAdapter != null) {
                                commentListAdapter.notifyItemInserted(0);
                            } else {
                                commentListAdapter = new CommentListAdapter(activity, context, commentList, "FEED_COMMENT");
                                recylerViewCommentList.setAdapter(commentListAdapter);
                            }

                            // Clears the input and puts focus back in it so the next comment can
                            // be typed at once.
                            etComment.setText("");
                            etComment.requestFocus();
                        } else {
                            // A non-200 status is passed to the shared handler together with the
                            // server message; no comment is added and the count stays the same.
                            generalHelper.statusCodeResponse(activity, context, responseObject.getStatus() + "", responseObject.getMessage() + "");
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // A failed call only re-enables the button; the typed text stays in the box so
                    // it can be sent again.
                    btnPost.setClickable(true);
                    btnPost.setEnabled(true);
                }
            });
        }
    }

    /**
     * The result of any status, success or not, is shown through the shared status handler; the
     * local list and the feed fragments are not changed.
     */
    private void reportPostAPI(final String feedId, final String reportType) {

        if (InternetReachability.hasConnection(activity)) {
            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.reportType = reportType;
            allApiCalls.mainResonseApiCall(activity, "report_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    if (mainResponse != null) {
                        generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                    }

                }

                // Errors are ignored, so a failed report gives no feedback to the user.
                @Override
                public void onError(String error) {
                }
            });
        }
    }

    /**
     * The post is removed by sending deactivate set to "YES" for the feed id; as with the other
     * calls, nothing is sent when hasConnection returns false.
     */
    private void deletePostAPI(final String feedId) {

        if (InternetReachability.hasConnection(activity)) {
            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.deactivate = "YES";

            allApiCalls.mainResonseApiCall(activity, "delete_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(final MainResponse mainResponse) {
                    if (mainResponse != null) {
                        // Only a 200 status updates the feed lists and closes the screen; any
                        // other status is shown through the shared handler and the screen stays
                        // open.
                        if (mainResponse.getStatus() == 200) {

                            // Each type fragment that matches posttype gets a "delete" event
                            // carrying the post's index and object.
                            if (posttype.equalsIgnoreCase("PHOTO")) {
                                if (PhotosEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    PhotosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "delete", feed);
                                }
                            }

                            if (posttype.equalsIgnoreCase("VIDEO")) {
                                if (VideosEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    VideosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "delete", feed);
                                }
                            }

                            if (posttype.equalsIgnoreCase("INTRO")) {
                                if (IntroEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    IntroEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "delete", feed);
                                }
                            }
                            if (posttype.equalsIgnoreCase("LINKS")) {
                                if (LinksEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    LinksEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "delete", feed);
                                }
                            }
                            if (posttype.equalsIgnoreCase("DISCUSSION")) {
                                if (DiscussionsEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    DiscussionsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "delete", feed);
                                }
                            }
                            if (posttype.equalsIgnoreCase("SELFIE")) {
                                if (SelfiesEventFeedFragment.feedPostDataUpdateInterface != null) {
                                    SelfiesEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "delete", feed);
                                }
                            }

                            // For POLLS posts the all-posts fragment is skipped, and there is no
                            // poll branch above, so deleting a poll notifies none of these
                            // fragments from here.
                            if (AllEventFeedFragment.feedPostDataUpdateInterface != null && !posttype.equalsIgnoreCase("POLLS")) {
                                AllEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", "delete", feed);
                            }

                            // finish() is called before the message is scheduled; the runnable
                            // below captures mainResponse, so the message is still available after
                            // the screen has closed.
                            finish();

                            // Show the server message in the main screen once this one has closed
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The message is sent only if the main screen has set its
                                    // static callback; if it has not, the message is dropped
                                    // without being shown.
                                    if (MainActivityWithSidePanel.sendToastInformationInMainActivityInterface != null) {
                                        MainActivityWithSidePanel.sendToastInformationInMainActivityInterface.
                                                sendToastData("generalHelper", "" + mainResponse.getMessage());
                                    }
                                }
                            }, 500);

                        } else {
                            generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                        }
                    }
                }

                // A failed delete leaves the screen open and shows nothing.
                @Override
                public void onError(String error) {

                }
            });
        }
    }
}
