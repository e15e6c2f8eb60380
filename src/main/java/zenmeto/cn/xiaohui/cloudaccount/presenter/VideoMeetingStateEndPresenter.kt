/*
 * Loads the current user's meetings in states 3 and 4 one page at a time and hands each page to
 * the view. It also deletes meetings by id through VideoMeetingService. pageIndex is the shared
 * state here: refreshLoadMeeting sets it back to 1, loadMeetings sends it as page_num, and each
 * successful page moves it forward. Its value decides whether the view replaces its list or
 * appends to it. A successful delete always ends in a refresh from page one.
 */
package zenmeto.cn.xiaohui.cloudaccount.presenter

import com.lanvalor.xhcommonlib.Lmsg
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.CommonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingService
import zenmeto.cn.xiaohui.model.VideoMeetingBean
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSource
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.LoadingDialog
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class VideoMeetingStateEndPresenter(view: VideoMeetingStateEndListProtocol.View) : BasePresenterImpl<VideoMeetingStateEndListProtocol.View>(view), VideoMeetingStateEndListProtocol.Presenter {
    /**
     * Next page number to request. It starts at 1, only onNext moves it forward, and
     * refreshLoadMeeting resets it.
     */
    var pageIndex: Int = 1
    val dataSource: ChatServerDataSource = ChatServerDataSourceImpl().instance
    override fun deleteMeetingsByIds(ids: List<String>) {
        // An empty id list returns before any dialog is shown or any request is sent.
        if (CommonUtils.isListEmpty(ids)) return
        val loading = LoadingDialog(view.iContext)
        loading.show()
        VideoMeetingService.getInstance()
                .deleteVideoMeetingDesktops(ids, {
                    CommonUtils.dimissDialog(loading)
                    view.showToastMsg("删除成功")
                    // Reloads from page one so the deleted meetings drop out of the list.
                    refreshLoadMeeting()
                }, { _, msg ->
                    view.showToastMsg(msg)
                    CommonUtils.dimissDialog(loading)
                })
    }

    override fun loadMeetings() {
        val map = HashMap<String, String>()
        map["token"] = UserService.getInstance().currentUserToken
        map["states"] = "3,4"
        // Sends the page still to be loaded, so after two successful loads this is "3".
        map["page_num"] = pageIndex.toString() + ""
        map["page_size"] = PAGE_SIZE.toString() + ""
        view.showLoading("")
        RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false)
                .build()
                .loadData(dataSource.meetingList(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : RxSubscriber<List<VideoMeetingBean>>() {
                    override fun onNext(t: List<VideoMeetingBean>) {
                        Lmsg.i(TAG, "onNext")

                        // The flag is false only while pageIndex is 1, so a refresh replaces the
                        // list and later pages are appended.
                        view.setMeetingList(t as MutableList<VideoMeetingBean>, pageIndex != 1)
                        // The page number moves forward only after a success, so a failed page is
                        // asked for again with the same number.
                        pageIndex++
                    }

                    override fun onComplete() {
                        super.onComplete()
                        Lmsg.i(TAG, "onComplete")
                        view.dismissLoading()
                    }

                    override fun onError(errorCode: Int, msg: String) {
                        Lmsg.i(TAG, "onError")
                        // On a failure the view still gets an empty list with the same append
                        // flag, and pageIndex stays as it was.
                        view.setMeetingList(mutableListOf(), pageIndex != 1)
                        // An Rx stream ends with either onComplete or onError and never both, so
                        // the loading view must also be dismissed here.
                        view.dismissLoading()
                    }
                })
    }

    override fun refreshLoadMeeting() {
        pageIndex = 1
        loadMeetings()
    }

    companion object {
        const val TAG = "VideoMeetingStateEndPresenter"
        /**
         * Number of items asked for in every page request.
         */
        const val PAGE_SIZE = 20
    }
}
