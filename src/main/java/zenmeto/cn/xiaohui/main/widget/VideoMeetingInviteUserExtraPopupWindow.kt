/*
 * Popup menu of meeting-invite actions. setData always adds an entry that invites contacts through
 * VideoMeetingDispatcherUtils. It adds a second entry, for inviting temporary users, only when the
 * current user's adminList contains 2001.
 */
package zenmeto.cn.xiaohui.main.widget

import android.app.Activity
import android.text.TextUtils
import com.lanvalor.xhcommonlib.utils.Cxt
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunction
import com.lanvalor.xhcommonlib.widget.popup.ExtraFunctionPopupWindow
import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.model.VideoMeetingBean
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.utils.VideoMeetingDispatcherUtils

class VideoMeetingInviteUserExtraPopupWindow constructor(activity: Activity) : ExtraFunctionPopupWindow(activity) {


    private var meeting: VideoMeetingBean? = null
    fun setData(meeting: VideoMeetingBean?) {
        val self = this
        self.meeting = meeting
        mFunctionList?.let {
            it.add(ExtraFunction(R.drawable.icon_add_official_user, Cxt.getStr(R.string.add_official_user), {
                // Both lambdas pass the setData argument rather than the field, so a null meeting
                // reaches VideoMeetingDispatcherUtils unchanged.
                VideoMeetingDispatcherUtils.inviteContacts(mActivity, meeting)
            }))

        }
        val adminList = UserService.getInstance().currentUser.adminList
        // A null or empty adminList skips the admin check, so only the contacts entry is listed.
        if (!TextUtils.isEmpty(adminList)) {
            if (adminList.contains("2001")) {//管理员判断 2001 表示管理员
                mFunctionList?.let {
                    it.add(ExtraFunction(R.drawable.icon_add_temporary_user, Cxt.getStr(R.string.add_temporary_user), {
                        VideoMeetingDispatcherUtils.inviteTemporaryContacts(mActivity, meeting);
                    }))
                }
            }
        }
        updateList()
    }
}
