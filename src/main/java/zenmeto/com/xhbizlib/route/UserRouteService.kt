/*
 * Declares the user and environment data that one module exposes to others through ARouter: the
 * theme color, server API addresses, the IM identity, the user token, default icons for the home
 * page and a sales-version flag.
 */
package zenmeto.com.xhbizlib.route

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Extending IProvider lets navigation() on SERVICE_USER return an implementation; callers must
 * cast it, as AfterCallActivity does with as?.
 */
interface UserRouteService : IProvider {

    /** 返回App主色调 */
    fun getAppThemeColor(): String

    /** 返回微服务的Api地址（含冒号） */
    fun getDomainUrl(): String

    /** 返回精灵的Api地址 */
    fun getChameleonApi(): String

    /** 返回云盘的Api地址 */
    fun getSpaceServerApi(): String

    /** 返回IM的Api地址 */
    fun getChatServerApi(): String

    /** 获取远控Api地址 */
    fun getRemoteControlApi(): String

    /** 获取百度大数据的地址 */
    fun getBaiduAdsApi(): String

    /** 返回IM用户的ID */
    fun getImUserId(): String

    /** 返回IM服务器的ID */
    fun getChatServerId(): Long

    /** 返回用户Token */
    fun getCurrentUserToken(): String

    /** 取得首页待办默认头像地址 */
    fun getHomeTodoDefaultIcon(): String

    /** 取得首页公告默认头像地址 */
    fun getHomeNoticeBoardDefaultIcon(): String

    /** 取得首页考勤默认头像地址 */
    fun getHomeDiligenceDefaultIcon(): String

    /** 是否启动销售版环境 */
    fun isSalableVersionEnable(): Boolean
}
