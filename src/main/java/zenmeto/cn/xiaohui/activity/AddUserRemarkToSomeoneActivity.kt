/*
 * Screen for editing the remark name shown for another user. The remark length is capped at
 * MAX_INPUT_TAG_SIZE characters. The caller opens it through goActivity, which passes the IM user
 * name, the current tag and the true name as intent extras. On start it fills the field from the
 * tag and asks the presenter to load the remark. Two text watchers then truncate over-long input,
 * with a shared flag telling the second watcher to move the cursor. Saving goes through the
 * presenter. A success callback sets RESULT_OK and closes, so the caller's onActivityResult sees
 * the result.
 */
package zenmeto.cn.xiaohui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.setFilters
import com.lanvalor.xhcommonlib.utils.setOnClickThrottleFirst
import com.lanvalor.xhcommonlib.utils.toast
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.presenter.AddUserRemarkToUserPresenter
import zenmeto.cn.xiaohui.presenter.AddUserRemarkToUserProtocol
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.utils.filter.UserNameInputFilter

class AddUserRemarkToSomeoneActivity : BaseXiaoHuiMvpActivity<AddUserRemarkToUserProtocol.Presenter>(), AddUserRemarkToUserProtocol.View {

    companion object {
        /**
         * This cap drives the counter text, the truncation in the first watcher and the length
         * check on save.
         */
        const val MAX_INPUT_TAG_SIZE = 10//最大字符数
        const val REQUEST_CODE_OF_ADD_USER_REMARK_TO_SOMEONE = 10088
        @JvmStatic
        fun goActivity(activity: Activity, imUserName: String, userTag: String, userTrueName: String) {
            val intent = Intent(activity, AddUserRemarkToSomeoneActivity::class.java)
            intent.putExtra("KEY_OF_IM_USER_NAME", imUserName)
            intent.putExtra("KEY_OF_USER_TAG", userTag)
            intent.putExtra("KEY_OF_USER_TRUE_NAME", userTrueName)
            activity.startActivityForResult(intent, REQUEST_CODE_OF_ADD_USER_REMARK_TO_SOMEONE)
        }
    }

    private lateinit var etRemarkName: EditText
    private lateinit var tvCount: TextView
    private lateinit var llBack: LinearLayout
    private lateinit var tvTitle: TextView
    private lateinit var tvSaveRemark: TextView

    /**
     * Set by the first watcher when it truncates, then read and cleared by the second watcher's
     * afterTextChanged.
     */
    private var mSetCursorFlag = false

    /**
     * The extra is read once, on first access; a missing extra becomes an empty string.
     */
    private val mGetImUserNameLazy = lazy {
        intent.getStringExtra("KEY_OF_IM_USER_NAME") ?: ""
    }

    private fun getImUserName(): String {
        return mGetImUserNameLazy.value
    }

    private val getUserTag by lazy {
        intent.getStringExtra("KEY_OF_USER_TAG") ?: ""
    }

    private val getUserTrueName by lazy {
        intent.getStringExtra("KEY_OF_USER_TRUE_NAME") ?: ""
    }

    override fun initPresenter(): AddUserRemarkToUserProtocol.Presenter {
        return AddUserRemarkToUserPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_user_remark
    }

    override fun initData() {
        tvTitle = findViewById(R.id.tvTitle)
        llBack = findViewById(R.id.llBack)
        tvCount = findViewById(R.id.tvCount)
        etRemarkName = findViewById(R.id.etRemarkName)
        tvSaveRemark = findViewById(R.id.tvSaveRemark)
        loadUserRemark()
        initListener()
    }

    private fun initListener() {
        tvTitle.text = "备注名和标签"
        tvCount.text = "0/$MAX_INPUT_TAG_SIZE"
        // A non-empty tag prefills the field and the counter before the watchers are added, so
        // this setText triggers no truncation.
        if(!TextUtils.isEmpty(getUserTag)){
            etRemarkName.setText(getUserTag)
            tvCount.text = "${getUserTag.length}/$MAX_INPUT_TAG_SIZE"
        }
        etRemarkName.setFilters(UserNameInputFilter())
        etRemarkName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            // For example, pasting text that reaches 13 characters gives a length over 10, so the
            // user gets a toast and the text is cut to its first 10 characters. setText then runs
            // this watcher again with length 10, which passes, and the counter shows 10/10.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var content_length = etRemarkName.text?.length ?: 0
                if (content_length > MAX_INPUT_TAG_SIZE) {
                    "限制长度${MAX_INPUT_TAG_SIZE}个字".toast()
                    mSetCursorFlag = true
                    content_length = MAX_INPUT_TAG_SIZE
                    etRemarkName.setText(etRemarkName.text.subSequence(0,MAX_INPUT_TAG_SIZE))
                }
                tvCount.text = "$content_length/$MAX_INPUT_TAG_SIZE"
            }
        })

        //截断后将光标移到末尾
        etRemarkName.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            // setText does not keep the cursor position, so after a truncation the cursor is
            // placed at the end, index 10.
            override fun afterTextChanged(s: Editable?) {
                if (mSetCursorFlag) {
                    etRemarkName.setSelection(MAX_INPUT_TAG_SIZE)
                    mSetCursorFlag = false
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })
        applySaveButtonBackground()
        tvSaveRemark.setOnClickThrottleFirst {
            // The length check uses the untrimmed text, but only the trimmed text is passed on.
            val input = etRemarkName.text.toString()
            if (input.length > MAX_INPUT_TAG_SIZE) {
                "限制长度${MAX_INPUT_TAG_SIZE}个字".toast()
                return@setOnClickThrottleFirst
            }
            saveUserRemark(input.trim())
        }
        llBack.setOnClickThrottleFirst {
            finish()
        }
    }

    private fun applySaveButtonBackground() {
        // The rounded background is recolored with the skin's title bar color.
        val drawable = resources.getDrawable(R.drawable.bg_4178ff_radius_4dp) as GradientDrawable
        drawable.setColor(CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor))
        tvSaveRemark.background = drawable
    }

    private fun loadUserRemark() {
        presenter.loadUserRemark(getImUserName())
    }

    private fun saveUserRemark(remark:String) {
        val tag = getUserTag
        // The comparison uses the untrimmed field text. If it equals the original tag, the screen
        // reports success without calling the presenter.
        if (tag.equals(etRemarkName.text.toString())) {
            onSettingUserRemarkSomeoneSucceed()
            return
        }
        //如果markName为空，使用name
        val trueName = getUserTrueName
        // For example, input of only spaces trims to "", so the user's true name is saved instead.
        val finalRemark = if(remark.isEmpty()) trueName else remark
        presenter.saveUserRemarkToSomeone(getImUserName(),finalRemark)
    }

    /**
     * The loaded result is ignored; the field keeps the tag passed in the intent.
     */
    override fun onLoadingUserRemarkSucceed(result: Any) {

    }

    override fun onLoadingUserRemarkFailed(errMsg: String) {
        ToastUtils.showShort(errMsg)
    }

    override fun onSettingUserRemarkSomeoneSucceed() {
        ToastUtils.showShort("保存数据成功！")
        // The caller's onActivityResult receives RESULT_OK for
        // REQUEST_CODE_OF_ADD_USER_REMARK_TO_SOMEONE.
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * On failure the screen stays open, so the user can edit and save again.
     */
    override fun onSettingUserRemarkSomeoneFailed(errMsg: String) {
        ToastUtils.showShort(errMsg)
    }

}
