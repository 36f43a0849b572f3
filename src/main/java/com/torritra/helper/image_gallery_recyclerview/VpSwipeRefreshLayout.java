/*
 * Records where each gesture starts. Once a move passes the touch slop and is more sideways than
 * vertical, it flags the gesture and declines to intercept it from then on, leaving those events
 * to the child. All other events go through SwipeRefreshLayout's own interception.
 */
package com.torritra.helper.image_gallery_recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves sideways drags to the horizontal list or pager inside it and
 * only takes vertical pulls.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX, startY;
    /**
     * Set once a gesture is judged sideways and reset on each ACTION_DOWN, so the decision lasts
     * for the whole gesture.
     */
    private boolean horizontalDrag;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                // With slop 24px, a move of dx 30 and dy 10 marks the gesture horizontal. A move
                // of dx 20 is not yet decided, so super handles it. Once set, the flag holds even
                // if the finger later turns vertical.
                if (horizontalDrag || (dx > touchSlop && dx > Math.abs(ev.getY() - startY))) {
                    horizontalDrag = true;
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
