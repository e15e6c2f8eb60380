/*
 * The contract between the meeting-share screen and its presenter. The view shows a meeting list
 * or an error message, and the presenter loads meetings and shares an item into one.
 */
package zenmeto.cn.xiaohui.cloudaccount.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.model.VideoMeetingBean

interface ShareInfo2VideoMeetingProtocol{
    interface View:BaseView{
        fun setData2View(data: MutableList<VideoMeetingBean>)
        fun showErrorView(msg:String)
    }
    interface Presenter:BasePresenter{
        fun getVideoMeetingList()
        fun shareInfo2VideoMeeting(shareType:Int,id:Long,fileName:String?,url:String?,noRecordId:String?,md5:String?)
    }
}
