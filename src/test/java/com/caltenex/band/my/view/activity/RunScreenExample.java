/*
 * Drives the run screen end to end without assertions. The permission and the band connection are
 * set up before the activity is built. Three fixes a second apart, one band report and a real-time
 * wait for the timer follow, and then every listed view's text is printed.
 */
package com.caltenex.band.my.view.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.caltenex.band.my.ble.BandStandIn;
import com.caltenex.band.my.view.activity.base.BaseMapRunActivity;
import com.caltenex.band.ywatch2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start, outside the test run: Robolectric is the host that opens the run screen, and this
 * does the host's part (the permission, GPS fixes), connects the band stand-in and prints what the
 * screen shows. Run it with: mvn -B test -Dtest=RunScreenExample
 */
@RunWith(RobolectricTestRunner.class)
public class RunScreenExample {

    @Test
    public void run() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, as the screen asks for GPS updates while it
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Connected before opening so that the screen starts with the band rows shown.
        BandStandIn.connect(app, "00:11:22:33:44:55");
        BaseMapRunActivity screen = (BaseMapRunActivity) Robolectric
                .buildActivity(GoogleMapRunActivity.class, BaseMapRunActivity.newIntent(app)).setup().get();

        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Each fix is 0.001 degree of latitude (about 111 m) north of the last, so the distance
        // comes to about 0.22 km, and 3 m/s shows as 10.8 km/h.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(52.52 + i * 0.001);
            fix.setLongitude(13.405);
            fix.setSpeed(3f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).simulateLocation(fix);
        }
        BandStandIn.report(128, 3456, 210.5f);
        // No scheduler is swapped in here, so the timer runs in real time. 2.1 s lets about two
        // ticks fire, and idle() then runs what they posted to the main thread.
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idle();
        // Moves the map's camera to the last fix, 52.522, 13.405.
        screen.findViewById(R.id.iv_location).performClick();

        int[] shown = {R.id.tv_toolbar_title, R.id.tv_runing_hour, R.id.tv_runing_minute, R.id.tv_runing_second,
                R.id.tv_runing_distance, R.id.tv_runing_distance_unit, R.id.tv_runing_speed,
                R.id.tv_runing_speed_unit, R.id.tv_runing_gps_state, R.id.tv_runing_calories, R.id.tv_runing_step,
                R.id.tv_runing_heart, R.id.google_map_view};
        for (int id : shown) {
            System.out.println(app.getResources().getResourceEntryName(id) + ": "
                    + ((TextView) screen.findViewById(id)).getText());
        }
    }
}
