/*
 * Loads the current user's video meetings for a summary list and deletes meetings, reporting each
 * outcome to a MeetingSummaryProtocol.View. A load first gets the offset between the local clock
 * and the server, either from the repository cache or from the network. It then fetches the
 * meeting list and turns each bean into a MeetingSummaryViewModel whose countdown text uses that
 * offset. Requests run on the io scheduler and deliver on the main thread, and deletion is handed
 * to VideoMeetingService callbacks.
 */
package zenmeto.cn.xiaohui.presenter

import android.text.TextUtils
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.adapter.MeetingSummaryViewModel
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingService
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.model.VideoMeetingBean
import zenmeto.cn.xiaohui.repository.ServerTimeRepository
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSource
import zenmeto.cn.xiaohui.repository.api.ChatServerDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhbizlib.model.ServerTimePojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class MeetingSummaryPresenter(view: MeetingSummaryProtocol.View) :
        BasePresenterImpl<MeetingSummaryProtocol.View>(view),
        MeetingSummaryProtocol.Presenter {

    private val chatServerDataSource: ChatServerDataSource = ChatServerDataSourceImpl().instance
    private val serverTimeRepository: ServerTimeRepository = ServerTimeRepository(context)

    /**
     * Builds the meeting list request with the enhancer's error toast turned off; failures reach
     * the subscriber in loadMeetings, which passes the message to the view.
     */
    private fun requestMeetingList(params: HashMap<String, String>): Observable<List<VideoMeetingBean>> {
        return RxRetrofitEnhancer.Builder(context)
                .errorToastShown(false).build()
                .loadData(chatServerDataSource.meetingList(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取服务器与本地时间差（毫秒）
     */
    private fun fetchServerTimeDiff(): Observable<Long> {
        // The cache is used only when its string parses as a Long; a null or unparseable value
        // falls through to the network request.
        val cached = serverTimeRepository.getServerTimeDiffFromCache()
        return if (cached != null && cached.toLongOrNull() != null) {
            LogUtils.v("[SERVER_TIME]", "请求视频列表时，timeDiff 在缓存中已返回, timeDiff: ${cached.toLong()}")
            Observable.just(cached.toLong())
        } else {
            // Set by the error branch so the flatMap below can tell a substituted local time from
            // a real server reply.
            var fallback = false
            serverTimeRepository.loadServerTimeForNetwork()
                    .onErrorResumeNext(ObservableSource { observer ->
                        // 失败返回 0 偏差
                        LogUtils.v("[SERVER_TIME]", "请求视频列表时，timeDiff 在缓存中未返回，而且请求服务器出错，只能返回无偏差时间")
                        fallback = true
                        // Using the local time as the server time makes the diff computed below
                        // come out near 0 ms, so meetings are timed by the local clock alone.
                        val pojo = ServerTimePojo()
                        pojo.time=(System.currentTimeMillis())
                        observer.onNext(pojo)
                    })
                    .flatMap { pojo: ServerTimePojo ->
                        if (pojo.time != null) {
                            // Positive when the local clock is ahead of the server. The fallback
                            // pojo also lands here, but its near-zero diff is not cached.
                            val diff = System.currentTimeMillis() - pojo.time!!
                            LogUtils.v("[SERVER_TIME]", "请求视频列表时，timeDiff 在缓存中未返回，请求成功，timeDiff: $diff")
                            // Only real server replies are cached; a fallback diff would otherwise
                            // be reused by later loads in place of a true offset.
                            if (!fallback) serverTimeRepository.setServerTimeDiffIntoCache(diff)
                            Observable.just(diff)
                        } else {
                            Observable.just(0L)
                        }
                    }
        }
    }

    /**
     * Loads meetings with states 1, 2 and 5 as visitable items; with no token it returns without
     * showing loading or notifying the view.
     */
    override fun loadAvailableMeetings() {
        val params = HashMap<String, String>()
        val token = UserService.getInstance().currentUserToken
        if (TextUtils.isEmpty(token)) {
            return
        }
        params["token"] = token
        params["states"] = "1,2,5"
        loadMeetings(params, true)
    }

    override fun loadUnAvailableMeetings() {
        val params = HashMap<String, String>()
        val token = UserService.getInstance().currentUserToken
        if (TextUtils.isEmpty(token)) {
            return
        }
        params["token"] = token
        params["states"] = "3,4"
        loadMeetings(params, false)
    }

    override fun deleteMeeting(ids: List<String>) {
        // Loading is shown before the delete call; the success path ends in
        // onDeleteMeetingSucceed, and the failure path passes only the message to
        // onDeleteMeetingFailed, dropping the code.
        view.showLoading("")
        VideoMeetingService.getInstance().deleteVideoMeetingDesktops(
                ids,
                { handleDeleteSuccess(this@MeetingSummaryPresenter) },
                { code, message -> handleDeleteFailure(this@MeetingSummaryPresenter, code, message) }
        )
    }

    private fun handleDeleteSuccess(presenter: MeetingSummaryPresenter) {
        ToastUtil.getInstance().showToast(presenter.context.resources.getString(R.string.meeting_summary_delete_success))
        presenter.view.onDeleteMeetingSucceed()
    }

    private fun handleDeleteFailure(presenter: MeetingSummaryPresenter, code: Int, message: String) {
        presenter.view.onDeleteMeetingFailed(message)
    }

    private fun loadMeetings(params: HashMap<String, String>, canVisit: Boolean) {
        // flatMap replaces the offset with the meeting list, so the offset is parked here for the
        // later map step to read.
        val timeDiffRef = Ref.LongRef()

        fetchServerTimeDiff()
                .flatMap { diff: Long ->
                    timeDiffRef.element = diff
                    requestMeetingList(params)
                }
                .map { meetings: List<VideoMeetingBean> ->
                    toViewModels(meetings, canVisit, timeDiffRef.element)
                }
                .subscribe(object : RxSubscriber<List<MeetingSummaryViewModel>>() {
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        // Loading is shown at subscription time, and the disposable joins the
                        // presenter's other tracked subscriptions.
                        view.showLoading("")
                        disposables.add(disposable)
                    }

                    override fun onNext(viewModels: List<MeetingSummaryViewModel>) {
                        // An empty list is reported through onLoadingMeetingsFailed with an empty
                        // message rather than as a successful empty result.
                        if (viewModels.isNotEmpty()) {
                            view.onLoadingMeetingsSucceed(viewModels)
                        } else {
                            view.onLoadingMeetingsFailed("")
                        }
                        view.dismissLoading()
                    }

                    override fun onError(code: Int, message: String) {
                        view.onLoadingMeetingsFailed(message)
                        view.dismissLoading()
                    }
                })
    }

    /**
     * Maps beans in order, replacing null id, subject and nicknames with empty strings and giving
     * every item the view's adapter listener; only status 5 meetings get countdown text.
     */
    private fun toViewModels(beans: List<VideoMeetingBean>, canVisit: Boolean, timeDiff: Long): List<MeetingSummaryViewModel> {
        val result: MutableList<MeetingSummaryViewModel> = ArrayList(beans.size)
        for (bean in beans) {
            result.add(MeetingSummaryViewModel(
                    bean.id ?: "",
                    bean.subject ?: "",
                    bean.stateStringColorInt,
                    bean.stateStringRes,
                    canVisit,
                    bean.createNickName ?: "",
                    bean.hostNickName ?: "",
                    if (bean.status == 5) formatRemainTime(bean.preStartAt, timeDiff) else "",
                    view.getAdapterListener()
            )
            )
        }
        return result
    }


    /**
     * Returns minutes until preStartAt on the server clock, rounded up and never below 1. With
     * preStartAt 150000 ms after local now and timeDiff 30000, the remainder is 180000 ms, or 3.0
     * minutes, giving (3分钟后); at 20000 ms past the start, -0.33 rounds up to 0 and shows as 1.
     */
    private fun formatRemainTime(preStartAt: Long, timeDiff: Long): String {
        val remainSecondsOfMeeting = preStartAt - System.currentTimeMillis() + timeDiff
        val remainMinOfMeeting = ceil((remainSecondsOfMeeting / (60 * 1000f)).toDouble()).toInt()
        val showRemainMinOfMeeting = if (remainMinOfMeeting > 0) remainMinOfMeeting else 1
        LogUtils.v("[SERVER_TIME]", "remainSecondsOfMeeting: $remainSecondsOfMeeting, remainMinOfMeeting: $showRemainMinOfMeeting")
        return "(" + showRemainMinOfMeeting + "分钟后)"
    }
}
