/*
 * Shows one paginated list of gallery groups, images or videos depending on the "type" argument,
 * fetched with the "gallery_group_list" API call. onCreateView reads the type, initialization
 * binds and colors the views, and a first makeApiCall requests page 0. A scroll listener requests
 * the next page when the user nears the end, and pull-to-refresh resets paging and requests page 0
 * again. All of these share lists, pagenumber, totalPages, loading and last_page with
 * makeApiCall's callbacks. A successful page is appended in place, after which pagenumber moves
 * forward or last_page is set, and every outcome clears loading and removes the loading footer.
 */
package com.torritra.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.GalleryImageVideoAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.Data;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

public class GalleryImageVideoFragment extends Fragment {
    private Activity activity;
    private Context context;
    private GeneralHelper generalHelper;
    private String type = "";
    private AllApiCalls allApiCalls;
    private WrapContentLinearLayoutManager linearLayoutManager;
    private ProgressBar progressBar;
    private RecyclerView recycleSpeakers;
    private GalleryImageVideoAdapter galleryImageVideoAdapter;
    /**
     * The adapter wraps this same list, so rows are appended here and then only notified. Page 0
     * clears it first.
     */
    private List<com.torritra.reponsemodels.List> lists = new ArrayList<>();
    /**
     * Prefetch distance. For example, with 20 items and the last visible index at 15, 20 <= 15 + 5
     * holds, so the next page is requested.
     */
    private int visibleThreshold = 5, totalItemCount;
    /**
     * loading blocks a second request while one is pending. last_page stops the scroll listener
     * once the server's last page has arrived.
     */
    private boolean loading, last_page = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RelativeLayout relSpeakerFragment;
    private TextView toolbar_title, txtEmpty;
    private Typeface typefaceRegular;
    private LinearLayout lin_no_search_result_found;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private ImageView imgEmpty;

    /**
     * pagenumber is the zero-based page to request next. totalPages comes from the server, where 0
     * means no more pages and -1 means unknown.
     */
    private int pagenumber = 0, totalPages = 0;
    public GalleryImageVideoFragment() {
    }

