/*
 * Shows the event's "LINKS" feed in a paged RecyclerView, loading pages from the "paginate_feed"
 * endpoint when the view is created, on pull-to-refresh and when scrolling near the end. feedList
 * is the list AllEventFeedAdapter is built over: each page-0 response clears it and puts a
 * "HEADER" row at index 0, and later pages are appended behind it. Static interface fields let
 * other components push local uploads, new posts and like, comment, delete and pin changes into
 * the live instance. Page-0 responses also store community feature flags in preferences, which
 * showPostAsPerCommunitySettings reads to show or hide the create-post options. After most changes
 * the screen switches between the list and the empty-state views, depending on whether any row
 * beyond the header exists.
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
 * Acts as the receiver for four callback interfaces, and onCreateView stores this instance in the
 * matching static fields. The list rows, the pagination state and the empty-state views all live
 * in fields shared by the network callbacks and the update callbacks.
 */
public class LinksEventFeedFragment extends Fragment implements UploadMediaMessage, NotifyFragmentWithPost, FeedPostDataUpdateInterface, FeedInterfaceToUpdatePostingDataFromAdatperToFragment{

    private RecyclerView recycleFeed;
    private Context context;
    private Activity activity;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private AllEventFeedAdapter allEventFeedAdapter;
    private GeneralHelper generalHelper;
    private RelativeLayout relFeedFragment;
    private CardView cardCreatePost;
    private CircularImageView profileImage;
    private LinearLayout linearCreatePost, linearImageBG;
    private ImageView ivIntroduce, ivVideoUpload, ivImageUpload, ivCreatePoll;
    private TextView txtTellUs;

    /**
     * Number of rows from the end at which the scroll listener asks for the next page.
     */
    private int visibleThreshold = 5;
    private int totalItemCount=0;
    /**
     * loading is true while a page request is running or about to start, and it blocks further
     * scroll-triggered requests. last_page is set once the response for the final page arrives.
     */
    private boolean loading = false, last_page = false;
    /**
     * Index of the next page to request. It starts at 0 and is advanced only in the success
     * callback, and only when more pages remain.
     */
    private int pagenumber=0;

    private AllApiCalls allApiCalls;
    /**
     * The same list object is passed to every AllEventFeedAdapter built here, so it must be
     * changed in place and never replaced. Index 0 holds the "HEADER" placeholder after any reset,
     * so a size of 1 means no real posts.
     */
    private List<Feed> feedList = new ArrayList<>();
    private RelativeLayout relCreatePostMain;
    private LinearLayout lin_no_search_result_found;
    private TextView txtEmpty;
    private ImageView imgEmpty;
    private UploadPrefrence uploadPrefrence;
    /**
     * Saved uploads for the current event, reloaded on each pull-to-refresh to check whether any
     * are still posting.
     */
    private List<UploadPrefrence.Post> failedPostList = new ArrayList<>();
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private int event_color;
    private ProgressBar progressBar;
    private LinearLayout linNoDataFound;

    /**
     * Static hooks through which other components reach the live fragment. They are set in
     * onCreateView and cleared in onDestroyView only if they still point at this instance.
     */
    public static NotifyFragmentWithPost notifyFragmentWithPost;
    public static UploadMediaMessage uploadMediaMessage;
    /**
     * Page count reported by the last response. A value of 0 means there are no further pages.
     */
    private int totalPages = 0;

