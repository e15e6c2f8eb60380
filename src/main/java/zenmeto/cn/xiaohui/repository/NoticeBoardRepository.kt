/*
 * Wraps notice-board server calls as RxJava Observables built from NetworkManager's API service.
 * Most methods pass an id together with the current xiaohui value, which is read from XiaohuiUtil
 * at call time. getNoticeList instead takes a XiaoHuiBean from the caller. No scheduler is applied
 * here, so threading is left to whoever subscribes. publishToXhAssistant is the only method that
 * builds its payload locally: it nests a data object inside a timestamped body and sends the body
 * as a JSON string.
 */
package zenmeto.cn.xiaohui.repository

import android.content.Context
import io.reactivex.Observable
import kotlin.jvm.JvmStatic
import zenmeto.cn.xiaohui.cof.ben.CommentId
import zenmeto.cn.xiaohui.cof.ben.MainMessageBean
import zenmeto.cn.xiaohui.cof.ben.XiaoHuiBean
import zenmeto.cn.xiaohui.cof.http.BaseResponse
import zenmeto.cn.xiaohui.cof.http.NetworkManager
import zenmeto.cn.xiaohui.cof.http.NoticePageResponse
import zenmeto.cn.xiaohui.cof.util.XiaohuiUtil
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.utils.SystemTimeService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse

class NoticeBoardRepository(val context: Context) {
    companion object {
        private const val TAG = "NoticeBoardRepository"

        @JvmStatic
        fun get(context: Context): NoticeBoardRepository = NoticeBoardRepository(context)
    }

    fun publishToXhAssistant(tokenRole: String?, cofId: String?, cofTitle: String?, commentId: String, shortContent: String = "有公告@你"): Observable<JsonRestResponse>{
        // The inner data object identifies the notice and the comment. cofId and cofTitle are
        // nullable and are handed to put exactly as given.
        val dataObj = JSONConstructor.builder()
                .put("cof_id", cofId)
                .put("cof_title", cofTitle)
                .put("comment_id", commentId)
                .build()
        val appccST = SystemTimeService.getInstance().appccSystemTime
        // create_time and mobile_create_time both take the single appccST value read above.
        // client_create_time takes the device clock from System.currentTimeMillis(), so the two
        // values can differ.
        val body = JSONConstructor.builder()
                .put("create_time", appccST)
                .put("client_create_time", System.currentTimeMillis())
                .put("mobile_create_time", appccST)
                .put("data-type", "chat_cof_at")
                .put("data", dataObj)
                .build()
        // The body is sent as its serialized string. shortContent, which has a default, travels as
        // a separate argument beside it.
        return NetworkManager.getApiService(false).publishToXhAssistant(false, tokenRole, 3, body.toString(), shortContent, 7)
    }

    fun unCollectMessage(noticeId: String): Observable<BaseResponse<Int>> {
        return NetworkManager.getApiService().unCollectMessage(noticeId, XiaohuiUtil.getMInstance().xiaohui.xiaohui)
    }

    fun getTopBanner(companyId: String): Observable<BaseResponse<Map<String, String>>> {
        return NetworkManager.getApiService().getNoticeBoardTopBackgroundUrl(companyId, XiaohuiUtil.getMInstance().xiaohui.xiaohui)
    }

    fun getNoticeList(bean: XiaoHuiBean, params: Map<String, Any>): Observable<BaseResponse<NoticePageResponse>> {
        return NetworkManager.getApiService().getMessageListNew(bean, params)
    }

    fun getNoticeDetail(commentId: String): Observable<BaseResponse<MainMessageBean>> {
        // The comment id is wrapped in a CommentId object here, whereas deleteComment below passes
        // the raw string.
        return NetworkManager.getApiService().getNoticeDetail(CommentId().setCommentId(commentId), XiaohuiUtil.getMInstance().xiaohui.xiaohui)
    }

    fun deleteComment(commentId: String): Observable<BaseResponse<String>> {
        return NetworkManager.getApiService().deleteComment(commentId, XiaohuiUtil.getMInstance().xiaohui.xiaohui)
    }

    fun delMessage(noticeId: String): Observable<BaseResponse<String>> {
        return NetworkManager.getApiService().delMessage(noticeId, XiaohuiUtil.getMInstance().xiaohui.xiaohui)
    }

    fun collectMessage(noticeId: String): Observable<BaseResponse<Int>> {
        return NetworkManager.getApiService().collectMessage(noticeId, XiaohuiUtil.getMInstance().xiaohui.xiaohui)
    }

    /**
     * replyUserName, replyUserNickName and replyId may be null and are forwarded unchanged.
     */
    fun addComment(content: String, noticeId: String, replyUserName: String?, replyUserNickName: String?, replyId:String?): Observable<BaseResponse<String>> {
        return NetworkManager.getApiService().addComment(content, noticeId, replyUserName, replyUserNickName, replyId, XiaohuiUtil.getMInstance().xiaohui.xiaohui)
    }
}
