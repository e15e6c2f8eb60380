/*
 * Models one chat message: sender and target, content, timestamps, delivery status and direction,
 * plus read and withdraw state. Most fields are filled by the constructor or by plain setters. The
 * can* methods decide which user actions apply to the message. They combine the status, the
 * direction, the content type and the content's own isDeletable, isFrowardable and isWithdrawable
 * flags with settings read from UserService, ChatServerService and SystemTimeService. setWithdraw
 * moves a message into the withdrawed status, which then turns off deleting, withdrawing and
 * resending, and clone gives a copy holding its own content object.
 */
package zenmeto.cn.xiaohui.im;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.CommonUtils;

import java.io.Serializable;
import java.util.Date;

import zenmeto.cn.xiaohui.im.smack.EmojiStickerContent;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.im.smack.IMImageContent;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.SystemTimeService;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.MessageType;

/**
 * Cloneable lets clone() use super.clone(); the override then replaces the content with its own
 * copy.
 */
public abstract class AbstractIMMessage implements Serializable, Cloneable {

    private static final long serialVersionUID = 10086666666666666L;
    protected IMMessageStatus imMessageStatus;
    protected IMMessageDirect imMessageDirect;
    public static final String CHAT_USER_IDS = "chat_user_ids";
    public static final String DELETE_IDS = "delete_ids";
    public static final String INVITE_CANCEL_IDS="invite_cancel_ids";
    public static final String INVITE_CANCEL_TIP="invite_cancel_tip";
    public static final String INVITE_CANCEL_NAMES="chat_room_names";
    private final String fromAvatarUrl;
    private final String xiaoHuiId;
    private final String companyId;
    private String targetUserNickName;
    private final String userAtDomain;
    /**
     * Boolean read flag written by setRead; it is kept apart from readStatus, so isRead and
     * hasRead can disagree.
     */
    private boolean isRead;
    private String messageId;
    private String targetAtDomain;
    private MessageType messageType;
    private ChatType chatType;
    private String withdrawTip;
    private Long historyId;
    //消息本地时间
    private long localTime;
    //消息创建时间
    private long createTime;
    private Date withdrawTime;
    private AbstractIMMessageContent messageContent;
    /**
     * Stays -1 until setMultiChatType is called.
     */
    private int multiChatType=-1;
    /**
     * 1 means read and 0 unread; only setReadStatus writes it, and hasRead compares it against 1.
     */
    private int readStatus;
    private long destoryTime;
    private boolean sendFromXiaohui;
    private String targetUserAvatarLocalPath;
    private String targetUserAvatarUrl;
    private String readerArr;
    private int readerNum;

    /**
     * Stores the given identity, time, status, direction and content values. chatType,
     * messageType, historyId, the withdraw data and the read state keep their defaults until their
     * setters run. msgId must not be null.
     */
    public AbstractIMMessage(AbstractIMMessageContent messageContent, String companyId, @NonNull String msgId, String userAtDomain, String targetAtDomain, String targetUserNickName, long createTime, long localTime, IMMessageStatus imMessageStatus, IMMessageDirect imMessageDirect, String avatarUrl, String xiaoHuiId) {
        this.userAtDomain = userAtDomain;
        this.targetAtDomain =targetAtDomain;
        this.targetUserNickName = targetUserNickName;
        this.localTime = localTime;
        this.createTime = createTime;
        this.imMessageStatus = imMessageStatus;
        this.imMessageDirect = imMessageDirect;
        this.companyId = companyId;
        this.fromAvatarUrl = avatarUrl;
        this.messageId = msgId;
        this.xiaoHuiId = xiaoHuiId;
        this.messageContent = messageContent;

    }

    public abstract String getTargetUserName();

    public boolean isRead() {
        return isRead;
    }

    /**
     * True only for image, complex chatlet sticker and emoji sticker content; a null content fails
     * every instanceof check and gives false.
     */
    public boolean canAddToEmoji(){
        AbstractIMMessageContent message =  getContent();
        return (message instanceof  IMImageContent) ||(message instanceof  IMComplexChatletSticker)||(message instanceof EmojiStickerContent);

    }

    /**
     * Starts from true and clears it for each blocking case. The censor check returns early, while
     * the other checks only lower the flag, so any one of them is enough to give false.
     */
    public boolean canAddTodo() {
        if(IMMessageStatus.text_censor_unqualified == getStatus()){
            return false;
        }
        boolean b = true;
        // With the salable version enabled for the current user, the image checks below are
        // skipped because the result is already false.
        if (UserService.getInstance().getCurrentUser().isSalableVersionEnable()) {
            b = false;
        }else {
            // The send_fail status only blocks images here. For example, a send_fail text message
            // still gives true unless the group check below applies.
            if(messageContent instanceof IMImageContent){
                IMImageContent imageContent = (IMImageContent) messageContent;
                if(imageContent.isFromOfficalCloud()||IMMessageStatus.send_fail.equals(imMessageStatus)) {
                    b = false;
                }
            }
        }
        // Groups where isAnomymityEnable is true block this action whatever the checks above
        // decided.
        if (this instanceof GroupChatMessage) {
            GroupChatMessage groupChatMessage = (GroupChatMessage) this;
            if (groupChatMessage.isAnomymityEnable())
                b = false;
        }
        return b;
    }

