/*
 * Loads the cloud desktops and files for one subject and character, and opens or closes a single
 * item, reporting each result to the view. Every request first shows a loading indicator, and
 * every success and failure path dismisses it before it shows a toast or a result. The
 * constructor's ids and IM name are kept in fields and used only by getFiles. The data source is a
 * shared singleton.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.presenter

import com.google.gson.reflect.TypeToken
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.utils.runOnUiThread
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.VideoMeetingScanInfo
import zenmeto.cn.xiaohui.cloudaccount.DataSouceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ReqCallBackFail
import zenmeto.cn.xiaohui.xhwebrtclib.ICallback

/**
 * 用于展现云桌面打开、关闭等业务逻辑
 */
class MeetingPresenter( view: Meeting1025Protocol.View,  subjectId: Long,  imUsername: String, charactId: Long) : BasePresenterImpl<Meeting1025Protocol.View>(view), Meeting1025Protocol.Presenter {

    /**
     * These three values come from the constructor. Each list request sends them together with the
     * signed-in user's IM account.
     */
    var mImUserNmae = imUsername
    var mCharactId = charactId
    var mSubjectId = subjectId
    var dataSouceImpl = DataSouceImpl.getInstance()


    /**
     * 关闭云桌面
     */
    override fun closeDeskOrFile(position:Int ,fileId: Long, id:String) {
        // The row position is not sent to the server. It is only handed back through
        // showCloseSuccess so the view can update that row. Failure only shows a toast, and a null
        // message shows nothing.
        view.showLoading(view.iContext.getString(R.string.loading))
        dataSouceImpl.closeDeskOrFile(fileId,id, object : BizIgnoreResultListener {
            override fun callback() {
                view.dismissLoading()
                view.showToastMsg("关闭成功")
                view.showCloseSuccess(position)
            }
        }, object : ReqCallBackFail() {
            override fun callback(code: Int, message: String?) {
                view.dismissLoading()
                message?.let { view.showToastMsg(it) }
            }
        })
    }

    /**
     * 获取所有数据
     */
    override fun getFiles(parCode:String? , all:Int) {
        // The same parCode and all values are passed back to every view call, so the view can tell
        // which request a result or empty state belongs to.
        view.showLoading(view.iContext.getString(R.string.loading))
        dataSouceImpl.getMeetingScanList(mCharactId.toInt(),mSubjectId,mImUserNmae, UserService.getInstance().currentUser.imUser, "all",parCode ,all,object : ICallback<String?> {
            override fun onError(code: Int, message: String?) {
                // Both callbacks post their work through runOnUiThread before they touch the view.
                view.iContext.runOnUiThread {
                    view.dismissLoading()
                    view.showEmpthView(parCode ,all)
                    message?.let {
                        view.showToastMsg(it)
                    }
                }
            }

            override fun onSuccess(code: Int, extra: String?, data: String?) {
                view.iContext.runOnUiThread {
                    view.dismissLoading()
                    val scanInfo = GsonUtil.gsonToBean<VideoMeetingScanInfo>(data, object :
                        TypeToken<VideoMeetingScanInfo>() {}.type)
                    // A null parse result is handled like an error: the view shows the empty state
                    // plus a generic toast.
                    if (scanInfo != null) {
                        view.showTip(scanInfo.quick_share)
                        view.setData2View(scanInfo, parCode , all)
                    } else {
                        view.showEmpthView(parCode,all)
                        view.showToastMsg("获取数据异常")
                    }
                }
            }

        })
    }

    /**
     * 打开
     */
    override fun openDeskOrFile(position:Int,fileId: Long, imUserName:String,id:String) {
        // Works the same way as closeDeskOrFile, but also sends the given IM user name.
        view.showLoading(view.iContext.getString(R.string.loading))
        dataSouceImpl.openDeskOrFile(fileId,imUserName,id, object : BizIgnoreResultListener {
            override fun callback() {
                view.dismissLoading()
                view.showToastMsg("打开成功")
                view.showOpenSuccess(position)
            }
        }, object : ReqCallBackFail() {
            override fun callback(code: Int, message: String?) {
                view.dismissLoading()
                message?.let { view.showToastMsg(it) }
            }
        })
    }
}
