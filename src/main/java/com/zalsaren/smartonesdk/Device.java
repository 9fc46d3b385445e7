/*
 * Represents one device: it keeps the identity and versions given at construction, sends commands
 * through the DeviceManager singleton, and passes packet events from Parser on to a single
 * DeviceCallback. A per-test flag marks the first flow sample after construction, a restart or a
 * stop. getBatteryLevel runs a short start/stop cycle so a battery level arrives. It then polls
 * for that level and hides the stop callback that the cycle causes.
 */
package com.zalsaren.smartonesdk;

import android.content.Context;

public class Device {
    public enum UpdateStatus{
        UpdateOFF,
        UpdateInProgress,
        UpdateError,
        UpdateComplete
    };

    /**
     * Written by setBatteryLevel and polled by getBatteryLevel; volatile so a write from another
     * thread is seen by the polling loop. 0 means no level is known yet.
     */
    private volatile int _batteryLevel;
    private String _softwareVersion;
    private String _bluetoothVersion;
    private DeviceInfo _deviceInfo;
    private int _volumeStep;
    private DeviceCallback _deviceCallback;
    /**
     * True until the first flow sample of a test has been passed on; testRestarted and testStopped
     * set it again.
     */
    private boolean isFirstPackage;
    /**
     * True only while getBatteryLevel is waiting, so the stop it triggers is not reported through
     * testStopped.
     */
    private volatile boolean checkBattery = false;

    protected Device(DeviceInfo deviceInfo, int volumeStep, String softwareVersion, String bluetoothVersion){
        _deviceInfo = deviceInfo;
        _volumeStep = volumeStep;
        _softwareVersion = softwareVersion;
        _bluetoothVersion = bluetoothVersion;

        isFirstPackage = true;
    }

    public DeviceInfo getDeviceInfo() {
        return _deviceInfo;
    }

    /*
     * Briefly starts and stops a test so the device reports its battery level,
     * then waits up to about one second for the value to arrive.
     */
    public int getBatteryLevel(final Context context){

        // A level already stored is returned at once; only 0 triggers the round trip to the
        // device.
        if (_batteryLevel == 0){
            checkBattery = true;

            startTest(context);
            stopTest(context);

            DeviceManager.getInstance(context).readBatteryCharacteristic();
            int count_timeout = 0;

            // Polls up to 21 times, each wait lasting up to 50 ms on this object's monitor, so the
            // call can block for about a second. An interrupted wait is swallowed, and the level
            // may still be 0 on return.
            while (true){
                count_timeout++;
                if (_batteryLevel > 0){
                    break;
                }else{
                        try {
                            synchronized (this){ this.wait(50);}
                        }catch (Exception e){
                        }
                }

                if (count_timeout > 20){
                    break;
                }
            }
            checkBattery = false;

        }
        return _batteryLevel;

    }

    public void startSoftwareUpdateProcedure(Context context, byte[] fwdata){
        DeviceManager.getInstance(context).startSoftwareUpdateProcedure(fwdata);
    }

    protected void setBatteryLevel(int level){
        _batteryLevel = level;
    }


    public void setDeviceCallback(DeviceCallback deviceCallback){
        _deviceCallback = deviceCallback;
    }

    public int getVolumeStep() {
        return _volumeStep;
    }

    public String getSoftwareVersion(){
        return _softwareVersion;
    }

    public String getBluetoothVersion(){
        return _bluetoothVersion;
    }

    protected void flowUpdated(float flow){
        // _deviceCallback must be set before events arrive; this and the other relay methods use
        // it without a null check.
        _deviceCallback.flowUpdated(this, flow,_volumeStep, isFirstPackage);
        isFirstPackage = false;
    }

    protected void resultsUpdated(Results results){
        _deviceCallback.resultsUpdated(results);
    }

    protected void testRestarted(){
        isFirstPackage = true;
        _deviceCallback.testRestarted(this);
    }

    protected void testStopped(){
        // Reset even when the callback is suppressed, so the first sample of the next test is
        // still flagged.
        isFirstPackage = true;

        if (!checkBattery){
            _deviceCallback.testStopped(this);
        }

    }

    protected void softwareUpdateProgress(float progress, UpdateStatus status, String error){
        _deviceCallback.softwareUpdateProgress(progress,  status,  error);
    }

    public void startTest(final Context context){
        DeviceManager.getInstance(context).sendCommand(DeviceManager.Command.cod_START_TEST);
    }

    public void stopTest(final Context context){
        DeviceManager.getInstance(context).sendCommand(DeviceManager.Command.cod_STOP_TEST);
    }
}
