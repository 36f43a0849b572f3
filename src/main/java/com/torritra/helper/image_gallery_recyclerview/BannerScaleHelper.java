package com.torritra.helper.image_gallery_recyclerview;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;

/**
 * Snaps a banner list to one centred card at a time and shrinks the cards beside the centre
 * down to SCALE as they move away from it.
 */
public class BannerScaleHelper {
    private static final float SCALE = 0.9f;
    private static final RecyclerView.OnScrollListener SCALE_ON_SCROLL = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            scaleCards(rv);
        }
    };
    private int firstItemPos;

    public void setFirstItemPos(int firstItemPos) {
        this.firstItemPos = firstItemPos;
    }

    public void attachToRecyclerView(final BannerRecyclerView recyclerView) {
        // A helper attached before (one is made per first page) is detached along with its listeners.
        RecyclerView.OnFlingListener previous = recyclerView.getOnFlingListener();
        if (previous instanceof SnapHelper) {
            ((SnapHelper) previous).attachToRecyclerView(null);
        }
        recyclerView.setOnFlingListener(null);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(SCALE_ON_SCROLL);
        recyclerView.addOnScrollListener(SCALE_ON_SCROLL);
        recyclerView.scrollToPosition(firstItemPos);
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                scaleCards(recyclerView);
            }
        });
    }

    private static void scaleCards(RecyclerView rv) {
        float center = rv.getWidth() / 2f;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View card = rv.getChildAt(i);
            if (card.getWidth() == 0) {
                continue;
            }
            float distance = Math.min(1f, Math.abs((card.getLeft() + card.getRight()) / 2f - center) / card.getWidth());
            float scale = 1f - (1f - SCALE) * distance;
            card.setScaleX(scale);
            card.setScaleY(scale);
        }
    }
}
