/*
 * Lets the user pick members of a group chat room and remove them. onCreate binds the views and
 * click handlers, then fills a searchable contact fragment with the room's members, converted to
 * BranchUser and sorted by pinyin first letter. Pressing the action button copies the checked
 * users into selectedMembers and calls kickToRoom. On success it sends a removal tip message,
 * posts RemoveMemberGroupEvent and finishes the activity. The loading dialog opened before the
 * kick is closed in the failure handler and in the tip callback.
 */
package zenmeto.cn.xiaohui.im.groupchat.discuss

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.Lmsg
import com.lanvalor.xhcommonlib.utils.Cxt

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.common.CalculateSelectContactListener
import zenmeto.cn.xiaohui.common.CommonOriginAllContactFragment
import zenmeto.cn.xiaohui.im.AbstractIMMessage
import zenmeto.cn.xiaohui.im.GroupMessageService
import zenmeto.cn.xiaohui.im.RemoveMemberGroupEvent
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.groupchat.GroupChatService
import zenmeto.cn.xiaohui.model.ChatRoom
import zenmeto.cn.xiaohui.model.ChatRoom.MembersBean
import zenmeto.cn.xiaohui.model.GroupMemberCell
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.utils.HandlerThreadUtils
import zenmeto.cn.xiaohui.utils.OcPinYinUtil

import org.greenrobot.eventbus.EventBus

class GroupDeleteMemberActivity : BaseNeedLoginBizActivity(), CalculateSelectContactListener {
    private lateinit var titleView: TextView
    private lateinit var subActionView: TextView
    private lateinit var backView: LinearLayout
    private val logTag = GroupDeleteMemberActivity::class.java.name
    /**
     * Read lazily from the "chatRoom" intent extra; the cast throws if the extra is missing or is
     * not a ChatRoom.
     */
    private val chatRoom: ChatRoom by lazy {
        intent.getSerializableExtra("chatRoom") as ChatRoom
    }
    /**
     * Null room or MUC names become empty strings before they reach kickToRoom.
     */
    private val imRoomName: String by lazy { chatRoom.im_room_name ?: "" }
    private val mucName: String by lazy { chatRoom.muc_name ?: "" }
    /**
     * Only picks which of two tip string resources kickMembers formats.
     */
    private val isAllForOneEnv: Boolean by lazy {
        intent.getBooleanExtra("isAllForOneEnv", false)
    }
    private val groupChatService = GroupChatService.getInstance()
    /**
     * Refilled from the fragment's selection on each action press; collectImNames and
     * joinNickNames read it, so it must be filled before kickMembers runs.
     */
    private var selectedMembers: ArrayList<GroupMemberCell> = ArrayList()

    /**
     * Posts onMembersDeleted to the UI thread with zero delay, so it runs after the current
     * callback returns rather than inline.
     */
    private fun finishDeleteDelayed() {
        HandlerThreadUtils.runOnUIThreadDelay({
            onMembersDeleted()
        }, 0)
    }

    private fun onMembersDeleted() {
        contactFragment.updateDataByDeletedControl()
        ToastUtils.showShort(getString(R.string.delete_membersuc))
        mLoadingDialog.close()
        finish()
    }

    /**
     * Built when the activity is constructed; initData gives it the member list and attaches it to
     * flContainer.
     */
    private val contactFragment = CommonOriginAllContactFragment.newInstanceWithSearchMode()
    /**
     * If the current user's imUser matches no owner's im_user_name, admins are dropped from the
     * list; for example, a non-owner seeing members [A(admin), B, C] is offered only B and C.
     */
    private fun initData() {
        val allMembers = chatRoom.members
        // Admins are hidden from the list unless the current user is an owner
        val isNotOwner = chatRoom.owners.none { it.im_user_name == UserService.getInstance().getCurrentUser().imUser }
        val adminMembers = if(isNotOwner) chatRoom.members.filter { it.isAdmin } else emptyList()
        if(adminMembers.isNotEmpty()) allMembers.removeAll(adminMembers)
        allMembers.forEach {
            if (1 == chatRoom.roomType && it.isCurrent) {
            } else {
                GroupMemberCell().apply {
                    nickName = it.trueName
                    avater = it.avatar
                    imName = it.im_user_name
                }
            }
        }
        // Empty unchecked and default-checked lists mean every listed member can be toggled and
        // none starts checked.
        contactFragment.setUnCheckableUserList(emptyList()).setDefaultCheckUserList(emptyList()).setContactUserList(allMembers.toBranchUsers())
        supportFragmentManager.beginTransaction()
                .replace(R.id.flContainer, contactFragment, "allcontactfragment")
                .commit()
    }

    private fun initEvent() {
        backView.clickWithTrigger { finish() }
        subActionView.clickWithTrigger {
            selectedMembers.clear()
            // A null selection becomes an empty list, which leads to the "nothing selected" toast
            // below.
            selectedMembers.addAll(contactFragment.getSelectedList(true)?.toGroupMemberCells() ?: mutableListOf<GroupMemberCell>())
            if(selectedMembers.isEmpty()) {
                ToastUtils.showShort(getString(R.string.delete_membernull))
                return@clickWithTrigger
            }
            showLoadingDialog(getString(R.string.load_deleting))
            kickMembers()
        }
    }

