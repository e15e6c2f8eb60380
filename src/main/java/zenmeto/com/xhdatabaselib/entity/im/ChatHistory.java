/*
 * Represents one stored chat message: sender and recipient addresses, body, server, local and
 * destroy times, delivery status, local media paths, withdraw details, up to three quoted message
 * ids and read-status data. It is a plain Serializable bean with two long constructors and a
 * no-argument one, plus two checks on the sender address derived from from, to and userAtDomain.
 * The nested IMMessageStatusConverter and MessageTypeConverter turn the status and type enums into
 * their constant names and back, so those values are kept as text. ChatConversation refers to one
 * row of this type through its historyId to show a conversation's last message.
 */
package zenmeto.com.xhdatabaselib.entity.im;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 *   聊天记录表
 */
public class ChatHistory implements Serializable {
    /**
     * Fixed explicitly so that Java serialization still accepts previously serialized instances
     * after compatible field changes; changing the number makes those older serialized forms fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private Long id;
    private String userName;//我userName
    private String domain;
    /**
     * isSendFromMe compares from against this value, so for outgoing messages it must use exactly
     * the same address text as from, or they will not be recognised as the user's own.
     */
    private String userAtDomain;
    private String target;//会话目标去除资源号
    private String targetNickName;
    /**
     * Used with from by isXiaohuiAssistant, which treats equal to and from, including both null,
     * as a match.
     */
    private String to;
    private String from;
    private String body;
    /**
     * createTime, destoryTime and localTime are set independently; no method here derives one from
     * another or compares them.
     */
    private Date createTime;//服务器时间
    private Date destoryTime;//销毁时间,
    private Date localTime;//本地时间
    private String extendData;//扩展数据， json格式
    /** enum property */
    private ChatType chatType;
    /**
     * Kept as text through IMMessageStatusConverter, which stores the constant name, so renaming a
     * constant affects rows already stored.
     */
    private IMMessageStatus imMessageStatus;//发送状态
    private String stanzaId;
    /**
     * Boxed, so null means no id was assigned rather than zero.
     */
    private Long jgMessageServerId;//jg的id，
    private String localImagePath; // 本地图片地址，如果用户拍照或者选择的图片会有图片的路径
    private String localThumbImagePath;//缩略地址
    private String localFilePath;//本地文件路径，文件下载后存放的路径
    private String fromAvatar;
    private String fromCompanyId;
    private String fromXhId;
    private String fromGroupName;
    /**
     * Boxed and nullable; callers comparing it must not unbox a null value.
     */
    private Long subjectId;//群id
    /** enum property */
    private MessageType messageType;// 消息类型
    private String localFileName; // 本地文件名称,文件转发的时候用
    /**
     * Boxed and may be null when no file size was recorded; unboxing it without a check throws
     * NullPointerException.
     */
    private Long localFileSize; // 本地文件大小，文件转发的时候用
    /**
     * Three-state Boolean: null, true or false; an if statement on it unboxes and throws when it
     * is null.
     */
    private Boolean chatletRequesting;
    private String withdrawTip; // 撤回提醒
    private Date withdrawTime; // 撤回时间

    /**
     * Nullable like chatletRequesting, so a Boolean.TRUE.equals style check is needed to treat
     * null as false.
     */
    private Boolean sendFromXiaohui; // 标记消息是否为小慧助手发送的消息

    /** 消息发送成功后的回调链接 */
    private String sendSuccCallbackUrl;

    private String chatMsgType; // 自定义消息类型

    private String callId; // 通话消息分组标识

    private String multiChatType; // 对单聊和群聊的多聊天类型进行区分

    /**
     * Primitive int, so a message created through the no-argument constructor starts at 0 here,
     * the same as netWorkReadStatus below.
     */
    private int readStatus; // 已读未读状态

    private int netWorkReadStatus; // 云端已读未读状态
    /** 引用消息id */
    private String quoteMessageIdOne;
    /** 引用消息id */
    private String quoteMessageIdTwo;
    /** 引用消息id */
    private String quoteMessageIdThree;
    /*已读未读用户名json数据*/
    private String readUserDatas;
    /*已读未读用户人数*/
    private int readUserNum;


