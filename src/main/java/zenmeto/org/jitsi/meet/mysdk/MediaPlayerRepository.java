/*
 * Process-wide ringer for calls. startPlay picks a sound and optional vibration and hands playback
 * to its MediaPlayUtil, and stopPlay cancels both. With isCalling true it uses calling_ring and
 * never vibrates. Otherwise it reads a vibrate flag (default true) and a ring resource id from
 * per-account settings, falling back to receiving_ring. release tears the player down and clears
 * the singleton.
 */
package zenmeto.org.jitsi.meet.mysdk;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import com.blankj.utilcode.util.RomUtils;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.BaseApplication;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.com.xhbizlib.utils.BizConstants;

import org.jitsi.meet.mysdk.R;

public class MediaPlayerRepository {

    private static final String TAG = "MediaPlayerRepository";

    private static MediaPlayerRepository instance;

    private MediaPlayUtil mediaPlayUtil = new MediaPlayUtil();

    /**
     * 清理OPPO设备的音频资源
     * @param context 上下文
     */
    private void clearOppoAudioResources(Context context) {
        try {
            AudioManager audioManager = (AudioManager)context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.abandonAudioFocus(null);
                audioManager.unloadSoundEffects();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Clear Oppo audio resources error", e);
        }
    }

    /**
     * 获取MediaPlayerRepository实例
     * @return MediaPlayerRepository实例
     */
    public static MediaPlayerRepository getInstance() {
        // Lazily created; the second null check inside the lock stops two racing threads from each
        // building an instance.
        if(instance == null) {
            synchronized (MediaPlayerRepository.class) {
                if(instance == null) {
                    instance = new MediaPlayerRepository();
                }
            }
        }
        return instance;
    }

    public void release() {
        if(mediaPlayUtil != null) {
            mediaPlayUtil.release();
            mediaPlayUtil = null;
        }
        // Clearing the static makes later getInstance calls build a fresh repository with its own
        // MediaPlayUtil.
        instance = null;
    }

    public void startPlay(Context context, boolean isCalling, boolean isHeadPhoneConnect) {
        // Stopping first ends any earlier ring and vibration, so a new ring replaces the previous
        // one.
        stopPlay();
        boolean isVibrate = false;
        int resId = 0;
        if(isCalling) {
            resId = R.raw.calling_ring;
        } else {
            isVibrate = KeyValueDao.getDao("msg_setting_media").getBoolean(BizConstants.generateAssositeAccountKey("msg_setting_media_vib"), true);
            String currentRingId = KeyValueDao.getDao("msg_setting_media").get(BizConstants.generateAssositeAccountKey("msg_setting_media_ring"));
            if (!TextUtils.isEmpty(currentRingId)) {
                resId = Integer.parseInt(currentRingId);
            } else {
                resId = R.raw.receiving_ring;
            }
        }

        if(!isCalling && isVibrate) {
            Vibrator vibrator = (Vibrator)context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // With repeat index 0 the waveform loops until stopPlay cancels the vibrator: 1000
                // ms off, then 1000 ms on, again and again.
                long[] pattern = {1000, 1000};
                try {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0));
                    } else {
                        vibrator.vibrate(pattern, 0);
                    }
                } catch (Exception e) {
                    // If the chosen API throws, the older array-based call is tried once as a
                    // fallback.
                    vibrator.vibrate(pattern, 0);
                    LogUtils.e(TAG, "Vibrate error", e);
                }
            }
        }

        try {
            AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                int ringerMode = audioManager.getRingerMode();
                // Silent and vibrate ringer modes both end here before any sound, though vibration
                // already started keeps going; a failure to read the mode is logged and playback
                // goes on.
                if(ringerMode == AudioManager.RINGER_MODE_SILENT) {
                    return;
                } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE){
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "get AudioManager failure:" + e.getMessage());
        }

        // Incoming calls need a positive resource id, e.g. a stored "0" parses to 0 and nothing
        // plays; outgoing calls always have calling_ring.
        if(!isCalling && resId <= 0) return;

        try {
            // Playback always loops; the speaker is forced on for incoming calls and for outgoing
            // ones only without headphones, e.g. isCalling=true with headphones connected gives
            // false.
            mediaPlayUtil.startPlay(context, resId, true, !isCalling || !isHeadPhoneConnect);
        } catch (Resources.NotFoundException ex){
            LogUtils.e(TAG,ex.toString());
        }
    }

    public void stopPlay() {
        try {
            // Uses the application context because stopPlay takes no Context.
            Vibrator vibrator = (Vibrator)BaseApplication.getBaseApp().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Stop vibrate error", e);
        }
        mediaPlayUtil.stopPlay();
        // OPPO devices get an extra abandon of focus and unload of sound effects after the player
        // stops.
        if(RomUtils.isOppo()) {
            clearOppoAudioResources(BaseApplication.getBaseApp().getApplicationContext());
        }
    }
}
