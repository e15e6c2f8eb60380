/*
 * Shows the detail screen of the current user's IM assistant robot, where the user can switch
 * secret messages, robot auto-reply and no-disturb on the server, switch a push-notice permission
 * kept in local preferences, and open a chat, the history search or the file list. onCreate tints
 * the send button from the skin, reads the from-chat flag, then initData loads the current user
 * and starts three server queries whose callbacks set both a boolean field and its switch.
 * initListeners wires row clicks that invert those fields and, for server-backed options, change
 * field and switch only after the server confirms. onClick routes the remaining buttons by view
 * id.
 */
package zenmeto.cn.xiaohui.im.assistant

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import butterknife.OnClick

import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.utils.CommonUtils

import zenmeto.cn.xhpermission.view.DialogAlertUtil
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.common.SPUtils
import zenmeto.cn.xiaohui.common.Zoomer
import zenmeto.cn.xiaohui.im.CoupleChatActivity
import zenmeto.cn.xiaohui.im.contacts.IMContactsService
import zenmeto.cn.xiaohui.im.groupseach.CoupleChatSearchHelper
import zenmeto.cn.xiaohui.im.groupseach.SearchCoupleRecordActivity
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.system.Nil
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.User
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener

class AssistantDetailActivityRevision  : BaseNeedLoginBizActivity() {
    var ivAvatar: ImageView? = null
    var tvName: TextView? = null

    var bSendMsg: Button? = null

    var llChattingSetting: LinearLayout? = null

    var switcherPushSecretMsg: Switch? = null

    var rlSecretmsg: RelativeLayout? = null

    var llMessageAutoReply: LinearLayout? = null

    var switchRobotAutoReplyEnable: Switch? = null

    var llMessageMsgNoticePermission: LinearLayout? = null

    var switchRobotMsgNoticePermission: Switch? = null

    var tvTitle: TextView? = null
    var tvFinish: TextView? = null

    var llRobotNodisturb: LinearLayout? = null

    var rl_im_notify_manage: RelativeLayout? = null


    var switch_im_nodisturb_enable: Switch? = null

