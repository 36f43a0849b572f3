/*
 * Shows a paged list of poll feed items and keeps it in step with socket events and local actions.
 * It also hosts a full-screen dialog for creating a poll. Row 0 of feedList is always a
 * placeholder header, so lookups skip index 0, inserts go to index 1, and an empty feed means a
 * size of at most 1. pollsFeedApiCall fills the list page by page. The static interface fields let
 * other classes push votes, comments, likes, deletes and uploads into the same list and adapter. A
 * new poll is saved as a pending upload with status Posting, then shown as an uploading row
 * through uploadMediaData.
 */
package com.torritra.fragment.feed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritra.R;
import com.torritra.activity.CreateFeedPostActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.AllEventFeedAdapter;
import com.torritra.adapter.HashTagSuggestAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.CircularImageView;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.HashTagAutoCompleteTextView;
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

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment implements every callback interface itself. onCreateView publishes the instance
 * through the static fields below, so callers elsewhere reach whichever instance ran onCreateView
 * last.
 */
public class PollsEventFeedFragment extends Fragment implements PollVoteDataPassInterface, SendPollDataOverSocketInterface, FeedPostDataUpdateInterface, UploadMediaMessage, View.OnFocusChangeListener, NotifyFragmentWithPost, FeedInterfaceToUpdatePostingDataFromAdatperToFragment {

    /**
     * AllEventFeedAdapter is built over this same list object, so changes made here appear once
     * the adapter is notified. Index 0 holds the header placeholder, which is added on page 0 or
     * on the first upload; real items start at index 1.
     */
    private List<Feed> feedList = new ArrayList<>();
    private RecyclerView recycleFeed;
    private Context context;
    private GeneralHelper generalHelper;
    private AllEventFeedAdapter allEventFeedAdapter;
    private AllApiCalls allApiCalls;
    private RelativeLayout relFeedFragment;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView toolbar_title, txtEmpty;
    private TextView txtTellUs;
    private ProgressBar progressBar;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private ImageView ivVideoUpload, ivImageUpload;
    private RelativeLayout relCreatePostMain;
    private CardView cardCreatePost;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private LinearLayout linearCreatePost;
    private CircularImageView profileImage;
    /**
     * Parsed once in onCreateView from the stored event colour. It must be set before
     * initialization runs, because initialization tints the refresh spinner with it.
     */
    private int event_color;
    private ImageView ivIntroduce, ivCreatePoll;
    /**
     * Holds the pending uploads for each event. Swipe refresh reads it to see whether any post is
     * still in the Posting state, and the poll dialog writes new polls into it.
     */
    private UploadPrefrence uploadPrefrence;
    private ImageView imgEmpty;
    private LinearLayout lin_no_search_result_found;
    private LinearLayout linNoDataFound;
    /**
     * Refilled from uploadPrefrence on every swipe refresh and only scanned for a Posting status.
     */
    private List<UploadPrefrence.Post> failedPostList = new ArrayList<>();
    private FeedSettings feedSettings;
    private LinearLayout linearImageBG;
    /**
     * camefrom picks the layout mode. An empty value means the list is embedded and its first row
     * is HEADER. Any other value means a standalone screen with its own toolbar, its own options
     * menu and an UNKNOWN first row.
     */
    private String title="", camefrom="";
    /**
     * Each of these is assigned this fragment in onCreateView. Nothing in this class clears them,
     * so they keep pointing at this instance until another instance runs onCreateView.
     */
    public static PollVoteDataPassInterface pollVoteDataPassInterface;
    public static FeedPostDataUpdateInterface feedPostDataUpdateInterface;
    public static SendPollDataOverSocketInterface sendPollDataOverSocketInterface;
    public static NotifyFragmentWithPost notifyFragmentWithPost;
    public static UploadMediaMessage uploadMediaMessage;
    public static FeedInterfaceToUpdatePostingDataFromAdatperToFragment feedInterfaceToUpdatePostingDataFromAdatperToFragment;
    /**
     * Read from the arguments; -1 when the key is absent.
     */
    private int section_type_id = -1, section_id=-1;

