/*
 * Presenter for a group chat info screen. It creates all-for-one rooms, loads room details and the
 * user's group nickname, reads and grants single-chat permission, quits rooms and sends friend
 * requests. Each operation builds an RxJava chain that runs on the io scheduler and reports back
 * to the View. The subscriptions go into the inherited disposables so they are released with the
 * presenter. The shared state is the current chatRoom, a cached permission member list, and a
 * CountDownLatch that makes getNickName deliver its result only after the room detail request
 * started by getRoomDetail has finished.
 */
package zenmeto.cn.xiaohui.im.groupchat.multi

import android.util.Log
import com.lanvalor.xhcommonlib.mvp.BasePresenterImpl
import com.lanvalor.xhcommonlib.utils.addTo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.conversation.ConversationService
import zenmeto.cn.xiaohui.im.GroupMessageService
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.im.smack.CommonMessageService
import zenmeto.cn.xiaohui.model.ChatRoom
import zenmeto.cn.xiaohui.repository.api.AllForOneChatDataSourceImpl
import zenmeto.cn.xiaohui.repository.api.FriendRequestDataSourceImpl
import zenmeto.cn.xiaohui.repository.api.GroupRickNameSourceImpl
import zenmeto.cn.xiaohui.system.Nil
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils
import zenmeto.com.xhbizlib.model.AllForOneChatPermissionResultPojo
import zenmeto.com.xhbizlib.model.BasePojo
import zenmeto.com.xhbizlib.model.FriendRequestResultPojo
import zenmeto.com.xhbizlib.model.GroupNickNamePojoList
import zenmeto.com.xhbizlib.network.RxRetrofitEnhancer
import zenmeto.com.xhbizlib.network.RxSubscriber
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity
import java.util.concurrent.CountDownLatch

/**
 * Open so that screen-specific presenters can extend it; the view passed in is held by
 * BasePresenterImpl and reached here as view.
 */
open class BaseGroupChatInfoPresenter(view: BaseGroupChatInfoProtocol.View) : BasePresenterImpl<BaseGroupChatInfoProtocol.View>(view), BaseGroupChatInfoProtocol.Presenter {

    /**
     * Written only through setCurrentChatRoom and read only through getCurrentChatRoom; none of
     * the network flows below use it.
     */
    var chatRoom: ChatRoom? = null
    /**
     * Created anew by every getRoomDetail call; getNickName waits on it only when it has been
     * initialized, so without a prior getRoomDetail the nickname result is delivered at once.
     */
    lateinit var countDownLatch: CountDownLatch
    private val groupChatService = GroupChatService.getInstance()

    private val allForOneChatDataSource: AllForOneChatDataSourceImpl = AllForOneChatDataSourceImpl()
    private val  friendRequestDataSource:FriendRequestDataSourceImpl = FriendRequestDataSourceImpl()
    private val groupNickNameDataSource:GroupRickNameSourceImpl = GroupRickNameSourceImpl()
    /**
     * IM user names that hold single-chat permission; replaced wholesale on a successful fetch or
     * grant, and handed out by reference so callers see later updates.
     */
    private var permissionMemberList: MutableList<String> = ArrayList()
    /**
     * A count of one means a single countDown releases every waiter.
     */
    private val latchCount: Int = 1

    companion object {
        const val TAG = "GroupChatInfoPresenter"
    }

    /**
     * Creates the room on the server, turns the local one-to-one chat into a multi chat, fetches
     * the room detail, loads the room with its members, then notifies the view and posts an invite
     * tip to the group.
     */
    override fun createAllForOneChatRoom(targetImUserName: String, invitees: String) {
        val token = UserService.getInstance().getCurrentUserToken()
        // Assigned inside the first flatMap on an io thread and read later in onNext on the main
        // thread; for imRoomName "r1" and mucName "m" it becomes "r1@m", and null parts become
        // empty, giving "r1@".
        var chatRoomCode = ""
        val networkSub = RxRetrofitEnhancer.Builder.newBuilder(context).onlyReadNetwork().dontWriteCache().errorToastShown(true).build()
        networkSub
                .load(allForOneChatDataSource.createAllForOneChatRoomWithMembers(token, targetImUserName, invitees))
                .flatMap { createAllForOneChatResultPojo ->
                    val imRoomName = createAllForOneChatResultPojo.imRoomName ?: ""
                    chatRoomCode = "$imRoomName@${createAllForOneChatResultPojo.mucName ?: ""}"
                    // Runs before the room detail is fetched, so the local conversion stays in
                    // place even if a later step fails.
                    IMChatDataDao.getInstance().convertCoupleToMultiChat(chatRoomCode, targetImUserName)
                    buildRoomDetailObservable(imRoomName)
                }
                .flatMap { chatRoomEntity ->
                    val chatRoom = IMChatDataDao.getInstance().getChatRoomWithAllMembers(chatRoomEntity)
                    // A missing room is turned into an error, so the view is told through onError
                    // instead of receiving a null.
                    if (chatRoom == null) Observable.error<ChatRoom>(Throwable("创建房间失败，请稍候再试...")) else Observable.just(chatRoom)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object : RxSubscriber<ChatRoom>() {
                    override fun onError(code: Int, msg: String) {
                        view.onCreateOneForAllRoomFailed(code, msg)
                        view.dismissLoading()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables?.add(d)
                        view.showLoading("")
                    }

                    override fun onNext(chatRoom: ChatRoom) {
                        view.onCreateOneForAllRoomSuccess(chatRoom)
                        // The invite tip is sent only after the view has accepted the new room,
                        // using the code captured in the first flatMap.
                        sendCreateRoomXmppToAll(chatRoomCode, chatRoom)
                        view.dismissLoading()
                    }
                })
    }

