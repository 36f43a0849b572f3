/*
 * Shows a paginated feed of SELFIE posts for the current event, with a create-post row,
 * pull-to-refresh and an empty state. onCreateView registers the fragment in four static listener
 * fields, builds the views, attaches the scroll and refresh listeners, and requests page 0. Each
 * "paginate_feed" response feeds one shared list, whose first row is a HEADER placeholder. The
 * adapter is built over that same list, so the fragment changes the list and then notifies the
 * adapter. Other components call back through the static fields to add rows for uploads still in
 * progress, to insert new posts, and to apply like, comment, delete and pin changes. The fields
 * pagenumber, loading and last_page control when the next page may be requested.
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

public class SelfiesEventFeedFragment extends Fragment implements UploadMediaMessage, NotifyFragmentWithPost, FeedPostDataUpdateInterface, FeedInterfaceToUpdatePostingDataFromAdatperToFragment {

    /**
     * These four static fields expose the live fragment to other classes. They are set in
     * onCreateView and cleared in onDestroyView only while they still point at this instance, so a
     * newer fragment's registration is not erased by an older one being destroyed.
     */
    public static FeedInterfaceToUpdatePostingDataFromAdatperToFragment feedInterfaceToUpdatePostingDataFromAdatperToFragment;
    public static UploadMediaMessage uploadMediaMessage;
    public static NotifyFragmentWithPost notifyFragmentWithPost;
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterface;
    private RecyclerView recycleFeed;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private AllApiCalls allApiCalls;
    private GeneralHelper generalHelper;
    private Context context;
    /**
     * Recomputed from the layout manager on every scroll-state change, so it always reflects the
     * current adapter size, footer included.
     */
    private int totalItemCount;

    /**
     * The next page is requested once the last visible position comes within this many rows of the
     * end. For example, with 20 items and the last visible position at 15, 20 <= 15 + 5 holds and
     * a load starts.
     */
    private int visibleThreshold = 5;
    /**
     * Set when the response shows there are no more pages. It stops the scroll listener from
     * requesting further pages until a refresh resets it.
     */
    private boolean last_page = false;
    private boolean loading = false;
    /**
     * The page to request next. It is advanced only inside a successful response that is not the
     * last page, so a failed call retries the same page on the next scroll.
     */
    private int pagenumber = 0;
    private AllEventFeedAdapter allEventFeedAdapter;


    private TextView txtTellUs;
    private CardView cardCreatePost;
    private LinearLayout linearCreatePost;
    private ImageView ivIntroduce, ivCreatePoll, ivVideoUpload, ivImageUpload;
    private CircularImageView profileImage;
    private LinearLayout linearImageBG;
    private RelativeLayout relCreatePostMain, relFeedFragment;
    private TextView txtEmpty;
    private ImageView imgEmpty;
    private Activity activity;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private ProgressBar progressBar;
    private UploadPrefrence uploadPrefrence;
    private LinearLayout linNoDataFound, lin_no_search_result_found;
    /**
     * Page count reported by the server for the current paging run. Zero or missing means there
     * are no further pages.
     */
    private int totalPages = 0;
    /**
     * Pending uploads for the current event, reread on every pull-to-refresh to check whether one
     * is still posting.
     */
    private List<UploadPrefrence.Post> failedPostList = new ArrayList<>();
    /**
     * Index 0 holds a HEADER row after every page-0 rebuild, so "size greater than 1" is used
     * throughout to mean at least one real post is present. The adapter receives this same list
     * object.
     */
    private List<Feed> feedList = new ArrayList<>();
    /**
     * Parsed once from the stored event colour. Color.parseColor throws IllegalArgumentException
     * if the stored string is not a valid colour.
     */
    private int event_color;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);

        feedPostDataUpdateInterface = this;

        context = getContext();
        activity = getActivity();
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(context);
        uploadPrefrence = new UploadPrefrence(context);
        // The colour must be read before initialization runs, because initialization uses it to
        // tint the refresh spinner.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));

        uploadMediaMessage = this;
        notifyFragmentWithPost = this;
        feedInterfaceToUpdatePostingDataFromAdatperToFragment = this;

        // Must run before the listeners below are attached, since it assigns recycleFeed,
        // mSwipeRefreshLayout and the layout manager they use.
        initialization(view);

        recycleFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Three conditions must all hold: another page exists, no request is in flight,
                // and the user is near the end. Refresh sets loading to true, so scrolling during
                // a refresh cannot start a second request.
                if (!last_page && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // This flag is cleared when the request ends or cannot be made. After that,
                    // the guard above allows the next request.
                    loading = true;
                    // The isLoadingAdded check keeps a second footer from being added while one is
                    // already shown. The footer is removed again in every outcome of the call.
                    if (allEventFeedAdapter != null && !allEventFeedAdapter.isLoadingAdded) {
                        allEventFeedAdapter.addLoadingFooter();
                    }
                    // pagenumber already points at the next unfetched page, because onSuccess
                    // advanced it after the previous page.
                    selfieFeedApiCall(pagenumber, "load more");
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging to page 0 and cancels any in-flight feed call. It also
                // drops the adapter, so the next page-0 response builds a new one over the cleared
                // list.
                // Pending uploads are stored per event id. While one of them is in "Posting"
                // state, the refresh is abandoned and the spinner is stopped, so the in-progress
                // upload row is kept.
                failedPostList = uploadPrefrence.getMediaUploadPreference(generalHelper.loadPreferences(Utility.EVENT_ID));
                // Skip reloading the feed while a post is still being uploaded
                boolean isPosting = false;
                // A null or empty pending list means nothing is uploading, so the refresh
                // continues.
                if (failedPostList != null && failedPostList.size() > 0) {
                    for (int i = 0; i < failedPostList.size(); i++) {
                        if (failedPostList.get(i).getStatus().equalsIgnoreCase("Posting")) {
                            isPosting = true;
                            break;
                        }
                    }
                }
                if (!isPosting) {
                    pagenumber = 0;
                    totalPages = 0;
                    last_page = false;
                    // Marking a load as running here blocks the scroll listener until the refresh
                    // response clears the flag.
                    loading = true;
                    allApiCalls.cancelMainResponseCall();
                    // With the adapter null, the page-0 success path creates a new adapter instead
                    // of notifying the old one.
                    allEventFeedAdapter = null;
                    // The toast is anchored to the first child of the activity's content view, not
                    // to this fragment's own layout.
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                    selfieFeedApiCall(pagenumber, "swipe-refresh");
                } else {
                    // Without this, the refresh spinner would keep spinning, because no request
                    // was made that could stop it.
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // First load on view creation. The adapter is reset so the first successful response sets
        // a new one on the freshly inflated RecyclerView.
        pagenumber = 0;
        allEventFeedAdapter = null;
        selfieFeedApiCall(pagenumber, "on-create");

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity checks mean a field is cleared only when this fragment set it, leaving
        // another live instance registered.
        if (feedPostDataUpdateInterface == this) feedPostDataUpdateInterface = null;
        if (uploadMediaMessage == this) uploadMediaMessage = null;
        if (notifyFragmentWithPost == this) notifyFragmentWithPost = null;
        if (feedInterfaceToUpdatePostingDataFromAdatperToFragment == this) feedInterfaceToUpdatePostingDataFromAdatperToFragment = null;
    }


    /**
     * Finds the views, tints them with the event colour, loads the user's avatar, wires the
     * create-post tap, and applies the stored feature flags to the post-type icons.
     */
    public void initialization(View view) {
        lin_no_search_result_found = (LinearLayout) view.findViewById(R.id.lin_no_search_result_found);
        linNoDataFound = (LinearLayout) view.findViewById(R.id.linNoDataFound);
        relCreatePostMain = (RelativeLayout) view.findViewById(R.id.relCreatePostMain);
        relFeedFragment = (RelativeLayout) view.findViewById(R.id.relFeedFragment);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        // The pull-to-refresh spinner uses the same event colour as the progress bar, the
        // create-post card and the icon background.
        mSwipeRefreshLayout.setColorSchemeColors(event_color);

        // SRC_IN replaces the spinner's own colour with the event colour while keeping its shape.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        lin_no_search_result_found.setBackgroundColor(context.getResources().getColor(R.color.event_feed_background));
        txtEmpty = (TextView) view.findViewById(R.id.txtEmpty);
        imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);
        imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);
        relFeedFragment.setBackgroundColor(context.getResources().getColor(R.color.event_feed_background));
        recycleFeed = (RecyclerView) view.findViewById(R.id.recycleFeeds);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recycleFeed.setLayoutManager(linearLayoutManager);

        cardCreatePost = (CardView) view.findViewById(R.id.cardCreatePost);
        profileImage = (CircularImageView) view.findViewById(R.id.profileImage);
        linearCreatePost = (LinearLayout) view.findViewById(R.id.linearCreatePost);
        ivIntroduce = (ImageView) linearCreatePost.findViewById(R.id.ivIntroduce);
        ivCreatePoll = (ImageView) linearCreatePost.findViewById(R.id.ivCreatePoll);
        ivVideoUpload = (ImageView) linearCreatePost.findViewById(R.id.ivVideoUpload);
        ivImageUpload = (ImageView) linearCreatePost.findViewById(R.id.ivImageUpload);
        txtTellUs = (TextView) view.findViewById(R.id.txtTellUs);
        linearImageBG = (LinearLayout) view.findViewById(R.id.linearImageBG);
        ((GradientDrawable) linearImageBG.getBackground()).setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        cardCreatePost.setCardBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // A placeholder avatar URL is built from the media base URL. The uppercase first letter of
        // the stored first name and true are passed when checkForFirstLetter accepts that letter.
        // Otherwise, or when no name is stored, an empty letter and false are passed.
        String profileImageUrl = ServerSettings.MEDIA_URL;
        String firstName = "";
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty()) {
            firstName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
        }
        if (!firstName.equals("")) {
            if (GeneralHelper.checkForFirstLetter("" + firstName.charAt(0))) {
                profileImageUrl = GeneralHelper.getFirstLetterImage(profileImageUrl, ("" + firstName.charAt(0)).toUpperCase(), true);
            } else {
                profileImageUrl = GeneralHelper.getFirstLetterImage(profileImageUrl, "", false);
            }
        } else {
            profileImageUrl = GeneralHelper.getFirstLetterImage(profileImageUrl, "", false);
        }

        // The real thumbnail URL is built only when a profile thumb name is stored. An empty
        // result means the user has no uploaded picture.
        String image = "";
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty())
            image = ServerSettings.MEDIA_URL + "profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
        // With both URLs present, the real picture loads while the letter placeholder serves as
        // its thumbnail. With only the placeholder, it is loaded as both. With neither URL,
        // nothing is loaded and the view keeps whatever it shows from the layout.
        if (!profileImageUrl.isEmpty()) {
            if (!image.isEmpty()) {
                Glide.with(activity).asBitmap().load(image).thumbnail(Glide.with(activity).asBitmap().load(profileImageUrl)).into(profileImage);
            } else {
                Glide.with(activity).asBitmap().load(profileImageUrl).thumbnail(Glide.with(activity).asBitmap().load(profileImageUrl)).into(profileImage);
            }
        } else {
            if (!image.isEmpty()) {
                Glide.with(activity).asBitmap().load(image).into(profileImage);
            }
        }
        // Tapping the create-post row opens the post editor tagged with "SELFIE" as its origin.
        linearCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CreateFeedPostActivity.class);
                intent.putExtra("cameFrom", "SELFIE");
                // FLAG_ACTIVITY_NEW_TASK starts the editor in a new task, if allowed, rather than
                // in the current task's back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });

        String FeedSettingsGson = generalHelper.loadPreferences(Utility.FEED_SETTINGS);
        FeedSettings feedSettings = new Gson().fromJson(FeedSettingsGson, new TypeToken<FeedSettings>() {
        }.getType());

        // Applies flags saved by an earlier response right away. They are applied again after each
        // page-0 response stores fresh values.
        showPostAsPerCommunitySettings();
    }


    /**
     * Requests one page of the SELFIE feed and merges it into feedList. Page 0 rebuilds the list
     * and updates the feature flags, while later pages append. Every path (success, error, or no
     * connection) hides the spinners, clears loading and removes the load-more footer.
     */
    private void selfieFeedApiCall(final int page, String callingPlace) {
        // The empty-state panels are hidden at the start of every call and shown again by the
        // response handlers if the list is still empty.
        lin_no_search_result_found.setVisibility(View.GONE);
        linNoDataFound.setVisibility(View.GONE);

        if (InternetReachability.hasConnection(context)) {
            // The full-screen progress bar is shown only for page 0, and only when the refresh
            // spinner is not already visible.
            if (page == 0) {
                imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            // The page number is sent as a string in the request body. The feed is restricted to
            // the SELFIE category.
            bodyParameterClass.current_page = "" + page;
            bodyParameterClass.selected_feed = "SELFIE";
            allApiCalls.mainResonseApiCall(activity, "paginate_feed", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {
                    progressBar.setVisibility(View.GONE);
                    recycleFeed.setVisibility(View.VISIBLE);
                    // The page-0 rebuild happens when the response arrives, not when the request
                    // starts, so the old rows stay visible until the new data is ready.
                    if (page == 0) {
                        if (feedList != null) {
                            feedList.clear();
                            Feed feed = new Feed();
                            feed.setFeedType("HEADER");
                            feedList.add(feed);
                        }
                    }
                    // The footer is removed on every success, even if the status is not 200, so
                    // the list never keeps a stuck loading row.
                    if (allEventFeedAdapter != null && allEventFeedAdapter.isLoadingAdded) {
                        allEventFeedAdapter.removeLoadingFooter();
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    // loading is cleared before the status is checked, so a non-200 response still
                    // lets the next scroll retry.
                    loading = false;
                    if (response != null) {
                        if (response.getStatus() == 200) {
                            if (response.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + response.getStatus());
                                Data data = response.getData();
                                if (data != null) {
                                    if (data.getUserRole() != null && !data.getUserRole().equalsIgnoreCase("")) {
                                        // The user role is overwritten only when the response
                                        // carries a non-empty value. Otherwise the stored role is
                                        // kept.
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, "" + data.getUserRole());
                                    }
                                    // On page 0, all eight feature flags are reset to YES. Each
                                    // flag is then changed only when the server sends "NO",
                                    // ignoring case. A flag the response omits, or sends with any
                                    // other value, therefore becomes enabled again.
                                    if (page == 0) {
                                        generalHelper.savePreferences("agenda_functionality", "YES");
                                        generalHelper.savePreferences("poll_functionality", "YES");
                                        generalHelper.savePreferences("post_functionality", "YES");
                                        generalHelper.savePreferences("vote_functionality", "YES");
                                        generalHelper.savePreferences("comment_functionality", "YES");
                                        generalHelper.savePreferences("photo_functionality", "YES");
                                        generalHelper.savePreferences("video_functionality", "YES");
                                        generalHelper.savePreferences("intro_functionality", "YES");
                                        if (data.getCommunityFunctionality() != null) {
                                            CommunityFunctionality communityFunctionality = data.getCommunityFunctionality();
                                            if (communityFunctionality.getAGENDA() != null && communityFunctionality.getAGENDA().equalsIgnoreCase("NO")) {
                                                generalHelper.savePreferences("agenda_functionality", "" + communityFunctionality.getAGENDA());
                                            }
                                            if (communityFunctionality.getPOLL() != null && communityFunctionality.getPOLL().equalsIgnoreCase("NO")) {
                                                generalHelper.savePreferences("poll_functionality", "" + communityFunctionality.getPOLL());
                                            }
                                            if (communityFunctionality.getPOST() != null && communityFunctionality.getPOST().equalsIgnoreCase("NO"))
                                                generalHelper.savePreferences("post_functionality", "" + communityFunctionality.getPOST());
                                            if (communityFunctionality.getVOTE() != null && communityFunctionality.getVOTE().equalsIgnoreCase("NO"))
                                                generalHelper.savePreferences("vote_functionality", "" + communityFunctionality.getVOTE());
                                            if (communityFunctionality.getCOMMENT() != null && communityFunctionality.getCOMMENT().equalsIgnoreCase("NO"))
                                                generalHelper.savePreferences("comment_functionality", "" + communityFunctionality.getCOMMENT());
                                            if (communityFunctionality.getPHOTO() != null && communityFunctionality.getPHOTO().equalsIgnoreCase("NO"))
                                                generalHelper.savePreferences("photo_functionality", "" + communityFunctionality.getPHOTO());
                                            if (communityFunctionality.getVIDEO() != null && communityFunctionality.getVIDEO().equalsIgnoreCase("NO"))
                                                generalHelper.savePreferences("video_functionality", "" + communityFunctionality.getVIDEO());
                                            if (communityFunctionality.getINTRO() != null && communityFunctionality.getINTRO().equalsIgnoreCase("NO"))
                                                generalHelper.savePreferences("intro_functionality", "" + communityFunctionality.getINTRO());
                                        }
                                        // Refreshes the icon row with the flags just stored, so
                                        // feature changes appear without rebuilding the view.
                                        showPostAsPerCommunitySettings();
                                    }
                                    // New rows are appended after the existing ones. On page 0
                                    // that means right after the freshly added header.
                                    if (data.getFeeds() != null && data.getFeeds().size() > 0) {
                                        feedList.addAll(data.getFeeds());
                                        if (allEventFeedAdapter == null) {
                                            allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "SELFIE");
                                            recycleFeed.setAdapter(allEventFeedAdapter);
                                            loading = false;
                                        } else {
                                            // The inserted range starts at the adapter's count
                                            // minus the number of new rows. That is where addAll
                                            // placed them when the adapter's count equals
                                            // feedList.size().
                                            allEventFeedAdapter.notifyItemRangeInserted(allEventFeedAdapter.getItemCount() - data.getFeeds().size(), data.getFeeds().size());
                                            loading = false;
                                        }
                                    } else if (page == 0 && allEventFeedAdapter == null) {
                                        allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "SELFIE");
                                        recycleFeed.setAdapter(allEventFeedAdapter);
                                    } else if (page == 0 && allEventFeedAdapter != null) {
                                        allEventFeedAdapter.notifyDataSetChanged();
                                    }
                                    // Paging example: with totalPages 3, page 0 moves pagenumber
                                    // to 1, page 1 moves it to 2, and page 2 sets last_page
                                    // because 3 - 1 == 2. A zero or missing total marks the first
                                    // page as the last. The check uses the pagenumber field, not
                                    // the page argument.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages - 1 == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber = pagenumber + 1;
                                        last_page = false;
                                    }
                                }
                            }
                        } else {
                            // A non-200 status is passed to the shared status handler with its
                            // code and message. Paging state is left unchanged, so the same page
                            // is requested again later.
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                        }
                    }
                    // Shows the list only when it holds at least one row besides the header.
                    // Otherwise the create-post area and the empty-state panels are shown.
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
                public void onError(String msg) {
                    // The same clean-up as the success path, so an error never leaves a spinner, a
                    // footer or the loading flag behind.
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;

                    if (allEventFeedAdapter != null && allEventFeedAdapter.isLoadingAdded) {
                        allEventFeedAdapter.removeLoadingFooter();
                    }

                    // On error, the list stays visible if a post is already loaded or this was a
                    // later page. Only a failed first load with nothing shown switches to the
                    // empty state.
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
            // No connection: no request is sent, and loading is cleared so a later scroll can try
            // again.
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            if (allEventFeedAdapter != null && allEventFeedAdapter.isLoadingAdded) {
                allEventFeedAdapter.removeLoadingFooter();
            }
            // Only a first-page attempt switches to the empty state, with the no-internet image. A
            // failed load-more keeps the current list on screen.
            if (page == 0) {
                recycleFeed.setVisibility(View.GONE);
                relCreatePostMain.setVisibility(View.VISIBLE);
                linNoDataFound.setVisibility(View.VISIBLE);
                imgEmpty.setImageResource(R.drawable.internet);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a temporary feed row for a post that is still uploading. Which fields are filled
     * depends on feedType. PHOTO and SELFIE carry a media path, VIDEO carries the video data,
     * POLLS carries the poll data, and INTRO carries the intro type. Any other flag stores
     * mediaPath as the image URL.
     */
    @Override
    public void uploadMediaData(String uniqueId, String info, String mediaPath, String url, String title, String description, String videoUrl, String videoSubType, String feedType, String status, String pollQuestion, String pollStartTime, String pollEndTime, String pollOptions, String otherFlag, String pollType, ArrayList<String> tagUserList) {
        // The row gets the upload's unique id so that later status updates can find it.
        Feed feed = new Feed();
        feed.setUploadId(uniqueId);
        // PHOTO, SELFIE and VIDEO are matched with case, while POLLS and INTRO ignore case. For
        // example, "photo" falls through to the last branch and is stored as an image URL.
        if (feedType.equals("PHOTO") || feedType.equals("SELFIE")) {
            feed.setMediaPath(mediaPath);
        } else if (feedType.equals("VIDEO")) {
            feed.setVideoSubType(videoSubType);
            feed.setVideo(videoUrl);
            // For YouTube videos, mediaPath is stored as the preview image URL. videoSubType must
            // not be null for VIDEO rows.
            if (videoSubType.equals("YOUTUBE")) {
                feed.setImageUrl(mediaPath);
            }
        } else if (feedType.equalsIgnoreCase("POLLS")) {
            feed.setPollQuestion(pollQuestion);
            feed.setPollStartMilli(pollStartTime);
            feed.setPollEndMilli(pollEndTime);
            feed.setPollCommaSperatedOption(pollOptions);
            feed.setPollIsOther(otherFlag);
            feed.setPollType(pollType);
        } else if (feedType.equalsIgnoreCase("INTRO")) {
            // For INTRO rows the intro type arrives in the videoSubType argument.
            feed.setIntroType(videoSubType);
        } else {
            feed.setImageUrl(mediaPath);
        }
        feed.setFeedType(feedType);
        feed.setInfo(info);
        feed.setUrl(url);
        feed.setTitle(title);
        feed.setDescription(description);
        // Flags the row as a local upload, not a server post, and records its current upload
        // status.
        feed.setUploading(true);
        feed.setUploadStatus(status);
        // When a feed is already shown, the adapter places the upload row itself.
        if (allEventFeedAdapter != null) {
            allEventFeedAdapter.addUploadingView(feed);
        } else {
            // With no adapter yet, the list is rebuilt as header plus upload row. Any rows in
            // feedList from before are discarded.
            feedList.clear();
            Feed feedOne = new Feed();
            feedOne.setFeedType("HEADER");
            feedList.add(feedOne);
            allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "SELFIE");
            recycleFeed.setAdapter(allEventFeedAdapter);
            allEventFeedAdapter.addUploadingView(feed);

            // The visibility check uses the adapter's count. After one upload row has been added,
            // that count normally exceeds 1 and the list is shown.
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
            if (feedList != null) {
                if (allEventFeedAdapter != null) {
                    feedList.add(1, feed);
                    if (allEventFeedAdapter != null) {
                        allEventFeedAdapter.notifyItemInserted(1);
                    }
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
     * Applies a change reported from elsewhere to the matching row. Rows are matched by id,
     * ignoring case, and only the first match is touched. Several action values are checked in
     * turn, and unknown actions do nothing.
     */
    @Override
    public void feedDataUpdate(int position, String flag, String action, Feed feed) {
        // A delete removes only the first row whose id matches, ignoring case, and notifies that
        // single position so the other rows keep their state.
        if (action.equalsIgnoreCase("delete")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                        feedList.remove(i);
                        if (allEventFeedAdapter != null) {
                            allEventFeedAdapter.notifyItemRemoved(i);
                        }
                        break;
                    }
                }
            }
            // Visibility is recomputed even when no adapter exists. Removing the last real post
            // leaves only the header, which switches to the empty state.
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
                    if (feedList.get(i) != null && feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                        // The stored comment count is parsed as an integer, raised by one and
                        // stored back as a string. For example, "4" becomes "5". A non-numeric
                        // count throws NumberFormatException.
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
                        // This mirrors the add case: "5" becomes "4". There is no lower bound, so
                        // "0" becomes "-1".
                        feedList.get(i).setCommentCount(String.valueOf(Integer.parseInt(feedList.get(i).getCommentCount()) - 1));
                        if (allEventFeedAdapter != null) {
                            allEventFeedAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        }
        // Unlike the other actions, like_add and like_remove are matched with case, so "LIKE_ADD"
        // does nothing.
        if (action.equals("like_add")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {

                        // The like total comes from the incoming feed object and replaces the
                        // stored value, rather than being incremented. A null total is stored as
                        // "0".
                        if (feed.getLikes() != null) {
                            feedList.get(i).setLikes("" + feed.getLikes());
                        } else {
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

        if (action.equals("like_remove")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {

                        if (feed.getLikes() != null) {
                            feedList.get(i).setLikes("" + feed.getLikes());
                        } else {
                            feedList.get(i).setLikes("0");
                        }
                        // Only the liked marker differs from like_add. The total is still taken
                        // from the incoming feed object.
                        feedList.get(i).setIsLiked("NO");

                        if (allEventFeedAdapter != null) {
                            allEventFeedAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        }


        // For updatePosition, the position argument indexes feedList directly, header included. A
        // flag of YES or 1 hands pinning to the adapter. Any other flag unpins that row and
        // redraws the whole list.
        if (action.equalsIgnoreCase("updatePosition")) {
            if (allEventFeedAdapter != null) {
                if (flag.equalsIgnoreCase("YES") || flag.equalsIgnoreCase("1")) {
                    allEventFeedAdapter.updateFeedPositionWhenPin(position);
                } else {
                    feedList.get(position).setIsPinned("0");
                    allEventFeedAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Reads the stored feature flags and shows each of the four post-type icons unless its flag is
     * "NO". An unset flag therefore keeps its icon visible.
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
        // This check and the three after it cover the cases where exactly one of poll, photo,
        // video and intro is enabled. In each such case all four icons are hidden, which overrides
        // the per-flag settings above.
        if (!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && !generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && !generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && !generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        // The whole create-post row is hidden only when all five flags, including post, are "NO".
        // Otherwise it stays visible even if every icon was hidden.
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            linearCreatePost.setVisibility(View.GONE);
        } else {
            linearCreatePost.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateOrNewObject(int position, String flag, List<Feed> list) {
        if (flag.equalsIgnoreCase("YES")) {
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
