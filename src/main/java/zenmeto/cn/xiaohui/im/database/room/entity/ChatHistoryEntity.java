package zenmeto.cn.xiaohui.im.database.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

/**
 * Indexes are declared only on _id, TARGET and STANZA_ID. Queries that filter by conversation
 * partner or by message id can use an index, while filters on any other column scan the table.
 * Implementing Serializable lets a whole row travel wherever Java serialization is used, with all
 * its fields going into the stream.
 */
@Entity(tableName =  "CHAT_HISTORY")
public class ChatHistoryEntity implements Serializable {

    /**
     * The id is a boxed Long so that null can mark a new row. On insert, Room treats null as unset
     * and lets SQLite assign the id. With autoGenerate, ids are never reused: if 41 is the highest
     * id ever used, the next insert gets 42 even after row 41 is deleted. A non-null id is
     * inserted exactly as given.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id",index = true)
    private Long id;
    /**
     * 用户名
     */
    @ColumnInfo(name = "USER_NAME")
    private String userName;
    /**
     * 用户所在的域
     */
    @ColumnInfo(name = "DOMAIN")
    private String domain;
    /**
     * 用户原子域 即用户名@域名
     */
    @ColumnInfo(name = "USER_AT_DOMAIN")
    private String userAtDomain;
    /**
     * 对方id(userName 是自己的)
     */
    @ColumnInfo(name = "TARGET",index = true)
    private String target;

    /**
     * 对方昵称
     */
    @ColumnInfo(name = "TARGET_NICK_NAME")
    private String targetNickName;


    /**
     * 接收者
     */
    @ColumnInfo(name = "TO")
    private String to;
    /**
     * 发送者
     */
    @ColumnInfo(name = "FROM")
    private String from;

    /**
     * 消息体
     */
    @ColumnInfo(name = "BODY")
    private String body;

    /**
     * 消息创建时间
     */
    @ColumnInfo(name = "CREATE_TIME")
    private Date createTime;
    /**
     * 消息过期时间
     */
    @ColumnInfo(name = "DESTORY_TIME")
    private Date destoryTime;
    /**
     * 本地存储时间
     */
    @ColumnInfo(name = "LOCAL_TIME")
    private Date localTime;

    /**
     * 扩展字段
     */
    @ColumnInfo(name = "EXTEND_DATA")
    private String extendData;

    /**
     * 聊天类型 是个人聊天 还是群组聊天
     */
    @ColumnInfo(name = "CHAT_TYPE")
    private ChatType chatType;

    /**
     * 消息状态
     */
    @ColumnInfo(name = "IM_MESSAGE_STATUS")
    private IMMessageStatus imMessageStatus;

    /**
     * 消息的id
     */
    @ColumnInfo(name = "STANZA_ID",index = true)
    private String stanzaId;

    /**
     * 消息在极光上服务器id
     */
    @ColumnInfo(name = "JG_MESSAGE_SERVER_ID")
    private Long jgMessageServerId;

    /**
     * 本地图片消息路径
     */
    @ColumnInfo(name = "LOCAL_IMAGE_PATH")
    private String localImagePath;
    /**
     * The thumbnail path is kept apart from LOCAL_IMAGE_PATH, so an image message can point to a
     * small preview and to the full image at once. Either path may be null.
     */
    @ColumnInfo(name = "LOCAL_THUMB_IMAGE_PATH")
    private String localThumbImagePath;
    /**
     * LOCAL_FILE_NAME and LOCAL_FILE_SIZE describe the same file but are separate columns set on
     * their own. Changing this path leaves them as they were.
     */
    @ColumnInfo(name = "LOCAL_FILE_PATH")
    private String localFilePath;

    /**
     * 发送方的头像
     */
    @ColumnInfo(name = "FROM_AVATAR")
    private String fromAvatar;
    /**
     * 发送方的公司
     */
    @ColumnInfo(name = "FROM_COMPANY_ID")
    private String fromCompanyId;
    /**
     * 发送方的小会号
     */
    @ColumnInfo(name = "FROM_XH_ID")
    private String fromXhId;
    /**
     * 发送方的组织名称
     */
    @ColumnInfo(name = "FROM_GROUP_NAME")
    private String fromGroupName;

    /**
     * 业务会话id
     */
    @ColumnInfo(name = "SUBJECT_ID")
    private Long subjectId;

    /**
     * 消息类型
     */
    @ColumnInfo(name = "MESSAGE_TYPE")
    private MessageType messageType;

    /**
     * 本地文件名字
     */
    @ColumnInfo(name = "LOCAL_FILE_NAME")
    private String localFileName;


    /**
     * The size is a boxed Long, so null (no size recorded) stays distinct from a file of 0 bytes.
     */
    @ColumnInfo(name = "LOCAL_FILE_SIZE")
    private Long localFileSize;
    /**
     * 快捷聊天
     */
    @ColumnInfo(name = "CHATLET_REQUESTING")
    private Boolean chatletRequesting;

