/*
 * Sends a remote tip message tagged with type downloaded_tip to either a group or a one-to-one
 * chat, and reports the outcome through the given success or failure callback.
 */
package zenmeto.cn.xiaohui.im;

import zenmeto.cn.xiaohui.im.smack.AbstractIMMessageService;
import zenmeto.cn.xiaohui.im.smack.SendType;
import zenmeto.cn.xiaohui.utils.JSONConstructor;
import zenmeto.cn.xiaohui.xhnetlib.deprecated.BizFailListener;

/**
 * 接收方下载了文件后，在会话中发一条“某某下载了文件”的提示（type=downloaded_tip）
 */
public class FileDownloadedService {
    public static final int TYPE_COUPLE = 1;
    public static final int TYPE_GROUP = 2;
    private static final FileDownloadedService INSTANCE = new FileDownloadedService();

    public static FileDownloadedService getInstance() {
        return INSTANCE;
    }

    public void sendTips(String tips, int type, String chattingDomain, String targetUserName, Runnable onSuccess, BizFailListener onFail) {
        AbstractIMMessageService service = type == TYPE_GROUP
                ? new GroupMessageService(chattingDomain, null, null) : new CoupleMessageService(targetUserName);
        // Code 0 runs onSuccess. Any other code calls onFail with that code and the tip text
        // rather than the service's message.
        service.sendTipMessage(tips, JSONConstructor.builder().put("type", "downloaded_tip").build(), SendType.REMOTE, (code, message) -> {
            if (code == 0) {
                onSuccess.run();
            } else {
                onFail.callback(code, tips);
            }
        });
    }
}
