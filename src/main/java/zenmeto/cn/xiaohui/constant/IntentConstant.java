/*
 * Defines string constants, nested in KEY, used as keys for passing values: invitation and
 * confirm-button flags, report details, and a flag for coming from a group.
 */
package zenmeto.cn.xiaohui.constant;

public class IntentConstant {
    public static class KEY{
        /**
         * Whoever writes a value and whoever reads it must use the same literal, so changing a
         * value breaks lookups.
         */
        public static final String friendInvitationModeKey = "KEY_OF_IS_FRIEND_INVITATION_MODE";
        public static final String confirmButtonShownKey = "KEY_OF_IS_CONFIRM_BUTTON_SHOWN";

        public static final String reportType = "report_type";
        public static final String reportTitle = "report_title";
        public static final String reportTargetName = "report_target_name";
        public static final String reportRoomId = "report_room_id";
        public static final String reportImUserName = "report_im_user_name";

        public static final String fromGroupKey = "is_from_group";
    }
}
