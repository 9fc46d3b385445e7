package com.zalsaren.smartonesdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;

import com.zalsaren.smartonesdk.stubs.SpirometerStandIn;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    static final String ADDRESS = "C0:FF:EE:00:00:01";
    static final String NAME = "SO-004 104523";

    Application app;
    Recorder recorder = new Recorder();
    DeviceManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = DeviceManager.getInstance(app);
    }

    BluetoothAdapter adapter() {
        return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    SpirometerStandIn connectedSpirometer() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        SpirometerStandIn spirometer = new SpirometerStandIn(app, ADDRESS, NAME, "2.1.0", "1.7.3");
        manager.startDiscovery(recorder);
        manager.connect(new DeviceInfo(ADDRESS, NAME));
        recorder.events.clear();
        return spirometer;
    }

    @Test
    public void discoveryReportsEachSpirometerOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        new SpirometerStandIn(app, ADDRESS, NAME, "2.1.0", "1.7.3");
        new SpirometerStandIn(app, "C0:FF:EE:00:00:02", "Thermometer", "1", "1");
        byte[] advertisement = ("\u000e\u0009" + NAME).getBytes();
        shadowOf(adapter().getBluetoothLeScanner()).addScanResult(new ScanResult(adapter().getRemoteDevice(ADDRESS), ScanRecord.parseFromBytes(advertisement), -70, 5));

        manager.startDiscovery(recorder);
        assertEquals(asList("discovered Smartone 104523 at " + ADDRESS), recorder.events);
        manager.stopDiscovery();
        assertEquals(Collections.emptySet(), shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks());
    }

    @Test
    public void discoveryRefusesWithoutBleBluetoothOrPermission() {
        manager.startDiscovery(recorder);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(adapter()).setEnabled(false);
        manager.startDiscovery(recorder);
        new SpirometerStandIn(app, ADDRESS, NAME, "2.1.0", "1.7.3");
        manager.startDiscovery(recorder);
        assertEquals(asList("no BLE", "Bluetooth off", "location permission required"), recorder.events);
        assertEquals(Collections.emptySet(), shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks());
    }

    @Test
    public void connectsReadsTheVersionsAndDisconnects() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        new SpirometerStandIn(app, ADDRESS, NAME, "2.1.0", "1.7.3");
        manager.startDiscovery(recorder);
        manager.connect(new DeviceInfo(ADDRESS, NAME));
        manager.disconnect();
        assertEquals(asList("discovered Smartone 104523 at " + ADDRESS, "connected Smartone 104523 2.1.0 1.7.3 25", "disconnected Smartone 104523"), recorder.events);
    }

    @Test
    public void aRefusedConnectionIsReportedAsFailed() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        new SpirometerStandIn(app, ADDRESS, NAME, "2.1.0", "1.7.3").refuseConnections();
        manager.startDiscovery(recorder);
        manager.connect(new DeviceInfo(ADDRESS, NAME));
        manager.disconnect();
        assertEquals(asList("discovered Smartone 104523 at " + ADDRESS, "connection failed Smartone 104523"), recorder.events);
    }

    @Test
    public void aTestRunReportsFlowResultsRestartAndStop() {
        SpirometerStandIn spirometer = connectedSpirometer();
        spirometer.blowNext(880, 490, 32, 395, 90, 80);
        recorder.device.startTest(app);
        // 4900 mL in 25 mL steps: 196 samples, in 33 packets of six.
        assertEquals(198, recorder.flows.size());
        assertEquals(880f, Collections.max(recorder.flows), 0);
        assertEquals(0f, recorder.flows.get(195), 0);
        assertEquals(asList("first flow " + recorder.flows.get(0) + " 25", "results PEF 880 FEV1 395 quality 32 eVol 90 PEF time 80", "stopped"), recorder.events);

        recorder.events.clear();
        spirometer.restart();
        spirometer.blowNext(600, 300, 32, 250, 50, 90);
        recorder.device.startTest(app);
        recorder.device.stopTest(app);
        assertEquals(asList("restarted", "first flow " + recorder.flows.get(198) + " 25", "results PEF 600 FEV1 250 quality 32 eVol 50 PEF time 90", "stopped", "stopped"), recorder.events);
    }

    @Test
    public void batteryLevelIsReadBehindAHiddenTestStop() {
        SpirometerStandIn spirometer = connectedSpirometer();
        spirometer.setBatteryLevel(42);
        assertEquals(42, recorder.device.getBatteryLevel(app));
        spirometer.setBatteryLevel(41);
        assertEquals(42, recorder.device.getBatteryLevel(app));
        assertEquals(Collections.emptyList(), recorder.events);
    }

    @Test
    public void firmwareUpdateWritesEveryChunkAndReportsProgress() {
        SpirometerStandIn spirometer = connectedSpirometer();
        byte[] firmware = new byte[45];
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) i;
        }
        recorder.device.startSoftwareUpdateProcedure(app, firmware);
        assertArrayEquals(firmware, spirometer.getFirmwareReceived());
        assertEquals(asList("UpdateInProgress 33.3 null", "UpdateInProgress 66.7 null", "UpdateComplete 100.0 null"), recorder.events);
    }

    @Test
    public void aRefusedFirmwareWriteStopsTheUpdate() {
        SpirometerStandIn spirometer = connectedSpirometer();
        spirometer.refuseWrites();
        recorder.device.startSoftwareUpdateProcedure(app, new byte[45]);
        assertEquals(0, spirometer.getFirmwareReceived().length);
        assertEquals(asList("UpdateError 0.0 write refused"), recorder.events);
    }
}
