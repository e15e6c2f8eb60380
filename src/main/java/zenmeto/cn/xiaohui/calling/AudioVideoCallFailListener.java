/*
 * Singleton failure callback that hands each request error code and message to
 * AudioVideoCallHandler.discard, so callers can share one instance instead of building a new
 * listener.
 */
package zenmeto.cn.xiaohui.calling;

import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

public final class AudioVideoCallFailListener implements BizFailListener {

    public static final AudioVideoCallFailListener INSTANCE = new AudioVideoCallFailListener();

    private AudioVideoCallFailListener() {
    }

    @Override
    public final void callback(int code, String message) {
        AudioVideoCallHandler.discard(code, message);
    }

}