    private fun initView() {
        titleView = findViewById(R.id.tvTitle)
        subActionView = findViewById(R.id.tvSubAction)
        backView = findViewById(R.id.llBack)
        // The title shows 0 here because nothing is selected yet; onCalculateChange updates it
        // afterwards.
        titleView.text = Cxt.getStr(R.string.comselectmember_selected, selectedMembers.size)
        subActionView.visibility = View.VISIBLE
        subActionView.text = Cxt.getStr(R.string.comselectmember_finish)
    }

    private fun BranchUser.toGroupMemberCell(): GroupMemberCell = GroupMemberCell().also {
        it.avater = avatarUrl
        it.nickName = name
        it.imName = imUserName
    }

    /**
     * A null list yields an empty result, and null entries are skipped.
     */
    private fun List<BranchUser>?.toGroupMemberCells(): ArrayList<GroupMemberCell> =
            if (this == null) ArrayList() else ArrayList<GroupMemberCell>().apply {
                addAll(this@toGroupMemberCells.filterNotNull().map { it.toGroupMemberCell() })
            }

    private fun MembersBean.toBranchUser(): BranchUser = BranchUser().also {
        it.avatarUrl = avatar
        it.name = trueName
        it.imUserName = im_user_name
        // A null trueName is passed as an empty string to the pinyin helper.
        it.firstLetter = OcPinYinUtil.getOnePinyinFirstCase(trueName ?: "")
    }

    private fun List<MembersBean>?.toBranchUsers(): ArrayList<BranchUser> =
            if (this == null) ArrayList() else ArrayList<BranchUser>().apply {
                addAll(this@toBranchUsers.filterNotNull().map { it.toBranchUser() })
                sortWith(Comparator { user1, user2 -> comparePinyinFirstLetter(user1, user2) })
            }

    private fun comparePinyinFirstLetter(user1: BranchUser?, user2: BranchUser?): Int {
        // Compares only the first character of each firstLetter, so it relies on both users being
        // non-null and having a non-empty firstLetter.
        return OcPinYinUtil.ocPinYinFirstLetterCompare(user1!!.firstLetter[0], user2!!.firstLetter[0])
    }

    /**
     * The IM names and tip text are built before the call, so they reflect the selection at press
     * time; success goes to sendRemoveTip and failure to onKickFailed.
     */
    private fun kickMembers() {
        val allKickNeeIds: List<String> = collectImNames()
        val removeMembersTip = if (isAllForOneEnv) getString(R.string.user_im_group_remove_member_tip_afo, joinNickNames())
            else getString(R.string.user_im_group_remove_member_tip, joinNickNames())
        groupChatService.kickToRoom(imRoomName, mucName, allKickNeeIds,
                { sendRemoveTip(removeMembersTip, allKickNeeIds) },
                { code, failure -> onKickFailed(code, failure) })
    }

    private fun sendRemoveTip(removeMembersTip: String, allKickNeeIds: List<String>) {
        // Built from the raw chatRoom fields, not the defaulted lazy values; for example, room
        // "r1" in MUC "conf" gives "r1@conf".
        val roomAtDomain = "${chatRoom.im_room_name}@${chatRoom.muc_name}"
        val subjectId = chatRoom.subject_id
        val naturalName = chatRoom.natural_name
        GroupMessageService(roomAtDomain, subjectId, naturalName)
                .removeMemberTip(removeMembersTip, allKickNeeIds) { code, message ->
                    onRemoveTipSent(roomAtDomain, code, message)
                }
    }

    private fun onRemoveTipSent(roomAtDomain: String, code: Int, message: AbstractIMMessage?) {
        // Code 0 schedules the finish and posts the event carrying the room address. Any other
        // code only logs, so the activity stays open. The dialog is closed in both cases.
        if (code == 0) {
            finishDeleteDelayed()
            val event = RemoveMemberGroupEvent(roomAtDomain)
            EventBus.getDefault().post(event)
        } else {
            Lmsg.e(logTag, "send kick tip failed")
        }
        mLoadingDialog.close()
    }

    private fun onKickFailed(code: Int, failure: String?) {
        mLoadingDialog.close()
        ToastUtils.showShort(getString(R.string.delete_member_failed))
    }

    /**
     * Returns one imName per selected member, in selection order.
     */
    private inline fun collectImNames(): List<String> = ArrayList<String>().apply {
        for (member in selectedMembers) add(member.imName)
    }

    /**
     * Joins nicknames with "、", with no separator before the first; for example, [A, B] gives
     * "A、B".
     */
    private fun joinNickNames(): String {
        val builder = StringBuilder()
        selectedMembers.forEachIndexed { idx, member ->
            if (idx != 0) {
                builder.append("、")
            }
            builder.append(member.nickName)
        }
        return builder.toString()
    }

    /**
     * Shows the count reported by the fragment, not selectedMembers.size, which changes only when
     * the action button is pressed.
     */
    override fun onCalculateChange(checked: Boolean, count: Int) {
        titleView.text = Cxt.getStr(R.string.comselectmember_selected, count)
    }

    /**
     * initView must run before initEvent because the handlers use its views; initData runs last to
     * attach the fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_delete_member)
        initView()
        initEvent()
        initData()
    }

}
