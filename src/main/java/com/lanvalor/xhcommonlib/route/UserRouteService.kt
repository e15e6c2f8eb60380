package com.lanvalor.xhcommonlib.route

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 定义用户模块接口
 *
 */
interface UserRouteService : IProvider {
    /**
     * As an ARouter IProvider, an implementation also supplies init(Context), which is called
     * before first use.
     */
    fun showHostGuide()

    val currentUserToken: String

    val imUserId: String

    val remoteControlApi: String

    fun saveSendPlaySignalBean(userId: String, userName: String)

    fun saveSendLeaveSignalBean(userId: String, userName: String, imgUrl: String)

    fun saveRecvPlaySignalBean(userId: String, userName: String)

    fun saveRecvLeaveSignalBean(userId: String, userName: String, imgUrl: String)

    fun saveAvCallWebSocketConnected(id: String)

    fun saveAvCallRequestViewShow(
        userId: String, isVideoCall: Boolean, isCallDial: Boolean, userName: String, imgUrl: String
    )

    /**
     * Takes a numeric id, not the user fields the other save methods take.
     */
    fun saveAVReceivedAVMsgEventBean(avMsgEventBeanId: Long)

    fun saveAvCallPersonAddFail(
        userId: String,
        userName: String,
        isVideoCall: Boolean,
        isCallDial: Boolean,
        imgUrl: String
    )

    fun saveAvCallPersonAdd(
        userId: String,
        userName: String,
        isVideoCall: Boolean,
        isCallDial: Boolean,
        imgUrl: String,
        imgCall: String
    )

    val spaceServerApi: String

    fun checkMeetingAndVideoCallCameraStatus(): Boolean

    val appThemeColor: String

    fun userPublishNoticeSuccess()

    fun refreshToken()

    fun logout()

    fun gotoPromote()

    /**
     * companyName is the only nullable value here; callers may read the other properties without
     * null checks.
     */
    val companyName: String?

    fun showDomainFrozenNoticeDialog()

    val domainUrl: String

    val chatServerApi: String

    val chatServerId: Long

    val officeAgentApi: String

    val chameleonApi: String

    val cloudPrintApi: String

    val baiduAdsApi: String

    val homeNoticeBoardDefaultIcon: String

    val homeTodoDefaultIcon: String

    val homeDiligenceDefaultIcon: String

    fun isSalableVersionEnable(): Boolean
    val hotNewsApi: String
}
