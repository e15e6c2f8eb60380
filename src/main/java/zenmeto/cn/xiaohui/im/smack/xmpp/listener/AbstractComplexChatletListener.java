/*
 * Routes the outcome of a sent message to display hooks that subclasses supply, choosing the hook
 * from the xh-data extension the message carries. callback is reached directly or through the
 * parent's timeout and send-failure paths with code -2. It parses the extension into ExtendData,
 * and for a Chatlet payload with a display object it calls doHostDisplay for type popup and
 * doHiddenDisplay otherwise, then returns. Every other case, including a null message, calls
 * doHiddenDisplay and then closeHostDisplay with a null display.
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

public abstract class AbstractComplexChatletListener extends AbstractTimeoutMessageListener {
    private static String LOG_TAG = "AbstractComplexChatletDisplayListener";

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
            // The extension is looked up by element name xh-data in the jabber:client namespace.
            // getExtendData is called before the type check, so it receives whatever getExtension
            // returned.
            ExtensionElement extension =
                    message.getExtension("xh-data", "jabber:client");
            final String extendData = AbstractMessageReceiver.getExtendData(extension);

            // Only a DataExtension payload is parsed further; any other or absent extension falls
            // through to the hide-and-close path at the end.
            if (extension instanceof DataExtension) {
                ExtendData mExtendData = new ExtendData(extendData);
                JSONObject data = mExtendData.getData();
                JSONObject chatletData = mExtendData.getChatletData();
                // finalChatletId holds the chatlet-id of the chatlet data, or null when there is
                // none; only the popup branch passes it on.
                String finalChatletId = chatletData != null ? chatletData.optString("chatlet-id") : null;
                String dataType = mExtendData.getDataType();
                if ("Chatlet".equals(dataType)) {
                    JSONObject display = data.optJSONObject("display");
                    if (display != null) {
                        String type = display.optString("type");
                        // A missing type reads as an empty string, so the switch never sees null.
                        // For example, {"type":"popup"} goes to doHostDisplay, while "ajax", an
                        // empty type or any other value goes to doHiddenDisplay.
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
                        // Returning here skips the fallback below, so closeHostDisplay is never
                        // called once a display object has been found.
                        return;
                    }
                }
            }
        }
        // Reached when the message is null, has no DataExtension, is not of type Chatlet, or has
        // no display object. Both hooks then receive the unchanged callback code and a null
        // display.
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
