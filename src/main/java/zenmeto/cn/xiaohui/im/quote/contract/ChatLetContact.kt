/*
 * Contract between presenter, view and model for loading chat messages by chat id, time and
 * keyword. The model's Observable emits single messages, while the view receives one full list or
 * an empty-view call.
 */
package zenmeto.cn.xiaohui.im.quote.contract

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import io.reactivex.Observable

import java.util.ArrayList

import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.quote.bean.QuoteChatMessage

/**
 * 聊百宝
 */
interface ChatLetContact {

    interface IChatLetPresenter : BasePresenter{
        //获取聊百宝数据
        fun getChatLetData(chatId: String, time: Long,keyword:String)

    }

    interface IChatLetView : BaseView{
        //显示聊百宝数据
        fun showChatLetData(messages: ArrayList<QuoteChatMessage<AbstractIMMessage>>)

        fun showChatLetEmptyView()

        fun showErrorMsg(message:String)

    }


    interface IChatLetModel{
        /**
         * Each emission is one message already wrapped with its check state.
         */
        fun getChatLetData(chatId: String, time: Long,keyword:String): Observable<QuoteChatMessage<AbstractIMMessage>>
    }
}
