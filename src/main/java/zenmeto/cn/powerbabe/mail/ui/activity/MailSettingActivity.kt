/*
 * Shows the mail settings screen: a list of mail accounts, plus four switches whose states are
 * kept in the disk cache as "1" or "0" under "NEWMAIL", "SY", "ZY" and "YJ". initData binds the
 * views, attaches the switch listeners, then loads the saved states. onResume asks the presenter
 * for the account list, which comes back through handleMessage with what 0. Toggling NEWMAIL or YJ
 * also sends the choice to the server through the presenter, and NEWMAIL shows or hides the
 * notification and night rows.
 */
package zenmeto.cn.powerbabe.mail.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.CacheDiskUtils
import com.lanvalor.xhcommonlib.utils.Cxt

import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

import zenmeto.cn.powerbabe.mail.MailApp
import zenmeto.cn.powerbabe.mail.R
import zenmeto.cn.powerbabe.mail.base.BaseMyActivity
import zenmeto.cn.powerbabe.mail.model.entity.Mail
import zenmeto.cn.powerbabe.mail.presenter.MailPresenter
import zenmeto.cn.powerbabe.mail.ui.adapter.MailSettingAdapter
import zenmeto.cn.powerbabe.mail.utils.DrawableTintUtils
import zenmeto.cn.xiaohui.utils.clickWithTrigger

/**
 * @description:邮箱设置
 *
 */
class MailSettingActivity : BaseMyActivity<MailPresenter>() {
    /**
     * The adapter holds this same list instance. handleMessage changes it in place and then
     * notifies, so assigning a new list here would leave the adapter showing the old one.
     */
    private var mailList = ArrayList<Mail>()
    private var mailAdapter = MailSettingAdapter(mailList)
    private lateinit var tvTitle: TextView
    private lateinit var llBack: View
    private lateinit var rvMailAccount: RecyclerView
    private lateinit var ivAddMail: AppCompatImageView
    private lateinit var switchMailNotificationSetting: Switch
    private lateinit var switchMailSoundSetting: Switch
    private lateinit var switchMailVibrateSetting: Switch
    private lateinit var switchMailNightSetting: Switch

    private lateinit var llMailNotificationSetting: View
    private lateinit var llMailNightSetting: View
    private lateinit var llAddMail: View

    override fun initData(savedInstanceState: Bundle?) {
        tvTitle = findViewById(R.id.tvTitle)
        llBack = findViewById(R.id.llBack)
        rvMailAccount = findViewById(R.id.rvMailAccount)
        ivAddMail = findViewById(R.id.ivAddMail)
        switchMailNotificationSetting = findViewById(R.id.switchMailNotificationSetting)
        switchMailSoundSetting = findViewById(R.id.switchMailSoundSetting)
        switchMailVibrateSetting = findViewById(R.id.switchMailVibrateSetting)
        switchMailNightSetting = findViewById(R.id.switchMailNightSetting)
        llMailNotificationSetting = findViewById(R.id.llMailNotificationSetting)
        llMailNightSetting = findViewById(R.id.llMailNightSetting)
        llAddMail = findViewById(R.id.llAddMail)

        tvTitle.text = Cxt.getStr(R.string.mail_setting)

        var tintColor = MailApp.getAppThemeColor()

        ArtUtils.configRecyclerView(rvMailAccount, LinearLayoutManager(applicationContext))
        ivAddMail.setImageDrawable(DrawableTintUtils.tintDrawable(ivAddMail.drawable, tintColor))

        rvMailAccount.adapter = mailAdapter

        setupSwitch(switchMailNotificationSetting, "NEWMAIL")
        setupSwitch(switchMailSoundSetting, "SY")
        setupSwitch(switchMailVibrateSetting, "ZY")
        setupSwitch(switchMailNightSetting, "YJ")
        // The listeners are attached before this call. Any switch whose checked state changes here
        // therefore fires onSettingSwitchChanged, which rewrites the same value and, for NEWMAIL
        // and YJ, also calls the presenter.
        refreshSwitchStates()

        initEvent()
    }