    /**
     * Packs the four values into the argument bundle, which the framework keeps across fragment
     * re-creation. onCreateView reads them back, falling back to an empty string or -1.
     */
    public static PollsEventFeedFragment newInstance(String title, String camefrom, int section_type_id, int section_id) {
        PollsEventFeedFragment fragment = new PollsEventFeedFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("camefrom", camefrom);
        args.putInt("section_type_id", section_type_id);
        args.putInt("section_id", section_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed, container, false);

        Bundle bundle = getArguments();

        // Each key is checked for presence first, so a missing argument leaves the field at its
        // initial value rather than overwriting it.
        if (bundle != null) {
            if (bundle.get("title") != null) {
                title = bundle.getString("title", "");
            }
            if (bundle.get("section_type_id") != null) {
                section_type_id = bundle.getInt("section_type_id", -1);
            }
            if (bundle.get("section_id") != null) {
                section_id = bundle.getInt("section_id", -1);
            }

            if (bundle.get("camefrom") != null) {
                camefrom = bundle.getString("camefrom", "");
            }
        }

        // Only a standalone screen contributes menu items. onCreateOptionsMenu checks camefrom
        // again before it inflates anything.
        if(!camefrom.equals("")){
            setHasOptionsMenu(true);
        }

        // The instance is published before any network call. Socket events, vote results and
        // uploads that arrive from now on update this instance's list.
        pollVoteDataPassInterface = this;
        feedPostDataUpdateInterface = this;
        sendPollDataOverSocketInterface = this;
        notifyFragmentWithPost = this;
        uploadMediaMessage = this;
        feedInterfaceToUpdatePostingDataFromAdatperToFragment = this;
        // context and activity must be set before initialization. It uses context for resources
        // and activity for Glide loads and the create-post click.
        context = getContext();
        activity = getActivity();
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(context);
        uploadPrefrence = new UploadPrefrence(context);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read. A valid
        // event colour must therefore be stored before this fragment opens, and the same holds for
        // every later parseColor call in this class.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));

        String jsonFeedSettings = generalHelper.loadPreferences(Utility.FEED_SETTINGS);
        Gson gson = new Gson();

        // Gson returns null for an empty JSON string, so feedSettings can be null here.
        feedSettings = gson.fromJson(jsonFeedSettings, new TypeToken<FeedSettings>() {
        }.getType());


        // initialization reads event_color, context and activity, so it has to run after the lines
        // above.
        initialization(view);

        // Standalone mode swaps the activity's action bar for this fragment's toolbar. The casts
        // assume the host is MainActivityWithSidePanel; any other host throws ClassCastException.
        if(!camefrom.equals("")) {
            appBar.setVisibility(View.VISIBLE);
            Typeface typeface = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
            toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
            ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
            toolbar_title.setText(title);
            toolbar_title.setTypeface(typeface);
            toolbar.setNavigationIcon(R.drawable.ic_hamburger);
            // The hamburger icon toggles the activity's static drawer on the left edge instead of
            // navigating up.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT)) {
                        MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);
                    } else {
                        MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
                    }
                }
            });

            // From API 21 the status bar is tinted with the event colour, and the layout is
            // allowed to draw behind it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getActivity().getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }else{
            // Embedded mode hides this fragment's app bar and leaves the host's bar unchanged.
            appBar.setVisibility(View.GONE);
        }

        recycleFeed.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The next page is requested when the last visible row comes within
                // visibleThreshold rows of the end. With 20 rows and the last visible position at
                // 15, 20 <= 20 fires the request. loading blocks a second request until a response
                // clears it, and last_page stops paging once the server's page count is reached.
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                if (!last_page && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    loading =true;
                    if(allEventFeedAdapter!=null) {
                        // The footer is added once only, guarded by the adapter's isLoadingAdded
                        // flag. Every outcome in pollsFeedApiCall removes it again.
                        if (!allEventFeedAdapter.isLoadingAdded) {
                            allEventFeedAdapter.addLoadingFooter();
                        }
                    }
                    // pagenumber already holds the next page to fetch, because onSuccess advanced
                    // it after the previous page.
                    pollsFeedApiCall(pagenumber,"load more");
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reads the pending uploads for the current event id. While any of them has status
                // Posting, which the poll dialog sets before its upload runs, the refresh is
                // dropped and only the spinner is stopped. This keeps the uploading row on screen.
                failedPostList = uploadPrefrence.getMediaUploadPreference(generalHelper.loadPreferences(Utility.EVENT_ID));
                boolean isPosting = false;
                if (failedPostList != null && failedPostList.size() > 0) {
                    for (int i = 0; i < failedPostList.size(); i++) {
                        if ((failedPostList.get(i).getStatus()).equalsIgnoreCase("Posting")) {
                            isPosting = true;
                            break;
                        }
                    }
                }
                if (!isPosting) {
                    // Paging is reset and the in-flight feed call cancelled, so a late response for an
                    // old page cannot append to the reloaded list. Setting the adapter to null makes
                    // the page-0 response build a fresh adapter.
                    pagenumber = 0;
                    totalPages = 0;
                    last_page = false;
                    loading = true;
                    allApiCalls.cancelMainResponseCall();
                    allEventFeedAdapter = null;
                    // The sync toast is anchored on the first child of the activity's content
                    // view.
                    ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                    generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                    pollsFeedApiCall(pagenumber, "swipe-refresh");
                }else{
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        });

        // Hidden until showPostAsPerCommunitySettings decides. Because initialization assigned
        // ivCreatePoll twice, this listener attaches to the icon inside linearCreatePost.
        ivCreatePoll.setVisibility(View.GONE);
        ivCreatePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPollDialog();
            }
        });
        // The first load goes out as page 0 with no adapter, so the response creates the adapter
        // over feedList.
        pagenumber = 0;
        allEventFeedAdapter = null;
        pollsFeedApiCall(pagenumber, "on-create");
        return view;
    }

    /**
     * Binds the views and paints them with the event colour. It then loads the user's avatar,
     * wires the create-post row and applies the stored feature switches. context, activity and
     * event_color must already be set.
     */
    public void initialization(View view) {
        appBar = view.findViewById(R.id.appBar);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar_title = view.findViewById(R.id.toolbar_title);
        lin_no_search_result_found = view.findViewById(R.id.lin_no_search_result_found);
        relCreatePostMain = view.findViewById(R.id.relCreatePostMain);
        ivCreatePoll = relCreatePostMain.findViewById(R.id.ivCreatePoll);
        linNoDataFound = view.findViewById(R.id.linNoDataFound);
        relFeedFragment = view.findViewById(R.id.relFeedFragment);
        progressBar = view.findViewById(R.id.progressBar);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        // event_color was parsed before this method was called; that ordering is why onCreateView
        // sets it first.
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
        // Overwrites the ivCreatePoll found under relCreatePostMain above. From here on the field
        // refers to the icon inside linearCreatePost.
        ivCreatePoll = linearCreatePost.findViewById(R.id.ivCreatePoll);
        ivIntroduce = linearCreatePost.findViewById(R.id.ivIntroduce);
        ivVideoUpload = linearCreatePost.findViewById(R.id.ivVideoUpload);
        ivImageUpload = linearCreatePost.findViewById(R.id.ivImageUpload);
        txtTellUs = view.findViewById(R.id.txtTellUs);

        linearImageBG = view.findViewById(R.id.linearImageBG);
        // The cast assumes the layout gives this view a shape background. Any other drawable type
        // throws ClassCastException.
        GradientDrawable bgShape = (GradientDrawable) linearImageBG.getBackground();
        bgShape.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        cardCreatePost.setCardBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));


        // The letter placeholder is built from the first character of the first name, upper-cased,
        // when checkForFirstLetter accepts it. Otherwise, or when no name is stored, a generic
        // placeholder is requested instead.
        String firstName = "";
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty())
            firstName = (generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME));
        String profileThumb = "";
        String firstLetterImage = "";
        if (!firstName.equals("")) {
            if (GeneralHelper.checkForFirstLetter("" + firstName.charAt(0))) {
                firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + firstName.charAt(0)).toUpperCase(), true);
            } else {
                firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }
        } else {
            firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }

        // A stored thumbnail name is loaded with the letter image as a Glide thumbnail, so the
        // letter shows until the photo arrives. Without a thumbnail, the letter image is loaded on
        // its own.
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty())
            profileThumb = ServerSettings.MEDIA_URL + "profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
        if(!firstLetterImage.isEmpty()) {
            if(!profileThumb.isEmpty()){
                Glide.with(activity).asBitmap().load(profileThumb)
                        .thumbnail(Glide.with(activity).asBitmap().load(firstLetterImage))
                        .into(profileImage);
            }else {
                Glide.with(activity).asBitmap().load(firstLetterImage)
                        .thumbnail(Glide.with(activity).asBitmap().load(firstLetterImage))
                        .into(profileImage);
            }
        } else if(!profileThumb.isEmpty()){
            Glide.with(activity).asBitmap().load(profileThumb)
                    .into(profileImage);
        }

        linearCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full create-post screen with cameFrom set to POLLS.
                // FLAG_ACTIVITY_NEW_TASK is set on this intent.
                Intent intent = new Intent(activity, CreateFeedPostActivity.class);
                intent.putExtra("cameFrom", "POLLS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });

        String feedSettingsJson = generalHelper.loadPreferences(Utility.FEED_SETTINGS);

        Gson gson = new Gson();
        FeedSettings feedSettings = gson.fromJson(feedSettingsJson, new TypeToken<FeedSettings>() {
        }.getType());

        // Applies the switches saved by the last page-0 response. The next page-0 response saves
        // them again and calls this method once more.
        showPostAsPerCommunitySettings();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared first so no items from an earlier inflation remain. The poll menu is
        // inflated only in standalone mode and only while poll_functionality is not NO.
        // showPostAsPerCommunitySettings calls invalidateOptionsMenu, which runs this method again
        // after the switches change.
        menu.clear();
        if(!camefrom.equals("")) {
            if (!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO"))
                inflater.inflate(R.menu.menu_main_chat, menu);
            else
                menu.clear();
        }else{
            menu.clear();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The new_chat item opens the same create-poll dialog as the create-poll icon.
        if(id == R.id.new_chat){
            showPollDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Paging state shared by the scroll listener, swipe refresh and pollsFeedApiCall. pagenumber
     * is the next page to request and totalPages comes from the server. current_page is never
     * reassigned in this class, so the hashtag request always asks for page 0.
     */
    private int visibleThreshold = 5;
    private boolean last_page = false;
    private boolean loading = false;
    private int pagenumber = 0, totalItemCount;
    private int current_page = 0, totalPages = 0;

    /**
     * Fetches one page of poll items and merges it into feedList. Page 0 rebuilds the list from
     * the header row, and later pages append to it. The from argument is not read by this method.
     */
    private void pollsFeedApiCall(final int page, String from) {

        // Both empty-state views are hidden up front. Every outcome below, including the offline
        // branch, sets them again.
        lin_no_search_result_found.setVisibility(View.GONE);
        linNoDataFound.setVisibility(View.GONE);

        if (InternetReachability.hasConnection(context)) {
            imgEmpty.setImageResource(R.drawable.event_feed_empty_icon);

            // The centre progress bar is shown only for the first page, and only when the swipe
            // spinner is not already running.
            if (page == 0 && !mSwipeRefreshLayout.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }

            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            // The page number is sent as a string, and the request is tagged POLLS so the adapter
            // and server call agree on the feed kind.
            bpc.current_page = "" + page;
            bpc.selected_feed = "POLLS";

            allApiCalls.mainResonseApiCall(activity, "paginate_feed", bpc, new ApiCallResponse() {

                @Override
                public void onSuccess(MainResponse mainResponse) {

                    progressBar.setVisibility(View.GONE);

                    recycleFeed.setVisibility(View.VISIBLE);

                    // The list is cleared inside the response rather than before the request, so
                    // old rows stay on screen while page 0 loads. The header placeholder goes back
                    // at index 0 before any items are appended.
                    if (page == 0 && feedList != null) {
                        feedList.clear();
                        Feed feed = new Feed();
                        // HEADER in embedded mode and UNKNOWN in standalone mode; either way this
                        // row occupies index 0.
                        if(camefrom.equals(""))
                            feed.setFeedType("HEADER");
                        else
                            feed.setFeedType("UNKNOWN");
                        feedList.add(feed);
                    }

                    // The footer is removed on every successful response, whether or not items
                    // follow, so it never outlives a request.
                    if (allEventFeedAdapter != null && allEventFeedAdapter.isLoadingAdded)
                        allEventFeedAdapter.removeLoadingFooter();

                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;

                    if (mainResponse != null) {
                        // Only status 200 is processed. Any other status is handed to
                        // statusCodeResponse with its code and message.
                        if (mainResponse.getStatus().intValue() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());
                                Data data = mainResponse.getData();

                                if (data != null) {

                                    // The user role is saved only when the server sends a
                                    // non-empty value; otherwise the stored role stays.
                                    if (data.getUserRole() != null && !data.getUserRole().equalsIgnoreCase("")) {
                                        generalHelper.savePreferences(Utility.LOGGED_IN_USER_ROLE, data.getUserRole());
                                    }

                                    // On page 0 every feature switch is reset to YES, then set to
                                    // NO only where the community functionality says NO. Any other
                                    // value, or a missing entry, leaves the switch at YES. For
                                    // example, POLL NO with PHOTO null gives poll_functionality NO
                                    // and photo_functionality YES.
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
                                            if (communityFunctionality.getAGENDA() != null && communityFunctionality.getAGENDA().equalsIgnoreCase("NO"))
                                                generalHelper.savePreferences("agenda_functionality", communityFunctionality.getAGENDA());
                                            if (communityFunctionality.getPOLL() != null && communityFunctionality.getPOLL().equalsIgnoreCase("NO"))
                                                generalHelper.savePreferences("poll_functionality", communityFunctionality.getPOLL());
                                            if (communityFunctionality.getPOST() != null && communityFunctionality.getPOST().equalsIgnoreCase("NO"))
                                                generalHelper.savePreferences("post_functionality", communityFunctionality.getPOST());
                                            if (communityFunctionality.getVOTE() != null && communityFunctionality.getVOTE().equalsIgnoreCase("NO"))
                                                generalHelper.savePreferences("vote_functionality", communityFunctionality.getVOTE());
                                            if (communityFunctionality.getCOMMENT() != null && communityFunctionality.getCOMMENT().equalsIgnoreCase("NO"))
                                                generalHelper.savePreferences("comment_functionality", communityFunctionality.getCOMMENT());
                                            if (communityFunctionality.getPHOTO() != null && communityFunctionality.getPHOTO().equalsIgnoreCase("NO"))
                                                generalHelper.savePreferences("photo_functionality", communityFunctionality.getPHOTO());
                                            if (communityFunctionality.getVIDEO() != null && communityFunctionality.getVIDEO().equalsIgnoreCase("NO"))
                                                generalHelper.savePreferences("video_functionality", communityFunctionality.getVIDEO());
                                            if (communityFunctionality.getINTRO() != null && communityFunctionality.getINTRO().equalsIgnoreCase("NO"))
                                                generalHelper.savePreferences("intro_functionality", communityFunctionality.getINTRO());
                                        }
                                        // Reapplies the icons and rebuilds the options menu from
                                        // the switches just saved.
                                        showPostAsPerCommunitySettings();
                                    }


                                    if (data.getFeeds() != null && data.getFeeds().size() > 0) {
                                        // New items go after the header and any earlier pages. The
                                        // adapter is created on the first non-empty page and
                                        // reused for later ones.
                                        feedList.addAll(data.getFeeds());
                                        if (allEventFeedAdapter == null) {
                                            allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "POLLS");
                                            recycleFeed.setAdapter(allEventFeedAdapter);
                                            loading = false;
                                        } else {
                                            /*Notifying the loadmore with adapter*/
                                            allEventFeedAdapter.notifyItemRangeInserted(allEventFeedAdapter.getItemCount() - data.getFeeds().size(), data.getFeeds().size());
                                            // Clearing loading lets the scroll listener request
                                            // the next page.
                                            loading = false;

                                        }
                                    } else if (page == 0 && allEventFeedAdapter == null) {
                                        // An empty first page still gets an adapter, so the header
                                        // row can be drawn.
                                        allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "POLLS");
                                        recycleFeed.setAdapter(allEventFeedAdapter);
                                    } else if (page == 0 && allEventFeedAdapter != null) {
                                        // A refresh that returns no items but still has an adapter
                                        // redraws every row of the header-only list.
                                        allEventFeedAdapter.notifyDataSetChanged();
                                    }

                                    // totalPages is reset on page 0, then replaced with the
                                    // server's value when one is sent.
                                    if (page == 0)
                                        totalPages = 0;

                                    if (data.getTotalPages() != null)
                                        totalPages = data.getTotalPages();
                                    // With totalPages 3, loading page 0 moves pagenumber to 1 and
                                    // loading page 1 moves it to 2. When page 2 loads, 3 - 1 == 2
                                    // sets last_page and pagenumber stays at 2. A total of 0 marks
                                    // the first page as the last. The check compares against the
                                    // pagenumber field, not the page argument.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages - 1 == pagenumber) {
                                        last_page = true;
                                    } else {
                                        last_page = false;
                                        pagenumber = pagenumber + 1;
                                    }

                                }
                            }
                        } else {
                            generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                        }
                    }

                    // A size above 1 means at least one real item besides the header. In embedded
                    // mode the create-post panel appears with the empty view; in standalone mode
                    // it stays hidden.
                    if (feedList != null && feedList.size() > 1) {
                        recycleFeed.setVisibility(View.VISIBLE);
                        relCreatePostMain.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                        linNoDataFound.setVisibility(View.GONE);
                    } else {
                        recycleFeed.setVisibility(View.GONE);
                        if(camefrom.equals(""))
                            relCreatePostMain.setVisibility(View.VISIBLE);
                        else
                            relCreatePostMain.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                        linNoDataFound.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onError(String error) {
                    // Errors stop both spinners and drop the footer, so a failed load-more does
                    // not leave a loading row.
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;

                    if (allEventFeedAdapter != null && allEventFeedAdapter.isLoadingAdded)
                        allEventFeedAdapter.removeLoadingFooter();

                    // Java reads this as (feedList has a poll after the header) or (this was a
                    // later page). A failed load-more therefore keeps the list visible; a failed
                    // first load with only the header shows the empty state.
                    if (feedList != null && feedList.size() > 1 || page != 0) {
                        recycleFeed.setVisibility(View.VISIBLE);
                        linNoDataFound.setVisibility(View.GONE);
                        relCreatePostMain.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    } else {
                        recycleFeed.setVisibility(View.GONE);
                        if(camefrom.equals(""))
                            relCreatePostMain.setVisibility(View.VISIBLE);
                        else
                            relCreatePostMain.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                        linNoDataFound.setVisibility(View.VISIBLE);
                    }

                }
            });
        } else {

            // Offline, the empty view switches to the no-internet image, and no request is made.
            imgEmpty.setImageResource(R.drawable.internet);

            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;

            if (allEventFeedAdapter != null && allEventFeedAdapter.isLoadingAdded)
                allEventFeedAdapter.removeLoadingFooter();

            // Any existing rows, even just the header, keep the list visible while offline.
            if (feedList != null && feedList.size() != 0) {
                recycleFeed.setVisibility(View.VISIBLE);
                linNoDataFound.setVisibility(View.GONE);
                relCreatePostMain.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.GONE);
            } else {
                recycleFeed.setVisibility(View.GONE);
                linNoDataFound.setVisibility(View.VISIBLE);
                if(camefrom.equals(""))
                    relCreatePostMain.setVisibility(View.VISIBLE);
                else
                    relCreatePostMain.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }

        }

    }

    /*interface of polldata received*/
    @Override
    public void pollVoteData(final int position, final Feed feed) {
        // Replaces the stored feed whose id matches the incoming one, ignoring case and skipping
        // the header at index 0. The position argument is not used for the lookup. Only the first
        // match is replaced, and any exception is printed and dropped.
        try {
            for (int i = 0; i < feedList.size(); i++) {
                if (i != 0) {
                    if (feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                        if (feedList.get(i) != null) {
                            feedList.set(i, feed);
                        }
                        final int itemIndex = i;
                        // The adapter refresh is posted through runOnUiThread, so this callback
                        // works from any thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (allEventFeedAdapter != null)
                                    allEventFeedAdapter.notifyItemChanged(itemIndex);
                            }
                        });
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Interface when poll socket received*/
    @Override
    public void sendPollData(String send_type, JSONObject jsonObject) {
        // Builds a Feed from the response object of an add event, setting every absent key to an
        // empty string. It then inserts the feed below the header unless the same id already sits
        // near the top.
        if (send_type.equalsIgnoreCase(Utility.POLL_CAME_FROM_ADD_SOCKET)) {
            final Feed feed = new Feed();

            if (jsonObject != null) {
                if (jsonObject.has("response")) {
                    try {
                        JSONObject feedObject = jsonObject.getJSONObject("response");

                        if (feedObject.has("_id"))
                            feed.setId(feedObject.getString("_id"));
                        else
                            feed.setId("");

                        if (feedObject.has("pollQuestion"))
                            feed.setPollQuestion(feedObject.getString("pollQuestion"));
                        else
                            feed.setPollQuestion("");

                        if (feedObject.has("pollStartMilli"))
                            feed.setPollStartMilli(feedObject.getString("pollStartMilli"));
                        else
                            feed.setPollStartMilli("");

                        if (feedObject.has("pollEndMilli"))
                            feed.setPollEndMilli(feedObject.getString("pollEndMilli"));
                        else
                            feed.setPollEndMilli("");

                        // The local creation time is the current time in the event time zone, not
                        // a value from the payload.
                        feed.setLocalCreatedAt("" + generalHelper.getCurrentTimeInTimeZone());

                        if (feedObject.has("feedType")) {
                            feed.setFeedType(feedObject.getString("feedType"));
                        } else {
                            feed.setFeedType("");
                        }

                        if (feedObject.has("pollType")) {
                            feed.setPollType(feedObject.getString("pollType"));
                        } else {
                            feed.setPollType("");
                        }

                        if (feedObject.has("likes")) {
                            feed.setLikes(feedObject.getString("likes"));
                        } else {
                            feed.setLikes("");
                        }

                        if (feedObject.has("commentCount")) {
                            feed.setCommentCount(feedObject.getString("commentCount"));
                        } else {
                            feed.setCommentCount("");
                        }

                        // An empty ProfilePictures is attached even when the payload has no
                        // profilePictures object, so the user object always carries one.
                        if (feedObject.has("userId")) {
                            JSONObject userJsonObject = feedObject.getJSONObject("userId");
                            UserId userId = new UserId();
                            ProfilePictures profilePictures = new ProfilePictures();

                            if (userJsonObject.has("_id")) {
                                userId.setId(userJsonObject.getString("_id"));
                                String user_mongo_id = userJsonObject.getString("_id");
                            } else {
                                userId.setId("");
                            }

                            if (userJsonObject.has("firstName")) {
                                userId.setFirstName(userJsonObject.getString("firstName"));
                            } else {
                                userId.setFirstName("");
                            }

                            if (userJsonObject.has("lastName")) {
                                userId.setLastName(userJsonObject.getString("lastName"));
                            } else {
                                userId.setLastName("");
                            }
                            if (userJsonObject.has("profilePictures")) {
                                JSONObject profilePictureJSONObject = userJsonObject.getJSONObject("profilePictures");
                                if (profilePictureJSONObject.has("thumb")) {
                                    profilePictures.setThumb(profilePictureJSONObject.getString("thumb"));
                                } else {
                                    profilePictures.setThumb("");
                                }
                                if (profilePictureJSONObject.has("orignal")) {
                                    profilePictures.setOrignal(profilePictureJSONObject.getString("orignal"));
                                } else {
                                    profilePictures.setOrignal("");
                                }
                            }

                            userId.setProfilePictures(profilePictures);
                            feed.setUserId(userId);

                        }

                        // Options and selected options are built as parallel lists. Every option
                        // adds one SelectedOption, which is filled only when selectedOptions has a
                        // key equal to that option's _id, so index i in both lists is the same
                        // option. For options a and b with selectedOptions {b: 1}, a gets an empty
                        // entry and b gets (b, 1).
                        if (feedObject.has("option")) {
                            JSONArray optionsjArray = feedObject.getJSONArray("option");

                            List<SelectedOption> selectedOptionsList = new ArrayList<>();
                            List<Option> optionArrayList = new ArrayList<>();
                            JSONObject selectedOptionObject = new JSONObject();

                            if (feedObject.has("selectedOptions")) {
                                selectedOptionObject = feedObject.getJSONObject("selectedOptions");
                            }

                            for (int i = 0; i < optionsjArray.length(); i++) {
                                JSONObject optionsJSONObject = optionsjArray.getJSONObject(i);

                                Option option = new Option();
                                SelectedOption selectedOption = new SelectedOption();

                                if (optionsJSONObject.has("_id")) {
                                    option.setId(optionsJSONObject.getString("_id"));
                                    if (selectedOptionObject.has(optionsJSONObject.getString("_id"))) {
                                        selectedOption.setId(optionsJSONObject.getString("_id"));
                                        selectedOption.setValue(selectedOptionObject.getString(optionsJSONObject.getString("_id")));
                                    }
                                } else {
                                    option.setId("");
                                }
                                if (optionsJSONObject.has("category")) {
                                    option.setCategory(optionsJSONObject.getString("category"));
                                } else {
                                    option.setCategory("");
                                }
                                if (optionsJSONObject.has("hits")) {
                                    option.setHits(optionsJSONObject.getString("hits"));
                                } else {
                                    option.setHits("");
                                }
                                if (optionsJSONObject.has("title")) {
                                    option.setTitle(optionsJSONObject.getString("title"));
                                } else {
                                    option.setTitle("");
                                }
                                if (optionsJSONObject.has("feedId")) {
                                    option.setFeedId(optionsJSONObject.getString("feedId"));
                                } else {
                                    option.setFeedId("");
                                }

                                selectedOptionsList.add(selectedOption);
                                optionArrayList.add(option);

                            }

                            feed.setOption(optionArrayList);
                            feed.setSelectedOptions(selectedOptionsList);
                            // Poll results start empty. The vote-socket branch below updates only
                            // existing PollResult entries, so it changes nothing for a feed
                            // created here.
                            feed.setPollResult(new ArrayList<PollResult>());
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Duplicates are looked for only near the top. With 10 rows, indices 0 to
                        // 3 are checked; with 3 rows, all three are. Rows whose id is null are
                        // passed over.
                        int loopSize = 0;
                        if (feedList.size() >= 5) {
                            loopSize = 4;
                        } else {
                            loopSize = feedList.size();
                        }
                        System.out.println("Poll feed size" + feedList.size() + " loopsize = " + loopSize);

                        boolean isFeedAlreadyExist = false;
                        for (int i = 0; i < loopSize; i++) {
                            if (feedList.get(i).getId() != null) {
                                if (feed.getId().trim().equalsIgnoreCase(feedList.get(i).getId().trim())) {
                                    isFeedAlreadyExist = true;
                                    break;
                                }
                            }
                        }

                        // Nothing is inserted into a completely empty list; the header must
                        // already be there.
                        if (feedList.size() > 0) {
                            if (!isFeedAlreadyExist) {
                                // Index 1 places the new poll directly below the header. When no
                                // page has built an adapter yet, one is created here over
                                // feedList.
                                feedList.add(1, feed);
                                if (allEventFeedAdapter != null) {
                                    allEventFeedAdapter.notifyItemInserted(1);
                                } else {
                                    allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "POLLS");
                                    recycleFeed.setAdapter(allEventFeedAdapter);
                                }
                            }


                            // The empty state is recomputed with the header-aware size check, so a
                            // first inserted poll reveals the list.
                            if (feedList != null && feedList.size() > 1) {
                                recycleFeed.setVisibility(View.VISIBLE);
                                relCreatePostMain.setVisibility(View.GONE);
                                lin_no_search_result_found.setVisibility(View.GONE);
                                linNoDataFound.setVisibility(View.GONE);
                            } else {
                                recycleFeed.setVisibility(View.GONE);
                                if(camefrom.equals(""))
                                    relCreatePostMain.setVisibility(View.VISIBLE);
                                else
                                    relCreatePostMain.setVisibility(View.GONE);
                                lin_no_search_result_found.setVisibility(View.VISIBLE);
                                linNoDataFound.setVisibility(View.VISIBLE);
                            }


                        }
                    }
                });
            }
        }else if(send_type.equalsIgnoreCase(Utility.POLL_CAME_FROM_VOTE_SOCKET)){

            if (jsonObject != null) {

                    // Votes from other users only. If the ids array contains the logged-in user's
                    // stored id, the whole event is ignored.
                    boolean isCurrentUser = false;
                    if (jsonObject.has("ids")) {
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("ids");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (jsonArray.get(i).toString().equalsIgnoreCase(generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID)))
                                    isCurrentUser = true;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!isCurrentUser) {
                        // The feed is found by _id, skipping the header. Each existing PollResult
                        // whose id is a key in result takes that value as a string. Keys without a
                        // matching PollResult are not added. For example, results x=2 and y=5 with
                        // result {x: 3} become x=3 and y=5.
                        if (jsonObject.has("_id")) {
                            try {
                                final String feedId = jsonObject.getString("_id");

                                for (int i = 0; i < feedList.size(); i++) {
                                    if (i != 0) {
                                        if (feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feedId)) {
                                            if (feedList.get(i) != null && jsonObject.has("result")) {
                                                JSONObject jsonObject1 = jsonObject.getJSONObject("result");
                                                if (feedList.get(i).getPollResult() != null && feedList.get(i).getPollResult().size() != 0) {
                                                    for (int x = 0; x < feedList.get(i).getPollResult().size(); x++) {
                                                        if (jsonObject1.has(feedList.get(i).getPollResult().get(x).getId())) {
                                                            feedList.get(i).getPollResult().get(x).setValue(jsonObject1.getString(feedList.get(i).getPollResult().get(x).getId()));
                                                        }
                                                    }

                                                }
                                            }
                                            final int changedIndex = i;

                                            // Only the changed row is redrawn, and the redraw is
                                            // posted to the UI thread.
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (allEventFeedAdapter != null)
                                                        allEventFeedAdapter.notifyItemChanged(changedIndex);
                                                }
                                            });
                                            break;
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }

        }else if(send_type.equalsIgnoreCase(Utility.POLL_CAME_FROM_DELETE_SOCKET)){
            // Removes the first row whose id equals response.poll_id. The search, the removal, the
            // adapter notification and the empty-state refresh all run on the UI thread.
            if (jsonObject != null) {
                if (jsonObject.has("response")) {
                     try {
                         JSONObject response = jsonObject.getJSONObject("response");

                         if(response.has("poll_id")){
                             final String feedId = response.getString("poll_id");

                             activity.runOnUiThread(new Runnable() {
                                 @Override
                                 public void run() {
                                     for(int x=0;x<feedList.size();x++){
                                         if(feedList.get(x)!=null && feedList.get(x).getId()!=null && feedList.get(x).getId().equalsIgnoreCase(feedId)){
                                               feedList.remove(x);

                                               if(allEventFeedAdapter!=null)
                                                   allEventFeedAdapter.notifyItemRemoved(x);

                                               // After a deletion, a list left with only the header
                                               // switches to the empty view.
                                               if (feedList != null && feedList.size() > 1) {
                                                   recycleFeed.setVisibility(View.VISIBLE);
                                                   relCreatePostMain.setVisibility(View.GONE);
                                                   lin_no_search_result_found.setVisibility(View.GONE);
                                                   linNoDataFound.setVisibility(View.GONE);
                                               } else {
                                                   recycleFeed.setVisibility(View.GONE);
                                                   if(camefrom.equals(""))
                                                    relCreatePostMain.setVisibility(View.VISIBLE);
                                                   else
                                                    relCreatePostMain.setVisibility(View.GONE);
                                                   lin_no_search_result_found.setVisibility(View.VISIBLE);
                                                   linNoDataFound.setVisibility(View.VISIBLE);
                                               }
                                             break;
                                         }
                                     }
                                 }
                             });

                         }
                     }catch (JSONException e) {
                           e.printStackTrace();
                    }
                 }
            }
        }
    }

    /*Interface call when any action of like/unlike/comment done then updating in list*/
    @Override
    public void feedDataUpdate(final int position, String statusFlag, String fromWhere, final Feed feed) {
        // Applies a change made elsewhere to the row with the same id. Comment events adjust the
        // stored count by one, and like events copy the count from the passed feed. Nothing
        // changes while no adapter exists. The comment branches compare fromWhere ignoring case;
        // the like branches compare it exactly.
        if (fromWhere.equalsIgnoreCase("comment_add")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                        // The stored count is parsed as an int, so "4" becomes "5". An empty count
                        // is taken as 0. A null or non-numeric count throws, which this method does
                        // not catch.
                        String commentCount = feedList.get(i).getCommentCount();
                        int count = (commentCount.isEmpty() ? 0 : Integer.parseInt(commentCount)) + 1;
                        feedList.get(i).setCommentCount(String.valueOf(count));
                        if (allEventFeedAdapter != null) {
                            allEventFeedAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        }

        if (fromWhere.equalsIgnoreCase("comment_delete")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                        String commentCount = feedList.get(i).getCommentCount();
                        // The count is parsed as an int, minus one: "5" becomes "4".
                        int count = Integer.parseInt(commentCount) - 1;
                        feedList.get(i).setCommentCount(String.valueOf(count));
                        if (allEventFeedAdapter != null) {
                            allEventFeedAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        }

        if (fromWhere.equals("like_add")) {
            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                        // The count comes from the passed feed, or "0" when it has none, and
                        // isLiked becomes YES so the row shows the liked state.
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

        if (fromWhere.equals("like_remove")) {

            if (allEventFeedAdapter != null) {
                for (int i = 0; i < feedList.size(); i++) {
                    if (feedList.get(i) != null && feedList.get(i).getId() != null && feedList.get(i).getId().equalsIgnoreCase(feed.getId())) {
                        if (feed.getLikes() != null)
                            feedList.get(i).setLikes(String.valueOf(feed.getLikes()));
                        else
                            feedList.get(i).setLikes("0");
                        // Same count rule as like_add, with isLiked set to NO.
                        feedList.get(i).setIsLiked("NO");
                        if (allEventFeedAdapter != null) {
                            allEventFeedAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }
        }

        if (fromWhere.equalsIgnoreCase("updatePosition")) {

            if (allEventFeedAdapter != null) {
                // A pin flag of YES or 1 is handed to the adapter with the row position. Any other
                // flag clears isPinned at that position and redraws all rows. Here position
                // indexes feedList directly, header included.
                if (statusFlag.equalsIgnoreCase("YES") || statusFlag.equalsIgnoreCase("1")) {
                    allEventFeedAdapter.updateFeedPositionWhenPin(position);
                } else {
                    feedList.get(position).setIsPinned("0");
                    allEventFeedAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public void uploadMediaData(String uniqueCurrentTimeId, String info, String mediaUrl, String url, String title, String description, String videoId, String videoSubType, String feedType, String postStatus,
                                String pollQuestion, String pollStartMilli, String pollEndMilli, String pollCommaSperatedOption, String pollIsOther, String pollType, ArrayList<String> tagUserList) {
        // Turns a pending upload's fields into a Feed marked as uploading. feedType decides which
        // fields apply. PHOTO and SELFIE set the media path. VIDEO sets the subtype, plus the
        // image URL for YOUTUBE. POLLS copies the poll fields, INTRO the intro type, and anything
        // else the image URL. The tag user list is not read.
        Feed feed = new Feed();
        feed.setUploadId(uniqueCurrentTimeId);
        // PHOTO, SELFIE and VIDEO are compared exactly, while POLLS and INTRO are compared
        // ignoring case.
        if (feedType.equals("PHOTO") || feedType.equals("SELFIE")) {
            feed.setMediaPath(mediaUrl);
        } else if (feedType.equals("VIDEO")) {
            feed.setVideoSubType(videoSubType);
            feed.setVideo(videoId);
            if (videoSubType.equals("YOUTUBE")) {
                feed.setImageUrl(mediaUrl);
            }
        } else if (feedType.equalsIgnoreCase("POLLS")) {
            feed.setPollQuestion(pollQuestion);
            feed.setPollStartMilli(pollStartMilli);
            feed.setPollEndMilli(pollEndMilli);
            feed.setPollCommaSperatedOption(pollCommaSperatedOption);
            feed.setPollIsOther(pollIsOther);
            feed.setPollType(pollType);
        } else if (feedType.equalsIgnoreCase("INTRO")) {
            feed.setIntroType(videoSubType);
        } else {
            feed.setImageUrl(mediaUrl);
        }
        feed.setFeedType(feedType);
        feed.setInfo(info);
        feed.setUrl(url);
        feed.setTitle(title);
        feed.setDescription(description);
        // uploading and uploadStatus mark this as a local placeholder; the upload id links it to
        // the saved pending record.
        feed.setUploading(true);
        feed.setUploadStatus(postStatus);

        // Without an adapter, the list is reset to just the header and a new adapter is built, so
        // the uploading row has somewhere to go. The empty-state check then uses the adapter's
        // count, which includes that row.
        if (allEventFeedAdapter == null) {
            feedList.clear();
            Feed feedHeader = new Feed();
            if(camefrom.equals(""))
                feedHeader.setFeedType("HEADER");
            else
                feedHeader.setFeedType("UNKNOWN");
            feedList.add(feedHeader);

            allEventFeedAdapter = new AllEventFeedAdapter(feedList, activity, context, "POLLS");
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
        } else {
            allEventFeedAdapter.addUploadingView(feed);
        }

    }

    /**
     * Loaded in showPollDialog. The focus handlers play it on whichever underline they make
     * visible.
     */
    private Animation anim;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Shared focus listener for the ten option fields. Gaining focus swaps the inactive
        // underline for the active one, which showPollDialog tinted with the event colour, and
        // losing focus swaps back. Either swap plays the scale animation.
        switch (v.getId()) {
            case R.id.etPollOption1:
                if (hasFocus) {
                    option1Inactive.setVisibility(View.GONE);
                    option1Active.setVisibility(View.VISIBLE);
                    option1Active.startAnimation(anim);
                } else {
                    option1Inactive.setVisibility(View.VISIBLE);
                    option1Active.setVisibility(View.GONE);
                    option1Inactive.startAnimation(anim);
                }

                break;
            case R.id.etPollOption2:
                if (hasFocus) {
                    option2Inactive.setVisibility(View.GONE);
                    option2Active.setVisibility(View.VISIBLE);
                    option2Active.startAnimation(anim);
                } else {
                    option2Inactive.setVisibility(View.VISIBLE);
                    option2Active.setVisibility(View.GONE);
                    option2Inactive.startAnimation(anim);
                }
                // Set on both gain and loss of focus, so row 3 appears once option 2 has been
                // touched and then stays visible. Each option N reveals row N+1 the same way;
                // option 10 has no next row.
                relOption3.setVisibility(View.VISIBLE);

                break;
            case R.id.etPollOption3:
                if (hasFocus) {
                    option3Inactive.setVisibility(View.GONE);
                    option3Active.setVisibility(View.VISIBLE);
                    option3Active.startAnimation(anim);
                } else {
                    option3Inactive.setVisibility(View.VISIBLE);
                    option3Active.setVisibility(View.GONE);
                    option3Inactive.startAnimation(anim);
                }
                relOption4.setVisibility(View.VISIBLE);

                break;
            case R.id.etPollOption4:
                if (hasFocus) {
                    option4Inactive.setVisibility(View.GONE);
                    option4Active.setVisibility(View.VISIBLE);
                    option4Active.startAnimation(anim);
                } else {
                    option4Inactive.setVisibility(View.VISIBLE);
                    option4Active.setVisibility(View.GONE);
                    option4Inactive.startAnimation(anim);
                }
                relOption5.setVisibility(View.VISIBLE);

                break;
            case R.id.etPollOption5:
                if (hasFocus) {
                    option5Inactive.setVisibility(View.GONE);
                    option5Active.setVisibility(View.VISIBLE);
                    option5Active.startAnimation(anim);
                } else {
                    option5Inactive.setVisibility(View.VISIBLE);
                    option5Active.setVisibility(View.GONE);
                    option5Inactive.startAnimation(anim);
                }
                relOption6.setVisibility(View.VISIBLE);

                break;
            case R.id.etPollOption6:
                if (hasFocus) {
                    option6Inactive.setVisibility(View.GONE);
                    option6Active.setVisibility(View.VISIBLE);
                    option6Active.startAnimation(anim);
                } else {
                    option6Inactive.setVisibility(View.VISIBLE);
                    option6Active.setVisibility(View.GONE);
                    option6Inactive.startAnimation(anim);
                }
                relOption7.setVisibility(View.VISIBLE);

                break;
            case R.id.etPollOption7:
                if (hasFocus) {
                    option7Inactive.setVisibility(View.GONE);
                    option7Active.setVisibility(View.VISIBLE);
                    option7Active.startAnimation(anim);
                } else {
                    option7Inactive.setVisibility(View.VISIBLE);
                    option7Active.setVisibility(View.GONE);
                    option7Inactive.startAnimation(anim);
                }
                relOption8.setVisibility(View.VISIBLE);

                break;
            case R.id.etPollOption8:
                if (hasFocus) {
                    option8Inactive.setVisibility(View.GONE);
                    option8Active.setVisibility(View.VISIBLE);
                    option8Active.startAnimation(anim);
                } else {
                    option8Inactive.setVisibility(View.VISIBLE);
                    option8Active.setVisibility(View.GONE);
                    option8Inactive.startAnimation(anim);
                }
                relOption9.setVisibility(View.VISIBLE);

                break;
            case R.id.etPollOption9:
                if (hasFocus) {
                    option9Inactive.setVisibility(View.GONE);
                    option9Active.setVisibility(View.VISIBLE);
                    option9Active.startAnimation(anim);
                } else {
                    option9Inactive.setVisibility(View.VISIBLE);
                    option9Active.setVisibility(View.GONE);
                    option9Inactive.startAnimation(anim);
                }
                relOption10.setVisibility(View.VISIBLE);

                break;
            case R.id.etPollOption10:
                if (hasFocus) {
                    option10Inactive.setVisibility(View.GONE);
                    option10Active.setVisibility(View.VISIBLE);
                    option10Active.startAnimation(anim);
                } else {
                    option10Inactive.setVisibility(View.VISIBLE);
                    option10Active.setVisibility(View.GONE);
                    option10Inactive.startAnimation(anim);
                }
                break;

        }

    }

    @Override
    public void notifyWithPost(Feed feed) {
        // A post pushed from elsewhere goes directly below the header. The list changes even
        // without an adapter; only the insert notification depends on one. The list is then shown
        // without a size check.
        feedList.add(1, feed);
        if (allEventFeedAdapter != null) {
            allEventFeedAdapter.notifyItemInserted(1);
        }
        recycleFeed.setVisibility(View.VISIBLE);
        relCreatePostMain.setVisibility(View.GONE);
        lin_no_search_result_found.setVisibility(View.GONE);
        linNoDataFound.setVisibility(View.GONE);
    }

    /**
     * Views of the most recently opened poll dialog. Each showPollDialog call rebinds them, and
     * the shared onFocusChange and the text watchers read them.
     */
    EditText etPollOption1, etPollOption2, etPollOption3, etPollOption4, etPollOption5, etPollOption6, etPollOption7, etPollOption8, etPollOption9, etPollOption10;
    TextInputLayout inputPollOption1, inputPollOption2, inputPollOption3, inputPollOption4, inputPollOption5, inputPollOption6, inputPollOption7, inputPollOption8, inputPollOption9, inputPollOption10;
    TextView tvUserNamePoll, tvStartDatePoll, tvStartTimePoll, tvCloseDatePoll, tvCloseTimePoll, toolbar_title1;
    /**
     * Non-empty option texts keyed "1" to "10" by field number. Only its size is used, to require
     * at least two options before Post is enabled; the posted options are read from the EditTexts.
     */
    private HashMap<String, String> pollOptions = new HashMap<>();
    /**
     * Flags that gate the Post button. startData and startTime mean a start date and time are
     * chosen, and endDate and endTime the close date and time. selectImmedtialy becomes true when
     * Immediately is checked, or once both start fields are picked.
     */
    private boolean startData = false, startTime = false, endDate = false, endTime = false;
    LinearLayout linearImmediately, linearImageBGPoll;
    private Activity activity;
    AppCompatCheckBox cbImmediately, cbMultiple, cbOther;
    /**
     * questionAdded is true while the question has text left after sanitizing and trimming.
     */
    private boolean questionAdded = false, firstOption = false, secondOption = false, selectImmedtialy = false;
    ImageView ivUserProfilePoll;
    private HashTagAutoCompleteTextView etCreatePost;
    /**
     * Hashtag suggestions for the question field, each prefixed with #; rebuilt by
     * customTagListApiCall.
     */
    private ArrayList<String> hashTagList = new ArrayList<>();
    private HashTagSuggestAdapter hasTagAdapter;

    public void showPollDialog() {
        // The start selections are cleared for each new dialog. The close selections keep the last
        // dialog's values until new ones are picked.
        selectedStartTime = "";
        selectedStartDate = "";

        if (uploadPrefrence == null)
            uploadPrefrence = new UploadPrefrence(context);

        // The animation is loaded before any focus listener is attached, so the handlers never
        // play an unloaded animation.
        anim = AnimationUtils.loadAnimation(activity, R.anim.scale_text);
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.layout_create_poll);
        // The dialog fills the screen over a transparent window background, and the layout draws
        // its own surface.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // A fresh map for each dialog, so options typed in an earlier dialog do not count toward
        // the two required.
        pollOptions = new HashMap<>();

        Toolbar toolbar = (Toolbar) dialog.findViewById(R.id.toolbar_create_poll);
        toolbar.setNavigationIcon(R.drawable.close_icon_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        generalHelper = new GeneralHelper(context);

        String eventColor = generalHelper.loadPreferences(Utility.EVENT_COLOR);
        toolbar.setBackgroundColor(Color.parseColor(eventColor));
        tvUserNamePoll = (TextView) dialog.findViewById(R.id.tvUserNamePoll);
        ivUserProfilePoll = (ImageView) dialog.findViewById(R.id.ivUserProfilePoll);
        linearImageBGPoll = (LinearLayout) dialog.findViewById(R.id.linearImageBGPoll);
        // Same shape-drawable cast as in initialization; the layout must give this view a
        // GradientDrawable background.
        GradientDrawable bgShape = (GradientDrawable) linearImageBGPoll.getBackground();
        bgShape.setColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // The display name is first and last name joined by a space, with either part omitted when
        // not stored. Html.fromHtml interprets any markup in it.
        String loggedInUser = "";
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME).isEmpty()) {
            loggedInUser = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_FIRSTNAME);
        }
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME).isEmpty()) {
            loggedInUser = loggedInUser + " " + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_LASTNAME);
        }
        tvUserNamePoll.setText(Html.fromHtml(loggedInUser));
        String firstLetterImage = "";
        if (!loggedInUser.equals("")) {
            if (GeneralHelper.checkForFirstLetter("" + loggedInUser.charAt(0))) {
                firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, ("" + loggedInUser.charAt(0)).toUpperCase(), true);
            } else {
                firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
            }
        } else {
            firstLetterImage = GeneralHelper.getFirstLetterImage(ServerSettings.MEDIA_URL, "", false);
        }

        String profileThumb = "";
        if (!generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB).isEmpty())
            profileThumb = ServerSettings.MEDIA_URL + "profile/thumb/" + generalHelper.loadPreferences(Utility.LOGGED_IN_USER_PROFILE_THUMB);
        if(!firstLetterImage.isEmpty()) {
            if(!profileThumb.isEmpty()){
                Glide.with(activity).asBitmap().load(profileThumb)
                        .thumbnail(Glide.with(activity).asBitmap().load(firstLetterImage))
                        .into(ivUserProfilePoll);
            }else {
                Glide.with(activity).asBitmap().load(firstLetterImage)
                        .thumbnail(Glide.with(activity).asBitmap().load(firstLetterImage))
                        .into(ivUserProfilePoll);
            }
        } else if(!profileThumb.isEmpty()){
            Glide.with(activity).asBitmap().load(profileThumb)
                    .into(ivUserProfilePoll);
        }
        tvStartDatePoll = (TextView) dialog.findViewById(R.id.tvStartDatePoll);
        tvStartTimePoll = (TextView) dialog.findViewById(R.id.tvStartTimePoll);
        tvCloseDatePoll = (TextView) dialog.findViewById(R.id.tvCloseDatePoll);
        tvCloseTimePoll = (TextView) dialog.findViewById(R.id.tvCloseTimePoll);
        etCreatePost = (HashTagAutoCompleteTextView) dialog.findViewById(R.id.etCreatePost);
        etPollOption1 = (EditText) dialog.findViewById(R.id.etPollOption1);
        etPollOption2 = (EditText) dialog.findViewById(R.id.etPollOption2);
        etPollOption3 = (EditText) dialog.findViewById(R.id.etPollOption3);
        etPollOption4 = (EditText) dialog.findViewById(R.id.etPollOption4);
        etPollOption5 = (EditText) dialog.findViewById(R.id.etPollOption5);
        etPollOption6 = (EditText) dialog.findViewById(R.id.etPollOption6);
        etPollOption7 = (EditText) dialog.findViewById(R.id.etPollOption7);
        etPollOption8 = (EditText) dialog.findViewById(R.id.etPollOption8);
        etPollOption9 = (EditText) dialog.findViewById(R.id.etPollOption9);
        etPollOption10 = (EditText) dialog.findViewById(R.id.etPollOption10);
        inputPollOption1 = (TextInputLayout) dialog.findViewById(R.id.inputPollOption1);
        inputPollOption2 = (TextInputLayout) dialog.findViewById(R.id.inputPollOption2);
        inputPollOption3 = (TextInputLayout) dialog.findViewById(R.id.inputPollOption3);
        inputPollOption4 = (TextInputLayout) dialog.findViewById(R.id.inputPollOption4);
        inputPollOption5 = (TextInputLayout) dialog.findViewById(R.id.inputPollOption5);
        inputPollOption6 = (TextInputLayout) dialog.findViewById(R.id.inputPollOption6);
        inputPollOption7 = (TextInputLayout) dialog.findViewById(R.id.inputPollOption7);
        inputPollOption8 = (TextInputLayout) dialog.findViewById(R.id.inputPollOption8);
        inputPollOption9 = (TextInputLayout) dialog.findViewById(R.id.inputPollOption9);
        inputPollOption10 = (TextInputLayout) dialog.findViewById(R.id.inputPollOption10);

        // One listener, this fragment, serves all ten fields and tells them apart by view id in
        // onFocusChange.
        etPollOption1.setOnFocusChangeListener(this);
        etPollOption2.setOnFocusChangeListener(this);
        etPollOption3.setOnFocusChangeListener(this);
        etPollOption4.setOnFocusChangeListener(this);
        etPollOption5.setOnFocusChangeListener(this);
        etPollOption6.setOnFocusChangeListener(this);
        etPollOption7.setOnFocusChangeListener(this);
        etPollOption8.setOnFocusChangeListener(this);
        etPollOption9.setOnFocusChangeListener(this);
        etPollOption10.setOnFocusChangeListener(this);
        // Requests hashtag suggestions. The response arrives later and attaches a new adapter to
        // etCreatePost.
        customTagListApiCall(current_page, "", "");

        // Suggestions appear from the first typed character.
        etCreatePost.setThreshold(1);

        etCreatePost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing a suggestion recolours the hashtags in the text, then moves the cursor
                // to the end.
                String selectedString = adapterView.getItemAtPosition(i).toString();
                addLink(etCreatePost, "#.*?\\s", selectedString);

                int position = etCreatePost.getText().length();
                etCreatePost.setSelection(position);
            }
        });


        // An adapter kept from an earlier dialog is attached right away, with its cursor callback
        // rebound to this dialog's field. Suggestions therefore work before the new request
        // finishes.
        if (hasTagAdapter != null) {
            hasTagAdapter.setCursorPositionListener(new HashTagSuggestAdapter.CursorPositionListener() {
                @Override
                public int currentCursorPosition() {
                    return etCreatePost.getSelectionStart();
                }
            });
            etCreatePost.setAdapter(hasTagAdapter);
        }
        cbImmediately = (AppCompatCheckBox) dialog.findViewById(R.id.cbImmediately);
        cbMultiple = (AppCompatCheckBox) dialog.findViewById(R.id.cbMultiple);
        cbOther = (AppCompatCheckBox) dialog.findViewById(R.id.cbOther);

        // One state, enabled, mapped to the event colour, so the check boxes are tinted with it.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}, // enabled

        };

        int[] colors = new int[]{
                Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))
        };

        ColorStateList myColorList = new ColorStateList(states, colors);

        // setButtonTintList needs API 21; older devices keep the default check-box colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cbImmediately.setButtonTintList(myColorList);
            cbOther.setButtonTintList(myColorList);
            cbMultiple.setButtonTintList(myColorList);
        }

        linearImmediately = (LinearLayout) dialog.findViewById(R.id.linearImmediately);

        // The dialog window gets the same status-bar treatment as the standalone screen: event
        // colour from API 21, with the layout drawn behind the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                dialog.getWindow().setStatusBarColor(Color.parseColor(eventColor));
            }
        }

        toolbar_title1 = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title1.setText("Create Poll");

        // Each field has an active and an inactive underline view. The focus handlers swap between
        // them.
        questionInactive = (View) dialog.findViewById(R.id.questionInactive);
        questionActive = (View) dialog.findViewById(R.id.questionActive);
        option1Active = (View) dialog.findViewById(R.id.option1Active);
        option1Inactive = (View) dialog.findViewById(R.id.option1Inactive);
        option2Active = (View) dialog.findViewById(R.id.option2Active);
        option2Inactive = (View) dialog.findViewById(R.id.option2Inactive);
        option3Active = (View) dialog.findViewById(R.id.option3Active);
        option3Inactive = (View) dialog.findViewById(R.id.option3Inactive);
        option4Active = (View) dialog.findViewById(R.id.option4Active);
        option4Inactive = (View) dialog.findViewById(R.id.option4Inactive);
        option5Active = (View) dialog.findViewById(R.id.option5Active);
        option5Inactive = (View) dialog.findViewById(R.id.option5Inactive);
        option6Active = (View) dialog.findViewById(R.id.option6Active);
        option6Inactive = (View) dialog.findViewById(R.id.option6Inactive);
        option7Active = (View) dialog.findViewById(R.id.option7Active);
        option7Inactive = (View) dialog.findViewById(R.id.option7Inactive);
        option8Active = (View) dialog.findViewById(R.id.option8Active);
        option8Inactive = (View) dialog.findViewById(R.id.option8Inactive);
        option9Active = (View) dialog.findViewById(R.id.option9Active);
        option9Inactive = (View) dialog.findViewById(R.id.option9Inactive);
        option10Active = (View) dialog.findViewById(R.id.option10Active);
        option10Inactive = (View) dialog.findViewById(R.id.option10Inactive);
        TextInputLayout inputQuestion = (TextInputLayout) dialog.findViewById(R.id.inputQuestion);

        // Rows 2 to 10 are revealed one by one by the focus handler as earlier options are
        // touched.
        relOption2 = (RelativeLayout) dialog.findViewById(R.id.relOption2);
        relOption3 = (RelativeLayout) dialog.findViewById(R.id.relOption3);
        relOption4 = (RelativeLayout) dialog.findViewById(R.id.relOption4);
        relOption5 = (RelativeLayout) dialog.findViewById(R.id.relOption5);
        relOption6 = (RelativeLayout) dialog.findViewById(R.id.relOption6);
        relOption7 = (RelativeLayout) dialog.findViewById(R.id.relOption7);
        relOption8 = (RelativeLayout) dialog.findViewById(R.id.relOption8);
        relOption9 = (RelativeLayout) dialog.findViewById(R.id.relOption9);
        relOption10 = (RelativeLayout) dialog.findViewById(R.id.relOption10);

        questionActive.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option1Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option2Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option3Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option4Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option5Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option6Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option7Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option8Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option9Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        option10Active.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // Cursors and floating labels of the question and all ten options take the event colour.
        generalHelper.setCursorDrawableColor(etCreatePost, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption1, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption2, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption3, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption4, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption5, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption6, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption7, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption8, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption9, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        generalHelper.setCursorDrawableColor(etPollOption10, Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputQuestion);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption1);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption2);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption3);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption4);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption5);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption6);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption7);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption8);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption9);
        generalHelper.setInputTextLayoutColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), inputPollOption10);


        // The question field toggles its own underline pair with the same animation as the
        // options.
        etCreatePost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    questionInactive.setVisibility(View.GONE);
                    questionActive.setVisibility(View.VISIBLE);
                    questionActive.startAnimation(anim);
                } else {
                    questionInactive.setVisibility(View.VISIBLE);
                    questionActive.setVisibility(View.GONE);
                    questionInactive.startAnimation(anim);
                }
            }
        });

        final Button btnPostPoll = (Button) toolbar.findViewById(R.id.btnPost);
        // Disabled until the combined check in one of the listeners below passes.
        btnPostPoll.setEnabled(false);
        btnPostPoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String question = (etCreatePost.getText().toString().trim());


                // These locals shadow the boolean fields startTime and endTime inside this
                // handler, so the form flags are neither read nor changed here.
                long startTime = 0, endTime = 0, endTimeWithoutTimeZone = 0;
                String startDate = "";
                // An immediate poll starts at the current time in the event time zone. Otherwise
                // the start labels are joined, for example "15/3/2025 09:30".
                if (cbImmediately.isChecked()) {
                    startTime = generalHelper.getCurrentTimeInTimeZone();
                } else {
                    startDate = tvStartDatePoll.getText().toString() + " " + tvStartTimePoll.getText().toString();

                }

                String finalDate = tvCloseDatePoll.getText().toString() + " " + tvCloseTimePoll.getText().toString();

                // Both formats use dd/M/yyyy with kk, the 1 to 24 hour field. sdf parses in the
                // stored event time zone. sdfIncludingTimeZone keeps the device zone, and only its
                // close time is used, for the immediate check.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/M/yyyy kk:mm");
                SimpleDateFormat sdfIncludingTimeZone = new SimpleDateFormat("dd/M/yyyy kk:mm");
                sdf.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
                try {
                    if (!startDate.equalsIgnoreCase("")) {
                        Date mDate = sdf.parse(startDate);
                        startTime = mDate.getTime();
                    }
                    Date mDate2 = sdf.parse(finalDate);
                    Date mDateIncludeTimeZone = sdfIncludingTimeZone.parse(finalDate);
                    endTime = mDate2.getTime();
                    endTimeWithoutTimeZone = mDateIncludeTimeZone.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                boolean isValidForTime = false;

                if (!cbImmediately.isChecked()) {
                    // Scheduled polls are validated from the raw selections in the event time
                    // zone: the close time must come after the start and after now. A start of
                    // 15/03/2025 09:00 and a close of 15/03/2025 10:00 pass if it is not yet 10:00
                    // there. An unpicked value parses to 0.
                    long lastMillt = getMillisFromDate(selectedEndDate, selectedEndTime);
                    long startMillt = getMillisFromDate(selectedStartDate, selectedStartTime);

                    if (lastMillt > startMillt && getMillisFromDate(selectedEndDate, selectedEndTime) > generalHelper.getCurrentTimeInTimeZone()) {
                        isValidForTime = true;
                    }
                }

                // Immediate polls check the close time parsed in the device time zone
                if (cbImmediately.isChecked() && endTimeWithoutTimeZone > System.currentTimeMillis()) {
                    isValidForTime = true;
                }


                if (isValidForTime) {

                    ArrayList<String> list = new ArrayList<String>();
                    // Options are read from the ten fields in order, sanitized, trimmed and
                    // skipped when blank, so gaps close up. Text in fields 1, 3 and 4 gives a
                    // three-element array.
                    JSONArray myjArray = new JSONArray();
                    if(!generalHelper.sanitizedHTMLtag(etPollOption1.getText().toString()).trim().equalsIgnoreCase(""))
                        myjArray.put(generalHelper.sanitizedHTMLtag(etPollOption1.getText().toString()).trim());
                    if(!generalHelper.sanitizedHTMLtag(etPollOption2.getText().toString().trim()).equalsIgnoreCase(""))
                        myjArray.put(generalHelper.sanitizedHTMLtag(etPollOption2.getText().toString()).trim());
                    if(!generalHelper.sanitizedHTMLtag(etPollOption3.getText().toString()).trim().equalsIgnoreCase(""))
                        myjArray.put(generalHelper.sanitizedHTMLtag(etPollOption3.getText().toString()).trim());
                    if(!generalHelper.sanitizedHTMLtag(etPollOption4.getText().toString()).trim().equalsIgnoreCase(""))
                        myjArray.put(generalHelper.sanitizedHTMLtag(etPollOption4.getText().toString()).trim());
                    if(!generalHelper.sanitizedHTMLtag(etPollOption5.getText().toString()).trim().equalsIgnoreCase(""))
                        myjArray.put(generalHelper.sanitizedHTMLtag(etPollOption5.getText().toString()).trim());
                    if(!generalHelper.sanitizedHTMLtag(etPollOption6.getText().toString()).trim().equalsIgnoreCase(""))
                        myjArray.put(generalHelper.sanitizedHTMLtag(etPollOption6.getText().toString()).trim());
                    if(!generalHelper.sanitizedHTMLtag(etPollOption7.getText().toString()).trim().equalsIgnoreCase(""))
                        myjArray.put(generalHelper.sanitizedHTMLtag(etPollOption7.getText().toString()).trim());
                    if(!generalHelper.sanitizedHTMLtag(etPollOption8.getText().toString()).trim().equalsIgnoreCase(""))
                        myjArray.put(generalHelper.sanitizedHTMLtag(etPollOption8.getText().toString()).trim());
                    if(!generalHelper.sanitizedHTMLtag(etPollOption9.getText().toString()).trim().equalsIgnoreCase(""))
                        myjArray.put(generalHelper.sanitizedHTMLtag(etPollOption9.getText().toString()).trim());
                    if(!generalHelper.sanitizedHTMLtag(etPollOption10.getText().toString()).trim().equalsIgnoreCase(""))
                        myjArray.put(generalHelper.sanitizedHTMLtag(etPollOption10.getText().toString()).trim());

                    // CHECK allows several answers; RADIO, the default, allows one.
                    String type = "RADIO";
                    if (cbMultiple.isChecked()) {
                        type = "CHECK";
                    } else {
                        type = "RADIO";
                    }
                    // isOther is sent as YES only when the Other box is checked.
                    String isOther = "NO";
                    if (cbOther.isChecked()) {
                        isOther = "YES";
                    }
                    System.out.println("Something with poll response to send poll question - " + question + " - start time -" + startTime + " - poll end time - " + endTime + " - poll options - " + myjArray.toString() + " - poll type - " + type + " - poll other - " + isOther);
                    // The creation time doubles as the upload id. It links the saved pending
                    // record with the row that uploadMediaData shows.
                    final String uniqueTime = "" + generalHelper.getCurrentTimeInTimeZone();

                    String eventId = generalHelper.loadPreferences(Utility.EVENT_ID);
                    // The JSON text of the options goes through commons-lang unescapeHtml4, so
                    // HTML entities in it become plain characters before saving.
                    String unescapedHtmlArray =  StringEscapeUtils.unescapeHtml4(myjArray.toString());
                    // The record is saved first with status Posting, which the swipe-refresh
                    // handler checks. Then uploadMediaMessage, which onCreateView pointed at the
                    // latest instance, adds the uploading row.
                    uploadPrefrence.saveMediaUploadPrefrence(uniqueTime, "", "", "", "", "", "", "", "POLLS", "Posting", question, String.valueOf(startTime), String.valueOf(endTime), unescapedHtmlArray, isOther, type, false, -1, -1, eventId);
                    if (uploadMediaMessage != null) {
                        uploadMediaMessage.uploadMediaData(uniqueTime,"",  "", "", "", "", "", "", "POLLS", "Posting", question, String.valueOf(startTime), String.valueOf(endTime), unescapedHtmlArray, isOther, type, null);
                    }
                    // The dialog closes only after a valid submit; an invalid time keeps it open
                    // with the toast.
                    dialog.dismiss();
                } else {
                    generalHelper.showToastMessage(null, "Please select proper date and time");
                }
            }
        });
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        // The form starts as if Immediately were on. All three start flags are true, so only the
        // question, two options and the close date and time are still needed.
        selectImmedtialy = true;
        startData = true;
        startTime = true;

        cbImmediately.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking clears all three start flags and shows the start pickers, so a start
                // date and time must then both be picked. Checking restores the flags and hides
                // the pickers.
                if (isChecked) {
                    linearImmediately.setVisibility(View.GONE);
                    selectImmedtialy = true;
                    startData = true;
                    startTime = true;
                } else {
                    selectImmedtialy = false;
                    startData = false;
                    startTime = false;
                    linearImmediately.setVisibility(View.VISIBLE);
                }

                // The same gate as every other listener uses: question, at least two options, all
                // start flags and both close flags.
                if (questionAdded && pollOptions.size() >= 2 && startData && startTime && selectImmedtialy && endDate && endTime) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                }

            }
        });

        etCreatePost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The question counts only if text remains after sanitizing and trimming;
                // whitespace alone leaves Post disabled.
                String question = generalHelper.sanitizedHTMLtag(s.toString().trim()).trim();

                if (question.length() == 0) {
                    questionAdded = false;
                } else {
                    questionAdded = true;
                }

                if (questionAdded && pollOptions.size() >= 2 && startData && startTime && selectImmedtialy && endDate && endTime) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etPollOption1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Key "1" stays in pollOptions only while the sanitized, trimmed text is
                // non-empty. Clearing the field removes it, so the count follows filled fields
                // rather than visited ones.
                String option = generalHelper.sanitizedHTMLtag(s.toString().trim()).trim();
                if (pollOptions.containsKey("1")) {
                    if (option.length() > 0) {
                        pollOptions.put("1", option);
                    } else {
                        pollOptions.remove("1");
                    }
                } else {
                    if (option.length() > 0)
                        pollOptions.put("1", option);
                }

                // getResources is the fragment's here, which needs the fragment attached. The
                // question and picker handlers go through context instead.
                if (questionAdded && pollOptions.size() >= 2 && startData && startTime && selectImmedtialy && endDate && endTime) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only logs the sanitized text; pollOptions was already updated in onTextChanged.
                String option = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 1" + option);
            }
        });

        etPollOption2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String option = generalHelper.sanitizedHTMLtag(s.toString().trim()).trim();

                // Same rule as option 1, under key "2".
                if (pollOptions.containsKey("2")) {
                    if (option.length() > 0) {
                        pollOptions.put("2", option);
                    } else {
                        pollOptions.remove("2");
                    }
                } else {
                    if (option.length() > 0)
                        pollOptions.put("2", option);
                }

                if (questionAdded && pollOptions.size() >= 2 && startData && startTime && selectImmedtialy && endDate && endTime) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String option = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 2" + option);
            }
        });

        etPollOption3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String option = generalHelper.sanitizedHTMLtag(s.toString().trim()).trim();

                // Same rule under key "3"; a third filled option raises the count but is not
                // required.
                if (pollOptions.containsKey("3")) {
                    if (option.length() > 0) {
                        pollOptions.put("3", option);
                    } else {
                        pollOptions.remove("3");
                    }
                } else {
                    if (option.length() > 0)
                        pollOptions.put("3", option);
                }

                if (questionAdded && pollOptions.size() >= 2 && startData && startTime && selectImmedtialy && endDate && endTime) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String option = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 3" + option);
            }
        });

        etPollOption4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String option = generalHelper.sanitizedHTMLtag(s.toString().trim()).trim();

                // Same rule under key "4".
                if (pollOptions.containsKey("4")) {
                    if (option.length() > 0) {
                        pollOptions.put("4", option);
                    } else {
                        pollOptions.remove("4");
                    }
                } else {
                    if (option.length() > 0)
                        pollOptions.put("4", option);
                }

                if (questionAdded && pollOptions.size() >= 2 && startData && startTime && selectImmedtialy && endDate && endTime) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String option = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 4" + option);
            }
        });

        etPollOption5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String option = generalHelper.sanitizedHTMLtag(s.toString().trim()).trim();
                // Same rule under key "5".
                if (pollOptions.containsKey("5")) {
                    if (option.length() > 0) {
                        pollOptions.put("5", option);
                    } else {
                        pollOptions.remove("5");
                    }
                } else {
                    if (option.length() > 0)
                        pollOptions.put("5", option);
                }

                if (questionAdded && pollOptions.size() >= 2 && startData && startTime && selectImmedtialy && endDate && endTime) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String option = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 5" + option);
            }
        });

        etPollOption6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String option = generalHelper.sanitizedHTMLtag(s.toString().trim()).trim();
                // Same rule under key "6".
                if (pollOptions.containsKey("6")) {
                    if (option.length() > 0) {
                        pollOptions.put("6", option);
                    } else {
                        pollOptions.remove("6");
                    }
                } else {
                    if (option.length() > 0)
                        pollOptions.put("6", option);
                }

                if (questionAdded && pollOptions.size() >= 2 && startData && startTime && selectImmedtialy && endDate && endTime) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String option = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 6" + option);
            }
        });

        etPollOption7.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String option = generalHelper.sanitizedHTMLtag(s.toString().trim()).trim();
                // Same rule under key "7".
                if (pollOptions.containsKey("7")) {
                    if (option.length() > 0) {
                        pollOptions.put("7", option);
                    } else {
                        pollOptions.remove("7");
                    }
                } else {
                    if (option.length() > 0)
                        pollOptions.put("7", option);
                }

                if (questionAdded && pollOptions.size() >= 2 && startData && startTime && selectImmedtialy && endDate && endTime) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String option = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 7" + option);
            }
        });

        etPollOption8.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String option = generalHelper.sanitizedHTMLtag(s.toString().trim()).trim();
                // Same rule under key "8".
                if (pollOptions.containsKey("8")) {
                    if (option.length() > 0) {
                        pollOptions.put("8", option);
                    } else {
                        pollOptions.remove("8");
                    }
                } else {
                    if (option.length() > 0)
                        pollOptions.put("8", option);
                }

                if (questionAdded && pollOptions.size() >= 2 && startData && startTime && selectImmedtialy && endDate && endTime) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String option = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 8" + option);
            }
        });

        etPollOption9.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String option = generalHelper.sanitizedHTMLtag(s.toString().trim()).trim();

                // Same rule under key "9".
                if (pollOptions.containsKey("9")) {
                    if (option.length() > 0) {
                        pollOptions.put("9", option);
                    } else {
                        pollOptions.remove("9");
                    }
                } else {
                    if (option.length() > 0)
                        pollOptions.put("9", option);
                }

                if (questionAdded && pollOptions.size() >= 2 && startData && startTime && selectImmedtialy && endDate && endTime) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                String option = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 9" + option);
            }
        });

        etPollOption10.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String option = generalHelper.sanitizedHTMLtag(s.toString().trim()).trim();

                // Same rule under key "10", the last field the Post handler reads.
                if (pollOptions.containsKey("10")) {
                    if (option.length() > 0) {
                        pollOptions.put("10", option);
                    } else {
                        pollOptions.remove("10");
                    }
                } else {
                    if (option.length() > 0)
                        pollOptions.put("10", option);
                }

                if (questionAdded && pollOptions.size() >= 2 && startData && startTime && selectImmedtialy && endDate && endTime) {
                    btnPostPoll.setEnabled(true);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white));
                } else {
                    btnPostPoll.setEnabled(false);
                    btnPostPoll.setTextColor(getResources().getColor(R.color.white_translucent));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String option = generalHelper.sanitizedHTMLtag(new String(s.toString()).trim()).trim();
                System.out.println("afterTextChanged poll option 10" + option);
            }
        });

        tvStartDatePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start date uses a custom dialog layout. The shared datePicker, btnOk and
                // btnCancel fields are rebound to this dialog's views each time it opens.
                final Dialog dialogDate = new Dialog(v.getContext());
                dialogDate.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogDate.setContentView(R.layout.dialog_date_picker);
                dialogDate.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialogDate.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogDate.show();
                btnOk = (Button) dialogDate.findViewById(R.id.btnOk);
                btnCancel = (Button) dialogDate.findViewById(R.id.btnCancel);
                datePicker = (DatePicker) dialogDate.findViewById(R.id.datePicker);
                // The earliest selectable date is one second before the current time in the event
                // time zone.
                datePicker.setMinDate(generalHelper.getCurrentTimeInTimeZone() - 1000);
                btnOk.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DecimalFormat f = new DecimalFormat("00");
                        // The month is formatted and then parsed back to an int, which drops the
                        // padding. March gives "03" and then 3, so the label reads 15/3/2025, as
                        // the dd/M pattern on Post expects.
                        int month = Integer.parseInt(f.format((datePicker.getMonth() + 1)));
                        tvStartDatePoll.setText(datePicker.getDayOfMonth() + "/" + month + "/" + datePicker.getYear());
                        selectedStartDate = datePicker.getDayOfMonth() + "/" + month + "/" + datePicker.getYear();


                        // A start date sets startData, and selectImmedtialy too once a start time
                        // is also set.
                        startData = true;
                        if (startTime) {
                            selectImmedtialy = true;
                        }

                        if (questionAdded && pollOptions.size() >= 2 && startData && startTime && selectImmedtialy && endDate && endTime) {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                        }
                        dialogDate.dismiss();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogDate.dismiss();
                    }
                });
            }
        });

        tvStartTimePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialogTime = new Dialog(v.getContext());
                dialogTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogTime.setContentView(R.layout.dialog_time_picker);
                dialogTime.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialogTime.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogTime.show();

                btnOk = (Button) dialogTime.findViewById(R.id.btnOk);
                btnCancel = (Button) dialogTime.findViewById(R.id.btnCancel);
                timePicker = (TimePicker) dialogTime.findViewById(R.id.timePicker);
                btnOk.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getHour and getMinute exist from API 23; older releases use
                        // getCurrentHour and getCurrentMinute. Both are padded to two digits, so 9
                        // and 5 give "09:05".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            tvStartTimePoll.setText(new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute()));
                            selectedStartTime = new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute());
                        } else {
                            tvStartTimePoll.setText(new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute()));
                            selectedStartTime = new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute());
                        }


                        // A start time sets startTime, and selectImmedtialy too once a start date
                        // is also set.
                        startTime = true;
                        if (startData) {
                            selectImmedtialy = true;
                        }

                        if (questionAdded && pollOptions.size() >= 2 && startData && startTime && selectImmedtialy && endDate && endTime) {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                        }

                        dialogTime.dismiss();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogTime.dismiss();
                    }
                });
            }
        });

        tvCloseDatePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                // The close date uses the framework DatePickerDialog with the date_picker style,
                // opened on today's date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(v.getContext(), R.style.date_picker, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        DecimalFormat f = new DecimalFormat("00");
                        int month = Integer.parseInt(f.format((monthOfYear + 1)));
                        // Close months are zero-padded by hand: monthOfYear 2 gives month 3 and
                        // "15/03/2025". Months 10 to 12 need no padding.
                        if (month < 10) {
                            tvCloseDatePoll.setText(dayOfMonth + "/0" + month + "/" + year);
                            selectedEndDate = dayOfMonth + "/0" + month + "/" + year;
                        } else {
                            tvCloseDatePoll.setText(dayOfMonth + "/" + month + "/" + year);
                            selectedEndDate = dayOfMonth + "/" + month + "/" + year;
                        }

                        endDate = true;

                        if (questionAdded && pollOptions.size() >= 2 && startData && startTime && selectImmedtialy && endDate && endTime) {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                        }

                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The earliest selectable close date is one second before now on the device clock.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.setTitle(" ");
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // The picker is moved to today again just before it is shown.
                datePickerDialog.updateDate(year, month, day);
                datePickerDialog.show();
            }
        });

        tvCloseTimePoll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialogTime = new Dialog(v.getContext());
                dialogTime.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogTime.setContentView(R.layout.dialog_time_picker);
                dialogTime.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialogTime.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogTime.show();

                btnOk = (Button) dialogTime.findViewById(R.id.btnOk);
                btnCancel = (Button) dialogTime.findViewById(R.id.btnCancel);
                timePicker = (TimePicker) dialogTime.findViewById(R.id.timePicker);
                btnOk.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                btnCancel.setTextColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same hour and minute handling as the start time. The result goes both to
                        // the label and to selectedEndTime, which validation reads.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            tvCloseTimePoll.setText(new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute()));
                            selectedEndTime = new DecimalFormat("00").format(timePicker.getHour()) + ":" + new DecimalFormat("00").format(timePicker.getMinute());
                        } else {
                            tvCloseTimePoll.setText(new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute()));
                            selectedEndTime = new DecimalFormat("00").format(timePicker.getCurrentHour()) + ":" + new DecimalFormat("00").format(timePicker.getCurrentMinute());
                        }

                        // The close time sets endTime. Together with endDate, it is always
                        // required.
                        endTime = true;

                        if (questionAdded && pollOptions.size() >= 2 && startData && startTime && selectImmedtialy && endDate && endTime) {
                            btnPostPoll.setEnabled(true);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white));
                        } else {
                            btnPostPoll.setEnabled(false);
                            btnPostPoll.setTextColor(context.getResources().getColor(R.color.white_translucent));
                        }


                        dialogTime.dismiss();
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogTime.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Shared by all four picker handlers and rebound each time a picker dialog opens. Each OK
     * listener reads the picker bound at that moment.
     */
    private DatePicker datePicker;
    private Button btnCancel;
    private TimePicker timePicker;
    private Button btnOk;
    View option1Active, option1Inactive, option2Active, option2Inactive, option3Active, option3Inactive, option4Active, option4Inactive, option5Active, option5Inactive, option6Active,
            option6Inactive, option7Active, option7Inactive, option8Active, option8Inactive, option9Active, option9Inactive, option10Active, option10Inactive, questionActive, questionInactive;
    /**
     * Option rows 2 to 10. onFocusChange reveals them in sequence.
     */
    RelativeLayout relOption2, relOption3, relOption4, relOption5, relOption6, relOption7, relOption8, relOption9, relOption10;
    /**
     * The raw picker selections used by getMillisFromDate when validating a scheduled poll. The
     * labels hold the same text, but these values are read on Post.
     */
    private String selectedStartDate = "", selectedStartTime = "";
    private String selectedEndDate = "", selectedEndTime = "";

    public void addLink(HashTagAutoCompleteTextView textView, String pattern, String scheme) {
        // Re-sets the field text through GeneralHelper.makeHastTagColor; the pattern and scheme
        // arguments are not read.
        textView.setText(GeneralHelper.makeHastTagColor(textView.getText().toString()));
    }

    public long getMillisFromDate(String date, String time) {
        String dateTime = date + " " + time;
        long selectedEPTimeStartDate = 0;

        // Joins the date and time and parses them as dd/MM/yyyy HH:mm in the stored event time
        // zone. "15/03/2025" and "09:30" give that moment there in epoch milliseconds. A
        // ParseException, such as from the empty strings of an unpicked field, is printed and 0 is
        // returned.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone(generalHelper.loadPreferences(Utility.TIMEZONE_NAME)));
        try {
            Date mDateSE = sdf.parse(dateTime);
            System.out.println("" + mDateSE);
            selectedEPTimeStartDate = mDateSE.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return selectedEPTimeStartDate;
    }

    /*This method is for by default permission given from community setting. */
    public void showPostAsPerCommunitySettings() {

        // Each icon is shown unless its switch is exactly NO, ignoring case.
        if (!generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO"))
            ivImageUpload.setVisibility(View.VISIBLE);
        else
            ivImageUpload.setVisibility(View.GONE);

        if (!generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO"))
            ivVideoUpload.setVisibility(View.VISIBLE);
        else
            ivVideoUpload.setVisibility(View.GONE);

        if (!generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO"))
            ivIntroduce.setVisibility(View.VISIBLE);
        else
            ivIntroduce.setVisibility(View.GONE);

        if (!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO"))
            ivCreatePoll.setVisibility(View.VISIBLE);
        else
            ivCreatePoll.setVisibility(View.GONE);

        // The four blocks below hide every icon when exactly one of poll, photo, video and intro
        // is still enabled. Poll YES with photo, video and intro all NO hides all four icons, the
        // poll icon included.
        if (!generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") &&
                !generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") &&
                !generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") &&
                !generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            ivCreatePoll.setVisibility(View.GONE);
            ivImageUpload.setVisibility(View.GONE);
            ivIntroduce.setVisibility(View.GONE);
            ivVideoUpload.setVisibility(View.GONE);
        }

        // The whole create-post row is hidden only when all five switches, post included, are NO.
        if (generalHelper.loadPreferences("poll_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("post_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("photo_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("video_functionality").equalsIgnoreCase("NO") &&
                generalHelper.loadPreferences("intro_functionality").equalsIgnoreCase("NO")) {
            linearCreatePost.setVisibility(View.GONE);
        } else {
            linearCreatePost.setVisibility(View.VISIBLE);
        }
        // Makes the activity rebuild its options menu, so onCreateOptionsMenu reads
        // poll_functionality again.
        activity.invalidateOptionsMenu();
    }

    @Override
    public void updateOrNewObject(int position, String isFeedUpdate, List<Feed> feeds) {
        // Only a YES flag refreshes the empty-state views, using the header-aware size check.
        // position and feeds are not read.
        if (isFeedUpdate.equalsIgnoreCase("YES")) {
            if (feedList != null && feedList.size() > 1) {
                recycleFeed.setVisibility(View.VISIBLE);
                relCreatePostMain.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.GONE);
                linNoDataFound.setVisibility(View.GONE);
            } else {
                recycleFeed.setVisibility(View.GONE);
                if(camefrom.equals(""))
                    relCreatePostMain.setVisibility(View.VISIBLE);
                else
                    relCreatePostMain.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
                linNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /*Loads the hashtag suggestions for the poll question*/
    public void customTagListApiCall(int page, String fromWhere, String searchTag) {
        // The request runs only with a connection. Offline, nothing is sent and any earlier
        // hashtag adapter stays attached. Only page is sent; fromWhere and searchTag are not read.
        if (InternetReachability.hasConnection(context)) {

            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            bpc.current_page = "" + page;
            bpc.isPaginate = "1";
            bpc.type = "FEED";

            // The suggestion list is replaced before the request is sent, so a response fills a
            // new list rather than adding to the old one.
            hashTagList = new ArrayList<String>();
            if (allApiCalls == null)
                allApiCalls = AllApiCalls.singleInstance(context);
            allApiCalls.mainResonseApiCall(activity, "custom_tag_list", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {

                    if (mainResponse != null) {
                        if (mainResponse.getStatus().intValue() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with custom tag response - " + mainResponse.getStatus());
                                Data data = mainResponse.getData();

                                if (data != null) {
                                    if (data.getList() != null && data.getList().size() > 0) {

                                        for (int x = 0; x < data.getList().size(); x++) {
                                            // Each tag becomes a hashtag with its spaces removed:
                                            // "Tech Talk" gives "#TechTalk".
                                            String name = "#" + data.getList().get(x).getName().replace(" ", "");
                                            hashTagList.add(name);
                                        }
                                        // A new adapter is built for each response and attached to
                                        // etCreatePost, which by then refers to the latest
                                        // dialog's field. It is also kept so the next dialog can
                                        // attach it right away.
                                        hasTagAdapter = new HashTagSuggestAdapter(context, 0, hashTagList, "hashtag");
                                        hasTagAdapter.setCursorPositionListener(new HashTagSuggestAdapter.CursorPositionListener() {
                                            @Override
                                            public int currentCursorPosition() {
                                                return etCreatePost.getSelectionStart();
                                            }
                                        });
                                        etCreatePost.setAdapter(hasTagAdapter);
                                    }

                                }
                            }
                        } else {
                            generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                        }
                    }
                }


                // Failures are ignored, and the field keeps whatever adapter it already had.
                @Override
                public void onError(String error) {
                }
            });
        }
    }
}
