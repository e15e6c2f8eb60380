/*
 * Base for instant-messaging analytics payloads: it returns event class "im" and holds the message
 * attributes these events share. Those are the stanza id, conversation id and kind, message time,
 * and the data type and type read from the message's extended JSON. init() adds the current user
 * name. Three initBaseAttr overloads fill the fields from an app message plus its chat history,
 * from a Smack Message, or from a stored ChatHistory row; the factories shown call one after
 * construction and before saving. Each overload sets dataType, type and callType only from
 * non-empty values, so empty values never overwrite earlier ones.
 */
package zenmeto.cn.xiaohui.mvvm.bean.dataanalyst;

import android.text.TextUtils;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.AbstractMessageReceiver;
import zenmeto.cn.xiaohui.im.smack.DataExtension;
import zenmeto.cn.xiaohui.im.smack.ExtendData;
import zenmeto.cn.xiaohui.mvvm.service.DataAnalystService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatHistory;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jxmpp.jid.Jid;

/**
 * 通讯埋点事件基类
 */
public abstract class BaseDataAnalystImBean extends BaseDataAnalystBean {
    private static final String EVENT_CLASS = "im";

    final private static String DIALOGUE＿TYPE = "other";
    public final static String DIALOGUE＿TYPE_IQ = "iq";
    public final static String DIALOGUE＿TYPE_HEADLINE = "headline";

    protected String stanzaId;
    protected String userName;
    protected String dialogueId;
    protected String dialogueType; //chat 或 groupchat
    /**
     * Boxed, so it stays null until an initBaseAttr overload sets it; subclass toString methods
     * then print null.
     */
    protected Long msgTime;
    protected String dataType;
    protected String type;
    protected String callType;

    public String getCall_type(){
        return callType;
    }

    public String getDialogueType() {
        return dialogueType;
    }

    @Override
    protected void init() {
        super.init();
        setUserName(DataAnalystService.getUserName());
    }

    @Override
    protected String initEventClass() {
        return EVENT_CLASS;
    }

    /**
     * Takes the id and target from the message, and the conversation kind plus extended data from
     * the chat history found by the message's history id. If no history row is found,
     * dialogueType, dataType and type keep their previous values, but stanzaId, dialogueId and
     * msgTime are still set. A user chat maps to "chat"; any other chat type maps to "groupchat".
     */
    public void initBaseAttr(AbstractIMMessage message){
        setStanzaId(message.getMessageId());
        setDialogueId(message.getTargetAtDomain());
        ChatHistory chatHistory = IMChatDataDao.getInstance().getChatHistoryByHistoryId(message.getHistoryId());
        if(chatHistory!=null){
            if(ChatType.user.equals(chatHistory.getChatType())){
                setDialogueType("chat");
            }else {
                setDialogueType("groupchat");
            }
            String extendData = chatHistory.getExtendData();
            if(!TextUtils.isEmpty(extendData)){
                ExtendData ext = new ExtendData(chatHistory.getExtendData());
                String dataType = ext.getType();
                String type = ext.getData().optString("type");
                if(!TextUtils.isEmpty(dataType)){
                    setDataType(dataType);
                }
                if(!TextUtils.isEmpty(type)){
                    setType(type);
                }
            }
        }
        setMsgTime(message.getCreateTime());
    }

    public void setCall_type(String call_type){
        this.callType = call_type;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setDialogueId(String dialogueId) {
        this.dialogueId = dialogueId;
    }

    public void setDialogueType(String dialogueType) {
        this.dialogueType = dialogueType;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setStanzaId(String stanzaId) {
        this.stanzaId = stanzaId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Reads a Smack stanza: the string form of its type becomes dialogueType, and the conversation
     * id is rebuilt as localpart@domain from the recipient address. dataType, type and msgTime are
     * filled only when the "xh-data" extension is a DataExtension, so a stanza without it leaves
     * msgTime null.
     */
    protected void initBaseAttr(Message message) {
        setStanzaId(message.getStanzaId());
        String type = message.getType().toString();
        if(StringUtils.isNotBlank(type)){
            setDialogueType(type);
        }else {
            setDialogueType(DIALOGUE＿TYPE);
        }
        Jid receivedId = message.getTo();
        setDialogueId(receivedId.getLocalpartOrNull()+"@"+ receivedId.getDomain().toString());
        ExtensionElement extension = message.getExtension("xh-data", "jabber:client");
        if (extension instanceof DataExtension) {
            String extendData = ((DataExtension) extension).getData();
            if(!TextUtils.isEmpty(extendData)){
                ExtendData ext = new ExtendData(extendData);
                String dataType = ext.getType();
                String dataTypeValue = ext.getData().optString("type");
                if(!TextUtils.isEmpty(dataType)){
                    setDataType(dataType);
                }
                if(!TextUtils.isEmpty(dataTypeValue)){
                    setType(dataTypeValue);
                }
            }
            setMsgTime(AbstractMessageReceiver.getCreateTime(AbstractMessageReceiver.getExtendData(extension)));
        }
    }

    /**
     * Fills the fields from a stored row. dialogueId is the sender for received messages but an
     * empty string when this user sent the row. Unlike the other overloads, it also reads
     * call_type from the extended data. msgTime comes from the row's creation date in
     * milliseconds.
     */
    public void initBaseAttr(ChatHistory chatHistory){
        setStanzaId(chatHistory.getStanzaId());
        String from = chatHistory.isSendFromMe() ? "" : chatHistory.getFrom();
        setDialogueId(from);
        if(ChatType.user.equals(chatHistory.getChatType())){
            setDialogueType("chat");
        }else {
            setDialogueType("groupchat");
        }
        if(!TextUtils.isEmpty(chatHistory.getExtendData())){
            ExtendData ext = new ExtendData(chatHistory.getExtendData());
            String dataType = ext.getDataType();
            if(!TextUtils.isEmpty(dataType)){
                setDataType(dataType);
            }
            String type = ext.getData().optString("type");
            if(!TextUtils.isEmpty(type)){
                setType(type);
            }
            String call_type = ext.getData().optString("call_type");
            if(!TextUtils.isEmpty(call_type)){
                setCall_type(call_type);
            }
        }
        setMsgTime(chatHistory.getCreateTime().getTime());
    }
}
