package com.torritra.helper.scrolling.interfaces;

import com.torritra.helper.scrolling.ScrollState;

/**
 * Receives the scroll position and touch phases of an ObservableScrollView.
 */
public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
