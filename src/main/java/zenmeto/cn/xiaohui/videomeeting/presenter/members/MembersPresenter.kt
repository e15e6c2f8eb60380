/*
 * Backs the meeting members panel using the meeting operator exposed by the hosting
 * XhMeetingActivity's XhMeetingPresenter. It loads the member list and switches camera and
 * microphone for all members. Calls to loadMembers are debounced through a main-looper handler,
 * which then runs loadMembersDelayed. That method reads the operator on the main thread, builds a
 * deduplicated, sorted list on an io thread and hands it to the view on the main thread. The two
 * toggle methods first update the view's button state, then wrap the operator's callback in an
 * Observable so success or failure reaches the view on the main thread; each subscription is added
 * to the inherited disposables.
 */
package zenmeto.cn.xiaohui.videomeeting.presenter.members

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.GsonUtil
import com.lanvalor.xhcommonlib.utils.Log
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedList
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingOperator
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IShareMaterial
import zenmeto.cn.xiaohui.videomeeting.base.view.VideoRenderView
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.common.HandupHolder
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.XhMeetingPresenter
import zenmeto.cn.xiaohui.videomeeting.utils.MeetingUtils

class MembersPresenter(view: MembersProtocol.View) : BasePresenterImpl<MembersProtocol.View>(view), MembersProtocol.Presenter {

    /**
     * True from the moment loadMembers queues a load until the handler starts it.
     */
    private var loadPending = false

