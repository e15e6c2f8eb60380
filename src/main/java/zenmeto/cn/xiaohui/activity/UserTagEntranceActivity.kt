/*
 * Lets the user set a remark name for another IM user and shows the tags already given to that
 * user. The caller starts it with goActivityForResult, passing the IM user name and the current
 * remark as extras. initData binds the views, prefills the input and asks the presenter to load
 * tags; the presenter's callbacks then show either the comma-joined tag names or the empty tip.
 * Saving sends the trimmed remark through the presenter, and on success the screen returns
 * RESULT_OK and closes. Tapping the tag area opens another screen, and a RESULT_OK reply under
 * request code 10088 reloads the tags.
 */
package zenmeto.cn.xiaohui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.utils.getCompatColor
import com.lanvalor.xhcommonlib.utils.setFilters
import com.lanvalor.xhcommonlib.utils.setOnClickThrottleFirst
import com.lanvalor.xhcommonlib.utils.toast

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.adapter.UserTagSimpleItemViewModel
import zenmeto.cn.xiaohui.presenter.UserTagEntrancePresenter
import zenmeto.cn.xiaohui.presenter.UserTagEntranceProtocol
import zenmeto.cn.xiaohui.utils.filter.UserNameInputFilter

/**
 * 类的描述：给某个用户设置备注和标签入口界面
 */
class UserTagEntranceActivity: BaseXiaoHuiMvpActivity<UserTagEntranceProtocol.Presenter>(), UserTagEntranceProtocol.View {

    /**
     * Read from the launching intent on first access, with a missing extra becoming an empty
     * string. initData then sees a blank name, shows a toast and skips loading tags.
     */
    private val imUserName: String by lazy {
        intent.getStringExtra(KEY_OF_IM_USER_NAME) ?: ""
    }

    /**
     * Holds the remark passed in under KEY_OF_USER_TAG. It is used only to prefill the input and
     * the counter.
     */
    private val userTag: String by lazy {
        intent.getStringExtra(KEY_OF_USER_TAG) ?: ""
    }

    private lateinit var title: TextView

    private lateinit var backLayout: LinearLayout
    private lateinit var remarkNameInput: EditText
    private lateinit var countText: TextView
    private lateinit var saveRemarkText: TextView
    private lateinit var tagsBackground: ConstraintLayout
    private lateinit var emptyTipText: TextView
    private lateinit var userTagText: TextView
    private lateinit var arrowImage: ImageView

    override fun getLayoutId(): Int {
        return R.layout.activity_user_tag_entrance
    }

    /**
     * The outcome comes back through onSettingUserRemarkSomeoneSucceed or
     * onSettingUserRemarkSomeoneFailed.
     */
    private fun saveUserRemark(remark: String) {
        presenter.saveUserRemarkToSomeone(imUserName, remark)
    }

    /**
     * The empty tip and the tag text are never shown together: this helper and showUserTags each
     * make one visible and hide the other.
     */
    private fun showEmptyTip() {

        emptyTipText.visibility = View.VISIBLE
        userTagText.visibility = View.GONE
    }

