/*
 * Declares local media capture controls: microphone and camera flags with separate allow-state
 * queries, capture start and stop, capture format, camera choice and screen sharing started from
 * an Intent. Actions that change state report through an ICallback<String>. Flag and status
 * queries return booleans directly. initAudioVideoFlag takes both audio and video flags in one
 * call.
 */
package zenmeto.cn.xiaohui.videomeeting.base.interfaces;

import android.content.Intent;
import android.view.ViewGroup;

public interface IMediaCapture {
    void initAudioVideoFlag(boolean audioOpen, boolean videoOpen);
    boolean getLiveShareStatus();
    void setLiveShareStatus(boolean liveShareStatus);
    void openAudio(boolean open, ICallback<String> callback);
    /** 切换音频*/
    void switchAudioFlag(ICallback<String> callback);
    boolean getAudioFlag();
    boolean getAudioAllowState();
    void openVideo(boolean open, ICallback<String> callback);
    void switchVideoFlag(ICallback<String> callback);
    int getCameraId();
    boolean getVideoFlag();
    boolean getVideoAllowState();
    void setMyCameraCaptureViewContainer(ViewGroup container);
    void startCapture(int width,int height,int frameRate, ICallback<String> callback);
    void startCapture(ICallback<String> callback);
    void stopCapture(ICallback<String> callback);
    void changeCaptureFormat(int width,int height,int frameRate);
    void switchCamera(ICallback<String> callback);
    void setCameraId(int cameraId, ICallback<String> callback);
    void openScreenShare(Intent data, ICallback<String> callback);
    void closeScreenShare(ICallback<String> callback);
    boolean getScreenShareStatus();
}
