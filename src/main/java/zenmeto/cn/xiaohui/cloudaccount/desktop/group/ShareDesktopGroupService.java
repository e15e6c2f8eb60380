/*
 * Wraps the server's desktop group sharing calls: forwarding a share to a friend, generating a
 * share QR code, sending a share to a mobile number, listing the shares already made, and deleting
 * them. Each public method reads the current user's token and builds a ChatServerRequest from that
 * token and its own arguments. It then routes the reply to a private static handler, which unpacks
 * the response for the caller's listener. Server failures are passed through unchanged as code and
 * message. Only the list call reports its own error code, used when the reply cannot be parsed.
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
import zenmeto.cn.xiaohui.cloudaccount.desktop.ShareDesktopService;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizIgnoreResultListener;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareDesktopGroupService {
    /**
     * Declared volatile so that a thread seeing a non-null instance in the unlocked first check
     * also sees a fully constructed object.
     */
    private static volatile ShareDesktopGroupService instance;
    /**
     * Captured once, when the single instance is built. Every method except shareDesktopGroupByIM
     * reads the token through this field.
     */
    private UserService userService = UserService.getInstance();

    /**
     * Lazy creation with double-checked locking. The outer null test skips the lock once the
     * instance exists, and the inner test stops two threads that both passed the outer test from
     * each building one.
     */
    public static ShareDesktopGroupService getInstance() {
        if (instance == null) {
            synchronized (ShareDesktopService.class) {
                if (instance == null) {
                    instance = new ShareDesktopGroupService();
                }
            }
        }
        return instance;
    }


    //转发
    public void shareDesktopGroupByIM(String friendId, String dgId, long expireSeconds, String remark, ShareCloudAccountSuccessListener listener, BizFailListener failListener) {

        // Forwards the group share to one friend and sends it with get(). A null remark goes out
        // as an empty string. On success the listener receives the new share id and its expiry.
        ChatServerRequest.build().url("/business/user/desktop_group/share/sendfriend")
                .param("token", UserService.getInstance().getCurrentUserToken())
                .param("friend_id", friendId)
                .param("desktop_group_id", dgId)
                .param("expire", expireSeconds)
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
        // share_desktop_group_id is read with the one-argument optLong. valid_until is read with
        // an explicit fallback of 0.
        listener.callback(result.optLong("share_desktop_group_id"), result.optLong("valid_until", 0));
    }

    /**
     * The server's code and message reach the caller as they arrived.
     */
    private static void handleShareByIMFailure(BizFailListener failListener, JsonRestResponse result) {
        failListener.callback(result.code(), result.message());
    }

    /**
     * Overload for callers that only want the QR code. It sends no qr_expire and passes no data
     * listener, so only listener can be called on success.
     */
    public void refreshQRCode(String desktopGroupId, long expireSeconds, String remark, QRCodeListener listener, BizFailListener failListener) {
        refreshQRCode(desktopGroupId, expireSeconds, null, remark, listener, null, failListener);
    }

    //二维码分享
    public void refreshQRCode(String desktopGroupId, long expireSeconds, Integer qrExpire, String remark, QRCodeListener listener, GetShareDeskGroupDataListener getShareDeskGroupDataListener, BizFailListener failListener) {
        // The getfrom request is built in steps so that qr_expire can be added conditionally.
        // expire and remark are always sent, with a null remark sent as an empty string.
        String token = userService.getCurrentUserToken();

        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build()
                .url("/business/user/desktop_group/share/getfrom")
                .param("token", token)
                .param("desktop_group_id", desktopGroupId)
                .param("expire", expireSeconds)
                .param("remark", remark == null ? "" : remark);

        // qrExpire is boxed so that null can mean "omit": a null value leaves qr_expire out of the
        // request entirely.
        if (qrExpire != null) {
            requestWrapper.param("qr_expire", qrExpire);
        }

        // Handlers are attached only after every parameter is in place, and get() then dispatches
        // the request.
        requestWrapper.success(result -> {
            handleQRCodeResponse(listener, getShareDeskGroupDataListener, result);
        }).fail(result -> {
            handleQRCodeFailure(failListener, result);
        }).get();
    }

    /**
     * Either listener may be null, and each non-null one is fed on its own. A caller can therefore
     * ask for the QR code URL (from "data"), the share's uuid with valid_until, or both.
     */
    private static void handleQRCodeResponse(QRCodeListener listener, GetShareDeskGroupDataListener getShareDeskGroupDataListener, JsonRestResponse result) {
        if (listener != null) {
            String qrCodeUrl = result.optString("data");
            listener.callback(qrCodeUrl);
        }
        if (getShareDeskGroupDataListener != null) {
            String uuid = result.optString("uuid");
            long validUntil = result.optLong("valid_until");
            getShareDeskGroupDataListener.callBack(uuid, validUntil);
        }
    }

    /**
     * Receives the uuid and valid_until of a getfrom reply. valid_until arrives boxed from the
     * primitive long read in handleQRCodeResponse.
     */
    public interface GetShareDeskGroupDataListener {
        void callBack(String uuid, Long valid_until);
    }

    private static void handleQRCodeFailure(BizFailListener failListener, JsonRestResponse result) {
        failListener.callback(result.code(), result.message());
    }

    //发送到手机
    public void sendSharingDesktopGroupToMobile(String desktopGroupId, String mobile, long expireSeconds, String remark,
                                                BizIgnoreResultListener listener, BizFailListener failListener) {
        // Sends the share to a mobile number using post(), whereas every other call here uses
        // get(). The remark is sent as given. Success carries no data, so the listener's callback
        // takes no arguments.
        String token = userService.getCurrentUserToken();
        ChatServerRequest.build().url("/business/user/desktop_group/share/sendfrom")
                .param("token", token)
                .param("desktop_group_id", desktopGroupId)
                .param("mobile", mobile)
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
        listener.callback();
    }

    private static void handleSendToMobileFailure(BizFailListener failListener, JsonRestResponse result) {
        failListener.callback(result.code(), result.message());
    }


    //获取已分享列表

    public void listShared(String desktopGroupId, ListSharedCloudAccountListener successListener, BizFailListener failListener) {
        // Fetches every share already made from this group. The group id is handed to the parser
        // so that each entry can record where it came from.
        String token = userService.getCurrentUserToken();
        ChatServerRequest.build()
                .url("/business/user/desktop_group/share/getto")
                .param("token", token)
                .param("desktop_group_id", desktopGroupId)
                .success(result -> {
                    parseSharedAccounts(desktopGroupId, successListener, failListener, result);

                })
                .fail(result -> {
                    handleListFailure(failListener, result);

                }).get();
    }

    /**
     * A malformed response, such as a missing "data" array or a non-object entry, is logged and
     * reported to the fail listener.
     */
    private static void parseSharedAccounts(String desktopGroupId, ListSharedCloudAccountListener successListener, BizFailListener failListener, JsonRestResponse result) {
        try {
            JSONArray sharedAccountsData = result.getJSONArray("data");
            // Presized to the array length. Entries keep the order in which the server listed
            // them.
            List<SharedCloudAccount> sharedAccountList = new ArrayList<>(sharedAccountsData.length());
            for (int i = 0; i < sharedAccountsData.length(); i++) {
                // org.json's getJSONObject throws if the element is not an object, which sends
                // control to the catch below.
                JSONObject accountObj = sharedAccountsData.getJSONObject(i);
                SharedCloudAccount sharedAccount = new SharedCloudAccount();
                // fromId is the group being queried, not a value taken from the entry.
                sharedAccount.setFromId(desktopGroupId);
                // The entry's own desktop_group_id becomes its id as a decimal string. org.json's
                // optInt yields 0 for a missing or unconvertible value, so such an entry gets the
                // id "0".
                sharedAccount.setId("" + accountObj.optInt("desktop_group_id"));
                // org.json's optString yields an empty string when mobile or nickname is absent.
                sharedAccount.setMobile(accountObj.optString("mobile"));
                sharedAccount.setValidFrom(accountObj.optLong("valid_from"));
                sharedAccount.setValidUntil(accountObj.optLong("valid_until"));
                sharedAccount.setNickName(accountObj.optString("nickname"));
                sharedAccountList.add(sharedAccount);
            }
            // Reached only if every entry parsed. One bad entry fails the whole list, and no
            // partial list is delivered.
            successListener.callback(sharedAccountList);
        } catch (Exception e) {
            Log.e("desktop", "error when getting data from result. ", e);
            // -104 is the code used here for any parse exception, kept apart from the codes the
            // server itself returns.
            failListener.callback(-104, "系统错误");
        }
    }

    private static void handleListFailure(BizFailListener failListener, JsonRestResponse result) {
        failListener.callback(result.code(), result.message());
    }


    //删除已分享

    public void deleteSharedDesktops(List<String> deskgroupIds, BizIgnoreResultListener listener, BizFailListener failListener) {
        // A null or empty list returns at once. No request is sent and neither listener is called.
        if (deskgroupIds == null || deskgroupIds.isEmpty()) {
            return;
        }
        // Joins the ids with commas, adding a separator only once the string is non-empty:
        // ["12","34","56"] gives "12,34,56". An empty first id means no comma comes before the
        // next one, so ["", "7"] gives "7".
        String deskIdsStr = "";
        for (String desktop : deskgroupIds) {
            if (!TextUtils.isEmpty(deskIdsStr)) {
                deskIdsStr += ",";
            }
            deskIdsStr += desktop;
        }
        LogUtils.v("desktop", deskIdsStr);
        String token = userService.getCurrentUserToken();
        // All ids travel in one request as desktop_group_ids, so the caller gets a single success
        // or failure callback for the whole batch.
        ChatServerRequest.build().url("/business/user/desktop_group/share/deleteto")
                .param("token", token)
                .param("desktop_group_ids", deskIdsStr)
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
