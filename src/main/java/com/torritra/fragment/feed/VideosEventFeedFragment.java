/*
 * Shows the current event's feed filtered to video posts, loaded page by page from the
 * "paginate_feed" endpoint into a RecyclerView. onCreateView registers the instance in the static
 * callback fields, builds the views through initialization, attaches scroll-to-load-more and
 * swipe-to-refresh, and then requests page 0. Each successful page 0 rebuilds feedList with a
 * HEADER placeholder at index 0, saves the community feature flags to preferences and applies them
 * to the create-post icons. Later pages are appended. pagenumber, loading and last_page are shared
 * between the scroll listener, the refresh listener and the response callbacks. Other screens edit
 * rows, insert new posts and add upload progress rows through the interface methods.
 */
package com.torritra.fragment.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritra.R;
import com.torritra.activity.CreateFeedPostActivity;
import com.torritra.adapter.AllEventFeedAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.UploadPrefrence;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.FeedInterfaceToUpdatePostingDataFromAdatperToFragment;
import com.torritra.interfaces.FeedPostDataUpdateInterface;
import com.torritra.interfaces.NotifyFragmentWithPost;
import com.torritra.interfaces.UploadMediaMessage;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.CommunityFunctionality;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.FeedSettings;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements four callback interfaces so that the adapter and other screens can push changes into
 * this list through the static fields below, without holding a reference to the fragment.
 */
