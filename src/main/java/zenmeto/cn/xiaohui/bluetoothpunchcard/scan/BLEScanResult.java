/*
 * Wraps one scan's device, raw record and signal strength, and the constructor walks the record's
 * length-type-data structures to collect manufacturer specific payloads keyed by company id.
 */
package zenmeto.cn.xiaohui.bluetoothpunchcard.scan;

import android.bluetooth.BluetoothDevice;
import android.util.SparseArray;

import java.util.Arrays;

/**
 * One advertisement seen by a scan, with the manufacturer specific data parsed out of the raw record.
 */
public class BLEScanResult {
    /**
     * AD type value of manufacturer specific data in the Bluetooth advertising format.
     */
    private static final int TYPE_MANUFACTURER_SPECIFIC = 0xFF;
    private final BluetoothDevice device;
    private final byte[] advertisingData;
    private final int rssi;
    /**
     * A later structure with the same id replaces an earlier one.
     */
    private final SparseArray<byte[]> manufacturerSpecificData = new SparseArray<>();

    public BLEScanResult(BluetoothDevice device, byte[] scanRecord, int rssi) {
        this.device = device;
        this.advertisingData = scanRecord;
        this.rssi = rssi;
        int pos = 0;
        while (scanRecord != null && pos < scanRecord.length) {
            // Each structure starts with a length byte that counts the type byte and data but not
            // itself.
            int length = scanRecord[pos++] & 0xFF;
            // A zero length ends parsing, and so does a length past the array end, so nothing is
            // read out of bounds.
            if (length == 0 || pos + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[pos] & 0xFF;
            if (type == TYPE_MANUFACTURER_SPECIFIC && length >= 3) {
                // The company id is little-endian: bytes 0x34, 0x12 after the type give 0x1234.
                int id = ((scanRecord[pos + 2] & 0xFF) << 8) | (scanRecord[pos + 1] & 0xFF);
                // The payload is what follows the id: a length of 5 covers type, two id bytes and
                // two data bytes; length 3 gives an empty payload.
                manufacturerSpecificData.put(id, Arrays.copyOfRange(scanRecord, pos + 3, pos + length));
            }
            pos += length;
        }
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public byte[] getAdvertisingData() {
        return advertisingData;
    }

    public int getRssi() {
        return rssi;
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }
}
