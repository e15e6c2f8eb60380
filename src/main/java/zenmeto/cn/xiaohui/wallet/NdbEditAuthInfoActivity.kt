/*
 * Collects a name, ID card number, bank card number and phone number for authentication, and
 * submits them through the view model. Save stays disabled until all four fields pass length
 * checks. initData binds the views and merges the four text-change streams into one enable flag,
 * which also copies the latest values into private strings that the save click reads. If stored
 * auth info has already succeeded, it fills the fields from it. After each save result it
 * refreshes the auth info. Both the header back button and system back check whether auth has
 * succeeded before they let the user leave.
 */
package zenmeto.cn.xiaohui.wallet

import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.observe
import com.blankj.utilcode.util.SpanUtils
import com.lanvalor.xhbase.ext.extraAct
import com.lanvalor.xhbase.ext.launchUI
import com.lanvalor.xhbase.helper.ActivityHelper
import com.lanvalor.xhbase.widget.LoadingButton
import com.lanvalor.xhbase.widget.TitleEditText
import com.lanvalor.xhbase.widget.dialog.showRemindDialog
import com.lanvalor.xhcommonlib.utils.appendClick
import com.lanvalor.xhcommonlib.utils.linkClick
import com.lanvalor.xhcommonlib.utils.setOnClickThrottleFirst
import com.lanvalor.xhcommonlib.utils.toGone
import com.lanvalor.xhcommonlib.utils.toVisible
import com.lanvalor.xhcommonlib.utils.toast
import com.lanvalor.xhcommonlib.utils.visibleOrGone
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.system.mvvm.MvvmActivity
import zenmeto.cn.xiaohui.utils.JumpUtils
import zenmeto.cn.xiaohui.wallet.helper.NdbConfigHelper
import zenmeto.cn.xiaohui.wallet.vm.NdbEditAuthInfoViewModel
import reactivecircus.flowbinding.android.widget.textChanges

class NdbEditAuthInfoActivity : MvvmActivity<NdbEditAuthInfoViewModel>() {

    /**
     * Read from the launching intent's extras under "isModify", defaulting to false. When it is
     * true the agreement text is hidden and never built.
     */
    private var isModify by extraAct("isModify", false)

    private lateinit var backLayout: LinearLayout

    private lateinit var reasonLayout: ConstraintLayout

    private lateinit var reasonText: TextView

    private lateinit var closeIcon: ImageView

    private lateinit var nameEdit: TitleEditText

    private lateinit var idCardEdit: TitleEditText

    private lateinit var bankCardEdit: TitleEditText

    private lateinit var phoneEdit: TitleEditText

    private lateinit var protocolText: TextView

    private lateinit var saveButton: LoadingButton

    /**
     * These four strings are written only inside the combine block and read only by the save
     * click, so a save always sends the field contents seen at the last text change.
     */
    private var userName = ""

    private var phone = ""

    private var idCard = ""

    private var bankCard = ""

