/*
 * Backs a RecyclerView of event-feed posts held in feedList, maps each post's type string to a
 * view type, and keeps an optional loading placeholder as the last row while more posts are
 * fetched. Binding helpers fill the author header, load a profile thumbnail or an initial-letter
 * avatar, and open the author profile or the post detail screen through intents. Videos play in a
 * WebView through an embedded YouTube player page. Like taps are sent to the "like_feed" API; on
 * success every other open feed tab is told about the change, and on network error the optimistic
 * UI toggle is rolled back.
 */
package com.torritra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.torritra.R;
import com.torritra.activity.AttendeeProfileActivity;
import com.torritra.activity.FeedPostInfoActivity;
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
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.interfaces.SendProgressUpdateOfVideo;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.LikedBy;
import com.torritra.reponsemodels.MainResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose rows all come from feedList; the loading placeholder is a real, empty Feed entry
 * in that list, so counts and positions always include it while isLoadingAdded is true.
 */
public class AllEventFeedAdapter extends RecyclerView.Adapter<AllEventFeedAdapter.MyViewHolder> implements SendProgressUpdateOfVideo, View.OnFocusChangeListener {
    /**
     * Set and cleared only by addLoadingFooter and removeLoadingFooter; getItemViewType reads it
     * to render the last row as the loading placeholder.
     */
    public boolean isLoadingAdded = false;
    private Context context;
    private Activity activity;
    /**
     * Forwarded unchanged to the detail screen as the "cameFromScreen" extra.
     */
    private String cameFrom = "";
    private BodyParameterClass bodyParameterClass;
    public GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    /**
     * Backing list for every position-based lookup in this adapter, including the like callbacks,
     * which index into it after the request returns.
     */
    public List<Feed> feedList;


    @Override
    public int getItemCount() {
        // Includes the loading placeholder row when one has been added.
        return feedList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Codes: 0 header, 1 polls, 2 shared by discussion, photo and selfie, 3 intro, 4 links, 5
        // loading placeholder, 6 any other or missing type, 7 video. The type string is compared
        // ignoring case.
        int viewType;
        Feed feedData = getFeedData(position);
        System.out.println("positions_feed = " + position + " - " + feedData.getFeedType() + " ");
        generalHelper.printLog("positions_feed", position + " - " + feedData.getFeedType() + " ");
        // The placeholder test comes first because the placeholder Feed has no type; for example,
        // with 10 rows and isLoadingAdded set, position 9 yields 5 before any type string is
        // compared.
        if ((position == feedList.size() - 1) && isLoadingAdded)
            viewType = 5;
        else if (feedData != null && feedData.getFeedType() != null && feedData.getFeedType().equalsIgnoreCase("HEADER"))
            viewType = 0;
        else if (feedData != null && feedData.getFeedType() != null && feedData.getFeedType().equalsIgnoreCase("INTRO"))
            viewType = 3;
        else if (feedData != null && feedData.getFeedType() != null && feedData.getFeedType().equalsIgnoreCase("DISCUSSION"))
            viewType = 2;
        else if (feedData != null && feedData.getFeedType() != null && feedData.getFeedType().equalsIgnoreCase("PHOTO"))
            viewType = 2;
        else if (feedData != null && feedData.getFeedType() != null && feedData.getFeedType().equalsIgnoreCase("VIDEO"))
            viewType = 7;
        else if (feedData != null && feedData.getFeedType() != null && feedData.getFeedType().equalsIgnoreCase("SELFIE"))
            viewType = 2;
        else if (feedData != null && feedData.getFeedType() != null && feedData.getFeedType().equalsIgnoreCase("LINKS"))
            viewType = 4;
        else if (feedData != null && feedData.getFeedType() != null && feedData.getFeedType().equalsIgnoreCase("POLLS"))
            viewType = 1;
        else
            viewType = 6;

        return viewType;
    }

    public Feed getFeedData(int position) {
        return feedList.get(position);
    }

