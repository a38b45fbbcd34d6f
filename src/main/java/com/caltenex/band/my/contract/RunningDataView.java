/*
 * Receives the run's figures for display: time as hour, minute and second, formatted distance and
 * speed with their units, and band readings.
 */
package com.caltenex.band.my.contract;

/**
 * The run screen's figures.
 */
public interface RunningDataView {

    void showTime(int hour, int minute, int second);

    void showDistance(String distance);

    void showDistanceUnit(String unit);

    void showSpeed(String speed);

    void showSpeedUnit(String unit);

    void showHeartRate(int heartRate);

    void showStep(int steps);

    void showCalories(float calories);
}
