package zenmeto.cn.xiaohui.im;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.IMContact;

public class AbstractGroupConversation extends Conversation {

    private long subjectId;
    private boolean someOneAtMe = false;
    private static final String TAG = "AbstractGroupConversation";
    private String refImUserName;
    public int imRoomId;
    public String getRefImUserName() {
        return refImUserName;
    }

    public void setRefImUserName(String refImUserName) {
        this.refImUserName = refImUserName;
    }

    public void setImRoomId(int imRoomId) {
        this.imRoomId = imRoomId;
    }

    public int getImRoomId() {
        return imRoomId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public boolean isSomeOneAtMe() {
        return someOneAtMe;
    }

    public void setSomeOneAtMe(boolean someOneAtMe) {
        this.someOneAtMe = someOneAtMe;
    }

    /**
     * 群聊，获取消息对象的昵称
     */
    public String getTargetUserNickName(GroupChatMessage item) {
        String targetUserNickName = "";
        if (item.isAnomymityEnable()) {
            targetUserNickName = XiaohuiApp.getApp().getString(R.string.user_im_anonymity) +
                                 item.getAnonymityNickName();
        } else {
            targetUserNickName =  this.getTargetNickName();
            // 会话中没有昵称或消息属于多人聊天时，取本地联系人记录中的昵称
            if (TextUtils.isEmpty(targetUserNickName) || item.getMultiChatType() >= 0) {
                String targetUserAtDomain = item.getTargetUserAtDomain();
                if (StringUtils.isBlank(targetUserAtDomain)) {
                    Log.e(TAG, "targetUserAtDomain 待检查，这个targetUserAtDomain居然是空。。。");
                } else {
                    IMContact imContact = IMChatDataDao.getInstance().getContact(item.getUserAtDomain(), targetUserAtDomain);
                    if (imContact != null) {
                        targetUserNickName = imContact.getNickName();
                    }
                }
            }
        }
        return targetUserNickName;
    }

    public boolean isSomeOneAtMeTheSame(AbstractGroupConversation newParam, AbstractGroupConversation oldParam) {
        return newParam.isSomeOneAtMe() == oldParam.isSomeOneAtMe();
    }
}
