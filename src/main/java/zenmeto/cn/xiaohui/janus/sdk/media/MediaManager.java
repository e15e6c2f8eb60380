/*
 * Builds the call's media through BaseMediaManager, passing true as its second argument, and makes
 * the base capture controls public. startCapture starts local capture with the width, height and
 * frame rate the base class reports. Every other method only forwards to the base implementation,
 * and dispose hands cleanup to it.
 */
package zenmeto.cn.xiaohui.janus.sdk.media;

import android.content.Context;
import android.view.ViewGroup;

import zenmeto.cn.xiaohui.xhwebrtclib.media.BaseMediaManager;
import zenmeto.cn.xiaohui.xhwebrtclib.ICallback;

/**
 * Camera and track factory of a one-to-one call (video enabled), opening the base capture
 * controls to the call's action handler.
 */
public class MediaManager extends BaseMediaManager {

    public MediaManager(Context context) {
        super(context, true);
    }

    public void startCapture() {
        startLocalCapture(getCaptureWidth(), getCaptureHeight(), getCaptureFps());
    }

    @Override
    public void stopCapture() {
        super.stopCapture();
    }

    @Override
    public void setCameraOpenState(boolean state) {
        super.setCameraOpenState(state);
    }

    @Override
    public void setMyCameraCaptureViewContainer(ViewGroup captureContainer) {
        super.setMyCameraCaptureViewContainer(captureContainer);
    }

    @Override
    public void switchCamera(ICallback<String> switchCallback) {
        super.switchCamera(switchCallback);
    }

    @Override
    public void dispose() {
        super.dispose();
    }
}
