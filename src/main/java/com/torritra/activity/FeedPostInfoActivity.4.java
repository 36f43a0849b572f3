/*
 * Builds the interactive poll view for a feed post and plays embedded YouTube videos in a WebView.
 * For polls, addRadioButtonOptionsPoll clears a RadioGroup and adds one row per option: a radio
 * button, then a strip with a progress bar and a percentage label. It restores the user's earlier
 * choice from the feed's selected options and animates each bar to its result percentage. A touch
 * on an option updates the feed's hit count, the shared vote-count label and the selected options,
 * then sends the vote through GetPollVoteResponseAsync. loadYoutubeVideo builds an autoplaying
 * iframe page and attaches myWebViewClient, which shows webviewProgress while a page loads.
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

public class FeedPostInfoActivity extends AppCompatActivity implements SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {
    /**
     * Vote label shared by every option row. The click handler parses the text before the first
     * space as an integer, so the text must start with a number and a space or Integer.valueOf
     * throws NumberFormatException.
     */
    private TextView txtVoteCountWithTime;
    /**
     * Appended after " . " whenever the click handler rewrites the vote label; it holds "closed"
     * until reassigned.
     */
    private String pollTimeLeft = "closed";

    /**
     * Shows the given progress bar when a navigation starts and hides it when the page finishes;
     * the WebView is made visible in both cases.
     */
    class myWebViewClient extends WebViewClient {
        android.webkit.WebView webViewFeed;
        ProgressBar progressBarVideo;

        myWebViewClient(ProgressBar pb, android.webkit.WebView wv) {
            webViewFeed = wv;
            progressBarVideo = pb;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBarVideo.setVisibility(View.VISIBLE);
            webViewFeed.setVisibility(View.VISIBLE);
            // Returning the superclass result leaves the load to the WebView; this override only
            // adds the spinner.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hiding the spinner here pairs with the show in shouldOverrideUrlLoading.
            progressBarVideo.setVisibility(View.GONE);
            webViewFeed.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }
    }

    private Activity activity;
    private Context context;
    private GeneralHelper generalHelper;
    private ProgressBar webviewProgress;
    private int EVENT_COLOR;

    /**
     * Builds an inline HTML page that loads the iframe player API; onPlayerReady calls playVideo,
     * so playback starts as soon as the player is ready. The id goes through Uri.encode so
     * characters such as a space or '&' cannot change the embed URL's query, for example "a b"
     * becomes "a%20b".
     */
    public void loadYoutubeVideo(WebView webview, String videoId) {

        String data = "<html><body style='margin:0px;padding:0px;'>" +
                "<script type='text/javascript' src='https://www.youtube.com/iframe_api'></script>" +
                "<script type='text/javascript'>" +
                "function onYouTubeIframeAPIReady(){ytplayer=new YT.Player('playerId',{events:{onReady:onPlayerReady}})}function onPlayerReady(a){a.target.playVideo();}" +
                "</script>" +
                "<iframe id='playerId' type='text/html' width='100%' height='100%' src='https://www.youtube.com/embed/" + Uri.encode(videoId) + "?enablejsapi=1&rel=0&showinfo=0&playsinline=1&autoplay=1' frameborder='0' allowfullscreen>" +
                "</body></html>";
        // The client is bound to the activity's single webviewProgress field, which must be set
        // before this call.
        myWebViewClient webViewClient = new myWebViewClient(webviewProgress, webview);
        // Color.parseColor throws IllegalArgumentException if the stored event color is not a
        // parsable color string.
        webviewProgress.getIndeterminateDrawable()
                .setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        webview.setWebViewClient(webViewClient);
        // setMediaPlaybackRequiresUserGesture exists only from API 17. Turning it off lets the
        // page's playVideo call start playback without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webview.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webview.getSettings().setPluginState(WebSettings.PluginState.ON);
        webview.setWebChromeClient(new ChromeClient());
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // JavaScript is required for the iframe API script and its onYouTubeIframeAPIReady
        // callback.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setCacheMode(2);
        // All settings are applied before the load so that they affect this page.
        webview.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    private void addRadioButtonOptionsPoll(final Feed pollFeed, RadioGroup radioOptionGroup, boolean isChatScreen, final int position) {
        // Only the feed and its option list are checked here; the selected options and poll result
        // lists are iterated below and must be non-null.
        if (pollFeed == null || pollFeed.getOption() == null) {
            return;
        }

        // Option rows are kept in option order, so index j here matches radio button id j, which
        // the click handler uses to reach the row.
        final List<LinearLayout> linearLayouts = new ArrayList<>();
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // This params object is shared by every result strip; its margins are reset to the same
        // values on each pass.
        LinearLayout.LayoutParams layoutParamsLL = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, generalHelper.convertDipToPixels(context, 3), 0, generalHelper.convertDipToPixels(context, 3));

        // Zero width with weight 1 lets the bar fill the space left beside the 35dp percentage
        // label.
        LinearLayout.LayoutParams laylayoutParamsPB = new LinearLayout.LayoutParams(0,
                generalHelper.convertDipToPixels(context, 5), 1f);
        laylayoutParamsPB.setMargins(0, 0, generalHelper.convertDipToPixels(context, 8), 0);
        final RadioButton radioButton[] = new RadioButton[pollFeed.getOption().size()];
        TextView txtPollHits[] = new TextView[pollFeed.getOption().size()];
        final ProgressBar pbPollView[] = new ProgressBar[pollFeed.getOption().size()];
        // Maps option id to the user's stored "YES"/"NO". With a duplicate id, the later entry
        // overwrites the earlier one.
        JSONObject jsonObj = new JSONObject();

        for (int i = 0; i < pollFeed.getSelectedOptions().size(); i++) {
            try {
                jsonObj.put(pollFeed.getSelectedOptions().get(i).getId(), pollFeed.getSelectedOptions().get(i).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Maps option id to its result percentage string, used below for the label and the bar
        // target.
        JSONObject jsonObject = new JSONObject();

        for (int i = 0; i < pollFeed.getPollResult().size(); i++) {
            try {
                jsonObject.put(pollFeed.getPollResult().get(i).getId(), pollFeed.getPollResult().get(i).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Clearing first keeps repeated calls from adding duplicate rows.
        radioOptionGroup.removeAllViews();


        for (int j = 0; j < pollFeed.getOption().size(); j++) {
            // Each row is vertical: the radio button is child 0 and the result strip is child 1.
            // The click handler's getChildAt(1) relies on this order.
            final LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(generalHelper.convertDipToPixels(context, 11), 0, 0, 0);
            linearLayout.setLayoutParams(linearLayoutParams);

            LinearLayout linearLayout1 = new LinearLayout(context);
            linearLayout1.setGravity(Gravity.CENTER);
            layoutParamsLL.setMargins(generalHelper.convertDipToPixels(context, 5),
                    0, generalHelper.convertDipToPixels(context, 16),
                    generalHelper.convertDipToPixels(context, 8));
            linearLayout1.setLayoutParams(layoutParamsLL);
            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);

            txtPollHits[j] = new TextView(context);
            txtPollHits[j].setTextSize(12);
            txtPollHits[j].setGravity(Gravity.CENTER);
            txtPollHits[j].setTextColor(context.getResources().getColor(R.color.colorPrimary));
            txtPollHits[j].setSingleLine();
            txtPollHits[j].setWidth(generalHelper.convertDipToPixels(context, 35));
            txtPollHits[j].setText("0.00%");

            pbPollView[j] = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            pbPollView[j].setLayoutParams(laylayoutParamsPB);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                pbPollView[j].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pbPollView[j].setProgressTintList(ColorStateList.valueOf(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            }
            txtPollHits[j].setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            linearLayout1.addView(pbPollView[j]);
            linearLayout1.addView(txtPollHits[j]);
            radioButton[j] = new RadioButton(context);
            // A null or empty title is shown as "Others".
            if (pollFeed.getOption().get(j).getTitle() != null && !pollFeed.getOption().get(j).getTitle().isEmpty()) {
                radioButton[j].setText(pollFeed.getOption().get(j).getTitle());
            } else {
                radioButton[j].setText("Others");
            }
            radioButton[j].setTextSize(16);
            radioButton[j].setLayoutParams(layoutParams);
            ColorStateList colorStateList = new ColorStateList(

                    new int[][]{
                            new int[]{android.R.attr.state_enabled} //enabled
                    },
                    new int[]{
                            Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
                    }
            );

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                radioButton[j].setButtonTintList(colorStateList);//set the color tint list
            }
            radioButton[j].setTextColor(activity.getResources().getColor(R.color.textPrimary1));
            // The id is the option index, so getId() in the handler indexes finalRadioButton,
            // finalPbPollView and linearLayouts directly.
            radioButton[j].setId(j);
            // The tag holds the option id; it is sent as the voted option and compared against
            // option ids when rebuilding the selection.
            radioButton[j].setTag(pollFeed.getOption().get(j).getId());
            final RadioButton[] finalRadioButton = radioButton;
            final ProgressBar[] finalPbPollView = pbPollView;
            final int k = j;
            radioButton[j].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    String optionId;
                    // isPressed filters out the programmatic setChecked calls in this method and
                    // in this handler, so only a user touch records a vote.
                    if (buttonView.isPressed()) {

                        List<SelectedOption> selectedOptions = new ArrayList<>();
                        // Any stored "YES" means the user voted before. In that case hits and the
                        // label are not incremented, but the selection is still rebuilt and the
                        // vote is sent again.
                        boolean alreadyCasted = false;
                        for (int l = 0; l < pollFeed.getSelectedOptions().size(); l++) {
                            if (pollFeed.getSelectedOptions().get(l).getValue().equalsIgnoreCase("YES")) {
                                alreadyCasted = true;
                                break;
                            }
                        }
                        if (!alreadyCasted) {

                            if (pollFeed.getOption() != null && pollFeed.getOption().size() > 0) {
                                // Finds the clicked option by case-insensitive id and increments
                                // its hits string, for example "4" becomes "5". The label also
                                // gains one vote, for example "12 Votes . closed" becomes "13
                                // Votes . closed". A non-numeric hits value throws
                                // NumberFormatException.
                                for (int l = 0; l < pollFeed.getOption().size(); l++) {
                                    if (pollFeed.getOption().get(l) != null)
                                        if (pollFeed.getOption().get(l).getId().equalsIgnoreCase(pollFeed.getOption().get(k).getId())) {
                                            pollFeed.getOption().get(l).setHits(String.valueOf(Integer.valueOf(pollFeed.getOption().get(l).getHits()) + 1));
                                            String voteCount = String.valueOf(Integer.valueOf(txtVoteCountWithTime.getText().toString().split(" ")[0]) + 1);
                                            if (Integer.valueOf(pollFeed.getOption().get(l).getHits()) + 1 == 1) {
                                                txtVoteCountWithTime.setText(voteCount + " Vote . " + pollTimeLeft);
                                            } else {
                                                txtVoteCountWithTime.setText(voteCount + " Votes . " + pollTimeLeft);
                                            }
                                        }

                                }
                            }
                        }


                        // Unchecks every option, shows every result strip and resets every
                        // background to white. It also rebuilds the selection with "YES" only for
                        // the clicked option's id: clicking B of A, B and C gives [A:NO, B:YES,
                        // C:NO].
                        for (int i1 = 0; i1 < pollFeed.getOption().size(); i1++) {
                            if (finalRadioButton[i1] != null) {
                                finalRadioButton[i1].setChecked(false);
                                linearLayouts.get(i1).getChildAt(1).setVisibility(View.VISIBLE);
                                linearLayouts.get(i1).setBackgroundColor(Color.WHITE);
                            }

                            //setting value in selected option
                            SelectedOption selectedOption = new SelectedOption();
                            if (pollFeed.getOption().get(i1).getId().equalsIgnoreCase(buttonView.getTag().toString())) {
                                selectedOption.setId(pollFeed.getOption().get(i1).getId());
                                selectedOption.setValue("YES");
                            } else {
                                selectedOption.setId(pollFeed.getOption().get(i1).getId());
                                selectedOption.setValue("NO");
                            }
                            selectedOptions.add(selectedOption);
                        }
                        // Replacing the feed's selections means a later tap finds the "YES" and
                        // skips the hit increment.
                        pollFeed.setSelectedOptions(selectedOptions);

                        // The clicked option is re-checked after the loop cleared it, then
                        // highlighted with the event color and given the selected bar drawable.
                        if (checked) {
                            finalRadioButton[buttonView.getId()].setChecked(true);
                            linearLayouts.get(buttonView.getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27")));
                            finalPbPollView[buttonView.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_selected));
                        } else {
                            finalRadioButton[buttonView.getId()].setChecked(false);
                            finalPbPollView[buttonView.getId()].setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_deselected));
                        }
                        optionId = finalRadioButton[buttonView.getId()].getTag().toString();
                        if (pollFeed != null && pollFeed.getId() != null) {
                            // Sends the vote as type "RADIO" with the poll id, the option id and
                            // the list position. executeOnExecutor runs it on the shared thread
                            // pool rather than the default serial executor.
                            new GetPollVoteResponseAsync("RADIO", pollFeed.getId(), optionId, pollFeed, position).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                    }
                }


            });
            // The radio button must be added before the strip so the strip stays child 1.
            linearLayout.addView(radioButton[j]);
            linearLayout.addView(linearLayout1);
            radioOptionGroup.addView(linearLayout);
            linearLayouts.add(linearLayout);

            // Read-only mode applies on the chat screen or when the "vote_functionality"
            // preference is "NO". Results are always shown, the radio indicator is made
            // transparent, and the option cannot be clicked.
            if (isChatScreen || generalHelper.loadPreferences("vote_functionality").equalsIgnoreCase("NO")) {
                linearLayout1.setVisibility(View.VISIBLE);
                radioButton[j].setPadding(generalHelper.convertDipToPixels(context, 8), generalHelper.convertDipToPixels(context, 0), generalHelper.convertDipToPixels(context, 0), generalHelper.convertDipToPixels(context, 0));
                radioButton[j].setButtonDrawable(android.R.color.transparent);
                radioButton[j].setEnabled(false);
                radioButton[j].setClickable(false);
            } else {
                radioButton[j].setPadding(generalHelper.convertDipToPixels(context, 10), generalHelper.convertDipToPixels(context, 10), generalHelper.convertDipToPixels(context, 16), generalHelper.convertDipToPixels(context, 9));
                radioButton[j].setEnabled(true);
                radioButton[j].setClickable(true);
                boolean alreadyCasted = false;
                for (int i = 0; i < pollFeed.getSelectedOptions().size(); i++) {
                    if (pollFeed.getSelectedOptions().get(i).getValue().equalsIgnoreCase("YES")) {
                        alreadyCasted = true;
                        break;
                    }
                }
                // In voting mode, results are shown only after the user has voted or to the poll's
                // owner; otherwise the strip is hidden.
                if (alreadyCasted) {
                    linearLayout1.setVisibility(View.VISIBLE);
                } else {
                    // the poll owner always sees the results
                    String feedOwner = "";
                    // feedOwner stays "" when the feed has no user id, and is then compared with
                    // the logged-in id.
                    if (pollFeed != null && pollFeed.getUserId() != null && pollFeed.getUserId().getId() != null && !pollFeed.getUserId().getId().equals("")) {
                        feedOwner = pollFeed.getUserId().getId();
                    }
                    if (feedOwner.equals(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                        linearLayout1.setVisibility(View.VISIBLE);
                    } else {
                        linearLayout1.setVisibility(View.GONE);
                    }
                }
            }
            // Restores the checked state from jsonObj. These setChecked calls are not pressed, so
            // the listener does not record a vote.
            try {
                // Every branch without a stored "YES" leaves the row white and unchecked.
                if (jsonObj.length() != 0) {
                    if (jsonObj.has(pollFeed.getOption().get(j).getId())) {
                        if (jsonObj.getString(pollFeed.getOption().get(j).getId()).equalsIgnoreCase("YES")) {
                            radioButton[j].setChecked(true);
                            linearLayouts.get(radioButton[j].getId()).setBackgroundColor(Color.parseColor(generalHelper.getEventColorOpacity("27")));
                        } else {
                            linearLayouts.get(radioButton[j].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                            radioButton[j].setChecked(false);
                        }
                    } else {
                        linearLayouts.get(radioButton[j].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                        radioButton[j].setChecked(false);

                    }
                } else {
                    linearLayouts.get(radioButton[j].getId()).setBackgroundColor(context.getResources().getColor(R.color.white));
                    radioButton[j].setChecked(false);
                }

                ProgressBarAnimation progressBarAnimation;
                if (jsonObject.length() != 0) {
                    if (jsonObject.has(pollFeed.getOption().get(j).getId())) {
                        // Values longer than four characters are cut to four, for example
                        // "33.3333" shows "33.3%". The bar target is the rounded full value, 33.
                        if (jsonObject.getString(pollFeed.getOption().get(j).getId()).length() > 4) {
                            txtPollHits[j].setText(jsonObject.getString(pollFeed.getOption().get(j).getId()).substring(0, 4) + "%");
                            if (Math.round(Float.parseFloat(jsonObject.getString(pollFeed.getOption().get(j).getId()))) != 0) {
                                progressBarAnimation = new ProgressBarAnimation(pbPollView[j], 0, Math.round(Float.parseFloat(jsonObject.getString(pollFeed.getOption().get(j).getId()))));
                            } else {
                                progressBarAnimation = new ProgressBarAnimation(pbPollView[j], 0, 0);
                                pbPollView[j].startAnimation(progressBarAnimation);
                            }
                        } else {
                            // Short values are shown whole, for example "50" shows "50%" and the
                            // bar animates to 50.
                            txtPollHits[j].setText(jsonObject.getString(pollFeed.getOption().get(j).getId()) + "%");
                            if (Math.round(Float.parseFloat(jsonObject.getString(pollFeed.getOption().get(j).getId()))) != 0) {
                                progressBarAnimation = new ProgressBarAnimation(pbPollView[j], 0, Math.round(Float.parseFloat(jsonObject.getString(pollFeed.getOption().get(j).getId()))));
                            } else {
                                progressBarAnimation = new ProgressBarAnimation(pbPollView[j], 0, 0);
                            }
                        }

                    } else {
                        // An option with no result entry keeps "0.00%" and an empty bar.
                        progressBarAnimation = new ProgressBarAnimation(pbPollView[j], 0, 0);
                        txtPollHits[j].setText("0.00%");
                    }
                } else {
                    progressBarAnimation = new ProgressBarAnimation(pbPollView[j], 0, 0);
                    txtPollHits[j].setText("0.00%");
                }
                // Each bar animates from 0 to its target over 1000 ms.
                progressBarAnimation.setDuration(1000);
                pbPollView[j].startAnimation(progressBarAnimation);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
