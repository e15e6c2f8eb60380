/*
 * Loads the user's video meetings so one can be picked as a share target, then shares an item into
 * the chosen meeting. Both requests show loading first, and every result path dismisses it. List
 * failures and empty lists go to the error view. A successful share shows a toast and closes the
 * activity, while a failed share only shows a toast, so the user can try again.
 */
package zenmeto.cn.xiaohui.cloudaccount.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingService
import zenmeto.cn.xiaohui.model.VideoMeetingBean

class ShareInfo2VIdeoMeetingPresenter(view:ShareInfo2VideoMeetingProtocol.View):BasePresenterImpl<ShareInfo2VideoMeetingProtocol.View>(view) ,ShareInfo2VideoMeetingProtocol.Presenter{

    override fun getVideoMeetingList() {
        view.showLoading(view.iContext.getString(R.string.loading))
        // The status filter string is sent to the service as it is. Failures are routed to
        // handleListError.
        VideoMeetingService.getInstance().videoMeetingList(object :VideoMeetingService.ListListener{
            override fun callback(videoMeetingBeanList: MutableList<out VideoMeetingBean>?) {
                view.dismissLoading()
                // A null list shows the unknown-error view and stops before the emptiness check
                // below.
                if (videoMeetingBeanList == null){
                    view.showErrorView("未知错误")
                    return
                }
                // An empty list is reported twice with the same message, once as a toast and once
                // in the error view.
                if (videoMeetingBeanList.isEmpty()){
                    view.showToastMsg("您还没有未开始或正在正行中的的视频会议")
                    view.showErrorView("您还没有未开始或正在正行中的的视频会议")
                    return
                }
                //添加数据
                view.setData2View(videoMeetingBeanList.toMutableList())
            }
        },{ code: Int, msg: String -> handleListError(code,msg)},"1,2,5")
    }

    override fun shareInfo2VideoMeeting(shareType: Int, id: Long, fileName: String?, url: String?, noRecordId: String?, md5: String?) {
        view.showLoading(view.iContext.getString(R.string.loading))
        // The two trailing lambdas are the success and failure callbacks.
        VideoMeetingService.getInstance().addShareInfo2VideoMeeting(id,shareType,fileName, url, noRecordId, md5,{ -> handleShareSuccess()},{code: Int, msg: String? -> handleShareError(code, msg) })
    }

    private fun handleListError(code: Int, msg: String) {
        view.dismissLoading()
        view.showToastMsg(msg)
        view.showErrorView(msg)
    }

    private fun handleShareSuccess() {
        view.dismissLoading()
        view.showToastMsg("共享成功！")
        view.finishActivity()
    }

    /**
     * A null message dismisses loading without any toast, and the screen stays open.
     */
    private fun handleShareError(code: Int, msg: String?) {
        view.dismissLoading()
        msg?.let { view.showToastMsg(it) }
    }

}
