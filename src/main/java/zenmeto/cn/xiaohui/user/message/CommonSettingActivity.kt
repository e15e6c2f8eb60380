/*
 * Builds the settings screen for a logged-in user and wires each row to its action. onCreate
 * inflates the layout, binds every view, then sets the bar, title, click handlers and safe-desktop
 * switch in that order. Most rows navigate by RouteProxy paths, a few start activities directly,
 * and the two info-list rows open the /h5/webview route with a url. Logout is refused while a call
 * or meeting is active. The account-auth row and the safe-desktop switch take their state from
 * AccountAuthHelper and SettingService once, during setup.
 */
package zenmeto.cn.xiaohui.user.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ImageTextToast
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lanvalor.xhcommonlib.utils.Cxt

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.helper.AccountAuthHelper
import zenmeto.cn.xiaohui.im.contacts.IMContactsService
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.mvvm.activity.DeviceManageActivity
import zenmeto.cn.xiaohui.system.BaseNeedLoginBizActivity
import zenmeto.cn.xiaohui.user.SettingService
import zenmeto.cn.xiaohui.utils.clickWithTrigger
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.com.xhbizlib.route.RouteProxy
import zenmeto.org.jitsi.meet.mysdk.CallingRequest

class CommonSettingActivity : BaseNeedLoginBizActivity() {

    private lateinit var tvTitle: TextView

    private lateinit var llBack: View

    private lateinit var llMsgGuide: View

    private lateinit var llAccountSecurity: View

    private lateinit var llXiaohuiNotify: View

    private lateinit var llMsgTip: View

    private lateinit var llDeviceManage: View

    private lateinit var llBackgroundPush: View

    private lateinit var llMsgReject: View

    private lateinit var tvLoginOut: TextView

    private lateinit var llDelAccount: View

    private lateinit var llAccountAuth: View

    private lateinit var accountAuthTx: TextView

    private lateinit var llSettingsUserInfoList: View

    private lateinit var llSettingsSdkInfoList: View

    /**
     * Shows and edits the safe-desktop flag held by SettingService.
     */
    private lateinit var switchSafeDesktopEnable: SwitchCompat

    /**
     * Web pages for the collected-info lists, handed to the webview route as its url extra.
     */
    private val linkUserInfoList = "https://hc.primary-host.example/h5/gather/gatherList.html"
    private val linkUserInfoListBackup = "https://hc.backup-host.example/h5/gather/gatherList.html"

    private val linkSdkInfoList = "https://hc.primary-host.example/h5/gather/publicList.html"
    private val linkSdkInfoListBackup = "https://hc.backup-host.example//h5/gather/publicList.html"

    /**
     * Singleton used for both reading and writing the safe-desktop flag.
     */
    private val settingService = SettingService.getInstance()

