/*
 * Owns the meeting's audio setup. The constructor saves the current audio mode and speaker state,
 * switches to communication mode, registers a device callback, a broadcast receiver and a media
 * session, requests audio focus and reapplies the last stored volume. Device changes rebuild
 * availableDevices on a single-thread executor, then post a route choice to the main-thread
 * handler and publish an AvailableDevicesChangeEvent. Volume broadcasts for the music and DTMF
 * streams reach the handler either at once or through a debounce; the handler forwards them to
 * meetingService and stores them as JSON in SharedPreferences. dispose restores the saved mode and
 * speaker flag and gives up focus.
 */
package zenmeto.cn.xiaohui.videomeeting.base.manager;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.media.session.MediaButtonReceiver;

import com.lanvalor.xhcommonlib.utils.TopActivityUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.ThreadPoolUtils;
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity;
import zenmeto.cn.xiaohui.videomeeting.base.impl.MeetingServiceImpl;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IDispose;
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMediaCapture;
import zenmeto.cn.xiaohui.videomeeting.base.util.MeetingLog;
import zenmeto.cn.xiaohui.videomeeting.bean.event.AvailableDevicesChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 音频管理控制器
 */

@SuppressWarnings("all")
public class AudioModuleManager implements IDispose, AudioManager.OnAudioFocusChangeListener {
    private static final String logTag = "xhmeeting";
    private static final String lastVolumeKey = "lastVolume";
    private static final int stateDefault = 0;
    private static final int stateActive = 1;
    /**
     * Shares its value with stateActive and also serves as the handler's message code that clears
     * volumeKeyState.
     */
    private static final int stateOne = 1;
    private static final int invalidValue = -1;
    /**
     * Delay before a volume-key press state is cleared; a new press cancels the pending clear and
     * restarts this wait.
     */
    private static final int messageDelayMs = 300;
    /**
     * Width of the debounce window in handleVolumeChange and the delay used for queued volume
     * messages.
     */
    private static final int volumeIntervalMs = 300;
    private static final String volumeChangedAction = "android.media.VOLUME_CHANGED_ACTION";
    public static final String bluetoothDevice = "BLUETOOTH";
    private static final String extraVolumeStreamType = "android.media.EXTRA_VOLUME_STREAM_TYPE";
    private static final String extraVolumeStreamValue = "android.media.EXTRA_VOLUME_STREAM_VALUE";
    private static final String extraPrevVolumeStreamValue = "android.media.EXTRA_PREV_VOLUME_STREAM_VALUE";
    public static final String speakerDevice = "SPEAKER";
    private static final String phoneStateAction = "android.intent.action.PHONE_STATE";
    private static final String lastVolumeName = "lastVolume";
    private static final String typeKey = "type";
    private static final String currentVolumeKey = "currentAudioVolume";
    private static final String minVolumeKey = "minAudioVolume";
    private static final String maxVolumeKey = "maxAudioVolume";
    public static final String headsetPlugAction = "android.intent.action.HEADSET_PLUG";
    private static final String usbStateAction = "android.hardware.usb.action.USB_STATE";
    public static final String usbAttachedAction = "android.hardware.usb.action.USB_DEVICE_ATTACHED";
    public static final String usbDetachedAction = "android.hardware.usb.action.USB_DEVICE_DETACHED";
    /**
     * Static, so it serialises volume broadcast handling across every instance of this class, not
     * just this one.
     */
    private static final Object volumeLock = new Object();
    public static final int typeNone = 0;
    public static final int typeDefault = 1;
    public static final String earpieceDevice = "EARPIECE";
    public static final String headphonesDevice = "HEADPHONES";
    /**
     * Final and assigned in the constructor; on API levels below 23 it is an empty runnable.
     */
    private final Runnable deviceRefreshTask;
    private AudioManager audioManager = null;
    //焦点激活状态
    private boolean audioFocusGranted = true;
    //是否被释放
    private boolean disposed = false;
    private SystemBroadcastReceiver systemReceiver = null;
    private MediaSessionCompat mediaSession = null;
    private Context context;
    /**
     * Start of the current debounce window in wall-clock milliseconds; zero means the first
     * broadcast always opens a new window.
     */
    private long lastVolumeChangeTime = 0;
    //耳机麦克风是否接入
    private boolean headsetMicConnected = false;
    /**
     * Stream type of the last applied or loaded volume; -1 until one is known.
     */
    private int lastVolumeType = invalidValue;
    /**
     * Absolute step size of the last applied change, for example 9 after a change from 6 to 15;
     * only logged.
     */
    private int volumeInterval = 0;
    private MeetingServiceImpl meetingService = null;

