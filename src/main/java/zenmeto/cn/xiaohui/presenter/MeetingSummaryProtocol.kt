/*
 * Declares the contract between the meeting summary screen and its presenter: the view receives
 * load and delete outcomes plus the click listener attached to each list item, and the presenter
 * loads either meeting group or deletes by id.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.adapter.MeetingSummaryViewModel
import zenmeto.com.FastAdapterItemChildClickListener

interface MeetingSummaryProtocol {
    interface View : BaseView {
        fun onLoadingMeetingsSucceed(vmList: List<MeetingSummaryViewModel>)
        fun onLoadingMeetingsFailed(message: String)
        fun onDeleteMeetingSucceed()
        fun onDeleteMeetingFailed(message: String)
        fun getAdapterListener(): FastAdapterItemChildClickListener
    }

    interface Presenter : BasePresenter {
        fun loadAvailableMeetings()
        fun loadUnAvailableMeetings()
        fun deleteMeeting(orgIdSet: List<String>)
    }
}
