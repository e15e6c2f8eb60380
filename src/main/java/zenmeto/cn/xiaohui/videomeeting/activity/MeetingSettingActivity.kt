/*
 * Shows and edits the settings of the current video meeting: who may enter (open type), QR-code
 * quick share and the quit-confirmation alert. User actions go to a MeetingSettingPresenter, and
 * the presenter answers through the View callbacks here. Meeting data can arrive both from an
 * intent extra and from getMeetingInfo, and both paths end in loadSubjectInfo. The activity is
 * registered on EventBus from initData until onDestroy, so it can close when the user is kicked.
 * Leaving by back or toolbar brings the meeting screen back if a MeetingContext still exists.
 */
package zenmeto.cn.xiaohui.videomeeting.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep
import androidx.appcompat.widget.SwitchCompat

import com.lanvalor.xhcommonlib.callback.OnItemClickCommonListener
import com.lanvalor.xhcommonlib.widget.BottomItemSelectDialog

import zenmeto.cn.xiaohui.system.AbstractNeedLoginBizActivity
import zenmeto.cn.xiaohui.system.BaseApplication
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.MeetingInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.SomeoneKickedEvent
import zenmeto.cn.xiaohui.videomeeting.bean.event.SubjectChangedEvent
import zenmeto.cn.xiaohui.videomeeting.common.MeetingContext
import zenmeto.cn.xiaohui.videomeeting.presenter.setting.MeetingSettingPresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.setting.MeetingSettingProtocol

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MeetingSettingActivity : AbstractNeedLoginBizActivity<MeetingSettingProtocol.Presenter>(), MeetingSettingProtocol.View {

    /**
     * Kept as one shared instance so the switch can be detached and reattached around programmatic
     * changes, which keeps them from being sent to the presenter as user toggles.
     */
    private val quitConfirmListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        presenter.toggleQuitConfirm(isChecked)
    }


    companion object {

        const val SUBJECT_INFO_EXTRA = "subjectInfo"

        @JvmStatic
        fun goActivity(context: Context, meetingInfo: MeetingInfo?) {
            Intent(context, MeetingSettingActivity::class.java).let { intent ->
                meetingInfo?.let {
                    intent.putExtra(SUBJECT_INFO_EXTRA, it)
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * Names and values are parallel by index: choosing position 2 in the dialog sends value 2, and
     * showOpenType maps it back to the same label.
     */
    private val openTypeNames = arrayListOf("不允许任何人进场", "允许所有人进场", "只允许主持人邀请人员进场")
    private val openTypeValues = arrayListOf(0, 1, 2)
    private val meetingTypeNames = listOf("直播", "桌面", "智慧空间")
    /**
     * Stays null until meeting info has loaded; while it is null, tapping the room-type row does
     * nothing.
     */
    private var initSelectedOpenType: Int? = null

    private var quickShare: Boolean? = null

    override fun initPresenter(): MeetingSettingProtocol.Presenter {
        return MeetingSettingPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_meeting_setting
    }

    override fun initData() {
        // Must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        // The intent extra fills the screen right away, and the presenter's later result fills it
        // again with current data.
        presenter.getMeetingInfo()
        (intent.getSerializableExtra(SUBJECT_INFO_EXTRA) as MeetingInfo?)?.let { loadSubjectInfo(it) }

        findViewById<LinearLayout>(R.id.toolbar_back).setOnClickListener {
            // Finishes first, then uses the application context, because this activity is going
            // away, to return to the meeting screen by its key.
            finish()
            MeetingContext.getInstanceOrNull()?.run {
                val context = BaseApplication.getBaseApp().applicationContext
                XhMeetingActivity.return2Activity(context, meetingKey)
            }
        }

        val selectedListener = object : OnItemClickCommonListener<String> {
            override fun onClick(value: String, position: Int) {
                showLoadingDialog()
                presenter.setMeeting(openTypeValues[position])
            }
        }
        val clickRoomTypeListener = View.OnClickListener {
            // The dialog preselects the current type, so open type 1 opens with "允许所有人进场" already
            // marked.
            BottomItemSelectDialog.newInstance("开放会议", openTypeNames, initSelectedOpenType ?: return@OnClickListener)
                .apply { onItemClickCommonListener = selectedListener }
                .show(supportFragmentManager, "")
        }
        findViewById<LinearLayout>(R.id.liSetRoomType).setOnClickListener(clickRoomTypeListener)

        // A missing MeetingContext counts as not host, so liItems2 is shown and liItems1 is
        // hidden.
        findViewById<LinearLayout>(R.id.liItems1).visibility = if(MeetingContext.getInstanceOrNull()?.isHost == true) View.VISIBLE else View.GONE

        findViewById<LinearLayout>(R.id.liItems2).visibility = if(MeetingContext.getInstanceOrNull()?.isHost != true) View.VISIBLE else View.GONE

    }

    private fun loadSubjectInfo(subjectInfo: MeetingInfo) {

        subjectInfo.run {
            showOpenType(open)
            this@MeetingSettingActivity.quickShare = this.quickShare
            // The checked state is set before the listener is attached, so loading a value never
            // calls toggleQrCodeQuickShare.
            findViewById<SwitchCompat>(R.id.swQuickShareQrCode).apply {
                this.isChecked = this@run.quickShare
            }
            findViewById<SwitchCompat>(R.id.swQuickShareQrCode)
                    .setOnCheckedChangeListener { _, isChecked ->
                        presenter.toggleQrCodeQuickShare(isChecked)
                    }
        }

        // The switch shows the inverse of disableQuitAlert, so disableQuitAlert = true leaves it
        // off.
        MeetingContext.getInstanceOrNull()?.let {
            it.meetingInfo?.setting?.let { setting ->
                setQuitConfirmChecked(!setting.disableQuitAlert)
            }
        }

        findViewById<SwitchCompat>(R.id.swQuitConfirm).setOnCheckedChangeListener(quitConfirmListener)

    }



    /**
     * On success the setting is fetched again, and the confirmed value arrives through
     * getExitMeetingAlertSettingSucc.
     */
    override fun toggleQuitConfirmSucc(open: Boolean) {
        presenter.getMeetingInfo()
    }

    override fun getExitMeetingAlertSettingSucc(open: Boolean) {
        setQuitConfirmChecked(open)
    }

    private fun setQuitConfirmChecked(open: Boolean) {
        findViewById<SwitchCompat>(R.id.swQuitConfirm).setOnCheckedChangeListener(null)
        findViewById<SwitchCompat>(R.id.swQuitConfirm).isChecked = open
        findViewById<SwitchCompat>(R.id.swQuitConfirm).setOnCheckedChangeListener(quitConfirmListener)
    }

    /**
     * Reverts to the state before the toggle: if turning it on fails, the switch goes back to off,
     * with the listener detached so the revert is not sent as a new toggle.
     */
    override fun toggleQuitConfirmFailed(open: Boolean) {
        findViewById<SwitchCompat>(R.id.swQuitConfirm).setOnCheckedChangeListener(null)
        findViewById<SwitchCompat>(R.id.swQuitConfirm).isChecked = !open
        findViewById<SwitchCompat>(R.id.swQuitConfirm).setOnCheckedChangeListener(quitConfirmListener)
    }

    /**
     * Records the type for the dialog's preselection; any value outside 0..2 shows the fallback
     * label.
     */
    private fun showOpenType(openType: Int) {
        initSelectedOpenType = openType
        findViewById<TextView>(R.id.tvMeetingType).text = when (openType) {
            0 -> {
                "不允许任何人进场"
            }
            1 -> {
                "允许所有人进场"
            }
            2 -> {
                "只允许主持人邀请人员进场"
            }
            else -> {
                "未知"
            }
        }

    }

    override fun showLoadingDialog() {
        super.showLoadingDialog()
    }

    override fun showSubjectInfo(subjectInfo: MeetingInfo) {
        loadSubjectInfo(subjectInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    @Keep
    fun onSomeoneKicked(event: SomeoneKickedEvent) {
        // Closes only when myself is true; a null or false value means someone else was kicked and
        // is ignored.
        event.myself?.takeIf { it }?.also {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Posts SubjectChangedEvent so other subscribers reload the meeting subject after the change.
     */
    override fun setOpenMeetingStatusSucc(openType: Int) {
        showToast(R.string.update_videomeeting_suc)
        showOpenType(openType)
        EventBus.getDefault().post(SubjectChangedEvent())
        dismissLoadingDialog()
    }

    /**
     * On failure the shown open type stays as it was, since showOpenType is not called.
     */
    override fun setOpenMeetingStatusFail(openType: Int) {
        showToast(R.string.update_videomeeting_failed)
        dismissLoadingDialog()
    }

    /**
     * Behaves like the toolbar back button, returning to the meeting screen when a meeting is
     * active.
     */
    override fun onBackPressed() {
        finish()
        MeetingContext.getInstanceOrNull()?.run {
            val context = BaseApplication.getBaseApp().applicationContext
            XhMeetingActivity.return2Activity(context, meetingKey)
        }
    }
}
