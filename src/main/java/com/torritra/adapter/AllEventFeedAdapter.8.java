/*
 * Backs a feed list and carries the helpers its rows use: focus handling for poll option inputs,
 * date parsing in a saved timezone, a background poll vote request, and WebView clients for
 * embedded video. When one of the ten option inputs gains or loses focus, that option's active and
 * inactive views swap and the next option row is shown, so options appear one after another. A
 * poll vote runs off the main thread and writes per-option results into the Feed. The same Feed
 * and its row position then go to whichever static listeners are set. The web clients keep a
 * progress bar in step with page loads and lay fullscreen video over the activity's window.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.torritra.R;
import com.torritra.activity.SearchFeedActivity;
import com.torritra.fragment.feed.AllEventFeedFragment;
import com.torritra.fragment.feed.PollsEventFeedFragment;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.interfaces.SendProgressUpdateOfVideo;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.Option;
import com.torritra.reponsemodels.PollResult;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the focus listener for every poll option input and tells them apart by view id.
 * The option views, rows and anim must therefore be assigned before any of those inputs fires a
 * focus event, or the handler throws a NullPointerException.
 */
public class AllEventFeedAdapter extends RecyclerView.Adapter<AllEventFeedAdapter.MyViewHolder> implements SendProgressUpdateOfVideo, View.OnFocusChangeListener {
    /**
     * Must be set before getMillisFromDate is called, since the timezone name is read through it.
     */
    public GeneralHelper generalHelper;
    private Activity activity;
    /**
     * Each option N has an active and an inactive view. After a focus event for that option,
     * exactly one of the pair is visible.
     */
    View option1Active;
    View option1Inactive;
    View option2Active;
    View option2Inactive;
    View option3Active;
    View option3Inactive;
    View option4Active;
    View option4Inactive;
    View option5Active;
    View option5Inactive;
    View option6Active;
    View option6Inactive;
    View option7Active;
    View option7Inactive;
    View option8Active;
    View option8Inactive;
    View option9Active;
    View option9Inactive;
    View option10Active;
    View option10Inactive;
    /**
     * A single Animation shared by all options and started on whichever view of a pair has just
     * become visible.
     */
    Animation anim;
    /**
     * Starts empty, so onPostExecute skips the polls listener until a caller sets this to POLLS,
     * compared ignoring case.
     */
    private String cameFrom = "";
    /**
     * Rows for options 3 to 10 are shown one by one. Nothing in this class ever hides them again.
     */
    RelativeLayout relOption3, relOption4, relOption5, relOption6, relOption7, relOption8, relOption9, relOption10;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Example: when etPollOption3 gains focus, option3Inactive is hidden, option3Active is
        // shown and animated, and relOption4 becomes visible.
        switch (v.getId()) {
            case R.id.etPollOption1:
                if (hasFocus) {

                    option1Inactive.setVisibility(View.GONE);
                    option1Active.setVisibility(View.VISIBLE);
                    option1Active.startAnimation(anim);
                } else {

                    option1Inactive.setVisibility(View.VISIBLE);
                    option1Active.setVisibility(View.GONE);
                    option1Inactive.startAnimation(anim);
                }

                // Option 1 only swaps its own views and reveals no row.
                break;
            case R.id.etPollOption2:
                if (hasFocus) {

                    option2Inactive.setVisibility(View.GONE);
                    option2Active.setVisibility(View.VISIBLE);
                    option2Active.startAnimation(anim);
                } else {
                    option2Inactive.setVisibility(View.VISIBLE);
                    option2Active.setVisibility(View.GONE);
                    option2Inactive.startAnimation(anim);
                }

                // The next row is revealed on both focus gain and focus loss, so leaving option 2
                // still shows row 3.
                relOption3.setVisibility(View.VISIBLE);
                break;
            case R.id.etPollOption3:
                if (hasFocus) {

                    option3Inactive.setVisibility(View.GONE);
                    option3Active.setVisibility(View.VISIBLE);
                    option3Active.startAnimation(anim);
                } else {
                    option3Inactive.setVisibility(View.VISIBLE);
                    option3Active.setVisibility(View.GONE);
                    option3Inactive.startAnimation(anim);
                }

                relOption4.setVisibility(View.VISIBLE);
                break;
            case R.id.etPollOption4:
                if (hasFocus) {
                    option4Inactive.setVisibility(View.GONE);
                    option4Active.setVisibility(View.VISIBLE);
                    option4Active.startAnimation(anim);
                } else {
                    option4Inactive.setVisibility(View.VISIBLE);
                    option4Active.setVisibility(View.GONE);
                    option4Inactive.startAnimation(anim);
                }

                relOption5.setVisibility(View.VISIBLE);
                break;
            case R.id.etPollOption5:
                if (hasFocus) {
                    option5Inactive.setVisibility(View.GONE);
                    option5Active.setVisibility(View.VISIBLE);
                    option5Active.startAnimation(anim);
                } else {
                    option5Inactive.setVisibility(View.VISIBLE);
                    option5Active.setVisibility(View.GONE);
                    option5Inactive.startAnimation(anim);
                }

                relOption6.setVisibility(View.VISIBLE);
                break;
            case R.id.etPollOption6:
                if (hasFocus) {

                    option6Inactive.setVisibility(View.GONE);
                    option6Active.setVisibility(View.VISIBLE);
                    option6Active.startAnimation(anim);
                } else {
                    option6Inactive.setVisibility(View.VISIBLE);
                    option6Active.setVisibility(View.GONE);
                    option6Inactive.startAnimation(anim);
                }

                relOption7.setVisibility(View.VISIBLE);
                break;
            case R.id.etPollOption7:
                if (hasFocus) {
                    option7Inactive.setVisibility(View.GONE);
                    option7Active.setVisibility(View.VISIBLE);
                    option7Active.startAnimation(anim);
                } else {
                    option7Inactive.setVisibility(View.VISIBLE);
                    option7Active.setVisibility(View.GONE);
                    option7Inactive.startAnimation(anim);
                }

                relOption8.setVisibility(View.VISIBLE);
                break;
            case R.id.etPollOption8:
                if (hasFocus) {

                    option8Inactive.setVisibility(View.GONE);
                    option8Active.setVisibility(View.VISIBLE);
                    option8Active.startAnimation(anim);
                } else {
                    option8Inactive.setVisibility(View.VISIBLE);
                    option8Active.setVisibility(View.GONE);
                    option8Inactive.startAnimation(anim);
                }

                relOption9.setVisibility(View.VISIBLE);
                break;
            case R.id.etPollOption9:
                if (hasFocus) {

                    option9Inactive.setVisibility(View.GONE);
                    option9Active.setVisibility(View.VISIBLE);
                    option9Active.startAnimation(anim);
                } else {
                    option9Inactive.setVisibility(View.VISIBLE);
                    option9Active.setVisibility(View.GONE);
                    option9Inactive.startAnimation(anim);
                }

                // Option 9 reveals the last row, relOption10.
                relOption10.setVisibility(View.VISIBLE);
                break;
            case R.id.etPollOption10:
                if (hasFocus) {

                    option10Inactive.setVisibility(View.GONE);
                    option10Active.setVisibility(View.VISIBLE);
                    option10Active.startAnimation(anim);
                } else {
                    option10Inactive.setVisibility(View.VISIBLE);
                    option10Active.setVisibility(View.GONE);
                    option10Inactive.startAnimation(anim);
                }

                // Option 10 is the last input, so there is no further row to reveal.
                break;
        }
    }

    /**
     * Joins the date and time with a space and parses the result as dd/MM/yyyy HH:mm in the
     * timezone named by the saved preference, returning epoch milliseconds. A time of "14:30" is
     * read as 2:30 pm in that zone.
     */
    public long getMillisFromDate(String date, String time) {
        String dateTime = date + " " + time;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        // TimeZone.getTimeZone returns GMT for an ID it does not recognise, so a missing or
        // unknown preference parses in GMT rather than failing.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
        // Stays 0 if parsing fails, so callers get the epoch start instead of an exception.
        long millis = 0;
        try {
            // parse throws ParseException only when the start of the text does not match; any
            // trailing text after the pattern is ignored.
            Date alarmDate = simpleDateFormat.parse(dateTime);
            System.out.println(alarmDate);
            millis = alarmDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Sends one poll vote and copies the returned counts into the Feed. The Feed is then handed on
     * to the listeners on the main thread.
     */
    class GetPollVoteResponseAsync extends AsyncTask<String, String, String> {

        private String pollType;
        private String feedId;
        private String optionId;
        private Feed feed;
        /**
         * Used only to tell each listener which row's Feed has changed.
         */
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
            // The varargs passed to execute are ignored; all inputs come from the constructor. The
            // response must not be null, because isEmpty is called on it.
            String result = getPollVoteResponse(pollType, feedId, optionId);
            String status = "";
            // An empty response leaves status as "". The listeners are still notified, with the
            // Feed unchanged.
            if (!result.isEmpty()) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("status")) {
                        // Status is recorded even when it is not 200, so onPostExecute receives
                        // whatever the server sent.
                        status = jsonObject.getString("status");
                        if (jsonObject.getString("status").equalsIgnoreCase("200")) {
                            if (jsonObject.has("data")) {
                                JSONObject object = jsonObject.getJSONObject("data");
                                List<PollResult> pollResultList = new ArrayList<>();
                                // Walks the feed's options in order and keeps only those whose id
                                // is a key in data. With options a, b and c and data
                                // {"a":"40","c":"60"}, the result is [a→40, c→60].
                                for (int i = 0; i < feed.getOption().size(); i++) {
                                    if (object.has(((Option) feed.getOption().get(i)).getId())) {
                                        PollResult pollResult = new PollResult();
                                        pollResult.setId(((Option) feed.getOption().get(i)).getId());
                                        pollResult.setValue(object.getString(((Option) feed.getOption().get(i)).getId()));
                                        pollResultList.add(pollResult);
                                    }
                                }
                                // Replaces the whole result list. If data is absent, the earlier
                                // results stay on the Feed.
                                feed.setPollResult(pollResultList);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // On malformed JSON, status keeps any value already read, and the Feed may be
                    // left unchanged.
                    e.printStackTrace();
                }
            }
            return status;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);

            try {
                if (status.equalsIgnoreCase("200")) {
                    //Do Nothing
                }
                // The polls listener is notified only when cameFrom is POLLS.
                if (cameFrom.equalsIgnoreCase("POLLS")) {
                    if (PollsEventFeedFragment.pollVoteDataPassInterface != null) {
                        PollsEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
                    }
                }
                // The all-feed and search listeners are notified whenever they are set, whatever
                // the status or cameFrom.
                if (AllEventFeedFragment.pollVoteDataPassInterface != null) {
                    AllEventFeedFragment.pollVoteDataPassInterface.pollVoteData(position, feed);
                }
                if (SearchFeedActivity.pollVoteDataPassInterface != null) {
                    SearchFeedActivity.pollVoteDataPassInterface.pollVoteData(position, feed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows WebView fullscreen video by adding the player view over the activity's decor view and
     * hiding the system bars. onHideCustomView undoes this, so it must follow a matching
     * onShowCustomView.
     */
    public class ChromeClient extends WebChromeClient {
        protected FrameLayout mFullscreenContainer;
        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        private int mOriginalOrientation;
        /**
         * Holds the decor view's system UI flags from before fullscreen, so onHideCustomView can
         * put them back.
         */
        private int mOriginalSystemUiVisibility;
        private ProgressBar progressBar;

        @Override
        public Bitmap getDefaultVideoPoster() {
            // Decodes the drawable with this resource id from the activity's resources and uses it
            // as the poster shown before a video plays.
            return BitmapFactory.decodeResource(activity.getResources(), 2130837573);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onHideCustomView() {
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(mCustomView);
            // Cleared so the next onShowCustomView sees no view in place and shows the new one.
            mCustomView = null;
            // Restores the flags saved in onShowCustomView, bringing back the bars hidden for
            // fullscreen.
            activity.getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUiVisibility);
            // Tells the WebView that fullscreen has ended, so it can take the video back.
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // A second show request while a view is already up closes the current one instead of
            // stacking another.
            if (mCustomView != null) {
                onHideCustomView();
                return;
            }
            mCustomView = view;
            // Saved before the flags are changed below, so the pre-fullscreen state is what gets
            // restored.
            mOriginalSystemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            mOriginalOrientation = activity.getRequestedOrientation();

            mCustomViewCallback = callback;

            ((FrameLayout) activity.getWindow().getDecorView()).addView(mCustomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Paints the area around the video black while it fills the window.
            mCustomView.setBackgroundColor(Color.BLACK);
            // Immersive fullscreen hides the status and navigation bars. The layout flags keep the
            // view sized to the whole screen.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

    /**
     * Ties one progress bar and one WebView to page loading: the bar appears when a new URL is
     * requested and is hidden once the page finishes.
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
            // The default WebViewClient returns false here, so the WebView still loads the URL
            // itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the bar whatever the page outcome, because onPageFinished runs on both success
            // and failure.
            progressBarVideo.setVisibility(View.GONE);
            webViewFeed.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }
    }
}
