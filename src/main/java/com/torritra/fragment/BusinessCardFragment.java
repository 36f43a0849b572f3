/*
 * Shows one paged list of business cards, either requested or received, fetched from the
 * "business_card_list_android" endpoint and rendered through BusinessCardListAdapter. onCreateView
 * sets up a scroll listener and a pull-to-refresh listener, then loads page 0.
 * businessCardListApiCall is the single loading path, and its callbacks share pagenumber,
 * last_page, loading and the card list with both listeners. The loading flag is set before a
 * scroll-triggered request and cleared in every outcome, so scrolling does not start a second page
 * request while one is pending. checkPermission takes an adapter callback, asks for the
 * contacts-writing permission if needed, and reports the outcome to that callback either at once
 * or from onRequestPermissionsResult.
 */
package com.torritra.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.BusinessCardListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.EqualSpacingItemDecoration;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

public class BusinessCardFragment extends Fragment {
    private SwipeRefreshLayout swipeToRefresh;
    private RecyclerView recycleSpeakers;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private Activity activity;
    private Context context;
    private AllApiCalls allApiCalls;
    private GeneralHelper generalHelper;
    private ProgressBar progressBar;
    private ImageView imgEmpty;
    private BusinessCardListAdapter businessCardListAdapter;
    /**
     * pagenumber is the next page to request. It advances only after a successful reply that is
     * not the last page, and refresh resets it to 0. totalItemCount is re-read on each
     * scroll-state change.
     */
    private int totalItemCount, pagenumber = 0;
    private Typeface typefaceRegular;
    /**
     * The backing list is handed to the adapter by reference. Later pages are appended to it and
     * followed by notifyDataSetChanged instead of giving the adapter a new list, and a page-0
     * success clears it first.
     */
    private List<com.torritra.reponsemodels.List> businessCardList = new ArrayList<>();
    /**
     * Stays "-1" until onCreateView reads the argument. The value is sent unchanged to the server
     * and also mapped to request_for.
     */
    private String request_type = "-1";
    /**
     * Stays empty unless request_type is "1" or "2". It is passed to the adapter when the adapter
     * is created.
     */
    private String request_for = "";
    private RelativeLayout relSpeakerFragment;
    private AppBarLayout appBar;
    private TextView toolbar_title;
    private LinearLayout lin_no_search_result_found;
    /**
     * Request code matched in onRequestPermissionsResult; results with any other code are ignored
     * there.
     */
    private final int REQUEST_WRITE_CONTACT = 134;
    private int totalPages = 0;
    /**
     * Holds the caller's callback between checkPermission and the asynchronous permission result.
     * Each checkPermission call replaces it.
     */
    private BusinessCardListAdapter.OnPermissionAccpted onPermissionAccpted;

