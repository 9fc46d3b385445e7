/*
 * Scans for Bluetooth Low Energy devices that advertise a name and connects to one over GATT. Once
 * its services are found, it turns on notifications of the data characteristic and reads the
 * software revision, then the firmware revision; the Device is created and deviceConnected
 * reported only when the firmware revision arrives. Every read and write goes through one queue
 * and starts only after the previous one's callback, while data notifications bypass the queue and
 * go to Parser.parseData. The connection, device, queue and firmware counters are shared between
 * callers and GATT callbacks under the instance lock. connectionEnded clears them and reports the
 * end once, as deviceConnectionFailed or deviceDisconnected.
 */
package com.zalsaren.smartonesdk;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.UUID;

/**
 * Finds spirometers over Bluetooth Low Energy, connects to one and carries its commands, packets,
 * battery readings and firmware updates. One instance per process; results are reported to the
 * DeviceManagerCallback given to startDiscovery and to the Device's DeviceCallback.
 */
public class DeviceManager {

    /**
     * Each command is sent by sendCommand as a one-byte write of its code to
     * COMMAND_CHARACTERISTIC.
     */
    public enum Command {
        cod_START_TEST((byte) 0x01),
        cod_STOP_TEST((byte) 0x02);

        private final byte _code;

        Command(byte code) {
            _code = code;
        }

        /** * Get the byte the device receives for this command */
        public byte getCode() {
            return _code;
        }
    }

    /**
     * The volume of each flow sample the device sends, in mL.
     */
    public static final int VOLUME_STEP = 25;

    public static final UUID SPIROMETER_SERVICE = UUID.fromString("914f0001-4358-4e04-a8b3-615f0b7ded64");
    public static final UUID DATA_CHARACTERISTIC = UUID.fromString("914f0002-4358-4e04-a8b3-615f0b7ded64");
    public static final UUID COMMAND_CHARACTERISTIC = UUID.fromString("914f0003-4358-4e04-a8b3-615f0b7ded64");
    public static final UUID FIRMWARE_CHARACTERISTIC = UUID.fromString("914f0004-4358-4e04-a8b3-615f0b7ded64");
    public static final UUID BATTERY_SERVICE = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    public static final UUID BATTERY_LEVEL_CHARACTERISTIC = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    public static final UUID DEVICE_INFORMATION_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID FIRMWARE_REVISION_CHARACTERISTIC = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    public static final UUID SOFTWARE_REVISION_CHARACTERISTIC = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    /**
     * onServicesDiscovered writes ENABLE_NOTIFICATION_VALUE to this descriptor of the data
     * characteristic, so the device sends its changes.
     */
    public static final UUID CLIENT_CHARACTERISTIC_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final String TAG = "DeviceManager";
    /**
     * Firmware is split into writes of this many bytes: a 70-byte image gives (70 + 19) / 20 = 4
     * chunks, the last one of 10 bytes.
     */
    private static final int FIRMWARE_CHUNK_SIZE = 20;

    /**
     * getInstance replaces this whenever it is asked for with a different application context.
     */
    private static DeviceManager ourInstance;

    /**
     * A new application context (a new process, or a new test) gets a new manager.
     */
    public static synchronized DeviceManager getInstance(Context context) {
        // Instances are matched by the identity of the application context, so any context of the
        // same application maps to one manager.
        Context application = context.getApplicationContext();
        if (ourInstance == null || ourInstance._context != application) {
            ourInstance = new DeviceManager(application);
        }
        return ourInstance;
    }

    /**
     * One GATT read (value null) or write, of a characteristic or of a descriptor.
     */
    private static class Operation {
        /**
         * Never null, even for a descriptor write, because startOperations reads a refused
         * operation's characteristic UUID to tell firmware writes apart.
         */
        final BluetoothGattCharacteristic characteristic;
        final BluetoothGattDescriptor descriptor;
        final byte[] value;

        Operation(BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor, byte[] value) {
            this.characteristic = characteristic;
            this.descriptor = descriptor;
            this.value = value;
        }
    }

