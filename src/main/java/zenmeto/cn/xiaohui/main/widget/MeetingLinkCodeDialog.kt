/*
 * Dialog that shows a video meeting's link and code, each with a copy button that puts the text on
 * the clipboard and shows a toast. The meeting bean is stored in the fragment arguments at
 * construction and read back on every access, so the view binding and both copy handlers use the
 * same saved copy.
 */
package zenmeto.cn.xiaohui.main.widget

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanvalor.xhcommonlib.utils.CommonUtils
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cof.util.ToastUtil
import zenmeto.cn.xiaohui.model.VideoMeetingBean
import zenmeto.com.xhbizlib.widget.BaseDialogFragment

class MeetingLinkCodeDialog(videoMeetingBean: VideoMeetingBean? = null) : BaseDialogFragment() {

    init {
        // The meeting travels in the arguments, so a dialog the system re-creates shows it too.
        videoMeetingBean?.let { arguments = Bundle().apply { putSerializable("meeting", it) } }
    }

    /**
     * Reads from the arguments on each access; if the dialog was built without a meeting,
     * requireArguments or the cast throws.
     */
    private val videoMeetingBean get() = requireArguments().getSerializable("meeting") as VideoMeetingBean

    override fun getLayoutId(): Int {
        return R.layout.dialog_meeting_link_code
    }

    /**
     * If view is null, no listener is wired and no text is filled in.
     */
    override fun initView(view: View?) {
        view?.findViewById<ImageView>(R.id.ivClose)?.setOnClickListener { v -> onCloseClick(v) }
        view?.findViewById<ImageView>(R.id.ivCodeCopy)?.setOnClickListener { v -> onCopyCodeClick(v) }
        view?.findViewById<ImageView>(R.id.ivLinkCopy)?.setOnClickListener { v -> onCopyLinkClick(v) }

        view?.findViewById<TextView>(R.id.tvLinkContent)?.text = videoMeetingBean.meetingLink
        view?.findViewById<TextView>(R.id.tvCodeContent)?.text = videoMeetingBean.meetingCode
    }

    private fun onCopyLinkClick(v: View?) {
        CommonUtils.copy(context, videoMeetingBean.meetingLink)
        ToastUtil.getInstance().showToast("复制成功")
    }

    private fun onCopyCodeClick(v: View?) {
        CommonUtils.copy(context, videoMeetingBean.meetingCode)
        ToastUtil.getInstance().showToast("复制成功")
    }

    private fun onCloseClick(v: View) {
        dismiss()
    }
}
