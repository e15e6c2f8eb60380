/*
 * Gives one access point to the meeting's service objects: operator, share material and media
 * capture interfaces, plus the audio manager and the concrete meeting service.
 */
package zenmeto.cn.xiaohui.videomeeting.base.interfaces;

import zenmeto.cn.xiaohui.videomeeting.base.impl.MeetingServiceImpl;
import zenmeto.cn.xiaohui.videomeeting.base.manager.AudioModuleManager;

/**
 * 代理接口，完成所有对象的封装
 * **/
public interface IMeetingBinder {
    IMeetingOperator getMeetingOperatorService();
    IShareMaterial getShareMaterialService();
    IMediaCapture getMediaCaptureService();
    AudioModuleManager getAudioModuleManager();
    MeetingServiceImpl getMeetingServiceImpl();
}
