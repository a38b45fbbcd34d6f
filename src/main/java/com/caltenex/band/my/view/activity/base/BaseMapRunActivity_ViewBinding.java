/*
 * Finds each annotated view of BaseMapRunActivity inside a source view and stores it in the
 * activity's package-visible fields. Any id that is missing or has the wrong type makes the lookup
 * fail, with an error naming the field. Debounced click listeners are attached for the five click
 * handlers, and the clicked views are kept in their own fields so unbind can detach them again.
 * unbind clears every target field and can run only once.
 */
package com.caltenex.band.my.view.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltenex.band.my.view.component.CircleProgressView;
import com.caltenex.band.ywatch2.R;
import com.google.android.gms.maps.MapView;

public class BaseMapRunActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings have already been cleared.
   */
  private BaseMapRunActivity target;

  /**
   * Each of these five fields keeps a view that received a click listener, only so that unbind can
   * remove that listener later.
   */
  private View view2131296517;

  private View view2131296608;

  private View view2131296604;

  private View view2131296525;

  private View view2131296526;

  @UiThread
  public BaseMapRunActivity_ViewBinding(final BaseMapRunActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.googleMapView = Utils.findRequiredViewAsType(source, R.id.google_map_view, "field 'googleMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onMapLocationClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    view2131296517 = view;
    // ButterKnife's debouncing listener shares one enabled flag across all such listeners, so a
    // second tap delivered before the first has been handled is dropped, even if it lands on
    // another bound button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapLocationClicked();
      }
    });
    target.tvRuningMapDistance = Utils.findRequiredViewAsType(source, R.id.tv_runing_map_distance, "field 'tvRuningMapDistance'", TextView.class);
    target.tvRuningMapDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_runing_map_distance_unit, "field 'tvRuningMapDistanceUnit'", TextView.class);
    target.tvRuningMapHour = Utils.findRequiredViewAsType(source, R.id.tv_runing_map_hour, "field 'tvRuningMapHour'", TextView.class);
    target.tvRuningMapMinute = Utils.findRequiredViewAsType(source, R.id.tv_runing_map_minute, "field 'tvRuningMapMinute'", TextView.class);
    target.tvRuningMapSecond = Utils.findRequiredViewAsType(source, R.id.tv_runing_map_second, "field 'tvRuningMapSecond'", TextView.class);
    target.llRuningMapTime = Utils.findRequiredViewAsType(source, R.id.ll_runing_map_time, "field 'llRuningMapTime'", LinearLayout.class);
    target.tvRuningMapGpsState = Utils.findRequiredViewAsType(source, R.id.tv_runing_map_gps_state, "field 'tvRuningMapGpsState'", TextView.class);
    target.llRuningMapGps = Utils.findRequiredViewAsType(source, R.id.ll_runing_map_gps, "field 'llRuningMapGps'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_runing_ordinary, "field 'llRuningOrdinary' and method 'onNormalModeClicked'");
    target.llRuningOrdinary = Utils.castView(view, R.id.ll_runing_ordinary, "field 'llRuningOrdinary'", LinearLayout.class);
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNormalModeClicked();
      }
    });
    target.rlRunMap = Utils.findRequiredViewAsType(source, R.id.rl_run_map, "field 'rlRunMap'", RelativeLayout.class);
    target.tvRuningDistance = Utils.findRequiredViewAsType(source, R.id.tv_runing_distance, "field 'tvRuningDistance'", TextView.class);
    target.tvRuningDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_runing_distance_unit, "field 'tvRuningDistanceUnit'", TextView.class);
    target.llRuningDistance = Utils.findRequiredViewAsType(source, R.id.ll_runing_distance, "field 'llRuningDistance'", LinearLayout.class);
    target.tvRuningHour = Utils.findRequiredViewAsType(source, R.id.tv_runing_hour, "field 'tvRuningHour'", TextView.class);
    target.tvRuningMinute = Utils.findRequiredViewAsType(source, R.id.tv_runing_minute, "field 'tvRuningMinute'", TextView.class);
    target.tvRuningSecond = Utils.findRequiredViewAsType(source, R.id.tv_runing_second, "field 'tvRuningSecond'", TextView.class);
    target.llRuningTime = Utils.findRequiredViewAsType(source, R.id.ll_runing_time, "field 'llRuningTime'", LinearLayout.class);
    target.tvRuningCalories = Utils.findRequiredViewAsType(source, R.id.tv_runing_calories, "field 'tvRuningCalories'", TextView.class);
    target.tvRuningSpeed = Utils.findRequiredViewAsType(source, R.id.tv_runing_speed, "field 'tvRuningSpeed'", TextView.class);
    target.tvRuningSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tv_runing_speed_unit, "field 'tvRuningSpeedUnit'", TextView.class);
    target.llRuningFirstline = Utils.findRequiredViewAsType(source, R.id.ll_runing_firstline, "field 'llRuningFirstline'", LinearLayout.class);
    target.tvRuningStep = Utils.findRequiredViewAsType(source, R.id.tv_runing_step, "field 'tvRuningStep'", TextView.class);
    target.tvRuningHeart = Utils.findRequiredViewAsType(source, R.id.tv_runing_heart, "field 'tvRuningHeart'", TextView.class);
    target.ivRuningPause = Utils.findRequiredViewAsType(source, R.id.iv_runing_pause, "field 'ivRuningPause'", ImageView.class);
    target.cpvRuningPasueProgress = Utils.findRequiredViewAsType(source, R.id.cpv_runing_pasue_progress, "field 'cpvRuningPasueProgress'", CircleProgressView.class);
    target.rlRuningPause = Utils.findRequiredViewAsType(source, R.id.rl_runing_pause, "field 'rlRuningPause'", RelativeLayout.class);
    target.llRuningOption = Utils.findRequiredViewAsType(source, R.id.ll_runing_option, "field 'llRuningOption'", LinearLayout.class);
    target.tvRuningGpsState = Utils.findRequiredViewAsType(source, R.id.tv_runing_gps_state, "field 'tvRuningGpsState'", TextView.class);
    target.llRuningGps = Utils.findRequiredViewAsType(source, R.id.ll_runing_gps, "field 'llRuningGps'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_runing_map, "field 'llRuningMap' and method 'onMapModeClicked'");
    target.llRuningMap = Utils.castView(view, R.id.ll_runing_map, "field 'llRuningMap'", LinearLayout.class);
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMapModeClicked();
      }
    });
    target.rlRunNormal = Utils.findRequiredViewAsType(source, R.id.rl_run_normal, "field 'rlRunNormal'", RelativeLayout.class);
    target.llRunningCalories = Utils.findRequiredViewAsType(source, R.id.ll_running_calories, "field 'llRunningCalories'", LinearLayout.class);
    target.llRunningSteps = Utils.findRequiredViewAsType(source, R.id.ll_running_steps, "field 'llRunningSteps'", LinearLayout.class);
    target.llRunningHr = Utils.findRequiredViewAsType(source, R.id.ll_running_hr, "field 'llRunningHr'", LinearLayout.class);
    // Continue and finish have handlers but no fields, so only the listener is attached and the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_runing_continue, "method 'onRunContinueClicked'");
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRunContinueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_runing_finish, "method 'onRunStopClicked'");
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRunStopClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMapRunActivity target = this.target;
    // target is cleared before anything else, so a second call hits this check and throws instead
    // of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer refers to the views once unbound.
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.googleMapView = null;
    target.ivLocation = null;
    target.tvRuningMapDistance = null;
    target.tvRuningMapDistanceUnit = null;
    target.tvRuningMapHour = null;
    target.tvRuningMapMinute = null;
    target.tvRuningMapSecond = null;
    target.llRuningMapTime = null;
    target.tvRuningMapGpsState = null;
    target.llRuningMapGps = null;
    target.llRuningOrdinary = null;
    target.rlRunMap = null;
    target.tvRuningDistance = null;
    target.tvRuningDistanceUnit = null;
    target.llRuningDistance = null;
    target.tvRuningHour = null;
    target.tvRuningMinute = null;
    target.tvRuningSecond = null;
    target.llRuningTime = null;
    target.tvRuningCalories = null;
    target.tvRuningSpeed = null;
    target.tvRuningSpeedUnit = null;
    target.llRuningFirstline = null;
    target.tvRuningStep = null;
    target.tvRuningHeart = null;
    target.ivRuningPause = null;
    target.cpvRuningPasueProgress = null;
    target.rlRuningPause = null;
    target.llRuningOption = null;
    target.tvRuningGpsState = null;
    target.llRuningGps = null;
    target.llRuningMap = null;
    target.rlRunNormal = null;
    target.llRunningCalories = null;
    target.llRunningSteps = null;
    target.llRunningHr = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
  }
}
