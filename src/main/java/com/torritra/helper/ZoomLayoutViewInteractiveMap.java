/*
 * Zooms and pans its first child through scale and translation, with scale fixed at its centre
 * pivot. The interceptor passes single taps and unzoomed moves to the child. It takes the gesture
 * once a second finger lands, or once a finger moves past touch slop while zoomed. onTouchEvent
 * feeds the scale detector, pans by the change since the last event and clamps it in panBy. An up
 * with no drag counts as a click on this layout.
 */
package com.torritra.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the venue map: two fingers zoom its one child (1x to 4x) and, once zoomed, one finger pans
 * it within its bounds. Taps stay with the map (its tappable areas); a tap on the layout itself is
 * a click.
 */
public class ZoomLayoutViewInteractiveMap extends FrameLayout {
    private static final float MAX_SCALE = 4f;
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    /**
     * downX/downY mark where the gesture started, for the slop test. lastX/lastY hold the previous
     * event's point, for pan deltas.
     */
    private float scale = 1f, downX, downY, lastX, lastY;
    private boolean dragged;

    public ZoomLayoutViewInteractiveMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is clamped to 1..4. For example, 3.5 * 1.2 = 4.2 is held at 4.
                scale = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                View child = getChildAt(0);
                child.setScaleX(scale);
                child.setScaleY(scale);
                // A zero pan re-clamps the translation to the new scale, so zooming out never
                // leaves the child showing a gap.
                panBy(child, 0, 0);
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = event.getX();
            downY = lastY = event.getY();
            dragged = false;
        }
        return event.getPointerCount() > 1 || (scale > 1f && event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, dragged stays true until the next down, so a gesture that moved can
                // never end as a click.
                dragged = dragged || event.getPointerCount() > 1 || Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop;
                // Panning is skipped while the scale detector is active, so a pinch does not also
                // shift the child.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress() && getChildCount() > 0) {
                    panBy(getChildAt(0), event.getX() - lastX, event.getY() - lastY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                }
                break;
        }
        // When the first finger lifts, this event still holds it at index 0, so tracking moves to
        // index 1. The pan then follows the remaining finger without a jump.
        int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        lastX = event.getX(keep);
        lastY = event.getY(keep);
        return true;
    }

    /** Moves the zoomed child, keeping its edges from coming inside this layout's. */
    private void panBy(View child, float dx, float dy) {
        // At the centre pivot, scaling grows each side by width * (scale - 1) / 2. A 1000 px wide
        // child at 2x may move 500 px either way. At scale 1 the limit is 0, which holds it in
        // place.
        float maxX = child.getWidth() * (scale - 1) / 2, maxY = child.getHeight() * (scale - 1) / 2;
        child.setTranslationX(Math.max(-maxX, Math.min(maxX, child.getTranslationX() + dx)));
        child.setTranslationY(Math.max(-maxY, Math.min(maxY, child.getTranslationY() + dy)));
    }
}
