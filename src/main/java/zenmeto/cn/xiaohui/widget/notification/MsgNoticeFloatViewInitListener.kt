/*
 * Fills and wires up an EasyFloat message popup. setData must run before EasyFloat calls invoke:
 * invoke reads extras and bigPicBitmap to set the title, text and avatar, and the click handler
 * reads chatId and isChatRoom to choose a screen. On click, the handler opens the conversation
 * list if the chat has a single message or all of its messages are unread. Otherwise it opens a
 * group or one-to-one chat, depending on the stored room type. release needs invoke to have run
 * first, because view is lateinit.
 */
package zenmeto.cn.xiaohui.widget.notification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lzf.easyfloat.interfaces.OnInvokeView

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.business.conversation.ConversationActivity
import zenmeto.cn.xiaohui.im.ChatGroupActivity
import zenmeto.cn.xiaohui.im.CoupleChatActivity
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.IMRemarkService
import zenmeto.cn.xiaohui.im.contacts.IMContactsService
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.main.MainActivity
import zenmeto.cn.xiaohui.push.custom.PushGlobal
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.GlideApp

/**
 * activity is nulled by release; after that, the screens launched through activity?.startActivity
 * silently do nothing, but the MainActivity path still starts through the application context.
 */
class MsgNoticeFloatViewInitListener(var activity: Activity?) : OnInvokeView {
    private var chatId: String? = null
    /**
     * Push extras keyed by the localpush constants; they feed the popup text, the avatar and the
     * conIcon extra.
     */
    private var extras: Map<String, String>? = null
    private lateinit var tvToastTitle: TextView
    private lateinit var tvToastContent: TextView
    private lateinit var ivToastHeadImg: ImageView
    private var isChatRoom: Boolean = false
    private var bigPicBitmap: Bitmap? = null
    private lateinit var view: View


    private fun startConversationActivity() {
        val settingIntent = Intent(activity, ConversationActivity::class.java)
        activity?.startActivity(settingIntent)
    }

    /**
     * Title priority: the robot title string for the assistant, then the remark name, then the
     * contact nickname, and otherwise empty. The non-assistant branch requires a non-null chatId,
     * because of the !! on it.
     */
    private fun openCoupleChat() {
        val isAssistant = chatId == UserService.getInstance().currentUser.imRobotNameAtDomain
        val intent = Intent(activity,
                CoupleChatActivity::class.java)

        intent.putExtra("username", chatId)

        if (isAssistant) {
            //小辉助手
            intent.putExtra("conTitle", XiaohuiApp.getApp().getString(R.string.user_im_robot_title))
        } else {
            val targetUserDomainName = IMRemarkService.instance.getTargetUserDomainName(chatId!!)
            var conTitle: String = ""
            if (!TextUtils.isEmpty(targetUserDomainName)) {
                conTitle = targetUserDomainName ?: ""
            } else {
                val contactImInfo = IMContactsService.getInstance().getContactInfo(UserService.getInstance().currentUser.userAtDomain, chatId)
                if (contactImInfo != null) {
                    conTitle = contactImInfo.nickName
                }
            }
            intent.putExtra("conTitle", conTitle)
        }
        // This path takes conIcon from LARGE_ICON_PATH, while the chat-room path takes it from
        // BIG_PIC_PATH; a missing key gives an empty string.
        val conIcon = if (extras != null && extras!!
                        .containsKey("zenmeto.cn.xiaohui.localpush.LARGE_ICON_PATH")) {
            extras!!["zenmeto.cn.xiaohui.localpush.LARGE_ICON_PATH"]
        } else {
            ""
        }
        intent.putExtra("isFromNotification", true)
        intent.putExtra("conIcon", conIcon)
        intent.putExtra("companyId", ChatServerService.getInstance().currentChatServerId)
        intent.putExtra("isXiaohuiAssistant", isAssistant)
        activity?.startActivity(intent)
    }

    /**
     * If there is no stored room entity, or its roomType is outside 0 to 5, nothing is launched.
     * Non-room chats go to openCoupleChat.
     */
    private fun openChatRoom(context: Context) {
        if (isChatRoom) {

            val chatRoomEntity = IMChatDataDao.getInstance().getChatRoomEntity(chatId)
            chatRoomEntity?.let {
                when (it.roomType) {
                    0 -> {
                        val intent = Intent(context, ChatGroupActivity::class.java)
                        intent.putExtra("username", chatId)
                        intent.putExtra("conTitle", it.naturalName)
                        intent.putExtra("subjectId", it.subjectId)
                        intent.putExtra("companyId", ChatServerService.getInstance().currentChatServerId)
                        intent.putExtra("isFromNotification", true)
                        activity?.startActivity(intent)
                    }
                    1, 2, 3 -> {
                        val mainIntent = Intent(context, MainActivity::class.java)
                        // MainActivity is started from the context passed in, which is the
                        // application context; starting an activity from a non-activity context
                        // needs FLAG_ACTIVITY_NEW_TASK.
                        mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        context.startActivity(mainIntent)
                    }
                    4, 5 -> {
                        val intent = Intent(context, CoupleChatActivity::class.java)
                        intent.putExtra("refImUserName", it.refImUserName)
                        intent.putExtra("username", chatId)
                        var conTitle = it.naturalName
                        // Only type 4 looks up a remark or contact name; type 5 keeps the room's
                        // naturalName.
                        if (it.roomType == 4) {
                            val targetUserDomainName = IMRemarkService.instance.getTargetUserDomainName(it.refImUserName)
                            if (!TextUtils.isEmpty(targetUserDomainName)) {
                                conTitle = targetUserDomainName
                            } else {
                                // The contact is looked up by refImUserName with a fixed domain
                                // suffix appended, unlike openCoupleChat, which passes chatId as
                                // is.
                                val contactImInfo = IMContactsService.getInstance().getContactInfo(UserService.getInstance().currentUser, UserService.getInstance().currentUser.userAtDomain, it.refImUserName + "@im.example")
                                if (contactImInfo != null) {
                                    conTitle = contactImInfo.nickName
                                }
                            }
                        }
                        intent.putExtra("conTitle", conTitle)
                        intent.putExtra("subjectId", it.subjectId)
                        val conIcon = if (extras != null && extras!!
                                        .containsKey("zenmeto.cn.xiaohui.localpush.BIG_PIC_PATH")) {
                            extras!!["zenmeto.cn.xiaohui.localpush.BIG_PIC_PATH"]
                        } else {
                            ""
                        }
                        intent.putExtra("isFromNotification", true)
                        intent.putExtra("conIcon", conIcon)
                        intent.putExtra("companyId", ChatServerService.getInstance().currentChatServerId)
                        activity?.startActivity(intent)
                    }

                }
            }


        } else {
            openCoupleChat()
        }
    }


