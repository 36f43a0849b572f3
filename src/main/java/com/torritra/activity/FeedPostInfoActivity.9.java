/*
 * Shows one feed post in detail: the poster's name, organisation, avatar and relative time, plus
 * pin toggling, video sharing and poll voting. setUserData fills the header views from a Feed.
 * pinPostApiCall sends the toggled pin state to the API and, on success, passes the new value back
 * to the feed list this screen was opened from, then closes. A poll vote runs through
 * GetPollVoteResponseAsync, which parses the counts into the Feed off the main thread, then
 * redraws the options and notifies the polls and all-feed lists. ChromeClient and myWebViewClient
 * handle embedded web video; position, cameFromScreen, posttype and pollClosed must be set before
 * the paths that read them.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.torritra.reponsemodels.Option;
import com.torritra.reponsemodels.PollResult;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also receives poll socket data and feed update callbacks through the two interfaces it
 * implements.
 */
public class FeedPostInfoActivity extends AppCompatActivity implements SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {

    private Context context;
    private Activity activity;
    private AllApiCalls allApiCalls;
    private GeneralHelper generalHelper;
    private Toolbar toolbar;
    private RadioGroup radioGroupPoll;
    private LinearLayout linearCheckBox;
    private Feed feed;
    /**
     * Sent as feedType in the pin request, so it must hold the post's type before pinPostApiCall
     * runs; empty by default.
     */
    private String posttype = "";
    private CircularImageView ivProfileImage;
    private ImageView ivTimeClock;
    private TextView txtName, txtOrganization, txtTime;

    /**
     * Row index of this post in the list that opened the screen; it is handed back to the
     * fragments so they update the right row, and stays -1 until assigned.
     */
    private int position = -1;
    /**
     * Read by shareVideo; while it stays empty, sharing does nothing.
     */
    private String finalVideoUrl = "";
    private String feedId = "";
    /**
     * After a successful pin call this holds the value just sent ("YES" or "NO"), not the value
     * passed in.
     */
    private String isPinned = "";
    /**
     * Picks which fragment is notified after pinning; compared case-insensitively against POLLS,
     * LINKS, DISCUSSION, PHOTO, VIDEO, SELFIE, INTRO and AllFeed.
     */
    private String cameFromScreen = "";
    /**
     * Set only when the poster's id is non-empty; otherwise it keeps its previous value.
     */
    private String feedUploadedUserId = "";
    /**
     * Read by GetPollVoteResponseAsync when it redraws the options, so it must reflect the poll's
     * state before a vote finishes.
     */
    boolean pollClosed = false;


