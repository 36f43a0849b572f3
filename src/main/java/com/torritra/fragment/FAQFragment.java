/*
 * Shows a paged list of FAQs loaded from the "faq_list" API call, with infinite scrolling,
 * swipe-to-refresh and offline and empty states. The scroll listener, the refresh listener and the
 * API callbacks all read and write the same paging fields: pagenumber, loading, last_page and
 * totalPages. Only faqListAPICall advances or ends paging, after a response arrives. The toolbar
 * takes its color from a stored event color, and its hamburger opens and closes the host
 * activity's drawer. A static reference to the live instance lets other code call
 * scrollToPosition.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.activity.MainActivityWithSidePanel;
import com.torritra.adapter.FAQFragmentAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.interfaces.FAQscrollToItem;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.Faq;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

public class FAQFragment extends Fragment implements FAQscrollToItem {
    /**
     * Set to this fragment in onCreateView and cleared in onDestroy, so it is null before the view
     * is created and after the fragment is destroyed.
     */
    public static FAQscrollToItem faQscrollToItem;
    //page no for looping
    private int visibleThreshold = 1;
    private int totalItemCount;
    /**
     * Blocks overlapping requests. It is set true before a load-more or refresh, and every
     * response, error and offline path sets it false again.
     */
    private boolean loading;
    /**
     * Set when the server's page total shows no page remains after the current one, and reset by
     * swipe-to-refresh.
     */
    private boolean last_page = false;
    /**
     * Zero-based number of the next page to request. Only a successful response that leaves pages
     * remaining increments it.
     */
    private int pagenumber = 0;
    //end
    private FAQFragmentAdapter faqFragmentAdapter;
    private List<Faq> faqsMain = new ArrayList<>();
    private RecyclerView rvFAQ;
    private TextView txtEmpty;
    private ImageView imgEmpty;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ProgressBar progressBar;
    private GeneralHelper generalHelper;
    private Typeface typefaceRegular;
    private Context context;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private AllApiCalls allApiCalls;
    private TextView toolbar_title;
    private String title = "";
    /**
     * Page total from the last response. 0 marks the list as ended, and -1 skips the last-page
     * check, so paging continues.
     */
    private int totalPages = 0;
    private Toolbar toolbar;
    /**
     * -1 is kept when the arguments lack these keys.
     */
    private int section_type_id = -1, section_id = -1;
    private Activity activity;
    private LinearLayout lin_no_search_result_found;

    public FAQFragment() {
        // Required empty public constructor
    }

    /**
     * The values go into the arguments bundle and are read back in onCreateView. Creating the
     * fragment through this method supplies the arguments that onCreateView needs.
     */
    public static FAQFragment newInstance(String title, int section_type_id, int section_id) {
        FAQFragment fragment = new FAQFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("section_type_id", section_type_id);
        bundle.putInt("section_id", section_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_faqs, container, false);

        context = getContext();
        activity = getActivity();
        // Publishes this instance through the static FAQscrollToItem field.
        faQscrollToItem = this;

        // getArguments() is not null-checked, so the fragment must be created with arguments, as
        // newInstance does.
        title = getArguments().getString("title", "");
        section_type_id = getArguments().getInt("section_type_id", -1);
        section_id = getArguments().getInt("section_id", -1);

        generalHelper = new GeneralHelper(context);
        typefaceRegular = generalHelper.fontTypeFace(Utility.REGULAR_FONT);

        // Must follow the generalHelper setup, because initialization reads preferences through it
        // and sends the first page request.
        initialization(rootView);

        // The stored EVENT_COLOR must parse as a color, and the host activity must be
        // MainActivityWithSidePanel, or the casts below fail.
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().hide();
        ((MainActivityWithSidePanel) activity).setSupportActionBar(toolbar);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR))));
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivityWithSidePanel) activity).getSupportActionBar().setTitle(title);
        toolbar_title.setText(title);
        toolbar_title.setTypeface(typefaceRegular);
        // The hamburger icon toggles the drawer held statically by MainActivityWithSidePanel.
        toolbar.setNavigationIcon(R.drawable.ic_hamburger);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //toggle the side panel drawer of the main activity
                if (MainActivityWithSidePanel.drawer.isDrawerOpen(Gravity.LEFT)) {
                    MainActivityWithSidePanel.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    MainActivityWithSidePanel.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        rvFAQ.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Checked only when the scroll state changes, not on every scrolled pixel.
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // All three conditions must hold: pages remain, no request is running, and the end
                // of the list is in view.
                if (!last_page && !loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
                    loading = true;
                    // The loading footer is only added for the default FAQ section type, and only
                    // when rows already exist.
                    if (section_type_id == Utility.DEFAULT_DATA_TYPE_ID_FAQ) {
                        if (faqFragmentAdapter != null && faqFragmentAdapter.getItemCount() > 0) {
                            faqFragmentAdapter.addLoadingFooter();
                        }
                    }
                    // pagenumber already points at the next page, because the previous success
                    // incremented it.
                    faqListAPICall(pagenumber, "load more");
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 0 makes the response clear faqsMain. Dropping the adapter
                // makes the next success build a new one over the reloaded rows.
                pagenumber = 0;
                totalPages = 0;
                // Holding loading true keeps the scroll listener from starting a load-more while
                // the refresh runs.
                loading = true;
                last_page = false;
                faqFragmentAdapter = null;

                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity
                        .findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));

                // Cancels any running request, so a late load-more response is less likely to
                // append rows after the reset.
                allApiCalls.cancelMainResponseCall();
                faqListAPICall(pagenumber, "swipe_refresh");
            }
        });

        return rootView;
    }

    public void initialization(View rootView) {
        // One shared AllApiCalls object, so the refresh's cancel call reaches the same request
        // queue.
        allApiCalls = AllApiCalls.singleInstance(context);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar_title = rootView.findViewById(R.id.toolbar_title);
        txtEmpty = rootView.findViewById(R.id.txtEmpty);
        imgEmpty = rootView.findViewById(R.id.imgEmpty);
        rvFAQ = rootView.findViewById(R.id.rvFAQ);
        progressBar = rootView.findViewById(R.id.progressBar);
        mSwipeRefreshLayout = rootView.findViewById(R.id.swipeToRefresh);
        lin_no_search_result_found = rootView.findViewById(R.id.lin_no_search_result_found);

        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        rvFAQ.setLayoutManager(linearLayoutManager);

        // The refresh spinner uses the same stored event color as the toolbar.
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        imgEmpty.setImageResource(R.drawable.no_note);
        txtEmpty.setText("");

        // The first page is requested here, before onCreateView attaches the scroll and refresh
        // listeners.
        faqListAPICall(pagenumber, "onCreate");
    }

    private void faqListAPICall(final int page, final String call_from) {
        generalHelper.printLog("call_from", call_from + " Page = " + page);

        // The empty or offline panel is hidden at the start of every request and shown again only
        // if the result calls for it.
        lin_no_search_result_found.setVisibility(View.GONE);

        if (InternetReachability.hasConnection(context)) {
            // The first page resets the empty image and shows the spinner, unless the swipe
            // indicator is already showing progress.
            if (page == 0) {
                imgEmpty.setImageResource(R.drawable.no_note);
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            BodyParameterClass bpc = new BodyParameterClass(generalHelper);
            // The page goes to the server as a string, with paging turned on and the logged-in
            // user's id as the target.
            bpc.current_page = "" + page;
            bpc.isPaginate = "1";
            bpc.target = generalHelper.loadPreferences(Utility.LOGGED_IN_USER_MONGO_ID);

            allApiCalls.mainResonseApiCall(activity, "faq_list", bpc, new ApiCallResponse() {
                @Override
                public void onSuccess(MainResponse mainResponse) {
                    progressBar.setVisibility(View.GONE);
                    rvFAQ.setVisibility(View.VISIBLE);

                    // A first-page response replaces the list rather than adding to it, so a
                    // refresh does not duplicate rows.
                    if (page == 0) {
                        if (faqsMain != null) {
                            faqsMain.clear();
                        }
                    }

                    // The footer is removed before new rows are added.
                    if (faqFragmentAdapter != null && faqFragmentAdapter.isLoadingAdded) {
                        faqFragmentAdapter.removeLoadingFooter();
                    }

                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;
                    if (mainResponse != null) {
                        if (mainResponse.getStatus() == 200) {
                            if (mainResponse.getData() != null) {
                                Data data = mainResponse.getData();

                                if (data != null) {
                                    if (data.getFaqs() != null && data.getFaqs().size() > 0) {
                                        faqsMain.addAll(data.getFaqs());
                                        // The first non-empty page creates the adapter over
                                        // faqsMain itself. Later pages reach it by appending to
                                        // that list and notifying the insert.
                                        if (faqFragmentAdapter == null) {
                                            faqFragmentAdapter = new FAQFragmentAdapter(activity, context, faqsMain);
                                            rvFAQ.setAdapter(faqFragmentAdapter);
                                            loading = false;
                                        } else {
                                            // If 10 rows were shown and 10 arrive, faqsMain holds
                                            // 20 and the insert is reported at position 10 with a
                                            // count of 10.
                                            faqFragmentAdapter.notifyItemRangeInserted(
                                                    faqsMain.size() - data.getFaqs().size(), data.getFaqs().size());

                                            loading = false;
                                        }
                                    }

                                    // A first page drops the old total, so a response without a
                                    // total leaves 0 and ends paging.
                                    if (page == 0) {
                                        totalPages = 0;
                                    }

                                    if (data.getTotalPages() != null)
                                        totalPages = data.getTotalPages();

                                    // The test uses the pagenumber field, not the page argument.
                                    // With totalPages 3, page 2 is the last; page 0 or 1 moves on
                                    // to 1 or 2.
                                    if (totalPages == 0) {
                                        last_page = true;
                                    } else if (totalPages != -1 && (totalPages - 1) == pagenumber) {
                                        last_page = true;
                                    } else {
                                        pagenumber ++;
                                        last_page = false;
                                    }
                                }
                            }
                        } else {
                            // A status other than 200 is passed to statusCodeResponse with the
                            // server's message. The list and paging fields stay as they were.
                            generalHelper.statusCodeResponse(activity, context, "" + mainResponse.getStatus(),
                                    "" + mainResponse.getMessage());
                        }

                        // Visibility follows the whole accumulated list, so a failed later page
                        // still shows the earlier rows. A null response skips this step.
                        if (faqsMain.size() != 0) {
                            rvFAQ.setVisibility(View.VISIBLE);
                            lin_no_search_result_found.setVisibility(View.GONE);
                        } else {
                            rvFAQ.setVisibility(View.GONE);
                            lin_no_search_result_found.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    // The error path clears progress and the footer but leaves pagenumber
                    // unchanged, so the next scroll to the end asks for the same page again.
                    generalHelper.printLog("Error_note_list", "" + error);
                    progressBar.setVisibility(View.GONE);
                    mSwipeRefreshLayout.setRefreshing(false);
                    loading = false;
                    if (faqFragmentAdapter != null && faqFragmentAdapter.isLoadingAdded) {
                        faqFragmentAdapter.removeLoadingFooter();
                    }
                    if (faqsMain.size() != 0) {
                        rvFAQ.setVisibility(View.VISIBLE);
                        lin_no_search_result_found.setVisibility(View.GONE);
                    } else {
                        rvFAQ.setVisibility(View.GONE);
                        lin_no_search_result_found.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // The offline path runs the same cleanup without sending a request, so loading becomes
            // false again and a later scroll can retry.
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            if (faqFragmentAdapter != null && faqFragmentAdapter.isLoadingAdded) {
                faqFragmentAdapter.removeLoadingFooter();
            }
            // With no connection, only a first-page load swaps the list for the offline image. A
            // failed load-more keeps the rows already shown.
            if (page == 0) {
                rvFAQ.setVisibility(View.GONE);
                imgEmpty.setImageResource(R.drawable.internet);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void scrollToPosition(int scrollIndex) {
        // Scrolls only when an adapter exists and scrollIndex is below its item count. Any other
        // index is ignored.
        if (rvFAQ != null) {
            if (faqFragmentAdapter != null && faqFragmentAdapter.getItemCount() >= (scrollIndex + 1)) {
                rvFAQ.scrollToPosition(scrollIndex);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static reference, so callers find null instead of a destroyed fragment.
        faQscrollToItem = null;
    }
}
