/*
 * Sends the desktop, SSH and VNC sharing requests to the chat server and passes each reply to the
 * caller's listener. Each public method builds a ChatServerRequest with the current user's token
 * and the share options, then attaches two lambdas. Those lambdas route the response to a static
 * notify helper, which pulls out the relevant fields or the server's code and message. The methods
 * cover sharing to an IM friend, sending to a mobile number, requesting a QR code, and listing or
 * deleting shares. getInstance lazily creates the single instance, and its only field is the user
 * service used to read tokens.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.cloudaccount.ListSharedCloudAccountListener;
import zenmeto.cn.xiaohui.cloudaccount.SharedCloudAccount;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description desktop的Service
 */

public class ShareDesktopService {

    /**
     * Volatile plus the double check in getInstance means a thread that sees a non-null instance
     * also sees it fully constructed. The second null check inside the lock stops two threads that
     * both passed the first check from each creating one.
     */
    private volatile static ShareDesktopService instance = null;
    /**
     * Captured once when the singleton is built, but the token itself is read fresh from it at
     * each request. The three IM share methods go through UserService.getInstance() directly
     * instead.
     */
    private UserService userService = UserService.getInstance();

    /**
     * Used by shareDesktopByIM. It reads the new share id from share_desktop_id and the expiry
     * from valid_until, with 0 given as the fallback for valid_until. Both values go to the
     * listener boxed as Long.
     */
    private static void notifyShareDesktopSuccess(ShareCloudAccountSuccessListener successCallback, JsonRestResponse response) {
        Long shareId = response.optLong("share_desktop_id");
        Long expiredOn = response.optLong("valid_until", 0);
        successCallback.callback(shareId, expiredOn);
    }

