/*
 * Declares the view and presenter contract for opening and closing shared desktops or files and
 * for listing files, with the view reporting success per sharing id, empty states and scan
 * results.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenter
import com.lanvalor.xhcommonlib.mvp.BaseView
import zenmeto.cn.xiaohui.bean.VideoMeetingScanInfo

interface Meeting1025Protocol {
    interface View : BaseView {
        fun showOpenSuccess(sharingId: Int)
        fun showCloseSuccess(sharingId: Int)
        fun showEmpthView(msg: String?, type: Int)
        fun setData2View(scanResult: VideoMeetingScanInfo, msg: String?, type: Int)
        fun showTip(isFirst: Boolean)

    }

    interface Presenter : BasePresenter {
        fun openDeskOrFile(bizFrom: Int, sharingId: Long, uuid: String,path:String)

        fun closeDeskOrFile(type: Int, sharingId: Long, uuid: String)

        fun getFiles(uuid: String?, sharingId: Int)
    }
}
