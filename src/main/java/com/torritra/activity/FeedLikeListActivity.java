/*
 * likeListApiCall fetches one page, and done resets the loading state on every outcome. Page 0
 * replaces the list and later pages are appended to it. The list is shared with
 * FeedLikeListAdapter, so changes show after notifyDataSetChanged. Pull-to-refresh asks for page 0
 * and scrolling to the last row asks for the next page, both through the same method, and the
 * loading flag stops scrolling from asking again while a request is open.
 */
package com.torritra.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.FeedLikeListAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the people who liked a post ("feedLikeList", "entryContestAdapter") or a comment
 * ("commentListAdapter", "contestCommentListAdapter"), as the "cameFrom" extra says, for the
 * "feedId" and "commentId" extras.
 */
public class FeedLikeListActivity extends AppCompatActivity {

    private Activity activity;
    private GeneralHelper generalHelper;
    private AllApiCalls allApiCalls;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private LinearLayout linNoData;
    private FeedLikeListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    private final List<com.torritra.reponsemodels.List> likeList = new ArrayList<>();
    private String cameFrom = "", feedId = "", commentId = "";
    /**
     * pagenumber is the last page loaded successfully and totalPages is the count the server
     * reported; pages are numbered from 0.
     */
    private int pagenumber = 0, totalPages = 0;
    /**
     * True from the moment a request is sent until done runs.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_categories);
        activity = this;
        generalHelper = new GeneralHelper(this);
        allApiCalls = AllApiCalls.singleInstance(this);
        Bundle bundle = getIntent().getExtras();
        String title = "Likes";
        if (bundle != null) {
            cameFrom = bundle.getString("cameFrom", "");
            feedId = bundle.getString("feedId", "");
            commentId = bundle.getString("commentId", "");
            title = bundle.getString("title", title);
        }
        Toolbar toolbar = findViewById(R.id.toolbar_filter);
        toolbar.setBackgroundColor(Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR)));
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btnDone).setVisibility(View.GONE);
        progressBar = findViewById(R.id.progressBar);
        linNoData = findViewById(R.id.lin_no_search_result_found);
        swipeRefresh = findViewById(R.id.swipeRefreshCategories);
        RecyclerView recyclerView = findViewById(R.id.recyclerSpeakerCategories);
        final LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FeedLikeListAdapter(this, likeList, cameFrom);
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads from page 0, which clears the old rows only when the response
                // succeeds.
                likeListApiCall(0);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // After page 0 of 3, reaching the last row loads page 1; after page 2, pagenumber
                // + 1 equals totalPages and paging stops.
                if (!loading && pagenumber + 1 < totalPages && layoutManager.findLastVisibleItemPosition() >= likeList.size() - 1) {
                    adapter.addLoadingFooter();
                    likeListApiCall(pagenumber + 1);
                }
            }
        });
        // The centre spinner is shown only for the first load, and later pages use the adapter's
        // footer.
        progressBar.setVisibility(View.VISIBLE);
        likeListApiCall(0);
    }

    private void likeListApiCall(final int page) {
        // When offline, every loading indicator is removed and loading is never set, so a later
        // scroll can try again.
        if (!InternetReachability.hasConnection(this)) {
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
            if (adapter.isLoadingAdded) adapter.removeLoadingFooter();
            generalHelper.showToastMessage(null, "No internet connection");
            return;
        }
        loading = true;
        BodyParameterClass bpc = new BodyParameterClass(generalHelper);
        bpc.feedId = feedId;
        bpc.commentId = commentId;
        bpc.current_page = "" + page;
        // The endpoint follows cameFrom: the two comment origins and the contest entry origin each
        // have their own list, and any other value, including "feedLikeList" or an empty string,
        // uses feed_like_list.
        String path = cameFrom.equalsIgnoreCase("commentListAdapter") ? "comment_like_list"
                : cameFrom.equalsIgnoreCase("contestCommentListAdapter") ? "contest_comment_like_list"
                : cameFrom.equalsIgnoreCase("entryContestAdapter") ? "contest_feed_like_list" : "feed_like_list";
        allApiCalls.mainResonseApiCall(activity, path, bpc, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse response) {
                // done runs before anything else, so the indicators and the loading flag are reset
                // whether the data is usable or not.
                done();
                if (response.getStatus() != null && response.getStatus() == 200 && response.getData() != null) {
                    // Page 0 replaces the list, so a refresh never duplicates rows.
                    if (page == 0) likeList.clear();
                    // Only a successful page advances pagenumber, so a failed page is requested
                    // again on the next scroll.
                    pagenumber = page;
                    // A missing page count becomes 0, which stops further paging.
                    totalPages = response.getData().getTotalPages() != null ? response.getData().getTotalPages() : 0;
                    if (response.getData().getList() != null) likeList.addAll(response.getData().getList());
                    adapter.notifyDataSetChanged();
                    linNoData.setVisibility(likeList.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // Non-200 or empty responses are passed, with their status and message, to the
                    // shared status handler.
                    generalHelper.statusCodeResponse(activity, activity, "" + response.getStatus(), response.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                done();
                generalHelper.showToastMessage(null, msg);
            }
        });
    }

    private void done() {
        loading = false;
        progressBar.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        // The footer is removed only if one was added, because refreshes and the first load add
        // none.
        if (adapter.isLoadingAdded) adapter.removeLoadingFooter();
    }
}