    /**
     * Forwards the server's code and message unchanged; every fail helper in this class follows
     * this same pattern.
     */
    private static void notifyShareDesktopFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(), response.message());
    }

    /**
     * Same shape as notifyShareDesktopSuccess, but the id comes from share_ssh_id, matching the
     * ssh endpoint used by shareSshDesktopByIM.
     */
    private static void notifyShareSshSuccess(ShareCloudAccountSuccessListener successCallback, JsonRestResponse response) {
        Long shareId = response.optLong("share_ssh_id");
        Long expiredOn = response.optLong("valid_until", 0);
        successCallback.callback(shareId, expiredOn);
    }

    private static void notifyShareSshFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(), response.message());
    }

    /**
     * VNC counterpart; the id comes from share_vnc_id for shareVncDesktopByIM.
     */
    private static void notifyShareVncSuccess(ShareCloudAccountSuccessListener successCallback, JsonRestResponse response) {
        Long shareId = response.optLong("share_vnc_id");
        Long expiredOn = response.optLong("valid_until", 0);
        successCallback.callback(shareId, expiredOn);
    }

    private static void notifyShareVncFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(), response.message());
    }

    /**
     * Only the first call ever takes the lock and constructs the instance; later calls return the
     * existing one directly.
     */
    public static ShareDesktopService getInstance() {
        if (instance == null) {
            synchronized (ShareDesktopService.class) {
                if (instance == null) {
                    instance = new ShareDesktopService();
                }
            }
        }
        return instance;
    }

    /**
     * The response body is ignored; success only signals that the delete completed.
     */
    private static void notifyDeleteSuccess(BizIgnoreResultListener successCallback, JsonRestResponse response) {
        successCallback.callback();
    }

    private static void notifyDeleteFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(), response.message());
    }

    /**
     * fromId is the desktop that was queried, while id is each entry's desktop_id. Any parse error
     * goes to failCallback.
     */
    private static void notifyListSharedSuccess(String desktopId, ListSharedCloudAccountListener successCallback, BizFailListener failCallback, JsonRestResponse response) {
        try {
            JSONArray jsonArray = response.getJSONArray("data");
            // Sized to the array length because each entry becomes exactly one account.
            List<SharedCloudAccount> result = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); ++i) {
                // getJSONObject throws when an element is not an object, which lands in the catch.
                // One bad entry therefore discards the whole list, and successCallback is not
                // called.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SharedCloudAccount cloudAccount = new SharedCloudAccount();
                cloudAccount.setFromId(desktopId);
                // optInt gives 0 when desktop_id is missing or not numeric, so such an entry gets
                // id "0". Concatenating with "" turns the int into a String, e.g. 42 becomes "42".
                cloudAccount.setId(jsonObject.optInt("desktop_id") + "");
                cloudAccount.setMobile(jsonObject.optString("mobile"));
                // optLong yields 0 for a missing valid_from or valid_until, and optString above
                // yields "" for a missing mobile.
                cloudAccount.setValidFrom(jsonObject.optLong("valid_from"));
                cloudAccount.setValidUntil(jsonObject.optLong("valid_until"));
                cloudAccount.setNickName(jsonObject.optString("nickname"));
                cloudAccount.setAvatar(jsonObject.optString("avatar"));
                result.add(cloudAccount);
            }
            // Reached only after every entry has parsed, so the listener never sees a partial
            // list.
            successCallback.callback(result);
        } catch (Exception e) {
            Log.e("desktop", "error when getting data from result. ", e);
            // Parse failures use the fixed code -104 rather than a server code, so the caller's
            // fail handler receives both server and parse errors.
            failCallback.callback(-104, "系统错误");
        }
    }

    private static void notifyListSharedFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(), response.message());
    }


    /**
     * Either listener may be null and is then skipped. The shorter refreshQRCode overloads pass
     * null for getShareDeskDataListener, so they receive only the "data" string, not uuid and
     * valid_until.
     */
    private static void notifyQRCodeSuccess(QRCodeListener qrCodeCallback, GetShareDeskDataListener getShareDeskDataListener, JsonRestResponse response) {
        if (qrCodeCallback != null) {
            qrCodeCallback.callback(response.optString("data"));
        }
        if (getShareDeskDataListener != null) {
            getShareDeskDataListener.callBack(response.optString("uuid"), response.optLong("valid_until"));
        }
    }

    private static void notifyQRCodeFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(), response.message());
    }

    /**
     * Identical behaviour to notifyQRCodeSuccess; it serves the refreshQRCode overload that also
     * sends message_privilege.
     */
    private static void notifyQRCodeWithConfirmSuccess(QRCodeListener qrCodeCallback, GetShareDeskDataListener getShareDeskDataListener, JsonRestResponse response) {
        if (qrCodeCallback != null) {
            qrCodeCallback.callback(response.optString("data"));
        }
        if (getShareDeskDataListener != null) {
            getShareDeskDataListener.callBack(response.optString("uuid"), response.optLong("valid_until"));
        }
    }

    private static void notifyQRCodeWithConfirmFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(), response.message());
    }


    public void deleteSharedDesktops(List<String> desktopIds, BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        // A null or empty list returns at once with no request, and neither callback fires, so a
        // caller waiting on one gets nothing.
        if (desktopIds == null || desktopIds.isEmpty()) {
            return;
        }
        // Builds a comma-joined list, e.g. ["12","30","7"] gives "12,30,7". A comma is prepended
        // only once desktops is already non-empty.
        String desktops = "";
        for (String desktopId : desktopIds) {
            if (!TextUtils.isEmpty(desktops)) {
                desktops += ",";
            }
            desktops += desktopId;
        }
        LogUtils.v("desktop", desktops);
        String userToken = userService.getCurrentUserToken();
        ChatServerRequest.build()
                .url("/business/user/desktop/share/deleteto")
                .param("token", userToken)
                .param("desktop_ids", desktops)
                .success(response -> ShareDesktopService.notifyDeleteSuccess(successCallback, response))
                .fail(response -> ShareDesktopService.notifyDeleteFail(failCallback, response))
                .get();
    }

    /**
     * oriDesktopId is sent as desktop_id and is also stamped as fromId on every returned account.
     */
    public void listSharedDesktops(String oriDesktopId, ListSharedCloudAccountListener successCallback, BizFailListener failCallback) {
        String userToken = userService.getCurrentUserToken();
        ChatServerRequest.build()
                .url("/business/user/desktop/share/getto")
                .param("token", userToken)
                .param("desktop_id", oriDesktopId)
                .success(response -> ShareDesktopService.notifyListSharedSuccess(oriDesktopId, successCallback, failCallback, response))
                .fail(response -> ShareDesktopService.notifyListSharedFail(failCallback, response))
                .get();
    }

    /**
     * Shortest QR overload: it sends no qr_expire and has no data listener. It forwards to the
     * 10-argument overload, which never sends message_privilege.
     */
    public void refreshQRCode(String desktopId, long shareSeconds, String remark, boolean allowShare, String subPrivilege, String permissonStr, QRCodeListener successCallback, BizFailListener failCallback) {
        refreshQRCode(desktopId, shareSeconds, null, remark, allowShare, subPrivilege, permissonStr, successCallback, null, failCallback);
    }

    /**
     * Unlike the other calls, this one goes out with post(). remark is passed as given, null
     * included, whereas the IM and QR calls replace a null remark with "".
     */
    public void sendSharingDesktopToMobile(String desktopId, String mobile, long shareSeconds, String remark, boolean allowShare, String permissonStr, BizIgnoreResultListener successCallback, BizFailListener failCallback) {
        ChatServerRequest.build()
                .url("/business/user/desktop/share/sendfrom")
                .param("token", userService.getCurrentUserToken())
                .param("desktop_id", desktopId)
                .param("mobile", mobile)
                .param("allow_share", allowShare)
                .param("privilege", permissonStr)
                .param("expire", shareSeconds)
                .param("remark", remark)
                .success(response -> ShareDesktopService.notifySendMobileSuccess(successCallback, response))
                .fail(response -> ShareDesktopService.notifySendMobileFail(failCallback, response))
                .post();
    }

    private static void notifySendMobileSuccess(BizIgnoreResultListener successCallback, JsonRestResponse response) {
        successCallback.callback();
    }

    private static void notifySendMobileFail(BizFailListener failCallback, JsonRestResponse response) {
        failCallback.callback(response.code(), response.message());
    }

    /**
     * Success reports the new share id and expiry through notifyShareDesktopSuccess. Of the three
     * IM methods, only this one sends a privilege string.
     */
    public void shareDesktopByIM(String chatId, String desktopId, long shareSeconds, String remark, boolean allowShare, String permissonStr,
                                 ShareCloudAccountSuccessListener successCallback, BizFailListener failCallback) {
        // A shareSeconds of zero or less sends null for expire instead of the number, and a null
        // remark is sent as "".
        ChatServerRequest.build()
                .url("/business/user/desktop/share/sendfriend")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("friend_id", chatId)
                .param("desktop_id", desktopId)
                .param("allow_share", allowShare)
                .param("privilege", permissonStr)
                .param("expire", shareSeconds > 0 ? shareSeconds : null)
                .param("remark", remark == null ? "" : remark)
                .success(response -> ShareDesktopService.notifyShareDesktopSuccess(successCallback, response))
                .fail(response -> ShareDesktopService.notifyShareDesktopFail(failCallback, response))
                .get();
    }

    /**
     * SSH variant of shareDesktopByIM with the same expire and remark handling. It sends no
     * privilege, and the id goes as ssh_id.
     */
    public void shareSshDesktopByIM(String chatId, String sshId, long shareSeconds, String remark, boolean allowShare,
                                 ShareCloudAccountSuccessListener successCallback, BizFailListener failCallback) {
        ChatServerRequest.build()
                .url("/business/user/ssh/share/sendfriend")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("friend_id", chatId)
                .param("ssh_id", sshId)
                .param("allow_share", allowShare)
                .param("expire", shareSeconds > 0 ? shareSeconds : null)
                .param("remark", remark == null ? "" : remark)
                .success(response -> ShareDesktopService.notifyShareSshSuccess(successCallback, response))
                .fail(response -> ShareDesktopService.notifyShareSshFail(failCallback, response))
                .get();
    }

    /**
     * VNC variant with the same expire and remark handling and no privilege; the id goes as
     * vnc_id.
     */
    public void shareVncDesktopByIM(String chatId, String vncId, long shareSeconds, String remark, boolean allowShare,
                                 ShareCloudAccountSuccessListener successCallback, BizFailListener failCallback) {
        ChatServerRequest.build()
                .url("/business/user/vnc/share/sendfriend")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("friend_id", chatId)
                .param("vnc_id", vncId)
                .param("allow_share", allowShare)
                .param("expire", shareSeconds > 0 ? shareSeconds : null)
                .param("remark", remark == null ? "" : remark)
                .success(response -> ShareDesktopService.notifyShareVncSuccess(successCallback, response))
                .fail(response -> ShareDesktopService.notifyShareVncFail(failCallback, response))
                .get();
    }


    /**
     * Adds subPrivilegeConfirm and forwards to the 11-argument overload, with expireDays and the
     * data listener both null.
     */
    public void refreshQRCode(String desktopId, long shareSeconds, String remark, boolean allowShare, String subPrivilege, String subPrivilegeConfirm, String permissonStr, QRCodeListener successCallback, BizFailListener failCallback) {
        refreshQRCode(desktopId, shareSeconds, null, remark, allowShare, subPrivilege, subPrivilegeConfirm, permissonStr, successCallback, null, failCallback);
    }

    /**
     * Built step by step because qr_expire and sub_privilege are optional, each added only when
     * non-null; e.g. expireDays 7 adds qr_expire=7, and null leaves it out. Unlike the IM calls,
     * shareSeconds is sent as expire even when it is zero.
     */
    public void refreshQRCode(String desktopId, long shareSeconds, Integer expireDays, String remark, boolean allowShare, String subPrivilege, String permissonStr, QRCodeListener successCallback, GetShareDeskDataListener getShareDeskDataListener, BizFailListener failCallback) {
        String userToken = userService.getCurrentUserToken();

        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/business/user/desktop/share/getfrom")
                .param("token", userToken)
                .param("desktop_id", desktopId)
                .param("allow_share", allowShare)
                .param("privilege", permissonStr)
                .param("expire", shareSeconds)
                .param("remark", remark == null ? "" : remark);
        if (expireDays != null) {
            requestWrapper.param("qr_expire", expireDays);
        }
        if (subPrivilege != null) {
            requestWrapper.param("sub_privilege", subPrivilege);
        }
        requestWrapper.success(response -> ShareDesktopService.notifyQRCodeSuccess(successCallback, getShareDeskDataListener, response))
                .fail(response -> ShareDesktopService.notifyQRCodeFail(failCallback, response))
                .get();
    }

    /**
     * Same as the 10-argument overload, plus message_privilege when subPrivilegeConfirm is
     * non-null. Success is routed through notifyQRCodeWithConfirmSuccess.
     */
    public void refreshQRCode(String desktopId, long shareSeconds, Integer expireDays, String remark, boolean allowShare, String subPrivilege, String subPrivilegeConfirm, String permissonStr, QRCodeListener successCallback, GetShareDeskDataListener getShareDeskDataListener, BizFailListener failCallback) {
        String userToken = userService.getCurrentUserToken();

        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/business/user/desktop/share/getfrom")
                .param("token", userToken)
                .param("desktop_id", desktopId)
                .param("allow_share", allowShare)
                .param("privilege", permissonStr)
                .param("expire", shareSeconds)
                .param("remark", remark == null ? "" : remark);
        if (expireDays != null) {
            requestWrapper.param("qr_expire", expireDays);
        }
        if (subPrivilege != null) {
            requestWrapper.param("sub_privilege", subPrivilege);
        }
        if (subPrivilegeConfirm != null) {
            requestWrapper.param("message_privilege", subPrivilegeConfirm);
        }
        requestWrapper.success(response -> ShareDesktopService.notifyQRCodeWithConfirmSuccess(successCallback, getShareDeskDataListener, response))
                .fail(response -> ShareDesktopService.notifyQRCodeWithConfirmFail(failCallback, response))
                .get();
    }

    /**
     * Receives the uuid and valid_until of a QR share response. It is called alongside
     * QRCodeListener when both are given.
     */
    public interface GetShareDeskDataListener {
        void callBack(String uuid, Long expiredOn);
    }

}
