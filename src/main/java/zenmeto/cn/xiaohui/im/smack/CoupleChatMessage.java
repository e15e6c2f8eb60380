/*
 * One-to-one chat message that adds a success callback URL to the base message and derives the
 * target user name from the target's user@domain address.
 */
package zenmeto.cn.xiaohui.im.smack;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.IMMessageDirect;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;

public class CoupleChatMessage extends AbstractIMMessage {

    /**
     * Kept here as well as passed to the superclass, because getTargetUserName reads this copy.
     */
    private final String targetUserAtDomain;
    private String sucCallbackUrl;

    public CoupleChatMessage(AbstractIMMessageContent messageContent, String companyId, String messageId, String userAtDomain,
                             String targetUserAtDomain, String targetNickName, long createTime, long localTime,
                             IMMessageStatus imMessageStatus, IMMessageDirect imMessageDirect, String fromAvatarUrl,
                             String fromXhId,String sucCallbackUrl) {
        super(messageContent, companyId, messageId, userAtDomain, targetUserAtDomain, targetNickName, createTime,
                localTime, imMessageStatus, imMessageDirect, fromAvatarUrl, fromXhId);
        this.targetUserAtDomain = targetUserAtDomain;
        this.sucCallbackUrl = sucCallbackUrl;
    }

    public String getSucCallbackUrl() {
        return sucCallbackUrl;
    }

    @Override
    public String getTargetUserName() {
        // Returns the part before the first "@", e.g. "u100@host" gives "u100"; an address without
        // "@" comes back whole, and null stays null.
        if(targetUserAtDomain != null && targetUserAtDomain.contains("@")) {
            return targetUserAtDomain.substring(0, targetUserAtDomain.indexOf("@"));
        } else {
            return targetUserAtDomain;
        }
    }
}
