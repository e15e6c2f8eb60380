/*
 * Sends a prepared share to the conversations a user has picked. A caller first passes an activity
 * and a key-value map to setShareTypeAndData. getResultAndPost then reads the SHARE_TYPE_KEY entry
 * and branches into desktop-live sharing, cloud-account sharing or message forwarding. Live and
 * account shares first ask a service to refresh a QR code, then send one IM message per
 * conversation from that success callback. Forwarding sends every stored chat history item to
 * every target and hands the created messages back to the calling activity. Outcomes reach the
 * caller through PostStatusCheck, and toasts appear on the activity given to setShareTypeAndData.
 */
package zenmeto.cn.xiaohui.cloudaccount.util

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.annotation.StringRes
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.blankj.utilcode.util.ImageTextToast
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.conversation.bean.AbstractGroupConversation
import zenmeto.cn.xiaohui.business.conversation.bean.Conversation
import zenmeto.cn.xiaohui.cloudaccount.CloudAccountType
import zenmeto.cn.xiaohui.cloudaccount.OnLookService
import zenmeto.cn.xiaohui.cloudaccount.desktop.CloundDeskFileService
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareDesktopService
import zenmeto.cn.xiaohui.cloudaccount.desktop.VncDesktopService
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShareDesktopGroupService
import zenmeto.cn.xiaohui.cloudaccount.desktop.group.ShareSshDesktopService
import zenmeto.cn.xiaohui.cloudaccount.siteaccount.ShareSiteAccountService
import zenmeto.cn.xiaohui.im.AbstractChatActivity
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.CoupleMessageService
import zenmeto.cn.xiaohui.im.GroupMessageService
import zenmeto.cn.xiaohui.im.UpdateConversationEvent
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService
import zenmeto.cn.xiaohui.im.smack.CommonMessageService
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.utils.track.EventTrackerRuntime
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory
import zenmeto.com.xhdatabaselib.entity.im.ChatType

/**
 * Callers use the shared instance, so the share data and activities persist between calls. A later
 * setShareTypeAndData replaces what callbacks from an earlier share still pending will read.
 */
class CommonShareUtil {
    /**
     * Set only while getResultAndPost runs and cleared when it returns. Forwarding uses it
     * synchronously to set the result and finish the activity.
     */
    private var targetActivity: Activity? = null
    /**
     * Set by setShareTypeAndData and used only for toasts. While it is null, no toast is shown.
     */
    private var contextActivity: Activity? = null
    /**
     * Receives true once a QR refresh succeeded and sending was started. Receives false for an
     * empty selection, an unknown type or a failed refresh.
     */
    interface PostStatusCheck{
        fun postStatusCallBack(isSuccess: Boolean)
    }


    /**
     * Must be set through setShareTypeAndData before getResultAndPost; otherwise reading it throws
     * UninitializedPropertyAccessException. Every read uses a safe cast, so an entry of the wrong
     * type acts like a missing one and falls back to null or the stated default.
     */
    private lateinit var currentShareData: Map<String, Any?>

