/*
 * Shows and manages the details screen of an all-for-one chat room, where several chosen people
 * share one room with a single target user. initDataInternal binds the extra views, runs the base
 * setup and hides every option this mode does not offer. Presenter callbacks then drive the
 * screen: a loaded or newly created room goes through showChatRoomInfo, and a missing room goes
 * through handleEmptySituation, which leaves only an add button. Results from the selection
 * screens come back through onActivityResult. They either create the room or grant single-chat
 * permission, and the owner check in updateAuthorityPanel decides which controls and
 * dismiss-button text appear.
 */
package zenmeto.cn.xiaohui.im.groupchat.multi

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.utils.Cxt

import java.io.Serializable

import zenmeto.cn.xhpermission.view.DialogAlertUtil
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.im.IMChatDataDao
import zenmeto.cn.xiaohui.im.SelectOriginContactPeopleActivity
import zenmeto.cn.xiaohui.im.accountassociation.IntegralToolRouteServiceImpl
import zenmeto.cn.xiaohui.im.contacts.IMContactsService
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.im.groupchat.discuss.ComMemberListItem
import zenmeto.cn.xiaohui.im.groupchat.discuss.CommonPeopleSelectionActivity
import zenmeto.cn.xiaohui.im.groupchat.discuss.SelectComChatMemberActivity
import zenmeto.cn.xiaohui.model.ChatRoom
import zenmeto.cn.xiaohui.model.GroupMemberCell
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity

class AllInOneChatInfoActivity : BaseChatInfoActivity() {
    /**
     * Stays null until updateAuthorityPanel runs, and is also null when there is no room or it has
     * no owner list; only a true value counts as owner.
     */
    private var isOwner: Boolean? = null
    private lateinit var emptyPanelLayout: ConstraintLayout
    private lateinit var optionPanelLayout: LinearLayout
    private lateinit var spaceView: View
    private lateinit var groupFileTitleView: TextView
    private lateinit var authorityTipsView: TextView
    private lateinit var authorityUsersView: TextView
    private lateinit var scrollView: ScrollView
    
    /**
     * Read once, on first access, from the launch intent, falling back to an empty string when the
     * extra is absent.
     */
    private val targetImUserName by lazy {
        intent.getStringExtra(KEY_TARGET_USER_ID) ?: ""
    }

    private fun setupTitlesAndHideOptions() {
        titleView.text = Cxt.getStr(R.string.user_im_moretoone_info_title)
        groupNameTitle.text = Cxt.getStr(R.string.combine_chat_detail_title)
        groupFileTitleView.text = Cxt.getStr(R.string.more2one_chatfile_title)
        groupApplyLayout.visibility = View.GONE
        groupSuperAdminLayout.visibility = View.GONE
        clearHistoryButton.visibility = View.GONE
        adminControlLayout.visibility = View.GONE
        groupMsgSearchLayout.visibility = View.GONE
        anonymityLayout.visibility = View.GONE
        inGroupCheckLayout.visibility = View.GONE
        answerBoardLayout.visibility = View.GONE
        noDisturbLayout.visibility = View.GONE
        adminManagerLayout.visibility = View.GONE
        groupDeskLayout.visibility = View.GONE
        groupQrcodeLayout.visibility = View.GONE
        groupNickNameLayout.visibility = View.GONE
        groupReportLayout.visibility = View.GONE
        // The hiding above runs first, so the owner branch of updateAuthorityPanel can switch
        // adminManagerLayout back on; reversing the order would hide it for owners too.
        updateAuthorityPanel()
    }