    /**
     * Cached state of the secret-message switch; each row click requests the inverse of this
     * value, so it must reflect the server before a click is handled.
     */
    private var secretMsgEnabled = false
    private var fromChat: Boolean = false
    /**
     * Starts true and is shown on the switch before the server reply arrives; a failed query
     * leaves this default in place.
     */
    private var robotAutoReplyEnabled = true
    private var noDisturbEnabled = false
    private var user: User? = null
    /**
     * Defaults to true, matching the default used when reading the preference, so a fresh install
     * shows the permission on.
     */
    private var pushMsgNoticePermission = true
    /**
     * Built only when the user has a robot name; it stays null when initData finishes the
     * activity, and the history and file list screens receive it as is.
     */
    private var userDetailInfo: CoupleChatSearchHelper.UserDetailInfo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_im_assistant_detail)

        val skinEntity = SkinService.getSkinEntity()
        val overallTint = CommonUtils.parseColor(skinEntity.titleBarColor)
        bSendMsg!!.setBackgroundColor(overallTint)
        // Decides whether the send button closes this screen or opens a new chat screen.
        fromChat = this.intent.getBooleanExtra(EXTRA_FROM_CHAT, false)
        initViews()
        // Runs before initListeners, because the listeners read user and the cached flags that
        // initData fills.
        initData()
        initListeners()
        tvTitle!!.text = getString(R.string.user_im_robot_title)
    }

    private fun initData() {
        // The dialog is dismissed once the queries are issued rather than when they answer, so
        // switches may change after it disappears.
        showLoadingDialog()
        user = UserService.getInstance().currentUser
        // Without a current user or robot name there is nothing to show, so the else branch closes
        // the screen.
        if (user != null && user!!.imRobotName != null) {
            ivAvatar!!.setImageResource(R.drawable.xiaohui_assistant_round)
            switchRobotAutoReplyEnable!!.isChecked = robotAutoReplyEnabled
            // Success overwrites the cached flag and the switch; the failure listener discards the
            // error, so the switch keeps its earlier state.
            IMContactsService.getInstance().getSecretMsgStateByImName(user!!.imRobotName, IMContactsService.GetMsgStateListener { secretMsgState ->
                secretMsgEnabled = secretMsgState
                switcherPushSecretMsg!!.isChecked = secretMsgState
            }, BizFailListener { errorCode, msg ->
                Nil.doNothing(errorCode)
            })
            IMContactsService.getInstance().getRobotAutoReplyStateByImName(user!!.imRobotName, IMContactsService.GetMsgStateListener { robotAutoReplayState ->
                robotAutoReplyEnabled = robotAutoReplayState
                switchRobotAutoReplyEnable!!.isChecked = robotAutoReplyEnabled
            }, BizFailListener { errorCode, msg -> Nil.doNothing(errorCode) })
            switch_im_nodisturb_enable!!.isChecked = noDisturbEnabled
            // Same pattern as the two queries above: the initial false shown at the previous line
            // is replaced only if the server answers.
            IMContactsService.getInstance().getRobotNoDisturbStateByImName(user!!.imRobotName, IMContactsService.GetMsgStateListener { robotNoDisturbState ->
                noDisturbEnabled = robotNoDisturbState
                switch_im_nodisturb_enable!!.isChecked = noDisturbEnabled
            }, BizFailListener { errorCode, msg -> Nil.doNothing(errorCode) })
            dismissLoadingDialog()

            // The stored value comes back untyped and is cast; the default true applies when
            // nothing was saved yet.
            pushMsgNoticePermission = SPUtils.get(mContext, KEY_PUSH_MSG_NOTICE_PERMISSION, true) as Boolean
            switchRobotMsgNoticePermission!!.isChecked = pushMsgNoticePermission

            userDetailInfo = CoupleChatSearchHelper.UserDetailInfo().apply {
                conIcon = user!!.imRobotAvatar
                targetAtDomain = "${user!!.imRobotName}@im.example"
                conversationName = this@AssistantDetailActivityRevision.resources.getString(R.string.user_im_robot_title)
                isFromGroup = false
                target2 = ""
            }
        } else {
            finish()
        }
    }

    private fun initListeners() {
        rlSecretmsg!!.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View) {
                // The new value is computed from the cached flag, e.g. false gives a request for
                // true; field and switch change only in the success callback, and on failure the
                // server message is toasted and nothing changes.
                val enabled = !secretMsgEnabled
                IMContactsService.getInstance().setSecretMsgState(user!!.imRobotName, enabled, BizIgnoreResultListener {
                    switcherPushSecretMsg!!.isChecked = enabled
                    secretMsgEnabled = enabled
                    displayToast(R.string.update_secretmsg_state)
                }, BizFailListener { errorCode, msg -> displayToast(msg) })
            }
        })

        llMessageAutoReply!!.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(view: View) {
                val enabled = !robotAutoReplyEnabled
                // Like the secret-message row: the switch flips only when the server accepts the
                // new auto-reply state.
                IMContactsService.getInstance().setRobotAutoReplyState(user!!.imRobotName, enabled, BizIgnoreResultListener {
                    switchRobotAutoReplyEnable!!.isChecked = enabled
                    robotAutoReplyEnabled = enabled
                    displayToast(R.string.im_robot_auto_reply_state)
                }, BizFailListener { errorCode, msg -> displayToast(msg) })
            }
        })

        llMessageMsgNoticePermission!!.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(view: View) {
                // Purely local: the flag and switch flip at once and the new value is saved under
                // the preference key, with no server call and no failure path.
                pushMsgNoticePermission = !pushMsgNoticePermission
                switchRobotMsgNoticePermission!!.isChecked = pushMsgNoticePermission
                SPUtils.put(mContext, KEY_PUSH_MSG_NOTICE_PERMISSION, pushMsgNoticePermission)
            }
        })

        rl_im_notify_manage!!.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(view: View) {
                // Opens the notification management screen without passing any state from this
                // screen.
                NotifyManageActivity.goActivity(mContext)
            }
        })

        llRobotNodisturb!!.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(view: View) {
                // The no-disturb setting is sent with the robot name, and the switch and flag
                // follow the same confirm-then-update order as the other server toggles.
                val enabled = !noDisturbEnabled
                IMContactsService.getInstance().setNoDisturbMsgState(user!!.imRobotName, enabled, BizIgnoreResultListener {
                    switch_im_nodisturb_enable!!.isChecked = enabled
                    noDisturbEnabled = enabled
                    displayToast(R.string.update_nodisturb_state)
                }, BizFailListener { errorCode, msg -> displayToast(msg) })
            }
        })
    }

    private fun initViews() {
    }


    /**
     * Each listed id is handled by a branch below; the bottom container and the send button share
     * one branch.
     */
    @OnClick(R.id.avatar,
            R.id.clBottomButtonContainer,
            R.id.send_msg,
            R.id.search_history,
            R.id.rl_filelist,
            R.id.hint,
            me.jessyan.art.R.id.llBack)
    fun onClick(v: View) {
        when (v.id) {
            R.id.hint -> {
                // Shows the hint about secret messages; its only button dismisses the dialog.
                DialogAlertUtil.alert(this, R.string
                        .hint_title, R.string
                        .secretmsg_hint_new, DialogInterface
                        .OnClickListener { dialog, which -> dialog.dismiss() })
            }
            R.id.avatar -> {
                // Enlarges the assistant picture from the tapped avatar view.
                Zoomer.zoomPhoto(this, v, R.drawable.xiaohui_assistant)
            }
            R.id.clBottomButtonContainer,
            R.id.send_msg -> {
                // When opened from the chat, closing this screen avoids starting a second chat
                // screen for the same robot.
                if (fromChat) {
                    finish()
                } else {
                    // The extras name the robot conversation: its address with domain, the robot
                    // title and icon, the current chat server id, and a flag marking it as the
                    // assistant chat.
                    val intent = Intent(this, CoupleChatActivity::class.java)
                    intent.putExtra("friendId", "-1")
                    intent.putExtra("username", user!!.imRobotNameAtDomain)
                    intent.putExtra("conTitle", XiaohuiApp.getApp().getString(R.string.user_im_robot_title))
                    intent.putExtra("conIcon", user!!.imRobotAvatar)
                    intent.putExtra("companyId", ChatServerService.getInstance().currentChatServerId)
                    intent.putExtra("isXiaohuiAssistant", true)
                    startActivity(intent)
                }
            }
            me.jessyan.art.R.id.llBack -> finish()
            // The second argument selects between the history search and the file list; both
            // screens receive the same conversation details.
            R.id.search_history -> SearchCoupleRecordActivity.goActivity(this, 0, userDetailInfo)
            R.id.rl_filelist -> SearchCoupleRecordActivity.goActivity(this, 1, userDetailInfo)
            else -> {
            }
        }
    }

    companion object {
        private val TAG = "AssistantDetailActivity"
        /**
         * Boolean intent extra read in onCreate; absent means false.
         */
        const val EXTRA_FROM_CHAT = "extra_from_chat"
        /**
         * Preference key under which the local push-notice permission is stored and read.
         */
        const val KEY_PUSH_MSG_NOTICE_PERMISSION = "KEY_PUSH_MSG_NOTICE_PERMISSION"
    }




}
