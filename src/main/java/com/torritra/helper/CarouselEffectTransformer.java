package com.torritra.helper;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Scales and pulls pages toward the center according to their distance from the ViewPager's
 * middle, so neighbours appear smaller and closer.
 */
public class CarouselEffectTransformer implements ViewPager.PageTransformer {

    /**
     * Sets the maximum offset in pixel for translation of items to the left and right.
     * Determines the distance between items. You can increase the value to increase the distance between items.
     */
    private int maxTranslateOffsetX;
    private ViewPager viewPager;

    public CarouselEffectTransformer(Context context) {
        maxTranslateOffsetX = dp2px(context, 180);
    }

    public void transformPage(View view, float position) {

        if (viewPager == null) {
            // The parent is cached on the first call, so one transformer must serve only one
            // ViewPager.
            viewPager = (ViewPager) view.getParent();
        }

        int leftInScreen = view.getLeft() - viewPager.getScrollX();
        int centerXInViewPager = leftInScreen + view.getMeasuredWidth() / 2;
        int offsetX = centerXInViewPager - viewPager.getMeasuredWidth() / 2;
        // The offset is taken as a fraction of the pager width and multiplied by 0.38. Example: a
        // page centered a full 1000 px width away gives 0.38, so it scales to 0.62.
        float offsetRate = (float) offsetX * 0.38f / viewPager.getMeasuredWidth();
        float scaleFactor = 1 - Math.abs(offsetRate);
        // Pages far enough away to give zero or negative scale keep their last transform instead
        // of flipping.
        if (scaleFactor > 0) {
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setTranslationX(-maxTranslateOffsetX * offsetRate);
        }

        // Elevation follows scale, so the page closest to the center draws on top of its
        // neighbours.
        ViewCompat.setElevation(view, scaleFactor);
    }

    /**
     * Converts dp to px.
     */
    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. Example: 180 dp at density 2.625
        // gives 472.5 + 0.5, which becomes 473.
        return (int) (dp * scale + 0.5f);
    }
}
