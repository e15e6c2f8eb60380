/*
 * Lists the users in SelectContactWrapperFragment's shared selected-user set. When it is opened
 * from group creation, an uncheckable entry for the logged-in user is put first. onCreate binds
 * the views, then wires the back and confirm actions, then fills the adapter. Every exit through
 * the back row, the confirm text or the system back key stores the same result: the selected set's
 * size at that moment.
 */
package zenmeto.cn.xiaohui.im.enterprisecontact.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.OriginSeeSelectedAdapter
import zenmeto.cn.xiaohui.im.enterprisecontact.bo.BranchUser
import zenmeto.cn.xiaohui.im.enterprisecontact.view.fragment.SelectContactWrapperFragment
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.user.User
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.clickWithTrigger

/**
 * Registered with ARouter under this path, so callers can open it by path instead of by class.
 */
@Route(path = "/enterprise/see_select_contact")
class SeeSelectedContactActivity : BaseNeedLoginBizActivity() {
    private lateinit var titleTxtView: TextView
    private lateinit var tvSubAction: TextView
    private lateinit var llBack: LinearLayout
    private lateinit var selectedContactRecyclerView: RecyclerView
    private val adapter: OriginSeeSelectedAdapter by lazy { OriginSeeSelectedAdapter() }
    /**
     * Read lazily from the starting intent; it is false when the extra is absent.
     */
    private val isFromCreateGroup by lazy { intent.getBooleanExtra("isFromCreateGroup", false) }


    /**
     * Holds whatever set the fragment's companion field refers to when this activity is
     * constructed. The count returned as the result is read from this set, not from the displayed
     * list.
     */
    private val selectedUserSet: HashSet<BranchUser> = SelectContactWrapperFragment.selectedUserList
    /**
     * Captured once at construction; createSelfUser copies its fields.
     */
    private val currentUser: User = UserService.getInstance().currentUser

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_origin_see_selected)
        // initView must run before initEvent, because initEvent reads the lateinit views and would
        // throw if they were not yet assigned.
        initView()
        initEvent()
        initData()
    }

    private fun initData() {
        val selfUser = createSelfUser()
        // Copies the set into a list, so the display order follows the HashSet's iteration order.
        val dataList = ArrayList(selectedUserSet)
        //从建群跳转过来的话就加上自己
        if (isFromCreateGroup && !selectedUserSet.contains(selfUser)) {
            dataList.add(0, selfUser)
        }
        try {
            // Passes the adapter its own copy, so changes to dataList after this point are not
            // seen by the adapter.
            adapter.dataList = ArrayList(dataList)
            adapter.notifyDataSetChanged()
        } catch (e: Exception){
            e.printStackTrace()
            LogUtils.e(TAG, "查看已选通讯录用户数据转换异常：${e.message}")
        }


    }

    private fun initView() {
        titleTxtView = findViewById(R.id.tvTitle)
        tvSubAction = findViewById(R.id.tvSubAction)
        llBack = findViewById(R.id.llBack)
        selectedContactRecyclerView = findViewById(R.id.rvSelected)
        titleTxtView.text = Cxt.getStr(R.string.contact_selected_list_title)
        tvSubAction.visibility = View.VISIBLE
        tvSubAction.text = Cxt.getStr(R.string.confirm)

        val layoutManager = LinearLayoutManager(this@SeeSelectedContactActivity)
        selectedContactRecyclerView.layoutManager = layoutManager
        //添加分割线
        val divider = DividerItemDecoration(this@SeeSelectedContactActivity, layoutManager.orientation)
        selectedContactRecyclerView.addItemDecoration(divider)
        // The divider drawable is set after the decoration is added; this still takes effect
        // because the decoration reads its drawable each time it draws.
        divider.setDrawable(resources.getDrawable(R.drawable.message_list_divider))

        selectedContactRecyclerView.adapter = adapter

    }

    /**
     * Builds a fresh entry for the logged-in user. Its display name is trueName with the "myself"
     * string appended, while its nickname is trueName alone. It is marked isNotAbleCheck so it
     * cannot be toggled.
     */
    private fun createSelfUser(): BranchUser {
        val tmpUser = BranchUser()
        tmpUser.avatarUrl = currentUser.avatarURL
        tmpUser.name = currentUser.trueName + Cxt.getStr(R.string.user_im_contact_myself)
        tmpUser.nickname = currentUser.trueName
        tmpUser.isNotAbleCheck = true
        tmpUser.imUserName = currentUser.imUser
        tmpUser.userId = currentUser.id
        return tmpUser
    }

    private fun initEvent() {
        // The back row and the confirm text behave the same: store the count, then close.
        llBack.clickWithTrigger {
            setSelectedCountResult()
            finish()
        }
        tvSubAction.clickWithTrigger {
            setSelectedCountResult()
            finish()
        }
    }

    /**
     * 将已选数量作为结果返回
     */
    private fun setSelectedCountResult() {
        val data = Intent()
        // Counts only the shared set, so the self entry added for display is never included. For
        // example, with 3 selected users opened from group creation, 4 rows are shown but 3 is
        // returned.
        data.putExtra("deleteAfterNum", selectedUserSet.size)
        setResult(Activity.RESULT_OK, data)
    }

    /**
     * Stores the result before the default back handling closes the activity, so a system back
     * also reports the count.
     */
    override fun onBackPressed() {
        setSelectedCountResult()
        super.onBackPressed()
    }

    companion object {
        private const val TAG = "SeeSelectedContactActivity"
    }
}
