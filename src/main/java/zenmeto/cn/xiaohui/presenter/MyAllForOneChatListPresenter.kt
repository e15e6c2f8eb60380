/*
 * Loads the current user's group chat rooms for a list screen and lets the user leave one of them.
 * A load fetches one page through the data source and the retrofit enhancer. It maps the raw room
 * records to item view models off the main thread, then stores them in presenterData and hands
 * them to the view. Leaving a room calls the group chat service and, on success, clears the room's
 * local conversation, history and cache; the Boolean outcome is then reported to the view on the
 * main thread. Both subscriptions are added to the inherited disposables.
 */
package zenmeto.cn.xiaohui.presenter

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Date

import zenmeto.cn.xiaohui.adapter.MyAllForOneChatItemViewModel
import zenmeto.cn.xiaohui.business.conversation.ConversationService
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.im.smack.CommonMessageService
import zenmeto.cn.xiaohui.repository.api.AllForOneChatDataSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.TimeFormatUtil
import zenmeto.com.xhbizlib.model.ChatRoomItemPojo
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber

class MyAllForOneChatListPresenter(view: MyAllForOneChatListProtocol.View) : BasePresenterImpl<MyAllForOneChatListProtocol.View>(view), MyAllForOneChatListProtocol.Presenter {
    companion object {
        /**
         * Passed to the data source as the page size; loadMyAllForOneChatData requests only this
         * one page.
         */
        private const val PAGE_SIZE = 5
        const val TAG = "MoreToOneInfoPresenter"

        /**
         * Nullable string fields become empty strings so the view model holds no null text.
         * roomActiveAt is read by Date as epoch milliseconds and turned into a human-readable
         * label, and subjectId passes through unchanged.
         */
        private fun convertToViewModels(rawList: List<ChatRoomItemPojo>): List<MyAllForOneChatItemViewModel> {
            return rawList.map { pojo ->
                MyAllForOneChatItemViewModel(
                    logo = pojo.roomAvatar ?: "",
                    name = pojo.subjectName ?: "",
                    latestActiveTime = TimeFormatUtil.formatTimeHumanly(Date(pojo.roomActiveAt), true),
                    refImUserName = pojo.refImUserName ?: "",
                    mucName = pojo.mucName ?: "",
                    naturalName = pojo.naturalName ?: "",
                    subjectId = pojo.subjectId,
                    imRoomName = pojo.imRoomName ?: ""
                )
            }
        }

        /**
         * Bridges the callback-style quitRoom into the observer: the success callback runs cleanup
         * and emits true, the failure callback emits false, and both paths complete the stream.
         */
        private fun quitGroupRoom(imRoomName: String, mucName: String, emitter: Observer<in Boolean>) {
            val instance = GroupChatService.getInstance()
            instance.quitRoom(imRoomName, {
                // The local key is the room name, then "@", then the MUC name, e.g. "r1" and "muc"
                // give "r1@muc".
                cleanUpRoomData(imRoomName + "@" + mucName, instance, emitter)
            }, { errCode, errMsg ->
                notifyQuitFailed(emitter, errCode, errMsg)
            })
        }

        /**
         * The conversation, history and cached room are removed before the update event is posted,
         * so listeners reacting to the event find the room already gone; true is emitted only
         * after all of this cleanup.
         */
        private fun cleanUpRoomData(roomAtDomain: String, service: GroupChatService, emitter: Observer<in Boolean>) {
            val commonService = CommonMessageService.getInstance()
            commonService.deleteSingleConversation(roomAtDomain)
            commonService.deleteHistory(roomAtDomain)
            service.removeCacheRoom(roomAtDomain)
            ConversationService.getInstance().postUpdateConversationEvent(roomAtDomain)
            emitter.onNext(true)
            emitter.onComplete()
        }

        /**
         * A failed quit arrives as an ordinary false value followed by completion, not as an
         * error, so the subscriber in quitRoom handles it without an error path.
         */
        private fun notifyQuitFailed(emitter: Observer<in Boolean>, errCode: Int, errMsg: String) {
            emitter.onNext(false)
            emitter.onComplete()
        }

        /**
         * Runs on the main thread through observeOn; true passes the list position back for the
         * view to update, and false shows a fixed failure message.
         */
        private fun handleQuitResult(presenter: MyAllForOneChatListPresenter, selectedPosition: Int, result: Boolean) {
            if (result) {
                presenter.view.onQuitRoomSuccess(selectedPosition)
            } else {
                presenter.view.onQuitRoomFailed("退出群聊失败，请稍候再试")
            }
        }
    }

    private val dataSource: AllForOneChatDataSourceImpl = AllForOneChatDataSourceImpl()
    /**
     * Replaced wholesale on each successful load, so it mirrors the latest list given to the view.
     */
    override val presenterData: MutableList<MyAllForOneChatItemViewModel> = ArrayList()
    override fun loadMyAllForOneChatData() {
        val currentUserToken: String = UserService.getInstance().currentUserToken
        // Reads from the network only and writes no cache. The conversion map runs on the io
        // scheduler, and onTerminateDetach drops the links between upstream and the subscriber
        // once the stream ends or is disposed.
        RxRetrofitEnhancer.Builder.newBuilder(context).onlyReadNetwork().dontWriteCache().errorToastShown(true).build()
                .loadData(dataSource.getMyAllForOneChatRoomList(currentUserToken, PAGE_SIZE)).map { rawList -> convertToViewModels(rawList) }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach()

                .subscribe(object : RxSubscriber<List<MyAllForOneChatItemViewModel>>() {
                    override fun onNext(result: List<MyAllForOneChatItemViewModel>) {
                        view.dismissLoading()
                        // Clearing before adding keeps repeated loads from duplicating rows.
                        presenterData.clear()
                        presenterData.addAll(result)
                        view.onLoadingDataSuccess(result)
                    }

                    // Registers the subscription for disposal and shows the loading indicator
                    // before any result arrives.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables?.add(d)
                        view.showLoading("")
                    }

                    // Hides the loading indicator and passes only the message to the view;
                    // presenterData keeps its previous contents.
                    override fun onError(errCode: Int, errMsg: String) {
                        view.dismissLoading()
                        view.onLoadingDataFailed(errMsg)
                    }

                })
    }

    /**
     * 退群
     */
    override fun quitRoom(imRoomName: String, mucName: String, subjectId: Long, naturalName: String, selectedPosition: Int) {
        // unsafeCreate hands the observer straight to quitGroupRoom; the quit starts on the io
        // scheduler and the Boolean result is handled on the main thread.
        val disposable: Disposable = Observable.unsafeCreate<Boolean> { emitter: Observer<in Boolean> -> quitGroupRoom(imRoomName, mucName, emitter) }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { result -> handleQuitResult(this@MyAllForOneChatListPresenter, selectedPosition, result) }
        disposables.add(disposable)
    }


}