    /**
     * Fills the header from the post's author; does nothing if feed or its user is null. The
     * views, context and generalHelper must already be initialised, since they are used without
     * checks.
     */
    public void setUserData(Feed feed) {
        if (feed != null) {
            if (feed.getUserId() != null) {
                String name = "";
                if (feed.getUserId().getId() != null && !feed.getUserId().getId().equals("")) {
                    feedUploadedUserId = feed.getUserId().getId();
                }
                // The name is built from whichever parts are present, e.g. first "Ann" and last
                // "Lee" give "Ann Lee", and a first name alone gives "Ann".
                if (feed.getUserId().getFirstName() != null && !feed.getUserId().getFirstName().isEmpty()) {
                    name = feed.getUserId().getFirstName();
                }
                if (feed.getUserId().getLastName() != null && !feed.getUserId().getLastName().isEmpty()) {
                    name = name + " " + feed.getUserId().getLastName();
                }

                // Html.fromHtml renders any markup in the name rather than showing it as raw text;
                // an empty name hides the view but keeps its space in the layout.
                if (!name.isEmpty()) {
                    txtName.setVisibility(View.VISIBLE);
                    txtName.setText(Html.fromHtml(name));
                } else {
                    txtName.setVisibility(View.INVISIBLE);
                }
                // GONE here, unlike the name above, so a missing organisation takes up no space.
                if (feed.getUserId().getOrganisationName() != null && !feed.getUserId().getOrganisationName().isEmpty()) {
                    txtOrganization.setText(Html.fromHtml(feed.getUserId().getOrganisationName()));
                    txtOrganization.setVisibility(View.VISIBLE);
                } else {
                    txtOrganization.setText("");
                    txtOrganization.setVisibility(View.GONE);
                }

                ivProfileImage.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
                ivProfileImage.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));
                // With a thumbnail, the real photo is loaded and the letter image serves as the
                // Glide thumbnail shown while it loads; without one, the letter image is the final
                // avatar.
                if (feed.getUserId().getProfilePictures() != null && feed.getUserId().getProfilePictures().getThumb() != null
                        && !feed.getUserId().getProfilePictures().getThumb().isEmpty()) {
                    String greyScaleImageLink = "";
                    // A letter image uses the upper-cased first character only when the name is
                    // non-empty and GeneralHelper.checkForFirstLetter accepts that character; any
                    // other case falls back to the generic image.
                    if (!name.equals("")) {
                        if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {
                            String firstLetterImg = GeneralHelper.getFirstLetterImage("https://cdn.eventapp.example/", ("" + name.charAt(0)).toUpperCase(), true);
                            greyScaleImageLink = firstLetterImg;
                        } else {
                            String firstLetterImg = GeneralHelper.getFirstLetterImage("https://cdn.eventapp.example/", "", false);
                            greyScaleImageLink = firstLetterImg;
                        }
                    } else {
                        String firstLetterImg = GeneralHelper.getFirstLetterImage("https://cdn.eventapp.example/", "", false);
                        greyScaleImageLink = firstLetterImg;
                    }
                    Glide.with(context).asBitmap().load("https://cdn.eventapp.example/profile/thumb/" + feed.getUserId().getProfilePictures().getThumb()).thumbnail(Glide.with(context).asBitmap().load(greyScaleImageLink)).into(ivProfileImage);
                } else {
                    String greyScaleImageLink = "";
                    if (!name.equals("")) {
                        if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {
                            String firstLetterImg = GeneralHelper.getFirstLetterImage("https://cdn.eventapp.example/", ("" + name.charAt(0)).toUpperCase(), true);
                            greyScaleImageLink = firstLetterImg;
                            Glide.with(context).asBitmap().load(greyScaleImageLink).into(ivProfileImage);
                        } else {
                            String firstLetterImg = GeneralHelper.getFirstLetterImage("https://cdn.eventapp.example/", "", false);
                            greyScaleImageLink = firstLetterImg;
                            Glide.with(context).asBitmap().load(greyScaleImageLink).into(ivProfileImage);
                        }
                    } else {
                        String firstLetterImg = GeneralHelper.getFirstLetterImage("https://cdn.eventapp.example/", "", false);
                        greyScaleImageLink = firstLetterImg;
                        Glide.with(context).asBitmap().load(greyScaleImageLink).into(ivProfileImage);
                    }
                }
                // getLocalCreatedAt must hold a whole number, because Long.parseLong throws
                // NumberFormatException on anything else, e.g. "1.5" or "abc".
                if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                    txtTime.setVisibility(View.VISIBLE);
                    ivTimeClock.setVisibility(View.VISIBLE);
                    txtTime.setText(generalHelper.getTimeAgoForFeed(Long.parseLong(feed.getLocalCreatedAt())));
                } else {
                    txtTime.setVisibility(View.GONE);
                    ivTimeClock.setVisibility(View.GONE);
                }
                // name is reassigned above, so the anonymous listener cannot capture it; this
                // final copy carries the built name into the click handler.
                String finalName = name;
                ivProfileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The user id is read again at click time, so a post whose author has no
                        // id does not open a profile.
                        if (feed.getUserId().getId() != null && !feed.getUserId().getId().equals("")) {
                            Intent intent = new Intent(context, AttendeeProfileActivity.class);
                            intent.putExtra("cameFrom", "AllEventFeedAdapter");
                            intent.putExtra("name", finalName);
                            intent.putExtra("organisation", "" + feed.getUserId().getOrganisationName());
                            intent.putExtra("profileImg", "https://cdn.eventapp.example/profile/orignal/" + feed.getUserId().getProfilePictures().getOrignal());
                            intent.putExtra("targetId", feed.getUserId().getId());
                            // The context may not be an Activity, so the new-task flag is set to
                            // allow starting an activity from it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }

    }

