/*
 * Shows a paged feed of photo posts for the current event, loaded from the "paginate_feed" API
 * with selected_feed set to PHOTO, below a create-post bar tinted with the saved event colour.
 * Page 0 is requested from onCreateView and from swipe-to-refresh, and later pages from a scroll
 * listener. pagenumber, totalPages, last_page and loading decide which page comes next and hold
 * back load-more requests. Each page-0 load puts a HEADER row at index 0 of feedList, so a size
 * above 1 means real posts exist. Other screens reach the live instance through four static
 * interface fields to add upload placeholders, insert finished posts, or patch likes, comments,
 * deletion and pinning in place. Page-0 responses also store community feature flags that
 * showPostAsPerCommunitySettings turns into icon visibility.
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
 * Implements four callback interfaces and publishes itself through the matching static fields, so
 * adapters and other screens can change this feed without holding a reference to the fragment.
 */
public class PhotosEventFeedFragment extends Fragment implements UploadMediaMessage,
        NotifyFragmentWithPost, FeedPostDataUpdateInterface,
        FeedInterfaceToUpdatePostingDataFromAdatperToFragment {

    private GeneralHelper generalHelper;
    private Context context;
    private Activity activity;
    private AllApiCalls allApiCalls;
    /**
     * Static callbacks point at the fragment whose view is alive. They are set in onCreateView and
     * cleared in onDestroyView only while they still point at this instance.
     */
    public static UploadMediaMessage uploadMediaMessage;
    public static NotifyFragmentWithPost notifyFragmentWithPost;
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterface;
    public static FeedInterfaceToUpdatePostingDataFromAdatperToFragment feedInterfaceToUpdatePostingDataFromAdatperToFragment;
    private RelativeLayout relFeedFragment;
    private CircularImageView profileImage;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private RecyclerView recycleFeed;
    private AllEventFeedAdapter allEventFeedAdapter;
    private ProgressBar progressBar;
    private int totalItemCount;
    /**
     * Load-more starts when the last visible row is within this many rows of the end of the
     * adapter.
     */
    private int visibleThreshold = 5;
    /**
     * True once the server's totalPages says no further page exists. It stops the scroll listener
     * from asking again until a swipe refresh resets it.
     */
    private boolean last_page = false;
    /**
     * Set before a load-more or refresh request and cleared when a response, an error or the
     * offline path ends it, so the scroll listener does not issue a second request meanwhile.
     */
    private boolean loading = false;
    /**
     * Index of the next page to request. It only advances after a successful response that is not
     * the last page, and it resets to 0 on refresh.
     */
    private int pagenumber = 0;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView txtEmpty, txtTellUs;
    private ImageView ivIntroduce, ivVideoUpload, ivCreatePoll, ivImageUpload, imgEmpty;
    private LinearLayout linearCreatePost, linearImageBG, linNoDataFound,lin_no_search_result_found;
    private CardView cardCreatePost;
    private RelativeLayout relCreatePostMain;
    private int event_color;

    /**
     * Backing list shared with AllEventFeedAdapter. Index 0 holds the HEADER row after a page-0
     * load, which is why emptiness checks compare the size against 1.
     */
    private List<Feed> feedList = new ArrayList<>();

    private UploadPrefrence uploadPrefrence;
    /**
     * Locally stored posts for the current event, read on swipe refresh to see whether any is
     * still in the "Posting" state.
     */
    private List<UploadPrefrence.Post> failedPostList = new ArrayList<>();

    /**
     * Page count reported by the last response. When it stays 0, the feed is treated as having a
     * single page.
     */
    private int totalPages = 0;


    /**
     * Registers the callbacks, reads the event colour, builds the views and listeners, then starts
     * the first page-0 request. Returns the inflated view.
     */
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);
        feedPostDataUpdateInterface = this;

        context = getContext();
        activity = getActivity();
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(context);
        uploadPrefrence = new UploadPrefrence(context);
        // Must run before initialization, which uses event_color for the refresh spinner.
        // Color.parseColor throws IllegalArgumentException if the saved string is not a colour
        // format it accepts.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        uploadMediaMessage = this;
        notifyFragmentWithPost = this;
        feedInterfaceToUpdatePostingDataFromAdatperToFragment = this;
        initialization(view);

        // The check runs in onScrollStateChanged, so it fires when scrolling starts, settles or
        // stops, not on every scrolled pixel.
        recycleFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Counts come from the layout manager, so the loading footer row, when present, is
                // included in totalItemCount.
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // This triggers when the last visible row is within visibleThreshold (5) of the
                // end. With 20 items loaded, that means the last visible position is 15 or more.
                // Setting loading first blocks duplicate requests until the request ends or cannot
                // be made.
                if (!last_page && !loading
                        && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                    // End has been reached
                    loading = true;
                    // The footer is added at most once, guarded by isLoadingAdded. Success, error
                    // and offline paths each remove it again.
                    if (allEventFeedAdapter != null && !allEventFeedAdapter.isLoadingAdded)
                        allEventFeedAdapter.addLoadingFooter();
                    // pagenumber already points at the next unfetched page, because each
                    // successful non-final page response increments it.
                    photoFeedApiCall(pagenumber,"load more");
                }
            }
        });

        // A refresh is refused while any stored post for this event is still uploading. Reloading
        // page 0 would clear the list and drop the in-progress placeholder rows.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                failedPostList =
                        uploadPrefrence.getMediaUploadPreference(generalHelper.loadPreferences(Utility.EVENT_ID));
                // Only the first "Posting" entry matters, hence the break. A null or empty stored
                // list counts as nothing pending.
                boolean isPostPending = false;
                if (failedPostList != null && failedPostList.size() > 0) {
                    for (int i = 0; i < failedPostList.size(); i++) {
                        if (failedPostList.get(i).getStatus().equalsIgnoreCase("Posting")) {
                            isPostPending = true;
                            break;
                        }
                    }
                }

                if (!isPostPending) {
                    // Resets paging to a fresh start. loading is set to true so the scroll
                    // listener cannot fire a load-more while page 0 is in flight.
                    pagenumber = 0;
                    totalPages = 0;
                    loading = true;
                    last_page = false;
                    // Cancels any request still running, so a late load-more response cannot
                    // append to the list that the new page 0 is about to clear.
                    allApiCalls.cancelMainResponseCall();
                    // Dropping the adapter makes the page-0 success create a new adapter and call
                    // setAdapter, instead of notifying the old one.
                    allEventFeedAdapter=null;
                    // The toast is anchored to the first child of the activity's content frame,
                    // not to this fragment's view.
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                    photoFeedApiCall(pagenumber,"swipe-refresh");
                } else {
                    // The spinner is stopped here because no request was made that would stop it
                    // later.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // Initial load. The adapter is null, so the first successful response builds it.
        pagenumber = 0;
        allEventFeedAdapter=null;
        photoFeedApiCall(pagenumber,"on-create");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each field is cleared only if it still refers to this fragment, so a newer instance that
        // registered itself is not unhooked.
        if (feedPostDataUpdateInterface == this) feedPostDataUpdateInterface = null;
        if (uploadMediaMessage == this) uploadMediaMessage = null;
        if (notifyFragmentWithPost == this) notifyFragmentWithPost = null;
        if (feedInterfaceToUpdatePostingDataFromAdatperToFragment == this) feedInterfaceToUpdatePostingDataFromAdatperToFragment = null;
    }

    /**
     * Binds the views and tints them with the event colour, loads the user's avatar, wires the
     * create-post tap, and applies the stored feature flags to the post icons.
     */
    public void initialization(View view) {
        lin_no_search_result_found = (LinearLayout)view.findViewById(R.id.lin_no_search_result_found);
        linNoDataFound = (LinearLayout) view.findViewById(R.id.linNoDataFound);
        relCreatePostMain = (RelativeLayout) view.findViewById(R.id.relCreatePostMain);
        relFeedFragment = (RelativeLayout) view.findViewById(R.id.relFeedFragment);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeColors(event_color);
        // Tints the indeterminate spinner with SRC_IN, so the drawable keeps its shape and takes
        // the event colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        lin_no_search_result_found.setBackgroundColor(context.getResources().getColor(R.color.event_feed_background));
        txtEmpty = (TextView) view.findViewById(R.id.txtEmpty);
        imgEmpty =(ImageView)view.findViewById(R.id.imgEmpty);
        imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);
        relFeedFragment.setBackgroundColor(context.getResources().getColor(R.color.event_feed_background));
        recycleFeed = (RecyclerView) view.findViewById(R.id.recycleFeeds);
        // Layout manager kept in a field because the scroll listener reads its item count and last
        // visible position.
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recycleFeed.setLayoutManager(linearLayoutManager);
        cardCreatePost = (CardView) view.findViewById(R.id.cardCreatePost);
        profileImage = (CircularImageView) view.findViewById(R.id.profileImage);

        linearCreatePost = (LinearLayout) view.findViewById(R.id.linearCreatePost);
        ivIntroduce = (ImageView) linearCreatePost.findViewById(R.id.ivIntroduce);
        ivVideoUpload = (ImageView) linearCreatePost.findViewById(R.id.ivVideoUpload);
        ivCreatePoll = (ImageView) linearCreatePost.findViewById(R.id.ivCreatePoll);
        ivImageUpload = (ImageView) linearCreatePost.findViewById(R.id.ivImageUpload);
        txtTellUs=(TextView)view.findViewById(R.id.txtTellUs);

        linearImageBG = (LinearLayout) view.findViewById(R.id.linearImageBG);
        // The layout's background must be a GradientDrawable, or this cast throws
        // ClassCastException. setColor recolours only the fill.
        final GradientDrawable gradientDrawablebg = (GradientDrawable) linearImageBG.getBackground();
        gradientDrawablebg.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        cardCreatePost.setCardBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


        // The first name stays "" when the stored value is empty. The placeholder choice below
        // depends on that.
        String loggedInUserFirstName = "";
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty()) {
            loggedInUserFirstName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
        }

        // The letter avatar is used only when the name's first character passes
        // checkForFirstLetter, upper-cased, so "anna" asks for "A". Otherwise, or with no name,
        // the generic image is requested with the flag false.
        String placeholder = "";
        if (loggedInUserFirstName.equals("")) {
            placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        } else if (generalHelper.checkForFirstLetter("" + loggedInUserFirstName.charAt(0))) {
            placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + loggedInUserFirstName.charAt(0)).toUpperCase(), true);
        } else {
            placeholder = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }

        // Profile thumbnail URL is MEDIA_URL + "profile/thumb/" + the stored file name, and only
        // when that name is non-empty.
        String imgUrl = "";
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty()) {
            imgUrl = ServerSettings.MEDIA_URL + "profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
        }

        // With both a photo and a placeholder, Glide shows the placeholder as a thumbnail until
        // the photo loads. With only one, that one is loaded. With neither, profileImage is left
        // untouched.
        if (!placeholder.isEmpty()) {
            if (!imgUrl.isEmpty()) {
                Glide.with(activity)
                        .asBitmap()
                        .load(imgUrl)
                        .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                        .into(profileImage);
            } else {
                Glide.with(activity)
                        .asBitmap()
                        .load(placeholder)
                        .thumbnail(Glide.with(activity).asBitmap().load(placeholder))
                        .into(profileImage);
            }
        } else if (!imgUrl.isEmpty()) {
            Glide.with(activity)
                    .asBitmap()
                    .load(imgUrl)
                    .into(profileImage);
        }

        // Every tap on the create-post bar opens CreateFeedPostActivity, tagged with cameFrom
        // "PHOTO" so it knows which feed launched it.
        linearCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CreateFeedPostActivity.class);
                intent.putExtra("cameFrom", "PHOTO");
                // FLAG_ACTIVITY_NEW_TASK is set with setFlags, which replaces any flags already on
                // the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);

            }
        });

        // Feed settings are parsed from the JSON stored in preferences. Gson returns null for a
        // null or empty string.
        String feedsettings = generalHelper.loadPreferences(Utility.FEED_SETTINGS);

        Gson gson = new Gson();
        FeedSettings feedSettings = gson.fromJson(feedsettings, new TypeToken<FeedSettings>() {
        }.getType());


        // Applies the last stored feature flags right away, before the page-0 response refreshes
        // them.
        showPostAsPerCommunitySettings();
    }
    /**
     * Loads one page of photo posts. page 0 rebuilds the list from the header down, and any other
     * page appends. on_refresh_str names the caller but is not read here.
     */
    private void photoFeedApiCall(final int page, String  on_refresh_str) {
        // Both empty-state panels are hidden at the start of every call. The response handlers
        // then show them again if the list ends up with no posts.
        lin_no_search_result_found.setVisibility(View.GONE);
        linNoDataFound.setVisibility(View.GONE);
        // When offline, no request is made and the else branch ends the loading state directly.
        if(InternetReachability.hasConnection(context)) {
            // The centre spinner is shown only for page 0, and only when the swipe spinner is not
            // already running, so the two never appear together.
            if (page == 0) {
                imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);
                if(!mSwipeRefreshLayout.isRefreshing()){
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            // current_page is sent as a decimal string, for example "2", and selected_feed limits
            // the server to photo posts.
            BodyParameterClass bpc=new BodyParameterClass(generalHelper);
            bpc.current_page=""+page;
            bpc.selected_feed="PHOTO";
            allApiCalls.mainResonseApiCall(activity, "paginate_feed", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    recycleFeed.setVisibility(View.VISIBLE);
                    // The list is cleared and the header re-added only after a page-0 response
                    // arrives, so the old rows stay visible while the request is in flight.
                    if (page == 0) {
                        if (feedList != null) {
                            feedList.clear();
                            Feed feed = new Feed();
                            feed.setFeedType("HEADER");
                            feedList.add(feed);
                        }
                    }

                    // The footer is removed before new rows are appended, so
                    // notifyItemRangeInserted below works on counts without it.
                    if (allEventFeedAdapter != null && allEventFeedAdapter.isLoadingAdded)
                        allEventFeedAdapter.removeLoadingFooter();

                    // Refresh spinner and loading flag are cleared on every successful callback,
                    // including non-200 and null responses.
                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());
                                Data data = mainResponse.getData();
                                if (data != null) {
                                    // The stored role is overwritten only with a non-empty value.
                                    // A missing role keeps the previous one.
                                    if (data.getUserRole() != null && !data.getUserRole().equalsIgnoreCase(""))
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, data.getUserRole());

                                    // Every flag is first reset to YES and then set to NO only
                                    // where the server sends "NO", ignoring case. Missing or other
                                    // values, for example "no" versus "Yes", give NO and YES
                                    // respectively.
                                    if (page == 0) {
                                        generalHelper.savePreferences("agenda_functionality", "YES");
                                        generalHelper.savePreferences("poll_functionality", "YES");
                                        generalHelper.savePreferences("post_functionality", "YES");
                                        generalHelper.savePreferences("vote_functionality", "YES");
                                        generalHelper.savePreferences("comment_functionality", "YES");
                                        generalHelper.savePreferences("photo_functionality", "YES");
                                        generalHelper.savePreferences("video_functionality", "YES");
                                        generalHelper.savePreferences("intro_functionality", "YES");

                                        // The same null check and NO test repeat for agenda, poll,
                                        // post, vote, comment, photo, video and intro, each saving
                                        // to its own preference key.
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
                                        // Re-applies icon visibility from the flags just saved.
                                        // This happens only on page 0, because later pages skip
                                        // the flag refresh.
                                        showPostAsPerCommunitySettings();
                                    }
                                    // feedList already holds the earlier pages, so addAll appends
                                    // after them. For page 0 that means right after the header.
                                    if (data.getFeeds() != null && data.getFeeds().size() > 0) {

                                        feedList.addAll(data.getFeeds());

                                        // When no adapter exists (first load, after refresh, or
                                        // after onCreate), a new one is attached over feedList.
                                        if (allEventFeedAdapter == null) {
                                            allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "PHOTO");
                                            recycleFeed.setAdapter(allEventFeedAdapter);
                                            loading = false;
                                        } else {
                                            // New rows were appended to the list the adapter
                                            // already holds, so they are notified as inserted, with
                                            // no new adapter. The loading flag is cleared so the
                                            // scroll listener may fire again.
                                            allEventFeedAdapter.notifyItemRangeInserted(allEventFeedAdapter.getItemCount() - data.getFeeds().size(), data.getFeeds().size());
                                            loading = false;
                                        }
                                    } else if (page == 0 && allEventFeedAdapter == null) {
                                        allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "PHOTO");
                                        recycleFeed.setAdapter(allEventFeedAdapter);
                                    } else if (page == 0 && allEventFeedAdapter != null) {
                                        allEventFeedAdapter.notifyDataSetChanged();
                                    }

                                    // totalPages is zeroed on page 0 so that a response without a
                                    // total makes the feed single-page.
                                    if (page == 0)
                                        totalPages = 0;

                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }

                                    // For example, totalPages 3: after page 0 pagenumber becomes
                                    // 1, after page 1 it becomes 2, and after page 2 the condition
                                    // 3 - 1 == 2 sets last_page, leaving pagenumber at 2.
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
                            // Non-200 responses go to the shared handler with status and message
                            // as strings. The list is left as it was, apart from a page-0 clear.
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }

                    }

                // Size above 1 means at least one post beyond the header. Otherwise the list is
                // hidden and the empty state with the create-post area is shown.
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
                    // Failure mirrors the end of the success path: spinners stop, loading clears
                    // so the same page can be retried by scrolling, and the footer goes.
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;
                    if (allEventFeedAdapter != null && allEventFeedAdapter.isLoadingAdded)
                        allEventFeedAdapter.removeLoadingFooter();



                    // Operator precedence makes this (feedList non-null and holding a post after
                    // the header) OR page != 0, so a failed load-more never hides the list. Only a
                    // failed first page with nothing loaded shows the empty state.
                    if (feedList != null && feedList.size() > 1 || page != 0) {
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
            // Offline handling: the same loading state is cleared as on error, so a later scroll
            // or refresh can try again.
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            if (allEventFeedAdapter != null && allEventFeedAdapter.isLoadingAdded)
                allEventFeedAdapter.removeLoadingFooter();
            // Only a first-page attempt replaces the view with the no-internet picture. An offline
            // load-more leaves the current list on screen.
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
     * Builds a placeholder Feed for a post being uploaded and hands it to the adapter. If no
     * adapter exists yet, it first creates one over a fresh header-only list.
     */
    @Override
    public void uploadMediaData(String uploadId, String info, String mediaPath, String url,
                                String title, String description, String videoPath, String videoSubtype,
                                String feedType, String uploadStatus, String pollQues, String pollStart, String pollEnd,
                                String pollOptions, String isOther, String pollType, ArrayList<String> tagUserList) {

        Feed feed = new Feed();
        feed.setUploadId(uploadId);
        // PHOTO, SELFIE and VIDEO are matched case-sensitively, while POLLS and INTRO ignore case.
        // Any other type, such as a text post, stores mediaPath as its image URL.
        if (feedType.equals("PHOTO") || feedType.equals("SELFIE")) {
            feed.setMediaPath(mediaPath);
        } else if (feedType.equals("VIDEO")) {
            feed.setVideoSubType(videoSubtype);
            feed.setVideo(videoPath);
            // Only YouTube videos carry a preview image, taken from mediaPath. Other video
            // subtypes rely on videoPath alone.
            if (videoSubtype.equals("YOUTUBE")) {
                feed.setImageUrl(mediaPath);
            }
        } else if (feedType.equalsIgnoreCase("POLLS")) {
            feed.setPollQuestion(pollQues);
            feed.setPollStartMilli(pollStart);
            feed.setPollEndMilli(pollEnd);
            feed.setPollCommaSperatedOption(pollOptions);
            feed.setPollIsOther(isOther);
            feed.setPollType(pollType);
        } else if (feedType.equalsIgnoreCase("INTRO")) {
            // For intro posts the videoSubtype argument carries the intro type.
            feed.setIntroType(videoSubtype);
        } else {
            feed.setImageUrl(mediaPath);
        }

        feed.setFeedType(feedType);
        feed.setInfo(info);
        feed.setUrl(url);
        feed.setTitle(title);
        feed.setDescription(description);
        // setUploading(true) marks the row as an in-progress upload, and uploadStatus carries its
        // current state.
        feed.setUploading(true);
        feed.setUploadStatus(uploadStatus);

        if (allEventFeedAdapter != null) {
            allEventFeedAdapter.addUploadingView(feed);
        } else {
            // Without an adapter the list may hold stale rows, so it is rebuilt as a header plus
            // the uploading row.
            feedList.clear();
            Feed header = new Feed();
            header.setFeedType("HEADER");
            feedList.add(header);

            allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "PHOTO");
            recycleFeed.setAdapter(allEventFeedAdapter);
            allEventFeedAdapter.addUploadingView(feed);

            // Uses the adapter's count rather than feedList's size, so the visibility check sees
            // the row added by addUploadingView.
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
     * Inserts a finished post at index 1, directly under the header, so it appears first. If no
     * adapter exists yet, the post is not added.
     */
    @Override
    public void notifyWithPost(Feed feed) {
        try {
            if (feedList != null && allEventFeedAdapter != null) {

                // Assumes index 0 is the header. On an empty list, add(1, ...) throws
                // IndexOutOfBoundsException, which the catch below absorbs.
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
     * Applies one change, named by action, to the post whose id matches feed's id, ignoring case.
     * Only the first match is changed. Rows with a null id, such as the header, are skipped.
     */
    @Override
    public void feedDataUpdate(final int position, final String isPin, String action, final Feed feed) {
        // The row is removed from the shared list and then notified at the same index, so the
        // adapter and list stay in step.
        if (action.equalsIgnoreCase("delete")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null
                            && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                        feedList.remove(i);
                        if (allEventFeedAdapter != null) {
                            allEventFeedAdapter.notifyItemRemoved(i);
                        }
                        break;
                    }
                }
            }

            // After a deletion, a list left with only the header switches to the empty state.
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

        if (action.equalsIgnoreCase("comment_add")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null
                            && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                        // The comment count is stored as a string. For example, "4" becomes "5"
                        // here and "3" in comment_delete. A non-numeric value throws
                        // NumberFormatException.
                        feedList.get(i).setCommentCount(String.valueOf(Integer.parseInt(feedList.get(i).getCommentCount()) + 1));
                        if (allEventFeedAdapter != null) {
                            allEventFeedAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        }
        if (action.equalsIgnoreCase("comment_delete")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                        feedList.get(i).setCommentCount(String.valueOf(Integer.parseInt(feedList.get(i).getCommentCount()) - 1));
                        if (allEventFeedAdapter != null) {
                            allEventFeedAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        }

        // like_add and like_remove use case-sensitive equals, unlike the other actions. The new
        // count comes from the passed feed, or "0" when it has none.
        if (action.equals("like_add")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                        System.out.println("previous likes " + feedList.get(i).getLikes());
                        if (feed.getLikes() != null)
                            feedList.get(i).setLikes(String.valueOf(feed.getLikes()));
                        else
                            feedList.get(i).setLikes("0");

                        feedList.get(i).setIsLiked("YES");
                        if (allEventFeedAdapter != null) {
                            allEventFeedAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        }
        if (action.equals("like_remove")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {

                        if (feed.getLikes() != null)
                            feedList.get(i).setLikes(String.valueOf(feed.getLikes()));
                        else
                            feedList.get(i).setLikes("0");

                        feedList.get(i).setIsLiked("NO");

                        if (allEventFeedAdapter != null) {
                            allEventFeedAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        }

        if (action.equalsIgnoreCase("updatePosition")) {
            if (allEventFeedAdapter != null) {
                // "YES" or "1" counts as pinned, and the adapter then moves the row. Any other
                // value unpins the row at position.
                if (isPin.equalsIgnoreCase("YES") || isPin.equalsIgnoreCase("1")) {
                    allEventFeedAdapter.updateFeedPositionWhenPin(position);
                } else {
                    // position is used as an index into feedList directly, so it must be a valid
                    // list index, header included.
                    feedList.get(position).setIsPinned("0");
                    allEventFeedAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Shows each create-post icon unless its stored flag is "NO". Then, when exactly one of poll,
     * photo, video and intro is enabled, it hides all four. For example, poll YES and the other
     * three NO leaves no icons, yet the bar stays visible.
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

        // These four blocks cover each case where a single feature is enabled and the rest are
        // "NO". With two or more enabled, the earlier per-icon choices stand.
        if (!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")
                ) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")
                && !generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")
                && !generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")
                && !generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }

        // The whole create-post bar is hidden only when post, poll, photo, video and intro are all
        // "NO". post_functionality affects nothing else here.
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")
                && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")
                ) {
            linearCreatePost.setVisibility(View.GONE);
        } else {
            linearCreatePost.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Recomputes list and empty-state visibility, but only when addOrupdate is "YES", ignoring
     * case. Other values change nothing.
     */
    @Override
    public void updateOrNewObject(int pos, String addOrupdate, List<Feed> list) {
        if (addOrupdate.equalsIgnoreCase("YES")) {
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
