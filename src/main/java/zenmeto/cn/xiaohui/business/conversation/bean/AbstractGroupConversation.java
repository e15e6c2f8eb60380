/*
 * Group-type conversation state on top of Conversation: the room id, a subject id, an optional
 * reference IM user name, and two flags, one for an @-mention of the user and one for a new
 * essence board, which subclasses compare or display. The nickname shown for a message's target
 * comes from the message itself, from the conversation, or from the stored contact list.
 */
package zenmeto.cn.xiaohui.business.conversation.bean;

import android.text.TextUtils;

import com.lanvalor.xhcommonlib.utils.Log;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.smack.GroupChatMessage;
import zenmeto.cn.xiaohui.system.XiaohuiApp;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.IMContact;

public class AbstractGroupConversation extends Conversation {
    private static final String TAG ="AbstractGroupConversation";

    private long subjectId;
    /**
     * Used for sending a private message to a participant.
     */
    private String refImUserName;

    public int imRoomId;

    private boolean someOneAtMe = false;
    private boolean newEssenceKanban = false;

    public int getImRoomId() {
        return imRoomId;
    }

    public String getRefImUserName() {
        return refImUserName;
    }

    public long getSubjectId() {
        return subjectId;
    }

    /**
     * Anonymous messages always show the localized anonymity label followed by the message's
     * anonymous nickname. Otherwise the conversation's own target nickname is used, unless it is
     * empty or the message has a multi-chat type of zero or more. In that case the contact stored
     * under the message's user and target is consulted. When no contact is found, the earlier
     * value is returned, which may be empty.
     */
    public String getTargetUserNickName(GroupChatMessage imMsg) {

        String nickName = "";
        if(imMsg.isAnomymityEnable()){
            nickName = XiaohuiApp.getApp().getString(R.string.user_im_anonymity) + imMsg.getAnonymityNickName();
        }else {
            nickName = getTargetNickName();
            if (TextUtils.isEmpty(nickName) || imMsg.getMultiChatType() >= 0) {
                String targetUser = imMsg.getTargetUserAtDomain();
                if(StringUtils.isBlank(targetUser)){
                    Log.e(TAG,"targetUserAtDomain 待检查，这个targetUserAtDomain居然是空。。。");
                }else {
                    IMContact contact = IMChatDataDao.getInstance().getContact(imMsg.getUserAtDomain(), targetUser);
                    if (contact != null) {
                        nickName = contact.getNickName();
                    }
                }
            }
        }


        return nickName;
    }

    public boolean isNewEssenceKanban() {
        return newEssenceKanban;
    }

    public boolean isSomeOneAtMe() {
        return someOneAtMe;
    }

    /**
     * Compares only the two arguments' @-me flags; the receiver's own state plays no part.
     */
    public boolean isSomeOneAtMeTheSame(AbstractGroupConversation oldItem, AbstractGroupConversation newItem) {
        return oldItem.isSomeOneAtMe() == newItem.isSomeOneAtMe();
    }

    public void setImRoomId(int imRoomId) {
        this.imRoomId = imRoomId;
    }

    public void setNewEssenceKanban(boolean newEssenceKanban) {
        this.newEssenceKanban = newEssenceKanban;
    }

    public void setRefImUserName(String refImUserName) {
        this.refImUserName = refImUserName;
    }

    public void setSomeOneAtMe(boolean someOneAtMe) {
        this.someOneAtMe = someOneAtMe;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }
}
