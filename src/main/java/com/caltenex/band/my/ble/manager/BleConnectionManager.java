/*
 * Keeps one shared BluetoothGatt connection for the band and passes each heart rate, step and
 * calories report to every registered BleDataListener. The connection and the listener list are
 * independent of each other, so reports are dispatched whether or not a connection is set.
 */
package com.caltenex.band.my.ble.manager;

import android.bluetooth.BluetoothGatt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the band's connection, and hands the data that the connection reports on to the
 * registered listeners.
 */
public class BleConnectionManager {

    private static final BleConnectionManager INSTANCE = new BleConnectionManager();

    /**
     * Copy-on-write, so each dispatch loop walks a snapshot. A listener may unregister itself or
     * another listener during a dispatch without a ConcurrentModificationException.
     */
    private final List<BleDataListener> listeners = new CopyOnWriteArrayList<>();
    private BluetoothGatt bleConnection;

    public static BleConnectionManager getInstance() {
        return INSTANCE;
    }

    /**
     * The band's connection, or null while no band is connected.
     */
    public BluetoothGatt getBleConnection() {
        return bleConnection;
    }

    public void setBleConnection(BluetoothGatt bleConnection) {
        this.bleConnection = bleConnection;
    }

    public void registerListener(BleDataListener listener) {
        // Duplicates are kept: a listener added twice is called twice per report, and one remove
        // takes out only one copy.
        listeners.add(listener);
    }

    public void unregisterListener(BleDataListener listener) {
        listeners.remove(listener);
    }

    public void onHeartRate(int heartRate) {
        for (BleDataListener listener : listeners) {
            listener.onHeartRate(heartRate);
        }
    }

    public void onSteps(int steps) {
        for (BleDataListener listener : listeners) {
            listener.onSteps(steps);
        }
    }

    public void onCalories(float calories) {
        for (BleDataListener listener : listeners) {
            listener.onCalories(calories);
        }
    }

    public interface BleDataListener {

        void onHeartRate(int heartRate);

        void onSteps(int steps);

        void onCalories(float calories);
    }
}