    /**
     * Order matters: a censored message can be deleted even when its content reports that it is
     * not deletable.
     */
    public boolean canDelete(){
        if(IMMessageStatus.text_censor_unqualified == getStatus()){
            return true;
        }
       AbstractIMMessageContent messageContent = getContent();
        // A null content skips this check and falls through to the status test.
        if(null!= messageContent && !messageContent.isDeletable()){
            return false;
        }
        // Messages being sent, only created, or already withdrawn cannot be deleted; every other
        // status, send_fail included, can be.
        if(IMMessageStatus.send_going.equals(imMessageStatus)||IMMessageStatus.created.equals(imMessageStatus)||IMMessageStatus.withdrawed.equals(imMessageStatus)){
            return false;
        }else {
            return true;
        }
    }

    public boolean canForward(){
        if(IMMessageStatus.text_censor_unqualified == getStatus()){
            return false;
        }
        AbstractIMMessageContent messageContent = getContent();
        // Text content passes in any status, e.g. a send_fail text gives true here, while other
        // content needs send_success or receive_success.
        boolean b = IMMessageStatus.send_success.equals(imMessageStatus)||IMMessageStatus.receive_success.equals(imMessageStatus)||messageContent instanceof IMTextContent ;
        // The content flag is checked after b is computed, but it overrides b.
        if(null!= messageContent && !messageContent.isFrowardable()){
            return false;
        }
       return b;
    }

    /**
     * Only downloadable content qualifies, and it needs a common URL plus an initialised space
     * API. Images and files from the official cloud are then excluded, while other downloadable
     * types pass on those two conditions alone.
     */
    public boolean canForwardToNewSpace(){
        AbstractIMMessageContent messageContent = getContent();
        boolean b = messageContent instanceof AbstractDownloadableContent;
        if (b){
            AbstractDownloadableContent downloadableContent = (AbstractDownloadableContent) messageContent;
            boolean k = downloadableContent.hasCommonUrl();
            if(!k || !ChatServerService.getInstance().isSpaceApiInited()){
                k = false;
            }else {
                if(messageContent instanceof IMImageContent){
                    IMImageContent imageContent = (IMImageContent) messageContent;
                    k = !imageContent.isFromOfficalCloud();
                }else if(messageContent instanceof SIMFileContent){
                    SIMFileContent fileContent = (SIMFileContent) messageContent;
                    k = !fileContent.isFromOfficalCloud();
                }
            }
            return k;
        }else {
            return false;
        }
    }

    /**
     * Only failed sends can be resent.
     */
    public boolean canResend(){
        return  IMMessageStatus.send_fail.equals(imMessageStatus);
    }

    /**
     * Requires no censor flag, a withdrawable content, a self-sent message and the send_success
     * status, and then applies a time limit that depends on the current IM user.
     */
    public boolean canWithdraw(){
        if(IMMessageStatus.text_censor_unqualified == getStatus()){
            return false;
        }
       AbstractIMMessageContent messageContent = getContent();
        if(null!= messageContent && !messageContent.isWithdrawable()){
            return false;
        }
        boolean b = isSentFromSelf();

        boolean canWithdraw = b && IMMessageStatus.send_success.equals(imMessageStatus);

        if(canWithdraw){
            long withdrawLifetime = CommonUtils.getWithdrawLifetime(UserService.getInstance().getCurrentImUserName());
            // A lifetime of -1 turns the time check off.
            if(withdrawLifetime == -1)
                return canWithdraw;

                long apiCurrentTime = SystemTimeService.getInstance().getAppccSystemTime();
            // The age is the time from SystemTimeService.getAppccSystemTime minus createTime, in
            // the same unit as the lifetime. For example, lifetime 120000, createTime 1000 and
            // time 121000 give 120000 <= 120000, so true, while time 121001 gives false.
            boolean notExpired = (apiCurrentTime -  createTime) <= withdrawLifetime;

            canWithdraw =   notExpired;
        }

        return canWithdraw;
    }

    public ChatType getChatType() {
        return chatType;
    }


    public String getCompanyId() {
        return companyId;
    }

