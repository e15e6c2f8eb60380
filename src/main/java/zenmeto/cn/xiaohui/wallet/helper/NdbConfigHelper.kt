/*
 * Caches the chain's pay mode, keyed to the chat server it was fetched on, and the payment auth
 * info, keyed to the IM user name it was fetched for. Each loader runs through onFlow: it reuses
 * the cache while its key matches, otherwise requests HttpRepository, then stores the result with
 * its key. The boolean queries read only the cache and return false until a load succeeds.
 */
package zenmeto.cn.xiaohui.wallet.helper

import androidx.fragment.app.FragmentActivity
import com.lanvalor.xhbase.ext.chatServer
import com.lanvalor.xhbase.ext.onFlow
import com.lanvalor.xhbase.ext.userService
import com.lanvalor.xhcommonlib.utils.toast
import zenmeto.cn.xiaohui.repository.api.HttpRepository
import zenmeto.cn.xiaohui.wallet.bean.NdbAuthInfoBean
import zenmeto.cn.xiaohui.wallet.bean.NdbPayModeBean
import zenmeto.com.xhbizlib.model.BaseDataPojo

class NdbConfigHelper {

    var payModeBean: NdbPayModeBean? = null//支持的支付方式
    var authInfoBean: NdbAuthInfoBean? = null//口令信息
    private var authImUserName: String = ""
    private var chatServerId: Long = 0 //记录获取支付方式时所在的服务器

    //加载企业链支持的支付方式
    @JvmOverloads
    fun getPayMode(activity: FragmentActivity, isFinish: Boolean = false, callback: ((NdbPayModeBean?) -> Unit)?) {
        activity.onFlow(false, {
            // Refetch when the server changed or nothing is cached, e.g. cached on server 3 but
            // now on server 5.
            if (chatServerId != chatServer.currentChatServerId || payModeBean == null) {//更换服务器重新拉取
                HttpRepository.instance.getPayMode()
            } else {//返回缓存数据
                payModeBean
            }
        }, each = {
            payModeBean = it
            chatServerId = chatServer.currentChatServerId
            payModeBean?.let { mode ->
                callback?.invoke(mode)
            }
        }) {
            // On failure, isFinish chooses between closing the activity and passing null to the
            // callback.
            it.message.toast()
            if (isFinish) {
                activity.finish()
            } else {
                callback?.invoke(null)
            }
        }
    }

    //获取口令信息
    fun getAuthInfo(activity: FragmentActivity, callback: ((Boolean) -> Unit)?) {
        activity.onFlow(false, {
            if (authImUserName == userService.currentImUserName && authInfoBean != null) {//返回缓存数据
                // Wraps the cached bean so the each block sees the same shape as a network
                // response.
                BaseDataPojo<NdbAuthInfoBean>().apply { data = authInfoBean }
            } else {//重新请求
                HttpRepository.instance.getAuthInfo()
            }
        }, each = {
            if (it.isSucceedCode()) {
                authInfoBean = it.data
                authImUserName = userService.currentImUserName
            } else {
                // A failed code clears the cache, so the callback gets false and the next call
                // requests again.
                authInfoBean = null
            }
            callback?.invoke(it.isSucceedCode() && authInfoBean?.isAuthSucceed() == true)
        }) {
            it.message.toast()
            // Unlike getPayMode, a load failure always finishes the activity and never calls the
            // callback.
            activity.finish()
        }
    }

    //刷新口令（成功与否都要刷新）
    fun refreshAuthInfo(activity: FragmentActivity, callback: ((Boolean) -> Unit)?) {
        // Clearing first makes getAuthInfo skip its cache and always request.
        authInfoBean = null
        getAuthInfo(activity, callback)
    }

    fun isAuthSucceed(): Boolean = authInfoBean?.isAuthSucceed() == true //用户是否开启支付口令校验

    fun isAuthUpdate(): Boolean = authInfoBean?.isUpdate() == true //用户是否设置过支付口令|是否需要修改支付口令

    fun isChangeMode(): Boolean = payModeBean?.isChangeMode() == true //企业链是否可变更企业币

    fun isAllowTX(): Boolean = payModeBean?.isAllowTX() == true //企业链转账支付是否开放

    fun isUsePoint(): Boolean = payModeBean?.isUsePoint() == true //企业链是否支持积分支付

    companion object {
        @JvmStatic
        val instance: NdbConfigHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NdbConfigHelper()
        }
    }
}
