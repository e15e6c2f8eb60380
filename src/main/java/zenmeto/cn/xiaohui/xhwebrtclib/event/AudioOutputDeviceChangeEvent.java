/*
 * Carries two flags, for Bluetooth and for headset output, set in the constructor and read through
 * getters; the fields are package-visible rather than final.
 */
package zenmeto.cn.xiaohui.xhwebrtclib.event;

public class AudioOutputDeviceChangeEvent {
    boolean bluetoothEnable;
    boolean headsetEnable;
    public AudioOutputDeviceChangeEvent(boolean bluetoothEnable,boolean headsetEnable){
        this.bluetoothEnable=bluetoothEnable;
        this.headsetEnable=headsetEnable;
    }

    public boolean isBluetoothEnable() {
        return bluetoothEnable;
    }

    public boolean isHeadsetEnable() {
        return headsetEnable;
    }
}
