/*
 * Lets the user create or edit a tag: a name field plus a five-column grid of member cells that
 * normally ends with an add cell and a delete-mode cell. Callers open it either with an existing
 * tag's name and id, or with id 0 and a preselected member list. initData binds views, wires
 * listeners and the adapter, then fills the grid from the intent or asks the presenter to load the
 * tag's members. The presenter answers through the View callbacks at the bottom. Saving sends the
 * id, name and comma-joined IM names of the real members, and success returns RESULT_OK to the
 * caller.
 */
package zenmeto.cn.xiaohui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.lanvalor.xhcommonlib.utils.Cxt
import java.io.Serializable
import zenmeto.cn.xhpermission.view.DialogAlertUtil
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.adapter.UserItemViewModel
import zenmeto.cn.xiaohui.im.groupchat.discuss.ComMemberListItem
import zenmeto.cn.xiaohui.im.groupchat.discuss.SelectComChatMemberActivity
import zenmeto.cn.xiaohui.presenter.EditUserTagPresenter
import zenmeto.cn.xiaohui.presenter.EditUserTagProtocol
import zenmeto.cn.xiaohui.utils.clickWithTrigger

/**
 * The View half of EditUserTagProtocol; the presenter built in initPresenter is reached through
 * `presenter` and reports back through the on…Succeed/Failed overrides.
 */
class EditUserTagActivity : BaseXiaoHuiMvpActivity<EditUserTagProtocol.Presenter>(), EditUserTagProtocol.View {
    companion object {
        /**
         * Request code for the member picker started from the add cell; its result is merged into
         * the grid in onActivityResult.
         */
        const val REQUEST_CODE_ADD_USER = 10077
        /**
         * Both launchers use this request code; the caller receives RESULT_OK only after a save or
         * delete succeeds.
         */
        const val REQUEST_CODE_OF_MODIFY_TAGS = 10011

        /**
         * A nonzero tagId gives the modify title, and only a positive one shows the delete-tag
         * button.
         */
        fun goActivityForResult(activity: Activity, tagName: String, tagId: Int) {
            val intent = Intent(activity, EditUserTagActivity::class.java)
                .putExtra(KEY_OF_TAG_NAME, tagName)
                .putExtra(KEY_OF_TAG_ID, tagId)
            activity.startActivityForResult(intent, REQUEST_CODE_OF_MODIFY_TAGS)
        }

        /**
         * With id 0 the title reads create and delete is hidden; selectedUsers must be a
         * List<ComMemberListItem> for initData to use it, otherwise the detail load for id 0 runs
         * instead.
         */
        fun goActivityWithUsers(activity: Activity, selectedUsers: Serializable?) {
            val intent = Intent(activity, EditUserTagActivity::class.java)
                .putExtra(KEY_OF_TAG_NAME, "")
                .putExtra(KEY_OF_TAG_ID, 0)
                .putExtra("KEY_OF_USER_VIEW_MODEL", selectedUsers)
            activity.startActivityForResult(intent, REQUEST_CODE_OF_MODIFY_TAGS)
        }

        const val KEY_OF_TAG_NAME = "KEY_OF_TAG_NAME"
        const val KEY_OF_TAG_ID = "KEY_OF_TAG_ID"
    }

    /**
     * The grid's backing list; hasMembers, saveData and every sentinel lookup read adapterItems
     * from here.
     */
    private val userListAdapter by lazy { ItemAdapter<UserItemViewModel>() }
    /**
     * Assigned in initAdapter, before anything is added to userListAdapter.
     */
    private var fastAdapter: FastAdapter<UserItemViewModel>? = null

    /**
     * Lazy so the intent is read on first use, after the activity has its intent.
     */
    private val _tagName: String by lazy { intent.getStringExtra(KEY_OF_TAG_NAME).orEmpty() }
    private val _tagId: Int by lazy { intent.getIntExtra(KEY_OF_TAG_ID, 0) }
    /**
     * Shared sentinel cells with empty names; the positional true marks the add cell, and
     * onActivityResult re-appends these same instances.
     */
    private val specialAddButtonModel = UserItemViewModel("", "", "", true)
    private val specialDeleteButtonModel = UserItemViewModel("", "", "", isSpecialDeleteButton = true)

    // view
    private lateinit var etUserTagName: EditText
    private lateinit var tvTitle: TextView
    private lateinit var tvSubAction: TextView
    private lateinit var tvDeleteUserTag: TextView
    private lateinit var llBack: LinearLayout
    private lateinit var rvList: RecyclerView

