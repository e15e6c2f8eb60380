package zenmeto.cn.xiaohui.im;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

/**
 * 会话
 */
public class Conversation implements Serializable {

    private String title;

    private Date time;

    // 头像地址
    private String iconUrl;
    //默认头像
    private int iconResId;
    //有未读
    private boolean hasUnread = false;

    /**
     * This count and hasUnread are set independently. Nothing in this class keeps them in
     * agreement.
     */
    private long unReadNum;

    /**
     * 会话对象归属域名
     *
     */
    private String targetAtDomain;

    @Nullable
    private AbstractIMMessage imMessage;


    private ChatType chatType;

    private IMMessageDirect direct;

    //最后一条消息的发送人昵称
    private String targetNickName;

//   草稿
    private String draft;

//    是否置顶
    private boolean top;

    public void setTargetNickName(String nickName) {
        this.targetNickName = nickName;
    }

    @Nullable
    public String getTargetNickName() {
        return targetNickName;
    }

    public void setDirect(IMMessageDirect direct) {
        this.direct = direct;
    }

    @Nullable
    public IMMessageDirect getDirect() {
        return direct;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    public Date getTime() {
        return time;
    }

    /**
     * Time may be null, and it is passed to the formatter as is.
     */
    public String getTimeString() {
        return TimeFormatUtil.formatDayTimeHumanly(getTime(), true);
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public boolean isHasUnread() {
        return hasUnread;
    }

    public void setHasUnread(boolean hasUnread) {
        this.hasUnread = hasUnread;
    }

    public String getTargetAtDomain() {
        return targetAtDomain;
    }

    public void setTargetAtDomain(String destUserId) {
        this.targetAtDomain = destUserId;
    }

    public String getTargetImUserName() {
        return StringUtils.getTargetName(targetAtDomain);
    }

    @Nullable
    public AbstractIMMessageContent getContent() {
        // Returns null when no last message is attached.
        return imMessage != null ? imMessage.getContent() : null;
    }

    @Nullable
    public AbstractIMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(@Nullable AbstractIMMessage localMessage) {
        this.imMessage = localMessage;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public long getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(long unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * Returns false when direct is null.
     */
    public boolean isReceive() {
        return IMMessageDirect.receive.equals(getDirect());
    }

    /**
     * In this class isNoDisturb always returns false, and startChatActivity does nothing.
     */
    public boolean isNoDisturb(){
        return false;
    }

    public void startChatActivity(final Context context){

    }

    /**
     * Two null messages count as the same. Exactly one null counts as different.
     */
    protected boolean isStatusTheSame(@Nullable AbstractIMMessage l, @Nullable AbstractIMMessage r){
        if(l != null && r != null){
            return Objects.equals(l.getStatus(),r.getStatus());
        }else if(l == null && r == null){
            return true;
        }else {
            return false;
        }
    }


    /**
     * Neither argument may be null.
     */
    protected boolean isUnReadCounntTheSame(Conversation c1,Conversation c2){
        return c1.getUnReadNum()  == c2.getUnReadNum();
    }


    /**
     * Equality uses chat type, target, concrete class name, title and time in milliseconds. Icons,
     * unread state and the last message are ignored, and instances of different subclasses are
     * never equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if(obj instanceof  Conversation){
            Conversation other = (Conversation) obj;
            Date date0 = this.getTime();
            Date date1 = other.getTime();
            // A null time counts as 0, so it matches a Date at epoch 0.
            long time0 = date0 != null ? date0.getTime() : 0;
            long time1 = date1 != null ? date1.getTime() : 0;
            String targetDomain0 = this.getTargetAtDomain();
            String targetDomain1 = other.getTargetAtDomain();
            boolean basic = chatType == other.getChatType()
                    && Objects.equals(targetDomain0, targetDomain1)
                    && Objects.equals (this.getClass().getName(),other.getClass().getName())
                    && Objects.equals(getTitle(), other.title)
                    && time0 == time1;
            // Drafts are compared only when this side has one. If this draft is null, the other
            // draft is not checked.
            if(draft != null){
                boolean draft =this.draft.equals(other.getDraft());
                return draft && basic;
            }
            return basic;

        }
        return false;
    }

    @Override
    public String toString() {
        return "Conversation{" +
                "title='" + title + '\'' +
                ", time=" + time +
                ", iconUrl='" + iconUrl + '\'' +
                ", iconResId=" + iconResId +
                ", hasUnread=" + hasUnread +
                ", unReadNum=" + unReadNum +
                ", targetAtDomain='" + targetAtDomain + '\'' +
                ", imMessage=" + imMessage +
                ", chatType=" + chatType +
                ", direct=" + direct +
                ", targetNickName='" + targetNickName + '\'' +
                ", draft='" + draft + '\'' +
                ", top=" + top +
                '}';
    }
}