    public BusinessCardFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment BusinessCardFragment.
     */
    public static BusinessCardFragment newInstance(String request_type) {
        // onCreateView reads only the "request_type" argument, and it dereferences getArguments()
        // directly, so the fragment needs to be created through this factory.
        BusinessCardFragment fragment = new BusinessCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("request_type", request_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * loading blocks extra page requests from the scroll listener. visibleThreshold is how close
     * to the end the last visible item must be to trigger the next page. last_page stops scroll
     * loading once the server's page count is reached.
     */
    private boolean loading;
    private int visibleThreshold = 1;
    private boolean last_page = false;
    private int total_pages = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speakers, container, false);
        context = getContext();
        activity = getActivity();
        request_type = getArguments().getString("request_type", "-1");
        initialization(view);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        recycleSpeakers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only when the scroll state changes, not on every scrolled pixel. Example
                // with threshold 1: 10 items and last visible position 9 gives 10 <= 10, so the
                // page at pagenumber is requested; with last visible 8 it gives 10 <= 9 and
                // nothing happens.
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!last_page) {
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        loading = true;
                        // The adapter is null until the first non-empty page arrives. The footer
                        // row is added at most once and is removed in each callback branch of
                        // businessCardListApiCall.
                        if (businessCardListAdapter != null
                                && !businessCardListAdapter.isLoadingAdded) {
                            businessCardListAdapter.addLoadingFooter();
                        }
                        businessCardListApiCall(pagenumber);
                    }
                }
            }
        });
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging and drops the adapter, so the next success builds a fresh one over
                // the same list. loading is set to true so the scroll listener cannot queue a page
                // while the refresh runs, and the pending call is cancelled through allApiCalls
                // before page 0 is requested again.
                pagenumber = 0;
                totalPages = 0;
                loading = true;
                last_page = false;
                businessCardListAdapter = null;
                allApiCalls.cancelMainResponseCall();
                // The toast is attached to the first child of the activity's content view, not to
                // this fragment's view.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                businessCardListApiCall(pagenumber);
            }
        });
        // Any other request_type leaves request_for empty.
        if (request_type.equalsIgnoreCase("1")) {
            request_for = "request";
        } else if (request_type.equalsIgnoreCase("2")) {
            request_for = "received";
        }
        businessCardListApiCall(pagenumber);
        return view;
    }

    /**
     * Must run before any load, because it creates allApiCalls and generalHelper and finds the
     * views that businessCardListApiCall and its callbacks use. Color.parseColor throws if the
     * stored event color is not a parseable color string.
     */
    public void initialization(View view) {
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(activity);
        appBar = (AppBarLayout) view.findViewById(R.id.appBar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        appBar.setVisibility(View.GONE);
        lin_no_search_result_found = (LinearLayout) view.findViewById(R.id.lin_no_search_result_found);
        swipeToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        relSpeakerFragment = (RelativeLayout) view.findViewById(R.id.relSpeakerFragment);
        relSpeakerFragment.setBackgroundColor(context.getResources().getColor(R.color.toastNotificationBkg));
        int color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeToRefresh.setColorSchemeColors(color);
        imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        recycleSpeakers = (RecyclerView) view.findViewById(R.id.recycleSpeakers);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recycleSpeakers.setLayoutManager(linearLayoutManager);
        EqualSpacingItemDecoration equalSpacingItemDecoration = new EqualSpacingItemDecoration(16, 1);
        recycleSpeakers.addItemDecoration(equalSpacingItemDecoration);

    }

    public void businessCardListApiCall(int page) {
        // The empty view is hidden at the start and shown again by whichever branch ends with no
        // cards. Its image is the no-cards picture when online and the offline picture below.
        lin_no_search_result_found.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {
            imgEmpty.setImageResource(R.drawable.no_business_cards);
            // Only the first page shows the centre progress bar, and not during pull-to-refresh,
            // which has its own spinner. Later pages rely on the adapter's footer.
            if (page == 0 && !swipeToRefresh.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            // The request always asks for paginated results, passing the page as a string and the
            // logged-in user's stored id as target.
            bodyParameterClass.current_page = "" + page;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.request_type = request_type;
            bodyParameterClass.target = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID);
            allApiCalls.mainResonseApiCall(activity, "business_card_list_android", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse success) {
                    progressBar.setVisibility(View.GONE);
                    swipeToRefresh.setVisibility(View.VISIBLE);
                    // Clearing on page 0 makes a refresh replace the cards already shown instead
                    // of appending to them. The clear happens before the status check, so it
                    // applies to any page-0 reply.
                    if (page == 0) {
                        if (businessCardList != null) {
                            businessCardList.clear();
                        }
                    }
                    // The footer is taken out before the new rows are added.
                    if (businessCardListAdapter != null
                            && businessCardListAdapter.isLoadingAdded) {
                        businessCardListAdapter.removeLoadingFooter();
                    }
                    swipeToRefresh.setRefreshing(false);
                    loading = false;
                    if (success != null) {
                        if (success.getStatus() == 200) {
                            if (success.getData() != null) {
                                Data data = success.getData();
                                if (data != null) {
                                    if (data.getList() != null
                                            && data.getList().size() > 0) {
                                        businessCardList.addAll(data.getList());
                                        // The first non-empty page creates the adapter over
                                        // businessCardList. Later pages only notify it, because it
                                        // already holds the same list.
                                        if (businessCardListAdapter == null) {
                                            businessCardListAdapter = new BusinessCardListAdapter(BusinessCardFragment.this, activity, businessCardList, request_for);
                                            recycleSpeakers.setAdapter(businessCardListAdapter);
                                            loading = false;
                                        } else {
                                            businessCardListAdapter.notifyDataSetChanged();
                                            loading = false;
                                        }
                                    }
                                    // Example with totalPages 3: after page 0, 3-1=2 differs from
                                    // pagenumber 0, so pagenumber becomes 1; after page 1 it
                                    // becomes 2; after page 2 the values match, last_page is set
                                    // and scrolling stops loading. A missing or zero total marks
                                    // the reply as the last page. The comparison uses the
                                    // pagenumber field, not the page argument.
                                    if (page == 0) {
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
                                        last_page = false;
                                        pagenumber = pagenumber + 1;
                                    }
                                }
                            }
                        } else {
                            // Non-200 statuses are passed to generalHelper with the status and
                            // message. The list keeps its rows, apart from the page-0 clear above.
                            generalHelper.statusCodeResponse(activity, context, success.getStatus() + "", success.getMessage() + "");
                        }
                    }
                    // Chooses between the list and the empty view from the accumulated list, not
                    // from this reply, so an empty later page keeps earlier cards visible.
                    if (businessCardList == null || businessCardList.size() == 0) {
                        recycleSpeakers.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    } else {
                        recycleSpeakers.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onError(String error) {
                    // Does the same cleanup as the success path but leaves pagenumber and
                    // last_page alone, so the next scroll trigger requests the same page again.
                    generalHelper.printLog("Error_note_list", error + "");
                    progressBar.setVisibility(View.GONE);
                    swipeToRefresh.setRefreshing(false);
                    loading = false;
                    if (businessCardListAdapter != null
                            && businessCardListAdapter.isLoadingAdded) {
                        businessCardListAdapter.removeLoadingFooter();
                    }
                    if (businessCardList == null || businessCardList.size() == 0) {
                        recycleSpeakers.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    } else {
                        recycleSpeakers.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Offline, the empty view only replaces the list on a first-page load with nothing
            // cached; a later page leaves the shown cards alone, and a later scroll can retry.
            loading = false;
            swipeToRefresh.setRefreshing(false);
            if (businessCardListAdapter != null
                    && businessCardListAdapter.isLoadingAdded) {
                businessCardListAdapter.removeLoadingFooter();
            }
            imgEmpty.setImageResource(R.drawable.internet);
            if (page == 0) {
                if (businessCardList == null || businessCardList.size() == 0) {
                    recycleSpeakers.setVisibility(View.GONE);
                    lin_no_search_result_found.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * If WRITE_CONTACTS is already granted, the callback gets true at once. Otherwise the
     * fragment's own requestPermissions is used, so the result is delivered to this fragment
     * rather than only to the activity.
     */
    public void checkPermission(BusinessCardListAdapter.OnPermissionAccpted onPermissionAccpted){
        this.onPermissionAccpted=onPermissionAccpted;
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_CONTACTS}, REQUEST_WRITE_CONTACT
                    );
            // The result arrives in onRequestPermissionsResult.
        } else {
                    this.onPermissionAccpted.permissonGranted(true);
            // Permission has already been granted
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only REQUEST_WRITE_CONTACT is handled. The stored callback is null-checked before each
        // call here.
        switch (requestCode) {
            case REQUEST_WRITE_CONTACT: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    if(this.onPermissionAccpted!=null){
                        this.onPermissionAccpted.permissonGranted(true);
                    }

                } else {
                    // On denial the caller is told false first. Then a dialog offers to open this
                    // app's system settings page, where the permission can be turned on by hand;
                    // Cancel does nothing.
                    if(this.onPermissionAccpted!=null){
                        this.onPermissionAccpted.permissonGranted(false);
                    }
                    // Permission denied.
                    generalHelper.openAlertDialog(activity,context, getResources().getString(R.string.permission), getResources().getString(R.string.contact_permission_for_businesscard), getResources().getString(R.string.settings), getResources().getString(R.string.cancel), new DailogCallBack() {
                        @Override
                        public void onPositiveClick() {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                }
            }
        }
    }
}
