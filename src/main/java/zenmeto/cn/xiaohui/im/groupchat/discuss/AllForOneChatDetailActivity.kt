/*
 * Shows the detail screen of a "多聊合一" room that gathers chats with one target user, reusing the
 * group chat info screen from GroupChatInfoActivity. goActivity passes the room name,
 * room-at-domain and target user; the room detail callback then either shows the room or an empty
 * panel. From the empty panel the user picks participants, and the presenter creates the room.
 * Once a room is shown, the owner check decides whether the single-chat permission card appears
 * and whether the permitted users are fetched. People picked on that card come back through
 * onActivityResult and are granted through the presenter.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import java.io.Serializable

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl
import zenmeto.cn.xiaohui.im.contacts.IMContactsService
import zenmeto.cn.xiaohui.model.ChatRoom
import zenmeto.cn.xiaohui.model.GroupMemberCell
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener

class AllForOneChatDetailActivity : GroupChatInfoActivity() {

    /**
     * Stays null until updateOwnerPermissionView runs; showRoomDetail reads it only after
     * applyAllForOneLabels has set it.
     */
    private var isOwner: Boolean? = null

    companion object {
        /**
         * onActivityResult routes results carrying this code to handleImUserNamesResult.
         */
        const val REQUEST_CODE_PARTICIPANT_SELECTION = 1001
        private const val TARGET_USER_ID_KEY = "KEY_ALL_FOR_ONE_CHAT_TARGET_USER_ID"

        /**
         * Starts the screen for a result with request code 111; the target user goes under
         * TARGET_USER_ID_KEY, which targetImUserNameLazy reads back.
         */
        @JvmStatic
        fun goActivity(
            activity: Activity,
            imRoomName: String,
            chattingRoomAtDomain: String,
            targetImUserName: String
        ) {
            val intent =
                Intent(activity, AllForOneChatDetailActivity::class.java).apply {
                    putExtra("imRoomName", imRoomName)
                    putExtra("chattingUserNameAtDomain", chattingRoomAtDomain)
                    putExtra(TARGET_USER_ID_KEY, targetImUserName)
                }
            activity.startActivityForResult(intent, 111)
        }
    }

    // 目标用户ID（多聊合一时使用）
    private val targetImUserNameLazy = lazy {
        // Falls back to an empty string when the extra is absent, so the filter lists and room
        // creation then receive "" as the target.
        intent.getStringExtra(TARGET_USER_ID_KEY) ?: ""
    }

    /**
     * 进入候选人选择页面
     */
    fun gotoParticipantSelectionActivity() {
        val userService = UserService.getInstance()
        val currentUser = userService.currentUser
        // Public-account users get SelectComChatMemberActivity and others get
        // SelectOriginContactPeopleActivity; both get the target user in "filterList", once
        // wrapped in a ComMemberListItem and once as a plain string.
        val intent = if (currentUser.isPublic) {
            Intent(this, SelectComChatMemberActivity::class.java).apply {
                putExtra("fromType", 2)
                putExtra("isAllForOneEnv", true)

                val filterList =
                    listOf(ComMemberListItem().apply { imNameStr = getTargetImUserName2() })
                // The cast selects the Serializable overload of putExtra.
                putExtra("filterList", filterList as Serializable)
            }
        } else {
            Intent(this, SelectOriginContactPeopleActivity::class.java).apply {
                putExtra("KEY_IF_ONLY_RETURN_IM_USER_NAME", true)
                putExtra("isAllForOneEnv", true)

                val list = listOf(getTargetImUserName2())
                putExtra("filterList", list as Serializable)
            }
        }
        // The picked names come back in onActivityResult only when the result is RESULT_OK.
        startActivityForResult(intent, REQUEST_CODE_PARTICIPANT_SELECTION)
    }

    override fun createMemberAdapter(): IGroupMemberAdapter = AllForOneGroupMemberAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This title is replaced by the fixed text "多聊合一" once applyAllForOneLabels runs in
        // showRoomDetail.
        tvMemberNum.text = resources.getString(R.string.user_im_moretoone_info_title)
    }
    // 房间信息获取成功
    override fun onGettingRoomDetailSuccess(chatRoomMap: HashMap<String, ChatRoom>) {
        // The room is shown only when the map holds an entry for the current chattingRoomAtDomain;
        // an empty map, or one keyed only by other rooms, leads to the empty panel.
        if (chatRoomMap.isNotEmpty() && chatRoomMap.containsKey(chattingRoomAtDomain)) {
            currentChatRoom = chatRoomMap[chattingRoomAtDomain]
            showRoomDetail()
        } else {
            handleEmptySituation()
        }
    }

    // 显示房间详情
    private fun showRoomDetail() {
        // The presenter gets the room first, and the labels step runs before the owner check
        // below, because that step is what sets isOwner.
        currentChatRoom?.let {
            presenter.setCurrentChatRoom(it)
        }
        findViewById<ConstraintLayout>(R.id.clEmptyPanel).visibility = View.GONE
        findViewById<LinearLayout>(R.id.llOptionPanel).visibility = View.VISIBLE
        handleMemberListUi()
        updateMemberListItems()
        applyAllForOneLabels()

      // A null or false isOwner skips the fetch, so non-owners never load the permitted-user list
      // here.
      if (isOwner == true){
          currentChatRoom?.apply {
              presenter.getSingleChatPermissionUserInTheRoom(imRoomId)
          }
      }
    }

    override fun onGettingRoomDetailFailed(code: Int, errorMsg: String) {
        handleBizError(code, errorMsg)

    }

    // 应用多聊合一标签
    private fun applyAllForOneLabels() {
        tvMemberNum.text = "多聊合一"
        val groupDeskLayout = findViewById<LinearLayout>(R.id.li_groupdesk)
        tvGroupNameTitle.text = "多聊主题名称"
        liDutyServant.visibility = View.GONE
        cvGroupQrCode.visibility = View.GONE
        answerBoard.visibility = View.GONE
        findViewById<TextView>(R.id.tvGroupFileTitle).text = "聊天文件"
        groupDeskLayout.visibility = View.GONE
        rlGroupApply.visibility = View.GONE
        rlInGroupCheck.visibility = View.GONE
        liAnonymity.visibility = View.GONE

        updateOwnerPermissionView()
    }

    /**
     * Runs initDataInternal again whenever the activity comes back from the stopped state, for
     * example after a picker started here closes.
     */
    override fun onRestart() {
        super.onRestart()
        initDataInternal()
    }
    // 更新群主权限显示
    private fun updateOwnerPermissionView() {
        val currentUser = UserService.getInstance().getCurrentUser()
        val senderIm = currentUser.getImUser()

        // 检查当前用户是否是群主
        val isOwner = currentChatRoom?.owners?.indexOfFirst { it.im_user_name == senderIm }
            ?.let { it != -1 }

        this.isOwner = isOwner

        if (isOwner == true) {
            findViewById<TextView>(R.id.tvAuthorityTips).visibility = View.VISIBLE
            findViewById<CardView>(R.id.cvAuthority).visibility = View.VISIBLE
            dismissGroup.visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvAuthorityTips).visibility = View.GONE
            findViewById<CardView>(R.id.cvAuthority).visibility = View.GONE
            dismissGroup.visibility = View.VISIBLE
            dismissGroup.text = "退出并删除多聊合一"
        }
        // The listener is set on every call, even while the card is hidden. It opens the picker
        // with all room members, an empty list when there is no room, and
        // presenter.permissionMemberList as the current selection.
        findViewById<CardView>(R.id.cvAuthority).setOnClickListener {
            val list = currentChatRoom?.members ?: emptyList()
            val selectedList = presenter.permissionMemberList
            CommonPeopleSelectionActivity.goActivity(
                this,
                (list),selectedList, "单聊权限选择", true
            )
        }
    }

    // 处理空情况
    override fun handleEmptySituation() {
        // After the parent's handling, the adapter is emptied and then holds only what
        // appendAddButton adds before the list is redrawn.
        super.handleEmptySituation()
        findViewById<ConstraintLayout>(R.id.clEmptyPanel).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llOptionPanel).visibility = View.GONE
        memberAdapter.clearAllData()
        memberAdapter.appendAddButton()
        memberAdapter.notifyDataSetChanged()
    }

    override fun onCreateOneForAllRoomSuccess(chatRoom: ChatRoom) {
        // The launcher receives the new room's name and muc name.
        val intent = Intent().apply {
            putExtra("imRoomName", chatRoom.im_room_name)
            putExtra("mucName", chatRoom.muc_name)
        }
        setResult(Activity.RESULT_OK, intent)
        currentChatRoom = chatRoom
        groupName = chatRoom.im_room_name ?: ""
        // Rebuilds the room-at-domain from the new room; for example, room "r1" with muc "conf"
        // gives "r1@conf". Setting groupName makes later participant picks finish the screen
        // instead of creating another room.
        chattingRoomAtDomain = "${chatRoom.im_room_name}@${chatRoom.muc_name}"

        showRoomDetail()

        // Both listeners are empty, so the contacts list result and any failure are ignored here.
        IMContactsService.getInstance().getList(IMContactsService.ListListener { }, BizFailListener { _, _ -> })
        IntegralToolRouteServiceImpl.newInstance().doRequest("P1500", "T1511");
    }

    override fun onCreateOneForAllRoomFailed(errCode: Int, errorMsg: String) {
        handleOtherError(errCode, errorMsg)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A canceled pick is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_CODE_PARTICIPANT_SELECTION -> handleImUserNamesResult(data)
            // Results with this request code are read as the permission picker's member list.
            991 -> handleMembersPermissionResult(data)
        }
    }

    private fun handleMembersPermissionResult(data: Intent?) {
        // A missing extra, or one that is not a List, returns without calling the presenter; the
        // cast does not check element types.
        val members = data?.getSerializableExtra("KEY_OF_MEMBERS_RESULT") as? List<GroupMemberCell> ?: return

        val imNames = members.map { it.imName }
        // For example, members with imNames a and b and nicknames X and Y give "a,b" and "X,Y";
        // with no current room, 0L is sent as the room id.
        val imNamesStr = imNames.joinToString(",")
        val userNickNames = members.joinToString(",", transform = { it.userNickName })
        presenter.grantSingleChatPermissionToUsers(currentChatRoom?.imRoomId ?: 0L, imNamesStr, userNickNames,imNames)
    }

    private fun handleImUserNamesResult(data: Intent?) {
        // A room is created only while no group name is known. A missing or non-list extra creates
        // nothing, and each element is joined with its toString.
        if (groupName.isNullOrEmpty()) {
            val imUserNames = data?.getSerializableExtra("KEY_OF_IM_USER_NAMES") as? List<*>
            imUserNames?.let {
                val userNamesStr = it.joinToString(",")
                presenter.createAllForOneChatRoom(getTargetImUserName2(), userNamesStr)
            }
        } else {
            finish()
        }
    }

    override fun onGettingSingleChatPermissionUserInTheRoomSuccess(userNickNames: String) {
        findViewById<TextView>(R.id.tvAuthorityUsers).text = userNickNames
    }

    override fun onGettingSingleChatPermissionUserInTheRoomFailed(errMsg: String) {
        Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show()
    }

    override fun onGrantSingleChatPermissionSuccess(userNickNames: String) {
        findViewById<TextView>(R.id.tvAuthorityUsers).text = userNickNames
    }

    override fun onGrantSingleChatPermissionFailed(errMsg: String) {
        Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show()
    }
    // 点击"解散群组"时切换功能列表的显示
    public override fun onDismissGroupClicked() {
        // Shows the function list when it is not visible and hides it when it is.
        toDisplayFunctions(vFunctionList.visibility != View.VISIBLE)
    }

    // 真正退出房间
    public override fun toReallyQuitRoom() {
        // The progress dialog is shown before the quit request, and only a non-null
        // currentChatRoom is passed to the presenter.
        progressDialog.setMessage(getString(R.string.load_quitgroup))
        progressDialog.show()

        currentChatRoom?.let { chatRoom ->
            presenter.quitRoomInAllForOneChatMode(chatRoom)
        }
    }

    // 是否显示功能列表
    public override fun toDisplayFunctions(flag: Boolean) {
        // While the function list is visible, the scroll view is disabled; hiding the list enables
        // it again.
        if (flag) {
            vFunctionList.visibility = View.VISIBLE
            enableBackground(findViewById<ScrollView>(R.id.scrollView), false)
        } else {
            // 隐藏功能按钮列表
            vFunctionList.visibility = View.GONE
            enableBackground(findViewById<ScrollView>(R.id.scrollView), true)
        }
    }

    /**
     * Sets all four state flags on the given view to the same value.
     */
    fun enableBackground(v: View, flag: Boolean) {
        v.isEnabled = flag
        v.isActivated = flag
        v.isClickable = flag
        v.isFocusable = flag
    }

    private fun getTargetImUserName2(): String = targetImUserNameLazy.value


}
