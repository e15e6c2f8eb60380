/*
 * Stateless, shared MessageResultListener whose callback hands the result code and the message
 * being sent straight to CommonMessageService.discardValues.
 */
package zenmeto.cn.xiaohui.im.smack;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;

/**
 * 公共的MessageResultListener
 */
public final class CommonMessageResultListener implements AbstractIMMessageService.MessageResultListener {
    public static final CommonMessageResultListener INSTANCE = new CommonMessageResultListener();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private CommonMessageResultListener() {
    }

    @Override
    public final void callback(int result, AbstractIMMessage currentSendingMessage) {
        CommonMessageService.discardValues(result, currentSendingMessage);
    }
}
