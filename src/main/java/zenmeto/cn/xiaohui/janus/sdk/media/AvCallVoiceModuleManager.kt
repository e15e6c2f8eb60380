/*
 * Routes a call's audio output from construction until dispose. Construction saves the manager's
 * mode and speaker state, switches to communication mode and takes audio focus; on API 23+ it also
 * listens for devices being added and removed. Each device change schedules a runnable on a global
 * worker thread. That runnable rebuilds the available-device set, picks Bluetooth, headphone,
 * speaker or earpiece into outputDevice, applies the choice through SCO and speakerphone calls,
 * and posts an AudioOutputDeviceChangeEvent. The is*Enable queries all read outputDevice, and
 * dispose must be called last: it stops callbacks, restores the saved mode and releases focus.
 */
package zenmeto.cn.xiaohui.janus.sdk.media

import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.text.TextUtils

import androidx.annotation.RequiresApi

import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils
import zenmeto.cn.xiaohui.xhwebrtclib.IDispose
import zenmeto.cn.xiaohui.xhwebrtclib.event.AudioOutputDeviceChangeEvent

import org.greenrobot.eventbus.EventBus

class AvCallVoiceModuleManager : IDispose, AudioManager.OnAudioFocusChangeListener {

    private var audioManager: AudioManager? = null
    private var audioDeviceCallback: AudioDeviceCallback? = null
    private var audioDeviceRunnable: Runnable? = null
    /**
     * Set first in dispose; both device callbacks and the scan return early once it is true, so
     * work queued before dispose does nothing.
     */
    private var disposed = false
    /**
     * True when the latest added batch contained a Bluetooth device. When both Bluetooth and a
     * wired headset are present it decides which one wins, and any Bluetooth removal resets it.
     */
    private var bluetoothAdded = false
    /**
     * Current route as one of the four constants; it stays null until the first selection, and
     * while null every is*Enable query returns false.
     */
    private var outputDevice: String? = null
    /**
     * Replaced whole by each scan; on API 23+ it always holds EARPIECE and SPEAKER, so only
     * BLUETOOTH and HEADPHONE change the selection.
     */
    private var availableDevices: MutableSet<String> = HashSet()
    /**
     * Devices reported as removed; the set is never cleared, so every later scan skips these
     * entries even if the system still lists them.
     */
    private val removedDevices = LinkedHashSet<AudioDeviceInfo>()
    private var audioAttributes: AudioAttributes? = null
    private var audioFocusRequest: AudioFocusRequest? = null
    /**
     * Decides between speaker and earpiece when no Bluetooth or headphone is present; set by
     * setSpeakerPhoneOn and reset to the saved speaker state in dispose.
     */
    private var speakerPreferred = false

    /**
     * Captured in init before this class changes anything; dispose uses the saved mode and
     * speakerphone values.
     */
    private var originalMode = 0
    private var originalSpeakerOn = false
    private var originalBluetoothScoOn = false

    companion object {
        private const val TAG = "AvCallVoiceModuleManager"

        const val STATE_OFF = 0
        const val STATE_ON = 1
        private const val BLUETOOTH = "BLUETOOTH"
        private const val HEADPHONE = "HEADPHONE"
        private const val EARPIECE = "EARPIECE"
        private const val SPEAKER = "SPEAKER"
    }

