/*
 * One-to-one conversation that adds friend, mobile and account ids and a cached do-not-disturb
 * state. Equality builds on the base class and also requires matching message status, unread count
 * and do-not-disturb state. Opening the chat gives the assistant robot its own title and a report
 * event.
 */
package zenmeto.cn.xiaohui.business.conversation.bean;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.CoupleChatActivity;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.report.biz.XhChatReporter;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class CoupleConversation extends Conversation {
    private String xiaoHuiId;
    private String mobile;
    private String friendId;
    /**
     * 是否为免打扰标识，默认为-1，当第一次去查询免打扰标识的时候查询然后把结果赋值到成员变量内，后续直接读取成员变量
     * 0表示不是免打扰    1表示是免打扰
     */
    private int isNoDisturbMark = -1;



    @Override
    public boolean equals(@Nullable Object obj) {
        // Calls isNoDisturb on both sides, so a comparison can trigger the contact-service lookup
        // and fill each side's cache.
        if (obj instanceof CoupleConversation && super.equals(obj)) {
            CoupleConversation object = (CoupleConversation) obj;
            return    isStatusTheSame(this.getImMessage(), object.getImMessage())
                    && isUnReadCounntTheSame(this, object)
                    && this.isNoDisturb() == object.isNoDisturb();
        }
        return false;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTargetUserName() {
        return StringUtils.getTargetName(this.getTargetAtDomain());
    }

    public String getXiaoHuiId() {
        return xiaoHuiId;
    }

    @Override
    public boolean isNoDisturb() {
        // The mark is a three-state cache in which -1 means not yet looked up. On the first call
        // the contact service is asked once by the target's IM name, and the answer is stored as 1
        // or 0. For example, a true answer stores 1, and every later call returns true without
        // asking again.
        if (0 == isNoDisturbMark) {
            return false;
        } else if (1 == isNoDisturbMark) {
            return true;
        }
        String targetUserName = getTargetUserName();
        isNoDisturbMark = IMContactsService.getInstance().getNoDisturbStateByImName(targetUserName)?1:0;
        return isNoDisturbMark != 0;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setXiaoHuiId(String xiaoHuiId) {
        this.xiaoHuiId = xiaoHuiId;
    }

    @Override
    public void startChatActivity(Context context) {
        String targetUserAtDomain = getTargetAtDomain();
        //如果是管家小惠会话则单独处理
        boolean isXiaohuiAssistant = targetUserAtDomain.equals(UserService.getInstance().getCurrentUser().getImRobotNameAtDomain());
        Intent to = new Intent(context, CoupleChatActivity.class);
        to.putExtra("friendId", getFriendId());
        to.putExtra("username", targetUserAtDomain);
        if (isXiaohuiAssistant) {
            to.putExtra("conTitle", XiaohuiApp.getApp().getString(R.string.user_im_robot_title));
            XhChatReporter.Companion.enterXhAssistant();
        } else {
            to.putExtra("conTitle", getTitle());
        }
        to.putExtra("conIcon", getIconUrl());
        to.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());
        to.putExtra("isXiaohuiAssistant", isXiaohuiAssistant);
        context.startActivity(to);
    }
}
