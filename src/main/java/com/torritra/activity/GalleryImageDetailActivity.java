/*
 * Shows an album's images in a pager with a thumbnail strip under it, both adapters drawing from
 * one list that starts as the grid's copy. Changing the pager's page highlights and scrolls the
 * strip, and the static hook lets the strip move the pager. Scrolling the strip near its end
 * fetches the next page of "gallery_list", appends it to the shared list and notifies both
 * adapters; a pageNumber of -1 stops further loading.
 */
package com.torritra.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torritra.R;
import com.torritra.adapter.GalleryImageDetailAdapter;
import com.torritra.adapter.GalleryImageDetailLinearAdapter;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ApiCallResponse;
import com.torritra.helper.GeneralHelper;
import com.torritra.helper.InternetReachability;
import com.torritra.helper.WrapContentLinearLayoutManager;
import com.torritra.models.BodyParameterClass;
import com.torritra.reponsemodels.MainResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * An album's images full screen ("image_list", opened at "position"): a pager with a strip of
 * thumbnails under it, kept on the same image. Near the strip's end it loads the album's next
 * page ("gallery_group_id", from "pageNumber"; -1 when the grid had them all).
 */
public class GalleryImageDetailActivity extends AppCompatActivity {
    /**
     * Moves the pager to a given position; set in onCreate and cleared in onDestroy.
     */
    public static GalleryImageDetailLinearAdapter.SelectImageItem selectImageItem;
    /**
     * Shared by both adapters and only ever appended to, so a position means the same image in the
     * pager and in the strip.
     */
    private final List<com.torritra.reponsemodels.List> lists = new ArrayList<>();
    private GalleryImageDetailLinearAdapter galleryLinearAdapter;
    private GalleryImageDetailAdapter slidingImageAdapter;
    private String galleryGroupId = "";
    /**
     * Next page to fetch, or -1 when none remain; a missing extra also gives -1, so nothing is
     * loaded.
     */
    private int pageNumber = -1;
    /**
     * Stops a second page request while one is on its way.
     */
    private boolean loading = false;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        Bundle extras = getIntent().getExtras();
        int position = 0;
        if (extras != null) {
            // An absent list leaves this screen empty.
            if (extras.getSerializable("image_list") != null) lists.addAll((List<com.torritra.reponsemodels.List>) extras.getSerializable("image_list"));
            position = extras.getInt("position", 0);
            galleryGroupId = extras.getString("gallery_group_id", "");
            pageNumber = extras.getInt("pageNumber", -1);
        }
        final ViewPager viewPager = findViewById(R.id.viewPager);
        final RecyclerView recyclerViewImages = findViewById(R.id.recyclerViewImages);
        final WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerViewImages.setLayoutManager(layoutManager);
        galleryLinearAdapter = new GalleryImageDetailLinearAdapter(this, this, "gallery", "image_list", lists);
        recyclerViewImages.setAdapter(galleryLinearAdapter);
        slidingImageAdapter = new GalleryImageDetailAdapter(this, this, "gallery", lists);
        viewPager.setAdapter(slidingImageAdapter);
        // The page is set before the listener is added, so for the first image the strip is
        // highlighted and scrolled here by hand.
        viewPager.setCurrentItem(position);
        galleryLinearAdapter.itemSelectedListener(position);
        recyclerViewImages.scrollToPosition(position);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                galleryLinearAdapter.itemSelectedListener(i);
                recyclerViewImages.scrollToPosition(i);
            }
        });
        recyclerViewImages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // With 20 thumbnails and number 17 the last one visible, 20 <= 17 + 3 holds and
                // the next page is fetched.
                if (pageNumber >= 0 && !loading && layoutManager.getItemCount() <= layoutManager.findLastVisibleItemPosition() + 3) {
                    loadNextPage();
                }
            }
        });
        selectImageItem = new GalleryImageDetailLinearAdapter.SelectImageItem() {
            @Override
            public void selectedItemPosition(int position) {
                viewPager.setCurrentItem(position);
            }
        };
        findViewById(R.id.imgMore).setVisibility(View.GONE);
        findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadNextPage() {
        // Offline it returns before loading is set, so the next scroll state change tries again.
        if (!InternetReachability.hasConnection(this)) return;
        loading = true;
        final GeneralHelper generalHelper = new GeneralHelper(getApplicationContext());
        BodyParameterClass bpc = new BodyParameterClass(generalHelper);
        bpc.gallery_group_id = galleryGroupId;
        // Always asks for images: "1", the same value the grid sends for type "image".
        bpc.gallery_type = "1";
        bpc.current_page = "" + pageNumber;
        bpc.isPaginate = "1";
        AllApiCalls.singleInstance(this).mainResonseApiCall(this, "gallery_list", bpc, new ApiCallResponse() {
            @Override
            public void onSuccess(MainResponse mainResponse) {
                if (mainResponse != null && mainResponse.getStatus() == 200 && mainResponse.getData() != null) {
                    if (mainResponse.getData().getList() != null) lists.addAll(mainResponse.getData().getList());
                    Integer totalPages = mainResponse.getData().getTotalPages();
                    // With 4 pages, page 2 leads on to 3; page 3 gives 3 <= 3, so the value
                    // becomes -1 and loading ends. A missing total also ends it.
                    pageNumber = totalPages == null || totalPages - 1 <= pageNumber ? -1 : pageNumber + 1;
                    // Both adapters read the same list, so both must be told about the new items.
                    galleryLinearAdapter.notifyDataSetChanged();
                    slidingImageAdapter.notifyDataSetChanged();
                } else if (mainResponse != null) {
                    generalHelper.statusCodeResponse(GalleryImageDetailActivity.this, getApplicationContext(), "" + mainResponse.getStatus(), "" + mainResponse.getMessage());
                }
                // A bad status leaves pageNumber unchanged, so the next scroll asks for the same
                // page again.
                loading = false;
            }

            @Override
            public void onError(String msg) {
                loading = false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared without checking which instance set it.
        selectImageItem = null;
    }
}
