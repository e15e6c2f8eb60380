/*
 * Represents a group-room chat message on top of AbstractIMMessage, adding the group name, subject
 * id, the sending member's address and a loose baseData map of extra attributes. The full
 * constructor does the setup work: it reads a multi-chat type out of baseData and resolves an
 * optional consulter, either given by the caller or found through IMChatDataDao from the room
 * entity. The consulter then decides left or right placement in isLeftMsg, while baseData feeds
 * the anonymity getters and canAddToBoard. The two shorter constructors only pass null for the
 * trailing arguments.
 */
package zenmeto.cn.xiaohui.im.smack;

import androidx.annotation.Nullable;

import com.lanvalor.xhcommonlib.utils.Log;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

import zenmeto.cn.xiaohui.im.AbstractIMMessage;
import zenmeto.cn.xiaohui.im.AbstractIMMessageContent;
import zenmeto.cn.xiaohui.im.IMChatDataDao;
import zenmeto.cn.xiaohui.im.IMMessageDirect;
import zenmeto.cn.xiaohui.user.UserService;
import zenmeto.cn.xiaohui.utils.StringUtils;
import zenmeto.com.xhdatabaselib.entity.im.ChatRoomEntity;
import zenmeto.com.xhdatabaselib.entity.im.IMMessageStatus;
import zenmeto.com.xhdatabaselib.entity.im.RoomMember;

public class GroupChatMessage extends AbstractIMMessage {
    private static final String TAG = "GroupChatMessage";
    private String groupName;
    private Long subjectId;
    private String targetUserAtDomain;
    /**
     * May be null, in which case every getter that reads it returns false or null.
     */
    private Map<String, Serializable> baseData;
    /**
     * Set only in the full constructor; stays null unless one is passed in or the room has type 3.
     */
    @Nullable
    private RoomMember consulter;

    /**
     * Delegates with a null baseData, so no multi-chat type is set and anonymity stays off.
     */
    public GroupChatMessage(AbstractIMMessageContent messageContent, String companyId, String groupName, Long subjectId, String messageId, String userAtDomain, String targetRoomAtDomain, String targetNickName, long createTime, long localTime, IMMessageStatus imMessageStatus, IMMessageDirect imMessageDirect, String fromAvatarUrl, String fromXhId, String targetUserAtDomain) {
        this(messageContent, companyId, groupName, subjectId, messageId, userAtDomain, targetRoomAtDomain, targetNickName, createTime, localTime, imMessageStatus, imMessageDirect, fromAvatarUrl, fromXhId, targetUserAtDomain, null);
    }

    /**
     * Delegates with no room entity and no consulter, which makes the full constructor look the
     * room up through IMChatDataDao.
     */
    public GroupChatMessage(AbstractIMMessageContent messageContent, String companyId, String groupName, Long subjectId, String messageId, String userAtDomain, String targetRoomAtDomain, String targetNickName, long createTime, long localTime, IMMessageStatus imMessageStatus, IMMessageDirect imMessageDirect, String fromAvatarUrl, String fromXhId, String targetUserAtDomain, Map<String, Serializable> baseData) {
        this(messageContent, companyId, groupName, subjectId, messageId, userAtDomain, targetRoomAtDomain, targetNickName, createTime, localTime, imMessageStatus, imMessageDirect, fromAvatarUrl, fromXhId, targetUserAtDomain, baseData, null, null);
    }

