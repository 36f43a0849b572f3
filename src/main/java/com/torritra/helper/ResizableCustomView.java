/*
 * Truncates a TextView to a number of lines and appends a clickable bold white label that switches
 * between a collapsed view and the full text. doResizeTextView waits for the next layout pass,
 * cuts the text using the laid-out line ends, and hands the result to
 * addClickablePartTextViewResizable, which attaches the click span. The full text is kept in the
 * view's tag on the first call, and each click restores it from the tag and calls doResizeTextView
 * again with the opposite mode. The static field v carries the toggle view from one method to the
 * other during a single layout callback.
 */
package com.torritra.helper;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Holds the toggle view of the text view being laid out; each click handler keeps its own one.
 */
public class ResizableCustomView {


    /**
     * Set only inside onGlobalLayout just before addClickablePartTextViewResizable runs and reset
     * to null afterwards, so it is non-null only during that synchronous call.
     */
    public static View v;

    public static void doResizeTextView(final TextView tv, final int maxLine, final String expandText,
                                        final boolean viewMore, final View Toggleview) {

        // Only the first call stores the text, so later calls, made after truncation, still see
        // the untruncated original.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
                public void onGlobalLayout() {

                ViewTreeObserver obs = tv.getViewTreeObserver();
                // Removed at once so the setText calls below, which cause a new layout, do not run
                // this listener again.
                obs.removeGlobalOnLayoutListener(this);
                v = Toggleview;
                // A maxLine of 0 cuts to the first line, and a positive value cuts at the end of
                // line maxLine only when the text reaches that many lines.
                if (maxLine == 0) {
                    int lineEndIndex = tv.getLayout().getLineEnd(0);
                    // Drops about the label's length from the line end to make room, e.g. line end
                    // 80 and "read More" (9 chars) keeps chars 0 to 72, then appends a space and
                    // the label; Math.max keeps the end from going negative on short lines.
                    String text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " +expandText;
                    tv.setText(text);
                    // LinkMovementMethod is what lets the click span added below receive touches.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine,
                                    expandText, viewMore), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    String text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - expandText.length() + 1)) + " " +
                            expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine,
                                    expandText, viewMore), TextView.BufferType.SPANNABLE);
                } else {
                    // Reached when the text is shorter than maxLine or maxLine is negative, so the
                    // whole text is kept and the label is appended after it.
                    int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    String text = tv.getText().subSequence(0, lineEndIndex)+" " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex,
                                    expandText, viewMore), TextView.BufferType.SPANNABLE);
                }
                v = null;
            }
        });

    }

    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);
        final View toggle = v;

        // The spans cover the first occurrence of the label in the text.
        if (str.contains(spanableText)) {
            ssb.setSpan(new GeneralHelper.MySpannable(false){
                @Override
                public void onClick(View widget) {
                    // Expanding restores the full text, shows the toggle and re-runs with -1 and
                    // "read Less"; collapsing hides the toggle and re-runs with two lines and
                    // "read More".
                    if (viewMore) {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        toggle.setVisibility(View.VISIBLE);
                        doResizeTextView(tv, -1, "read Less", false,toggle);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        toggle.setVisibility(View.GONE);
                        doResizeTextView(tv, 2, "read More", true,toggle);
                    }

                }



            }, str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(), 0);

            // A single empty state set matches every view state, so the label is white in all
            // states.
            ColorStateList colorStates = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.WHITE});
            ssb.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, colorStates,null),
                    str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        }
        return ssb;

    }

}