    /**
     * Set to -1 or 1 by a volume-key press and reset to 0 after messageDelayMs through handler
     * message 1.
     */
    private int volumeKeyState = 0;

    private AudioFocusRequest focusRequest = null;
    private AudioAttributes audioAttributes= null;

    /**
     * Runs on the main looper, so every volume apply and every posted route change happens on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message 0 carries the new volume in arg1, the previous one in arg2 and the stream
            // type as a decimal string in obj.
            if (msg.what == 0) {
                int curVolume = msg.arg1;
                int preVolume = msg.arg2;
                // Parses the type back from the string stored by sendVolumeMessageDelayed or
                // sendVolumeMessageNow.
                int type = Integer.valueOf((String) msg.obj);
                volumeInterval = Math.abs(curVolume - preVolume);

                int maxVolume = getMaxVolume(type);
                int minVolume = getMinVolume(type);

                setAudioVolume(type, curVolume, minVolume, maxVolume);

            } else if (msg.what == 1) {
                volumeKeyState = stateDefault;
            }
        }
    };

    /**
     * Any value other than -1 lets a device refresh post a route update; the constructor sets it
     * before the first refresh runs.
     */
    private int deviceState = invalidValue;
    /**
     * Replaced as a whole by each refresh on the executor thread rather than changed in place, and
     * read on the main thread by the routing code.
     */
    private Set<String> availableDevices = new HashSet<>();
    /**
     * Chooses between Bluetooth and headphones when both are listed; updated only by the device
     * callback.
     */
    private boolean bluetoothConnected = false;
    /**
     * Fallback choice when no external device is listed: true picks the speaker, false the
     * earpiece. setSpeakerOn updates it on every route decision.
     */
    private boolean speakerphoneEnabled = true;
    private AudioDeviceCallback deviceCallback = null;
    /**
     * The saved Bluetooth SCO state is captured here but is not read again in this class.
     */
    private boolean savedSpeakerphone;
    private boolean savedBluetoothSco;
    private int savedAudioMode;
    /**
     * Stream type of the most recent debounced broadcast; -1 after a quiet-gap reset.
     */
    private int pendingVolumeType = invalidValue;
    /**
     * True while repeated broadcasts for one stream fall inside the window; starts true but is
     * cleared by the first quiet-gap reset.
     */
    private boolean volumeChanging = true;
    /**
     * One VolumeHolder per stream type seen in the current debounce window, cleared when the
     * window expires or is flushed.
     */
    private Map<Integer, VolumeHolder> pendingVolumes = new ConcurrentHashMap<>();