public class VideosEventFeedFragment extends Fragment implements FeedPostDataUpdateInterface, UploadMediaMessage, NotifyFragmentWithPost,
        FeedInterfaceToUpdatePostingDataFromAdatperToFragment {
    /**
     * Initializing variable
     **/
    private Context context;
    /**
     * Used as the Glide request owner, as the start point for the create-post screen, as the
     * source of the toast's root view, and passed to each adapter.
     */
    private Activity activity;
    private CardView cardView;
    private RecyclerView recycleFeed;
    private LinearLayout linearCreatePost;
    private ImageView ivIntroduce, ivImageUpload, ivVideoUpload, ivCreatePoll;
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    /**
     * After any page-0 success, index 0 holds a HEADER placeholder Feed and real posts start at
     * index 1, so every "has content" check in this class tests size() > 1 rather than emptiness.
     * This same list instance is given to each new adapter, and changes made here are followed by
     * notify calls on that adapter.
     */
    private List<Feed> feedList = new ArrayList<>();
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * When null, the next successful response creates a new adapter and sets it on the
     * RecyclerView instead of sending notify calls. onCreateView and swipe-refresh null it so that
     * page 0 starts from a fresh adapter.
     */
    private AllEventFeedAdapter allEventFeedAdapter;
    private ProgressBar progressBar;
    /**
     * Total page count reported by the server. A value of 0 is treated as "no further pages" when
     * last_page is worked out.
     */
    private int totalPages = 0;
    private ImageView imgEmpty;
    private LinearLayout lin_no_search_result_found, linNoDataFound;
    private RelativeLayout relCreatePostMain, relFeedFragment;
    private TextView txtTellUs;
    private CircularImageView profileImage;
    private LinearLayout linearImageBG;


    //Scroller
    private boolean loading = false;
    /**
     * Number of rows from the end at which the next page is requested. For example, with 20 items
     * and last visible position 15, 20 <= 15 + 5 holds and a load starts.
     */
    private int visibleThreshold = 5;
    /**
     * Zero-based number of the next page to request. It is incremented only after a successful
     * response when more pages remain, so a failed or offline request retries the same page on the
     * next scroll.
     */
    private int pagenumber = 0;
    /**
     * Set once the server's page count has been reached. While true, the scroll listener never
     * requests more.
     */
    private boolean last_page = false;
    /**
     * Cached from the layout manager on each scroll state change. It counts every adapter row, the
     * header included.
     */
    private int totalItemCount;
    /**
     * Parsed from the stored event colour string. Color.parseColor throws IllegalArgumentException
     * if the stored value is not a colour it can read.
     */
    private int event_color;
    private TextView txtEmpty;

    /**
     * Uploads stored for the current event id. It is reloaded on each swipe-refresh to see whether
     * any upload is still posting.
     */
    private List<UploadPrefrence.Post> failedPostList = new ArrayList<>();

    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Each static callback field points at the most recently created instance, because
     * onCreateView reassigns all four to this. Callers reach whichever fragment inflated last,
     * until its view is destroyed.
     */
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterface;
    public static UploadMediaMessage uploadMediaMessage;
    public static NotifyFragmentWithPost notifyFragmentWithPost;
    /**
     * Reads the per-event upload records that the refresh listener checks.
     */
    private UploadPrefrence uploadPrefrence;
    public static FeedInterfaceToUpdatePostingDataFromAdatperToFragment feedInterfaceToUpdatePostingDataFromAdatperToFragment;


    public VideosEventFeedFragment() {
        // Required empty public constructor
    }

    /**
     * The order matters here: the helpers and event_color must exist before initialization, which
     * uses them. initialization must run before the listeners are attached, because recycleFeed
     * and mSwipeRefreshLayout are only assigned inside it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_feed, container, false);
        // Overwrites any earlier registration, so callbacks now reach this instance until its view
        // is destroyed.
        notifyFragmentWithPost = this;
        feedPostDataUpdateInterface = this;
        uploadMediaMessage = this;
        feedInterfaceToUpdatePostingDataFromAdatperToFragment = this;
        context = getContext();
        activity = getActivity();
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(context);
        uploadPrefrence = new UploadPrefrence(context);
        // Read from preferences before initialization, which applies it to the swipe spinner.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        initialization(rootView);


        // The check runs only when the scroll state changes (start, settle, idle), not on every
        // scroll offset. It can therefore fire once per fling rather than many times.
        recycleFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // All three conditions must hold: more pages exist, no request is in flight, and
                // the last visible row is within visibleThreshold of the end.
                if (!last_page && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // Set before the request so that further state changes during the network call
                    // cannot start a second request for the same page.
                    loading = true;
                    if (allEventFeedAdapter != null) {
                        // You have reached to the bottom of your recycler view
                        if (!allEventFeedAdapter.isLoadingAdded) {
                            allEventFeedAdapter.addLoadingFooter();
                        }
                    }
                    // pagenumber already points at the next page, because the previous success
                    // incremented it.
                    videoFeedApiCall(pagenumber, "load more");
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Becomes true if any stored upload for this event has the status "Posting"
                // (case-insensitive). In that case the refresh is cancelled, so the list is not
                // rebuilt while an upload is still in progress.
                boolean isPostingFeedExist = false;
                failedPostList = uploadPrefrence.getMediaUploadPreference(generalHelper.loadPreferences(Utility.EVENT_ID));
                if (failedPostList != null && failedPostList.size() > 0) {
                    for (int i = 0; i < failedPostList.size(); i++) {
                        if (failedPostList.get(i).getStatus().equalsIgnoreCase("Posting")) {
                            isPostingFeedExist = true;
                            break;
                        }
                    }
                }
                if (!isPostingFeedExist) {
                    // Resets the paging state so the refresh starts again from the first page.
                    // loading stays true until the response arrives, which blocks scroll-triggered
                    // loads in the meantime.
                    pagenumber = 0;
                    totalPages = 0;
                    loading = true;
                    last_page = false;
                    // Cancels any in-flight request, so a late load-more response cannot append
                    // into the list that page 0 is about to clear.
                    allApiCalls.cancelMainResponseCall();
                    // Nulling the adapter makes the page-0 success create and set a fresh adapter.
                    allEventFeedAdapter = null;
                    // The toast is anchored to the first child of the activity's content frame,
                    // i.e. the activity's own root layout.
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) (activity.findViewById(android.R.id.content))).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                    videoFeedApiCall(pagenumber, "swipe-refresh");
                } else {
                    // Stops the spinner that the gesture started, because no request will clear
                    // it.
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });
        // The first load always starts at page 0 with no adapter, even when the view is recreated
        // over an existing fragment instance.
        pagenumber = 0;
        allEventFeedAdapter = null;
        videoFeedApiCall(pagenumber, "on-create");
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (notifyFragmentWithPost == this) notifyFragmentWithPost = null;
        if (feedPostDataUpdateInterface == this) feedPostDataUpdateInterface = null;
        if (uploadMediaMessage == this) uploadMediaMessage = null;
        if (feedInterfaceToUpdatePostingDataFromAdatperToFragment == this) feedInterfaceToUpdatePostingDataFromAdatperToFragment = null;
    }


    /**
     * Looks up the views and tints them with the event colour, loads the user's avatar, wires the
     * create-post row, and applies the stored feature flags to the create-post icons. It must run
     * before any videoFeedApiCall, because the response callbacks use these view fields.
     */
    public void initialization(final View rootView) {
        /** Null Result Box:State-1 **/
        lin_no_search_result_found = rootView.findViewById(R.id.lin_no_search_result_found);
        relCreatePostMain = rootView.findViewById(R.id.relCreatePostMain);
        linNoDataFound = rootView.findViewById(R.id.linNoDataFound);
        relFeedFragment = rootView.findViewById(R.id.relFeedFragment);

        progressBar = rootView.findViewById(R.id.progressBar);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
        // Uses event_color, which onCreateView parsed before calling this method.
        mSwipeRefreshLayout.setColorSchemeColors(event_color);

        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        lin_no_search_result_found.setBackgroundColor(context.getResources().getColor(R.color.event_feed_background));
        txtEmpty = rootView.findViewById(R.id.txtEmpty);
        imgEmpty = rootView.findViewById(R.id.imgEmpty);
        imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);

        /** relFragment container **/
        relFeedFragment.setBackgroundColor(context.getResources().getColor(R.color.event_feed_background));

        /** Starting the Recycle view init's here **/
        recycleFeed = rootView.findViewById(R.id.recycleFeeds);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recycleFeed.setLayoutManager(linearLayoutManager);
        /** Starting the intro init's here **/
        cardView = rootView.findViewById(R.id.cardCreatePost);
        profileImage = rootView.findViewById(R.id.profileImage);
        linearCreatePost = rootView.findViewById(R.id.linearCreatePost);
        // The four create-post icons are looked up inside linearCreatePost.
        // showPostAsPerCommunitySettings toggles them one by one and can hide the whole row.
        ivIntroduce = linearCreatePost.findViewById(R.id.ivIntroduce);
        ivVideoUpload = linearCreatePost.findViewById(R.id.ivVideoUpload);
        ivImageUpload = linearCreatePost.findViewById(R.id.ivImageUpload);
        ivCreatePoll = linearCreatePost.findViewById(R.id.ivCreatePoll);
        txtTellUs = rootView.findViewById(R.id.txtTellUs);


        linearImageBG = rootView.findViewById(R.id.linearImageBG);
        // The layout background of linearImageBG must be a GradientDrawable for this cast to
        // succeed. setColor then recolours that drawable to the event colour.
        GradientDrawable gradientDrawable1 = (GradientDrawable) linearImageBG.getBackground();
        gradientDrawable1.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        cardView.setCardBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        /** Setting profile Image **/
        String profile_pic = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty() ? "" : generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
        if (!profile_pic.equals("")) {
            if (generalHelper.checkForFirstLetter("" + profile_pic.charAt(0))) {
                profile_pic = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + profile_pic.charAt(0)).toUpperCase(), true);
            } else {
                profile_pic = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }
        } else {
            profile_pic = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }
        String imageUrl = "";
        // The real photo URL is MEDIA_URL + "profile/thumb/" + the stored thumbnail name. It stays
        // empty when no thumbnail name is stored.
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty()) {
            imageUrl = ServerSettings.MEDIA_URL + "profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
        }
        // When both images exist, the real photo loads with the letter image as its thumbnail, so
        // the letter shows until the photo arrives. When only the letter image exists, it is
        // loaded as both the main image and the thumbnail.
        if (!profile_pic.isEmpty()) {
            if (!imageUrl.isEmpty()) {
                Glide.with(activity)
                        .asBitmap()
                        .load(imageUrl)
                        .thumbnail(Glide.with(activity).asBitmap().load(profile_pic))
                        .into(profileImage);
            } else {
                Glide.with(activity)
                        .asBitmap()
                        .load(profile_pic)
                        .thumbnail(Glide.with(activity).asBitmap().load(profile_pic))
                        .into(profileImage);
            }
        } else {
            // When the letter image is empty, the photo loads without a thumbnail. If the photo
            // URL is empty too, no image is requested.
            if (!imageUrl.isEmpty()) {
                Glide.with(activity)
                        .asBitmap()
                        .load(imageUrl)
                        .into(profileImage);
            }
        }
        // Opens the create-post screen with cameFrom "VIDEO". The NEW_TASK flag is set on the
        // intent before the activity starts it.
        linearCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CreateFeedPostActivity.class);
                intent.putExtra("cameFrom", "VIDEO");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
        String feedSettings = generalHelper.loadPreferences(Utility.FEED_SETTINGS);
        Gson gson = new Gson();
        FeedSettings data = gson.fromJson(feedSettings, new TypeToken<FeedSettings>() {
        }.getType());
        // Applies the flags saved by the previous page-0 response, so the icons are correct before
        // this load finishes. The next page-0 success applies them again.
        showPostAsPerCommunitySettings();
    }

    /**
     * Requests one zero-based page of VIDEO posts. Page 0 replaces the list, and any other page
     * appends to it. With no connection, no request is sent: only the spinners, the loading flag
     * and the footer are reset.
     */
    private void videoFeedApiCall(final int page, String cameFrom) {
        // Hides the empty state up front. The response callbacks decide whether to show it again.
        lin_no_search_result_found.setVisibility(View.GONE);
        linNoDataFound.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {
            // Page 0 restores the normal empty icon, which the offline branch may have switched to
            // the internet icon. The centre progress bar appears only when the swipe spinner is
            // not already showing, so two spinners are never shown at once.
            if (page == 0) {
                imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            // The page number is sent as a string, and selected_feed restricts the server's result
            // to video posts.
            bpc.current_page = "" + page;
            bpc.selected_feed = "VIDEO";
            allApiCalls.mainResonseApiCall(activity, "paginate_feed", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    recycleFeed.setVisibility(View.VISIBLE);
                    // On page 0 the list is cleared and the HEADER placeholder is put back at
                    // index 0 before any posts are added. For example, 10 posts on page 0 give a
                    // list of size 11.
                    if (page == 0) {
                        if (feedList != null) {
                            feedList.clear();
                            Feed feed = new Feed();
                            feed.setFeedType("HEADER");
                            feedList.add(feed);
                        }
                    }
                    // The footer is removed on every response, success or failure, so the loading
                    // row never remains after a request ends.
                    if (allEventFeedAdapter != null) {
                        if (allEventFeedAdapter.isLoadingAdded)
                            allEventFeedAdapter.removeLoadingFooter();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Clearing loading here lets the next scroll state change request the next
                    // page.
                    loading = false;
                    if (mainResponse != null) {
                        // Only status 200 reaches the data handling. Any other status is passed to
                        // statusCodeResponse, and the list is left as it was.
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());
                                Data data = mainResponse.getData();
                                if (data != null) {
                                    // The stored role is updated only when the response carries a
                                    // non-empty role. A missing role keeps the previous value.
                                    if (data.getUserRole() != null && !data.getUserRole().equalsIgnoreCase("")) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, data.getUserRole());
                                    }
                                    // On page 0, all eight feature flags are reset to "YES". Then
                                    // only fields whose value is "NO" (in any case) overwrite
                                    // them, so a null or other value leaves the feature enabled.
                                    // For example, POLL "no" saves "no", and
                                    // showPostAsPerCommunitySettings still hides the poll icon
                                    // because it compares ignoring case.
                                    if (page == 0) {
                                        generalHelper.savePreferences("agenda_functionality", "YES");
                                        generalHelper.savePreferences("poll_functionality", "YES");
                                        generalHelper.savePreferences("post_functionality", "YES");
                                        generalHelper.savePreferences("vote_functionality", "YES");
                                        generalHelper.savePreferences("comment_functionality", "YES");
                                        generalHelper.savePreferences("photo_functionality", "YES");
                                        generalHelper.savePreferences("video_functionality", "YES");
                                        generalHelper.savePreferences("intro_functionality", "YES");

                                        //setting community funcationtality to show and hide post
                                        if (data.getCommunityFunctionality() != null) {
                                            CommunityFunctionality communityFunctionality = data.getCommunityFunctionality();
                                            if (communityFunctionality.getAGENDA() != null) {
                                                if (communityFunctionality.getAGENDA().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("agenda_functionality", communityFunctionality.getAGENDA());
                                                }
                                            }
                                            if (communityFunctionality.getPOLL() != null) {
                                                if (communityFunctionality.getPOLL().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("poll_functionality", communityFunctionality.getPOLL());
                                                }
                                            }
                                            if (communityFunctionality.getPOST() != null) {
                                                if (communityFunctionality.getPOST().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("post_functionality", communityFunctionality.getPOST());
                                                }
                                            }
                                            if (communityFunctionality.getVOTE() != null) {
                                                if (communityFunctionality.getVOTE().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("vote_functionality", communityFunctionality.getVOTE());
                                                }
                                            }
                                            if (communityFunctionality.getCOMMENT() != null) {
                                                if (communityFunctionality.getCOMMENT().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("comment_functionality", communityFunctionality.getCOMMENT());
                                                }
                                            }
                                            if (communityFunctionality.getPHOTO() != null) {
                                                if (communityFunctionality.getPHOTO().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("photo_functionality", communityFunctionality.getPHOTO());
                                                }
                                            }
                                            if (communityFunctionality.getVIDEO() != null) {
                                                if (communityFunctionality.getVIDEO().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("video_functionality", communityFunctionality.getVIDEO());
                                                }
                                            }
                                            if (communityFunctionality.getINTRO() != null) {
                                                if (communityFunctionality.getINTRO().equalsIgnoreCase("NO")) {
                                                    generalHelper.savePreferences("intro_functionality", communityFunctionality.getINTRO());
                                                }
                                            }
                                        }

                                        //to show or hide post as per community functionality
                                        showPostAsPerCommunitySettings();
                                    }
                                    // Posts are appended to feedList before the adapter is created
                                    // or notified. The first non-empty page creates the adapter.
                                    // On later pages, the inserted range starts at the adapter's
                                    // count minus the number of new posts: with getItemCount() at
                                    // 21 after 10 arrive, rows 11 to 20 are notified.
                                    if (data.getFeeds() != null && data.getFeeds().size() > 0) {
                                        feedList.addAll(data.getFeeds());
                                        if (allEventFeedAdapter == null) {
                                            allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "VIDEO");
                                            recycleFeed.setAdapter(allEventFeedAdapter);
                                            loading = false;
                                        } else {
                                            // The appended rows are notified as inserted.
                                            allEventFeedAdapter.notifyItemRangeInserted(allEventFeedAdapter.getItemCount() - data.getFeeds().size(), data.getFeeds().size());
                                            loading = false;
                                        }

                                    } else if (page == 0 && allEventFeedAdapter == null) {
                                        allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "VIDEO");
                                        recycleFeed.setAdapter(allEventFeedAdapter);
                                    } else if (page == 0 && allEventFeedAdapter != null) {
                                        allEventFeedAdapter.notifyDataSetChanged();
                                    }
                                    // totalPages is reset on page 0, so a stale count from an
                                    // earlier load cannot carry over. On later pages, a null count
                                    // from the server keeps the previous value.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    // Worked case with totalPages 3: page 0 succeeds and
                                    // pagenumber becomes 1; page 1 makes it 2; on page 2, 3 - 1 ==
                                    // 2, so last_page is set. A count of 0 ends paging after the
                                    // first response.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages - 1 == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber++;
                                        last_page = false;
                                    }

                                }
                            }
                        } else {
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                    }

                    // A size above 1 means at least one real post beyond the header. Otherwise the
                    // list is hidden and the create-post box and empty message are shown.
                    if (feedList != null && feedList.size() > 1) {
                        recycleFeed.setVisibility(View.VISIBLE);
                        relCreatePostMain.setVisibility(View.GONE);
                        linNoDataFound.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    } else {
                        recycleFeed.setVisibility(View.GONE);
                        relCreatePostMain.setVisibility(View.VISIBLE);
                        linNoDataFound.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                }

                // On failure, the list stays visible if it already has posts or the failed request
                // was for a later page. Only an empty first load shows the empty state.
                @Override
                public void onError(String msg) {
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;
                    if (allEventFeedAdapter != null) {
                        if (allEventFeedAdapter.isLoadingAdded)
                            allEventFeedAdapter.removeLoadingFooter();
                    }
                    if ((feedList != null && feedList.size() > 1) || page != 0) {
                        recycleFeed.setVisibility(View.VISIBLE);
                        relCreatePostMain.setVisibility(View.GONE);
                        linNoDataFound.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    } else {
                        recycleFeed.setVisibility(View.GONE);
                        relCreatePostMain.setVisibility(View.VISIBLE);
                        linNoDataFound.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // Offline: no request is sent, and pagenumber stays the same, so a later scroll
            // retries the same page.
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            if (allEventFeedAdapter != null) {
                if (allEventFeedAdapter.isLoadingAdded)
                    allEventFeedAdapter.removeLoadingFooter();
            }
            // The internet icon appears only if the list has never been filled. Once any page-0
            // response has added the header, size is at least 1, and the existing rows stay
            // visible on an offline refresh.
            if ((feedList == null || feedList.size() == 0) && page == 0) {
                recycleFeed.setVisibility(View.GONE);
                imgEmpty.setImageResource(R.drawable.internet);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
                linNoDataFound.setVisibility(View.VISIBLE);
                relCreatePostMain.setVisibility(View.VISIBLE);

            }

        }

    }


    /**
     * Applies a change made elsewhere to the matching row in place. For the delete, comment and
     * like operations, the row is found by id (compared ignoring case), and only the first match
     * is changed. Nothing is changed while there is no adapter. The typeOfOperation string selects
     * the branch.
     */
    @Override
    public void feedDataUpdate(int position, String isPin, String typeOfOperation, Feed feed) {
        if (typeOfOperation.equalsIgnoreCase("delete")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null) {
                        if (feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                            // The row is removed from the list first, and the same index is then
                            // reported to notifyItemRemoved, so the list and the adapter stay in
                            // step.
                            feedList.remove(i);
                            if (allEventFeedAdapter != null)
                                allEventFeedAdapter.notifyItemRemoved(i);
                            break;
                        }
                    }
                }
            }

            // After a delete, the visibility is checked again, so removing the last real post
            // brings back the empty state.
            if (feedList != null && feedList.size() > 1) {
                recycleFeed.setVisibility(View.VISIBLE);
                relCreatePostMain.setVisibility(View.GONE);
                linNoDataFound.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.GONE);
            } else {
                recycleFeed.setVisibility(View.GONE);
                relCreatePostMain.setVisibility(View.VISIBLE);
                linNoDataFound.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }

        if (typeOfOperation.equalsIgnoreCase("comment_add")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null) {
                        if (feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                            // The stored comment count is a decimal string, and the row's own
                            // value is parsed and incremented, so "4" becomes "5". A value
                            // Integer.parseInt cannot read throws NumberFormatException.
                            feedList.get(i).setCommentCount("" + (Integer.parseInt(feedList.get(i).getCommentCount()) + 1));
                            if (allEventFeedAdapter != null)
                                allEventFeedAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }


        if (typeOfOperation.equalsIgnoreCase("comment_delete")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null) {
                        if (feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                            // Mirrors comment_add, decrementing the row's own count: "4" becomes
                            // "3".
                            feedList.get(i).setCommentCount(("" + (Integer.parseInt(feedList.get(i).getCommentCount()) - 1)));
                            if (allEventFeedAdapter != null)
                                allEventFeedAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
        // Unlike the other operations, the like branches match typeOfOperation case-sensitively.
        // The new count comes from the passed feed rather than being incremented here, and a null
        // count is stored as "0".
        if (typeOfOperation.equals("like_add")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null) {
                        if (feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                            if (feed.getLikes() != null) {
                                feedList.get(i).setLikes("" + feed.getLikes());
                            } else {
                                feedList.get(i).setLikes("0");
                            }
                            feedList.get(i).setIsLiked("YES");
                            if (allEventFeedAdapter != null)
                                allEventFeedAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
        if (typeOfOperation.equals("like_remove")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null) {
                        if (feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                            if (feed.getLikes() != null) {
                                feedList.get(i).setLikes("" + feed.getLikes());
                            } else {
                                feedList.get(i).setLikes("0");
                            }
                            // Same as like_add, except that the liked state is set to "NO".
                            feedList.get(i).setIsLiked("NO");
                            if (allEventFeedAdapter != null)
                                allEventFeedAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }
        // A pin value of "YES" or "1" (any case) lets the adapter move the row. Any other value
        // unpins the row at that list index, which counts the header as index 0, and then redraws
        // the whole list.
        if (typeOfOperation.equalsIgnoreCase("updatePosition")) {
            if (allEventFeedAdapter != null) {
                if (isPin.equalsIgnoreCase("YES") || isPin.equalsIgnoreCase("1")) {
                    allEventFeedAdapter.updateFeedPositionWhenPin(position);
                } else {
                    feedList.get(position).setIsPinned("0");
                    allEventFeedAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds a placeholder Feed for a post that is still uploading and shows it as an upload row.
     * PHOTO, SELFIE and VIDEO are matched case-sensitively, while POLLS and INTRO ignore case.
     */
    @Override
    public void uploadMediaData(String uploadId, String feedText, String mediaPath, String url, String title,
                                String description, String videoUrl, String videoSubType, String feedType, String posting,
                                String pollQuestion, String pollStartDate, String pollEndDate, String pollOptions, String isOther,
                                String pollType, ArrayList<String> tagUserList) {

        Feed feed = new Feed();
        feed.setUploadId(uploadId);
        if (feedType.equals("PHOTO") || feedType.equals("SELFIE")) {
            feed.setMediaPath(mediaPath);
        } else if (feedType.equals("VIDEO")) {
            feed.setVideoSubType(videoSubType);
            // For a YOUTUBE video, mediaPath is stored as the image URL, with the video link set
            // separately. For a NATIVE video, mediaPath is stored as the local media path. Any
            // other subtype sets neither.
            if (videoSubType.equalsIgnoreCase("YOUTUBE")) {
                feed.setImageUrl(mediaPath);
                feed.setVideo(videoUrl);
            } else if (videoSubType.equalsIgnoreCase("NATIVE")) {
                feed.setMediaPath(mediaPath);
            }
        } else if (feedType.equalsIgnoreCase("POLLS")) {
            feed.setPollQuestion(pollQuestion);
            feed.setPollStartMilli(pollStartDate);
            feed.setPollEndMilli(pollEndDate);
            feed.setPollCommaSperatedOption(pollOptions);
            feed.setPollIsOther(isOther);
            feed.setPollType(pollType);
        } else if (feedType.equalsIgnoreCase("INTRO")) {
            // For INTRO posts, the subtype argument carries the intro type.
            feed.setIntroType(videoSubType);
        } else {
            feed.setImageUrl(mediaPath);
        }
        feed.setFeedType(feedType);
        feed.setInfo(feedText);
        feed.setUrl(url);
        feed.setTitle(title);
        feed.setDescription(description);
        // Marks the row as uploading and stores the given status string, such as the "Posting"
        // value that the refresh listener checks for.
        feed.setUploading(true);
        feed.setUploadStatus(posting);
        // With no adapter yet, the list is rebuilt with only the header, and a new adapter is
        // created so the upload row can be added. The empty state is then chosen from the
        // adapter's row count rather than from the list size.
        if (allEventFeedAdapter != null) {
            allEventFeedAdapter.addUploadingView(feed);
        } else {
            feedList.clear();
            Feed newFeed = new Feed();
            newFeed.setFeedType("HEADER");
            feedList.add(newFeed);
            allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "VIDEO");
            recycleFeed.setAdapter(allEventFeedAdapter);
            allEventFeedAdapter.addUploadingView(feed);

            if (feedList != null && allEventFeedAdapter.getItemCount() > 1) {
                recycleFeed.setVisibility(View.VISIBLE);
                relCreatePostMain.setVisibility(View.GONE);
                linNoDataFound.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.GONE);
            } else {
                recycleFeed.setVisibility(View.GONE);
                relCreatePostMain.setVisibility(View.VISIBLE);
                linNoDataFound.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Inserts a finished post directly below the header at index 1, so it appears first. When no
     * adapter exists, the post is not added. add(1, ...) needs at least the header in the list; an
     * IndexOutOfBoundsException is caught and printed.
     */
    @Override
    public void notifyWithPost(Feed feed) {
        try {
            if (feedList != null) {
                if (allEventFeedAdapter != null) {
                    feedList.add(1, feed);
                    if (allEventFeedAdapter != null)
                        allEventFeedAdapter.notifyDataSetChanged();
                    recycleFeed.setVisibility(View.VISIBLE);
                    relCreatePostMain.setVisibility(View.GONE);
                    lin_no_search_result_found.setVisibility(View.GONE);
                    linNoDataFound.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored feature flags. Any value other than "NO" (in any case), including an empty
     * one, counts as enabled. Each of the photo, video, intro and poll icons is first shown or
     * hidden by its own flag.
     */
    public void showPostAsPerCommunitySettings() {
        if (!generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")) {
            //post functionalities enable - to show item on post for create post
            ivImageUpload.setVisibility(View.VISIBLE);
        } else {
            //post functionalities diable - to hide item on post for create post
            ivImageUpload.setVisibility(View.GONE);
        }
        if (!generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")) {
            //post functionalities enable - to show item on post for create post
            ivVideoUpload.setVisibility(View.VISIBLE);
        } else {
            //post functionalities diable - to hide item on post for create post
            ivVideoUpload.setVisibility(View.GONE);
        }
        if (!generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            //post functionalities enable - to show item on post for create post
            ivIntroduce.setVisibility(View.VISIBLE);
        } else {
            //post functionalities diable - to hide item on post for create post
            ivIntroduce.setVisibility(View.GONE);
        }
        if (!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")) {
            //post functionalities enable - to show item on post for create post
            ivCreatePoll.setVisibility(View.VISIBLE);
        } else {
            //post functionalities diable - to hide item on post for create post
            ivCreatePoll.setVisibility(View.GONE);
        }

        //If only poll is enabled then hide the option icons
        if (!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        //If only photo is enabled then hide the option icons
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") &&
                !generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        //If only video is enabled then hide the option icons
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") &&
                !generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        //If only introduce is enabled then hide the option icons
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") &&
                !generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }

        // The whole create-post row is hidden only when all five flags, post included, are "NO".
        // Any one enabled flag keeps the row visible.
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            //post permission is no then hide create post block
            linearCreatePost.setVisibility(View.GONE);
        } else {
            linearCreatePost.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when isAdded is "YES" (any case). It then shows the list or the empty state from
     * the current feedList size, using the same size > 1 rule as the rest of this class.
     */
    @Override
    public void updateOrNewObject(int position, String isAdded, List<Feed> dataList) {
        if (isAdded.equalsIgnoreCase("YES")) {
            if (feedList != null && feedList.size() > 1) {
                recycleFeed.setVisibility(View.VISIBLE);
                relCreatePostMain.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.GONE);
                linNoDataFound.setVisibility(View.GONE);
            } else {
                recycleFeed.setVisibility(View.GONE);
                relCreatePostMain.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
                linNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }
}
