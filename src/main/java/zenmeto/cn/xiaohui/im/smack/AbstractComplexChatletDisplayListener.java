/*
 * Turns the result of a sent message into a display action for chatlet messages. callback first
 * maps the code to messageRes, then reads the message's xh-data extension. When that extension is
 * a Chatlet with a display object, the type picks the action: "popup" goes to doHostDisplay with
 * the chatlet id, and "ajax" or any other type goes to doHiddenDisplay. Every other case, from a
 * null message to a missing display, calls doHiddenDisplay and then closeHostDisplay with a null
 * display. Subclasses supply those three actions.
 */
package zenmeto.cn.xiaohui.im.smack;

import zenmeto.cn.xiaohui.log.LogUtils;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

public abstract class AbstractComplexChatletDisplayListener extends AbstractTimeoutAsFailedMessageListener {

	private static String logTag = "AbstractComplexChatletDisplayListener";

	public AbstractComplexChatletDisplayListener() {
		super();
	}

	@Override
	public void callback(int code,String message_stanza_id,int resId,Message message) {
		int messageRes = resId;
		// A code of 0 forces messageRes to 0 whatever resId was; e.g. code 0 with resId 5 gives 0,
		// and code 1 with resId 5 gives 5.
		if(code == 0){
			messageRes = 0;
		}
		if(message != null){
			LogUtils.d(logTag,
					"stanzaId:"
							+ message.getStanzaId() + " message :"
							+ message.toXML(null));
			ExtensionElement dataExtension = message.getExtension("xh-data", "jabber:client");
			String dataXml = AbstractMessageReceiver.getExtendData(dataExtension);
			if (dataExtension instanceof DataExtension) {
				ExtendData extendData = new ExtendData(dataXml);
				JSONObject extendDataObj = extendData.getData();
				//聊天插件
				JSONObject chatletDataObj = extendData.getChatletData();
				String pluginId = null;
				// pluginId stays null when there is no chatlet data; optString gives an empty
				// string if the chatlet data lacks the key.
				if(chatletDataObj != null){
					pluginId = chatletDataObj.optString("chatlet-id");
				}
				if("Chatlet".equals(extendData.getDataType())){
					JSONObject display = extendDataObj.optJSONObject("display");
					if(display != null){
						String type = display.optString("type");
						switch (type) {
							case "ajax" :
								LogUtils.i(logTag,
										"Complex-ChatLet-Xmpp-MessageCallBack->doHiddenDisplay:"
												+ messageRes + "\nstanzaId:"
												+ message_stanza_id + "\ndisplay:"
												+ display);
								doHiddenDisplay(messageRes, message_stanza_id,display);
								break;
							case "popup" :
								LogUtils.i(logTag,
										"Complex-ChatLet-Xmpp-MessageCallBack->doPopupDisplay:"
												+ messageRes + "\nstanzaId:"
												+ message_stanza_id + "\ndisplay:"
												+ display);
								doHostDisplay(messageRes,message_stanza_id, pluginId,display);
								break;
							default:
								LogUtils.i(logTag,
										"Complex-ChatLet-Xmpp-MessageCallBack->doHiddenDisplay:"
												+ messageRes + "\nstanzaId:"
												+ message_stanza_id + "\ndisplay:"
												+ display);
								doHiddenDisplay(messageRes, message_stanza_id,display);
								break;
						}
						// Returning here skips the fallback below, so a handled display never also
						// closes the host display.
						return;
					}
				}
			}
		}
		// Fallback for every case not returned from above.
		doHiddenDisplay(messageRes, message_stanza_id,null);
		closeHostDisplay(messageRes, message_stanza_id, null);
	}

	public abstract void closeHostDisplay(final int messageRes,final String message_stanza_id, final JSONObject display);

	public abstract void doHostDisplay(int messageRes,final String message_stanza_id, String pluginId,final JSONObject display);

	public abstract void doHiddenDisplay(int messageRes,final String message_stanza_id, final JSONObject display);
}
