/*
 * Defines the contract between the notice board screen and its presenter. The Presenter side
 * starts list, delete, like, comment and banner requests, and the View side receives their
 * results. Failure paths share getDataError, and doSomethingSuccess uses a request code to tell
 * deletions apart.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.cof.ben.XiaoHuiBean
import zenmeto.cn.xiaohui.cof.http.NoticePageResponse

interface NoticeBoardProtocol{

    interface Presenter:BasePresenter{

        /**
         * NoticeBoardPresenter reads an Int "pageNum" from param.
         */
        fun getMainMessageList(param : Map<String, Any>, xiaoHuiBean: XiaoHuiBean)

        fun delMessage(noticeId : String)

        fun collectMessage(noticeId : String, pos : Int)

        fun unCollectMessage(noticeId : String, pos : Int)

        /**
         * An empty atMembersId skips the mention notification, and names in atMemberList are
         * removed from the notified text.
         */
        fun addComment(content: String, noticeId: String, file: String?, firstCommentId: String?, commentId: String?, atMembersId: String, atMemberList: List<String>)

        fun getTopBanner(companyId: String)

        fun deleteComment(id: String)
    }

    interface View:BaseView{

        fun getNoticeDataSuccess(page: NoticePageResponse)

        fun getDataError(err : String)

        fun doSomethingSuccess(requestCode: Int)

        fun doLikeResult(pos : Int, positiveCount : Int)

        fun doUnLikeResult(pos : Int, positiveCount : Int)  //取消赞成功

        fun addCommentSuccess(comment: String)

        fun getTopBannerSuccess(bannerMap: Map<String, String>)

        /**
         * Receives the page number to fall back to when a page request fails and nothing is
         * cached.
         */
        fun getNoMoreDataFromCache(currentPage: Int)
    }

}
