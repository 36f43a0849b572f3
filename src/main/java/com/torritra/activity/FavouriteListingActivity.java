/*
 * Shows a paginated list of the user's favourite items of one kind, picked by the "title" extra,
 * which selects the API path. onCreate reads the extras and builds the views, and initialization()
 * requests page 0. Scrolling near the bottom, or a swipe refresh, calls makeApiCall again. Its
 * callbacks fill the shared lists, create or refresh the adapter and advance the pagenumber field
 * until last_page is set. The static updateBookmarkMessage field exposes the instance so
 * onUpdateMessageReceived can change an item's favourite flag in place.
 */
package com.torritra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.AllFavouriteListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.UpdateBookmarkMessage;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/*
  this class is used for showing the list of all fav users
  Fav user includes  :-
  1. Attendees
  2. Speakers
  3. Agenda
  4. Exhibitors
  5. Sponsors
*/

public class FavouriteListingActivity extends AppCompatActivity implements UpdateBookmarkMessage {

    private Context context;
    private Activity activity;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private AllFavouriteListAdapter allFavouriteListAdapter;
    /**
     * Static, so it holds whichever instance ran onCreate last; onCreate assigns it before any
     * request is made.
     */
    public static UpdateBookmarkMessage updateBookmarkMessage;

    private RelativeLayout relSpeakerFragment;
    private RecyclerView recycleSpeakers;
    private LinearLayout lin_no_search_result_found;

    private int event_color;
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;

    /**
     * Index of the next page to request, zero-based; it only advances in onSuccess, after a page
     * has been added.
     */
    private int pagenumber = 0;

    private SwipeRefreshLayout swipeToRefresh;
    private ProgressBar progressBar;
    private int totalPages = 0;
    /**
     * Set to true before a request so the scroll listener cannot start a second load while one is
     * pending; onSuccess clears it only when a non-empty page arrives.
     */
    private boolean loading;
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    private int totalItemCount;
    /**
     * Once true, the scroll listener stops asking for more pages; a swipe refresh resets it.
     */
    private boolean last_page = false;
    private ImageView imgEmpty;

    private Toolbar toolbar;
    private TextView toolbar_title;

