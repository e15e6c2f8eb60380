/*
 * The contract for a list of ended meetings. The presenter loads, refreshes or deletes meetings by
 * id, and the view receives the list with a flag saying whether it came from a refresh.
 */
package zenmeto.cn.xiaohui.cloudaccount.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.model.VideoMeetingBean

interface VideoMeetingStateEndListProtocol {
    interface View : BaseView {
        fun setMeetingList(meetingBeans: List<VideoMeetingBean>, isRefresh: Boolean)
    }


    interface Presenter : BasePresenter {
        fun loadMeetings()
        fun refreshLoadMeeting()
        fun deleteMeetingsByIds(ids: List<String>)
    }
}
