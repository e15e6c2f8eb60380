/*
 * Contract of a user module service that other modules reach through ARouter: it extends
 * IProvider, so an implementation is looked up through the router and called through this
 * interface alone. Its methods hand out the session token, IM id, company and domain data, base
 * addresses of several servers and default home icons. Others record audio/video call signals and
 * invites, or start user flows such as token refresh, logout and dialogs. All behaviour rests with
 * whichever provider is registered.
 */
package com.lanvalor.xhcommonlib.route;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 定义用户模块接口
 *
 */
public interface UserRouteService extends IProvider {
    void showHostGuide();

    String getCurrentUserToken();

    String getImUserId();

    String getRemoteControlApi();

    void saveSendPlaySignalBean(String userId, String userName);

    void saveSendLeaveSignalBean(String userId, String userName, String imgUrl);

    void saveRecvPlaySignalBean(String userId, String userName);

    void saveRecvLeaveSignalBean(String userId, String userName, String imgUrl);

    void saveAvCallWebSocketConnected(String id);

    /**
     * The argument order differs from saveAvCallPersonAddFail: here the two flags come before
     * userName, so check call sites when editing either.
     */
    void saveAvCallRequestViewShow(String userId, boolean isVideoCall, boolean isCallDial, String userName, String imgUrl);

    void saveAVReceivedAVMsgEventBean(long avMsgEventBeanId);

    void saveAvCallPersonAddFail(String userId, String userName, boolean isVideoCall, boolean isCallDial, String imgUrl);

    void saveAvCallPersonAdd(String userId, String userName, boolean isVideoCall, boolean isCallDial, String imgUrl, String imgCall);

    String getSpaceServerApi();

    boolean checkMeetingAndVideoCallCameraStatus();

    String getAppThemeColor();

    void userPublishNoticeSuccess();

    void refreshToken();

    void logout();

    void gotoPromote();

    String getCompanyName();

    void showDomainFrozenNoticeDialog();

    String getDomainUrl();

    String getChatServerApi();

    long getChatServerId();

    String getOfficeAgentApi();

    String getChameleonApi();

    String getCloudPrintApi();

    String getBaiduAdsApi();

    String getHomeNoticeBoardDefaultIcon();

    String getHomeTodoDefaultIcon();

    String getHomeDiligenceDefaultIcon();

    boolean isSalableVersionEnable();
    String getHotNewsApi();
}
