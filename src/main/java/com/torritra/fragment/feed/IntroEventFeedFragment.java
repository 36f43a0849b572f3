/*
 * Shows the current event's feed of "INTRO" posts, loaded page by page from the "paginate_feed"
 * API, with a header row kept at index 0, pull-to-refresh, load-more on scroll, and empty or
 * no-internet states. onCreateView registers the instance in four static callback fields, wires
 * the listeners and requests page 0. Each response clears or extends feedList, hands it to the
 * adapter and advances pagenumber until the last page. Other screens push changes back through the
 * callbacks: feedDataUpdate edits posts found by id, uploadMediaData adds an in-progress upload
 * row, and notifyWithPost inserts a finished post just below the header. Page-0 responses also
 * store per-community feature flags in preferences, and showPostAsPerCommunitySettings reads them
 * to show or hide the create-post icons.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the intro feed. It implements the four callback interfaces itself, so the static
 * fields below can point straight at a live instance.
 */
public class IntroEventFeedFragment extends Fragment implements FeedPostDataUpdateInterface, UploadMediaMessage, NotifyFragmentWithPost, FeedInterfaceToUpdatePostingDataFromAdatperToFragment {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView txtEmpty, txtTellUs;
    private ImageView imgEmpty, ivCreatePoll, ivIntroduce, ivVideoUpload, ivImageUpload;
    private Activity activity;
    private LinearLayout lin_no_search_result_found, linNoDataFound, linearCreatePost, linearImageBG;
    private RecyclerView recycleFeed;
    private Context context;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private GeneralHelper generalHelper;
    /**
     * Adapter item count read when the scroll state changes. It is compared with the last visible
     * position to decide whether to load more.
     */
    private int totalItemCount;
    private ProgressBar progressBar;
    /**
     * How close to the end, in items, the last visible row must be before the next page is
     * requested.
     */
    private int visibleThreshold = 5;
    /**
     * Set once the server's total page count has been reached, or when it reports zero pages.
     * Load-more stays blocked until a pull-to-refresh clears it.
     */
    private boolean last_page = false;
    /**
     * Guards against overlapping requests. It is set before each request and cleared by every
     * outcome: success, error or no connection.
     */
    private boolean loading = false;
    private AllEventFeedAdapter allEventFeedAdapter;
    /**
     * Event theme color parsed from preferences. It tints the refresh spinner.
     */
    private int event_color;
    private CardView cardCreatePost;
    private RelativeLayout relFeedFragment, relCreatePostMain;
    private CircularImageView profileImage;
    private AllApiCalls allApiCalls;
    /**
     * Static hooks that other components call to reach the visible feed. They are set in
     * onCreateView and cleared in onDestroyView only while they still point at this instance.
     */
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterface;
    public static UploadMediaMessage uploadMediaMessage;
    public static NotifyFragmentWithPost notifyFragmentWithPost;
    public static FeedInterfaceToUpdatePostingDataFromAdatperToFragment feedInterfaceToUpdatePostingDataFromAdatperToFragment;
    private UploadPrefrence uploadPrefrence;
    /**
     * Zero-based index of the next page to request. It is advanced only after a successful
     * response that is not the last page.
     */
    private int pagenumber = 0;
    /**
     * Backing list for the adapter. After a page-0 load, index 0 always holds a "HEADER"
     * placeholder, so a size above 1 means at least one real post is present.
     */
    private List<Feed> feedList = new ArrayList<>();
    /**
     * Saved upload records for this event. They are reloaded on each pull-to-refresh to see
     * whether any upload is still posting.
     */
    private List<UploadPrefrence.Post> failedPostList = new ArrayList<>();
    /**
     * Page count last reported by the server. It stays 0 until a response carries a value.
     */
    private int totalPages = 0;
    public IntroEventFeedFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the view and callbacks, then starts the first load. The helpers must exist before
     * initialization runs, because it reads colors, names and flags through generalHelper and uses
     * context.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_feed, container, false);
        // The static callbacks point at the instance whose view was created most recently, until
        // that view is destroyed, so updates reach only that fragment.
        uploadMediaMessage = this;
        notifyFragmentWithPost = this;
        feedPostDataUpdateInterface = this;
        feedInterfaceToUpdatePostingDataFromAdatperToFragment = this;
        // Context, activity and helpers are captured here for every later callback. event_color is
        // parsed before initialization so the swipe spinner can use it; Color.parseColor throws if
        // the stored value is not a valid color string.
        context = getContext();
        activity = getActivity();
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(context);
        uploadPrefrence = new UploadPrefrence(context);
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));

        initialization(rootView);

        // Load-more check. It runs on scroll-state changes, not on every pixel scrolled. Example:
        // with 20 items and the last visible position at 15, 20 <= 15 + 5 is true, so the next
        // page is requested.
        recycleFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Requests are skipped while one is in flight or after the last page. The flag is
                // set first so a second state change cannot start a duplicate call.
                if (!last_page && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    loading = true;
                    if (allEventFeedAdapter != null) {
                        // A loading footer is added only if the adapter has none, so repeated
                        // triggers never stack footers.
                        if (!allEventFeedAdapter.isLoadingAdded) {
                            allEventFeedAdapter.addLoadingFooter();
                        }
                    }


                    // pagenumber already points at the next page, because the previous successful
                    // response advanced it.
                    introFeedApiCall(pagenumber, "load more");


                }
            }
        });

        // Pull-to-refresh restarts from page 0. It is refused while any saved upload for the event
        // has status "Posting", so the list is not rebuilt under an upload that is still running.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                failedPostList = uploadPrefrence.getMediaUploadPreference(generalHelper.loadPreferences(Utility.EVENT_ID));
                boolean isSyncing = false;
                if (failedPostList != null && failedPostList.size() > 0) {
                    for (int i = 0; i < failedPostList.size(); i++) {
                        UploadPrefrence.Post post = failedPostList.get(i);
                        if (post.getStatus().equalsIgnoreCase("Posting")) {
                            isSyncing = true;
                            break;
                        }
                    }
                }
                // Resets paging state and cancels any outstanding feed call before reloading.
                // Setting the adapter to null makes the page-0 response build a fresh adapter
                // instead of appending to the old one.
                if (!isSyncing) {
                    pagenumber = 0;
                    totalPages = 0;
                    loading = true;
                    last_page = false;
                    allApiCalls.cancelMainResponseCall();
                    allEventFeedAdapter = null;
                    // The toast is anchored to the first child of the activity's content view.
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                    introFeedApiCall(pagenumber, "swipe-refresh");
                } else {
                    // Nothing is fetched while an upload is posting, so the spinner is stopped
                    // here or it would keep spinning.
                    mSwipeRefreshLayout.setRefreshing(false);
                }


            }
        });


        // First load for a newly created view. The adapter is cleared so the response creates and
        // attaches a new one to this view's RecyclerView.
        pagenumber = 0;
        allEventFeedAdapter = null;

        introFeedApiCall(pagenumber, "on-create");
        return rootView;
    }

    /**
     * Unregisters the static callbacks after the view is gone. Each one is cleared only if it
     * still refers to this instance, so a newer fragment that has already registered keeps its
     * hooks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (uploadMediaMessage == this) {
            uploadMediaMessage = null;
        }
        if (notifyFragmentWithPost == this) {
            notifyFragmentWithPost = null;
        }
        if (feedPostDataUpdateInterface == this) {
            feedPostDataUpdateInterface = null;
        }
        if (feedInterfaceToUpdatePostingDataFromAdatperToFragment == this) {
            feedInterfaceToUpdatePostingDataFromAdatperToFragment = null;
        }
    }

    /**
     * Looks up the views, applies the event theme, loads the user's avatar, wires the create-post
     * row and applies the stored community flags. It relies on context and generalHelper already
     * being set.
     */
    public void initialization(View view) {
        linNoDataFound = view.findViewById(R.id.linNoDataFound);
        lin_no_search_result_found = view.findViewById(R.id.lin_no_search_result_found);
        relCreatePostMain = view.findViewById(R.id.relCreatePostMain);
        relFeedFragment = view.findViewById(R.id.relFeedFragment);
        progressBar = view.findViewById(R.id.progressBar);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        // The spinner and progress bar both use the event color; the progress bar re-reads it from
        // preferences instead of using event_color.
        mSwipeRefreshLayout.setColorSchemeColors(event_color);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        lin_no_search_result_found.setBackgroundColor(context.getResources().getColor(R.color.event_feed_background));
        txtEmpty = view.findViewById(R.id.txtEmpty);
        imgEmpty = view.findViewById(R.id.imgEmpty);
        imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);
        relFeedFragment.setBackgroundColor(context.getResources().getColor(R.color.event_feed_background));
        recycleFeed = view.findViewById(R.id.recycleFeeds);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recycleFeed.setLayoutManager(linearLayoutManager);

        cardCreatePost = view.findViewById(R.id.cardCreatePost);
        profileImage = view.findViewById(R.id.profileImage);
        linearCreatePost = view.findViewById(R.id.linearCreatePost);
        ivCreatePoll = linearCreatePost.findViewById(R.id.ivCreatePoll);
        ivIntroduce = linearCreatePost.findViewById(R.id.ivIntroduce);
        ivVideoUpload = linearCreatePost.findViewById(R.id.ivVideoUpload);
        ivImageUpload = linearCreatePost.findViewById(R.id.ivImageUpload);
        txtTellUs = view.findViewById(R.id.txtTellUs);
        linearImageBG = view.findViewById(R.id.linearImageBG);
        // The background of linearImageBG is cast to GradientDrawable, so the layout must give it
        // a shape drawable, or the cast throws ClassCastException.
        GradientDrawable gradientDrawable = (GradientDrawable) linearImageBG.getBackground();
        gradientDrawable.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        cardCreatePost.setCardBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // The first name is used only to pick a fallback avatar: a letter image when
        // checkForFirstLetter accepts its first character, and a generic image otherwise. An empty
        // name always gets the generic image.
        String firstName = "";

        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty()) {
            firstName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
        }
        String image_url = "";
        if (!firstName.equals("")) {
            if (GeneralHelper.checkForFirstLetter("" + firstName.charAt(0))) {
                image_url = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + firstName.charAt(0)).toUpperCase(), true);
            } else {
                image_url = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }
        } else {
            image_url = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }
        // The profile thumbnail URL is built only when a thumbnail name is stored, using the
        // "profile/thumb/" folder under the media URL.
        String profile_thumb_url = "";
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty()) {
            profile_thumb_url = ServerSettings.MEDIA_URL + "profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
        }
        // When a thumbnail exists, the letter image is loaded as Glide's thumbnail, so it shows
        // first and is replaced once the real photo arrives. With no thumbnail, the letter image
        // is loaded on its own.
        if (!image_url.isEmpty()) {
            if (!profile_thumb_url.isEmpty()) {
                Glide.with(activity).asBitmap().load(profile_thumb_url).thumbnail(Glide.with(activity).asBitmap().load(image_url)).into(profileImage);
            } else {
                Glide.with(activity).asBitmap().load(image_url).thumbnail(Glide.with(activity).asBitmap().load(image_url)).into(profileImage);
            }
        } else {
            if (!profile_thumb_url.isEmpty()) {
                Glide.with(activity).asBitmap().load(profile_thumb_url).into(profileImage);
            }
        }
        // Tapping the create-post row opens the post editor with cameFrom set to "INTRO". The
        // new-task flag is set on the intent.
        linearCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CreateFeedPostActivity.class);
                intent.putExtra("cameFrom", "INTRO");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });

        String settingFeed = generalHelper.loadPreferences(Utility.FEED_SETTINGS);
        Gson gson = new Gson();
        Type type = new TypeToken<FeedSettings>() {
        }.getType();
        FeedSettings feedSetting = gson.fromJson(settingFeed, type);

        // Applies the feature flags stored by an earlier page-0 response. They are applied again
        // when a new page-0 response arrives.
        showPostAsPerCommunitySettings();
    }

    /**
     * Fetches one page of the INTRO feed. page 0 replaces the list and anything higher appends to
     * it. Every outcome clears loading and the footer, then decides between showing the list and
     * showing the empty state.
     */
    private void introFeedApiCall(int page, String cameFrom) {
        lin_no_search_result_found.setVisibility(View.GONE);
        linNoDataFound.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {
            // Only a first-page load resets the empty image, which an earlier offline attempt may
            // have switched to the no-internet image. The progress bar is shown only when the
            // swipe spinner is not already visible, so two indicators never appear together.
            if (page == 0) {
                imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            // The page index is sent to the server as a zero-based string.
            bpc.current_page = page + "";
            bpc.selected_feed = "INTRO";
            allApiCalls.mainResonseApiCall(activity, "paginate_feed", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    progressBar.setVisibility(View.GONE);
                    recycleFeed.setVisibility(View.VISIBLE);

                    // A page-0 success starts over with a single "HEADER" placeholder. Everything
                    // after it is real posts, so later size > 1 checks mean "has posts".
                    if (page == 0) {
                        if (feedList != null) {
                            feedList.clear();
                            Feed feed = new Feed();
                            feed.setFeedType("HEADER");
                            feedList.add(feed);
                        }
                    }

                    // The loading footer is removed before new posts are appended. The insert
                    // notification below derives its start position from the adapter's item count,
                    // which it treats as ending at the last new post.
                    if (allEventFeedAdapter != null) {
                        if (allEventFeedAdapter.isLoadingAdded) {
                            allEventFeedAdapter.removeLoadingFooter();
                        }
                    }

                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + response.getStatus());
                                Data data = response.getData();
                                if (data != null) {
                                    // The user role from the response is stored only when it is
                                    // non-empty, so a missing role keeps the previously saved one.
                                    if (data.getUserRole() != null && !data.getUserRole().equalsIgnoreCase("")) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, data.getUserRole());
                                    }

                                    // On page 0, all eight flags are first reset to "YES". Each
                                    // flag the server marks "NO" (any case) then overrides its
                                    // reset; a missing or other value leaves "YES". Example: POLL
                                    // "no" and PHOTO null store poll "no" and photo "YES".
                                    if (page == 0) {
                                        generalHelper.savePreferences("agenda_functionality", "YES");
                                        generalHelper.savePreferences("poll_functionality", "YES");
                                        generalHelper.savePreferences("post_functionality", "YES");
                                        generalHelper.savePreferences("vote_functionality", "YES");
                                        generalHelper.savePreferences("comment_functionality", "YES");
                                        generalHelper.savePreferences("photo_functionality", "YES");
                                        generalHelper.savePreferences("video_functionality", "YES");
                                        generalHelper.savePreferences("intro_functionality", "YES");

                                        // Save Community functionality data in preferences
                                        if(data.getCommunityFunctionality() != null)
                                        {
                                            CommunityFunctionality communityFunctionality = data.getCommunityFunctionality();

                                            if(communityFunctionality.getAGENDA() != null && communityFunctionality.getAGENDA().equalsIgnoreCase("NO"))
                                            {
                                                generalHelper.savePreferences("agenda_functionality", communityFunctionality.getAGENDA());
                                            }
                                            if(communityFunctionality.getPOLL() != null && communityFunctionality.getPOLL().equalsIgnoreCase("NO"))
                                            {
                                                generalHelper.savePreferences("poll_functionality", communityFunctionality.getPOLL());
                                            }
                                            if(communityFunctionality.getPOST() != null && communityFunctionality.getPOST().equalsIgnoreCase("NO"))
                                            {
                                                generalHelper.savePreferences("post_functionality", communityFunctionality.getPOST());
                                            }
                                            if(communityFunctionality.getVOTE() != null && communityFunctionality.getVOTE().equalsIgnoreCase("NO"))
                                            {
                                                generalHelper.savePreferences("vote_functionality", communityFunctionality.getVOTE());
                                            }
                                            if(communityFunctionality.getCOMMENT() != null && communityFunctionality.getCOMMENT().equalsIgnoreCase("NO"))
                                            {
                                                generalHelper.savePreferences("comment_functionality", communityFunctionality.getCOMMENT());
                                            }
                                            if(communityFunctionality.getPHOTO() != null && communityFunctionality.getPHOTO().equalsIgnoreCase("NO"))
                                            {
                                                generalHelper.savePreferences("photo_functionality", communityFunctionality.getPHOTO());
                                            }
                                            if(communityFunctionality.getVIDEO() != null && communityFunctionality.getVIDEO().equalsIgnoreCase("NO"))
                                            {
                                                generalHelper.savePreferences("video_functionality", communityFunctionality.getVIDEO());
                                            }
                                            if(communityFunctionality.getINTRO() != null && communityFunctionality.getINTRO().equalsIgnoreCase("NO"))
                                            {
                                                generalHelper.savePreferences("intro_functionality", communityFunctionality.getINTRO());
                                            }
                                        }
                                        showPostAsPerCommunitySettings();

                                    }

                                    // New posts are appended after the header and any earlier
                                    // pages. The first non-empty page creates and attaches the
                                    // adapter; later pages only notify the inserted range.
                                    // Example: 11 items (header + 10) plus 10 new items gives 21,
                                    // so the range starts at 11 with count 10.
                                    if (data.getFeeds() != null && data.getFeeds().size() > 0) {
                                        feedList.addAll(data.getFeeds());
                                        if (allEventFeedAdapter == null) {
                                            allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "INTRO");
                                            recycleFeed.setAdapter(allEventFeedAdapter);
                                            loading = false;
                                        } else {
                                            allEventFeedAdapter.notifyItemRangeInserted(allEventFeedAdapter.getItemCount() - data.getFeeds().size(), data.getFeeds().size());

                                            loading = false;
                                        }

                                    } else {
                                        // An empty first page still gets an adapter, so the list
                                        // holds just the header row and the empty state below
                                        // takes over.
                                        if (page == 0) {
                                            if (allEventFeedAdapter == null) {
                                                allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "INTRO");
                                                recycleFeed.setAdapter(allEventFeedAdapter);
                                            } else {
                                                allEventFeedAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                    // A first page resets the stored total before the server's
                                    // value is read, so a page-0 response without totalPages
                                    // counts as having none.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }

                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();

                                    }

                                    // Decides whether more pages remain, using the pagenumber
                                    // field rather than the requested page. Example with
                                    // totalPages 3: after page 0, pagenumber becomes 1; after page
                                    // 1, it becomes 2; on page 2, 3 - 1 == 2, so last_page is set.
                                    // A total of 0 also marks the last page.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if ((totalPages - 1) == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber = pagenumber + 1;
                                        last_page = false;
                                    }

                                }
                            }
                        } else {
                            // Any status other than 200 is handed to the shared status handler
                            // with the server's message.
                            generalHelper.statusCodeResponse(activity, context, response.getStatus() + "", response.getMessage() + "");
                        }
                    }
                    // The empty state is decided from the list size, not the response. This runs
                    // even after a non-200 or null response, so an empty list still shows the
                    // create-post prompt.
                    if (feedList != null && feedList.size() > 1) {
                        recycleFeed.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                        relCreatePostMain.setVisibility(View.GONE);
                        linNoDataFound.setVisibility(View.GONE);
                    } else {
                        recycleFeed.setVisibility(View.GONE);
                        relCreatePostMain.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                        linNoDataFound.setVisibility(View.VISIBLE);
                    }
                }

                // Network or server failure. Paging state is left as it was, so the same page is
                // requested again on the next load-more or refresh.
                @Override
                public void onError(String message) {
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;
                    if (allEventFeedAdapter != null) {
                        if (allEventFeedAdapter.isLoadingAdded) {
                            allEventFeedAdapter.removeLoadingFooter();
                        }
                    }
                    // On error, the empty state is shown only when no post is loaded after the
                    // header and page 0 failed. A failed later page keeps the list visible.
                    if (feedList == null || feedList.size() <= 1) {
                        if (page == 0) {

                            recycleFeed.setVisibility(View.GONE);
                            relCreatePostMain.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                            linNoDataFound.setVisibility(View.VISIBLE);

                        } else {
                            recycleFeed.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                            relCreatePostMain.setVisibility(View.GONE);
                            linNoDataFound.setVisibility(View.GONE);
                        }

                    } else {
                        recycleFeed.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                        relCreatePostMain.setVisibility(View.GONE);
                        linNoDataFound.setVisibility(View.GONE);
                    }

                }
            });
        } else {
            // No connection, so no request is sent. loading is cleared here so a later scroll or
            // refresh can try again.
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            if (allEventFeedAdapter != null) {
                if (allEventFeedAdapter.isLoadingAdded) {
                    allEventFeedAdapter.removeLoadingFooter();
                }
            }
            // && binds before ||, so this reads as (list holds a post after the header) OR (not
            // the first page). Only a failed first load with no post shows the no-internet image.
            if (feedList != null && feedList.size() > 1 || page != 0) {
                imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);

                recycleFeed.setVisibility(View.VISIBLE);
                relCreatePostMain.setVisibility(View.GONE);
                linNoDataFound.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.GONE);

            } else {
                recycleFeed.setVisibility(View.GONE);
                imgEmpty.setImageResource(R.drawable.internet);

                linNoDataFound.setVisibility(View.VISIBLE);
                relCreatePostMain.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * Applies a change made elsewhere to the matching post. The post is found by id, compared
     * case-insensitively, and only the first match is changed. Each branch runs only while an
     * adapter exists; only the delete branch then re-checks the empty state on its own.
     */
    @Override
    public void feedDataUpdate(int position, String isPin, String action, Feed feed) {
        // Removes the post and notifies the adapter at the same index. The loop stops right after
        // the removal, so shifting indexes never skip or repeat an item.
        if (action.equalsIgnoreCase("delete")) {

            if (allEventFeedAdapter != null) {
                for (int pos = 0; pos < feedList.size(); pos++) {
                    if (feedList.get(pos) != null) {

                        if (feedList.get(pos).getId() != null && feedList.get(pos).getId().equalsIgnoreCase(feed.getId())) {
                            feedList.remove(pos);
                            if (allEventFeedAdapter != null) {
                                allEventFeedAdapter.notifyItemRemoved(pos);
                            }
                            break;
                        }


                    }

                }

            }
            // After a delete, a list left with only the header switches to the empty state.
            if (feedList != null && feedList.size() > 1) {
                recycleFeed.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.GONE);
                relCreatePostMain.setVisibility(View.GONE);
                linNoDataFound.setVisibility(View.GONE);
            } else {
                recycleFeed.setVisibility(View.GONE);
                relCreatePostMain.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
                linNoDataFound.setVisibility(View.VISIBLE);
            }
        }

        if (action.equalsIgnoreCase("comment_add")) {      // For updating comment count
            if (allEventFeedAdapter != null) {
                for (int pos = 0; pos < feedList.size(); pos++) {
                    if (feedList.get(pos) != null) {

                        if (feedList.get(pos).getId() != null && feedList.get(pos).getId().equalsIgnoreCase(feed.getId())) {
                            // The comment count is stored as a string and parsed here.
                            // Integer.parseInt throws NumberFormatException if it is null or not
                            // numeric. Example: "4" becomes "5".
                            int comCount = Integer.parseInt(feedList.get(pos).getCommentCount());
                            comCount = comCount + 1;
                            feedList.get(pos).setCommentCount(String.valueOf(comCount));

                            if (allEventFeedAdapter != null) {
                                allEventFeedAdapter.notifyItemChanged(pos);
                            }
                            break;
                        }


                    }

                }

            }
        }

        if (action.equalsIgnoreCase("comment_delete")) {      // For update comment count
            if (allEventFeedAdapter != null) {
                for (int pos = 0; pos < feedList.size(); pos++) {
                    if (feedList.get(pos) != null) {
                        if (feedList.get(pos).getId() != null && feedList.get(pos).getId().equalsIgnoreCase(feed.getId())) {
                            // Mirror of the comment_add branch: the parsed count is lowered by
                            // one. Example: "5" becomes "4".
                            int comCount = Integer.parseInt(feedList.get(pos).getCommentCount());
                            comCount = comCount - 1;
                            feedList.get(pos).setCommentCount(String.valueOf(comCount));
                            if (allEventFeedAdapter != null) {
                                allEventFeedAdapter.notifyItemChanged(pos);
                            }
                            break;
                        }
                    }
                }
            }
        }

        // Unlike the comment actions, the like actions are matched case-sensitively. The like
        // count is taken from the incoming feed, or set to "0" when it is null, and the liked flag
        // is set to "YES".
        if (action.equals("like_add")) {
            if (allEventFeedAdapter != null) {
                for (int pos = 0; pos < feedList.size(); pos++) {
                    if (feedList.get(pos) != null) {

                        if (feedList.get(pos).getId() != null && feedList.get(pos).getId().equalsIgnoreCase(feed.getId())) {
                            if (feed.getLikes() != null) {
                                feedList.get(pos).setLikes(String.valueOf(feed.getLikes()));

                            } else {
                                feedList.get(pos).setLikes("0");

                            }
                            feedList.get(pos).setIsLiked("YES");
                            if (allEventFeedAdapter != null) {
                                allEventFeedAdapter.notifyItemChanged(pos);
                            }
                            break;
                        }


                    }

                }

            }
        }
        // Same as like_add, but the liked flag is set to "NO". The count still comes from the
        // incoming feed.
        if (action.equals("like_remove")) {
            if (allEventFeedAdapter != null) {
                for (int pos = 0; pos < feedList.size(); pos++) {
                    if (feedList.get(pos) != null) {

                        if (feedList.get(pos).getId() != null && feedList.get(pos).getId().equalsIgnoreCase(feed.getId())) {
                            if (feed.getLikes() != null) {
                                feedList.get(pos).setLikes(String.valueOf(feed.getLikes()));

                            } else {
                                feedList.get(pos).setLikes("0");

                            }
                            feedList.get(pos).setIsLiked("NO");
                            if (allEventFeedAdapter != null) {
                                allEventFeedAdapter.notifyItemChanged(pos);
                            }
                            break;
                        }


                    }

                }

            }
        }

        // Repositions a post after a pin change. A pin value of "YES" or "1" goes to the adapter's
        // pin handling. Otherwise the item at position, which counts the header as 0, is marked
        // unpinned and the whole list is redrawn.
        if (action.equalsIgnoreCase("updatePosition")) {
            if (allEventFeedAdapter != null) {

                if (isPin.equalsIgnoreCase("YES") || isPin.equalsIgnoreCase("1")) {           // for pinned post
                    allEventFeedAdapter.updateFeedPositionWhenPin(position);
                } else {                                       // for unpinned post
                    feedList.get(position).setIsPinned("0");
                    allEventFeedAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Builds a placeholder post for an upload still in progress, from the upload's parameters. It
     * is shown through the adapter's uploading view, which creates the adapter if no page has
     * loaded yet.
     */
    @Override
    public void uploadMediaData(String uploadId, String info, String mediaPath, String url, String title, String description, String videoUrl, String videoSubType, String feedType, String uploadStatus, String pollQuestion, String pollStart, String pollEnd, String pollOptions, String isOther, String pollType, ArrayList<String> tagUserList) {
        Feed feed = new Feed();
        feed.setUploadId(uploadId);
        // Fields are chosen by feed type. PHOTO/SELFIE keep the local media path, and VIDEO keeps
        // the video URL and subtype, with the media path as the image only for YOUTUBE. POLLS keep
        // the poll fields, INTRO reuses videoSubType as its intro type, and any other type uses
        // the media path as its image. PHOTO, SELFIE and VIDEO match case-sensitively; POLLS and
        // INTRO do not.
        if (feedType.equals("PHOTO") || feedType.equals("SELFIE")) {
            feed.setMediaPath(mediaPath);
        } else if (feedType.equals("VIDEO")) {
            feed.setVideoSubType(videoSubType);
            feed.setVideo(videoUrl);
            if (videoSubType.equals("YOUTUBE")) {
                feed.setImageUrl(mediaPath);
            }
        } else if (feedType.equalsIgnoreCase("POLLS")) {
            feed.setPollQuestion(pollQuestion);
            feed.setPollStartMilli(pollStart);
            feed.setPollEndMilli(pollEnd);
            feed.setPollCommaSperatedOption(pollOptions);
            feed.setPollIsOther(isOther);
            feed.setPollType(pollType);
        }
        else if(feedType.equalsIgnoreCase("INTRO"))
        {
            feed.setIntroType(videoSubType);
        }
        else {
            feed.setImageUrl(mediaPath);
        }
        feed.setFeedType(feedType);
        feed.setInfo(info);
        feed.setUrl(url);
        feed.setTitle(title);
        feed.setDescription(description);
        // The uploading flag and status mark this as an in-progress row rather than a post from
        // the server.
        feed.setUploading(true);
        feed.setUploadStatus(uploadStatus);
        if (allEventFeedAdapter != null) {

            allEventFeedAdapter.addUploadingView(feed);
        } else {
            // With no adapter yet, the list is rebuilt as header-only before the upload row is
            // added. This keeps the header at index 0 as the rest of the code expects.
            feedList.clear();
            Feed header = new Feed();
            header.setFeedType("HEADER");
            feedList.add(header);
            allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "INTRO");
            recycleFeed.setAdapter(allEventFeedAdapter);
            allEventFeedAdapter.addUploadingView(feed);
            // The list is shown when the adapter counts more than the header, which holds once the
            // upload row has been added.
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
     * Inserts a newly published post at index 1, directly under the header, and shows the list. It
     * does nothing until both the list and the adapter exist. Any exception, such as an
     * out-of-range insert, is printed and swallowed.
     */
    @Override
    public void notifyWithPost(Feed feed) {
        try {
            if (feedList != null && allEventFeedAdapter != null) {
                feedList.add(1, feed);
                if (allEventFeedAdapter != null) {
                    allEventFeedAdapter.notifyItemInserted(1);
                }
                recycleFeed.setVisibility(View.VISIBLE);
                relCreatePostMain.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.GONE);
                linNoDataFound.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets which post-type icons show, from the four type flags. When exactly one of poll, photo,
     * video or intro is enabled, all four icons are hidden. Example: only poll enabled shows the
     * poll icon first, then the "Poll yes" block hides it. The whole create-post row is hidden
     * only when post_functionality is also "NO".
     */
    public void showPostAsPerCommunitySettings()
    {
        // if functionalities is not equals to NO, then that wll be displayed.
        if(!generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO"))
        {
            ivImageUpload.setVisibility(View.VISIBLE);
        }
        else
        {
            ivImageUpload.setVisibility(View.GONE);
        }

        if(!generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO"))
        {
            ivVideoUpload.setVisibility(View.VISIBLE);
        }
        else
        {
            ivVideoUpload.setVisibility(View.GONE);
        }

        if(!generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO"))
        {
            ivIntroduce.setVisibility(View.VISIBLE);
        }
        else
        {
            ivIntroduce.setVisibility(View.GONE);
        }

        if(!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO"))
        {
            ivCreatePoll.setVisibility(View.VISIBLE);
        }
        else
        {
            ivCreatePoll.setVisibility(View.GONE);
        }

        // Poll yes
        if(!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO"))
        {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }

        // Photo yes
        if(generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")
                && !generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO"))
        {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }

        // video yes
        if(generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")
                && !generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO"))
        {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }

        // Intro yes
        if(generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")
                && !generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO"))
        {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }

        // all post types are set to NO
        if(generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO"))
        {
            linearCreatePost.setVisibility(View.GONE);
        }
        else
        {
            linearCreatePost.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Re-checks the empty state after an adapter-side change, only when isOldObject is "YES"; any
     * other value does nothing. It uses this.feedList, which the parameter of the same name
     * shadows, and treats size > 1 as having posts because of the header.
     */
    @Override
    public void updateOrNewObject(int position, String isOldObject, List<Feed> feedList) {
        if (isOldObject.equalsIgnoreCase("YES")) {
            if (this.feedList != null && this.feedList.size() > 1) {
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