    /**
     * Touches the lateinit views, so it must run after onCreate has bound them or an
     * UninitializedPropertyAccessException is thrown.
     */
    private fun initEvent() {
        llBack.clickWithTrigger {
            finish()
        }
        llMsgGuide.clickWithTrigger {
            val intent = Intent(this, NotificationGuideActivity::class.java)
            startActivity(intent)
        }
        llAccountSecurity.clickWithTrigger {
            RouteProxy.navigate("/setting/security")
        }
        // Passes 500L to clickWithTrigger, unlike the other rows, which use its default.
        llXiaohuiNotify.clickWithTrigger(500L) {
            RouteProxy.navigate("/im/notify")
        }
        llMsgTip.clickWithTrigger {
            RouteProxy.navigate("/setting/notification")
        }
        llDeviceManage.clickWithTrigger {
            DeviceManageActivity.goToPage(this)
        }
        llBackgroundPush.clickWithTrigger {
            RouteProxy.navigate("/setting/background_push")
        }
        llMsgReject.clickWithTrigger {
            RouteProxy.navigate("/setting/notification_reject")

        }

        tvLoginOut.clickWithTrigger {
            // Checks run in order, so with both a call and a meeting active only the calling
            // message shows; logout runs only when neither holds.
            when {
                CallingRequest.isCallingNow() -> ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_calling))
                MeetingContext.isInMeeting -> ImageTextToast.showRoundToast(this, Cxt.getStr(R.string.setting_login_out_with_meeting))
                else -> commandLogout()
            }
        }

        // delAccount gets two callbacks: the first shows the tip toast, and the second receives a
        // code and message, where code 0 opens the unregister page and any other code is only
        // logged.
        llDelAccount.clickWithTrigger {
            //提交IM注销信息
            IMContactsService.getInstance()
                    .delAccount({ ToastUtil.getInstance().showToast(resources.getString(R.string.setting_account_del_tip)) },
                            { code, msg ->
                                if (code == 0)
                                    RouteProxy.navigate("/setting/unresgist_reject")
                                else
                                    LogUtils.e("CommonSettingActivity", "del account error :$msg")
                            })

        }

        //账号认证
        val accountAuthOpen = AccountAuthHelper.getHelper().isAccountAuthOpen
        llAccountAuth.clickWithTrigger {
            //打开认证页面
            AccountAuthHelper.gotoAccountAuth(this)
        }
        // An open feature shows the row with finished or unfinished text, and a finished auth also
        // sets the row not clickable; a closed feature hides the row.
        if (accountAuthOpen) {
            //显示入口
            llAccountAuth.visibility = View.VISIBLE
            if (AccountAuthHelper.getHelper().isAccountAuthFinish) {
                //设置已经认证
                accountAuthTx.text = Cxt.getStr(R.string.setting_account_auth_finish)
                llAccountAuth.isClickable = false
            } else {
                accountAuthTx.text = Cxt.getStr(R.string.setting_account_unauth)

            }
        } else {
            llAccountAuth.visibility = View.GONE
        }
        // Both info-list rows open the same webview route, with disableMore set to true.
        llSettingsUserInfoList.clickWithTrigger {
            //前往收集个人信息清单

            ARouter.getInstance().build("/h5/webview")
                    .withString("url", linkUserInfoListBackup)
                    .withBoolean("disableMore", true)
                    .navigation()
        }

        llSettingsSdkInfoList.clickWithTrigger {
            //前往第三方的SDK信息清单
            ARouter.getInstance().build("/h5/webview")
                    .withString("url", linkSdkInfoListBackup)
                    .withBoolean("disableMore", true)
                    .navigation()
        }
    }

    private fun initImmersionBar() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .init()
    }

    /**
     * Requests the stored value first, then attaches the listener; if the value arrives after the
     * listener is attached and differs from the current state, the listener fires and sends it
     * back through enableSafeDesktop.
     */
    private fun initSafeDesktopSwitch() {
        settingService.getSafeDesktopEnable({ enable ->
            switchSafeDesktopEnable.isChecked = enable
        }, { code, msg -> handleBizError(code, msg) })
        // Each toggle logs the new state and sends it to the server; a failure goes to
        // handleBizError.
        switchSafeDesktopEnable.setOnCheckedChangeListener { buttonView, isChecked ->
            LogUtils.v("SwitchCompat", "$isChecked")
            settingService.enableSafeDesktop(isChecked, { code, msg -> handleBizError(code, msg) })
        }
    }

    private fun initTitle() {
        tvTitle.text = Cxt.getStr(R.string.embedapp_setting)
    }

    /**
     * Logout is a command URI routed with this activity as context rather than a direct call.
     */
    private fun commandLogout() {
        RouteProxy.navigate("xiaohui://schemas.zenmeto.cn/command/logout", this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_setting)
        // tvTitle, llBack and the transparent color come from the user module's R; the rest come
        // from the app's R.
        tvTitle = findViewById(zenmeto.cn.xiaohui.user.R.id.tvTitle)
        llBack = findViewById(zenmeto.cn.xiaohui.user.R.id.llBack)
        llMsgGuide = findViewById(R.id.llMsgGuide)
        llAccountSecurity = findViewById(R.id.llAccountSecurity)
        llXiaohuiNotify = findViewById(R.id.llXiaohuiNotify)
        llMsgTip = findViewById(R.id.llMsgTip)
        llDeviceManage = findViewById(R.id.llDeviceManage)
        llBackgroundPush = findViewById(R.id.llBackgroundPush)
        llMsgReject = findViewById(R.id.llMsgReject)
        tvLoginOut = findViewById(R.id.tvLoginOut)
        llDelAccount = findViewById(R.id.llDelAccount)
        llAccountAuth = findViewById(R.id.llAccountAuth)
        accountAuthTx = findViewById(R.id.account_auth_tx)
        llSettingsUserInfoList = findViewById(R.id.llSettingsUserInfoList)
        llSettingsSdkInfoList = findViewById(R.id.llSettingsSdkInfoList)
        switchSafeDesktopEnable = findViewById(R.id.switchSafeDesktopEnable)

        // Sets the primary color to transparent before ImmersionBar applies its bar settings.
        reloadPrimaryColor(resources.getColor(zenmeto.cn.xiaohui.user.R.color.transparent))
        initImmersionBar()
        initTitle()
        // initEvent comes before initSafeDesktopSwitch, but both only need the views bound above.
        initEvent()
        initSafeDesktopSwitch()
    }
}
