/*
 * A singleton for notification and safe-desktop settings. Two toggles are kept on the server and
 * cached in the local "message" key-value store, while ring and vibrate choices are stored only
 * locally. Turning a toggle on or off sends a GET to the set endpoint with the current token, type
 * and value, and writes the local copy only on success. Reading a toggle reports the cached value
 * at once, then fetches the server list and reports again, so listeners are called twice on
 * success; the server value then replaces the cache. A 401 on the list request is logged and
 * triggers logout through the routed user service.
 */
package zenmeto.cn.xiaohui.user;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvalor.xhcommonlib.route.UserRouteService;

import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.system.KeyValueDao;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONObject;

public class SettingService {


  /**
   * Type numbers are sent to the server and also used as keys in the returned key_values object.
   */
  private static final int TYPE_MESSAGE_ENABLE = 1;//消息推送的设置
  private static final int TYPE_SAFE_DESKTOP = 2;//是否开启安全桌面

  private static final String KEY_MESSAGE_ENABLE = "message_enable";
  private static final String KEY_SAFE_DESKTOP_ENABLE = "safe_desktop_enable";

  private static final String KEY_NEW_MESSAGE_VIBRATE_ENABLE = "new_message_vibrate_enable";
  private static final String KEY_MSG_SETTING_RING = "msg_setting_ring";
  private static String logTag = "SettingService";

  /**
   * volatile so the double-checked locking in getInstance sees a fully built instance.
   */
  private static volatile SettingService instance;
  private UserService userService = UserService.getInstance();
  private KeyValueDao keyValueDao = KeyValueDao.getDao("message");

  public static SettingService getInstance() {
    if (instance == null) {
      synchronized (SettingService.class) {
        if (instance == null) {
          instance = new SettingService();
        }
      }
    }
    return instance;
  }

  /**
   * Kept only in memory; it is never written to the key-value store.
   */
  private boolean topNoticeOpen = false;
  private void saveMsgEnable(boolean isOpen) {
    keyValueDao.save(KEY_MESSAGE_ENABLE, Boolean.toString(isOpen));
  }

    private void saveSafeDesktopEnable(boolean isOpen) {
      keyValueDao.save(KEY_SAFE_DESKTOP_ENABLE, Boolean.toString(isOpen));
    }

  public  void enableMsgPush(boolean isOpen, BizFailListener bizFailListener) {
    // saveMsgEnable is the success callback, so the local flag changes only after the server
    // accepts the request.
    this.enableSetting(1, isOpen,()->saveMsgEnable(isOpen),bizFailListener);
  }

  public void enableNewMessageVibrate(boolean vibrateEnable){
        keyValueDao.save(KEY_NEW_MESSAGE_VIBRATE_ENABLE,Boolean.toString(vibrateEnable));
  }

  public void enableSafeDesktop(boolean safeDesktopOpen,BizFailListener bizFailListener) {
    this.enableSetting(2, safeDesktopOpen,()->saveSafeDesktopEnable(safeDesktopOpen),bizFailListener);
  }

  /**
   * Unlike the list failure path, this path does not log out on 401.
   */
  private static void onEnableFail(BizFailListener bizFailListener,
      JsonRestResponse response) {
    bizFailListener.callback(response.code(),response.message());
  }

  private static void onEnableSuccess(BizIgnoreResultListener bizIgnoreResultListener,JsonRestResponse response) {
      bizIgnoreResultListener.callback();
  }

  public  void enableSetting(int type, boolean isOpen,
      BizIgnoreResultListener bizIgnoreResultListener, BizFailListener bizFailListener) {
    // The token is read at call time, so a request made after logout carries whatever token is
    // current.
    ChatServerRequest.build().url("/business/user/setting/set").param("token",
        userService.getCurrentUserToken())
        .param("type", type)
        .param("value", isOpen)
        .success(response -> onEnableSuccess(bizIgnoreResultListener, response))
        .fail(res -> onEnableFail(bizFailListener, res))
        .get();
  }

