/*
 * Maps the result of a sent message onto three abstract display hooks, based on the xh-data
 * extension of that message. callback runs directly or through the parent's timeout and
 * send-failure paths with code -2. A Chatlet payload that has a display object leads to exactly
 * one hook: doHostDisplay for popup and doHiddenDisplay for anything else. When no such display is
 * found, callback calls doHiddenDisplay and then closeHostDisplay, both with a null display
 * object.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.listener;

import zenmeto.cn.xiaohui.im.smack.AbstractMessageReceiver;
import zenmeto.cn.xiaohui.im.smack.DataExtension;
import zenmeto.cn.xiaohui.im.smack.ExtendData;
import zenmeto.cn.xiaohui.log.LogUtils;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

/**
 * 复合消息可展示抽象类
 */

public abstract class AbstractComplexChatletMessageListener extends AbstractTimeoutMessageListener {
    private static String LOG_TAG = "AbstractComplexChatletMessageListener";

    /**
     * 处理消息返回值
     *
     * @param msgCallbackCode 消息回调值
     * @param stanzaId        消息回调唯一id
     * @param warnMsgId       消息提示字符串
     * @param message         消息对象
     */
    @Override
    public void callback(int msgCallbackCode, String stanzaId, int warnMsgId, Message message) {
        if (msgCallbackCode == 0) {
            warnMsgId = 0;
        }
        if (message != null) {
            final String messageStanzaId = message.getStanzaId();
            LogUtils.d(LOG_TAG, "stanzaId:" + messageStanzaId + " " + "message :" + message.toXML(null));
            // The extension is fetched by name xh-data and namespace jabber:client and may be
            // absent. getExtendData receives it before the type check below.
            ExtensionElement extension =
                    message.getExtension("xh-data", "jabber:client");
            final String extendData = AbstractMessageReceiver.getExtendData(extension);
            // Further parsing happens only when the extension is a DataExtension; otherwise
            // control reaches the fallback calls at the end.
            if (extension instanceof DataExtension) {
                ExtendData mExtendData = new ExtendData(extendData);
                JSONObject data = mExtendData.getData();
                JSONObject chatletData = mExtendData.getChatletData();
                // The chatlet id comes from the chatlet-id field of the chatlet data and stays
                // null without chatlet data; it is used only by the popup branch.
                String finalChatletId = chatletData != null ? chatletData.optString("chatlet-id") : null;
                String dataType = mExtendData.getDataType();
                if ("Chatlet".equals(dataType)) {
                    JSONObject display = data.optJSONObject("display");
                    if (display != null) {
                        String type = display.optString("type");
                        // optString yields an empty string for a missing type, which lands in
                        // default. Example: type "popup" calls doHostDisplay, while "ajax" or
                        // "iframe" calls doHiddenDisplay.
                        switch (type) {
                            case "ajax":
                                LogUtils.i(LOG_TAG, "Complex-ChatLet-Xmpp-MessageCallBack->doHiddenDisplay:" + msgCallbackCode + "\n" +
                                        "stanzaId:" + stanzaId + "\n" +
                                        "display:" + display);
                                doHiddenDisplay(msgCallbackCode, stanzaId, display);
                                break;
                            case "popup":
                                LogUtils.i(LOG_TAG, "Complex-ChatLet-Xmpp-MessageCallBack->doPopupDisplay:" + msgCallbackCode + "\n" +
                                        "stanzaId:" + stanzaId + "\n" +
                                        "display:" + display);
                                doHostDisplay(msgCallbackCode, stanzaId, finalChatletId, display);
                                break;
                            default:
                                LogUtils.i(LOG_TAG, "Complex-ChatLet-Xmpp-MessageCallBack->doHiddenDisplay:" + msgCallbackCode + "\n" +
                                        "stanzaId:" + stanzaId + "\n" +
                                        "display:" + display);
                                doHiddenDisplay(msgCallbackCode, stanzaId, display);
                                break;
                        }
                        // The early return keeps the fallback pair below from also running, so a
                        // displayed Chatlet is not closed in the same callback.
                        return;
                    }
                }
            }
        }
        // Fallback for a null message, a non-DataExtension payload, a non-Chatlet type or a
        // missing display object: the content is hidden first and then the host display is closed.
        doHiddenDisplay(msgCallbackCode, stanzaId, null);
        closeHostDisplay(msgCallbackCode, stanzaId, null);
    }

    /**
     * 隐藏显示
     * @param msgCallbackCode
     * @param stanzaId
     * @param display
     */
    public abstract void doHiddenDisplay(int msgCallbackCode, String stanzaId, JSONObject display);

    /**
     * 详情框显示
     * @param msgCallbackCode
     * @param stanzaId
     * @param finalChatletId
     * @param display
     */
    public abstract void doHostDisplay(int msgCallbackCode, String stanzaId, String finalChatletId, JSONObject display);

    /**
     * 关闭显示
     * @param msgCallbackCode
     * @param stanzaId
     * @param display
     */
    public abstract void closeHostDisplay(int msgCallbackCode, String stanzaId, JSONObject display);
}
