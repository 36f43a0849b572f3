/*
 * Shows the current event's posts as a paged list in a RecyclerView and keeps that list in step
 * with new uploads, poll socket events and edits made on other screens. onCreateView reads the
 * arguments and registers this instance in the static listener fields. It then builds the views
 * through initialization, wires endless scrolling and pull-to-refresh, and requests page 0. The
 * callbacks in allFeedApiCall fill feedList, create or notify the adapter, move pagenumber forward
 * and set last_page, while loading keeps the scroll listener from sending overlapping requests.
 * After a page-0 load, feedList holds one placeholder row at index 0 with the posts after it, so a
 * size of 1 means there are no posts; stored failed uploads are then queued back into the adapter.
 */
package com.torritra.fragment.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.torritra.activity.MyFeedActivity;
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
import com.torritra.interfaces.PollVoteDataPassInterface;
import com.torritra.interfaces.SendPollDataOverSocketInterface;
import com.torritra.interfaces.UploadMediaMessage;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.AllowedType;
import com.torritra.reponsemodels.CommunityFunctionality;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.Feed;
import com.torritra.reponsemodels.FeedSettings;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.Option;
import com.torritra.reponsemodels.PollResult;
import com.torritra.reponsemodels.ProfilePictures;
import com.torritra.reponsemodels.SelectedOption;
import com.torritra.reponsemodels.UserId;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * It's a Fragment which contains all Event Post.
 */
public class AllEventFeedFragment extends Fragment implements PollVoteDataPassInterface, SendPollDataOverSocketInterface, UploadMediaMessage, NotifyFragmentWithPost, FeedPostDataUpdateInterface, FeedInterfaceToUpdatePostingDataFromAdatperToFragment {


    /**
     * Shared API client from AllApiCalls.singleInstance; it sends the feed page request and can
     * cancel a pending one during pull-to-refresh.
     */
    private AllApiCalls allApiCalls;
    private RecyclerView recycleFeed;
    private AllEventFeedAdapter allEventFeedAdapter;
    private Context context;
    private Activity activity;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private ProgressBar progressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page count from the latest response. It is reset to 0 on each page-0 success, and a value of
     * 0 is treated as meaning there is no further page.
     */
    private int totalPages = 0;
    /**
     * The scroll listener asks for the next page once the last visible position comes within
     * visibleThreshold (5) rows of the item count. totalItemCount is only scratch space for that
     * check.
     */
    private int visibleThreshold = 5, totalItemCount;
    private CardView cardCreatePost;
    private LinearLayout linearCreatePost, linNoDataFound, linearImageBG;
    private CircularImageView profileImage;
    private ImageView ivCreatePoll, ivIntroduce, ivVideoUpload, ivImageUpload, imgEmpty;
    private TextView txtTellUs, txtEmpty;
    /**
     * Set once the page just loaded is the final one. While it is true the scroll listener sends
     * no more requests; pull-to-refresh clears it.
     */
    private boolean last_page = false;
    /**
     * True while a page request is pending, so scroll events don't start a second one. The offline
     * path, the success callback and the error callback all reset it to false.
     */
    private boolean loading = false;
    public static PollVoteDataPassInterface pollVoteDataPassInterface;
    public static SendPollDataOverSocketInterface sendPollDataOverSocketInterface;
    public static UploadMediaMessage uploadMediaMessage;
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterface;
    public static NotifyFragmentWithPost notifyFragmentWithPost;
    public static FeedInterfaceToUpdatePostingDataFromAdatperToFragment feedInterfaceToUpdatePostingDataFromAdatperToFragment;
    private GeneralHelper generalHelper;
    /**
     * Zero-based index of the next page to request. It is 0 before the first load and after a
     * refresh, and it grows by one only after a successful response that was not the last page.
     */
    private int pagenumber = 0;
    /**
     * The same list object is handed to every AllEventFeedAdapter created here, so changes made to
     * it must be followed by a notify call on the adapter. Index 0 is the placeholder row, and new
     * posts from the socket or from notifyWithPost are inserted at index 1.
     */
    private List<Feed> feedList = new ArrayList<>();
    /**
     * Stored uploads for the current event, read from UploadPrefrence by event ID in onCreateView
     * and again on each pull-to-refresh. uploadFailedPostings reads this list after a page-0 load.
     */
    private List<UploadPrefrence.Post> failedPostList = new ArrayList<>();
    private UploadPrefrence uploadPrefrence;
    /**
     * event_color is the stored event color, parsed once in onCreateView before initialization,
     * which uses it to tint the refresh spinner.
     */
    private int event_color, tempfailedItemCount = 0;
    private LinearLayout lin_no_search_result_found;
    private RelativeLayout relFeedFragment, relCreatePostMain;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private TextView toolbar_title;
    /**
     * All three come from the arguments. An empty camefrom means the main event feed. Any other
     * value switches the request to my_feeds with target, shows the fragment's own toolbar, uses
     * an UNKNOWN placeholder instead of HEADER and keeps the create-post panel hidden in empty
     * states.
     */
    private String title = "", target = "", camefrom = "";

    /**
     * Android re-creates fragments through a public no-argument constructor, so values are passed
     * in through the arguments set by newInstance rather than through constructor parameters.
     */
    public AllEventFeedFragment() {
    }



    /**
     * Stores title, target and camefrom in the argument Bundle so that they survive re-creation.
     * onCreateView reads them back under the same three keys.
     */
    public static AllEventFeedFragment newInstance(String title, String target, String camefrom) {
        AllEventFeedFragment myFeedFragment = new AllEventFeedFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("camefrom", camefrom);
        args.putString("target", target);
        myFeedFragment.setArguments(args);
        return myFeedFragment;
    }


