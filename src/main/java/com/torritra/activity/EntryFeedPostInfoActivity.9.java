/*
 * Shows one feed post's author header and handles the post's actions: sharing its video link,
 * toggling its pin state and refreshing its poll results. setUserData fills the header views from
 * a Feed, and pinPostApiCall sends the opposite of the current pin state. On status 200 it reports
 * the new state to the list fragment named by cameFromScreen and closes the screen.
 * GetPollVoteResponseAsync fetches vote counts off the main thread, writes them onto the Feed,
 * rebuilds the poll options and hands the updated Feed to the polls and all-feed fragments. The
 * screen's fields (context, activity, view references, position, posttype, cameFromScreen,
 * pollClosed, finalVideoUrl) are shared by all of these and must be set before any of them runs.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.interfaces.FeedPostDataUpdateInterface;
import com.torritra.interfaces.SendPollDataOverSocketInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.PollResult;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EntryFeedPostInfoActivity extends AppCompatActivity implements SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {
    /**
     * context and activity are dereferenced by nearly every method and by both web clients, so
     * they must be assigned before any of those run.
     */
    private Context context;
    private Activity activity;
    private GeneralHelper generalHelper;
    private CircularImageView ivProfileImage;
    private TextView txtName, txtOrganization;
    private TextView txtTime;
    private RadioGroup radioGroupPoll;
    private Feed feed;
    private LinearLayout linearCheckBox;
    /**
     * Used only by pinPostApiCall to send the pin request and deliver its callbacks.
     */
    private AllApiCalls allApiCalls;


    //region Handle variables here
    private String posttype = "";
    /**
     * Index of this post in the list it was opened from, passed back in fragment callbacks so the
     * right row is updated; it stays -1 until assigned.
     */
    private int position = -1;
    /**
     * shareVideo does nothing while this is empty.
     */
    private String finalVideoUrl = "";
    /**
     * pinPostApiCall and the poll task take their own feedId parameters, so neither reads this
     * field.
     */
    private String feedId = "";
    //endregion

    private String feedUploadedUserId = "";

    /**
     * Fills name, organisation, avatar and time from the post's user and wires the avatar tap; it
     * does nothing when feed or its user is null.
     */
    public void setUserData(final Feed feed) {
        if (feed != null) {
            if (feed.getUserId() != null) {
                String userName = "";
                String profileImg = "";

                // The stored id is only overwritten by a non-empty id, so an earlier value
                // survives a post whose user has no id.
                if (feed.getUserId().getId() != null && !feed.getUserId().getId().equals("")) {
                    feedUploadedUserId = feed.getUserId().getId();
                }

                // First "Ana" and last "Lee" give "Ana Lee"; only a last name "Lee" gives " Lee"
                // with a leading space, and that space becomes the character tested for the letter
                // image.
                if (feed.getUserId().getFirstName() != null && !feed.getUserId().getFirstName().isEmpty()) {
                    userName = userName + feed.getUserId().getFirstName();
                }
                if (feed.getUserId().getLastName() != null && !feed.getUserId().getLastName().isEmpty()) {
                    userName = userName + " " + feed.getUserId().getLastName();
                }

                // INVISIBLE keeps the name's space in the layout, while the organisation below
                // uses GONE and collapses.
                if (!userName.isEmpty()) {
                    txtName.setVisibility(View.VISIBLE);
                    // Html.fromHtml interprets markup and entities in the name rather than showing
                    // them literally.
                    txtName.setText(Html.fromHtml(userName));
                } else {
                    txtName.setVisibility(View.INVISIBLE);
                }

                if (feed.getUserId().getOrganisationName() != null && !feed.getUserId().getOrganisationName().isEmpty()) {
                    txtOrganization.setText(Html.fromHtml(feed.getUserId().getOrganisationName()));
                    txtOrganization.setVisibility(View.VISIBLE);
                } else {
                    txtOrganization.setText("");
                    txtOrganization.setVisibility(View.GONE);
                }
                //region Add border to the profile picture and load it
                int strokeWidth = (int) context.getResources().getDimension(R.dimen._1dp);
                // The border is applied before any image request, so it is present whichever
                // branch loads the picture.
                int strokeColor = (int) context.getResources().getColor(R.color.speaker_agenda_border_color);
                ivProfileImage.setBorderColor(strokeColor);
                ivProfileImage.setBorderWidth(strokeWidth);

                // The remote thumbnail is used only when the user has a non-empty thumb file name;
                // otherwise only a letter image is loaded.
                if (feed.getUserId().getProfilePictures() != null
                        && feed.getUserId().getProfilePictures().getThumb() != null
                        && !feed.getUserId().getProfilePictures().getThumb().isEmpty()) {
                    // The thumb file name is appended to a fixed thumbnail folder path to form the
                    // request.
                    profileImg = "https://cdn.eventapp.example/profile/thumb/" + feed.getUserId().getProfilePictures().getThumb();
                    String firstLetterImage = "";
                    // The placeholder is an uppercase first-letter image when the helper accepts
                    // the first character, else a generic image.
                    if (!userName.equals("")) {
                        if (generalHelper.checkForFirstLetter(userName.charAt(0) + "")) {
                            firstLetterImage = generalHelper.getFirstLetterImage("https://cdn.eventapp.example/", (userName.charAt(0) + "").toUpperCase(), true);
                        } else {
                            firstLetterImage = generalHelper.getFirstLetterImage("https://cdn.eventapp.example/", "", false);
                        }
                    } else {
                        firstLetterImage = generalHelper.getFirstLetterImage("https://cdn.eventapp.example/", "", false);
                    }
                    // The letter image is loaded as Glide's thumbnail request, so it shows until
                    // the full thumbnail arrives and replaces it.
                    Glide.with(context)
                            .asBitmap()
                            .load(profileImg)
                            .thumbnail(Glide.with(context).asBitmap().load(firstLetterImage))
                            .into(ivProfileImage);
                } else {
                    // With no thumbnail, the letter image is the final picture rather than a
                    // placeholder.
                    String firstLetterImage = "";
                    if (!userName.equals("")) {
                        if (generalHelper.checkForFirstLetter(userName.charAt(0) + "")) {
                            firstLetterImage = generalHelper.getFirstLetterImage("https://cdn.eventapp.example/", (userName.charAt(0) + "").toUpperCase(), true);
                            Glide.with(context).asBitmap().load(firstLetterImage).into(ivProfileImage);
                        } else {
                            firstLetterImage = generalHelper.getFirstLetterImage("https://cdn.eventapp.example/", "", false);
                            Glide.with(context).asBitmap().load(firstLetterImage).into(ivProfileImage);
                        }
                    } else {
                        firstLetterImage = generalHelper.getFirstLetterImage("https://cdn.eventapp.example/", "", false);
                        Glide.with(context).asBitmap().load(firstLetterImage).into(ivProfileImage);
                    }
                }
                //endregion

                if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                    txtTime.setVisibility(View.VISIBLE);
                    // The stored creation time is parsed with Long.valueOf, so a non-numeric
                    // string throws NumberFormatException here.
                    txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
                } else {
                    txtTime.setVisibility(View.GONE);
                }

                // The anonymous listener can capture only an effectively final local, so the built
                // name is copied.
                final String finalUserName = userName;
                ivProfileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read again from the feed at tap time; with no id the tap opens
                        // nothing.
                        if (feed.getUserId().getId() != null && !feed.getUserId().getId().equals("")) {
                            Intent attendeeProfileIntent = new Intent(context, AttendeeProfileActivity.class);
                            attendeeProfileIntent.putExtra("cameFrom", "AllEventFeedAdapter");
                            attendeeProfileIntent.putExtra("name", finalUserName);
                            // String concatenation turns a null organisation into the text "null"
                            // in the extra.
                            attendeeProfileIntent.putExtra("organisation", "" + feed.getUserId().getOrganisationName());
                            // With no pictures object an empty name is appended, so the extra is
                            // just the original-image folder path.
                            String originalImage = feed.getUserId().getProfilePictures() != null
                                    ? feed.getUserId().getProfilePictures().getOrignal() : "";
                            attendeeProfileIntent.putExtra("profileImg", "https://cdn.eventapp.example/profile/orignal/" + originalImage);
                            attendeeProfileIntent.putExtra("targetId", feed.getUserId().getId());
                            // The activity is started through context, so the flag allows starting
                            // it outside an existing task.
                            attendeeProfileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(attendeeProfileIntent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Passed to the option builders in onPostExecute, so it must be set before the poll task
     * finishes.
     */
    boolean pollClosed = false;


    //region share video
    public void shareVideo() {
        // Matching is case-insensitive but only the empty string is skipped.
        if (!finalVideoUrl.equalsIgnoreCase("")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, finalVideoUrl);
            sendIntent.setType("text/plain");
            // The chooser shows the app picker every time instead of reusing a default app.
            startActivity(Intent.createChooser(sendIntent, "Share"));
        }
    }
    //endregion

    //region pin/unpin post api call
    private String isPinned = "";

    /**
     * Selects which list fragment is told about a pin change; matched case-insensitively against
     * fixed names.
     */
    private String cameFromScreen = "";

    /**
     * The request carries the opposite of pinnedState, so the caller passes the current state, not
     * the wanted one.
     */
    public void pinPostApiCall(String feedId, final String pinnedState) {
        if (InternetReachability.hasConnection(activity)) {
            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.feedType = posttype;
            // "1" or "yes" in any case sends "NO"; any other value, including "0", "" or "NO",
            // sends "YES".
            if (pinnedState.equalsIgnoreCase("1") || pinnedState.equalsIgnoreCase("YES")) {
                bodyParameterClass.isPinned = "NO";
            } else {
                bodyParameterClass.isPinned = "YES";
            }

            allApiCalls.mainResonseApiCall(activity, "pin_post", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    // A null response or status does nothing and leaves the screen open; a non-200
                    // status goes to the helper's status handling instead.
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() != null) {
                            if (mainResponse.getStatus() == 200) {
                                if (mainResponse.getMessage() != null && !mainResponse.getMessage().equals("")) {
                                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                    // The message is shown with a null view argument, unlike the
                                    // error paths that pass the content root.
                                    generalHelper.showToastMessage(null, mainResponse.getMessage().trim());
                                }
                                // The stored pin state becomes what was sent, so a later call
                                // toggles from it.
                                isPinned = bodyParameterClass.isPinned;
                                // Only the fragment matching the source screen is notified; an
                                // unmatched name notifies none but the screen still closes.
                                if (cameFromScreen.equalsIgnoreCase("POLLS")) {
                                    if (PollsEventFeedFragment.feedPostDataUpdateInterface != null) {
                                        // Each branch sends the same arguments: list position, the
                                        // new "YES"/"NO" state and the "updatePosition" action.
                                        PollsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, bodyParameterClass.isPinned, "updatePosition", null);
                                    }
                                } else if (cameFromScreen.equalsIgnoreCase("LINKS")) {
                                    if (LinksEventFeedFragment.feedPostDataUpdateInterface != null) {
                                        LinksEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, bodyParameterClass.isPinned, "updatePosition", null);
                                    }
                                } else if (cameFromScreen.equalsIgnoreCase("DISCUSSION")) {
                                    if (DiscussionsEventFeedFragment.feedPostDataUpdateInterface != null) {
                                        DiscussionsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, bodyParameterClass.isPinned, "updatePosition", null);
                                    }
                                } else if (cameFromScreen.equalsIgnoreCase("PHOTO")) {
                                    if (PhotosEventFeedFragment.feedPostDataUpdateInterface != null) {
                                        PhotosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, bodyParameterClass.isPinned, "updatePosition", null);
                                    }
                                } else if (cameFromScreen.equalsIgnoreCase("VIDEO")) {
                                    if (VideosEventFeedFragment.feedPostDataUpdateInterface != null) {
                                        VideosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, bodyParameterClass.isPinned, "updatePosition", null);
                                    }
                                } else if (cameFromScreen.equalsIgnoreCase("SELFIE")) {
                                    if (SelfiesEventFeedFragment.feedPostDataUpdateInterface != null) {
                                        SelfiesEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, bodyParameterClass.isPinned, "updatePosition", null);
                                    }
                                } else if (cameFromScreen.equalsIgnoreCase("INTRO")) {
                                    if (IntroEventFeedFragment.feedPostDataUpdateInterface != null) {
                                        IntroEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, bodyParameterClass.isPinned, "updatePosition", null);
                                    }
                                } else if (cameFromScreen.equalsIgnoreCase("AllFeed")) {
                                    if (AllEventFeedFragment.feedPostDataUpdateInterface != null) {
                                        AllEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, bodyParameterClass.isPinned, "updatePosition", null);
                                    }
                                }
                                // The screen closes only after a 200 response; errors and other
                                // statuses keep it open.
                                finish();
                            } else {
                                generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                            }
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // Any transport error shows one generic message, and no pin state changes.
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, context.getResources().getString(R.string.something_went_wrong_plz_try_again));
                }
            });
        } else {
            // Without a connection no request is built and the state is untouched.
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection");
        }
    }
    //endregion

    public String showWinnerCountInFormat(int pos) {
        String prependNumber = "";

        if (pos > 999) {
            prependNumber += "999+";
        } else if (pos < 100) {
            DecimalFormat format = new DecimalFormat("0");
            prependNumber += format.format(pos);
        } else {
            DecimalFormat format = new DecimalFormat("00");
            prependNumber += format.format(pos);
        }

        return prependNumber;
    }

    /**
     * Holds its own copies of feed and position, fixed at construction, so later changes to the
     * activity's fields do not affect a running task.
     */
    class GetPollVoteResponseAsync extends AsyncTask<String, String, String> {
        private String pollType = "", feedId = "", optionId = "";
        private Feed feed;
        private int position = -1;

        public GetPollVoteResponseAsync(String pollType, String feedId, String optionId, Feed feed, int position) {
            this.pollType = pollType;
            this.feedId = feedId;
            this.optionId = optionId;
            this.feed = feed;
            this.position = position;
        }

        @Override
        protected String doInBackground(String... strings) {
            // The vote request runs on the background thread; an empty response skips parsing but
            // still reaches onPostExecute.
            String response = getPollVoteResponse(pollType, feedId, optionId);
            if (!response.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Results are applied only when status equals "200" and a data object is
                    // present; other responses leave the feed's old results.
                    if (jsonObject.has("status")) {
                        String status = jsonObject.getString("status");
                        if (jsonObject.getString("status").equalsIgnoreCase("200")) {
                            if (jsonObject.has("data")) {
                                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                                List<PollResult> pollResultList = new ArrayList<>();
                                // Each option id is looked up as a key in data; options missing
                                // there are left out, so options A, B, C with data {A:"3", C:"1"}
                                // give [A=3, C=1].
                                for (int i = 0; i < feed.getOption().size(); i++) {
                                    if (jsonObjectData.has(feed.getOption().get(i).getId())) {
                                        PollResult pollResult = new PollResult();
                                        pollResult.setId(feed.getOption().get(i).getId());
                                        pollResult.setValue(jsonObjectData.getString(feed.getOption().get(i).getId()));
                                        pollResultList.add(pollResult);
                                    }
                                }
                                // Replaces the feed's whole result list, mutating the same Feed
                                // object later handed to the fragments.
                                feed.setPollResult(pollResultList);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return response;
        }

        @Override
        protected void onPostExecute(String jsonResponse) {
            super.onPostExecute(jsonResponse);
            // "RADIO" in any case uses the radio group; every other poll type uses the checkbox
            // container, and the unused container is hidden.
            if (feed.getPollType().equalsIgnoreCase("RADIO")) {
                linearCheckBox.setVisibility(View.GONE);
                radioGroupPoll.setVisibility(View.VISIBLE);
                addRadioButtonOptionsPoll(feed, radioGroupPoll, pollClosed, position);
            } else {
                linearCheckBox.setVisibility(View.VISIBLE);
                radioGroupPoll.setVisibility(View.GONE);
                addCheckBoxOptionsPoll(feed, linearCheckBox, pollClosed, position);
            }

            // Both fragments are notified whenever registered, regardless of cameFromScreen.
            if (PollsEventFeedFragment.pollVoteDataPassInterface != null) {
                PollsEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
            }

            if (AllEventFeedFragment.pollVoteDataPassInterface != null) {
                AllEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
            }
        }
    }

    /**
     * Shows a web page's full-screen video by attaching its view to the window's decor view and
     * restoring the decor view's UI visibility afterwards.
     */
    public class ChromeClient extends WebChromeClient {
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        private View mCustomView;
        private ProgressBar progressBar;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // drawable resource id of the poster image
            return BitmapFactory.decodeResource(activity.getResources(), 2130837573);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Depends on state saved by onShowCustomView: it dereferences the callback, so it must
         * follow a show call.
         */
        @Override
        public void onHideCustomView() {
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            activity.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
            // A show request while a custom view is already attached hides the current one and
            // returns without showing the new view.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // The decor view's UI visibility is saved before being changed so onHideCustomView can
            // restore it.
            this.mOriginalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = activity.getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) activity.getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(-1, -1));
            // The black background fills the area the video content does not cover.
            this.mCustomView.setBackgroundColor(Color.BLACK);
            // The flag value is applied directly to the decor view and reverted in
            // onHideCustomView.
            activity.getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    /**
     * Ties a progress bar to a WebView's loading: shown when a link is followed, hidden when the
     * page finishes.
     */
    class myWebViewClient extends WebViewClient {
        WebView webViewFeed;
        ProgressBar progressBarVideo;

        myWebViewClient(ProgressBar progressBarVideo, WebView webViewFeed) {
            this.webViewFeed = webViewFeed;
            this.progressBarVideo = progressBarVideo;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Showing the bar does not change loading, since the base class's decision is returned
            // unchanged.
            progressBarVideo.setVisibility(View.VISIBLE);
            webViewFeed.setVisibility(View.VISIBLE);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView paramWebView, String paramString) {
            // The web view is kept visible after loading so content shows even if navigation never
            // set it.
            progressBarVideo.setVisibility(View.GONE);
            webViewFeed.setVisibility(View.VISIBLE);
            super.onPageFinished(paramWebView, paramString);
        }
    }
}
