/*
 * Drives a group chat info screen: it loads the room's details and the current user's group
 * nickname, sends friend requests from the group, and leaves the room in two modes. Each request
 * runs through RxJava and reports back through view callbacks, with subscriptions added to
 * disposables. The room detail and nickname requests share countDownLatch. getRoomDetail creates
 * it and releases it when the detail request succeeds, fails or is skipped, while getNickName
 * blocks its IO thread on it, so the nickname is shown only after the detail result. getRoomDetail
 * must therefore run before getNickName delivers its result.
 */
package zenmeto.cn.xiaohui.presenter

import android.util.Log

import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.addTo

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.CountDownLatch

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.conversation.ConversationService
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.GroupMessageService
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.im.smack.CommonMessageService
import zenmeto.cn.xiaohui.model.ChatRoom
import zenmeto.cn.xiaohui.repository.api.FriendRequestDataSourceImpl
import zenmeto.cn.xiaohui.repository.api.GroupRickNameSourceImpl
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils
import zenmeto.com.xhbizlib.model.FriendRequestResultPojo
import zenmeto.com.xhbizlib.model.GroupNickNamePojoList
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity

class GroupChatInfoPresenter(view:GroupChatInfoProtocol.View):BasePresenterImpl<GroupChatInfoProtocol.View>(view),GroupChatInfoProtocol.Presenter{
    /**
     * Holds the room set through setCurrentChatRoom and exposed as currentChatRoom; the quit
     * methods take their room as an argument instead.
     */
    var chatRoom: ChatRoom?=null
    private val chatService = GroupChatService.getInstance()
    private val friendRequestSource:FriendRequestDataSourceImpl = FriendRequestDataSourceImpl()
    private val rickNameSource:GroupRickNameSourceImpl = GroupRickNameSourceImpl()
    override val currentChatRoom: ChatRoom?
        get() = chatRoom

    override fun setCurrentChatRoom(chatRoom: ChatRoom) {
        this.chatRoom = chatRoom
    }

    /**
     * Fetches the nickname entries for userId from the network only, with no cache write and no
     * error toast, and passes the tag name of each entry flagged current to the view.
     */
    override fun getNickName(userId: Long) {
        val userToken = UserService.getInstance().currentUserToken
        // Subscription and observation both stay on the IO thread so that onNext can block on the
        // latch; every view update here is posted to the UI thread instead.
        RxRetrofitEnhancer.Builder.newBuilder(context).onlyReadNetwork().dontWriteCache().errorToastShown(false).build().load(rickNameSource.getNickName(userToken,userId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onTerminateDetach()
                .doOnError { notifyRickNameError(it) }
                .subscribe(object : RxSubscriber<GroupNickNamePojoList>(){
                    // Only hides the loading indicator; the failure message reaches the view
                    // through doOnError and notifyRickNameError.
                    override fun onError(code: Int, msg: String) {
                        HandlerThreadUtils.runOnUIThread { hideLoading() }
                    }
                    private fun hideLoading() = view.dismissLoading()
                    // Adds the subscription to disposables and shows the loading indicator before
                    // any result arrives.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables?.add(d)
                        view.showLoading("")
                    }

                    override fun onNext(result: GroupNickNamePojoList) {
                        // Blocks this IO thread until getRoomDetail's latch reaches zero, so the
                        // nickname appears after the room detail result.
                        countDownLatch?.await()
                        if(view == null){
                            return
                        }
                        HandlerThreadUtils.runOnUIThread { showCurrentNickName(result) }
                    }
                    private fun showCurrentNickName(result: GroupNickNamePojoList) {
                        // Every entry with current set and a non-null tagName goes to the view,
                        // entries without a tag name are skipped, and loading is dismissed even
                        // when nothing matches.
                        val groupNickNamePojos = result.data!!
                        for (groupNickNamePojo in groupNickNamePojos) {
                            if (groupNickNamePojo.current) {
                                groupNickNamePojo.tagName?.let {
                                    view.onSuccessRickName(it)
                                }
                            }
                        }
                        view.dismissLoading()
                    }
                })
    }
    // Released when the room detail request ends; getNickName waits on it before showing results
    lateinit var countDownLatch: CountDownLatch
    override fun getRoomDetail(imRoomName: String) {
        // A fresh latch with count 1 per call, so one countDown from success, failure or the
        // empty-name path releases a waiting getNickName.
        countDownLatch = CountDownLatch(latchCount)
        // An empty room name skips the request but still releases the latch, so getNickName does
        // not wait forever.
        if(imRoomName.isEmpty()){
            countDownLatch.countDown()
            return
        }
        buildRoomDetailObservable(imRoomName, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            handleRoomDetailLoaded(it)
        }, {
            logRoomDetailError(it)
        }).addTo(disposables)
    }

