package com.caltenex.band.my.contract;

/**
 * The run screen's state: paused, continued, stopped, and the GPS state.
 */
public interface RunningStateView {

    void pauseRun();

    void continueRun();

    void stopRun();

    void onRunReset();

    void onRunStarted();

    void showGpsState(int state);
}
