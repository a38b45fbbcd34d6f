/*
 * Runs a live running session screen. onCreate binds the views, hands this activity to the
 * presenter as both its state view and its data view, registers BLE and GPS listeners, and starts
 * the run and its timer at once. The presenter then sends distance, time, speed, heart rate,
 * calories, steps and GPS state through the show* callbacks. Distance, time and GPS state are
 * written to both the normal panel and the map panel. To pause, the user holds the pause icon
 * until a chain of 10 ms ticks counts to 100; the continue and finish buttons then resume or end
 * the run. Subclasses supply the onRunReset, onRunStarted and onRunFinished hooks, and onDestroy
 * undoes every registration made in onCreate.
 */
package com.caltenex.band.my.view.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltenex.band.my.ble.manager.BleConnectionManager;
import com.caltenex.band.my.presenter.RunningPresenter;
import com.caltenex.band.my.contract.RunningDataView;
import com.caltenex.band.my.contract.RunningStateView;
import com.caltenex.band.my.view.activity.GoogleMapRunActivity;
import com.caltenex.band.my.view.component.CircleProgressView;
import com.caltenex.band.ywatch2.R;
import com.google.android.gms.maps.MapView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * 跑步模式。
 */
public abstract class BaseMapRunActivity extends BaseActivity implements RunningStateView, RunningDataView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    TextView tvToolbarTitle;
    @BindView(R.id.google_map_view)
    protected MapView googleMapView;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_runing_map_distance)
    TextView tvRuningMapDistance;
    @BindView(R.id.tv_runing_map_distance_unit)
    TextView tvRuningMapDistanceUnit;
    @BindView(R.id.tv_runing_map_hour)
    TextView tvRuningMapHour;
    @BindView(R.id.tv_runing_map_minute)
    TextView tvRuningMapMinute;
    @BindView(R.id.tv_runing_map_second)
    TextView tvRuningMapSecond;
    @BindView(R.id.ll_runing_map_time)
    LinearLayout llRuningMapTime;
    @BindView(R.id.tv_runing_map_gps_state)
    TextView tvRuningMapGpsState;
    @BindView(R.id.ll_runing_map_gps)
    LinearLayout llRuningMapGps;
    @BindView(R.id.ll_runing_ordinary)
    LinearLayout llRuningOrdinary;
    @BindView(R.id.rl_run_map)
    RelativeLayout rlRunMap;
    @BindView(R.id.tv_runing_distance)
    TextView tvRuningDistance;
    @BindView(R.id.tv_runing_distance_unit)
    TextView tvRuningDistanceUnit;
    @BindView(R.id.ll_runing_distance)
    LinearLayout llRuningDistance;
    @BindView(R.id.tv_runing_hour)
    TextView tvRuningHour;
    @BindView(R.id.tv_runing_minute)
    TextView tvRuningMinute;
    @BindView(R.id.tv_runing_second)
    TextView tvRuningSecond;
    @BindView(R.id.ll_runing_time)
    LinearLayout llRuningTime;
    @BindView(R.id.tv_runing_calories)
    TextView tvRuningCalories;
    @BindView(R.id.tv_runing_speed)
    TextView tvRuningSpeed;
    @BindView(R.id.tv_runing_speed_unit)
    TextView tvRuningSpeedUnit;
    @BindView(R.id.ll_runing_firstline)
    LinearLayout llRuningFirstline;
    @BindView(R.id.tv_runing_step)
    TextView tvRuningStep;
    @BindView(R.id.tv_runing_heart)
    TextView tvRuningHeart;
    @BindView(R.id.iv_runing_pause)
    ImageView ivRuningPause;
    @BindView(R.id.cpv_runing_pasue_progress)
    CircleProgressView cpvRuningPasueProgress;
    @BindView(R.id.rl_runing_pause)
    RelativeLayout rlRuningPause;
    @BindView(R.id.ll_runing_option)
    LinearLayout llRuningOption;
    @BindView(R.id.tv_runing_gps_state)
    TextView tvRuningGpsState;
    @BindView(R.id.ll_runing_gps)
    LinearLayout llRuningGps;
    @BindView(R.id.ll_runing_map)
    LinearLayout llRuningMap;
    @BindView(R.id.rl_run_normal)
    RelativeLayout rlRunNormal;
    @BindView(R.id.ll_running_calories)
    LinearLayout llRunningCalories;
    @BindView(R.id.ll_running_steps)
    LinearLayout llRunningSteps;
    @BindView(R.id.ll_running_hr)
    LinearLayout llRunningHr;

    /**
     * Created with the activity and visible to subclasses; it only learns its two views in
     * onCreate, so it should not call back into the activity before then.
     */
    protected RunningPresenter presenter = new RunningPresenter();

    /**
     * Counts ticks of the hold-to-pause gesture, from 0 to 100; both hidePauseProgress (on an
     * early release) and pauseRun set it back to 0.
     */
    private int pauseProgress = 0;
    /**
     * Holds only the single pending 10 ms timer; each tick replaces it with the next one, so
     * disposing it stops the whole chain.
     */
    private Disposable countdownDisposable;

    /**
     * Targets GoogleMapRunActivity because this class is abstract and cannot be launched itself.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, GoogleMapRunActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_map);
        ButterKnife.bind(this);

        presenter.setRunStateView(this);
        presenter.setRunDataView(this);

        setStatusBarColor(R.color.color_refresh);

        initToolbar(R.color.color_refresh);
        bindPresenter();
        registerBleListener();
        registerGpsListeners();

        initPauseButton();

        // The run and its timer start as soon as the screen is created, with no countdown first.
        startRunTracking();

        // Needs the bound views, so it must come after ButterKnife.bind.
        showCaloriesAndSteps();
    }

    private void bindPresenter() {
        presenter.init(this);
    }

    private void initToolbar(int colorId) {
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setBackgroundResource(colorId);
        tvToolbarTitle.setText(R.string.run);
    }

    @Override
    protected void onDestroy() {
        // The pause countdown needs no cleanup here, because startCountdown binds its timer to the
        // DESTROY event.
        super.onDestroy();
        unregisterGpsListeners();
        unregisterBleListener();
        presenter.destroy();
    }

    @OnClick(R.id.iv_location)
    public void onMapLocationClicked() {
        presenter.moveToMyLocation();
    }

    @OnClick(R.id.ll_runing_map)
    public void onMapModeClicked() {
        // The normal panel leaves with map_push_in while rlRunMap slides in from the right. Only
        // rlRunNormal's visibility changes, and this class never sets rlRunMap's visibility.
        Animation ani = AnimationUtils.loadAnimation(this, R.anim.map_push_in);
        // On the X axis, rlRunMap slides from one full width of itself to the right back to its
        // place, over 1500 ms. The Y offset stays at zero from start to end.
        TranslateAnimation animRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animRight.setDuration(1500);
        rlRunNormal.setAnimation(ani);
        rlRunMap.setAnimation(animRight);
        rlRunNormal.setVisibility(View.GONE);
    }

    @OnClick({R.id.ll_runing_ordinary})
    public void onNormalModeClicked() {
        // Reverses map mode by bringing the normal panel back with map_push_out; the map panel is
        // left as it is.
        Animation ani = AnimationUtils.loadAnimation(this, R.anim.map_push_out);
        rlRunNormal.setAnimation(ani);
        rlRunNormal.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHeartRate(int heartRate) {
        // The heart-rate row appears on the first heart-rate callback, whatever the value. The
        // calories and steps rows depend only on the BLE check in onCreate.
        llRunningHr.setVisibility(View.VISIBLE);
        if (heartRate <= 0) {
            tvRuningHeart.setText(R.string.data_blank);
        } else {
            tvRuningHeart.setText(String.valueOf(heartRate));
        }
    }

    @Override
    public void showCalories(float calories) {
        // Calories are shown with one decimal, so 12.34 shows as "12.3". A value such as 0.04
        // passes the > 0 test but is shown as "0.0".
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (calories <= 0) {
            tvRuningCalories.setText(R.string.data_blank);
        } else {
            tvRuningCalories.setText(decimalFormat.format(calories));
        }
    }

    @Override
    public void showStep(int steps) {
        // Zero or negative steps show the data_blank placeholder instead of a number.
        if (steps <= 0) {
            tvRuningStep.setText(R.string.data_blank);
        } else {
            tvRuningStep.setText(String.valueOf(steps));
        }
    }

    @Override
    public void showTime(int hour, int minute, int second) {
        // The "00" pattern pads each value to at least two digits and never cuts it short: 5 shows
        // as "05" and 123 stays "123".
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String hourFormat = decimalFormat.format(hour);
        String minuteFormat = decimalFormat.format(minute);
        String secondFormat = decimalFormat.format(second);

        tvRuningHour.setText(hourFormat);
        tvRuningMapHour.setText(hourFormat);
        tvRuningMinute.setText(minuteFormat);
        tvRuningMapMinute.setText(minuteFormat);
        tvRuningSecond.setText(secondFormat);
        tvRuningMapSecond.setText(secondFormat);
    }

    private void showPauseProgress() {
        // Runs on ACTION_DOWN. The icon is swapped for the progress ring and the first tick is
        // scheduled.
        ivRuningPause.setVisibility(View.GONE);
        cpvRuningPasueProgress.setVisibility(View.VISIBLE);
        startCountdown();
    }

    private void startCountdown() {
        // Schedules one tick 10 ms ahead and delivers it on the main thread; onCountdownTick
        // schedules the next one. One hundred ticks therefore take at least about one second of
        // holding.
        countdownDisposable = Observable.timer(10L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        onCountdownTick();
                    }
                });
    }

    private void hidePauseProgress() {
        // Lifting the finger after progress reaches 100 does nothing here, because the pause has
        // already happened in pauseRun. Before that point, lifting clears the count back to 0.
        if (pauseProgress < 100) {
            pauseProgress = 0;
            // Without this dispose, the pending tick would still fire after release, count on from
            // 0 and keep re-arming until it paused the run anyway.
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            ivRuningPause.setVisibility(View.VISIBLE);
            cpvRuningPasueProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the pause area for the continue and finish options, then pauses the run, the location
     * updates and the timer.
     */
    @Override
    public void pauseRun() {
        rlRuningPause.setVisibility(View.GONE);
        llRuningOption.setVisibility(View.VISIBLE);
        // Because the count is reset here, hidePauseProgress finds it below 100 if it runs after
        // this. It then restores the icon and hides the ring inside the now hidden pause area, so
        // both are ready for the next pause.
        pauseProgress = 0;
        // The subclass hook runs before the presenter pauses the run, the location updates and the
        // timer.
        onRunReset();
        presenter.pauseRun();
        presenter.pauseLocation();
        presenter.stopTimer();
    }

    @Override
    public void showDistanceUnit(String unit) {
        tvRuningDistanceUnit.setText(unit);
        tvRuningMapDistanceUnit.setText(unit);
    }

    @Override
    public void showGpsState(int state) {
        // -1 marks an unknown state. Generated resource ids are positive, so the > 0 test leaves
        // both labels unchanged for any state outside the three cases.
        int stateId = -1;
        switch (state) {
            case RunningPresenter.GPS_DISABLED:
                stateId = R.string.disenable;
                break;
            case RunningPresenter.GPS_NORMAL:
                stateId = R.string.normal;
                break;
            case RunningPresenter.GPS_UNAVAILABLE:
                stateId = R.string.unavallable;
                break;
        }
        if (stateId > 0) {
            tvRuningGpsState.setText(stateId);
            tvRuningMapGpsState.setText(stateId);
        }
    }

    @Override
    public void showSpeedUnit(String unit) {
        // Speed has no label on the map panel, so only the normal panel is updated.
        tvRuningSpeedUnit.setText(unit);
    }

    @Override
    public void showDistance(String distance) {
        // The presenter sends distance already formatted, and the same text goes to both panels.
        tvRuningMapDistance.setText(distance);
        tvRuningDistance.setText(distance);
    }

    /**
     * Each tick advances the ring by one. On the 100th tick the run pauses and no new tick is
     * scheduled, which ends the chain; any earlier tick re-arms the timer.
     */
    private void onCountdownTick() {
        pauseProgress++;
        cpvRuningPasueProgress.setProgress(pauseProgress);

        if (pauseProgress >= 100) {
            pauseRun();
        } else {
            startCountdown();
        }
    }

    @Override
    public void continueRun() {
        // The timer has to be restarted here because pauseRun stopped it. The option row is then
        // swapped back for the pause area, which pauseRun hid.
        presenter.resumeRun();
        startTimer();
        onRunStarted();
        llRuningOption.setVisibility(View.GONE);
        rlRuningPause.setVisibility(View.VISIBLE);
    }

    private void startTimer() {
        presenter.startTimer();
    }

    @Override
    public void stopRun() {
        // The run and timer stop, then the reset and finish hooks run in that order, and finish()
        // closes the screen. Listener cleanup is left to onDestroy.
        presenter.stopRun();
        presenter.stopTimer();
        onRunReset();
        onRunFinished();
        finish();
    }

    private void initPauseButton() {
        // A touch listener is used instead of a click, because the gesture needs both the press
        // and the release. Each ACTION_DOWN starts a new tick chain from the current count.
        ivRuningPause.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        showPauseProgress();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        hidePauseProgress();
                        break;
                    default:
                        break;
                }
                // Returning true consumes ACTION_DOWN, so this view keeps receiving the gesture,
                // including ACTION_UP or ACTION_CANCEL.
                return true;
            }
        });
    }

    private void showCaloriesAndSteps() {
        // Checked only once, at creation. A BLE connection made later does not show these rows.
        if (BleConnectionManager.getInstance().getBleConnection() != null) {
            llRunningCalories.setVisibility(View.VISIBLE);
            llRunningSteps.setVisibility(View.VISIBLE);
        }
    }

    private void startRunTracking() {
        presenter.startRun();
        startTimer();
    }

    private void unregisterBleListener() {
        presenter.unregisterBleListener(this);
    }

    private void unregisterGpsListeners() {
        // Each registration made in onCreate is matched here and in unregisterBleListener.
        // onDestroy removes GPS before BLE, the reverse of the order they were registered in.
        presenter.unregisterGpsListeners(this);
    }

    private void registerGpsListeners() {
        presenter.registerGpsStatusListener(this);
        presenter.registerLocationListener(this);
    }

    private void registerBleListener() {
        presenter.registerBleListener(this);
    }

    @Override
    public void showSpeed(String speed) {
        tvRuningSpeed.setText(speed);
    }

    /**
     * Called from pauseRun and stopRun; in stopRun it runs before onRunFinished.
     */
    @Override
    public abstract void onRunReset();

    protected abstract void onRunFinished();

    /**
     * Called from continueRun after the presenter resumes and the timer restarts.
     */
    @Override
    public abstract void onRunStarted();

    @OnClick(R.id.iv_runing_continue)
    public void onRunContinueClicked() {
        continueRun();
    }

    @OnClick(R.id.iv_runing_finish)
    public void onRunStopClicked() {
        stopRun();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }
}