    /**
     * Example: a history of 1 gives the conversation list; a history of 10 with 10 unread also
     * gives the list; a history of 10 with 3 unread goes to openChatRoom. An empty chatId skips
     * the counts and goes straight to openChatRoom.
     */
    private fun onViewClick(listener: MsgNoticeFloatViewInitListener, view: View) {
        if (TextUtils.isEmpty(listener.chatId).not()) {
            val chatHistorySize = IMChatDataDao.getInstance().getChatHistorySize(UserService.getInstance().currentUser.imUser, listener.chatId, null)

            val unReadNumber = IMChatDataDao.getInstance().getConversationUnreadCount(listener.chatId)

            if (chatHistorySize == 1L || unReadNumber == chatHistorySize.toInt()) {
                listener.startConversationActivity()
                return
            }
        }
        listener.openChatRoom(XiaohuiApp.getApp())
    }

    override fun invoke(view: View?) {
        // A null view throws here. The click listener is attached before the content check, so the
        // popup stays clickable even when the text is given up.
        this.view = view!!
        tvToastTitle = view.findViewById(R.id.float_msg_title) as TextView
        ivToastHeadImg = view.findViewById(R.id.toast_head_img)
        tvToastContent = view.findViewById(R.id.float_msg_content) as TextView
        view.setOnClickListener {
            onViewClick(this@MsgNoticeFloatViewInitListener, it)
        }
        // With null extras, the views keep whatever the layout defines.
        if (extras != null) {
            // The title defaults to PushGlobal.defaultTitle and is replaced only when
            // NOTIFICATION_CONTENT_TITLE is present.
            var title: String? = PushGlobal.defaultTitle
            val content = if (extras!!.containsKey("zenmeto.cn.xiaohui.localpush.ALERT")) {
                extras!!["zenmeto.cn.xiaohui.localpush.ALERT"]
            } else {
                ""
            }
            if (TextUtils.isEmpty(content)) {
                LogUtils.e(TAG, "No notification content to show. Give up.")
                return
            }

            if (extras!!
                            .containsKey("zenmeto.cn.xiaohui.localpush.NOTIFICATION_CONTENT_TITLE")) {
                title = extras!!["zenmeto.cn.xiaohui.localpush.NOTIFICATION_CONTENT_TITLE"]
            }
            var userAvatarUrl: String? = ""
            if (extras!!
                            .containsKey("zenmeto.cn.xiaohui.localpush.BIG_PIC_PATH")) {
                userAvatarUrl = extras!!["zenmeto.cn.xiaohui.localpush.BIG_PIC_PATH"]
                LogUtils.i(TAG, "top msg notification...get user avatar from local path:$userAvatarUrl")
            }

            tvToastTitle.text = title
            tvToastContent.text = content
            // Avatar priority: the bitmap from setData, then BIG_PIC_PATH, then AVATAR_URL, which
            // is used only when the path is absent or empty. A Glide load error shows
            // default_avatar.
            if (bigPicBitmap != null) {
                GlideApp.with(XiaohuiApp.getApp()).load(bigPicBitmap).error(R.drawable.default_avatar).into(ivToastHeadImg)
            } else {
                if (extras!!.containsKey("zenmeto.cn.xiaohui.localpush.AVATAR_URL") && userAvatarUrl.isNullOrEmpty()) {
                    userAvatarUrl = extras!!["zenmeto.cn.xiaohui.localpush.AVATAR_URL"]
                    LogUtils.i(TAG, "top msg notification...get user avatar from url:$userAvatarUrl")
                }
                GlideApp.with(XiaohuiApp.getApp()).load(userAvatarUrl).error(R.drawable.default_avatar)
                        .into(ivToastHeadImg)
            }
        }
    }

    /**
     * This throws if invoke never assigned view.
     */
    fun release() {
        activity = null
        view.setOnClickListener(null)
    }

    /**
     * Only stores the values; it has no effect on a popup that invoke has already filled.
     */
    fun setData(extras: Map<String, String>?, chatId: String?, bigPicBitmap: Bitmap?, isChatRoom: Boolean) {
        this.extras = extras
        this.chatId = chatId
        this.bigPicBitmap = bigPicBitmap
        this.isChatRoom = isChatRoom
    }

    companion object {
        const val TAG = "MsgNoticeFloatViewInitListener"
    }

}
