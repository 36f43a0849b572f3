package com.torritra.helper.image_gallery_recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView for banner cards that damps horizontal flings, so a swipe moves about one card.
 */
public class BannerRecyclerView extends RecyclerView {
    private static final float FLING_SCALE = 0.5f;

    public BannerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling((int) (velocityX * FLING_SCALE), velocityY);
    }
}
