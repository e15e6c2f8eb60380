/*
 * Carries the app's xh-data stanza extension in the jabber:client namespace and converts it both
 * ways. toXML writes each set field as an attribute of one self-closing element, with the payload
 * in the value attribute and the nick name URL-encoded. The nested Provider rebuilds an instance
 * from the parsed attribute map, URL-decoding the nick name and parsing the subject id as a long.
 * Listeners fetch it from a Message with getExtension(ELEMENT_NAME, NAMESPACE), so these constants
 * fix the wire format on both sides.
 */
package zenmeto.cn.xiaohui.im.smack;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.Log;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smack.util.XmlStringBuilder;

public class DataExtension implements ExtensionElement {

    private static String LOG_TAG = DataExtension.class.getCanonicalName();

    public static final String ELEMENT_NAME = "xh-data";
    public static final String NAMESPACE = "jabber:client";

    /**
     * Attribute names of the xh-data element; toXML and Provider must use the same names for a
     * round trip to work.
     */
    public static final String VALUE_ATTRIBUTE = "value";
    public static final String AVATAR_ATTRIBUTE = "avatar";
    public static final String CHAT_ID_ATTRIBUTE = "chat_id";
    public static final String IS_SERVANT_ATTRIBUTE = "is_servant";

    /** 消息体所属单位XHID*/
    public static final String XH_ID_ATTRIBUTE = "xh_id";
    /** 消息体XMPP VHOST DOMAIN*/
    public static final String DOMAIN_ATTRIBUTE = "domain";

    public static final String GROUP_NAME_ATTRIBUTE = "group_name";
    public static final String SUBJECT_ID_ATTRIBUTE = "subject_id";
    public static final String USER_NAME_ATTRIBUTE = "user_name";
    public static final String NICK_NAME_ATTRIBUTE = "nick_name";
    public static final String TO_CHAT_ATTRIBUTE = "to_chat";
    public static final String IS_ROBOT_ATTRIBUTE = "is_robot";
    public static final String IS_INLINE_ATTRIBUTE = "is_inline";
    public static final String IS_MULTI_CHAT_ATTRIBUTE = "isMultiChat";

    /**
     * The only final field; every other field may be set after construction, by the setters or
     * directly by Provider.
     */
    private final String data;
    private String avatar;
    private String xhId;
    private String domain;
    private String chatId;
    private String nickName;
    private String toChat;
    private Long subjectId;
    private boolean servant;
    private boolean fromRobot;
    private boolean isInline;
    /**
     * Kept as a string, not a boolean, and written to XML only when non-empty.
     */
    private String multiChat;

    public DataExtension(String data, String domain, String chatId, String avatar, String xhId, Long subjectId,
                         String nickName, String toChat, boolean isServant) {
        this.data = data;
        this.domain = domain;
        this.chatId = chatId;
        this.avatar = avatar;
        this.xhId = xhId;
        this.subjectId = subjectId;
        this.nickName = nickName;
        this.toChat = toChat;
        this.servant = isServant;
    }

    /**
     * Minimal form used by Provider; all other fields start null or false until filled in.
     */
    public DataExtension(String data) {
        this.data = data;
    }

