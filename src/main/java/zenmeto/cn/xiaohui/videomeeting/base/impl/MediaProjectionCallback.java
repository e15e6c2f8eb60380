/*
 * Turns the end of a MediaProjection session into an error report. When the platform stops the
 * projection, the wrapped ICallback, if one was given, gets onError with code -99.
 */
package zenmeto.cn.xiaohui.videomeeting.base.impl;

import android.media.projection.MediaProjection;

import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback;

public class MediaProjectionCallback extends MediaProjection.Callback {
    private ICallback callback;

    public MediaProjectionCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStop() {
        super.onStop();
        if(null != callback) {
            callback.onError(-99,"the MediaProjection session is no longer valid.");
        }
    }

}
