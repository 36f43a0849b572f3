/*
 * Shows a paged, pull-to-refresh list for one section, fetched from the "static_section" API and
 * drawn by BlogFragmentAdapter. onCreateView reads the title and ids from the arguments, colours
 * the toolbar and status bar with the stored event colour, wires the views in initialization, then
 * requests page 0. A scroll listener requests the next page once the last row is visible, and
 * swipe-to-refresh resets the paging state and requests page 0 again. makeBlogApiCall appends
 * results to blogListMain, which the adapter shares, and updates the pagenumber, last_page and
 * loading flags that decide whether another request may start.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.torritra.adapter.BlogFragmentAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.EqualSpacingItemDecoration;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

public class BlogsFragment extends Fragment{

    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    private Context context;
    private Activity activity;
    private Typeface typefaceRegular;
    private RecyclerView recycleSpeakers;
    private ProgressBar progressBar;
    private LinearLayout lin_no_search_result_found;
    private BlogFragmentAdapter blogFragmentAdapter;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private RelativeLayout relSpeakerFragment;
    private ImageView imgEmpty;
    private SwipeRefreshLayout swipeToRefresh;
    /**
     * pagenumber is the zero-based page the next request asks for. It starts at 0 and only
     * advances after a successful response that is not the last page.
     */
    private int pastVisiblesItems, visibleItemCount, pagenumber = 0, totalItemCount = 0;
    /**
     * With a threshold of 1, loading starts once the last item is on screen. For example, with 10
     * items and last visible position 9, 10 <= 9 + 1 holds.
     */
    private int visibleThreshold = 1;
    private WrapContentLinearLayoutManager linearLayoutManager;
    /**
     * loading blocks overlapping requests from the scroll listener. last_page stops
     * scroll-triggered requests once the final page has arrived.
     */
    private boolean last_page = false, loading = false;
    private String title = "";
    /**
     * The adapter is built over this same list object, so appending here and then notifying the
     * adapter is how new rows appear. Page 0 responses clear it first.
     */
    private List<com.torritra.reponsemodels.List> blogListMain = new ArrayList<>();

    /**
     * Each id stays -1 when the argument is missing. section_type_id is sent as default_section_id
     * and handed to the adapter.
     */
    private int section_type_id = -1, section_id = -1, totalPages = 0;

    /**
     * Values travel through the arguments Bundle rather than fields, so onCreateView can read them
     * back under the same keys when the fragment is recreated.
     */
    public static BlogsFragment newInstance(String title, int section_type_id, int section_id) {
        BlogsFragment fragment1 = new BlogsFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("section_type_id", section_type_id);
        args.putInt("section_id", section_id);
        fragment1.setArguments(args);
        return fragment1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blogs, container, false);
        context = getContext();
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.get("title") != null) {
                title = bundle.getString("title", "");
            }
            if (bundle.get("section_type_id") != null) {
                // getInt falls back to -1, matching the field default.
                section_type_id = bundle.getInt("section_type_id", -1);
            }
            if (bundle.get("section_id") != null) {
                section_id = bundle.getInt("section_id", -1);
            }
        }
        // Must run before the next line, because it creates generalHelper and binds the toolbar
        // views used below.
        initialization(view);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);
        // Color.parseColor throws IllegalArgumentException if the stored preference is not a
        // parsable colour string; the same value is parsed again for the action bar, status bar
        // and refresh spinner.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        /**Toolbar*/
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);
        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        // The cast assumes the host activity is MainActivityWithSidePanel, since its drawer is
        // toggled here. Any other host fails with ClassCastException.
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
        /** change color*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // the translucent flag cleared. The layout flags let content extend under the status
            // bar.
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        /**API call*/
        makeBlogApiCall(pagenumber);
        // The first request has already been sent with pagenumber, which is 0 on a fresh instance.
        return view;
    }

    public void initialization(View view) {
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(activity);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        recycleSpeakers = (RecyclerView) view.findViewById(R.id.recycleSpeakers);
        swipeToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        lin_no_search_result_found = (LinearLayout) view.findViewById(R.id.lin_no_search_result_found);
        imgEmpty = (ImageView) view.findViewById(R.id.imgEmpty);
        relSpeakerFragment = (RelativeLayout) view.findViewById(R.id.relSpeakerFragment);
        relSpeakerFragment.setBackgroundColor(context.getResources().getColor(R.color.sidebar_collapse_bkg));

        /**RecycleView*/
        EqualSpacingItemDecoration spacingItemDecoration = new EqualSpacingItemDecoration(8, 1);
        // Paging decisions in the scroll listener read item counts and positions from this
        // manager.
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recycleSpeakers.setLayoutManager(linearLayoutManager);
        recycleSpeakers.addItemDecoration(spacingItemDecoration);
        int color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        swipeToRefresh.setColorSchemeColors(color);

        // Runs on scroll state changes, such as start or stop, rather than on every scrolled
        // pixel.
        recycleSpeakers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!last_page && !loading) {
                    if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        // End has been reached
                        loading = true;
                        // No footer is added before the first page has created the adapter; the
                        // request still goes out.
                        if (blogFragmentAdapter != null) {
                            if (blogFragmentAdapter.isLoadingAdded == false) {
                                blogFragmentAdapter.addLoadingFooter();
                            }
                        }
                        makeBlogApiCall(pagenumber);
                    }
                }
            }
        });

        // Resets all paging state. loading is set to true so the scroll listener cannot start a
        // competing request. The adapter is set to null so the next success builds a fresh one
        // over the cleared list. The pending call is cancelled through allApiCalls before page 0
        // is requested again.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pagenumber = 0;
                totalPages = 0;
                loading = true;
                last_page = false;
                blogFragmentAdapter = null;
                allApiCalls.cancelMainResponseCall();
                // The first child of the activity's content view serves as the parent view for the
                // syncing message.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                makeBlogApiCall(pagenumber);
            }
        });
    }

    /**
     * page is the page to request. Exactly one of three paths (offline, success, error) resets
     * loading, the footer and the spinners, and sets which of the list or empty view is visible.
     */
    public void makeBlogApiCall(final int page) {
        lin_no_search_result_found.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {
            // The centre progress bar is only for a first load; during pull-to-refresh the swipe
            // spinner already shows activity.
            if (page == 0 && swipeToRefresh.isRefreshing() == false) {
                progressBar.setVisibility(View.VISIBLE);
            }
            BodyParameterClass bodyParameterClass = new BodyParameterClass(generalHelper);
            bodyParameterClass.current_page = "" + page;
            bodyParameterClass.isPaginate = "1";
            bodyParameterClass.default_section_id = "" + section_type_id;
            allApiCalls.mainResonseApiCall(activity, "static_section", bodyParameterClass, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    // A page 0 response replaces rather than extends the list, which is what makes
                    // refresh discard old rows.
                    if (page == 0 && blogListMain != null) {
                        blogListMain.clear();
                    }
                    // The loading footer is removed before new rows are inserted, so the inserted
                    // range starts after the real items.
                    if (blogFragmentAdapter != null) {
                        if (blogFragmentAdapter.isLoadingAdded) {
                            blogFragmentAdapter.removeLoadingFooter();
                        }
                    }
                    swipeToRefresh.setRefreshing(false);
                    loading = false;
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());
                                Data data = mainResponse.getData();
                                if (data != null) {
                                    /**Blog list*/
                                    if (data.getList() != null) {
                                        if (data.getList().size() > 0) {
                                            blogListMain.addAll(data.getList());
                                            // The adapter is created lazily on the first non-empty
                                            // page, and again after a refresh has nulled it.
                                            if (blogFragmentAdapter == null) {
                                                blogFragmentAdapter = new BlogFragmentAdapter(activity, relSpeakerFragment, context, section_type_id, blogListMain);
                                                recycleSpeakers.setAdapter(blogFragmentAdapter);
                                                loading = false;
                                            } else {
                                                // The insert range starts at the old size. For
                                                // example, a list of 10 that receives 5 items
                                                // becomes 15, so rows 10 to 14 are announced.
                                                blogFragmentAdapter.notifyItemRangeInserted(blogListMain.size() - data.getList().size(), data.getList().size());
                                                loading = false;
                                            }
                                        }
                                    }
                                    /*** Paging*/
                                    if (page == 0) {
                                        totalPages = 0;
                                    }
                                    // totalPages comes from the response; if the field is absent
                                    // it stays 0 after a page 0 reset, which marks the list as
                                    // finished.
                                    if (data.getTotalPages() != null) {
                                        totalPages = data.getTotalPages();
                                    }
                                    // Pages are zero-based, and the check uses the field
                                    // pagenumber. With totalPages 3, page 0 moves it to 1, page 1
                                    // moves it to 2, and on page 2 the test 3 - 1 == 2 sets
                                    // last_page.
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
                            // Non-200 statuses are passed with their message to generalHelper. The
                            // visibility step below still runs on whatever rows are already in the
                            // list.
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                        }
                        // The empty view shows only when no rows exist at all, so a failed or
                        // empty later page keeps earlier rows visible.
                        if (blogListMain != null && blogListMain.size() != 0) {
                            if (recycleSpeakers.getVisibility() == View.GONE) {
                                recycleSpeakers.setVisibility(View.VISIBLE);
                            }
                            lin_no_search_result_found.setVisibility(View.GONE);
                        } else {
                            recycleSpeakers.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    progressBar.setVisibility(View.GONE);
                    swipeToRefresh.setRefreshing(false);
                    loading = false;
                    if (blogFragmentAdapter != null) {
                        if (blogFragmentAdapter.isLoadingAdded) {
                            blogFragmentAdapter.removeLoadingFooter();
                        }
                    }
                    // Unlike the success path, this sets the list visible unconditionally when it
                    // has rows.
                    if (blogListMain != null && blogListMain.size() != 0) {
                        recycleSpeakers.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    } else {
                        recycleSpeakers.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // With no connection, loading is cleared so a later scroll can retry the same page,
            // because pagenumber was not advanced.
            progressBar.setVisibility(View.GONE);
            swipeToRefresh.setRefreshing(false);
            loading = false;
            if (blogFragmentAdapter != null) {
                if (blogFragmentAdapter.isLoadingAdded) {
                    blogFragmentAdapter.removeLoadingFooter();
                }
            }
            // Only a first-page request swaps in the connectivity image and hides the list. Later
            // pages leave the rows already shown.
            if (page == 0) {
                recycleSpeakers.setVisibility(View.GONE);
                imgEmpty.setImageResource(R.drawable.internet);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }
}
