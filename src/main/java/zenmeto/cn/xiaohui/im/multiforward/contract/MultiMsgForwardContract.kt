/*
 * Defines the view, presenter and model roles for forwarding one message to several selected
 * conversations in an MVP arrangement. The presenter holds the chosen conversations in
 * selectConList and declares actions to fetch history, take a picked picture, send text and clear
 * the selection. The model returns Observables for history lookup, text sending, picture upload
 * and picture sending, which takes a FileInfo of the kind an upload emits. Results reach the view
 * as full success, an interrupted send reporting the names that succeeded, a history list or an
 * empty state.
 */
package zenmeto.cn.xiaohui.im.multiforward.contract

import android.content.Intent
import com.lzy.imagepicker.bean.ImageItem
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.mvp.BaseView
import io.reactivex.Observable
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.cof.http.BaseResponse
import zenmeto.cn.xiaohui.im.multiforward.bean.MultiMsgForwardHistory
import zenmeto.cn.xiaohui.im.smack.FileInfo

/**
 * 多选转发消息契约类
 */
interface MultiMsgForwardContract {
    interface IMultiMsgForwardView : BaseView {
        /**
         * 发送成功
         */
        fun sendSuccess(isTextSend: Boolean)

        /**
         * 发送过程中断，哪些成功，哪些失败
         */
        fun sendFail(successNames: String)

        /**
         * 多选转发消息历史数据
         */
        fun showForwardHistory(conList: ArrayList<MultiMsgForwardHistory>)

        /**
         * 显示空列表
         */
        fun showEmptyView()
    }

    /**
     * The view passed in goes straight to BasePresenterImpl, typed to IMultiMsgForwardView.
     */
    abstract class IMultiMsgForwardPresenter(view: IMultiMsgForwardView) : BasePresenterImpl<IMultiMsgForwardView>(view) {
        var selectConList: ArrayList<Conversation> = ArrayList()         //多选后选择的会话列表

        /**
         * 获取多选转发历史记录
         */
        abstract fun getMultiForwardHistory()

        /**
         * 获取完选择的图片
         * @param data 返回的intent数据
         */
        abstract fun onChoosePicture(data: Intent?)

        /**
         * 发送多选转发文本
         *@param content
         */
        abstract fun sendTextMsg(content: String)

        /**
         * 清空已选的联系人数据
         */
        abstract fun clearSelectedData()
    }

    interface IMultiMsgForwardModel {
        /**
         * 获取多选转发历史记录
         */
        fun getMultiForwardHistory(keyWord: String, lastId: Long): Observable<ArrayList<MultiMsgForwardHistory>>

        /**
         * 发送文本消息
         *@param content
         */
        fun sendTextMsg(content: String, list: List<Conversation>): Observable<BaseResponse<Boolean>>


        /**
         * 发送图片消息
         */
        fun sendImageMsg(file: FileInfo, list: List<Conversation>): Observable<BaseResponse<Boolean>>

        /**
         * 上传图片
         */
        fun uploadPic(file: ImageItem): Observable<FileInfo?>
    }
}
