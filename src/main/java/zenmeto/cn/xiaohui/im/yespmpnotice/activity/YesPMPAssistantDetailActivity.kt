/*
 * Shows two per-user assistant settings, a disturb flag and a cipherText flag, as switches on one
 * screen and saves changes to the server. On creation it binds the views, attaches listeners, then
 * posts a token request. The returned token is kept in a field and sent with every later settings
 * call. Only after the token arrives does loadSettings fetch the stored values and set the
 * switches. Each switch change posts one save request carrying the token and only the changed key.
 * A disturb save answered with code 0 also updates YesPMPAssistantInfoHelper and posts an
 * UpdateConversationEvent on EventBus.
 */
package zenmeto.cn.xiaohui.im.yespmpnotice.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import zenmeto.cn.xhpermission.view.DialogAlertUtil
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.UpdateConversationEvent
import zenmeto.cn.xiaohui.im.yespmpnotice.yespmphelper.YesPMPAssistantInfoHelper
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse
import org.greenrobot.eventbus.EventBus

class YesPMPAssistantDetailActivity : BaseNeedLoginBizActivity() {

    private lateinit var titleView:TextView
    private lateinit var backLayout:LinearLayout
    private lateinit var disturbSwitch:Switch
    private lateinit var secretMsgSwitch:Switch
    private lateinit var topicHelpIcon:ImageView
    /**
     * Null until requestToken succeeds; loadSettings and both save methods send whatever value it
     * holds at call time.
     */
    var token:String? = null
    val TAG: String = YesPMPAssistantDetailActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yespmp_assistant_detail)
        titleView = findViewById(R.id.tvTitle)
        backLayout = findViewById(R.id.llBack)
        disturbSwitch = findViewById(R.id.switch_unableDisturb)
        secretMsgSwitch = findViewById(R.id.switch_showSecretMsg)
        topicHelpIcon = findViewById(R.id.iv_showTopicHelp)
        titleView.text = getString(R.string.user_im_yespmp_assistant_title)
        // Listeners are attached before initData runs, so the switch values set later by
        // loadSettings pass through them.
        initListener()
        initData()
    }

    private fun initData() {
        requestToken()
    }

    private fun initListener() {
        backLayout.setOnClickListener {
            finish()
        }
        disturbSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            saveDisturbSetting(isChecked)
        }
        secretMsgSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            saveSecretMsgSetting(isChecked)
        }
        topicHelpIcon.setOnClickListener {
            DialogAlertUtil.alert(it.context,R.string.hint_title,R.string.secretmsg_hint_new){di,i->
                di.dismiss()
            }
        }
    }

    /**
     * Sends the current user's chatServerId, IM user name and platformType 1. It then stores the
     * response's "token" and calls loadSettings, so settings are fetched only once a token exists.
     */
    private fun requestToken() {
        HotTubRestRequest.build()
                .url("hottub/yespmp/token/get")
                .param("chatserverId", UserService.getInstance().currentUser.chatServerId)
                .param("imUserName", UserService.getInstance().currentImUserName)
                .param("platformType", 1)
                .success { response: JsonRestResponse ->
                    token = response.optString("token")
                    loadSettings()
                }
                .fail {
                    LogUtils.e(TAG, it.toString())
                }
                .post()
    }

    private fun loadSettings(): Unit {
        HotTubRestRequest.build()
                .url("hottub/yespmp/setting/get")
                .param("token", token)
                .success {
                    // If "data" is absent or cannot be read as an object, both switches keep their
                    // layout state. Flags missing inside data read as false through optBoolean.
                    if(it.has("data")){
                        val data = it.optJSONObject("data")
                        if(null != data){
                            // Assigning isChecked fires the change listener only when the value
                            // differs from the switch's current state. Each such change therefore
                            // sends a save request with the loaded value.
                            disturbSwitch.isChecked = data.optBoolean("disturb")
                            secretMsgSwitch.isChecked = data.optBoolean("cipherText")
                        }
                    }
                }
                .fail {
                    LogUtils.e(TAG, it.toString())
                }
                .post()
    }

    private fun saveDisturbSetting(isChecked: Boolean) {
        HotTubRestRequest.build()
                .url("hottub/yespmp/setting/save")
                .param("token", token)
                .param("disturb", isChecked)
                .success {
                    // Only a response code of 0 caches the new disturb status locally and posts
                    // the event. Any other code leaves the helper unchanged.
                    if (it.code() == 0) {
                        YesPMPAssistantInfoHelper.instance?.setUserYesPMPAssistantDisturbStatus(isChecked)
                        val updateConversationEvent = UpdateConversationEvent()
                        updateConversationEvent.targetAtDomain = "YesPMPAssistantIdentity"
                        EventBus.getDefault().post(updateConversationEvent)
                    }
                }
                .fail {
                }
                .post()
    }

    /**
     * Unlike the disturb save, the result is only logged: no local cache or event is touched.
     */
    private fun saveSecretMsgSetting(isChecked: Boolean) {
        HotTubRestRequest.build()
                .url("hottub/yespmp/setting/save")
                .param("token", token)
                .param("cipherText", isChecked)
                .success {
                    LogUtils.i(TAG, it.toString())
                }
                .fail {
                    LogUtils.e(TAG, it.toString())
                }
                .post()
    }

}
