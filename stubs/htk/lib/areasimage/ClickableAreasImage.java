// Stand-in for htk's ClickableAreasImage library (not served): hit-tests taps on an ImageView against its areas.
package htk.lib.areasimage;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ClickableAreasImage implements View.OnTouchListener {
    private final ImageView image;
    private final OnClickableAreaClickedListener listener;
    private List<ClickableArea> areas = new ArrayList<>();
    private float downX;
    private float downY;

    public ClickableAreasImage(ImageView image, OnClickableAreaClickedListener listener) {
        this.image = image;
        this.listener = listener;
        image.setOnTouchListener(this);
    }

    public void setClickableAreas(List<ClickableArea> areas) {
        this.areas = areas;
    }

    /** The stand-in never zooms the picture itself: only turning that off is supported. */
    public void setEnableScalePicture(boolean enable) {
        if (enable) {
            throw new UnsupportedOperationException("This ClickableAreasImage does not zoom pictures");
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
            // Back from view pixels to picture pixels, then to dp like the areas.
            float[] point = {event.getX() - image.getPaddingLeft(), event.getY() - image.getPaddingTop()};
            Matrix inverse = new Matrix();
            image.getImageMatrix().invert(inverse);
            inverse.mapPoints(point);
            float density = view.getResources().getDisplayMetrics().density;
            float x = point[0] / density;
            float y = point[1] / density;
            for (ClickableArea area : areas) {
                if (x >= area.x && x <= area.x + area.w && y >= area.y && y <= area.y + area.h) {
                    listener.onClickableAreaTouched(area.state, area.x, area.y, area.x + area.w, area.y + area.h);
                    break;
                }
            }
        }
        return true;
    }
}
