/*
 * Gives suspending access to the wallet, chat-file and event-report endpoints of HttpService. It
 * uses three Retrofit proxies of that one interface, each made for a different base URL. Each
 * method builds its parameters with netMapOf or userMapOf, calls the endpoint, and unwraps the
 * Call. getBaseDataOrThrow returns the whole wrapper and getDataOrThrow returns only its payload.
 * Callers share one instance through the companion object.
 */
package zenmeto.cn.xiaohui.repository.api

import com.lanvalor.xhbase.ext.getBaseDataOrThrow
import com.lanvalor.xhbase.ext.getChatServer
import com.lanvalor.xhbase.ext.getDataOrThrow
import com.lanvalor.xhbase.ext.netMapOf
import com.lanvalor.xhbase.ext.toJsonRequestBody
import com.lanvalor.xhbase.ext.userMapOf
import zenmeto.cn.xiaohui.wallet.bean.NdbAuthInfoBean
import zenmeto.cn.xiaohui.wallet.bean.NdbChangeOrderList
import zenmeto.cn.xiaohui.wallet.bean.NdbOrderRecored
import zenmeto.cn.xiaohui.wallet.bean.NdbPayModeBean
import zenmeto.cn.xiaohui.wallet.bean.NdbRechargeBean
import zenmeto.com.xhbizlib.model.BaseDataPojo
import zenmeto.com.xhbizlib.network.RetrofitServiceGenerator
import kotlin.jvm.JvmStatic

class HttpRepository {
    /**
     * Created on first use and then reused. All three proxies expose every HttpService method, so
     * the server a request goes to depends only on which getter a method calls.
     */
    private val chatServerService by lazy {
        RetrofitServiceGenerator.createChatServerApi(HttpService::class.java)
    }
    private val bossService by lazy {
        RetrofitServiceGenerator.createBossApi(HttpService::class.java)
    }
    private val dataesService by lazy {
        RetrofitServiceGenerator.createDataEsicApi(HttpService::class.java)
    }

    private fun getBossApi(): HttpService {
        return bossService
    }

    private fun getChatServerApi(): HttpService {
        return chatServerService
    }

    private fun getDataesApi():HttpService{
        return dataesService
    }

    /**
     * Sends an empty netMapOf() body and returns the whole BaseDataPojo instead of just its data.
     */
    suspend fun getAuthInfo(): BaseDataPojo<NdbAuthInfoBean> {
        return getBossApi().getAuthInfo(netMapOf()).getBaseDataOrThrow()
    }

    /**
     * contractStatus is always "1". This map and the one in updateAuthInfo are built with
     * userMapOf, while the read calls use netMapOf.
     */
    suspend fun editAuthInfo(userRealName: String, telNo: String, certId: String, cardId: String): BaseDataPojo<Any> {
        val param = userMapOf(
                "contractStatus" to "1",
                "userRealName" to userRealName,
                "telNo" to telNo,
                "certId" to certId,
                "cardId" to cardId
        )
        return getBossApi().editAuthInfo(param).getBaseDataOrThrow()
    }

    /**
     * Same fields as editAuthInfo plus memberId and settleAccountId, sent to the update endpoint.
     */
    suspend fun updateAuthInfo(memberId: String, settleAccountId: String, userRealName: String, telNo: String, certId: String, cardId: String): BaseDataPojo<Any> {
        val param = userMapOf(
                "contractStatus" to "1",
                "userRealName" to userRealName,
                "telNo" to telNo,
                "certId" to certId,
                "cardId" to cardId,
                "memberId" to memberId,
                "settleAccountId" to settleAccountId
        )
        return getBossApi().updateAuthInfo(param).getBaseDataOrThrow()
    }

    /**
     * The optional filters default to null and are passed to netMapOf as they are, so a call with
     * only month still sends the filter keys.
     */
    suspend fun getChangeOrderList(month: String, orderStatus: Int? = null, orderType: Int? = null, payIncome: Int? = null, minMoney: String? = null, maxMoney: String? = null): NdbChangeOrderList {
        val param = netMapOf(
                "month" to month,
                "orderStatus" to orderStatus,
                "orderType" to orderType,
                "payIncome" to payIncome,
                "maxMoney" to maxMoney,
                "minMoney" to minMoney
        )
        return getBossApi().getChangeOrderList(param).getDataOrThrow()
    }

    suspend fun getChangeOrderDetail(orderId: String): NdbOrderRecored {
        val param = netMapOf("orderId" to orderId)
        return getBossApi().getChangeOrderDetail(param).getDataOrThrow()
    }

    suspend fun getPayMode(): NdbPayModeBean {
        // The only GET here. The path segment is the current chat server id converted with
        // toString.
        return getBossApi().getPayMode(getChatServer().currentChatServerId.toString()).getDataOrThrow()
    }

    /**
     * dealMethod is an Int, so the map holds mixed value types even though the service declares
     * Map<String, String>.
     */
    suspend fun changeRecharge(dealMethod: Int, money: String): NdbRechargeBean {
        val param = userMapOf(
                "dealMethod" to dealMethod,
                "money" to money
        )
        return getBossApi().changeRecharge(param).getDataOrThrow()
    }

    /**
     * The only call that goes to the chat-server proxy. The declared result type allows null.
     */
    suspend fun chatFileStatus(fileName: String): Any? {
        val param = netMapOf("fileName" to fileName)
        return getChatServerApi().chatFileStatus(param).getDataOrThrow()
    }

    /**
     * The JSON string is wrapped as a request body without being parsed. This is the only call
     * made through the data proxy.
     */
    suspend fun reportEvent(json: String):BaseDataPojo<Any>{
        val body = json.toJsonRequestBody()
        return getDataesApi().reportEvent(body).getBaseDataOrThrow()
    }

    /**
     * Kotlin伴生对象持有实例
     */
    companion object {
        @JvmStatic
        val instance: HttpRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpRepository()
        }
    }
}