    init {
        audioManager = BaseApplication.getBaseApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        LogUtils.i(TAG, "AvCallVoiceModuleManager对象---$this")
        originalMode = audioManager!!.mode
        LogUtils.i(TAG, "get origin audio manager mode:$originalMode")
        originalSpeakerOn = audioManager!!.isSpeakerphoneOn
        originalBluetoothScoOn = audioManager!!.isBluetoothScoOn
        // Set only after the original values are read, because dispose writes originalMode back.
        audioManager!!.mode = AudioManager.MODE_IN_COMMUNICATION
        // On API 23+, registering can report devices that are already connected to
        // onAudioDevicesAdded; with a null handler those calls arrive on the main looper.
        initAudioDeviceCallback()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            // The request must exist before setAudioFocus runs on API 26+, which dereferences it
            // with !!. Delayed gain is accepted, so focus may arrive later through
            // onAudioFocusChange.
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setWillPauseWhenDucked(false)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(this)
                    .setAudioAttributes(audioAttributes!!)
                    .build()
        }
        setAudioFocus(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The runnable is created before onAudioDeviceChange schedules it; the scan it runs
            // then sets the first route.
            initAudioDeviceRunnable()
            onAudioDeviceChange()
        } else {
            // Below API 23 the code makes no device query. The set is fixed to the earpiece (only
            // when the device has telephony) plus the speaker, and no route is applied here.
            val packageManager = BaseApplication.getBaseApp().packageManager
            val hasEarpiece = packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
            if (hasEarpiece) {
                availableDevices.add(EARPIECE)
            }
            availableDevices.add(SPEAKER)
        }
    }

    /**
     * Picks the route from availableDevices and stores it in outputDevice. With both Bluetooth and
     * headphone present it picks BLUETOOTH if bluetoothAdded is true, otherwise HEADPHONE. With
     * only one present it picks that one, and with neither it picks SPEAKER if speakerPreferred is
     * true, otherwise EARPIECE. Example: {EARPIECE, SPEAKER, BLUETOOTH, HEADPHONE} with
     * bluetoothAdded false gives HEADPHONE.
     */
    private fun selectAudioDevice(): String {
        var localOutputDevice = BLUETOOTH
        val bluetoothAvailable = availableDevices.contains(BLUETOOTH)
        val headphoneAvailable = availableDevices.contains(HEADPHONE)
        if (bluetoothAvailable && headphoneAvailable) {
            localOutputDevice = if (!bluetoothAdded) HEADPHONE else localOutputDevice
        } else if (!bluetoothAvailable && !headphoneAvailable) {
            localOutputDevice = if (speakerPreferred) SPEAKER else EARPIECE
        } else if (headphoneAvailable) {
            localOutputDevice = HEADPHONE
        } else if (bluetoothAvailable) {
            localOutputDevice = BLUETOOTH
        }
        outputDevice = localOutputDevice
        LogUtils.i(TAG, """
     selectAudioDevice---bluetoothAvailable:$bluetoothAvailable---headphoneAvailable:$headphoneAvailable
     outputDevice:$localOutputDevice
     """.trimIndent())
        return localOutputDevice
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun initAudioDeviceRunnable() {
        audioDeviceRunnable = Runnable { updateAvailableDevices() }
    }


    /**
     * Updates list of possible audio devices and make new device selection.
     */
    private fun updateAvailableDevices() {
        // The runnable may still be queued on the worker thread after dispose, so this check stops
        // it from changing any state.
        if (audioManager == null || disposed) {
            return
        }
        val newAudioDevices: MutableSet<String> = HashSet()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Builds a fresh set on each scan. Wired headphones, wired headsets and the USB
            // accessory, headset and device types map to HEADPHONE; SCO and A2DP map to BLUETOOTH;
            // every other type is ignored.
            val devices: Array<AudioDeviceInfo> = audioManager!!.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            newAudioDevices.add(EARPIECE)
            newAudioDevices.add(SPEAKER)
            for (info in devices) {
                if (info == null) {
                    continue
                }
                // The output list can still contain a device after onAudioDevicesRemoved has
                // reported it, so such entries are skipped here.
                if (removedDevices.contains(info)) {
                    LogUtils.i(TAG, "it had already removed device..but still in deviceInfoList:${info.type};${info.productName}")
                    continue
                }
                LogUtils.i(TAG, "runnable---AudioDeviceInfo type=${info.type};${info.productName}")
                val deviceType: Int = info.type
                if (deviceType == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || deviceType == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                    newAudioDevices.add("HEADPHONE")
                } else if (deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_SCO || deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                    newAudioDevices.add(BLUETOOTH)
                } else {
                    if (deviceType != AudioDeviceInfo.TYPE_USB_ACCESSORY && deviceType != AudioDeviceInfo.TYPE_USB_HEADSET && deviceType != AudioDeviceInfo.TYPE_USB_DEVICE) {
                        continue
                    }
                    newAudioDevices.add(HEADPHONE)
                }
            }
        }
        LogUtils.i(TAG, "runnable--- Available audio devices: $newAudioDevices")
        // Assigned before updateAudioRoute so that the selection sees this scan's result.
        availableDevices = newAudioDevices
        updateAudioRoute()
    }

    /**
     * On API 26+ this uses the request built in init; older versions use the listener-based call
     * with STREAM_MUSIC and exclusive transient gain. Results are only logged, so a denied request
     * does not stop anything.
     */
    private fun setAudioFocus(acquire: Boolean) {
        if (audioManager != null) {
            if (acquire) {
                val focusResult: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    audioManager!!.requestAudioFocus(audioFocusRequest!!)
                } else {
                    // Use old audio focus behaviour for older devices.
                    audioManager!!.requestAudioFocus(this,
                            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                }
                LogUtils.i(TAG, "request audio focus--$focusResult")
            } else {
                val focusResult: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    audioManager!!.abandonAudioFocusRequest(audioFocusRequest!!)
                } else {
                    // Release old audio focus behaviour for older devices.
                    audioManager!!.abandonAudioFocus(this)
                }
                LogUtils.i(TAG, "release audio focus--$focusResult")
            }
        }
    }


    private fun updateAudioRoute() {
        val curRouteDevice = selectAudioDevice()
        setAudioRoute(curRouteDevice)
    }

    /**
     * The device argument is only logged. The route comes from outputDevice through the is*Enable
     * checks, so selectAudioDevice must run first. Bluetooth is set before the speaker, and then
     * listeners receive the Bluetooth and headset flags.
     */
    private fun setAudioRoute(device: String?) {
        LogUtils.i(TAG, "setAudioRoute:$device")
        setBluetoothAudioRoute(isBluetoothEnable())
        setSpeakerAndEarpiece(isSpeakerEnable())
        EventBus.getDefault().post(AudioOutputDeviceChangeEvent(isBluetoothEnable(), isHeadSetEnable()))
    }


    private fun setBluetoothAudioRoute(state: Boolean) {
        if (audioManager == null) {
            return
        }
        LogUtils.i(TAG, "is Device support sco:${audioManager!!.isBluetoothScoAvailableOffCall}")
        LogUtils.i(TAG, "setBluetoothAudioRoute:$state")
        // SCO is started or stopped and isBluetoothScoOn is set to match, so any route other than
        // Bluetooth also stops SCO.
        audioManager?.run {
            if (state) {
                startBluetoothSco()
            } else {
                stopBluetoothSco()
            }
            isBluetoothScoOn = state
        }
    }

    private fun setSpeakerAndEarpiece(state: Boolean) {
        audioManager?.run {
            LogUtils.i(TAG, "setSpeakerAndEarpiece:$state")
            applySpeakerPhone(this, state, false)
        }
    }

    /**
     * restoreAudioMode is false for route updates and true for the public setSpeakerPhoneOn, which
     * re-enters MODE_IN_COMMUNICATION, or MODE_IN_CALL below API 21 when the speaker is being
     * turned off. Stream 0 is the voice-call stream; its volume is written back unchanged before
     * the speaker flag changes.
     */
    private fun applySpeakerPhone(manager: AudioManager, state: Boolean, restoreAudioMode: Boolean) {
        if (state) {
            if (restoreAudioMode) {
                manager.mode = AudioManager.MODE_IN_COMMUNICATION
            }
            val currentVolume = manager.getStreamVolume(0)
            manager.setStreamVolume(0, currentVolume, 0)
            manager.isSpeakerphoneOn = true
            LogUtils.i(TAG, "setSpeakerPhoneOn---true")
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (restoreAudioMode) {
                manager.mode = AudioManager.MODE_IN_COMMUNICATION
            }
        } else if (restoreAudioMode) {
            manager.mode = AudioManager.MODE_IN_CALL
        }
        val currentVolume = manager.getStreamVolume(0)
        manager.setStreamVolume(0, currentVolume, 0)
        manager.isSpeakerphoneOn = false
        LogUtils.i(TAG, "setSpeakerPhoneOn---false")
    }

    private fun initAudioDeviceCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioDeviceCallback = @RequiresApi(Build.VERSION_CODES.M)
            object : AudioDeviceCallback() {
                override fun onAudioDevicesAdded(deviceInfos: Array<AudioDeviceInfo>) {
                    LogUtils.i(TAG, "onAudioDevicesAdded--")
                    if (disposed) {
                        LogUtils.i(TAG, "onAudioDevicesAdded-while close..$audioDeviceCallback")
                        return
                    }
                    // Because forEach is inline, return leaves the whole callback. The first
                    // Bluetooth device ends the loop with bluetoothAdded true; otherwise each
                    // device schedules a scan and leaves bluetoothAdded false. Example: [wired
                    // headset, A2DP] schedules two scans and ends true.
                    deviceInfos.forEach { deviceInfo ->
                        if (deviceInfo != null) {
                            bluetoothAdded = deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                            LogUtils.d(TAG, "onAudioDevicesAdded type == ${deviceInfo.type} " + " Audio devices added")
                            if (bluetoothAdded) {
                                onAudioDeviceChange()
                                return
                            }
                            onAudioDeviceChange()
                        }
                    }
                }

                override fun onAudioDevicesRemoved(deviceInfos: Array<AudioDeviceInfo>) {
                    LogUtils.i(TAG, "onAudioDevicesRemoved--")
                    if (disposed) {
                        LogUtils.i(TAG, "onAudioDevicesRemoved-while close..$audioDeviceCallback")
                        return
                    }
                    // Removed devices are remembered so later scans skip them. Any Bluetooth entry
                    // in the batch clears bluetoothAdded, and one scan is scheduled for the whole
                    // batch.
                    removedDevices.addAll(deviceInfos)
                    var bluetoothDevice = false
                    for (deviceInfo in deviceInfos) {
                        if (deviceInfo != null) {
                            bluetoothDevice = deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || deviceInfo.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                            LogUtils.i(TAG, "onAudioDevicesRemoved type == ${deviceInfo.type} " + " Audio devices removed")
                            if (bluetoothDevice) {
                                bluetoothAdded = false
                                break
                            }
                        }
                    }
                    onAudioDeviceChange()
                }
            }

            audioManager?.run {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    registerAudioDeviceCallback(audioDeviceCallback, null)
                }
            }
        }
    }


    /**
     * disposed is set and the callback unregistered before any state is restored, so no new scan
     * starts. speakerPreferred takes the saved speaker state. Unless the route is Bluetooth or
     * headphone, updateAudioRoute re-selects with that state and picks SPEAKER or EARPIECE. After
     * audioManager is cleared, setSpeakerPhoneOn returns false and queued scans return early.
     */
    override fun dispose() {
        LogUtils.i(TAG, "dispose---reset audio mode")
        disposed = true
        if (audioDeviceCallback != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtils.i(TAG, "unregister call back:$this\tcallback:$audioManager")
            audioManager!!.unregisterAudioDeviceCallback(audioDeviceCallback)
        }
        speakerPreferred = originalSpeakerOn
        LogUtils.i(TAG, "clear availableDevices..${availableDevices.size}")
        LogUtils.i(TAG, "reset audio output mode:${originalMode}")
        audioManager!!.run {
            mode = originalMode
            LogUtils.i(TAG, "after setMode:$mode")
            // On a Bluetooth route only the SCO flag is cleared. return@run leaves just this
            // block, so focus release and the clearing below still run.
            if (isBluetoothEnable()) {
                isBluetoothScoOn = false
            }
            if (isBluetoothEnable() || isHeadSetEnable()) {
                return@run
            }
            updateAudioRoute()
        }
        audioDeviceRunnable = null
        setAudioFocus(false)
        audioManager = null
    }

    /**
     * Reflects the last selection, not the live hardware state; the headset and speaker checks
     * below work the same way.
     */
    fun isBluetoothEnable(): Boolean {
        if (TextUtils.isEmpty(outputDevice)) {
            return false
        }
        val isEquals = BLUETOOTH == outputDevice
        LogUtils.i(TAG, "isBluetoothEnable:$isEquals")
        return isEquals
    }

    fun isBluetoothOrHeadsetEnable(): Boolean {
        return isBluetoothEnable() || isHeadSetEnable()
    }

    fun isHeadSetEnable(): Boolean {
        if (TextUtils.isEmpty(outputDevice)) {
            return false
        }
        val isEquals = HEADPHONE == outputDevice
        LogUtils.i(TAG, "isHeadSetEnable:$isEquals")
        return isEquals
    }

    fun isSpeakerEnable(): Boolean {
        if (TextUtils.isEmpty(outputDevice)) {
            return false
        }
        val isEquals = SPEAKER == outputDevice
        LogUtils.i(TAG, "isSpeakerEnable:$isEquals")
        return isEquals
    }

    /**
     * Only API 23+ does anything here. The scan runs on the global worker thread, so the route
     * changes some time after this returns.
     */
    fun onAudioDeviceChange() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            HandlerThreadUtils.runOnGlobalWorkThread(audioDeviceRunnable)
        }
    }

    /**
     * Only a gain re-applies the current route; every kind of loss is logged and leaves the route
     * unchanged.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                LogUtils.i(TAG, " Audio focus gained")
                updateAudioRoute()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                LogUtils.i(TAG, " Audio focus lost:$focusChange")
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                LogUtils.i(TAG, " Audio focus lost:$focusChange")
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                LogUtils.i(TAG, " Audio focus lost:$focusChange")
            }
            else -> {
            }
        }
    }


    /**
     * Returns false when disposed or when Bluetooth or a headphone is the route, and then leaves
     * the preference unchanged. Otherwise it stores the preference so that a later selection with
     * no external device keeps it, and applies it with the mode reset. outputDevice only follows
     * on the next selection.
     */
    fun setSpeakerPhoneOn(on: Boolean): Boolean {
        if (audioManager == null) {
            return false
        }
        LogUtils.i(TAG, "setSpeakerAndEarpiece:$on")
        if (isBluetoothEnable() || isHeadSetEnable()) {
            return false
        }
        speakerPreferred = on
        setSpeakerPhoneOn(audioManager, on)
        return true
    }

    /**
     * Works with any manager; a null manager does nothing, and this overload does not touch
     * speakerPreferred.
     */
    fun setSpeakerPhoneOn(manager: AudioManager?, on: Boolean) {
        manager?.run {
            applySpeakerPhone(this, on,true)
        }
    }
}
