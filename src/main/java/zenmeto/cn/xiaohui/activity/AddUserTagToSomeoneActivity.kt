/*
 * Lets the user edit the tags attached to one IM user, identified by a name passed in the
 * launching Intent. Startup binds two flow layouts, installs their adapters and listeners, then
 * asks the presenter to load tags. The load result is a pair (the user's current tags, the
 * remaining tags) that replaces the contents of both layouts. Tapping a lower tag or entering one
 * in the append dialog inserts it before the append button, and delete icons remove tags. Saving
 * sends the tag names as a JSON array; success returns RESULT_OK, and leaving with unsaved changes
 * asks for confirmation first.
 */
package zenmeto.cn.xiaohui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.lanvalor.xhcommonlib.NoDoubleClickListener
import com.lanvalor.xhcommonlib.widget.dragflowlayout.AbstractDragAdapter
import com.lanvalor.xhcommonlib.widget.dragflowlayout.DragFlowLayout

import kotlin.jvm.JvmStatic

import zenmeto.cn.xhpermission.view.DialogAlertUtil
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.adapter.UserTagSimpleItemViewModel
import zenmeto.cn.xiaohui.presenter.AddUserTagToUserPresenter
import zenmeto.cn.xiaohui.presenter.AddUserTagToUserProtocol
import zenmeto.cn.xiaohui.system.XiaohuiApp
import zenmeto.cn.xiaohui.user.AppendNewTagDialog
import zenmeto.cn.xiaohui.utils.XiaohuiViewUtils

/**
 * 给别人添加用户标签
 */
class AddUserTagToSomeoneActivity : BaseXiaoHuiMvpActivity<AddUserTagToUserProtocol.Presenter>(), AddUserTagToUserProtocol.View {
    private lateinit var titleView: TextView
    private lateinit var subActionView: TextView
    private lateinit var backLayout: LinearLayout
    private lateinit var userTagsLayout: DragFlowLayout
    private lateinit var allUserTagsLayout: DragFlowLayout



    /**
     * Read on first access, which happens in initData; falls back to an empty string when the
     * extra is missing.
     */
    private val imUserName by lazy {
        intent.getStringExtra(KEY_OF_IM_USER_NAME) ?: ""
    }

    @JvmName("imUserNameOrEmpty") private fun getImUserName(): String = imUserName

    companion object {
        /**
         * 设置用户标签给某一个人
         */
        const val REQUEST_CODE_OF_ADD_USER_TAG_TO_SOMEONE = 10088
        /**
         * Must match the key read by imUserName above.
         */
        private const val KEY_OF_IM_USER_NAME = "KEY_OF_IM_USER_NAME"
        @JvmStatic
        fun goActivity(activity: Activity, imUserName: String) {
            val intent = Intent(activity, AddUserTagToSomeoneActivity::class.java)
            intent.putExtra(KEY_OF_IM_USER_NAME, imUserName)
            // Started for a result so the caller can detect RESULT_OK, which is set only after a
            // successful save.
            activity.startActivityForResult(intent, REQUEST_CODE_OF_ADD_USER_TAG_TO_SOMEONE)
        }
    }

    override fun initData() {
        titleView = findViewById(R.id.tvTitle)
        subActionView = findViewById(R.id.tvSubAction)
        backLayout = findViewById(R.id.llBack)
        userTagsLayout = findViewById(R.id.layoutUserTags) // 用户已有的标签
        allUserTagsLayout = findViewById(R.id.layoutAllUserTags) // 可供选择的标签
        // Adapters must be installed before loadTags, because the load callback fills the layouts
        // through their item managers.
        setupUserTagsLayout()
        setupAllTagsLayout()
        initListener()
        presenter.loadTags(getImUserName())
    }


