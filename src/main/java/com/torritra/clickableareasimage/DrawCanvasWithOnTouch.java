/*
 * Composes a new bitmap from the map picture already in an ImageView, adds a translucent box with
 * a solid border for each map location, and puts the result back into the view. drawCanvas only
 * works once the picture has loaded. It uses the picture's intrinsic size so that the box
 * coordinates match the picture's own pixels.
 */
package com.torritra.clickableareasimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.torritra.helper.GeneralHelper;
import com.torritra.helper.Utility;
import com.torritra.reponsemodels.MapLocation;

import java.util.List;

/**
 * Draws the venue map's locations over the map picture shown in an ImageView: each location's
 * "x1,y1,x2,y2" box (picture pixels, as the tappable areas use) filled in its own colour, or the
 * event colour when it has none.
 */
public class DrawCanvasWithOnTouch {
    private final Context context;
    private final ImageView imageView;
    private final List<MapLocation> mapLocations;

    public DrawCanvasWithOnTouch(Activity activity, Context context, ImageView imageView, List<MapLocation> mapLocations) {
        this.context = context;
        this.imageView = imageView;
        this.mapLocations = mapLocations;
    }

    public void drawCanvas() {
        Drawable picture = imageView.getDrawable();
        // Drawables with no intrinsic size report -1, so without a loaded, sized picture there is
        // nothing to draw on and the view is left as it is.
        if (picture == null || picture.getIntrinsicWidth() <= 0 || picture.getIntrinsicHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(picture.getIntrinsicWidth(), picture.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        picture.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        picture.draw(canvas);
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
        String eventColor = new GeneralHelper(context).loadPreferences(Utility.EVENT_COLOR);
        for (MapLocation location : mapLocations) {
            if (location.getCoordinates() == null || location.getCoordinates().isEmpty()) {
                continue;
            }
            String[] c = location.getCoordinates().split(",");
            // For the coordinates "120,40,80,200", x1=120, y1=40, x2=80 and y2=200. The min and
            // max calls below then give the rectangle (80,40) to (120,200), so corners given in
            // either order work.
            int x1 = Integer.valueOf(c[0].trim()), y1 = Integer.valueOf(c[1].trim()), x2 = Integer.valueOf(c[2].trim()), y2 = Integer.valueOf(c[3].trim());
            int color;
            try {
                // A location with no colour, an empty colour, or one that parseColor rejects falls
                // back to the event colour from preferences.
                color = Color.parseColor(location.getColor() != null && !location.getColor().isEmpty() ? location.getColor() : eventColor);
            } catch (IllegalArgumentException e) {
                color = Color.parseColor(eventColor);
            }
            fill.setColor(color);
            // setColor also sets alpha, so the alpha is applied afterwards: the fill is about
            // 80/255 opaque and the picture shows through, while the border keeps its full colour.
            fill.setAlpha(80);
            border.setColor(color);
            canvas.drawRect(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), fill);
            canvas.drawRect(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), border);
        }
        imageView.setImageBitmap(bitmap);
    }
}