    private fun updateAuthorityPanel() {
        val imUser = UserService.getInstance().currentUser.imUser
        // True only when some owner's im_user_name equals the current user's IM name.
        isOwner = chatRoom?.owners?.any { it.im_user_name == imUser }
        val isOwnerValue = isOwner
        if (isOwnerValue == true) {
            authorityTipsView.visibility = View.VISIBLE
            singleChatPowerLayout.visibility = View.VISIBLE
            adminManagerLayout.visibility = View.VISIBLE
            // The dismiss button is visible in both branches; only its text differs, offering the
            // owner cancel-and-delete and everyone else exit-and-delete.
            dismissGroupButton.apply {
                visibility = View.VISIBLE
                text = Cxt.getStr(R.string.im_mixchat_cancel_and_delete)
            }
        } else {
            authorityTipsView.visibility = View.GONE
            singleChatPowerLayout.visibility = View.GONE
            adminManagerLayout.visibility = View.GONE
            dismissGroupButton.apply {
                visibility = View.VISIBLE
                text = Cxt.getStr(R.string.im_mixchat_exit_and_delete)
            }
        }
        // The listener is set again on every refresh. It opens the selection screen with the room
        // members, or an empty list without a room, plus the presenter's current permission list.
        singleChatPowerLayout.setOnClickListener { 
            CommonPeopleSelectionActivity.goActivity(this, chatRoom?.members?: emptyList(), (presenter as BaseGroupChatInfoProtocol.Presenter).getPermissionMemberList(), "单聊权限选择", true)
         }
    }

    private fun refreshViews() {
        // The anonymity visibility is set before setupTitlesAndHideOptions, which then hides
        // anonymityLayout again for this mode.
        updateAnonymityVisibility()
        setupTitlesAndHideOptions()
    }

    /**
     * The presenter gets the room before refreshRoomInfo runs. refreshViews must precede the
     * isOwner check, because it recomputes isOwner for the current room.
     */
    private fun showChatRoomInfo() {
        chatRoom?.let {
            presenter.setCurrentChatRoom(it)
        }
        refreshRoomInfo()
        emptyPanelLayout.visibility = View.GONE
        optionPanelLayout.visibility = View.VISIBLE
        spaceView.visibility = View.VISIBLE
        refreshViews()
        if (isOwner == true){
            chatRoom?.let { presenter.getSingleChatPermissionUserInTheRoom(it.imRoomId) }
        }
    }

    private fun handleUserSelectionResult(intent: Intent?) {
        // An empty room name means no room exists yet, so the selection creates one; with an
        // existing room the screen just closes.
        if (imRoomName.isNullOrEmpty()) {
            // A missing or non-list extra yields null and nothing happens. A list such as ["a",
            // "b"] becomes "a,b" for the creation request.
            val list: List<*>? = intent?.getSerializableExtra("KEY_OF_IM_USER_NAMES") as? List<*>
            list?.let {
                val newImUserNames = it.joinToString(",")
                presenter.createAllForOneChatRoom(targetImUserName, newImUserNames)
            }
        } else {
            finish()
        }
    }

    private fun handleGrantPermissionResult(intent: Intent?) {
        // All three derived values come from the same list in the same order. For members with
        // imName a and b and nickName A and B, the results are "a,b", "A,B" and [a, b].
        val list: List<GroupMemberCell>? = intent?.getSerializableExtra("KEY_OF_MEMBERS_RESULT") as? List<GroupMemberCell>
        list?.let {
            val imUserWishListNames = it.map { member -> member.imName }.joinToString(",")
            val userNickWishListNames = it.joinToString(",") { member -> member.nickName }
            val imUserWishList = it.map { member -> member.imName }.toMutableList()
            // Without a loaded room the request still goes out, with room id 0.
            val roomId = chatRoom?.imRoomId?: 0L
            (presenter as BaseGroupChatInfoProtocol.Presenter).grantSingleChatPermissionToUsers(roomId, imUserWishListNames, userNickWishListNames, imUserWishList)
        }
    }

    override fun createMemberAdapter() = AllInOneMemberAdapter(this)

    override fun editGroupName() = super.startEditGroupName(false)


    companion object {
        // Matches the literal 1001 used in gotoParticipantSelectionActivity, so that selection's
        // result reaches handleUserSelectionResult.
        const val REQUEST_CODE_OF_USER_SELECTION = 1001
        private const val KEY_TARGET_USER_ID = "KEY_ALL_FOR_ONE_CHAT_TARGET_USER_ID"
        
        @JvmStatic
        fun goActivity(activity: Activity, imRoomName: String, chattingRoomAtDomain: String, targetImUserName: String) {
            val intent = Intent(activity, AllInOneChatInfoActivity::class.java).apply {
                putExtra("imRoomName", imRoomName)
                putExtra("chattingUserNameAtDomain", chattingRoomAtDomain)
                putExtra(KEY_TARGET_USER_ID, targetImUserName)
            }
            // The caller receives this screen's result under request code 111.
            activity.startActivityForResult(intent, 111)
        }
    }

