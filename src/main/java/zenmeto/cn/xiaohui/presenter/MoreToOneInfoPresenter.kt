/*
 * Presenter for a group chat info screen that reads per-contact settings through IMContactsService
 * and leaves a group chat. Leaving runs as an Observable on the io scheduler: a quit tip is sent
 * to the group, the room is left through GroupChatService, and local traces of the room are
 * cleared. A single Boolean result is then delivered to the view on the main thread, and the
 * subscription is added to the inherited disposables.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.conversation.ConversationService
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.GroupMessageService
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.contacts.IMContactsService
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.im.smack.CommonMessageService
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.model.ChatRoom

open class MoreToOneInfoPresenter(view: MoreToOneInfoProtocol.View) : BasePresenterImpl<MoreToOneInfoProtocol.View>(view), MoreToOneInfoProtocol.Presenter {

    override fun getRoomMembers() {
    }

    override fun setSecretDataOption(imUserName: String) {
        // Results go to processSecretData, and failures are only logged.
        IMContactsService.getInstance().getSecretMsgStateByImName(imUserName, { secretData -> processSecretData(secretData) }) { code, message -> processSecretDataError(code, message) }
    }

    override fun setNotToDisturbOption(imUserName: String) {
        IMContactsService.getInstance().getNoDisturbStateByImName(imUserName, { noDisturb -> processNoDisturb(noDisturb) }) { code, message ->
            LogUtils.v(logTag, "setNotToDisturbOption onError, code: $code , msg: $message")
        }
    }

    override fun quitRoom(chatRoom: ChatRoom) {
        // Every branch below emits exactly one Boolean and completes, which the subscriber maps to
        // quitRoomSuccess or quitRoomFailed.
        val disposable = Observable.unsafeCreate(ObservableSource<Boolean> { observer: Observer<in Boolean> ->
            IMChatDataDao.getInstance().isCurrDutyServant(chatRoom)
            val groupChatService = GroupChatService.getInstance()
            // The room JID is im_room_name and muc_name joined by @; the same key is used for
            // every local cleanup step.
            val roomJid = chatRoom.im_room_name + "@" + chatRoom.muc_name
            GroupMessageService(roomJid, chatRoom.subject_id, chatRoom.natural_name).quitGroupTip(context.getString(R.string.user_im_group_i_quit_tip)) { code: Int, message: AbstractIMMessage? ->
                LogUtils.v(logTag, "send quit tip end,resId:$code")
                // The room is left only after the quit tip reports code 0; any other code ends the
                // stream with false and the room is kept.
                if (code == 0) {
                    groupChatService.quitRoom(
                            chatRoom.im_room_name,
                            {
                                //退出成功
                                val commonMessageService = CommonMessageService.getInstance()
                                // Local cleanup runs after the server leave succeeds: the
                                // conversation entry, message history and cached room are removed,
                                // and an update event is posted before true is emitted.
                                commonMessageService.deleteSingleConversation(roomJid)
                                commonMessageService.deleteHistory(roomJid)
                                groupChatService.removeCacheRoom(roomJid)
                                ConversationService.getInstance().postUpdateConversationEvent(roomJid)
                                observer.onNext(true)
                                observer.onComplete()
                            }
                    ) { i: Int, s: String? ->
                        observer.onNext(false)
                        observer.onComplete()
                    }
                } else {
                    observer.onNext(false)
                    observer.onComplete()
                }
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Boolean> { isSuccess: Boolean ->
                    if (isSuccess) {
                        view.quitRoomSuccess()
                    } else {
                        view.quitRoomFailed()
                    }
                })
        disposables.add(disposable)
    }

    private fun processNoDisturb(noDisturb: Boolean) {

    }

    private fun processSecretData(secretData: Boolean) {

    }

    private fun processSecretDataError(code: Int, message: String?) {
        LogUtils.v(logTag, "setNotToDisturbOption onError, code: $code , msg: $message")
    }

    companion object {
        const val logTag = "MoreToOneInfoPresenter"
    }
}