    /**
     * Full constructor that also sets readUserDatas and readUserNum. Many neighbouring parameters
     * share the type String, so arguments passed in the wrong order still compile and silently
     * land in the wrong fields.
     */
    public ChatHistory(Long id, String userName, String domain, String userAtDomain, String target, String targetNickName, String to, String from, String body, Date createTime, Date destoryTime, Date localTime, String extendData, ChatType chatType, IMMessageStatus imMessageStatus, String stanzaId, Long jgMessageServerId, String localImagePath, String localThumbImagePath, String localFilePath, String fromAvatar, String fromCompanyId, String fromXhId, String fromGroupName, Long subjectId, MessageType messageType, String localFileName, Long localFileSize, Boolean chatletRequesting, String withdrawTip, Date withdrawTime, Boolean sendFromXiaohui, String sendSuccCallbackUrl, String chatMsgType, String callId, String multiChatType, int readStatus, int netWorkReadStatus, String quoteMessageIdOne, String quoteMessageIdTwo, String quoteMessageIdThree, String readUserDatas, int readUserNum) {
        this.id = id;
        this.userName = userName;
        this.domain = domain;
        this.userAtDomain = userAtDomain;
        this.target = target;
        this.targetNickName = targetNickName;
        this.to = to;
        this.from = from;
        this.body = body;
        this.createTime = createTime;
        this.destoryTime = destoryTime;
        this.localTime = localTime;
        this.extendData = extendData;
        this.chatType = chatType;
        this.imMessageStatus = imMessageStatus;
        this.stanzaId = stanzaId;
        this.jgMessageServerId = jgMessageServerId;
        this.localImagePath = localImagePath;
        this.localThumbImagePath = localThumbImagePath;
        this.localFilePath = localFilePath;
        this.fromAvatar = fromAvatar;
        this.fromCompanyId = fromCompanyId;
        this.fromXhId = fromXhId;
        this.fromGroupName = fromGroupName;
        this.subjectId = subjectId;
        this.messageType = messageType;
        this.localFileName = localFileName;
        this.localFileSize = localFileSize;
        this.chatletRequesting = chatletRequesting;
        this.withdrawTip = withdrawTip;
        this.withdrawTime = withdrawTime;
        this.sendFromXiaohui = sendFromXiaohui;
        this.sendSuccCallbackUrl = sendSuccCallbackUrl;
        this.chatMsgType = chatMsgType;
        this.callId = callId;
        this.multiChatType = multiChatType;
        this.readStatus = readStatus;
        this.netWorkReadStatus = netWorkReadStatus;
        this.quoteMessageIdOne = quoteMessageIdOne;
        this.quoteMessageIdTwo = quoteMessageIdTwo;
        this.quoteMessageIdThree = quoteMessageIdThree;
        this.readUserDatas = readUserDatas;
        this.readUserNum = readUserNum;
    }

    public String getBody() {
        return body;
    }

    public String getCallId() {
        return callId;
    }

    public String getChatMsgType() {
        return chatMsgType;
    }

    public ChatType getChatType() {
        return chatType;
    }