    /**
     * Sets all four flags together, so the view ends up either fully interactive or fully inert.
     */
    fun enableBackground(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.isActivated = enabled
        view.isClickable = enabled
        view.isFocusable = enabled
    }

    fun gotoParticipantSelectionActivity() {
        // Public users get SelectComChatMemberActivity, with the target wrapped in a
        // ComMemberListItem. Everyone else gets SelectOriginContactPeopleActivity, with the target
        // as a plain string. In both cases the target is the single filterList entry.
        val intent = if (UserService.getInstance().currentUser.isPublic)Intent(this, SelectComChatMemberActivity::class.java).apply {
            putExtra("fromType", 2)
            putExtra("isAllForOneEnv", true)
            val filterObj =  ComMemberListItem().apply {
                imNameStr = targetImUserName
            }
            putExtra("filterList", listOf(filterObj) as Serializable)
        }else Intent(this@AllInOneChatInfoActivity, SelectOriginContactPeopleActivity::class.java).apply {
            putExtra("KEY_IF_ONLY_RETURN_IM_USER_NAME", true)
            putExtra("isAllForOneEnv", true)
            putExtra("filterList", listOf(targetImUserName) as Serializable?)
        }
        startActivityForResult(intent, 1001)
    }

    /**
     * Swaps the option panel for the empty panel and resets the member grid to just the add
     * button, the entry point for creating a room.
     */
    override fun handleEmptySituation() {
        super.handleEmptySituation()
        emptyPanelLayout.visibility = View.VISIBLE
        optionPanelLayout.visibility = View.GONE
        spaceView.visibility = View.GONE
        memberAdapter.clearAllData()
        memberAdapter.appendAddButton()
        memberAdapter.notifyDataSetChanged()
    }