  public  void getMsgEnable(SettingService.SettingItemListener result,
      BizFailListener bizFailListener) {
    // Boolean.valueOf is true only for "true" ignoring case, so a missing key gives false here
    // before the server answers.
    Boolean msgEnable = Boolean.valueOf(keyValueDao.get(KEY_MESSAGE_ENABLE));
    result.callback(msgEnable);
    getSetting(1, result, bizFailListener);
  }

  public boolean getMsgSettingRing(){
    String msgSettingRing = keyValueDao.get(KEY_MSG_SETTING_RING);
    // A missing value defaults to true, unlike the server-backed toggles, which default to false.
    if (TextUtils.isEmpty(msgSettingRing)) return true;
    return Boolean.parseBoolean(msgSettingRing);
  }

  public boolean getNewMessageVibrateEnable(){
        String newMessageVibrate = keyValueDao.get(KEY_NEW_MESSAGE_VIBRATE_ENABLE);
        if (TextUtils.isEmpty(newMessageVibrate)) return true;
        return Boolean.valueOf(newMessageVibrate);
    }

  public  void getSafeDesktopEnable(SettingService.SettingItemListener result, BizFailListener bizFailListener) {
      boolean safeDesktopEnable = Boolean.valueOf(keyValueDao.get(KEY_SAFE_DESKTOP_ENABLE));
      result.callback(safeDesktopEnable);
      getSetting(2, result, bizFailListener);
    }

  public void getSetting(int type, SettingItemListener settingItemListener,
      BizFailListener bizFailListener) {
    // Always fetches the whole settings list; type only chooses which entry is reported.
    ChatServerRequest.build().url("/business/user/setting/list").param("token",
        userService.getCurrentUserToken())
        .success(response -> onSettingListResponse(type, settingItemListener, bizFailListener, response))
        .fail(response -> onSettingListFail(bizFailListener, response))
        .get();
  }

  private void onSettingListResponse(int type,
      SettingItemListener settingItemListener, BizFailListener bizFailListener, JsonRestResponse response) {
    // Success needs code 0 and a key_values object; code 0 without key_values is still reported as
    // a failure.
    if (response.code() == 0 && response.optJSONObject("key_values") != null) {
      JSONObject settingObj = response.optJSONObject("key_values");
      // The key is the type as a string, e.g. "1"; a missing or non-boolean entry reads as false.
      boolean toggleStatus = settingObj.optBoolean(String.valueOf(type));
      settingItemListener.callback(toggleStatus);
      // Only types 1 and 2 are cached; other types are reported but not stored.
      if (type == TYPE_MESSAGE_ENABLE){
          keyValueDao.save(KEY_MESSAGE_ENABLE,Boolean.toString(toggleStatus));
      }else if (type == TYPE_SAFE_DESKTOP){
          keyValueDao.save(KEY_SAFE_DESKTOP_ENABLE,Boolean.toString(toggleStatus));
      }
    } else {
      bizFailListener.callback(response.code(),
          response.message());
    }
  }

  private static void onSettingListFail(BizFailListener bizFailListener, JsonRestResponse response) {
    bizFailListener.callback(response.code(),response.message());
    // The failure listener has already been called before logout starts.
    if(response.code()==401){
      LogUtils.e(logTag,"logout reason: code="+response.code()+" message="+response.message());
      ((UserRouteService) ARouter.getInstance().build("/service/user").navigation()).logout();
    }
  }
  
  public boolean isTopNoticeOpen() {
    return topNoticeOpen;
  }
  
  public void setMsgSettingRing(boolean ring) {
    keyValueDao.save(KEY_MSG_SETTING_RING,Boolean.toString(ring));
  }

  public void setTopNoticeOpen(boolean topNoticeOpen) {
    this.topNoticeOpen = topNoticeOpen;
  }

  public interface SettingItemListener {

    void callback(boolean result);
  }

}
