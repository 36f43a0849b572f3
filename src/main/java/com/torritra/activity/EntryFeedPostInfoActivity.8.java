/*
 * Shows a single feed post that is fetched from the server by its id, and picks a card layout from
 * the post's type. getFeedInfoApiCall checks connectivity first. It then sends a request whose
 * body is built from the shared GeneralHelper, and gets the answer back through an ApiCallResponse
 * callback. The success path fills the author line, caption, pin and like state, and the comment
 * and like counts, then fills the card that matches the type: photo or selfie, video, poll, intro
 * or link. Values such as posttype, isPinned, isLiked, pollClosed, width, height and the shared
 * RequestOptions live in fields, so they carry over from one call to the next. The views, helpers,
 * activity and context must all be set before the call, because every branch uses them without
 * null checks.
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
import java.util.List;

/**
 * Besides rendering, the activity acts as the listener for poll socket data and post updates
 * through the two interfaces it implements. The code shown here is the fetch-and-render flow that
 * fills the post screen.
 */
public class EntryFeedPostInfoActivity extends AppCompatActivity implements SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {

    /**
     * context is used for resources and for starting intents from the play button. activity is
     * used for the connectivity check, the API call, Glide loads, the image-ratio calculation and
     * finding the root view for toasts.
     */
    private Context context;
    private Activity activity;

    /**
     * generalHelper supplies stored preferences (event id, event colour, logged-in user id),
     * relative-time and poll-time labels, hashtag styling and status-code handling. Every
     * rendering branch below relies on it.
     */
    private GeneralHelper generalHelper;
    /**
     * requestOptions is shared by all image loads on this screen. The video branch changes its
     * placeholder and error drawables in place. The link branch replaces it with a new instance.
     * Whatever a previous render left in it therefore applies to later loads.
     */
    private RequestOptions requestOptions;
    private AllApiCalls allApiCalls;

    private ImageView ivPhotoCard, imgEmpty, ivVideoImage, ivPlay, ivLike, imgLink, ivOfferingLookingFor;
    private TextView toolbar_title, txtCommentCounts, txtLikeCounts, txtCaption, txtTime, txtName, txtVoteCountWithTime, tvPollQuestion;
    private TextView txtTitle, txtUrl, txtDesc, txtCaptionIntro, txtOfferingLookingFor, txtPeopleLiked, txtExpandText, txtExpandTextIntro;
    private LinearLayout linearPollCard, linearPhotoCard, linearLinkCard, linearVideoCard, linearCheckBox, linearLookingForCard, lin_no_search_result_found;
    private RadioGroup radioGroupPoll;
    private ProgressBar webviewProgress;
    private WebView wvVideo;

    /**
     * Each card that loads a remote image has its own progress indicator. GlideImageLoader
     * receives the indicator together with the target image view.
     */
    private TwoLevelCircularProgressBar circularProgressBarVideo, circularProgressBarLink, circularProgressBarPhoto;

    /**
     * pollClosed is recomputed on every poll render from pollTimeLeft and is handed to whichever
     * option builder draws the poll.
     */
    boolean pollClosed = false;
    /**
     * name collects the author's first and last names for the toolbar and header. posttype is
     * first sent as the requested feed type, then overwritten with the type the server returns.
     * image holds the last address passed to Glide.
     */
    private String name = "", placeholder = "", posttype = "", image = "";
    /**
     * width and height hold the media dimensions from the most recent post that supplied them.
     * They are never reset, so a post without dimensions reuses the earlier values. position stays
     * -1 in this flow and is only passed on to the poll option builders.
     */
    private int width = 0, height = 0,position=-1;
    /**
     * isLiked mirrors the server's like flag as "YES" or "NO"; anything other than a
     * case-insensitive "YES" counts as "NO".
     */
    private String isLiked = "NO";
    /**
     * finalVideoUrl is set only when the play button is tapped, to the address chosen for native
     * or YouTube videos. title, url and desc keep the link card's raw strings and are cleared to
     * empty when the server omits them.
     */
    private String finalVideoUrl="", title = "", url = "", desc = "";
    /**
     * isPinned is normalised by the success path: "1" or "YES" in any case become "YES", and
     * anything else, including null, becomes "NO".
     */
    private String feedId = "", isPinned = "";
    /**
     * pollTimeLeft starts as "closed". The same word later decides pollClosed, so a poll with no
     * end time is treated as closed.
     */
    private String pollTimeLeft = "closed";
    /**
     * clearContextMenu is set to true on each failure path (not-found status, request error, no
     * connection) just before the options menu is invalidated.
     */
    private boolean clearContextMenu = false;
    private int EVENT_COLOR;
    private Button btnOfferingLookingFor;