    private fun buildRoomDetailObservable(imRoomName: String, refresh: Boolean): Observable<ChatRoomEntity> {
        // Turns the bare room name into a full room address by appending a fixed conference
        // domain.
        val roomAtDomain = "$imRoomName@conference.im.example"
        // Emits one ChatRoomEntity and completes, or emits an error, from the callbacks of
        // getSingleChatRoomFromNet; refresh is passed through unchanged.
        return Observable.unsafeCreate<ChatRoomEntity> {
            subscribeSingleChatRoom(roomAtDomain, refresh, it)
        }
    }

    private fun subscribeSingleChatRoom(roomAtDomain: String, refresh: Boolean, observer: Observer<in ChatRoomEntity>) {
        chatService.getSingleChatRoomFromNet(roomAtDomain, refresh, "getSingleChatRoom", {
            observer.emitChatRoomEntity(it!!)
        }, { code, err ->
            observer.emitRoomDetailError(code, err)
        })
    }

    private fun Observer<in ChatRoomEntity>.emitChatRoomEntity(it: ChatRoomEntity) {
        onNext(it)
        onComplete()
    }

    /**
     * Reports the failure to the view first, with an empty message in place of a null one, then
     * errors the stream and releases the latch. The stream error also reaches logRoomDetailError,
     * and a countDown on a latch already at zero has no effect.
     */
    private fun Observer<in ChatRoomEntity>.emitRoomDetailError(code: Int, err: String?) {
        view.onGettingRoomDetailFailed(code, err ?: "")
        onError(Throwable(err))
        countDownLatch!!.countDown()
    }

    /**
     * Runs on the main thread; passes the entity to the view, then releases the latch.
     */
    private fun handleRoomDetailLoaded(it: ChatRoomEntity) {
        view.onGettingRoomDetailSuccess(it)
        countDownLatch.countDown()
    }

    private val latchCount: Int = 1
    /**
     * Leaves the room directly, with no quit tip; the result arrives on the main thread as true or
     * false.
     */
    override fun quitRoomInAllForOneChatMode(chatRoom: ChatRoom) {
        val disposable = Observable.unsafeCreate<Boolean> {
            quitAllForOneChatRoom(chatRoom, it)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            handleAllForOneQuitResult(it)
        }
        disposables.add(disposable)
    }

    private fun handleAllForOneQuitResult(it: Boolean) {
        if (it) {
            view.onQuitRoomSuccess()
        } else {
            view.onQuitRoomFailed()
        }
    }

    /**
     * The address is built from im_room_name and muc_name, so name abc with muc host h gives
     * abc@h, while quitRoom itself takes only the bare name.
     */
    private fun quitAllForOneChatRoom(chatRoom: ChatRoom, emitter: Observer<in Boolean>) {
        val groupChatService = GroupChatService.getInstance()
        val roomAtDomain = chatRoom.im_room_name + "@" + chatRoom.muc_name
        groupChatService.quitRoom(chatRoom.im_room_name, {
            cleanupQuitRoom(roomAtDomain, groupChatService, emitter)
        }, { code, err ->
            emitQuitFailed(emitter, code, err)
        })
    }

    /**
     * After a successful quit, removes the local conversation and its history, drops the cached
     * room, posts an update event for that address, then emits true.
     */
    private fun cleanupQuitRoom(roomAtDomain: String, groupChatService: GroupChatService, emitter: Observer<in Boolean>) {
        val commonMessageService = CommonMessageService.getInstance()
        commonMessageService.deleteSingleConversation(roomAtDomain)
        commonMessageService.deleteHistory(roomAtDomain)
        groupChatService.removeCacheRoom(roomAtDomain)
        ConversationService.getInstance().postUpdateConversationEvent(roomAtDomain)
        emitter.onNext(true)
        emitter.onComplete()
    }

    /**
     * Failures are emitted as false rather than as a stream error because the subscriber has only
     * an onNext handler; code and err are not used.
     */
    private fun emitQuitFailed(emitter: Observer<in Boolean>, code: Int, err: String?) {
        emitter.onNext(false)
        emitter.onComplete()
    }

