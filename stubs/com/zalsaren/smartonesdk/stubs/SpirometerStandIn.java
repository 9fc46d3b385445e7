/*
 * Stand-in for the spirometer hardware, on Robolectric's BLE shadows. It is not the device: it
 * makes the phone's Bluetooth Low Energy usable, advertises a name, answers each new GATT
 * connection with the device's services, and sends the packets a person's blow would make.
 */
package com.zalsaren.smartonesdk.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;

import com.zalsaren.smartonesdk.DeviceManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.robolectric.shadows.ShadowBluetoothGatt;

public class SpirometerStandIn {

    public static final int FLOW = 9;
    public static final int TRIAL_FINISHED = 27;
    public static final int RESTARTED = 28;
    public static final int RESULTS = 0xD1;
    /** Bytes 2 and 3 of a flow packet when there is no flow. */
    public static final int NO_FLOW = 0xFFFF;

    private final BluetoothGattService _spirometer = new BluetoothGattService(DeviceManager.SPIROMETER_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattService _battery = new BluetoothGattService(DeviceManager.BATTERY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattService _information = new BluetoothGattService(DeviceManager.DEVICE_INFORMATION_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic _data = characteristic(_spirometer, DeviceManager.DATA_CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
    private final BluetoothGattCharacteristic _batteryLevel = characteristic(_battery, DeviceManager.BATTERY_LEVEL_CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_READ);
    private final ByteArrayOutputStream _firmware = new ByteArrayOutputStream();
    private boolean _refuseConnections;
    private int[] _blow;
    private BluetoothGatt _gatt;
    private BluetoothGattCallback _app;

    /**
     * Turns Bluetooth Low Energy on for the context and advertises the given name from the address.
     */
    public SpirometerStandIn(Context context, String address, String advertisedName, String softwareRevision, String firmwareRevision) {
        characteristic(_spirometer, DeviceManager.COMMAND_CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_WRITE);
        characteristic(_spirometer, DeviceManager.FIRMWARE_CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_WRITE);
        _data.addDescriptor(new BluetoothGattDescriptor(DeviceManager.CLIENT_CHARACTERISTIC_CONFIGURATION, BluetoothGattDescriptor.PERMISSION_WRITE));
        characteristic(_information, DeviceManager.SOFTWARE_REVISION_CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_READ).setValue(softwareRevision);
        characteristic(_information, DeviceManager.FIRMWARE_REVISION_CHARACTERISTIC, BluetoothGattCharacteristic.PROPERTY_READ).setValue(firmwareRevision);
        setBatteryLevel(100);

        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(this::answer);
        byte[] name = advertisedName.getBytes(StandardCharsets.UTF_8);
        byte[] advertisement = new byte[name.length + 2];
        advertisement[0] = (byte) (name.length + 1);
        advertisement[1] = 0x09; // complete local name
        System.arraycopy(name, 0, advertisement, 2, name.length);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -50, 0));
    }

    /** The person's next blow after a START_TEST: flow rises to pef and falls to zero at fvc, then the results. */
    public void blowNext(int pef_cLs, int fvc_cL, int quality, int fev1_cL, int eVol_mL, int pefTime) {
        _blow = new int[]{pef_cLs, fvc_cL, quality, fev1_cL, eVol_mL, pefTime};
    }

    /** The device restarts the trial. */
    public void restart() {
        send(packet(RESTARTED, 0));
    }

    public void setBatteryLevel(int level) {
        _batteryLevel.setValue(level, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
    }

    /** Every byte written to the firmware characteristic, in order. */
    public byte[] getFirmwareReceived() {
        return _firmware.toByteArray();
    }

    public void refuseConnections() {
        _refuseConnections = true;
    }

    /** Makes the current connection refuse every later write. */
    public void refuseWrites() {
        shadowOf(_gatt).setWriteCharacteristicResult(BluetoothGatt.GATT_WRITE_NOT_PERMITTED);
    }

    /** An 18-byte device packet: the type, a status word in bytes 2-3, words from byte 5, the checksum in byte 17. */
    public static byte[] packet(int type, int status, int... words) {
        byte[] packet = new byte[18];
        packet[1] = (byte) type;
        packet[2] = (byte) (status >> 8);
        packet[3] = (byte) status;
        for (int i = 0; i < words.length; i++) {
            packet[5 + 2 * i] = (byte) (words[i] >> 8);
            packet[6 + 2 * i] = (byte) words[i];
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += packet[i] & 0xFF;
        }
        packet[17] = (byte) sum;
        return packet;
    }

    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, java.util.UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties, 0);
        service.addCharacteristic(characteristic);
        return characteristic;
    }

    private void answer(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattCallback app = shadow.getGattCallback();
        if (_refuseConnections) {
            app.onConnectionStateChange(gatt, BluetoothGatt.GATT_FAILURE, BluetoothProfile.STATE_DISCONNECTED);
            return;
        }
        _gatt = gatt;
        _app = app;
        shadow.addDiscoverableService(_spirometer);
        shadow.addDiscoverableService(_battery);
        shadow.addDiscoverableService(_information);
        shadow.allowCharacteristicNotification(_data);
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
                app.onCharacteristicRead(gatt, characteristic, value, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicWrite(gatt, characteristic, status);
                received(characteristic);
            }
        });
        gatt.connect();
    }

    private void received(BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        if (DeviceManager.FIRMWARE_CHARACTERISTIC.equals(characteristic.getUuid())) {
            _firmware.write(value, 0, value.length);
        } else if (value[0] == DeviceManager.Command.cod_STOP_TEST.getCode()) {
            send(packet(FLOW, NO_FLOW));
        } else if (value[0] == DeviceManager.Command.cod_START_TEST.getCode() && _blow != null) {
            int[] blow = _blow;
            _blow = null;
            sendBlow(blow[0], blow[1]);
            send(packet(RESULTS, 0, blow[2], blow[0], blow[3], blow[4], blow[5]));
            send(packet(TRIAL_FINISHED, 0));
        }
    }

    /** One flow sample per volume step, six to a packet: a rise to pef over the first 15% of fvc, then a fall to zero at fvc. */
    private void sendBlow(int pef, int fvc) {
        int samples = fvc * 10 / DeviceManager.VOLUME_STEP;
        int peak = Math.max(1, samples * 15 / 100);
        int[] flows = new int[6];
        for (int sample = 1; sample <= samples; sample++) {
            flows[(sample - 1) % 6] = sample <= peak ? pef * sample / peak : pef * (samples - sample) / (samples - peak);
            if (sample % 6 == 0 || sample == samples) {
                send(packet(FLOW, 0, flows));
                flows = new int[6];
            }
        }
    }

    private void send(byte[] packet) {
        _data.setValue(packet);
        // Calls the app's onCharacteristicChanged directly on the calling thread. A whole blow,
        // its results and the finish packet therefore arrive before the write that started the
        // test returns, whereas Android delivers notifications asynchronously on a Binder thread.
        _app.onCharacteristicChanged(_gatt, _data, packet);
    }
}
