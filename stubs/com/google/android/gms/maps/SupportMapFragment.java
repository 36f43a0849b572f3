// Stand-in for Google Maps' com.google.android.gms.maps.SupportMapFragment (maps SDK not served for the support library): draws the markers on a plain ground, no tiles, and reports taps as points.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new MapCanvas(inflater.getContext());
        return map.view;
    }

    /** Web Mercator: the world is 256 dp wide at zoom 0 and doubles with each zoom level. */
    private class MapCanvas extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapCanvas(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(229, 227, 223));
        }

        private double worldSize() {
            return 256 * Math.pow(2, map.zoom) * getResources().getDisplayMetrics().density;
        }

        private double[] toWorld(LatLng point) {
            double sin = Math.sin(Math.toRadians(point.latitude));
            return new double[]{(point.longitude / 360 + 0.5) * worldSize(),
                    (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize()};
        }

        @Override
        protected void onDraw(Canvas canvas) {
            double[] centre = toWorld(map.target);
            for (MarkerOptions marker : map.markers) {
                double[] at = toWorld(marker.position);
                float x = (float) (at[0] - centre[0] + getWidth() / 2.0);
                float y = (float) (at[1] - centre[1] + getHeight() / 2.0);
                if (marker.icon != null && marker.icon.bitmap != null) {
                    canvas.drawBitmap(marker.icon.bitmap, x - marker.icon.bitmap.getWidth() / 2f, y - marker.icon.bitmap.getHeight(), paint);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(x, y, 8 * getResources().getDisplayMetrics().density, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Any ACTION_UP counts as a tap, even one that ends a drag, and is reported as a map
            // click; Google Maps calls onMapClick only for real taps.
            if (event.getAction() == MotionEvent.ACTION_UP && map.clickListener != null) {
                double[] centre = toWorld(map.target);
                double x = (centre[0] + event.getX() - getWidth() / 2.0) / worldSize();
                double y = (centre[1] + event.getY() - getHeight() / 2.0) / worldSize();
                map.clickListener.onMapClick(new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), (x - 0.5) * 360));
                performClick();
            }
            return true;
        }
    }
}