    /**
     * Rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5; 8dp at density
     * 2.0 gives 16.5, truncated to 16.
     */
    private int convertDipToPixels(Context context, float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dipValue * metrics.density + 0.5f);
    }

    /**
     * Appends an empty Feed as the placeholder and sets the flag before notifying, so the inserted
     * row is bound with view type 5.
     */
    public void addLoadingFooter() {
        isLoadingAdded = true;
        feedList.add(new Feed());
        notifyItemInserted(feedList.size() - 1);
    }

    /**
     * Removes whatever entry is last, so it must only follow addLoadingFooter and come before new
     * posts are appended; on an empty list it only clears the flag.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;

        if (feedList != null && feedList.size() > 0) {
            int position = feedList.size() - 1;
            Feed item = feedList.get(position);
            if (item != null) {
                feedList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Fills the author header of one row; nothing is touched when the feed or its user is null, so
     * the holder keeps whatever a recycled row last showed.
     */
    public void setUserData(Feed feed, MyViewHolder holder) {
        if (feed != null && feed.getUserId() != null) {
            String name = "";
            // The name is first name, then a space and last name when present; with only a last
            // name the result begins with a space, and that space becomes the initial used for the
            // avatar below.
            if (feed.getUserId().getFirstName() != null && !feed.getUserId().getFirstName().isEmpty())
                name = "" + feed.getUserId().getFirstName();
            if (feed.getUserId().getLastName() != null && !feed.getUserId().getLastName().isEmpty())
                name = name + " " + feed.getUserId().getLastName();

            // An empty name hides the view with INVISIBLE rather than GONE, so the header keeps
            // its layout height.
            if (!name.isEmpty()) {
                holder.txtName.setVisibility(View.VISIBLE);
                holder.txtName.setText(Html.fromHtml(name));
            } else holder.txtName.setVisibility(View.INVISIBLE);


            if (feed.getUserId().getOrganisationName() != null && !feed.getUserId().getOrganisationName().isEmpty()) {
                holder.txtOrganization.setText(Html.fromHtml(feed.getUserId().getOrganisationName()));
                holder.txtOrganization.setVisibility(View.VISIBLE);
            } else {
                holder.txtOrganization.setText("");
                holder.txtOrganization.setVisibility(View.GONE);
            }

            holder.ivProfileImage.setBorderColor(context.getResources().getColor(R.color.speaker_agenda_border_color));
            holder.ivProfileImage.setBorderWidth((int) context.getResources().getDimension(R.dimen._1dp));

            // With a thumbnail, the uploaded picture is the main Glide request and the
            // initial-letter avatar is its thumbnail request, so the letter avatar shows until the
            // real picture arrives.
            if (feed.getUserId().getProfilePictures() != null && feed.getUserId().getProfilePictures().getThumb() != null && !feed.getUserId().getProfilePictures().getThumb().isEmpty()) {
                String firstCharacter = "";
                boolean firstLetterCheck = false;
                String imgUrl = "";
                // checkForFirstLetter decides whether the first character gets its own upper-cased
                // letter image; otherwise, or for an empty name, the generic image is requested
                // with the flag false.
                if (!name.equals("")) {
                    firstCharacter = "" + name.charAt(0);
                    firstLetterCheck = GeneralHelper.checkForFirstLetter(firstCharacter);
                    if (firstLetterCheck) {
                        firstCharacter = "" + name.charAt(0);
                        imgUrl = GeneralHelper.getFirstLetterImage("https://cdn.feedhost.example/", (firstCharacter).toUpperCase(), true);
                    } else {
                        imgUrl = GeneralHelper.getFirstLetterImage("https://cdn.feedhost.example/", "", false);
                    }
                } else {
                    imgUrl = GeneralHelper.getFirstLetterImage("https://cdn.feedhost.example/", "", false);
                }

                Glide.with(context)
                        .asBitmap()
                        .load("https://cdn.feedhost.example/profile/thumb/" + feed.getUserId().getProfilePictures().getThumb()).thumbnail(Glide.with(context).asBitmap().load(imgUrl))
                        .into(holder.ivProfileImage);
            } else {
                // Without a thumbnail, the same initial-letter choice is made, but that image is
                // loaded as the only request.
                String firstCharacter = "";
                boolean firstLetterCheck = false;
                if (!name.equals("")) {
                    firstCharacter = "" + name.charAt(0);
                    firstLetterCheck = GeneralHelper.checkForFirstLetter(firstCharacter);
                    if (firstLetterCheck) {
                        firstCharacter = "" + name.charAt(0);
                        String imgUrl = GeneralHelper.getFirstLetterImage("https://cdn.feedhost.example/", (firstCharacter).toUpperCase(), true);
                        Glide.with(context)
                                .asBitmap()
                                .load(imgUrl)
                                .into(holder.ivProfileImage);
                    } else {
                        String imgUrl = GeneralHelper.getFirstLetterImage("https://cdn.feedhost.example/", "", false);
                        Glide.with(context)
                                .asBitmap()
                                .load(imgUrl)
                                .into(holder.ivProfileImage);
                    }
                } else {
                    String imgUrl = GeneralHelper.getFirstLetterImage("https://cdn.feedhost.example/", "", false);
                    Glide.with(context)
                            .asBitmap()
                            .load(imgUrl)
                            .into(holder.ivProfileImage);
                }
            }

            // Captured in a final local so the click listener below can read the name built by the
            // branches above.
            final String finalName = name;

            // The creation time must be a numeric string of a long; Long.valueOf throws
            // NumberFormatException on anything else.
            if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty()) {
                holder.txtTime.setVisibility(View.VISIBLE);
                holder.txtTime.setText(generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt())));
            } else {
                holder.txtTime.setText("1s");
                holder.txtTime.setVisibility(View.GONE);
            }

            // The profile screen gets the full-size original picture URL, or an empty string when
            // no original name is present.
            final String attendee_image = feed.getUserId().getProfilePictures() != null && feed.getUserId().getProfilePictures().getOrignal() != null && !feed.getUserId().getProfilePictures().getOrignal().equalsIgnoreCase("") ?
                    "https://cdn.feedhost.example/profile/orignal/" + feed.getUserId().getProfilePictures().getOrignal() : "";

            holder.ivProfileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AttendeeProfileActivity.class);
                    // NEW_TASK lets startActivity work even when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("cameFrom", "AllEventFeedAdapter");
                    intent.putExtra("name", finalName);
                    // Prefixing with an empty string turns a null organisation into the text
                    // "null" rather than a null extra.
                    intent.putExtra("organisation", "" + feed.getUserId().getOrganisationName());
                    intent.putExtra("profileImg", attendee_image);
                    intent.putExtra("targetId", feed.getUserId().getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Opens the post detail screen. The header fields are rebuilt from the feed with the same null
     * and empty checks as setUserData; the rest of the extras are passed through from the caller
     * unchanged.
     */
    public void redirectToDetail(Feed feed, int position, String postedBy, String postType, String info,
                                 String isLike, String commentCount, String likeCount, String fnal_post_url,
                                 int width, int height, String videoType, String videoUrl, String postIntroLink,
                                 boolean isPostCreatedByMeFlag, ArrayList<LikedBy> likedByArrayList, String link,
                                 String tempTitle, String tempDesription) {
        if (feed != null && feed.getUserId() != null) {
            String name = "";
            if (feed.getUserId().getFirstName() != null && !feed.getUserId().getFirstName().isEmpty())
                name = "" + feed.getUserId().getFirstName();
            if (feed.getUserId().getLastName() != null && !feed.getUserId().getLastName().isEmpty())
                name = name + " " + feed.getUserId().getLastName();

            String org = "";
            if (feed.getUserId().getOrganisationName() != null && !feed.getUserId().getOrganisationName().isEmpty())
                org = feed.getUserId().getOrganisationName();

            // Unlike setUserData, only the raw thumbnail file name is passed here, not a full URL.
            String image = "";
            if (feed.getUserId().getProfilePictures() != null && feed.getUserId().getProfilePictures().getThumb() != null && !feed.getUserId().getProfilePictures().getThumb().isEmpty())
                image = feed.getUserId().getProfilePictures().getThumb();

            // Defaults to "1s" when the feed has no creation time; a non-numeric time throws
            // NumberFormatException from Long.valueOf.
            String postTime = "1s";
            if (feed.getLocalCreatedAt() != null && !feed.getLocalCreatedAt().isEmpty())
                postTime = generalHelper.getTimeAgoForFeed(Long.valueOf(feed.getLocalCreatedAt()));

            String gettargetId = "";
            if (feed.getUserId().getId() != null && !feed.getUserId().getId().equals(""))
                gettargetId = feed.getUserId().getId();

            String feedId = "";
            if (feed.getId() != null && !feed.getId().isEmpty())
                feedId = feed.getId();

            // The feed's own info, trimmed, wins over the caller's info argument; the argument is
            // used only when the feed has none.
            String finalInfo = "";
            if (feed.getInfo() != null)
                finalInfo = feed.getInfo().trim();
            else finalInfo = info;

            // Normalises the pinned flag: "1" or any case of "YES" becomes "YES", everything else,
            // including null, becomes "NO".
            String isPinnedPost = "NO";
            if (feed.getIsPinned() != null && (feed.getIsPinned().equals("1") || feed.getIsPinned().equalsIgnoreCase("YES")))
                isPinnedPost = "YES";

            Intent intent = new Intent(context, FeedPostInfoActivity.class);
            intent.putExtra("postedby", postedBy);
            intent.putExtra("feedId", feedId);
            intent.putExtra("name", name);
            intent.putExtra("profileimg", image);
            intent.putExtra("posttype", postType);
            intent.putExtra("organization", org);
            intent.putExtra("posttime", postTime);
            intent.putExtra("image", fnal_post_url);
            intent.putExtra("caption", finalInfo);
            intent.putExtra("is_like", isLike);
            intent.putExtra("comment_count", commentCount);
            intent.putExtra("like_count", likeCount);
            intent.putExtra("width", width);
            intent.putExtra("height", height);
            intent.putExtra("position", position);
            intent.putExtra("videotype", videoType);
            intent.putExtra("videourl", videoUrl);
            intent.putExtra("introtype", postIntroLink);
            intent.putExtra("isownpost", isPostCreatedByMeFlag);
            intent.putExtra("url", link);
            intent.putExtra("desc", tempDesription);
            intent.putExtra("title", tempTitle);
            // The whole Feed object is also passed, so the detail screen gets both it and the
            // flattened fields above.
            intent.putExtra("feedData", feed);
            intent.putExtra("target_id", gettargetId);
            intent.putExtra("isPinned", isPinnedPost);
            intent.putExtra("cameFromScreen", cameFrom);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Builds an HTML page around a YouTube iframe whose onReady handler calls playVideo, so the
     * clip starts as soon as the player loads.
     */
    public void loadYoutubeVideo(WebView webViewFeed, String videoUrl, ProgressBar progressBarVideo) {
        // The video value is HTML-encoded before it is placed in the iframe src, so quotes in it
        // cannot end the attribute; null becomes an empty string.
        String ss = "<html><body style='margin:0px;padding:0px;'>" +
                "<script type='text/javascript' src='http://www.youtube.com/iframe_api'></script>" +
                "<script type='text/javascript'>" +
                "function onYouTubeIframeAPIReady()" +
                "{ytplayer=new YT.Player('playerId',{events:{onReady:onPlayerReady}})}" +
                "function onPlayerReady(a){a.target.playVideo();}" +
                "</script>" +
                "<iframe id='playerId' type='text/html' width='100%' height='100%'" +
                " src='http://www.youtube.com/embed/" + TextUtils.htmlEncode(videoUrl == null ? "" : videoUrl) + "?enablejsapi=1&rel=0&showinfo=0&playsinline=1&autoplay=1' " +
                "frameborder='0' allowfullscreen>" +
                "</body></html>";
        final myWebViewClient webClient = new myWebViewClient(progressBarVideo, webViewFeed);
        // Tints the spinner with the event colour read from preferences; Color.parseColor throws
        // IllegalArgumentException if the stored value is not a parseable colour.
        progressBarVideo.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        webViewFeed.setWebViewClient(webClient);
        // Lifting the user-gesture requirement, only available from API 17, is what lets the
        // autoplay call in the page start playback without a tap.
        if (Build.VERSION.SDK_INT >= 17)
            webViewFeed.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webViewFeed.getSettings().setPluginState(WebSettings.PluginState.ON);
        webViewFeed.setWebChromeClient(new ChromeClient());
        webViewFeed.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // JavaScript is needed for the iframe API script and the onReady handler in the page.
        webViewFeed.getSettings().setJavaScriptEnabled(true);
        webViewFeed.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // A null base URL loads the page as inline data; the player and its scripts are then
        // fetched by the iframe itself.
        webViewFeed.loadDataWithBaseURL(null, ss, "text/html", "utf-8", null);
    }

    /**
     * Shows the spinner while the WebView navigates and hides it when a page finishes, keeping the
     * WebView visible in both cases.
     */
    class myWebViewClient extends WebViewClient {

        WebView webViewFeed;
        ProgressBar progressBarVideo;

        myWebViewClient(ProgressBar progressbar, WebView mWebviewNew) {
            webViewFeed = mWebviewNew;
            progressBarVideo = progressbar;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBarVideo.setVisibility(View.VISIBLE);
            webViewFeed.setVisibility(View.VISIBLE);
            // Returns the default decision, so the WebView still loads the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBarVideo.setVisibility(View.GONE);
            webViewFeed.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }

    }

    /**
     * Sends a like or unlike for one post. The caller is expected to have toggled the UI already,
     * because only onError touches the views, and there only to undo that toggle. Offline, nothing
     * is sent and a toast is shown instead.
     */
    public void makeLikeApiCall(String cameFromScreenn, String from, Button btnOfferingLookingFor, ImageView ivLike, TextView txtLikes, int position, final String feed_id, final String finalIsLike) {
        if (InternetReachability.hasConnection(context)) {
            // A new local body object is built for each call; it shadows the adapter field of the
            // same name, and onError reads its isLike to know which toggle to undo.
            final BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.feedId = feed_id;
            bodyParameterClass.isLike = finalIsLike;
            allApiCalls.mainResonseApiCall(activity, "like_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            // The type is read from the row at the same position after the
                            // response arrives, so the position must still refer to the same post.
                            String type = feedList.get(position).getFeedType();
                            String updatedData = "";
                            // Only an exact "YES" counts as a like; any other value is reported as
                            // "like_remove".
                            if (finalIsLike.equals("YES"))
                                updatedData = "like_add";
                            else updatedData = "like_remove";

                            // Each type-specific tab is updated only when the post has that type
                            // and the action did not start on that same tab, so the screen that
                            // made the change is never notified again.
                            if (type.equalsIgnoreCase("PHOTO") && !cameFromScreenn.equals("PHOTO")) {
                                if (PhotosEventFeedFragment.feedPostDataUpdateInterface != null)
                                    PhotosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", updatedData, feedList.get(position));
                            }
                            if (type.equalsIgnoreCase("VIDEO") && !cameFromScreenn.equals("VIDEO")) {
                                if (VideosEventFeedFragment.feedPostDataUpdateInterface != null)
                                    VideosEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", updatedData, feedList.get(position));
                            }

                            if (type.equalsIgnoreCase("POLLS") && !cameFromScreenn.equals("POLLS")) {
                                if (PollsEventFeedFragment.feedPostDataUpdateInterface != null)
                                    PollsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", updatedData, feedList.get(position));
                            }

                            if (type.equalsIgnoreCase("INTRO") && !cameFromScreenn.equals("INTRO")) {
                                if (IntroEventFeedFragment.feedPostDataUpdateInterface != null)
                                    IntroEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", updatedData, feedList.get(position));
                            }

                            if (type.equalsIgnoreCase("LINKS") && !cameFromScreenn.equals("LINKS")) {
                                if (LinksEventFeedFragment.feedPostDataUpdateInterface != null)
                                    LinksEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", updatedData, feedList.get(position));
                            }

                            if (type.equalsIgnoreCase("DISCUSSION") && !cameFromScreenn.equals("DISCUSSION")) {
                                if (DiscussionsEventFeedFragment.feedPostDataUpdateInterface != null)
                                    DiscussionsEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", updatedData, feedList.get(position));
                            }

                            if (type.equalsIgnoreCase("SELFIE") && !cameFromScreenn.equals("SELFIE")) {
                                if (SelfiesEventFeedFragment.feedPostDataUpdateInterface != null)
                                    SelfiesEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", updatedData, feedList.get(position));
                            }

                            // The all-feed tab is notified for every type unless the call started
                            // there, marked by the "AllFeed" screen name.
                            if (AllEventFeedFragment.feedPostDataUpdateInterface != null && !cameFromScreenn.equals("AllFeed")) {
                                AllEventFeedFragment.feedPostDataUpdateInterface.feedDataUpdate(position, "", updatedData, feedList.get(position));
                            }

                            if (response.getMessage() != null && !response.getMessage().isEmpty()) {
                                ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                                ViewGroup viewGroup1 = (ViewGroup) viewGroup.getChildAt(0);
                            }
                        } else {
                            // Any status other than 200 goes to the shared status handler with the
                            // code and message as strings.
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                        }
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // "interest" rows use a button instead of the heart; the rollback restores its
                    // colour and label but leaves the like count alone.
                    if (from.equals("interest")) {
                        if (bodyParameterClass.isLike.equals("YES")) {
                            feedList.get(position).setIsLiked("NO");
                            ((GradientDrawable) btnOfferingLookingFor.getBackground()).setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                            btnOfferingLookingFor.setText("I'm Interested");
                        } else {
                            feedList.get(position).setIsLiked("YES");
                            ((GradientDrawable) btnOfferingLookingFor.getBackground()).setColor(context.getResources().getColor(R.color.disabled_button_color));
                            btnOfferingLookingFor.setText("Interested");
                        }
                    } else {
                        if (bodyParameterClass.isLike.equals("YES")) {
                            feedList.get(position).setIsLiked("NO");
                            // Undoing a like decrements the count only when it is not already
                            // zero, so the count never goes negative; the count must be a numeric
                            // string or Integer.parseInt throws.
                            if (Integer.parseInt(feedList.get(position).getLikes()) != 0)
                                feedList.get(position).setLikes(String.valueOf(Integer.parseInt(feedList.get(position).getLikes()) - 1));
                            ivLike.setImageResource(R.drawable.heart_grey);
                            ivLike.setColorFilter(context.getResources().getColor(R.color.event_feed_unlike_color));
                        } else {
                            // Undoing an unlike increments the count and restores the red heart
                            // tinted with the event colour.
                            feedList.get(position).setIsLiked("YES");
                            feedList.get(position).setLikes(String.valueOf(Integer.parseInt(feedList.get(position).getLikes()) + 1));
                            ivLike.setImageResource(R.drawable.heart_red);
                            ivLike.setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                        }
                    }
                }
            });
        } else {
            // The toast is attached to the first child of the activity's content view.
            ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            ViewGroup viewGroup1 = (ViewGroup) viewGroup.getChildAt(0);
            generalHelper.showToastMessage(viewGroup1, "No internet connection");
        }
    }
}
