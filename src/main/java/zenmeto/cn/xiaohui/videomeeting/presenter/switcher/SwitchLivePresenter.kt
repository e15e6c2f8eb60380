/*
 * Drives the live-switch dialog: it lists meeting members that can supply video, binds their
 * streams to render views, remembers a pick and announces it over EventBus. The member list is
 * read from the meeting-operation service on the io scheduler and delivered on the main thread.
 * The display check and stream binding go through services that are looked up on every access via
 * the view's activity.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.switcher

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.GsonUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingOperator
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IShareMaterial
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderView
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.Switch2LiveEvent
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingPresenter
import org.greenrobot.eventbus.EventBus

class SwitchLivePresenter(view: SwitchLiveProtocol.View) : BasePresenterImpl<SwitchLiveProtocol.View>(view), SwitchLiveProtocol.Presenter {

    /**
     * Null until selectShareLive is called; while it is null, shareLive only shows a toast.
     */
    private var selectedLive: LiveSwitcherInfo? = null

    /**
     * Compares the opened share material's "id" with the member's userName; a null service or any
     * exception gives false.
     */
    override fun isDisplaying(liveSwitcherInfo: LiveSwitcherInfo): Boolean {
        val shareMaterialService = shareMaterialService
        if (shareMaterialService != null) {
            try {
                val openingShareMaterial = shareMaterialService.openingShareMaterial
                return openingShareMaterial?.optString("id") == liveSwitcherInfo.userName
            } catch (e: Exception) {
                return false
            }
        }
        return false
    }

    override fun loadData() {
        // With no meeting-operation service nothing is loaded and showData is never called.
        meetingOperationService?.let { service ->
            val presenter = this
            val disposable = Observable.unsafeCreate<List<LiveSwitcherInfo>> { fetchMeetingMembers(service,it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onMembersLoaded(presenter, it) },
                                { onMembersError(presenter, it) }
                    )
            disposables.add(disposable)
        }
    }

    override fun selectShareLive(liveSwitcherInfo: LiveSwitcherInfo?) {
        this.selectedLive = liveSwitcherInfo
    }

    /**
     * Binds the member's stream by userName; with a null service this does nothing.
     */
    override fun setVideoRenderView(videoRenderView: VideoRenderView, liveSwitcherInfo: LiveSwitcherInfo) {
        meetingOperationService?.bindMemberVideoStream(liveSwitcherInfo.userName, videoRenderView)
    }

    /**
     * No service call is made: the choice is posted as a Switch2LiveEvent on the default bus, and
     * the dialog closes without waiting for any result.
     */
    override fun shareLive() {
        val selectedLive = this.selectedLive
        if (selectedLive == null) {
            view.showToastMsg("请先选择直播")
        } else {
            EventBus.getDefault().post(Switch2LiveEvent(selectedLive))
            view.dismissDialog()
        }
    }

    // Only non-audience members with a video track can be switched to
    private fun fetchMeetingMembers(meetingService: IMeetingOperator, emitter: Observer<in List<LiveSwitcherInfo>>) {
        // Gson maps the member JSON list to LiveSwitcherInfo; a null member list is reported as an
        // error, which the view sees as an empty list.
        val meetingMembers = meetingService.meetingMembers
        if (meetingMembers != null) {
            val liveSwitcherInfos = GsonUtil.jsonListToList<LiveSwitcherInfo>(meetingMembers, LiveSwitcherInfo::class.java)
            val list = liveSwitcherInfos.filter {
                // Example: audience false with videoTrackFlag true is kept; audience false with
                // the flag anything other than true, or audience true with any flag, is dropped.
                val isAudience = if (it.audience) {
                    true
                } else {
                    if (it.videoTrackFlag == true) {
                        false
                    } else {
                        true
                    }
                }
                !isAudience
            }

            emitter.onNext(list)
            emitter.onComplete()
        }else {
            emitter.onError(Throwable("no member found"))
        }
    }

    private fun onMembersLoaded(presenter: SwitchLivePresenter, liveSwitcherInfos: List<LiveSwitcherInfo>) {
        presenter.view.showData(liveSwitcherInfos)
    }

    /**
     * Errors become an empty list, with no toast.
     */
    private fun onMembersError(presenter: SwitchLivePresenter, throwable: Throwable) {
        presenter.view.showData(emptyList<LiveSwitcherInfo>())
    }

    /**
     * Casts view.iContext and its presenter on every read; a context that is not an
     * XhMeetingActivity holding an XhMeetingPresenter throws.
     */
    val meetingOperationService: IMeetingOperator?
        get() = ((view.iContext as XhMeetingActivity).presenter as XhMeetingPresenter).meetingOperationService

    val shareMaterialService: IShareMaterial?
        get() = ((view.iContext as XhMeetingActivity).presenter as XhMeetingPresenter).shareMaterialService

    companion object {
        const val TAG = "SwitchLivePresenter"
    }
}
