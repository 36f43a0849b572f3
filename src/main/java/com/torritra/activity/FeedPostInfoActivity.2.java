/*
 * Shows the detail screen for one feed post: it reads the post's fields from intent extras and an
 * optional serialized Feed, then picks which card (photo, video, intro, link, poll or plain
 * discussion) is visible and fills the header, caption, counts and media. Nearly all work runs in
 * onCreate in a fixed order. Views are bound first, extras are read next, and then posttype and
 * the Feed object drive every later branch. Click handlers toggle like or interest state on the
 * Feed before calling makeLikeApiCall, play videos according to their type, and open profile or
 * full-screen screens. The two static fields expose the most recent instance through its two
 * interfaces.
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
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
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
import com.torritra.reponsemodels.Option;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

/**
 * Implements both interfaces so that the static fields below can hand this same instance out under
 * either type.
 */
public class FeedPostInfoActivity extends AppCompatActivity implements SendPollDataOverSocketInterface, FeedPostDataUpdateInterface {

    /**
     * Assigned this in onCreate, so it always points at the most recently created instance;
     * nothing in the shown code clears it.
     */
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterfaceFeedInfo;
    /**
     * Set alongside the field above in onCreate, and holds the same instance under the poll-socket
     * interface.
     */
    public static SendPollDataOverSocketInterface sendPollDataOverSocketInterface;
    private TextView toolbar_title;
    private CircularImageView ivProfileImage;
    private ImageView ivPhotoCard, ivLike,imgLink, ivPlay, ivVideoImage;
    private TextView txtOrganization, txtName;
    private TextView txtTime, tvPollQuestion;
    private TwoLevelCircularProgressBar circularProgressBarPhoto, circularProgressBarVideo, circularProgressBarLink;
    /**
     * The activity itself; Glide requests and the full-screen image intent use it, so image loads
     * are tied to this activity's lifecycle.
     */
    private Activity activity;
    private LinearLayout linearLinkCard, linearPhotoCard, linearVideoCard, linearPollCard;
    private LinearLayout linearLookingForCard;
    private TextView txtDesc, txtUrl, txtTitle;
    private ImageView ivOfferingLookingFor;
    private TextView txtOfferingLookingFor;
    private TextView txtPeopleLiked,txtVoteCountWithTime;

    private LinearLayout linearLike;
    private TextView txtCaption, txtCaptionIntro;
    private TextView txtExpandText, txtExpandTextIntro;
    private TextView txtCommentCounts;
    private TextView txtLikeCounts;
    private ImageView ivTimeClock;
    private WebView wvVideo;
    private ProgressBar webviewProgress;
    private RequestOptions requestOptions;
    /**
     * Holds the application context, not the activity. Every startActivity in this class goes
     * through it, which is why those intents carry FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    private Button btnOfferingLookingFor;
    private OkHttpClient okHttpClient;
    private AllApiCalls allApiCalls;

    private RadioGroup radioGroupPoll;
    private LinearLayout linearCheckBox;
    private Typeface typefaceRegular;
    private View viewCaptionBelow;

    private GeneralHelper generalHelper;
    /**
     * Parsed once from the stored preference string in onCreate. Color.parseColor throws
     * IllegalArgumentException if that string is not a valid colour.
     */
    private int EVENT_COLOR;

    /**
     * placeholder is derived from the first character of name further down, and becomes the
     * fallback avatar image.
     */
    private String name = "", profileimage = "", placeholder = "";
    private String organization = "";
    private String posttime = "";
    private String caption = "";
    private String posttype = "";
    /**
     * Both counts stay in the string form received in the extras and are shown as-is; they are
     * never parsed.
     */
    private String comment_count = "0";
    private String like_count = "0";
    private String image = "";
    /**
     * Start as the extra values and are overwritten by the Feed image dimensions when those are
     * present; they then size the photo and video image views by aspect ratio.
     */
    private int width = 0, height = 0;
    /**
     * Stays -1 when the extra is absent, and is passed unchanged to the poll option builders.
     */
    private int position = -1;
    /**
     * Holds "YES" or "NO"; each like or interest tap flips it in step with the Feed and passes the
     * new value to makeLikeApiCall.
     */
    private String isLiked = "NO";
    private String videoType = "";
    private String videoUrl = "";
    /**
     * Built from the stored event id and the videourl extra; the NATIVE and YOUTUBE play paths
     * reassign it.
     */
    private String finalVideoUrl = "";
    private ArrayList<LikedBy> likedByArrayList = new ArrayList<>();
    private GradientDrawable interestedBtnGradient;
    /**
     * Normalised to upper-case "LOOK" or "OFFER" when it matches either one case-insensitively.
     */
    private String introType = "";

