package zenmeto.cn.xiaohui.business.conversation.bean;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.IMMessageDirect;
import zenmeto.cn.xiaohui.log.LogUtils;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.cn.xiaohui.utils.TimeFormatUtil;
import zenmeto.com.xhdatabaselib.entity.im.ChatType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天列表中某一条会话的数据结构体
 */
public class Conversation implements Serializable {

    private String title;
    /**
     * 时间
     */
    private Date time;
    /**
     * icon链接
     */
    private String iconUrl;
    /**
     * icon本地资源
     */
    private int iconResId;
    /**
     * 是否有未读消息
     */
    private boolean hasUnread = false;
    /**
     * 未读消息个数
     */
    private long unReadNum;

    /**
     * 群聊用的imUserName，单聊用的atDomain。
     */
    private String targetAtDomain;

    @Nullable
    private AbstractIMMessage imMessage;

    /**
     * 群聊，单聊，公众号的区别
     */
    private ChatType chatType;

    /**
     * 消息方向。已收、已发
     */
    private IMMessageDirect direct;

    private String targetNickName;

    /**
     * 草稿
     */
    private String draft;

    private boolean top;

    /**
     * 我是这个会话的哪个身份
     */
    private String companyId;

    public ChatType getChatType() {
        return chatType;
    }

    /**
     * An explicitly set companyId wins, then the last message's company id; null when neither
     * exists.
     */
    public String getCompanyId() {
        if(companyId!=null){
            return companyId;
        }
        if(imMessage!=null){
            return imMessage.getCompanyId();
        }
        return null;
    }

    /**
     * 获取消息的内容。不需要知道这是什么消息
     */
    @Nullable
    public AbstractIMMessageContent getContent() {
        if (imMessage != null) {
            return imMessage.getContent();
        }else {
            return null;
        }
    }

    @Nullable
    public IMMessageDirect getDirect() {
        return direct;
    }

    public String getDraft() {
        return draft;
    }

    /**
     * 获取草稿内容
     */
    public String getDraftContent() {
        String draftContent = "";
        if (!TextUtils.isEmpty(getDraft())) {
            try {
                JSONObject jsonObject = new JSONObject(getDraft());
                if (jsonObject.has("draft")) {
                    draftContent = jsonObject.optString("draft");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.e(Conversation.class.getSimpleName(), e.getMessage());
            }
        }
        return draftContent;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    @Nullable
    public AbstractIMMessage getImMessage() {
        return imMessage;
    }

    public String getMessageId() {
        if (imMessage == null) {
            return null;
        } else {
            return imMessage.getMessageId();
        }
    }

    public String getTargetAtDomain() {
        return targetAtDomain;
    }

    /**
     * Derives the IM user name from targetAtDomain rather than storing it separately.
     */
    public String getTargetImUserName() {
        return StringUtils.getTargetName(targetAtDomain);
    }

    @Nullable
    public String getTargetNickName() {
        return targetNickName;
    }

    @Nullable
    public Date getTime() {
        return time;
    }

    public String getTimeString() {
        return TimeFormatUtil.formatDayTimeHumanly(getTime(), true);
    }

    public String getTitle() {
        return title;
    }

    public long getUnReadNum() {
        return unReadNum;
    }

    public boolean isHasUnread() {
        return hasUnread;
    }

    /**
     * Without a last message the conversation counts as not read; otherwise read means a nonzero
     * reader count.
     */
    public boolean isRead() {
        if (imMessage == null) {
            return false;
        }
        return imMessage.getReaderNum() != 0;
    }

    public boolean isReceive() {
        return IMMessageDirect.receive.equals(getDirect());
    }

    /**
     * 是不是从本机发送出去的
     */
    public boolean isSentFromSelf() {
        if (imMessage == null) {
            return false;
        }
        return imMessage.isSentFromSelf();
    }

    /**
     * Two null messages count as the same status; exactly one null counts as different.
     */
    protected boolean isStatusTheSame(@Nullable AbstractIMMessage oldItem, @Nullable AbstractIMMessage newItem) {

        if (oldItem == null || newItem == null) {
            if (oldItem == null && newItem == null) {
                return true;
            }
            return false;
        }

        return Objects.equals(oldItem.getStatus(), newItem.getStatus());

    }

    public boolean isTop() {
        return top;
    }

    /**
     * 是不是未读消息数量一样
     */
    protected boolean isUnReadCounntTheSame(Conversation oldItem, Conversation newItem) {
        return oldItem.getUnReadNum() == newItem.getUnReadNum();
    }

    public void setChatType(ChatType type) {
        this.chatType = type;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    public void setDirect(IMMessageDirect direct) {
        this.direct = direct;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public void setHasUnread(boolean hasUnread) {
        this.hasUnread = hasUnread;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImMessage(@Nullable AbstractIMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public void setTargetAtDomain(String targetUserName) {
        this.targetAtDomain = targetUserName;
    }

    public void setTargetNickName(String targetNickName) {
        this.targetNickName = targetNickName;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public void setUnReadNum(long unReadNum) {
        this.unReadNum = unReadNum;
    }

    /**
     * The base conversation is never muted; subclasses override this with their own lookup.
     */
    public boolean isNoDisturb() {
        return false;
    }

    /**
     * Equal means same chat type, target, exact runtime class, title and time to the millisecond.
     * The draft is compared only when this object's draft is non-null; when it is null, the
     * other's draft is ignored.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof Conversation) {
            Conversation object = (Conversation) obj;
            Date rTime = this.getTime();
            Date lTime = object.getTime();
            // A null time is treated as 0 ms, so a null time equals a time of exactly 0.
            long rTimes = rTime != null?rTime.getTime() : 0;
            long lTimes = lTime != null?lTime.getTime() : 0;
            String thisTargetAtDomain = this.getTargetAtDomain();
            String objTargetAtDomain = object.getTargetAtDomain();
            boolean baseRet = chatType == object.getChatType()
                    && Objects.equals(thisTargetAtDomain, objTargetAtDomain)
                    && this.getClass().getName().equals(object.getClass().getName())
                    && Objects.equals(this.getTitle(),object.title)
                    && rTimes == lTimes;
            if(this.draft!=null){
                return this.draft.equals(object.getDraft()) &&baseRet;
            }else {
                return baseRet;
            }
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

    /**
     * Does nothing by default; each subclass overrides it to open its own screen.
     */
    public void startChatActivity(Context context) {

    }
}
