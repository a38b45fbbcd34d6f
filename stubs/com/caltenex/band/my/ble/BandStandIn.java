// Stand-in for the band, a device: it connects the way the band's connection does and hands in the
// heart rate, steps and calories that its caller gives it.
package com.caltenex.band.my.ble;

import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.caltenex.band.my.ble.manager.BleConnectionManager;

public final class BandStandIn {

    private BandStandIn() {
    }

    public static void connect(Context context, String address) {
        BluetoothManager bluetooth = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BleConnectionManager.getInstance().setBleConnection(bluetooth.getAdapter().getRemoteDevice(address)
                .connectGatt(context, false, new BluetoothGattCallback() {
                }));
    }

    public static void report(int heartRate, int steps, float calories) {
        BleConnectionManager manager = BleConnectionManager.getInstance();
        manager.onHeartRate(heartRate);
        manager.onSteps(steps);
        manager.onCalories(calories);
    }
}