    override fun getLayoutId(): Int = R.layout.activity_edit_user_tag

    override fun initPresenter(): EditUserTagProtocol.Presenter {
        return EditUserTagPresenter(this)
    }

    override fun initData() {
        etUserTagName = findViewById(R.id.etUserTagName)
        tvTitle = findViewById(R.id.tvTitle)
        tvSubAction = findViewById(R.id.tvSubAction)
        tvDeleteUserTag = findViewById(R.id.tvDeleteUserTag)
        llBack = findViewById(R.id.llBack)
        rvList = findViewById(R.id.rvList)
        setSwipeBackEnable(false)
        // A blank name leaves the field empty, so create mode starts with nothing typed.
        if (_tagName.isNotBlank()) {
            etUserTagName.setText(_tagName)
        }
        // Any nonzero id, negative included, picks the modify title, while the delete button
        // checks for a positive id.
        tvTitle.text = if (0 != _tagId) {
            Cxt.getStr(R.string.modify_tab)
        } else {
            Cxt.getStr(R.string.create_tab)
        }
        tvSubAction.text = Cxt.getStr(R.string.save)
        tvSubAction.visibility = View.VISIBLE
        // Views must be bound before listeners and the adapter attach; the list is filled only
        // after the adapter exists.
        initListener()
        initAdapter()
        // A missing extra or a list of another type yields null through the safe cast and becomes
        // an empty list below.
        val selectedUsers =
            (intent.getSerializableExtra("KEY_OF_USER_VIEW_MODEL") as? List<ComMemberListItem>)
                ?.map { UserItemViewModel(it.imNameStr, it.nickName, it.head) }

        (selectedUsers ?: emptyList())
            .toMutableList()
            .also {
                // No preselected users means the members come from the presenter, answered in
                // onLoadingUserTagDetailSucceed or Failed.
                if (it.isEmpty()) {
                    presenter.loadUserTagDetail(_tagId)
                } else {
                    // Add then delete cells go after the members, so the delete cell always sits
                    // last.
                    it.add(UserItemViewModel("", "", "", true))
                    it.add(UserItemViewModel("", "", "", isSpecialDeleteButton = true))
                    userListAdapter.add(it)
                }
            }
        // While a load is pending the list is empty, so save starts disabled.
        updateSubActionState()
    }

    // 更新 subAction 文本状态
    private fun updateSubActionState() {
        // Example: name "a" but only the two sentinels gives hasMembers false, so save is disabled
        // and drawn at half alpha.
        when {
            !hasMembers || etUserTagName.text.isNullOrEmpty() -> {
                tvSubAction.apply {
                    isEnabled = false
                    alpha = 0.5f
                }
            }
            else -> {
                tvSubAction.apply {
                    isEnabled = true
                    alpha = 1f
                }
            }
        }
    }

