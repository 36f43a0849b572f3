/*
 * Draws page dots for a ViewPager. attachToPager hooks a page listener and an adapter observer;
 * update rereads the page count and current item, and page selection updates only the current
 * item. onDraw shows a window of up to visibleDotCount dots centred on the current page, clamped
 * at both ends. An end dot is drawn smaller when more pages lie past it.
 */
package com.torritra.helper.indicator_instagram;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots for a ViewPager that show at most visibleDotCount dots at a time. With more pages the
 * row of dots scrolls to keep the current page in view, and the end dots shrink where more pages
 * lie beyond them.
 */
public class ScrollingPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize, spacing;
    /**
     * Dot colours as ARGB ints; unselected dots default to a translucent black.
     */
    private int dotColor = 0x42000000, selectedDotColor = Color.BLACK, visibleDotCount = 5;
    private int count, current;
    private ViewPager pager;
    private PagerAdapter adapter;
    /**
     * Recounts pages and rereads the current item whenever the adapter's data changes.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            update();
        }
    };
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            current = position;
            invalidate();
        }
    };

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dotSize = 6 * density;
        spacing = 8 * density;
    }

    public void setDotColor(int color) {
        dotColor = color;
        invalidate();
    }

    public void setSelectedDotColor(int color) {
        selectedDotColor = color;
        invalidate();
    }

    public void setVisibleDotCount(int visibleDotCount) {
        this.visibleDotCount = visibleDotCount;
        requestLayout();
    }

    public void attachToPager(ViewPager viewPager) {
        if (pager != null) {
            pager.removeOnPageChangeListener(pageListener);
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        pager = viewPager;
        // The adapter is read only here. An adapter set on the pager later is not observed until
        // attachToPager is called again.
        adapter = viewPager.getAdapter();
        pager.addOnPageChangeListener(pageListener);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        update();
    }

    private void update() {
        // No adapter gives a count of 0, which draws nothing.
        count = adapter == null ? 0 : adapter.getCount();
        current = pager.getCurrentItem();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width allows one dot plus one spacing per visible dot: 5 dots at density 2 ask for 5 *
        // (12 + 16) = 140px.
        setMeasuredDimension(resolveSize((int) (visibleDotCount * (dotSize + spacing)), widthMeasureSpec),
                resolveSize((int) dotSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no pages or a single page no dots are drawn.
        if (count < 2) {
            return;
        }
        int shown = Math.min(count, visibleDotCount);
        // The window starts at current - shown/2 and is clamped into [0, count - shown]. With
        // count 10, shown 5 and current 8: 8 - 2 = 6, capped to 5, showing pages 5 to 9. With
        // current 1, -1 becomes 0.
        int first = Math.max(0, Math.min(current - shown / 2, count - shown));
        // x starts at the first dot's centre. The row is shown*step - spacing wide and centred, so
        // its left edge plus dotSize/2 gives this expression.
        float step = dotSize + spacing, x = (getWidth() - shown * step + spacing + dotSize) / 2, y = getHeight() / 2f;
        for (int i = 0; i < shown; i++, x += step) {
            // An end dot shrinks to 60% only if pages lie beyond it on that side. With first 5 of
            // 10 the left dot shrinks, but the right one does not, since 5 + 5 = count.
            boolean edge = (i == 0 && first > 0) || (i == shown - 1 && first + shown < count);
            paint.setColor(first + i == current ? selectedDotColor : dotColor);
            canvas.drawCircle(x, y, dotSize / 2 * (edge ? 0.6f : 1f), paint);
        }
    }
}
