/*
 * Popup menu for a video meeting's detail page, built on ExtraFunctionPopupWindow. setData stores
 * the meeting and appends one entry that opens MeetingLinkCodeDialog. The cancel and delete paths
 * each show a 提示 confirmation and, on 是, call VideoMeetingService with the stored meeting's id. On
 * success they post an EventBus event, and deletion also shows a toast; on failure they toast the
 * server message. Every action reads the meeting field, so setData must run before any of them or
 * they do nothing.
 */
package zenmeto.cn.xiaohui.main.widget

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunction
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunctionPopupWindow
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingService
import zenmeto.cn.xiaohui.model.VideoMeetingBean
import zenmeto.cn.xiaohui.videomeeting.dialog.AlertsDialog
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.UpdateVideoMeetingDetailEvent
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.actionprocessor.ManualDeleteMeetingEvent
import org.greenrobot.eventbus.EventBus

/**
 * 视频会议编辑
 */
class VideoMeetingDetailEditExtraPopupWindow(activity: Activity) : ExtraFunctionPopupWindow(activity) {

    /**
     * Set only by setData; while it is null, every dialog method returns without showing anything.
     */
    private var meeting: VideoMeetingBean? = null
    /**
     * 删除错误回调
     * @param code
     * @param message
     */
    private fun showDeleteError(code: Int, message: String) {
        ToastUtils.showShort(message)
    }

    /**
     * 查看会议链接
     */
    private fun showMeetingLinkDialog() {
        // Shows nothing unless a meeting is set and the host activity is a FragmentActivity,
        // because the dialog is shown through that activity's supportFragmentManager.
        meeting?.let {
            (mActivity as? FragmentActivity)?.let { fragmentActivity -> MeetingLinkCodeDialog(it).show(fragmentActivity.supportFragmentManager, "") }
        }
    }

    /**
     * 取消会议
     */
    private fun showCancelDialog() {
        meeting?.let { meeting ->
            AlertsDialog.newInstance(mActivity, "提示", "您确定要取消该会议吗？").setLeftButtonText("否")
                    .setRightButtonText("是")
                    .setRightButtonClickAutoDismiss(true)
                    .setLeftListener {}
                    .setRightListener {
                        // Runs only when 是 is tapped, since the 否 listener is empty. The id comes
                        // from the meeting captured when the dialog was built, so calling setData
                        // again later does not change which meeting is cancelled.
                        VideoMeetingService.getInstance().cancelVideoMeeting(meeting.id, {
                            onCancelSuccess()
                        }, { code, message ->
                            showCancelError(code, message)
                        })

                    }.show();

        }
    }

    /**
     * 会议取消成功
     */
    private fun onCancelSuccess() {
        // A successful cancellation only posts UpdateVideoMeetingDetailEvent; unlike a deletion,
        // it shows no toast.
        EventBus.getDefault().post(UpdateVideoMeetingDetailEvent())
    }

    /**
     * 取消会议错误回调
     * @param code
     * @param message
     */
    private fun showCancelError(code: Int, message: String) {
        ToastUtils.showShort(message)
    }

    /**
     * 删除会议
     */
    private fun showDeleteDialog() {
        meeting?.let { meetingBean ->
            AlertsDialog.newInstance(mActivity, "提示", "您确定要删除会议吗？").setLeftButtonText("否")
                    .setRightButtonText("是")
                    .setRightButtonClickAutoDismiss(true)
                    .setLeftListener {}
                    .setRightListener {
                        VideoMeetingService.getInstance().deleteVideoMeeting(meetingBean.id, {
                            onDeleteSuccess()
                        }, { code, message ->
                            showDeleteError(code, message)
                        })
                    }.show();
        }
    }

    /**
     * 会议删除成功
     */
    private fun onDeleteSuccess() {
        ToastUtils.showShort("删除成功")
        EventBus.getDefault().post(ManualDeleteMeetingEvent())
    }

    /***
     * 填充数据
     */
    fun setData(meeting: VideoMeetingBean?) {
        this.meeting = meeting
        mFunctionList?.let {

            // Each call appends another entry, so calling setData twice lists the link item twice.
            // If mFunctionList is null, no entry is added, but updateList still runs.
            it.add(ExtraFunction(R.drawable.icon_meeting_detail_copy, Cxt.getStr(R.string.meeting_link), {
                showMeetingLinkDialog()
            }))
        }
        updateList()
    }
}
