/*
 * Holds one shared ring player and vibrator for calls. getInstance creates the instance on first
 * use under a class lock. startPlay picks the sound and vibration from the caller role and stored
 * settings, and stopPlay ends both.
 */
package org.jitsi.meet.mysdk;

import android.content.Context;
import android.content.res.Resources;
import android.os.Vibrator;
import android.text.TextUtils;

import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.com.xhbizlib.utils.BizConstants;

public class MediaPlayerRepository {

    private static final String TAG = "MediaPlayerRepository";
    private static MediaPlayerRepository repo;

    private MediaPlayUtil mediaPlayUtil;

    private Vibrator vibrator;

    public MediaPlayerRepository() {
        this.mediaPlayUtil = new MediaPlayUtil();
    }

    public static MediaPlayerRepository getInstance() {
        if (null == repo) {
            synchronized (MediaPlayerRepository.class) {
                if (null == repo) {
                    repo = new MediaPlayerRepository();
                }
            }
        }
        return repo;
    }

    public void startPlay(Context context,boolean isHost){
        boolean isVibrator = false;
        int raw = 0;
        if (isHost){
            // The caller always hears calling_ring and never vibrates.
            raw = R.raw.calling_ring;
        }else{

            // The receiving side reads account-keyed settings: vibration defaults to on, and the
            // ring is stored as a resource id string, with receiving_ring used when that string is
            // empty.
            isVibrator = KeyValueDao.getDao("msg_setting_media").getBoolean(BizConstants.generateAssositeAccountKey("msg_setting_media_vib"),true);
            String rawStr = KeyValueDao.getDao("msg_setting_media").get(BizConstants.generateAssositeAccountKey("msg_setting_media_ring"));
            if(!TextUtils.isEmpty(rawStr)){
                raw = Integer.parseInt(rawStr);
            }else{
                raw = R.raw.receiving_ring;
            }

        }

        if(!isHost && isVibrator){
            //震动
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern waits 1000 ms and then vibrates 1000 ms, and repeat index 0 loops it
            // until cancel.
            vibrator.vibrate(new long[]{1000,1000},0);
        }

        // A stored id of 0 or below gives vibration with no sound.
        if(!isHost && 0 >= raw){
            return;
        }

        // A stored id that no longer names a resource is logged, and playback is skipped.
        try {
            mediaPlayUtil.startPlay(context, raw);
        }catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
    }


    public void stopPlay() {
        // The vibrator is set only on the receiving path, so the caller side skips straight to
        // stopping the player.
        if(vibrator != null){
            vibrator.cancel();
        }
        mediaPlayUtil.stopPlay();
    }

}