    /**
     * feed holds the post from the most recent successful response. It is reassigned on every 200
     * reply, possibly to null when the data has no feed.
     */
    private Feed feed;

    //get feed info api call
    public void getFeedInfoApiCall(final String feedId) {
        // Connectivity is checked before any request is built. Without a connection, no request is
        // sent and only the offline empty state is shown.
        if (InternetReachability.hasConnection(activity)) {
            imgEmpty.setImageDrawable(context.getResources().getDrawable(R.drawable.empty_contest_icon));
            // The request body starts from generalHelper's common parameters, then gets the post
            // id and the current posttype. On a first call posttype is still the empty string the
            // field starts with.
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feedId;
            bodyParameterClass.feedType = posttype;

            // This image replaces the one set just above, so the event-feed empty icon is what a
            // later not-found state shows. The empty-state panel is hidden so a new request starts
            // without an old error on screen.
            imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);
            lin_no_search_result_found.setVisibility(View.GONE);
            // The request name "contest_feed_by_id" selects the server action. All view updates
            // below happen inside the callback, not directly in this method.
            allApiCalls.mainResonseApiCall(activity, "contest_feed_by_id", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse model) {
                    // Only a non-null model with status 200 renders the post. Any other status
                    // goes to the not-found branch. A null model leaves the screen unchanged.
                    if (model != null) {
                        if (model.getStatus() != null && model.getStatus() == 200) {
                            if (model.getData() != null) {
                                // A non-empty user role from the response overwrites the stored
                                // role, so later reads of that preference see the value from this
                                // fetch.
                                if (model.getData().getUserRole() != null && !model.getData().getUserRole().equalsIgnoreCase(""))
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, model.getData().getUserRole());
                                // The returned feed replaces the field. If it is null, none of the
                                // rendering runs, but the caption line-count checks further down
                                // are still posted.
                                feed = model.getData().getFeed();
                                if (feed != null) {
                                    // posttype takes the server's type before anything else, so
                                    // the poll check further down tests the real type and not the
                                    // one that was requested.
                                    posttype = feed.getFeedType();
                                    // setUserData and the menu invalidation run before the cards
                                    // are filled, so the menu rebuild already sees the new feed
                                    // and posttype.
                                    setUserData(feed);
                                    invalidateOptionsMenu();

                                    // The last name is appended after a space to whatever name
                                    // already holds. For example, first name "Ann" and last name
                                    // "Lee" give "Ann Lee". Without a user object, name keeps its
                                    // earlier value.
                                    if (feed.getUserId() != null) {
                                        //show shared by details
                                        if (feed.getUserId().getFirstName() != null && !feed.getUserId().getFirstName().isEmpty()) {
                                            name = feed.getUserId().getFirstName();
                                        }
                                        if (feed.getUserId().getLastName() != null && !feed.getUserId().getLastName().isEmpty()) {
                                            name = name + " " + feed.getUserId().getLastName();
                                        }
                                    }
                                    // The toolbar always shows the "POST - by " prefix, even when
                                    // name is empty. The header name goes through Html.fromHtml,
                                    // so HTML entities in it are rendered.
                                    toolbar_title.setText("POST - by " + name);
                                    if (!name.isEmpty())
                                        txtName.setText(Html.fromHtml(name));
                                    else
                                        txtName.setText("");
                                    //show caption
                                    if (feed.getInfo() != null && !feed.getInfo().isEmpty()) {
                                        txtCaption.setVisibility(View.VISIBLE);
                                        List<String> hashTagsList = generalHelper.getHashTagsFromString(feed.getInfo().replace("\n", "<br>"));
                                        generalHelper.makeHashTagsTextBold(feed.getInfo().replace("\n", "<br>"), hashTagsList);
                                        txtCaption.setText(generalHelper.makeHastTagColor(feed.getInfo().trim()));
                                        txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
                                    } else {
                                        txtCaption.setText("");
                                        txtCaption.setVisibility(View.GONE);
                                    }

                                    // Both the numeric and the word form of the pin flag are
                                    // accepted. For example, "1", "yes" and "YES" all give "YES".
                                    if (feed.getIsPinned() != null && (feed.getIsPinned().equalsIgnoreCase("1") || feed.getIsPinned().equalsIgnoreCase("YES"))) {
                                        isPinned = "YES";
                                    } else {
                                        isPinned = "NO";
                                    }

                                    //set count of comments and likes
                                    if (feed.getCommentCount() != null && !feed.getCommentCount().isEmpty()) {
                                        String count = "";
                                        if (Integer.valueOf(feed.getCommentCount()) < 10) {
                                            count = "0";
                                        }
                                        count = count + "" + feed.getCommentCount();
                                        txtCommentCounts.setText(count + "");
                                    } else {
                                        txtCommentCounts.setText("0");
                                    }
                                    // Likes follow the same padding rule as comments: "3" shows as
                                    // "03", and a missing value shows "0".
                                    if (feed.getLikes() != null && !feed.getLikes().isEmpty()) {
                                        String count = "";
                                        if (Integer.valueOf(feed.getLikes()) < 10) {
                                            count = "0";
                                        }
                                        count = count + "" + feed.getLikes();
                                        txtLikeCounts.setText(count + "");
                                    } else {
                                        txtLikeCounts.setText("0");
                                    }
                                    // A liked post gets a red heart tinted with the event colour
                                    // stored in preferences; Color.parseColor requires that stored
                                    // value to be a valid colour string. An unliked post gets a
                                    // grey heart with the unlike colour from resources.
                                    if (feed.getIsLiked() != null && feed.getIsLiked().equalsIgnoreCase("YES")) {
                                        isLiked = "YES";
                                        ivLike.setImageResource(R.drawable.heart_red);
                                        ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                    } else {
                                        isLiked = "NO";
                                        ivLike.setImageResource(R.drawable.heart_grey);
                                        ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                                    }
                                    //set image if available
                                    if (feed.getFeedType().equalsIgnoreCase("PHOTO") || feed.getFeedType().equalsIgnoreCase("SELFIE")) {
                                        linearPhotoCard.setVisibility(View.VISIBLE);
                                        linearVideoCard.setVisibility(View.GONE);
                                        linearLookingForCard.setVisibility(View.GONE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        linearPollCard.setVisibility(View.GONE);

                                        txtCaption.setVisibility(View.VISIBLE);
                                        // localCreatedAt is a number string parsed with
                                        // Long.valueOf and turned into a relative label by
                                        // getTimeAgoForFeed. When it is absent, the time line is
                                        // hidden.
                                        if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                                            txtTime.setVisibility(View.VISIBLE);
                                            txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
                                        } else {
                                            txtTime.setVisibility(View.GONE);
                                        }
                                        // Width and height are overwritten only when the image
                                        // supplies them. The card's height is then set from them
                                        // through getImageHeightAspectRatio, so space is reserved
                                        // before the picture arrives.
                                        if (feed.getImage() != null) {
                                            if (feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty())
                                                width = Integer.valueOf(feed.getImage().getWidth());

                                            if (feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty())
                                                height = Integer.valueOf(feed.getImage().getHeight());
                                            if (width == 0 && height == 0) {
                                            }
                                            //get image based on ratio
                                            ivPhotoCard.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity, height, width);
                                            // The full image address joins a fixed content prefix,
                                            // the event id from preferences and the stored file
                                            // name. GlideImageLoader loads it into the card while
                                            // driving the photo progress bar. Without a file name,
                                            // no load starts.
                                            if (feed.getImage().getOrignal() != null && !feed.getImage().getOrignal().isEmpty()) {
                                                image = "https://cdn.eventapp.example/contest/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/" + feed.getImage().getOrignal();
                                                new GlideImageLoader(ivPhotoCard, circularProgressBarPhoto).load(image, requestOptions, activity);
                                            }
                                        }
                                    } else if (feed.getFeedType().equalsIgnoreCase("VIDEO")) {
                                        // Video posts show only the video card with a thumbnail
                                        // and play button. The thumbnail height is set even when
                                        // feed.getImage() is null, in which case the width and
                                        // height left from an earlier post are used.
                                        linearPhotoCard.setVisibility(View.GONE);
                                        linearVideoCard.setVisibility(View.VISIBLE);
                                        linearLookingForCard.setVisibility(View.GONE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        linearPollCard.setVisibility(View.GONE);

                                        txtCaption.setVisibility(View.VISIBLE);

                                        ivPlay.setVisibility(View.VISIBLE);

                                        if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                                            txtTime.setVisibility(View.VISIBLE);
                                            txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
                                        } else {
                                            txtTime.setVisibility(View.GONE);
                                        }
                                        if (feed.getImage() != null) {
                                            if (feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty())
                                                width = Integer.valueOf(feed.getImage().getWidth());

                                            if (feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty())
                                                height = Integer.valueOf(feed.getImage().getHeight());
                                            if (width == 0 && height == 0) {
                                            }
                                        }
                                        //get image based on ratio
                                        ivVideoImage.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity, height, width);
                                        // For NATIVE videos the thumbnail path is built under the
                                        // event's videos/thumb folder; any other subtype uses
                                        // imageUrl as given. Both set no_video as placeholder and
                                        // error on the shared requestOptions, and that setting
                                        // persists for later loads.
                                        if (feed.getImageUrl() != null && !feed.getImageUrl().isEmpty()) {
                                            if (feed.getVideoSubType() != null && feed.getVideoSubType().equalsIgnoreCase("NATIVE")) {
                                                image = "https://cdn.eventapp.example/contest/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/thumb/" + feed.getImageUrl();
                                                requestOptions.placeholder(R.drawable.no_video);
                                                requestOptions.error(R.drawable.no_video);
                                                new GlideImageLoader(ivVideoImage, circularProgressBarVideo).load(image, requestOptions, activity);
                                            } else {
                                                //external
                                                image = feed.getImageUrl();
                                                requestOptions.placeholder(R.drawable.no_video);
                                                requestOptions.error(R.drawable.no_video);
                                                new GlideImageLoader(ivVideoImage, circularProgressBarVideo).load(image, requestOptions, activity);
                                            }
                                        }
                                        //play video
                                        final Feed finalFeed = feed;

                                        ivPlay.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (finalFeed.getVideoSubType() != null) {
                                                    if (finalFeed.getVideoSubType().equalsIgnoreCase("FACEBOOK") || finalFeed.getVideoSubType().equalsIgnoreCase("VIMEO")) {
                                                        String url = finalFeed.getVideo();
                                                        if (url != null && !url.isEmpty()) {
                                                            if (!url.startsWith("http://") && !url.startsWith("https://"))
                                                                url = "http://" + url;
                                                            try {
                                                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                                                context.startActivity(intent);
                                                            } catch (Exception ex) {
                                                                ex.printStackTrace();
                                                            }
                                                        }
                                                    } else if (finalFeed.getVideoSubType().equalsIgnoreCase("NATIVE")) {
                                                        if (finalFeed.getVideo() != null && !finalFeed.getVideo().isEmpty()) {
                                                            String url = "https://cdn.eventapp.example/contest/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + finalFeed.getVideo();
                                                            finalVideoUrl = "https://cdn.eventapp.example/contest/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + finalFeed.getVideo();
                                                            Intent intent = new Intent(context, FullScreenVideoPlay.class);
                                                            intent.putExtra("videoUrl", url);
                                                            intent.putExtra("camefrom", "native");
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            context.startActivity(intent);
                                                        }
                                                    } else if (finalFeed.getVideoSubType().equalsIgnoreCase("YOUTUBE")) {
                                                        if (finalFeed.getVideo() != null && !finalFeed.getVideo().isEmpty()) {
                                                            finalVideoUrl = finalFeed.getVideo();
                                                            wvVideo.setVisibility(View.VISIBLE);
                                                            webviewProgress.setVisibility(View.VISIBLE);
                                                            loadYoutubeVideo(wvVideo, finalFeed.getVideo());
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    } else if (feed.getFeedType().equalsIgnoreCase("POLLS")) {
                                        // Poll posts hide the caption and the other cards. The
                                        // poll card shows the question, vote total, time left and
                                        // options.
                                        linearPhotoCard.setVisibility(View.GONE);
                                        linearVideoCard.setVisibility(View.GONE);
                                        linearLookingForCard.setVisibility(View.GONE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        linearPollCard.setVisibility(View.VISIBLE);
                                        txtCaption.setVisibility(View.GONE);


                                        // The poll question gets the same hashtag treatment as the
                                        // caption. It is hidden when empty.
                                        if (feed.getPollQuestion() != null && !feed.getPollQuestion().isEmpty()) {
                                            tvPollQuestion.setVisibility(View.VISIBLE);
                                            List<String> hashTagsList = generalHelper.getHashTagsFromString(feed.getPollQuestion().replace("\n", "<br>"));
                                            generalHelper.makeHashTagsTextBold(feed.getPollQuestion().replace("\n", "<br>"), hashTagsList);
                                            tvPollQuestion.setText(generalHelper.makeHastTagColor(feed.getPollQuestion().trim()));
                                        } else {
                                            tvPollQuestion.setVisibility(View.GONE);
                                        }

                                        // The vote total is the sum of each option's hits,
                                        // skipping null options and empty hit strings. For
                                        // example, hits "3" and "1" give 4, shown as "4 Votes . "
                                        // followed by the time left. Exactly one vote uses the
                                        // singular "Vote".
                                        int voteCount = 0;
                                        if (feed != null && feed.getOption() != null && feed.getOption().size() > 0) {
                                            for (int i = 0; i < feed.getOption().size(); i++) {
                                                if (feed.getOption().get(i) != null && feed.getOption().get(i).getHits() != null && !feed.getOption().get(i).getHits().isEmpty()) {
                                                    voteCount = voteCount + Integer.valueOf(feed.getOption().get(i).getHits());
                                                }
                                            }
                                        }
                                        // Without an end time the poll reads as "closed".
                                        // Otherwise getTimeLeftForPoll supplies the label, and
                                        // pollClosed is true only when that label equals "closed",
                                        // ignoring case.
                                        pollTimeLeft = "closed";
                                        if (feed != null && feed.getPollEndMilli() != null && !feed.getPollEndMilli().isEmpty()) {
                                            pollTimeLeft = generalHelper.getTimeLeftForPoll(Long.valueOf(feed.getPollEndMilli()));
                                        } else {
                                            pollTimeLeft = "closed";
                                        }


                                        if (voteCount == 1) {
                                            txtVoteCountWithTime.setText(voteCount + " Vote . " + pollTimeLeft);
                                        } else {
                                            txtVoteCountWithTime.setText(voteCount + " Votes . " + pollTimeLeft);
                                        }
                                        if (pollTimeLeft.equalsIgnoreCase("closed")) {
                                            pollClosed = true;
                                        } else {
                                            pollClosed = false;
                                        }
                                        // RADIO polls use the radio group. Any other or missing
                                        // poll type falls through to the checkbox list. Both
                                        // builders get the current pollClosed flag and position
                                        // -1.
                                        if (posttype.equalsIgnoreCase("POLLS")) {
                                            if (feed != null && feed.getPollType() != null && feed.getPollType().equalsIgnoreCase("RADIO")) {
                                                linearCheckBox.setVisibility(View.GONE);
                                                radioGroupPoll.setVisibility(View.VISIBLE);
                                                addRadioButtonOptionsPoll(feed, radioGroupPoll, pollClosed,position);
                                            } else {
                                                linearCheckBox.setVisibility(View.VISIBLE);
                                                radioGroupPoll.setVisibility(View.GONE);
                                                addCheckBoxOptionsPoll(feed, linearCheckBox, pollClosed,position);
                                            }
                                        }

                                    }
                                    else if (feed.getFeedType().equalsIgnoreCase("INTRO")) {
                                        // Intro posts show the looking-for card with an interest
                                        // button and, for the author only, a summary of who is
                                        // interested.
                                        linearPhotoCard.setVisibility(View.GONE);
                                        linearVideoCard.setVisibility(View.GONE);
                                        linearLookingForCard.setVisibility(View.VISIBLE);
                                        linearLinkCard.setVisibility(View.GONE);
                                        linearPollCard.setVisibility(View.GONE);

                                        txtCaption.setVisibility(View.VISIBLE);
                                        List<LikedBy> likedByList = new ArrayList<>();
                                        if (feed.getIsLiked() != null && feed.getIsLiked().equalsIgnoreCase("YES")) {
                                            ((GradientDrawable) btnOfferingLookingFor.getBackground()).setColor(context.getResources().getColor(R.color.disabled_button_color));
                                            btnOfferingLookingFor.setText("Interested");
                                        } else {
                                            ((GradientDrawable) btnOfferingLookingFor.getBackground()).setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                            btnOfferingLookingFor.setText("I'm Interested");
                                        }
                                        ivOfferingLookingFor.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                        // LOOK and OFFER set the label and icon. Any other or null
                                        // intro type leaves both as the layout or an earlier
                                        // render left them.
                                        if (feed.getIntroType() != null && feed.getIntroType().equalsIgnoreCase("LOOK")) {
                                            txtOfferingLookingFor.setText("LOOKING FOR");
                                            ivOfferingLookingFor.setImageResource(R.drawable.looking_for_icon);
                                        } else if (feed.getIntroType() != null && feed.getIntroType().equalsIgnoreCase("OFFER")) {
                                            txtOfferingLookingFor.setText("OFFERING");
                                            ivOfferingLookingFor.setImageResource(R.drawable.offering_icon);
                                        }

                                        if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                                            txtTime.setVisibility(View.VISIBLE);
                                            txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
                                        } else {
                                            txtTime.setVisibility(View.GONE);
                                        }

                                        // If the author's id matches the logged-in user's stored
                                        // id, the interest button is hidden and the
                                        // interested-people summary is shown instead. Other
                                        // viewers see only the button.
                                        boolean isHiddenLikedByUsers = false;
                                        if (feed.getUserId() != null && feed.getUserId().getId() != null && feed.getUserId().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                                            btnOfferingLookingFor.setVisibility(View.GONE);
                                            isHiddenLikedByUsers = true;
                                            //show people interested
                                        } else {
                                            btnOfferingLookingFor.setVisibility(View.VISIBLE);
                                        }

                                        //show "are,is intersted" data for only for those who have created user
                                        if (isHiddenLikedByUsers && feed.getLikedBy() != null && feed.getLikedBy().size() > 0) {
                                            txtPeopleLiked.setVisibility(View.VISIBLE);
                                            // With more than two people, the first two names are
                                            // listed and the rest are counted. Example: two named
                                            // people plus three more read "A B, C D and 3 others
                                            // are interested!". With exactly one more it reads "A
                                            // B, C D and 1 other is interested!". Names use the
                                            // dark text colour and connecting words the regular
                                            // one.
                                            if (feed.getLikedBy().size() > 2) {
                                                likedByList.addAll(feed.getLikedBy());
                                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                                for (int i = 0; i < 2; i++) {
                                                    String s = "";
                                                    if (feed.getLikedBy().get(i) != null) {
                                                        if (feed.getLikedBy().get(i).getFirstName() != null && !feed.getLikedBy().get(i).getFirstName().isEmpty()) {
                                                            s = feed.getLikedBy().get(i).getFirstName();
                                                        }
                                                        if (feed.getLikedBy().get(i).getLastName() != null && !feed.getLikedBy().get(i).getLastName().isEmpty()) {
                                                            // A first entry with only a last name shows just
                                                            // that last name. Otherwise the last name follows
                                                            // the first name after a space.
                                                            if (i == 0 && s.isEmpty()) {
                                                                s = feed.getLikedBy().get(i).getLastName();
                                                            } else {
                                                                s = s + " " + feed.getLikedBy().get(i).getLastName();
                                                            }
                                                        }
                                                        // Only the first entry gets the trailing ", ", so
                                                        // the second name runs straight into the " and "
                                                        // that follows.
                                                        if (i == 0) {
                                                            s = s + ", ";
                                                        }

                                                        SpannableString string = new SpannableString(s);
                                                        string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, string.length(), 0);
                                                        builder.append(string);
                                                    }
                                                }

                                                if (feed.getLikedBy().size() > 2) {
                                                    String s = "";
                                                    SpannableString string = new SpannableString(" and ");
                                                    string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, string.length(), 0);
                                                    builder.append(string);
                                                    if ((feed.getLikedBy().size() - 2) == 1) {
                                                        s = (feed.getLikedBy().size() - 2) + " other ";
                                                    } else {
                                                        s = (feed.getLikedBy().size() - 2) + " others ";
                                                    }
                                                    string = new SpannableString(s);
                                                    string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, s.length(), 0);
                                                    builder.append(string);

                                                    if ((feed.getLikedBy().size() - 2) == 1) {
                                                        s = "is interested!";
                                                    } else {
                                                        s = "are interested!";
                                                    }
                                                    string = new SpannableString(s);
                                                    string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, string.length(), 0);
                                                    builder.append(string);
                                                } else {
                                                    SpannableString string = new SpannableString(" are interested!");
                                                    string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, string.length(), 0);
                                                    builder.append(string);
                                                }
                                                // Tapping the summary opens FeedLikeListActivity
                                                // titled "Interests". The feedId passed is the
                                                // method parameter, which shadows the field of the
                                                // same name inside this callback.
                                                txtPeopleLiked.setText(builder, TextView.BufferType.SPANNABLE);
                                                txtPeopleLiked.setMovementMethod(LinkMovementMethod.getInstance());
                                                txtPeopleLiked.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        //open post like activity
                                                        Intent intent = new Intent(activity, FeedLikeListActivity.class);
                                                        intent.putExtra("cameFrom", "feedLikeList");
                                                        intent.putExtra("feedId", feedId);
                                                        intent.putExtra("title", "Interests");
                                                        startActivity(intent);
                                                    }
                                                });
                                            } else {
                                                // With one or two people, every name is listed. One
                                                // gives "A B is interested!". Two give "A B and C D
                                                // are interested!", with " and " appended after the
                                                // first name only when a second name follows.
                                                SpannableStringBuilder builder = new SpannableStringBuilder();
                                                for (int i = 0; i < feed.getLikedBy().size(); i++) {
                                                    String s = "";
                                                    if (feed.getLikedBy().get(i).getFirstName() != null && !feed.getLikedBy().get(i).getFirstName().isEmpty()) {
                                                        s = feed.getLikedBy().get(i).getFirstName();
                                                    }
                                                    if (feed.getLikedBy().get(i).getLastName() != null && !feed.getLikedBy().get(i).getLastName().isEmpty()) {
                                                        if (i == 0 && s.isEmpty()) {
                                                            s = feed.getLikedBy().get(i).getLastName();
                                                        } else {
                                                            s = s + " " + feed.getLikedBy().get(i).getLastName();
                                                        }
                                                    }
                                                    if (feed.getLikedBy().size() > 1 && i == 0) {
                                                        SpannableString string = new SpannableString(s);
                                                        string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, string.length(), 0);
                                                        builder.append(string);
                                                        if (feed.getLikedBy().size() > 1) {
                                                            string = new SpannableString(" and ");
                                                            string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, string.length(), 0);
                                                            builder.append(string);
                                                        }
                                                    } else {
                                                        SpannableString string = new SpannableString(s);
                                                        string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)), 0, string.length(), 0);
                                                        builder.append(string);
                                                    }
                                                }
                                                // The closing verb follows the list size: a single
                                                // name takes " is interested!", and two names take "
                                                // are interested!".
                                                String s = " is interested!";
                                                SpannableString string = new SpannableString(s);
                                                if (feed.getLikedBy().size() > 1) {
                                                    s = " are interested!";
                                                }
                                                string = new SpannableString(s);
                                                string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)), 0, string.length(), 0);
                                                builder.append(string);
                                                txtPeopleLiked.setText(builder, TextView.BufferType.SPANNABLE);
                                                txtPeopleLiked.setMovementMethod(LinkMovementMethod.getInstance());
                                                txtPeopleLiked.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        //open post like activity
                                                        Intent intent = new Intent(activity, FeedLikeListActivity.class);
                                                        intent.putExtra("cameFrom", "feedLikeList");
                                                        intent.putExtra("feedId", feedId);
                                                        intent.putExtra("title", "Interests");
                                                        startActivity(intent);
                                                    }
                                                });
                                            }
                                        } else {
                                            // Non-authors, and authors with no likes, get no
                                            // summary line.
                                            txtPeopleLiked.setVisibility(View.GONE);
                                        }
                                    } else if (feed.getFeedType().equalsIgnoreCase("LINKS")) {
                                        //show title , desc, url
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
                                        if (feed.getUrl() != null && !feed.getUrl().isEmpty()) {
                                            url = "" + feed.getUrl();
                                            txtUrl.setText(Html.fromHtml(feed.getUrl()));
                                            txtUrl.setVisibility(View.VISIBLE);
                                        } else {
                                            url = "";
                                            txtUrl.setText("");
                                            txtUrl.setVisibility(View.GONE);
                                        }

                                        //get request options
                                        requestOptions = new RequestOptions();
                                        // A fresh RequestOptions replaces the shared one, with a
                                        // wide section placeholder as the error drawable and high
                                        // priority. Later loads on this screen reuse this
                                        // instance.
                                        requestOptions.error(R.drawable.section_image_placeholde_wide);
                                        requestOptions.priority(Priority.HIGH);

                                        // Width and height are refreshed from the link image when
                                        // given, but in this branch they are not used to size the
                                        // link image view.
                                        if (feed.getImage() != null) {
                                            if (feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty())
                                                width = Integer.valueOf(feed.getImage().getWidth());

                                            if (feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty())
                                                height = Integer.valueOf(feed.getImage().getHeight());
                                            if (width == 0 && height == 0) {
                                            }
                                        }
                                        //if image url shows then show otherwise hide image view

                                        if (feed.getImageUrl() != null && !feed.getImageUrl().isEmpty()) {
                                            // The preview image is loaded from imageUrl exactly as
                                            // the server sent it, with the link progress bar.
                                            // Without an address, the image view is hidden.
                                            imgLink.setVisibility(View.VISIBLE);
                                            new GlideImageLoader(imgLink, circularProgressBarLink).load(feed.getImageUrl(), requestOptions, activity);
                                        } else {
                                            imgLink.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                            // Posting to the view delays the check until after layout, since
                            // getLineCount returns 0 while the view has no layout yet. A caption
                            // longer than five lines shows the expand toggle with the label
                            // "less".
                            txtCaption.post(new Runnable() {
                                @Override
                                public void run() {
                                    int lineCount = txtCaption.getLineCount();
                                    if (lineCount > 5) {
                                        txtExpandText.setText("less");
                                        txtExpandText.setVisibility(View.VISIBLE);
                                    } else {
                                        txtExpandText.setVisibility(View.GONE);
                                    }
                                }
                            });

                            // The intro caption follows the same five-line rule, with its own
                            // toggle.
                            txtCaptionIntro.post(new Runnable() {
                                @Override
                                public void run() {
                                    int lineCount = txtCaptionIntro.getLineCount();
                                    if (lineCount > 5) {
                                        txtExpandTextIntro.setText("less");
                                        txtExpandTextIntro.setVisibility(View.VISIBLE);
                                    } else {
                                        txtExpandTextIntro.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            // A non-200 status shows "Post not found!", flags the menu to be
                            // cleared, shows the empty-state panel and hides every card and the
                            // caption. statusCodeResponse then gets the status and message as
                            // strings; a null message arrives as the text "null".
                            toolbar_title.setText("Post not found!");
                            clearContextMenu = true;
                            invalidateOptionsMenu();
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                            linearPhotoCard.setVisibility(View.GONE);
                            linearVideoCard.setVisibility(View.GONE);
                            linearLookingForCard.setVisibility(View.GONE);
                            linearLinkCard.setVisibility(View.GONE);
                            linearPollCard.setVisibility(View.GONE);
                            txtCaption.setVisibility(View.GONE);
                            if (model.getStatus() != null) {
                                generalHelper.statusCodeResponse(activity, context, model.getStatus() + "", model.getMessage() + "");
                            }
                        }
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // A failed request sets the same menu flag, title and empty-state panel as a
                    // bad status, but leaves the card visibilities as they were.
                    clearContextMenu = true;
                    invalidateOptionsMenu();
                    toolbar_title.setText("Post not found!");

                    lin_no_search_result_found.setVisibility(View.VISIBLE);

                }
            });
        } else {
            // When offline, the menu flag is set, the empty state shows the internet icon and the
            // toolbar title is cleared.
            clearContextMenu = true;
            invalidateOptionsMenu();
            imgEmpty.setImageResource(R.drawable.internet);
            toolbar_title.setText("");

            lin_no_search_result_found.setVisibility(View.VISIBLE);
            // The toast is attached to the first child of the activity's content frame, which is
            // the root of the inflated layout.
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection");
        }

    }
}