    // 初始化监听
    private fun initListener() {
        tvSubAction.setOnClickListener(::onSubActionClick)
        if (_tagId > 0) {
            tvDeleteUserTag.visibility = View.VISIBLE
            tvDeleteUserTag.setOnClickListener(::onDeleteTagClick)
        } else {
            tvDeleteUserTag.visibility = View.GONE
        }
        // With no name and no members the screen just closes; otherwise save runs
        // onBackSaveConfirmed and the other choice closes without saving.
        llBack.clickWithTrigger {
            if (!hasMembers && etUserTagName.text.isNullOrEmpty()) {
                finish()
            } else {
                DialogAlertUtil.confirm(
                    mContext,
                    R.string.app_tip,
                    "是否保存本次编辑",
                    R.string.save,
                    R.string.do_not_save,
                    true,
                    ::onBackSaveConfirmed
                ) {
                    finish()
                }
            }
        }
        // Each edit re-evaluates the save button's enabled state.
        etUserTagName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSubActionState()
                etUserTagName.text.toString().length
            }
        })
    }

    // 保存信息
    private fun onSubActionClick(view: View?) {
        // The button is enabled for any non-empty name, so a name of only spaces reaches here and
        // is stopped by the blank check; 19 characters fails the length check and nothing is sent.
        when {
            etUserTagName.text.isNullOrBlank() -> {
                ToastUtils.showShort("标签名字不能为空")
                return
            }
            etUserTagName.text.toString().length > 18 -> {
                ToastUtils.showShort("标签不可以超过18个字哦~")
                return
            }
            else -> saveData()
        }
    }

    /**
     * The confirm button calls confirmDeleteTag; the other choice does nothing and the dialog
     * closes.
     */
    private fun onDeleteTagClick(view: View?) {
        DialogAlertUtil.confirm(
            mContext,
            R.string.app_tip,
            "标签中的联系人不会被删除，是否删除标签？",
            R.string.delete,
            R.string.cancel,
            true,
            ::confirmDeleteTag
        ) { noOp() }
    }

    /**
     * Only reachable when _tagId > 0, since the button is hidden otherwise.
     */
    private fun confirmDeleteTag(di: DialogInterface?, which: Int) {
        presenter.deleteUserTag(_tagId)
    }

    /**
     * Repeats onSubActionClick's checks and adds the member check, because the back dialog also
     * appears when a name is typed but no member is present.
     */
    private fun onBackSaveConfirmed(di: DialogInterface?, which: Int) {
        when {
            etUserTagName.text.isNullOrBlank() -> {
                ToastUtils.showShort("标签名字不能为空")
                return
            }
            etUserTagName.text.toString().length > 18 -> {
                ToastUtils.showShort("标签不可以超过18个字哦~")
                return
            }
            !hasMembers -> {
                ToastUtils.showShort("请添加成员")
                return
            }
            else -> saveData()
        }
    }

    private fun noOp() = Unit
    /**
     * Sentinels are dropped before joining: members u1 and u2 plus both sentinels give "u1,u2".
     */
    private fun saveData() {
        val imUserNames = userListAdapter.adapterItems
            .filter { !(it.isSpecialDeleteButton || it.isSpecialAddButton) }
            .joinToString(",", transform = UserItemViewModel::imUserName)
        presenter.setUserTagToGroupOfPeople(_tagId, etUserTagName.text.toString(), imUserNames)
    }

    /**
     * The list counts as having members when at least one entry is neither the add nor the
     * delete sentinel, and an empty list never does.
     */
    private val hasMembers: Boolean
        get() = userListAdapter.adapterItems.let {
            when (it.size) {
                0 -> false
                else -> it.any { m -> !m.isSpecialDeleteButton && !m.isSpecialAddButton }
            }
        }

    private fun initAdapter() {
        // Five cells per row.
        rvList.layoutManager = GridLayoutManager(iContext, 5)
        fastAdapter = FastAdapter.with(userListAdapter)
        fastAdapter?.withEventHook(object : ClickEventHook<UserItemViewModel>() {
            // Only holders of type UserItemViewModel.ViewHolder get the click hook, on their whole
            // item view.
            override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
                if (viewHolder is UserItemViewModel.ViewHolder) {
                    return viewHolder.itemView
                }
                return null
            }

            override fun onClick(
                v: View,
                position: Int,
                fastAdapter: FastAdapter<UserItemViewModel>,
                item: UserItemViewModel
            ) {
                // Sentinel checks come first, so an add or delete cell is never treated as a
                // member to remove.
                when {
                    // 添加成员
                    item.isSpecialAddButton -> {
                        // The real members go to the picker as filterList, together with fromType
                        // 5, and the result returns under REQUEST_CODE_ADD_USER.
                        val context = iContext
                        val intent = Intent(context, SelectComChatMemberActivity::class.java)
                        userListAdapter.adapterItems
                            .filterNot { it.isSpecialDeleteButton || it.isSpecialAddButton }
                            .map {
                                ComMemberListItem().apply {
                                    nickName = it.userName
                                    imNameStr = it.imUserName
                                }
                            }
                            .let { data ->
                                intent.putExtra("filterList", data as Serializable)
                                intent.putExtra("fromType", 5)
                                startActivityForResult(intent, REQUEST_CODE_ADD_USER)
                            }
                    }
                    // 切换删除模式
                    item.isSpecialDeleteButton -> {
                        // Every member's flag flips, shown or not, and the payload lets each shown
                        // cell switch its own mode in place. Both sentinels are then removed while
                        // the grid is in delete mode.
                        userListAdapter.adapterItems
                            .filterNot { it.isSpecialDeleteButton || it.isSpecialAddButton }
                            .forEach { it.isEditMode = !it.isEditMode }
                        // The payload lets bound cells rebind partially instead of fully.
                        fastAdapter.notifyItemRangeChanged(
                            0,
                            userListAdapter.adapterItems.size,
                            "TOGGLE_MODE"
                        )

                        // Both positions are found before removing; the delete cell sits after the
                        // add cell, so removing it first leaves the add cell's index valid.
                        var specialDeleteButtonPosition: Int? = null
                        userListAdapter.adapterItems.forEachIndexed { index, model ->
                            if (model.isSpecialDeleteButton) {
                                specialDeleteButtonPosition = index
                            }
                        }
                        var specialAddButtonPosition: Int? = null
                        userListAdapter.adapterItems.forEachIndexed { index, model ->
                            if (model.isSpecialAddButton) {
                                specialAddButtonPosition = index
                            }
                        }
                        specialDeleteButtonPosition?.let { userListAdapter.remove(it) }
                        specialAddButtonPosition?.let { userListAdapter.remove(it) }
                    }
                    // 删除用户
                    item.isEditMode -> {
                        // Removes the tapped cell by its adapter position.
                        userListAdapter.remove(position)
                        // Once the last cell is gone, the add cell returns so members can still be
                        // added.
                        if (userListAdapter.adapterItemCount == 0) {
                            userListAdapter.add(specialAddButtonModel)
                        }
                        // Removing the last real member disables save.
                        updateSubActionState()
                    }
                }
            }
        })
        rvList.adapter = fastAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            when (requestCode) {
                REQUEST_CODE_ADD_USER -> {
                    // A missing or mistyped result gives an empty list, so only the sentinels
                    // move.
                    val newUsers =
                        (data?.getSerializableExtra("KEY_OF_USER_VIEW_MODEL") as? List<ComMemberListItem>)
                            ?.map { UserItemViewModel(it.imNameStr, it.nickName, it.head) }
                            ?: emptyList()

                    var specialDeleteButtonPosition: Int? = null
                    userListAdapter.adapterItems.forEachIndexed { index, item ->
                        if (item.isSpecialDeleteButton) {
                            specialDeleteButtonPosition = index
                        }
                    }
                    var specialAddButtonPosition: Int? = null
                    userListAdapter.adapterItems.forEachIndexed { index, item ->
                        if (item.isSpecialAddButton) {
                            specialAddButtonPosition = index
                        }
                    }
                    // Same order as in delete mode: the higher-indexed delete cell goes first so
                    // the add cell's index stays right.
                    specialDeleteButtonPosition?.let { userListAdapter.remove(it) }
                    specialAddButtonPosition?.let { userListAdapter.remove(it) }
                    // Picked users follow the existing members, then both sentinels are appended
                    // after them.
                    userListAdapter.add(newUsers)

                    userListAdapter.add(
                        this@EditUserTagActivity.specialAddButtonModel
                    )
                    userListAdapter.add(
                        this@EditUserTagActivity.specialDeleteButtonModel
                    )

                    // Newly added members can enable save if a name is already present.
                    updateSubActionState()
                }
                else -> Unit
            }
        }
    }

    /**
     * Same rule as the back button in the title bar: ask to save only when a name or a member
     * exists.
     */
    override fun onBackPressed() {
        when {
            !hasMembers && etUserTagName.text.isNullOrEmpty() -> super.onBackPressed()
            else ->
                DialogAlertUtil.confirm(
                    mContext,
                    R.string.app_tip,
                    "是否保存本次编辑",
                    R.string.save,
                    R.string.do_not_save,
                    true,
                    ::onBackSaveConfirmed,
                ) {
                    super.onBackPressed()
                }
        }
    }

    override fun onDeleteUserTagFailed(errorMsg: String) {
        ToastUtils.showShort("标签删除失败: $errorMsg")
    }

    override fun onDeleteUserTagSucceed() {
        ToastUtils.showShort("标签删除成功")
        // RESULT_OK tells the opener that the tag changed.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onLoadingUserTagDetailFailed(errorMsg: String) {
        ToastUtils.showShort(errorMsg)
        // The list stays as it was, so save keeps its current state.
        updateSubActionState()
    }

    override fun onLoadingUserTagDetailSucceed(result: List<UserItemViewModel>) {
        // The whole list, sentinels included, is replaced by the loaded result.
        userListAdapter.clear()
        userListAdapter.add(result)
        updateSubActionState()
    }

    override fun onSettingUserTagToGroupOfPeopleFailed(errorMsg: String) {
        // The screen stays open, so the user can change the input and save again.
        ToastUtils.showShort(errorMsg)
    }

    override fun onSettingUserTagToGroupOfPeopleSucceed() {
        ToastUtils.showShort("标签保存成功")
        setResult(Activity.RESULT_OK)
        finish()
    }
}
