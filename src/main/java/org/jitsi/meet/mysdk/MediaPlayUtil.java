/*
 * Wraps one MediaPlayer that plays a raw resource and later stops and frees it.
 */
package org.jitsi.meet.mysdk;

import android.content.Context;
import android.media.MediaPlayer;

public class MediaPlayUtil {

    private MediaPlayer player;


    public void startPlay(Context context, int rawId, boolean isloop){

        // MediaPlayer.create returns null when the resource can't be prepared, and playback is
        // then skipped without error.
        player = MediaPlayer.create(context, rawId);
        if(player != null){
            player.setLooping(isloop);
            player.setVolume(100,100);
            player.start();
        }
    }

    public void startPlay(Context context, int rawId){

        // Same as the three-argument form, with looping always on.
        player = MediaPlayer.create(context, rawId);
        if(player != null){
            player.setLooping(true);
            player.setVolume(100,100);
            player.start();
        }
    }



    public void stopPlay(){

        // Clearing the field after release makes repeated stop calls do nothing.
        if(player != null){
            player.stop();
            player.release();
            player = null;
        }
    }

}