    private fun showUserTags() {
        emptyTipText.visibility = View.GONE
        userTagText.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        title = findViewById(R.id.tvTitle)
        backLayout = findViewById(R.id.llBack)
        remarkNameInput = findViewById(R.id.etRemarkName)
        countText = findViewById(R.id.tvCount)
        saveRemarkText = findViewById(R.id.tvSaveRemark)
        tagsBackground = findViewById(R.id.clTagsBackground)
        emptyTipText = findViewById(R.id.tvEmptyTip)
        userTagText = findViewById(R.id.tvUserTag)
        arrowImage = findViewById(R.id.ivArrow)

        title.text = "备注名和标签"
        // The text watcher is attached only after this prefill, so it does not fire for it, and
        // the counter is written here instead. For example, a 4-character remark shows "4/10".
        if (!TextUtils.isEmpty(userTag)) {
            remarkNameInput.setText(userTag)
            countText.text = "${userTag.length}/10"
        }
        remarkNameInput.setFilters(UserNameInputFilter())
        remarkNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Save is enabled only for non-empty text, so whitespace alone still enables it. The
            // counter turns color_e44320 above 10 characters, so 11 characters show "11/10" in
            // that color.
            override fun afterTextChanged(edit: Editable?) {
                saveRemarkText.isEnabled = !(edit == null || edit.isEmpty())
                val length = edit?.length ?: 0
                countText.text = "$length/10"
                if (length > 10) countText.setTextColor(
                    getCompatColor(
                        R.color.color_e44320
                    )
                ) else
                    countText.setTextColor(
                        getCompatColor(
                            R.color.color_999999
                        )
                    )
            }

        })

        // When the name is blank, only a toast appears; neither presenter callback runs, so the
        // tag area stays as the layout defines it.
        if (imUserName.isBlank()) ToastUtils.showShort("im user name为空") else {
            presenter.loadUserTagsByUser(imUserName)
        }

        saveRemarkText.setOnClickThrottleFirst {
            val remarkTxt = remarkNameInput.text.toString()
            // The limit is checked on the untrimmed text. " abcdefghij " has 12 characters and is
            // rejected, even though it trims to 10, while a whitespace-only entry passes and is
            // saved as an empty string.
            if (remarkTxt.length > 10) {
                "限制长度10个字!".toast()
                return@setOnClickThrottleFirst
            }

            // 去掉首尾空格
            saveUserRemark(remarkTxt.trim())

        }

        tagsBackground.setOnClickThrottleFirst {
            // Passes imUserName as is, even when it is blank.
            AddUserTagToSomeoneActivity.goActivity(this, imUserName)
        }

        backLayout.setOnClickThrottleFirst {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored, and only request code 10088 triggers a
        // reload.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            10088 -> presenter.loadUserTagsByUser(imUserName)
        }
    }

    /**
     * On failure the message is shown and the view falls back to the empty tip.
     */
    override fun onLoadUserTagsByUserFailed(errMsg: String) {
        ToastUtils.showShort(errMsg)
        showEmptyTip()
    }

    override fun onLoadUserTagsByUserSucceed(tags: List<UserTagSimpleItemViewModel>) {
        if (tags.isEmpty()) showEmptyTip() else {
            showUserTags()
            userTagText.text = tags.joinToString(separator = ",") {
               it.tagName
            }
        }
    }

    override fun onSettingUserRemarkSomeoneFailed(errMsg: String) {
        ToastUtils.showShort(errMsg)
    }

    /**
     * No data Intent is attached, so the caller learns only that the save succeeded.
     */
    override fun onSettingUserRemarkSomeoneSucceed() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun initPresenter(): UserTagEntranceProtocol.Presenter {
        return UserTagEntrancePresenter(this)
    }

    companion object {

        private const val KEY_OF_IM_USER_NAME = "KEY_OF_IM_USER_NAME"

        private const val KEY_OF_USER_TAG = "KEY_OF_USER_TAG"

        /**
         * 跳转到给某个用户设置备注和标签的入口界面的请求码
         */
        const val REQUEST_CODE_OF_GOTO_USER_TAG_ENTRANCE = 1000

        /**
         * 跳转到给某个用户设置备注和标签的入口界面
         */
        @JvmStatic
        fun goActivityForResult(context: Activity, imUserName: String, userTag: String) {
            val intent = Intent(context, UserTagEntranceActivity::class.java)
            intent.putExtra(KEY_OF_IM_USER_NAME, imUserName)
            intent.putExtra(KEY_OF_USER_TAG, userTag)
            // The result reaches the calling Activity's onActivityResult under request code 1000.
            context.startActivityForResult(intent, REQUEST_CODE_OF_GOTO_USER_TAG_ENTRANCE)
        }
    }
}
