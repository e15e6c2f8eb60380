/*
 * Lets the user pick contacts from a list loaded from the network, then returns the picks to the
 * caller as a list of CommonUser. onCreate reads three lists of user keys from the Intent, finds
 * the views, gives those lists to the adapter, and then requests the contacts. The success
 * callback fills memberList and refreshes the adapter. The adapter's localSelectList holds the
 * live ticks; select-all and the finish button both read it. The finish button turns the ticks
 * back into users and returns them with RESULT_OK.
 */
package zenmeto.cn.xiaohui.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import java.io.Serializable

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.common.bean.CommonUser
import zenmeto.cn.xiaohui.im.accountassociation.UserBlackListService
import zenmeto.cn.xiaohui.im.contacts.IMContactsService
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView
import zenmeto.cn.xiaohui.im.groupchat.discuss.ComMemberListItem
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.ChatServerService
import zenmeto.cn.xiaohui.user.model.ContactImInfo
import zenmeto.cn.xiaohui.utils.OcPinYinUtil

class CommonXiaoHuiContactActivity : BaseNeedLoginBizActivity() {

    /**
     * Holds one row per loaded contact, in the order the server sent them. Each row's userAtDomain
     * is the key matched against every selection and skip list.
     */
    private val memberList = ArrayList<ComMemberListItem>()
    private val contactsService: IMContactsService = IMContactsService.getInstance()
    /**
     * Keys that select-all skips unless they are also in mutableSelectList. The caller's list and
     * the blacklisted IM names are both added here.
     */
    private val filterList = ArrayList<String>()
    /**
     * Keys passed in as already selected; select-all never adds them to or removes them from
     * localSelectList.
     */
    private val selectList = ArrayList<String>()
    /**
     * Keys that select-all still toggles even when they also appear in filterList.
     */
    private val mutableSelectList = ArrayList<String>()
    private lateinit var adapter: CommonXHContactListAdapter

    // 视图引用
    lateinit var cbAllSelect: CheckBox
    lateinit var rvMemberList: RecyclerView
    lateinit var letterIndexView: LetterIndexBubbleView
    lateinit var toolbarBack: LinearLayout
    lateinit var tvSelected: TextView
    lateinit var tvFinish: TextView

    private fun initData() {
        // The list is only filled when the success callback runs, so it stays empty until the
        // request answers.
        contactsService.loadContactsListFromNet(::onContactsLoaded, ::onContactsError)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        cbAllSelect.setOnCheckedChangeListener(::onSelectAllChanged)
        // This needs rvMemberList to be found already, so initViews must run before initListener.
        letterIndexView.bindRecyclerView(rvMemberList)
    }

    private fun notifyAdapterChanged() {
        adapter.notifyDataSetChanged()
    }

    /**
     * 读取 Intent 中传入的屏蔽列表、选择列表和黑名单
     */
    private fun readIntentLists() {
        // 屏蔽列表
        if (intent.extras?.containsKey("filterList") == true) {
            // A missing or null extra leaves the list empty instead of failing.
            intent.getStringArrayListExtra("filterList")?.let(filterList::addAll)
        }
        // 选择列表
        if (intent.extras?.containsKey("selectedList") == true) {
            intent.getStringArrayListExtra("selectedList")?.let(selectList::addAll)
        }
        // 可变选择列表
        if (intent.extras?.containsKey("mutableSelectedList") == true) {
            intent.getStringArrayListExtra("mutableSelectedList")?.let(mutableSelectList::addAll)
        }
        // 合并黑名单用户
        UserBlackListService.getInstance().userBlackList?.imUserNames?.let(filterList::addAll)
    }

    private fun buildSelectedUsers(): List<CommonUser> {
        // Read once per call, so every returned user gets the same server id suffix.
        val chatServerId = ChatServerService.getInstance().currentChatServerId
        return memberList
            .asSequence()
            .filter { it.userAtDomain in adapter.localSelectList }
            .map { item ->
                val id = item.userAtDomain.substring(
                    0,
                    item.userAtDomain.indexOf("im.example")
                )
                CommonUser(item.nickName, id + chatServerId)
            }
            .toList()
    }

