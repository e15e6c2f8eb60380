/*
 * Form screen that creates a new cloud host entry or edits an existing one, depending on whether
 * an "id" extra came with the launch intent. initData binds the views, copies the intent extras
 * into fields and inputs, and wires the save button to submit. submit checks the three inputs,
 * then calls either add or update on the presenter. The presenter reports back through the View
 * callbacks. After an add the screen opens the cloud account route and closes; after an update it
 * just closes.
 */
package zenmeto.cn.xiaohui.cloudaccount.codedigger

import android.text.InputFilter
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.activity.BaseXiaoHuiMvpActivity
import zenmeto.cn.xiaohui.cloudaccount.codedigger.bean.DevelopmentMachineBean
import zenmeto.cn.xiaohui.cloudaccount.codedigger.presenter.DevelopmentMachinePresenter
import zenmeto.cn.xiaohui.cloudaccount.codedigger.presenter.DevelopmentMachineProtocol

class AddDevelopmentMachineActivity : BaseXiaoHuiMvpActivity<DevelopmentMachineProtocol.Presenter>(), DevelopmentMachineProtocol.View {

    private lateinit var saveButton:Button
    private lateinit var authCodeEditText:EditText
    private lateinit var deviceCodeEditText:EditText
    private lateinit var deviceNameEditText:EditText

    private lateinit var titleText:TextView
    private lateinit var toolbarBack:LinearLayout
    /**
     * Null or empty means add mode. Any other value means update mode, and it is passed as the id
     * of the record to change.
     */
    private var machineId: String? = ""
    private var deviceName: String? = ""
    private var deviceId: String? = ""
    private var authCode: String? = ""
    private var platform: String? = ""

    /**
     * Checks run in order and return at the first failure, so only one toast shows. Name and
     * device code fail when whitespace-only (isBlank). The auth code fails only when it has no
     * characters at all (isEmpty).
     */
    private fun submit() {
        if (deviceNameEditText.text.isBlank()) {
            showToast("云端主机名称不能为空")
            return
        }
        if (deviceCodeEditText.text.isBlank()) {
            showToast("设备码不能为空")
            return
        }
        if (TextUtils.isEmpty(authCodeEditText.text)) {
            showToast("授权码不能为空")
            return
        }
        if (TextUtils.isEmpty(machineId)) {
            presenter.addDevelopmentMachine(deviceNameEditText.text.toString(),
                    deviceCodeEditText.text.toString(),
                    authCodeEditText.text.toString(),
                platform)
        } else {
            // Reached only when isEmpty(machineId) is false, which means machineId is non-empty
            // and therefore not null for the !! here.
            presenter.updateDevelopmentMachine(deviceNameEditText.text.toString(),
                    deviceCodeEditText.text.toString(),
                    authCodeEditText.text.toString(),
                    platform,
                    machineId!!)
        }
    }

    override fun initData() {
        saveButton = findViewById(R.id.btn_save)
        authCodeEditText = findViewById(R.id.et_auth_code)
        deviceCodeEditText = findViewById(R.id.et_device_code)
        deviceNameEditText = findViewById(R.id.et_device_name)
        titleText = findViewById(R.id.title_txt)
        toolbarBack = findViewById(R.id.toolbar_back)
        toolbarBack.setOnClickListener { finish() }
        machineId = intent.getStringExtra("id")
        deviceName = intent.getStringExtra("deviceName")
        deviceId = intent.getStringExtra("deviceId")
        authCode = intent.getStringExtra("authCode")
        platform = intent.getStringExtra("platform")

        if (TextUtils.isEmpty(machineId)) {
            titleText.text = "添加云端主机"
        } else {
            titleText.text = "更新云端主机"
        }

        deviceNameEditText.setText(deviceName)
        deviceCodeEditText.setText(deviceId)
        authCodeEditText.setText(authCode)
        // Add mode with a device id already supplied, for example an intent with deviceId but no
        // id. Device code and auth code stay as given, and only the name can be edited.
        if (TextUtils.isEmpty(machineId) && !TextUtils.isEmpty(deviceId)) {
            deviceCodeEditText.isEnabled = false
            authCodeEditText.isEnabled = false
        }
        saveButton.setOnClickListener { submit() }
        //云端主机名称
        deviceNameEditText.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            if (source.isEmpty() && dend > dstart) {
                return@InputFilter ""
            }
            val input = source.toString()
            // The whole inserted chunk must match. Pasting "ab c" contains a space, so the entire
            // paste is dropped with a toast, not just the space. Typing "a-1" passes.
            if (!input.matches(Regex("[a-zA-Z0-9_-]+"))) {
                showToast("仅支持字母(a-z,A-Z)、数字(0-9)、分隔符(-)")
                return@InputFilter ""
            }
            // Null keeps the source text as typed.
            null
        })
    }

    override fun onGetDevelopmentMachineList(list: List<DevelopmentMachineBean>) {
    }

    override fun onAddDevelopmentMachine() {

        // Opens the cloud account screen with type "cloud_host" before this screen finishes.
        ARouter.getInstance()
                .build("/cloud/account")
                .withString("type", "cloud_host").navigation()
        finish()
    }

    override fun onUpdateDevelopmentMachine() {
        finish()
    }

    override fun onDeleteDevelopmentMachine() {
    }

    override fun initPresenter(): DevelopmentMachineProtocol.Presenter {
        return DevelopmentMachinePresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_development_machine
    }

}