    public GroupChatMessage(AbstractIMMessageContent messageContent, String companyId, String groupName, Long subjectId, String messageId, String userAtDomain, String targetRoomAtDomain, String targetNickName, long createTime, long localTime, IMMessageStatus imMessageStatus, IMMessageDirect imMessageDirect, String fromAvatarUrl, String fromXhId, String targetUserAtDomain, Map<String, Serializable> baseData, @Nullable ChatRoomEntity chatRoomEntity, @Nullable RoomMember consulter) {
        super(messageContent, companyId, messageId, userAtDomain, targetRoomAtDomain, targetNickName, createTime, localTime, imMessageStatus, imMessageDirect, fromAvatarUrl, fromXhId);
        this.groupName = groupName;
        this.subjectId = subjectId;
        this.targetUserAtDomain = targetUserAtDomain;
        this.baseData = baseData;

        // The value may be any Serializable; it is turned to text and parsed, so 2 or "2" both
        // give type 2, while non-numeric text is logged and leaves the multi-chat type unchanged.
        if (null != baseData && baseData.containsKey("isMultiChat")) {
            Serializable value = baseData.get("isMultiChat");
            String isMulti = String.valueOf(value);
            if (null != value && StringUtils.isNotBlank(isMulti)) {
                try {
                    setMultiChatType(Integer.parseInt(isMulti));
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }
        IMChatDataDao instance = IMChatDataDao.getInstance();
        // A consulter passed in wins and skips all database access.
        if (null != consulter) {
            this.consulter = consulter;
        } else {
            ChatRoomEntity roomEntity;
            // Without a supplied room entity, the room is read by the current user's address and
            // the room's address.
            if (chatRoomEntity == null) {
                roomEntity = instance.getChatRoomEntity(userAtDomain, targetRoomAtDomain);
            } else {
                roomEntity = chatRoomEntity;
            }
            // Only rooms of type 3 look up a consulter; for any other type or a missing room the
            // field stays null.
            if (roomEntity != null && roomEntity.getRoomType() == 3) {
                this.consulter = instance.findConsulter(roomEntity);
            }
        }
    }

    @Override
    public boolean isLeftMsg() {
        // With a consulter, a message shows on the left exactly when its sender's bare user name
        // matches the consulter's IM user name, e.g. sender abc@domain and consulter abc gives
        // true.
        if (consulter != null) {
            return Objects.equals(getTargetUserName(), consulter.getImUserName());
        }
        return super.isLeftMsg();
    }

    public boolean isAnomymityEnable() {
        if (null != baseData) {
            Serializable anomymity = baseData.get("anonymity");
            // Only a Number counts, and it is compared with the boxed Integer 1, so a value stored
            // as the text "1" returns false.
            if (anomymity instanceof Number) {
                return anomymity.equals(1);
            }
        }
        return false;
    }

    public String getAnonymityNickName() {
        if (null != baseData) {
            // Cast to String, so the entry must hold a String or be absent.
            return (String) baseData.get("anonymity_name");
        }
        return null;
    }


    public String getAnonymityAvatar() {
        if (null != baseData) {
            return (String) baseData.get("anonymity_avatar");
        }
        return null;
    }

    /**
     * Anonymous messages are never allowed; otherwise, since && binds before ||, the result is
     * true for an own message that was sent successfully, or for a received message when the
     * current user's IM user equals managerImName.
     */
    public boolean canAddToBoard(String managerImName) {
        if (isAnomymityEnable())
            return false;
        return IMMessageDirect.send.equals(imMessageDirect) && IMMessageStatus.send_success.equals(imMessageStatus) ||
                IMMessageDirect.receive.equals(imMessageDirect) && Objects.equals(managerImName, UserService.getInstance().getCurrentUser().getImUser());
    }

    public Map<String, Serializable> getBaseData() {
        return baseData;
    }

    public String getGroupName() {
        return groupName;
    }

    public Long getSubjectId() {
        return subjectId;
    }

    public String getTargetUserAtDomain() {
        return targetUserAtDomain;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String getTargetUserName() {
        // Strips the domain: "abc@domain" becomes "abc", and a value without @ or a null is
        // returned as is.
        if (null != targetUserAtDomain && targetUserAtDomain.contains("@")) {
            return targetUserAtDomain.substring(0, targetUserAtDomain.indexOf("@"));
        }
        return targetUserAtDomain;
    }
}