    private fun populateMembers(list: List<ContactImInfo>) {
        list.forEach { info ->
            val member = ComMemberListItem().apply {
                    val nickname = info.nickName
                    head = info.avatar
                    imNameStr = info.jgImUsername
                    nickName = nickname
                    friendId = info.friendId
                    isCanSelected = info.isAppNew
                    userAtDomain = info.imAtDomain
                    // The first letter comes from the nickname and feeds the letter index;
                    // isCanSelected above is taken from isAppNew.
                    firstLetter = OcPinYinUtil.getOnePinyinFirstCase(nickname)
                }
                memberList.add(member)
            }
        adapter.setMemberList(memberList)
        // After the list is handed to the adapter, the view scrolls back to the top;
        // onContactsLoaded then refreshes the adapter.
        rvMemberList.scrollToPosition(0)
    }

    private fun initViews() {
        toolbarBack = findViewById(R.id.toolbar_back)
        tvSelected = findViewById(R.id.tv_selected)
        tvFinish = findViewById(R.id.tv_finish)
        cbAllSelect = findViewById(R.id.cb_allSelect)
        rvMemberList = findViewById(R.id.rv_memberList)
        letterIndexView = findViewById(R.id.letter_index_view)
        toolbarBack.setOnClickListener(::onToolbarBackClick)
        tvFinish.setOnClickListener(::onFinishClick)

        // 设置分隔线
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // Passing a null theme loads the divider drawable without theme attributes.
        decoration.setDrawable(resources.getDrawable(R.drawable.message_list_divider, null))
        rvMemberList.addItemDecoration(decoration)

        // 初始化 Adapter
        adapter = CommonXHContactListAdapter()
        rvMemberList.adapter = adapter
        // These lists are already filled by readIntentLists, which is why onCreate reads the
        // Intent first.
        adapter.apply {
            filterList = this@CommonXiaoHuiContactActivity.filterList
            selectList = this@CommonXiaoHuiContactActivity.selectList
            mutableSelectedList = this@CommonXiaoHuiContactActivity.mutableSelectList
        }
    }

    /** Toolbar 返回按钮点击 */
    private fun onToolbarBackClick(view: View) = onClicks(view)

    /** 完成按钮点击 */
    private fun onFinishClick(view: View) = onClicks(view)

    /** 联系人加载成功回调 */
    private fun onContactsLoaded(contacts: List<ContactImInfo>) {
        populateMembers(contacts)
        notifyAdapterChanged()
    }

    /** 联系人加载失败回调 */
    private fun onContactsError(code: Int, msg: String?) {
        handleBizError(code, msg)
    }

    /** 全选状态改变回调 */
    private fun onSelectAllChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Every row the user may tick (as the adapter enables it) is ticked or cleared in the
        // adapter's localSelectList, which decides how each row shows as checked.
        val keys = memberList.map { it.userAtDomain }
            .filter { it !in selectList && (it in mutableSelectList || it !in filterList) }
        // Removing the keys first stops duplicates when select-all is checked twice; on uncheck,
        // the removal is the whole change. Example: with members a, b and c, where a is in
        // selectList and b only in filterList, keys is [c], so checking adds only c.
        adapter.localSelectList.removeAll(keys)
        if (isChecked) {
            adapter.localSelectList.addAll(keys)
            notifyAdapterChanged()
        } else {
            notifyAdapterUnchecked()
        }
    }

    /** 全选取消回调 */
    private fun notifyAdapterUnchecked() {
        adapter.notifyDataSetChanged()
    }

    fun onClicks(view: View) {
        when (view.id) {
            // Closes without setting a result, so the caller gets the default canceled result.
            R.id.toolbar_back -> finish()
            R.id.tv_finish -> {
                Intent().apply {
                    putExtra(
                        "KEY_SELECT_USER_LIST",
                        buildSelectedUsers() as Serializable
                    )
                    // Inside apply, this is the Intent being built, while setResult and finish are
                    // called on the activity.
                    setResult(Activity.RESULT_OK, this)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_select_comchat_member)
        // The order matters: the lists are read first so the adapter receives them filled, the
        // views are found before listeners use them, and the network request comes last so its
        // callback finds everything ready.
        readIntentLists()
        initViews()
        initListener()
        initData()
    }
}
