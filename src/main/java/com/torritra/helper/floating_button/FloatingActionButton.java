/*
 * Draws a circular button whose background is a state list of two oval shapes, rebuilt whenever
 * either colour changes. It always measures itself as a 56dp square, so the oval fills a square
 * and appears as a circle. The label text view is created and styled here but never attached to a
 * parent by this class.
 */
package com.torritra.helper.floating_button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Round 56dp action button in a normal and a pressed colour. Its label is shown beside it by the
 * FloatingActionMenu that holds it.
 */
public class FloatingActionButton extends ImageButton {
    /**
     * Package-visible so FloatingActionMenu can add it as its own child and lay it out next to
     * this button.
     */
    final TextView label;
    /**
     * Default fill colours as ARGB ints, used until a setter replaces them.
     */
    private int colorNormal = 0xFF3F51B5, colorPressed = 0xFF303F9F;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0xCC333333);
        // Padding is 8dp on the sides and 4dp top and bottom, in pixels. At density 2 that is 16px
        // and 8px.
        label.setPadding((int) (8 * density), (int) (4 * density), (int) (8 * density), (int) (4 * density));
        setScaleType(ScaleType.CENTER);
        setElevation(6 * density);
        updateBackground();
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateBackground();
    }

    public void setLabelText(String text) {
        label.setText(text);
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches. The pressed entry must therefore
        // come before the empty state set, which matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, oval(colorPressed));
        background.addState(new int[0], oval(colorNormal));
        setBackground(background);
    }

    private static ShapeDrawable oval(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(color);
        return drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored. At density 3 the button is 168px square whatever the
        // parent offers.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(size, size);
    }
}
