/*
 * Models a one-to-one conversation on top of Conversation: it adds a friend id, a mobile and a
 * xiaoHuiId, a cached do-not-disturb flag, and the launch of CoupleChatActivity. isNoDisturb asks
 * IMContactsService only while the cache is unset and then keeps the answer. equals uses
 * isNoDisturb, so comparing two conversations can trigger that lookup on both of them.
 */
package zenmeto.cn.xiaohui.im;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.contacts.IMContactsService;
import zenmeto.cn.xiaohui.system.ChatServerService;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;

public class CoupleConversation extends Conversation {
    private String friendId;
    private String mobile;
    private String xiaoHuiId;
    /**
     * The value -1 means not yet looked up, 0 means off and 1 means on. Once it is set, this
     * object does not look it up again, so a later change in the contacts service is not seen
     * here.
     */
    private int isNoDisturbMark = -1;
    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }
    public void setXiaoHuiId(String xiaoHuiId){
        this.xiaoHuiId = xiaoHuiId;
    }
    public String getXiaoHuiId() {
        return xiaoHuiId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public boolean isNoDisturb() {
        if(isNoDisturbMark == 0)
            return false;
        if(1 == isNoDisturbMark)
            return true;
        // This line is reached only while the mark is -1. The IM name is taken from the target
        // address by StringUtils.getTargetName.
        String imName = getTargetUserName();
        isNoDisturbMark = IMContactsService.getInstance().getNoDisturbStateByImName(imName) ?1:0;
        return isNoDisturbMark == 1;
    }
    public String getTargetUserName(){
        return StringUtils.getTargetName(getTargetAtDomain());
    }
    @Override
    public void startChatActivity(Context context) {
        String targetAtDomain = getTargetAtDomain();
        // The target counts as the assistant robot when it equals the current user's robot
        // address. getCurrentUser must return a user here.
        boolean isXiaohuiAssistant = targetAtDomain.equals(UserService.getInstance().getCurrentUser().getImRobotNameAtDomain());
        // A target equal to the user's own address is treated as the file assistant.
        boolean isFileAssistant = targetAtDomain.equals(UserService.getInstance().getCurrentUser().getUserAtDomain());
        Intent intent = new Intent(context,CoupleChatActivity.class);
        intent.putExtra("friendId",getFriendId());
        intent.putExtra("username",targetAtDomain);
        // The title is chosen in this order: the file-assistant string, then the robot title, and
        // otherwise the conversation's own title.
        if(isFileAssistant){
            intent.putExtra("conTitle",XiaohuiApp.getApp().getString(R.string.xiaohui_assistant_conversation_title));
        }else {
            intent.putExtra("conTitle", isXiaohuiAssistant ? XiaohuiApp.getApp().getString(R.string.user_im_robot_title):getTitle());
        }
        intent.putExtra("conIcon",getIconUrl());
        // The id of the current chat server is sent under the companyId key.
        intent.putExtra("companyId", ChatServerService.getInstance().getCurrentChatServerId());
        intent.putExtra("isXiaohuiAssistant",isXiaohuiAssistant);
        intent.putExtra("isFileAssistant",isFileAssistant);
        context.startActivity(intent);


    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Both the type and the superclass's equality must hold before the fields of this class
        // are compared.
        if(!(obj instanceof CoupleConversation) || !super.equals(obj))
            return false;
        CoupleConversation target = (CoupleConversation) obj;
        // The two objects are equal only if the message status, the unread count and the
        // no-disturb flag all match. A changed badge or mute state therefore makes two otherwise
        // identical conversations unequal.
        if(isStatusTheSame(getImMessage(),target.getImMessage()) && isUnReadCounntTheSame(this,target) && isNoDisturb() == target.isNoDisturb()
                ){
            return true;
        }else
            return false;
    }
}