    private final Context _context;
    /**
     * Set by startDiscovery and used for every later report, including those after connect, so
     * startDiscovery must be called first.
     */
    private DeviceManagerCallback _deviceManagerCallback;
    private BluetoothLeScanner _scanner;
    /**
     * Addresses already reported in the current scan.
     */
    private final Set<String> _discoveredAddresses = new HashSet<String>();
    /**
     * Non-null from connect until connectionEnded; connectionEnded treats null as a sign that the
     * end was already reported.
     */
    private DeviceInfo _deviceInfo;
    private BluetoothGatt _gatt;
    /**
     * Null until the firmware revision is read; connectionEnded reports a failed connection while
     * it is null.
     */
    private Device _device;
    /**
     * Kept from the software revision read until the firmware revision read builds the Device; the
     * queue runs the two reads in that order.
     */
    private String _softwareVersion;
    // Android runs one GATT operation at a time: the next starts from the callback of the one before.
    private final LinkedList<Operation> _operations = new LinkedList<Operation>();
    /**
     * True from the start of an operation until its GATT callback calls operationDone.
     */
    private boolean _operationInFlight;
    /**
     * Guards startOperations against re-entry from a callback that runs during its own loop.
     */
    private boolean _startingOperations;
    /**
     * Chunk count and chunks confirmed so far for the current image; every progress percentage is
     * derived from these two.
     */
    private int _firmwareChunks;
    private int _firmwareChunksWritten;

    private DeviceManager(Context context) {
        _context = context;
    }

    public synchronized void startDiscovery(DeviceManagerCallback callback) {
        _deviceManagerCallback = callback;
        BluetoothAdapter adapter = adapter();
        // Only the first failing check is reported, in the order feature, adapter, permission, and
        // none of these cases starts a scan.
        if (!_context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            callback.bluetoothLowEnergieIsNotSupported();
        } else if (adapter == null || !adapter.isEnabled()) {
            callback.bluetoothIsPoweredOFF();
        } else if (_context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            callback.accessCoarseLocationPermissionRequired();
        } else {
            // Any running scan is stopped first, so a restart never leaves two scans on the same
            // callback.
            stopDiscovery();
            // Devices seen in an earlier scan are reported again in this one.
            _discoveredAddresses.clear();
            _scanner = adapter.getBluetoothLeScanner();
            _scanner.startScan(_scanCallback);
        }
    }

    public synchronized void stopDiscovery() {
        if (_scanner != null) {
            _scanner.stopScan(_scanCallback);
            _scanner = null;
        }
    }

    public synchronized void connect(DeviceInfo deviceInfo) {
        _deviceInfo = deviceInfo;
        // While the device is null, connectionEnded reports deviceConnectionFailed; this lasts
        // until the firmware revision has been read.
        _device = null;
        _gatt = adapter().getRemoteDevice(deviceInfo.getAddress()).connectGatt(_context, false, _gattCallback);
    }

    public synchronized void disconnect() {
        BluetoothGatt gatt = _gatt;
        if (gatt != null) {
            gatt.disconnect();
            // Reports the end at once without waiting for onConnectionStateChange. If that
            // callback comes later, connectionEnded finds _deviceInfo null and only closes the
            // GATT.
            connectionEnded(gatt);
        }
    }

    protected synchronized void sendCommand(Command command) {
        // Queued like every other operation, so the command goes out only after any earlier read
        // or write has completed.
        enqueue(characteristic(SPIROMETER_SERVICE, COMMAND_CHARACTERISTIC), null, new byte[]{command.getCode()});
    }

    protected synchronized void readBatteryCharacteristic() {
        // A read; the value arrives in onCharacteristicRead, which hands it to the Device as its
        // battery level.
        enqueue(characteristic(BATTERY_SERVICE, BATTERY_LEVEL_CHARACTERISTIC), null, null);
    }

