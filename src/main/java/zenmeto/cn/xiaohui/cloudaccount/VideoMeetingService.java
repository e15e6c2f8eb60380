/*
 * Wraps the chat server's meeting endpoints: listing, creating, cancelling, deleting and updating
 * meetings, plus invitees, share codes, shared materials, a space-file ownership check and play
 * info. Most public methods build a request with ChatServerRequest, add the current user's token
 * and any optional parameters, attach success and fail handlers, then post it. Results reach the
 * caller only through the listeners it passes in. The single shared state is a key-value store
 * holding the last fetched meeting list as JSON. Many successful changes clear that store, and
 * getCachedList reads it while offline. getMeetingWebUrl differs from the rest: it runs its
 * request inside an RxJava Observable and returns a Disposable.
 */
package zenmeto.cn.xiaohui.cloudaccount;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.lanvalor.xhcommonlib.utils.CommonUtils;
import com.lanvalor.xhcommonlib.utils.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zenmeto.cn.xiaohui.bean.CheckSpaceFileReq;
import zenmeto.cn.xiaohui.bean.MeetingPlayInfo;
import zenmeto.cn.xiaohui.bean.UpdateVideoMeetInviterUserInfo;
import zenmeto.cn.xiaohui.cof.util.ToastUtil;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.model.VideoMeetingBean;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.XiaohuiException;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBackWithBean;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.AbstractReqCallBackWithCommonBean;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.CallBack;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest.RequestWrapper;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.SpaceServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.entity.BaseResp;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoMeetingService {
 /**
  * Used as the log tag for the meeting-add request.
  */
 private static final String TAG = "VideoMeetingService";

 private UserService userService = UserService.getInstance();
 /**
  * Store that holds the list written by videoMeetingList. clearCache empties this whole store
  * through the dao rather than removing a single key.
  */
 private KeyValueDao cacheDao = KeyValueDao.getDao("videoMeetingList");
 /**
  * Key for the JSON array of the last non-empty meeting list returned by the server.
  */
 private static final String OFFLINE_LIST_KEY = "OFFLINE_VIDEOMEETING_DATA_LIST";

 /**
  * volatile so a thread reading the field outside the synchronized block never sees a partly
  * constructed instance.
  */
 private static volatile VideoMeetingService instance;

 /**
  * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
  * second check inside the lock stops two threads that both saw null from each creating an
  * instance.
  */
 public static VideoMeetingService getInstance() {
  if (instance == null) {
   synchronized (VideoMeetingService.class) {
    if (instance == null) {
     instance = new VideoMeetingService();
    }
   }
  }
  return instance;
 }

 /**
  * Receives the single meeting parsed by getVideoMeeting. It is not called when the response has
  * no data object.
  */
 public interface GetVideoMeetingListListener {
  void callback(VideoMeetingBean videoMeeting);
 }

 public interface ListListener {
  void callback(List<VideoMeetingBean> meetings);
 }

 /**
  * addVideoMeeting passes the response's uuid as the first argument and its meeting_id text as the
  * second.
  */
 public interface CreateMeetingSuc {
  void callback(String uuid, String mettingSrc);
 }

 /**
  * When the app reports no connection, this returns getCachedList() at once through the success
  * callback, sends no request and never calls failCallback. Otherwise it posts the list request,
  * adding "states" only when state is non-empty.
  */
 public void videoMeetingList(final ListListener successCallback, final BizFailListener failCallback, String state) {
  if (!XiaohuiApp.getApp().isConnected()) {
   successCallback.callback(getCachedList());
   return;
  }
  RequestWrapper requestWrapper = ChatServerRequest.build()
          .url("/business/user/meeting/list")
          .param("token", userService.getCurrentUserToken());
  if (!TextUtils.isEmpty(state)) {
   requestWrapper.param("states", state);
  }
  requestWrapper.success(new AbstractReqCallBackWithCommonBean<List<VideoMeetingBean>>(new TypeToken<List<VideoMeetingBean>>() {
  }) {
   @Override
   public void callBack(int total, String desc, List<VideoMeetingBean> videoMeetingBeans) {
    // A null or empty server list is reported as an empty list and leaves the stored list
    // untouched, so an offline read afterwards still returns the older list.
    if (CommonUtils.isListEmpty(videoMeetingBeans)) {
     successCallback.callback(Collections.<VideoMeetingBean>emptyList());
     return;
    }
    // The list is saved before the callback runs, so getCachedList can rebuild it the next time
    // the device is offline.
    cacheDao.save(OFFLINE_LIST_KEY, GsonUtil.objToJsonStr(videoMeetingBeans));
    successCallback.callback(videoMeetingBeans);
   }
  }).fail(response -> onVideoMeetingListFail(failCallback, response))
          .post();
 }

 /**
  * Like the other fail helpers in this class, this passes the response's code and message to the
  * caller unchanged.
  */
 private static void onVideoMeetingListFail(BizFailListener failCallback, JsonRestResponse errResponse) {
  failCallback.callback(errResponse.code(), errResponse.message());
 }

 /**
  * The two time values are sent exactly as given. Nothing here converts units or checks that the
  * start is before the end.
  */
 public void addVideoMeeting(String subject, long toChatRoomId, String friendId, String
         groupsChatIds, int openType,
                             long preStartTime, long preEndTime, String remark, final CreateMeetingSuc successCallback, BizFailListener failCallback) {
  RequestWrapper requestWrapper = ChatServerRequest.build().url("/business/user/meeting/add")
          .logTag(TAG)
          .param("token", userService.getCurrentUserToken())
          .param("subject", subject)
          .param("open_type", openType)
          .param("pre_start_at", preStartTime)
          .param("pre_end_at", preEndTime)
          .param("remark", remark);
  // Invited users and group chats are optional and are sent only when their strings are non-empty.
  if (!TextUtils.isEmpty(friendId)) {
   requestWrapper.param("im_user_names", friendId);
  }
  if (!TextUtils.isEmpty(groupsChatIds)) {
   requestWrapper.param("im_room_ids", groupsChatIds);
  }
  // -1 means "no chat room". Any other value, including 0, is sent as im_room_id.
  if (toChatRoomId != -1) {
   requestWrapper.param("im_room_id", toChatRoomId);
  }
  requestWrapper.success(response -> this.onAddVideoMeetingSuccess(successCallback, response))
          .fail(response -> this.onAddVideoMeetingFail(failCallback, response)).post();
 }

 /**
  * Reads meeting_id as text and uuid from the response. The caller is notified first, and only
  * then is the stored list cleared, so an offline read no longer returns the list from before the
  * meeting was created.
  */
 private void onAddVideoMeetingSuccess(CreateMeetingSuc successCallback, JsonRestResponse successRes) {
  String createIdStr = successRes.optString("meeting_id");
  String uuid = successRes.optString("uuid");
  successCallback.callback(uuid, createIdStr);
  clearCache();
 }

 private static void onAddVideoMeetingFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 /**
  * Called after most successful changes so the offline list never shows data from before an edit.
  * With the store empty, getCachedList falls back to AllCloudAccountService.
  */
 public void clearCache() {
  cacheDao.clear();
 }

 /**
  * Unlike most methods here, success is decided inside the response body. The body is parsed as a
  * BaseResp, and only code 0 counts as a cancelled meeting.
  */
 public void cancelVideoMeeting(String meetingId, final BizIgnoreResultListener
         successCallback, BizFailListener failCallback) {
  ChatServerRequest.build().url("/business/user/meeting/cancel")
          .param("token", userService.getCurrentUserToken())
          .param("meeting_id", meetingId)
          .success(new AbstractReqCallBackWithBean<BaseResp>(new TypeToken<BaseResp>() {
          }) {
           @Override
           public void callBack(BaseResp baseResp) {
            // A missing body is reported as code -1 with a fixed message. A non-zero code is
            // forwarded with the server's own message, and the store is cleared only on code 0.
            if (baseResp != null) {
             int code = baseResp.code;
             if (code == 0) {
              successCallback.callback();
              clearCache();
             } else {
              failCallback.callback(code, baseResp.message);
             }
            } else {
             failCallback.callback(-1, "未知错误");
            }
           }
          }).fail(response -> onCancelVideoMeetingFail(failCallback, response)).post();
 }

 private static void onCancelVideoMeetingFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 /**
  * Deletes one meeting. On success the caller is notified and the stored list is cleared.
  */
 public void deleteVideoMeeting(String meetingId, final BizIgnoreResultListener
         successCallback, BizFailListener failCallback) {
  ChatServerRequest.build().url("/business/user/meeting/delete")
          .param("token", userService.getCurrentUserToken())
          .param("meeting_id", meetingId)
          .success(response -> this.onDeleteVideoMeetingSuccess(successCallback, response))
          .fail(response -> this.onDeleteVideoMeetingFail(failCallback, response))
          .post();
 }

 /**
  * A null or empty list sends no request and calls neither callback. As with single deletes,
  * success here clears the cache.
  */
 public void deleteVideoMeetingDesktops(List<String> ids, final BizIgnoreResultListener
         successCallback, BizFailListener failCallback) {
  // The ids are joined with commas into one string. For example, ["12","34"] becomes "12,34".
  if (ids != null && !ids.isEmpty()) {
   String idStr = "";
   for (String id : ids) {
    // A comma is added only when the joined text is non-empty. So a leading empty id such as
    // ["","34"] yields "34", not ",34".
    if (!TextUtils.isEmpty(idStr)) {
     idStr += ",";
    }
    idStr += id;
   }
      LogUtils.v("desktop", idStr);
   String token = userService.getCurrentUserToken();
   // This request is sent with the JSON content type, while the other requests in this class use
   // the builder's default.
   ChatServerRequest.build().url("/business/user/meeting/batchDel").contentType(JsonRestRequest
           .jsonType)
           .param("token", token)
           .param("meeting_ids", idStr)
           .success(response -> this.onDeleteDesktopsSuccess(successCallback, response))
           .fail(response -> onDeleteDesktopsFail(failCallback, response))
           .post();
  }
 }

 private void onDeleteDesktopsSuccess(BizIgnoreResultListener successCallback, JsonRestResponse successRes) {
  successCallback.callback();
  clearCache();
 }

 private static void onDeleteDesktopsFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 private void onDeleteVideoMeetingSuccess(BizIgnoreResultListener successCallback, JsonRestResponse successRes) {
  successCallback.callback();
  clearCache();
 }

 private static void onDeleteVideoMeetingFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 /**
  * Removes one temporary invitee, named by imUserName, from a meeting. The type parameter is fixed
  * at 1 here.
  */
 public void deleteTemporaryAccount(String meetingId, String imUserName, final SuccessResult successCallback, BizFailListener failCallback) {
  ChatServerRequest.build().url("/business/user/meeting/invite/detail/delete")
          .param("token", userService.getCurrentUserToken())
          .param("meeting_id", meetingId)
          .param("type", 1)
          .param("im_name", imUserName)
          .success(response -> this.onDeleteTemporaryAccountSuccess(successCallback, response))
          .fail(response -> this.onDeleteTemporaryAccountFail(failCallback, response))
          .post();
 }

 /**
  * The ternary mixes a long and a String, so its result is boxed to Object before String.valueOf.
  * A meeting_id of 42 gives "42", while 0, a negative value or a missing field gives "".
  */
 private static void onDeleteTemporaryAccountSuccess(SuccessResult successCallback, JsonRestResponse successRes) {
  long meetingId = successRes.optLong("meeting_id");
  successCallback.callback(String.valueOf(meetingId > 0 ? meetingId : ""));
 }

 private static void onDeleteTemporaryAccountFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 /**
  * Asks the server whether a mobile number and nickname can be used as a temporary account. The
  * answer is decided by fields inside the success body.
  */
 public void checkTemporaryAccount(String userPhoneNumber, String userName, final SuccessResult
         successCallback, BizFailListener failCallback) {
  ChatServerRequest.build().url("/business/user/meeting/invite/detail/checkuser")
          .param("token", userService.getCurrentUserToken())
          .param("mobile", userPhoneNumber)
          .param("nickname", userName)
          .success(response -> this.onCheckTemporaryAccountSuccess(successCallback, failCallback,
                  response))
          .fail(response -> onCheckTemporaryAccountFail(failCallback, response))
          .post();
 }

 /**
  * A body code of 0 with level 0 passes the server message to successCallback. Any other level
  * goes to failCallback with the level as the code and the "hint" text as the message, and the
  * level-1 branch does the same as the final else. A non-zero body code is forwarded with the
  * response's code and message.
  */
 private static void onCheckTemporaryAccountSuccess(SuccessResult successCallback, BizFailListener failCallback, JsonRestResponse successRes) {
  if (successRes.optInt("code") == 0) {
   int level = successRes.optInt("level");
   if (level == 0) {
    successCallback.callback(successRes.message());
   } else if (level == 1) {
    failCallback.callback(level, successRes.optString("hint"));
   } else {
    failCallback.callback(level, successRes.optString("hint"));
   }
  } else {
   failCallback.callback(successRes.code(), successRes.message());
  }
 }

 private static void onCheckTemporaryAccountFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 /**
  * The imUserName argument is sent as "mobile", and isModify is sent as "nickname_change".
  */
 public void addTemporaryAccount(String meetingId, String imUserName, String userName, boolean
         isModify, final SuccessResult successCallback, BizFailListener failCallback) {
  ChatServerRequest.build().url("/business/user/meeting/invite/detail/adduser")
          .param("token", userService.getCurrentUserToken())
          .param("meeting_id", meetingId)
          .param("mobile", imUserName)
          .param("nickname", userName)
          .param("nickname_change", isModify)
          .success(response -> this.onAddTemporaryAccountSuccess(successCallback, response))
          .fail(response -> this.onAddTemporaryAccountFail(failCallback, response))
          .post();
 }

 /**
  * Uses the same rule as deleting a temporary account: a positive meeting_id becomes its decimal
  * text, and anything else becomes "".
  */
 private static void onAddTemporaryAccountSuccess(SuccessResult successCallback, JsonRestResponse successRes) {
  long meetingId = successRes.optLong("meeting_id");
  successCallback.callback(String.valueOf(meetingId > 0 ? meetingId : ""));
 }

 private static void onAddTemporaryAccountFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 /**
  * Passing 0 for both times and null for the lists and remark makes updateVideoMeeting send only
  * token, subject and meeting_id.
  */
 public void updateSubject(String subject, String meetingId, final BizIgnoreResultListener successCallback, BizFailListener failCallback) {
  updateVideoMeeting(subject, meetingId, 0, 0, null, null, null).success(response -> onUpdateSubjectSuccess(successCallback, response))
          .fail(errorRes -> onUpdateSubjectFail(failCallback, errorRes)).post();
 }

 private void onUpdateSubjectSuccess(BizIgnoreResultListener successCallback, JsonRestResponse successRes) {
  successCallback.callback();
  clearCache();
 }

 private static void onUpdateSubjectFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 /**
  * Subject, lists and remark are left out. A time passed as 0 is also dropped by
  * updateVideoMeeting, so one end can be changed alone.
  */
 public void updateTime(String meetingId, long startTime, long endTime, final BizIgnoreResultListener successCallback, BizFailListener failCallback) {
  updateVideoMeeting(null, meetingId, startTime, endTime, null, null, null).success(response -> onUpdateTimeSuccess(successCallback, response))
          .fail(errorRes -> onUpdateTimeFail(failCallback, errorRes)).post();
 }

 private void onUpdateTimeSuccess(BizIgnoreResultListener successCallback, JsonRestResponse successRes) {
  successCallback.callback();
  clearCache();
 }

 private static void onUpdateTimeFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 /**
  * The remark is checked only for null, so an empty remark is still sent, unlike the other
  * optional update fields.
  */
 public void updateRemark(String meetingId, String remark, final BizIgnoreResultListener
         successCallback, BizFailListener failCallback) {
  updateVideoMeeting(null, meetingId, 0, 0, null, null, remark)
          .success(successRes -> onUpdateRemarkSuccess(successCallback, successRes))
          .fail(errorRes -> onUpdateRemarkFail(failCallback, errorRes))
          .post();
 }

 private static void onUpdateRemarkFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 private void onUpdateRemarkSuccess(BizIgnoreResultListener successCallback, JsonRestResponse successRes) {
  successCallback.callback();
  clearCache();
 }

 /**
  * The body is parsed as UpdateVideoMeetInviterUserInfo, and its uuid is passed to
  * successCallback. A missing body is reported as -1 instead.
  */
 public void updateInviterUserOrGroup(String meetingId, String inviteUserList, String
         inviteGroupList, final CallBack<String> successCallback, BizFailListener failCallback) {
  updateVideoMeeting(null, meetingId, 0, 0, inviteUserList, inviteGroupList, null).success(
          new AbstractReqCallBackWithBean<UpdateVideoMeetInviterUserInfo>
                  (new TypeToken<UpdateVideoMeetInviterUserInfo>() {
          }) {
           @Override
           public void callBack(UpdateVideoMeetInviterUserInfo resp) {
            if (resp == null) {
             failCallback.callback(-1, "未知错误！");
             return;
            }
            successCallback.onCallBack(resp.uuid);
            clearCache();
           }
          }).fail(response -> onUpdateInviterFail(failCallback, response)).post();
 }

 private static void onUpdateInviterFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 /**
  * Changes only the meeting's open type. The stored list is cleared on success.
  */
 public void updateMeetingOpenStatus(String meetingId, int openType, final
 BizIgnoreResultListener successCallback, BizFailListener failCallback) {
  ChatServerRequest.build().url("business/user/meeting/setopentype")
          .param("token", userService.getCurrentUserToken())
          .param("meeting_id", meetingId)
          .param("open_type", openType)
          .success(response -> this.onUpdateOpenStatusSuccess(successCallback, response))
          .fail(response -> this.onUpdateOpenStatusFail(failCallback, response))
          .post();
 }

 private static void onUpdateOpenStatusFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 private void onUpdateOpenStatusSuccess(BizIgnoreResultListener successCallback, JsonRestResponse successRes) {
  successCallback.callback();
  clearCache();
 }

 /**
  * Returns a request that has not been sent. Callers must attach success and fail handlers and
  * call post themselves. Each field is skipped by its own sentinel: a blank subject, a zero time,
  * an empty list string or a null remark. meeting_id is added in every case.
  */
 public RequestWrapper updateVideoMeeting(String subject, String meetingId, long startTime, long
         endTime, String inviteUserList, String inviteGroupList, String remark) {
  RequestWrapper updateWrapper = ChatServerRequest.build();
  updateWrapper.url("/business/user/meeting/update")
          .param("token", userService.getCurrentUserToken());
  if (StringUtils.isNotBlank(subject)) {
   updateWrapper.param("subject", subject);
  }
  if (startTime != 0) {
   updateWrapper.param("pre_start_at", startTime);
  }
  if (endTime != 0) {
   updateWrapper.param("pre_end_at", endTime);
  }
  if (!TextUtils.isEmpty(inviteUserList)) {
   updateWrapper.param("im_user_names", inviteUserList);
  }
  if (!TextUtils.isEmpty(inviteGroupList)) {
   updateWrapper.param("im_room_ids", inviteGroupList);
  }
  if (remark != null) {
   updateWrapper.param("remark", remark);
  }
  return updateWrapper.param("meeting_id", meetingId);
 }

 /**
  * Looks up the invited meeting behind a share uuid.
  */
 public void showVideoMeetingData(String uuid, final SuccessResult
         successCallListener, BizFailListener failCallback) {
  ChatServerRequest.build().url("/business/user/meeting/invite/showfrom")
          .param("token", userService.getCurrentUserToken())
          .param("uuid", uuid)
          .success(response -> this.onShowVideoMeetingSuccess(successCallListener, response))
          .fail(response -> onShowVideoMeetingFail(failCallback, response))
          .post();
 }

 /**
  * When invite_meeting_id is blank, neither callback runs, so the caller receives no answer at
  * all.
  */
 private static void onShowVideoMeetingSuccess(SuccessResult successCallback, JsonRestResponse successRes) {
  String invite_meeting_id = successRes.optString("invite_meeting_id");
  if (StringUtils.isNotBlank(invite_meeting_id)) {
   successCallback.callback(invite_meeting_id);
  }
 }

 private static void onShowVideoMeetingFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 /**
  * Fetches a new share uuid for the meeting. As with showVideoMeetingData, a blank uuid in the
  * response calls no listener.
  */
 public void refreshQRCode(String meetingId, final GetUuidResultListener successCallListener, BizFailListener failCallback) {
  ChatServerRequest.build().url("/business/user/meeting/invite/getfrom")
          .param("token", userService.getCurrentUserToken())
          .param("meeting_id", meetingId)
          .success(response -> this.onRefreshQRCodeSuccess(successCallListener, response))
          .fail(response -> this.onRefreshQRCodeFail(failCallback, response))
          .post();
 }

 private static void onRefreshQRCodeSuccess(GetUuidResultListener successCallback, JsonRestResponse successRes) {
  String uuid = successRes.optString("uuid");
  if (StringUtils.isNotBlank(uuid)) {
   successCallback.callback(uuid);
  }
 }

 private static void onRefreshQRCodeFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }


 /**
  * Same request as the other refreshQRCode, with im_user_names added as given, even when it is
  * null or empty.
  */
 public void refreshQRCode(String meetingId, String imUserNames, final GetUuidResultListener
         successCallListener, BizFailListener failCallback) {
  ChatServerRequest.build().url("/business/user/meeting/invite/getfrom")
          .param("token", userService.getCurrentUserToken())
          .param("meeting_id", meetingId)
          .param("im_user_names", imUserNames)
          .success(response -> this.onRefreshQRCodeWithUsersSuccess(successCallListener, response))
          .fail(response -> this.onRefreshQRCodeWithUsersFail(failCallback, response))
          .post();
 }

 private static void onRefreshQRCodeWithUsersSuccess(GetUuidResultListener successCallback, JsonRestResponse successRes) {
  String uuid = successRes.optString("uuid");
  if (StringUtils.isNotBlank(uuid)) {
   successCallback.callback(uuid);
  }
 }

 private static void onRefreshQRCodeWithUsersFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 /**
  * successOnMainThread(true) asks the request library to run the success handler on the main
  * thread.
  */
 public void getVideoMeeting(String meetingId, final GetVideoMeetingListListener
         successCallback, BizFailListener failCallback) {
  ChatServerRequest.build().url("/business/user/meeting/get")
          .param("token", userService.getCurrentUserToken())
          .param("meeting_id", meetingId).successOnMainThread(true)
          .success(successRes -> this.onGetVideoMeetingSuccess(successCallback, successRes))
          .fail(errorRes -> onGetVideoMeetingFail(failCallback, errorRes))
          .post();
 }

 /**
  * The "data" object is turned into a VideoMeetingBean with Gson. When it is absent, the caller
  * gets no callback, but the stored list is still cleared.
  */
 private void onGetVideoMeetingSuccess(GetVideoMeetingListListener successCallback, JsonRestResponse successRes) {
  JSONObject data = successRes.optJSONObject("data");
  if (data != null) {
   VideoMeetingBean videoMeetingBean = GsonUtil.gsonToBean(data.toString(), VideoMeetingBean.class);
   successCallback.callback(videoMeetingBean);
  }
  clearCache();
 }

 private static void onGetVideoMeetingFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 public interface GetUuidResultListener {
  void callback(String uuid);
 }

 /**
  * Carries a string result. The temporary-account methods pass a meeting id or "",
  * checkTemporaryAccount passes a server message, and showVideoMeetingData passes an invited
  * meeting id.
  */
 public interface SuccessResult {
  void callback(String id);
 }

 /**
  * Shares a meeting by uuid with the given users and rooms. All three lists are sent even when
  * empty, and the response's uuid is passed to successCallback.
  */
 public void addShareVideoMeeting(String uuid, String im_user_names, String im_room_ids, String
         im_room_names, final GetUUIdCall successCallback, BizFailListener failCallback) {
  ChatServerRequest.build().url("/business/user/meeting/invite/addfrom")
          .param("token", userService.getCurrentUserToken())
          .param("uuid", uuid)
          .param("im_user_names", im_user_names)
          .param("im_room_ids", im_room_ids)
          .param("im_room_names", im_room_names)
          .success(response -> this.onAddShareWithImSuccess(successCallback, response))
          .fail(response -> this.onAddShareWithImFail(failCallback, response))
          .post();
 }

 /**
  * Without targets, success reports the response's invite_meeting_id, not a uuid, despite the
  * listener type.
  */
 public void addShareVideoMeeting(String uuid, GetUUIdCall successCallback, BizFailListener failCallback) {
  ChatServerRequest.build().url("/business/user/meeting/invite/addfrom")
          .param("token", userService.getCurrentUserToken())
          .param("uuid", uuid)
          .success(response -> onAddShareVideoMeetingSuccess(successCallback, response))
          .fail(response -> onAddShareVideoMeetingFail(failCallback,response))
          .post();
 }

 /**
  * A positive invite_meeting_id becomes its text; otherwise the caller receives "". For example, 7
  * gives "7" and 0 gives "".
  */
 private void onAddShareVideoMeetingSuccess(GetUUIdCall successCallback, JsonRestResponse successRes) {
  long invite_meeting_id = successRes.optLong("invite_meeting_id");
  String inviteMeetingIdText = String.valueOf(invite_meeting_id > 0? invite_meeting_id: "");
  successCallback.callback(inviteMeetingIdText);
  clearCache();
 }

 private static void onAddShareVideoMeetingFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 /**
  * Also used to deliver invite meeting ids, not only uuids.
  */
 public interface GetUUIdCall {
  void callback(String uuid);
 }

 private static void onAddShareWithImFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 private void onAddShareWithImSuccess(GetUUIdCall successCallback, JsonRestResponse successRes) {
  String uuid = successRes.optString("uuid");
  successCallback.callback(uuid);
  clearCache();
 }

 private static void onAddShareInfoFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }

 /**
  * meeting_id and material_type are always sent. The four string fields are sent only when
  * non-empty, which also covers the two nullable ones.
  */
 public void addShareInfo2VideoMeeting(long meeting_id, int material_type, String material_rid,
                                       String materialId, @Nullable String materialRtype, @Nullable String materialRauthor,
                                       final BizIgnoreResultListener successCallback, BizFailListener failCallback) {
  RequestWrapper requestWrapper = ChatServerRequest.build().url("/business/user/meeting/material/add")
          .param("token", userService.getCurrentUserToken())
          .param("meeting_id", meeting_id)
          .param("material_type", material_type);
  if (!TextUtils.isEmpty(material_rid)) {
   requestWrapper.param("material_rid", material_rid);
  }
  if (!TextUtils.isEmpty(materialId)) {
   requestWrapper.param("material_id", materialId);
  }
  if (!TextUtils.isEmpty(materialRtype)) {
   requestWrapper.param("material_rtype", materialRtype);
  }
  if (!TextUtils.isEmpty(materialRauthor)) {
   requestWrapper.param("material_rauthor", materialRauthor);
  }
  requestWrapper.success(new AbstractReqCallBackWithBean<BaseResp>(new TypeToken<BaseResp>() {
  }) {
   @Override
   public void callBack(BaseResp baseResp) {
    // Any body other than code 0, including a missing body, becomes code -1 with a fixed message,
    // so the server's own code and message are not passed on. This method does not clear the
    // stored list.
    if (baseResp != null && baseResp.code == 0) {
     successCallback.callback();
    } else {
     failCallback.callback(-1, "抱歉该版本暂时不支持共享素材");
    }
   }
  }).fail(response -> this.onAddShareInfoFail(failCallback, response))
          .post();
 }

 /**
  * Checks whether a material can be shared to a meeting. material_rid is sent even when empty, and
  * results are mapped the same way as in addShareInfo2VideoMeeting.
  */
 public void checkShare2VideoMeetingEnable(int material_type, String material_rid, final
 BizIgnoreResultListener successCallback, BizFailListener failCallback) {
  ChatServerRequest.build().url("/business/user/meeting/material/check")
          .param("token", userService.getCurrentUserToken())
          .param("material_type", material_type)
          .param("material_rid", material_rid)
          .success(new AbstractReqCallBackWithBean<BaseResp>(new TypeToken<BaseResp>() {
          }) {
           @Override
           public void callBack(BaseResp baseResp) {
            if (baseResp != null && baseResp.code == 0) {
             successCallback.callback();
            } else {
             failCallback.callback(-1, "抱歉该版本暂时不支持共享素材");
            }
           }
          }).fail(response -> this.onCheckShareFail(failCallback, response))
          .post();
 }

 private static void onCheckShareFail(BizFailListener failCallback, JsonRestResponse errorRes) {
  failCallback.callback(errorRes.code(), errorRes.message());
 }


 public void checkSpaceFileIsOwnerFile(String fileId, String fileType, final CallBack<Boolean>
         callBack) {
  JSONObject json = new JSONObject();              //定义json
  try {
   json.put("xhCode", UserService.getInstance().getCurrentUser().getImUser());
   json.put("domain", (ChatServerService.getInstance().getCurrentChatServer()).getCompanyName());
   json.put("fileId", fileId);
  } catch (JSONException e) {
   e.printStackTrace();
  }
  RequestWrapper requestWrapper = SpaceServerRequest.build().url("/port/api/isOwnerFile");
  // This request goes to the space server, not the chat server. Its single "data" parameter is the
  // Gson string of a CheckSpaceFileReq holding the current user's IM name, the current chat
  // server's company name, the file id and the file type.
  requestWrapper.param("data", GsonUtil.gsonString(new CheckSpaceFileReq(UserService.getInstance().getCurrentUser().getImUser(), (ChatServerService
          .getInstance().getCurrentChatServer()).getCompanyName(), fileId, fileType)));
  // Both handlers are asked to run on the main thread, since either may show a toast.
  requestWrapper
          .successOnMainThread(true)
          .failOnMainThread(true)
          .success(response -> this.onCheckSpaceFileSuccess(callBack, response))
          .fail(response -> this.onCheckSpaceFileFail(callBack, response))
          .post();
 }

 /**
  * A false or missing "success" flag shows a toast asking the user to save the file to their own
  * space first. The flag is then passed to the callback.
  */
 private static void onCheckSpaceFileSuccess(final CallBack<Boolean> callBack, JsonRestResponse successRes) {
  boolean success = successRes.optBoolean("success");
  if (!success) {
   ToastUtil.getInstance().showToast("请先转存该智慧空间文件！");
  }
  callBack.onCallBack(success);
 }

 /**
  * The fail path reads the same flag and shows the same toast. The callback therefore receives a
  * boolean on both paths and never gets an error code.
  */
 private static void onCheckSpaceFileFail(final CallBack<Boolean> callBack, JsonRestResponse errorRes) {
  boolean success = errorRes.optBoolean("success");
  if (!success) {
   ToastUtil.getInstance().showToast("请先转存该智慧空间文件！");
  }
  callBack.onCallBack(success);
 }

 /**
  * The request is sent when the Observable is subscribed on the io scheduler. Its handlers stay
  * off the main thread, so they emit on the network thread, and observeOn moves the result to the
  * main thread. Disposing the returned Disposable stops the listeners from being called. It does
  * not cancel the posted request.
  */
 public Disposable getMeetingWebUrl(String meetingId, boolean isPlayOnly, boolean autoOpenVoice,
                                    boolean autoOpenCamera,
                                    MeetingWebUrlResult meetingWebUrlResult, BizFailListener
                                            loadMeetingFailedListener) {
  // unsafeCreate installs no extra safety wrapper, so this source must emit at most one terminal
  // event: onComplete after success or onError after failure.
  return Observable.unsafeCreate((ObservableSource<MeetingPlayInfo>) subscriber -> ChatServerRequest.build().url("/business/user/meeting/play")
          .param("token", userService.getCurrentUserToken())
          .param("meeting_id", meetingId)
          .param("sitter", isPlayOnly)
          .param("microphone", autoOpenVoice)
          .param("camera", autoOpenCamera)
          .success(new AbstractReqCallBackWithBean<MeetingPlayInfo>(new TypeToken<MeetingPlayInfo>() {
          }) {
           @Override
           public void callBack(MeetingPlayInfo meetingPlayInfo) {
            // Emits the parsed play info and completes, so the subscription ends after the single
            // value.
            subscriber.onNext(meetingPlayInfo);
            subscriber.onComplete();
           }
          })
          .fail(response -> {
           // Turns the failed response into an error carrying the server's code and message, which
           // onMeetingWebUrlError passes on.
           reportError(subscriber, response);
          }).failOnMainThread(false).successOnMainThread(false).post())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(meetingPlayInfo -> {
           onMeetingWebUrlLoaded(meetingWebUrlResult, loadMeetingFailedListener, meetingPlayInfo);
          }, throwable -> onMeetingWebUrlError(loadMeetingFailedListener, throwable));
 }

 /**
  * XiaohuiException carries the server's code. Any other throwable is forwarded with code -1.
  */
 private static void onMeetingWebUrlError(BizFailListener loadMeetingFailedListener, Throwable throwable) throws Exception {
  if (throwable instanceof XiaohuiException) {
   XiaohuiException xiaohuiException = (XiaohuiException) throwable;
   loadMeetingFailedListener.callback(xiaohuiException.getCode(), xiaohuiException.getMessage());
  } else {
   loadMeetingFailedListener.callback(-1, throwable.getMessage());
  }
 }

 /**
  * Runs on the main thread. A null play info is reported to the fail listener with code -100
  * instead of reaching the result listener.
  */
 private static void onMeetingWebUrlLoaded(MeetingWebUrlResult meetingWebUrlResult,
                                           BizFailListener loadMeetingFailedListener, MeetingPlayInfo meetingPlayInfo) throws Exception {
  if (meetingPlayInfo != null) {
   meetingWebUrlResult.callback(meetingPlayInfo);
  } else {
   loadMeetingFailedListener.callback(-100, "数据为空");
  }
 }

 public interface MeetingWebUrlResult {
  void callback(MeetingPlayInfo meetingPlayInfo);
 }

 /**
  * Wraps the failed response's code and message in an XiaohuiException so the error handler can
  * pass the server code on unchanged.
  */
 private static void reportError(Observer<? super MeetingPlayInfo> subscriber, JsonRestResponse
         errorRes) {
  subscriber.onError(new XiaohuiException(errorRes.code(), errorRes.message()));
 }



 /**
  * Returns the stored list when it parses. If the key is missing or parsing throws, the exception
  * is ignored and execution reaches the fallback.
  */
 public List<VideoMeetingBean> getCachedList() {
  List<VideoMeetingBean> videoMeetingBeanList = new ArrayList<>();
  if (cacheDao.has(OFFLINE_LIST_KEY)) {
   try {
    return GsonUtil.jsonToList(cacheDao.get(OFFLINE_LIST_KEY),
            new TypeToken<List<VideoMeetingBean>>() {
            }.getType());
   } catch (Exception ignored) {
   }
  }
  // videoMeetingBeanList is never filled, so whenever this line runs the check is true, and the
  // meetings from AllCloudAccountService's cached list are returned.
  return CommonUtils.isListEmpty(videoMeetingBeanList) ? AllCloudAccountService.getInstance()
          .getCachedList().meetings : videoMeetingBeanList;
 }
}
