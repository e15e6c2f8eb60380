/*
 * Builds an invitation text from the meeting's subject, formatted start time and link, and
 * displays it with send, copy, cancel and close controls. Both beans are read back from the
 * arguments by the getters on every access. Pressing send passes the meeting code, subject, start
 * time and mobile to MeetingService. Each callback outcome sets the user's isSend flag, shows a
 * toast and dismisses the dialog. Only success posts NotifyTemporaryUserSendMessageSuccess on the
 * default EventBus.
 */
package zenmeto.cn.xiaohui.main.widget

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.utils.CommonUtils

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.model.VideoMeetingBean
import zenmeto.cn.xiaohui.utils.StringUtils
import zenmeto.cn.xiaohui.videomeeting.base.interfaces.ICallback
import zenmeto.cn.xiaohui.videomeeting.repository.MeetingService
import zenmeto.com.xhbizlib.widget.BaseDialogFragment

import org.greenrobot.eventbus.EventBus

/**
 * Shows the invitation text for one invited user, and lets it be sent to that user's mobile by
 * MeetingService or copied to the clipboard. The meeting and the user are kept in the arguments,
 * so the system can build the dialog again after a rotation or a restore.
 */
class MeetingMessageInviteTemporaryDialog() : BaseDialogFragment() {

    /**
     * Stores both beans under the keys the getters read back; the empty primary constructor is
     * what fragment recreation calls.
     */
    constructor(videoMeetingBean: VideoMeetingBean, userBean: VideoMeetingBean.InvitedUserBean) : this() {
        arguments = Bundle().apply {
            putSerializable("videoMeetingBean", videoMeetingBean)
            putSerializable("userBean", userBean)
        }
    }

    /**
     * Read from the arguments each time; requireArguments throws if the dialog was built without
     * them.
     */
    val videoMeetingBean: VideoMeetingBean
        get() = requireArguments().getSerializable("videoMeetingBean") as VideoMeetingBean

    val userBean: VideoMeetingBean.InvitedUserBean
        get() = requireArguments().getSerializable("userBean") as VideoMeetingBean.InvitedUserBean

    override fun getLayoutId(): Int {
        return R.layout.dialog_meeting_message_invite_temporary
    }


    /**
     * Runs after super.onStart so the dialog's window is available; it is stretched to full width,
     * wraps its height and is centred.
     */
    override fun onStart() {
        super.onStart()
        dialog?.run {
            window?.run {
                val params = attributes
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.CENTER
                attributes = params
            }
        }
    }

    /**
     * The request carries the meeting code, subject, scheduled start and the invited user's
     * mobile; the dialog stays open until one of the callbacks dismisses it.
     */
    private fun sendTemporaryMessage(view: View) {
        MeetingService.getInstance().sendMessageToTemporaryUser(
            code = videoMeetingBean.meetingCode,
            subject = videoMeetingBean.subject,
            startTime = videoMeetingBean.preStartAt,
            mobile = userBean.mobile,
            callBack = object : ICallback<String?> {
                // On failure the server's message is shown, or an empty toast when that message is
                // null.
                override fun onError(code: Int, errMessage: String?) {
                    userBean.isSend = false
                    ToastUtils.showShort(errMessage.orEmpty())
                    dismiss()
                }

                override fun onSuccess(code: Int, message: String?, meetingBean: String?) {
                    userBean.isSend = true
                    ToastUtils.showShort("发送成功")
                    // Posted only on success, so subscribers can mark this invitee as sent.
                    EventBus.getDefault().post(NotifyTemporaryUserSendMessageSuccess(userBean))
                    dismiss()
                }
            })
    }

    override fun initView(view: View?) {
        val tvInviteMessage=view?.findViewById<TextView?>(R.id.tvInviteMessage)
        // This same string is captured by the copy listener below, so the copied text matches the
        // displayed text.
        var content = "【小智会议系统】您好！“${videoMeetingBean.subject}”在${
            StringUtils.longToDateStr(
                videoMeetingBean.preStartAt
            )
        }开始，请在电脑浏览器打开 ${videoMeetingBean.meetingLink}，验证手机号即可参会。"
        tvInviteMessage?.text=content
        view?.findViewById<TextView>(R.id.btn_ok)?.setOnClickListener { view ->
            sendTemporaryMessage(view)
        }
        view?.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener { view ->
            onCloseClicked(view)
        }

        view?.findViewById<TextView?>(R.id.btn_no)?.setOnClickListener { view ->
            onCancelClicked(view)
        }
        view?.findViewById<ImageView>(R.id.ivContentCopy)?.setOnClickListener { view ->
            copyMessage(content, view)
        }


    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun copyMessage(content: String, view: View) {
        CommonUtils.copy(context,content)
        ToastUtil.getInstance().showToast("复制成功")
    }
}
