/*
 * Shows one album's items in a three-column grid, loaded from "gallery_list" one page at a time
 * into a list that the adapter shares. onCreate asks for page 0. Scrolling near the end asks for
 * the next page, and a pull to refresh starts again at page 0; both go through galleryListApiCall,
 * whose callbacks replace or extend the list and work out whether more pages remain. Tapping an
 * image hands a copy of the list and the next page number to the detail screen, and static hooks
 * let that screen move this grid.
 */
package com.torritra.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torritra.R;
import com.torritra.adapter.GalleryGridAdapter;
import com.torritra.adapter.GalleryImageDetailLinearAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.Utility;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One gallery album ("gallery_group_id", "type" image or video, "title"): its items in a grid,
 * page by page from "gallery_list". A tapped image opens GalleryImageDetailActivity on it; a video
 * opens its link (GalleryGridAdapter).
 */
public class GalleryGridActivity extends AppCompatActivity implements GalleryGridAdapter.SelectImageItem {
    /**
     * Holds the instance that set the static hooks; onDestroy compares against it, so a grid
     * closed after a newer one opened leaves the newer one's hooks in place.
     */
    public static GalleryGridAdapter.SelectImageItem selectImageItemInGrid;
    /** Told by the detail screen's thumbnail strip which image is shown, so the grid keeps it in view. */
    public static GalleryImageDetailLinearAdapter.SelectImageItem selectImageItem;
    /**
     * Shared by reference with the adapter, so every change here has to be followed by
     * notifyDataSetChanged.
     */
    private final List<com.torritra.reponsemodels.List> lists = new ArrayList<>();
    private GeneralHelper generalHelper;
    private GalleryGridAdapter galleryGridAdapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeToRefresh;
    private ProgressBar progressBar;
    private LinearLayout lin_no_search_result_found;
    /**
     * Any type other than "image", in any letter case, is handled as video: the empty message
     * differs and gallery_type "2" is sent.
     */
    private String galleryGroupId = "", type = "image";
    /**
     * Next page to request, counted from 0; once the last page has loaded it stays on that page.
     */
    private int pagenumber = 0;
    /**
     * loading starts true so no scroll can ask for a page before the first one answers; last_page
     * stops paging until a refresh clears it.
     */
    private boolean loading = true, last_page = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_speakers);
        generalHelper = new GeneralHelper(getApplicationContext());
        // the album list hands on the album's numeric id
        if (getIntent().getExtras() != null && getIntent().getExtras().get("gallery_group_id") != null) galleryGroupId = "" + getIntent().getExtras().get("gallery_group_id");
        if (getIntent().getStringExtra("type") != null) type = getIntent().getStringExtra("type");
        // The saved event color must be a string that Color.parseColor accepts, or it throws here.
        int color = Color.parseColor(generalHelper.loadPreferences(Utility.EVENT_COLOR));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(color);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getIntent().getStringExtra("title"));
        toolbarTitle.setTypeface(generalHelper.fontTypeFace(Utility.REGULAR_FONT));
        ((TextView) findViewById(R.id.txtEmpty)).setText(type.equalsIgnoreCase("image") ? R.string.no_images_foung_msg : R.string.no_videos_foung_msg);
        lin_no_search_result_found = findViewById(R.id.lin_no_search_result_found);
        progressBar = findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        swipeToRefresh = findViewById(R.id.swipeToRefresh);
        swipeToRefresh.setColorSchemeColors(color);
        recyclerView = findViewById(R.id.recycleSpeakers);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        galleryGridAdapter = new GalleryGridAdapter(this, this, type, lists);
        recyclerView.setAdapter(galleryGridAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // Checked only when the scroll state changes. With 30 items and item 24 the last
                // one visible, 30 <= 24 + 6 holds and the next page is fetched; at item 23 it
                // waits.
                if (!last_page && !loading && layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + 6) {
                    // Set before the call so that further state changes during the request do not
                    // ask for the same page again.
                    loading = true;
                    if (!galleryGridAdapter.isLoadingAdded) galleryGridAdapter.addLoadingFooter();
                    galleryListApiCall(pagenumber);
                }
            }
        });
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The old items stay on screen until page 0 answers, and they survive a failed
                // refresh, because the list is cleared only on success.
                pagenumber = 0;
                last_page = false;
                loading = true;
                galleryListApiCall(0);
            }
        });
        selectImageItemInGrid = this;
        selectImageItem = new GalleryImageDetailLinearAdapter.SelectImageItem() {
            @Override
            public void selectedItemPosition(int position) {
                // Scrolls the grid to the position reported by the detail screen.
                recyclerView.scrollToPosition(position);
            }
        };
        galleryListApiCall(0);
    }

    private void galleryListApiCall(final int page) {
        lin_no_search_result_found.setVisibility(View.GONE);
        // Offline, both spinners stop and loading is cleared so that a later scroll or pull can
        // try again; the empty message shows only if nothing was ever loaded.
        if (!InternetReachability.hasConnection(this)) {
            swipeToRefresh.setRefreshing(false);
            loading = false;
            if (galleryGridAdapter.isLoadingAdded) galleryGridAdapter.removeLoadingFooter();
            if (lists.isEmpty()) lin_no_search_result_found.setVisibility(View.VISIBLE);
            return;
        }
        // The centre spinner shows only for a first page not started by a pull, whose own spinner
        // is already turning.
        if (page == 0 && !swipeToRefresh.isRefreshing()) progressBar.setVisibility(View.VISIBLE);
        BodyParameterClass bpc = new BodyParameterClass(generalHelper);
        bpc.gallery_group_id = galleryGroupId;
        bpc.gallery_type = type.equalsIgnoreCase("image") ? "1" : "2";
        bpc.current_page = "" + page;
        bpc.isPaginate = "1";
        AllApiCalls.singleInstance(this).mainResonseApiCall(this, "gallery_list", bpc, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse mainResponse) {
                if (galleryGridAdapter.isLoadingAdded) galleryGridAdapter.removeLoadingFooter();
                if (mainResponse != null && mainResponse.getStatus() == 200 && mainResponse.getData() != null) {
                    // This is the only place the list is cleared: a good page-0 answer, which lets
                    // a refresh replace the items rather than double them.
                    if (page == 0) lists.clear();
                    if (mainResponse.getData().getList() != null) lists.addAll(mainResponse.getData().getList());
                    int totalPages = mainResponse.getData().getTotalPages() != null ? mainResponse.getData().getTotalPages() : 0;
                    // With 3 pages, page 1 gives 2 <= 1, which is false, so pagenumber becomes 2;
                    // page 2 gives 2 <= 2, so last_page is set and pagenumber stays 2. A missing
                    // or zero total ends paging at once.
                    last_page = totalPages == 0 || totalPages - 1 <= page;
                    pagenumber = last_page ? page : page + 1;
                    loading = false;
                    galleryGridAdapter.notifyDataSetChanged();
                } else if (mainResponse != null) {
                    generalHelper.statusCodeResponse(GalleryGridActivity.this, getApplicationContext(), "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                }
                // Runs after every success too, to share the clean-up: spinners off, loading
                // cleared, and the empty message shown or hidden by the list's size. A bad status
                // therefore ends the request the same way a failure does.
                onError(null);
            }

            @Override
            public void onError(String msg) {
                loading = false;
                progressBar.setVisibility(View.GONE);
                swipeToRefresh.setRefreshing(false);
                if (galleryGridAdapter.isLoadingAdded) galleryGridAdapter.removeLoadingFooter();
                lin_no_search_result_found.setVisibility(lists.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** An image of the grid was tapped: the full-screen pager opens on it, able to load the pages after those shown here. */
    @Override
    public void selectedItemPosition(int position) {
        Intent intent = new Intent(this, GalleryImageDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("gallery_group_id", galleryGroupId);
        // -1 tells the detail screen that no further pages exist; otherwise it gets the page this
        // grid would fetch next.
        intent.putExtra("pageNumber", last_page ? -1 : pagenumber);
        // The detail screen copies this list into its own, so the pages it adds stay there.
        intent.putExtra("image_list", new ArrayList<>(lists));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the hooks only if this instance still owns them.
        if (selectImageItemInGrid == this) {
            selectImageItemInGrid = null;
            selectImageItem = null;
        }
    }
}
