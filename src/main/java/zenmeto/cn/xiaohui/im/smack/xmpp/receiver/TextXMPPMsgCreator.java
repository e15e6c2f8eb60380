/*
 * Turns text and a JSON extras string into an XMPP Message addressed to a bare JID, attaching a
 * DataExtension that carries the sender's account and profile details plus flags read from the
 * extras. createMessage returns null when the address can't be parsed, so callers must check the
 * result before sending. Both the extras and the body pass through stripMatches with one shared
 * pattern before use.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.receiver;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenmeto.cn.xiaohui.im.smack.DataExtension;
import zenmeto.cn.xiaohui.im.smack.XMPPAccount;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.user.User;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.JSONConstructor;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * XMPP消息Json格式辅助类
 */
class TextXMPPMsgCreator {

    private static final String LOG_TAG = "XMPPMsgCreator";
    /**
     * Compiled once and shared; Pattern objects are immutable, so concurrent createMessage calls
     * can use the same one.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("", Pattern.CASE_INSENSITIVE
            | Pattern.UNICODE_CASE);

    static Message createMessage(XMPPAccount account, String stanzaId, String textMessage, String contentData, String
            jidUserAtDomain, Long sessionId, Message.Type messageType, boolean check) {
        EntityBareJid jid = null;
        try {
            jid = JidCreate.entityBareFrom(jidUserAtDomain);
        } catch (XmppStringprepException e) {
            LogUtils.e(LOG_TAG, e);
        }
        // An address that can't be parsed is logged and yields null instead of throwing.
        if (jid == null) {
            return null;
        }
        String jsonContentData = stripMatches(contentData);
        Message message = new Message(jid, messageType);
        message.setStanzaId(stanzaId);
        User me = UserService.getInstance().getCurrentUser();
        String avatarURL = me.getAvatarURL();
        String userId = me.getXiaohuiHao();
        JSONObject messageExtra = JSONConstructor.builder(jsonContentData).build();
        // A value of -1 marks the key as absent or not numeric, so such messages use the nickname
        // branch below when a nickname is present.
        int isMultiChat = messageExtra.optInt("isMultiChat", -1);
        String isNickName = messageExtra.optString("isNickName");
        String userName = "";
        // The extras nickname is used unless isMultiChat is 1; if the nickname is missing, or
        // isMultiChat is 1, the user's true name is used.
        if (!TextUtils.isEmpty(isNickName) && isMultiChat != 1) {
            userName = isNickName;
        } else {
            userName = me.getTrueName();
        }
        DataExtension dataExtension = new DataExtension(jsonContentData, account.getDomain(), account.getUserName(),
                avatarURL, userId, sessionId, userName, null, check);
        //机器人信息
        String robotAtDomain = account.getRobotNameAtDomain();

        //获取接口类型
        String dataType = messageExtra.optString("data-type");

        //设置是否是多聊
        if (messageExtra.has("isMultiChat")) {
            // The flag is set only for non-negative values; a non-numeric value reads as 0 here,
            // so it is set as "0".
            isMultiChat = messageExtra.optInt("isMultiChat");
            if (isMultiChat >= 0) {
                dataExtension.setMultiChat(String.valueOf(isMultiChat));
            }
        }
        if (messageExtra.has("is_inline")) {
            dataExtension.setIsInline(messageExtra.optBoolean("is_inline"));
        }

        // The robot flag needs a text data-type, a configured robot address, and a target JID that
        // equals it.
        if ("text".equals(dataType) && robotAtDomain != null && jid.equals(robotAtDomain)) {
            dataExtension.setFromRobot(true);
        }
        message.addExtension(dataExtension);
        message.setBody(stripMatches(textMessage));
        return message;
    }

    /**
     * Null passes through unchanged, and the text is rebuilt only when at least one match is
     * found.
     */
    private static String stripMatches(String jsonText) {
        if (jsonText != null) {
            Matcher matcher = STRIP_PATTERN.matcher(jsonText);
            if (matcher.find()) {
                jsonText = matcher.replaceAll("");
            }
        }
        return jsonText;
    }

}
