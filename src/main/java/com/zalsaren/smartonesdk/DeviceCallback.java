/*
 * Receives a device's events: flow samples, test stop and restart, numeric results, and firmware
 * update progress.
 */
package com.zalsaren.smartonesdk;

public interface DeviceCallback {

    void flowUpdated(Device device, float flow, int volumeStep, boolean isFirstPackage);
    void testStopped(Device device);
    void testRestarted(Device device);
    void resultsUpdated(Results results);
    void softwareUpdateProgress(float progress, Device.UpdateStatus status, String error);
}
