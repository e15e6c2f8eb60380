/*
 * Starts meeting and contact screens from anywhere in the app. toMeetingApp asks
 * VideoMeetingService for the meeting's URL info. On success, joinMeetingWithInfo sets
 * VideoMeetingManager's endpoints and opens XhMeetingActivity with credentials parsed from the
 * play URL; on error a toast is shown. openMeetingScanActivity opens the QR scanner with the
 * meeting details packed into an extra, and toContacts picks a contacts screen by the current
 * user's type.
 */
package zenmeto.cn.xiaohui.utils

import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.ToastUtils
import com.lanvalor.xhcommonlib.BaseActivity

import org.greenrobot.eventbus.EventBus

import zenmeto.cn.xiaohui.R
import zenmeto.cn.xiaohui.bean.MeetingPlayInfo
import zenmeto.cn.xiaohui.cloudaccount.VideoMeetingService
import zenmeto.cn.xiaohui.im.contacts.IMContactsActivity
import zenmeto.cn.xiaohui.im.enterprisecontact.view.activity.ContactActivity
import zenmeto.cn.xiaohui.log.LogUtils
import zenmeto.cn.xiaohui.scan.ScanExplicitQrCodeActivity
import zenmeto.cn.xiaohui.user.UserService
import zenmeto.cn.xiaohui.videomeeting.activity.XhMeetingActivity
import zenmeto.cn.xiaohui.videomeeting.base.VideoMeetingManager
import zenmeto.cn.xiaohui.videomeeting.bean.LoginRequest
import zenmeto.cn.xiaohui.videomeeting.presenter.meeting.UpdateVideoMeetingDetailEvent

class ActionJumpUtils {
    companion object {
        private fun joinMeetingWithInfo(meetingId: String, name: String?, avatar: String?, voiceEnabled: Boolean, videoEnabled: Boolean, posterGetter: Boolean, extra: Boolean, activity: BaseActivity, info: MeetingPlayInfo) {
            // Posted before any check, so listeners are notified even when joining then fails.
            EventBus.getDefault().post(UpdateVideoMeetingDetailEvent())
            val play_url = info.play_url
            // Both endpoints are set from info before play_url is checked, so they change even on
            // the failure path.
            VideoMeetingManager.setWebApiUrl(info.play_root_url)
            VideoMeetingManager.setWebSocketUrl(info.play_socket)
            if (StringUtils.isNotBlank(play_url)) {
                // The password and meeting code are the "key" and "userName" query parameters of
                // play_url. If either is blank, no activity starts and, unlike the blank play_url
                // case, no toast or log is produced.
                val password = StringUtils.getUriParamByKey(play_url, "key")
                val meetingCode = StringUtils.getUriParamByKey(play_url, "userName")
                if (StringUtils.isNotBlank(password) && StringUtils.isNotBlank(meetingCode)) {
                    val imRoomName = info.im_room_name
                    val inRoom = info.in_room
                    val loginRequest = LoginRequest(meetingId, password, meetingCode, name, avatar, voiceEnabled, videoEnabled, posterGetter, extra, imRoomName, inRoom)
                    XhMeetingActivity.goActivity(activity, loginRequest)
                }
            } else {
                activity.showToast(R.string.meeting_join_failed)
                LogUtils.v(ActionJumpUtils::class.java.simpleName, "get play url failed from meeting id:$meetingId")
            }
        }

        @JvmStatic
        fun openMeetingScanActivity(meetingId: String, activity: BaseActivity, voiceEnabled: Boolean, videoEnabled: Boolean, posterGetter: Boolean) {
            val intent = Intent(activity, ScanExplicitQrCodeActivity::class.java)
            // The scanner receives a list of accepted types and a string-to-string info map, so
            // the booleans below are stored as "true" or "false" text.
            intent.putExtra("types", ListUtils.asArrayList("22", "10", "50"))
            val scanInfoMap = HashMap<String, String>()
            scanInfoMap["business_type"] = "14"
            scanInfoMap["key_voice"] = voiceEnabled.toString()
            scanInfoMap["key_video"] = videoEnabled.toString()
            scanInfoMap["business_id"] = meetingId
            // business_ref_id is added only for poster getters; otherwise the key is absent from
            // the map.
            if (posterGetter) {
                scanInfoMap["business_ref_id"] = "SITTER"
            }
            intent.putExtra("info", scanInfoMap)
            // Request code 100 identifies this scan's result in the calling activity's
            // onActivityResult.
            activity.startActivityForResult(intent, 100)
        }

        @JvmStatic
        fun toContacts(context: Context) {
            var intent: Intent
            intent = if (UserService.getInstance().currentUser.isPublic) {
                Intent(context, IMContactsActivity::class.java)
            } else {
                Intent(context, ContactActivity::class.java)
            }
            // NEW_TASK lets a non-activity context start the screen; CLEAR_TOP reuses an existing
            // instance of it in the task and finishes the activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }

        @JvmStatic
        fun toMeetingApp(meetingId: String, activity: BaseActivity, name: String?, avatar: String?, voiceEnabled: Boolean, videoEnabled: Boolean, posterGetter: Boolean, extra: Boolean, from: Int) {
            // The success lambda receives the MeetingPlayInfo and forwards it, with every caller
            // parameter, to joinMeetingWithInfo.
            val disposable = VideoMeetingService.getInstance().getMeetingWebUrl(meetingId, posterGetter, voiceEnabled, videoEnabled, {joinMeetingWithInfo(meetingId,name,avatar,voiceEnabled,videoEnabled,posterGetter,extra,activity,it)}) { code: Int, msg: String? ->
                                var hint = msg
                                // A null error message falls back to the generic string for a
                                // failed meeting URL request.
                                if (msg == null) {
                                    hint = activity.getString(R.string.meeting_get_meeting_url_failed)
                                }
                                ToastUtils.showShort(hint)
                            }

            // The request is kept in the activity's compositeDisposable, which ties it to that
            // activity.
            activity.compositeDisposable.add(disposable)
        }
    }
}