    /**
     * Sends a quit tip message to the group first and leaves only if the tip was sent.
     */
    override fun quitRoomInNormalMode(chatRoom: ChatRoom) {
        val disposable = Observable.unsafeCreate<Boolean> {
            quitNormalChatRoom(chatRoom, it)
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe {
            handleNormalQuitResult(it)
        }
        disposables.add(disposable)
    }

    private fun handleNormalQuitResult(it: Boolean) {
        if (it) {
            view.onQuitRoomSuccess()
        } else {
            view.onQuitRoomFailed()
        }
    }

    private fun quitNormalChatRoom(chatRoom: ChatRoom, emitter: Observer<in Boolean>) {
        val groupChatService = GroupChatService.getInstance()
        val roomAtDomain = chatRoom.im_room_name + "@" + chatRoom.muc_name
        // The tip text comes from the user_im_group_i_quit_tip string resource, and subject_id and
        // natural_name go to GroupMessageService along with the room address.
        GroupMessageService(roomAtDomain, chatRoom.subject_id, chatRoom.natural_name).quitGroupTip(context.getString(R.string.user_im_group_i_quit_tip)) { resId, message ->
            handleQuitTipSent(groupChatService, chatRoom, emitter, roomAtDomain, resId, message)
        }
    }

    private fun handleQuitTipSent(groupChatService: GroupChatService, chatRoom: ChatRoom, emitter: Observer<in Boolean>, roomAtDomain: String, resId: Int, message: AbstractIMMessage?) {
        Log.i(TAG, "send quit tip end,resId:$resId")
        // resId 0 is the only value that goes on to quitRoom; any other value emits false and the
        // user stays in the room.
        if (resId == 0) {
            groupChatService.quitRoom(chatRoom.im_room_name, {
                cleanupQuitRoomNormal(roomAtDomain, groupChatService, emitter)
            }, { code, err ->
                emitQuitFailedNormal(emitter, code, err)
            })
        } else {
            emitter.onNext(false)
            emitter.onComplete()
        }
    }

    /**
     * Same cleanup and true result as cleanupQuitRoom, reached after the tip was sent.
     */
    private fun cleanupQuitRoomNormal(roomAtDomain: String, groupChatService: GroupChatService, emitter: Observer<in Boolean>) {
        val commonMessageService = CommonMessageService.getInstance()
        commonMessageService.deleteSingleConversation(roomAtDomain)
        commonMessageService.deleteHistory(roomAtDomain)
        groupChatService.removeCacheRoom(roomAtDomain)
        ConversationService.getInstance().postUpdateConversationEvent(roomAtDomain)
        emitter.onNext(true)
        emitter.onComplete()
    }

    private fun emitQuitFailedNormal(emitter: Observer<in Boolean>, code: Int, err: String?) {
        emitter.onNext(false)
        emitter.onComplete()
    }

    /**
     * 发送添加好友请求
     */
    override fun sendFriendRequest(userId:Long,imRoomName:String, applyReason: String, type:Int, applicantsStr:String) {
        // Sends the request from the network only, with no cache write and an error toast on
        // failure; results are observed on the main thread, so the view is called directly.
        val userToken = UserService.getInstance().currentUserToken
        RxRetrofitEnhancer.Builder.newBuilder(context).onlyReadNetwork().dontWriteCache().errorToastShown(true).build().load(friendRequestSource.sendFriendRequest(userToken, userId, imRoomName,applyReason,applicantsStr))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object : RxSubscriber<FriendRequestResultPojo>(){
                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables?.add(d)
                        view.showLoading("")
                    }

                    // On success passes the server's applyId to the view and hides loading;
                    // onError only hides loading.
                    override fun onNext(friendRequestResultPojo: FriendRequestResultPojo) {
                        view.onSendingFriendRequestSuccess(friendRequestResultPojo.applyId)
                        view.dismissLoading()
                    }
                })
    }
    /**
     * Called from doOnError on the IO thread, so the failure message is posted to the UI thread
     * before it reaches onFailRickName.
     */
    private fun notifyRickNameError(throwable: Throwable) {
        HandlerThreadUtils.runOnUIThread { showRickNameFailure(throwable) }
    }

    /**
     * Logs the error message, or an empty string if there is none, and releases the latch so a
     * waiting getNickName can continue.
     */
    private fun logRoomDetailError(e: Throwable) {
        Log.i(TAG, "getRoomDetail onError: ${e.localizedMessage ?: ""}")
        countDownLatch.countDown()
    }

    private fun showRickNameFailure(throwable: Throwable) = view.onFailRickName(throwable.message)

    companion object {
        const val TAG = "GroupChatInfoPresenter"
    }

}