    private fun refreshSwitchStates() {
        // A missing key reads as on, except "YJ", which defaults to off. On a fresh install the
        // notification, sound and vibrate switches are checked, night is unchecked, and both rows
        // are visible.
        switchMailNotificationSetting.isChecked = "0" != CacheDiskUtils.getInstance().getString("NEWMAIL", "1")
        switchMailSoundSetting.isChecked = "0" != CacheDiskUtils.getInstance().getString("SY", "1")
        switchMailVibrateSetting.isChecked = "0" != CacheDiskUtils.getInstance().getString("ZY", "1")
        switchMailNightSetting.isChecked = "0" != CacheDiskUtils.getInstance().getString("YJ", "0")
        // The rows are hidden only when the stored NEWMAIL value is exactly "0"; a missing value
        // counts as on.
        if ("0" == CacheDiskUtils.getInstance().getString("NEWMAIL", "1")) {
            llMailNotificationSetting.visibility = View.GONE
            llMailNightSetting.visibility = View.GONE
        } else {
            llMailNotificationSetting.visibility = View.VISIBLE
            llMailNightSetting.visibility = View.VISIBLE
        }
    }

    /**
     * The key is captured per switch, so one handler serves all four.
     */
    private fun setupSwitch(switch: Switch, settingKey: String) {
        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            onSettingSwitchChanged(settingKey, buttonView, isChecked)
        }
    }

    /**
     * Only NEWMAIL and YJ reach the server; SY and ZY stay local. The disk write at the end runs
     * for every key, whatever the presenter does, and the presenter calls are skipped if
     * mPresenter is null.
     */
    private fun onSettingSwitchChanged(settingKey: String, buttonView: CompoundButton, isChecked: Boolean) {
        if (settingKey == "NEWMAIL") {
            if (isChecked) {
                mPresenter?.updateMailConfReceive(Message.obtain(this),
                        userInfo.chatServerId,
                        "1")
                llMailNotificationSetting.visibility = View.VISIBLE
                llMailNightSetting.visibility = View.VISIBLE
            } else {
                mPresenter?.updateMailConfReceive(Message.obtain(this),
                        userInfo.chatServerId,
                        "0")
                llMailNotificationSetting.visibility = View.GONE
                llMailNightSetting.visibility = View.GONE
            }
        }
        if (settingKey == "YJ") {
            if (isChecked) {
                mPresenter?.updateMailConfSend(Message.obtain(this), userInfo.chatServerId, "1")
            } else {
                mPresenter?.updateMailConfSend(Message.obtain(this), userInfo.chatServerId, "0")
            }
        }
        // Stores the same "1"/"0" string that refreshSwitchStates compares against "0".
        if (isChecked) {
            CacheDiskUtils.getInstance().put(settingKey, "1")
        } else {
            CacheDiskUtils.getInstance().put(settingKey, "0")
        }
    }

    private fun initEvent() {
        llBack.clickWithTrigger {
            finish()
        }
        llAddMail.clickWithTrigger {
            ArtUtils.startActivity(AddMailActivity::class.java)
        }
    }

    /**
     * Only what 0 is handled. If obj is not an ArrayList, the as? cast gives null, and the list is
     * cleared and left empty before the refresh.
     */
    override fun handleMessage(message: Message) {
        when (message.what) {
            0 -> {
                var list = message.obj as? ArrayList<Mail>
                mailList.clear()
                if (list != null)
                    mailList.addAll(list)
                mailAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Reloads the accounts every time the screen comes back, for example after returning from
     * AddMailActivity.
     */
    override fun onResume() {
        super.onResume()
        // This lookup uses userInfo.imUserName, while the update calls pass userInfo.chatServerId.
        mPresenter?.getMailConfSettingByUserId(Message.obtain(this), userInfo.imUserName)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_mail_setting
    }

    override fun obtainPresenter(): MailPresenter? {
        return MailPresenter(ArtUtils.obtainAppComponentFromContext(applicationContext))
    }

    override fun showMessage(message: String) {

    }

}