    companion object {
        // Keys read by the cloud-account branch; DISPLAY_NAME, CLOUD_ACCOUNT_ID and REMARK are
        // read again when each message is built.
        const val CLOUD_ACCOUNT_ID_KEY = "CLOUD_ACCOUNT_ID"
        const val CLOUD_ACCOUNT_TYPE_KEY = "CLOUD_ACCOUNT_TYPE"
        const val DISPLAY_NAME_KEY = "DISPLAY_NAME"
        const val SECONDS_KEY = "SECONDS"
        const val REMARK_KEY = "REMARK"
        const val ALLOW_SHARE_KEY = "ALLOW_SHARE"
        const val PERMISSION_STR_KEY = "PERMISSION_STR"
        const val IS_OPEN_SECOND_VERIFY_KEY = "IS_OPEN_SECOND_VERIFY"
        const val IS_OPEN_SECOND_CONFIRM_KEY = "IS_OPEN_SECOND_CONFIRM"

        // Of these, only IS_FORWARD_FILE, IS_STICKER_FORWARD and CHAT_HISTORY are read in this
        // class.
        const val IS_FROM_FORWARDING_KEY = "IS_FROM_FORWARDING"
        const val IS_FORWARD_FILE_KEY = "IS_FORWARD_FILE"
        const val IS_FROM_FORWARD_AND_UPLOAD_KEY = "IS_FROM_FORWARD_AND_UPLOAD"
        const val IS_STICKER_FORWARD_KEY = "IS_STICKER_FORWARD"
        const val CHAT_HISTORY_KEY = "CHAT_HISTORY"
        const val IMAGE_ITEM_LIST_KEY = "IMAGE_ITEM_LIST"

        const val TAG = "CommonShareUtil"

        // Values stored under SHARE_TYPE_KEY; only LIVE, CLOUD_ACCOUNT and FORWARD lead to a send
        // here.
        const val SHARE_TYPE_LIVE = 1
        const val SHARE_TYPE_CLOUD_ACCOUNT = 2
        const val SHARE_TYPE_FORWARD = 3
        const val SHARE_TYPE_OTHER_4 = 4
        const val SHARE_TYPE_OTHER_5 = 5
        const val SHARE_TYPE_OTHER_6 = 6
        const val SHARE_TYPE_OTHER_7 = 7
        const val SHARE_TYPE_OTHER_8 = 8
        const val SHARE_TYPE_OTHER_9 = 9
        const val SHARE_TYPE_OTHER_10 = 10
        const val SHARE_TYPE_OTHER_11 = 11
        const val SHARE_TYPE_OTHER_12 = 12
        const val SHARE_TYPE_OTHER_13 = 13
        const val SHARE_TYPE_OTHER_24 = 24

        const val SHARE_TYPE_KEY = "SHARE_TYPE"
        const val SHARE_IMAGE_PATH_KEY = "SHARE_IMAGE_PATH"
        const val SHARE_FILE_PATH_KEY = "SHARE_FILE_PATH"

        const val PLAY_ID_KEY = "PLAY_ID"
        const val DESKTOP_LIVE_NAME_KEY = "DESKTOP_LIVE_NAME"
        const val DESKTOP_LIVE_TOPIC_KEY = "DESKTOP_LIVE_TOPIC"


        const val IS_SHARE_CLOUD_ACCOUNT_KEY = "IS_SHARE_CLOUD_ACCOUNT"

        // The synchronized lazy delegate creates exactly one instance on first access, even if
        // several threads reach it together.
        val instance: CommonShareUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CommonShareUtil()
        }
    }

    /**
     * Dispatches on the stored share type. The selected conversations and the callback are passed
     * unchanged to the chosen branch.
     */
    fun getResultAndPost(targetContext: Activity, selectConversation: List<Conversation>, statusCheck: PostStatusCheck) {
        targetActivity = targetContext

        // The value must be boxed as an Int. For example, a Long 3L fails the as? Int cast,
        // becomes null and reaches the else branch, which reports false.
        when(currentShareData[SHARE_TYPE_KEY] as? Int){
            SHARE_TYPE_LIVE -> {
                shareDesktopLive(selectConversation, statusCheck)
            }

            SHARE_TYPE_CLOUD_ACCOUNT -> {
                shareCloudAccountByType(selectConversation, statusCheck)
            }

            SHARE_TYPE_FORWARD -> {
                // The counter is bumped before the selection is checked, so an empty selection
                // still counts as a forward.
                val isForwardFile = currentShareData[IS_FORWARD_FILE_KEY] as? Boolean ?: false
                if (isForwardFile) {
                    EventTrackerRuntime.fileForwardTime++
                } else {
                    EventTrackerRuntime.messageForwardTime++
                }
                forwardSelectedConversations(selectConversation, statusCheck)
            }

            SHARE_TYPE_OTHER_4 -> {

            }

            SHARE_TYPE_OTHER_5 -> {

            }
            SHARE_TYPE_OTHER_6 -> {

            }

            SHARE_TYPE_OTHER_7 -> {

            }

            SHARE_TYPE_OTHER_8 -> {

            }

            SHARE_TYPE_OTHER_9 -> {

            }
            SHARE_TYPE_OTHER_10 -> {

            }

            SHARE_TYPE_OTHER_11 -> {

            }

            SHARE_TYPE_OTHER_12 -> {

            }

            SHARE_TYPE_OTHER_13 -> {

            }
            SHARE_TYPE_OTHER_24 -> {

            }

            else -> statusCheck.postStatusCallBack(false)
        }

        // Cleared after dispatch. Only the forward branch reads it, and that happens synchronously
        // before this line, so later async callbacks never need it.
        targetActivity = null
    }

    /**
     * 分享直播
     */
    private fun shareDesktopLive(selectConversation: List<Conversation>?, statusCheck: PostStatusCheck) {
        // Counted as a message forward before the empty check, as in the forward branch.
        EventTrackerRuntime.messageForwardTime++
        if (selectConversation == null || selectConversation.isEmpty()) {
            showFailToast(R.string.cloud_account_desktop_live_no_contact_selected)
            statusCheck.postStatusCallBack(false)
            return
        }
        // Read once and sent as a string with every message of this share.
        val currentChatServerId = ChatServerService.getInstance().currentChatServerId
        val playId = currentShareData[PLAY_ID_KEY] as? String
        val liveName = currentShareData[DESKTOP_LIVE_NAME_KEY] as? String
        val liveTopic = currentShareData[DESKTOP_LIVE_TOPIC_KEY] as? String

        // Messages are sent only from the success callback, using the refreshed message text. The
        // returned key is not used for live shares.
        OnLookService.getInstance().refreshQRCode(playId, null, Int.MAX_VALUE,
            { message, key ->

                for (conversation in selectConversation) {
                    // Stays null for one-to-one chats, which are also sent with subject id 0L.
                    var toContactName: String? = null
                    val conversationType = conversation.chatType
                    val conversationSubjectId: Long
                    val imService: AbstractIMMessageService
                    // Group conversations get a GroupMessageService built with their subject id
                    // and title. Every other conversation gets a CoupleMessageService for its
                    // target.
                    if (conversation is AbstractGroupConversation) {
                        conversationSubjectId = conversation.subjectId
                        toContactName = conversation.title
                        imService = GroupMessageService(conversation.targetAtDomain, conversationSubjectId, toContactName)
                    } else {
                        conversationSubjectId = 0L
                        imService = CoupleMessageService(conversation.targetAtDomain)
                    }

                    // The per-message result is ignored, so the toast and the true status below
                    // report only that every send was started.
                    imService.sendShareDesktopLiveMsg(message, playId, liveName, liveTopic, currentChatServerId.toString(), toContactName, conversationSubjectId, conversation.targetAtDomain, conversationType) { _, _ ->

                    }
                }

                showSuccessToast(R.string.user_im_sent)
                statusCheck.postStatusCallBack(true)
            },
            { _, _ ->
                showFailToast(R.string.user_im_send_failed)
                statusCheck.postStatusCallBack(false)
            })
    }


    /**
     * 分享云账号
     */
    private fun shareCloudAccountByType(selectConversation: List<Conversation>?, statusCheck: PostStatusCheck) {


        if (selectConversation == null || selectConversation.isEmpty()) {
            showFailToast(R.string.cloud_account_desktop_live_no_contact_selected)
            statusCheck.postStatusCallBack(false)
            return
        }
        // A missing or wrong-typed entry leaves the type null, which reaches the else branch and
        // reports false.
        val cloudAccountType = currentShareData[CLOUD_ACCOUNT_TYPE_KEY] as? CloudAccountType
        val cloudAccountId = currentShareData[CLOUD_ACCOUNT_ID_KEY] as? String
        val remark = currentShareData[REMARK_KEY] as? String
        // The value must be boxed as a Long: 60 stored as an Int fails as? Long and is read as 0L.
        val seconds = currentShareData[SECONDS_KEY] as? Long ?: 0L
        val allowShare = currentShareData[ALLOW_SHARE_KEY] as? Boolean ?: false
        val isOpenSecondVerify = currentShareData[IS_OPEN_SECOND_VERIFY_KEY] as? String
        val isOpenSecondConfirm = currentShareData[IS_OPEN_SECOND_CONFIRM_KEY] as? String
        val permissionStr = currentShareData[PERMISSION_STR_KEY] as? String

        // The services get different arguments. Only DESKTOP receives the second-verify,
        // second-confirm and permission strings. DESKTOP, DESKTOP_FILE, SSH_DESKTOP and
        // VNC_DESKTOP receive allowShare, while DESKTOP_GROUP and SITE_ACCOUNT receive neither.
        when (cloudAccountType) {
            CloudAccountType.DESKTOP -> {
                val shareDesktop = ShareDesktopService.getInstance()
                shareDesktop.refreshQRCode(cloudAccountId, seconds, Int.MAX_VALUE, remark, allowShare, isOpenSecondVerify, isOpenSecondConfirm, permissionStr, null,
                    { message, qrkey ->
                        shareCloudAccountToConversations(message, qrkey, selectConversation, CloudAccountType.DESKTOP)
                        // Reported right after sending starts; delivery results arrive later
                        // through the per-message callbacks.
                        statusCheck.postStatusCallBack(true)
                    },
                    { _, _ ->
                        showFailToast(R.string.user_im_send_failed)
                        statusCheck.postStatusCallBack(false)
                    })
            }
            CloudAccountType.DESKTOP_FILE -> {
                val shareFile = CloundDeskFileService.getInstance()
                shareFile.refreshQRCode(cloudAccountId, seconds, Int.MAX_VALUE, remark, allowShare, null,
                    { message, qrkey ->
                        shareCloudAccountToConversations(message, qrkey, selectConversation, CloudAccountType.DESKTOP_FILE)
                        statusCheck.postStatusCallBack(true)
                    },
                    { _, _ ->
                        showFailToast(R.string.user_im_send_failed)
                        statusCheck.postStatusCallBack(false)
                    })
            }
            CloudAccountType.DESKTOP_GROUP -> {
                val shareDesktopGroup = ShareDesktopGroupService.getInstance()
                shareDesktopGroup.refreshQRCode(cloudAccountId, seconds, Int.MAX_VALUE, remark, null,
                    { message, qrkey ->
                        shareCloudAccountToConversations(message, qrkey, selectConversation, CloudAccountType.DESKTOP_GROUP)
                        statusCheck.postStatusCallBack(true)
                    },
                    { _, _ ->
                        showFailToast(R.string.user_im_send_failed)
                        statusCheck.postStatusCallBack(false)
                    })
            }
            CloudAccountType.SITE_ACCOUNT -> {
                val shareSiteAccount = ShareSiteAccountService.getInstance()
                shareSiteAccount.refreshQRCode(cloudAccountId, seconds, Int.MAX_VALUE, remark, null,
                    { message, qrkey ->
                        shareCloudAccountToConversations(message, qrkey, selectConversation, CloudAccountType.SITE_ACCOUNT)
                        statusCheck.postStatusCallBack(true)
                    },
                    { _, _ ->
                        showFailToast(R.string.user_im_send_failed)
                        statusCheck.postStatusCallBack(false)
                    })
            }
            CloudAccountType.SSH_DESKTOP -> {
                val shareSshDesktop = ShareSshDesktopService.getInstance()
                shareSshDesktop.refreshQRCode(cloudAccountId, seconds, Int.MAX_VALUE, remark, allowShare, null,
                    { message, qrkey ->
                        shareCloudAccountToConversations(message, qrkey, selectConversation, CloudAccountType.SSH_DESKTOP)
                        statusCheck.postStatusCallBack(true)
                    },
                    { _, _ ->
                        showFailToast(R.string.user_im_send_failed)
                        statusCheck.postStatusCallBack(false)
                    })
            }
            CloudAccountType.VNC_DESKTOP -> {
                val shareDesktop = VncDesktopService.getInstance()
                shareDesktop.refreshQRCode(cloudAccountId, seconds, Int.MAX_VALUE, remark, allowShare, null,
                    { message, qrkey ->
                        shareCloudAccountToConversations(message, qrkey, selectConversation, CloudAccountType.VNC_DESKTOP)
                        statusCheck.postStatusCallBack(true)
                    },
                    { _, _ ->
                        showFailToast(R.string.user_im_send_failed)
                        statusCheck.postStatusCallBack(false)
                    })
            }
            else -> statusCheck.postStatusCallBack(false)
        }
    }

    /**
     * Sends the refreshed share message to each conversation. Display name, account id and remark
     * come from the current share data, and the QR key and type value travel with every message.
     */
    private fun shareCloudAccountToConversations(message: String, qrkey: Long, selectConversation: List<Conversation>, type: CloudAccountType) {
        val displayName = currentShareData[DISPLAY_NAME_KEY] as? String
        val cloudAccountId = currentShareData[CLOUD_ACCOUNT_ID_KEY] as? String
        val remark = currentShareData[REMARK_KEY] as? String
        for (conversation in selectConversation) {
            val title = conversation.title
            if (conversation is AbstractGroupConversation) {
                val groupMessageService = GroupMessageService(conversation.targetAtDomain, conversation.subjectId, title)
                // Groups with a refImUserName first fetch their chat room setting to choose the
                // administrators value. A false setting gives 1, a true setting gives 0, and a
                // failed lookup gives 1. Groups without refImUserName, like one-to-one chats, send
                // -1.
                if (!TextUtils.isEmpty(conversation.refImUserName)) {
                    GroupChatService.getInstance().getChatRoomSetting(conversation.imRoomId.toLong(), null, 6,
                        { chatRoomSetting ->
                            val isMuteAll = !chatRoomSetting
                            sendCloudAccountToGroup(message, qrkey, type, groupMessageService, if (isMuteAll) 1 else 0)
                        },
                        { code, msg ->
                            var isMuteAll = true
                            sendCloudAccountToGroup(message, qrkey, type, groupMessageService, if (isMuteAll) 1 else 0)
                        }
                    )
                } else {
                    sendCloudAccountToGroup(message, qrkey, type, groupMessageService, -1)
                }
            } else {
                val commonService = CoupleMessageService(conversation.targetAtDomain)
                // The success toast and the conversation refresh run once for each one-to-one
                // message the service reports as sent.
                commonService.sendShareCloundAccountMsg(message, cloudAccountId, displayName, type.value(), qrkey, remark, -1) { msgId, autoMsg ->
                    UpdateConversationEvent.updateConversation(autoMsg.targetAtDomain)
                    showSuccessToast(R.string.user_im_send_apply_successful)
                }
            }
        }
    }

    /**
     * Shared final step for group targets. It reads the display fields again at send time, so
     * replacing the share data before a slow room-setting lookup returns changes what is sent.
     */
    private fun sendCloudAccountToGroup(message: String, qrkey: Long, type: CloudAccountType, groupMessageService: GroupMessageService, administrators: Int) {
        val displayName = currentShareData[DISPLAY_NAME_KEY] as? String
        val cloudAccountId = currentShareData[CLOUD_ACCOUNT_ID_KEY] as? String
        val remark = currentShareData[REMARK_KEY] as? String

        groupMessageService.sendShareCloundAccountMsg(message, cloudAccountId, displayName, type.value(), qrkey, remark, administrators) { messageId, autoMessage ->
            showSuccessToast(R.string.user_im_send_apply_successful)
            UpdateConversationEvent.updateConversation(autoMessage.targetAtDomain)
        }
    }

    /**
     * Takes the string from the stored context activity, so toasts depend on setShareTypeAndData
     * having been called with a live activity.
     */
    private fun showSuccessToast(@StringRes resId: Int) {
        contextActivity?.let {
            ImageTextToast.showSuccess(it, it.getString(resId))
        }
    }

    /**
     * 显示失败的Toast信息
     */
    private fun showFailToast(@StringRes resId: Int) {

        contextActivity?.let {
            ImageTextToast.showFail(it, it.getString(resId))
        }
    }

    /**
     * 转发
     */
    private fun forwardSelectedConversations(selectConversation: List<Conversation>?, statusCheck: PostStatusCheck) {
        // An empty selection fails before any counter other than the one in getResultAndPost is
        // touched and before the activity result is set.
        if (selectConversation == null || selectConversation.isEmpty()) {
            showFailToast(R.string.cloud_account_desktop_live_no_contact_selected)
            statusCheck.postStatusCallBack(false)
            return
        }


        // The unchecked cast does not check the list elements. A missing or non-list entry reads
        // as empty, so nothing is sent, yet the activity is still finished with an empty list.
        @Suppress("UNCHECKED_CAST")
        val historyList = currentShareData[CHAT_HISTORY_KEY] as? List<ChatHistory> ?: emptyList()
        // Chooses between forwardStickerMessage and forwardMessage for every history item in this
        // call.
        val isStickerForward = currentShareData[IS_STICKER_FORWARD_KEY] as? Boolean ?: false

        val messageService = CommonMessageService.getInstance()
        val sendingMessages = ArrayList<AbstractIMMessage>()

        for (conversation in selectConversation) {
            val contactType = conversation.chatType
            var subjectId: Long = 0
            var title: String? = null
            // Groups keep their subject id and title for the message. One-to-one targets send
            // subject id 0 and a null title.
            if (conversation is AbstractGroupConversation) {
                subjectId = conversation.subjectId
                title = conversation.title
                // These groups take the async route through doForward. continue skips the
                // synchronous loop, so their messages are added only after the room-setting lookup
                // returns.
                if (!TextUtils.isEmpty(conversation.refImUserName)) {
                    doForward(messageService, sendingMessages, conversation, contactType, conversation)
                    continue
                }
            }
            val targetAtDomain = conversation.targetAtDomain
            // Creates one message per history item per conversation. For example, 2 conversations
            // and 3 items add 6 entries in that order.
            for (history in historyList) {
                val message: AbstractIMMessage = if (isStickerForward) {
                    messageService.forwardStickerMessage(targetAtDomain, history, contactType, title, subjectId, null) { messageId, autoMessage ->
                        notifyMessageSent(targetAtDomain, autoMessage)
                    }
                } else {
                    messageService.forwardMessage(targetAtDomain, history, contactType, title, subjectId, null) { messageId, autoMessage ->
                        notifyMessageSent(targetAtDomain, autoMessage)
                    }
                }
                sendingMessages.add(message)
            }
        }


        // Returns the messages created so far under the "sendingMessages" extra. Entries added
        // later by doForward callbacks are not in this intent.
        val intent = Intent()
        intent.putExtra("sendingMessages", sendingMessages)
        // Non-null here because getResultAndPost assigned it before dispatching.
        targetActivity?.setResult(Activity.RESULT_OK, intent)
        targetActivity?.finish()

        // Reported after the activity is finished, whether or not any message has been delivered
        // yet.
        statusCheck.postStatusCallBack(true)
    }

    /**
     * The caller passes the same object as conversation and conversation1. The room setting only
     * chooses the isMultiChat flag; a failed lookup logs the code and message and forwards with 1.
     */
    private fun doForward(messageService: CommonMessageService, sendingMessages: ArrayList<AbstractIMMessage>, conversation: Conversation, contactType: ChatType, conversation1: AbstractGroupConversation) {
        GroupChatService.getInstance().getChatRoomSetting(conversation1.imRoomId.toLong(), null, 6,
            { chatRoomSetting ->
                val isMuteAll = !chatRoomSetting
                forwardChatHistory(conversation, messageService, contactType, conversation1, sendingMessages, if (isMuteAll) 1 else 0)
            },
            { code, msg ->
                LogUtils.v(TAG, "code:$code msg:$msg")
                forwardChatHistory(conversation, messageService, contactType, conversation1, sendingMessages, 1)
            }
        )
    }

    /**
     * Runs for each forwarded message the service reports as sent. The local broadcast goes out
     * only when the target is the chat currently open, so that screen can show the message. The
     * conversation list refresh happens for every target, including a null one.
     */
    private fun notifyMessageSent(targetAtDomain: String?, autoMessage: AbstractIMMessage) {
        val currentChatContact = AbstractChatActivity.getGlobalChattingTargetAtDomain()
        if (targetAtDomain != null && targetAtDomain == currentChatContact) {
            val sendFinishedIntent = Intent(AbstractChatActivity.ACTION_SEND_FINISHED)
            sendFinishedIntent.putExtra(AbstractChatActivity.CALLBACK_MESSAGE, autoMessage)
            LocalBroadcastManager.getInstance(XiaohuiApp.getApp()).sendBroadcast(sendFinishedIntent)
        }
        UpdateConversationEvent.updateConversation(targetAtDomain)
    }

    /**
     * Works like the inline forward loop, but takes the title and subject id from the group. It
     * also attaches an extras map whose isMultiChat entry is 1 or 0 from doForward.
     */
    private fun forwardChatHistory(conversation: Conversation, messageService: CommonMessageService, contactType: ChatType, conversation1: AbstractGroupConversation, sendingMessages: ArrayList<AbstractIMMessage>, isMultiChat: Int) {
        @Suppress("UNCHECKED_CAST")
        val historyList = currentShareData[CHAT_HISTORY_KEY] as? List<ChatHistory> ?: emptyList()
        val isStickerForward = currentShareData[IS_STICKER_FORWARD_KEY] as? Boolean ?: false

        val extras = HashMap<String, java.io.Serializable>()
        extras["isMultiChat"] = isMultiChat

        val targetAtDomain = conversation.targetAtDomain
        for (history in historyList) {
            val message: AbstractIMMessage = if (isStickerForward) {
                messageService.forwardStickerMessage(targetAtDomain, history, contactType, conversation1.title, conversation1.subjectId, extras) { messageId, autoMessage ->
                    notifyMessageSent(targetAtDomain, autoMessage)
                }
            } else {
                messageService.forwardMessage(targetAtDomain, history, contactType, conversation1.title, conversation1.subjectId, extras) { messageId, autoMessage ->
                    notifyMessageSent(targetAtDomain, autoMessage)
                }
            }
            sendingMessages.add(message)
        }
    }

    /**
     * Must run before getResultAndPost. It replaces both the toast activity and the share map for
     * the singleton, and it keeps a reference to the caller's map rather than a copy.
     */
    fun setShareTypeAndData(context: Activity, shareData: Map<String, Any?>) {
        this.contextActivity = context
        this.currentShareData = shareData
        if (shareData.containsKey(SHARE_TYPE_KEY)){

        }
    }
}
