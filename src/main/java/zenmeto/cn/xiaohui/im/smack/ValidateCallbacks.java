/*
 * Carries everything needed to finish sending a message once a text-censor check reports back. The
 * constructor captures the service, history row, listener, message, extras, text, send type,
 * target, time, sender, recipient and chat type. onCheckResult passes all of them, with the
 * verdict, to the static AbstractIMMessageService.handleSensitiveCallback.
 */
package zenmeto.cn.xiaohui.im.smack;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.censor.api.TextCensorCallback;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.json.JSONObject;

/**
 * 文本审核结果回调，转交给 AbstractIMMessageService 处理
 */
public final class ValidateCallbacks implements TextCensorCallback {
    /**
     * All fields are final, so onCheckResult sees the values given at construction. Final fixes
     * only the references, not the contents of mutable objects such as extData.
     */
    public final AbstractIMMessage message;
    public final AbstractIMMessageService service;
    public final ChatHistory chatHistory;
    public final AbstractIMMessageService.MessageResultListener resultListener;
    public final JSONObject extData;
    public final String text;
    public final String targetAtDomain;
    public final Long time;
    public final ChatType chatType;
    public final String fromUser;
    public final String toUser;
    public final SendType sendType;

    /**
     * Several adjacent parameters are Strings (text, targetAtDomain, fromUser, toUser), so
     * swapping two still compiles. Keep the order matching the call site.
     */
    public ValidateCallbacks(
            AbstractIMMessageService service, ChatHistory chatHistory,
            AbstractIMMessageService.MessageResultListener resultListener, AbstractIMMessage message,
            JSONObject extData, String text, SendType sendType,
            String targetAtDomain, Long time, String fromUser, String toUser, ChatType chatType
    ) {
        this.service = service;
        this.chatHistory = chatHistory;
        this.resultListener = resultListener;
        this.message = message;
        this.extData = extData;
        this.text = text;
        this.sendType = sendType;
        this.targetAtDomain = targetAtDomain;
        this.time = time;
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.chatType = chatType;
    }

    @Override
    public final void onCheckResult(boolean isSafeForIM, String message4Display) {
        // Arguments follow the constructor's order, with the verdict and display message appended
        // last.
        AbstractIMMessageService.handleSensitiveCallback(
                service, chatHistory, resultListener, message, extData,
                text, sendType, targetAtDomain, time, fromUser, toUser,
                chatType, isSafeForIM, message4Display
        );
    }
}