    private fun initListener() {
        titleView.text = "添加标签"
        subActionView.text = "保存"
        subActionView.visibility = View.VISIBLE
        subActionView.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(view: View) {
                saveUserTags()
            }
        })
        backLayout.setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(view: View) {
                // The list passed to the presenter still contains the append button entry.
                if (presenter.hasTagsChanged(getUserTags())) {
                    confirmSaveChanges()
                } else {
                    finish()
                }
            }
        })
    }


    /**
     * 添加新标签进入 `所有的标签`
     */
    private fun addTagToAllTags(tag: UserTagSimpleItemViewModel) {
        // Uses the view model's equals, so a tag already present is not added twice.
        if (!getAllUserTags().contains(tag)) {
            allUserTagsLayout.getDragItemManager().addItem(tag)
        }
    }

    /**
     * 插入用户标签[tag]进入 [userTagsLayout]中，位置在追加标签按钮之前
     */
    private fun insertUserTag(tag: UserTagSimpleItemViewModel) {
        val allTags = getUserTags()
        // Relies on the append button being in the list: with [A, B, +] the position is 2, giving
        // [A, B, new, +] and keeping the button last.
        val position = allTags.indexOfFirst { it.isSpecialAppendButton }
        userTagsLayout.getDragItemManager().addItem(position, tag)
    }

    // 获取所有的标签
    private fun getAllUserTags(): List<UserTagSimpleItemViewModel> {
        return allUserTagsLayout.getDragItemManager().getItems()
    }

    /**
     * 获取用户的标签列表[userTagsLayout]，包括[isSpecialAppendButton=true]的追加标签按钮，调用者注意过滤
     */
    private fun getUserTags(): List<UserTagSimpleItemViewModel> {
        return userTagsLayout.getDragItemManager().getItems()
    }


    private fun setupAllTagsLayout() {
        // Neither layout allows dragging; both act only as tap targets.
        allUserTagsLayout.setDraggable(false)
        allUserTagsLayout.setDragAdapter(object : AbstractDragAdapter<UserTagSimpleItemViewModel>() {
            override fun getData(itemView: View): UserTagSimpleItemViewModel {
                // Reads back the model stored in the view's tag by onBindData below, so binding
                // must have happened first.
                return itemView.tag as UserTagSimpleItemViewModel
            }

            override fun onBindData(itemView: View, position: Int, data: UserTagSimpleItemViewModel) {
                itemView.tag = data
                val tvTag = itemView.findViewById<TextView>(R.id.tvTag)
                val ivDelete = itemView.findViewById<ImageView>(R.id.ivDelete)
                tvTag.text = data.tagName
                ivDelete.visibility = View.GONE
                itemView.setOnClickListener {
                    // A tag already chosen is ignored. The tapped tag stays in the lower layout;
                    // it is copied, not moved.
                    if (!getUserTags().contains(data)) {
                        insertUserTag(data)
                    }
                }
            }

            override fun getItemLayoutId(): Int {
                return R.layout.item_simple_user_tag
            }

        })
    }

    private fun setupUserTagsLayout() {
        userTagsLayout.setDraggable(false)
        userTagsLayout.setDragAdapter(object : AbstractDragAdapter<UserTagSimpleItemViewModel>() {
            override fun getData(itemView: View): UserTagSimpleItemViewModel {
                return itemView.tag as UserTagSimpleItemViewModel
            }

            override fun onBindData(itemView: View, position: Int, data: UserTagSimpleItemViewModel) {
                itemView.tag = data
                val tvTag = itemView.findViewById<TextView>(R.id.tvTag)
                val ivDelete = itemView.findViewById<ImageView>(R.id.ivDelete)
                // Widens the delete icon's touch area by 20dp converted to pixels.
                XiaohuiViewUtils.expandViewTouchDelegate(ivDelete, XiaohuiApp.getApp().dp2pixel(20))
                // The append button entry shows a fixed label and no delete icon, and opens the
                // new-tag dialog.
                if (data.isSpecialAppendButton) {
                    tvTag.text = "+ 添加标签"
                    ivDelete.visibility = View.GONE
                    itemView.setOnClickListener {
                        showAppendTagDialog()
                    }
                } else {
                    tvTag.text = data.tagName
                    ivDelete.visibility = View.VISIBLE
                    ivDelete.setOnClickListener {
                        // Removes the tag only from the user's list. The lower layout is
                        // unchanged, since tapping never removed anything from it.
                        userTagsLayout.getDragItemManager().removeItem(data)
                    }
                }

            }

            override fun getItemLayoutId(): Int {
                return R.layout.item_simple_user_tag
            }

        })
    }

    private fun saveUserTags() {
        // Shown as soon as saving starts, before the presenter reports success or failure.
        ToastUtils.showShort("保存数据！")
        // Drops the append button and keeps names in display order. For example, [work, friend, +]
        // becomes the JSON string ["work","friend"].
        val userTags = getUserTags().filter { !it.isSpecialAppendButton }.map { it.tagName }
        val tags = Gson().toJson(userTags)
        presenter.setUserTagToSomeone(getImUserName(), tags)
    }

    override fun onLoadingUserTagsSucceed(result: Pair<List<UserTagSimpleItemViewModel>, List<UserTagSimpleItemViewModel>>) {
        val (userTags, leftTags) = result
        // Whatever the presenter supplies replaces the current items in both layouts, append
        // button included if present.
        userTagsLayout.getDragItemManager().replaceAll(userTags)
        allUserTagsLayout.getDragItemManager().replaceAll(leftTags)
    }

    override fun onLoadingUserTagsFailed(errMsg: String) {
        ToastUtils.showShort(errMsg)
    }

    override fun onSettingUserTagSomeoneSucceed() {
        // Lets the launcher, which used REQUEST_CODE_OF_ADD_USER_TAG_TO_SOMEONE, see the save
        // succeeded.
        setResult(RESULT_OK)
        finish()
    }

    override fun onSettingUserTagSomeoneFailed(errMsg: String) {
        // The screen stays open, so the user can retry the save.
        ToastUtils.showShort(errMsg)
    }


    override fun initPresenter(): AddUserTagToUserProtocol.Presenter {
        return AddUserTagToUserPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_user_tag
    }

    private fun showAppendTagDialog() {
        val dialog = AppendNewTagDialog(this)
        dialog.setSaveListener {
            // Unlike the tap path, this does not check whether the typed tag is already in the
            // user's list.
            insertUserTag(UserTagSimpleItemViewModel(it))
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onBackPressed() {
        // Uses the same unsaved-change check as the toolbar back button.
        if (presenter.hasTagsChanged(getUserTags())) {
            confirmSaveChanges()
        } else {
            super.onBackPressed()
        }
    }


    private fun confirmSaveChanges() {
        // Choosing save runs saveUserTags, which closes the screen only on success. The Runnable
        // finishes the screen without saving.
        DialogAlertUtil.confirm(mContext, R.string.app_tip, "是否保存本次编辑？",
                R.string.save, R.string.cancel, true, DialogInterface.OnClickListener { _, _ ->
            saveUserTags()
        }, Runnable {
            finish()
        })
    }

}
