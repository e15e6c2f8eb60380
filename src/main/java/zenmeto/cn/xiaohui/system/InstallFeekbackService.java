/*
 * Reports an app install to the server. feekback posts the platform type and a fixed app version.
 * When a user token exists, it also sends that token and the current chat server id; otherwise it
 * sends an empty token and id 0. The class is a lazily created singleton. Any exception from
 * building or sending the request is logged, not thrown.
 */
package zenmeto.cn.xiaohui.system;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.HotTubRestRequest;

public class InstallFeekbackService {
    /**
     * volatile so that the double-checked locking below hands other threads a fully constructed
     * instance.
     */
    private static volatile InstallFeekbackService instance;
    private String logTag = InstallFeekbackService.class.getName();

    public static InstallFeekbackService getInstance() {
        if (instance == null) {
            synchronized (InstallFeekbackService.class) {
                if (instance == null) {
                    instance = new InstallFeekbackService();
                }
            }
        }
        return instance;
    }

    public void feekback() {
        try {
            String token = "";
            long chatServerId = 0;
            if (!TextUtils.isEmpty(UserService.getInstance().getCurrentUserToken())) {
                token = UserService.getInstance().getCurrentUserToken();
                chatServerId = ChatServerService.getInstance().getCurrentChatServerId();
            }
            HotTubRestRequest.build().url("/hottub/stat/version/install/feedback")
                    .param("platform_type", "1")
                    .param("app_version", "4.9.7261008")
                    .param("token", token)
                    .param("chatserver_id", chatServerId)
                    .post();
        } catch (Exception e) {
            Log.e(logTag, e.getMessage(), e);
        }
    }
}
