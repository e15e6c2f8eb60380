/*
 * Contract for essence answers: the presenter can load (with a refresh flag) or search by keyword,
 * and the view has separate empty views for each case. The model is paged by page number and page
 * size.
 */
package zenmeto.cn.xiaohui.im.quote.contract

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView

import io.reactivex.Observable

import java.util.ArrayList

import zenmeto.cn.xiaohui.im.quote.bean.QuoteChatMessage
import zenmeto.cn.xiaohui.model.AnswerItem

interface EssenceContract {


    interface IEssencePresenter : BasePresenter {
        fun getEssenceData(chatId: Long,refresh:Boolean)

        fun searchEssenceData(chatId: Long,keyword: String)

    }

    interface IEssenceView : BaseView {
        fun showEssenceData(itemList: ArrayList<QuoteChatMessage<AnswerItem>>)

        fun showEssenceEmptyView()

        fun showSearchEmptyView()

        fun showErrorMsg(message:String)
    }

    interface IEssenceModel {
        /**
         * Each emission is one whole page of answers, not single items.
         */
        fun getEssenceData(chatId: Long, page: Int, pageSize: Int):Observable<ArrayList<AnswerItem>>
    }


}