    /**
     * The withdrawal text and WITHDRAW_TIME are set independently. A row can hold one without the
     * other, so readers should check each for null.
     */
    @ColumnInfo(name = "WITHDRAW_TIP")
    private String withdrawTip;
    /**
     * Room has no built-in column type for Date. This column, like CREATE_TIME, DESTORY_TIME and
     * LOCAL_TIME, is stored only through a TypeConverter that maps Date to a supported type such
     * as a long.
     */
    @ColumnInfo(name = "WITHDRAW_TIME")
    private Date withdrawTime;

    /**
     * 是否是小汇发送的消息
     */
    @ColumnInfo(name = "SEND_FROM_XIAOHUI")
    private Boolean sendFromXiaohui;

    /**
     * 发送成功后的回调地址
     */
    @ColumnInfo(name = "SEND_SUCC_CALLBACK_URL")
    private String sendSuccCallbackUrl;
    /**
     * 聊天消息类型
     */
    @ColumnInfo(name = "CHAT_MSG_TYPE")
    private String chatMsgType;

    /**
     * The call id is plain text with no index, so a lookup by call id reads every row.
     */
    @ColumnInfo(name = "CALL_ID")
    private String callId;

    /**
     * 多人会话类型
     */
    @ColumnInfo(name = "MULTI_CHAT_TYPE")
    private String multiChatType;
    /**
     * 表示是否已读
     */
    @ColumnInfo(name = "READ_STATUS")
    private int readStatus;
    /**
     * 已读人数
     */
    @ColumnInfo(name = "READ_USER_NUM")
    private int readUserNum;
    /**
     * Like READ_STATUS and READ_USER_NUM, this is a primitive int, so Room makes the column NOT
     * NULL and a new entity starts at 0. READ_USER_NUM is not derived from READ_USER_DATAS: a
     * stored list of three readers can sit beside a count of 0 until both are set.
     */
    @ColumnInfo(name = "NET_WORK_READ_STATUS")
    private int netWorkReadStatus;

    /**
     * 引用消息id 1
     */
    @ColumnInfo(name = "QUOTE_MESSAGE_ID_ONE")
    private String quoteMessageIdOne;
    /**
     * 引用消息id 2
     */
    @ColumnInfo(name = "QUOTE_MESSAGE_ID_TWO")
    private String quoteMessageIdTwo;
    /**
     * 引用消息id 3
     */
    @ColumnInfo(name = "QUOTE_MESSAGE_ID_THREE")
    private String quoteMessageIdThree;

    /**
     * 已读人列表
     */
    @ColumnInfo(name = "READ_USER_DATAS")
    private String readUserDatas;


    /**
     * Room reaches each private column through the getter and setter that share its name. Renaming
     * a field without its accessors makes the Room annotation processor fail at build time.
     */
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
     * This returns the boxed value, which is null if never set. Unboxing it straight into a
     * boolean would then throw NullPointerException.
     */
    public Boolean getChatletRequesting() {
        return chatletRequesting;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * This getter only returns the stored expiry time. Nothing in this class compares it with the
     * clock or removes rows.
     */
    public Date getDestoryTime() {
        return destoryTime;
    }

    public String getDomain() {
        return domain;
    }

    public String getExtendData() {
        return extendData;
    }

    /**
     * FROM is an SQL keyword. Room quotes the names in the SQL it generates, but any hand-written
     * query must quote this column as well.
     */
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

    /**
     * The id stays null until set by hand. Room does not write the generated rowid back into the
     * entity, so a caller that needs it must take the value returned by the DAO insert and pass it
     * to setId.
     */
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
     * The size may be null. Unboxing it into a long throws NullPointerException.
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

    /**
     * The three quote slots are independent columns. No order or filling rule applies, so slot
     * three can hold an id while slot one is null.
     */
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
     * Like getChatletRequesting, this returns a nullable Boolean, so callers should test for null
     * before unboxing.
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

    /**
     * TO is also an SQL keyword, so any hand-written query must quote this column name.
     */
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

    /**
     * A non-null id set before insert replaces generation. If a row with that id already exists,
     * the outcome depends on the conflict strategy of the DAO insert method.
     */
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

    /**
     * The subject id is a boxed Long, so null means no business conversation is linked. That case
     * is distinct from a subject id of 0.
     */
    public void setSubjectId(Long subjectId) {
        this.subjectId = subjectId;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetNickName(String targetNickName) {
        this.targetNickName = targetNickName;
    }

    public void setTo(String to) {
        this.to = to;
    }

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
     * The output lists every column in declaration order under the label ChatHistory. Strings are
     * wrapped in single quotes, so a null string prints as 'null' and cannot be told apart from
     * the text "null". The message body and the reader list are copied in full, so the result can
     * be long.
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


}
