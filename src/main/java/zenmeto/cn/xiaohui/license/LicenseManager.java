/*
 * Lazily created singleton that holds the chat room member limit from the user's enterprise
 * license. requestLicense posts the current user's token to the license endpoint. On success the
 * body is parsed and the limit is taken from the first list entry; a failure or an empty list only
 * logs and keeps the previous value. Until a response succeeds the limit stays Integer.MAX_VALUE,
 * meaning no cap.
 */
package zenmeto.cn.xiaohui.license;

import com.lanvalor.xhcommonlib.utils.GsonUtil;

import zenmeto.cn.xiaohui.license.bean.LicenseInfo;
import zenmeto.cn.xiaohui.license.bean.LicenseResp;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.ChatServerRequest;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.JsonRestResponse;

public class LicenseManager {
    private final static String TAG = "LicenseManager";

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile LicenseManager instance;

    private int chatRoomMemberMax = Integer.MAX_VALUE;

    /**
     * Fixed cap of 500, independent of the license response.
     */
    private final int allLimitRoomMember = 500;

    private LicenseManager() {

    }

    private void onUpdateLicenseFailed(JsonRestResponse response) {
        LogUtils.w(TAG, "updateLicense failed. curChatRoomMemberMax=" + chatRoomMemberMax);
        LogUtils.w(TAG, "response = " + response);
    }

    private void handleLicenseResponse(JsonRestResponse response) {
        LogUtils.d(TAG, "respJson = " + response.getBody());
        LicenseResp resp = GsonUtil.gsonToBean(response.getBody(), LicenseResp.class);
        // Any null level or an empty list leaves chatRoomMemberMax unchanged.
        if (resp == null || resp.getData() == null || resp.getData().getList() == null || resp.getData().getList().isEmpty()) {
            LogUtils.d(TAG, "no license info :" + resp);
            return;
        }

        // Only the first license entry is used; later entries are ignored.
        LicenseInfo licenseInfo = resp.getData().getList().get(0);
        this.chatRoomMemberMax = licenseInfo.getChatRoomMemberMax();
        LogUtils.i(TAG, "update success chatRoomMemberMax = " + this.chatRoomMemberMax);
    }

    public static LicenseManager getInstance() {
        if (instance == null) {
            synchronized (LicenseManager.class) {
                if (instance == null) {
                    instance = new LicenseManager();
                }
            }
        }
        return instance;
    }

    public int getChatRoomMemberMax() {
        // A negative stored limit means no cap, e.g. -1 returns Integer.MAX_VALUE; 0 is returned
        // as 0.
        if (chatRoomMemberMax < 0) {
            return Integer.MAX_VALUE;
        }
        return chatRoomMemberMax;
    }

    /**
     * Needs a logged-in user, since getCurrentUser() is dereferenced for the token; the request is
     * asynchronous, so the limit updates later in a callback.
     */
    public void requestLicense() {
        LogUtils.d(TAG, "requestLicense");
        ChatServerRequest.build().
                url("/business/enterprise/license/getbyuser")
                .param("token", UserService.getInstance().getCurrentUser().getToken())
                .success(response -> {
                    handleLicenseResponse(response);
                })
                .fail(response -> {
                    onUpdateLicenseFailed(response);
                })
                .post();
    }

    public int getAllLimitRoomMember() {
        return allLimitRoomMember;
    }
}
