/*
 * Bridges chatlet display events to an IComplexChatLetHost: a non-zero status cancels the host, a
 * zero status with no display JSON closes any open popup, and a "popup" display JSON hands its
 * content string to the host to load. Incoming message callbacks are filtered first: the stanza
 * whose id matches the tracked messageId is dropped when its xh-data extension carries empty
 * extended data, and every other message goes on to the parent listener. When the host is null,
 * each branch only logs or does nothing.
 */
package zenmeto.cn.xiaohui.im.smack;

import java.util.Objects;

import zenmeto.cn.xiaohui.im.chatlet.IComplexChatLetHost;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

public class ComplexChatLetHostDisplayListener extends AbstractComplexChatletDisplayListener {
    private final IComplexChatLetHost chatLetHost;

    /**
     * Id of the message this listener watches; when it is null or blank the filter in callback
     * never applies.
     */
    private String messageId;
    private static String logTag = "AbstractComplexChatletDisplayListener";

    public ComplexChatLetHostDisplayListener(
            IComplexChatLetHost chatLetHost, String messageId) {
        this.chatLetHost = chatLetHost ;
        this.messageId = messageId;
    }

    @Override
    public void callback(int msgResId, String stanzaId, int messageType, Message message) {
        //如果是指令，则判断
        if(StringUtils.isNotBlank(messageId)&&messageId.equals(stanzaId)) {
            // Looks the extension up by the element name and namespace that DataExtension
            // declares, so those constants and this lookup must stay in step.
            ExtensionElement extension = message.getExtension(DataExtension.ELEMENT_NAME, DataExtension.NAMESPACE);
            String extend = AbstractMessageReceiver.getExtendData(extension);
            // Returning here skips super.callback, so the parent never sees the matching stanza
            // when its extended data is empty; a different extension type or non-empty data falls
            // through.
            if(extension instanceof DataExtension &&  new ExtendData(extend).getData().length() == 0)return;
        }
        super.callback(msgResId, stanzaId, messageType, message);
    }

    @Override
    public void closeHostDisplay(int status, String messageId,JSONObject displayJson) {
        if(status!=0){
            LogUtils.e(logTag,"closePopupDisplay--cancel:"+status+"\tmessageId:"+messageId);
            if(chatLetHost!=null) {
                chatLetHost.cancel();
            }
        }else{
            // With status 0, only a missing display JSON closes the popup; a present one is
            // ignored on close.
            if(displayJson==null){
                if(chatLetHost!=null) {
                    chatLetHost.closePopupWindowIfOpen();
                }
            }
        }
    }

    @Override
    public void doHostDisplay(int status, String messageId, String content, JSONObject displayJson) {
        if(status!=0){
            LogUtils.i(logTag,"doPopupDisplay-cancel:"+messageId+"\tchatletId:"+content);
            if(chatLetHost!=null) {
                chatLetHost.cancel();
            }
        }else{
            if(displayJson==null){
                if(chatLetHost!=null) {
                    chatLetHost.closePopupWindowIfOpen();
                }
            }else{
                // optString gives an empty string for a missing key, so a display JSON without a
                // type, or with any type other than "popup", loads and logs nothing.
                if(Objects.equals(displayJson.optString("type"),"popup")){
                    String data = displayJson.optString("content");
                    if(chatLetHost!=null) {
                        chatLetHost.loadData(data);//展示页面数据
                    }
                    LogUtils.i(logTag,"doPopupDisplay-Display:"+messageId+"\nchatletId:"+content+"\ncontent:"+data);
                }
            }
        }
    }

    @Override
    public void doHiddenDisplay(int status, String messageId,JSONObject displayJson) {

    }
}
