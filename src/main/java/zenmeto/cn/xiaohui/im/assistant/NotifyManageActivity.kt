/*
 * Lets a logged-in user switch each IM robot notification type on or off. onCreate binds the
 * views, attaches the change listeners and requests the current settings from IMContactsService to
 * set the five switches. It then hides three rows for public-version users and tints the switches
 * with the skin colour. Each toggle goes through saveChatSetting, which sends one notification
 * type code to the service and shows a toast with the result. Switch states and stored settings
 * are opposites: a checked switch corresponds to a stored false value.
 */
package zenmeto.cn.xiaohui.im.assistant

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.lanvalor.xhcommonlib.widget.SettingSwitch
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.im.contacts.IMContactsService
import zenmeto.cn.xiaohui.skin.SkinService
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.Nil
import zenmeto.cn.xiaohui.user.UserService

/**
 * Registered under this path for ARouter navigation; goActivity launches the same screen with a
 * plain explicit Intent.
 */
@Route(path = "/im/notify")
class NotifyManageActivity : BaseNeedLoginBizActivity() {

    companion object {
        private const val TAG = "NotifyManageActivity"

        @JvmStatic
        fun goActivity(context: Context) {
            context.startActivity(Intent(context, NotifyManageActivity::class.java))
        }
    }

    lateinit var tvTitle: TextView
    /**
     * One switch per notification type; initListener ties each one to its own type code passed to
     * saveChatSetting.
     */
    lateinit var switch_im_notify_login_error_enable: SettingSwitch
    lateinit var switch_im_notify_meeting_enable: SettingSwitch
    lateinit var switch_im_notify_announcement_enable: SettingSwitch
    lateinit var switch_im_notify_trading_record_enable: SettingSwitch
    lateinit var switch_im_notify_remote_login_enable: SettingSwitch

