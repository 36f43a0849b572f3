/*
 * Shows the current event's discussion feed as a paged list, loading pages from the
 * "paginate_feed" call with selected_feed set to "DISCUSSION". onCreateView registers this
 * instance in four static fields so that other classes can push uploads, new posts and post edits
 * into it, then loads page 0. Scrolling near the end loads the next page, and a swipe reloads from
 * page 0 unless a stored upload is still "Posting". Every path works on feedList, which the
 * adapter holds directly; each path that fills it puts a "HEADER" entry at index 0, so a size
 * above 1 means real posts and decides between the list and the empty views. The fields
 * pagenumber, totalPages, loading and last_page carry the paging state between the scroll listener
 * and the response callbacks.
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

public class DiscussionsEventFeedFragment extends Fragment implements UploadMediaMessage, NotifyFragmentWithPost
        , FeedPostDataUpdateInterface, FeedInterfaceToUpdatePostingDataFromAdatperToFragment {

    /**
     * Captured in onCreateView and used later by the API callbacks, Glide and the intents, so the
     * callbacks depend on these being set before any request starts.
     */
    private Context context;
    private Activity activity;
    private UploadPrefrence uploadPrefrence;
    private GeneralHelper generalHelper;
    private RecyclerView recycleFeed;
    /**
     * relCreatePostMain is switched together with linNoDataFound and lin_no_search_result_found:
     * all three show for an empty feed and hide when posts exist.
     */
    private RelativeLayout relFeedFragment, relCreatePostMain;
    private LinearLayout linNoDataFound, linearCreatePost, lin_no_search_result_found;
    private AllApiCalls allApiCalls;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private ProgressBar progressBar;
    /**
     * Refreshed from the layout manager on each scroll state change and compared with the last
     * visible position to decide whether to fetch more.
     */
    private int totalItemCount;
    /**
     * The next page is fetched once the last visible row is within this many rows of the end; with
     * 20 items and row 15 last visible, 20 <= 15 + 5, so a load starts.
     */
    private int visibleThreshold = 5;
    /**
     * last_page stops all further page loads until a refresh resets it; loading blocks a second
     * request while one is in flight and is cleared in every callback and offline branch.
     */
    private boolean last_page = false, loading = false;
    /**
     * Zero-based page to request next; it is advanced only by a successful response that reports
     * more pages, so a failed load asks for the same page again.
     */
    private int pagenumber = 0;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout linearImageBG;
    private TextView txtTellUs;
    private CircularImageView profileImage;
    /**
     * Create-post buttons whose visibility comes from the stored community functionality
     * preferences.
     */
    private ImageView ivIntroduce, ivImageUpload, ivVideoUpload, ivCreatePoll;
    private TextView txtEmpty;
    private ImageView imgEmpty;
    /**
     * These four statics are set to this instance in onCreateView and cleared in onDestroyView
     * only if they still point to it, which lets other classes reach the visible feed.
     */
    public static UploadMediaMessage uploadMediaMessage;
    public static NotifyFragmentWithPost notifyFragmentWithPost;
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterface;
    public static FeedInterfaceToUpdatePostingDataFromAdatperToFragment feedInterfaceToUpdatePostingDataFromAdatperToFragment;
    /**
     * Stored uploads for the current event, reread on each swipe refresh to see whether one is
     * still posting.
     */
    private List<UploadPrefrence.Post> failedPostList = new ArrayList<>();
    /**
     * The same list object is handed to AllEventFeedAdapter, so every change here must be followed
     * by a matching notify call on the adapter.
     */
    private List<Feed> feedList = new ArrayList<>();
    /**
     * Stays null until a first page or an upload creates it; refresh and onCreateView set it back
     * to null so the next page-0 result builds a fresh adapter over the cleared list.
     */
    private AllEventFeedAdapter allEventFeedAdapter;
    private CardView cardCreatePost;
    /**
     * totalPages is the page count from the last response; event_color is the parsed stored event
     * color used for the refresh spinner.
     */
    private int totalPages = 0, event_color;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The statics are registered before the first request so that uploads and edits reported
        // during the initial load already reach this instance.
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        feedPostDataUpdateInterface = this;
        context = getContext();
        activity = getActivity();
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(context);
        uploadPrefrence = new UploadPrefrence(context);
        // Color.parseColor throws IllegalArgumentException for an unparseable string, so a valid
        // color must already be stored under EVENT_COLOR.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        uploadMediaMessage = this;
        notifyFragmentWithPost = this;
        feedInterfaceToUpdatePostingDataFromAdatperToFragment = this;
        // Must follow the setup above, since initialization reads generalHelper, context and
        // event_color.
        initialization(view);
        // The check runs only when the scroll state changes, not on every scrolled pixel.
        recycleFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // All three conditions must hold: more pages exist, no request is running, and the
                // end is within visibleThreshold rows.
                if (!last_page && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    //loading -> true
                    //api call
                    //loading -> false
                    loading = true;
                    // isLoadingAdded keeps the loading footer from being added twice; the
                    // callbacks remove it when the page arrives or fails.
                    if (allEventFeedAdapter != null && !allEventFeedAdapter.isLoadingAdded) {
                        allEventFeedAdapter.addLoadingFooter();
                    }
                    // pagenumber already points at the next page because each successful response
                    // advanced it.
                    discussionFeedApiCall(pagenumber, "load more");
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //get the stored uploads of this event; skip the refresh while one is still posting
                failedPostList = uploadPrefrence.getMediaUploadPreference(generalHelper.loadPreferences(Utility.EVENT_ID));
                // Ends true only when some stored entry has status "Posting" in any case; the loop
                // stops at the first such entry.
                boolean postingIsInProgress = false;
                if (failedPostList != null && failedPostList.size() > 0) {
                    for (int i = 0; i < failedPostList.size(); i++) {
                        if (failedPostList.get(i).getStatus().equalsIgnoreCase("Posting")) {
                            postingIsInProgress = true;
                            break;
                        } else {
                            postingIsInProgress = false;
                        }
                    }
                }
                // The paging state is reset so page 0 is asked for again; loading is set to true
                // so the scroll listener cannot start a second request during the refresh.
                if (!postingIsInProgress) {
                    pagenumber = 0;
                    totalPages = 0;
                    loading = true;
                    last_page = false;
                    // Asks AllApiCalls to cancel its pending main response call before the new
                    // page-0 request is sent.
                    allApiCalls.cancelMainResponseCall();
                    // With the adapter gone, the page-0 success branch creates a new one over the
                    // cleared list instead of notifying the old one.
                    allEventFeedAdapter = null;
                    // The toast is attached to the first child of the activity's content view.
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                    discussionFeedApiCall(pagenumber, "swipe-refresh");
                } else {
                    // While an upload is posting, the refresh spinner is just stopped and the
                    // current list is kept.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Same state reset as a refresh, so the first page creates a new adapter.
        pagenumber = 0;
        allEventFeedAdapter = null;
        discussionFeedApiCall(pagenumber, "on-create");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (feedPostDataUpdateInterface == this) {
            feedPostDataUpdateInterface = null;
        }
        if (uploadMediaMessage == this) {
            uploadMediaMessage = null;
        }
        if (notifyFragmentWithPost == this) {
            notifyFragmentWithPost = null;
        }
        if (feedInterfaceToUpdatePostingDataFromAdatperToFragment == this) {
            feedInterfaceToUpdatePostingDataFromAdatperToFragment = null;
        }
    }

    /**
     * Looks up the views, applies the event color, loads the user's avatar, wires the create-post
     * row and applies the stored community settings; it runs once per onCreateView.
     */
    public void initialization(View view) {
        lin_no_search_result_found = view.findViewById(R.id.lin_no_search_result_found);
        linNoDataFound = view.findViewById(R.id.linNoDataFound);
        relCreatePostMain = view.findViewById(R.id.relCreatePostMain);
        relFeedFragment = view.findViewById(R.id.relFeedFragment);
        progressBar = view.findViewById(R.id.progressBar);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeColors(event_color);
        // SRC_IN tints the spinner's pixels with the event color while keeping its shape.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        lin_no_search_result_found.setBackgroundColor(context.getResources().getColor(R.color.event_feed_background));
        txtEmpty = view.findViewById(R.id.txtEmpty);
        imgEmpty = view.findViewById(R.id.imgEmpty);
        // The default empty image; the offline branch of discussionFeedApiCall swaps in the
        // internet image and a later page-0 request restores this one.
        imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);

        relFeedFragment.setBackgroundColor(context.getResources().getColor(R.color.event_feed_background));

        recycleFeed = view.findViewById(R.id.recycleFeeds);
        // The scroll listener reads item counts and the last visible position from this manager.
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recycleFeed.setLayoutManager(linearLayoutManager);
        cardCreatePost = view.findViewById(R.id.cardCreatePost);
        profileImage = view.findViewById(R.id.profileImage);
        linearCreatePost = view.findViewById(R.id.linearCreatePost);
        ivIntroduce = linearCreatePost.findViewById(R.id.ivIntroduce);
        ivVideoUpload = linearCreatePost.findViewById(R.id.ivVideoUpload);
        ivImageUpload = linearCreatePost.findViewById(R.id.ivImageUpload);
        ivCreatePoll = linearCreatePost.findViewById(R.id.ivCreatePoll);
        txtTellUs = view.findViewById(R.id.txtTellUs);
        linearImageBG = view.findViewById(R.id.linearImageBG);

        // The cast needs the layout to give linearImageBG a GradientDrawable background; any other
        // drawable throws ClassCastException here.
        GradientDrawable drawable1 = (GradientDrawable) linearImageBG.getBackground();
        drawable1.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        cardCreatePost.setCardBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        // The avatar is chosen from up to two sources: a letter image built from the stored first
        // name, and the profile thumbnail if one is stored.
        String firstName = "", firstLetterImage = "", loggedInUserProfilePic = "";
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty()) {
            firstName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
        }
        if (!firstName.equals("")) {
            // A first letter accepted by checkForFirstLetter gives its upper-cased letter image,
            // e.g. "maria" gives "M"; otherwise, and when no first name is stored, the call is
            // made with "" and false.
            if (generalHelper.checkForFirstLetter("" + firstName.charAt(0))) {
                firstLetterImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, (("" + firstName.charAt(0)).toUpperCase()), true);
            } else {
                firstLetterImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }
        } else {
            firstLetterImage = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty()) {
            // Thumbnail URL is MEDIA_URL followed by "profile/thumb/" and the stored file name.
            loggedInUserProfilePic = ServerSettings.MEDIA_URL + "profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
        }
        if (!firstLetterImage.isEmpty()) {
            if (!loggedInUserProfilePic.isEmpty()) {
                // With both sources, Glide shows the letter image as a thumbnail until the photo
                // loads; with only the letter image it loads that, and with neither nothing is
                // loaded.
                Glide.with(activity).asBitmap().load(loggedInUserProfilePic).thumbnail(Glide.with(activity).asBitmap().load(firstLetterImage)).into(profileImage);
            } else {
                Glide.with(activity).asBitmap().load(firstLetterImage).thumbnail(Glide.with(activity).asBitmap().load(firstLetterImage)).into(profileImage);
            }
        } else {
            if (!loggedInUserProfilePic.isEmpty()) {
                Glide.with(activity).asBitmap().load(loggedInUserProfilePic).into(profileImage);
            }
        }
        linearCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent createFeedActivity = new Intent(activity, CreateFeedPostActivity.class);
                // The "DISCUSSION" extra tells CreateFeedPostActivity which feed the new post
                // belongs to.
                createFeedActivity.putExtra("cameFrom", "DISCUSSION");
                createFeedActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(createFeedActivity);
            }
        });
        String feedSettings = generalHelper.loadPreferences(Utility.FEED_SETTINGS);
        Type type = new TypeToken<FeedSettings>() {
        }.getType();
        Gson gson = new Gson();
        FeedSettings feedSettingsObj = gson.fromJson(feedSettings, type);
        // Applies the functionality preferences saved by an earlier load, so the buttons are set
        // before the first page returns; page 0 saves fresh values and calls this again.
        showPostAsPerCommunitySettings();
    }

    /**
     * Requests one page and renders it through the callbacks below, which capture page; page 0
     * rebuilds the list from its header, other pages append.
     */
    private void discussionFeedApiCall(int page, String cameFrom) {
        // Empty views are hidden for the duration of the request; the callbacks decide whether to
        // show them again.
        lin_no_search_result_found.setVisibility(View.GONE);
        linNoDataFound.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {
            // On page 0 the center progress bar is shown only when the swipe spinner is not
            // already running, so just one indicator is visible.
            if (page == 0) {
                imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            BodyParameterClass bodyClass = new BodyParameterClass(generalHelper);
            // The page number is sent as a string in the request body.
            bodyClass.current_page = "" + page;
            bodyClass.selected_feed = "DISCUSSION";
            allApiCalls.mainResonseApiCall(activity, "paginate_feed",
                    bodyClass,
                    new ApiCallResponse() {
                        @Override
                        public void onSuccess(MainResponse response) {
                            //on response success,set the data to the ui
                            progressBar.setVisibility(View.GONE);
                            // Made visible first; the size check at the end of this method may
                            // hide it again.
                            recycleFeed.setVisibility(View.VISIBLE);
                            //check if its the 1st page
                            //create header entry
                            if (page == 0) {
                                // The shared list is cleared and refilled with a single HEADER so
                                // that page 0 replaces the old contents; the adapter learns of
                                // this through the create or notify calls that follow.
                                if (feedList != null) {
                                    feedList.clear();
                                    Feed feed = new Feed();
                                    feed.setFeedType("HEADER");
                                    feedList.add(feed);
                                }
                            }
                            //check if view is loading added
                            //remove loading view as data loaded
                            if (allEventFeedAdapter != null && allEventFeedAdapter.isLoadingAdded) {
                                allEventFeedAdapter.removeLoadingFooter();
                            }
                            //Swipe refresh false
                            mSwipeRefreshLayout.setRefreshing(false);
                            // Cleared before the response is checked, so a null or non-200
                            // response still lets a later scroll retry.
                            loading = false;
                            if (response != null) {
                                // Kept as a string for statusCodeResponse in the non-200 branch.
                                String statusCode = "" + response.getStatus();
                                if (response.getStatus() == 200) {
                                    if (response.getData() != null) {
                                        System.out.println("Something with forgot pwd response - " + response.getStatus());
                                        Data data = response.getData();
                                        if (data != null) {
                                            // The role is saved only when it is non-null and
                                            // non-empty, so a blank role keeps the stored value.
                                            if (data.getUserRole() != null && !data.getUserRole().equalsIgnoreCase("")) {
                                                generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, data.getUserRole());
                                            }
                                            if (page == 0) {
                                                //on the 1st page, store the community_functionality data in shared pref.
                                                generalHelper.savePreferences("agenda_functionality", "YES");
                                                generalHelper.savePreferences("poll_functionality", "YES");
                                                generalHelper.savePreferences("post_functionality", "YES");
                                                generalHelper.savePreferences("vote_functionality", "YES");
                                                generalHelper.savePreferences("comment_functionality", "YES");
                                                generalHelper.savePreferences("photo_functionality", "YES");
                                                generalHelper.savePreferences("video_functionality", "YES");
                                                generalHelper.savePreferences("intro_functionality", "YES");
                                                if (data.getCommunityFunctionality() != null) {
                                                    CommunityFunctionality functionality = data.getCommunityFunctionality();
                                                    if (functionality.getAGENDA() != null) {
                                                        if (functionality.getAGENDA().equalsIgnoreCase("NO")) {
                                                            generalHelper.savePreferences("agenda_functionality", functionality.getAGENDA());
                                                        }
                                                    }
                                                    if (functionality.getPOLL() != null) {
                                                        if (functionality.getPOLL().equalsIgnoreCase("NO")) {
                                                            generalHelper.savePreferences("poll_functionality", functionality.getPOLL());
                                                        }
                                                    }
                                                    if (functionality.getPOST() != null) {
                                                        if (functionality.getPOST().equalsIgnoreCase("NO")) {
                                                            generalHelper.savePreferences("post_functionality", functionality.getPOST());
                                                        }
                                                    }
                                                    if (functionality.getVOTE() != null) {
                                                        if (functionality.getVOTE().equalsIgnoreCase("NO")) {
                                                            generalHelper.savePreferences("vote_functionality", functionality.getVOTE());
                                                        }
                                                    }
                                                    if (functionality.getCOMMENT() != null) {
                                                        if (functionality.getCOMMENT().equalsIgnoreCase("NO")) {
                                                            generalHelper.savePreferences("comment_functionality", functionality.getCOMMENT());
                                                        }
                                                    }
                                                    if (functionality.getPHOTO() != null) {
                                                        if (functionality.getPHOTO().equalsIgnoreCase("NO")) {
                                                            generalHelper.savePreferences("photo_functionality", functionality.getPHOTO());
                                                        }
                                                    }
                                                    if (functionality.getVIDEO() != null) {
                                                        if (functionality.getVIDEO().equalsIgnoreCase("NO")) {
                                                            generalHelper.savePreferences("video_functionality", functionality.getVIDEO());
                                                        }
                                                    }
                                                    if (functionality.getINTRO() != null) {
                                                        if (functionality.getINTRO().equalsIgnoreCase("NO")) {
                                                            generalHelper.savePreferences("intro_functionality", functionality.getINTRO());
                                                        }
                                                    }
                                                }
                                                // Applies the flags just saved to the create-post
                                                // buttons.
                                                showPostAsPerCommunitySettings();
                                            }
                                            // New posts are appended behind the header; with
                                            // header plus 10 posts already shown and 10 more
                                            // arriving, the adapter count becomes 21 and rows 11
                                            // to 20 are reported as inserted.
                                            if (data.getFeeds() != null && data.getFeeds().size() > 0) {
                                                feedList.addAll(data.getFeeds());
                                                // The first non-empty page creates the adapter and
                                                // attaches it to the list.
                                                if (allEventFeedAdapter == null) {
                                                    allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "DISCUSSION");
                                                    recycleFeed.setAdapter(allEventFeedAdapter);
                                                    loading = false;
                                                } else {
                                                    // The new page was appended to the same list the
                                                    // adapter holds, so its rows are notified as inserted
                                                    // and no new adapter is created.
                                                    allEventFeedAdapter.notifyItemRangeInserted(allEventFeedAdapter.getItemCount() - data.getFeeds().size(), data.getFeeds().size());
                                                    loading = false;
                                                }
                                            } else {
                                                // An empty page 0 still needs an adapter for the
                                                // header, or a full redraw of the existing one so
                                                // that removed rows disappear; an empty later page
                                                // changes nothing.
                                                if (page == 0) {
                                                    if (allEventFeedAdapter == null) {
                                                        allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "DISCUSSION");
                                                        recycleFeed.setAdapter(allEventFeedAdapter);
                                                    } else {
                                                        allEventFeedAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                            if (page == 0) {
                                                // Reset on page 0 so that a response without a page
                                                // total does not reuse the count from the previous
                                                // load.
                                                totalPages = 0;
                                            }
                                            if (data.getTotalPages() != null) {
                                                totalPages = data.getTotalPages();
                                            }
                                            // With totalPages 3, page 0 moves pagenumber to 1 and
                                            // page 1 moves it to 2; at page 2, 3 - 1 == 2 so
                                            // last_page is set. A total of 0 marks the first page
                                            // as last.
                                            if (totalPages == 0) {
                                                last_page = true;
                                            } else {
                                                if (totalPages - 1 == pagenumber) {
                                                    last_page = true;
                                                } else {
                                                    pagenumber++;
                                                    last_page = false;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Non-200 statuses go to statusCodeResponse; a null message
                                    // becomes the text "null" through the string concatenation.
                                    generalHelper.statusCodeResponse(activity, context, statusCode, response.getMessage() + "");
                                }
                            }
                            // Runs for every success, including a null or non-200 response: the
                            // list shows only when it holds something beyond the header.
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

                        @Override
                        public void onError(String error) {
                            // Spinners and loading are cleared so a later scroll or refresh can
                            // retry; pagenumber is unchanged, so the retry asks for the same page.
                            progressBar.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setRefreshing(false);
                            loading = false;
                            if (allEventFeedAdapter != null && allEventFeedAdapter.isLoadingAdded) {
                                allEventFeedAdapter.removeLoadingFooter();
                            }
                            // The empty state appears only when the failed call was for the first
                            // page and the list holds no post after the header. Otherwise the list
                            // that is already loaded stays visible.
                            if ((feedList == null || feedList.size() <= 1) && page == 0) {
                                recycleFeed.setVisibility(View.GONE);
                                relCreatePostMain.setVisibility(View.VISIBLE);
                                linNoDataFound.setVisibility(View.VISIBLE);
                                lin_no_search_result_found.setVisibility(View.VISIBLE);
                            } else {
                                recycleFeed.setVisibility(View.VISIBLE);
                                relCreatePostMain.setVisibility(View.GONE);
                                linNoDataFound.setVisibility(View.GONE);
                                lin_no_search_result_found.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            // Without a connection no request is sent and the indicators are reset at once.
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            if (allEventFeedAdapter != null && allEventFeedAdapter.isLoadingAdded) {
                allEventFeedAdapter.removeLoadingFooter();
            }
            // Offline on the first page, the empty view shows the internet image. Offline while
            // loading more clears loading and the footer. page is not advanced, so the same page
            // is asked for again.
            if (page == 0) {
                imgEmpty.setImageResource(R.drawable.internet);
                recycleFeed.setVisibility(View.GONE);
                relCreatePostMain.setVisibility(View.VISIBLE);
                linNoDataFound.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Gets the data of a post that is being uploaded and shows it
     * as an uploading item in the feed.
     */
    @Override
    public void uploadMediaData(String uploadId, String info, String uploadableFilePath,
                                String sourceUrl, String title, String description,
                                String videoId, String subType, String feedCategory,
                                String status,
                                String pollQuestion, String pollStartMillis, String pollEndMillis,
                                String pollCommaSeperatedOption, String pollIsOther, String pollType,
                                ArrayList<String> tagUserList) {
        // Builds a placeholder post marked as uploading, filling fields by category: PHOTO and
        // VIDEO are matched case-sensitively, POLLS and INTRO in any case, and any other category
        // keeps the file path as its image URL.
        Feed feed = new Feed();
        feed.setUploadId(uploadId);
        if (feedCategory.equals("PHOTO")) {
            feed.setMediaPath(uploadableFilePath);
        } else if (feedCategory.equals("VIDEO")) {
            feed.setVideoSubType(subType);
            feed.setVideo(videoId);
            // For a video the path becomes the image URL only for the "YOUTUBE" subtype; other
            // videos keep just the subtype and video id.
            if (subType.equals("YOUTUBE")) {
                feed.setImageUrl(uploadableFilePath);
            }
        } else if (feedCategory.equalsIgnoreCase("POLLS")) {
            feed.setPollQuestion(pollQuestion);
            feed.setPollStartMilli(pollStartMillis);
            feed.setPollEndMilli(pollEndMillis);
            feed.setPollCommaSperatedOption(pollCommaSeperatedOption);
            feed.setPollIsOther(pollIsOther);
            feed.setPollType(pollType);
        } else if (feedCategory.equalsIgnoreCase("INTRO")) {
            feed.setIntroType(subType);
        } else {
            feed.setImageUrl(uploadableFilePath);
        }
        // The category string is used as the feed type exactly as passed in.
        feed.setFeedType(feedCategory);
        feed.setInfo(info);
        feed.setUrl(sourceUrl);
        feed.setTitle(title);
        feed.setDescription(description);
        feed.setUploading(true);
        feed.setUploadStatus(status);
        // With an adapter in place the row is handed to it; otherwise the list is rebuilt with a
        // header first so the upload does not land at index 0.
        if (allEventFeedAdapter != null) {
            allEventFeedAdapter.addUploadingView(feed);
        } else {
            //clear the list
            //create header and put it at 0th pos
            //set adapter to recycle view
            //add uploading view to the adapter
            //modify visibility iof views
            feedList.clear();
            Feed feed1 = new Feed();
            feed1.setFeedType("HEADER");
            feedList.add(feed1);
            allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "DISCUSSION");
            recycleFeed.setAdapter(allEventFeedAdapter);
            allEventFeedAdapter.addUploadingView(feed);
            // The choice is made from the adapter's item count after the upload row was added, not
            // from feedList.size().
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
     * Inserts a newly created post right below the header
     * when the adapter is already set, and shows the list.
     */
    @Override
    public void notifyWithPost(Feed feed) {
        // Nothing happens until an adapter exists, so a post reported before the first load or
        // upload is not added here.
        try {
            if (feedList != null && allEventFeedAdapter != null) {
                // Index 1 puts the post right under the header; on an empty list add(1, ...)
                // throws IndexOutOfBoundsException, which the catch below prints.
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
     * Applies a change reported for one post, picked by cameFrom: each branch finds the first
     * entry whose id matches feedObj's id in any case, updates it and notifies that row; entries
     * with a null id are skipped.
     */
    @Override
    public void feedDataUpdate(int position, String isPin, String cameFrom, Feed feedObj) {
        // Removing from the shared list and calling notifyItemRemoved with the same index keeps
        // the adapter in step; the empty-state check then runs even without an adapter.
        if (cameFrom.equalsIgnoreCase("delete")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null) {
                        if (feedList.get(i).getId().equalsIgnoreCase(feedObj.getId())) {
                            feedList.remove(i);
                            if (allEventFeedAdapter != null) {
                                allEventFeedAdapter.notifyItemRemoved(i);
                            }
                            break;
                        }
                    }
                }
            }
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
        if (cameFrom.equalsIgnoreCase("comment_add")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null) {
                        if (feedList.get(i).getId().equalsIgnoreCase(feedObj.getId())) {
                            // The stored count is a string parsed with Integer.parseInt, which
                            // throws NumberFormatException for non-numeric text; "4" becomes "5".
                            int commentCount = Integer.parseInt(feedList.get(i).getCommentCount()) + 1;
                            feedList.get(i).setCommentCount(String.valueOf(commentCount));
                            if (allEventFeedAdapter != null) {
                                allEventFeedAdapter.notifyItemChanged(i);
                            }
                            break;
                        }
                    }
                }
            }
        }
        if (cameFrom.equalsIgnoreCase("comment_delete")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null) {
                        if (feedList.get(i).getId().equalsIgnoreCase(feedObj.getId())) {
                            // Same parse as comment_add but decremented, so "1" becomes "0".
                            int commentCount = Integer.parseInt(feedList.get(i).getCommentCount()) - 1;
                            feedList.get(i).setCommentCount(String.valueOf(commentCount));
                            if (allEventFeedAdapter != null) {
                                allEventFeedAdapter.notifyItemChanged(i);
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Matched with equals, so "like_add" must arrive in this exact case, unlike the branches
        // above; the like count is copied from feedObj, or "0" when it is null.
        if (cameFrom.equals("like_add")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null) {
                        if (feedList.get(i).getId().equalsIgnoreCase(feedObj.getId())) {
                            if(feedObj.getLikes()!=null) {
                                feedList.get(i).setLikes("" + feedObj.getLikes());
                            }else {
                                feedList.get(i).setLikes("0");
                            }
                            feedList.get(i).setIsLiked("YES");
                            if (allEventFeedAdapter != null) {
                                allEventFeedAdapter.notifyItemChanged(i);
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Same as like_add but marks the post as not liked; also matched case-sensitively.
        if (cameFrom.equals("like_remove")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null) {
                        if (feedList.get(i).getId().equalsIgnoreCase(feedObj.getId())) {
                            if(feedObj.getLikes()!=null) {
                                feedList.get(i).setLikes("" + feedObj.getLikes());
                            }else {
                                feedList.get(i).setLikes("0");
                            }
                            feedList.get(i).setIsLiked("NO");
                            if (allEventFeedAdapter != null) {
                                allEventFeedAdapter.notifyItemChanged(i);
                            }
                            break;
                        }
                    }
                }
            }
        }
        if (cameFrom.equalsIgnoreCase("updatePosition")) {
            if (allEventFeedAdapter != null) {
                // isPin carries the pin state here: "YES" or "1" pins the post at
                // position. Any other value unpins it in place and redraws the whole list.
                if (isPin.equalsIgnoreCase("YES") || isPin.equalsIgnoreCase("1")) {
                    allEventFeedAdapter.updateFeedPositionWhenPin(position);
                } else {
                    // position is used directly as an index into feedList and must point at the
                    // unpinned post.
                    feedList.get(position).setIsPinned("0");
                    allEventFeedAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Each of the four media buttons is shown unless its stored flag equals "NO" in any case; the
     * four blocks that follow hide all four buttons when exactly one of poll, photo, video and
     * intro is enabled.
     */
    public void showPostAsPerCommunitySettings() {
        if (!generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")) {
            ivImageUpload.setVisibility(View.VISIBLE);
        } else {
            ivImageUpload.setVisibility(View.GONE);
        }
        if (!generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")) {
            ivVideoUpload.setVisibility(View.VISIBLE);
        } else {
            ivVideoUpload.setVisibility(View.GONE);
        }
        if (!generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivIntroduce.setVisibility(View.VISIBLE);
        } else {
            ivIntroduce.setVisibility(View.GONE);
        }
        if (!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.VISIBLE);
        } else {
            ivCreatePoll.setVisibility(View.GONE);
        }
        // Only photo enabled: all four buttons are hidden, while the create-post row itself stays
        // visible through the last check.
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")
                && !generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        // Only poll enabled: all four buttons are hidden.
        if (!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        // Only video enabled: all four buttons are hidden.
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")
                && !generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        // Only intro enabled: all four buttons are hidden.
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")
                && !generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        // The whole create-post row is hidden only when all five flags, post included, are "NO";
        // otherwise it is shown, even when every button is hidden.
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            linearCreatePost.setVisibility(View.GONE);
        } else {
            linearCreatePost.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When status is "YES" in any case, the list or the empty views are shown again based on
     * whether feedList holds more than the header; any other status leaves the views unchanged.
     */
    @Override
    public void updateOrNewObject(int position, String status, List<Feed> updatedList) {
        if (status.equalsIgnoreCase("YES")) {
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
