/*
 * Client for the site-account sharing endpoints on the chat server. Each public method adds the
 * current user's token to a request, sends it, and forwards the outcome to the caller's listeners
 * through small static handlers. Request failures hand the server's code and message to a
 * BizFailListener. The operations cover deleting shared accounts, listing an account's shares,
 * fetching a share QR code, sending a share to a mobile number and sharing with an IM friend. One
 * lazily created instance is reused app-wide.
 */
package zenmeto.cn.xiaohui.cloudaccount.siteaccount;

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

public class ShareSiteAccountService {

    private UserService userService = UserService.getInstance();

    /**
     * volatile so a thread that skips the lock still sees a fully constructed instance.
     */
    private volatile static ShareSiteAccountService instance;

    /**
     * Double-checked locking: the unlocked check avoids synchronizing once the instance exists,
     * and the second check inside the lock stops two threads from both creating one.
     */
    public static ShareSiteAccountService getInstance() {
        if (instance == null) {
            synchronized (ShareDesktopService.class) {
                if (instance == null) {
                    instance = new ShareSiteAccountService();
                }
            }
        }
        return instance;
    }

    public void deleteSharedAccounts(List<String> accountIds, BizIgnoreResultListener successListener, BizFailListener bizFailListener) {
        // Null or empty input returns without a request or any callback, so neither listener is
        // notified.
        if (accountIds == null || accountIds.isEmpty()) {
            return;
        }
        // Joins the ids with commas, e.g. ["12","34"] becomes "12,34"; a comma is added only once
        // the accumulated string is non-empty.
        String accountIdString = "";
        for (String accountId : accountIds) {
            if (!TextUtils.isEmpty(accountIdString)) {
                accountIdString += ",";
            }
            accountIdString += accountId;
        }
        LogUtils.v("siteAccount", accountIdString);
        String token = userService.getCurrentUserToken();
        // Sent as a GET, with all ids in one comma-separated parameter.
        ChatServerRequest.build().url("business/user/thirdparty/share/deleteto")
                .param("token", token)
                .param("user_thirdparty_ids", accountIdString)
                .success(response -> onDeleteSuccess(successListener, response))
                .fail(response -> onDeleteFailed(bizFailListener, response))
                .get();
    }

    /**
     * The response body is ignored; only the fact of success is passed on.
     */
    private static void onDeleteSuccess(BizIgnoreResultListener successCallback, JsonRestResponse response) {
        successCallback.callback();
    }

    private static void onDeleteFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    public void listShared(String accountId, ListSharedCloudAccountListener listener, BizFailListener bizFailListener) {
        String token = userService.getCurrentUserToken();
        ChatServerRequest.build().url("/business/user/thirdparty/share/getto")
                .param("token", token)
                .param("user_thirdparty_id", accountId)
                .success(response -> onListSharedSuccess(accountId, listener, bizFailListener, response))
                .fail(response -> onListSharedFailed(bizFailListener, response))
                .get();
    }

    /**
     * Each item of the data array becomes a SharedCloudAccount tagged with the requested accountId
     * as its source. Missing fields fall back to the opt defaults, so an absent user_thirdparty_id
     * yields id "0".
     */
    private static void onListSharedSuccess(String accountId, ListSharedCloudAccountListener listener, BizFailListener bizFailListener, JsonRestResponse response) {
        try {
            JSONArray accountList = response.getJSONArray("data");
            List<SharedCloudAccount> desktops = new ArrayList<>(accountList.length());
            for (int i = 0; i < accountList.length(); i++) {
                JSONObject jsonObject = accountList.getJSONObject(i);
                SharedCloudAccount pad = new SharedCloudAccount();
                pad.setFromId(accountId);
                pad.setId("" + jsonObject.optInt("user_thirdparty_id"));
                pad.setMobile(jsonObject.optString("mobile"));
                pad.setValidFrom(jsonObject.optLong("valid_from"));
                pad.setValidUntil(jsonObject.optLong("valid_until"));
                pad.setNickName(jsonObject.optString("nickname"));
                desktops.add(pad);
            }
            listener.callback(desktops);
        } catch (Exception e) {
            Log.e("siteAccount", "error when getting data from result. ", e);
            bizFailListener.callback(-104, "系统错误");
        }
    }

