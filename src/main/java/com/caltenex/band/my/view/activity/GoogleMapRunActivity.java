package com.caltenex.band.my.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.caltenex.band.my.view.activity.base.BaseMapRunActivity;

/**
 * The run screen on a Google map.
 */
public class GoogleMapRunActivity extends BaseMapRunActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.initMap(googleMapView, savedInstanceState);
    }

    @Override
    public void onRunStarted() {
        presenter.moveToMyLocation();
    }

    @Override
    public void onRunReset() {
        // The map keeps showing the runner while paused: nothing on it to reset.
    }

    @Override
    protected void onRunFinished() {
        // The screen closes next, and the presenter destroys the map with it.
    }
}
