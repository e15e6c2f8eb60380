/*
 * Builds the outgoing Smack Message for a chat send. It parses the target as a bare JID, removes
 * pattern matches from the extension data and the body, and attaches a DataExtension carrying the
 * sender's avatar, id, display name and flags read from the extension JSON. createMessage returns
 * null when the target cannot be parsed, so callers must handle a missing message.
 */
package zenmeto.cn.xiaohui.im.smack.xmpp.sender;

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

class XMPPMsgCreator {
    private static final String TAG = "XMPPMsgCreator";
    /**
     * Compiled once and shared by all calls; stripMatches removes every match of it from both the
     * extension string and the body.
     */
    private static final Pattern pattern = Pattern.compile( "", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    static Message createMessage(XMPPAccount account, String messageId, String body, String extendedData, String to, Long groupId, Message.Type type, boolean isGroupChat){
        EntityBareJid jid = null;
        try {
             jid = JidCreate.entityBareFrom(to);
        } catch (XmppStringprepException e) {
            LogUtils.e(TAG,e);
        }
        if(jid == null){
            return null;
        }
        // Stripping happens before the JSON is parsed, so the flags below come from the same
        // cleaned text that goes into the extension.
        extendedData = stripMatches(extendedData);
        Message message = new Message(jid, type);
        message.setStanzaId(messageId);
        User user  = UserService.getInstance().getCurrentUser();
        String fromHeader = user.getAvatarURL();
        String fromUserId = user.getXiaohuiHao();
        JSONObject extendedJobj = JSONConstructor.builder(extendedData).build();
        // isMultiChat defaults to -1 when absent. The nickname is shown unless the value is 1, so
        // multi-chat code 1 always uses the real name.
        int multiChatCode = extendedJobj.optInt("isMultiChat", -1);
        String nickName = extendedJobj.optString("isNickName");
        String showName = "";
        if (!TextUtils.isEmpty(nickName) && multiChatCode != 1) {
            showName = nickName;
        } else {
            showName = user.getTrueName();
        }

        // The account supplies domain and user name. The current user supplies avatar and id, so
        // createMessage needs a logged-in user.
        DataExtension dataExtension = new DataExtension(extendedData, account.getDomain(), account.getUserName(), fromHeader, fromUserId,groupId, showName, null, isGroupChat);

        String sendRoutUserName = account.getRobotNameAtDomain();
        String dataType = extendedJobj.optString("data-type");
        if (extendedJobj.has("isMultiChat")) {
            // 含有扩展字段 IS_MULTI_CHAT
            int isMultiChat = extendedJobj.optInt("isMultiChat");
            // Only non-negative values are copied onto the extension, as strings: 0 becomes "0",
            // and -2 is dropped.
            if (isMultiChat >= 0) {
                dataExtension.setMultiChat(String.valueOf(isMultiChat));
            }
        }
        if (extendedJobj.has("is_inline")) {
            // 是否是内联消息
            boolean isInline = extendedJobj.optBoolean("is_inline");
            dataExtension.setIsInline(isInline);
        }
        boolean isRobotMsg = "text".equals(dataType);
        // The robot flag needs all three conditions: a known robot address, a target equal to it,
        // and data-type text.
        if (sendRoutUserName != null && jid.equals(sendRoutUserName) && isRobotMsg) {
            dataExtension.setFromRobot(true);
        }
        message.addExtension(dataExtension);
        message.setBody(stripMatches(body));
        return message;
    }

    /**
     * Null passes through unchanged; a string is rewritten only when find() sees at least one
     * match.
     */
    private static String stripMatches(String body) {
        if(body!=null){
            Matcher matcher = pattern.matcher(body);
            if(matcher.find()) {
                body = matcher.replaceAll("");
            }
        }
        return body;
    }

}
