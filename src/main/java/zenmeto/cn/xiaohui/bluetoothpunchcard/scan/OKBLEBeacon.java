/*
 * Mutable bean for a Bluetooth LE beacon holding its name, uuid, major, minor, measured power,
 * signal strength and the Android BluetoothDevice, all filled through setters. Every field starts
 * at null or zero until its setter runs.
 */
package zenmeto.cn.xiaohui.bluetoothpunchcard.scan;

import android.bluetooth.BluetoothDevice;

public class OKBLEBeacon {

    private String name;

    private int major;

    private int minor;

    private String uuid;

    private BluetoothDevice device;

    private int measuredPower;

    /**
     * Received signal strength as set by the caller; no unit or range is checked here.
     */
    private int rssi;

    public BluetoothDevice getDevice()
    {
        return device;
    }

    /**
     * Joins uuid, major and minor with underscores, for example uuid "X" with major 10 and minor 3
     * gives "X_10_3"; a null uuid becomes "null" in the string.
     */
    public String getIdentifier()
    {
        return uuid +"_" + major + "_"+ minor;
    }

    public int getMajor()
    {
        return major;
    }

    public int getMeasuredPower()
    {
        return measuredPower;
    }

    public int getMinor()
    {
        return minor;
    }

    public String getName()
    {
        return name;
    }

    public int getRssi()
    {
        return rssi;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setDevice(BluetoothDevice device)
    {
        this.device = device;
    }

    public void setMajor(int major)
    {
        this.major = major;
    }

    public void setMeasuredPower(int measuredPower)
    {
        this.measuredPower = measuredPower;
    }

    public void setMinor(int minor)
    {
        this.minor = minor;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setRssi(int rssi)
    {
        this.rssi = rssi;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    public String toString()
    {
        return "OKBLEBeacon{name='" + this.name + '\'' + ", major=" + this.major + ", minor=" + this.minor + ", uuid='" + this.uuid + '\'' + ", device=" + this.device + ", measuredPower=" + this.measuredPower + ", rssi=" + this.rssi + '}';
    }
}
