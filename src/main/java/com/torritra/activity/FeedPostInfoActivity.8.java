/*
 * Shows a single feed post on its own screen. getFeedInfoApiCall asks the server for the post by
 * id, then fills a shared set of view fields from the returned Feed. The post's type picks which
 * of the photo, video, poll, intro or link cards is shown. Each branch parses size, count and time
 * strings from the response and hands them to GeneralHelper and Glide loaders. Fields such as
 * feed, posttype, isLiked, isPinned, title, url and desc keep the last bound values after the call
 * returns. clearContextMenu and invalidateOptionsMenu let the menu react to a missing post. All
 * view fields, context, activity, generalHelper, allApiCalls and requestOptions must be set before
 * the call is made.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.application.GlideImageLoader;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.TwoLevelCircularProgressBar;
import com.torritra.helper.Utility;
import com.torritra.interfaces.FeedPostDataUpdateInterface;
import com.torritra.interfaces.SendPollDataOverSocketInterface;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.LikedBy;
import com.torritra.reponsemodels.MainResponse;
import java.util.ArrayList;

/**
 * Screen for one post. It receives poll-socket and post-update callbacks through the two
 * interfaces it implements. Every view and bound value lives in an instance field that
 * getFeedInfoApiCall overwrites on each load.
 */
public class FeedPostInfoActivity extends AppCompatActivity implements SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {

    /**
     * Intro caption view. Only its line count is read here, after layout, to decide whether
     * txtExpandTextIntro is shown.
     */
    private TextView txtCaptionIntro;
    private TextView txtExpandTextIntro;
    /**
     * Card containers. Each of the photo, video, poll and intro branches makes exactly one of
     * these visible and hides the others.
     */
    private LinearLayout linearLinkCard, linearLookingForCard, linearPhotoCard, linearVideoCard, linearPollCard;
    private ImageView ivPhotoCard;

    private View viewCaptionBelow;
    private TextView txtTime;

    private ImageView ivVideoImage;
    private ImageView ivTimeClock;
    private TextView txtCaption;
    private ImageView ivPlay;

    /**
     * Both context and activity are used to start activities, read resources and run API calls, so
     * both must be set before any load.
     */
    private Context context;
    private Activity activity;

    private TextView toolbar_title;
    private ImageView imgEmpty;
    private LinearLayout lin_no_search_result_found;

    /**
     * This web view becomes visible only when the play button of a YOUTUBE video is tapped.
     */
    private WebView wvVideo;

    /**
     * Last post returned by the server. It is replaced on every successful response whose data
     * holds a feed, and stays null if none has arrived.
     */
    private Feed feed;
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    /**
     * Glide options shared by the photo and video loads. The video branch sets its placeholder and
     * error on this same object, and the link branch replaces the field with a fresh instance.
     */
    private RequestOptions requestOptions;
    /**
     * Author display name, built from the first and last names. The field is not cleared at the
     * start of a load.
     */
    private String name = "";
    /**
     * image holds the last URL passed to a Glide loader.
     */
    private String image = "", placeholder = "";
    /**
     * Pixel dimensions parsed from the post image. 0 stands for a missing value, and that 0 is
     * what getImageHeightAspectRatio receives in that case.
     */
    private int width = 0, height = 0;
    /**
     * Passed to the poll option builders. It stays at -1 in the shown code.
     */
    private int position = -1;
    private ImageView ivLike;
    private TextView txtLikeCounts, txtCommentCounts;
    /**
     * Holds "YES" or "NO" and mirrors the liked state shown by the heart icon.
     */
    private String isLiked = "NO";
    /**
     * Set when the play button of a NATIVE or YOUTUBE video is tapped, holding the URL that was
     * played.
     */
    private String finalVideoUrl = "";
    /**
     * title, url and desc hold the link card's raw strings. Each is empty when the post sends
     * none.
     */
    private String title = "";
    private String url = "";
    private String desc = "";
    private String feedId = "";
    /**
     * "YES" when the server marks the post pinned with "1" or "YES" in any case, otherwise "NO".
     */
    private String isPinned = "";
    private ImageView imgLink;
    private TextView txtUrl, txtTitle, txtDesc;
    private ProgressBar webviewProgress;
    /**
     * Each media loader gets its own progress bar: one for the photo, one for the video thumbnail
     * and one for the link preview.
     */
    private TwoLevelCircularProgressBar circularProgressBarPhoto, circularProgressBarVideo, circularProgressBarLink;

    private int EVENT_COLOR;
    //POLL*********************************
    private RadioGroup radioGroupPoll;
    /**
     * True when the poll time text is "closed". It is passed to the option builders.
     */
    boolean pollClosed = false;
    private LinearLayout linearCheckBox;
    private TextView txtVoteCountWithTime;
    private TextView tvPollQuestion;
    /**
     * Text shown after the vote count. It is "closed" when no end time was sent.
     */
    private String pollTimeLeft = "closed";
    // *********************************intro
    private TextView txtName;
    private ImageView ivOfferingLookingFor;
    private TextView txtOfferingLookingFor;
    private Button btnOfferingLookingFor;
    private TextView txtPeopleLiked;

