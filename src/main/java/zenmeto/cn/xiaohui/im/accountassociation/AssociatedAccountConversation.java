/*
 * Presents one associated account, held as an AssociatedUserPo, through the Conversation
 * interface. Every overridden getter reads a matching property of the wrapped user, so setUser
 * must be called before any getter; with no user set, they throw NullPointerException. equals
 * compares nine of these derived values rather than object identity.
 */
package zenmeto.cn.xiaohui.im.accountassociation;

import java.util.Date;
import java.util.Objects;

import zenmeto.cn.xiaohui.im.Conversation;

public class AssociatedAccountConversation extends Conversation {

    /**
     * The wrapped record. The getters read it live on each call, so changes to the user show up in
     * this conversation.
     */
    private AssociatedUserPo user;

    public AssociatedUserPo getUser() {
        return user;
    }

    public void setUser(AssociatedUserPo user) {
        this.user = user;
    }

    @Override
    public String getTargetAtDomain() {
        // The conversation's target is the user's user-at-domain string. The display name and
        // icon, by contrast, come from the company fields.
        return user.getUserAtDomain();
    }

    @Override
    public boolean isHasUnread() {
        return user.isHasMsg();
    }

    @Override
    public String getIconUrl() {
        return user.getCompanyLogo();
    }

    @Override
    public Date getTime() {
        return user.getUpdateTime();
    }

    @Override
    public long getUnReadNum() {
        // The unread count and isHasUnread read two separate user properties, and neither is
        // computed from the other.
        return user.getUnReadMsgCount();
    }

    public boolean isVisible() {
        return user.isVisible();
    }

    public long getGroupId() {
        return user.getGroupId();
    }

    @Override
    public String getTargetNickName() {
        return user.getCompanyName();
    }

    @Override
    public boolean isTop() {
        return user.isTop();
    }

    public String getTrueName() {
        return user.getTrueName();
    }

    @Override
    public boolean equals(Object anObject) {
        // Two conversations are equal only when the target, unread count, icon, time, visibility,
        // top flag, group id, nickname and true name all match. A change in count or time
        // therefore makes them unequal, and any object that is not an
        // AssociatedAccountConversation, including null, yields false.
        if (anObject instanceof AssociatedAccountConversation) {
            AssociatedAccountConversation aiConversation = (AssociatedAccountConversation) anObject;
            return Objects.equals(this.getTargetAtDomain(), aiConversation.getTargetAtDomain())
                    && this.getUnReadNum() == aiConversation.getUnReadNum()
                    && Objects.equals(this.getIconUrl(), aiConversation.getIconUrl())
                    && Objects.equals(this.getTime(), aiConversation.getTime())
                    && this.isVisible() == aiConversation.isVisible()
                    && this.isTop() == (aiConversation.isTop())
                    && this.getGroupId() == aiConversation.getGroupId()
                    && Objects.equals(this.getTargetNickName(), aiConversation.getTargetNickName())
                    && Objects.equals(this.getTrueName(), aiConversation.getTrueName());
        } else {
            return false;
        }
    }
}
