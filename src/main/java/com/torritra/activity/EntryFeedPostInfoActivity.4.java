/*
 * Shows the details of a feed post: it plays an embedded YouTube video in a WebView and builds a
 * poll as a group of radio options, each with a result bar and a percentage label.
 * loadYoutubeVideo builds an autoplaying player page and attaches a myWebViewClient that shows and
 * hides the shared progress spinner. addRadioButtonOptionsPoll rebuilds the poll from the Feed
 * model and sets each option's checked state and results. A tap updates the Feed's hits, selected
 * options and vote-count label in place, then starts GetPollVoteResponseAsync. Both methods read
 * the generalHelper, context, activity, txtVoteCountWithTime and webviewProgress fields, so these
 * must be set before either method runs.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.torritra.R;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.ProgressBarAnimation;
import com.torritra.helper.Utility;
import com.torritra.interfaces.FeedPostDataUpdateInterface;
import com.torritra.interfaces.SendPollDataOverSocketInterface;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.SelectedOption;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Show feed post details.
 */
public class EntryFeedPostInfoActivity extends AppCompatActivity implements SendPollDataOverSocketInterface,
        FeedPostDataUpdateInterface {

    /**
     * Supplies stored preferences (event color, logged-in user id, the vote_functionality flag),
     * the highlight color and dp-to-pixel conversion; both methods dereference it.
     */
    private GeneralHelper generalHelper;
    /**
     * Used to build every poll view and to look up colors and drawables.
     */
    private Context context;
    private Activity activity;
    /**
     * Its text must start with an integer and a space, because the vote handler reads the current
     * total from the first space-separated token.
     */
    private TextView txtVoteCountWithTime;
    /**
     * Spinner shown while the video page loads; loadYoutubeVideo tints it and hands it to
     * myWebViewClient.
     */
    private ProgressBar webviewProgress;
    private int EVENT_COLOR;
    /**
     * Appended after the vote count when a vote is cast, for example "5 Votes . closed".
     */
    private String pollTimeLeft = "closed";

    /**
     * Loads an HTML page into the given WebView that embeds the video through the YouTube iframe
     * API and starts it playing without a tap.
     */
    public void loadYoutubeVideo(WebView rowFeedWebview, String videoId) {


        // Uri.encode percent-escapes reserved characters in the id before it is spliced into the
        // embed URL; a null id becomes an empty string.
        String encodedVideoId = videoId == null ? "" : Uri.encode(videoId);

        // The page loads the iframe API script. When the API calls onYouTubeIframeAPIReady, it
        // wraps the iframe with id playerId, and onPlayerReady calls playVideo. enablejsapi=1 lets
        // the API control that iframe, and playsinline keeps playback inside the page.
        String frameVideo = "<html><body style='margin:0px;padding:0px;'><script type='text/javascript' src='https://www.youtube.com/iframe_api'></script>" +
                "<script type='text/javascript'>" +
                "function onYouTubeIframeAPIReady(){ytplayer=new YT.Player('playerId',{events:{onReady:onPlayerReady}})}" +
                "function onPlayerReady(a){a.target.playVideo();}" +
                "</script>" +
                "<iframe id='playerId' type='text/html' width='100%' height='100%' src='https://www.youtube.com/embed/"
                + encodedVideoId + "?enablejsapi=1&rel=0&showinfo=0&playsinline=1&autoplay=1' frameborder='0' allowfullscreen></body></html>";


        final ProgressBar finalProgressBarVideo = webviewProgress;
        final WebView finalRowFeedWebview = rowFeedWebview;

        myWebViewClient organizationWebViewClient = new myWebViewClient(finalProgressBarVideo, finalRowFeedWebview);


        // Tints the spinner with the stored event color; Color.parseColor throws
        // IllegalArgumentException if that preference isn't a parsable color string.
        finalProgressBarVideo.getIndeterminateDrawable().setColorFilter(Color
                        .parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)),
                PorterDuff.Mode.SRC_IN);

        rowFeedWebview.setWebViewClient(organizationWebViewClient);

        // setMediaPlaybackRequiresUserGesture exists from API 17 on; turning it off is what lets
        // playVideo in onPlayerReady start without a tap.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            rowFeedWebview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        rowFeedWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        rowFeedWebview.setWebChromeClient(new ChromeClient());
        rowFeedWebview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        // JavaScript must be on, or neither the iframe API script nor the ready callbacks run and
        // the video never starts by itself.
        rowFeedWebview.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch its resources from the network instead of the
        // WebView cache.
        rowFeedWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // With a null base URL the page is loaded with the about:blank origin; the player
        // resources come from the absolute https URLs in the markup.
        rowFeedWebview.loadDataWithBaseURL(null, frameVideo, "text/html", "utf-8", null);


    }


    /**
     * Drives spinner visibility for one WebView: shown when a navigation is intercepted, hidden
     * when any page finishes; the WebView is kept visible either way.
     */
    class myWebViewClient extends WebViewClient {
        ProgressBar progressBarVideo;
        WebView webViewFeed;

        myWebViewClient(ProgressBar progressBar, WebView webView) {
            this.webViewFeed = webView;
            this.progressBarVideo = progressBar;


        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {


            progressBarVideo.setVisibility(View.VISIBLE);
            webViewFeed.setVisibility(View.VISIBLE);


            // The default WebViewClient returns false, so the WebView loads the URL itself instead
            // of handing it to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This also fires for the initial loadDataWithBaseURL page, which never passes through
            // shouldOverrideUrlLoading, so the spinner is hidden after the first load as well.
            progressBarVideo.setVisibility(View.GONE);
            webViewFeed.setVisibility(View.VISIBLE);


            super.onPageFinished(view, url);
        }
    }

    /**
     * function to add radio button options for poll type feeds.
     *
     * @param feed               Data to bind with views.
     * @param radioGroupPoll     Parent Radio button group where all the options are inserted.
     * @param isVotingClosed     True if voting is not allowed on the feed, otherwise false.
     * @param currentFeedListPos Current position of list item.
     */
    private void addRadioButtonOptionsPoll(final Feed feed, final RadioGroup radioGroupPoll, final boolean isVotingClosed, final int currentFeedListPos) {

        // Returns before removeAllViews, so a null feed or option list leaves whatever the group
        // already shows.
        if (feed == null || feed.getOption() == null) {
            return;
        }

        // Each option's container in option order, so index i matches radio id i; the click
        // listener reaches containers and their progress rows through it.
        ArrayList<LinearLayout> layoutArrayList = new ArrayList<>();

        // These params objects are shared by every option built in the loop below.
        LinearLayout.LayoutParams layoutParamsOptionItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParamsOptionProgress = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RadioGroup.LayoutParams radioGroupLayout = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        radioGroupLayout.setMargins(0, generalHelper.convertDipToPixels(context, 3), 0, generalHelper.convertDipToPixels(context, 3));

        // Width 0 with weight 1 makes the bar fill whatever the row leaves beside the fixed-width
        // percentage label; 5dp tall with an 8dp gap on its right.
        LinearLayout.LayoutParams layoutParamsProgress = new LinearLayout.LayoutParams
                (
                        0,
                        generalHelper.convertDipToPixels(context, 5),
                        1f
                );
        layoutParamsProgress.setMargins
                (
                        0,
                        0,
                        generalHelper.convertDipToPixels(context, 8),
                        0
                );

        // Indexed by option position. The click listener captures these arrays and indexes them
        // with buttonView.getId(), which works because each radio's id is set to its index.
        RadioButton[] radioButtonsPoll = new RadioButton[feed.getOption().size()];
        TextView[] textViewPoll = new TextView[feed.getOption().size()];
        ProgressBar[] progressBarsPoll = new ProgressBar[feed.getOption().size()];

        // Maps option id to its stored "YES"/"NO" value, used below to restore which radio starts
        // checked. A repeated id keeps the last value, because put replaces.
        JSONObject jsonObjectSelected = new JSONObject();
        for (int x = 0; x < feed.getSelectedOptions().size(); x++) {
            try {
                jsonObjectSelected.put(feed.getSelectedOptions().get(x).getId(), feed.getSelectedOptions().get(x).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Maps option id to its result percentage string, used below for the label text and bar
        // length.
        JSONObject jsonObjectResult = new JSONObject();
        for (int y = 0; y < feed.getPollResult().size(); y++) {
            try {
                jsonObjectResult.put(feed.getPollResult().get(y).getId(), feed.getPollResult().get(y).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Clears earlier children so that rebuilding the poll does not stack a second set of
        // options.
        radioGroupPoll.removeAllViews();
        for (int i = 0; i < feed.getOption().size(); i++) {

            LinearLayout layoutOptionItem = new LinearLayout(context);
            layoutOptionItem.setOrientation(LinearLayout.VERTICAL);
            layoutOptionItem.setPadding(generalHelper.convertDipToPixels(context, 11), 0, 0, 0);
            layoutOptionItem.setLayoutParams(layoutParamsOptionItem);

            LinearLayout linearLayoutProgress = new LinearLayout(context);
            linearLayoutProgress.setGravity(Gravity.CENTER);
            // The same params object is changed on every pass, always with the same margins, so
            // every progress row ends up alike.
            layoutParamsOptionProgress.setMargins
                    (
                            generalHelper.convertDipToPixels(context, 5),
                            0,
                            generalHelper.convertDipToPixels(context, 16),
                            generalHelper.convertDipToPixels(context, 8)
                    );
            linearLayoutProgress.setLayoutParams(layoutParamsOptionProgress);
            linearLayoutProgress.setOrientation(LinearLayout.HORIZONTAL);

            textViewPoll[i] = new TextView(context);
            textViewPoll[i].setTextSize(12f);
            textViewPoll[i].setGravity(Gravity.CENTER);
            textViewPoll[i].setTextColor(context.getResources().getColor(R.color.colorPrimary));
            textViewPoll[i].setSingleLine();


            // A fixed 35dp label width keeps the bars the same length whatever the percentage
            // text.
            textViewPoll[i].setWidth(generalHelper.convertDipToPixels(context, 35));


            // Placeholder that stays when no result exists for this option; it is replaced further
            // down when one does.
            textViewPoll[i].setText("0.00%");
            // The horizontal style makes progress show as a filled bar instead of an indeterminate
            // spinner.
            progressBarsPoll[i] = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBarsPoll[i].setLayoutParams(layoutParamsProgress);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Starts with the deselected drawable; the click handler switches the pressed
                // option to progress_bar_selected.
                progressBarsPoll[i].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressBarsPoll[i].setProgressTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            }

            textViewPoll[i].setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


            linearLayoutProgress.addView(progressBarsPoll[i]);
            linearLayoutProgress.addView(textViewPoll[i]);

            radioButtonsPoll[i] = new RadioButton(context);

            // A null or empty title is shown as "Others".
            if (feed.getOption().get(i).getTitle() != null && !feed.getOption().get(i).getTitle().isEmpty()) {
                radioButtonsPoll[i].setText(feed.getOption().get(i).getTitle());
            } else {
                radioButtonsPoll[i].setText("Others");
            }

            radioButtonsPoll[i].setTextSize(16f);
            radioButtonsPoll[i].setLayoutParams(radioGroupLayout);
            ColorStateList colorStateList = new ColorStateList
                    (
                            new int[][]{
                                    new int[]{android.R.attr.state_enabled}
                            },
                            new int[]{
                                    Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)) //enabled
                            }
                    );
            // Button tint lists exist from API 21 on, so older devices keep the default radio
            // color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                radioButtonsPoll[i].setButtonTintList(colorStateList);
            }

            radioButtonsPoll[i].setTextColor(activity.getResources()
                    .getColor(R.color.textPrimary1));
            // The id is the option index, which the listener uses to find its arrays and
            // container; the tag holds the option id that is compared and sent with the vote.
            radioButtonsPoll[i].setId(i);
            radioButtonsPoll[i].setTag(feed.getOption().get(i).getId());
            // Copies i into a final local so the anonymous listener can use it.
            final int optionIndex = i;
            radioButtonsPoll[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // setChecked calls made in code, such as the restore step below or the reset
                    // loop, also fire this listener. Only a real touch leaves the button pressed,
                    // so only user taps go on to count and submit a vote.
                    if (buttonView.isPressed()) {
                        // A YES already in the feed means the user voted before. Only a first vote
                        // adds to the option's hits and the total; changing a vote does not.
                        boolean isYesPresent = false;
                        List<SelectedOption> selectedOptionList = new ArrayList<>();
                        for (int x = 0; x < feed.getSelectedOptions().size(); x++) {
                            if (feed.getSelectedOptions().get(x).getValue().equalsIgnoreCase("YES")) {
                                isYesPresent = true;
                                break;
                            }
                        }
                        if (!isYesPresent) {
                            if (feed.getOption() != null && feed.getOption().size() > 0) {
                                for (int z = 0; z < feed.getOption().size(); z++) {
                                    if (feed.getOption().get(z) != null && feed.getOption().get(z).getId().equalsIgnoreCase(feed.getOption().get(optionIndex).getId())) {
                                        // Hits are kept as a string, so "4" is parsed, incremented
                                        // and stored back as "5".
                                        feed.getOption().get(z).setHits(Integer.valueOf(feed.getOption().get(z).getHits()) + 1 + "");
                                        // The new total is the label's leading number plus one:
                                        // "12 Votes . closed" gives "13". The label is then
                                        // rewritten as "13 Vote(s) . " plus pollTimeLeft, with the
                                        // word picked from the option's hits.
                                        String pollResult = Integer.parseInt(txtVoteCountWithTime.getText().toString().split(" ")[0]) + +1 + "";
                                        if (Integer.valueOf(feed.getOption().get(z).getHits()) + 1 == 1) {
                                            txtVoteCountWithTime.setText(pollResult + " Vote . " + pollTimeLeft);
                                        } else {
                                            txtVoteCountWithTime.setText(pollResult + " Votes . " + pollTimeLeft);
                                        }
                                    }
                                }
                            }
                        }
                        // Resets every option: unchecked, progress row (child 1 of the container)
                        // shown, white background. It also rebuilds the selection list with the
                        // pressed option, matched case-insensitively by tag, marked YES and the
                        // rest NO.
                        for (int i = 0; i < feed.getOption().size(); i++) {
                            if (radioButtonsPoll[i] != null) {
                                radioButtonsPoll[i].setChecked(false);
                                layoutArrayList.get(i).getChildAt(1).setVisibility(View.VISIBLE);
                                layoutArrayList.get(i).setBackgroundColor(Color.WHITE);
                            }

                            SelectedOption selectedOption = new SelectedOption();
                            if (feed.getOption().get(i).getId().equalsIgnoreCase(buttonView.getTag().toString())) {
                                selectedOption.setId(feed.getOption().get(i).getId());
                                selectedOption.setValue("YES");
                            } else {
                                selectedOption.setId(feed.getOption().get(i).getId());
                                selectedOption.setValue("NO");
                            }
                            selectedOptionList.add(selectedOption);
                        }

                        // Replaces the feed's selection, so the next rebuild and the next
                        // isYesPresent check treat the user as having voted.
                        feed.setSelectedOptions(selectedOptionList);
                        // After the reset, re-applies the tapped button's own state: checked with
                        // the highlight background and selected bar drawable, or unchecked with
                        // the deselected drawable.
                        if (isChecked) {
                            radioButtonsPoll[buttonView.getId()].setChecked(true);
                            layoutArrayList.get(buttonView.getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27")));
                            progressBarsPoll[buttonView.getId()]
                                    .setProgressDrawable(context.getResources()
                                            .getDrawable(R.drawable.progress_bar_selected));
                        } else {
                            radioButtonsPoll[buttonView.getId()].setChecked(false);
                            progressBarsPoll[buttonView.getId()]
                                    .setProgressDrawable(context.getResources()
                                            .getDrawable(R.drawable.progress_bar_deselected));
                        }
                        // Sends the option id from the tag, together with the feed, its id and the
                        // list position. Using THREAD_POOL_EXECUTOR keeps the request from queuing
                        // behind AsyncTasks run on the default serial executor.
                        String pollId = radioButtonsPoll[buttonView.getId()].getTag().toString();
                        if (feed != null && feed.getId() != null) {
                            new GetPollVoteResponseAsync
                                    (
                                            "RADIO",
                                            feed.getId(),
                                            pollId,
                                            feed,
                                            currentFeedListPos
                                    )
                                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                }
            });
            // Order matters: the radio is child 0 and the progress row child 1, which the listener
            // relies on through getChildAt(1).
            layoutOptionItem.addView(radioButtonsPoll[i]);
            layoutOptionItem.addView(linearLayoutProgress);

            radioGroupPoll.addView(layoutOptionItem);
            // Added after the container is built, so layoutArrayList index i always matches option
            // i.
            layoutArrayList.add(layoutOptionItem);

            // When voting is closed or the stored vote_functionality flag is "NO" (any case),
            // results are always shown. The radio circle is replaced with a transparent drawable
            // and the button is disabled, so no vote can be sent.
            if (isVotingClosed || generalHelper.loadPreferences("vote_functionality").equalsIgnoreCase("NO")) {
                linearLayoutProgress.setVisibility(View.VISIBLE);
                radioButtonsPoll[i]
                        .setPadding
                                (
                                        generalHelper.convertDipToPixels(context, 8),
                                        generalHelper.convertDipToPixels(context, 0),
                                        generalHelper.convertDipToPixels(context, 0),
                                        generalHelper.convertDipToPixels(context, 0)
                                );


                radioButtonsPoll[i].setButtonDrawable(android.R.color.transparent);
                radioButtonsPoll[i].setEnabled(false);
                radioButtonsPoll[i].setClickable(false);

            } else {

                radioButtonsPoll[i]
                        .setPadding
                                (
                                        generalHelper.convertDipToPixels(context, 10),
                                        generalHelper.convertDipToPixels(context, 10),
                                        generalHelper.convertDipToPixels(context, 16),
                                        generalHelper.convertDipToPixels(context, 9)
                                );
                radioButtonsPoll[i].setEnabled(true);
                radioButtonsPoll[i].setClickable(true);
                // While voting is open, results are shown only if the user has a YES selection or
                // wrote the post; otherwise the progress row stays hidden until a vote is cast.
                boolean isYesPresent = false;
                for (int x = 0; x < feed.getSelectedOptions().size(); x++) {
                    if (feed.getSelectedOptions().get(x).getValue().equalsIgnoreCase("YES")) {
                        isYesPresent = true;
                        break;
                    }
                }

                if (isYesPresent) {
                    linearLayoutProgress.setVisibility(View.VISIBLE);
                } else {
                    // Defaults to empty so a missing author never matches the stored logged-in id
                    // unless that id is also empty.
                    String feedAuthorId = "";
                    if (feed != null && feed.getUserId() != null && feed.getUserId().getId() != null && !feed.getUserId().getId().equals("")) {
                        feedAuthorId = feed.getUserId().getId();
                    }
                    if (feedAuthorId.equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                        linearLayoutProgress.setVisibility(View.VISIBLE);
                    } else {
                        linearLayoutProgress.setVisibility(View.GONE);
                    }
                }


            }
            // Restores the checked state from the stored selection. These setChecked calls fire
            // the listener but don't send a vote, because the button isn't pressed. An option with
            // no entry, or with anything other than YES, stays unchecked on white.
            try {
                if (jsonObjectSelected.length() != 0) {
                    if (jsonObjectSelected.has(feed.getOption().get(i).getId())) {
                        if (jsonObjectSelected.getString(feed.getOption().get(i).getId()).equalsIgnoreCase("YES")) {
                            radioButtonsPoll[i].setChecked(true);
                            // radioButtonsPoll[i].getId() equals i, so this is the current
                            // option's container.
                            layoutArrayList.get(radioButtonsPoll[i].getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity
                                    ("27")));
                        } else {
                            layoutArrayList.get(radioButtonsPoll[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                            radioButtonsPoll[i].setChecked(false);
                        }
                    } else {
                        layoutArrayList.get(radioButtonsPoll[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                        radioButtonsPoll[i].setChecked(false);
                    }
                } else {
                    layoutArrayList.get(radioButtonsPoll[i].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                    radioButtonsPoll[i].setChecked(false);
                }

                ProgressBarAnimation anim;
                // A result longer than four characters is cut to four before "%": "33.3333"
                // becomes "33.3%", while "100" becomes "100%". The bar is animated from 0 to the
                // rounded value, here 33; with a ProgressBar's default maximum of 100, a
                // percentage maps straight onto it.
                if (jsonObjectResult.length() != 0) {

                    if (jsonObjectResult.has(feed.getOption().get(i).getId())) {
                        if (jsonObjectResult.getString(feed.getOption().get(i).getId()).length() > 4) {

                            textViewPoll[i].setText(jsonObjectResult.getString(feed.getOption().get(i).getId()).substring(0, 4) + "%");
                            if (Math.round(Float.parseFloat(jsonObjectResult.getString(feed.getOption().get(i).getId()))) != 0) {
                                anim = new ProgressBarAnimation(progressBarsPoll[i], 0, Math.round
                                        (Float.parseFloat(jsonObjectResult.getString(feed.getOption().get(i).getId()))));
                            } else {
                                anim = new ProgressBarAnimation(progressBarsPoll[i], 0, 0);
                                progressBarsPoll[i].startAnimation(anim);
                            }
                        } else {
                            textViewPoll[i].setText(jsonObjectResult.getString(feed.getOption().get(i).getId()) + "%");
                            if (Math.round(Float.parseFloat(jsonObjectResult.getString(feed.getOption().get(i).getId()))) != 0) {
                                anim = new ProgressBarAnimation(progressBarsPoll[i], 0, Math.round
                                        (Float.parseFloat(jsonObjectResult.getString(feed.getOption().get(i).getId()))));
                            } else {
                                anim = new ProgressBarAnimation(progressBarsPoll[i], 0, 0);
                            }
                        }
                    } else {
                        // An option missing from the results, or an empty result set, shows 0.00%
                        // and an empty bar.
                        anim = new ProgressBarAnimation(progressBarsPoll[i], 0, 0);
                        textViewPoll[i].setText("0.00%");
                    }
                } else {
                    anim = new ProgressBarAnimation(progressBarsPoll[i], 0, 0);
                    textViewPoll[i].setText("0.00%");
                }

                // Every option's bar animation runs for one second, starting as each option is
                // built.
                anim.setDuration(1000);
                progressBarsPoll[i].startAnimation(anim);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