    /**
     * Rows holding the announcement, trading and remote-login switches, hidden together for
     * public-version users.
     */
    lateinit var rl_notify_manage_announcement:RelativeLayout
    lateinit var rl_notify_manage_trading:RelativeLayout
    lateinit var rl_notify_manage_remote_login:RelativeLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_im_notify_manage)
        tvTitle = findViewById(R.id.tvTitle)
        switch_im_notify_login_error_enable = findViewById(R.id.switch_im_notify_login_error_enable)
        switch_im_notify_meeting_enable = findViewById(R.id.switch_im_notify_meeting_enable)
        switch_im_notify_announcement_enable = findViewById(R.id.switch_im_notify_announcement_enable)
        switch_im_notify_trading_record_enable = findViewById(R.id.switch_im_notify_trading_record_enable)
        switch_im_notify_remote_login_enable = findViewById(R.id.switch_im_notify_remote_login_enable)
        rl_notify_manage_announcement = findViewById(R.id.rl_notify_manage_announcement)
        rl_notify_manage_trading = findViewById(R.id.rl_notify_manage_trading)
        rl_notify_manage_remote_login = findViewById(R.id.rl_notify_manage_remote_login)
        findViewById<LinearLayout>(R.id.llBack).setOnClickListener { finish() }

        // Listeners are attached before initData requests the stored settings, so they are already
        // in place when the request's success callback sets the switches.
        initListener()

        initData()

        initEvent()
        tvTitle.text = getString(R.string.user_im_notify_manage_title)
        // Only the rows are hidden; their switches keep their listeners and are still set by
        // initData.
        if(UserService.getInstance().getCurrentUser().isPublicVersionEnable){
            rl_notify_manage_announcement.visibility=View.GONE
            rl_notify_manage_trading.visibility=View.GONE
            rl_notify_manage_remote_login.visibility=View.GONE
        }

        applyThemeColor()
    }

    private fun applyThemeColor() {
        val color = SkinService.getSkinEntity().getThemeColorInt()
        findViewById<LinearLayout>(R.id.titlebar_tail)
            .setBackground(ColorDrawable(color))
        // A negated attribute matches when that state is absent, so these two entries cover every
        // switch as either checked or unchecked.
        val checked = intArrayOf(android.R.attr.state_checked)
        val unchecked = intArrayOf(-android.R.attr.state_checked)
        val states = arrayOf(checked, unchecked)
        // Colours pair with states by index: checked tracks take the skin theme colour, unchecked
        // tracks the fixed color_ededed resource.
        val colors = intArrayOf(color, resources.getColor(R.color.color_ededed))
        val colorList = ColorStateList(states, colors)
        // The same ColorStateList instance is applied to all five track drawables.
        DrawableCompat.setTintList(switch_im_notify_login_error_enable.getTrackDrawable(), colorList)
        DrawableCompat.setTintList(switch_im_notify_meeting_enable.getTrackDrawable(), colorList)
        DrawableCompat.setTintList(switch_im_notify_announcement_enable.getTrackDrawable(), colorList)
        DrawableCompat.setTintList(switch_im_notify_trading_record_enable.getTrackDrawable(), colorList)
        DrawableCompat.setTintList(switch_im_notify_remote_login_enable.getTrackDrawable(), colorList)
    }

    private fun initEvent() {


    }

    private fun initListener() {
        // Type codes per switch: login error 4, remote login 5, meeting 6, announcement 7, trading
        // record 8.
        switch_im_notify_login_error_enable.setOnChangeListener(fun(btn: CompoundButton, isChecked: Boolean) {
            saveChatSetting(4, isChecked, switch_im_notify_login_error_enable)
        })
        switch_im_notify_meeting_enable.setOnChangeListener(fun(btn: CompoundButton, isChecked: Boolean) {
            saveChatSetting(6, isChecked, switch_im_notify_meeting_enable)
        })

        switch_im_notify_trading_record_enable.setOnChangeListener(fun(btn: CompoundButton, isChecked: Boolean) {
            saveChatSetting(8, isChecked, switch_im_notify_trading_record_enable)
        })
        switch_im_notify_announcement_enable.setOnChangeListener(fun(btn: CompoundButton, isChecked: Boolean) {
            saveChatSetting(7, isChecked, switch_im_notify_announcement_enable)
        })
        switch_im_notify_remote_login_enable.setOnChangeListener(fun(btn: CompoundButton, isChecked: Boolean) {
            saveChatSetting(5, isChecked, switch_im_notify_remote_login_enable)
        })

    }

    // The stored setting is the inverse of the switch state; on failure the switch is reverted.
    private fun saveChatSetting(coverType: Int, isChecked: Boolean, button: SettingSwitch) {
        val user = UserService.getInstance().currentUser
        // The loading dialog opened here is dismissed in both the success and the failure callback
        // of the request below.
        showLoadingDialog(false)
        // Example: switching meeting notifications on calls setChatSettings with false and type 6,
        // and a failure then sets that switch back to unchecked.
        IMContactsService.getInstance().setChatSettings(user.getImRobotName(), !isChecked, coverType, {
            dismissLoadingDialog()
            displayToastMsg(R.drawable.icon_msg_success, getString(R.string.user_im_notify_setting_success))
        }, {_,_ ->
            dismissLoadingDialog()
            button.setDefaultCheck(!isChecked)
            displayToastMsg(R.drawable.icon_msg_failed, getString(R.string.user_im_notify_setting_failed))
        })
    }


    /**
     * Fetches the stored settings for the current user's robot name and shows each flag inverted
     * on its switch.
     */
    private fun initData() {
        val user = UserService.getInstance().currentUser
        // On failure the error code is only handed to Nil.doNothing, so the switches keep whatever
        // state the layout gives them and no message is shown.
        IMContactsService.getInstance().getChatSettings(true, user.getImRobotName(), { data ->
            switch_im_notify_login_error_enable.setDefaultCheck(!data.isSettingImRobotLoginError)
            switch_im_notify_meeting_enable.setDefaultCheck(!data.isSettingImRobotVideoMeeting)
            switch_im_notify_announcement_enable.setDefaultCheck(!data.isSettingImRobotAnnounceNotify)
            switch_im_notify_trading_record_enable.setDefaultCheck(!data.isSettingImRobotTradeRecord)
            switch_im_notify_remote_login_enable.setDefaultCheck(!data.isSettingImRobotRemoteLogin)

        }, { code: Int, msg: String? -> Nil.doNothing(code) })
    }


}