    override fun initDataInternal() {
        // These views are bound before the base setup and the refreshViews call below, because
        // reading a lateinit property before assignment throws.
        emptyPanelLayout = findViewById(R.id.clEmptyPanel)
        optionPanelLayout = findViewById(R.id.llOptionPanel)
        spaceView = findViewById(R.id.space1)
        groupFileTitleView = findViewById(R.id.tvGroupFileTitle)
        authorityTipsView = findViewById(R.id.tvAuthorityTips)
        authorityUsersView = findViewById(R.id.tvAuthorityUsers)
        scrollView = findViewById(R.id.scrollView)
        super.initDataInternal()
        // The refreshViews call below runs updateAuthorityPanel, which makes the dismiss button
        // visible again with owner or non-owner text.
        dismissGroupButton.visibility = View.GONE
        titleView.text = resources.getString(R.string.user_im_moretoone_info_title)
        refreshViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored. Request 1001 leads to room creation and request
        // 991 to the permission grant.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            REQUEST_CODE_OF_USER_SELECTION -> handleUserSelectionResult(data)
            991 -> handleGrantPermissionResult(data)
        }
    }

    override fun onCreateOneForAllRoomFailed(code: Int, errorMsg: String) {
        handleOtherError(code, errorMsg)
    }

    override fun onCreateOneForAllRoomSuccess(chatRoom: ChatRoom) {
        // Returns the new room's name and muc name to the caller, then adopts the room locally.
        // For instance, im_room_name "r1" and muc_name "muc" give chatUserAtDomain "r1@muc".
        val intent = Intent().apply {
            putExtra("imRoomName", chatRoom.im_room_name)
            putExtra("mucName", chatRoom.muc_name)
        }
        setResult(Activity.RESULT_OK, intent)
        this.chatRoom = chatRoom
        imRoomName = chatRoom.im_room_name ?: ""
        chatUserAtDomain = "${chatRoom.im_room_name}@${chatRoom.muc_name}"
        showChatRoomInfo()
        // Reloads the contact list, ignoring both success and failure, then sends the fixed route
        // codes to IntegralToolRouteServiceImpl.
        IMContactsService.getInstance().loadContactsListFromNet({}, { _, _ -> })
        IntegralToolRouteServiceImpl.newInstance().doRequest("P1500", "T1511")
    }

    override fun onGettingRoomDetailFailed(code: Int, errorMsg: String) {
        handleBizError(code, errorMsg)
    }

    override fun onGettingRoomDetailSuccess(chatRoomEntity: ChatRoomEntity) {
        // The entity is resolved into a room with all its members; if that yields null, the empty
        // state is shown instead.
        val chatRoom = IMChatDataDao.getInstance().getChatRoomWithAllMembers(chatRoomEntity)
        if (chatRoom != null) {
            this.chatRoom = chatRoom
            showChatRoomInfo()
        } else {
            handleEmptySituation()
        }
    }

    override fun onGettingSingleChatPermissionUserInTheRoomFailed(errMsg: String) {
        ToastUtils.showLong(errMsg)
    }

    override fun onGettingSingleChatPermissionUserInTheRoomSuccess(userNickNames: String) {
        authorityUsersView.text = userNickNames
    }

    override fun onGrantSingleChatPermissionFailed(errMsg: String) {
        ToastUtils.showLong(errMsg)
    }

    override fun onGrantSingleChatPermissionSuccess(userNickNames: String) {
        // A success toast appears only when the newly granted nicknames differ from the text
        // already shown; the text is updated either way.
        if (authorityUsersView.text != null){
            if (authorityUsersView.text != userNickNames) ToastUtil.getInstance().showToast("设置成功")
        }
        authorityUsersView.text = userNickNames
    }

    override fun onRestart() {
        super.onRestart()
        // Rebinds the views and re-applies the mode's visibility rules each time the activity
        // comes back into view.
        initDataInternal()
    }

    override fun onbtnDismissGroupClicked() {
        // Taps are ignored while a loading dialog is up or when no room is loaded.
        if (loadingDialog?.isShowing == true) return
        if (chatRoom ==null) return
        val imUser = userService.currentUser.imUser
        // Ownership is checked against ownerImName here rather than isOwner. A non-owner tap
        // toggles the function list instead of dismissing.
        if (ownerImName == imUser) DialogAlertUtil.confirm(
            this, R.string.dialog_dissmissgrouptitle,
            getString(R.string.dialog_isdissmissgroup)
        ) { _, _ ->
            loadingDialog.setMessage(getString(R.string.load_dissmissingroup))
            loadingDialog.show()
            val instance = GroupChatService.getInstance()
            instance.dismissRoom(chatRoom!!.im_room_name, "", {
                loadingDialog.close()
                // After a successful dismissal, the local chat for "name@muc" and the target user
                // is deleted. The screen then finishes with result code 113.
                val chattingRoomAtDomain = "${chatRoom!!.im_room_name}@${chatRoom!!.muc_name}"
                val targetImUserName = this@AllInOneChatInfoActivity.targetImUserName
                IMChatDataDao.getInstance().deleteM20Chat(chattingRoomAtDomain, targetImUserName)
                displayToast(getString(R.string.dissimissgroup_suc))
                setResult(113, Intent())
                finish()
            }, { i: Int, s: String ->
                loadingDialog.close()
                handleBizError(i, s)
            })
        }
        else toDisplayFunctions(functionListView.visibility != View.VISIBLE)
    }

    override fun toDisplayFunctions(visible: Boolean) {
        if (visible) {
            functionListView.visibility = View.VISIBLE
            // While the function list is shown, the scroll view underneath is made
            // non-interactive; hiding the list restores it.
            enableBackground(scrollView,false)
        } else {
            functionListView.visibility = View.GONE
            enableBackground(scrollView,true)
        }
    }

    override fun toReallyQuitRoom() {
        // The loading message is shown before the presenter is asked to leave the room.
        loadingDialog.setMessage(getString(R.string.load_quitgroup))
        loadingDialog.show()
        chatRoom?.let {
            presenter.quitRoomInAllForOneChatMode(it)
            }
    }
}