    /**
     * Builds the screen and starts the first load. The order matters: the arguments and
     * event_color come first, then initialization assigns every view, then the listeners are
     * attached, and finally UploadPrefrence and failedPostList are set up before the page-0
     * request whose success handler reads them.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feed, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Each key is checked before it is read, so a missing key leaves the field at its
            // initial empty string.
            if (bundle.get("title") != null) {
                title = bundle.getString("title", "");
            }
            if (bundle.get("camefrom") != null) {
                camefrom = bundle.getString("camefrom", "");
            }
            if (bundle.get("target") != null) {
                target = bundle.getString("target", "");
            }
        }
        // These static fields point other screens and sockets at the newest instance of this
        // fragment. Each new view replaces the earlier one; onDestroyView clears them.
        uploadMediaMessage = this;
        pollVoteDataPassInterface = this;
        sendPollDataOverSocketInterface = this;
        feedPostDataUpdateInterface = this;
        notifyFragmentWithPost = this;
        feedInterfaceToUpdatePostingDataFromAdatperToFragment = this;
        // Cached here because the network callbacks, the socket handlers and the click listeners
        // below all use these instead of calling getContext or getActivity again.
        context = getContext();
        activity = getActivity();
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(context);
        // The stored event color must be a string that Color.parseColor accepts, such as
        // "#RRGGBB"; otherwise an IllegalArgumentException is thrown. The same preference is
        // parsed again wherever the toolbar, status bar or drawables are tinted.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        // Must run before any view field is used below, because it assigns appBar, toolbar,
        // recycleFeed, mSwipeRefreshLayout and the rest. It must also run after event_color is
        // set, since it passes that value to the refresh spinner.
        initialization(rootView);
        // A non-empty camefrom means the fragment is hosted in MyFeedActivity with its own
        // toolbar. The casts below assume that host and throw ClassCastException under any other
        // activity.
        if (!camefrom.equals("")) {
            appBar.setVisibility(View.VISIBLE);
            Typeface typeface = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            ((MyFeedActivity) activity).getSupportActionBar().hide();
            ((MyFeedActivity) activity).setSupportActionBar(toolbar);
            ((MyFeedActivity) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            ((MyFeedActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((MyFeedActivity) activity).getSupportActionBar().setTitle(title);
            toolbar_title.setText(title);
            toolbar_title.setTypeface(typeface);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MyFeedActivity) activity).finish();
                }
            });
            // Window.setStatusBarColor exists only from Lollipop (API 21). It takes effect only
            // while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and the translucent status flag is
            // cleared, which is why both flag calls come before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                // These layout flags let the content draw under the status bar while keeping the
                // insets stable when system bars change.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } else {
            appBar.setVisibility(View.GONE);
        }
        // The poll icon stays hidden only until showPostAsPerCommunitySettings runs again after a
        // page-0 response, because that method sets the icon from the poll_functionality
        // preference.
        if (camefrom.equals("My Activity")) {
            ivCreatePoll.setVisibility(View.GONE);
        }
        // The check runs on each scroll state change rather than on every scroll offset. For
        // example, with 20 items and the last visible position at 15, 20 <= 15 + 5 holds and the
        // next page is requested; at position 14 it does not.
        recycleFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!last_page && !loading) {
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // loading is raised before the request goes out so that another state
                        // change can't send the same page twice. The isLoadingAdded check keeps
                        // the footer from being added a second time.
                        loading = true;
                        if (allEventFeedAdapter != null && !allEventFeedAdapter.isLoadingAdded) {
                            allEventFeedAdapter.addLoadingFooter();
                        }
                        // pagenumber already holds the next page, because the success handler
                        // increments it only after a non-final page.
                        allFeedApiCall(pagenumber, "load more");
                    }
                }
            }
        });
        // Pull-to-refresh is refused while any stored upload for this event has the status
        // "Posting". In that case the spinner is stopped at once so it does not keep turning.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is re-read from preferences so that both this check and the later
                // uploadFailedPostings call see the current stored state.
                failedPostList = uploadPrefrence.getMediaUploadPreference(generalHelper.loadPreferences(Utility.EVENT_ID));
                boolean isPosting = false;
                if (failedPostList != null && failedPostList.size() > 0) {
                    for (int i = 0; i < failedPostList.size(); i++) {
                        if (failedPostList.get(i).getStatus().equalsIgnoreCase("Posting")) {
                            isPosting = true;
                            break;
                        }
                    }
                }
                if (!isPosting) {
                    // Resets the paging state to start again from page 0. loading is set to true
                    // so the scroll listener stays quiet until the refresh response arrives.
                    pagenumber = 0;
                    totalPages = 0;
                    last_page = false;
                    loading = true;
                    allApiCalls.cancelMainResponseCall();
                    // With the adapter cleared, the page-0 success handler creates a fresh adapter
                    // over feedList and attaches it, instead of sending a range-inserted notice to
                    // the old one.
                    allEventFeedAdapter = null;
                    // The toast is attached to the first child of the activity's content view.
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                    allFeedApiCall(pagenumber, "swipe-refresh");
                } else {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Initial state for the first load. uploadPrefrence has to exist before failedPostList is
        // read, and both have to be in place before allFeedApiCall, whose page-0 success schedules
        // uploadFailedPostings.
        pagenumber = 0;
        allEventFeedAdapter = null;
        uploadPrefrence = new UploadPrefrence(context);
        failedPostList = uploadPrefrence.getMediaUploadPreference(generalHelper.loadPreferences(Utility.EVENT_ID));
        allFeedApiCall(pagenumber, "on-create");
        return rootView;
    }

    /**
     * Each static field is cleared only if it still points to this instance. A newer instance that
     * has already registered itself in onCreateView keeps its place.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (uploadMediaMessage == this) {
            uploadMediaMessage = null;
        }
        if (pollVoteDataPassInterface == this) {
            pollVoteDataPassInterface = null;
        }
        if (sendPollDataOverSocketInterface == this) {
            sendPollDataOverSocketInterface = null;
        }
        if (feedPostDataUpdateInterface == this) {
            feedPostDataUpdateInterface = null;
        }
        if (notifyFragmentWithPost == this) {
            notifyFragmentWithPost = null;
        }
        if (feedInterfaceToUpdatePostingDataFromAdatperToFragment == this) {
            feedInterfaceToUpdatePostingDataFromAdatperToFragment = null;
        }
    }


    /**
     * Finds and tints the views with the event color, loads the user's avatar, opens
     * CreateFeedPostActivity when the create-post bar is tapped, and applies the stored
     * functionality flags to the post-type icons.
     */
    public void initialization(View view) {

        appBar = view.findViewById(R.id.appBar);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        ivCreatePoll = view.findViewById(R.id.ivCreatePoll);
        ivCreatePoll.setVisibility(View.GONE);
        lin_no_search_result_found = view.findViewById(R.id.lin_no_search_result_found);
        linNoDataFound = view.findViewById(R.id.linNoDataFound);
        relCreatePostMain = view.findViewById(R.id.relCreatePostMain);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        imgEmpty = view.findViewById(R.id.imgEmpty);
        imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);
        relFeedFragment = view.findViewById(R.id.relFeedFragment);
        progressBar = view.findViewById(R.id.progressBar);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        // Relies on event_color, which onCreateView parses before calling this method.
        mSwipeRefreshLayout.setColorSchemeColors(event_color);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        lin_no_search_result_found.setBackgroundColor(context.getResources().getColor(R.color.event_feed_background));
        relFeedFragment.setBackgroundColor(context.getResources().getColor(R.color.event_feed_background));
        recycleFeed = view.findViewById(R.id.recycleFeeds);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);

        recycleFeed.setLayoutManager(linearLayoutManager);
        recycleFeed.setHasFixedSize(false);

        cardCreatePost = view.findViewById(R.id.cardCreatePost);
        profileImage = view.findViewById(R.id.profileImage);
        linearCreatePost = view.findViewById(R.id.linearCreatePost);
        ivCreatePoll = linearCreatePost.findViewById(R.id.ivCreatePoll);
        ivIntroduce = linearCreatePost.findViewById(R.id.ivIntroduce);
        ivVideoUpload = linearCreatePost.findViewById(R.id.ivVideoUpload);
        ivImageUpload = linearCreatePost.findViewById(R.id.ivImageUpload);
        txtTellUs = view.findViewById(R.id.txtTellUs);
        linearImageBG = view.findViewById(R.id.linearImageBG);
        // The background of linearImageBG must be a GradientDrawable (a shape drawable), or this
        // cast throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable) linearImageBG.getBackground();
        drawable.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        cardCreatePost.setCardBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        // The letter avatar uses the first character of the stored first name, upper-cased when
        // checkForFirstLetter accepts it. For example, "anna" gives "A". A name that is empty or
        // rejected gets the default letter image instead.
        String userFirstName = "";
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty()) {
            userFirstName = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
        }
        String letterImageURL = "";
        if (!userFirstName.equals("")) {
            if (GeneralHelper.checkForFirstLetter("" + userFirstName.charAt(0))) {
                letterImageURL = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + userFirstName.charAt(0)).toUpperCase(), true);
            } else {
                letterImageURL = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }
        } else {
            letterImageURL = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }
        // The thumbnail URL is MEDIA_URL + "profile/thumb/" + the stored file name. It stays empty
        // when no thumbnail name is stored.
        String imageURL = "";
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty()) {
            imageURL = ServerSettings.MEDIA_URL + "profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
        }

        // When both URLs exist, the letter image is shown as the Glide thumbnail while the real
        // photo loads. With only a letter URL, that URL is loaded both as the thumbnail and as the
        // main image. With only a photo URL, the photo loads alone. With neither, nothing is
        // loaded into profileImage.
        if (!letterImageURL.isEmpty()) {
            if (!imageURL.isEmpty()) {
                Glide.with(activity)
                        .asBitmap()
                        .load(imageURL)
                        .thumbnail(Glide.with(activity).asBitmap().load(letterImageURL))
                        .into(profileImage);
            } else {
                Glide.with(activity)
                        .asBitmap()
                        .load(letterImageURL)
                        .thumbnail(Glide.with(activity).asBitmap().load(letterImageURL))
                        .into(profileImage);
            }
        } else {
            if (!imageURL.isEmpty()) {
                Glide.with(activity)
                        .asBitmap()
                        .load(imageURL)
                        .into(profileImage);
            }
        }
        // Opens the post composer with the "cameFrom" extra set to "AllFeed".
        // FLAG_ACTIVITY_NEW_TASK is set on the intent before it is started.
        linearCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CreateFeedPostActivity.class);
                intent.putExtra("cameFrom", "AllFeed");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
        String json = generalHelper.loadPreferences(Utility.FEED_SETTINGS);
        FeedSettings feedSettings = null;
        Gson gson = new Gson();
        Type type = new TypeToken<FeedSettings>() {
        }.getType();
        feedSettings = gson.fromJson(json, type);
        // Sets the post-type icons from the functionality preferences saved by the last page-0
        // response. allFeedApiCall calls this again whenever those preferences are rewritten.
        showPostAsPerCommunitySettings();
    }

    /**
     * Requests one page, either the main feed or my_feeds, and updates the list and the
     * empty-state views when the response arrives. current_page is captured by the callbacks, so
     * page-0 handling stays tied to this request even if pagenumber changes in the meantime.
     */
    private void allFeedApiCall(int current_page, String call_from) {
        lin_no_search_result_found.setVisibility(View.GONE);
        linNoDataFound.setVisibility(View.GONE);
        // Offline: the spinners, loading flag and load footer are all reset and no request is
        // sent. If page 0 fails this way, the internet image and the empty state are shown. On a
        // later page the list stays visible and the empty-state icon is set back to the feed icon.
        if (!InternetReachability.hasConnection(context)) {
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            if (allEventFeedAdapter != null && allEventFeedAdapter.isLoadingAdded) {
                allEventFeedAdapter.removeLoadingFooter();
            }
            if (current_page == 0) {
                imgEmpty.setImageResource(R.drawable.internet);
                recycleFeed.setVisibility(View.GONE);
                if (camefrom.equals("")) {
                    relCreatePostMain.setVisibility(View.VISIBLE);
                } else {
                    relCreatePostMain.setVisibility(View.GONE);
                }
                lin_no_search_result_found.setVisibility(View.VISIBLE);
                linNoDataFound.setVisibility(View.VISIBLE);
            } else {
                imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);
                relCreatePostMain.setVisibility(View.GONE);
                recycleFeed.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.GONE);
                linNoDataFound.setVisibility(View.GONE);
            }
            return;
        }
        // The centre progress bar is shown only for page 0 and only when no swipe refresh is
        // running, since the refresh layout already shows its own spinner.
        if (current_page == 0 && !mSwipeRefreshLayout.isRefreshing()) {
            progressBar.setVisibility(View.VISIBLE);
        }

        BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
        bodyParameterClass.current_page = "" + current_page;
        List<AllowedType> allowedTypeList = null;
        String json = generalHelper.loadPreferences(Utility.FEED_SETTINGS);
        FeedSettings feedSettings = null;
        Gson gson = new Gson();
        Type type = new TypeToken<FeedSettings>() {
        }.getType();
        feedSettings = gson.fromJson(json, type);
        if (feedSettings != null && feedSettings.getAllowedTypes() != null && feedSettings.getAllowedTypes().size() > 0) {
            allowedTypeList = feedSettings.getAllowedTypes();
        }
        // Joins the allowed types into a comma-separated list and sends "ALL" as DISCUSSION. For
        // example, [ALL, PHOTO, POLLS] becomes "DISCUSSION,PHOTO,POLLS", with no comma after the
        // last item. With no settings or no types the string stays empty.
        String selectedFeeds = "";
        if (feedSettings != null && allowedTypeList != null && allowedTypeList.size() > 0) {
            for (int i = 0; i < allowedTypeList.size(); i++) {
                if (i == (allowedTypeList.size() - 1)) {
                    if (allowedTypeList.get(i).getType().equalsIgnoreCase("ALL")) {
                        selectedFeeds += "DISCUSSION";
                    } else {
                        selectedFeeds += allowedTypeList.get(i).getType();
                    }
                } else {
                    if (allowedTypeList.get(i).getType().equalsIgnoreCase("ALL")) {
                        selectedFeeds += "DISCUSSION,";
                    } else {
                        selectedFeeds += allowedTypeList.get(i).getType() + ",";
                    }
                }

            }
        }
        System.out.println("Something with selected feed - " + selectedFeeds);
        // For this one stored event ID the type list is fixed, whatever the feed settings say.
        if (generalHelper.loadPreferences(Utility.EVENT_ID).equalsIgnoreCase("833")) {
            bodyParameterClass.selected_feed = "DISCUSSION,PHOTO,INTRO,VIDEO,POLLS,LINKS";
        } else {
            bodyParameterClass.selected_feed = selectedFeeds;
        }
        // The main feed uses the paginate_feed method. Any non-empty camefrom uses my_feeds and
        // also sends target.
        String methodName = "";
        if (camefrom.equals("")) {
            methodName = "paginate_feed";
        } else {
            bodyParameterClass.target = target;
            methodName = "my_feeds";
        }
        allApiCalls.mainResonseApiCall(activity, methodName, bodyParameterClass, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse mainResponse) {
                progressBar.setVisibility(View.GONE);
                recycleFeed.setVisibility(View.VISIBLE);
                // On page 0 the list is cleared and the placeholder row is added before the status
                // is even checked. After that, a size of 1 means the page brought no posts, and
                // that size is what the visibility check at the end relies on.
                if (current_page == 0 && feedList != null) {
                    feedList.clear();
                    Feed feed = new Feed();
                    if (camefrom.equals("")) {
                        feed.setFeedType("HEADER");
                    } else {
                        feed.setFeedType("UNKNOWN");
                    }
                    feedList.add(feed);
                }
                // The load footer is removed and the loading flag cleared on every successful
                // response, whatever its status, so scrolling can ask for the next page again.
                if (allEventFeedAdapter != null && allEventFeedAdapter.isLoadingAdded) {
                    allEventFeedAdapter.removeLoadingFooter();
                }
                mSwipeRefreshLayout.setRefreshing(false);
                loading = false;
                if (mainResponse != null) {
                    if (mainResponse.getStatus() == 200) {
                        if (mainResponse.getData() != null) {
                            System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());
                            Data data = mainResponse.getData();
                            if (data != null) {
                                // The role is saved only when it is present and non-empty, so a
                                // blank value never overwrites the one already stored.
                                if (data.getUserRole() != null && !data.getUserRole().equalsIgnoreCase("")) {
                                    generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, data.getUserRole());
                                }
                                // On page 0 all eight functionality flags are first reset to YES.
                                // Only a value of "NO", in any case, from communityFunctionality
                                // then overwrites one of them, so a missing or different value
                                // leaves that feature on. A later page leaves the flags as they
                                // are.
                                if (current_page == 0) {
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
                                            generalHelper.savePreferences("agenda_functionality", communityFunctionality.getAGENDA());
                                        }
                                        if (communityFunctionality.getPOLL() != null && communityFunctionality.getPOLL().equalsIgnoreCase("NO")) {
                                            generalHelper.savePreferences("poll_functionality", communityFunctionality.getPOLL());
                                        }
                                        if (communityFunctionality.getPOST() != null && communityFunctionality.getPOST().equalsIgnoreCase("NO")) {
                                            generalHelper.savePreferences("post_functionality", communityFunctionality.getPOST());
                                        }
                                        if (communityFunctionality.getVOTE() != null && communityFunctionality.getVOTE().equalsIgnoreCase("NO")) {
                                            generalHelper.savePreferences("vote_functionality", communityFunctionality.getVOTE());
                                        }
                                        if (communityFunctionality.getCOMMENT() != null && communityFunctionality.getCOMMENT().equalsIgnoreCase("NO")) {
                                            generalHelper.savePreferences("comment_functionality", communityFunctionality.getCOMMENT());
                                        }
                                        if (communityFunctionality.getPHOTO() != null && communityFunctionality.getPHOTO().equalsIgnoreCase("NO")) {
                                            generalHelper.savePreferences("photo_functionality", communityFunctionality.getPHOTO());
                                        }
                                        if (communityFunctionality.getVIDEO() != null && communityFunctionality.getVIDEO().equalsIgnoreCase("NO")) {
                                            generalHelper.savePreferences("video_functionality", communityFunctionality.getVIDEO());
                                        }
                                        if (communityFunctionality.getINTRO() != null && communityFunctionality.getINTRO().equalsIgnoreCase("NO")) {
                                            generalHelper.savePreferences("intro_functionality", communityFunctionality.getINTRO());
                                        }
                                    }
                                    showPostAsPerCommunitySettings();
                                }
                                // Non-empty page: the feeds are appended to the shared list. On
                                // the first load an adapter is created; on later loads only the
                                // new range is notified. For example, if the adapter counts
                                // exactly feedList, the placeholder plus 15 posts followed by 10
                                // more gives a count of 26, and the inserted range starts at 16.
                                if (data.getFeeds() != null && data.getFeeds().size() > 0) {
                                    feedList.addAll(data.getFeeds());
                                    if (allEventFeedAdapter == null) {
                                        allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "AllFeed");
                                        recycleFeed.setAdapter(allEventFeedAdapter);
                                        loading = false;
                                    } else {
                                        // The adapter shares feedList with this fragment, so the
                                        // appended feeds are already in it; they are notified as
                                        // inserted.
                                        allEventFeedAdapter.notifyItemRangeInserted(allEventFeedAdapter.getItemCount() - data.getFeeds().size(), data.getFeeds().size());
                                        loading = false;
                                    }
                                } else {
                                    // An empty page 0 still gets an adapter, or a full refresh of
                                    // the existing one, so the placeholder row is drawn. An empty
                                    // later page changes nothing.
                                    if (current_page == 0 && allEventFeedAdapter == null) {
                                        allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "AllFeed");
                                        recycleFeed.setAdapter(allEventFeedAdapter);
                                        loading = false;
                                    } else if (current_page == 0 && allEventFeedAdapter != null) {
                                        allEventFeedAdapter.notifyDataSetChanged();
                                        loading = false;
                                    }
                                }
                                // Only after page 0, failed uploads are queued again after a 500
                                // ms delay on a Handler tied to the calling thread's Looper. At
                                // this point the adapter is non-null, since both page-0 branches
                                // above create it when it is missing, and uploadFailedPostings
                                // depends on that.
                                if (current_page == 0) {
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            uploadFailedPostings();
                                        }
                                    }, 500);
                                }
                                // Paging example with totalPages 3: after page 0, pagenumber
                                // becomes 1; after page 1 it becomes 2; after page 2 the check 3 -
                                // 1 == 2 sets last_page. With totalPages 0 or 1, page 0 is already
                                // the last. A later response with no page count keeps the previous
                                // value.
                                if (current_page == 0) {
                                    totalPages = 0;
                                }
                                if (data.getTotalPages() != null) {
                                    totalPages = data.getTotalPages();
                                }
                                if (totalPages == 0) {
                                    last_page = true;
                                } else if ((totalPages - 1) == pagenumber) {
                                    last_page = true;
                                } else {
                                    pagenumber++;
                                    last_page = false;
                                }
                            }
                        }
                    } else {
                        // Any status other than 200 is passed to statusCodeResponse along with the
                        // server message. The list is left as it was, apart from the page-0 reset
                        // above.
                        generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                    }
                }
                // More than one row means at least one post after the placeholder, so the list is
                // shown; otherwise the empty state is shown. The create-post panel appears only in
                // the main feed.
                if (feedList != null && feedList.size() > 1) {
                    recycleFeed.setVisibility(View.VISIBLE);
                    relCreatePostMain.setVisibility(View.GONE);
                    lin_no_search_result_found.setVisibility(View.GONE);
                    linNoDataFound.setVisibility(View.GONE);
                } else {
                    recycleFeed.setVisibility(View.GONE);
                    if (camefrom.equals("")) {
                        relCreatePostMain.setVisibility(View.VISIBLE);
                    } else {
                        relCreatePostMain.setVisibility(View.GONE);
                    }
                    lin_no_search_result_found.setVisibility(View.VISIBLE);
                    linNoDataFound.setVisibility(View.VISIBLE);
                }
            }

            // A failed request stops both spinners, clears loading and removes the load footer.
            // pagenumber is not advanced, so the next scroll asks for the same page again.
            @Override
            public void onError(String error) {
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                loading = false;
                if (allEventFeedAdapter != null && allEventFeedAdapter.isLoadingAdded) {
                    allEventFeedAdapter.removeLoadingFooter();
                }
                // The empty state is shown only when page 0 fails and no post has been loaded
                // after the placeholder row. A failed later page keeps the rows already shown.
                if ((feedList == null || feedList.size() <= 1) && current_page == 0) {
                    recycleFeed.setVisibility(View.GONE);
                    if (camefrom.equals("")) {
                        relCreatePostMain.setVisibility(View.VISIBLE);
                    } else {
                        relCreatePostMain.setVisibility(View.GONE);
                    }
                    lin_no_search_result_found.setVisibility(View.VISIBLE);
                    linNoDataFound.setVisibility(View.VISIBLE);
                } else {
                    recycleFeed.setVisibility(View.VISIBLE);
                    relCreatePostMain.setVisibility(View.GONE);
                    lin_no_search_result_found.setVisibility(View.GONE);
                    linNoDataFound.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Replaces the post whose ID matches feedObject, skipping the placeholder at index 0, and
     * redraws just that row on the UI thread. runOnUiThread runs the notify at once if the caller
     * is already on that thread. Any exception is printed and otherwise ignored.
     */
    @Override
    public void pollVoteData(final int position, Feed feedObject) {
        try {
            for (int i = 0; i < feedList.size(); i++) {
                if (i != 0 && feedList.get(i) != null && feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feedObject.getId())) {
                    if (feedList.get(i) != null) {
                        feedList.set(i, feedObject);
                    }
                    final int position1 = i;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (allEventFeedAdapter != null)
                                allEventFeedAdapter.notifyItemChanged(position1);
                        }
                    });
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles three kinds of poll socket events, chosen by cameFrom: a new poll is inserted below
     * the placeholder, a vote updates the result values of a poll already listed, and a delete
     * removes the matching post. Any other cameFrom value does nothing.
     */
    @Override
    public void sendPollData(String cameFrom, JSONObject jsonObject) {
        if (cameFrom.equalsIgnoreCase(Utility.POLL_CAME_FROM_ADD_SOCKET)) {
            final Feed feed = new Feed();
            if (jsonObject != null) {
                if (jsonObject.has("response")) {
                    try {
                        jsonObject = jsonObject.getJSONObject("response");
                        if (jsonObject.has("_id")) {
                            feed.setId(jsonObject.getString("_id"));
                        } else {
                            feed.setId("");
                        }
                        if (jsonObject.has("pollQuestion")) {
                            feed.setPollQuestion(jsonObject.getString("pollQuestion"));
                        } else {
                            feed.setPollQuestion("");
                        }
                        if (jsonObject.has("pollStartMilli")) {
                            feed.setPollStartMilli(jsonObject.getString("pollStartMilli"));
                        } else {
                            feed.setPollStartMilli("");
                        }
                        if (jsonObject.has("pollEndMilli")) {
                            feed.setPollEndMilli(jsonObject.getString("pollEndMilli"));
                        } else {
                            feed.setPollEndMilli("");
                        }
                        // The local creation time comes from the device clock in the helper's time
                        // zone, not from the payload.
                        feed.setLocalCreatedAt(String.valueOf(generalHelper.getCurrentTimeInTimeZone()));
                        if (jsonObject.has("feedType")) {
                            feed.setFeedType(jsonObject.getString("feedType"));
                        } else {
                            feed.setFeedType("");
                        }
                        if (jsonObject.has("pollType")) {
                            feed.setPollType(jsonObject.getString("pollType"));
                        } else {
                            feed.setPollType("");
                        }
                        if (jsonObject.has("likes")) {
                            feed.setLikes(jsonObject.getString("likes"));
                        } else {
                            feed.setLikes("");
                        }
                        if (jsonObject.has("commentCount")) {
                            feed.setCommentCount(jsonObject.getString("commentCount"));
                        } else {
                            feed.setCommentCount("");
                        }
                        // The profilePictures object is attached even when the payload has none,
                        // in which case its fields are never set.
                        if (jsonObject.has("userId")) {
                            JSONObject userObject = jsonObject.getJSONObject("userId");
                            UserId userId = new UserId();
                            ProfilePictures profilePictures = new ProfilePictures();
                            if (userObject.has("_id")) {
                                userId.setId(userObject.getString("_id"));
                                String socket_user_id = userObject.getString("_id");
                            } else {
                                userId.setId("");
                            }
                            if (userObject.has("firstName")) {
                                userId.setFirstName(userObject.getString("firstName"));
                            } else {
                                userId.setFirstName("");
                            }
                            if (userObject.has("lastName")) {
                                userId.setLastName(userObject.getString("lastName"));
                            } else {
                                userId.setLastName("");
                            }
                            if (userObject.has("profilePictures")) {
                                JSONObject innerObject = userObject.getJSONObject("profilePictures");
                                if (innerObject.has("thumb")) {
                                    profilePictures.setThumb(innerObject.getString("thumb"));
                                } else {
                                    profilePictures.setThumb("");
                                }
                                if (innerObject.has("orignal")) {
                                    profilePictures.setOrignal(innerObject.getString("orignal"));
                                } else {
                                    profilePictures.setOrignal("");
                                }
                            }
                            userId.setProfilePictures(profilePictures);
                            feed.setUserId(userId);
                        }
                        // Each option gets a SelectedOption at the same index, so both lists keep
                        // the same length. For example, with selectedOptions {"a1":"1"} and
                        // options a1 and b2, the lists are [a1 -> "1"] and an empty entry for b2.
                        // The poll result list starts out empty.
                        if (jsonObject.has("option")) {
                            JSONArray optionArray = jsonObject.getJSONArray("option");
                            List<SelectedOption> selectedOptionList = new ArrayList<>();
                            List<Option> optionList = new ArrayList<>();
                            JSONObject selectedOptionJsonObject;
                            if (jsonObject.has("selectedOptions")) {
                                selectedOptionJsonObject = jsonObject.getJSONObject("selectedOptions");
                            } else {
                                selectedOptionJsonObject = new JSONObject();
                            }
                            for (int i = 0; i < optionArray.length(); i++) {
                                JSONObject object1 = optionArray.getJSONObject(i);
                                Option option = new Option();
                                SelectedOption selectedOption = new SelectedOption();
                                if (object1.has("_id")) {
                                    option.setId(object1.getString("_id"));
                                    if (selectedOptionJsonObject.has(object1.getString("_id"))) {
                                        selectedOption.setId(object1.getString("_id"));
                                        selectedOption.setValue(selectedOptionJsonObject.getString(object1.getString("_id")));
                                    }
                                } else {
                                    option.setId("");
                                }
                                if (object1.has("category")) {
                                    option.setCategory(object1.getString("category"));
                                } else {
                                    option.setCategory("");
                                }
                                if (object1.has("hits")) {
                                    option.setHits(object1.getString("hits"));
                                } else {
                                    option.setHits("");
                                }
                                if (object1.has("title")) {
                                    option.setTitle(object1.getString("title"));
                                } else {
                                    option.setTitle("");
                                }
                                if (object1.has("feedId")) {
                                    option.setFeedId(object1.getString("feedId"));
                                } else {
                                    option.setFeedId("");
                                }

                                selectedOptionList.add(selectedOption);
                                optionList.add(option);
                            }
                            feed.setOption(optionList);
                            feed.setSelectedOptions(selectedOptionList);
                            feed.setPollResult(new ArrayList<PollResult>());
                        }
                    } catch (JSONException e) {
                        // A JSONException stops the parsing; the feed keeps whatever fields were
                        // set so far and still goes to the insert step below.
                        e.printStackTrace();
                    }
                }
                // The duplicate check and the insert run on the UI thread, since they change the
                // list the adapter is drawing.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first four rows, indices 0 to 3, are checked for the same ID,
                        // because new polls arrive at index 1. For example, a list of 10 checks 4
                        // rows and a list of 3 checks all 3.
                        boolean already_exist = false;
                        int loopSize = 0;
                        if (feedList.size() >= 5) {
                            loopSize = 4;
                        } else {
                            loopSize = feedList.size();
                        }
                        System.out.println("All feed size" + feedList.size() + " loopsize = " + loopSize);
                        for (int i = 0; i < loopSize; i++) {
                            if (feedList.get(i).getId() != null && feed.getId().trim().equalsIgnoreCase(feedList.get(i).getId().trim())) {
                                already_exist = true;
                                break;
                            }
                        }
                        // Nothing is inserted into an empty list, because index 1 needs the
                        // placeholder at index 0. If no adapter exists yet, one is created with
                        // the "POLLS" source instead of "AllFeed".
                        if (feedList.size() > 0) {
                            if (!already_exist) {
                                feedList.add(1, feed);
                                if (allEventFeedAdapter != null) {
                                    allEventFeedAdapter.notifyItemInserted(1);
                                } else {
                                    allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "POLLS");
                                    recycleFeed.setAdapter(allEventFeedAdapter);
                                }
                            }
                            recycleFeed.setVisibility(View.VISIBLE);
                            relCreatePostMain.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                            linNoDataFound.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else if (cameFrom.equalsIgnoreCase(Utility.POLL_CAME_FROM_VOTE_SOCKET)) {
            if (jsonObject != null) {
                boolean sameId = false;
                if (jsonObject.has("ids")) {
                    try {
                        JSONArray idsArray = jsonObject.getJSONArray("ids");
                        for (int i = 0; i < idsArray.length(); i++) {
                            // The vote is ignored when the logged-in user's stored ID appears in
                            // the ids array. The comparison is case-insensitive.
                            if (idsArray.get(i).toString().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID))) {
                                sameId = true;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (!sameId) {
                    if (jsonObject.has("_id")) {
                        try {
                            String socket_poll_id = jsonObject.getString("_id");
                            for (int i = 0; i < feedList.size(); i++) {
                                if (i != 0 && feedList.get(i) != null && feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(socket_poll_id)) {
                                    if (feedList.get(i) != null) {
                                        // Only result entries whose ID is a key in the "result"
                                        // object are updated. For example, {"r1":"7"} sets entry
                                        // r1 to "7" and leaves the others as they were. The
                                        // index-0 placeholder is skipped.
                                        if (jsonObject.has("result")) {
                                            JSONObject innerObject = jsonObject.getJSONObject("result");
                                            for (int j = 0; j < feedList.get(i).getPollResult().size(); j++) {
                                                if (innerObject.has(feedList.get(i).getPollResult().get(j).getId())) {
                                                    feedList.get(i).getPollResult().get(j).setValue(innerObject.getString(feedList.get(i).getPollResult().get(j).getId()));
                                                }
                                            }
                                        }
                                    }
                                    final int position = i;
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (allEventFeedAdapter != null)
                                                allEventFeedAdapter.notifyItemChanged(position);
                                        }
                                    });
                                    break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (cameFrom.equalsIgnoreCase(Utility.POLL_CAME_FROM_DELETE_SOCKET)) {
            // The poll ID is read from "response.poll_id". The search, the removal and the notify
            // then all run together on the UI thread.
            if (jsonObject != null && jsonObject.has("response")) {
                try {
                    jsonObject = jsonObject.getJSONObject("response");
                    if (jsonObject.has("poll_id")) {
                        final String socket_feed_id = jsonObject.getString("poll_id");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < feedList.size(); i++) {
                                    if (feedList.get(i) != null && feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(socket_feed_id)) {
                                        // The search and removal run on the UI thread, and the
                                        // adapter is then told about that index.
                                        feedList.remove(i);
                                        if (allEventFeedAdapter != null) {
                                            allEventFeedAdapter.notifyItemRemoved(i);
                                        }
                                        // When only the placeholder is left, the list is hidden
                                        // and the empty state with the create-post panel is shown.
                                        if (feedList.size() == 1) {
                                            recycleFeed.setVisibility(View.GONE);
                                            relCreatePostMain.setVisibility(View.VISIBLE);
                                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                                            linNoDataFound.setVisibility(View.VISIBLE);
                                        }
                                        break;
                                    }
                                }
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a Feed for an upload that is in progress and adds it through addUploadingView. PHOTO
     * and SELFIE keep mediaPath. For VIDEO, a YOUTUBE subtype puts mediaPath in imageUrl and
     * videoId in video, while NATIVE keeps mediaPath. POLLS takes the poll fields, INTRO takes its
     * intro type from videoSubType, and any other type puts mediaPath in imageUrl.
     */
    @Override
    public void uploadMediaData(String uploadid, String feedInfo, String mediaPath, String iconUrl, String title, String description, String videoId, String videoSubType, String feedType, String status, String pollQuestion, String pollStartMilli, String pollEndMilli, String pollOptions, String pollIsOther, String pollType, ArrayList<String> tagUserList) {
        Feed feed = new Feed();
        feed.setUploadId(uploadid);
        // PHOTO, SELFIE and VIDEO are matched case-sensitively, while POLLS, INTRO and the video
        // subtypes are matched ignoring case.
        if (feedType.equals("PHOTO") || feedType.equals("SELFIE")) {
            feed.setMediaPath(mediaPath);
        } else if (feedType.equals("VIDEO")) {
            feed.setVideoSubType(videoSubType);
            if (videoSubType.equalsIgnoreCase("YOUTUBE")) {
                feed.setImageUrl(mediaPath);
                feed.setVideo(videoId);
            } else if (videoSubType.equalsIgnoreCase("NATIVE")) {
                feed.setMediaPath(mediaPath);
            }
        } else if (feedType.equalsIgnoreCase("POLLS")) {
            feed.setPollQuestion(pollQuestion);
            feed.setPollStartMilli(pollStartMilli);
            feed.setPollEndMilli(pollEndMilli);
            feed.setPollCommaSperatedOption(pollOptions);
            feed.setPollIsOther(pollIsOther);
            feed.setPollType(pollType);
        } else if (feedType.equalsIgnoreCase("INTRO")) {
            feed.setIntroType(videoSubType);
        } else {
            feed.setImageUrl(mediaPath);
        }
        feed.setFeedType(feedType);
        feed.setInfo(feedInfo);
        feed.setUrl(iconUrl);
        feed.setTitle(title);
        feed.setDescription(description);
        feed.setUploading(true);
        feed.setUploadStatus(status);
        feed.setTagged(tagUserList);
        if (allEventFeedAdapter != null) {
            allEventFeedAdapter.addUploadingView(feed);
        } else {
            // Before any page has loaded there is no adapter, so the list is rebuilt with the
            // placeholder and a new adapter is attached before the uploading row is added.
            feedList.clear();
            Feed feed1 = new Feed();
            if (camefrom.equals("")) {
                feed1.setFeedType("HEADER");
            } else {
                feed1.setFeedType("UNKNOWN");
            }
            feedList.add(feed1);
            allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "AllFeed");
            recycleFeed.setAdapter(allEventFeedAdapter);
            allEventFeedAdapter.addUploadingView(feed);
            // The adapter count is checked after the add, so a count above 1 means the uploading
            // row is present and the list is shown rather than the empty state.
            if (feedList != null && allEventFeedAdapter.getItemCount() > 1) {
                recycleFeed.setVisibility(View.VISIBLE);
                relCreatePostMain.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.GONE);
                linNoDataFound.setVisibility(View.GONE);
            } else {
                recycleFeed.setVisibility(View.GONE);
                if (camefrom.equals("")) {
                    relCreatePostMain.setVisibility(View.VISIBLE);
                } else {
                    relCreatePostMain.setVisibility(View.GONE);
                }
                lin_no_search_result_found.setVisibility(View.VISIBLE);
                linNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The post is inserted below the placeholder only when an adapter already exists; otherwise it
     * is dropped. The whole list is then rebound, and any exception is printed and otherwise
     * ignored.
     */
    @Override
    public void notifyWithPost(Feed feed) {
        try {
            if (feedList != null && allEventFeedAdapter != null) {
                feedList.add(1, feed);
                if (allEventFeedAdapter != null) {
                    allEventFeedAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            System.out.print("notifing post err = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Applies a change reported for one post, chosen by comeForm. Every case except updatePosition
     * finds the post by ID, changes it in feedList and notifies only that row. "like_add" and
     * "like_remove" are matched case-sensitively, and the other cases ignoring case. Nothing but
     * the empty-state views changes while the adapter is null.
     */
    @Override
    public void feedDataUpdate(int position, String isPin, String comeForm, Feed feed) {
        // After a delete, the empty-state views are refreshed even when no adapter exists yet.
        // More than one row left means at least one post remains.
        if (comeForm.equalsIgnoreCase("delete")) {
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
            if (feedList != null && feedList.size() > 1) {
                recycleFeed.setVisibility(View.VISIBLE);
                relCreatePostMain.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.GONE);
                linNoDataFound.setVisibility(View.GONE);
            } else {
                recycleFeed.setVisibility(View.GONE);
                if (camefrom.equals("")) {
                    relCreatePostMain.setVisibility(View.VISIBLE);
                } else {
                    relCreatePostMain.setVisibility(View.GONE);
                }
                lin_no_search_result_found.setVisibility(View.VISIBLE);
                linNoDataFound.setVisibility(View.VISIBLE);
            }
        }
        if (comeForm.equalsIgnoreCase("comment_add")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                        // The comment count is stored as a string and must hold an integer. For
                        // example, "4" becomes "5". An empty count, which a poll from the socket
                        // may carry, is taken as 0.
                        String commentCount = feedList.get(i).getCommentCount();
                        feedList.get(i).setCommentCount(String.valueOf(((commentCount.isEmpty() ? 0 : Integer.parseInt(commentCount)) + 1)));
                        if (allEventFeedAdapter != null) {
                            allEventFeedAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        }
        // The stored count must hold an integer: "5" becomes "4". An empty or non-numeric count
        // throws NumberFormatException.
        if (comeForm.equalsIgnoreCase("comment_delete")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                        feedList.get(i).setCommentCount(String.valueOf((Integer.parseInt(feedList.get(i).getCommentCount()) - 1)));
                        if (allEventFeedAdapter != null) {
                            allEventFeedAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        }
        if (comeForm.equals("like_add")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                        // The like count is copied from the incoming feed instead of being
                        // incremented here; when that count is null it is set to "0".
                        if (feed.getLikes() != null) {
                            feedList.get(i).setLikes(String.valueOf(feed.getLikes()));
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
        if (comeForm.equals("like_remove")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                        if (feed.getLikes() != null) {
                            feedList.get(i).setLikes(String.valueOf(feed.getLikes()));
                        } else {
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

        // A pinned post (isPin "YES" or "1") is moved by the adapter. Otherwise the row at
        // position is marked "0" and the whole list is rebound, so position must be a valid index
        // into feedList.
        if (comeForm.equalsIgnoreCase("updatePosition")) {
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
     * Turns each stored failed upload into an uploading Feed, marks it as "Posting" in
     * UploadPrefrence and adds its row to the adapter. This uses allEventFeedAdapter without a
     * null check, so it has to run only after an adapter exists, as it does after a page-0
     * success.
     */
    public void uploadFailedPostings() {
        if (failedPostList != null && failedPostList.size() > 0) {
            for (int i = 0; i < failedPostList.size(); i++) {
                if (failedPostList.get(i) != null) {
                    Feed feed = new Feed();
                    feed.setUploadId(failedPostList.get(i).getUploadId());
                    feed.setFeedType(failedPostList.get(i).getFeedType());
                    feed.setInfo(failedPostList.get(i).getInfo());
                    // VIDEO, LINKS, PHOTO, INTRO and POLLS each copy their own fields. Any other
                    // type gets only the url, title and description set below.
                    if (failedPostList.get(i).getFeedType() != null) {
                        if (failedPostList.get(i).getFeedType().equals("VIDEO")) {
                            feed.setVideoSubType(failedPostList.get(i).getVideoSubType());
                            if (failedPostList.get(i).getVideoSubType().equals("YOUTUBE")) {
                                feed.setVideo(failedPostList.get(i).getVideoId());
                                feed.setImageUrl(failedPostList.get(i).getMediaPath());
                            } else if (failedPostList.get(i).getVideoSubType().equalsIgnoreCase("NATIVE")) {
                                feed.setMediaPath(failedPostList.get(i).getMediaPath());
                            }
                        }
                        if (failedPostList.get(i).getFeedType().equals("LINKS")) {
                            feed.setImageUrl(failedPostList.get(i).getMediaPath());
                        }
                        if (failedPostList.get(i).getFeedType().equals("PHOTO")) {
                            feed.setMediaPath(failedPostList.get(i).getMediaPath());
                        }
                        if (failedPostList.get(i).getFeedType().equals("INTRO")) {
                            feed.setIntroType(failedPostList.get(i).getVideoSubType());
                        }
                        if (failedPostList.get(i).getFeedType().equalsIgnoreCase("POLLS")) {
                            feed.setPollQuestion(failedPostList.get(i).getPollQuestion());
                            feed.setPollStartMilli(failedPostList.get(i).getPollStartMilli());
                            feed.setPollEndMilli(failedPostList.get(i).getPollEndMilli());
                            feed.setPollCommaSperatedOption(failedPostList.get(i).getOptions());
                            feed.setPollIsOther(failedPostList.get(i).getIsOther());
                            feed.setPollType(failedPostList.get(i).getPollType());
                        }
                    }
                    feed.setUrl(failedPostList.get(i).getUrl());
                    feed.setTitle(failedPostList.get(i).getTitle());
                    feed.setDescription(failedPostList.get(i).getDesc());
                    if (failedPostList.get(i).getFeedType().equals("VIDEO")) {
                        if (failedPostList.get(i).getVideoSubType().equalsIgnoreCase("NATIVE")) {
                            // A native video is still marked as "Posting" while
                            // Utility.isVideoUploading is true, but no row is added for it then.
                            if (!Utility.isVideoUploading) {
                                feed.setUploading(true);
                                feed.setUploadStatus("Posting");
                                uploadPrefrence.changeMediaUploadPrefrence(failedPostList.get(i).getUploadId(), failedPostList.get(i).getFeedType(), "Posting");
                                allEventFeedAdapter.addUploadingView(feed);
                            } else {
                                feed.setUploading(true);
                                feed.setUploadStatus("Posting");
                                uploadPrefrence.changeMediaUploadPrefrence(failedPostList.get(i).getUploadId(), failedPostList.get(i).getFeedType(), "Posting");
                            }
                        } else {
                            feed.setUploading(true);
                            feed.setUploadStatus("Posting");
                            uploadPrefrence.changeMediaUploadPrefrence(failedPostList.get(i).getUploadId(), failedPostList.get(i).getFeedType(), "Posting");
                            allEventFeedAdapter.addUploadingView(feed);
                        }
                    } else {
                        feed.setUploading(true);
                        feed.setUploadStatus("Posting");
                        uploadPrefrence.changeMediaUploadPrefrence(failedPostList.get(i).getUploadId(), failedPostList.get(i).getFeedType(), "Posting");
                        allEventFeedAdapter.addUploadingView(feed);
                    }
                    // The list is shown for each post handled, since at least one uploading row
                    // now sits after the placeholder.
                    recycleFeed.setVisibility(View.VISIBLE);
                    relCreatePostMain.setVisibility(View.GONE);
                    lin_no_search_result_found.setVisibility(View.GONE);
                    linNoDataFound.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Each icon is shown unless its preference is "NO" in any case, so any other stored value
     * counts as allowed. The four checks that follow hide all four icons whenever exactly one of
     * poll, photo, video and intro is allowed. For example, poll allowed and the rest "NO" hides
     * them all.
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

        if (!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && !generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") &&
                !generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") && !generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        // The whole create-post bar is hidden only when all five flags, post included, are "NO".
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") && generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            linearCreatePost.setVisibility(View.GONE);
        } else {
            linearCreatePost.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only an isUpdate of "YES" does anything: the given list's size then decides between the list
     * and the empty state, and more than one row means at least one post after the placeholder.
     */
    @Override
    public void updateOrNewObject(int position, String isUpdate, List<Feed> list) {
        if (isUpdate.equalsIgnoreCase("YES")) {
            if (list != null && list.size() > 1) {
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