    /**
     * Hands the video URL to the system share chooser as plain text; an empty URL, compared
     * ignoring case, means no chooser is shown.
     */
    public void shareVideo() {
        if (!finalVideoUrl.equalsIgnoreCase("")) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, finalVideoUrl);
            startActivity(Intent.createChooser(sharingIntent, "Share"));
        }
    }

    /**
     * Toggles the pin state: an isPinned of "1" or "YES" in any case sends "NO", and anything
     * else, including "" or "0", sends "YES". Without a connection it only shows a message and
     * sends nothing.
     */
    public void pinPostApiCall(String feedId, String isPinned) {
        if (InternetReachability.hasConnection(activity)) {
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.feedType = posttype;
            // toggle the current pin state
            if (isPinned.equalsIgnoreCase("1") || isPinned.equalsIgnoreCase("YES")) {
                bodyParameterClass.isPinned = "NO";
            } else {
                bodyParameterClass.isPinned = "YES";
            }
            // The response is handled in this callback. A missing response or status is ignored
            // without feedback, and a status other than 200 is handed to
            // generalHelper.statusCodeResponse.
            allApiCalls.mainResonseApiCall(activity, "pin_post", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    if (mainResponse != null && mainResponse.getStatus() != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getMessage() != null && !mainResponse.getMessage().equals("")) {
                                ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                                ViewGroup view = (ViewGroup) viewGroup.getChildAt(0);
                                generalHelper.showToastMessage(null, mainResponse.getMessage().trim());
                            }
                            // The isPinned parameter hides the field, so the outer instance is
                            // named to store the confirmed state.
                            FeedPostInfoActivity.this.isPinned = bodyParameterClass.isPinned;
                            // Each list fragment exposes a static callback; only the one matching
                            // cameFromScreen is told, and only if it has registered. The
                            // "updatePosition" action carries the row index and the new pin value.
                            if (cameFromScreen.equalsIgnoreCase("POLLS")) {
                                if (PollsEventFeedFragment.feedPostDataUpdateInterface != null) {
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
                            // The screen always closes after a 200 response, even when
                            // cameFromScreen matches no fragment and no list was updated.
                            finish();
                        } else {
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String msg) {
                    // A failed call leaves the pin state unchanged and only shows a generic error
                    // message on the first child of the content view.
                    ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                    ViewGroup view = (ViewGroup) viewGroup.getChildAt(0);
                    generalHelper.showToastMessage(view, context.getResources().getString(R.string.something_went_wrong_plz_try_again));
                }
            });
        } else {
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            ViewGroup view = (ViewGroup) viewGroup.getChildAt(0);
            generalHelper.showToastMessage(view, "No internet connection");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (toolbar != null) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back);
            drawable.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            toolbar.setNavigationIcon(drawable);
        }
    }

    /**
     * Shows embedded web video full screen by placing the player's view over the window's decor
     * view, and restores the saved UI flags when it is hidden.
     */
    public class ChromeClient extends WebChromeClient {

        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;
        private ProgressBar progressBar;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Supplies the app's ic_video bitmap as the poster WebView shows before a video
            // starts.
            return BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_video);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Undoes onShowCustomView. It must only run after a view and callback were stored there,
         * because it calls the callback without a null check.
         */
        @Override
        public void onHideCustomView() {
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            activity.getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            // Telling WebView the custom view is gone lets the player return to its inline
            // position.
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            // If a custom view is already showing, this request only hides it and does not show
            // the new view.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // The current UI flags and orientation are saved before they change, so hiding can
            // restore the flags.
            this.mOriginalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = activity.getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) activity.getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(-1, -1));
            this.mCustomView.setBackgroundColor(-16777216);
            // immersive full-screen while the custom view is shown
            activity.getWindow().getDecorView().setSystemUiVisibility(3846);
        }
    }

    /**
     * Fetches the result of one poll vote off the main thread, writes the per-option counts into
     * the given Feed, then redraws the options and notifies the poll lists on the main thread.
     */
    class GetPollVoteResponseAsync extends AsyncTask<String, String, String> {
        private String pollType, feedId, optionId;
        private Feed feed;
        private int position;

        public GetPollVoteResponseAsync(String pollType, String feedId, String optionId, Feed feed, int position) {
            this.pollType = pollType;
            this.feedId = feedId;
            this.optionId = optionId;
            this.feed = feed;
            this.position = position;
        }

        @Override
        protected String doInBackground(String... strings) {
            // The request runs in the background. An empty response skips parsing, but
            // onPostExecute still redraws with the feed's current results.
            String response = getPollVoteResponse(pollType, feedId, optionId);
            if (!response.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("status")) {
                        jsonObject.getString("status");
                        // getString also turns a numeric status into text, so both 200 and "200"
                        // match.
                        if (jsonObject.getString("status").equalsIgnoreCase("200")) {
                            if (jsonObject.has("data")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                List<PollResult> pollResults = new ArrayList<>();
                                // Only options whose id is a key in data get a result, in the
                                // feed's option order. For example, options a, b and c with data
                                // {"a":"3","c":"5"} give [a=3, c=5], and b has no entry.
                                for (int i = 0; i < feed.getOption().size(); i++) {
                                    if (jsonObject1.has(((Option) feed.getOption().get(i)).getId())) {
                                        PollResult pollResult = new PollResult();
                                        pollResult.setId(((Option) feed.getOption().get(i)).getId());
                                        pollResult.setValue(jsonObject1.getString(((Option) feed.getOption().get(i)).getId()));
                                        pollResults.add(pollResult);
                                    }
                                }
                                // Results replace the old list only after the loop; a
                                // JSONException partway through leaves the feed's earlier results
                                // untouched.
                                feed.setPollResult(pollResults);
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A poll type of "RADIO", in any case, shows the single-choice group; any other type
            // shows the checkbox list. The other container is hidden in each case.
            if (feed.getPollType().equalsIgnoreCase("RADIO")) {
                linearCheckBox.setVisibility(View.GONE);
                radioGroupPoll.setVisibility(View.VISIBLE);
                addRadioButtonOptionsPoll(feed, radioGroupPoll, pollClosed, position);
            } else {
                linearCheckBox.setVisibility(View.VISIBLE);
                radioGroupPoll.setVisibility(View.GONE);
                addCheckBoxOptionsPoll(feed, linearCheckBox, pollClosed, position);
            }
            // Both the polls list and the all-feed list get the updated feed if they have
            // registered, so the vote shows in each.
            if (PollsEventFeedFragment.pollVoteDataPassInterface != null) {
                PollsEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
            }
            if (AllEventFeedFragment.pollVoteDataPassInterface != null) {
                AllEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
            }
        }
    }

    /**
     * Shows the progress bar while a page in the video WebView loads and hides it once loading
     * finishes; the WebView stays visible throughout.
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
            progressBarVideo.setVisibility(View.VISIBLE);
            webViewFeed.setVisibility(View.VISIBLE);
            // Returning the default result leaves the navigation to the WebView, so the page still
            // loads in place.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBarVideo.setVisibility(View.GONE);
            webViewFeed.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }
    }

}
