/*
 * Logs into a chosen enterprise through UserApiService using the credentials carried in
 * LoginDomainInfo, and shows a loading state while the request runs. On success it hides the
 * loading state on the UI thread, touches the chat server with the item's uid, stores the mobile
 * number as the last account in the domainHistory store and opens MainActivity. The listener
 * variant calls the listener just before that launch. On failure, status 501 shows the
 * account-deleted string, 502 shows the server's message, and any other status only hides the
 * loading state and logs.
 */
package zenmeto.cn.xiaohui.main.selectenterprises

import android.content.Intent
import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.utils.runOnUiThread
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.LoginDomainInfo
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.main.MainActivity
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.KeyValueDao
import zenmeto.cn.xiaohui.user.UserApiService

class SelectEnterprisesPresenter(view : SelectEnterprisesProtocol.View) : BasePresenterImpl<SelectEnterprisesProtocol.View>(
    view
), SelectEnterprisesProtocol.Presenter {

    override fun associatedLogin(mobile: String?, info: LoginDomainInfo) {
        view.showLoading("")
        UserApiService.getInstance().associatedLogin(
            info.chatserverApi,
            info.chatserverId, info.imUserName,
            info.imUserName,
            info.imUserPwd,
            info.chatserverId,
            info.domain,
            { user ->
                LogUtils.i(TAG, "callback: $user")
                // Only the loading dismissal is posted to the UI thread; the remaining success
                // steps run wherever the callback itself runs.
                context.runOnUiThread {
                    view.dismissLoading()
                }
                ChatServerService.getInstance().userTouch(info.uid)
                domainHistoryDao.save(LAST_ACCOUNT_KEY, mobile)
                context.startActivity(
                    Intent(
                        context,
                        MainActivity::class.java
                    )
                )
            }) { status, message ->
            when (status) {
                // Only 501 and 502 produce a toast; other codes fall through with no message to
                // the user.
                501 -> ToastUtils.showShort(
                    Cxt.getStr(R.string.associate_account_delete)
                )
                502 -> ToastUtils.showShort(
                    message
                )
            }
            view.dismissLoading()
            LogUtils.i(TAG, "associatedLogin BizFailListener: $message")
        }
    }

    /**
     * Same request as the two-argument variant; the listener runs before MainActivity is started,
     * so the caller's own follow-up begins first.
     */
    override fun associatedLogin(mobile: String?, info: LoginDomainInfo, onLoginSuccess: SelectEnterprisesActivity.OnLoginSuccess) {
        view.showLoading("")
        UserApiService.getInstance().associatedLogin(
            info.chatserverApi,
            info.chatserverId,
            info.imUserName,
            info.imUserName,
            info.imUserPwd,
            info.chatserverId,
            info.domain, { user ->
                LogUtils.i(TAG, "callback: $user")
                context.runOnUiThread {
                    view.dismissLoading()
                }
                ChatServerService.getInstance().userTouch(info.uid)
                domainHistoryDao.save(LAST_ACCOUNT_KEY, mobile)
                onLoginSuccess.success()
                context.startActivity(Intent(context, MainActivity::class.java))
            }, { status, message ->
            when (status) {
                501 -> ToastUtils.showShort(
                    Cxt.getStr(R.string.associate_account_delete))
                502 -> ToastUtils.showShort(message)
            }
            // Called directly here, unlike the success path, which posts it to the UI thread.
            view.dismissLoading()
            LogUtils.i(TAG, "associatedLogin BizFailListener: $message")
        })
    }

    /**
     * Property initializers run at construction, so the store is ready before any login callback
     * can use it, even though it is declared below the methods.
     */
    private val domainHistoryDao : KeyValueDao = KeyValueDao.getDao(DOMAIN_HISTORY)

    companion object{
        const val TAG = "SelectEnterprisesPresenter"
        const val DOMAIN_HISTORY = "domainHistory"
        const val LAST_ACCOUNT_KEY = "lastAccountKey"
    }
}
