// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (maps SDK not served for the support library): markers, camera and tap listener of a SupportMapFragment.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    final List<MarkerOptions> markers = new ArrayList<>();
    final UiSettings uiSettings = new UiSettings();
    LatLng target = new LatLng(0, 0);
    float zoom;
    OnMapClickListener clickListener;
    View view;

    GoogleMap() {
    }

    /**
     * This stub returns nothing and only keeps and draws the options, unlike Google Maps, whose
     * addMarker returns the Marker it placed.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        redraw();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = update.zoom;
        redraw();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }
}