    static String getLogTag() {
        return LOG_TAG;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChatId() {
        return chatId;
    }

    public String getData () {
        return data;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String getElementName () {
        return ELEMENT_NAME;
    }

    /**
     * Returns chatId, the same field that getChatId returns.
     */
    public String getFromUserName() {
        return chatId;
    }

    @Override
    public String getNamespace () {
        return NAMESPACE;
    }

    public String getNickName() {
        return nickName;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public String getToChat() {
        return toChat;
    }

    public String getXhId() {
        return xhId;
    }

    public boolean isFromRobot() {
        return fromRobot;
    }

    public String isMultiChat() {
        return multiChat;
    }

    public boolean isServant() {
        return servant;
    }

    public void setFromRobot(boolean fromRobot) {
        this.fromRobot = fromRobot;
    }

    public void setIsInline(boolean isInline){
        this.isInline = isInline;
    }

    public void setMultiChat(String multiChat){
        this.multiChat = multiChat;
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        // optAttribute skips null values, so unset string fields produce no attribute;
        // optBooleanAttribute writes a flag only when it is true.
        XmlStringBuilder buffer = new XmlStringBuilder(this);
        buffer.optAttribute(VALUE_ATTRIBUTE, data);
        buffer.optAttribute(AVATAR_ATTRIBUTE, avatar);
        buffer.optAttribute(XH_ID_ATTRIBUTE, xhId);
        buffer.optAttribute(DOMAIN_ATTRIBUTE, domain);
        buffer.optAttribute(CHAT_ID_ATTRIBUTE, chatId);
        buffer.optAttribute(TO_CHAT_ATTRIBUTE, toChat);
        buffer.optBooleanAttribute(IS_SERVANT_ATTRIBUTE, servant);
        buffer.optBooleanAttribute(IS_ROBOT_ATTRIBUTE, fromRobot);
        buffer.optBooleanAttribute(IS_INLINE_ATTRIBUTE,isInline);
        // When multiChat is empty no attribute is written, so a parsed copy has it as null.
        if (!TextUtils.isEmpty(multiChat)){
            buffer.optAttribute(IS_MULTI_CHAT_ATTRIBUTE,multiChat);
        }
        try {
            // The nick name is URL-encoded as UTF-8, e.g. "a b" becomes "a+b", so Provider must
            // decode it; if encoding throws, the raw name is written instead.
            if (!TextUtils.isEmpty(nickName)){
                buffer.optAttribute(NICK_NAME_ATTRIBUTE, URLEncoder.encode(nickName, "UTF-8"));
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
            buffer.optAttribute(NICK_NAME_ATTRIBUTE, nickName);
        }
        // A null subjectId leaves this attribute out.
        buffer.optLongAttribute(SUBJECT_ID_ATTRIBUTE, subjectId);
        // Closes as an empty element, so the extension carries no child content and all of its
        // data lives in attributes.
        buffer.closeEmptyElement();
        return buffer;
    }

    /**
     * Builds a DataExtension from an incoming element whose attributes have already been parsed
     * into a map; any child content is ignored.
     */
    public static class Provider extends EmbeddedExtensionProvider<DataExtension> {

        @Override
        protected DataExtension createReturnExtension(String currentElement, String currentNamespace, Map<String, String> attributeMap,
                                                      List<? extends ExtensionElement> content) {
            // Requires both a non-empty attribute map and the xh-data element name; anything else
            // yields an extension with empty data rather than null.
            if (attributeMap != null && attributeMap.size() > 0 && ELEMENT_NAME.equals(currentElement)) {

                String dataValue = attributeMap.get(VALUE_ATTRIBUTE);
                // A missing value attribute becomes an empty string, so getData on a parsed
                // extension never returns null.
                DataExtension dataExtension = new DataExtension(dataValue != null ? dataValue : "");
                if (attributeMap.containsKey(AVATAR_ATTRIBUTE)) {
                    dataExtension.avatar = attributeMap.get(AVATAR_ATTRIBUTE);
                }
                if (attributeMap.containsKey(CHAT_ID_ATTRIBUTE)) {
                    dataExtension.chatId = attributeMap.get(CHAT_ID_ATTRIBUTE);
                }
                if (attributeMap.containsKey(XH_ID_ATTRIBUTE)) {
                    dataExtension.xhId = attributeMap.get(XH_ID_ATTRIBUTE);
                }
                if (attributeMap.containsKey(DOMAIN_ATTRIBUTE)) {
                    dataExtension.domain = attributeMap.get(DOMAIN_ATTRIBUTE);
                }
                if (attributeMap.containsKey(NICK_NAME_ATTRIBUTE)) {
                    String nick = attributeMap.get(NICK_NAME_ATTRIBUTE);
                    try {
                        // Decoding reverses toXML, e.g. "a+b" back to "a b"; an empty nick name is
                        // left null, and a decoding failure keeps the raw text.
                        if (!TextUtils.isEmpty(nick)) {
                            dataExtension.nickName = URLDecoder.decode(nick, "UTF-8");
                        }
                    } catch (Exception e) {
                        Log.e(getLogTag(), e.getLocalizedMessage(), e);
                        dataExtension.nickName = nick;
                    }
                }
                if (attributeMap.containsKey(SUBJECT_ID_ATTRIBUTE)) {
                    String subjectId = attributeMap.get(SUBJECT_ID_ATTRIBUTE);
                    if (!TextUtils.isEmpty(subjectId)) {
                        try {
                            // A non-numeric subject id, e.g. "abc", is logged and leaves subjectId
                            // null.
                            dataExtension.subjectId = Long.valueOf(subjectId);
                        } catch (NumberFormatException e) {
                            Log.e(getLogTag(), e.getMessage(), e);
                        }
                    }
                }
                if (attributeMap.containsKey(TO_CHAT_ATTRIBUTE)) {
                    dataExtension.toChat = attributeMap.get(TO_CHAT_ATTRIBUTE);
                }
                if (attributeMap.containsKey(IS_ROBOT_ATTRIBUTE)) {
                    // Boolean.valueOf is true only for "true" in any letter case; any other text,
                    // including an empty value, gives false.
                    dataExtension.fromRobot = Boolean.valueOf(attributeMap.get(IS_ROBOT_ATTRIBUTE));
                }
                if (attributeMap.containsKey(IS_SERVANT_ATTRIBUTE)) {
                    dataExtension.servant = Boolean.valueOf(attributeMap.get(IS_SERVANT_ATTRIBUTE));
                }
                if (attributeMap.containsKey(IS_MULTI_CHAT_ATTRIBUTE)) {
                    dataExtension.multiChat =attributeMap.get(IS_MULTI_CHAT_ATTRIBUTE);
                }
                return dataExtension;
            } else {
                // Never pass null
                return new DataExtension("");
            }
        }
    }

}