    /**
     * Writes the image to the device in 20-byte chunks, reporting the progress of each one.
     */
    protected synchronized void startSoftwareUpdateProcedure(byte[] firmware) {
        BluetoothGattCharacteristic characteristic = characteristic(SPIROMETER_SERVICE, FIRMWARE_CHARACTERISTIC);
        // Ceiling division, so a partial last chunk still counts: 70 bytes give 4 chunks, and
        // progress then goes 25, 50, 75 and 100 percent.
        _firmwareChunks = (firmware.length + FIRMWARE_CHUNK_SIZE - 1) / FIRMWARE_CHUNK_SIZE;
        _firmwareChunksWritten = 0;
        // All chunks are queued before the first starts, so a refused one can drop the rest.
        for (int start = 0; start < firmware.length; start += FIRMWARE_CHUNK_SIZE) {
            // The last chunk is cut at the end of the image, not padded.
            _operations.add(new Operation(characteristic, null, Arrays.copyOfRange(firmware, start, Math.min(start + FIRMWARE_CHUNK_SIZE, firmware.length))));
        }
        startOperations();
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) _context.getSystemService(Context.BLUETOOTH_SERVICE);
        // startDiscovery reports a null adapter as Bluetooth being off.
        return manager == null ? null : manager.getAdapter();
    }

    private BluetoothGattCharacteristic characteristic(UUID service, UUID characteristic) {
        // Needs _gatt to be set, so it is only called once a connection has been stored.
        return _gatt.getService(service).getCharacteristic(characteristic);
    }

    /**
     * Callers hold the instance lock, which the queue and _operationInFlight rely on.
     */
    private void enqueue(BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor, byte[] value) {
        _operations.add(new Operation(characteristic, descriptor, value));
        startOperations();
    }

    /**
     * Starts queued operations while none is in flight. A callback that arrives while this runs
     * (the operation answered at once) leaves the next start to the loop already running.
     */
    private synchronized void startOperations() {
        if (_startingOperations) {
            return;
        }
        _startingOperations = true;
        // Stops as soon as an operation is in flight; that operation's callback starts the next
        // one through operationDone.
        while (!_operationInFlight && !_operations.isEmpty()) {
            Operation operation = _operations.poll();
            // Set before the call, so a callback that arrives during the call clears the flag and
            // lets this loop go on.
            _operationInFlight = true;
            boolean started;
            // A descriptor means a descriptor write, a value without a descriptor means a
            // characteristic write, and no value means a read.
            if (operation.descriptor != null) {
                operation.descriptor.setValue(operation.value);
                started = _gatt.writeDescriptor(operation.descriptor);
            } else if (operation.value != null) {
                operation.characteristic.setValue(operation.value);
                started = _gatt.writeCharacteristic(operation.characteristic);
            } else {
                started = _gatt.readCharacteristic(operation.characteristic);
            }
            // A refused operation gets no callback, so the flag is cleared here and the loop moves
            // to the next one; a refused firmware chunk also ends the update.
            if (!started) {
                Log.d(TAG, "GATT operation refused");
                _operationInFlight = false;
                if (FIRMWARE_CHARACTERISTIC.equals(operation.characteristic.getUuid())) {
                    firmwareUpdateFailed("write refused");
                }
            }
        }
        _startingOperations = false;
    }

    /**
     * Called from each GATT callback that answers a queued operation, to free the queue for the
     * next one.
     */
    private synchronized void operationDone() {
        _operationInFlight = false;
        startOperations();
    }

    /**
     * Drops every queued firmware chunk and reports the share already written: if 2 of 4 chunks
     * were confirmed, the error comes with 50 percent. Callers hold the lock, and a Device must
     * exist.
     */
    private void firmwareUpdateFailed(String reason) {
        Iterator<Operation> pending = _operations.iterator();
        while (pending.hasNext()) {
            if (FIRMWARE_CHARACTERISTIC.equals(pending.next().characteristic.getUuid())) {
                pending.remove();
            }
        }
        _device.softwareUpdateProgress(_firmwareChunksWritten * 100f / _firmwareChunks, Device.UpdateStatus.UpdateError, reason);
    }

    /**
     * Reports the end of a connection once: a failed connection before the device was ready,
     * or a disconnection after.
     */
    private synchronized void connectionEnded(BluetoothGatt gatt) {
        // The GATT is closed on every call, even when the end was already reported.
        gatt.close();
        DeviceInfo deviceInfo = _deviceInfo;
        Device device = _device;
        // A second call for the same connection stops here, so each connection's end is reported
        // once.
        if (deviceInfo == null) {
            return;
        }
        _deviceInfo = null;
        _device = null;
        _gatt = null;
        // Queued operations of this connection are dropped, so none is started on a later one.
        _operations.clear();
        _operationInFlight = false;
        // No Device yet means the connection never became ready.
        if (device == null) {
            _deviceManagerCallback.deviceConnectionFailed(deviceInfo);
        } else {
            _deviceManagerCallback.deviceDisconnected(device);
        }
    }

    private final ScanCallback _scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanRecord record = result.getScanRecord();
            // Results without a scan record or an advertised name are ignored.
            String advertisedName = record == null ? null : record.getDeviceName();
            if (advertisedName != null) {
                DeviceInfo deviceInfo = new DeviceInfo(result.getDevice().getAddress(), advertisedName);
                synchronized (DeviceManager.this) {
                    // add returns false for an address already seen, so each address is reported
                    // once per scan.
                    if (deviceInfo.getName() != null && _discoveredAddresses.add(deviceInfo.getAddress())) {
                        _deviceManagerCallback.deviceDiscovered(deviceInfo);
                    }
                }
            }
        }
    };

    private final BluetoothGattCallback _gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(TAG, "connection state " + newState + ", status " + status);
            // Any other status or state, including a dropped link, ends the connection.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                synchronized (DeviceManager.this) {
                    _gatt = gatt;
                }
                gatt.discoverServices();
            } else {
                connectionEnded(gatt);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A device without the spirometer service is dropped and, since no Device was created,
            // reported as a failed connection.
            if (status != BluetoothGatt.GATT_SUCCESS || gatt.getService(SPIROMETER_SERVICE) == null) {
                gatt.disconnect();
                connectionEnded(gatt);
                return;
            }
            synchronized (DeviceManager.this) {
                BluetoothGattCharacteristic data = characteristic(SPIROMETER_SERVICE, DATA_CHARACTERISTIC);
                // Enables notifications locally; the descriptor write queued next asks the device
                // to send them.
                gatt.setCharacteristicNotification(data, true);
                enqueue(data, data.getDescriptor(CLIENT_CHARACTERISTIC_CONFIGURATION), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                // The two revision reads follow the descriptor write in this order, so the
                // software version is stored before the firmware read creates the Device.
                enqueue(characteristic(DEVICE_INFORMATION_SERVICE, SOFTWARE_REVISION_CHARACTERISTIC), null, null);
                enqueue(characteristic(DEVICE_INFORMATION_SERVICE, FIRMWARE_REVISION_CHARACTERISTIC), null, null);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            operationDone();
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            synchronized (DeviceManager.this) {
                if (SOFTWARE_REVISION_CHARACTERISTIC.equals(uuid)) {
                    _softwareVersion = characteristic.getStringValue(0);
                } else if (FIRMWARE_REVISION_CHARACTERISTIC.equals(uuid)) {
                    _device = new Device(_deviceInfo, VOLUME_STEP, _softwareVersion, characteristic.getStringValue(0));
                    _deviceManagerCallback.deviceConnected(_device);
                } else if (BATTERY_LEVEL_CHARACTERISTIC.equals(uuid)) {
                    // The battery level is one unsigned byte at offset 0.
                    _device.setBatteryLevel(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0));
                }
            }
            operationDone();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Only firmware writes update progress; command writes just free the queue below.
            if (FIRMWARE_CHARACTERISTIC.equals(characteristic.getUuid())) {
                synchronized (DeviceManager.this) {
                    // A failed chunk removes the remaining chunks and reports the error. A
                    // successful chunk is counted, and the last one reports UpdateComplete at
                    // exactly 100.
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        firmwareUpdateFailed("write failed with status " + status);
                    } else if (++_firmwareChunksWritten == _firmwareChunks) {
                        _device.softwareUpdateProgress(100, Device.UpdateStatus.UpdateComplete, null);
                    } else {
                        // After 1 of 4 chunks, this reports 25.0 percent.
                        _device.softwareUpdateProgress(_firmwareChunksWritten * 100f / _firmwareChunks, Device.UpdateStatus.UpdateInProgress, null);
                    }
                }
            }
            operationDone();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications are not queued operations, so no operationDone follows.
            if (DATA_CHARACTERISTIC.equals(characteristic.getUuid())) {
                Parser.parseData(_device, characteristic.getValue());
            }
        }
    };
}
