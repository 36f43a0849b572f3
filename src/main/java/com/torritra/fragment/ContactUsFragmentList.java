/*
 * Shows a paged list of contacts fetched from the "get_contact_us" endpoint in a RecyclerView,
 * under a toolbar that opens the side drawer and is tinted with the stored event color.
 * onCreateView reads the arguments that newInstance stored, and initializeView binds the views and
 * requests page 0. After that, the scroll listener asks for the next page and the swipe refresh
 * restarts at page 0, both through makeContactUsApiCall. Its callbacks append to contactList,
 * create or notify the adapter, and either advance pagenumber or set last_page from the reported
 * page count. The shared loading and last_page flags decide whether the scroll listener may send
 * another request. makePhoneCall confirms a number and dials it, asking for CALL_PHONE first when
 * needed; onRequestPermissionsResult then either places the call or offers the app settings.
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
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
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

import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.ContactUsListFragmentAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.DailogCallBack;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Contact;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

public class ContactUsFragmentList extends Fragment {

    private Typeface typefaceRegular;
    private Context context;
    private Activity activity;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private RelativeLayout relSpeakerFragment;
    private RecyclerView recycleSpeakers;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private AllApiCalls allApiCalls;
    private GeneralHelper generalHelper;
    private ContactUsListFragmentAdapter contactUsListFragmentAdapter;
    private LinearLayout lin_no_search_result_found;
    private ProgressBar progressBar;
    private ImageView imgEmpty;
    private Intent phoneCall;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so both
     * places must use this same value.
     */
    private final int REQUEST_PHONE_CALL = 556;

    /**
     * Handed to the adapter when it is created; cleared only when a page 0 response succeeds,
     * otherwise each page's contacts are appended in order.
     */
    private List<Contact> contactList = new ArrayList<>();
    /**
     * Zero-based page to request next; the success callback advances it, and a swipe refresh
     * resets it to 0.
     */
    private int pagenumber = 0;
    private int totalItemCount;
    /**
     * Rows left before the end that trigger the next page. Example: with 20 items and row 17 the
     * last visible one, 20 <= 17 + 3 holds, so a request is sent.
     */
    private int visibleThreshold = 3;
    /**
     * True while a request is pending, which keeps the scroll listener from sending another; every
     * callback and the offline branch lower it again.
     */
    private boolean loading = false;
    /**
     * Set once the final page has arrived, which stops scroll loading until a swipe refresh clears
     * it.
     */
    private boolean last_page = false;

    private String title = "";
    private int section_type_id = -1;
    private int section_id = -1;
    /**
     * Page count from the response: 0 marks the list as complete, -1 is treated as unknown so
     * paging continues.
     */
    private int totalPages = 0;

    public ContactUsFragmentList() {
        super();
        // requires empty public constructor
    }

    /**
     * Stores the values under the same keys that onCreateView reads back.
     */
    public static ContactUsFragmentList newInstance(String title, int sectionTypeId, int sectionId) {
        ContactUsFragmentList sampleFragment = new ContactUsFragmentList();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("section_type_id", sectionTypeId);
        args.putInt("section_id", sectionId);
        sampleFragment.setArguments(args);
        return sampleFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speakers, container, false);

        /*Getting the context reference from the fragment*/
        context = getContext();
        activity = getActivity();
        generalHelper = new GeneralHelper(context);
        // The bundle is read without a null check, so the fragment has to be created through
        // newInstance.
        Bundle b = getArguments();
        title = b.getString("title", "");
        section_type_id = b.getInt("section_type_id", -1);
        section_id = b.getInt("section_id", -1);
        // Must run before the toolbar setup below, because it assigns toolbar and toolbar_title;
        // it also sends the first request.
        initializeView(view);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. The host
        // has to be MainActivityWithSidePanel, since the setup that follows casts the activity to
        // it.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));

        //Setup toolbar
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);
        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        // The hamburger icon toggles the drawer on the left edge instead of navigating up.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (((MainActivityWithSidePanel) activity).drawer.isDrawerOpen(Gravity.LEFT)) {
                    ((MainActivityWithSidePanel) activity).drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ((MainActivityWithSidePanel) activity).drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        // setStatusBarColor only exists from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            // Lets the layout extend under the status bar while keeping stable insets.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        recycleSpeakers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Checked only when the scroll state changes, not on every scrolled pixel, so the
                // test runs when scrolling starts, settles or stops.
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!last_page && !loading) {
                    // End has been reached
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // loading is raised before the request so that repeated scroll callbacks
                        // do not send the same page twice. It is lowered when the request ends or
                        // cannot be made.
                        loading = true;
                        // isLoadingAdded keeps a second footer from being added while one is
                        // already shown.
                        if (contactUsListFragmentAdapter != null && !contactUsListFragmentAdapter.isLoadingAdded) {
                            contactUsListFragmentAdapter.addLoadingFooter();
                        }
                        // Requests pagenumber, which the success callback advances; page 0 is
                        // never sent from here, because pagenumber only grows after a response.
                        makeContactUsApiCall(pagenumber, "load more");
                    }
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Resets the paging state so that the list is rebuilt from page 0.
                pagenumber = 0;
                totalPages = 0;
                last_page = false;
                // Raised so that the scroll listener cannot send a page while the refresh is
                // pending.
                loading = true;
                // Cancels the pending request through allApiCalls before page 0 is asked for
                // again.
                allApiCalls.cancelMainResponseCall();
                // With the adapter gone, the success callback builds a new one over the cleared
                // list and sets it on the RecyclerView instead of notifying the old one.
                contactUsListFragmentAdapter = null;
                // The first child of the content view is used as the parent for the syncing toast.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) (activity.findViewById(android.R.id.content))).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                makeContactUsApiCall(pagenumber, "swipeRefresh");
            }
        });

        return view;
    }

    public void initializeView(View v) {
        allApiCalls = AllApiCalls.singleInstance(context);
        // Replaces the helper built in onCreateView with one built from the activity.
        generalHelper = new GeneralHelper(activity);

        toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar_title = (TextView) v.findViewById(R.id.toolbar_title);
        relSpeakerFragment = (RelativeLayout) v.findViewById(R.id.relSpeakerFragment);
        relSpeakerFragment.setBackgroundColor(context.getResources().getColor(R.color.notes_bg));
        lin_no_search_result_found = (LinearLayout) v.findViewById(R.id.lin_no_search_result_found);
        imgEmpty = (ImageView) v.findViewById(R.id.imgEmpty);
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeToRefresh);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);
        recycleSpeakers = (RecyclerView) v.findViewById(R.id.recycleSpeakers);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recycleSpeakers.setLayoutManager(linearLayoutManager);

        int eventColor = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        mSwipeRefreshLayout.setColorSchemeColors(eventColor);
        // Created once and reused; makePhoneCall sets its tel: data before each call.
        phoneCall = new Intent(Intent.ACTION_CALL);
        // pagenumber is still 0 here, so this loads the first page with the full-screen progress
        // bar.
        makeContactUsApiCall(pagenumber, "onCreate");
    }

    /**
     * Sends one page request and updates the list, the footer, the progress and the empty view
     * from its result; page decides whether old rows are cleared and whether the progress bar
     * shows.
     */
    public void makeContactUsApiCall(int page, String msg) {

        generalHelper.printLog("call_from", msg + " Page = " + page);
        // The empty view is hidden at the start of every request, and the callbacks decide whether
        // to show it again.
        lin_no_search_result_found.setVisibility(View.GONE);

        if (InternetReachability.hasConnection(context)) {

            // The centre progress bar only shows for the first page, and not during a swipe
            // refresh, which has its own spinner.
            if (page == 0 && !mSwipeRefreshLayout.isRefreshing()) {
                progressBar.setVisibility(View.VISIBLE);
            }

            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            // Both the page and the paginate flag are sent as strings.
            bodyParameterClass.current_page = "" + page;
            bodyParameterClass.isPaginate = "1";
            allApiCalls.mainResonseApiCall(activity, "get_contact_us", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {

                    progressBar.setVisibility(View.GONE);
                    recycleSpeakers.setVisibility(View.VISIBLE);

                    // Clearing on success, not before the request, keeps the old rows visible
                    // until the new page arrives.
                    if (page == 0 && contactList != null) {
                        contactList.clear();
                    }

                    // The footer is removed before rows are added, so that it does not stay inside
                    // the list.
                    if (contactUsListFragmentAdapter != null && contactUsListFragmentAdapter.isLoadingAdded) {
                        contactUsListFragmentAdapter.removeLoadingFooter();
                    }

                    mSwipeRefreshLayout.setRefreshing(false);
                    // Lowered as soon as any response arrives, whatever its status.
                    loading = false;

                    if (mainResponse != null) {

                        if (mainResponse.getStatus() == 200) {

                            if (mainResponse.getData() != null) {

                                // Logs the status to standard output.
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());

                                Data data = mainResponse.getData();
                                if (data != null) {

                                    if (data.getContacts() != null && data.getContacts().size() > 0) {

                                        contactList.addAll(data.getContacts());

                                        // Example for the else branch: with 10 rows held and 5
                                        // arriving, and getItemCount equal to the list size, the
                                        // count is 15 after addAll, so positions 10 to 14 are
                                        // reported as inserted.
                                        if (contactUsListFragmentAdapter == null) {

                                            // The adapter is only created once a page with at
                                            // least one contact arrives, so an empty first page
                                            // leaves the RecyclerView without one.
                                            contactUsListFragmentAdapter = new ContactUsListFragmentAdapter(activity, ContactUsFragmentList.this, relSpeakerFragment, context, contactList);
                                            recycleSpeakers.setAdapter(contactUsListFragmentAdapter);
                                            loading = false;
                                        } else {
                                            // The adapter already holds contactList, so the added
                                            // rows are in it and are notified as inserted.
                                            contactUsListFragmentAdapter.notifyItemRangeInserted(contactUsListFragmentAdapter.getItemCount() - data.getContacts().size(), data.getContacts().size());
                                            loading = false;
                                        }
                                    }

                                    // Cleared on page 0 so that a count left over from an earlier
                                    // load is not reused when the response has no total.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }

                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }

                                    // Example with totalPages 3: page 0 moves pagenumber to 1,
                                    // page 1 moves it to 2, and on page 2 the test 3 - 1 == 2
                                    // holds, so last_page is set. An empty or missing contact list
                                    // still advances the page in the same way.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages != -1) {
                                        if (totalPages - 1 == pagenumber) {
                                            last_page = true;
                                        } else {
                                            pagenumber++;
                                            last_page = false;
                                        }
                                    } else {
                                        // With an unknown count (-1), paging continues and
                                        // last_page stays false here.
                                        pagenumber++;
                                        last_page = false;
                                    }
                                }
                            }

                        } else {
                            // Any status other than 200 is handed to the helper with its status
                            // and message, both turned into strings.
                            generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                        }

                        // This runs for every non-null response, including non-200 ones, so an
                        // error on the first load shows the empty view.
                        if (contactList == null || contactList.size() == 0) {
                            recycleSpeakers.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        } else {
                            recycleSpeakers.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onError(String errorMsg) {
                    // On failure the rows already loaded stay, and pagenumber is not advanced, so
                    // the next scroll asks for the same page again.
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;

                    if (contactUsListFragmentAdapter != null && contactUsListFragmentAdapter.isLoadingAdded) {
                        contactUsListFragmentAdapter.removeLoadingFooter();
                    }

                    if (contactList == null || contactList.size() == 0) {
                        recycleSpeakers.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    } else {
                        recycleSpeakers.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // Offline, the empty view shows the internet image; only a page 0 request hides the
            // list, so rows already loaded stay visible when a later page fails.
            imgEmpty.setImageResource(R.drawable.internet);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            if (contactUsListFragmentAdapter != null && contactUsListFragmentAdapter.isLoadingAdded) {
                contactUsListFragmentAdapter.removeLoadingFooter();
            }

            if (page == 0) {
                recycleSpeakers.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows a confirm dialog with the number as its message; only the positive button dials.
     */
    public void makePhoneCall(String phone) {
        generalHelper.openAlertDialog(activity, context, "",
                phone,
                context.getResources().getString(R.string.call),
                context.getResources().getString(R.string.cancel),
                new DailogCallBack() {
                    @Override
                    public void onPositiveClick() {
                        // The number is set on the shared intent, so that
                        // onRequestPermissionsResult can dial it once permission is granted.
                        phoneCall.setData(Uri.parse("tel:" + phone));
                        if (ContextCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // The fragment's own requestPermissions is used, so the result comes
                            // back to this fragment's onRequestPermissionsResult.
                            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
                        } else {
                            context.startActivity(phoneCall);
                        }
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PHONE_CALL:
                // grantResults is empty when the permission request is interrupted, which counts
                // as a denial here.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    /*Call user*/
                    if (phoneCall != null)
                        startActivity(phoneCall);
                } else {

                    /*Show call permission dailog*/
                    generalHelper.openAlertDialog(activity, context,
                            context.getResources().getString(R.string.permission),
                            context.getResources().getString(R.string.call_permission_msg),
                            context.getResources().getString(R.string.settings),
                            context.getResources().getString(R.string.cancel),
                            new DailogCallBack() {
                                @Override
                                public void onPositiveClick() {
                                    // Opens this app's details screen in system settings, where
                                    // the user can grant the permission by hand.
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
            // Other request codes are ignored after the superclass has handled them.
            break;
        }
    }
}
