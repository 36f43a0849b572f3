/*
 * Binds each row of an event feed list to its view holder and picks a layout branch from the view
 * type: a create-post header, a video post, a link post, an intro post (looking for or offering),
 * a discussion, photo or selfie post, a poll, and a loading spinner. Each content branch reads one
 * Feed from feedList and starts an upload through the application object while the item is still
 * uploading. It also wires taps to likes, like lists, full-screen media and a shared
 * redirectToDetail call. Like and interest taps change feedList and the views at once, then report
 * the new state through makeLikeApiCall.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.torritra.R;
import com.torritra.activity.CreateFeedPostActivity;
import com.torritra.activity.FeedLikeListActivity;
import com.torritra.activity.FullScreenImageActivity;
import com.torritra.activity.FullScreenVideoPlay;
import com.torritra.application.ChatApplication;
import com.torritra.application.GlideImageLoader;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.interfaces.SendProgressUpdateOfVideo;
import com.torritra.reponsemodels.Feed;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each uploading row passes this adapter as `this` to the application's uploadVideo or uploadPhoto
 * call, and the adapter implements SendProgressUpdateOfVideo, so it is the callback object those
 * calls receive. The view types used below are 0 for the header, 1 intro, 2 discussion, photo or
 * selfie, 3 poll, 4 link, 5 loader and 7 video.
 */