    private static void onListSharedFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Short form for callers that only need the QR payload: it sends no qr_expire parameter and
     * has no uuid listener.
     */
    public void refreshQRCode(String accountId, long seconds, String remark, QRCodeListener qrCodeListener, BizFailListener bizFailListener) {
        refreshQRCode(accountId, seconds, null, remark, qrCodeListener, null, bizFailListener);
    }

    /**
     * seconds is sent as expire, the share duration; qrExpire is separate and is sent only when
     * non-null. A null remark is sent as an empty string. Either success listener may be null.
     */
    public void refreshQRCode(String accountId, long seconds, Integer qrExpire, String remark, QRCodeListener qrCodeListener, GetShareSiteAccountDataListener getShareSiteAccountDataListener, BizFailListener bizFailListener) {
        String token = userService.getCurrentUserToken();
        JsonRestRequest.RequestWrapper requestWrapper = ChatServerRequest.build().url("business/user/thirdparty/share/getfrom")
                .param("token", token)
                .param("user_thirdparty_id", accountId)
                .param("expire", seconds)
                .param("remark", remark == null ? "" : remark);
        if (qrExpire != null) {
            requestWrapper.param("qr_expire", qrExpire);
        }
        requestWrapper.success(response -> onQRCodeRefreshSuccess(qrCodeListener, getShareSiteAccountDataListener, response))
                .fail(response -> onQRCodeRefreshFailed(bizFailListener, response))
                .get();
    }

    /**
     * The data field goes to the QR listener. uuid and valid_until go to the second listener, with
     * the opt defaults when they are absent.
     */
    private static void onQRCodeRefreshSuccess(QRCodeListener qrCodeListener, GetShareSiteAccountDataListener
            getShareSiteAccountDataListener, JsonRestResponse response) {
        if (qrCodeListener != null) {
            qrCodeListener.callback(response.optString("data"));
        }
        if (getShareSiteAccountDataListener != null) {
            getShareSiteAccountDataListener.callBack(response.optString("uuid"), response.optLong("valid_until"));
        }
    }

    private static void onQRCodeRefreshFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Sent as a POST, with the duration under expire and the remark passed unchanged.
     */
    public void sendSharingSiteAccountToMobile(String accountId, String mobileNumber, long shareTimeInSeconds,
                                               String remark, BizIgnoreResultListener bizIgnoreResultListener,
                                               BizFailListener bizFailListener) {
        String token = userService.getCurrentUserToken();
        ChatServerRequest.build()
                .url("/business/user/thirdparty/share/sendfrom")
                .param("token", token)
                .param("user_thirdparty_id", accountId)
                .param("mobile", mobileNumber)
                .param("expire", shareTimeInSeconds)
                .param("remark", remark)
                .success(response -> onSendToMobileSuccess(bizIgnoreResultListener, response))
                .fail(response -> onSendToMobileFailed(bizFailListener, response))
                .post();
    }

    private static void onSendToMobileSuccess(BizIgnoreResultListener successCallback, JsonRestResponse response) {
        successCallback.callback();
    }

    private static void onSendToMobileFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Shares with an IM friend by id via POST; a null remark becomes an empty string.
     */
    public void shareSiteAccountByIM(final String friendId, final String siteAccountId, final long seconds, String remark,
                                     final ShareCloudAccountSuccessListener listener,
                                     final BizFailListener bizFailListener) {
        String token = UserService.getInstance().getCurrentUserToken();
        ChatServerRequest.build().url("/business/user/thirdparty/share/sendfriend")
                .param("token", token)
                .param("friend_id", friendId)
                .param("user_thirdparty_id", siteAccountId)
                .param("expire", seconds)
                .param("remark", remark == null ? "" : remark)
                .success(response -> onShareByIMSuccess(listener, response))
                .fail(response -> onShareByIMFailed(bizFailListener, response))
                .post();


    }

    /**
     * Passes the new share's id and its expiry, with valid_until defaulting to 0 when absent.
     */
    private static void onShareByIMSuccess(ShareCloudAccountSuccessListener listener, JsonRestResponse response) {
        listener.callback(response.optLong("share_user_thirdparty_id"), response.optLong("valid_until", 0));
    }


    private static void onShareByIMFailed(BizFailListener bizFailListener, JsonRestResponse response) {
        bizFailListener.callback(response.code(), response.message());
    }

    /**
     * Receives the share uuid and valid_until after a QR refresh. validUntil is boxed, but the
     * handler here always fills it from optLong.
     */
    public interface GetShareSiteAccountDataListener {
        public void callBack(String uuid, Long validUntil);
    }

}
