/*
 * Callback for device discovery, connection, disconnection and failed connection, and for
 * Bluetooth being unsupported or off or location permission being needed.
 */
package com.zalsaren.smartonesdk;

public interface DeviceManagerCallback {
    void deviceDiscovered(DeviceInfo deviceInfo);
    void deviceConnected(Device device);
    void deviceDisconnected(Device device);
    void deviceConnectionFailed(DeviceInfo deviceInfo);
    void bluetoothLowEnergieIsNotSupported();
    void bluetoothIsPoweredOFF();
    void accessCoarseLocationPermissionRequired();
}
