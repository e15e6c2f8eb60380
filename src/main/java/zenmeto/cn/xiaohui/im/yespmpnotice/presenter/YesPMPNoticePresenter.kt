/*
 * Presenter for the content-control notice screen: it fetches a token, pages messages through the
 * repository, and marks messages as read, reporting each outcome to the view. The token from
 * getYesPmpToken is passed back by the view into the paging and read-status calls.
 */
package zenmeto.cn.xiaohui.im.yespmpnotice.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.disposables.Disposable
import zenmeto.cn.xiaohui.im.yespmpnotice.constant.YesPMPUrlConstant
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest

class YesPMPNoticePresenter(view: YesPMPNoticeProtocol.View) : BasePresenterImpl<YesPMPNoticeProtocol.View>(view), YesPMPNoticeProtocol.Presenter {

    companion object {
        private const val TAG = "YesPMPNoticePresenter"
    }

    /**
     * A new repository instance is made for each presenter, since get does no caching.
     */
    private val repository = YesPMPNoticeRepository.get(context)

    override fun compareAndRefreshNewMessage(): Disposable {
        TODO("Not yet implemented")
    }

    /**
     * 获取分页数据
     */
    override fun getNextPageMessage(yespmpToken : String, id: Int, pageSize: Int): Disposable {
        // The id passed back is the last message's id, or -1 for an empty page; for example, a
        // page whose ids end at 57 yields 57, which the view can send as the next id.
        return repository.getUserYesPMPDataByPage(yespmpToken, id, pageSize)
                .subscribe({ messageList ->
                    view.loadDataSuccess(messageList.lastOrNull()?.id?: -1, messageList)
                }, { throwable ->
                    view.loadDataFailed(throwable)
                })
    }

    /**
     * 获取内容管控token信息
     */
    override fun getYesPmpToken() {
        // Asks the hottub service for a token tied to the current user's chat server and IM user
        // name; the result reaches the view only through loadTokenSuccess.
        HotTubRestRequest.build()
                .url("hottub/yespmp/token/get")
                .param("chatserverId", UserService.getInstance().currentUser.chatServerId)
                .param("imUserName", UserService.getInstance().currentImUserName)
                .param("platformType", 1)
                .success {
                    val token = it.optString("token")
                    view.loadTokenSuccess(token)
                }
                .fail {
                    // Failures are only logged, so the view is never told that the token request
                    // failed.
                    LogUtils.e(TAG, it.toString())
                }
                .post()
    }

    /**
     * 更新用户未读消息状态
     */
    override fun updateUserUnreadStatus(yespmpToken: String, currentLastMessageId : String) {
        // Posts the last seen message id to the message host as JSON, using the token from
        // getYesPmpToken.
        HotTubRestRequest.build()
                .contentType(JsonRestRequest.jsonType)
                .host(YesPMPUrlConstant.getYespmpMessageHost())
                .url("/YespmpWeb/userMessageRead")
                .param("xhToken", yespmpToken)
                .param("messageId", currentLastMessageId)
                .success {
                    // The success callback only logs and does not notify the view.
                    LogUtils.e(TAG, it.toString())
                }
                .fail {
                    // Code 1 arriving in the fail callback is treated as a completed update, the
                    // same convention the repository uses for paging; any other code is only
                    // logged.
                    when (it.code()) {
                        1 -> {
                            view.updateUserUnreadStatusSuccess()
                        }
                        else -> {
                            LogUtils.e(TAG, it.toString())
                        }
                    }
                }
                .post()
    }
}
