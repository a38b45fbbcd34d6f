// Stand-in for Google's GoogleMap: moving the camera shows its target on the MapView as text.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

public final class GoogleMap {

    private final MapView view;

    GoogleMap(MapView view) {
        this.view = view;
        moveCamera(CameraUpdateFactory.newLatLng(new LatLng(0, 0)));
    }

    public void moveCamera(CameraUpdate update) {
        view.setText(String.format(Locale.US, "camera %.5f, %.5f",
                update.target.latitude, update.target.longitude));
    }
}