    /**
     * The single backing list shared with the adapter; pages are appended in place, so the adapter
     * sees new rows after notifyDataSetChanged without being rebuilt.
     */
    private List<com.torritra.reponsemodels.List> lists = new ArrayList<>();
    /**
     * Empty defaults keep the equalsIgnoreCase checks below from failing when the intent carries
     * no extras.
     */
    private String cameFrom = "", title = "", path = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_speakers);

        activity = FavouriteListingActivity.this;
        updateBookmarkMessage = this;
        context = getApplicationContext();
        generalHelper = new GeneralHelper(context);
        // The stored event colour must be a string Color.parseColor accepts, or onCreate throws;
        // it tints the toolbar, progress bar and status bar.
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));

        // Below LOLLIPOP only the layout flags are applied; the status bar colour can only be set
        // from LOLLIPOP on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // clear FLAG_TRANSLUCENT_STATUS flag:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // finally change the color
                w.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }

        // Each extra is read only when present, so a missing key leaves the empty default in
        // place.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if(bundle.get("cameFrom") != null) {
                cameFrom = bundle.getString("cameFrom", "");
            }
            if(bundle.get("title") != null){
                title = bundle.getString("title", "");
            }
        }

        // Maps the title to the API path, ignoring case. Any other title leaves path empty, and
        // that empty path is still sent to mainResonseApiCall.
        if(title.equalsIgnoreCase("Attendee")){
            path = "fav_attendees";
        } else if(title.equalsIgnoreCase("Speaker")){
            path = "fav_speakers";
        } else if(title.equalsIgnoreCase("Agenda")){
            path = "fav_agendas";
        } else if(title.equalsIgnoreCase("Exhibitor")){
            path = "fav_exhibitors";
        } else if(title.equalsIgnoreCase("Sponsor")){
            path = "fav_sponsers";
        }

        // Must run before the scroll listener is added: it assigns recycleSpeakers and
        // linearLayoutManager, which the listener uses.
        initialization();

        recycleSpeakers.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The count taken here includes the loading footer row whenever the adapter has
                // one added.
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // Loads the next page when the last visible row is within visibleThreshold of the
                // end. For example, with 20 items and row 15 last visible, 20 <= 15 + 5 holds, so
                // page pagenumber is fetched.
                if (allFavouriteListAdapter != null && !last_page && !loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                    loading = true;
                    generalHelper.printLog("loadmore_cat", "" + pagenumber);
                    // The footer is added before the request, and both onSuccess and onError
                    // remove it through the isLoadingAdded check.
                    allFavouriteListAdapter.addLoadingFooter();
                    makeApiCall(pagenumber, "load more");
                }
            }
        });
    }

    /**
     * Binds the views, applies the event colour and wires the back and refresh handlers, then
     * starts the first page request.
     */
    public void initialization() {

        allApiCalls = AllApiCalls.singleInstance(context);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(event_color);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The navigation icon is set directly and handled by the click listener below, which calls
        // finish().
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        relSpeakerFragment = findViewById(R.id.relSpeakerFragment);
        relSpeakerFragment.setBackgroundColor(context.getResources().getColor(R.color.toastNotificationBkg));

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(title);

        lin_no_search_result_found = findViewById(R.id.lin_no_search_result_found);
        imgEmpty = findViewById(R.id.imgEmpty);
        linearLayoutManager = new WrapContentLinearLayoutManager(getApplicationContext());
        recycleSpeakers = findViewById(R.id.recycleSpeakers);

        recycleSpeakers.setLayoutManager(linearLayoutManager);
        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        progressBar = findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(event_color, PorterDuff.Mode.SRC_IN);

        swipeToRefresh.setColorSchemeColors(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Resets paging to its start and blocks scroll-triggered loads until the refreshed
                // page arrives.
                pagenumber = 0;
                totalPages = 0;
                last_page = false;
                loading = true;
                // Dropping the adapter makes onSuccess build a new one over the cleared list
                // instead of notifying the old one.
                allFavouriteListAdapter = null;

                // The first child of the content frame is used as the parent view for the sync
                // toast.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "" + getResources().getString(R.string.syncing));
                makeApiCall(pagenumber, "swipe_refresh");
            }
        });

        // Initial load, page 0, which onSuccess treats as a fresh list.
        makeApiCall(pagenumber, "onCreate");
    }

    //Make api calling for fetching all types of fav users
    public void makeApiCall(int pagenumber, String place) {

        // With no connection, no request is made and the else branch below resets the spinners and
        // chooses the empty state.
        if (InternetReachability.hasConnection(context)) {

            // Only the first page shows the full-screen progress bar, and only when the swipe
            // spinner isn't already showing.
            if (pagenumber == 0) {

                imgEmpty.setImageResource(R.drawable.no_favorites);

                if (!swipeToRefresh.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.isPaginate = "1";
            // Page numbers are sent as strings, with pagination turned on.
            bodyParameterClass.current_page = "" + pagenumber;

            // Inside these callbacks, pagenumber is the captured parameter (the page that was
            // requested), while FavouriteListingActivity.this.pagenumber is the field that is
            // advanced.
            allApiCalls.mainResonseApiCall(activity, path, bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse response) {

                    progressBar.setVisibility(View.GONE);

                    // A page-0 response replaces the current contents instead of appending to
                    // them.
                    if (pagenumber == 0) {
                        if (lists != null)
                            lists.clear();
                    }

                    // The footer row is removed before new items are appended, so it never stays
                    // in the middle of the list.
                    if (allFavouriteListAdapter != null && allFavouriteListAdapter.isLoadingAdded) {
                        allFavouriteListAdapter.removeLoadingFooter();
                    }

                    recycleSpeakers.setVisibility(View.VISIBLE);
                    swipeToRefresh.setRefreshing(false);

                    if (response != null) {

                        // Any other status is passed to generalHelper.statusCodeResponse, and
                        // lists keeps what it already holds.
                        if (response.getStatus().intValue() == 200) {
                            if (response.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + response.getStatus());
                                Data data = response.getData();

                                if (data != null) {

                                    if (data.getList() != null && data.getList().size() > 0) {
                                        lists.addAll(data.getList());

                                        // The adapter is created on the first non-empty page,
                                        // either after launch or after a refresh has nulled it,
                                        // and is notified on later pages.
                                        if (allFavouriteListAdapter == null) {
                                            allFavouriteListAdapter = new AllFavouriteListAdapter(activity, title, context, lists);
                                            recycleSpeakers.setAdapter(allFavouriteListAdapter);
                                            loading = false;
                                        } else {
                                            allFavouriteListAdapter.notifyDataSetChanged();
                                            loading = false;
                                        }
                                    }

                                    if (pagenumber == 0) {
                                        totalPages = 0;
                                    }
                                    // Paging rules: totalPages 0 ends paging, and -1 keeps paging
                                    // open. Otherwise paging ends when the requested page is the
                                    // last index. With totalPages 5, pages 0 to 4 exist; after
                                    // page 4 arrives, 5 - 1 == 4 sets last_page. After page 2, the
                                    // field moves to 3.
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }

                                    //  [0 1 2 3 4 = 5] totalPage

                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages != -1) {
                                        if ((totalPages - 1) == FavouriteListingActivity.this.pagenumber) {
                                            last_page = true;
                                        } else {
                                            FavouriteListingActivity.this.pagenumber++;
                                            last_page = false;
                                        }
                                    } else {
                                        FavouriteListingActivity.this.pagenumber++;
                                        last_page = false;
                                    }
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            generalHelper.statusCodeResponse(activity, context, "" + response.getStatus(), "" + response.getMessage());
                        }

                        // Shows the empty-state layout instead of the list whenever no rows have
                        // built up, including after a non-200 status on the first page.
                        if (lists == null || lists.size() == 0) {
                            recycleSpeakers.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        } else {
                            recycleSpeakers.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                        }
                    }
                }

                // On failure, the rows already loaded stay visible and pagenumber is not advanced,
                // so the next scroll asks for the same page again.
                @Override
                public void onError(String msg) {
                    generalHelper.printLog("err_respo", "" + msg + " ");
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    swipeToRefresh.setRefreshing(false);

                    if (allFavouriteListAdapter != null && allFavouriteListAdapter.isLoadingAdded) {
                        allFavouriteListAdapter.removeLoadingFooter();
                    }

                    if (lists == null || lists.size() == 0) {
                        recycleSpeakers.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    } else {
                        recycleSpeakers.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Offline: a first-page request shows the no-internet image in the empty state, while
            // a later page keeps the current rows on screen.
            progressBar.setVisibility(View.GONE);
            loading = false;
            swipeToRefresh.setRefreshing(false);

            if (allFavouriteListAdapter != null && allFavouriteListAdapter.isLoadingAdded) {
                allFavouriteListAdapter.removeLoadingFooter();
            }
            if (pagenumber == 0) {
                recycleSpeakers.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
                imgEmpty.setImageResource(R.drawable.internet);
            } else {
                recycleSpeakers.setVisibility(View.VISIBLE);
                lin_no_search_result_found.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (updateBookmarkMessage == this) {
            updateBookmarkMessage = null;
        }
        super.onDestroy();
    }

    //Receives live update notifications for fav user
    @Override
    public void onUpdateMessageReceived(String type, String name, int position, String id, String isFav) {
        // Attendee rows are matched on their string _id after trimming both sides; all other types
        // compare the numeric id. Only the first match is updated.
        if (type.equalsIgnoreCase("Attendee")) {

            if (lists != null && lists.size() > 0) {
                for (int i = 0; i < lists.size(); i++) {
                    if (lists.get(i) != null)
                        if (lists.get(i).get_id() != null)
                            if (lists.get(i).get_id().trim().equals(id.trim())) {
                                lists.get(i).setIsFav(isFav);
                                break;
                            }
                }

                if (allFavouriteListAdapter != null) {
                    allFavouriteListAdapter.notifyDataSetChanged();
                }
            }
        } else {
            if (lists != null && lists.size() > 0) {
                for (int i = 0; i < lists.size(); i++) {
                    // Integer.parseInt throws NumberFormatException here if id is not numeric, and
                    // that happens only once a non-null row id is reached.
                    if (lists.get(i) != null)
                        if (lists.get(i).getId() != null)
                            if (lists.get(i).getId() == Integer.parseInt(id)) {
                                lists.get(i).setIsFav(isFav);
                                break;
                            }
                }

                if (allFavouriteListAdapter != null) {
                    allFavouriteListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    //Prints the Generated Hash Key
    public static void printHashKey(Context pContext) {
        try {
            // Reads the app's own signing certificates; the exception handler also catches a
            // missing package or digest algorithm.
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A new SHA digest is taken of each certificate's bytes, so every signature is
                // logged as a separate Base64 line.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i("AppLog", "key:" + hashKey + "=");
            }
        } catch (Exception e) {
            Log.e("AppLog", "error:", e);
        }
    }
}
