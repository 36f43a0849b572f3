/*
 * Holds FloatingActionButtons declared as children, plus their labels and its own menu button, all
 * added in onFinishInflate, and starts with everything but the menu button hidden. open and close
 * flip opened, notify the listener and call show. show rotates the menu button 45 degrees and
 * fades the other children in or out. onLayout pins the menu button one gap in from the
 * bottom-right corner and stacks each button above it on the same centre line, with its label to
 * its left. While open, a touch that reaches this view's own onTouchEvent closes the menu.
 */
package com.torritra.helper.floating_button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Overlay with a "+" button in its bottom-right corner. Tapping it opens the menu: the
 * FloatingActionButtons given as children appear stacked above it with their labels on the left.
 * A tap on the "+" or anywhere outside the buttons while open closes it. The listener hears of an
 * opening before the buttons show and of a closing after they are gone.
 */
public class FloatingActionMenu extends ViewGroup {
    public interface OnFloatingActionsMenuUpdateListener {
        void onMenuExpanded();

        void onMenuCollapsed();
    }

    private final FloatingActionButton menuButton;
    /**
     * 16dp in pixels. It is the margin from the bottom-right corner and the vertical space between
     * buttons, and half of it separates a label from its button.
     */
    private final int gap;
    private boolean opened;
    private OnFloatingActionsMenuUpdateListener listener;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (16 * getResources().getDisplayMetrics().density);
        menuButton = new FloatingActionButton(context);
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (opened) {
                    close(true);
                } else {
                    open();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Walks down from the original last index, so labels appended by addView land above i and
        // are never revisited.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) instanceof FloatingActionButton) {
                addView(((FloatingActionButton) getChildAt(i)).label);
            }
        }
        // Added after the scan because the menu button is itself a FloatingActionButton; scanned
        // earlier, its empty label would be added as a child too.
        addView(menuButton);
        // Starts closed without animation, so every child except the menu button becomes GONE at
        // once.
        show(false, false);
    }

    public void setMenuButtonColorNormal(int color) {
        menuButton.setColorNormal(color);
    }

    public void setMenuButtonColorPressed(int color) {
        menuButton.setColorPressed(color);
    }

    public void setOnFloatingActionsMenuUpdateListener(OnFloatingActionsMenuUpdateListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    private void open() {
        // The listener hears of the opening before show makes any button visible.
        if (listener != null) {
            listener.onMenuExpanded();
        }
        opened = true;
        show(true, true);
    }

    public void close(boolean animate) {
        // Closing an already closed menu does nothing and does not notify the listener again.
        if (!opened) {
            return;
        }
        opened = false;
        show(false, animate);
        // Called right after show starts the fade; with animate true the children become GONE only
        // when the 200 ms fade ends.
        if (listener != null) {
            listener.onMenuCollapsed();
        }
    }

    private void show(boolean show, boolean animate) {
        // When animate is false the rotation gets a zero duration, and hidden children are set
        // GONE directly rather than faded.
        long duration = animate ? 200 : 0;
        menuButton.animate().rotation(show ? 45 : 0).setDuration(duration);
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child == menuButton) {
                continue;
            }
            // Cancelling drops the end action of an earlier close, so a child reopened mid-fade is
            // not set GONE afterwards.
            child.animate().cancel();
            if (show) {
                child.setVisibility(VISIBLE);
                // Each opening fades in from fully transparent, even if a close left the child
                // partly faded.
                child.setAlpha(0f);
                child.animate().alpha(1f).setDuration(duration);
            } else if (animate) {
                child.animate().alpha(0f).setDuration(duration).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        child.setVisibility(GONE);
                    }
                });
            } else {
                child.setVisibility(GONE);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is consumed and the menu closes on the first touch delivered here while open;
        // later events of that gesture see opened false.
        if (opened) {
            close(true);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize returns the spec size for both EXACTLY and AT_MOST, so the overlay takes
        // all the space it is offered.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are local to this view. For a 1080x1920 view with no padding and gap 48,
        // right is 1032 and bottom is 1872.
        int right = r - l - getPaddingRight() - gap, bottom = b - t - getPaddingBottom() - gap;
        // centerX is the line every button centres on: with size 168 it is 948.
        int size = menuButton.getMeasuredWidth(), centerX = right - size / 2;
        // In the example the menu button spans (864,1704) to (1032,1872).
        menuButton.layout(right - size, bottom - size, right, bottom);
        // The next button's bottom edge sits one gap above the menu button: 1872 - 216 = 1656.
        bottom -= size + gap;
        for (int i = 0; i < getChildCount(); i++) {
            // Labels and other children are skipped here; each label is placed together with its
            // button. GONE buttons are still laid out, so they keep their slots while hidden.
            if (getChildAt(i) == menuButton || !(getChildAt(i) instanceof FloatingActionButton)) {
                continue;
            }
            FloatingActionButton button = (FloatingActionButton) getChildAt(i);
            int w = button.getMeasuredWidth(), h = button.getMeasuredHeight();
            button.layout(centerX - w / 2, bottom - h, centerX - w / 2 + w, bottom);
            // The label's right edge sits half a gap left of its button, and the label is centred
            // vertically on the button.
            int labelRight = centerX - w / 2 - gap / 2, labelTop = bottom - h / 2 - button.label.getMeasuredHeight() / 2;
            button.label.layout(labelRight - button.label.getMeasuredWidth(), labelTop, labelRight,
                    labelTop + button.label.getMeasuredHeight());
            // Child order sets the stacking, with the first button lowest. Each step up is the
            // button height plus one gap.
            bottom -= h + gap;
        }
    }
}
