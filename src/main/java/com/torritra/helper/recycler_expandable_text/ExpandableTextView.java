/*
 * Keeps the caller's text in fullText and, once the width is known, render rebuilds the shown text
 * from it. Text within MAX_LINES lines is shown as is. Longer text is either cut inside the last
 * kept line with a "more" label or shown whole with a "less" label, both clickable spans. render
 * sets the text itself with rendering raised, so the setText override neither stores that output
 * as fullText nor renders again. State lives in shrink, set by resetState or flipped by a label
 * tap.
 */
package com.torritra.helper.recycler_expandable_text;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

/**
 * Text view for list rows: shrunk, it shows MAX_LINES lines ending in "... more"; expanded, the
 * whole text ending in " less". Tapping the label toggles and reports the new state, which the
 * adapter stores on its item and hands back through resetState when the row is bound again.
 */
public class ExpandableTextView extends AppCompatTextView {
    public interface OnStateChangeListener {
        void onStateChange(boolean shrink);
    }

    private static final int MAX_LINES = 3;
    // Set by every outside setText, also the one the super constructor makes, so it has no initializer.
    private CharSequence fullText;
    /**
     * rendering is true only while render calls setText, which blocks both the fullText update and
     * the nested render.
     */
    private boolean shrink = true, rendering;
    private OnStateChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The movement method makes the ClickableSpan labels respond to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public void resetState(boolean shrink) {
        this.shrink = shrink;
        // Renders at once when the width is known; otherwise the posted render after sizing
        // applies the state.
        render();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!rendering) {
            // A null text is stored as empty, so render never sees null after the first setText.
            fullText = text == null ? "" : text;
        }
        super.setText(text, type);
        // Before the first layout the width is 0, so rendering waits for onSizeChanged.
        if (!rendering && getWidth() > 0) {
            render();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only width changes matter, since line breaks depend on width. The render is posted
        // rather than called here.
        if (w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                    render();
                }
            });
        }
    }

    private void render() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || fullText == null) {
            return;
        }
        TextPaint paint = getPaint();
        // Lines are broken at the content width with the view's own paint, spacing and font
        // padding, so the line count matches what the view would show.
        Layout layout = new StaticLayout(fullText, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        SpannableStringBuilder text = new SpannableStringBuilder(fullText);
        if (layout.getLineCount() > MAX_LINES) {
            if (shrink) {
                // start and end bound the last kept line. end moves back until that line's
                // remaining text plus "... more" fits, also dropping trailing whitespace. For
                // example, on a 600px width with a 90px label, characters come off until the line
                // measures at most 510px.
                int start = layout.getLineStart(MAX_LINES - 1), end = layout.getLineEnd(MAX_LINES - 1);
                float label = paint.measureText("... more");
                // If nothing fits, end reaches start and the text is cut at the start of that
                // line.
                while (end > start && (Character.isWhitespace(fullText.charAt(end - 1))
                        || paint.measureText(fullText, start, end) + label > width)) {
                    end--;
                }
                text = new SpannableStringBuilder(fullText.subSequence(0, end)).append("... ").append(toggleLabel("more"));
            } else {
                // Expanded, the whole text is kept and a space and "less" are appended.
                text.append(" ").append(toggleLabel("less"));
            }
        }
        // Text of MAX_LINES lines or fewer reaches here unchanged, as a spannable copy without a
        // label.
        rendering = true;
        setText(text, BufferType.SPANNABLE);
        rendering = false;
    }

    private CharSequence toggleLabel(String label) {
        SpannableString span = new SpannableString(label);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Flips the state, re-renders, then reports the new value, where true means
                // shrunk.
                shrink = !shrink;
                render();
                if (listener != null) {
                    listener.onStateChange(shrink);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super skips ClickableSpan's default underline and
                // link colour, so the label is only drawn bold.
                ds.setFakeBoldText(true);
            }
        }, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