    /**
     * Saves the prior state before setMode changes it, so that dispose can restore it.
     */
    @SuppressLint("WrongConstant")
    public AudioModuleManager(Context context, MeetingServiceImpl meetingService) {
        this.context = context;
        this.meetingService = meetingService;

        deviceState = stateOne;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // 保存当前音频状态，释放时恢复
        savedAudioMode = audioManager.getMode();
        savedSpeakerphone = audioManager.isSpeakerphoneOn();
        savedBluetoothSco = audioManager.isBluetoothScoOn();

        // Communication mode is what the SCO and speakerphone calls in applyAudioDevice act on.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        registerDeviceCallback();
        registerReceivers();

        int api = Build.VERSION.SDK_INT;

        // The attributes stay null below API 21. They are only read by the API 26 focus request,
        // so the null never reaches it.
        if (api >= 21) {
            // 媒体用途、音乐内容类型的音频属性
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
        }

        // With delayed gain accepted, the grant may arrive later through onAudioFocusChange
        // instead of as the immediate result.
        if (api >= 26) {
            focusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setWillPauseWhenDucked(true)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(this)
                            .setAudioAttributes(audioAttributes)
                            .build();

        }

        // 刷新可用输出设备列表并重新选择音频路由
        deviceRefreshTask = api >= Build.VERSION_CODES.M ? () -> {
            Set<String> newAudioDevices = new HashSet<>();
            AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            // Earpiece and speaker are always listed on API 23 and above, whatever outputs the
            // platform reports.
            newAudioDevices.add(earpieceDevice);
            newAudioDevices.add(speakerDevice);
            // Example: outputs BUILTIN_SPEAKER, BLUETOOTH_A2DP and WIRED_HEADSET produce EARPIECE,
            // SPEAKER, BLUETOOTH and HEADPHONES. Types with no case, such as HDMI, are ignored.
            for (AudioDeviceInfo audioDevice : audioDevices) {
                MeetingLog.d(logTag, "AudioDeviceInfo type=" + audioDevice.getType() + ";" + audioDevice.getProductName().toString());
                switch (audioDevice.getType()) {
                    case AudioDeviceInfo.TYPE_BUILTIN_MIC:
                    case AudioDeviceInfo.TYPE_BUILTIN_EARPIECE:
                    case AudioDeviceInfo.TYPE_BUILTIN_SPEAKER:
                        break;
                    case AudioDeviceInfo.TYPE_BLUETOOTH_SCO:
                    case AudioDeviceInfo.TYPE_BLUETOOTH_A2DP:
                        if (!newAudioDevices.contains(AudioModuleManager.bluetoothDevice)) {
                            newAudioDevices.add(AudioModuleManager.bluetoothDevice);
                        }
                        break;
                    case AudioDeviceInfo.TYPE_WIRED_HEADSET:
                    case AudioDeviceInfo.TYPE_WIRED_HEADPHONES:
                    case AudioDeviceInfo.TYPE_USB_DEVICE:
                    case AudioDeviceInfo.TYPE_USB_ACCESSORY:
                    case AudioDeviceInfo.TYPE_USB_HEADSET:
                        newAudioDevices.add(headphonesDevice);
                        break;
                }
            }
            // Assigning a new set leaves earlier results of getAvailableDevicesList unchanged.
            availableDevices=newAudioDevices;
            MeetingLog.i(logTag," Available audio devices: " + availableDevices.toString());
            // The route change is posted to the main handler because this lambda runs on the
            // executor thread.
            if (deviceState != invalidValue) {
                handler.post(() -> updateAudioRoute(false));
            }
            // Posted from the executor thread, so subscribers get the event on that thread unless
            // their own thread mode says otherwise.
            EventBus.getDefault().post(new AvailableDevicesChangeEvent(availableDevices));
        } : () -> {
        };

        // API 23 and above fill the list asynchronously from the platform; older levels get a
        // fixed list below.
        if (api >= 23) {
            onAudioDeviceChange();
        } else {
            // Below API 23 the earpiece is listed only on devices with telephony, while the
            // speaker is always listed.
            if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                availableDevices.add(earpieceDevice);
            }
            availableDevices.add(speakerDevice);
        }
        // Focus is requested after the attributes and focus request exist, because
        // requestMusicFocus reads focusRequest on API 26 and above.
        requestMusicFocus(true);

