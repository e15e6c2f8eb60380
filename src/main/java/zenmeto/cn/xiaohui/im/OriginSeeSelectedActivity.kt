/*
 * Lists the contacts currently selected in a contact picker and returns their count to the caller.
 * onCreate binds the views, sets the click handlers, then builds the list. The data comes from
 * static state on one of two picker activities, chosen by the isFromSelectSingle extra. When
 * isAllContact is set, which is the default, it scans a flat list; otherwise it walks the root
 * organization tree recursively. An entry is added only if it is checked and not flagged
 * isNotAbleCheck, and when the screen is opened from group creation a made-up entry for the
 * logged-in user goes first. Back, the system back press and confirm all finish with RESULT_OK and
 * the list size under "deleteAfterNum".
 */
package zenmeto.cn.xiaohui.im

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanvalor.xhcommonlib.utils.Cxt

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchOrganization
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.clickWithTrigger

/**
 * 查看已选联系人.
 */
class OriginSeeSelectedActivity : BaseNeedLoginBizActivity() {
    private val mAdapter by lazy { OriginSeeSelectedAdapter() }
    private lateinit var tvTitle: TextView
    private lateinit var tvSubAction: TextView
    private lateinit var llBack: LinearLayout
    private lateinit var rvSelected: RecyclerView
    /**
     * Rebuilt by initData; its size, including the self entry when present, is the count returned
     * under "deleteAfterNum".
     */
    private var selectedUsers = arrayListOf<BranchUser>()

    /**
     * 是否直接显示所有正常账号 true-搜索联系人
     */
    private val isAllContact by lazy {
        // Defaults to true, so an Intent without this extra takes the flat-list path.
        intent.getBooleanExtra("isAllContact", true)
    }

    /**
     * 区别是否从创建群聊且只能选择一人的跳转
     */
    private val isFromSelectSingle by lazy {
        intent.getBooleanExtra(ISFROMSELECTSINGLE, false)
    }

    /**
     * 区别是否从创建新群聊跳转来 (考虑是否显示自己)
     */
    private val isFromCreateTopic by lazy {
        intent.getBooleanExtra("isFromCreateGroup", false)
    }

    companion object {
        private val fromSelectSingleKey = "isFromSelectSingle"
        /**
         * Exposed through a getter so callers put the extra under the same key that
         * isFromSelectSingle reads.
         */
        val ISFROMSELECTSINGLE get() = fromSelectSingleKey
    }

    private fun initData() {
        // 已选联系人的数据整合.
        if (isAllContact) {
            val initAllBranUserList =
                if (isFromSelectSingle) {
                    // Both possible sources are static fields on the picker activities, read
                    // directly rather than passed in the Intent.
                    SelectOriginContactPeopleSingleActivity.initAllBranUserList
                } else {
                    SelectOriginContactPeopleActivity.initAllBranUserList
                }
            // 开始整合已选联系人数据.
            selectedUsers.clear()
            if (isFromCreateTopic) {
                // The self entry heads the list; for example, self plus two checked users gives a
                // size of 3.
                selectedUsers.add(createSelfUser())
            }
            addCheckedUsers(initAllBranUserList)
        } else {
            val rootBranchOrganization =
                if (isFromSelectSingle) {
                    SelectOriginContactPeopleSingleActivity.rootBranchOrganization
                } else {
                    SelectOriginContactPeopleActivity.rootBranchOrganization
                }
            selectedUsers.clear()
            if (isFromCreateTopic) {
                selectedUsers.add(createSelfUser())
            }
            // The tree path fills the same selectedUsers list, in depth-first order.
            collectCheckedUsers(rootBranchOrganization, selectedUsers)
        }
        // The adapter shares this list reference.
        mAdapter.dataList = selectedUsers
        mAdapter.notifyDataSetChanged()

    }

    private fun initEvent() {
        // The back button and the confirm action return the same result.
        llBack.clickWithTrigger (){
            val intent = Intent().apply {
                putExtra("deleteAfterNum", selectedUsers.size)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        tvSubAction.clickWithTrigger (){
            intent = Intent()
            intent.putExtra("deleteAfterNum", selectedUsers.size)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun initView() {
        tvTitle = findViewById(R.id.tvTitle)
        tvSubAction = findViewById(R.id.tvSubAction)
        llBack = findViewById(R.id.llBack)
        rvSelected = findViewById(R.id.rvSelected)
        tvTitle.text = Cxt.getStr(R.string.contact_selected_list_title)
        tvSubAction.visibility = View.VISIBLE
        tvSubAction.text = Cxt.getStr(R.string.confirm)
        val layoutManager = LinearLayoutManager(this)
        rvSelected.layoutManager = layoutManager
        val itemDecoration = DividerItemDecoration(this, layoutManager.orientation)
        rvSelected.addItemDecoration(itemDecoration)
        itemDecoration.setDrawable(resources.getDrawable(R.drawable.message_list_divider))
        rvSelected.adapter = mAdapter
    }

    /**
     * Built fresh rather than taken from the data, with "(自己)" added to the name and
     * isNotAbleCheck set; both collectors skip entries with that flag.
     */
    private fun createSelfUser() = BranchUser().apply {
        avatarUrl = UserService.getInstance().currentUser.avatarURL
        name = UserService.getInstance().currentUser.trueName + "(自己)"
        isNotAbleCheck = true
    }

    private fun addCheckedUsers(list: List<BranchUser>) {
        for (branchUser in list) {
            val added = branchUser.isChecked && !branchUser.isNotAbleCheck
            if (added) {
                selectedUsers.add(branchUser)
            }
        }
    }

    /**
     * Recursive: a BranchUser child is tested and added if eligible, null children are dropped,
     * and any other child is walked as a nested organization.
     */
    private fun collectCheckedUsers(
        branchOrganization: BranchOrganization,
        users: MutableList<BranchUser>
    ) {
        val children = branchOrganization.children
        for (branchObject in children.filterNotNull()) {
            if (branchObject is BranchUser) {
                val branchUser = branchObject
                val added = branchUser.isChecked && !branchUser.isNotAbleCheck
                if (added) {
                    users.add(branchUser)
                }
            } else {
                collectCheckedUsers(branchObject, users)
            }
        }
    }

    override fun onBackPressed() {
        // setResult is called before super, which finishes the activity, so this result is the one
        // delivered.
        val intent = Intent().apply {
            putExtra("deleteAfterNum", selectedUsers.size)
        }
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_origin_see_selected)
        // initView must run before initEvent, because initEvent reads llBack and tvSubAction,
        // which are lateinit and assigned only in initView.
        initView()
        initEvent()
        initData()
    }

}
