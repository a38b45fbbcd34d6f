/*
 * Robolectric tests that open the run screen through BaseMapRunActivity.newIntent and check what
 * its views show. The Rx computation scheduler is replaced by a TestScheduler, so the run timer
 * moves only when advance is called. GPS fixes go through Robolectric's LocationManager shadow,
 * and band readings go through BandStandIn into the BleConnectionManager singleton. Each helper
 * then idles the main looper, because ticks, fixes and clicks end in work posted there.
 */
package com.caltenex.band.my.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.caltenex.band.my.ble.BandStandIn;
import com.caltenex.band.my.ble.manager.BleConnectionManager;
import com.caltenex.band.my.view.activity.base.BaseMapRunActivity;
import com.caltenex.band.ywatch2.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * The run screen's jobs, opened from BaseMapRunActivity.newIntent as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class RunScreenTest {

    /**
     * Hour, minute and second of the normal layout, followed by those of the map layout;
     * text(TIME) reads like "00 00 01 00 00 01".
     */
    private static final int[] TIME = {R.id.tv_runing_hour, R.id.tv_runing_minute, R.id.tv_runing_second,
            R.id.tv_runing_map_hour, R.id.tv_runing_map_minute, R.id.tv_runing_map_second};
    private static final int[] DISTANCE = {R.id.tv_runing_distance, R.id.tv_runing_map_distance};
    private static final int[] GPS = {R.id.tv_runing_gps_state, R.id.tv_runing_map_gps_state};
    private static final int[] BAND = {R.id.tv_runing_heart, R.id.tv_runing_step, R.id.tv_runing_calories};

    /**
     * Virtual clock returned for the computation scheduler in setUp, so Observable.interval ticks
     * only when it is advanced.
     */
    private final TestScheduler clock = new TestScheduler();
    private final Context app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private ActivityController<GoogleMapRunActivity> controller;
    private GoogleMapRunActivity activity;

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        // Clears the connection that BandStandIn.connect set on the shared manager, so later tests
        // open the screen without a band.
        BleConnectionManager.getInstance().setBleConnection(null);
    }

    private void open() {
        // setup() runs create, start and resume, so the timer, the GPS requests and the listeners
        // are live when it returns.
        controller = Robolectric.buildActivity(GoogleMapRunActivity.class, BaseMapRunActivity.newIntent(app)).setup();
        activity = controller.get();
    }

    /** The texts of the views, joined by spaces. */
    private String text(int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // The separator depends on what is already built, so empty texts add no spaces: three
            // empty views give "".
            texts.append(texts.length() > 0 ? " " : "").append(((TextView) activity.findViewById(id)).getText());
        }
        return texts.toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper before the test reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void advance(long millis) {
        // Ticks due in the window fire on the TestScheduler, and observeOn posts them to the main
        // looper, which idle() then runs.
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GPS fix one second after the last one. */
    private void fix(double latitude, float speed) {
        // Moves Robolectric's clock one second so that successive fixes are spaced at the 1000 ms
        // interval the presenter requests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(13.405);
        location.setSpeed(speed);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touchPause(int action) {
        long now = SystemClock.uptimeMillis();
        // Uses the same time for down and event, position 0,0 and no meta state, and is dispatched
        // straight to the button.
        activity.findViewById(R.id.iv_runing_pause).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    /** Holds the pause button for the given 10 ms ticks, without lifting. */
    private void hold(int ticks) {
        // As holdToPause shows, 100 ticks (1000 ms) pause the run while 99 ticks do not.
        touchPause(MotionEvent.ACTION_DOWN);
        for (int i = 0; i < ticks; i++) {
            advance(10);
        }
    }

    @Test
    public void opensWithToolbarUnitsAndStatusBar() {
        // newIntent targets the Google map screen.
        assertEquals(GoogleMapRunActivity.class.getName(), BaseMapRunActivity.newIntent(app).getComponent().getClassName());
        open();
        assertEquals("Run", text(R.id.tv_toolbar_title));
        int refresh = app.getResources().getColor(R.color.color_refresh);
        assertEquals(refresh, ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(refresh, activity.getWindow().getStatusBarColor());
        assertEquals("km km km/h", text(R.id.tv_runing_distance_unit, R.id.tv_runing_map_distance_unit,
                R.id.tv_runing_speed_unit));
        assertEquals("00 00 00 00 00 00", text(TIME));
        ActionBar actionBar = activity.getSupportActionBar();
        // The action bar's own title is turned off; the title shown comes from tv_toolbar_title.
        assertEquals(0, actionBar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.hide();
        // Hiding the support action bar hides the toolbar, which shows that the toolbar was set as
        // the action bar.
        assertEquals(View.GONE, visibility(R.id.toolbar));
    }

    @Test
    public void timeCountsUpBySecond() {
        open();
        advance(1000);
        assertEquals("00 00 01 00 00 01", text(TIME));
        // 3661 s in total: 3661 / 3600 = 1 h, 3661 / 60 % 60 = 1 min, 3661 % 60 = 1 s.
        advance(3660 * 1000);
        assertEquals("01 01 01 01 01 01", text(TIME));
    }

    @Test
    public void fixesAddDistanceAndShowSpeed() {
        open();
        fix(52.52, 0);
        // 0.01 degree of latitude is about 1112 m, shown as 1.11 km; 5 m/s times 3.6 is 18.0 km/h.
        fix(52.53, 5);
        assertEquals("1.11 1.11", text(DISTANCE));
        assertEquals("18.0", text(R.id.tv_runing_speed));
    }

    @Test
    public void gpsStateFollowsTheProvider() {
        open();
        // The provider is on but there is no fix yet.
        assertEquals("GPS unavailable GPS unavailable", text(GPS));
        fix(52.52, 0);
        // Any fix reaches gpsStatusListener.onLocationChanged.
        assertEquals("GPS normal GPS normal", text(GPS));
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GPS disabled GPS disabled", text(GPS));
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GPS unavailable GPS unavailable", text(GPS));
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // A freshly opened screen reads the provider at once, so with the provider off the first
        // state is disabled.
        open();
        assertEquals("GPS disabled GPS disabled", text(GPS));
    }

    @Test
    public void mapModeAndBack() {
        open();
        activity.findViewById(R.id.ll_runing_map).performClick();
        assertEquals(View.GONE, visibility(R.id.rl_run_normal));
        Animation slide = activity.findViewById(R.id.rl_run_map).getAnimation();
        // Gives the animation its own size and its parent's size so relative values can resolve;
        // at time 0 the slide has no vertical offset.
        slide.initialize(100, 100, 100, 100);
        Transformation start = new Transformation();
        slide.getTransformation(0, start);
        float[] values = new float[9];
        start.getMatrix().getValues(values);
        assertEquals(0f, values[Matrix.MTRANS_Y], 0f);
        advance(0); // lets the click binding take clicks again
        click(R.id.ll_runing_ordinary);
        assertEquals(View.VISIBLE, visibility(R.id.rl_run_normal));
    }

    @Test
    public void myLocationMovesTheCameraToTheLatestFix() {
        open();
        click(R.id.iv_location);
        // Before any fix, moveToMyLocation returns early, so the camera stays at 0, 0.
        assertEquals("camera 0.00000, 0.00000", text(R.id.google_map_view));
        fix(52.52, 0);
        click(R.id.iv_location);
        assertEquals("camera 52.52000, 13.40500", text(R.id.google_map_view));
    }

    @Test
    public void holdToPause() {
        open();
        // Halfway through the hold, the progress ring replaces the pause button.
        hold(50);
        assertEquals(View.VISIBLE, visibility(R.id.cpv_runing_pasue_progress));
        assertEquals(View.GONE, visibility(R.id.iv_runing_pause));
        // Lifting early gives the button back.
        touchPause(MotionEvent.ACTION_UP);
        assertEquals(View.GONE, visibility(R.id.cpv_runing_pasue_progress));
        assertEquals(View.VISIBLE, visibility(R.id.iv_runing_pause));
        hold(50);
        // Cancelling also aborts the hold: a full second later the options still have not
        // appeared.
        touchPause(MotionEvent.ACTION_CANCEL);
        advance(1000);
        assertEquals(View.GONE, visibility(R.id.ll_runing_option));
        // 99 ticks are 990 ms; the 100th tick, at 1000 ms, pauses the run and swaps the pause
        // panel for the options.
        hold(99);
        assertEquals(View.GONE, visibility(R.id.ll_runing_option));
        advance(10);
        assertEquals(View.VISIBLE, visibility(R.id.ll_runing_option));
        assertEquals(View.GONE, visibility(R.id.rl_runing_pause));
    }

    @Test
    public void pauseStopsTimeAndDistance() {
        open();
        fix(52.52, 0);
        hold(100);
        String paused = text(TIME);
        advance(5000);
        // A fix while paused adds nothing; the only distance shown is the 0.00 from the first fix.
        fix(52.53, 0);
        assertEquals(paused, text(TIME));
        assertEquals("0.00 0.00", text(DISTANCE));
    }

    @Test
    public void continueGoesOnWithoutThePausedGap() {
        open();
        fix(52.52, 0);
        hold(100);
        advance(5000);
        click(R.id.iv_runing_continue);
        assertEquals(View.VISIBLE, visibility(R.id.rl_runing_pause));
        assertEquals(View.GONE, visibility(R.id.ll_runing_option));
        advance(1000);
        // One tick landed during the 1000 ms hold before the pause took effect, and one after
        // continuing; the 5000 ms spent paused gave none.
        assertEquals("00 00 02 00 00 02", text(TIME));
        fix(52.53, 0);
        // resumeRun cleared previousFix, so this fix only sets the baseline, and the 52.52 to
        // 52.53 stretch across the pause is not counted.
        assertEquals("0.00 0.00", text(DISTANCE));
        fix(52.54, 0);
        // 52.53 to 52.54 is 0.01 degree, about 1.11 km.
        assertEquals("1.11 1.11", text(DISTANCE));
    }

    @Test
    public void finishStopsTheRunAndCloses() {
        open();
        hold(100);
        click(R.id.iv_runing_finish);
        assertTrue(activity.isFinishing());
        String finished = text(TIME);
        advance(5000);
        // The timer no longer moves after finishing.
        assertEquals(finished, text(TIME));
    }

    @Test
    public void lifecycleReachesTheMapAndDestroyLeavesNothingListening() {
        open();
        View map = activity.findViewById(R.id.google_map_view);
        controller.pause();
        // MapView follows the activity's pause and resume through the presenter.
        assertFalse(map.isEnabled());
        controller.resume();
        assertTrue(map.isEnabled());
        controller.pause().stop().destroy();
        // Both the fix listener and the GPS state listener were removed.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        advance(5000);
        BandStandIn.report(72, 100, 5f);
        // Neither the timer nor the band report reaches the views after destroy; the band views
        // were never filled, so they read empty.
        assertEquals("00 00 00 00 00 00", text(TIME));
        assertEquals("", text(BAND));
    }

    @Test
    public void bandRowsShowOnlyWithABandConnected() {
        open();
        // Without a connection in BleConnectionManager, the calories and steps rows are hidden.
        assertEquals(View.GONE, visibility(R.id.ll_running_calories));
        assertEquals(View.GONE, visibility(R.id.ll_running_steps));
        BandStandIn.connect(app, "00:11:22:33:44:55");
        // Opened again after connecting, and this time the rows show.
        open();
        assertEquals(View.VISIBLE, visibility(R.id.ll_running_calories));
        assertEquals(View.VISIBLE, visibility(R.id.ll_running_steps));
    }

    @Test
    public void bandReportsReachTheScreen() {
        BandStandIn.connect(app, "00:11:22:33:44:55");
        open();
        // The heart rate row stays hidden until the first report, unlike the other band rows.
        assertEquals(View.GONE, visibility(R.id.ll_running_hr));
        BandStandIn.report(72, 1000, 12.34f);
        assertEquals(View.VISIBLE, visibility(R.id.ll_running_hr));
        // 12.34 calories are shown with one decimal.
        assertEquals("72 1000 12.3", text(BAND));
        BandStandIn.report(0, -1, 0f);
        // A heart rate of 0, negative steps and 0 calories all show as "--".
        assertEquals("-- -- --", text(BAND));
    }
}
