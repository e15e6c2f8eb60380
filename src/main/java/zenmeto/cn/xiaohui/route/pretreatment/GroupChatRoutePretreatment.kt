/*
 * Handles group-chat routes that carry a QR link. onPretreatment takes paths containing
 * /im/group_chat, reads the qr_code_link query value and passes it to parseQrCodeLink. That method
 * rejects expired links, then asks GroupChatService for the room by name. An empty result sends
 * the user to the join-request screen, and a matching room opens in ChatGroupActivity. Load
 * failures are only logged.
 */
package zenmeto.cn.xiaohui.route.pretreatment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils

import java.util.HashMap

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.ChatGroupActivity
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.model.ChatRoom
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.StringUtils

class GroupChatRoutePretreatment : MyPretreatmentService {


    /**
     * Reads the room name from r, the server id from csId, the expiry from t in epoch
     * milliseconds, the group name from rn and the flag from rs. Any exception thrown while
     * parsing or starting the request is logged and dropped.
     */
    private fun parseQrCodeLink(qrLink: String, context: Context) {
        try {
            val qrUri = Uri.parse(qrLink)
            val imRoomName = qrUri.getQueryParameter("r") ?: ""
            val chatSeverId = qrUri.getQueryParameter("csId") ?: ""
            val expireTime = qrUri.getQueryParameter("t")?.toLongOrNull()
            val groupName = qrUri.getQueryParameter("rn") ?: ""
            val checkState = qrUri.getBooleanQueryParameter("rs", false)
            // A missing or non-numeric t gives null and is treated like a past time. For example,
            // t=1000 is long before now, so the toast shows and nothing is loaded.
            if(expireTime == null || expireTime <= System.currentTimeMillis()){
                //过期
                ToastUtils.showShort(R.string.groupcode_outtime)
                return
            }
            // Both callbacks capture the same context, so a later room open uses the Context
            // passed to onPretreatment, or the application if none was passed.
            GroupChatService.getInstance().getChatRoomFromNet(
                    imRoomName,
                    { onChatRoomsLoaded(imRoomName, groupName, chatSeverId, checkState, this, context, it) },
                    false,
                    { errorCode, msg -> onChatRoomLoadFailed(errorCode, msg) }
            )
        } catch (e: Exception) {
            LogUtils.v(LOG_TAG, "二维码url不规范")
        }
    }

    /**
     * 当 群聊 房间数据加载成功
     */
    private fun onChatRoomsLoaded(imRoomName: String, groupName: String, chatSeverId: String, checkState: Boolean, groupChatRoutePretreatment: GroupChatRoutePretreatment, context: Context, newChatRoomMaps: HashMap<String, ChatRoom>?) {
        // A null or empty result goes to the apply-to-join route with the raw link fields. Only
        // groupName is URL-decoded.
        if (newChatRoomMaps.isNullOrEmpty()) {
            ARouter.getInstance().build("/im/groupchat/ApplyJoinGroupActivity")
                    .withString("imRoomName", imRoomName)
                    .withString("groupName", StringUtils.decodeURLToUTF8(groupName))
                    .withString("chatSeverId", chatSeverId)
                    .withBoolean("checkState", checkState)
                    .navigation()
            return
        }
        // Otherwise the first room whose im_room_name equals the requested name is opened. If none
        // matches, nothing happens and the join screen is not shown either.
        newChatRoomMaps.values.toTypedArray().firstOrNull { it -> imRoomName == it.im_room_name }?.let { groupChatRoutePretreatment.openChatRoom(it, context) }
    }

    /**
     * 群聊 房间数据加载失败
     */
    private fun onChatRoomLoadFailed(errorCode: Int, msg: String?) {
        LogUtils.v(LOG_TAG, "GroupChatService.getInstance().getChatRoom 失败: $msg")
    }


    /**
     * 打开 群聊 聊天界面
     */
    private fun openChatRoom(room: ChatRoom, context: Context) {
        val intent = Intent(context, ChatGroupActivity::class.java)
        // username joins the room name and muc_name with @, so room abc on muc conf gives
        // abc@conf.
        intent.putExtra("username", room.im_room_name + "@" + room.muc_name)
        intent.putExtra("conTitle", room.natural_name)
        intent.putExtra("subjectId", room.subject_id)
        intent.putExtra("companyId", UserService.getInstance().currentUser.chatServerId)
        // A non-Activity context, such as the application fallback, needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    override fun onPretreatment(context: Context?, postcard: Postcard?): Boolean {
        val tempContext = context ?: XiaohuiApp.getApp()
        var nextIntercept = true
        // Matching paths return false even when the link is blank or expired, so the route counts
        // as taken whatever happens to the link.
        if (postcard?.path?.contains("/im/group_chat") == true) {
            nextIntercept = false
            val url = postcard.uri
            val qrLink = url?.getQueryParameter(QR_CODE_LINK_KEY) ?: ""
            if (qrLink.isNotBlank()) {
                parseQrCodeLink(qrLink, tempContext)
            }
        }
        return nextIntercept
    }

    companion object {
        const val QR_CODE_LINK_KEY = "qr_code_link"
        const val LOG_TAG = "GroupChatRoutePretreatment"
    }
}
