/*
 * Drives one run for the screen behind RunningStateView and RunningDataView. The view setters and
 * init come first; startRun then only resets the counters, while the timer, the location
 * registrations and the band listener each have their own start call. An Rx interval adds one
 * elapsed second per tick. One LocationListener sums the distance between consecutive fixes while
 * running, and a second turns provider events into GPS state codes. The running flag and
 * previousFix are shared between pause, resume and the fix handler.
 */
package com.caltenex.band.my.presenter;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.caltenex.band.my.ble.manager.BleConnectionManager;
import com.caltenex.band.my.contract.RunningDataView;
import com.caltenex.band.my.contract.RunningStateView;
import com.caltenex.band.ywatch2.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * The run: its time, the distance and speed from GPS fixes, the GPS state, the band's data and the
 * map, shown through the run screen's views.
 */
public class RunningPresenter {

    public static final int GPS_DISABLED = 1;
    public static final int GPS_NORMAL = 2;
    public static final int GPS_UNAVAILABLE = 3;
    /**
     * Minimum time between GPS updates asked of LocationManager; with a minimum distance of 0,
     * standing still does not hold updates back.
     */
    private static final long GPS_INTERVAL_MS = 1000;

    private RunningStateView runStateView;
    private RunningDataView runDataView;
    private LocationManager locationManager;
    private MapView mapView;
    private GoogleMap map;
    private Disposable timerDisposable;

    /**
     * Gates only the distance sum in onFix; pauseRun clears it without stopping the timer, which
     * stopTimer does.
     */
    private boolean running;
    private int seconds;
    private float distanceMeters;
    /** The latest fix: where the runner is. */
    private Location lastLocation;
    /** The fix the next one is measured from; null at the start of a run and after a pause. */
    private Location previousFix;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }
    };

    /**
     * Registered for GPS updates like locationListener but used only for state: any fix means
     * normal, and enabling the provider means unavailable until the next fix.
     */
    private final LocationListener gpsStatusListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            runStateView.showGpsState(GPS_NORMAL);
        }

        @Override
        public void onProviderEnabled(String provider) {
            runStateView.showGpsState(GPS_UNAVAILABLE);
        }

        @Override
        public void onProviderDisabled(String provider) {
            runStateView.showGpsState(GPS_DISABLED);
        }
    };

    private final BleConnectionManager.BleDataListener bleListener = new BleConnectionManager.BleDataListener() {
        @Override
        public void onHeartRate(int heartRate) {
            runDataView.showHeartRate(heartRate);
        }

        @Override
        public void onSteps(int steps) {
            runDataView.showStep(steps);
        }

        @Override
        public void onCalories(float calories) {
            runDataView.showCalories(calories);
        }
    };

    public void setRunStateView(RunningStateView runStateView) {
        this.runStateView = runStateView;
    }

    public void setRunDataView(RunningDataView runDataView) {
        this.runDataView = runDataView;
    }

    /**
     * Needs the data view set first, since it writes the unit labels at once; every location
     * method relies on the LocationManager fetched here.
     */
    public void init(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        runDataView.showDistanceUnit(context.getString(R.string.km));
        runDataView.showSpeedUnit(context.getString(R.string.km_h));
    }

    public void initMap(MapView mapView, Bundle savedInstanceState) {
        this.mapView = mapView;
        mapView.onCreate(savedInstanceState);
        // The map field stays null until this callback runs, which moveToMyLocation checks.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
            }
        });
    }

    /**
     * Resets the counters and the fix baseline but starts nothing: the timer and the listeners
     * have their own start calls.
     */
    public void startRun() {
        seconds = 0;
        distanceMeters = 0;
        lastLocation = null;
        previousFix = null;
        running = true;
        runDataView.showTime(0, 0, 0);
        runStateView.onRunStarted();
    }

    public void startTimer() {
        // interval emits first after one second on the computation scheduler, and each tick is
        // moved to the main thread before it touches the view. Example: at 3725 ticks the time
        // shows 1 h (3725 / 3600), 2 min (62 % 60) and 5 s.
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        seconds++;
                        runDataView.showTime(seconds / 3600, seconds / 60 % 60, seconds % 60);
                    }
                });
    }

    /**
     * The count is kept, so a later startTimer continues from the paused seconds rather than from
     * zero; disposing an already disposed timer does nothing.
     */
    public void stopTimer() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
    }

    public void registerLocationListener(Context context) {
        requestUpdates(locationListener);
    }

    /**
     * Shows the GPS state at once, then on each change: disabled while the provider is off,
     * unavailable while it is on with no fix, normal once fixes come.
     */
    public void registerGpsStatusListener(Context context) {
        runStateView.showGpsState(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? GPS_UNAVAILABLE : GPS_DISABLED);
        requestUpdates(gpsStatusListener);
    }

    public void unregisterGpsListeners(Context context) {
        locationManager.removeUpdates(locationListener);
        locationManager.removeUpdates(gpsStatusListener);
    }

    public void pauseRun() {
        running = false;
    }

    /**
     * Stops only the fixes; gpsStatusListener keeps reporting the GPS state while paused.
     */
    public void pauseLocation() {
        locationManager.removeUpdates(locationListener);
    }

    /**
     * The next fix starts a new stretch, so the way covered while paused is not counted.
     */
    public void resumeRun() {
        running = true;
        previousFix = null;
        requestUpdates(locationListener);
    }

    public void stopRun() {
        running = false;
        // Leaves gpsStatusListener, the timer and the band listener running;
        // unregisterGpsListeners, stopTimer and unregisterBleListener end them.
        locationManager.removeUpdates(locationListener);
    }

    public void registerBleListener(Context context) {
        BleConnectionManager.getInstance().registerListener(bleListener);
    }

    public void unregisterBleListener(Context context) {
        BleConnectionManager.getInstance().unregisterListener(bleListener);
    }

    public void onResume() {
        mapView.onResume();
    }

    public void onPause() {
        mapView.onPause();
    }

    /**
     * Moves the camera to the latest fix; before any fix there is nowhere to go.
     */
    public void moveToMyLocation() {
        if (map == null || lastLocation == null) {
            return;
        }
        map.moveCamera(CameraUpdateFactory.newLatLng(
                new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude())));
    }

    /**
     * Only the timer and the map are ended here. The listener callbacks use runStateView and
     * runDataView, which are nulled below, so the location and band listeners are to be removed
     * before this call.
     */
    public void destroy() {
        stopTimer();
        mapView.onDestroy();
        mapView = null;
        map = null;
        runStateView = null;
        runDataView = null;
    }

    private void requestUpdates(LocationListener listener) {
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, GPS_INTERVAL_MS, 0, listener);
    }

    private void onFix(Location location) {
        // Stored before the running check so that, while paused, my-location still moves to where
        // the runner is.
        lastLocation = location;
        if (!running) {
            return;
        }
        // The first fix after startRun or resumeRun only sets the baseline and adds nothing.
        if (previousFix != null) {
            distanceMeters += previousFix.distanceTo(location);
        }
        previousFix = location;
        // Example: 1234.5 m shows "1.23", and a speed of 2.5 m/s shows "9.0" km/h; a fix without a
        // speed reports 0, shown as "0.0".
        runDataView.showDistance(new DecimalFormat("0.00").format(distanceMeters / 1000));
        runDataView.showSpeed(new DecimalFormat("0.0").format(location.getSpeed() * 3.6f));
    }
}
