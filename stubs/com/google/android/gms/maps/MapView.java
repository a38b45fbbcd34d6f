// Stand-in for Google's MapView (the real map is drawn by the Google Play services app): it shows
// where its camera is as plain text, and takes no gestures while paused.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.TextView;

public class MapView extends TextView {

    private GoogleMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new GoogleMap(this);
        setEnabled(false);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    public void onResume() {
        setEnabled(true);
    }

    public void onPause() {
        setEnabled(false);
    }

    public void onDestroy() {
        map = null;
        setText(null);
    }
}