    override fun getCurrentChatRoom(): ChatRoom? {
        return chatRoom
    }

    /**
     * Observes on io rather than the main thread because onNext may block on the latch, so every
     * view call is posted through HandlerThreadUtils.
     */
    override fun getNickName(groupId:Long) {
        val token = UserService.getInstance().getCurrentUserToken()
        val networkSub = RxRetrofitEnhancer.Builder.newBuilder(context).onlyReadNetwork().dontWriteCache().errorToastShown(false).build()
        networkSub
                .load(groupNickNameDataSource.getNickName(token,groupId))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .onTerminateDetach()
                .doOnError { throwable ->
                    HandlerThreadUtils.runOnUIThread {
                        view.onFailRickName(throwable.message)
                    }
                }
                .subscribe(object : RxSubscriber<GroupNickNamePojoList>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables?.add(d)
                        view.showLoading("")
                    }
                    override fun onNext(result: GroupNickNamePojoList) {
                        // wait until the room detail request has finished
                        if(::countDownLatch.isInitialized){
                            // Blocks this io thread until getRoomDetail counts down, which happens
                            // on success, on failure and on an empty room name.
                            countDownLatch.await()
                        }
                        // The view can be gone after a long wait on the latch, so the result is
                        // dropped.
                        if(view == null){
                            return
                        }
                        HandlerThreadUtils.runOnUIThread {
                            // The data list must be present here; !! throws otherwise.
                            val dataBeanList = result.data!!
                            for (item in dataBeanList){
                                // Only entries flagged current deliver a name; each such entry
                                // with a non-null tagName triggers its own onSuccessRickName call.
                                if (item.current){
                                    val tagName = item.tagName
                                    if (tagName != null)
                                        view.onSuccessRickName(tagName)
                                }
                            }
                            view.dismissLoading()
                        }

                    }
                    override fun onError(code: Int, msg: String) {
                        HandlerThreadUtils.runOnUIThread {
                            view.dismissLoading()
                        }
                    }
                })
    }


    override fun getPermissionMemberList(): MutableList<String> {
        return permissionMemberList
    }

    /**
     * Replaces the latch on every call; an empty name skips the network, reports the empty state
     * and releases the latch at once so a waiting getNickName can continue.
     */
    override fun getRoomDetail(imRoomName: String) {
        countDownLatch = CountDownLatch(latchCount)
        if (imRoomName.isEmpty()) {
            view.handleEmptySituation()
            countDownLatch.countDown()
        } else {
            val subscribe = buildRoomDetailObservable(imRoomName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result ->
                        view.onGettingRoomDetailSuccess(result)
                        countDownLatch.countDown()
                    }, {
                        Log.i(TAG, "getRoomDetail onError: ${it.localizedMessage ?: ""}")
                        countDownLatch.countDown()
                    })
            // Tied to the presenter's disposables so the request is cancelled when the presenter
            // is torn down.
            subscribe.addTo(disposables)
        }
    }

    /**
     * Wraps the callback-based GroupChatService lookup in an Observable, after appending a fixed
     * conference-domain suffix to the bare room name. On failure it informs the view directly and
     * also emits an error, so createAllForOneChatRoom and getRoomDetail both trigger
     * onGettingRoomDetailFailed. It also releases the latch when one exists.
     */
    private fun buildRoomDetailObservable(imRoomName: String): Observable<ChatRoomEntity> {
        val roomName = imRoomName + "@conference.im.example"
        return Observable.unsafeCreate({ emitter ->
            groupChatService.getSingleChatRoomFromNet(roomName, "getSingleChatRoom",
                    { chatRoomEntity ->
                        emitter.onNext(chatRoomEntity!!)
                        // Completes right after the single entity, so downstream flatMaps see
                        // exactly one item.
                        emitter.onComplete()
                    },
                    { code, s ->
                        view.onGettingRoomDetailFailed(code, s ?: "")
                        emitter.onError(Throwable(s))
                        // Guarded because createAllForOneChatRoom can reach this before
                        // getRoomDetail has ever created a latch.
                        if (::countDownLatch.isInitialized) {
                            countDownLatch.countDown()
                        }
                    })
        })

    }

    /**
     * Fetches who holds single-chat permission in the room, refreshes the local member cache and
     * gives the view a comma-joined nickname string.
     */
    override fun getSingleChatPermissionUserInTheRoom(chatRoomId: Long) {
        val token = UserService.getInstance().getCurrentUserToken()
        val networkSub = RxRetrofitEnhancer.Builder.newBuilder(context).onlyReadNetwork().dontWriteCache().errorToastShown(true).build()
        networkSub
                .loadData(allForOneChatDataSource.getSingleChatPermissionUserInTheRoom(token, chatRoomId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object : RxSubscriber<List<AllForOneChatPermissionResultPojo>>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables?.add(d)
                    }

                    override fun onNext(result: List<AllForOneChatPermissionResultPojo>) {

                        val imUserNameArray = result.map {

                            it.imUserName ?: ""
                        }
                        // Cleared before the refill so the cache mirrors the server list. For
                        // entries (a, "Ann") and (b, null), the list becomes [a, b] and the view
                        // receives "Ann,".
                        permissionMemberList.clear()
                        permissionMemberList.addAll(imUserNameArray)
                        val userNickNames = result.joinToString(","){
                            it.nickName ?: ""
                        }

                        view.onGettingSingleChatPermissionUserInTheRoomSuccess(userNickNames)
                    }

                    override fun onError(code: Int, msg: String) {
                        view.onGettingSingleChatPermissionUserInTheRoomFailed(msg)
                    }
                })
    }

    /**
     * The server receives imUserNames as one string, while the local cache is replaced with
     * imUserNameArray on success, so callers must pass the same users in both forms.
     */
    override fun grantSingleChatPermissionToUsers(chatRoomId: Long, imUserNames: String, userNickNames: String,imUserNameArray: MutableList<String>) {
        val token = UserService.getInstance().getCurrentUserToken()
        val networkSub = RxRetrofitEnhancer.Builder.newBuilder(context).onlyReadNetwork().dontWriteCache().errorToastShown(true).build()
        networkSub
                .load(allForOneChatDataSource.grantSingleChatPermissionToUsers(token, chatRoomId,imUserNames))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object : RxSubscriber<BasePojo>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables?.add(d)
                        view.showLoading("")
                    }

                    override fun onNext(result: BasePojo) {
                        // Updated only after the server confirms, so a failed grant leaves the
                        // previous cache untouched.
                        permissionMemberList.clear()
                        permissionMemberList.addAll(imUserNameArray)
                        view.onGrantSingleChatPermissionSuccess(userNickNames)
                        view.dismissLoading()

                    }

                    override fun onError(code: Int, msg: String) {
                        view.onGrantSingleChatPermissionFailed(msg)
                        view.dismissLoading()
                    }
                })
    }

    /**
     * Quits the room through GroupChatService. On success it removes the local conversation, its
     * history and the cached room, posts a conversation update and emits true. The failure
     * callback emits false instead of an error, so the view receives onQuitRoomFailed.
     */
    override fun quitRoomInAllForOneChatMode(chatRoom: ChatRoom) {
        val subscribe = Observable.unsafeCreate<Boolean> { observableEmitter ->
            val groupChatService = GroupChatService.getInstance()
            // Same name@muc format as the code built in createAllForOneChatRoom, so the local
            // cleanup targets the same conversation.
            val chatRoomCode = chatRoom.im_room_name + "@" + chatRoom.muc_name
            groupChatService.quitRoom(chatRoom.im_room_name, {
                val commonMessageService = CommonMessageService.getInstance()
                commonMessageService.deleteSingleConversation(chatRoomCode)
                commonMessageService.deleteHistory(chatRoomCode)
                groupChatService.removeCacheRoom(chatRoomCode)
                // Posted after the local data is deleted so conversation listeners reload an
                // already cleaned state.
                ConversationService.getInstance().postUpdateConversationEvent(chatRoomCode)
                observableEmitter.onNext(true)
                observableEmitter.onComplete()
            }, { _, _ ->
                observableEmitter.onNext(false)
                observableEmitter.onComplete()
            })
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isQuitSuc ->
                    if (isQuitSuc) {
                        view.onQuitRoomSuccess()
                    } else {
                        view.onQuitRoomFailed()
                    }
                }
        disposables.add(subscribe)
    }

    /**
     * Sends a quit tip message to the group first and leaves the room only when that callback
     * reports type 0; any other type emits false without leaving. The rest of the cleanup matches
     * quitRoomInAllForOneChatMode.
     */
    override fun quitRoomInNormalMode(chatRoom: ChatRoom) {
        val disposable = Observable.unsafeCreate<Boolean> { observableEmitter ->
            val groupChatService = GroupChatService.getInstance()
            val chatRoomCode = chatRoom.im_room_name + "@" + chatRoom.muc_name
            val groupMessageService = GroupMessageService(chatRoomCode, chatRoom.subject_id, chatRoom.natural_name)
            groupMessageService.quitGroupTip(context.getString(R.string.user_im_group_i_quit_tip)) { type, msg ->
                Log.i(TAG, "send quit tip end,resId:$type")
                if (type == 0) {
                    groupChatService.quitRoom(chatRoom.im_room_name, {
                        val commonMessageService = CommonMessageService.getInstance()
                        commonMessageService.deleteSingleConversation(chatRoomCode)
                        commonMessageService.deleteHistory(chatRoomCode)
                        groupChatService.removeCacheRoom(chatRoomCode)
                        ConversationService.getInstance().postUpdateConversationEvent(chatRoomCode)
                        observableEmitter.onNext(true)
                        observableEmitter.onComplete()
                    }, { _, _ ->
                        observableEmitter.onNext(false)
                        observableEmitter.onComplete()
                    })

                } else {
                    observableEmitter.onNext(false)
                    observableEmitter.onComplete()
                }
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isQuitSuc ->
                    if (isQuitSuc) {
                        view.onQuitRoomSuccess()
                    } else {
                        view.onQuitRoomFailed()
                    }
                }
        disposables.add(disposable)
    }

    /**
     * Posts a friend request for members of the room; on success the view receives the returned
     * applyId, and on error only the loading state is cleared.
     */
    override fun sendFriendRequest(chatRoomId: Long, imRoomName: String, applyReason: String, applyType: Int, applicantsStr: String) {
        val token = UserService.getInstance().getCurrentUserToken()
        val networkSub = RxRetrofitEnhancer.Builder.newBuilder(context).onlyReadNetwork().dontWriteCache().errorToastShown(true).build()
        networkSub
                .load(friendRequestDataSource.sendFriendRequest(token, chatRoomId,imRoomName, applyReason,applicantsStr))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(object : RxSubscriber<FriendRequestResultPojo>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        disposables?.add(d)
                        view.showLoading("")
                    }

                    override fun onNext(result: FriendRequestResultPojo) {
                        view.onSendingFriendRequestSuccess(result.applyId)
                        view.dismissLoading()
                    }

                    override fun onError(code: Int, msg: String) {
                        view.dismissLoading()
                    }
                })
    }

    override fun setCurrentChatRoom(chatRoom: ChatRoom) {
        this.chatRoom = chatRoom
    }

    /**
     * Builds the invite text from a format string, using the current user's trueName and a
     * comma-joined list of the members' trueName values. It then posts it as an invite tip through
     * a GroupMessageService bound to the new room, with a missing subject name passed as an empty
     * string.
     */
    private fun sendCreateRoomXmppToAll(chatRoomCode: String, chatRoom: ChatRoom) {
        val myInfo = UserService.getInstance().currentUser
        val nickName = myInfo.trueName
        val selectedAllNickNames = chatRoom.members?.joinToString(",") { it.trueName }
        val inviteString = context.getString(R.string.user_im_group_invite_members_when_create_afo)
        val leaveMessage = String.format(inviteString, nickName, selectedAllNickNames)
        val subjectId = chatRoom.subject_id
        val subjectName = chatRoom.subject_name
        val groupMessageService = GroupMessageService(chatRoomCode, subjectId, subjectName ?: "")
        groupMessageService.createInvitedTip(chatRoomCode, leaveMessage, subjectId, subjectName
                ?: "")
    }

    /**
     * Registers a room configuration callback using the first owner's IM user name; with no owners
     * it does nothing, and both callbacks ignore their results.
     */
    private fun configureRoomCallback(room: ChatRoom) {
        val owners = room.owners
        if (owners.isNotEmpty()) {
            val ownerId = owners[0].im_user_name
            GroupChatService.getInstance().setRoomCfgCallbackOnIo(room.imRoomId, 5, ownerId,
                    { Nil.doNothing() }, { _, _ -> Nil.doNothing() })
        }
    }

}
