/*
 * Wraps the server's SSH desktop sharing calls in the same shape as the group service: forward to
 * a friend, QR code share, send to mobile, list shares and delete shares. Each public method takes
 * the current user's token, builds a ChatServerRequest and routes the reply to a private static
 * handler that feeds the caller's listener. The friend, QR and mobile calls also carry
 * allow_share. Expiry is sent conditionally: it is dropped from the QR request when re-sharing is
 * allowed, and sent as null for the friend share when not positive. Only the list call reports its
 * own error code, for a reply it cannot parse.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop.group;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.Log;

import java.util.ArrayList;
import java.util.List;

import zenmeto.cn.xiaohui.cloudaccount.ListSharedCloudAccountListener;
import zenmeto.cn.xiaohui.cloudaccount.SharedCloudAccount;
import zenmeto.cn.xiaohui.cloudaccount.desktop.QRCodeListener;
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareCloudAccountSuccessListener;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareSshDesktopService {
    /**
     * Declared volatile so that the unlocked first check in getInstance never sees a half-built
     * instance.
     */
    private static volatile ShareSshDesktopService instance;
    /**
     * Captured at construction. shareDesktopByIM fetches UserService.getInstance() itself instead
     * of using this field.
     */
    private UserService userService = UserService.getInstance();

    /**
     * Double-checked locking on this class. Only the first callers take the lock, and the inner
     * check keeps a single instance when two threads race past the outer one.
     */
    public static ShareSshDesktopService getInstance() {
        if (instance == null) {
            synchronized (ShareSshDesktopService.class) {
                if (instance == null) {
                    instance = new ShareSshDesktopService();
                }
            }
        }
        return instance;
    }


    //转发
    public void shareDesktopByIM(String friendId, String sshId, long expireSeconds, String remark, boolean allowShare, String permissionStr, ShareCloudAccountSuccessListener listener, BizFailListener failListener) {

        // Forwards the SSH share to a friend, with allow_share and the permission string sent as
        // privilege. expire is sent as null unless expireSeconds is positive: 3600 sends 3600,
        // while 0 or -1 sends null. A null remark becomes an empty string.
        ChatServerRequest.build().url("/business/user/ssh/share/sendfriend")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("friend_id", friendId)
                .param("ssh_id", sshId)
                .param("allow_share", allowShare)
                .param("privilege", permissionStr)
                .param("expire", expireSeconds > 0 ? expireSeconds : null)
                .param("remark", remark == null ? "" : remark)
                .success(result -> {
                    handleShareByIMSuccess(listener, result);
                })
                .fail(result -> {
                    handleShareByIMFailure(failListener, result);
                })
                .get();
    }

    private static void handleShareByIMSuccess(ShareCloudAccountSuccessListener listener, JsonRestResponse result) {
        // The share id is read from share_desktop_id. valid_until falls back explicitly to 0.
        listener.callback(result.optLong("share_desktop_id"), result.optLong("valid_until", 0));
    }

    private static void handleShareByIMFailure(BizFailListener failListener, JsonRestResponse result) {
        // The server's code and message reach the caller unchanged.
        failListener.callback(result.code(), result.message());
    }

    /**
     * Overload with no qr_expire and no data listener, so only listener can be called on success.
     */
    public void refreshQRCode(String desktopId, long expireSeconds, String remark, boolean allowShare, QRCodeListener listener, BizFailListener failListener) {
        refreshQRCode(desktopId, expireSeconds, null, remark, allowShare, listener, null, failListener);
    }

    //二维码分享
    public void refreshQRCode(String desktopId, long expireSeconds, Integer qrExpire,
                              String remark, boolean allowShare, QRCodeListener listener,
                              GetShareDeskDataListener getShareDeskDataListener,
                              BizFailListener failListener) {
        // ssh_id, allow_share and remark are always present. A null remark is sent as an empty
        // string, while expire and qr_expire are added below only when their conditions hold.
        String token = userService.getCurrentUserToken();
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/business/user/ssh/share/getfrom")
                .param("token", token)
                .param("ssh_id", desktopId)
                .param("allow_share", allowShare)

                .param("remark", remark == null ? "" : remark);

        // expire is attached only when re-sharing is not allowed, so with allowShare true the
        // expireSeconds argument has no effect. For example, allowShare false with 600 sends
        // expire=600, while allowShare true sends no expire at all.
        if (!allowShare) {
            requestWrapper.param("expire", expireSeconds);
        }

        // A null qrExpire leaves qr_expire out of the request.
        if (qrExpire != null) {
            requestWrapper.param("qr_expire", qrExpire);
        }

        // The callbacks are attached after every conditional parameter, and get() then sends the
        // request.
        requestWrapper.success(result -> {
            handleQRCodeResponse(listener, getShareDeskDataListener, result);
        }).fail(result -> {
            handleQRCodeFailure(failListener, result);
        }).get();
    }

    /**
     * Each listener is optional and fed independently: the QR code URL comes from "data", and uuid
     * with valid_until go to the data listener.
     */
    private static void handleQRCodeResponse(QRCodeListener listener, GetShareDeskDataListener getShareDeskDataListener, JsonRestResponse result) {
        if (listener != null) {
            String qrCodeUrl = result.optString("data");
            listener.callback(qrCodeUrl);
        }
        if (getShareDeskDataListener != null) {
            String uuid = result.optString("uuid");
            long valid_until = result.optLong("valid_until");
            getShareDeskDataListener.callBack(uuid, valid_until);
        }

    }

    /**
     * Receives the uuid and valid_until of a getfrom reply. The primitive long read in
     * handleQRCodeResponse is boxed on the way in.
     */
    public interface GetShareDeskDataListener {
        void callBack(String uuid, Long valid_until);
    }

    private static void handleQRCodeFailure(BizFailListener failListener, JsonRestResponse result) {
        failListener.callback(result.code(), result.message());
    }

    //发到手机

    public void sendSharingDesktopToMobile(String desktopId, String mobile, long expireSeconds, String remark,
                                           boolean allowShare, String permissionStr, BizIgnoreResultListener listener, BizFailListener failListener) {
        // Posted with post(), unlike the other SSH calls, which use get(). allow_share and expire
        // are always sent, and the remark goes exactly as given.
        String token = userService.getCurrentUserToken();
        ChatServerRequest.build().url("/business/user/ssh/share/sendfrom")
                .param("token", token)
                .param("ssh_id", desktopId)
                .param("mobile", mobile)
                .param("allow_share", allowShare)
                .param("expire", expireSeconds)
                .param("remark", remark)
                .success(result -> {
                    handleSendToMobileSuccess(listener, result);

                })
                .fail(result -> {
                    handleSendToMobileFailure(failListener, result);

                }).post();
    }

    private static void handleSendToMobileSuccess(BizIgnoreResultListener listener, JsonRestResponse result) {
        // The sendfrom reply carries nothing the caller needs, so the listener takes no arguments.
        listener.callback();
    }

    private static void handleSendToMobileFailure(BizFailListener failListener, JsonRestResponse result) {
        failListener.callback(result.code(), result.message());
    }


    //获取已分享列表

    public void listSharedDesktops(String desktopId, ListSharedCloudAccountListener successListener, BizFailListener failListener) {
        // Fetches the shares already made from this SSH desktop. desktopId is forwarded so that
        // each parsed entry records its source.
        String token = userService.getCurrentUserToken();
        ChatServerRequest.build()
                .url("/business/user/ssh/share/getto")
                .param("token", token)
                .param("ssh_id", desktopId)
                .success(result -> {
                    parseSharedAccounts(desktopId, successListener, failListener, result);
                })
                .fail(result -> {
                    handleListFailure(failListener, result);
                }).get();
    }

    /**
     * A malformed response is logged and reported to the fail listener.
     */
    private static void parseSharedAccounts(String desktopId, ListSharedCloudAccountListener successListener, BizFailListener failListener, JsonRestResponse result) {
        try {
            JSONArray sharedAccountsData = result.getJSONArray("data");
            // Presized to the number of entries and filled in the server's order.
            List<SharedCloudAccount> sharedAccountList = new ArrayList<>(sharedAccountsData.length());
            for (int i = 0; i < sharedAccountsData.length(); i++) {
                // org.json's getJSONObject throws on a non-object element, which lands in the
                // catch below.
                JSONObject accountObj = sharedAccountsData.getJSONObject(i);
                SharedCloudAccount sharedAccount = new SharedCloudAccount();
                // fromId is the queried desktop, not a field of the entry.
                sharedAccount.setFromId(desktopId);
                // The entry's ssh_id becomes its id as a string. A missing or unconvertible value
                // gives org.json's optInt default of 0, so the id becomes "0".
                sharedAccount.setId("" + accountObj.optInt("ssh_id"));
                sharedAccount.setMobile(accountObj.optString("mobile"));
                sharedAccount.setValidFrom(accountObj.optLong("valid_from"));
                sharedAccount.setValidUntil(accountObj.optLong("valid_until"));
                sharedAccount.setNickName(accountObj.optString("nickname"));
                sharedAccountList.add(sharedAccount);
            }
            // Called only after every entry parsed. A single failure means no list at all reaches
            // the success listener.
            successListener.callback(sharedAccountList);
        } catch (Exception e) {
            Log.e("desktop", "error when getting data from result. ", e);
            // Any parsing exception maps to -104 with a fixed message, distinct from
            // server-supplied codes.
            failListener.callback(-104, "系统错误");
        }
    }

    private static void handleListFailure(BizFailListener failListener, JsonRestResponse result) {
        failListener.callback(result.code(), result.message());
    }


    //删除已分享

    public void deleteSharedDesktops(List<String> desktopIds, BizIgnoreResultListener listener, BizFailListener failListener) {
        // Returns without a request and without calling either listener when the list is null or
        // empty.
        if (desktopIds == null || desktopIds.isEmpty()) {
            return;
        }
        // Comma-joins the ids, adding a comma only once the string is non-empty: ["5","9"] gives
        // "5,9". An empty first entry suppresses the next comma, so ["", "9"] gives "9".
        String deskIdsStr = "";
        for (String desktop : desktopIds) {
            if (!TextUtils.isEmpty(deskIdsStr)) {
                deskIdsStr += ",";
            }
            deskIdsStr += desktop;
        }
        LogUtils.v("desktop", deskIdsStr);
        String token = userService.getCurrentUserToken();
        // All ids go in one request as ssh_ids, so the whole batch produces a single success or
        // failure callback.
        ChatServerRequest.build().url("/business/user/ssh/share/deleteto")
                .param("token", token)
                .param("ssh_ids", deskIdsStr)
                .success(result -> {
                    handleDeleteSuccess(listener, result);
                })
                .fail(result -> {
                    handleDeleteFailure(failListener, result);
                })
                .get();
    }

    private static void handleDeleteSuccess(BizIgnoreResultListener listener, JsonRestResponse result) {
        listener.callback();
    }

    private static void handleDeleteFailure(BizFailListener failListener, JsonRestResponse result) {
        failListener.callback(result.code(), result.message());
    }

}
