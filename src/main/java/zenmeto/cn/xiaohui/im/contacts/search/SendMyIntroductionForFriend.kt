/*
 * Screen for sending a friend application to the user identified by the xiaohuiId extra. onCreate
 * reads the extras, then initView binds the views, prefills the introduction and wires the send
 * button. If the current user may add friends, it also searches that id to fill the tip and remark
 * from the found nickname. Pressing send validates lengths, disables the button and calls
 * SearchFriendService.addFriend. Success returns RESULT_OK and finishes, while failure re-enables
 * the button and passes the error to handleBizError.
 */
package zenmeto.cn.xiaohui.im.contacts.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.lanvalor.xhcommonlib.utils.CommonUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.clickWithTrigger

class SendMyIntroductionForFriend : BaseNeedLoginBizActivity() {

    companion object {
        val TAG = SendMyIntroductionForFriend::class.java.name
        /**
         * Intent extra key for the target xiaohuiId, and callers must use this exact key.
         */
        const val NAME = "n"
        const val NICK_NAME = "nickName"
        const val SEND_APPLY = 111
    }

    private val userService: UserService = UserService.getInstance()
    private var nickName = ""
    /**
     * Read once when the activity is created and used for the self-add check and the
     * isFriendEnable check.
     */
    private var currentUser = userService.currentUser
    private lateinit var titleTextView: TextView
    private lateinit var backLayout: LinearLayout
    private lateinit var introductionTipView: AppCompatTextView
    private lateinit var introductionEditText: TextInputEditText
    private lateinit var remarkEditText: TextInputEditText
    private lateinit var sendApplyButton: Button
    private var xiaohuiId: String = ""

    private fun setRemarkText(remark: String) {
        remarkEditText.setText(remark)
    }

    /**
     * Limits are character counts of the raw field text, so 101 introduction characters or 11
     * remark characters fail. The introduction is checked first, so only one toast shows.
     */
    private fun validateInput(): Boolean {
        val intro = introductionEditText.text?:""
        val rem = remarkEditText.text?:""
        if (intro.length > 100) {
            showToast(Cxt.getStr(R.string.public_tag_introduction_limit))
            return false
        } else if (rem.length > 10) {
            showToast(Cxt.getStr(R.string.public_tag_remark_limit))
            return false
        }
        return true
    }

    private fun closeActivity() {
        displayToast(R.string.user_im_send_apply_successful)
        val data = Intent()
        // The Intent carries no data, so callers only learn of success from RESULT_OK.
        this.setResult(Activity.RESULT_OK, data)
        this.finish()
    }


    private fun initView() {
        titleTextView = findViewById(R.id.tvTitle);
        backLayout = findViewById(R.id.llBack);
        introductionTipView = findViewById(R.id.tvIntroductionTip)
        introductionEditText = findViewById(R.id.etIntroduction)
        remarkEditText = findViewById(R.id.etRemark)
        sendApplyButton = findViewById(R.id.sendApplyBtn)

        // The passed nickname gives an immediate tip, and a single search hit later overwrites it.
        if (!nickName.isBlank()) {
            showIntroductionTip(nickName)
        }
        titleTextView.text = Cxt.getStr(R.string.user_add_contacts)
        // Called before the friend-enable check, so the send button is wired even when the screen
        // is about to finish.
        initIntroduction(xiaohuiId)
        LogUtils.v(TAG, "find nick name and display tip by xiaohui id:$xiaohuiId")
        if (currentUser.isFriendEnable) {
            searchUserByXiaohuiId(xiaohuiId)
            setupBackButton()
        } else {
            displayToast(R.string.scan_can_not_add_friend)
            finish()
        }
    }

    private fun searchUserByXiaohuiId(xiaohuiId: String) {
        SearchFriendService.getInstance().getSearchList(
                xiaohuiId,
                {
                    onSearchResult(it)
                }, { code, msg ->
            onSearchError(code, msg)
        }
        );

    }

    private fun onSearchResult(result: List<UserInfo>?) {
        // Only an exact single match is used, and several matches are just logged, leaving the
        // fields as they were. Example: a 12-character nickname fills the remark but then fails
        // the 10-character limit until shortened.
        if (result != null && result.size == 1) {
            val userInfo = result[0]
            val nickName = userInfo.nickName
            showIntroductionTip(nickName)
            setRemarkText(nickName)
        } else if (result == null || result.isEmpty()) {
            displayToast(R.string.scan_can_not_find_friend)
        } else {
            LogUtils.w(TAG, "there is more than 1 user for xiaohui id:" + result)
        }
    }

    private fun onSearchError(code: Int, msg: String?) {
        handleBizError(code, msg)
    }

    private fun readIntentExtras() {
        // Missing extras become empty strings rather than null.
        xiaohuiId = intent.getStringExtra(NAME) ?: ""
        nickName = intent.getStringExtra(NICK_NAME) ?: ""
        if (currentUser.xiaohuiHao == xiaohuiId) {
            displayToast(R.string.user_can_not_add_yourself)
            finish()
        }
    }


    private fun setupSendButton(xiaohuiId: String) {
        // The button colour follows the skin's title bar colour.
        val skin: Int = CommonUtils.parseColor(SkinService.getSkinEntity().titleBarColor)
        sendApplyButton.setBackgroundColor(skin)
        sendApplyButton.setOnClickListener {
            if (!validateInput()) return@setOnClickListener
            // Stays disabled until the request ends, and only onApplyError re-enables it, while
            // success closes the screen.
            sendApplyButton.isEnabled = false
            var introduction: CharSequence? = introductionEditText.text
            // An emptied introduction is replaced by the same default text that initIntroduction
            // prefilled.
            if (introduction == null || introduction!!.isEmpty()) {
                introduction = userService.currentUser.trueName
                introduction = resources.getString(R.string.user_my_introduction,introduction)

            }else{
                introduction = introductionEditText.text
            }
            // The xiaohuiId fallback applies only when the text is null, and an empty but non-null
            // field sends an empty remark.
            val rem = (remarkEditText.text ?: xiaohuiId)

            SearchFriendService.getInstance().addFriend(xiaohuiId,
                    introduction?.let {
                        it.toString()
                    },
                    rem.toString(),
                    {
                        onApplySuccess()
                    }, { code, msg ->
                onApplyError(code, msg)
            }
            )
        }
    }

    private fun onApplySuccess() {
        closeActivity()
    }

    private fun onApplyError(code: Int, msg: String?) {
        sendApplyButton.isEnabled = true
        handleBizError(code, msg)
    }

    private fun setupBackButton() {
        backLayout.clickWithTrigger {
            finish()
        }
    }

    private fun showIntroductionTip(nickName: String) {
        introductionTipView.text = getString(R.string.user_offer_your_introduction_tip, nickName)
    }

    private fun initIntroduction(xiaohuiId: String) {
        var introduction = userService.currentUser.trueName
        introduction = resources.getString(R.string.user_my_introduction,introduction)
        introductionEditText.setText(introduction)
        setupSendButton(xiaohuiId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Extras must be read before initView, which uses xiaohuiId and nickName.
        setContentView(R.layout.activity_send_for_friend);
        readIntentExtras()
        initView()
    }
}