    @Nullable
    public AbstractIMMessageContent getContent() {
        return messageContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDestoryTime() {
        return destoryTime;
    }

    public IMMessageDirect getDirect() {
        return imMessageDirect;
    }

    public String getFromAvatarUrl() {
        return fromAvatarUrl;
    }

    public Long getHistoryId() {
        return historyId;
    }

    public long getLocalTime() {
        return localTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public int getMultiChatType() {
        return multiChatType;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getReaderArr() {
        return readerArr;
    }

    public int getReaderNum() {
        return readerNum;
    }

    public IMMessageStatus getStatus() {
        return imMessageStatus;
    }

    public String getTargetAtDomain() {
        return targetAtDomain;
    }

    public String getTargetUserAvatarLocalPath() {
        return targetUserAvatarLocalPath;
    }

    public String getTargetUserAvatarUrl() {
        return targetUserAvatarUrl;
    }

    public String getTargetUserNickName() {
        return targetUserNickName;
    }

    public String getUserAtDomain() {
        return userAtDomain;
    }

    public Date getWithdrawTime() {
        return withdrawTime;
    }

    public String getWithdrawTimeString() {
        return TimeFormatUtil.formatDayTimeHumanly(getWithdrawTime(),true);
    }

    public String getWithdrawTip() {
        return withdrawTip;
    }

    public String getXiaoHuiId() {
        return xiaoHuiId;
    }

    public boolean hasRead() {
        return readStatus == 1;
    }

    /**
     * True when the direction is receive.
     */
    public boolean isLeftMsg(){
        return IMMessageDirect.receive.equals(getDirect());
    }

    public boolean  isSendFromXiaohui() {
        return sendFromXiaohui;
    }

    public boolean isSentFromSelf(){
        return IMMessageDirect.send.equals(imMessageDirect);
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDestoryTime(long destoryTime) {
        this.destoryTime = destoryTime;
    }

    public void setHistoryId(Long historyId) {
        this.historyId = historyId;
    }

    public void setImMessageDirect(IMMessageDirect imMessageDirect) {
        this.imMessageDirect = imMessageDirect;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    public void setMultiChatType(int multiChatType) {
        this.multiChatType = multiChatType;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setReadStatus(boolean  isRead) {

        this.readStatus = isRead?1:0;
    }

    public void setReaderArr(String readerArr) {
        this.readerArr = readerArr;
    }

    public void setReaderNum(int readerNum) {
        this.readerNum = readerNum;
    }

    public void setSendFromXiaohui(boolean sendFromXiaohui) {
        this.sendFromXiaohui = sendFromXiaohui;
    }

    public void setStatus(IMMessageStatus imMessageStatus) {
        this.imMessageStatus = imMessageStatus;
    }

    public void setTargetUserAvatarLocalPath(String targetUserAvatarLocalPath) {
        this.targetUserAvatarLocalPath = targetUserAvatarLocalPath;
    }

    public void setTargetUserAvatarUrl(String getTargetUserAvatarUrl) {
        this.targetUserAvatarUrl = getTargetUserAvatarUrl;
    }

    public void setTargetUserNickName(String targetUserNickName) {
        this.targetUserNickName = targetUserNickName;
    }

    /**
     * Records the withdraw tip and the given date as the withdraw time, then sets status to
     * withdrawed. After that, canDelete, canWithdraw and canResend all return false.
     */
    public void setWithdraw(String withdrawTip, Date carbonExtension) {
        setWithdrawTip(withdrawTip);
        setWithdrawTime(carbonExtension);
        setStatus(IMMessageStatus.withdrawed);
    }

    public void setWithdrawTime(Date withdrawTime) {
        this.withdrawTime = withdrawTime;
    }

    public void setWithdrawTip(String withdrawTip) {
        this.withdrawTip = withdrawTip;
    }

    /**
     * Lists identity, time, status, direction, ids and content only; chat type, read state and
     * withdraw data are left out.
     */
    @Override
    public String toString() {
        return "AbstractIMMessage{" +
                ", fromAvatarUrl='" + fromAvatarUrl + '\'' +
                ", xiaoHuiId='" + xiaoHuiId + '\'' +
                ", targetUserNickName='" + targetUserNickName + '\'' +
                ", userAtDomain='" + userAtDomain + '\'' +
                ", companyId='" + companyId + '\'' +
                ", targetAtDomain='" + targetAtDomain + '\'' +
                ", localTime=" + localTime +
                ", createTime=" + createTime +
                ", imMessageStatus=" + imMessageStatus +
                ", imMessageDirect=" + imMessageDirect +
                ", messageId='" + messageId + '\'' +
                ", historyId=" + historyId +
                ", messageContent=" + messageContent +
                '}';
    }
    /**
     * Object.clone gives a shallow copy, and the content is then cloned so the copy holds its own
     * content object; other references such as withdrawTime stay shared.
     */
    @Override
    @NonNull
    public AbstractIMMessage clone()
            throws CloneNotSupportedException {
        AbstractIMMessage imMessage =(AbstractIMMessage) super.clone();
        if(messageContent!=null){
            imMessage.messageContent = messageContent.clone();
        }
        return imMessage;
    }

}
