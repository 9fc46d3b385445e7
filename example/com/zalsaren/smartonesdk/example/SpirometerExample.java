package com.zalsaren.smartonesdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.zalsaren.smartonesdk.Device;
import com.zalsaren.smartonesdk.DeviceCallback;
import com.zalsaren.smartonesdk.DeviceInfo;
import com.zalsaren.smartonesdk.DeviceManager;
import com.zalsaren.smartonesdk.DeviceManagerCallback;
import com.zalsaren.smartonesdk.Patient;
import com.zalsaren.smartonesdk.Results;
import com.zalsaren.smartonesdk.stubs.SpirometerStandIn;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An app's part of a session with a spirometer, run on Robolectric against the stand-in device:
 * mvn -q test -Dtest=SpirometerExample
 */
@RunWith(RobolectricTestRunner.class)
public class SpirometerExample implements DeviceManagerCallback, DeviceCallback {

    /**
     * Indexed by the value of patient.getQualityMessage, so that method must return 0 to 5 for
     * resultsUpdated to print a message.
     */
    private static final String[] QUALITY_MESSAGES = {"don't hesitate", "blow out faster", "don't start too early", "avoid coughing", "good blow", "good session"};

    private Application app;
    private DeviceManager manager;
    private Patient patient;
    /**
     * Set only in deviceConnected, and stays null if discovery or connection fails.
     */
    private Device device;
    /**
     * Number of the current flow sample within a blow, restarted at 1 on each first package.
     */
    private int sample;

    @Test
    public void session() {
        app = RuntimeEnvironment.getApplication();
        // Without this grant, startDiscovery reports accessCoarseLocationPermissionRequired and
        // never starts a scan.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SpirometerStandIn spirometer = new SpirometerStandIn(app, "C0:FF:EE:00:00:01", "SO-004 104523", "2.1.0", "1.7.3");
        spirometer.setBatteryLevel(87);

        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -40);
        patient = new Patient(birth.getTime(), 175, 75, Patient.GENDER_MALE, Patient.ETHNICITY_CAUCASIAN);
        System.out.printf("Patient: predicted FEV1 %.2f L, PEF %d L/min%n", patient.getFev1Predicted_L(), patient.getPefPredicted_Lm());

        manager = DeviceManager.getInstance(app);
        manager.startDiscovery(this);
        // device is set only by deviceConnected, so this line needs discovery, connection and both
        // version reads to have finished by the time startDiscovery returns.
        System.out.println("Battery: " + device.getBatteryLevel(app) + "%");

        spirometer.blowNext(880, 490, 32, 395, 90, 80);
        device.startTest(app);
        device.startSoftwareUpdateProcedure(app, new byte[70]);
        manager.disconnect();
    }

    @Override
    public void deviceDiscovered(DeviceInfo deviceInfo) {
        System.out.println("Found " + deviceInfo + " at " + deviceInfo.getAddress());
        // Scanning stops at the first device found, so only one connect is issued.
        manager.stopDiscovery();
        manager.connect(deviceInfo);
    }

    @Override
    public void deviceConnected(Device device) {
        this.device = device;
        device.setDeviceCallback(this);
        System.out.println("Connected: software " + device.getSoftwareVersion() + ", firmware " + device.getBluetoothVersion());
    }

    @Override
    public void deviceDisconnected(Device device) {
        System.out.println("Disconnected from " + device.getDeviceInfo());
    }

    @Override
    public void deviceConnectionFailed(DeviceInfo deviceInfo) {
        System.out.println("Could not connect to " + deviceInfo);
    }

    @Override
    public void bluetoothLowEnergieIsNotSupported() {
        System.out.println("This phone has no Bluetooth Low Energy");
    }

    @Override
    public void bluetoothIsPoweredOFF() {
        System.out.println("Bluetooth is off");
    }

    @Override
    public void accessCoarseLocationPermissionRequired() {
        System.out.println("Scanning needs the coarse-location permission");
    }

    @Override
    public void flowUpdated(Device device, float flow, int volumeStep, boolean isFirstPackage) {
        sample = isFirstPackage ? 1 : sample + 1;
        float actual = patient.actualPercentageOfTargetWithFlow(flow, volumeStep, isFirstPackage);
        float target = patient.predictedPercentageOfTargetWithFlow(flow, volumeStep, isFirstPackage);
        // Only every 40th sample is printed; with a volume step of 25 mL, the 40th sample prints
        // 1000 mL.
        if (sample % 40 == 0) {
            // flow is divided by 100 for the L/s column, the same scaling that resultsUpdated
            // gives getPef_cLs.
            System.out.printf("  %4d mL at %5.2f L/s: %3.0f%% of the target, the target curve at %3.0f%%%n", sample * volumeStep, flow / 100, actual, target);
        }
    }

    @Override
    public void resultsUpdated(Results results) {
        System.out.printf("Results: PEF %.2f L/s, FEV1 %.2f L: %s%n", results.getPef_cLs() / 100f, results.getFev1_cL() / 100f, QUALITY_MESSAGES[patient.getQualityMessage(results)]);
    }

    @Override
    public void testRestarted(Device device) {
        System.out.println("Test restarted");
    }

    @Override
    public void testStopped(Device device) {
        System.out.println("Test finished");
    }

    @Override
    public void softwareUpdateProgress(float progress, Device.UpdateStatus status, String error) {
        System.out.printf("Firmware update: %s %.0f%%%s%n", status, progress, error == null ? "" : " (" + error + ")");
    }
}