    /**
     * Returns the boxed value unchanged, null included.
     */
    public Boolean getChatletRequesting() {
        return chatletRequesting;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getDestoryTime() {
        return destoryTime;
    }

    public String getDomain() {
        return domain;
    }

    public String getExtendData() {
        return extendData;
    }

    public String getFrom() {
        return from;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromCompanyId() {
        return fromCompanyId;
    }

    public String getFromGroupName() {
        return fromGroupName;
    }

    public String getFromXhId() {
        return fromXhId;
    }

    public Long getId() {
        return id;
    }

    public IMMessageStatus getImMessageStatus() {
        return imMessageStatus;
    }

    public Long getJgMessageServerId() {
        return jgMessageServerId;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    /**
     * Returns null when no size was stored.
     */
    public Long getLocalFileSize() {
        return localFileSize;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public String getLocalThumbImagePath() {
        return localThumbImagePath;
    }

    public Date getLocalTime() {
        return localTime;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public String getMultiChatType() {
        return multiChatType;
    }

    public int getNetWorkReadStatus() {
        return netWorkReadStatus;
    }

    public String getQuoteMessageIdOne() {
        return quoteMessageIdOne;
    }

    public String getQuoteMessageIdThree() {
        return quoteMessageIdThree;
    }

    public String getQuoteMessageIdTwo() {
        return quoteMessageIdTwo;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getReadUserDatas() {
        return readUserDatas;
    }

    public int getReadUserNum() {
        return readUserNum;
    }

    /**
     * May return null; callers must handle it before treating it as a boolean.
     */
    public Boolean getSendFromXiaohui() {
        return sendFromXiaohui;
    }

    public String getSendSuccCallbackUrl() {
        return sendSuccCallbackUrl;
    }

    public String getStanzaId() {
        return stanzaId;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public String getTarget() {
        return target;
    }

    public String getTargetNickName() {
        return targetNickName;
    }

    public String getTo() {
        return to;
    }

    public String getUserAtDomain() {
        return userAtDomain;
    }

    public String getUserName() {
        return userName;
    }

    public Date getWithdrawTime() {
        return withdrawTime;
    }

    public String getWithdrawTip() {
        return withdrawTip;
    }

    /**
     * Example: from "a@x" with userAtDomain "a@x" gives true. A null from gives false even when
     * userAtDomain is also null, because the null check runs first.
     */
    public boolean isSendFromMe() {
        return from != null && from.equals(userAtDomain);
    }

    public boolean isXiaohuiAssistant() {
        // Objects.equals treats two nulls as equal. Example: from "a@x" with to "a@x" gives true;
        // from and to both null also gives true; only one null gives false.
        return Objects.equals(from, to);
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setChatMsgType(String chatMsgType) {
        this.chatMsgType = chatMsgType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setChatletRequesting(Boolean chatletRequesting) {
        this.chatletRequesting = chatletRequesting;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDestoryTime(Date destoryTime) {
        this.destoryTime = destoryTime;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setExtendData(String extendData) {
        this.extendData = extendData;
    }

    /**
     * Changes the result of both isSendFromMe and isXiaohuiAssistant.
     */
    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromCompanyId(String fromCompanyId) {
        this.fromCompanyId = fromCompanyId;
    }

    public void setFromGroupName(String fromGroupName) {
        this.fromGroupName = fromGroupName;
    }

    public void setFromXhId(String fromXhId) {
        this.fromXhId = fromXhId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImMessageStatus(IMMessageStatus imMessageStatus) {
        this.imMessageStatus = imMessageStatus;
    }

    public void setJgMessageServerId(Long jgMessageServerId) {
        this.jgMessageServerId = jgMessageServerId;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public void setLocalFileSize(Long localFileSize) {
        this.localFileSize = localFileSize;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public void setLocalThumbImagePath(String localThumbImagePath) {
        this.localThumbImagePath = localThumbImagePath;
    }

    public void setLocalTime(Date localTime) {
        this.localTime = localTime;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setMultiChatType(String multiChatType) {
        this.multiChatType = multiChatType;
    }

    public void setNetWorkReadStatus(int netWorkReadStatus) {
        this.netWorkReadStatus = netWorkReadStatus;
    }

    public void setQuoteMessageIdOne(String quoteMessageIdOne) {
        this.quoteMessageIdOne = quoteMessageIdOne;
    }

    public void setQuoteMessageIdThree(String quoteMessageIdThree) {
        this.quoteMessageIdThree = quoteMessageIdThree;
    }

    public void setQuoteMessageIdTwo(String quoteMessageIdTwo) {
        this.quoteMessageIdTwo = quoteMessageIdTwo;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setReadUserDatas(String readUserDatas) {
        this.readUserDatas = readUserDatas;
    }

    public void setReadUserNum(int readUserNum) {
        this.readUserNum = readUserNum;
    }

    public void setSendFromXiaohui(Boolean sendFromXiaohui) {
        this.sendFromXiaohui = sendFromXiaohui;
    }

    public void setSendSuccCallbackUrl(String sendSuccCallbackUrl) {
        this.sendSuccCallbackUrl = sendSuccCallbackUrl;
    }

    public void setStanzaId(String stanzaId) {
        this.stanzaId = stanzaId;
    }

    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetNickName(String targetNickName) {
        this.targetNickName = targetNickName;
    }

    /**
     * Affects only isXiaohuiAssistant among the derived checks.
     */
    public void setTo(String to) {
        this.to = to;
    }

    /**
     * Affects only isSendFromMe among the derived checks.
     */
    public void setUserAtDomain(String userAtDomain) {
        this.userAtDomain = userAtDomain;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWithdrawTime(Date withdrawTime) {
        this.withdrawTime = withdrawTime;
    }

    public void setWithdrawTip(String withdrawTip) {
        this.withdrawTip = withdrawTip;
    }

    /**
     * Prints every instance field, including body, extendData and the local file paths, so logging
     * the result writes message content and device paths to the log.
     */
    @Override
    public String toString() {
        return "ChatHistory{" +
                "id=" + id +
                ", userName='" + userName + '\'' +
                ", domain='" + domain + '\'' +
                ", userAtDomain='" + userAtDomain + '\'' +
                ", target='" + target + '\'' +
                ", targetNickName='" + targetNickName + '\'' +
                ", to='" + to + '\'' +
                ", from='" + from + '\'' +
                ", body='" + body + '\'' +
                ", createTime=" + createTime +
                ", destoryTime=" + destoryTime +
                ", localTime=" + localTime +
                ", extendData='" + extendData + '\'' +
                ", chatType=" + chatType +
                ", imMessageStatus=" + imMessageStatus +
                ", stanzaId='" + stanzaId + '\'' +
                ", jgMessageServerId=" + jgMessageServerId +
                ", localImagePath='" + localImagePath + '\'' +
                ", localThumbImagePath='" + localThumbImagePath + '\'' +
                ", localFilePath='" + localFilePath + '\'' +
                ", fromAvatar='" + fromAvatar + '\'' +
                ", fromCompanyId='" + fromCompanyId + '\'' +
                ", fromXhId='" + fromXhId + '\'' +
                ", fromGroupName='" + fromGroupName + '\'' +
                ", subjectId=" + subjectId +
                ", messageType=" + messageType +
                ", localFileName='" + localFileName + '\'' +
                ", localFileSize=" + localFileSize +
                ", chatletRequesting=" + chatletRequesting +
                ", withdrawTip='" + withdrawTip + '\'' +
                ", withdrawTime=" + withdrawTime +
                ", sendFromXiaohui=" + sendFromXiaohui +
                ", sendSuccCallbackUrl='" + sendSuccCallbackUrl + '\'' +
                ", chatMsgType='" + chatMsgType + '\'' +
                ", callId='" + callId + '\'' +
                ", multiChatType='" + multiChatType + '\'' +
                ", readStatus=" + readStatus +
                ", netWorkReadStatus=" + netWorkReadStatus +
                ", quoteMessageIdOne='" + quoteMessageIdOne + '\'' +
                ", quoteMessageIdTwo='" + quoteMessageIdTwo + '\'' +
                ", quoteMessageIdThree='" + quoteMessageIdThree + '\'' +
                ", readUserDatas='" + readUserDatas + '\'' +
                ", readUserNum=" + readUserNum +
                '}';
    }

    /**
     * Same assignments as the first full constructor, minus the last two parameters: readUserDatas
     * stays null and readUserNum stays 0.
     */
    public ChatHistory(Long id, String userName, String domain, String userAtDomain, String target, String targetNickName, String to, String from, String body, Date createTime, Date destoryTime, Date localTime, String extendData, ChatType chatType, IMMessageStatus imMessageStatus, String stanzaId, Long jgMessageServerId, String localImagePath, String localThumbImagePath, String localFilePath, String fromAvatar, String fromCompanyId, String fromXhId, String fromGroupName, Long subjectId, MessageType messageType, String localFileName, Long localFileSize, Boolean chatletRequesting, String withdrawTip, Date withdrawTime, Boolean sendFromXiaohui, String sendSuccCallbackUrl, String chatMsgType, String callId, String multiChatType, int readStatus, int netWorkReadStatus, String quoteMessageIdOne, String quoteMessageIdTwo, String quoteMessageIdThree) {
        this.id = id;
        this.userName = userName;
        this.domain = domain;
        this.userAtDomain = userAtDomain;
        this.target = target;
        this.targetNickName = targetNickName;
        this.to = to;
        this.from = from;
        this.body = body;
        this.createTime = createTime;
        this.destoryTime = destoryTime;
        this.localTime = localTime;
        this.extendData = extendData;
        this.chatType = chatType;
        this.imMessageStatus = imMessageStatus;
        this.stanzaId = stanzaId;
        this.jgMessageServerId = jgMessageServerId;
        this.localImagePath = localImagePath;
        this.localThumbImagePath = localThumbImagePath;
        this.localFilePath = localFilePath;
        this.fromAvatar = fromAvatar;
        this.fromCompanyId = fromCompanyId;
        this.fromXhId = fromXhId;
        this.fromGroupName = fromGroupName;
        this.subjectId = subjectId;
        this.messageType = messageType;
        this.localFileName = localFileName;
        this.localFileSize = localFileSize;
        this.chatletRequesting = chatletRequesting;
        this.withdrawTip = withdrawTip;
        this.withdrawTime = withdrawTime;
        this.sendFromXiaohui = sendFromXiaohui;
        this.sendSuccCallbackUrl = sendSuccCallbackUrl;
        this.chatMsgType = chatMsgType;
        this.callId = callId;
        this.multiChatType = multiChatType;
        this.readStatus = readStatus;
        this.netWorkReadStatus = netWorkReadStatus;
        this.quoteMessageIdOne = quoteMessageIdOne;
        this.quoteMessageIdTwo = quoteMessageIdTwo;
        this.quoteMessageIdThree = quoteMessageIdThree;
    }

    /**
     * Leaves every reference field null and every int field 0, so the derived checks start with
     * from and to both null: isXiaohuiAssistant is true and isSendFromMe is false.
     */
    public ChatHistory() {
    }

    /**
     * Stores IMMessageStatus by constant name rather than by ordinal, so reordering the constants
     * keeps stored rows readable, but renaming or removing one does not.
     */
    public static class IMMessageStatusConverter implements PropertyConverter<IMMessageStatus, String> {
        @Override
        public IMMessageStatus convertToEntityProperty(String databaseValue) {
            // Enum.valueOf needs an exact, case-sensitive constant name and throws
            // IllegalArgumentException for any other text, so stored values must come from
            // convertToDatabaseValue.
            return IMMessageStatus.valueOf(databaseValue);
        }
        @Override
        public String convertToDatabaseValue(IMMessageStatus entityProperty) {
            // name() is called directly on the argument, so this expects a non-null status.
            return entityProperty.name();
        }
    }

    /**
     * Stores MessageType by constant name, following the same rules as IMMessageStatusConverter:
     * ordinal changes are harmless, and renamed or removed constants break rows already stored.
     */
    public static class MessageTypeConverter implements PropertyConverter<MessageType, String> {
        @Override
        public MessageType convertToEntityProperty(String databaseValue) {
            // Rejects any text that is not an exact MessageType constant name by throwing
            // IllegalArgumentException.
            return MessageType.valueOf(databaseValue);
        }
        @Override
        public String convertToDatabaseValue(MessageType entityProperty) {
            // Expects a non-null type, since name() is called on the argument directly.
            return entityProperty.name();
        }
    }
}
