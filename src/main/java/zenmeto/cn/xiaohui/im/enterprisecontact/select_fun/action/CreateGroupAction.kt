/*
 * Creates a group chat from the contacts picked in the selection screen. doAction rejects a
 * selection of one nickname or fewer; createChatGroup then asks GroupChatService for a room named
 * from the TOPIC_NAME extra. Once the room exists it fetches the room's details, posts an invite
 * tip, sends a statistics request, reports success to the SelectContactActivity, finishes
 * CreateTopicActivity and opens the new chat. The fetch-success and fetch-failure branches both
 * end in the same success steps, so a created room always leads into the chat; room-creation
 * errors go to the activity's error handler.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.select_fun.action

import android.content.Intent
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.umeng.analytics.MobclickAgent

import java.util.Arrays

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.ChatGroupActivity
import zenmeto.cn.xiaohui.im.GroupMessageService
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.SelectContactActivity
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.im.groupchat.discuss.CreateTopicActivity
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.AppManager
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.User
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.StringUtils

class CreateGroupAction : AbstractSelectContactAction() {
    private val groupChatService: GroupChatService = GroupChatService.getInstance()
    /**
     * Read once when the action is constructed, so this instance does not see a later change of
     * user.
     */
    private val currentUser: User = UserService.getInstance().currentUser
    private fun appendLastPrefix(name: String, domain: String): String {
        return name + "@" + domain
    }

    /**
     * Differs from the codes 320, 322 and 323 used by the other actions in this package.
     */
    override fun getActionCode(): Int {
        return 321
    }

    private fun createChatGroup(
        activity: AppCompatActivity,
        selectUserImStr: MutableList<String>,
        selectedAllNickNames: MutableList<String>,
        function: ((success: Boolean) -> Unit)?) {
        // A missing TOPIC_NAME extra becomes an empty string, which is passed as the first and
        // third arguments of addChatRoom and used as the chat title; toGroupChat leaves an empty
        // title out.
        val topicName = getExtendBundle().getString("TOPIC_NAME") ?: ""
        // Picks which invite-tip string resource is used below; it defaults to false when the
        // extra is absent.
        val isAllForOneEnv = getExtendBundle().getBoolean("isAllForOneEnv", false)
        groupChatService.addChatRoom(topicName, "", topicName, "", null, selectUserImStr, "", { roomName, roomId, domain ->
            MobclickAgent.onEvent(XiaohuiApp.getApp().applicationContext, "L2TopChatCreateRoom")
            val targetRoomAtDomain = appendLastPrefix(roomName, domain)
            //房间详情
            groupChatService.getChatRoomFromNet(roomName,
                { _ ->
                    //创建群发送说明
                    val realName = currentUser.trueName
                    val userTags = StringUtils.join(",", selectUserImStr)
                    val userNames = StringUtils.join(",", selectedAllNickNames)
                    val tipText: String
                    if (isAllForOneEnv) {
                        tipText = Cxt.getStr(R.string.user_im_group_invite_members_when_create_afo, realName, selectedAllNickNames as Any)
                    } else {
                        tipText = Cxt.getStr(R.string.user_im_group_invite_members_when_create, realName, "\"" + userNames + "\"")
                    }
                    // The tip goes to the room address built from roomName and domain, along with
                    // the comma-joined accounts and nicknames.
                    GroupMessageService(targetRoomAtDomain, roomId, topicName)
                        .createInvitedTip(targetRoomAtDomain, tipText, userTags, userNames)
                    //统计成功数(建群)
                    IntegralToolRouteServiceImpl.newInstance().doRequest("P1500", "T1509")
                    //创建成功
                    (activity as SelectContactActivity).actionCallBack.onActionSuccess(Cxt.getStr(R.string.create_succseful))
                    // Finishes CreateTopicActivity through AppManager before the chat screen is
                    // started.
                    AppManager.getInstance().finishActivity(CreateTopicActivity::class.java)
                    toGroupChat(activity, topicName, targetRoomAtDomain, roomId)
                },
                false
            ) { _, _ ->
                IntegralToolRouteServiceImpl.newInstance().doRequest("P1500", "T1509")
                (activity as SelectContactActivity).actionCallBack.onActionSuccess(Cxt.getStr(R.string.create_succseful))
                AppManager.getInstance().finishActivity(CreateTopicActivity::class.java)
                toGroupChat(activity, topicName, targetRoomAtDomain, roomId)
            }
        }) { code: Int, message: String ->
            if (activity is BaseNeedLoginBizActivity) {
                activity.handleBizError(code, message, true)
                function?.invoke(false)
            }
        }
    }

    /**
     * Opens ChatGroupActivity with s as the optional title, s1 as the room address and l as the
     * optional room id. An empty title or a null id is left out of the intent.
     */
    private fun toGroupChat(activity: AppCompatActivity, s: String?, s1: String, l: Long?) {
        val intent = Intent(activity, ChatGroupActivity::class.java)
        if (!TextUtils.isEmpty(s)) {
            intent.putExtra("conTitle", s)
        }
        if (l != null) {
            intent.putExtra("subjectId", l)
        }
        intent.putExtra("username", s1)
        // companyId comes from the current chat server at launch time, not from the room.
        intent.putExtra("companyId", ChatServerService.getInstance().currentChatServerId)
        activity.startActivity(intent)
    }

    override fun doAction(
        activity: AppCompatActivity,
        selectUserImStr: MutableList<String>,
        selectedUserNickNameList: MutableList<String>,
        function: ((success: Boolean) -> Unit)?
    ) {
        super.doAction(activity, selectUserImStr, selectedUserNickNameList, function)
        // Copies the selected accounts, so the list passed to createChatGroup is separate from the
        // caller's list.
        val imAcc: MutableList<String> = ArrayList<String>(selectUserImStr)
        currentUser.imUser
        // The count uses nicknames, not accounts; for example, a single nickname fails with a
        // toast even if more accounts were passed.
        val selectCount = selectedUserNickNameList.size
        LogUtils.i(TAG, "selectCount=${selectCount}")
        if (selectCount <= 1) {
            function?.invoke(false)
            ToastUtils.showShort(R.string.groupchat_checkmemberless)
            return
        }
        // Room creation finishes in callbacks, so the log below can run before the room exists.
        createChatGroup(activity, imAcc, selectedUserNickNameList, function)
        LogUtils.i(
            TAG,
            "Action:${getActionCode()}\ndata call back:${Arrays.toString(imAcc.toTypedArray())}"
        )
    }

    /**
     * Same picker route as the base, plus a loading text and SELECT_HANDLE_IN_DIFF_ACTIVITY set to
     * false.
     */
    override fun navigateActivity(activity: AppCompatActivity, callback: NavigationCallback?) {
        ARouter.getInstance()
            .build("/enterprise/select_contact")
            .withBoolean("IS_MULTI_SELECT", true)
            .withString("TOP_LOADING_TEXT", Cxt.getStr(R.string.load_creating))
            .withBoolean("SELECT_HANDLE_IN_DIFF_ACTIVITY", false)
            .navigation(activity, getActionCode(), callback)
    }
}
