package zenmeto.cn.xiaohui.videomeeting.presenter.setting

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.Log
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.utils.JSONConstructor
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.utils.XiaohuiException
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IMeetingOperator
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.IShareMaterial
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.MeetingWaterMarkEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SubjectChangedEvent
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingRespository
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import org.greenrobot.eventbus.EventBus

class MeetingSettingPresenter(view : MeetingSettingProtocol.View) : BasePresenterImpl<MeetingSettingProtocol.View>(view),MeetingSettingProtocol.Presenter{

    /**
     * Fetches MeetingInfo through MeetingRespository.getSubjectObservable with the share-material
     * service and hands it to view.showSubjectInfo. Failures go to onSubjectInfoError.
     */
    override fun getMeetingInfo() {
        MeetingService.getInstance().shareMaterialService?.let{ s->
            val subscriber = MeetingRespository.getSubjectObservable(s)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                onSubjectInfoLoaded(this@MeetingSettingPresenter,it)
                            },{
                                onSubjectInfoError(this@MeetingSettingPresenter,it)
                            })
            // Kept in the inherited disposables container with the other subscriptions, so it can
            // be disposed together with them.
            disposables.add(subscriber)
        }
    }

    /**
     * Returns null when no operation service is available, and every operator-based method then
     * skips its request silently.
     */
    fun getMeetingOperationService() : IMeetingOperator? {
        return MeetingService.getInstance().meetingOperationService
    }


    /**
     * Reads whether the quit alert is disabled. The Boolean taken from the reply's
     * "disableQuitAlert" reaches view.getExitMeetingAlertSettingSucc, while failures are only
     * logged.
     */
    override fun getQuitConfirmSetting() {
        getMeetingOperationService()?.let { meetingOperator ->
            val quitConfirmSubscriber = Observable.unsafeCreate<Boolean> { emitter ->
                requestExitMeetingAlertSetting(meetingOperator,emitter)
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        onExitMeetingAlertSettingLoaded(this@MeetingSettingPresenter,it)
                    },{
                        onExitMeetingAlertSettingError(it)
                    })
            disposables.add(quitConfirmSubscriber)
        }
    }

    fun getShareMaterialService() : IShareMaterial? {
        return MeetingService.getInstance().shareMaterialService
    }

    /**
     * The helpers take the presenter as an explicit argument instead of using the enclosing
     * instance.
     */
    companion object {
        const val LOG_TAG = "MeetingSettingPresenter"
        /**
         * poll is the value emitted by requestOpenMeetingStatus, which is true on its only success
         * path, so only the requested value reaches the view.
         */
        private fun handleOpenMeetingStatusSuccess(presenter: MeetingSettingPresenter,value: Int,poll: Boolean) {
            presenter.view.setOpenMeetingStatusSucc(value)
        }

        private fun handleOpenMeetingStatusFailure(presenter: MeetingSettingPresenter,value: Int,error: Throwable) {
            presenter.view.setOpenMeetingStatusFail(value)
        }

        /**
         * A service-level onError keeps only errorMessage, and errorCode is dropped. On a reply, a
         * missing "code" defaults to -1 and counts as failure. For example, {"code":0} emits true
         * and completes, while {"code":3,"message":"m"} ends in onError with message "m".
         */
        private fun requestOpenMeetingStatus(meetingOperator: IMeetingOperator, value: Int, emitter: Observer<in Boolean>) {
            meetingOperator.setOpenMeetingStatus(value,object : ICallback<String>{
                override fun onError(errorCode: Int, errorMessage: String?) {
                    emitter.onError(Throwable(errorMessage))
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                    JSONConstructor.builder(data).build().run {
                        val resultCode = optInt("code",-1)
                        val resultMessage = optString("message")
                        if(resultCode == 0){
                            emitter.onNext(true)
                            emitter.onComplete()
                        }else{
                            emitter.onError(Throwable(resultMessage))
                        }
                    }
                }

            })
        }


        /**
         * Passes the loaded subject info to the view unchanged.
         */
        private fun onSubjectInfoLoaded(presenter: MeetingSettingPresenter,it: MeetingInfo){
            presenter.view.showSubjectInfo(it)
        }

        private fun onSubjectInfoError(presenter: MeetingSettingPresenter,error: Throwable){
            val message = error.message
            Log.e("XhMeetingPresenter",message,error)
            // Only a XiaohuiException with a non-blank message produces a toast, and any other
            // error is just logged. The !! assumes isNotBlank has already rejected a null message.
            if(error is XiaohuiException&& StringUtils.isNotBlank(message)){
                presenter.view.showToastMsg(message!!)
            }
        }

        /**
         * Success needs all three of: code 0, a "data" object, and a "disableQuitAlert" key inside
         * it. For example, {"code":0,"data":{"disableQuitAlert":true}} emits true, while
         * {"code":0,"data":{}} or a reply without "data" fails with the top-level "message".
         */
        private fun requestExitMeetingAlertSetting(
                meetingOperator: IMeetingOperator,
                emitter: Observer<in Boolean>
        ) {
            meetingOperator.getExitMeetingAlertSetting(object : ICallback<String> {
                override fun onError(errorCode: Int, errorMessage: String?) {
                    emitter.onError(Throwable(errorMessage))
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                    val jsonObject = JSONConstructor.builder(data).build()
                    val resultCode = jsonObject.optInt("code", -1)
                    val resultMessage = jsonObject.optString("message")
                    val resultData = jsonObject.optJSONObject("data")
                    if (resultCode == 0 && resultData != null) {
                        if (resultData.has("disableQuitAlert")) {
                            emitter.onNext(resultData.optBoolean("disableQuitAlert"))
                            emitter.onComplete()
                        } else {
                            emitter.onError(Throwable(resultMessage))
                        }
                    } else {
                        emitter.onError(Throwable(resultMessage))
                    }

                }
            })

        }

        /**
         * it is the disableQuitAlert flag from the reply.
         */
        private fun onExitMeetingAlertSettingLoaded(presenter: MeetingSettingPresenter, it: Boolean) {
            presenter.view.getExitMeetingAlertSettingSucc(it)
        }

        /**
         * Only logs, so the view is never told the read failed and keeps whatever switch state it
         * already shows.
         */
        private fun onExitMeetingAlertSettingError(error: Throwable){
            Log.e(LOG_TAG,error.message,error)
        }



        /**
         * Forwards switchFlag and text to setWaterMark as given, including a null text. Success
         * follows the same code-0 rule as the other setters.
         */
        private fun requestWaterMark(meetingOperator: IMeetingOperator, switchFlag: Boolean, text: String?, emitter : Observer<in Boolean>) {
            meetingOperator.setWaterMark(switchFlag,text,object : ICallback<String>{
                override fun onError(errorCode: Int, errorMessage: String?) {
                    emitter.onError(Throwable(errorMessage))
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                    JSONConstructor.builder(data).build().run {
                        val resultCode = optInt("code",-1)
                        val resultMessage = optString("message")
                        if(resultCode == 0){
                            emitter.onNext(true)
                            emitter.onComplete()
                        }else{
                            emitter.onError(Throwable(resultMessage))
                        }
                    }
                }

            })

        }

        /**
         * Only switchFlag is sent on; name and result only shape or ignore the toast.
         */
        private fun onWaterMarkSuccess(switchFlag: Boolean, presenter: MeetingSettingPresenter, name: String, result: Boolean) {
            EventBus.getDefault().post(MeetingWaterMarkEvent(switchFlag, ""))
            presenter.view.showToastMsg("${name}会议水印开启成功")
        }

        /**
         * The same toast text is used for both switch directions, with only the name prefix
         * differing.
         */
        private fun onWaterMarkError(presenter: MeetingSettingPresenter,name: String, error: Throwable) {
            Log.e(LOG_TAG,error.message,error)
            presenter.view.showToastMsg("${name}会议水印开启失败")
        }

        /**
         * Sends the requested quick-share flag. A reply with code 0 emits true, and anything else
         * fails with the reply's message.
         */
        private fun requestQuickShare(meetingOperator: IMeetingOperator, it: Boolean, emitter: Observer<in Boolean>) {
            meetingOperator.setQuickShare(it,object : ICallback<String>{
                override fun onError(errorCode: Int, errorMessage: String?) {
                    emitter.onError(Throwable(errorMessage))
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                    JSONConstructor.builder(data).build().run {
                        val resultCode = optInt("code",-1)
                        val resultMessage = optString("message")

                        if(resultCode == 0){
                            emitter.onNext(true)
                            emitter.onComplete()

                        }else{
                            emitter.onError(Throwable(resultMessage))
                        }

                    }
                }

            })
        }

        /**
         * Posts a SubjectChangedEvent to EventBus subscribers before showing the toast. The
         * emitted result is not used.
         */
        private fun onQuickShareSuccess(presenter: MeetingSettingPresenter,name: String, result: Boolean) {
            EventBus.getDefault().post(SubjectChangedEvent())
            presenter.view.showToastMsg("${name}扫码快速共享成功")
        }

        /**
         * Logs the error and shows a failure toast. No view state is rolled back here, unlike
         * onQuitConfirmError.
         */
        private fun onQuickShareError(presenter: MeetingSettingPresenter,name: String,error: Throwable) {
            Log.e(LOG_TAG,error.message,error)
            presenter.view.showToastMsg("${name}扫码快速共享失败")
        }

        /**
         * Sends the requested flag to setExitMeetingDisableAlertSetting, with the same code-0
         * reply rule as the other setters.
         */
        private fun requestExitMeetingDisableAlert(meetingOperator: IMeetingOperator, it: Boolean, emitter: Observer<in Boolean>) {

            meetingOperator.setExitMeetingDisableAlertSetting(it,object : ICallback<String>{
                override fun onError(errorCode: Int, errorMessage: String?) {
                    emitter.onError(Throwable(errorMessage))
                }

                override fun onSuccess(code: Int, message: String?, data: String?) {
                    JSONConstructor.builder(data).build().run {
                        val resultCode = optInt("code",-1)
                        val resultMessage = optString("message")
                        if(resultCode == 0){
                            emitter.onNext(true)
                            emitter.onComplete()
                        }else{
                            emitter.onError(Throwable(resultMessage))
                        }
                    }
                }

            })
        }

        /**
         * toggleQuitConfirmSucc receives the value the user asked for, not the emitted result,
         * which is always true on success.
         */
        private fun onQuitConfirmSuccess(presenter: MeetingSettingPresenter,name: String, requested: Boolean,result: Boolean) {
            presenter.view.showToastMsg("${name}退出确认提示成功")
            presenter.view.toggleQuitConfirmSucc(requested)
        }

        /**
         * requested is the value asked for, so the view can roll the switch back to its previous
         * state.
         */
        private fun onQuitConfirmError(presenter: MeetingSettingPresenter,requested: Boolean,name: String,error: Throwable) {
            Log.e(LOG_TAG,error.message,error)
            presenter.view.toggleQuitConfirmFailed(requested)
            presenter.view.showToastMsg("${name}退出确认提示失败")
        }
    }

    /**
     * Shows the loading dialog before the request starts, and both outcome callbacks receive the
     * requested value. Nothing here hides the dialog, so any dismissal is left to the view's
     * success and failure methods.
     */
    override fun setMeeting(value: Int) {
        getMeetingOperationService()?.let { meetingOperator ->
            view.showLoadingDialog()
            val subscriber = Observable.unsafeCreate<Boolean> { emitter ->
                requestOpenMeetingStatus(meetingOperator, value, emitter)
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({result->
                        handleOpenMeetingStatusSuccess(this@MeetingSettingPresenter,value,result)
                    },{ it->
                        handleOpenMeetingStatusFailure(this@MeetingSettingPresenter,value,it)
                    })

            disposables.add(subscriber)
        }

    }

    /**
     * name is chosen from the requested flag and used only as the toast prefix. The flag itself
     * travels to the request and to both outcome handlers.
     */
    override fun toggleQuitConfirm(it: Boolean) {
        getMeetingOperationService()?.let { meetingOperator ->
            val name = if(it) "打开" else "取消"
            val quitConfirmSubscriber = Observable.unsafeCreate<Boolean> { emitter ->
                requestExitMeetingDisableAlert(meetingOperator,it,emitter)
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({result->
                        onQuitConfirmSuccess(this@MeetingSettingPresenter,name,it,result)
                    },{error->
                        onQuitConfirmError(this@MeetingSettingPresenter,it,name,error)
                    })
            disposables.add(quitConfirmSubscriber)
        }
    }

    /**
     * This toggle uses "关闭" as the off prefix, whereas the quit-confirm and quick-share toggles
     * use "取消".
     */
    override fun toggleWaterMark(switchFlag: Boolean, text: String?) {
        getMeetingOperationService()?.let { meetingOperator ->
            val name = if(switchFlag) "打开" else "关闭"
            val quitConfirmSubscriber = Observable.unsafeCreate<Boolean> { emitter ->
                requestWaterMark(meetingOperator,switchFlag,text,emitter)
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({result->
                        onWaterMarkSuccess(switchFlag,this@MeetingSettingPresenter,name,result)
                    },{error->
                        onWaterMarkError(this@MeetingSettingPresenter,name,error)

                    })
            disposables.add(quitConfirmSubscriber)
        }
    }

    /**
     * Toggles scan-to-share. On success it posts a SubjectChangedEvent, and either outcome is
     * reported only by a toast.
     */
    override fun toggleQrCodeQuickShare(it: Boolean) {
        getMeetingOperationService()?.let { meetingOperator ->
            val name = if(it) "打开" else "取消"
            val quitConfirmSubscriber = Observable.unsafeCreate<Boolean> { emitter ->
                requestQuickShare(meetingOperator,it,emitter)
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({result->
                        onQuickShareSuccess(this@MeetingSettingPresenter,name,result)
                    },{error->
                        onQuickShareError(this@MeetingSettingPresenter,name,error)

                    })
            disposables.add(quitConfirmSubscriber)
        }
    }

}
