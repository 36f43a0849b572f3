/*
 * Stacks a text view and an arrow button vertically and collapses the text to MAX_COLLAPSED_LINES
 * only when it runs longer. onFinishInflate finds or creates the text view and appends the button,
 * so setText works only after inflation. setText and taps on the button set the relayout flag and
 * request layout. onMeasure acts on that flag once: it measures with no line limit to count lines,
 * then shows the button and caps the lines when collapsed, and measures again.
 */
package com.torritra.helper.expandableText;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritra.R;

/**
 * Text block that shows at most MAX_COLLAPSED_LINES lines and, when the text is longer, an arrow
 * button under it that expands and collapses it. The text view is the child with id
 * expandable_text, added here when the layout gives none.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int MAX_COLLAPSED_LINES = 5;
    private TextView textView;
    private ImageButton toggle;
    /**
     * collapsed limits the text to MAX_COLLAPSED_LINES; relayout is set by setText and onClick and
     * cleared at the start of the next flagged onMeasure, so the two-pass check runs once per
     * change.
     */
    private boolean collapsed = true, relayout;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textView = findViewById(R.id.expandable_text);
        if (textView == null) {
            textView = new TextView(getContext());
            textView.setId(R.id.expandable_text);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        textView.setEllipsize(TextUtils.TruncateAt.END);
        toggle = new ImageButton(getContext());
        toggle.setImageResource(R.drawable.ic_expand_more);
        toggle.setBackgroundColor(Color.TRANSPARENT);
        toggle.setOnClickListener(this);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        addView(toggle, params);
    }

    public void setText(CharSequence text) {
        // New text always starts collapsed, whatever state the previous text was in.
        collapsed = true;
        relayout = true;
        textView.setText(text);
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        relayout = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no pending change a plain measure keeps the line limit and button visibility from
        // the last check.
        if (!relayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // Measures the full text first to learn whether it overflows the collapsed height.
        toggle.setVisibility(GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Short text needs no second pass, because the first pass already ran with the button gone
        // and no line limit. With 4 lines it returns here; with 8 lines the button is shown.
        if (textView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        toggle.setVisibility(VISIBLE);
        // The arrow sits at 0 degrees while collapsed and turns 180 degrees when expanded.
        toggle.setRotation(collapsed ? 0 : 180);
        if (collapsed) {
            textView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        // Measured again because the button's visibility and the line limit changed after the
        // first pass. When expanded, the limit stays at Integer.MAX_VALUE from the first pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