    private TextView txtExpandText;

    /**
     * Sent as feedType with the request, then overwritten by the type the server returns.
     */
    private String posttype = "";
    /**
     * Set to true on every failure path before invalidateOptionsMenu is called. The shown code
     * never sets it back to false.
     */
    private boolean clearContextMenu = false;

    /**
     * Loads a feed post by id and binds its contents (text, tags, likes, comments, poll,
     * intro, link and media cards) to the views.
     */
    public void getFeedInfoApiCall(String feedId) {
        // The connection check comes first. Without a connection no request is sent, and the empty
        // state with the internet icon is shown instead.
        if(InternetReachability.hasConnection(activity)) {
            BodyParameterClass bodyParameters = new BodyParameterClass(generalHelper);
            // The request body carries the id and the current posttype. On the first load posttype
            // is still "".
            bodyParameters.feedId = feedId;
            bodyParameters.feedType = posttype;
            // Restores the feed empty icon, because an earlier offline attempt may have swapped in
            // the internet icon. The empty state is hidden while the request runs.
            imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);
            lin_no_search_result_found.setVisibility(View.GONE);
            // The response arrives in the callback below and all binding happens there, so no code
            // after this call may rely on feed being set.
            allApiCalls.mainResonseApiCall(activity, "get_feed", bodyParameters, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    // A null response is ignored with no change to the UI.
                    if (response != null) {
                        // Only status 200 binds the post. Any other status, or a null status,
                        // takes the "Post not found!" path at the end.
                        if (response.getStatus() != null && response.getStatus() == 200) {
                            if (response.getData() != null) {
                                // Saves the user role from the response before binding. Null or
                                // empty roles are skipped, so an already saved role is kept.
                                if(response.getData().getUserRole()!=null&&!response.getData().getUserRole().equalsIgnoreCase("")){
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, response.getData().getUserRole());
                                }
                                // A 200 response without a feed leaves the old views as they are,
                                // but the expand toggles below still run.
                                feed = response.getData().getFeed();
                                if (feed != null) {
                                    // posttype is updated first because the poll branch checks
                                    // posttype rather than the feed's type.
                                    posttype = feed.getFeedType();
                                    setUserData(feed);
                                    // Rebuilds the options menu now that feed and posttype hold
                                    // the loaded post.
                                    invalidateOptionsMenu();
                                    // The name is built from the author's first and last names.
                                    // First name "Ann" and last name "Lee" give "Ann Lee".
                                    if(feed.getUserId()!=null) {
                                        if (feed.getUserId().getFirstName() != null && !feed.getUserId().getFirstName().isEmpty()) {
                                            name = feed.getUserId().getFirstName();
                                        }
                                        if (feed.getUserId().getLastName() != null && !feed.getUserId().getLastName().isEmpty()) {
                                            name = name + " " + feed.getUserId().getLastName();
                                        }
                                    }

                                    // The toolbar shows "POST - by " followed by the name. When no
                                    // names were sent, nothing follows "by ".
                                    toolbar_title.setText("POST - by " + name);

                                    // Html.fromHtml decodes entities in the name. An empty name
                                    // gives an empty label.
                                    if (!name.isEmpty()) {
                                        txtName.setText(Html.fromHtml(name));
                                    } else {
                                        txtName.setText("");
                                    }

                                    // The caption is shown only when info has text. Otherwise it
                                    // is cleared and hidden.
                                    if (feed.getInfo() != null && !feed.getInfo().isEmpty()) {
                                        txtCaption.setVisibility(View.VISIBLE);
                                        txtCaption.setText(feed.getInfo().trim());
                                        // getUserTagList returns entries of the form name~~~id,
                                        // which are split here on "~~~". For an entry "Ann~~~42",
                                        // the loop turns "@{Ann:id:42}" in the caption into plain
                                        // "Ann".
                                        ArrayList<String> list = generalHelper.getUserTagList(feed.getInfo().trim());
                                        for (int k = 0; k < list.size(); k++) {
                                            String userName = list.get(k).split("~~~")[0];
                                            // Each pass reads back the text set by the previous
                                            // pass, so every tag is replaced in turn. The built
                                            // pattern escapes the braces so they match literally.
                                            txtCaption.setText(txtCaption.getText().toString().replaceAll("@\\{" + userName + ":id:" + list.get(k).split("~~~")[1] + "\\}", userName));
                                        }
                                        // User tags and hashtags become clickable
                                        list.addAll(generalHelper.getHashTagsFromString(feed.getInfo()));
                                        // Hashtags are taken from the raw info, but the clickable
                                        // spans are applied to the text after tag replacement.
                                        generalHelper.makeUserTagDataClickable(txtCaption.getText().toString(), list, txtCaption);
                                        // LinkMovementMethod is needed for the clickable spans to
                                        // receive taps.
                                        txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
                                    } else {
                                        txtCaption.setText("");
                                        txtCaption.setVisibility(View.GONE);
                                    }

                                    // A null pin value, or anything other than "1" or "YES",
                                    // counts as not pinned.
                                    if (feed.getIsPinned() != null && (feed.getIsPinned().equalsIgnoreCase("1") || feed.getIsPinned().equalsIgnoreCase("YES"))) {
                                        isPinned = "YES";
                                    }else{
                                        isPinned = "NO";
                                    }

                                    // Counts under 10 get a leading zero, so "7" shows as "07"
                                    // while "12" stays "12". A null or empty count shows "0". The
                                    // string must hold a decimal integer for Integer.valueOf.
                                    if (feed.getCommentCount() != null && !feed.getCommentCount().isEmpty()) {
                                        String comments = "" + (Integer.valueOf(feed.getCommentCount()) < 10 ? "0" : "") + feed.getCommentCount()+"";
                                        txtCommentCounts.setText(comments);
                                    } else {
                                        txtCommentCounts.setText("0");
                                    }

                                    // Same zero-padding rule as the comment count, so "3" becomes
                                    // "03".
                                    if (feed.getLikes() != null && !feed.getLikes().isEmpty()) {
                                        String likes = "" + (Integer.valueOf(feed.getLikes()) < 10 ? "0" : "") + feed.getLikes()+"";
                                        txtLikeCounts.setText(likes);
                                    } else {
                                        txtLikeCounts.setText("0");
                                    }

                                    // A liked post shows the red heart tinted with the event
                                    // colour. An unliked post shows the grey heart tinted with
                                    // event_feed_unlike_color. The event colour preference must be
                                    // a string Color.parseColor accepts, such as "#RRGGBB".
                                    if(feed.getIsLiked()!=null && feed.getIsLiked().equalsIgnoreCase("YES")){
                                        isLiked = "YES";
                                        ivLike.setImageResource(R.drawable.heart_red);
                                        ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                    }else{
                                        isLiked = "NO";
                                        ivLike.setImageResource(R.drawable.heart_grey);
                                        ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                                    }

                                    // Dispatches on the feed type, ignoring case. The type must
                                    // not be null here because equalsIgnoreCase is called on it. A
                                    // type that matches no branch leaves card visibility as it
                                    // was.
                                    if((feed.getFeedType()).equalsIgnoreCase("PHOTO")||(feed.getFeedType()).equalsIgnoreCase("SELFIE")){
                                        viewCaptionBelow.setVisibility(View.GONE);
                                        linearPhotoCard.setVisibility(View.VISIBLE);
                                        linearVideoCard.setVisibility(View.GONE);
                                        linearLookingForCard.setVisibility(View.GONE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        linearPollCard.setVisibility(View.GONE);
                                        txtCaption.setVisibility(View.VISIBLE);
                                        // localCreatedAt is parsed as a long and turned into
                                        // relative time. When it is absent, the time text and the
                                        // clock icon are hidden.
                                        if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                                            txtTime.setVisibility(View.VISIBLE);
                                            ivTimeClock.setVisibility(View.VISIBLE);
                                            txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
                                        } else {
                                            txtTime.setVisibility(View.GONE);
                                            ivTimeClock.setVisibility(View.GONE);
                                        }
                                        // Resets the sizes so a missing width or height becomes 0
                                        // instead of keeping the previous post's value.
                                        height = 0;
                                        width = 0;

                                        if (feed.getImage() != null) {
                                            if (feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty()) {
                                                width = Integer.valueOf(feed.getImage().getWidth());
                                            }
                                            if (feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty()) {
                                                height = Integer.valueOf(feed.getImage().getHeight());
                                            }

                                            // The photo view's height is derived from the image
                                            // dimensions before the load starts. This only happens
                                            // when the post has an image object.
                                            ivPhotoCard.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity, height, width);
                                        }
                                        if (feed.getImage() != null) {
                                            // A load starts only when the original file name is
                                            // non-empty. The URL is built from a fixed host, the
                                            // saved event id and that file name.
                                            if (feed.getImage().getOrignal() != null && !feed.getImage().getOrignal().isEmpty()) {
                                                image = "https://cdn.feedhost.example/feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/" + feed.getImage().getOrignal();
                                                // Loads into the photo card with the photo progress
                                                // bar and the shared requestOptions.
                                                new GlideImageLoader(ivPhotoCard,circularProgressBarPhoto).load(image,requestOptions, activity);
                                            }
                                        }
                                    }else if(feed.getFeedType().equalsIgnoreCase("VIDEO")){
                                        viewCaptionBelow.setVisibility(View.GONE);
                                        linearPhotoCard.setVisibility(View.GONE);
                                        linearVideoCard.setVisibility(View.VISIBLE);
                                        linearLookingForCard.setVisibility(View.GONE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        linearPollCard.setVisibility(View.GONE);
                                        txtCaption.setVisibility(View.VISIBLE);
                                        // The play icon is shown for every video post, whatever
                                        // its sub type.
                                        ivPlay.setVisibility(View.VISIBLE);
                                        if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                                            txtTime.setVisibility(View.VISIBLE);
                                            ivTimeClock.setVisibility(View.VISIBLE);
                                            txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
                                        } else {
                                            txtTime.setVisibility(View.GONE);
                                            ivTimeClock.setVisibility(View.GONE);
                                        }
                                        // Same reset as in the photo branch. Here the height is
                                        // set even when the image object is null, in which case
                                        // both values stay 0.
                                        width = 0; height = 0;
                                        if (feed.getImage() != null) {
                                            if (feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty()) {
                                                width = Integer.valueOf(feed.getImage().getWidth());
                                            }
                                            if (feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty()) {
                                                height = Integer.valueOf(feed.getImage().getHeight());
                                            }
                                        }
                                        // Unlike the photo card, the video thumbnail height is
                                        // always assigned, including from 0 and 0.
                                        ivVideoImage.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity, height, width);
                                        if(feed.getImageUrl()!=null&&!feed.getImageUrl().isEmpty()){
                                            // NATIVE thumbnail names are resolved under the
                                            // event's videos/thumb folder on the fixed host. Other
                                            // sub types supply a full thumbnail URL that is used
                                            // as is. Both set the no_video drawable as placeholder
                                            // and error on the shared requestOptions.
                                            if(feed.getVideoSubType()!=null&&feed.getVideoSubType().equalsIgnoreCase("NATIVE")){
                                                image = "https://cdn.feedhost.example/feed/"+generalHelper.loadPreferences(Utility.EVENT_ID)+"/videos/thumb/" + feed.getImageUrl();
                                                requestOptions.placeholder(R.drawable.no_video);
                                                requestOptions.error(R.drawable.no_video);
                                                new GlideImageLoader(ivVideoImage, circularProgressBarVideo).load(image,requestOptions, activity);
                                            }else{
                                                image = feed.getImageUrl();
                                                requestOptions.placeholder(R.drawable.no_video);
                                                requestOptions.error(R.drawable.no_video);
                                                new GlideImageLoader(ivVideoImage, circularProgressBarVideo).load(image,requestOptions, activity);
                                            }
                                        }
                                        // Copies feed into a final local, so the click listener
                                        // keeps using this post even if a later response replaces
                                        // the feed field.
                                        final Feed model = feed;
                                        ivPlay.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // With a null sub type the play button does nothing.
                                                // Unknown sub types are ignored as well.
                                                if(model.getVideoSubType()!=null) {
                                                    if (model.getVideoSubType().equalsIgnoreCase("FACEBOOK") || model.getVideoSubType().equalsIgnoreCase("VIMEO")) {
                                                        String url = model.getVideo();
                                                        if (url != null && !url.isEmpty()) {
                                                            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                                                url = "http://" + url;
                                                            }
                                                            // Any exception from starting the viewer, for
                                                            // example when no app handles the intent, is printed
                                                            // and swallowed.
                                                            try {
                                                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                                context.startActivity(i);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    } else if (model.getVideoSubType().equalsIgnoreCase("NATIVE")) {
                                                        if(model.getVideo()!=null && !model.getVideo().isEmpty()) {
                                                            // The native video URL is built from the fixed host,
                                                            // the saved event id and the video name. The same
                                                            // URL is also stored in finalVideoUrl.
                                                            String url = "https://cdn.feedhost.example/feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + model.getVideo();
                                                            finalVideoUrl = "https://cdn.feedhost.example/feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + model.getVideo();
                                                            Intent intentVideo = new Intent(context, FullScreenVideoPlay.class);
                                                            intentVideo.putExtra("videoUrl", url);
                                                            intentVideo.putExtra("camefrom", "native");
                                                            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even
                                                            // when context is not an Activity.
                                                            intentVideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            context.startActivity(intentVideo);
                                                        }
                                                    } else if (model.getVideoSubType().equalsIgnoreCase("YOUTUBE")) {
                                                        if(model.getVideo()!=null && !model.getVideo().isEmpty()) {
                                                            // YOUTUBE videos play inline. The web view and its
                                                            // progress bar are shown before loadYoutubeVideo is
                                                            // handed the view and the video value.
                                                            finalVideoUrl = model.getVideo();
                                                            wvVideo.setVisibility(View.VISIBLE);
                                                            webviewProgress.setVisibility(View.VISIBLE);
                                                            loadYoutubeVideo(wvVideo, model.getVideo());
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }else if(feed.getFeedType().equalsIgnoreCase("POLLS")){
                                        // Poll posts hide the caption. The question takes its
                                        // place and gets the same tag replacement and clickable
                                        // spans.
                                        viewCaptionBelow.setVisibility(View.GONE);
                                        linearPhotoCard.setVisibility(View.GONE);
                                        linearVideoCard.setVisibility(View.GONE);
                                        linearLookingForCard.setVisibility(View.GONE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        linearPollCard.setVisibility(View.VISIBLE);
                                        txtCaption.setVisibility(View.GONE);
                                        if (feed.getPollQuestion() != null && !feed.getPollQuestion().isEmpty()) {
                                            tvPollQuestion.setVisibility(View.VISIBLE);
                                            tvPollQuestion.setText(feed.getPollQuestion().trim());
                                            ArrayList<String> list = generalHelper.getUserTagList(feed.getPollQuestion().trim());
                                            for (int k = 0; k < list.size(); k++) {
                                                String userName = list.get(k).split("~~~")[0];
                                                tvPollQuestion.setText(tvPollQuestion.getText().toString().replaceAll("@\\{" + userName + ":id:" + list.get(k).split("~~~")[1] + "\\}", userName));
                                            }
                                            // User tags and hashtags become clickable
                                            list.addAll(generalHelper.getHashTagsFromString(feed.getPollQuestion()));
                                            generalHelper.makeUserTagDataClickable(tvPollQuestion.getText().toString(), list, tvPollQuestion);
                                            tvPollQuestion.setMovementMethod(LinkMovementMethod.getInstance());
                                            txtCaption.setVisibility(View.GONE);
                                            tvPollQuestion.setVisibility(View.VISIBLE);
                                        } else {
                                            tvPollQuestion.setVisibility(View.GONE);
                                        }

                                        // The vote total is the sum of every option's hits, parsed
                                        // with Integer.valueOf. Null options and empty hits are
                                        // skipped, so hits "3", "" and "1" give 4.
                                        int all_poll_options_vote_count = 0;
                                        if (feed != null && feed.getOption() != null && feed.getOption().size() > 0) {
                                            for (int i = 0; i < feed.getOption().size(); i++) {
                                                if(feed.getOption().get(i)!=null && feed.getOption().get(i).getHits()!=null && !feed.getOption().get(i).getHits().isEmpty()) {
                                                    all_poll_options_vote_count += Integer.valueOf(feed.getOption().get(i).getHits());
                                                }
                                            }
                                        }

                                        pollTimeLeft = "closed";
                                        // pollEndMilli is parsed as a long and turned into a
                                        // time-left string. Without it the poll counts as closed.
                                        if (feed != null && feed.getPollEndMilli() != null && !feed.getPollEndMilli().isEmpty()) {
                                            pollTimeLeft = generalHelper.getTimeLeftForPoll(Long.valueOf(feed.getPollEndMilli()));
                                        } else {
                                            pollTimeLeft = "closed";
                                        }

                                        // The singular form is used only for exactly one vote. 1
                                        // gives "1 Vote . <time left>", while 0 or 4 give "0
                                        // Votes" or "4 Votes".
                                        if (all_poll_options_vote_count == 1) {
                                            txtVoteCountWithTime.setText("" + all_poll_options_vote_count + " Vote" + " . " + (pollTimeLeft));
                                        } else {
                                            txtVoteCountWithTime.setText((all_poll_options_vote_count + " Votes") + " . " + (pollTimeLeft));
                                        }

                                        // The closed state depends only on the time text equalling
                                        // "closed", ignoring case.
                                        if(pollTimeLeft.equalsIgnoreCase("closed")){
                                            pollClosed = true;
                                        }else{
                                            pollClosed = false;
                                        }

                                        if (posttype.equalsIgnoreCase("POLLS")) {
                                            // RADIO polls use the radio group, and any other or
                                            // missing poll type uses the checkbox list. Both
                                            // builders receive the closed flag and position.
                                            if (feed != null && feed.getPollType() != null && feed.getPollType().equalsIgnoreCase("RADIO")) {
                                                linearCheckBox.setVisibility(View.GONE);
                                                radioGroupPoll.setVisibility(View.VISIBLE);
                                                addRadioButtonOptionsPoll(feed, radioGroupPoll, pollClosed, position);
                                            } else {
                                                linearCheckBox.setVisibility(View.VISIBLE);
                                                radioGroupPoll.setVisibility(View.GONE);
                                                addCheckBoxOptionsPoll(feed, linearCheckBox, pollClosed, position);
                                            }
                                        }
                                    }else if(feed.getFeedType().equalsIgnoreCase("INTRO")){
                                        viewCaptionBelow.setVisibility(View.GONE);
                                        linearPhotoCard.setVisibility(View.GONE);
                                        linearVideoCard.setVisibility(View.GONE);
                                        linearLookingForCard.setVisibility(View.VISIBLE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        linearPollCard.setVisibility(View.GONE);
                                        txtCaption.setVisibility(View.VISIBLE);

                                        // Discover(Looking for/Offering section)
                                        ArrayList<LikedBy> likedByList = new ArrayList<>();
                                        if (feed.getIsLiked() != null && feed.getIsLiked().equalsIgnoreCase("YES")) {
                                            ((GradientDrawable) btnOfferingLookingFor.getBackground()).setColor(context.getResources().getColor(R.color.disabled_button_color));
                                            btnOfferingLookingFor.setText("Interested");
                                        } else {
                                            ((GradientDrawable) btnOfferingLookingFor.getBackground()).setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                            btnOfferingLookingFor.setText("I'm Interested");
                                        }
                                        ivOfferingLookingFor.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                        // LOOK and OFFER select the label and icon. Any other
                                        // intro type leaves both as they were.
                                        if (feed.getIntroType() != null && feed.getIntroType().equalsIgnoreCase("LOOK")) {
                                            txtOfferingLookingFor.setText("LOOKING FOR");
                                            ivOfferingLookingFor.setImageResource(R.drawable.looking_for_icon);
                                        } else if (feed.getIntroType() != null && feed.getIntroType().equalsIgnoreCase("OFFER")) {
                                            txtOfferingLookingFor.setText("OFFERING");
                                            ivOfferingLookingFor.setImageResource(R.drawable.offering_icon);
                                        }
                                        if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                                            txtTime.setVisibility(View.VISIBLE);
                                            ivTimeClock.setVisibility(View.VISIBLE);
                                            txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
                                        } else {
                                            txtTime.setVisibility(View.GONE);
                                            ivTimeClock.setVisibility(View.GONE);
                                        }
                                        boolean ownFeed = false;
                                        // The post counts as the viewer's own when its user id
                                        // equals the saved logged-in id, ignoring case. In that
                                        // case the interest button is hidden.
                                        if(feed.getUserId()!=null && feed.getUserId().getId()!=null && feed.getUserId().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))){
                                            btnOfferingLookingFor.setVisibility(View.GONE);
                                            ownFeed = true;
                                        }else{
                                            btnOfferingLookingFor.setVisibility(View.VISIBLE);
                                        }
                                        // Only the author of the post sees who is interested
                                        if (ownFeed && feed.getLikedBy() != null && feed.getLikedBy().size() > 0) {
                                            txtPeopleLiked.setVisibility(View.VISIBLE);
                                            // With three or more likers, the text names the first
                                            // two and counts the rest. Likers Ann Lee, Bob, Cy and
                                            // Dee give "Ann Lee, Bob and 2 others are
                                            // interested!". With exactly three, the ending reads
                                            // "and 1 other is interested!".
                                            if (feed.getLikedBy().size() > 2) {
                                                likedByList.addAll(feed.getLikedBy());
                                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                                String likerName = "";
                                                // First two names, then the count of the others
                                                for (int i = 0; i < 2; i++) {
                                                    // The first name gets ", " appended. The second name
                                                    // gets nothing, because " and " follows it.
                                                    if (feed.getLikedBy().get(i) != null) {
                                                        if (feed.getLikedBy().get(i).getFirstName() != null && !feed.getLikedBy().get(i).getFirstName().isEmpty()) {
                                                            likerName = feed.getLikedBy().get(i).getFirstName();
                                                        }
                                                        if (feed.getLikedBy().get(i).getLastName() != null && !feed.getLikedBy().get(i).getLastName().isEmpty()) {
                                                            // When the first liker has no first name, the last
                                                            // name stands alone instead of being prefixed by a
                                                            // space.
                                                            likerName = (i == 0 && likerName.isEmpty() ? feed.getLikedBy().get(i).getLastName() : likerName + " " + feed.getLikedBy().get(i).getLastName());
                                                        }
                                                        likerName = likerName + (i == 0 ? ", " : "");
                                                        SpannableString colouredTitleEvent = new SpannableString(likerName);
                                                        // Names are drawn in textPrimaryDark, and the
                                                        // joining words in textPrimary.
                                                        colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, colouredTitleEvent.length(), 0);
                                                        builder.append(colouredTitleEvent);
                                                    }
                                                }

                                                if (feed.getLikedBy().size() > 2) {
                                                    SpannableString colouredTitleEvent = new SpannableString(" and ");
                                                    colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, colouredTitleEvent.length(), 0);
                                                    builder.append(colouredTitleEvent);

                                                    colouredTitleEvent = null;
                                                    String name;
                                                    // The singular "other" is used only when exactly one
                                                    // liker is left after the first two.
                                                    if (((feed.getLikedBy().size() - 2) == 1)) {
                                                        name = (feed.getLikedBy().size() - 2) + " other ";
                                                    } else {
                                                        name = (feed.getLikedBy().size() - 2) + " others ";
                                                    }
                                                    colouredTitleEvent = new SpannableString(name);
                                                    colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, name.length(), 0);
                                                    builder.append(colouredTitleEvent);

                                                    colouredTitleEvent = null;
                                                    name = ((feed.getLikedBy().size() - 2) == 1) ? "is interested!" : "are interested!";
                                                    colouredTitleEvent = new SpannableString(name);
                                                    colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, colouredTitleEvent.length(), 0);
                                                    builder.append(colouredTitleEvent);
                                                } else {
                                                    SpannableString colouredTitleEvent = new SpannableString(" are interested!");
                                                    colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, colouredTitleEvent.length(), 0);
                                                    builder.append(colouredTitleEvent);
                                                }

                                                txtPeopleLiked.setText(builder, TextView.BufferType.SPANNABLE);
                                                txtPeopleLiked.setMovementMethod(LinkMovementMethod.getInstance());
                                                // Tapping the summary opens the full list of
                                                // interested people for the requested feed id,
                                                // titled "Interests".
                                                txtPeopleLiked.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent = new Intent(activity, FeedLikeListActivity.class);
                                                        intent.putExtra("cameFrom", "feedLikeList");
                                                        intent.putExtra("feedId", feedId);
                                                        intent.putExtra("title", "Interests");
                                                        startActivity(intent);
                                                    }
                                                });
                                            } else {
                                                // One or two people: list every name
                                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                                String likerName = "";
                                                // One liker gives "Ann is interested!". Two give
                                                // "Ann and Bob are interested!", with " and " added
                                                // after the first name only when a second one
                                                // follows.
                                                for (int i = 0; i < feed.getLikedBy().size(); i++) {
                                                    if (feed.getLikedBy().get(i).getFirstName() != null && !feed.getLikedBy().get(i).getFirstName().isEmpty()) {
                                                        likerName = feed.getLikedBy().get(i).getFirstName();
                                                    }
                                                    if (feed.getLikedBy().get(i).getLastName() != null && !feed.getLikedBy().get(i).getLastName().isEmpty()) {
                                                        likerName = (i == 0 && likerName.isEmpty() ? feed.getLikedBy().get(i).getLastName() : likerName + " " + feed.getLikedBy().get(i).getLastName());
                                                    }
                                                    if (feed.getLikedBy().size() > 1 && i == 0) {
                                                        SpannableString colouredTitleEvent = new SpannableString(likerName);
                                                        colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, colouredTitleEvent.length(), 0);
                                                        builder.append(colouredTitleEvent);
                                                        if (feed.getLikedBy().size() > 1) {
                                                            colouredTitleEvent = new SpannableString(" and ");
                                                            colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, colouredTitleEvent.length(), 0);
                                                            builder.append(colouredTitleEvent);
                                                        }
                                                    } else {
                                                        SpannableString colouredTitleEvent = new SpannableString(likerName);
                                                        colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, colouredTitleEvent.length(), 0);
                                                        builder.append(colouredTitleEvent);
                                                    }
                                                }
                                                // Verb agreement: one liker takes " is interested!",
                                                // two take " are interested!".
                                                likerName = " is interested!";

                                                SpannableString colouredTitleEvent;
                                                if (feed.getLikedBy().size() > 1) {
                                                    colouredTitleEvent = new SpannableString(" are interested!");
                                                } else {
                                                    colouredTitleEvent = new SpannableString(likerName);
                                                }
                                                colouredTitleEvent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, colouredTitleEvent.length(), 0);
                                                builder.append(colouredTitleEvent);

                                                txtPeopleLiked.setText(builder, TextView.BufferType.SPANNABLE);
                                                txtPeopleLiked.setMovementMethod(LinkMovementMethod.getInstance());

                                                // Same target as the longer summary: the full
                                                // interest list for the requested feed id.
                                                txtPeopleLiked.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        Intent intent = new Intent(activity, FeedLikeListActivity.class);
                                                        intent.putExtra("cameFrom", "feedLikeList");
                                                        intent.putExtra("feedId", feedId);
                                                        intent.putExtra("title", "Interests");
                                                        startActivity(intent);
                                                    }
                                                });
                                            }
                                        } else {
                                            // The summary is hidden for other people's intros and
                                            // when nobody is interested.
                                            txtPeopleLiked.setVisibility(View.GONE);
                                        }
                                    }else if(feed.getFeedType().equalsIgnoreCase("LINKS")){
                                        viewCaptionBelow.setVisibility(View.GONE);
                                        // The link fields keep the raw title, description and URL
                                        // strings, while the views show them through
                                        // Html.fromHtml. Each empty part is hidden.
                                        if (feed.getTitle() != null && !feed.getTitle().isEmpty()) {
                                            title = "" + feed.getTitle();
                                            txtTitle.setText(Html.fromHtml(feed.getTitle()));
                                            txtTitle.setVisibility(View.VISIBLE);
                                        } else {
                                            title = "";
                                            txtTitle.setText("");
                                            txtTitle.setVisibility(View.GONE);
                                        }
                                        if (feed.getDescription() != null && !feed.getDescription().isEmpty()) {
                                            desc = "" + feed.getDescription();
                                            txtDesc.setText(Html.fromHtml(feed.getDescription()));
                                            txtDesc.setVisibility(View.VISIBLE);
                                        } else {
                                            desc = "";
                                            txtDesc.setText("");
                                            txtDesc.setVisibility(View.GONE);
                                        }
                                        if(feed.getUrl()!=null&&!feed.getUrl().isEmpty()){
                                            url = ""+feed.getUrl();
                                            txtUrl.setText(Html.fromHtml(feed.getUrl()));
                                            txtUrl.setVisibility(View.VISIBLE);
                                        }else{
                                            url = "";
                                            txtUrl.setText("");
                                            txtUrl.setVisibility(View.GONE);
                                        }
                                        // A new RequestOptions replaces the shared field, with
                                        // link-specific placeholder and error images and high
                                        // priority. Any later load that reads requestOptions uses
                                        // these settings.
                                        requestOptions = new RequestOptions();
                                        requestOptions.placeholder(R.drawable.default_bg_feed);
                                        requestOptions.error(R.drawable.section_image_placeholde_wide);
                                        requestOptions.priority(Priority.HIGH);

                                        if (feed.getImage() != null) {
                                            if (feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty()) {
                                                width = Integer.valueOf(feed.getImage().getWidth());
                                            }
                                            if (feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty()) {
                                                height = Integer.valueOf(feed.getImage().getHeight());
                                            }
                                        }

                                        // The preview image loads only when imageUrl is set.
                                        // Otherwise the image view is hidden.
                                        if(feed.getImageUrl()!=null&&!feed.getImageUrl().isEmpty()) {
                                            imgLink.setVisibility(View.VISIBLE);
                                            new GlideImageLoader(imgLink,circularProgressBarLink).load(feed.getImageUrl(),requestOptions,activity);
                                        }else{
                                            imgLink.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                            // Show the expand toggle once the caption has been laid out
                            txtCaption.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The check is posted to run after layout, because
                                    // getLineCount reports 0 before the text view has been laid
                                    // out. More than five lines shows the toggle with "less".
                                    if (txtCaption.getLineCount() > 5) {
                                        txtExpandText.setText("less");
                                        txtExpandText.setVisibility(View.VISIBLE);
                                    } else {
                                        txtExpandText.setVisibility(View.GONE);
                                    }
                                }
                            });
                            // Same post-layout check, applied to the intro caption and its toggle.
                            txtCaptionIntro.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (txtCaptionIntro.getLineCount() > 5) {
                                        txtExpandTextIntro.setText("less");
                                        txtExpandTextIntro.setVisibility(View.VISIBLE);
                                    } else {
                                        txtExpandTextIntro.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }else{
                            // Non-200 or missing status: the menu is rebuilt with clearContextMenu
                            // set, and the title reads "Post not found!". Every card and the
                            // caption are hidden behind the empty state.
                            clearContextMenu = true;
                            toolbar_title.setText("Post not found!");
                            invalidateOptionsMenu();
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                            linearPhotoCard.setVisibility(View.GONE);
                            linearVideoCard.setVisibility(View.GONE);
                            linearLookingForCard.setVisibility(View.GONE);
                            linearLinkCard.setVisibility(View.GONE);
                            linearPollCard.setVisibility(View.GONE);
                            txtCaption.setVisibility(View.GONE);

                            // The status and message are passed as strings, so a null message
                            // arrives as "null".
                            if(response.getStatus()!=null){
                                generalHelper.statusCodeResponse(activity,context,""+response.getStatus(),""+response.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onError(String message) {
                    // Errors from the API helper get the same not-found state, but the cards keep
                    // whatever visibility they had.
                    clearContextMenu = true;
                    invalidateOptionsMenu();
                    toolbar_title.setText("Post not found!");
                    lin_no_search_result_found.setVisibility(View.VISIBLE);
                }
            });
        }else{
            // Offline: the title is cleared and the empty state shows the internet icon. No
            // request is sent.
            clearContextMenu = true;
            invalidateOptionsMenu();
            imgEmpty.setImageResource(R.drawable.internet);
            toolbar_title.setText("");
            lin_no_search_result_found.setVisibility(View.VISIBLE);
            ViewGroup vg = (ViewGroup) ((ViewGroup)activity.findViewById(android.R.id.content)).getChildAt(0);
        }
    }

}
