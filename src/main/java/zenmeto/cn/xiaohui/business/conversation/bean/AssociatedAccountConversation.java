/*
 * Conversation entry backed by an associated account record. Every display getter (icon, target,
 * name, time, unread count and flags) reads straight through to the wrapped record. setUser must
 * therefore be called before any of them, or they throw on the null record.
 */
package zenmeto.cn.xiaohui.business.conversation.bean;

import java.util.Date;
import java.util.Objects;

import zenmeto.cn.xiaohui.im.accountassociation.AssociatedUserPo;

public class AssociatedAccountConversation  extends Conversation {
    private AssociatedUserPo user;

    public AssociatedAccountConversation() {
    }

    public AssociatedUserPo getUser() {
        return user;
    }

    @Override
    public String getIconUrl() {
        return user.getCompanyLogo();
    }

    @Override
    public  String getTargetAtDomain(){
        return user.getUserAtDomain();
    }

    @Override
    public String getTargetNickName() {
        return user.getCompanyName();
    }

    @Override
    public Date getTime() {
        return user.getUpdateTime();
    }

    @Override
    public long getUnReadNum() {
        return user.getUnReadMsgCount();
    }

    @Override
    public boolean isHasUnread() {
        return user.isHasMsg();
    }

    public long getGroupId() {
        return user.getGroupId();
    }

    public boolean isVisible() {
        return user.isVisible();
    }

    public String getChatServerApi() {
        return user.getChatServerApi();
    }


    public String getTrueName() {
        return user.getTrueName();
    }

    @Override
    public boolean isTop(){
        return user.isTop();
    }

    public void setUser(AssociatedUserPo user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return user.toString();
    }

    /**
     * Two entries are equal when both are of this type and agree on target, unread count, icon,
     * time, visibility, pinning, group id, company name and true name. The unread-state flag and
     * the chat server API are not compared, so a change in only those leaves the entries equal.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof AssociatedAccountConversation){
            AssociatedAccountConversation afc = (AssociatedAccountConversation) o;
            return (
                            Objects.equals(getTargetAtDomain(),afc.getTargetAtDomain())
                            &&   getUnReadNum() == afc.getUnReadNum()
                            && Objects.equals(getIconUrl(),afc.getIconUrl())
                            && Objects.equals(getTime(),afc.getTime())
                            && isVisible() == afc.isVisible()
                            && isTop() == afc.isTop()
                            && getGroupId() == afc.getGroupId()
                            && Objects.equals(getTargetNickName(),afc.getTargetNickName())
                            && Objects.equals(getTrueName(),afc.getTrueName())
            );
        }
        return false;
    }


}