    public static FeedPostDataUpdateInterface feedPostDataUpdateInterface;
    public static FeedInterfaceToUpdatePostingDataFromAdatperToFragment feedInterfaceToUpdatePostingDataFromAdatperToFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);

        // Registering these before any request starts means updates sent during the first load
        // already reach this instance.
        feedPostDataUpdateInterface = this;
        feedInterfaceToUpdatePostingDataFromAdatperToFragment = this;

        context = getContext();
        activity = getActivity();
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(context);
        uploadPrefrence = new UploadPrefrence(context);
        // The stored event colour must be a string Color.parseColor accepts, such as "#RRGGBB".
        // Otherwise parseColor throws and the view is never created.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        uploadMediaMessage = this;
        notifyFragmentWithPost = this;

        // Must run before the listeners below, because they are attached to recycleFeed and
        // mSwipeRefreshLayout, which are looked up in initialization.
        initialization(view);

        recycleFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The item count is read from the layout manager on every scroll-state change, so
                // it includes any footer or uploading rows the adapter has added.
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Load the next page when the last visible row is within visibleThreshold rows of
                // the end. For example, with 20 items and row 15 visible, 20 <= 15 + 5 is true, so
                // the next page is requested. The loading flag blocks further requests until the
                // request ends or cannot be made, and last_page stops requests once the final page
                // has arrived.
                if (!last_page && !loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                    loading = true;

                    /*show the progress footer at the bottom while the next page loads*/
                    if (allEventFeedAdapter != null && !allEventFeedAdapter.isLoadingAdded) {
                        allEventFeedAdapter.addLoadingFooter();
                    }

                    // Passes the field value, which the success callback advanced past the last
                    // loaded page. For example, after page 0 loads with totalPages 3 this requests
                    // page 1.
                    linksFeedApiCall(pagenumber, "load more");
                }

            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh starts again from page 0. The in-flight call is cancelled so a
                // late response cannot append to the reset list. The adapter is set to null so the
                // next successful response builds a fresh adapter.
                // Skip the refresh while any saved upload for this event is still "Posting". The
                // refresh clears and rebuilds feedList, which would drop the uploading rows added
                // through addUploadingView. In that case the spinner is just stopped.
                failedPostList = uploadPrefrence.getMediaUploadPreference(generalHelper.loadPreferences(Utility.EVENT_ID));
                // Set if any saved upload's status equals "Posting", ignoring case. A null list or
                // an empty list leaves it false.
                boolean isAnyPending = false;

                if (failedPostList != null && failedPostList.size() > 0) {
                    for (int i = 0; i < failedPostList.size(); i++) {
                        if (failedPostList.get(i).getStatus().equalsIgnoreCase("Posting")) {
                            isAnyPending = true;
                            break;
                        }
                    }
                }

                if (!isAnyPending) {
                    pagenumber = 0;
                    // Set to true so the scroll listener cannot request a later page while page 0
                    // is being reloaded. Both callbacks reset it.
                    loading = true;
                    last_page = false;
                    totalPages = 0;
                    allApiCalls.cancelMainResponseCall();
                    allEventFeedAdapter = null;
                    // The "syncing" toast is anchored on the first child of the activity's content
                    // view.
                    View v = activity.findViewById(android.R.id.content);
                    ViewGroup view = (ViewGroup) ((ViewGroup) v).getChildAt(0);
                    generalHelper.showToastMessage(view, "" + context.getResources().getString(R.string.syncing));
                    linksFeedApiCall(pagenumber, "swipe-refresh");
                } else {
                    // With an upload pending, the feed is left untouched and only the spinner
                    // started by the pull gesture is stopped.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // The initial load always starts from page 0 with no adapter, so the first successful
        // response builds the adapter.
        pagenumber = 0;
        allEventFeedAdapter = null;
        linksFeedApiCall(pagenumber, "on-create");
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each static hook is cleared only if it still refers to this instance. A newer fragment
        // that has already registered itself keeps its hook.
        if (feedPostDataUpdateInterface == this) feedPostDataUpdateInterface = null;
        if (feedInterfaceToUpdatePostingDataFromAdatperToFragment == this) feedInterfaceToUpdatePostingDataFromAdatperToFragment = null;
        if (uploadMediaMessage == this) uploadMediaMessage = null;
        if (notifyFragmentWithPost == this) notifyFragmentWithPost = null;
    }

    /**
     * Looks up and styles the views, tinting them with the stored event colour, loads the user's
     * avatar into the create-post card, wires the create-post click and applies the stored feature
     * flags. onCreateView must call it before attaching listeners or making requests.
     */
    public void initialization(View view){

        lin_no_search_result_found = view.findViewById(R.id.lin_no_search_result_found);
        linNoDataFound = view.findViewById(R.id.linNoDataFound);

        relCreatePostMain = view.findViewById(R.id.relCreatePostMain);
        relFeedFragment = view.findViewById(R.id.relFeedFragment);
        progressBar = view.findViewById(R.id.progressBar);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeColors(event_color);
        // The progress spinner uses the same event colour as the refresh spinner, parsed again
        // from preferences.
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
        ivIntroduce = linearCreatePost.findViewById(R.id.ivIntroduce);
        ivVideoUpload = linearCreatePost.findViewById(R.id.ivVideoUpload);
        ivImageUpload = linearCreatePost.findViewById(R.id.ivImageUpload);
        ivCreatePoll = linearCreatePost.findViewById(R.id.ivCreatePoll);
        txtTellUs = view.findViewById(R.id.txtTellUs);
        linearImageBG = view.findViewById(R.id.linearImageBG);
        // The cast assumes the background of linearImageBG is a GradientDrawable. Its fill is then
        // replaced with the event colour.
        GradientDrawable drawable = (GradientDrawable) linearImageBG.getBackground();
        drawable.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        cardCreatePost.setCardBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        // name stays empty unless a first name is stored, and an empty name leads to the generic
        // letter image below.
        String name = "";
        if(!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty()){
            name = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
        }

        String imageUrl = "";
        if(!name.equals("")) {
            // Uses a per-letter image only if checkForFirstLetter accepts the first character,
            // uppercased. For example, a name starting with "a" asks for the "A" image. Otherwise
            // the generic image is requested with an empty letter.
            if(generalHelper.checkForFirstLetter("" + name.charAt(0))) {
                imageUrl = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + name.charAt(0)).toUpperCase(), true);
            } else {
                imageUrl = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,"", false);
            }
        } else {
            imageUrl = generalHelper.getFirstLetterImage(ServerSettings.MEDIA_URL,"", false);
        }

        // The profile thumbnail URL is built only when a thumbnail file name is stored, by joining
        // MEDIA_URL, "profile/thumb/" and that name.
        String profileImageUrl = "";
        if(!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty()){
            profileImageUrl = ServerSettings.MEDIA_URL + "profile/thumb/"+generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
        }
        if(!imageUrl.isEmpty()){
            // When both URLs exist, the letter image is loaded as a Glide thumbnail request, so it
            // shows while the profile photo loads. Without a profile photo, the letter image is
            // loaded as both the main and the thumbnail request.
            if (!profileImageUrl.isEmpty()){
                Glide.with(activity)
                        .asBitmap()
                        .load(profileImageUrl)
                        .thumbnail(Glide.with(activity).asBitmap().load(imageUrl))
                        .into(profileImage);
            }else {
                Glide.with(activity)
                        .asBitmap()
                        .load(imageUrl)
                        .thumbnail(Glide.with(activity).asBitmap().load(imageUrl))
                        .into(profileImage);
            }
        }else {
            // Only reached when imageUrl is empty. The profile photo is then loaded alone if
            // present, and with neither URL nothing is loaded.
            if (!profileImageUrl.isEmpty()){
                Glide.with(activity)
                        .asBitmap()
                        .load(profileImageUrl)
                        .into(profileImage);
            }
        }

        linearCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CreateFeedPostActivity.class);
                // Sends "LINKS" under the "cameFrom" extra. This is the same feed key used in the
                // request body and passed to the adapter.
                intent.putExtra("cameFrom", "LINKS");
                // FLAG_ACTIVITY_NEW_TASK lets the activity start in a new task. The adapter and
                // this fragment are told about the result through the static hooks, not through an
                // activity result.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });

        String jsonString = generalHelper.loadPreferences(Utility.FEED_SETTINGS);
        Type type = new TypeToken<FeedSettings>(){}.getType();
        FeedSettings feedSettings = new Gson().fromJson(jsonString, type);

        // Applies whatever feature flags are already stored before the first response arrives. The
        // page-0 response overwrites them and calls this again.
        showPostAsPerCommunitySettings();
    }

    /**
     * Requests one page of the LINKS feed and applies the response to feedList, the adapter, the
     * pagination state and the empty-state views. The parameter shadows the field, so inside the
     * callbacks pagenumber is the page this request asked for, while
     * LinksEventFeedFragment.this.pagenumber is the field that moves forward.
     */
    private void linksFeedApiCall(int pagenumber, String key) {

        // Both empty-state panels are hidden at the start of every request. Each outcome branch
        // sets them again.
        lin_no_search_result_found.setVisibility(View.GONE);
        linNoDataFound.setVisibility(View.GONE);


        if (InternetReachability.hasConnection(context)){

            if (pagenumber == 0){
                imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);
                // For a first page started by pull-to-refresh, the swipe spinner is already
                // showing, so the centre progress bar stays hidden to avoid two indicators.
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            // The page index goes into the body as a string, and selected_feed picks the LINKS
            // feed.
            bodyParameterClass.current_page = "" + pagenumber;
            bodyParameterClass.selected_feed = "LINKS";

            allApiCalls.mainResonseApiCall(activity,"paginate_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResonse) {
                    progressBar.setVisibility(View.GONE);
                    recycleFeed.setVisibility(View.VISIBLE);
                    // Only a first-page response resets the list, leaving just the "HEADER"
                    // placeholder. This happens before the status check, so a page-0 response with
                    // a non-200 status still empties the list.
                    if (pagenumber == 0 && feedList != null) {
                        feedList.clear();
                        Feed feed = new Feed();
                        feed.setFeedType("HEADER");
                        feedList.add(feed);
                    }

                    // Any "load more" footer is removed when a response arrives, whatever its
                    // status.
                    if(allEventFeedAdapter != null){
                        if (allEventFeedAdapter.isLoadingAdded) {
                            allEventFeedAdapter.removeLoadingFooter();
                        }
                    }

                    mSwipeRefreshLayout.setRefreshing(false);
                    // Cleared on every success response, so the scroll listener may request again
                    // even when the body is unusable.
                    loading = false;

                    if (mainResonse != null) {
                        if (mainResonse.getStatus() == 200) {
                            if (mainResonse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResonse.getStatus());
                                Data data = mainResonse.getData();
                                if (data != null) {

                                    // The stored role is overwritten only by a non-empty role from
                                    // the server.
                                    if(data.getUserRole() != null && !data.getUserRole().equalsIgnoreCase("")) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, data.getUserRole());
                                    }

                                    if(pagenumber == 0){

                                        // Each page-0 response first resets all eight feature
                                        // flags to "YES". A flag becomes the server's value only
                                        // when that value equals "NO", ignoring case, so a null or
                                        // any other value leaves "YES". The stored string keeps
                                        // the server's case, for example "no", and later checks
                                        // compare ignoring case.
                                        generalHelper.savePreferences("agenda_functionality", "YES");
                                        generalHelper.savePreferences("poll_functionality", "YES");
                                        generalHelper.savePreferences("post_functionality", "YES");
                                        generalHelper.savePreferences("vote_functionality", "YES");
                                        generalHelper.savePreferences("comment_functionality", "YES");
                                        generalHelper.savePreferences("photo_functionality", "YES");
                                        generalHelper.savePreferences("video_functionality", "YES");
                                        generalHelper.savePreferences("intro_functionality", "YES");

                                        if(data.getCommunityFunctionality() != null) {

                                            CommunityFunctionality communityFunctionality = data.getCommunityFunctionality();

                                            if(communityFunctionality.getAGENDA() != null && communityFunctionality.getAGENDA().equalsIgnoreCase("NO")){
                                                generalHelper.savePreferences("agenda_functionality", communityFunctionality.getAGENDA());
                                            }
                                            if(communityFunctionality.getPOLL() != null && communityFunctionality.getPOLL().equalsIgnoreCase("NO")){
                                                generalHelper.savePreferences("poll_functionality", communityFunctionality.getPOLL());
                                            }
                                            if(communityFunctionality.getPOST() != null && communityFunctionality.getPOST().equalsIgnoreCase("NO")){
                                                generalHelper.savePreferences("post_functionality", communityFunctionality.getPOST());
                                            }
                                            if(communityFunctionality.getVOTE() != null && communityFunctionality.getVOTE().equalsIgnoreCase("NO")){
                                                generalHelper.savePreferences("vote_functionality", communityFunctionality.getVOTE());
                                            }
                                            if(communityFunctionality.getCOMMENT() != null && communityFunctionality.getCOMMENT().equalsIgnoreCase("NO")){
                                                generalHelper.savePreferences("comment_functionality", communityFunctionality.getCOMMENT());
                                            }
                                            if(communityFunctionality.getPHOTO() != null && communityFunctionality.getPHOTO().equalsIgnoreCase("NO")){
                                                generalHelper.savePreferences("photo_functionality", communityFunctionality.getPHOTO());
                                            }
                                            if(communityFunctionality.getVIDEO() != null && communityFunctionality.getVIDEO().equalsIgnoreCase("NO")){
                                                generalHelper.savePreferences("video_functionality", communityFunctionality.getVIDEO());
                                            }
                                            if(communityFunctionality.getINTRO() != null && communityFunctionality.getINTRO().equalsIgnoreCase("NO")){
                                                generalHelper.savePreferences("intro_functionality", communityFunctionality.getINTRO());
                                            }

                                        }

                                        // Re-applies the create-post options with the flags just
                                        // stored.
                                        showPostAsPerCommunitySettings();
                                    }

                                    if (data.getFeeds() != null && data.getFeeds().size() > 0) {
                                        // New rows are appended after the header and any rows
                                        // already loaded.
                                        feedList.addAll(data.getFeeds());

                                        if (allEventFeedAdapter == null) {

                                            // The adapter is built over feedList itself, so it
                                            // sees the header and the rows just added.
                                            allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context,"LINKS");
                                            recycleFeed.setAdapter(allEventFeedAdapter);
                                            loading = false;

                                        } else {

                                            // More rows were appended to the shared feedList
                                            // behind the existing adapter, which is told of them
                                            // as inserted.
                                            allEventFeedAdapter.notifyItemRangeInserted(allEventFeedAdapter.getItemCount() - data.getFeeds().size(), data.getFeeds().size());
                                            loading = false;

                                        }

                                    } else {
                                        // An empty first page still builds an adapter over the
                                        // header-only list, or refreshes the existing one after
                                        // the clear above, so the header row is shown.
                                        if (pagenumber == 0 && allEventFeedAdapter == null) {

                                            allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context,"LINKS");
                                            recycleFeed.setAdapter(allEventFeedAdapter);

                                        } else if (pagenumber == 0 && allEventFeedAdapter != null) {
                                            allEventFeedAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    // Resets the page count on a first page, so a response without
                                    // a total page count ends paging instead of reusing an older
                                    // count.
                                    if(pagenumber == 0){
                                        totalPages = 0;
                                    }

                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }

                                    // Decides whether to advance. For example, with totalPages 3
                                    // the field moves from 0 to 1, then to 2, and when the page-2
                                    // response arrives 3 - 1 == 2, so last_page is set. A
                                    // totalPages of 0 ends paging at once.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages - 1 == LinksEventFeedFragment.this.pagenumber) {
                                        last_page = true;
                                    } else {
                                        LinksEventFeedFragment.this.pagenumber++;
                                        last_page = false;
                                    }

                                }

                            }

                        } else {
                            // Any status other than 200 is handed to statusCodeResponse with the
                            // status and message as strings. feedList is not touched here unless
                            // this was page 0, which was already cleared above.
                            generalHelper.statusCodeResponse(activity, context, "" + mainResonse.getStatus(), "" + mainResonse.getMessage());
                        }
                    }

                    // A size above 1 means at least one row besides the header, so the list is
                    // shown and the create-post empty panel is hidden.
                    if ((feedList != null) && (feedList.size() > 1)) {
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

                // On a failed request, the progress indicators and the loading flag are reset so
                // the user can refresh or scroll again.
                @Override
                public void onError(String message) {
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;

                    if(allEventFeedAdapter != null){
                        if (allEventFeedAdapter.isLoadingAdded) {
                            allEventFeedAdapter.removeLoadingFooter();
                        }
                    }

                    // On error, keep the list visible if a post has already been shown or the
                    // failure happened while paging. Only a failed first load with an empty list
                    // shows the empty state.
                    if ((feedList != null && feedList.size() > 1) || (pagenumber != 0)) {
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

        }else {
            // With no connection no request is made. The same indicators and flags are reset as in
            // the error callback, so a later scroll or pull can retry.
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            if(allEventFeedAdapter !=null){
                if (allEventFeedAdapter.isLoadingAdded) {
                    allEventFeedAdapter.removeLoadingFooter();
                }
            }

            // Unlike the network paths, any row, including a lone header, keeps the list visible
            // here. The no-internet image is shown only when the list is completely empty on the
            // first page.
            if ((feedList != null && feedList.size() != 0) || (pagenumber != 0)) {
                imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);
                recycleFeed.setVisibility(View.VISIBLE);
                relCreatePostMain.setVisibility(View.GONE);
                linNoDataFound.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.GONE);

            } else {
                imgEmpty.setImageResource(R.drawable.internet);
                recycleFeed.setVisibility(View.GONE);
                relCreatePostMain.setVisibility(View.VISIBLE);
                linNoDataFound.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Adds a placeholder row for a post the user is uploading, filled from the arguments and
     * marked as uploading with the given status. Which media field gets mediaPath depends on
     * feedType. feedType must not be null, and for "VIDEO" neither may videoSubType, because both
     * are compared with equals.
     */
    @Override
    public void uploadMediaData(String uploadId, String info, String mediaPath, String url,String title,String description, String video, String videoSubType, String feedType, String uploadStatus,String pollQuestion,String pollStartMilli,String pollEndMilli,String pollOptions,String isOtherAllowed,String pollType,ArrayList<String> tagUserList) {

        Feed feed = new Feed();
        feed.setUploadId(uploadId);
        // "PHOTO" and "VIDEO" are matched case-sensitively, while "POLLS" and "INTRO" are matched
        // ignoring case. Any other type stores mediaPath as the image URL.
        if(feedType.equals("PHOTO")){
            feed.setMediaPath(mediaPath);
        }else if(feedType.equals("VIDEO")){
            feed.setVideoSubType(videoSubType);
            feed.setVideo(video);
            // Only YouTube videos get mediaPath as an image URL. Other video subtypes keep just
            // the video and subtype fields.
            if(videoSubType.equals("YOUTUBE")){
                feed.setImageUrl(mediaPath);
            }
        }else if(feedType.equalsIgnoreCase("POLLS")){
            feed.setPollQuestion(pollQuestion);
            feed.setPollStartMilli(pollStartMilli);
            feed.setPollEndMilli(pollEndMilli);
            feed.setPollCommaSperatedOption(pollOptions);
            feed.setPollIsOther(isOtherAllowed);
            feed.setPollType(pollType);
        }else if (feedType.equalsIgnoreCase("INTRO")){
            // For an intro post, the videoSubType argument is stored as the intro type.
            feed.setIntroType(videoSubType);
        }else {
            feed.setImageUrl(mediaPath);
        }
        feed.setFeedType(feedType);
        feed.setInfo(info);
        feed.setUrl(url);
        feed.setTitle(title);
        feed.setDescription(description);
        feed.setUploading(true);
        feed.setUploadStatus(uploadStatus);

        if(allEventFeedAdapter !=null){
            // Where the uploading row is placed is left to the adapter.
            allEventFeedAdapter.addUploadingView(feed);
        }else {
            // With no adapter yet, the list is reset to a lone header and a new adapter is built,
            // so the uploading row has something to join.
            feedList.clear();
            Feed feed1 = new Feed();
            feed1.setFeedType("HEADER");
            feedList.add(feed1);
            allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context,"LINKS");
            recycleFeed.setAdapter(allEventFeedAdapter);

            allEventFeedAdapter.addUploadingView(feed);

            // Checked against the adapter's count after the uploading row was added. A count above
            // 1 shows the list.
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

    @Override
    public void feedDataUpdate(int position, String status, String action, Feed feed) {

        if (action.equalsIgnoreCase("delete")) {

            if (allEventFeedAdapter != null) {
                // The loop removes the matching row and notifies the adapter of the removal at
                // that same index, then stops.
                for (int index = 0; index < feedList.size(); index++) {
                    if (feedList.get(index) != null && feedList.get(index).getId() != null) {
                        if (feedList.get(index).getId().equalsIgnoreCase(feed.getId())) {
                            feedList.remove(index);
                            if (allEventFeedAdapter != null) {
                                allEventFeedAdapter.notifyItemRemoved(index);
                            }
                            break;
                        }
                    }
                }
            }

            // After a delete, a list holding only the header switches back to the empty state.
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
                for (int index = 0; index < feedList.size(); index++) {
                    if (feedList.get(index) != null && feedList.get(index).getId() != null) {
                        if (feedList.get(index).getId().equalsIgnoreCase(feed.getId())) {
                            // The comment count is stored as a string and must parse as an int, or
                            // parseInt throws. For example, "4" becomes "5" here, and "4" becomes
                            // "3" for "comment_delete".
                            feedList.get(index).setCommentCount(String.valueOf(Integer.parseInt(feedList.get(index).getCommentCount()) + 1));
                            if (allEventFeedAdapter != null) {
                                allEventFeedAdapter.notifyItemChanged(index);
                            }
                            break;
                        }
                    }
                }
            }
        }

        if (action.equalsIgnoreCase("comment_delete")) {
            if (allEventFeedAdapter != null) {
                for (int index = 0; index < feedList.size(); index++) {
                    if (feedList.get(index) != null && feedList.get(index).getId() != null) {
                        if (feedList.get(index).getId().equalsIgnoreCase(feed.getId())) {
                            feedList.get(index).setCommentCount(String.valueOf(Integer.parseInt(feedList.get(index).getCommentCount()) - 1));
                            if (allEventFeedAdapter != null) {
                                allEventFeedAdapter.notifyItemChanged(index);
                            }
                            break;
                        }
                    }
                }
            }
        }

        // "like_add" and "like_remove" are matched case-sensitively, unlike the other actions.
        // Both copy the like count from the incoming feed, or "0" when it is null, and then set
        // the liked flag.
        if (action.equals("like_add")) {
            if (allEventFeedAdapter != null) {
                for (int index = 0; index < feedList.size(); index++) {
                    if (feedList.get(index) != null && feedList.get(index).getId() != null) {
                        if (feedList.get(index).getId().equalsIgnoreCase(feed.getId())) {
                            if(feed.getLikes()!=null){
                                feedList.get(index).setLikes(String.valueOf(feed.getLikes()));
                            }else {
                                feedList.get(index).setLikes("0");
                            }

                            feedList.get(index).setIsLiked("YES");
                            if (allEventFeedAdapter != null) {
                                allEventFeedAdapter.notifyItemChanged(index);
                            }
                            break;
                        }
                    }
                }
            }
        }

        if (action.equals("like_remove")) {
            if (allEventFeedAdapter != null) {
                for (int index = 0; index < feedList.size(); index++) {
                    if (feedList.get(index) != null && feedList.get(index).getId() != null) {
                        if (feedList.get(index).getId().equalsIgnoreCase(feed.getId())) {
                            if(feed.getLikes()!=null){
                                feedList.get(index).setLikes(String.valueOf(feed.getLikes()));
                            }else {
                                feedList.get(index).setLikes("0");
                            }
                            feedList.get(index).setIsLiked("NO");
                            if (allEventFeedAdapter != null) {
                                allEventFeedAdapter.notifyItemChanged(index);
                            }
                            break;
                        }
                    }
                }
            }
        }

        // A status of "YES" or "1", ignoring case, lets the adapter handle pinning at position.
        // Any other status marks the row at position as unpinned and redraws every row, so
        // position must be a valid index into feedList.
        if (action.equalsIgnoreCase("updatePosition")) {
            if (allEventFeedAdapter != null) {

                if(status.equalsIgnoreCase("YES") || status.equalsIgnoreCase("1")){
                    allEventFeedAdapter.updateFeedPositionWhenPin(position);
                }else {

                    feedList.get(position).setIsPinned("0");
                    allEventFeedAdapter.notifyDataSetChanged();
                }

            }

        }
    }

    /**
     * Shows or hides the create-post options from the stored feature flags. A flag counts as off
     * only when it equals "NO", ignoring case.
     */
    public void showPostAsPerCommunitySettings(){


        if(!generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO")){
            ivImageUpload.setVisibility(View.VISIBLE);
        }else {
            ivImageUpload.setVisibility(View.GONE);
        }

        if(!generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO")){
            ivVideoUpload.setVisibility(View.VISIBLE);
        }else {
            ivVideoUpload.setVisibility(View.GONE);
        }

        if(!generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")){
            ivIntroduce.setVisibility(View.VISIBLE);
        }else {
            ivIntroduce.setVisibility(View.GONE);
        }

        if(!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO")){
            ivCreatePoll.setVisibility(View.VISIBLE);
        }else {
            ivCreatePoll.setVisibility(View.GONE);
        }

        // This block and the three after it hide all four option icons when exactly one of poll,
        // photo, video and intro is enabled. For example, with only photo left on, the photo icon
        // set visible above is hidden again here.
        if(!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")){

            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);

        }

        if(generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && !generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")){

            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);

        }

        if(generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && !generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")){

            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);

        }

        if(generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && !generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")){

            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);

        }

        // The whole create-post bar is hidden only when all five flags are "NO", including post.
        // The post flag has no effect anywhere else in this method.
        if(generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")){
            linearCreatePost.setVisibility(View.GONE);
        }else {
            linearCreatePost.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateOrNewObject(int position, String notifyTheUser, List<Feed> feedListUpdate) {

        if (notifyTheUser.equalsIgnoreCase("YES")) {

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
