/*
 * Loads notifications page by page from the "notification_list" endpoint and shows them in a
 * RecyclerView with swipe-to-refresh, an empty view and a menu for settings and clearing all.
 * onCreateView reads the arguments and calls initializeView, which binds the views and starts the
 * first request. It then themes the host's toolbar and status bar with the stored event color.
 * Paging state (pagenumber, totalPages, last_page, loading) is shared by the scroll listener, the
 * refresh listener, the clear call and the list response callbacks. Adapter rows reach this
 * fragment through the static openMetting and openBusinessCard references, which swap the list for
 * a meetings or business card screen in a child container.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.torritra.activity.LoginActivity;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.activity.SettingsActivity;
import com.torritra.adapter.NotificationListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;
import com.torritra.reponsemodels.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotficationFragment extends Fragment implements NotificationListAdapter.OpenMetting, NotificationListAdapter.OpenBusinessCard {
    /**
     * Static references to the live instance, set in onCreateView and cleared in onDestroyView
     * only while they still point to this instance, so a newer instance's registration survives an
     * older one's teardown.
     */
    public static NotificationListAdapter.OpenMetting openMetting;
    public static NotificationListAdapter.OpenBusinessCard openBusinessCard;

    private int totalItemCount;

    private RelativeLayout relNotificationFragment, relNotificationList;
    private RelativeLayout relSpeakerFragment;
    /**
     * Child screen last chosen by changeFragmentToMeeting or changeFragmentToBusinessCard; null
     * when no user is logged in.
     */
    private Fragment fragment = null;
    /**
     * Read from the arguments in onCreateView, with -1 as the default when a key is missing.
     */
    private int section_type_id = -1;
    private int section_id = -1;
    private String title = "";
    /**
     * True while a list request is pending; the scroll listener checks it so a page is not
     * requested again while one is in flight.
     */
    private boolean loading = false;
    private ProgressBar progressBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recycleSpeakers;
    private Context context;
    private Activity activity;
    private List<Notification> notificationList = new ArrayList<>();
    /**
     * Set once a response shows no further page; stops the scroll listener from asking for more.
     */
    private boolean last_page = false;
    /**
     * Index of the next page to request, starting at 0; advanced only in onSuccess when more pages
     * remain.
     */
    private int pagenumber = 0;
    private NotificationListAdapter notificationListAdapter;
    private int event_color = 0;
    /**
     * More rows are loaded when the last visible position is within this many items of the end.
     */
    private int visibleThreshold = 2;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private Typeface typefaceRegular;
    private TextView toolbar_title;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private AllApiCalls allApiCalls;
    private ImageView imgEmpty;
    private LinearLayout lin_no_search_result_found;
    /**
     * Page count from the last response; 0 is treated as no further pages.
     */
    private int totalPages = 0;
    private View rootView;
    private GeneralHelper generalHelper;

    /**
     * onCreateView expects the bundle built here; getArguments is null for an instance made
     * without setArguments.
     */
    public static NotficationFragment newInstance(String title, int section_type_id, int section_id) {
        NotficationFragment fragment = new NotficationFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("section_type_id", section_type_id);
        args.putInt("section_id", section_id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads arguments, binds views and starts the first load through initializeView, then installs
     * this fragment's toolbar as the host's action bar. The host must be a
     * MainActivityWithSidePanel, and the stored EVENT_COLOR string must be accepted by
     * Color.parseColor, which throws IllegalArgumentException otherwise.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_notification1, container, false);
        activity = getActivity();
        context = getContext();
        openMetting = this;
        openBusinessCard = this;
        // generalHelper and context must be set before initializeView, which uses both to get the
        // API client and parse the theme color.
        generalHelper = new GeneralHelper(activity);
        Bundle bundle = this.getArguments();
        title = bundle.getString("title", "");
        section_type_id = bundle.getInt("section_type_id", -1);
        section_id = bundle.getInt("section_id", -1);

        // Also issues the first request, for page 0.
        initializeView(rootView);

        // Needed so onCreateOptionsMenu runs for this fragment.
        setHasOptionsMenu(true);

        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // The host's old action bar is hidden and this layout's toolbar is installed in its place,
        // so the title and color below apply to the fragment's own toolbar.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);

        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);

        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        // The hamburger toggles the host's static left drawer: it closes the drawer when open and
        // opens it otherwise.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT)) {
                    MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        // setStatusBarColor exists from API 21; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and
        // translucent status cleared for the color to show. The layout flags let content draw
        // under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checking identity first keeps an instance that registered later from being unset.
        if (openMetting == this) {
            openMetting = null;
        }
        if (openBusinessCard == this) {
            openBusinessCard = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // menu.clear drops items already in the menu so only this fragment's menu shows.
        menu.clear();
        inflater.inflate(R.menu.menu_notification, menu);
        MenuItem setting = menu.findItem(R.id.notification_settings);
        MenuItem clear = menu.findItem(R.id.notification_clear);
        // Clear is offered only when notifications are loaded; each list response calls
        // invalidateOptionsMenu, so this check runs again after the list changes.
        if (notificationList != null && notificationList.size() != 0) {
            clear.setVisible(true);
        } else {
            clear.setVisible(false);
        }
    }

    /**
     * Returns true for every item, so selection is consumed here even for items not matched below.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.notification_settings) {
            Intent intents = new Intent(context, SettingsActivity.class);
            intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The camefrom extra carries "NotificationSettings" to SettingsActivity.
            intents.putExtra("camefrom", "NotificationSettings");
            startActivity(intents);
        } else if (item.getItemId() == R.id.notification_clear) {

            // Only the positive button acts: it calls clearNotificationApiCall. The negative
            // button does nothing.
            generalHelper.openAlertDialog(activity, context,
                    context.getResources().getString(R.string.clear_all_notification),
                    context.getResources().getString(R.string.clear_all_notification_msg),
                    context.getResources().getString(R.string.yes),
                    context.getResources().getString(R.string.no),
                    new DailogCallBack() {
                        @Override
                        public void onPositiveClick() {
                            clearNotificationApiCall();
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
        }
        return true;

    }

    /**
     * Binds views, sets up the paging and refresh listeners, and ends by requesting page 0. Must
     * run after context and generalHelper are assigned.
     */
    public void initializeView(View rootView) {
        allApiCalls = AllApiCalls.singleInstance(context);
        appBar = (AppBarLayout) rootView.findViewById(R.id.appBar);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar_title = (TextView) rootView.findViewById(R.id.toolbar_title);
        relNotificationFragment = (RelativeLayout) rootView.findViewById(R.id.relNotificationFragment);
        relNotificationList = (RelativeLayout) rootView.findViewById(R.id.relNotificationList);
        lin_no_search_result_found = (LinearLayout) rootView.findViewById(R.id.lin_no_search_result_found);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
        relSpeakerFragment = (RelativeLayout) rootView.findViewById(R.id.relSpeakerFragment);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        // Tints the spinner with the event color; the same string is parsed again for event_color
        // below.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        imgEmpty = (ImageView) rootView.findViewById(R.id.imgEmpty);
        recycleSpeakers = (RecyclerView) rootView.findViewById(R.id.recycleSpeakers);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);

        recycleSpeakers.setLayoutManager(linearLayoutManager);
        event_color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));

        mSwipeRefreshLayout.setColorSchemeColors(event_color);

        // Runs when the scroll state changes, not on every scrolled pixel.
        recycleSpeakers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                totalItemCount = linearLayoutManager.getItemCount();
                // For example, with 10 items and last visible position 8, 10 <= 8 + 2 holds and
                // the next page is requested.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // If it isn't currently loading, we check to see if we have breached
                // the visibleThreshold and need to reload more data.
                // If we do need to reload some more data, we request the next page.
                if (!last_page && !loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // Set before the request so further state changes don't start a duplicate; the
                    // list response callbacks reset it.
                    loading = true;
                    generalHelper.printLog("loadmore_cat", "" + pagenumber);
                    if (notificationListAdapter != null) {

                        // The isLoadingAdded check keeps a second footer from being added.
                        if (!(notificationListAdapter.isLoadingAdded)) {
                            notificationListAdapter.addLoadingFooter();
                        }
                    }
                    // pagenumber already points at the next page, having been advanced by the
                    // previous success.
                    notificationListAPICall(pagenumber);

                }

            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Resets paging to the first page and sets loading, so the scroll listener stays
                // idle until the response arrives.
                pagenumber = 0;
                totalPages = 0;
                last_page = false;
                loading = true;
                allApiCalls.cancelMainResponseCall();
                // Dropping the adapter makes the next success build a new one over the cleared
                // list and set it on the RecyclerView, instead of reporting an insert.
                notificationListAdapter = null;
                ViewGroup viewGroup =
                        (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "" +
                        context.getResources().getString(R.string.syncing));
                notificationListAPICall(pagenumber);
            }
        });
        imgEmpty.setImageResource(R.drawable.notification);
        // First load; for page 0 the request also shows the progress bar and resets the empty
        // image.
        notificationListAPICall(pagenumber);
    }

    /**
     * Requests one page of notifications: page 0 replaces the list and later pages append to it.
     * Paging advances from the pagenumber field, not from page, so callers pass the current
     * pagenumber. Offline, it only resets the loading state and, for page 0, shows the empty view
     * with the internet image.
     */
    private void notificationListAPICall(final int page) {

        // Hidden up front; each outcome below decides again whether the list or the empty view
        // shows.
        lin_no_search_result_found.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {
            if (page == 0) {
                imgEmpty.setImageResource(R.drawable.notification);
                // Swipe refresh shows its own spinner, so the progress bar appears only for a load
                // not started by a swipe.
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            // The page index is sent as a string, together with isPaginate "1".
            bpc.current_page = "" + page;
            bpc.isPaginate = "1";


            allApiCalls.mainResonseApiCall(activity, "notification_list", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    recycleSpeakers.setVisibility(View.VISIBLE);
                    // The list is cleared only when the response arrives, so old rows stay visible
                    // while page 0 loads.
                    if (page == 0) {
                        if (notificationList != null) {
                            notificationList.clear();
                        }
                    }
                    // The loading footer comes off before any rows are appended.
                    if (notificationListAdapter != null) {
                        if ((notificationListAdapter.isLoadingAdded)) {
                            notificationListAdapter.removeLoadingFooter();
                        }
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;

                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());
                                Data data = mainResponse.getData();
                                if (data != null) {
                                    // An empty or missing batch adds no rows but still updates the
                                    // paging state below.
                                    if (data.getNotifications() != null && data.getNotifications().size() > 0) {
                                        notificationList.addAll(data.getNotifications());
                                        // With no adapter (first load, or after a refresh or
                                        // clear) one is built on the list and set; otherwise the
                                        // new rows are reported as inserted.
                                        if (notificationListAdapter == null) {
                                            notificationListAdapter = new NotificationListAdapter(activity, "", context, notificationList);
                                            recycleSpeakers.setAdapter(notificationListAdapter);
                                            loading = false;
                                        } else {
                                            // The start index is the adapter count minus the batch
                                            // size; for example, a count of 15 after a batch of 5
                                            // reports 5 rows inserted from position 10.
                                            notificationListAdapter.notifyItemRangeInserted(notificationListAdapter.getItemCount() - data.getNotifications().size(), data.getNotifications().size());
                                            loading = false;

                                        }
                                    }
                                    // Reset on page 0 so a response without a total page count
                                    // ends paging instead of reusing the old count.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }

                                    // Trace with 3 pages: page 0 ends with pagenumber 1 and page 1
                                    // with pagenumber 2. Page 2 matches totalPages - 1 and sets
                                    // last_page. A total of 0 stops paging at once.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else {
                                        if ((totalPages - 1) == pagenumber) {
                                            last_page = true;
                                        } else {
                                            pagenumber++;
                                            last_page = false;
                                        }
                                    }
                                }
                            }
                        } else {
                            // The non-200 status and message go to statusCodeResponse; the list
                            // and paging state are left as they were.
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                    }
                    // Shows the empty view when no rows are loaded after this response, and the
                    // list otherwise.
                    if (notificationList != null && notificationList.size() != 0) {
                        recycleSpeakers.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    } else {
                        recycleSpeakers.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                    // Runs onCreateOptionsMenu again so the clear item follows the list size.
                    activity.invalidateOptionsMenu();
                }

                @Override
                public void onError(String message) {
                    generalHelper.printLog("Err_notification", message + " ");
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    // pagenumber is not advanced on error, so a later scroll asks for the same
                    // page again.
                    loading = false;
                    if (notificationListAdapter != null) {
                        if ((notificationListAdapter.isLoadingAdded)) {
                            notificationListAdapter.removeLoadingFooter();
                        }
                    }
                    if (notificationList != null && notificationList.size() != 0) {
                        recycleSpeakers.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    } else {
                        recycleSpeakers.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                    activity.invalidateOptionsMenu();
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            if (notificationListAdapter != null) {
                if ((notificationListAdapter.isLoadingAdded)) {
                    notificationListAdapter.removeLoadingFooter();
                }
            }
            // A later page that fails offline keeps the rows; only a first load swaps the list for
            // the no-internet image.
            if (page == 0) {
                recycleSpeakers.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
                imgEmpty.setImageResource(R.drawable.internet);

            }
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * Shows the meetings screen in the child container and hides this fragment's list and app bar.
     * Without a logged-in user it opens the login screen instead. The fragment field is cleared
     * in that branch, so the list stays visible.
     */
    public void changeFragmentToMeeting() {
        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
            fragment = MyMeetingsFragment.newInstance("Meetings", "NotificationListAdapter", "");
        } else {
            fragment = null;
            startActivity(new Intent(context, LoginActivity.class));
        }

        if (fragment != null) {
            relNotificationList.setVisibility(View.GONE);
            relNotificationFragment.setVisibility(View.VISIBLE);
            appBar.setVisibility(View.GONE);
            try {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.container_body, fragment, "Fragment Opened");
                ft.commit();
                ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
                ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle("Meetings");
            } catch (Exception e) {
                //ignored
            }
        }
    }

    /**
     * Same flow as changeFragmentToMeeting, but for business cards; here the login screen is
     * started with FLAG_ACTIVITY_NEW_TASK.
     */
    public void changeFragmentToBusinessCard() {
        if (generalHelper.loadBoolPreferences(Utility.IS_USER_LOGGED_IN)) {
            fragment = BusinessCardTabFragment.newInstance("MainActivityWithSlidePanel", "Business Cards", "", Utility.DEFAULT_DATA_TYPE_ID_BUSINESS_CARD, -1);
        } else {
            fragment = null;
            Intent intents = new Intent(context, LoginActivity.class);
            intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intents);
        }
        if (fragment != null) {
            relNotificationList.setVisibility(View.GONE);
            relNotificationFragment.setVisibility(View.VISIBLE);
            appBar.setVisibility(View.GONE);
            try {
                // replace swaps whatever child is in container_body, so a later call replaces the
                // screen opened earlier.
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.container_body, fragment, "Fragment Opened");
                ft.commit();
                ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
                ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle("Business Cards");
            } catch (Exception e) {
                //ignored
            }
        }
    }

    /**
     * Callback from the adapter's OpenMetting interface; forwards to changeFragmentToMeeting.
     */
    @Override
    public void openMettingScreen() {
        changeFragmentToMeeting();
    }

    /**
     * Callback from the adapter's OpenBusinessCard interface; forwards to
     * changeFragmentToBusinessCard.
     */
    @Override
    public void openBusinesCardScreen() {
        changeFragmentToBusinessCard();
    }

    /**
     * Asks the server to clear all notifications. On a 200 response it reloads page 0 with the
     * same reset as swipe refresh. Offline it only shows a toast.
     */
    public void clearNotificationApiCall() {
        if (InternetReachability.hasConnection(context)) {
            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            progressBar.setVisibility(View.GONE);
            allApiCalls.mainResonseApiCall(activity, "clear_notification", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (notificationListAdapter != null) {
                        if ((notificationListAdapter.isLoadingAdded)) {
                            notificationListAdapter.removeLoadingFooter();
                        }
                    }

                    if (mainResponse != null) {
                        // Only a 200 triggers the reload; other statuses leave the list unchanged.
                        if (mainResponse.getStatus() == 200) {
                            pagenumber = 0;
                            totalPages = 0;
                            last_page = false;
                            // loading is set before the reload so scrolling can't request another
                            // page; the list request's callbacks reset it.
                            loading = true;
                            allApiCalls.cancelMainResponseCall();
                            // A null adapter makes the page-0 response set a fresh one on the
                            // RecyclerView.
                            notificationListAdapter = null;
                            notificationListAPICall(pagenumber);
                            // The server message, if present and non-empty, is shown as a toast
                            // after the reload starts.
                            if (mainResponse.getMessage() != null && !mainResponse.getMessage().isEmpty()) {
                                ViewGroup viewGroup =
                                        (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                                generalHelper.showToastMessage(viewGroup, "" +
                                        mainResponse.getMessage());
                            }

                        }
                    }
                }

                @Override
                public void onError(String message) {
                    generalHelper.printLog("Err_notification", message + " ");
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (notificationListAdapter != null) {
                        if ((notificationListAdapter.isLoadingAdded)) {
                            notificationListAdapter.removeLoadingFooter();
                        }
                    }
                    // The rows already loaded stay on screen; the empty view shows only if there
                    // were none.
                    if (notificationList != null && notificationList.size() != 0) {
                        recycleSpeakers.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    } else {
                        recycleSpeakers.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // The toast is attached to the first child of the activity's content view.
            ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            generalHelper.showToastMessage(viewGroup, "No internet connection");
        }
    }
}