    override fun initData() {
        backLayout = findViewById(R.id.llBack)
        reasonLayout = findViewById(R.id.layoutReason)
        reasonText = findViewById(R.id.tvReason)
        closeIcon = findViewById(R.id.ivClose)
        nameEdit = findViewById(R.id.teName)
        idCardEdit = findViewById(R.id.teIdCard)
        bankCardEdit = findViewById(R.id.teBlank)
        phoneEdit = findViewById(R.id.tePhone)
        protocolText = findViewById(R.id.tvProtocol)
        saveButton = findViewById(R.id.btnSave)

        reloadOrangeColor()
        setToolbar("完善资料")
        setSwipeBackEnable(false)
        idCardEdit.setIDCardMode()
        bankCardEdit.setNumberMode(19)
        bankCardEdit.setHint("请输入本人银行卡")
        phoneEdit.setNumberMode(11)
        saveButton.isEnabled = false
        // NdbConfigHelper.isAuthUpdate decides whether the same four values go to updateAuthInfo
        // or to authInfo. The button shows loading until saveData delivers a result.
        saveButton.onClick = {
            saveButton.startLoading()
            if (NdbConfigHelper.instance.isAuthUpdate()) {
                viewModel.updateAuthInfo(userName, phone, idCard, bankCard)
            } else {
                viewModel.authInfo(userName, phone, idCard, bankCard)
            }
        }

        closeIcon.setOnClickThrottleFirst {
            reasonLayout.toGone
        }
        // Any edit to any of the four fields re-runs the block. Collection is bound to
        // lifecycleScope, so it stops when the activity's lifecycle ends.
        combine(
                nameEdit.getTextContent().textChanges(), idCardEdit.getTextContent().textChanges(),
                bankCardEdit.getTextContent().textChanges(), phoneEdit.getTextContent().textChanges()
        ) { nameText, idCardText, bankCardText, phoneText ->
            // only lengths are logged, the entered values are personal data
            Log.i(TAG, "initData:${nameText.length}---${idCardText.length}---${bankCardText.length}---${phoneText.length}")
            // Values come from getContent on each widget rather than from the emitted text. The
            // check below needs a non-empty name, an 18-character ID, a bank card of at least 16
            // characters and an 11-digit phone. For example, a 15-digit bank card keeps saving
            // disabled.
            userName = nameEdit.getContent()
            phone = phoneEdit.getContent()
            idCard = idCardEdit.getContent()
            bankCard = bankCardEdit.getContent()
            (userName.isNotEmpty() && idCard.length == 18 && bankCard.length >= 16 && phone.length == 11)
        }.onEach { enabled ->
            saveButton.isEnabled = enabled
        }.launchIn(lifecycleScope)

        protocolText.visibleOrGone(!isModify)
        if (!isModify) {
            // The span is built with clickable text, a line break and a plain hint. It is assigned
            // only when the screen is not in modify mode.
            protocolText.linkClick()
            SpanUtils().apply {
                appendClick(mContext, "《内店宝服务协议》") {
                    JumpUtils.openUrl("https://agreement.example/h5/agreement/service.html", true, R.color.pay_orange)
                }
                appendLine()
                append("（点击可查看协议详情）")
            }.create().apply {
                protocolText.text = this
            }
        }
        // Fields are prefilled only when the stored auth info reports success. Otherwise they
        // start empty.
        NdbConfigHelper.instance.authInfoBean?.apply {
            if (isAuthSucceed()) {
                nameEdit.setContent(userRealName)
                idCardEdit.setContent(certId)
                bankCardEdit.setContent(cardId)
                phoneEdit.setContent(telNo)
            }
        }
        vmRun {
            // Loading always stops, whatever the result. On failure the reason is shown inline and
            // in a dialog. Auth info is refreshed in both cases, and the screen closes only when
            // the save succeeded and that refresh succeeds.
            saveData.observe(this@NdbEditAuthInfoActivity) {
                saveButton.stopLoading()
                if (!it.isSucceedCode()) {
                    reasonLayout.toVisible
                    reasonText.text = it.message
                    launchUI {
                        supportFragmentManager.showRemindDialog(
                                "认证不通过", "原因: ${it.message}", rightBtn = "立即完善",
                                cancelable = false, singleButton = true, tag = TAG
                        )
                    }
                }
                // The refresh runs after both failed and successful saves, so NdbConfigHelper's
                // auth state is updated either way. The toast and finish need both the refresh
                // result and the save result to be successful.
                NdbConfigHelper.instance.refreshAuthInfo(this@NdbEditAuthInfoActivity) { refreshResult ->
                    run {
                        if (refreshResult && it.isSucceedCode()) {
                            it.message.toast()
                            finish()
                        }
                    }
                }
            }
        }

        backLayout.setOnClickThrottleFirst {
            // The header back button goes through onBackPressed, so it has the same exit check as
            // the system back key.
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        // If auth has already succeeded, the screen leaves normally. Otherwise a non-cancelable
        // dialog asks the user to confirm leaving.
        if (NdbConfigHelper.instance.isAuthSucceed()) {
            super.onBackPressed()
        } else {
            launchUI {
                val result = supportFragmentManager.showRemindDialog(
                        content = "尚未完成内店宝认证资料,是否确认退出?", cancelable = false, tag = TAG
                )
                // On confirmation this screen closes, and ActivityHelper is asked to finish
                // NewNdbMainActivity as well. If the user declines, nothing happens.
                if (result) {
                    finish()
                    ActivityHelper.finishAnActivity(NewNdbMainActivity::class.java)
                }
            }
        }
    }

    override fun layoutId() = R.layout.activity_ndb_edit_info
}
