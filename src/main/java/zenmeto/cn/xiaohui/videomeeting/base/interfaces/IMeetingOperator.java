/*
 * Declares the core meeting operations: login, leaving, cancelling, closing and resetting a
 * meeting, controlling members, whiteboard, watermark, chat and binding member video to views.
 * Most actions answer through ICallback<String>, and login answers with a JSONObject. Some member
 * commands return a boolean instead. Plain getters expose meeting state such as the user name,
 * key, host and mode. By their comments, closeMeeting is called before exit and reset when
 * leaving.
 */
package zenmeto.cn.xiaohui.videomeeting.base.interfaces;

import android.view.ViewGroup;

import java.io.File;
import java.util.List;

import zenmeto.cn.xiaohui.videomeeting.base.impl.MeetingServiceImpl;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 会议相关操作核心类接口
 * **/
public interface IMeetingOperator {
    MeetingServiceImpl getService();
    void leave(ICallback<String> callback);
    void uploadRefreshMeeting();
    void updateMemberTimeByName(String userName);
    void uploadImage(File file, ICallback<String> callback);
    void login(JSONObject params,ICallback<JSONObject> callback);
    /**
     * Returns a boolean rather than taking a callback. mode and currentProgress are passed through
     * as given.
     */
    boolean setVideoProgress(String videoId,int mode,boolean isActive,double currentProgress);
    /**
     * The statuses are passed as strings, not booleans, so the implementation decides which values
     * it accepts.
     */
    void sendMyAudioAndVideoStatusToServer(String userName,String audioStatus,String videoStatus,String status);
    void getMeetingConfig(ICallback<String> callback);
    void openWhiteboard(File file, ICallback<String> callback);
    void closeWhiteboard(String fileId, ICallback<String> callback);
    void setWaterMark(boolean isOpen,String text, ICallback<String> callback);
    void setMuted(boolean muted, ICallback<String> callback);
    boolean getMutedState();
    void setSpeakerStatus(boolean speak,ICallback<String> callback);
    void handup(boolean up,ICallback<String> callback);
    boolean getCameraState();
    void setCameraEnable(boolean isOpen,ICallback<String> callback);
    /**
     * Returns a raw List, so this interface does not fix the element type. For one member,
     * getMemberInfo returns a JSONObject looked up by user name.
     */
    List getMeetingMembers();
    void setSomeoneForHost(String userName, boolean isHost, ICallback<String> callback);
    /**
     * This method and setSomeoneVideoFlag return a boolean instead of using a callback.
     */
    boolean setSomeoneAudioFlag(String toUserName,boolean active);
    boolean setSomeoneVideoFlag(String toUserName,boolean active);
    void setSomeoneHandupState(String userName,boolean upHand, ICallback<String> callback);
    void setQuickShare(boolean isOpen, ICallback<String> callback);
    void sendTextMessage(String message, ICallback<String> callback);
    void setOpenMeetingStatus(int status, ICallback<String> callback);
    void setState(int state, ICallback<String> callback);
    void setDirectPlayVideoContainer(ViewGroup videoContainer);
    boolean setDirectPlayUserName(String userName,int videoId);
    JSONObject getMemberInfo(String userName);
    void getChatHistory(ICallback<String> callback);
    /**
     * Each call binds one member's stream to the given ViewGroup. unbindAllMemberVideoStream
     * releases every binding at once, with no per-user unbind.
     */
    void bindMemberVideoStream(String userName, ViewGroup viewGroup);
    void unbindAllMemberVideoStream();
    /** 获取观察者模式中的用户名*/
    String getUserName();
    /** 获取会议Key*/
    String getMeetingKey();
    /** 获取主持人名字*/
    String getMeetingHost();
    /** 获取会议模式*/
    String getMeetingMode();
    /** 取消会议，仅仅将会议取消，但是未关闭*/
    void cancelMeeting(ICallback<String> callback);
    /** 退出之前获取是否弹窗*/
    void getExitMeetingAlertSetting(ICallback<String> callback);
    /** 退出之前设置是否弹窗*/
    void setExitMeetingDisableAlertSetting(boolean disable, ICallback<String> callback);
    /** 关闭会议，在结束退出之前调用*/
    void closeMeeting(ICallback<String> callback);
    /** 停止会议，当退出的时候重置数据*/
    void reset(ICallback<String> callback);
    /** 踢人*/
    void kickSomeone(String userName, ICallback<String> callback);
    /**
     * The callback is annotated NotNull, unlike the other callback parameters here, so callers
     * must always pass one.
     */
    void getWhiteboardTeamWork(String whiteboardId, @NotNull ICallback<String> callback);
}