        // Reapplies the stored volume once meetingService and the audio manager are ready.
        loadLastAudioVolume();
    }

    /**
     * Records a volume-down press and restarts the clear timer, so that a run of presses keeps the
     * state until 300 ms after the last one.
     */
    private void onVolumeDown() {
        volumeKeyState = -1;
        handler.removeMessages(stateOne);
        handler.sendEmptyMessageDelayed(stateOne, messageDelayMs);
        MeetingLog.d(logTag, "volumeKeyState=" + volumeKeyState);

    }

    /**
     * Mirror of onVolumeDown for volume-up.
     */
    private void onVolumeUp() {
        volumeKeyState = 1;
        handler.removeMessages(stateOne);
        handler.sendEmptyMessageDelayed(stateOne, messageDelayMs);
        MeetingLog.d(logTag, "volumeKeyState=" + volumeKeyState);
    }

    /**
     * Reopens audio capture only when pauseForCall closed it, then clears the calling state and
     * republishes the device list for listeners.
     */
    private void resumeAfterCall() {

        if (audioCapturePaused) {
            IMediaCapture mediaCaptureImpl = meetingService.getMediaCaptureImpl();
            if (mediaCaptureImpl != null) {
                mediaCaptureImpl.openAudio(true, null);
            }
            audioCapturePaused = false;
        }
        // This runs even when no capture was paused, so an idle broadcast always ends the calling
        // state.
        meetingService.setCallingState(0);
        EventBus.getDefault().post(new AvailableDevicesChangeEvent(this.availableDevices));
    }

    /**
     * The intent is not read; the route is forced to the speaker.
     */
    private void enableSpeakerphone(Intent event) {
        setSpeakerOn(true);
    }

    /**
     * The intent is not read; the route is chosen again by the priority in updateAudioRoute.
     */
    private void selectBestDevice(Intent event) {
        updateAudioRoute(false);
    }


    /**
     * Set by pauseForCall to the capture's audio flag, so true means this class closed the
     * microphone and must reopen it.
     */
    private boolean audioCapturePaused = false;

    /**
     * Closes the microphone for an off-hook call only if it was open. When no capture exists, the
     * earlier paused flag is kept.
     */
    private void pauseForCall() {
        IMediaCapture mediaCaptureImpl = meetingService.getMediaCaptureImpl();

        if (mediaCaptureImpl != null) {
            audioCapturePaused = mediaCaptureImpl.getAudioFlag();
            if (audioCapturePaused) {
                mediaCaptureImpl.openAudio(false, null);
            }
        }
        meetingService.setCallingState(1);
    }

    /**
     * Writes the data URI, each category and each extra key and value of an intent to the log, one
     * per line.
     */
    private void logIntent(Intent event) {
        StringBuffer logBuffer = new StringBuffer();
        String data = event.getDataString();
        logBuffer.append("data=").append(data).append("\n");

        Set<String> categories = event.getCategories();
        if (categories != null) {
            Iterator<String> iterator = categories.iterator();
            while (iterator.hasNext()) {
                logBuffer.append("category=").append(iterator.next()).append("\n");
            }
        }
        Bundle extras = event.getExtras();
        if (extras != null) {
            Set<String> bundles = extras.keySet();
            Iterator<String> iterator = bundles.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = extras.get(key);
                logBuffer.append("  ").append(key).append("=").append(value).append("\n");
            }
        }
        LogUtils.i(logTag, logBuffer.toString());
    }

    /**
     * The null checks make a second call a no-op, so the receiver and the session are never
     * registered twice.
     */
    private void registerReceivers() {
        if (systemReceiver == null) {
            systemReceiver = new SystemBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(AudioModuleManager.volumeChangedAction);
            intentFilter.addAction(AudioModuleManager.headsetPlugAction);
            intentFilter.addAction(AudioModuleManager.phoneStateAction);
            intentFilter.addAction(AudioModuleManager.usbAttachedAction);
            intentFilter.addAction(AudioModuleManager.usbDetachedAction);
            intentFilter.addAction(AudioModuleManager.usbStateAction);
            // USB actions are in the filter, but the receiver's switch has no case for them, so
            // those intents are ignored.
            context.registerReceiver(systemReceiver, intentFilter);
        }

        if (mediaSession == null) {
            ComponentName mediaButtonReceiver = new ComponentName(context, MediaButtonReceiver.class);
            // The media session routes headset and Bluetooth media buttons to handleMediaButton.
            mediaSession = new MediaSessionCompat(context, "mbr", mediaButtonReceiver, null);
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
            if (!mediaSession.isActive()) {
                mediaSession.setActive(true);

            }
            // The callback sees the button first and then hands it to the default handling.
            mediaSession.setCallback(new MediaSessionCompat.Callback() {
                public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                    handleMediaButton(mediaButtonEvent);
                    return super.onMediaButtonEvent(mediaButtonEvent);
                }
            });
        }
    }

    /**
     * Picks one output. When both Bluetooth and headphones are listed, bluetoothConnected decides;
     * otherwise an available external device wins; with neither, speakerphoneEnabled picks the
     * speaker or the earpiece. Example: BLUETOOTH and HEADPHONES listed with bluetoothConnected
     * false gives HEADPHONES.
     */
    private void updateAudioRoute(boolean isAudioFocusLoss) {
        boolean isBluetoothAvailable = availableDevices.contains(bluetoothDevice);
        boolean isHeadsetAvailable = availableDevices.contains(headphonesDevice);
        String currentAudioDevice;
        if (isBluetoothAvailable && isHeadsetAvailable) {
            currentAudioDevice = bluetoothConnected ? bluetoothDevice : headphonesDevice;
        } else if (isBluetoothAvailable) {
            currentAudioDevice = bluetoothDevice;
        } else if (isHeadsetAvailable) {
            currentAudioDevice = headphonesDevice;
        } else {
            currentAudioDevice = speakerphoneEnabled ? speakerDevice : earpieceDevice;
        }
        applyAudioDevice(currentAudioDevice, isAudioFocusLoss);
    }

    /**
     * SCO is set before the speaker; any choice other than SPEAKER turns the speakerphone off and
     * so sets speakerphoneEnabled to false.
     */
    private void applyAudioDevice(String device, boolean isAudioFocusLoss) {
        MeetingLog.i(logTag, " Selected audio device: " + device);
        setBluetoothSco(bluetoothDevice.equals(device), isAudioFocusLoss);
        setSpeakerOn(speakerDevice.equals(device));
    }

    /**
     * A focus-loss call always turns SCO off even for a Bluetooth choice; dispose relies on this
     * to release the Bluetooth link.
     */
    private void setBluetoothSco(boolean on, boolean isAudioFocusLoss) {
        if (on && !isAudioFocusLoss) {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        } else {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    private void setSpeakerOn(boolean on) {
        MeetingLog.i(logTag, " SpeakerphoneOn: " + on);
        // Stored here so that the next fallback route reuses this choice.
        speakerphoneEnabled = on;
        audioManager.setSpeakerphoneOn(speakerphoneEnabled);
    }

    /**
     * Device callbacks exist only from API 23; below that, devices are listed once in the
     * constructor.
     */
    private void registerDeviceCallback() {
        if (Build.VERSION.SDK_INT >= 23) {
            deviceCallback = new AudioDeviceCallback() {
                @Override
                public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                    MeetingLog.d(logTag, " Audio devices added");
                    for (AudioDeviceInfo addedDevice : addedDevices) {
                        // The flag ends as the result for the last device checked, stopping at the
                        // first Bluetooth one; a non-Bluetooth-only batch sets it false, and an
                        // empty batch leaves it unchanged.
                        bluetoothConnected = addedDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || addedDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP;
                        MeetingLog.d(logTag, "onAudioDevicesAdded type == " + addedDevice.getType() + "  Audio devices added");
                        if (bluetoothConnected) {
                            break;
                        }
                    }
                    onAudioDeviceChange();
                }

                @Override
                public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                    MeetingLog.d(logTag, " Audio devices removed");
                    boolean isBluetoothDeviceRemoved = false;
                    for (AudioDeviceInfo removedDevice : removedDevices) {
                        // Only a Bluetooth removal clears bluetoothConnected; other removals leave
                        // it as it was.
                        isBluetoothDeviceRemoved = removedDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || removedDevice.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP;
                        MeetingLog.d(logTag, "onAudioDevicesRemoved type == " + removedDevice.getType() + "  Audio devices removed");
                        if (isBluetoothDeviceRemoved) {
                            bluetoothConnected = false;
                            break;
                        }
                    }
                    // After any removal the fallback returns to the speaker, so unplugging
                    // headphones does not leave audio on the earpiece.
                    speakerphoneEnabled = true;
                    onAudioDeviceChange();
                }
            };

            audioManager.registerAudioDeviceCallback(deviceCallback, null);
        }
    }

    /**
     * Acts only on key-down media button events, the KeyEvent action value 0. Play reselects the
     * best device and pause forces the speaker; other keys are only logged.
     */
    private void handleMediaButton(Intent event) {
        String action = event.getAction();
        if ("android.intent.action.MEDIA_BUTTON".equals(action)) {
            KeyEvent keyEvent = (KeyEvent) event.getParcelableExtra("android.intent.extra.KEY_EVENT");
            if (keyEvent != null && keyEvent.getAction() == 0) {
                int keyCode = keyEvent.getKeyCode();
                LogUtils.i(logTag, "action=" + action + " event=" + keyEvent);
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        selectBestDevice(event);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        enableSpeakerphone(event);
                }

            }
        }
    }

    /**
     * 处理有线耳机插拔
     */
    private void handleHeadsetPlug(Intent intent) {
        int state = intent.getIntExtra("state", 0);
        // Only a headset that reports a microphone triggers a refresh here; a headset without one
        // relies on the device callback.
        if (state == 1) {
            int mic = intent.getIntExtra("microphone", 0);
            // 有耳机接入并且有麦克风
            if (mic == 1) {
                headsetMicConnected = true;
                onAudioDeviceChange();
            }
        } else {
            // An unplug refreshes only if a microphone headset was recorded, so repeated unplug
            // broadcasts do nothing.
            if (headsetMicConnected) {
                headsetMicConnected = false;
                onAudioDeviceChange();
            }
        }
    }

    private void onCallRinging() {

    }

    /**
     * Idle resumes capture, off-hook pauses it and ringing calls an empty handler; a missing or
     * unknown state does nothing.
     */
    private void handlePhoneState(Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        MeetingLog.d(logTag, "PHONE_STATE=" + intent.getAction() + " state=" + state);

        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            resumeAfterCall();
        } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            onCallRinging();
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            pauseForCall();
        }
    }

    /**
     * Debounces volume broadcasts in a 300 ms window. The first event after a quiet gap queues a
     * delayed apply. A repeat of a pending stream type inside the window marks a burst and
     * re-queues that stream's apply with the latest value.
     * Example: type 3 at 0 ms queues a message for 300 ms; type 3 again at 100 ms replaces it with
     * one for 400 ms and raises the holder count to 2.
     */
    private void handleVolumeChange(int curVolume, int preVolume, final int type) {
        MeetingLog.d(logTag, "doVolumeChange curVolume=" + curVolume + " preVolume=" + preVolume + " type=" + type);

        long now = System.currentTimeMillis();
        // More than 300 ms since the window began starts a new window and drops all pending burst
        // state.
        if (now - lastVolumeChangeTime > volumeIntervalMs) {
            lastVolumeChangeTime = now;
            pendingVolumes.clear();
            volumeChanging = false;
            pendingVolumeType = invalidValue;
        }
        // Entered for a burst in progress or for a stream already seen in this window; a first
        // sighting of a stream goes to the else branch.
        if (volumeChanging || pendingVolumes.containsKey(type)) {
            if (!volumeChanging) {
                // Example: type 3 at 0 ms, type 2 at 100 ms, type 3 at 200 ms. Type 3 is pending
                // but the last type was 2 with count 1, so type 2 is applied now, which also
                // removes queued type-3 messages.
                if (pendingVolumeType != type && pendingVolumes.get(pendingVolumeType) != null && pendingVolumes.get(pendingVolumeType).getCount() == 1) {
                    VolumeHolder holder = pendingVolumes.get(pendingVolumeType);
                    sendVolumeMessageNow(holder.currentVolume, holder.previousVolume, holder.volumeType);
                    pendingVolumes.clear();
                    volumeChanging = false;
                    // After the clear, the type is no longer pending and volumeChanging is false,
                    // so the recursive call takes the else branch once and returns.
                    handleVolumeChange(curVolume, preVolume, type);
                    return;
                }
            }
            // Marks the burst and stretches the window from this event, so a steady run of presses
            // keeps debouncing.
            volumeChanging = true;
            lastVolumeChangeTime = now;
            sendVolumeMessageDelayed(curVolume, preVolume, type);
        } else {
            // Queues the apply for this stream, replacing any earlier queued message for the same
            // type.
            sendVolumeMessageDelayed(curVolume, preVolume, type);
        }
        pendingVolumeType = type;
        // A new holder stores this event's values with count 1. Repeats only raise the count, so a
        // flush sends the values of the first event in the window.
        VolumeHolder volumeHolder = pendingVolumes.get(type);
        if (volumeHolder == null) {
            volumeHolder = new VolumeHolder(type, curVolume, preVolume);
            pendingVolumes.put(type, volumeHolder);
        } else {
            volumeHolder.increase();


        }
    }

    private void onVolumeChangedBroadcast(Intent intent) {
        int curVolume = 0;
        int preVolume = 0;
        // Missing extras default to -1, and the stream's minimum is looked up before anything is
        // queued.
        int type = intent.getIntExtra(extraVolumeStreamType, -1);

        curVolume = intent.getIntExtra(extraVolumeStreamValue, -1);
        preVolume = intent.getIntExtra(extraPrevVolumeStreamValue, -1);
        int minVolume = getMinVolume(type);
        // getMinVolume returns -1 when there is no audio manager, and the broadcast is then
        // dropped.
        if (minVolume == invalidValue) {
            return;
        }
        synchronized (volumeLock) {
            // Only the music and DTMF streams are forwarded; other stream broadcasts are ignored.
            if (type == AudioManager.STREAM_MUSIC || type == AudioManager.STREAM_DTMF) {
                // With the meeting screen on top, the change is applied at once and any queued
                // changes are cancelled; otherwise it goes through the debounce.
                if (TopActivityUtils.getTopActivity() instanceof XhMeetingActivity) {
                    sendVolumeMessageNow(curVolume, preVolume, type);
                } else {
                    handleVolumeChange(curVolume, preVolume, type);
                }
            }
        }
    }

    /**
     * Applies the change after volumeIntervalMs. The interned type string gives each type one
     * shared object, so removeMessages with that object cancels only this type's queued apply.
     */
    private void sendVolumeMessageDelayed(int curVolume, int preVolume, int type) {
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = curVolume;
        msg.arg2 = preVolume;
        msg.obj = String.valueOf(type).intern();
        handler.removeMessages(0, msg.obj);
        handler.sendMessageDelayed(msg, volumeIntervalMs);
    }

    /**
     * Removes every queued message 0 of any stream type before sending, so an immediate apply
     * replaces all pending debounced ones.
     */
    private void sendVolumeMessageNow(int curVolume, int preVolume, int type) {
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = curVolume;
        msg.arg2 = preVolume;
        msg.obj = String.valueOf(type);
        handler.removeMessages(0);
        handler.sendMessage(msg);
    }

    /**
     * Returns -1 if the platform call throws.
     */
    private int getMaxVolume(int type) {
        try {
            return audioManager.getStreamMaxVolume(type);
        } catch (Exception e) {
            MeetingLog.e(logTag, e);
        }
        return -1;
    }

    /**
     * API 28 and above ask the platform for the stream minimum; below that, or if that call
     * throws, one fifth of the maximum is used. Example: a maximum of 15 gives 3.
     */
    private int getMinVolume(int type) {
        if (audioManager == null) {
            return -1;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    return audioManager.getStreamMinVolume(type);
                } catch (Exception e) {
                    LogUtils.e(logTag, "api >= 28. error=" + e);
                    return audioManager.getStreamMaxVolume(type) / 5;
                }
            } else {
                return audioManager.getStreamMaxVolume(type) / 5;
            }

        } catch (Exception e) {
            MeetingLog.e(logTag, e);
        }
        return audioManager.getStreamMaxVolume(type) / 5;
    }

    /**
     * Returns -1 if the platform call throws.
     */
    private int getCurrentVolume(int type) {
        try {
            return audioManager.getStreamVolume(type);
        } catch (Exception e) {
            MeetingLog.e(logTag, e);
        }
        return -1;
    }


    /**
     * Forces the speaker on or off and republishes the unchanged device set so that listeners
     * re-read the speaker state.
     */
    public void changeSpeakerPhoneON(boolean isON) {
        setSpeakerOn(isON);
        EventBus.getDefault().post(new AvailableDevicesChangeEvent(this.availableDevices));
    }

    @Override
    public void dispose() {
        // Set first so that volume messages still queued on the handler are ignored by
        // setAudioVolume.
        disposed = true;
        if (systemReceiver != null) {
            try {
                context.unregisterReceiver(systemReceiver);
            } catch (Exception e) {
                LogUtils.e(logTag, e.toString());
            }
        }
        if (mediaSession != null) {
            mediaSession.setCallback(null);
            mediaSession.release();
        }
        if (deviceCallback != null && Build.VERSION.SDK_INT >= 23) {
            audioManager.unregisterAudioDeviceCallback(deviceCallback);
        }
        // The saved flag is restored before the route update, so the final fallback matches the
        // state at construction.
        speakerphoneEnabled = savedSpeakerphone;
        audioManager.setMode(savedAudioMode);
        // Passing true turns SCO off even if Bluetooth is still listed.
        updateAudioRoute(true);
        requestMusicFocus(false);
        // The guard keeps the unregister call from being made for an object that never registered
        // with EventBus.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Returns the live field, not a copy; on API 23 and above a refresh replaces it, so callers
     * should fetch it again after a change event.
     */
    public Set<String> getAvailableDevicesList() {
        return availableDevices;
    }

    /**
     * 获取当前扬声器状态
     */
    public boolean getCurrentSpeakerPhoneStatus() {
        // Reads the system speakerphone state, which can differ from the speakerphoneEnabled
        // fallback field.
        return audioManager.isSpeakerphoneOn();
    }

    /**
     * 加载上次保存的音量
     */

    public void loadLastAudioVolume() {
        // Reads the JSON written by setAudioVolume. A missing type defaults to -1, while missing
        // current, min or max values throw and are only logged.
        SharedPreferences sp = context.getSharedPreferences(lastVolumeName, Context.MODE_PRIVATE);
        String lastVolumeJson = sp.getString(lastVolumeKey, null);
        MeetingLog.d(logTag, "lastVolumeValue=" + lastVolumeJson);
        if (lastVolumeJson != null && lastVolumeJson.length() > 0) {
            try {
                JSONObject object = new JSONObject(lastVolumeJson);
                int type = object.optInt(typeKey, invalidValue);
                int curVolume = object.getInt(currentVolumeKey);

                int minVolume = object.getInt(minVolumeKey);
                int maxVolume = object.getInt(maxVolumeKey);
                lastVolumeType = type;
                // The stored current volume is replaced by the stream's live volume, so only the
                // stored type, min and max are reused.
                curVolume = getCurrentVolume(type);
                MeetingLog.d(logTag, "lastVolumeValue curVolume=" + curVolume + " minVolume=" + minVolume);
                // Example: stored min 3 and max 15 with a live volume of 7 applies 7; a live
                // volume of 2 applies nothing.
                if (curVolume >= minVolume) {
                    setAudioVolume(type, curVolume, minVolume, maxVolume);
                }
            } catch (Exception e) {
                MeetingLog.e(logTag, e);
            }
        }
    }


    /**
     * Refreshes run one at a time on a single shared executor, so their writes to availableDevices
     * do not interleave.
     */
    public void onAudioDeviceChange() {
        int api = Build.VERSION.SDK_INT;
        if (api < 23) {
            return;
        }
        ThreadPoolUtils.executeOnSingle(deviceRefreshTask);
    }

    @Override
    public void onAudioFocusChange(int i) {
        // A gain reroutes audio, for example to reopen SCO. A loss only clears the flag and leaves
        // the route unchanged.
        switch (i) {
            case AudioManager.AUDIOFOCUS_GAIN:
                this.audioFocusGranted = true;
                MeetingLog.d(logTag, " Audio focus gained");
                updateAudioRoute(false);
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                this.audioFocusGranted = false;
                MeetingLog.d(logTag, " Audio focus lost:" + i);
                break;
            default:
                break;
        }
    }

    /**
     * 请求音乐焦点
     */
    public void requestMusicFocus(boolean focus) {
        // True requests focus and false abandons it, using focusRequest on API 26 and above and
        // the listener form below that; the result is only logged.
        int result;
        if (focus) {
            int api = Build.VERSION.SDK_INT;
            if (api >= 26) {
                result = audioManager.requestAudioFocus(focusRequest);
            } else {
                result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        } else {
            int api = Build.VERSION.SDK_INT;
            if (api >= 26) {
                result = audioManager.abandonAudioFocusRequest(focusRequest);
            } else {
                result = audioManager.abandonAudioFocus(this);
            }
        }

        LogUtils.i(logTag, "requestMusicFocus=" + focus + " result=" + result);
    }

    public void requestVoiceCallFocus(boolean request) {

    }

    /**
     * Ignored after dispose. Otherwise the values go to meetingService and the full set is stored
     * as JSON for loadLastAudioVolume.
     */
    public void setAudioVolume(final int type, int volume, int minVolume, int maxVolume) {
        if (disposed) {
            return;
        }
        lastVolumeType = type;

        meetingService.setAudioVolume(volume, minVolume, maxVolume);
        JSONObject object = new JSONObject();
        try {
            object.put(typeKey, type);
            object.put(currentVolumeKey, volume);
            object.put(minVolumeKey, minVolume);
            object.put(maxVolumeKey, maxVolume);
        } catch (Exception e) {
            MeetingLog.e(logTag, e);
        }
        SharedPreferences sp = context.getSharedPreferences(lastVolumeName, Context.MODE_PRIVATE);
        // apply() writes asynchronously, so a reload made right away may not yet see this value in
        // storage.
        sp.edit().putString(lastVolumeKey, object.toString()).apply();
        MeetingLog.d("xhmeeting", "type=" + type + " currentAudioVolume=" + volume + " minAudioVolume=" + minVolume + " maxAudioVolume=" + maxVolume + " volumeInterval=" + volumeInterval);
    }


    /**
     * Per-stream record for one debounce window: the first event's values and how many events for
     * that stream arrived.
     */
    class VolumeHolder {
        int volumeType;
        int currentVolume;
        int previousVolume;
        /**
         * Starts at 1 and is raised by each repeat; a count of 1 lets handleVolumeChange flush the
         * stream early.
         */
        int count;

        public VolumeHolder(int volumeType, int currentVolume, int previousVolume) {
            this.volumeType = volumeType;
            this.currentVolume = currentVolume;
            this.previousVolume = previousVolume;
            this.count = 1;
        }

        public int getCount() {
            return count;
        }

        public void increase() {
            count++;
        }

        public void reset() {
            count = 0;
        }
    }


    /**
     * Dispatches the system broadcasts registered in registerReceivers to their handlers; actions
     * without a case are ignored.
     */
    class SystemBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case AudioModuleManager.volumeChangedAction: {
                    onVolumeChangedBroadcast(intent);
                    break;
                }
                case AudioModuleManager.headsetPlugAction: {
                    handleHeadsetPlug(intent);
                    break;
                }
                case AudioModuleManager.phoneStateAction: {
                    handlePhoneState(intent);
                    break;
                }
            }

        }
    }
}
