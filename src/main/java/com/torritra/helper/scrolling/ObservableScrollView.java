/*
 * Forwards scroll positions and touch phases to callbacks. onScrollChanged records the scroll
 * direction and reports the position with two flags. dispatchTouchEvent raises both flags on touch
 * down and clears dragging on up or cancel. firstScroll is cleared after each scroll report, so
 * only the first report after a touch down carries it true.
 */
package com.torritra.helper.scrolling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.torritra.helper.scrolling.interfaces.ObservableScrollViewCallbacks;

/**
 * ScrollView that reports every scroll position and the start and end of each touch to its
 * callbacks.
 */
public class ObservableScrollView extends ScrollView {
    private ObservableScrollViewCallbacks callbacks;
    private ScrollState scrollState = ScrollState.STOP;
    /**
     * firstScroll runs from ACTION_DOWN to the next scroll report; dragging runs from ACTION_DOWN
     * to ACTION_UP or ACTION_CANCEL.
     */
    private boolean firstScroll, dragging;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public int getCurrentScrollY() {
        return getScrollY();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A move from 100 to 140 gives UP. The value passed on up or cancel is the direction of
        // the latest scroll change, which can predate the current touch.
        scrollState = t > oldt ? ScrollState.UP : t < oldt ? ScrollState.DOWN : ScrollState.STOP;
        if (callbacks != null) {
            callbacks.onScrollChanged(t, firstScroll, dragging);
        }
        firstScroll = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (callbacks != null) {
            // Without callbacks neither flag is updated.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    firstScroll = dragging = true;
                    callbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    callbacks.onUpOrCancelMotionEvent(scrollState);
                    break;
            }
        }
        // Touch events are still dispatched normally after the callbacks run.
        return super.dispatchTouchEvent(ev);
    }
}
