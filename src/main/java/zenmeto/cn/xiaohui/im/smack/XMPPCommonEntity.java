/*
 * Groups the string keys used for chat-room and room-member parameters into two nested constant
 * holders, so callers read and write those fields by shared names.
 */
package zenmeto.cn.xiaohui.im.smack;

public class XMPPCommonEntity {
    /**
     * Room-level keys: ids, names, members and owners, join and activity times, capacity, invite
     * and subject permissions, password, settings and avatar.
     */
    public static final class ChatRoomParams {
        /**
         * Same value as RoomMemberParams.CREATED_AT, so a created_at key alone does not tell a
         * room record from a member record.
         */
        public static final String CREATED_AT = "created_at";
        public static final String IM_ROOM_TYPE = "im_room_type";
        public static final String IM_ROOM_ID = "im_room_id";
        public static final String REF_IM_ROOM_ID = "ref_im_room_id";
        public static final String IM_ROOM_NAME = "im_room_name";
        public static final String MEMBERS = "members";
        public static final String OWNERS = "owners";
        public static final String NATURAL_NAME = "natural_name";
        public static final String ME_LAST_JOIN_AT = "me_last_join_at";
        public static final String ME_JOIN_AT = "me_join_at";
        public static final String ROOM_ACTIVE_AT = "room_active_at";
        public static final String DESCRIPTION = "description";
        public static final String CAPACITY = "capacity";
        public static final String CAN_INVITE = "can_invite";
        public static final String IM_ROOM_PWD = "im_room_pwd";
        public static final String CAN_CHANGE_SUBJECT = "can_change_subject";
        public static final String SUBJECT_ID = "subject_id";
        public static final String SUBJECT_NAME = "subject_name";
        public static final String SETTING = "setting";
        public static final String UPDATED_AT = "updated_at";
        public static final String ROOM_AVATAR = "room_avatar";
        public static final String MUC_NAME = "muc_name";
        public static final String REF_IM_USER_NAME = "ref_im_user_name";
    }

    /**
     * Per-member keys such as user name, presence, nickname, tags and avatar, plus silence, admin,
     * servant and grade entries.
     */
    public static final class RoomMemberParams {
        public static final String IM_USER_NAME = "im_user_name";
        public static final String CURRENT = "current";
        public static final String ONLINE = "online";
        /**
         * The only camelCase value here, so exact-match lookups must use onlineDevice, not
         * online_device.
         */
        public static final String ONLINE_DEVICE = "onlineDevice";
        public static final String NICK_NAME = "nick_name";
        public static final String TAGS = "tags";
        public static final String AVATAR = "avatar";
        public static final String NAME = "name";
        public static final String SILENCE = "silence";
        public static final String ADMIN = "admin";
        public static final String SERVANT = "servant";
        public static final String CREATED_AT = "created_at";
        public static final String GRADE ="grade";
    }
}
