/*
 * A text view that collapses to three lines and toggles between collapsed and fully expanded when
 * tapped. Each text change posts a check that shows an expand icon below the text when it runs
 * past three lines, then collapses the view. The overridden setMaxLines records every limit set,
 * so onClick can tell which state the view is in.
 */
package com.torritra.helper;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.torritra.R;

public class ExpandableTextViewWithIcon extends AppCompatTextView implements View.OnClickListener {

    /**
     * Line limit of the collapsed state; also the threshold for showing the expand icon.
     */
    private int MAX_LINES             = 3;
    /**
     * Mirrors the last value passed to setMaxLines; Integer.MAX_VALUE means expanded.
     */
    private int currentMaxLines       = Integer.MAX_VALUE;


    public ExpandableTextViewWithIcon(Context context) {
        super(context);
        // The view listens to its own clicks, so a tap anywhere on the text toggles it.
        this.setOnClickListener(this);
    }

    public ExpandableTextViewWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
    }

    public ExpandableTextViewWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnClickListener(this);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore,
                                 int lengthAfter) {
        // Posted to run after layout, because getLineCount only reflects the new text once layout
        // has run.
        post(new Runnable() {
            @Override
            public void run() {

                    // For example, five lines of text against a limit of 3 shows the expand
                    // drawable at the bottom; three lines or fewer clears all compound drawables.
                    if (getLineCount() > MAX_LINES) {
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.ic_expand_more);
                    } else {
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                // Every text change collapses the view again, even if the user had expanded it.
                setMaxLines(MAX_LINES);
            }
        });
    }

    @Override
    public void setMaxLines(int maxlines) {
        currentMaxLines = maxlines;
        super.setMaxLines(maxlines);
    }

    public int getMyMaxLines() {
        return currentMaxLines;
    }

    @Override
    public void onClick(View v) {
        // A tap on an expanded view collapses it to MAX_LINES; any other recorded limit expands it
        // without bound.
        if(getMyMaxLines()==Integer.MAX_VALUE)
            setMaxLines(MAX_LINES);
        else
            setMaxLines(Integer.MAX_VALUE);
    }

}