    public static GalleryImageVideoFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        GalleryImageVideoFragment fragment = new GalleryImageVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the speakers layout; initialization hides its app bar, and the enclosing gallery
        // screen shows its own toolbar.
        View view = inflater.inflate(R.layout.fragment_speakers, container, false);
        context = getContext();
        activity = getActivity();

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.get("type") != null) {
                type = bundle.getString("type", "");
            }
        }
        // Must run after type is read, because it picks the empty-state text from type. It must
        // also run before the listeners below, which use the views it binds.
        initialization(view);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging to the start. Setting loading to true keeps the scroll listener
                // from firing a request while the refresh is pending.
                pagenumber = 0;
                totalPages = 0;
                loading = true;
                last_page = false;
                allApiCalls.cancelMainResponseCall();
                // With no adapter, the next page that has rows builds a new adapter and sets it on
                // the RecyclerView, instead of notifying inserts on the old one. lists is cleared
                // when page 0 succeeds.
                galleryImageVideoAdapter = null;

                // The toast is anchored on the first child of the activity's content view.
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
                generalHelper.showToastMessage(viewGroup, "" + context.getResources().getString(R.string.syncing));
                makeApiCall(pagenumber, type);
            }
        });

        recycleSpeakers.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked on scroll state changes only, not on every scrolled pixel.
                totalItemCount = linearLayoutManager.getItemCount();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                if (!last_page) {
                    // The loading flag prevents duplicate requests while one is in flight. It is
                    // cleared when the request ends or cannot be made.
                    if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                        loading = true;
                        generalHelper.printLog("loadmore_cat", pagenumber + "");
                        // isLoadingAdded keeps a second footer from being added while one is
                        // showing.
                        if (galleryImageVideoAdapter != null && !galleryImageVideoAdapter.isLoadingAdded) {
                            galleryImageVideoAdapter.addLoadingFooter();
                        }

                        // Requests pagenumber, which onSuccess has already moved past the last
                        // loaded page.
                        makeApiCall(pagenumber,type);
                    }
                }
            }
        });
        // Initial load. pagenumber starts at 0 for a new instance.
        makeApiCall(pagenumber,type);

        return view;
    }

    public void initialization(View view) {
        allApiCalls = AllApiCalls.singleInstance(context);
        generalHelper = new GeneralHelper(activity);
        appBar = view.findViewById(R.id.appBar);
        toolbar = view.findViewById(R.id.toolbar);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        appBar.setVisibility(View.GONE);
        lin_no_search_result_found = view.findViewById(R.id.lin_no_search_result_found);
        imgEmpty = view.findViewById(R.id.imgEmpty);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeToRefresh);
        relSpeakerFragment = view.findViewById(R.id.relSpeakerFragment);
        // Types other than "image" and "video" keep the layout's default empty text.
        if(type.equalsIgnoreCase("image")){
            txtEmpty.setText(context.getResources().getString(R.string.no_images_foung_msg));
        }else if(type.equalsIgnoreCase("video")){
            txtEmpty.setText(context.getResources().getString(R.string.no_videos_foung_msg));
        }
        progressBar = view.findViewById(R.id.progressBar);
        // Same rule as the other event-color uses: the stored value must parse as a color.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)), PorterDuff.Mode.SRC_IN);

        recycleSpeakers = view.findViewById(R.id.recycleSpeakers);
        linearLayoutManager = new WrapContentLinearLayoutManager(context);
        recycleSpeakers.setLayoutManager(linearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
    }

    /**
     * Always hides the empty view first. Without a connection it only resets the loading state,
     * and it never advances pagenumber itself; only a successful response does that.
     */
    public void makeApiCall(final int page, final String type) {
        generalHelper.printLog("call_from", "Type = " + type + " Page = " + page);
        lin_no_search_result_found.setVisibility(View.GONE);
        if (InternetReachability.hasConnection(context)) {
                // On page 0 the empty image is reset from the offline icon to the no-result icon.
                // The center progress bar is shown only if the swipe spinner is not already
                // showing.
                if (page == 0) {
                    imgEmpty.setImageResource(R.drawable.no_search_result);
                    if (!mSwipeRefreshLayout.isRefreshing()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                BodyParameterClass bpc = new BodyParameterClass(generalHelper);
                // The page number is sent as a string. gallery_type is "1" for images and "2" for
                // videos; any other type leaves it unassigned here.
                bpc.current_page = page + "";
                bpc.isPaginate = "1";
                if(type.equalsIgnoreCase("image")){
                    bpc.gallery_type = "1";
                }else if(type.equalsIgnoreCase("video")){
                    bpc.gallery_type = "2";
                }
                allApiCalls.mainResonseApiCall(activity,"gallery_group_list", bpc, new ApiCallResponse() {
                    @Override
                    public void onSuccess(MainResponse mainResponse) {
                        progressBar.setVisibility(View.GONE);
                        recycleSpeakers.setVisibility(View.VISIBLE);
                        // Clearing on page 0 makes a refresh replace the old rows instead of
                        // adding to them.
                        if (page == 0) {
                            if (lists != null) {
                                lists.clear();
                            }
                        }

                        // Removed on every success, so the footer never stays after a page
                        // arrives.
                        if (galleryImageVideoAdapter != null && galleryImageVideoAdapter.isLoadingAdded) {
                            galleryImageVideoAdapter.removeLoadingFooter();
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        loading = false;
                        if (mainResponse != null) {

                            if (mainResponse.getStatus() == 200) {
                                if (mainResponse.getData() != null) {
                                    System.out.println("Something with forgot pwd response - " + mainResponse.getStatus());

                                    Data data = mainResponse.getData();
                                    if (data != null) {
                                        // An empty page adds no rows and does not create the
                                        // adapter; the empty view then follows from lists being
                                        // empty.
                                        if (data.getList() != null && data.getList().size() > 0) {
                                            lists.addAll(data.getList());
                                            if (galleryImageVideoAdapter == null) {
                                                galleryImageVideoAdapter = new GalleryImageVideoAdapter(activity, context,type,lists);
                                                recycleSpeakers.setAdapter(galleryImageVideoAdapter);
                                                loading = false;
                                            } else {
                                                // The list is shared with the adapter, so the new
                                                // rows are already in it and are notified as inserted.
                                                galleryImageVideoAdapter.notifyItemRangeInserted(galleryImageVideoAdapter.getItemCount() - data.getList().size(), data.getList().size());
                                                loading = false;
                                            }
                                        }

                                        // Page 0 resets totalPages so that a count from an earlier
                                        // run is not reused when this response omits it.
                                        if (page == 0) {
                                            totalPages = 0;
                                        }

                                        if (data.getTotalPages() != null) {
                                            totalPages = data.getTotalPages();
                                        }
                                        // For example, with totalPages 3, the successes on pages 0
                                        // and 1 move pagenumber to 1 and then 2. On page 2, 3 - 1
                                        // == 2, so last_page is set and scrolling loads no more.
                                        // With -1 the page count is unknown, so paging continues
                                        // until a response says otherwise.
                                        if (totalPages == 0) {
                                            last_page = true;
                                        } else if (totalPages != -1) {
                                            if ((totalPages - 1) == pagenumber) {
                                                last_page = true;
                                            } else {
                                                pagenumber++;
                                                last_page = false;
                                            }
                                        } else {
                                            pagenumber++;
                                            last_page = false;
                                        }
                                    }
                                }
                            } else {
                                // Non-200 statuses go to the shared handler, with the status and
                                // message converted to strings.
                                generalHelper.statusCodeResponse(activity, context, mainResponse.getStatus() + "", mainResponse.getMessage() + "");
                            }
                            // Runs for any non-null response, including non-200 ones. A null
                            // response skips it, leaving the list visible with loading already
                            // cleared.
                            if (lists == null || lists.size() == 0) {
                                recycleSpeakers.setVisibility(View.GONE);
                                lin_no_search_result_found.setVisibility(View.VISIBLE);
                            } else {
                                recycleSpeakers.setVisibility(View.VISIBLE);
                                lin_no_search_result_found.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                        generalHelper.printLog("Error_" + type, error + " ");
                        progressBar.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setRefreshing(false);
                        loading = false;
                        if (galleryImageVideoAdapter != null && galleryImageVideoAdapter.isLoadingAdded) {
                            galleryImageVideoAdapter.removeLoadingFooter();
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
            // Offline: the empty view shows the internet icon. loading is cleared so a later
            // scroll can retry. Existing rows stay visible unless this was page 0.
            imgEmpty.setImageResource(R.drawable.internet);
            progressBar.setVisibility(View.GONE);
            mSwipeRefreshLayout.setRefreshing(false);
            loading = false;
            if (galleryImageVideoAdapter != null && galleryImageVideoAdapter.isLoadingAdded) {
                galleryImageVideoAdapter.removeLoadingFooter();
            }
            if (page == 0) {
                recycleSpeakers.setVisibility(View.GONE);
                lin_no_search_result_found.setVisibility(View.VISIBLE);
            }
        }
    }
}
