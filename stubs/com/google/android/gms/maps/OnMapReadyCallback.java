// Stand-in for Google's OnMapReadyCallback: MapView hands its GoogleMap to it.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
