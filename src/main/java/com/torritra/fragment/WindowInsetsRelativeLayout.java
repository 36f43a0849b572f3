/*
 * Stores the latest window insets and reapplies them to every visible child on each measure pass,
 * so one child does not consume them for the others. On API 20 and above the insets arrive as
 * WindowInsets through onApplyWindowInsets; on older versions they arrive as a Rect through
 * fitSystemWindows. Either path stores them and requests a layout only when they change, and
 * onMeasure casts the stored object back to the type for the running API level.
 */
package com.torritra.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.util.ObjectsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * RelativeLayout that keeps the last window insets and passes them on to its visible children.
 */
class WindowInsetsRelativeLayout extends RelativeLayout {
    /**
     * Holds WindowInsets on API 20 and above and a Rect below that, depending on which callback
     * ran.
     */
    private Object mLastInsets;

    public WindowInsetsRelativeLayout(Context context) {
        super(context);
    }

    public WindowInsetsRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowInsetsRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Only update if the insets have changed
        if (!ObjectsCompat.equals(mLastInsets, insets)) {
            mLastInsets = insets;
            requestLayout();
        }

        // Consuming the insets stops the default dispatch; children receive them from onMeasure
        // instead.
        return insets.consumeSystemWindowInsets();
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (!ObjectsCompat.equals(mLastInsets, insets)) {
            if (mLastInsets == null) {
                // The Rect is copied on first use and updated in place afterwards.
                mLastInsets = new Rect(insets);
            } else {
                ((Rect)mLastInsets).set(insets);
            }
            requestLayout();
        }
        // Returning true marks the insets as handled here.
        return true;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Apply the last insets manually to each visible child view.
        if (mLastInsets != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                WindowInsets insets = (WindowInsets) mLastInsets;

                final int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = getChildAt(i);
                    if (child.getVisibility() != GONE) {
                        child.dispatchApplyWindowInsets(insets);
                    }
                }
            } else {
                // Below API 20 each visible child gets its own copy of the stored Rect, because
                // dispatchApplyWindowInsets is not available there.
                final int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = getChildAt(i);
                    if (child.getVisibility() != GONE) {
                        fitChildSystemWindows(child, new Rect((Rect) mLastInsets));
                    }
                }
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static void fitChildSystemWindows(View child, Rect insets) {
        try {
            Method method = View.class.getDeclaredMethod("fitSystemWindows", Rect.class);
            method.setAccessible(true);
            method.invoke(child, insets);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }
}
