/*
 * While registered, listens for wired headset plugging, Bluetooth headset connection changes and
 * audio becoming noisy. After each one it posts an AudioOutputDeviceChangeEvent with both flags on
 * the default EventBus. register and unRegister are paired through the registered flag, so
 * repeated calls are ignored and the receiver is never unregistered twice.
 */
package zenmeto.cn.xiaohui.janus.sdk.media;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import org.greenrobot.eventbus.EventBus;

import zenmeto.cn.xiaohui.janus.sdk.ActionHandler;
import zenmeto.cn.xiaohui.xhwebrtclib.event.AudioOutputDeviceChangeEvent;

/**
 * Watches wired headset and bluetooth headset plugging during a call and tells the call screen
 * (AudioOutputDeviceChangeEvent) so it can update the speaker control.
 */
public class VoiceBroadcast extends BroadcastReceiver {
    private final Context context;
    private boolean registered;

    public VoiceBroadcast(Context context, ActionHandler actionHandler) {
        this.context = context;
    }

    public void register() {
        if (registered) return;
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        context.registerReceiver(this, filter);
        registered = true;
    }

    public void unRegister() {
        if (!registered) return;
        registered = false;
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Only the intent that matches a flag supplies it from its extras, and the other flag is
        // read from the AudioManager's current state. Example: a plug intent with state 1 gives
        // headset true, and bluetooth is true if SCO or A2DP is on. When audio becomes noisy, both
        // flags come from the AudioManager.
        boolean headset = Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())
                ? intent.getIntExtra("state", 0) == 1 : audioManager.isWiredHeadsetOn();
        boolean bluetooth = BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())
                ? intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED) == BluetoothHeadset.STATE_CONNECTED
                : audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn();
        EventBus.getDefault().post(new AudioOutputDeviceChangeEvent(bluetooth, headset));
    }
}