public class AllEventFeedAdapter extends RecyclerView.Adapter<AllEventFeedAdapter.MyViewHolder>
        implements SendProgressUpdateOfVideo, View.OnFocusChangeListener {
    /**
     * Backing list of feed items, indexed by adapter position. Like and interest taps write their
     * new flag and count straight into these items, so the toggled values survive a later rebind
     * of the same position.
     */
    public List<Feed> feedList;
    /**
     * Source of every preference read here: the event color, the event id, the logged-in user's
     * name, thumbnail and id, and the *_functionality switches. It also supplies the tag, hashtag,
     * time, poll-time and image-size helpers.
     */
    public GeneralHelper generalHelper;
    /**
     * Used for Glide requests, for launching the create-post, like-list and full-screen image
     * screens, and for reaching the ChatApplication instance that runs uploads.
     */
    private Activity activity;
    /**
     * Used for color resources and for the intents that open external links, native videos and
     * full-screen images.
     */
    private Context context;
    /**
     * Glide options shared by all rows. Each media branch replaces the field with a fresh instance
     * before it loads, so the placeholder and error image chosen for one row type never carry over
     * to the next row.
     */
    private RequestOptions requestOptions;
    /**
     * Maps each bound feed id to the position it was last bound at. A later bind of the same id
     * overwrites the earlier position, so the map always reflects the most recent binding.
     */
    public JSONObject jsonObjectAll = new JSONObject();
    /**
     * The same id-to-position map, filled only by poll rows and only while cameFrom is "POLLS"
     * (any case).
     */
    public JSONObject jsonObjectPoll = new JSONObject();
    /**
     * Pixel size of the media in the row being bound, parsed from the feed's image data. Each
     * media branch resets both to 0 before parsing, so a missing size reads as 0. The values are
     * also handed to redirectToDetail.
     */
    private int height = 0, width = 0;
    /**
     * Screen tag handed on to the create-post screen, the upload calls and every like call; it
     * also decides whether poll positions go into jsonObjectPoll.
     */
    private String cameFrom = "";
    /**
     * Tint applied to the circular progress bars that track image loading.
     */
    private int event_color = 0;
    /**
     * Upload percentage shown on rows that have an upload bar. The value -1 means no progress is
     * applied, and the bar then keeps whatever state it already had.
     */
    private int videoProgess = -1;

    /**
     * Runs each time RecyclerView shows or rebinds a row, so every branch sets visibility in both
     * directions: a recycled holder may still carry another row's state. Listeners are replaced on
     * every bind. They capture position from this bind, while holder.getAdapterPosition() gives
     * the position at tap time, and both are used below.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        System.out.println("Onbind-position = " + position);
        // The view type chooses the switch branch below. The progress block before the switch runs
        // for every type, so it null-checks the holder fields, which not every layout provides.
        int viewType = getItemViewType(position);
        try {
            // Records id → position for every row type, the header and loader included. A
            // JSONException is only printed, and binding carries on.
            jsonObjectAll.put(feedList.get(position).getId(), position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Applied before the per-type branch, so every bound row that has an upload bar shows the
        // same value; for example, 40 sets the bar to 40.
        if (videoProgess != -1) {
            if (holder.uploadProgress != null) {
                holder.uploadProgress.setVisibility(View.VISIBLE);
                holder.uploadProgress.setProgress(videoProgess);
            }
            if (holder.txtStatus != null) {
                holder.txtStatus.setText("Posting + " + videoProgess);
            }
        }
        switch (viewType) {
            // The header rebuilds its whole state from preferences on every bind. Color.parseColor
            // throws IllegalArgumentException when the stored event color is not a valid color
            // string, and that holds for every event-color use in this method.
            case 0: {//HEADER
                System.out.println("Header View");
                ((GradientDrawable) holder.linearImageBG.getBackground()).setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                // The event color fills both the icon background and the create-post card.
                holder.cardCreatePost.setCardBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                holder.cardCreatePost.setCardBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                /*Profile Pic*/
                String firstName = "", imgUrl = "", defaultImageProfile = "";
                // An empty stored first name leaves firstName empty, and the generic default image
                // is then requested.
                if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty()) {
                    firstName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
                }
                // The default avatar is a letter image. When checkForFirstLetter accepts the first
                // character, the letter is upper-cased, so a name starting with "k" asks for the
                // "K" image; any other character asks for the generic image.
                if (!firstName.equals("")) {
                    if (GeneralHelper.checkForFirstLetter("" + firstName.charAt(0))) {
                        defaultImageProfile = GeneralHelper.getFirstLetterImage("https://cdn.eventfeed.example/", ("" + firstName.charAt(0)).toUpperCase(), true);
                    } else {
                        defaultImageProfile = GeneralHelper.getFirstLetterImage("https://cdn.eventfeed.example/", "", false);

                    }
                } else {
                    defaultImageProfile = GeneralHelper.getFirstLetterImage("https://cdn.eventfeed.example/", "", false);
                }

                // A stored thumbnail name is appended to the profile-thumb path. With none stored,
                // imgUrl stays empty and the letter image is used instead.
                if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty()) {
                    imgUrl = "https://cdn.eventfeed.example/profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
                }
                // Load choice: with both images, the real thumbnail loads with the letter image as
                // its Glide thumbnail, so the letter shows until the real picture arrives. With
                // only the letter image, that image loads. With only the real image, it loads
                // alone. With neither, the view is left as it was.
                if (!defaultImageProfile.isEmpty()) {
                    if (!imgUrl.isEmpty()) {
                        // Glide is tied to the activity, so these requests follow that activity's
                        // lifecycle.
                        Glide.with(activity).asBitmap().load(imgUrl).
                                thumbnail(Glide.with(activity).asBitmap().load(defaultImageProfile)).
                                into(holder.profileImage);
                    } else {
                        Glide.with(activity).asBitmap().load(defaultImageProfile).
                                thumbnail(Glide.with(activity).asBitmap().load(defaultImageProfile)).
                                into(holder.profileImage);
                    }
                } else {
                    if (!imgUrl.isEmpty()) {
                        Glide.with(activity).asBitmap().load(imgUrl).into(holder.profileImage);
                    }
                }


                //Setting enable disable on Activity as per functionality from switch
                //Check Post Functionality
                generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("NO");

                //Check Photo Functionality
                if (generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")) {
                    // A stored "NO" in any case hides the icon. Any other value, including an
                    // empty preference, shows it. The video, intro and poll icons below follow the
                    // same rule.
                    holder.ivImageUpload.setVisibility(View.GONE);
                } else {
                    holder.ivImageUpload.setVisibility(View.VISIBLE);
                }

                //Check Video Functionality
                if (generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")) {
                    holder.ivVideoUpload.setVisibility(View.GONE);
                } else {
                    holder.ivVideoUpload.setVisibility(View.VISIBLE);
                }

                //Check Introduce Functionality
                if (generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
                    holder.ivIntroduce.setVisibility(View.GONE);
                } else {
                    holder.ivIntroduce.setVisibility(View.VISIBLE);
                }

                //Check Poll functionality
                if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")) {
                    holder.ivCreatePoll.setVisibility(View.GONE);
                } else {
                    holder.ivCreatePoll.setVisibility(View.VISIBLE);
                }

                // This check and the three after it hide all four icons whenever exactly one of
                // poll, photo, video and intro is still on. For example, with poll on and the
                // other three "NO", the poll icon is hidden too. They run after the per-icon
                // checks so that they override them.
                if (!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
                    holder.ivCreatePoll.setVisibility(View.GONE);
                    holder.ivImageUpload.setVisibility(View.GONE);
                    holder.ivIntroduce.setVisibility(View.GONE);
                    holder.ivVideoUpload.setVisibility(View.GONE);
                }

                // Same rule for the case where photo is the only option still on.
                if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && !generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
                    holder.ivCreatePoll.setVisibility(View.GONE);
                    holder.ivImageUpload.setVisibility(View.GONE);
                    holder.ivIntroduce.setVisibility(View.GONE);
                    holder.ivVideoUpload.setVisibility(View.GONE);
                }
                // Same rule for the case where video is the only option still on.
                if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && !generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
                    holder.ivCreatePoll.setVisibility(View.GONE);
                    holder.ivImageUpload.setVisibility(View.GONE);
                    holder.ivIntroduce.setVisibility(View.GONE);
                    holder.ivVideoUpload.setVisibility(View.GONE);
                }
                // Same rule for the case where intro is the only option still on.
                if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && !generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
                    holder.ivCreatePoll.setVisibility(View.GONE);
                    holder.ivImageUpload.setVisibility(View.GONE);
                    holder.ivIntroduce.setVisibility(View.GONE);
                    holder.ivVideoUpload.setVisibility(View.GONE);
                }

                // When poll is the only option on and plain posting is also "NO", a tap on the
                // create area calls showPollDialog. In every other combination it opens
                // CreateFeedPostActivity with cameFrom. The listener is set on every bind, so a
                // recycled header never keeps the other choice.
                if (!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
                    holder.linearCreatePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPollDialog();
                        }
                    });
                } else {
                    holder.linearCreatePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // cameFrom travels to the create screen so it knows which feed
                            // launched it.
                            Intent intent = new Intent(activity, CreateFeedPostActivity.class);
                            intent.putExtra("cameFrom", cameFrom);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                    });
                }

                //Hide the create-post layout when every post functionality is turned off
                if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
                    // With all five switches at "NO" the create area is hidden. The else branch
                    // restores it for a holder that was hidden on an earlier bind.
                    holder.linearCreatePost.setVisibility(View.GONE);
                } else {
                    holder.linearCreatePost.setVisibility(View.VISIBLE);
                }

                // The header has no feed item of its own to show.
                break;
            }
            case 7: {//VIDEO
                // getFeedData supplies the item for this position, and every listener below
                // captures it as postFeed.
                Feed postFeed = getFeedData(position);

                // While the item is uploading, the video block is hidden and the upload panel
                // shown. Once uploading is false, the else branch swaps them back.
                if (postFeed.getUploading()) {
                    holder.relVideoMain.setVisibility(View.GONE);
                    holder.relUploadProgressMain.setVisibility(View.VISIBLE);
                    // The uploads run on the application object, which receives this adapter, the
                    // holder and the position.
                    ChatApplication application = (ChatApplication) activity.getApplication();
                    // A NATIVE video starts uploadVideo only while Utility.isVideoUploading is
                    // false, so a rebind during an upload does not start a second one. Other
                    // subtypes go through uploadPhoto, which also receives the activity.
                    // getVideoSubType must be non-null here, because equalsIgnoreCase is called on
                    // it.
                    if (postFeed.getVideoSubType().equalsIgnoreCase("NATIVE")) {
                        if (!Utility.isVideoUploading) {
                            application.uploadVideo(this, cameFrom, holder, postFeed, position);
                        }
                    } else {
                        application.uploadPhoto(activity, this, cameFrom, holder, postFeed, position);
                    }
                } else {
                    holder.relVideoMain.setVisibility(View.VISIBLE);
                    holder.relUploadProgressMain.setVisibility(View.GONE);
                }
                // setUserData fills the author part of the row from the item. Every content branch
                // calls it before filling its own content.
                setUserData(postFeed, holder);
                String videoType;
                // Reset before parsing so that a feed without image sizes yields 0 × 0 and not the
                // sizes of the previously bound row.
                width = 0;
                height = 0;
                // Fresh options for this row: the default feed background while loading, a
                // no-video image on failure, and high priority.
                requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.default_bg_feed);
                requestOptions.error(R.drawable.no_video);
                requestOptions.priority(Priority.HIGH);
                String imgURL = "";
                // Only feed type VIDEO (any case) shows the thumbnail and play button. Any other
                // type hides both and leaves videoType empty, which is then what the detail screen
                // receives.
                if (postFeed.getFeedType().equalsIgnoreCase("VIDEO")) {
                    videoType = postFeed.getFeedType();
                    holder.ivPlay.setVisibility(View.VISIBLE);
                    holder.ivPhotoCard.setVisibility(View.VISIBLE);
                    // Without image data both sizes stay 0, and that is what the height helper
                    // receives.
                    if (postFeed.getImage() != null) {
                        if (postFeed.getImage().getWidth() != null && !postFeed.getImage().getWidth().isEmpty()) {
                            // Integer.valueOf throws NumberFormatException for a non-numeric size
                            // string. A null or empty size keeps 0.
                            width = Integer.valueOf(postFeed.getImage().getWidth());
                        }

                        if (postFeed.getImage().getHeight() != null && !postFeed.getImage().getHeight().isEmpty()) {
                            height = Integer.valueOf(postFeed.getImage().getHeight());
                        }
                    }

                    // The view's height comes from getImageHeightAspectRatio with the parsed
                    // sizes, so the row reserves its space before the thumbnail arrives.
                    holder.ivPhotoCard.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity, height, width);

                    // The circular bar is reset to value 0, second value 100 and the event color
                    // before each load. It is then handed to GlideImageLoader together with the
                    // target view.
                    holder.circularProgressBar.setProgressValue(0);
                    holder.circularProgressBar.setProgressValue2(100);
                    holder.circularProgressBar.setProgressColor(event_color);
                    // With no image address, no load starts, and imgURL stays empty for the detail
                    // screen.
                    if (postFeed.getImageUrl() != null && !postFeed.getImageUrl().isEmpty()) {
                        // A NATIVE thumbnail is stored as a bare name and needs the feed path, the
                        // event id and videos/thumb/ in front of it. For other subtypes imageUrl
                        // is already a full address and loads as given. imgURL keeps whichever
                        // address was used.
                        if (postFeed.getVideoSubType() != null && postFeed.getVideoSubType().equalsIgnoreCase("NATIVE")) {
                            imgURL = "https://cdn.eventfeed.example/feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/" + "videos/thumb/" + postFeed.getImageUrl();
                            new GlideImageLoader(holder.ivPhotoCard, holder.circularProgressBar).load(imgURL, requestOptions, activity);
                        } else {
                            imgURL = postFeed.getImageUrl();
                            new GlideImageLoader(holder.ivPhotoCard, holder.circularProgressBar).load(postFeed.getImageUrl(), requestOptions, activity);
                        }
                    }
                    // These run on every bind, so a holder that last played a YOUTUBE video inline
                    // gets its thumbnail and play button back and its web view hidden.
                    holder.ivPlay.setVisibility(View.VISIBLE);
                    holder.ivPhotoCard.setVisibility(View.VISIBLE);
                    holder.webviewProgress.setVisibility(View.GONE);
                    holder.wvVideo.setVisibility(View.GONE);
                    // The play action reads the subtype at tap time. With a null subtype, the tap
                    // does nothing.
                    holder.ivPlay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (postFeed.getVideoSubType() != null) {
                                // FACEBOOK and VIMEO links open outside the app through
                                // ACTION_VIEW. A null or empty video value means nothing opens.
                                if (postFeed.getVideoSubType().equalsIgnoreCase("FACEBOOK") || postFeed.getVideoSubType().equalsIgnoreCase("VIMEO")) {
                                    String urlVideo = "";
                                    if (postFeed.getVideo() != null && !postFeed.getVideo().isEmpty()) {
                                        urlVideo = postFeed.getVideo();
                                    }
                                    if (urlVideo != null && !urlVideo.isEmpty()) {
                                        if (!urlVideo.startsWith("http://") && !urlVideo.startsWith("https://")) {
                                            urlVideo = "http://" + urlVideo;
                                        }
                                        // startActivity throws when no installed app handles the
                                        // link. The catch prints the exception, so the tap simply
                                        // does nothing.
                                        try {
                                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlVideo));
                                            context.startActivity(i);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (postFeed.getVideoSubType().equalsIgnoreCase("NATIVE")) {
                                    if (postFeed.getVideo() != null && !postFeed.getVideo().isEmpty()) {
                                        String videoUrl = "https://cdn.eventfeed.example/feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/" + "videos/" + postFeed.getVideo();
                                        Intent i = new Intent(context, FullScreenVideoPlay.class);
                                        i.putExtra("videoUrl", videoUrl);
                                        i.putExtra("camefrom", "native");
                                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from
                                        // context even when that context is not an Activity.
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(i);
                                    }
                                } else if (postFeed.getVideoSubType().equalsIgnoreCase("YOUTUBE")) {
                                    if (postFeed.getVideo() != null && !postFeed.getVideo().isEmpty()) {
                                        holder.ivPlay.setVisibility(View.GONE);
                                        holder.ivPhotoCard.setVisibility(View.GONE);
                                        holder.wvVideo.setVisibility(View.VISIBLE);
                                        holder.webviewProgress.setVisibility(View.VISIBLE);
                                        loadYoutubeVideo(holder.wvVideo, postFeed.getVideo(), holder.webviewProgress);
                                    }
                                } else {
                                    String urlVideo = "";
                                    if (postFeed.getVideo() != null && !postFeed.getVideo().isEmpty()) {
                                        urlVideo = postFeed.getVideo();
                                    }
                                    if (urlVideo != null && !urlVideo.isEmpty()) {
                                        if (!urlVideo.startsWith("http://") && !urlVideo.startsWith("https://")) {
                                            urlVideo = "http://" + urlVideo;
                                        }
                                        try {
                                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlVideo));
                                            context.startActivity(i);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // Non-video types in this branch carry no media, so videoType stays empty.
                    videoType = "";
                    holder.ivPlay.setVisibility(View.GONE);
                    holder.ivPhotoCard.setVisibility(View.GONE);
                }

                // Caption handling, repeated in every content branch: tagged users are stored in
                // the text as @{name:id:value} markup and are shown as plain names.
                if (postFeed.getInfo() != null && !postFeed.getInfo().isEmpty()) {
                    holder.txtCaption.setVisibility(View.VISIBLE);
                    holder.txtCaption.setText(postFeed.getInfo().trim());

                    //Check for User Tag
                    ArrayList<String> tagList = generalHelper.getUserTagList(postFeed.getInfo().trim());
                    // getUserTagList returns entries of the form name~~~id. Each entry builds a
                    // regex that strips its markup, so the entry user1~~~42 turns @{user1:id:42}
                    // into user1. An entry without ~~~ throws ArrayIndexOutOfBoundsException at
                    // the [1] index.
                    for (int i = 0; i < tagList.size(); i++) {
                        String userName = tagList.get(i).split("~~~")[0];
                        String pattern = "@" + "\\{" + userName + ":" + "id:" + tagList.get(i).split("~~~")[1] + "\\}";
                        holder.txtCaption.setText(holder.txtCaption.getText().toString().replaceAll(pattern, userName));
                    }

                    // Hashtags found in the cleaned text join the same list, so
                    // makeUserTagDataClickable receives both user names and hashtags. The tag
                    // replacement has to run first, because the hashtag search and the clickable
                    // spans work on the cleaned text.
                    tagList.addAll(generalHelper.getHashTagsFromString(holder.txtCaption.getText().toString()));
                    generalHelper.makeUserTagDataClickable(holder.txtCaption.getText().toString().trim(), tagList, holder.txtCaption);

                    // LinkMovementMethod is what makes clickable spans in a TextView respond to
                    // taps.
                    holder.txtCaption.setMovementMethod(LinkMovementMethod.getInstance());

                } else {
                    // Cleared as well as hidden, so a recycled holder shows no stale caption and
                    // its line count drops to zero.
                    holder.txtCaption.setText("");
                    holder.txtCaption.setVisibility(View.GONE);
                }

                //Check line count for expand/shrink option
                holder.txtCaption.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // The line count is only known after layout, so the check waits for the next
                    // global layout pass.
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so the check runs once per bind rather than on every later
                        // layout. Six or more lines show the expand control; five or fewer hide
                        // it. Any exception is only printed.
                        holder.txtCaption.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        try {
                            if (holder.txtCaption.getLineCount() > 5) {
                                holder.txtExpandText.setVisibility(View.VISIBLE);
                            } else {
                                holder.txtExpandText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // A flag of "YES" (any case) shows a red heart tinted with the event color. Any
                // other flag, null included, shows a grey heart tinted with the unlike color.
                if (postFeed.getIsLiked() != null && postFeed.getIsLiked().equalsIgnoreCase("YES")) {
                    holder.ivLike.setImageResource(R.drawable.heart_red);
                    holder.ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                } else {
                    holder.ivLike.setImageResource(R.drawable.heart_grey);
                    holder.ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                }

                if (postFeed.getCommentCount() != null && !postFeed.getCommentCount().isEmpty()) {
                    // Counts below ten get a leading zero: "7" shows as "07", "12" stays "12", and
                    // a stored "0" shows as "00". A null or empty count shows "0". A non-numeric
                    // count throws NumberFormatException.
                    holder.txtCommentCounts.setText((((Integer.valueOf(postFeed.getCommentCount())) < 10) ? "0" : "") + postFeed.getCommentCount() + "");
                } else {
                    holder.txtCommentCounts.setText("0");
                }
                // The like count uses the same padding rule as the comment count.
                if (postFeed.getLikes() != null && !postFeed.getLikes().isEmpty()) {
                    holder.txtLikeCounts.setText((((Integer.valueOf(postFeed.getLikes())) < 10) ? "0" : "") + postFeed.getLikes() + "");
                } else {
                    holder.txtLikeCounts.setText("0");
                }

                String videoSubType;
                // A null subtype becomes an empty string because the value is handed to
                // redirectToDetail.
                if (postFeed.getVideoSubType() != null) {
                    videoSubType = postFeed.getVideoSubType();
                } else {
                    videoSubType = "";
                }

                // A null video value likewise becomes an empty string for the detail screen.
                String videoURL = "";
                if (postFeed.getVideo() != null) {
                    videoURL = postFeed.getVideo();
                }


                // The like tap changes the views first and then sends the request, so the heart
                // and count update without waiting for a reply.
                holder.ivLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap works on feedList.get(position), the item at the position from
                        // this bind, and sets the flag on postFeed as well. A null flag is first
                        // stored as "NO", and a null count as "0" before it is parsed.
                        if (postFeed != null && postFeed.getId() != null) {

                            if (feedList.get(position).getIsLiked() == null)
                                feedList.get(position).setIsLiked("NO");

                            // equals is case-sensitive here, so only an exact "YES" counts as
                            // liked when the tap toggles.
                            boolean isLiked = feedList.get(position).getIsLiked().equals("YES");
                            String isLikedNew;
                            // makeLikeApiCall then receives the new state, the icon and count
                            // views, and the holder's position at tap time.
                            if (isLiked) {
                                if (feedList.get(position).getLikes() == null) {
                                    feedList.get(position).setLikes("0");
                                }
                                postFeed.setIsLiked("NO");
                                feedList.get(position).setIsLiked("NO");
                                holder.ivLike.setImageResource(R.drawable.heart_grey);
                                isLikedNew = "NO";
                                // Unliking never takes the count below zero: "4" becomes "3" and
                                // shows as "03", while "0" stays "0" and shows as "00".
                                if (Integer.parseInt(feedList.get(position).getLikes()) != 0) {
                                    feedList.get(position).setLikes(String.valueOf(Integer.parseInt(feedList.get(position).getLikes()) - 1));
                                }
                                holder.txtLikeCounts.setText((((Integer.valueOf(feedList.get(position).getLikes())) < 10) ? "0" : "") + feedList.get(position).getLikes() + "");

                                holder.ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                            } else {
                                // The null-count guard is repeated on this side so that parseInt
                                // never receives null.
                                if (feedList.get(position).getLikes() == null) {
                                    feedList.get(position).setLikes("0");
                                }
                                isLikedNew = "YES";
                                postFeed.setIsLiked("YES");
                                feedList.get(position).setIsLiked("YES");

                                holder.ivLike.setImageResource(R.drawable.heart_red);
                                // Liking adds one: "9" becomes "10" and is shown without padding.
                                feedList.get(position).setLikes(String.valueOf(Integer.parseInt(feedList.get(position).getLikes()) + 1));
                                holder.txtLikeCounts.setText((((Integer.valueOf(feedList.get(position).getLikes())) < 10) ? "0" : "") + feedList.get(position).getLikes() + "");

                                holder.ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            }

                            //Api Call for Like
                            makeLikeApiCall(cameFrom, "heart", null, holder.ivLike, holder.txtLikeCounts, holder.getAdapterPosition(), postFeed.getId(), isLikedNew);
                        }
                    }
                });


                // Anonymous listeners can only capture effectively final locals. These values were
                // assigned in branches, so they are copied into final variables here.
                String finalFeedType = videoType;
                String finalVideoType = videoSubType;
                String finalVideoURL = videoURL;
                String finalImgURL = imgURL;
                // Every way into the detail screen passes the item, the holder's position, the
                // author name, the post type, the caption as displayed, the like flag, both
                // displayed counts, the media address, the width and height fields, and the video
                // subtype and address. The intro, liked-by and link arguments are left empty for
                // video posts.
                holder.txtExpandText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check against getItemCount() stops the tap when the list has shrunk
                        // below the position from this bind.
                        if (getItemCount() > position)
                            redirectToDetail(postFeed, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), finalFeedType, holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalImgURL, width, height, finalVideoType, finalVideoURL, "", false, null, "", "", "");
                    }
                });


                // A tap on the like count opens FeedLikeListActivity for this feed id. If the item
                // has no id, the tap does nothing.
                holder.txtLikeCounts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postFeed != null && postFeed.getId() != null) {

                            Intent intent = new Intent(activity, FeedLikeListActivity.class);
                            intent.putExtra("cameFrom", "feedLikeList");
                            intent.putExtra("feedId", postFeed.getId());
                            activity.startActivity(intent);
                        }
                    }
                });

                // A tap on the comment area opens the same detail screen as the expand control.
                holder.linComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getItemCount() > position) {
                            redirectToDetail(postFeed, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), finalFeedType, holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalImgURL, width, height, finalVideoType, finalVideoURL, "", false, null, "", "", "");
                        }
                    }
                });

                // The bottom row opens the detail screen as well.
                holder.linearBottomRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getItemCount() > position) {
                            redirectToDetail(postFeed, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), finalFeedType, holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalImgURL, width, height, finalVideoType, finalVideoURL, "", false, null, "", "", "");
                        }
                    }
                });

                // The author area also opens the detail screen with the same arguments.
                holder.linProfileInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItemCount() > position) {
                            redirectToDetail(postFeed, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), finalFeedType, holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalImgURL, width, height, finalVideoType, finalVideoURL, "", false, null, "", "", "");
                        }
                    }
                });
                // Video posts end here. The link branch below follows the same steps with
                // link-specific fields.
                break;
            }
            // Link posts share the author, caption, like and detail handling of the video branch
            // and add a title, a description, a URL and a preview image.
            case 4: {//LINK
                // While uploading, the link block is hidden and the item always goes through
                // uploadPhoto. Once uploading is false, the else branch restores the block.
                Feed postLinkFeedData = getFeedData(position);
                if (postLinkFeedData.getUploading()) {
                    holder.linLinkMain.setVisibility(View.GONE);
                    ChatApplication application = (ChatApplication) activity.getApplication();
                    application.uploadPhoto(activity, this, cameFrom, holder, postLinkFeedData, position);
                    holder.relUploadProgressMain.setVisibility(View.VISIBLE);
                } else {
                    holder.linLinkMain.setVisibility(View.VISIBLE);
                    holder.relUploadProgressMain.setVisibility(View.GONE);
                }
                // The author data is filled before the caption, as in every content branch.
                setUserData(postLinkFeedData, holder);

                // The caption uses the same tag cleanup, hashtag spans and five-line expand check
                // as the video branch.
                if (postLinkFeedData.getInfo() != null && !postLinkFeedData.getInfo().isEmpty()) {
                    holder.txtCaption.setVisibility(View.VISIBLE);
                    holder.txtCaption.setText(postLinkFeedData.getInfo().trim());

                    //Check for User Tag
                    ArrayList<String> tagList = generalHelper.getUserTagList(postLinkFeedData.getInfo().trim());
                    for (int i = 0; i < tagList.size(); i++) {
                        String userName = tagList.get(i).split("~~~")[0];
                        String pattern = "@" + "\\{" + userName + ":" + "id:" + tagList.get(i).split("~~~")[1] + "\\}";
                        holder.txtCaption.setText(holder.txtCaption.getText().toString().replaceAll(pattern, userName));
                    }
                    tagList.addAll(generalHelper.getHashTagsFromString(holder.txtCaption.getText().toString()));
                    generalHelper.makeUserTagDataClickable(holder.txtCaption.getText().toString().trim(), tagList, holder.txtCaption);

                    holder.txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.txtCaption.setText("");
                    holder.txtCaption.setVisibility(View.GONE);
                }

                //Check line count for expand/shrink option
                holder.txtCaption.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.txtCaption.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        try {
                            if (holder.txtCaption.getLineCount() > 5) {
                                holder.txtExpandText.setVisibility(View.VISIBLE);
                            } else {
                                holder.txtExpandText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The title is rendered through Html.fromHtml, while the raw string is kept, or
                // left empty when missing, for the detail screen.
                String linkTitle;
                if (postLinkFeedData.getTitle() != null && !postLinkFeedData.getTitle().isEmpty()) {
                    linkTitle = "" + postLinkFeedData.getTitle();
                    holder.txtTitle.setText(Html.fromHtml(postLinkFeedData.getTitle()));
                    holder.txtTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.txtTitle.setText("");
                    holder.txtTitle.setVisibility(View.GONE);
                    linkTitle = "";
                }

                // The description follows the same rule: rendered as HTML for display, kept raw
                // for detail, and hidden with empty text when missing.
                String linkDesc;
                if (postLinkFeedData.getDescription() != null && !postLinkFeedData.getDescription().isEmpty()) {
                    linkDesc = "" + postLinkFeedData.getDescription();
                    holder.txtDesc.setText(Html.fromHtml(postLinkFeedData.getDescription()));
                    holder.txtDesc.setVisibility(View.VISIBLE);
                } else {
                    holder.txtDesc.setText("");
                    holder.txtDesc.setVisibility(View.GONE);
                    linkDesc = "";
                }

                // The URL is displayed through Html.fromHtml, and its raw value becomes
                // finalLinkURL for the detail screen.
                String linkURL;
                if (postLinkFeedData.getUrl() != null && !postLinkFeedData.getUrl().isEmpty()) {
                    linkURL = "" + postLinkFeedData.getUrl();
                    holder.txtUrl.setText(Html.fromHtml(postLinkFeedData.getUrl()));
                    holder.txtUrl.setVisibility(View.VISIBLE);
                } else {
                    holder.txtUrl.setText("");
                    holder.txtUrl.setVisibility(View.GONE);
                    linkURL = "";
                }

                // The heart state follows the same rule as in the video branch.
                if (postLinkFeedData.getIsLiked() != null && postLinkFeedData.getIsLiked().equalsIgnoreCase("YES")) {
                    holder.ivLike.setImageResource(R.drawable.heart_red);
                    holder.ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                } else {
                    holder.ivLike.setImageResource(R.drawable.heart_grey);
                    holder.ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                }

                // The comment count is padded as before, so "3" shows as "03".
                if (postLinkFeedData.getCommentCount() != null && !postLinkFeedData.getCommentCount().isEmpty()) {
                    holder.txtCommentCounts.setText((((Integer.valueOf(postLinkFeedData.getCommentCount())) < 10) ? "0" : "") + postLinkFeedData.getCommentCount() + "");
                } else {
                    holder.txtCommentCounts.setText("0");
                }
                // Sizes are reset before parsing so that missing values read as 0 and not the
                // previous row's.
                width = 0;
                height = 0;

                // Link previews use the wide section placeholder on error in place of the no-video
                // image.
                requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.default_bg_feed);
                requestOptions.error(R.drawable.section_image_placeholde_wide);
                requestOptions.priority(Priority.HIGH);
                // The parsed sizes are not applied to the preview here. They only travel to the
                // detail screen.
                if (postLinkFeedData.getImage() != null) {
                    if (postLinkFeedData.getImage().getWidth() != null && !postLinkFeedData.getImage().getWidth().isEmpty()) {
                        width = Integer.valueOf(postLinkFeedData.getImage().getWidth());
                    }

                    if (postLinkFeedData.getImage().getHeight() != null && !postLinkFeedData.getImage().getHeight().isEmpty()) {
                        height = Integer.valueOf(postLinkFeedData.getImage().getHeight());
                    }
                }

                // The progress bar is prepared exactly as in the video branch before the preview
                // load.
                holder.circularProgressBar.setProgressColor(event_color);
                holder.circularProgressBar.setProgressValue(0);
                holder.circularProgressBar.setProgressValue2(100);
                String linkImgURL;
                // The preview image shows only when an address exists, and that address is loaded
                // as given. Otherwise the view is hidden and linkImgURL is empty.
                if (postLinkFeedData.getImageUrl() != null && !postLinkFeedData.getImageUrl().isEmpty()) {
                    linkImgURL = postLinkFeedData.getImageUrl();
                    holder.ivLink.setVisibility(View.VISIBLE);
                    new GlideImageLoader(holder.ivLink, holder.circularProgressBar).load(postLinkFeedData.getImageUrl(), requestOptions, activity);
                } else {
                    holder.ivLink.setVisibility(View.GONE);
                    linkImgURL = "";
                }

                // The like count is padded after the image setup; the order has no effect on the
                // result.
                if (postLinkFeedData.getLikes() != null && !postLinkFeedData.getLikes().isEmpty()) {
                    holder.txtLikeCounts.setText((((Integer.valueOf(postLinkFeedData.getLikes())) < 10) ? "0" : "") + postLinkFeedData.getLikes() + "");
                } else {
                    holder.txtLikeCounts.setText("0");
                }

                // A tap on the link card opens the URL in an external app. A null or empty URL
                // does nothing.
                holder.cardLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = postLinkFeedData.getUrl();
                        if (url != null && !url.isEmpty()) {
                            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                url = "http://" + url;
                            }

                            // Any exception from startActivity, such as no app handling the link,
                            // is printed and otherwise ignored.
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                context.startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });


                // These are copied into final locals so the listeners below can capture them.
                String finalImgURL = linkImgURL;
                String finalLinkURL = linkURL;
                String finalLinkTitle = linkTitle;
                String finalLinkDesc = linkDesc;
                // Link posts reach the detail screen as type "LINKS" with the URL, title and
                // description filled in and no video values.
                holder.txtExpandText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItemCount() > position)
                            redirectToDetail(postLinkFeedData, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "LINKS", holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalImgURL, width, height, "", "", "", false, null, finalLinkURL, finalLinkTitle, finalLinkDesc);
                    }
                });

                // The like-count tap opens the like list for this feed id, as in the video branch.
                holder.txtLikeCounts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postLinkFeedData != null && postLinkFeedData.getId() != null) {

                            Intent intent = new Intent(activity, FeedLikeListActivity.class);
                            intent.putExtra("cameFrom", "feedLikeList");
                            intent.putExtra("feedId", postLinkFeedData.getId());
                            activity.startActivity(intent);
                        }
                    }
                });

                // The comment area, the bottom row and the author area all open the same link
                // detail.
                holder.linComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getItemCount() > position) {
                            redirectToDetail(postLinkFeedData, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "LINKS", holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalImgURL, width, height, "", "", "", false, null, finalLinkURL, finalLinkTitle, finalLinkDesc);
                        }
                    }
                });

                holder.linearBottomRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getItemCount() > position) {
                            redirectToDetail(postLinkFeedData, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "LINKS", holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalImgURL, width, height, "", "", "", false, null, finalLinkURL, finalLinkTitle, finalLinkDesc);
                        }
                    }
                });

                holder.linProfileInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItemCount() > position)
                            redirectToDetail(postLinkFeedData, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "LINKS", holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalImgURL, width, height, "", "", "", false, null, finalLinkURL, finalLinkTitle, finalLinkDesc);
                    }
                });

                // This like toggle works the same way as in the video branch: it sets the flag on
                // both objects, adjusts the count and never goes below zero, then calls
                // makeLikeApiCall with "heart".
                holder.ivLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postLinkFeedData != null && postLinkFeedData.getId() != null) {
                            String isLikedNew;
                            // A null flag is stored as "NO" first, so the equals check below
                            // always has a string.
                            if (feedList.get(position).getIsLiked() == null)
                                feedList.get(position).setIsLiked("NO");

                            boolean isLiked = feedList.get(position).getIsLiked().equals("YES");

                            if (isLiked) {
                                isLikedNew = "NO";
                                if (feedList.get(position).getLikes() == null) {
                                    feedList.get(position).setLikes("0");
                                }
                                postLinkFeedData.setIsLiked("NO");
                                feedList.get(position).setIsLiked("NO");
                                holder.ivLike.setImageResource(R.drawable.heart_grey);

                                // Unliking decreases the count only when it is not already zero,
                                // so "1" becomes "0" and "0" stays "0".
                                if (Integer.parseInt(feedList.get(position).getLikes()) != 0) {
                                    feedList.get(position).setLikes(String.valueOf(Integer.parseInt(feedList.get(position).getLikes()) - 1));
                                }
                                holder.txtLikeCounts.setText((((Integer.valueOf(feedList.get(position).getLikes())) < 10) ? "0" : "") + feedList.get(position).getLikes() + "");

                                holder.ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                            } else {
                                isLikedNew = "YES";
                                if (feedList.get(position).getLikes() == null) {
                                    feedList.get(position).setLikes("0");
                                }
                                postLinkFeedData.setIsLiked("YES");
                                feedList.get(position).setIsLiked("YES");

                                holder.ivLike.setImageResource(R.drawable.heart_red);
                                feedList.get(position).setLikes(String.valueOf(Integer.parseInt(feedList.get(position).getLikes()) + 1));
                                holder.txtLikeCounts.setText((((Integer.valueOf(feedList.get(position).getLikes())) < 10) ? "0" : "") + feedList.get(position).getLikes() + "");

                                holder.ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            }

                            makeLikeApiCall(cameFrom, "heart", null, holder.ivLike, holder.txtLikeCounts, holder.getAdapterPosition(), postLinkFeedData.getId(), isLikedNew);
                        }
                    }
                });
                // Link posts end here.
                break;
            }
            // Intro posts show a LOOK or OFFER badge and an interest button in place of the heart.
            case 1: {//INTRO
                // isLiked starts at "NO" and becomes "YES" only when the item's flag says so. The
                // interest button captures this starting value.
                String isLiked = "NO";
                Feed postFeedData = getFeedData(position);
                boolean isOwnPost = false;
                // The upload handling matches the other branches: the content is hidden,
                // uploadPhoto is called, and the progress panel is shown.
                if (postFeedData.getUploading()) {
                    holder.linInterestOfferingMain.setVisibility(View.GONE);
                    ChatApplication application = (ChatApplication) activity.getApplication();
                    application.uploadPhoto(activity, this, cameFrom, holder, postFeedData, position);
                    holder.relUploadProgressMain.setVisibility(View.VISIBLE);
                } else {
                    holder.linInterestOfferingMain.setVisibility(View.VISIBLE);
                    holder.relUploadProgressMain.setVisibility(View.GONE);
                }
                // The author data is filled before the badge styling.
                setUserData(postFeedData, holder);
                //Background color for views
                GradientDrawable drawable = (GradientDrawable) holder.relOfferingLookingFor.getBackground();
                // The badge outline width is the _1dp dimension passed through dipToPixels, drawn
                // in the event color; the badge text uses the same color.
                int convertDiptoPixel = (int) generalHelper.dipToPixels(context, context.getResources().getDimension(R.dimen._1dp));
                drawable.setStroke(convertDiptoPixel, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                holder.txtOfferingLookingFor.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

                // A post is the user's own when its author id equals the stored logged-in user id,
                // ignoring case. A null author or id counts as someone else's post.
                if ((postFeedData.getUserId() != null) && (postFeedData.getUserId().getId() != null) && postFeedData.getUserId().getId().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                    holder.btnOfferingLookingFor.setVisibility(View.GONE);
                    isOwnPost = true;
                } else {
                    holder.btnOfferingLookingFor.setVisibility(View.VISIBLE);
                }

                // Own posts hide the interest button and show instead how many people showed
                // interest. Other users' posts never show that line.
                if (isOwnPost) {
                    // The line shows only for a count other than null, empty or "0": "1" reads "1
                    // person showed interest", and "3" reads "3 people showed interest".
                    if ((postFeedData.getLikes() != null) && !postFeedData.getLikes().isEmpty() && !postFeedData.getLikes().equalsIgnoreCase("0")) {
                        holder.txtPeopleLiked.setVisibility(View.VISIBLE);
                        if (postFeedData.getLikes().equalsIgnoreCase("1")) {
                            holder.txtPeopleLiked.setText(postFeedData.getLikes() + " person showed interest");
                        } else {
                            holder.txtPeopleLiked.setText(postFeedData.getLikes() + " people showed interest");
                        }
                    } else {
                        holder.txtPeopleLiked.setVisibility(View.GONE);
                    }
                } else {
                    holder.txtPeopleLiked.setVisibility(View.GONE);
                }

                // A tap on that line opens the like list for the item at the position from this
                // bind.
                holder.txtPeopleLiked.setClickable(true);
                holder.txtPeopleLiked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLikeList(feedList.get(position));
                    }
                });

                if (postFeedData.getIsLiked() != null && postFeedData.getIsLiked().equalsIgnoreCase("YES")) {
                    GradientDrawable drawableBtn = (GradientDrawable) holder.btnOfferingLookingFor.getBackground();
                    drawableBtn.setColor(context.getResources().getColor(R.color.disabled_button_color));
                    holder.btnOfferingLookingFor.setText("Interested");
                    isLiked = "YES";
                } else {
                    GradientDrawable drawableBtn = (GradientDrawable) holder.btnOfferingLookingFor.getBackground();
                    drawableBtn.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    holder.btnOfferingLookingFor.setText("I'm Interested");
                }

                // The badge icon is tinted with the event color before its image is chosen.
                String tempType = "";
                holder.ivOfferingLookingFor.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                // LOOK and OFFER set the badge text, the badge icon and the type passed to detail.
                // Any other or null intro type leaves tempType empty and does not change the
                // badge.
                if (postFeedData.getIntroType() != null && postFeedData.getIntroType().equalsIgnoreCase("LOOK")) {
                    holder.txtOfferingLookingFor.setText("LOOKING FOR");
                    holder.ivOfferingLookingFor.setImageResource(R.drawable.looking_for_icon);
                    tempType = "LOOK";
                } else if (postFeedData.getIntroType() != null && postFeedData.getIntroType().equalsIgnoreCase("OFFER")) {
                    holder.txtOfferingLookingFor.setText("OFFERING");
                    holder.ivOfferingLookingFor.setImageResource(R.drawable.offering_icon);
                    tempType = "OFFER";
                }

                //Post time
                if (postFeedData.getLocalCreatedAt() != null && !postFeedData.getLocalCreatedAt().isEmpty()) {
                    // localCreatedAt is parsed as a long and turned into relative text by
                    // getTimeAgoForFeed. Long.valueOf throws NumberFormatException for a
                    // non-numeric value.
                    holder.txtTime.setVisibility(View.VISIBLE);
                    holder.txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(postFeedData.getLocalCreatedAt())));
                } else {
                    // Without a creation time the view is hidden. The "1s" text is set before it
                    // is hidden.
                    holder.txtTime.setText("1s");
                    holder.txtTime.setVisibility(View.GONE);
                }
                // The caption goes through the same tag cleanup, hashtag spans and expand check as
                // the other branches.
                if (postFeedData.getInfo() != null && !postFeedData.getInfo().isEmpty()) {
                    holder.txtCaption.setVisibility(View.VISIBLE);
                    holder.txtCaption.setText(postFeedData.getInfo().trim());

                    //Check for User Tag
                    ArrayList<String> tagList = generalHelper.getUserTagList(postFeedData.getInfo().trim());

                    for (int i = 0; i < tagList.size(); i++) {
                        String userName = tagList.get(i).split("~~~")[0];
                        String pattern = "@" + "\\{" + userName + ":" + "id:" + tagList.get(i).split("~~~")[1] + "\\}";
                        holder.txtCaption.setText(holder.txtCaption.getText().toString().replaceAll(pattern, userName));
                    }

                    tagList.addAll(generalHelper.getHashTagsFromString(holder.txtCaption.getText().toString()));
                    generalHelper.makeUserTagDataClickable(holder.txtCaption.getText().toString().trim(), tagList, holder.txtCaption);
                    holder.txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.txtCaption.setText("");
                    holder.txtCaption.setVisibility(View.GONE);
                }

                //Check line count for expand/shrink option
                holder.txtCaption.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.txtCaption.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        try {
                            if (holder.txtCaption.getLineCount() > 5) {
                                holder.txtExpandText.setVisibility(View.VISIBLE);
                            } else {
                                holder.txtExpandText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Both counts use the same leading-zero rule, so "5" shows as "05".
                if (postFeedData.getCommentCount() != null && !postFeedData.getCommentCount().isEmpty()) {
                    String temp = ((((Integer.valueOf(postFeedData.getCommentCount())) < 10)) ? "0" : "") + postFeedData.getCommentCount() + "";
                    holder.txtCommentCounts.setText(temp);
                } else {
                    holder.txtCommentCounts.setText("0");
                }
                if (postFeedData.getLikes() != null && !postFeedData.getLikes().isEmpty()) {
                    String temp = ((((Integer.valueOf(postFeedData.getLikes())) < 10)) ? "0" : "") + postFeedData.getLikes() + "";
                    holder.txtLikeCounts.setText(temp);
                } else {
                    holder.txtLikeCounts.setText("0");
                }


                // These are copied into final variables for the listeners. finalIsLiked and
                // finalTempType hold the values decided during this bind.
                boolean finalIsOwnPost = isOwnPost;
                // An empty list is passed to detail as the liked-by list.
                ArrayList finalLikedByList = new ArrayList<>();
                String finalIsLiked = isLiked;
                String finalTempType = tempType;
                // Intro posts reach the detail screen as "INTRO", with no media address, the badge
                // type, and whether the post is the user's own.
                holder.txtExpandText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItemCount() > position) {
                            redirectToDetail(postFeedData, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "INTRO", holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), "", width, height, "", "", finalTempType, finalIsOwnPost, finalLikedByList, "", "", "");
                        }
                    }
                });

                // A tap on the like count still opens the like list for this feed id.
                holder.txtLikeCounts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postFeedData != null && postFeedData.getId() != null) {
                            Intent intent = new Intent(activity, FeedLikeListActivity.class);
                            intent.putExtra("cameFrom", "feedLikeList");
                            intent.putExtra("feedId", postFeedData.getId());
                            activity.startActivity(intent);
                        }
                    }
                });

                holder.linComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getItemCount() > position) {
                            redirectToDetail(postFeedData, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "INTRO", holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), "", width, height, "", "", finalTempType, finalIsOwnPost, finalLikedByList, "", "", "");
                        }
                    }
                });

                holder.linearBottomRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getItemCount() > position) {
                            redirectToDetail(postFeedData, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "INTRO", holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), "", width, height, "", "", finalTempType, finalIsOwnPost, finalLikedByList, "", "", "");
                        }
                    }
                });

                holder.linProfileInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItemCount() > position) {
                            redirectToDetail(postFeedData, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "INTRO", holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), "", width, height, "", "", finalTempType, finalIsOwnPost, finalLikedByList, "", "", "");
                        }
                    }
                });

                // The interest button takes the place of the heart for intro posts.
                holder.btnOfferingLookingFor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The toggle direction comes from finalIsLiked, the state read at bind.
                        // The tap sets the item's flag, restyles the button, and reports the
                        // choice as an "interest" call that passes the button in place of the
                        // icon. The count view is passed along, but its text is not changed here.
                        if (postFeedData != null && postFeedData.getId() != null) {
                            String isLiked;
                            if (finalIsLiked.equals("YES")) {
                                isLiked = "NO";
                                feedList.get(position).setIsLiked("NO");
                                GradientDrawable drawableBtn = (GradientDrawable) holder.btnOfferingLookingFor.getBackground();
                                drawableBtn.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                                holder.btnOfferingLookingFor.setText("I'm Interested");
                            } else {
                                feedList.get(position).setIsLiked("YES");
                                isLiked = "YES";

                                GradientDrawable drawableBtn = (GradientDrawable) holder.btnOfferingLookingFor.getBackground();
                                drawableBtn.setColor(context.getResources().getColor(R.color.disabled_button_color));
                                holder.btnOfferingLookingFor.setText("Interested");
                            }

                            //Api Call for like/Interested/Looking for/offering
                            makeLikeApiCall(cameFrom, "interest", holder.btnOfferingLookingFor, null, holder.txtLikeCounts, holder.getAdapterPosition(), postFeedData.getId(), isLiked);
                        }
                    }
                });
                // Intro posts end here.
                break;
            }
            // This branch handles text-only discussions and image posts. The feed type decides
            // whether an image is shown.
            case 2: {//DISCUSSION, PHOTO, SELFIE
                // isLiked is recorded at bind for the detail taps below. tempImageString holds the
                // full image address and stays empty without an image.
                String isLiked = "NO";
                String tempImageString = "", discussionType = "";
                Feed postFeed_Data = getFeedData(position);
                // While uploading, the text and image block is hidden and uploadPhoto is called,
                // as in the other branches.
                if (postFeed_Data.getUploading()) {
                    holder.relTextImageMain.setVisibility(View.GONE);
                    ChatApplication application = (ChatApplication) activity.getApplication();
                    application.uploadPhoto(activity, this, cameFrom, holder, postFeed_Data, position);
                    holder.relUploadProgressMain.setVisibility(View.VISIBLE);
                } else {
                    holder.relTextImageMain.setVisibility(View.VISIBLE);
                    holder.relUploadProgressMain.setVisibility(View.GONE);
                }
                setUserData(postFeed_Data, holder);
                // Sizes are reset so that a post without image data passes 0 × 0 to the detail
                // screen.
                width = 0;
                height = 0;
                requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.default_bg_feed);
                requestOptions.error(R.drawable.section_image_placeholde_wide);
                requestOptions.priority(Priority.HIGH);

                // PHOTO and SELFIE (any case) show the image. Every other type in this branch is
                // treated as DISCUSSION and has no image.
                if (postFeed_Data.getFeedType().equalsIgnoreCase("PHOTO") || postFeed_Data.getFeedType().equalsIgnoreCase("SELFIE")) {
                    //Photo and Selfie View
                    discussionType = postFeed_Data.getFeedType();
                    // The play button is always hidden, because image posts have nothing to play.
                    holder.ivPlay.setVisibility(View.GONE);
                    holder.ivPhotoCard.setVisibility(View.VISIBLE);

                    // Without image data, no size is applied and no load starts, and the image
                    // view keeps the height it had before.
                    if (postFeed_Data.getImage() != null) {
                        if (postFeed_Data.getImage().getWidth() != null && !postFeed_Data.getImage().getWidth().isEmpty()) {
                            width = Integer.valueOf(postFeed_Data.getImage().getWidth());
                        }

                        if (postFeed_Data.getImage().getHeight() != null && !postFeed_Data.getImage().getHeight().isEmpty()) {
                            height = Integer.valueOf(postFeed_Data.getImage().getHeight());
                        }

                        // The image height is derived from the parsed sizes through
                        // getImageHeightAspectRatio before loading, as for video thumbnails.
                        holder.ivPhotoCard.getLayoutParams().height = generalHelper.getImageHeightAspectRatio(activity, height, width);

                        holder.circularProgressBar.setProgressValue(0);
                        holder.circularProgressBar.setProgressValue2(100);
                        holder.circularProgressBar.setProgressColor(event_color);
                        // The original image name goes after the feed path and event id. The full
                        // address is kept for the full-screen viewer and the detail screen.
                        if (postFeed_Data.getImage().getOrignal() != null && !postFeed_Data.getImage().getOrignal().isEmpty()) {
                            String imgOrignalURL = "https://cdn.eventfeed.example/feed/" + generalHelper.loadPreferences(Utility.EVENT_ID) + "/" + postFeed_Data.getImage().getOrignal();
                            tempImageString = imgOrignalURL;
                            new GlideImageLoader(holder.ivPhotoCard, holder.circularProgressBar).load(imgOrignalURL, requestOptions, activity);
                        }
                    }

                    // A final copy of the image address for the click listener.
                    String finalImageString = tempImageString;
                    holder.ivPhotoCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The full-screen viewer opens only when an image address was built.
                            // Its caption is the item's text, trimmed, with line breaks turned
                            // into <br>, read from the item at the holder's current position.
                            if (!finalImageString.isEmpty()) {
                                String caption = "";
                                if (feedList.get(holder.getAdapterPosition()).getInfo() != null) {
                                    caption = feedList.get(holder.getAdapterPosition()).getInfo().trim().replace("\n", "<br>");
                                }
                                //Consume the click here only when image is available
                                Intent intent = new Intent(activity, FullScreenImageActivity.class);
                                // The viewer receives the full image address and the caption
                                // converted to HTML.
                                intent.putExtra("image_url", finalImageString);
                                intent.putExtra("caption", caption);
                                // CLEAR_TOP is combined with NEW_TASK, the flag needed to launch
                                // from context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                    });
                } else {
                    // Discussion posts hide both media views and send no image address to detail.
                    holder.ivPlay.setVisibility(View.GONE);
                    holder.ivPhotoCard.setVisibility(View.GONE);
                    discussionType = "DISCUSSION";
                    tempImageString = "";
                }

                // The caption is handled as in the other branches: tags are cleaned, spans made
                // clickable, and the expand check waits for layout.
                if (postFeed_Data.getInfo() != null && !postFeed_Data.getInfo().isEmpty()) {
                    holder.txtCaption.setVisibility(View.VISIBLE);
                    holder.txtCaption.setText(postFeed_Data.getInfo().trim());

                    //Check for User Tag
                    ArrayList<String> tagList = generalHelper.getUserTagList(postFeed_Data.getInfo().trim());
                    for (int i = 0; i < tagList.size(); i++) {
                        String userName = tagList.get(i).split("~~~")[0];
                        String pattern = "@" + "\\{" + userName + ":" + "id:" + tagList.get(i).split("~~~")[1] + "\\}";
                        holder.txtCaption.setText(holder.txtCaption.getText().toString().replaceAll(pattern, userName));
                    }

                    tagList.addAll(generalHelper.getHashTagsFromString(holder.txtCaption.getText().toString()));
                    generalHelper.makeUserTagDataClickable(holder.txtCaption.getText().toString().trim(), tagList, holder.txtCaption);
                    holder.txtCaption.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.txtCaption.setText("");
                    holder.txtCaption.setVisibility(View.GONE);
                }

                //Check line count for expand/shrink option
                holder.txtCaption.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.txtCaption.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        try {
                            if (holder.txtCaption.getLineCount() > 5) {
                                holder.txtExpandText.setVisibility(View.VISIBLE);
                            } else {
                                holder.txtExpandText.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The heart state is set here, and isLiked records "YES" for the detail taps.
                if (postFeed_Data.getIsLiked() != null && postFeed_Data.getIsLiked().equalsIgnoreCase("YES")) {
                    holder.ivLike.setImageResource(R.drawable.heart_red);
                    isLiked = "YES";
                    holder.ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                } else {
                    holder.ivLike.setImageResource(R.drawable.heart_grey);
                    holder.ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                }

                // Both counts follow the leading-zero rule, so "12" stays "12" and "2" shows as
                // "02".
                if (postFeed_Data.getCommentCount() != null && !postFeed_Data.getCommentCount().isEmpty()) {
                    String temp = ((((Integer.valueOf(postFeed_Data.getCommentCount())) < 10)) ? "0" : "") + postFeed_Data.getCommentCount() + "";
                    holder.txtCommentCounts.setText(temp);
                } else {
                    holder.txtCommentCounts.setText("0");
                }
                if (postFeed_Data.getLikes() != null && !postFeed_Data.getLikes().isEmpty()) {
                    String temp = ((((Integer.valueOf(postFeed_Data.getLikes())) < 10)) ? "0" : "") + postFeed_Data.getLikes() + "";
                    holder.txtLikeCounts.setText(temp);
                } else {
                    holder.txtLikeCounts.setText("0");
                }

                // These are copied into final variables for capture by the listeners.
                String finalTempImageString = tempImageString;
                String finalDiscussionType = discussionType;
                holder.txtExpandText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItemCount() > position) {
                            redirectToDetail(postFeed_Data, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), finalDiscussionType, holder.txtCaption.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalTempImageString, width, height, "", "", "", false, null, "", "", "");
                        }
                    }
                });

                holder.txtLikeCounts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postFeed_Data != null && postFeed_Data.getId() != null) {

                            Intent intent = new Intent(activity, FeedLikeListActivity.class);
                            intent.putExtra("cameFrom", "feedLikeList");
                            intent.putExtra("feedId", postFeed_Data.getId());
                            activity.startActivity(intent);
                        }
                    }
                });

                // The comment, bottom-row and author taps pass finalIsLiked, the like state read
                // at bind, while the expand tap reads the flag from feedList at tap time.
                String finalIsLiked = isLiked;
                holder.linComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // These guards compare getItemCount() with the holder's current position,
                        // not the bound one.
                        if (getItemCount() > holder.getAdapterPosition()) {
                            redirectToDetail(postFeed_Data, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), finalDiscussionType, holder.txtCaption.getText().toString(), finalIsLiked, holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalTempImageString, width, height, "", "", "", false, null, "", "", "");
                        }
                    }
                });

                holder.linearBottomRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getItemCount() > holder.getAdapterPosition()) {
                            redirectToDetail(postFeed_Data, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), finalDiscussionType, holder.txtCaption.getText().toString(), finalIsLiked, holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalTempImageString, width, height, "", "", "", false, null, "", "", "");
                        }
                    }
                });

                holder.linProfileInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getItemCount() > holder.getAdapterPosition()) {
                            redirectToDetail(postFeed_Data, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), finalDiscussionType, holder.txtCaption.getText().toString(), finalIsLiked, holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), finalTempImageString, width, height, "", "", "", false, null, "", "", "");
                        }
                    }
                });

                // This like toggle works the same way as in the video branch: it updates both
                // objects, clamps the count at zero, and calls "heart".
                holder.ivLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postFeed_Data != null && postFeed_Data.getId() != null) {
                            String isLiked;
                            // A null flag is stored as "NO" first, so the toggle below always has
                            // a value to compare.
                            if (feedList.get(position).getIsLiked() == null)
                                feedList.get(position).setIsLiked("NO");

                            boolean isLikedNew = feedList.get(position).getIsLiked().equals("YES");

                            if (isLikedNew) {
                                isLiked = "NO";
                                if (feedList.get(position).getLikes() == null) {
                                    feedList.get(position).setLikes("0");
                                }
                                postFeed_Data.setIsLiked("NO");
                                feedList.get(position).setIsLiked("NO");
                                holder.ivLike.setImageResource(R.drawable.heart_grey);

                                // The count drops only when it is not zero, so "0" stays "0".
                                if (Integer.parseInt(feedList.get(position).getLikes()) != 0) {
                                    feedList.get(position).setLikes(String.valueOf(Integer.parseInt(feedList.get(position).getLikes()) - 1));
                                }
                                holder.txtLikeCounts.setText((((Integer.valueOf(feedList.get(position).getLikes())) < 10) ? "0" : "") + feedList.get(position).getLikes() + "");

                                holder.ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                            } else {
                                isLiked = "YES";
                                if (feedList.get(position).getLikes() == null) {
                                    feedList.get(position).setLikes("0");
                                }
                                postFeed_Data.setIsLiked("YES");
                                feedList.get(position).setIsLiked("YES");

                                holder.ivLike.setImageResource(R.drawable.heart_red);
                                feedList.get(position).setLikes(String.valueOf(Integer.parseInt(feedList.get(position).getLikes()) + 1));
                                holder.txtLikeCounts.setText((((Integer.valueOf(feedList.get(position).getLikes())) < 10) ? "0" : "") + feedList.get(position).getLikes() + "");

                                holder.ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            }

                            makeLikeApiCall(cameFrom, "heart", null, holder.ivLike, holder.txtLikeCounts, holder.getAdapterPosition(), postFeed_Data.getId(), isLiked);
                        }
                    }
                });
                break;
            }
            // Poll posts show a question, options, a vote total and time left, with a heart but no
            // caption expand control.
            case 3: {//POLL
                Feed postFeedDataPoll = getFeedData(position);
                // Poll positions are recorded in the second map only when cameFrom is "POLLS" (any
                // case).
                if (cameFrom.equalsIgnoreCase("POLLS")) {
                    try {
                        jsonObjectPoll.put(feedList.get(position).getId(), position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Upload handling matches the other branches. While uploading, the options are not
                // built either; see the check further down.
                if (postFeedDataPoll.getUploading()) {
                    holder.relPollMain.setVisibility(View.GONE);
                    ChatApplication application = (ChatApplication) activity.getApplication();
                    application.uploadPhoto(activity, this, cameFrom, holder, postFeedDataPoll, position);
                    holder.relUploadProgressMain.setVisibility(View.VISIBLE);
                } else {
                    holder.relPollMain.setVisibility(View.VISIBLE);
                    holder.relUploadProgressMain.setVisibility(View.GONE);
                }
                setUserData(postFeedDataPoll, holder);

                // The poll question gets the same tag cleanup and clickable spans as captions, but
                // no line-count check.
                if (postFeedDataPoll.getPollQuestion() != null && !postFeedDataPoll.getPollQuestion().isEmpty()) {
                    holder.tvPollQuestion.setVisibility(View.VISIBLE);
                    holder.tvPollQuestion.setText(postFeedDataPoll.getPollQuestion().trim());

                    //Check for User Tag
                    ArrayList<String> tagList = generalHelper.getUserTagList(postFeedDataPoll.getPollQuestion().trim());
                    for (int i = 0; i < tagList.size(); i++) {
                        String userName = tagList.get(i).split("~~~")[0];
                        String pattern = "@" + "\\{" + userName + ":" + "id:" + tagList.get(i).split("~~~")[1] + "\\}";
                        holder.tvPollQuestion.setText(holder.tvPollQuestion.getText().toString().replaceAll(pattern, userName));
                    }
                    tagList.addAll(generalHelper.getHashTagsFromString(holder.tvPollQuestion.getText().toString()));
                    generalHelper.makeUserTagDataClickable(holder.tvPollQuestion.getText().toString().trim(), tagList, holder.tvPollQuestion);
                    holder.tvPollQuestion.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    holder.tvPollQuestion.setText("");
                    holder.tvPollQuestion.setVisibility(View.GONE);
                }

                // Both counts follow the leading-zero rule used in every branch.
                if (postFeedDataPoll.getCommentCount() != null && !postFeedDataPoll.getCommentCount().isEmpty()) {
                    String temp = ((Integer.valueOf(postFeedDataPoll.getCommentCount())) < 10 ? "0" : "") + postFeedDataPoll.getCommentCount() + "";
                    holder.txtCommentCounts.setText(temp);
                } else {
                    holder.txtCommentCounts.setText("0");
                }
                if (postFeedDataPoll.getLikes() != null && !postFeedDataPoll.getLikes().isEmpty()) {
                    String temp = ((Integer.valueOf(postFeedDataPoll.getLikes())) < 10 ? "0" : "") + postFeedDataPoll.getLikes() + "";
                    holder.txtLikeCounts.setText(temp);
                } else {
                    holder.txtLikeCounts.setText("0");
                }

                //For setting poll related data
                int voteCount = 0;
                // The vote total is the sum of each option's hits. Null options and null or empty
                // hits are skipped, so hits "3", "" and "2" give 5. A non-numeric hit throws
                // NumberFormatException.
                if (postFeedDataPoll.getOption() != null && postFeedDataPoll.getOption().size() > 0) {
                    for (int i = 0; i < postFeedDataPoll.getOption().size(); i++) {
                        if (postFeedDataPoll.getOption().get(i) != null && postFeedDataPoll.getOption().get(i).getHits() != null && !postFeedDataPoll.getOption().get(i).getHits().isEmpty()) {
                            voteCount = voteCount + Integer.valueOf(postFeedDataPoll.getOption().get(i).getHits());
                        }
                    }
                }
                // Without an end time the poll counts as "closed". Otherwise getTimeLeftForPoll
                // builds the text from the end time in milliseconds.
                String timeLeft = "closed";
                if (postFeedDataPoll.getPollEndMilli() != null && !postFeedDataPoll.getPollEndMilli().isEmpty()) {
                    timeLeft = generalHelper.getTimeLeftForPoll(Long.valueOf(postFeedDataPoll.getPollEndMilli()));
                }
                // One vote is singular: 1 gives "1 Vote . " followed by the time text, and 5 gives
                // "5 Votes . ".
                if (voteCount == 1) {
                    holder.txtVoteCountWithTime.setText(voteCount + " Vote . " + timeLeft);
                } else {
                    holder.txtVoteCountWithTime.setText(voteCount + " Votes . " + timeLeft);
                }
                // The poll counts as closed only when the time text equals "closed", ignoring
                // case. Both option builders receive this value.
                boolean isPollClosed = timeLeft.equalsIgnoreCase("closed");

                // Options are built only for finished uploads with at least one option.
                // getPollType must be non-null here. Type RADIO (any case) uses the radio group,
                // which also receives the vote-count view; every other type uses check boxes.
                if (!postFeedDataPoll.getUploading() && postFeedDataPoll.getOption() != null && !postFeedDataPoll.getOption().isEmpty()) {
                    if (postFeedDataPoll.getPollType().equalsIgnoreCase("RADIO")) {
                        holder.linearCheckBox.setVisibility(View.GONE);
                        holder.radioGroupPoll.setVisibility(View.VISIBLE);
                        addRadioButtonOptionsPoll(postFeedDataPoll, holder.radioGroupPoll, isPollClosed, position, holder.txtVoteCountWithTime);
                    } else {
                        holder.linearCheckBox.setVisibility(View.VISIBLE);
                        holder.radioGroupPoll.setVisibility(View.GONE);
                        addCheckBoxOptionsPoll(postFeedDataPoll, holder.linearCheckBox, isPollClosed, position);
                    }
                }

                // The heart state follows the same rule as in the other branches.
                if (postFeedDataPoll.getIsLiked() != null && postFeedDataPoll.getIsLiked().equalsIgnoreCase("YES")) {
                    holder.ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                    holder.ivLike.setImageResource(R.drawable.heart_red);
                } else {
                    holder.ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                    holder.ivLike.setImageResource(R.drawable.heart_grey);
                }

                // A tap on the like count opens the like list for this poll's id.
                holder.txtLikeCounts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postFeedDataPoll != null && postFeedDataPoll.getId() != null) {

                            Intent intent = new Intent(activity, FeedLikeListActivity.class);
                            intent.putExtra("cameFrom", "feedLikeList");
                            intent.putExtra("feedId", postFeedDataPoll.getId());
                            activity.startActivity(intent);
                        }
                    }
                });

                // This like toggle works the same way as in the other branches, with "heart" as
                // the action and the count clamped at zero.
                holder.ivLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (postFeedDataPoll != null && postFeedDataPoll.getId() != null) {
                            String isLiked;
                            if (feedList.get(position).getIsLiked() == null)
                                feedList.get(position).setIsLiked("NO");

                            boolean isLikedNew = feedList.get(position).getIsLiked().equals("YES");

                            if (isLikedNew) {
                                isLiked = "NO";
                                if (feedList.get(position).getLikes() == null) {
                                    feedList.get(position).setLikes("0");
                                }
                                postFeedDataPoll.setIsLiked("NO");
                                feedList.get(position).setIsLiked("NO");
                                holder.ivLike.setImageResource(R.drawable.heart_grey);
                                if (Integer.parseInt(feedList.get(position).getLikes()) != 0) {
                                    feedList.get(position).setLikes(String.valueOf(Integer.parseInt(feedList.get(position).getLikes()) - 1));
                                }
                                holder.txtLikeCounts.setText((((Integer.valueOf(feedList.get(position).getLikes())) < 10) ? "0" : "") + feedList.get(position).getLikes() + "");

                                holder.ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                            } else {
                                isLiked = "YES";
                                if (feedList.get(position).getLikes() == null) {
                                    feedList.get(position).setLikes("0");
                                }
                                postFeedDataPoll.setIsLiked("YES");
                                feedList.get(position).setIsLiked("YES");
                                holder.ivLike.setImageResource(R.drawable.heart_red);
                                feedList.get(position).setLikes(String.valueOf(Integer.parseInt(feedList.get(position).getLikes()) + 1));
                                holder.txtLikeCounts.setText((((Integer.valueOf(feedList.get(position).getLikes())) < 10) ? "0" : "") + feedList.get(position).getLikes() + "");

                                holder.ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


                            }
                            makeLikeApiCall(cameFrom, "heart", null, holder.ivLike, holder.txtLikeCounts, holder.getAdapterPosition(), postFeedDataPoll.getId(), isLiked);
                        }
                    }
                });

                // A tap on the vote line opens the detail screen as "POLLS", with the question
                // text as the caption and no media values.
                holder.txtVoteCountWithTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.print("Position on click = " + holder.getAdapterPosition());
                        if (getItemCount() > holder.getAdapterPosition())
                            redirectToDetail(postFeedDataPoll, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "POLLS", holder.tvPollQuestion.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), "", width, height, "", "", "", false, null, "", "", "");
                    }
                });

                // The comment area and the author area open the same poll detail, guarded by the
                // holder's current position.
                holder.linComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        System.out.print("Position on click = " + holder.getAdapterPosition());
                        if (getItemCount() > holder.getAdapterPosition()) {
                            redirectToDetail(postFeedDataPoll, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "POLLS", holder.tvPollQuestion.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), "", width, height, "", "", "", false, null, "", "", "");
                        }
                    }
                });

                holder.linProfileInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.out.print("Position on click = " + holder.getAdapterPosition());
                        if (getItemCount() > holder.getAdapterPosition()) {
                            redirectToDetail(postFeedDataPoll, holder.getAdapterPosition(), holder.txtName.getText().toString().trim(), "POLLS", holder.tvPollQuestion.getText().toString(), feedList.get(holder.getAdapterPosition()).getIsLiked(), holder.txtCommentCounts.getText().toString(), holder.txtLikeCounts.getText().toString(), "", width, height, "", "", "", false, null, "", "", "");
                        }
                    }
                });

                break;
            }
            // The loader row only shows its spinner, tinted with the event color.
            case 5: {//LOADER
                holder.progressBar.setVisibility(View.VISIBLE);
                // SRC_IN replaces the spinner's own color with the event color while keeping its
                // shape.
                holder.progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
                break;
            }
            // Any other view type binds nothing, and its holder keeps whatever state it had.
            default:
                break;

        }

    }
}
