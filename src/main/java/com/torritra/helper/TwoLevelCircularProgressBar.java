/*
 * Draws two arcs on one square oval centred in the view. First the second value is drawn as a
 * faint track, then the first value as a solid arc on top. Both start at the top and run 3.6
 * degrees per percent. Each setter stores its value and calls invalidate to redraw.
 */
package com.torritra.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress ring with two levels in one colour: the second value as a faint track and the
 * first value as the solid arc over it, both in percent, starting at twelve o'clock.
 */
public class TwoLevelCircularProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Both values are in percent, so 100 is a full circle.
     */
    private float progressValue, progressValue2;
    private int progressColor = Color.GRAY;

    public TwoLevelCircularProgressBar(Context context) {
        this(context, null);
    }

    public TwoLevelCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgressValue(float value) {
        progressValue = value;
        invalidate();
    }

    public void setProgressValue2(float value) {
        progressValue2 = value;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring uses the smaller side, with a stroke of a tenth of it but never under 2 px.
        float size = Math.min(getWidth(), getHeight()), stroke = Math.max(2, size / 10);
        // The oval is inset by half the stroke so the stroke stays inside the view. In a 200x100
        // view, size 100 and stroke 10 give an oval from (55, 5) to (145, 95), whose stroke spans
        // 50..150 by 0..100.
        float left = (getWidth() - size + stroke) / 2, top = (getHeight() - size + stroke) / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStrokeWidth(stroke);
        paint.setColor(progressColor);
        // The alpha is set after setColor, because setColor replaces the alpha with the colour's
        // own.
        paint.setAlpha(60);
        canvas.drawArc(oval, -90, 3.6f * progressValue2, false, paint);
        paint.setAlpha(255);
        canvas.drawArc(oval, -90, 3.6f * progressValue, false, paint);
    }
}
