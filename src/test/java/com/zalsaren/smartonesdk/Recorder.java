/*
 * Each callback appends a short text to events, so a test can compare one ordered list against the
 * sequence it expects. Flow samples go to flows instead, and only a first-package sample is also
 * logged, with its volume step. deviceConnected keeps the Device and registers this recorder as
 * its callback, which is how later flow, result and test events of that device reach the same
 * lists.
 */
package com.zalsaren.smartonesdk;

import java.util.ArrayList;
import java.util.List;

/** Writes down, in order, each call the SDK makes to an app's callbacks. */
class Recorder implements DeviceManagerCallback, DeviceCallback {

    final List<String> events = new ArrayList<>();
    final List<Float> flows = new ArrayList<>();
    /**
     * Null until deviceConnected has run.
     */
    Device device;

    @Override
    public void deviceDiscovered(DeviceInfo deviceInfo) {
        // Relies on DeviceInfo's toString, which the tests expect as name and serial, such as
        // "Smartone 104523".
        events.add("discovered " + deviceInfo + " at " + deviceInfo.getAddress());
    }

    @Override
    public void deviceConnected(Device device) {
        this.device = device;
        device.setDeviceCallback(this);
        events.add("connected " + device.getDeviceInfo() + " " + device.getSoftwareVersion() + " " + device.getBluetoothVersion() + " " + device.getVolumeStep());
    }

    @Override
    public void deviceDisconnected(Device device) {
        events.add("disconnected " + device.getDeviceInfo());
    }

    @Override
    public void deviceConnectionFailed(DeviceInfo deviceInfo) {
        events.add("connection failed " + deviceInfo);
    }

    @Override
    public void bluetoothLowEnergieIsNotSupported() {
        events.add("no BLE");
    }

    @Override
    public void bluetoothIsPoweredOFF() {
        events.add("Bluetooth off");
    }

    @Override
    public void accessCoarseLocationPermissionRequired() {
        events.add("location permission required");
    }

    @Override
    public void flowUpdated(Device device, float flow, int volumeStep, boolean isFirstPackage) {
        if (isFirstPackage) {
            events.add("first flow " + flow + " " + volumeStep);
        }
        // Every sample is kept, first or not, so tests can count samples across packets.
        flows.add(flow);
    }

    @Override
    public void testStopped(Device device) {
        events.add("stopped");
    }

    @Override
    public void testRestarted(Device device) {
        events.add("restarted");
    }

    @Override
    public void resultsUpdated(Results results) {
        events.add("results PEF " + results.getPef_cLs() + " FEV1 " + results.getFev1_cL() + " quality " + results.getQualityCode()
                + " eVol " + results.geteVol_mL() + " PEF time " + results.getPefTime_sec());
    }

    @Override
    public void softwareUpdateProgress(float progress, Device.UpdateStatus status, String error) {
        // %.1f prints the progress with one decimal, such as 33.3, and a null error prints as
        // "null".
        events.add(String.format("%s %.1f %s", status, progress, error));
    }
}
