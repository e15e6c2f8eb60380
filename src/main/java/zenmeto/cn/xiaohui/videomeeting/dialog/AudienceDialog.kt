/*
 * Shows a bottom dialog for one listen-in member and lets the user remove that member from the
 * meeting. newInstance puts the member into the arguments and keeps the kick callback in a field.
 * initData reads the member back and wires the close and kick-out views. A kick needs a
 * confirmation dialog before the presenter is asked to remove the user. The presenter then reports
 * back through kickSomeoneSucc or kickSomeoneFail.
 */
package zenmeto.cn.xiaohui.videomeeting.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvalor.xhcommonlib.widget.BaseBottomMvpDialog
import zenmeto.cn.xiaohui.videomeeting.R
import zenmeto.cn.xiaohui.videomeeting.bean.LiveSwitcherInfo
import zenmeto.cn.xiaohui.videomeeting.bean.event.MemberCountChanged
import zenmeto.cn.xiaohui.videomeeting.presenter.members.AudiencePresenter
import zenmeto.cn.xiaohui.videomeeting.presenter.members.AudienceProtocol
import org.greenrobot.eventbus.EventBus

class AudienceDialog  :
    BaseBottomMvpDialog<AudienceProtocol.Presenter>(), AudienceProtocol.View {
    private lateinit var participantView : TextView
    private lateinit var kickOutLayout: LinearLayout
    private lateinit var closeView: ImageView
    /**
     * Lives only in this field and not in the arguments, so a dialog the system recreates has no
     * listener, and the ?. call in kickSomeoneSucc skips it.
     */
    private var kickListener: MemberDialog.SomeoneKickListener? = null
    companion object {
        const val MEMBER_INFO_KEY = "memberInfo"
        @JvmStatic
        fun newInstance(
            member: LiveSwitcherInfo,
            someoneKickListener: MemberDialog.SomeoneKickListener
        ): AudienceDialog {
            val args = Bundle()
            args.putSerializable(MEMBER_INFO_KEY, member)
            val fragment = AudienceDialog()
            fragment.kickListener = someoneKickListener
            fragment.isCancelable = true
            fragment.arguments = args
            return fragment
        }
    }
    lateinit var memberInfo : LiveSwitcherInfo
    override fun getLayoutId(): Int {
        return R.layout.dialog_meeting_setting_sit_in_on
    }

    override fun initData(view: View) {
        closeView = view.findViewById(R.id.ivClose)
        kickOutLayout = view.findViewById(R.id.lrKickOut)
        participantView = view.findViewById(R.id.tvParticipantView)
        // Throws if the dialog was not built through newInstance, because a missing argument is
        // cast from null to the non-null type.
        memberInfo = arguments?.getSerializable(MEMBER_INFO_KEY) as LiveSwitcherInfo
        closeView.setOnClickListener { dismiss() }
        kickOutLayout.setOnClickListener {
            val dialog = AlertsDialog.newInstance(iContext, "踢出会议","您是否将" + memberInfo.nickName + "踢出该视频会议？");
            // The presenter is called only from the confirm button; closing the alert any other
            // way sends no request.
            dialog.setRightListener(AlertsDialog.CallbackListener { dialog1: AlertsDialog ->
                dialog1.dismiss()
                // Identifies the member by userName, while the label and the alert show nickName.
                presenter.kickSomeone(memberInfo.userName)
            }).show()
        }
        showParticipantName(memberInfo, view)
    }

    private fun showParticipantName(info: LiveSwitcherInfo,view:View){
        participantView.text = "${info.nickName}(旁听)"
    }

    /**
     * Posts the member-count event before the toast and callback, so other screens can refresh
     * their counts even though this dialog closes right after.
     */
    override fun kickSomeoneSucc() {
        EventBus.getDefault().post(MemberCountChanged())
        showToastMsg("踢出成功")
        kickListener?.callback()
        dismiss()
    }

    override fun kickSomeoneFail() {
        showToastMsg("踢出失败")
    }

    override fun initPresenter(): AudienceProtocol.Presenter {
        return AudiencePresenter(this)
    }
}