    private Toolbar toolbar;
    private String title = "";
    private String url = "";
    private String desc = "";
    private String feedId = "";
    private String postedby = "";
    private String target_id = "";
    /**
     * Can come from "screen_from" or from "type"; "type" is read second, so its value wins when
     * both are present.
     */
    private String screenfrom = "";
    private String isPinned = "";
    private String cameFromScreen = "";
    /**
     * Stays 0 in the shown code, and is passed as the page string to makeApiCallForCommentList.
     */
    private int pagenumber = 0;
    private String feedUploadedUserId = "";
    /**
     * The serialized post from the "feedData" extra. It is null when that extra is absent, and
     * most branches below check for that.
     */
    private Feed feed;
    /**
     * Defaults to "closed", and is replaced only when the Feed carries a poll end time.
     */
    private String pollTimeLeft="closed";
    /**
     * Derived from pollTimeLeft and passed to the poll option builders, which receive it as their
     * closed flag.
     */
    boolean pollClosed=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedpost_detail);
        feedPostDataUpdateInterfaceFeedInfo = this;
        sendPollDataOverSocketInterface = this;
        activity =this;
        context = getApplicationContext();
        okHttpClient = new OkHttpClient();
        okHttpClient.newBuilder().connectTimeout(30, TimeUnit.SECONDS);
        allApiCalls = AllApiCalls.singleInstance(this);
        generalHelper = new GeneralHelper(this);

        EVENT_COLOR = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // Status-bar styling only applies on API 16 and above; older devices keep the theme
        // default.
        if (Build.VERSION.SDK_INT >= 16) {
            // Draw behind the status bar and tint it with the event colour
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // On API 21 and above the translucent status flag is cleared and the bar-background
            // flag is set, because setStatusBarColor only takes effect under those two conditions.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(EVENT_COLOR);
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            }
        }

        // Must run before the extras are read, because reading "postedby" already writes to
        // toolbar_title.
        initialization();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Each key is checked with bundle.get so that an absent key leaves the field at its
            // declared default.
            if (bundle.get("postedby") != null) {
                postedby = bundle.getString("postedby", "");
                toolbar_title.setText("POST - by " + postedby);
            }
            if (bundle.get("target_id") != null) {
                target_id = bundle.getString("target_id", "");
            }
            if (bundle.get("screen_from") != null) {
                screenfrom = bundle.getString("screen_from", "");
            }
            // Overwrites the value read from "screen_from" above when both keys are present.
            if (bundle.get("type") != null) {
                screenfrom = bundle.getString("type", "");
            }
            if (bundle.get("feedId") != null) {
                feedId = bundle.getString("feedId", "");
            }
            if (bundle.get("cameFromScreen") != null) {
                cameFromScreen = bundle.getString("cameFromScreen", "");
            }
            // The "NO" default applies only if the stored value is not a String; a missing key is
            // skipped by the check.
            if (bundle.get("isPinned") != null) {
                isPinned = bundle.getString("isPinned", "NO");
            }
            if (bundle.get("name") != null) {
                name = bundle.getString("name", "");
            }
            if (bundle.get("organization") != null) {
                organization = bundle.getString("organization", "");
            }
            if (bundle.get("posttime") != null) {
                posttime = bundle.getString("posttime", "");
            }

            if (bundle.get("profileimg") != null) {
                profileimage = bundle.getString("profileimg", "");
            }
            // "posttype", read further down, overwrites this, so it wins over "feedType" when both
            // are present.
            if (bundle.get("feedType") != null) {
                posttype = bundle.getString("feedType", "");
            }
            // Read after "feedId", so "id" wins when both are present.
            if (bundle.get("id") != null) {
                feedId = bundle.getString("id", "");
            }

            if (bundle.get("posttype") != null) {
                posttype = bundle.getString("posttype", "");
            }
            if (bundle.get("caption") != null) {
                caption = bundle.getString("caption", "");
            }
            if (bundle.get("comment_count") != null) {
                comment_count = bundle.getString("comment_count", "");
            }
            if (bundle.get("like_count") != null) {
                like_count = bundle.getString("like_count", "");
            }
            // Read with getInt, so these extras must be put as ints; the Feed image dimensions
            // read later override them.
            if (bundle.get("width") != null) {
                width = bundle.getInt("width", 0);
            }
            if (bundle.get("height") != null) {
                height = bundle.getInt("height", 0);
            }
            if (bundle.get("position") != null) {
                position = bundle.getInt("position", -1);
            }
            if (bundle.get("image") != null) {
                image = bundle.getString("image", "");
            }
            if (bundle.get("is_like") != null) {
                isLiked = bundle.getString("is_like", "");
            }
            if (bundle.get("videotype") != null) {
                videoType = bundle.getString("videotype", "");
            }
            // The final URL is built from the event id in preferences, so it depends on that
            // preference being set before this screen opens.
            if (bundle.get("videourl") != null) {
                videoUrl = bundle.getString("videourl", "");
                finalVideoUrl = "https://cdn.eventapp.example/feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + videoUrl;
            }
            if (bundle.get("introtype") != null) {
                introType = bundle.getString("introtype", "");
            }
            if (bundle.get("title") != null) {
                title = bundle.getString("title", "");
            }

            if (bundle.get("desc") != null) {
                desc = bundle.getString("desc", "");
            }
            if (bundle.get("url") != null) {
                url = bundle.getString("url", "");
            }
            // Read from the intent directly, not from the bundle, and replaces the empty list only
            // when the extra exists.
            if (getIntent().getSerializableExtra("likedby") != null) {
                likedByArrayList = (ArrayList<LikedBy>) getIntent().getSerializableExtra("likedby");
            }
            // Image dimensions arrive as strings. For a width of "1080", width becomes 1080. Empty
            // values are skipped, and non-numeric text makes Integer.valueOf throw
            // NumberFormatException.
            if (bundle.get("feedData") != null) {
                feed = (Feed) bundle.getSerializable("feedData");
                if (feed != null && feed.getImage() != null && feed.getImage().getWidth() != null && !feed.getImage().getWidth().isEmpty()) {
                    width = Integer.valueOf(feed.getImage().getWidth());
                }
                if (feed != null && feed.getImage() != null && feed.getImage().getHeight() != null && !feed.getImage().getHeight().isEmpty()) {
                    height = Integer.valueOf(feed.getImage().getHeight());
                }
            }
        }
        // For polls the caption is replaced by the Feed's poll question, which later becomes
        // tvPollQuestion's text.
        if (posttype.equals("POLLS")) {

            if (feed != null && feed.getPollQuestion() != null) {
                caption = feed.getPollQuestion();
            }
        }
        // When opened from the notification list, or with the value "1", getFeedInfoApiCall is
        // issued for feedId. The rest of onCreate still renders with whatever extras arrived.
        if(screenfrom.equalsIgnoreCase("notification_list")||screenfrom.equalsIgnoreCase("1")){
            getFeedInfoApiCall(feedId);
        }
        // Records the poster's id from the Feed.
        if (feed != null) {
            feedUploadedUserId = feed.getUserId().getId();
        }
        toolbar_title.setTypeface(typefaceRegular);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Exactly one card becomes visible per post type. A posttype matching none of these leaves
        // every card at its layout default.
        if (posttype.equals("PHOTO") || posttype.equals("SELFIE")) {
            viewCaptionBelow.setVisibility(View.GONE);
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
            viewCaptionBelow.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            linearPollCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("INTRO")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.VISIBLE);
            viewCaptionBelow.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            linearPollCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        } else if (posttype.equals("LINKS")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            viewCaptionBelow.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.VISIBLE);
            linearPollCard.setVisibility(View.GONE);
            txtCaption.setVisibility(View.VISIBLE);
        }else if (posttype.equals("POLLS")) {
            linearPhotoCard.setVisibility(View.GONE);
            linearVideoCard.setVisibility(View.GONE);
            viewCaptionBelow.setVisibility(View.GONE);
            linearLookingForCard.setVisibility(View.GONE);
            linearLinkCard.setVisibility(View.GONE);
            linearPollCard.setVisibility(View.VISIBLE);
            txtCaption.setVisibility(View.GONE);

        }

        // Html.fromHtml interprets the name as HTML, so entities or tags in it are rendered, not
        // shown literally.
        if (!name.isEmpty()) {
            txtName.setText(Html.fromHtml(name));
        } else {
            txtName.setText("");
        }
        if (!organization.isEmpty()) {
            // Raw newlines collapse to spaces in HTML rendering, so they become <br> to keep
            // multi-line organisation text on separate lines.
            txtOrganization.setText(Html.fromHtml(organization.replace("\n", "<br>")));
        } else {
            txtOrganization.setVisibility(View.GONE);
        }
        // The clock icon is only ever made visible here; with no post time it keeps its layout
        // visibility.
        if (!posttime.isEmpty()) {
            txtTime.setText(Html.fromHtml(posttime));
            ivTimeClock.setVisibility(View.VISIBLE);
        }

        // The placeholder is a letter image for the upper-cased first character when
        // checkForFirstLetter accepts it; for example, a name starting with "k" requests the "K"
        // image. Otherwise, or for an empty name, the generic image is requested.
        if (!name.equals("")) {
            if (GeneralHelper.checkForFirstLetter("" + name.charAt(0))) {
                placeholder = GeneralHelper.getFirstLetterImage("https://cdn.eventapp.example/", ("" + name.charAt(0)).toUpperCase(), true);
            } else {
                placeholder = GeneralHelper.getFirstLetterImage("https://cdn.eventapp.example/", "", false);
            }
        } else {
            placeholder = GeneralHelper.getFirstLetterImage("https://cdn.eventapp.example/", "", false);
        }

        // With a placeholder, the profile thumbnail loads with the placeholder as a Glide
        // thumbnail, so the letter image shows until the real one arrives. Without a profile
        // image, the placeholder is loaded as the main image.
        if (!placeholder.isEmpty()) {
            if (!profileimage.isEmpty()) {
                Glide.with(activity)
                        .asBitmap()
                        .load("https://cdn.eventapp.example/profile/thumb/" + profileimage)
                        .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                        .into(ivProfileImage);
            } else {
                Glide.with(activity)
                        .asBitmap()
                        .load(placeholder)
                        .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                        .into(ivProfileImage);
            }
        } else {
            // With no placeholder, profileimage is loaded as given, without the thumbnail path
            // prefix used above.
            if (!profileimage.isEmpty()) {
                Glide.with(activity)
                        .asBitmap()
                        .load(profileimage)
                        .into(ivProfileImage);
            }
        }

        // Matching ignores case. Any other value, including empty, leaves the label and icon as
        // laid out.
        if (introType != null && introType.equalsIgnoreCase("LOOK")) {
            introType = "LOOK";
            txtOfferingLookingFor.setText("LOOKING FOR");
            ivOfferingLookingFor.setImageResource(R.drawable.looking_for_icon);
        } else if (introType != null && introType.equalsIgnoreCase("OFFER")) {
            introType = "OFFER";
            txtOfferingLookingFor.setText("OFFERING");
            ivOfferingLookingFor.setImageResource(R.drawable.offering_icon);
        }

        // Intro posts show their caption in a separate view, so the two caption views are switched
        // here before the caption text is known.
        if (posttype.equals("INTRO")) {
            txtCaption.setVisibility(View.GONE);
            txtCaptionIntro.setVisibility(View.VISIBLE);
        } else {
            txtCaption.setVisibility(View.VISIBLE);
            txtCaptionIntro.setVisibility(View.GONE);
        }

        // Raw mention tokens of the form @{name:id:ID} are reduced to the bare name.
        // getUserTagList yields entries "name~~~ID", and each builds a regex for its token, so
        // "Sam~~~42" turns "@{Sam:id:42}" into "Sam". The name is not regex-escaped.
        if (!caption.isEmpty()) {
            if (posttype.equals("INTRO")) {
                txtCaptionIntro.setVisibility(View.VISIBLE);
                txtCaptionIntro.setText(caption);
                ArrayList<String> mentionsList1 = generalHelper.getUserTagList(caption);
                for (int i = 0; i < mentionsList1.size(); i++) {
                    String userTagName = (mentionsList1.get(i).split("~~~")[0]);
                    String completeRegex = "@\\{" + userTagName + ":id:" + mentionsList1.get(i).split("~~~")[1] + "\\}";
                    String aabc = txtCaptionIntro.getText().toString().replaceAll(completeRegex, userTagName);
                    txtCaptionIntro.setText(aabc);
                }

                // Hashtags are appended only after the loop, so the loop's split(...)[1] sees only
                // entries from getUserTagList.
                mentionsList1.addAll(generalHelper.getHashTagsFromString(caption.trim()));

                // Receives the already-cleaned text plus mentions and hashtags. LinkMovementMethod
                // is set afterwards so clickable spans in the view respond to taps.
                generalHelper.makeUserTagDataClickable(txtCaptionIntro.getText().toString(), mentionsList1, txtCaptionIntro);
                txtCaptionIntro.setMovementMethod(LinkMovementMethod.getInstance());

            } else {
                // Same mention cleanup as the intro branch, applied to the regular caption view;
                // here the tag list is built from the trimmed caption.
                txtCaption.setVisibility(View.VISIBLE);
                txtCaption.setText(caption);
                ArrayList<String> mentionsList = generalHelper.getUserTagList(caption.trim());
                for (int i = 0; i < mentionsList.size(); i++) {
                    String userTagName = (mentionsList.get(i).split("~~~")[0]);
                    String completeRegex = "@\\{" + userTagName + ":id:" + mentionsList.get(i).split("~~~")[1] + "\\}";
                    String aabc = txtCaption.getText().toString().replaceAll(completeRegex, userTagName);
                    txtCaption.setText(aabc);
                }

                mentionsList.addAll(generalHelper.getHashTagsFromString(caption.trim()));

                generalHelper.makeUserTagDataClickable(txtCaption.getText().toString(), mentionsList, txtCaption);
                txtCaption.setMovementMethod(LinkMovementMethod.getInstance());

            }
        } else {
            txtCaption.setText("");
            tvPollQuestion.setText("");
            txtCaptionIntro.setText("");
            txtCaption.setVisibility(View.GONE);
            txtCaptionIntro.setVisibility(View.GONE);
        }

        // The poll question gets the same mention cleanup and clickable spans. This runs even for
        // an empty caption, leaving the question blank but visible.
        if (posttype.equals("POLLS")) {
            tvPollQuestion.setText(caption.trim());
            ArrayList<String> mentionsList1 = generalHelper.getUserTagList(caption.trim());
            for (int i = 0; i < mentionsList1.size(); i++) {
                String userTagName = (mentionsList1.get(i).split("~~~")[0]);
                String completeRegex = "@\\{" + userTagName + ":id:" + mentionsList1.get(i).split("~~~")[1] + "\\}";



                String aabc = tvPollQuestion.getText().toString().replaceAll(completeRegex, userTagName);
                tvPollQuestion.setText(aabc);
            }

            mentionsList1.addAll(generalHelper.getHashTagsFromString(caption.trim()));

            generalHelper.makeUserTagDataClickable(tvPollQuestion.getText().toString(), mentionsList1, tvPollQuestion);
            tvPollQuestion.setMovementMethod(LinkMovementMethod.getInstance());
            txtCaption.setVisibility(View.GONE);
            tvPollQuestion.setVisibility(View.VISIBLE);
        }

        // Empty count strings fall back to fixed text; the values are never checked as numbers.
        if (!comment_count.isEmpty()) {
            txtCommentCounts.setText(comment_count);
        } else {
            txtCommentCounts.setText("0");
        }
        if (!like_count.isEmpty()) {
            txtLikeCounts.setText(like_count);
        } else {
            txtLikeCounts.setText("00");
        }

        // The play icon is the only entry point to video playback, so it is shown only for video
        // posts.
        if (posttype.equals("VIDEO")) {
            ivPlay.setVisibility(View.VISIBLE);
        } else {
            ivPlay.setVisibility(View.GONE);
        }

        // Link-card fields are rendered as HTML, and each view is hidden when its field is empty.
        if (!desc.isEmpty()) {
            txtDesc.setVisibility(View.VISIBLE);
            txtDesc.setText(Html.fromHtml(desc));
        } else {
            txtDesc.setText("");
            txtDesc.setVisibility(View.GONE);
        }
        if (!title.isEmpty()) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText(Html.fromHtml(title));
        } else {
            txtTitle.setText("");
            txtTitle.setVisibility(View.GONE);
        }
        if (!url.isEmpty()) {
            txtUrl.setVisibility(View.VISIBLE);
            txtUrl.setText(Html.fromHtml(url));
        } else {
            txtUrl.setText("");
            txtUrl.setVisibility(View.GONE);
        }
        // Nothing loads when image is empty. For photo and video posts the view height is set from
        // getImageHeightAspectRatio, which receives height before width, before GlideImageLoader
        // starts.
        if (!image.isEmpty()) {
            if (posttype.equals("PHOTO") || posttype.equals("SELFIE")) {
                ivPhotoCard.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity, height, width);
                new GlideImageLoader(ivPhotoCard,circularProgressBarPhoto).load(image,requestOptions,activity);
            } else if (posttype.equals("VIDEO")) {
                // These calls change the shared requestOptions field itself, so any later load
                // through it in this instance also carries the no_video placeholder and high
                // priority.
                requestOptions.placeholder(R.drawable.no_video);
                requestOptions.error(R.drawable.no_video);

                requestOptions.priority(Priority.HIGH);
                ivVideoImage.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity, height, width);
                new GlideImageLoader(ivVideoImage,circularProgressBarVideo).load(image,requestOptions,activity);
            } else if (posttype.equals("LINKS")) {
                new GlideImageLoader(imgLink,circularProgressBarLink).load(image,requestOptions,activity);
            }
        }
        if (posttype.equals("INTRO")) {
            linearLike.setVisibility(View.GONE);
            if (feed != null) {
                if (feed.getIsLiked() != null && feed.getIsLiked().equalsIgnoreCase("YES")) {
                    // The cast requires the button's background to be a GradientDrawable, meaning
                    // a shape drawable; any other background throws ClassCastException.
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


            ArrayList<LikedBy> likedByArrayList1 = new ArrayList<>();
            if (feed != null) {
                boolean feedUploadedByUser = false;
                // The poster is identified by comparing the Feed's user id with the logged-in user
                // id, ignoring case. Posters don't get the interest button but may see the
                // interest count.
                if (feed.getUserId() != null && feed.getUserId().getId() != null && feed.getUserId().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                    feedUploadedByUser = true;
                    btnOfferingLookingFor.setVisibility(View.GONE);
                } else {
                    feedUploadedByUser = false;
                    btnOfferingLookingFor.setVisibility(View.VISIBLE);
                }
                if (feedUploadedByUser) {
                    // Zero, empty or missing likes hide the line. A value of "1" gives "1 person
                    // showed interest", and "3" gives "3 people showed interest".
                    if (feed.getLikes() != null && !feed.getLikes().isEmpty() && !feed.getLikes().equalsIgnoreCase("0")) {
                        txtPeopleLiked.setVisibility(View.VISIBLE);
                        if (feed.getLikes().equalsIgnoreCase("1")) {
                            txtPeopleLiked.setText(feed.getLikes() + " person showed interest");
                        } else {
                            txtPeopleLiked.setText(feed.getLikes() + " people showed interest");
                        }
                    } else {
                        txtPeopleLiked.setVisibility(View.GONE);
                    }
                } else {
                    txtPeopleLiked.setVisibility(View.GONE);
                }
            }
        } else {
            // Other post types show the heart, tinted with the event colour when the Feed says
            // "YES" and grey otherwise, including when there is no Feed.
            linearLike.setVisibility(View.VISIBLE);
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
        // Does nothing without a Feed. A null like state is treated as "NO". The icon and the Feed
        // are flipped before makeLikeApiCall is issued with the "heart" kind and the new state.
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feed != null) {
                    if (feed.getIsLiked() == null) {
                        feed.setIsLiked("NO");
                    }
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
                    makeLikeApiCall("heart", null, txtLikeCounts, feedId, isLiked);
                }
            }
        });
        // Uses "YES".equals, so a null state counts as not interested and becomes "YES". The
        // button is restyled before makeLikeApiCall is issued with the "interest" kind.
        btnOfferingLookingFor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feed != null) {
                    if ("YES".equals(feed.getIsLiked())) {
                        isLiked = "NO";
                        feed.setIsLiked("NO");
                        GradientDrawable interestedBtnGradient = (GradientDrawable) btnOfferingLookingFor.getBackground();
                        interestedBtnGradient.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        btnOfferingLookingFor.setText("I'm Interested");
                    } else {
                        isLiked = "YES";
                        feed.setIsLiked("YES");
                        GradientDrawable interestedBtnGradient = (GradientDrawable) btnOfferingLookingFor.getBackground();
                        interestedBtnGradient.setColor(context.getResources().getColor(R.color.disabled_button_color));
                        btnOfferingLookingFor.setText("Interested");
                    }
                    makeLikeApiCall("interest", null, txtLikeCounts, feedId, isLiked);
                }
            }
        });

        // Passes the caption as currently displayed, after mention cleanup, to the full-screen
        // image screen.
        ivPhotoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!image.isEmpty()) {
                    Intent intent = new Intent(activity, FullScreenImageActivity.class);
                    intent.putExtra("image_url", image);
                    intent.putExtra("caption", txtCaption.getText().toString());
                    // NEW_TASK is needed because the start goes through the application context,
                    // not the activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        // Dispatches on videoType, ignoring case. An empty type or URL returns early at each
        // branch.
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoType == null || videoType.isEmpty()) {
                    return;
                } else {
                    if (videoType.equalsIgnoreCase("FACEBOOK") || videoType.equalsIgnoreCase("VIMEO")) {
                        if (videoUrl == null || videoUrl.equals("")) {
                            return;
                        }
                        String videoLink = videoUrl;
                        if (videoLink != null && !videoLink.isEmpty()) {
                            if (!videoLink.startsWith("http://") && !videoLink.startsWith("https://")) {
                                videoLink = "http://" + videoLink;
                            }
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoLink));
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (videoType.equalsIgnoreCase("NATIVE")) {
                        if (videoUrl == null || videoUrl.isEmpty()) {
                            return;
                        }
                        String videoLink = "https://cdn.eventapp.example/feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + videoUrl;
                        finalVideoUrl = "https://cdn.eventapp.example/feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/videos/" + videoUrl;
                        Intent intent = new Intent(context, FullScreenVideoPlay.class);
                        intent.putExtra("videoUrl", videoLink);
                        intent.putExtra("camefrom", "native");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else if (videoType.equalsIgnoreCase("YOUTUBE")) {
                        if (videoUrl == null || videoUrl.isEmpty()) {
                            return;
                        }
                        finalVideoUrl = videoUrl;
                        ivPlay.setVisibility(View.GONE);
                        ivPhotoCard.setVisibility(View.GONE);
                        ivVideoImage.setVisibility(View.GONE);
                        wvVideo.setVisibility(View.VISIBLE);
                        webviewProgress.setVisibility(View.VISIBLE);
                        loadYoutubeVideo(wvVideo, videoUrl);
                    } else {
                        if (videoUrl == null || videoUrl.equals("")) {
                            return;
                        }
                        String videoLink = videoUrl;
                        if (videoLink != null && !videoLink.isEmpty()) {
                            if (!videoLink.startsWith("http://") && !videoLink.startsWith("https://")) {
                                videoLink = "http://" + videoLink;
                            }
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoLink));
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
        // The profile screen receives target_id from the extras and the thumbnail path for
        // profileimage, even when profileimage is empty.
        ivProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AttendeeProfileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("cameFrom", "FeedPostInfoActivity");
                intent.putExtra("name", name);
                intent.putExtra("organisation", "" + organization);
                intent.putExtra("profileImg", "https://cdn.eventapp.example/profile/thumb/" + profileimage);
                intent.putExtra("targetId", target_id);
                context.startActivity(intent);
            }
        });

        // Sums the option hit strings. Hits of "3", "0" and "2" give 5 votes. Null options and
        // empty hits are skipped, and non-numeric hits make Integer.valueOf throw.
        int totalVotes=0;
        if(feed!=null&&feed.getOption()!=null&&feed.getOption().size()>0){
            for(int m=0;m<feed.getOption().size();m++){
                if(feed.getOption().get(m)!=null&&((Option) feed.getOption().get(m)).getHits()!=null&&
                        !((Option) feed.getOption().get(m)).getHits().isEmpty()){
                    totalVotes=totalVotes+Integer.valueOf(((Option) feed.getOption().get(m)).getHits());
                }
            }
        }
        // The time-left text comes from getTimeLeftForPoll when the Feed has an end time in
        // milliseconds; otherwise the poll reads as closed.
        pollTimeLeft="closed";
        if(feed!=null&&feed.getPollEndMilli()!=null&&!feed.getPollEndMilli().isEmpty()){
            pollTimeLeft=generalHelper.getTimeLeftForPoll(Long.valueOf(feed.getPollEndMilli()));
        }
        else{
            pollTimeLeft="closed";
        }
        // Singular only for exactly one vote, for example "1 Vote . closed" against "5 Votes .
        // closed".
        if(totalVotes==1) {
            txtVoteCountWithTime.setText(totalVotes + " Vote . " + pollTimeLeft);
        }
        else{
            txtVoteCountWithTime.setText(totalVotes + " Votes . " + pollTimeLeft);
        }
        // Closed state is inferred from the displayed text, so it depends on getTimeLeftForPoll
        // returning "closed" for an ended poll.
        if(pollTimeLeft.equalsIgnoreCase("closed")){
            pollClosed=true;
        }
        else{
            pollClosed=false;
        }
        // Only a "RADIO" poll type uses the radio group. Any other type, or a missing Feed, falls
        // to the checkbox builder, which then receives a null Feed.
        if(posttype.equalsIgnoreCase("POLLS")){
            if(feed!=null&&feed.getPollType()!=null&&feed.getPollType().equalsIgnoreCase("RADIO")){
                linearCheckBox.setVisibility(View.GONE);
                radioGroupPoll.setVisibility(View.VISIBLE);
                addRadioButtonOptionsPoll(feed,radioGroupPoll,pollClosed,position);
            }
            else{
                linearCheckBox.setVisibility(View.VISIBLE);
                radioGroupPoll.setVisibility(View.GONE);
                addCheckBoxOptionsPoll(feed,linearCheckBox,pollClosed,position);
            }
        }
        // Deferred with post() until the view is laid out, because getLineCount is 0 before
        // layout. The label starts as "less" because the caption is not yet limited to five lines.
        txtCaption.post(new Runnable() {
            @Override
            public void run() {
                if (txtCaption.getLineCount() > 5) {
                    txtExpandText.setText("less");
                    txtExpandText.setVisibility(View.VISIBLE);
                } else {
                    txtExpandText.setVisibility(View.GONE);
                }
            }
        });
        // Same line-count check for the intro caption view.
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
        // Toggles between a five-line limit with "...more" and unlimited lines with "less", based
        // on the label's current text.
        txtExpandText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Same toggle for the intro caption and its own label.
        txtExpandTextIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // Requests the first page of comments, passing pagenumber 0 as the string "0".
        makeApiCallForCommentList(String.valueOf(pagenumber));
    }

}