    /**
     * Bound to the main looper, so loadMembersDelayed and its service lookup always start on the
     * main thread.
     */
    private val notifyHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                WHAT_LOAD_MEMBERS -> {
                    loadPending = false
                    // arg1 carries isForce as 1 or 0 and obj carries the optional message, as
                    // packed by loadMembers.
                    val isForce =  msg.arg1 == 1
                    val message = msg.obj as? String?
                    loadMembersDelayed(isForce, message)
                }
            }
        }
    }

    override fun getCameraMutedButtonStatus(): Boolean?{
        // Returns null when no operator is reachable, so callers must treat null as unknown rather
        // than off.
        val meetingOperation=meetingOperationService?:return null
        return meetingOperation.cameraState
    }
    override fun getMkfMutedButtonStatus(): Boolean? {
        val meetingOperation=meetingOperationService?:return null
        return meetingOperation.mutedState
    }
    val meetingOperationService:IMeetingOperator?
        get()
        {
            // Resolves the operator afresh on every read. It is null when the view reports no
            // attached activity, or when its context is not an XhMeetingActivity driven by an
            // XhMeetingPresenter.
            if (!view.isActivityAttachDialog())
                return null
            val context=view.iContext
            if (context is XhMeetingActivity&&context.presenter is XhMeetingPresenter)
                return (context.presenter as XhMeetingPresenter).meetingOperationService
            return null
        }

    val shareMaterialService:IShareMaterial?
        get()
        {
            // Same lookup as meetingOperationService, returning the share-material service
            // instead.
            if (!view.isActivityAttachDialog())
                return null
            val context=view.iContext
            if (context is XhMeetingActivity&&context.presenter is XhMeetingPresenter)
                return (context.presenter as XhMeetingPresenter).shareMaterialService
            return null
        }

    /**
     * Debounces loads: each call drops any queued load and schedules a new one LOAD_DELAY_MS
     * later, so only the last call in a burst runs, with its own arguments. Example: calls at 0,
     * 200 and 400 ms produce one load at 900 ms.
     */
    @Synchronized
    override fun loadMembers(isForce: Boolean, message: String?) {
        val msg = Message()
        msg.what = WHAT_LOAD_MEMBERS
        msg.arg1 = if (isForce) 1 else 0
        msg.obj = message
        notifyHandler.removeMessages(WHAT_LOAD_MEMBERS)
        notifyHandler.sendMessageDelayed(msg, LOAD_DELAY_MS)
        loadPending = true
    }


    fun loadMembersDelayed(isForce: Boolean, message: String?){
        // Read here on the main thread, before the work moves to the io scheduler.
        val meetOperator = this.meetingOperationService
        val disposable = Observable.unsafeCreate<MembersResult> {
            val list =  meetOperator?.meetingMembers
            if (list != null){
                val model = LinkedList<LiveSwitcherInfo>()
                var hasHand = false
                for (i in 0 until list.size){
                    // Each raw entry is turned into text and parsed as JSON; entries that parse to
                    // null are skipped.
                    val item = GsonUtil.gsonToBean("${list[i]}", LiveSwitcherInfo::class.java)
                    item?:continue
                    var isNewItem = true
                    // Keeps only the first entry per userName; later duplicates are dropped but
                    // still count for the hand-up check below.
                    for (m in model){
                        if (item.userName == m.userName){
                            isNewItem = false
                            break
                        }
                    }
                    // hasHand becomes true once any entry, duplicate or not, is reported as
                    // handing up by HandupHolder.
                    if (!hasHand && HandupHolder.getInstance().isHandingup(item.userName)){
                        hasHand = true
                    }
                    if (isNewItem)
                        model.add(item)

                    // Runs once per input entry, after that entry may have been added, so each
                    // host kept in model ends with allowMic and allowCamera set to 1.
                    val hostItems = ArrayList<LiveSwitcherInfo>()
                    for (info in model){
                        if (info.host)
                            hostItems.add(info)
                    }
                    for (info in hostItems){
                        info.allowMic = 1
                        info.allowCamera = 1
                    }

                }

                // Order comes from MeetingUtils.memeberSortCompare.
                Collections.sort(model, MeetingUtils.memeberSortCompare)
                it.onNext( MembersResult(hasHand,model))
            }else{
                // No operator or no member list yields an empty list with hasHand false rather
                // than an error.
                it.onNext( MembersResult(false,Collections.emptyList<LiveSwitcherInfo>()))
            }
            it.onComplete()
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            view.showMembers(it.list, it.isHasHand, message)
                        },
                        {
                            // Any exception thrown while parsing or sorting lands here.
                            view.showMembersFail("加载成员失败")
                        }
                )
        disposables.add(disposable)
    }


    override fun setMemberVideoContent(flVideoContent: VideoRenderView, userName: String) {
        // Does nothing when no operator is reachable.
        val meetingOperationService=meetingOperationService?:return
        meetingOperationService.bindMemberVideoStream(userName,flVideoContent)
    }

    override fun toggleAllMembersCamera(open: Boolean) {
        // The button state is set before the request is sent, so the view shows the requested
        // state even if the call later fails; the Fail callback receives the same open value.
        view.setCameraMutedButtonStatus(open)
        val meetingOperationService=meetingOperationService
        // The operator is captured on the calling thread; a null operator becomes an error and
        // ends in toggleAllMembersCameraFail.
        val disposable = Observable.unsafeCreate<Boolean> { emitter: Observer<in Boolean> ->
            if (meetingOperationService == null) {
                emitter.onError(Throwable("meeting service unavailable"))
                return@unsafeCreate
            }
            meetingOperationService?.setCameraEnable(open,object :ICallback<String>{
                override fun onError(code: Int, errMessage: String) {
                    emitter.onError(Throwable(errMessage))
                }

                override fun onSuccess(code: Int, message: String, data: String) {
                    Log.e("MembersPresenter","message:$message")
                    // Success needs two layers: callback code 0 and a "code" of 0 inside the data
                    // JSON. A missing "code" reads as -1, so data without it fails with the JSON
                    // "message" text.
                    if (code==0){
                        val result=JSONConstructor.builder(data).build()
                        val status = result.optInt("code", -1)
                        val msg=result.optString("message")
                        if(status==0){
                            emitter.onNext(true)
                            emitter.onComplete()
                        }else{
                            emitter.onError(Throwable(msg))
                        }
                    }else{
                        emitter.onError(Throwable(message))
                    }
                }

            })
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ( {
                    // Delivered on the main thread after the operator confirms.
                    view.toggleAllMembersCameraSucc(open)
                }
                ) {
                    view.toggleAllMembersCameraFail(open)
                }
        disposables.add(disposable)
    }

    override fun toggleAllMembersMicroPhone(open: Boolean) {
        // Mirrors toggleAllMembersCamera, but goes through setMuted and the microphone button and
        // callbacks.
        view.setMkfMutedButtonStatus(open)
        val meetingOperationService=meetingOperationService
        val disposable = Observable.unsafeCreate<Boolean> { emitter: Observer<in Boolean> ->
            if (meetingOperationService == null) {
                emitter.onError(Throwable("meeting service unavailable"))
                return@unsafeCreate
            }
            meetingOperationService?.setMuted(open,object :ICallback<String>{
                override fun onError(code: Int, errMessage: String) {
                    emitter.onError(Throwable(errMessage))
                }

                override fun onSuccess(code: Int, message: String, data: String) {
                    Log.e("MembersPresenter","message:$message")
                    // Same two-level check as the camera path: callback code 0, then a JSON "code"
                    // of 0.
                    if (code==0){
                        val result=JSONConstructor.builder(data).build()
                        val status = result.optInt("code", -1)
                        val msg=result.optString("message")
                        if(status==0){
                            emitter.onNext(true)
                            emitter.onComplete()
                        }else{
                            emitter.onError(Throwable(msg))
                        }
                    }else{
                        emitter.onError(Throwable(message))
                    }
                }

            })
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ( {
                    view.toggleAllMembersMicroPhoneSucc(open)
                }
                ) {
                    view.toggleAllMembersMicroPhoneFail(open)
                }
        disposables.add(disposable)
    }

    companion object {
        const val TAG = "MembersPresenter"
        const val WHAT_LOAD_MEMBERS = 1
        /**
         * Debounce window, in milliseconds, used by loadMembers.
         */
        const val LOAD_DELAY_MS = 500L
    }

}
