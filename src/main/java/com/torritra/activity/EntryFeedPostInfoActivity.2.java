/*
 * Renders one contest entry post and wires its interactions. onCreate first copies intent extras
 * into the fields and deserializes the "feedData" Feed, which the rest of the method dereferences,
 * so that extra must be present. It then binds views, shows exactly one content card per post type
 * and fills text, images, winner rank, like or interest state, poll options and caption toggles.
 * Click handlers flip the like flag on the shared feed object before calling makeLikeApiCall, and
 * onCreate ends by requesting the first comment page. Two static fields expose the latest instance
 * as the poll-socket and feed-update callback.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.api.AllApiCalls;
import com.torritra.application.GlideImageLoader;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.TwoLevelCircularProgressBar;
import com.torritra.helper.Utility;
import com.torritra.interfaces.FeedPostDataUpdateInterface;
import com.torritra.interfaces.SendPollDataOverSocketInterface;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.LikedBy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

/**
 * Shows a contest entry post: reads the intent extras and the feed, fills the post views,
 * wires the click listeners and sets up the poll and caption toggles.
 */
public class EntryFeedPostInfoActivity extends AppCompatActivity implements SendPollDataOverSocketInterface,
        FeedPostDataUpdateInterface {

    /**
     * Created in onCreate and used throughout for stored preferences (event color, event ID,
     * logged-in user ID), hashtag handling, image heights and poll time-left text.
     */
    private GeneralHelper generalHelper;
    private Activity activity;
    private Context context;
    private AllApiCalls allApiCalls;
    /**
     * Parsed once from the event-color preference and used to tint the status bar; later lines
     * parse the same preference again at each use.
     */
    private int EVENT_COLOR;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private CircularImageView ivProfileImage;
    private ImageView ivPhotoCard, ivPlay, ivOfferingLookingFor, ivVideoImage, ivLike, imgFlag, imgLink;
    private TextView txtName, txtOrganization, txtTime, txtCaption, txtCommentCounts, txtLikeCounts,
            txtOfferingLookingFor, txtTitle, txtDesc, txtUrl, tvPollQuestion, txtCaptionIntro;
    private LinearLayout linearPhotoCard, linearVideoCard, linearLookingForCard, linearLinkCard, linearPollCard,
            linearPostComment, linTime, linearCheckBox, linearLike;
    private RequestOptions requestOptions;
    private Button btnOfferingLookingFor;
    private GradientDrawable interestedBtnGradient;
    private TextView txtExpandText, txtPeopleLiked, txtExpandTextIntro;

    /**
     * Defaults used when an extra is absent; each extra read in onCreate only replaces its field
     * when the bundle holds a non-null value for the key.
     */
    private String name = "";
    private String profileimage = "";
    private String placeholder = "";
    private String organization = "";
    private String posttime = "";
    private String caption = "";
    private String posttype = "";
    /**
     * Starts at "0"; an extra that is present but empty still shows "0" in txtCommentCounts.
     */
    private String comment_count = "0";
    private String like_count = "0";
    private String image = "";
    private int width = 0;
    private int height = 0;
    /**
     * Stays -1 unless the "position" extra is passed; handed to both poll option builders.
     */
    private int position = -1;
    /**
     * Mirrors the feed's like flag as "YES" or "NO" and is the state sent with each like or
     * interest call.
     */
    private String isLiked = "NO";

    /**
     * videoType picks what the play button does; finalVideoUrl is the contest CDN path built from
     * the event ID preference and videoUrl.
     */
    private String videoType = "", videoUrl = "", finalVideoUrl = "";

    /**
     * Filled from the "likedby" extra; the interest summary below reads feed.getLikedBy() rather
     * than this list.
     */
    private ArrayList<LikedBy> likedByArrayList = new ArrayList<>();

    /**
     * Intro and link fields; introType is normalized to "LOOK" or "OFFER" when it matches either
     * case-insensitively.
     */
    private String introType = "", title = "", url = "", desc = "";

    private String feedId = "";

    /**
     * postedby, when non-empty, goes into the toolbar title; target_id is passed to the profile
     * screen.
     */
    private String postedby = "";
    private String target_id = "";
    /**
     * Decides whether getFeedInfoApiCall runs; the "type" extra is read after "screen_from" and
     * overwrites it when both are present.
     */
    private String screenfrom = "";
    private String isPinned = "";
    /**
     * Seeded from the extra, then always overwritten in onCreate with 1 or 0 from
     * feed.getIsWinner().
     */
    private int isWinner = 0;
    private FrameLayout frmWinner;
    private View winnerDividerTop, winnerDividerBottom;

    private String cameFromScreen = "";
    private RadioGroup radioGroupPoll;
    private TextView txtVoteCountWithTime;
    private ProgressBar webviewProgress;
    private WebView wvVideo;

    /**
     * Zero-based page index passed as a string to makeApiCallForCommentList.
     */
    private int pagenumber = 0;

    private Typeface typefaceRegular;

    private Feed feed;

    /**
     * Set from the feed's user ID once the feed is known.
     */
    private String feedUploadedUserId = "";

    /**
     * Contest values from extras; status "ONGOING" (any case) is the only value that enables
     * liking and the comment entry row.
     */
    private String contestId = "";
    private String endMilli = "";
    private String status = "";

    private TextView txtWinnerRank;

    /**
     * 1 shows the comment areas; any other value hides both of them.
     */
    private int isAttendeeCanComment = 1;

    private OkHttpClient okHttpClient;
    private LinearLayout linearComment;
    /**
     * Holds either "closed" or the time-left text for the poll; pollClosed is derived from it by a
     * case-insensitive comparison.
     */
    private String pollTimeLeft = "closed";


    /**
     * Each card's image loader gets its own progress bar, so photo, video and link loads show
     * progress independently.
     */
    private TwoLevelCircularProgressBar circularProgressBarPhoto;
    private TwoLevelCircularProgressBar circularProgressBarVideo;
    private TwoLevelCircularProgressBar circularProgressBarLink;

    /**
     * Assigned to this activity in onCreate, so these hold whichever instance was created most
     * recently.
     */
    public static SendPollDataOverSocketInterface sendPollDataOverSocketInterface;
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterfaceFeedInfo;

    /**
     * True when pollTimeLeft is "closed"; passed to the option builders together with the feed.
     */
    boolean pollClosed = false;


    /**
     * Builds the whole screen in one pass; order matters because later steps read fields set by
     * earlier ones (extras, then feed, then views).
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initialization() looks up views.
        setContentView(R.layout.activity_contestpost_detail);

        // Publishing this instance lets other classes deliver feed updates and poll socket data to
        // this screen while it exists.
        feedPostDataUpdateInterfaceFeedInfo = EntryFeedPostInfoActivity.this;
        sendPollDataOverSocketInterface = EntryFeedPostInfoActivity.this;
        activity = this;
        // Application context, not the activity; the photo, native-video and profile handlers that
        // start activities through it add FLAG_ACTIVITY_NEW_TASK, which Android requires outside
        // an Activity context.
        context = getApplicationContext();
        okHttpClient = new OkHttpClient();
        okHttpClient.newBuilder().connectTimeout(30, TimeUnit.SECONDS);
        allApiCalls = AllApiCalls.singleInstance(activity);
        generalHelper = new GeneralHelper(activity);
        // Color.parseColor throws IllegalArgumentException unless the stored preference is a valid
        // color string such as "#RRGGBB".
        EVENT_COLOR = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // Lays content out behind the system bars; on Lollipop and later it also clears
        // translucent status and paints the status bar in the event color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window_lolipop = getWindow();
                window_lolipop.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window_lolipop.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window_lolipop.setStatusBarColor(EVENT_COLOR);
                window_lolipop.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // Every key below is guarded by a null check, so missing keys keep the defaults; where two
        // keys target one field, the later one wins ("id" over "feedId", "posttype" over
        // "feedType").
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.get("postedby") != null)
                postedby = bundle.getString("postedby", "");

            if (bundle.get("target_id") != null)
                target_id = bundle.getString("target_id", "");

            if (bundle.get("isWinner") != null)
                isWinner = bundle.getInt("isWinner", 0);

            if (bundle.get("screen_from") != null)
                screenfrom = bundle.getString("screen_from", "");

            if (bundle.get("type") != null)
                screenfrom = bundle.getString("type", "");

            if (bundle.get("feedId") != null)
                feedId = bundle.getString("feedId", "");

            if (bundle.get("contestId") != null)
                contestId = bundle.getString("contestId", "");

            if (bundle.get("status") != null)
                status = bundle.getString("status", "");

            if (bundle.get("endMilli") != null)
                endMilli = bundle.getString("endMilli", "");

            // No default is given, but the null check means the key exists; if its value is not an
            // int, Bundle.getInt returns 0, which hides comments.
            if (bundle.get("isAttendeeCanComment") != null)
                isAttendeeCanComment = bundle.getInt("isAttendeeCanComment");

            if (bundle.get("cameFromScreen") != null)
                cameFromScreen = bundle.getString("cameFromScreen", "");

            // The "NO" default applies only if the stored value is not a String, since the key was
            // checked to be non-null.
            if (bundle.get("isPinned") != null)
                isPinned = bundle.getString("isPinned", "NO");

            if (bundle.get("name") != null)
                name = bundle.getString("name", "");

            if (bundle.get("organization") != null)
                organization = bundle.getString("organization", "");

            if (bundle.get("posttime") != null)
                posttime = bundle.getString("posttime", "");

            if (bundle.get("profileimg") != null)
                profileimage = bundle.getString("profileimg", "");

            if (bundle.get("feedType") != null)
                posttype = bundle.getString("feedType", "");

            if (bundle.get("id") != null)
                feedId = bundle.getString("id", "");

            if (bundle.get("posttype") != null)
                posttype = bundle.getString("posttype", "");

            if (bundle.get("caption") != null)
                caption = bundle.getString("caption", "");

            if (bundle.get("comment_count") != null)
                comment_count = bundle.getString("comment_count", "");

            if (bundle.get("like_count") != null)
                like_count = bundle.getString("like_count", "");

            if (bundle.get("width") != null)
                width = bundle.getInt("width", 0);

            if (bundle.get("height") != null)
                height = bundle.getInt("height", 0);

            if (bundle.get("position") != null)
                position = bundle.getInt("position", -1);

            if (bundle.get("image") != null)
                image = bundle.getString("image", "");

            if (bundle.get("is_like") != null)
                isLiked = bundle.getString("is_like", "");

            if (bundle.get("videotype") != null)
                videoType = bundle.getString("videotype", "");

            // The final video URL joins the CDN contest path, the event ID preference, "/videos/"
            // and the file name; for example event ID 42 and "a.mp4" give
            // ".../contest/42/videos/a.mp4".
            if (bundle.get("videourl") != null) {
                videoUrl = bundle.getString("videourl", "");

                finalVideoUrl = "https://cdn.eventapp.example/contest/"
                        + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + videoUrl;
            }

            if (bundle.get("introtype") != null)
                introType = bundle.getString("introtype", "");

            if (bundle.get("title") != null)
                title = bundle.getString("title", "");

            if (bundle.get("desc") != null)
                desc = bundle.getString("desc", "");

            if (bundle.get("url") != null)
                url = bundle.getString("url", "");

            // Read straight from the intent with an unchecked cast; a value of another
            // Serializable type would fail here with ClassCastException.
            if (getIntent().getSerializableExtra("likedby") != null) {
                likedByArrayList = (ArrayList<LikedBy>) getIntent().getSerializableExtra("likedby");
            }

            // The feed's image size strings, when non-empty, replace the width and height extras;
            // Integer.valueOf throws NumberFormatException on non-numeric text, and getImage()
            // must be non-null.
            if (bundle.get("feedData") != null) {
                feed = (Feed) bundle.getSerializable("feedData");

                if (feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty())
                    width = Integer.valueOf(feed.getImage().getWidth());

                if (feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty())
                    height = Integer.valueOf(feed.getImage().getHeight());
            }
        }

        // The view fields are first used after this call, so it must run before any of the view
        // setup below.
        initialization();

        boolean isWiningsRanks = false;

        // A shortlist position counts as a rank unless it is null, empty, "0" or "999999"; for
        // example "3" is a rank and "999999" is not.
        if (feed.getShortlistPosition() != null && !feed.getShortlistPosition().equalsIgnoreCase("")
                && !feed.getShortlistPosition().equalsIgnoreCase("0") && !feed.getShortlistPosition().equalsIgnoreCase("999999")) {
            isWiningsRanks = true;
        } else {
            isWiningsRanks = false;
        }

        if (isWiningsRanks) {
            txtWinnerRank.setVisibility(View.VISIBLE);
            // Integer.parseInt needs the shortlist position to be numeric; a value such as "3a"
            // passes the rank check above but throws here.
            txtWinnerRank.setText("#" + showWinnerCountInFormat(Integer.parseInt(feed.getShortlistPosition())));
        } else {
            txtWinnerRank.setVisibility(View.GONE);
        }

        // The flag icon and both winner dividers are tinted with the event color whether or not
        // the winner frame is shown.
        imgFlag.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        winnerDividerTop.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        winnerDividerBottom.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // The winner frame replaces the time row only for a flagged winner that also has a rank; a
        // winner without a rank is laid out like a non-winner.
        if (feed.getIsWinner() != null && feed.getIsWinner() == 1) {

            isWinner = 1;

            if (isWiningsRanks) {
                frmWinner.setVisibility(View.VISIBLE);
                linTime.setVisibility(View.GONE);

                winnerDividerTop.setVisibility(View.VISIBLE);
                winnerDividerBottom.setVisibility(View.VISIBLE);
            } else {
                frmWinner.setVisibility(View.GONE);
                linTime.setVisibility(View.VISIBLE);

                winnerDividerTop.setVisibility(View.GONE);
                winnerDividerBottom.setVisibility(View.GONE);
            }
        } else {
            isWinner = 0;
            frmWinner.setVisibility(View.GONE);
            linTime.setVisibility(View.VISIBLE);

            winnerDividerTop.setVisibility(View.GONE);
            winnerDividerBottom.setVisibility(View.GONE);
        }

        // The toolbar title becomes "POST - by <postedby>" only when that extra was non-empty.
        if (postedby != null && !postedby.equals("")) {
            toolbar_title.setText("POST - by " + postedby);
        }

        // The comment list shows whenever comments are allowed, but the entry row is shown only
        // while status is ONGOING; otherwise this branch leaves the entry row untouched.
        if(isAttendeeCanComment == 1) {
            if (status.equalsIgnoreCase("ONGOING")) {
                linearPostComment.setVisibility(View.VISIBLE);
            }
            linearComment.setVisibility(View.VISIBLE);
        }else{
            linearPostComment.setVisibility(View.GONE);
            linearComment.setVisibility(View.GONE);
        }

        // for polls
        if (posttype.equals("POLLS")) {
            // For polls the caption is replaced by the poll question, so the caption and hashtag
            // steps below render the question.
            if (feed != null && feed.getPollQuestion() != null) {
                caption = feed.getPollQuestion();
            }
        }

        // The refetch runs only for these entry points; the remaining rendering still uses the
        // extras and the feed already read.
        if (screenfrom.equalsIgnoreCase("notification_list") || screenfrom.equalsIgnoreCase("1")
                || screenfrom.equalsIgnoreCase("EntryContest")) {
            getFeedInfoApiCall(feedId);
        }

        // Only this line checks feed for null before using it, but it assumes getUserId() is
        // non-null.
        if (feed != null)
            feedUploadedUserId = feed.getUserId().getId();

        toolbar_title.setTypeface(typefaceRegular);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Exactly one content card is visible per known post type; an unrecognized posttype leaves
        // every card's visibility as it was.
        if (posttype.equals("PHOTO") || posttype.equals("SELFIE")) {
            linearPhotoCard.setVisibility(View.VISIBLE);
            linearVideoCard.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            linearPollCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("DISCUSSION")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            linearPollCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("VIDEO")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.VISIBLE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            linearPollCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("INTRO")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.VISIBLE);
            linearLinkCard.setVisibility(View.GONE);
            linearPollCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("LINKS")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.VISIBLE);
            linearPollCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("POLLS")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            linearPollCard.setVisibility(View.VISIBLE);
            txtCaption.setVisibility(View.GONE);
        }

        // User name txtView
        if (!name.isEmpty())
            txtName.setText(Html.fromHtml(name));
        else
            txtName.setText("");

        // User org txtView
        if (!organization.isEmpty())
            txtOrganization.setText(Html.fromHtml(organization.replace("\n", "<br>")));
        else
            txtOrganization.setVisibility(View.GONE);

        // Time txtView
        if (!posttime.isEmpty())
            txtTime.setText(Html.fromHtml(posttime));

        // The placeholder is a first-letter avatar when checkForFirstLetter accepts the first
        // character (for example "anna" gives "A") and the generic avatar otherwise, including for
        // an empty name.
        if (!name.equals("")) {

            if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {

                String uppercaseFirstLetter = ("" + name.charAt(0)).toUpperCase();

                placeholder = GeneralHelper.getFirstLetterImage("https://cdn.eventapp.example/", uppercaseFirstLetter, true);

            } else {

                placeholder = GeneralHelper.getFirstLetterImage("https://cdn.eventapp.example/", "",
                        false);
            }
        } else {
            placeholder = GeneralHelper.getFirstLetterImage("https://cdn.eventapp.example/", "", false);
        }

        // profileimage is a file name appended to the thumbnail path, with the placeholder shown
        // as the thumbnail while it loads; with no placeholder the raw profileimage value is
        // loaded instead.
        if (!placeholder.isEmpty()) {
            if (!profileimage.isEmpty()) {
                Glide.with(activity).asBitmap().load(
                        "https://cdn.eventapp.example/profile/thumb/" + profileimage)
                        .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                        .into(ivProfileImage);

            } else {
                Glide.with(activity).asBitmap()
                        .load(placeholder)
                        .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                        .into(ivProfileImage);
            }
        } else {
            if (!profileimage.isEmpty())
                Glide.with(activity).asBitmap().load(profileimage).into(ivProfileImage);
        }


        // Offering txtView
        if (introType != null && introType.equalsIgnoreCase("LOOK")) {
            // introType is normalized to upper case so later comparisons can use exact equality;
            // values other than LOOK and OFFER leave the label and icon unchanged.
            introType = "LOOK";
            txtOfferingLookingFor.setText("LOOKING FOR");
            ivOfferingLookingFor.setImageResource(R.drawable.looking_for_icon);
        } else if (introType != null && introType.equalsIgnoreCase("OFFER")) {
            introType = "OFFER";
            txtOfferingLookingFor.setText("OFFERING");
            ivOfferingLookingFor.setImageResource(R.drawable.offering_icon);
        }

        // Caption txtView
        if (posttype.equals("INTRO")) {
            // INTRO posts use the separate txtCaptionIntro view, and every other type uses
            // txtCaption; the empty-caption and poll branches below can still hide these again.
            txtCaption.setVisibility(View.GONE);
            txtCaptionIntro.setVisibility(View.VISIBLE);
        } else {
            txtCaption.setVisibility(View.VISIBLE);
            txtCaptionIntro.setVisibility(View.GONE);
        }

        // In both branches the text shown comes from makeHastTagColor applied to the trimmed
        // caption; the "<br>" replacements feed only the hashtag helpers.
        if (!caption.isEmpty()) {

            if (posttype.equals("INTRO")) {
                List<String> extractUrls = generalHelper.getHashTagsFromString(caption.replace("\n", "<br>"));
                GeneralHelper.makeHashTagsTextBold(
                        caption.replace("\n", "<br>"), extractUrls);
                txtCaptionIntro.setText(GeneralHelper.makeHastTagColor(caption.trim()));
            } else {
                generalHelper.getHashTagsFromString(caption.replace("\n", "<br>"));
                txtCaption.setText(GeneralHelper.makeHastTagColor(caption.trim()));
            }
        } else {
            // An empty caption clears and hides both caption views and clears the poll question
            // text.
            txtCaption.setText("");
            tvPollQuestion.setText("");
            txtCaptionIntro.setText("");

            txtCaption.setVisibility(View.GONE);
            txtCaptionIntro.setVisibility(View.GONE);
        }

        // Caption txtView for polls
        if (posttype.equals("POLLS")) {
            // Polls render the question, now held in caption, in tvPollQuestion and hide
            // txtCaption, overriding the visibility set earlier.
            List<String> extractUrls = generalHelper.getHashTagsFromString(caption.replace("\n", "<br>"));
            GeneralHelper.makeHashTagsTextBold(
                    caption.replace("\n", "<br>"), extractUrls);
            tvPollQuestion.setText(GeneralHelper.makeHastTagColor(caption.trim()));

            txtCaption.setVisibility(View.GONE);
            tvPollQuestion.setVisibility(View.VISIBLE);
        }

        // Comment Count txtView
        if (!comment_count.isEmpty())
            txtCommentCounts.setText(comment_count);
        else
            txtCommentCounts.setText("0");

        // Like Count txtView
        if (!like_count.isEmpty())
            txtLikeCounts.setText(like_count);
        else
            txtLikeCounts.setText("00");

        // Play button
        if (posttype.equals("VIDEO"))
            ivPlay.setVisibility(View.VISIBLE);
        else
            ivPlay.setVisibility(View.GONE);

        // Desc txtView
        if (!desc.isEmpty()) {
            // Description, title and URL are rendered through Html.fromHtml, so stored markup is
            // interpreted; an empty value hides its view.
            txtDesc.setVisibility(View.VISIBLE);
            txtDesc.setText(Html.fromHtml(desc));
        } else {
            txtDesc.setText("");
            txtDesc.setVisibility(View.GONE);
        }

        // Title txtView
        if (!title.isEmpty()) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(Html.fromHtml(title));
        } else {
            txtTitle.setText("");
            txtTitle.setVisibility(View.GONE);
        }

        // URL txtView
        if (!url.isEmpty()) {
            txtUrl.setVisibility(View.VISIBLE);
            txtUrl.setText(Html.fromHtml(url));
        } else {
            txtUrl.setText("");
            txtUrl.setVisibility(View.GONE);
        }

        // Image for photo, video and link
        if (!image.isEmpty()) {
            // The photo's view height is computed from the stored height and width before loading,
            // so the card reserves its aspect-correct space first.
            if (posttype.equals("PHOTO") || posttype.equals("SELFIE")) {

                ivPhotoCard.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity,
                        height, width);

                new GlideImageLoader(ivPhotoCard, circularProgressBarPhoto).load(image, requestOptions, activity);

            } else if (posttype.equals("VIDEO")) {

                // requestOptions is a shared field, so the no_video placeholder and error image
                // set here stay on it for later loads.
                requestOptions.placeholder(R.drawable.no_video);
                requestOptions.error(R.drawable.no_video);

                ivVideoImage.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity,
                        height, width);
                new GlideImageLoader(ivVideoImage, circularProgressBarVideo).load(image, requestOptions, activity);

            } else if (posttype.equals("LINKS")) {

                // Link previews keep their layout height, unlike photo and video cards.
                new GlideImageLoader(imgLink, circularProgressBarLink).load(image, requestOptions, activity);

            }
        }

        // INTRO posts replace the heart row with the interest button, whose color and label follow
        // feed.getIsLiked().
        if (posttype.equals("INTRO")) {

            linearLike.setVisibility(View.GONE);

            // Is Liked or not for INTRO
            // Change button color and Interested or I'm Interested
            if (feed != null) {
                if (feed.getIsLiked() != null && feed.getIsLiked().equalsIgnoreCase("YES")) {
                    interestedBtnGradient = (GradientDrawable) btnOfferingLookingFor.getBackground();
                    interestedBtnGradient.setColor(context.getResources().getColor(R.color.disabled_button_color));
                    btnOfferingLookingFor.setText("Interested");
                } else {
                    interestedBtnGradient = (GradientDrawable) btnOfferingLookingFor.getBackground();
                    interestedBtnGradient.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    btnOfferingLookingFor.setText("I'm Interested");
                }
            } else {
                interestedBtnGradient = (GradientDrawable) btnOfferingLookingFor.getBackground();
                interestedBtnGradient.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                btnOfferingLookingFor.setText("I'm Interested");
            }

            // Code for check interested and single line and multi line
            ArrayList<LikedBy> likedDataListIntrested = new ArrayList<>();
            // Everything inside this block runs only when feed is non-null.
            if (feed != null) {
                // interested text view and gradient drawable
                boolean userLoggedInOrNot = false;
                // The author is detected by comparing the feed's user ID, ignoring case, with the
                // logged-in user ID preference; authors don't get the interest button.
                if (feed.getUserId() != null && feed.getUserId().getId() != null
                        && feed.getUserId().getId().equalsIgnoreCase(generalHelper
                        .loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                    userLoggedInOrNot = true;
                    btnOfferingLookingFor.setVisibility(View.GONE);
                } else {
                    userLoggedInOrNot = false;
                    btnOfferingLookingFor.setVisibility(View.VISIBLE);
                }

                // Only the author sees who is interested, and only when at least one person is
                // listed.
                if (userLoggedInOrNot &&
                        feed.getLikedBy() != null && feed.getLikedBy().size() > 0) {

                    txtPeopleLiked.setVisibility(View.VISIBLE);

                    // More than two interested users give one line naming the first two, then a
                    // count; for likers A, B, C and D the text reads "A, B and 2 others are
                    // interested!".
                    if (feed.getLikedBy().size() > 2) {
                        // Multi Line
                        likedDataListIntrested.addAll(feed.getLikedBy());

                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        String strNames = "";
                        // Only the first two entries are named; the first gets ", " appended so
                        // the second follows it directly.
                        for (int x = 0; x < 2; x++) {

                            if (feed.getLikedBy().get(x) != null) {

                                if (feed.getLikedBy().get(x).getFirstName() != null
                                        && !feed.getLikedBy().get(x).getFirstName().isEmpty()) {
                                    strNames = feed.getLikedBy().get(x).getFirstName();
                                }

                                if (feed.getLikedBy().get(x).getLastName() != null
                                        && !feed.getLikedBy().get(x).getLastName().isEmpty()) {
                                    // A last name stands alone when the first entry had no first
                                    // name; otherwise it is appended after a space.
                                    if (x == 0 && strNames.isEmpty()) {
                                        strNames = feed.getLikedBy().get(x).getLastName();
                                    } else {
                                        strNames = strNames + " " + feed.getLikedBy().get(x).getLastName();
                                    }
                                }

                                if (x == 0) {
                                    strNames = strNames + ", ";
                                }

                                SpannableString spanUserNameBold = new SpannableString(strNames);
                                spanUserNameBold.setSpan(new ForegroundColorSpan(
                                                context.getResources().getColor(R.color.textPrimaryDark)),
                                        0, spanUserNameBold.length(), 0);

                                ssb.append(spanUserNameBold);
                            }
                        }

                        if (feed.getLikedBy().size() > 2) {

                            SpannableString spanCloseBrakets = new SpannableString(" and ");
                            spanCloseBrakets.setSpan(
                                    new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)),
                                    0, spanCloseBrakets.length(), 0);
                            ssb.append(spanCloseBrakets);

                            // Singular or plural follows the remaining count: five likers leave 3
                            // and give "3 others are interested!", while three leave 1 and give "1
                            // other is interested!".
                            String other = feed.getLikedBy().size() - 2 == 1 ?
                                    ((feed.getLikedBy().size() - 2) + " other ") :
                                    ((feed.getLikedBy().size() - 2) + " others ");

                            SpannableString spanCloseBrakets1 = new SpannableString(other);
                            spanCloseBrakets1.setSpan(
                                    new ForegroundColorSpan(
                                            context.getResources().getColor(R.color.textPrimaryDark)),
                                    0, other.length(), 0);
                            ssb.append(spanCloseBrakets1);

                            String other2 = feed.getLikedBy().size() - 2 == 1 ? "is interested!" : "are interested!";

                            SpannableString spanCloseBrakets2 = new SpannableString(other2);
                            spanCloseBrakets2.setSpan(
                                    new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)),
                                    0, spanCloseBrakets2.length(), 0);
                            ssb.append(spanCloseBrakets2);

                        } else {
                            SpannableString spanCloseBrakets = new SpannableString(" are interested!");
                            spanCloseBrakets.setSpan(
                                    new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)),
                                    0, spanCloseBrakets.length(), 0);
                            ssb.append(spanCloseBrakets);
                        }

                        // Tapping the summary opens the full interest list for this feedId, titled
                        // "Interests".
                        txtPeopleLiked.setText(ssb, TextView.BufferType.SPANNABLE);
                        txtPeopleLiked.setMovementMethod(LinkMovementMethod.getInstance());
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
                        // Single Line
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        String strNames = "";
                        // One or two interested users are all named; one gives "A is interested!"
                        // and two give "A and B are interested!".
                        for (int x = 0; x < feed.getLikedBy().size(); x++) {

                            if (feed.getLikedBy().get(x).getFirstName() != null
                                    && !feed.getLikedBy().get(x).getFirstName().isEmpty()) {
                                strNames = feed.getLikedBy().get(x).getFirstName();
                            }

                            if (feed.getLikedBy().get(x).getLastName() != null
                                    && !feed.getLikedBy().get(x).getLastName().isEmpty()) {
                                if (x == 0 && strNames.isEmpty()) {
                                    strNames = feed.getLikedBy().get(x).getLastName();
                                } else {
                                    strNames = strNames + " " + feed.getLikedBy().get(x).getLastName();
                                }
                            }


                            // " and " is appended only after the first of two names.
                            if (feed.getLikedBy().size() > 1 && x == 0) {

                                SpannableString spanUserNameBold = new SpannableString(strNames);
                                spanUserNameBold.setSpan(
                                        new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)),
                                        0, spanUserNameBold.length(), 0);
                                ssb.append(spanUserNameBold);

                                if (feed.getLikedBy().size() > 1) {

                                    SpannableString spanCloseBrakets = new SpannableString(" and ");
                                    spanCloseBrakets.setSpan(
                                            new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)),
                                            0, spanCloseBrakets.length(), 0);
                                    ssb.append(spanCloseBrakets);
                                }

                            } else {

                                SpannableString spanUserNameBold = new SpannableString(strNames);
                                spanUserNameBold.setSpan(
                                        new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimaryDark)),
                                        0, spanUserNameBold.length(), 0);
                                ssb.append(spanUserNameBold);
                            }
                        }

                        SpannableString spanCloseBrakets = new SpannableString(" is interested!");

                        if (feed.getLikedBy().size() > 1) {
                            spanCloseBrakets = new SpannableString(" are interested!");
                        }
                        spanCloseBrakets.setSpan(
                                new ForegroundColorSpan(context.getResources().getColor(R.color.textPrimary)),
                                0, spanCloseBrakets.length(), 0);
                        ssb.append(spanCloseBrakets);

                        txtPeopleLiked.setText(ssb, TextView.BufferType.SPANNABLE);
                        txtPeopleLiked.setMovementMethod(LinkMovementMethod.getInstance());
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
                    txtPeopleLiked.setVisibility(View.GONE);
                }
            }
        } else {
            // Non-INTRO posts show the heart, red with the event tint when liked and grey with the
            // unlike color otherwise, and grey when there is no feed.
            linearLike.setVisibility(View.VISIBLE);

            // Is Liked or not
            if (feed != null) {
                if (feed.getIsLiked() != null && feed.getIsLiked().equalsIgnoreCase("YES")) {
                    ivLike.setImageResource(R.drawable.heart_red);
                    ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                } else {
                    ivLike.setImageResource(R.drawable.heart_grey);
                    ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                }
            } else {
                ivLike.setImageResource(R.drawable.heart_grey);
                ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
            }
        }

        // Liking is enabled only while status is ONGOING; a disabled view does not receive the
        // click listener below.
        if(status.equalsIgnoreCase("ONGOING")) {
            ivLike.setEnabled(true);
        }else{
            ivLike.setEnabled(false);
        }

        // Like Click
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feed != null) {

                    // A null like flag is treated as "NO" before toggling, so the first tap likes
                    // the post.
                    if (feed.getIsLiked() == null) {
                        feed.setIsLiked("NO");
                    }

                    // The icon and flag flip before the call, so the screen shows the new state
                    // without waiting for a response.
                    if (feed.getIsLiked().equals("YES")) {

                        isLiked = "NO";
                        feed.setIsLiked("NO");

                        ivLike.setImageResource(R.drawable.heart_grey);
                        ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));

                    } else {

                        isLiked = "YES";
                        feed.setIsLiked("YES");

                        ivLike.setImageResource(R.drawable.heart_red);
                        ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    }

                    // Passes the "heart" type and the new state; the interest button below makes
                    // the same call with "interest".
                    makeLikeApiCall("heart", null, txtLikeCounts, feedId, isLiked);
                }
            }
        });

        // Interested Button Click
        btnOfferingLookingFor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (feed != null) {
                    // Comparing with the constant first makes a null like flag count as not
                    // interested.
                    if ("YES".equals(feed.getIsLiked())) {

                        isLiked = "NO";
                        feed.setIsLiked("NO");

                        ((GradientDrawable) btnOfferingLookingFor.getBackground())
                                .setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        btnOfferingLookingFor.setText("I'm Interested");

                    } else {

                        isLiked = "YES";
                        feed.setIsLiked("YES");

                        ((GradientDrawable) btnOfferingLookingFor.getBackground())
                                .setColor(context.getResources().getColor(R.color.disabled_button_color));
                        btnOfferingLookingFor.setText("Interested");
                    }

                    makeLikeApiCall("interest", null, txtLikeCounts, feedId, isLiked);
                }
            }
        });

        // Photo card Click:- Goto photo view screen
        ivPhotoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full-screen viewer with the image URL and the caption text currently
                // displayed.
                if (!image.isEmpty()) {
                    Intent intent = new Intent(activity, FullScreenImageActivity.class);
                    intent.putExtra("image_url", image);
                    intent.putExtra("caption", txtCaption.getText().toString());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            }
        });

        // Play button Click:- Goto Video player screen or URL
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty videoType does nothing; FACEBOOK, VIMEO and unknown types open videoUrl
                // externally, NATIVE plays the CDN file and YOUTUBE plays inline.
                if (videoType != null && !videoType.isEmpty()) {

                    if (videoType.equalsIgnoreCase("FACEBOOK") || videoType.equalsIgnoreCase("VIMEO")) {

                        if (videoUrl != null && !videoUrl.equals("")) {

                            String url = videoUrl;
                            if (url != null && !url.isEmpty()) {
                                String start = "http://";
                                String start1 = "https://";
                                if (!url.startsWith(start) && !url.startsWith(start1)) {
                                    url = "http://" + url;
                                }
                                try {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    context.startActivity(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } else if (videoType.equalsIgnoreCase("NATIVE")) {


                        if (videoUrl != null && !videoUrl.isEmpty()) {

                            // Rebuilds the same CDN URL as onCreate and also stores it in the
                            // field before starting the full-screen player in native mode.
                            String finalVideoUrl = "https://cdn.eventapp.example/contest/"
                                    + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + videoUrl;
                            EntryFeedPostInfoActivity.this.finalVideoUrl = "https://cdn.eventapp.example/contest/"
                                    + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + videoUrl;

                            Intent intent = new Intent(context, FullScreenVideoPlay.class);
                            intent.putExtra("videoUrl", finalVideoUrl);
                            intent.putExtra("camefrom", "native");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                    } else if (videoType.equalsIgnoreCase("YOUTUBE")) {

                        if (videoUrl != null && !videoUrl.isEmpty()) {

                            // YouTube plays inside the page: the play button and both images are
                            // hidden, and the web view with its progress bar is shown before
                            // loading.
                            finalVideoUrl = videoUrl;

                            ivPlay.setVisibility(View.GONE);
                            ivPhotoCard.setVisibility(View.GONE);
                            ivVideoImage.setVisibility(View.GONE);
                            wvVideo.setVisibility(View.VISIBLE);
                            webviewProgress.setVisibility(View.VISIBLE);
                            loadYoutubeVideo(wvVideo, videoUrl);
                        }

                    } else {

                        if (videoUrl != null && !videoUrl.equals("")) {

                            String url = videoUrl;
                            if (url != null && !url.isEmpty()) {
                                String start = "http://";
                                String start1 = "https://";
                                if (!url.startsWith(start) && !url.startsWith(start1)) {
                                    url = "http://" + url;
                                }
                                try {
                                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    context.startActivity(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });

        // Profile Image Click
        ivProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The profile screen gets the name, organization, thumbnail URL and target_id
                // passed into this activity, not values from the feed.
                Intent i = new Intent(context, AttendeeProfileActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("cameFrom", "FeedPostInfoActivity");
                i.putExtra("name", name);
                i.putExtra("organisation", organization + "");
                i.putExtra("profileImg", "https://cdn.eventapp.example/profile/thumb/" + profileimage);
                i.putExtra("targetId", target_id);

                context.startActivity(i);
            }
        });

        // Total votes over all poll options
        int totalvoteforpoll = 0;
        // Sums the numeric hits of every non-null option, skipping null or empty counts; hits "3",
        // "" and "2" total 5, and non-numeric text throws NumberFormatException.
        if (feed != null && feed.getOption() != null && feed.getOption().size() > 0) {
            for (int f = 0; f < feed.getOption().size(); f++) {

                if (feed.getOption().get(f) != null) {
                    if (feed.getOption().get(f).getHits() != null && !feed.getOption().get(f).getHits().isEmpty())
                        totalvoteforpoll = totalvoteforpoll + (Integer.valueOf(feed.getOption().get(f).getHits()));
                }
            }
        }

        // Without an end time the poll counts as "closed"; otherwise getTimeLeftForPoll turns the
        // end time in milliseconds into the label.
        pollTimeLeft = "closed";
        if (feed != null && feed.getPollEndMilli() != null && !feed.getPollEndMilli().isEmpty()) {
            pollTimeLeft = generalHelper.getTimeLeftForPoll(Long.valueOf(feed.getPollEndMilli()));
        } else {
            pollTimeLeft = "closed";
        }

        // Only exactly one vote is singular: "1 Vote . closed", while 0 or 2 give "0 Votes . ..."
        // and "2 Votes . ...".
        if (totalvoteforpoll == 1) {
            txtVoteCountWithTime.setText(totalvoteforpoll + " Vote" + " . " + pollTimeLeft);
        } else {
            txtVoteCountWithTime.setText(totalvoteforpoll + " Votes" + " . " + pollTimeLeft);
        }

        // The closed state passed to the option builders comes from the label, so "closed" in any
        // letter case closes the poll.
        if(pollTimeLeft.equalsIgnoreCase("closed")){
            pollClosed = true;
        }else {
            pollClosed = false;
        }

        if(posttype.equalsIgnoreCase("POLLS")){

            // Only poll type "RADIO" (any case) uses the radio group; any other or missing type
            // uses the checkbox layout.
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

        // Posted so the line count is read after layout; before layout getLineCount() returns 0.
        // The caption starts unclipped, so over five lines offers "less".
        txtCaption.post(new Runnable() {
            @Override
            public void run() {
                if(txtCaption.getLineCount() > 5) {
                    txtExpandText.setText("less");
                    txtExpandText.setVisibility(View.VISIBLE);
                }else{
                    txtExpandText.setVisibility(View.GONE);
                }
            }
        });

        // Same deferred measurement for the INTRO caption and its own toggle.
        txtCaptionIntro.post(new Runnable() {
            @Override
            public void run() {
                if(txtCaptionIntro.getLineCount() > 5) {
                    txtExpandTextIntro.setText("less");
                    txtExpandTextIntro.setVisibility(View.VISIBLE);
                }else{
                    txtExpandTextIntro.setVisibility(View.GONE);
                }
            }
        });

        txtExpandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle state is the label itself: "less" collapses to five lines and shows
                // "...more", and any other label expands without limit and shows "less".
                if (txtExpandText.getText().equals("less")) {

                    txtCaption.setMaxLines(5);
                    txtCaption.setSelected(false);
                    txtExpandText.setText("...more");

                } else {

                    txtCaption.setSelected(true);
                    txtCaption.setMaxLines(Integer.MAX_VALUE);
                    txtExpandText.setText("less");
                }
            }
        });

        txtExpandTextIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same label-driven collapse and expand for the INTRO caption.
                if (txtExpandTextIntro.getText().equals("less")) {

                    txtCaptionIntro.setMaxLines(5);
                    txtCaptionIntro.setSelected(false);
                    txtExpandTextIntro.setText("...more");

                } else {

                    txtCaptionIntro.setSelected(true);
                    txtCaptionIntro.setMaxLines(Integer.MAX_VALUE);
                    txtExpandTextIntro.setText("less");
                }
            }
        });

        // Comments are requested last, for page 0, after the post views are filled.
        makeApiCallForCommentList(String.valueOf(pagenumber));

    }

}
